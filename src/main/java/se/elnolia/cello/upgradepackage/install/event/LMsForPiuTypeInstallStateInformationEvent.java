/*
 * Event that pairs a PIU type MO access object with a load module installed state; both are public
 * fields set in the constructor and printed after the source by toString.
 */
package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleInstalledState;

public class LMsForPiuTypeInstallStateInformationEvent extends EventObject  {

    /**
     * Fixes the serialization version, since EventObject is Serializable.
     */
    private static final long serialVersionUID = 1L;
    
	public PiuTypeMoSU_Access piuTypeMo = null;
	public LoadModuleInstalledState loadModuleInstalledState = null;
	
	public LMsForPiuTypeInstallStateInformationEvent(
			Object source, 
			PiuTypeMoSU_Access piuTypeMo,
			LoadModuleInstalledState loadModuleInstalledState) {
		
		// A null source makes EventObject throw IllegalArgumentException.
		super(source);
		
		this.piuTypeMo = piuTypeMo;
		this.loadModuleInstalledState = loadModuleInstalledState;
	}
	
	
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		tempString.append(super.toString());
		tempString.append("\n\tpiuTypeMo: ");
		tempString.append(piuTypeMo);
		tempString.append("\n\tloadModuleInstalledState: ");
		tempString.append(loadModuleInstalledState);
		
		return tempString.toString();
		
	}

}
