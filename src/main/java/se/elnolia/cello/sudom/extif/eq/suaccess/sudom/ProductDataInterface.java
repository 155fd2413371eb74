package se.elnolia.cello.sudom.extif.eq.suaccess.sudom;

/**
 * For strict type checking of the ProductData.
 */
public interface ProductDataInterface {

  /**
   * @return the productNumber
   */
  public String getNumber();

  /**
   * @return the productNumberRaw
   */
  public String getNumberRaw();

  /**
   * @return the productRevision
   */
  public String getRevision();

  /**
   * @return the productRevisionRaw
   */
  public String getRevisionRaw();

  /**
   * @return the productName
   */
  public String getName();

  /**
   * @return the productDate
   */
  public String getDate();

  /**
   * @return the productType
   */
  public String getType();

  /**
   * @return the productInformation
   */
  public String getInformation();
}
