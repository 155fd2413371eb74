package se.elnolia.cello.upgradepackage.upgrade;

import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.su.convert.UpgradeMoDataConverter;
import se.elnolia.cello.su.convert.base.ConverterState;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.parser.ParserKeyInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.managedelement.ManagedElementProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.exception.UpgradeRejectedException;
import se.elnolia.cello.upgradepackage.upgrade.parser.configsupport.ConfigSupportMoSAXdh;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.util.datacontainer.ConfirmationDeadlineTimerInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.EnteringNormalModeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.EnteringUpgradeModeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.LockPIUsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataAPN_SMN_Container;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms.ActiveOtherLMsMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * UpgradePackageUpgrader is responsible for the upgrading of an upgradeable unit.
 */
public class UpgradePackageUpgrader {

  // ///////////////////////////////////
  // ////// Private Attributes /////////
  // ///////////////////////////////////
  /**
   * True when the last request sent to the UPI proxy succeeded.
   */
  private boolean myUPI_ProxyIsUpAndRunning = false;

  /**
   * The current UCF for which this class is used.
   */
  private File myUpgradeControlFile = null;

  /**
   * An UpgradeSequenceProxyInterface is a proxy to the element 'UpgradeSequence' in the UCF. The element contains data
   * that is used during the execution of the upgrade procedure.
   */
  private UpgradeSequenceProxyInterface myUpgradeSequenceProxyInterface = null;

  /**
   * Key information of the parsed UCF, used by cleanup to remove the parsed document.
   */
  private ParserKeyInformation myParserKeyInformation = null;

  /**
   * The used upgrade client.
   */
  private UpgradeClientInterface myUpgradeClientInterface = null;

  /**
   * The current FRO Proxy that shall be SU access version supported.
   */
  private OsaUpiProxyAccess myOsaUPI_Proxy =
      (OsaUpiProxyAccess) ServiceLocatorFacade.getRepository().getService(
          osaUpiProxyAccessClass == null ? osaUpiProxyAccessClass =
              loadClass("se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess")
              : osaUpiProxyAccessClass);

  /**
   * An RepertoireReplacementsProxyInterface is a proxy to the element 'ExplicitReplacement' in the UCF. The element
   * contains data that is used during the execution of the upgrade procedure.
   */
  private RepertoireReplacementsProxyInterface myRepertoireReplacementsProxyInterface = null;

  /**
   * An RepertoiresProxyInterface is a proxy to the element 'Repertoires' in the UCF. The element contains data that is
   * used during the execution of the upgrade procedure.
   */
  private RepertoiresProxyInterface myRepertoiresProxyInterface = null;

  /**
   * Cached Class object for the UPI proxy service. The field initializer of myOsaUPI_Proxy loads
   * it on first use and reuses it afterwards. That initializer runs before the constructor body,
   * so the service lookup happens even when the argument checks below reject the call.
   */
  static Class osaUpiProxyAccessClass;

  // ///////////////////////////////////
  // ///////// Constructor /////////////
  // ///////////////////////////////////
  /**
   * UpgradePackageUpgrader constructor.
   * 
   * @param anUpgradeControlFile path to the Upgrade Control File of the upgrade package.
   * @param anLabelOfUpgradeSequence Identifies in the upgrade control file the element <i>UpgradeSequence</i>.
   * @param anUpgradeClientInterface This could be any entity that uses this class for the upgrade.
   * @exception UpgradeRejectedException Will be thrown when an argument is null, the Upgrade Control File could not be
   *    parsed or it does not include the requested Upgrade Sequence element.
   */
  public UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence,
      UpgradeClientInterface anUpgradeClientInterface) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence, "
          + "UpgradeClientInterface anUpgradeClientInterface)", new StringBuffer()
          .append("anUpgradeControlFile: " + SuLib.toString(anUpgradeControlFile))
          .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
          .append("\n\tanUpgradeClientInterface: " + anUpgradeClientInterface).toString());

    // Arguments check.
    if (anUpgradeControlFile == null) {

      Trace.error(getClass(), "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence, "
          + "UpgradeClientInterface anUpgradeClientInterface)", new StringBuffer().append(
          "The request to execute an upgrade is rejected due to the path to the Upgrade Control File is not known\n\t")
          .append("anUpgradeControlFile: " + SuLib.toString(anUpgradeControlFile)).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence, "
              + "UpgradeClientInterface anUpgradeClientInterface)\n\t")
          .append(
              "The request to execute an upgrade is rejected due "
                  + "to the path to the Upgrade Control File is not known\n\t")
          .append("anUpgradeControlFile: " + SuLib.toString(anUpgradeControlFile)).toString());
    }

    // Arguments check.
    if (anUpgradeClientInterface == null) {

      Trace.error(getClass(), "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence, "
          + "UpgradeClientInterface anUpgradeClientInterface)", 
          "The request to execute an upgrade is rejected due to anUpgradeClientInterface is null");

      throw new UpgradeRejectedException(new StringBuffer().append(
          "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence, "
              + "UpgradeClientInterface anUpgradeClientInterface)\n\t")
          .append("The request to execute an upgrade is rejected due to anUpgradeClientInterface is null").toString());
    }

    try {

      myUpgradeControlFile = anUpgradeControlFile;
      myUpgradeClientInterface = anUpgradeClientInterface;

      // Parse the 'UpgradeSequence' and 'ExplicitReplacement' elements in the UCF.
      String[] mainElementsToParse = new String[]{"UpgradeSequence", "ExplicitReplacement"};

      DocumentObjectProxyInterface theUCF_ParserProxy =
          UCF_ParserFacade.parseMainElements(myUpgradeClientInterface.getUpgradePackageProductNumber(),
              myUpgradeClientInterface.getUpgradePackageProductRevision(), myUpgradeControlFile.getAbsolutePath(),
              mainElementsToParse);

      UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface =
          theUCF_ParserProxy.getUpgradeSequencesProxyInterface();

      // With the UpgradeSequencesProxyInterface (= data parsed from file UCF) and the 
      // given upgrade sequence label the UpgradeSequenceProxyInterface can be found.
      ExplicitReplacementsProxyInterface theExplicitReplacementsProxyInterface =
          theUCF_ParserProxy.getExplicitReplacementsProxyInterface();

      // The same label selects both the sequence and its explicit replacements. A missing
      // replacement is not checked here.
      myUpgradeSequenceProxyInterface =
          theUpgradeSequencesProxyInterface.getUpgradeSequenceProxyInterface(anLabelOfUpgradeSequence);

      myRepertoireReplacementsProxyInterface =
          theExplicitReplacementsProxyInterface.getRepertoireReplacementsProxyInterface(anLabelOfUpgradeSequence);

      myRepertoiresProxyInterface = theUCF_ParserProxy.getRepertoiresProxyInterface();

      // A label that does not match any upgrade sequence rejects the construction, so every later
      // method can assume this proxy exists.
      if (myUpgradeSequenceProxyInterface == null) {

        Trace.error(getClass(), "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence)",
            new StringBuffer().append(
                "Not able to find an UpgradeSequenceProxyInterface for the given upgrade " + "sequence label argument.")
                .append("anUpgradeControlFile: " + SuLib.toString(anUpgradeControlFile))
                .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence).toString());

        throw new UpgradeRejectedException(new StringBuffer()
            .append(
                "Not able to find an UpgradeSequenceProxyInterface for the given upgrade sequence "
                    + "label argument.").append("anUpgradeControlFile: " + SuLib.toString(anUpgradeControlFile))
            .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence).toString());
      }

    } catch (UpgradeControlFileParserException anUpgradeControlFileParserException) {

      if (Trace.valid(getClass(), 22)) {

        Trace.debug(getClass(), 22, "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence)",
            new StringBuffer().append(
                "An UpgradeControlFileParserException was caught while "
                    + "parsing the upgrade sequence of the UCF.")
                .append(
                    "anUpgradeControlFile: "
                        + SuLib.toString(anUpgradeControlFile))
                .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
                .append("\n\tUpgradeControlFileParserException reason: " + anUpgradeControlFileParserException.toString())
                .toString());
      }

      throw new UpgradeRejectedException(new StringBuffer().append(
          "UpgradePackageUpgrader(File anUpgradeControlFile, " + "String anLabelOfUpgradeSequence)")
          .append(
              "An UpgradeControlFileParserException was caught while "
                  + "parsing the upgrade sequence of the UCF.")
          .append(
              "anUpgradeControlFile: "
                  + SuLib.toString(anUpgradeControlFile))
          .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
          .append("\n\tUpgradeControlFileParserException reason: " + anUpgradeControlFileParserException.toString())
          .toString());

    } catch (MoAccessException moAccessException) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22,
            "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence)", new StringBuffer()
                .append(
                    "The MoAccessException was caught when requesting "
                        + "for parsing of the upgrade sequence.")
                .append(
                    "anUpgradeControlFile: "
                        + SuLib.toString(anUpgradeControlFile))
                .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
                .append("\n\tMoAccessException reason: " + moAccessException.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "The parser factory detected a MoAccessException when "
              + "requesting for parsing of the upgrade sequence.")
          .append(
              "anUpgradeControlFile: "
                  + SuLib.toString(anUpgradeControlFile))
          .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
          .append("\n\tMoAccessException reason: " + moAccessException.toString()).toString());

    } catch (Exception anyException) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22,
            "UpgradePackageUpgrader(File anUpgradeControlFile, String anLabelOfUpgradeSequence)", new StringBuffer()
                .append(
                    "The Exception was caught when requesting "
                        + "for parsing of the upgrade sequence.")
                .append(
                    "anUpgradeControlFile: "
                        + SuLib.toString(anUpgradeControlFile))
                .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
                .append("\n\tParserFactoryException reason: " + anyException.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "The Exception was caught when requesting for parsing "
              + "of the upgrade sequence.")
          .append(
              "anUpgradeControlFile: "
                  + SuLib.toString(anUpgradeControlFile))
          .append("\n\tanLabelOfUpgradeSequence: " + anLabelOfUpgradeSequence)
          .append("\n\tException reason: " + anyException.toString()).toString());
    }

  }

  /**
   * This method shall delete all relevant data stored for this UCF and Upgrade Sequence.
   */
  public void cleanup() {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "cleanup ()");

    // The document is removed only when key information is present; otherwise cleanup does
    // nothing.
    if (myParserKeyInformation != null) {

      UCF_ParserFacade.removeDocumentObjectForUpgradePackage(myParserKeyInformation.getProductNumber(),
          myParserKeyInformation.getProductRevision());
    }
  }

  /**
   * Collects the Slot MOs that are parents of the given PIUs. These slots shall be fault tolerant during the upgrade.
   * PIUs whose parent is not a Slot MO are ignored.
   * 
   * @param aFaultyPIUsLockedBeforeUpgrade Vector with all the faulty PIUs that already was locked before the upgrade
   *    execution.
   * @param aNonSupportedPIUsLockedBeforeUpgrade Vector with all the non supported PIUs that already was locked before
   *    the upgrade execution.
   * @param aFaultyPIUsNotLocked Vector with all the faulty PIUs excluding those faulty PIUs that already where locked
   *    before the upgrade execution.
   * @param aNonSupportedPIUsNotLocked Vector with all the non supported PIUs excluding those non supported PIUs that
   *    already where locked before the upgrade execution.
   * @return the Slot MOs that shall be fault tolerant.
   * @exception UpgradeRejectedException If the access to the PIU MOs and/or Slot MOs did fail.
   */
  public Vector collectFaultyAndNotSupportedSlotsToBeFaultTolerant(Vector aFaultyPIUsLockedBeforeUpgrade,
      Vector aNonSupportedPIUsLockedBeforeUpgrade, Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)
      throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(
          getClass(),
          20,
          "collectFaultyAndNotSupportedSlotsToBeFaultTolerant (Vector aFaultyPIUsLockedBeforeUpgrade, "
              + "Vector aNonSupportedPIUsLockedBeforeUpgrade, Vector aFaultyPIUsNotLocked, "
              + "Vector aNonSupportedPIUsNotLocked)",
          new StringBuffer().append("aFaultyPIUsLockedBeforeUpgrade: " + aFaultyPIUsLockedBeforeUpgrade)
              .append("\n\taNonSupportedPIUsLockedBeforeUpgrade: " + aNonSupportedPIUsLockedBeforeUpgrade)
              .append("\n\taFaultyPIUsNotLocked: " + aFaultyPIUsNotLocked)
              .append("\n\taNonSupportedPIUsNotLocked: " + aNonSupportedPIUsNotLocked).toString());

    try {

      // Collect Slots that shall be fault tolerant during the upgrade.
      // The PIU's will be marked as fault tolerant using the Slot MO.
      Vector theSlotsToBeFaultTolerant = new Vector();
      // A slot is added once for each PIU in it, and duplicates are not removed here. They are
      // removed later, when the signal is built.
      GenericUpgradeablePlugInUnit theUpgradeablePlugInUnit = null;
      ManagedObject theParentMO = null;
      // First handle faulty PIUs that were locked before the upgrade.
      Enumeration faultyPIUsLockedBeforeUpgrade = aFaultyPIUsLockedBeforeUpgrade.elements();

      // A null Vector argument throws NullPointerException, which the handler below turns into an
      // UpgradeRejectedException.
      while (faultyPIUsLockedBeforeUpgrade.hasMoreElements()) {

        theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) faultyPIUsLockedBeforeUpgrade.nextElement();
        theParentMO = theUpgradeablePlugInUnit.getParent();

        // Only PIUs whose parent is a Slot MO can be marked as fault tolerant.
        if (theParentMO instanceof SlotMoSU_Access) {

          theSlotsToBeFaultTolerant.addElement(theParentMO);

          if (Trace.valid(getClass(), 22))
            Trace.debug(
                getClass(),
                22,
                "collectFaultyAndNotSupportedSlotsToBeFaultTolerant "
                    + "(Vector aFaultyPIUsLockedBeforeUpgrade, "
                    + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
                    + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
                new StringBuffer()
                    .append("A Faulty PIUs (locked) slot has been added to " + "be fault tolerant: " + theParentMO)
                    .toString());

        } else {

          Trace.warning(getClass(), "collectFaultyAndNotSupportedSlotsToBeFaultTolerant "
              + "(Vector aFaultyPIUsLockedBeforeUpgrade, " + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
              + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
              new StringBuffer()
                  .append("A PIU (UpgradeablePlugInUnit) that is faulty and that "
                      + "was locked before the upgrade where requested\n\t")
                  .append("is not related to a Slot MO and therefor it is ignored.\n\t")
                  .append("theUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit).append(
                      "\n\tthe parent MO of the UpgradeablePlugInUnit: "
                          + theParentMO).toString());
        }
      }

      // Secondly handle PIUs that are non supported and that were locked before the upgrade.
      Enumeration nonSupportedPIUsLockedBeforeUpgrade = aNonSupportedPIUsLockedBeforeUpgrade.elements();

      while (nonSupportedPIUsLockedBeforeUpgrade.hasMoreElements()) {

        theUpgradeablePlugInUnit =
            (GenericUpgradeablePlugInUnit) nonSupportedPIUsLockedBeforeUpgrade.nextElement();
        theParentMO = theUpgradeablePlugInUnit.getParent();

        // Only PIUs whose parent is a Slot MO can be marked as fault tolerant.
        if (theParentMO instanceof SlotMoSU_Access) {

          theSlotsToBeFaultTolerant.addElement(theParentMO);

          if (Trace.valid(getClass(), 22))
            Trace.debug(
                getClass(),
                22,
                "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
                    + "(Vector aFaultyPIUsLockedBeforeUpgrade, "
                    + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
                    + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
                new StringBuffer().append(
                    "A Non Supported PIUs (locked) slot has been added to "
                        + "be fault tolerant: " + theParentMO).toString());

        } else {

          Trace.warning(getClass(), "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
              + "(Vector aFaultyPIUsLockedBeforeUpgrade, " + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
              + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
              new StringBuffer().append(
                  "A PIU (UpgradeablePlugInUnit) that is not supported and "
                      + "that was locked before the upgrade where requested\n\t")
                  .append("is not related to a Slot MO and therefor it is ignored.\n\t").append(
                      "theUpgradeablePlugInUnit: "
                          + theUpgradeablePlugInUnit)
                  .append(
                      "\n\tthe parent MO of the UpgradeablePlugInUnit: "
                          + theParentMO).toString());
        }
      }

      // Thirdly handle faulty PIUs that were NOT locked before the upgrade.
      Enumeration faultyPIUsNotLocked = aFaultyPIUsNotLocked.elements();

      while (faultyPIUsNotLocked.hasMoreElements()) {

        theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) faultyPIUsNotLocked.nextElement();
        theParentMO = theUpgradeablePlugInUnit.getParent();

        // Only PIUs whose parent is a Slot MO can be marked as fault tolerant.
        if (theParentMO instanceof SlotMoSU_Access) {

          theSlotsToBeFaultTolerant.addElement(theParentMO);

          if (Trace.valid(getClass(), 22))
            Trace.debug(
                getClass(),
                22,
                "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
                    + "(Vector aFaultyPIUsLockedBeforeUpgrade, "
                    + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
                    + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
                new StringBuffer().append("A faulty PIUs (not locked) slot has been added to " + "be fault tolerant: " + theParentMO)
                    .toString());

        } else {

          // A faulty PIU that was not locked is logged as info rather than as a warning, because
          // it does not block the upgrade.
          Trace.log1(getClass(), "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
              + "(Vector aFaultyPIUsLockedBeforeUpgrade, " + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
              + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
              new StringBuffer()
                  .append("A faulty PIU (UpgradeablePlugInUnit) has been detected. This PIU is " + "not a child Mo to a Slot Mo and ")
                  .append("can therefore NOT be marked as fault tolerant during the upgrade " + "procedure. Note ")
                  .append("that this faulty PIU will not prevent the upgrade itself.\n\t")
                  .append("theUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit).append(
                      "\n\tthe parent MO of the UpgradeablePlugInUnit: "
                          + theParentMO).toString());
        }
      }

      // Fourthly handle non supported PIUs that were NOT locked before the upgrade.
      Enumeration nonSupportedPIUsNotLocked = aNonSupportedPIUsNotLocked.elements();

      while (nonSupportedPIUsNotLocked.hasMoreElements()) {

        theUpgradeablePlugInUnit =
            (GenericUpgradeablePlugInUnit) nonSupportedPIUsNotLocked.nextElement();
        theParentMO = theUpgradeablePlugInUnit.getParent();

        // Only PIUs whose parent is a Slot MO can be marked as fault tolerant.
        if (theParentMO instanceof SlotMoSU_Access) {

          theSlotsToBeFaultTolerant.addElement(theParentMO);

          if (Trace.valid(getClass(), 22))
            Trace.debug(
                getClass(),
                22,
                "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
                    + "(Vector aFaultyPIUsLockedBeforeUpgrade, "
                    + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
                    + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
                new StringBuffer().append(
                    "A non supported PIUs (not locked) slot has been added to "
                        + "be fault tolerant: " + theParentMO).toString());

        } else {

          Trace.warning(getClass(), "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
              + "(Vector aFaultyPIUsLockedBeforeUpgrade, " + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
              + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
              new StringBuffer().append(
                  "A PIU (UpgradeablePlugInUnit) that is not suported and "
                      + "that was not locked before the upgrade where requested\n\t")
                  .append("is not related to a Slot MO and therefor it is ignored.\n\t").append(
                      "theUpgradeablePlugInUnit: "
                          + theUpgradeablePlugInUnit)
                  .append(
                      "\n\tthe parent MO of the UpgradeablePlugInUnit: "
                          + theParentMO).toString());
        }
      }

      if (Trace.valid(getClass(), 22))
        Trace.debug(
            getClass(),
            22,
            "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
                + "(Vector aFaultyPIUsLockedBeforeUpgrade, "
                + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
                + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
            new StringBuffer()
                .append(
                    "List of all faulty PIUs, non supported PIUs and locked "
                        + "PIUs that shall be fault tolerant during the execution of the upgrade. ")
                .append("\n\ttheSlotsToBeFaultTolerant: " + theSlotsToBeFaultTolerant).toString());

      // The order of the result is faulty-locked, non supported-locked, faulty-not-locked, then
      // non supported-not-locked.
      return theSlotsToBeFaultTolerant;

    } catch (Exception anyException) {

      Trace.error(
          getClass(),
          "collectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
              + "(Vector aFaultyPIUsLockedBeforeUpgrade, "
              + "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
              + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)",
          new StringBuffer()
              .append(
                  "The collection of faulty PIUs, non supported PIUs and "
                      + "locked PIUs (Slots) that shall be fault tolerant during an upgrade failed due "
                      + "to a caught exception.\n\t")
              .append("aFaultyPIUsLockedBeforeUpgrade: " + aFaultyPIUsLockedBeforeUpgrade)
              .append("\n\taNonSupportedPIUsLockedBeforeUpgrade: " + aNonSupportedPIUsLockedBeforeUpgrade)
              .append("\n\taFaultyPIUsNotLocked: " + aFaultyPIUsNotLocked)
              .append("\n\taNonSupportedPIUsNotLocked: " + aNonSupportedPIUsNotLocked)
              .append("\n\tException reason: " + anyException.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer()
          .append(getClass())
          .append(
              "\n\tcollectNonSupportedAndNotSupportedSlotsToBeFaultTolerant "
                  + "(Vector aFaultyPIUsLockedBeforeUpgrade,")
          .append(
              "Vector aNonSupportedPIUsLockedBeforeUpgrade, "
                  + "Vector aFaultyPIUsNotLocked, Vector aNonSupportedPIUsNotLocked)")
          .append(
              "The collection of faulty PIUs, non supported PIUs and "
                  + "locked PIUs (Slots) that shall be fault tolerant during an upgrade failed due "
                  + "to a caught exception.")
          .append(
              "\n\taFaultyPIUsLockedBeforeUpgrade: "
                  + aFaultyPIUsLockedBeforeUpgrade)
          .append("\n\taNonSupportedPIUsLockedBeforeUpgrade: " + aNonSupportedPIUsLockedBeforeUpgrade)
          .append("\n\taFaultyPIUsNotLocked: " + aFaultyPIUsNotLocked)
          .append("\n\taNonSupportedPIUsNotLocked: " + aNonSupportedPIUsNotLocked)
          .append("\n\tException reason: " + anyException.toString()).toString());
    }

  }

  /**
   * Getter for the faulty PIUs that were already locked before the upgrade execution.
   * 
   * @return the PIUs, or an empty Vector if there is no upgrade client.
   * @exception MoAccessException Caught exception when trying to get information from GenericUpgradeablePlugInUnit
   *    and/or SlotMo.
   */
  public Vector getFaultyPIUsLockedBeforeUpgrade() throws MoAccessException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getFaultyPIUsLockedBeforeUpgrade()");

    // null is passed as the argument to the client getter. The result is converted to a new Vector
    // by SuLib.
    if (myUpgradeClientInterface != null)
      return SuLib.translateToVector(myUpgradeClientInterface.getFaultyPIUsLockedBeforeUpgrade(null));

    if (Trace.valid(getClass(), 22))
      Trace.debug(getClass(), 22, "getFaultyPIUsLockedBeforeUpgrade()",
          "The attribute myUpgradeClientInterface == null");

    return new Vector();
  }

  /**
   * Getter for the faulty PIUs that were locked by the upgrade.
   * 
   * @return the PIUs, or an empty Vector if there is no upgrade client.
   * @exception MoAccessException Caught exception when trying to get information from GenericUpgradeablePlugInUnit
   *    and/or SlotMo.
   */
  public Vector getFaultyPIUsLockedByUpgrade() throws MoAccessException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getFaultyPIUsLockedByUpgrade()");

    if (myUpgradeClientInterface != null)
      return SuLib.translateToVector(myUpgradeClientInterface.getFaultyPIUsLockedByUpgrade(null));

    if (Trace.valid(getClass(), 22))
      Trace.debug(getClass(), 22, "getFaultyPIUsLockedByUpgrade()", "The attribute myUpgradeClientInterface == null");

    return new Vector();
  }

  /**
   * Getter for the non supported PIUs that were already locked before the upgrade execution.
   * 
   * @return the PIUs, or an empty Vector if there is no upgrade client.
   * @exception MoAccessException Caught exception when trying to get information from GenericUpgradeablePlugInUnit
   *    and/or SlotMo.
   */
  public Vector getNonSupportedPIUsLockedBeforeUpgrade() throws MoAccessException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getNonSupportedPIUsLockedByUpgrade()");

    if (myUpgradeClientInterface != null)
      return SuLib.translateToVector(myUpgradeClientInterface.getNonSupportedPIUsLockedBeforeUpgrade(null));

    if (Trace.valid(getClass(), 22))
      Trace.debug(getClass(), 22, "getNonSupportedPIUsLockedBeforeUpgrade()",
          "The attribute myUpgradeClientInterface == null");

    return new Vector();
  }

  /**
   * Getter for the non supported PIUs that were locked by the upgrade.
   * 
   * @return the PIUs, or an empty Vector if there is no upgrade client.
   * @exception MoAccessException Caught exception when trying to get information from GenericUpgradeablePlugInUnit
   *    and/or SlotMo.
   */
  public Vector getNonSupportedPIUsLockedByUpgrade() throws MoAccessException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getNonSupportedPIUsLockedByUpgrade()");

    if (myUpgradeClientInterface != null)
      return SuLib.translateToVector(myUpgradeClientInterface.getNonSupportedPIUsLockedByUpgrade(null));

    if (Trace.valid(getClass(), 22))
      Trace.debug(getClass(), 22, "getNonSupportedPIUsLockedByUpgrade()",
          "The attribute myUpgradeClientInterface == null");

    return new Vector();
  }

  /**
   * Getter for the objects that represent the Repertoires in the UCF.
   * 
   * @return RepertoiresProxyInterface.
   */
  public RepertoiresProxyInterface getRepertoiresProxyInterface() {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getRepertoiresProxyInterface( )");

    return myRepertoiresProxyInterface;
  }

  /**
   * This method finds out if the execution of the upgrade will tolerate errors or not, either because the UCF says so
   * or because there are faulty and/or non supported PIUs.
   * 
   * @return boolean value is true if errors may be tolerated when upgrading specific PIUs.
   * @exception UpgradeRejectedException Failed to find out the tolerate error mode due to a caught exception.
   */
  public boolean getTolerateErrors() throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getTolerateErrors()");

    try {

      // Check if tolerate errors handling has been selected in the UCF.
      boolean tolerateErrors = myUpgradeSequenceProxyInterface.getTolerateErrors();

      // If not then check if there are any PIUs that shall tolerate being faulty and/or not supported.
      if (tolerateErrors) {

        if (Trace.valid(getClass(), 22))
          Trace.debug(getClass(), 22, "getTolerateErrors()",
              "There are PIUs defined in the UCF that shall tolerate " + "errors.");

      } else {

        Vector theFaultyPIUsLockedBeforeUpgrade = getFaultyPIUsLockedBeforeUpgrade();
        Vector theNonSupportedPIUsLockedBeforeUpgrade = getNonSupportedPIUsLockedBeforeUpgrade();
        Vector theFaultyPIUsLockedByUpgrade = getFaultyPIUsLockedByUpgrade();
        Vector theNonSupportedPIUsLockedByUpgrade = getNonSupportedPIUsLockedByUpgrade();

        // Any non-empty PIU list turns on tolerate errors even when the UCF does not ask for it.
        // These getters need a client, or they return empty Vectors.
        if (theFaultyPIUsLockedBeforeUpgrade.size() > 0 || theNonSupportedPIUsLockedBeforeUpgrade.size() > 0
            || theFaultyPIUsLockedByUpgrade.size() > 0 || theNonSupportedPIUsLockedByUpgrade.size() > 0) {

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "getTolerateErrors()",
                new StringBuffer()
                    .append(
                        "There are no PIUs defined in the UCF that shall tolerate "
                            + "errors but there are other PIUs that shall tolerate errors.")
                    .append("\n\ttheFaultyPIUsLockedBeforeUpgrade: " + theFaultyPIUsLockedBeforeUpgrade)
                    .append("\n\ttheNonSupportedPIUsLockedBeforeUpgrade: " + theNonSupportedPIUsLockedBeforeUpgrade)
                    .append("\n\ttheFaultyPIUsNotLocked: " + theFaultyPIUsLockedByUpgrade)
                    .append("\n\ttheNonSupportedPIUsNotLocked: " + theNonSupportedPIUsLockedByUpgrade).toString());

          tolerateErrors = true; // Some PIU shall tolerate being faulty and/or not supported.

        } else {

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "getTolerateErrors()",
                new StringBuffer().append(
                    "There are no PIUs that shall be fault tolerant i.e. "
                        + "neither defined in the UCF nor not supported, faulty r operational but locked.")
                    .append("\n\ttheFaultyPIUsLockedBeforeUpgrade: " + theFaultyPIUsLockedBeforeUpgrade)
                    .append("\n\ttheNonSupportedPIUsLockedBeforeUpgrade: " + theNonSupportedPIUsLockedBeforeUpgrade)
                    .append("\n\ttheFaultyPIUsNotLocked: " + theFaultyPIUsLockedByUpgrade)
                    .append("\n\ttheNonSupportedPIUsNotLocked: " + theNonSupportedPIUsLockedByUpgrade).toString());
        }
      }

      return tolerateErrors;

    } catch (Exception anyException) {

      Trace.error(getClass(), "getTolerateErrors()", new StringBuffer().append(
          "Failed to find out the tolerate error mode due to an " + "exception was caught.").append(
          "\n\tException data: " + anyException.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append("getTolerateErrors()\n\t").append(
          "Failed to find out the tolerate error mode due to an " + "exception was caught.").append(
          "\n\tException data: " + anyException.toString()).toString());
    }
  }

  /**
   * Getter for the objects that represent the upgrade sequence element in the UCF.
   * 
   * @return UpgradeSequenceProxyInterface.
   */
  public UpgradeSequenceProxyInterface getUpgradeSequenceProxyInterface() {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getUpgradeSequenceProxyInterface()");

    return myUpgradeSequenceProxyInterface;
  }

  /**
   * Will set the node to normal execution behaviour as default after the upgrade execution state.
   * 
   * @param anExecutedStepLabel Last executed step during the upgrade session.
   * @exception UpgradeRejectedException Upgrade failed to go back to normal execution mode for any reason.
   */
  public void normalExecutionMode(String anExecutedStepLabel) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, new StringBuffer().append(
          "normalExecutionMode(String anExecutedStepLabel)\n\t")
          .append("anExecutedStepLabel: " + anExecutedStepLabel).toString());

    Trace.suTestLog(getClass(), "normalExecutionMode(String anExecutedStepLabel)", "Entering normal execution mode");

    try {

      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.ProgressInformation, new EnteringNormalModeInformation(this));

      // The new JVM classpath is generated before the node-level reset. If it fails,
      // setNormalExecutionMode is not reached.
      new JvmUpdateHandler().generateAndSetNewJvmClasspath("New", myUpgradeClientInterface);
      setNormalExecutionMode();

    } catch (Exception anyException) {

      Trace.error(getClass(), "normalExecutionMode()", new StringBuffer().append(
          "The preparation of normal execution mode  failed for " + "any reason.").append(
          "\n\tException reason: " + anyException).toString(), anyException);

      throw new UpgradeRejectedException(new StringBuffer().append("normalExecutionMode()\n\t").append(
          "Upgrade failed to go back to normal execution mode for any " + "reason.").append(
          "\n\tException reason: " + anyException.toString()).toString());

    } finally {

      // The upgrade execution session is completed and the data related to the upgrade can be deleted.
      cleanup();
    }

  }

  /**
   * Will change to normal execution mode.
   */
  public void requestNormalExecutionMode() {

    Trace.suTestLog(getClass(), "requestNormalExecutionMode( )", "Entering normal execution mode");

    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
        new EnteringNormalModeInformation(this));

    // Unlike normalExecutionMode, this skips the classpath update and the cleanup, and it never
    // throws a rejection.
    setNormalExecutionMode();
  }

  /**
   * Called by both ways back to normal mode. It never throws for a failed proxy answer and only
   * logs it.
   */
  private void setNormalExecutionMode() {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "setNormalExecutionMode( )");

    // Clear rollback actions.
    myOsaUPI_Proxy.sendOsaUpiResetRollbackReq();

    // Set back the error escalation mode that has been changed during execution of the upgrade to
    // value 0 (NORMAL).
    if (sendOsaUpiChangeErrorEscalation(0) == false)
      Trace.error(getClass(), "normalExecutionMode()", "Failed to set back the error escalation mode to NORMAL.");

    // Clear the Upgrade Supervision Timer i.e. set the timer value to 0.
    if (myOsaUPI_Proxy.sendOsaUpiSetSuperTimerReq(0L) == false)
      Trace.error(getClass(), "requestNormalExecutionMode()", "Failed to stop the upgrade supervision timer.");

  }

  /**
   * triggerIndication receives all types of triggers ocurring in the Upgrade Management Service.
   * 
   * @param aMaster Refers to the source of the trigger i.e. the Upgrade Management Service.
   * @param aTriggerName Trigger type.
   * @return false if the handling of the trigger failed, otherwise true.
   */
  public boolean triggerIndication(UpgradeMaster aMaster, String aTriggerName) {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)",
          new StringBuffer().append("aMaster: " + aMaster).append("\n\taTriggerName: " + aTriggerName).toString());

    try {

      // Trigger type 'INITIATE' => update the other loader name information.
      if (aTriggerName.equalsIgnoreCase("INITIATE")) {
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)",
              "Updating other loader name information.");

        // On INITIATE the OtherLoaderType and OtherLoaderName MOs are always written.
        updateOtherLoaderNames();
      }
      // Trigger type 'CONVERT' => let the SystemUpgrade converter store its conversion information in a DB table.
      else if (aTriggerName.equalsIgnoreCase("CONVERT")) {
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)", "Creating SU convert table.");

        // The conversion table must exist before FINISH, because FINISH deletes it.
        createSuConvertTable(ConverterState.UPGRADE);
      }
      // Trigger type 'EXECUTE' => update the web server paths and the MO Managed Element.
      else if (aTriggerName.equalsIgnoreCase("EXECUTE")) {
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)", "Updating web server paths.");
        // Web server paths are updated before the Managed Element product data. A failure in the
        // first step skips the second.
        updateWebServerPaths();

        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)", "Updating product data in MO Managed Element.");
        // Write the new product number and revision to MO Managed Element.
        updateManagedElementMO();

      }
      // Trigger type 'FINISH' => update the OtherLoaderNames and the Repertoire MOs and delete the
      // temporary DB tables created for the SystemUpgrade converter.
      else if (aTriggerName.equalsIgnoreCase("FINISH")) {
        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)", "Updating OtherLoaderNames.");

        // On FINISH, false writes the loader MOs only where none exist yet, so values written on
        // INITIATE are kept.
        updateOtherLoaderNames(false);
        // Repertoire MOs are updated before the converter tables are deleted. If the update fails,
        // the tables are left in place.
        updateRepertoireMos();

        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)",
              "Deleting temporary DB tables used by SystemUpgrade converter.");

        deleteSuConvertTables();

      }

      return true;

    } catch (UpgradeRejectedException anUpgradeRejectedException) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "triggerIndication(UpgradeMaster aMaster, String aTriggerName)",
            new StringBuffer().append(
                "UpgradeRejectedException during execution of the received"
                    + " trigger type.\n\t")
                .append("Exception message: " + anUpgradeRejectedException.getMessage())
                .append("\n\taMaster: " + aMaster)
                .append("\n\taTriggerName: " + aTriggerName)
                .append("\n\tException: " + anUpgradeRejectedException.toString()).toString());

      return false;

    } catch (Throwable aThrowable) {

      Trace.error(getClass(), "triggerIndication(UpgradeMaster aMaster, String aTriggerName)", new StringBuffer().append(
          "Throwable during execution of the received" + " trigger type.\n\t")
          .append("Throwable message: " + aThrowable.getMessage())
          .append("\n\taMaster: " + aMaster)
          .append("\n\taTriggerName: " + aTriggerName)
          .append("\n\tException: " + aThrowable.toString()).toString(), aThrowable);

      return false;
    }

  }

  /**
   * Will change to upgrade execution mode.
   * 
   * @param anUpgradePackageProductNumber Product number of the upgrade package used during the installation.
   * @param anUpgradePackageProductRevision Product revision of the upgrade package used during the installation.
   * @param anUpgradePackageControlFile Path to the Upgrade Control File.
   * @param aStepLabel The PIUs are only locked when this is null or empty.
   * @param aSequenceLabel Label used when collecting the repertoire names that shall tolerate errors.
   * @exception UpgradeRejectedException The preparation of upgrade execution failed for any reason.
   */
  public void upgradeExecutionMode(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision,
      File anUpgradePackageControlFile, String aStepLabel, String aSequenceLabel) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(
          getClass(),
          20,
          "upgradeExecutionMode(String anUpgradePackageProductNumber, "
              + "String anUpgradePackageProductRevision, "
              + "File anUpgradePackageControlFile, " + "String aStepLabel)",
          new StringBuffer().append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
              .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
              .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
              .append("\n\taStepLabel: " + aStepLabel).toString());

    try {

      Trace.suTestLog(getClass(), "upgradeExecutionMode(String anUpgradePackageProductNumber, "
          + "String anUpgradePackageProductRevision, " + "File anUpgradePackageControlFile, String aStepLabel)",
          "Entering upgrade execution mode");

      ProgressInformationHandler.instance().firePropertyChange(
          NotifyingSystemUpgradePropertyName.ProgressInformation, new EnteringUpgradeModeInformation(this));

      // Set the upgrade supervision timer unless the handler reports that it is already set.
      UpgradeSupervisionTimerHandler anUpgradeSupervisionTimerHandler =
          myUpgradeClientInterface.getUpgradeSupervisionTimerHandler();

      if (anUpgradeSupervisionTimerHandler != null) {

        // If the handler is still trying to set the timer, it is stopped so that only this object
        // sends the request. If it has stopped trying and the timer is already set, no new request
        // is sent.
        if (anUpgradeSupervisionTimerHandler.getAttemptsToSetUpgradeSupervisionTimer()) {

          // Stop further attempts of the handler and set the timer here.
          anUpgradeSupervisionTimerHandler.stopAttempts();
          setUpgradeSupervisionTimer();

        } else if (anUpgradeSupervisionTimerHandler.isTimerSet() == false) {

          setUpgradeSupervisionTimer();
        }

      } else {

        setUpgradeSupervisionTimer();
      }

      // Handler not longer needed
      myUpgradeClientInterface.setUpgradeSupervisionTimerHandler(null);

      // Locks nothing and saves nothing unless aStepLabel is null or empty. When a step label is
      // given, the client's PIU lists stay as they were.
      lockingOfPIUs(anUpgradePackageProductNumber, anUpgradePackageProductRevision, anUpgradePackageControlFile,
          aStepLabel);

      // Set the infrastructure to be aware of which slots that must be fault tolerant.
      setErrorEscalation(aSequenceLabel);

    } catch (UpgradeRejectedException anUpgradeRejectedException) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "upgradeExecutionMode(String anUpgradePackageProductNumber, "
                + "String anUpgradePackageProductRevision, "
                + "File anUpgradePackageControlFile, " + "String aStepLabel)", new StringBuffer()
            .append(
                "The preparation of upgrade execution mode failed while collecting "
                    + "slots that are connected to repertoire names in UCF that shall ")
            .append("tolerate errors during an upgrade.\n\t")
            .append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
            .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
            .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
            .append("\n\taStepLabel: " + aStepLabel)
            .append("\n\tUpgradeRejectedException reason: " + anUpgradeRejectedException.toString()).toString());
      // UpgradeRejectedException is rethrown as it is, so the more general handler below does not
      // wrap it again.
      throw anUpgradeRejectedException;

    } catch (Exception anyException) {

      Trace.error(
          getClass(),
          "upgradeExecutionMode(String anUpgradePackageProductNumber, "
              + "String anUpgradePackageProductRevision, "
              + "File anUpgradePackageControlFile, " + "String aStepLabel)",
          new StringBuffer().append(
              "The preparation of upgrade execution mode failed for any " + "reason.\n\t")
              .append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
              .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
              .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
              .append("\n\taStepLabel: " + aStepLabel).append("\n\tException reason: " + anyException.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "upgradeExecutionMode(String anUpgradePackageProductNumber, "
              + "String anUpgradePackageProductRevision, "
              + "File anUpgradePackageControlFile, " + "String aStepLabel)\n\t")
          .append("The preparation of upgrade failed for any reason.\n\t")
          .append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
          .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
          .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
          .append("\n\taStepLabel: " + aStepLabel).append("\n\tException reason: " + anyException.toString()).toString());
    }

  }

  /**
   * Updates the repertoire MOs from the UCF unless the SU_2 version is supported.
   * 
   * @throws UpgradeRejectedException if anything goes wrong.
   */
  private void updateRepertoireMos() throws UpgradeRejectedException {

    try {

      RepertoireMO_HandlerInterface theHandler = ServiceFinder.getRepertoireMO_HandlerInterface();

      // With SU_2 supported the repertoire MOs are left untouched, and the UCF is not parsed
      // again.
      if (theHandler.isSU_VersionSupported("SU_2"))
        // No repertoire update is needed when SU_2 is supported.
        return;

      if (Trace.valid(getClass(), 20))
        Trace.debug(getClass(), 20, "updateRepertoireMos()", "Repertoire MOs are updated.");

      String setRepertoires = "setPiuTypeLoadListsInRepertoires";
      Vector nothingRequired = new Vector();
      theHandler = ServiceFinder.getRepertoireMO_HandlerInterface();
      // The UCF is parsed again with a SAX driver. The handler calls the repertoire setter for the
      // elements it supports.
      Parser theParser = ParserFactory.makeParser("com.microstar.xml.SAXDriver");
      ConfigSupportMoSAXdh theCfgHandler = new ConfigSupportMoSAXdh(setRepertoires, nothingRequired, theHandler);
      theParser.setDocumentHandler(theCfgHandler);
      // Any I/O or parse failure is caught as a Throwable below and becomes an
      // UpgradeRejectedException.
      FileReader reader = new FileReader(myUpgradeControlFile);
      theParser.parse(new InputSource(reader));

    } catch (Throwable any) {

      Trace.error(this.getClass(), "updateRepertoireMos()", new StringBuffer().append(
          "Throwable caught during execution of the received" + " trigger type.\n\tThrowable: ").append(any).toString(), any);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "Throwable caught during execution of the update of the " + "repertoire MOs.\n\tThrowable: ").append(any).toString());
    }

  }

  /**
   * Will set the active OtherLoaderType(s) and OtherLoaderName(s) from the other load modules in the UCF.
   * 
   * @param anIsTableToBeRemovedAtCompletion If true the OtherLoaderType and OtherLoaderName MOs are always set. If
   *    false they are only set when no such MOs exist yet.
   * @throws UpgradeRejectedException If anything goes wrong.
   */
  public void updateOtherLoaderNames(boolean anIsTableToBeRemovedAtCompletion) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "updateOtherLoaderNames(boolean anIsTableToBeUpdated)",
          new StringBuffer().append("\n\tanIsTableToBeUpdated: " + anIsTableToBeRemovedAtCompletion).toString());

    try {

      // Get the other load modules from the UCF.
      Collection theLMs = new ActiveOtherLMsHelper().getOtherLMs(myUpgradeClientInterface, myUpgradeControlFile);

      ActiveOtherLMsMO_HandlerInterface theActiveOtherMO = ServiceFinder.getActiveOtherLMsMO_HandlerInterface();

      // true always overwrites both MO sets. false writes each set only if it is null or empty,
      // and checks the two sets separately.
      if (anIsTableToBeRemovedAtCompletion) {

        theActiveOtherMO.setActiveOtherLoaderTypeLoadModules(theLMs);
        // Now add the OtherLoaderNames.
        theActiveOtherMO.setActiveOtherLoaderNameLoadModules(theActiveOtherMO.getOtherLoaderNameMOs(theLMs),
            anIsTableToBeRemovedAtCompletion);

      } else {

        // Only set the OtherLoaderType MOs if none exist yet.
        ManagedObject[] existingOtherLoaderTypeMOs = theActiveOtherMO.getOtherLoaderTypeContents(null);

        // A null result and an empty array are both treated as "no MOs yet".
        if (existingOtherLoaderTypeMOs == null || existingOtherLoaderTypeMOs.length == 0)
          theActiveOtherMO.setActiveOtherLoaderTypeLoadModules(theLMs);

        // Now do the same for the OtherLoaderName MOs.
        ManagedObject[] existingOtherLoaderNameMOs = theActiveOtherMO.getOtherLoaderNameContents(null);

        if (existingOtherLoaderNameMOs == null || existingOtherLoaderNameMOs.length == 0)
          theActiveOtherMO.setActiveOtherLoaderNameLoadModules(theActiveOtherMO.getOtherLoaderNameMOs(theLMs),
              anIsTableToBeRemovedAtCompletion);
      }

    } catch (MoAccessException moAccess) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "updateOtherLoaderNames()",
            new StringBuffer().append("MoAccessException caught during execution of the " + "update of the other loader name information.\n\t")
                .append("MoAccessException: " + moAccess).toString());

      throw new UpgradeRejectedException(new StringBuffer().append("MoAccessException caught during execution of " + "the update of the other loader name information.\n\t")
          .append("MoAccessException: " + moAccess).toString());

    } catch (Throwable any) {

      Trace.error(this.getClass(), "updateOtherLoaderNames()", new StringBuffer().append(
          "Throwable caught during execution of the received" + " trigger type.\n\tThrowable: ").append(any).toString(), any);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "Throwable caught during execution of the update of the other " + "loader name information.\n\tThrowable: ").append(any).toString());
    }

  }

  /**
   * Convenience method that always sets the OtherLoaderType(s) and OtherLoaderName(s).
   * 
   * @throws UpgradeRejectedException If anything goes wrong.
   */
  private void updateOtherLoaderNames() throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "updateOtherLoaderNames()");

    updateOtherLoaderNames(true);
  }

  /**
   * Returns a Vector containing all PlugInUnits that are not connected to any Slot.
   * 
   * @return a Vector containing all PlugInUnits that are not connected to any Slot.
   */
  private Vector getNotConnectedPIUs() throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "getNotConnectedPIUs( )");

    // An empty result means every PIU sits in a slot that appears in some slot list.
    Vector theNotConnectedPIUs = new Vector(1);

    try {

      PIU_MO_HandlerInterface tehPIU_MO_Handler = ServiceFinder.getPIU_MO_HandlerInterface();
      Collection thePIUs = tehPIU_MO_Handler.getAllPIU_MOs();

      // Get contents of all slot lists.
      Collection theAllDocks = ServiceFinder.getSwAllocationMO_HandlerInterface().getContentsOfAllSlotLists();

      Iterator theIterator = thePIUs.iterator();
      SlotMoSU_Access thePIU_Slot = null;
      PlugInUnitMoSU_Access thePIU_MO = null;

      while (theIterator.hasNext()) {

        thePIU_MO = (PlugInUnitMoSU_Access) theIterator.next();

        // Get the slot to which the PIU is connected.
        thePIU_Slot = tehPIU_MO_Handler.getSlotMO(thePIU_MO);

        // If none of the slot lists contains the Slot found then it is a PIU not connected.
        if (theAllDocks.contains(thePIU_Slot) == false)
          theNotConnectedPIUs.add(thePIU_MO);
      }

      return theNotConnectedPIUs;

    } catch (MoAccessException anException) {

      Trace.error(getClass(), "getNotConnectedPIUs( )", new StringBuffer().append("MoAccessException caught: \n\t").append(
          "MoAccessException: " + anException.toString()).toString(), anException);

      throw new UpgradeRejectedException(new StringBuffer().append("getNotConnectedPIUs( )\n\t").append("MoAccessException caught: \n\t").append(
          "MoAccessException: " + anException.toString()).toString());

    } catch (Throwable anThrowable) {

      Trace.error(this.getClass(), "getNotConnectedPIUs( )", new StringBuffer().append("Throwable caught: \n\t").append("Throwable: " + anThrowable.toString()).toString(), anThrowable);

      throw new UpgradeRejectedException(new StringBuffer().append("getNotConnectedPIUs( )\n\t").append("Throwable caught: \n\t").append(
          "Throwable: " + anThrowable.toString()).toString());
    }

  }

  /**
   * Collects the non supported, faulty, operational and not connected PIUs, gets their lock information and saves it
   * in the upgrade client.
   * 
   * @param anUpgradePackageProductNumber Product number of upgrade package that shall be installed.
   * @param anUpgradePackageProductRevision Product revision of upgrade package that shall be installed.
   * @param anUpgradePackageControlFile the Upgrade Control File.
   * @param aStepLabel Nothing is done unless this is null or empty.
   * @exception UpgradeRejectedException The preparation of upgrade failed with exception handling.
   */
  private void lockingOfPIUs(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, File anUpgradePackageControlFile, String aStepLabel)
      throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)",
          new StringBuffer().append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
              .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
              .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
              .append("\n\taStepLabel: " + aStepLabel).toString());

    try {

      // The PIUs are only handled when no step label is given.
      if (aStepLabel == null || aStepLabel.equals("")) {

        UpgradeablePIU_HandlerInterface theUpgradeablePIU_Handler = ServiceFinder.getUpgradeablePIU_HandlerInterface();

        // Get the PIUs that are not supported by the UCF.
        Vector theNonSupportedPIUs =
            theUpgradeablePIU_Handler.collectNonSupportedPIUs(anUpgradePackageControlFile.getAbsolutePath(),
                anUpgradePackageProductNumber, anUpgradePackageProductRevision);

        // Collect faulty and operational PIUs.
        Vector theNonOperationalPIUs = theUpgradeablePIU_Handler.collectNonOperationalPIUs();

        Vector theOperationalPIUs = theUpgradeablePIU_Handler.collectOperationalPIUs();
        // Not connected PIUs are those whose slot is missing from every SwAllocation slot list.
        // They are later treated as non supported PIUs locked by the upgrade.
        Vector theNotConnectedPIUs = getNotConnectedPIUs();

        // Get the lock information for each category of PIUs.
        LockPIUsInformation theNonSupportedLockPIUsInformation =
            theUpgradeablePIU_Handler.getPIUsLockInformation(theNonSupportedPIUs);

        LockPIUsInformation theFaultyLockPIUsInformation =
            theUpgradeablePIU_Handler.getPIUsLockInformation(theNonOperationalPIUs);

        LockPIUsInformation theOperationalLockPIUsInformation =
            theUpgradeablePIU_Handler.getPIUsLockInformation(theOperationalPIUs);

        // This check comes after all collection work. A missing client therefore rejects the
        // upgrade only after the handlers have been queried.
        if (myUpgradeClientInterface == null) {

          Trace.error(getClass(), "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)",
              new StringBuffer()
                  .append(
                      "Could not save the PIU's that was locked (or already was locked) by the upgrade logic "
                          + "due to the PIUs where either not supported or faulty.")
                  .append("\n\tThe upgrade is aborted.")
                  .append("\n\tanUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
                  .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
                  .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
                  .append("\n\taStepLabel: " + aStepLabel).toString());

          throw new UpgradeRejectedException(new StringBuffer().append(
              "Could not save the PIU's that was locked (upgradeClientInterface== null) "
                  + "by the upgrade logic due to the PIUs where either not supported or faulty.")
              .append("\n\tThe upgrade is aborted.")
              .append("\n\tanUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
              .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
              .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
              .append("\n\taStepLabel: " + aStepLabel).toString());
        }

        if (Trace.valid(getClass(), 22))
          Trace.debug(getClass(), 22, "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)",
              new StringBuffer()
                  .append(
                      "Saving information about locked PIUs to be used when cleaning up "
                          + "when upgrade is finished.").append(
                      "\n\ttheNonSupportedLockPIUsInformation: "
                          + theNonSupportedLockPIUsInformation)
                  .append(
                      "\n\ttheOperationalLockPIUsInformation: "
                          + theOperationalLockPIUsInformation)
                  .append("\n\ttheFaultyLockPIUsInformation: " + theFaultyLockPIUsInformation)
                  .append("\n\ttheNotConnectedPIUs: " + theNotConnectedPIUs).toString());

        // Merge faulty PIUs locked before upgrade and operational PIUs locked before upgrade.
        Vector theFaultyPIUsLockedBeforeUpgrade = new Vector();
        // The faulty "locked before upgrade" list also receives operational PIUs that were already
        // locked, so both become fault tolerant.
        theFaultyPIUsLockedBeforeUpgrade.addAll(theFaultyLockPIUsInformation.getPIUsLockedBeforeUpgrade());
        theFaultyPIUsLockedBeforeUpgrade.addAll(theOperationalLockPIUsInformation.getPIUsLockedBeforeUpgrade());

        // Merge non supported PIUs not locked before upgrade and not connected PIUs.
        Vector theNonSupportedPIUsLockedByUpgrade = new Vector();
        // The non supported "locked by upgrade" list is made of non supported PIUs that were not
        // yet locked plus all not connected PIUs.
        theNonSupportedPIUsLockedByUpgrade.addAll(theNonSupportedLockPIUsInformation.getPIUsNotLocked());
        theNonSupportedPIUsLockedByUpgrade.addAll(theNotConnectedPIUs);

        myUpgradeClientInterface.setFaultyPIUsLockedBeforeUpgrade(theFaultyPIUsLockedBeforeUpgrade);

        // Faulty PIUs that were not locked before the upgrade.
        myUpgradeClientInterface.setFaultyPIUsLockedByUpgrade(theFaultyLockPIUsInformation.getPIUsNotLocked());

        // Set non-supported.
        myUpgradeClientInterface.setNonSupportedPIUsLockedBeforeUpgrade(theNonSupportedLockPIUsInformation.getPIUsLockedBeforeUpgrade());

        // Non supported PIUs that were not locked before the upgrade, and the not connected PIUs.
        myUpgradeClientInterface.setNonSupportedPIUsLockedByUpgrade(theNonSupportedPIUsLockedByUpgrade);
      }

    } catch (UpgradeablePIU_HandlerException theUpgradeablePIU_HandlerException) {

      Trace.error(getClass(), "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)",
          new StringBuffer().append("UpgradeablePIU_HandlerException exception caught: \n\t")
              .append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
              .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
              .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
              .append("\n\taStepLabel: " + aStepLabel)
              .append("\n\tException: " + theUpgradeablePIU_HandlerException.toString()).toString(),
          theUpgradeablePIU_HandlerException);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)\n\t")
          .append("UpgradeablePIU_HandlerException exception caught: \n\t")
          .append("anUpgradePackageProductNumber: " + anUpgradePackageProductNumber)
          .append("\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision)
          .append("\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile))
          .append("\n\taStepLabel: " + aStepLabel)
          .append("\n\tException: " + theUpgradeablePIU_HandlerException.toString()).toString());

    } catch (Exception anyException) {

      Trace.error(getClass(), "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)", new StringBuffer().append(
          "Exception caught: \n\t").append(
          "anUpgradePackageProductNumber: " + anUpgradePackageProductNumber).append(
          "\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision).append(
          "\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile)).append(
          "\n\taStepLabel: " + aStepLabel).append(
          "\n\tException: " + anyException.toString()).toString(), anyException);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "lockingOfPIUs(UpgradeRequestEvent anUpgradeRequestEvent)\n\t").append(
          "Exception exception caught: \n\t").append(
          "anUpgradePackageProductNumber: " + anUpgradePackageProductNumber).append(
          "\n\tanUpgradePackageProductRevision: " + anUpgradePackageProductRevision).append(
          "\n\tanUpgradePackageControlFile: " + SuLib.toString(anUpgradePackageControlFile)).append(
          "\n\taStepLabel: " + aStepLabel).append(
          "\n\tException: " + anyException.toString()).toString());
    }

  }

  /**
   * Sends the error escalation request, retrying up to 300 times with 2 seconds interval.
   * 
   * @param anErrorEscalationValue Normal = 0 or InstantRollback = 1.
   * @return true if a successful set request could be made. False means that the upgrade could not set the requested
   *    mode.
   */
  private boolean sendOsaUpiChangeErrorEscalation(int anErrorEscalationValue) {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "sendOsaUpiChangeErrorEscalation (int anErrorEscalationValue)",
          new StringBuffer().append("\n\tanErrorEscalationValue: " + anErrorEscalationValue).toString());

    // The first attempt is made without delay. Retries follow only if it fails, so in the worst
    // case there are 301 sends over about 600 seconds.
    if (myOsaUPI_Proxy.sendOsaUpiChangeErrorEscReq(anErrorEscalationValue) == true)
      return true;

    Trace.log1(getClass(), "sendOsaUpiChangeErrorEscalation(int anErrorEscalationValue)", new StringBuffer().append(
        "Failed to set the upgrade error escalation.\n\t").append(
        "Will retry up to 300 times with 2 seconds intervall.\n\t").append(
        "anErrorEscalationValue: " + anErrorEscalationValue).toString());

    // Each retry waits 2 seconds first. 300 retries give about 600 seconds before giving up with
    // false.
    for (int k = 0; k < 300; k++) {

      Trace.log1(getClass(), "sendOsaUpiChangeErrorEscalation(int anErrorEscalationValue)", new StringBuffer().append(
          "Waiting 2 seconds before re-trying (").append((k + 1) + ").").toString());

      TimeHandler.sleepShort(2000L);

      if (myOsaUPI_Proxy.sendOsaUpiChangeErrorEscReq(anErrorEscalationValue) == true) {

        Trace.log1(getClass(), "sendOsaUpiChangeErrorEscalation(int anErrorEscalationValue)",
            "Successfully set of the upgrade error escalation.");
        return true;
      }

    }

    Trace.error(getClass(), "sendOsaUpiChangeErrorEscalation(int anErrorEscalationValue)",
        "Failed to set the upgrade error escalation (will not try anymore...).");

    return false;

  }

  /**
   * Informs the UPI proxy about the slots that shall tolerate errors during the upgrade and sets the node-wide error
   * escalation mode.
   * 
   * @param aStepLabel Label used when collecting the repertoire names that shall tolerate errors.
   * @exception UpgradeRejectedException The preparation of upgrade failed while collecting the slots that shall
   *    tolerate errors or while informing the UPI proxy about them.
   */
  private void setErrorEscalation(String aStepLabel) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "setErrorEscalation()");

    try {

      // Get the list of repertoire names in UCF that shall tolerate faulty PIUs during an upgrade.
      Vector theRepertoireNamesForTolerateErrors =
          myUpgradeSequenceProxyInterface.getRepertoireNamesForTolerateErrors(
              myRepertoireReplacementsProxyInterface, aStepLabel);

      // Get the slots that are connected to the repertoire names in UCF that shall tolerate faulty PIUs during an
      // upgrade.
      Vector theTolerateErrorsSlotsForRepertoireNames =
          ServiceFinder.getSwAllocationMO_HandlerInterface().getConnectedSlots(theRepertoireNamesForTolerateErrors, null);

      if (theTolerateErrorsSlotsForRepertoireNames.size() > 0) {

        // The slots are printed only at trace level 20; the list itself is used below whatever the
        // level.
        if (Trace.valid(getClass(), 20)) {

          Trace.debug(
              getClass(),
              20,
              "setErrorEscalation()",
              new StringBuffer()
                  .append(
                      "Following slots shall tolerate errors during an upgrade "
                          + "(pointed out by repertoire names)")
                  .append("theTolerateErrorsSlotsForRepertoireNames: " + theTolerateErrorsSlotsForRepertoireNames)
                  .append("\n\ttheRepertoireNamesForTolerateErrors: " + theRepertoireNamesForTolerateErrors)
                  .toString());

          Enumeration theTolerateErrorsSlotsForRepertoireNamesEnumeration = theTolerateErrorsSlotsForRepertoireNames.elements();

          while (theTolerateErrorsSlotsForRepertoireNamesEnumeration.hasMoreElements())
            Trace.debug(getClass(), 20, "setErrorEscalation(aStepLabel)",
                new StringBuffer()
                    .append(
                        "Following slots shall tolerate errors during an upgrade "
                            + "(pointed out by repertoire names)")
                    .append(
                        "theTolerateErrorsSlotsForRepertoireNames: "
                            + theTolerateErrorsSlotsForRepertoireNamesEnumeration.nextElement()).toString());
        }
      }

      // Get the slots whose upgrade group type shall tolerate errors.
      Vector theUpgradeGroupTypeNamesForTolerateErrors = myUpgradeSequenceProxyInterface.getUpgradeGroupTypeNamesForTolerateErrors();

      Vector theSlotsWithUpgradeGroupTypeNames =
          ServiceFinder.getSlotMO_HandlerInterface().getSlotsWithUpgradeGroupTypeNames(theUpgradeGroupTypeNamesForTolerateErrors);

      // Inform the UPI proxy about all slots that shall tolerate errors during the upgrade.
      setTolerateErrorModeForSlots(theTolerateErrorsSlotsForRepertoireNames,
          theSlotsWithUpgradeGroupTypeNames, collectFaultyAndNotSupportedSlotsToBeFaultTolerant(
              getFaultyPIUsLockedBeforeUpgrade(), getNonSupportedPIUsLockedBeforeUpgrade(),
              getFaultyPIUsLockedByUpgrade(), getNonSupportedPIUsLockedByUpgrade()));

      // Check if node-wide tolerate errors handling has been selected.
      if (myUpgradeSequenceProxyInterface.getTolerateErrorsForNode() == true) {

        if (Trace.valid(getClass(), 22))
          Trace.debug(getClass(), 22, "setErrorEscalation()", "Requested error escalation mode: TolerateErrors");

        // Request error escalation value 0.
        if (sendOsaUpiChangeErrorEscalation(0) == true) {

          if (Trace.valid(getClass(), 22))
            Trace.debug(getClass(), 22, "setErrorEscalation()", "Error escalation mode has been set to: TolerateErrors");

        } else {

          Trace.error(getClass(), "setErrorEscalation()", "Failed to set the 'Error escalation mode' to value '"
              + "TolerateErrors'.\n\t" + "The upgrade proceeds its execution anyway.");
        }

      } else {

        if (Trace.valid(getClass(), 22))
          Trace.debug(getClass(), 22, "setErrorEscalation()", "Error escalation mode: InstantRollback");

        // Request error escalation value 1 i.e. instant rollback.
        if (sendOsaUpiChangeErrorEscalation(1) == false) {

          Trace.error(getClass(), "setErrorEscalation()", "Failed to set the 'Error escalation mode' to value '"
              + "InstantRollback'.\n\t" + "The upgrade proceeds its execution anyway.");
        }

      }

    } catch (SwAllocationMO_HandlerException aSwAllocationMO_HandlerException) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(
            getClass(),
            22,
            "setErrorEscalation()",
            new StringBuffer()
                .append(
                    "The preparation of upgrade failed while collecting "
                        + "slots that are connected to repertoire names in UCF that shall "
                        + "tolerate errors during an upgrade.\n\t")
                .append("SwAllocationMO_HandlerException reason: " + aSwAllocationMO_HandlerException.toString())
                .toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "The preparation of upgrade failed while collecting slots that are "
              + "connected to repertoire names in UCF that shall tolerate errors during an "
              + "upgrade.\n\t").append(
          "SwAllocationMO_HandlerException reason: " + aSwAllocationMO_HandlerException.toString())
          .toString());

    } catch (SlotMO_HandlerException aSlotMO_HandlerException) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "setErrorEscalation()", new StringBuffer().append(
            "The preparation of upgrade failed while collecting slots that shall tolerate "
                + "errors during an upgrade.\n\t").append(
            "SlotMO_HandlerException reason: " + aSlotMO_HandlerException.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "The preparation of upgrade failed while collecting slots that shall tolerate "
              + "errors during an upgrade.\n\t").append(
          "SlotMO_HandlerException reason: " + aSlotMO_HandlerException.toString()).toString());

    } catch (Exception anyException) {

      Trace.error(getClass(), "setErrorEscalation()", new StringBuffer().append(
          "The preparation of upgrade failed while collecting slots that shall tolerate "
              + "errors during an upgrade.\n\t").append(
          "Exception reason: " + anyException.toString()).toString(), anyException);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "The preparation of upgrade failed while collecting slots that shall tolerate "
              + "errors during an upgrade.\n\t").append(
          "Exception reason: " + anyException.toString()).toString());
    }

  }

  /**
   * Sends the slots that shall tolerate errors to the UPI proxy, using the signal that the currently supported SU
   * access version provides. Nothing is sent if all Vectors are empty.
   * 
   * @param aSlotsConnectedToRepertoireNames represent SlotMoSU_Access.
   * @param aSlotsWithUpgradeGroupTypeNames represent SlotMoSU_Access.
   * @param aFaultyAndNonSupportedSlots Represent nonOperational PIUs or not supported slots.
   * @exception UpgradeRejectedException could report a MoAccessException or other Throwable.
   */
  private void setTolerateErrorModeForSlots(Vector aSlotsConnectedToRepertoireNames,
      Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20,
          "setTolerateErrorModeForSlots(Vector aSlotsConnectedToRepertoireNames, "
              + "Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots))",
          new StringBuffer().append("aSlotsConnectedToRepertoireNames: " + aSlotsConnectedToRepertoireNames)
              .append("\n\taSlotsWithUpgradeGroupTypeNames: " + aSlotsWithUpgradeGroupTypeNames)
              .append("\n\taFaultyAndNonSupportedSlots: " + aFaultyAndNonSupportedSlots).toString());

    // When there are no slots at all, no signal is sent and the proxy flag is left unchanged.
    if (aSlotsConnectedToRepertoireNames.isEmpty() && aSlotsWithUpgradeGroupTypeNames.isEmpty()
        && aFaultyAndNonSupportedSlots.isEmpty()) {

      return;
    }

    try {

      // SU_2 proxies take PIU FRO ids. Older proxies take ASCI port and switch module number pairs
      // per slot.
      if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_2", myOsaUPI_Proxy)) {

        sendOsaUpi2PiuNoRollbackReq(
            aSlotsConnectedToRepertoireNames, 
            aSlotsWithUpgradeGroupTypeNames,
            aFaultyAndNonSupportedSlots, 
            myOsaUPI_Proxy);
      
      } else {

        sendOsaUpiPiuNoRollbackReq(
            aSlotsConnectedToRepertoireNames, 
            aSlotsWithUpgradeGroupTypeNames,
            aFaultyAndNonSupportedSlots, 
            myOsaUPI_Proxy);
      }

    } catch (Throwable theThrowable) {

      Trace.error(getClass(), "setTolerateErrorModeForSlots(Vector aSlotsConnectedToRepertoireNames, Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots)",
          new StringBuffer().append(
              "The preparation of upgrade failed while trying to indicate the PIUs "
                  + "that shall tolerate errors during an upgrade.\n\t").append(
              "Exception reason: " + theThrowable.toString()).toString(), theThrowable);

      throw new UpgradeRejectedException(new StringBuffer().append("The preparation of upgrade failed while trying to indicate the PIUs "
          + "that shall tolerate errors during an upgrade.\n\t").append("Exception reason: " + theThrowable.toString()).toString());
    }

  }

  /**
   * Sends the ASCI port and switch module numbers of the given slots in the signal 'OsaUpiPiuNoRollbackReq', retrying
   * up to 300 times with 2 seconds interval.
   * 
   * @param aSlotsConnectedToRepertoireNames represent SlotMoSU_Access.
   * @param aSlotsWithUpgradeGroupTypeNames represent SlotMoSU_Access.
   * @param aFaultyAndNonSupportedSlots Represent nonOperational PIUs or not supported slots.
   * @param aUpiProxy the proxy to send the signal to.
   * @throws MoAccessException if the slot data could not be read.
   * @throws UpgradeRejectedException if the signal could not be sent.
   */
  private void sendOsaUpiPiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, OsaUpiProxyAccess aUpiProxy)
      throws MoAccessException {

    Vector tolerateErrorsSlotsAPN_SN_Numbers = new Vector(1);

    // Keys of the slots already added, to avoid duplicates.
    Hashtable theTolerateErrorSlotsAPN_SN_UniqueKeys = new Hashtable();
    SlotMoSU_Access currentSlot = null;
    int anAPN_Number = 0;
    int aSN_Number = 0;

    Enumeration theSlots = aSlotsConnectedToRepertoireNames.elements();

    while (theSlots.hasMoreElements()) {

      currentSlot = (SlotMoSU_Access) theSlots.nextElement();
      anAPN_Number = currentSlot.getAsciPortNumber(null);
      // The parent of every slot in these Vectors must be a Subrack MO. Any other parent throws
      // ClassCastException, which the caller turns into an UpgradeRejectedException.
      aSN_Number = ((SubrackMoSU_Access) currentSlot.getParent()).getSwitchModuleNumber(null);

      // Each combination of APN + SN is a unique key.
      if (theTolerateErrorSlotsAPN_SN_UniqueKeys.put(new StringBuffer()
          .append(new Integer(aSN_Number).toString()).append("_").append(new Integer(anAPN_Number).toString()).toString(), "") == null)
        tolerateErrorsSlotsAPN_SN_Numbers.addElement(new SlotDataAPN_SMN_Container(anAPN_Number, aSN_Number));
    }

    theSlots = aSlotsWithUpgradeGroupTypeNames.elements();

    while (theSlots.hasMoreElements()) {

      currentSlot = (SlotMoSU_Access) theSlots.nextElement();
      anAPN_Number = currentSlot.getAsciPortNumber(null);
      aSN_Number = ((SubrackMoSU_Access) currentSlot.getParent()).getSwitchModuleNumber(null);

      // Each combination of APN + SN is a unique key.
      if (theTolerateErrorSlotsAPN_SN_UniqueKeys.put(new StringBuffer()
          .append(new Integer(aSN_Number).toString()).append("_").append(new Integer(anAPN_Number).toString()).toString(), "") == null)
        tolerateErrorsSlotsAPN_SN_Numbers.addElement(new SlotDataAPN_SMN_Container(anAPN_Number, aSN_Number));
    }

    theSlots = aFaultyAndNonSupportedSlots.elements();

    while (theSlots.hasMoreElements()) {

      currentSlot = (SlotMoSU_Access) theSlots.nextElement();
      anAPN_Number = currentSlot.getAsciPortNumber(null);
      aSN_Number = ((SubrackMoSU_Access) currentSlot.getParent()).getSwitchModuleNumber(null);

      // Each combination of APN + SN is a unique key.
      if (theTolerateErrorSlotsAPN_SN_UniqueKeys.put(new StringBuffer()
          .append(new Integer(aSN_Number).toString()).append("_").append(new Integer(anAPN_Number).toString()).toString(), "") == null)
        tolerateErrorsSlotsAPN_SN_Numbers.addElement(new SlotDataAPN_SMN_Container(anAPN_Number, aSN_Number));
    }

    if (Trace.valid(getClass(), 22))
      Trace.debug(
          getClass(),
          22,
          "sendOsaUpiPiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
              + "Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, "
              + "OsaUpiProxyAccess aUpiProxy)",
          new StringBuffer().append("The following slots shall tolerate errors during an upgrade: " + tolerateErrorsSlotsAPN_SN_Numbers)
              .toString());

    // Retry until the UPI proxy accepts the signal.
    int k = 0;

    // Tries at most 300 times with a 2 second pause after each failure, which is about 600 seconds
    // in the worst case. The shared flag keeps the result of the last attempt.
    while (k < 300) {

      myUPI_ProxyIsUpAndRunning = aUpiProxy.sendOsaUpiPiuNoRollbackReq(tolerateErrorsSlotsAPN_SN_Numbers);

      if (myUPI_ProxyIsUpAndRunning) {

        if (Trace.valid(getClass(), 22)) {

          Trace.debug(
              getClass(),
              22,
              "sendOsaUpiPiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
                  + "Vector aSlotsWithUpgradeGroupTypeNames, "
                  + "Vector aFaultyAndNonSupportedSlots, OsaUpiProxyAccess aUpiProxy)",
              "Signal 'OsaUpiPiuNoRollbackReq' has been sent with result OK");
        }

        return;

      }

      TimeHandler.sleep(2000L);
      k++;
    }

    Trace.error(getClass(), "sendOsaUpiPiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
        + "Vector aSlotsWithUpgradeGroupTypeNames, " + "Vector aFaultyAndNonSupportedSlots, OsaUpiProxyAccess aUpiProxy)",
        new StringBuffer()
            .append("Failed to inform the PIU's (slots) that shall tolerate errors during an upgrade i.e. the signal 'OsaUpiPiuNoRollbackReq' " + "\n\t")
            .append("sent to the OsaUpiProxy returned failure" + "\n\t")
            .append("theSlotsAPN_SMN_Numbers: " + tolerateErrorsSlotsAPN_SN_Numbers)
            .append("\n\ttheSlotsAPN_SMN_Keys: " + theTolerateErrorSlotsAPN_SN_UniqueKeys)
            .append("\n\tThe OsaUpiProxy may not have published itself yet.")
            .append("\n\tAfter waiting (300 * 2 seconds =) 10.").toString());

    // Reaching this point means all 300 attempts failed. The rejection aborts the preparation of
    // upgrade execution mode.
    throw new UpgradeRejectedException(new StringBuffer().append(
        "Failed to inform the PIU's (slots) that shall tolerate errors during an upgrade i.e. the signal 'OsaUpiPiuNoRollbackReq' " + "\n\t")
        .append("sent to the OsaUpiProxy returned failure" + "\n\t")
        .append("theSlotsAPN_SMN_Numbers: " + tolerateErrorsSlotsAPN_SN_Numbers)
        .append("\n\ttheSlotsAPN_SMN_Keys: " + theTolerateErrorSlotsAPN_SN_UniqueKeys).toString());
  }

  /**
   * Sends the FRO ids of the PIUs in the given slots in the signal 'OsaUpi2PiuNoRollbackReq', retrying up to 300 times
   * with 2 seconds interval.
   * 
   * @param aSlotsConnectedToRepertoireNames represent SlotMoSU_Access.
   * @param aSlotsWithUpgradeGroupTypeNames represent SlotMoSU_Access.
   * @param aFaultyAndNonSupportedSlots Represent nonOperational PIUs or not supported slots.
   * @param aUpiProxy the proxy to send the signal to.
   * @throws MoAccessException if the slot data could not be read.
   * @throws UpgradeRejectedException if the signal could not be sent.
   */
  private void sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, OsaUpiProxyAccess aUpiProxy)
      throws MoAccessException {

    // A HashSet is used so that a PIU reached through several slot lists gives only one FRO id.
    HashSet tolerateErrorsPiuFroIds = new HashSet();

    ManagedObject currentSlot = null;

    Enumeration theSlots = aSlotsConnectedToRepertoireNames.elements();

    while (theSlots.hasMoreElements()) {

      currentSlot = (ManagedObject) theSlots.nextElement();
      
      // Only this first list is filtered by type. The other two lists are cast directly, so a
      // non-slot entry there throws ClassCastException.
      if (currentSlot instanceof SlotMoSU_Access) {

        // The lookup runs twice, once to test for null and once to add. Each run walks the slot's
        // children again.
        if (getGenericUpgradeablePiuFroIdentity((SlotMoSU_Access) currentSlot) != null) {

          tolerateErrorsPiuFroIds.add(getGenericUpgradeablePiuFroIdentity((SlotMoSU_Access) currentSlot));

        } else {

          if (Trace.valid(getClass(), 22))
            Trace
                .debug(
                    getClass(),
                    22,
                    "sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, Vector "
                        + "aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, OsaUpiProxyAccess aUpiProxy)",
                    "No possible to add piu froid to list for slot connected to repertoire names, "
                        + "no PIU defined in slot: " + ((SlotMoSU_Access) currentSlot).getLocalDistinguishedName());
        }

        if (Trace.valid(getClass(), 22)) 
          Trace.debug(getClass(), 22, 
              "sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
              + "Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, "
              + "OsaUpiProxyAccess aUpiProxy)",
             
              new StringBuffer()
          .append("ManagedObject in SwAllocations slotList is not instance of SlotMoSU_Access, hence ignored.")
          .append("\n\tManagedObject LDN: " + ((SlotMoSU_Access) currentSlot).getLocalDistinguishedName()).toString());
      }
    }

    theSlots = aSlotsWithUpgradeGroupTypeNames.elements();

    while (theSlots.hasMoreElements()) {

      currentSlot = (SlotMoSU_Access) theSlots.nextElement();

      if (getGenericUpgradeablePiuFroIdentity((SlotMoSU_Access) currentSlot) != null) {

        tolerateErrorsPiuFroIds.add(getGenericUpgradeablePiuFroIdentity((SlotMoSU_Access) currentSlot));

      } else {

        if (Trace.valid(getClass(), 22))
          Trace.debug(getClass(), 22,
          "sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
          + "Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, "
          + "OsaUpiProxyAccess aUpiProxy)",
              "No possible to add piu froid to list tolerateErrorModeForSlots, no PIU defined in slot: "
                  + ((SlotMoSU_Access) currentSlot).getLocalDistinguishedName());
      }
    }

    theSlots = aFaultyAndNonSupportedSlots.elements();

    while (theSlots.hasMoreElements()) {

      currentSlot = (SlotMoSU_Access) theSlots.nextElement();

      // Slots without an upgradeable PIU are skipped here without any trace output.
      if (getGenericUpgradeablePiuFroIdentity((SlotMoSU_Access) currentSlot) != null)
        tolerateErrorsPiuFroIds.add(getGenericUpgradeablePiuFroIdentity((SlotMoSU_Access) currentSlot));
    }

    if (Trace.valid(getClass(), 22)) {

      Trace.debug(getClass(), 22,
          "sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
          + "Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, "
          + "OsaUpiProxyAccess aUpiProxy)",
          new StringBuffer().append("The PIUs with the following FRO id's shall tolerate errors " + "during an upgrade: ").append(tolerateErrorsPiuFroIds.toString())
              .toString());
    }

    // Retry until the UPI proxy accepts the signal.
    int k = 0;

    // Uses the same retry rule as the SU_2-less signal: at most 300 attempts with 2 seconds
    // between them, then a rejection.
    while (k < 300) {

      myUPI_ProxyIsUpAndRunning = aUpiProxy.sendOsaUpi2PiuNoRollbackReq(tolerateErrorsPiuFroIds);

      if (myUPI_ProxyIsUpAndRunning == true) {

        if (Trace.valid(getClass(), 22)) {

          Trace.debug(getClass(), 22,

              "sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
              + "Vector aSlotsWithUpgradeGroupTypeNames, Vector aFaultyAndNonSupportedSlots, "
              + "OsaUpiProxyAccess aUpiProxy)",
              "Signal 'OsaUpiPiu2NoRollbackReq' has been sent with result OK");
        }

        return;
      }

      TimeHandler.sleep(2000L);
      k++;
    }

    Trace.error(getClass(), "sendOsaUpi2PiuNoRollbackReq(Vector aSlotsConnectedToRepertoireNames, "
    + "Vector aSlotsWithUpgradeGroupTypeNames, " + "Vector aFaultyAndNonSupportedSlots, OsaUpiProxyAccess aUpiProxy)",
        new StringBuffer()
            .append("Failed to inform the PIU's (slots) that shall tolerate errors during an upgrade i.e. the signal 'OsaUpi2PiuNoRollbackReq' " + "\n\t")
            .append("sent to the OsaUpiProxy returned failure" + "\n\t")
            .append("tthePiuFroIds: " + tolerateErrorsPiuFroIds.toString())
            .append("\n\tThe OsaUpiProxy may not have published itself yet.")
            .append("\n\tAfter waiting (300 * 2 seconds =) 10.").toString());

    throw new UpgradeRejectedException(new StringBuffer()
        .append("Failed to inform the PIU's (slots) that shall tolerate errors during an upgrade i.e. the signal 'OsaUpi2PiuNoRollbackReq' " + "\n\t")
        .append("sent to the OsaUpiProxy returned failure" + "\n\t")
        .append("thePiuFroIds: " + tolerateErrorsPiuFroIds.toString()).toString());
  }

  /**
   * The method will find the PIU i.e. the GenericUpgradeablePlugInUnit that is a child of the given slot and return
   * its resource id.
   * 
   * @param aSlot the Slot MO.
   * @throws MoAccessException if the children or the resource id could not be read.
   * @return FRO id if a PIU exists in the slot, otherwise null.
   */
  private Integer getGenericUpgradeablePiuFroIdentity(SlotMoSU_Access aSlot) throws MoAccessException {

    // Returns the resource id of the first GenericUpgradeablePlugInUnit child. A null child
    // iterator, or a slot with no such child, gives null.
    MoIterator theChildMOs = aSlot.getChildren();
    ManagedObject theMo = null;

    while (theChildMOs != null && theChildMOs.hasMoreElements()) {

      theMo = theChildMOs.nextMo();

      if (theMo instanceof GenericUpgradeablePlugInUnit)
        return new Integer(((GenericUpgradeablePlugInUnit) theMo).getResourceId(null));
    }

    return null;
  }

  /**
   * Sets the upgrade supervision timer to the time given in the UCF, retrying up to 300 times with 2 seconds interval.
   * A failure is only logged.
   */
  private void setUpgradeSupervisionTimer() {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "setUpgradeSupervisionTimer()");

    // 0 means no supervision. Both branches below send the value unchanged, so 0 and non-zero are
    // handled the same way.
    long theUpgradeSupervisionTime = myUpgradeSequenceProxyInterface.getUpgradeSupervisionTime();
    int k = 0;

    // Up to 300 attempts. An attempt that throws is still counted but is not followed by the 2
    // second pause, so a run of exceptions uses up the attempts quickly.
    while (k < 300) {

      try {

        if (theUpgradeSupervisionTime == 0)
          // Set no supervision.
          myUPI_ProxyIsUpAndRunning = myOsaUPI_Proxy.sendOsaUpiSetSuperTimerReq(0L);
        else
          // Set timer to specified time.
          myUPI_ProxyIsUpAndRunning = myOsaUPI_Proxy.sendOsaUpiSetSuperTimerReq(theUpgradeSupervisionTime);

        // The confirmation deadline is reported only once the proxy has accepted the timer. A
        // failed attempt fires nothing.
        if (myUPI_ProxyIsUpAndRunning) {

          ProgressInformationHandler.instance().firePropertyChange(
              NotifyingSystemUpgradePropertyName.ProgressInformation,
              new ConfirmationDeadlineTimerInformation(this, theUpgradeSupervisionTime));
          break;
        }

        if (Trace.valid(getClass(), 20))
          Trace.debug(getClass(), 20, "run()",
              "Sleeps 2 seconds before trying to set the upgrade supervision timer again.");

        TimeHandler.sleep(2000L);

      } catch (Exception thrown) {

        // The exception is ignored and the next attempt is made.
        Trace.error(getClass(), "run()", "Exception caught when trying to set" + " the Upgrade Supervision Timer (ignored).\n\t"
            + "Attempts to set the upgrade supervision timer anyway,", thrown);
      }

      k++;
    }

    // The shared flag keeps the result of the last attempt. False here means no attempt succeeded;
    // the failure is only logged and the upgrade goes on.
    if (myUPI_ProxyIsUpAndRunning == false)
      Trace.error(getClass(), "setUpgradeSupervisionTimer()", new StringBuffer().append(
          "Failed to set the Upgrade Supervision Timer to " + theUpgradeSupervisionTime).append(
          " seconds.").append(
          "\n\tThe upgrade proceeds its execution anyway (default Osa supervision " + "timer is used).").toString());
  }

  /**
   * updateManagedElementMO updates MO Managed Element with the product data of the upgraded package. The product data
   * is taken from the 'ManagedElement' element of the UCF.
   * 
   * @throws UpgradeRejectedException if anything goes wrong.
   */
  private void updateManagedElementMO() throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "updateManagedElementMO()");

    try {

      // get managed element proxy interface to be used to get
      // the managed element object where new product data will be read
      ManagedElementProxyInterface theManagedElementProxyInterface =
          UCF_ParserFacade.parseMainElement(myUpgradeClientInterface.getUpgradePackageProductNumber(),
              myUpgradeClientInterface.getUpgradePackageProductRevision(), myUpgradeControlFile.getAbsolutePath(),
              "ManagedElement").getManagedElementProxyInterface();

      // update the product data in MO Managed Element using the managed element object from the UCF
      ServiceFinder.getManagedElementMO_HandlerInterface().setProductData(
          theManagedElementProxyInterface.getManagedElement());

    } catch (UpgradeControlFileParserException ucfie) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "updateManagedElementMO()",
            new StringBuffer().append(
                "An UpgradeControlFileParserException was caught while "
                    + "parsing the upgrade sequence of the UCF.\n\t")
                .append("ManagedElementMO_HandlerException message: " + ucfie.getMessage())
                .append("\n\tManagedElementMO_HandlerException: " + ucfie.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "An UpgradeControlFileParserException was caught while "
              + "parsing the upgrade sequence of the UCF.\n\t")
          .append("ManagedElementMO_HandlerException message: " + ucfie.getMessage())
          .append("\n\tManagedElementMO_HandlerException: " + ucfie.toString()).toString());

    } catch (ManagedElementMO_HandlerException ex) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "updateManagedElementMO()",
            new StringBuffer().append(
                "ManagedElementMO_HandlerException during execution of the received " + "trigger type.\n\t")
                .append("ManagedElementMO_HandlerException message: " + ex.getMessage())
                .append("\n\tManagedElementMO_HandlerException: " + ex.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "ManagedElementMO_HandlerException during execution of the received trigger type.\n\t")
          .append("ManagedElementMO_HandlerException message: " + ex.getMessage())
          .append("\n\tManagedElementMO_HandlerException: " + ex.toString()).toString());

    } catch (Exception any) {

      Trace.error(this.getClass(), "updateManagedElementMO()", new StringBuffer().append(
          "Exception during execution of the received trigger type.\n\t").append(
          "Exception message: " + any.getMessage()).append(
          "\n\tException: " + any.toString()).toString(), any);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "Exception during execution of the received trigger type.\n\t").append(
          "Exception message: " + any.getMessage()).append(
          "\n\tException: " + any.toString()).toString());
    }

  }

  /**
   * Updates the web server paths with the file paths of all web server Load Modules in the upgrade package.
   * 
   * @throws UpgradeRejectedException if anything goes wrong.
   */
  private void updateWebServerPaths() throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "updateWebServerPaths( )");

    try {

      // Get the web server Load Modules of the upgrade package.
      Collection theLoadModuleNames = new WebserverLMsHelper().getWebserverLMs(myUpgradeClientInterface);

      // Get the file paths of these Load Modules.
      Collection theLoadModules =
          ServiceFinder.getLoadModuleMO_HandlerInterface().getFilePathsForLoadModules(theLoadModuleNames);

      ServiceFinder.getWebServerMO_HandlerInterface().setWebServerPaths(theLoadModules);

    } catch (MoAccessException moAccess) {

      if (Trace.valid(getClass(), 22))
        Trace.debug(getClass(), 22, "updateWebServerPaths( )", new StringBuffer().append(
            "MoAccessException caught during execution of the received" + " trigger type.\n\t").append(
            "MoAccessException message: " + moAccess.getMessage()).append(
            "\n\tMoAccessException: " + moAccess.toString()).toString());

      throw new UpgradeRejectedException(new StringBuffer().append(
          "MoAccessException caught during execution of the received" + " trigger type.\n\t").append(
          "MoAccessException message: " + moAccess.getMessage()).append(
          "\n\tMoAccessException: " + moAccess.toString()).toString());

    } catch (Throwable any) {

      Trace.error(this.getClass(), "updateWebServerPaths( )", new StringBuffer().append(
          "Throwable caught during execution of the received" + " trigger type.\n\t").append(
          "Throwable message: " + any.getMessage()).append(
          "\n\tThrowable: " + any.toString()).toString(), any);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "Throwable caught during execution of the received" + " trigger type.\n\t").append(
          "Throwable message: " + any.getMessage()).append(
          "\n\tThrowable: " + any.toString()).toString());
    }

  }

  /**
   * Deletes the SU converter temporary tables.
   * 
   * @throws UpgradeRejectedException if deletion of tables fail.
   * @see #createSuConvertTable(ConverterState)
   */
  private void deleteSuConvertTables() throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "deleteSuConvertTables()");

    try {

      // The SU convert information is removed from the tables filled by createSuConvertTable.
      UpgradeMoDataConverter.deleteSuConvertInfoInTables();

    } catch (SuConverterException anException) {

      throw new UpgradeRejectedException(new StringBuffer()
          .append("Exception caught during execution of the received" + " trigger type.\n\tException: ").append(anException).toString());

    } catch (Throwable any) {

      Trace.error(this.getClass(), "createSuConvertTable(boolean aRecordConvertToFile, boolean aRemoveRecordedFiles)",
          "Throwable caught during execution of the received" + " trigger type.", any);

      throw new UpgradeRejectedException(new StringBuffer().append(
          "Throwable caught during execution of the received" + " trigger type.\n\tThrowable: ").append(any).toString());
    }

  }

  /**
   * Create and fill the conversion table(s) used by the SU converter implementation. The method is executed on the
   * CONVERT trigger from UMS.
   * 
   * @param aConverterState the state of the converter.
   * @throws UpgradeRejectedException if creating and filling of new MO table fails.
   */
  private void createSuConvertTable(ConverterState aConverterState) throws UpgradeRejectedException {

    if (Trace.valid(getClass(), 20))
      Trace.debug(getClass(), 20, "createSuConvertTable(ConverterState aConverterState)", new StringBuffer()
          .append("aConverterState: ").append(aConverterState).toString());

    try {

      // The tables are keyed by the package product number and revision from the client.
      UpgradeMoDataConverter.storeSuConvertInfoInTable(aConverterState, myUpgradeClientInterface.getUpgradePackageProductNumber(),
          myUpgradeClientInterface.getUpgradePackageProductRevision());

    } catch (SuConverterException anException) {

      throw new UpgradeRejectedException(new StringBuffer().append("Exception caught during execution of the received trigger type.\n\tException: ")
          .append(anException).toString());

    } catch (Throwable any) {

      Trace.error(this.getClass(), "createSuConvertTable(boolean aRecordConvertToFile, boolean aRemoveRecordedFiles)",
          "Throwable caught during execution of the received" + " trigger type.", any);

      throw new UpgradeRejectedException(new StringBuffer().append("Throwable caught during execution of the received trigger type.\n\tThrowable: ").append(any)
          .toString());
    }

  }

  static Class loadClass(String anClassName) {

    try {

      return Class.forName(anClassName);

    } catch (ClassNotFoundException exception) {

      // A missing class is rethrown as NoClassDefFoundError, which is an Error and not an
      // Exception. Because it comes from a field initializer, it escapes the constructor's catch
      // blocks, and callers see it instead of an UpgradeRejectedException.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
    }
  }

}
