// Stand-in for the node's other processes that answer the request signals of the program's
// proxies (su.froproxy.cv, su.froproxy.swinstall, su.froproxy.upi): the common part of one such
// process. Each is a named process of the in-JVM signal bus (enea.ose.system.OseProcess) under
// the name that the proxy's PVSession hunts; a thread takes the requests of the types the peer
// serves, one at a time, and answers each to its sender. Node file paths (such as /c/tmp/x) are
// the files of this machine under the directory named by the system property nodehost.disk.root
// (default: none, so a node path is used as it is, as the program itself uses it).
package se.elnolia.cello.nodehost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import enea.ose.io.SignalInputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.support.debug.MessageLog;

public abstract class NodePeer implements Runnable {

    public static final String DISK_ROOT_PROPERTY = "nodehost.disk.root";

    private final String myName;

    private final String[] myVersions;

    private final Class[] myRequests;

    private OseProcess myProcess;

    protected NodePeer(String aName, String[] someVersions, Class[] someRequests) {
        myName = aName;
        myVersions = someVersions;
        myRequests = someRequests;
    }

    /** Starts the process and announces its service; a running peer is left as it is. */
    public synchronized void start() {
        if (myProcess != null && myProcess.isAlive()) {
            return;
        }
        myProcess = new OseProcess(myName);
        PVSession.setSupportedVersions(myName, myVersions);
        Thread theThread = new Thread(this, myName);
        theThread.setDaemon(true);
        theThread.start();
        NameServerWrapper.serviceAdded(myName);
    }

    public void run() {
        OseProcess theProcess = process();
        while (theProcess.isAlive()) {
            Signal theRequest = null;
            try {
                theRequest = theProcess.receive(myRequests, 500);
                if (theRequest != null) {
                    handle(theRequest);
                }
            } catch (RuntimeException e) {
                MessageLog.traceError(getClass(), myName + ": request " + theRequest + " failed", e);
            }
        }
    }

    /** Does the work of one request and answers it. */
    protected abstract void handle(Signal aRequest);

    protected final synchronized OseProcess process() {
        return myProcess;
    }

    protected final void answer(Signal aRequest, Signal anAnswer) {
        aRequest.getSender().send(anAnswer, process());
    }

    /**
     * Reads the fields of a received request in the order its sender wrote them. A field that the
     * request lacks reads as empty text or zero, so a short request gets the answer of an empty one.
     */
    protected static final class Fields {

        private final SignalInputStream myIn;

        Fields(Signal aRequest) {
            myIn = ((UnlinkedSignal) aRequest).getSignalInputStream();
        }

        /** A text field of aLength bytes: its characters up to the first zero byte, trimmed. */
        String text(int aLength) {
            try {
                return myIn.readString(Math.min(aLength, myIn.available())).trim();
            } catch (IOException e) {
                return "";
            }
        }

        /** A text that ends with a zero byte. */
        String textz() {
            try {
                return myIn.readString();
            } catch (IOException e) {
                return "";
            }
        }

        long u32() {
            try {
                return myIn.readU32();
            } catch (IOException e) {
                return 0;
            }
        }

        int u16() {
            try {
                return myIn.readU16();
            } catch (IOException e) {
                return 0;
            }
        }

        int u8() {
            try {
                return myIn.readU8();
            } catch (IOException e) {
                return 0;
            }
        }

        /** At most aLength bytes. */
        byte[] bytes(int aLength) {
            try {
                return myIn.readS8Array(Math.min(aLength, myIn.available()));
            } catch (IOException e) {
                return new byte[0];
            }
        }
    }

    /** The file of this machine that holds the node file aNodePath. */
    protected static File nodeFile(String aNodePath) {
        String theRoot = System.getProperty(DISK_ROOT_PROPERTY, "");
        return theRoot.length() == 0 ? new File(aNodePath) : new File(theRoot, aNodePath);
    }

    protected static void copy(File aFrom, File aTo) throws IOException {
        File theParent = aTo.getAbsoluteFile().getParentFile();
        if (theParent != null) {
            theParent.mkdirs();
        }
        Files.copy(aFrom.toPath(), aTo.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Copies the files under aFrom to the same relative paths under aTo. */
    protected static void copyTree(File aFrom, File aTo) throws IOException {
        File[] theFiles = aFrom.listFiles();
        for (int i = 0; theFiles != null && i < theFiles.length; i++) {
            if (theFiles[i].isDirectory()) {
                copyTree(theFiles[i], new File(aTo, theFiles[i].getName()));
            } else {
                copy(theFiles[i], new File(aTo, theFiles[i].getName()));
            }
        }
    }

    /** Deletes the file, or the directory with all it holds; true if nothing is left. */
    protected static boolean delete(File aFile) {
        File[] theFiles = aFile.listFiles();
        for (int i = 0; theFiles != null && i < theFiles.length; i++) {
            delete(theFiles[i]);
        }
        return aFile.delete() || !aFile.exists();
    }
}
