package se.elnolia.cello.emt.nodeservicestool;

import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.testmode.TmStarterInterface;
import se.elnolia.security.launcher.testmode.TmUtilities;
import se.elnolia.security.utils.EmLogger;

/**
 * This is the stubbing point for downloading the Mom file in TM mode.
 */
public abstract class MomDownloaderFactory {
    private static final EmLogger LOG = EmLogger.NODE_SERVICE;

    private static MomDownloader myStubbedMomDownloader = null;

    /**
     * Create a mom downloader
     * 
     * @param aConfig
     *            Configuration instance
     * @param launcher
     *            LauncherInterface instance
     * @return a new mom downloader
     */
    public static MomDownloader createMomDownloader(Configuration aConfig, LauncherInterface launcher) {

        // An injected downloader comes first, before the test-mode check.
        if (myStubbedMomDownloader != null) {
            return myStubbedMomDownloader;
        }

        // Test mode is detected by whether its properties are loaded, not by any flag on the
        // configuration.
        if (TmUtilities.isTmPropertiesLoaded()) {
            LOG.finest(TmUtilities.getLogMessage("Using stubbed MOM downloader"));
            return new MomDownloaderStub(aConfig, launcher);
        }

        LOG.finest(TmUtilities.getLogMessage("Using real MOM downloader"));
        return new MomDownloaderImpl(aConfig, launcher);
    }

    /**
     * Inject any mom downloader
     * 
     * @param aMomDownloader
     *            the mom downloader to inject
     */
    public static void setStubbedMomDownloader(MomDownloader aMomDownloader) {
        myStubbedMomDownloader = aMomDownloader;
    }

    /**
     * The MOM stub that override the usual way of loading the MOM from the node
     * if the property MOM is set.
     * 
     */
    private static class MomDownloaderStub extends MomDownloaderImpl {
        /**
         * @see se.elnolia.cello.emt.nodeservicestool.MomDownloaderImpl#MomDownloaderImpl(Configuration,
         *      LauncherInterface)
         * @param aConfig
         * @param launcher
         */
        public MomDownloaderStub(Configuration aConfig, LauncherInterface launcher) {
            super(aConfig, launcher);
        }

        // If the MOM property is set we will use that instead of downloading
        // the
        // MOM from the node.
        @Override
        public String getMomLocalFilePath() {
            // A MOM file set in test mode replaces the download from the node.
            String momFileName = TmProperty.MOM.getValue();

            if (momFileName == null) {
                // With no MOM set, the file is downloaded once and stored back into the property,
                // so later calls reuse it without a new download.
                momFileName = super.getMomLocalFilePath();
                TmProperty.MOM.setValue(false, momFileName);
            }

            TmStarterInterface stubStarter = TmUtilities.getStubStarter();
            if (stubStarter != null) {
                // The stubbed node is given the same MOM file, so it matches the model that is
                // parsed.
                stubStarter.initStubbedNodeWithMom(momFileName);
            }

            LOG.info(TmUtilities.getLogMessage("Using MOM: " + momFileName));

            return momFileName;
        }
    }
}
