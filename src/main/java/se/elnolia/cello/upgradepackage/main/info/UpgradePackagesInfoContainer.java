/*
 * Collects what is found about upgrade packages and their load modules into hash sets: shadow
 * data, product number/revision strings and file paths from UCFs, the class path and the dynamic
 * class path, unused load module MOs split by install state, and directories without UCFs. Callers
 * fill it through the add and set methods, then query it. doesPathExistInAnyLmList searches the
 * three path sets, and isIncludedInAnyLoadModuleList searches the three module sets. Getters
 * return the internal sets themselves, so changes made through them change the container, and no
 * method removes entries.
 */
package se.elnolia.cello.upgradepackage.main.info;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowData;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class UpgradePackagesInfoContainer {

    /**
     * Backed by a HashSet, so adding an element that is already present (by equals) leaves the set
     * unchanged.
     */
    private Collection                 myUpgradePackageShadowDatas            = new HashSet();

    /**
     * The file paths for each source are kept apart from the module strings, so the link between a
     * module and its own paths is lost; only membership can be tested.
     */
    private Collection                 myFilePathsInUCFs                      = new HashSet();
    private Collection                 myFilePathsInClassPath                 = new HashSet();
    private Collection                 myFilePathsInDynClassPath              = new HashSet();

    /**
     * Product number/revision strings, one set per source, which isIncludedInAnyLoadModuleList
     * checks in the order UCF, class path, dynamic class path.
     */
    private HashSet                    myLoadModulesInUCFs                    = new HashSet();
    private HashSet                    myLoadModulesInClassPath               = new HashSet();
    private HashSet                    myLoadModulesInDynClassPath            = new HashSet();

    /**
     * Stays null until setProductDataContainerForObsoleteUP is called, and the getter returns null
     * before that.
     */
    private ProductDataContainer       myProductDataContainerForObsoleteUP    = null;

    /**
     * Unused load module MOs, kept apart by whether they are installed; each add method feeds only
     * one of the two sets.
     */
    private HashSet                    myInstalledLoadModuleMosNotUsed        = new HashSet();
    private HashSet                    myNotInstalledLoadModuleMosNotUsed     = new HashSet();

    /**
     * One-way flag that starts true; setAllLM_InfoNotProperlyCollected can only clear it, and
     * nothing sets it back.
     */
    private boolean                    myAllLM_InfoProperlyCollected          = true;
    private HashSet                    myDirsWithoutUCFs                      = new HashSet();

    /**
     * Starts false and takes whatever value setAnyUpMO_Exist is given last.
     */
    private boolean                    myAnyUpMO_Exist                        = false;


    public UpgradePackagesInfoContainer() {

    }

    public Collection getUpgradePackageShadowDatas() {
        return myUpgradePackageShadowDatas;
    }

    public void addUpgradePackageShadowData(UpgradePackageShadowData aUpgradePackageShadowData) {
        myUpgradePackageShadowDatas.add(aUpgradePackageShadowData);
    }

    public HashSet getLoadModulesInUCFs() {
        return myLoadModulesInUCFs;
    }

    /**
     * A UCF entry brings one module string and a whole collection of paths; addAll merges the
     * paths, so a path listed by two modules is stored once.
     */
    public void addInfoForLoadModuleInUCF(String aProductNumberRevisionString,
                                          Collection aFilePathsList) {
        myLoadModulesInUCFs.add(aProductNumberRevisionString);
        // add all unique file paths
        myFilePathsInUCFs.addAll(aFilePathsList);
    }

    public Collection getLoadModulesInClassPath() {
        return myLoadModulesInClassPath;
    }

    /**
     * Unlike the UCF variant, this takes a single path per call.
     */
    public void addInfoForLoadModuleInClassPath(String aProductNumberRevisionString,
                                                String aFilePath) {
        myLoadModulesInClassPath.add(aProductNumberRevisionString);
        myFilePathsInClassPath.add(aFilePath);
    }

    public HashSet getLoadModulesInDynClassPath() {
        return myLoadModulesInDynClassPath;
    }

    public void addInfoForLoadModulesInDynClassPath(String aProductNumberRevisionString,
                                                    String aFilePath) {
        myLoadModulesInDynClassPath.add(aProductNumberRevisionString);
        myFilePathsInDynClassPath.add(aFilePath);
    }

    /**
     * @return Returns the myProductDataContainerForObsoleteUP.
     */
    public ProductDataContainer getProductDataContainerForObsoleteUP() {
        return myProductDataContainerForObsoleteUP;
    }

    /**
     * @param aProductDataContainerForObsoleteUP The
     *            myProductDataContainerForObsoleteUP to set.
     */
    public void setProductDataContainerForObsoleteUP(ProductDataContainer aProductDataContainerForObsoleteUP) {
        myProductDataContainerForObsoleteUP = aProductDataContainerForObsoleteUP;
    }

    public Collection getInstalledLoadModuleMosNotUsed() {
        return myInstalledLoadModuleMosNotUsed;
    }

    public void addInstalledLoadModuleMoNotUsed(LoadModuleMoSU_Access aLoadModuleMoSU_Access) {
        myInstalledLoadModuleMosNotUsed.add(aLoadModuleMoSU_Access);
    }

    public Collection getNotInstalledLoadModuleMosNotUsed() {
        return myNotInstalledLoadModuleMosNotUsed;
    }

    public void addNotInstalledLoadModuleMosNotUsed(LoadModuleMoSU_Access aLoadModuleMoSU_Access) {
        myNotInstalledLoadModuleMosNotUsed.add(aLoadModuleMoSU_Access);
    }

    public boolean isAllLM_InfoProperlyCollected() {
        return myAllLM_InfoProperlyCollected;
    }

    public void setAllLM_InfoNotProperlyCollected() {
        myAllLM_InfoProperlyCollected = false;
    }

    public Collection getDirsWithoutUCFs() {
        return myDirsWithoutUCFs;
    }

    public void addDirWithoutUCFs(String aDir) {
        myDirsWithoutUCFs.add(aDir);
    }



    public Collection getAllFilePathsForLMsInUCFs() {
        return myFilePathsInUCFs;
    }

    /**
     * Returns false only when the path is in none of the three path sets, for example a path
     * present only in the dynamic class path set still gives true.
     */
    public boolean doesPathExistInAnyLmList(String aTestPath) {
        boolean exists = true;
        if (!myFilePathsInUCFs.contains(aTestPath)
                && !myFilePathsInClassPath.contains(aTestPath)
                && !myFilePathsInDynClassPath.contains(aTestPath)) {
            exists = false;
        }
        return exists;
    }



    /**
     * @return the myAnyUpMO_Exist
     */
    public boolean doesAnyUpMO_Exist() {
        return myAnyUpMO_Exist;
    }

    public void setAnyUpMO_Exist(boolean aBoolean) {
        myAnyUpMO_Exist = aBoolean;
    }

    /**
     * @param aProductNumberRevisionString The module to be checked if included.
     * @return true if the module is included in UCF, in class path or in dynamic class path
     */
    public boolean isIncludedInAnyLoadModuleList(String aProductNumberRevisionString) {
        // Starts as true and becomes false only when all three lookups miss.
        boolean included = true;
        // Nested checks stop at the first set that holds the string, so a module in both the class
        // path and the dynamic class path is traced only as found in the class path.
        if (!getLoadModulesInUCFs().contains(aProductNumberRevisionString)) {
            if (!getLoadModulesInClassPath().contains(aProductNumberRevisionString)) {
                if (!getLoadModulesInDynClassPath().contains(aProductNumberRevisionString)) {
                    included = false;
                    // Tracing at level 22 is built only when Trace.valid allows it, so the string
                    // concatenation costs nothing when that trace is off.
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "isIncludedInAnyLoadModuleList(String aProductNumberRevisionString)",
                                "LoadModules in UCFs, classpath or Dynamic ClassPath does NOT contain the LM: "
                                        + aProductNumberRevisionString);
                    }
                }
                else {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "isIncludedInAnyLoadModuleList(String aProductNumberRevisionString)",
                                "LoadModules in Dynamic ClassPath contain the LM: "
                                        + aProductNumberRevisionString);
                    }
                }
            }
            else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "isIncludedInAnyLoadModuleList(String aProductNumberRevisionString)",
                            "LoadModules in ClassPath contain the LM: " + aProductNumberRevisionString);
                }
            }
        }
        else {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "isIncludedInAnyLoadModuleList(String aProductNumberRevisionString)",
                        "LoadModules in UCFs contain the LM: " + aProductNumberRevisionString);
            }
        }
        return included;
    }



    /**
     * Gives a multi-line dump, one tab-indented line per field, with blank lines between the
     * groups of paths, modules, product data, unused MOs and flags.
     */
    public String toString() {

        StringBuffer str = new StringBuffer();
        str.append("\n\tmyUpgradePackageShadowDatas: " + myUpgradePackageShadowDatas + "\n");
        str.append("\n\tmyFilePathsInUCFs: " + myFilePathsInUCFs + "\n");
        str.append("\tmyFilePathsInClassPath: " + myFilePathsInClassPath + "\n");
        str.append("\tmyFilePathsInDynClassPath: " + myFilePathsInDynClassPath + "\n");
        str.append("\n\tmyLoadModulesInUCFs: " + myLoadModulesInUCFs + "\n");
        str.append("\tmyLoadModulesInClassPath: " + myLoadModulesInClassPath + "\n");
        str.append("\tmyLoadModulesInDynClassPath: " + myLoadModulesInDynClassPath + "\n");
        str.append("\n\tmyProductDataContainerForObsoleteUP: " + myProductDataContainerForObsoleteUP + "\n");
        str.append("\n\tmyInstalledLoadModuleMosNotUsed: " + myInstalledLoadModuleMosNotUsed + "\n");
        str.append("\tmyNotInstalledLoadModuleMosNotUsed: " + myNotInstalledLoadModuleMosNotUsed + "\n");
        str.append("\n\tmyAllLM_InfoProperlyCollected: " + myAllLM_InfoProperlyCollected + "\n");
        str.append("\tmyDirsWithoutUCFs: " + myDirsWithoutUCFs + "\n");
        str.append("\tmyAnyUpMO_Exist: " + myAnyUpMO_Exist);

        return str.toString();
    }

}
