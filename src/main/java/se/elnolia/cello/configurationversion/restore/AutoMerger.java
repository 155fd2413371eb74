/*
 * Rebuilds the installed upgrade control files (UCFs) of a chain of upgrade packages (UPs) when a
 * configuration version (CV) is restored. The public entry point reads two things from the CV file
 * through a UP list proxy: the ordered based-on UPs and the executing UP. It looks up each UP's
 * managed object (MO) and decides what to do. With no based-on UPs, it only resets the executing
 * UP's installed UCF, either as a selective adaptation or as a copy of its original. Otherwise it
 * resets the first UP the same way, then merges each later UP's original UCF onto the previous
 * UP's installed UCF, writes the result and its checksum, and records the UPs merged so far in the
 * MO. The order matters because each merge reads the installed UCF written by the step before.
 * Every failure surfaces as a RestoreException.
 */
package se.elnolia.cello.configurationversion.restore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.parser.ParserKeyInformation;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.validators.DocumentObjectValidator;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.install.ControlFileElementSelector;
import se.elnolia.cello.upgradepackage.install.DeltaPackageControlFileMerger;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;

/**
 * Holds no fields; all working state lives in locals of execute, so one instance can run several
 * restores one after another.
 */
public class AutoMerger {

	/**
	 * Does nothing beyond a level 20 trace of the construction.
	 */
	public AutoMerger() {
		super();
		
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
							20,
							"AutoMerger()");
		}
		
	}
	
	/**
	 * Reads the based-on chain and the executing UP from the CV file at aRestoreCV_FilePath, then
	 * rewrites their installed UCFs and basedOnUpgradePackages attributes. A RestoreException
	 * raised below passes through unchanged after an info trace. Any other throwable is traced and
	 * wrapped in a new RestoreException.
	 */
	public void execute(String aRestoreCV_FilePath) throws RestoreException {
		
		final String tmpMethodName = "execute(String aRestoreCV_FilePath)";
		
		if(Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues =
				"aRestoreCV_FilePath: " + aRestoreCV_FilePath;
			Trace.debug(this.getClass(),
							20,
							tmpMethodName,
							tmpParameterValues);
		}
		
		// These three are declared outside the try so that both catch blocks can put whatever was
		// read before the failure into their messages; a null there shows the failure came before
		// that step.
		Collection theBasedOnUPs = null;
		UpgradePackageDataContainer theExecutingUP_UpgradePackageDataContainer =
			null;
		UpgradePackageMoExtended theExecutingUP_MO = null;
		
		try {
			// The proxy supplies both the ordered chain of based-on UPs and the executing UP, as
			// UpgradePackageDataContainer objects.
			UP_ListProxy theUP_ListProxy =
				BackupRestoreDomProxyFactory.getInstance().getUP_ListProxy(aRestoreCV_FilePath);
			theBasedOnUPs = theUP_ListProxy.getBasedOnUPs();
			theExecutingUP_UpgradePackageDataContainer =
				theUP_ListProxy.getExecutingUP();
			UpgradePackageMO_HandlerInterface theHandler =
				ServiceFinder.getUpgradePackageMO_HandlerInterface();
			// The executing UP's MO is looked up before branching, so a missing MO aborts the
			// restore even when no merge is needed.
			theExecutingUP_MO =
				getUP_MO(theHandler, theExecutingUP_UpgradePackageDataContainer);
			
			// A non-empty list means the executing UP is a delta that must be merged on top of
			// every UP it is based on, in list order.
			if (!theBasedOnUPs.isEmpty()) {
				if(Trace.valid(this.getClass(), 22)) {
					final String tmpMessage = "Auto-Merge is required.";
					Trace.debug(this.getClass(),
									22,
									tmpMethodName,
									tmpMessage);
				}

				// Collects the ProductDataContainer of each UP already merged, in chain order.
				// Each merge receives a clone taken before the next add, so the merger sees the
				// list as it stood at that step and is not affected by later additions.
				Collection theCurrentlyPatchedUPs = new LinkedList();

				// Each based-on element is cast to UpgradePackageDataContainer, so the proxy's
				// list must hold only that type or a ClassCastException ends up wrapped as a
				// RestoreException.
				Iterator theBasedOnUPsIterator = theBasedOnUPs.iterator();

				/*
				 * The first UP in the list of UP's has not yet changed the
				 * Element[]:s. Its UCF is prepared first and any following
				 * UCF:s are merged on top of it.
				 */
				UpgradePackageDataContainer theCurrentUpgradePackageDataContainer =
					(UpgradePackageDataContainer) theBasedOnUPsIterator.next();
				// Calling next() once without hasNext() is safe here because the list was just
				// checked to be non-empty.
				UpgradePackageMoExtended theCurrentUP_MO = 
					getUP_MO(theHandler, theCurrentUpgradePackageDataContainer);
										
				// The first UP's installed UCF is rebuilt from its original, either adapted to
				// selective or copied verbatim. The first merge below reads this installed file,
				// so this step fixes the base the whole chain is built on.
				if(theCurrentUpgradePackageDataContainer.getActivatedTypeOfUP().isSelective()) {
					
					/* Adapt the UCF pointed at by the MO to selective.
					 * This will exclude Element[]:s to be excluded from the UP purely selective. */
					adaptUCF(theCurrentUP_MO, RequestedTypeOfUP.Selective);
					
				} else {
					
					/* Copy the original UCF stored for the UP to the real UCF. */
					copyRootUpOriginalUCF(theCurrentUP_MO);
					
				}
				
				/* At this stage, the first UP that has been based on is "previous". It
				 * hasn't yet been patched with any delta configuration data. */
				UpgradePackageMoExtended thePreviousUP_MO = theCurrentUP_MO;
				UpgradePackageDataContainer thePreviousUpgradePackageDataContainer =
					theCurrentUpgradePackageDataContainer;

				// Worked example with chain A, B, C and executing UP E. A is reset. B is merged on
				// A with [], the list becomes [A], and B's MO gets [A]. C is merged on B with [A],
				// the list becomes [A, B], and C's MO gets [A, B]. After the loop, E is merged on
				// C with [A, B] and gets [A, B, C].
				while (theBasedOnUPsIterator.hasNext()) {

					theCurrentUpgradePackageDataContainer =
						(UpgradePackageDataContainer) theBasedOnUPsIterator.next();

					// A UP in the chain without an MO makes getUP_MO throw, which stops the walk
					// before any later UP is touched; UPs already rewritten keep their new UCFs.
					theCurrentUP_MO =
						getUP_MO(theHandler,
									theCurrentUpgradePackageDataContainer);

					/*
					 * The delta UP will be merged with the previous UP, using a
					 * copy of the UP:s patched so far.
					 */
					mergeDeltaUpWithPreviousUp(theCurrentUP_MO,
												theCurrentUpgradePackageDataContainer,
												thePreviousUP_MO,
												thePreviousUpgradePackageDataContainer,
												(LinkedList) ((LinkedList) theCurrentlyPatchedUPs).clone());
					
					/* The Product number and revision is required for the UP MO update. */
					theCurrentlyPatchedUPs.add(thePreviousUpgradePackageDataContainer.getProductDataContainer());
				
					/* The UP MO is updated with data about UP:s the configuration data it's related to. */
					updateBasedOnUpgradePackagesInUP_MO(theCurrentUP_MO, theCurrentlyPatchedUPs);
					
					/* The current UP becomes the previous UP for the next loop. */
					thePreviousUP_MO = theCurrentUP_MO;
					// Shifting current to previous is what makes the next merge read the UCF this
					// iteration just wrote.
					thePreviousUpgradePackageDataContainer =
						theCurrentUpgradePackageDataContainer;
					
				}

				/* Finally the executing UP is merged with the last UP in the chain. */
				mergeDeltaUpWithPreviousUp(theExecutingUP_MO,
											theExecutingUP_UpgradePackageDataContainer,
											thePreviousUP_MO,
											thePreviousUpgradePackageDataContainer,
											(LinkedList) ((LinkedList) theCurrentlyPatchedUPs).clone());
				// The last UP of the chain is added only after the executing UP's merge, so the
				// merger gets the chain minus its last element while the MO attribute gets the
				// full chain.
				theCurrentlyPatchedUPs.add(thePreviousUpgradePackageDataContainer.getProductDataContainer());
				updateBasedOnUpgradePackagesInUP_MO(theExecutingUP_MO, theCurrentlyPatchedUPs);

			} else {

				if (Trace.valid(this.getClass(), 22)) {
					final String tmpMessage = "No Auto-Merge is required.";
					Trace.debug(this.getClass(), 22,
							tmpMethodName, tmpMessage);
				}

				// Same reset rule as for the first UP of a chain, applied to the executing UP
				// because it has nothing to be merged onto.
				if (theExecutingUP_UpgradePackageDataContainer
						.getActivatedTypeOfUP().isSelective()) {

					/*
					 * Adapt the UCF pointed at by the MO to selective. This
					 * will exclude Element[]:s to be excluded from the UP
					 * purely selective.
					 */
					adaptUCF(theExecutingUP_MO, RequestedTypeOfUP.Selective);

				} else {

					/*
					 * Copy the original UCF stored for the UP to the real UCF.
					 */
					copyRootUpOriginalUCF(theExecutingUP_MO);

				}

			}
			
		} catch (RestoreException theRestoreException) {

			// A RestoreException already carries the context of the method that raised it, so here
			// it is only traced at info level and rethrown as is.
			final String theAdditionalText =
				"Additional data:\n" + "\taRestoreCV_FilePath: " +
				aRestoreCV_FilePath + "\n" + "\ttheExecutingUP_UpgradePackageDataContainer: " +
				theExecutingUP_UpgradePackageDataContainer + "\n" + "\ttheBasedOnUPs: " +
				theBasedOnUPs;
			
			Trace.info(this.getClass(),
						tmpMethodName,
						theAdditionalText);
			
			throw theRestoreException;
				
		} catch (Throwable theThrowable) {

			// Reached for anything other than a RestoreException, including runtime errors from
			// the proxy, the service finder or the casts above.
			final String theAdditionalText =
				"Throwable caught.\n" + "\taRestoreCV_FilePath: " +
				aRestoreCV_FilePath + "\n" + "\ttheExecutingUP_UpgradePackageDataContainer: " +
				theExecutingUP_UpgradePackageDataContainer + "\n" + "\ttheBasedOnUPs: " +
				theBasedOnUPs;
			
			Trace.error(this.getClass(),
						tmpMethodName,
						theAdditionalText,
						theThrowable);
			
			// Only the throwable's string form goes into the new exception's message; the
			// throwable object itself is passed only to the error trace.
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" + "\tThrowable caught." +	"\n" +
				"\taRestoreCV_FilePath: " + aRestoreCV_FilePath + "\n" + 
				"\ttheExecutingUP_UpgradePackageDataContainer: " +
				theExecutingUP_UpgradePackageDataContainer + "\n" + "\ttheBasedOnUPs: " +
				theBasedOnUPs + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
						
		}
		
	}
	
	/**
	 * Finds the UP MO by the product number and revision in the container's ProductDataContainer.
	 * A null result is turned into a RestoreException, so callers never receive null. Handler
	 * exceptions and any other throwable are wrapped the same way.
	 */
	private UpgradePackageMoExtended getUP_MO(UpgradePackageMO_HandlerInterface anUpgradePackageMO_Handler,
												UpgradePackageDataContainer anUpgradePackageDataContainer)
																	throws RestoreException {
		
		final String tmpMethodName = "getUP_MO(UpgradePackageMO_HandlerInterface anUpgradePackageMO_Handler, UpgradePackageDataContainer anUpgradePackageDataContainer)";
		
		if (Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues = "anUpgradePackageMO_Handler: "
					+ anUpgradePackageMO_Handler + "\n"
					+ "\tanUpgradePackageDataContainer: "
					+ anUpgradePackageDataContainer;
			Trace.debug(this.getClass(), 20, tmpMethodName,
					tmpParameterValues);
		}

		try {

			UpgradePackageMoExtended theUP_MO =
				anUpgradePackageMO_Handler.
					getUpgradePackageMo(anUpgradePackageDataContainer.getProductDataContainer().getNumber(),
										anUpgradePackageDataContainer.getProductDataContainer().getRevision());
			
			// The handler signals "not found" by returning null rather than throwing, so this
			// check is the only guard against a null MO reaching the merge steps.
			if (theUP_MO == null) {
				
				final String theErrorMessage =
					"UpgradePackage MO not found when trying to find UP MO matching data in received UpgradePackageDataContainer.\n" +
					"\tanUpgradePackageDataContainer: " + anUpgradePackageDataContainer;
				Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage);
				
				final String theException =
					"Class name: " +
					this.getClass().getName() +	"\n" +	"\tMethod: " +
					tmpMethodName +	"\n" +
					"\t" + theErrorMessage;
				throw new RestoreException(theException);
						
			}
			
			return theUP_MO;
			
		} catch (final RestoreException theRestoreException) {

			// Rethrown here so the not-found exception raised just above is not caught again and
			// re-wrapped by the Throwable clause below.
			throw theRestoreException;

		} catch (final UpgradePackageMO_HandlerException theUpgradePackageMO_HandlerException) {

			// The handler's own exception is traced with its stack and then reduced to its string
			// form in the RestoreException message.
			final String theErrorMessage =
				"UpgradePackageMO_HandlerException caught when trying to find UP MO matching data in received UpgradePackageDataContainer.\n" +
				"\tanUpgradePackageDataContainer: " + anUpgradePackageDataContainer;
			Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage,
						theUpgradePackageMO_HandlerException);

			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\t" + theErrorMessage + "\n" +
				"\tOriginal exception: " + theUpgradePackageMO_HandlerException;
			throw new RestoreException(theException);

		} catch (final Throwable theThrowable) {

			final String theErrorMessage =
				"Throwable caught when trying to find UP MO matching data in received UpgradePackageDataContainer.\n" +
				"\tanUpgradePackageDataContainer: " + anUpgradePackageDataContainer;
			Trace.error(this.getClass(),
					"mergeDeltaUpWithPreviousUp(UpgradePackageMO_Handler anUpgradePackageMO_Handler, UpgradePackageDataContainer aCurrentDeltaUpgradePackageDataContainer, UpgradePackageMoExtended aPreviousUP_MO, UpgradePackageDataContainer aPreviousUpgradePackageDataContainer, Collection aBasedOnUpgradePackages)",
					theErrorMessage,
					theThrowable);

			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName + "\n" +
				"\t" + theErrorMessage + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
						
		}
		
	}

	/**
	 * Parses the UP's original UCF, switches the parsed document to selective generation mode, and
	 * lets a ControlFileElementSelector adapt it for aRequestedTypeOfUP. It then prints the result
	 * over the UP's installed UCF path. The original file is only read, so repeated calls start
	 * from the same input.
	 */
	private void adaptUCF(UpgradePackageMoExtended anUP_MO,
							RequestedTypeOfUP aRequestedTypeOfUP) throws RestoreException {
		
		final String tmpMethodName = "adaptUCF(UpgradePackageMoExtended anUP_MO, RequestedTypeOfUP aRequestedTypeOfUP)";
		
		if(Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues =
				"anUP_MO: " + anUP_MO + "\n" +
				"\taRequestedTypeOfUP: " + aRequestedTypeOfUP;
			Trace.debug(this.getClass(),
							20,
							tmpMethodName,
							tmpParameterValues);
		}
		
		ParserKeyInformation theParserKeyInformation = null;
				
		try {
			
			DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage =
				UCF_ParserFacade.parseAllMainElementsNoSave(anUP_MO.getOriginalUpgradeControlFilePath(null),
															false);
			// Selective generation mode is set before adaptation and printing, so both work on a
			// document already marked selective.
			theTransformedDocumentObjectUpgradePackage.setSelectiveGenerationMode(true);
			ControlFileElementSelector theControlFileElementSelector =
				new ControlFileElementSelector();
			theControlFileElementSelector.adaptFileToCurrentConfiguration(theTransformedDocumentObjectUpgradePackage,
																			aRequestedTypeOfUP,
																			null);
			
			PrintStream thePrintStream = null;
			
			// Failures while writing get their own message here; the resulting RestoreException
			// then passes the outer RestoreException clause unchanged instead of being re-wrapped.
			try {
				
				final File theFile =
					new File(anUP_MO.getUpgradeControlFilePath(null));
				// A FileOutputStream created this way truncates an existing file, so the installed
				// UCF is fully replaced by the printed document.
				thePrintStream = new PrintStream(new FileOutputStream(theFile));
				theControlFileElementSelector.printMergedFile(thePrintStream,
															 theTransformedDocumentObjectUpgradePackage);
				
				if (Trace.valid(this.getClass(), 22)) {

					final String theMessage = "The UCF that the downloaded CV is related to has been updated as selective.\n" +
								"\tUP document number: " + anUP_MO.getDocumentNumber(null) + "\n" +
								"\tUP document revision: " + anUP_MO.getDocumentRevision(null);
					Trace.debug(this.getClass(), 22, tmpMethodName, theMessage);
					
				}
				
			} catch (final Throwable theThrowable) {
				
				final String theErrorMessage =
					"Throwable caught when trying write the adapted UCF to disc.\n" +
					"\tanUP_MO: " + anUP_MO;
				Trace.error(this.getClass(),
										tmpMethodName,
										theErrorMessage,
										theThrowable);
				
				final String theException =
					"Class name: " +
					this.getClass().getName() +	"\n" +	"\tMethod: " +
					tmpMethodName +	"\n" +
					"\t" + theErrorMessage + "\n" +
					"\tThrowable: " + theThrowable;
				throw new RestoreException(theException);
				
			} finally {
			
				// Closing happens in finally so the file handle is released on both success and
				// failure. A close failure is only traced, so an otherwise successful write is not
				// reported as a failed restore.
				if (thePrintStream != null) {
							
					try {
						
						thePrintStream.close();
					
					} catch (final Exception theException) {
						
						final String theErrorMessage =
							"An error occured when trying to close the handle to the adapted result UCF. " +
							"This might result in new errors due to this error."+ "\n" +
							"\tanException message: " +	theException.getMessage();
						Trace.error(this.getClass(),
											tmpMethodName,
											theErrorMessage,
											theException);
						
					}
								
				}

			}
			
		} catch (final RestoreException theRestoreException) {

			// Keeps RestoreExceptions from the inner write block, or any raised inside the try,
			// from being wrapped a second time by the Throwable clause.
			throw theRestoreException;

		} catch (final Throwable theThrowable) {

			// Covers failures before the write starts, such as reading the original UCF path from
			// the MO, parsing, or the adaptation itself.
			final String theErrorMessage =
				"Throwable caught when trying to adapt the UCF to selective.\n" +
				"\tanUP_MO: " + anUP_MO;
			Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage,
						theThrowable);
	
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\t" + theErrorMessage + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
									
		} finally {

			/* Remove the created Document Object Model */
			if(theParserKeyInformation != null) {
				UpgradeControlFileParserFactory.
					instance().
						removeDocumentObjectForUpgradePackage(theParserKeyInformation.getProductNumber(),
																theParserKeyInformation.getProductRevision());
			}

		}
		
	}
	
	/**
	 * Copies the UP's original UCF onto its installed UCF path with SuLib.copyUCF. If the original
	 * file does not exist, nothing is written and a RestoreException names both paths.
	 */
	private void copyRootUpOriginalUCF(UpgradePackageMoExtended anUP_MO)
														throws RestoreException {
		
		final String tmpMethodName = "copyRootUpOriginalUCF(UpgradePackageMoExtended anUP_MO)";
		
		if(Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues =
				"\n\tanUP_MO: " + anUP_MO;
			Trace.debug(this.getClass(),
							20,
							tmpMethodName,
							tmpParameterValues);
		}
		
		// Declared outside the try so the Throwable clause can report whichever paths were
		// obtained before the failure; a null shows the MO call for that path had not completed.
		String theOriginalUCFPath = null;
		String theInstallationUCFPath = null;
		
		try {
			
			theOriginalUCFPath =
				anUP_MO.getOriginalUpgradeControlFilePath(null);
			theInstallationUCFPath =
				anUP_MO.getUpgradeControlFilePath(null);
			final File theSrcFile = new File(theOriginalUCFPath);
			
			// Checking existence first gives a specific "original missing" message instead of
			// whatever error the copy would raise on a missing source.
			if (theSrcFile.exists()) {
				
				final File theDestFile =
					new File(theInstallationUCFPath);
				SuLib.copyUCF(theSrcFile, theDestFile);

				// Returning here keeps the success path clear of the error branch below.
				return;

			} else {

				final String theErrorMessage =
					"The UCF original file is missing for any reason. Couldn't perform the copy operation of original UCF to the real UCF.\n" +
					"\tanUP_MO: " + anUP_MO + "\n" +
					"\ttheOriginalUCFPath: " + theOriginalUCFPath + "\n" +
					"\ttheInstallationUCFPath: " + theInstallationUCFPath;
				Trace.error(this.getClass(),
								tmpMethodName,
								theErrorMessage);

				final String theException =
					"Class name: " + 
					this.getClass().getName() + "\n" + 
					"\t" + tmpMethodName + "\n" +
					"\t" + theErrorMessage;
				throw new RestoreException(theException);
				
			}
			
		} catch (final RestoreException theRestoreException) {

			// Keeps the missing-original exception from being re-wrapped by the Throwable clause
			// below.
			throw theRestoreException;

		} catch (final Throwable theThrowable) {

			final String theErrorMessage =
				"Throwable caught when trying to copy the original UCF to the real UCF.\n" +
				"\tanUP_MO: " + anUP_MO + "\n" +
				"\ttheOriginalUCFPath: " + theOriginalUCFPath + "\n" +
				"\ttheInstallationUCFPath: " + theInstallationUCFPath;
			Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage,
						theThrowable);
	
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\t" + theErrorMessage + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
									
		}
		
	}
	
	/**
	 * Parses the previous UP's installed UCF, which already holds everything merged so far, and
	 * the delta UP's original UCF. It merges them with a DeltaPackageControlFileMerger keyed on
	 * the previous UP's product data, marks the result as delta, validates it, and re-adapts it as
	 * DeltaSelective when the delta was activated selectively. It then prints the result over the
	 * delta's installed UCF and sets the delta MO's checksum from that file.
	 */
	private void mergeDeltaUpWithPreviousUp(UpgradePackageMoExtended aCurrentDeltaUP_MO,
											UpgradePackageDataContainer aCurrentDeltaUpgradePackageDataContainer,
											UpgradePackageMoExtended aPreviousUP_MO,
											UpgradePackageDataContainer aPreviousUpgradePackageDataContainer,
											Collection aBasedOnUpgradePackages) 
																		throws RestoreException {
		
		final String tmpMethodName = "mergeDeltaUpWithPreviousUp(UpgradePackageMoExtended aCurrentUP_MO, UpgradePackageDataContainer aCurrentDeltaUpgradePackageDataContainer, UpgradePackageMoExtended aPreviousUP_MO, UpgradePackageDataContainer aPreviousUpgradePackageDataContainer, Collection aBasedOnUpgradePackages)";
		
		if(Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues =
				 	"aCurrentUP_MO: " + aCurrentDeltaUP_MO + "\n" +
					"\taCurrentDeltaUpgradePackageDataContainer: " + aCurrentDeltaUpgradePackageDataContainer + "\n" +
					"\taPreviousUP_MO: " + aPreviousUP_MO + "\n" +
					"\taPreviousUpgradePackageDataContainer: " + aPreviousUpgradePackageDataContainer + "\n" +
					"\taBasedOnUpgradePackages: " + aBasedOnUpgradePackages;
			Trace.debug(this.getClass(),
							20,
							"mergeDeltaUpWithPreviousUp(UpgradePackageMoExtended aCurrentDeltaUP_MO, UpgradePackageDataContainer aCurrentDeltaUpgradePackageDataContainer, UpgradePackageMoExtended aPreviousUP_MO, UpgradePackageDataContainer aPreviousUpgradePackageDataContainer, Collection aBasedOnUpgradePackages)",
							tmpParameterValues);
		}

		DocumentObjectUpgradePackage theCurrentDeltaDocumentObjectUpgradePackage = null;
		ParserKeyInformation theParserKeyInformation = null;
		PrintStream thePrintStream = null;
		
		try {
			// The previous UP is read from its installed path, while the delta below is read from
			// its original path. Each step therefore adds a delta's untouched content on top of
			// the cumulative result.
			final DocumentObjectUpgradePackage thePreviousDocumentObjectUpgradePackage =
				UCF_ParserFacade.
						parseAllMainElementsNoSave(aPreviousUP_MO.getUpgradeControlFilePath(null),
													false);
			theCurrentDeltaDocumentObjectUpgradePackage =
				UCF_ParserFacade.parseAllMainElementsNoSave(aCurrentDeltaUP_MO.getOriginalUpgradeControlFilePath(null),
															false);
			
			if(Trace.valid(this.getClass(), 22)) {
				final String tmpMessage = "parsing with no save done\n" +
									"\tMaster UP UCF path: " + aPreviousUP_MO.getUpgradeControlFilePath(null) + "\n" +
									"\tDelta UP UCF path: " + aCurrentDeltaUP_MO.getOriginalUpgradeControlFilePath(null);
				Trace.debug(this.getClass(),
						22,
						"mergeDeltaUpWithPreviousUp(...)",
						tmpMessage);
			}
			
			// The requested type passed to the merger is rebuilt from the value of the delta's
			// activated type, so a selective activation reaches the merge as a selective request.
			RequestedTypeOfUP theRequestedTypeOfUP =
				RequestedTypeOfUP.getInstance(aCurrentDeltaUpgradePackageDataContainer.getActivatedTypeOfUP().getValue());

			// The previous UP's number, revision, name, date and information, together with the
			// UPs merged before it, are handed to the merger, which combines the two parsed
			// documents in mergeFiles below.
			final DeltaPackageControlFileMerger theDeltaPackageControlFileMerger =
				new DeltaPackageControlFileMerger(aPreviousUpgradePackageDataContainer.getProductDataContainer().getNumber(),
						aPreviousUpgradePackageDataContainer.getProductDataContainer().getRevision(),
						aPreviousUpgradePackageDataContainer.getProductDataContainer().getName(),
						aPreviousUpgradePackageDataContainer.getProductDataContainer().getDate(),
						aPreviousUpgradePackageDataContainer.getProductDataContainer().getInformation(),
						aBasedOnUpgradePackages,
						theRequestedTypeOfUP);

			DocumentObjectUpgradePackage theTransformedDocumentObjectUpgradePackage =
				theDeltaPackageControlFileMerger.mergeFiles(thePreviousDocumentObjectUpgradePackage,
														theCurrentDeltaDocumentObjectUpgradePackage);
			// Delta generation mode is set on the merged document before validation and printing,
			// so both see it as a delta.
			theTransformedDocumentObjectUpgradePackage.setDeltaGenerationMode(true);
			/* Validation of the merged UCF except for checksum checking. */
			validateMergedUCF(theTransformedDocumentObjectUpgradePackage,
								aCurrentDeltaUP_MO);

			// Selective activation triggers a second adaptation, this time as DeltaSelective. It
			// applies to the already merged and validated document, so the selection sees the
			// combined content.
			if(aCurrentDeltaUpgradePackageDataContainer.getActivatedTypeOfUP().isSelective()) {
				
				theTransformedDocumentObjectUpgradePackage.setSelectiveGenerationMode(true);
				ControlFileElementSelector theControlFileElementSelector =
					new ControlFileElementSelector();
				// Unlike in adaptUCF, the returned document replaces the merged one, and it is
				// that returned document which is printed below.
				theTransformedDocumentObjectUpgradePackage =
					theControlFileElementSelector.adaptFileToCurrentConfiguration(theTransformedDocumentObjectUpgradePackage,
																				RequestedTypeOfUP.DeltaSelective,
																				null);
				
			}
							
			final File theFile = new File(aCurrentDeltaUP_MO.getUpgradeControlFilePath(null));
			// Opening the stream truncates the delta's installed UCF, so from here on a failure
			// can leave that file partly written.
			thePrintStream = new PrintStream(new FileOutputStream(theFile));
			// Printing goes through the same merger instance that produced the document.
			theDeltaPackageControlFileMerger.printMergedFile(thePrintStream,
															 theTransformedDocumentObjectUpgradePackage);
			// The checksum is taken from the file at the delta's installed path, the same path
			// just written, so the MO's checksum refers to the merged UCF.
			final ChecksumHandler theChecksumHandler = new ChecksumHandler();
			theChecksumHandler.setChecksum(aCurrentDeltaUP_MO,
											aCurrentDeltaUP_MO.getUpgradeControlFilePath(null));

			if (Trace.valid(this.getClass(), 22)) {

				final String theMessage = "The UCF for a Delta UP has been merged with the UCF of previous UP in the chain.\n" +
							"\tDelta UP document number: " + aCurrentDeltaUP_MO.getDocumentNumber(null) + "\n" +
							"\tDelta UP document revision: " + aCurrentDeltaUP_MO.getDocumentRevision(null) + "\n" +
							"\tPrevious UP document number: " + aPreviousUP_MO.getDocumentNumber(null) + "\n" +
							"\tPrevious UP document revision: " + aPreviousUP_MO.getDocumentRevision(null);
				Trace.debug(this.getClass(), 22, tmpMethodName, theMessage);
				
			}
			
		} catch (final RestoreException theRestoreException) {

			throw theRestoreException;

		} catch (final Throwable theThrowable) {

			final String theErrorMessage =
				"Throwable caught when trying to merge the UCF for a Delta UP with the UCF of previous UP in the chain.\n" +
				"\taCurrentDeltaUpgradePackageDataContainer: " + aCurrentDeltaUpgradePackageDataContainer + "\n" +
				"\taPreviousUpgradePackageDataContainer: " + aPreviousUpgradePackageDataContainer;
			Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage,
						theThrowable);
	
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\t" + theErrorMessage + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
									
		} finally {

			// As in adaptUCF, a close failure is traced but not rethrown, so it cannot hide or
			// replace the outcome of the merge.
			if (thePrintStream != null) {
				
				try {
					
					thePrintStream.close();
				
				} catch (final Exception theException) {
					
					final String theErrorMessage =
						"An error occured when trying to close the handle to the merged result UCF. " +
						"This might result in new errors due to this error."+ "\n" +
						"\tanException message: " +	theException.getMessage();
							
					Trace.error(this.getClass(),
										"mergeDeltaUpWithPreviousUp(UpgradePackageMO_Handler anUpgradePackageMO_Handler, UpgradePackageDataContainer aCurrentDeltaUpgradePackageDataContainer, UpgradePackageMoExtended aPreviousUP_MO, UpgradePackageDataContainer aPreviousUpgradePackageDataContainer, Collection aBasedOnUpgradePackages)",
										theErrorMessage,
										theException);
					
				}
							
			}

			/* Remove the created Document Object Model */
			if(theParserKeyInformation != null) {
				UpgradeControlFileParserFactory.
					instance().
						removeDocumentObjectForUpgradePackage(theParserKeyInformation.getProductNumber(),
																theParserKeyInformation.getProductRevision());
			}

		}
				
	}
	
	/**
	 * Turns each ProductDataContainer in aBasedOnUpgradePackages into a BasedOnContainer with an
	 * empty second argument, keeping iteration order. It writes the array to the MO's
	 * basedOnUpgradePackages attribute inside one transaction, which is committed on success and
	 * rolled back on any failure. For example, a list [A, B] becomes a two-element array holding A
	 * then B.
	 */
	private void updateBasedOnUpgradePackagesInUP_MO(UpgradePackageMoExtended aDeltaUP_MO,
														Collection aBasedOnUpgradePackages) throws RestoreException {
		
		final String tmpMethodName = "updateBasedOnUpgradePackagesInUP_MO(UpgradePackageMoExtended aDeltaUP_MO, Collection aBasedOnUpgradePackages)";
		
		if(Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues =
				"aDeltaUP_MO: " + aDeltaUP_MO + "\n" +
				"\taBasedOnUpgradePackages: " +aBasedOnUpgradePackages;
			Trace.debug(this.getClass(),
							20,
							tmpMethodName,
							tmpParameterValues);
		}
		
		Control theControl = null;
		
		try {
			
			Iterator theBasedOnUP_IDsIterator =
				aBasedOnUpgradePackages.iterator();
			// The array is sized from the collection before iterating; the collection is not
			// changed during the loop, so every slot gets filled.
			BasedOnContainer[] theUPsArray =
				new BasedOnContainer[aBasedOnUpgradePackages.size()];

			// The index i runs alongside the iterator, so element n of the collection lands in
			// slot n of the array.
			for (int i = 0; theBasedOnUP_IDsIterator.hasNext(); i++) {

				// Each element is cast to ProductDataContainer, which is what execute adds to the
				// list, so other element types would end in the Throwable clause.
				final ProductDataContainer theNextBasedOnUP_ID =
					(ProductDataContainer) (theBasedOnUP_IDsIterator.next());
				theUPsArray[i] = new BasedOnContainer(theNextBasedOnUP_ID, "");

			}
			
			// The attribute update uses the coordinator of the transaction created here, so
			// nothing is applied until the commit below.
			theControl = Transaction.create();
			aDeltaUP_MO.setBasedOnUpgradePackages(theUPsArray,
												Transaction.getCoordinator(theControl));
			
			Transaction.commit(theControl);
			
		} catch (MoAccessException theMoAccessException) {

			// MO access failures are traced and the transaction is rolled back before the
			// RestoreException is raised, so the attribute keeps its previous value.
			final String theErrorMessage = "MoAccessException caught when trying to update attribute basedOnUpgradePackages in a Delta UP.\n" +
					"\taDeltaUP_MO: " + aDeltaUP_MO + "\n" +
					"\taBasedOnUpgradePackages: "+aBasedOnUpgradePackages;
			Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage,
						theMoAccessException);
			
			Transaction.rollback(theControl);
			
			final String theException =
				"Class name: " +
				this.getClass().getName() + "\n" + "\tMethod: " +
				tmpMethodName + "\n" +
				"\t" + theErrorMessage +	"\n" +
				"\tMoAccessException: " + theMoAccessException;
			throw new RestoreException(theException);

		} catch (final Throwable theThrowable) {

			// Any other failure, including one from the commit itself, also rolls back the
			// transaction before wrapping.
			final String theErrorMessage = "Throwable caught when trying to update attribute basedOnUpgradePackages in a Delta UP.\n" +
				  			"\taDeltaUP_MO: "+aDeltaUP_MO + "\n" +
				  			"\taBasedOnUpgradePackages: " +aBasedOnUpgradePackages;
			Trace.error(this.getClass(),
						tmpMethodName,
						theErrorMessage,
						theThrowable);
			
			Transaction.rollback(theControl);
			
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\t" + theErrorMessage + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
									
		}

	}
	
	/**
	 * Validates the merged document in two stages. First comes the document's own validate(). Then
	 * comes a cross-reference validation by DocumentObjectValidator against the root path taken
	 * from the delta MO's getUpFilePathOnFtpServer. The checksum is not checked here, since it is
	 * set only after the file is written.
	 */
	private void validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage,
									UpgradePackageMoExtended aDeltaUP_MO)
																	throws RestoreException {
		
		final String tmpMethodName = "validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, UpgradePackageMoExtended aDeltaUP_MO)";
		
		if(Trace.valid(this.getClass(), 20)) {
			final String tmpParameterValues =
				"aTransformedDocumentObjectUpgradePackage: " + aTransformedDocumentObjectUpgradePackage + "\n" +
				"\taDeltaUP_MO: " + aDeltaUP_MO;
			Trace.debug(this.getClass(),
							20,
							tmpMethodName,
							tmpParameterValues);
		}
				
		try {
			
			if(Trace.valid(this.getClass(), 22)) {
				final String tmpMessage = "Generic validation of the merged UCF is started.";
				Trace.debug(this.getClass(), 22,
						"validateMergedUCF(DocumentObjectUpgradePackage aTransformedDocumentObjectUpgradePackage, UpgradePackageMoExtended aDeltaUP_MO",
						tmpMessage);
			}
			
			// If this generic check throws, the cross-reference validation below never runs.
			aTransformedDocumentObjectUpgradePackage.validate();

			final DocumentObjectValidator theDocumentObjectValidator = new DocumentObjectValidator();
			// The cross-reference check is resolved against this root path, which comes from the
			// delta UP's MO and not from the previous UP.
			final String theRootPath =
				aDeltaUP_MO.getUpFilePathOnFtpServer(null);
			
			if(Trace.valid(this.getClass(), 22)) {
				final String tmpMessage = "Cross-reference validation of the merged UCF is started.";
				Trace.debug(this.getClass(), 22,
						tmpMethodName,
						tmpMessage);
			}
			// The document is wrapped in a DocumentObjectProxy because the validator takes the
			// proxy rather than the document itself.
			theDocumentObjectValidator.validate(new DocumentObjectProxy(aTransformedDocumentObjectUpgradePackage),
												theRootPath);

			if (Trace.valid(this.getClass(), 22)) {

				final String theMessage = "The validation has been successfully executed.";
				Trace.debug(this.getClass(), 22,
						tmpMethodName, theMessage);
				
			}
	
		} catch(final UCF_ValidationException theUCF_ValidationException) {

			// A failed validation is traced at info level, unlike the error-level trace for other
			// throwables below. It is still converted into a RestoreException, which stops the
			// merge before any file is written.
			final String theAdditionalText =
				"UCF_ValidationException caught.\n" +
				"\taTransformedDocumentObjectUpgradePackage: " + aTransformedDocumentObjectUpgradePackage + "\n" +
				"\taDeltaUP_MO: " + aDeltaUP_MO;
			Trace.info(this.getClass(), 
						tmpMethodName, theAdditionalText);
			
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\tUCF_ValidationException caught when validating the result of a merge of the UCF for a Delta UP with the " +
				"UCF of previous UP in the chain." + "\n" +
				"\taTransformedDocumentObjectUpgradePackage: " + aTransformedDocumentObjectUpgradePackage + "\n" +
				"\taDeltaUP_MO: " + aDeltaUP_MO + "\n" +
				"\tThrowable: " + theUCF_ValidationException;
			throw new RestoreException(theException);
			
		} catch (final Throwable theThrowable) {

			// Anything else thrown during validation, for example by the MO path lookup, is traced
			// at error level and wrapped the same way.
			final String theErrorMessage =
				"Throwable caught when validating the result of a merge of the UCF for a Delta UP with the " +
				"UCF of previous UP in the chain.\n" +
				"\taTransformedDocumentObjectUpgradePackage: " + aTransformedDocumentObjectUpgradePackage + "\n" +
				"\taDeltaUP_MO: " + aDeltaUP_MO;
			Trace.error(this.getClass(),
											tmpMethodName,
											theErrorMessage,
											theThrowable);
			
			final String theException =
				"Class name: " +
				this.getClass().getName() +	"\n" +	"\tMethod: " +
				tmpMethodName +	"\n" +
				"\t" + theErrorMessage + "\n" +
				"\tThrowable: " + theThrowable;
			throw new RestoreException(theException);
									
		}
				
	}
	
}
