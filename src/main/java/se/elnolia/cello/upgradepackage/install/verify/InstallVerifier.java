/*
 * Decides whether an upgrade package install request may go ahead, and answers with a confirmed
 * event or a rejected event. verify parses the package's control file for its load modules and
 * compares each module's resolved destination path with the file path of the configured LoadModule
 * MO that has the same product number and revision. It then compares free disk space with the
 * control file sizes, and releases the parsed document in every case. A separate public check
 * compares the signed flag and signature extension in the control file with the configured MOs.
 * Failures surface as InstallVerifyException, keeping the original exception's text in the
 * message.
 */
package se.elnolia.cello.upgradepackage.install.verify;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.verify.event.ConfigurationMissmatchForLM;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyResponseEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class InstallVerifier
{

	/**
	 * Marks an MO signature extension that is not set; such an MO is skipped in the extension
	 * comparison.
	 */
	private static final String EMPTY_STRING    = "";

	/**
	 * The verifier keeps no state, so its calls do not affect each other.
	 */
	public InstallVerifier()
	{
		if ( Trace.valid(getClass(), 20 )  )
				Trace.debug( getClass(),  20,
							 "InstallVerifier()" );


	}

	/**
	 * Runs the path check and then the disk check, and only confirms when both pass; otherwise the
	 * rejection carries both results so the caller sees which one failed.
	 */
	public VerifyResponseEvent verify(UP_InstallRequestEvent anInstallRequestEvent)
		throws InstallVerifyException
	{

		if ( Trace.valid(getClass(), 20 )  )
			Trace.debug( getClass(),  20,
						 "verify ( UP_InstallRequestEvent anInstallRequestEvent )",
						 "anInstallRequestEvent: " + anInstallRequestEvent );

		try
		{
			// The package's UCF path gets "Original" appended, and only the "LoadModule" main
			// element is parsed.
			DocumentObjectProxyInterface aDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElement ( anInstallRequestEvent.upgradePackageDocumentNumber,
                                                                                                            anInstallRequestEvent.upgradePackageDocumentRevision,
																											anInstallRequestEvent.upgradePackageUCF_Path + "Original",
																											"LoadModule" );

			Collection theConfigurationMissmatchForLMs = verifyLMsDestinationFilePath ( aDocumentObjectProxyInterface );

			DiskspaceInformation theDiskspaceInformation = checkDiskspace ( anInstallRequestEvent );

			// Rejection happens when at least one path mismatch exists or space is lacking, e.g.
			// no mismatches but isDiskspaceAvailable false still rejects.
			if ( theConfigurationMissmatchForLMs.isEmpty() && theDiskspaceInformation.isDiskspaceAvailable == true )
			{
				if ( Trace.valid(getClass(), 21 )  )
						Trace.debug( getClass(),  21,
									 "verify ( UP_InstallRequestEvent anInstallRequestEvent )",
									 "RETURNS - VerifyConfirmedEvent" );
				return new VerifyConfirmedEvent ( this );
			}
			else
			{
				if ( Trace.valid(getClass(), 21 )  )
						Trace.debug( getClass(),  21,
									 "verify ( UP_InstallRequestEvent anInstallRequestEvent )",
									 "RETURNS - VerifyRejectedEvent" );

 				return new VerifyRejectedEvent ( this, theConfigurationMissmatchForLMs, theDiskspaceInformation );
			}


		}
		catch ( InstallVerifyException e )
		{
			// Rethrown as is, so that the Throwable branch below does not wrap an
			// InstallVerifyException a second time.
			throw e;
		}
		catch ( Throwable e )
		{
			Trace.error(getClass(), "verify ( InstallRequestEvent anInstallRequestEvent )",
						"anInstallRequestEvent: " + anInstallRequestEvent +
						"\n\tThrowable caught." +
						"\n\tThrowable data: " + e );

			// Every other failure, including runtime errors from the parser or MO handlers, is
			// turned into an InstallVerifyException that includes the request and the throwable
			// text.
			throw new InstallVerifyException ("Class name: " + getClass () +
											  "\n\tverify ( InstallRequestEvent anInstallRequestEvent )" +
											  "anInstallRequestEvent: " + anInstallRequestEvent +
											  "\n\tThrowable caught." +
											  "\n\tThrowable data: " + e);

		}
		finally
		{
			// The finally block runs on the returns and on the throws above, so the parser factory
			// is always asked to drop the document for this package number and revision.
			UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage ( anInstallRequestEvent.upgradePackageDocumentNumber,
                                                                                               anInstallRequestEvent.upgradePackageDocumentRevision );

		}


	}


	/**
	 * Returns the collected signed-software mismatches for the caller to act on; an empty result
	 * means install may proceed. Two early exits skip all comparison: LM MOs that do not support
	 * SU version 3, and LM MOs that are an upgrade enabler.
	 */
	public SignedSW_MissmatchInformation verifySignedLMsInUCF_VersusConfiguredLM_MOs ( DocumentObjectProxyInterface aDocumentObjectProxyInterface,
																					   UpgradePackageMoExtended anUP_Mo )
		throws InstallVerifyException
	{
		if ( Trace.valid(getClass(), 20 )  )
			Trace.debug( getClass(),  20,
						 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
						 "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
						 "\n\tanUP_Mo: " + anUP_Mo );

		try
		{
			LoadModuleProxyInterface         theLoadModuleProxyInterface = null;
			LoadModuleMO_HandlerInterface    theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
			LoadModulesProxyInterface        theLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface ();

			Iterator                         theProductNumberAndRevisionItr  = theLoadModulesProxyInterface.getProductNumberAndRevisionOfLoadModules().getElements().iterator();
			ProductNumberAndRevision         theProductNumberAndRevisionForLM = null;
			SignedSW_MissmatchInformation    theSignIgnedSW_MissmatchInformation = new SignedSW_MissmatchInformation ();
			Collection                       theLM_MOs = null;
			LoadModuleMoSU_Access            theLM_MO = null;

			// The same MO collection is used for both version checks, which must pass before any
			// module is compared.
			theLM_MOs = theLoadModuleMO_HandlerInterface.getAllLoadModuleMOs();

			if ( ! theLoadModuleMO_HandlerInterface.isSU_VersionSupported( "SU_3", theLM_MOs   )  )
			{
				if ( Trace.valid(getClass(), 22 )  )
					Trace.debug( getClass(),  22,
								 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
								 "The LM SU Access version 3 not supported i.e. not valid to validate the signed sw information consistency in any configured LM Mo compared to the definitions in the UCF." );

				return theSignIgnedSW_MissmatchInformation;
			}

			if (  theLoadModuleMO_HandlerInterface.isUpgradeEnabler( theLM_MOs )  )
			{
				if ( Trace.valid(getClass(), 22 )  )
					Trace.debug( getClass(),  22,
								 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
								 "The LM SU Access version 3 is supported but since it is an upgrade enabler version of the LM MOs " +
								 "no consistency check shall take place" );

				return theSignIgnedSW_MissmatchInformation;
			}

			while (  theProductNumberAndRevisionItr.hasNext()  )
			{
				theProductNumberAndRevisionForLM = (ProductNumberAndRevision) theProductNumberAndRevisionItr.next();


				// UCF modules without a configured MO are not compared at all.
				theLM_MO = theLoadModuleMO_HandlerInterface.getLoadModule( theProductNumberAndRevisionForLM );

				theLoadModuleProxyInterface = theLoadModulesProxyInterface.getLoadModuleProxyInterface( theProductNumberAndRevisionForLM );
				if ( theLM_MO != null )
				{
					if ( Trace.valid(getClass(), 20 )  )
						Trace.debug( getClass(),  20,
									 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
									 "The LM prod no and rev: " + theProductNumberAndRevisionForLM +
									 "theLM_MO.getIsSignedSW(null): " + theLM_MO.getIsSignedSw(null) +
									 "\n\ttheLoadModuleProxyInterface: " + theLoadModuleProxyInterface );


					// A differing signed flag is recorded, e.g. MO signed true and UCF signed
					// false gives one entry with both values.
					if ( theLM_MO.getIsSignedSw(null) !=  theLoadModuleProxyInterface.isSigned() )
					{
						theSignIgnedSW_MissmatchInformation.add( new SignedLM_SW_Information ( theProductNumberAndRevisionForLM,
																									  theLM_MO.getIsSignedSw(null),
																									  theLoadModuleProxyInterface.isSigned() ) );
					}

					// Only the first install SM of a module is compared.
					Collection theInstallSMs = theLoadModuleProxyInterface.getInstallSMs();
					if ( ! theInstallSMs.isEmpty() )
					{
						InstallSMInterface theInstallSMInterface = (InstallSMInterface) theInstallSMs.iterator().next();

						// An extension is a mismatch only when the MO has a non-empty extension
						// that differs from the UCF one, e.g. a configured ".a" versus ".b" is
						// recorded, while an empty configured extension never is.
						if ( (!theLM_MO.getSignatureFileNameExtension(null).equals( EMPTY_STRING )) && (!theLM_MO.getSignatureFileNameExtension(null).equals( theInstallSMInterface.getExtension() )) )
						{
							theSignIgnedSW_MissmatchInformation.add( new SignedLM_ExtensionMissmatch ( theProductNumberAndRevisionForLM,
																									  theLM_MO.getSignatureFileNameExtension(null),
																									  theInstallSMInterface.getExtension() ) );
						}

					}

				}


			}

			if ( ! theSignIgnedSW_MissmatchInformation.getSignedSW_Missmatch().isEmpty() )
			{

				// Signed-flag mismatches abort only when the given package is not the current
				// upgrade package; the != compares references, so only the identical object counts
				// as current.
				if (   ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage( null )    !=   anUP_Mo )
				{
					if ( Trace.valid(getClass(), 22 )  )
						Trace.debug( getClass(),  22,
									 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
									 "Configuration missmatch regarding signed software between " +
									 "LoadModule MOs and specification in UCF, aborting installation..." +
							         "\n\ttheSignedSW_Missmatch: " + theSignIgnedSW_MissmatchInformation.getSignedSW_Missmatch() );


					return theSignIgnedSW_MissmatchInformation;


				}
				else
				{
					// For the current package the flag mismatches are discarded, and only
					// extension mismatches can still make the result non-empty.
					theSignIgnedSW_MissmatchInformation.clearSignedSW_Missmatch();
				}
			}

			// Extension mismatches are returned whatever the current package is.
			if ( ! theSignIgnedSW_MissmatchInformation.getSignedSW_ExtensionMissmatch().isEmpty() )
			{
				if ( Trace.valid(getClass(), 22 )  )
						Trace.debug( getClass(),  22,
									 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
									 "Configuration missmatch regarding signed software between " +
									 "LoadModule MOs and specification in UCF i.e. the extension " +
								     "for signed module(s) have changed, aborting installation..." +
							         "\n\ttheSignedSW_ExtensionMissmatch: " + theSignIgnedSW_MissmatchInformation.getSignedSW_ExtensionMissmatch() );

				return theSignIgnedSW_MissmatchInformation;
			}

			if ( Trace.valid(getClass(), 20 )  )
				Trace.debug( getClass(),  20,
							 "verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
							 "RETURNS - theSignIgnedSW_MissmatchInformation: " + theSignIgnedSW_MissmatchInformation );

			return theSignIgnedSW_MissmatchInformation;

		}
		catch ( InstallVerifyException e )
		{
			throw e;
		}
		catch ( Throwable e )
		{
			Trace.error(getClass(),
						"verifySignedLMsInUCF_VersusConfiguredLM_MOs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_Mo)",
						"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
						"\n\tanUP_Mo: " + anUP_Mo,
						e);

			// Here the wrapped exception carries only the original throwable's text, unlike the
			// fuller messages of the other methods.
			throw new InstallVerifyException ( e.toString() );
		}
	}



	/**
	 * Compares the free space reported for the managed element with the space the install needs in
	 * MB, and reports the flag with each term used in the sum.
	 */
	public DiskspaceInformation checkDiskspace(UP_InstallRequestEvent anInstallRequestEvent)
		throws InstallVerifyException
	{

		if ( Trace.valid(getClass(), 20 )  )
			Trace.debug( getClass(),  20,
						 "checkDiskspace (UP_InstallRequestEvent anInstallRequestEvent)",
						 "anInstallRequestEvent: " + anInstallRequestEvent );

		try
		{
			// A value of -1 is handled apart below, without comparing it to the total.
			long theHdVolumeCFreespace = ServiceFinder.getManagedElementDataMO_HandlerInterface().getHdVolumeCFreespace(null);



			DiskspaceInformation theDiskspaceInformation = null;

			long theFileSizeOriginUCF = 0;
			long theFileSizeRootUCF = 0;

			long theFileSizeAdditionalSpace = 0;

			// File.length gives bytes, and 0 for a file that does not exist; integer division
			// rounds down, e.g. 5,000,000 bytes gives 4 MB and 500,000 bytes gives 0 MB.
			theFileSizeOriginUCF = (new File ( anInstallRequestEvent.upgradePackageOriginalUCF_Path )).length();
			if ( theFileSizeOriginUCF != 0 )
			{
				theFileSizeOriginUCF = theFileSizeOriginUCF/1024/1024; //MB
			}
			// Only delta packages add the size of their base package UCF; for others the root size
			// stays 0.
			if ( anInstallRequestEvent.getRequestedTypeOfUP().isDelta() )
			{
				theFileSizeRootUCF   = (new File ( anInstallRequestEvent.baseUP_UCF_Path ) ).length();

				if ( theFileSizeRootUCF != 0 )
				{
					theFileSizeRootUCF = theFileSizeRootUCF/1024/1024; //MB
				}
			}


			//TODO: Calc the additional space needed for installation instances
			if ( anInstallRequestEvent.getRequestedTypeOfUP().isSelective() )
				theFileSizeAdditionalSpace = 0;
			else
				theFileSizeAdditionalSpace = 0;

			// Example: origin 120 MB plus root 80 MB plus 0 gives 200 MB; a reported free space of
			// 150 then yields false.
			long theTotalFileSize = theFileSizeOriginUCF + theFileSizeRootUCF + theFileSizeAdditionalSpace;

			// Free space of -1 is reported as available straight away, and this return skips the
			// debug trace at the end.
			if ( theHdVolumeCFreespace == -1 )
			{
				return new DiskspaceInformation ( true, theHdVolumeCFreespace, theFileSizeOriginUCF, theFileSizeRootUCF, theFileSizeAdditionalSpace, anInstallRequestEvent.getRequestedTypeOfUP() );
			}
			else
			{
				// Strict less-than, so free space equal to the total counts as enough.
				if ( theHdVolumeCFreespace < theTotalFileSize )
				{
					theDiskspaceInformation = new DiskspaceInformation ( false, theHdVolumeCFreespace, theFileSizeOriginUCF, theFileSizeRootUCF, theFileSizeAdditionalSpace, anInstallRequestEvent.getRequestedTypeOfUP() );
				}
				else
				{
					theDiskspaceInformation = new DiskspaceInformation ( true, theHdVolumeCFreespace, theFileSizeOriginUCF, theFileSizeRootUCF, theFileSizeAdditionalSpace, anInstallRequestEvent.getRequestedTypeOfUP() );
				}
			}

			if ( Trace.valid(getClass(), 21 )  )
				Trace.debug( getClass(),  21,
							 "checkDiskspace (UP_InstallRequestEvent anInstallRequestEvent)",
							 "RETURNS: " + theDiskspaceInformation );


			return theDiskspaceInformation;

		}
		catch ( Throwable e )
		{
			Trace.error(getClass(), "checkDiskspace (UP_InstallRequestEvent anInstallRequestEvent)",
						"anInstallRequestEvent: " + anInstallRequestEvent +
						"\n\tThrowable caught." +
				        "\n\tThrowable data: " + e );

			// Any failure, such as the MO handler lookup, is wrapped with the request in the
			// message.
			throw new InstallVerifyException ("Class name: " + getClass () +
											  "\n\tcheckDiskspace (UP_InstallRequestEvent anInstallRequestEvent)" +
											  "\n\tanInstallRequestEvent: " + anInstallRequestEvent +
											  "\n\tThrowable caught."  +
											  "\n\tThrowable data: " + e);

		}


	}

	/**
	 * Returns a HashSet of path mismatches, one per differing module; it is empty when all
	 * configured paths match or no module has a configured MO.
	 */
	private Collection verifyLMsDestinationFilePath ( DocumentObjectProxyInterface aDocumentObjectProxyInterface )
		throws InstallVerifyException
	{
		if ( Trace.valid(getClass(), 20 )  )
				Trace.debug( getClass(),  20,
							 "verifyLMsDestinationFilePath ( DocumentObjectProxyInterface aDocumentObjectProxyInterface )",
							 "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface );


		// Declared outside the try so that the error message can name the module being processed
		// when a failure occurs.
		ProductNumberAndRevision        theProductNumberAndRevisionForLM = null;
		try
		{
			LoadModulesProxyInterface        theLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface ();

			Iterator                         theProductNumberAndRevisionItr  = theLoadModulesProxyInterface.getProductNumberAndRevisionOfLoadModules().getElements().iterator();

			LoadModuleProxyInterface         theLoadModuleProxyInterface = null;
			Collection                       theConfigurationMissmatchForLMs = new HashSet();
			LoadModuleMO_HandlerInterface    theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

			// The MO map is built once here and shared by every module lookup in the loop, instead
			// of scanning the repository per module.
			Map                              theLM_MOsMap = buildSetOfLM_MOsMap ();
 			while (  theProductNumberAndRevisionItr.hasNext() )
			{
				theProductNumberAndRevisionForLM = (ProductNumberAndRevision) theProductNumberAndRevisionItr.next();
				theLoadModuleProxyInterface = theLoadModulesProxyInterface.getLoadModuleProxyInterface( theProductNumberAndRevisionForLM );

				// The helper adds to the collection it is given and returns that same one, so the
				// results gather across iterations.
				theConfigurationMissmatchForLMs = verifyLM_DestinationFilePath ( theConfigurationMissmatchForLMs,
                                                                                 theProductNumberAndRevisionForLM,
                                                                                 theLoadModuleProxyInterface,
                                                                                 aDocumentObjectProxyInterface,
                                                                                 theLoadModuleMO_HandlerInterface,
                                                                                 theLM_MOsMap );
			}

			return theConfigurationMissmatchForLMs;

		}
		catch ( InstallVerifyException e )
		{
			throw e;
		}
		catch ( Throwable e )
		{
			// Failures from the helper or from building the map, including
			// LoadModuleMO_HandlerException, end up here and are rethrown as
			// InstallVerifyException.
			Trace.error(getClass(), "verifyLMsDestinationFilePath ( DocumentObjectUpgradePackage aDocumentObjectUpgradePackage ",
						"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\ttheProductNumberAndRevisionForLM: " + theProductNumberAndRevisionForLM +
						"\n\tThrowable caught." +
						"\n\tThrowable data: " + e );

			throw new InstallVerifyException ("Class name: " + getClass () +
											  "\n\tverifyLMsDestinationFilePath ( DocumentObjectUpgradePackage aDocumentObjectUpgradePackage " +
											  "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
											  "\n\ttheProductNumberAndRevisionForLM: " + theProductNumberAndRevisionForLM +
											  "\n\tThrowable caught."  +
											  "\n\tThrowable data: " + e);

		}

	}

	/**
	 * Resolves the module's absolute destination path from its first install data entry and the
	 * raw product number and revision, then compares it with the configured MO's real file path.
	 * Adds a mismatch when they differ and returns the same collection it was given.
	 */
	private Collection verifyLM_DestinationFilePath (
                                                       Collection aConfigurationMissmatchForLMs,
													   ProductNumberAndRevision aProductNumberAndRevisionForLM,
													   LoadModuleProxyInterface aLoadModuleProxyInterface,
													   DocumentObjectProxyInterface aDocumentObjectProxyInterface,
                                                       LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
													   Map                    aLM_MOsMap )
		throws InstallVerifyException
	{
		if ( Trace.valid(getClass(), 20 )  )
				Trace.debug( getClass(),  20,
							 "verifyLM_DestinationFilePath ( Collection aConfigurationMissmatchForLMs, ProductNumberAndRevision aProductNumberAndRevision, LoadModuleProxyInterface aLoadModuleProxyInterface, DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
							 "aConfigurationMissmatchForLMs: " + aConfigurationMissmatchForLMs +
							 "\n\taProductNumberAndRevisionForLM: " + aProductNumberAndRevisionForLM +
							 "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface +
							 "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
							 "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface +
							 "\n\taLM_MOsMap: " + aLM_MOsMap );

		try
		{

			String theDestinationFilePath = null;
			InstallLM_Container theInstallLM_Container = null;
			theInstallLM_Container = (InstallLM_Container) aLoadModuleProxyInterface.getInstallDatas().firstElement();

 			theDestinationFilePath = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath( theInstallLM_Container.getDestFilePathName(),
                                                                                                            aLoadModuleProxyInterface.getProductNumberRaw(),
                                                                                                            aLoadModuleProxyInterface.getProductRevisionRaw() );

            LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;
             // The key joins product number and revision with "_", and must match the keys made in
             // buildSetOfLM_MOsMap, or the lookup misses and the module is not checked.
             theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) aLM_MOsMap.get( aLoadModuleProxyInterface.getProductNumber() + "_" + aLoadModuleProxyInterface.getProductRevision() );
            if ( theLoadModuleMoSU_Access != null )
            {
                String theConfiguredDestinationFilePathForLM = null;
                theConfiguredDestinationFilePathForLM = theLoadModuleMoSU_Access.getRealLoadModuleFilePath( null );
                // String.equals returns false for null, so a configured path of null is recorded
                // as a mismatch, with the configured path first and the UCF path second.
                if ( ! theDestinationFilePath.equals( theConfiguredDestinationFilePathForLM ) )
                {
                    aConfigurationMissmatchForLMs.add ( new ConfigurationMissmatchForLM ( aProductNumberAndRevisionForLM,
																						  theConfiguredDestinationFilePathForLM,
                                                                                          theDestinationFilePath ) );
                }

            }

            return aConfigurationMissmatchForLMs;

		}
		catch ( InstallVerifyException e )
		{
			throw e;
		}
		catch ( Throwable e )
		{
			Trace.error(getClass(), "verifyLM_DestinationFilePath ( Collection aConfigurationMissmatchForLMs, ProductNumberAndRevision aProductNumberAndRevisionForLM, LoadModuleProxyInterface aLoadModuleProxyInterface, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface ) ",
						"aConfigurationMissmatchForLMs: " + aConfigurationMissmatchForLMs + "\n\taProductNumberAndRevisionForLM: " + aProductNumberAndRevisionForLM +
						"\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface +
						"\n\tThrowable caught." +
						"\n\tThrowable data: " + e );

			throw new InstallVerifyException ("Class name: " + getClass () +
											  "\n\tverifyLM_DestinationFilePath ( Collection aConfigurationMissmatchForLMs, ProductNumberAndRevision aProductNumberAndRevisionForLM, LoadModuleProxyInterface aLoadModuleProxyInterface )" +
											  "\n\taConfigurationMissmatchForLMs: " + aConfigurationMissmatchForLMs +
											  "\n\taProductNumberAndRevisionForLM: " + aProductNumberAndRevisionForLM +
											  "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface +
											  "\n\tThrowable caught."  +
											  "\n\tThrowable data: " + e);

		}

	}


   /**
    * Indexes every LoadModule MO in the repository by "number_revision"; with no LoadModule type
    * registered it returns an empty map. The first MO seen for a key is kept, later ones with the
    * same key are logged as errors and ignored.
    */
   private Map buildSetOfLM_MOsMap ()
		throws LoadModuleMO_HandlerException
	{
		if ( Trace.valid(getClass(), 20 )  )
				Trace.debug( getClass(),  20,
							 "buildSetOfLM_MOsMap()" );

		try
		{
            MoIterator theLoadModuleMOsContainerMoItr = null;
            LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;
			Map theLM_MOsMap = new HashMap();
            String theProdNoRevKey = null;

			theLoadModuleMOsContainerMoItr = (MoIterator)     MoRepository.instance().lookupType( "LoadModule"  );
			if ( theLoadModuleMOsContainerMoItr == null )
			{
				return theLM_MOsMap;
			}

			while ( theLoadModuleMOsContainerMoItr.hasMoreElements() )
			{
				theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theLoadModuleMOsContainerMoItr.nextMo();

                // The support check is asked again for each MO; with SU_5 the optional getters are
                // used, otherwise the plain values are passed through StringHandler.optimize.
                if (  ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported( "SU_5" )   )
                {
                    theProdNoRevKey = theLoadModuleMoSU_Access.getProductNumberOpt( null ) + "_" + theLoadModuleMoSU_Access.getProductRevisionOpt( null );
                }
                else
                {
                    theProdNoRevKey = StringHandler.optimize ( theLoadModuleMoSU_Access.getProductNumber( null ) ) + "_" + StringHandler.optimize (  theLoadModuleMoSU_Access.getProductRevision( null ) );
                }


                // A duplicate key does not replace the stored MO, so the earlier MO in iteration
                // order wins.
                if ( theLM_MOsMap.get( theProdNoRevKey ) == null )
                {
                    theLM_MOsMap.put( theProdNoRevKey, theLoadModuleMoSU_Access );
                }
                else
                {
                    Trace.error(getClass(), "buildSetOfLM_MOsMap()",
                                "More than one LM MO has been configured with the same product number and revision. This may result in an inconsistent configuration of the node" +
                                "\n\ttheProdNoRevKey: " + theProdNoRevKey +
                                "\n\tWill use the LM MO instance: " + theLM_MOsMap.get( theProdNoRevKey ) +
                                "\n\tIgnoring the LM MO instance: " + theLoadModuleMoSU_Access );
                }
			}

			return theLM_MOsMap;

		}
		catch ( Throwable e )
		{
			Trace.error(getClass(), "buildSetOfLM_MOsMap()", "Throwable caught", e );

			// Any failure becomes a LoadModuleMO_HandlerException, which the caller's catch-all
			// wraps again as InstallVerifyException.
			throw new LoadModuleMO_HandlerException (e.toString());
		}
	}






}
