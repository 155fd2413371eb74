/*
 * Carries the two boolean answers returned by sendOsaCvPreCheckBeforeSuReq, one on the count of
 * new CVs and one on disk space.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

public class VerifyCVsInformation {

  /**
   * Public and mutable, so holders can change them after construction; the constructor always
   * replaces the false defaults.
   */
  public boolean numberOfNewCvsAllowed = false;

  public boolean enoughDiskSpaceExists = false;

  public VerifyCVsInformation(boolean numberOfNewCvsAllowed,
      boolean enoughDiskSpaceExists) {
    this.numberOfNewCvsAllowed = numberOfNewCvsAllowed;
    this.enoughDiskSpaceExists = enoughDiskSpaceExists;
  }

  public String toString() {
    return "\n\tnumberOfNewCvsAllowed: " + numberOfNewCvsAllowed
        + "\n\tenoughDiskSpaceExists: " + enoughDiskSpaceExists;
  }
}
