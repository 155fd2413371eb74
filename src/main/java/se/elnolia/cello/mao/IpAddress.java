package se.elnolia.cello.mao;

import java.util.StringTokenizer;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;

/**
 * An IPv4 address; base class of HostIpAddress.
 */
public class IpAddress {

  private String addrAsString;
  private long addrAsLong;
    
  /**
   * Lazily created default address 0.0.0.0.
   */
  private static IpAddress defaultIpAddress;
    
  /**
   * 
   * @param ipAddress
   *          IP address(in the form nnn.nnn.nnn.nnn) for the IpAddress object
   */
  public IpAddress(String ipAddress) throws IpFormatException {
    addrAsLong = ipAddrString2Long(ipAddress);
    addrAsString = ipAddrInt2String((int) addrAsLong);
  }
    
  public IpAddress(long ipAddressInt) throws IpFormatException {
     addrAsString = ipAddrInt2String((int) ipAddressInt);
     addrAsLong = ipAddrString2Long(addrAsString);
  }
    
  public static IpAddress getDefaultIpAddress() throws IpFormatException {
    // Built on the first call and reused after that.
    if(defaultIpAddress == null){
      defaultIpAddress = new IpAddress("0.0.0.0");
    }
    return defaultIpAddress;
  }

  public String toString() {
    return addrAsString;
  }

  public int toInt() {
    return (int) addrAsLong;
  }

  public long toLong() {
    return addrAsLong;
  }

  public IpAddress getSubnetAddress(int networkPrefix) throws IpException, IpFormatException {
    return new IpAddress(getSubnetMask(networkPrefix) & toInt());
  }

  public static int getSubnetMask(int networkPrefix)throws IpException {
    if (networkPrefix < 0 || networkPrefix > 32) {
        throw new IpException("Illegal value for networkPrefix. Allowed value is [0,32]. Value is: "
            + networkPrefix);
    }
    // -1 = All ones = one 32 bit word.
    // Shift the mask to the right to form a network prefix
    // networPrefix to a subnetmask
    return (networkPrefix == 32) ? -1 : ~(-1 >>> networkPrefix);
  }
    
  public void validateIpAddrWithinSubnet(int networkPrefix,IpAddress subnetAddress,String attribute)throws MoAccessException{
    // Construct the subnet address and check if its equal to the subnetaddress
    final IpAddress realSubnet = getSubnetAddress(networkPrefix);
    // A null subnetAddress also fails here, since equals requires an IpAddress.
    if (!realSubnet.equals(subnetAddress)) {
        throw new ValueOutOfRangeException("The ipAddress "
                                               + addrAsString
                                               + " and prefix "
                                               + networkPrefix
                                               + " produces the subnet: "
                                               + realSubnet
                                               + " which is not equal to subnet: " + subnetAddress, attribute);
    }
 }
    
 public boolean equals(Object object) {
   return (object instanceof IpAddress && addrAsString.equals(object.toString())) ? true : false;
 }
  
 public int hashCode(){
   return addrAsString.hashCode();
 }
    
  /**
   *   
   * @param ipAddress
   * @return long to denote the address in 4 byte integer representation. Each
   * part is padded to two hex digits.
   * @throws IpFormatException
   */
 protected static long ipAddrString2Long(String ipAddress) throws IpFormatException {
     StringTokenizer st = new StringTokenizer(ipAddress, ".");
     int    intValue = 0;
     int    ntokens = 0;
     String convertedNum = "";
     int count = 0;
     
     // Dots are counted because StringTokenizer skips empty tokens, so "1.2.3.4." still yields
     // four tokens.
     for (int i=0; i<ipAddress.length(); i++)
     {
        if (ipAddress.charAt(i) == '.') count++;
     }
     if (count != 3) formatException(ipAddress);

     while (st.hasMoreTokens()) {
       try {
         intValue = Integer.parseInt(st.nextToken());
       } catch (NumberFormatException e) {
         // formatException always throws, so a failed parse never continues.
         formatException(ipAddress);
       }
       if (intValue < 0 || intValue > 255) formatException(ipAddress);
       String singleNumber = Integer.toHexString(intValue);
       if (singleNumber.length() == 1) {
         convertedNum = convertedNum + "0" + singleNumber;
       } else {
         convertedNum = convertedNum + singleNumber;
       }
       ntokens++;
     }
     if (ntokens != 4) formatException(ipAddress);
     return Long.parseLong(convertedNum, 16);
 }
 
  private static void formatException(String ipAddress)
      throws IpFormatException
  {
    throw new IpFormatException("The address " + ipAddress + " is not a valid IP address");
  }

 private String ipAddrInt2String(int longValue) {
    StringBuffer result = new StringBuffer();
    // Adds 2^32 to undo the sign, e.g. -1 becomes 4294967295, which prints as 255.255.255.255.
    long num = longValue >= 0 ? longValue : 4294967296L + (long)longValue;
    result.append(Long.toString(num >>> 24))
    		  .append(".")
    		  .append(Long.toString((num >>> 16) & 0xFF))
    		  .append(".")
    		  .append(Long.toString((num >>> 8) & 0xFF))
    		  .append(".")
    		  .append(Long.toString(num & 0xFF));
    return result.toString();
 }
}
