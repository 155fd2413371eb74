package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * The Object programs for a "SoftStopImmediateOP"
 */
public final class SoftStopImmediateOP
  implements ExecutableOp, UpgradePackageConst
{
  /**
   * Holds the programs that still need a stop request. Entries are removed once their request
   * succeeds, so an empty list means the operation is done.
   */
  private java.util.Vector programList;
  private String myStepLabel = null;


  /**
   * Creates a new instance of SoftStopImmediateOP
   */
  public SoftStopImmediateOP(java.util.Vector proglist, String aNewStepLabel)
  {
    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "SoftStopImmediateOP(Vector proglist)",
          "proglist: " + proglist);

    // Vector.clone is a shallow copy. Removing entries here leaves the caller's vector unchanged,
    // but both vectors share the same program MO objects.
    programList = (java.util.Vector) proglist.clone();
    myStepLabel = aNewStepLabel;
  }

  /**
   * Does the actual operation.
   * 
   * @param al An actionlistener.
   * @throws org.xml.sax.SAXException from stopImmediate
   */
  public synchronized void executeOp(se.elnolia.cello.support.thread.ActionListener al)
      throws org.xml.sax.SAXException
  {
    // Declared outside the loop so the catch block can log the MO that failed.
    ProgramMoSU_Access theProgramMo = null;

    Trace.log1(getClass(), "executeOp( ActionListener observer )",
        "Execute operation 'SoftStopImmediate'," + "\n\tprograms to be stopped immediately: "
            + programList);

    boolean quitStartOp = false;

    if (myStepLabel != null)
      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.ProgressInformation,
          new NewStepLabelInformation(this, myStepLabel));

    // Passes repeat until every program has been removed. With an empty list, one pass does
    // nothing and the loop ends.
    for (; !quitStartOp;)
    {

      // Removing index i moves the next entry down to i, and then i++ steps past it. With three
      // programs, the first pass stops the 1st and 3rd, and the next pass stops the 2nd.
      for (int i = 0; i < programList.size(); i++)
        try
        {
          theProgramMo = (ProgramMoSU_Access) programList.elementAt(i);
          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "executeOp( ActionListener observer )",
                "Requesting stop immediate of program no: " + (i + 1) + " in list.");

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "executeOp( ActionListener observer )",
                "Data for program to be stopped:" + "\n\tProgram MO: " + theProgramMo
                    + "\n\tOperationalState: " + theProgramMo.getOperationalState(null)
                    + "\n\tStartState: " + theProgramMo.getStartState(null) + "\n\tFroId: "
                    + theProgramMo.getProgramFroId(null));

          // This runs before the removal. If it throws, the program stays in the list and the
          // whole operation aborts with a SAXException.
          theProgramMo.actionStopImmediate(null);

          // The program is no longer there in this list
          programList.removeElementAt(i);
        }
        catch (Throwable e)
        {
          // Here we could make a decision to continue with the rest of the
          // programs in list if we get a throwable, rather than throwing an SAX exception.
          Trace.error(getClass(), "executeOp( ActionListener observer )",
              "Throwable caught when requesting for stop immediate,"
                  + "\n\tProgram MO: " + theProgramMo, e);

          // Bound to be a SAXException.
          throw new org.xml.sax.SAXException(e.toString());
        }


      // Checks for whether this transition need more iterations
      if (programList.size() == 0)
        quitStartOp = true;

    } // for (; !quit;)

  } // executeOp

}  // SoftStopImmediateOP
