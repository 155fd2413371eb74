/*
 * Extends the update request with a progress total. The constructor forwards every other argument
 * to UpdateRequestEvent and keeps progressTotal for itself, and toString appends that value to the
 * parent's text. Code that handles this object as a plain UpdateRequestEvent sees the same values
 * it would see on the parent, and only code typed to this class can reach the total.
 */
package se.elnolia.cello.upgradepackage.update.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public class UpdateRequest2_Event extends UpdateRequestEvent {

  /**
   * Set only from constructor argument #21. The parent has no such field, so callers that hold the
   * object as an UpdateRequestEvent cannot read it.
   */
  public int progressTotal;

  /**
   * Constructor
   * 
   * @param aSource -
   *          Source that has created this notification
   */
  public UpdateRequest2_Event(Object aSource, // #1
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
      int progressTotal, // #21
      int progressCount, // #22
      InstalledTypeOfUP installedTypeOfUP, // #23
      int[] omittVerifyUpgradeChecks, // #24
      int su_LogicCompatibilityIndex, // #25
      String executedStepLabel, // #26
      String currentSequenceLabel, // #27
      int preUpgradeState, // #28
      RequestedTypeOfUP requestedTypeOfUP, // #29
      HSI_VariantEnum hsi_Variant, // #30
      FTP_ServerInformation ftp_ServerInformation, // #31
      ActivatedTypeOfUP activatedTypeOfUP, // #32
      int currentState, // #33
      boolean isOverrideForcedPreUpgrade) // #34
  {
    // The parameter order here differs from the parent's. progressTotal sits at #21, and
    // progressCount, installedTypeOfUP, omittVerifyUpgradeChecks and su_LogicCompatibilityIndex
    // are shifted, so the # numbers of the two lists do not line up. For example, progressCount is
    // #22 above and #24 in this call. Match arguments by name when changing either list.
    super(aSource, // #1
        baseUP_UCF_Path, // #2
        isAutoConfigForPlugAndPlayOn, // #3
        isAutoCV_On, // #4
        isContinueUpdate, // #5
        isRollbackForCV_On, // #6
        documentNumber, // #7
        documentRevision, // #8
        originalUCF_Path, // #9
        originState, // #10
        productionDate, // #11
        productName, // #12
        sequenceCaseID, // #13
        sequenceLabel, // #14
        stepLabel, // #15
        typeOfUP, // #16
        typeOfUpgrade, // #17
        ucfPath, // #18
        upCompatibilityIndex, // #19
        upgradePackageMO, // #20
        installedTypeOfUP, // #21
        omittVerifyUpgradeChecks, // #22
        su_LogicCompatibilityIndex, // #23
        progressCount, // #24
        executedStepLabel, // #25
        currentSequenceLabel, // #26
        preUpgradeState, // #27
        requestedTypeOfUP, // #28
        hsi_Variant, // #29
        ftp_ServerInformation, // #30
        activatedTypeOfUP, // #31
        currentState, // #32
        isOverrideForcedPreUpgrade); // #33

    // Assigned after the parent call because Java requires super to run first in a constructor.
    this.progressTotal = progressTotal;
  }

  /**
   * Method to output an UpdateRequest2_Event object
   */
  public String toString() {

    // The parent's text starts each field with a newline and tab, so progressTotal shows as the
    // last indented line in the same layout.
    return super.toString() + "\n\tprogressTotal: " + progressTotal;
  }

}
