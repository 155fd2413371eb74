/*
 * State event for an SU downgrade in progress, passing SU_DOWNGRADE_EXECUTING (8) and a fixed
 * slogan to StateEvent; callers choose only the value/AVC property, ValueAndAVC when omitted.
 */
package se.elnolia.cello.upgradepackage.main.event.state;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class SU_DowngradeExecutingEvent extends StateEvent {

  public SU_DowngradeExecutingEvent(Object source, ValueAVC_Property valueAVC_Property) {
    super(source, SU_DOWNGRADE_EXECUTING, "Downgrade of SU is executing", valueAVC_Property);
  }

  public SU_DowngradeExecutingEvent(Object source) {
    this(source, ValueAVC_Property.ValueAndAVC);
  }

}
