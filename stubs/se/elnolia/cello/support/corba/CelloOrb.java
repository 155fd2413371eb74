// Stand-in for the node platform's ORB holder (se.elnolia.cello.support.corba.CelloOrb): the root naming
// context of the node's name service. The name service is the node's own, held in memory (a local
// CORBA object of the served JacORB's API): the node host binds the node's services in it once the node
// has started (bind).
package se.elnolia.cello.support.corba;

import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

public class CelloOrb {

    private static CelloOrb instance;

    private final NameService names = new NameService();

    public static synchronized CelloOrb instance() {
        if (instance == null) {
            instance = new CelloOrb();
        }
        return instance;
    }

    public NamingContext getRootNamingContext() {
        return names;
    }

    /** Binds a service of the node under its name (one name component) in the node's name service. */
    public void bind(String aName, org.omg.CORBA.Object aService) {
        names.bind(new NameComponent[] {new NameComponent(aName, "")}, aService);
    }

    /** The node's name service: objects by the id of a one-component name. */
    private static final class NameService extends LocalObject implements NamingContext {

        private final Map<String, org.omg.CORBA.Object> bound = new HashMap<String, org.omg.CORBA.Object>();

        /**
         * Only the first component's id is kept and its kind is ignored. A name that is already
         * bound is silently replaced here, unlike CosNaming, whose bind raises AlreadyBound.
         */
        public synchronized void bind(NameComponent[] aName, org.omg.CORBA.Object anObject) {
            bound.put(aName[0].id, anObject);
        }

        public synchronized org.omg.CORBA.Object resolve(NameComponent[] aName) throws NotFound {
            org.omg.CORBA.Object theObject = bound.get(aName[0].id);
            if (aName.length != 1 || theObject == null) {
                throw new NotFound(NotFoundReason.missing_node, aName);
            }
            return theObject;
        }

        public void rebind(NameComponent[] aName, org.omg.CORBA.Object anObject) {
            throw new NO_IMPLEMENT();
        }

        public void bind_context(NameComponent[] aName, NamingContext aContext) {
            throw new NO_IMPLEMENT();
        }

        public void rebind_context(NameComponent[] aName, NamingContext aContext) {
            throw new NO_IMPLEMENT();
        }

        public void unbind(NameComponent[] aName) {
            throw new NO_IMPLEMENT();
        }

        public NamingContext new_context() {
            throw new NO_IMPLEMENT();
        }

        public NamingContext bind_new_context(NameComponent[] aName) {
            throw new NO_IMPLEMENT();
        }

        public void destroy() {
            throw new NO_IMPLEMENT();
        }

        public void list(int aCount, BindingListHolder aList, BindingIteratorHolder anIterator) {
            throw new NO_IMPLEMENT();
        }
    }
}
