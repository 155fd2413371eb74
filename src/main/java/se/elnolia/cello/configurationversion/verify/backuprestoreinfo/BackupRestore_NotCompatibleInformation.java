/*
 * Records an element and attribute whose CV value differs from the node's, keeping both values so
 * they can be reported side by side.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class BackupRestore_NotCompatibleInformation extends BackupRestore_CompatibilityInformation
{
    /**
     * The node's value; BackupRestore_Verifier stores the node's backup restore revision here when
     * the revisions differ.
     */
    private String value_InNode = null;
    
    public BackupRestore_NotCompatibleInformation( Enumer aTypeElement, Enumer aTypeAttribute, String aValue_InCV, String aValue_InNode )
    {
        super( aTypeElement, aTypeAttribute, aValue_InCV );
        
        value_InNode = aValue_InNode;
    }
    
    public String getValue_InNode()
    {
        return value_InNode;
    }
    
    /**
     * Repeats the base fields instead of calling super.toString, so a field added to the base will
     * not show here unless it is added here too.
     */
    public String toString()
    {
        StringBuffer b = new StringBuffer();
        b.append( "\n\ttypeElement: " ).append( typeElement )
         .append( "\n\ttypeAttribute: " ).append( typeAttribute )
         .append( "\n\tvalue_InCV: " ).append( value_InCV )
         .append( "\n\tvalue_InNode: " ).append( value_InNode );
        
        return b.toString();
    }
}
