package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * For strict type checking of the LoadModule.PiuRef on ProductNumber and Revision.
 */
public interface PiuTypeRefInterface {

  /**
   * Needed informaton to relate to a PiuType object (via PiuTypeRef on LoadModule and
   * Repertoire).
   *
   * @return the product number of the PiuType.
   */
  public String getProductNumber();

  /**
   * Needed informaton to relate to a PiuType object (via PiuTypeRef on LoadModule and
   * Repertoire).
   *
   * @return the revision of the PiuType.
   */
  public String getRevision();

}
