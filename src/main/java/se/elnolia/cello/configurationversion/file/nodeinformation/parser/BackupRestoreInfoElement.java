package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Holds the revision and index attributes of the BackupRestoreInfo element of a node information
 * file. Values are read once in the parsing constructor and may be replaced later through
 * setBackupRestoreInformation.
 */
public class BackupRestoreInfoElement extends BackupRestoreXmlElement {
	/**
	 * Constructor
	 */
	public BackupRestoreInfoElement() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "BackupRestoreInfoElement()");
		}
	}

	/**
	 * Constructor
	 * 
	 * @param anAttributeList
	 *            the AttributeList that the "DOM Parser" sent to our parser
	 * @param aLocator
	 *            the Locator that the "DOM Parser" sent to our parser
	 * @throws UnknownXML_AttributeException
	 */
	public BackupRestoreInfoElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		// The locator is handed to the superclass first, so that validate can later point at this
		// element's position through getLocator.
		super(aLocator);

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"BackupRestoreInfoElement(AttributeList anAttributeList, Locator aLocator", "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		String[] tmpExtraAttributes = BackupRestoreInfoAttributeName.verifyNames(anAttributeList);
		// A null result is treated the same as a non-empty one, so an unknown attribute is
		// reported whenever the name check cannot confirm that only Revision and Index were given.
		if (tmpExtraAttributes == null || tmpExtraAttributes.length > 0) {
			reportUnknownAttribute(getClass(), "BackupRestoreInfoElement(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
					NodeInformationSubElementName.BackupRestoreInfo.getValue(), tmpExtraAttributes, aLocator);
		}

		// The attributes are read even after unknown attributes were reported; an attribute absent
		// from the list leaves its field null, and validate decides whether that is acceptable.
		myRevision = anAttributeList.getValue(BackupRestoreInfoAttributeName.Revision.getValue());
		myIndex = anAttributeList.getValue(BackupRestoreInfoAttributeName.Index.getValue());
	}

	/**
	 * Reports any child element as unknown, since this element has no children.
	 * 
	 * @param anElementName
	 *            the name of the child element
	 * @param anAttributeList
	 *            the AttributeList that the "DOM Parser" sent to our parser
	 * @param aLocator
	 *            the Locator that the "DOM Parser" sent to our parser
	 * @return the result of reporting the unknown element
	 * @throws XML_Exception
	 */
	public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: "
							+ LocatorProxy.getLocatorInfo(aLocator));
		}

		// This element takes no children, so every child name is reported as unknown against the
		// BackupRestoreInfo element of the current file.
		return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
				NodeInformationSubElementName.BackupRestoreInfo.getValue(), anElementName, aLocator);
	}

	/**
	 * To get backup restore revision
	 * 
	 * @return String
	 */
	public String getRevision() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getRevision()");
		}
		return myRevision;
	}

	/**
	 * To get backup restore index
	 * 
	 * @return String
	 */
	public String getIndex() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getIndex()");
		}
		return myIndex;
	}

	/**
	 * To print the parsed element
	 * 
	 * @param aPrintStream
	 *            a place for data
	 * @param anIndentation
	 *            eye catching tabs
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: '" + anIndentation + "'");
		}

		// The superclass output comes first, followed by a blank line and then this element as a
		// self-closing tag.
		super.print(aPrintStream, anIndentation);
		aPrintStream.println();
		aPrintStream.println(anIndentation + "<" + NodeInformationSubElementName.BackupRestoreInfo.getValue());
		// Null attributes are left out, so printing a partly filled element still gives
		// well-formed attribute lines.
		if (myRevision != null) {
			aPrintStream.println("  " + anIndentation + BackupRestoreInfoAttributeName.Revision.getValue() + " = \"" + myRevision + "\"");
		}
		if (myIndex != null) {
			aPrintStream.println("  " + anIndentation + BackupRestoreInfoAttributeName.Index.getValue() + " = \"" + myIndex + "\"");
		}

		aPrintStream.println(anIndentation + "/>");
	}

	/**
	 * To set the backup restore information
	 * 
	 * @param aRevision
	 *            String
	 * @param anIndex
	 *            String
	 */
	public void setBackupRestoreInformation(String aRevision, String anIndex) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setBackupRestoreInformation(String aRevision, String anIndex)", "aRevision: " + aRevision + "\n\tanIndex: " + anIndex);
		}

		// Both values are replaced together; passing null for either clears it, and validate then
		// judges it as missing.
		myRevision = aRevision;
		myIndex = anIndex;
	}

	/**
	 * To validate the backup restore info values
	 * 
	 * @throws ValidateException
	 */
	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate()");
		}

		// Each attribute validates its own value, so whether a null revision or index is an error
		// depends on that attribute's mandatory flag.
		BackupRestoreInfoAttributeName.Revision.validate(myRevision, super.getLocator());
		BackupRestoreInfoAttributeName.Index.validate(myIndex, super.getLocator());
	}

	private String myRevision = null;
	private String myIndex = null;
}
