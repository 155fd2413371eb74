/*
 * Defines the attribute names of the CV managed object as typed constants, each wrapping its
 * attribute name string through the Enumer base class.
 */
package se.elnolia.cello.configurationversion.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * The names of the attributes in CV management object.
 * 
 */
public class CV_MO_AttributeName extends Enumer {
	//======================================================================
    // Constants
    //======================================================================

	public static final CV_MO_AttributeName ActionResult = 
	    new CV_MO_AttributeName("actionResult");

	public static final CV_MO_AttributeName AdditionalActionResultData = 
	    new CV_MO_AttributeName("additionalActionResultData"); 

	public static final CV_MO_AttributeName CorruptedUpgradePackages  = 
	    new CV_MO_AttributeName("corruptedUpgradePackages");

	public static final CV_MO_AttributeName CurrentDetailedActivity = 
	    new CV_MO_AttributeName("currentDetailedActivity");

	public static final CV_MO_AttributeName CurrentMainActivity = 
	    new CV_MO_AttributeName("currentMainActivity");

	public static final CV_MO_AttributeName MissingUpgradePackages = 
	    new CV_MO_AttributeName("missingUpgradePackages");

    //======================================================================
    // Constructor
    //======================================================================

    /**
     * Constructor
     * 
     * @param aName - name of the attribute
     */
    private CV_MO_AttributeName(String aName) {
        // The private constructor keeps every instance among the six constants declared above, so
        // the set of names is fixed and callers refer to attributes only through these constants.
        super(aName);
    }
}
