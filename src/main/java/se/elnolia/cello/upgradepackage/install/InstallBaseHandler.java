/*
 * Holds install helpers shared by subclasses, with no instance state. collectUP_LMsInformation
 * walks a list of UPs in order. For each UP it parses the UCF's LoadModule element, uses
 * getLM_ExistenceInUP to split the still-needed LMs into those present and absent, and pairs the
 * present ones with that UP's FTP data from getFTP_ServerInfoFromMasterUP; absent LMs carry over
 * to the next UP. The two sendProgressTotal overloads parse a UCF, count the files of the given
 * LMs and send that total to UpgradeCoordinator as action event 998. Every method turns failures
 * into InstallException, and parsed document objects are handed back to
 * UCF_ParserFacade.removeDocumentObjectForUpgradePackage after use.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Base for handlers performing installation of UP.
 */
public class InstallBaseHandler {
    /**
     * Used as the starting content of the StringBuffer that turns the progress total into the text
     * of the 998 event.
     */
    public static final String EMPTY_STRING = "";

    /**
     * The protected constructor means only subclasses or classes in this package can create
     * instances.
     */
    protected InstallBaseHandler() {
    }

    /**
     * Collects, for each given UP, the load modules still to be installed that
     * exist in that UP, together with the FTP server information of the UP.
     */
    @SuppressWarnings( "unchecked" )
    protected Collection collectUP_LMsInformation( final Collection aProductDataContainers,
                                                   Collection aLMs_ToBeInstalled )
        throws InstallException {
        // Inputs are traced at level 20 and the result at level 21, so the two can be switched on
        // separately.
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         "collectUP_LMsInformation (Collection aProductDataContainers, Collection aLMs_ToBeInstalled)",
                         new StringBuffer().append( "\n\taProductDataContainers: " )
                             .append( aProductDataContainers )
                             .append( "\n\taLMs_ToBeInstalled: " )
                             .append( aLMs_ToBeInstalled )
                             .toString() );
        }
        try {
            Iterator theUP_ProductDataIter = aProductDataContainers.iterator();
            ProductDataContainer theUP_ProductData = null;
            UpgradePackageMoExtended theUP_MO = null;
            // The MO handler is looked up once, before the loop, and reused for every UP.
            UpgradePackageMO_HandlerInterface theUpgPkgMO_Handler = ServiceFinder.getUpgradePackageMO_HandlerInterface();
            DocumentObjectProxyInterface theDopi = null;
            LoadModulesProxyInterface theLoadModules = null;
            // Holds one UP_LM_InstallInformation for each UP that provides at least one needed LM,
            // in the order the UPs were walked.
            Collection theLMs_ToBeInst = new LinkedList();
            LM_ExistenceInformation theLM_ExInfo = null;

            // The loop ends when the UPs run out or when no LM is left to find, so an LM is
            // assigned to the first UP in aProductDataContainers that contains it. Example: needed
            // {A,B,C}; UP1 holds A and B, giving an entry {A,B} and leaving {C}; UP2 holds C,
            // giving an entry {C} and leaving nothing, so UP3 is never looked up. An LM that no UP
            // contains is just left out of the result, and an empty needed collection gives an
            // empty result with no lookups.
            while ( theUP_ProductDataIter.hasNext() && !aLMs_ToBeInstalled.isEmpty() ) {
                theUP_ProductData = (ProductDataContainer)theUP_ProductDataIter.next();
                // The UP MO is found by the product number and revision held in the container.
                theUP_MO = theUpgPkgMO_Handler.getUpgradePackageMo( theUP_ProductData.getNumber(),
                                                                    theUP_ProductData.getRevision() );
                // Because this throw is inside the try, the catch at the end of the method logs it
                // and replaces it with the generic "Throwable caught" InstallException, so the
                // not-found detail reaches only the logs.
                if ( theUP_MO == null ) {
                    Trace.info( getClass(),
                                "collectUP_LMsInformation (Collection aProductDataContainers, Collection aLMs_ToBeInstalled)",
                                new StringBuffer().append( "The dependency UP MO with product data below was not found (aborting the installation).\n\t" )
                                    .append( "theUP_ProductData: " )
                                    .append( theUP_ProductData )
                                    .append( "\n\taLMs_ToBeInstalled: " )
                                    .append( aLMs_ToBeInstalled )
                                    .append( "\n\taProductDataContainers: " )
                                    .append( aProductDataContainers )
                                    .toString() );
                    throw new InstallException( new StringBuffer().append( "Class name: " )
                                                    .append( getClass().getName() )
                                                    .append( "\n\t" )
                                                    .append( "collectUP_LMsInformation (Collection aProductDataContainers, Collection aLMs_ToBeInstalled)" )
                                                    .append( "\n\t" )
                                                    .append( "The delta UP MO with product data below was not found (aborting the installation)." )
                                                    .append( "\n\t" )
                                                    .append( "theUP_ProductData: " )
                                                    .append( theUP_ProductData )
                                                    .append( "\n\taLMs_ToBeInstalled: " )
                                                    .append( aLMs_ToBeInstalled )
                                                    .append( "\n\taProductDataContainers: " )
                                                    .append( aProductDataContainers )
                                                    .toString() );
                }
                // Only the LoadModule main element of this UP's UCF is parsed, which is enough to
                // list the LMs the UP provides.
                theDopi = UCF_ParserFacade.parseMainElement( theUP_MO.getUpgradeControlFilePath( null ),
                                                             "LoadModule" );

                theLoadModules = theDopi.getLoadModulesProxyInterface();
                // Compares the LMs listed in this UP's UCF with those still needed, splitting the
                // needed ones into found and not found.
                theLM_ExInfo = getLM_ExistenceInUP( theLoadModules.getProductNumberAndRevisionOfLoadModules().getElements(),
                                                    aLMs_ToBeInstalled );
                // A UP that provides none of the remaining LMs adds no entry to the result.
                if ( !theLM_ExInfo.existingLMs.isEmpty() ) {
                    // The entry gets a clone of the found LMs, so it does not share that
                    // collection with the existence information built for this UP. Its FTP data is
                    // looked up with the same number and revision as this UP, and the File points
                    // at the UP's original UCF.
                    theLMs_ToBeInst.add( new UP_LM_InstallInformation( theUP_ProductData,
                                                                       getFTP_ServerInfoFromMasterUP( theUP_ProductData.getNumber(),
                                                                                                      theUP_ProductData.getRevision() ),
                                                                       (Collection)theLM_ExInfo.existingLMs.clone(),
                                                                       new File( theUP_MO.getOriginalUpgradeControlFilePath( null ) ) ) );
                }
                // The parsed document object is released before the next UP is parsed. This
                // release is not in a finally block, so it is skipped if a step above throws.
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage( theDopi );
                // Only the LMs not found in this UP are looked for in the next one
                aLMs_ToBeInstalled = theLM_ExInfo.notExistingLMs;
            }
            if ( Trace.valid( getClass(), 21 ) ) {
                Trace.debug( getClass(),
                             21,
                             "collectUP_LMsInformation (Collection aProductDataContainers, Collection aLMs_ToBeInstalled)",
                             new StringBuffer().append( "RETURNS -  theUP_LM_InstallInformations: " )
                                 .append( theLMs_ToBeInst )
                                 .toString() );
            }

            return theLMs_ToBeInst;
        } catch ( Throwable aThrowable ) {
            // Everything thrown in the try ends up here, including the InstallException thrown for
            // a missing UP MO.
            Trace.error( getClass(),
                         "collectUP_LMsInformation (Collection aProductDataContainers, Collection aLMs_ToBeInstalled)",
                         new StringBuffer().append( "Throwable caught.\n\t" )
                             .append( "aProductDataContainers: " )
                             .append( aProductDataContainers )
                             .append( "\n\taLMs_ToBeInstalled: " )
                             .append( aLMs_ToBeInstalled )
                             .toString(),
                         aThrowable );
            // By the time this runs, aLMs_ToBeInstalled has been reassigned by the loop, so the
            // message shows the LMs still left after the last completed UP, not the caller's
            // original collection.
            throw new InstallException( new StringBuffer().append( "Class name: " )
                                            .append( getClass().getName() )
                                            .append( "\n\t" )
                                            .append( "Method: " )
                                            .append( "collectUP_LMsInformation (Collection aProductDataContainers, Collection aLMs_ToBeInstalled)" )
                                            .append( "\n\t" )
                                            .append( "Throwable caught." )
                                            .append( "\n\t" )
                                            .append( "aProductDataContainers: " )
                                            .append( aProductDataContainers )
                                            .append( "\n\taLMs_ToBeInstalled: " )
                                            .append( aLMs_ToBeInstalled )
                                            .toString() );
        }
    }

    /**
     * Returns the FTP server information of the UP MO with the given product data.
     */
    protected FTP_ServerInformation getFTP_ServerInfoFromMasterUP( final String aProductNumber,
                                                                   final String aRevision )
        throws InstallException {
        // Looks up the UP MO by number and revision and copies its FTP address, password, user and
        // UP file path into a new FTP_ServerInformation.
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         "getFTP_ServerInfoFromMasterUP (String aProductNumber, String aRevision )",
                         new StringBuffer().append( "\n\taProductNumber: " )
                             .append( aProductNumber )
                             .append( "\n\taRevision: " )
                             .append( aRevision )
                             .toString() );
        }
        try {
            UpgradePackageMoExtended theMaster_UP_MO = ServiceFinder.getUpgradePackageMO_HandlerInterface()
                .getUpgradePackageMo( aProductNumber,
                                      aRevision );
            // A missing MO gives an InstallException that keeps its detailed message, because the
            // catch below rethrows InstallException unchanged.
            if ( theMaster_UP_MO == null ) {
                Trace.error( getClass(),
                             "getFTP_ServerInfoFromMasterUP (String aProductNumber, String aRevision )",
                             new StringBuffer().append( "The master/root UP MO for the Delta UP was not found and could therefor not complete the installation for the Delta UP (all files in Delta UP UCF have been installed).\n\t" )
                                 .append( "Master UP product number: " )
                                 .append( aProductNumber )
                                 .append( "\n\t" )
                                 .append( "Master UP revision: " )
                                 .append( aRevision )
                                 .toString() );
                throw new InstallException( new StringBuffer().append( "Class name: " )
                                                .append( getClass().getName() )
                                                .append( "\n\t" )
                                                .append( "Method: " )
                                                .append( "getFTP_ServerInfoFromMasterUP ( UP_AndLM_Information anUP_AndLM_Information, UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest )" )
                                                .append( "\n\t" )
                                                .append( "The master/root UP MO for the Delta UP was not found and could therefor not complete the installation for the Delta UP (all files in Delta UP UCF have been installed)." )
                                                .append( "\n\t" )
                                                .append( "Master UP product number: " )
                                                .append( aProductNumber )
                                                .append( "\n\t" )
                                                .append( "Master UP revision: " )
                                                .append( aRevision )
                                                .toString() );
            }
            // Values are passed in the order address, password, user, file path, so this order
            // must match the FTP_ServerInformation constructor.
            return new FTP_ServerInformation( theMaster_UP_MO.getFtpServerIpAddress( null ),
                                              theMaster_UP_MO.getPwd(),
                                              theMaster_UP_MO.getUser( null ),
                                              theMaster_UP_MO.getUpFilePathOnFtpServer( null ) );
        } catch ( InstallException e ) {
            // This catch must stay before the Throwable catch, or the not-found exception would be
            // wrapped again.
            throw e;
        } catch ( Throwable aThrowable ) {
            // This error log is given no Throwable, so the cause's stack trace is not recorded;
            // only the product data is.
            Trace.error( getClass(),
                         "getFTP_ServerInfoFromMasterUP (String aProductNumber, String aRevision )",
                         new StringBuffer().append( "Throwable caught.\n\t" )
                             .append( "UP product number: " )
                             .append( aProductNumber )
                             .append( "\n\t" )
                             .append( "UP revision: " )
                             .append( aRevision )
                             .toString() );
            throw new InstallException( new StringBuffer().append( "Class name: " )
                                            .append( getClass().getName() )
                                            .append( "\n\t" )
                                            .append( "Method: " )
                                            .append( "getFTP_ServerInfoFromMasterUP ( String aProductNumber, String aRevision )" )
                                            .append( "\n\t" )
                                            .append( "Throwable caught." )
                                            .append( "\n\t" )
                                            .append( "Master UP product number: " )
                                            .append( aProductNumber )
                                            .append( "\n\t" )
                                            .append( "Master UP revision: " )
                                            .append( aRevision )
                                            .toString() );
        }
    }

    /**
     * Splits the needed LMs into those found in the existing list and those not found, keeping
     * their order. Each needed element lands in exactly one of the two parts, and a duplicate
     * lands there twice. Example: existing {A,B} and needed {B,C} give found {B} and not found
     * {C}. An empty needed collection gives two empty parts.
     */
    protected LM_ExistenceInformation getLM_ExistenceInUP( final Collection anExistingProductNumberAndRevisionOfLoadModules,
                                                           final Collection aNeededLoadModulesroductNumberAndRevisions )
        throws InstallException {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         "getLM_ExistenceInUP ( Collection anExistingProductNumberAndRevisionOfLoadModules, Collection aNeededLoadModulesroductNumberAndRevisions)",
                         new StringBuffer().append( "anExistingProductNumberAndRevisionOfLoadModules: " )
                             .append( anExistingProductNumberAndRevisionOfLoadModules )
                             .append( "\n\taNeededLoadModulesroductNumberAndRevisions: " )
                             .append( aNeededLoadModulesroductNumberAndRevisions )
                             .toString() );
        }
        try {
            // The existing LMs are copied into a Vector and wrapped in ProductNumbersAndRevisions
            // so that its contains method decides whether a needed LM is present.
            ProductNumbersAndRevisions theExistingProdNumbersAndRevisions = new ProductNumbersAndRevisions( new Vector( anExistingProductNumberAndRevisionOfLoadModules ) );
            Iterator theProdNumbersAndRevisionsIter = aNeededLoadModulesroductNumberAndRevisions.iterator();
            Collection theNeededLoadModulesThatExistInTheUP = new Vector();
            Collection theNeededLoadModulesThatNotExistInTheUP = new Vector();
            ProductNumberAndRevision theProdNumberAndRevision = null;

            while ( theProdNumbersAndRevisionsIter.hasNext() ) {
                // An element that is not a ProductNumberAndRevision causes a ClassCastException,
                // which the catch below turns into an InstallException.
                theProdNumberAndRevision = (ProductNumberAndRevision)theProdNumbersAndRevisionsIter.next();
                if ( theExistingProdNumbersAndRevisions.contains( theProdNumberAndRevision ) ) {
                    theNeededLoadModulesThatExistInTheUP.add( theProdNumberAndRevision );
                } else {
                    theNeededLoadModulesThatNotExistInTheUP.add( theProdNumberAndRevision );
                }
            }
            // The found part is what collectUP_LMsInformation clones into the result, and the
            // not-found part becomes its needed set for the next UP.
            LM_ExistenceInformation theLM_ExistenceInfo = new LM_ExistenceInformation( theNeededLoadModulesThatExistInTheUP,
                                                                                       theNeededLoadModulesThatNotExistInTheUP );
            if ( Trace.valid( getClass(), 21 ) ) {
                Trace.debug( getClass(),
                             21,
                             "getLM_ExistenceInUP ( Collection anExistingProductNumberAndRevisionOfLoadModules, Collection aNeededLoadModulesroductNumberAndRevisions)",
                             new StringBuffer().append( "RETURNS -  " )
                                 .append( theLM_ExistenceInfo )
                                 .toString() );
            }
            return theLM_ExistenceInfo;
        } catch ( Throwable aThrowable ) {
            // The message includes the existing-LM collection twice; the needed collection is not
            // part of this log entry or of the exception text.
            Trace.error( getClass(),
                         "getLM_ExistenceInUP ( Collection anExistingProductNumberAndRevisionOfLoadModules, Collection aNeededLoadModulesroductNumberAndRevisions)",
                         new StringBuffer().append( "Throwable caught.\n\t" )
                             .append( "anExistingProductNumberAndRevisionOfLoadModules: " )
                             .append( anExistingProductNumberAndRevisionOfLoadModules )
                             .append( "\n\t" )
                             .append( "anExistingProductNumberAndRevisionOfLoadModules: " )
                             .append( anExistingProductNumberAndRevisionOfLoadModules )
                             .toString(),
                         aThrowable );
            throw new InstallException( new StringBuffer().append( "getLM_ExistenceInUP ( Collection anExistingProductNumberAndRevisionOfLoadModules, Collection aNeededLoadModulesroductNumberAndRevisions)" )
                                            .append( "\n\t" )
                                            .append( "Throwable caught." )
                                            .append( "\n\t" )
                                            .append( "anExistingProductNumberAndRevisionOfLoadModules: " )
                                            .append( anExistingProductNumberAndRevisionOfLoadModules )
                                            .append( "\n\t" )
                                            .append( "anExistingProductNumberAndRevisionOfLoadModules: " )
                                            .append( anExistingProductNumberAndRevisionOfLoadModules )
                                            .toString() );

        }
    }

    /**
     * Parses the LoadModule element of the UCF at anUCF_Path, asks it for the total number of
     * files in the given LMs, and sends that total as the text of action event 998. Example: a
     * total of 42 is sent as "42".
     */
    protected void sendProgressTotal( final String anUP_ProductNumber,
                                      final String anUP_ProductRevision,
                                      final File anUCF_Path,
                                      final Collection aDeltaLoadModulesToBeInstalled )
        throws InstallException {
        final String theMethodSignature = "sendProgressTotal ( String anUP_ProductNumber, String anUP_ProductRevision, File anUCF_Path, Collection aLoadModulesToBeInstalled)";
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         theMethodSignature,
                         new StringBuffer().append( "anUP_ProductNumber: " )
                             .append( anUP_ProductNumber )
                             .append( "\n\t" )
                             .append( "anUP_ProductRevision: " )
                             .append( anUP_ProductRevision )
                             .append( "\n\t" )
                             .append( "anUCF_Path: " )
                             .append( SuLib.toString( anUCF_Path ) )
                             .append( "\n\t" )
                             .append( "aDeltaLoadModulesToBeInstalled: " )
                             .append( aDeltaLoadModulesToBeInstalled )
                             .toString() );
        }
        DocumentObjectProxyInterface theDopi = null;

        try {
            // The UCF is parsed from the given file with the given number and revision, not from a
            // UP MO lookup as in collectUP_LMsInformation.
            theDopi = UCF_ParserFacade.parseMainElement( anUP_ProductNumber,
                                                         anUP_ProductRevision,
                                                         anUCF_Path.getAbsolutePath(),
                                                         "LoadModule" );
            LoadModulesProxyInterface theLoadModules = theDopi.getLoadModulesProxyInterface();

            // The count comes from the parsed UCF, so it covers only files that this UCF lists for
            // the given LMs.
            int theTotalSum = theLoadModules.getTotalNumberOfFiles( aDeltaLoadModulesToBeInstalled );
            // 998: progress total event
            UpgradeCoordinator.instance().installProgressInformation( new ActionEvent( this,
                                                                                       998,
                                                                                       new StringBuffer( EMPTY_STRING ).append( theTotalSum )
                                                                                           .toString() ) );
            // A total of 0 is still sent as the event "0"; this branch only adds a log entry
            // saying no file needs installing.
            if ( 0 == theTotalSum ) {
                Trace.log1( getClass(),
                            "sendProgressTotal ( String anUP_ProductNumber, String anUP_ProductRevision, File anUCF_Path, Collection aDeltaLoadModulesToBeInstalled, aMasterLoadModulesToBeInstalled )",
                            "No load module file needs to be installed" );
            }
        } catch ( Throwable aThrowable ) {
            Trace.error( getClass(),
                         theMethodSignature,
                         new StringBuffer().append( "Throwable caught.\n\t" )
                             .append( "anUP_ProductNumber: " )
                             .append( anUP_ProductNumber )
                             .append( "\n\t" )
                             .append( "anUP_ProductRevision: " )
                             .append( anUP_ProductRevision )
                             .append( "\n\t" )
                             .append( "anUCF_Path: " )
                             .append( SuLib.toString( anUCF_Path ) )
                             .append( "\n\t" )
                             .append( "aDeltaLoadModulesToBeInstalled: " )
                             .append( aDeltaLoadModulesToBeInstalled )
                             .toString(),
                         aThrowable );
            // The message includes both the inputs and the original Throwable text, so the cause
            // appears in the exception text as well as in the error log.
            throw new InstallException( new StringBuffer().append( "Class name: " )
                                            .append( getClass().getName() )
                                            .append( "\n\t" )
                                            .append( "Method: " )
                                            .append( theMethodSignature )
                                            .append( "\n\t" )
                                            .append( "Throwable caught." )
                                            .append( "\n\t" )
                                            .append( "anUP_ProductNumber: " )
                                            .append( anUP_ProductNumber )
                                            .append( "\n\t" )
                                            .append( "anUP_ProductRevision: " )
                                            .append( anUP_ProductRevision )
                                            .append( "\n\t" )
                                            .append( "anUCF_Path: " )
                                            .append( SuLib.toString( anUCF_Path ) )
                                            .append( "\n\t" )
                                            .append( "aDeltaLoadModulesToBeInstalled: " )
                                            .append( aDeltaLoadModulesToBeInstalled )
                                            .append( "\n\t" )
                                            .append( "Origin Throwable: " )
                                            .append( aThrowable )
                                            .toString() );
        }
        finally {
            // The document object is released in finally, on success and on failure, so the parsed
            // UCF is given back even if counting or sending the event throws.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage( theDopi );
        }
    }

    /**
     * Works like the four-argument overload, but counts the files of the delta and master LMs
     * together and sends one combined total.
     */
    protected void sendProgressTotal( final String anUP_ProductNumber,
                                      final String anUP_ProductRevision,
                                      final File anUCF_Path,
                                      final Collection aDeltaLoadModulesToBeInstalled,
                                      final Collection aMasterLoadModulesToBeInstalled )
        throws InstallException {
        final String theMethodSignature = "sendProgressTotal ( String anUP_ProductNumber, String anUP_ProductRevision, File anUCF_Path, Collection aDeltaLoadModulesToBeInstalled, aMasterLoadModulesToBeInstalled )";
        if ( Trace.valid( getClass(), 20 ) ) {
            // Both collections have size() called inside this debug block, which runs before the
            // try, so a null collection here gives a NullPointerException rather than an
            // InstallException when level 20 is on.
            Trace.debug( getClass(),
                         20,
                         theMethodSignature,
                         new StringBuffer().append( "anUP_ProductNumber: " )
                             .append( anUP_ProductNumber )
                             .append( "\n\t" )
                             .append( "anUP_ProductRevision: " )
                             .append( anUP_ProductRevision )
                             .append( "\n\t" )
                             .append( "anUCF_Path: " )
                             .append( SuLib.toString( anUCF_Path ) )
                             .append( "\n\t" )
                             .append( "aDeltaLoadModulesToBeInstalled: " )
                             .append( aDeltaLoadModulesToBeInstalled )
                             .append( "\n\t" )
                             .append( "aMasterLoadModulesToBeInstalled: " )
                             .append( aMasterLoadModulesToBeInstalled )
                             .append( "\n\t" )
                             .append( "aDeltaLoadModulesToBeInstalled size: " )
                             .append( aDeltaLoadModulesToBeInstalled.size() )
                             .append( "\n\t" )
                             .append( "aMasterLoadModulesToBeInstalled size: " )
                             .append( aMasterLoadModulesToBeInstalled.size() )
                             .toString() );
        }
        DocumentObjectProxyInterface theDopi = null;

        try {
            theDopi = UCF_ParserFacade.parseMainElement( anUP_ProductNumber,
                                                         anUP_ProductRevision,
                                                         anUCF_Path.getAbsolutePath(),
                                                         "LoadModule" );
            LoadModulesProxyInterface theLoadModules = theDopi.getLoadModulesProxyInterface();

            // A new Vector holds the combined list, so neither input collection is changed. An LM
            // listed in both inputs appears twice; example: three delta and two master LMs give
            // five elements.
            Collection allLoadModulesToBeInstalled = new Vector( aDeltaLoadModulesToBeInstalled );
            allLoadModulesToBeInstalled.addAll( aMasterLoadModulesToBeInstalled );

            // One call counts the files of the combined list, and its result is the single total
            // sent below.
            int theTotalSum = theLoadModules.getTotalNumberOfFiles( allLoadModulesToBeInstalled );
            // 998: progress total event
            UpgradeCoordinator.instance().installProgressInformation( new ActionEvent( this,
                                                                                       998,
                                                                                       new StringBuffer( EMPTY_STRING ).append( theTotalSum )
                                                                                           .toString() ) );
            if ( 0 == theTotalSum ) {
                Trace.log1( getClass(),
                            "sendProgressTotal ( String anUP_ProductNumber, String anUP_ProductRevision, File anUCF_Path, Collection aDeltaLoadModulesToBeInstalled, aMasterLoadModulesToBeInstalled )",
                            "No load module file needs to be installed" );
            }
        } catch ( Throwable aThrowable ) {
            Trace.error( getClass(),
                         theMethodSignature,
                         new StringBuffer().append( "Throwable caught.\n\t" )
                             .append( "anUP_ProductNumber: " )
                             .append( anUP_ProductNumber )
                             .append( "\n\t" )
                             .append( "anUP_ProductRevision: " )
                             .append( anUP_ProductRevision )
                             .append( "\n\t" )
                             .append( "anUCF_Path: " )
                             .append( SuLib.toString( anUCF_Path ) )
                             .append( "\n\t" )
                             .append( "aDeltaLoadModulesToBeInstalled: " )
                             .append( aDeltaLoadModulesToBeInstalled )
                             .append( "\n\t" )
                             .append( "aMasterLoadModulesToBeInstalled: " )
                             .append( aMasterLoadModulesToBeInstalled )
                             .toString(),
                         aThrowable );
            throw new InstallException( new StringBuffer().append( "Class name: " )
                                            .append( getClass().getName() )
                                            .append( "\n\t" )
                                            .append( "Method: " )
                                            .append( theMethodSignature )
                                            .append( "\n\t" )
                                            .append( "Throwable caught." )
                                            .append( "\n\t" )
                                            .append( "anUP_ProductNumber: " )
                                            .append( anUP_ProductNumber )
                                            .append( "\n\t" )
                                            .append( "anUP_ProductRevision: " )
                                            .append( anUP_ProductRevision )
                                            .append( "\n\t" )
                                            .append( "anUCF_Path: " )
                                            .append( SuLib.toString( anUCF_Path ) )
                                            .append( "\n\t" )
                                            .append( "aDeltaLoadModulesToBeInstalled: " )
                                            .append( aDeltaLoadModulesToBeInstalled )
                                            .append( "\n\t" )
                                            .append( "aMasterLoadModulesToBeInstalled: " )
                                            .append( aMasterLoadModulesToBeInstalled )
                                            .append( "\n\t" )
                                            .append( "Origin Throwable: " )
                                            .append( aThrowable )
                                            .toString() );
        }
        finally {
            // Releases the parsed UCF whether the count succeeded or failed, as in the other
            // overload.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage( theDopi );
        }
    }
}
