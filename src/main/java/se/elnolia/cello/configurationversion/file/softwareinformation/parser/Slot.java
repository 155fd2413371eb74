/*
 * Represents one Slot element: five text attributes and at most one OperationalProductData and one
 * PiuType child. One constructor copies the values from a SlotDataContainer, and the other reads
 * them from XML attributes after checking the attribute names against SlotAttributeName. During
 * parsing createChild sends each known child name to a creator that refuses a second copy.
 * validate checks every attribute and child against its descriptor rule and then validates any
 * children present, while print writes the same data back as indented XML-like text.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataContainer;

public class Slot extends BackupRestoreXmlElement
{
  /**
   * All attributes are kept as strings, even the trusted-PIU flag, so they can be printed and
   * validated the same way whichever constructor set them.
   */
  private String myType = null;
  private String myLdn = null;
  private String mySmn = null;
  private String myApn = null;
  private String myContainsTrustedPIU = null;
  
  /**
   * Stays null until a child of this kind is created or the container gives product number and
   * revision data; print and validate skip it while null.
   */
  private OperationalProductData myOperationalProductData = null;
  /**
   * Same rules as the operational product data: null means absent, and parsing allows at most one.
   */
  private PiuType myPiuType = null;

  //constructor
  public Slot(SlotDataContainer aSlotDataContainer)
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "Slot(SlotDataContainer aSlotDataContainer)", "aSlotDataContainer: " + aSlotDataContainer);
    }

    // Type and ldn are copied as they are; smn and apn are turned into text only when present, so
    // absent values stay null and print leaves them out.
    myType = aSlotDataContainer.getType();
    myLdn = aSlotDataContainer.getLdn();
    if(aSlotDataContainer.getSmn() != null)
    {
      mySmn = aSlotDataContainer.getSmn().toString();
    }
    if(aSlotDataContainer.getApn() != null)
    {
      myApn = aSlotDataContainer.getApn().toString();
    }

    // A child object is built only when the container has that product number and revision pair;
    // otherwise the field stays null.
    if(aSlotDataContainer.getOperProductNumberAndRevision() != null)
    {
      myOperationalProductData = new OperationalProductData(aSlotDataContainer.getOperProductNumberAndRevision().getProductNumber(),
                                                            aSlotDataContainer.getOperProductNumberAndRevision().getRevision());
    }

    if(aSlotDataContainer.getPiuTypeProductNumberAndRevision() != null)
    {
      myPiuType = new PiuType(aSlotDataContainer.getPiuTypeProductNumberAndRevision().getProductNumber(),
                              aSlotDataContainer.getPiuTypeProductNumberAndRevision().getRevision());
    }
    // String.valueOf turns the boolean into "true" or "false", the same text containsTrustedPIU
    // compares against.
    myContainsTrustedPIU = String.valueOf(aSlotDataContainer.containsTrustedPIU());
  }

  // A child constructor
  public Slot(AttributeList anAttributeList,
              Locator aLocator)
  throws UnknownXML_AttributeException
  {
    // The locator goes to the superclass so validation errors can name this element's place in the
    // file.
    super(aLocator);
    
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "Slot(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // Reports when the check gives null or one or more names; only attributes outside the five
    // known names count as unexpected.
    String[] unexpectedAttributes = SlotAttributeName.verifyNames(anAttributeList);
    if(unexpectedAttributes == null || unexpectedAttributes.length > 0)
    {
      reportUnknownAttribute(getClass(),
                             "Slot(AttributeList anAttributeList, Locator aLocator)",
                             BackupRestoreDataHandler.instance().getCurrentFileName(),
                             SlotsSubElementName.Slot.getValue(),
                             unexpectedAttributes,
                             aLocator);
    }
    
    // Values are looked up by the descriptor names; an attribute missing from the element gives
    // null here, and validate later decides whether that is allowed.
    myType = anAttributeList.getValue(SlotAttributeName.Type.getValue());
    myLdn = anAttributeList.getValue(SlotAttributeName.Ldn.getValue());
    mySmn = anAttributeList.getValue(SlotAttributeName.Smn.getValue());
    myApn = anAttributeList.getValue(SlotAttributeName.Apn.getValue());
    myContainsTrustedPIU = anAttributeList.getValue(SlotAttributeName.ContainsTrustedPIU.getValue());
  }

  /**
   * Called for each child element met while parsing a Slot; the name picks which single-copy
   * creator runs.
   */
  public XML_ElementInterface createChild(String anElementName,
                                          AttributeList anAttributeList,
                                          Locator aLocator)
  throws XML_Exception
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // Names are compared exactly and case-sensitively, and any name other than the two known
    // children goes to reportUnknownElement.
    if(anElementName.equals(SlotSubElementName.OperationalProductData.getValue()))
    {
      return(createOperationalProductData(anAttributeList,
                                          aLocator));
    }
    else if(anElementName.equals(SlotSubElementName.PiuType.getValue()))
    {
      return(createPiuType(anAttributeList,
                           aLocator));
    }
    else
    {
       return(reportUnknownElement(getClass(),
                                   "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                   BackupRestoreDataHandler.instance().getCurrentFileName(),
                                   SlotsSubElementName.Slot.getValue(),
                                   anElementName,
                                   aLocator));
    }
  }

  /**
   * Returns the stored child as it is, which is null when the slot has none.
   */
  public OperationalProductData getOperationalProductData()
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "getOperationalProductData()", "Returning - myOperationalProductData: " + myOperationalProductData);
    }

    return(myOperationalProductData);
  }

  public PiuType getPiuType()
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "getPiuType()", "Returning - myPiuType: " + myPiuType);
    }

    return(myPiuType);
  }

  public String getApn()
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "getApn()", "Returning - myApn: " + myApn);
    }

    return(myApn);
  }

  public String getLdn()
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "getLdn()", "Returning - myLdn: " + myLdn);
    }

    return(myLdn);
  }

  public String getSmn()
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "getSmn()", "Returning - mySmn: " + mySmn);
    }

    return(mySmn);
  }

  public String getType()
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "getType()", "Returning - myType: " + myType);
    }

    return(myType);
  }
  
  /**
   * Returns true only when the stored text is exactly "true", case included; "false", "TRUE" or
   * any other text gives false.
   */
  public boolean containsTrustedPIU()
  {
    boolean result=false;
    if(myContainsTrustedPIU.equals(Boolean.TRUE.toString()))
    {
      result=true;
    }
    return result;
    
  }

  /**
   * Writes the opening tag with one attribute per line, two spaces deeper than the tag, then the
   * closing bracket, any children, a blank line and the closing tag.
   */
  public void print(PrintStream aPrintStream,
                    String anIndentation)
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    super.print(aPrintStream, anIndentation);

    // No closing bracket here, because the attribute lines follow before the tag is closed.
    aPrintStream.println(anIndentation +
                         "<" +
                         SlotsSubElementName.Slot.getValue());

    // Ldn is written before type, which is not the order the fields are declared in; both are
    // always written, even when null.
    aPrintStream.println("  " +
                         anIndentation +
                         SlotAttributeName.Ldn.getValue() +
                         " = " + "\"" +
                         myLdn +
                         "\"");

    aPrintStream.println("  " +
                         anIndentation +
                         SlotAttributeName.Type.getValue() +
                         " = " + "\"" +
                         myType +
                         "\"");

    // Optional attributes are written only when set, so a slot without smn or apn shows no line
    // for them.
    if(mySmn != null)
    {
      aPrintStream.println("  " +
                           anIndentation +
                           SlotAttributeName.Smn.getValue() +
                           " = " + "\"" +
                           mySmn +
                           "\"");
    }

    if(myApn != null)
    {
      aPrintStream.println("  " +
                           anIndentation +
                           SlotAttributeName.Apn.getValue() +
                           " = " + "\"" +
                           myApn +
                           "\"");
    }

    // Always written, so a null value shows up as "null" inside the quotes.
    aPrintStream.println("  " +
        anIndentation +
        SlotAttributeName.ContainsTrustedPIU.getValue() +
        " = " + "\"" +
        myContainsTrustedPIU +
        "\"");
    
    aPrintStream.println("  " +
                         anIndentation +
                         ">");

    // Each child gets a blank line before it and is indented two spaces deeper than the Slot tag.
    if(myOperationalProductData != null)
    {
      aPrintStream.println();
      myOperationalProductData.print(aPrintStream, "  " + anIndentation);
    }

    if(myPiuType != null)
    {
      aPrintStream.println();
      myPiuType.print(aPrintStream, "  " + anIndentation);
    }

    aPrintStream.println();

    aPrintStream.println(anIndentation +
                         "</" +
                         SlotsSubElementName.Slot.getValue() +
                         ">");
  }

  /**
   * Order: the five attributes, in the order ldn, type, smn, apn, containsTrustedPIU, then the two
   * child rules, then recursive checks of the children that exist; the first ValidateException
   * stops the rest.
   */
  public void validate() throws ValidateException
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "validate( )");
    }

    // Validate own attribute
    SlotAttributeName.Ldn.validate(myLdn,
                                   super.getLocator());

    SlotAttributeName.Type.validate(myType,
                                    super.getLocator());

    SlotAttributeName.Smn.validate(mySmn,
                                   super.getLocator());

    SlotAttributeName.Apn.validate(myApn,
                                   super.getLocator());

    SlotAttributeName.ContainsTrustedPIU.validate(myContainsTrustedPIU, super.getLocator());
    
    // Validate each child
    SlotSubElementName.OperationalProductData.validate(myOperationalProductData,
                                                       super.getLocator());

    SlotSubElementName.PiuType.validate(myPiuType,
                                        super.getLocator());
    
    // validate recursively
    if(myOperationalProductData != null)
    {
      // Only children that exist are validated in depth; whether a missing one is allowed was
      // already settled by the descriptor check above.
      myOperationalProductData.validate();
    }

    // validate recursively
    if(myPiuType != null)
    {
      myPiuType.validate();
    }
  }

  // A child constructor
  private XML_ElementInterface createOperationalProductData(AttributeList anAttributeList,
                                                            Locator aLocator)
  throws XML_Exception
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "createOperationalProductData(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // The first occurrence is stored and returned, so later children of the XML go to this object.
    if(myOperationalProductData == null)
    {
      myOperationalProductData = new OperationalProductData(anAttributeList,
                                                            aLocator);
      return(myOperationalProductData);
    }
    else
    {
      // A second OperationalProductData in the same slot is not stored; whatever
      // errorMoreElementsThanExpected returns is handed back in its place.
      return(errorMoreElementsThanExpected(getClass(),
                                           "createSwAllocations(AttributeList anAttributeList, Locator aLocator)",
                                           BackupRestoreDataHandler.instance().getCurrentFileName(),
                                           SlotsSubElementName.Slot.getValue(),
                                           SlotSubElementName.OperationalProductData.getValue(),
                                           aLocator));
    }
  }

  private XML_ElementInterface createPiuType(AttributeList anAttributeList,
                                             Locator aLocator)
  throws XML_Exception
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "createPiuType(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // Same single-copy rule as for OperationalProductData: only the first PiuType element is kept.
    if(myPiuType == null)
    {
      myPiuType = new PiuType(anAttributeList,
                              aLocator);
      return(myPiuType);
    }
    else
    {
      // A repeated PiuType leaves the first one in place and returns the result of the error
      // report.
      return(errorMoreElementsThanExpected(getClass(),
                                           "createSwAllocations(AttributeList anAttributeList, Locator aLocator)",
                                           BackupRestoreDataHandler.instance().getCurrentFileName(),
                                           SlotsSubElementName.Slot.getValue(),
                                           SlotSubElementName.PiuType.getValue(),
                                           aLocator));
    }
  }

  /**
   * Debug text listing every field, null values included.
   */
  public String toString()
  {
    return("\n\tmyLdn: " + myLdn +
           "\n\tmyType: " + myType +
           "\n\tmySmn: " + mySmn +
           "\n\tmyApn: " + myApn +
           "\n\tmyOperationalProductData: " + myOperationalProductData +
           "\n\tmyPiuType: " + myPiuType +
           "\n\tmyContainsTrustedPIU: " + myContainsTrustedPIU);
  }
}
