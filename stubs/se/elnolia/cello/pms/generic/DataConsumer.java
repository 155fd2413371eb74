// Stand-in for se.elnolia.cello.pms.generic.DataConsumer (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.DataConsumer (the node's performance management service, not served
 * anywhere): takes the values that a scanner reports for a period (sequence number).
 */
public interface DataConsumer {

    void push(MeasuredData[] someMeasuredData, int aSequenceNumber);
}
