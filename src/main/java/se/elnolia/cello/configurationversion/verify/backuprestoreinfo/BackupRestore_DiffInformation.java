/*
 * Sorts comparison results into three LinkedLists: matching, partly matching and not matching.
 * addMatching accepts any compatibility information, while each of the other two adders takes only
 * its own subclass. The getters return the stored lists themselves, so a caller can read or change
 * the results directly. toString prints all three lists through each entry's toString.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

import java.util.Collection;
import java.util.LinkedList;

public class BackupRestore_DiffInformation
{
    private Collection matching             = null;
    private Collection partlyMatching       = null;
    private Collection notMatching          = null;
    
    
    /**
     * The lists are created here and never reassigned, so the getters never return null; an empty
     * list means no result of that kind.
     */
    public BackupRestore_DiffInformation()
    {
        matching = new LinkedList();
        partlyMatching = new LinkedList();
        notMatching = new LinkedList();
    }
    
    public void addMatching( BackupRestore_CompatibilityInformation aBackupRestore_CompatibilityInformation )
    {
        matching.add( aBackupRestore_CompatibilityInformation );
    }
    
    public void addNotMatching( BackupRestore_NotCompatibleInformation aBackupRestore_NotCompatibilityInformation )
    {
        notMatching.add( aBackupRestore_NotCompatibilityInformation );
    }
    
    public void addPartlyMatching( BackupRestore_PartlyCompatibleInformation aBackupRestore_PartlyCompatibilityInformation )
    {
        partlyMatching.add( aBackupRestore_PartlyCompatibilityInformation );
    }
    
    /**
     * Returns the internal list in insertion order, not a copy.
     */
    public Collection getMatching()
    {
        return matching;
    }
    
    public Collection getPartlyMatching()
    {
        return partlyMatching;
    }
    
    public Collection getNotMatching()
    {
        return notMatching;
    }
    
    public String toString()
    {
        StringBuffer b = new StringBuffer();
        b.append( "\n\n\tmatching: " ).append( matching )
         .append( "\n\n\tpartlyMatching: " ).append( partlyMatching )
         .append( "\n\n\tnotMatching: " ).append( notMatching );
        
        return b.toString();
    }
}
