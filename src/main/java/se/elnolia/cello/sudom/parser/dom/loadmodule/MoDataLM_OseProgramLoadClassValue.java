/*
 * Holds the allowed OseProgramLoadClass values for a MoDataLM element as strings taken from the
 * OseProgramLoadClass constants, and groups all 26 of them in getValues. A value is validated by
 * list membership followed by OseProgramLoadClass.isAllowed. MoDataLM_AttributeName.validate calls
 * this for the oseProgramLoadClass attribute and reports the value as illegal when it returns
 * false.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The Values allowed for MoDataLM OseProgramLoadClass.
 * 
 */
public class MoDataLM_OseProgramLoadClassValue extends AttributeValue {

    /**
     * Each constant is resolved once, at class initialization, from the matching
     * OseProgramLoadClass entry, so the accepted spellings follow that type.
     */
    public static final String CrlCertificate = OseProgramLoadClass.CrlCertificate
            .getValue();

    public static final String CoreOS = OseProgramLoadClass.CoreOS.getValue();

    public static final String CoreDevice = OseProgramLoadClass.CoreDevice
            .getValue();

    public static final String CoreLLP = OseProgramLoadClass.CoreLLP.getValue();

    public static final String CoreBoot = OseProgramLoadClass.CoreBoot
            .getValue();

    public static final String CoreEarly = OseProgramLoadClass.CoreEarly
            .getValue();
    
    public static final String CoreMedium = OseProgramLoadClass.CoreMedium
        .getValue();

    public static final String CoreLate = OseProgramLoadClass.CoreLate
            .getValue();

    public static final String NCH = OseProgramLoadClass.NCH.getValue();

    public static final String Application = OseProgramLoadClass.Application
            .getValue();

    public static final String Upgrade = OseProgramLoadClass.Upgrade.getValue();
    
    /**
     * The ten CoreDeviceTest values, 0 through 9, are separate constants, and getValues lists each
     * one again. A constant added here without also being added to getValues is never accepted.
     */
    public static final String CoreDeviceTest0 = OseProgramLoadClass.CoreDeviceTest0.getValue();
    
    public static final String CoreDeviceTest1 = OseProgramLoadClass.CoreDeviceTest1.getValue();
    
    public static final String CoreDeviceTest2 = OseProgramLoadClass.CoreDeviceTest2.getValue();
    
    public static final String CoreDeviceTest3 = OseProgramLoadClass.CoreDeviceTest3.getValue();
    
    public static final String CoreDeviceTest4 = OseProgramLoadClass.CoreDeviceTest4.getValue();
    
    public static final String CoreDeviceTest5 = OseProgramLoadClass.CoreDeviceTest5.getValue();
    
    public static final String CoreDeviceTest6 = OseProgramLoadClass.CoreDeviceTest6.getValue();
    
    public static final String CoreDeviceTest7 = OseProgramLoadClass.CoreDeviceTest7.getValue();
    
    public static final String CoreDeviceTest8 = OseProgramLoadClass.CoreDeviceTest8.getValue();
    
    public static final String CoreDeviceTest9 = OseProgramLoadClass.CoreDeviceTest9.getValue();
    
    public static final String NchHwInit = OseProgramLoadClass.NchHwInit.getValue();   
    
    public static final String ApplicationHwInit = OseProgramLoadClass.ApplicationHwInit.getValue();
    
    public static final String UpgradeEarly = OseProgramLoadClass.UpgradeEarly.getValue();
    
    public static final String NchLate = OseProgramLoadClass.NchLate.getValue();
    
    public static final String ApplicationLate = OseProgramLoadClass.ApplicationLate.getValue();

    /**
     * Application is returned as the default and is itself in getValues, so the default always
     * passes the membership stage of validate.
     */
    public static String getDefaultValue() {
        return Application;
    }
    
    /**
     * @return The allowed values.
     */
    public static String[] getValues() {
        // A new array is built on every call, so a caller that changes the returned array does not
        // affect later validation.
        return new String[] { CrlCertificate, CoreOS, CoreDevice, CoreLLP,
                CoreBoot, CoreEarly, CoreMedium, CoreLate, NCH, 
                Application, Upgrade,
        		CoreDeviceTest0, CoreDeviceTest1, CoreDeviceTest2, CoreDeviceTest3, CoreDeviceTest4,
    			CoreDeviceTest5, CoreDeviceTest6, CoreDeviceTest7, CoreDeviceTest8, CoreDeviceTest9,
        		NchHwInit, ApplicationHwInit, UpgradeEarly, NchLate, ApplicationLate };
    }

    /**
     * Validate a <code>MoDataLM_OseProgramLoadClassValue</code> value.
     * 
     * @param aValue
     *            - The attribute <code>MoDataLM_OseProgramLoadClassValue</code>
     *            value.
     * 
     * @return true If the value is a valid <code>MoDataLM_OseProgramLoadClassValue</code>
     *         value. 
     */
    public static boolean validate(final String aValue, final Locator locator) {

        // Membership comes first; a value outside the 26 listed returns false without reaching
        // isAllowed.
        boolean result = validate(aValue, getValues());
        
        if( result ) {
            // A listed value can still be refused by OseProgramLoadClass.isAllowed, whose answer
            // becomes the result.
            result = OseProgramLoadClass.isAllowed( aValue );
        }

        return result;
    }
}
