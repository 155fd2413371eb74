/*
 * Holds the rpLabel attribute of an OldRpu2 element and treats the element as a leaf in the parsed
 * document. Construction checks the attribute names through OldRpu2_AttributeName and keeps the
 * label as given. Checking whether the label is acceptable is left to a later validate call, which
 * hands the label to AttributeProperty's own validate. create rejects all children, print renders
 * the tag with its label, and the getter and setter work on the single stored field.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldRpu2 extends ParsedData implements DocumentObjectInterface {

  /**
   * Null until the constructor copies rpLabel; remains null if the attribute was not in the list,
   * which SAX AttributeList.getValue signals by returning null.
   */
  private String myRpLabel = null;


  public OldRpu2(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
    super(aLocator);

    // The trace string is only assembled when UpgradeTrace.valid enables it for this class.
    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "OldRpu2(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    String[] unexpectedAttributes = OldRpu2_AttributeName.verifyNames(anAttributeList);

    // Only an empty array counts as success; a null array or one naming any attribute besides
    // rpLabel is passed to handleUnexpectedAttribute along with the element name and locator.
    if (unexpectedAttributes == null || unexpectedAttributes.length > 0) {
      super.handleUnexpectedAttribute("OldRpu2(AttributeList anAttributeList, Locator aLocator)",
                                      RpuAdditionSubElementName.OldRpu2.getValue(),
                                      unexpectedAttributes,
                                      aLocator
                                      );
    }
    // Read after the name check, with no validation; a missing label is only reported by validate.
    myRpLabel = anAttributeList.getValue(OldRpu2_AttributeName.RpLabel.getValue());
  }


  /**
   * OldRpu2 takes no sub-elements, so each child element name the parser offers goes straight to
   * handleUnexpectedElement, whose return value is passed back.
   */
  public DocumentObjectInterface create(String aDocumentObjectName,
                                        AttributeList anAttributeList,
                                        Locator aLocator) throws ParseException {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                         RpuAdditionSubElementName.OldRpu2.getValue(),
                                         aDocumentObjectName,
                                         aLocator
                                         );
  }

  public String getRpLabel() {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "getRpLabel( )");
    }

    return myRpLabel;
  }

  public void print(PrintStream aPrintStream, String anIndentation) {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    // Produces the tag name line, an optional attribute line indented two more spaces such as
    // rpLabel = "R1", and a closing "/>" line at the given indentation.
    aPrintStream.println(anIndentation + "<" +
                         RpuAdditionSubElementName.OldRpu2.getValue());

    // Skipping a null label keeps print usable before validate has run.
    if (myRpLabel != null) {
      aPrintStream.println(anIndentation +
                           "  " +
                           OldRpu2_AttributeName.RpLabel.getValue() +
                           " = \"" +
                           myRpLabel +
                           "\""
                           );
    }
    aPrintStream.println(anIndentation + "/>");
  }

  public void setRpLabel(String anRpLabel) {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "setRpLabel(String anRpLabel)", "anRpLabel: " + anRpLabel);
    }

    // Overwrites the label with no check, so a later validate is needed to catch a null.
    myRpLabel = anRpLabel;
  }

  public void validate() throws ValidateException {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "validate( )");
    }

    // Delegates to AttributeProperty.validate with the OldRpu2 element name, the label and the
    // stored locator, rather than checking null itself.
    OldRpu2_AttributeName.RpLabel.validate(myRpLabel, super.getLocatorData());
  }

}
