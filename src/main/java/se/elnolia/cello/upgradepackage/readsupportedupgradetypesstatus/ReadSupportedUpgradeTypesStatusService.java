/*
 * Finds which upgrade sequences an upgrade control file allows for the node's current software and
 * returns them in a response event. The service asks the configuration version handler for the
 * current upgrade package MO. From that MO, or from the request when there is none, it takes a
 * product number, a revision and a compatibility index. It parses the UpgradeWindow,
 * UpgradeSequence and UpdateSequence elements of the file at the request's ucfPath and passes that
 * triple to getValidSequences. Every failure reaches the caller as a
 * ReadSupportedUpgradeTypesStatusServiceException.
 */
package se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusRequestEvent;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusResponseEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class ReadSupportedUpgradeTypesStatusService 
{
	/**
	 * The service holds no state; the constructor only writes a debug trace when tracing is
	 * enabled at level 20.
	 */
	public ReadSupportedUpgradeTypesStatusService()
	{		
		if ( Trace.valid(getClass(), 20) )		
		{
			Trace.debug(getClass(), 20, "ReadSupportedUpgradeTypesStatusService()");		
		}
	}

	/**
	 * A null request is not rejected up front: reading its fields throws inside the try block, and
	 * the Throwable handler turns that into a service exception.
	 */
	public ReadSupportedUpgradeTypesStatusResponseEvent readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)
			throws ReadSupportedUpgradeTypesStatusServiceException
	{
		// Signature text used as the location in every trace and exception message of this method.
		String location = "readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)";
		
		// The Trace.valid guard keeps the message string from being built when this trace level is
		// off.
		if ( Trace.valid(getClass(), 20) )		
		{
				    Trace.debug(getClass(), 20, 
				    			  location, 
				    			  new StringBuffer()
				    			  		  .append("aReadSupportedUpgradeTypesStatusRequestEvent: ")
				    			  		  .append(aReadSupportedUpgradeTypesStatusRequestEvent)
				    			  		  .toString());
		}//if
		
		
		try 
		{			
			UpgradePackageMoExtended theCurrentUpgradePackageMo = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
			// These defaults survive when the current MO exists but is not an
			// UpgradePackageMoImpl, so the parser then gets two empty strings and NotDefined; the
			// index also stays NotDefined when the base UP MO lookup fails.
			String                   theCurrentUpgradePackageProductNumber = "";
			String                   theCurrentUpgradePackageProductRevision = "";
			String                   theUpCompIndex = "NotDefined";
			
			
			if ( theCurrentUpgradePackageMo != null )
			{						
				if ( theCurrentUpgradePackageMo instanceof UpgradePackageMoImpl )
				{
					// For a delta UP the check uses the current package's own document number,
					// revision and compatibility index; otherwise it uses the base UP that the
					// current package names.
					if ( aReadSupportedUpgradeTypesStatusRequestEvent.isDeltaUP )
					{
						theCurrentUpgradePackageProductNumber = theCurrentUpgradePackageMo.getDocumentNumber(null);
						theCurrentUpgradePackageProductRevision = theCurrentUpgradePackageMo.getDocumentRevision(null);
						theUpCompIndex = theCurrentUpgradePackageMo.getUP_CompatibilityIndex(null);
					}//if
					else
					{
						// The base UP's number and revision come from the current MO, but its
						// compatibility index is only on the base UP's own MO, so that MO is then
						// looked up by this number and revision.
						theCurrentUpgradePackageProductNumber = theCurrentUpgradePackageMo.getBaseUP_ProductNumber(null);
						theCurrentUpgradePackageProductRevision = theCurrentUpgradePackageMo.getBaseUP_ProductRevision(null);
						
						//Find the base UP MO to be able to get the CompatibilityIndex of it...
						UpgradePackageMoExtended theBaseUpgradePackageMoExtended = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(theCurrentUpgradePackageProductNumber,
																																							 theCurrentUpgradePackageProductRevision
																																							);
						
						if ( theBaseUpgradePackageMoExtended != null )
						{
							theUpCompIndex = theBaseUpgradePackageMoExtended.getUP_CompatibilityIndex(null);
						}
						else
						{
							// A missing base MO is only logged; processing goes on with the index
							// left at NotDefined instead of failing.
							Trace.warning(getClass(), 
					 					  location,
					 					  new StringBuffer()
					 					  		  .append("Not able to lookup the base UP MO to find the UP CompatilityIndex to use at the upgrade window check. This should not happen...")
					 					  		  .append("aReadSupportedUpgradeTypesStatusRequestEvent: ").append(aReadSupportedUpgradeTypesStatusRequestEvent)
					 					  		  .append("\n\ttheCurrentUpgradePackageMo: ").append(theCurrentUpgradePackageMo)
					 					  		  .append("\n\ttheCurrentUpgradePackageProductNumber: ").append(theCurrentUpgradePackageProductNumber)
					 					  		  .append("\n\ttheCurrentUpgradePackageProductRevision: ").append(theCurrentUpgradePackageProductRevision) 					  		 
					 					  		  .toString()
					 					 );
						}//if...else					
					}//if...else
				}//if				
			}//if
			else
			{
				// With no current upgrade package, the number, revision and compatibility index
				// given in the request are used as they are.
				theCurrentUpgradePackageProductNumber = aReadSupportedUpgradeTypesStatusRequestEvent.upNumber;
				theCurrentUpgradePackageProductRevision = aReadSupportedUpgradeTypesStatusRequestEvent.upRevision;
				theUpCompIndex = aReadSupportedUpgradeTypesStatusRequestEvent.upCompatibilityIndex;
			}//if
			
			
			//Call the parser
			final String[] theMainElementsToBuildUpgradeInfoIdentifiers = new String[] {"UpgradeWindow",
					                                                                   "UpgradeSequence",
					                                                                   "UpdateSequence"
			};			
			// Only the three listed main elements are parsed, then the sequences are filtered by
			// the number, revision and index chosen above; a parse failure surfaces as
			// UpgradeControlFileParserException.
			ValidSequencesInformation theValidSequencesInformation = UCF_ParserFacade.parseMainElementsNoSave(aReadSupportedUpgradeTypesStatusRequestEvent.ucfPath,
					                                                                                                  theMainElementsToBuildUpgradeInfoIdentifiers,
					                                                                                                  false
					                                                                                                 )
					                                                                 .getValidSequences(theCurrentUpgradePackageProductNumber,
					                                                                                    theCurrentUpgradePackageProductRevision,
				                                                                                        theUpCompIndex
				                                                                                       );
			
			

			// Tracing at level 22 prints the full sequence information, so the guard matters for
			// cost.
			if ( Trace.valid(getClass(), 22) )		
			{
					    Trace.debug(getClass(), 
					    			 22, 
					    			 location, 
					    			 new StringBuffer()
					    			 		 .append("The valid sequences are:")
					    			     	 .append(theValidSequencesInformation)
					                         .toString());
			}//if
			
			
			
			//Return the event with the valid sequences information
			return (new ReadSupportedUpgradeTypesStatusResponseEvent(this,
					                                                 theValidSequencesInformation
					                                                )
					               );
		} 
		catch (UpgradeControlFileParserException aUpgradeControlFileParserException) 
		{
			// Parser errors are traced here only at debug level 22 before being wrapped.
			if ( Trace.valid(getClass(), 22) )		
			{
					    Trace.debug(getClass(), 
					    			 22, 
					    			 location, 
					    			 new StringBuffer()
					    			 	 .append("\n\tUpgradeControlFileParserException caught.")
					    			 	 .append("\n\tUpgradeControlFileParserException data: ")
					    			 	 .append(aUpgradeControlFileParserException)
					                     .toString());
			}//if
			
			
			// The exception thrown from this catch block goes straight to the caller; the
			// Throwable handler below does not catch it again.
			throw new ReadSupportedUpgradeTypesStatusServiceException(new StringBuffer()
			                                                              .append("Class name: ")
			                                                              .append(getClass().getName()).append("\n\t")
			                                                              .append(location).append(": ")
					                                                      .append("\n\tUpgradeControlFileParserException caught.")
							                                              .append("\n\tUpgradeControlFileParserException data: ")
							                                              .append(aUpgradeControlFileParserException)
							                                              .toString());
		}//try...catch		  
		catch (Throwable aThrowable) 
		{			
			//Throwable caught
			
			Trace.error(getClass(), location, "\n\tThrowable caught.", aThrowable);
						
		    // Any other failure, including runtime exceptions and errors, is logged with its stack
		    // and rethrown; the new exception takes only a text reason, so it carries the
		    // Throwable's string form.
		    throw new ReadSupportedUpgradeTypesStatusServiceException(new StringBuffer()
		                                                                  .append("Class name: ")
		                                                                  .append(getClass().getName())
		                                                                  .append("\n\t").append(location).append(": ")
		                                                                  .append("\n\tThrowable caught.")
		                                                                  .append("\n\tThrowable data: ").append(aThrowable)
		                                                                  .toString());
		}//try..catch
	}//readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent)
}//ReadSupportedUpgradeTypesStatusService
