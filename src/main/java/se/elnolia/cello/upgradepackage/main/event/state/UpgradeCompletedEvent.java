/*
 * State event for a finished upgrade, sending UPGRADE_COMPLETED (7) and a slogan naming update,
 * upgrade or rebootNodeUpgrade as the successful actions; the one-argument form uses ValueAndAVC.
 */
package se.elnolia.cello.upgradepackage.main.event.state;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class UpgradeCompletedEvent extends StateEvent {

  public UpgradeCompletedEvent(Object source, ValueAVC_Property valueAVC_Property) {
    super(source,
          UPGRADE_COMPLETED,
          "The upgrade package is upgraded (action update, upgrade or rebootNodeUpgrade has been successfully executed)",
          valueAVC_Property);
  }

  public UpgradeCompletedEvent(Object source) {
    this(source, ValueAVC_Property.ValueAndAVC);
  }

}
