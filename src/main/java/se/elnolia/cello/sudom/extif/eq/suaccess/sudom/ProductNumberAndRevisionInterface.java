package se.elnolia.cello.sudom.extif.eq.suaccess.sudom;

/**
 * Pairs a product number with its revision so one object can be matched against a product by both
 * values.
 */
public interface ProductNumberAndRevisionInterface {

  public static final String UNDERSCORE = "_";

  /**
   * To be able to access the product number for a given object.
   *
   * @return the productNumber
   */
  public String getProductNumber();

  /**
   * To be able to access the product revision for a given object.
   *
   * @return the productRevision
   */
  public String getRevision();

}
