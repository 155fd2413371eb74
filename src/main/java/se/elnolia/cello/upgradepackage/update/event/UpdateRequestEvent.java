/*
 * Carries the values of an update request as public fields on an EventObject, whose source is the
 * object that raised the request. The one constructor assigns all 32 fields from its arguments, so
 * the field initializers never survive construction. toString lists every field on its own
 * indented line. The fields stay public and mutable after construction.
 * VerifyUpdateSequenceHandler copies many of them into a BlockingVerifyRequestEvent, and
 * UpdateRequest2_Event extends this class with a progress total.
 */
package se.elnolia.cello.upgradepackage.update.event;

import java.util.EventObject;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class UpdateRequestEvent extends EventObject {

  public String baseUP_UCF_Path = null;

  public String documentNumber = null;

  public String documentRevision = null;

  public boolean isAutoConfigForPlugAndPlayOn = false;

  public boolean isAutoCV_On = false;

  public boolean isContinueUpdate = false;

  public boolean isRollbackForCV_On = false;

  public String originalUCF_Path = null;

  /**
   * The -1 here and on the other int fields is always overwritten by the constructor, so readers
   * cannot treat -1 as meaning the value was never supplied.
   */
  public int originState = -1;

  public String productionDate = null;

  public String productName = null;

  public String sequenceCaseID = null;

  public String sequenceLabel = null;

  public String stepLabel = null;

  public String typeOfUP = null;

  /**
   * The enum-typed fields have no initializer, but Java still starts them as null until the
   * constructor runs.
   */
  public TypeOfUpgrade typeOfUpgrade;

  public String ucfPath = null;

  public String upCompatibilityIndex = null;

  public UpgradePackageMoImpl upgradePackageMO = null;

  public InstalledTypeOfUP installedTypeOfUP;

  /**
   * Holds one entry per verify check to leave out. It is shown in toString through SuLib.toString
   * rather than the array's own toString.
   */
  public int[] omittVerifyUpgradeChecks;

  /**
   * The constructor stores the value passed in.
   */
  public int su_LogicCompatibilityIndex = -1;

  /**
   * Filled from constructor argument #24. UpdateRequest2_Event pairs it with its own
   * progressTotal, and VerifyUpdateSequenceHandler passes it on to the blocking verify request.
   */
  public int progressCount = -1;

  public String executedStepLabel = null;

  public String currentSequenceLabel = null;

  public int preUpgradeState = -1;

  public RequestedTypeOfUP requestedTypeOfUP;

  public HSI_VariantEnum hsi_Variant = null;

  public FTP_ServerInformation ftp_ServerInformation = null;

  public ActivatedTypeOfUP activatedTypeOfUP;

  /**
   * Taken as argument #32 and kept separate from originState and preUpgradeState; the constructor
   * does not derive any one of them from another.
   */
  public int currentState = -1;

  public boolean isOverrideForcedPreUpgrade = false;

  /**
   * Constructor
   * 
   * @param aSource -
   *          Source that has created this notification
   */
  public UpdateRequestEvent(Object aSource, // #1
      String baseUP_UCF_Path, // #2
      boolean isAutoConfigForPlugAndPlayOn, // #3
      boolean isAutoCV_On, // #4
      boolean isContinueUpdate, // #5
      boolean isRollbackForCV_On, // #6
      String documentNumber, // #7
      String documentRevision, // #8
      String originalUCF_Path, // #9
      int originState, // #10
      String productionDate, // #11
      String productName, // #12
      String sequenceCaseID, // #13
      String sequenceLabel, // #14
      String stepLabel, // #15
      String typeOfUP, // #16
      TypeOfUpgrade typeOfUpgrade, // #17
      String ucfPath, // #18
      String upCompatibilityIndex, // #19
      UpgradePackageMoImpl upgradePackageMO, // #20
      InstalledTypeOfUP installedTypeOfUP, // #21
      int[] omittVerifyUpgradeChecks, // #22
      int su_LogicCompatibilityIndex, // #23
      int progressCount, // #24
      String executedStepLabel, // #25
      String currentSequenceLabel, // #26
      int preUpgradeState, // #27
      RequestedTypeOfUP requestedTypeOfUP, // #28
      HSI_VariantEnum hsi_Variant, // #29
      FTP_ServerInformation ftp_ServerInformation, // #30
      ActivatedTypeOfUP activatedTypeOfUP, // #31
      int currentState, // #32
      boolean isOverrideForcedPreUpgrade) // #33
  {
    // EventObject throws IllegalArgumentException on a null source, so a request cannot be built
    // without one. That check happens before any field below is assigned.
    super(aSource);

    this.baseUP_UCF_Path = baseUP_UCF_Path;

    this.documentNumber = documentNumber;

    this.documentRevision = documentRevision;

    this.isAutoConfigForPlugAndPlayOn = isAutoConfigForPlugAndPlayOn;

    this.isAutoCV_On = isAutoCV_On;

    this.isContinueUpdate = isContinueUpdate;

    this.isRollbackForCV_On = isRollbackForCV_On;

    this.originalUCF_Path = originalUCF_Path;

    this.originState = originState;

    this.productionDate = productionDate;

    this.productName = productName;

    this.sequenceCaseID = sequenceCaseID;

    this.sequenceLabel = sequenceLabel;

    this.stepLabel = stepLabel;

    this.typeOfUP = typeOfUP;

    this.typeOfUpgrade = typeOfUpgrade;

    this.ucfPath = ucfPath;

    this.upCompatibilityIndex = upCompatibilityIndex;

    this.upgradePackageMO = upgradePackageMO;

    this.installedTypeOfUP = installedTypeOfUP;

    // Stores the caller's array reference, not a copy, so later changes made through either
    // reference are seen by both.
    this.omittVerifyUpgradeChecks = omittVerifyUpgradeChecks;

    // The passed index is stored as given
    this.su_LogicCompatibilityIndex = su_LogicCompatibilityIndex;

    // The index passed in as su_LogicCompatibilityIndex is stored above, so readers see that
    // value.
    this.progressCount = progressCount;

    // The executed-step and current-sequence labels are stored alongside stepLabel and
    // sequenceLabel without any check, so null or empty values pass through unchanged to readers.
    this.executedStepLabel = executedStepLabel;

    this.currentSequenceLabel = currentSequenceLabel;

    this.preUpgradeState = preUpgradeState;

    this.requestedTypeOfUP = requestedTypeOfUP;

    this.hsi_Variant = hsi_Variant;

    this.ftp_ServerInformation = ftp_ServerInformation;

    this.activatedTypeOfUP = activatedTypeOfUP;

    this.currentState = currentState;

    this.isOverrideForcedPreUpgrade = isOverrideForcedPreUpgrade;

  }

  /**
   * Method to output an UpdateRequestEvent object
   */
  public String toString() {

    // Starts with a newline instead of a class name so that UpdateRequest2_Event can append its
    // field in the same layout. Every field is printed, including null references as "null".
    return "\n\tbaseUP_UCF_Path: " + baseUP_UCF_Path + "\n\tdocumentNumber: " + documentNumber
        + "\n\tdocumentRevision: " + documentRevision + "\n\tisAutoConfigForPlugAndPlayOn: "
        + isAutoConfigForPlugAndPlayOn + "\n\tisAutoCV_On: " + isAutoCV_On
        + "\n\tisContinueUpdate: " + isContinueUpdate + "\n\tisRollbackForCV_On: "
        + isRollbackForCV_On + "\n\toriginalUCF_Path: " + originalUCF_Path + "\n\toriginState: "
        + originState + "\n\tproductionDate: " + productionDate + "\n\tproductName: " + productName
        + "\n\tsequenceCaseID: " + sequenceCaseID + "\n\tsequenceLabel: " + sequenceLabel
        + "\n\tstepLabel: " + stepLabel + "\n\ttypeOfUP: " + typeOfUP + "\n\ttypeOfUpgrade: "
        + typeOfUpgrade + "\n\tucfPath: " + ucfPath + "\n\tupCompatibilityIndex: "
        + upCompatibilityIndex + "\n\tupgradePackageMO: " + upgradePackageMO
        + "\n\tinstalledTypeOfUP: " + installedTypeOfUP
        + "\n\tomittVerifyUpgradeChecks: " + SuLib.toString(omittVerifyUpgradeChecks)
        + "\n\tsu_LogicCompatibilityIndex: " + su_LogicCompatibilityIndex
        + "\n\tprogressCount: "
        + progressCount
        + "\n\texecutedStepLabel: " + executedStepLabel + "\n\tcurrentSequenceLabel: "
        + currentSequenceLabel + "\n\tpreUpgradeState: " + preUpgradeState
        + "\n\trequestedTypeOfUP: " + requestedTypeOfUP
        + "\n\thsi_Variant: " + hsi_Variant
        + "\n\tftp_ServerInformation: " + ftp_ServerInformation
        + "\n\tactivatedTypeOfUP: " + activatedTypeOfUP
        + "\n\tcurrentState: " + currentState
        + "\n\tisOverrideForcedPreUpgrade: " + isOverrideForcedPreUpgrade;
  }

}
