package se.elnolia.cello.configurationversion.startable;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutingBlockingActionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.SettingCV_AsStartableEvent;
import se.elnolia.cello.configurationversion.main.event.startable.StartableEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.util.enumer.CV_InputParameterType;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.util.validator.CV_ParameterValidator;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_UsageResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This is the SetStartableController class.<br>
 * <br>
 * This is a subfunction controller for setting a configuration version as
 * startable.<br>
 */

public class SetStartableController extends CV_SubFunctionController {

	/**
	 * Constructor for the SetStartableController class.<br>
	 * 
	 * @param anIsActivityEventsToBeSent
	 *			set to 'true' if activity events is to be sent, otherwise 'false' shall be set.
	 */
	public SetStartableController(boolean anIsActivityEventsToBeSent) {

		// The boolean decides whether the base controller sends activity events.
		super (anIsActivityEventsToBeSent);

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "SetStartableController(boolean anIsActivityEventsToBeSent)", "anIsActivityEventsToBeSent: " + anIsActivityEventsToBeSent);
		}
	}

	/**
	 * Constructor.
	 */
	public SetStartableController( ) {
		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "SetStartableController( )");
		}
	}

	/**
	 * This function gets the name of the current 'Startable CV'.<br>
	 * <br>
	 * <br>
	 * 
	 * @return the name of the current 'Startable CV' as String.<br>
	 * <br>
	 * 
	 * @throws ConfigurationVersionException -
	 *			   if anything goes wrong.
	 *		
	 */

	public String getStartable()
			throws ConfigurationVersionException {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "getStartable()");
		}

		// Variable declaration(s):
		String theStartableCV_Name = null;

		// The body of the method starts below:
		try {
			// The proxy is looked up on every call rather than kept in a field, so each call uses
			// whatever service the repository holds at that moment.
			OsaCvMgmntProxyAccess theAssocationsProxy =  (OsaCvMgmntProxyAccess)ServiceLocatorFacade.getRepository().getService (OsaCvMgmntProxyAccess.class);
			CV_UsageResultInformation theUsageResultInformation = theAssocationsProxy.sendOsaCvGetCvUsageReq();

			// The result code is checked before startableCV is read, so a failed query throws
			// rather than returning a name from a failed reply.
			checkResult (theUsageResultInformation.result);

			theStartableCV_Name = theUsageResultInformation.startableCV;
		}
		catch (FroNotAccessibleException anException) {
			throw new ConfigurationVersionException (anException.toString());
		}
		catch (ConfigurationVersionException anException) {
			throw anException;
		}
		catch (Throwable aThrowable) {
			Trace.error (this.getClass(), "getStartable( )", "Throwable caught when trying to get value of attribute 'startableConfigurationVersion'.", aThrowable);

			throw new ConfigurationVersionException ("Class name: " + this.getClass().getName() + "\n\tgetStartable ()" + "\n\tThrowable caught when trying to get value of attribute 'startableConfigurationVersion'.\n\tThrowable: " + aThrowable.toString());
		}

		return theStartableCV_Name;
	}

	/**
	 * This function sets the 'Configuration Version' identified by
	 * 'aCV_Name' as the 'Startable CV'.<br>
	 * <br>
	 * 
	 * @param aCV_Name -
	 *			   the name of the 'Configuration Version' which is supposed
	 *			   to be set as 'Startable CV'.<br>
	 * @param anIsLongSetStartableTimeoutValueToBeUsed -
	 *			   set to 'true' if the long timeout value for the set
	 *			   startable request is to be used, otherwise 'false' shall be set.<br>
	 * <br>
	 * 
	 * @throws  ConfigurationVersionException -
	 *			   if anything goes wrong.
	 *		   
	 */
	public void setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed )
			throws ConfigurationVersionException {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed)", "aCV_Name: " + aCV_Name + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed);
		}

		// The two-argument form always checks the CV type.
		setStartable (aCV_Name, anIsLongSetStartableTimeoutValueToBeUsed, true);
	}

	/**
	 * This function sets the 'Configuration Version' identified by
	 * 'aCV_Name' as the 'Startable CV'.<br>
	 * <br>
	 * 
	 * @param aCV_Name -
	 *			   the name of the 'Configuration Version' which is supposed
	 *			   to be set as 'Startable CV'.<br>
	 * @param anIsLongSetStartableTimeoutValueToBeUsed -
	 *			   set to 'true' if the long timeout value for the set
	 *			   startable request is to be used, otherwise 'false' shall be set.<br>
	 * @param anIsCV_TypeCheckNeeded -
	 *			   set to 'true' if the type check of 'aCVName' is needed
	 *			   (CVs of type 'Downloaded' are not allowed
	 *			   to be set as startable).
	 * <br>
	 * 
	 * @throws  ConfigurationVersionException -
	 *			   if anything goes wrong.
	 *		   
	 */
	public void setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsCV_TypeCheckNeeded)
			throws ConfigurationVersionException {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed)", "aCV_Name: " + aCV_Name + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed + "\n\tanIsCV_TypeCheckNeeded: " + anIsCV_TypeCheckNeeded);
		}

		// The three-argument form always requests the disk check; pass false through the
		// four-argument form to skip it.
		setStartable (aCV_Name, anIsLongSetStartableTimeoutValueToBeUsed, anIsCV_TypeCheckNeeded, true);
	}

	
	/**
	 * This function sets the 'Configuration Version' identified by
	 * 'aCV_Name' as the 'Startable CV'.<br>
	 * <br>
	 * 
	 * @param aCV_Name -
	 *			   the name of the 'Configuration Version' which is supposed
	 *			   to be set as 'Startable CV'.<br>
	 * @param anIsLongSetStartableTimeoutValueToBeUsed -
	 *			   set to 'true' if the long timeout value for the set
	 *			   startable request is to be used, otherwise 'false' shall be set.<br>
	 * @param anIsCV_TypeCheckNeeded -
	 *			   set to 'true' if the type check of 'aCVName' is needed
	 *			   (CVs of type 'Downloaded' are not allowed
	 *			   to be set as startable).<br>
	 * @param diskCheckRequired -           if true check if node has enough space on disk to be set as startable
	 * <br>
	 * 
	 * @throws  ConfigurationVersionException -
	 *			   if anything goes wrong.
	 *		   
	 */
	public void setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsCV_TypeCheckNeeded, boolean diskCheckRequired)
			throws ConfigurationVersionException {
		if (Trace.valid (this.getClass(), 20))
			Trace.debug (this.getClass(), 20, "setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed)", "aCV_Name: " + aCV_Name + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed + "\n\tanIsCV_TypeCheckNeeded: " + anIsCV_TypeCheckNeeded + "\n\tdiskCheckRequired: " + diskCheckRequired);
		
		try {
			// Both activities are set before validation so that listeners see the operation as
			// started even when the name is rejected; the finally block always returns them to
			// idle, whichever path leaves the method.
			setMainActivity (NotifyingConfigurationVersionPropertyName.MainActivity, new SettingCV_AsStartableEvent (this));
			setDetailedActivity ( NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutingBlockingActionEvent (this));

			CV_ParameterValidator theCV_ParameterValidator = new CV_ParameterValidator();
			// Validation comes before the type check and the request, so a name rejected here is
			// never looked up or sent.
			theCV_ParameterValidator.validateString (aCV_Name, CV_InputParameterType.CV_Name);

			// Callers that pass false skip the rule that Downloaded CVs may not become startable.
			if (anIsCV_TypeCheckNeeded)
			{				
				checkIfCVTypeIsDownloaded (aCV_Name);
			}

			sendOsaCvSetStartableReq (aCV_Name, anIsLongSetStartableTimeoutValueToBeUsed, diskCheckRequired );

			// The Startable event is fired only after the request returned a result accepted by
			// checkResult; any exception above skips it, so listeners never hear of a CV that was
			// not set.
			CV_ProgressInformationHandler.instance().firePropertyChange ( NotifyingConfigurationVersionPropertyName.Startable, new StartableEvent (this, aCV_Name));
		}
		catch (ConfigurationVersionException anException) {
			setDetailedActivity (NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent (this));
			throw anException;
		}
		catch (ValueOutOfRangeException aValueOutOfRangeException) {
			if (Trace.valid (this.getClass(), 22)) {
				Trace.debug(
						this.getClass(),
						22,
						"setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsCV_TypeCheckNeeded)",
						"ValueOutOfRangeException caught." + "\n\taCV_Name: "
								+ aCV_Name + "\n\tValueOutOfRangeException data: "
								+ aValueOutOfRangeException.toString());}

			setDetailedActivity (NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent (this));

			throw new SetStartableControllerException (
					"Class name: " +
					this.getClass().getName() +
					"\n\tsetStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsCV_TypeCheckNeeded)" +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed +
					"\n\tanIsCV_TypeCheckNeeded: " + anIsCV_TypeCheckNeeded +
					"\n\tValueOutOfRangeException caught." +
					"\n\tValueOutOfRangeException: " + aValueOutOfRangeException +
					"\n\tValueOutOfRangeException data: " + aValueOutOfRangeException.toString());
		} 
		catch (Throwable aThrowable) {
			Trace.error (this.getClass(), "setStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsCV_TypeCheckNeeded)", "aCV_Name: " + aCV_Name + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed + "\n\tanIsCV_TypeCheckNeeded: " + anIsCV_TypeCheckNeeded + "\n\tThrowable caught.", aThrowable);

			setDetailedActivity (NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent (this));

			throw new SetStartableControllerException (
					"Class name: " +
					this.getClass().getName() +
					"\n\tsetStartable(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsCV_TypeCheckNeeded)" +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed +
					"\n\tanIsCV_TypeCheckNeeded: " + anIsCV_TypeCheckNeeded +
					"\n\tThrowable caught." +
					"\n\tThrowable: " + aThrowable +
					"\n\tThrowable data: " + aThrowable.toString());
		}
		finally {
			// Runs after every catch, so a failed call briefly reports ExecutionFailedEvent and
			// then IdleEvent; the main activity is reset last, after the detailed activity.
			setDetailedActivity (NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent (this));
			setMainActivity (NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent (this));
		}
	}

	/**
	 * Returns true at once when no signed upgradeable plug-in units exist. Otherwise the CV is
	 * allowed unless it is found in an upgrade package whose control file is not signed software.
	 */
	private boolean isCV_AllowedToBeSetAsStartable(String aCV_Name ) throws ConfigurationVersionException {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "isCV_AllowedToBeSetAsStartable(String aCV_Name)", "aCV_Name: " + aCV_Name);
		}

		// Variable declaration(s):
		boolean theIsAllowed = true;
		boolean theIsCV_Found;
		Collection<UpgradePackageMoExtended> theUpgradePackageMOs;
		Iterator<UpgradePackageMoExtended> theUpgradePackageMOs_Iterator;
		UpgradePackageMoExtended theUpgradePackageMO = null;
		DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

		// The body of the method starts below:
		try {
		    
		    // if there are no trusted boards then all CVs can be set as startable
		    if (ServiceFinder.getUpgradeablePIU_HandlerInterface().getSignedUpgradeablePlugInUnits().isEmpty()) {
		        
		        if( Trace.valid( this.getClass(), 20 ) )
		            Trace.debug( this.getClass(), 20, "isCV_AllowedToBeSetAsStartable(String aCV_Name)", "RETURNS - true (since no trusted boards are configured in the node)." );
	                
	                return true;
		    }

			theDocumentObjectProxyInterface = null;
			theUpgradePackageMO = null;
			theUpgradePackageMOs = null;
			theUpgradePackageMOs_Iterator = null;

			theUpgradePackageMOs = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMOs();
			theUpgradePackageMOs_Iterator = theUpgradePackageMOs.iterator();
			theIsCV_Found = false;

			// The loop stops at the first package naming the CV in either list, leaving
			// theUpgradePackageMO pointing at that package; only that package is checked.
			while ( theUpgradePackageMOs_Iterator.hasNext() ) {
				theUpgradePackageMO = (UpgradePackageMoExtended)theUpgradePackageMOs_Iterator.next();

				if (this.isCvInList( aCV_Name, theUpgradePackageMO.getOtherReferringCVs(null) ) ) {
					theIsCV_Found = true;
					break;
				}

				if ( this.isCvInList( aCV_Name, theUpgradePackageMO.getDeletePreventingCVs(null) ) ) {
					theIsCV_Found = true;
					break;
				}
			}

			// If the CV is in no list, theIsAllowed keeps its initial true, so an unlisted CV is
			// allowed.
			if ( theIsCV_Found && (theUpgradePackageMO != null) ) {
				MainElementHolder theMainElementHolder = new MainElementHolder( );
				// Only the ProductData element is requested from the control file parser, which is
				// enough for isSignedSW.
				theMainElementHolder.add( "ProductData" );

				theDocumentObjectProxyInterface = UpgradeControlFileParserFactory.instance().getDocumentObjectProxyInterface(theUpgradePackageMO.getUpgradeControlFilePath(null), theMainElementHolder, false );

				if ( theDocumentObjectProxyInterface.isSignedSW() == false )
					theIsAllowed = false;

				// The parsed document is dropped through the package's number and revision; the
				// finally block drops it again through the proxy's own product data.
				UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage(theUpgradePackageMO.getDocumentNumber(null), theUpgradePackageMO.getDocumentRevision(null));
			}

			if ( Trace.valid( this.getClass(), 20 ))
				Trace.debug( this.getClass(), 20, "isCV_AllowedToBeSetAsStartable(String aCV_Name)", "RETURNS - theIsAllowed: " + theIsAllowed );
		}
		catch (Throwable aThrowable) {
			Trace.error (this.getClass(), "isCV_AllowedToBeSetAsStartable(String aCV_Name)", "aCV_Name: " + aCV_Name + "\n\tThrowable caught", aThrowable);

			throw new ConfigurationVersionException (aThrowable.toString());
		}	
		finally {
			// Remove the Document Object Proxy, to avoid memory leaks.
			if ( theDocumentObjectProxyInterface != null )
				UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage(theDocumentObjectProxyInterface.getProductDataProxyInterface().getNumber(), theDocumentObjectProxyInterface.getProductDataProxyInterface().getRevision());
		}

		return theIsAllowed;
	}


	/**
	 * Compares with equals in list order and stops at the first match. A null list throws
	 * NullPointerException, and a null aCV_Name throws as soon as the list is not empty.
	 */
	private boolean isCvInList( String aCV_Name, String aCV_List[] ) {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "isCvInList(String aCV_Name, String[] aCV_List)", "aCV_Name: " + aCV_Name + "\n\taCV_List: " +SuLib.toString (aCV_List));
		}

		for (int i = 0; i < aCV_List.length; i++) {
			if (aCV_Name.equals( aCV_List[i]) == true) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A new SignalHandler is created on each call; the method keeps no state between calls.
	 */
	private void checkResult(int aResult) throws ConfigurationVersionException, FroNotAccessibleException {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug (this.getClass(), 20, "checkResult(int aResult)", "aResult: "+ aResult);
		}

		SignalHandler signalHandler = new SignalHandler();
		signalHandler.checkResult(aResult);
	}

	private void sendOsaCvSetStartableReq(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean diskCheckRequired) throws FroNotAccessibleException, ConfigurationVersionException {

		if (Trace.valid (this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "sendOsaCvSetStartableReq(String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed)", "aCV_Name: " + aCV_Name + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed);
		}

		// Variable declaration(s):
		int theResult;

		try {
			OsaCvMgmntProxyAccess theAssocationsProxy = (OsaCvMgmntProxyAccess)ServiceLocatorFacade.getRepository().getService (OsaCvMgmntProxyAccess.class);

			// The newer request, which carries the disk check flag, is used only when the proxy
			// reports SU_2 support; otherwise the older request is sent and diskCheckRequired is
			// silently ignored.
			if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_2", theAssocationsProxy)) {
				theResult = theAssocationsProxy.sendOsaCvSetStartableReq2(aCV_Name, anIsLongSetStartableTimeoutValueToBeUsed, diskCheckRequired);
			} else {
				theResult = theAssocationsProxy.sendOsaCvSetStartableReq(aCV_Name, anIsLongSetStartableTimeoutValueToBeUsed);
			}
			// A non-success code is turned into an exception by SignalHandler; that
			// ConfigurationVersionException passes through the first catch unchanged.
			checkResult (theResult);
		}
		catch (ConfigurationVersionException aConfigurationVersionException) {
			if (Trace.valid (this.getClass(), 22)) { Trace.debug(this.getClass(), 22, "sendOsaCvSetStartableReq(String aCV_Name)","ConfigurationVersionException caught." + "\n\taCV_Name: "+ aCV_Name + "\n\tThrowable data: "+ aConfigurationVersionException.toString()); }

			throw aConfigurationVersionException;
		}
		catch (FroNotAccessibleException aFroNotAccessibleException) {
			if (Trace.valid (this.getClass(), 22)) { Trace.debug(this.getClass(), 22, "sendOsaCvSetStartableReq(String aCV_Name)","FroNotAccessibleException caught." + "\n\taCV_Name: "+ aCV_Name + "\n\tThrowable data: "+ aFroNotAccessibleException.toString()); }

			throw new SetStartableControllerException (
					"Class name: " +
					this.getClass().getName() +
					"\n\tsendOsaCvSetStartableReq(String aCV_Name)" +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tFroNotAccessibleException caught." +
					"\n\tFroNotAccessibleException: " + aFroNotAccessibleException +
					"\n\tFroNotAccessibleException data: " + aFroNotAccessibleException.toString());
		}
		catch (Throwable aThrowable) {
			if (Trace.valid (this.getClass(), 22)) { Trace.debug(this.getClass(), 22, "sendOsaCvSetStartableReq(String aCV_Name)","Throwable caught." + "\n\taCV_Name: "+ aCV_Name + "\n\tThrowable data: "+ aThrowable.toString()); }

			throw new SetStartableControllerException (
					"Class name: " +
					this.getClass().getName() +
					"\n\tsendOsaCvSetStartableReq(String aCV_Name)" +
					"\n\taCV_Name: " + aCV_Name +
					"\n\tThrowable caught." +
					"\n\tThrowable: " + aThrowable +
					"\n\tThrowable data: " + aThrowable.toString());
		}
	}

	private void checkIfCVTypeIsDownloaded (String aCV_Name)
	throws ConfigurationVersionException
	{
		if (Trace.valid (this.getClass(), 20))
		{
			Trace.debug (this.getClass(), 20, "checkIfCVTypeIsDownloaded(String aCV_Name)", "aCV_Name: " + aCV_Name);
		}
		CV_AttributeStoredConfigurationVersionsHandler aCV_AttributeStoredConfigurationVersionsHandler = new CV_AttributeStoredConfigurationVersionsHandler ();
		// A null type means the CV is not known to the handler; it is traced and allowed, not
		// rejected.
		String theCV_TypeName = aCV_AttributeStoredConfigurationVersionsHandler.getCV_Type (aCV_Name);
		if (theCV_TypeName != null)
		{
			SignalHandler aSignalHandler = new SignalHandler ();
			// 7 is the type code of downloaded CVs
			String theCV_TypeName_Downloaded = aSignalHandler.getCV_TypeName (7);
			// The comparison is exact and case sensitive; any other type name passes.
			if (theCV_TypeName.equals (theCV_TypeName_Downloaded))
			{
				throw new ConfigurationVersionException ("The CV with name, " + aCV_Name + ", is of type downloaded and is not allowed" + " to be set as startable");
			}
		}
		else
		{
			Trace.info (this.getClass(), "checkIfCVTypeIsDownloaded(String aCV_Name)", "CV_Type is null. aCV_Name: " + aCV_Name);
		}
	}
}
