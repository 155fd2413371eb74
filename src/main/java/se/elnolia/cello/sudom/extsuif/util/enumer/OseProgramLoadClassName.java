/*
 * Defines a fixed set of named constants, each an instance of this class wrapping one string value
 * handed to the Enumer superclass. Because the only constructor is private, these static fields
 * are the only instances, so code can compare against them instead of raw strings.
 */
package se.elnolia.cello.sudom.extsuif.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * Instances are created only by the static initializers below, so adding a new load class means
 * adding another constant here with its exact string value.
 */
public class OseProgramLoadClassName extends Enumer {

  public static final OseProgramLoadClassName CrlCertificate =
      new OseProgramLoadClassName("crlCertificate");

  public static final OseProgramLoadClassName CoreOS = new OseProgramLoadClassName("coreOS");

  public static final OseProgramLoadClassName CoreDevice =
      new OseProgramLoadClassName("coreDevice");

  public static final OseProgramLoadClassName CoreLLP = new OseProgramLoadClassName("coreLLP");

  public static final OseProgramLoadClassName CoreEarly = new OseProgramLoadClassName("coreEarly");

  public static final OseProgramLoadClassName CoreLate = new OseProgramLoadClassName("coreLate");

  /**
   * The string values are not cased alike: "NCH", "Application" and "Upgrade" start upper case
   * while the others start lower case, and each constant keeps its string exactly as written.
   */
  public static final OseProgramLoadClassName NCH = new OseProgramLoadClassName("NCH");

  public static final OseProgramLoadClassName Application =
      new OseProgramLoadClassName("Application");

  public static final OseProgramLoadClassName Upgrade = new OseProgramLoadClassName("Upgrade");

  /**
   * Ten numbered test constants follow, with suffixes 0 through 9, each a separate instance with
   * its own string.
   */
  public static final OseProgramLoadClassName CoreDeviceTest0 =
      new OseProgramLoadClassName("coreDeviceTest0");

  public static final OseProgramLoadClassName CoreDeviceTest1 =
      new OseProgramLoadClassName("coreDeviceTest1");

  public static final OseProgramLoadClassName CoreDeviceTest2 =
      new OseProgramLoadClassName("coreDeviceTest2");

  public static final OseProgramLoadClassName CoreDeviceTest3 =
      new OseProgramLoadClassName("coreDeviceTest3");

  public static final OseProgramLoadClassName CoreDeviceTest4 =
      new OseProgramLoadClassName("coreDeviceTest4");

  public static final OseProgramLoadClassName CoreDeviceTest5 =
      new OseProgramLoadClassName("coreDeviceTest5");

  public static final OseProgramLoadClassName CoreDeviceTest6 =
      new OseProgramLoadClassName("coreDeviceTest6");

  public static final OseProgramLoadClassName CoreDeviceTest7 =
      new OseProgramLoadClassName("coreDeviceTest7");

  public static final OseProgramLoadClassName CoreDeviceTest8 =
      new OseProgramLoadClassName("coreDeviceTest8");

  public static final OseProgramLoadClassName CoreDeviceTest9 =
      new OseProgramLoadClassName("coreDeviceTest9");

  public static final OseProgramLoadClassName NchHwInit = new OseProgramLoadClassName("nchHwInit");

  public static final OseProgramLoadClassName ApplicationHwInit =
      new OseProgramLoadClassName("applicationHwInit");

  public static final OseProgramLoadClassName UpgradeEarly =
      new OseProgramLoadClassName("upgradeEarly");

  public static final OseProgramLoadClassName NchLate = new OseProgramLoadClassName("nchLate");

  public static final OseProgramLoadClassName ApplicationLate =
      new OseProgramLoadClassName("applicationLate");

  public static final OseProgramLoadClassName CoreBoot = new OseProgramLoadClassName("coreBoot");

  public static final OseProgramLoadClassName CoreMedium = new OseProgramLoadClassName("coreMedium");

  /**
   * Private so that no code outside this class can create further instances; the name is passed
   * unchanged to Enumer.
   */
  private OseProgramLoadClassName(String name) {
    super(name);
  }
}
