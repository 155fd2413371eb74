package se.elnolia.cello.upgradepackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.FTP;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.SWM;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.UP;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.action;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.actionResult;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.await;
import static se.elnolia.cello.upgradepackage.UpgradePackageJobsTest.command;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The reboot-node upgrade with stop, on a node host of its own (set up as in UpgradePackageJobsTest):
 * it ends in a node restart, after which the host takes no other upgrade job.
 */
class UpgradePackageStopJobTest {

    @BeforeAll
    static void startNode() throws Exception {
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
        assertTrue(action(UP, "rebootNodeUpgradeWithStop").matches("\\d+"));
        // state 10: stopped before the reboot step, waiting for the resume
        assertEquals("10", await(UP, "state", "10"));
        assertEquals("ok", action(UP, "resumeSwUpgrade"));
        // progress header 8: the node restart is asked for
        assertEquals("8", await(UP, "progressHeader", "8"));
    }
}
