/*
 * Marks an element and attribute whose CV value matched; it adds nothing to the base, and only the
 * class tells the result apart.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class BackupRestore_CompatibleInformation extends BackupRestore_CompatibilityInformation
{
    public BackupRestore_CompatibleInformation( Enumer aTypeElement, Enumer aTypeAttribute, String aValue_InCV )
    {
        super( aTypeElement, aTypeAttribute, aValue_InCV );
    }
}
