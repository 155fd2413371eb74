/*
 * Checks over HTTP whether a node answers and which type it is, and fetches text describing its
 * applications, either from the node or from defaults packed in this launcher's own jar.
 * Reachability and type are both decided by requesting well-known file paths on the node's host
 * and treating response code 200 as presence. getNodeType first calls contactWithNode and only
 * then probes one file per node type. Downloads through getFile go via a Launcher instance set by
 * init, which must run first; the other methods build their own downloader or read jar files
 * directly.
 */
package se.elnolia.security.starter.investigator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import se.elnolia.security.launcher.Launcher;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.cache.VerifyException;
import se.elnolia.security.launcher.download.DownloadManager;
import se.elnolia.security.launcher.download.SimpleDownloadListener;
import se.elnolia.security.launcher.util.EmasUtilities;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.utils.EmLogger;

/**
 * Capable of knowing if there is connection to a node or not.
 * 
 * This class is a facade so that this package is not dependent on the launcher package.
 * 
 * It also is able to find out the type of a node.
 *
 */
public class NodeTypeInvestigator {

    private static final EmLogger LOGGER = EmLogger.STARTER;

    /**
     * Absolute paths, so each replaces the path of the node URL when resolved; a 200 for either
     * one counts as contact.
     */
    private static final String fileAlwaysExistingOnCppNode = "/cello/ior_files/nameroot.ior";
    private static final String fileAlwaysExistingOnRbsG2Node = "/em/clitool_config.xml";
    private static final String XML_FILE_SUFFIX = ".xml";
    /**
     * Set only by init; while it is null, getFile logs a warning and returns an empty string.
     */
    private Launcher myFileHandler;

    /**
     * Initiating the Launcher so we can download files.
     * 
     */
    public void init() {
        final ClassLoader loader = NodeTypeInvestigator.class.getClassLoader();
        myFileHandler = Launcher.getInstance(loader);
    }

    /**
     * The second path is asked for only when the first is not found, so a reachable node costs one
     * or two requests.
     */
    public boolean contactWithNode(final URL urlToNode) {
        LOGGER.finer("NodeTypeInvestigator, contactWithNode urlToNode: " + urlToNode + " Thread: "
                + Thread.currentThread().getName());
        boolean contact = false;
        contact = fileAvailableOnNode(fileAlwaysExistingOnCppNode, urlToNode);
        if (!contact) {
            contact = fileAvailableOnNode(fileAlwaysExistingOnRbsG2Node, urlToNode);
        }
        return contact;
    }

    public NodeType getNodeType(final URL urlToNode) {
        LOGGER.finer("NodeTypeInvestigator, getNodeType, urlToNode is: " + urlToNode + " Thread: "
                + Thread.currentThread().getName());
        final EnumSet<NodeType> excludeTypeSet = EnumSet.of(NodeType.UNKNOWN);
        // All types except UNKNOWN; an EnumSet iterates in declaration order, so if several types'
        // files exist, the earliest declared type wins.
        final EnumSet<NodeType> types = EnumSet.complementOf(excludeTypeSet);
        NodeType type = NodeType.UNKNOWN;

        // Without contact no type is probed; with contact but no matching file the result is also
        // UNKNOWN.
        if (contactWithNode(urlToNode)) {
            for (final Iterator<NodeType> nodeTypeIterator = types.iterator(); nodeTypeIterator.hasNext();) {
                final NodeType tmpNodeType = nodeTypeIterator.next();
                if (fileAvailableOnNode(tmpNodeType.FILE_PATH_SPECIFIC_FOR_THIS_NODE_TYPE, urlToNode)) {
                    type = tmpNodeType;
                    break;
                }
            }
        }
        LOGGER.finer("NodeTypeInvestigator, getNodeType returning: " + type);
        return type;
    }

    private boolean fileAvailableOnNode(final String fileOnNode, final URL urlToNode) {
        boolean contact = false;
        try {
            LOGGER.finer("Investigating if we have a file " + fileOnNode + " on the node: " + urlToNode);
            final URL url = new URL(urlToNode, fileOnNode);
            LOGGER.finest("url: " + url);
            final URLConnection connection = url.openConnection();
            // Must happen before getResponseCode, which is what actually sends the request.
            EmasUtilities.getInstance().enableNECertificateValidation(connection);
            if (connection instanceof HttpURLConnection) {
                final HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                final int responseCode = httpURLConnection.getResponseCode();
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    LOGGER.finer("Got contact with node: " + urlToNode);
                    contact = true;
                }
            }
        } catch (final NoRouteToHostException routeExep) {
            LOGGER.finest("Got NoRouteToHostException exception while trying to get contact with the node: "
                    + routeExep);
        } catch (final Exception ex) {
            LOGGER.finest("Got exception while trying to get contact with the node: " + ex);
        }
        LOGGER.finer("fileAvailableOnNode returning: " + contact);
        return contact;
    }

    /**
     * Delegates to the Launcher set up by init, reporting progress to the logger; checked
     * exceptions from the download reach the caller.
     */
    public String getFile(final URL fileName, final String productName, final String productNumber,
            final String productRevision, final PropertyManager pm) throws VerifyException, LauncherException {
        LOGGER.finer("fileName: " + fileName + " Thread: " + Thread.currentThread().getName());
        if (null == myFileHandler) {
            LOGGER.warning("NodeTypeInvestigator is not initialized. Cannot getFile fileName: " + fileName);
            return "";
        }
        return myFileHandler.getFile(fileName, productName, productNumber, productRevision,
                new SimpleDownloadListener(LOGGER));
    }

    public String getEmApplicationsFileContentsFromNode(final URL url, final String emappFilepath) throws Exception {
        LOGGER.finer("url: " + url + " Thread: " + Thread.currentThread().getName());
        String fileContents = "";
        if (null != url) {
            // Only protocol, host and port of the given URL are kept and its path is replaced by
            // emappFilepath; a port of -1 means the protocol's default. A null URL gives an empty
            // string, and download failures propagate.
            URL newUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), emappFilepath);
            final DownloadManager downloader = new DownloadManager();
            fileContents = downloader.downloadToString(newUrl, new SimpleDownloadListener(LOGGER));
        }
        return fileContents;
    }

    /**
     * Any failure, including a missing jar or entry, is caught and yields an empty array, so an
     * empty result may mean either an empty file or none.
     */
    public byte[] getFileInJarAsByteArray(final String filePathInsideJar, final String jarFilePath) {
        LOGGER.finer("filePathInsideJar: " + filePathInsideJar + " jarFilePath: " + jarFilePath + " Thread: "
                + Thread.currentThread().getName());
        byte[] fileContents = new byte[0];
        try {
            final JarFile jarF = new JarFile(jarFilePath);
            JarEntry jarentry = jarF.getJarEntry(filePathInsideJar);
            if (null == jarentry) {
                // Retries with the leading slash toggled, e.g. /a/b.xml becomes a/b.xml and
                // a/b.xml becomes /a/b.xml.
                if (filePathInsideJar.startsWith("/")) {
                    jarentry = jarF.getJarEntry(filePathInsideJar.substring(1));
                } else {
                    jarentry = jarF.getJarEntry('/' + filePathInsideJar);
                }
            }
            final InputStream instr = jarF.getInputStream(jarentry);
            // An unknown size is -1, which gives a one-byte buffer; the loop still reads the whole
            // entry, one byte per read.
            final long size = jarentry.getSize();
            // At least one byte, so reading an empty entry still reaches end of stream
            byte[] byteBuffer = new byte[(int) Math.max(size, 1)];
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = instr.read(byteBuffer)) != -1) {
                out.write(byteBuffer, 0, bytesRead);
            }
            fileContents = out.toByteArray();
            instr.close();
            out.close();
        } catch (final Exception e) {
            // do nothing
        }
        return fileContents;
    }

    public String getDefaultEmApplicationsFileContents(final NodeType nodeType) {
        LOGGER.finer("getDefaultEmApplicationsFileContents nodeType:" + nodeType + " Thread: "
                + Thread.currentThread().getName());
        String fakeFileContents = "";
        LOGGER.finest("getDefaultEmApplicationsFileContents, file path in jar: "
                + nodeType.DEFAULT_EMAPPLICATIONS_XML_FILE);

        // Paths not ending in .xml give an empty string without opening the jar.
        if (nodeType.DEFAULT_EMAPPLICATIONS_XML_FILE.endsWith(XML_FILE_SUFFIX)) {
            fakeFileContents = getFileContentsAsString(nodeType, nodeType.DEFAULT_EMAPPLICATIONS_XML_FILE);
        }
        LOGGER.finest("getDefaultEmApplicationsFileContents returning contents of length: "
                + fakeFileContents.length());
        return fakeFileContents;
    }

    private String getFileContentsAsString(final NodeType nodeType, final String filePathInThisLauncherJar) {
        String fakeFileContents = "";
        try {
            JarEntry jarentry = null;
            // Reads from the jar that holds the Launcher class; a missing entry ends in an
            // exception that is logged, leaving an empty string.
            final JarFile jarF = new JarFile(getJarFilePathForThisLauncherJar());
            LOGGER.finest("getFileContentsAsString jarF: " + jarF);
            LOGGER.finest("getFileContentsAsString filePathInJar: " + filePathInThisLauncherJar);
            jarentry = jarF.getJarEntry(filePathInThisLauncherJar);
            LOGGER.finest("getFileContentsAsString jarentry:" + jarentry);
            final InputStream instr = jarF.getInputStream(jarentry);
            LOGGER.finest("getFileContentsAsString nodeType:" + nodeType + "  instr:" + instr);
            if (null != instr) {
                ReadableByteChannel inRbs = null;
                // Each 4096-byte chunk is decoded in turn. Bytes of a multi-byte UTF-8 character split
                // across two chunks are kept for the next chunk. Malformed input throws, which is logged,
                // and an empty string is returned.
                final ByteBuffer bb = ByteBuffer.allocate(4096);
                final Charset charset = Charset.forName("UTF-8");
                final CharsetDecoder decoder = charset.newDecoder();
                CharBuffer charBuffer = null;

                inRbs = Channels.newChannel(instr);
                final StringBuffer strBuffCont = new StringBuffer();

                while (inRbs.read(bb) >= 0) {
                    bb.flip();
                    // UTF-8 decodes to at most one char per input byte, so a buffer sized to the
                    // remaining bytes never overflows.
                    charBuffer = CharBuffer.allocate(bb.remaining());
                    final CoderResult result = decoder.decode(bb, charBuffer, false);
                    if (result.isError()) {
                        result.throwException();
                    }
                    charBuffer.flip();
                    strBuffCont.append(charBuffer.toString());
                    // compact moves undecoded trailing bytes to the front so the next read appends
                    // after them.
                    bb.compact();
                }
                // After end of stream the buffer holds only leftover bytes; flipping and decoding
                // with endOfInput true reports an incomplete final sequence as an error instead of
                // dropping it.
                bb.flip();
                charBuffer = CharBuffer.allocate(bb.remaining());
                final CoderResult endResult = decoder.decode(bb, charBuffer, true);
                if (endResult.isError()) {
                    endResult.throwException();
                }
                charBuffer.flip();
                strBuffCont.append(charBuffer.toString());
                fakeFileContents = strBuffCont.toString();
                inRbs.close();
            }
        } catch (final Exception exep) {
            LOGGER.warning("Exeption in getFileContentsAsString: " + exep);
        }
        return fakeFileContents;
    }

    /**
     * Derives the local file path of the jar or directory the Launcher class was loaded from. A
     * URISyntaxException is logged and leaves an empty string, and any remaining %20 sequences
     * become spaces.
     */
    public String getJarFilePathForThisLauncherJar() {
        LOGGER.finer("getJarFilePathForThisLauncherJar Thread: " + Thread.currentThread().getName());
        final URL installedLauncherUrl = Launcher.class.getProtectionDomain().getCodeSource().getLocation();
        String launcherFileNameWithPath = "";

        try {
            launcherFileNameWithPath = new File(installedLauncherUrl.toURI()).getAbsolutePath();
        } catch (final URISyntaxException e) {
            LOGGER.warning("URISyntaxException when getting absolute path to this launcher.jar: " + e.getMessage());
        }
        launcherFileNameWithPath = launcherFileNameWithPath.replaceAll("%20", " ");
        LOGGER.finer(" This executable's launcherFileNameWithPath: " + launcherFileNameWithPath);
        return launcherFileNameWithPath;
    }
}
