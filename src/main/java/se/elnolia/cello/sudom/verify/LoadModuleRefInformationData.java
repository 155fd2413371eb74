/*
 * Gathers load module reference records into one map keyed by each record's product number and
 * revision, and merges records that share a key so later checks see one combined view per load
 * module. Both add overloads first look up or create the container for the record's key. A record
 * whose loader name is new and may coexist with the stored names is kept as a separate entry;
 * otherwise it is merged into a matching stored record, or into the first one, through
 * checkAndSelectLoadModuleInformation. A merge first compares the loader data and, only if the
 * mandatory parts agree, folds in heap and pool sizes, program instances, restart counter limit
 * and restart timer, changing the stored record in place. Records with an empty loader name are
 * accepted only by the plain overload; they go to a side list in the container and are never
 * merged.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstance;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.proxy.repertoire.ExtendedLoadModuleRefInformation;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformationsContainer;

/**
 * This object is used during the validation process to store all load module information from all LMRefs.
 * Validation algorithm use this object to validate theU pgradePackage.
 */
public class LoadModuleRefInformationData {
    /**
     * LoadModuleRefInformationsContainers
     */
    private HashMap myLoadModuleRefInformationsContainers;

    /**
     * Constructor
     */
    public LoadModuleRefInformationData() {
        // Maps each product number and revision, as returned by getProductNumberAndRevision, to
        // its LoadModuleRefInformationsContainer; the raw types mean every read must cast the
        // value back. The map starts empty and only the add overloads insert into it, each time
        // with a freshly created container, so no key maps to null.
        this.myLoadModuleRefInformationsContainers = new HashMap();
    }

    /**
     * This operation add the information about a new LMRef element.
     * 
     * @param aNewLoadModuleRefInformation
     *            the information about a new LMRef element
     * @throws ProgramInstanceException
     *             - If there are wrong formatted of the program instance list
     */
    public void addLoadModuleRefInformation(LoadModuleRefInformation aNewLoadModuleRefInformation)
            throws ProgramInstanceException {
        // The valid check guards the debug call so the argument's string form is built only when
        // trace level 25 is on; every method here opens this way, and levels 26 or 27 are used for
        // results.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "addLoadModuleRefInformation(LoadModuleRefInformation aNewLoadModuleRefInformation)",
                    "aNewLoadModuleRefInformation: " + aNewLoadModuleRefInformation);
        }

        // A null result means this is the first record seen for its product number and revision; a
        // record whose key equals a stored key joins that key's container.
        LoadModuleRefInformationsContainer theStoredLoadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) myLoadModuleRefInformationsContainers
                .get(aNewLoadModuleRefInformation.getProductNumberAndRevision());

        // Whichever list the first record goes to, the new container is filled before it is put
        // into the map.
        if (theStoredLoadModuleRefInformationsContainer == null) {
            theStoredLoadModuleRefInformationsContainer = new LoadModuleRefInformationsContainer();
            // Precondition: the loader name must be non-null, since equals is called on it. An
            // empty name sends the record to the container's list of records without a loader
            // name, where getLoadModuleRefInformationsWithoutLoaderName later finds it; the count
            // check further down covers a container whose first record went to that list.
            if (aNewLoadModuleRefInformation.getLoaderName().equals("")) {
                theStoredLoadModuleRefInformationsContainer
                        .addLoadModuleRefInfoWithoutLoaderName(aNewLoadModuleRefInformation);
            } else {
                theStoredLoadModuleRefInformationsContainer.addLoadModuleRefInformation(aNewLoadModuleRefInformation);
            }
            // Stored under the same key that was used for the lookup, so the next record with this
            // key finds this container.
            myLoadModuleRefInformationsContainers.put(aNewLoadModuleRefInformation.getProductNumberAndRevision(),
                    theStoredLoadModuleRefInformationsContainer);
        } else {
            // Storing LoadModuleInfo objects that include a LMId without LoaderName.
            if (aNewLoadModuleRefInformation.getLoaderName().equals("")) {
                // Records without a loader name are never matched or merged against stored ones;
                // each one is handed to the side list.
                theStoredLoadModuleRefInformationsContainer
                        .addLoadModuleRefInfoWithoutLoaderName(aNewLoadModuleRefInformation);
            } else if (theStoredLoadModuleRefInformationsContainer.getNumberOfLoadModuleRefInformations() == 0) {
                // First time LoadModuleInformation is added to myLoadModuleInformationsContainers
                theStoredLoadModuleRefInformationsContainer.addLoadModuleRefInformation(aNewLoadModuleRefInformation);
            } else {
                LoadModuleRefInformation theStoredLoadModuleRefInformation = null;

                // The index is -1 when no stored record has the new record's loader name; any
                // other value is used to fetch that record with getLoadModuleRefInformation.
                int theIndex = theStoredLoadModuleRefInformationsContainer
                        .getLoadModuleRefInformationIndex(aNewLoadModuleRefInformation.getLoaderName());

                if (theIndex != -1) {
                    theStoredLoadModuleRefInformation = theStoredLoadModuleRefInformationsContainer
                            .getLoadModuleRefInformation(theIndex);
                    // A stored record with the same loader name exists, so the new record's own
                    // primary loader, device, memory and restart values are merged into it.
                    checkAndSelectLoadModuleInformation(theStoredLoadModuleRefInformation,
                            aNewLoadModuleRefInformation, aNewLoadModuleRefInformation.getLoaderName(),
                            aNewLoadModuleRefInformation.getDeviceLoaderName(),
                            aNewLoadModuleRefInformation.getDeviceLoaderInformation(),
                            aNewLoadModuleRefInformation.getProgramMemoryHeapSize(),
                            aNewLoadModuleRefInformation.getProgramMemoryPoolSize(),
                            aNewLoadModuleRefInformation.getRestartCounterLimit(),
                            aNewLoadModuleRefInformation.getRestartTimer());
                }
                // The aNewLoadModuleInformation object does not exist in the theStoredLoadModuleInformationsContainer
                else if (loaderNameCanCoExistWithTheStoredLoaderNames(theStoredLoadModuleRefInformationsContainer,
                        aNewLoadModuleRefInformation.getLoaderName())) {

                    // The new name pairs with every stored name (see
                    // loaderNameCanCoExistWithTheStoredLoaderName), so the record becomes a
                    // separate entry. For example, a container holding a record under
                    // LoaderName.DeviceLoader takes a new one under LoaderName.OSE_Loader as a
                    // second entry.
                    theStoredLoadModuleRefInformationsContainer.addLoadModuleRefInformation(aNewLoadModuleRefInformation);

                } else {
                    // No stored record has this loader name and the name cannot coexist, so the
                    // record is merged into the first stored one. When the two loader names
                    // differ, the merge records a mandatory loader inconsistency on the stored
                    // record and skips every numeric and program instance update.
                    theStoredLoadModuleRefInformation = theStoredLoadModuleRefInformationsContainer
                            .getFirstLoadModuleRefInformation();
                    checkAndSelectLoadModuleInformation(theStoredLoadModuleRefInformation,
                            aNewLoadModuleRefInformation, aNewLoadModuleRefInformation.getLoaderName(),
                            aNewLoadModuleRefInformation.getDeviceLoaderName(),
                            aNewLoadModuleRefInformation.getDeviceLoaderInformation(),
                            aNewLoadModuleRefInformation.getProgramMemoryHeapSize(),
                            aNewLoadModuleRefInformation.getProgramMemoryPoolSize(),
                            aNewLoadModuleRefInformation.getRestartCounterLimit(),
                            aNewLoadModuleRefInformation.getRestartTimer());
                }
            }
        }

        // Level 27 traces the whole map after the add, through the containers' string forms.
        if (UpgradeTrace.valid(this.getClass(), 27)) {
            UpgradeTrace.debug(this.getClass(), 27,
                    "addLoadModuleRefInformation(LoadModuleRefInformation anLoadModuleRefInformation) ",
                    "myLoadModuleRefInformationData after add: " + myLoadModuleRefInformationsContainers);
        }
    }

    /**
     * This operation add the information about a new LMRef element.
     * 
     * @param anExtendedLoadModuleRefInformation
     *            the information about a new LMRef element
     * @throws ProgramInstanceException
     *             - If there are wrong formatted of the program instance list
     */
    public void addLoadModuleRefInformation(ExtendedLoadModuleRefInformation anExtendedLoadModuleRefInformation)
            throws ProgramInstanceException {
        // Same guarded entry trace as the plain overload, with this overload's own signature text.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "addLoadModuleRefInformation(ExtendedLoadModuleRefInformation anExtendedLoadModuleRefInformation) ",
                    "anExtendedLoadModuleRefInformation: " + anExtendedLoadModuleRefInformation);
        }

        LoadModuleRefInformationsContainer theStoredLoadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) myLoadModuleRefInformationsContainers
                .get(anExtendedLoadModuleRefInformation.getProductNumberAndRevision());

        // Unlike the plain overload, this one never routes by an empty loader name; a new
        // container always receives the extended record as a regular entry.
        if (theStoredLoadModuleRefInformationsContainer == null) {
            theStoredLoadModuleRefInformationsContainer = new LoadModuleRefInformationsContainer();
            theStoredLoadModuleRefInformationsContainer.addLoadModuleRefInformation(anExtendedLoadModuleRefInformation);
            myLoadModuleRefInformationsContainers.put(anExtendedLoadModuleRefInformation.getProductNumberAndRevision(),
                    theStoredLoadModuleRefInformationsContainer);
        } else {
            // A container with no regular entry yet takes the extended record directly, without
            // any coexistence check.
            if (theStoredLoadModuleRefInformationsContainer.getNumberOfLoadModuleRefInformations() == 0) {
                theStoredLoadModuleRefInformationsContainer.addLoadModuleRefInformation(anExtendedLoadModuleRefInformation);
            } else {
                LoadModuleRefInformation theStoredLoadModuleRefInformation = null;
                // Try to find a LoadModuleRefInfo for LoaderName
                int theIndex = theStoredLoadModuleRefInformationsContainer
                        .getLoadModuleRefInformationIndex(anExtendedLoadModuleRefInformation.getLoaderName());
                // Lookup order matters. A stored record matching the primary loader name wins and
                // is merged with the primary values. Only when none matches is the extended loader
                // name tried, and from then on the merge and the coexistence check use the
                // extended values.
                if (theIndex == -1) {
                    // There is no LoadModuleRefInfo for LoaderName, try to find a LoadModuleRefinfo for ExtendedLoaderName
                    theIndex = theStoredLoadModuleRefInformationsContainer
                            .getLoadModuleRefInformationIndex(anExtendedLoadModuleRefInformation
                                    .getExtendedLoaderName());
                    // Neither name matches a stored record. Example: the container holds one
                    // record under LoaderName.DeviceLoader and the new record's extended loader
                    // name is LoaderName.OSE_Loader, so the check passes and the whole extended
                    // record is added as a second entry.
                    if (theIndex == -1) {

                        if (loaderNameCanCoExistWithTheStoredLoaderNames(theStoredLoadModuleRefInformationsContainer,
                                anExtendedLoadModuleRefInformation.getExtendedLoaderName())) {

                            // The whole extended record is stored, primary fields included, even
                            // though it was admitted on its extended loader name.
                            theStoredLoadModuleRefInformationsContainer
                                    .addLoadModuleRefInformation(anExtendedLoadModuleRefInformation);
                        } else {
                            // The extended name cannot coexist, so the first stored record absorbs
                            // the extended values; a differing loader name there is recorded as a
                            // mandatory inconsistency and stops the rest of the merge.
                            theStoredLoadModuleRefInformation = theStoredLoadModuleRefInformationsContainer
                                    .getFirstLoadModuleRefInformation();
                            checkAndSelectLoadModuleInformation(theStoredLoadModuleRefInformation,
                                    anExtendedLoadModuleRefInformation,
                                    anExtendedLoadModuleRefInformation.getExtendedLoaderName(),
                                    anExtendedLoadModuleRefInformation.getExtendedDeviceLoaderName(),
                                    anExtendedLoadModuleRefInformation.getExtendedDeviceLoaderInformation(),
                                    anExtendedLoadModuleRefInformation.getExtendedProgramMemoryHeapSize(),
                                    anExtendedLoadModuleRefInformation.getExtendedProgramMemoryPoolSize(),
                                    anExtendedLoadModuleRefInformation.getExtendedRestartCounterLimit(),
                                    anExtendedLoadModuleRefInformation.getExtendedRestartTimer());

                        }
                    } else {
                        // A stored record already carries the extended loader name, so the
                        // extended loader, device, memory and restart values are merged into it.
                        theStoredLoadModuleRefInformation = theStoredLoadModuleRefInformationsContainer
                                .getLoadModuleRefInformation(theIndex);
                        checkAndSelectLoadModuleInformation(theStoredLoadModuleRefInformation,
                                anExtendedLoadModuleRefInformation,
                                anExtendedLoadModuleRefInformation.getExtendedLoaderName(),
                                anExtendedLoadModuleRefInformation.getExtendedDeviceLoaderName(),
                                anExtendedLoadModuleRefInformation.getExtendedDeviceLoaderInformation(),
                                anExtendedLoadModuleRefInformation.getExtendedProgramMemoryHeapSize(),
                                anExtendedLoadModuleRefInformation.getExtendedProgramMemoryPoolSize(),
                                anExtendedLoadModuleRefInformation.getExtendedRestartCounterLimit(),
                                anExtendedLoadModuleRefInformation.getExtendedRestartTimer());
                    }
                } else {
                    theStoredLoadModuleRefInformation = theStoredLoadModuleRefInformationsContainer
                            .getLoadModuleRefInformation(theIndex);
                    // This merge uses the primary loader, device, memory and restart values.
                    checkAndSelectLoadModuleInformation(theStoredLoadModuleRefInformation,
                            anExtendedLoadModuleRefInformation, anExtendedLoadModuleRefInformation.getLoaderName(),
                            anExtendedLoadModuleRefInformation.getDeviceLoaderName(),
                            anExtendedLoadModuleRefInformation.getDeviceLoaderInformation(),
                            anExtendedLoadModuleRefInformation.getProgramMemoryHeapSize(),
                            anExtendedLoadModuleRefInformation.getProgramMemoryPoolSize(),
                            anExtendedLoadModuleRefInformation.getRestartCounterLimit(),
                            anExtendedLoadModuleRefInformation.getRestartTimer());
                }

            }
        }
        if (UpgradeTrace.valid(this.getClass(), 27)) {
            UpgradeTrace.debug(this.getClass(), 27,
                    "addLoadModuleRefInformation(ExtendedLoadModuleRefInformation anExtendedLoadModuleRefInformation)",
                    "myLoadModuleRefInformationData after add: " + myLoadModuleRefInformationsContainers);
        }
    }

    /**
     * Checks if the loadername co-exist with the stored loadernames
     * 
     * @param aStoredLoadModuleRefInformationsContainer
     *            stored LoadModuleRefInformations container
     * @param aNewLoadername
     *            new LoaderName
     * @return true if the loadername can co-exist with the stored loadernames, otherwise false.
     */
    private boolean loaderNameCanCoExistWithTheStoredLoaderNames(
            LoadModuleRefInformationsContainer aStoredLoadModuleRefInformationsContainer, String aNewLoadername) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(),
                    25,
                    "loaderNameCanCoExistWithTheStoredLoaderNames(LoadModuleRefInformationsContainer aStoredLoadModuleRefInformationsContainer, String aNewLoadername)",
                    "aStoredLoadModuleRefInformationsContainer: " + aStoredLoadModuleRefInformationsContainer
                            + "\n\taNewLoadername: " + aNewLoadername);
        }

        // Starts true, so only a refusal in the loop can turn it false. With an empty container
        // the loop runs zero times and the answer stays true, although both add overloads call
        // this only when the container already holds at least one regular entry.
        boolean theLoaderNameCanCoExist = true;

        // With several stored records, the new name must pair with each of them. Example: stored
        // names LoaderName.DeviceLoader and LoaderName.OSE_Loader with new name
        // LoaderName.OSE_Loader; the first pair passes, the second pair has equal names and fails,
        // so the result is false. Once a container holds one record under each of those two names,
        // no name can coexist.
        if (!aStoredLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()) {
            Iterator theLoadModuleRefInformationsIterator = aStoredLoadModuleRefInformationsContainer
                    .getAllLoadModuleRefInformationsIter();
            while (theLoadModuleRefInformationsIterator.hasNext()) {
                LoadModuleRefInformation theLoadModuleRefInformation = (LoadModuleRefInformation) theLoadModuleRefInformationsIterator
                        .next();
                if (!loaderNameCanCoExistWithTheStoredLoaderName(theLoadModuleRefInformation, aNewLoadername)) {
                    theLoaderNameCanCoExist = false;
                    // The first refusal decides the result, so the remaining records are not
                    // checked.
                    break;
                }
            }
        } else {
            // There is only one LoadModuleRefInformation
            theLoaderNameCanCoExist = loaderNameCanCoExistWithTheStoredLoaderName(
                    aStoredLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), aNewLoadername);
        }

        return theLoaderNameCanCoExist;
    }

    /**
     * Checks if the loadername co-exist with the stored loadernames
     * 
     * @param aStoredLoadModuleRefInformation
     *            stored LoadModuleRefInformation
     * @param aNewLoadername
     *            new LoaderName
     * @return true if the loadername can co-exist with the stored loadernames, otherwise false.
     */
    private boolean loaderNameCanCoExistWithTheStoredLoaderName(
            LoadModuleRefInformation aStoredLoadModuleRefInformation, String aNewLoadername) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(this.getClass(),
                            25,
                            "loaderNameCanCoExistWithTheStoredLoaderName( LoadModuleRefInformation aStoredLoadModuleRefInformation,  String aNewLoadername)",
                            "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation
                                    + "\n\taNewLoadername: " + aNewLoadername);
        }

        // Precondition: the stored record's loader name must be non-null, because equals is called
        // on it below.
        String theLoaderName = aStoredLoadModuleRefInformation.getLoaderName();

        // Only the two cross pairings return true: a stored LoaderName.DeviceLoader with a new
        // LoaderName.OSE_Loader, or the reverse, which is checked next. Equal names and every
        // other combination return false.
        if ((theLoaderName.equals(LoaderName.DeviceLoader.getValue()))
                && (aNewLoadername.equals(LoaderName.OSE_Loader.getValue()))) {
            return true;
        }

        if ((theLoaderName.equals(LoaderName.OSE_Loader.getValue()))
                && (aNewLoadername.equals(LoaderName.DeviceLoader.getValue()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check a LoadModuleRefInformation with a given aLoadModuleRefInformationToCheck
     * 
     * @param aStoredLoadModuleRefInformation
     *            stored LoadModuleRefInformation
     * @param aLoadModuleRefInformationToCheck
     *            new LoadModuleRefInformation which need to be check
     * @param anActualLoaderName
     *            the Loadername
     * @param anActualDeviceLoaderName
     *            the DeviceLoaderName
     * @param anActualDeviceLoaderInformation
     *            the DeviceLoaderInformation
     * @param anActualProgramMemoryHeapSize
     *            the ProgramMemoryHeapSize
     * @param anActualProgramMemoryPoolSize
     *            the ProgramMemoryPoolSize
     * @param anActualRestartCounterLimit
     *            the RestartCounterLimit
     * @param anActualRestartTimer
     *            the RestartTimer
     * @throws ProgramInstanceException
     *             - If there are wrong formatted of the program instance list
     */
    private void checkAndSelectLoadModuleInformation(LoadModuleRefInformation aStoredLoadModuleRefInformation,
            LoadModuleRefInformation aLoadModuleRefInformationToCheck, String anActualLoaderName,
            String anActualDeviceLoaderName, String anActualDeviceLoaderInformation,
            Integer anActualProgramMemoryHeapSize, Integer anActualProgramMemoryPoolSize,
            Integer anActualRestartCounterLimit, Integer anActualRestartTimer) throws ProgramInstanceException {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "checkAndSelectLoadModuleInformation(LoadModuleRefInformation aStoredLoadModuleRefInformation, LoadModuleRefInformation aNewLoadModuleRefInformation, String anActualLoaderName, String anActualDeviceLoaderName, String anActualDeviceLoaderInformation,  Integer anActualProgramMemoryHeapSize, Integer anActualProgramMemoryPoolSize, Integer anActualRestartCounterLimit, Integer anActualRestartTimer)",
                    "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation
                            + "\n\taNewLoadModuleRefInformation: " + aLoadModuleRefInformationToCheck
                            + "\n\tanActualLoaderName: " + anActualLoaderName + "\n\tanActualDeviceLoaderName: "
                            + anActualDeviceLoaderName + "\n\tanActualDeviceLoaderInformation: "
                            + anActualDeviceLoaderInformation + "\n\tanActualProgramMemoryHeapSize: "
                            + anActualProgramMemoryHeapSize + "\n\tanActualProgramMemoryPoolSize: "
                            + anActualProgramMemoryPoolSize + "\n\tanActualRestartCounterLimit: "
                            + anActualRestartCounterLimit + "\n\tanActualRestartTimer: " + anActualRestartTimer);
        }

        // Loader data is checked first. If the loader name or device loader name differs, the
        // method returns without touching sizes, program instances or restart values, so the
        // stored record keeps its earlier numbers. A difference in device loader information alone
        // is noted on the record but does not stop the merge.
        if (!updateLoaderInformationInconsistency(aStoredLoadModuleRefInformation, aLoadModuleRefInformationToCheck,
                anActualLoaderName, anActualDeviceLoaderName, anActualDeviceLoaderInformation)) {

            // Each update below changes the stored record in place and does not depend on the
            // others. If addProgramInstances throws ProgramInstanceException, heap and pool have
            // already been updated while the restart values have not.
            updateHeapSize(aStoredLoadModuleRefInformation, anActualProgramMemoryHeapSize);
            updatePoolSize(aStoredLoadModuleRefInformation, anActualProgramMemoryPoolSize);
            addProgramInstances(aStoredLoadModuleRefInformation, aLoadModuleRefInformationToCheck
                    .getProgramInstances());
            // The new record's own flag for LMRefs without a restart counter limit is passed
            // along, so an absence already noted on it carries over to the stored record.
            updateRestartCounterLimit(aStoredLoadModuleRefInformation, anActualRestartCounterLimit,
                    aLoadModuleRefInformationToCheck.isExistLmRefWithoutRestartCounterLimit());
            // The restart timer follows the same keep-the-smallest rule as the counter limit and
            // receives the new record's matching absence flag.
            updateRestartTimer(aStoredLoadModuleRefInformation, anActualRestartTimer, aLoadModuleRefInformationToCheck
                    .isExistLmRefWithoutRestartTimer());
        }
    }

    /**
     * Get all LoadModuleRefInformation objects
     * 
     * @return all LoadModuleRefInformation objects
     */
    public Collection getAllLoadModuleRefInformations() {

        // Builds a new list on each call by appending every container's records in turn.
        // Containers come in the HashMap's unspecified iteration order, so callers must not rely
        // on the order of the result.
        LinkedList theAllLoadModuleInformationsLinkedList = new LinkedList();

        Iterator theLoadModuleRefInformationsContainersIter = null;

        // For all myLoadModuleRefInformationsContainers
        theLoadModuleRefInformationsContainersIter = getLoadModuleRefInformationIterator();
        while (theLoadModuleRefInformationsContainersIter.hasNext()) {
            // Each container comes back from the raw iterator and is cast. The list only holds the
            // references the containers return, so removing from the list does not change the
            // containers.
            theAllLoadModuleInformationsLinkedList
                    .addAll(((LoadModuleRefInformationsContainer) theLoadModuleRefInformationsContainersIter.next())
                            .getAllLoadModuleRefInformations());
        }

        return theAllLoadModuleInformationsLinkedList;
    }

    /**
     * Get the iterator over all LoadModuleRefInformationsContainer objects
     * 
     * @return Iterator over all LoadModuleRefInformationsContainer objects
     */
    public Iterator getLoadModuleRefInformationIterator() {
        // Returns a live view of the map's values. If an add creates a new key while this iterator
        // is in use, the next call on the iterator throws ConcurrentModificationException, because
        // HashMap iterators are fail-fast.
        return myLoadModuleRefInformationsContainers.values().iterator();
    }

    /**
     * Get the list with program instances stored in the LoadModuleRefInformationsContainer and add the program
     * instances included in aNewProgramInstances to the list of program instances.
     * 
     * @param aStoredLoadModuleRefInformation
     *            a LoadModuleRefInformation in which program instances are added
     * @param aNewProgramInstances
     *            a list with program instances that should be added
     * @return the LoadModuleRefInformation containing the added program instances
     * @throws ProgramInstanceException
     *             - If there are wrong formatted of the program instance list
     */
    private LoadModuleRefInformation addProgramInstances(LoadModuleRefInformation aStoredLoadModuleRefInformation,
            String aNewProgramInstances) throws ProgramInstanceException {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "addProgramInstances (LoadModuleRefInformation aStoredLoadModuleRefInformation, String aNewProgramInstances)",
                    "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation
                            + "\n\taNewProgramInstances: " + aNewProgramInstances);
        }

        // Both the stored and the new strings are parsed into ProgramInstances. A wrongly
        // formatted list throws ProgramInstanceException here, before the stored record has been
        // changed.
        ProgramInstances theStoredProgramInstances = new ProgramInstances(aStoredLoadModuleRefInformation
                .getProgramInstances());

        ProgramInstances theNewProgramInstances = new ProgramInstances(aNewProgramInstances);

        // Flag the stored information when only one of the stored and the new lists has program instances.
        if (theStoredProgramInstances.size() > 0 && theNewProgramInstances.size() == 0) {
            // The flag is only ever set to true, never cleared, so once this stored record has
            // seen one list with instances and one without, it stays marked. Example: the stored
            // list holds two instances and the new list holds none, so the first test matches and
            // the flag is set; if both lists hold instances, or both hold none, the flag is left
            // as it was.
            aStoredLoadModuleRefInformation.isLoadModulesBothNonProgramInstanceAndProgramInstance(true);
        } else if (theStoredProgramInstances.size() == 0 && theNewProgramInstances.size() > 0) {
            aStoredLoadModuleRefInformation.isLoadModulesBothNonProgramInstanceAndProgramInstance(true);
        }

        ProgramInstance theNewProgramInstance = null;

        Iterator theNewProgramInstancesIterator = theNewProgramInstances.getProgramInstances().iterator();

        while (theNewProgramInstancesIterator.hasNext()) {

            theNewProgramInstance = (ProgramInstance) theNewProgramInstancesIterator.next();

            // Each parsed new instance is passed to the stored list's add, which decides how a
            // repeated instance is treated.
            theStoredProgramInstances.add(theNewProgramInstance);
        }

        // The merged list is written back as a string through toStringPure, replacing the stored
        // record's previous program instance string; the parsed objects are not kept.
        aStoredLoadModuleRefInformation.setProgramInstances(theStoredProgramInstances.toStringPure());

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26,
                    "addProgramInstances (LoadModuleInformation aStoredLoadModuleInformation, String aNewProgramInstances)",
                    "aRETURN - theStoredProgramInstances: " + theStoredProgramInstances);
        }

        // The caller ignores this return value, since the record has already been changed in
        // place.
        return aStoredLoadModuleRefInformation;
    }

    /**
     * Get all LDNs of load modules specified in the UpgradePackage
     * 
     * @return the LDNs of load modules specified in the UpgradePackage
     */
    public Iterator getLoadModuleLDNs() {
        // Iterates the live key set, so each value is a product number and revision under which an
        // add created a container.
        return myLoadModuleRefInformationsContainers.keySet().iterator();
    }

    /**
     * Gets all LoadModuleRefInformationsContainer
     * 
     * @return all LoadModuleRefInformationsContainer
     */
    public Collection getLoadModuleRefInformationsContainers() {
        // The values view is live: it reflects later adds, and removing through it removes entries
        // from the map, as with any HashMap view.
        return myLoadModuleRefInformationsContainers.values();
    }

    /**
     * Get all LoadModuleRefInfo containing LMId without LoaderName.
     * 
     * @return LoadModuleRefInfo objects
     */
    public Collection getLoadModuleRefInformationsWithoutLoaderName() {
        // A new Vector is filled on each call, so the caller may change it without touching the
        // containers; the order follows the map's iteration order.
        Collection theLoadModuleRefInfos = new Vector();

        Collection theLoadModuleRefInformationsContainers = null;
        LoadModuleRefInformationsContainer theLoadModuleRefInformationsContainer = null;

        // For all myLoadModuleRefInformationsContainers
        theLoadModuleRefInformationsContainers = getLoadModuleRefInformationsContainers();
        Iterator theLoadModuleRefInfoIterator = theLoadModuleRefInformationsContainers.iterator();
        while (theLoadModuleRefInfoIterator.hasNext()) {
            theLoadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) theLoadModuleRefInfoIterator
                    .next();
            // Containers that report no such records are skipped rather than asked for their
            // records.
            if (theLoadModuleRefInformationsContainer.existLoadModuleRefInfosWithoutLoaderName()) {
                theLoadModuleRefInfos.addAll(theLoadModuleRefInformationsContainer
                        .getLoadModuleRefInfosWithoutLoaderName());
            }
        }
        // The result is empty when no record without a loader name was added through the plain
        // overload.
        return theLoadModuleRefInfos;
    }

    /**
     * Check the Loader information consistency for LMId,specified both in LoaderPart And LoadModuleRefpart
     * 
     * @param aStoredLoadModuleRefInformation
     *            stored LoadModuleRefInformation
     * @param aNewLoadModuleRefInformation
     *            new LoadModuleRefInformation which need to be check
     * @param anActualLoaderName
     *            the Loadername
     * @param anActualDeviceLoaderName
     *            the DeviceLoaderName
     * @param anActualDeviceLoaderInformation
     *            the DeviceLoaderInformation
     * @return true if the mandatory Loader information of the LoadModuleRefInformations is inconsistent
     */
    private boolean updateLoaderInformationInconsistency(LoadModuleRefInformation aStoredLoadModuleRefInformation,
            LoadModuleRefInformation aNewLoadModuleRefInformation, String anActualLoaderName,
            String anActualDeviceLoaderName, String anActualDeviceLoaderInformation) {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "updateLoaderInformationInconsistency(LoadModuleRefInformation aStoredLoadModuleRefInformation, LoadModuleRefInformation aNewLoadModuleRefInformation, String anActualLoaderName, String anActualDeviceLoaderName, String anActualDeviceLoaderInformation)",
                    "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation
                            + "\n\taNewLoadModuleRefInformation: " + aNewLoadModuleRefInformation
                            + "\n\tanActualLoaderName: " + anActualLoaderName + "\n\tanActualDeviceLoaderName: "
                            + anActualDeviceLoaderName + "\n\tanActualDeviceLoaderInformation: "
                            + anActualDeviceLoaderInformation);
        }

        // Only a difference in loader name or device loader name sets this to true. A difference
        // in device loader information alone is recorded but leaves it false, so the merge goes
        // on. Example: equal loader and device loader names with different information give one
        // information entry and false; a different loader name gives a mandatory entry, possibly
        // an information entry, and true.
        boolean theLoaderInfoInconsistent = false;

        // check mandatoryparts are consistent
        if (aStoredLoadModuleRefInformation.getLoaderName().equals(anActualLoaderName)) {
            // LoaderName are same check other loader information
            if (aStoredLoadModuleRefInformation.getDeviceLoaderName().equals(anActualDeviceLoaderName)) {
                // check DeviceLoaderInformation are same
                if (!aStoredLoadModuleRefInformation.getDeviceLoaderInformation()
                        .equals(anActualDeviceLoaderInformation)) {
                    // DeviceLoaderInformations are not same
                    aStoredLoadModuleRefInformation.addDeviceLoaderInformationInconsistency(new LoaderInformation(
                            aNewLoadModuleRefInformation.getLoaderName(), aNewLoadModuleRefInformation
                                    .getDeviceLoaderName(), aNewLoadModuleRefInformation.getDeviceLoaderInformation()));
                }
            } else {
                // DeviceLoader names are not same
                theLoaderInfoInconsistent = true;
                // Comparisons use the anActual values, which on the extended path are the extended
                // ones, but the recorded LoaderInformation is always built from the new record's
                // primary getters. Precondition: the stored loader name, device loader name and
                // device loader information must be non-null, since equals is called on each of
                // them.
                aStoredLoadModuleRefInformation.addMandatoryLoaderInformationInconsistency(new LoaderInformation(
                        aNewLoadModuleRefInformation.getLoaderName(), aNewLoadModuleRefInformation
                                .getDeviceLoaderName(), aNewLoadModuleRefInformation.getDeviceLoaderInformation()));
                // check optional part DeviceLoaderInformation
                if (!aStoredLoadModuleRefInformation.getDeviceLoaderInformation()
                        .equals(anActualDeviceLoaderInformation)) {
                    // DeviceLoaderInformations are not same
                    aStoredLoadModuleRefInformation.addDeviceLoaderInformationInconsistency(new LoaderInformation(
                            aNewLoadModuleRefInformation.getLoaderName(), aNewLoadModuleRefInformation
                                    .getDeviceLoaderName(), aNewLoadModuleRefInformation.getDeviceLoaderInformation()));
                }
            }
        } else {
            // LoaderName are not same
            theLoaderInfoInconsistent = true;
            // With different loader names the device loader name is not compared at all. The
            // mandatory entry is recorded, and only the optional device loader information is
            // still checked.
            aStoredLoadModuleRefInformation.addMandatoryLoaderInformationInconsistency(new LoaderInformation(
                    aNewLoadModuleRefInformation.getLoaderName(), aNewLoadModuleRefInformation.getDeviceLoaderName(),
                    aNewLoadModuleRefInformation.getDeviceLoaderInformation()));
            // check optional part DeviceLoaderInformation
            if (!aStoredLoadModuleRefInformation.getDeviceLoaderInformation()
                    .equals(anActualDeviceLoaderInformation)) {
                // DeviceLoaderInformations are not same
                aStoredLoadModuleRefInformation.addDeviceLoaderInformationInconsistency(new LoaderInformation(
                        aNewLoadModuleRefInformation.getLoaderName(), aNewLoadModuleRefInformation
                                .getDeviceLoaderName(), aNewLoadModuleRefInformation.getDeviceLoaderInformation()));
            }
        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace
                    .debug(this.getClass(),
                            26,
                            "updateLoaderInformationInconsistency(LoadModuleRefInformation aStoredLoadModuleRefInformation, LoadModuleRefInformation aNewLoadModuleRefInformation, String anActualLoaderName, String anActualDeviceLoaderName, String anActualDeviceLoaderInformation)",
                            "RETURNS - theLoaderInfoInconsistent: " + theLoaderInfoInconsistent);
        }

        // The caller merges the remaining values only when this is false.
        return theLoaderInfoInconsistent;
    }

    /**
     * Update heap size in the LoadModuleRefInformation.
     * 
     * @param aStoredLoadModuleRefInformation
     *            a LoadModuleRefInformation in which the heap size should be updated
     * @param aNewHeapSize
     *            the new heap size used to update the aStoredLoadModuleRefInformation
     * @return the aStoredLoadModuleRefInformation.
     */
    private LoadModuleRefInformation updateHeapSize(LoadModuleRefInformation aStoredLoadModuleRefInformation,
            Integer aNewHeapSize) {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "updateHeapSize(LoadModuleRefInformation aStoredLoadModuleRefInformation, Integer aNewHeapSize)",
                    "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation + "\n\taNewHeapSize: "
                            + aNewHeapSize);
        }

        // When both sides are present, the stored heap size keeps the largest value seen and the
        // min heap size keeps the smallest non-zero value seen; 0 is treated as the default, not
        // as a size. Precondition: whenever the stored heap size is set, getMinHeapSize must
        // return a non-null value.
        if ((aStoredLoadModuleRefInformation.getProgramMemoryHeapSize() != null) && (aNewHeapSize != null)) {

            // Example: stored heap 100, min 100, new 200. The heap becomes 200 and the min stays
            // 100, because 100 is neither greater than 200 nor 0.
            if (aStoredLoadModuleRefInformation.getProgramMemoryHeapSize().intValue() < aNewHeapSize.intValue()) {

                aStoredLoadModuleRefInformation.setProgramMemoryHeapSize(aNewHeapSize);

                // A min of 0 counts as unset, so the first non-zero size replaces it: stored heap
                // 0, min 0 and new 64 give heap 64 and min 64.
                if ((aStoredLoadModuleRefInformation.getMinHeapSize().intValue() > aNewHeapSize.intValue())
                        || (aStoredLoadModuleRefInformation.getMinHeapSize().intValue() == 0)) {

                    aStoredLoadModuleRefInformation.setMinHeapSize(aNewHeapSize);
                }
            } else {

                // The new size is not larger here. A new 0 only sets the default flag, and only
                // when the stored heap is non-zero, so a stored 0 with a new 0 leaves the flag as
                // it was.
                if (aNewHeapSize.intValue() == 0) {
                    if ((aStoredLoadModuleRefInformation.getProgramMemoryHeapSize().intValue() != 0)
                            && (!(aStoredLoadModuleRefInformation.existHeapSizeDefault()))) {
                        aStoredLoadModuleRefInformation.existHeapSizeDefault(true);
                    }
                } else if ((aStoredLoadModuleRefInformation.getMinHeapSize().intValue() > aNewHeapSize.intValue())
                        || (aStoredLoadModuleRefInformation.getMinHeapSize().intValue() == 0)) {

                    // Example: stored heap 200, min 100, new 50. The heap stays 200 and the min
                    // drops to 50.
                    aStoredLoadModuleRefInformation.setMinHeapSize(aNewHeapSize);
                }
            }
        } else if ((aStoredLoadModuleRefInformation.getProgramMemoryHeapSize() == null) && (aNewHeapSize != null)) {

            // The stored record had no heap size, so the new value becomes both the heap and the
            // min. The record is then marked as having an LMRef without a heap size, because the
            // stored side lacked one.
            aStoredLoadModuleRefInformation.setProgramMemoryHeapSize(aNewHeapSize);

            aStoredLoadModuleRefInformation.setMinHeapSize(aNewHeapSize);

            aStoredLoadModuleRefInformation.setExistLmRefWithoutHeapSize(true);

            // A first value of 0 is the default, so the default flag is set at once.
            if (aNewHeapSize.intValue() == 0) {

                aStoredLoadModuleRefInformation.existHeapSizeDefault(true);
            }
        } else if ((aStoredLoadModuleRefInformation.getProgramMemoryHeapSize() != null) && (aNewHeapSize == null)) {

            // The new record has no heap size, so only the absence flag is set and the stored
            // sizes are kept; when both sides are null, nothing changes.
            aStoredLoadModuleRefInformation.setExistLmRefWithoutHeapSize(true);
        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26, "updateHeapSize(String aStoredHeapSize, String aNewHeapSize)",
                    "RETURNS - aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation);
        }

        return aStoredLoadModuleRefInformation;
    }

    /**
     * Update restart counter limit value in the LoadModuleRefInformation.
     * 
     * @param aStoredLoadModuleRefInformation
     *            a LoadModuleRefInformation in which the restart counter limit value should be updated
     * @param aNewRestartCounterLimit
     *            the new restart counter limit value used for update
     * @param anExistsLmRefWithoutRestartCounterLimit
     *            does it exist LMRef without restart counter limit
     * @return the aStoredLoadModuleRefInformation.
     */
    private LoadModuleRefInformation updateRestartCounterLimit(
            LoadModuleRefInformation aStoredLoadModuleRefInformation, Integer aNewRestartCounterLimit,
            boolean anExistsLmRefWithoutRestartCounterLimit) {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "updateRestartCounterLimit(LoadModuleRefInformation aStoredLoadModuleRefInformation, Integer aNewRestartCounterLimit, boolean anExistsLmRefWithoutRestartCounterLimit)",
                    "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation
                            + "\n\taNewRestartCounterLimit: " + aNewRestartCounterLimit
                            + "\n\tanExistsLmRefWithoutRestartCounterLimit: "
                            + anExistsLmRefWithoutRestartCounterLimit);
        }

        // When both sides are present, the stored restart counter limit keeps the smallest value
        // seen and the max keeps the largest, the reverse of the heap rule; -1 also marks the max
        // as unset.
        if ((aStoredLoadModuleRefInformation.getRestartCounterLimit() != null) && (aNewRestartCounterLimit != null)) {

            if (aStoredLoadModuleRefInformation.getRestartCounterLimit().intValue() > aNewRestartCounterLimit
                    .intValue()) {

                // Example: stored limit 5, max 5, new 3. The limit becomes 3 and the max stays 5,
                // because 5 is neither less than 3 nor -1.
                aStoredLoadModuleRefInformation.setRestartCounterLimit(aNewRestartCounterLimit);

                if ((aStoredLoadModuleRefInformation.getMaxRestartCounterLimit().intValue() < aNewRestartCounterLimit
                        .intValue())
                        || (aStoredLoadModuleRefInformation.getMaxRestartCounterLimit().intValue() == -1)) {

                    aStoredLoadModuleRefInformation.setMaxRestartCounterLimit(aNewRestartCounterLimit);
                }
            } else {
                // For RestartCounterLimit -1 is the value to indicate NO_LIMIT, the value 0 is not used to indicate
                // NO_LIMIT!!!
                if (aNewRestartCounterLimit.intValue() == -1) {
                    // This branch sees -1 only when the stored limit is not greater than -1,
                    // because any larger stored limit takes the branch above.
                    if ((aStoredLoadModuleRefInformation.getRestartCounterLimit().intValue() != -1)
                            && (!(aStoredLoadModuleRefInformation.existRestartCounterLimitDefault()))) {
                        aStoredLoadModuleRefInformation.existRestartCounterLimitDefault(true);
                    }
                } else if ((aStoredLoadModuleRefInformation.getMaxRestartCounterLimit().intValue() < aNewRestartCounterLimit
                        .intValue())
                        || (aStoredLoadModuleRefInformation.getMaxRestartCounterLimit().intValue() == -1)) {

                    // Example: stored limit 3, max 5, new 8. Since 3 is not greater than 8, the
                    // limit stays 3 and the max rises to 8.
                    aStoredLoadModuleRefInformation.setMaxRestartCounterLimit(aNewRestartCounterLimit);
                }
            }
        } else if ((aStoredLoadModuleRefInformation.getRestartCounterLimit() == null)
                && (aNewRestartCounterLimit != null)) {

            // The stored record had no limit, so the new value becomes both the limit and the max,
            // and the absence flag is set for the stored side.
            aStoredLoadModuleRefInformation.setRestartCounterLimit(aNewRestartCounterLimit);

            aStoredLoadModuleRefInformation.setMaxRestartCounterLimit(aNewRestartCounterLimit);

            aStoredLoadModuleRefInformation.setExistLmRefWithoutRestartCounterLimit(true);

            // A first value of -1 means no limit, so the default flag is set at once.
            if (aNewRestartCounterLimit.intValue() == -1) {

                aStoredLoadModuleRefInformation.existRestartCounterLimitDefault(true);
            }
        } else if ((aStoredLoadModuleRefInformation.getRestartCounterLimit() != null)
                && (aNewRestartCounterLimit == null)) {

            // The new record has no limit, so only the absence flag is set and the stored values
            // are kept.
            aStoredLoadModuleRefInformation.setExistLmRefWithoutRestartCounterLimit(true);
        }

        // Carries over an absence the new record had already noted. The flag is only ever raised
        // here, never cleared, and the inner test only avoids setting it twice.
        if (anExistsLmRefWithoutRestartCounterLimit) {
            if (!(aStoredLoadModuleRefInformation.isExistLmRefWithoutRestartCounterLimit())) {
                aStoredLoadModuleRefInformation.setExistLmRefWithoutRestartCounterLimit(true);
            }
        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace
                    .debug(this.getClass(), 26,
                            "updateRestartCounterLimit(LoadModuleRefInformation aStoredLoadModuleRefInformation, String aNewRestartCounterLimit)",
                            "RETURNS - aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation);
        }

        return aStoredLoadModuleRefInformation;
    }

    /**
     * Update restart timer valut in the LoadModuleRefInformation.
     * 
     * @param aStoredLoadModuleRefInformation
     *            a LoadModuleRefInformation in which the restart timer value should be updated
     * @param aNewRestartTimer
     *            the new restart timer value used for update
     * @param anExistsLmRefWithoutRestartTimer
     *            does exist LMRef objects that does not have RestartTimer element
     * @return the aStoredLoadModuleRefInformation.
     */
    private LoadModuleRefInformation updateRestartTimer(LoadModuleRefInformation aStoredLoadModuleRefInformation,
            Integer aNewRestartTimer, boolean anExistsLmRefWithoutRestartTimer) {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace
                    .debug(this.getClass(),
                            25,
                            "updateRestartTimer(LoadModuleRefInformation aStoredLoadModuleRefInformation, Integer aNewRestartTimer, boolean anExistsLmRefWithoutRestartTimer)",
                            "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation
                                    + "\n\taNewRestartTimer: " + aNewRestartTimer
                                    + "\n\tanExistsLmRefWithoutRestartTimer: " + anExistsLmRefWithoutRestartTimer);
        }

        // Same rules as the restart counter limit: the stored timer keeps the smallest value, the
        // max timer keeps the largest, and -1 marks both no limit and an unset max. Example:
        // stored 10, max 10, new 4 give timer 4 and max 10; a later new 30 gives timer 4 and max
        // 30.
        if ((aStoredLoadModuleRefInformation.getRestartTimer() != null) && (aNewRestartTimer != null)) {

            if (aStoredLoadModuleRefInformation.getRestartTimer().intValue() > aNewRestartTimer.intValue()) {

                aStoredLoadModuleRefInformation.setRestartTimer(aNewRestartTimer);

                if ((aStoredLoadModuleRefInformation.getMaxRestartTimer().intValue() < aNewRestartTimer.intValue())
                        || (aStoredLoadModuleRefInformation.getMaxRestartTimer().intValue() == -1)) {

                    aStoredLoadModuleRefInformation.setMaxRestartTimer(aNewRestartTimer);
                }
            } else {
                // For RestartTimer -1 is the value to indicate NO_LIMIT, the value 0 is not used to indicate NO_LIMIT!!!
                if (aNewRestartTimer.intValue() == -1) {
                    // As with the counter limit, this branch sees -1 only when the stored timer is
                    // not greater than -1.
                    if ((aStoredLoadModuleRefInformation.getRestartTimer().intValue() != -1)
                            && (!(aStoredLoadModuleRefInformation.existRestartTimerDefault()))) {

                        aStoredLoadModuleRefInformation.existRestartTimerDefault(true);
                    }
                } else if ((aStoredLoadModuleRefInformation.getMaxRestartTimer().intValue() < aNewRestartTimer
                        .intValue())
                        || (aStoredLoadModuleRefInformation.getMaxRestartTimer().intValue() == -1)) {

                    aStoredLoadModuleRefInformation.setMaxRestartTimer(aNewRestartTimer);
                }
            }
        } else if ((aStoredLoadModuleRefInformation.getRestartTimer() == null) && (aNewRestartTimer != null)) {

            // The stored record had no timer, so the new value fills both the timer and the max,
            // and the absence flag is set.
            aStoredLoadModuleRefInformation.setRestartTimer(aNewRestartTimer);

            aStoredLoadModuleRefInformation.setMaxRestartTimer(aNewRestartTimer);

            aStoredLoadModuleRefInformation.setExistLmRefWithoutRestartTimer(true);

            if (aNewRestartTimer.intValue() == -1) {

                aStoredLoadModuleRefInformation.existRestartTimerDefault(true);
            }
        } else if ((aStoredLoadModuleRefInformation.getRestartTimer() != null) && (aNewRestartTimer == null)) {

            // The new record has no timer, so only the absence flag is raised.
            aStoredLoadModuleRefInformation.setExistLmRefWithoutRestartTimer(true);
        }
        // The new record's own absence flag is carried over and only ever raised.
        if (anExistsLmRefWithoutRestartTimer) {
            if (!(aStoredLoadModuleRefInformation.isExistLmRefWithoutRestartTimer())) {

                aStoredLoadModuleRefInformation.setExistLmRefWithoutRestartTimer(true);
            }
        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace
                    .debug(this.getClass(), 26,
                            "updateRestartCounterLimit(LoadModuleRefInformation aStoredLoadModuleRefInformation, String aNewRestartCounterLimit)",
                            "RETURNS - aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation);
        }

        return aStoredLoadModuleRefInformation;
    }

    /**
     * Update pool size in the LoadModuleRefInformation.
     * 
     * @param aStoredLoadModuleRefInformation
     *            a LoadModuleRefInformation in which the pool size should be updated
     * @param aNewPoolSize
     *            the new restart pool size used for update
     * @return the aStoredLoadModuleRefInformation.
     */
    private LoadModuleRefInformation updatePoolSize(LoadModuleRefInformation aStoredLoadModuleRefInformation,
            Integer aNewPoolSize) {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "updatePoolSize(LoadModuleRefInformation aStoredLoadModuleRefInformation, Integer aNewPoolSize)",
                    "aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation + "\n\taNewPoolSize: "
                            + aNewPoolSize);
        }

        // Same rules as updateHeapSize: the pool size keeps the largest value, the min pool size
        // keeps the smallest non-zero one, and 0 is the default. Example: stored pool 32, min 32,
        // new 16 give pool 32 and min 16; a later 0 leaves both values and sets the default flag.
        if ((aStoredLoadModuleRefInformation.getProgramMemoryPoolSize() != null) && (aNewPoolSize != null)) {

            if (aStoredLoadModuleRefInformation.getProgramMemoryPoolSize().intValue() < aNewPoolSize.intValue()) {

                aStoredLoadModuleRefInformation.setProgramMemoryPoolSize(aNewPoolSize);

                if ((aStoredLoadModuleRefInformation.getMinPoolSize().intValue() > aNewPoolSize.intValue())
                        || (aStoredLoadModuleRefInformation.getMinPoolSize().intValue() == 0)) {

                    aStoredLoadModuleRefInformation.setMinPoolSize(aNewPoolSize);
                }
            } else {
                if (aNewPoolSize.intValue() == 0) {
                    if ((aStoredLoadModuleRefInformation.getProgramMemoryPoolSize().intValue() != 0)
                            && (!(aStoredLoadModuleRefInformation.existPoolSizeDefault()))) {

                        aStoredLoadModuleRefInformation.existPoolSizeDefault(true);
                    }
                } else if ((aStoredLoadModuleRefInformation.getMinPoolSize().intValue() > aNewPoolSize.intValue())
                        || (aStoredLoadModuleRefInformation.getMinPoolSize().intValue() == 0)) {

                    aStoredLoadModuleRefInformation.setMinPoolSize(aNewPoolSize);
                }
            }
        } else if ((aStoredLoadModuleRefInformation.getProgramMemoryPoolSize() == null) && (aNewPoolSize != null)) {

            // The stored record had no pool size, so the new value fills both the pool and the
            // min, and the absence flag is set.
            aStoredLoadModuleRefInformation.setProgramMemoryPoolSize(aNewPoolSize);

            aStoredLoadModuleRefInformation.setMinPoolSize(aNewPoolSize);

            aStoredLoadModuleRefInformation.setExistLmRefWithoutPoolSize(true);

            if (aNewPoolSize.intValue() == 0) {

                aStoredLoadModuleRefInformation.existPoolSizeDefault(true);
            }
        } else if ((aStoredLoadModuleRefInformation.getProgramMemoryPoolSize() != null) && (aNewPoolSize == null)) {

            // The new record has no pool size, so only the absence flag is raised; when both sides
            // are null, nothing changes.
            aStoredLoadModuleRefInformation.setExistLmRefWithoutPoolSize(true);
        }

        if (UpgradeTrace.valid(this.getClass(), 26)) {
            UpgradeTrace.debug(this.getClass(), 26, "updatePoolSize(String aStoredPoolSize, String aNewPoolSize)",
                    "RETURNS - aStoredLoadModuleRefInformation: " + aStoredLoadModuleRefInformation);
        }

        return aStoredLoadModuleRefInformation;
    }

    /**
     * The string form wraps only the map's own string form, which lists each key with its
     * container.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n\tmyLoadModuleInformationData: ").append(myLoadModuleRefInformationsContainers);
        return buffer.toString();
    }

}
