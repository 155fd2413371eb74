/*
 * Sorts additional result data into four buckets (errors, warnings, main informations and plain
 * informations) by the runtime class of each item's information object, and keeps a counter per
 * bucket. Data enters only through add, which increments the matching counter together with the
 * vector, so counts match vector sizes as long as callers do not modify the returned vectors.
 * getAll merges the buckets into a fresh vector, and isContainsInformation reports whether any
 * bucket holds data.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * A class grouping ActionAdditionalResultData.
 */
public class ActionAdditionalResultDatas
{
    private int    myNoOfMainInfos  = 0;
    private int    myNoOfInfos      = 0;
    private int    myNoOfWarnings   = 0;
    private int    myNoOfErrors     = 0;
    private Vector myInfos          = new Vector();
    private Vector myWarnings       = new Vector();
    private Vector myErrors         = new Vector();
    private Vector myMainInfos      = new Vector();
    
    /**
     * Returns the same live vector as getActionAdditionalInfoResultDatas.
     */
    public Vector getMyInfos()
    {
        return myInfos;
    }

    /**
     * The subclass checks must come before the base ActionInformationResultInformation check,
     * because every error, warning and main information is also an
     * ActionInformationResultInformation and would otherwise land in myInfos. Since getInformation
     * is typed as the base class, only a null information reaches the final else; a null argument
     * itself throws NullPointerException.
     */
    public void add(ActionAdditionalResultData anActionAdditionalResultData)
    {
        // Sort the data into the vector matching its information type.
        if ( anActionAdditionalResultData.getInformation() instanceof ActionInformationResultErrorInformation )
        {
            myErrors.add(anActionAdditionalResultData);
            myNoOfErrors = myNoOfErrors + 1;
        }
        else if ( anActionAdditionalResultData.getInformation() instanceof ActionInformationResultWarningInformation )
        {
            myWarnings.add(anActionAdditionalResultData);
            myNoOfWarnings = myNoOfWarnings + 1;
        }
        else if ( anActionAdditionalResultData.getInformation() instanceof ActionInformationResultMainInformation )
        {
            myMainInfos.add(anActionAdditionalResultData);
            myNoOfMainInfos = myNoOfMainInfos + 1;
        }
        else if ( anActionAdditionalResultData.getInformation() instanceof ActionInformationResultInformation )
        {
            myInfos.add(anActionAdditionalResultData);
            myNoOfInfos = myNoOfInfos + 1;
        }
        else
        {
            Trace.info(this.getClass(), "add(ActionAdditionalResultData anActionAdditionalResultData)",
                    "Unexpected data received (ignored).");
        }
    }

    public Vector getActionAdditionalErrorResultDatas()
    {
        return myErrors; // Might be empty.
    }

    public Vector getActionAdditionalInfoResultDatas()
    {
        return myInfos; // Might be empty.
    }
    
    public Vector getActionAdditionalMainInfoResultDatas()
    {
        return myMainInfos; // Might be empty.
    }
    
    public Vector getActionAdditionalWarningResultDatas()
    {
        return myWarnings; // Might be empty.
    }
    
    public Vector getAll()
    {
        // A new vector on each call, ordered main informations first, then errors, warnings and
        // plain informations; the buckets themselves are left unchanged.
        Vector aVector = new Vector();
        aVector.addAll(myMainInfos);
        aVector.addAll(myErrors);
        aVector.addAll(myWarnings);
        aVector.addAll(myInfos);
        
        return aVector;
    }

    public int getNumberOfErrors()
    {
        return myNoOfErrors;
    }

    public int getNumberOfInformations()
    {
        return myNoOfInfos;
    }

    public int getNumberOfMainInformations()
    {
        return myNoOfMainInfos;
    }

    public int getNumberOfWarnings()
    {
        return myNoOfWarnings;
    }
   
    public boolean isContainsInformation()
    {
        // True as soon as any of the four counters is positive; for example, one warning and
        // nothing else gives true.
        if ( (myNoOfMainInfos <= 0) && (myNoOfErrors <= 0) && (myNoOfWarnings <= 0) && (myNoOfInfos <= 0) )
        {
            return false;
        }
        else
        {
            return true;
        }

    }
    
    public String toString()
    {
        return
            "\n\tmyNoOfErrors: "     + myNoOfErrors     +
            "\n\tmyNoOfWarnings: "   + myNoOfWarnings   +
            "\n\tmyNoOfMainInfos: "  + myNoOfMainInfos  +
            "\n\tmyNoOfInfos: "      + myNoOfInfos      +
            "\n\tmyErrors: "         + myErrors         +
            "\n\tmyWarnings: "       + myWarnings       +
            "\n\tmyMainInfos: "      + myMainInfos      +
            "\n\tmyInfos: "          + myInfos;
    }
}
