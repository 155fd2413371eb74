/*
 * Marks a verify run that succeeded. The upgrade package index, configuration version data,
 * software connections and error collection go unchanged to ResponseRejectedInfosEvent, together
 * with a fixed success message and two caller-supplied text additions.
 */
package se.elnolia.cello.configurationversion.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfosEvent;

/**
 * The event for the result of a performed verify operation
 * where verify have succeed.
 * 
 */
public class VerifyConfirmedEvent extends ResponseRejectedInfosEvent
{
  public VerifyConfirmedEvent(Object source, Vector upgradePackageIndex, Vector configurationVersionData, Vector swConnections, Collection errorInfo, String additionalActionInfo,
                              String additionalRestoreInfo)
  {
    // The fixed message tells the reader to check the additional action result text to learn
    // whether restore is possible, so callers pass only the two extra strings.
    super(source, upgradePackageIndex, configurationVersionData, swConnections, errorInfo,
          "The execution of the verify phase was successfully executed (inspect the additional action result information to determine if restore is possible or not).", additionalActionInfo,
          additionalRestoreInfo);
  }
}
