/*
 * Rollback variant: passes the slogan "Creating a Rollback Configuration Version" and CV type
 * "Rollback" to the base class, which supplies header 2 and event id 50.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class CreatingA_RollbackConfigurationVersion extends CreatingA_ConfigurationVersion {

	public CreatingA_RollbackConfigurationVersion(	Object aRequester, 
													String aCV_Name, 
													String anUP_ProdNr,
													String anUP_ProdRev,
													ValueAVC_Property aPropertyOfSubjectProperty) {
		super(aRequester, "Creating a Rollback Configuration Version", aCV_Name, anUP_ProdNr, anUP_ProdRev, "Rollback", aPropertyOfSubjectProperty);
	}
}
