/*
 * Compares IP network data stored in a backup directory with master data produced by
 * IP_NetworkDataFileCreator, and reports the differences. getIP_DifferenceInfo opens a DOM proxy
 * for each side and passes nine attribute pairs through compareData: version, O&M cable, IP
 * address, subnet mask, next hop, broadcast address, interface name, IPv6 address and IPv6
 * interface name. compareData sorts each pair into one of the four lists of a single
 * IP_InfoDiffInformation, which is created once, threaded through every call and returned to the
 * caller. Failures reach the caller as VerifyException, except UnexpectedXML_FileContentException,
 * which passes through unchanged.
 */
package se.elnolia.cello.configurationversion.verify.ip;

import se.elnolia.cello.configurationversion.file.ipnetworkdata.create.IP_NetworkDataFileCreator;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.verify.base.DiffResult;
import se.elnolia.cello.configurationversion.verify.base.Differ;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Verify IP data in the backup files.
 */
public class IP_Verifier {
	
  
	/**
	 * Default constructor.
	 */
  public IP_Verifier() {    
  	// The level check comes first so the debug message is only built when level 20 tracing is
  	// enabled.
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "IP_Verifier(String aPathToRestoreFiles)");
  	}
  }
  
  
  /**
   * Will return a IP_InfoDiffInformation object containing details about the differences between master data and backup file data. <br>
   * @param aPathToRestoreDir, path to the backup directory e.g. 3/backup.
   * <br>
   * @return a IP_InfoDiffInformation object
   * <br>
   * @throws VerifyException
   */
  public IP_InfoDiffInformation getIP_DifferenceInfo (String aPathToRestoreDir) 
  throws VerifyException, UnexpectedXML_FileContentException { 
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "getIP_DifferenceInfo(String aPathToRestoreDir)", 
                "aPathToRestoreDir: " + aPathToRestoreDir);
  	}
    // Everything below runs inside one try, so a failure in either proxy or in any comparison ends
    // the whole verification; no partial IP_InfoDiffInformation is returned.
    try {
    	// get DOM proxy to master data XML file
      IP_NetworkDataProxy ipNetworkDataProxy_FromMaster = (new IP_NetworkDataFileCreator()).createDom();
      
      // Only the master version is read ahead of time; the other master values are read inline as
      // arguments to compareData below.
      String version_FromMaster = ipNetworkDataProxy_FromMaster.getVersion();
      
      // get DOM proxy to backup data, XML file
      IP_NetworkDataProxy ipNetworkDataProxy_FromRestore = 
        BackupRestoreDomProxyFactory.getInstance().getIP_NetworkDataProxy(aPathToRestoreDir);
      
      // create a object to collect all difference 
      IP_InfoDiffInformation ip_InfoDiffInformation  = new IP_InfoDiffInformation();
      
      // compare backup IP info with master data, collecting the result in ip_InfoDiffInformation
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getVersionType(),
                           ipNetworkDataProxy_FromRestore.getVersionName(),
                           ipNetworkDataProxy_FromRestore.getVersion(),
                           version_FromMaster);  
      
      // Argument order matters here: the backup value fills compareData's master slot and the
      // master-file value fills its compared slot. Type and name always come from the backup
      // proxy. Swapping the last two arguments would move entries between notPresentInNode and
      // notPresentInCV.
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getOaM_CableType(),
                           ipNetworkDataProxy_FromRestore.getOaM_CableName(),
                           ipNetworkDataProxy_FromRestore.getOaM_Cable(),
                           ipNetworkDataProxy_FromMaster.getOaM_Cable());    
                        
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getIP_AddressType(),
                           ipNetworkDataProxy_FromRestore.getIP_AddressName(),
                           ipNetworkDataProxy_FromRestore.getIP_Address(),
                           ipNetworkDataProxy_FromMaster.getIP_Address()); 
      
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getSubnetMaskType(),
                           ipNetworkDataProxy_FromRestore.getSubnetMaskName(),
                           ipNetworkDataProxy_FromRestore.getSubnetMask(),
                           ipNetworkDataProxy_FromMaster.getSubnetMask()); 
      
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getNextHopIP_AddressType(),
                           ipNetworkDataProxy_FromRestore.getNextHopIP_AddressName(),
                           ipNetworkDataProxy_FromRestore.getNextHopIP_Address(),
                           ipNetworkDataProxy_FromMaster.getNextHopIP_Address());
      
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getBroadcastAddressType(),
                           ipNetworkDataProxy_FromRestore.getBroadcastAddressName(),
                           ipNetworkDataProxy_FromRestore.getBroadcastAddress(),
                           ipNetworkDataProxy_FromMaster.getBroadcastAddress()); 
      
      // The second argument uses getNodeInterfaceNameValue rather than a ...Name getter, unlike
      // the neighbouring calls; it still fills the attribute-name slot.
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getNodeInterfaceNameType(),
                           ipNetworkDataProxy_FromRestore.getNodeInterfaceNameValue(),
                           ipNetworkDataProxy_FromRestore.getNodeInterfaceName(),
                           ipNetworkDataProxy_FromMaster.getNodeInterfaceName());
                        
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getIPv6_AddressType(),
                           ipNetworkDataProxy_FromRestore.getIPv6_AddressName(),
                           ipNetworkDataProxy_FromRestore.getIPv6_Address(),
                           ipNetworkDataProxy_FromMaster.getIPv6_Address());
      
      ip_InfoDiffInformation = 
        compareData ( ip_InfoDiffInformation,
                           ipNetworkDataProxy_FromRestore.getNodeIpv6InterfaceNameType(),
                           ipNetworkDataProxy_FromRestore.getNodeIpv6InterfaceNameValue(),
                           ipNetworkDataProxy_FromRestore.getNodeIpv6InterfaceName(),
                           ipNetworkDataProxy_FromMaster.getNodeIpv6InterfaceName());  
       
      // compareData adds to and returns the same object it is given, so every reassignment above
      // keeps pointing at the one accumulator created earlier.
      return ip_InfoDiffInformation;
    } 
    catch ( UnexpectedXML_FileContentException e) {
      // Caught before the generic clauses so the declared exception reaches the caller as is,
      // instead of being wrapped in a VerifyException by the Throwable clause.
      throw e; 
    } 
    catch ( ConfigurationVersionException e) {
      // Only the text of the ConfigurationVersionException is kept; its stack trace is not chained
      // into the new exception.
      throw new VerifyException( e.toString() );
    } 
    catch (Throwable e) {
    	// Any other failure, including runtime exceptions and errors, is logged with its stack
    	// trace before being turned into a VerifyException.
    	Trace.error(getClass(), "getIP_DifferenceInfo(String aPathToRestoreDir)",
                "Throwable caught." , e);
      VerifyException verifyException = 
        new VerifyException("Class name: " + getClass().getName() +
            "\n\tgetIP_DifferenceInfo(String aPathToRestoreDir)" +
            "\n\tThrowable caught." +
            "\n\tThrowable: " + e +
            "\n\tThrowable data: " + e.toString());
      throw verifyException;
    }
  }
  
  
  /*******************************************************************************************************************************************
   * 
   * internal support methods
   * 
   *********************************************************************************************************************************************/

  private IP_InfoDiffInformation compareData (IP_InfoDiffInformation anIP_InfoDiffInformation, Enumer aType, Enumer anAttributeName, String aMasterValue, String aComparedValue ) {
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "compareData ( IP_InfoDiffInformation anIP_InfoDiffInformation, String aMasterValue, String aNodeValue )" , 
                 "anIP_InfoDiffInformation: " + anIP_InfoDiffInformation +
                 "\n\taType: " + aType +
                 "\n\tanAttributeName: " + anAttributeName +
                 "\n\taCV_Value: " + aMasterValue + 
                 "\n\taNodeValue: " + aComparedValue);
  	}
    // The five DiffResult branches below each file the pair into exactly one list; an unrecognised
    // result files it nowhere.
    DiffResult theDiffResult = 
      Differ.diff(aMasterValue, aComparedValue);
    
    if (theDiffResult.equals(DiffResult.Matching)) {
      // Only the first value is stored, because on a match both values are treated as the same.
      anIP_InfoDiffInformation.addMatching( 
                    new MasterIP_Info(aType, anAttributeName, aMasterValue) );
    } else if (theDiffResult.equals(DiffResult.NotMatching)) {
      // The only branch that keeps both values, using ComparedIP_Info so the caller can show each
      // side.
      anIP_InfoDiffInformation.addNotMatching (
                new ComparedIP_Info( aType, anAttributeName, aMasterValue, aComparedValue) );     
    } else if (theDiffResult.equals(DiffResult.NotPresentInCompared)) {  
      // When the second value is missing, the entry goes to notPresentInNode and holds the first
      // value.
      anIP_InfoDiffInformation.addNotPresentInNode(
                      new MasterIP_Info(aType, anAttributeName, aMasterValue) );  
    } else if (theDiffResult.equals(DiffResult.NotPresentInMaster)) {  
      // When the first value is missing, the entry goes to notPresentInCV and stores the second
      // value in the master slot, since the first is absent.
      anIP_InfoDiffInformation.addNotPresentInCV(
    		  											new MasterIP_Info(aType, anAttributeName, aComparedValue) );      
    } else if (theDiffResult.equals(DiffResult.Discard)) { 
         // A Discard result counts as matching, so such an attribute never shows up as a
         // difference.
         anIP_InfoDiffInformation.addMatching( 
                                      new MasterIP_Info(aType, anAttributeName, aMasterValue) );   
    } else { 
      // programming/design error
      Trace.warning(getClass(), "compareData(IP_InfoDiffInformation anIP_InfoDiffInformation, String aMasterValue, String aComparedValue )",
                 "Unexpected result from diff.\n\tanIP_InfoDiffInformation: " + anIP_InfoDiffInformation +
                 "\n\taType: " + aType +
                 "\n\tanAttributeName: " + anAttributeName +
                 "\n\taCV_Value: " + aMasterValue + 
                 "\n\taNodeValue: " + aComparedValue + 
                 "theDiffResult: " + theDiffResult);
    }  
    // After the warning branch, the pair appears in none of the four lists, so an unexpected diff
    // result silently drops that attribute from the report.
    return anIP_InfoDiffInformation;
  }
}
