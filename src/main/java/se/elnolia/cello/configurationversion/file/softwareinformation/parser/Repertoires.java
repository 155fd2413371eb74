/*
 * Holds an ordered list of Repertoire child elements, filled either from a collection of names or
 * while an XML document is parsed. During parsing the element itself takes no attributes, and
 * createChild accepts only the Repertoire element name: it appends a new Repertoire built from
 * that element's attributes and returns it, and any other name goes to reportUnknownElement. After
 * parsing, validate checks the child list against its rule and then validates each child in list
 * order. print writes the element and its children back out as indented XML-like text, and
 * getRepertoireElements returns the same list the other methods fill.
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

public class Repertoires extends BackupRestoreXmlElement
{
  /**
   * Single store for the children, shared by both constructors, createRepertoire, print, validate
   * and the getter; list order is creation order, so output and validation follow document order.
   */
  private LinkedList myRepertoires = new LinkedList();

  //Constructor
  public Repertoires(Collection aRepertoireNames)
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "Repertoires(Collection aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);
    }

    // Each name in the given collection becomes one Repertoire, added in the collection's
    // iteration order; an empty collection leaves the list empty, and any element that is not a
    // String makes the cast throw ClassCastException.
    String currentRepertoireName = null;
    Repertoire currentRepertoire = null;

    Iterator repertoireNameIterator = aRepertoireNames.iterator();
    while(repertoireNameIterator.hasNext())
    {
      currentRepertoireName = (String)repertoireNameIterator.next();
      currentRepertoire = new Repertoire(currentRepertoireName);
      myRepertoires.add(currentRepertoire);
    }
  }

  /**
   * Parse-time constructor: the locator is passed to the superclass so later validation errors can
   * point back to this element's position in the file.
   */
  public Repertoires(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException
  {
    super(aLocator);

    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "Repertoires(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // verifyNoNames is given no allowed names, so any attribute present on this element should
    // come back as unexpected.
    String[] unexpectedAttributes = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
    // Reports when the check gives null or at least one name; an empty array means the element had
    // no attributes and nothing is reported.
    if(unexpectedAttributes == null || unexpectedAttributes.length > 0)
    {
      reportUnknownAttribute(getClass(),
                             "SwAllocations(AttributeList anAttributeList, Locator aLocator)",
                             BackupRestoreDataHandler.instance().getCurrentFileName(),
                             SwAllocationSubElementName.Repertoires.getValue(),
                             unexpectedAttributes,
                             aLocator);
    }
  }

  /**
   * Called once for each child element met inside this element while parsing; the returned object
   * stands for that new child.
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

    // Only an exact, case-sensitive match on the Repertoire element name creates a child; every
    // other name, including a different case, falls through to the unknown-element report.
    if(anElementName.equals(RepertoiresSubElementName.Repertoire.getValue()))
    {
      return(createRepertoire(anAttributeList,
                              aLocator));
    }
    else
    {
      return(reportUnknownElement(getClass(),
                                  "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                  BackupRestoreDataHandler.instance().getCurrentFileName(),
                                  SwAllocationSubElementName.Repertoires.getValue(),
                                  anElementName,
                                  aLocator));
    }
  }

  /**
   * Returns the live list, not a copy, so a caller that adds or removes entries changes what this
   * element prints and validates.
   */
  public Collection getRepertoireElements()
  {
    if(Trace.valid(getClass(),21))
    {
      Trace.debug(getClass(), 21, "getRepertoireElements()", "Returning - myRepertoires: " + myRepertoires);
    }

    return(myRepertoires);
  }

  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    // The superclass output comes first, then this element's opening tag, then each child indented
    // two more spaces, then a blank line and the closing tag.
    super.print(aPrintStream, anIndentation);

    aPrintStream.println(anIndentation +
                         "<" +
                         SwAllocationSubElementName.Repertoires.getValue() +
                         ">");

    // With no children, no leading blank line is written, so an empty list gives the opening tag,
    // one blank line and the closing tag.
    if(!myRepertoires.isEmpty())
    {
      aPrintStream.println();

      Iterator repertoiresIterator = myRepertoires.iterator();
      Repertoire tmpRepertoire = null;
      while(repertoiresIterator.hasNext())
      {
        tmpRepertoire = (Repertoire)repertoiresIterator.next();
        tmpRepertoire.print(aPrintStream, anIndentation + "  ");
      }
    }

    aPrintStream.println();

    aPrintStream.println(anIndentation +
                         "</" +
                         SwAllocationSubElementName.Repertoires.getValue() +
                         ">");
  }

  /**
   * The list as a whole is checked against the Repertoires rule first, and only then is each child
   * validated; the first ValidateException thrown stops the loop, so later children are not
   * checked.
   */
  public void validate() throws ValidateException
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "validate( )");
    }

    // Validate own attribute
    // No attributes

    // Validate each child
    SwAllocationSubElementName.Repertoires.validate(myRepertoires,
                                                 super.getLocator());
    // validate recursively
    if(!myRepertoires.isEmpty())
    {
      Iterator repertoiresIterator = myRepertoires.iterator();
      Repertoire tmpRepertoire = null;
      while(repertoiresIterator.hasNext())
      {
        tmpRepertoire = (Repertoire)repertoiresIterator.next();
        tmpRepertoire.validate();
      }
    }
  }

  // A child constructor
  private XML_ElementInterface createRepertoire(AttributeList anAttributeList,
                                               Locator aLocator)
  throws XML_Exception
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "createRepertoire(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // The new child is built from the element's own attributes and locator before it is stored, so
    // a failure in its constructor leaves the list unchanged.
    myRepertoires.add(new Repertoire(anAttributeList, aLocator));

    // getLast is the entry just added, so the caller receives the same object that is now kept in
    // the list.
    return((Repertoire)myRepertoires.getLast());
  }

  /**
   * Debug text only, showing the list through its own toString.
   */
  public String toString()
  {
    return("\n\tmyRepertoires: " + myRepertoires);
  }
}
