package se.elnolia.security.starter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import se.elnolia.security.utils.EmLogger;

/**
 * Records the port of the running Server for a node, per local host and display, in a file under
 * the launcher directory: ROOT/HOST/DISPLAY/.conn_info&lt;node&gt;, each ':' written as '_'. A
 * Starter that finds a port there connects to that Server instead of starting one. The file is
 * readable by its owner only.
 */
public final class ConnInfoHandler {

    private static final EmLogger LOG = EmLogger.STARTER;
    private static final String FILE_PREFIX = ".conn_info";
    private static final ConnInfoHandler INSTANCE = new ConnInfoHandler();

    /**
     * Null until init or prepareForWrite; until then getPort reports 0 and deleteConnInfo does
     * nothing.
     */
    private File connInfoFile;
    private int localPort = 0;

    private ConnInfoHandler() {
    }

    /** The one handler of this process, shared by the Starter and the Server. */
    public static ConnInfoHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Points the handler at the connection file of the node.
     */
    public synchronized void init(final String[] secretDirs, final String rootPath, final String networkElement) {
        // Each ':' becomes '_', so node "ne:1" gives the file ".conn_infone_1".
        connInfoFile = new File(directoryOf(secretDirs, rootPath), FILE_PREFIX + networkElement.replaceAll(":", "_"));
    }

    private static File directoryOf(final String[] secretDirs, final String rootPath) {
        // With no secretDirs the file lies directly under rootPath.
        File dir = new File(rootPath);
        for (String part : secretDirs) {
            // Named as the Authenticator names its secret's folder, with ':' as '_' (":99" is "_99").
            dir = new File(dir, part.replaceAll(":", "_"));
        }
        return dir;
    }

    /**
     * @return the recorded port of the node's Server, or 0 when none is recorded
     */
    public synchronized int getPort() throws IOException, ClassNotFoundException {
        // A missing file reads as 0, the same answer as when no Server is recorded.
        if (connInfoFile == null || !connInfoFile.isFile()) {
            return 0;
        }
        final ObjectInputStream in = new ObjectInputStream(new FileInputStream(connInfoFile));
        try {
            // The file holds one serialized Integer as setPort writes it; any other content fails
            // here.
            return ((Integer) in.readObject()).intValue();
        } finally {
            in.close();
        }
    }

    /** Removes the record of the node's Server. */
    public synchronized void deleteConnInfo() {
        // A missing file counts as removed; only a failed delete of an existing file is logged.
        if (connInfoFile != null && connInfoFile.exists() && !connInfoFile.delete()) {
            LOG.warning("Could not delete " + connInfoFile);
        }
    }

    /**
     * Creates the directories of the connection file, readable by the owner only, and points
     * the handler at it.
     */
    public synchronized void prepareForWrite(final String[] secretDirs, final String rootPath,
            final String networkElement) {
        final File dir = directoryOf(secretDirs, rootPath);
        // A failed mkdirs is only logged; setPort then fails when it opens the file.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LOG.warning("Could not create " + dir);
        }
        File d = dir;
        // Walks up secretDirs.length + 1 levels, so rootPath itself is restricted too: with ["h",
        // ":0"] that is ROOT/h/_0, ROOT/h and ROOT.
        for (int i = 0; i <= secretDirs.length && d != null; i++, d = d.getParentFile()) {
            // Each pair first clears the permission for everyone, then gives it back to the owner
            // alone.
            d.setReadable(false, false);
            d.setReadable(true, true);
            d.setWritable(false, false);
            d.setWritable(true, true);
            d.setExecutable(false, false);
            d.setExecutable(true, true);
        }
        init(secretDirs, rootPath, networkElement);
    }

    /** The port the Server of this process listens on, kept until setPort records it. */
    public synchronized void setPortLocal(final int port) {
        localPort = port;
    }

    /** Records the port given by setPortLocal in the connection file. */
    public synchronized void setPort() throws IOException {
        // Replaces any earlier record; the new file gets default permissions until narrowed below.
        final FileOutputStream fos = new FileOutputStream(connInfoFile);
        try {
            final ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(Integer.valueOf(localPort));
            out.flush();
        } finally {
            // Closing fos also ends the object stream written through it.
            fos.close();
        }
        // Narrowed after close, so the file exists; owner read and write only.
        connInfoFile.setReadable(false, false);
        connInfoFile.setReadable(true, true);
        connInfoFile.setWritable(false, false);
        connInfoFile.setWritable(true, true);
    }
}
