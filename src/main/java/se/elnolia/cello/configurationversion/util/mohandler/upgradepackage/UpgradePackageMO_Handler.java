package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 *UpgradePackageMO_Handler is a class that hides how to retrieve UpgradePackage MOs in the SW Load Manager.
 * The responsibility of the UpgradePackageMO_Handler is to return data concerning the UpgradePackage MOs in the SW Load Manager.
 * UpgradePackageMO_Handler implements the UpgradePackageMO_HandlerInterface.
 * This class uses the ActualTypeOfUP, ActivatedTypeOfUP, StringHandler and UCF_ParserFacade static class.
 *
 */
public class UpgradePackageMO_Handler implements UpgradePackageMO_HandlerInterface
{



    /**
     * Constructor.
     *
     * @param aMO_HandlerFactoryInterface
     *        A reference to a MO_HandlerFactoryInterface (not used).
     */
    public UpgradePackageMO_Handler(final MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)
    {
        // The factory argument is neither stored nor used, so construction has no side effects
        // beyond tracing.
        if (Trace.valid(this.getClass(), 20)) {
              Trace.debug(this.getClass(),  20, "UpgradePackageMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
          }
    }
    
    
    
    /**
	 * Gets the complete dependency chain of which included upgrade packages the
	 * given upgrade package depends on including itself.
	 * 
	 * @param anUpgradePackageMo
	 *            The reference to the upgrade package MO for which the
	 *            dependency chain should be retrieved.
	 * 
	 * @return The complete dependency chain of which upgrade packages the
	 *         upgrade package depends on including itself.
	 * 
	 * @exception UpgradePackageMO_HandlerException
	 *                Exception thrown when something goes wrong.
	 */
    public DependencyChainContainer getDependencyChainForUP(UpgradePackageMoExtended anUpgradePackageMo) throws UpgradePackageMO_HandlerException {
    	if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getDependencyChainForUP(UpgradePackageMo anUpgradePackageMo)", "anUpgradePackageMo: " + anUpgradePackageMo);
        }

        // This stays null until parsing succeeds, so the finally block only releases a document
        // object that was actually created.
        DocumentObjectProxyInterface theDocumentObjectProxy = null;

        try
        {
            // A null MO is reported as a handler exception inside the try block, so it passes
            // through the matching catch clause below and is rewrapped like any other handler
            // failure.
            if (anUpgradePackageMo == null)
            {
                throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" +
                                                            "getDependencyChainForUP(UpgradePackageMo anUpgradePackageMo)\n\t" +
                                                            "Can not get the dependency chain for UP probably due to that there is no active UP on " +
                                                            "the node." + "\n\t" +
                                                            "anUpgradePackageMo: " + anUpgradePackageMo);
            }

            // Only the BasedOn element is parsed from the upgrade control file. The BasedOn
            // products and the package's own product data are both read from this one proxy.
            theDocumentObjectProxy = UCF_ParserFacade.parseMainElement(anUpgradePackageMo.getDocumentNumber(null),
			                                                           anUpgradePackageMo.getDocumentRevision(null),
			                                                           anUpgradePackageMo.getUpgradeControlFilePath(null),
			                                                           "BasedOn");

            // Each BasedOn product becomes a dependency entry. If the file lists none, the chain
            // holds only the package itself.
            Iterator productDataContainerItr = theDocumentObjectProxy.getBasedOnsProxyInterface().getProductData().iterator();
  		  	UpgradePackageDataContainer theUpgradePackageDCD = null;
  		  	ProductDataContainer theProdDataCont = null;
  		  	
  		  	DependencyChainContainer theDependencyChainContainer = new DependencyChainContainer();
  		  	ChecksumUCF_Information checksumsDep = null;
  		  	while (productDataContainerItr.hasNext())
  		  	{
			  theProdDataCont = (ProductDataContainer) productDataContainerItr.next();
			  // If no UP MO matches, the checksums come back as empty strings rather than failing.
			  // The activated-type lookup on the next statement does not have that fallback and
			  // throws when the MO is missing.
			  checksumsDep = getChecksums(theProdDataCont.getNumber(), theProdDataCont.getRevision());
			  // False marks this entry as a dependency. Only the package's own entry, built below,
			  // is created with true.
			  theUpgradePackageDCD = new UpgradePackageDataContainer(theProdDataCont,
			  														   lookupActivatedTypeOfUP(theProdDataCont),
			  														   false,
			  														   checksumsDep.getChecksum(),
																	   checksumsDep.getChecksumOriginal());
			  theDependencyChainContainer.addDependencyUpgradePackageDataContainer(theUpgradePackageDCD);
  		  	}
  		  	
  		  	// The package's own product data is added after all dependencies, through the setter
  		  	// rather than the add method, so it is held apart from the dependency list.
  		  	ProductDataContainer theActiveProdDataCont = theDocumentObjectProxy.getProductDataProxyInterface().getProductDataRaw();
  		  	ChecksumUCF_Information checksums = getChecksums(theActiveProdDataCont.getNumber(), theActiveProdDataCont.getRevision());
			// The lookup of the activated type throws if the package's own product has no UP MO. A
			// chain is therefore only returned when every listed product, and the package itself,
			// exists as a UP MO.
			theUpgradePackageDCD = new UpgradePackageDataContainer(theActiveProdDataCont,
															       lookupActivatedTypeOfUP(theActiveProdDataCont),
															       true,
															       checksums.getChecksum(),
																   checksums.getChecksumOriginal());
			theDependencyChainContainer.setUpgradePackageDataContainer(theUpgradePackageDCD);

			if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "getDependencyChainForUP(UpgradePackageMo anUpgradePackageMo)", "Returns theDependencyChainContainer: " + theDependencyChainContainer);
            }
			
			return theDependencyChainContainer;
        }

        catch (UpgradeControlFileParserException theUpgradeControlFileParserException)
        {
            // Parser failures are converted to the handler exception, so callers see only one
            // checked exception type.
            throw new UpgradePackageMO_HandlerException(theUpgradeControlFileParserException.toString());
        }
        catch (UpgradePackageMO_HandlerException theUpgradePackageMO_HandlerException)
        {
            // This clause must come before the Throwable clause. Otherwise handler exceptions,
            // including the null-argument case, would be logged as unexpected and given the
            // generic message.
            throw new UpgradePackageMO_HandlerException(theUpgradePackageMO_HandlerException.toString());
        }
        catch (Throwable theThrowable)
        {
            // Anything else, including runtime exceptions from the MO getters, is logged with its
            // stack trace before being wrapped.
            Trace.error(this.getClass(), "getDependencyChainForUP(UpgradePackageMo anUpgradePackageMo)", "Throwable caught when attempting to retreive the dependency chain for the UP.\n\t" +
                        "anUpgradePackageMo: " + anUpgradePackageMo, theThrowable);
            throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" +
                                                        "getDependencyChainForUP(UpgradePackageMo anUpgradePackageMo)\n\t" +
                                                        "Throwable caught when attempting to retreive the dependency chain for the UP." +
                                                        "\n\t" + "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t" +
                                                        "Throwable: " + theThrowable + "\n\t" + "Throwable data: " +
                                                        theThrowable.toString());
        }
        finally
        {
        	// The parsed document object is released on every exit path, whether the method
        	// returns or throws, so repeated calls do not keep parsed documents registered.
        	if (theDocumentObjectProxy != null)
        	{
        		UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theDocumentObjectProxy);
            }
        }
    }
    
    /**
	 * Retrieve information about the checksums of the UP given the input parameters
	 * @param aProdNo					The product number of the UP to retrieve information about.
	 * @param aProdRev					The product revision of the UP to retrieve information about.
	 * @return	ChecksumUCF_Information	The information about the checksums in form of the checksum and original UCF checksums,
	 * 									empty strings if no UP is found.
	 * @exception UpgradePackageMO_HandlerException Thrown when something fails.
	 */  
    private ChecksumUCF_Information getChecksums(final String aProdNo, final String aProdRev) throws UpgradePackageMO_HandlerException {
    	if (Trace.valid(this.getClass(), 20))
        {
    		Trace.debug(this.getClass(), 20, "getChecksums(String aProdNo, String aProdRev)", "aProdNo: " + aProdNo +
    				 	"\n\taProdRev: " + aProdRev);
        }
		
		try
		{
			// These empty defaults are what callers receive when no UP MO matches the product
			// number and revision.
			String ucfChecksum 		         = "";
			String origUcfChecksum	         = "";
			
			// The match ignores whitespace and case, as in lookupUpgradePackageMO.
			UpgradePackageMoExtended theUpgPack   = getUpgradePackageMo(aProdNo, aProdRev);		
			if (theUpgPack != null)
			{
				ucfChecksum 	= theUpgPack.getUcfChecksum(null);
				origUcfChecksum = theUpgPack.getOrigUcfChecksum(null);
			}
			ChecksumUCF_Information theChecksums  = new ChecksumUCF_Information(ucfChecksum, origUcfChecksum);	
			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(this.getClass(), 20, "getChecksums(String aProdNo, String aProdRev)", "RETURNS -- theChecksumUCF_Information: " + theChecksums);
			}
			return theChecksums; 
		}
		catch(Throwable aThrowable)
		{
			Trace.error(this.getClass(), "getChecksums(String aProdNo, String aProdRev)", "aProdNo: " + aProdNo +
					"\n\taProdRev: " + aProdRev, aThrowable);
			// Only the text of the original Throwable is carried into the new exception. Its stack
			// trace survives only in the error trace on the line above.
			throw new UpgradePackageMO_HandlerException(aThrowable.toString());
		} 
	}    

	/**
	 * Returns a reference to the preupgraded UP MO if any exists, i.e. the first UP MO
	 * whose pre upgrade state is 2.
	 *
	 * @return    The preupgraded UP MO if any exists, otherwise null.
	 *
	 * @exception UpgradePackageMO_HandlerException
	 *		Exception thrown when something goes wrong.
	 */
	public UpgradePackageMoExtended getPreUpgradedUP() throws UpgradePackageMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getPreUpgradedUP()");
        }
            
        UpgradePackageMoExtended theUpgradePackageMoExtended = null;
        
        try
        {
        	// The MOs come from a HashSet, whose iteration order is unspecified. When several MOs
        	// have pre upgrade state 2, which one is returned is not fixed.
        	Iterator theUpgradePackageMO_Iterator = getUpgradePackageMOs().iterator();    		  	
          
            while (theUpgradePackageMO_Iterator.hasNext())
            {
                theUpgradePackageMoExtended = (UpgradePackageMoExtended) theUpgradePackageMO_Iterator.next();
                if (Trace.valid(this.getClass(), 20))
                {
                    Trace.debug(this.getClass(),  20, "theUP_MO:" + theUpgradePackageMoExtended + "\n\tPreUpgradeState: " + theUpgradePackageMoExtended.getPreUpgradeState(null));
                }
                // A pre upgrade state of 2 identifies the preupgraded UP. The first match ends the
                // search.
                if (theUpgradePackageMoExtended.getPreUpgradeState(null) == 2)
                {
                    break;
                }
                // The variable is reset after each non-matching MO, so finishing the loop without
                // a match returns null. If there are no MOs at all, the initial null is returned.
                theUpgradePackageMoExtended = null;
            }        
            if (Trace.valid(this.getClass(), 20))
            {
            	Trace.debug(this.getClass(), 20, "getPreUpgradedUP()", "RETURNS - theUP_MO: "+ theUpgradePackageMoExtended);
            }	
                
            return theUpgradePackageMoExtended;        	
        	
        }
        catch (Throwable theThrowable)
        {
            Trace.error(this.getClass(), "getPreUpgradedUP()", "Throwable caught when trying to find a pre upgraded UP.\n\t" +
                        "Throwable: " + theThrowable);
            throw new UpgradePackageMO_HandlerException(theThrowable.toString());
        }
	}

	/**
	 * Returns a reference to a UP MO with specific state. 
	 *
	 * @param anUpgradePackageState		The state of the UP MO.
	 *
	 * @return    The UP MO with given state if any exists, otherwise null.
	 *
	 * @exception UpgradePackageMO_HandlerException
	 *		Exception thrown when something goes wrong.
	 */
	public UpgradePackageMoExtended getUpWithState(int anUpgradePackageState) throws UpgradePackageMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getUpWithState(int aState)", "aState: " + anUpgradePackageState);
        }
            
        UpgradePackageMoExtended theUpgradePackageMoExtended = null;
        
        try
        {
        	// The iteration order is unspecified here as well, so with several MOs in the same
        	// state any one of them may be returned.
        	Iterator theUpgradePackageMO_Iterator = getUpgradePackageMOs().iterator();    		  	
          
            while (theUpgradePackageMO_Iterator.hasNext())
            {
                theUpgradePackageMoExtended = (UpgradePackageMoExtended) theUpgradePackageMO_Iterator.next();
                // The comparison uses getStateValue, not getState(null) as in
                // getExecutingUpgradePackageMO, so the two methods may read different sources for
                // the state.
                if (theUpgradePackageMoExtended.getStateValue() == anUpgradePackageState)
                {
                    break;
                }
                // The reset means null is returned when no MO has the requested state.
                theUpgradePackageMoExtended = null;
            }        
            if (Trace.valid(this.getClass(), 20))
            {
            	Trace.debug(this.getClass(), 20, "getUpWithState(int aState)", "RETURNS - theUP_MO: "+ theUpgradePackageMoExtended);
            }	
                
            return theUpgradePackageMoExtended;        	
        	
        }
        catch (Throwable theThrowable)
        {
            Trace.error(this.getClass(), "getUpWithState(int aState)", "aState: " + anUpgradePackageState + 
            		"\n\tThrowable caught when trying to find a pre upgraded UP."
            		+ "\n\tThrowable: " + theThrowable);
            throw new UpgradePackageMO_HandlerException(theThrowable.toString());
        }
	}
   
	/**
     * Returns the UpgradePackage MO whose upgrade is executing.
     * The UP MO is found as the one with state 2.
     * If not such a MO is found a null value is returned.
     * 
     * @return UpgradePackage MO whose upgrade is executing.
     *         If none found null value is returned.
     * @exception UpgradePackageMO_HandlerException
     *                Exception thrown when something goes wrong.
     */
    public UpgradePackageMoExtended getExecutingUpgradePackageMO() throws UpgradePackageMO_HandlerException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getExecutingUpgradePackageMO ()");
        }

        try
        {
        	Iterator theUP_Itr = getUpgradePackageMOs().iterator();

        	UpgradePackageMoExtended theUpgradePackageMO_Extended = null;
        	UpgradePackageMoExtended theActiveUpgradePackageMO_Extended = null;

            while (theUP_Itr.hasNext())
            {
            	theUpgradePackageMO_Extended = (UpgradePackageMoExtended) theUP_Itr.next();
                // A state of 2 is taken to mean the upgrade is executing. A separate result
                // variable is used, so null is returned when nothing matches.
                if (theUpgradePackageMO_Extended.getState(null) == 2)
                {
                	theActiveUpgradePackageMO_Extended = theUpgradePackageMO_Extended;
                    break;
                }
            }
            if (theActiveUpgradePackageMO_Extended != null)
            {
                if (Trace.valid(this.getClass(), 21))
                {
                    Trace.debug(this.getClass(), 21, "getExecutingUpgradePackageMO()", "RETURNS - "
                            + theActiveUpgradePackageMO_Extended);
                }
            }
            else
            {
                if (Trace.valid(this.getClass(), 22))
                {
                    Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                            "No executing Upgrade Package Mo was found (with state UPGRADE_EXCUTING).");
                }
            }
            return theActiveUpgradePackageMO_Extended;
        }

        catch (Throwable theThrowable)
        {

            Trace.error(this.getClass(), "getExecutingUpgradePackageMO ()", "Throwable caught when trying to find out if upgrade is in execution.\n\t"
                    + "Throwable data: " + theThrowable.toString());

            throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "getExecutingUpgradePackageMO ()"
                    + "Throwable caught when trying to find out if upgrade is in execution." + "\n\t" + "Throwable data: "
                    + theThrowable.toString());
        }
    }    
    
    
    /**
	 * Gets the UpgradePackageMo using the anUpgradePackageID as lookup parameter.
	 *
	 * @param anUpgradePackageID                The reference to the upgrade package id. The id has the format
	 * ProductNumber_Revision. If the input is not correct, a UpgradePackageID_IllegalFormatException is thrown.
	 *	
	 * @return    								the UpgradePackageMoExtended, or null if none is found.
	 *
	 * @exception UpgradePackageID_IllegalFormatException
	 * 		      Exception thrown when the anUpgradePackageID is illegal. The input shall have the format ProductNumber_Revision.
	 * @exception UpgradePackageMO_HandlerException
	 * 		      Exception thrown when something goes wrong.
	 */
	public UpgradePackageMoExtended getUpgradePackageMo(String anUpgradePackageID) throws UpgradePackageID_IllegalFormatException, UpgradePackageMO_HandlerException
	{

		if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getUpgradePackageMo(String anUpgradePackageID)", "anUpgradePackageID: " + anUpgradePackageID);
        }

		// The identifier is split at its last underscore before the lookup. If there is no
		// underscore, a format exception is thrown and no lookup happens.
		ProductNumberAndRevision theProductNumberAndRevision = getProductNumberAndRevision(anUpgradePackageID);
		return lookupUpgradePackageMO(theProductNumberAndRevision.productNumber, theProductNumberAndRevision.revision); 
	}
	
	/**
	 * Gets the UpgradePackageMo using the aProductNumber and the aProductRevision as lookup parameter.
	 *
	 * @param aProductNumber                		The reference to the product number of the upgrade package.
	 *	@param aProductRevision						The reference to the product revision of the upgrade package.
	 * 
	 * @return    									the UpgradePackageMoExtended, or null if none is found.
	 *
	 * @exception UpgradePackageMO_HandlerException
	 * 		      Exception thrown when something goes wrong.
	 */
	public UpgradePackageMoExtended getUpgradePackageMo(String aProductNumber, String aProductRevision) throws UpgradePackageMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getUpgradePackageMo(String aProductNumber, String aProductRevision)", "aProductNumber: " + 
            		aProductNumber + "\n\t" + "aProductRevision: " + aProductRevision);
        }
		return lookupUpgradePackageMO(aProductNumber, aProductRevision); 
	}

	/**
	 * Splits an upgrade package id of the format ProductNumber_Revision at its last underscore.
	 */
	private ProductNumberAndRevision getProductNumberAndRevision(String anUpgradePackageID) throws UpgradePackageID_IllegalFormatException
	{
		if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getProductNumberAndRevision(String anUpgradePackageID)", "anUpgradePackageID: " + anUpgradePackageID);
        }
		
		// The split uses the last underscore, so the product number may itself contain
		// underscores. For example, "ABC_12_R1A" gives product number "ABC_12" and revision "R1A".
		// "ABC_" gives an empty revision, and a null ID throws a NullPointerException.
		int delimiterIndex = anUpgradePackageID.lastIndexOf("_");
		// An ID with no underscore, such as the default text used when a CV is not connected to a
		// UP, is rejected with this exception.
		if (delimiterIndex == -1){
			throw new UpgradePackageID_IllegalFormatException("The CV is not connected to an Upgrade Package." + "\n\t" +
			"The upgrade package ID is in illegal format (default value is (Not Available) when not connected to an UP i.e. it shall has the format \n\tProductNumber_Revision." + "\n\t" +
            "The received ID is '" + anUpgradePackageID + "'.");
		}
		
		String aProductNumber 	= anUpgradePackageID.substring(0, delimiterIndex);
		String aProductRevision = anUpgradePackageID.substring(delimiterIndex + 1, anUpgradePackageID.length());
		return new ProductNumberAndRevision(aProductNumber, aProductRevision);
	}
	
	
	/**
     * Returns the ActivatedTypeOfUP of the UpgradePackageMo matching the given product data.
	 *
	 * @param aProductDataContainer		The product data of the upgrade package. 
	 * 
	 * @return    						The ActivatedTypeOfUP type object.
	 *
	 * @exception MoAccessException		Exception thrown when something goes wrong.
	 */
    private ActivatedTypeOfUP lookupActivatedTypeOfUP(final ProductDataContainer aProductDataContainer) throws MoAccessException, UpgradePackageMO_HandlerException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "lookupActivatedTypeOfUP(ProductDataContainer aProductDataContainer)", "aProductDataContainer: " +
                        aProductDataContainer);
        }

       	UpgradePackageMoExtended theUpgradePackageMo = lookupUpgradePackageMO(aProductDataContainer.getNumber(), aProductDataContainer.getRevision());
       	
        // A missing MO is an error here, unlike in getChecksums. This is what makes
        // getDependencyChainForUP fail when any listed product lacks a UP MO.
        if (theUpgradePackageMo == null)
        {
            Trace.warning(this.getClass(),
                    "lookupActivatedTypeOfUP(ProductDataContainer aProductDataContainer)",
                    "No Upgrade Package MO found with product data: " + aProductDataContainer);
            throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" +
                                                        "lookupActivatedTypeOfUP(ProductDataContainer aProductDataContainer)\n\t" +
                                                        "No Upgrade Package MO found with product data: " + aProductDataContainer);
        }

        // The raw attribute value is converted to the ActivatedTypeOfUP type object.
        return ActivatedTypeOfUP.getInstance(theUpgradePackageMo.getActivatedTypeOfUP(null));
    }        

    /**
     * Gets the UpgradePackageMo using the aProductNumber and the aProductRevision as lookup parameter.
     *
     * @param aProductNumber                		The reference to the product number of the upgrade package.
     *	@param aProductRevision						The reference to the product revision of the upgrade package.
     * 
     * @return    									The UpgradePackageMoExtended or null if no MO is found.
     *
     * @exception UpgradePackageMO_HandlerException
     *                  Exception thrown when something goes wrong.
     */
    private UpgradePackageMoExtended lookupUpgradePackageMO(final String aProductNumber, final String aProductRevision) throws UpgradePackageMO_HandlerException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "lookupUpgradePackageMO(String aProductNumber, String aProductRevision)", "aProductNumber: "
                    + aProductNumber + "\n\t" + "aProductRevision: " + aProductRevision);
        }

        try
        {
            // The repository is queried again on every call, so each lookup reflects the current
            // set of UpgradePackage MOs.
            MoIterator theUpgradePackageIter = MoRepository.instance().lookupType("UpgradePackage");

            // A null iterator means no UpgradePackage MOs exist. That case returns null instead of
            // throwing.
            if (theUpgradePackageIter != null)
            {

                UpgradePackageMoExtended theCurrUpgradePackageMo = null;

                String theCurrProductNumber  = null;
                String theCurrProductRevision = null;

                while (theUpgradePackageIter.hasMoreElements()){
                    theCurrUpgradePackageMo = (UpgradePackageMoExtended) theUpgradePackageIter.nextMo();
                    theCurrProductNumber   = theCurrUpgradePackageMo.getDocumentNumber(null);
                    theCurrProductRevision = theCurrUpgradePackageMo.getDocumentRevision(null);

                    // Both the number and the revision must match, ignoring whitespace and case.
                    // The first MO that matches is returned, and any later duplicates are never
                    // examined.
                    if (StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(theCurrProductNumber, aProductNumber) &&
                            StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(theCurrProductRevision, aProductRevision)) {
                        return theCurrUpgradePackageMo;
                    }

                    if (Trace.valid(this.getClass(), 22))
                    {
                        Trace.debug(this.getClass(), 22, "lookupUpgradePackageMO(String aProductNumber, String aProductRevision)",
                                "Given ProductNumber: " + aProductNumber + "\n\t" + "and ProductRevision: " + aProductRevision + "\n\t"
                                + "Current instance ProductNumber: " + theCurrProductNumber + "\n\t" + "and ProductRevision: "
                                + theCurrProductRevision);
                    }
                }
                // No UP MO was found that matched
                if (Trace.valid(this.getClass(), 22))
                {
                    Trace.debug(this.getClass(), 22, "lookupUpgradePackageMO(String aProductNumber, String aProductRevision)",
                            "No UP MO was found for given product number: " + aProductNumber + "\n\t" + "and revision: " + aProductRevision);
                }

            }
            else {
                if (Trace.valid(this.getClass(), 22))
                {
                    Trace.debug(this.getClass(), 22, "lookupUpgradePackageMO(String aProductNumber, String aProductRevision)",
                            "No UP MOs exists on the node.\n\t" + "Requested ProductNumber: " + aProductNumber + "\n\t" + "and revision: "
                            + aProductRevision);
                }
            }

            // Null is returned both when there are no MOs and when none of them match, so callers
            // cannot tell these two cases apart.
            return null;

        }
        catch (Throwable theThrowable)
        {
            Trace.error(this.getClass(), "lookupUpgradePackageMO(String aProductNumber, String aProductRevision) ",
                    "Throwable caught when attempting to find UP MO with productNumber: " + aProductNumber + " and revision: " + aProductRevision,
                    theThrowable);
            // Any failure, including a cast failure when an MO is not an UpgradePackageMoExtended,
            // is reported as a handler exception.
            throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
                    + "lookupUpgradePackageMO(String aProductNumber, String aProductRevision)" + "\n\t" + "aProductNumber: " + aProductNumber + "\n\t"
                    + "aaProductRevision: " + aProductRevision + "\n\t"
                    + "Throwable caught when attempting to look up an UP MO.\n\t" + "Throwable: " + theThrowable + "\n\t" + "Throwable data: "
                    + theThrowable.toString());
        }

    }
	/**
	 * Finds all available UpgradePackageMOs that has particular actual type.
	 * @param anActualTypeOfUP	The actual type of UP as filter.
	 * @return Collection of UpgradePackageMO_Extended found.
	 * @throws UpgradePackageMO_HandlerException Thrown when something goes wrong.
	 */
	public Collection getUpgradePackageMosOfType(ActualTypeOfUP anActualTypeOfUP) throws UpgradePackageMO_HandlerException
	{
		final String methodName = "getUpgradePackageMosOfType ( ActualTypeOfUP anActualTypeOfUP)";
		
    	if (Trace.valid(this.getClass(), 20))
    	{
    		Trace.debug(this.getClass(), 20, methodName, "anActualTypeOfUP: " + anActualTypeOfUP);
    	}

    	try 
    	{
    		Iterator theUP_Iterator = getUpgradePackageMOs().iterator(); 
    		UpgradePackageMoExtended theUpgPackage = null;
    		// The result is a HashSet, so each MO appears at most once, and the order in the
    		// returned collection is unspecified.
    		Collection theUP_MOsOfActualType = new HashSet();

    		while(theUP_Iterator.hasNext())
    		{
    			theUpgPackage = (UpgradePackageMoExtended) theUP_Iterator.next();
    			// The filter's equals method is called on the converted value, so a null filter
    			// never matches and yields an empty set instead of an exception.
    			if (ActualTypeOfUP.getInstance(theUpgPackage.getActualTypeOfUP(null)).equals(anActualTypeOfUP))
    			{
    				theUP_MOsOfActualType.add(theUpgPackage);
    			}
    		}	
    		if (Trace.valid(this.getClass(), 21))
    		{
    			Trace.debug(this.getClass(), 21, methodName, "RETURNS - theUP_MOsOfActualType: " + theUP_MOsOfActualType);
    		}
    		return theUP_MOsOfActualType;
    	}
    	catch (Throwable theThrowable)
    	{
    		Trace.error(this.getClass(), methodName, "Throwable caught.\n\tanActualTypeOfUP: " + anActualTypeOfUP, theThrowable);
    		throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" + 
    				methodName + "\n\tThrowable caught.\n\tanActualTypeOfUP: " + anActualTypeOfUP + 
    				"\n\tOriginal Throwable: " + theThrowable);
    	}
	}
		
	/**
	 * Returns the collection of LoadModuleMO_SU_Access that represents the LoadModules configured in the
	 * DynClassPath attribute within the HashSet. The LoadModules can be empty [].
	 *
	 * @return		    		the HashSet containing the LoadModules in the DynClassPath attribute of the UpgradePackage MO.
	 *							The LoadModuel MO's are represented by LoadModuleMO_SU_Access type object. Note, any
	 *                          exception is caught and only a warning message is printed if such occurs.
	 */		
	public Collection getLoadModulesInDynClassPath()
	{
		if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getLoadModulesInDynClassPath");
        }
		
		// The set is created before the try block so that the catch clause can return whatever was
		// collected before a failure.
		Collection theLMs = new HashSet();
		try
		{
			Iterator theUP_Iterator = getUpgradePackageMOs().iterator();
			ManagedObject[] theLMArray = null; 
			while (theUP_Iterator.hasNext())
			{
				// Load modules are gathered from every UP MO, and the set removes duplicates
				// shared between packages.
				theLMArray = ((UpgradePackageMoExtended) theUP_Iterator.next()).getDynamicClassPath(null);
				for (int i = 0; i < theLMArray.length; i++)
				{
					theLMs.add((LoadModuleMoSU_Access) theLMArray[i]);
				}
			}
		
			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(this.getClass(), 20, "getLoadModulesInDynClassPath", "RETURNS - theLMs: " + theLMs);
			}
			return theLMs;			
		}		
		catch (Throwable aThrowable)
		{
			// Failures are only logged as warnings. The caller receives a possibly partial set and
			// is never given an exception.
			Trace.warning(this.getClass(), "getLoadModulesInDynClassPath",
                "Throwable caught (ignored).Throwable data: " + aThrowable); 
			return theLMs;
		}		
	}	
	
	/**
     * Returns the Collection of UpgradePackageMO_Extended that is present in the node. 
     *
     * @exception UpgradePackageMO_HandlerException
     *                Is thrown when any Throwable is caught. The Throwable is packed as data in the UpgradePackageMO_HandlerException and re-thrown. 
     *
     */ 
   	public Collection getUpgradePackageMOs() throws UpgradePackageMO_HandlerException
   	{
   		final String methodName = "getUpgradePackageMOs (boolean anExcludeObsoleteLmUp)";

   		if (Trace.valid(this.getClass(), 20))
   		{
   			Trace.debug(this.getClass(), 20, methodName);
   		}

   		try
   		{
   			MoIterator  theUP_Iterator = MoRepository.instance().lookupType("UpgradePackage");
   			Collection theUP_MOs = new HashSet();

   			// The null check covers the case where the repository has no UpgradePackage MOs, which
   			// then yields an empty set.
   			while (theUP_Iterator != null && theUP_Iterator.hasMoreElements()){
  				theUP_MOs.add(theUP_Iterator.nextMo());
   			}

   			if (Trace.valid(this.getClass(), 20))
   			{
   				Trace.debug(this.getClass(), 21, methodName, "RETURNS - theUP_MOs: " + theUP_MOs);
   			}
   			return theUP_MOs;
   		}
   		catch (Throwable theThrowable)
   		{
   			Trace.error(this.getClass(), methodName, "Throwable caught.", theThrowable);
   			throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" + 
                    methodName + "\n\tThrowable caught." + "\n\tOriginal Throwable: " + theThrowable); 
   		}
    } 
   	
   	
   	/** Returns a collection of ProductNumberAndRevision for those load modules that are present in the collection (aCollectionOfLM) 
     * but not in the ProductNumbersAndRevisions instance (anAllLMs).
     *
     * @param anAllLMs 						the ProductNumbersAndRevisions instance.
     * @param aCollectionOfLM 				the collection of LoadModuleMO_SU_Access that shall be compared with.
     * 
     * @return		    					the collection of ProductNumberAndRevision for those load modules that are present in the collection but
     * 										not in the ProductNumbersAndRevisions instance.
     * @exception UpgradePackageMO_HandlerException
     * 					Is thrown when any Throwable is caught. The Throwable is packed as data in the UpgradePackageMO_HandlerException and re-thrown. 
  	 *                  
     */
   	public Collection getLoadModulesThatNotExists(final ProductNumbersAndRevisions anAllLMs, final Collection aCollectionOfLM) throws UpgradePackageMO_HandlerException
   	{
   		final String methodName = "getLoadModulesThatNotExists (ProductNumbersAndRevisions anAllLMs, Collection aLMs)";
   		if (Trace.valid(this.getClass(), 20))
   		{
   			Trace.debug(this.getClass(), 20, methodName, "anAllLMs: " + anAllLMs + 
   					"\n\taLMs: " + aCollectionOfLM);
   		}
   		
   		try
   		{
   			Iterator theLM_Iter = aCollectionOfLM.iterator();
			LoadModuleMoSU_Access theLM = null;
			Collection theNotExistingLMs = new HashSet();
			ProductNumberAndRevision aProductNumberAndRevision = null;
			
			// The supported SU version decides which getters supply the product number and
			// revision. From SU_5 on, the optional getters are used directly. Before that, the
			// plain values are passed through StringHandler.optimize.
			if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5"))
			{
				while (theLM_Iter.hasNext())
				{
					theLM = (LoadModuleMoSU_Access) theLM_Iter.next();
	                aProductNumberAndRevision = new ProductNumberAndRevision(theLM.getProductNumberOpt(null), theLM.getProductRevisionOpt(null));					
					// Membership depends on ProductNumberAndRevision equality, so the values built
					// here must be in the same form as those held in anAllLMs.
					if (!anAllLMs.contains(aProductNumberAndRevision))
					{
						// A HashSet is used, so load modules sharing a product number and revision
						// are reported only once.
						theNotExistingLMs.add(aProductNumberAndRevision);
					}
				}
			}
			else
			{
				while (theLM_Iter.hasNext())
				{
					theLM = (LoadModuleMoSU_Access) theLM_Iter.next();
	                aProductNumberAndRevision = new ProductNumberAndRevision(StringHandler.optimize(theLM.getProductNumber(null)), StringHandler.optimize(theLM.getProductRevision(null)));					
					if (!anAllLMs.contains(aProductNumberAndRevision))
					{
						theNotExistingLMs.add(aProductNumberAndRevision);
					}
				}				
			}
			if (Trace.valid(this.getClass(), 21))
			{
				Trace.debug(this.getClass(), 21, methodName, "RETURNS - theNotExistingLMs: " + theNotExistingLMs);
			}
			return theNotExistingLMs; 
   		}
   		catch (Throwable theThrowable)
   		{
   			Trace.error(this.getClass(), methodName, "Throwable caught.\n\tanAllLMs: " + anAllLMs + "\n\taLMs: " + aCollectionOfLM, theThrowable);
   			throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" + 
                    methodName + "\n\tThrowable caught.\n\tanAllLMs: " + anAllLMs + "\n\taLMs: " + aCollectionOfLM + 
                    "\n\tOriginal Throwable: " + theThrowable);
   		} 				
   	} 

   	/**
   	 * Adds to theAllLMsDefinedInUCF every element of theLMsDefinedInUCF that it does not already contain.
   	 *
   	 * @return the updated theAllLMsDefinedInUCF instance.
   	 * @exception UpgradePackageMO_HandlerException Thrown when something goes wrong.
   	 */
   	public ProductNumbersAndRevisions addNotExistingLMs(final ProductNumbersAndRevisions theAllLMsDefinedInUCF, final ProductNumbersAndRevisions theLMsDefinedInUCF)  throws UpgradePackageMO_HandlerException
   	{
   		final String methodName = "addNotExistingLMs (ProductNumbersAndRevisions theAllLMsDefinedInUCF, ProductNumbersAndRevisions theLMsDefinedInUCF)";
   		if (Trace.valid(this.getClass(), 20))
   		{
   			Trace.debug(this.getClass(), 20, methodName, "theAllLMsDefinedInUCF: " + theAllLMsDefinedInUCF + 
   					"\n\ttheLMsDefinedInUCF: " + theLMsDefinedInUCF);
   		}

   		try
   		{
   			// The second argument is only read. The first argument is changed in place and then
   			// returned.
   			Iterator theLM_Iter = theLMsDefinedInUCF.getElements().iterator();
			ProductNumberAndRevision aProductNumberAndRevision = null;
			while (theLM_Iter.hasNext())
			{
                aProductNumberAndRevision = (ProductNumberAndRevision)theLM_Iter.next();					
				// The contains check keeps entries unique, so an entry already present, or
				// repeated in the second argument, is added only once.
				if (!theAllLMsDefinedInUCF.contains(aProductNumberAndRevision))
				{
					theAllLMsDefinedInUCF.addElement(aProductNumberAndRevision);
				}
			}
			if (Trace.valid(this.getClass(), 21))
			{
				Trace.debug(this.getClass(), 21, methodName, "RETURNS - theAllLMs: " + theAllLMsDefinedInUCF);
			}
			// The returned object is the same instance that was passed in, not a copy.
			return theAllLMsDefinedInUCF;
   		}
   		catch (Throwable theThrowable)
   		{
   			Trace.error(this.getClass(), methodName, "Throwable caught.\n\ttheAllLMsDefinedInUCF: " + theAllLMsDefinedInUCF + "\n\ttheLMsDefinedInUCF: " + theLMsDefinedInUCF, theThrowable);
   			throw new UpgradePackageMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" + 
                    methodName + "\n\tThrowable caught.\n\ttheAllLMsDefinedInUCF: " + theAllLMsDefinedInUCF + "\n\ttheLMsDefinedInUCF: " + theLMsDefinedInUCF + 
                    "\n\tOriginal Throwable: " + theThrowable);
   		}
    } 


}
