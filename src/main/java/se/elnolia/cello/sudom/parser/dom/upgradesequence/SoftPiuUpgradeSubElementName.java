package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>SoftPiuUpgradeSubElementName</code> is the class representing the <code>SoftPiuUpgrade</code>
 * sub-element names.
 **/

public class SoftPiuUpgradeSubElementName extends ElementProperty
{
   /**
    * The <code>FindPiu</code> sub-element is a element to describe how to find a piu.
    */
   public final static SoftPiuUpgradeSubElementName FindPiu =
         new SoftPiuUpgradeSubElementName("FindPiu");

   /**
    * The <code>SoftSequence</code> sub-element of a <code>SoftPiuUpgrade</code>
    * element.
    */
   public final static SoftPiuUpgradeSubElementName SoftSequence =
         new SoftPiuUpgradeSubElementName("SoftSequence");

   /**
    * The <code>ReliableProgramSelect</code> sub-element of a
    * <code>SoftPiuUpgrade</code> element.
    */
   public final static SoftPiuUpgradeSubElementName ReliableProgramSelect =
         new SoftPiuUpgradeSubElementName("ReliableProgramSelect");

   /**
    * Constructor of the class.
    * 
    * @param aName of the <code>SoftPiuUpgradeSubElementName</code>.
    */
   public SoftPiuUpgradeSubElementName(final String aName)
   {
      // Public, unlike the attribute-name constructors, so instances other than the three
      // constants can be made.
      super(aName);
   }

   /**
    * Method to determine if a specified property name value equals another one.
    * 
    * @param aSoftPiuUpgradeSubElementName to compare.
    * 
    * @return <code>true</code> when this property name equals the
    *         <code>aSoftPiuUpgradeSubElementName</code> specified, <code>false</code> otherwise.
    */
   public boolean equals(final SoftPiuUpgradeSubElementName aSoftPiuUpgradeSubElementName)
   {
      // Compares by name value; this overloads rather than overrides Object.equals, so collections
      // still use the inherited equality.
      return super.equals(aSoftPiuUpgradeSubElementName.getValue());
   }

   /**
    * Validate the element value
    * 
    * @param aStepSubElementArrayList a collection containing the data.
    * @param aLocator a locator.
    * 
    * @exception ValidateException
    * 
    */
   public void validate(final Collection aStepSubElementArrayList, final Locator aLocator)
         throws ValidateException
   {
      // Always reports under the SoftPiuUpgrade parent name, whichever sub-element this instance
      // names.
      super.validate(StepSubElementName.SoftPiuUpgrade.getValue(), aStepSubElementArrayList,
            aLocator);
   }

   /**
    * Validate the element value
    * 
    * @param aParseData the <code>parsedData</code> containing the element.
    * @param aLocator a locator.
    * 
    * @exception ValidateException
    * 
    */
   public void validate(final ParsedData aParseData, final Locator aLocator)
         throws ValidateException
   {
      super.validate(StepSubElementName.SoftPiuUpgrade.getValue(), aParseData, aLocator);
   }
}
