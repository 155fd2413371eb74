package se.elnolia.cello.mao;

import java.util.Collection;
import java.util.Enumeration;
import java.util.StringTokenizer;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class MaoFroTypeConverter {

    /**
     * Each character becomes its code. Input longer than len is cut to len, and shorter input
     * leaves zeros after it, e.g. "ab" with len 4 gives {97, 98, 0, 0}.
     */
    public static int[] string2intArray(String str, int len) {
        int intArr[] = new int[len];
        for (int i = 0; i < len; i++) {
            intArr[i] = 0;
        }
        char cArr[] = new char[len];
        int compLen = str.length() <= len ? str.length() : len;
        str.getChars(0, compLen, cArr, 0);
        for (int i = 0; i < compLen; i++) {
            intArr[i] = (int) cArr[i];
        }
        return intArr;
    }

    /**
     * Copying stops at the first 0 element, so later slots stay NUL, and trim() removes them
     * because it strips leading and trailing characters up to the space. {84, 115, 116, 0, 0}
     * becomes "Tst", and leading spaces are removed too.
     */
    public static String intArray2String(int[] intArr) {
        char[] cArr = new char[intArr.length];
        for (int i = 0; i < intArr.length; i++) {
            cArr[i] = 0;
        }
        for (int i = 0; i < intArr.length; i++) {
            if (intArr[i] != 0) {
                cArr[i] = (char) intArr[i];
            } else
                break;
        }
        return new String(cArr).trim();
    }

  public static int[] ipacIpAddrString2IntArray (String anIpAddress) {
    int tmpIpValue;
    int intArr [];
    byte t_BtA [];

    // The result always has 40 slots; input longer than 40 characters makes the copy loop throw
    // ArrayIndexOutOfBoundsException.
    intArr =new int [40];

    // getBytes uses the platform default charset, and Java bytes are signed, so a byte above 127
    // is stored as a negative int. The copy loop is bounded by the character count, not by
    // t_BtA.length.
    t_BtA = 	 anIpAddress.getBytes ();
    // Init
    for (int i=0; i<40; i++) intArr[i]=0;

    for (int i=0; i<anIpAddress.length(); i++) {
      tmpIpValue = (int) t_BtA [i];
      intArr [i] = tmpIpValue;
    }

    return intArr;
  }

    /**
     * Works like string2intArray, but each char is narrowed to a byte that keeps only its low 8
     * bits; slots past the string stay 0 because new arrays are zero-filled.
     */
    public static byte[] string2byteArray(String str, int len) {
        byte byteArr[] = new byte[len];
        char cArr[] = new char[len];
        int compLen = str.length() <= len ? str.length() : len;
        str.getChars(0, compLen, cArr, 0);
        for (int i = 0; i < compLen; i++) {
        	byteArr[i] = (byte) cArr[i];
        }
        return byteArr;
    }

    /**
     * Unlike intArray2String, this does not stop at the first 0, so trim() drops only leading and
     * trailing NULs. Bytes above 127 are negative and widen to chars from 0xFF80 upwards.
     */
    public static String byteArray2String(byte[] byteArr) {
        char[] cArr = new char[byteArr.length];
        for (int i = 0; i < byteArr.length; i++) {
        	cArr[i] = (char) byteArr[i];
        }
        return new String(cArr).trim();
    }

    public static int boolean2int(boolean in) {
        if (in)
            return 1;
        else
            return 0;
    }

    public static boolean int2boolean(int in) {
        // Only exactly 1 maps to true; any other value, such as 2 or -1, gives false.
        if (in == 1)
            return true;
        else
            return false;
    }

    public static String inet_ntoa(int in) {
        long lngIp;
        // If negative then it is an IPv4 address higher than 127.255.255.255
        if (in < 0) {
            // we have to add 2^32 = 0xffffffffL +1 to normalise it
            lngIp = 0xffffffffL + 1 + in;
        } else {
            lngIp = in;
        }
        String str = Long.toString((lngIp >>> 24)) + "."
                + Long.toString(((lngIp >>> 16) & 0xff)) + "."
                + Long.toString(((lngIp >>> 8) & 0xff)) + "."
                + Long.toString((lngIp & 0xff));
        return str;
    }

    public static String ipAddrIntArray2String(int inetaddress[]) throws IpFormatException {
    	if (inetaddress.length > 4) {
    		formatException();
    	}
        String str = "";
        for (int i=0; i<inetaddress.length; i++) {
        	long lngIp;
            // If negative then it is an IPv4 address higher than 127.255.255.255
            if (inetaddress[i] < 0) {
                // we have to add 2^32 = 0xffffffffL +1 to normalise it
                lngIp = 0xffffffffL + 1 + inetaddress[i];
            } else {
                lngIp = inetaddress[i];
            }
        	if (i==3) {
        		str = str + Long.toString((lngIp & 0xff));
        	} else {
                str = str + Long.toString((lngIp & 0xff)) + ".";
        	}
        }

        return str;
    }

    public static String ipAddrLongArray2String(long inetaddress[]) throws IpFormatException {
    	// Uses the same layout as ipAddrIntArray2String: more than four elements throw
    	// IpFormatException, and each element contributes its low 8 bits.
    	if (inetaddress.length > 4) {
    		formatException();
    	}
        String str = "";
        for (int i=0; i<inetaddress.length; i++) {
        	if (i==3) {
        		str = str + Long.toString((inetaddress[i] & 0xff));
        	} else {
                str = str + Long.toString((inetaddress[i] & 0xff)) + ".";
        	}
        }

        return str;
    }

    public static String ipAddressLong2String(long ipAddressLong) {
        // The first part is every bit above bit 23, so the input must fit in 32 bits to print as
        // four octets; 3232235777L gives 192.168.1.1.
        String str = Long.toString((ipAddressLong >>> 24)) + "."
                + Long.toString(((ipAddressLong >>> 16) & 0xff)) + "."
                + Long.toString(((ipAddressLong >>> 8) & 0xff)) + "."
                + Long.toString((ipAddressLong & 0xff));
        return str;
    }

    public static boolean lastPartOfIpAddrIsZero(int ipAddr) {
        // .0: 0 0 0 0 ...
        // .10: 0 0 0 10
        long lngIp;
        // If negative then it is an IPv4 address higher than 127.255.255.255
        if (ipAddr < 0) {
            // we have to add 2^32 = 0xffffffffL +1 to normalise it
            lngIp = 0xffffffffL + 1 + ipAddr;
        } else {
            lngIp = ipAddr;
        }
        if ((lngIp & 0xff) == 0) {
            return true;
        } else {
            return false;
        }
    }

    // Convert ipAddr to int but CAUTION if ipAddr > 127.0.0.0 then you might get -1xyz.
    public static int inet_addr(String ipAddr) throws IpFormatException {
        // Has to be parsed as Long here because addresses above
        // 127.255.255.255 do not fit into a signed Integer
        //
        // cut up the ipAddr into its parts
        int one_part = 0;
        // StringTokenizer skips empty tokens, so "1..2.3.4" is read as the four parts 1, 2, 3 and
        // 4.
        StringTokenizer st = new StringTokenizer(ipAddr, ".");
        int countTimes = 0;
        String hexRetVal = "";
        while (st.hasMoreTokens()) {
        	try {
        		one_part = Integer.parseInt(st.nextToken());
        	} catch (NumberFormatException e) {
        		// formatException always throws, so a stale one_part is never used after a
        		// non-numeric part.
        		formatException();
        	}
            if (one_part < 0 || one_part > 255) {
            	formatException();
            }
            // Append the part as two hex digits
            String hexString = Integer.toHexString(one_part);
            if (hexString.length() == 1) {
                hexRetVal += "0" + hexString;
            } else {
                hexRetVal += hexString;
            }
            countTimes++;
        }
        // Each part adds exactly two hex digits, so four parts make eight; this check also keeps
        // an empty string from reaching Long.parseLong.
        if (countTimes != 4) {
        	formatException();
        }
        int reval = (int) Long.parseLong(hexRetVal, 16);
        return reval;
    }


    // Convert ipAddr to long
    public static long ipAddrString2Long(String ipAddr) throws IpFormatException {
        // Has to be Long here because addresses above
        // 127.255.255.255 do not fit into a signed Integer
        //
        // cut up the ipAddr into its parts
        int one_part = 0;
        StringTokenizer st = new StringTokenizer(ipAddr, ".");
        int countTimes = 0;
        String hexRetVal = "";
        while (st.hasMoreTokens()) {
        	try {
        		one_part = Integer.parseInt(st.nextToken());
        	} catch (NumberFormatException e) {
        		formatException();
        	}
            if (one_part < 0 || one_part > 255) {
            	formatException();
            }
            // Append the part as two hex digits
            String hexString = Integer.toHexString(one_part);
            if (hexString.length() == 1) {
                hexRetVal += "0" + hexString;
            } else {
                hexRetVal += hexString;
            }
            countTimes++;
        }
        if (countTimes != 4) {
        	formatException();
        }
        long reval = Long.parseLong(hexRetVal, 16);
        return reval;
    }



    // Convert ipAddr to int array, one element per address part
    public static int[] ipAddrString2IntArray(String ipAddr) throws IpFormatException {
        // cut up the ipAddr into its parts
        int one_part = 0;
        StringTokenizer st = new StringTokenizer(ipAddr, ".");
        int countTimes = 0;

        // Parts are written in order into four zero-filled slots, and fewer than four parts are
        // accepted: "10.1" gives {10, 1, 0, 0}, and an empty string gives {0, 0, 0, 0}.
        int[] intAddrArray = new int[4];
        for (int i=0; i<4; i++) {
        	intAddrArray[i] = 0;
        }

        while (st.hasMoreTokens()) {
        	try {
        		one_part = Integer.parseInt(st.nextToken());
        	} catch (NumberFormatException e) {
        		formatException();
        	}
            if (one_part < 0 || one_part > 255) {
            	formatException();
            }
            // A fifth part throws here, after its own range check has passed.
            if (countTimes >= 4) {
            	formatException();
            }
            intAddrArray[countTimes] = one_part;
            countTimes++;
        }
        return intAddrArray;
    }

    // Convert ipAddr to long array
    public static long[] ipAddrString2LongArray(String ipAddr) throws IpFormatException {
        // cut up the ipAddr into its parts
        long one_part = 0;
        StringTokenizer st = new StringTokenizer(ipAddr, ".");
        int countTimes = 0;

        // Long counterpart of ipAddrString2IntArray with the same rules: missing parts stay 0, and
        // a fifth part or one outside 0..255 throws.
        long[] longAddrArray = new long[4];
        for (int i=0; i<4; i++) {
        	longAddrArray[i] = 0;
        }

        while (st.hasMoreTokens()) {
        	try {
        		one_part = Long.parseLong(st.nextToken());
        	} catch (NumberFormatException e) {
        		formatException();
        	}
            if (one_part < 0 || one_part > 255) {
            	formatException();
            }
            if (countTimes >= 4) {
            	formatException();
            }
            longAddrArray[countTimes] = one_part;
            countTimes++;
        }
        return longAddrArray;
    }


    // Convert IP address array to byte array
    public static byte[] ipAddrStringArray2ByteArray(String ipAddr[], int addrArraySize) throws IpFormatException {
        // Each IP address takes 8 bytes: the four parts separated by '.'
        // and terminated by 0

        // cut up the ipAddr into its parts
        byte[] intAddrArray = new byte[8*addrArraySize];
        int one_part = 0;
        StringTokenizer st;
        int countTimes;
        int currentPos;

        currentPos = 0;
        // i advances twice per pass, so even slots get 46 and odd slots keep 0, giving 46, 0, 46,
        // 0 and so on until parsing overwrites them.
        for (int i=0; i<8*addrArraySize; i++) {
        	intAddrArray[i] = 0;
            intAddrArray[i++] = (byte) 46; // 46 = .  in ASCII
        }

        // ipAddr needs at least addrArraySize entries. currentPos runs on across addresses, so
        // each address must have exactly four parts for the next one to start at a multiple of 8.
        for (int j=0; j<addrArraySize; j++) {
        	String ipAddrString = ipAddr[j];
        	st = new StringTokenizer(ipAddrString, ".");
        	countTimes = 0;
        	while (st.hasMoreTokens()) {
        		try {
        			one_part = Integer.parseInt(st.nextToken());
        		} catch (NumberFormatException e) {
        			formatException();
        		}
        		if (one_part < 0 || one_part > 255) {
        			formatException();
        		}
        		if (countTimes >= 4) {
        			formatException();
        		}
	            countTimes ++;
	            // Octets above 127 wrap to negative bytes, e.g. 192 is stored as -64.
	            intAddrArray[currentPos] = (byte) one_part;
	            currentPos ++;
	            if (countTimes == 4) {
		            // terminate the address
		            intAddrArray[currentPos] = 0;
		            currentPos ++;
	            } else {
		            intAddrArray[currentPos] = (byte) 46; // 46 = .  in ASCII
		            currentPos ++;
	            }
        	}
        }
        return intAddrArray;
    }


    // Convert int array with 8 elements per IP address to IP address strings
    public static String[] intArray2IpAddrStringArray(int intArr[], int byteArraySize) throws IpFormatException {
        // An element with value 46 ('.' in ASCII) is written as a dot,
        // every other element as its decimal value

        String[] ipAddrStringArray = new String[byteArraySize/8];
    	int currentPos = 0;

    	// byteArraySize is walked in steps of 8, one address per group, and is expected to be a
    	// multiple of 8.
    	for (int i=0; i<byteArraySize; i = i + 8) {

    		String ip_value = "";

    		currentPos = i;

    		for (int j=0; j<7; j++) {
    			if (intArr[currentPos+j] == 46) {
                    ip_value += ".";
    			} else {
    				ip_value += Integer.toString(intArr[currentPos+j]);
    			}
    		}

            ipAddrStringArray[i/8] = ip_value;
    	}
        return ipAddrStringArray;
    }

 // Convert long[] to Attribute[] with particular value on each
    public static Attribute[] longArr2AttrArr(long[] longArr) {
        long[] cpy = new long[longArr.length];
        System.arraycopy(longArr, 0, cpy, 0, longArr.length);
        Attribute[] attrs = new Attribute[cpy.length];

        // Each value gets its own LongAttribute, all named froId with the false flag, giving one
        // entry per input value.
        for(int i=0; i<cpy.length; i++) {
            LongAttribute lAttr = new LongAttribute("froId", false);
            lAttr.setValue(cpy[i]);
            attrs[i] = lAttr;
        }

        return attrs;
    }

    public static ManagedObject[] convertCollToMOArr(Collection coll) {
        ManagedObject[] moArr = new ManagedObject[coll.size()];
        // The array is sized to the collection, so toArray fills it in place; an element that is
        // not a ManagedObject throws ArrayStoreException.
        coll.toArray(moArr);
        return moArr;
    }

    public static long[] attrArr2LongArr(Attribute[] attrArr, Coordinator tx) {
        long[] longArr = new long[attrArr.length];
        for(int i=0; i<attrArr.length; i++) {
            // Each element must be a LongAttribute, otherwise the cast throws ClassCastException;
            // values are read within transaction tx.
            longArr[i] = ((LongAttribute) attrArr[i]).getValue(tx);
        }
        return longArr;
    }


    /**
     * Shared by the IP parsers. It always throws, so code after a call is reached only for valid
     * input.
     */
    private static void formatException() throws IpFormatException {
    	throw new IpFormatException("Not a valid IP address");
    }


    public static int calculateSubnetMask(int prefixLength, String prefixIp) throws MoAccessException {
        int mask = 0xFFFFFFFF;
        // a shift by 32 would leave the mask unchanged
    	mask = prefixLength >= 32 ? 0 : mask >>> prefixLength;
    	// After the shift, inverting leaves the top prefixLength bits set. For 24, 0xFFFFFFFF >>>
    	// 24 is 0xFF and its inverse is 0xFFFFFF00; for 0 the mask becomes 0, and 32 or more gives
    	// all ones.
    	mask = ~ mask;
    	int prefixIpDec = MaoFroTypeConverter.inet_addr(prefixIp);
    	prefixIpDec = prefixIpDec & mask;
    	return prefixIpDec;
    }

    public static ManagedObject froId2MaoInstance(String moType, int froId, Coordinator coord) throws MoAccessException {
		Object result = null;
        MoIterator moIter = MoRepository.instance().lookupType(moType);
        // Scans every object of the type in iterator order and returns the first one that
        // implements FroInfo with this id; a null iterator or no match gives null.
        while ((moIter != null) && (moIter.hasMoreElements())) {
            ManagedObject mo = moIter.nextMo();
            if ( (mo instanceof FroInfo ) && (froId == ((FroInfo) mo).getFroId(coord)) ) {
            	return mo;
            }
        }

		return null;
	}


    public static ManagedObject froId2MaoInstance(String[] moTypeArr, int froId, Coordinator coord) throws MoAccessException {
		Object result = null;

        // Types are searched in array order, so a match under an earlier type wins over later
        // ones.
        for (int i=0; i<moTypeArr.length; i++) {
            MoIterator moIter = MoRepository.instance().lookupType(moTypeArr[i]);
            while ((moIter != null) && (moIter.hasMoreElements())) {
                ManagedObject mo = moIter.nextMo();
                if ( (mo instanceof FroInfo ) && (froId == ((FroInfo) mo).getFroId(coord)) ) {
                	return mo;
                }
            }
		}

		return null;
    }


    /**
     * Finds the first ReferenceAttribute in the sequence attribute that
     * refers to the given MO.
     *
     * @param subject the MO to look for
     * @param seqAttr the sequence attribute containing ReferenceAttributes
     * @param coord transaction coordinator.
     * @return the matching reference attribute, or null if none refers to the MO
     *
     * @throws MoAccessException
     */
    public static ReferenceAttribute retrieveReferenceFromSequence(ManagedObject subject,
                                                                   SequenceAttribute seqAttr,
                                                                   Coordinator coord)
    	throws MoAccessException
    {

        // loop all the elements in the sequence attribute and get the reference
        Enumeration refs = seqAttr.elements();
        // Elements are cast to ReferenceAttribute, so any other element type throws
        // ClassCastException; matching calls subject.equals on each referenced value.
        while(refs.hasMoreElements()) {

            ReferenceAttribute refAttr = (ReferenceAttribute) refs.nextElement();

            if (subject.equals(refAttr.getValue(coord))) {
            	return refAttr;
            }

        }
        return null;

    }


    public static SequenceAttribute getSequenceAttrFromRefArray(ManagedObject[] mos, String attrName, Coordinator tx) {
        // The sequence gets the given name and the true flag, and each object goes into its own
        // unnamed ReferenceAttribute; a null mos gives an empty sequence.
        SequenceAttribute sq_attr = new SequenceAttribute(attrName, true);
        ReferenceAttribute r_attr = null;
        if (mos != null) {
            for(int i=0; i<mos.length; i++) {
                r_attr = new ReferenceAttribute("", false);
                r_attr.setValue(mos[i]);
                sq_attr.addElement(r_attr);
            }
        }

        return sq_attr;
    }


    public static ReferenceAttribute[] getReferenceAttrArray(ManagedObject[] mos, Coordinator tx) {
        ReferenceAttribute r_attr = null;
        ReferenceAttribute[] refAttrList = null;
        // A null mos returns null here, unlike getSequenceAttrFromRefArray, which returns an empty
        // sequence.
        if (mos != null) {
            refAttrList = new ReferenceAttribute[mos.length];
            for(int i=0; i<mos.length; i++) {
                r_attr = new ReferenceAttribute("", false);
                r_attr.setValue(mos[i]);
                refAttrList[i] = r_attr;
            }
        }

        return refAttrList;
    }


    /**
     * main runs three conversions and discards their results: a short string, one longer than the
     * 10-slot limit that string2intArray cuts off, and an int array decoded by intArray2String.
     */
    static class Test {
        static void doConvert(String str) {
            string2intArray(str, 10);
        }

        public static void main(String[] argv) {
            doConvert("a12345");
            doConvert("a1234567890123456789");
            MaoFroTypeConverter.intArray2String(new int[] {0x54, 0x73, 0x74, // the "Tst" chars
                                                           0, 0, 0, 0, 0, 0, 0
            });

        }

    }

}
