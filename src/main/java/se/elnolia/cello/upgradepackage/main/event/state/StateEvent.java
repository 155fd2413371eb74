/*
 * Base for upgrade state events: each subclass passes one of the codes below plus a slogan, and
 * toString prints both after the parent's text.
 */
package se.elnolia.cello.upgradepackage.main.event.state;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public abstract class StateEvent extends SystemUpgradeEvent {

  public int identifier = -1;
  public String slogan = null;
  
  /**
   * Codes are not consecutive, and SU_DOWNGRADE_COMPLETED is -1, the same as the identifier
   * initializer, which the constructor always overwrites.
   */
  public static final int INSTALL_COMPLETED = 1;
  public static final int UPGRADE_EXECUTING = 2;
  public static final int SU_DOWNGRADE_COMPLETED = -1;
  public static final int UPGRADE_COMPLETED = 7;
  public static final int SU_DOWNGRADE_EXECUTING = 8;
  
  

  public StateEvent(Object source, int identifier, String slogan, ValueAVC_Property valueAVC_Property) {
    super(source, valueAVC_Property);
    this.identifier = identifier;
    this.slogan = slogan;
  }

  @Override
  public String toString() {
    return super.toString() + "\n\tidentifier: " + identifier + "\n\tslogan:" + slogan;
  }
}
