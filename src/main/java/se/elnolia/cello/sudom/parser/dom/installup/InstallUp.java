/*
 * Holds the two source paths of an InstallUp element, either given directly or read from a SAX
 * attribute list while parsing. The attribute-list constructor asks InstallUpAttributeName which
 * attribute names are unexpected and reports them through the ParsedData base. It then copies
 * srcRootPath and srcDefaultLmPath. validate later checks both values against their attribute
 * rules, using the locator kept by the base. create turns away every nested element, print writes
 * the element back in an XML-like form, and the getters and setters expose the two paths.
 */
package se.elnolia.cello.sudom.parser.dom.installup;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class InstallUp extends ParsedData implements DocumentObjectInterface {

	/**
	 * Both paths stay null until set, and null means the attribute was absent. print skips a null
	 * path and validate reports it as missing, since both attributes are mandatory.
	 */
	private String mySrcRootPath = null;
	private String mySrcDefaultLmPath = null;

	public InstallUp(String aSrcRootPath, String aSrcDefaultLmPath) {
		// The debug message is only built when tracing at level 25 is enabled for this class, so
		// the string concatenation costs nothing otherwise; every method below uses the same
		// guard.
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"InstallUp(String aSrcRootPath, String aSrcDefaultLmPath)",
					"aSrcRootPath: " + aSrcRootPath
							+ "\n\taSrcDefaultLmPath: " + aSrcDefaultLmPath);
		this.mySrcRootPath = aSrcRootPath;
		this.mySrcDefaultLmPath = aSrcDefaultLmPath;
	}

	public InstallUp(AttributeList anAttributeList, Locator aLocator)
			throws UnexpectedAttributeException {
		super(aLocator);
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"InstallUp(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: "
							+ aLocator);
		String[] unexpectedAttributes = InstallUpAttributeName
				.verifyNames(anAttributeList);

		// A null result is treated the same as a non-empty list of unexpected names, so both go to
		// the base handler. Unless that handler throws, the two known attributes are still read
		// below.
		if (unexpectedAttributes == null || unexpectedAttributes.length > 0) {
			super.handleUnexpectedAttribute(
					"InstallUp(AttributeList anAttributeList, Locator aLocator)",
					"InstallUp", unexpectedAttributes, aLocator);
		}
		// SAX AttributeList.getValue returns null for a name that is not in the list, so an absent
		// attribute leaves the field null for validate to report.
		this.mySrcRootPath = anAttributeList
				.getValue(InstallUpAttributeName.SrcRootPath.getValue());
		this.mySrcDefaultLmPath = anAttributeList
				.getValue(InstallUpAttributeName.SrcDefaultLmPath.getValue());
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
		// InstallUp takes no nested elements, so any child element name is passed to the base
		// handler and its result is returned in place of a new child object.
		return super
				.handleUnexpectedElement(
						"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						"InstallUp", aDocumentObjectName, aLocator);
	}

	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: "
							+ anIndentation);
		// Example: with indentation of two spaces and only srcRootPath set to a/, this prints the
		// line <InstallUp, then srcRootPath = "a/" indented by two more spaces, then />.
		aPrintStream.println(anIndentation + "<" + "InstallUp");
		if (this.mySrcRootPath != null) {
			aPrintStream.println(anIndentation + "  "
					+ InstallUpAttributeName.SrcRootPath.getValue() + " = "
					+ "\"" + this.mySrcRootPath + "\"");
		}
		if (this.mySrcDefaultLmPath != null) {
			aPrintStream.println(anIndentation + "  "
					+ InstallUpAttributeName.SrcDefaultLmPath.getValue()
					+ " = " + "\"" + this.mySrcDefaultLmPath + "\"");
		}
		aPrintStream.println(anIndentation + "/" + ">");
	}

	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "validate( )");
		// Each path is checked by its own attribute constant. A check reports a missing value, a
		// value that does not end in a forward slash, or a value that contains a backslash or a
		// space.
		InstallUpAttributeName.SrcRootPath.validate(this.mySrcRootPath,
				super.getLocatorData());
		InstallUpAttributeName.SrcDefaultLmPath.validate(
				this.mySrcDefaultLmPath, super.getLocatorData());
	}

	public String getSrcRootPath() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"getSrcRootPath( )");
		return this.mySrcRootPath;
	}

	public String getSrcDefaultLmPath() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"getSrcDefaultLmPath( )");
		return this.mySrcDefaultLmPath;
	}

	public void setSrcRootPath(String aSrcRootPath) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"setSrcRootPath(String aSrcRootPath)", "aSrcRootPath: "
							+ aSrcRootPath);
		this.mySrcRootPath = aSrcRootPath;
	}

	public void setSrcDefaultLmPath(String aSrcDefaultLmPath) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25,
					"setSrcDefaultLmPath(String aSrcDefaultLmPath)",
					"aSrcDefaultLmPath: " + aSrcDefaultLmPath);
		this.mySrcDefaultLmPath = aSrcDefaultLmPath;
	}

}
