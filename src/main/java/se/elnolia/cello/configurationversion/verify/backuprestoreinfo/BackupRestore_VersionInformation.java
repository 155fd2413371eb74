/*
 * Holds the backup restore revision and index read from a CV, as returned by the verifier, and
 * tells whether the index reaches a given minimum.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

public class BackupRestore_VersionInformation
{
    private String  myRevision  = null;
    private Integer myIndex     = null;
    
    
    
    public BackupRestore_VersionInformation( String aRevision, Integer anIndex )
    {
        myRevision  = aRevision;
        myIndex     = anIndex;
    }
    
    
    
    public String getRevision()
    {
        return myRevision;
    }
    
    public Integer getIndex()
    {
        return myIndex;
    }
    
    
    /**
     * True when the index is at least the argument: with index 5, arguments 4 and 5 give true and
     * 6 gives false. The index must be non-null, or intValue throws NullPointerException.
     */
    public boolean hasIndexEqualOrGreaterThan( int anIndex )
    {
        // Starts true and is set false only when the index is strictly smaller, so equal values
        // count as reaching the minimum.
        boolean hasIndexEqualOrGreaterThan = true;
        
        if( myIndex.intValue() < anIndex )
        {
            hasIndexEqualOrGreaterThan = false;
        }
        
        return hasIndexEqualOrGreaterThan;
    }
    
    
    
    public String toString()
    {
        StringBuffer theInfo = new StringBuffer();
        theInfo.append( "\n\tmyRevision: " ).append( myRevision )
               .append( "\n\tmyIndex: " ).append( myIndex );
        
        return theInfo.toString();
    }

}
