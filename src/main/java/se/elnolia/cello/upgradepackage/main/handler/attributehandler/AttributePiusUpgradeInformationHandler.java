/*
 * Keeps, on an upgrade package MO, a persistent sequence 'piusUpgradeInformation' of struct
 * entries, one per upgradeable plug-in unit reference. Each entry holds the PIU reference and
 * three booleans: restart required, restart executed, and any program present in the to-version.
 * While active, the handler listens for ProgramInformationForConfiguredUpgradeablePIU values,
 * copies the sequence into a Vector, replaces the entry with the same PIU or appends a new one,
 * and writes the whole sequence back in one transaction. getPiuUpgradeInformation searches the
 * same kind of copy and turns a matching struct into a PiuUpgradeInformation. Deactivation
 * unsubscribes and empties the sequence.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public class AttributePiusUpgradeInformationHandler implements AttributePiusUpgradeInformationHandlerInterface, PropertyChangeListener

{
  /**
   * MO data that owns the sequence attribute and takes part in each write transaction.
   */
  private MoData                          data                                 = null;

  /**
   * Elements are read as StructAttribute instances with the four named members that
   * createPiuUpgradeInformationStruct builds. Writes always replace the whole sequence through
   * setPiusUpgradeInformation.
   */
  private SequenceAttribute               myPiusUpgradeInformation             = null;

  private static final String             PIUS_UPGRADE_INFORMATION             = "piusUpgradeInformation";
  /**
   * Element names inside each struct: createPiuUpgradeInformationStruct writes them and the
   * readers look them up by the same names, so they must stay in step.
   */
  private static final String             PIU_UPGRADE_INFORMATION              = "piuUpgradeInformation";
  private static final String             UPGRADEABLE_PIU                      = "upgradeablePIU";
  private static final String             IS_RESTART_REQUIRED                  = "isRestartRequired";
  private static final String             IS_RESTART_EXECUTED                  = "isRestartExecuted";
  private static final String             IS_ANY_PROGRAM_PRESENT_IN_TO_VERSION = "isAnyProgramPresentInToVersion";

  /**
   * Guards the subscription so activate and deactivate can be called repeatedly; deactivate clears
   * the data only when this is true.
   */
  private boolean                         myIsActive                           = false;

  public AttributePiusUpgradeInformationHandler(final MoData anUpgradePackageMoData,
      final boolean anIsRecoveredData)
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace
          .debug(
              getClass(),
              20,
              "AttributePiusUpgradeInformationHandler(MoData anUpgradePackageMoData, boolean anIsRecoveredData)",
              "anIsRecoveredData: " + anIsRecoveredData);
    }

    data = anUpgradePackageMoData;

    // Non-recovered data always gets a new empty sequence. Recovered data first tries to reuse the
    // attribute already registered, and falls back to a new empty one only if none exists.
    if (!anIsRecoveredData)
    {
      /*
       * Not recovered data i.e. must initialize data.
       */

      /* Create empty sequence attribute since nothing in history */
      myPiusUpgradeInformation = new SequenceAttribute(PIUS_UPGRADE_INFORMATION, false);
      data.registerPersistentAttr(myPiusUpgradeInformation);

    }
    else
    {
      /*
       * Recovered data i.e. must set reference.
       */

      /* Get attribute reference from history */
      myPiusUpgradeInformation = (SequenceAttribute) data.getAttribute(PIUS_UPGRADE_INFORMATION);

      if (myPiusUpgradeInformation == null)
      {
        /* Create empty sequence attribute since nothing in history */
        myPiusUpgradeInformation = new SequenceAttribute(PIUS_UPGRADE_INFORMATION, false);
        data.registerPersistentAttr(myPiusUpgradeInformation);
      }
    }
  }

  /**
   * Subscribes to PiuUpgradeInformation changes once until deactivate; events then arrive through
   * propertyChange.
   */
  public void activate()
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "activate( )");
    }

    if (!myIsActive)
    {

      ProgressInformationHandler.instance().addPropertyChangeListener(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation, this);
      myIsActive = true;
    }
  }

  public void deactivate()
  {

    if (Trace.valid(this.getClass(), 20))
    {
      Trace.debug(getClass(), 20, "deactivate( )");
    }

    if (myIsActive)
    {
      ProgressInformationHandler.instance().removePropertyChangeListener(
          NotifyingSystemUpgradePropertyName.PiuUpgradeInformation, this);
      myIsActive = false;

      // Clearing the sequence on deactivation means later lookups find no entry and return null
      // until new events are stored.
      setPiusUpgradeInformation(new Vector(0));
    }
  }

  public PiuUpgradeInformation getPiuUpgradeInformation(
      final GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
          "getPiuUpgradeInformation(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
          "aGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit);
    }

    /*
     * Return first entry (if available) with same ManagedObject reference.
     */
    try
    {
      // Works on a copy of the sequence and returns the first entry whose PIU reference equals the
      // argument, or null when none matches.
      Vector tmpPiusUpgradeInformation = getPiusUpgradeInformation();
      Iterator iterator = tmpPiusUpgradeInformation.iterator();
      StructAttribute tmpPiuUpgradeInformation = null;
      PiuUpgradeInformation tmpPiuUpgradeInformationReturn = null;
      ManagedObject tmpUpgradeablePIU = null;
      // The argument is compared as a ManagedObject. An argument that is not one makes the cast
      // throw, and the catch turns that into a null return.
      ManagedObject tmpUpgradeablePIUOfArgument = (ManagedObject)aGenericUpgradeablePlugInUnit;

      while (iterator.hasNext())
      {
        tmpPiuUpgradeInformation = (StructAttribute) iterator.next();
        tmpUpgradeablePIU = (ManagedObject) (((ReferenceAttribute) tmpPiuUpgradeInformation
            .getElement(UPGRADEABLE_PIU, null)).getValue(null));

        if (tmpUpgradeablePIU.equals(tmpUpgradeablePIUOfArgument))
        {
          tmpPiuUpgradeInformationReturn = createPiuUpgradeInformation(tmpPiuUpgradeInformation);
          break;
        }
      }

      return tmpPiuUpgradeInformationReturn;

    }
    catch (Throwable e)
    {
      Trace
          .warning(
              getClass(),
              "getPiuUpgradeInformation(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
              "Throwable caught (and ignored i.e. null is returned) when trying to retrieve PiuUpgradeInformation,"
                  + "\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit
                  + "\n\tThrowable info: " + e);

      // Any failure, including a struct element of an unexpected type, is logged and reported to
      // the caller the same way as no match.
      return null;
    }
  }

  public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent)
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
          "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "aPropertyChangeEvent: "
              + aPropertyChangeEvent);
    }

    /* First check if expected event. */
    if (aPropertyChangeEvent.getNewValue() instanceof ProgramInformationForConfiguredUpgradeablePIU)
    {
      updatePiuUpgradeInformation((ProgramInformationForConfiguredUpgradeablePIU) aPropertyChangeEvent
          .getNewValue());
    }
    else
    {
      /* Type of event unknown, unexpected and ignored. */
      Trace.info(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
          "Unknown type of property change value received (ignored)."
              + "aPropertyChangeEvent: " + aPropertyChangeEvent);
    }
  }

  private void updatePiuUpgradeInformation(
      final ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU)
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace
          .debug(
              getClass(),
              20,
              "updatePiuUpgradeInformation(ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU)",
              "aProgramInformationForConfiguredUpgradeablePIU: "
                  + aProgramInformationForConfiguredUpgradeablePIU);
    }

    try
    {
      // The new struct is built before the search, so the same object is used whether the entry is
      // replaced or appended.
      ManagedObject tmpUpgradeablePIU = aProgramInformationForConfiguredUpgradeablePIU
          .getUpgradeablePIU();

      /* Create the new PiuUpgradeInformation. */
      StructAttribute tmpPiuUpgradeInformation = createPiuUpgradeInformationStruct(tmpUpgradeablePIU,
          aProgramInformationForConfiguredUpgradeablePIU.isRestartRequired(),
          aProgramInformationForConfiguredUpgradeablePIU.isRestartExecuted(),
          aProgramInformationForConfiguredUpgradeablePIU.isAnyProgramPresentInToVersion());

      /*
       * Find 'tmpUpgradeablePIU' in vector of PiuUpgradeInformation:s and remember its index.
       */
      Vector tmpPiusUpgradeInformation = getPiusUpgradeInformation();
      Iterator iterator = tmpPiusUpgradeInformation.iterator();
      ManagedObject tmpUpgradeablePIUIterator = null;
      StructAttribute tmpPiuUpgradeInformationIterator = null;
      // Counts the entries before the first match, so after the loop it is the match's index; it
      // is used only when a match was found.
      int tmpIndexElement = 0;
      boolean tmpFoundUpgradeablePIU = false;

      while (iterator.hasNext())
      {
        tmpPiuUpgradeInformationIterator = (StructAttribute) iterator.next();
        tmpUpgradeablePIUIterator = (ManagedObject) (((ReferenceAttribute) tmpPiuUpgradeInformationIterator
            .getElement(UPGRADEABLE_PIU, null)).getValue(null));
        // Matching relies on ManagedObject.equals between the stored reference and the event's
        // PIU.
        if (tmpUpgradeablePIUIterator.equals(tmpUpgradeablePIU))
        {
          tmpFoundUpgradeablePIU = true;
          break;
        }
        tmpIndexElement += 1;
      }

      // For example, with entries for PIUs A and B, an event for B stops the loop at index 1 and
      // replaces that entry. An event for C runs off the end and is appended, giving A, B, C.
      if (tmpFoundUpgradeablePIU)
      {
        /*
         * Found upgradeable PIU, so replace existing PiuUpgradeInformation with new.
         */
        tmpPiusUpgradeInformation.setElementAt(tmpPiuUpgradeInformation, tmpIndexElement);
      }
      else
      {

        /* Not existing PiuUpgradeInformation, so add. */
        tmpPiusUpgradeInformation.addElement(tmpPiuUpgradeInformation);
      }

      /* Store in MO history. */
      setPiusUpgradeInformation(tmpPiusUpgradeInformation);
    }
    catch (Throwable e)
    {
      // Failures before the write leave the stored sequence unchanged; failures during the write
      // are handled inside setPiusUpgradeInformation.
      Trace
          .warning(
              getClass(),
              "updatePiuUpgradeInformation(ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU)",
              "Throwable caught (and ignored i.e. failure) when trying to update attribute 'piusUpgradeInformation',"
                  + "\n\taProgramInformationForConfiguredUpgradeablePIU: "
                  + aProgramInformationForConfiguredUpgradeablePIU + "\n\tThrowable info: " + e);
    }
  }

  /**
   * Turns one stored struct into a PiuUpgradeInformation value; it is called only for the matching
   * entry in getPiuUpgradeInformation.
   */
  private PiuUpgradeInformation createPiuUpgradeInformation(
      final StructAttribute aPiuUpgradeInformationStruct) throws MoRemovedException
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
          "createPiuUpgradeInformation(StructAttribute aPiuUpgradeInformationStruct)",
          "aPiuUpgradeInformationStruct: "
              + SuLib.toString(aPiuUpgradeInformationStruct.getValue(null)));
    }

    // Reads the four members by their element names and casts them to the types
    // createPiuUpgradeInformationStruct stores; an element of another type makes the cast throw.
    ManagedObject tmpUpgradeablePIU = (ManagedObject) (((ReferenceAttribute) aPiuUpgradeInformationStruct
        .getElement(UPGRADEABLE_PIU, null)).getValue(null));
    boolean tmpIsRestartRequired = ((BooleanAttribute) aPiuUpgradeInformationStruct.getElement(
        IS_RESTART_REQUIRED, null)).getValue(null);
    boolean tmpIsRestartExecuted = ((BooleanAttribute) aPiuUpgradeInformationStruct.getElement(
        IS_RESTART_EXECUTED, null)).getValue(null);
    boolean tmpIsAnyProgramPresentInToVersion = ((BooleanAttribute) aPiuUpgradeInformationStruct
        .getElement(IS_ANY_PROGRAM_PRESENT_IN_TO_VERSION, null)).getValue(null);

    return new PiuUpgradeInformation(tmpUpgradeablePIU, tmpIsRestartRequired, tmpIsRestartExecuted,
        tmpIsAnyProgramPresentInToVersion);
  }

  private StructAttribute createPiuUpgradeInformationStruct(
      final ManagedObject aManagedObject,
      final boolean anIsRestartRequired,
      final boolean anIsRestartExecuted,
      final boolean anIsAnyProgramPresentInToVersion)
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace
          .debug(
              getClass(),
              20,
              "createPiuUpgradeInformationStruct(ManagedObject aManagedObject, boolean anIsRestartRequired, boolean anIsRestartExecuted, boolean anIsAnyProgramPresentInToVersion)",
              "aManagedObject: " + aManagedObject + "\n\tanIsRestartRequired: "
                  + anIsRestartRequired + "\n\tanIsRestartExecuted: " + anIsRestartExecuted
                  + "\n\tanIsAnyProgramPresentInToVersion: " + anIsAnyProgramPresentInToVersion);
    }

    /* Create and fill in PiuUpgradeInformationStruct. */
    StructAttribute tmpPiuUpgradeInformationStruct = new StructAttribute(PIU_UPGRADE_INFORMATION,
        false);
    // Members are added in a fixed order, the reference and then the three booleans, but readers
    // look them up by name, not position.
    tmpPiuUpgradeInformationStruct.addElement(new ReferenceAttribute(UPGRADEABLE_PIU, false,
        aManagedObject));
    tmpPiuUpgradeInformationStruct.addElement(new BooleanAttribute(IS_RESTART_REQUIRED, false,
        anIsRestartRequired));
    tmpPiuUpgradeInformationStruct.addElement(new BooleanAttribute(IS_RESTART_EXECUTED, false,
        anIsRestartExecuted));
    tmpPiuUpgradeInformationStruct.addElement(new BooleanAttribute(
        IS_ANY_PROGRAM_PRESENT_IN_TO_VERSION, false, anIsAnyProgramPresentInToVersion));

    return tmpPiuUpgradeInformationStruct;
  }

  private Vector getPiusUpgradeInformation()
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "getPiusUpgradeInformation( )");
    }

    try
    {
      // Builds a fresh Vector from the attribute's elements. Adding or replacing Vector entries
      // therefore does not change the attribute until setPiusUpgradeInformation is called.
      Enumeration enumeration = myPiusUpgradeInformation.elements();
      Vector elementData = new Vector(myPiusUpgradeInformation.size());

      while (enumeration.hasMoreElements())
      {
        elementData.addElement((StructAttribute) enumeration.nextElement());
      }

      return elementData;
    }
    catch (Throwable e)
    {
      Trace.warning(getClass(), "getPiusUpgradeInformation( )",
          "Throwable caught (and ignored i.e empty Vector is returned) when trying to get attribute 'piusUpgradeInformation',"
              + "\n\tThrowable info: " + e);

      // On failure an empty Vector is returned, so a lookup finds nothing.
      return new Vector(0);
    }
  }

  private void setPiusUpgradeInformation(final Vector aPiusUpgradeInformation)
  {

    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
          "setPiusUpgradeInformation(Vector aPiusUpgradeInformation)", "aPiusUpgradeInformation: "
              + aPiusUpgradeInformation);
    }


    Control control = null;
    Coordinator coordinator = null;

    try
    {
      control = Transaction.create();
      coordinator = Transaction.getCoordinator(control);
      // Write access on the MO data is joined to the transaction before setValue, so the change is
      // committed or rolled back with it.
      data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

      // The Vector is copied into an array sized to its length. An empty Vector gives an empty
      // array, which is how deactivate clears the sequence.
      StructAttribute[] tmpData = new StructAttribute[aPiusUpgradeInformation.size()];
      aPiusUpgradeInformation.copyInto(tmpData);
      myPiusUpgradeInformation.setValue(tmpData);


      Transaction.commit(control);
    }
    catch (Throwable e)
    {
      Trace.warning(getClass(), "setPiusUpgradeInformation(Vector aPiusUpgradeInformation)",
          "Throwable caught (and ignored i.e. failure) when trying to set attribute 'piusUpgradeInformation',"
              + "\n\tThrowable info: " + e);
      // The transaction is rolled back and the error is only logged, so callers cannot tell that
      // the write failed.
      Transaction.rollback(control);
    }
  }
}
