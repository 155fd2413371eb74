package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>SoftSequence</code> is the class representing the <code>SoftSequence</code> element.
 * 
 **/
public class SoftSequence extends ParsedData implements DocumentObjectInterface
{
   /**
    * The type of the <code>SoftSequence</code>.
    */
   private String myType = null;

   /**
    * The iterations value of the <code>SoftSequence</code>.
    */
   private String myIterations = null;

   /**
    * Construct a <code>SoftSequence</code>.
    * 
    * @param anAttributeList containing the element attributes.
    * @param aLocator containing document location data.
    */
   public SoftSequence(final AttributeList anAttributeList, final Locator aLocator)
         throws UnexpectedAttributeException
   {
      super(aLocator);

      // The trace level test guards the debug call, so the message string is built only when
      // tracing is on.
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace.debug(getClass(), 25,
               "SoftSequence(AttributeList anAttributeList, Locator aLocator)",
               "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
      }

      String[] unverifiedNames = SoftSequenceAttributeName.verifyNames(anAttributeList);
      // A null result is treated as unexpected, just like a non-empty list of unknown names.
      if ((null == unverifiedNames) || (unverifiedNames.length > 0))
      {
         super.handleUnexpectedAttribute(
               "SoftSequence(AttributeList anAttributeList, Locator aLocator)",
               SoftPiuUpgradeSubElementName.SoftSequence.getValue(), unverifiedNames, aLocator);
      }

      // Values are stored even when unknown names were reported; an absent attribute is stored as
      // null and checked later in validate.
      myType = anAttributeList.getValue(SoftSequenceAttributeName.Type.getValue());
      myIterations = anAttributeList.getValue(SoftSequenceAttributeName.Iterations.getValue());
   }

   /**
    * Handler called when a sub element start tag is coming. This element has no sub elements.
    * 
    * @param aDocumentObjectName the sub element name.
    * @param anAttributeList containing the attributes.
    * @param aLocator containing document location data.
    * 
    * @return the result of handling the unexpected sub element.
    * 
    * @throws ParseException
    */
   public DocumentObjectInterface create(final String aDocumentObjectName,
         final AttributeList anAttributeList, final Locator aLocator) throws ParseException
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace
               .debug(
                     getClass(),
                     25,
                     "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                     "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: "
                           + anAttributeList + "\n\taLocator: " + aLocator);
      }

      // SoftSequence allows no children, so every sub-element start tag goes to the
      // unexpected-element handler.
      return super
            .handleUnexpectedElement(
                  "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                  SoftPiuUpgradeSubElementName.SoftSequence.getValue(), aDocumentObjectName,
                  aLocator);
   }

   /**
    * Returns the type of a <code>SoftSequence</code>.
    * 
    * @return Type of the <code>SoftSequence</code>.
    */
   public String getType()
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace.debug(getClass(), 25, "getType( )");
      }

      return myType;
   }

   /**
    * Returns the iterations of a <code>SoftSequence</code>.
    * 
    * @return Iterations of the <code>SoftSequence</code>.
    */
   public String getIterations()
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace.debug(getClass(), 25, "getIterations( )");
      }

      return myIterations;
   }

   /**
    * Print the element content to a PrintStream.
    * 
    * @param aPrintStream a PrintStream.
    * @param anIndentation a string to control the indentation when printing for nice viewing.
    */
   public void print(final PrintStream aPrintStream, final String anIndentation)
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace
               .debug(getClass(), 25,
                     "print(PrintStream aPrintStream, String anIndentation)",
                     "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
      }

      // Prints an XML-like self-closing tag, with each non-null attribute on its own indented
      // line.
      aPrintStream.println(anIndentation + "<"
            + SoftPiuUpgradeSubElementName.SoftSequence.getValue());

      if (null != myType)
      {
         aPrintStream.println("  " + anIndentation + SoftSequenceAttributeName.Type.getValue()
               + " = \"" + myType + "\"");
      }

      if (null != myIterations)
      {
         aPrintStream.println("  " + anIndentation
               + SoftSequenceAttributeName.Iterations.getValue() + " = \"" + myIterations + "\"");
      }

      aPrintStream.println(anIndentation + "/>");
   }

   /**
    * Set the iterations of the <code>SoftSequence</code> object.
    * 
    * @param anIterations for the <code>SoftSequence</code>.
    */
   public void setIterations(final String anIterations)
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace.debug(getClass(), 25,
               "setIterations(String aIterations)", "aIterations: " + anIterations);
      }

      myIterations = anIterations;
   }

   /**
    * Set the type of the <code>SoftSequence</code> object.
    * 
    * @param aType of the <code>SoftSequence</code>.
    */
   public void setType(final String aType)
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace.debug(getClass(), 25, "setType(String aType)",
               "aType: " + aType);
      }

      myType = aType;
   }

   /**
    * Validate the element value
    * 
    * @exception ValidateException
    * 
    */
   public void validate() throws ValidateException
   {
      if (UpgradeTrace.valid(getClass(), 25))
      {
         UpgradeTrace.debug(getClass(), 25, "validate( )");
      }

      /**
       * Validate the attributes.
       */
      SoftSequenceAttributeName.Type.validate(myType, super.getLocatorData(), false);
      // Type is validated before Iterations, so with a missing type that error is reported first;
      // passing false means neither error may be skipped.
      SoftSequenceAttributeName.Iterations.validate(myIterations, super.getLocatorData(), false);
   }
}
