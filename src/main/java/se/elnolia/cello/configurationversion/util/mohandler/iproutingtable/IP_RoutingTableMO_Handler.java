/*
 * Reads and rewrites the node's default-gateway route, meaning a routing-table entry whose
 * destination address starts with "0.0.", through the IpRoutingTable managed object. Every read
 * goes through one entry-selection step. That step prefers an active default route and falls back
 * to the first inactive one, and it matches entries against the static-route list when the object
 * supports version "SU_2". setNodeNextHopIP_Address compares IP address, next hop and subnet mask
 * from an IP network data file with the node's values. When any of them needs setting, setIPData
 * deletes the selected route and, unless a matching default static route already exists, adds a
 * replacement, all in one transaction. The managed object is looked up once and cached, and
 * failures are logged and rethrown as ConfigurationVersionException.
 */
package se.elnolia.cello.configurationversion.util.mohandler.iproutingtable;

import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxy;
import se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy.IP_NetworkDataProxyLookup;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_handlerInterface;
import se.elnolia.cello.ipoam.suaccess.IpRoutingTableMoSU_Access;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Holds no state besides the cached managed object, so each public call reads the routing table
 * from the node again.
 */
public class IP_RoutingTableMO_Handler implements IP_RoutingTableMO_handlerInterface {

  /**
   * Cached IpRoutingTable access object; it stays null while no instance exists, so each call then
   * repeats the repository lookup.
   */
  private IpRoutingTableMoSU_Access     myIpRoutingTableMoSU_Access     = null;

  /**
   * Construction does no lookup; the routing-table object is fetched lazily on first use.
   */
  public IP_RoutingTableMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "IP_RoutingTableMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
    }
  }

  /**
   * Returns the next hop of the entry chosen by getNodeRoutingTableEntry, or null when the node
   * has no default route or no IpRoutingTable object; each call repeats the full route scan and
   * trace dump.
   */
  public String getNodeNextHopIP_Address() throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getNodeNextHopIP_Address()");
    }
    try {

      String theNodeNextHopIP_Address = null;

      Struct theNodeRoutingTableEntry = getNodeRoutingTableEntry();

      if (theNodeRoutingTableEntry != null) {

        // The field is non-null here because a non-null entry can only come from a successful
        // getIP_RoutingTableMO lookup.
        theNodeNextHopIP_Address = myIpRoutingTableMoSU_Access.getValueForNextHopIpAddr(theNodeRoutingTableEntry);

      } else {

        Trace.info(this.getClass(), "getNodeNextHopIP_Address()",
            "No static route found containing default gateway address (attribute ipAddress that starts with '0.0').");

      }

      // Null here means no default route was found, which is logged above but is not an error.
      return theNodeNextHopIP_Address;

    } catch (ConfigurationVersionException e) {
      // Exceptions from inner calls are rethrown unchanged so their detailed message is not
      // wrapped a second time; only other throwables are wrapped below.
      throw e;
    } catch (Throwable theCaught) {

      Trace.error(this.getClass(), "getNodeNextHopIP_Address()",
          "Throwable caught when attempting to retreive the NextHopIP_Address of the node.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + "getNodeNextHopIP_Address()"
          + "\n\t" + "Throwable caught when attempting to retreive the NextHopIP_Address of the node." + "\n\t" + "Throwable: "
          + theCaught + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

  public boolean setNodeNextHopIP_Address(String aPathToIP_AddressDir, boolean aCompareToFirstVersion)
      throws ConfigurationVersionException {

    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "setNodeNextHopIP_Address(String aPathToIP_AddressDir)", "aPathToIP_AddressDir: "
          + aPathToIP_AddressDir + "\n\t" + "aCompareToFirstVersion: " + aCompareToFirstVersion);
    }

    // Any file value may be null; a null file value never causes a change, as
    // checkIfIP_DataNeedToBeSet returns false for it.
    IP_NetworkDataProxy theIP_NetworkDataProxy = IP_NetworkDataProxyLookup.getIP_NetworkDataProxy(aPathToIP_AddressDir,
        aCompareToFirstVersion);

    String ipAddressFromFile = theIP_NetworkDataProxy.getIP_Address();
    String nextHopIpAddressFromFile = theIP_NetworkDataProxy.getNextHopIP_Address();
    String subnetMaskFromFile = theIP_NetworkDataProxy.getSubnetMask();

    // The node's IP address and mask come from the Ethernet link handler, while next hop, metric
    // and redistribute come from this class's own route lookup.
    EthernetLinkMO_handlerInterface theEthernetLinkMO_handlerInterface = ServiceFinder.getEthernetLinkMO_handlerInterface();

    String ipAddressFromNode = theEthernetLinkMO_handlerInterface.getNodeIP_Address();
    String subnetMaskFromNode = theEthernetLinkMO_handlerInterface.getNodeSubnetMask();
    // getNodeNextHopIP_Address, getNodeRouteMetric and getNodeRedistribute each rerun
    // getNodeRoutingTableEntry, so the table is scanned three times here and they pick the same
    // entry only if it does not change between calls.
    String nextHopIpAddressFromNode = getNodeNextHopIP_Address();

    // Without a default route these fall back to metric 0 and redistribute true.
    int routeMetricFromNode = getNodeRouteMetric();
    boolean redistributeFromNode = getNodeRedistribute();

    boolean needToSetIpData = false;

    // Each effective value starts as the node's and is replaced by the file's only when its check
    // below says so.
    String ipAddress = ipAddressFromNode;
    String nextHopIpAddress = nextHopIpAddressFromNode;
    String subnetMask = subnetMaskFromNode;

    // Each of the three checks is made independently; any one of them is enough to trigger
    // setIPData.
    if (checkIfIP_DataNeedToBeSet(ipAddressFromFile, ipAddressFromNode, "a.b.c.d")) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "setNodeNextHopIP_Address(String aPathToIP_AddressDir)",
            "ipAddress is different. Setting of IPData required.");
      }
      ipAddress = ipAddressFromFile;
      needToSetIpData = true;
    }

    if (checkIfIP_DataNeedToBeSet(nextHopIpAddressFromFile, nextHopIpAddressFromNode, "a.b.c.d")) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "setNodeNextHopIP_Address(String aPathToIP_AddressDir)",
            "nextHopIpAddress is different. Setting of IPData required.");
      }
      nextHopIpAddress = nextHopIpAddressFromFile;
      needToSetIpData = true;
    }

    if (checkIfIP_DataNeedToBeSet(subnetMaskFromFile, subnetMaskFromNode, "a.b.c.d")) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "setNodeNextHopIP_Address(String aPathToIP_AddressDir)",
            "subnetMask is different. Setting of IPData required.");
      }
      subnetMask = subnetMaskFromFile;
      needToSetIpData = true;
    }

    if (needToSetIpData) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "setNodeNextHopIP_Address(String aPathToIP_AddressDir)", "Setting IPData.");
      }
      // The route is rebuilt with the file's next hop only when it differed, otherwise with the node's.
      // The node's own destination, mask, metric and redistribute values are kept unchanged.
      setIPData(ipAddress, nextHopIpAddress, subnetMask, ipAddressFromNode, nextHopIpAddressFromNode, subnetMaskFromNode,
          routeMetricFromNode, redistributeFromNode);
    } else {
      if (Trace.valid(this.getClass(), 20)) {
        Trace.debug("setNodeNextHopIP_Address(String aPathToIP_AddressDir)", "Not setting ipData ");
      }
    }

    return needToSetIpData;
  }

  /**
   * Returns the cached IpRoutingTable object, looking it up on first use; only the first instance
   * from the repository iterator is kept. When lookupType gives no iterator it returns null
   * without caching, so a later call tries again.
   */
  private IpRoutingTableMoSU_Access getIP_RoutingTableMO() throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getIP_RoutingTableMo( )");
    }

    try {
      if (myIpRoutingTableMoSU_Access == null) {
        MoIterator MoIterator = MoRepository.instance().lookupType("IpRoutingTable");

        if (MoIterator != null) {
          myIpRoutingTableMoSU_Access = (IpRoutingTableMoSU_Access) MoIterator.nextElement();
        } else {
          // Logged rather than thrown: callers treat a null result as no routing table and carry
          // on.
          Trace.log1(this.getClass(), "getIP_RoutingTableMo( )",
              "No IpRoutingTable MO instance was found in the node.RETURNS - null");
        }

      }

      return myIpRoutingTableMoSU_Access;

    } catch (Throwable theCaught) {
      Trace.error(this.getClass(), "getIP_RoutingTableMo( )",
          "Throwable caught when attempting to look up the IpRoutingTableMo.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + "getIP_RoutingTableMo( )"
          + "\n\t" + "Throwable caught when attempting to look up the IpRoutingTableMo." + "\n\t" + "Throwable: " + theCaught
          + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

  private Struct getNodeRoutingTableEntry() throws ConfigurationVersionException {
    final String theMethod = "getNodeRoutingTableEntry( )";

    try {

      IpRoutingTableMoSU_Access theIpRoutingTableMoSU_Access = getIP_RoutingTableMO();

      boolean supportsStaticRoutes = false;

      if (theIpRoutingTableMoSU_Access != null) {

        // Version support picks the search strategy; without an object it stays false and the else
        // branch returns null.
        supportsStaticRoutes = SU_AccessVersionHandler.getInstance().isSupported(
            "SU_2", theIpRoutingTableMoSU_Access.getSupportedVersions());
      }

      if (supportsStaticRoutes) {

        return getNodeRoutingTableStaticEntry();

      } else {

        // Dumps the whole table to the trace first; a read failure there also ends this method
        // with ConfigurationVersionException.
        logRoutingTableRoutes();

        Struct theNodeRoutingTableEntryToReturn = null;

        if (theIpRoutingTableMoSU_Access != null) {

          // The route count is a long; the int index in the loop is widened to compare against it.
          long theNoOfRoutes = theIpRoutingTableMoSU_Access.actionNumberOfRoutes(null);

          if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, theMethod, "theNoOfRoutes: " + theNoOfRoutes);
          }

          String destinationIpAddr = null;

          boolean active = false;

          Struct theNodeRoutingTableEntry = null;
          Struct theRoutingTableEntryToUse = null;

          int theRoutingTableEntryToUseIndex = -1;

          for (int i = 0; i < theNoOfRoutes; i++) {
            // Entries are fetched by index from 0 to count minus one, with no coordinator.
            theNodeRoutingTableEntry = theIpRoutingTableMoSU_Access.actionGetRoutingTableEntry(i, null);

            logRoutingTableEntry(theMethod, i, theNodeRoutingTableEntry);

            destinationIpAddr = myIpRoutingTableMoSU_Access.getValueForDestinationIpAddr(theNodeRoutingTableEntry);

            // Only the prefix is tested, so any destination of the form 0.0.x.y counts as a
            // default route.
            if (destinationIpAddr != null && (destinationIpAddr.startsWith("0.0."))) {
              // Have found a "default gateway" route entry.
              active = myIpRoutingTableMoSU_Access.getValueForActive(theNodeRoutingTableEntry);

              // An active match stops the scan at once; an inactive match is kept only if none was
              // kept before, so the earliest inactive entry wins.
              if (active) {
                theNodeRoutingTableEntryToReturn = theNodeRoutingTableEntry;
                logRoutingTableEntryReturned(theMethod, i, theNodeRoutingTableEntryToReturn);
                break;
              } else if (theRoutingTableEntryToUse == null) {
                theRoutingTableEntryToUse = theNodeRoutingTableEntry;
                theRoutingTableEntryToUseIndex = i;
              }
            }
          }

          // The fallback applies only when no active default route was seen.
          if (theNodeRoutingTableEntryToReturn == null && theRoutingTableEntryToUse != null) {
            theNodeRoutingTableEntryToReturn = theRoutingTableEntryToUse;

            logRoutingTableEntryReturned(theMethod, theRoutingTableEntryToUseIndex, theNodeRoutingTableEntryToReturn);
          }

        } else {
          if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, theMethod, "No IpRoutingTableMo found.");
          }
        }

        return theNodeRoutingTableEntryToReturn;
      }

    } catch (Throwable theCaught) {
      Trace.error(this.getClass(), theMethod,
          "Throwable caught when attempting to retreive the RoutingTableEntry of the node.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + theMethod + "\n\t"
          + "Throwable caught when attempting to retreive the RoutingTableEntry of the node." + "\n\t" + "Throwable: "
          + theCaught + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

  private Struct getNodeRoutingTableStaticEntry() throws ConfigurationVersionException {
    final String theMethod = "getNodeRoutingTableStaticEntry( )";

    try {

      logRoutingTableRoutes();

      Struct theNodeRoutingTableEntryToReturn = null;

      // The object is fetched after the trace dump; both calls use the same cached instance.
      IpRoutingTableMoSU_Access theIpRoutingTableMoSU_Access = getIP_RoutingTableMO();

      if (theIpRoutingTableMoSU_Access != null) {

        long theNoOfRoutes = theIpRoutingTableMoSU_Access.actionNumberOfRoutes(null);
        // Static routes are Structs read by the field names "ipAddress" and "nextHopIpAddr",
        // unlike table entries, which are read through the access object's getters.
        Struct[] theStaticRoutes = theIpRoutingTableMoSU_Access.getStaticRoutes(null);

        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22, theMethod, "theStaticRoutes: " + theStaticRoutes.length + "\n\t"
              + "theNoOfRoutes: " + theNoOfRoutes);
        }

        String destinationIpAddr = null;
        String nextHopIpAddr = null;

        boolean active = false;

        Struct theStaticRoute = null;
        Struct theNodeRoutingTableEntry = null;
        Struct theRoutingTableEntryToUse = null;

        int theRoutingTableEntryToUseIndex = -1;

        for (int i = 0; i < theStaticRoutes.length; i++) {
          theStaticRoute = theStaticRoutes[i];

          logRoutingTableEntry(theMethod, i, theStaticRoute);

          destinationIpAddr = (String) theStaticRoute.getValue("ipAddress");
          nextHopIpAddr = (String) theStaticRoute.getValue("nextHopIpAddr");

          // Static routes with any other destination are skipped without touching the table.
          if (destinationIpAddr != null && (destinationIpAddr.startsWith("0.0."))) {
            // Have found a "default gateway" route entry.
            for (int j = 0; j < theNoOfRoutes; j++) {
              theNodeRoutingTableEntry = theIpRoutingTableMoSU_Access.actionGetRoutingTableEntry(j, null);

              logRoutingTableEntry(theMethod, j, theNodeRoutingTableEntry);

              // destinationIpAddr is reused for the table entry; the static route's destination
              // was already tested before the inner loop.
              destinationIpAddr = myIpRoutingTableMoSU_Access.getValueForDestinationIpAddr(theNodeRoutingTableEntry);
              String checkNextHopIpAddr = myIpRoutingTableMoSU_Access.getValueForNextHopIpAddr(theNodeRoutingTableEntry);

              if (destinationIpAddr != null && destinationIpAddr.startsWith("0.0.")) {
                // Matching on next hop ties the table entry to this static route; a null table
                // next hop never matches.
                if (checkNextHopIpAddr != null && checkNextHopIpAddr.equals(nextHopIpAddr)) {

                  active = myIpRoutingTableMoSU_Access.getValueForActive(theNodeRoutingTableEntry);

                  if (active) {
                    theNodeRoutingTableEntryToReturn = theNodeRoutingTableEntry;

                    logRoutingTableEntryReturned(theMethod, j, theNodeRoutingTableEntryToReturn);
                    return theNodeRoutingTableEntryToReturn;

                  } else if (theRoutingTableEntryToUse == null) {
                    // Kept across all static routes, so the earliest inactive match from the first
                    // qualifying static route wins.
                    theRoutingTableEntryToUse = theNodeRoutingTableEntry;
                    theRoutingTableEntryToUseIndex = j;
                  }
                }
              }
            }
          }
        }

        if (theNodeRoutingTableEntryToReturn == null && theRoutingTableEntryToUse != null) {
          theNodeRoutingTableEntryToReturn = theRoutingTableEntryToUse;

          logRoutingTableEntryReturned(theMethod, theRoutingTableEntryToUseIndex, theNodeRoutingTableEntryToReturn);
        }

      } else {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22, theMethod, "No IpRoutingTableMo found.");
        }
      }

      return theNodeRoutingTableEntryToReturn;

    } catch (Throwable theCaught) {
      Trace.error(this.getClass(), theMethod,
          "Throwable caught when attempting to retreive the RoutingTableStaticEntry of the node.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + theMethod + "\n\t"
          + "Throwable caught when attempting to retreive the RoutingTableStaticEntry of the node." + "\n\t" + "Throwable: "
          + theCaught + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

  /**
   * Trace helper for a single entry; any exception, such as one from SuLib.toString, is swallowed
   * so tracing cannot change the search result.
   */
  private void logRoutingTableEntry(String theMethod, int aIndex, Struct theNodeRoutingTableEntry) {
    try {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, theMethod, "index i: " + aIndex + SuLib.toString(theNodeRoutingTableEntry));
      }
    } catch (Throwable theCaught) {
      // Logging failures are ignored.
    }
  }

  /**
   * Traces the entry chosen for return; like logRoutingTableEntry, it ignores its own failures.
   */
  private void logRoutingTableEntryReturned(String theMethod, int aIndex, Struct theRoutingTableEntryToReturn) {
    try {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(
            this.getClass(),
            22,
            theMethod,
            "Returning Routing Table Entry:" + "\n\t" + "index i: " + aIndex
                + SuLib.toString(theRoutingTableEntryToReturn));
      }
    } catch (Throwable theCaught) {
      // Logging failures are ignored.
    }
  }

  /**
   * Reads every routing-table entry and traces each one at level 22. The reads happen even when
   * tracing is off, so a failing read still aborts the caller with ConfigurationVersionException;
   * only trace formatting failures are ignored.
   */
  private void logRoutingTableRoutes() throws ConfigurationVersionException {
    try {

      Struct theNodeRoutingTableEntry = null;

      IpRoutingTableMoSU_Access theIpRoutingTableMoSU_Access = getIP_RoutingTableMO();

      if (theIpRoutingTableMoSU_Access != null) {

        long theNoOfRoutes = theIpRoutingTableMoSU_Access.actionNumberOfRoutes(null);

        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22, "getNodeRoutingTableEntry()", "theNoOfRoutes: " + theNoOfRoutes);
        }

        // Entries are read one by one by index, with no coordinator.
        for (int i = 0; i < theNoOfRoutes; i++) {
          theNodeRoutingTableEntry = theIpRoutingTableMoSU_Access.actionGetRoutingTableEntry(i, null);

          try {
            if (Trace.valid(this.getClass(), 22)) {
              Trace.debug(this.getClass(), 22, "logRoutingTableRoutes()",
                  "index i: " + i + SuLib.toString(theNodeRoutingTableEntry));
            }
          } catch (Throwable theCaught) {
            // Logging failures are ignored.
          }
        }

      } else {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22, "logRoutingTableRoutes()", "No IpRoutingTableMo found.");
        }
      }

    } catch (Throwable theCaught) {
      Trace.error(this.getClass(), "logRoutingTableRoutes()",
          "Throwable caught when attempting to retreive the RoutingTableEntry of the node.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + "logRoutingTableRoutes()"
          + "\n\t" + "Throwable caught when attempting to retreive the RoutingTableEntry of the node." + "\n\t" + "Throwable: "
          + theCaught + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

  private boolean checkIfIP_DataNeedToBeSet(String aIPDataFromFile, String aIPDataFromNode, String aDefaultValue) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "checkIfIP_DataNeedToBeSet(String aIPDataFromFile, String aIPDataFromNode, String aDefaultValue)",
          "aIPDataFromFile: " + aIPDataFromFile + "\n\t" + "aIPDataFromNode: " + aIPDataFromNode + "\n\t" + "aDefaultValue: "
              + aDefaultValue);
    }

    boolean needToSetIP_Data = false;

    if (aIPDataFromFile != null && aIPDataFromNode != null) {

      if (!aIPDataFromFile.equals(aIPDataFromNode)) {
        // Values are not equal, check if the file value is the default value.
        // Do not set default value from file.
        if (!aIPDataFromFile.equals(aDefaultValue)) {
          needToSetIP_Data = true;
        }
      }

    } else {

      // Reference comparison works here because at least one side is null; it is false only when
      // both are null.
      if (aIPDataFromFile != aIPDataFromNode) {

        if (aIPDataFromFile != null) {
          needToSetIP_Data = true;
        }

      }

    }

    return needToSetIP_Data;
  }

  /**
   * Replaces the selected default route in one transaction. It deletes the route, then adds one
   * with the deleted entry's destination and mask, the given next hop and the node's metric and
   * redistribute values. anIP_Address and the mask arguments appear only in trace output. The add
   * is skipped when, under "SU_2" support, a default static route already has the requested next
   * hop.
   */
  private void setIPData(String anIP_Address, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile,
      String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode,
      boolean aRedistributeFromNode) throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
          "setIPData(String aIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)",
          "anIP_Address: " + anIP_Address + "\n\t" + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t"
              + "aSubnetMaskFromFile : " + aSubnetMaskFromFile + "\n\t" + "aIpAddressFromNode : " + aIpAddressFromNode + "\n\t"
              + "aNextHopIpAddressFromNode : " + aNextHopIpAddressFromNode + "\n\t" + "aSubnetMaskFromNode : " + aSubnetMaskFromNode
              + "\n\t" + "aRouteMetricFromNode : " + aRouteMetricFromNode + "\n\t" + "aRedistributeFromNode : "
              + aRedistributeFromNode);
    }

    // Declared outside the try so the catch block can pass the control to rollback.
    Control theControl = null;

    Coordinator theCoordinator = null;

    try {
      IpRoutingTableMoSU_Access theIpRoutingTableMoSU_Access = getIP_RoutingTableMO();

      // The entry is selected again rather than passed in, so it reflects the table at the time of
      // the change.
      Struct theNodeRoutingTableEntry = getNodeRoutingTableEntry();

      if (theNodeRoutingTableEntry != null) {

        // The transaction is created only once there is a route to change; the delete, the
        // static-route read and the add all run under this coordinator.
        theControl = Transaction.create();
        theCoordinator = Transaction.getCoordinator(theControl);

        theIpRoutingTableMoSU_Access.actionDeleteStaticRoute(theNodeRoutingTableEntry, theCoordinator);

        // Destination and mask are read from the local Struct after the delete, so the replacement
        // keeps the old route's destination and mask.
        String theDestinationIpAddr = myIpRoutingTableMoSU_Access.getValueForDestinationIpAddr(theNodeRoutingTableEntry);
        String theDestinationNetworkMask = myIpRoutingTableMoSU_Access
            .getValueForDestinationNetworkMask(theNodeRoutingTableEntry);

        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(
              this.getClass(),
              22,
              "setIPData(String aIpAddressFromNodeaIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)",
              "actionDeleteStaticRoute executed."
                  + "\n\t"
                  + "Checking new static route with dest IP address from node itself to add or not. "
                  + "theDestinationIpAddr: " + theDestinationIpAddr + "\n\t" + "theDestinationNetworkMask: "
                  + theDestinationNetworkMask + "\n\t" + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t"
                  + "aRouteMetricFromNode: " + aRouteMetricFromNode + "\n\t" + "aRedistributeFromNode: " + aRedistributeFromNode);
        }

        // Adding is the default; only the "SU_2" static-route check below can turn it off.
        boolean addingRouteNeeded = true;

        boolean staticRoutesSupported = SU_AccessVersionHandler.getInstance().isSupported(
            "SU_2", theIpRoutingTableMoSU_Access.getSupportedVersions());

        if (staticRoutesSupported) {

          // Read with the transaction's coordinator, unlike the lookups in
          // getNodeRoutingTableStaticEntry, which pass null.
          Struct[] theStaticRoutes = myIpRoutingTableMoSU_Access.getStaticRoutes(theCoordinator);

          Struct theStaticRoute = null;
          String destinationIpAddr = null;
          String nextHopIpAddr = null;

          for (int i = 0; i < theStaticRoutes.length; i++) {
            theStaticRoute = theStaticRoutes[i];

            destinationIpAddr = (String) theStaticRoute.getValue("ipAddress");

            if (destinationIpAddr != null && (destinationIpAddr.startsWith("0.0."))) {
              // Have found a "default gateway" route entry.
              nextHopIpAddr = (String) theStaticRoute.getValue("nextHopIpAddr");
              // A null requested next hop never matches, so in that case the route is added.
              if (aNextHopIpAddressFromFile != null && aNextHopIpAddressFromFile.equals(nextHopIpAddr)) {

                addingRouteNeeded = false;
                break;
              }

            }
          }
        }

        if (addingRouteNeeded) {

          if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(
                this.getClass(),
                22,
                "setIPData(String aIpAddressFromNodeaIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)",
                "actionDeleteStaticRoute executed." + "\n\t"
                    + "Adding new static route with dest IP address from node itself. " + "theDestinationIpAddr: "
                    + theDestinationIpAddr + "\n\t" + "theDestinationNetworkMask: " + theDestinationNetworkMask + "\n\t"
                    + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t" + "aRouteMetricFromNode: "
                    + aRouteMetricFromNode + "\n\t" + "aRedistributeFromNode: " + aRedistributeFromNode);
          }

          // The new next hop is the only file-derived value sent to the node; metric and
          // redistribute keep the node's values.
          theIpRoutingTableMoSU_Access.actionAddStaticRoute(theDestinationIpAddr, theDestinationNetworkMask, aNextHopIpAddressFromFile,
              aRouteMetricFromNode, aRedistributeFromNode, theCoordinator);

        } else {
          if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(
                this.getClass(),
                22,
                "setIPData(String aIpAddressFromNodeaIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)",
                "\n\t" + "Adding new static route with dest IP address from node itself is not required since it already exits. " + "theDestinationIpAddr: "
                    + theDestinationIpAddr + "\n\t" + "theDestinationNetworkMask: " + theDestinationNetworkMask + "\n\t"
                    + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t" + "aRouteMetricFromNode: "
                    + aRouteMetricFromNode + "\n\t" + "aRedistributeFromNode: " + aRedistributeFromNode);
          }
        }

        // The commit applies the delete and the add together, and the following dump traces the
        // resulting table.
        Transaction.commit(theControl);

        logRoutingTableRoutes();

      } else {
        // Reached when no default route entry was found, which includes a missing IpRoutingTable
        // object; nothing is changed and no exception is raised.
        Trace.info(
            this.getClass(),
            "setIPData(String aIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)",
            "Not possible to set IP data for the node due to no IpRoutingTableMo exists." + "\n\t" + "IP data that should have been set: "
                + "\n\t" + "anIP_Address: " + anIP_Address + "\n\t" + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t"
                + "aSubnetMask: " + aSubnetMaskFromFile + "\n\t" + "aRouteMetricFromNode: " + aRouteMetricFromNode + "\n\t"
                + "aRedistributeFromNode: " + aRedistributeFromNode);
      }

    } catch (Throwable theCaught) {
      Trace.error(
          this.getClass(),
          "setIPData(String aIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)",
          "Throwable caught when attempting to set the IP data of the node." + "\n\t" + "anIP_Address: " + anIP_Address + "\n\t"
              + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t" + "aSubnetMask: " + aSubnetMaskFromFile + "\n\t"
              + "aRouteMetricFromNode: " + aRouteMetricFromNode + "\n\t" + "aRedistributeFromNode: " + aRedistributeFromNode
              + theCaught);

      // Rolls the transaction back before rethrowing, so the delete is never committed without the
      // add.
      Transaction.rollback(theControl);

      throw new ConfigurationVersionException(
          "Class name: "
              + this.getClass().getName()
              + "\n\t"
              + "setIPData(String aIpAddressFromFile, String aNextHopIpAddressFromFile, String aSubnetMaskFromFile, String aIpAddressFromNode, String aNextHopIpAddressFromNode, String aSubnetMaskFromNode, int aRouteMetricFromNode, boolean aRedistributeFromNode)"
              + "\n\t" + "anIP_Address: " + anIP_Address + "\n\t" + "aNextHopIpAddressFromFile: " + aNextHopIpAddressFromFile + "\n\t"
              + "aSubnetMask: " + aSubnetMaskFromFile + "\n\t" + "aRouteMetricFromNode: " + aRouteMetricFromNode + "\n\t"
              + "aRedistributeFromNode: " + aRedistributeFromNode + "\n\t"
              + "Throwable caught when attempting to set the IP data of the node." + "\n\t" + "Throwable: " + theCaught + "\n\t"
              + "Throwable data: " + theCaught.toString());
    }
  }

  /**
   * Returns the metric of the selected default route, or 0 when there is none;
   * setNodeNextHopIP_Address reuses it unchanged for the replacement route.
   */
  private int getNodeRouteMetric() throws ConfigurationVersionException {
    try {

      int theNodeRouteMetric = 0;

      Struct theNodeRoutingTableEntry = getNodeRoutingTableEntry();

      if (theNodeRoutingTableEntry != null) {

        // The field is set here, because a non-null entry implies the lookup succeeded.
        theNodeRouteMetric = myIpRoutingTableMoSU_Access.getValueForRouteMetric(theNodeRoutingTableEntry);

      } else {

        Trace.info(this.getClass(), "getNodeRouteMetric()", "RoutingTable entry for the node is empty.");
      }

      return theNodeRouteMetric;

    } catch (Throwable theCaught) {

      Trace.error(this.getClass(), "getNodeRouteMetric()",
          "Throwable caught when attempting to retreive the 'routeMetric' value of the node.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + "getNodeRouteMetric()" + "\n\t"
          + "Throwable caught when attempting to retreive the 'routeMetric' value of the node." + "\n\t" + "Throwable: "
          + theCaught + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

  /**
   * Returns the redistribute flag of the selected default route, defaulting to true when there is
   * none.
   */
  private boolean getNodeRedistribute() throws ConfigurationVersionException {
    try {

      boolean theNodeRedistribute = true;

      Struct theNodeRoutingTableEntry = getNodeRoutingTableEntry();

      if (theNodeRoutingTableEntry != null) {

        // Read from the same kind of entry selection as the metric, but through a separate scan of
        // the table.
        theNodeRedistribute = myIpRoutingTableMoSU_Access.getValueForRedistribute(theNodeRoutingTableEntry);

      } else {

        Trace.info(this.getClass(), "getNodeRedistribute()", "RoutingTable entry for the node is empty.");
      }

      return theNodeRedistribute;

    } catch (Throwable theCaught) {

      Trace.error(this.getClass(), "getNodeRedistribute()",
          "Throwable caught when attempting to retreive the 'redistribute' value of the node.", theCaught);

      throw new ConfigurationVersionException("Class name: " + this.getClass().getName() + "\n\t" + "getNodeRedistribute()" + "\n\t"
          + "Throwable caught when attempting to retreive the 'redistribute' value of the node." + "\n\t" + "Throwable: "
          + theCaught + "\n\t" + "Throwable data: " + theCaught.toString());
    }
  }

}
