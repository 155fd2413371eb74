/*
 * Names the two child element kinds a VerifyUpdateSequence accepts, UpgradeCaseRef and
 * VerifyUpdateStep, and flags both as mandatory. Its two validate overloads forward to
 * ElementProperty with the parent element name fixed to "VerifyUpdateSequence". One overload takes
 * a whole list of children and the other takes a single parsed item.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class VerifyUpdateSequenceSubElementName extends ElementProperty {

   public static final VerifyUpdateSequenceSubElementName UpgradeCaseRef = 
      new VerifyUpdateSequenceSubElementName("UpgradeCaseRef",true);

   public static final VerifyUpdateSequenceSubElementName VerifyUpdateStep = 
      new VerifyUpdateSequenceSubElementName("VerifyUpdateStep",true);

   private VerifyUpdateSequenceSubElementName(String aValue, boolean aIsMandatory) {
      super(aValue, aIsMandatory);
   }
 
   /**
    * VerifyUpdateSequence.validate calls this overload with each of its child Vectors.
    */
   public void validate(Collection aValueList, Locator aLocatorData) 
      throws ValidateException {
         super.validate("VerifyUpdateSequence", aValueList, aLocatorData);
   }

   /**
    * This is the single-item overload, taking one ParsedData instead of a collection.
    */
   public void validate(ParsedData aValue, Locator aLocatorData) 
      throws ValidateException {
         super.validate("VerifyUpdateSequence", aValue, aLocatorData);
   }

}
