// Stand-in for the node's software install process (the SwInstall function that the program's
// su.froproxy.swinstall.OsaSwInstallProxy talks to by signals, hunted as
// OSA_SWINSTALL_SERVICE_NAME). It does the file work for real on this machine: it fetches files
// from an FTP server (the JDK's ftp URL handler; the port is the system property nodehost.ftp.port,
// default 21) to node paths, fetches every load module of a load list that the program wrote,
// reporting each installed file and at last the outcome (a cancel request stops it between files),
// puts node files on an FTP server, removes node files, works out MD5 checksums of node files alone
// or of each file of a checksum list, checks that the disk can hold a load list's files, checks
// that a signed-software configuration file is well-formed XML and that the certificate files to
// install exist. The answers carry the result codes of OsaSwInstallProxyAccess1.
package se.elnolia.cello.nodehost;

import static se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess1.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import enea.ose.system.Signal;
import se.elnolia.cello.common.fropxy.FroRsp11;
import se.elnolia.cello.su.froproxy.swinstall.OsaSswInstallCertReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSswUninstallCertReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwChecksumFileReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwChecksumListReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallCancelReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallDiskSpaceCheckReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallFileReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallFileReq3;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallListReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallListReq3;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallRemove2Req;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallRemoveReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallUploadFileReq;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallUploadFileReq3;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfReq;
import se.elnolia.cello.su.froproxy.swinstall.SwInstallSigNo;
import se.elnolia.cello.support.debug.MessageLog;

public class SwInstallPeer extends NodePeer {

    /** The name that OsaSwInstallProxy's session hunts. */
    public static final String PROCESS_NAME = "OSA_SWINSTALL_SERVICE_NAME";

    public static final String FTP_PORT_PROPERTY = "nodehost.ftp.port";

    private static final int NAME = 20;
    private static final int IP = 256;
    private static final int PATH = 256;
    private static final int INFO = 256;
    private static final int FTP_TIMEOUT = 60 * 1000;

    /** One field of a load list or checksum list line, such as <DFile dfile = "/c/x"/>. */
    private static final Pattern FIELD = Pattern.compile("<\\w+\\s+(\\w+)\\s*=\\s*\"?(.*?)\"?\\s*/>");

    // The request classes below have no constructor without arguments, which a received signal needs.
    static final class RemoveReq extends OsaSwInstallRemoveReq {
        RemoveReq() {
            super(new byte[PATH]);
        }
    }

    static final class Remove2Req extends OsaSwInstallRemove2Req {
        Remove2Req() {
            super(new byte[PATH]);
        }
    }

    static final class UploadFileReq extends OsaSwInstallUploadFileReq {
        UploadFileReq() {
            super("", "", "", "", "");
        }
    }

    static final class UploadFileReq3 extends OsaSwInstallUploadFileReq3 {
        UploadFileReq3() {
            super("", "", "", "", "");
        }
    }

    // The request classes below read the server address as 16 bytes where the proxy writes 256, so
    // their reading is left out and the fields are read as the proxy writes them.
    static final class FileReq extends OsaSwInstallFileReq {
        public void initReceive() {
        }
    }

    static final class FileReq3 extends OsaSwInstallFileReq3 {
        public void initReceive() {
        }
    }

    static final class ListReq extends OsaSwInstallListReq {
        public void initReceive() {
        }
    }

    static final class ListReq3 extends OsaSwInstallListReq3 {
        public void initReceive() {
        }
    }

    private static final Class[] REQUESTS = {FileReq.class, FileReq3.class, ListReq.class, ListReq3.class,
            OsaSwInstallCancelReq.class, RemoveReq.class,
            Remove2Req.class, UploadFileReq.class, UploadFileReq3.class, OsaSwChecksumFileReq.class,
            OsaSwChecksumListReq.class, OsaSwInstallDiskSpaceCheckReq.class, OsaVerifySswConfReq.class,
            OsaSswInstallCertReq.class, OsaSswUninstallCertReq.class};

    public SwInstallPeer() {
        super(PROCESS_NAME, new String[] {"R6A", "R5A", "R4A", "R3A", "R2A", "R1E"}, REQUESTS);
    }

    protected void handle(Signal aRequest) {
        Fields theIn = new Fields(aRequest);
        if (aRequest instanceof FileReq || aRequest instanceof FileReq3) {
            String[] theFtp = ftpServer(theIn, aRequest instanceof FileReq3);
            String theSource = theIn.text(PATH);
            StringBuilder theInfo = new StringBuilder();
            int theResult = ftpGet(theFtp, theSource, nodeFile(theIn.text(PATH)), theInfo);
            answer(aRequest, new Reply(SwInstallSigNo.OSA_SWINSTALL_FILE_RSP).u16(theResult).text(theInfo.toString(), INFO));
        } else if (aRequest instanceof ListReq || aRequest instanceof ListReq3) {
            String[] theFtp = ftpServer(theIn, aRequest instanceof ListReq3);
            installLoadList(aRequest, theFtp, theIn.text(PATH));
        } else if (aRequest instanceof RemoveReq || aRequest instanceof Remove2Req) {
            File theFile = nodeFile(theIn.text(PATH));
            int theResult = delete(theFile) ? CELLO_SW_OK : CELLO_SWINSTALL_REMOVE_ERROR;
            answer(aRequest, new FroRsp11(aRequest instanceof RemoveReq ? SwInstallSigNo.OSA_SWINSTALL_REMOVE_RSP
                    : SwInstallSigNo.OSA_SWINSTALL_REMOVE2_RSP, theResult));
        } else if (aRequest instanceof UploadFileReq || aRequest instanceof UploadFileReq3) {
            String[] theFtp = ftpServer(theIn, aRequest instanceof UploadFileReq3);
            File theSource = nodeFile(theIn.text(PATH));
            StringBuilder theInfo = new StringBuilder();
            int theResult = ftpPut(theFtp, theSource, theIn.text(PATH), theInfo);
            answer(aRequest, new Reply(SwInstallSigNo.OSA_SWINSTALL_UPLOAD_FILE_RSP).u16(theResult)
                    .text(theInfo.toString(), INFO));
        } else if (aRequest instanceof OsaSwChecksumFileReq) {
            String thePath = theIn.text(PATH);
            String theChecksum = md5(nodeFile(thePath));
            answer(aRequest, new Reply(SwInstallSigNo.OSA_SWCHECKSUM_FILE_RSP).u16(theChecksum == null ? 0 : 1)
                    .text(theChecksum, 33).text(thePath, PATH)
                    .text(theChecksum == null ? "cannot read " + thePath : "", INFO));
        } else if (aRequest instanceof OsaSwChecksumListReq) {
            checksumList(aRequest, theIn.text(PATH));
        } else if (aRequest instanceof OsaSwInstallDiskSpaceCheckReq) {
            diskSpaceCheck(aRequest, theIn.text(PATH));
        } else if (aRequest instanceof OsaVerifySswConfReq) {
            String thePath = theIn.text(PATH);
            String theError = null;
            try {
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(nodeFile(thePath));
            } catch (Exception e) {
                theError = thePath + ": " + e.getMessage();
            }
            answer(aRequest, theError == null ? new Reply(SwInstallSigNo.OSA_SWINSTALL_VERIFY_SSW_CONF_CFM)
                    : new Reply(SwInstallSigNo.OSA_SWINSTALL_VERIFY_SSW_CONF_REJ).text(theError, INFO));
        } else if (aRequest instanceof OsaSswInstallCertReq || aRequest instanceof OsaSswUninstallCertReq) {
            long theReference = theIn.u32();
            theIn.u16();
            theIn.u16();
            theIn.u32();
            boolean isInstall = aRequest instanceof OsaSswInstallCertReq;
            String theMissing = "";
            String[] theCertificates = theIn.textz().trim().split("\\s+");
            for (int i = 0; isInstall && i < theCertificates.length; i++) {
                if (theCertificates[i].length() > 0 && !nodeFile(theCertificates[i]).isFile()) {
                    theMissing = theMissing + " " + theCertificates[i];
                }
            }
            int theResult = theMissing.length() == 0 ? 0 : 1;
            answer(aRequest, new Reply(isInstall ? SwInstallSigNo.OSA_SSW_INSTALL_CERT_RSP
                    : SwInstallSigNo.OSA_SSW_UNINSTALL_CERT_RSP).u32(theReference).u32(theResult)
                    .text(theResult == 0 ? "" : "no such file:" + theMissing, INFO));
        }
        // A cancel request that comes when no load list is being installed has nothing to stop.
    }

    /** User, password and address of the FTP server: the first fields of a request. */
    private static String[] ftpServer(Fields anIn, boolean isLongUserName) {
        return new String[] {anIn.text(isLongUserName ? SW_NEW_MAX_USERID_SIZE : NAME),
                anIn.text(SW_MAX_PASSWORD_SIZE), anIn.text(IP)};
    }

    // ---- load lists

    /** The entries (<LoadModule> or <Module>) of a load list or checksum list, each a map of its fields. */
    private static List entries(File aList) throws IOException {
        List theEntries = new ArrayList();
        Map theEntry = null;
        for (Iterator i = Files.readAllLines(aList.toPath(), StandardCharsets.ISO_8859_1).iterator(); i.hasNext();) {
            String theLine = ((String) i.next()).trim();
            if (theLine.equals("<LoadModule>") || theLine.equals("<Module>")) {
                theEntry = new HashMap();
            } else if (theLine.equals("</LoadModule>") || theLine.equals("</Module>")) {
                if (theEntry != null) {
                    theEntries.add(theEntry);
                }
                theEntry = null;
            } else if (theEntry != null) {
                Matcher theField = FIELD.matcher(theLine);
                if (theField.find()) {
                    theEntry.put(theField.group(1).toLowerCase(), theField.group(2).trim());
                }
            }
        }
        return theEntries;
    }

    private static String field(Object anEntry, String aName) {
        Object theValue = ((Map) anEntry).get(aName);
        return theValue == null ? "" : (String) theValue;
    }

    /**
     * Fetches each file of the load list from the FTP server to its node path, telling the sender
     * of each (type SWINSTALL_LM_IND) and at last of the outcome (type SWINSTALL_LIST_RSP).
     */
    private void installLoadList(Signal aRequest, String[] anFtp, String aNodeListPath) {
        List theEntries;
        try {
            theEntries = entries(nodeFile(aNodeListPath));
        } catch (IOException e) {
            answerList(aRequest, SWINSTALL_LIST_RSP, "", "", CELLO_SW_LOADLIST_ERROR, "cannot read the load list "
                    + aNodeListPath + ": " + e);
            return;
        }
        for (Iterator i = theEntries.iterator(); i.hasNext();) {
            Object theEntry = i.next();
            if (process().receive(new Class[] {OsaSwInstallCancelReq.class}, 0) != null) {
                answerList(aRequest, SWINSTALL_LIST_RSP, "", "", CELLO_SWINSTALL_CANCELLED, "");
                return;
            }
            StringBuilder theInfo = new StringBuilder();
            int theResult = ftpGet(anFtp, field(theEntry, "sfile"), nodeFile(field(theEntry, "dfile")), theInfo);
            if (theResult != CELLO_SW_OK) {
                answerList(aRequest, SWINSTALL_LIST_RSP, field(theEntry, "lmid"), field(theEntry, "dfile"), theResult,
                        theInfo.toString());
                return;
            }
            answerList(aRequest, SWINSTALL_LM_IND, field(theEntry, "lmid"), field(theEntry, "dfile"), CELLO_SW_OK, "");
        }
        answerList(aRequest, SWINSTALL_LIST_RSP, "", "", CELLO_SW_OK, "");
    }

    private void answerList(Signal aRequest, int aType, String anLmId, String anLmPath, int aResult, String anInfo) {
        answer(aRequest, new Reply(SwInstallSigNo.OSA_SWINSTALL_LIST_RSP).u16(aType).text(anLmId, PATH)
                .text(anLmPath, PATH).u16(aResult).text(anInfo, INFO));
    }

    /** Checks each file of the checksum list against its checksum, one answer each, then the end. */
    private void checksumList(Signal aRequest, String aNodeListPath) {
        List theEntries;
        String theListError = "";
        try {
            theEntries = entries(nodeFile(aNodeListPath));
        } catch (IOException e) {
            theEntries = new ArrayList();
            theListError = "cannot read the checksum list " + aNodeListPath + ": " + e;
        }
        for (Iterator i = theEntries.iterator(); i.hasNext();) {
            Object theEntry = i.next();
            String thePath = field(theEntry, "dfile");
            String theExpected = field(theEntry, "value");
            String theChecksum = md5(nodeFile(thePath));
            String theError = theChecksum == null ? "cannot read " + thePath
                    : theExpected.length() == 0 || theExpected.equals("null") || theExpected.equalsIgnoreCase(theChecksum)
                            ? "" : "checksum " + theChecksum + ", expected " + theExpected;
            answer(aRequest, new Reply(SwInstallSigNo.OSA_SWCHECKSUM_LIST_RSP).u32(CELLO_SW_CHECKSUM_RESULT_ONE_FILE)
                    .u32(theError.length() == 0 ? 1 : 0).text(field(theEntry, "lmid"), PATH).text(thePath, PATH)
                    .text("", 7).text(theError, INFO));
        }
        answer(aRequest, new Reply(SwInstallSigNo.OSA_SWCHECKSUM_LIST_RSP).u32(CELLO_SW_CHECKSUM_EXECUTION_FINISHED)
                .u32(theListError.length() == 0 ? 1 : 0).text("", PATH).text(aNodeListPath, PATH).text("", 7)
                .text(theListError, INFO));
    }

    /** Whether the node disk can hold the files of the load list (their sizes as the list gives them). */
    private void diskSpaceCheck(Signal aRequest, String aNodeListPath) {
        int theResult;
        String theInfo = "";
        try {
            long theNeeded = 0;
            for (Iterator i = entries(nodeFile(aNodeListPath)).iterator(); i.hasNext();) {
                String theSize = field(i.next(), "size");
                theNeeded += theSize.length() == 0 ? 0 : Long.parseLong(theSize);
            }
            File theDisk = nodeFile(aNodeListPath).getAbsoluteFile();
            while (!theDisk.exists() && theDisk.getParentFile() != null) {
                theDisk = theDisk.getParentFile();
            }
            theResult = theDisk.getUsableSpace() >= theNeeded ? CELLO_SW_OK : CELLO_SWINSTALL_INSUFFICIENT_DISKSPACE;
            if (theResult != CELLO_SW_OK) {
                theInfo = theNeeded + " bytes needed, " + theDisk.getUsableSpace() + " free";
            }
        } catch (IOException | NumberFormatException e) {
            theResult = CELLO_SW_LOADLIST_ERROR;
            theInfo = "cannot read the load list " + aNodeListPath + ": " + e;
        }
        answer(aRequest, new Reply(SwInstallSigNo.OSA_SWINSTALL_DISK_SPACE_CHECK_RSP).u16(theResult).text(theInfo, INFO));
    }

    // ---- files

    /** The MD5 checksum of the file as 32 hexadecimal digits, or null if it cannot be read. */
    static String md5(File aFile) {
        try (InputStream theIn = Files.newInputStream(aFile.toPath())) {
            MessageDigest theDigest = MessageDigest.getInstance("MD5");
            byte[] theBuffer = new byte[65536];
            for (int n = theIn.read(theBuffer); n > 0; n = theIn.read(theBuffer)) {
                theDigest.update(theBuffer, 0, n);
            }
            StringBuilder theHex = new StringBuilder();
            byte[] theSum = theDigest.digest();
            for (int i = 0; i < theSum.length; i++) {
                theHex.append(String.format("%02x", Integer.valueOf(theSum[i] & 0xff)));
            }
            return theHex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** ftp://user:password@host:port/path, binary; a path from the root of the server starts with %2F. */
    private static URL ftpUrl(String[] anFtp, String aPath) throws IOException {
        String thePath = aPath.startsWith("/") ? "%2F" + encode(aPath.substring(1), "/") : encode(aPath, "/");
        String theHost = anFtp[2].indexOf(':') >= 0 ? "[" + anFtp[2] + "]" : anFtp[2];
        return new URL("ftp://" + encode(anFtp[0], "") + ":" + encode(anFtp[1], "") + "@" + theHost + ":"
                + Integer.getInteger(FTP_PORT_PROPERTY, 21).intValue() + "/" + thePath + ";type=i");
    }

    private static String encode(String aText, String someKeptCharacters) {
        StringBuilder theText = new StringBuilder();
        byte[] theBytes = aText.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < theBytes.length; i++) {
            char c = (char) (theBytes[i] & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-._~".indexOf(c) >= 0
                    || someKeptCharacters.indexOf(c) >= 0) {
                theText.append(c);
            } else {
                theText.append('%').append(String.format("%02X", Integer.valueOf(c)));
            }
        }
        return theText.toString();
    }

    /** The result code for a failed FTP transfer, the reason added to anInfo. */
    private static int ftpFailure(IOException anException, int aTransferError, StringBuilder anInfo) {
        anInfo.append(anException.toString());
        if (anException instanceof UnknownHostException) {
            return CELLO_SW_IP_ADDRESS_ERROR;
        } else if (anException instanceof ConnectException || anException instanceof NoRouteToHostException
                || anException instanceof SocketTimeoutException
                || anException.getClass().getName().indexOf("Login") >= 0) {
            return CELLO_SW_FTP_CONNECT_ERROR;
        }
        return aTransferError;
    }

    private static boolean isValidAddress(String anAddress) {
        return anAddress.length() > 0 && anAddress.matches("[A-Za-z0-9.:%_-]+");
    }

    /** Fetches the file from the FTP server to aTarget; a result code of OsaSwInstallProxyAccess1. */
    static int ftpGet(String[] anFtp, String aSourcePath, File aTarget, StringBuilder anInfo) {
        if (!isValidAddress(anFtp[2])) {
            anInfo.append("bad FTP server address ").append(anFtp[2]);
            return CELLO_SW_IP_ADDRESS_ERROR;
        }
        File theTemporary = new File(aTarget.getPath() + ".part");
        try {
            URLConnection theConnection = ftpUrl(anFtp, aSourcePath).openConnection();
            theConnection.setConnectTimeout(FTP_TIMEOUT);
            theConnection.setReadTimeout(FTP_TIMEOUT);
            try (InputStream theIn = theConnection.getInputStream()) {
                File theParent = aTarget.getAbsoluteFile().getParentFile();
                if (theParent != null) {
                    theParent.mkdirs();
                }
                try {
                    Files.copy(theIn, theTemporary.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.move(theTemporary.toPath(), aTarget.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    theTemporary.delete();
                    anInfo.append("cannot write ").append(aTarget).append(": ").append(e);
                    MessageLog.traceError(SwInstallPeer.class, anInfo.toString(), e);
                    return CELLO_SWINSTALL_INSUFFICIENT_DISKSPACE;
                }
            }
            return CELLO_SW_OK;
        } catch (FileNotFoundException e) {
            anInfo.append("no such file on the FTP server: ").append(aSourcePath);
            return CELLO_SW_GET_FILE_ERROR;
        } catch (IOException e) {
            return ftpFailure(e, CELLO_SW_GET_FILE_ERROR, anInfo);
        }
    }

    /** Puts the file on the FTP server at aTargetPath; a result code of OsaSwInstallProxyAccess1. */
    static int ftpPut(String[] anFtp, File aSource, String aTargetPath, StringBuilder anInfo) {
        if (!isValidAddress(anFtp[2])) {
            anInfo.append("bad FTP server address ").append(anFtp[2]);
            return CELLO_SW_IP_ADDRESS_ERROR;
        }
        if (!aSource.isFile()) {
            anInfo.append("no such file: ").append(aSource);
            return CELLO_SW_PUT_FILE_ERROR;
        }
        try {
            URLConnection theConnection = ftpUrl(anFtp, aTargetPath).openConnection();
            theConnection.setConnectTimeout(FTP_TIMEOUT);
            theConnection.setReadTimeout(FTP_TIMEOUT);
            theConnection.setDoOutput(true);
            try (OutputStream theOut = theConnection.getOutputStream()) {
                Files.copy(aSource.toPath(), theOut);
            }
            return CELLO_SW_OK;
        } catch (IOException e) {
            return ftpFailure(e, CELLO_SW_PUT_FILE_ERROR, anInfo);
        }
    }
}
