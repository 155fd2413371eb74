/*
 * Progress report for the shrink step that removes load module files that are not required. The
 * constructor sets a fixed header number and slogan, and the getters return them unchanged.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;

public class RemovingNotRequiredLoadModuleFilesInformation 
 extends UpgradeProgressInformation 
 implements ProgressHeaderInformationInterface {
 
 private int    myProgressHeader   = -1;
 private String myProgressSlogan   = null;



 public RemovingNotRequiredLoadModuleFilesInformation(Object source){
 	    
	super(source);
	// Comes after 49 in ShrinkInitiatedInformation and 50 in
	// CollectingNotRequiredLoadModulesInformation, the other shrink progress headers.
	myProgressHeader = 51;
	myProgressSlogan = "Removing not required load module files";
 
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
