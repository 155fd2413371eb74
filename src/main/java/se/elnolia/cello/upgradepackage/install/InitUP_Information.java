package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;

/**
 * Container for UP related data used during the initiation phase of upgrade.
 * 
 * 
 */
public class InitUP_Information {

  /**
   * The UP install request event.
   */
  private UP_InstallRequestEvent myUP_InstallRequestEvent = null;

  /**
   * The UP and LM information.
   */
  private UP_AndLM_Information myUP_AndLM_Information = null;

  /**
   * Creates the information from an UP install request event.
   */
  public InitUP_Information(UP_InstallRequestEvent anUP_InstallRequestEvent) {
    // With this constructor the UP and LM information stays null, so isUCF_Prepared() returns
    // false until the setter is called.
    myUP_InstallRequestEvent = anUP_InstallRequestEvent;
  }

  /**
   * Creates the information from an UP install request event and the UP and
   * LM information.
   * 
   * @param anUP_InstallRequestEvent
   * @param anUP_AndLM_Information
   */
  public InitUP_Information(UP_InstallRequestEvent anUP_InstallRequestEvent,
      UP_AndLM_Information anUP_AndLM_Information) {
    myUP_InstallRequestEvent = anUP_InstallRequestEvent;
    myUP_AndLM_Information = anUP_AndLM_Information;
  }

  /**
   * Method for access to the UP install request event.
   * 
   * @return The UP install request event.
   */
  public UP_InstallRequestEvent getUP_InstallRequestEvent() {
    return myUP_InstallRequestEvent;
  }

  /**
   * Indicates if the UCF of the UP is prepared, i.e. the UP and LM
   * information is set.
   * 
   * @return true = The UP and LM information is set.
   */
  public boolean isUCF_Prepared() {
    // The result depends only on whether the field is non-null. The content of the information is
    // not checked.
    if (myUP_AndLM_Information != null) {
      return true;
    }
    return false;
  }

  /**
   * Method for access to the UP and LM information.
   * 
   * @return The UP and LM information.
   * 
   */
  public UP_AndLM_Information getUP_AndLM_Information() {
    return myUP_AndLM_Information;
  }

  /**
   * Method for modification of the UP and LM information
   * 
   * @param anUP_AndLM_Information
   */
  public void setUP_AndLM_Information(UP_AndLM_Information anUP_AndLM_Information) {
    // Passing null makes isUCF_Prepared() return false again.
    myUP_AndLM_Information = anUP_AndLM_Information;
  }

  /**
   * Creates a string enclosing fields in this object.
   * 
   * @return A string enclosing the fields of this object.
   */
  public String toString() {
    return "\n\t" + "myUP_InstallRequestEvent: " + myUP_InstallRequestEvent + "\n\t"
        + "myUP_AndLM_Information: " + myUP_AndLM_Information;
  }
}
