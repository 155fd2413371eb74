/*
 * Holds what was read about one upgrade package on disk: product data, based-on list, control
 * file, type strings and two flags, all set only by a constructor. The shadow creator reads the
 * product number and revision for matching, the based-ons for updating Delta packages, and the
 * obsolete flag to drop an entry before creation.
 */
package se.elnolia.cello.upgradepackage.create;

import java.io.File;

import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public class UpgradePackageShadowData{
	
	private ProductDataContainer myProductDataContainer = null;
	private File myUpgradeControlFile = null;
	private BasedOnContainer[] myBasedOns = null;
	private String myTypeOfUP = null;
	private RequestedTypeOfUP myRequestedTypeOfUP = null;
	private boolean myIsNSI_ElementsPresent = false;
	private boolean myIsObsoleteLmUp = false;
	
	/**
	 * This six-argument form leaves the obsolete flag false, so such entries are never dropped by
	 * the obsolete pruning.
	 */
	public UpgradePackageShadowData( ProductDataContainer aProductDataContainer, BasedOnContainer[] theBasedOns, File anUpgradeControlFile, String theTypeOfUp, RequestedTypeOfUP aRequestedTypeOfUP, boolean isNSI_ElementsPresent){
		myProductDataContainer = aProductDataContainer;
		myUpgradeControlFile = anUpgradeControlFile;
		myBasedOns = theBasedOns;
		myTypeOfUP = theTypeOfUp;
		myRequestedTypeOfUP = aRequestedTypeOfUP;
		myIsNSI_ElementsPresent = isNSI_ElementsPresent;
	}
	
	public UpgradePackageShadowData( ProductDataContainer aProductDataContainer, BasedOnContainer[] theBasedOns, File anUpgradeControlFile, String theTypeOfUp, RequestedTypeOfUP aRequestedTypeOfUP, boolean isNSI_ElementsPresent, boolean isObsoleteLmUP){
		myProductDataContainer = aProductDataContainer;
		myUpgradeControlFile = anUpgradeControlFile;
		myBasedOns = theBasedOns;
		myTypeOfUP = theTypeOfUp;
		myRequestedTypeOfUP = aRequestedTypeOfUP;
		myIsNSI_ElementsPresent = isNSI_ElementsPresent;
		myIsObsoleteLmUp = isObsoleteLmUP;
	}
	
	public ProductDataContainer getProductData(){
		return myProductDataContainer;
	}
	
	public File getUpgradeControlFile(){
		return myUpgradeControlFile;
	}
	
	/**
	 * The stored array itself is returned, so changes a caller makes to its elements are seen by
	 * this object and by later callers.
	 */
	public BasedOnContainer[] getBasedOns(){
		return myBasedOns;
	}
	
	public boolean isNSI_ElementsPresent(){
		return myIsNSI_ElementsPresent;
	}
	
	public String getTypeOfUP(){
		return myTypeOfUP;
	}
	
	public RequestedTypeOfUP getRequestedTypeOfUP(){
		return myRequestedTypeOfUP;
	}
	
	public boolean isObsoleteLmUP(){
		return myIsObsoleteLmUp;
	}
	
	/**
	 * Each absent part prints as "null"; based-ons are joined with each one preceded by a space,
	 * and a null element in the array throws here.
	 */
	public String toString(){
		String theUpgradePackageAsString = "null";
		String theBasedOnsAsString = "null";
		String theUpgradeControlFilePathAsString = "null";
		
		if ( myProductDataContainer != null ){
			theUpgradePackageAsString = myProductDataContainer.toString();
		}
		
		if ( myBasedOns != null ){
			theBasedOnsAsString = "";
			for( int i = 0; i < myBasedOns.length; i++ ){
				theBasedOnsAsString = theBasedOnsAsString + " "+(myBasedOns[i].toString());
			}
		}
		if ( myUpgradeControlFile != null ){
			theUpgradeControlFilePathAsString = myUpgradeControlFile.getPath();
		}
		// The result starts with a newline and puts each field on its own tab-indented line,
		// matching how the creator's trace messages embed it.
		return "\n\tupgradePackageContiner: " + theUpgradePackageAsString + "\n\tBasedOns: " + theBasedOnsAsString + "\n\tupgradeControlFile: " + theUpgradeControlFilePathAsString + "\n\tmyTypeOfUP: " + myTypeOfUP +"\n\tmyRequestedTypeOfUP: " + myRequestedTypeOfUP + "\n\tmyIsNSI_ElementsPresent: "+ myIsNSI_ElementsPresent + "\n\tmyIsObsoleteLmUp: "+myIsObsoleteLmUp;
	}
}
