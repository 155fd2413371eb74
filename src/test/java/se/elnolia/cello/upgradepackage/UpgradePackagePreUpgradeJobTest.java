package se.elnolia.cello.upgradepackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.nodehost.TypedHost.awaitRestart;
import static se.elnolia.cello.nodehost.TypedHost.command;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.FTP;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.SWM;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.UP;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.action;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.await;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.retried;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An install with a pre-upgrade of the upgrade logic (ucfpre.xml), on a node host of its own (set up
 * as in UpgradePackageJobsTest): the pre-upgrade ends in a JVM restart, after which the install completes;
 * restoreSU then undoes the pre-upgrade.
 */
class UpgradePackagePreUpgradeJobTest {

    @BeforeAll
    static void startNode() throws Exception {
        // The shared setup also cleans CXP9025007 and CXC9025008, the folder and load module this
        // test makes.
        UpgradePackageJobsTest.startNode();
    }

    @AfterAll
    static void stopNode() throws Exception {
        UpgradePackageJobsTest.stopNode();
    }

    @Test
    void preUpgradeCompletesAfterTheJvmRestartAndRestoreSuUndoesIt() throws Exception {
        // the package to upgrade from is active
        assertEquals("created " + UP, command("create " + SWM + " UpgradePackage up1" + FTP
                + " upFilePathOnFtpServer=/up/ucf.xml"));
        assertTrue(action(UP, "install").matches("\\d+"));
        assertTrue(action(UP, "update").matches("\\d+"));
        assertEquals("7", await(UP, "state", "7"));

        String theUp = SWM + ",UpgradePackage=up7";
        // Retried, as the update just finished can still hold the upgrade functions for a moment.
        assertEquals("created " + theUp, retried("create " + SWM + " UpgradePackage up7" + FTP
                + " upFilePathOnFtpServer=/up/ucfpre.xml"));
        // The action id is not needed; the progress is followed through preUpgradeState.
        action(theUp, "nonBlockingInstall");
        // pre-upgrade state 1: executing; the upgrade logic's load module is on the JVM's class path
        assertEquals("1", await(theUp, "preUpgradeState", "1"));
        String theClasspath = "";
        // Polls up to 100 times at 100 ms, about ten seconds, for the upgrade logic to show on the
        // class path.
        for (int i = 0; i < 100 && !theClasspath.contains("LoadModule=CXC9025008_R1A"); i++) {
            Thread.sleep(100);
            theClasspath = command("get ManagedElement=1,Equipment=1,Jvm=1 admClasspath");
        }
        assertTrue(theClasspath.contains("LoadModule=CXC9025008_R1A"), theClasspath);
        // The install has fetched the upgrade logic's load module before the restart.
        assertTrue(new File("/c/java/CXC9025008_R1A.jar").isFile());
        awaitRestart();
        // pre-upgrade state 2: completed in the JVM started again; restoreSU then runs
        assertEquals("2", await(theUp, "preUpgradeState", "2"));
        assertEquals("1", await(theUp, "state", "1"));
        // restoreSU takes the upgrade logic off the class path again, through another JVM restart
        assertEquals("ok", action(theUp, "restoreSU"));
        awaitRestart();
        assertEquals("0", await(theUp, "preUpgradeState", "0"));
        // type 7: restoreSU, info 0: done
        assertTrue(command("get " + theUp + " actionResult").contains("typeOfInvokedAction=7, info=0"));
        assertFalse(command("get ManagedElement=1,Equipment=1,Jvm=1 admClasspath").contains("CXC9025008"));
    }
}
