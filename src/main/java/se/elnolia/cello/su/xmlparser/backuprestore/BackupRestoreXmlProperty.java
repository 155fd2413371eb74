package se.elnolia.cello.su.xmlparser.backuprestore;

import java.util.Collection;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.su.xmlparser.base.MandatoryAttributeMissingException;
import se.elnolia.cello.su.xmlparser.base.MandatoryElementMissingException;
import se.elnolia.cello.su.xmlparser.base.UnsupportedAttributeException;
import se.elnolia.cello.su.xmlparser.base.UnsupportedElementException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 *
 * Backup/restore XML attributes and elements.
 * Handles the syntax version.
 * 
 * Key methods:
 * 
 * - protected void validate(String anAbsoluteFilePath, String anElementName, String anAttributeValue, Locator aLocator) :
 * this method checks the attribute against the current version; if it is not valid it throws an error
 * 
 * 
 */
public class BackupRestoreXmlProperty extends Enumer {

    /**
     * Indicates whether the attribute MUST be present in the XML file.
     */
    protected boolean isMandatory = false;

    /**
     * The version in which this attribute was introduced.
     */
    protected String mySyntaxVersion = "1";

    /**
     * To create a backup/restore XML attribute.
     * 
     * @param attributeName
     *            -The XML attribute name
     * @param mandatory
     *            - true if the attribute must be present in the XML documents for the current
     *            grammar version
     */
    protected BackupRestoreXmlProperty(String attributeName, boolean mandatory) {
        // The attribute name becomes this Enumer's value, which getValue() later returns for the
        // error messages. The syntax version stays "1", so a mandatory property with this
        // constructor is required in every file at version 1 or later.
        super(attributeName);
        this.isMandatory = mandatory;
    }

    /**
     * To create a backup/restore XML attribute.
     * 
     * @param attributeName
     *            -The XML attribute name
     * @param mandatory
     *            - true if the attribute must be present in the XML documents for the current
     *            grammar version
     * @param syntaxVersion
     *            - The version in which this attribute was introduced.
     *            this also marks the version when the attribute became mandatory (if isMandatory
     *            was set true)
     */
    protected BackupRestoreXmlProperty(String attributeName, boolean mandatory, String syntaxVersion) {
        super(attributeName);
        this.isMandatory = mandatory;
        // This version string is parsed as an int in every comparison, so it must hold a decimal
        // integer.
        this.mySyntaxVersion = syntaxVersion;
    }

    // ///////////////////////////////////////////////////////////////////////
    // Public Methods (+ get/set)
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Whether the attribute is mandatory.
     * 
     * @return true/false
     */
    public boolean isMandatory() {
        return isMandatory;
    }

    /**
     * Exception "Mandatory attribute missing".
     * 
     * @param aClass
     * @param aMethod
     * @param aFile
     * @param anElement, the element in which the attributes shall exist
     * @param anAttribute, the missing attribute
     * @param aLocator
     * @throws MandatoryAttributeMissingException
     */
    public static void errorAttributeMissing(Class aClass, String aMethod, String aFile, String anElement, String anAttribute, Locator aLocator) throws ValidateException {

        // The locator position is traced here but not put into errMsg, since the exception built
        // from the locator adds the line and column itself.
        String errMsg = "XML file " + aFile + "," + "\n\tmandatory attribute missing: "
        		+ "attribute " + anAttribute + " not found in element of type " + anElement + ".";

        Trace.error(aClass, aMethod, errMsg + LocatorProxy.getLocatorInfo(aLocator));
        
		throw new MandatoryAttributeMissingException(errMsg, aLocator);
        
    }

	/**
	 * Exception "Unexpected attribute in the current version".
	 * 
	 * @param aClass
	 * @param aMethod
	 * @param aFile
	 * @param anElement, the element in which the attributes shall exist
	 * @param anAttribute, the unexpected attribute
	 * @param aLocator
	 * @throws UnsupportedAttributeException
	 */
	public static void errorUnexpectedAttribute(Class aClass, String aMethod, String aFile, String anElement,
			String anAttribute, Locator aLocator) throws ValidateException {

		// The current version is added to the message because the attribute is only unexpected for
		// that version.
		String errMsg = "XML file " + aFile + "," + "\n\tunexpected attribute: " + "attribute " + anAttribute
				+ " is not expected" + " in element of type " + anElement + " when version = "
				+ BackupRestoreDataHandler.instance().getCurrentVersion();

		Trace.error(aClass, aMethod, errMsg + LocatorProxy.getLocatorInfo(aLocator));

		throw new UnsupportedAttributeException(errMsg, aLocator);
	}

    /**
     * Exception "Mandatory element missing".
     * 
     * @param aClass
     * @param aMethod
     * @param aFile
     * @param aParent, the parent of the mandatory element
     * @param aChild, the mandatory element
     * @param aLocator
     * @throws ValidateException
     */
    public static void errorElementMissing(Class aClass, String aMethod, String aFile, String aParent, String aChild, Locator aLocator) throws ValidateException {

        String errMsg = "XML file " + aFile + "," + "\n\telement '" + aParent + "' " + " does not contain mandatory child element '" + aChild + "'.";

        Trace.error(aClass, aMethod, errMsg + LocatorProxy.getLocatorInfo(aLocator));
        
        throw new MandatoryElementMissingException(errMsg, aLocator);
    }
    
    /**
     * Exception "Unexpected element in the current version".
     * 
     * @param aClass
     * @param aMethod
     * @param aFile
     * @param aParentElementName
     * @param aChildElementName
     * @param locator
     * @throws UnsupportedElementException
     */
    public static void errorUnexpectedElement(Class aClass, String aMethod, String aFile, String aParentElementName, String aChildElementName, Locator locator) throws UnsupportedElementException {

        String errMsg = "XML file " + aFile + "," 
                            + "\n\tthe child element '" + aChildElementName + "' " 
                            + "\n\twith parentElementName '" + aParentElementName + "'"
                            +"\n\tis not expected in version '"+BackupRestoreDataHandler.instance().getCurrentVersion()+"'.";

        Trace.error(aClass, aMethod, errMsg + LocatorProxy.getLocatorInfo(locator));
        
        throw new UnsupportedElementException(errMsg, locator);
    }

    
    /**
     *  To create a array of unknown attribute names. The names are extracted from anAttributeList
     *  and are the attribute names that are not present in anAttributeNameList.
     * 
     *  @param anAttributeList an amount of attributes. If null the method
     *  returns null
     *  @param anAttributeNameList the known attribute names. If null the method
     *  returns null
     *  @return an array of unknown names. Can return an empty array if all the names in the attributeList
     *  only are expected names or null return
     */
    public static String[] verifyNames(AttributeList anAttributeList, String[] anAttributeNameList) {
        if (Trace.valid(BackupRestoreXmlProperty.class, 20)) {
            Trace.debug(BackupRestoreXmlProperty.class, 20, "verifyNames ( AttributeList anAttributeList, String[] anAttributeNameList )", "anAttributeList: " + anAttributeList + "\n\tanAttributeNameList: "
                    + SuLib.toString(anAttributeNameList));
        }
        // Null input is logged and null is returned rather than an exception, so callers must
        // check for null as well as for an empty array.
        if (null == anAttributeNameList || null == anAttributeList) {
            Trace.error(BackupRestoreXmlProperty.class, "verifyNames(AttributeList anAttributeList, String[] anAttributeNameList)", "Invalid input data, anAttributeNameList or/ and anAttributeList is set to null"
                        + "\n\tanAttributeList: "
                    + anAttributeList + "\n\tanAttributeNameList: " + SuLib.toString(anAttributeNameList));
            // if anAttributeNameList or anAttributeList is null just exit
            return null;
        }
        // to remember all the unknown attribute names
        Vector aVectorUnknownNames = new Vector(0);
        // Unknown names are kept in the order they appear in the attribute list, and a name
        // repeated in the list is reported each time.
        for (int i = 0; i < anAttributeList.getLength(); i++) {
            if (!isAttributeNameKnown(anAttributeList.getName(i), anAttributeNameList)) {
                aVectorUnknownNames.addElement(anAttributeList.getName(i));
            }
        }
        // The result has exactly one slot per unknown name and is empty when every name is known.
        String[] anUnknownAttributeNameList = new String[aVectorUnknownNames.size()];
        for (int i = 0; i < aVectorUnknownNames.size(); i++) {
            anUnknownAttributeNameList[i] = (String) aVectorUnknownNames.elementAt(i);
        }
        return anUnknownAttributeNameList;
    }


    /**
     *  To create a array of unknown attribute names. The names are extracted from all the attributes
     *  in anAttributeList.
     * 
     *  @param anAttributeList an amount of attributes. If null the method
     *  returns null
     *  @return an array of all the attribute names in anAttributeList. Can return an empty array
     *  or null return
     */
    public static String[] verifyNoNames(AttributeList anAttributeList) {
        if (Trace.valid(BackupRestoreXmlProperty.class, 20)) {
            Trace.debug(BackupRestoreXmlProperty.class, 20, "verifyNoNames ( AttributeList anAttributeList )", "anAttributeList: " + anAttributeList);
        }
        if (null == anAttributeList) {
            Trace.error(BackupRestoreXmlProperty.class, "verifyNoNames ( AttributeList anAttributeList )", "Invalid input data, anAttributeList is set to null" + "\n\tanAttributeList: " + anAttributeList);
            // if anAttributeList is null just exit
            return null;
        }
        // Every attribute name is returned, since none is expected. A list of length zero gives an
        // empty array, which means no unexpected attributes.
        String[] anAttributeNameList = new String[anAttributeList.getLength()];
        if (anAttributeNameList.length > 0) {
            for (int i = 0; i < anAttributeNameList.length; i++) {
                anAttributeNameList[i] = anAttributeList.getName(i);
            }
        }
        return anAttributeNameList;
    }


    // ///////////////////////////////////////////////////////////////////////
    // Protected and Private Methods
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Validate this attribute according to it's version policy.
     * Checks for a missing or unexpected attribute
     * according to the current version.
     * 
     * @param anAbsoluteFilePath
     * @param anElementName
     * @param anAttributeValue (can be null)
     * @param aLocator for error logging that has no SAXParser reference
     */
    protected void validate(String anAbsoluteFilePath, String anElementName, String anAttributeValue,Locator aLocator) throws ValidateException {
        if (null == anAttributeValue) {
            // A missing value is only an error once the file's version has reached the version the
            // attribute was introduced in; for example, with syntax version 3, a file at version 2
            // may omit it, while files at 3 or 4 may not.
            if (isMandatory && (currentVersionIsLargerThanSyntaxVersion() || currentVersionIsEqualToSyntaxVersion())) {
                // getValue() supplies this property's name for the message; the call always
                // throws, so validation stops at the first missing attribute.
                errorAttributeMissing(getClass(),"validate(String anAbsoluteFilePath, String anElementName, String anAttributeValue, Locator aLocator)", anAbsoluteFilePath, anElementName, getValue(), aLocator);
            }
        } else {
            // A present value is rejected when the file's version is older than the attribute's
            // syntax version, so a file at version 1 may not carry an attribute introduced in
            // version 2. Mandatory and optional attributes are treated alike here.
            if (currentVersionIsSmallerThanSyntaxVersion()) {
                errorUnexpectedAttribute(getClass(), "validate(String anAbsoluteFilePath, String anElementName, String anAttributeValue, Locator aLocator)", anAbsoluteFilePath, anElementName,  getValue(), aLocator);
            }
        }
    }

    /**
     * Validate this child element according to it's version policy.
     * 
     * @param anAbsoluteFilePath
     * @param aParentElementName
     * @param aChildElement (can be null)
     * @param aLocator for error logging that has no SAXParser reference
     * @throws ValidateException
     */
    protected void validate(String anAbsoluteFilePath, String aParentElementName, XmlElement aChildElement, Locator aLocator) throws ValidateException {
        if (null == aChildElement) {
            // Same version rule as for attributes: a missing child is only reported from the
            // syntax version onward.
            if (isMandatory && (currentVersionIsLargerThanSyntaxVersion() || currentVersionIsEqualToSyntaxVersion())) {
                errorElementMissing(getClass(), "validate(String anAbsoluteFilePath, String aParentElementName, XML_Element aChildElement, Locator aLocator)",anAbsoluteFilePath, aParentElementName, getValue(), aLocator);
            }
        } else {
            // A child present in a file older than its syntax version is reported as unexpected.
            if (currentVersionIsSmallerThanSyntaxVersion()) {
                errorUnexpectedElement(getClass(), "validate(String anAbsoluteFilePath, String aParentElementName, XML_Element aChildElement, Locator aLocator)",anAbsoluteFilePath, aParentElementName, getValue(), aLocator);
            }
        }
    }

    
    /**
     * Validate this collection of child elements according to it's version policy.
     * 
     * @param anAbsoluteFilePath
     * @param aParentElementName
     * @param aChildrenElements
     * @param aLocator for error logging that has no SAXParser reference
     * @throws ValidateException
     */
    protected void validate(String anAbsoluteFilePath, String aParentElementName, Collection aChildrenElements, Locator aLocator) throws ValidateException {
       
    	// An empty collection counts as absent and a non-empty one as present. A null collection
    	// is not accepted and fails here before any version check.
    	if(aChildrenElements.isEmpty()) {
            if (isMandatory && (currentVersionIsLargerThanSyntaxVersion() || currentVersionIsEqualToSyntaxVersion())) {
                errorElementMissing(getClass(), "validate(String anAbsoluteFilePath, String aParentElementName, Collection aChildrenElements, Locator aLocator)",anAbsoluteFilePath, aParentElementName, getValue(), aLocator);
            }
        } 
    	else {
            if (currentVersionIsSmallerThanSyntaxVersion()) {
                errorUnexpectedElement(getClass(), "validate(String anAbsoluteFilePath, String aParentElementName, Collection aChildrenElements, Locator aLocator)",anAbsoluteFilePath, aParentElementName, getValue(), aLocator);
            }
        }
    }

    
    /**
     * To determine whether the given attribute is known by the given array.
     * 
     * @param anAttributeName
     * @param anAttributeNameList
     * @return true/false
     */
    private static boolean isAttributeNameKnown(String anAttributeName, String[] anAttributeNameList) {
        if (Trace.valid(BackupRestoreXmlProperty.class, 20)) {
            Trace.debug(BackupRestoreXmlProperty.class, 20, "isAttributeNameKnown ( String anAttributeName, String[] anAttributeNameList )", "anAttributeName: " + anAttributeName
                    + "\n\tanAttributeNameList: " + SuLib.toString(anAttributeNameList));
        }
        for (int i = 0; i < anAttributeNameList.length; i++) {
            if (Trace.valid(BackupRestoreXmlProperty.class, 22)) {
                Trace.debug(BackupRestoreXmlProperty.class, 22, "isAttributeNameKnown ( String anAttributeName, String[] anAttributeNameList )", "anAttributeNameList[" + i + "]: "
                        + anAttributeNameList[i]);
            }
            // The comparison is exact and case-sensitive. A null anAttributeName throws here, but
            // a null entry in the array only ever fails to match.
            if (anAttributeName.equals(anAttributeNameList[i])) {
                return true;
            }
        }
        return false;
    }
    
    /*
     * Returns true if current version of xml file loaded is less than the version when this attribute was introduced.
     */
    private boolean currentVersionIsSmallerThanSyntaxVersion(){
        if(getCurrentVersionAsInt() < getSyntaxVersionAsInt()){
            return true;
        }else{
            return false;
        }
    }
    
    /*
     * Returns true if versions are equal.
     */
    private boolean currentVersionIsEqualToSyntaxVersion(){
        if(getCurrentVersionAsInt() == getSyntaxVersionAsInt()){
            return true;
        }else{
            return false;
        }
    }
    
    /*
     * Returns true if current version of xml file loaded is larger than the version when this attribute was introduced.
     */
    private boolean currentVersionIsLargerThanSyntaxVersion(){
        if(getCurrentVersionAsInt() > getSyntaxVersionAsInt()){
            return true;
        }else{
            return false;
        }
    }

    
    /*
     * Returns the version where this attribute was introduced.
     */
    private int getSyntaxVersionAsInt() {
        // Both versions must be decimal integer strings; anything else throws
        // NumberFormatException instead of a ValidateException. The comparison is numeric, so "10"
        // is greater than "9".
        return new Integer(mySyntaxVersion).intValue();
    }

    /*
     * Returns the current version of the loaded xml file.
     */
    private int getCurrentVersionAsInt() {
        // The version is read from the data handler's single instance on every comparison, so it
        // reflects whichever file is currently loaded.
        return new Integer(BackupRestoreDataHandler.instance().getCurrentVersion()).intValue();
    }

}
