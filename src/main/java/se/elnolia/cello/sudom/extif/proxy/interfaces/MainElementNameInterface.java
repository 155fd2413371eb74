/*
 * Defines the tag names of NodeCapability child elements as String constants. Each value is
 * spelled exactly like its constant's name, so code can match parsed tag text by plain string
 * equality.
 */
package se.elnolia.cello.sudom.extif.proxy.interfaces;

/**
 * All tag names used for childs of NodeCapability
 */
public interface MainElementNameInterface {

  /**
   * Interface fields are implicitly public static final, so any implementing class can use these
   * names unqualified.
   */
  String MandatoryPiuTypeList = "MandatoryPiuTypeList";

  String CommonPiuTypeList = "CommonPiuTypeList";

  /**
   * The three PiuTypeList names differ only in their prefix, so matching must compare the whole
   * tag and not a suffix.
   */
  String NodeTypeSpecificPiuTypeList = "NodeTypeSpecificPiuTypeList";

  String DeltaAddition = "DeltaAddition";

  String UpdateSequence = "UpdateSequence";

  String BasedOn = "BasedOn";

  String CppUpVersion = "CppUpVersion";

  String ExplicitAddition = "ExplicitAddition";

  String ExplicitReplacement = "ExplicitReplacement";

  String InstallSequence = "InstallSequence";

  String Transform = "Transform";

  String VerifySequence = "VerifySequence";

  /**
   * VerifySequence, VerifyUpgradeSequence and VerifyUpdateSequence share the Verify prefix, so a
   * prefix test cannot tell them apart.
   */
  String VerifyUpgradeSequence = "VerifyUpgradeSequence";

  String VerifyUpdateSequence = "VerifyUpdateSequence";

  String UpgradeLogic = "UpgradeLogic";

  String InstallUp = "InstallUp";

  String LoadModule = "LoadModule";

  String ManagedElement = "ManagedElement";

  String PiuType = "PiuType";

  String SubrackProdType = "SubrackProdType";

  String ProductData = "ProductData";

  String Repertoire = "Repertoire";

  String UpgradeSequence = "UpgradeSequence";

  String UpgradeWindow = "UpgradeWindow";

  String UpCompatibilityIndex = "UpCompatibilityIndex";
}
