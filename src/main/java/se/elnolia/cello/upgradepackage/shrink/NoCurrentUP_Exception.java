/*
 * Shrink failure raised when no current (active) upgrade package exists; it carries only a fixed
 * message and no data.
 */
package se.elnolia.cello.upgradepackage.shrink;

public class NoCurrentUP_Exception 
    extends ShrinkException {


    /******************************************************************
     *       
     * Constructor
     *       
     ******************************************************************/ 
    public NoCurrentUP_Exception(){

	super("HSI shrink not allowed if no current (active) UP exists");

    } // end of constructor



} // end of class
