// Stand-in for the node platform's WebServer MO (not served anywhere).
package se.elnolia.cello.managedelement.nodemo;

import se.elnolia.cello.managedelement.suaccess.WebServerMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's WebServer MO (not served anywhere): the web server of the node: its
 * attributes.
 */
public class WebServerMo extends NodeMo implements WebServerMoSU_Access {

    public WebServerMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "WebServer", anId, aCoordinator);
    }

    public ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("reservedSwAllocationMo", aCoordinator);
    }

    public String[] getWebServerPaths(Coordinator aCoordinator) throws MoAccessException {
        return (String[]) attr("webServerPaths", aCoordinator);
    }

    public void setWebServerPathsFromSU(String aValue, Coordinator aCoordinator) throws MoAccessException {
        put("webServerPaths", aValue, aCoordinator);
    }
}
