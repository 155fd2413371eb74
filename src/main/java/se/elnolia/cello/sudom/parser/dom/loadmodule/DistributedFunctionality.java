/*
 * Represents a DistributedFunctionality element inside load module data, with one identity
 * attribute. The attribute-list constructor reports unexpected attribute names through the
 * ParsedData base and then reads identity. validate hands that value to
 * DistributedFunctionalityAttributeName, which checks presence, type and the identity value rules.
 * create turns away every nested element, and print writes the element back in an XML-like form.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class DistributedFunctionality extends ParsedData implements
		DocumentObjectInterface {

	/**
	 * Null when the identity attribute is absent or not yet set; validate reports it as missing
	 * because the attribute is mandatory.
	 */
	private String myIdentity;

	/**
	 * Builds the element in code from an identity value and does not pass a locator to the base
	 * class.
	 */
	public DistributedFunctionality(String myIdentity) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"DistributedFunctionality(String anIdentity)", "anIdentity: "
							+ myIdentity);
		this.myIdentity = myIdentity;
	}

	public DistributedFunctionality(AttributeList anAttributeList,
			Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace
					.debug(getClass(),
							25,
							"DistributedFunctionality(AttributeList anAttributeList, Locator aLocator)",
							"anAttributeList: " + anAttributeList
									+ "\n\taLocator: " + aLocator);
		String[] unexpectedAttributes = DistributedFunctionalityAttributeName
				.verifyNames(anAttributeList);

		// A null or non-empty result from verifyNames means unexpected attributes were found, and
		// the element name given to the handler comes from MoDataLM_SubElementName.
		if (unexpectedAttributes == null || unexpectedAttributes.length > 0) {
			super
					.handleUnexpectedAttribute(
							"InstallLM(AttributeList anAttributeList, Locator aLocator)",
							MoDataLM_SubElementName.DistributedFunctionality.getValue(),
							unexpectedAttributes, aLocator);
		}
		// The value is null when the attribute is missing from the list, and that null is caught
		// later by validate, not here.
		this.myIdentity = anAttributeList
				.getValue(DistributedFunctionalityAttributeName.Identity.getValue());
	}

	public DocumentObjectInterface create(String aDocumentObjectName,
			AttributeList anAttributeList, Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace
					.debug(getClass(),
							25,
							"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
    	// This element takes no children, so every nested element name goes to the base handler
    	// and its result is returned.
    	return super
		.handleUnexpectedElement(
			"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
			MoDataLM_SubElementName.DistributedFunctionality.getValue(),
				aDocumentObjectName, aLocator);
	}

	public String getIdentity() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getIdentity ()");
		return this.myIdentity;
	}
	
	/**
	 * Exposes the locator stored by the base constructor, so callers can point at the element's
	 * place in the parsed document.
	 */
	public Locator getLocator(){
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getLocator( )");
		return super.getLocatorData();
	}

	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: "
							+ anIndentation);
		// The attribute line puts two spaces before the indentation. Example: with indentation of
		// two spaces and identity x1, this prints <DistributedFunctionality value of the name
		// constant, then identity = "x1" with four leading spaces, then />.
		aPrintStream
				.println(anIndentation
						+ "<"
						+ MoDataLM_SubElementName.DistributedFunctionality
								.getValue());
		if (this.myIdentity != null) {
			aPrintStream
					.println("  "
							+ anIndentation
							+ DistributedFunctionalityAttributeName.Identity
									.getValue() + " = " + "\"" + this.myIdentity
							+ "\"");
		}
		aPrintStream.println(anIndentation + "/" + ">");
	}

	public void setIdentity(String anIdentity) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"setIdentity(String anIdentity)", "anIdentity: "
							+ anIdentity);
		this.myIdentity = anIdentity;
	}

	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "validate( )");
		// All value checks happen in the attribute constant, which also calls
		// DistributedFunctionalityIdentityValue for the length and separator rules.
		DistributedFunctionalityAttributeName.Identity.validate(
				this.myIdentity, super.getLocatorData());
	}
}
