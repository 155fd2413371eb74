/*
 * Flattens the PiuTypeNodeTypeAdditions of a vector of DeltaAdditions into one list, once, at
 * construction, and answers queries over that list. Each query walks the list and wraps each
 * addition's NodeTypeSpecificPiuTypeLists in a NodeTypeSpecificPiuTypeListsProxy. It then merges
 * what that proxy returns into one fresh result, so results are rebuilt on every call. The
 * flattened list is the only state and is read by every query.
 */
package se.elnolia.cello.sudom.proxy.deltaaddition;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.deltaaddition.DeltaAddition;
import se.elnolia.cello.sudom.parser.dom.deltaaddition.PiuTypeNodeTypeAddition;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListsProxy;

/**
 * Proxy for the PIU type Addition 
 *
 */
public class PiuTypeNodeTypeAdditionsProxy implements PiuTypeNodeTypeAdditionsProxyInterface {
	
	/**
	 * Flattened additions from all delta additions, in input order. Duplicates are kept, and the
	 * vector is returned to callers as is.
	 */
	private Vector myPiuTypeNodeTypeAdditions = null;
	
	/**
	 * Simple constructor
	 */
	public PiuTypeNodeTypeAdditionsProxy( final Vector aDeltaAdditions ) {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "PiuTypeNodeTypeAdditionsProxy(Vector aDeltaAdditions)",
									"aDeltaAdditions: " + aDeltaAdditions );			
		}

		// A null vector fails here with a NullPointerException from elements(). An empty one gives
		// an empty list, and each query then returns a result with nothing added.
		myPiuTypeNodeTypeAdditions = collectAllPiuTypeNodeTypeAdditions(aDeltaAdditions);
	}

	public Vector getPiuTypeNodeTypeAdditions() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getPiuTypeNodeTypeAdditions( )" );			
		}

		// The internal vector itself is returned, so changes made by the caller change what later
		// queries iterate.
		return myPiuTypeNodeTypeAdditions;
	}

	/**
	 * Collect a Collection of all tuples for ProductNumbers and Revisions from all PiuTypes.
	 *
	 */
	public Collection collectProductNumberAndRevisionsForAllPiuTypes() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "collectProductNumberAndRevisionsForAllPiuTypes()" );			
		}

		// Builds the full container on each call and returns only its elements.
		return getProductNumbersAndRevisionsForAllPiuTypes().getElements();
	}

	/**
	 * Collect a Container of all tuples for ProductNumbers and Revisions from all PiuTypes and NodeTypeSpecific PiuTypeList.
	 *
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForAllPiuTypes() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getProductNumbersAndRevisionsForAllPiuTypes()" );			
		}

		// Example: for additions A and B whose list proxies yield {x} and {y, z}, the values are
		// added into this container in the order A then B.
		final ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		NodeTypeSpecificPiuTypeListsProxy nodeTypeSpecificPiuTypeListsProxy = null;
		
		PiuTypeNodeTypeAddition piuTypeNodeTypeAddition = null;
		final Iterator iterator = myPiuTypeNodeTypeAdditions.iterator();
		while ( iterator.hasNext() ) {
			piuTypeNodeTypeAddition = (PiuTypeNodeTypeAddition)iterator.next();
			// A new list proxy is made per addition. None is cached between calls.
			nodeTypeSpecificPiuTypeListsProxy = new NodeTypeSpecificPiuTypeListsProxy( piuTypeNodeTypeAddition.getNodeTypeSpecificPiuTypeLists() );
			theProductNumbersAndRevisions.addElements(nodeTypeSpecificPiuTypeListsProxy.getProductNumbersAndRevisionsForPiuTypes());
		}

		if ( UpgradeTrace.valid( getClass(), 26 ) ) {
			UpgradeTrace.debug( getClass(), 26, "getProductNumbersAndRevisionsForPiuTypes(NodeTypeSpecificPiuTypeListInterface aNodeTypeSpecificPiuTypeList)",
									"Returning - theProductNumbersAndRevisions: " + theProductNumbersAndRevisions );			
		}

		return theProductNumbersAndRevisions;
	}

	/**
	 * Collect all PiuTypeNodeTypeAdditions of the given delta additions into one list
	 *
	 * @param aDeltaAdditions - the delta additions to collect from
	 */
	private Vector collectAllPiuTypeNodeTypeAdditions( final Vector aDeltaAdditions) {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "collectAllPiuTypeNodeTypeAdditions(Vector aDeltaAdditions)",
									"aDeltaAdditions:" + aDeltaAdditions );
		}
		
		final Enumeration all = aDeltaAdditions.elements();
		DeltaAddition deltaAddition = null;
		// Starts with a capacity of one and grows as additions are appended.
		Vector theListOfAllNodeTypeSpecificPiuTypeNodeTypeAdditions = new Vector(1);
		
		while( all.hasMoreElements() ) {
			
			deltaAddition = (DeltaAddition)all.nextElement();
			// Example: delta additions holding [a, b] and [c] give [a, b, c]. The helper returns
			// the same vector it was given, so the reassignment keeps the one list.
			theListOfAllNodeTypeSpecificPiuTypeNodeTypeAdditions = extractAndAddPiuTypeNodetypeAdditions(theListOfAllNodeTypeSpecificPiuTypeNodeTypeAdditions, deltaAddition.getPiuTypeNodeTypeAdditions());
		}
		
		return theListOfAllNodeTypeSpecificPiuTypeNodeTypeAdditions;
	}

	/**
	 * Extract and add PiuTypeNodetypeAdditions
	 *
	 * @param aListOfCurrentNodeTypeAdditions - the list that is appended to and returned
	 * @param aListOfNodeTypeAdditionsToBeAdded - the additions to append
	 */
	private Vector extractAndAddPiuTypeNodetypeAdditions( Vector aListOfCurrentNodeTypeAdditions, final Vector aListOfNodeTypeAdditionsToBeAdded ) {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "extractAndAddPiuTypeNodetypeAdditions(Vector aListOfCurrentNodeTypeAdditions, Vector aListOfNodeTypeAdditionsToBeAdded)",
									"aListOfCurrentNodeTypeAdditions: " + aListOfCurrentNodeTypeAdditions +
									"\n\taListOfNodeTypeAdditionsToBeAdded: " + aListOfNodeTypeAdditionsToBeAdded);			
		}
		
		final Enumeration all = aListOfNodeTypeAdditionsToBeAdded.elements();
		
		while( all.hasMoreElements() ) {
			// Appends in enumeration order and changes the passed list in place.
			aListOfCurrentNodeTypeAdditions.addElement(all.nextElement());
		}
		
		return aListOfCurrentNodeTypeAdditions;
	}

	/**
	 * Collect the NodeTypeSpecificPiuTypeList containers of all PiuTypeNodeTypeAdditions.
	 *
	 */
	public Collection getNodeTypeSpecificPiuTypeListContainers() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getNodeTypeSpecificPiuTypeListContainers()");			
		}

		// A Vector serves as the result collection, so containers from all additions are kept in
		// order, duplicates included.
		final Collection theNodeTypeSpecificPiuTypeListContainers = new Vector(1);
		NodeTypeSpecificPiuTypeListsProxy nodeTypeSpecificPiuTypeListsProxy = null;
		
		PiuTypeNodeTypeAddition piuTypeNodeTypeAddition = null;
		final Iterator iterator = myPiuTypeNodeTypeAdditions.iterator();
		while ( iterator.hasNext() ) {
			piuTypeNodeTypeAddition = (PiuTypeNodeTypeAddition)iterator.next();

			nodeTypeSpecificPiuTypeListsProxy = new NodeTypeSpecificPiuTypeListsProxy( piuTypeNodeTypeAddition.getNodeTypeSpecificPiuTypeLists() );
			
			// addAll copies the references from each proxy's collection into this one.
			theNodeTypeSpecificPiuTypeListContainers.addAll( nodeTypeSpecificPiuTypeListsProxy.getNodeTypeSpecificPiuTypeListContainers() );
		}

		if ( UpgradeTrace.valid( getClass(), 26 ) ) {
			UpgradeTrace.debug( getClass(), 26, "getNodeTypeSpecificPiuTypeListContainers()",
									"Returning - theNodeTypeSpecificPiuTypeListContainers: " + theNodeTypeSpecificPiuTypeListContainers );			
		}

		return theNodeTypeSpecificPiuTypeListContainers;
	}
}
