package se.elnolia.cello.configurationversion.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.verify.control.RestoreVariantActionsAllowed;
import se.elnolia.cello.configurationversion.verify.html.VerifyResultInfo;

/**
 * A rejected verify that also carries the allowed restore actions, the error information for the
 * action, extra text, the corrupted and missing UPs and the verify result info.
 */
public class VerifyRejectedDetailedEvent extends VerifyRejectedEvent
{
  
  private RestoreVariantActionsAllowed myRestoreVariantActionsAllowed = null;
  private ActionInformationResultErrorInformation myActionInformationResultErrorInformation = null;

  // Additional information to the action information
  private String myAdditionalInformationToActionInformation = null;
  /**
   * Both UP collections are stored by reference; the same collections may also be reachable
   * through the verify result info, but nothing here checks that they match.
   */
  private Collection myCorruptedUPs = null;
  private Collection myMissingUPs = null;

  private VerifyResultInfo myVerifyResultInfo = null;

  public VerifyRejectedDetailedEvent(Object source, Vector upgradePackageIndex, Vector configurationVersionData, Vector swConnections, Collection errorInfo, String asUsedCVName,
                                      RestoreVariantActionsAllowed aRestoreVariantActionsAllowed, ActionInformationResultErrorInformation actionInformationResultErrorInformation, String aAdditionalInformationToActionInformation, Collection aCorruptedUPs, Collection aMissingUPs, VerifyResultInfo aVerifyResultInfo)
  {
    // As in the confirmed detailed event, the as-used CV name becomes the additional action
    // restore information and the verify restore information is always an empty string.
    super(source, upgradePackageIndex, configurationVersionData, swConnections, errorInfo, asUsedCVName, "");
    myRestoreVariantActionsAllowed = aRestoreVariantActionsAllowed; 
    myActionInformationResultErrorInformation = actionInformationResultErrorInformation; 
    myAdditionalInformationToActionInformation = aAdditionalInformationToActionInformation;
    myCorruptedUPs = aCorruptedUPs;
    myMissingUPs = aMissingUPs;
    myVerifyResultInfo = aVerifyResultInfo;
  }

  /**
   * Get the error information for the executed action.
   * 
   * @return the error information for the executed action.
   */
  public ActionInformationResultErrorInformation getActionInformationResultErrorInformation()
  {
    return myActionInformationResultErrorInformation;
  }

  /**
   * Get additional information to the action information
   * 
   * @return the additional information to the action information
   */
  public String getAdditionalInformationToActionInformation()
  {
    return myAdditionalInformationToActionInformation;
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
   * The verify result info is not part of this text, unlike the confirmed detailed event, so it
   * must be inspected through its getter when debugging.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    
    // Fields are printed in this fixed order after the base text; a null field prints as "null".
    sb.append("\n\tmyActionInformationResultErrorInformation: ").append(myActionInformationResultErrorInformation);
    sb.append("\n\tmyAdditionalInformationToActionInformation: ").append(myAdditionalInformationToActionInformation);
    sb.append("\n\tmyCorruptedUPs: ").append(myCorruptedUPs);
    sb.append("\n\tmyMissingUPs: ").append(myMissingUPs);
    sb.append("\n\tmyRestoreVariantActionsAllowed: ").append(myRestoreVariantActionsAllowed);

    return sb.toString();
  }
}
