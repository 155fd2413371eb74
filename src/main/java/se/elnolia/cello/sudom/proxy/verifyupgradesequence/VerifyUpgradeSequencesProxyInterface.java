/*
 * Declares the queries answered over a held set of verify upgrade sequences: merged product
 * numbers and revisions, case and upgrade logic values, lookup of one sequence by case names, and
 * replacement of the set.
 */
package se.elnolia.cello.sudom.proxy.verifyupgradesequence;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Interface for the VerifyUpgradeSequencesProxy class.
 */
public interface VerifyUpgradeSequencesProxyInterface {
    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions( );
    
    public Collection getAllCaseValues( );
    
    public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions( );
    
    public Collection getUpgradeLogicNameValues( );
    
    public Collection getVerifyUpgradeSequenceInterfaces( );
    
    /**
     * VerifyUpgradeSequencesProxy returns a proxy for the first sequence sharing any case name
     * with anVerifyCases, or null if none does.
     */
    public VerifyUpgradeSequenceProxyInterface getVerifyUpgradeSequenceProxyInterface( 
        Collection anVerifyCases );
    
    /**
     * VerifyUpgradeSequencesProxy empties its held set before copying each element in.
     */
    public void setVerifyUpgradeSequenceInterfaces(
        final Collection anVerifyUpgradeSequenceInterfaces);

    ProductNumbersAndRevisions getJavaAUEsFromState( final String aCaseName );
}
