/*
 * XML element for the active other-LMs section, which holds at most one Slots child. It is built
 * in one of two ways. The collection constructor is used when writing, and fills mySlots at once.
 * The AttributeList/Locator constructor is used while SAX parsing; the parser then calls
 * createChild for each nested element, and the first Slots becomes mySlots. validate checks that
 * the required Slots is present and then recurses into it. print writes the opening tag, the
 * indented Slots and the closing tag.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;
import java.util.Collection;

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

public class ActiveOtherLMsInformation extends BackupRestoreXmlElement {
	/**
	 * Stays null in a parsed element until a Slots child is seen; print and validate both allow
	 * for null.
	 */
	private Slots mySlots = null;


/**
 * Used when building from live data; no Locator is passed here, unlike the parsing constructor.
 */
public ActiveOtherLMsInformation(Collection aSlotDataContainers) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(),                              
                     20,
                     "ActiveOtherLMsInformation(Collection aSlotDataContainers)",                    
                     "aSlotDataContainers: " + aSlotDataContainers);
      }
      
      mySlots = new Slots(aSlotDataContainers);
   }

public ActiveOtherLMsInformation( AttributeList anAttributeList, Locator aLocator ) throws UnknownXML_AttributeException {
      super(aLocator);

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(),                               
                     20,
                     "ActiveOtherLMsInformation(AttributeList anAttributeList, Locator aLocator)",                     
                     "anAttributeList: " + anAttributeList + 
                     "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }

      // The element accepts no attributes, so a null result or any returned name, e.g. {"id"}, is
      // reported against the current file and this element's name.
      String[] theUnknownAttributes = BackupRestoreXmlProperty.verifyNoNames(anAttributeList);
      if (theUnknownAttributes == null || theUnknownAttributes.length > 0) {
         reportUnknownAttribute(
            getClass(),
            "ActiveOtherLMsInformation(AttributeList anAttributeList, Locator aLocator)",
            BackupRestoreDataHandler.instance().getCurrentFileName(),
            SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue(),
            theUnknownAttributes,
            aLocator);
      }
   }


public XML_ElementInterface createChild(
                                           String              anElementName,
                                           AttributeList       anAttributeList, 
                                           Locator             aLocator ) throws XML_Exception {
      if (Trace.valid(this.getClass(), 20)) 
      {
           Trace.debug(this.getClass(),
                      20,
                      "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",                     
                      "anElementName: " + anElementName +
                      "\n\tanAttributeList: " + anAttributeList+ 
                      "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }

      // Only a child whose name equals the Slots element value is accepted; any other name is
      // passed to reportUnknownElement, and whatever that returns goes back to the parser.
      if (anElementName.equals(SwAllocationSubElementName.Slots.getValue())) {
         return createSlots(anAttributeList, aLocator);

      } else { 
        return reportUnknownElement(
            getClass(),
            "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
            BackupRestoreDataHandler.instance().getCurrentFileName(),
            SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue(),
            anElementName,
            aLocator);
      }
      
      
   }
   /**
    * Returns null when nothing was parsed or set.
    */
   public Slots getSlotsElement() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(),                            
                     21,
                     "getSlotsElement()",                     
                     "Returning - mySlots: " + mySlots);    
      }   
      return mySlots;
   }
   public void print(PrintStream aPrintStream, String anIndentation) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(),
                     20,
                     "print(PrintStream aPrintStream, String anIndentation)",                    
                     "aPrintStream: " + aPrintStream + 
                     "\n\tanIndentation: " + anIndentation);    
      }
      
      // The base class prints first, so anything it writes comes before the opening tag.
      super.print(aPrintStream, anIndentation);      

      aPrintStream.println(anIndentation + "<" + 
          SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue() + ">");

      // Slots is indented two spaces deeper than this element, e.g. "  " becomes "    ", and a
      // blank line is printed before it.
      if(mySlots != null) {
         aPrintStream.println();
         mySlots.print(aPrintStream, "  " + anIndentation);
      }      

      // The closing tag is written even without Slots, so the output is always a matching pair of
      // tags.
      aPrintStream.println();
      aPrintStream.println(anIndentation + "</" + 
         SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue() + ">");

   }
   
   public void validate( ) throws ValidateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "validate( )");     
      }
      
     

      // The required-child check runs first with the element, which may be null; the recursive
      // check below only runs when Slots exists.
      ActiveOtherLMsInformationSubElementName.Slots.validate(
         mySlots,
         super.getLocator());

      if (mySlots != null) {
         mySlots.validate();
      }

   }
   
   /**
    * Creates the single allowed Slots child during parsing, and rejects any later one.
    */
   private XML_ElementInterface createSlots(
                                                   AttributeList       anAttributeList, 
                                                   Locator             aLocator ) throws XML_Exception {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(),                            
                     20,
                     "createSlots(AttributeList anAttributeList, Locator aLocator)",                    
                     "anAttributeList: " + anAttributeList+ 
                     "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));    
      }      
      
      // The new Slots is returned so the parser sends its nested elements to it; a second Slots
      // element goes to errorMoreElementsThanExpected, and mySlots keeps the first one.
      if (mySlots == null) {
         mySlots = new Slots(anAttributeList, aLocator);
         return mySlots;

      } else {
         // Multiple Slots used.
         return errorMoreElementsThanExpected(
            this.getClass(),
            "createSlots(AttributeList anAttributeList, Locator aLocator)",
            BackupRestoreDataHandler.instance().getCurrentFileName(),
            SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue(),
            ActiveOtherLMsInformationSubElementName.Slots.getValue(),
            aLocator);
      }
   }
   
   /**
    * Shows only the Slots child, which then prints through its own toString.
    */
   public String toString() {
      return "\n\tmySlots: " + mySlots;
   }

}
