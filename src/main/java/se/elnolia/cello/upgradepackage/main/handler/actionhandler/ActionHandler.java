package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Generic Action Handler,
 * For class descriptions, see sub classes that extends this class.
 *
 */
public abstract class ActionHandler {

    // Reference to the upgradePackageMO object.
    protected UpgradePackageMoExtended myUpgradePackageMo = null;

    /** generic constructor */
    public ActionHandler() {
    }
    
    /**
     * Initiate a reference to upgradePackageMO.
     * @param theUpgradePackageMoExtended the upgrade package to initiate with.
     */
    public ActionHandler(UpgradePackageMoExtended theUpgradePackageMoExtended) {
        super();
        myUpgradePackageMo = theUpgradePackageMoExtended;
    }

    /**
     * This will prevent methods from run on the initial UP
     *
     * @param productNumber the product number to verify
     * @param productRevision the revision to verify
     * @throws ActionNotAllowedException when initial UP is used.
     */
    protected void verifyActionNotInvokedOnTheInitUP(String productNumber, String productRevision)
                                                                             throws ActionNotAllowedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyActionNotInvokedOnTheInitUP(String anUP_ProductNumber, " +
                    "String anUP_ProductRevision)", "anUP_ProductNumber: " + productNumber +
                    "\n\tanUP_ProductRevision: " + productRevision);
        }

        // The initial UP has product number and revision "0".
        if (productNumber.equals("0") &&
            productRevision.equals("0")) {
            throw new ActionNotAllowedException(
                    "Only operation delete is allowed on the initUP (the selected UP).");
        }
    }

}
