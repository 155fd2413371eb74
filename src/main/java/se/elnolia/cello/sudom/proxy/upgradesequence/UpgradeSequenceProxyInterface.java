/*
 * Getter-only view of one upgrade sequence. It covers the operation lists per reboot and soft
 * upgrade kind, steps and their counts, labels and information text, tolerate-errors settings,
 * supervision time, and Java JVM upgrade data per state. Collections come back untyped as Vector
 * or Collection, so callers must know the element types. No method here changes the sequence.
 */
package se.elnolia.cello.sudom.proxy.upgradesequence;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementsProxyInterface;

public interface UpgradeSequenceProxyInterface{

  public Collection getC_AUE_Repertoires();
  
  public Vector getRebootNodeUpgradeOps();

  public Vector getRebootJvmUpgradeOps();

  public Vector getSoftJvmUpgradeOps();
  
  public Vector getRebootPiuUpgradeOps();
  
  public Collection getRebootProgramUpgradeOps();

  public Vector getSteps();

  public Vector getSoftPiuUpgradeOps();

  public String getInformation();

  /**
   * Heap size is looked up per base label and typed Integer, not int, so the type admits null.
   */
  public Integer getJavaHeapSize(String aBaseLabel);

  public String getOptional(String aCase);

  public String getLabel();  
  
  public int getNumberOfRebootNodeUpgradeOps();

  public int getNumberOfRebootPiuUpgradeOps();

  public int getNumberOfSteps();

  /**
   * Takes a repertoire replacements proxy and a case type, and returns the matching repertoire
   * names as an untyped Vector.
   */
  public Vector getRepertoireNamesForTolerateErrors(RepertoireReplacementsProxyInterface aRepertoireReplacementsProxyInterface,
                                                    String aCaseType);

  public boolean getTolerateErrors();
  
  public boolean getTolerateErrorsForNode();
  
  public Vector getAllCaseValues(); 
  
  public Vector getUpgradeGroupTypeNamesForTolerateErrors();
  
  public long getUpgradeSupervisionTime();
  

  // **************************************START For JVM UPGRADE***************************
  public ProductNumbersAndRevisions getJavaAUEsToState(String aStateName, 
                                                       boolean aIncludeOldState, 
                                                       boolean aIncludeCurrentState);
  /**
   * Counterpart of getJavaAUEsToState for the state being left. The two flags decide whether old
   * and current states are included.
   */
  public ProductNumbersAndRevisions getJavaAUEsFromState(String aStateName, 
                                                         boolean aIncludeOldState, 
                                                         boolean aIncludeCurrentState);
  
  /**
   * Boolean check offered next to getJavaHeapSize and getJavaHeapSizeForToState.
   */
  public boolean isJavaHeapSizeSpecified();
  
  public Collection getRebootJvmUpgradeInfosForFromState();

	public Vector getAddJavaAuesToState(String aStateName);

	public Vector getRemoveJavaAuesToState(String aStateName);

	public Integer getJavaHeapSizeForToState();

	/**
	 * Returned as boolean here, while RebootJvmUpgradeInfo keeps forced mopplet usage as a String.
	 */
	public boolean getForcedMoppletUsageForToState();
  // **************************************END For JVM UPGRADE*****************************

}
