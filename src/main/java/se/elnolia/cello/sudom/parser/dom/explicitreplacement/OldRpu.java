/*
 * Holds the rpLabel attribute of an OldRpu element read by the XML parser, and treats the element
 * as a leaf. The constructor checks the attribute names against OldRpuAttributeName and stores the
 * label without judging its value. validate must be called afterwards to report a missing label,
 * using the locator kept by ParsedData. create turns away every child element, print writes the
 * element back out as a tag, and the accessors let the label be read or replaced between parsing
 * and validation.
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

public class OldRpu extends ParsedData implements DocumentObjectInterface {

  /**
   * Stays null when the rpLabel attribute is absent, since SAX AttributeList.getValue returns null
   * for a name it does not hold.
   */
  private String myRpLabel = null;


  public OldRpu(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
    super(aLocator);

    // Debug text is only built when UpgradeTrace.valid allows it for this class, so the string
    // concatenation is skipped when tracing is off.
    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "OldRpu(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    String[] unexpectedAttributes = OldRpuAttributeName.verifyNames(anAttributeList);

    // A null result is handled like a non-empty one, so only an empty array lets construction go
    // on without calling handleUnexpectedAttribute; any attribute name other than rpLabel leads
    // here.
    if (unexpectedAttributes == null || unexpectedAttributes.length > 0) {
      super.handleUnexpectedAttribute("OldRpu(AttributeList anAttributeList, Locator aLocator)",
                                      RpuAdditionSubElementName.OldRpu.getValue(),
                                      unexpectedAttributes,
                                      aLocator
                                      );
    }

    // Stored without any check: a missing rpLabel only surfaces when validate runs.
    myRpLabel = anAttributeList.getValue(OldRpuAttributeName.RpLabel.getValue());
  }


  /**
   * Called for each child element met inside OldRpu. No child name is accepted, so every name goes
   * to handleUnexpectedElement and its result is handed back to the parser.
   */
  public DocumentObjectInterface create(String aDocumentObjectName,
                                        AttributeList anAttributeList,
                                        Locator aLocator) throws ParseException {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                         RpuAdditionSubElementName.OldRpu.getValue(),
                                         aDocumentObjectName,
                                         aLocator
                                         );
  }

  public void print(PrintStream aPrintStream, String anIndentation) {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    // With indentation "  " and label R1 the output is three lines: "  <" plus the element name,
    // then "    rpLabel = "R1"", then "  />".
    aPrintStream.println(anIndentation + "<" +
                         RpuAdditionSubElementName.OldRpu.getValue());

    // A null label drops its line, so print also works on an object that has not passed validate.
    if (myRpLabel != null) {
      aPrintStream.println(anIndentation +
                           "  " +
                           OldRpuAttributeName.RpLabel.getValue() +
                           " = \"" +
                           myRpLabel +
                           "\""
                           );
    }
    aPrintStream.println(anIndentation + "/>");
  }

  public void validate() throws ValidateException {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "validate( )");
    }

    // RpLabel is mandatory, so a null label goes to errorAttributeMissing with the locator saved
    // at construction; any non-null value passes.
    OldRpuAttributeName.RpLabel.validate(myRpLabel, super.getLocatorData());
  }

  public String getRpLabel() {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "getRpLabel( )");
    }

    return myRpLabel;
  }

  public void setRpLabel(String anRpLabel) {

    if( UpgradeTrace.valid(this.getClass(), 25) ){
      UpgradeTrace.debug(this.getClass(), 25, "setRpLabel(String anRpLabel)", "anRpLabel: " + anRpLabel);
    }

    // No check is made here; call validate again if the new label may be null.
    myRpLabel = anRpLabel;
  }

}
