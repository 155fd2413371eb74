package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * UpgradeCaseRefWithRepertoireReplacements is a struct class containing a
 * <code>upgradeCaseRef</code> and optionally a List of
 * <code> RepertoireReplacements</code>
 * 
 */
public class UpgradeCaseRefWithRepertoireReplacements {
    private String myCase = null;

    /**
     * This starts as an empty Vector, so a case that is built without replacements reports an
     * empty collection, not null.
     */
    private Collection myRepertoireReplacements = new Vector();

    public UpgradeCaseRefWithRepertoireReplacements(String caze) {
        this.myCase = caze;
    }

    public UpgradeCaseRefWithRepertoireReplacements(String caze, RepertoireReplacementsProxyInterface repertoireReplacements, Collection aRepertoireMOsToBeUsed) {
        this.myCase = caze;
        setRepertoireReplacements(repertoireReplacements, aRepertoireMOsToBeUsed);
    }

    public String getCase() {
        return myCase;
    }

    public void setCase(String caze) {
        this.myCase = caze;
    }

    public Collection getRepertoireReplacements() {
        return myRepertoireReplacements;
    }

    /**
     * Set InstaUpgrade Details for repertoire replacements ( such replacements
     * are related to specific Upgrade case<code>uplgradeCaseRef</code>
     * 
     * @param aRepertoireReplacements
     *            RepertoireReplacementsProxyInterface
     * @param aRepertoireMOsToBeUsed
     *            Collection complete info about what repertoire should be depoly
     *            during the ManualUpgrade
     */
    public void setRepertoireReplacements(RepertoireReplacementsProxyInterface aRepertoireReplacements, Collection aRepertoireMOsToBeUsed) {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setRepertoireReplacements(Collection aRepertoireReplacements)"
                    , "aRepertoireReplacements: "+
                    aRepertoireReplacements+
                    "\n\t aRepertoireMOsToBeUsed "+ aRepertoireMOsToBeUsed);
        }
        // add this structure "RepertoireReplacementInformation" to retieve sets
        // of OldReps and NewReps per each repertoireReplacement
        RepertoireReplacementInformation rentInfo = null;
        Collection RepertoireReplacementsData = aRepertoireReplacements.getRepertoireReplacementsData();

        // add one replacement per old repertoire that is to be used
        Iterator currRepRup = null;
        String currOldRep = null;

        Vector keepCurrOldRepOnly;

        Iterator currRepRupExpArry = RepertoireReplacementsData.iterator();
        while (currRepRupExpArry.hasNext()) {
            // each element is a sets of OldReps and NewReps
            rentInfo = (RepertoireReplacementInformation) (currRepRupExpArry.next());
            // for each oldReps
            currRepRup = rentInfo.oldReps.iterator();
            while (currRepRup.hasNext()) {
                currOldRep = (String) currRepRup.next();
                // Old reps that are not in aRepertoireMOsToBeUsed produce no entry, so a
                // replacement with none of them in use is dropped entirely.
                if (aRepertoireMOsToBeUsed.contains(currOldRep)) {

                    keepCurrOldRepOnly = new Vector();
                    keepCurrOldRepOnly.add(currOldRep);

                    myRepertoireReplacements.add(new RepertoireReplacementInformation(keepCurrOldRepOnly, rentInfo.newReps));
                }
            }

        }
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setRepertoireReplacements(Collection aRepertoireReplacements)"
                    , "myRepertoireReplacements: "+
                    myRepertoireReplacements);
        }
    }

    public String getRepertoireReplacementsToString() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getRepertoireReplacementsToString()");
        }

        Iterator allRepRup = myRepertoireReplacements.iterator();
        String repRupStr = "";
        RepertoireReplacementInformation currRepRup = null;
        while (allRepRup.hasNext()) {
            currRepRup = (RepertoireReplacementInformation) allRepRup.next();
            // Each entry's text starts with a newline, so an empty list yields an empty string.
            repRupStr += currRepRup.toString();

        }
        return repRupStr;
    }

    /**
     * equals check if upgradeCaseRef value equal to other instance of same class
     * return boolean false means the this instance not equal aUpgradeCase
     * 
     */
    public boolean equals(UpgradeCaseRefWithRepertoireReplacements aUpgradeCase) {

        if (aUpgradeCase.getCase().equals(myCase))
            return true;
        return false;
    }

}
