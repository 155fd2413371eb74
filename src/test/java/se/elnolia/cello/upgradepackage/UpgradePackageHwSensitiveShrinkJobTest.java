/*
 * Drives a node host through typed commands, one step awaited after another. up1 is created,
 * installed and made active. Then up12 is created from ucf12.xml, set to type 4, installed,
 * upgraded and confirmed. Next, every CV in the rollback list is removed and deleted, followed by
 * up1 and InitialUP. Only after that does shrink run.
 */
package se.elnolia.cello.upgradepackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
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
 * The upgrade from the active package to a HW-sensitive one (ucf12.xml), on a node host of its own (set
 * up as in UpgradePackageJobsTest); once it is the only package, shrink works on it.
 */
class UpgradePackageHwSensitiveShrinkJobTest {

    /**
     * The node host is started once for the class, and the test relies on that host's state from
     * step to step.
     */
    @BeforeAll
    static void startNode() throws Exception {
        UpgradePackageJobsTest.startNode();
    }

    @AfterAll
    static void stopNode() throws Exception {
        UpgradePackageJobsTest.stopNode();
    }

    @Test
    void hwSensitiveUpgradeLetsShrinkWork() throws Exception {
        // Creating up1 must answer exactly "created " + UP, so UP is the name the host gives up1.
        assertEquals("created " + UP, command("create " + SWM + " UpgradePackage up1" + FTP
                + " upFilePathOnFtpServer=/up/ucf.xml"));
        assertTrue(actionResult(UP, action(UP, "install")).contains("Number of installed Load Module(s): 1."));
        assertEquals("ok", action(UP, "setActiveUP " + UP));

        String theUp = SWM + ",UpgradePackage=up12";
        assertEquals("created " + theUp, command("create " + SWM + " UpgradePackage up12" + FTP
                + " upFilePathOnFtpServer=/up/ucf12.xml"));
        // requested type 4: HW sensitive
        assertEquals("ok", command("action " + theUp + " setRequestedTypeOfUP 4"));
        assertTrue(actionResult(theUp, action(theUp, "install")).contains("Number of installed Load Module(s): 1."));
        // The upgrade answers with a number, and the test then polls the state attribute.
        assertTrue(action(theUp, "upgrade").matches("\\d+"));
        assertEquals("3", await(theUp, "state", "3"));
        assertEquals("ok", action(theUp, "confirmUpgrade"));
        assertEquals("7", await(theUp, "state", "7"));

        // shrink needs the only package: the CVs of the one before go, and that package too
        String theCvs = command("get " + SWM + ",ConfigurationVersion=1 rollbackList");
        // The list is printed as "[a, b]". Dropping the brackets and splitting on ", " gives a, b,
        // and each is removed from the rollback list before it is deleted.
        for (String theCv : theCvs.substring(1, theCvs.length() - 1).split(", ")) {
            assertEquals("ok", command("action " + SWM + ",ConfigurationVersion=1 removeFromRollbackList " + theCv));
            assertEquals("ok", command("action " + SWM + ",ConfigurationVersion=1 delete " + theCv));
        }
        // Both older packages are deleted so that shrink has up12 as its only package.
        assertEquals("deleted " + UP, command("delete " + UP));
        assertEquals("deleted " + SWM + ",UpgradePackage=InitialUP", command("delete " + SWM + ",UpgradePackage=InitialUP"));
        String theResult = actionResult(theUp, action(theUp, "shrink"));
        // The shrink deletes no load modules.
        assertTrue(theResult.contains("The number of deleted (shrinked) load modules: 0"), theResult);
    }
}
