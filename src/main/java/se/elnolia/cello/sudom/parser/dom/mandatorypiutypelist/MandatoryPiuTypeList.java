/*
 * Holds the ordered PiuTypeRef children of a MandatoryPiuTypeList element. The list is filled in
 * one of two ways: by the parser through create, once for each PiuTypeRef child, or by code
 * through addPiuTypeRef, addPiuTypes (which appends) or setPiuTypes (which replaces), built from
 * product number and revision containers. print writes the element only when the list is
 * non-empty. validate checks the list against the sub-element rule, then asks each ref to validate
 * itself.
 */
package se.elnolia.cello.sudom.parser.dom.mandatorypiutypelist;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * DocumentObjectInterface implementation used to model the MandatoryPiuTypeList
 * element.
 *--MandatoryPiuTypeList (1)
 *--  PiuTypeRef (+) 
 */
public class MandatoryPiuTypeList extends ParsedData implements DocumentObjectInterface
{
	/**
	 * Starts with capacity 1 and grows as needed, keeping entries in insertion order; there is no
	 * check for null or duplicate entries.
	 */
	private Vector myPiuTypeRefs = new Vector(1);

    /**
    * Basic constructor
    * @param anAttributeList attribute/value pairs
    * @param aLocator locator object
    * @exception UnexpectedAttributeException exception when encountering an
    * unexpected attribute, @see {@link UnexpectedAttributeException}
    */
	public MandatoryPiuTypeList(Locator aLocator, AttributeList anAttributeList) throws UnexpectedAttributeException
	{
		super(aLocator);
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"MandatoryPiuTypeList(Locator aLocator, AttributeList anAttributeList)",
                "anAttributeList: " + anAttributeList +
				"\n\taLocator: " + aLocator);

        // A null result or any returned name means the element carried attributes, and these are
        // reported through the inherited unexpected-attribute handler.
        String[] names = AttributeProperty.verifyNoNames(anAttributeList);
        if (names == null || names.length > 0)
            super.handleUnexpectedAttribute("MandatoryPiuTypeList(Locator aLocator, AttributeList anAttributeList)",
                "MandatoryPiuTypeList", names, aLocator);

	}

    /**
     * Constructor without any parameters, creating an empty list.
     */
    public MandatoryPiuTypeList()
    {
        // There is no super(aLocator) call here, so ParsedData's no-argument constructor runs and
        // no locator is recorded for later validation messages.
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,"MandatoryPiuTypeList()");
    }
    
    public void addPiuTypeRef(PiuTypeRef aPiuTypeRef)
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,"addPiuTypeRef(PiuTypeRef aPiuTypeRef)");
            
        // Appends the ref as given; adding the same ref twice stores it twice.
        myPiuTypeRefs.addElement(aPiuTypeRef);
    }
    
    /**
     * Returns the vector of PiuTypeRef components.
     * @return the vector of PiuTypeRef components, could be empty
     */
	public Vector getPiuTypeRefs()
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"getPiuTypeRefs( )");

		// Returns the live vector, not a copy, so changes made by the caller change this element.
		return myPiuTypeRefs;
	}

    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList,
        Locator aLocator) throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,"create(String aDocumentObjectName, AttributeList anAttributeList, "+
                "Locator aLocator)","aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

        // The name match is exact and case-sensitive, and a null name throws NullPointerException.
        // Any other name goes to handleUnexpectedElement, and its result is returned.
        if (aDocumentObjectName.equals(MandatoryPiuTypeListSubElementName.PiuTypeRef.getValue()))
            return createPiuTypeRef(anAttributeList,aLocator);
        else
            return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, "+
                "Locator aLocator)", "MandatoryPiuTypeList", aDocumentObjectName, aLocator);
    }

	public void print(PrintStream aPrintStream,String anIndentation)
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"print(PrintStream aPrintStream, String anIndentation)",
				"aPrintStream: " + aPrintStream +
				"\n\tanIndentation: " + anIndentation);

        // An empty list prints nothing at all, not even the enclosing tags.
        if (myPiuTypeRefs.isEmpty() == false)
        {
            // The opening tag is split across two lines. With indentation "  " the output is "
            // <MandatoryPiuTypeList" and then "    >", and each child is printed two spaces deeper
            // than the tag.
            aPrintStream.println(anIndentation + "<" + "MandatoryPiuTypeList");
            aPrintStream.println(anIndentation + "  " + ">");

			Enumeration anEnumeration = myPiuTypeRefs.elements();
            while (anEnumeration.hasMoreElements())
				((PiuTypeRef)anEnumeration.nextElement()).print(aPrintStream,anIndentation + "  ");

            aPrintStream.println(anIndentation + "</" + "MandatoryPiuTypeList" + ">");
        }
	}

	public void validate() throws ValidateException
	{
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,"validate( )");

		// The list-level check runs on the whole vector first, then each ref validates itself in
		// order; the first ValidateException stops the loop.
		MandatoryPiuTypeListSubElementName.PiuTypeRef.validate(myPiuTypeRefs,super.getLocatorData());
		Enumeration anEnumeration = myPiuTypeRefs.elements();
		while (anEnumeration.hasMoreElements())
			((PiuTypeRef)anEnumeration.nextElement()).validate();
	}

    /**
     * Creates a new PiuTypeRef component.
     * @param anAttributeList attribute/value pairs
     * @param aLocator locator object
     * @return the new piu type ref component
     */
    private PiuTypeRef createPiuTypeRef(AttributeList anAttributeList, Locator aLocator) throws ParseException
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,"createPiuTypeRef(AttributeList anAttributeList, "+
                "Locator aLocator)","anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

		// Vector appends at the end, so lastElement is the ref just built. It is returned so the
		// parser can hand it that ref's own child elements.
		myPiuTypeRefs.addElement(new PiuTypeRef(anAttributeList,aLocator));
        return (PiuTypeRef)myPiuTypeRefs.lastElement();
    }

    public void addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,"addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions);

        // Appends one new PiuTypeRef for each ProductNumberAndRevision, in the container's order,
        // and keeps the existing entries. For example, two existing refs plus three input entries
        // give five refs. An element of another type throws ClassCastException.
        Enumeration anEnumeration = aProductNumbersAndRevisions.getElements().elements();
        PiuTypeRef aPiuTypeRef = null;
        ProductNumberAndRevision aProductNumberAndRevision = null;
        while (anEnumeration.hasMoreElements())
        {
            aProductNumberAndRevision = (ProductNumberAndRevision)anEnumeration.nextElement();
            addPiuTypeRef(new PiuTypeRef(aProductNumberAndRevision));
        }
    }

    public void setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,"setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions);

        // Clearing first means the list ends up holding only refs built from the argument. If the
        // loop throws partway, the list keeps only the refs added before the failure.
        myPiuTypeRefs.clear();
        Enumeration anEnumeration = aProductNumbersAndRevisions.getElements().elements();
        PiuTypeRef aPiuTypeRef = null;
        ProductNumberAndRevision aProductNumberAndRevision = null;
        while (anEnumeration.hasMoreElements())
        {
            aProductNumberAndRevision = (ProductNumberAndRevision)anEnumeration.nextElement();
            addPiuTypeRef(new PiuTypeRef(aProductNumberAndRevision));
        }
    }
}
