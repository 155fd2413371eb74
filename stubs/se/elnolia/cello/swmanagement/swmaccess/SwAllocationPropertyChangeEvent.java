// Stand-in for the change a SwAllocation MO reports (carried as the new value of a property change event) when its repertoires or connection change (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.swmaccess;

import java.util.Collection;
import java.util.EventObject;

/**
 * Stand-in for the change a SwAllocation MO reports (carried as the new value of a property change event) when its repertoires or connection change of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class SwAllocationPropertyChangeEvent extends EventObject {

    private final SwAllocationProperties myOldProperties;

    private final SwAllocationProperties myNewProperties;

    private final Collection myAddedRepertoires;

    private final Collection myDeletedRepertoires;

    public SwAllocationPropertyChangeEvent(Object aSource, SwAllocationProperties anOldProperties,
            SwAllocationProperties aNewProperties, Collection someAddedRepertoires, Collection someDeletedRepertoires) {
        super(aSource);
        myOldProperties = anOldProperties;
        myNewProperties = aNewProperties;
        myAddedRepertoires = someAddedRepertoires;
        myDeletedRepertoires = someDeletedRepertoires;
    }

    public SwAllocationProperties getOldSwAllocationProperties() {
        return myOldProperties;
    }

    public SwAllocationProperties getNewSwAllocationProperties() {
        return myNewProperties;
    }

    public Collection getAddedRepertoires() {
        return myAddedRepertoires;
    }

    public Collection getDeletedRepertoires() {
        return myDeletedRepertoires;
    }
}
