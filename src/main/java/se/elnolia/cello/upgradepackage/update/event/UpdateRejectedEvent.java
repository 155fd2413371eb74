package se.elnolia.cello.upgradepackage.update.event;

/**
 * A response that signals the update request was refused; it adds no data to its base class.
 */
public class UpdateRejectedEvent extends UpdateResponseEvent {

  /**
   * Constructor
   * 
   * @param aSource -
   *          Source that has created this notification
   */
  public UpdateRejectedEvent(Object aSource) {
    // EventObject rejects a null source.
    super(aSource);
  }
}
