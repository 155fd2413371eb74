package se.elnolia.cello.upgradepackage.main;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.create.CreateException;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreator;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRequestEvent;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionReadReferringCvInformationHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.exception.SUExceptionTrace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataName;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramCollector;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;

/**
 * Implementation of the upgrade package MO.
 * <br>
 * New instances are created through the static method
 * {@link #create(ManagedObject, AttrList, String, ManagedObject, Coordinator) create},
 * which passes the request on to the UpgradeCoordinator.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements
		UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface,
		InstallClientInterface, ConfigurationServiceClientInterface,
		PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface,
		UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
		ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

	// Property change support object
	private PropertyChangeSupport myPropertyChangeSupport = null;

	// The MO in its data container format.
	private MoData data;

	// The MO attribute, "ActionResultData"
	private SequenceAttribute myActionResult = null;

	/**
	 * Called when a VERIFY UPGRADE action is requested against the MO.
	 * Performs the access control, creates an action ID and initiates the verify.
	 * @param coordinator the transaction and message coordination{@link se.elnolia.cello.transaction.Coordinator Coordinator}
	 * @return action ID for this verify request
	 * @throws MoAccessException when access is denied or the verify could not be initiated
	 */
	public int actionVerifyUpgrade(Coordinator coordinator) throws MoAccessException {
		if( !reloadTraceProperties() )
		Trace.warning(this.getClass(),"actionVerifyUpgrade(Coordinator c)","Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");

		if( Trace.valid( this.getClass(), 20 ) )
			Trace.debug( this.getClass(), 20, "actionVerifyUpgrade ( Coordinator c )",
					"c: " + coordinator );

		Trace.log1(this.getClass(), "actionVerifyUpgrade ( Coordinator c )",
				"Start Action - Verify Upgrade" +
				"\n\tOn UP with Product number: " + getDocumentNumber(null) +
				"\n\tOn UP with Product revision: "+ getDocumentRevision(null) +
				"\n\tCurrent active UP information - "+SuLib.getActiveUP_Information()
				);

		// Flushed before the access check so the start entry reaches the trace file even if the
		// action fails.
		Trace.flushToTraceFile();
		// Stays zero unless an ID was created. Every failure path below throws, so zero is never
		// returned.
		int actionId = 0;
		try{
			// Perform the access control to the operation for this operation
			AccessControlHelper.performAccessControl();
			// The action ID is created only after access control has passed, so a denied request
			// consumes no ID.
			actionId = createActionId(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade);
			initiateVerify(actionId);
			if( Trace.valid( this.getClass(), 22 ) )
				Trace.debug( this.getClass(), 22, "actionVerifyUpgrade ( Coordinator c )",
						"Action - Verify Upgrade - Initiated (Action ID: " + actionId+")\n" );
			return actionId;
		}catch( NoPermissionException noPermissionExc ) {
			if( Trace.valid( this.getClass(), 22 ) )
					Trace.debug( this.getClass(), 22, "actionVerifyUpgrade ( Coordinator c )",
								"NoPermissionException caught when performing access control," +
								"NoPermissionException info: " + noPermissionExc );
			// Permission and not-allowed exceptions are rethrown unchanged so the caller sees the
			// specific reason.
			throw noPermissionExc;
		}catch( ActionNotAllowedException verifyExc ){
			if( Trace.valid( this.getClass(), 22 ) )
				Trace.debug( this.getClass(), 22, "actionVerifyUpgrade ( Coordinator c  )",
					"ActionNotAllowedException caught when trying to verify if upgrade is possible, " +
					"Reason: " + verifyExc.toString() );
			throw verifyExc;
		}catch( Exception e ){
			Trace.error( this.getClass(), "actionVerifyUpgrade ( Coordinator c  )",
					"Exception caught when trying to verify if upgrade is possible, "+
					"Reason: " + e.toString(),e );
			throw new VerifyUpgradeException("Exception caught when trying to verify if upgrade is possible, "+
					"Reason: " + e.toString());
		}catch( Error e ){
				Trace.error( this.getClass(), "actionVerifyUpgrade ( Coordinator c  )",
						    "Error caught when trying to verify if upgrade is possible, "+
						    "Reason: " + e.toString(),e );
				throw new VerifyUpgradeException("Exception caught when trying to verify if upgrade is possible, "+
						    "Reason: " + e.toString());
			} finally{
				// Flushed on every exit path, including the rethrows.
				Trace.flushToTraceFile();
			}

	}

	/**
	 * The implementation of the action CollectLMRefs.
	 * Collects the FTC-OaM-PIUTypeLoadModuleRef information, filters the LMs on
	 * load class 100 and sorts them into common load lists. The result is only traced.
	 */
	public void actionCollectLMRefs(Coordinator coordinator) throws Throwable {

		if (Trace.valid(this.getClass(), 4)) {
			Trace.debug("actionCollectLMRefs(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		try {

			// Retrieving all the merged PIUType load module data
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Invoking the method collectFTC_OaM_PiuTypeLoadModuleRefInformatios() in ProgramCollector");
			}

			ProgramCollector pc = new ProgramCollector();
			// Copied into a new LinkedList before filtering, so the collector's returned
			// collection is not handed on directly.
			LinkedList mergedPiuList = new LinkedList(pc.collectFTC_OaM_PiuTypeLoadModuleRefInformatios());

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Method collectFTC_OaM_PiuTypeLoadModuleRefInformatios() returned");
			}
			// Filtering the PiuType information on load class 100
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Requests for filtering of LMs for load class 100");
			}
			// Only load modules passing the load class 100 filter take part in the sorting.
			LinkedList filteredPiuList = pc.filterLMsWithHigherLoadClassThan(mergedPiuList,100L); 
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Filtered");
			}
			
			// Sort the PIU LMs into common load lists
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Requests for sorting into common load lists");
			}
			LinkedList sortedPiuList = pc.sortLoadLists(filteredPiuList); 
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Sorted");
			}
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "actionCollect(Coordinator aCoordinator)", "Load lists per PIU: " + sortedPiuList);
			}
		} catch (Throwable t) {
			Trace.error(this.getClass(), "actionCollect(Coordinator aCoordinator)", "Throwable caught", t);
		}

	}
	
	/**
	 * Initiates a "actionReadReferringCvInformation" action for this MO, which reads
	 * the CV to which this UP refers.
	 * @param coordinator the transaction and message coordination
	 * @return the value returned by the read referring CV information handler
	 * @throws MoAccessException when the UP is an obsolete UP
	 */
	public int actionReadReferringCvInformation(Coordinator coordinator) throws MoAccessException{
		if( Trace.valid( this.getClass(), 20 ) )
		Trace.debug( this.getClass(), 20, "actionReadReferringCvInformation(Coordinator aCoordinator)",
			    "aCoordinator: " + SuLib.toString(coordinator) );
		// Obsolete UPs are rejected before anything else happens, including the trace reload and
		// the reset below.
		if( isObsoleteLmUP() ){
			// Requested action rejected due to the upgrade package object representing an obsolete UP
			throw new ActionNotAllowedException( "Requested action rejected due to the Upgrade Package Mo is an obsolete UP.");
		}
		if( !reloadTraceProperties() )
			Trace.warning(this.getClass(),"actionReadReferringCvInformation(Coordinator aCoordinator)",
				      "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		// Calling this action clears any forced pre-upgrade condition before the referring CV is
		// read.
		resetForcedPreUpgrade(); // reset the forced condition when actionReadReferringCvInformation is called
		
		/* Create new handler object */
		ActionReadReferringCvInformationHandler atmh = new ActionReadReferringCvInformationHandler(this);
		return atmh.readReferringCvInformation(
			new ReadRefCV_InfoRequestEvent(this,this.getDocumentNumber( null ),this.getDocumentRevision( null )));
	}

	/**
	 * Updates the attribute "ActionResultData" with the action
	 * progress and result values.
	 * When the attribute holds results of four actions, the results of the
	 * oldest action are removed before the new results are added.
	 * @param actionResultDataContainers
	 */
	public void addActionResult(Vector actionResultDataContainers){
		if( Trace.valid( this.getClass(), 20 ) )
			Trace.debug( this.getClass(), 20, "addActionResult(Vector anActionResultDataContainers)",
				     "anActionResultDataContainers: " + actionResultDataContainers );
		Control control = null;
		Object[] actionResultsJPA = null;
		try{
			// Nothing to add means no transaction is opened and the stored results are left
			// exactly as they are.
			if (actionResultDataContainers == null || actionResultDataContainers.isEmpty())
				return;
			// The attribute is updated in its own transaction with a 3600 timeout. It is committed
			// only after the whole new list is set, so on any failure the old list stays in place.
			control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator co = control.getCoordinator();
			// Write access must be taken on the MO data before reading the current entries, so the
			// read, trim and rewrite happen under the same coordinator.
			data.handleTransaction(co,MoData.WRITE_ACCESS);

			// Get current action results from the UP attribute
			Enumeration actionResults = myActionResult.elements();

			// Do some maintenance on the action result list. This is done to avoid being flooded
			// by old action result data
			Object actionIds[] = null;
			Object actionIdsJPA[] = null;
			int actionIdsCount = 0;
			int lastActionId = 0;
			@SuppressWarnings("unused")
			int actionIdJPA = 0;
			int firstActionId = 0;
			// Number of leading entries that belong to the oldest action. With entries 5,5,6,7,8
			// this is 2, and those two are what gets cleared when a fifth action arrives.
			int firstActionIdCount = 0; // holds the number of fetched elements for the first ActionId
			Vector actionResultsTmp = new Vector();

			// The action results are stored with the oldest action result first
			while( actionResults.hasMoreElements() ) {
				StructAttribute actionResult = (StructAttribute)actionResults.nextElement();
				// Each stored struct is read through the transaction coordinator. A missing or
				// non-Integer ActionId field throws and ends up in the rollback path below.
				int actionId = ((Integer)(actionResult.getValue(co).getValue(ActionResultDataName.ActionId.getValue()))).intValue();
				// Zero marks "no action seen yet", so the first stored ID is taken as the oldest
				// action. An action ID of zero in the list would be treated as not yet seen and
				// re-counted.
				if (firstActionId == 0) {
					// this is the first action, remember it
					firstActionId = actionId;
					lastActionId = actionId;
					firstActionIdCount++;
					actionIdsCount++;
				} else if (actionId == firstActionId) {
					// This action ID is the same as the first one, just increase our count
					firstActionIdCount++;
				} else if (actionId != lastActionId) {
					// this is a new action ID, remember it
					lastActionId = actionId;
					actionIdsCount++;
				}
				// Fill in the current action result to our temporary vector
				actionResultsTmp.addElement(actionResult);
			}

			// Four distinct action IDs already stored means the oldest one's entries go, so after
			// the new entries are appended at most four actions remain. The count only grows when
			// an ID differs from both the first and the previous ID, so entries of one action are
			// expected to be contiguous.
			if (actionIdsCount == 4) {
				// remove the results of the oldest action
				actionResultsTmp.subList(0,firstActionIdCount).clear();
			} 

			
			// Build the new action result data
			Enumeration pars = actionResultDataContainers.elements();
			// Fill existing elements
			while (pars.hasMoreElements()){
				// New entries are appended after the old ones, which keeps the oldest-first order
				// the trimming above depends on.
				actionResultsTmp.addElement(createActionResultDataStruct((ActionResultDataContainer)pars.nextElement()));	
			}

			// Sets the new attribute value in the UP
			StructAttribute[] new_att = new StructAttribute[actionResultsTmp.size()];
			actionResultsTmp.copyInto(new_att);
			// The attribute is replaced as a whole with the trimmed old entries followed by the
			// new ones.
			myActionResult.setValue(new_att);
			control.getTerminator().commit();
			
		} catch (Exception e) {
			Trace.error(this.getClass(), "addActionResult(Vector anActionResultDataContainers)",
					"Exception caught when trying to update attribute " +
					"'actionResultData', " +
				    "anActionResultDataContainers: " + actionResultDataContainers,e);
			// Failures are only traced and rolled back, never rethrown, so callers do not learn
			// that the result was not stored.
			rollbackIfNeeded(control);
		}
	}

	/**
	 * Adds a PropertyChangeListener for a specific property of this Mo instance.
	 * @param aNotifyingUpgradePackagePropertyName the property, defined in {@link se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName NotifyingUpgradePackagePropertyName}
	 * @param aPropertyChangeListener PropertyChangeListener interface implementer to be add as listener to this Mo instance
	 */
	public void addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener){
		if( Trace.valid( UpgradePackageMoImpl.class, 20 ) )
			Trace.debug( UpgradePackageMoImpl.class, 20 ,
					    "addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
					    "\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName +
					    "\n\taPropertyChangeListener: "+aPropertyChangeListener
					    );

		// Listeners are registered under the property's string value. The property name argument
		// must not be null.
		myPropertyChangeSupport.addPropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
	}

	/**
	 * Creates a new instance of this MO.
	 * Checks the transaction and that the parent is a SwManagement MO, and then
	 * passes the request to UpgradeCoordinator, which creates the object.
	 * @param parentObject the parent MO
	 * @param requestAttributes the attributes of the request
	 * @param identity the requested identity
	 * @param source the source MO
	 * @param context the transaction coordinator
	 * @return The newly created MO
	 * @throws MoAccessException
	 */
	public static synchronized ManagedObject create(ManagedObject parentObject, AttrList requestAttributes, String identity, ManagedObject source, Coordinator context) throws MoAccessException{
		if( !reloadTraceProperties() )
			Trace.warning(UpgradePackageMoImpl.class,"create(ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, Coordinator aContext)",
			            "Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");

		if( Trace.valid( UpgradePackageMoImpl.class, 20 ) )
			Trace.debug( UpgradePackageMoImpl.class, 20, "create ( ManagedObject aParent, AttrList attributes, String anIdentity, ManagedObject aSource, Coordinator aContext )",
			"aParent: " + parentObject + "\n\t" +
			"anAttributeList: "+requestAttributes+"\n\t"+
			"anIdentity: "+identity+"\n\t"+
			"aSource: "+source+"\n\t"+
			"aContext: "+context
			);
		Trace.log1(UpgradePackageMoImpl.class, "create ( ManagedObject aParent, AttrList attributes, String anIdentity, ManagedObject aSource, Coordinator aContext )",
		""
			+"Start Operation - Create"
			+"\n\t"+"Requested identity: "+identity
			);
		try{
			// The transaction and the parent type are checked first, so no creation is attempted
			// unless the parent is a SwManagement MO.
			MoAttributeValidator.checkTransaction(context);
			MoAttributeValidator.checkParent(parentObject, "SwManagement");
			ManagedObject mo = UpgradeCoordinator.instance().createUP_Request(parentObject, requestAttributes, identity,source,context);
			if( Trace.valid( UpgradePackageMoImpl.class, 22 ) )
				Trace.debug( UpgradePackageMoImpl.class, 22, "create ( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator aContext )",
						"End Operation - Create"
				);
			Trace.flushToTraceFile();
			return mo;
		} catch( CreateException e ){
			if( Trace.valid( UpgradePackageCreator.class, 20 ) )
				Trace.debug( UpgradePackageCreator.class, 20, "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, ManagedObject aSource, Coordinator aCoordinator)",
					     "CreateException exception caught.\n\tCreateException info: "+e
				);
			throw e;
		}catch( Throwable t ){
			SUExceptionTrace.traceWhenNeeded( UpgradePackageMoImpl.class,t,0,"create ( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator aContext )","At execution of create operation");
			// Throwables that SUExceptionTrace judges as needing wrapping become a
			// CreateException. Other MoAccessExceptions pass through unchanged, and anything else
			// is rethrown as the original.
			if( SUExceptionTrace.needWrapping( t, 0 ) ){
				throw new CreateException( t.toString() );
}else if( t instanceof MoAccessException ){
				throw (MoAccessException)t;
			}else{
	            SUExceptionTrace.throwOriginal(t);
	            // This line only satisfies the compiler, because throwOriginal is expected to
	            // throw.
	            return null;
			}
		}
		finally
		{
			Trace.flushToTraceFile();
		}

	}

}
