/*
 * Marks a verify run that was rejected. The same vectors and error collection go to
 * ResponseRejectedInfosEvent with a fixed rejection message.
 */
package se.elnolia.cello.configurationversion.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfosEvent;

/**
 * The event for the result of a performed verify operation
 * where verify have been rejected.
 * 
 */
public class VerifyRejectedEvent extends ResponseRejectedInfosEvent
{
  public VerifyRejectedEvent(Object source, Vector upgradePackageIndex, Vector configurationVersionData, Vector swConnections, Collection errorInfo, String additionalActionRestoreInfo,
                              String additionalVerifyRestoreInfo)
  {
    // The two caller strings follow the fixed message in the same argument positions that
    // VerifyConfirmedEvent uses for its action and restore texts.
    super(source, upgradePackageIndex, configurationVersionData, swConnections, errorInfo,
          "Execution of the verify restore phase was rejected due to a problem where detected.", additionalActionRestoreInfo, additionalVerifyRestoreInfo);
  }
}
