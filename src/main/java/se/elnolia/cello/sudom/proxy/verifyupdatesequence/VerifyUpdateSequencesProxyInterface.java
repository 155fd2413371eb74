package se.elnolia.cello.sudom.proxy.verifyupdatesequence;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Controller-side view of all parsed verifyUpdateSequences together; implemented by
 * VerifyUpdateSequencesProxy.
 */
public interface VerifyUpdateSequencesProxyInterface {

	/**
	* Retrieves all upgradeCase values in the parsed verifyUpdateSequences.
	*
	* @return Collection containing all upgradeCase values in the parsed verifyUpdateSequences
	*/
	public Collection getAllCaseValues();


	/**
	* Retrieves a Collection of ProductNumberAndRevision objects for each LoadJavaLM and LogicModuleToLoad in all VerifyUpdateSequences.
	*
	* @return Collection containing the ProductNumberAndRevision objects for LoadJavaLMs and LogicModulesToLoad in all verifyUpdateSequence
	*/
	public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions();

	/**
	* Retrieves the VerifyUpdateSequenceInterfaces for the VerifyUpdateSequences contained in the verifyUpdateSequences.
	*
	* @return Collection of VerifyUpdateSequenceInterfaces
	*/
	public Collection getVerifyUpdateSequenceInterfaces();

	/**
	* Retrieves the VerifyUpdateSequenceProxyInterface where any of its case values matches a case value in the given Collection.
	* <p>
	* Goes through all the VerifyUpdateSequences looking for a VerifyUpdateSequence with an upgradeCase that matches any of the case values in the given Collection. The case
	* value is retrieved from the upgradeCaseRef associated with each verifyUpdateSequence. The first VerifyUpdateSequenceProxyInterface with a matching VerifyUpdateCase is returned.
	*
	* @param anVerifyUpdateCases Collection containing case values
	* @return VerifyUpdateSequenceProxyInterface having a VerifyUpdateSequenceCase that matches one of the values in the given Collection. If no matching
	* VerifyUpdateSequenceInterface exists, null is retrieved.
	*/
	public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface( Collection anVerifyUpdateCases );

	/**
	* Sets the VerifyUpdateSequenceInterfaces in this VerifyUpdateSequences.
	* <p>
	* The given Collection of VerifyUpdateSequenceInterfaces replaces any currently stored VerifyUpdateSequenceInterfaces.
	*
	* @param anVerifyUpdateSequenceInterfaces Collection containing VerifyUpdateSequenceInterfaces
	*/
	public void setVerifyUpdateSequenceInterfaces( Collection anVerifyUpdateSequenceInterfaces );

	/**
	 * Collects the Java AUEs for the given case from all verifyUpdateSequences.
	 * 
	 * @param aCase the upgrade case value
	 * @return the combined ProductNumbersAndRevisions of all sequences
	 */
	public ProductNumbersAndRevisions getJavaAUEsFromState(String aCase);
}
