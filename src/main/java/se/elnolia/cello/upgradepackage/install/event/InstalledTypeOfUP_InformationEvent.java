/*
 * Event that carries one InstalledTypeOfUP value with its source; the value is a public field, so
 * listeners can read or replace it directly.
 */
package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;

public class InstalledTypeOfUP_InformationEvent extends EventObject  {

	public InstalledTypeOfUP installedTypeOfUP = null;
	
	public InstalledTypeOfUP_InformationEvent(final Object source, final InstalledTypeOfUP installedTypeOfUP) {
		
		super(source);
		
		this.installedTypeOfUP = installedTypeOfUP;
	}
	
	
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		// Prefix the text with the class name and source from EventObject.
		tempString.append(super.toString());
		tempString.append("\n\tinstalledTypeOfUP: ");
		tempString.append(installedTypeOfUP);
		
		return tempString.toString();
		
	}

}
