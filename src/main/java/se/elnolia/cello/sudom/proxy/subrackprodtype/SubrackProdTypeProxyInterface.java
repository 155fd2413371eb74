/*
 * Declares the read operations a subrack product type proxy offers on top of
 * SubrackProdTypeReadProxyInterface, plus two attribute paths used as lookup keys for
 * transformations. Callers get fan configuration and transmission type either as stored or after
 * passing them through a TransformProxyInterface.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.SubrackProdTypeReadProxyInterface;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdType;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeDataAttributeName;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;

public interface SubrackProdTypeProxyInterface extends SubrackProdTypeReadProxyInterface {
	/**
	 * Built from a fixed path prefix followed by the attribute name, so it equals
	 * "UpgradePackage/SubrackProdType/SubrackProdTypeData/" plus the FanConfiguration name; the
	 * transform proxy receives this full path as the key for the attribute.
	 */
	static final String FAN_CONFIGURATION_ATTRIBUTE = "UpgradePackage/SubrackProdType/SubrackProdTypeData/"
			+ SubrackProdTypeDataAttributeName.FanConfiguration.getValue();
	static final String TRANSMISSION_TYPE_ATTRIBUTE = "UpgradePackage/SubrackProdType/SubrackProdTypeData/"
			+ SubrackProdTypeDataAttributeName.TransmissionType.getValue();

	public SubrackProdType getSubrackProdType();

	public String getKey();

	public String getProductLocatorString();

	public ProductDataInterface getProductData();

	public String getProductNumber();

	public String getProductNumberRaw();
	
	public String getProductRevision();

	public String getProductRevisionRaw();
	
	public String getProductName();

	public String getProductInformation();

	public String getProductDate();

	public FanConfigurationValue getFanConfiguration();

	/**
	 * Throws SubrackProdTypeProxyException when the transformed string cannot be turned back into
	 * a FanConfigurationValue.
	 */
	public FanConfigurationValue getTransformedFanConfiguration(TransformProxyInterface aTransformProxyInterface)
			throws SubrackProdTypeProxyException;

	public TransmissionTypeValue getTransformedTransmissionType(TransformProxyInterface aTransformProxyInterface)
			throws SubrackProdTypeProxyException;

	public String getFanConfigurationAttributeName();

	public String getTranssmissionTypeAttributeName();

	public Integer getMaxPowerDissipation();

	/**
	 * Returns the stored transmission type as a TransmissionTypeValue.
	 */
	public TransmissionTypeValue getTransmissionType();

	public Integer getDefNumberOfSlots();

	public Integer getCmxbPositionA();

	public Integer getCmxbPositionB();

	public Integer getScuPositionA();

	public Integer getScuPositionB();

	public Integer getTuPositionA();

	public Integer getTuPositionB();
}
