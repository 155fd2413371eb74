package se.elnolia.cello.sudom.proxy.interfaces;

import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

/**
 * Proxy over the ProductData element; the final getters and the Raw getters are separate, so a
 * caller has to pick the format it needs.
 */
public interface ProductDataProxyInterface
{
	////////////////////////////
	// Update final product data
	////////////////////////////
	    
	/** 
      * Updates a ProductData element
      * @param aProductDataContainer : ProductDataContainer
      */
    public void setProductData(ProductDataContainer aProductDataContainer);

	/** 
      * Updates the ProductData "Information" element
      * @param anInformationContent : String
      */
    public void setInformation(String anInformationContent);

	/**
      * Updates the parts of the ProductData "Designation" element:
      * type, number, revision, name
      */
    public void setType(String type);
    /**
     * Each Designation part has its own setter, so a Designation can be changed one part at a
     * time.
     */
    public void setNumber(String number);
    public void setRevision(String revision);
    public void setName(String name);

	/** 
      * Updates the ProductData Date element
      * @param aDateContent : String
      */
    public void setDate(String aDateContent);

	////////////////////////////
	// Get final product data
	////////////////////////////

	/** 
      * Gets a ProductData element
      * @return ProductDataContainer : ProductDataContainer
      */
    public ProductDataContainer getProductData();

	/** 
      * Gets the ProductData "Information" element content
      * @return String : The Information element
      */
    public String getInformation();

	/**
      * Gets the ProductData "Designation" type element content
      * @return String : The Designation type element
      */
    public String getType();

	/** 
      * Gets the ProductData "Date" element content
      * @return String : The Date element
      */
    public String getDate();

	/**
      * Returns the numeric part of the Designation.
      * @return String The number part.
      */
    public String getNumber();

	/**
      * Returns the revision part of the Designation.
      * @return String The revision part.
      */
    public String getRevision();

	/**
      * Gets the ProductData "Designation" name element content
      * @return String : The Designation name element
      */
    public String getName();

	/////////////////////////////
	// Get raw product data
	/////////////////////////////

    /** 
      * Gets the ProductData element in raw format.
      * @return ProductDataContainer : ProductDataContainer
      */
    public ProductDataContainer getProductDataRaw();


	/**
      * Returns the numeric part of the Designation(raw format).
      * @return String The number part. Raw format.
      */
    public String getNumberRaw();

	/**
      * Returns the revision part of the Designation(raw format).
      * @return String The revision part. Raw format.
	  */
    public String getRevisionRaw();

	/**
      * Validates the ProductData element. If the validation fails,
	  * a UCF_ValidationException is thrown.
    */
    public void validate() throws UCF_ValidationException;

}
