// Stand-in for se.elnolia.cello.session.PVSession (the node's protocol-version session towards a process, FRO, that serves an MO type; not served anywhere).
package se.elnolia.cello.session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import enea.ose.system.OseProcess;
import se.elnolia.cello.moframework.FroNotAccessibleException;

/**
 * Stand-in for se.elnolia.cello.session.PVSession (the node's protocol-version session towards a
 * process, FRO, that serves an MO type; not served anywhere). obtainSession() finds the serving
 * process by its service name (OseProcess.hunt) and agrees on the first of the wanted protocol
 * versions that the server supports (as the server declared with setSupportedVersions; a server that
 * declared none takes the first wanted one). The session is kept until the process ends or the
 * service is removed, and then made anew.
 */
public class PVSession {

    private static final Map theSupportedVersions = new HashMap();

    private static final List theSessions = new ArrayList();

    private static int theNextClientId = 1;

    private final String myServiceName;

    private final String[] myWantedVersions;

    private final String myMoType;

    private final int myFroType;

    private Session mySession;

    public PVSession(String aServiceName, String aFirstWanted, String aSecondWanted, String aThirdWanted,
            String aMoType, int aFroType) {
        this(aServiceName, new String[] {aFirstWanted, aSecondWanted, aThirdWanted}, aMoType, aFroType);
    }

    public PVSession(String aServiceName, String[] someWantedVersions, String aMoType, int aFroType) {
        myServiceName = aServiceName;
        List theWanted = new ArrayList();
        for (int i = 0; someWantedVersions != null && i < someWantedVersions.length; i++) {
            if (someWantedVersions[i] != null && someWantedVersions[i].length() > 0) {
                theWanted.add(someWantedVersions[i]);
            }
        }
        myWantedVersions = (String[]) theWanted.toArray(new String[0]);
        myMoType = aMoType;
        myFroType = aFroType;
        synchronized (theSessions) {
            theSessions.add(this);
        }
    }

    /** Called by a serving process: the protocol versions it supports. */
    public static void setSupportedVersions(String aServiceName, String[] someVersions) {
        synchronized (theSupportedVersions) {
            theSupportedVersions.put(aServiceName, someVersions == null ? null : Arrays.asList(someVersions));
        }
    }

    /** The agreed session; made anew when there is none or its process has ended. */
    public synchronized Session obtainSession() throws FroNotAccessibleException {
        if (mySession != null && mySession.getFroProcess().isAlive()) {
            return mySession;
        }
        mySession = null;
        OseProcess theFro = OseProcess.hunt(myServiceName);
        if (theFro == null) {
            throw new FroNotAccessibleException(myServiceName, myMoType);
        }
        List theSupported;
        synchronized (theSupportedVersions) {
            theSupported = (List) theSupportedVersions.get(myServiceName);
        }
        String theVersion = null;
        for (int i = 0; i < myWantedVersions.length && theVersion == null; i++) {
            if (theSupported == null || theSupported.contains(myWantedVersions[i])) {
                theVersion = myWantedVersions[i];
            }
        }
        if (theVersion == null) {
            throw new FroNotAccessibleException("no common protocol version with " + myServiceName + ", wanted "
                    + Arrays.asList(myWantedVersions) + ", supported " + theSupported);
        }
        int theClientId;
        synchronized (PVSession.class) {
            theClientId = theNextClientId++;
        }
        mySession = new Session(theFro, theVersion, theClientId);
        return mySession;
    }

    private synchronized void forget() {
        mySession = null;
    }

    static void forgetSessions(String aServiceName) {
        synchronized (theSessions) {
            for (Iterator i = theSessions.iterator(); i.hasNext();) {
                PVSession theSession = (PVSession) i.next();
                if (theSession.myServiceName.equals(aServiceName)) {
                    theSession.forget();
                }
            }
        }
    }

    public String toString() {
        return "PVSession(" + myServiceName + ", " + myMoType + ", froType " + myFroType + ", "
                + (mySession == null ? "no session" : mySession.toString()) + ")";
    }

    /** One agreed session: the serving process, the agreed protocol version and this client's id. */
    public static class Session {

        private final OseProcess myFroProcess;

        private final String myProtocolVersion;

        private final int myClientId;

        Session(OseProcess aFroProcess, String aProtocolVersion, int aClientId) {
            myFroProcess = aFroProcess;
            myProtocolVersion = aProtocolVersion;
            myClientId = aClientId;
        }

        public OseProcess getFroProcess() {
            return myFroProcess;
        }

        public String getProtocolVersion() {
            return myProtocolVersion;
        }

        public int getClientId() {
            return myClientId;
        }

        public String toString() {
            return myFroProcess + " pv " + myProtocolVersion + " client " + myClientId;
        }
    }
}
