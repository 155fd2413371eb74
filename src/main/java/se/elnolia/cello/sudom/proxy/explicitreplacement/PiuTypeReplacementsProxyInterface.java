package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Proxy for the document object holding PIU type replacements. This interface hides details
 * concerning the actual document used by the domain layer.
 */
public interface PiuTypeReplacementsProxyInterface 
{
    /*
     * Return a collection containing all PIU type replacements as they have been set in
     * the document. Each replacement holds both the old and the new product numbers and
     * revisions.
     * 
     * @return A collection containing zero or more objects of class
     *         PiuTypeReplacementContainer.
     * @see PiuTypeReplacementContainer
     */
    public Vector getPiuTypeReplacements( );
    
    /*
     * Returns the product numbers and revisions of the new PIU types of all replacements.
     * 
     * @return The product numbers and revisions of the new PIU types.
     */
     
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfNewPiuTypes( );
	
    /*
     * Returns the product numbers and revisions of the old PIU types of all replacements.
     * 
     * @return The product numbers and revisions of the old PIU types.
     */
     
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfOldPiuTypes( );
}
