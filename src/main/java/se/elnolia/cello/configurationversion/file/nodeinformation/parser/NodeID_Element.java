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
 * Holds the fdn, ipAddress and site attributes of the NodeID element. They are read when the
 * element is parsed and can be overwritten through the setters.
 */
public class NodeID_Element extends BackupRestoreXmlElement {
	/**
	 * Constructor
	 */
	public NodeID_Element() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "NodeID_Element()");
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
	public NodeID_Element(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
		super(aLocator);

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "NodeID_Element(AttributeList anAttributeList, Locator aLocator", "anAttributeList: " + anAttributeList + "\n\taLocator: "
					+ LocatorProxy.getLocatorInfo(aLocator));
		}

		String[] tmpExtraAttributes = NodeID_AttributeName.verifyNames(anAttributeList);
		// A null result from the name check is reported just like a list of extra names, so any
		// doubt about the attributes is reported rather than ignored.
		if (tmpExtraAttributes == null || tmpExtraAttributes.length > 0) {
			reportUnknownAttribute(getClass(), "NodeID_Element(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(), NodeInformationSubElementName.NodeID
					.getValue(), tmpExtraAttributes, aLocator);
		}

		// Absent attributes become null here; only FDN is rejected later, by validate, if it is
		// missing.
		myFDN = anAttributeList.getValue(NodeID_AttributeName.FDN.getValue());
		mySite = anAttributeList.getValue(NodeID_AttributeName.Site.getValue());
		myIP_Address = anAttributeList.getValue(NodeID_AttributeName.IP_Address.getValue());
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
			Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", "anElementName: " + anElementName + "\n\tanAttributeList: "
					+ anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}

		// NodeID has no child elements, so any child name is reported as unknown for this element
		// in the current file.
		return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
				NodeInformationSubElementName.NodeID.getValue(), anElementName, aLocator);
	}

	/**
	 * To get the FDN value
	 * 
	 * @return String
	 */
	public String getFDN() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFDN()");
		}
		return myFDN;
	}

	/**
	 * To get the IP address value if present
	 * 
	 * @return String
	 */
	public String getIP_Address() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getIP_Address()");
		}
		return myIP_Address;
	}

	/**
	 * To get the site information if present
	 * 
	 * @return String
	 */
	public String getSite() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getSite()");
		}
		return mySite;
	}

	/**
	 * To print the parsed object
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

		super.print(aPrintStream, anIndentation);
		aPrintStream.println();
		aPrintStream.println(anIndentation + "<" + NodeInformationSubElementName.NodeID.getValue());
		// The fdn and ipAddress lines are printed only when the value is non-null; an empty string
		// is still printed.
		if (myFDN != null) {
			aPrintStream.println("  " + anIndentation + NodeID_AttributeName.FDN.getValue() + " = \"" + myFDN + "\"");
		}
		if (myIP_Address != null) {
			aPrintStream.println("  " + anIndentation + NodeID_AttributeName.IP_Address.getValue() + " = \"" + myIP_Address + "\"");
		}

		// Unlike the other attributes, site is also skipped when it is empty, so an empty site
		// never shows up as an attribute line.
		if (mySite != null && !mySite.equals("")) {
			aPrintStream.println("  " + anIndentation + NodeID_AttributeName.Site.getValue() + " = \"" + mySite + "\"");
		}

		aPrintStream.println(anIndentation + "/>");
	}

	/**
	 * To set the FDN
	 * 
	 * @param aFDN
	 *            String
	 */
	public void setFDN(String aFDN) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setFDN(String aFDN)", "aFDN: " + aFDN);
		}

		// No check is made here; a null or empty value is accepted and only caught later by
		// validate, and only for FDN and only when it is null.
		myFDN = aFDN;
	}

	/**
	 * To set the IP address
	 * 
	 * @param anIP_Address
	 *            String
	 */
	public void setIP_Address(String anIP_Address) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setIP_Address(String anIP_Address)", "anIP_Address: " + anIP_Address);
		}
		myIP_Address = anIP_Address;
	}

	/**
	 * To set the site information
	 * 
	 * @param aSite
	 *            String
	 */
	public void setSite(String aSite) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setSite(String aSite)", "aSite: " + aSite);
		}

		mySite = aSite;
	}

	/**
	 * To validate the NodeID values
	 * 
	 * @throws ValidateException
	 */
	public void validate() throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate()");
		}

		// All three attributes are checked against the locator recorded at construction; an
		// element built with the no-argument constructor supplies whatever locator the superclass
		// keeps by default.
		NodeID_AttributeName.FDN.validate(myFDN, super.getLocator());
		NodeID_AttributeName.IP_Address.validate(myIP_Address, super.getLocator());
		NodeID_AttributeName.Site.validate(mySite, super.getLocator());
	}

	private String myFDN = null;
	private String mySite = null;
	private String myIP_Address = null;
}
