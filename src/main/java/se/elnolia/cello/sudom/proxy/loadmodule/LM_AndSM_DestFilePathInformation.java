/*
 * Collects, for one product number and revision and its load module proxy, the destination file
 * paths of load modules and of start modes, plus a start-mode extension. Callers fill it through
 * the add and set methods and read it back through the getters. The path getters hand out the same
 * lists that the add methods append to, so the object acts as a shared, mutable accumulator.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

public class LM_AndSM_DestFilePathInformation
{
    private ProductNumberAndRevision myProductNumberAndRevision = null;
    private LoadModuleProxyInterface    myLoadModuleProxyInterface = null;

    //Destination paths of the load modules
    private Collection myLM_DestFilePaths = new LinkedList();

    //Destination paths of the start modes
    private Collection mySM_DestFilePaths = new LinkedList();

    /**
     * Starts as the empty string rather than null, so toString and any caller reading it before
     * setSM_Extension get a non-null value.
     */
    private String mySM_Extension = "";

    public LM_AndSM_DestFilePathInformation(ProductNumberAndRevision aProductNumberAndRevision,
                                            LoadModuleProxyInterface     aLoadModuleProxyInterface)
    {
        myProductNumberAndRevision = aProductNumberAndRevision;
        myLoadModuleProxyInterface = aLoadModuleProxyInterface;
    }

    /**
     * Appends in call order with no duplicate or null check, so a path added twice appears twice.
     */
    public void addLM_DestFilePath(String aDestFilePath)
    {
        myLM_DestFilePaths.add(aDestFilePath);
    }

    public void addSM_DestFilePath(String aDestFilePath)
    {
        mySM_DestFilePaths.add(aDestFilePath);
    }

    public void setSM_Extension(String aSM_Extension)
    {
        mySM_Extension = aSM_Extension;
    }

    public ProductNumberAndRevision getProductNumberAndRevision()
    {
        return(myProductNumberAndRevision);
    }

    public LoadModuleProxyInterface getLoadModuleProxyInterface()
    {
        return(myLoadModuleProxyInterface);
    }

    /**
     * Returns the internal list itself, so later adds through this object show up in it, and
     * changes a caller makes through it change this object.
     */
    public Collection getLM_DestFilePaths()
    {
        return(myLM_DestFilePaths);    
    }

    public Collection getSM_DestFilePaths()
    {
        return(mySM_DestFilePaths);    
    }

    public String getSM_Extension()
    {
        return(mySM_Extension);
    }


    public String toString()
    {
        return(""+
        "\n\tmyProductNumberAndRevision: " + myProductNumberAndRevision +
        "\n\tmyLoadModuleProxyInterface: " + myLoadModuleProxyInterface +
        "\n\tmyLM_DestFilePaths: "         + myLM_DestFilePaths +
        "\n\tmySM_DestFilePaths: "         + mySM_DestFilePaths +
        "\n\tmySM_Extension: "             + mySM_Extension
        );
    }
}
