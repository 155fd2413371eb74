// Stand-in for se.elnolia.cello.pms.generic.ObservationObject (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import java.util.Arrays;

/**
 * Stand-in for se.elnolia.cello.pms.generic.ObservationObject (the node's performance management service, not served
 * anywhere): MOs (distinguished names) and the counters of them that a scanner observes.
 */
public class ObservationObject {

    public String[] instance_list;

    public String[] instance_attribute_list;

    public ObservationObject(String[] anInstanceList, String[] anInstanceAttributeList) {
        instance_list = anInstanceList;
        instance_attribute_list = anInstanceAttributeList;
    }

    public String toString() {
        return Arrays.asList(instance_list == null ? new String[0] : instance_list)
                + Arrays.asList(instance_attribute_list == null ? new String[0] : instance_attribute_list).toString();
    }
}
