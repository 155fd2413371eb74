// Stand-in for se.elnolia.cello.pms.generic.MeasuredDataUpdatable (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.MeasuredDataUpdatable (the node's performance management service, not
 * served anywhere): MeasuredData to which a scanner adds the rows of its MOs.
 */
public class MeasuredDataUpdatable extends MeasuredData {

    public MeasuredDataUpdatable(String[] someCounterNames, String[] someOtherNames) {
        super(someCounterNames, someOtherNames);
    }

    /** Only other values (no plain counters). */
    public MeasuredDataUpdatable(String[] someOtherNames) {
        super(null, someOtherNames);
    }

    public void addMeasuredValues(String aDistinguishedName, long[] someCounterValues, Object[] someOtherValues,
            boolean anIsSuspect) {
        myRows.add(new Row(aDistinguishedName, someCounterValues, someOtherValues, anIsSuspect));
    }

    public void addMeasuredValues(String aDistinguishedName, Object[] someOtherValues, boolean anIsSuspect) {
        addMeasuredValues(aDistinguishedName, null, someOtherValues, anIsSuspect);
    }
}
