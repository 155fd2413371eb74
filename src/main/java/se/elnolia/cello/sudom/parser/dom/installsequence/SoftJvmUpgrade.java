package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;

/**
 * Parsed SoftJvmUpgrade element holding its LoadJavaLM and UnloadJavaLM children in document
 * order, each kind in its own list.
 */
public class SoftJvmUpgrade extends ParsedData implements DocumentObjectInterface, SoftJvmUpgradeInterface {

    /**
     * Both lists start with capacity 1 and grow as children are parsed; they are never cleared.
     */
    private Vector myLoadJavaLMs = new Vector(1);

    private Vector myUnloadJavaLMs = new Vector(1);

    /**
     * Constructor for SoftJvmUpgrade.
     * 
     * @param anAttributeList
     *            Attribute list.
     * @param aLocator
     *            The Locator.
     */
    public SoftJvmUpgrade(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        // The locator is handed to the base first so later errors can report a document position.
        super(aLocator);

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "SoftJvmUpgrade(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }
          
        // SoftJvmUpgrade takes no attributes; the check uses LoadJavaLM_AttributeName, and any
        // name present counts as unexpected.
        String[] anErrorMessage =
              LoadJavaLM_AttributeName.verifyNoNames(anAttributeList);
            
        // Null is treated like a non-empty list, so either result goes to the unexpected-attribute
        // handler; only an empty array passes.
        if (anErrorMessage == null || anErrorMessage.length > 0) {
            super
                  .handleUnexpectedAttribute("SoftJvmUpgrade(AttributeList anAttributeList, Locator aLocator)",
                                             InstallStepSubElementName.SoftJvmUpgrade.getValue(),
                                             anErrorMessage,
                                             aLocator);
        }
    }

    /**
     * Method to return a new SoftJvmUpgrade sub element of the SoftJvmUpgrade.
     * 
     * A new SoftJvmUpgrade sub element is created of a given type on the received information if allowed.
     * 
     * @param aDocumentObjectName
     *            The type of SoftJvmUpgrade sub element i.e. LoadJavaLM or UnloadJavaLM.
     * @param anAttributeList
     *            The SoftJvmUpgrade sub element's SAX AttributeList or null if no attributes.
     * @param aLocator
     *            The SoftJvmUpgrade sub element's Locator or null if no Locator.
     * 
     * @return The newly created SoftJvmUpgradeSubElement instance.
     * 
     * @exception ParseException
     *                if the sub element is not expected.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
                                          AttributeList anAttributeList,
                                          Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }
        // Matching is by exact, case-sensitive name; a null name throws before any branch is
        // taken.
        String thisDocumentObjectName = aDocumentObjectName;

        if (thisDocumentObjectName.equals(SoftJvmUpgradeSubElementName.LoadJavaLM.getValue())) {
            return (DocumentObjectInterface) this.createLoadJavaLM(thisDocumentObjectName,
                                                                   anAttributeList,
                                                                   aLocator);
        } else if (thisDocumentObjectName.equals(SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue())) {
            return this.createUnloadJavaLM(thisDocumentObjectName,
                                           anAttributeList,
                                           aLocator);
        } else {
            // Any other child name goes to the base handler, whose result is returned as the
            // created object.
            return (DocumentObjectInterface) super
                  .handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed,
                                           "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                           InstallStepSubElementName.SoftJvmUpgrade.getValue(),
                                           thisDocumentObjectName,
                                           aLocator);
        }
    }

    /**
     * Method to return the LoadJavaLM sub elements.
     * 
     * @return The LoadJavaLM sub elements.
     */
    public Collection getLoadJavaLMs() {
        // Returns the live list, not a copy, so a caller's changes alter this element and what
        // print and validate see.
        if (UpgradeTrace.valid(getClass(), 25)) { 
            UpgradeTrace.debug(getClass(), 25, "getLoadJavaLMs()");
        }
        return this.myLoadJavaLMs;
    }

    /**
     * Method to return the UnloadJavaLM sub elements.
     * 
     * @return The UnloadJavaLM sub elements.
     */
    public Collection getUnloadJavaLMs() {
        if (UpgradeTrace.valid(getClass(), 25)) { 
            UpgradeTrace.debug(getClass(), 25, "getUnloadJavaLMs()");
        }
        return this.myUnloadJavaLMs;
    }

    /**
     * Method to print out the SoftJvmUpgrade sub element
     * 
     * @param aPrintStream
     *            The stream to write out to.
     * @param anIndentation
     *            The indentation of the sub element.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        // Prints all LoadJavaLM children before all UnloadJavaLM children, so mixed input comes
        // out regrouped by kind, each kind indented two spaces more.
        aPrintStream.println(anIndentation
                             + "<"
                             + InstallStepSubElementName.SoftJvmUpgrade.getValue()
                             + ">");

        Enumeration anEnumeration = this.myLoadJavaLMs.elements();

        while (anEnumeration.hasMoreElements()) {
            ((LoadJavaLM) anEnumeration.nextElement())
                  .print(aPrintStream, anIndentation + "  ");
        }
        anEnumeration = myUnloadJavaLMs.elements();

        while (anEnumeration.hasMoreElements()) {
            ((UnloadJavaLM) anEnumeration.nextElement())
                  .print(aPrintStream, anIndentation + "  ");
        }
        aPrintStream.println(anIndentation
                             + "</"
                             + InstallStepSubElementName.SoftJvmUpgrade.getValue()
                             + ">");
    }

    /**
     * Validates the LoadJavaLM and UnloadJavaLM sub elements.
     */
    public void validate() throws ValidateException {
        // Counts per kind are checked before each child validates its own attributes, so a count
        // failure stops before any child is checked.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
        
        // Both kinds are optional, so an element with no children is allowed by this step.
        SoftJvmUpgradeSubElementName.LoadJavaLM
              .validate(this.myLoadJavaLMs, this.getLocatorData());

        SoftJvmUpgradeSubElementName.UnloadJavaLM
              .validate(this.myUnloadJavaLMs, this.getLocatorData());

        // Stops at the first child that throws; later children are not checked.
        Enumeration anEnumeration = this.myLoadJavaLMs.elements();

        while (anEnumeration.hasMoreElements()) {
            ((LoadJavaLM) anEnumeration.nextElement()).validate();
        }

        anEnumeration = this.myUnloadJavaLMs.elements();

        while (anEnumeration.hasMoreElements()) {
            ((UnloadJavaLM) anEnumeration.nextElement()).validate();
        }
    }

    /**
     * Private method to return a new LoadJavaLM sub element of the SoftJvmUpgrade.
     * 
     * A new LoadJavaLM sub element is created on the received information if allowed.
     * 
     * @param aDocumentObjectName
     *            The type of LoadJavaLM sub element i.e. LoadJavaLM.
     * @param anAttributeList
     *            The LoadJavaLM sub element's SAX AttributeList or null if no attributes.
     * @param aLocator
     *            The LoadJavaLM sub element's Locator or null if no Locator.
     * 
     * @return The newly created LoadJavaLM sub element.
     */
    private DocumentObjectInterface createLoadJavaLM(String aDocumentObjectName,
                                                     AttributeList anAttributeList,
                                                     Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "createLoadJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }
    
        // The child constructor can throw on bad attributes; in that case nothing is added to the
        // list.
        this.myLoadJavaLMs.addElement(new LoadJavaLM(anAttributeList 
                                                      , aLocator));

        // Returns the element just appended, which callers use as the target for nested elements.
        return (LoadJavaLM) this.myLoadJavaLMs.lastElement();
    }
    
    /**
     * Private method to return a new UnloadJavaLM sub element of the SoftJvmUpgrade.
     * 
     * A new UnloadJavaLM sub element is created on the received information if allowed.
     * 
     * @param aDocumentObjectName
     *            The type of UnloadJavaLM sub element i.e. UnloadJavaLM.
     * @param anAttributeList
     *            The UnloadJavaLM sub element's SAX AttributeList or null if no attributes.
     * @param aLocator
     *            The UnloadJavaLM sub element's Locator or null if no Locator.
     * 
     * @return The newly created UnloadJavaLM sub element.
     */
    private DocumentObjectInterface createUnloadJavaLM(String aDocumentObjectName,
                                                       AttributeList anAttributeList,
                                                       Locator aLocator) throws ParseException {
        
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "createUnloadJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                 "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        this.myUnloadJavaLMs.addElement(new UnloadJavaLM(anAttributeList 
                                                          , aLocator));

        return (UnloadJavaLM) this.myUnloadJavaLMs.lastElement();
    }

    /**
     * Builds a new container on each call; it is filled from the live LoadJavaLM list at that
     * moment.
     */
    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions() {
        if (UpgradeTrace.valid(getClass(), 25)) { 
            UpgradeTrace.debug(getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )");
        }
        
        ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        aProductNumbersAndRevisions.addInterfacesAsElements(getLoadJavaLMs());
        return aProductNumbersAndRevisions; 
    }
    
    public ProductNumbersAndRevisions getUnloadJavaLMsProductNumbersAndRevisions() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getUnloadJavaLMsProductNumbersAndRevisions()");
        }
        
        ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        aProductNumbersAndRevisions.addInterfacesAsElements(getUnloadJavaLMs());
        return aProductNumbersAndRevisions; 
    }
}
