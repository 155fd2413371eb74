/*
 * Final variant: passes the slogan "Creating a Final Configuration Version" and CV type "Final" to
 * the base class, which supplies header 2 and event id 50.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class CreatingA_FinalConfigurationVersion extends CreatingA_ConfigurationVersion {

	public CreatingA_FinalConfigurationVersion(	Object aRequester, 
												String aCV_Name, 
												String anUP_ProdNr,
												String anUP_ProdRev,
												ValueAVC_Property aPropertyOfSubjectProperty) {
		super(aRequester, "Creating a Final Configuration Version", aCV_Name, anUP_ProdNr, anUP_ProdRev, "Final", aPropertyOfSubjectProperty);
	}
}
