/*
 * Abstract event carrying a source object and a ValueAVC_Property, from which two query methods
 * are derived by comparing value strings. isAVC_ToBeSent is false only for OnlyValue, and
 * isValueToBeSet is false only for OnlyAVC, so ValueAndAVC yields true from both.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler;

import java.util.EventObject;

/**
 * @class se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent
 * 
 * Abstract class that anyone who would like to inform Software Upgrade about a change may want to override. 
 */
public abstract class SystemUpgradeEvent extends EventObject{
	
	private ValueAVC_Property myValueAVC_Property = ValueAVC_Property.ValueAndAVC;

	public SystemUpgradeEvent(final Object aSource, final ValueAVC_Property aValueAVC_Property){
		super(aSource);
		
		// The constructor overwrites the ValueAndAVC default, so a null argument here makes both
		// query methods throw NullPointerException.
		myValueAVC_Property = aValueAVC_Property;
	}
	
	public ValueAVC_Property getValueAVC_Property(){
		return myValueAVC_Property;
	}
	
	public boolean isAVC_ToBeSent(){
		
		if(myValueAVC_Property.getValue().equals(ValueAVC_Property.OnlyValue.getValue())){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean isValueToBeSet(){
		
		if( myValueAVC_Property.getValue().equals((ValueAVC_Property.OnlyAVC.getValue()))){
			return false;
		}else{
			return true;
		}
	}
	
	public String toString(){
		
		if(this.getSource() != null){
			
			return "\n\tSource: " + this.getSource() 
						 			+ "\n\tSource class name: " +  this.getSource().getClass().getName()
						 			+ "\n\tmyValueAVC_Property: " + myValueAVC_Property;
		}else{
			
			return "\n\tSource: " + this.getSource() 
				    + "\n\tmyValueAVC_Property: " + myValueAVC_Property;
		}
	}
}
