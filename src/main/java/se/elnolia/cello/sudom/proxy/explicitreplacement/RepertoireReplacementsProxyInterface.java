package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;

/**
 * Interface for EAI constructed data for <code>RepertoireReplacements</code>
 */
public interface RepertoireReplacementsProxyInterface {

    /**
     * Returns a collection of strings containing the names aof new repertoires
     * to be added during the upgrade
     * 
     * @return a <code>Collection</code> of strings containing name of new
     *         repertoires to be added
     */
    public Vector getRepertoireNamesInNewReps();

    /**
     * Returns a collection of strings containing the names of the repertoires in
     * the RepertoireReplacements
     * 
     * @return a <code>Collection</code> of strings containing names of
     *         repertoires in repertoire replacements
     * @throws DocumentObjectProxyException
     */
    public Collection getRepertoireNamesInRepertoireReplacements() throws DocumentObjectProxyException;

    /**
     * Returns a collection of <code>RepertoireReplacementInformation</code>, a
     * data object containing the relation between oldreps and newreps for a
     * repertoire replacemt
     * 
     * @see RepertoireReplacementInformation
     * @return a <code>Collection</code> of <code>RepertoireReplacementInformation</code>
     *         objects
     */
    public Collection getRepertoireReplacementsData();

    /**
     * This function removes all Repertoire Replacements details which related to
     * Repertoire(s) which will not be used anymore or related to Repertoire(s)
     * that exist only inside
     * <code>OldReps </code>
     * of such Repertoire Replacements details
     * 
     * @param aRepertoireNamesToBeUsed
     * @throws DocumentObjectProxyException
     */
    public void removeNotValidRepertoireReplacements(Collection aRepertoireNamesToBeUsed) throws DocumentObjectProxyException;

}
