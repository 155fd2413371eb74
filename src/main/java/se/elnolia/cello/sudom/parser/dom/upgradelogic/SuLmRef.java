/*
 * Holds one SuLmRef element of the upgrade logic, a product number and revision pair that is built
 * either from an existing ProductNumberAndRevision or from SAX attributes. The element accepts no
 * child elements, so create always hands off to the unexpected-element handling. Printing and
 * validation pass the element and attribute names from UpgradeLogicSubElementName and
 * SuLmRefAttributeName to the inherited OptimizedProductNumberAndRevisionData logic. Validation is
 * a separate step after parsing, so the constructors accept missing attributes and leave the
 * fields null.
 */
package se.elnolia.cello.sudom.parser.dom.upgradelogic;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SuLmRef extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface{

  //Public Operations
  //Create by data
  public SuLmRef(Locator aLocator, ProductNumberAndRevision aProductNumberAndRevision) {
    super(aLocator);
    // The guard means the debug message string is only built when trace level 25 is enabled for
    // this class.
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "(Locator aLocator, ProductNumberAndRevision aProductNumberAndRevision)", "aLocator: " + aLocator + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision);
    }
    
    myProductNumber = aProductNumberAndRevision.productNumber;
    myRevision = aProductNumberAndRevision.revision;
    // Called only after both inherited fields are assigned, so it sees the final product number
    // and revision.
    super.optimizeProductNumberAndRevision();
  }

  //Create by XML data
  public SuLmRef(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
    super(aLocator);
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "SuLmRef(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    String[] anUnexpectedAttributeNameList = SuLmRefAttributeName.verifyNames(anAttributeList);
    // A null result is treated the same as a non-empty list of unknown names; both go to the
    // inherited unexpected-attribute handling before the values are read.
    if (anUnexpectedAttributeNameList == null || anUnexpectedAttributeNameList.length > 0){
      super.handleUnexpectedAttribute("SuLmRef(AttributeList anAttributeList, Locator aLocator)", UpgradeLogicSubElementName.SuLmRef.getValue(), anUnexpectedAttributeNameList, aLocator);
    }
    
    // SAX AttributeList.getValue returns null for an absent attribute, so a missing productNumber
    // or revision is stored as null and only reported later by validate.
    myProductNumber = anAttributeList.getValue(SuLmRefAttributeName.ProductNumber.getValue());
    myRevision = anAttributeList.getValue(SuLmRefAttributeName.Revision.getValue());
    super.optimizeProductNumberAndRevision();
  }
  
  //Concrete implementation of DocumentObject 
  public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName+ "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }
    
    // SuLmRef is a leaf element, so every child name, whatever it is, goes to the
    // unexpected-element handling.
    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                                         UpgradeLogicSubElementName.SuLmRef.getValue(), aDocumentObjectName, aLocator);
  }
  
  public Locator getLocatorData() {//$codepro.audit.disable -- method used from interfaces
    return super.getLocatorData();//$codepro.audit.disable -- method used from interfaces
  }
  
  public void print(PrintStream aPrintStream, String anIndentation) {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }
    // The superclass writes the element using these three names, so the printed tag and attribute
    // names follow the same constants used during parsing.
    super.print(aPrintStream, anIndentation, UpgradeLogicSubElementName.SuLmRef.getValue(), SuLmRefAttributeName.ProductNumber.getValue(), SuLmRefAttributeName.Revision.getValue());
  }
  
  public void validate() throws ValidateException {
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "validate( )");
    }

    // The checks use the raw getters and run in order, so a failing product number throws before
    // the revision is checked; the lengths allowed are 8 to 24 for productNumber and 1 to 7 for
    // revision.
    SuLmRefAttributeName.ProductNumber.validate(super.getProductNumberRaw(), super.getLocatorData());
    SuLmRefAttributeName.Revision.validate(super.getRevisionRaw(), super.getLocatorData());
  }
  
}
