package se.elnolia.cello.configurationversion.control;

import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;

/**
 * To be implemented by all CV_Controller clients with the extends of a Non blocking CV call.
 */


public interface CV_ControllerNonBlockingClientInterface extends CV_ControllerClientInterface {


  /**
   * Called once the non-blocking call is done, with the kind of service that ran.
   */
  public void finished(ServiceSubType aServiceSubType);

  /**
   * As above, and also tells whether the transfer was full.
   */
  public void finished(ServiceSubType aServiceSubType, boolean isFullTransfer);

}
