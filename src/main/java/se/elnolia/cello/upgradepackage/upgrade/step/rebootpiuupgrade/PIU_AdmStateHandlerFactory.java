package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The PIU_AdmStateHandlerFactory creates a new PIU_AdmStateHandler when there
 * is no existing PIU administrative state handler available that can be used.
 * Only one PIU admin state handler is kept by the factory at a time.
 */
public class PIU_AdmStateHandlerFactory {

    /**
     * Holds at most one handler. It is set lazily by createPIU_AdmStateHandler and cleared only by
     * removePIU_AdmStateHandlers, so every caller between those two calls shares the same handler.
     */
    private PIU_AdmStateHandler myPIU_AdmStateHandler = null;

    // The PIU_AdmStateHandlerFactory is a Singleton and an instance of this
    // class will be instantiated when the class are referenced the first time.
    //
    private static PIU_AdmStateHandlerFactory myPIU_AdmStateHandlerFactory = new PIU_AdmStateHandlerFactory();

    //
    //------------------
    // Constructors
    //------------------
    //

    /**
     * Private constructor to make it impossible to instantiate more than one of
     * these objects. This construct is for the singleton behaviour. It will be
     * instantiated automatically when this class is first referenced.
     */
    private PIU_AdmStateHandlerFactory() {
        // Runs once, during class initialisation, because the static instance below is created
        // eagerly.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "PIU_AdmStateHandlerFactory ()");
        }
    }

    //
    //---------------------
    // Methods
    //---------------------
    //

    /**
     * Create a new PIU administrative state handler by instantiate a new
     * PIU_AdmStateHandler object and return it. If a handler already exists,
     * that one is returned instead.
     * 
     * @return Returns a PIU_AdmStateHandler object that is instantiated and
     *         ready for use.
     * 
     * @exception PIU_AdmStateHandlerFactoryException
     *                If an exception occurs when instantiating a
     *                PIU_AdmStateHandler.
     */
    public PIU_AdmStateHandler createPIU_AdmStateHandler() throws PIU_AdmStateHandlerFactoryException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createPIU_AdmStateHandler()");
        }

        // Set up one new PIUAdminStateHandler
        //
        if (myPIU_AdmStateHandler == null) {
            // The check and the assignment are not synchronized. Two threads calling at the same
            // time could each create a handler, and one of the two handlers would be lost.
            myPIU_AdmStateHandler = new PIU_AdmStateHandler();
        }

        // Repeated calls return the same object until it is removed. This lets the unlock loop
        // call once per PIU and still request all PIUs through one handler.
        return myPIU_AdmStateHandler;
    }

    /**
     * Get the reference to the PIU state handler that handles the administrative
     * state of the incoming PIU. If no handler has been created, null is
     * returned.
     * 
     * @param anUpgradeablePlugInUnit
     *            A UpgradeablePlugInUnit that are used for the request.
     * 
     * @return Return the PIU admin state handler known by this factory, or null.
     */
    public PIU_AdmStateHandler getPIU_AdmStateHandler(
            GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getPIU_AdmStateHandler(UpgradeablePlugInUnit anUpgradeablePlugInUnit)",
                    "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);
        }

        // The argument is only traced. Every PIU maps to the single stored handler, and the result
        // is null when none has been created or it has already been removed.
        return myPIU_AdmStateHandler;
    }

    /**
     * Get the reference to the PIU state handler that handles the
     * administrative state of the incoming PIUs. If no handler has been
     * created, null is returned. Only one PIU admin handler is kept at a time.
     * 
     * @param anUpgradeablePlugInUnits
     *            A Vector of UpgradeablePlugInUnits that are used for the
     *            request.
     * 
     * @return Return the PIU admin state handler known by this factory, or null.
     */
    public PIU_AdmStateHandler getPIU_AdmStateHandler(
            Vector anUpgradeablePlugInUnits) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getPIU_AdmStateHandler(Vector anUpgradeablePlugInUnits)",
                    "anUpgradeablePlugInUnits: " + anUpgradeablePlugInUnits);
        }

        // The Vector argument is only traced, as in the single-PIU overload. The result is the
        // stored handler or null.
        return myPIU_AdmStateHandler;
    }

    /**
     * Return the only (and single) instance of the this class.
     * 
     * @return Returns the instance of this class.
     */
    public static PIU_AdmStateHandlerFactory instance() {

        if (Trace.valid(PIU_AdmStateHandlerFactory.class, 20)) {
            Trace.debug(PIU_AdmStateHandlerFactory.class, 20, "instance ()");
        }

        // Always returns the same object, which was created when the class was loaded, so this
        // method never returns null.
        return myPIU_AdmStateHandlerFactory;
    }

    /**
     * Remove a PIU administrative state handler that are not needed anymore
     * from the factory.
     * 
     * @param anPIU_AdmStateHandler
     *            A PIU_AdmStateHandler to remove.
     */
    public void removePIU_AdmStateHandlers(PIU_AdmStateHandler anPIU_AdmStateHandler) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "removePIU_AdmStateHandler(PIU_AdmStateHandler anPIU_AdmStateHandler)",
                    "anPIU_AdmStateHandler: " + anPIU_AdmStateHandler);
        }

        // First, check if the handler that shall be removed is known by this factory
        // Of course it is possible to simplify this algorithm but the behaviour of this method is
        // intended to signal if any errors or unexpected situations occur
        // 
        if (myPIU_AdmStateHandler != null && myPIU_AdmStateHandler.equals(anPIU_AdmStateHandler)) {

            // The handler is cleared only when it equals the stored one. A stale or null argument
            // leaves the stored handler in place, so the next create call reuses it instead of
            // building a fresh one.
            myPIU_AdmStateHandler = null;

        } else if (Trace.valid(getClass(), 22)) {

            // The only effect of a mismatch is this trace at level 22. Nothing is thrown, so
            // callers cannot detect that the removal did nothing.
            Trace.debug(getClass(), 22, "removePIU_AdmStateHandler(java.util.Vector anUpgradeablePlugInUnits)",
                    "Trying to remove a PIU admin state handler that is not known by this factory."
                    + "\n\tanPIU_AdmStateHandler: " + anPIU_AdmStateHandler
                    + "\n\tmyPIU_AdmStateHandler: " + myPIU_AdmStateHandler);
        }
    }

}
