package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;

import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.RepertoireReadProxyInterface;

/**
 * Adds whole-repertoire queries that need no access argument to the read interface.
 */
public interface RepertoireProxyInterface extends RepertoireReadProxyInterface {
    /**
     * Get all LoadModuleRef informations.
     * 
     * @return Collection of LoadModuleRef.
     */
    Collection getAllLoadModuleRefInformations();

    /**
     * Get all PiuTypeRef informations.
     * 
     * @return Collection of PiuTypeRef.
     */
    Collection getAllPiuTypeRefInformations();

    /**
     * Method that gets all piuTypes belonging to this repertoire and is matching a given PiuType (on productnumber and revision)
     * 
     * @param aProductNumber
     *            product number of the piuType.
     * @param aRevision
     *            revision number of the piuType.
     * @return a collection of PiuTypeRefs belonging to this repertoire and which are matching the piuType.
     */
    Collection getPiuTypeRefInformations(final String aProductNumber, final String aRevision);

    /**
     * Check whether any PiuTypeRef of this repertoire has a java heap size specified.
     * 
     * @return true if any PiuTypeRef has a java heap size specified, otherwise false.
     */
    boolean isJavaHeapSizeSpecifiedInAnyPiuTypeRef();
}
