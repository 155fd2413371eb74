/*
 * Models one parsed SubrackProdTypeReplacement element that takes no attributes and holds
 * OldSubrackProdType and NewSubrackProdType children in two lists. During parsing, create routes
 * each child element name to the matching factory, which appends the new child to its list. After
 * parsing, validate checks the child counts through the descriptors in
 * SubrackProdTypeReplacementSubElementName and then validates each child. print writes the element
 * back out, with every old child listed before every new child.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeReplacement extends ParsedData implements
		DocumentObjectInterface {

	/**
	 * Children are kept in the order create received them; the getters hand out these same Vector
	 * objects rather than copies.
	 */
	private Vector myNewSubrackProdTypes = new Vector(1);
	private Vector myOldSubrackProdTypes = new Vector(1);

	public SubrackProdTypeReplacement(final AttributeList anAttributeList,
			final Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		if (UpgradeTrace.valid(getClass(),25)) {
			final StringBuffer traceStr = new StringBuffer();
			traceStr.append("anAttributeList: ").append(anAttributeList).append(
					"\n\taLocator: ").append(aLocator);
			UpgradeTrace.debug(getClass(),25, "SubrackProdTypeReplacement(AttributeList anAttributeList, Locator aLocator)",
					traceStr.toString());
		}
		// A null result or any returned name counts as unexpected, so the element accepts only an
		// empty attribute list.
		String[] unexpected = AttributeProperty.verifyNoNames(anAttributeList);
		if (unexpected == null || unexpected.length > 0) {
			// The offending names go on with this element's name and the locator, so a report can
			// point to the place in the source document.
			super
					.handleUnexpectedAttribute(
							"SubrackProdTypeReplacement(AttributeList anAttributeList, Locator aLocator)",
							ExplicitReplacementSubElementName.SubrackProdTypeReplacement
									.getValue(), unexpected, aLocator);
		}
	}

	public DocumentObjectInterface create(final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(getClass(),25)) {
			final StringBuffer traceStr = new StringBuffer();
			traceStr.append("aDocumentObjectName: ").append(
					aDocumentObjectName).append("\n\tanAttributeList: ")
					.append(anAttributeList).append("\n\taLocator: ").append(
							aLocator);
			UpgradeTrace.debug(getClass(),25,
					"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					traceStr.toString());
		}
		// Names are matched exactly and case-sensitively against the descriptor values, and a null
		// name throws NullPointerException here.
		if (aDocumentObjectName
				.equals(SubrackProdTypeReplacementSubElementName.OldSubrackProdType
						.getValue())) {
			return this.createOldSubrackProdType(anAttributeList, aLocator);
		}
		if (aDocumentObjectName
				.equals(SubrackProdTypeReplacementSubElementName.NewSubrackProdType
						.getValue())) {
			return this.createNewSubrackProdType(anAttributeList, aLocator);
		}
		// Any other child name falls through to the parent's handler, and create returns whatever
		// that handler returns.
		return super
				.handleUnexpectedElement(
						"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						ExplicitReplacementSubElementName.SubrackProdTypeReplacement
								.getValue(), aDocumentObjectName, aLocator);
	}

	public void print(final PrintStream aPrintStream,
			final String anIndentation) {
		if (UpgradeTrace.valid(getClass(),25)) {
			final StringBuffer traceStr = new StringBuffer();
			traceStr.append("aPrintStream: ").append(aPrintStream).append(
					"\n\tanIndentation: ").append(anIndentation);
			UpgradeTrace.debug(getClass(),25, "print(PrintStream aPrintStream, String anIndentation)",
					traceStr.toString());
		}
		// Children are printed two spaces deeper than this tag, so an indentation of two spaces
		// puts each child at four.
		aPrintStream.println(new StringBuffer().append(anIndentation).append(
				"<").append(
				ExplicitReplacementSubElementName.SubrackProdTypeReplacement
						.getValue()).append(">").toString());
		{
			// Old children always print before new ones, whatever order they appeared in during
			// parsing.
			Enumeration i = myOldSubrackProdTypes.elements();
			while (i.hasMoreElements()) {
				((OldSubrackProdType) i.nextElement()).print(aPrintStream,
						new StringBuffer().append(anIndentation).append("  ")
								.toString());
			}
		}
		{
			Enumeration i = myNewSubrackProdTypes.elements();
			while (i.hasMoreElements()) {
				((NewSubrackProdType) i.nextElement()).print(aPrintStream,
						new StringBuffer().append(anIndentation).append("  ")
								.toString());
			}
		}
		aPrintStream.println(new StringBuffer().append(anIndentation).append(
				"</").append(
				ExplicitReplacementSubElementName.SubrackProdTypeReplacement
						.getValue()).append(">").toString());
	}

	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(),25, "validate( )");
		}
		// The count rules for both lists run first and use this element's locator; only after both
		// pass does each child's own validate run.
		SubrackProdTypeReplacementSubElementName.OldSubrackProdType.validate(
				myOldSubrackProdTypes, super.getLocatorData());
		SubrackProdTypeReplacementSubElementName.NewSubrackProdType.validate(
				myNewSubrackProdTypes, super.getLocatorData());
		{
			// Each child is validated in list order, old ones first, so the first failing child in
			// that order is the one reported.
			Enumeration i = myOldSubrackProdTypes.elements();
			while (i.hasMoreElements()) {
				((OldSubrackProdType) i.nextElement()).validate();
			}
		}
		{
			Enumeration i = myNewSubrackProdTypes.elements();
			while (i.hasMoreElements()) {
				((NewSubrackProdType) i.nextElement()).validate();
			}
		}
	}

	public Vector getNewSubrackProdTypes() {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(),25,
					"getNewSubrackProdTypes( )");
		}
		return myNewSubrackProdTypes;
	}

	public Vector getOldSubrackProdTypes() {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(),25,
					"getOldSubrackProdTypes( )");
		}
		return myOldSubrackProdTypes;
	}

	private NewSubrackProdType createNewSubrackProdType(
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(getClass(),25)) {
			final StringBuffer traceStr = new StringBuffer();
			traceStr.append("anAttributeList: ").append(anAttributeList).append(
					"\n\taLocator: ").append(aLocator);
			UpgradeTrace
					.debug(
							getClass(),25,
							"createNewSubrackProdType(AttributeList anAttributeList, Locator aLocator)",
							traceStr.toString());
		}
		// The child is appended and then read back with lastElement, which is the object just
		// added, so create can return it to the parser.
		myNewSubrackProdTypes.addElement(new NewSubrackProdType(
				anAttributeList, aLocator));
		return (NewSubrackProdType) myNewSubrackProdTypes.lastElement();
	}

	private OldSubrackProdType createOldSubrackProdType(
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(getClass(),25)) {
			final StringBuffer traceStr = new StringBuffer();
			traceStr.append("anAttributeList: ").append(anAttributeList).append(
					"\n\taLocator: ").append(aLocator);
			UpgradeTrace
					.debug(
							getClass(),25,
							"createOldSubrackProdType(AttributeList anAttributeList, Locator aLocator)",
							traceStr.toString());
		}
		// Mirrors createNewSubrackProdType but fills the old list, which is what
		// SubrackProdTypeReplacementValidator later reads.
		myOldSubrackProdTypes.addElement(new OldSubrackProdType(
				anAttributeList, aLocator));
		return (OldSubrackProdType) myOldSubrackProdTypes.lastElement();
	}

}
