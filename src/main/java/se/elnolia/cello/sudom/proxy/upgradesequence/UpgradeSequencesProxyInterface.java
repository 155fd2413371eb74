/*
 * View over the whole set of upgrade sequences of a package. It answers questions across all
 * sequences, such as Java load modules to add, load or remove, repertoire names used by find-PIU,
 * run-program and remove-program operations, and case values. It also picks out one sequence by
 * case as an UpgradeSequenceProxyInterface. The set itself can be replaced through
 * setUpgradeSequences.
 */
package se.elnolia.cello.sudom.proxy.upgradesequence;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;

public interface UpgradeSequencesProxyInterface{

  public Vector getAddJavaLMs();
        
  public Vector getLoadJavaLMs();
  
  public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions();
        
  public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions();
  
  /**
   * Overload of getAddJavaLMsProductNumbersAndRevisions that works from a caller-given collection
   * of Java AUE load module references.
   */
  public ProductNumbersAndRevisions  getAddJavaLMsProductNumberAndRevision(Collection aJavaAUELoadModuleReferences);
  
  /**
   * Overload of the no-argument load variant that works from a caller-given reference collection.
   */
  public ProductNumbersAndRevisions getLoadJavaLMsProductNumberAndRevision(Collection aJavaAUELoadModuleReferences);
  
  public Vector getAllCaseValues();

  public Collection getC_AUE_Repertoires();

  public Vector getRemoveJavaLMs();

	public Vector getRepertoireNamesInFindPius();

	public Vector getRepertoireNamesInFindPiuToTolerates();
	
  public Collection getRepertoireNamesInRemovePrograms();
  
  /**
   * Same query as the no-argument form, but also given a collection of node builds.
   */
  public Collection getRepertoireNamesInRemovePrograms(Collection aNodeBuilds);
  
  public Collection getRepertoireNamesInRunPrograms();
  
  /**
   * Node-build taking counterpart of getRepertoireNamesInRunPrograms().
   */
  public Collection getRepertoireNamesInRunPrograms(Collection aNodeBuilds);

  
  public SequenceInformation getUpgradeSequenceInformation(String aCase);
  
  /**
   * Returns the proxy for one sequence chosen by a case string;
   * getUpgradeSequenceProxyInterfaceUsingCase below takes the same argument.
   */
  public UpgradeSequenceProxyInterface getUpgradeSequenceProxyInterface(String aCase);
  
  public UpgradeSequenceProxyInterface getUpgradeSequenceProxyInterfaceUsingCase(String aCase);
  
  public Vector getUpgradeSequences();
  
  // **************************************START For JVM UPGRADE***************************
  public boolean isJavaHeapSizeSpecified();
  // **************************************END For JVM UPGRADE*****************************
  public void setUpgradeSequences(Vector aUpgradeSequences);
  
  /**
   * Tells whether any upgrade sequence is held.
   */
  public boolean upgradeSequenceExists();

	/**
	 * Same state-based Java AUE query as on the single-sequence interface, asked here of the whole
	 * set.
	 */
	public ProductNumbersAndRevisions getJavaAUEsToState(String aStateName,
                                                        boolean aIncludeOldState, 
                                                        boolean aIncludeCurrentState);
  
	public ProductNumbersAndRevisions getJavaAUEsFromState(String aStateName,
	                                                      boolean aIncludeOldState, 
	                                                      boolean aIncludeCurrentState);
}
