package se.elnolia.cello.upgradepackage.piutypesupervisor;

import java.util.EventObject;

/**
 * Fired under PiuTypeStateSupervision once each load module supervision update finishes, whether
 * the update succeeded or failed.
 */
public class PiuTypeMosSupervisionInformationEvent extends EventObject {

  // Whether the PiuType Mos were successfully updated (true) or not (false)
  public boolean myIsSuccessed = false;

  public PiuTypeMosSupervisionInformationEvent(Object anEventSource, boolean anIsSuccessed) {
    super(anEventSource);
    this.myIsSuccessed = anIsSuccessed;

  }

  /**
   * There is no separator between the field name and its value. For example, a successful update
   * prints "myIsSuccessedtrue".
   */
  public String toString() {
    String theString = super.toString() +
        "\n\tmyIsSuccessed" + myIsSuccessed;
    return theString;
  }

}
