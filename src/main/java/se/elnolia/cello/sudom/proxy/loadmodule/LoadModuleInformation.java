/*
 * Holds the product number and revision of a load module with its destination paths and, when
 * start modes exist, the references to their load module paths and their extension. Three
 * constructors cover three cases: no paths, paths only, and paths with start-mode data. The
 * getters return the stored collections themselves rather than copies.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Vector;

public class LoadModuleInformation
{
    private String myProductNumber = null;
    private String myProductRevision = null;

    protected Collection myDestinationPaths = new Vector();
    /**
     * Is true only when the five-argument constructor ran or a subclass sets it. It is not derived
     * from whether the reference collection holds anything, so it can be true with an empty
     * collection.
     */
    protected boolean myIsContainingsInstallSM = false;
    protected Collection myDestinationPathsRefs = new Vector();
    private String mySM_Extension = "";

    public LoadModuleInformation(String aProductNumber, String aProductRevision)
    {
        this.myProductNumber  = aProductNumber;
        this.myProductRevision = aProductRevision;
    }

    public LoadModuleInformation(String aProductNumber, String aProductRevision, Collection aDestinationPaths)
    {
        this.myProductNumber      = aProductNumber;
        this.myProductRevision    = aProductRevision;
        // Replaces the default empty Vector with the caller's collection by reference, so the
        // caller and this object share it; a null argument is stored as is.
        this.myDestinationPaths  = aDestinationPaths;
    }

    public LoadModuleInformation(String aProductNumber, String aProductRevision, Collection aDestinationPaths,  Collection theDestinationPathsRefs, String aSM_Extension)
    {
        this.myProductNumber      = aProductNumber;
        this.myProductRevision    = aProductRevision;
        this.myDestinationPaths  = aDestinationPaths;
        myIsContainingsInstallSM = true;
        this.myDestinationPathsRefs = theDestinationPathsRefs;
        mySM_Extension = aSM_Extension;
    }

    public String getProductNumber()
    {
        return myProductNumber;
    }

    public String getProductRevision()
    {
        return myProductRevision;
    }

    public Collection getDestinationPaths()
    {
        return myDestinationPaths;
    }

    public boolean getIsContainingsInstallSM()
    {
        return myIsContainingsInstallSM;
    }

    public Collection getDestinationPathsRefs()
    {
        return myDestinationPathsRefs;
    }

    public String getSM_Extension()
    {
        return mySM_Extension;
    }

    public String toString()
    {
        String details = "" +
        "\n\tmyProductNumber: "         + myProductNumber +
        "\n\tmyProductRevision: "       + myProductRevision +
        "\n\tmyDestinationPaths: "     + myDestinationPaths +
        "\n\tmyIsContainingsInstallSM: "  + myIsContainingsInstallSM +
        "\n\tmyDestinationPathsRefs: " + myDestinationPathsRefs +
        "\n\tmySM_Extension: " + mySM_Extension;
        return(details);
    }
}
