package se.elnolia.cello.sudom.parser.dom.validators;

import java.util.HashMap;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class will check whether an applicationLoaderName is allowed
 * to have the specified value.
 * Rules that this class must conform to:
 *       -- DeviceLoader is constrained by UP syntax version PU1.
 *
 */
public class LoaderNameValidator {
    
    // ----------------------------------------------------------------
    // The hash map with "Attribute value string" --
    // "Syntax version constraints" pairs
    // ----------------------------------------------------------------
    private static HashMap myAttributeValueSyntaxVersionConstraints = 
        initializeLoaderNameValidator();

    /**
     * Method for initializing the loader name validator.
     * @return The initialized hash map.
     */
    private static HashMap initializeLoaderNameValidator(){

        HashMap aHashMap = new HashMap();

        // Only DeviceLoader is constrained, and only by syntax version PU1. Every other loader
        // name has no entry and is allowed.
        aHashMap.put(LoaderName.DeviceLoader.getValue(), 
                new UpgradePackageSyntaxVersionConstraints("PU1"));
                
        return aHashMap;
    }
    
    /**
     * This method checks if an applicationLoaderName is allowed
     * to have a given value.
     */
    public static boolean isAllowed(String anAttributeValueString) 
        throws ValidateException {

        // A value that is null or absent from the map gives a null constraint, which is treated as
        // allowed.
        UpgradePackageSyntaxVersionConstraints aConstraint = 
            (UpgradePackageSyntaxVersionConstraints) 
                myAttributeValueSyntaxVersionConstraints.get(
                      anAttributeValueString);

        if (null != aConstraint) {
            CommonDocumentObjectInformation aCommonDocumentObjectInformation =
                CommonDocumentObjectInformation.getInstance();
            // The syntax version is read from the shared document information singleton, so the
            // answer depends on which document was parsed into it last.
            String aSyntaxVersionString = 
                aCommonDocumentObjectInformation.getSyntaxVersion();
            
            // The constraint decides whether the current syntax version admits this loader name.
            return UpgradePackageSyntaxVersionValue.isAllowed(
                        aSyntaxVersionString, aConstraint);
        }
        else {
            // There is no syntax version constraint in the constraints 
            // hash map for the Attribute value string in question.
            return true;
        }
    }
}
