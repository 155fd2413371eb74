package se.elnolia.cello.configurationversion.file.ipnetworkdata.create;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.NodeIP_DataHandler;
import se.elnolia.cello.configurationversion.util.handler.NodeIP_DataHandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerInterface;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/** 
 *  Used for creating the IP network configuration file in the directory that is 
 *  specified when calling the method createFile( ..).
 */
public class IP_NetworkDataFileCreator {
	
	/** Default version when using the method createDom( ). */
	public static final String defaultVersion   = "3";
			
	/**
	 * Default constructor.
	 */
	public IP_NetworkDataFileCreator( ) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
				getClass(),
				20,
				"IP_NetworkDataFileCreator()");
		}
	}

	/**
	 * Builds up a DOM structure with the aVersion as input.
	 * Then prints out the contents in the DOM structure to a file in the directory specified
	 * with the input parameter aDirPath.
	 * This method should be used for <b>IP network configuration version 3</b>.
	 * 
	 * @param aVersion - The IP network configuration version. Valid value is "3".
	 * @param aDirPath - The absolute path to the directory where the IP network configuration
	 *                   file is to be created.
	 * @param anIsVersion3_Supported - If version 3 <code>anIsVersion3_Supported </code> 
	 *                                 have to have the value <code>true</code>. If 
	 *                                 <code>anIsVersion3_Supported </code> has the value 
	 *                                  <code>true</code> then the file is placed in the file 
	 *                                  DataHandler.
	 * @return             - CreateFileInformation object which contains the location of the file 
	 *                       and/or the file in a String format (if the creation of the file
	 *                       container the location of the file object).
	 *                       The boolean value specifyed with the input parameter 
	 *                       <code> anIsVersion3_Supported</code> dicide what data that the 
	 *                       CreateFileInformation object will contain.
	 * 
	 * @throws ConfigurationVersionException - If a ConfigurationVersionException
	 *                                         exception was caught in the
	 *                                         following call tree:
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getIP_Address()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getSubnetMask()
     *                                         <br>
	 *                                         - IP_NetworkDataFileCreator.getIsOaM_CableConfigured()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getBroadcastAddress()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getNodeNextHopIP_Address()
     *                                         <br>
     *                                         - NodeIP_DataHandler.getNodeInterfaceName()
	 */
	public CreateFileInformation createFile (String aVersion, 
		                                     String aDirPath, 
                                             boolean anIsVersion3_Supported )
	 throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
				getClass(),
				20,
				"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
				"aVersion: "+aVersion+"\n\taDirPath:"+aDirPath+
				"\n\tanIsVersion3_Supported: "+anIsVersion3_Supported);
		}
		// Delegates with anIsFileToBeCreated set to false. When anIsVersion3_Supported is true,
		// this means no file is written and only the text is returned.
		return createFile(aVersion, aDirPath, anIsVersion3_Supported, false);
	} // End of the method: createFile( String ..)
	
	/**
	 * Builds up a DOM structure with the aVersion as input.
	 * Then prints out the contents in the DOM structure to a file in the directory specified
	 * with the input parameter aDirPath.
	 * This method should be used for <b>IP network configuration version 3</b>
	 * <br>
	 * If version 3, aVersion should have the value "3", <code>anIsVersion3_Supported</code>
	 * should have the value true and <code>anIsFileToBeCreated</code> dicide if the file
	 * should be created.
	 * 
	 * @param aVersion - The IP network configuration version. Valid value is "3".
	 * @param aDirPath - The absolute path to the directory where the IP network configuration
	 *                   file is to be created.
	 * @param anIsVersion3_Supported - If version 3 <code>anIsVersion3_Supported </code> 
	 *                                 have to have the value <code>true</code>. If 
	 *                                 <code>anIsVersion3_Supported </code> has the value 
	 *                                  <code>true</code> then the file is placed in the file 
	 *                                  DataHandler.
	 * @param anIsFileToBeCreated    - If the IP_NetworkData.xml file shall be created.
	 *                                 <code>true</code> == create the file.
	 *                                 <code>false</code> == do not create the file.
	 * @return             - CreateFileInformation object which contains the location of the file 
	 *                       and/or the file in a String format (if the creation of the file
	 *                       container the location of the file object).
	 *                       The boolean value specifyed with the input parameter 
	 *                       <code> anIsVersion3_Supported</code> dicide what data that the 
	 *                       CreateFileInformation object will contain.
	 * 
	 * @throws ConfigurationVersionException - If a ConfigurationVersionException
	 *                                         exception was caught in the
	 *                                         following call tree:
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getIP_Address()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getSubnetMask()
     *                                         <br>
	 *                                         - IP_NetworkDataFileCreator.getIsOaM_CableConfigured()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getBroadcastAddress()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getNodeNextHopIP_Address()
     *                                         <br>
     *                                         - NodeIP_DataHandler.getNodeInterfaceName()
	 */
	public CreateFileInformation createFile (String aVersion, 
		                                     String aDirPath, 
                                             boolean anIsVersion3_Supported,
                                             boolean anIsFileToBeCreated )
	 throws ConfigurationVersionException {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
				getClass(),
				20,
				"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
				"aVersion: "+aVersion+"\n\taDirPath:"+aDirPath+
				"\n\tanIsVersion3_Supported: "+anIsVersion3_Supported);
		}

		// Declared outside the try so that the finally block can close whichever stream was
		// opened. It stays null if createDom throws before any stream exists.
		PrintStream out = null;

		try {
			

			// The DOM is built before any stream is opened. If reading the node data fails, no
			// file is created or truncated.
			IP_NetworkDataProxy proxy = createDom(aVersion);
			CreateFileInformation aFileHandler = null;
			
			// The text is kept in memory only when version 3 is supported and no file is asked
			// for. In every other combination a file is written, even when anIsFileToBeCreated is
			// false.
			if (anIsVersion3_Supported && (anIsFileToBeCreated == false)) {
				ByteArrayOutputStream theByteArrayOutputStream = new ByteArrayOutputStream();
				out = new PrintStream (theByteArrayOutputStream);
				proxy.print(out);
				// The file name is still recorded with the text so the caller knows which file the
				// content belongs to. toString() decodes the bytes with the platform default
				// charset, the same one the PrintStream used to encode them.
				aFileHandler = new CreateFileInformation(BackupRestoreDataHandler.instance().getCurrentFileName(), theByteArrayOutputStream.toString());
			}
			else {
				// The directory and file name are joined with no separator added, so aDirPath must
				// end with one. For example, "/c/cv/" plus a name "x.xml" gives "/c/cv/x.xml",
				// while "/c/cv" would give "/c/cvx.xml". An existing file of that name is
				// overwritten.
				File aFile     = new File (aDirPath+BackupRestoreDataHandler.instance().getCurrentFileName() );
				out = new PrintStream( new FileOutputStream(aFile) );

				// Writes the in memory DOM tree to the file.
				proxy.print(out);
				if (out.checkError()) {
					throw new ConfigurationVersionException("Failed to write the file: " + aFile.getAbsolutePath());
				}
				// Only the absolute path is returned in this branch; the content is not returned
				// as text.
				aFileHandler = new CreateFileInformation(aFile.getAbsolutePath());
			}
			return aFileHandler;
		}
		catch ( ConfigurationVersionException e ) {
			Trace.info(  
				getClass(), 
				"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
				"aVersion: "+aVersion+
				"\n\taDirPath: "+aDirPath+
				"\n\tanIsVersion3_Supported: "+anIsVersion3_Supported+
				"\n\tFailed to create the file: "+BackupRestoreDataHandler.instance().getCurrentFileName()+"."+
				"\n\tIt will not be possible to use this CV for backup/restore." );
			throw e;

		}
		catch ( Throwable e) {
			Trace.warning(
				getClass(),
				"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
				"aVersion: "+aVersion+
				"\n\taDirPath: "+aDirPath+
				"\n\tanIsVersion3_Supported: "+anIsVersion3_Supported+
				"\n\tThrowable caught."+
				"\n\tFailed to create the file: "+BackupRestoreDataHandler.instance().getCurrentFileName()+"."+
				"\n\tIt will not be possible to use this CV for backup/restore."+
				"Exception info: "+e);
			throw new ConfigurationVersionException(
				"Class name: "+getClass().getName()+
				"\n\tcreateFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)"+
				"\n\tThrowable caught."+
				"\n\tThrowable: "+e);
		}
		finally {
			// Closing also flushes buffered output and closes the underlying FileOutputStream. Any
			// failure during close is only traced, so it never replaces the result or the
			// exception already on its way out.
			if(out != null) {
				try {
					out.close();
				}
				catch (Throwable e) {
					Trace.error(
					getClass(),
					"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
					"aVersion: "+aVersion+
					"\n\taDirPath: "+aDirPath+
					"\n\tanIsVersion3_Supported: "+anIsVersion3_Supported+
					"\n\tAn error occured when trying to close the handle to the IP network configuration file. "+
					"\n\tThrowable data: "+e.toString(), e);
				}
			}

		} // End of the finally statement;
	} // End of the method: createFile( String ..)

	/**
	 * Builds up a DOM structure using {@link #defaultVersion defaultVersion}.
	 * 
	 * @return               - IP_NetworkDataProxy which contains the node IP
	 *                         network data.
	 * 
	 * @throws ConfigurationVersionException - If a ConfigurationVersionException
	 *                                         exception was caught in the
	 *                                         following call tree:
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getIP_Address()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getSubnetMask()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getNodeNextHopIP_Address()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getBroadcastAddress()
     *                                         <br>
     *                                         - NodeIP_DataHandler.getNodeInterfaceName()
     *                                         <br>
	 *                                         - IP_NetworkDataFileCreator.getIsOaM_CableConfigured()
	 */
	public IP_NetworkDataProxy createDom ( )
	 throws ConfigurationVersionException {
		// Uses defaultVersion, so the proxy is built for version 3.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
				getClass(),
				20,
				"createDom( )");
		}

		return createDom(defaultVersion);

	}
	
	/**
	 * Builds up a DOM structure with the version specified with the input
	 * parameter <code>aVersion</code>.
	 * <br>
	 * If version 3, the method has to be called with <code>aVersion</code> that has
	 * the value 3. 
	 *
	 * 
	 * @param aVersion       - The IP network configuration version. Valid values are
	 *                         3.
	 * 
	 * @return               - IP_NetworkDataProxy which contains the node IP
	 *                         network data.
	 * 
	 * @throws ConfigurationVersionException - If a ConfigurationVersionException
	 *                                         exception was caught in the
	 *                                         following call tree:
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getIP_Address()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getSubnetMask()
     *                                         <br>
	 *                                         - NodeIP_DataHandler.getNodeNextHopIP_Address()
     *                                         <br>
     *                                         - NodeIP_DataHandler.getBroadcastAddress()
     *                                         <br>
     *                                         - NodeIP_DataHandler.getNodeInterfaceName()
     *                                         <br>
	 *                                         - IP_NetworkDataFileCreator.getIsOaM_CableConfigured()
	 */
	public IP_NetworkDataProxy createDom (String aVersion)
	 throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
				getClass(),
				20,
				"createDom(String aVersion)",
				"aVersion: "+aVersion);
		}

		// All values are read from the handler before the proxy is created. A failure in any
		// getter therefore leaves no partially filled proxy behind.
		try {

			// Retrieves the IP data of the node.
			NodeIP_DataHandler nodeIP_DataHandler = new NodeIP_DataHandler( );
			String theIP_Address                  = nodeIP_DataHandler.getIP_Address();
			String theSubnetMask                  = nodeIP_DataHandler.getSubnetMask();
			String theNodeNextHopIP_Address       = nodeIP_DataHandler.getNodeNextHopIP_Address();
			String theBroadcastAddress            = nodeIP_DataHandler.getBroadcastAddress();
			String theNodeInterfaceName           = nodeIP_DataHandler.getNodeInterfaceName();
			String theNodeIpv6InterfaceName       = nodeIP_DataHandler.getNodeIpv6InterfaceName();
			String theNodeIpv6Address			  = nodeIP_DataHandler.getNodeIpv6Address();

			// Build up the DOM tree.
			IP_NetworkDataProxy proxy = new IP_NetworkDataProxy( new Integer (aVersion));
			proxy.setIP_Address             (theIP_Address);
			proxy.setSubnetMask             (theSubnetMask);
			// The OAM cable decision is made while the setters run, so a failure here is reported
			// after the node IP data has already been read successfully.
			proxy.setOaM_Cable              (getIsOaM_CableConfigured());
			proxy.setBroadcastAddress       (theBroadcastAddress);
			proxy.setNextHopIP_Address      (theNodeNextHopIP_Address);
			proxy.setNodeInterfaceName      (theNodeInterfaceName);
			proxy.setNodeIpv6Address	    (theNodeIpv6Address);
			proxy.setNodeIpv6InterfaceName  (theNodeIpv6InterfaceName);
			
			return proxy;
		}
		catch ( NodeIP_DataHandlerException e ) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(
					getClass(),
					22,
					"createDom(String aVersion)",
					"\n\taVersion: "+aVersion+
					"\n\tFailed to build up the DOM structure."+
					"\n\tNodeIP_DataHandlerException: "+e);
			}
			throw new ConfigurationVersionException(e.toString()); 
		} // End of the catch statement.
		catch ( ConfigurationVersionException e ) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(
					getClass(),
					22,
					"createDom(String aVersion)",
					"ConfigurationVersionException caught.\n\taVersion: "+aVersion+
					"\n\tFailed to build up the DOM structure."+
					"\n\tConfigurationVersionException info: "+e);
			}
			throw e; 
		} // End of the catch statement.
		catch ( Throwable e ) {
			Trace.error(
				getClass(), 
				"createDom(String aVersion)",
				"Throwable caught.",
				e);
			throw new ConfigurationVersionException(
				"Class name: "+getClass().getName()+
				"\n\tcreateDom(String aVersion)"+
				"\n\taVersion: "+aVersion+
				"\n\tFailed to build up the DOM structure."+
				"\n\tThrowable caught."+
				"\n\tThrowable: "+e+
				"\n\tThrowable data: "+e.toString());
		} // End of the catch statement.
	} // End of the method: createDom( String )

	/**
	 * Finds out if HostIpLink or OAM cable is used according to the following rules:
	 * <br>
	 * <br>
	 * If InterfaceName match in NodeSupportMo and ipHostLinkMo and there is no EthernetLinkMo
	 * configured (i.e the node is reconfigured from local to HostIpLink) then HostIpLink is used
	 * <br>
	 * If InterfaceName match in NodeSupportMo and EthernetLinkMo and there is no ipHostLinkMo 
	 * configured then OAM cable is used.
	 * <br>
	 * If InterfaceName match in NodeSupportMo and EthernetLinkMo and there is also a ipHostLinkMo 
	 * configured then OAM cable is used.
	 * <br>
	 * If InterfaceName match in NodeSupportMo and ipHostLinkMo and there also is a 
	 * EthernetLinkMo configured then HostIpLink is used.
	 * 
	 * @return true if OaM cable is configured, otherwise false.
	 * 
	 * @throws ConfigurationVersionException - IP_NetworkDataFileCreator can not find the
	 *                                         information specified in the description to
	 *                                         this method.
	 */
	private boolean getIsOaM_CableConfigured( )
	 throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
				getClass(),
				20,
				"getIsOaM_CableConfigured()");
		}

		try {

			// Get the MO handlers.
			IpMO_HandlerInterface nodeIP_MO_DataHandler = ServiceFinder.getIpMO_HandlerInterface();
			IpHostLinkMO_HandlerInterface theIpHostLinkMoHandler = ServiceFinder.getIpHostLinkMO_HandlerInterface();
			EthernetLinkMO_handlerInterface theEthernetLinkMoHandler = ServiceFinder.getEthernetLinkMO_handlerInterface();

			// return value
			boolean isOaMcable = false;

			// When both MOs exist, the node interface name decides the result.
			if (theEthernetLinkMoHandler.existsEthernetLinkMo() &&
					theIpHostLinkMoHandler.existsIpHostLinkMo()) {

				String theNodeInterfaceName           = nodeIP_MO_DataHandler.getNodeInterfaceName();
				String theEthernetLinkMO_InterfaceName = theEthernetLinkMoHandler.getInterfaceName();
				String theIpHostLinkInterfaceName     = theIpHostLinkMoHandler.getInterfaceName();

				if (Trace.valid(getClass(), 20)) {
					Trace.debug(
							getClass(),
							20,
							"getIsOaM_CableConfigured()",
							"theNodeInterfaceName: "+theNodeInterfaceName+
							"\n\ttheEthernetLinkMO_InterfaceName: "+theEthernetLinkMO_InterfaceName+
							"\n\ttheIpHostLinkInterfaceName: "+theIpHostLinkInterfaceName);
				}
				// When the node interface name is null, the method keeps its initial value and
				// returns false.
				if (theNodeInterfaceName != null) {
					// The EthernetLink name is compared first. If both link MOs carry the same
					// interface name, the OAM cable result wins.
					if (theNodeInterfaceName.equals(theEthernetLinkMO_InterfaceName)) {
						isOaMcable = true;
					}
					else if (theNodeInterfaceName.equals(theIpHostLinkInterfaceName)) {
						isOaMcable = false;
					}
					else {
						if (Trace.valid(getClass(), 20)) {
							Trace.debug(
									getClass(),
									20,
									"getIsOaM_CableConfigured()",
									"Unexpected.. The configured NodeInterfaceName should match any of the two values configured in\n\tthe EthernetLinkMo or IpHostLinkMo.\n\tAssuming that OaM cable is used.");
						}
					}
				}
			} else if (theEthernetLinkMoHandler.existsEthernetLinkMo() &&
					!theIpHostLinkMoHandler.existsIpHostLinkMo()) {
				isOaMcable=true;
			} else if (!theEthernetLinkMoHandler.existsEthernetLinkMo() &&
					theIpHostLinkMoHandler.existsIpHostLinkMo()) {
				isOaMcable=false;
			}


			if (Trace.valid(getClass(), 21)) {
				Trace.debug(
					getClass(),
					21,
					"getIsOaM_CableConfigured()",
					"RETURNS - "+isOaMcable);
			}
			return isOaMcable;

		}
		catch( ConfigurationVersionException e) {
			Trace.warning(  
				getClass(), 
				"getIsOaM_CableConfigured()",
				"ConfigurationVersionException caught."+
				"\n\tConfigurationVersionException info: "+e);
			throw e;
		}
		catch ( IpMO_HandlerException e) {
			throw new ConfigurationVersionException(e.toString());
		}
		catch ( IpHostLinkMO_HandlerException e) {
			throw new ConfigurationVersionException(e.toString());
		}
		catch ( Throwable e ) {
			Trace.error(
				getClass(), 
				"getIsOaM_CableConfigured()",
				"Throwable caught.",
				e);
			throw new ConfigurationVersionException(
				"Class name: "+getClass().getName()+
				"\n\tgetIsOaM_CableConfigured()"+
				"\n\tThrowable: "+e);
		} // End of the catch statement.
	} // End of the method: getIsOaM_CableConfigured()
} // End of the class: IP_NetworkDataFileCreator
