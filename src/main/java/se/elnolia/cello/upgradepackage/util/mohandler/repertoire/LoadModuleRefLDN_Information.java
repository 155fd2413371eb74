/*
 * Pairs a tag string with an LDN string, taken either from explicit arguments or copied once from
 * a LoadModuleRefInfo at construction; with no setters, the pair never changes afterwards.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import se.elnolia.cello.swmanagement.suaccess.LoadModuleRefInfo;

public class LoadModuleRefLDN_Information
{
    private String myTag=null;

    private String myLDN=null;
    
    
    public LoadModuleRefLDN_Information(String aTag,String aLDN)
    {
        myTag = aTag;
        myLDN = aLDN;
    }
    
    public LoadModuleRefLDN_Information(LoadModuleRefInfo aRef)
    {
        myTag = aRef.getTag();
        myLDN = aRef.getLdn();
    }
    
    public String getLDN()
    {
        return myLDN;
    }

    public String getTag()
    {
        return myTag;
    }
    
    
    public String toString()
    {
        return("\n\tmyTag: "+myTag+"\n\tLDN: "+myLDN);
    }
}
