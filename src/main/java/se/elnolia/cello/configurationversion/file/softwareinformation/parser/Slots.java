/*
 * Represents the Slots element of the software information file as an ordered list of Slot
 * children, used both for writing and for reading. Writing code builds the list from a collection
 * of slot data containers. During parsing the handler calls the attribute constructor and then
 * createChild once per nested element, and each call appends one parsed Slot. Once the list is
 * filled, print writes the element and its children as indented XML, and validate checks the list
 * as a whole and then each Slot in turn.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataContainer;

/**
 Slots element class for both writing and parsing xml data.
 Holds Slot elements, created either from SlotDataContainers or while parsing.
 */
public class Slots extends BackupRestoreXmlElement
{
  /**
   * Slot children in the order they were added, which is also the order print and validate visit
   * them.
   */
  private LinkedList mySlots = new LinkedList();

  /**
   Constructor which uses SlotDataContainers to get and store data in this class.

   @param aSlotDataContainers Collection of SlotDataContainers. Each Collection object contains the same type of slot and the SlotDataContainer contains all the slot data.
   */
  public Slots(Collection aSlotDataContainers)
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "Slots(Collection aSlotDataContainers)",
        "aSlotDataContainers: " + aSlotDataContainers);
    }
    // Slots keep the iteration order of the given collection; a null collection gets past the
    // trace call but throws NullPointerException when it is iterated.
    SlotDataContainer myDataContainer = null;
    SlotDataContainer tmpSlotDataContainer = null;
    Slot slot = null;
    //Get data from each tmpSlotDataContainer object to slot.
    for (Iterator it = aSlotDataContainers.iterator(); it.hasNext();)
    {
      // Each element must be a SlotDataContainer, otherwise the cast throws ClassCastException.
      tmpSlotDataContainer = (SlotDataContainer)it.next();
      slot = new Slot(tmpSlotDataContainer);
      mySlots.add(slot);
    }
  }

  /**
   Constructor which uses xml and parse when using BackupRestoreDataHandler.

   @param anAttributeList Attribute list for this element.
   @param aLocator location information for this element.
   @exception UnknownXML_AttributeException Handle unknown XML attributes.
   */
  public Slots(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException
  {
    super(aLocator);
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
        "Slots(AttributeList anAttributeList, Locator aLocator)",
        "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
    // check for empty attribute list
    String[] unknownNames = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
    // A null result is treated like a non-empty one, so both cases are reported as unknown
    // attributes on the Slots element.
    if (unknownNames == null || unknownNames.length > 0)
      reportUnknownAttribute(getClass(),
        "Slots(AttributeList anAttributeList, Locator aLocator)",
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        SwAllocationSubElementName.Slots.getValue(), unknownNames,
        aLocator);
  }

  public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
        "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList +
        "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
    // Only the Slot element name is accepted as a child; any other name goes to
    // reportUnknownElement, and its result is returned to the parser instead. A null name throws
    // NullPointerException at equals.
    XML_ElementInterface result = null;
    // check for Slot element
    if (anElementName.equals(SlotsSubElementName.Slot.getValue()))
    {
      result = createSlot(anAttributeList, aLocator);
    }
    else
    {
      result = reportUnknownElement(getClass(),
        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        SwAllocationSubElementName.Slots.getValue(),
        anElementName, aLocator);
    }
    return result;
  }

  public Collection getSlots()
  {
    if (Trace.valid(getClass(), 21))
    {
      Trace.debug(getClass(), 21,
        "getSlots()",
        "Returning - mySlots: " + mySlots);
    }
    // Returns the internal list itself, not a copy, so callers that add or remove entries change
    // what print and validate see.
    return mySlots;
  }

  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
        "print(PrintStream aPrintStream, String anIndentation)",
        "aPrintStream: " + aPrintStream +
        "\n\tanIndentation: " + anIndentation);
    }
    super.print(aPrintStream, anIndentation);
    // tmp keeps the caller's indentation for the opening and closing tags, while anIndentation is
    // reassigned to two more spaces for the children; for example with "  " the tags print at two
    // spaces and each Slot at four.
    String tmp = anIndentation;
    aPrintStream.println(tmp + "<" + SwAllocationSubElementName.Slots.getValue() + ">");
    // With no slots, only the opening tag, a blank line and the closing tag are printed.
    if (!mySlots.isEmpty())
    {
      aPrintStream.println();
      anIndentation = tmp + "  ";
      for (Iterator it = mySlots.iterator(); it.hasNext();)
      {
        Slot mySlot = (Slot)it.next();
        mySlot.print(aPrintStream, anIndentation);
      }
    }
    aPrintStream.println();
    aPrintStream.println(tmp + "</" + SwAllocationSubElementName.Slots.getValue() + ">");
  }

  public void validate() throws ValidateException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "validate( )");
    }
    // The list is first checked against the Slots rule as a whole, then each Slot validates
    // itself; the first ValidateException ends the loop, so the remaining slots are not checked.
    SwAllocationSubElementName.Slots.validate(mySlots, super.getLocator());
    if (!mySlots.isEmpty())
    {
      for (Iterator it = mySlots.iterator(); it.hasNext();)
      {
        Slot mySlot = (Slot)it.next();
        mySlot.validate();
      }
    }
  }

  private XML_ElementInterface createSlot(AttributeList anAttributeList, Locator aLocator) throws XML_Exception
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
        "createSlot(AttributeList anAttributeList, Locator aLocator)",
        "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
    // add appends at the tail, so getLast returns the Slot just created; if the Slot constructor
    // throws, nothing is added to the list.
    mySlots.add(new Slot(anAttributeList, aLocator));
    return (Slot)mySlots.getLast();
  }

  public String toString()
  {
    // Only the slot list is included, with each entry shown through its own toString.
    String myStr = "";
    myStr += "\n\tmySlots: " + mySlots;
    return myStr;
  }
}
