/*
 * Keeps at most one raised alarm (id 225) for the ConfigurationVersion MO through a shared
 * singleton, remembering its additional info. raiseAlarm does nothing when the new info equals the
 * current info element by element. A different info first ceases the old alarm and then raises the
 * new one. ceaseAlarm clears the alarm only if one is recorded. Both methods are synchronized, so
 * the stored info and the reported alarm stay in step.
 */
package se.elnolia.cello.configurationversion.main;

import java.util.Arrays;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.util.library.Lib;

public class ConfigurationVersionAlarm {
    public static final String ADD_INFO_NAME = "Create and set CV as startable failed for CV";
   
    private AdditionalInfo[] currentAddInfo = null;
    private static ConfigurationVersionAlarm instance = new ConfigurationVersionAlarm(); 
    
    public synchronized void raiseAlarm(AdditionalInfo[] addInfo) { 
    	// Arrays.equals counts two nulls as equal, so raising with null while nothing is raised is
    	// also ignored.
    	if (Arrays.equals(currentAddInfo,addInfo)){    	   	
    	    UpgradeTrace.debug(getClass(), 72, "raiseAlarm()", "ignored because the alarm is already raised, addInfo " + Lib.toString(currentAddInfo) + " new alarm addInfo: " + Lib.toString(addInfo));       	
    		return;
    	} else {
    		if (currentAddInfo != null) {
    			AlarmManager.getReporter().ceaseAlarm(225, 
    					ConfigurationVersionMoImpl.instance());
                UpgradeTrace.debug(getClass(), 72, "raiseAlarm()", "clear previous alarm since addInfo differs, current addInfo: " + Lib.toString(currentAddInfo));       	
    		}
    		
    		AlarmManager.getReporter().raiseAlarm(225, 
                    ConfigurationVersionMoImpl.instance(), 
                    "", "", addInfo, null, false, ""); 
    		// The caller's array is kept by reference, so later changes to it affect the next
    		// equality check.
    		currentAddInfo = addInfo;
            UpgradeTrace.debug(getClass(), 72, "raiseAlarm()", "ManagedObject: " + 
            		ConfigurationVersionMoImpl.instance() + " with addInfo: " + Lib.toString(addInfo));   
    		
    	}
    }
    
    public synchronized void ceaseAlarm() {  
    	if (currentAddInfo != null) {
    		AlarmManager.getReporter().ceaseAlarm(225, 
                    ConfigurationVersionMoImpl.instance());  
    		UpgradeTrace.debug(getClass(), 72, "ceaseAlarm()", "ManagedObject: " + ConfigurationVersionMoImpl.instance() + " addInfo: " + Lib.toString(currentAddInfo));
    	}
    	// Reset even when nothing was raised, so the next raiseAlarm always reports.
    	currentAddInfo = null;
    }
    
    public static synchronized ConfigurationVersionAlarm instance() { 
    	return instance;
    }
}
