/*
 * Defines the named sub-elements allowed inside an update step, with the single mandatory entry
 * ReplaceConfigSupportMOs. Both validate overloads delegate to ElementProperty and name
 * UpdateSequenceSubElementName.UpdateStep as the parent element, so any reported problem is tied
 * to that parent.
 */
package se.elnolia.cello.sudom.parser.dom.updatesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpdateStepSubElementName extends ElementProperty {
public static final UpdateStepSubElementName UpdateReplaceConfigSupportMOs = new UpdateStepSubElementName("ReplaceConfigSupportMOs",true);
  
  private UpdateStepSubElementName(String theValue, boolean theMandatoryFlag) {
    super(theValue, theMandatoryFlag);
  }
  
  private UpdateStepSubElementName(String theValue) {
    super(theValue);
  }

  /**
   * This overloads rather than overrides Object.equals, so collections and callers holding an
   * Object reference do not use it; it compares only the string value of the other constant.
   */
  public boolean equals(UpdateStepSubElementName anUpdateStepSubElementName) {
    return super.equals(anUpdateStepSubElementName.getValue());
  }
  
  /**
   * The two overloads differ only in what is checked: a collection of parsed children or a single
   * parsed element.
   */
  public void validate(Collection aCollection, Locator aLocator) throws ValidateException {
    super.validate(UpdateSequenceSubElementName.UpdateStep.getValue(), aCollection, aLocator);
  }

  public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {
    super.validate(UpdateSequenceSubElementName.UpdateStep.getValue(), aParsedData, aLocator);
  }

}
