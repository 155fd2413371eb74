/*
 * Defines a closed set of named constants, each wrapping one string through the Enumer superclass,
 * that identify properties whose changes are announced to listeners. ProgressInformationHandler
 * registers, removes, looks up and fires listeners under the constant's getValue() string, not
 * under the field name. Two constants therefore address the same listeners only if their strings
 * match. The private constructor limits the instances to the constants declared here, and equals
 * hands the argument's value string to Enumer for comparison.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * @class se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName
 * 
 * Enumeration class where applications of Software Upgrade may be notified for properties changing.  
 */
public class NotifyingSystemUpgradePropertyName extends Enumer {

    /**
     * The string given to each constructor, not the field name, is the key used with listeners;
     * most strings equal their field name, and the exceptions are noted below.
     */
    public static final NotifyingSystemUpgradePropertyName ActionResult                 = new NotifyingSystemUpgradePropertyName("ActionResult");
    public static final NotifyingSystemUpgradePropertyName AutoCreateCV_On              = new NotifyingSystemUpgradePropertyName("AutoCreateCV_On");
    public static final NotifyingSystemUpgradePropertyName LMsForPiuTypeInstallState    = new NotifyingSystemUpgradePropertyName("LMsForPiuTypeInstallState");
    public static final NotifyingSystemUpgradePropertyName LoadModuleState              = new NotifyingSystemUpgradePropertyName("LoadModuleState");
    public static final NotifyingSystemUpgradePropertyName LoadModuleSupervision        = new NotifyingSystemUpgradePropertyName("LoadModuleSupervision");
    public static final NotifyingSystemUpgradePropertyName PiuTypeState                 = new NotifyingSystemUpgradePropertyName("PiuTypeState");
    public static final NotifyingSystemUpgradePropertyName PiuTypeStateSupervision      = new NotifyingSystemUpgradePropertyName("PiuTypeStateSupervision");
    public static final NotifyingSystemUpgradePropertyName PiuUpgradeInformation        = new NotifyingSystemUpgradePropertyName("PiuUpgradeInformation");
    public static final NotifyingSystemUpgradePropertyName PlugAndPlayOn                = new NotifyingSystemUpgradePropertyName("PlugAndPlayOn");
    /**
     * The string starts with a lowercase letter while the field does not, so any code that builds
     * the key as text instead of using this constant must spell it "progressInformation".
     */
    public static final NotifyingSystemUpgradePropertyName ProgressInformation          = new NotifyingSystemUpgradePropertyName("progressInformation");
    public static final NotifyingSystemUpgradePropertyName ProgressTotal                = new NotifyingSystemUpgradePropertyName("ProgressTotal");
    /**
     * ProgressTotal, ProgressCount and CurrentProgressCount carry three different strings, so they
     * act as three separate keys, and firing under one does not use the key of the others.
     */
    public static final NotifyingSystemUpgradePropertyName ProgressCount                = new NotifyingSystemUpgradePropertyName("ProgressCount");
    public static final NotifyingSystemUpgradePropertyName TotalNumberofStepsInSequence = new NotifyingSystemUpgradePropertyName("TotalNumberofStepsInSequence");
    public static final NotifyingSystemUpgradePropertyName CurrentStepNumberInSequence  = new NotifyingSystemUpgradePropertyName("CurrentStepNumberInSequence");
    public static final NotifyingSystemUpgradePropertyName CurrentProgressCount         = new NotifyingSystemUpgradePropertyName("CurrentProgressCount");
    public static final NotifyingSystemUpgradePropertyName SequenceLabel                = new NotifyingSystemUpgradePropertyName("SequenceLabel");
    public static final NotifyingSystemUpgradePropertyName OngoingActionID              = new NotifyingSystemUpgradePropertyName("OngoingActionID");
    public static final NotifyingSystemUpgradePropertyName IsForcedInstall              = new NotifyingSystemUpgradePropertyName("IsForcedInstall");
    /**
     * This constant and the four after it, through PreUpgradeExecutingPhase, use strings that
     * begin with a lowercase letter, unlike their field names; keys written as text must follow
     * the string, not the field.
     */
    public static final NotifyingSystemUpgradePropertyName PreUpgradeState              = new NotifyingSystemUpgradePropertyName("preUpgradeState");
    public static final NotifyingSystemUpgradePropertyName PreviousJavaHeapSize         = new NotifyingSystemUpgradePropertyName("previousJavaHeapSize");
    public static final NotifyingSystemUpgradePropertyName RemovedJavaLMsAtPreUpgrade    = new NotifyingSystemUpgradePropertyName("removedJavaLMsAtPreUpgrade");
    public static final NotifyingSystemUpgradePropertyName IsDeleteUP_InProgress        = new NotifyingSystemUpgradePropertyName("isDeleteUP_InProgress");
    public static final NotifyingSystemUpgradePropertyName PreUpgradeExecutingPhase     = new NotifyingSystemUpgradePropertyName("preUpgradeExecutingPhase");
    /**
     * The string is "VerifyUpdateResult", which differs from the field name. It also differs from
     * the VerifyResult constant further down, so the two constants carry different keys.
     */
    public static final NotifyingSystemUpgradePropertyName VerifyUpdateSequenceResult    = new NotifyingSystemUpgradePropertyName("VerifyUpdateResult");
    public static final NotifyingSystemUpgradePropertyName VerifyUP_Started             = new NotifyingSystemUpgradePropertyName("VerifyUP_Started");
    public static final NotifyingSystemUpgradePropertyName RequestedTypeOfUP            = new NotifyingSystemUpgradePropertyName("RequestedTypeOfUP");
    public static final NotifyingSystemUpgradePropertyName RollbackOn                   = new NotifyingSystemUpgradePropertyName("RollbackOn");
    public static final NotifyingSystemUpgradePropertyName Sequence                     = new NotifyingSystemUpgradePropertyName("Sequence");
    public static final NotifyingSystemUpgradePropertyName State                        = new NotifyingSystemUpgradePropertyName("State");
    public static final NotifyingSystemUpgradePropertyName StateValueChanged            = new NotifyingSystemUpgradePropertyName("StateValueChanged");
    public static final NotifyingSystemUpgradePropertyName LoadModuleListChanged        = new NotifyingSystemUpgradePropertyName("LoadModuleListChanged");
    public static final NotifyingSystemUpgradePropertyName StepLabel                    = new NotifyingSystemUpgradePropertyName("StepLabel");
    public static final NotifyingSystemUpgradePropertyName SupportedUpgradeTypesStatus  = new NotifyingSystemUpgradePropertyName("SupportedUpgradeTypesStatus");
    public static final NotifyingSystemUpgradePropertyName UpgradePackageInformation    = new NotifyingSystemUpgradePropertyName("UpgradePackageInformation");
    public static final NotifyingSystemUpgradePropertyName InstalledTypeOfUP            = new NotifyingSystemUpgradePropertyName("InstalledTypeOfUP");
    public static final NotifyingSystemUpgradePropertyName ActivatedTypeOfUP            = new NotifyingSystemUpgradePropertyName("ActivatedTypeOfUP");
    public static final NotifyingSystemUpgradePropertyName ServiceStatus                = new NotifyingSystemUpgradePropertyName("ServiceStatus");
    public static final NotifyingSystemUpgradePropertyName InstallResult                = new NotifyingSystemUpgradePropertyName("InstallResult");
    public static final NotifyingSystemUpgradePropertyName PositionsLoadLists           = new NotifyingSystemUpgradePropertyName("PositionsLoadLists");
    public static final NotifyingSystemUpgradePropertyName AddLoadList                  = new NotifyingSystemUpgradePropertyName("AddLoadList");
    public static final NotifyingSystemUpgradePropertyName VerifyResult                 = new NotifyingSystemUpgradePropertyName("VerifyResult");
    public static final NotifyingSystemUpgradePropertyName SequenceStatus               = new NotifyingSystemUpgradePropertyName("SequenceStatus");
    public static final NotifyingSystemUpgradePropertyName TempActionResultData         = new NotifyingSystemUpgradePropertyName("TempActionResultData");

	
    /**
	 * @param aValue
	 */
	private NotifyingSystemUpgradePropertyName(final String aValue) {
		// Private, so no instances exist beyond the constants declared in this class, and callers
		// pass these fields rather than creating their own.
		super(aValue);
	}
	
    /**
     * Method comparing objects content.
     * Compares this object with the value of the input object, aNotifyingSystemUpgradePropertyName
     *
     * @param aNotifyingSystemUpgradePropertyName
     * @return boolean
     */
    public boolean equals(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName){
    	// An overload taking this class rather than Object, so it is chosen only where the
    	// argument's static type is NotifyingSystemUpgradePropertyName. It hands the argument's
    	// value string to Enumer's equals, so the comparison is made against that string rather
    	// than against the object. A null argument throws NullPointerException.
    	return super.equals(aNotifyingSystemUpgradePropertyName.getValue());
    }
}
