/*
 * State event for a finished install: fixes the identifier to INSTALL_COMPLETED and the slogan,
 * leaving only the value/AVC property to choose, which defaults to ValueAndAVC.
 */
package se.elnolia.cello.upgradepackage.main.event.state;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class InstallCompletedEvent extends StateEvent {

  public InstallCompletedEvent(Object source, ValueAVC_Property valueAVC_Property) {
    super(source,
          INSTALL_COMPLETED,
          "The upgrade package is completelly installed",
          valueAVC_Property);
  }

  public InstallCompletedEvent(Object source) {
    this(source, ValueAVC_Property.ValueAndAVC);
  }

}
