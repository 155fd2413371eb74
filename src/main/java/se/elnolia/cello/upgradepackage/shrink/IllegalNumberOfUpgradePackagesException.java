/*
 * Shrink failure raised when the node does not hold exactly one upgrade package. It carries the
 * collection of package MOs that were found, so the caller can report them, and its toString
 * appends that collection to the superclass text.
 */
package se.elnolia.cello.upgradepackage.shrink;

import java.util.Collection;

public class IllegalNumberOfUpgradePackagesException 
    extends ShrinkException {

    /**
     * Has no access modifier, so code in the same package can read it without the getter; the
     * collection is stored by reference, not copied.
     */
    Collection myExistingUP_MOs;

    /******************************************************************
     *       
     * Constructor
     *       
     ******************************************************************/ 
    public IllegalNumberOfUpgradePackagesException(Collection existingUP_MOs){

	super("It's only allowed to execute HSI shrink when one Upgrade Package exists");
	myExistingUP_MOs = existingUP_MOs;


    } // end of constructor



    /******************************************************************
     *                                                                       
     * getExistingUP_MOs     
     *                                                                       
     ******************************************************************/
    public Collection getExistingUP_MOs(){

	return myExistingUP_MOs;

    } // end of getExistingUP_MOs




    /******************************************************************
     *                                                                       
     * toString     
     *                                                                       
     ******************************************************************/
    public String toString(){

	// Starts from the superclass text, which carries the fixed message, then appends the
	// collection on a new indented line.
	return new StringBuffer(super.toString())
	    .append("\n\tExisting UP MOs: ").append(myExistingUP_MOs)
	    .toString();


    } // end of toString()


}
