package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * Interface that has the extra methods for SU-DOM objects to be stored in the
 * ProxyToCppParser.
 */
public interface ExtendedLoadModuleInformationInterface
  extends LoadModuleInformationInterface {

  /**
   * Uses the value of restartCounterLimit as a string.
   *
   * @return the string of the value.
   */
  String getRestartCounterLimitForToString();

  /**
   * Uses the value of restartTimer as a string.
   *
   * @return the string of the value.
   */
  String getRestartTimerForToString();

}
