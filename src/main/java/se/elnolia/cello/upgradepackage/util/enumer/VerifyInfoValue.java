/*
 * Declares integer result codes for a verification step as constants of a subtype of
 * ActionResultDataInfoValue, each carrying the number given to its constructor. The codes are
 * sparse, with gaps at 8 to 17, 30 to 44, 46 and 50, so a constant's place in the list says
 * nothing about its value. Comparison uses the typed equals, which matches on the integer value
 * through the base class.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

public class VerifyInfoValue extends ActionResultDataInfoValue {

  /**
   * Numbers come from the constructor argument, not from declaration order, so a new constant
   * needs an unused number chosen by hand. A reused number would make two constants compare equal.
   */
  public static final VerifyInfoValue LoadModuleChecksumVerificationFailed = new VerifyInfoValue(
          2);
  public static final VerifyInfoValue NotEnoughAvailableDiskSpace = new VerifyInfoValue(3);
  public static final VerifyInfoValue MaximumNumberOfCVsWillBeExceeded = new VerifyInfoValue(4);
  public static final VerifyInfoValue UpgradeFromCurrentUpgradePackageNotAllowed = new VerifyInfoValue(
          5);
  public static final VerifyInfoValue NonSupportedPIU = new VerifyInfoValue(6);
  public static final VerifyInfoValue FaultyPIU = new VerifyInfoValue(7);
  public static final VerifyInfoValue LM_FilesNotInstalled = new VerifyInfoValue(18);
  public static final VerifyInfoValue NotSupportedSubrackType = new VerifyInfoValue(19);
  public static final VerifyInfoValue SlotsNotConnectedToSWA = new VerifyInfoValue(20);
  public static final VerifyInfoValue SWA_ConnectionsNotAllowed = new VerifyInfoValue(21);
  public static final VerifyInfoValue PiuTypeNotUnique = new VerifyInfoValue(22);
  public static final VerifyInfoValue PiuTypeLoadlistInconsistent = new VerifyInfoValue(23);
  public static final VerifyInfoValue ProgramInstancesInconsistent = new VerifyInfoValue(24);
  public static final VerifyInfoValue HeapSizeInconsistent = new VerifyInfoValue(25);
  public static final VerifyInfoValue PoolSizeInconsistent = new VerifyInfoValue(26);
  public static final VerifyInfoValue LoaderDataInconsistent = new VerifyInfoValue(27);
  public static final VerifyInfoValue DeviceLoaderInformationInconsistent = new VerifyInfoValue(
          28);
  public static final VerifyInfoValue LoaderTypeNotAllowedForParentMO = new VerifyInfoValue(29);

  public static final VerifyInfoValue CertificateOrSignatureProblem = new VerifyInfoValue(45);

  public static final VerifyInfoValue C_AUE_REPERTOIRE_CONNECTED_TO_SLOT = new VerifyInfoValue(47);

  public static final VerifyInfoValue ProgramAndLoadModuleInconsistency = new VerifyInfoValue(48);
  public static final VerifyInfoValue UCF_checksum_ver_failed = new VerifyInfoValue(49);
  public static final VerifyInfoValue DB_CONNECTION_FAILED = new VerifyInfoValue(51);

  public static final VerifyInfoValue RestartCounterLimitInconsistent = new VerifyInfoValue(52);
  public static final VerifyInfoValue RestartTimerInconsistent = new VerifyInfoValue(53);
  public static final VerifyInfoValue JVM_RESTART_FROM_STATE = new VerifyInfoValue(54);

  public static final VerifyInfoValue JavaHeapSizeInconsistency = new VerifyInfoValue(55);

  /**
   * Private, so these constants are the only instances of this class.
   */
  private VerifyInfoValue(int aValue) {
    super(aValue);
  }

  /**
   * @param aVerifyInfoValue
   * @return true if aVerifyInfoValue is equal to this
   */
  public boolean equals(VerifyInfoValue aVerifyInfoValue) {
    // Overloads Object.equals instead of overriding it, so it applies only when the argument's
    // static type is VerifyInfoValue. A null argument throws NullPointerException.
    return super.equals(aVerifyInfoValue.getValue());
  }
}
