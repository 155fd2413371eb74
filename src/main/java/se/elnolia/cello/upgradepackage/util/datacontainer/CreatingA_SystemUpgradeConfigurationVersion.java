/*
 * SystemUpgrade variant: passes the temporary-version slogan and the CV type "SystemUpgrade" to
 * the base class, which supplies header 2 and event id 50 for it.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class CreatingA_SystemUpgradeConfigurationVersion extends CreatingA_ConfigurationVersion {

	public CreatingA_SystemUpgradeConfigurationVersion(	Object aRequester, 
														String aCV_Name, 
														String anUP_ProdNr,
														String anUP_ProdRev,
														ValueAVC_Property aPropertyOfSubjectProperty) {
		super(aRequester, "Creating a System Upgrade (temporary) Configuration Version", aCV_Name, anUP_ProdNr, anUP_ProdRev, "SystemUpgrade",  aPropertyOfSubjectProperty);
	}
}
