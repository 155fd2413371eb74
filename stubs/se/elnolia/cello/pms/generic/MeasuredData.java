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

    /** One line per MO: its name and each value after its name, e.g. "A=1 pmDrops=27 pmSizes=[1, 4]". */
    public String toString() {
        StringBuffer theText = new StringBuffer();
        for (int r = 0; r < myRows.size(); r++) {
            Row theRow = (Row) myRows.get(r);
            theText.append(r == 0 ? "" : "\n").append(theRow.myDistinguishedName).append(theRow.myIsSuspect ? " (suspect)" : "");
            for (int i = 0; i < theRow.myCounterValues.length; i++) {
                theText.append(' ').append(myCounterNames[i]).append('=').append(theRow.myCounterValues[i]);
            }
            for (int i = 0; i < theRow.myOtherValues.length; i++) {
                Object theValue = theRow.myOtherValues[i];
                theText.append(' ').append(myOtherNames[i]).append('=')
                        .append(theValue instanceof long[] ? Arrays.toString((long[]) theValue) : theValue);
            }
        }
        return theText.toString();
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
    }
}
