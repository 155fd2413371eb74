/*
 * Read-only view of a configuration version verify result, implemented by VerifyResultInfo. It
 * offers the raw missing and corrupted upgrade package collections, two customized views that
 * cross them, and the separate diff, compatibility, hardware, CV creation and SSW validation
 * results.
 */
package se.elnolia.cello.configurationversion.verify.html;

import java.util.Collection;

import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_DiffInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibilityInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

public interface VerifyResultInfoInterface
{

  /**
   * In VerifyResultInfo this returns the UP_LM_Relation entries for corrupted packages that are
   * not also missing.
   */
  public Collection getCustomizedCorruptedUPsInfo();

  /**
   * In VerifyResultInfo this gives one UP_LM_Relation per missing package, reusing the matching
   * corrupted entry when there is one.
   */
  public Collection getCustomizedMissingUPsInfo();
  
  /**
   * The raw collections differ in element type in VerifyResultInfo: UpgradePackageDataContainer
   * for missing, UP_LM_Relation for corrupted.
   */
  public Collection getMissingUPs();

  public Collection getCorruptedUPs();
  

  public  Collection getCorruptedUCFs();
  
  public NodeID_DiffInformation getNodeIDDiff();

  public IP_InfoDiffInformation getIPDiff();

  public NodeApplConfDiffInformation getNodeApplConfDiff();

  public SubrackInfo_DiffInformation getSubrackDiff();

  public BackupRestore_DiffInformation getBackupRestoreDiff();

  public CoreMP_CompatibilityInformation getCoreMP();

  public Collection getSupportedHW();

  public Collection getNotSupportedHW();

  /**
   * Two hardware configuration diffs kept apart; no method here merges them.
   */
  public HW_ConfigurationDiffInformation getHWConfNodeCvDiff();

  public HW_ConfigurationDiffInformation getHWConfCvNodeDiff();

  public VerifyCVsToBeCreatedResult getVerifyCVsToBeCreatedResult();
  
  public SSW_ValidationInformation getSSW_ValidationInformation();
  
}
