package se.elnolia.cello.upgradepackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.nodehost.TypedHost.awaitRestart;
import static se.elnolia.cello.nodehost.TypedHost.command;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.FTP;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.SWM;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.UP;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.action;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.actionResult;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.await;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The reboot-node upgrade with stop, on a node host of its own (set up as in UpgradePackageJobsTest):
 * after the resume the node restarts and the upgrade waits for its confirm.
 */
class UpgradePackageStopJobTest {

    @BeforeAll
    static void startNode() throws Exception {
        // A fresh node, so up1 is created and installed here from state 0.
        UpgradePackageJobsTest.startNode();
    }

    @AfterAll
    static void stopNode() throws Exception {
        UpgradePackageJobsTest.stopNode();
    }

    @Test
    void rebootNodeUpgradeWithStopWaitsForTheResume() throws Exception {
        assertEquals("created " + UP, command("create " + SWM + " UpgradePackage up1" + FTP
                + " upFilePathOnFtpServer=/up/ucf.xml"));
        assertTrue(actionResult(UP, action(UP, "install")).contains("Number of installed Load Module(s): 1."));
        // The answer is the action id only if the reboot-node upgrade with stop was taken on.
        assertTrue(action(UP, "rebootNodeUpgradeWithStop").matches("\\d+"));
        // state 10: stopped before the reboot step, waiting for the resume
        assertEquals("10", await(UP, "state", "10"));
        // The resume answers "ok" at once; the node restart follows it.
        assertEquals("ok", action(UP, "resumeSwUpgrade"));
        awaitRestart();
        // state 3: awaiting the confirm, in the node started again
        assertEquals("3", await(UP, "state", "3"));
        assertEquals("ok", action(UP, "confirmUpgrade"));
        assertEquals("7", await(UP, "state", "7"));
    }
}
