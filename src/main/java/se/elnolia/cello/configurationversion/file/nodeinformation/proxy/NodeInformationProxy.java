/*
 * Wraps one NodeInformationElement root and gives get and set access to its node identity (FDN, IP
 * address, site), its application data pairs and its backup/restore revision and index. The root
 * is either built new from a version number or parsed, with validation, from an XML file picked
 * inside a given directory. Setters create the NodeID or ApplicationConfiguration child on first
 * use before writing into it. Getters return null when NodeID is absent, and fall back to the
 * oldest backup/restore revision or index when BackupRestoreInfo is absent. The directory
 * constructor records the chosen file name with the BackupRestoreDataHandler singleton, and that
 * handler's current version later decides whether setBackupRestoreInformation builds a
 * BackupRestoreInfo element.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.proxy;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.file.nodeinformation.parser.ApplicationConfigurationElement;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.ApplicationConfigurationSubElementName;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.ApplicationDataElement;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.BackupRestoreInfoAttributeName;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.BackupRestoreInfoElement;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeID_AttributeName;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeID_Element;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationAttributeName;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationElement;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationRootElementName;
import se.elnolia.cello.configurationversion.file.nodeinformation.parser.NodeInformationSubElementName;
import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreRevisionAndIndex;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreRevisionAndIndexException;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Each value accessor has companion getters returning Enumer constants: one for the element the
 * value lives in, one for its attribute name.
 */
public class NodeInformationProxy extends DomProxy
{
	/**
	 * Root of the wrapped tree, read or changed by every accessor. After either constructor
	 * returns normally it is non-null, and nothing in this class reassigns it afterwards.
	 */
	private NodeInformationElement myNodeInformationElement = null;

	// ---------------------------------------------------------------------------------------------------------------------------------
	// methods
	// ---------------------------------------------------------------------------------------------------------------------------------

	// constructors
	// ======================================================================

	public NodeInformationProxy(
			Integer aVersionValue
	)
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "NodeInformationProxy(Integer aVersionValue)",
					"aVersionValue: " + aVersionValue);
        }

		// A null aVersionValue throws NullPointerException here, because toString is called on it
		// before any element exists.
		myNodeInformationElement = new NodeInformationElement(aVersionValue.toString());
	}


	/**
	 * The argument is a directory, not a file: getNodeInformationFilePath appends the file name to
	 * it.
	 */
	public NodeInformationProxy(
			String aFilePathToNodeInformationFile
	) throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20,
					"NodeInformationProxy(String aFilePathToNodeInformationFile, boolean aValidationIsRequested)",
					"aFilePathToNodeInformationFile: " + aFilePathToNodeInformationFile);
        }

		// Resolving the path also stores the chosen file name in BackupRestoreDataHandler, so that
		// shared state changes even if parsing below fails.
		String usedFilePathToNodeInformationFile = getNodeInformationFilePath(aFilePathToNodeInformationFile);

		try {
			// Validation is always requested, so a file that parses but does not validate ends in
			// the Throwable branch below.
			XML_RootElement rootElement = XML_ParserFactory.instance().parseFile(
					usedFilePathToNodeInformationFile, /* aValidationIsRequested => */ true);

			// instanceof is false for null, so a null root also reaches the else branch and is
			// reported with type "undefined".
			if ( rootElement instanceof NodeInformationElement ) {
				myNodeInformationElement = (NodeInformationElement) rootElement;
			} else {
				String rootElementType = "undefined";
				if ( rootElement != null ) {
					rootElementType = rootElement.getClass().getName();
				}

				throw new ConfigurationVersionException ("Illegal type of XML file given as input parameter," +
						"\n\tNodeInformationProxy(String aFilePathToNodeInformationFile, boolean aValidationIsRequested)" +
						"\n\tGiven XML file: " + aFilePathToNodeInformationFile +
						"\n\tRoot element type in this file: " + rootElementType
				);
			}
		} catch (ConfigurationVersionException e) {
			// Rethrown as is, so the exception thrown just above is not caught again by the
			// Throwable branch and wrapped a second time.
			throw e;
		} catch (Throwable e) {
			// Any other failure, including unchecked exceptions and errors, is traced with its
			// stack and then rethrown as a ConfigurationVersionException whose message holds only
			// e.toString().
			Trace.error(getClass(), "NodeInformationProxy(String aFilePathToNodeInformationFile, boolean aValidationIsRequested)",
					"Throwable caught." +
					"\n\taFilePathToNodeInformationFile: " + aFilePathToNodeInformationFile,
					e);

			throw new ConfigurationVersionException ("Class name: " + this.getClass().getName() +
					"\n\tNodeInformationProxy(String aFilePathToNodeInformationFile, boolean aValidationIsRequested)" +
					"\n\tThrowable caught." +
					"\n\taFilePathToNodeInformationFile: " + aFilePathToNodeInformationFile +
					"\n\tThrowable data: " + e.toString()
			);
		}
	}


	// setters
	// ======================================================================

	// Add	ApplicationData
	public void addApplicationData (
			String aName,
			String aValue
	)
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "addApplicationData(String aName, String aValue)",
					"aName: " + aName + "\n\taValue: " + aValue);
        }

		// Create ApplicationConfiguration if it does not exist yet.
		if ( myNodeInformationElement.getApplicationConfigurationElement() == null ) {
			// The ApplicationConfiguration child is created on first use, so the first
			// addApplicationData on a freshly built proxy does not dereference null.
			ApplicationConfigurationElement applicationConfigurationElement = new ApplicationConfigurationElement();
			myNodeInformationElement.setApplicationConfigurationElement(applicationConfigurationElement);
		}

		// Add an application data element to this ApplicationConfigurationElement.
		Collection applicationDataElements = myNodeInformationElement.getApplicationConfigurationElement().getApplicationDataElements();
		// Names are not checked for duplicates; adding "a" twice stores two elements.
		// getApplicationDatas then keeps only the later one the iterator yields.
		applicationDataElements.add(new ApplicationDataElement(aName, aValue));

		// The collection is set back after the add, so the element ends with the extended
		// collection whether the getter returned its own collection or another one.
		myNodeInformationElement.getApplicationConfigurationElement().setApplicationDataElements(applicationDataElements);
	}

	// Set	FDN
	public void setFDN (
			String aFDN
	)
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "setFDN(String aFDN)",
					"aFDN: " + aFDN);
        }

		// Create NodeID_Element if it does not exist yet.
		if ( myNodeInformationElement.getNodeID_Element() == null ) {
			// FDN, IP address and site share one NodeID child, so calling setFDN and then setSite
			// keeps both values on the same element.
			NodeID_Element nodeID_Element = new NodeID_Element();
			myNodeInformationElement.setNodeID_Element(nodeID_Element);
		}

		myNodeInformationElement.getNodeID_Element().setFDN(aFDN);
	}

	// Set	IP_Address
	public void setIP_Address (
			String anIP_Address
	)
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "setIP_Address(String anIP_Address)",
					"anIP_Address: " + anIP_Address);
        }

		// Create NodeID_Element if it does not exist yet.
		if ( myNodeInformationElement.getNodeID_Element() == null ) {
			// Same lazy creation as in setFDN, so the three NodeID setters may be called in any
			// order.
			NodeID_Element nodeID_Element = new NodeID_Element();
			myNodeInformationElement.setNodeID_Element(nodeID_Element);
		}

		myNodeInformationElement.getNodeID_Element().setIP_Address(anIP_Address);
	}

	// Set	Site
	public void setSite (
			String aSite
	)
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "setSite(String aSite)",
					"aSite: " + aSite);
        }

		// Create NodeID_Element if it does not exist yet.
		if ( myNodeInformationElement.getNodeID_Element() == null ) {
			// Same lazy creation as in setFDN and setIP_Address.
			NodeID_Element nodeID_Element = new NodeID_Element();
			myNodeInformationElement.setNodeID_Element(nodeID_Element);
		}

		myNodeInformationElement.getNodeID_Element().setSite(aSite);
	}

	/**
	 * Sets the BackupRestoreInfo element (Revision and Index) built from the
	 * BackupRestoreRevisionAndIndex information.
	 * When the BackupRestore version is "1" no such element is set.
	 *
	 * @throws ConfigurationVersionException
	 */
	public void setBackupRestoreInformation ()
	throws ConfigurationVersionException
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "setBackupRestoreInformation()");
        }

		// createBackupRestoreInfoElement returns null when the handler's version is "1", and that
		// null is passed to the setter unchanged.
		myNodeInformationElement.setBackupRestoreInfoElement(createBackupRestoreInfoElement());
	}

	// getters
	// ======================================================================

	public HashMap getApplicationDatas( )
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getApplicationDatas( )");
        }

		// A new map is built on every call, so putting into or removing from the result does not
		// change the element tree.
		HashMap returnHashMap = new HashMap();

		// If the ApplicationConfigurationElement is not defined yet => return an empty HashMap.
		if ( myNodeInformationElement.getApplicationConfigurationElement() != null ) {
			// Create a HashMap filled with data from ApplicationDataElements.

			Collection applicationDataCollection = null;
			Iterator applicationDataIter = null;
			ApplicationDataElement applicationDataElement = null;

			applicationDataCollection = myNodeInformationElement.getApplicationConfigurationElement().getApplicationDataElements();
			applicationDataIter = applicationDataCollection.iterator();
			// With no ApplicationConfiguration child the loop is skipped and the empty map is
			// returned.
			while ( applicationDataIter.hasNext() ) {
				applicationDataElement = (ApplicationDataElement) applicationDataIter.next();
				// Keys are element names. With two elements named "a" holding "1" then "2", the
				// map ends with "a" -> "2" if the iterator yields them in that order.
				returnHashMap.put(applicationDataElement.getName(),
						applicationDataElement.getValue());
			}
		}

		return returnHashMap;
	}

	// Get	ApplicationData Element type
	public Enumer getApplicationDatasType( )
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getApplicationDatasType( )");
        }

		// All application data pairs sit as ApplicationData sub-elements of the
		// ApplicationConfiguration element.
		return ApplicationConfigurationSubElementName.ApplicationData;
	}

	// Get	FDN
	public String getFDN()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getFDN()");
        }

		// Without a NodeID child there is no FDN, so null is returned instead of creating the
		// child.
		if ( myNodeInformationElement.getNodeID_Element() == null ) {
			return null;
		}

		return myNodeInformationElement.getNodeID_Element().getFDN();
	}

	// Get	FDN Attribute name
	public Enumer getFDN_Name()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getFDN_Name()");
        }

		// Attribute name under which the FDN is stored on the NodeID element.
		return NodeID_AttributeName.FDN;
	}

	// Get	FDN Element type
	public Enumer getFDN_Type()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getFDN_Type()");
        }

		// FDN, IP address and site are all attributes of NodeID, so the three type getters return
		// the same constant.
		return NodeInformationSubElementName.NodeID;
	}

	// Get	IP_Address
	public String getIP_Address()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getIP_Address()");
        }

		// Same null rule as getFDN.
		if ( myNodeInformationElement.getNodeID_Element() == null ) {
			return null;
		}

		return myNodeInformationElement.getNodeID_Element().getIP_Address();
	}

	// Get	IP_Address Attribute name
	public Enumer getIP_AddressName()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getIP_AddressName()");
        }

		return NodeID_AttributeName.IP_Address;
	}

	// Get	IP_Address Element type
	public Enumer getIP_AddressType()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getIP_AddressType()");
        }

		return NodeInformationSubElementName.NodeID;
	}

	// Get	Site
	public String getSite()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getSite()");
        }

		// Same null rule as getFDN.
		if ( myNodeInformationElement.getNodeID_Element() == null ) {
			return null;
		}

		return myNodeInformationElement.getNodeID_Element().getSite();
	}

	// Get	Site Attribute name
	public Enumer getSiteName()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getSiteName()");
        }

		return NodeID_AttributeName.Site;
	}

	// Get	Site Element type
	public Enumer getSiteType()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getSiteType()");
        }

		return NodeInformationSubElementName.NodeID;
	}

	// Get	Version
	public String getVersion()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getVersion()");
        }

		// Read straight from the root, which always exists. For the Integer constructor this is
		// the decimal text of the number passed in.
		return myNodeInformationElement.getVersion();
	}

	// Get	Version Attribute name
	public Enumer getVersionName()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getVersionName()");
        }

		return NodeInformationAttributeName.Version;
	}

	// Get	Version Element type
	public Enumer getVersionType()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getVersionType()");
        }

		// The version is an attribute of the root element itself, not of a sub-element.
		return NodeInformationRootElementName.NodeInformation;
	}

	// Get	Revision Element type
	public Enumer getRevisionType()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getRevisionType()");
        }

		return NodeInformationSubElementName.BackupRestoreInfo;
	}

	// Get	Revision Attribute name
	public Enumer getRevisionName()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getRevisionName()");
        }

		return BackupRestoreInfoAttributeName.Revision;
	}

	// Get	Revision
	public String getRevision()
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getRevision()");
        }

		BackupRestoreInfoElement backupRestoreInfo =
			myNodeInformationElement.getBackupRestoreInfoElement();
		// A tree without BackupRestoreInfo is not an error here. It is logged at info level and
		// read as the oldest revision.
		if (backupRestoreInfo == null) {
			// Warn about the non-existence and return the oldest revision possible.
			Trace.info(getClass(), "getRevision ()",
					"Could not find any BackupRestore revision information in the backup CV." +
					"\n\tRevision '" + BackupRestoreRevisionAndIndex.getOldestBackupRestoreRevision() + "' will be used.");
			return BackupRestoreRevisionAndIndex.getOldestBackupRestoreRevision();
		}
		return backupRestoreInfo.getRevision();
	}

	// Get	Index Element type
	public Enumer getIndexType() {
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getIndexType()");
        }

		// Revision and index are attributes of the same BackupRestoreInfo element, so this returns
		// the same constant as getRevisionType.
		return getRevisionType();
	}

	// Get	Index Attribute name
	public Enumer getIndexName() {
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getIndexName()");
        }

		return BackupRestoreInfoAttributeName.Index;
	}

	// Get	Index
	public String getIndex() {
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getIndex()");
        }

		BackupRestoreInfoElement backupRestoreInfo =
			myNodeInformationElement.getBackupRestoreInfoElement();
		if (backupRestoreInfo == null) {
			// Warn about the non-existence and return the oldest index possible.
			Trace.info(getClass(), "getIndex ()",
					"Could not find any BackupRestore index information in the backup CV." +
					"\n\tIndex '" + BackupRestoreRevisionAndIndex.getOldestBackupRestoreIndex() + "' will be used.");
			// The oldest index is wrapped in an Integer and turned into its decimal text, so this
			// fallback has the same String type as the stored index.
			return new Integer(BackupRestoreRevisionAndIndex.getOldestBackupRestoreIndex()).toString();
		}
		return backupRestoreInfo.getIndex();
	}

	// Other
	// ======================================================================

	// Print NodeInformation to a printstream
	public void print (
			PrintStream aPrintStream
	) throws ValidateException
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream)",
					"aPrintStream: " + aPrintStream);
        }

		// Validation runs first, so an invalid tree throws ValidateException and nothing is
		// written to the stream.
		myNodeInformationElement.validate();
		myNodeInformationElement.print(aPrintStream);
	}

	// 	Validate NodeInformation
	public void validate()
	throws ValidateException
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "validate()");
        }

		// Same check that print runs, available without producing output.
		myNodeInformationElement.validate();
	}

	// private methods
	// =====================================================================

	private BackupRestoreInfoElement createBackupRestoreInfoElement ()
	throws ConfigurationVersionException
	{
		// Returns null for handler version "1". For any other version it returns a new element
		// filled with the current revision and index.
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "createBackupRestoreInfoElement()");
        }

    	BackupRestoreInfoElement returnElement = null;

		// Depends on the handler's current version. The directory constructor stores the chosen
		// file name in the same handler beforehand; whether that changes the version is not
		// visible here.
		if (BackupRestoreDataHandler.instance().currentVersionEqualTo("1")) {
    		// If the BackupRestore version is "1" then the NodeInformation CV should
			// not contain BackupRestoreInfo information.
    		return returnElement;
    	}

    	BackupRestoreInfoElement newBackupRestoreInfoElement =
    		new BackupRestoreInfoElement ();

    	try {
    	  // Revision and index come from static BackupRestoreRevisionAndIndex methods, not from
    	  // the parsed file, so the element reflects the running system.
    	  newBackupRestoreInfoElement.setBackupRestoreInformation(
    			  BackupRestoreRevisionAndIndex.getBackupRestoreRevision(),
				  BackupRestoreRevisionAndIndex.getBackupRestoreIndexString()
    	  );
    	} catch ( BackupRestoreRevisionAndIndexException e ) {
    		// The checked exception is wrapped so that callers handle only
    		// ConfigurationVersionException. Its text is kept through string concatenation.
    		throw new ConfigurationVersionException ("Class name: " + this.getClass().getName() +
    				"\n\tMethod: createBackupRestoreInfoElement()" +
    				"\n\tFailed to create the BackupRestoreInfo element." +
    				"\n\tBackupRestoreRevisionAndIndexException caught: " + e
    		);
    	}

		return newBackupRestoreInfoElement;
	}

	/**
	 * Joins the directory and a file name with "/". For directory "/cv" it returns
	 * "/cv/nodeinformation2.xml" when that file exists, otherwise "/cv/nodeinformation.xml".
	 */
	private String getNodeInformationFilePath (
			String aFilePathToNodeInformationFileDir
	)
	{
		if (Trace.valid(getClass(), 20))
        {
			Trace.debug(getClass(), 20, "getNodeInformationFilePath(String aFilePathToNodeInformationFileDir)",
					"aFilePathToNodeInformationFileDir:" + aFilePathToNodeInformationFileDir);
        }

		// Prefer "nodeinformation2.xml"; fall back to "nodeinformation.xml" if it does not exist.
		String usedFileName = "nodeinformation2.xml";
    	String usedFileNamePath = aFilePathToNodeInformationFileDir +
			"/" + usedFileName;

    	File nodeInformationFile = new File ( usedFileNamePath );
    	// The fallback name is used without its own existence check. If it is missing too, the
    	// constructor's parse fails or yields no NodeInformation root, and either way ends in a
    	// ConfigurationVersionException.
    	if ( ! nodeInformationFile.exists() ) {
    		usedFileName = "nodeinformation.xml";
    		usedFileNamePath = aFilePathToNodeInformationFileDir +
    		"/" + usedFileName;
    	}

    	// Only the bare file name, without the directory, is stored in the shared handler
    	// singleton, and it is stored before any parsing happens.
    	BackupRestoreDataHandler.instance().setCurrentFileName(usedFileName);
    	return usedFileNamePath;
	}

}
