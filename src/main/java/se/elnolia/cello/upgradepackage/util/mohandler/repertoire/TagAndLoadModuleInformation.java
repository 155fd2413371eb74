/*
 * Maps integer tags to LoadModuleInformationData in a HashMap, with put, lookup, key iteration and
 * two text renderings.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import java.util.HashMap;
import java.util.Iterator;

public class TagAndLoadModuleInformation
{

    private HashMap myTagAndLoadModuleInformation = new HashMap();

    
    public LoadModuleInformationData getLoadModuleInformationData(Integer aTag)
    {
        // Returns null for a tag that was never set.
        return((LoadModuleInformationData)myTagAndLoadModuleInformation.get(aTag));
    }

    public Iterator getTags()
    {
        // Iterates the live key set in HashMap order, which is not insertion order; removing
        // through this iterator deletes the mapping.
        return(Iterator)myTagAndLoadModuleInformation.keySet().iterator();
    }
    
    
    public void set(Integer aTag, LoadModuleInformationData theLoadModuleInformationData)
    {
        // A second call with an equal tag replaces the earlier data.
        myTagAndLoadModuleInformation.put(aTag, theLoadModuleInformationData);
    }
    
    
    public String toString()
    {
        return("\n\tmyTagAndLoadModuleInformation: "+myTagAndLoadModuleInformation);
    }

    
    public String toNiceString()
    {
        String s = "";
        Integer theTag = null;
        LoadModuleInformationData theLoadModuleInformationData = null;
        Iterator theIterator = myTagAndLoadModuleInformation.keySet().iterator();
        while(theIterator.hasNext())
        {
            theTag = (Integer)theIterator.next();
            theLoadModuleInformationData = getLoadModuleInformationData(theTag);
            // Every stored value must be non-null here, because its toNiceString is called.
            s = s+"\n\t"+"TAG: "+theTag+theLoadModuleInformationData.toNiceString();
        }
        return s;
    }
    
    
}
