// Stand-in for se.elnolia.cello.pms.generic.MeasuredData (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for se.elnolia.cello.pms.generic.MeasuredData (the node's performance management service, not served
 * anywhere): the values that a scanner reports for one period: the names of the plain counters
 * (one long value each) and of the other values (counter arrays, other attributes), and one row of
 * values for each MO (distinguished name), with its suspect flag.
 */
public class MeasuredData {

    private final String[] myCounterNames;

    private final String[] myOtherNames;

    protected final List myRows = new ArrayList();

    public MeasuredData(String[] someCounterNames, String[] someOtherNames) {
        myCounterNames = someCounterNames == null ? new String[0] : someCounterNames;
        myOtherNames = someOtherNames == null ? new String[0] : someOtherNames;
    }

    public String toString() {
        return "MeasuredData(" + Arrays.asList(myCounterNames) + Arrays.asList(myOtherNames) + ", " + myRows + ")";
    }

    /** The values of one MO. */
    public static class Row {

        private final String myDistinguishedName;

        private final long[] myCounterValues;

        private final Object[] myOtherValues;

        private final boolean myIsSuspect;

        Row(String aDistinguishedName, long[] someCounterValues, Object[] someOtherValues, boolean anIsSuspect) {
            myDistinguishedName = aDistinguishedName;
            myCounterValues = someCounterValues == null ? new long[0] : someCounterValues;
            myOtherValues = someOtherValues == null ? new Object[0] : someOtherValues;
            myIsSuspect = anIsSuspect;
        }

        public String toString() {
            StringBuffer theText = new StringBuffer(myDistinguishedName).append(myIsSuspect ? " (suspect)" : "");
            for (int i = 0; i < myCounterValues.length; i++) {
                theText.append(' ').append(myCounterValues[i]);
            }
            for (int i = 0; i < myOtherValues.length; i++) {
                theText.append(' ').append(myOtherValues[i]);
            }
            return theText.toString();
        }
    }
}
