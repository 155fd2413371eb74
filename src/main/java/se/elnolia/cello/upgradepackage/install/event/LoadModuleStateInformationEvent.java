/*
 * Event that reports the state of one load module, identified by its product number and revision;
 * both values are public fields printed by toString.
 */
package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;

public class LoadModuleStateInformationEvent extends EventObject  {

	public ProductNumberAndRevision productNumberAndRevisionOfLM = null;
	/**
	 * The constructor always replaces this default with its argument, null included.
	 */
	public LoadModuleState loadModuleState = LoadModuleState.NotInstalled;
	
	public LoadModuleStateInformationEvent(
			final Object source, 
			final ProductNumberAndRevision productNumberAndRevisionOfLM, 
			final LoadModuleState loadModuleState) {
		
		super(source);
		
		this.productNumberAndRevisionOfLM = productNumberAndRevisionOfLM;
		this.loadModuleState = loadModuleState;
	}
	
	
	/**
	 * The text lists only the two fields, without the class name or source.
	 */
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		tempString.append("\n\tproductNumberAndRevisionOfLM: ");
		tempString.append(productNumberAndRevisionOfLM);
		tempString.append("\n\tloadModuleState: ");
		tempString.append(loadModuleState);
		
		return tempString.toString();
		
	}

}
