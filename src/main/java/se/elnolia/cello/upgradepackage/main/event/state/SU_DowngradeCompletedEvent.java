/*
 * State event for a completed SU downgrade, built with SU_DOWNGRADE_COMPLETED (-1, equal to
 * StateEvent's field initializer) and a fixed slogan; the one-argument constructor picks
 * ValueAndAVC.
 */
package se.elnolia.cello.upgradepackage.main.event.state;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class SU_DowngradeCompletedEvent extends StateEvent {

  public SU_DowngradeCompletedEvent(Object source, ValueAVC_Property valueAVC_Property) {
    super(source, SU_DOWNGRADE_COMPLETED, "Downgrade of SU is completed", valueAVC_Property);
  }

  public SU_DowngradeCompletedEvent(Object source) {
    this(source, ValueAVC_Property.ValueAndAVC);
  }

}
