/*
 * Models one VerifyUpdateSequence element built during a SAX-style parse. The constructor checks
 * the attribute names and keeps the label and information values. Each child element is then
 * passed to create(), which builds an UpgradeCaseRef or a VerifyUpdateStep and appends it to one
 * of two lists, keeping document order within each list. After parsing, print() writes an indented
 * tag-style dump of the object and its children. validate() checks the attributes, the child
 * lists, each child and finally the object as a whole.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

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
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceInterface;

public class VerifyUpdateSequence extends ParsedData
  implements DocumentObjectInterface, VerifyUpdateSequenceInterface
{
   // Attributes

   private String myLabel = null;
   private String myInformation = null;
   /**
    * Both child lists start with capacity 1 and grow as create() appends to them. The getters
    * return these same Vector instances, so a caller that changes a returned list changes this
    * object's state.
    */
   private Vector myUpgradeCaseRefs = new Vector(1);
   private Vector myVerifyUpdateSteps = new Vector(1);

   // Constructor

   public VerifyUpdateSequence(AttributeList anAttributeList, Locator aLocator)
                        throws UnexpectedAttributeException {
      // The base class receives the locator, and validate() later passes super.getLocatorData() to
      // every check so errors can be tied to this element.
      super( aLocator );
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "VerifyUpdateSequence(AttributeList anAttributeList, Locator aLocator)",
           "anAttributeList: " + anAttributeList
           + "\n\taLocator: " + aLocator
         );
      }

      String[] anAttributeNames = VerifyUpdateSequenceAttributeName.verifyNames(anAttributeList);
      // A null result, or any name left over after checking against the allowed label and
      // information names, is treated as an unexpected attribute and handed to the base class's
      // handler.
      if (anAttributeNames == null || anAttributeNames.length > 0) {
         super.handleUnexpectedAttribute(
           "VerifyUpdateSequence(AttributeList anAttributeList, Locator aLocator)",
           "VerifyUpdateSequence", anAttributeNames, aLocator
         );
      }

      // AttributeList.getValue returns null for an absent attribute, so either field may be null
      // here; the mandatory check on label is left to validate().
      myLabel = anAttributeList.getValue(
        VerifyUpdateSequenceAttributeName.Label.getValue()
        );
      myInformation = anAttributeList.getValue(
        VerifyUpdateSequenceAttributeName.Information.getValue()
        );
   }

   // Methods

   //********************************************************
   //* Implementation of DocumentObjectInterface
   //********************************************************

   public DocumentObjectInterface create(
     String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator
     )
     throws ParseException {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
           "aDocumentObjectName: " + aDocumentObjectName
           + "\n\tanAttributeList: " + anAttributeList
           + "\n\taLocator: " + aLocator
         );
      }

      // Matching is exact and case-sensitive against the sub-element names; a null name would
      // throw NullPointerException. Any other name falls through to handleUnexpectedElement, and
      // its result is returned.
      if (aDocumentObjectName.equals(VerifyUpdateSequenceSubElementName.UpgradeCaseRef.getValue())) {
         return createUpgradeCaseRef(aDocumentObjectName, anAttributeList, aLocator);
      } else if (aDocumentObjectName.equals(
        VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue()
        )) {
         return createVerifyUpdateStep(aDocumentObjectName, anAttributeList, aLocator);
      }
      return super.handleUnexpectedElement(
        UnexpectedElementReason.SubElementNotAllowed,
        "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
        "VerifyUpdateSequence", aDocumentObjectName, aLocator
      );
   }

   //********************************************************
   //* Implementation of VerifyUpdateSequenceInterface
   //********************************************************

   public String getLabel() {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "getLabel()"
         );
      }
      return myLabel;
   }

   /**
    * Returns the live list rather than a copy, so children added later through create() also
    * appear in it.
    */
   public Vector getUpgradeCaseRefs() {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "getUpgradeCaseRefs()"
         );
      }
      return myUpgradeCaseRefs;
   }

   public String getInformation( ) {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "getInformation( )" 
         );
      }
      return myInformation;
   }

   public Vector getVerifyUpdateSteps( ) {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "getVerifyUpdateSteps( )" 
         );
      }
      return myVerifyUpdateSteps;
   }

   public void print(PrintStream aPrintStream, String anIndentation) {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "print(PrintStream aPrintStream, String anIndentation)",
           "aPrintStream: " + aPrintStream
           + "\n\tanIndentation: " + anIndentation
         );
      }

      // Example with indentation "" and label "A": prints "<VerifyUpdateSequence", then "  label =
      // \"A\"", then "  >", then the children at indentation "  ", then "</VerifyUpdateSequence>".
      aPrintStream.println(anIndentation + "<" 
          + "VerifyUpdateSequence");

      // Null attributes are left out of the dump rather than printed as empty values.
      if (myLabel != null) {
         aPrintStream.println("  " + anIndentation 
             + VerifyUpdateSequenceAttributeName.Label.getValue() + " = \""
             +  myLabel  + "\"");
      }

      if (myInformation != null) {
         aPrintStream.println("  " + anIndentation 
             + VerifyUpdateSequenceAttributeName.Information.getValue() + " = \""
             +  myInformation  + "\"");
      }

      aPrintStream.println("  " + anIndentation +  ">");

      // Every UpgradeCaseRef is printed before any VerifyUpdateStep, even if the two kinds were
      // interleaved in the source document.
      Enumeration efs = myUpgradeCaseRefs.elements();
      while (efs.hasMoreElements()) {
         ((UpgradeCaseRef) efs.nextElement()).print(aPrintStream, "  " + anIndentation);
      }

      efs = myVerifyUpdateSteps.elements();
      while (efs.hasMoreElements()) {
        ((VerifyUpdateStep) efs.nextElement()).print(aPrintStream, "  " + anIndentation);
      }

      aPrintStream.println(anIndentation + "</"
          + "VerifyUpdateSequence" + ">");
   }
   /**
    * The order is own attributes, then the list-level checks, then each child recursively, then
    * the whole-object validator. The first ValidateException thrown stops every later check.
    */
   public void validate( ) throws ValidateException {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25, "validate( )");
      }
      VerifyUpdateSequenceAttributeName.Label.validate(
        myLabel, super.getLocatorData( )
      );

      VerifyUpdateSequenceAttributeName.Information.validate(
        myInformation, super.getLocatorData( )
      );

      // Both sub-elements are built with the mandatory flag true, and the list-level check runs
      // before any individual child is examined.
      VerifyUpdateSequenceSubElementName.UpgradeCaseRef.validate(
        myUpgradeCaseRefs, super.getLocatorData( )
      );
      VerifyUpdateSequenceSubElementName.VerifyUpdateStep.validate(
        myVerifyUpdateSteps, super.getLocatorData( )
      );

      Enumeration efs = myUpgradeCaseRefs.elements( );
      while (efs.hasMoreElements( )) {
         ((UpgradeCaseRef) efs.nextElement( )).validate( );
      }

      efs = myVerifyUpdateSteps.elements( );
         while (efs.hasMoreElements( )) {
         ((VerifyUpdateStep) efs.nextElement( )).validate( );
      }

      // Checks that span the whole object run last, only after every attribute, list and child has
      // passed its own validation.
      VerifyUpdateSequenceValidator.validate(
        this, super.getLocatorData( )
      );
   }

   //********************************************************
   //* Implementation of VerifyUpdateSequence
   //********************************************************

   private DocumentObjectInterface createUpgradeCaseRef(
     String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator
     )
     throws ParseException {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
           "aDocumentObjectName: " + aDocumentObjectName
           + "\n\tanAttributeList: " + anAttributeList
           + "\n\taLocator: " + aLocator
         );
      }

      // The child is built from its own attributes and locator, so errors in its constructor
      // surface from here before anything is added.
      myUpgradeCaseRefs.addElement(
        new UpgradeCaseRef(anAttributeList, aLocator)
        );

      // Returns the instance just appended, which is the same object now held in the list.
      return (UpgradeCaseRef) myUpgradeCaseRefs.lastElement();
   }

   private DocumentObjectInterface createVerifyUpdateStep(
     String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator
     )
     throws ParseException {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "createVerifyUpdateStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
           "aDocumentObjectName: " + aDocumentObjectName
           + "\n\tanAttributeList: " + anAttributeList
           + "\n\taLocator: " + aLocator
         );
      }

      myVerifyUpdateSteps.addElement(
        new VerifyUpdateStep(anAttributeList, aLocator)
        );

      return (VerifyUpdateStep) myVerifyUpdateSteps.lastElement();
   }
}
