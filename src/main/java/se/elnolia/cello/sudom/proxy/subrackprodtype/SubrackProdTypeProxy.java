/*
 * Wraps one parsed subrack product type and exposes its product data and subrack data as strings,
 * integers and the FanConfigurationValue and TransmissionTypeValue types. Getters read through the
 * wrapped object on every call, except getKey, whose value is built once in the constructor. Each
 * method that takes a SubrackProdTypeMoSU_Access returns what the matching no-argument getter
 * returns, some after a level-29 trace naming the product number and revision. The transformed
 * getters map the stored fan configuration or transmission type to its description, pass it
 * through a TransformProxyInterface under a fixed attribute path, and map the answer back.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdType;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData_FanConfigurationValue;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData_TransmissionTypeValue;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;

public class SubrackProdTypeProxy implements SubrackProdTypeProxyInterface {
	/**
	 * Set only by the constructor and dereferenced by nearly every method, so a null here fails on
	 * first use.
	 */
	private SubrackProdType mySubrackProdType = null;
	/**
	 * Fixed at construction from the number and revision as they were then; it does not follow
	 * later changes to the product data.
	 */
	private String myKey = null;

	/**
	 * The argument and its product data must be non-null, since the key is built from them right
	 * away.
	 */
	public SubrackProdTypeProxy(SubrackProdType aSubrackProdType) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"SubrackProdTypeProxy(SubrackProdType aSubrackProdType)", "aSubrackProdType: "
							+ aSubrackProdType);
		}
		mySubrackProdType = aSubrackProdType;
		// Joins number and revision with an underscore, so number "X" and revision "R2" give the
		// key "X_R2".
		myKey = mySubrackProdType.getProductData().getNumber() +"_"+ mySubrackProdType.getProductData().getRevision();
	}

	public SubrackProdType getSubrackProdType() {
		return mySubrackProdType;
	}

	/**
	 * The same value is returned whether or not tracing is enabled; the trace only records the
	 * call.
	 */
	public String getProductNumber() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductNumber( )");
			return mySubrackProdType.getProductData().getNumber();
		}
		return mySubrackProdType.getProductData().getNumber();
	}
	
	public String getProductNumberRaw() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductNumberRaw( )");
			return mySubrackProdType.getProductData().getNumberRaw();
		}
		return mySubrackProdType.getProductData().getNumberRaw();
	}

	public String getProductRevision() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductRevision( )");
			return mySubrackProdType.getProductData().getRevision();
		}
		return mySubrackProdType.getProductData().getRevision();
	}
	
	public String getProductRevisionRaw() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductRevisionRaw( )");
			return mySubrackProdType.getProductData().getRevisionRaw();
		}
		return mySubrackProdType.getProductData().getRevisionRaw();
	}

	public String getProductName() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductName( )");
		}
		return mySubrackProdType.getProductData().getName();
	}

	/**
	 * Returns an empty string instead of null when the product data has no information text.
	 */
	public String getProductInformation() {
		String theProductInformation = "";

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductInformation( )");
		}

		if (mySubrackProdType.getProductData().getInformation() != null) {
			theProductInformation = mySubrackProdType.getProductData().getInformation();
		}

		return theProductInformation;
	}

	/**
	 * Traces the raw number and revision at level 29, then returns the same object as the
	 * no-argument overload.
	 */
	public ProductDataInterface getProductData(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		if (UpgradeTrace.valid(this.getClass(), 29)) {
			UpgradeTrace
					.debug(this.getClass(), 29,
							"getProductData(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) - SubrackProdType prodNo: "
									+ mySubrackProdType.getProductData().getNumberRaw() + " rev: "
									+ mySubrackProdType.getProductData().getRevisionRaw());
		}

		return getProductData();
	}

	public ProductDataInterface getProductData() {
		return mySubrackProdType.getProductData();
	}

	/**
	 * Like getProductInformation, a missing date yields an empty string rather than null.
	 */
	public String getProductDate() {
		String theProductDate = "";

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductDate( )");
		}

		if (mySubrackProdType.getProductData().getDate() != null) {
			theProductDate = mySubrackProdType.getProductData().getDate();
		}

		return theProductDate;
	}

	public String getKey() {
		return myKey;
	}

	public String getProductLocatorString() {
		if(UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductLocatorString()");
		}
		
		return mySubrackProdType.getProductData().getLocatorString();
	}

	/**
	 * Compares the stored string against five constants in turn with case-sensitive equals; the
	 * first match wins, and any other value, including an unknown string, maps to CAX_TWO. A
	 * stored value equal to BFD528_TWO, for example, returns FanConfigurationValue.BFD528_TWO. A
	 * null stored value throws NullPointerException at the first comparison.
	 */
	public FanConfigurationValue getFanConfiguration() {
		FanConfigurationValue theFanConfigurationValue = null;
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getFanConfiguration( )");
		}

		if (mySubrackProdType.getSubrackProdTypeData().getFanConfiguration().equals(
				SubrackProdTypeData_FanConfigurationValue.NO_CPP_FAN)) {
			theFanConfigurationValue = FanConfigurationValue.NoCPP_FAN;
		} else if (mySubrackProdType.getSubrackProdTypeData().getFanConfiguration().equals(
				SubrackProdTypeData_FanConfigurationValue.BFD7422019_ONE)) {
			theFanConfigurationValue = FanConfigurationValue.BFD7422019_ONE;
		} else if (mySubrackProdType.getSubrackProdTypeData().getFanConfiguration().equals(
				SubrackProdTypeData_FanConfigurationValue.BFD528_ONE)) {
			theFanConfigurationValue = FanConfigurationValue.BFD528_ONE;
		} else if (mySubrackProdType.getSubrackProdTypeData().getFanConfiguration().equals(
				SubrackProdTypeData_FanConfigurationValue.BFD528_TWO)) {
			theFanConfigurationValue = FanConfigurationValue.BFD528_TWO;
		} else if (mySubrackProdType.getSubrackProdTypeData().getFanConfiguration().equals(
				SubrackProdTypeData_FanConfigurationValue.EGEM2_TWO)) {
			theFanConfigurationValue = FanConfigurationValue.EGEM2_TWO;
		} else {
			theFanConfigurationValue = FanConfigurationValue.CAX_TWO;
		}

		return theFanConfigurationValue;
	}

	/**
	 * The integer comes from the mapped FanConfigurationValue, so unknown stored strings give the
	 * integer of CAX_TWO.
	 */
	public Integer getFanConfigurationAsInteger(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		if (UpgradeTrace.valid(this.getClass(), 29)) {
			UpgradeTrace.debug(this.getClass(), 29, "getFanConfigurationAsInteger"
					+ "(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) - SubrackProdType prodNo: "
					+ mySubrackProdType.getProductData().getNumber() + " rev: "
					+ mySubrackProdType.getProductData().getRevision());
		}

		return getFanConfiguration().getIntegerValue();
	}

	/**
	 * Sends the description of the current fan configuration to the transform proxy under
	 * FAN_CONFIGURATION_ATTRIBUTE, then turns the returned string back into a
	 * FanConfigurationValue with getInstance.
	 */
	public FanConfigurationValue getTransformedFanConfiguration(TransformProxyInterface aTransformProxyInterface)
			throws SubrackProdTypeProxyException {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getTransformedFanConfiguration(TransformProxyInterface aTransformProxyInterface)");
		}

		try {
			FanConfigurationValue theFanConfigurationValue = FanConfigurationValue
					.getInstance(aTransformProxyInterface.getTransformedValueForAttribute(
							FAN_CONFIGURATION_ATTRIBUTE, this.getFanConfiguration().getDescription()));

			if (UpgradeTrace.valid(this.getClass(), 26)) {
				UpgradeTrace.debug(this.getClass(), 25,
						"existsTransformForAttribute(String anAbsoluteAttributeNamePath, String aFromValue)",
						"RETURNS - theFanConfigurationValue: " + theFanConfigurationValue);
			}

			return theFanConfigurationValue;
		} catch (EnumException e) {
			throw new SubrackProdTypeProxyException(e.toString());
		}
	}

	/**
	 * Works like getTransformedFanConfiguration, using TRANSMISSION_TYPE_ATTRIBUTE and the
	 * description of getTransmissionType().
	 */
	public TransmissionTypeValue getTransformedTransmissionType(TransformProxyInterface aTransformProxyInterface)
			throws SubrackProdTypeProxyException {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getTransformedTransmissionType()");
		}

		try {
			TransmissionTypeValue theTransmissionTypeValue = TransmissionTypeValue
					.getInstance(aTransformProxyInterface.getTransformedValueForAttribute(
							TRANSMISSION_TYPE_ATTRIBUTE, this.getTransmissionType().getDescription()));

			if (UpgradeTrace.valid(this.getClass(), 26)) {
				UpgradeTrace.debug(this.getClass(), 25,
						"getTransformedTransmissionType(String anAbsoluteAttributeNamePath, String aFromValue)",
						"RETURNS - theTransmissionTypeValue: " + theTransmissionTypeValue);
			}

			return theTransmissionTypeValue;
		} catch (EnumException e) {
			throw new SubrackProdTypeProxyException(e.toString());
		}
	}

	/**
	 * Returns the bare attribute name, not the full path held in FAN_CONFIGURATION_ATTRIBUTE.
	 */
	public String getFanConfigurationAttributeName() {
		return SubrackProdTypeDataAttributeName.FanConfiguration.getValue();
	}

	/**
	 * Returns the bare attribute name, not the full path held in TRANSMISSION_TYPE_ATTRIBUTE.
	 */
	public String getTranssmissionTypeAttributeName() {
		return SubrackProdTypeDataAttributeName.TransmissionType.getValue();
	}

	public Integer getMaxPowerDissipation(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		if (UpgradeTrace.valid(this.getClass(), 29)) {
			UpgradeTrace.debug(this.getClass(), 29, "getMaxPowerDissipation"
					+ "(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) - SubrackProdType prodNo: "
					+ mySubrackProdType.getProductData().getNumber() + " rev: "
					+ mySubrackProdType.getProductData().getRevision());
		}

		return this.getMaxPowerDissipation();
	}

	/**
	 * Returns null when the subrack data has no maximum power dissipation; otherwise the stored
	 * value is wrapped in a new Integer.
	 */
	public Integer getMaxPowerDissipation() {
		Integer theMaxPowerDissipation = null;
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getMaxPowerDissipation( )");
		}

		if (mySubrackProdType.getSubrackProdTypeData().getMaxPowerDissipation() != null) {
			theMaxPowerDissipation = new Integer(mySubrackProdType.getSubrackProdTypeData().getMaxPowerDissipation());
		}

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getMaxPowerDissipation( )",
					"Returning - theMaxPowerDissipation: " + theMaxPowerDissipation);
		}
		return theMaxPowerDissipation;
	}

	/**
	 * Matching ignores case, so a stored value differing from a constant only in letter case still
	 * maps to that constant. Any unmatched string falls back to ETHERNET_1G_10G_40G, the same
	 * result as the explicit last branch; a null stored value throws NullPointerException.
	 */
	public TransmissionTypeValue getTransmissionType() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getTransmissionType( )");
		}

		if (mySubrackProdType.getSubrackProdTypeData().getTransmissionType().equalsIgnoreCase(
				SubrackProdTypeData_TransmissionTypeValue.ATM_TRANSMISSION)) {
			return TransmissionTypeValue.ATM_TRANSMISSION;
		} else if (mySubrackProdType.getSubrackProdTypeData().getTransmissionType().equalsIgnoreCase(
				SubrackProdTypeData_TransmissionTypeValue.ETHERNET10G)) {
			return TransmissionTypeValue.ETHERNET10G;
		} else if (mySubrackProdType.getSubrackProdTypeData().getTransmissionType().equalsIgnoreCase(
				SubrackProdTypeData_TransmissionTypeValue.ETHERNET_CABLE)) {
			return TransmissionTypeValue.ETHERNET_CABLE;
		} else if (mySubrackProdType.getSubrackProdTypeData().getTransmissionType().equalsIgnoreCase(
				SubrackProdTypeData_TransmissionTypeValue.ETHERNET_1G_10G)) {
			return TransmissionTypeValue.ETHERNET_1G_10G;
		} else if (mySubrackProdType.getSubrackProdTypeData().getTransmissionType().equalsIgnoreCase(
				SubrackProdTypeData_TransmissionTypeValue.ETHERNET_1G_10G_40G)) {
			return TransmissionTypeValue.ETHERNET_1G_10G_40G;
		} else {
			return TransmissionTypeValue.ETHERNET_1G_10G_40G;
		}
	}

	/**
	 * The integer comes from the mapped TransmissionTypeValue, so unmatched stored strings give
	 * the integer of ETHERNET_1G_10G_40G.
	 */
	public Integer getTransmissionTypeAsInteger(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		if (UpgradeTrace.valid(this.getClass(), 29)) {
			UpgradeTrace.debug(this.getClass(), 29, "getTransmissionTypeAsInteger"
					+ "(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) - SubrackProdType prodNo: "
					+ mySubrackProdType.getProductData().getNumber() + " rev: "
					+ mySubrackProdType.getProductData().getRevision());
		}

		return getTransmissionType().getIntegerValue();
	}

	public Integer getDefNumberOfSlots(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		if (UpgradeTrace.valid(this.getClass(), 29)) {
			UpgradeTrace.debug(this.getClass(), 29, "getDefNumberOfSlots"
					+ "(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) - SubrackProdType prodNo: "
					+ mySubrackProdType.getProductData().getNumber() + " rev: "
					+ mySubrackProdType.getProductData().getRevision());
		}

		return getDefNumberOfSlots();
	}

	/**
	 * Passes the stored slot count through unchanged.
	 */
	public Integer getDefNumberOfSlots() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getDefNumberOfSlots( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getDefNumberOfSlots();
	}

	public Integer getCmxbPositionA(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		if (UpgradeTrace.valid(this.getClass(), 29)) {
			UpgradeTrace.debug(this.getClass(), 29,
					"getCmxbPositionA(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) - SubrackProdType prodNo: "
							+ mySubrackProdType.getProductData().getNumber() + " rev: "
							+ mySubrackProdType.getProductData().getRevision());
		}

		return getCmxbPositionA();
	}

	/**
	 * Read from the board positions of the subrack data, which must be present or the call throws
	 * NullPointerException.
	 */
	public Integer getCmxbPositionA() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getCmxbPositionA( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getBoardPositions().getCmxbPositionA();
	}

	/**
	 * Unlike getCmxbPositionA with an access argument, this and the following access overloads
	 * delegate without a level-29 trace.
	 */
	public Integer getCmxbPositionB(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		return getCmxbPositionB();
	}

	public Integer getCmxbPositionB() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getCmxbPositionB( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getBoardPositions().getCmxbPositionB();
	}

	public Integer getScuPositionA(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		return getScuPositionA();
	}

	public Integer getScuPositionA() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getScuPositionA( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getBoardPositions().getScuPositionA();
	}

	public Integer getScuPositionB(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		return getScuPositionB();
	}

	public Integer getScuPositionB() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getScuPositionB( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getBoardPositions().getScuPositionB();
	}

	public Integer getTuPositionA(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		return getTuPositionA();
	}

	public Integer getTuPositionA() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getTuPositionA( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getBoardPositions().getTuPositionA();
	}

	public Integer getTuPositionB(SubrackProdTypeMoSU_Access aSubrackProdTypeMoSU_Access) {
		return getTuPositionB();
	}

	public Integer getTuPositionB() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getTuPositionB( )");
		}

		return mySubrackProdType.getSubrackProdTypeData().getBoardPositions().getTuPositionB();
	}
}
