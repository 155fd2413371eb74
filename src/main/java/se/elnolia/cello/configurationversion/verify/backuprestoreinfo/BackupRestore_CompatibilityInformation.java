/*
 * Abstract base for one compared item: the element and attribute types, given as Enumer values,
 * plus the value found in the CV. The compatible, partly compatible and not compatible subclasses
 * share these fields; the two that also keep a node value add it and extend toString.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public abstract class BackupRestore_CompatibilityInformation
{
    protected Enumer typeElement    = null;
    protected Enumer typeAttribute  = null;
    protected String value_InCV     = null;
    
    public BackupRestore_CompatibilityInformation( Enumer aTypeElement, Enumer aTypeAttribute, String aValue_InCV )
    {
        typeElement     = aTypeElement;
        typeAttribute   = aTypeAttribute;
        value_InCV      = aValue_InCV;
    }
    
    public String getValue_InCV()
    {
        return value_InCV;
    }
    
    /**
     * typeElement must be non-null, because getValue is called on it.
     */
    public String getElementName()
    {
        return typeElement.getValue();
    }
    
    public String getAttributeName()
    {
        return typeAttribute.getValue();
    }
    
    /**
     * Appends the Enumer objects themselves, so the text shown is their toString, not necessarily
     * the getValue names.
     */
    public String toString()
    {
        StringBuffer b = new StringBuffer();
        b.append( "\n\ttypeElement: " ).append( typeElement )
         .append( "\n\ttypeAttribute: " ).append( typeAttribute )
         .append( "\n\tvalue_InCV: " ).append( value_InCV );
        
        return b.toString();
    }
}
