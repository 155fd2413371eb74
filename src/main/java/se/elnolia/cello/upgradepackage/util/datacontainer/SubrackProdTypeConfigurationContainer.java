package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/*
 * This class is a data container for subrack product type configuration data.
 */
public class SubrackProdTypeConfigurationContainer {
	
	/**
	 * The fields are public and can be changed by any caller after construction.
	 */
	public String productNumber = null;
	public String productRevision = null;
	public int maxPowerDissipation = 0;
	/**
	 * Stays null until setReferingSubrackOperationalProductInfo is called, so toString then prints
	 * null.
	 */
	public ProductNumberAndRevision referingSubrackOperationalProductNumerAndRevision = null;

	/**
	 * Class constructor<br />
	 * <br />
	 * Assigns values to corresponding local variables.
	 * 
	 * @param aProductNumber    The product number
	 * @param aProductRevision  The product revision
	 * @param aMaxPowerDissipation The maximum power dissipation
	 */
	public SubrackProdTypeConfigurationContainer(String aProductNumber, String aProductRevision, int aMaxPowerDissipation){
		// There is no Trace.valid guard, so the message string is built on every construction
		// whatever the trace level.
		Trace.debug(this.getClass(), 4 , "SubrackProdTypeConfigurationContainer(String aProductNumber, String aProductRevision, int aMaxPowerDissipation)",
						"aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision +  
						"aMaxPowerDissipation: " + aMaxPowerDissipation);
		this.productNumber = aProductNumber;
		this.productRevision = aProductRevision;
		this.maxPowerDissipation = aMaxPowerDissipation;
	}
	
	/**
	 * Sets the product number and revision for referring subrack operational.
	 * 
	 * @param aReferingSubrackOperationalProductNumber The product number
	 * @param aReferingSubrackOperationalProductRevision The product revision
	 */
	public void setReferingSubrackOperationalProductInfo( String aReferingSubrackOperationalProductNumber, String aReferingSubrackOperationalProductRevision){
		Trace.debug(this.getClass(), 4 , "setReferingSubrackOperationalProductInfo(String aReferingSubrackOperationalProductNumber, String aReferingSubrackOperationalProductRevision)",
				"aReferingSubrackOperationalProductNumber: " + aReferingSubrackOperationalProductNumber + "\n\taReferingSubrackOperationalProductRevision: " + aReferingSubrackOperationalProductRevision);
		// Each call replaces any earlier value with a new ProductNumberAndRevision.
		this.referingSubrackOperationalProductNumerAndRevision = new ProductNumberAndRevision(aReferingSubrackOperationalProductNumber, aReferingSubrackOperationalProductRevision);
	}
	
	/**
     * Writes information about instance to String<br />
     * <br />
     * 
     * @return retVal as String
     */
	public String toString(){
		StringBuffer retVal = new StringBuffer();
		retVal.append("\n\tproductNumber: " + productNumber +
				"\n\tproductRevision: " + productRevision +
				"\n\tmaxPowerDissipation: " + maxPowerDissipation + 
				"\n\treferingSubrackOperationalProductNumerAndRevision: " + referingSubrackOperationalProductNumerAndRevision);
		return retVal.toString();
	}

	
}
