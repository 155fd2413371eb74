/*
 * Packages a ValidSequencesInformation object as an upgrade event; toString appends that object's
 * string form, or "null", after the parent's text.
 */
package se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;

public class SupportedUpgradeTypesStatusEvent extends SystemUpgradeEvent {

  /**
   * No initializer; null only when a constructor receives null, and public, so it can be
   * reassigned later.
   */
  public ValidSequencesInformation validSequencesInformation;

  /**
   * Same result as the three-argument constructor with ValueAndAVC, but written out rather than
   * delegating, so a change to either must be copied to the other.
   */
  public SupportedUpgradeTypesStatusEvent(Object source,
                                          ValidSequencesInformation validSequencesInformation) {
    super(source, ValueAVC_Property.ValueAndAVC);
    this.validSequencesInformation = validSequencesInformation;
  }

  public SupportedUpgradeTypesStatusEvent(Object source,
                                          ValidSequencesInformation validSequencesInformation,
                                          ValueAVC_Property valueAVC_Property) {
    super(source, valueAVC_Property);
    this.validSequencesInformation = validSequencesInformation;
  }

  public String toString() {
    return super.toString() + "\n\tvalidSequencesInformation: " + validSequencesInformation;
  }

}
