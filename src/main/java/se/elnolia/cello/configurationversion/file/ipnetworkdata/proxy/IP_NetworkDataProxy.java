package se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy;

import java.io.File;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.DefaultGatewayAttributeName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.DefaultGatewayElement;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressAttributeName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_AddressElement;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_NetworkConfigAttributeName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_NetworkConfigElement;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_NetworkConfigRootElementName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IP_NetworkConfigSubElementName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IPv6_AddressAttributeName;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.parser.IPv6_AddressElement;
import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The proxy is an interface to manage the File
 * ipnetworkconfig.xml
 *
 */
public class IP_NetworkDataProxy extends DomProxy {

	/** DOM parser IP configuration element */
	private IP_NetworkConfigElement myIP_NetworkConfigElement = null;


	/**
	 * This constructor is used to create proxy on reading case.
	 * @param aDirPathToIP_NetworkConfigFile
	 * @throws ConfigurationVersionException  XML data are parsed in a faulty way
	 */
	public IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile) 
														throws ConfigurationVersionException {
        // Each trace call is guarded by Trace.valid, so the message strings are built only when
        // level 20 tracing is on for this class.
        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        		"IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile",
        		"aDirPathToIP_NetworkConfigFile: " + aDirPathToIP_NetworkConfigFile);
        }

		// Create path to IP network config
		String theFilePathToIpNetworkConfigFile = getIpNetworkConfigFilePath(aDirPathToIP_NetworkConfigFile);

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        		"IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile)",
        		"Created the path to ipnetworkconfig file" +
        		"\n\ttheFilePathToIpNetworkConfigFile: " +
        		theFilePathToIpNetworkConfigFile);
        }

	    // Create parser and parse XML file to get the root element
		try {
			// Parse file
		   XML_RootElement aRootElement = XML_ParserFactory.instance().parseFile(
					theFilePathToIpNetworkConfigFile, true);

		   // The parser can return any XML_RootElement type, so the result is kept only when it is
		   // an IP_NetworkConfigElement. Any other root, including null, ends construction with an
		   // exception that names the file and the root type.
		   if (aRootElement instanceof IP_NetworkConfigElement) {
		      myIP_NetworkConfigElement = (IP_NetworkConfigElement) aRootElement;
		   } else {
		      // This placeholder is what the message shows when the parser returned null rather
		      // than an element of the wrong class.
		      String theRootElementType = "undefined";
		      if (aRootElement != null) {
		         theRootElementType = aRootElement.getClass().getName();
		      }

			  throw new ConfigurationVersionException("Illegal XML file type is parsed" +
					  								  "\n\tGiven XML file: " +
					                                  theFilePathToIpNetworkConfigFile +
					                                  "\n\tRoot element type: " +
					                                  theRootElementType);
		   }
		} catch (ConfigurationVersionException theException) {
			// Rethrowing here keeps the wrong-root message as it is, so the Throwable handler
			// below does not wrap it a second time.
			throw theException;
		} catch (Throwable theThrowable) {
			// Any other failure from parsing, such as an I/O, parse or runtime error, is traced
			// with its throwable and then turned into a ConfigurationVersionException. The new
			// exception carries the throwable only as its toString text inside the message.
			Trace.error(this.getClass(), 
						"IP_NetworkDataProxy(String aFilePathToIP_NetworkConfigFile)",
					    "Throwable caught." +
					    "\n\taFilePathToIP_NetworkConfigFile: " +
					    theFilePathToIpNetworkConfigFile,
				        theThrowable);
			// Callers get a single checked exception type for every parse failure, whatever went
			// wrong underneath.
			throw new ConfigurationVersionException("Class name: " + 
					getClass().getName() +
					"\n\tIP_NetworkDataProxy(String aFilePathToIP_NetworkConfigFile)" +
					"\n\tThrowable caught." +
					"\n\taFilePathToIP_NetworkConfigFile: " + 
					theFilePathToIpNetworkConfigFile +
					"\n\tThrowable data: " + theThrowable.toString());
		}
	} // end IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile)


	/**
	 * This constructor is used to create proxy on reading case.
	 * @param aDirPathToIP_NetworkConfigFile
	 * @param anIsFirstVersionToBeUsed
	 * @throws ConfigurationVersionException  XML data are parsed in a faulty way
	 */
	public IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile, boolean anIsFirstVersionToBeUsed) 
														throws ConfigurationVersionException {
        // This constructor differs from the one above only in how it picks the file path.
        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        		"IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile, boolean anIsFirstVersionToBeUsed",
        		"aDirPathToIP_NetworkConfigFile: " + aDirPathToIP_NetworkConfigFile +
        		"\n\tanIsFirstVersionToBeUsed: " + anIsFirstVersionToBeUsed);
        }


		// Create path to IP network config
		String theFilePathToIpNetworkConfigFile = new StringBuffer()
		                                          .append(aDirPathToIP_NetworkConfigFile)
		                                          .append("/")
		                                          .append("ipnetworkconfig.xml").toString();

		// When anIsFirstVersionToBeUsed is true, the plain ipnetworkconfig.xml path built above is
		// parsed even if ipnetworkconfig2.xml exists, and no file name is recorded in
		// BackupRestoreDataHandler. When it is false, the result is the same as the one-argument
		// constructor, including that recording.
		if (!anIsFirstVersionToBeUsed) {
			// Get the path to the file
			theFilePathToIpNetworkConfigFile =
						getIpNetworkConfigFilePath(aDirPathToIP_NetworkConfigFile);
		}

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        		"IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile, boolean anIsFirstVersionToBeUsed)",
        		"Created the path to ipnetoworkconfig file" +
        		"\n\ttheFilePathToIpNetworkConfigFile: " +
        		theFilePathToIpNetworkConfigFile);
        }


		// Create parser and parse XML file to get the root element
		try {
			// Parse file
		   XML_RootElement aRootElement = XML_ParserFactory.instance().parseFile(
					theFilePathToIpNetworkConfigFile, true);

		   // The root type check and error message here match the first constructor.
		   if (aRootElement instanceof IP_NetworkConfigElement) {
		      myIP_NetworkConfigElement = (IP_NetworkConfigElement) aRootElement;
		   } else {
		      String theRootElementType = "undefined";
		      if (aRootElement != null) {
		         theRootElementType = aRootElement.getClass().getName();
		      }

			  throw new ConfigurationVersionException("Illegal XML file type is parsed" +
					  								  "\n\tGiven XML file: " +
					                                  theFilePathToIpNetworkConfigFile +
					                                  "\n\tRoot element type: " +
					                                  theRootElementType);
		   }
		} catch (ConfigurationVersionException theException) {
			// As above, the specific wrong-root exception passes through unchanged.
			throw theException;
		} catch (Throwable theThrowable) {
			// Only the method label in the trace and the message differ from the first
			// constructor's handler.
			Trace.error(this.getClass(), 
						"IP_NetworkDataProxy(String aFilePathToIP_NetworkConfigFile, boolean anIsFirstVersionToBeUsed)",
					    "Throwable caught." +
					    "\n\taFilePathToIP_NetworkConfigFile: " +
					    theFilePathToIpNetworkConfigFile,
				        theThrowable);
			throw new ConfigurationVersionException("Class name: " + 
					getClass().getName() +
					"\n\tIP_NetworkDataProxy(String aFilePathToIP_NetworkConfigFile, boolean anIsFirstVersionToBeUsed)" +
					"\n\tThrowable caught." +
					"\n\taFilePathToIP_NetworkConfigFile: " + 
					theFilePathToIpNetworkConfigFile +
					"\n\tThrowable data: " + theThrowable.toString());
		}
	} // end IP_NetworkDataProxy(String aDirPathToIP_NetworkConfigFile, boolean anIsFirstVersionToBeUsed)



	/**
	 * This constructor is used to create proxy on writing case.
	 * @param aVersionValue
	 */
	public IP_NetworkDataProxy(Integer aVersionValue) {

		// This is the writing case: no file is read, and the root is built from scratch below.
		super();

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        		"IP_NetworkDataProxy(Integer aVersionValue)");
        }

		// The version is stored as a string attribute of the new root, for example 2 becomes "2".
		// A null aVersionValue throws NullPointerException before any root exists.
		myIP_NetworkConfigElement = new IP_NetworkConfigElement(aVersionValue.toString());
	} // end IP_NetworkDataProxy(Integer aVersionValue)


	/**
	 * @param aComment
	 */
	public void addCommentToIP_AddressElement(String aComment) {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "addCommentToIP_AddressElement(String aComment)",  
              "aComment: " + aComment);
        }

		// The IP address element is created on demand, so a comment can be attached even before
		// any IPv4 attribute has been set.
		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		// Comments go to the IP address sub-element, not to the root.
		myIP_NetworkConfigElement.getIP_AddressElement().addGeneralComment(aComment);
	} // end addCommentToIP_AddressElement(String aComment)


	/**
	 * @return String
	 */
	public String getIP_Address() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getIP_Address()");
        }

		// Null here means the IP address element is absent, which differs from an element that
		// exists with no address.
		if (myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			return myIP_NetworkConfigElement.getIP_AddressElement().getIP_Address();
		} else {
			return null;
		}
	} // end getIP_Address()


	/**
	 * @return String
	 */
	public String getNodeInterfaceName() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getNodeInterfaceName()");
        }

		// This uses the same absent-element rule as getIP_Address, because the interface name
		// lives in the same IP address element.
		if (myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			return myIP_NetworkConfigElement.getIP_AddressElement().getNodeInterfaceName();
		} else {
			return null;
		}
	} // end getNodeInterfaceName()
	
	/**
	 * @return String
	 */
	public String getNodeIpv6InterfaceName() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getNodeIpv6InterfaceName()");
        }

		// IPv6 data sits in its own IPv6 address element, so its absence is checked separately
		// from the IPv4 element.
		if (myIP_NetworkConfigElement.getIPv6_AddressElement() != null) {
			return myIP_NetworkConfigElement.getIPv6_AddressElement().getNodeIpv6InterfaceName();
		} else {
			return null;
		}
	} // end getNodeIpv6InterfaceName()

	
	/**
	 * @return String
	 */
	public String getIPv6_Address() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getIPv6_Address()");
        }

		// Returns null when no IPv6 address element exists.
		if (myIP_NetworkConfigElement.getIPv6_AddressElement() != null) {
			return myIP_NetworkConfigElement.getIPv6_AddressElement().getIPv6_Address();
		} else {
			return null;
		}
	} // end getIPv6_Address()
	
	/**
	 * @return IP_AddressAttributeName
	 */
	public Enumer getIP_AddressName() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getIP_AddressName()");
        }

		// This returns the attribute key, not its value. The matching getIP_AddressType names the
		// element that holds the attribute.
		return IP_AddressAttributeName.IP_Address;
	} // end getIP_AddressName()

	
	/**
	 * @return IPv6_AddressAttributeName
	 */
	public Enumer getIPv6_AddressName() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getIPv6_AddressName()");
        }

		// This is the IPv6 attribute key, paired with getIPv6_AddressType.
		return IPv6_AddressAttributeName.IPv6_Address;
	} // end getIPv6_AddressName()


	/**
	 * @return Enumer
	 */
	public Enumer getIP_AddressType() {

		// This names the sub-element that holds the IPv4 address attribute.
		return IP_NetworkConfigSubElementName.IP_Address;
	} // end getIP_AddressType() 
	
	/**
	 * @return Enumer
	 */
	public Enumer getIPv6_AddressType() {

		// This names the sub-element that holds the IPv6 address attribute.
		return IP_NetworkConfigSubElementName.IPv6_Address;
	} // end getIPv6_AddressType() 
	
	
	
	/**
	 * @return Enumer
	 */
	public Enumer getNodeIpv6InterfaceNameType() {

		// The IPv6 interface name is an attribute of the IPv6 address element, so its type is the
		// same constant getIPv6_AddressType returns.
		return IP_NetworkConfigSubElementName.IPv6_Address;
	} // end getNodeIpv6InterfaceNameType() 

	/**
	 * @return String
	 */
	public String getOaM_Cable() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getOaM_Cable()");
        }

		// The result has three cases. With no IP address element it returns null. If the element
		// exists but has no OaM_Cable attribute, it returns "yes". Otherwise it returns the stored
		// text unchanged, for example "no".
		if (myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			if (myIP_NetworkConfigElement.getIP_AddressElement().getOaM_Cable() != null)
				return myIP_NetworkConfigElement.getIP_AddressElement().getOaM_Cable();
			else
				return "yes";
		} else {
			return null;
		}
	} // end getOaM_Cable()

	/**
	 * @return String
	 */
	public String getBroadcastAddress() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getBroadcastAddress()");
        }

		// Returns null when the IP address element is absent.
		if (myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			return myIP_NetworkConfigElement.getIP_AddressElement().getBroadcastAddress();
		} else {
			return null;
		}
	} // end getBroadcastAddress()

	/**
	 * @return Enumer
	 */
	public Enumer getOaM_CableName() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getIP_AddressName()");
        }

		// Returns the OaM_Cable attribute key of the IP address element.
		return IP_AddressAttributeName.OaM_Cable;
	} // end getOaM_CableName()
	

	/**
	 * @return Enumer
	 */
	public Enumer getOaM_CableType() {

        // OaM_Cable, the broadcast address, the node interface name and the subnet mask are all
        // attributes of the IP address element, so their *Type methods return the same constant.
        return IP_NetworkConfigSubElementName.IP_Address;
	} // end getOaM_CableType() 
	
	/**
	 * @return Enumer
	 */
	public Enumer getBroadcastAddressType() {

        return IP_NetworkConfigSubElementName.IP_Address;
	} // end getBroadcastAddressType() 
	
	/**
	 * @return Enumer
	 */
	public Enumer getNodeInterfaceNameType() {

        return IP_NetworkConfigSubElementName.IP_Address;
	} // end getNodeInterfaceNameType() 

	/**
	 * @return String
	 */
	public String getNextHopIP_Address() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getNextHopIP_Address()");
        }

		// Next-hop data comes from the default gateway element, and an absent element yields null.
		if (myIP_NetworkConfigElement.getDefaultGatewayElement() != null) {
			return myIP_NetworkConfigElement.getDefaultGatewayElement().getNextHopIP_Address();
		} else {
			return null;
		}
	} // end getNextHopIP_Address()

	/**
	 * @return Enumer
	 */
	public Enumer getNextHopIP_AddressName() {
        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getNextHopIP_AddressName()");
        }

		// This is the attribute key for the next hop, paired with getNextHopIP_AddressType.
		return DefaultGatewayAttributeName.NextHopIP_Address;
	} // end getNextHopIP_AddressName()
	
	/**
	 * @return Enumer
	 */
	public Enumer getBroadcastAddressName() {
        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getBroadcastAddressName()");
        }

		// Returns the broadcast address attribute key of the IP address element.
		return IP_AddressAttributeName.BroadcastAddress;
	} // end getBroadcastAddressName()
	
	/**
	 * @return Enumer
	 */
	public Enumer getNodeInterfaceNameValue() {
        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getNodeInterfaceNameValue()");
        }

		// This returns the NodeInterfaceName attribute key, not the interface name stored in the
		// document.
		return IP_AddressAttributeName.NodeInterfaceName;
	} // end getNodeInterfaceNameValue()
	

	/**
	 * @return Enumer
	 */
	public Enumer getNodeIpv6InterfaceNameValue() {
        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getNodeIpv6InterfaceNameValue()");
        }

		// Returns the IPv6 interface name attribute key, which belongs to the IPv6 address
		// element.
		return IPv6_AddressAttributeName.NodeIpv6InterfaceName;
	}
	
	/**
	 * @return Enumer
	 */
	public Enumer getNextHopIP_AddressType() {

		// The next-hop attribute lives in the default gateway element, not in the IP address
		// element.
		return IP_NetworkConfigSubElementName.DefaultGateway;
	} // end getNextHopIP_AddressType() 
	
	/**
	 * @return String
	 */
	public String getSubnetMask() {

        if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getSubnetMask()");
        }

		// Returns null when the IP address element is absent.
		if (myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			return myIP_NetworkConfigElement.getIP_AddressElement().getSubnetMask();
		} else {
			return null;
		}
	} // end getSubnetMask()

	/**
	 * @return Enumer
	 */
	public Enumer getSubnetMaskName() {

        // Returns the SubnetMask attribute key of the IP address element.
        return IP_AddressAttributeName.SubnetMask;
	} // end getSubnetMaskName()
	

	/**
	 * @return Enumer
	 */
	public Enumer getSubnetMaskType() {

        return IP_NetworkConfigSubElementName.IP_Address;
	} // end getSubnetMaskType() 
	
	
	

	/**
	 * @return String
	 */
	public String getVersion() {

    	// The traced text calls getVersion on the root, so the root must be set even when only
    	// tracing is on.
    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "getVersion()" + myIP_NetworkConfigElement.getVersion());
        }

		// The version is an attribute of the root itself, so no sub-element check is needed.
		return myIP_NetworkConfigElement.getVersion();
	} // end getVersion()


	/**
	 * @return Enumer
	 */
	public Enumer getVersionName() {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getVersionName()");
        }

		return IP_NetworkConfigAttributeName.Version;
	} // end getVersionName()


	/**
	 * @return Enumer
	 */
	public Enumer getVersionType() {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "getVersionType()");
        }

		// The version attribute sits on the root element, so its type is the root element name
		// rather than a sub-element name.
		return IP_NetworkConfigRootElementName.IP_NetworkConfig;
	} // end getVersionType()

	/**
	 * @return boolean
	 */
	public boolean isOaM_CableConfigured() {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20, "isOaM_CableConfigured()");
        }

		// This agrees with getOaM_Cable's default. The result is true when the IP address element
		// is absent, when the attribute is absent, or when the value is exactly "yes". Any other
		// text, such as "no" or "Yes", gives false.
		if (myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			if (myIP_NetworkConfigElement.getIP_AddressElement().getOaM_Cable() != null) {
				if ("yes".equals(myIP_NetworkConfigElement.getIP_AddressElement().getOaM_Cable())) {
					return true;
				} else {
					return false;
				}
			} else
				return true;
		} else {
			return true;
		}
	} // end isOaM_CableConfigured()

	/**
	 * @param aPrintStream
	 * @throws ValidateException  Validation is not ok
	 */
	public void print(PrintStream aPrintStream) throws ValidateException {
	
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
				"print(PrintStream aPrintStream)",
				"aPrintStream: " + aPrintStream);
		}
		
		// Validation runs first, so a ValidateException stops the method before anything is
		// written to aPrintStream.
		myIP_NetworkConfigElement.validate();
		myIP_NetworkConfigElement.print(aPrintStream);
	} // end print(PrintStream aPrintStream)

	
	/**
	 * @param anIP_Address
	 */
	public void setIP_Address(String anIP_Address) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setIP_Address(String anIP_Address)",  
              "anIP_Address: " + anIP_Address);
        }

		// Like the other IPv4 setters, this creates the IP address element on first use and then
		// sets the attribute on it.
		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		myIP_NetworkConfigElement.getIP_AddressElement().setIP_Address(anIP_Address);
	} // end setIP_Address(String anIP_Address)
	
	/**
	 * @param anNodeIpv6Address
	 */
	public void setNodeIpv6Address(String anNodeIpv6Address) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setNodeIpv6Address(String anIP_Address)",  
              "anNodeIpv6Address: " + anNodeIpv6Address);
        }

		// The IPv6 address element is created on demand, separately from the IPv4 element.
		if (myIP_NetworkConfigElement.getIPv6_AddressElement() == null) {
			myIP_NetworkConfigElement.setIPv6_AddressElement(new IPv6_AddressElement());
		}

		// The IPv6 address is stored as given.
		myIP_NetworkConfigElement.getIPv6_AddressElement().setIPv6_Address(anNodeIpv6Address);
	} // end setNodeIpv6Address(String anNodeIpv6Address)
	
	
	/**
	 * @param aNextHopIP_Address
	 */
	public void setNextHopIP_Address(String aNextHopIP_Address) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setNextHopIP_Address(String aNextHopIP_Address)",  
              "aNextHopIP_Address: " + aNextHopIP_Address);
        }

		// A null next hop removes the whole default gateway element, so getNextHopIP_Address then
		// returns null. The other setters instead pass null through to the attribute.
		if (aNextHopIP_Address == null) {
			myIP_NetworkConfigElement.setDefaultGatewayElement(null);
		} else {
			// The gateway element is created only when it is missing, and both branches end by
			// setting the same attribute.
			if (myIP_NetworkConfigElement.getDefaultGatewayElement() == null) {
				myIP_NetworkConfigElement.setDefaultGatewayElement(
									new DefaultGatewayElement());
		
				myIP_NetworkConfigElement.getDefaultGatewayElement()
									.setNextHopIP_Address(aNextHopIP_Address);
			} else {
				myIP_NetworkConfigElement.getDefaultGatewayElement()
									.setNextHopIP_Address(aNextHopIP_Address);
			}
		}
	} // end setNextHopIP_Address(String aNextHopIP_Address)


	/**
	 * @param anOaM_Cable
	 */
	public void setOaM_Cable(String anOaM_Cable) {
		
    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setOaM_Cable(String anOaM_Cable)",  
              "anOaM_Cable: " + anOaM_Cable);
        }

		// The string is stored as given, with no mapping. isOaM_CableConfigured treats only the
		// exact text "yes" as true.
		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		myIP_NetworkConfigElement.getIP_AddressElement().setOaM_Cable(anOaM_Cable);
	} // end setOaM_Cable(String anOaM_Cable)


	/**
	 * @param anOaM_Cable
	 */
	public void setOaM_Cable(boolean anOaM_Cable) {
		
    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setOaM_Cable(boolean anOaM_Cable)",  
              "anOaM_Cable: " + anOaM_Cable);
        }

		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		// The boolean is mapped to the strings the getters expect: true becomes "yes" and false
		// becomes "no".
		String theOaM_Cable = "no";
		if (anOaM_Cable)
			theOaM_Cable = "yes";
		
		myIP_NetworkConfigElement.getIP_AddressElement().setOaM_Cable(theOaM_Cable);
	} // end setOaM_Cable(boolean anOaM_Cable)

	
	/**
	 * @param aSubnetMask
	 */
	public void setSubnetMask(String aSubnetMask) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setSubnetMask(String aSubnetMask)",  
              "aSubnetMask: " + aSubnetMask);
        }

		// The subnet mask is stored on the IP address element, which is created if needed.
		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		myIP_NetworkConfigElement.getIP_AddressElement().setSubnetMask(aSubnetMask);
	} // end setSubnetMask(String aSubnetMask)

	
	
	/**
	 * @param aBroadcastAddress
	 */
	public void setBroadcastAddress(String aBroadcastAddress) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setBroadcastAddress(String aBroadcastAddress)",  
              "aBroadcastAddress: " + aBroadcastAddress);
        }

		// The broadcast address goes on the same IP address element, which is created if needed.
		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		myIP_NetworkConfigElement.getIP_AddressElement().setBroadcastAddress(aBroadcastAddress);
	} // end setBroadcastAddress(String aBroadcastAddress)
	
	/**
	 * @param aNodeInterfaceName
	 */
	public void setNodeInterfaceName(String aNodeInterfaceName) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setNodeInterfacename(String aNodeInterfaceName)",  
              "aNodeInterfaceName: " + aNodeInterfaceName);
        }

		// The node interface name is an IPv4 element attribute, so it creates the IP address
		// element if needed.
		if (myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}

		myIP_NetworkConfigElement.getIP_AddressElement().setNodeInterfaceName(aNodeInterfaceName);
	} // end setNodeInterfaceName(String aNodeInterfaceName)
	
	/**
	 * @param aNodeIpv6InterfaceName
	 */
	public void setNodeIpv6InterfaceName(String aNodeIpv6InterfaceName) {

    	if (Trace.valid(this.getClass(), 20)) {
        	Trace.debug(this.getClass(), 20,
        	  "setNodeInterfacename(String aNodeInterfaceName)",  
              "aNodeIpv6InterfaceName: " + aNodeIpv6InterfaceName);
        }

		// The IPv6 interface name creates and uses the IPv6 address element, not the IPv4 one.
		if (myIP_NetworkConfigElement.getIPv6_AddressElement() == null) {
			myIP_NetworkConfigElement.setIPv6_AddressElement(new IPv6_AddressElement());
		}

		myIP_NetworkConfigElement.getIPv6_AddressElement().setNodeIpv6InterfaceName(aNodeIpv6InterfaceName);
	} // end setNodeIpv6InterfaceName(String aNodeIpv6InterfaceName)


	/**
	 * @throws ValidateException  Validation is not ok
	 */
	public void validate() throws ValidateException {
	
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validate()");
		}
		
		// This checks the root without printing it. It is the same check print runs first.
		myIP_NetworkConfigElement.validate();
	} // end validate()



	/**
	 * Get full path name to ipnetworkconfig.xml or ipnetworkconfig2.xml
	 * @param aDirPathToIpNetworkConfigFile
	 * @return String
	 */
	private String getIpNetworkConfigFilePath(final String aDirPathToIpNetworkConfigFile) {

        // Entry is traced at level 22 and the chosen result at level 21.
        if (Trace.valid(this.getClass(), 22)) {
        	Trace.debug(this.getClass(), 22,
        	  "getIpNetworkConfigFilePath(String aDirPathToIpNetworkConfigFile)",
              "aDirPathToIpNetworkConfigFile: " + aDirPathToIpNetworkConfigFile);
        }


		// Get full path name to version ipnetworkconfig2.xml
		final String theFileNameVersion2 = new StringBuffer()
		                                   .append(aDirPathToIpNetworkConfigFile)
		                                   .append("/")
		                                   .append("ipnetworkconfig2.xml")
		                                   .toString();

		// File.exists is also true for a directory of that name, and it is false when the file is
		// missing.
		final File theFileFileVersion2 = new File(theFileNameVersion2);

		if (theFileFileVersion2.exists()) {
			// The chosen name is recorded in the shared BackupRestoreDataHandler before returning.
			// Both branches record a name, so any call to this method replaces an earlier recorded
			// value.
			BackupRestoreDataHandler.instance().setCurrentFileName("ipnetworkconfig2.xml");
	        if (Trace.valid(this.getClass(), 21)) {
	        	Trace.debug(this.getClass(), 21,
	        	  "getIpNetworkConfigFilePath(String aDirPathToIpNetworkConfigFile)",
	              "RETURNS - " + theFileNameVersion2);
	        }

			return theFileNameVersion2;
		}

		// The fallback name is recorded even when ipnetworkconfig.xml does not exist either. In
		// that case the constructor's parse fails and is reported as a
		// ConfigurationVersionException.
		BackupRestoreDataHandler.instance().setCurrentFileName("ipnetworkconfig.xml");
		// Get full path name to version ipnetworkconfig.xml as default
		final String theFileNameVersion1 = new StringBuffer()
		                                   .append(aDirPathToIpNetworkConfigFile)
		                                   .append("/")
		                                   .append("ipnetworkconfig.xml")
		                                   .toString();

        if (Trace.valid(this.getClass(), 21)) {
        	Trace.debug(this.getClass(), 21,
        	  "getIpNetworkConfigFilePath(String aDirPathToIpNetworkConfigFile)",
              "RETURNS - " + theFileNameVersion1);
        }

		// The fallback path is built the same way as the default path in the two-argument
		// constructor.
		return theFileNameVersion1;
	} // end getIpNetworkConfigFilePath(String aDirPathToIpNetworkConfigFile)
	
	

} //end class IP_NetworkDataProxy
