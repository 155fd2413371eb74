/*
 * Drives a node process through TypedHost text commands and checks the ConfigurationVersion MO's
 * actions and attributes, with the tests run in @Order. startNode puts an upgrade package in the
 * home folder of an embedded Apache FTP server. It then hands the server's port and a CV root
 * under a temp folder to the node as system properties, starts the node, and installs and
 * activates the package. stopNode quits the node, stops the server and deletes the files. The
 * tests share the node's state: CVs made early ("created", "backedup") are used later, and the
 * backup.zip exported in order 6 feeds the restores in orders 8, 9 and 11. The helpers poll an
 * attribute every 100 ms, for at most 600 tries.
 */
package se.elnolia.cello.configurationversion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.nodehost.TypedHost.awaitRestart;
import static se.elnolia.cello.nodehost.TypedHost.command;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import java.util.Comparator;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecuted;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecutionFailed;
import se.elnolia.cello.nodehost.TypedHost;

/**
 * The ConfigurationVersion MO's jobs, run through the node host's typed commands. The node runs an
 * installed upgrade package fetched from a local FTP server, which also takes the CV backups; the
 * restores restart the node.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigurationVersionJobsTest {

    /**
     * Each MO's distinguished name appends a "Type=id" pair to its parent's, so CV and UP both sit
     * under SWM.
     */
    private static final String SWM = "ManagedElement=1,SwManagement=1";

    private static final String CV = SWM + ",ConfigurationVersion=1";

    private static final String UP = SWM + ",UpgradePackage=cvup";

    /** The upgrade package of this test, as the node stores it. */
    private static final String UP_ID = "CXP9099999_R1A";

    /**
     * EXECUTED and FAILED are the substrings an actionResult shows for an action that ended well
     * or failed; they are built from the event classes' identifiers, so they follow those classes.
     */
    private static final String EXECUTED = "mainResult=" + new ActionExecuted().getIdentifier();

    private static final String FAILED = "mainResult=" + new ActionExecutionFailed().getIdentifier();

    /**
     * The node's copy of the load module: the UCF's destFilePathName "java/CXC1099999_R1A.jar"
     * under /c. deleteNodeFiles removes it before and after the run, so each run installs it
     * again.
     */
    private static final String LM_FILE = "/c/java/CXC1099999_R1A.jar";

    /**
     * The folder the node's restore files live in: order 8 checks that a restore fills it, and
     * order 11 fills it by hand.
     */
    private static final String RESTORE_FILES = "/c/systemfiles/cello/cma/backuprestore/restorefiles";

    /**
     * Fetched from /up/ucf.xml by the UP create. The filesize of 12 in InstallLM equals the byte
     * count of "load module\n", which startNode writes as up/lm1.jar.
     */
    private static final String UCF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<UpgradePackage>\n"
            + "  <ProductData number=\"CXP9099999\" revision=\"R1A\" name=\"CvTestUP\" date=\"20260101\"/>\n"
            + "  <InstallUp srcRootPath=\"/up/\" srcDefaultLmPath=\"lm/\"/>\n"
            + "  <UpgradeWindow><OldUpgradePackage><ProductData number=\"0\" revision=\"0\"/>"
            + "<UpgradeCase case=\"c1\" type=\"rebootNode\"/></OldUpgradePackage></UpgradeWindow>\n"
            + "  <LoadModule>\n"
            + "    <ProductData number=\"CXC1099999\" revision=\"R1A\" name=\"cvlm\" date=\"20260101\"/>\n"
            + "    <ModataLM loaderName=\"JVM\" fileFormat=\"jar\"/>\n"
            + "    <InstallLM srcFilePathName=\"lm1.jar\" destFilePathName=\"java/CXC1099999_R1A.jar\" directory=\"no\""
            + " filesize=\"12\"/>\n"
            + "  </LoadModule>\n"
            + "  <PiuType>\n"
            + "    <ProductData number=\"ROJ1192101\" revision=\"R1A\" name=\"board\" date=\"20260101\"/>\n"
            + "    <PiuTypeData boardWidth=\"1\" defaultPiuRole=\"MP\" defaultAllowedSeqRestarts=\"noLimits\"/>\n"
            + "  </PiuType>\n"
            + "  <UpgradeSequence label=\"seq1\" confirmWatchdogTimeOut=\"600\"><UpgradeCaseRef case=\"c1\"/>"
            + "<Step label=\"step1\"><RebootNodeUpgrade baseClassPath=\"new\"/></Step></UpgradeSequence>\n"
            + "</UpgradePackage>\n";

    /**
     * Root of every temp file of the run (the FTP home and the node's CV root); stopNode deletes
     * it.
     */
    private static Path theTemp;

    private static Path theFtpHome;

    /**
     * Started in startNode and stopped in stopNode after the node has quit.
     */
    private static FtpServer theFtpServer;

    @BeforeAll
    static void startNode() throws Exception {
        theTemp = Files.createTempDirectory("cvjobs");
        // Lays out the FTP home as the UCF expects: srcRootPath "/up/" holds ucf.xml and lm1.jar.
        theFtpHome = Files.createDirectories(theTemp.resolve("ftp"));
        Files.createDirectories(theFtpHome.resolve("up"));
        Files.writeString(theFtpHome.resolve("up/ucf.xml"), UCF);
        Files.writeString(theFtpHome.resolve("up/lm1.jar"), "load module\n");
        FtpServerFactory theFactory = new FtpServerFactory();
        ListenerFactory theListener = new ListenerFactory();
        theListener.setServerAddress("127.0.0.1");
        // Port 0 lets the system choose a free port; the real port can only be read back from the
        // listener after start().
        theListener.setPort(0);
        theFactory.addListener("default", theListener.createListener());
        BaseUser theUser = new BaseUser();
        theUser.setName("user");
        theUser.setPassword("pw");
        theUser.setHomeDirectory(theFtpHome.toString());
        // WritePermission lets the node upload backups into the home folder, as putToFtpServer
        // does in order 6.
        theUser.setAuthorities(List.<Authority>of(new WritePermission()));
        theFactory.getUserManager().save(theUser);
        theFtpServer = theFactory.createServer();
        theFtpServer.start();
        // getListener is reached through the DefaultFtpServer class, so the server is cast to it.
        // Both properties are set before TypedHost.start.
        System.setProperty("nodehost.ftp.port",
                String.valueOf(((DefaultFtpServer) theFtpServer).getListener("default").getPort()));
        System.setProperty("nodehost.cv.root", theTemp.resolve("cv").toString());
        // Clears leftovers of an earlier run under /c before the node starts.
        deleteNodeFiles();
        TypedHost.start();
        assertEquals("node started; type help", TypedHost.nextLine(60));

        // The node runs the upgrade package: it is created, installed and set as the active one
        assertEquals("created " + UP, command("create " + SWM + " UpgradePackage cvup ftpServerIpAddress=127.0.0.1"
                + " user=user password=pw upFilePathOnFtpServer=/up/ucf.xml"));
        // install answers at once with an action id. The loop polls the UP's actionResult up to
        // 600 times, 100 ms apart, until that id shows up; it then waits for the CV function to go
        // idle before setActiveUP.
        String theInstall = command("action " + UP + " install");
        for (int i = 0; i < 600 && !command("get " + UP + " actionResult").contains("actionId=" + theInstall); i++) {
            Thread.sleep(100);
        }
        await("currentMainActivity", "0");
        // setActiveUP takes the UP's own distinguished name as its argument.
        assertEquals("ok", command("action " + UP + " setActiveUP " + UP));
    }

    @AfterAll
    static void stopNode() throws Exception {
        // The reply to quit is read before the FTP server is stopped.
        TypedHost.type("quit");
        TypedHost.nextLine(30);
        theFtpServer.stop();
        deleteNodeFiles();
        // Reverse order sorts children before their parents, so each folder is already empty when
        // File.delete reaches it.
        try (Stream<Path> theFiles = Files.walk(theTemp)) {
            theFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @Test
    @Order(1)
    void createsCv() throws Exception {
        // The stored CV shows that type number 0 gives type=standard. It also records the active
        // UP's id, as the next assertion checks.
        assertEquals("ok", command("action " + CV + " create created id1 0 me first"));

        String theCv = storedCv("created");
        assertTrue(theCv.contains("type=standard") && theCv.contains("identity=id1")
                && theCv.contains("upgradePackageId=" + UP_ID), theCv);
        // lastCreatedCv follows the latest create.
        assertEquals("created", command("get " + CV + " lastCreatedCv"));
        // a standalone CV needs a node of one plug-in unit; the node has two
        assertTrue(command("action " + CV + " create standalone x 9 me x").contains("ActionNotAllowedException"));
        // downloaded CVs come only from FTP servers
        assertTrue(command("action " + CV + " create downloaded x 7 me x").contains("ValueOutOfRangeException"));
    }

    @Test
    @Order(2)
    void deletesCv() throws Exception {
        // The create's reply is not checked; this test is about the delete.
        command("action " + CV + " create deleted x 0 me x");

        assertEquals("ok", command("action " + CV + " delete deleted"));

        // storedCv gives "" when no stored CV has that name.
        assertEquals("", storedCv("deleted"));
        // Deleting the same name again is refused.
        assertTrue(command("action " + CV + " delete deleted").contains("CVDoesNotExistsException"));
    }

    @Test
    @Order(3)
    void setsStartableCv() throws Exception {
        command("action " + CV + " create startable x 0 me x");

        assertEquals("ok", command("action " + CV + " setStartable startable"));

        assertEquals("startable", command("get " + CV + " startableConfigurationVersion"));
        assertTrue(command("action " + CV + " setStartable nosuch").contains("CVDoesNotExistsException"));
    }

    @Test
    @Order(4)
    void setsFirstInAndRemovesFromRollbackList() throws Exception {
        command("action " + CV + " create rb1 x 0 me x");
        command("action " + CV + " create rb2 x 0 me x");
        // Taken before the two CVs are put first, so removing both must give this list back.
        String theBefore = command("get " + CV + " rollbackList");

        command("action " + CV + " setFirstRollbackList rb1");
        command("action " + CV + " setFirstRollbackList rb2");

        // Each setFirstRollbackList moves its CV to the head, so rb2 set after rb1 gives "[rb2,
        // rb1, ...". A CV in the rollback list cannot be deleted.
        assertTrue(command("get " + CV + " rollbackList").startsWith("[rb2, rb1"));
        assertTrue(command("action " + CV + " delete rb1").contains("CVDeleteNotAllowedException"));
        command("action " + CV + " removeFromRollbackList rb1");
        command("action " + CV + " removeFromRollbackList rb2");
        assertEquals(theBefore, command("get " + CV + " rollbackList"));
    }

    @Test
    @Order(5)
    void robustReconfigurationActivatedBeforeARestartIsDeactivatedAfterIt() throws Exception {
        // Sets the countdown before activation; the checks below see it fall.
        assertEquals("ok", command("set " + CV + " configAdmCountdown 300"));
        // the CV function stays busy while the countdown runs
        String theActivated = result(command("action " + CV + " activateRobustReconfiguration"), false);

        assertFalse(theActivated.contains(FAILED), theActivated);
        assertEquals("true", command("get " + CV + " configCountdownActivated"));
        assertTrue(command("action " + CV + " activateRobustReconfiguration").contains("ActionNotAllowedException"));
        // A value read 1.5 s later must be smaller, which shows the countdown is running.
        int theLeft = Integer.parseInt(command("get " + CV + " configOpCountdown"));
        Thread.sleep(1500);
        assertTrue(Integer.parseInt(command("get " + CV + " configOpCountdown")) < theLeft);

        // type() sends without reading a reply, because the node restarts; awaitRestart blocks
        // until it answers again.
        TypedHost.type("action ManagedElement=1,Equipment=1,Jvm=1 forcedRestart");
        awaitRestart();

        // The activation outlasts the restart.
        assertEquals("true", command("get " + CV + " configCountdownActivated"));
        assertFalse(result(command("action " + CV + " deactivateRobustReconfiguration"), true).contains(FAILED));
        assertEquals("false", command("get " + CV + " configCountdownActivated"));
        // Once deactivated, the countdown must hold still over the same 1.5 s.
        theLeft = Integer.parseInt(command("get " + CV + " configOpCountdown"));
        Thread.sleep(1500);
        assertEquals(theLeft, Integer.parseInt(command("get " + CV + " configOpCountdown")));
        assertEquals("true", command("get " + CV + " autoCreatedCVIsTurnedOn"));
    }

    @Test
    @Order(6)
    void exportsCvToAndImportsItFromFtpServer() throws Exception {
        command("action " + CV + " create backedup x 0 me x");

        // The arguments are CV name, directory, file name, host, user and password. The file lands
        // as backup.zip in the FTP home, which later tests read. A wrong password makes the action
        // fail instead of refusing the command.
        assertTrue(result(command("action " + CV + " putToFtpServer backedup / backup 127.0.0.1 user pw"), true)
                .contains(EXECUTED));
        assertTrue(Files.size(theFtpHome.resolve("backup.zip")) > 0);
        assertTrue(result(command("action " + CV + " putToFtpServer backedup / other 127.0.0.1 user wrong"), true)
                .contains(FAILED));

        // The CV is deleted so that the import can bring it back; the result names the CV it made.
        assertEquals("ok", command("action " + CV + " delete backedup"));
        String theImported = result(command("action " + CV + " getFromFtpServer /backup.zip 127.0.0.1 user pw"), true);

        assertTrue(theImported.contains(EXECUTED) && theImported.contains("configurationVersionName=backedup"),
                theImported);
        // The imported CV is typed downloaded and keeps the UP id stored at export.
        assertTrue(storedCv("backedup").contains("type=downloaded"), storedCv("backedup"));
        assertTrue(storedCv("backedup").contains("upgradePackageId=" + UP_ID));
        // a second import finds the CV there already
        assertTrue(result(command("action " + CV + " getFromFtpServer /backup.zip 127.0.0.1 user pw"), true)
                .contains(FAILED));
    }

    @Test
    @Order(7)
    void refusesRestoresThatCannotRun() throws Exception {
        // only downloaded CVs are restored
        assertTrue(result(command("action " + CV + " verifyRestore created"), true).contains(FAILED));
        // forcedRestore is refused for the same reason as verifyRestore.
        assertTrue(result(command("action " + CV + " forcedRestore created 0"), true).contains(FAILED));
        // no restore runs to join, none waits for its confirmation
        assertTrue(command("action " + CV + " confirmRestore").contains("FunctionBusyException"));
        assertTrue(command("action " + CV + " cancelRestore").contains("FunctionBusyException"));
        assertTrue(command("action " + CV + " changeRestoreConfirmationDeadline 30")
                .contains("FunctionBusyException"));
    }

    @Test
    @Order(8)
    void restoreRestartsTheNodeFromTheRestoredCvAndAwaitsItsConfirmation() throws Exception {
        // backedup is downloaded, so it passes verifyRestore. The startable CV is read before the
        // restore to check the rollback list afterwards.
        assertTrue(result(command("action " + CV + " verifyRestore backedup"), true).contains(EXECUTED));
        String theStartable = command("get " + CV + " startableConfigurationVersion");

        // The restore restarts the node, so no reply is read.
        TypedHost.type("action " + CV + " restore backedup 0");
        awaitRestart();

        // the continue restore awaits the confirmation (8); a rollback CV made at the restore's start
        // comes first in the rollback list, the CV startable before second
        assertEquals("8", await("currentMainActivity", "8"));
        // A deadline is set while confirmation is awaited. A change to 0 is refused and leaves it
        // as it was, while 30 is taken and changes it.
        String theDeadline = command("get " + CV + " restoreConfirmationDeadline");
        assertFalse(theDeadline.isEmpty());
        assertTrue(command("action " + CV + " changeRestoreConfirmationDeadline 0").contains("Exception"));
        assertEquals(theDeadline, command("get " + CV + " restoreConfirmationDeadline"));
        assertEquals("ok", command("action " + CV + " changeRestoreConfirmationDeadline 30"));
        assertNotEquals(theDeadline, command("get " + CV + " restoreConfirmationDeadline"));
        assertEquals("backedup", command("get " + CV + " startableConfigurationVersion"));
        // The rollback CV's name starts with RR_. With "startable" left startable by order 3, for
        // instance, the list must read "[RR_..., startable...".
        assertTrue(command("get " + CV + " rollbackList").matches("\\[RR_[^,]*, " + theStartable + ".*"));
        assertTrue(new File(RESTORE_FILES, "ipnetworkconfig.xml").isFile());
        // confirmRestore answers with digits only.
        assertTrue(command("action " + CV + " confirmRestore").matches("\\d+"));
        assertEquals("0", await("currentMainActivity", "0"));
    }

    @Test
    @Order(9)
    void cancelRestoreRestartsTheNodeFromTheRollbackCv() throws Exception {
        // The label is set before the restore. The rollback CV made at the restore's start keeps
        // it, while the restored CV's data does not.
        assertEquals("ok", command("set " + CV + " userLabel beforeRestore"));
        TypedHost.type("action " + CV + " restore backedup 0");
        awaitRestart();
        assertEquals("8", await("currentMainActivity", "8"));
        // the restored CV's data
        assertNotEquals("beforeRestore", command("get " + CV + " userLabel"));

        // Cancelling restarts the node from the rollback CV, so type() is used and awaitRestart is
        // needed.
        TypedHost.type("action " + CV + " cancelRestore");
        awaitRestart();

        // the rollback CV's data
        assertEquals("beforeRestore", command("get " + CV + " userLabel"));
        assertEquals("0", await("currentMainActivity", "0"));
    }

    @Test
    @Order(10)
    void keepsEachRollbackSettingWhenAnotherIsSet() throws Exception {
        // The counter is set again after the timer and rollbackOn, and neither of those may be
        // lost.
        assertEquals("ok", command("set " + CV + " rollbackInitCounterValue 5"));
        assertEquals("ok", command("set " + CV + " rollbackInitTimerValue 7"));
        assertEquals("ok", command("set " + CV + " rollbackOn true"));
        assertEquals("ok", command("set " + CV + " rollbackInitCounterValue 6"));

        assertEquals("true", command("get " + CV + " rollbackOn"));
        assertEquals("7", command("get " + CV + " rollbackInitTimerValue"));
        assertEquals("6", command("get " + CV + " rollbackInitCounterValue"));
    }

    @Test
    @Order(11)
    void nodeStartedFromAnotherCvWithRestoreFilesRunsTheEmergencyRestore() throws Exception {
        // As the exported backup's FTP script does on a node in backup mode: the backup's
        // auto-configuration and IP files become the restore files, and the exported CV the startable
        // one, which the node then starts from
        Files.createDirectories(Path.of(RESTORE_FILES));
        // Copies two entries of the backup exported in order 6 into the restore files folder under
        // new names. Files.copy fails if a target exists, so these names must not be left over
        // from earlier tests.
        try (ZipFile theZip = new ZipFile(theFtpHome.resolve("backup.zip").toFile())) {
            Files.copy(theZip.getInputStream(theZip.getEntry("files/autoconfig.xml")),
                    Path.of(RESTORE_FILES, "autoconfig.xml"));
            Files.copy(theZip.getInputStream(theZip.getEntry("files/ipaddress2.xml")),
                    Path.of(RESTORE_FILES, "ipnetworkconfig2.xml"));
        }
        // The node is made to start from "created", not from the exported CV.
        assertEquals("ok", command("action " + CV + " setStartable created"));

        TypedHost.type("action ManagedElement=1,Equipment=1,Jvm=1 forcedRestart");
        awaitRestart();

        // the emergency restore makes its final CV startable and removes the restore files
        for (int i = 0; i < 600 && !command("get " + CV + " startableConfigurationVersion").startsWith("EF"); i++) {
            Thread.sleep(100);
        }
        assertTrue(command("get " + CV + " startableConfigurationVersion").startsWith("EF"));
        assertEquals("0", await("currentMainActivity", "0"));
        assertFalse(new File(RESTORE_FILES, "autoconfig.xml").exists());
    }

    @Test
    @Order(12)
    void configCountdownKeepsTheAutoCreatedCvSettingThatTheUserTurnedOff() throws Exception {
        // With the setting on, switching the countdown on and off keeps it on. With it off, the
        // same switching keeps it off. The last line turns it back on.
        assertEquals("ok", command("set " + CV + " autoCreatedCVIsTurnedOn true"));
        assertEquals("ok", command("set " + CV + " configCountdownActivated true"));
        assertEquals("ok", command("set " + CV + " configCountdownActivated false"));
        assertEquals("true", command("get " + CV + " autoCreatedCVIsTurnedOn"));

        assertEquals("ok", command("set " + CV + " autoCreatedCVIsTurnedOn false"));
        assertEquals("ok", command("set " + CV + " configCountdownActivated true"));
        assertEquals("ok", command("set " + CV + " configCountdownActivated false"));

        assertEquals("false", command("get " + CV + " autoCreatedCVIsTurnedOn"));
        assertEquals("ok", command("set " + CV + " autoCreatedCVIsTurnedOn true"));
    }

    @Test
    @Order(13)
    void deletesCvBesideAStrayCmaFolderThatCannotBeDeleted() throws Exception {
        // A stray folder with a subfolder and a file, placed among the node's CV folders.
        Path theStray = Path.of("/c/systemfiles/cello/cma/cv/stray");
        Files.writeString(Files.createDirectories(theStray.resolve("sub")).resolve("file"), "x");
        command("action " + CV + " create besidestray x 0 me x");

        // The reply is kept and checked only after the stray folder is removed, so a failed
        // assertion leaves no stray files behind.
        String theDeleted = command("action " + CV + " delete besidestray");

        try (Stream<Path> theFiles = Files.walk(theStray)) {
            theFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        assertEquals("ok", theDeleted);
        assertEquals("", storedCv("besidestray"));
    }

    // ---- helpers

    /** The value of the CV MO's attribute once it is aValue, else its last value after a minute. */
    private static String await(String anAttribute, String aValue) throws InterruptedException {
        String theValue = "";
        // Each try reads the attribute once through the assignment in the condition. After 600
        // tries the last value read is returned without failing, and the callers assert on it.
        for (int i = 0; i < 600 && !(theValue = command("get " + CV + " " + anAttribute)).equals(aValue); i++) {
            Thread.sleep(100);
        }
        return theValue;
    }

    /** The action result of the action that the CV function ran under that id (once it is idle again). */
    private static String result(String anActionId, boolean isIdleAfter) throws InterruptedException {
        String theResult = "";
        for (int i = 0; i < 600 && !(theResult = command("get " + CV + " actionResult"))
                .contains("actionId=" + anActionId + ","); i++) {
            Thread.sleep(100);
        }
        // Some actions keep the function busy, so waiting for currentMainActivity 0 is optional.
        if (isIdleAfter) {
            await("currentMainActivity", "0");
        }
        return theResult;
    }

    /** The stored CV of that name as the host prints it, or "". */
    private static String storedCv(String aName) throws InterruptedException {
        // [^}]* keeps a match inside one pair of braces, one stored CV. The comma after the name
        // stops "rb1" from matching "name=rb10,".
        Matcher theCv = Pattern.compile("\\{[^}]*name=" + aName + ",[^}]*\\}")
                .matcher(command("get " + CV + " storedConfigurationVersions"));
        return theCv.find() ? theCv.group() : "";
    }

    /** The node files of this test's upgrade package and restore. */
    private static void deleteNodeFiles() throws Exception {
        for (String theName : new String[] {"/c/up/" + UP_ID, LM_FILE, RESTORE_FILES}) {
            // Files.walk throws on a missing start path, so only existing paths are walked.
            if (Files.exists(Path.of(theName))) {
                try (Stream<Path> theFiles = Files.walk(Path.of(theName))) {
                    theFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }
}
