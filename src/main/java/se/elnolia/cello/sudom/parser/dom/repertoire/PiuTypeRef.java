package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeRefInterface;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeFormatException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.repertoire.PiuTypeRefInformationInterface;

/**
 * This class represents a PiuTypeRef element.
 */
public class PiuTypeRef extends ParsedData implements DocumentObjectInterface, PiuTypeRefInterface,
		ProductNumberAndRevisionInterface, PiuTypeRefInformationInterface {
	private String myProductNumber = null;
	private String myRevision = null;

	private String myJavaHeapSize = null;

	/**
	 * Constructor taking a product number and product revision as parameters.
	 * 
	 * @param aProductNumberAndRevision
	 *            product number and product revision of a PIU
	 */
	public PiuTypeRef(ProductNumberAndRevision aProductNumberAndRevision) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "PiuTypeRef(ProductNumberAndRevision aProductNumberAndRevision)",
					"aProductNumberAndRevision: " + aProductNumberAndRevision);
		}
		// Product number and revision are passed through StringHandler.optimize, but no java heap
		// size is taken from the container, so an object built this way reports null from
		// getJavaHeapSize until setJavaHeapSize is called.
		myProductNumber = StringHandler.optimize(aProductNumberAndRevision.productNumber);
		myRevision = StringHandler.optimize(aProductNumberAndRevision.revision);

	}

	/**
	 * Constructor taking the attribute list and a locator as parameter. An exception is thrown if attribute
	 * name is illegal.
	 * 
	 * @param anAttributeList
	 *            the attribute list
	 * @param aLocator
	 *            a locator enabling query of document position with public ids, system ids, line numbers and columns
	 * @exception UnexpectedAttributeException
	 *                the attribute is unexpected
	 */
	public PiuTypeRef(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "PiuTypeRef(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		String[] theUnexpectedAttributeNames = PiuTypeRefAttributeName.verifyNames(anAttributeList);

		// A null result from verifyNames is treated the same as a non-empty one, so the
		// unexpected-attribute handling runs whenever the name check gives no usable answer, not
		// only when it finds a bad name.
		if ((theUnexpectedAttributeNames == null) || (theUnexpectedAttributeNames.length > 0)) {
			super.handleUnexpectedAttribute("PiuTypeRef(AttributeList anAttributeList, Locator aLocator)",
					PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), theUnexpectedAttributeNames, aLocator);
		}

		// Absent attributes come back from the attribute list as null and are stored as null;
		// validate reports a missing mandatory value later instead of this constructor.
		myProductNumber = StringHandler.optimize(anAttributeList.getValue(PiuTypeRefAttributeName.ProductNumber.getValue()));
		myRevision = StringHandler.optimize(anAttributeList.getValue(PiuTypeRefAttributeName.Revision.getValue()));
		// The heap size is kept as the raw attribute string and is not optimized; its integer
		// format is only checked in validate, so a non-numeric value survives construction.
		myJavaHeapSize = anAttributeList.getValue(PiuTypeRefAttributeName.JavaHeapSize.getValue());
	}

	/**
	 * Creates a document object.
	 * 
	 * @param aDocumentObjectName
	 *            the name of the document object
	 * @param anAttributeList
	 *            the attribute list
	 * @param aLocator
	 *            a locator enabling query of document position with public ids, system ids, line numbers and columns
	 * @return a document object
	 * @exception ParseException
	 *                in case of unexpected element
	 */
	@Override
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: "
							+ aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// A PiuTypeRef element has no child elements, so any nested element is passed to the
		// unexpected-element handling.
		return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), aDocumentObjectName, aLocator);
	}

	/**
	 * Gets the java heap size of this PIU type reference, i.e. (javaHeapSize) or null if the attribute is not set.
	 * 
	 * @return the java heap size.
	 */
	@Override
	public Integer getJavaHeapSize() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getJavaHeapSize()");
		}
		if (myJavaHeapSize != null) {
			// This parses the stored string on every call, so a value such as "256" yields 256,
			// while a value that was never validated, such as "abc", throws NumberFormatException
			// here.
			return new Integer(myJavaHeapSize);
		}
		return null;
	}

	/**
	 * Gets the java heap size of this PIU type reference, i.e. (javaHeapSize) to be printed out as string or "" if the
	 * attribute is not set.
	 * 
	 * @return the java heap size.
	 */
	public String getJavaHeapForToString() {

		if (myJavaHeapSize != null) {
			// This goes through the Integer conversion, so a stored "0256" is printed as "256" and
			// a non-numeric value throws instead of being shown as typed.
			return getJavaHeapSize().toString();
		} else {
			return "";
		}
	}

	/**
	 * Prints the contents of the document object instance, except all encapsulated document object instances to a stream.
	 * 
	 * @param aPrintStream
	 *            the print stream
	 * @param anIndentation
	 *            the indentation
	 */
	@Override
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream
					+ "\n\tanIndentation: " + anIndentation);
		}
		// Only attributes that are set are printed, so an element with just product number and
		// revision prints no javaHeapSize line.
		aPrintStream.println(anIndentation + "<" + PiuTypeLoadListSubElementName.PiuTypeRef.getValue());
		if (myProductNumber != null) {
			aPrintStream.println(anIndentation + "  " + PiuTypeRefAttributeName.ProductNumber.getValue() + " = \"" + getProductNumber() + "\"");
		}
		if (myRevision != null) {
			aPrintStream.println(anIndentation + "  " + PiuTypeRefAttributeName.Revision.getValue() + " = \"" + getRevision() + "\"");
		}
		if (myJavaHeapSize != null) {
			aPrintStream.println(anIndentation + "  " + PiuTypeRefAttributeName.JavaHeapSize.getValue() + " = \"" + getJavaHeapSize() + "\"");
		}
		aPrintStream.println(anIndentation + "/>");
	}

	/**
	 * Sets the java heap size of this PIU type reference.
	 * 
	 * @param aJavaHeapSize
	 *            the java heap size.
	 */
	public void setJavaHeapSize(Integer aJavaHeapSize) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setJavaHeapSize(Integer aJavaHeapSize)", "aJavaHeapSize: " + aJavaHeapSize);
		}
		// The value is stored as its decimal string so that validate and the getters treat set and
		// parsed values alike; a null argument throws NullPointerException.
		myJavaHeapSize = aJavaHeapSize.toString();
	}

	/**
	 * Sets the product number.
	 * 
	 * @param aProductNumber
	 *            the product number
	 */
	public void setProductNumber(String aProductNumber) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setProductNumber(String aProductNumber)", "aProductNumber: " + aProductNumber);
		}
		myProductNumber = StringHandler.optimize(aProductNumber);
	}

	/**
	 * Sets the revision.
	 * 
	 * @param aRevision
	 *            the revision
	 */
	public void setRevision(String aRevision) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setRevision(String aRevision)", "aRevision: " + aRevision);
		}
		myRevision = StringHandler.optimize(aRevision);
	}

	/**
	 * Validates the document object. This is done when the the document object and all its containing document objects have been created.
	 * 
	 * @exception ValidateException
	 *                if an attribute is missing or has an illegal format
	 */
	@Override
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "validate()");
		}

		// validate productNumber *
		PiuTypeRefAttributeName.ProductNumber.validate(getProductNumber(), super.getLocatorData());

		// validate revision *
		PiuTypeRefAttributeName.Revision.validate(getRevision(), super.getLocatorData());

		// validate javaHeapSize
		PiuTypeRefAttributeName.JavaHeapSize.validate(myJavaHeapSize, super.getLocatorData());

	}

	/**
	 * Comparison is exact on both fields and throws NullPointerException if this object's product
	 * number or revision is null.
	 */
	public boolean equals(String aProductNumber, String aRevision) {
		// The fields are the receivers here, so a null argument simply gives false.
		if (!myProductNumber.equals(aProductNumber) || !myRevision.equals(aRevision)) {
			return false;
		}
		return true;

	}

	@Override
	public String getProductNumber() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getProductNumber( )");
		}

		return myProductNumber;
	}

	@Override
	public String getRevision() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getRevision( )");
		}

		return myRevision;
	}

	/**
	 * This method can test whether a PiuTypeRef is same as this PiuTypeRef.
	 * 
	 * @param anPiuTypeObject
	 *            PiuTypeRef needs to be compared with this class.
	 * @return boolean true or false.
	 * 
	 */
	@Override
	public boolean equals(Object anPiuTypeObject) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "equals(Object anPiuTypeObject)", " anPiuTypeObject: " + anPiuTypeObject
					+ " (datacontainer)productNr: " + this.myProductNumber + " (datacontainer)revision: " + this.myRevision);
		}

		// Check if the PIU type references are considered equal:

		try {
			// Check if they both have the same specified revision:
			if (equalsSpecificRevision(((PiuTypeRef) anPiuTypeObject).getProductNumber(), ((PiuTypeRef) anPiuTypeObject).getRevision())) {
				return true;
			}

			// Check if the other's revision is the short form of this revision:
			if (equalsShortRevision(((PiuTypeRef) anPiuTypeObject).getProductNumber(), ((PiuTypeRef) anPiuTypeObject).getRevision())) {
				return true;
			}

			// Check if the other's revision is the wildcard "*":
			if (equalsWildcardRevision(((PiuTypeRef) anPiuTypeObject).getProductNumber(), ((PiuTypeRef) anPiuTypeObject).getRevision())) {
				return true;
			}

		} catch (UnexpectedAttributeFormatException e) {
			UpgradeTrace.error(
					getClass(),
					"equals(PiuTypeRef anPiuTypeObject)",
					"UnexpectedAttributeFormatException caught when checking for PiuTypeRef\n" + "\tThe PiuTypeRef product number: "
							+ ((PiuTypeRef) anPiuTypeObject).getProductNumber() + "\n\tThe PiuTypeRef product revision: "
							+ ((PiuTypeRef) anPiuTypeObject).getRevision(), e);
		} catch (InvalidProductRevisionFormatException e) {
			UpgradeTrace.error(
					getClass(),
					"equals(PiuTypeRef anPiuTypeObject)",
					"InvalidProductRevisionFormatException caught when checking for PiuTypeRef\n" + "\tThe PiuTypeRef product number: "
							+ ((PiuTypeRef) anPiuTypeObject).getProductNumber() + "\n\tThe PiuTypeRef product revision: "
							+ ((PiuTypeRef) anPiuTypeObject).getRevision(), e);
		}
		return false;
	}

	/**
	 * This method can test whether both specify the same revision.
	 * 
	 * @param aProductNumber
	 *            The product code to be used for the comparison.
	 * @param aProductRevision
	 *            The product revision to be used for the comparison.
	 * @return boolean true or false.
	 * 
	 */
	public boolean equalsSpecificRevision(String aProductNumber, String aProductRevision) throws UnexpectedAttributeFormatException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "equals(String aProductNumber, String aProductRevision)", " aProductNumber: " + aProductNumber
					+ " aProductRevision: " + aProductRevision + " (datacontainer)productNr: " + this.myProductNumber + " (datacontainer)revision: "
					+ this.myRevision);
		}

		// The argument is the receiver here, so a null product number or revision from the other
		// object throws NullPointerException.
		if (!aProductNumber.equals(this.myProductNumber) || !aProductRevision.equals(this.myRevision)) {
			return false;
		}
		return true;
	}

	/**
	 * This method can test whether the supplied revision equals the short form of this revision.
	 * 
	 * @param aProductNumber
	 *            The product code to be used for the comparison.
	 * @param aProductRevision
	 *            The short product revision to be used for the comparison.
	 * @return boolean true or false.
	 * 
	 */
	public boolean equalsShortRevision(String aProductNumber, String aProductRevision) throws UnexpectedAttributeFormatException,
			InvalidProductRevisionFormatException {
		if (!aProductNumber.equals(this.myProductNumber)
				|| !aProductRevision.equals(ProductNumberAndRevision.getShortProductRevision(this.myRevision))) {
			return false;
		}
		return true;
	}

	/**
	 * This method can test whether the revision is a wildcard denotation "*" of any revision.
	 * 
	 * @param aProductNumber
	 *            The product code to be used for the comparison.
	 * @param aProductRevision
	 *            The product revision to be used for the comparison (*).
	 * @return boolean true or false.
	 * 
	 */
	public boolean equalsWildcardRevision(String aProductNumber, String aProductRevision) throws UnexpectedAttributeFormatException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "equalsWildcardRevision(String aProductNumber, String aProductRevision)", " aProductNumber: "
					+ aProductNumber + " aProductRevision: " + aProductRevision + " (datacontainer)productNr: " + this.myProductNumber
					+ " (datacontainer)revision: " + this.myRevision);
		}

		// Only the literal "*" counts as a wildcard revision; any other value, even a partial
		// pattern, gives false here.
		if (!aProductRevision.equals("*")) {
			return false;
		}
		// A product number of "*" together with revision "*" matches every PiuTypeRef, whatever
		// its product number.
		if (aProductNumber.equals(this.myProductNumber) || aProductNumber.equals("*")) {
			return true;
		}
		return false;
	}
}
