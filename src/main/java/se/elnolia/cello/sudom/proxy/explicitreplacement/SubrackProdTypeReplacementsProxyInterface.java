package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Interface for EAI constructed data for
 * <code>SubrackProdTypeReplacements</code>
 */
public interface SubrackProdTypeReplacementsProxyInterface {

    /**
     * Returns a collection of
     * <code>SubrackProdTypeReplacementContainer</code> which is an object
     * containing data contained in a SubrackProdTypeReplacement
     * 
     * @see se.elnolia.cello.sudom.parser.dom.explicitreplacement.SubrackProdTypeReplacement
     * @see SubrackProdTypeReplacementContainer
     * @return a <code>Collection</code> of <code>SubrackProdTypeReplacementContainer</code>
     *         objects
     */
    public Collection getSubrackProdTypeReplacements();

    /**
     * getProductNumberAndRevisionOfOldSubrackProdTypes( ) collects all
     * <code>oldSubrackProdType</code> available in the
     * <code>SubrackProdTypeReplacements</code>
     * 
     * @return collection of all <code>oldSubrackProdType</code>
     */
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfOldSubrackProdTypes();

    /**
     * Get the new subrack product numbers defined in the
     * SubrackProdTypeReplacements
     * 
     * @return a collection of strings containing the product numbers
     */
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfNewSubrackProdTypes();

}
