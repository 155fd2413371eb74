package se.elnolia.cello.upgradepackage.main;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.uci.verify.diskhealthcheck.UP_HealthCheckCorruptInformation;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.ChecksumErrorLoadModuleContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.Verifier;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;

/**
 * Managed object for one upgrade package. It answers verify responses, checksums its UCF and load
 * modules for health check, and keeps the file error alarm in step with the checksum result.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface, EventClientInterface
{

    /**
     * Holder for new trouble programs.
     */
    private Vector myNewTroublePrograms = null;

    /**
     * The type of upgrade passed on in the verify requests.
     */
    private TypeOfUpgrade myTypeOfUpgrade = TypeOfUpgrade.Upgrade;

	/**
	 * Defines the UP verify upgrade checks that shall be omitted, i.e. not done.
	 */
	private int[] myOmittVerifyUpgradeChecks = new int[0];

	/**
	 * Defines whether the upgrade is executing or not.
	 */
    private boolean upgradeExecuting = false;

    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

	/**
	 * Collection containing the load modules that have been checksumed.
	 */
	public Collection myLoadModulesThatHaveBeenChecksumed= new LinkedList();

	private MoData data;
    private StringAttribute currentSequence;
    private StringAttribute currentCase;
    private StringAttribute confirmTimer;

	/**
	 * References to the MO's of the old trouble programs that remained after the last removal loop.
	 */
    private SequenceAttribute myRemainedOldPrograms = null;

	/**
	 * Attribute to activate trace i.e. send out trace information for this MO.
	 */
    private BooleanAttribute myTraceActive = null;


	/**
	 * Verifies the checksums of the UCF and the load modules, i.e. used in health check. The load modules are only
	 * checksumed if the UCF checksum is OK. Raises the file error alarm if any checksum failed, otherwise clears it.
	 *
	 * @param anUP_DocumentNumber				- The UP document number to compare with.
	 * @param anUP_DocumentRevision				- The UP document revision to compare with
	 *
	 * @return		Information why the checksum failed, or null if everything is OK.
	 *
	 * @throws MoAccessException
	 */
	public UP_HealthCheckCorruptInformation verifyLMsAndUcfChecksums(final String anUP_DocumentNumber, final String anUP_DocumentRevision) throws MoAccessException {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "verifyLMsAndUcfChecksums(String anUP_DocumentNumber, String anUP_DocumentRevision)",
						new StringBuffer()
						.append("UpgradePackage MO ldn: ").append(getLocalDistinguishedName())
						.append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber)
						.append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision)
						.toString());
		}

		// Stays null when every checksum passes. A null return is therefore the only "everything
		// OK" signal to the caller.
		UP_HealthCheckCorruptInformation theUP_HealthCheckCorruptInformation = null;
		// Used to determine if the checksuming failed.
		boolean theChecksumingFailed = false;

		// Holds information the checksuming failure (LMs or UCF).
        StringBuffer theMessage = null;

		// ***************************************************
		// Check if the UCF and/or LM's are corrupt.
		// ***************************************************
		UCF_ControlResultContainer theUCF_ControlResultContainer = (new ChecksumHandler()).checksumUCF(this);
		// The load modules are checksummed only when the UCF checksum passes. With a corrupt UCF,
		// the returned information lists the UCF failure and never any load module.
		if (!theUCF_ControlResultContainer.isChecksumOK())
		{
			theUP_HealthCheckCorruptInformation = new UP_HealthCheckCorruptInformation(this, theUCF_ControlResultContainer);

			theChecksumingFailed = true;

	        theMessage = new StringBuffer();
	        theMessage.append("The upgrade package ");
	        theMessage.append(getLocalDistinguishedName());
	        theMessage.append(" is corrupt. An alarm has been issued. ");
			theMessage.append("The affected UCF's information: ");
			theMessage.append(theUCF_ControlResultContainer.getCorruptFileInformation());
		}
		else {
			// An empty collection here also covers the cases where checksumming was skipped
			// (InitialUP, unsuitable state, or a caught error). All of these count as OK and clear
			// the alarm.
			Collection theLMsCheckSumErrorCollection = verifyLMChecksumsSU(anUP_DocumentNumber, anUP_DocumentRevision);
			if (!theLMsCheckSumErrorCollection.isEmpty()) {
				theUP_HealthCheckCorruptInformation = new UP_HealthCheckCorruptInformation(this, theLMsCheckSumErrorCollection);

				theChecksumingFailed = true;

		        theMessage = new StringBuffer();
		        theMessage.append("The upgrade package ");
		        theMessage.append(getLocalDistinguishedName());
		        theMessage.append(" is corrupt. An alarm has been issued. ");
				theMessage.append("The affected LM's are: ");

                		// Build the information string from the collection.
                		for (Iterator<ChecksumErrorLoadModuleContainer> theIterator = theLMsCheckSumErrorCollection.iterator(); theIterator.hasNext();) {
		    		ChecksumErrorLoadModuleContainer theChecksumErrorLoadModuleContainer = theIterator.next();
					String theLinkHandlerName = theChecksumErrorLoadModuleContainer.getLinkHandlerName();
					// When a link handler name is present, it is prefixed with '!' as separator,
					// e.g. "lh1!/d/lm.bin". Null and empty names give the bare file path.
					if ((theLinkHandlerName != null) && !(theLinkHandlerName.equals(""))) {
						theMessage.append(theLinkHandlerName);
						theMessage.append('!');
					}

                    			theMessage.append(theChecksumErrorLoadModuleContainer.getLoadModuleFilePath());

	                		// The separator goes only between entries, so the list never ends in
	                		// ", ".
	                		if (theIterator.hasNext()) {
	                        		theMessage.append(", ");
	                    		}
                		}
            		}
        	}

		// theMessage is non-null exactly when theChecksumingFailed is true, so toString() below
		// cannot hit a null buffer.
		if (theChecksumingFailed) {
			// Raise the file error alarm, the alarm will be raised only if it is not already set.
			raiseFileErrorAlarm();
			Trace.info(getClass(), "verifyLMsAndUcfChecksums(String anUP_DocumentNumber, String anUP_DocumentRevision)", theMessage.toString());
		}
		else {
			// Everything is okay, clear the file error alarm if it is set.
			clearFileErrorAlarm();
		}

		return theUP_HealthCheckCorruptInformation;
	}


	/**
	 * Verifies the checksums of the load modules, i.e. used in health check. No checksuming is done for the
	 * InitialUP or when the state of the UP MO is not valid to do checksum on.
	 *
	 * @param anUP_DocumentNumber				- The UP document number to compare with.
	 * @param anUP_DocumentRevision				- The UP document revision to compare with
	 *
	 * @return		The load modules with checksum errors, empty if none.
	 *
	 * @throws MoAccessException
	 */
	private Collection verifyLMChecksumsSU(final String anUP_DocumentNumber, final String anUP_DocumentRevision) throws MoAccessException {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "verifyLMChecksumsSU(String anUP_DocumentNumber, String anUP_DocumentRevision)" +
						"UpgradePackage MO ldn: " + getLocalDistinguishedName() +
						"\n\tanUP_DocumentNumber: " + anUP_DocumentNumber +
						"\n\tanUP_DocumentRevision: " + anUP_DocumentRevision);
		}

		// A HashSet, so duplicate error containers collapse according to their own equals. The
		// same empty set is returned on every early exit.
		Collection theChecksumErrorLoadModuleContainers = new HashSet();

		try
		{
			// InitialUP is never checksummed. Matching is exact and case-sensitive on the naming
			// attribute value.
			if (getNamingAttributeValue().equals("InitialUP"))
			{
				return theChecksumErrorLoadModuleContainers;
			}

			int theState = getStateValue();
			// In state 9 the decision uses the previous state instead, so this check judges the
			// state the MO was in before entering 9.
			if (theState == 9)
			{
				if (Trace.valid(getClass(),20))
				{
					Trace.debug(getClass(), 20, "verifyLMChecksumsSU()",
								"theState: " + theState + "\n\tthePreviousState: " + getPreviousState(null));
				}
				// This check runs once. If the previous state is also 9, it is not resolved
				// further.
				theState = getPreviousState(null);
			}

			// Checksuming not valid because of state of the UP MO.
			if ((theState == 0) || (theState == 6)  || (theState == 4))
			{
				if (Trace.valid(getClass(),22))
				{
					Trace.debug("verifyLMChecksumsSU()",
						"Checksuming ignored due to state not valid to do checksum on." +
						"\n\tState: " + theState +
						"\n\tUP product no: " + getDocumentNumber(null) +
						"\n\tUP product rev: " + getDocumentRevision(null)
					);
				}
				return theChecksumErrorLoadModuleContainers;
			}

			// The same event is read afterwards for the checksummed load modules, so it must be
			// the instance passed to the verifier.
			BlockingVerifyRequestEvent theEvent = createBlockingVerifyRequestEvent();

			theChecksumErrorLoadModuleContainers = (new Verifier()).healthCheckVerifyLoadModulesChecksum(theEvent, anUP_DocumentNumber, anUP_DocumentRevision);

        		// Add the load modules that have been checksumed.
			myLoadModulesThatHaveBeenChecksumed.addAll(theEvent.getLoadModulesThatHaveBeenChecksumed());
		}
		catch (Throwable e)
		{
			// Catch-all.
			Trace.error(getClass(), "verifyLMChecksumsSU(String anUP_DocumentNumber, String anUP_DocumentRevision)", "Throwable caught", e);
		}

		return theChecksumErrorLoadModuleContainers;
	}

    /**
	 * Raises the file error alarm. The alarm will only be raised if it is not already raised i.e. already active.
     */
	public void raiseFileErrorAlarm()
	{
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "raiseFileErrorAlarm()");
		}

		// This check keeps a second raise from creating a duplicate alarm for this MO.
		if (!isFileErrorAlarmRaised())
		{
	        AlarmManager.getReporter().raiseAlarm(197, this, "", "", null, null, false, getClass().getName());
		}
	}

	/**
	 * Checks if the file error alarm is currently active i.e. raised.
	 *
	 * @return				- True if the alarm is currently active i.e. raised.
	 */
    private boolean isFileErrorAlarmRaised()
    {
    		boolean isFileErrorAlarmRaised = false;

	    	if (AlarmManager.getReporter().getActiveAlarm(197, this) != null)
	    	{
			isFileErrorAlarmRaised = true;
    		}

		if (Trace.valid(getClass(),21))
		{
			Trace.debug(getClass(), 21, "isFileErrorAlarmRaised()",
						"Returning - theAlarmIsRaised: " + isFileErrorAlarmRaised);
		}

		return isFileErrorAlarmRaised;
    }


    /**
	 * Clears the file error alarm, if currently set. When running in SU simulation the alarm is not cleared.
     */
	private void clearFileErrorAlarm()
	{
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "clearFileErrorAlarm()",
						"System.getProperty(SU_SIM): " + System.getProperty("SU_SIM"));
		}

		// In SU simulation the alarm is left active and only a trace is written.
		if (!SuLib.isSU_SIM())
		{
	    	if (AlarmManager.getReporter().getActiveAlarm(197, this) != null)
	        {
				AlarmManager.getReporter().ceaseAlarm(197, this);
	     	}
		}
		else
		{
	   		if (Trace.valid(getClass(),22))
			{
		    	Trace.debug(getClass(), 22, "clearFileErrorAlarm()",
							"Clear of alarm ALARM_UPGRADE_PACKAGE_CORRUPT_197 for UP " + this);
			}
		}
	}

    /**
     * Creates and returns a BlockingVerifyRequestEvent from the current data of the MO.
     */
    private BlockingVerifyRequestEvent createBlockingVerifyRequestEvent() throws MoAccessException
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "createBlockingVerifyRequestEvent()");
		}


	    // Built from the current MO attribute values on each call, so later attribute changes are
	    // not reflected in an event already created.
	    FTP_ServerInformation theFTP_ServerInformation = new FTP_ServerInformation(getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null));

        BlockingVerifyRequestEvent theBlockingVerifyRequestEvent = new BlockingVerifyRequestEvent(
                this,
                getBaseUP_UCF_Path(null),
                getDocumentNumber(null),
                getDocumentRevision(null),
                getOriginalUpgradeControlFilePath(null),
                getProductionDate(null),
                getProductName(null),
                getTypeOfUpgradePackage(null),
                getUpgradeControlFilePath(null),
                myTypeOfUpgrade,
                getUP_CompatibilityIndex(null),
                getInstalledTypeOfUP(null),
				cloneOmittVerifyChecks(),
                getSU_LogicCompatibilityIndex(null),
                getProgressCount(null),
                getStepLabel(null),
                getCurrentSequenceLabel(null),
                getPreUpgradeState(null),
                RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                getHsiVariantInternal(),
	            theFTP_ServerInformation,
	            myAttributeActivatedTypeOfUP_Handler.get(),
	            getForcedPreUpgrade(null));

        return theBlockingVerifyRequestEvent;
    }

    /**
     * Creates and returns a BlockingVerifyRequestEvent from the current data of the MO, carrying the upgrade action id.
     */
    private BlockingVerifyRequestEvent createBlockingVerifyRequestEvent(boolean anPreUpgradeExecuted) throws MoAccessException
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "createBlockingVerifyRequestEvent(boolean aPreUpgradeExecuted)" +
						"\n\taPreUpgradeExecuted: " + anPreUpgradeExecuted);
		}

        FTP_ServerInformation theFTP_ServerInformation = new FTP_ServerInformation(getFtpServerIpAddress(null), getPasswordToFTP_Server(null), getUser(null), getUpFilePathOnFtpServer(null));

        // If pre upgrade has been done the action id is the ongoing action id, which is saved as the upgrade
        // action id. Otherwise the upgrade action id is fetched.
        int theActionId = -1;
        // After a pre upgrade, the ongoing action id is both used and stored as the Upgrade action
        // id. Later calls with false then read that stored id back.
        if (anPreUpgradeExecuted)
        {
		    	theActionId = getOngoingActionID(null);
			// getOngoingActionID is read a second time here. The stored value matches theActionId
			// only if the ongoing id does not change between the two reads.
			saveActionId(ActionResultDataTypeOfInvokedActionValue.Upgrade, new Integer(getOngoingActionID(null)));
        }
        else
        {
			theActionId = getActionID(ActionResultDataTypeOfInvokedActionValue.Upgrade);
        }

        BlockingVerifyRequestEvent theBlockingVerifyRequestEvent = new BlockingVerifyRequestEvent(
                this,
                getBaseUP_UCF_Path(null),
                getDocumentNumber(null),
                getDocumentRevision(null),
                getOriginalUpgradeControlFilePath(null),
                getProductionDate(null),
                getProductName(null),
                getTypeOfUpgradePackage(null),
                getUpgradeControlFilePath(null),
                myTypeOfUpgrade,
                getUP_CompatibilityIndex(null),
                myAttributeInstalledTypeOfUP_Handler.get(),
                true,
				cloneOmittVerifyChecks(),
                getSU_LogicCompatibilityIndex(null),
                getProgressCount(null),
                getStepLabel(null),
                getCurrentSequenceLabel(null),
                getPreUpgradeState(null),
                RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                getHsiVariantInternal(),
                theFTP_ServerInformation,
                myAttributeActivatedTypeOfUP_Handler.get(),
                anPreUpgradeExecuted,
                theActionId,
                getForcedPreUpgrade(null));

        return theBlockingVerifyRequestEvent;
    }


	/**
	 * Clones the omitt verify checks.
	 *
	 * @return				- The cloned array of omitt verify checks.
	 */
	private int[] cloneOmittVerifyChecks()
	{
		// This is an element-by-element copy, equivalent to clone(). An empty omit list gives an
		// empty array, never null.
		int[] theClonedOmittVerifyChecks = new int[myOmittVerifyUpgradeChecks.length];

		for (int theCounter = 0; theCounter < myOmittVerifyUpgradeChecks.length; theCounter++)
		{
			theClonedOmittVerifyChecks[theCounter] = myOmittVerifyUpgradeChecks[theCounter];
		}

		return theClonedOmittVerifyChecks;
	}

    /**
     * Sets the RollbackCV as the startable CV if the startable CV is an upgrade temporary CV.
     */
    private void setRollbackCVAsStartableIfNeeded()
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "setRollbackCVAsStartableIfNeeded(). ");
		}

        try
        {
			ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
            String theCV_Name = theConfigurationVersionMO_HandlerInterface.getStartableCV();
            // Only an upgrade temporary CV is replaced. Any other startable CV is left as it is.
            if (theConfigurationVersionMO_HandlerInterface.isAnUpgradeTemporaryCV(theCV_Name))
            {
		    		if (Trace.valid(getClass(),22))
	    			{
	    	    			Trace.debug(getClass(), 22, "setRollbackCVAsStartableIfNeeded(). Setting RollbackCV as startable");
	    			}

				String theRollbackCVSetAsStartable = theConfigurationVersionMO_HandlerInterface.setRollbackCVAsStartable();

				// Set the roll back data from the CV set as the startable CV i.e. the RollbackCV.
				theConfigurationVersionMO_HandlerInterface.setRollbackData();

				// Verify that the first CV in the roll back list is the one expected i.e. an Rb
				// with the products in the upgrade. Only the CV name without the timestamp is compared.
				String theRollbackCvNameWithoutTimestamp = theConfigurationVersionMO_HandlerInterface.createMainNameForCV("Rb", getDocumentNumber(null), getDocumentRevision(null));

				// A prefix match, since the actual name also carries a timestamp. A mismatch is
				// only traced, and the rollback CV stays startable.
				if (!theRollbackCVSetAsStartable.startsWith(theRollbackCvNameWithoutTimestamp))
				{
					Trace.info(getClass(), "setRollbackCVAsStartableIfNeeded ()", "The first CV in the roll back list is not the one expected." +
								   "\n\ttheRollbackCVSetAsStartable: " + theRollbackCVSetAsStartable +
								   "\n\ttheRollbackCvNameWithoutTimestamp: " + theRollbackCvNameWithoutTimestamp);
				}
            }
        }
        catch (Throwable e)
        {
            Trace.error(getClass(), "setRollbackCVAsStartableIfNeeded ()", "Failure when trying to set rollback CV as startable.", e);
        }
    }


    /**
     * Handles the response to a blocking verify request. When the upgrade is executing the current sequence,
     * current case and confirm timer of the first supported sequence are stored in the MO.
     */
    public void  verifyResponse(final BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent) {

	    	if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, " verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent)",
       					"aBlockingVerifyInformationConfirmedEvent: " + aBlockingVerifyInformationConfirmedEvent +
       					"\n\tupgradeExecuting: " + upgradeExecuting);
		}

        try {
	    		// Responses that arrive while no upgrade is executing are traced and otherwise
	    		// ignored.
	    		if (upgradeExecuting) {
					final Object targetButNotUsed = null;
					final Object sourceButNotUsed = null;

                		// This opens its own transaction with a timeout argument of 3600. The
                		// write lock is taken under it before any attribute is set.
                		Control theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);

				// Before doing anything else let the lock on the MO be obtained.
                Coordinator theCoordinator = theControl.getCoordinator();
                data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

                		// Only the first supported sequence is stored, and the three values come
                		// from that same sequence entry.
                		currentSequence.setValue(aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().label);
                		currentCase.setValue(aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().currentCase);
                		confirmTimer.setValue(aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().confirmWatchdogTimeout);

				// If an exception occurs before this line, the transaction is neither committed
				// nor rolled back here. The exception is only traced.
				theControl.getTerminator().commit();
    			}
	    		else
	    		{
				Trace.info(getClass(), "verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent)",
						   "\n\tInconsistent data in UP MO i.e. a blocking verify confirmed event received when upgrade not executing. " +
					       "\n\taBlockingVerifyInformationConfirmedEvent: " + aBlockingVerifyInformationConfirmedEvent +
					       "\n\tupgradeExecuting: " + upgradeExecuting);
	    		}
    		} catch (Exception e) {
			Trace.error(getClass(),
					    "verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent)",
					    "aBlockingVerifyInformationConfirmedEvent: " + aBlockingVerifyInformationConfirmedEvent +
					    "Exception caught at reception of the result after requesting for verification." +
					    "Exception: " + e.toString(), e);
    		}
    		finally {
	    		// Flushed on every path, including the ignored and failed ones, so the trace of
	    		// this response is written out at once.
	    		Trace.flushToTraceFile();
    		}
    }


    /**
     * Add a trouble program to the collection.
	 */
	public void addNewTroubleProgram(final ManagedObject aNewTroubleProgram)
	{
    		// Valid only between oneLoopToRemoveBegin and oneLoopToRemoveFinished. Outside that
    		// window the holder is null and this throws NullPointerException.
    		myNewTroublePrograms.addElement(aNewTroubleProgram);
	}

    /**
     * All old trouble programs have been removed. All valid old trouble program's UP MO's have been identified.
	 */
	public void oneLoopToRemoveFinished(final Coordinator aCoordinator) throws  MoAccessException
	{
		// The write lock must be held before the reference list is replaced.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		// First clear all old references to old trouble programs.
		myRemainedOldPrograms.setValue(new ReferenceAttribute[0]);

		// Add all current (old trouble programs) UP MO's.
        Enumeration theEnumeration = myNewTroublePrograms.elements();
        while (theEnumeration.hasMoreElements())
        {
            // Despite the local name, these are the programs collected during this loop, which
            // become the new "remained old" set.
            ManagedObject theOldTroublePromgram = (ManagedObject)theEnumeration.nextElement();
			// An empty name and false flag are passed for each element reference.
			ReferenceAttribute theReferenceAttribute = new ReferenceAttribute("", false);
	    	theReferenceAttribute.setValue(theOldTroublePromgram);
	    	myRemainedOldPrograms.addElement(theReferenceAttribute);

        }

	    	// Resetting to null closes the loop window, so a second finish call without a new
	    	// begin throws NullPointerException.
	    	myNewTroublePrograms = null;
	}

	/**
	 * The algorithm to locate the old trouble programs is started.
	 */
	public void oneLoopToRemoveBegin()
	{
    		// A fresh Vector discards anything collected by an earlier, unfinished loop.
    		myNewTroublePrograms = new Vector();
	}

    /**
     * Retrieves the RemainedOldPrograms references.
     */
    public ManagedObject [] getRemainedOldPrograms(final Coordinator aCoordinator) throws MoAccessException, MoRemovedException
    {
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

    		Attribute[] theAttributes = myRemainedOldPrograms.getValue(aCoordinator);

		ReferenceAttribute theReferenceAttribute = null;
	   	// Output order follows the stored reference order. An empty attribute gives an empty
	   	// array, never null.
	   	ManagedObject[] theMOs = new ManagedObject[theAttributes.length];
	   	for (int i = 0; i < theAttributes.length; i++)
	   	{
	   		theReferenceAttribute = (ReferenceAttribute)theAttributes[i];
	   		// Every element is cast to ReferenceAttribute. Any other attribute type in the
	   		// sequence causes a ClassCastException.
	   		theMOs[i] = (ManagedObject)(theReferenceAttribute.getValue(aCoordinator));
   		}

	    	return theMOs;
    }

    /**
	 * Gets the individual trace active attribute i.e. if trace is to be sent out for this MO.
	 *
	 * @param aCoordinator				- The Coordinator for the transaction.
	 *
	 * @return						- True if trace shall be sent out for this MO, otherwise false.
	 *
     * @throws	MoAccessException	- Thrown when the attribute could not be read.
	 */
    protected boolean getIndividualTraceActive(final Coordinator aCoordinator) throws MoAccessException
    {
		if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "getIndividualTraceActive( Coordinator aCoordinator )",
						"\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try
		{
			// Get the attribute value from the MO attribute contents.
			data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
			// The read lock from the line above must be in place before the value is read under
			// the same coordinator.
			return myTraceActive.getValue(aCoordinator);
		}
		catch (MoAccessException e)
		{
	   			Trace.error(getClass(), "getIndividualTraceActive(Coordinator aCoordinator)",
	           	"MoAccessException caught when trying to get attribute 'myTraceActive'.", e);
		
			// The exception is traced here and still rethrown, so callers see the failure.
			throw e;
		}
    }

    /**
	 * Sets the individual trace active attribute i.e. if trace is to be sent out for this MO.
	 *
     * @param aTraceActive			- The individual trace active value.
	 * @param aCoordinator			- The Coordinator for the transaction.
	 *
     * @throws	MoAccessException	- Thrown when the attribute could not be written.
	 */
    protected void setIndividualTraceActive(final boolean aTraceActive, final Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(),20))
		{
			Trace.debug(getClass(), 20, "setIndividualTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
						new StringBuffer()
						.append("aCoordinator: ").append(SuLib.toString(aCoordinator))
						.append("\n\taTraceActive: ").append(aTraceActive)
						.toString());
        }

		try
		{
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

			// Update the trace data subscription according to the new trace status.
			changeTraceDataSubscriptionStatus(aTraceActive);

			myTraceActive.setValue(aTraceActive);
		}
		catch (MoAccessException e)
		{
			Trace.error(getClass(), "setIndividualTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
						new StringBuffer()
						.append("Exception caught when trying to set attribute 'myTraceActive' to '").append(aTraceActive).append("'.")
						.toString(), e);

			throw e;
		}

    }



}
