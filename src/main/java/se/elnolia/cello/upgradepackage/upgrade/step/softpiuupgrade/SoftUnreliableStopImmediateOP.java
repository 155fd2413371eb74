/*
 * Stops a set of program MOs immediately as one upgrade step. The constructor copies the given
 * program list, keeps the optional step label and traces each program and its load module.
 * executeOp publishes the step label through ProgressInformationHandler, traces once more, then
 * calls actionStopImmediate on every program, taking each out of the copy after its call returns.
 * Any Throwable aborts the step as a SAXException. The two private helpers exist only for debug
 * tracing and never let their own errors escape.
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
 * The Object programs for a "SoftUnreliableStopImmediateOP"
 */
public final class SoftUnreliableStopImmediateOP
  implements ExecutableOp, UpgradePackageConst
{
  /**
   * Programs whose stop has not yet been issued; a shallow clone of the constructor argument,
   * emptied as executeOp succeeds, so after a failure it holds the remaining programs.
   */
  private java.util.Vector programList;
  /**
   * Step label for progress reporting; when null, executeOp fires no progress event.
   */
  private String myStepLabel = null;


  /**
   * Creates a new instance of SoftUnreliableStopImmediateOP
   */
  public SoftUnreliableStopImmediateOP(java.util.Vector proglist, String aNewStepLabel)
  {
    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "SoftUnreliableStopImmediateOP(Vector proglist)",
          "proglist: " + proglist);

    // The clone lets executeOp remove entries without changing the caller's Vector; the MO objects
    // in it are still the caller's.
    programList = (java.util.Vector) proglist.clone();
    myStepLabel = aNewStepLabel;
    // Traces the state each program had when the step was built, before executeOp changes it.
    printInformation();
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

    Trace.log1(getClass(), "executeOp( ActionListener observer )",
        "Execute operation 'SoftUnreliableStopImmediate'." + "\n\tPrograms: "
            + programList);

    // The label event precedes every stop call, so progress shows this step even when the first
    // stop fails.
    if (myStepLabel != null)
      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.ProgressInformation,
          new NewStepLabelInformation(this, myStepLabel));
    printInformation();


    // Repeats passes until the list is empty. Each removal moves the following program into the
    // current slot, which the loop counter then skips: for [A, B, C, D] the first pass stops A and
    // C, leaving [B, D]; the second stops B, leaving [D]; the third stops D. With an empty list,
    // one pass runs with no calls.
    for (boolean quit = false; !quit;)
    {

      for (int i = 0; i < programList.size(); i++)
        try
        {
          ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access) programList
              .elementAt(i);

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "executeOp( ActionListener observer )",
                "Invokes action stopImmediate on program MO." + "\n\ti: " + i
                    + "\n\tProgramMo: " + theProgramMo + "\n\tProgram FRO ID: "
                    + theProgramMo.getProgramFroId(null));

          // If this call or a getter in the trace above throws, the error is logged and rethrown
          // as a SAXException with only its toString text, so no later program is stopped.
          theProgramMo.actionStopImmediate(null);

          // Remove the program from the list when stopImmediate is issued
          // successfully.
          programList.removeElementAt(i);
        } // try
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
        // Reached only after every program got a stop call that returned, since any failure leaves
        // the method by exception.
        quit = true;
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "executeOp( ActionListener observer )",
              "No more programs need to be stoped immediate.");
      }
    } // for (; !quit;)
  } // execute



  /**
   * Prints the most essential information about the objects contained by this
   * SoftUnreliableStopImmediateOP. Only issued during debugging.
   */
  private void printInformation()
  {
    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "printInformation()");

    // All failures are caught and logged at info level, so tracing cannot break construction or
    // executeOp.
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

        // The load module is read and its text built on every pass; only the trace output depends
        // on level 20.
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

    // Appends each field in turn; a throwing getter makes the catch replace the partial text with
    // an error description. A null aLoadModuleMo yields "null" for the first field and then a
    // NullPointerException, so the error text is returned.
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
          + "\n\tThrowable data: " + e.toString() + "\n\taLoadModuleMoImpl: "
          + aLoadModuleMo;
    }
    return loadModuleData;
  }

}  // SoftUnreliableStopImmediateOP
