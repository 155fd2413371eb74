// Stand-in for se.elnolia.cello.pms.generic.ObservationClass (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import java.util.Arrays;

/**
 * Stand-in for se.elnolia.cello.pms.generic.ObservationClass (the node's performance management service, not served
 * anywhere): an MO type and the counters of it that a scanner observes on all its MOs.
 */
public class ObservationClass {

    public String object_class_name;

    public String[] class_attribute_list;

    public ObservationClass(String anObjectClassName, String[] aClassAttributeList) {
        object_class_name = anObjectClassName;
        class_attribute_list = aClassAttributeList;
    }

    public String toString() {
        return object_class_name + Arrays.asList(class_attribute_list == null ? new String[0] : class_attribute_list);
    }
}
