package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisionsOpt;

/**
 * Variants of the PiuTypeLoadListsProxyInterface lookups that take any Collection instead of a
 * Vector. Two of them return the Opt container type.
 */
public interface OptimizedPiuTypeLoadListsProxyInterface extends PiuTypeLoadListsProxyInterface {

    /**
     * Returns all LoadModuleRefs connected to PiuTypeLoadLists, which are connected to the given PiuType.
     * 
     * @param aProductNumberOfPiuType
     * @param aProductRevisionOfPiuType
     * @param anExistingPiuTypeLoadListsForOneRepertoire
     * @return
     */
    Collection getLoadModuleRefsConnectedToPiuTypesOpt(String aProductNumberOfPiuType, String aProductRevisionOfPiuType, Collection anExistingPiuTypeLoadListsForOneRepertoire);

    /**
     * Collects the product number and revision pairs of the PiuTypeRefs in all given load lists.
     */
    ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection anExistingPiuTypeLoadListsForOneRepertoire);

    /**
     * Collects the product number and revision pairs of the LoadModuleRefs in all given load
     * lists.
     */
    ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection anExistingPiuTypeLoadListsForOneRepertoire);

}
