/*
 * Maps a loader name string, matched against the values of the LoaderName constants, to a fixed
 * integer code; any other string is logged as an error and rejected with an exception.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LoaderTypeConverter
{
    
    /**
     * Only the starting value: every path either overwrites it or throws, so -1 is never returned.
     */
    private final static int NOT_DEFINED = -1;
    
    
    
    /**
     * Translates the loaderType value expressed as a String to an integer.
     * @param aLoaderTypeValue
     * @return the loader type as an integer
     * @throws UnexpectedLoaderTypeValueException if the value is not a known loader name
     */
    public static int convertToInt(String aLoaderTypeValue) throws UnexpectedLoaderTypeValueException
    {
        int theLoaderType = NOT_DEFINED;

        
        
        // The branches run in a different order from the codes: OSE 0, SPM 1, JVM 2, Webserver 3,
        // SPM_FPGA 4, XP 5, DeviceLoader 6, Other 99. A string equal to LoaderName.JVM.getValue()
        // yields 2. Matching uses equals, so the text must agree exactly, and a null argument
        // throws NullPointerException at the first comparison.
        if(aLoaderTypeValue.equals(LoaderName.OSE_Loader.getValue())==true)
        {
            theLoaderType = 0;
        }
        else if(aLoaderTypeValue.equals(LoaderName.SPM_Loader.getValue())==true)
        {
            theLoaderType = 1;
        }
        else if(aLoaderTypeValue.equals(LoaderName.SPM_FPGA_Loader.getValue())==true)
        {
            theLoaderType = 4;
        }
        else if(aLoaderTypeValue.equals(LoaderName.JVM.getValue())==true)
        {
            theLoaderType = 2;
        }
        else if(aLoaderTypeValue.equals(LoaderName.Webserver.getValue())==true)
        {
            theLoaderType = 3;
        }
        else if(aLoaderTypeValue.equals(LoaderName.Other.getValue())==true)
        {
            theLoaderType = 99;
        }
        else if(aLoaderTypeValue.equals(LoaderName.XP_Loader.getValue())==true)
        {
            theLoaderType = 5;
        }
        else if(aLoaderTypeValue.equals(LoaderName.DeviceLoader.getValue())==true)
        {
            theLoaderType = 6;
        }
        else
        {
            // Unmatched strings are logged at error level and then thrown, so callers never get a
            // default code.
            Trace.error(LoaderTypeConverter.class, "getLoaderTypeAsInt()", "Unexpected value of attribute loaderType: "+aLoaderTypeValue);
            throw new UnexpectedLoaderTypeValueException("Class name: "+LoaderTypeConverter.class+"\n\tgetLoaderTypeAsInt()"+"\n\tUnexpected value of attribute loaderType: "+aLoaderTypeValue);
        }
        Trace.debug(LoaderTypeConverter.class, 7, "getLoaderTypeAsInt()", "RETURNS - loaderType: "+theLoaderType);
        return theLoaderType;
    }
}
