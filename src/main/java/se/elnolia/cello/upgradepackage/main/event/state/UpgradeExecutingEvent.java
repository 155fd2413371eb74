/*
 * State event for an upgrade under way, sending UPGRADE_EXECUTING (2) and a fixed slogan to
 * StateEvent; omitting the value/AVC property yields ValueAndAVC.
 */
package se.elnolia.cello.upgradepackage.main.event.state;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class UpgradeExecutingEvent extends StateEvent {

  public UpgradeExecutingEvent(Object source, ValueAVC_Property valueAVC_Property) {
    super(source,
          UPGRADE_EXECUTING,
          "Upgrade (action update, upgrade or rebootNodeUpgrade) is executing",
          valueAVC_Property);
  }

  public UpgradeExecutingEvent(Object source) {
    this(source, ValueAVC_Property.ValueAndAVC);
  }

}
