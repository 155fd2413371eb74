/*
 * Represents one parsed VerifyUpgradeSequence element built from SAX attribute lists. The
 * constructor takes the element's attributes, and create is called for each child element. create
 * appends an UpgradeCaseRef or a VerifyStep to one of two vectors, and the getters expose that
 * collected state. The rules for attributes and sub-elements come from the two name classes in
 * this package, which list the allowed names, mark which are mandatory and check values and
 * counts. validate reads the filled vectors, so it belongs after all children have been created;
 * it checks counts, then each child, then passes the whole object to
 * VerifyUpgradeSequenceValidator. print writes the tree back out in an indented, XML-like form.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupgradesequence;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStep;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceInterface;

/**
 * The locator handed to the superclass is what validate later reads back through getLocatorData,
 * so every validation error is reported against the locator given at construction.
 */
public class VerifyUpgradeSequence extends ParsedData implements
    DocumentObjectInterface,
    VerifyUpgradeSequenceInterface
{
  /**
   * Attributes.
   */
  private String myLabel = null;
  /**
   * Optional; null when absent, and print then leaves out its line.
   */
  private String myInformation = null;

  /**
   * Sub-elements.
   */
  private Vector myUpgradeCaseRefs = new Vector(1);
  /**
   * Kept apart from the references, so print and validate handle all references before any step,
   * whatever their order in the input.
   */
  private Vector myVerifySteps = new Vector(1);

  /**
   * Constructor.
   */
  public VerifyUpgradeSequence(AttributeList anAttributeList,
                               Locator aLocator) throws
       UnexpectedAttributeException
  {
    super(aLocator);

    // The debug text is only concatenated when tracing is enabled for level 25 on this class, so
    // no string building happens otherwise; the same guard opens every method here.
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "VerifyUpgradeSequence(AttributeList anAttributeList, Locator aLocator)",
                         "anAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    // -- What attributes and sub-elements are used internally?
    String[] names = VerifyUpgradeSequenceAttributeName.verifyNames(
        anAttributeList);
    // The result of checking the supplied names against label and information goes to
    // handleUnexpectedAttribute whenever it is null or non-empty. An empty array lets construction
    // go straight on to reading the values.
    if ( (names == null) || (names.length > 0))
    {
      super.handleUnexpectedAttribute(
          "VerifyUpgradeSequence(AttributeList anAttributeList, Locator aLocator)",
          "VerifyUpgradeSequence",
          names,
          aLocator);
    }

    // -- Add attributes.
    myLabel = anAttributeList.getValue(VerifyUpgradeSequenceAttributeName.
                                       Label.getValue());
    // AttributeList.getValue returns null for a name not in the list, so absent attributes simply
    // leave the fields null; no value checks happen here, they wait for validate.
    myInformation = anAttributeList.getValue(
        VerifyUpgradeSequenceAttributeName.Information.getValue());

  } // __________________________________________________________________



  /**
   * Create the sub-element document object.
   * 
   * @param aDocumentObjectName String
   * @param anAttributeList AttributeList
   * @param aLocator Locator
   * @throws ParseException
   * @return DocumentObjectInterface
   */
  public DocumentObjectInterface create(String aDocumentObjectName,
                                        AttributeList anAttributeList,
                                        Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    // -- What sub-element socument objects are used internally?
    if (aDocumentObjectName.equals(VerifyUpgradeSequenceSubElementName.
                                   UpgradeCaseRef.getValue()))
    {
      // Matching is by exact, case-sensitive string equality against the sub-element constants. A
      // null name would throw NullPointerException on equals. The created child is returned to the
      // caller as the document object for that element.
      return createUpgradeCaseRef(aDocumentObjectName, anAttributeList,
                                  aLocator);
    }
    else if (aDocumentObjectName.equals(VerifyUpgradeSequenceSubElementName.
                                        VerifyStep.getValue()))
    {
      return createVerifyStep(aDocumentObjectName, anAttributeList, aLocator);
    }

    // Any other name, for example a nested VerifyUpgradeSequence, goes to handleUnexpectedElement
    // with reason SubElementNotAllowed, and whatever that returns is returned as the child.
    return super.handleUnexpectedElement(UnexpectedElementReason.
                                         SubElementNotAllowed,
                                         "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                         "VerifyUpgradeSequence",
                                         aDocumentObjectName, aLocator);

  } // __________________________________________________________________



  /**
   * <!ELEMENT UpgradeCaseRef EMPTY>
   * 
   * @return Vector
   */
  public Vector getUpgradeCaseRefs()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "getUpgradeCaseRefs( )");
    }
    // The field itself is returned rather than a copy, so callers see children added later, and
    // any change they make alters this element.
    return myUpgradeCaseRefs;

  } // __________________________________________________________________



  /**
   * <!ELEMENT VerifyStep EMPTY>
   * 
   * @return Vector
   */
  public Vector getVerifySteps()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "getVerifySteps( )");
    }
    // Also the live vector, with the same sharing as getUpgradeCaseRefs.
    return myVerifySteps;

  } // __________________________________________________________________



  /**
   * <!ATTLIST Label CDATA #REQUIRED>
   * 
   * @return String
   */
  public String getLabel()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "getLabel( )");
    }
    // Null when the attribute was absent; a missing label is reported by validate, not by this
    // getter.
    return myLabel;

  } // __________________________________________________________________



  /**
   * <!ATTLIST Information CDATA #IMPLIED>
   * 
   * @return String
   */
  public String getInformation()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "getInformation( )");
    }
    // Null whenever the optional attribute was absent.
    return myInformation;

  } // __________________________________________________________________



  /**
   * Print the element with its attributes and sub-elements.
   */
  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "print(PrintStream aPrintStream, String anIndentation)",
                         "aPrintStream: " + aPrintStream +
                         "\n\tanIndentation: " + anIndentation);
    }

    // -- Element start.
    aPrintStream.println(anIndentation +
                         "<" +
                         "VerifyUpgradeSequence");

    // -- Attributes
    if (myLabel != null)
    {
      // Attribute lines are two spaces deeper than the tag. With anIndentation of two spaces the
      // output is "  <VerifyUpgradeSequence", then "    label = "X"", then "    >".
      aPrintStream.println("  " + anIndentation +
                           VerifyUpgradeSequenceAttributeName.
                           Label.getValue() +
                           " = \"" +
                           myLabel +
                           "\"");
    }

    // -- Attributes
    if (myInformation != null)
    {
      aPrintStream.println("  " + anIndentation +
                           VerifyUpgradeSequenceAttributeName.
                           Information.getValue() +
                           " = \"" +
                           myInformation +
                           "\"");
    }

    // -- Element end of attributes.
    aPrintStream.println("  " + anIndentation +
                         ">");

    // -- Sub-elements.
    Enumeration enumeration = myUpgradeCaseRefs.elements();
    // Children get the same extra two spaces, so each nesting level adds two to the indentation.
    while (enumeration.hasMoreElements())
    {
      ((UpgradeCaseRef) enumeration.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }
    enumeration = myVerifySteps.elements();
    while (enumeration.hasMoreElements())
    {
      ((VerifyStep) enumeration.nextElement()).print(aPrintStream,
          "  " + anIndentation);
    }

    // -- Element end.
    aPrintStream.println(anIndentation +
                         "</" +
                         "VerifyUpgradeSequence" +
                         ">");

  } // __________________________________________________________________



  /**
   * Verify the document.
   * 
   * @throws ValidateException
   */
  public void validate() throws ValidateException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "validate( )");
    }

    // -- Validate the attributes.
    VerifyUpgradeSequenceAttributeName.Label.validate(myLabel,
        super.getLocatorData());
    // If any of these calls throws, the later checks do not run, so only the first problem found
    // in this order is reported.
    VerifyUpgradeSequenceAttributeName.Information.validate(
        myInformation,
        super.getLocatorData());

    // -- Validate the sub-elements.
    VerifyUpgradeSequenceSubElementName.UpgradeCaseRef.validate(
        myUpgradeCaseRefs,
        super.getLocatorData());
    // The counts in both vectors are checked before any child validates itself, so a problem with
    // the number of children is reported ahead of problems inside them.
    VerifyUpgradeSequenceSubElementName.VerifyStep.validate(myVerifySteps,
        super.getLocatorData());
    // Each child then validates itself, references first and steps second, each in input order.
    Enumeration enumeration = myUpgradeCaseRefs.elements();
    while (enumeration.hasMoreElements())
    {
      ( (UpgradeCaseRef) enumeration.nextElement()).validate();
    }
    // VerifyUpgradeSequenceValidator only receives the whole object for the remaining checks once
    // every child has passed.
    enumeration = myVerifySteps.elements();
    while (enumeration.hasMoreElements())
    {
      ( (VerifyStep) enumeration.nextElement()).validate();
    }

    // -- Validate the rest of the document.
    VerifyUpgradeSequenceValidator.validate(this, super.getLocatorData());

  } // __________________________________________________________________



  ////
  //   Private.
  ////
  /**
   * Add the sub-element.
   */
  private DocumentObjectInterface createUpgradeCaseRef(String
      aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws
      ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    // The UpgradeCaseRef is constructed before addElement runs, so if its constructor throws
    // ParseException the vector is left unchanged.
    myUpgradeCaseRefs.addElement(new UpgradeCaseRef(anAttributeList, aLocator));
    // lastElement is the entry just appended, since nothing touches the vector in between; the
    // cast matches the declared child type.
    return (UpgradeCaseRef) myUpgradeCaseRefs.lastElement();

  } // __________________________________________________________________



  /**
   * Add the sub-element.
   */
  private DocumentObjectInterface createVerifyStep(String aDocumentObjectName,
      AttributeList anAttributeList,
      Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "createVerifyStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                         "aDocumentObjectName: " + aDocumentObjectName +
                         "\n\tanAttributeList: " + anAttributeList +
                         "\n\taLocator: " + aLocator);
    }

    // Same order as createUpgradeCaseRef: a failing VerifyStep constructor leaves myVerifySteps
    // unchanged, otherwise the new step is the last element returned below.
    myVerifySteps.addElement(new VerifyStep(anAttributeList, aLocator));
    return (VerifyStep) myVerifySteps.lastElement();

  } // __________________________________________________________________


} // End of class
// se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequence
