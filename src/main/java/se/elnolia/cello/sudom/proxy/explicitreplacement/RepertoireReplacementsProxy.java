package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRep;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldRep;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RepertoireReplacement;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileDataException;

/**
 * 
 * Proxy for the repertoire replacements of the explicit replacements, each
 * element being a Vector of
 * se.elnolia.cello.sudom.parser.dom.explicitreplacement.RepertoireReplacement .
 * 
 */
public class RepertoireReplacementsProxy implements RepertoireReplacementsProxyInterface {

    /**
     * This is a Vector of Vectors, one inner Vector of RepertoireReplacement per explicit
     * replacement, held by reference, so removals here change the caller's data.
     */
    private Vector myRepertoireReplacements = null;

    /**
     * Constructor
     * 
     * @param aRepertoireReplacements
     */
    public RepertoireReplacementsProxy(Vector aRepertoireReplacements) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "RepertoireReplacementProxy(Vector aRepertoireReplacements)", "aRepertoireReplacements: "
                    + aRepertoireReplacements);
        }
        myRepertoireReplacements = aRepertoireReplacements;
    }

    /**
     * getRepertoireNamesInNewReps( ) collects all Repertoire names in every new
     * <code>repertoireReplacement</code> for all old
     * <code>repertoireReplacements</code> details
     * 
     * @return all new <code>repertoireReplacements</code>
     */
    public Vector getRepertoireNamesInNewReps() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getRepertoireNamesInNewReps( )");
        }

        Vector rtnVec = new Vector(1);
        Vector repVec = null;
        // Names from every inner Vector are appended in order, and duplicates across replacements
        // are kept.
        Enumeration currRepAa1 = myRepertoireReplacements.elements();
        while (currRepAa1.hasMoreElements()) {
            repVec = getRepertoireNamesInNewReps((Vector) currRepAa1.nextElement());
            rtnVec.addAll(repVec);
        }
        return rtnVec;
    }

    /**
     * getRepertoireNamesInRepertoireReplacements( ) extracts each
     * <code>repertoire</code> name which existing inside each
     * <code>repertoireReplacements</code> and make if there is any with
     * duplicated names and returns the unique names
     * 
     * @see RepertoireReplacementsProxy#extractAndAddRepertoireReplacements(Vector,
     *      Collection)
     * @see RepertoireReplacementsProxy#getRepertoireNamesForRepertoireReplacements(Collection)
     * @return Repertoire names that exist inside the
     *         <code>repertoireReplacements</code>
     * @throws DocumentObjectProxyException
     */
    public Collection getRepertoireNamesInRepertoireReplacements() throws DocumentObjectProxyException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getRepertoireNamesInRepertoireReplacements( )");
        }
        // An empty outer Vector returns before any validation, so no control file error can be
        // raised for it.
        if (myRepertoireReplacements.isEmpty())
        	return new HashSet(0);

        Enumeration currRepAa1 = myRepertoireReplacements.elements();
        // A HashSet merges replacements that compare equal across explicit replacements before
        // they are validated.
        Collection totalRepertoireReplacements = new HashSet(1);
        while (currRepAa1.hasMoreElements()) {
            totalRepertoireReplacements = extractAndAddRepertoireReplacements((Vector) currRepAa1.nextElement(), totalRepertoireReplacements);
        }
        return getRepertoireNamesForRepertoireReplacements(totalRepertoireReplacements);
    }

    /*
	 * (non-Javadoc)
     * 
     * @see
     * se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementsProxyInterface
     * #getRepertoireReplacementsData()
     */
    public Collection getRepertoireReplacementsData() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getRepertoireReplacementsData( )");
        }

        LinkedList rReps = new LinkedList();
        LinkedList oldReps = null;
        LinkedList newReps = null;
        Vector repertoireReplacementsSet = null;
        OldRep oldRep = null;
        NewRep newRep = null;

        Iterator setsOfReps = myRepertoireReplacements.iterator();

        while (setsOfReps.hasNext()) {
            repertoireReplacementsSet = (Vector) setsOfReps.next();

            Iterator reps = repertoireReplacementsSet.iterator();
            while (reps.hasNext()) {
                RepertoireReplacement r = (RepertoireReplacement) reps.next();

                oldReps = new LinkedList();

                Iterator oldRepErator = r.getOldReps().iterator();
                while (oldRepErator.hasNext()) {
                    oldRep = (OldRep) oldRepErator.next();
                    oldReps.add(oldRep.getName());
                }

                newReps = new LinkedList();
                Iterator newRepErator = r.getNewReps().iterator();

                while (newRepErator.hasNext()) {
                    newRep = (NewRep) newRepErator.next();
                    newReps.add(newRep.getName());
                }

                rReps.add(new RepertoireReplacementInformation(oldReps, newReps));
            }
        }

        return rReps;
    }

    /**
     * This function removes all Repertoire Replacements details which related to
     * Repertoire(s) which will not be used anymore or related to Repertoire(s)
     * that exist only inside
     * <code>OldReps </code>
     * of such Repertoire Replacements details
     * 
     * @param aRepertoireNamesToBeUsed
     *            Collection (not null)
     * @throws DocumentObjectProxyException
     * @see RepertoireReplacementsProxy#removeNotValidRepertoireReplacements(Collection,
     *      Vector)
     */
    public void removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed) throws DocumentObjectProxyException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed)", "aRepertoireNamesToBeUsed: "
                    + aRepertoireNamesToBeUsed);
        }
        if (myRepertoireReplacements.isEmpty())
            return;

        Enumeration currRepRpacementsExpArry = myRepertoireReplacements.elements();
        while (currRepRpacementsExpArry.hasMoreElements()) {
            removeNotValidRepertoireReplacements(aRepertoireNamesToBeUsed, (Vector) currRepRpacementsExpArry.nextElement());
        }

    }

    /**
     * This function adds all what exist inside aRepertoireReplacements to a
     * return variable, to make it contains a unique/distinct details
     * 
     * @param aRepertoireReplacements
     *            collection which should have been already init before with a
     *            specific details collection
     * 
     * @return aTotalRepertoireReplacements Collection which should have been
     *         already filled with all
     * 
     */
    private Collection extractAndAddRepertoireReplacements(Vector aRepertoireReplacements, Collection aTotalRepertoireReplacements) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "extractAndAddRepertoireReplacements("
                    + "Vector aRepertoireReplacements, Vector aTotalRepertoireReplacements)", "aRepertoireReplacements: " + aRepertoireReplacements
                    + "\n\t" + "aTotalRepertoireReplacements: " + aTotalRepertoireReplacements);
        }

        Enumeration nRepEnu = aRepertoireReplacements.elements();
        while (nRepEnu.hasMoreElements()) {
            aTotalRepertoireReplacements.add(nRepEnu.nextElement());
        }
        return aTotalRepertoireReplacements;
    }

    /**
     * This function takes one element from
     * <code>repertoireReplacements</code> and extract from it
     * <code>newRep</code> which related to each
     * <code> oldRep</code>
     * inside such repertoireReplacement
     * 
     * @param aRepertoireReplacements
     *            Vector (not null)
     * @return Vector which should have been initialized
     */
    private Vector getRepertoireNamesInNewReps(Vector aRepertoireReplacements) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getRepertoireNamesInNewReps(Vector aRepertoireReplacements)");
        }
        Vector rtnVec = new Vector(1);
        RepertoireReplacement currRepRpacements = null;
        Iterator currRepRpacmentsExpArry = aRepertoireReplacements.iterator();
        NewRep newRep = null;
        String newRepName = null;
        while (currRepRpacmentsExpArry.hasNext()) {
            currRepRpacements = (RepertoireReplacement) (currRepRpacmentsExpArry.next());

            // extract all new Reps name from various NewRep
            for (Iterator newRepArry = currRepRpacements.getNewReps().iterator(); newRepArry.hasNext();) {
                newRep = (NewRep) (newRepArry.next());
                newRepName = newRep.getName();
                if (newRepName != null) {
                    rtnVec.addElement(newRepName);
                }
            }
        }
        return rtnVec;
    }

    /**
     * This function returns the names of the repertoires inside
     * <code>aRepertoireReplacements</code> either
     * <code>OldRep</code> or
     * <code>NewRep</code> and check if there is any
     * <code>null</code> or empty list of such Repertoires. If such
     * a list exists, throws an exception, since it
     * is considered as a
     * <code>controlFile</code> error
     * 
     * @param aRepertoireReplacements
     *            Collection (not null)
     * @return Set of unique <code>repertoireReplacements</code>
     * @throws DocumentObjectProxyException
     */
    private Collection getRepertoireNamesForRepertoireReplacements(Collection aRepertoireReplacements) throws DocumentObjectProxyException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getRepertoireNamesForRepertoireReplacements(Vector aRepertoireReplacements)", "aRepertoireReplacements: "
                    + aRepertoireReplacements);
        }
        RepertoireReplacement currRepRpacements = null;
        Iterator currRepRpacmentsExpArry = aRepertoireReplacements.iterator();

        HashSet totalRepRpacements = new HashSet(aRepertoireReplacements.size());
        Vector oldReps = null;
        Vector newReps = null;
        Vector oldReps_RepNames = null;
        Vector newReps_RepNames = null;
        Vector RepertoiresReplacement = null;

        // Each result entry is a two-element Vector holding the old names at index 0 and the new
        // names at index 1. Since Vector equality is by content, identical pairs collapse to one
        // entry in the HashSet.
        while (currRepRpacmentsExpArry.hasNext()) {
            currRepRpacements = (RepertoireReplacement) (currRepRpacmentsExpArry.next());
            // check that OldRep and NewRep are neither null nor empty

            // OldRep test
            oldReps = currRepRpacements.getOldReps();
            if (oldReps == null || oldReps.isEmpty()) {
                UpgradeTrace.error(getClass(), "getRepertoireNamesForRepertoireReplacements(Vector aRepertoireReplacements)",
                        "Upgrade control file error,\n\t" + "RepertoireReplacement elements must contain one or several OldRep elements and at least one doesn't.");
                throw new UpgradeControlFileDataException("getRepertoireNamesForRepertoireReplacements(Vector aRepertoireReplacements)\n\t"
                        + "Upgrade control file error,\n\t"
                        + "RepertoireReplacement elements must contain one or several OldRep elements and at least one doesn't.");
            }

            // NewRep test
            newReps = currRepRpacements.getNewReps();
            if (newReps == null || newReps.isEmpty()) {
                UpgradeTrace.error(getClass(), "getRepertoireNamesForRepertoireReplacements(Vector aRepertoireReplacements)",
                        "Upgrade control file error,\n\t" + "RepertoireReplacement elements must contain one or several NewRep elements and at least one doesn't.");
                throw new UpgradeControlFileDataException("getRepertoireNamesForRepertoireReplacements(Vector aRepertoireReplacements)\n\t"
                        + "Upgrade control file error,\n\t"
                        + "RepertoireReplacement elements must contain one or several NewRep elements and at least one doesn't.");
            }

            Enumeration oldRepsErator = oldReps.elements();
            oldReps_RepNames = new Vector(oldReps.size());
            // extract all old Reps name from various OldRep
            while (oldRepsErator.hasMoreElements()) {
                // Null names are not filtered here, unlike in getRepertoireNamesInNewReps.
                oldReps_RepNames.addElement(((OldRep) oldRepsErator.nextElement()).getName());
            }

            Enumeration newRepsErator = newReps.elements();
            newReps_RepNames = new Vector(newReps.size());
            // extract all new Reps name from various NewRep
            while (newRepsErator.hasMoreElements()) {
                newReps_RepNames.addElement(((NewRep) newRepsErator.nextElement()).getName());
            }

            // content structure:
            // 0 old Reps should be replaced by the repertoires in 1 new Reps
            RepertoiresReplacement = new Vector(2);
            RepertoiresReplacement.insertElementAt(oldReps_RepNames, 0);
            RepertoiresReplacement.insertElementAt(newReps_RepNames, 1);
            totalRepRpacements.add(RepertoiresReplacement);
        }

        return totalRepRpacements;
    }

    /**
     * This function removes any
     * <code>repertoireReplacements</code> details which associated with
     * repertoire, that are are out the deffinations valid range
     * 
     * @param aRepertoireNamesToBeUsed
     *            Collection (not null)
     * @param aCurrentRepertoireReplacementsForOneExplicitReplacement
     *            Vector (not null)
     * @throws DocumentObjectProxyException
     * @see RepertoireReplacementsProxy#removeNotValidRepertoireReplacements(Collection)
     */
    private void removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed, Vector aCurrentRepertoireReplacementsForOneExplicitReplacement)
            throws DocumentObjectProxyException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed, Collection aCurrentRepertoireReplacementsForOneExplicitReplacement)",
                    "aRepertoireNamesToBeUsed: " + aRepertoireNamesToBeUsed + "\n\t" + "aCurrentRepertoireReplacementsForOneExplicitReplacement: "
                            + aCurrentRepertoireReplacementsForOneExplicitReplacement);
        }

        RepertoireReplacement currReplRepRpacement = null;
        // iterate over a clone copy, so that elements can be removed from the
        // original while iterating
        Vector cloned_aCurrentrepertoireRepRpacements = (Vector) aCurrentRepertoireReplacementsForOneExplicitReplacement.clone();
        Iterator oldRepArry = null;
        String oldRep_RepName = null;

        for (Iterator repRepRpacmentsExpArry = cloned_aCurrentrepertoireRepRpacements.iterator(); repRepRpacmentsExpArry.hasNext();) {
            currReplRepRpacement = (RepertoireReplacement) (repRepRpacmentsExpArry.next());
            Vector testOldRepertoirArry = currReplRepRpacement.getOldReps();
            if (testOldRepertoirArry.isEmpty()) {
                UpgradeTrace.error(getClass(), "removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed, Collection aCurrentRepertoireReplacementsForOneExplicitReplacement)",
                        "Upgrade control file error,\n\t" + "RepertoireReplacement elements must contain one or several OldRep elements and at least one doesn't."
                                + "aRepertoireNamesToBeUsed: " + aRepertoireNamesToBeUsed + "\n\t" + "aCurrentRepertoireReplacementsForOneExplicitReplacement: "
                                + aCurrentRepertoireReplacementsForOneExplicitReplacement);

                throw new UpgradeControlFileDataException("removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed, Collection aCurrentRepertoireReplacementsForOneExplicitReplacement)\n\t"
                        + "Upgrade control file error,\n\t" + "RepertoireReplacement elements must contain one or several OldRep elements and at least one doesn't."
                        + "aRepertoireNamesToBeUsed: " + aRepertoireNamesToBeUsed + "\n\t" + "aCurrentRepertoireReplacementsForOneExplicitReplacement: "
                        + aCurrentRepertoireReplacementsForOneExplicitReplacement);
            }

            // keep the replacement if any of its old Reps is among the
            // repertoire names to be used, otherwise remove it
            oldRepArry = testOldRepertoirArry.iterator();
            boolean isThereAny = false;
            while (oldRepArry.hasNext()) {
                oldRep_RepName = ((OldRep) oldRepArry.next()).getName();
                if (aRepertoireNamesToBeUsed.contains(oldRep_RepName)) {
                    // no change, still there
                    isThereAny = true;
                    break;
                }
            }
            if (!isThereAny) {
                // should be removed
                aCurrentRepertoireReplacementsForOneExplicitReplacement.remove(currReplRepRpacement);
            }

        }

    }

}
