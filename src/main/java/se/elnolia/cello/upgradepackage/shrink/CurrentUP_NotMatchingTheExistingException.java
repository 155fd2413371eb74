/*
 * Shrink failure raised when the only existing upgrade package is not the current (active) one. It
 * keeps both package MOs so that the caller can report which package is current and which one
 * exists. The message is fixed, and toString lists only the two packages.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

public class CurrentUP_NotMatchingTheExistingException 
    extends ShrinkException {

    private UpgradePackageMoExtended myCurrentUP;
    private UpgradePackageMoExtended myOneAndOnlyUP;

    /******************************************************************
     *       
     * Constructor
     *       
     ******************************************************************/ 
    public CurrentUP_NotMatchingTheExistingException(UpgradePackageMoExtended theCurrentUP, UpgradePackageMoExtended theOneAndOnlyUP){

	// The message is the same for every instance; the packages involved are available only through
	// the getters and toString.
	super("The only existing UP must be the current (active) UP to be able to execute a HSI shrink");

	// Neither reference is checked, so either getter may return null if the caller passed null.
	myCurrentUP = theCurrentUP;
	myOneAndOnlyUP = theOneAndOnlyUP;

    } // end of constructor


   

    /******************************************************************
     * 		                                                      
     * getCurrentUP   
     *                                                                       
     ******************************************************************/ 
    public UpgradePackageMoExtended getCurrentUP() {
    
	return myCurrentUP;
	
    } // end of getCurrentUP





    /******************************************************************
     * 		                                                      
     * getOneAndOnlyUP   
     *                                                                       
     ******************************************************************/ 
    public UpgradePackageMoExtended getOneAndOnlyUP() {
    
	return myOneAndOnlyUP;
	
    } // end of getOneAndOnlyUP




    /******************************************************************
     *                                                                       
     * toString     
     *                                                                       
     ******************************************************************/
    public String toString(){

	// This text does not start from super.toString(), so neither the class name nor the fixed
	// message appears in it, only the two packages; IllegalNumberOfUpgradePackagesException, by
	// contrast, begins with the superclass text.
	return new StringBuffer()
	    .append("\n\tCurrent UP: ").append(myCurrentUP)
	    .append("\n\tOne And Only UP: ").append(myOneAndOnlyUP)
	    .toString();
    
    } // end of toString      

}
