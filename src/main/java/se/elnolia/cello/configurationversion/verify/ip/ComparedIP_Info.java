package se.elnolia.cello.configurationversion.verify.ip;

import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * Contains data about master value and value compared with the master value.<br>
 */

public class ComparedIP_Info extends MasterIP_Info implements ComparedInformationInterface {
	/**
	 * Empty String initiated.<br>
	 * Holds the value to compare with the master value.
	 */
  public String valueCompared = "";
  
 /**
  * Constructor.<br>
  * @param aTypeMaster
  * @param aNameMaster
  * @param aValueMaster
  * @param aValueCompared
  */
  public ComparedIP_Info (Enumer aTypeMaster, Enumer aNameMaster, String aValueMaster, String aValueCompared) {
  	super (aTypeMaster, aNameMaster, aValueMaster);
  	// A null compared value keeps the empty-string default, so getValueCompared never returns
  	// null.
  	if (aValueCompared != null) {
  		valueCompared = aValueCompared;
  	}
  }

  /* doc from interface */
  public String getValueCompared() {
    return valueCompared;
  }
  
  /**
   * <--- Override java.lang.Object-->
   */
  public String toString() {   
    return super.toString() +
           "\n\tvalueCompared: " + valueCompared;
  }
  
}
