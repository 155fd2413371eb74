/*
 * Represents an InstallLMs element of the install sequence document as a leaf node with nothing
 * inside it. The constructor sends any attribute to the parent's unexpected-attribute handling,
 * and create sends every sub-element name to the unexpected-element handler. print writes a single
 * self-closing tag, and validate has nothing left to check.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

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
import se.elnolia.cello.sudom.proxy.installsequence.InstallLMsInterface;

/**
 * A class to hold InstallLMs data. The element takes no attributes and no sub-elements.
 */
public class InstallLMs extends ParsedData implements DocumentObjectInterface, InstallLMsInterface {
  /* ****************** public methods ****************** */

	public InstallLMs(AttributeList anAttributeList, Locator aLocator)
    throws UnexpectedAttributeException {
    // The locator goes to ParsedData before anything else, so it is already stored when the
    // unexpected-attribute handler below is given the same locator.
    super(aLocator);
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "InstallLMs(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    // The result is treated as the offending attribute names. Both a null array and a non-empty
    // one lead to the handler, so an element carrying any attribute at all is reported with its
    // locator.
    String[] unexpectedAttributes = AttributeProperty.verifyNoNames(anAttributeList); // No attributes are allowed
    if (unexpectedAttributes == null || unexpectedAttributes.length > 0)
    	super.handleUnexpectedAttribute("InstallLMs(AttributeList anAttributeList, Locator aLocator)", "InstallSequence", unexpectedAttributes, aLocator);
  }

  public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator anInstallStepsLocator)
    throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + anInstallStepsLocator);

    // Whatever child name the parser offers, the result comes from handleUnexpectedElement, with
    // the InstallLMs tag name as the parent. Because of this, no element may be nested inside
    // InstallLMs.
    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", InstallStepSubElementName.InstallLMs.getValue(), aDocumentObjectName, anInstallStepsLocator);
  }

  public void print(PrintStream aPrintStream, String anIndentation) {
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);

    // Output is exactly one line: the indentation followed by a self-closing tag built from the
    // InstallLMs sub-element name. There are no attributes or children to print.
    aPrintStream.println(anIndentation + "<" + InstallStepSubElementName.InstallLMs.getValue() + "/>");
  }

	/**
	 * Nothing to check, because the constructor already refused attributes and create refuses
	 * children.
	 */
	public void validate() throws ValidateException {
		return;
	}
}
