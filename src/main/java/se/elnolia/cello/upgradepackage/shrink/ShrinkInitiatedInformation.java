/*
 * Progress report that a shrink has been initiated. The constructor sets a fixed header number and
 * slogan, and the getters return them unchanged.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

public class ShrinkInitiatedInformation 
 extends UpgradeProgressInformation 
 implements ProgressHeaderInformationInterface {
 
 private int    myProgressHeader   = -1;
 private String myProgressSlogan   = null;



 public ShrinkInitiatedInformation(Object source){
 	    
	super(source);
	// The lowest of the shrink progress headers in this package; 50 and 51 are used by the later
	// collecting and removing steps.
	myProgressHeader = 49;
	myProgressSlogan = "Execution of shrink has been initiated";
 
 } // end of constructor	
    

 public int getProgressHeader(){
    
	return myProgressHeader;
 }

 public String getProgressSlogan(){
    
	return myProgressSlogan;
 }

    
    
 public String toString(){

	 return new StringBuffer(super.toString())
		 .append("\n\tmyProgressHeader: ").append(myProgressHeader)
		 .append("\n\tmyProgressSlogan: ").append(myProgressSlogan)
		 .toString();
 }

}
