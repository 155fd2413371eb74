package se.elnolia.cello.configurationversion.verify.ip;

import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * Contains data about master value.<br>
 */
public class MasterIP_Info implements MasterInformationInterface {
	
	/**
	 * Initiated to null.<br>
	 * Holds the name of the master value.<br>
	 */
  public Enumer nameMaster = null;
 
	/**
	 * Initiated to null.<br>
	 * Holds the type of the master value.<br>
	 */
  public Enumer typeMaster = null;
  
  /**
	 * Empty String initiated.<br>
   */
  public String valueMaster = "";

  
 /**
  * Constructor.<br>
  * @param aTypeMaster
  * @param aNameMaster
  * @param aValueMaster
  */
  public MasterIP_Info (Enumer aTypeMaster, Enumer aNameMaster, String aValueMaster) {
  	typeMaster = aTypeMaster;
  	nameMaster = aNameMaster;	 
  	// A null master value keeps the empty-string default, so getValueMaster never returns null.
  	if (aValueMaster != null) {
  	  valueMaster = aValueMaster;
  	}
  }

  /** Docs from interface*/
  public String getNameMaster() {    
    // Throws a NullPointerException if the name was given as null; toString guards against this
    // but the getters do not.
    return nameMaster.getValue();
  }
  
  /** Docs from interface*/
  public String getTypeMaster() {
    return typeMaster.getValue();
  }
  
  /** Docs from interface*/
  public String getValueMaster() {
    return valueMaster;
  }

  /**
   * <--- Override java.lang.Object--->
   */
  public String toString() {   
  	String aType = null; 
  	if ( typeMaster != null) {
  		aType = typeMaster.getValue();
  	}
  	
  	String aName = null;
  	if ( nameMaster != null) {
  		aName = nameMaster.getValue();
  	}
  	
    return "\n\ttype: " + aType +
           "\n\tname: " + aName +
           "\n\tvalueMaster: " + valueMaster;
  }
  
}
