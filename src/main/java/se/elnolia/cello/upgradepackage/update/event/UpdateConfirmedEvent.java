package se.elnolia.cello.upgradepackage.update.event;

/**
 * A response that signals the update request was accepted; it adds no data to its base class.
 */
public class UpdateConfirmedEvent extends UpdateResponseEvent {

  /**
   * Constructor
   * 
   * @param aSource -
   *          Source that has created this notification
   */
  public UpdateConfirmedEvent(Object aSource) {
    // EventObject rejects a null source.
    super(aSource);
  }
}
