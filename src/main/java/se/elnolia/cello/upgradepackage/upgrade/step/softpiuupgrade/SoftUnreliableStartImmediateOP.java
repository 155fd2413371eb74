/*
 * Starts a set of program MOs immediately as one upgrade step. The constructor takes a private
 * copy of the program list and traces each program's state. executeOp sends the optional step
 * label to ProgressInformationHandler, traces again, then calls actionStartImmediate on each
 * program and drops it from the copy once the call returns. The first Throwable ends the step as a
 * SAXException. printInformation and getLoadModuleData only build trace text and catch their own
 * errors.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Iterator;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * The Object programs for a "SoftUnreliableStartImmediateOP"
 */
public final class SoftUnreliableStartImmediateOP
  implements ExecutableOp, UpgradePackageConst
{
  /**
   * Shallow copy of the programs still to be started; it shrinks as starts succeed, so after a
   * failure it holds only the programs not yet started.
   */
  private java.util.Vector programList;
  private String myStepLabel = null;


  /**
   * Creates a new instance of SoftUnreliableStartImmediateOP
   */
  public SoftUnreliableStartImmediateOP(java.util.Vector proglist, String aNewStepLabel)
  {
    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "SoftUnreliableStartImmediateOP(Vector proglist)",
          "proglist: " + proglist);

    // Cloning keeps removals made by executeOp out of the caller's Vector; the program MO objects
    // themselves are shared, since Vector.clone copies only references.
    programList = (java.util.Vector) proglist.clone();
    myStepLabel = aNewStepLabel;
    printInformation();
  }

  /**
   * Does the actual operation.
   * 
   * @param al An actionlistener.
   * @throws org.xml.sax.SAXException from startImmediate
   */
  public synchronized void executeOp(se.elnolia.cello.support.thread.ActionListener al)
      throws org.xml.sax.SAXException
  {
    Trace.log1(getClass(), "executeOp( ActionListener observer )",
        "Execute operation 'SoftUnreliableStartImmediate'." + "\n\tPrograms: "
            + programList);

    // Sent before any program is touched, so progress shows this step even if the first start
    // fails.
    if (myStepLabel != null)
      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.ProgressInformation,
          new NewStepLabelInformation(this, myStepLabel));

    printInformation();

    // The outer loop is needed because removing element i shifts the next program down into slot i
    // while i still moves past it. With [A, B, C] the first pass starts A and C and leaves [B];
    // the second pass starts B. An empty list makes one pass with no calls and ends.
    for (boolean quit = false; !quit;)
    {

      for (int i = 0; i < programList.size(); i++)
        try
        {
          ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access) programList
              .elementAt(i);

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "executeOp( ActionListener observer )",
                "Invokes action startImmediate on program MO." + "\n\ti: " + i
                    + "\n\tProgramMo: " + theProgramMo + "\n\tProgram FRO ID: "
                    + theProgramMo.getProgramFroId(null));

          // If this call or a trace getter above throws, the Throwable is logged and rethrown as a
          // SAXException holding only its toString text, so later programs are not started.
          theProgramMo.actionStartImmediate(null);
          programList.removeElementAt(i);
        }
        catch (Throwable e)
        {
          // Here we could make a decision to continue with the rest of the
          // programs in list if we get a throwable, rather than throwing an SAX
          // exception.
          Trace.error(getClass(), "executeOp( ActionListener observer )",
              "Throwable caught." + " Message: " + e.toString());

          // Bound to be a SAXException.
          throw new org.xml.sax.SAXException(e.toString());
        }

      // Checks for whether this transition need more iterations
      if (programList.size() == 0)
      {
        quit = true;
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "executeOp( ActionListener observer )",
              "No more programs need to be started immediate.");
      }
    } // for (; !quit;)
  } // execute


  /**
   * Prints the most essential information about the objects contained by this
   * SoftUnreliableStartImmediateOP. Only issued during debugging.
   */
  private void printInformation()
  {
    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "printInformation()");

    // Any failure inside is caught and logged at info level only, so a failing getter on a program
    // or load module never stops construction or executeOp.
    try
    {
      ProgramMoSU_Access theProgramMo;
      LoadModuleMoSU_Access theLoadModuleMo;

      if (Trace.valid(getClass(), 20))
        Trace.debug(getClass(), 20, "printInformation()", "programList: " + programList
            + "programList size: " + programList.size());

      for (Iterator it = programList.iterator(); it.hasNext();)
      {
        theProgramMo = (ProgramMoSU_Access) it.next();

        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "printInformation()",
              "theProgramMo: " + theProgramMo + "\n\tOperationalState: "
                  + theProgramMo.getOperationalState(null) + "\n\tStartState: "
                  + theProgramMo.getStartState(null) + "\n\tProgram FRO ID: "
                  + theProgramMo.getProgramFroId(null) + "\n\tLoadModule MO: "
                  + theProgramMo.getLoadModule(null));

        // The load module is fetched and its text built on every pass; only the trace output below
        // depends on level 20.
        theLoadModuleMo = (LoadModuleMoSU_Access) theProgramMo.getLoadModule(null);

        String loadModuleData = getLoadModuleData(theLoadModuleMo);
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "printInformation()",
              "LoadModule data for the program: " + loadModuleData);

      }
    }
    catch (Throwable e)
    {
      Trace.info(getClass(), "printInformation ()", "Throwable caught: " + e);
    }
  }

  /**
   * @return Returns the loadmodule MO data.
   */
  private String getLoadModuleData(LoadModuleMoSU_Access aLoadModuleMo)

  {
    String loadModuleData = "";

    // Fields are appended one at a time; if any getter throws, the partial text is replaced by an
    // error description. A null aLoadModuleMo adds "null" to the first line, then getProductNumber
    // throws a NullPointerException, so the error text is returned.
    try
    {
      loadModuleData += "\n\tLoadModule MO: " + aLoadModuleMo;
      loadModuleData += "\n\tProduct no: " + aLoadModuleMo.getProductNumber(null);
      loadModuleData += "\n\ttProduct rev: " + aLoadModuleMo.getProductRevision(null);
      loadModuleData += "\n\tRPU Label: " + aLoadModuleMo.getReliableProgramLabel(null);
    }
    catch (Throwable e)
    {
      loadModuleData = "Class name: "
          + this.getClass().getName()
          + "\n\tgetLoadModuleData ( LoadModuleMoSU_Access aLoadModuleMo )"
          + "\n\tThrowable data: " + e.toString() + "\n\taLoadModuleMo: " + aLoadModuleMo ;
    }
    return loadModuleData;
  }
}  // SoftUnreliableStartImmediateOP
