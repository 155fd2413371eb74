/*
 * Defines the four action input parameter names as typed constants, each wrapping its parameter
 * name string through the Enumer base class.
 */
package se.elnolia.cello.configurationversion.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * The names of the action input parameters
 * 
 * 
 */
public class CV_InputParameterType extends Enumer {

	//======================================================================
	// Constants
	//======================================================================

	public static final CV_InputParameterType Comment = new CV_InputParameterType(
			"comment");

	/**
	 * The constant is named CV_Name, but the string it wraps is configurationVersionName.
	 */
	public static final CV_InputParameterType CV_Name = new CV_InputParameterType(
			"configurationVersionName");

	public static final CV_InputParameterType Identity = new CV_InputParameterType(
			"identity");

	public static final CV_InputParameterType OperatorName = new CV_InputParameterType(
			"operatorName");

	//======================================================================
	// Constructor
	//======================================================================

	/**
	  * Constructor
	  * 
	  * @param aName - name of the parameter type
	  */
	private CV_InputParameterType(String aName) {
		// Being private, the constructor limits instances to the four constants above.
		super(aName);
	}
}
