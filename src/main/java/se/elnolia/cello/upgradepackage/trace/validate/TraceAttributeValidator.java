package se.elnolia.cello.upgradepackage.trace.validate;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import se.elnolia.cello.upgradepackage.trace.writers.TraceTE_LogWriter;

/**
 * This is an utility class for all trace attribute checking It contains static
 * methods for validation and conversion of several mirrored attributes and a
 * few methods that are needed for the trace mechanism. The methods in this
 * class should not lead to any exception outside the predefined exception
 * TraceAttributeValidatorException
 **/
public class TraceAttributeValidator {

    static Class traceAttributeValidatorClass;

    /**
     * Method checking the activeFunctions mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkActiveFunctions(Collection activeFunctions)
        throws TraceAttributeValidatorException {

        // The size check runs before the values are read, so a fifth entry fails even if all
        // values are valid. A null collection or a non-Integer element throws a runtime exception,
        // not the validator exception.
        if (activeFunctions.size() > 4) {
            throw new TraceAttributeValidatorException(
                "A maximum of 4 functions can be activated at the same time.");
        }
        Integer activeFunction = null;
        Iterator it = activeFunctions.iterator();
        while (it.hasNext()) {
            activeFunction = (Integer)it.next();
            // Valid values run from 0 to 22 inclusive.
            if (activeFunction.intValue() < 0
                    || activeFunction.intValue() > 22) {
                throw new TraceAttributeValidatorException(
                    "One of the values of activeFunctions is out of range. Value: "
                            + activeFunction);
            }
        }

    }

    /**
     * Method checking the fileName mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkFileName(String fileName)
        throws TraceAttributeValidatorException {

        // A null fileName throws NullPointerException. Only '/' is rejected, so other path
        // characters pass.
        if (fileName.length() == 0) {
            throw new TraceAttributeValidatorException(
                "The filename cannot be an empty string.");
        } else if (fileName.lastIndexOf('/') != -1) {
            throw new TraceAttributeValidatorException(
                "The filename cannot contain '/'.");
        }

    }

    /**
     * Method checking the level mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkLevel(int level)
        throws TraceAttributeValidatorException {

        // The accepted range is 2 to 99 inclusive.
        if (level < 2 || level > 99) {
            throw new TraceAttributeValidatorException(
                "The value of level is outside range.");
        }

    }

    /**
     * Method checking the sendLogsAsNotification mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkSendLogsAsNotification(int sendLogsAsNotification)
        throws TraceAttributeValidatorException {

        if (sendLogsAsNotification != 0
                && sendLogsAsNotification != 1
                && sendLogsAsNotification != 2) {
            throw new TraceAttributeValidatorException(
                "The value of sendLogsAsNotification is outside range.");
        }
    }

    /**
     * Method checking the fileSize mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkFileSize(int fileSize)
        throws TraceAttributeValidatorException {

        // Both fileSize and flushInterval accept values from 1 to 1000000 inclusive.
        if (fileSize < 1 || fileSize > 1000000) {
            throw new TraceAttributeValidatorException(
                "The value of fileSize is outside range.");
        }

    }

    /**
     * Method checking the flushInterval mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkFlushInterval(int flushInterval)
        throws TraceAttributeValidatorException {

        if (flushInterval < 1 || flushInterval > 1000000) {
            throw new TraceAttributeValidatorException(
                "The value of flushInterval is outside range.");
        }

    }

    /**
     * Method checking the outputMode mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkOutputMode(int outputMode)
        throws TraceAttributeValidatorException {

        // Value 3 passes this check, but convertOutputModeInt has no string for it.
        if (outputMode != 0
                && outputMode != 1
                && outputMode != 2 && outputMode != 3) {
            throw new TraceAttributeValidatorException(
                "The value of outputMode is outside range.");
        }
    }

    /**
     * Method checking the outputModeSU mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkOutputModeSU(int outputModeSU)
        throws TraceAttributeValidatorException {

        // Only the two values -1 and 10 are accepted.
        if (outputModeSU != -1 && outputModeSU != 10) {
            throw new TraceAttributeValidatorException(
                "The value of outputModeSU is outside range.");
        }

    }

    /**
     * Method checking the typeOfStorage mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkTypeOfStorage(int typeOfStorage)
        throws TraceAttributeValidatorException {

        if (typeOfStorage != 0
                && typeOfStorage != 1
                && typeOfStorage != 2) {
            throw new TraceAttributeValidatorException(
                "The value of typeOfStorage is outside valid range.");
        }
    }

    /**
     * Method checking the noDebug mirrored attribute
     * 
     * @exception TraceAttributeValidatorException
     *                if the value is outside range
     */
    public static void checkNoDebug(int noDebug)
        throws TraceAttributeValidatorException {

        // Accepts -1, 0 and 1.
        if (noDebug < -1 || noDebug > 1) {
            throw new TraceAttributeValidatorException(
                "The value of noDebug is outside valid range.");
        }

    }

    /**
     * This method only converts one string value to integer for outputMode
     * values
     * 
     * @exception TraceAttributeValidatorException
     *                If the string is not a known outputMode value
     */
    public static int convertOutputModeString(String outputMode)
        throws TraceAttributeValidatorException {

        // The comparison is exact and case sensitive, and a null argument throws
        // NullPointerException.
        if (outputMode.equals("File")) {
            return 0;
        }

        if (outputMode.equals("SerialPort")) {
            return 1;
        }

        if (outputMode.equals("TeLog")) {
            return 2;
        }

        throw new TraceAttributeValidatorException(
            "Unknown string value for outputMode.");
    }

    /**
     * This method only converts one integer value to string for outputMode
     * values
     **/
    public static String convertOutputModeInt(int outputMode)
        throws TraceAttributeValidatorException {

        if (outputMode == 0) {
            return "File";
        }

        if (outputMode == 1) {
            return "SerialPort";
        }

        if (outputMode == 2) {
            return "TeLog";
        }

        throw new TraceAttributeValidatorException(
            "Unknown int value for outputMode.");

    }

    /**
     * This method only converts one string value for levelsSU to a HashSet.
     **/
    public static HashSet convertLevelsSU_String(String levelsSUString)
        throws NumberFormatException {

        // Tokens are separated by ';' and a range is written "a..b" with both ends included. For
        // example "1;3..5" gives {1,3,4,5}. A bad number throws NumberFormatException, and if a is
        // greater than b the range adds nothing.
        HashSet theResult = new HashSet();
        StringTokenizer st = new StringTokenizer(levelsSUString, ";");
        int lower = 0;
        int upper = 0;
        String s = "";
        while (st.hasMoreElements()) {
            s = st.nextToken().trim();
            int pos = s.indexOf("..");
            if (pos != -1) {
                // The Integer is auto-unboxed into the int.
                lower = new Integer(s.substring(0, pos));
                upper = new Integer(s.substring(pos + 2));
                for (int i = lower; i <= upper; i++) {
                    theResult.add(new Integer(i));
                }

            } else {
                theResult.add(new Integer(s.trim()));
            }
        }
        return theResult;
    }

    /**
     * This method converts system upgrade log levels Collection to String.
     **/
    public static String convertLevelsSU_Collection(Collection aLevelsSU_Collection)  {

       // Runs of consecutive values are collapsed into "a..b" ranges, the inverse of
       // convertLevelsSU_String. For example {1,3,4,5} gives "1;3..5". Any failure is logged and
       // the partial string built so far is returned.
       String theResult = "";
		try {
			Integer[] theSortedLevelsSU = getSortedIntegerArray(aLevelsSU_Collection);
	        // -1 marks that no run is open. This assumes levels are never -1.
	        int backupValue = -1; 
	        for (int i = 0; i < theSortedLevelsSU.length; i++) {
	            if (theResult.length() != 0) {
	                // No ';' is added while a run is open, so the run's start and end end up
	                // joined by "..".
	                if (backupValue == -1)
	                    theResult += ";";
	            }
	            if (i + 1 < theSortedLevelsSU.length) {
	                // The Integer on the left is unboxed because the right side is an int
	                // expression, so this compares values, not references.
	                if (theSortedLevelsSU[i] == theSortedLevelsSU[i + 1] - 1) {
	                    if (backupValue == -1) // First delta
	                        backupValue = theSortedLevelsSU[i];
	                } else {
	                    if (backupValue != -1) {
	                        theResult += backupValue + ".." + theSortedLevelsSU[i];
	                        backupValue = -1;
	                    }
	                    else
	                        theResult += theSortedLevelsSU[i];
	                }
	            } else {
	                if (backupValue != -1) {
	                    theResult += backupValue + ".." + theSortedLevelsSU[i];
	                    backupValue = -1;
	                    }
	                else
	                    theResult += theSortedLevelsSU[i];
	                }
	            }
		} catch (Throwable problem) {			
			TraceTE_LogWriter.teLogError(
			    traceAttributeValidatorClass == null ? (traceAttributeValidatorClass = loadClass("se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidator")) : traceAttributeValidatorClass,
	            "convertLevelsSU_Collection(Collection aLevelsSU_Collection)",
	            "Throwable caught when converting levelsSU Collection to String" +
	            		" (ignored).", problem);
		}		

        return theResult;
   }

    /**
     * The returned Integer array contains the items in increasing order.
     **/
    public static Integer[] getSortedIntegerArray(Collection anUnOrderedCollection) {

        // The sort is a repeated selection of the smallest value greater than the last one taken,
        // which costs O(n²). It assumes the values are distinct and at least 0.
        Integer[] theResult = new Integer[anUnOrderedCollection.size()];
        Integer min = null;
        int lastMin = -1;
        Iterator it = null;
        Integer next = null;
        for (int i = 0; i < theResult.length; i++) {
            // If the collection holds duplicates, the later slots find no value larger than
            // lastMin and are filled with Integer.MAX_VALUE.
            min = new Integer(Integer.MAX_VALUE);
            it = anUnOrderedCollection.iterator();
            while (it.hasNext()) {
                next = (Integer)it.next();
                if (next.intValue() > lastMin) {
                    if (next.compareTo(min) < 0) {
                        min = next;
                    }
                }
            }
            lastMin = min;
            theResult[i] = min;
        }

        return theResult;
    }

    /**
     * This method converts the activeMethodsSU string to a TreeMap from class
     * name to the collection of its method names.
     * @throws TraceAttributeValidatorException
     *                if one of the Class/Methods strings has a wrong format
     **/
    public static TreeMap convertActiveMethodsSU_String(String activeMethodsSU)
        throws TraceAttributeValidatorException {

        // When a class name appears more than once, the later entry replaces the earlier one in
        // the map.
        TreeMap theResult = new TreeMap();
        String s = null;
        String key = null;
        Collection values = null;
        // Each token has the form "Class[m1 & m2]". An empty input string gives an empty map.
        StringTokenizer st = new StringTokenizer(activeMethodsSU, ";");
        while (st.hasMoreTokens()) {
            s = st.nextToken();
            key = TraceAttributeValidator.getClassNameFromClassMethodsString(s);
            values = TraceAttributeValidator.getMethodsFromClassMethodsString(s);
            theResult.put(key, values);
        }

        return theResult;
    }

    /**
     * This method converts system upgrade active methods Map to String.
     **/
    public static String convertActiveMethodsSU_Map(TreeMap anActiveMethodsSU_Map) {

        String theResult = "";
        String keyString = null;
        Iterator it = anActiveMethodsSU_Map.keySet().iterator();
        while (it.hasNext()) {
            // The output uses the same "Class[m1 & m2]" format, joined by ';', so it can be parsed
            // back by convertActiveMethodsSU_String.
            if (theResult.length() != 0) {
                theResult += ";";
            }
            keyString = (String)it.next();
            theResult += keyString;
            theResult += "[";
            String methodName = null;
            Iterator methodNameIterator = ((Collection)anActiveMethodsSU_Map
                    .get(keyString)).iterator();
            while (methodNameIterator.hasNext()) {
                // methodName is null only before the first method, so " & " is placed only between
                // names.
                if (methodName != null) {
                    theResult += " & ";
                }
                methodName = (String)methodNameIterator.next();
                theResult += methodName;
            }
            theResult += "]";
        }

        return theResult;
    }

    /**
     * This method search the classname in an String of the format Class
     * [runNerve]
     * 
     * @exception TraceAttributeValidatorException
     *                if there is conversion problem
     **/
    private static String getClassNameFromClassMethodsString(
                                                             String aClassMethodsString)
        throws TraceAttributeValidatorException {

        int posBracket = aClassMethodsString.indexOf("[");
        if (posBracket == -1) {
                  throw new TraceAttributeValidatorException(
                              "Wrong format of one of the Class/Methods strings in activeMethodsSU (getClassName)"
                                          + "\naClassMethodsString: "
                                          + aClassMethodsString);
        } else {
            return aClassMethodsString.substring(0, posBracket).trim();
        }
    }

    /**
     * This method search the collection of methods in an String of the format
     * Class [runNerve & abc]
     * 
     * @exception TraceAttributeValidatorException
     *                if there is conversion problem
     **/
    private static Collection getMethodsFromClassMethodsString(
                                                               String aClassMethodsString)
        throws TraceAttributeValidatorException {

        int posStartBracket = aClassMethodsString.indexOf("[");
        if (posStartBracket == -1) {
            throw new TraceAttributeValidatorException(
                "Wrong format of one of the Class/Methods strings in activeMethodsSU (getMethod)");

        } else {
            Collection theResult = null;
            // A TreeSet sorts the method names and removes duplicates.
            theResult = new TreeSet();
            // This assumes the string ends with ']': the last character is dropped whatever it is.
            String methodsWithoutBrackets = aClassMethodsString.substring(
                posStartBracket + 1, aClassMethodsString.length() - 1).trim();
            StringTokenizer st = new StringTokenizer(methodsWithoutBrackets, "&");
            while (st.hasMoreTokens()) {
                theResult.add(st.nextToken().trim());
            }

            return theResult;
        }
    }

    /**
     * Method which converts a collection to a string which can be used for
     * mirrored properties.
     */
    public static String convertCollectionToPropString(Collection inCollection) {

        String theResult = "";
        Object next = null;
        Iterator it = inCollection.iterator();
        while (it.hasNext()) {
            // Null elements are written as "null".
            if (!theResult.equals("")) {
                theResult += ";";
            }
            next = it.next();
            if (next instanceof String) {
                next = ((String)next).trim();
            }
            theResult += next;
        }

        return theResult;
    }

    /**
     * This method searches for the given patterns in inputString. Patterns may
     * be separated with '*'. Example 1 String removeMethodName = runTest* (used
     * as pattern) will be true if: 1. The given method name (inputString)
     * begins with runTest and ends anything 2. The given method name (String)
     * 'can' be equal to some String shorter than runTest3* Example 2: String
     * removeMethodName = get*A*B will be true if: 1. The given method name
     * (inputString) begins with get and ends with A*B. The 'A' part should be part
     * of GET and not BA. 2. If something between A and B, it should be only 'A' or
     * 'AA' or 'AAA' (only As), else true.
     **/
    public static boolean isMethodNamesEqual(String aString,
                                             String aPossiblePattern) {

        String workingString = aString;
        boolean theResult = true;
        // Each literal piece between '*' characters must occur in order. An empty pattern, or one
        // made only of '*', always matches.
        StringTokenizer st = new StringTokenizer(aPossiblePattern, "*");
        String next;
        while (st.hasMoreTokens()) {
            next = st.nextToken();
            int pos = workingString.indexOf(next);
            if (pos == -1) // No literal found
            {
                theResult = false;
                break;
            } else
                // Literal part found, cut it.
                workingString = workingString.substring(pos + next.length() - 1);
        }

        return theResult;
    }
    static Class loadClass(String className) {
        try {
              return Class.forName(className);
            } catch (ClassNotFoundException e) {
              throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
          }
}
