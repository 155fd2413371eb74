/*
 * Hands MandatoryInformationHandler two parallel arrays saying, per syntax version, whether max
 * power dissipation information is mandatory.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import se.elnolia.cello.sudom.parser.dom.MandatoryInformationHandler;

public class MaxPowerDissipationMandatoryInformationHandler extends MandatoryInformationHandler {

  /**
   * Index-aligned with myMandatories: X maps to true, Y to false.
   */
  private static String[] mySyntaxVersions = {"X", "Y"};

  private static boolean[] myMandatories = {true, false};

  /**
   * Constructor.
   */
  public MaxPowerDissipationMandatoryInformationHandler() {

    super(mySyntaxVersions, myMandatories);
  }
}
