/*
 * Supplies the fixed set of SU MO implementation class names and a fresh collection of the
 * supported convert step instances, tracing entry and result at levels 20 and 21. Outside restore
 * mode, the step collector searches this collection to chain steps from an old revision to a new
 * one.
 */
package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.su.convert.step.UpgradePackage_6100_9000_Step;
import se.elnolia.cello.su.convert.step.UpgradePackage_9000_14100_Step;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class UpgradeConvertMoClassAndStepInfoConstants {
    
    /**
     * Returns the full class names of the SU MOs.
     */
    public static String[] getSuConvertMoClassNames(){
        
        // A new array is built on every call, so a caller may change it without affecting later
        // calls.
        String[] conferenceModeConvertMoNames = {
        			"se.elnolia.cello.configurationversion.main.ConfigurationVersionMoImpl",
        			"se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl",
        			"se.elnolia.cello.upgradetrace.main.UpgradeTraceMoImpl",
        			};  
        return conferenceModeConvertMoNames;
    }
    
    /** 
     * Method that collects and returns all the SuConvertSteps.
     * 
     * @return Collection of all convert steps supported
     */
    public static Collection getSuConvertSteps(){
        
        if (Trace.valid(UpgradeConvertMoClassAndStepInfoConstants.class, 20)) {
            Trace.debug(
                    UpgradeConvertMoClassAndStepInfoConstants.class,
                    20,
                    "getSuConvertSteps ()");
        }
        
        final Collection theSuConvertSteps = new Vector();
        
        // The collector picks the first step whose type name and from revision match, so this
        // order matters only if two steps share both.
        theSuConvertSteps.add(new UpgradePackage_6100_9000_Step());
        theSuConvertSteps.add(new UpgradePackage_9000_14100_Step());

        if (Trace.valid(UpgradeConvertMoClassAndStepInfoConstants.class, 21)) {
            Trace.debug(
                    UpgradeConvertMoClassAndStepInfoConstants.class,
                    21,
                    "getSuConvertSteps ()\n\tReturning - theSuConvertSteps: " + theSuConvertSteps);
        }
        
        return theSuConvertSteps;
    }
}// end class
