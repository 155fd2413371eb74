package se.elnolia.cello.su.util.versionhandler;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalAccess;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Helper class to handle SU & SU access versions.
 * 
 */
public class SU_AccessVersionHandler {

    /**
     * The single instance is created eagerly when the class loads. The class holds no state, so
     * sharing it between threads is fine.
     */
    private static final SU_AccessVersionHandler myInstance = new SU_AccessVersionHandler();

    /**
     * Private constructor to be used only in the singleton
     */
    private SU_AccessVersionHandler() {

    }

    /**
     * Get the instance of the class
     * 
     * @return this object handler
     */
    public static SU_AccessVersionHandler getInstance() {

        return myInstance;

    }

    /**
     * Method to be used when the activity attribute is used as current
     * parameter
     * 
     * @param anSU_AccessVersion
     *            version to see if supported now
     * @param anSU_ConditionalAccess
     *            SU_ConditionalAccess activity attribute
     */
    public boolean isCurrentlySupported(final String anSU_AccessVersion,
            final Object anSU_ConditionalAccess) throws SU_ConditionalException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(

            getClass(), 20,

            "isCurrentlySupported(String anSU_AccessVersion, Object anSU_ConditionalAccess)", // //
                                                                                // Method
                                                                                // name

                    new StringBuffer().append("anSU_AccessVersion: ").append(anSU_AccessVersion).append(
                            "\n\tanSU_ConditionalAccess: ").append(anSU_ConditionalAccess).toString()

            );

        }

        boolean theIsCurrentlySupported = false;

        // An argument of any other type, including null, gives false here instead of an exception.
        if (anSU_ConditionalAccess instanceof SU_ConditionalAccess) {

            final SU_ConditionalAccess theSU_ConditionalAccess = (SU_ConditionalAccess) anSU_ConditionalAccess;

            theIsCurrentlySupported = isSupported(anSU_AccessVersion,
                    theSU_ConditionalAccess.getCurrentlySupportedVersions());

        }

        return theIsCurrentlySupported;

    }

    /**
     * Method to be used when the activity attribute is used as current
     * parameter
     * 
     * @param aSU_AccessVersions
     *            version to see if supported now
     * @param anSU_ConditionalAccess
     *            SU_ConditionalAccess activity attribute
     */
    public boolean isCurrentlySupported(final String[] aSU_AccessVersions, final Object anSU_ConditionalAccess)
            throws SU_ConditionalException {

        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(getClass(),
                            20,
                            "isCurrentlySupported(String[] aSU_AccessVersions, Object anSU_ConditionalAccess)", // //
                            // Method
                            // name
                            new StringBuffer().append("aSU_AccessVersions: ").append(
                                    SuLib.toString(aSU_AccessVersions)).append("\n\tanSU_ConditionalAccess: ").append(
                                    anSU_ConditionalAccess).toString()

                    );
        }

        boolean theIsCurrentlySupported = false;

        // An argument that is not an SU_ConditionalAccess gives false. If it is one, an empty
        // version array gives true, because there is nothing to check.
        if (anSU_ConditionalAccess instanceof SU_ConditionalAccess) {

            final SU_ConditionalAccess theSU_ConditionalAccess = (SU_ConditionalAccess) anSU_ConditionalAccess;

            final String[] theCurrentlySupported = theSU_ConditionalAccess.getCurrentlySupportedVersions();

            // The result starts as true and becomes false at the first version that is not
            // supported, so all versions must be supported for a true result.
            theIsCurrentlySupported = true;

            for (int i = 0; i < aSU_AccessVersions.length; i++) {

                if (!(isSupported(aSU_AccessVersions[i], theCurrentlySupported))) {

                    theIsCurrentlySupported = false;

                    break;
                }

            }

        }

        return theIsCurrentlySupported;

    }

    /**
     * Method to be used when the activity attribute is used as post parameter
     * 
     * @param anSU_AccessVersion
     *            version to see if supported now
     * @param anSU_Access
     *            SU_Access activity attribute
     * 
     */
    public boolean isSupported(final String anSU_AccessVersion, final Object anSU_Access) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "isSupported(String anSU_AccessVersion, Object anSU_Access)", // //
                                                                        // Method
                                                                        // name

                    new StringBuffer().append("anSU_AccessVersion: ").append(anSU_AccessVersion).append(
                            "\n\tanSU_Access: ").append(anSU_Access).toString()

            );

        }

        boolean theIsSupported = false;

        // An argument of any other type, including null, gives false.
        if (anSU_Access instanceof SU_Access) {

            final SU_Access theSU_Access = (SU_Access) anSU_Access;

            theIsSupported = isSupported(anSU_AccessVersion, theSU_Access.getSupportedVersions());

        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "isSupported(String anSU_AccessVersion, Object anSU_Access)", // //
                    // Method
                    // name

                    new StringBuffer().append("RETURNS - theIsSupported: ").append(theIsSupported).toString()

            );

        }

        return theIsSupported;

    }

    /**
     * Method to be used when the activity attribute is used as post parameter
     * 
     * @param aSU_AccessVersions
     *            version to see if supported now
     * @param anSU_Access
     *            SU_Access activity attribute
     * 
     */
    public boolean isSupported(final String[] aSU_AccessVersions, final Object anSU_Access) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "isSupported(String[] aSU_AccessVersions, Object anSU_Access)", // //
                    // Method
                    // name

                    new StringBuffer().append("aSU_AccessVersions: ").append(SuLib.toString(aSU_AccessVersions))
                            .append("\n\tanSU_Access: ").append(anSU_Access).toString()

            );

        }

        boolean theIsSupported = false;

        if (anSU_Access instanceof SU_Access) {

            final SU_Access theSU_Access = (SU_Access) anSU_Access;

            final String[] theSupported = theSU_Access.getSupportedVersions();

            // As with the conditional variant, an empty version array gives true whenever
            // anSU_Access is an SU_Access.
            theIsSupported = true;

            for (int i = 0; i < aSU_AccessVersions.length; i++) {

                if (!(isSupported(aSU_AccessVersions[i], theSupported))) {

                    theIsSupported = false;

                    break;
                }

            }

        }

        return theIsSupported;

    }

    // --------------------------------------------------------------------------------------------

    /**
     * Checks whether a version is among the given supported versions.
     * 
     * @param anSU_AccessVersion
     *            version to look for
     * @param aSupportedSU_AccessVersions
     *            the supported versions
     * 
     */
    public boolean isSupported(final String anSU_AccessVersion, final String[] aSupportedSU_AccessVersions) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(

            getClass(), 20,

            "isSupported(String anSU_AccessVersion, String[] aSupportedSU_AccessVersions)", // //
                                                                                // Method
                                                                                // name

                    new StringBuffer().append("anSU_AccessVersion: ").append(anSU_AccessVersion).append(
                            "\n\taSupportedSU_AccessVersions: ").append(SuLib.toString(aSupportedSU_AccessVersions))
                            .toString()

            );

        }

        boolean theIsSupported = false;

        // The check is exact, case-sensitive string equality. A null entry in the supported array
        // causes a NullPointerException, while a null anSU_AccessVersion simply matches nothing.
        for (int i = 0; i < aSupportedSU_AccessVersions.length; i++) {

            if (aSupportedSU_AccessVersions[i].equals(anSU_AccessVersion)) {

                theIsSupported = true;

                break;

            }

        }

        // The result is traced at level 22, which is a different level from the entry trace at
        // level 20.
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(

            getClass(), 22,

            "isSupported(String anSU_AccessVersion, String[] aSupportedSU_AccessVersions)", // //
                                                                                // Method
                                                                                // name

                    new StringBuffer().append("Returns: ").append(theIsSupported).toString()

            );

        }

        return theIsSupported;

    }

}
