package se.elnolia.cello.sudom.proxy.subrackprodtype;

import java.util.Collection;
import java.util.Set;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;

/**
 * 
 * Interface specification for the SubrackProdTypesProxy. The SubrackProdTypesProxy will hold the 
 * SubrackProdTypes of a Control object. The update and removal done to the SubrackProdType's are using
 * the product number and revision as identifying keys. Hence the feature for updating part of a SubrackProdType i.e 
 * updating a SubElement of the SubrackProdType data excluding the product data subelement is NOT supported.
 * 
 */
public interface SubrackProdTypesProxyInterface {
	/**
	 * Separator between number and revision in map keys, e.g. "12345" + "_" + "R1A" gives
	 * "12345_R1A". Changing it changes every key, so keys built before and after would no longer
	 * match.
	 */
	public static final String UNDERSCORE="_";
	
	/**
	 * This method will append the collection of SubrackProdType's to the existing
	 * collection of SubrackProdType's. 
	 * If any of these SubrackProdType's has the same product data (i.e. same product 
	 * number and product revision) as a SubrackProdType within this collection it
	 * will replace the existing SubrackProdType with the same product data within this 
	 * collection of SubrackProdTypes. If none of these SubrackProdType's has the
	 * same product data as a SubrackProdType within this collection they will just
	 * be appended to this collection of SubrackProdType's.
	 *	
	 * @param aSubrackProdTypes Collection containing the new SubrackProdType's
	 */
	void addOrReplaceSubrackProdTypes(Collection aSubrackProdTypes);
	
	/**
	 * Returns all the SubrackProdType's productnumber and revisions.
	 * @return ProductNumbersAndRevisions containing all the product and revisions
	 * for the SubrackProdType's, excluding duplicates.
	 */
	ProductNumbersAndRevisions getProductNumberAndRevisionOfSubrackProdTypes();
	
	/**
	 * Returns all the SubrackProdType's productnumber and revisions. This
	 * method will also encompass the SubrackProdType's having identical 
	 * productnumber and revision. Using this method shall only be done when finding all 
	 * SubrackProdType's with identical productnumber and revision
	 * @return ProductNumbersAndRevisions containing all the product and revisions
	 * for the SubrackProdType's. The product data for these SubrackProdType's
	 * might be duplicated i.e. shall not be used as master data.
	 */
	ProductNumbersAndRevisions getProductNumberAndRevisionOfAllSubrackProdTypes();
		  
	/**
	 * Returns the SubrackProdTypeProxyInterface matching the product number and revision of aProductNumberAndRevision
	 * @param aProductNumberAndRevision containing the product number and revision to look up
	 * @return the SubrackProdTypeProxyInterface corresponding to the parameter productnumber and revision
	 * within aProductNumberAndRevision. If the product number and revision were not found null is returned
	 */
	SubrackProdTypeProxyInterface getSubrackProdTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision);
	
	  /**
	   * Returns the SubrackProdTypeProxyInterface with the product number = aNumber 
	   * and revision = aRevision
	   * @return the SubrackProdTypeProxyInterface with productnumber and revision. If 
	   * the product number and revision were not found null is returned
	   */
	  SubrackProdTypeProxyInterface getSubrackProdTypeProxyInterface(String aNumber, String aRevision);	  
		
	  /**
	   * Returns a collection of SubrackProdTypeProxyInterface's containing all SubrackProdType
	   * elements having unique product numbers and revisions. The collection does not contain
	   * SubrackProdType's having duplicate product numbers and revisions. 
	   * @return Collection containing SubrackProdTypeProxyInterface's.
	   */
	  Collection getSubrackProdTypeProxyInterfaces();	  	

	/**
	 * Builds a new Collection containing the SubrackProdTypes contained within the instance 
	 * after any of added SubrackProdType's has been removed or replaced. The collection of SubrackProdType's does not
	 * contain duplicate SubrackProdType i.e. having the same productnumber and revision 
	 * @return Collection containing all SubrackProdType elements within the instance
	 */
	Collection getSubrackProdTypes();	  
	  
	/**
	 * Returns a Set were all the productnumbers and revisions are contained
	 * as separate strings after any replacements and removals of
	 * the original SubrackProdType's.
	 * @return Set containing "PRODNO" + "_" + "REVISION". The Set will not
	 * contain any SubrackProdType's having duplicate productNumbers with the same revisions.
	 *
	 */
	  Set getProductNumberAndRevisionsAsString();
	  
	  /**
	   * This method validates that for each SubrackProdTypeReplacement container at least one of the 
	   * OldSubrackProdType's or NewSubrackProdType's is present within the control, and then removes
	   * the OldSubrackProdType's found.
	   * If the control does not contain any of the product numbers and revisions of a container
	   * an exception is thrown i.e. the replacement is not permitted.
	   * @param aSubrackProdTypeReplacementContainers containing a Collection of SubrackProdTypeReplacementContainer's
	   * @param aNewSubrackProdTypes containing a Collection of NewSubrackProdType's  
	   * @throws DocumentObjectProxyException will be throw incase the control does not fulfill the requirements permitting
	   * replacement of SubrackProdType's. The reason why the replacement is not allowed is contained in the exception
	   * text.
	   */
	  void removeSubrackProdTypes(Collection aSubrackProdTypeReplacementContainers,Collection aNewSubrackProdTypes)  throws DocumentObjectProxyException;
}
