package se.elnolia.cello.configurationversion.verify.hwsw;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * Holds positions and product data for a PIU.
 */
public class PIU_PositionAndProductData {
	
	private int smn = -1;
	private int apn = -1;
	private int slotNumber = -1;
	
	/**
	 * Starts empty, but the five-argument constructor can set it to null, so getLDN guards against
	 * that.
	 */
	private String ldn = "";
	
	private ProductNumberAndRevision productData = null;
	
	/**
	 * Constructor.<br>
	 * @param aSMN
	 * @param anAPN
	 * @param aProductData
	 * @param aSlotNumber
	 * @param anLDN
	 */
	public PIU_PositionAndProductData (int	 aSMN, int anAPN, ProductNumberAndRevision aProductData, int aSlotNumber, String anLDN) {
		smn = aSMN;	
		apn = anAPN;
		productData = aProductData;
		slotNumber = aSlotNumber;
		ldn = anLDN;
	}		
	
	/**
	 * Constructor.<br>
	 * @param aSMN
	 * @param anAPN
	 * @param aProductData
	 */
	public PIU_PositionAndProductData (int	 aSMN, int anAPN, ProductNumberAndRevision aProductData) {
		// -1 and "" are the same "not set" values the field initialisers use.
		this (aSMN, anAPN, aProductData, -1,"");		
	}	
	

	
	/**
	 * <br>
	 * @return an String containing the APN, "Not Valid" if not set.
	 */
	public String getAPN_AsString () {
		// -1 is the "not set" marker; any other value, including other negative numbers, is
		// printed as is.
		if ( apn != -1 ) {
			return apn + "";
		}
		return "Not Valid";
	}
	
	/**
	 * <br>
	 * @return an String containing the LDN.
	 */
	public String getLDN () {
		// Never returns null, so callers can append or compare the result directly.
		if ( ldn != null) {
			return ldn;
		}
		return "";
	}
	
	
	public ProductNumberAndRevision getProductData() {
		return productData;
	}
	
	
	/**
	 * <br>
	 * @return an String containing the slot number, empty string if not set.
	 */
	public String getSlotNumberAsString() {
		// Unlike SMN and APN, an unset slot number prints as an empty string rather than "Not
		// Valid".
		if ( slotNumber != -1 ) {
			return slotNumber + "";
		}
		return "";
	}	
	
	
	/**
	 * <br>
	 * @return an String containing the SMN, "Not Valid" if not set.
	 */
	public String getSMN_AsString() {
		if ( smn != -1 ) {
			return smn + "";
		}
		return "Not Valid";
	}
	
	
	/**
	 * <---override java.lang.Object---> <br>
	 * Generate a string of the values in this object.
	 */
	public String toString() {
		return 
			"\n\tsmn: " + getSMN_AsString() + 
			"\n\tapn: " + getAPN_AsString() +
			"\n\tproductData: " + getProductData() +
			"\n\tslotNumber: " + getSlotNumberAsString() +
			"\n\tLDN: " + getLDN(); 
	}	
}
