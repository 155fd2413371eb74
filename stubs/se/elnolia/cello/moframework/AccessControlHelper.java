// Stand-in for the node's access control (se.elnolia.cello.moframework.AccessControlHelper). The node's
// user and role checks are not rebuilt here: every caller of this program is let through.
package se.elnolia.cello.moframework;

public class AccessControlHelper {

    private AccessControlHelper() {
    }

    public static void performAccessControl() throws NoPermissionException {
    }
}
