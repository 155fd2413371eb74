/*
 * Defines the fixed names of properties used in upgrade-package notifications, each a string held
 * by Enumer. The private constructor limits the instances to these constants. Two names compare
 * equal when their strings match exactly, with case counted, through Enumer.equals(String).
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/**
 * This class is an enumeration class for the different property names.
 *
 */
public class NotifyingUpgradePackagePropertyName extends Enumer {
    // ************************************************************** 
    // Constants for NotifyingUpgradePackagePropertyName 
    // ************************************************************** 
    public static final NotifyingUpgradePackagePropertyName 
    CurrentStepNumberInSequence = new NotifyingUpgradePackagePropertyName(
            "currentStepNumberInSequence");                                                    
           
    public static final NotifyingUpgradePackagePropertyName 
    InstallProgressInformation = new NotifyingUpgradePackagePropertyName(
            "installProgressInformation");

    public static final NotifyingUpgradePackagePropertyName 
    PreUpgradeStateInformation = new NotifyingUpgradePackagePropertyName(
            "preUpgradeStateInformation");

    public static final NotifyingUpgradePackagePropertyName 
    ProgressCount = new NotifyingUpgradePackagePropertyName(
            "progressCount");                                                    

    public static final NotifyingUpgradePackagePropertyName 
    ProgressInformation = new NotifyingUpgradePackagePropertyName(
            "progressInformation");

    public static final NotifyingUpgradePackagePropertyName 
    ProgressTotal = new NotifyingUpgradePackagePropertyName(
            "progressTotal");

    public static final NotifyingUpgradePackagePropertyName 
    StepLabel = new NotifyingUpgradePackagePropertyName(
            "stepLabel");

    public static final NotifyingUpgradePackagePropertyName 
    TotalNumberofStepsInSequence = new NotifyingUpgradePackagePropertyName(
            "totalNumberofStepsInSequence");                                                    

    public static final NotifyingUpgradePackagePropertyName 
    VerificationRequested = new NotifyingUpgradePackagePropertyName(
            "verificationRequested");

    /**
     * This string starts with an uppercase letter, unlike the other names. Because comparison is
     * case-sensitive, "verifyUP_Started" would not match it.
     */
    public static final NotifyingUpgradePackagePropertyName 
    VerifyUP_Started = new NotifyingUpgradePackagePropertyName(
            "VerifyUP_Started");
    
    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private NotifyingUpgradePackagePropertyName(String aDescription){
        // The string becomes the value returned by getValue and toString, and it is what equals
        // compares.
        super(aDescription);
    }// End of constructor block
    
    // *********************************************************************
    // Public method block 
    // *********************************************************************
    public boolean equals(NotifyingUpgradePackagePropertyName someValue) {
        // Compares string values, not identity, so two instances with the same text are equal. A
        // null someValue throws NullPointerException when getValue is called on it. Java picks
        // this overload only when the argument's declared type is
        // NotifyingUpgradePackagePropertyName. An argument declared as Object falls through to
        // Object.equals, which checks identity.
        return super.equals(someValue.getValue());
    }// End of method equals block 
    
    // End of class
}
