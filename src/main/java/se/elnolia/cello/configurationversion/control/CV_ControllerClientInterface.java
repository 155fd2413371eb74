package se.elnolia.cello.configurationversion.control;

/**
 * To be implemented by all CV_Controller clients.
 */


public interface CV_ControllerClientInterface {


  /**
   * Redeclared so each client states its own text form, which is used when the client appears in
   * trace or log output.
   */
  public String toString();

}
