/*
 * Holds one parsed ExplicitReplacement element built from SAX callbacks, with six child lists:
 * upgrade case refs, repertoire replacements, RPU additions, load module replacements, PIU type
 * replacements and subrack product type replacements. During parsing, each child start tag is
 * passed to create. It builds the matching child, appends it to its list and returns it, so that
 * child receives its own nested content. Afterwards, validate checks how many children of each
 * kind there are, then validates every child and runs two list-wide validators. print writes the
 * tree back as indented tags, and the getters and setters expose the live lists.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Explicit replacement information
 */
public class ExplicitReplacement
        extends ParsedData
        implements DocumentObjectInterface {
    /**
     * Each list keeps its children in the order create received them. The initial capacity of 1
     * only sizes the backing array, and the Vector grows as more entries are added. The lists
     * start empty rather than null, so print and validate can enumerate them even when the element
     * had no children of a kind.
     */
    private Vector myUpgradeCaseRefs = new Vector(1);
    private Vector myRepertoireReplacements = new Vector(1);
    private Vector myRpuAdditions = new Vector(1);
    private Vector myLoadModuleReplacements = new Vector(1);
    private Vector myPiuTypeReplacements = new Vector(1);
    private Vector mySubrackProdTypeReplacements = new Vector(1);
    
    //Constructors
    public ExplicitReplacement() {
        // The trace level is checked before calling debug, so the message is only assembled when
        // level 25 tracing is enabled for this class.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "ExplicitReplacement()");
        }
    }

    /**
     * Parser constructor. The superclass keeps the locator, and validate later passes
     * super.getLocatorData() into every count check so problems can be tied to this element's
     * position.
     */
    public ExplicitReplacement(final AttributeList anAttributeList,
                               final Locator aLocator)
            throws UnexpectedAttributeException {
        super(aLocator);

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "ExplicitReplacement(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // ExplicitReplacement takes no attributes, and the array returned here is treated as the
        // unexpected ones. A null or non-empty result is handed to handleUnexpectedAttribute
        // together with this constructor's signature and the element name. An empty array lets
        // construction finish normally.
        String[] unExpectedAttribute = AttributeProperty.verifyNoNames(anAttributeList);

        if (unExpectedAttribute == null || unExpectedAttribute.length > 0) {
            super.handleUnexpectedAttribute("ExplicitReplacement(AttributeList anAttributeList, Locator aLocator)",
                                            "ExplicitReplacement",
                                            unExpectedAttribute,
                                            aLocator);
        }
    }

    //Public
    public DocumentObjectInterface create(final String aDocumentObjectName,
                                          final AttributeList anAttributeList,
                                          final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\t" +
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // Dispatch is an exact, case-sensitive match of the tag name against each sub element's
        // value, and the matched branch returns the new child as the target for its nested
        // elements. For example, a start tag named RpuAddition reaches createRpuAddition and grows
        // myRpuAdditions by one.
        if (aDocumentObjectName.equals(ExplicitReplacementSubElementName.UpgradeCaseRef.getValue())) {
            return createUpgradeCaseRef(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(ExplicitReplacementSubElementName.RepertoireReplacement.getValue())) {
            return createRepertoireReplacement(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(ExplicitReplacementSubElementName.RpuAddition.getValue())) {
            return createRpuAddition(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(ExplicitReplacementSubElementName.LoadModuleReplacement.getValue())) {
            return createLoadModuleReplacement(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(ExplicitReplacementSubElementName.PiuTypeReplacement.getValue())) {
            return createPiuTypeReplacement(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(ExplicitReplacementSubElementName.SubrackProdTypeReplacement.getValue())) {
            return createSubrackProdTypeReplacement(anAttributeList, aLocator);
        } else {
            // A name matching none of the six goes here, with this method's signature and the
            // parent name ExplicitReplacement for the report, and whatever it returns is passed
            // back to the caller.
            return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                 "ExplicitReplacement",
                                                 aDocumentObjectName,
                                                 aLocator);
        }
    }

    /**
     * Like the other getters, this returns the live list rather than a copy, so a caller that adds
     * or removes entries changes what print and validate later see.
     */
    public Vector getLoadModuleReplacements() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getLoadModuleReplacements( )");
        }
        return myLoadModuleReplacements;
    }

    //Read vectors
    public Vector getPiuTypeReplacements() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getPiuTypeReplacements( )");
        }
        return myPiuTypeReplacements;
    }

    public Vector getSubrackProdTypeReplacements() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getSubrackProdTypeReplacements( )");
        }
        return mySubrackProdTypeReplacements;
    }
    
    
    public Vector getRepertoireReplacements() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getRepertoireReplacements( )");
        }
        return myRepertoireReplacements;
    }

    public Vector getRpuAdditions() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getRpuAdditions( )");
        }
        return myRpuAdditions;
    }

    public Vector getUpgradeCaseRefs() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getUpgradeCaseRefs( )");
        }

        return myUpgradeCaseRefs;
    }

    public void print(final PrintStream aPrintStream,
                      final String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream + "\n\t" +
                               "anIndentation: " + anIndentation);
        }

        // The element's own tags sit at the given indentation and children are printed two spaces
        // deeper. With an indentation of two spaces, each child line therefore begins with four.
        aPrintStream.println(anIndentation +
                             "<" + "ExplicitReplacement" + ">");

        // Children are printed grouped by kind in a fixed order (upgrade case refs, repertoire,
        // RPU, load module, PIU type, subrack product type), not in document order. Each loop
        // casts every entry to its kind, so a list supplied through a setter must hold only that
        // type.
        for (Enumeration aUpgradeCaseRef = myUpgradeCaseRefs.elements(); aUpgradeCaseRef.hasMoreElements();) {
            ((UpgradeCaseRef)aUpgradeCaseRef.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        for (Enumeration aRepertoireReplacementRef = myRepertoireReplacements.elements(); aRepertoireReplacementRef.hasMoreElements();) {
            ((RepertoireReplacement)aRepertoireReplacementRef.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        for (Enumeration aRpuAddition = myRpuAdditions.elements(); aRpuAddition.hasMoreElements();) {
            ((RpuAddition)aRpuAddition.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        for (Enumeration aLoadModuleReplacement = myLoadModuleReplacements.elements(); aLoadModuleReplacement.hasMoreElements();) {
			((LoadModuleReplacement)aLoadModuleReplacement.nextElement()).print(aPrintStream, anIndentation + "  ");
        }


        for (Enumeration piuTypeReplacement = myPiuTypeReplacements.elements(); piuTypeReplacement.hasMoreElements();) {
            ((PiuTypeReplacement)piuTypeReplacement.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        for (Enumeration piuTypeReplacement = mySubrackProdTypeReplacements.elements(); piuTypeReplacement.hasMoreElements();) {
			((SubrackProdTypeReplacement)piuTypeReplacement.nextElement()).print(aPrintStream, anIndentation + "  ");
        }
        
        // The closing tag is written even when all six lists are empty, giving an opening and
        // closing pair with nothing between.
        aPrintStream.println(anIndentation +
                             "</" + "ExplicitReplacement" + ">");
    }

    //Set vectors
    public void setPiuTypeReplacements(final Vector aPiuTypeReplacements) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setPiuTypeReplacements(Vector aPiuTypeReplacements)",
					           "aPiuTypeReplacements: " + aPiuTypeReplacements);
        }

        myPiuTypeReplacements = aPiuTypeReplacements;
    }

    /**
     * Sets mySubrackProdTypeReplacements, the list createSubrackProdTypeReplacement appends to.
     * The same replace-not-copy and non-null rules as the other setters apply.
     */
    public void setSubrackPordTypeReplacements(final Vector aSubrackProdTypeReplacements) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setSubrackPordTypeReplacements(Vector aPiuTypeReplacements)",
					           "aSubrackProdTypeReplacements: " + aSubrackProdTypeReplacements);
        }

        mySubrackProdTypeReplacements = aSubrackProdTypeReplacements;
    }
    
    
    public void setRepertoireReplacements(final Vector aRepertoireReplacements) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setRepertoireReplacements(Vector aRepertoireReplacements)",
					           "aRepertoireReplacements: " + aRepertoireReplacements);
        }

        myRepertoireReplacements = aRepertoireReplacements;
    }

    public void setRpuAdditions(final Vector aRpuAdditions){
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setRpuAdditions(Vector aRpuAdditions)",
					           "aRpuAdditions: " + aRpuAdditions);
        }

        myRpuAdditions = aRpuAdditions;
    }

    public void setUpgradeCaseRefs(final Vector anUpgradeCaseRefs) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "setUpgradeCaseRefs(Vector anUpgradeCaseRefs)",
			        		   "anUpgradeCaseRefs: " + anUpgradeCaseRefs);
        }

        myUpgradeCaseRefs = anUpgradeCaseRefs;
    }

    /**
     * Validation runs in three phases whose order matters. First the child count of each kind is
     * checked against the six ExplicitReplacementSubElementName constants, then every child
     * validates itself, and finally two validators examine whole lists. A ValidateException thrown
     * at any step ends the method, so the later steps do not run.
     */
    public void validate()
            throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "validate( )");
        }

        // Each count check receives the locator data saved at construction. UpgradeCaseRef is the
        // only constant built with the mandatory flag passed explicitly.
        ExplicitReplacementSubElementName.UpgradeCaseRef.validate(myUpgradeCaseRefs,
                                                                  super.getLocatorData());
        ExplicitReplacementSubElementName.RepertoireReplacement.validate(myRepertoireReplacements,
                                                                         super.getLocatorData());
        ExplicitReplacementSubElementName.RpuAddition.validate(myRpuAdditions,
                                                               super.getLocatorData());
        ExplicitReplacementSubElementName.LoadModuleReplacement.validate(myLoadModuleReplacements,
                                                                         super.getLocatorData());
        ExplicitReplacementSubElementName.PiuTypeReplacement.validate(myPiuTypeReplacements,
                                                                      super.getLocatorData());
        ExplicitReplacementSubElementName.SubrackProdTypeReplacement.validate(mySubrackProdTypeReplacements,
                                                                      super.getLocatorData());
            
        // Children are validated in the same kind order that print uses, and within a kind in list
        // order. The first child to throw is therefore the earliest one in that ordering.
        for (Enumeration aUpgradeCaseRef = myUpgradeCaseRefs.elements(); aUpgradeCaseRef.hasMoreElements();) {
            ((UpgradeCaseRef)aUpgradeCaseRef.nextElement()).validate();
        }

        for (Enumeration aRepertoireReplacement = myRepertoireReplacements.elements(); aRepertoireReplacement.hasMoreElements();) {
            ((RepertoireReplacement)aRepertoireReplacement.nextElement()).validate();
        }

        for (Enumeration aRpuAddition = myRpuAdditions.elements(); aRpuAddition.hasMoreElements();) {
            ((RpuAddition)aRpuAddition.nextElement()).validate();
        }

	// This runs over the whole RPU addition list only after each addition has passed its own
	// validate, so the list-level checks see entries that are individually valid.
	RpuAdditionValidator.validate(myRpuAdditions);

        for (Enumeration aLoadModuleReplacement = myLoadModuleReplacements.elements(); aLoadModuleReplacement.hasMoreElements();) {
            ((LoadModuleReplacement)aLoadModuleReplacement.nextElement()).validate();
        }


        for (Enumeration piuTypeReplacement = myPiuTypeReplacements.elements(); piuTypeReplacement.hasMoreElements();) {
            ((PiuTypeReplacement)piuTypeReplacement.nextElement()).validate();
        }


        for (Enumeration subrackProdTypeReplacement = mySubrackProdTypeReplacements.elements(); subrackProdTypeReplacement.hasMoreElements();) {
			((SubrackProdTypeReplacement)subrackProdTypeReplacement.nextElement()).validate();
        }

        // As the final step, the subrack product type list is checked as a whole once all of its
        // entries have validated individually.
        SubrackProdTypeReplacementValidator.validate(mySubrackProdTypeReplacements);
    }



    //Private
    private LoadModuleReplacement createLoadModuleReplacement(final AttributeList anAttributeList,
			                                                  final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createLoadModuleReplacement(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // Each call appends one new child, so repeated tags of a kind are all kept in document
        // order. lastElement yields the object just added because nothing else changes the list
        // between the two calls. If the child's constructor throws, nothing is appended.
        myLoadModuleReplacements.addElement(new LoadModuleReplacement(anAttributeList, aLocator));

        return (LoadModuleReplacement)myLoadModuleReplacements.lastElement();
    }

    private PiuTypeReplacement createPiuTypeReplacement(final AttributeList anAttributeList,
			 		                                    final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createPiuTypeReplacement(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        myPiuTypeReplacements.addElement(new PiuTypeReplacement(anAttributeList, aLocator));

        return (PiuTypeReplacement)myPiuTypeReplacements.lastElement();
    }

    private SubrackProdTypeReplacement createSubrackProdTypeReplacement(final AttributeList anAttributeList,
			 		                                    final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createSubrackProdTypeReplacement(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        mySubrackProdTypeReplacements.addElement(new SubrackProdTypeReplacement(anAttributeList, aLocator));

        return (SubrackProdTypeReplacement)mySubrackProdTypeReplacements.lastElement();
    }
    
    
    private RepertoireReplacement createRepertoireReplacement(final AttributeList anAttributeList,
                                                              final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createRepertoireReplacement(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        myRepertoireReplacements.addElement(new RepertoireReplacement(anAttributeList, aLocator));

        return (RepertoireReplacement)myRepertoireReplacements.lastElement();
    }

    private RpuAddition createRpuAddition(final AttributeList anAttributeList,
                                          final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createRpuAddition(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        myRpuAdditions.addElement(new RpuAddition(anAttributeList, aLocator));

        return (RpuAddition)myRpuAdditions.lastElement();
    }

    private UpgradeCaseRef createUpgradeCaseRef(final AttributeList anAttributeList,
			 		                            final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createUpgradeCaseRef(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // UpgradeCaseRef comes from the upgradesequence package; it is the only child type here
        // that is imported rather than declared alongside this class.
        myUpgradeCaseRefs.addElement(new UpgradeCaseRef(anAttributeList, aLocator));

        return (UpgradeCaseRef)myUpgradeCaseRefs.lastElement();
    }
}
