package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.sudom.parser.AttributeMissingException;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.exceptions.UnexpectedElementException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;

/**
 * This class is the base class used for all subelements of the parsed bus. It
 * contains mechanisms for storing the position of the subelement in the input
 * file, for use in error cases, and for default validation
 * 
 */
public abstract class ParsedData {
	/**
	 * Both fields stay null when no locator was given; the getters below turn that into an empty
	 * locator or an empty string.
	 */
	private Locator myLocator = null;
	private String myLocatorString = null;

	/**
	 * Creates an instance of ParsedData.
	 * 
	 * @param aLocator
	 *            locator of subelement
	 */
	protected ParsedData(Locator aLocator) {
		// Tracing is guarded so the debug text is only built when level 25 is enabled for the
		// concrete subclass.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"ParsedData(Locator aLocator)", "\n\taLocator: "
							+ aLocator);
		}
		if (aLocator != null) {
			// The locator is copied into a LocatorImpl because a SAX parser moves its own locator
			// on as parsing continues; keeping the parser's object would report the wrong position
			// later.
			this.myLocator = new LocatorImpl(aLocator);
			// The text form is computed once here, from the same position as the copy, so later
			// error messages need not rebuild it.
			this.myLocatorString = LocatorProxy.getLocatorInfo(aLocator);
		}
	}

	/**
	 * Creates an instance of ParsedData.
	 */
	protected ParsedData() {

	}

	/**
	 * Gets the subelement´s locator.
	 * 
	 * @return the subelement´s locator
	 */
	protected Locator getLocatorData() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getLocatorData( )");
		}
		// Never returns null; a subelement built without a locator gets a fresh LocatorImpl, so
		// callers can read line and column without a null check.
		if (this.myLocator != null) {
			return this.myLocator;
		} else {
			return new LocatorImpl();
		}
	}

	/**
	 * Returns the locator as a string including line and column.
	 * 
	 * @return the locator as a string including line and column
	 */
	public String getLocatorString() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getLocatorString()");
		}
		// Never returns null; with no locator an empty string is returned, so the result can be
		// appended to messages as is.
		if (this.myLocatorString != null) {
			return this.myLocatorString;
		} else {
			return new String();
		}
	}

	/**
	 * Called when an unexpected element has been detected. Gives an error
	 * string and throws an UnexpectedElementException.
	 * 
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element nname
	 * @param aDocumentLocator
	 *            document locator
	 * @return Dynamic return type depending on subelement
	 * @throws UnexpectedElementException
	 *             unexpected element exception
	 */
	protected DocumentObjectInterface error(String aMethodName,
			String anElementName, Locator aDocumentLocator)
			throws UnexpectedElementException {
		// The locator is dereferenced here and below, so aDocumentLocator must not be null. This
		// method never returns normally; the return type only lets callers write "return
		// error(...)".
		UpgradeTrace.error(this.getClass(), aMethodName, (anElementName + LocatorProxy.getLocatorInfo(aDocumentLocator)));
		throw new UnexpectedElementException(anElementName,
				aDocumentLocator.getLineNumber(), aDocumentLocator
						.getColumnNumber());
	}

	/**
	 * Called when an attribute is missing. Gives additional info about the
	 * attribute and throws an AttributeMissingException.
	 * 
	 * @param aClazz
	 *            class
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param anAttributeName
	 *            attribute name
	 * @param anAdditionalInfo
	 *            additonal information
	 * @param aLocator
	 *            locator
	 * @throws AttributeMissingException
	 *             attribute missing exception
	 */
	protected void errorAdditionalInfoAttributeMissing(Class aClazz,
			String aMethodName, String anElementName, String anAttributeName,
			String anAdditionalInfo, Locator aLocator)
			throws AttributeMissingException {
		// The additional info is appended right after the final period with no separator, so
		// callers supply their own leading space or newline.
		String exceptionMessage = "Upgrade control file error,\n\t"
				+ "mandatory attribute missing: attribute " + anAttributeName
				+ " not found in element of type " + anElementName + "."
				+ anAdditionalInfo;

		// The locator text goes into the trace only; the exception gets the locator object itself.
		UpgradeTrace.info(aClazz, aMethodName, exceptionMessage + LocatorProxy.getLocatorInfo(aLocator));

		throw new AttributeMissingException(exceptionMessage, aLocator);
	}

	/**
	 * Called when an mandatory subelement is missing. Gives additional info
	 * about the subelement and throws an
	 * MandatoeyElementIsMissingException.
	 * 
	 * @param aClazz
	 *            class
	 * @param aMethodName
	 *            method name
	 * @param aParentElementName
	 *            parent element name
	 * @param anElementName
	 *            element name
	 * @param aLocationText
	 *            location text
	 * @param anAdditionalInfo
	 *            additional information
	 * @throws MandatoryElementIsMissingException
	 *             mandatory element is missing exception
	 */
	protected static void errorElementIsMissingNoSubElementWithLocatorString(
			Class aClazz, String aMethodName, String aParentElementName,
			String anElementName, String aLocationText, String anAdditionalInfo)
			throws MandatoryElementIsMissingException {
		// Static, unlike the other helpers, so it can be used where only a location string and no
		// locator is at hand.
		String exceptionMessage = "Upgrade control file error,\n\t"
				+ "element of type " + anElementName
				+ " in parent element of type " + aParentElementName + "\n\t"
				+ "does not contain mandatory sub element(s).";
		UpgradeTrace.info(aClazz, aMethodName, exceptionMessage
						+ aLocationText + anAdditionalInfo);

		throw new MandatoryElementIsMissingException(exceptionMessage,
				aLocationText, anAdditionalInfo);
	}

	/**
	 * Called when an element contains more subelements of a type than
	 * allowed. Gives an error string and throws an
	 * UnexpectedElementException.
	 * 
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param aSubElementName
	 *            sub element name
	 * @param aDocumentLocator
	 *            document locator
	 * @return Dynamic return value depending on subelement
	 * @throws UnexpectedElementException
	 *             unexpected element exception
	 */
	protected DocumentObjectInterface errorMoreElementsThanExpected(
			String aMethodName, String anElementName,
			String aSubElementName, Locator aDocumentLocator)
			throws UnexpectedElementException {
		// Always throws; it never takes the lenient path of handleUnexpectedElement, whatever the
		// ignore settings are.
		return errorUnexpectedElement(
				UnexpectedElementReason.MoreElementsThanExpected, aMethodName,
				anElementName, aSubElementName, aDocumentLocator);
	}

	/**
	 * Called when an unexpected element has been detected. Gives an error
	 * string and throws an UnexpectedElementException.
	 * 
	 * @param anUnexpectedElementReason
	 *            unexpected element reason
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param aSubElementName
	 *            sub element name
	 * @param aDocumentLocator
	 *            document locator
	 * @return Dynamic return value depending on subelement
	 * @throws UnexpectedElementException
	 *             unexpected element exception
	 */
	protected DocumentObjectInterface errorUnexpectedElement(
			UnexpectedElementReason anUnexpectedElementReason,
			String aMethodName, String anElementName,
			String aSubElementName, Locator aDocumentLocator)
			throws UnexpectedElementException {
		// A reason other than the two known constants leaves the message empty, but the exception
		// is still thrown.
		String exceptionMessageText = "";
		if (anUnexpectedElementReason
				.equals(UnexpectedElementReason.SubElementNotAllowed)) {
			exceptionMessageText = "Upgrade control file error,\n\t"
					+ "element of type " + anElementName
					+ " contains sub element of not allowed type "
					+ aSubElementName + ".";
		} else if (anUnexpectedElementReason
				.equals(UnexpectedElementReason.MoreElementsThanExpected)) {
			exceptionMessageText = "Upgrade control file error,\n\t"
					+ "element of type " + anElementName
					+ " contains more sub elements of type "
					+ aSubElementName + " than allowed.";
		}
		// The locator text is computed once and used both for the trace and as the exception's
		// location.
		final String locator = LocatorProxy
				.getLocatorInfo(aDocumentLocator);
		
		UpgradeTrace.info(this.getClass(), aMethodName, exceptionMessageText + "\n\t" + "Location: "+ locator);

		
		// Never returns normally; the declared return type only lets callers use it in a return
		// statement.
		throw new UnexpectedElementException(exceptionMessageText, locator);
	}

	/**
	 * Called when an unexpected element has been detected. Gives an error
	 * string and throws an UnexpectedElementException.
	 * 
	 * @param anUnexpectedElementReason
	 *            unexpected element reason
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param aSubElementName
	 *            sub element name
	 * @param aLocationText
	 *            location text
	 * @param aDocumentLocator
	 *            document locator
	 * @throws UnexpectedElementException
	 *             unexpected element exception
	 */
	protected void errorUnexpectedElement(
			UnexpectedElementReason anUnexpectedElementReason,
			String aMethodName, String anElementName,
			String aSubElementName, String aLocationText,
			Locator aDocumentLocator) throws UnexpectedElementException {
		// Same message rules as the variant above, but the caller's location text is added to both
		// the trace and the exception.
		String exceptionMessageText = "";
		if (anUnexpectedElementReason
				.equals(UnexpectedElementReason.SubElementNotAllowed)) {
			exceptionMessageText = "Upgrade control file error,\n\t"
					+ "element of type " + anElementName
					+ " contains sub element of not allowed type "
					+ aSubElementName + ".";
		} else if (anUnexpectedElementReason
				.equals(UnexpectedElementReason.MoreElementsThanExpected)) {
			exceptionMessageText = "Upgrade control file error,\n\t"
					+ "element of type " + anElementName
					+ " contains more sub elements of type "
					+ aSubElementName + " than allowed.";
		}

		
		UpgradeTrace.info(this.getClass(), aMethodName, exceptionMessageText + aLocationText + "\n\t" + "Location: "+ LocatorProxy.getLocatorInfo(aDocumentLocator));

		throw new UnexpectedElementException(exceptionMessageText,
				aLocationText, aDocumentLocator);
	}

	/**
	 * Called when an unexpected attribute has been detected. Depending on the
	 * validation settings, the attributes are recorded as ignored, reported
	 * as an error or traced for debugging. Errors cause an
	 * UnexpectedAttributeException to be thrown.
	 * 
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param anAttributeNames
	 *            attribute names
	 * @param aDocumentLocator
	 *            document locator
	 * @throws UnexpectedAttributeException
	 *             unexpected attribute exception
	 */
	protected void handleUnexpectedAttribute(String aMethodName,
			String anElementName, String[] anAttributeNames,
			Locator aDocumentLocator) throws UnexpectedAttributeException {

		// With validation off, nothing is thrown and the attributes are only traced. With
		// validation on, the ignore flag turns the error into a recorded warning.
		if (CommonDocumentObjectInformation.getInstance()
				.getValidationNeeded()) {
			// A null name array always falls to the error branch, even when unknown attributes are
			// to be ignored.
			if (anAttributeNames != null && CommonDocumentObjectInformation.getInstance()
					.getIgnoreUnknownAttributes()) {
				// Warning case
				addUnexpectedAttributeWarning(anElementName,
						anAttributeNames);
			} else {
				// Error case
				errorUnexpectedAttribute(aMethodName, anElementName,
						anAttributeNames, aDocumentLocator);
			}
		} else {
			// Debug case
			debugUnexpectedAttribute(anElementName, anAttributeNames,
					aDocumentLocator);
		}
	}

	/**
	 * Called when an unexpected subelement has been detected. Handles it as a
	 * subelement of a not allowed type.
	 * 
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param aSubElementName
	 *            sub element name
	 * @param aDocumentLocator
	 *            document locator
	 * @return Dynamic return value depending on subelement
	 * @throws UnexpectedElementException
	 *             Unexpected element exception
	 */
	protected DocumentObjectInterface handleUnexpectedElement(
			String aMethodName, String anElementName,
			String aSubElementName, Locator aDocumentLocator)
			throws UnexpectedElementException {
		// An unknown subelement is treated as a subelement of a type that is not allowed, so the
		// ignore-unknown-elements setting applies to it.
		return handleUnexpectedElement(
				UnexpectedElementReason.SubElementNotAllowed, aMethodName,
				anElementName, aSubElementName, aDocumentLocator);
	}

	/**
	 * Called when an unexpected element has been detected. Handles the element
	 * depending on the validation settings. Errors cause an
	 * UnexpectedElementException to be thrown, otherwise an UnknownElement
	 * is returned.
	 * 
	 * @param anUnexpectedElementReason
	 *            unexpected element reason
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param aSubElementName
	 *            sub element name
	 * @param aDocumentLocator
	 *            document locator
	 * @return Dynamic return value depending on subelement
	 * @throws UnexpectedElementException
	 *             unexpected element exception
	 */
	protected DocumentObjectInterface handleUnexpectedElement(
			UnexpectedElementReason anUnexpectedElementReason,
			String aMethodName, String anElementName,
			String aSubElementName, Locator aDocumentLocator)
			throws UnexpectedElementException {
		// Only SubElementNotAllowed can be downgraded to a warning; MoreElementsThanExpected stays
		// an error while validation is on.
		if (CommonDocumentObjectInformation.getInstance()
				.getValidationNeeded()) {
			if ((anUnexpectedElementReason
					.equals(UnexpectedElementReason.SubElementNotAllowed))
					&& (CommonDocumentObjectInformation.getInstance()
							.getIgnoreUnknownElements())) {
				// Warning case
				addUnexpectedSubElementWarning(anElementName,
						aSubElementName);
				// An UnknownElement is returned so the parser can keep building the tree and
				// swallow the subelement's content instead of failing.
				return new UnknownElement(aDocumentLocator);
			} else {
				// Error case
				return errorUnexpectedElement(anUnexpectedElementReason,
						aMethodName, anElementName, aSubElementName,
						aDocumentLocator);
			}
		} else {
			// Debug case
			debugUnexpectedElement(anUnexpectedElementReason,
					anElementName, aSubElementName, aDocumentLocator);
			// With validation off, both reasons are only traced and parsing goes on with a
			// placeholder element.
			return new UnknownElement(aDocumentLocator);
		}
	}

	/**
	 * Called when an unexpected attribute has been detected. Gives an error
	 * string and throws an UnexpectedAttributeException.
	 * 
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param anAttributeNames
	 *            attribute names
	 * @param aDocumentLocator
	 *            document locator
	 * @throws UnexpectedAttributeException
	 *             unexpected attribute exception
	 */
	protected void errorUnexpectedAttribute(String aMethodName,
			String anElementName, String[] anAttributeNames,
			Locator aDocumentLocator) throws UnexpectedAttributeException {
		// The attribute list is left out of the stored message text and added separately, so the
		// trace and the exception carry the same text.
		String exceptionMessage = "Upgrade control file error,\n\t"
				+ "element of type " + anElementName
				+ " contains unexpected attribute(s).";
		exceptionMessage += "\n\tUnexpected attribute(s): ";
		String[] inputAttributesForException = anAttributeNames;
		String sInputAttributesForException = StringUtils
				.toString(inputAttributesForException);
		
		
		UpgradeTrace.info(getClass(), aMethodName,
				exceptionMessage + sInputAttributesForException + "\n\t" + "Location: "+ LocatorProxy.getLocatorInfo(aDocumentLocator));

		// Only the line and column are passed on, so aDocumentLocator must not be null.
		throw new UnexpectedAttributeException(exceptionMessage
				+ sInputAttributesForException, aDocumentLocator
				.getLineNumber(), aDocumentLocator.getColumnNumber());
	}

	/**
	 * Called when an lacking sub element has been detected. Gives an error
	 * string and throws an LackingSubElementException.
	 * 
	 * @param aClazz
	 *            class
	 * @param aMethodName
	 *            method name
	 * @param anElementName
	 *            element name
	 * @param aDocumentLocator
	 *            document locator
	 * @throws LackingSubElementException
	 *             lacking sub element exception
	 */
	protected void errorLackingSubElementException(Class aClazz,
			String aMethodName, String anElementName,
			Locator aDocumentLocator) throws LackingSubElementException {
		// The message is specific to missing TransformValue subelements under a Transform element,
		// whatever element name is given.
		String exceptionMessage = "Upgrade control file error.\n\t"
				+ "element of type "
				+ anElementName
				+ " Lacking TransformValue sub-element(s) where there is a Transform Element.";

		
		UpgradeTrace.info(aClazz, aMethodName, exceptionMessage + "\n\t" + "Location: "+
				LocatorProxy.getLocatorInfo(aDocumentLocator));

		throw new LackingSubElementException(exceptionMessage, aDocumentLocator);
	}

	/**
	 * Called when an unexpected attribute has been detected. Gives an error
	 * string and throws an UnexpectedAttributeException.
	 * 
	 * @param aClazz
	 *            class
	 * @param aMethodName
	 *            method name
	 * @param aParentElementName
	 *            parent element name
	 * @param anElementName
	 *            element name
	 * @param anAttributeNames
	 *            attribute names
	 * @param aLocationText
	 *            location text
	 * @param aDocumentLocator
	 *            locator
	 * @throws UnexpectedAttributeException
	 *             unexpected attribute exception
	 */
	protected void errorUnexpectedAttribute(Class aClazz,
			String aMethodName, String aParentElementName,
			String anElementName, String[] anAttributeNames,
			String aLocationText, Locator aDocumentLocator)
			throws UnexpectedAttributeException {
		// This variant also names the parent element and adds the caller's location text, for
		// attributes of nested elements.
		String exceptionMessage = "Upgrade control file error,\n\t"
				+ "element of type " + anElementName
				+ " in parent element of type " + aParentElementName
				+ " contains unexpected attribute(s).";
		exceptionMessage += "\n\tUnexpected attribute(s): ";
		String[] inputAttributesForException = anAttributeNames;
		String sInputAttributesForException = StringUtils
				.toString(inputAttributesForException);
		
		
		
		UpgradeTrace.info(aClazz, aMethodName,
				exceptionMessage + sInputAttributesForException + aLocationText + "\n\t" + "Location: "+
						LocatorProxy.getLocatorInfo(aDocumentLocator));

		throw new UnexpectedAttributeException(exceptionMessage
				+ sInputAttributesForException, aLocationText,
				aDocumentLocator);
	}

	/**
	 * Records the ignored attributes in the shared singleton so they can be reported later;
	 * nothing is thrown.
	 */
	private void addUnexpectedAttributeWarning(String anElementName,
			String[] anAttributeNames) {
		CommonDocumentObjectInformation.getInstance()
				.addIgnoredUnknownAttributes(anElementName,
						anAttributeNames);
	}

	/**
	 * Records the ignored subelement in the shared singleton instead of failing.
	 */
	private void addUnexpectedSubElementWarning(String anElementName,
			String aSubElementName) {
		CommonDocumentObjectInformation.getInstance()
				.addIgnoredUnknownSubElement(anElementName,
						aSubElementName);
	}

	private void debugUnexpectedAttribute(String anElementName,
			String[] anAttributeNames, Locator aDocumentLocator) {
		// This method and debugUnexpectedElement trace under ParsedData.class rather than the
		// subclass, so their output is switched by ParsedData's trace setting.
		if (UpgradeTrace.valid(ParsedData.class, 25)){
			UpgradeTrace.debug(ParsedData.class, 25, "debugUnexpectedAttribute(String anElementName, String[] anAttributeNames, Locator aDocumentLocator)",
				"Attribute(s) in Upgrade Control File are ignored,\n\t"
						+ "element of type "
						+ anElementName
						+ " contains unexpected attribute(s)."
						+ "\n\tUnexpected and ignored attribute(s): "
						+ StringUtils.toString(anAttributeNames)
						+ "\n\tLocation: "
						+ LocatorProxy.getLocatorInfo(aDocumentLocator));
		}
	}

	/**
	 * The message is built even when tracing is disabled; only the output is guarded.
	 */
	private void debugUnexpectedElement(
			UnexpectedElementReason anUnexpectedElementReason,
			String anElementName, String aSubElementName,
			Locator aDocumentLocator) {
		String exceptionMessageText = "Element in Upgrade control file is ignored,\n\t"
				+ "element of type " + anElementName;
		if (anUnexpectedElementReason
				.equals(UnexpectedElementReason.SubElementNotAllowed)) {
			exceptionMessageText += " contains sub element of not expected type "
					+ aSubElementName
					+ "."
					+ "\n\tThis sub element and its contents are ignored.";
		} else if (anUnexpectedElementReason
				.equals(UnexpectedElementReason.MoreElementsThanExpected)) {
			exceptionMessageText += " contains more sub elements of type "
					+ aSubElementName
					+ " than expected."
					+ "\n\tThese sub elements and their contents are ignored.";
		}

		if (UpgradeTrace.valid(ParsedData.class, 25)){
			UpgradeTrace.debug(ParsedData.class, 25,
					"debugUnexpectedElement(UnexpectedElementReason anUnexpectedElementReason, String anElementName, String aSubElementName, Locator aDocumentLocator)",
					exceptionMessageText + "\n\t" + "Location: "
					+ LocatorProxy.getLocatorInfo(aDocumentLocator));
		}
	}

	/**
	 * Called when an illegal attribute value has been detected. Gives an error
	 * string and throws an IllegalAttributeValueException.
	 * 
	 * @param aClazz
	 *            class
	 * @param aMethodName
	 *            method name
	 * @param aParentElementName
	 *            parent element name
	 * @param anElementName
	 *            element name
	 * @param anAttributeValue
	 *            attribute value
	 * @param anAttributeName
	 *            attribute name
	 * @param aLocationText
	 *            location text
	 * @param aDocumentLocator
	 *            locator
	 * @throws IllegalAttributeValueException
	 *             illegal attribute value exception
	 */
	protected void errorIllegalAttributeValue(Class aClazz,
			String aMethodName, String aParentElementName,
			String anElementName, String anAttributeValue,
			String anAttributeName, String aLocationText,
			Locator aDocumentLocator) throws IllegalAttributeValueException {
		// There is no space after "error," and there are two spaces before the parent name;
		// anything that matches on this text depends on that exact form.
		String exceptionMessageText = "Upgrade control file error,"
				+ "illegal attribute value " + anAttributeValue
				+ " found in element of type " + anElementName
				+ " in parent element of type  " + aParentElementName + ".";

		
		UpgradeTrace.info(aClazz, aMethodName, exceptionMessageText + aLocationText
						+ LocatorProxy.getLocatorInfo(aDocumentLocator));

		throw new IllegalAttributeValueException(exceptionMessageText,
				aLocationText, aDocumentLocator);
	}

}
