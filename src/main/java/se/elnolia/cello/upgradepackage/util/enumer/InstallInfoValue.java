/*
 * Extends the ActionResultDataInfoValue code space with install-specific codes through its
 * protected constructor. Codes 38 and 39 repeat the numbers used by AueInfoValue, so a comparison
 * by code alone cannot tell the two classes' constants apart.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

public class InstallInfoValue extends ActionResultDataInfoValue {

   public static final InstallInfoValue CreationOfCV_Failed = new InstallInfoValue (8);
   public static final InstallInfoValue DeltaInstallMergeError = new InstallInfoValue (14);

   public static final InstallInfoValue FTP_ServerIP_AddressError = new InstallInfoValue (13);
   public static final InstallInfoValue FTP_ServerNotAccessible = new InstallInfoValue (11);
   public static final InstallInfoValue InsufficientDiskSpaceForLoadModules =
      new InstallInfoValue (12);
   public static final InstallInfoValue InstallationManuallyCancelled = new InstallInfoValue (10);
   public static final InstallInfoValue SelectiveInstallError = new InstallInfoValue (15);

   // REPORT_UPGRADE_FAILURE
   public static final InstallInfoValue AUE_ReportedFailure = new InstallInfoValue (38);
   // CONFIRM_UPGRADE_WITH_WARNING
   public static final InstallInfoValue AUE_ConfirmedWithWarning = new InstallInfoValue (39);

   public static final InstallInfoValue MaxNoOfCVsWillBeExceeded = new InstallInfoValue (4);
   public static final InstallInfoValue NotEnoughWithDiskSpaceForCVs = new InstallInfoValue (3);

   private InstallInfoValue (final int aValue) {
      super (aValue);
   }

   /**
    * Takes a VerifyInfoValue, not an InstallInfoValue, and passes that argument's integer code to
    * the inherited equals. A null argument throws NullPointerException.
    */
   public boolean equals (final VerifyInfoValue aInfoValue) {
      return super.equals (aInfoValue.getValue ());
   }
}
