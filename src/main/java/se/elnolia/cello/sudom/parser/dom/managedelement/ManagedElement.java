package se.elnolia.cello.sudom.parser.dom.managedelement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * DocumentObjectInterface implementation used to model the ManagedElement
 * element.
 *--ManagedElement (1)
 *--  ProductData (1)
 */
public class ManagedElement extends ParsedData implements DocumentObjectInterface
{
	/**
	 * Null until a ProductData is created or set, and print and validate both skip the nested
	 * element in that case. Non-null also marks that the one allowed ProductData child has already
	 * been parsed.
	 */
	private ProductData myProductData = null;

	/**
	 * Constructor used for a ManagedElement with a ProductData already created
	 * @param aProductData product data
	 */
	public ManagedElement(ProductData aProductData)
	{
		// This constructor never calls a superclass constructor with a locator, so no locator data
		// is recorded for an element built this way.
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"ManagedElement(ProductData aProductData)",
                "aProductData: " + aProductData);

		myProductData = aProductData;
	}

	/**
    * Basic constructor
    * @param anAttributeList attribute/value pairs
    * @param aLocator locator object
    * @exception UnexpectedAttributeException exception when encountering an
    * unexpected attribute, @see {@link UnexpectedAttributeException}
    */
	public ManagedElement(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException
	{
		super(aLocator);
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"ManagedElement(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList +
                "\n\taLocator: " + aLocator);

        // A null result or any returned name means the element carried attributes. ManagedElement
        // accepts none, so both cases are reported as unexpected.
        String[] names = AttributeProperty.verifyNoNames(anAttributeList);
        if (names == null || names.length > 0)
            super.handleUnexpectedAttribute("ManagedElement(AttributeList anAttributeList, Locator aLocator)",
                "ManagedElement", names, aLocator);
	}

    /**
     * From the interface DocumentObjectInterface, create is called for the single
     * embedded ProductData component element.
     * @param aDocumentObjectName name of the embedded component
     * @param anAttributeList attribute/value for the component object
     * @param aLocator locator object
     * @return the new embedded DocumentObjectInterface
     */
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList,
		Locator aLocator) throws ParseException
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				"aDocumentObjectName: " + aDocumentObjectName +
				"\n\tanAttributeList: " + anAttributeList +
                "\n\taLocator: " + aLocator);

		// Matching is exact and case sensitive against the sub-element name. Any other child tag
		// goes to the unexpected element handling instead of being ignored.
		if (aDocumentObjectName.equals(ManagedElementSubElementName.ProductData.getValue()))
			return createProductData(aDocumentObjectName,anAttributeList,aLocator);
		else
			return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                "ManagedElement", aDocumentObjectName, aLocator);
	}
    
    /**
     * Prints the ManagedElement element and its ProductData component.
     * @param aPrintStream print stream
     * @param anIndentation indentation
     */
	public void print(PrintStream aPrintStream, String anIndentation)
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"print(PrintStream aPrintStream, String anIndentation)",
				"aPrintStream: " + aPrintStream +
				"\n\tanIndentation: " + anIndentation);

		aPrintStream.println(anIndentation + "<" + "ManagedElement" + ">");
		// A missing ProductData still prints an empty ManagedElement element rather than failing.
		if (myProductData != null)
			myProductData.print(aPrintStream,anIndentation + "  ");
		aPrintStream.println(anIndentation + "</" + "ManagedElement" + ">");
	}

    /**
     * Validates the ManagedElement element.  In particular, it's important
     * that a validate for the ProductData is called (so that its subordinate
     * components get validated as well).
     * @exception ValidateException exception during validation, 
     * see {@link ValidateException}
     */
	public void validate() throws ValidateException
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"validate( )");

        // The presence check comes first because ProductData is declared mandatory. It is given
        // the possibly null field so that an absent child is reported here, before the null guard
        // below skips nested validation.
        ManagedElementSubElementName.ProductData.validate(myProductData,super.getLocatorData());
        if (myProductData != null)
        {
            // The nested validate runs before the ProductDataValidator checks, so ProductData's
            // own sub-elements are checked first. The numeric arguments are passed as they stand
            // to the validator.
            myProductData.validate();
            ProductDataValidator.validate(myProductData, 8, 24, 1, 7, true, false, "ManagedElement");
        }
	}

    /**
     * Gets the product data component.
     * @return the product data component
     */
	public ProductData getProductData()
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"getProductData( )");

		return myProductData;
	}

    /**
     * Sets the product data component.
     * @param aProductData product data component
     */
	public void setProductData(ProductData aProductData)
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"setProductData(ProductData aProductData)",
				"aProductData: " + aProductData);

		// Replaces any parsed ProductData without a duplicate check, and null is accepted. A later
		// create call then treats the slot as empty again.
		myProductData = aProductData;
	}

    /**
     * Creates a product data component
     * @param aDocumentObjectName name of the product data
     * @param anAttributeList attribute/value pairs for the product data
     * @param aLocator locator object
     * @return the new component
     */
	private DocumentObjectInterface createProductData(String aDocumentObjectName, AttributeList anAttributeList,
		Locator aLocator) throws ParseException
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"createProductData(AttributeList anAttributeList, Locator aLocator)",
				"aDocumentObjectName: " + aDocumentObjectName +
				"\n\tanAttributeList: " + anAttributeList +
                "\n\taLocator: " + aLocator);

		// Only the first ProductData child is accepted. A second one is rejected as more elements
		// than expected, and the first one stays.
		if (myProductData == null)
		{
			myProductData = new ProductData(anAttributeList,aLocator);
			return myProductData;
		}
		else
			return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                "createProductData(String aDocumentObjectName, AttributeList anAttributeList, "+
				"Locator aLocator)", "ManagedElement", aDocumentObjectName, aLocator);
	}
}
