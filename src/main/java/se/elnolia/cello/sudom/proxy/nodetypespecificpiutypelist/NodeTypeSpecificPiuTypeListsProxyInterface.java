package se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Access to the master UCF node type specific PiU type lists, including merging of delta lists
 * into them and PiU type replacement across all of them.
 */
public interface NodeTypeSpecificPiuTypeListsProxyInterface
{

	/**
	 * Returns a NodeTypeSpecificPiuTypeListInterface with the specified name or a null object if can not be found.
     * @param aName the name of the NodeTypeSpecificPiuTypeListInterface.
	 */
	public NodeTypeSpecificPiuTypeListInterface getNodeTypeSpecificPiuTypeList( String aName );

	/**
	 * Returns a the existing NodeTypeSpecificPiuTypeLists.
	 */
	public Collection getNodeTypeSpecificPiuTypeLists();

	/**
	 * Returns all Product Numbers and Revisions of the PiuTypes in the specified NodeTypeSpecificPiuTypeList.
	 * @param aNodeTypeSpecificPiuTypeListInterface the NodeTypeSpecificPiuTypeList to get PiuTypes from.
	 * @return ProductNumbersAndRevisions object.
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface);

	/**
	 * Returns all Product Numbers and Revisions of the PiuTypes in the Master UCF.
	 * @return Collection with ProductNumberAndRevisionInterface elements.
	 */
	public Collection getProductNumberAndRevisionsForPiuTypes();

	/**
	 * Returns all Product Numbers and Revisions of the PiuTypes in the Master UCF.
	 * @return ProductNumbersAndRevisions object.
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes();

	/**
	 * Adds a NodeTypeSpecificPiuTypeListInterface to the existing list of the same name in the master UCF.
     * If no list can be found among the master UCF lists the aDeltaNodeTypeSpecificPiuTypeListInterface is ignored.
	 * @param aDeltaNodeTypeSpecificPiuTypeListInterface
	 */
	public void addNodeTypeSpecificPiuTypeListToExistingNodeTypeSpecificPiuTyeList(NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface);

	/**
	 * Adds a NodeTypeSpecificPiuTypeListInterface to the existing master UCF list.
	 * @param aNodeTypeSpecificPiuTypeListInterface
	 */
	public void addNodeTypeSpecificPiuTypeList(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface);

	/**
	 * 
	 * @return true if there is a NodeTypeSpecificPiuTypeList in the NodeTypeSpecificPiuTypeListsProxy, otherwise false.
	 */
	public boolean existsNodeTypeSpecificPiuTypeList();

	/**
	 * Removes a NodeTypeSpecificPiuTypeListInterface from the existing list.
     * @param aNodeTypeSpecificPiuTypeListInterface
	 */
	public void removeNodeTypeSpecificPiuTypeList(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeListInterface);

	/**
	 * Replaces any PiuTypeRefs which can be found in the Collection.
	 * 
	 * @param aPiuTypeReplacements
	 *                       (Collection with PiuTypeReplacementContainer objects
	 */
	public void replacePiuTypeRefs(Collection aPiuTypeReplacements);

	/**
	 * Returns a Collection with NodeTypeSpecificPiuTypeListContainer objects
	 * which represent the NodeTypeSpecificPiuTypes in the master UCF.
     * @return a Collection with NodeTypeSpecificPiuTypeListContainer objects
	 */
	public Collection getNodeTypeSpecificPiuTypeListContainers();

}
