// Stand-in for the node's MO notification receiver (a listener of se.elnolia.cello.moframework.NotificationSender):
// gets the attribute value changes of MOs.
package se.elnolia.cello.moframework;

public interface NotificationListener {

    void attributeValueChanged(ManagedObject mo, String[] attrNames, Object[] values);
}
