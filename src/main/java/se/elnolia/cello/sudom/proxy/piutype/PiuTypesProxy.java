package se.elnolia.cello.sudom.proxy.piutype;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuType;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.FindAndReplaceException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileDataException;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeReplacementContainer;


/**
 * Keeps PiuTypes from the control file keyed by product number, underscore and revision, so
 * "APRIXXX1234" with "R1A" is stored under "APRIXXX1234_R1A". The first element for a key goes
 * into myPiuTypesMap and any later element with the same key goes into myDuplicatPiuTypesMap. The
 * passed vector is reused and rebuilt from the map by getPiuTypes().
 */
public class PiuTypesProxy implements PiuTypesProxyInterface
{

	/*-------------------------------------------------------------------------*/
	// Attributes
	/*-------------------------------------------------------------------------*/
	// ** PiuType **/
	private Vector myPiuTypes = null;
	// ** PiuType map (Key = ProductNumber_ProductRevision) **/
	protected HashMap myPiuTypesMap = new HashMap();
	// ** Duplicate product numbers and revision combinations found for the
	// PiuTypes **/
	// ** map (Key = ProductNumber_ProductRevision) **/
	protected HashMap myDuplicatPiuTypesMap = new HashMap();
	// ** UNDERSCORE character **/
	protected final static String UNDERSCORE = "_";
	
	/*-------------------------------------------------------------------------*/
	// Constructor(s)
	/*-------------------------------------------------------------------------*/
	public PiuTypesProxy(Vector aPiuTypes) 
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25, "PiuTypesProxy(Vector aPiuTypes) ",
					"aPiuTypes: " + aPiuTypes);
		}
		myPiuTypes = aPiuTypes;
		// Must run after myPiuTypes is assigned, because it iterates that vector to fill both
		// maps.
		buildSetOfprodNoAndRevs();
		
	} // end PiuTypesProxy()
	
	/*-------------------------------------------------------------------------*/
	// Public Methods
	/*-------------------------------------------------------------------------*/
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#addOrReplacePiuTypes
	 ** (java.util.Vector)
	 */
	public void addOrReplacePiuTypes(Vector aPiuTypes)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25, "addOrReplacePiuTypes(Vector aPiuTypes)",
					"aPiuTypes: " + aPiuTypes);
		}
		
		PiuTypeProxyInterface tempPI = null;
		
		Iterator i = aPiuTypes.iterator();
		while (i.hasNext())
		{
			tempPI = (PiuTypeProxyInterface)i.next();
			// A later element with the same number and revision overwrites the earlier entry,
			// which is what gives the "replace" half of add-or-replace.
			myPiuTypesMap.put(tempPI.getProductNumber() + UNDERSCORE + tempPI.getProductRevision(), tempPI);
		} // end while
		// ** Regenerate the PiuType vector **/
		this.getPiuTypes();
	} // end addOrReplacePiuTypes()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getNotReferencedPiuTypes
	 ** (se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions)
	 */
	public Vector getNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes)
			throws DocumentObjectProxyException
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes)",
							"aProductNumberAndRevisionOfReferencedPiuTypes: "
									+ aProductNumberAndRevisionOfReferencedPiuTypes);
		}
		// Only the unique map is checked, so duplicates kept in myDuplicatPiuTypesMap are never
		// reported as not referenced.
		Iterator values = this.myPiuTypesMap.values().iterator();
		PiuTypeProxyInterface piuTypeProxy = null;
		Vector liste = new Vector(1);
		while (values.hasNext())
		{
			piuTypeProxy = (PiuTypeProxyInterface)values.next();
			if (!aProductNumberAndRevisionOfReferencedPiuTypes.contains(piuTypeProxy.getProductNumber(), piuTypeProxy
					.getProductRevision()))
			{
				if (UpgradeTrace.valid(this.getClass(), 27))
				{
					UpgradeTrace
							.debug(this.getClass(), 27,
									"getNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes)",
									"Adding the PiuType (" + piuTypeProxy.getProductNumber() + " "
											+ piuTypeProxy.getProductRevision()
											+ ") to the not referenced PiuType list.");
				}
				liste.addElement(piuTypeProxy);
			}
		}
		return liste;
	} // end getNotReferencedPiuTypes()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getPiuTypeProxyInterface
	 ** (java.lang.String, java.lang.String)
	 */
	public PiuTypeProxyInterface getPiuTypeProxyInterface(String aProductNumber, String aProductRevision)
	{
		// Exact key lookup, returning null when absent; no short or wildcard revision matching is
		// tried here.
		return (PiuTypeProxyInterface)myPiuTypesMap.get(aProductNumber + UNDERSCORE + aProductRevision);
		
	} // end getPiuTypeProxyInterface()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getPiuTypeProxyInterface
	 ** (se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision)
	 */
	public PiuTypeProxyInterface getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision)",
							"aProductNumberAndRevision: " + aProductNumberAndRevision);
		}
		// Defaults to full revision matching only.
		return getPiuTypeProxyInterface(aProductNumberAndRevision, false);
	} // end getPiuTypeProxyInterface()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getPiuTypeProxyInterface
	 ** (se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision,
	 ** boolean)
	 */
	public PiuTypeProxyInterface getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision,
			boolean aAcceptBothShortOrFullRevision)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision, boolean aAcceptBothShortOrFullRevision)",
							"aProductNumberAndRevision: " + aProductNumberAndRevision
									+ "\n\taAcceptBothShortOrFullRevision: " + aAcceptBothShortOrFullRevision);
		}
		try
		{
			Iterator values = null;
			PiuTypeProxyInterface thePiuTypeProxyInterface = null;
			// The order in which map values are visited follows HashMap order, so when several
			// entries could match, which one wins is not defined by insertion order.
			if (aAcceptBothShortOrFullRevision)
			{
				/*
				 * Accept both short and full revision, i.e APRIXXX1234_R1A and
				 * APRIXXX1234_R1A/2.
				 */
				values = myPiuTypesMap.values().iterator();
				PiuTypeProxyInterface piuTypeProxy = null;
				while (values.hasNext())
				{
					piuTypeProxy = (PiuTypeProxyInterface)values.next();
					/*
					 * First check for a full revision match, then for a short
					 * revision match and finally for a wildcard revision match.
					 */
					if (aProductNumberAndRevision.equals(piuTypeProxy.getProductNumber(), piuTypeProxy
							.getProductRevision()))
					{
						thePiuTypeProxyInterface = piuTypeProxy;
						break;
					}
					else if (aProductNumberAndRevision.equalsShortRevision(piuTypeProxy.getProductNumber(), piuTypeProxy
							.getProductRevision()))
					{
						thePiuTypeProxyInterface = piuTypeProxy;
						break;
					}
					else if (aProductNumberAndRevision.equalsWildcardRevision(piuTypeProxy.getProductNumber(),
							piuTypeProxy.getProductRevision()))
					{
						thePiuTypeProxyInterface = piuTypeProxy;
						break;
					}
				}
			}
			else
			{
				/* Just accept full revision, i.e APRIXXX1234_R1A/2 */
				values = myPiuTypesMap.values().iterator();
				PiuTypeProxyInterface piuTypeProxy = null;
				while (values.hasNext())
				{
					piuTypeProxy = (PiuTypeProxyInterface)values.next();
					if (aProductNumberAndRevision.equals(piuTypeProxy.getProductNumber(), piuTypeProxy
							.getProductRevision()))
					{
						thePiuTypeProxyInterface = piuTypeProxy;
						break;
					}
				}
			}
			return thePiuTypeProxyInterface;
		}
		catch (Exception e)
		{
			UpgradeTrace
					.error(this.getClass(),
							"getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision, boolean aAcceptBothShortOrFullRevision)",
							"Failed to lookup a PiuTypeProxyInterface due to an exception was caught."
									+ "aProductNumberAndRevision: " + aProductNumberAndRevision
									+ "\n\taAcceptBothShortOrFullRevision: " + aAcceptBothShortOrFullRevision, e);
			// Any exception during matching is logged and turned into null, so callers cannot tell
			// a failure from no match.
			return null;
		}
	} // end getPiuTypeProxyInterface()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getPiuTypes()
	 */
	public Collection getPiuTypes()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25, "getPiuTypes( )");
		}
		Iterator values = this.myPiuTypesMap.values().iterator();
		// Clearing and refilling the shared vector also changes the one handed to the constructor.
		// The cast requires every map value to be a PiuTypeProxy, not only the interface.
		myPiuTypes.clear();
		
		while (values.hasNext())
		{
			// The vector order follows HashMap iteration, not the order of the control file.
			myPiuTypes.add(((PiuTypeProxy)values.next()).getPiuType());
		} // next
		return myPiuTypes;
		
	} // end getPiuTypes()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getPiuTypeProxyInterfaces()
	 */
	public Collection getPiuTypeProxyInterfaces()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25, "getPiuTypeProxyInterfaces()");
		}
		// This is a live view of the map values, so later removals and additions show through to
		// the caller.
		return myPiuTypesMap.values();
	} // end getPiuTypeProxyInterfaces()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getProductNumberAndRevisionsAsString()
	 */
	public Set getProductNumberAndRevisionsAsString()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25, "getProductNumberAndRevisionsAsString()");
		}
		// A live view of the keys in the form number_revision.
		return myPiuTypesMap.keySet();
	} // end getProductNumberAndRevisionsAsString()
	
	/**
	 * Return all PiuTypes (i.e Identity, EscProgramLoaded,
	 * HardwareId and HWAwareSwNeeded) Product numbers and revisions of (i.e
	 * "APRIXXX1234_R1A", "APRIXXX1234_R1A_WildCard"). This will be invoked for
	 * the delta upgrade case
	 * 
	 * @return a collection of type ProductNumbersAndRevisions with all the PiuType Product.
	 */
	public ProductNumbersAndRevisions getProductNumberAndRevisionOfAllPiuTypes()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductNumberAndRevisionOfDuplicatePiuTypes( )");
		}
		
		// Unlike getProductNumberAndRevisionOfPiuTypes, this also includes the duplicates, so one
		// number and revision pair may be added twice. Only the last duplicate per key survives,
		// because the duplicate map is keyed the same way.
		Iterator<?> values = this.myPiuTypesMap.values().iterator();
		PiuTypeProxyInterface piuTypeProxy = null;
		ProductNumbersAndRevisions thePiuTypesProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		
		/* Process all the unique PiuTypes. */
		while (values.hasNext())
		{
			piuTypeProxy = (PiuTypeProxyInterface)values.next();
			thePiuTypesProductNumbersAndRevisions.addElement(piuTypeProxy.getProductNumber(), piuTypeProxy
					.getProductRevision(), piuTypeProxy.getProductLocatorString());
		} // end while()
		
		/*
		 * Process all the duplicate PiuTypes if they are any after
		 * buildSetOfprodNoAndRevs() has been fotund. This is an upgrade control
		 * file with at lease 2 PiuType element where the product number and
		 * revisions are the same.
		 */
		values = this.myDuplicatPiuTypesMap.values().iterator();
		while (values.hasNext())
		{
			piuTypeProxy = (PiuTypeProxyInterface)values.next();
			thePiuTypesProductNumbersAndRevisions.addElement(piuTypeProxy.getProductNumber(), piuTypeProxy
					.getProductRevision(), piuTypeProxy.getProductLocatorString());
		} // end while()
		
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductNumberAndRevisionOfPiuTypes( )", "RETURNS - thePiuTypesProductNumbersAndRevisions: "
							+ thePiuTypesProductNumbersAndRevisions);
		}
		return thePiuTypesProductNumbersAndRevisions;
		
	} // end getProductNumberAndRevisionOfAllPiuTypes()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getProductNumberAndRevisionOfPiuTypes()
	 */
	public ProductNumbersAndRevisions getProductNumberAndRevisionOfPiuTypes()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductNumberAndRevisionOfPiuTypes( )" + "\n\t myPiuTypesMap.values() ");
		}
		Iterator values = this.myPiuTypesMap.values().iterator();
		PiuTypeProxyInterface piuTypeProxy = null;
		ProductNumbersAndRevisions thePiuTypesProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		while (values.hasNext())
		{
			piuTypeProxy = (PiuTypeProxyInterface)values.next();
			thePiuTypesProductNumbersAndRevisions.addElement(piuTypeProxy.getProductNumber(), piuTypeProxy
					.getProductRevision(), piuTypeProxy.getProductLocatorString());
		}
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductNumberAndRevisionOfPiuTypes( )", "RETURNS - thePiuTypesProductNumbersAndRevisions: "
							+ thePiuTypesProductNumbersAndRevisions);
		}
		return thePiuTypesProductNumbersAndRevisions;
	} // end getProductNumberAndRevisionOfPiuTypes()
	
	/*************************************************************************************************************
	 * Builds a map containing product numbers and revisions (i.e. "APRIXXX1234_R1XX") of
	 * the PiuTypes passed into the upgrade control file of the upgrade
	 * package to be processed. PiuType elements without product data are skipped.
	 * A PiuType element whose product number and revision combination has already
	 * been added is put into the duplicate map instead.
	 ***************************************************************************************************************/
	public void buildSetOfprodNoAndRevs()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25, "buildSetOfprodNoAndRevs( )");
		}
		// Only the unique map is cleared here; the duplicate map is kept, so calling this again
		// adds to the entries already in it.
		if (!(myPiuTypesMap.isEmpty()))
		{
			myPiuTypesMap.clear();
		} // end if
		PiuType pt = null;
		Iterator it = myPiuTypes.iterator();
		while (it.hasNext())
		{
			pt = (PiuType)it.next();
			// To prevent possible NPE for incorrect uif files.
			if (pt.getProductData() != null)
			{
				// This trace is not guarded by UpgradeTrace.valid, so the key string is built on
				// every element.
				UpgradeTrace.debug(this.getClass(), 25, "buildSetOfprodNoAndRevs( )"
						+ "\n\t key: " + pt.getProductData().getNumber() + UNDERSCORE + pt.getProductData().getRevision());

				if (myPiuTypesMap.containsKey(pt.getProductData().getNumber() + UNDERSCORE
						+ pt.getProductData().getRevision()))
				{
					/* A PiuTypeElement already exists. */
					myDuplicatPiuTypesMap.put(pt.getProductData().getNumber() + UNDERSCORE
							+ pt.getProductData().getRevision(), new PiuTypeProxy(pt));
				}
				else
				{
					myPiuTypesMap.put(pt.getProductData().getNumber() + UNDERSCORE + pt.getProductData().getRevision(),
							new PiuTypeProxy(pt));
				}
			}
		} // end while()
		UpgradeTrace.debug(this.getClass(), 25, "buildSetOfprodNoAndRevs( )" + "\n\t"
				+ "myPiuTypesMap " + this.getPiuTypeProxyInterfaces());
	} // end buildSetOfprodNoAndRevs()
	
	/**
	 * @return the myDuplicatPiuTypesMap
	 */
	public HashMap getDuplicatPiuTypesMap()
	{
		return myDuplicatPiuTypesMap;
	}
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#removeNotReferencedPiuTypes
	 ** (se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions,
	 ** se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage)
	 */
	public void removeNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes,
			DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) throws DocumentObjectProxyException
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace
					.debug(this.getClass(), 25,
							"removeNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes)",
							"aProductNumberAndRevisionOfReferencedPiuTypes: "
									+ aProductNumberAndRevisionOfReferencedPiuTypes
									+ "\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage);
		}
		
		Iterator values = this.myPiuTypesMap.values().iterator();
		PiuTypeProxyInterface piuTypeProxy = null;
		while (values.hasNext())
		{
			piuTypeProxy = (PiuTypeProxyInterface)values.next();
			// Removal goes through the iterator, which is the only way to remove while iterating a
			// HashMap values view without a ConcurrentModificationException.
			if (!aProductNumberAndRevisionOfReferencedPiuTypes.contains(piuTypeProxy.getProductNumber(), piuTypeProxy
					.getProductRevision()))
			{
				/* Then it is not referenced and a candidate for removal */
				values.remove();
			}
		}
		// The package is adapted from what is left in the map, so it must run after the removal
		// loop.
		aDocumentObjectUpgradePackage.adaptPiuTypes(this.getPiuTypeProxyInterfaces());
	} // end removeNotReferencedPiuTypes()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#replacePiuTypes(java
	 ** .util.Vector, java.util.Vector)
	 */
	public void replacePiuTypes(Vector aPiuTypeReplacementsContainer, Vector aNewPiuTypes)
			throws DocumentObjectProxyException
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"replacePiuTypes(Vector aPiuTypeReplacementsContainer, Vector aNewPiuTypes)",
					"aPiuTypeReplacementsContainer: " + aPiuTypeReplacementsContainer + "\n\taNewPiuTypes: "
							+ aNewPiuTypes);
		}
		
		Iterator piuTypeReplacements = aPiuTypeReplacementsContainer.iterator();
		Iterator oldPiuTypesIterator = null;
		Iterator newPiuTypesIterator = null;
		PiuTypeReplacementContainer aPiuTypeReplacementContainer = null;
		ProductNumberAndRevision aProductNumberAndRevision = null;
		boolean foundPiuTypeToBeReplaced = false;
		
		while (piuTypeReplacements.hasNext())
		{
			aPiuTypeReplacementContainer = (PiuTypeReplacementContainer)piuTypeReplacements.next();
			foundPiuTypeToBeReplaced = false;
			/**************************************************** 
			 * First verify that all the new PiuTypes data specified in a
			 * PiuTypeReplacement/NewPiuType element exist in the Piu Types list
			 * i.e(contained within NewPiuType element aProductNumbersAndRevisions or
			 * OldPiuType element aProductNumbersAndRevisions ).
			 * If not throw an exception which shall be handled further up i.e. the log.
			 ******************************************************/

			verifyThatNewPiuTypesExists(aPiuTypeReplacementContainer, aNewPiuTypes);

			/*****************************************************
			 * Start processing removal and addition 1st remove the old PiuType
			 * and secondly add the new PiuTypes.
			 *****************************************************/
			// Remove the OldPiuTypes
			oldPiuTypesIterator = aPiuTypeReplacementContainer.getOldPiuTypes().iterator();
			while (oldPiuTypesIterator.hasNext())
			{
				aProductNumberAndRevision = (ProductNumberAndRevision)oldPiuTypesIterator.next();
				// The key must match how buildSetOfprodNoAndRevs built it, number then underscore
				// then revision.
				Object tempPiuTypeProxy = myPiuTypesMap.remove(aProductNumberAndRevision.productNumber
						+ UNDERSCORE + aProductNumberAndRevision.revision);
				if (tempPiuTypeProxy != null)
				{
					foundPiuTypeToBeReplaced = true;
				}

			} // end while (oldPiuTypesIterator)
			
			// Remove the NewPiuTypes
			newPiuTypesIterator = aPiuTypeReplacementContainer.getNewPiuTypes().iterator();
			while (newPiuTypesIterator.hasNext())
			{
				aProductNumberAndRevision = (ProductNumberAndRevision)newPiuTypesIterator.next();
				Object tempPiuTypeProxy = myPiuTypesMap.remove(aProductNumberAndRevision.productNumber
						+ UNDERSCORE + aProductNumberAndRevision.revision);
				if (tempPiuTypeProxy != null)
				{
					foundPiuTypeToBeReplaced = true;
				}

			} // end while (newPiuTypesIterator)

			// The exception is raised when neither an old nor a new entry was present. A
			// replacement whose only hit was on a NewPiuType key still passes.
			if (!foundPiuTypeToBeReplaced)
			{
				// If the OldPiuType can not be found throw exception ...
				UpgradeTrace
						.log1(
								this.getClass(),
								"replacePiuTypes(Vector aPiuTypeReplacementsContainer, Vector aNewPiuTypes)",
								"aPiuTypeReplacementsContainer: " + aPiuTypeReplacementsContainer + "\n\taNewPiuTypes: "
										+ aNewPiuTypes
										+ "\n\tThe control file where PiuType elements shall be replaced does not contain a PiuType"
										+ "\n\telement matching the PiuTypeReplacement element containing any of the OldPiuType's element where "
										+ "\n\tOldPiuType's have the product data = "
										+ aPiuTypeReplacementContainer.getOldPiuTypes() + ".");

				throw new FindAndReplaceException(
						"replacePiuTypes(Vector aPiuTypeReplacementsContainer, Vector aNewPiuTypes)"
								+ "\n\taPiuTypeReplacementsContainer: " + aPiuTypeReplacementsContainer
								+ "\n\taNewPiuTypes: " + aNewPiuTypes
								+ "\n\tThe control file where PiuType elements shall be replaced does not contain a PiuType"
								+ "\n\telement matching the PiuTypeReplacement element containing any of the OldPiuType's element where "
								+ "\n\tOldPiuType's have the product data = "
								+ aPiuTypeReplacementContainer.getOldPiuTypes() + ".");
			} // end if (foundPiuTypeToBeReplaced)

			/*****************************************************
			 * Finally add or replace the new PiuTypes (add in this case, since
			 * they have been definitively removed before).
			 *****************************************************/
			addNewPiuTypes(aPiuTypeReplacementContainer.getNewPiuTypes(), aNewPiuTypes);

		} // end while (piuTypeReplacements)
	} // end replacePiuTypes()
	
	/*-------------------------------------------------------------------------*/
	// Private Methods
	/*-------------------------------------------------------------------------*/
	/*----------------------------------------------------------
	 ** Add a new PiuType element to
	 ** UpgradeControlFile/PiuTypes list. The Piu type shall be added to the
	 ** PiuTypes which don't yet exists in the old Piu Types list. Iterate
	 ** through the list and for each product id and product revision go through
	 ** the aNewPiuTypesList and add a matching PiuType element.
	 ** @param aNewPiuTypesToBeAdded the list of new product ids and revisions
	 ** to be added which don't occur in the old Piu Types list.
	 ** @param aNewPiuTypesList the PiuTypes to take the matching PiuType
	 ** elements from
	 ** @exception UpgradeControlFileDataException
	 ** ----------------------------------------------------------
	 */
	private void addNewPiuTypes(Vector aNewPiuTypesToBeAdded, Vector aNewPiuTypesList)
			throws UpgradeControlFileDataException
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"addNewPiuTypes(Vector aNewPiuTypesToBeAdded, Vector aNewPiuTypesList)",
					"aNewPiuTypesToBeAdded: " + aNewPiuTypesToBeAdded + "\n\taNewPiuTypesList: "
							+ aNewPiuTypesList);
		}
		Iterator newPiuTypesToBeAddedIterator = null;
		ProductNumberAndRevision aProductNumberAndRevision = null;
		PiuType aNewPiuType = null;

		newPiuTypesToBeAddedIterator = aNewPiuTypesToBeAdded.iterator();
		// For each new PiuType in the aNewPiuTypesList to be added
		while (newPiuTypesToBeAddedIterator.hasNext())
		{
			aProductNumberAndRevision = (ProductNumberAndRevision)newPiuTypesToBeAddedIterator.next();
			// Would return null for an unverified pair, and the next line would then throw a
			// NullPointerException. Callers must run verifyThatNewPiuTypesExists first.
			aNewPiuType = this.getPiuType(aProductNumberAndRevision.productNumber, aProductNumberAndRevision.revision,
					aNewPiuTypesList);
			myPiuTypesMap.put(aNewPiuType.getProductData().getNumber() + UNDERSCORE
					+ aNewPiuType.getProductData().getRevision(), new PiuTypeProxy(aNewPiuType));
		} // end while (newPiuTypeIterator)
	} // end addNewPiuTypes()
	
	/**
	 * Fetches a PiuType from a vector of PiuTypes based on the passed
	 * aProductNumber and aProductRevision. Returns null if no matching PiuType occurs.
	 * @param aProductNumber the product number of the PiuType
	 * @param aProductRevision the product revision of the PiuType
	 * @param aPiuTypes The vector to traverse look for the PiuType in
	 * @return the matching PiuType (if it exists) else null
	 */
	private PiuType getPiuType(String aProductNumber, String aProductRevision, Vector aPiuTypes)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
					"getPiuType(String aProductNumber, String aProductRevision, Vector aPiuTypes)",
					"aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision
							+ "\n\taPiuTypes: " + aPiuTypes);
		}
		Iterator piuTypesIterator = null;
		PiuType aPiuType = null;
		piuTypesIterator = aPiuTypes.iterator();
		while (piuTypesIterator.hasNext())
		{
			aPiuType = (PiuType)piuTypesIterator.next();
			// Unlike buildSetOfprodNoAndRevs, this does not skip elements without product data.
			// Matching is exact and case-sensitive, and the first match in vector order is
			// returned.
			if (aPiuType.getProductData().getNumber().equals(aProductNumber)
					&& aPiuType.getProductData().getRevision().equals(aProductRevision))
			{
				return aPiuType;
			} // end if (aPiuType)
		} // end while (piuTypesIterator)
		return null;
	} // end getPiuType()
	
	/*
	 ** (non-Javadoc)
	 ** @see
	 ** se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface#getPiuTypeKeys()
	 */
	public Set getPiuTypeKeys()
	{
		return myPiuTypesMap.keySet();
	}

	/*-------------------------------------------------------------------------*/
	// Private helper methods
	/*-------------------------------------------------------------------------*/
	/**
	 * This method verifies that every NewPiuType of the passed container has a
	 * matching PiuType (same product number and revision) in aNewPiuTypes.
	 * If one of the new PiuTypes doesn't match, an exception is thrown.
	 *
	 * @param aPiuTypeReplacementContainer The PiuTypeReplacements container
	 *            containing the NewPiuTypes to be verified
	 * @param aNewPiuTypes The PiuTypes to look for the NewPiuTypes in
	 * @throws UpgradeControlFileDataException if any of the NewPiuTypes has
	 *             no matching PiuType
	 */
	private void verifyThatNewPiuTypesExists(PiuTypeReplacementContainer aPiuTypeReplacementContainer,
					Vector aNewPiuTypes) throws UpgradeControlFileDataException
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
		{
			UpgradeTrace.debug(this.getClass(), 25,
							"verifyThatNewPiuTypesExists(PiuTypeReplacementContainer aPiuTypeReplacementContainer, Vector aNewPiuTypes)",
							"aPiuTypeReplacementContainer: " + aPiuTypeReplacementContainer
											+ "\n\taNewPiuTypes: " + aNewPiuTypes);
		}
		
		Iterator newPiuTypesIterator = null;
		ProductNumberAndRevision aProductNumberAndRevision = null;
		
		/*****************************************************
		 * From the PiuTypeReplacements container get the NewPiuType list and
		 * verify that the ProductNumbersAndRevisions exists in the aNewPiuTypes
		 * Vector.
		 *****************************************************/
		newPiuTypesIterator = aPiuTypeReplacementContainer.getNewPiuTypes().iterator();
		while (newPiuTypesIterator.hasNext())
		{
			aProductNumberAndRevision = (ProductNumberAndRevision)newPiuTypesIterator.next();
			
			/*
			 ** If the aProductNumberAndRevision in the NewPiuTypes doesn't
			 ** match one of the PiuTypes throw an exception. This
			 ** is an upgrade control file error because the product id and
			 ** product revision combination are erronous.
			 */
			if (aProductNumberAndRevision != null)
			{
				if (getPiuType(aProductNumberAndRevision.productNumber, aProductNumberAndRevision.revision,
						aNewPiuTypes) == null)
				{
					UpgradeTrace
							.error(this.getClass(),
									"verifyThatNewPiuTypesExists(PiuTypeReplacementContainer aPiuTypeReplacementContainer, Vector aNewPiuTypes)",
									"aPiuTypeReplacementContainer: "
											+ aPiuTypeReplacementContainer
											+ "\n\taNewPiuTypes: "
											+ aNewPiuTypes
											+ "\n\tUpgrade control file error,"
											+ "\n\ta New Piu Type element in a delta control file must contain the same product number "
											+ "and revision as one of the Piu Type elements,"
											+ "\n\tat least one doesn't.");

					throw new UpgradeControlFileDataException(
							"verifyThatNewPiuTypesExists(PiuTypeReplacementContainer aPiuTypeReplacementContainer, Vector aNewPiuTypes)"
									+ "\n\taPiuTypeReplacementContainer: " + aPiuTypeReplacementContainer
									+ "\n\taNewPiuTypes: " + aNewPiuTypes
									+ "\n\tUpgrade control file error,"
									+ "\n\ta New Piu Type element in a delta control file must contain the same product number "
									+ "and revision as one of the Piu Type elements,"
									+ "\n\tat least one doesn't.");
				} // end if
			} // end if
		} // end while
	} // end verifyThatNewPiuTypesExists()
	
} // end class
