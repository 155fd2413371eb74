package se.elnolia.cello.sudom.util.helpers;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.FilepathHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/**
 * Only static helpers are defined. Both path selections build the same product-number/revision
 * directory name when no explicit path is given.
 */
public class LoadModulesUtil {

    /**
     * Method selects the absolute path to the loadmodule destination.
     * 
     * If a relative path exists the absolute path is chosen.<br>
     * 
     * If a relative path doesn't exist the default absolute loadmodule path is chosen
     * and the loadmodule directory name is constructed from the APZ product number
     * and the revision of the loadmodule.<br>
     * 
     * @param aDestinationPath
     *            If the loadmodule entry contains a destination path
     * @param aProductNumberRaw
     *            The product number of the loadmodule
     * @param aRevisionRaw
     *            The revision of the loadmodule
     * @return String - containing an absolute path to the loadmodule destination location.
     * 
     */
    public static String selectLoadModuleDestinationAbsolutePath(String aDestinationPath,
                    String aProductNumberRaw, String aRevisionRaw) {
        if (UpgradeTrace.valid(LoadModulesUtil.class, 25)) {
            UpgradeTrace.debug(
                            LoadModulesUtil.class,
                            25,
                            "selectLoadModuleDestinationAbsolutePath(String aDestinationPath, String aProductNumberRaw, String aRevisionRaw)",
                            "aDestinationPath: " + aDestinationPath + "\n\taProductNumberRaw: "
                                            + aProductNumberRaw + "\n\taRevisionRaw: " + aRevisionRaw);
        }

        // Retrieve the upgrade package node's default root path
        SystemUpgradeConstantsInterface constantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository().getService(
                        SystemUpgradeConstantsInterface.class);
        // The root path is expected to end with a separator, because the overload concatenates it
        // directly with the relative parts.
        String nodeDefaultRootPath = constantsInterface.getNodeDefaultRootPath();

        // This call resolves to the four-argument overload, which receives the root path as its
        // first argument.
        String returnedLoadModuleDestinationAbsolutePath = selectLoadModuleDestinationAbsolutePath(
                        nodeDefaultRootPath, aDestinationPath, aProductNumberRaw, aRevisionRaw);

        return returnedLoadModuleDestinationAbsolutePath;
    }

    /**
     * This is an overloaded method which takes in the node's root path instead of calling the service locator 
     * to retrieve it.
     * 
     * This method obtains the default absolute loadmodules path from the nodes root path and
     * additionally combines it with a destination path or with the loadmodule name
     * constructed from the APZ product number and the revision of the loadmodule.<br>
     * 
     * @param aDiskRootPath
     *            String - containing the absolute disk root path of the node.
     * @param aDestinationPath
     *            If the loadmodule entry contains a destination path
     * @param aProductNumberRaw
     *            The product number of the loadmodule
     * @param aRevisionRaw
     *            The revision of the loadmodule
     * @return String - containing an absolute path to the loadmodule destination location.
     * 
     */
    public static String selectLoadModuleDestinationAbsolutePath(String aDiskRootPath, String aDestinationPath,
                    String aProductNumberRaw, String aRevisionRaw) {

        if (UpgradeTrace.valid(LoadModulesUtil.class, 25)) {
            UpgradeTrace
                            .debug(LoadModulesUtil.class,
                                            25,
                                            "selectLoadModuleDestinationAbsolutePath(String aDiskRootPath, String aDestinationPath, String aProductNumberRaw, String aRevisionRaw)",
                                            "aDiskRootPath: " + aDiskRootPath + "\n\taDestinationPath: "
                                                            + aDestinationPath + "\n\taProductNumberRaw: " + aProductNumberRaw
                                                            + "\n\taRevisionRaw: " + aRevisionRaw);
        }

        // Both branches assign this value, so the initial null never reaches the dot removal step.
        String loadModuleDestinationPath = null;

        /**
         * Check if a loadModule destination path is given, if so then
         * use it.
         */
        if ((aDestinationPath != null) && (!aDestinationPath.equals(""))) {
            /**
             * Construct the load module destination absolute path.
             * 
             */
            loadModuleDestinationPath = aDiskRootPath + aDestinationPath;
        } else {
            /**
             * Construct the load module name using SN_REV, where SN is the
             * product number and REV is the revision, both separated by '_'
             * e.g : SN_REV. <br>
             */
            String loadModuleName = aProductNumberRaw + "_" + aRevisionRaw;
            /*
             * If the product number of the load module name contains a
             * forward or backward slash, then it is replaced with a
             * percentage sign.
             */
            loadModuleName = loadModuleName.replace('/', '%').replace('\\', '%');
            /*
             * Any white spaces are removed.
             */
            loadModuleName = StringHandler.removeWhiteSpaces(loadModuleName);

            // The result is rootPath + "loadmodules/" + name. For example, "/c/" with number "CXC
            // 1/2" and revision "R1A" gives "/c/loadmodules/CXC1%2_R1A". The slash is replaced
            // first, and then the space is removed.
            String nodeDefaultLoadModulesPath = "loadmodules/";

            /**
             * Construct the load module destination absolute path.
             * 
             */
            loadModuleDestinationPath = aDiskRootPath + nodeDefaultLoadModulesPath + loadModuleName;
        }

        // Checking for Single Dots and Double Dots in the destination path
        loadModuleDestinationPath = StringHandler.removeSingleDotsAndDoubleDots(loadModuleDestinationPath);

        // A null or empty destination path selects the generated name. In that case a null number
        // or revision becomes the text "null" in the name.
        return loadModuleDestinationPath;
    }

    /**
     * Method selects the absolute path to the loadmodule source.
     * 
     * If a relative path exists the absolute path is chosen.<br>
     * 
     * If a relative path doesn't exist the default absolute loadmodule path is chosen
     * and the loadmodule directory name is constructed from the APZ product number
     * and the revision of the loadmodule.<br>
     * 
     * @param anUpgradeControlFileSourceAbsolutePath
     *            The source path to the ControlFile.
     * @param anInstallUpRootSourcePath
     *            The root source path for loading.
     * @param aSourcePath
     *            if the loadmodule entry contains a source path
     * @param anInstallUpDefaultSourceLmPath
     *            The default path to loadmodules
     * @param aProductNumberRaw
     *            The product number of the loadmodule
     * @param aRevisionRaw
     *            The revision of the loadmodule
     * @return String - containing an absolute path to the loadmodule source location.
     *         
     */
    public static String selectLoadModuleSourceAbsolutePath(
                    String anUpgradeControlFileSourceAbsolutePath, String anInstallUpRootSourcePath,
                    String aSourcePath, String anInstallUpDefaultSourceLmPath, String aProductNumberRaw,
                    String aRevisionRaw) {

        if (UpgradeTrace.valid(LoadModulesUtil.class, 25)) {
            UpgradeTrace
                            .debug(LoadModulesUtil.class,
                                            25,
                                            "selectLoadModuleSourceAbsolutePath(String anUpgradeControlFileSourceAbsolutePath, String anInstallUpRootSourcePath, String aSourcePath, String anInstallUpDefaultSourceLmPath, String aProductNumberRaw, String aRevisionRaw)",
                                            "anUpgradeControlFileSourceAbsolutePath: "
                                                            + anUpgradeControlFileSourceAbsolutePath
                                                            + "\n\tanInstallUpRootSourcePath: " + anInstallUpRootSourcePath
                                                            + "\n\taSourcePath: " + aSourcePath
                                                            + "\n\tanInstallUpDefaultSourceLmPath: "
                                                            + anInstallUpDefaultSourceLmPath + "\n\taProductNumberRaw: "
                                                            + aProductNumberRaw + "\n\taRevisionRaw: " + aRevisionRaw);
        }

        String loadModuleSourcePath = null;
        // Both branches assign this value before it is used.
        String upgradePackageRootSourceAbsolutePath = null;

        /**
         * Check if the path is relative or absolute.
         * 
         */
        if (FilepathHandler.pathIsRelative(anInstallUpRootSourcePath)) {
            /**
             * Construct the upgrade package root source absolute path.
             * 
             */
            upgradePackageRootSourceAbsolutePath = FilepathHandler.removeFilenameFromPath(anUpgradeControlFileSourceAbsolutePath)
                            + anInstallUpRootSourcePath;
        } else {
            // An absolute root ignores the control file location.
            upgradePackageRootSourceAbsolutePath = anInstallUpRootSourcePath;
        }

        /**
         * Check if a source path is given, if so use it.<br>
         * 
         */
        if ((aSourcePath != null) && (!aSourcePath.equals(""))) {
            /**
             * Construct the load module source absolute path.
             * 
             */
            loadModuleSourcePath = upgradePackageRootSourceAbsolutePath + aSourcePath;
        } else {
            /**
             * Construct the load module name using SN_REV, where SN is the
             * product number and REV is the revision, both separated by '_'
             * e.g : SN_REV. <br>
             */
            String loadModuleName = aProductNumberRaw + "_" + aRevisionRaw;
            /*
             * If the product number of the load module name contains a
             * forward or backward slash, then it is replaced with a
             * percentage sign.
             */
            loadModuleName = loadModuleName.replace('/', '%').replace('\\', '%');
            /*
             * Any white spaces are removed.
             */
            loadModuleName = StringHandler.removeWhiteSpaces(loadModuleName);

            /**
             * Construct the load module absolute source path from the
             * upgradePackageRootSourceAbsolutePath, the default loadmodule
             * source path and the loadModuleName.
             * 
             */
            loadModuleSourcePath = upgradePackageRootSourceAbsolutePath + anInstallUpDefaultSourceLmPath
                            + loadModuleName;
        }

        // Checking for Single Dots and Double Dots in the source path
        loadModuleSourcePath = StringHandler.removeSingleDotsAndDoubleDots(loadModuleSourcePath);

        // Dot removal runs on both branches, after all parts have been concatenated, so it also
        // covers dots in the given source path.
        return loadModuleSourcePath;
    }
}
