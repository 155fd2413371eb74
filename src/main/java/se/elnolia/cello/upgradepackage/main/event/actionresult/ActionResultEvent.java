/*
 * Wraps a verify response in an upgrade event: the three-argument constructor stores it beside the
 * value/AVC property handed to the parent, the two-argument one defaults that property to
 * ValueAndAVC, and toString appends the response to the parent's text.
 */
package se.elnolia.cello.upgradepackage.main.event.actionresult;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.verify.event.VerifyResponseEvent;

public class ActionResultEvent extends SystemUpgradeEvent {

  /**
   * Public and reassignable; if it is null, toString prints "null" for it.
   */
  public VerifyResponseEvent verifyResponseEvent = null;

  public ActionResultEvent(Object source,
                           VerifyResponseEvent verifyResponseEvent,
                           ValueAVC_Property valueAVC_Property) {
    super(source, valueAVC_Property);
    this.verifyResponseEvent = verifyResponseEvent;
  }

  public ActionResultEvent(Object source, VerifyResponseEvent verifyResponseEvent) {
    this(source, verifyResponseEvent, ValueAVC_Property.ValueAndAVC);
  }

  @Override
  public String toString() {
    return super.toString() + "\n\tverifyResponseEvent: " + verifyResponseEvent;
  }

}
