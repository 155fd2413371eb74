package se.elnolia.cello.sudom.proxy.interfaces;

/**
 * Gives access to a ProductDataProxyInterface for types that carry product data.
 */
public interface ProductDataProxyContainerInterface 
{
    /** Returns the productData interface
      * @return ProductDataProxyInterface : ProductDataProxyInterface
      */
    public ProductDataProxyInterface getProductDataInterface();
}
