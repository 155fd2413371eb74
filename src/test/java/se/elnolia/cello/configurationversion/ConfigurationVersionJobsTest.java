package se.elnolia.cello.configurationversion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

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

import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoImpl;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecuted;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionExecutionFailed;
import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.CVDeleteNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.CVDoesNotExistsException;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.nodehost.NodeHost;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;

/**
 * The ConfigurationVersion MO's jobs, run on the node host: the MO's actions are called in a
 * transaction as the MO framework calls them. The node runs an installed upgrade package fetched
 * from a local FTP server, which also takes the CV backups.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigurationVersionJobsTest {

    /** The upgrade package of this test, as the node stores it. */
    private static final String UP_ID = "CXP9099999_R1A";

    private static final String CV = "ManagedElement=1,SwManagement=1,ConfigurationVersion=1";

    private static final int EXECUTED = new ActionExecuted().getIdentifier();

    private static final int FAILED = new ActionExecutionFailed().getIdentifier();

    private static final String LM_FILE = "/c/java/CXC1099999_R1A.jar";

    private static final String RESTORE_FILES = "/c/systemfiles/cello/cma/backuprestore/restorefiles";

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

    private static Path theTemp;

    private static Path theFtpHome;

    private static FtpServer theFtpServer;

    @BeforeAll
    static void startNode() throws Exception {
        theTemp = Files.createTempDirectory("cvjobs");
        theFtpHome = Files.createDirectories(theTemp.resolve("ftp"));
        Files.createDirectories(theFtpHome.resolve("up"));
        Files.writeString(theFtpHome.resolve("up/ucf.xml"), UCF);
        Files.writeString(theFtpHome.resolve("up/lm1.jar"), "load module\n");
        FtpServerFactory theFactory = new FtpServerFactory();
        ListenerFactory theListener = new ListenerFactory();
        theListener.setServerAddress("127.0.0.1");
        theListener.setPort(0);
        theFactory.addListener("default", theListener.createListener());
        BaseUser theUser = new BaseUser();
        theUser.setName("user");
        theUser.setPassword("pw");
        theUser.setHomeDirectory(theFtpHome.toString());
        theUser.setAuthorities(List.<Authority>of(new WritePermission()));
        theFactory.getUserManager().save(theUser);
        theFtpServer = theFactory.createServer();
        theFtpServer.start();
        System.setProperty("nodehost.ftp.port",
                String.valueOf(((DefaultFtpServer) theFtpServer).getListener("default").getPort()));
        System.setProperty("nodehost.cv.root", theTemp.resolve("cv").toString());
        deleteNodeFiles();
        new NodeHost().start();

        // The node runs the upgrade package: it is created, installed and set as the active one
        UpgradePackageMoImpl theUp = (UpgradePackageMoImpl) tx(c -> MoFactoryMgr.instance().lookup("UpgradePackage")
                .createMo(MoRepository.instance().lookup("ManagedElement=1,SwManagement=1"),
                        upAttributes(), "cvup", null, c));
        int theInstall = tx(c -> theUp.actionInstall(c));
        await(() -> Arrays.stream(theUp.getActionResult(null))
                .anyMatch(r -> Integer.valueOf(theInstall).equals(r.getValue("actionId"))), "install");
        await(() -> cv().getCurrentMainActivity(null) == 0, "idle CV function");
        tx(c -> {
            theUp.setActiveUP(theUp, c);
            return null;
        });
    }

    @AfterAll
    static void stopNode() throws Exception {
        theFtpServer.stop();
        deleteNodeFiles();
        try (Stream<Path> theFiles = Files.walk(theTemp)) {
            theFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @Test
    @Order(1)
    void createsCv() throws Exception {
        tx(c -> {
            cv().actionCreate("created", "id1", 0, "me", "first", c);
            return null;
        });

        Struct theCv = storedCv("created");
        assertEquals("standard", theCv.getValue("type"));
        assertEquals("id1", theCv.getValue("identity"));
        assertEquals(UP_ID, theCv.getValue("upgradePackageId"));
        assertEquals("created", cv().getLastCreatedCv(null));
        // a standalone CV needs a node of one plug-in unit; the node has two
        assertThrows(ActionNotAllowedException.class, () -> tx(c -> {
            cv().actionCreate("standalone", "", 9, "me", "", c);
            return null;
        }));
        // downloaded CVs come only from FTP servers
        assertThrows(ValueOutOfRangeException.class, () -> tx(c -> {
            cv().actionCreate("downloaded", "", 7, "me", "", c);
            return null;
        }));
    }

    @Test
    @Order(2)
    void deletesCv() throws Exception {
        create("deleted");

        tx(c -> {
            cv().actionDelete("deleted", c);
            return null;
        });

        assertFalse(cvNames().contains("deleted"));
        assertThrows(CVDoesNotExistsException.class, () -> tx(c -> {
            cv().actionDelete("deleted", c);
            return null;
        }));
    }

    @Test
    @Order(3)
    void setsStartableCv() throws Exception {
        create("startable");

        tx(c -> {
            cv().actionSetStartable("startable", c);
            return null;
        });

        assertEquals("startable", cv().getStartableConfigurationVersion(null));
        assertThrows(CVDoesNotExistsException.class, () -> tx(c -> {
            cv().actionSetStartable("nosuch", c);
            return null;
        }));
    }

    @Test
    @Order(4)
    void setsFirstInAndRemovesFromRollbackList() throws Exception {
        create("rb1");
        create("rb2");
        String[] theBefore = cv().getRollbackList(null);

        tx(c -> {
            cv().actionSetFirstRollbackList("rb1", c);
            cv().actionSetFirstRollbackList("rb2", c);
            return null;
        });

        String[] theList = cv().getRollbackList(null);
        assertEquals(theBefore.length + 2, theList.length);
        assertEquals("rb2", theList[0]);
        assertEquals("rb1", theList[1]);
        assertThrows(CVDeleteNotAllowedException.class, () -> tx(c -> {
            cv().actionDelete("rb1", c);
            return null;
        }));
        tx(c -> {
            cv().actionRemoveFromRollbackList("rb1", c);
            cv().actionRemoveFromRollbackList("rb2", c);
            return null;
        });
        assertArrayEquals(theBefore, cv().getRollbackList(null));
    }

    @Test
    @Order(5)
    void activatesAndDeactivatesRobustReconfiguration() throws Exception {
        // the CV function stays busy while the countdown runs
        Struct theActivated = awaitResult(tx(c -> cv().actionActivateRobustReconfiguration(c)), false);

        // (warnings: the active upgrade package, never upgraded to, has no activated type for the CV)
        assertNotEquals(FAILED, theActivated.getValue("mainResult"));
        assertTrue(cv().getConfigCountdownActivated(null));
        assertFalse(cv().getAutoCreatedCVIsTurnedOn(null));
        assertNotNull(storedCv((String) theActivated.getValue("configurationVersionName")));
        assertThrows(ActionNotAllowedException.class, () -> tx(c -> cv().actionActivateRobustReconfiguration(c)));

        Struct theDeactivated = awaitResult(tx(c -> cv().actionDeactivateRobustReconfiguration(c)));

        assertNotEquals(FAILED, theDeactivated.getValue("mainResult"));
        assertFalse(cv().getConfigCountdownActivated(null));
        assertTrue(cv().getAutoCreatedCVIsTurnedOn(null));
    }

    @Test
    @Order(5)
    void countsRobustReconfigurationDownUntilDeactivated() throws Exception {
        set("configAdmCountdown", 300);
        awaitResult(tx(c -> cv().actionActivateRobustReconfiguration(c)), false);

        int theLeft = (Integer) get("configOpCountdown");
        Thread.sleep(1500);
        assertTrue((Integer) get("configOpCountdown") < theLeft);

        awaitResult(tx(c -> cv().actionDeactivateRobustReconfiguration(c)));
        theLeft = (Integer) get("configOpCountdown");
        Thread.sleep(1500);
        assertEquals(theLeft, get("configOpCountdown"));
    }

    @Test
    @Order(6)
    void exportsCvToAndImportsItFromFtpServer() throws Exception {
        create("backedup");

        Struct theExported = awaitResult(
                tx(c -> cv().actionPutToFtpServer("backedup", "/", "backup", "127.0.0.1", "user", "pw", c)));

        assertEquals(EXECUTED, theExported.getValue("mainResult"));
        assertTrue(Files.size(theFtpHome.resolve("backup.zip")) > 0);
        assertEquals(FAILED, awaitResult(tx(c -> cv().actionPutToFtpServer("backedup", "/", "other", "127.0.0.1",
                "user", "wrong", c))).getValue("mainResult"));

        tx(c -> {
            cv().actionDelete("backedup", c);
            return null;
        });
        Struct theImported = awaitResult(
                tx(c -> cv().actionGetFromFtpServer("/backup.zip", "127.0.0.1", "user", "pw", c)));

        assertEquals(EXECUTED, theImported.getValue("mainResult"));
        assertEquals("backedup", theImported.getValue("configurationVersionName"));
        assertEquals("downloaded", storedCv("backedup").getValue("type"));
        assertEquals(UP_ID, storedCv("backedup").getValue("upgradePackageId"));
        // a second import finds the CV there already
        assertEquals(FAILED, awaitResult(tx(c -> cv().actionGetFromFtpServer("/backup.zip", "127.0.0.1", "user",
                "pw", c))).getValue("mainResult"));
    }

    @Test
    @Order(7)
    void refusesRestoresThatCannotRun() throws Exception {
        // only downloaded CVs are restored
        assertEquals(FAILED, awaitResult(tx(c -> cv().actionVerifyRestore("created", c))).getValue("mainResult"));
        assertEquals(FAILED, awaitResult(tx(c -> cv().actionForcedRestore("created", 0, c))).getValue("mainResult"));
        // no restore runs to join, none waits for its confirmation
        assertThrows(FunctionBusyException.class, () -> tx(c -> cv().actionConfirmRestore(c)));
        assertThrows(FunctionBusyException.class, () -> tx(c -> {
            cv().actionCancelRestore(c);
            return null;
        }));
        assertThrows(FunctionBusyException.class, () -> tx(c -> {
            cv().actionChangeRestoreConfirmationDeadline(30, c);
            return null;
        }));
    }

    @Test
    @Order(8)
    void verifiesAndRestoresDownloadedCv() throws Exception {
        Struct theVerified = awaitResult(tx(c -> cv().actionVerifyRestore("backedup", c)));

        assertEquals(EXECUTED, theVerified.getValue("mainResult"));

        String theStartable = cv().getStartableConfigurationVersion(null);
        tx(c -> cv().actionRestore("backedup", 0, c));

        // the restore ends by restarting the node on the restored CV; a rollback CV made at its start
        // comes first in the rollback list, the CV startable before second
        await(() -> RestartNodeProxy.getLastReason() != null, "node restart");
        assertTrue(RestartNodeProxy.getLastReason().contains("reason 23"), RestartNodeProxy.getLastReason());
        assertEquals("backedup", cv().getStartableConfigurationVersion(null));
        String[] theRollbacks = cv().getRollbackList(null);
        assertTrue(theRollbacks[0].startsWith("RR_"), Arrays.toString(theRollbacks));
        assertEquals(theStartable, theRollbacks[1]);
        assertTrue(new File(RESTORE_FILES, "ipnetworkconfig.xml").isFile());
    }

    @Test
    @Order(9)
    void keepsEachRollbackSettingWhenAnotherIsSet() throws Exception {
        set("rollbackInitCounterValue", 5);
        set("rollbackInitTimerValue", 7);
        set("rollbackOn", true);
        set("rollbackInitCounterValue", 6);

        assertEquals(true, get("rollbackOn"));
        assertEquals(7, get("rollbackInitTimerValue"));
        assertEquals(6, get("rollbackInitCounterValue"));
    }

    // ---- helpers

    private interface Job<T> {
        T run(Coordinator aCoordinator) throws Exception;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static ConfigurationVersionMoExtension cv() {
        return ConfigurationVersionMoImpl.instance();
    }

    /** Runs the job in a transaction, committed at its end and rolled back if it fails. */
    private static <T> T tx(Job<T> aJob) throws Exception {
        Control theTx = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
        T theResult;
        try {
            theResult = aJob.run(theTx.getCoordinator());
        } catch (Exception e) {
            theTx.getTerminator().rollback();
            throw e;
        }
        theTx.getTerminator().commit();
        return theResult;
    }

    private static void await(Condition aCondition, String aWhat) throws Exception {
        for (long theEnd = System.currentTimeMillis() + 60000; !aCondition.holds(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > theEnd) {
                fail("no " + aWhat + " within a minute");
            }
        }
    }

    /** The action result of the action that the CV function ran under that id, once it is idle again. */
    private static Struct awaitResult(int anActionId) throws Exception {
        return awaitResult(anActionId, true);
    }

    private static Struct awaitResult(int anActionId, boolean isIdleAfter) throws Exception {
        await(() -> Integer.valueOf(anActionId).equals(cv().getActionResult(null).getValue("actionId"))
                && (!isIdleAfter || cv().getCurrentMainActivity(null) == 0), "result of action " + anActionId);
        return cv().getActionResult(null);
    }

    /** Sets an attribute of the CV MO as the host's set command does. */
    private static void set(String anAttribute, Object aValue) throws Exception {
        tx(c -> {
            MoRepository.instance().lookup(CV).setAttribute(anAttribute, aValue, c);
            return null;
        });
    }

    private static Object get(String anAttribute) throws Exception {
        return MoRepository.instance().lookup(CV).getAttribute(anAttribute, null);
    }

    private static void create(String aName) throws Exception {
        tx(c -> {
            cv().actionCreate(aName, "", 0, "me", "", c);
            return null;
        });
    }

    private static Struct storedCv(String aName) throws MoAccessException {
        return Arrays.stream(cv().getStoredConfigurationVersions(null)).filter(s -> aName.equals(s.getValue("name")))
                .findFirst().orElse(null);
    }

    private static List<Object> cvNames() throws MoAccessException {
        return Arrays.stream(cv().getStoredConfigurationVersions(null)).map(s -> s.getValue("name")).toList();
    }

    private static AttrListImpl upAttributes() {
        AttrListImpl theAttributes = new AttrListImpl();
        theAttributes.addElement("ftpServerIpAddress", "127.0.0.1");
        theAttributes.addElement("upFilePathOnFtpServer", "/up/ucf.xml");
        theAttributes.addElement("user", "user");
        theAttributes.addElement("password", "pw");
        return theAttributes;
    }

    /** The node files of this test's upgrade package and restore. */
    private static void deleteNodeFiles() throws Exception {
        for (String theName : new String[] {"/c/up/" + UP_ID, LM_FILE, RESTORE_FILES}) {
            if (Files.exists(Path.of(theName))) {
                try (Stream<Path> theFiles = Files.walk(Path.of(theName))) {
                    theFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }
}
