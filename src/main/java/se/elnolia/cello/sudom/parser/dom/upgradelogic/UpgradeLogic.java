/*
 * Builds the UpgradeLogic element of a parsed document from SAX events. The constructor reads the
 * name and compatibilityIndex attributes; create then receives each child element, and only
 * SuLmRef children are accepted and appended to a vector. The same object serves
 * UpgradeLogicInterface callers through its getters, prints itself as indented pseudo-XML, and
 * validates the attributes, the presence of SuLmRef children, and then each child in turn.
 */
package se.elnolia.cello.sudom.parser.dom.upgradelogic;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicInterface;

public class UpgradeLogic extends ParsedData implements DocumentObjectInterface, UpgradeLogicInterface {

  private String myName = null;
  private String myCompatibilityIndex = null;

  /**
   * Starts with capacity 1 and grows as the parser adds SuLmRef children, keeping them in document
   * order.
   */
  private Vector mySuLmRefs = new Vector(1); //1 elements

  //Create by XML data
  public UpgradeLogic(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
    super(aLocator);
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "UpgradeLogic(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    String[] anUnexpectedAttributeNameList = UpgradeLogicAttributeName.verifyNames(anAttributeList);
    // A null list and a non-empty list of unknown names are handled the same way.
    if (anUnexpectedAttributeNameList == null || anUnexpectedAttributeNameList.length > 0){
      super.handleUnexpectedAttribute("UpgradeLogic(AttributeList anAttributeList, Locator aLocator)", "UpgradeLogic", anUnexpectedAttributeNameList, aLocator);
    }

      // An absent attribute leaves the field null; validate reports it later because both
      // attributes are mandatory.
      myName = anAttributeList.getValue(UpgradeLogicAttributeName.Name.getValue());             
      myCompatibilityIndex = anAttributeList.getValue(UpgradeLogicAttributeName.CompatibilityIndex.getValue());
  }
  
  public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName+ "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }
    // SuLmRef is the only child element this class builds; every other name goes to the
    // unexpected-element handling.
    if (aDocumentObjectName.equals(UpgradeLogicSubElementName.SuLmRef.getValue())) {
      return createSuLmRef(anAttributeList, aLocator);
    }
    else {
      return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "UpgradeLogic", aDocumentObjectName, aLocator);
    }

  }
  
  //Public Operations
  //UpgradeLogic.UpgradeLogicInterface
  public String getName() {
    return myName;
  }

  public String getCompatibilityIndex() {
    return myCompatibilityIndex;
  }
  public int getCompatibilityIndexAsint() {
    // The Integer(String) constructor parses the text as a decimal int, so "3" gives 3; null or
    // non-numeric text throws NumberFormatException.
    return new Integer(myCompatibilityIndex);
  }


  /**
   * Returns the internal vector itself, not a copy, so changes made by a caller change this
   * element's children.
   */
  public Collection getSuLmRefs() {
    return mySuLmRefs;
  }

  //Private Operations
  private SuLmRef createSuLmRef(AttributeList anAttributeList, Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "createSuLmRef(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }
    
    mySuLmRefs.addElement(new SuLmRef(anAttributeList, aLocator));
    
    // The element added on the line above is the last one, so this returns the new child to the
    // caller of create.
    return (SuLmRef) mySuLmRefs.lastElement();
  }


  
  //DocumentObjectInterface
  public void print(PrintStream aPrintStream, String anIndentation) {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }
    // The start tag is left open here; its closing ">" is written on the compatibilityIndex line.
    aPrintStream.println(anIndentation + "<" + "UpgradeLogic");
    if (myName != null) {
      aPrintStream.println(anIndentation + "  " + UpgradeLogicAttributeName.Name.getValue() + " = " + "\"" + myName + "\"");
    }
   if (myCompatibilityIndex != null) {
      aPrintStream.println(anIndentation + "  " + UpgradeLogicAttributeName.CompatibilityIndex.getValue() + " = " + "\"" + myCompatibilityIndex + "\"" + ">");
    }

    Enumeration anEnumeration = mySuLmRefs.elements();
    while (anEnumeration.hasMoreElements()) {
      ((SuLmRef) anEnumeration.nextElement()).print(aPrintStream, anIndentation + "  ");
    }

    aPrintStream.println(anIndentation + "</" + "UpgradeLogic" + ">");
  }

  public void validate() throws ValidateException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "validate()");
    }
      // Checks run in this order and any ValidateException stops the rest: attributes first, then
      // the presence of SuLmRef children, then each child's own values.
      UpgradeLogicAttributeName.Name.validate(myName, super.getLocatorData());
      UpgradeLogicAttributeName.CompatibilityIndex.validate(myCompatibilityIndex, super.getLocatorData());

      UpgradeLogicSubElementName.SuLmRef.validate(mySuLmRefs, super.getLocatorData());
      Enumeration anEnumerationSuLmRefs = mySuLmRefs.elements();
      while (anEnumerationSuLmRefs.hasMoreElements()) {
        ((SuLmRef) anEnumerationSuLmRefs.nextElement()).validate();
      }    
  }

}
