package se.elnolia.cello.configurationversion.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.configurationversion.verify.control.RestoreVariantActionsAllowed;
import se.elnolia.cello.configurationversion.verify.html.VerifyResultInfo;

/**
 * The event for the result of a performed verify operation
 * where verify have succeed and the information about what to restore.
 * 
 */
public class VerifyConfirmedDetailedEvent extends VerifyConfirmedEvent
{
  private RestoreVariantActionsAllowed myRestoreVariantActionsAllowed = null;
  /**
   * The corrupted and missing UP collections are kept by reference, not copied, so later changes
   * by the caller show through the getters.
   */
  private Collection myCorruptedUPs = null;
  private Collection myMissingUPs = null;

  private VerifyResultInfo myVerifyResultInfo = null;

  public VerifyConfirmedDetailedEvent(Object source, Vector upgradePackageIndex, Vector configurationVersionData, Vector swConnections, Collection errorInfo, String asUsedCVName,
                                      RestoreVariantActionsAllowed aRestoreVariantActionsAllowed, Collection aCorruptedUPs, Collection aMissingUPs, VerifyResultInfo aVerifyResultInfo)
  {
    // The last super argument is passed as an empty string, so the base event never receives extra
    // restore information from this class; the as-used CV name goes in as the additional action
    // information.
    super(source, upgradePackageIndex, configurationVersionData, swConnections, errorInfo, asUsedCVName, "");
    myRestoreVariantActionsAllowed = aRestoreVariantActionsAllowed;
    myCorruptedUPs = aCorruptedUPs;
    myMissingUPs = aMissingUPs;
    myVerifyResultInfo = aVerifyResultInfo;
  }

  /**
   * Get corrupted UPs collection
   * 
   * @return the corrupted UPs collection.
   */
  public Collection getCorruptedUPs()
  {
    return myCorruptedUPs;
  }

  /**
   * Get missing UPs collection
   * 
   * @return the missing UPs collection.
   */
  public Collection getMissingUPs()
  {
    return myMissingUPs;
  }

  /**
   * Get the allowed restore variant actions
   * 
   * @return the allowed restore variant actions.
   */
  public RestoreVariantActionsAllowed getRestoreVariantActionsAllowed()
  {
    return myRestoreVariantActionsAllowed;
  }

  /**
   * Get verify result info
   * 
   * @return the verify result info.
   */
  public VerifyResultInfo getVerifyResultInfo()
  {
    return myVerifyResultInfo;
  }
  
  /**
   * Appends the four detail fields after the base event text, one per line with a tab indent; a
   * null field prints as "null".
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    sb.append("\n\tmyRestoreVariantActionsAllowed: ").append(myRestoreVariantActionsAllowed);
    sb.append("\n\tmyCorruptedUPs: ").append(myCorruptedUPs);
    sb.append("\n\tmyMissingUPs: ").append(myMissingUPs);
    sb.append("\n\tmyVerifyResultInfo: ").append(myVerifyResultInfo);

    return sb.toString();
  }
}
