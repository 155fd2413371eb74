/*
 * Tags an upgrade event with a step label and whether that step is implicit; toString prints both
 * after the parent's text.
 */
package se.elnolia.cello.upgradepackage.main.event.steplabel;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class StepLabelEvent extends SystemUpgradeEvent {

  public String stepLabel = null;

  public static final String NoStep = "";
  public boolean isImplicit = false;

  public StepLabelEvent(Object source, String stepLabel, ValueAVC_Property valueAVC_Property, boolean isImplicit) {
    super(source, valueAVC_Property);
    this.stepLabel = stepLabel;
    this.isImplicit = isImplicit;
  }

  /**
   * Leaves isImplicit at its false initializer, matching the four-argument form called with false;
   * the two-argument constructor delegates to that four-argument form instead of this one.
   */
  public StepLabelEvent(Object source, String stepLabel, ValueAVC_Property valueAVC_Property) {
    super(source, valueAVC_Property);
    this.stepLabel = stepLabel;
  }

  public StepLabelEvent(Object source, String stepLabel) {
    this(source, stepLabel, ValueAVC_Property.ValueAndAVC, false);

  }

  public String toString() {
    return super.toString() + "\n\tstepLabel: " + stepLabel + "\n\tisImplicit: " + isImplicit;
  }
}
