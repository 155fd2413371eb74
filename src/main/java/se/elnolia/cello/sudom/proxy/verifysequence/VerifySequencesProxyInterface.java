package se.elnolia.cello.sudom.proxy.verifysequence;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Interface used for getting information from a collection of
 * verification sequences.
 * 
 * 
 */
public interface VerifySequencesProxyInterface {    



  /**
   * Returns all AddJavaLMs productnumbers and corresponding revisions.
   *  
   * @return ProductNumbersAndRevisions.
   */
  public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions();

    /**
     * Returns an Collection with all CaseValues from the verification sequences.
     * 
     * @return Collection with Strings.  
     */
    public Collection getAllCaseValues();

  /**
   * Returns all SoftJvmUpgrade productnumbers and corresponding revisions.
   *  
   * @return ProductNumbersAndRevisions.
   */
  public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions(); 

    /**
     * Returns an Collection with all UpgradeLogicName values from 
	 * the verification sequences.
     * 
     * @return Collection with Strings.  
     */
    public Collection getUpgradeLogicNameValues();
    
    /**
     * Returns the Collection of Verification Sequences.
     * 
     * @return Collection.  
     */
    public Collection getVerifySequenceInterfaces();    


    /**
     * Returns the first Verification Sequences Proxy that has any of the 
     * CaseValues in anVerifyCases.
     * 
     * @param anVerifyCases Collection with Strings.  
	 * 
     * @return VerifySequenceProxyInterface.
     */
    public VerifySequenceProxyInterface getVerifySequenceProxyInterface(Collection anVerifyCases);

    /**
     * Sets all the VerifySequence interfaces with those given as input, 
	 * effectively replacing the previous ones.
     * 
     * @param anVerifySequenceInterfaces Collection with VerifySequences.  
     * 
     */
    public void setVerifySequenceInterfaces(Collection anVerifySequenceInterfaces);
}
