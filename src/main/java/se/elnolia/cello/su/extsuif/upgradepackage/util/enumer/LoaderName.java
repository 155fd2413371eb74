/*
 * Holds the fixed set of loader names, each a case-sensitive string kept by Enumer. The private
 * constructor means the constants below are the only instances. getInstance maps text back to the
 * shared constant by testing each constant's string in declaration order, ignoring case. If
 * nothing matches, it traces an error and returns null.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * This class is an enumeration class for the different loader names.
 * Use getInstance to convert a description to an instance of LoaderName.
 * 
 */
public class LoaderName extends Enumer {
    // ************************************************************** 
    // Constants for LoaderName
    // ************************************************************** 
    public static final LoaderName OSE_Loader = new LoaderName("OSEloader");
    /**
     * The string passed here is what getInstance and getValue see. Changing it changes which input
     * text resolves to this constant.
     */
    public static final LoaderName SPM_Loader = new LoaderName("SPMloader");
    public static final LoaderName SPM_FPGA_Loader = new LoaderName("SPMfpgaloader");    
    public static final LoaderName JVM = new LoaderName("JVM");
    public static final LoaderName Webserver = new LoaderName("WebServer");
    public static final LoaderName Other = new LoaderName("Other");
    public static final LoaderName XP_Loader = new LoaderName("XPloader");
    public static final LoaderName DeviceLoader = new LoaderName("DeviceLoader");
    
    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private LoaderName(String aDescription){
        // Enumer keeps the string as the value returned by both getValue and toString.
        super(aDescription);
    }// End of constructor block
    

    /**
     * Comparison ignores case, so "jvm", "JVM" and "Jvm" all return the same JVM instance, and
     * callers can compare the result with ==. A null aDescription throws NullPointerException at
     * the first test, because equalsIgnoreCase is called on it.
     */
    public static LoaderName getInstance(String aDescription) {
        if (aDescription.equalsIgnoreCase(OSE_Loader.getValue()))
            return OSE_Loader;
        if (aDescription.equalsIgnoreCase(SPM_Loader.getValue()))
            return SPM_Loader;
        if (aDescription.equalsIgnoreCase(SPM_FPGA_Loader.getValue()))
            return SPM_FPGA_Loader;
        if (aDescription.equalsIgnoreCase(JVM.getValue()))
            return JVM;
        if (aDescription.equalsIgnoreCase(Webserver.getValue()))
            return Webserver;
        if (aDescription.equalsIgnoreCase(Other.getValue()))
            return Other;
        if (aDescription.equalsIgnoreCase(XP_Loader.getValue()))
            return XP_Loader;
        if (aDescription.equalsIgnoreCase(DeviceLoader.getValue()))
            return DeviceLoader;
        
        // Reached only when none of the eight constants matched. Unlike the int-based enums, there
        // is no default instance, so callers must handle the null return.
        UpgradeTrace.error(LoaderName.class,
                "getInstance(String aValue)",
                "The received value is not matching any allowed LoaderName value," +
                "\n\treceived value: "+aDescription +
                "\n\tReturning null");
        return null;
    }// End of method getInstance block 
    
    // End of class
}
