/*
 * Holds an ordered list of LoadModuleInformation entries, seeded with one entry by the
 * constructor, with access by index, by loader type string and by iterator.
 * filterEqualLoadModuleInformation prunes entries whose loader type is the empty string when a
 * non-empty entry already carries the given load module's loader type. It builds a new list and
 * swaps it in rather than editing the old one. containsLoaderInformationWithLoaderType supports
 * that pruning by comparing integer loader types. The list starts non-empty, and no method here
 * can leave it empty.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LoadModuleInformationsContainer
{
    
    /**
     * Insertion order is kept. filterEqualLoadModuleInformation replaces this reference wholesale,
     * so iterators taken before a filter keep walking the old list.
     */
    private LinkedList myLoadModulesInformations = new LinkedList();
    
    /**
     * Marks an entry as default; it is compared with equals, so only an exact empty string counts.
     */
    private static final String EMPTY_STRING = "";
    
    
    /**
     * Seeds the list with one entry, so a fresh container reports exactly one entry and
     * getFirstLoadModuleInformation cannot fail on it.
     */
    public LoadModuleInformationsContainer(LoadModuleInformation aLoadModuleInformation)
    {
        myLoadModulesInformations.add(aLoadModuleInformation);
    }
    
    
    
    /**
     * Appends at the end without any duplicate check; only empty-type entries are pruned later, by
     * the filter.
     */
    public void addLoadModuleInformation(LoadModuleInformation aLoadModuleInformation)
    {
        myLoadModulesInformations.add(aLoadModuleInformation);
    }
    
    public Iterator getAllLoadModuleInformationIter()
    {
        // Iterates the live list, so the iterator's remove alters this container.
        return myLoadModulesInformations.iterator();
    }
    
    
    public void setLoadModuleInformation(int anIdx,LoadModuleInformation aLoadModuleInformation)
    {
        // An index outside 0 to size minus one throws IndexOutOfBoundsException from LinkedList.
        myLoadModulesInformations.set(anIdx, aLoadModuleInformation);
    }
    
    
    public boolean containsOnlyOneLoadModuleInformation()
    {
        // True only for exactly one entry; two or more give false.
        if(myLoadModulesInformations.size()==1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
    public LoadModuleInformation getLoadModuleInformation(int anIdx)
    {
        return((LoadModuleInformation)myLoadModulesInformations.get(anIdx));
    }
    
    
    public int getLoadModuleInformationIndex(String aLoaderTypeValue)
    {
        int theLdmInformationIndex=-1;
        // Linear scan that returns the first index whose loader type string equals the argument,
        // or -1 if none does. With types "", "X", "X" and the argument "X", the result is 1;
        // passing "" finds the first default entry.
        for(int i=0;i<myLoadModulesInformations.size();i++)
        {
            if(((LoadModuleInformation)(myLoadModulesInformations.get(i))).getLoaderType().equals(aLoaderTypeValue)==true)
            {
                theLdmInformationIndex=i;
                break;
            }
        }
        
        return theLdmInformationIndex;
    }
    
    public LoadModuleInformation getFirstLoadModuleInformation()
    {
        // LinkedList.getFirst throws NoSuchElementException on an empty list, which the seed entry
        // and the filter's rules prevent.
        return((LoadModuleInformation)myLoadModulesInformations.getFirst());
    }
    
    
    /**
     * If the list contains more than one LoadModuleInformation, the entries with the default (empty)
     * loaderType value are removed when an entry with the loader type of the given load module
     * already exists. Entries with a non default loaderType value are always kept.
     * @param aLoadModuleMO
     * @throws MoAccessException
     */
    public void filterEqualLoadModuleInformation(LoadModuleMoSU_Access aLoadModuleMO) throws MoAccessException
    {
        // The Trace.valid guard means the message, including the toNiceString walk, is built only
        // when level 22 is active for this class.
        if(Trace.valid(getClass(),22))
        {
            Trace.debug(getClass(),22, "filterEqualLoadModuleInformation(LoadModuleMoSU_Access theLoadModule)","theLoadModule: "+aLoadModuleMO+"myLoadModulesInformations: "+toNiceString());
        } 
        // Single-entry lists are left untouched; this decision rests on the list size alone.
        if(containsOnlyOneLoadModuleInformationForLdn(aLoadModuleMO.getLocalDistinguishedName())==false)
        {
            if(Trace.valid(getClass(),22))
            {
                Trace.debug(getClass(),22, "filterEqualLoadModuleInformation(LoadModuleMoSU_Access theLoadModule)","The list contains more than one LoadModuleInformation, filtering."); 
            }


            // Container for not duplicated information.
            LinkedList aFinalLoadModuleInformation = new LinkedList();

            // Iterate and filter.
            LoadModuleInformation theLoadModuleInformation = null;
            // Iterates a copy, and the original list stays unchanged until the final assignment,
            // so containsLoaderInformationWithLoaderType always checks the full original set.
            Iterator theIterator = ((LinkedList)myLoadModulesInformations.clone()).iterator();
            while(theIterator.hasNext())
            {
                theLoadModuleInformation = (LoadModuleInformation)theIterator.next();
                // The check below depends only on the module's loader type, not on the current
                // entry, so all empty-type entries are kept together or dropped together. Example:
                // with one entry of type "" and one whose integer form matches the module's loader
                // type, the result holds only the second; if nothing matches, both stay.
                if(theLoadModuleInformation.getLoaderType().equals(EMPTY_STRING))
                {
                    // Default value, check if there already exist an entry with the same loader type.
                    if(containsLoaderInformationWithLoaderType(aLoadModuleMO.getLoaderType(null))==false)
                    {
                        // No such entry exist, add the entry with default value.
                        aFinalLoadModuleInformation.add(theLoadModuleInformation);
                    }
                    else
                    {
                        // Entry exist, don't add it.
                        if(Trace.valid(getClass(),22))
                        {
                            Trace.debug(getClass(),22, "filterEqualLoadModuleInformation(LoadModuleMoSU_Access theLoadModule)","Removing LoadModuleInformation from the list since it's duplicated infomation\n\ttheLoadModuleInformation: "+theLoadModuleInformation); 
                        }
                    }
                }
                else
                {
                    // Usual entry with none default value, keep it.
                    aFinalLoadModuleInformation.add(theLoadModuleInformation);
                }
            }

            if(Trace.valid(getClass(),22))
            {
                Trace.debug(getClass(),22, "filterEqualLoadModuleInformation(LoadModuleMoSU_Access theLoadModule)","Replacing old list of LoadModuleInformations: "+myLoadModulesInformations+"\n\twith new: "+aFinalLoadModuleInformation); 
            }
            // Set the new.
            myLoadModulesInformations = aFinalLoadModuleInformation;
        }
    }
    
    
    
    private boolean containsOnlyOneLoadModuleInformationForLdn(String aLDN_Value)
    {
        if(myLoadModulesInformations.size()==1)
        {
            // Only one entry, so the information is not duplicated at all.
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
    /**
     * This method checks if there is an entry with a non default loaderType value
     * that has the given loader type.
     * @param aLoaderType int value for the loaderType.
     */
    private boolean containsLoaderInformationWithLoaderType(int aLoaderType) throws UnexpectedLoaderTypeValueException
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),20, "containsLoaderInformationWithLoaderType(int aLoaderType)","aLoaderType: "+aLoaderType); 
        }
        boolean theLoaderTypeExists = false;
       
        LoadModuleInformation aLoadModuleInformation = null;
        Iterator theIterator = myLoadModulesInformations.iterator();
        while(theIterator.hasNext())
        {
            aLoadModuleInformation = (LoadModuleInformation)theIterator.next();
            // Default entries are skipped before conversion, so only non-empty types reach
            // getLoaderTypeAsInt. Its declared UnexpectedLoaderTypeValueException, a
            // MoAccessException, propagates out through the filter.
            if(aLoadModuleInformation.getLoaderType().equals(EMPTY_STRING)==true)
            {
                // Entries with default value are skipped.
                continue;
            }
            else
            {
                int theLoaderType = aLoadModuleInformation.getLoaderTypeAsInt();
                if(theLoaderType==aLoaderType)
                {
                    theLoaderTypeExists = true;
                    // Stops at the first match. False means no non-empty entry matched, which
                    // includes the case where every entry is default.
                    break;
                }
            }
        }
        
        if(Trace.valid(getClass(),21))
        {
            Trace.debug(getClass(),21, "containsLoaderInformationWithLoaderType(int aLoaderType)","Returning - theLoaderTypeExists: "+theLoaderTypeExists); 
        }

        return theLoaderTypeExists;
    }
    
    
    public String toString()
    {
        return("\n\tmyLoadModulesInformations: "+myLoadModulesInformations);
    }
    
    
    public String toNiceString()
    {
        // Builds one indented line per entry, in list order, from each entry's own toNiceString.
        String s="";
        LoadModuleInformation aLoadModuleInformation = null;
        Iterator theIterator = myLoadModulesInformations.iterator();
        while(theIterator.hasNext())
        {
            aLoadModuleInformation = (LoadModuleInformation)theIterator.next();
            s = s+"\n\t\t\tLoadModuleInformation: "+aLoadModuleInformation.toNiceString();
        }
        return s;
    }
}
