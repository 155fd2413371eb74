/*
 * Picks which IP_NetworkDataProxy to use for one directory of IP address files. A proxy is built
 * for the directory, and its IP address, next hop address, subnet mask and broadcast address are
 * read; when no comparison is asked for, that proxy is returned at once. Otherwise a second proxy
 * is built for the same directory with an extra true argument, and its four values are compared
 * pairwise with a null-aware helper. The first proxy is kept only when all four pairs match;
 * otherwise the second one is returned.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IP_NetworkDataProxyLookup
{
  /**
   * Has no state; all work is done by the static lookup method.
   */
  public IP_NetworkDataProxyLookup()
  {
  }
  
  
  
  /**
   * @param aPathToIP_AddressDir - The path of the directory where
                  the IP Addresses files (boot or upgrade) are located.In Generator
                  this will be the boot file directory. In LU it will be 
                  upgrade file directory.
   * @throws ConfigurationVersionException.   
   */
  public static IP_NetworkDataProxy getIP_NetworkDataProxy(String aPathToIP_AddressDir , boolean aCompareToFirstVersion ) throws ConfigurationVersionException
  {
      // The debug text is only built inside this guard, so the string concatenation is skipped
      // when level 20 tracing is off.
      if ( Trace.valid( IP_NetworkDataProxyLookup.class, 20) )
      {
          Trace.debug( IP_NetworkDataProxyLookup.class, 20, 
                        "getIP_NetworkDataProxy (String aPathToIP_AddressDir, boolean aCompareToFirstVersion)", 
                        "aPathToIP_AddressDir: " + aPathToIP_AddressDir + 
                        "\n\taCompareToFirstVersion: " + aCompareToFirstVersion );
      }
      
      // The four values are read from this proxy before the comparison flag is checked, so they
      // are fetched even on the early-return path.
      IP_NetworkDataProxy theProxy = new IP_NetworkDataProxy( aPathToIP_AddressDir );
      
      /**
       * First read the current ip address files
       */
      String theIpAddressFromFile_1 = theProxy.getIP_Address();
      String theNextHopIpAddressFromFile_1 = theProxy.getNextHopIP_Address();
      String theSubnetMaskFromFile_1 = theProxy.getSubnetMask();
      String theBroadcastAddressFromFile_1 = theProxy.getBroadcastAddress();
      
      /**
       * if comparison is not needed return the proxy 
       */
      if( aCompareToFirstVersion == false )
      {
          return theProxy;
      }
      
      /**
       * Read the first version of ip addresses file in the given directory
       */
      IP_NetworkDataProxy theFirstVersionProxy = new IP_NetworkDataProxy( aPathToIP_AddressDir , true );
      // Built for the same directory but with the extra true argument; its four values are the
      // second side of each pairwise comparison below.
      String theIpAddressFromFile_2 = theFirstVersionProxy.getIP_Address();
      String theNextHopIpAddressFromFile_2 = theFirstVersionProxy.getNextHopIP_Address();
      String theSubnetMaskFromFile_2 = theFirstVersionProxy.getSubnetMask();
      String theBroadcastAddressFromFile_2 = theFirstVersionProxy.getBroadcastAddress();
       
       
      if ( Trace.valid( IP_NetworkDataProxyLookup.class, 20) )
      {
          Trace.debug( IP_NetworkDataProxyLookup.class, 20, 
                        "getIP_NetworkDataProxy (String aPathToIP_AddressDir)", 
                        "theIpAddressFromFile2: " + theIpAddressFromFile_1 +  "\n\t" +
                        "theNextHopIpAddressFromFile2: " + theNextHopIpAddressFromFile_1 + "\n\t" +
                        "theSubnetMaskFromFile2: " + theSubnetMaskFromFile_1 + "\n\t" +
                        "theBroadcastAddressFromFile2: " + theBroadcastAddressFromFile_1 + "\n\t" +
                        "theIpAddressFromFile: " + theIpAddressFromFile_2 + "\n\t" +
                        "theNextHopIpAddressFromFile: " + theNextHopIpAddressFromFile_2 + "\n\t" +
                        "theSubnetMaskFromFile: " + theSubnetMaskFromFile_2 + "\n\t" +
                        "theBroadcastAddressFromFile: " + theBroadcastAddressFromFile_2  );      
      }
      
      
      
      /**
       * Unchanged data: keep the proxy of the current files
       */
      if (  stringsEqual ( theIpAddressFromFile_1, theIpAddressFromFile_2 ) &&
            stringsEqual ( theNextHopIpAddressFromFile_1, theNextHopIpAddressFromFile_2 ) &&
            stringsEqual ( theSubnetMaskFromFile_1, theSubnetMaskFromFile_2 ) &&
            stringsEqual ( theBroadcastAddressFromFile_1, theBroadcastAddressFromFile_2 ) )

      {
          if ( Trace.valid( IP_NetworkDataProxyLookup.class, 21) )
          {
              Trace.debug( IP_NetworkDataProxyLookup.class, 21, 
                            "getIP_NetworkDataProxy (String aPathToIP_AddressDir)", 
                            "RETURNS - theProxy2: " + theProxy );
          }
      
          // All four pairs matched, where two nulls count as a match, so the proxy of the current
          // files is kept.
          return theProxy;
      }
      
      if ( Trace.valid( IP_NetworkDataProxyLookup.class, 21) )
      {
          Trace.debug( IP_NetworkDataProxyLookup.class, 21, 
                        "getIP_NetworkDataProxy (String aPathToIP_AddressDir)", 
                        "RETURNS - theProxy: " + theFirstVersionProxy );
      }
      
      return theFirstVersionProxy;
      
  }//End of getIP_NetworkDataProxy


    private static boolean stringsEqual(String theStr1, String theStr2) {
        
        if ( ( theStr1 == null ) || ( theStr2 == null ) )
        {
            if( theStr1 == null  && theStr2 == null )
            {
                return true;
            }
            return false;
        }
        
        return theStr1.equals( theStr2 );
    }






}// End of IP_NetworkDataProxyLookup
