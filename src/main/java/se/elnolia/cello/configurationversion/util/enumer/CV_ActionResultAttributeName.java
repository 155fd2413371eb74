/*
 * Defines the fixed set of attribute names of the action result managed object as typed constants,
 * each wrapping its attribute name string through the Enumer base class.
 */
package se.elnolia.cello.configurationversion.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * The names of the attributes in action result MO.
 * 
 */
public class CV_ActionResultAttributeName extends Enumer {

	//======================================================================
	// Constants
	//======================================================================

	public static final CV_ActionResultAttributeName ActionId = 
	    new CV_ActionResultAttributeName("actionId");

	public static final CV_ActionResultAttributeName ConfigurationVersionName = 
	    new CV_ActionResultAttributeName("configurationVersionName");

	public static final CV_ActionResultAttributeName InvokedAction = 
	    new CV_ActionResultAttributeName("invokedAction");

	public static final CV_ActionResultAttributeName MainResult = 
	    new CV_ActionResultAttributeName("mainResult");

	public static final CV_ActionResultAttributeName PathToDetailedInformation = 
	    new CV_ActionResultAttributeName("pathToDetailedInformation");

	public static final CV_ActionResultAttributeName Time = 
	    new CV_ActionResultAttributeName("time");

	//======================================================================
	// Constructor
	//======================================================================

	/**
	* Constructor
	* 
	* @param aName - name of the attribute
	*/
	private CV_ActionResultAttributeName(String aName) {
		// The private constructor keeps every instance among the six constants declared above, so
		// callers can only pick from these names and cannot create new ones.
		super(aName);
	}
}
