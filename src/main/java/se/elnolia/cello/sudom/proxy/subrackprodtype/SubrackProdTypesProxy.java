package se.elnolia.cello.sudom.proxy.subrackprodtype;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdType;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.FindAndReplaceException;
import se.elnolia.cello.sudom.util.datacontainer.SubrackProdTypeReplacementContainer;

/**
 * 
 * The SubrackProdTypesProxy holds the SubrackProdTypes within a Control 
 */
public class SubrackProdTypesProxy implements SubrackProdTypesProxyInterface
{
	  /**
	   * Vector for all subrackProdTypes
	   */
	  Vector mySubrackProdTypes = null;

	  /**
	   * Map for mapping the product numbers and its revision. If the 
	   * same product number and revision is present more than once in the SubrackProdTypes
	   * the further ones will be placed in the myDuplicatSubrackProdTypesMap within this
	   * class instead. The key for mapping the elements in this map is constructed
	   * by both the product number and revision i.e. keys will be 
	   * 12345_R1A
	   */
	  Map mySubrackProdTypesProdNoAndRevsMap = new HashMap();
	  
	  /**
	   * Map for mapping all duplicate product numbers and its revision. A 
	   * duplicate is a SubrackProdType whose product number and revision 
	   * are already present in mySubrackProdTypesProdNoAndRevsMap.
	   * The key for mapping the elements in this map is constructed
	   * by both the product number and revision in the same way.
	   */
	  protected HashMap myDuplicatSubrackProdTypesMap = new HashMap();
	  	  
	  /**
	   * Constructor for the SubrackProdTypesProxy.
	   * Builds the map containing the product numbers and revisions 
	   * for the SubrackProdType data element set.
	   * This is done to capture the case of having several 
	   * SubrackProdType elements with the same product number and revision values
	   */
	  public SubrackProdTypesProxy(Vector subrackProdTypeElements){
		// The passed Vector is kept, not copied, and getSubrackProdTypes later clears and refills
		// it, so the caller's Vector changes with every add, replace or remove.
		mySubrackProdTypes = subrackProdTypeElements;
		// Must run after mySubrackProdTypes is set, since the build iterates that Vector; elements
		// whose getProductData() is null are skipped and never reach either map.
		buildSetOfprodNoAndRevs();
	  }
	  
	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getSubrackProdTypeProxyInterface(se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision)
	 */
	public SubrackProdTypeProxyInterface getSubrackProdTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision){
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
				"getSubrackProdTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision)",
				"aProductNumberAndRevision: "
					+ aProductNumberAndRevision);
			}
		// Delegates to the string lookup; a null aProductNumberAndRevision throws here, outside
		// that method's catch.
		return getSubrackProdTypeProxyInterface(aProductNumberAndRevision.getProductNumber(),aProductNumberAndRevision.getRevision());
	  	}
	  
	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getSubrackProdTypeProxyInterface(java.lang.String, java.lang.String)
	 */
	public SubrackProdTypeProxyInterface getSubrackProdTypeProxyInterface(String aNumber, String aRevision){
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
				"getSubrackProdTypeProxyInterface(String aNumber, String aRevision)",
				"aNumber: "
					+ aNumber
					+ "\n\taRevision: "
					+ aRevision);
			}
		try {
		    // A linear scan over the unique map's values rather than a key lookup; duplicates held
		    // in myDuplicatSubrackProdTypesMap are never returned here.
		    Iterator anIterator = mySubrackProdTypesProdNoAndRevsMap.values().iterator();
		    SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface = null;
		    while (anIterator.hasNext()){
		    	aSubrackProdTypeProxyInterface = (SubrackProdTypeProxy)anIterator.next();
		    	// aNumber and aRevision are dereferenced, so a null argument raises a
		    	// NullPointerException that the catch below turns into an error trace and a null
		    	// result.
		    	if(aNumber.equals(aSubrackProdTypeProxyInterface.getProductNumber()) && 
		    	   aRevision.equals(aSubrackProdTypeProxyInterface.getProductRevision()) ){
		    		return aSubrackProdTypeProxyInterface; 
		    	}
		    }
		}catch(Throwable aThrowable){
			// Any Throwable, including a failed cast, is logged and swallowed so the caller sees
			// the same null as for "not found".
			UpgradeTrace.error(getClass(), "getSubrackProdTypeProxyInterface(String aNumber, String aRevision)","Failed to lookup a SubrackProdTypeProxyInterface due to an Throwable was caught." +
					"aNumber: " + aNumber + "\n\taRevision: " + aRevision,aThrowable);
		}
		return null;
	}

	  /* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#addOrReplaceSubrackProdTypes(java.util.Collection)
	 */
	public void addOrReplaceSubrackProdTypes(Collection aSubrackProdTypes){
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
				"addOrReplaceSubrackProdTypes(Collection aSubrackProdTypes)",
				"aSubrackProdTypes: "
					+ aSubrackProdTypes);
			}
		// add to the map, replacing entries with the same product number and revision
		Iterator anIterator = aSubrackProdTypes.iterator();
		SubrackProdTypeProxyInterface aSubrackProdTypeInterface = null;
		while(anIterator.hasNext()){
			aSubrackProdTypeInterface = new SubrackProdTypeProxy((SubrackProdType)anIterator.next());
			// Same key form as the constructor, e.g. number 12345 and revision R1A give
			// "12345_R1A", so a new element with an existing key overwrites the old entry and a
			// new key appends one. The duplicate map is not touched.
			mySubrackProdTypesProdNoAndRevsMap.put(aSubrackProdTypeInterface.getProductNumber() + UNDERSCORE + aSubrackProdTypeInterface.getProductRevision(),aSubrackProdTypeInterface);
		}
		// Called for its side effect of rebuilding mySubrackProdTypes from the map so the Vector
		// matches the new contents; the return value is ignored.
		getSubrackProdTypes();
	  }
	  
	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getProductNumberAndRevisionOfAllSubrackProdTypes()
	 */
	public ProductNumbersAndRevisions getProductNumberAndRevisionOfAllSubrackProdTypes(){
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionOfSubrackProdTypes( )");
			}
		Iterator aSubrackProdTypeProxyInterfaceIterator = getSubrackProdTypeProxyInterfaces().iterator();
		SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface  = null;
		ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		while(aSubrackProdTypeProxyInterfaceIterator.hasNext()){
		    aSubrackProdTypeProxyInterface =	(SubrackProdTypeProxy)aSubrackProdTypeProxyInterfaceIterator.next();
		    aProductNumbersAndRevisions.addElement(aSubrackProdTypeProxyInterface.getProductNumber(),
		    									   aSubrackProdTypeProxyInterface.getProductRevision(),
		    									   aSubrackProdTypeProxyInterface.getProductLocatorString());
		}
		// Add the Duplicate SubrackProdType records
		aSubrackProdTypeProxyInterfaceIterator = myDuplicatSubrackProdTypesMap.values().iterator();
		aSubrackProdTypeProxyInterface  = null;
		while(aSubrackProdTypeProxyInterfaceIterator.hasNext()){
		    aSubrackProdTypeProxyInterface =	(SubrackProdTypeProxy)aSubrackProdTypeProxyInterfaceIterator.next();
		    aProductNumbersAndRevisions.addElement(aSubrackProdTypeProxyInterface.getProductNumber(),
		    									   aSubrackProdTypeProxyInterface.getProductRevision(),
		    									   aSubrackProdTypeProxyInterface.getProductLocatorString());
		}
	    return aProductNumbersAndRevisions;
	}	  
	  
	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getProductNumberAndRevisionOfSubrackProdTypes()
	 */
	public ProductNumbersAndRevisions getProductNumberAndRevisionOfSubrackProdTypes(){
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionOfSubrackProdTypes( )");
			}
		Iterator aSubrackProdTypeProxyInterfaceIterator = getSubrackProdTypeProxyInterfaces().iterator();
		SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface  = null;
		ProductNumbersAndRevisions aProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		while(aSubrackProdTypeProxyInterfaceIterator.hasNext()){
		    aSubrackProdTypeProxyInterface =	(SubrackProdTypeProxy)aSubrackProdTypeProxyInterfaceIterator.next();
		    aProductNumbersAndRevisions.addElement(aSubrackProdTypeProxyInterface.getProductNumber(),
		    									   aSubrackProdTypeProxyInterface.getProductRevision(),
		    									   aSubrackProdTypeProxyInterface.getProductLocatorString());
		}
	    return aProductNumbersAndRevisions;
	}	


	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getSubrackProdTypeProxyInterfaces()
	 */
	public Collection getSubrackProdTypeProxyInterfaces(){
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
				"getSubrackProdTypeProxyInterfaces( )"
			);
		}
		// The SubrackProdType's identified as duplicates are held in
		// myDuplicatSubrackProdTypesMap and are not included here.
		return mySubrackProdTypesProdNoAndRevsMap.values(); 
	}	

	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getSubrackProdTypes()
	 */
	public Collection getSubrackProdTypes(){
		// The duplicates are excluded here
		Iterator anIterator = getSubrackProdTypeProxyInterfaces().iterator();
		// Clears and refills the Vector given to the constructor. Order follows the HashMap
		// iteration, not the original document order.
		mySubrackProdTypes.clear();
		while (anIterator.hasNext()){
			mySubrackProdTypes.add(((SubrackProdTypeProxy)anIterator.next()).getSubrackProdType());
		}
		return mySubrackProdTypes;
	}	

	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#getProductNumberAndRevisionsAsString()
	 */
	public Set getProductNumberAndRevisionsAsString(){
		// Note that the SubrackProdType's identified as containing duplicates are excluded here.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
				"getProductNumberAndRevisionsAsString()"
			);
		}
		// Returns the map's live key view, so later adds or removals show through it, and removing
		// from the set removes the map entry.
		return mySubrackProdTypesProdNoAndRevsMap.keySet();
	}	  
	  
	/* (non-Javadoc)
	 * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface#removeSubrackProdTypes(java.util.Collection, java.util.Collection)
	 */
	public void removeSubrackProdTypes(Collection aSubrackProdTypeReplacementContainers,Collection aNewSubrackProdTypes) throws DocumentObjectProxyException{
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
				"removeSubrackProdTypes(Collection aSubrackProdTypeReplacementContainers, Collection aNewSubrackProdTypes)",
				"aSubrackProdTypeReplacementContainers: "
					+ aSubrackProdTypeReplacementContainers
					+ "\n\taNewSubrackProdTypes: "
					+ aNewSubrackProdTypes
			);
		}
		// Identify the SubrackProdType's that shall be removed
		Iterator aSubrackProdTypeReplacementContainersIterator = aSubrackProdTypeReplacementContainers.iterator();
		SubrackProdTypeReplacementContainer aSubrackProdTypeReplacementContainer = null;
		Collection anOldSubrackProdTypes = null;
		ProductNumberAndRevision anOldProductNoAndRev =null;
		Collection someNewSubrackProdTypes = null;
		Collection someOldSubrackProdTypes = null;
	    boolean isANewSubrackProdTypeMatchFound = false;
	    SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface = null;
	    Collection aFoundSubrackProdTypes = new HashSet();
	    SubrackProdTypeProxy aSubrackProdTypeProxy = null;
		// First pass validates every container before anything is removed; a failing container
		// throws before the map is changed, so an exception leaves the map untouched.
		while (aSubrackProdTypeReplacementContainersIterator.hasNext()){
			aSubrackProdTypeReplacementContainer = (SubrackProdTypeReplacementContainer)aSubrackProdTypeReplacementContainersIterator.next();
			isANewSubrackProdTypeMatchFound = false;
			someNewSubrackProdTypes = aSubrackProdTypeReplacementContainer.getNewSubrackProdTypes();
			// Verify that the control to be updated contains at least one of the OldSubrackProdType's or NewSubrackProdType's
			someOldSubrackProdTypes = aSubrackProdTypeReplacementContainer.getOldSubrackProdTypes();
			Iterator aReplacedSubrackProdTypeReplacementContainerIterator = someOldSubrackProdTypes.iterator();
			while (aReplacedSubrackProdTypeReplacementContainerIterator.hasNext()){
				anOldProductNoAndRev = ((ProductNumberAndRevision)aReplacedSubrackProdTypeReplacementContainerIterator.next());
				// Old entries found are collected for removal and also count as a match.
				aSubrackProdTypeProxy = getSubrackProdType(anOldProductNoAndRev.productNumber,anOldProductNoAndRev.revision,getSubrackProdTypeProxyInterfaces());
			    if (aSubrackProdTypeProxy != null){
			    	isANewSubrackProdTypeMatchFound = true;
			    	aFoundSubrackProdTypes.add(aSubrackProdTypeProxy);
			    }
			}
			// New entries only count as a match and are never removed; a container passes if
			// either an old or a new entry is present in the control.
			Iterator anIterator_1 = someNewSubrackProdTypes.iterator();
			while (anIterator_1.hasNext()) {
				 anOldProductNoAndRev = (ProductNumberAndRevision)anIterator_1.next();
				 // The variable named for old entries is reused here to hold each new entry.
				 aSubrackProdTypeProxy = getSubrackProdType(anOldProductNoAndRev.productNumber,anOldProductNoAndRev.revision,getSubrackProdTypeProxyInterfaces());
				 if (aSubrackProdTypeProxy != null) {
				 	isANewSubrackProdTypeMatchFound = true;
				 }
			}
			// Each container needs its own match; the flag is reset per container, so one
			// container without any match rejects the whole call.
			if (!isANewSubrackProdTypeMatchFound){
				// The control does not contain any of the SubrackProdType's to be updated
				UpgradeTrace.log1(getClass(),
			                "removeSubrackProdTypes(Collection aSubrackProdTypeReplacementContainers, Collection aNewSubrackProdTypes)",
			                "aSubrackProdTypeReplacementContainers: "
			                    + aSubrackProdTypeReplacementContainers
			                    + "\n\taNewSubrackProdTypes: "
			                    + aNewSubrackProdTypes
			                    + "\n\tThe control file where SubrackProdType elements shall be replaced does not contain a SubrackProdType"
			                    + "\n\telement matching the SubrackProdTypeReplacement element containing any of the OldSubrackProdType's element where "
			                    + "\n\tOldSubrackProdType's have the product data = " + aSubrackProdTypeReplacementContainer.getOldSubrackProdTypes() + "."            
			            );
				throw new FindAndReplaceException(
			                "removeSubrackProdTypes(Collection aSubrackProdTypeReplacementContainers, Collection aNewSubrackProdTypes)"
			                    + "\n\taSubrackProdTypeReplacementContainers: "
			                    + aSubrackProdTypeReplacementContainers
			                    + "\n\taNewSubrackProdTypes: "
			                    + aNewSubrackProdTypes
			                    + "\n\tThe control file where SubrackProdType elements shall be replaced does not contain a SubrackProdType"
			                    + "\n\telement matching the SubrackProdTypeReplacement element containing any of the OldSubrackProdType's element where "
			                    + "\n\tOldSubrackProdType's have the product data = " + aSubrackProdTypeReplacementContainer.getOldSubrackProdTypes() + "."            
						);
			}	
		} // end of while (aSubrackProdTypeReplacementContainersIterator.hasNext())
		// OK the control is validated remove the old SubrackProdType's.
		if (!aFoundSubrackProdTypes.isEmpty()){
			Iterator anIterator_2 = aFoundSubrackProdTypes.iterator();
			SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterfaceToRemove = null;
		    while (anIterator_2.hasNext()){
		    	aSubrackProdTypeProxyInterfaceToRemove = (SubrackProdTypeProxy)anIterator_2.next();
		    	// Removes by key, built the same way as when inserting; duplicates in
		    	// myDuplicatSubrackProdTypesMap are left in place.
		    	mySubrackProdTypesProdNoAndRevsMap.remove(aSubrackProdTypeProxyInterfaceToRemove.getProductNumber() + UNDERSCORE + aSubrackProdTypeProxyInterfaceToRemove.getProductRevision());
			}
		}
		// Rebuilds the Vector from the map after removal, as in addOrReplaceSubrackProdTypes.
		getSubrackProdTypes();
    }	  
	  
	  /**
	   * Builds the map keyed by the product number and revision as a string
	   * PRODNO + "_" + REVISION. SubrackProdType's whose key is already present
	   * are put in the duplicate map instead.
	   */  
	  private void buildSetOfprodNoAndRevs(){
		  if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25,
					"buildSetOfprodNoAndRevs(Collection aSubrackProdTypes)"
				);
			}
		  // Only the unique map is cleared; the duplicate map is not, so entries already in it
		  // would remain if this were run again.
		  if(!mySubrackProdTypesProdNoAndRevsMap.isEmpty()){
			  mySubrackProdTypesProdNoAndRevsMap.clear();
		  }
		  Iterator aSubrackProdTypesIterator = mySubrackProdTypes.iterator ();
		  SubrackProdType aSubrackProdType = null;
		  //Generate the key used for mapping (i.e. <ProductNumber>_<ProductRevision>)
		  while(aSubrackProdTypesIterator.hasNext()){
		      aSubrackProdType = (SubrackProdType)aSubrackProdTypesIterator.next();
		      if(aSubrackProdType.getProductData() != null){
			      // The first element with a given key wins the unique map; later ones go to the
			      // duplicate map, where each new one overwrites the previous duplicate for that
			      // key.
			      if (mySubrackProdTypesProdNoAndRevsMap.containsKey(aSubrackProdType.getProductData().getNumber() + UNDERSCORE + aSubrackProdType.getProductData().getRevision())){
			    	  myDuplicatSubrackProdTypesMap.put(aSubrackProdType.getProductData().getNumber() + UNDERSCORE + aSubrackProdType.getProductData().getRevision(),new SubrackProdTypeProxy(aSubrackProdType));
			      }else {
			          mySubrackProdTypesProdNoAndRevsMap.put(aSubrackProdType.getProductData().getNumber() + UNDERSCORE + aSubrackProdType.getProductData().getRevision(),new SubrackProdTypeProxy(aSubrackProdType));
			      }
		      }
		  }
	  }
	  
	  /**
	   * This method returns the index i.e. position within the aSubrackProdTypes collection
	   * where the SubrackProdType product number and revision are present
	   * @param aProductNumber String containing the product number to identify
	   * @param aRevision String containing the revision to identify
	   * @param aSubrackProdTypes containing the collection of SubrackProdType to search
	   * @return int the position  i.e. >= 0 or -1 if the product number and revision was not identified
	   */
	  private int getIndexForSubrackProdType(String aProductNumber, String aRevision, Collection aSubrackProdTypes){
	      if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25,
					"getIndexForSubrackProdType(String aProductNumber, String aRevision, Collection aSubrackProdTypes)",
					"aProductNumber: "
						+ aProductNumber
						+ "\n\taRevision: "
						+ aRevision
						+ "\n\taSubrackProdTypes: "
						+ aSubrackProdTypes
					);
			}
	      // Position counts every element visited, so the result is the zero-based iteration
	      // index; -1 when no element matches.
	      int anIndex = 0;
	      Iterator aSubrackProdTypesIterator = aSubrackProdTypes.iterator ();
	      SubrackProdType aSubrackProdType = null;
	      SubrackProdTypeProxyInterface aProxy = null;
	      while(aSubrackProdTypesIterator.hasNext()){
	          aSubrackProdType = (SubrackProdType)aSubrackProdTypesIterator.next();
	          // Wraps each raw SubrackProdType in a proxy only to read its number and revision for
	          // the comparison.
	          aProxy = new SubrackProdTypeProxy(aSubrackProdType);
	          if (aProxy.getProductNumber().equals(aProductNumber) && aProxy.getProductRevision().equals(aRevision)){
	              return anIndex;
	          }
	          anIndex++;
	      }
	      return -1;            
	  }

	  /**
	   * This method returns the SubrackProdTypeProxy within the aSubrackProdTypeProxies collection
	   * where the SubrackProdType product number and revision are present
	   * @param aProductNumberString String containing the product number to identify
	   * @param aProductRevisionString String containing the revision to identify
	   * @param aSubrackProdTypeProxies containing the collection of SubrackProdTypeProxy to search
	   * @return the SubrackProdTypeProxy or null if the product number and revision was not identified
	   */
	  private SubrackProdTypeProxy getSubrackProdType(String aProductNumberString, String aProductRevisionString, Collection aSubrackProdTypeProxies){
	      if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25,
					"getSubrackProdType(String aProductNumber, String aProductRevision, Collection aSubrackProdTypes)",
					"aProductNumber: "
						+ aProductNumberString
						+ "\n\taProductRevision: "
						+ aProductRevisionString
						+ "\n\taSubrackProdTypes: "
						+ aSubrackProdTypeProxies
					);
			}
	      Iterator aSubrackProdTypesProxiesIterator = aSubrackProdTypeProxies.iterator ();
	      SubrackProdTypeProxy aSubrackProdTypeProxy = null;
	      while(aSubrackProdTypesProxiesIterator.hasNext()){
	          aSubrackProdTypeProxy = (SubrackProdTypeProxy)aSubrackProdTypesProxiesIterator.next();
	          // Compares through getProductData() without a null check; proxies built by the
	          // constructor always have product data, since null ones are skipped there.
	          if (aSubrackProdTypeProxy.getProductData().getNumber().equals(aProductNumberString) && aSubrackProdTypeProxy.getProductData().getRevision().equals(aProductRevisionString)){
	              return aSubrackProdTypeProxy;
	          }
	      }
	      return null;            
	  }
}
