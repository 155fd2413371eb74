package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * A container that can have multiple basedOnUpgradePackages.  
 * 
 */
public class BasedOnUpgradePackagesContainer {

    /** All member declaration */
    private Struct[] myBasedOnUpgradePackages = new Struct[] {};

    /**
     * This starts with an empty array, not null, so the getters work without a null check.
     * getNewBasedOnUpgradePackage returns null and getExistingBasedOnUpgradePackages returns an
     * empty array.
     */
    public BasedOnUpgradePackagesContainer() {
    }
    
    /**
     * Constructor for a BasedOnUpgradePackages object 
     * @param anExistingBasedOnUpgradePackages The existing basedOnUpgradePackages 
     * @param aNewBasedOnUpgradePackages a basedOnUpgradePackage to be added
     */
    public BasedOnUpgradePackagesContainer(Struct[] anExistingBasedOnUpgradePackages, Struct aNewBasedOnUpgradePackages) {
        if(Trace.valid(getClass(), 20)) 
            Trace.debug(getClass(), 20, "BasedOnUpgradePackagesContainer(Struct[] anExistingBasedOnUpgradePackages, Struct aNewBasedOnUpgradePackages)", 
                        new StringBuffer().append("anExistingBasedOnUpgradePackages: ").append(SuLib.toString(anExistingBasedOnUpgradePackages)). 
                        append("\n\taNewBasedOnUpgradePackages: ").append(SuLib.toString(aNewBasedOnUpgradePackages)).toString());
        
        // Increase the size of the basedOnUpgradePackages array with 1 
        myBasedOnUpgradePackages = new Struct[anExistingBasedOnUpgradePackages.length+1];
        // The existing entries are copied into a new array one slot larger and the new package is
        // put in the last slot. This last-slot position is what getNewBasedOnUpgradePackage and
        // getExistingBasedOnUpgradePackages rely on. For example, 2 existing entries give an array
        // of 3 with the new one at index 2. A null existing array throws a NullPointerException.
        System.arraycopy(anExistingBasedOnUpgradePackages, 0, myBasedOnUpgradePackages, 0, anExistingBasedOnUpgradePackages.length);
        myBasedOnUpgradePackages[anExistingBasedOnUpgradePackages.length] = aNewBasedOnUpgradePackages;
    }

    /**
     * Constructor for a BasedOnUpgradePackages object 
     * @param anBasedOnUpgradePackages The basedOnUpgradePackages
     */
    public BasedOnUpgradePackagesContainer(Struct[] anBasedOnUpgradePackages) {
        if(Trace.valid(getClass(), 20)) 
            Trace.debug(getClass(), 20, "BasedOnUpgradePackagesContainer(Struct[] anBasedOnUpgradePackages)", 
                        new StringBuffer().append("anBasedOnUpgradePackages: ").append(SuLib.toString(anBasedOnUpgradePackages)).toString());
        
        // The array is stored as given, not copied. Its last element is then treated as the "new"
        // package by the getters.
        myBasedOnUpgradePackages = anBasedOnUpgradePackages;
    }
    
    public Struct[] getBasedOnUpgradePackages() {
        if(Trace.valid(getClass(), 20)) 
            Trace.debug(getClass(), 20, "getBasedOnUpgradePackages()");
        // This returns the internal array itself, so writing into it changes this container.
        return myBasedOnUpgradePackages;
    }
    
    public Struct[] getExistingBasedOnUpgradePackages() {
        if(Trace.valid(getClass(), 20)) 
            Trace.debug(getClass(), 20, "getExistingBasedOnUpgradePackages()");
        // Return No of array entries -1 => the last is excluded
        if(myBasedOnUpgradePackages.length>1) {
            // Every entry except the last is copied into a new array. For example, 3 entries give
            // the first 2. With 0 or 1 entries the result is an empty array.
            Struct[] tmpBasedOnUpgradePackages = new Struct[myBasedOnUpgradePackages.length-1];
            System.arraycopy(myBasedOnUpgradePackages, 0, tmpBasedOnUpgradePackages, 0, myBasedOnUpgradePackages.length-1);
            return tmpBasedOnUpgradePackages;
        } else {
            return new Struct[] {};
        }
    }
    
    public Struct getNewBasedOnUpgradePackage() {
        if(Trace.valid(getClass(), 20)) 
            Trace.debug(getClass(), 20, "getNewBasedOnUpgradePackages()");
        // Return the last one of the basedOnUpgradePackages
        if(myBasedOnUpgradePackages.length>0) {
            // This returns the last entry, which is the one appended by the two-argument
            // constructor.
            return myBasedOnUpgradePackages[myBasedOnUpgradePackages.length-1];
        } else {
            return null;
        }
    }
    
    /**
     * Textual representation of the container 
     * @return Textual representation of the container 
     */
    public String toString() {

       return new StringBuffer().
                       append("\n\tmyBasedOnUpgradePackages: ").append(SuLib.toString(myBasedOnUpgradePackages)).toString();
    }
    
}
