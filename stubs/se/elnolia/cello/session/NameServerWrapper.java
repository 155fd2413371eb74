// Stand-in for se.elnolia.cello.session.NameServerWrapper (the node's name server subscription, not served anywhere).
package se.elnolia.cello.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import enea.ose.system.OseProcess;

/**
 * Stand-in for se.elnolia.cello.session.NameServerWrapper (the node's name server subscription,
 * not served anywhere): subscribes a ServiceSubscriber to a service (the name of the process that
 * serves it). The subscriber hears serviceAdded at once if the process runs already, and later on
 * each serviceAdded / serviceRemoved that the process that serves the name announces through the
 * static methods of the same names.
 */
public class NameServerWrapper {

    private static final List theWrappers = new ArrayList();

    private final String myServiceName;

    private final ServiceSubscriber mySubscriber;

    public NameServerWrapper(String aServiceName, ServiceSubscriber aSubscriber) {
        myServiceName = aServiceName;
        mySubscriber = aSubscriber;
        synchronized (theWrappers) {
            theWrappers.add(this);
        }
        if (OseProcess.hunt(aServiceName) != null) {
            aSubscriber.serviceAdded();
        }
    }

    public String getServiceName() {
        return myServiceName;
    }

    /** Called by the process that serves the service when it starts: tells each subscriber. */
    public static void serviceAdded(String aServiceName) {
        for (Iterator i = subscribersOf(aServiceName).iterator(); i.hasNext();) {
            ((ServiceSubscriber) i.next()).serviceAdded();
        }
    }

    /** Called by the process that serves the service when it ends: tells each subscriber. */
    public static void serviceRemoved(String aServiceName) {
        PVSession.forgetSessions(aServiceName);
        for (Iterator i = subscribersOf(aServiceName).iterator(); i.hasNext();) {
            ((ServiceSubscriber) i.next()).serviceRemoved();
        }
    }

    private static List subscribersOf(String aServiceName) {
        List theSubscribers = new ArrayList();
        synchronized (theWrappers) {
            for (Iterator i = theWrappers.iterator(); i.hasNext();) {
                NameServerWrapper theWrapper = (NameServerWrapper) i.next();
                if (theWrapper.myServiceName.equals(aServiceName)) {
                    theSubscribers.add(theWrapper.mySubscriber);
                }
            }
        }
        return theSubscribers;
    }
}
