/*
 * Records an element and attribute whose CV value differs from the node's, keeping both values, as
 * a weaker result than not compatible.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class BackupRestore_PartlyCompatibleInformation extends BackupRestore_CompatibilityInformation
{
    /**
     * The node's value; BackupRestore_Verifier stores the node's index here, as decimal text, when
     * the indexes differ.
     */
    private String value_InNode = null;
    
    public BackupRestore_PartlyCompatibleInformation( Enumer aTypeElement, Enumer aTypeAttribute, String aValue_InCV, String aValue_InNode )
    {
        super( aTypeElement, aTypeAttribute, aValue_InCV );
        
        value_InNode = aValue_InNode;
    }
    
    public String getValue_InNode()
    {
        return value_InNode;
    }
    
    /**
     * Repeats the base fields instead of calling super.toString, so the base and this output must
     * be kept in step by hand.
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
