/*
 * Runs the UpgradePackage jobs end to end against one node host, driven by TypedHost text
 * commands. An Apache FtpServer on a free loopback port serves the control files and load modules
 * that startNode derives from the ucf.xml resource. Tests run in @Order value order rather than
 * source order and share the node, package up1 and the files under /c, so later tests depend on
 * the states earlier ones leave, such as up1 in state 7 after update. Answers come back as text
 * that the helpers poll: retried repeats a busy command, actionResult waits for an action's
 * result, and await waits for an attribute value.
 */
package se.elnolia.cello.upgradepackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.nodehost.TypedHost.awaitRestart;
import static se.elnolia.cello.nodehost.TypedHost.command;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.nodehost.TypedHost;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesCancelledException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedLoadListFileException;
import se.elnolia.cello.upgradepackage.trace.TraceConstants;
import se.elnolia.cello.upgradepackage.verify.C_AUE_Verifier;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;

/**
 * The UpgradePackage MO's jobs, run through the node host: an upgrade package is created from an
 * upgrade control file (ucf.xml) on a local FTP server, its load module installed from there,
 * verified, updated, shrunk, upgraded and confirmed; a second package's install is cancelled and
 * the package deleted. The jobs build on each other, so they run in order on one host.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpgradePackageJobsTest {

    static final String SWM = "ManagedElement=1,SwManagement=1";

    static final String UP = SWM + ",UpgradePackage=up1";

    /**
     * Appended to every create: user and password match the BaseUser saved in startNode, and the
     * address is the listener's bind address; the port reaches the node separately, through the
     * nodehost.ftp.port property.
     */
    static final String FTP = " ftpServerIpAddress=127.0.0.1 user=up password=pw";

    /**
     * Folder where the node keeps up1's files; createFetchesTheControlFile finds the kept original
     * there, and deleteKeepsTheLoadModules... corrupts the control file in it.
     */
    private static final File UP_FOLDER = new File("/c/up/CXP9025001_R1A");

    /**
     * Where install puts up1's load module; its name joins the CXC number and revision R1A used in
     * ucf.xml.
     */
    private static final File LM_FILE = new File("/c/java/CXC9025001_R1A.jar");

    /**
     * Root of the temporary tree: ftp/up is what the FTP user sees as /up, and cv is the node's CV
     * root; the last test also reads the node's stored data under it.
     */
    private static Path theFolder;

    private static FtpServer theFtpServer;

    @BeforeAll
    static void startNode() throws Exception {
        // Cleared before the node starts, so no package folder or load module jar under these
        // paths exists when create and install run.
        cleanNodeFiles();
        theFolder = Files.createTempDirectory("upjobs");
        Path theUps = Files.createDirectories(theFolder.resolve("ftp/up"));
        try (InputStream theUcf = UpgradePackageJobsTest.class.getResourceAsStream("ucf.xml")) {
            String theText = new String(theUcf.readAllBytes(), StandardCharsets.UTF_8);
            Files.writeString(theUps.resolve("ucf.xml"), theText);
            // packages of their own load module that upgrade from the first one
            for (String theNumber : new String[] {"11", "12"}) {
                // For "11", CXC9025001 becomes CXC9025011 everywhere, but the product number
                // changes only where it is followed by revision="R1A" name, so other CXP9025001
                // references stay as they are.
                Files.writeString(theUps.resolve("ucf" + theNumber + ".xml"), theText.replace("CXC9025001", "CXC90250" + theNumber)
                        .replace("\"CXP9025001\" revision=\"R1A\" name", "\"CXP90250" + theNumber + "\" revision=\"R1A\" name"));
            }
            // a second package with two other, big load modules
            int theModule = theText.indexOf("  <LoadModule>");
            // Only the first LoadModule element is taken; the 14 covers the 13 characters of the
            // closing tag plus the one after it.
            int theEnd = theText.indexOf("</LoadModule>") + 14;
            // Points the copy at big.jar and declares 40000 bytes, matching the file written
            // below.
            String theModules = theText.substring(theModule, theEnd).replace("lm1.jar", "big.jar")
                    .replace("filesize=\"12\"", "filesize=\"40000\"");
            // The CXC9025004 copy is made before the whole text maps CXC9025001 to CXC9025003; in
            // the other order both copies would end up as CXC9025003. The result is ucf2.xml,
            // product CXP9025002, with two big load modules.
            theText = theText.substring(0, theModule) + theModules
                    + theModules.replace("CXC9025001", "CXC9025004") + theText.substring(theEnd);
            Files.writeString(theUps.resolve("ucf2.xml"), theText.replace("CXP9025001", "CXP9025002")
                    .replace("CXC9025001", "CXC9025003"));
        }
        try (InputStream theUcf = UpgradePackageJobsTest.class.getResourceAsStream("ucfpre.xml")) {
            Files.write(theUps.resolve("ucfpre.xml"), theUcf.readAllBytes());
        }
        // These 12 bytes match the filesize="12" that the replace above relies on;
        // installFetchesTheLoadModules compares the installed jar to this text.
        Files.writeString(theUps.resolve("lm1.jar"), "load module\n");
        Files.write(theUps.resolve("big.jar"), new byte[40000]);

        int thePort;
        // Port 0 lets the system pick a free port; the socket is closed so that the FtpServer
        // listener can bind to it.
        try (ServerSocket theSocket = new ServerSocket(0)) {
            thePort = theSocket.getLocalPort();
        }
        FtpServerFactory theFactory = new FtpServerFactory();
        ListenerFactory theListener = new ListenerFactory();
        theListener.setServerAddress("127.0.0.1");
        theListener.setPort(thePort);
        theFactory.addListener("default", theListener.createListener());
        BaseUser theUser = new BaseUser();
        theUser.setName("up");
        theUser.setPassword("pw");
        theUser.setHomeDirectory(theFolder.resolve("ftp").toString());
        // 8 kB/s: each big load module takes five seconds
        theUser.setAuthorities(Collections.singletonList(new TransferRatePermission(8000, 0)));
        theFactory.getUserManager().save(theUser);
        theFtpServer = theFactory.createServer();
        theFtpServer.start();
        // Set before TypedHost.start, so the node host started below sees the FTP port and the CV
        // root.
        System.setProperty("nodehost.ftp.port", String.valueOf(thePort));
        System.setProperty("nodehost.cv.root", theFolder.resolve("cv").toString());

        TypedHost.start();
        assertEquals("node started; type help", TypedHost.nextLine(30));
    }

    @AfterAll
    static void stopNode() throws Exception {
        // Reading the next line after quit lets the node finish before its folders are deleted.
        TypedHost.type("quit");
        TypedHost.nextLine(30);
        // Null if startNode failed before the server was created.
        if (theFtpServer != null) {
            theFtpServer.stop();
        }
        try (Stream<Path> theFiles = Files.walk(theFolder)) {
            // Reverse order visits children before their parents, since File.delete removes only
            // empty directories; its false result on failure is ignored.
            theFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        cleanNodeFiles();
    }

    private static void cleanNodeFiles() throws IOException {
        for (File theUpFolder : new File[] {UP_FOLDER, new File("/c/up/CXP9025002_R1A"), new File("/c/up/CXP9025007_R1A"),
                new File("/c/up/CXP9025011_R1A"), new File("/c/up/CXP9025012_R1A")}) {
            File[] theFiles = theUpFolder.listFiles();
            // listFiles gives null when the folder does not exist, which the loop guard handles.
            for (int i = 0; theFiles != null && i < theFiles.length; i++) {
                theFiles[i].delete();
            }
            theUpFolder.delete();
        }
        for (String theModule : new String[] {"CXC9025001", "CXC9025003", "CXC9025004", "CXC9025008", "CXC9025011",
                "CXC9025012"}) {
            // Both the jar in use and the copy left in the install folder, where
            // piuTypeForcedInstall writes the new file.
            new File("/c/java/" + theModule + "_R1A.jar").delete();
            new File("/c/java/install/" + theModule + "_R1A.jar").delete();
        }
    }

    /** Calls the action as {@link #retried(String)} does. */
    static String action(String anLdn, String anAction) throws InterruptedException {
        return retried("action " + anLdn + " " + anAction);
    }

    /**
     * Sends the command; while an action before it still holds the node's upgrade functions (or still
     * runs as an interacting service or on this UP) for a moment after its result shows, tries again.
     * State 7 allows an upgrade, so a refusal in state 7 means the same.
     */
    static String retried(String aCommand) throws InterruptedException {
        String theAnswer = command(aCommand);
        // Up to 200 tries, 50 ms apart, about 10 seconds; after that the last answer is returned,
        // whatever it says, for the caller to assert on.
        for (int i = 0; i < 200 && (theAnswer.contains("BusyMarkException")
                || theAnswer.contains("interacting service is executing")
                || theAnswer.contains("other interacting action has been initiated")
                || theAnswer.contains("Wrong state : 7")); i++) {
            Thread.sleep(50);
            theAnswer = command(aCommand);
        }
        return theAnswer;
    }

    /** The results of the action with this id, once the UP has them. */
    private static String actionResult(String anActionId) throws InterruptedException {
        return actionResult(UP, anActionId);
    }

    /** The results of the action with this id, once the UP of this name has them. */
    static String actionResult(String anUp, String anActionId) throws InterruptedException {
        // 300 polls 100 ms apart, about 30 seconds; on timeout the empty string makes callers'
        // contains checks fail.
        for (int i = 0; i < 300; i++) {
            String theResults = command("get " + anUp + " actionResult");
            if (theResults.contains("actionId=" + anActionId)) {
                // Starts 80 characters before the match so that fields printed ahead of actionId,
                // such as info, are kept; with the match at 30, Math.max makes the start 0.
                return theResults.substring(Math.max(0, theResults.indexOf("actionId=" + anActionId) - 80));
            }
            Thread.sleep(100);
        }
        return "";
    }

    /** The value of the attribute once it is aValue, else its last value after some seconds. */
    static String await(String anLdn, String anAttribute, String aValue) throws InterruptedException {
        String theValue = "";
        // The get runs in the condition on every check, including the first, so the initial empty
        // string is never returned; the wait is 1500 times 20 ms, about 30 seconds.
        for (int i = 0; i < 1500 && !(theValue = command("get " + anLdn + " " + anAttribute)).equals(aValue); i++) {
            Thread.sleep(20);
        }
        return theValue;
    }

    @Test
    @Order(1)
    void createFetchesTheControlFile() throws Exception {
        // A path with no file on the server is refused, and a create without upFilePathOnFtpServer
        // is answered with that attribute's name.
        assertTrue(command("create " + SWM + " UpgradePackage bad" + FTP + " upFilePathOnFtpServer=/up/none.xml")
                .startsWith("refused:"));
        assertTrue(command("create " + SWM + " UpgradePackage bad" + FTP).contains("upFilePathOnFtpServer"));

        assertEquals("created " + UP, command("create " + SWM + " UpgradePackage up1" + FTP
                + " upFilePathOnFtpServer=/up/ucf.xml"));
        assertEquals("0", command("get " + UP + " state"));
        assertTrue(command("get " + UP + " administrativeData").contains("productNumber=CXP9025001"));
        // The node keeps the fetched control file under its product number and revision, with an
        // xmlOriginal suffix.
        assertTrue(new File(UP_FOLDER, "CXP9025001_R1A.xmlOriginal").isFile());
    }

    @Test
    @Order(2)
    void installFetchesTheLoadModules() throws Exception {
        String theId = action(UP, "install");
        // The action answers with an id, and the result is then awaited under that id; the id is
        // also the message shown if the check fails.
        assertTrue(actionResult(theId).contains("Number of installed Load Module(s): 1."), theId);
        assertEquals("1", command("get " + UP + " state"));
        // Equal to the lm1.jar text served by FTP, so the jar came from the server.
        assertEquals("load module\n", Files.readString(LM_FILE.toPath()));
        assertEquals("[" + SWM + ",LoadModule=CXC9025001_R1A]", command("get " + UP + " loadModuleList"));
    }

    @Test
    @Order(3)
    void verifyUpgradeFindsTheUpgradePossible() throws Exception {
        String theResult = actionResult(action(UP, "verifyUpgrade"));
        assertTrue(theResult.contains("Upgrade possible."), theResult);
        assertTrue(theResult.contains("Action rebootNodeUpgrade supported: Yes"), theResult);
    }

    @Test
    @Order(4)
    void readReferringCvInformationListsTheInstallCv() throws Exception {
        String theResult = actionResult(action(UP, "readReferringCvInformation"));
        assertTrue(theResult.contains("The number of referring CVs: 1"), theResult);
        // The install CV is named Si_ plus the package's product number and revision.
        assertTrue(theResult.contains("CV name: Si_CXP9025001_R1A_"), theResult);
    }

    @Test
    @Order(5)
    void cancelAndConfirmAreRefusedWhenNothingRuns() throws Exception {
        assertTrue(action(UP, "cancelInstall").contains("Install only possible to cancel when downloading"));
        assertTrue(action(UP, "confirmUpgrade").contains("Wrong state"));
        // State 1 is the installed state that installFetchesTheLoadModules left.
        assertTrue(action(UP, "cancelUpgrade").contains("Current state: 1"));
    }

    @Test
    @Order(6)
    void cancelInstallStopsTheDownload() throws Exception {
        // up2 has two 40000-byte modules; at 8000 bytes per second each takes five seconds, so the
        // cancel one second after progressHeader 1 arrives mid-download.
        String theSecond = SWM + ",UpgradePackage=up2";
        assertEquals("created " + theSecond, command("create " + SWM + " UpgradePackage up2" + FTP
                + " upFilePathOnFtpServer=/up/ucf2.xml"));
        String theId = action(theSecond, "nonBlockingInstall");
        // progress header 1: load module files are being downloaded
        assertEquals("1", await(theSecond, "progressHeader", "1"));
        // the program shows it just before it sends the load list request: cancel once that runs
        Thread.sleep(1000);
        // An accepted cancel answers with an action id.
        assertTrue(action(theSecond, "cancelInstall").matches("\\d+"));
        assertEquals("6", await(theSecond, "state", "6"));
        // info 10: the installation was cancelled by the operator
        String theResults = "";
        // Polled here instead of with actionResult, which would return on the first entry for this
        // id whatever its info is; only info=10 counts.
        for (int i = 0; i < 300 && !theResults.contains("info=10, actionId=" + theId); i++) {
            Thread.sleep(100);
            theResults = command("get " + theSecond + " actionResult");
        }
        assertTrue(theResults.contains("info=10, actionId=" + theId), theResults);
        // Fails only if both jars exist, meaning the cancelled download must not have completed
        // both modules.
        assertFalse(new File("/c/java/CXC9025003_R1A.jar").exists()
                && new File("/c/java/CXC9025004_R1A.jar").exists());
    }

    @Test
    @Order(7)
    void deleteRemovesAPackageNothingRefersTo() throws Exception {
        String theSecond = SWM + ",UpgradePackage=up2";
        // Retried because the cancelled install may still hold the node for a moment.
        assertEquals("deleted " + theSecond, retried("delete " + theSecond));
        assertFalse(command("list UpgradePackage").contains(theSecond));
        assertFalse(new File("/c/up/CXP9025002_R1A").exists());
        assertFalse(new File("/c/java/CXC9025003_R1A.jar").exists()
                || new File("/c/java/CXC9025004_R1A.jar").exists());

        // up1 is still referred to by its install CV, so its delete is refused.
        assertTrue(command("delete " + UP).contains("delete preventing CV"));
    }

    @Test
    @Order(8)
    void updateCompletesTheUpgradePackage() throws Exception {
        // An accepted update answers with an id; state 7 then marks up1 as updated, and the CV
        // names it as the current package.
        assertTrue(action(UP, "update").matches("\\d+"));
        assertEquals("7", await(UP, "state", "7"));
        assertEquals(UP, command("get " + SWM + ",ConfigurationVersion=1 currentUpgradePackage"));
    }

    @Test
    @Order(9)
    void shrinkChecksTheOnlyUpgradePackage() throws Exception {
        String theId = action(UP, "shrink");
        // Shrink is expected to be refused while more than one package is listed; the loop below
        // deletes every listed package other than up1 before shrink runs again.
        assertTrue(actionResult(theId).contains("not allowed if more than one UP exists"));

        // list answers one LDN per line.
        for (String theOther : command("list UpgradePackage").split("\n")) {
            if (!theOther.equals(UP)) {
                assertEquals("deleted " + theOther, retried("delete " + theOther));
            }
        }
        theId = action(UP, "shrink");
        String theResult = actionResult(theId);
        assertTrue(theResult.contains("The actual type of UP is defined as Adapted"), theResult);
    }

    @Test
    @Order(10)
    void upgradeWaitsForTheConfirm() throws Exception {
        assertTrue(action(UP, "upgrade").matches("\\d+"));
        // state 3: awaiting the confirm
        assertEquals("3", await(UP, "state", "3"));
    }

    @Test
    @Order(11)
    void confirmUpgradeCompletesTheUpgrade() throws Exception {
        // confirmUpgrade answers ok rather than an id.
        assertEquals("ok", action(UP, "confirmUpgrade"));
        assertEquals("7", await(UP, "state", "7"));
    }

    @Test
    @Order(15)
    void verifyRefusedWhileAVerifyRunsLeavesThatVerifyItsFlag() throws Exception {
        // the install before may still hold this UP for a moment
        String theId = action(UP, "verifyUpgrade");
        // Repeated until the verify is accepted with an id.
        for (int i = 0; i < 200 && !theId.matches("\\d+"); i++) {
            Thread.sleep(50);
            theId = action(UP, "verifyUpgrade");
        }
        // Not retried: while the accepted verify runs, a second request must be refused.
        assertTrue(command("action " + UP + " verifyUpgrade").contains("Wrong state"));
        // refused by the running verify's flag again, not only by the node's busy mark
        String theAnswer = command("action " + UP + " verifyUpgrade");
        assertTrue(theAnswer.contains("Wrong state"), theAnswer);
        // state 9: verify executing, until the verify ends
        await(UP, "state", "9");
        assertEquals("7", await(UP, "state", "7"));
    }

    @Test
    @Order(20)
    void rebootNodeUpgradeGoesOnAfterTheRestartToItsConfirmation() throws Exception {
        // A label set before the reboot shows whether the restarted node kept up1's data.
        assertEquals("ok", command("set " + UP + " userLabel before"));
        String theId = action(UP, "rebootNodeUpgrade");
        assertTrue(theId.matches("\\d+"), theId);
        awaitRestart();
        // state 3: awaiting the confirm, in the node started again with the data it had
        assertEquals("3", await(UP, "state", "3"));
        assertEquals("before", command("get " + UP + " userLabel"));
        assertEquals("ok", action(UP, "confirmUpgrade"));
        assertEquals("7", await(UP, "state", "7"));
    }

    @Test
    @Order(21)
    void cancelUpgradeRestartsTheNodeFromItsRollbackCv() throws Exception {
        assertTrue(action(UP, "rebootNodeUpgrade").matches("\\d+"));
        awaitRestart();
        assertEquals("3", await(UP, "state", "3"));
        // Sent with type rather than command; the restart that follows is awaited on the next
        // line.
        TypedHost.type("action " + UP + " cancelUpgrade");
        awaitRestart();
        // The node comes back from a CV whose name starts with Rb_ and still has up1 as current
        // package.
        assertTrue(command("get " + SWM + ",ConfigurationVersion=1 startableConfigurationVersion").startsWith("Rb_"));
        assertEquals(UP, command("get " + SWM + ",ConfigurationVersion=1 currentUpgradePackage"));
        assertEquals("7", await(UP, "state", "7"));
    }

    /**
     * Order 12 places this after confirmUpgradeCompletesTheUpgrade (11) and before the verify at
     * 15, although it appears later in the file.
     */
    @Test
    @Order(12)
    void selectiveInstallInstallsWhatTheNodeUses() throws Exception {
        String theUp = SWM + ",UpgradePackage=up11";
        assertEquals("created " + theUp, command("create " + SWM + " UpgradePackage up11" + FTP
                + " upFilePathOnFtpServer=/up/ucf11.xml"));
        // requested type 2: selective
        assertEquals("ok", command("action " + theUp + " setRequestedTypeOfUP 2"));
        // The requested type is set before the install, so install reads it.
        String theResult = actionResult(theUp, action(theUp, "install"));
        assertTrue(theResult.contains("Number of installed Load Module(s): 1."), theResult);
        assertTrue(new File("/c/java/CXC9025011_R1A.jar").isFile());
    }

    @Test
    @Order(13)
    void hwSensitivePackageVerifiesItsInstalledLoadModules() throws Exception {
        String theUp = SWM + ",UpgradePackage=up12";
        assertEquals("created " + theUp, command("create " + SWM + " UpgradePackage up12" + FTP
                + " upFilePathOnFtpServer=/up/ucf12.xml"));
        // requested type 4: HW sensitive
        assertEquals("ok", command("action " + theUp + " setRequestedTypeOfUP 4"));
        String theResult = actionResult(theUp, action(theUp, "install"));
        assertTrue(theResult.contains("Number of installed Load Module(s): 1."), theResult);
        theResult = actionResult(theUp, action(theUp, "verifyUpgrade"));
        assertTrue(theResult.contains("Upgrade possible."), theResult);
    }

    @Test
    @Order(14)
    void piuTypeForcedInstallFetchesTheLoadModulesOfThePiuType() throws Exception {
        Path theModule = theFolder.resolve("ftp/up/lm1.jar");
        // The served jar gets distinct content so the installed copy can be told apart from the
        // first; it is set back right after, so later installs from ucf.xml fetch the original
        // text.
        Files.writeString(theModule, "LOAD MODULE\n");
        String theResult = actionResult(action(UP, "piuTypeForcedInstall " + SWM + ",PiuType=ROJ1192101_R1A"));
        Files.writeString(theModule, "load module\n");
        assertTrue(theResult.contains("Number of installed Load Module(s): 1."), theResult);
        // the load module is in the JVM's use: the new file waits in the install folder
        assertEquals("LOAD MODULE\n", Files.readString(Path.of("/c/java/install/CXC9025001_R1A.jar")));
    }

    @Test
    @Order(30)
    void updateRefusedWhileAnotherPackageInstallsLeavesThePackageFree() throws Exception {
        String theSecond = SWM + ",UpgradePackage=up2";
        assertEquals("created " + theSecond, command("create " + SWM + " UpgradePackage up2" + FTP
                + " upFilePathOnFtpServer=/up/ucf2.xml"));
        assertTrue(action(theSecond, "nonBlockingInstall").matches("\\d+"));
        assertEquals("1", await(theSecond, "progressHeader", "1"));
        // the install holds the node's upgrade functions: the update is refused
        String theAnswer = command("action " + UP + " update");
        // Sent without retried, which would repeat this exact busy answer.
        assertTrue(theAnswer.contains("BusyMarkException"), theAnswer);
        assertEquals("1", await(theSecond, "state", "1"));
        // the refused update left the package free for its next action
        theAnswer = action(UP, "shrink");
        assertTrue(theAnswer.matches("\\d+"), theAnswer);
        assertEquals("deleted " + theSecond, retried("delete " + theSecond));
    }

    @Test
    @Order(31)
    void deleteKeepsTheLoadModulesOfAPackageWhoseControlFileCannotBeRead() throws Exception {
        // a package with the first package's load module
        String theText = Files.readString(theFolder.resolve("ftp/up/ucf.xml"));
        // A different product number but the same load module CXC9025001 as up1, so both packages
        // use the same jar.
        Files.writeString(theFolder.resolve("ftp/up/ucfshared.xml"),
                theText.replace("\"CXP9025001\" revision=\"R1A\" name", "\"CXP9025007\" revision=\"R1A\" name"));
        String theShared = SWM + ",UpgradePackage=upshared";
        assertEquals("created " + theShared, command("create " + SWM + " UpgradePackage upshared" + FTP
                + " upFilePathOnFtpServer=/up/ucfshared.xml"));
        String theResult = actionResult(theShared, action(theShared, "install"));
        assertTrue(theResult.contains("Number of installed Load Module(s)"), theResult);

        Path theUcf = new File(UP_FOLDER, "CXP9025001_R1A.xml").toPath();
        byte[] theUcfBytes = Files.readAllBytes(theUcf);
        // The truncated XML leaves up1's kept control file unparsable, so the node cannot tell
        // which load modules up1 uses; deleting upshared must then be refused and the jar kept.
        Files.writeString(theUcf, "<UpgradePackage");
        try {
            String theAnswer = retried("delete " + theShared);
            assertTrue(theAnswer.startsWith("refused:"), theAnswer);
            assertTrue(LM_FILE.isFile());
        } finally {
            // Restored in finally so later tests see up1's real control file.
            Files.write(theUcf, theUcfBytes);
        }
        // With the file readable again, the delete goes through and the jar stays because up1
        // still uses it.
        assertEquals("deleted " + theShared, retried("delete " + theShared));
        assertTrue(LM_FILE.isFile());
    }

    @Test
    @Order(32)
    void verifyUpgradeCountsNoCoreMpRestartOfAnotherUpgradeGroup() throws Exception {
        // a package whose upgrade first reboots the plug-in units of an upgrade group the core MPs' slots are not in
        String theText = Files.readString(theFolder.resolve("ftp/up/ucf.xml"));
        // Adds step0 ahead of step1: a RebootPiuUpgrade of group OtherGroup, run before the node
        // reboot.
        Files.writeString(theFolder.resolve("ftp/up/ucfgroup.xml"), theText
                .replace("\"CXP9025001\" revision=\"R1A\" name", "\"CXP9025007\" revision=\"R1A\" name")
                .replace("    <Step label=\"step1\">\n      <RebootNodeUpgrade", "    <Step label=\"step0\">\n"
                        + "      <RebootPiuUpgrade piuStartupDelay=\"0\">\n        <FindPiu upgradeGroupTypeName=\"OtherGroup\"/>\n"
                        + "        <Sequence type=\"group\"/>\n      </RebootPiuUpgrade>\n    </Step>\n"
                        + "    <Step label=\"step1\">\n      <RebootNodeUpgrade"));
        String theGroup = SWM + ",UpgradePackage=upgroup";
        assertEquals("created " + theGroup, command("create " + SWM + " UpgradePackage upgroup" + FTP
                + " upFilePathOnFtpServer=/up/ucfgroup.xml"));
        assertTrue(actionResult(theGroup, action(theGroup, "install")).contains("Number of installed Load Module(s)"));
        // ftc state 4 of the passive core MP: its restart by the upgrade would be reported
        assertEquals("ok", command("set ManagedElement=1 ftcStates [3;4]"));
        String theResult = actionResult(theGroup, action(theGroup, "verifyUpgrade"));
        // Set back to [3;6] before any assertion, so a failed check does not leave the changed
        // states for later tests.
        assertEquals("ok", command("set ManagedElement=1 ftcStates [3;6]"));
        assertTrue(theResult.contains("Upgrade possible."), theResult);
        assertFalse(theResult.contains("core MP faulty"), theResult);
        assertEquals("deleted " + theGroup, retried("delete " + theGroup));
    }

    @Test
    @Order(33)
    void healthCheckWhoseChecksummingFailsIsNotAnsweredAsOk() throws Exception {
        // the load modules' checksum list cannot be written: the checksumming fails
        File theList = new File("/c/tmp/checksum.xml");
        // Any existing file is removed so that mkdirs can put a directory in its place, and
        // writing the list there fails.
        theList.delete();
        assertTrue(theList.mkdirs());
        try {
            String theAnswer = command("action " + UP + " healthCheck");
            assertTrue(theAnswer.startsWith("refused:"), theAnswer);
        } finally {
            // The directory is empty, so delete removes it and the next healthCheck can write the
            // list and answer true.
            theList.delete();
        }
        assertEquals("true", command("action " + UP + " healthCheck"));
    }

    @Test
    @Order(40)
    void installWhoseStepFailsIsAnsweredOnce() throws Exception {
        String theTrace = SWM + ",UpgradeTrace=1";
        Path theProps = Path.of(TraceConstants.DEFAULT_PROP_PATH_NAME, TraceConstants.TRACE_PROP_FILE_NAME);
        // The trace property file is saved so the trace settings changed below can be restored, or
        // the file deleted if it did not exist.
        byte[] thePropsBefore = Files.exists(theProps) ? Files.readAllBytes(theProps) : null;
        Path theLog = Path.of(TraceConstants.TRACE_FILE_PATH_NAME, "JobsInstall.log");
        // a package whose load module is not on the FTP server
        Files.writeString(theFolder.resolve("ftp/up/ucf9.xml"), Files.readString(theFolder.resolve("ftp/up/ucf.xml"))
                .replace("CXC9025001", "CXC9025009").replace("\"CXP9025001\" revision=\"R1A\" name", "\"CXP9025009\" revision=\"R1A\" name")
                .replace("lm1.jar", "none.jar"));
        String theUp = SWM + ",UpgradePackage=up9";
        try {
            for (String theSetting : new String[] {"outputMode 0", "fileName JobsInstall.log", "level 20", "activeClasses [UpgradeCoordinator]"}) {
                assertEquals("ok", command("set " + theTrace + " " + theSetting));
            }
            assertEquals("created " + theUp, command("create " + SWM + " UpgradePackage up9" + FTP + " upFilePathOnFtpServer=/up/ucf9.xml"));
            assertTrue(action(theUp, "install").contains("not found on FTP server"));
            Thread.sleep(3000);
            assertEquals("ok", command("action " + theTrace + " flushTracesToFile"));
            // the coordinator gets one response for the request
            assertEquals(2, Files.readString(theLog).split("Method: handleInstallRejectedEvent", -1).length);
            assertEquals("deleted " + theUp, retried("delete " + theUp));
        } finally {
            command("set " + theTrace + " level 2");
            command("set " + theTrace + " activeClasses []");
            if (thePropsBefore != null) {
                Files.write(theProps, thePropsBefore);
            } else {
                Files.deleteIfExists(theProps);
            }
            Files.deleteIfExists(theLog);
        }
    }

    @Test
    @Order(41)
    void cancelledInstallExceptionHasItsNameAndMessage() {
        InstallOfLoadModulesCancelledException theException = new InstallOfLoadModulesCancelledException("interrupted");
        assertEquals("InstallOfLoadModulesCancelled", theException.getReasonTag());
        assertEquals("interrupted", theException.toString());
    }

    @Test
    @Order(42)
    void loadListFileRejectionHasItsNameAndMessage() {
        InstallRejectedLoadListFileException theException = new InstallRejectedLoadListFileException("list not written", "disk full");
        assertEquals("InstallRejectedLoadListFile", theException.getReasonTag());
        assertEquals("list not written\n\terror info: disk full", theException.toString());
    }

    @Test
    @Order(43)
    void c_AUE_RepertoireCheckFailsOnAControlFileItCannotParse() throws Exception {
        Path theUcf = Files.writeString(theFolder.resolve("broken.xml"), "<UpgradePackage");
        assertThrows(VerifyRequestException.class, () -> new C_AUE_Verifier().execute("CXP9025098", "R1A", "20260101",
                theUcf.toString(), new ValidSequencesInformation()));
        assertThrows(VerifyRequestException.class, () -> new C_AUE_Verifier().execute("CXP9025098", "R1A", "20260101",
                theUcf.toString(), new SupportedSequenceInformation()));
    }

    @Test
    @Order(44)
    void upgradeWhoseStepCannotBeBuiltReportsWhy() throws Exception {
        String theTrace = SWM + ",UpgradeTrace=1";
        Path theProps = Path.of(TraceConstants.DEFAULT_PROP_PATH_NAME, TraceConstants.TRACE_PROP_FILE_NAME);
        byte[] thePropsBefore = Files.exists(theProps) ? Files.readAllBytes(theProps) : null;
        // a package whose upgrade goes on after the confirm with a step that sorts the plug-in units into 0 iterations
        Files.writeString(theFolder.resolve("ftp/up/ucfzero.xml"), Files.readString(theFolder.resolve("ftp/up/ucf.xml"))
                .replace("\"CXP9025001\" revision=\"R1A\" name", "\"CXP9025007\" revision=\"R1A\" name")
                .replace("      <WaitForConfirm/>\n    </Step>\n  </UpgradeSequence>\n  <UpdateSequence",
                        "      <WaitForConfirm/>\n    </Step>\n    <Step label=\"step2\">\n"
                        + "      <RebootPiuUpgrade piuStartupDelay=\"0\">\n        <Sequence type=\"soft\" iterations=\"0\"/>\n"
                        + "      </RebootPiuUpgrade>\n    </Step>\n  </UpgradeSequence>\n  <UpdateSequence"));
        String theUp = SWM + ",UpgradePackage=upzero";
        // Saved so the finally block can restore it after it is set to 1 below.
        String theFlushInterval = command("get " + theTrace + " flushInterval");
        try {
            for (String theSetting : new String[] {"outputMode 0", "flushInterval 1"}) {
                assertEquals("ok", command("set " + theTrace + " " + theSetting));
            }
            assertEquals("created " + theUp, command("create " + SWM + " UpgradePackage upzero" + FTP
                    + " upFilePathOnFtpServer=/up/ucfzero.xml"));
            assertTrue(actionResult(theUp, action(theUp, "install")).contains("Number of installed Load Module(s)"));
            assertTrue(action(theUp, "upgrade").matches("\\d+"));
            assertEquals("3", await(theUp, "state", "3"));
            // The confirm leads to the restart awaited next, and the step that sorts units into 0
            // iterations runs after it.
            TypedHost.type("action " + theUp + " confirmUpgrade");
            awaitRestart();
            // the upgrade is told why the step could not be built
            String theText = "";
            // All trace files are joined, and lastIndexOf picks the latest failure, so an earlier
            // entry cannot satisfy the check.
            for (File theLog : new File(TraceConstants.TRACE_FILE_PATH_NAME).listFiles()) {
                theText += Files.readString(theLog.toPath());
            }
            int theAt = theText.lastIndexOf("SAXException from trigger");
            assertTrue(theAt >= 0, "no failed upgrade in the log");
            theText = theText.substring(theAt);
            assertTrue(theText.contains("SAXException: java.lang.ArithmeticException: / by zero"), theText);
        } finally {
            command("set " + theTrace + " flushInterval " + theFlushInterval);
            if (thePropsBefore != null) {
                Files.write(theProps, thePropsBefore);
            } else {
                Files.deleteIfExists(theProps);
            }
        }
    }

    @Test
    @Order(45)
    void packageKeptWithoutItsControlFileChecksumsIsRecoveredWithTraceLevel22() throws Exception {
        String theTrace = SWM + ",UpgradeTrace=1";
        Path theProps = Path.of(TraceConstants.DEFAULT_PROP_PATH_NAME, TraceConstants.TRACE_PROP_FILE_NAME);
        byte[] thePropsBefore = Files.exists(theProps) ? Files.readAllBytes(theProps) : null;
        try {
            for (String theSetting : new String[] {"level 22", "activeClasses [UpgradePackageMoImpl]"}) {
                assertEquals("ok", command("set " + theTrace + " " + theSetting));
            }
            // The node is stopped so that its stored MO data can be edited while no node uses it.
            TypedHost.type("quit");
            assertEquals("finished", TypedHost.nextLine(30));
            // the package as data kept before it had the control file checksums, in the data the node starts from
            Properties theStore = new Properties();
            try (InputStream theIn = Files.newInputStream(theFolder.resolve("cv/store.properties"))) {
                theStore.load(theIn);
            }
            String theCv = theStore.getProperty("startable");
            // If the startable CV is the one loaded, the data the node starts from is the live
            // db/modata; otherwise it is that CV's own copy.
            Path theKept = theCv.equals(theStore.getProperty("loaded")) ? theFolder.resolve("db/modata")
                    : theFolder.resolve("cv/cvs/" + theCv + "/db/modata");
            for (MoData theData : MoData.load(theKept.toFile())) {
                if (theData.getLocalDistinguishedName().equals(UP)) {
                    // Both checksum attributes are removed from up1, and MoData.store writes the
                    // edited data back before the restart.
                    theData.deregisterAttribute("origUcfChecksum");
                    theData.deregisterAttribute("ucfChecksum");
                }
            }
            MoData.store();
            TypedHost.start();
            assertEquals("node started; type help", TypedHost.nextLine(30));
            assertTrue(command("list UpgradePackage").contains(UP));
            // The restarted node lists up1 and answers an empty ucfChecksum.
            assertEquals("", command("get " + UP + " ucfChecksum"));
        } finally {
            command("set " + theTrace + " level 2");
            command("set " + theTrace + " activeClasses []");
            if (thePropsBefore != null) {
                Files.write(theProps, thePropsBefore);
            } else {
                Files.deleteIfExists(theProps);
            }
        }
    }
}
