package se.elnolia.cello.sudom.util.datacontainer;

/**
 * Job-Manager SW
 * 
 * Container that is containg a ProductDataContainer and the Information string
 * in BasedOnProduct.
 */
public class BasedOnContainer {

  // Instance member data
  private String myInformation = null;
  private ProductDataContainer myProductData = null;
  
  /** 
   * Constructor
   * 
   * @param aProductData ProductDataContainer 
   * @param information String
   */
  public BasedOnContainer(ProductDataContainer aProductData, String information) {
    myInformation = information;
    myProductData = aProductData;
  }
  
  public String getInformation() {
    return myInformation;
  }
  
  public ProductDataContainer getProductData() {
    return myProductData;
  }
  
  /**
   * Get a readable String representation of a BasedOnContainer.
   * 
   * @return a readable String representation of the BasedOnContainer
   */
  public String toString() {
    String str = "";
    // A null product data leaves the upgrade-packages part of the string empty instead of printing
    // "null".
    if (myProductData != null) {
      str += myProductData.toString();
    }

    // The label says upgrade packages, but the value printed is the product data; the information
    // is appended as given, so null prints as "null".
    return   "\n	myBasedOnUpgradePackages: " + str 
           + "\n	myInformation:" + myInformation;
      
  }
}
