/*
 * Progress report for the shrink step that identifies load module files that are not required. The
 * constructor sets a fixed header number and slogan, and the getters return them unchanged.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

public class CollectingNotRequiredLoadModulesInformation 
 extends UpgradeProgressInformation 
 implements ProgressHeaderInformationInterface {
 
 private int    myProgressHeader   = -1;
 private String myProgressSlogan   = null;



 public CollectingNotRequiredLoadModulesInformation(Object source){
 	    
	super(source);
	// The shrink progress reports in this package use consecutive headers: 49 for initiation, 50
	// here and 51 for removal.
	myProgressHeader = 50;
	myProgressSlogan = "Identifying not required load module files";
 
 } // end of constructor	
    

 public int getProgressHeader(){
    
	return myProgressHeader;
 }

 public String getProgressSlogan(){
    
	return myProgressSlogan;
 }

    
    
 public String toString(){

	 // Appends both fixed values to the superclass text.
	 return new StringBuffer(super.toString())
		 .append("\n\tmyProgressHeader: ").append(myProgressHeader)
		 .append("\n\tmyProgressSlogan: ").append(myProgressSlogan)
		 .toString();
 }

}
