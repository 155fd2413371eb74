/*
 * Extends the load module record with a product name, one directory destination path and a set of
 * empty-directory paths. Callers build the path and reference collections incrementally instead of
 * passing them to a constructor. getAllDestFilePaths then flattens every kind of path into one
 * prefixed list.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class LoadModuleInformationExtended extends LoadModuleInformation
{
    private String myDirectoryDestFilePath = null;
    /**
     * A HashSet, so adding the same empty-directory path twice keeps one copy, and iteration order
     * is not insertion order.
     */
    private Collection myEmptyDirDestFilePaths = new HashSet(); //Contains only String objects.

    private String myProductName = null;

    public LoadModuleInformationExtended(String aProductNumber, String aProductRevision, String aProductName)
    {
        // The two-argument super constructor leaves the path and reference collections as empty
        // Vectors, which the add methods below fill.
        super(aProductNumber, aProductRevision);
        myProductName = aProductName;
    }

    public String getProductName()
    {
        return(myProductName); 
    }

    public void addDestinationPath(String aDestFilePath, boolean isDirectoryFlag)
    {
        // A directory path goes to the single field and the last call wins; it never enters
        // myDestinationPaths. File paths are appended to the inherited Vector, duplicates
        // included.
        if (isDirectoryFlag)
        {
            myDirectoryDestFilePath = aDestFilePath; //Only one directory dest path is kept
        }
        else
        {
            myDestinationPaths.add(aDestFilePath);
        }
    }

    public void addDestinationPathsRef(String aDestFilePathRef)
    {
        myDestinationPathsRefs.add(aDestFilePathRef);
        // Adding any reference marks the record as having start modes, the same state the parent's
        // five-argument constructor sets.
        myIsContainingsInstallSM = true;
    }

    public String getDirectoryDestFilePath()
    {
        return(myDirectoryDestFilePath);
    }

    public Collection getDestFilePaths()
    {
        return(myDestinationPaths);
    }

    public Collection getDestFilePathsRefs()
    {
        return(myDestinationPathsRefs);
    }

    public void addEmptyDirDestFilePath(String anEmptyDirDestFilePath)
    {
        myEmptyDirDestFilePaths.add(anEmptyDirDestFilePath);
    }

    public Collection getEmptyDirDestFilePaths()
    {
        return(myEmptyDirDestFilePaths);
    }

    /**
     * The result lists the directory path first, then the empty-directory paths, then the file
     * paths, then the start-mode references with the fixed suffix ".sm". With prefix "/c/",
     * directory "lm", file "lm/a" and reference "lm/b", the result is "/c/lm", "/c/lm/a",
     * "/c/lm/b.sm". A null prefix is concatenated as the text "null".
     */
    public Collection getAllDestFilePaths(String prefix)
    {
        Collection allPaths = new Vector(1);

        //Handle myDirectoryDestFilePath
        if (myDirectoryDestFilePath != null)
        {
            allPaths.add(prefix + myDirectoryDestFilePath);
        }

        //Handle myEmptyDirDestFilePaths
        if (!(myEmptyDirDestFilePaths.isEmpty()))
        {
            Iterator itr = myEmptyDirDestFilePaths.iterator();
            while (itr.hasNext())
            {
                allPaths.add(prefix + (String)itr.next());
            }
        }

        //Handle myDestinationPaths
        if (!(myDestinationPaths.isEmpty()))
        {
            Iterator itr = myDestinationPaths.iterator();
            while (itr.hasNext())
            {
                allPaths.add(prefix + (String)itr.next());
            }
        }

        //Handle myDestinationPathsRefs
        if (!(myDestinationPathsRefs.isEmpty()))
        {
            Iterator itr = myDestinationPathsRefs.iterator();
            while (itr.hasNext())
            {
                allPaths.add(prefix + (String)itr.next() + ".sm" );
            }
        }

        return(allPaths);
    }


    public String toString()
    {
        String details = "" + super.toString() +
        "\n\tmyDirectoryDestFilePath: " + myDirectoryDestFilePath + 
        "\n\tmyEmptyDirDestFilePaths: " + myEmptyDirDestFilePaths +            
        "\n\tmyProductName: "           + myProductName;
        return(details);
    }

}
