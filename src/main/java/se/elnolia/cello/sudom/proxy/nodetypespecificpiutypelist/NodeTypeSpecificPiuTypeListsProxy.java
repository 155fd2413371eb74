/*
 * Keeps a Vector of node-type-specific PiuType lists and reads or edits them as a group. A delta
 * list is merged into the stored list with the same name, adding only refs that list lacks.
 * Replacements swap old product number and revision refs for new ones in every stored list, then
 * write each list back through setPiuTypes. Readers get the stored Vector itself, one list by
 * name, per-list or combined ProductNumbersAndRevisions containers, or name-plus-refs containers
 * built fresh on each call. Most trace messages are built only after UpgradeTrace.valid accepts
 * this class and level.
 */
package se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeList;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeReplacementContainer;

public class NodeTypeSpecificPiuTypeListsProxy implements NodeTypeSpecificPiuTypeListsProxyInterface
{
    /**
     * Holds the stored lists in insertion order, and lookups, merges and replacements all iterate
     * it. Several readers cast each element to NodeTypeSpecificPiuTypeList, so elements must be of
     * that class. It starts empty and is replaced by the constructor's Vector when that argument
     * is non-null.
     */
    private Vector myNodeTypeSpecificPiuTypeLists = new Vector( 0 );


	/**
	 * Adds a NodeTypeSpecificPiuTypeListInterface to the existing list of the same name.
     * The found list is updated.
     * If no list can be found among the master UCF lists the Delta list is ignored.
     * Any duplicates of refs in the existing list to ref:s in the Delta list
     * are ignored (assumed to be the same), a debug trace is written if this happens.
     * 
	 * @param aDeltaNodeTypeSpecificPiuTypeListInterface
	 */
	public void addNodeTypeSpecificPiuTypeListToExistingNodeTypeSpecificPiuTyeList( NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface )
    {
        // The guard keeps the StringBuffer message from being built unless UpgradeTrace.valid
        // accepts this class at that level; the same pattern repeats in the methods below.
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace
                    .debug(getClass(), 25,
                            "addNodeTypeSpecificPiuTypeListToExistingNodeTypeSpecificPiuTyeList(NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
                            new StringBuffer().append( "aDeltaNodeTypeSpecificPiuTypeListInterface: " ).append( aDeltaNodeTypeSpecificPiuTypeListInterface ).toString());
        // Matching is by exact name through getNodeTypeSpecificPiuTypeList, so the first stored
        // list with that name receives the delta, and null means no list has that name.
        NodeTypeSpecificPiuTypeListInterface theNodeTypeSpecificPiuTypeList = getNodeTypeSpecificPiuTypeList( aDeltaNodeTypeSpecificPiuTypeListInterface
                .getName() );

        if (theNodeTypeSpecificPiuTypeList != null)
        {
            Collection theExistingProdNoRevForPiuTypeRefs = theNodeTypeSpecificPiuTypeList
                    .getProductNumberAndRevisionInterfacesForPiuTypes();
            // The existing refs are copied into a fresh Vector once, before the loop. Each delta
            // ref is therefore checked only against refs the list held before this call, and
            // adding to the list does not change the snapshot being checked.
            ProductNumbersAndRevisions theExistingProdNoRevForPiuTypeRefs2 = new ProductNumbersAndRevisions(
                    new Vector( theExistingProdNoRevForPiuTypeRefs ) );

            ProductNumberAndRevisionInterface theDeltaProductNumberAndRevisionPiuType = null;

            Iterator theIterator = aDeltaNodeTypeSpecificPiuTypeListInterface.getProductNumberAndRevisionInterfacesForPiuTypes()
                    .iterator();

            while (theIterator.hasNext())
            {
                theDeltaProductNumberAndRevisionPiuType = (ProductNumberAndRevisionInterface) theIterator.next();

                // Example: existing refs A and B, delta refs B and C. B is found and only traced,
                // C is added, and the list ends with A, B and C.
                if (!theExistingProdNoRevForPiuTypeRefs2.contains( theDeltaProductNumberAndRevisionPiuType ))
                {
                    // Delta refs go in one at a time through the list's own addPiuType, in the
                    // delta's iteration order.
                    theNodeTypeSpecificPiuTypeList.addPiuType( theDeltaProductNumberAndRevisionPiuType );
                } else if (UpgradeTrace.valid(getClass(), 25))
                    UpgradeTrace
                            .debug(getClass(), 25,
                                    "addNodeTypeSpecificPiuTypeListToExistingNodeTypeSpecificPiuTyeList(NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
                                    new StringBuffer()
                                                    .append( "The Delta PiuTypeRef in a NodeTypeSpecificPiuTypeList already exists in the specified list in the master UCF." )
                                                    .append( "theDeltaProductNumberAndRevisionPiuType: " )
                                                    .append( theDeltaProductNumberAndRevisionPiuType )
                                                    .append( "\n\taDeltaNodeTypeSpecificPiuTypeListInterface: " )
                                                    .append( aDeltaNodeTypeSpecificPiuTypeListInterface ).toString());

            }
        } else
        {
            // log1 is called without a valid guard, so an unmatched delta list is passed to the
            // log before being dropped, and no stored list changes.
            UpgradeTrace
                    .log1(
                            getClass(),
                            "addNodeTypeSpecificPiuTypeListToExistingNodeTypeSpecificPiuTyeList(NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
                            new StringBuffer()
                                    .append( "The Delta NodeTypeSpecificPiuTypeList name do not exist among the lists in the master UCF (ignored)." )
                                    .append( "\n\taDeltaNodeTypeSpecificPiuTypeListInterface: " )
                                    .append( aDeltaNodeTypeSpecificPiuTypeListInterface ).toString() );
        }
    }

	/**
	 * Stores the given Vector itself rather than a copy, so changes made here are seen by the
	 * caller and the reverse. A null argument leaves the empty default in place.
	 */
	public NodeTypeSpecificPiuTypeListsProxy( Vector myNodeTypeSpecificPiuTypeLists )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "NodeTypeSpecificPiuTypeListProxy(Collection aNodeTypeSpecificPiuTypeLists, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
                    new StringBuffer().append( "aNodeTypeSpecificPiuTypeLists: " ).append( myNodeTypeSpecificPiuTypeLists ).toString());
        if (myNodeTypeSpecificPiuTypeLists != null)
        {
            this.myNodeTypeSpecificPiuTypeLists = myNodeTypeSpecificPiuTypeLists;
        }
    }

	/**
	 * Adds a NodeTypeSpecificPiuTypeListInterface to the existing list.
	 * @param aNodeTypeSpecificPiuTypeListInterface
	 */
	public void addNodeTypeSpecificPiuTypeList( NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace
                    .debug(getClass(), 25,
                            "addNodeTypeSpecificPiuTypeList(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface)",
                            new StringBuffer().append( "aNodeTypeSpecificPiuTypeListInterface: " ).append( aNodeTypeSpecificPiuTypeListInterface ).toString());
        // Appends without checking names or duplicates, so two lists may share a name, and lookups
        // by name then find only the earlier one.
        myNodeTypeSpecificPiuTypeLists.add( aNodeTypeSpecificPiuTypeListInterface );
    }

	/**
	 * Removes a NodeTypeSpecificPiuTypeListInterface from the existing list.
	 * @param aNodeTypeSpecificPiuTypeListInterface
	 */
	public void removeNodeTypeSpecificPiuTypeList( NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace
                    .debug(getClass(), 25,
                            "removeNodeTypeSpecificPiuTypeList(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface)",
                            new StringBuffer().append( "aNodeTypeSpecificPiuTypeListInterface: " ).append( aNodeTypeSpecificPiuTypeListInterface ).toString());
        // Vector.remove(Object) drops only the first element equal to the argument and does
        // nothing if there is none.
        myNodeTypeSpecificPiuTypeLists.remove( aNodeTypeSpecificPiuTypeListInterface );
    }

	/**
	 * Returns a NodeTypeSpecificPiuTypeListInterface.
	 * 
	 * @param aName
	 * 
	 * @return a NodeTypeSpecificPiuTypeListInterface. Null object if the requested object can not be found.
	 */
	public NodeTypeSpecificPiuTypeListInterface getNodeTypeSpecificPiuTypeList( String aName )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "getNodeTypeSpecificPiuTypeList(String aName)",
                    new StringBuffer().append( "aName: " ).append( aName ).toString());
        NodeTypeSpecificPiuTypeList theNodeTypeSpecificPiuTypeList = null;

        // Linear search in insertion order; an empty store returns null at once.
        Iterator theIterator = myNodeTypeSpecificPiuTypeLists.iterator();

        while (theIterator.hasNext())
        {
            theNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeList) theIterator.next();

            // A null aName matches no list, since equals(null) is false, and each element is cast
            // to the concrete class before its name is read.
            if (theNodeTypeSpecificPiuTypeList.getName().equals( aName ))
            {
                break;
            } else
            {
                // Clearing the variable on each mismatch is what makes the method return null when
                // the loop ends without a break.
                theNodeTypeSpecificPiuTypeList = null;
            }

        }

        if (UpgradeTrace.valid(getClass(), 26))
            UpgradeTrace.debug(getClass(), 26,
                    "getNodeTypeSpecificPiuTypeList(String aName)",
                    new StringBuffer().append( "Returning - theNodeTypeSpecificPiuTypeList: " )
                            .append( theNodeTypeSpecificPiuTypeList ).toString());
        return theNodeTypeSpecificPiuTypeList;
    }

	/**
	 * Returns a Collection with NodeTypeSpecificPiuTypeListInterface objects.
     * @return a Collection with NodeTypeSpecificPiuTypeListInterface objects.
	 */
	public Collection getNodeTypeSpecificPiuTypeLists()
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "getNodeTypeSpecificPiuTypeLists");
        // Returns the live Vector, so callers that add or remove through it change this proxy's
        // store directly.
        return myNodeTypeSpecificPiuTypeLists;
    }

	/**
	 * 
	 * @return true if there is a NodeTypeSpecificPiuTypeList in the NodeTypeSpecificPiuTypeListsProxy, otherwise false.
	 */
	public boolean existsNodeTypeSpecificPiuTypeList()
    {
        // Reports only whether the store is non-empty; it does not check whether any list holds
        // refs.
        if (myNodeTypeSpecificPiuTypeLists.isEmpty())
        {
            return false;
        } else
        {
            return true;
        }
    }

	/**
	 * Replaces any PiuTypeRefs which can be found in the Collection.
	 * 
	 * @param aPiuTypeReplacements
	 *                       (Collection with PiuTypeReplacementContainer objects
	 */
	public void replacePiuTypeRefs( Collection aPiuTypeReplacements )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "replacePiuTypeRefs(Collection aDeltaPiuTypeReplacements)",
                    new StringBuffer().append( "aDeltaPiuTypeReplacements: " ).append( aPiuTypeReplacements ).toString());
        // Containers are applied one by one in the collection's iteration order, each through
        // handlePiuTypeReplacement against all stored lists.
        Iterator theIterator = aPiuTypeReplacements.iterator();

        PiuTypeReplacementContainer thePiuTypeReplacementContainer = null;

        while (theIterator.hasNext())
        {
            thePiuTypeReplacementContainer = (PiuTypeReplacementContainer) theIterator
                    .next();
            handlePiuTypeReplacement( thePiuTypeReplacementContainer );
        }
    }

	/**
	 * If any PiuTypeRefs which can be found in the PiuTypeReplacementContainer in the
     * defined list are replaced with new PiuTypes.
	 * 
	 * @param aPiuTypeReplacementContainer a PiuTypeReplacementContainer object.
	 */
	public void handlePiuTypeReplacement( PiuTypeReplacementContainer aPiuTypeReplacementContainer )
    {
        String theMethodName = "handlePiuTypeReplacement(PiuTypeReplacementContainer aPiuTypeReplacementContainer)";

        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, theMethodName,
                    new StringBuffer().append( "aPiuTypeReplacementContainer: " )
                            .append( aPiuTypeReplacementContainer ).toString());

        NodeTypeSpecificPiuTypeListInterface theNodeTypeSpecificPiuTypeList = null;
        ProductNumbersAndRevisions theExistingProductNumbersAndRevisionsForPiuTypes = null;
        ProductNumberAndRevision theOldPiuType = null;
        ProductNumberAndRevision theNewPiuType = null;

        // The outer loop runs over old types and the inner loop over every stored list; with no
        // old types, no list is read or written.
        Iterator theIterator = aPiuTypeReplacementContainer.getOldPiuTypes().iterator();

        while (theIterator.hasNext())
        {
            // Old types are cast to ProductNumberAndRevision, so the container must hold that
            // class; the same holds for new types below.
            theOldPiuType = (ProductNumberAndRevision) theIterator.next();

            Iterator theMasterUcfNodeTypeSpecificPiuTypeListsIterator = myNodeTypeSpecificPiuTypeLists
                    .iterator();

            while (theMasterUcfNodeTypeSpecificPiuTypeListsIterator.hasNext())
            {
                theNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeListInterface) theMasterUcfNodeTypeSpecificPiuTypeListsIterator
                        .next();

                // A new de-duplicated container is built from the list each time, so the edits
                // below reach the list only when it is written back.
                theExistingProductNumbersAndRevisionsForPiuTypes = getProductNumbersAndRevisionsForPiuTypes( theNodeTypeSpecificPiuTypeList );

                if (theExistingProductNumbersAndRevisionsForPiuTypes
                        .contains( theOldPiuType ))
                {
                    // Example: list refs A and B, old A, new C and B. A is removed, leaving B; C
                    // is added and B is skipped as already present, so the list becomes B and C.
                    // With no new types, the old one is just removed.
                    theExistingProductNumbersAndRevisionsForPiuTypes
                            .removeElement( theOldPiuType );

                    Iterator theNewPiuTypeIterator = aPiuTypeReplacementContainer
                            .getNewPiuTypes().iterator();

                    while (theNewPiuTypeIterator.hasNext())
                    {
                        theNewPiuType = (ProductNumberAndRevision) theNewPiuTypeIterator
                                .next();

                        // The check keeps a new type from entering one list twice and skips one
                        // the list already held.
                        if (!theExistingProductNumbersAndRevisionsForPiuTypes
                                .contains( theNewPiuType ))
                        {
                            theExistingProductNumbersAndRevisionsForPiuTypes
                                    .addElement( theNewPiuType );
                        }
                    }
                }

                // This write-back runs for every list on every old type, even when the old type
                // was absent, so each list is handed its de-duplicated refs even when nothing was
                // replaced.
                setPiuTypesInNodeList( theNodeTypeSpecificPiuTypeList,
                        theExistingProductNumbersAndRevisionsForPiuTypes );
            }
        }
    }

	/**
	 * Sets the PiuTypes of the specified NodeTypeSpecificPiuTypeList.
	 * 
	 * @param aNodeTypeSpecificPiuTypeListInterface
	 * @param anExistingProductNumbersAndRevisionsForPiuTypes
	 */
	public void setPiuTypesInNodeList( NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions anExistingProductNumbersAndRevisionsForPiuTypes )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace
                    .debug(getClass(), 25,
                            "setPiuTypesInNodeList(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface, ProductNumbersAndRevisions anExistingProductNumbersAndRevisionsForPiuTypes)",
                            new StringBuffer().append( "aNodeTypeSpecificPiuTypeListInterface: " ).append( aNodeTypeSpecificPiuTypeListInterface ).append( "\n\tanExistingProductNumbersAndRevisionsForPiuTypes: " ).append( anExistingProductNumbersAndRevisionsForPiuTypes ).toString());
        // Passes the container straight to the list's setPiuTypes; no check or copy happens here.
        aNodeTypeSpecificPiuTypeListInterface.setPiuTypes( anExistingProductNumbersAndRevisionsForPiuTypes );
    }

	/**
	 * Returns a collection with all Product Numbers and Revisions of the PiuTypeRefs
	 * in the Master UCF that this proxy wrappes.
	 * 
	 * @return Collection with ProductNumberAndRevision object
	 */
	public Collection getProductNumberAndRevisionsForPiuTypes()
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsForPiuTypes");
        // Builds the combined container through the no-argument method below and returns its
        // getElements result.
        return getProductNumbersAndRevisionsForPiuTypes().getElements();
    }

	/**
	 * Returns ProductNumbersAndRevisions with all Product Numbers and Revisions of the PiuTypeRefs
	 * in the Master UCF that this proxy wrappes.
	 * 
	 * @return ProductNumbersAndRevisions object
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes()
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsForPiuTypes");
        if (UpgradeTrace.valid(getClass(), 27))
            UpgradeTrace.debug(getClass(), 27,
                    "getProductNumbersAndRevisionsForPiuTypes",
                    new StringBuffer().append( "myNodeTypeSpecificPiuTypeLists: " ).append( myNodeTypeSpecificPiuTypeLists ).toString());
        // A new container is built on each call, and an empty store gives an empty one.
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

        Iterator theIterator = myNodeTypeSpecificPiuTypeLists.iterator();

        NodeTypeSpecificPiuTypeList theNodeTypeSpecificPiuTypeList = null;

        while (theIterator.hasNext())
        {
            theNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeList) theIterator.next();

            // Each list is de-duplicated on its own before merging, so whether a ref held by two
            // lists appears once or twice depends on addElements.
            theProductNumbersAndRevisions
                    .addElements( getProductNumbersAndRevisionsForPiuTypes( theNodeTypeSpecificPiuTypeList ) );

        }

        return theProductNumbersAndRevisions;
    }

	/**
	 * Returns ProductNumbersAndRevisions with all Product Numbers and Revisions of the PiuTypeRefs
	 * in the specified NodeTypeSpecificPiuTypeList, without duplicates.
     * 
	 * @param aNodeTypeSpecificPiuTypeListInterface
	 * @return ProductNumbersAndRevisions object
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes( NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace
                    .debug(getClass(), 25,
                            "getProductNumbersAndRevisionsForPiuTypes(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface)",
                            new StringBuffer().append( "aNodeTypeSpecificPiuTypeListInterface: " ).append( aNodeTypeSpecificPiuTypeListInterface ).toString());
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
        ProductNumberAndRevisionInterface theProductNumberAndRevisionPiuType = null;

        // The refs come from getProductNumberAndRevisionInterfacesForPiuTypes, the same source the
        // merge and the container reader use.
        Collection theProdNoAndRevForPiuTypeRefs = aNodeTypeSpecificPiuTypeListInterface
                .getProductNumberAndRevisionInterfacesForPiuTypes();

        if (UpgradeTrace.valid(getClass(), 27))
            UpgradeTrace.debug(getClass(), 27,
                    "getProductNumbersAndRevisionsForPiuTypes(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface)",
                    new StringBuffer().append( "theProdNoAndRevForPiuTypeRefs: " ).append( theProdNoAndRevForPiuTypeRefs ).toString());
        Iterator theIterator = theProdNoAndRevForPiuTypeRefs.iterator();

        while (theIterator.hasNext())
        {
            theProductNumberAndRevisionPiuType = (ProductNumberAndRevisionInterface) theIterator
                    .next();

            // Duplicates are judged by the product number and revision pair, and the first
            // occurrence is kept. Example: refs (X,R1), (X,R2), (X,R1) yield (X,R1) and (X,R2).
            if (!theProductNumbersAndRevisions.contains( theProductNumberAndRevisionPiuType
                    .getProductNumber(), theProductNumberAndRevisionPiuType
                    .getRevision() ))
            {
                theProductNumbersAndRevisions
                        .addElement( theProductNumberAndRevisionPiuType );
            }
        }
        if (UpgradeTrace.valid(getClass(), 26))
            UpgradeTrace
                    .debug(getClass(), 26,
                            "getProductNumbersAndRevisionsForPiuTypes(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface)",
                            new StringBuffer().append( "RETURNS - theProductNumbersAndRevisions: " ).append( theProductNumbersAndRevisions ).toString());
        return theProductNumbersAndRevisions;
    }

	/**
	 * Returns a Collection with NodeTypeSpecificPiuTypeListContainer objects
	 * which represent the NodeTypeSpecificPiuTypes in the master UCF.
	 * 
     * @return a Collection with NodeTypeSpecificPiuTypeListContainer objects
	 */
	public Collection getNodeTypeSpecificPiuTypeListContainers()
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "getNodeTypeSpecificPiuTypeListContainers()");
        // Collects one container per stored list, in store order; an empty store yields an empty
        // Vector.
        Collection theNodeTypeSpecificPiuTypeListContainers = new Vector( 1 );

        Iterator theIterator = myNodeTypeSpecificPiuTypeLists.iterator();

        NodeTypeSpecificPiuTypeList theNodeTypeSpecificPiuTypeList = null;

        while (theIterator.hasNext())
        {
            theNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeList) theIterator.next();

            // Refs are copied through getProductNumbersAndRevisionsForPiuTypeRefs, which keeps
            // duplicates, unlike the de-duplicating per-list method above.
            theNodeTypeSpecificPiuTypeListContainers
                    .add( new NodeTypeSpecificPiuTypeListContainer(
                            theNodeTypeSpecificPiuTypeList.getName(),
                            getProductNumbersAndRevisionsForPiuTypeRefs( theNodeTypeSpecificPiuTypeList
                                    .getProductNumberAndRevisionInterfacesForPiuTypes() ) ) );
        }
        if (UpgradeTrace.valid(getClass(), 26))
            UpgradeTrace
                    .debug(getClass(), 26,
                            "getNodeTypeSpecificPiuTypeListContainers()",
                            new StringBuffer().append( "Returning - theNodeTypeSpecificPiuTypeListContainers: " ).append( theNodeTypeSpecificPiuTypeListContainers ).toString());
        return theNodeTypeSpecificPiuTypeListContainers;
    }

	/**
	 * 
	 * @param aPiuTypeRefs
     * @return a ProductNumbersAndRevisions collection.
	 */
	private ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypeRefs( Collection aPiuTypeRefs )
    {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace
                    .debug(getClass(), 25,
                            new StringBuffer()
                                    .append( "getProductNumbersAndRevisionsForPiuTypeRefs( Collection aPiuTypeRefs)" )
                                    .append( "aPiuTypeRefs: " )
                                    .append( aPiuTypeRefs ).toString());
        // Copies every element in iteration order with no duplicate check; each element must be a
        // ProductNumberAndRevisionInterface or the cast fails.
        ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

        ProductNumberAndRevisionInterface theProductNumberAndRevisionInterface = null;

        Iterator theIterator = aPiuTypeRefs.iterator();

        while (theIterator.hasNext())
        {
            theProductNumberAndRevisionInterface = (ProductNumberAndRevisionInterface) theIterator
                    .next();

            theProductNumbersAndRevisions
                    .addElement( theProductNumberAndRevisionInterface );
        }
        return theProductNumbersAndRevisions;
    }

}
