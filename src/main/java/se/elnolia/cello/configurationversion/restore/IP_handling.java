package se.elnolia.cello.configurationversion.restore;

import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxy;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxyLookup;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.NodeIP_DataHandler;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Sets the IP data and the routing table at restore.
 * 
 */
public class IP_handling {
	
	/**
	 * Sets the IP data and the routing table entry at restore
	 * 
	 * @param aRestoreCV_FilePath The path with the restore file directory
	 * @param aCompareToFirstVersion Passed on to the IP data handlers
	 * @return true If IP data has been configured
	 * @throws RestoreException If unsuccessful 
	 */
	public boolean setIP_AddressData(String aRestoreCV_FilePath, boolean aCompareToFirstVersion) throws RestoreException{
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setIP_AddressData(String aRestoreCV_FilePath, boolean aCompareToFirstVersion)",
					"aRestoreCV_FilePath: " + aRestoreCV_FilePath +
					"\n\taCompareToFirstVersion: " + aCompareToFirstVersion);
		}

		try {
			//Fetch the restore IP data to get information on if OaM cable was configured or not
			IP_NetworkDataProxy ipNetworkDataProxy = IP_NetworkDataProxyLookup.getIP_NetworkDataProxy(aRestoreCV_FilePath, aCompareToFirstVersion);
			// The OaM cable flag is read from the restore data and compared with the node's own
			// flag below.
			boolean oamCableConfigured = ipNetworkDataProxy.isOaM_CableConfigured();

			IpMO_HandlerInterface ipMO_HandlerInterface = ServiceFinder.getIpMO_HandlerInterface();
			
			//Only if the OaM cable is configured both on the node and in the restore data:
			//first set the IP data and after that the routing table entry data.
			if(ipMO_HandlerInterface.getIsOaM_CableConfigured() && oamCableConfigured){
				if(Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "setIP_AddressData(String aRestoreCV_FilePath)",
							"The node was configured with OaM Cable and the backup CV was made with configured OaM cable.\n\t" +
							"Setting the IP address and after that the routing table entry is edited, if required.");
				}

				// Both setters always run, since each one is called before the results are
				// combined, so routing is still attempted when setting the IP address changed
				// nothing.
				boolean ipAddressDataHasBeenSet = ServiceFinder.getEthernetLinkMO_handlerInterface().setIP_AddressData(aRestoreCV_FilePath, aCompareToFirstVersion);
				boolean nextHopIPAddressHasBeenSet = ServiceFinder.getIP_RoutingTableMO_handlerInterface().setNodeNextHopIP_Address(aRestoreCV_FilePath, aCompareToFirstVersion);
				
				if(Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20, "setIP_AddressData(String aRestoreCV_FilePath)",
							"ipAddressDataHasBeenSet: " + ipAddressDataHasBeenSet);
				}

				if(Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20, "setIP_AddressData(String aRestoreCV_FilePath)",
							"nextHopIPAddressHasBeenSet: " + nextHopIPAddressHasBeenSet);
				}

				// Reports true if at least one of the two setters reported that it set data.
				if(ipAddressDataHasBeenSet || nextHopIPAddressHasBeenSet) 
					return true;
				else
					return false;

			} else{
				// Both addresses are read only for the trace below; this branch never changes the
				// node configuration.
				String backupCV_IP_Address = ipNetworkDataProxy.getIP_Address();
				
				String nodeIP_AddressBeforeRestore = new NodeIP_DataHandler().getIP_Address();
				
				if(Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "setIP_AddressData(String aRestoreCV_FilePath)",
							"The OaM cable wasn't configured in both the node and in the backup CV i.e. no IP configuration will be performed by the backup restore function.\n\t" +
							"The IP address in backup CV: " + nodeIP_AddressBeforeRestore +
							"\n\tThe IP address on node (before restore): " + backupCV_IP_Address +
							"\n\tThe OaM Cable configured on node: " + ipNetworkDataProxy.getOaM_Cable() +
							"\n\tThe OaM Cable configured on CV: " + ipMO_HandlerInterface.getIsOaM_CableConfiguredToString());
				}
				// Returns false when the OaM cable is configured on only one side, or on neither,
				// so no IP configuration is done.
				return false;
			}
		} catch (IpMO_HandlerException ipMO_HandlerException) {
			// Known handler exceptions are wrapped using only their toString text; only the
			// Throwable branch below also writes a trace entry.
			throw new RestoreException(ipMO_HandlerException.toString());
		} catch (ConfigurationVersionException configurationVersionException) {
			throw new RestoreException(configurationVersionException.toString());
		} catch (Throwable th) {
			Trace.error(getClass(), "setIP_AddressData(String aRestoreCV_FilePath)",
					"Throwable caught.\n\t" +
					"aRestoreCV_FilePath: " + aRestoreCV_FilePath, th);

			throw new RestoreException("Class name: " + getClass().getName() + "\n\tsetIP_AddressData(String aRestoreCV_FilePath)" +
					"\n\tThrowable caught." +  
					"\n\taRestoreCV_FilePath: " + aRestoreCV_FilePath +
					"\n\tThrowable data: " + th.toString());
		}
	}

	

}
