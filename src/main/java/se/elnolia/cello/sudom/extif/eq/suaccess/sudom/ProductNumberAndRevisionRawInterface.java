package se.elnolia.cello.sudom.extif.eq.suaccess.sudom;

/**
 * Adds the raw forms of number and revision next to the values inherited from
 * ProductNumberAndRevisionInterface.
 */
public interface ProductNumberAndRevisionRawInterface extends ProductNumberAndRevisionInterface {

  /**
   * To be able to access the product number Raw for a given object.
   *
   * @return the productNumberRaw
   */
  public String getProductNumberRaw();

  /**
   * To be able to access the product revision Raw for a given object.
   *
   * @return the productRevisionRaw
   */
  public String getRevisionRaw();

}
