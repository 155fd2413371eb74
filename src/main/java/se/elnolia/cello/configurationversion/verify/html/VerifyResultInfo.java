/*
 * Holds every partial result of a configuration version verify, read back through
 * VerifyResultInfoInterface: missing and corrupted upgrade packages, corrupted UCFs, several
 * diffs, CoreMP compatibility, hardware support lists, CVs to be created and SSW validation. The
 * constructor traces its arguments and stores the references as given. Apart from plain getters,
 * two derived views cross the missing and corrupted package lists. getCustomizedCorruptedUPsInfo
 * drops corrupted entries whose package is also missing. getCustomizedMissingUPsInfo lists each
 * missing package and reuses the corrupted entry when one matches.
 */
package se.elnolia.cello.configurationversion.verify.html;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_DiffInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibilityInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

public class VerifyResultInfo implements VerifyResultInfoInterface
{

  /**
   * Holds UpgradePackageDataContainer objects, while myCorruptedUPs holds UP_LM_Relation objects,
   * as the casts in the customized getters require; any other element type throws
   * ClassCastException there.
   */
  private Collection myMissingUPs = null;
  private Collection myCorruptedUPs = null;
  private NodeID_DiffInformation myNodeID_DiffInformation = null;
  private IP_InfoDiffInformation myIP_InfoDiffInformation = null;
  private NodeApplConfDiffInformation myNodeApplConfDiffInformation = null;
  private SubrackInfo_DiffInformation mySubrackInfo_DiffInformation = null;
  private BackupRestore_DiffInformation myBackupRestore_DiffInformation = null;
  private CoreMP_CompatibilityInformation myCoreMP_CompatibilityInformation = null;
  private Collection mySupportedHW = null;
  private Collection myNotSupportedHW = null;
  /**
   * The two hardware configuration diffs are stored and returned separately and are never combined
   * here.
   */
  private HW_ConfigurationDiffInformation myHWConfNodeCvDiff = null;
  private HW_ConfigurationDiffInformation myHWConfCvNodeDiff = null;

  private VerifyCVsToBeCreatedResult myVerifyCVsToBeCreatedResult = null;
  
  private SSW_ValidationInformation mySSW_ValidationInformation = null;

  private Collection myCorruptedUCFs = null;
  
  public VerifyResultInfo(BackupRestore_DiffInformation aBackupRestore_DiffInformation, Collection aMissingUPs, Collection aCorruptedUPs,
                            NodeID_DiffInformation aNodeID_DiffInformation, IP_InfoDiffInformation aIP_InfoDiffInformation, NodeApplConfDiffInformation aNodeApplConfDiffInformation,
                              SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, 
                                Collection aSupportedHW, Collection aNotSupportedHW, HW_ConfigurationDiffInformation aHWConfNodeCvDiff,
                                  HW_ConfigurationDiffInformation aHWConfCvNodeDiff, VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult,
                                    SSW_ValidationInformation aSSW_ValidationInformation, Collection aCorruptedUCFs)
    {

  	// The debug text joins all fifteen arguments through their toString and is built only when
  	// Trace.valid accepts level 20 for this class.
  	if (Trace.valid(getClass(), 20))
    {
      Trace.debug(
        getClass(),
        20,
        "VerifyResultInfo(BackupRestore_DiffInformation aBackupRestore_DiffInformation, Collection aMissingUPs, Collection aCorruptedUPs, NodeID_DiffInformation aNodeID_DiffInformation, IP_InfoDiffInformation aIP_InfoDiffInformation, NodeApplConfDiffInformation aNodeApplConfDiffInformation, SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, Collection aSupportedHW, Collection aNotSupportedHW, HW_ConfigurationDiffInformation aHWConfNodeCvDiff, HW_ConfigurationDiffInformation aHWConfCvNodeDiff, VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult, SSW_ValidationInformation aSSW_ValidationInformation, Collection aCorruptedUCFs)",
        new StringBuffer()
            .append("aBackupRestore_DiffInformation: ")
            .append(aBackupRestore_DiffInformation)
            .append("\n\taMissingUPs: ")
            .append(aMissingUPs)
            .append("\n\taCorruptedUPs: ")
            .append(aCorruptedUPs)
            .append("\n\taNodeID_DiffInformation : ")
            .append(aNodeID_DiffInformation)
            .append("\n\taIP_InfoDiffInformation : ")
            .append(aIP_InfoDiffInformation)
            .append("\n\taNodeApplConfDiffInformation : ")
            .append(aNodeApplConfDiffInformation)
            .append("\n\taSubrackInfo_DiffInformation : ")
            .append(aSubrackInfo_DiffInformation)
            .append("\n\taCoreMP_CompatibilityInformation : ")
            .append(aCoreMP_CompatibilityInformation)
            .append("\n\taSupportedHW : ")
            .append(aSupportedHW)
            .append("\n\taNotSupportedHW : ")
            .append(aNotSupportedHW)
            .append("\n\taHWConfNodeCvDiff : ")
            .append(aHWConfNodeCvDiff)
            .append("\n\taHWConfCvNodeDiff : ")
            .append(aHWConfCvNodeDiff)
            .append("\n\taVerifyCVsToBeCreatedResult : ")
            .append(aVerifyCVsToBeCreatedResult)
            .append("\n\taSSW_ValidationInformation: ").append(aSSW_ValidationInformation)
            .append("\n\taCorruptedUCFs").append(aCorruptedUCFs).toString());
    }
    // Build the result

    myBackupRestore_DiffInformation = aBackupRestore_DiffInformation;
    // No null check or copy is made, so later changes to a caller's collection show through here,
    // and a null collection only fails later in the customized getters.
    myMissingUPs = aMissingUPs;
    myCorruptedUPs = aCorruptedUPs;
    myNodeID_DiffInformation = aNodeID_DiffInformation;
    myIP_InfoDiffInformation = aIP_InfoDiffInformation;
    myNodeApplConfDiffInformation = aNodeApplConfDiffInformation;
    mySubrackInfo_DiffInformation = aSubrackInfo_DiffInformation;
    myCoreMP_CompatibilityInformation = aCoreMP_CompatibilityInformation;
    mySupportedHW = aSupportedHW;
    myNotSupportedHW = aNotSupportedHW;
    myHWConfNodeCvDiff = aHWConfNodeCvDiff;
    myHWConfCvNodeDiff = aHWConfCvNodeDiff;
    myVerifyCVsToBeCreatedResult = aVerifyCVsToBeCreatedResult;
    mySSW_ValidationInformation = aSSW_ValidationInformation;
    myCorruptedUCFs = aCorruptedUCFs;
    
  }

  /**
   * Getters hand out the stored references, so modifying a returned collection changes this
   * object's state.
   */
  public CoreMP_CompatibilityInformation getCoreMP()
  {
    return myCoreMP_CompatibilityInformation;
  }

  public  Collection getCorruptedUPs()
  {
    return myCorruptedUPs;
  }
  public  Collection getCorruptedUCFs()
  {
    return myCorruptedUCFs;
  }

  /**
   * Get a list of the corrupted UPs that are not also missing. The list
   * entries are of type UP_LM_Relation.
   * 
   * @return The List of corrupted UPs.
   */
  public Collection getCustomizedCorruptedUPsInfo()
  {
    Collection customizedCorruptedUPsInfo = null;
    
    UpgradePackageDataContainer upDataContainer = null;
    UpgradePackageDataContainer corruptedUP_DataContainer = null;
    UP_LM_Relation corruptedUP_LM_Relation = null;
    
    ProductDataContainer upProductDataContainer = null;
    ProductDataContainer corruptedUP_ProductDataContainer = null;
    
    // Set when the current corrupted entry matches a missing package; the else branch below clears
    // it before the next corrupted entry.
    boolean fTest = false;
    
    // myCorruptedUPs must be non-null; myMissingUPs is only dereferenced once at least one
    // corrupted entry exists.
    Iterator cUpIterator = myCorruptedUPs.iterator();
    
    customizedCorruptedUPsInfo = new LinkedList();

    while (cUpIterator.hasNext())
    {
      corruptedUP_LM_Relation = (UP_LM_Relation)cUpIterator.next();
 
      // The whole missing list is scanned again for each corrupted entry, so the cost is corrupted
      // count times missing count.
      Iterator upIterator = myMissingUPs.iterator();
      while (upIterator.hasNext())
      {
        upDataContainer = (UpgradePackageDataContainer)upIterator.next();
        upProductDataContainer = upDataContainer.getProductDataContainer();
        // A match needs both product number and revision equal; for example corrupted X/R1A
        // against missing X/R1B does not match, so that corrupted entry stays in the result. A
        // null number or revision on the missing side throws NullPointerException.
        if ((upProductDataContainer.getNumber().equals(corruptedUP_LM_Relation.upProductData.getNumber())) &&
            (upProductDataContainer.getRevision().equals(corruptedUP_LM_Relation.upProductData.getRevision())))
        {
          fTest = true;
          // Stops at the first match, so duplicate missing entries make no difference.
          break;
        }
      }
      // Only unmatched corrupted entries are kept, in the iteration order of myCorruptedUPs; two
      // identical corrupted entries are either both kept or both dropped.
      if (fTest == false)
      {
        customizedCorruptedUPsInfo.add(corruptedUP_LM_Relation);
      }
      else
      {
        fTest = false;
      }
    }
    // A new list on every call, empty when there are no corrupted packages or when every one is
    // also missing.
    return customizedCorruptedUPsInfo;
  }

  /**
   * Get a list of the missing UPs. The list entries are of type
   * UP_LM_Relation; a missing UP that is also corrupted is given by
   * its corrupted UP entry.
   * 
   * @return The List of missing UPs.
   */
  public Collection getCustomizedMissingUPsInfo()
  {
    UpgradePackageDataContainer upDataContainer = null;
    UpgradePackageDataContainer corruptedUP_DataContainer = null;
    UP_LM_Relation corruptedUP_LM_Relation = null;
    
    ProductDataContainer upProductDataContainer = null;
    ProductDataContainer corruptedUP_ProductDataContainer = null;
    
    boolean fTest = false;

    LinkedList customizedMissingUPsInfo = null;
    
    // myMissingUPs must be non-null; myCorruptedUPs is only dereferenced once at least one missing
    // entry exists.
    Iterator iterator = myMissingUPs.iterator();
    
    customizedMissingUPsInfo = new LinkedList();

    while (iterator.hasNext())
    {
      // Cleared at the top of each pass, so a match for one missing package never carries into the
      // next.
      fTest = false;

      upDataContainer = (UpgradePackageDataContainer)iterator.next();
      upProductDataContainer = upDataContainer.getProductDataContainer();

      Iterator cUpIterator = myCorruptedUPs.iterator();
      while (cUpIterator.hasNext())
      {
        corruptedUP_LM_Relation = (UP_LM_Relation)cUpIterator.next();

        // Same number-and-revision rule as in getCustomizedCorruptedUPsInfo. For example, missing
        // X/R1A with corrupted X/R1A matches, so that package appears in this view and is left out
        // of the corrupted view.
        if ((corruptedUP_LM_Relation.upProductData.getNumber().equals(upProductDataContainer.getNumber())) &&
            (corruptedUP_LM_Relation.upProductData.getRevision().equals(upProductDataContainer.getRevision())))
        {
          // Adds the first matching corrupted entry itself rather than a new one, so its
          // corruption detail is kept.
          customizedMissingUPsInfo.add(corruptedUP_LM_Relation);
          fTest = true;
          break;
        }
      }
      if (fTest == false)
      {
        // With no corrupted match, a fresh relation is built from the package's product data,
        // activated type and executing flag.
        customizedMissingUPsInfo.add(new UP_LM_Relation(upProductDataContainer,
                                                        upDataContainer.getActivatedTypeOfUP(),
                                                        upDataContainer.getIsExecutingUP()));
      }
    }
    // One entry per missing entry, in missing-list order; duplicate missing entries give duplicate
    // results.
    return customizedMissingUPsInfo;
  }  

  public HW_ConfigurationDiffInformation getHWConfCvNodeDiff()
  {
    return myHWConfCvNodeDiff;
  }

  public HW_ConfigurationDiffInformation getHWConfNodeCvDiff()
  {
    return myHWConfNodeCvDiff;
  }

  public IP_InfoDiffInformation getIPDiff()
  {
    return myIP_InfoDiffInformation;
  }

  /**
   * Raw UpgradePackageDataContainer objects, unlike getCustomizedMissingUPsInfo, which returns
   * UP_LM_Relation objects.
   */
  public Collection getMissingUPs()
  {
    return myMissingUPs;
  }

  public NodeApplConfDiffInformation getNodeApplConfDiff()
  {
    return myNodeApplConfDiffInformation;
  }

  public SubrackInfo_DiffInformation getSubrackDiff()
  {
    return mySubrackInfo_DiffInformation;
  }


  public BackupRestore_DiffInformation getBackupRestoreDiff()
  {
    return myBackupRestore_DiffInformation;
  }

  public NodeID_DiffInformation getNodeIDDiff()
  {
    return myNodeID_DiffInformation;
  }

  /**
   * Both hardware lists are returned exactly as passed to the constructor, with no check that they
   * are disjoint.
   */
  public Collection getNotSupportedHW()
  {
    return myNotSupportedHW;
  }

  public Collection getSupportedHW()
  {
    return mySupportedHW;
  }

  public VerifyCVsToBeCreatedResult getVerifyCVsToBeCreatedResult()
  {
    return myVerifyCVsToBeCreatedResult;
  }  
  
  public SSW_ValidationInformation getSSW_ValidationInformation()
  {
    return mySSW_ValidationInformation;
  }
}
