package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * WaitForConfirm class.
 */
public class WaitForConfirm extends ParsedData implements DocumentObjectInterface
{
   /**
    * Constructor.
    * @param anAttributeList is the list containing all attributes and
    * its values.
    * @param aLocator is where in the document we are.
    * @throws UnexpectedAttributeException thrown when an unexpected
    * attribute is found.
    */
   public WaitForConfirm(AttributeList anAttributeList, Locator aLocator)
      throws UnexpectedAttributeException
   {
      // The locator is stored first so that any unexpected-attribute error raised below can report
      // the element's position.
      super(aLocator);

      if (UpgradeTrace.valid(getClass(), 
                     25))
      {
         UpgradeTrace.debug(getClass(), 
                        25,
                        "WaitForConfirm(AttributeList "
         + "anAttributeList, "
         + "Locator aLocator)", 
         "anAttributeList: " + anAttributeList 
         + "\n\taLocator: " + aLocator);
      }

      // Verify that no attributes exist
      String anUnexpectedAttribute[] = 
             AttributeProperty.verifyNoNames(anAttributeList);

      // A null result from verifyNoNames is treated as an error in the same way as a non-empty
      // array of names. Only an empty array means the element has no attributes.
      if ((anUnexpectedAttribute == null) ||
          (anUnexpectedAttribute.length > 0))
      {
         super.handleUnexpectedAttribute( "WaitForConfirm(AttributeList anAttributeList, "
         + "Locator aLocator)", 
         StepSubElementName.WaitForConfirm.getValue(), 
         anUnexpectedAttribute, aLocator);
      }
   }

   /**
    * Handles a child element of WaitForConfirm. No child elements
    * are expected, so every child is treated as unexpected.
    * @param aDocumentObjectName the name of the document object.
    * @param anAttributeList is the list containing all attributes and
    * its values of the element (aDocumentObjectName)
    * @param aLocator is the Locator of the element.
    * @return the DocumentObjectInterface object.
    * @throws ParseException thrown when an unexpected element is found.
    */
   public DocumentObjectInterface create(
                        String aDocumentObjectName,
                        AttributeList anAttributeList,
                        Locator aLocator)
                        throws ParseException
   {
      if (UpgradeTrace.valid(getClass(), 
                     25))
      {
         UpgradeTrace.debug(getClass(), 
            25, 
            "create(String aDocumentObjectName, AttributeList "
            + "anAttributeList, "
            + "Locator aLocator)", 
            "aDocumentObjectName: " + aDocumentObjectName 
            + "\n\tanAttributeList: " + anAttributeList
            + "\n\taLocator: " + aLocator);
      }

      // WaitForConfirm has no child elements.
      return 
        super.handleUnexpectedElement("create(String aDocumentObjectName, "
         + "AttributeList anAttributeList, "
         + "Locator aLocator)",
         StepSubElementName.WaitForConfirm.getValue(), 
         aDocumentObjectName, aLocator);
   }
   
   /**
    * Prints the object.
    * @param aPrintStream the PrintStream to write to.
    * @param anIndentation contains the Indentation.
    */
   public void print(PrintStream aPrintStream, String anIndentation)
   {
      if (UpgradeTrace.valid(getClass(), 
                     25))
      {
         UpgradeTrace.debug(getClass(), 
                        25,
            "print(PrintStream aPrintStream, "
            + "String anIndentation)", 
            "aPrintStream: " + aPrintStream 
            + "\n\tanIndentation: " + anIndentation);
      }

      // Written as a self-closing tag because WaitForConfirm has neither attributes nor children
      // to print.
      aPrintStream.println( anIndentation +  '<' + StepSubElementName.WaitForConfirm.getValue() + "/>" );
   }

   /**
    * Validates the object. WaitForConfirm has nothing to validate.
    * @throws ValidateException thrown when the value is not ok.
    */
   public void validate() throws ValidateException
   {
      // Tracing is the only work done here. Validation of WaitForConfirm always succeeds.
      if (UpgradeTrace.valid(getClass(), 
                     25))
      {
         UpgradeTrace.debug(getClass(), 
                        25,
            "validate( )");
      }
   }

}
