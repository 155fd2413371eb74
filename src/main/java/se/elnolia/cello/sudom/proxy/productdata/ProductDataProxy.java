/*
 * Wraps one parsed ProductData and forwards each getter and setter to it, writing a level-25 debug
 * trace before every forwarded call. getProductData and getProductDataRaw copy six fields into a
 * new ProductDataContainer, the raw variant using the raw number and revision; these two return
 * null when no ProductData was given. setProductData copies the container's six fields back the
 * other way. validate turns the parser's ValidateException into a UCF_ValidationException.
 */
package se.elnolia.cello.sudom.proxy.productdata;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.interfaces.ProductDataProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

public class ProductDataProxy implements ProductDataProxyInterface {

	/**
	 * The only state; every method reads or writes this one object, and because the constructor
	 * stores the caller's reference, changes made through the setters are visible to anyone else
	 * holding the same ProductData.
	 */
	private ProductData myProductData = null;

	public ProductDataProxy(ProductData aProductData) {

		// Checked before the message is concatenated, so the string is built only when level 25
		// tracing is enabled.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "ProductDataProxy(ProductData aProductData)", "aProductData: "
					+ aProductData);
		}

		// Stored as given with no copy and no null check; a null here is tolerated only by the two
		// container getters.
		myProductData = aProductData;
	}

	@Override
	public String getDate() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getDate( )");
		}

		// Unlike getProductData, this and the other plain getters and setters have no null guard
		// and throw NullPointerException if the proxy wraps null.
		return myProductData.getDate();
	}

	@Override
	public String getInformation() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getInformation( )");
		}

		return myProductData.getInformation();
	}

	@Override
	public ProductDataContainer getProductData() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductData( )");
		}

		if (myProductData == null) {
			return null;
		} else {
			// Argument order must match the ProductDataContainer constructor: number, revision,
			// name, date, type, information.
			return new ProductDataContainer(myProductData.getNumber(), myProductData.getRevision(), myProductData.getName(), myProductData.getDate(),
					myProductData.getType(), myProductData.getInformation());
		}

	}

	@Override
	public ProductDataContainer getProductDataRaw() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductDataRaw( )");
		}

		if (myProductData == null) {
			return null;
		} else {
			// Differs from getProductData only in taking number and revision from the raw getters;
			// name, date, type and information come from the same getters as there.
			return new ProductDataContainer(myProductData.getNumberRaw(), myProductData.getRevisionRaw(), myProductData.getName(), myProductData.getDate(),
					myProductData.getType(), myProductData.getInformation());
		}
	}

	@Override
	public String getNumber() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getNumber( )");
		}

		return myProductData.getNumber();
	}

	@Override
	public String getNumberRaw() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getNumberRaw( )");
		}

		return myProductData.getNumberRaw();
	}

	@Override
	public String getName() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getName( )");
		}

		return myProductData.getName();
	}

	@Override
	public String getRevision() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getRevision( )");
		}

		return myProductData.getRevision();
	}

	@Override
	public String getRevisionRaw() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getRevisionRaw( )");
		}

		return myProductData.getRevisionRaw();
	}

	@Override
	public String getType() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getType( )");
		}

		return myProductData.getType();
	}

	@Override
	public void setDate(String aDate) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setDate(String aDate)", "aDate: " + aDate);
		}

		myProductData.setDate(aDate);
	}

	@Override
	public void setInformation(String anInformation) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setInformation(String anInformation)", "anInformation: "
					+ anInformation);
		}

		myProductData.setInformation(anInformation);
	}

	@Override
	public void setName(String aName) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setName(String aName)", "aName: " + aName);
		}

		myProductData.setName(aName);
	}

	@Override
	public void setNumber(String aNumber) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setNumber(String aNumber)", "aNumber: " + aNumber);
		}

		myProductData.setNumber(aNumber);

	}

	@Override
	public void setProductData(ProductDataContainer aProductDataContainer) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setProductData(ProductDataContainer aProductDataContainer)",
					"aProductDataContainer: " + aProductDataContainer);
		}

		// No null check on the container, and fields are set one by one in the order number,
		// revision, date, type, name, information, so if a setter throws partway, the fields
		// already set stay changed.
		myProductData.setNumber(aProductDataContainer.getNumber());
		myProductData.setRevision(aProductDataContainer.getRevision());
		myProductData.setDate(aProductDataContainer.getDate());
		myProductData.setType(aProductDataContainer.getType());
		myProductData.setName(aProductDataContainer.getName());
		myProductData.setInformation(aProductDataContainer.getInformation());

	}

	@Override
	public void setRevision(String aRevision) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setRevision(String aRevision)", "aRevision: " + aRevision);
		}

		myProductData.setRevision(aRevision);
	}

	@Override
	public void setType(String aType) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setType(String aType)", "aType: " + aType);
		}

		myProductData.setType(aType);
	}

	@Override
	public void validate() throws UCF_ValidationException {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate()");
		}

		try {
			myProductData.validate();
		} catch (ValidateException ve) {
			// The new exception carries only the text from ve.toString(), not ve itself as its
			// cause, so the parser's stack trace is not attached.
			throw new UCF_ValidationException(ve.toString());
		}
	}

}
