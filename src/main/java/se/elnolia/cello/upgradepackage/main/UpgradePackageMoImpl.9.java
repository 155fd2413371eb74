package se.elnolia.cello.upgradepackage.main;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.configurationversion.service.ServiceTypeInformation;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.productinventory.ProductRepository;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.create.BaseUP_Data;
import se.elnolia.cello.upgradepackage.create.CreateException;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreateAttributeData;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowData;
import se.elnolia.cello.upgradepackage.delete.DeleteRequestEvent;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionDeleteHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActualTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.BasedOnUpgradePackagesContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * The UpgradePackage MO can contain an upgrade package and provide information about the upgrade package.
 * <p>
 * The UpgradePackageMoImpl is responsible to implement the behaviour of the UpgradePackage MO.
 */
@SuppressWarnings("unchecked")
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
		VerifyClientInterface, UpgradeClientInterface, InstallClientInterface,
		ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData,
		UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
		ControllerClientInterface, ShrinkClientInterface, EventClientInterface {
	// Common

	/**
	 * The action ids currently in use, keyed by the type of action.
	 */
	private Hashtable currentlyUsedActionIds = new Hashtable(4);

	/**
	 * The upgrade package control file.
	 */
	private File upgradeControlFile;

	/**
	 * The handler for the attribute activatedTypeOfUP.
	 */
	private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

	/**
	 * The handler for the attribute actualTypeOfUP.
	 */
	private AttributeActualTypeOfUP_Handler myAttributeActualTypeOfUP_Handler = null;

	private MoData data;

	private StructAttribute admData;

	private SequenceAttribute myActionResult = null;

	/**
	 * This method is used to create the UpgradePackage MO.
	 * 
	 * @param parent
	 *            the parent MO, must be a SwManagement MO
	 * 
	 * @param identity
	 *            local distinguished name of the UpgradePackage MO
	 * 
	 * @param shadowData
	 *            Contains the control file, the administrative data, the type and the based on data of the upgrade package.
	 * 
	 * @param createAttributeData
	 *            Contains some attributes that are used when creating the UpgradePackage MO.
	 * 
	 * @param baseUPData
	 *            Contains the relation between the created UP data and the activated UP data or the original activated UP data (if the data exists).
	 * 
	 * @param coordinator
	 *            a reference to the context, typically the work sheet for the transaction
	 * 
	 * @return a reference to the created MO.
	 * 
	 */
	public synchronized static ManagedObject create(ManagedObject parent,
			String identity, UpgradePackageShadowData shadowData,
			UpgradePackageCreateAttributeData createAttributeData,
			BaseUP_Data baseUPData, Coordinator coordinator)
			throws MoAccessException {
		if (Trace.valid(UpgradePackageMoImpl.class, 20)) {
			Trace
					.debug(
							UpgradePackageMoImpl.class,
							20,
							"create(ManagedObject aParent, String anIdentity, File anUpgradePackageControlFilePath, ProductData aProductData, UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData, BaseUP_Data aBaseUP_Data, Coordinator aContext)",
							"aParent: " + parent + "\n\tanIdentity: " + identity
									+ "\n\taShadowData: " + shadowData
									+ "\n\tanUpgradePackageCreateAttributeData: "
									+ createAttributeData + "\n\taBaseUP_Data: "
									+ baseUPData + "\n\taContext: "
									+ SuLib.toString(coordinator));
		}
		try {

			// The transaction and the parent are checked before any shadow data is read, so an
			// invalid request fails without touching the shadow data.
			MoAttributeValidator.checkTransaction(coordinator);

			MoAttributeValidator.checkParent(parent, "SwManagement");

			File upgradeControlFile = shadowData.getUpgradeControlFile();

			ProductDataContainer productNumber = new ProductDataContainer(
					shadowData.getProductData().getNumber(), shadowData
							.getProductData().getRevision(), shadowData
							.getProductData().getName(), shadowData
							.getProductData().getDate(), shadowData
							.getProductData().getType(), shadowData
							.getProductData().getInformation());

			String typeOfUP = shadowData.getTypeOfUP();

			// Only requestedTypeOfUP comes from the shadow data; the other values passed to the
			// constructor are fixed defaults for a newly created package.
			RequestedTypeOfUP requestedTypeOfUP = shadowData.getRequestedTypeOfUP();

			// The second product data container is created with all six fields empty and is passed
			// on to the constructor as it stands.
			ProductDataContainer productDataContainer = new ProductDataContainer(
					"", "", "", "", "", "");

			BasedOnContainer[] basedOnContainerArray = shadowData.getBasedOns();

			Vector basedOnVector = new Vector(1);

			Struct[] basedOnStructArray;

			BasedOnUpgradePackagesContainer basedOnContainer = new BasedOnUpgradePackagesContainer();

			ProductDataContainer basedOnContainerTmpProductDataContainer;

			// Based-on entries without product data are skipped, so the resulting struct array can
			// be shorter than the shadow data's based-on array, and it keeps the order of the
			// remaining entries.
			for (int i = 0; i < basedOnContainerArray.length; i++) {
				if ((basedOnContainerTmpProductDataContainer = basedOnContainerArray[i]
						.getProductData()) != null) {

					basedOnVector.addElement(basedOnContainerTmpProductDataContainer.toStruct());

				}
			}
			// When no based-on entry carries product data, the default empty
			// BasedOnUpgradePackagesContainer created above is kept instead of one built from a
			// zero-length array.
			if (basedOnVector.size() > 0) {
				basedOnStructArray = new Struct[basedOnVector.size()];
				basedOnVector.toArray(basedOnStructArray);
				basedOnContainer = new BasedOnUpgradePackagesContainer(basedOnStructArray);
			}
			// One empty supported sequence list is shared by all three slots of the valid
			// sequences, so a new package starts with no valid sequences of any kind.
			SupportedSequenceInformation supportedSequences = new SupportedSequenceInformation(
					new LinkedList());
			ValidSequencesInformation validSequences = new ValidSequencesInformation(
					supportedSequences, supportedSequences, supportedSequences);

			// Path of the original upgrade control file
			String tmpOriginalPath = upgradeControlFile.getAbsolutePath() + "Original";

			return new UpgradePackageMoImpl(
					parent, identity, upgradeControlFile, productNumber,
					createAttributeData, baseUPData, tmpOriginalPath,
					true, typeOfUP,
					productDataContainer, "", basedOnContainer,
					validSequences, false, requestedTypeOfUP, "", "",
					coordinator);
		} catch (MoAccessException e) {
			// MoAccessException is rethrown unchanged so that callers can tell access and
			// validation failures apart from other creation errors, which are wrapped in a
			// CreateException.
			throw e;
		} catch (Exception e) {

			throw new CreateException(e.toString());
		}
	}

	/**
	 * This method is used when the operator requests to delete the upgrade package.
	 * 
	 * @param coordinator
	 *            a reference to the context, typically the work sheet for the transaction
	 */
	public void delete(Coordinator coordinator) throws MoAccessException {

		// Trace properties may have been changed, need to update.
		if (!reloadTraceProperties()) {
			Trace
					.warning(
							this.getClass(),
							"delete(Coordinator context)",
							"Could not find an instance of UpgradeTrace MO, reloadTraceProperties failed (ignored)");
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"delete ( Coordinator context )", "context: "
							+ SuLib.toString(coordinator));
		}

		Trace.log1(this.getClass(), "delete ( Coordinator context )",
				"Start Operation - Delete" + "\n\tProduct number: " + this.getDocumentNumber(null) + "\n\tProduct revision: "
						+ this.getDocumentRevision(null));
		Trace.flushToTraceFile();

		// Deletion is refused outright while the state value is 2, 3, 5 or 10, before the upgrade
		// coordinator lock is even attempted.
		if (getStateValue() == 3 || getStateValue() == 5
				|| getStateValue() == 2 || getStateValue() == 10) {
			throw new ActionNotAllowedException(
					"The action is not allowed due to a conflict with an other action that is in execution..\n\tThe state of the UP MO is: "
							+ getStateValue());

		}
		// check if allowed to delete the UP
		if (UpgradeCoordinator.instance().lock(ServiceSubType.deleteUP)) {
			try {
				// The current state is saved as the previous state before handleDelete runs,
				// because the delete request event carries both values.
				setPreviousState(getStateValue());
				handleDelete();
			} catch (MoAccessException e) {
				throw e;
			} catch (Throwable t) {
				// Failures other than MoAccessException are only traced, so delete returns
				// normally even when the package was not removed.
				Trace.error(this.getClass(), "delete(Coordinator context)", "Throwable caught when trying to delete", t);
			} finally {
				// The deleteUP lock is released whatever the outcome, so a failed delete cannot
				// block later services.
				UpgradeCoordinator.instance().unlock(ServiceSubType.deleteUP);
			}
		} else {
			// When the lock is refused, the error text names the executing service, and also its
			// sub type unless that sub type is none.
			final ServiceTypeInformation executingServiceTypeInformation = ServiceController.instance()
					.getExecutingServiceTypeInformation();
			String helpText = "\n\texecuting service: " + executingServiceTypeInformation.getServiceType().getValue();
			if (!executingServiceTypeInformation.getServiceSubType().getValue().equals(ServiceSubType.none.getValue())) {
				helpText = helpText + "\n\texecuting function: " + executingServiceTypeInformation.getServiceSubType().getValue();
			}
			throw new ActionNotAllowedException(
					"The deletion of the UP MO is not allowed due to that an interacting service is executing," + helpText);
		}
	}

	/**
	 * Delete UP instance after event from SU.
	 */
	public void proceedWithDeleteRestoreSU() throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"proceedWithDeleteRestoreSU()");
		}

		try {
			// The deleteUP lock is released here as well as in delete, and any failure of the
			// delete is swallowed.
			handleDelete();
		}
		catch (Exception e) {
			// failures are ignored
		}
		finally {
			UpgradeCoordinator.instance().unlock(ServiceSubType.deleteUP);
		}

	}

	/**
	 * Sends a delete request and deletes the instance if the request is accepted.
	 * @throws MoAccessException 
	 */
	public synchronized void handleDelete() throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"handleDelete()");
		}
	
		boolean restoreActivated = false;
		try {
			
			// The restore event handler is deactivated in the finally block only when this call
			// reported that it activated it.
			restoreActivated = activateRestoreSU_EventHandler(false);
			
			String upgradePackageId = SuLib.createUpgradePackageDocumentId(
					this.getDocumentNumber(null), this.getDocumentRevision(null));

			DeleteRequestEvent deleteRequestEvent = new DeleteRequestEvent(this,
					getLocalDistinguishedName(), upgradePackageId,
					this.getDocumentNumber(null), this.getDocumentRevision(null),
					this.getUpgradeControlFilePath(null),
					this.getOriginalUpgradeControlFilePath(null), this,
					this.getPreUpgradeState(null), this.getPreviousState(null),
					this.getStateValue(), this.getPreviousJavaHeapSize(null),
					getRemovedJavaLMsAtPreUpgrade(null),
					getPreUpgradeExecutingPhase(null));
			
			// The instance is removed only when the delete handler accepts the request; a rejected
			// request leaves the MO in place and only traces at level 20.
			if ((new ActionDeleteHandler(this)).deleteUP_Request(deleteRequestEvent)) {
	
				CreateException exception = null;
				try {
					// An UpgradePackageException from the removal is only logged at info level and
					// does not propagate out of handleDelete.
					this.deleteAndRemoveInstance();
	
				} catch (UpgradePackageException e) {
					Trace
							.info(
									this.getClass(),
									"delete(Coordinator context)",
									"UpgradePackageException caught when trying to delete the UpgradePackage MO, Throwable: "
											+ e);
				}
	
				Trace.flushToTraceFile();
	
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20,
							"delete(Coordinator context)", "Delete not allowed to execute.");
				}
			}
		} catch (MoAccessException e) {
			throw e;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "delete(Coordinator context)", "Throwable caught when trying to delete", t);
		} finally {
			if (restoreActivated) {
				deactivateRestoreSU_EventHandler();
			}
		}
	}

	/**
	 * Deletes the instance in a transaction of its own and deregisters it from the product repository
	 * and the service repository.
	 * 
	 * @throws UpgradePackageException
	 */
	public synchronized void deleteAndRemoveInstance() throws UpgradePackageException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteAndRemoveInstance()"); 
		}

		
		Coordinator coordinator;
		Control control = null;
		try {
			// An MO that has already been removed is reported through the catch below as an
			// UpgradePackageException, and no transaction is created for it.
			if (isRemoved()) {
				throw new MoRemovedException("Delete not allowed to execute."); 

			}
			// The delete runs in a transaction of its own, so the MO data and the registry
			// removals are committed or rolled back together.
			control = Transaction.create();
			coordinator = Transaction.getCoordinator(control);

			// Write access to the MO data has to be taken in this transaction before the base MO
			// and its data are deleted.
			data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
			super.delete(coordinator);
			data.delete(coordinator);

			// Deregistration happens only after both delete calls have succeeded, so a failed data
			// delete leaves the repositories untouched.
			ProductRepository.instance().deregisterUp(this);
			ServiceLocatorFacade.getRepository().removeService(this,
					UpgradePackageAccess.class,
					coordinator);
						
			Transaction.commit(control);
			Trace.log1(
					this.getClass(),
					"delete ( Coordinator context )",
					"End Operation - Delete\n");
			Trace.flushToTraceFile();
		} catch (Throwable t) {
			// This rollback is also reached when the failure happens before a transaction exists,
			// in which case control is still null.
			Transaction.rollback(control);
			throw new UpgradePackageException("Failed to delete instance, throwable caught: " + t.toString());
		}

	}

	/**
	 * Does nothing.
	 */
	public void finished() {
	}

	/**
	 * Function used to get the actionId that is currently used for a certain type of action that is
	 * ongoing.
	 * 
	 * @param anActionResultDataTypeOfInvokedActionvalue
	 *            identifies what type of action
	 * 
	 * @return the actionId, or -1 if none is stored
	 * 
	 */
	public int getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)",
					"anActionResultDataTypeOfInvokedActionvalue: " + anActionResultDataTypeOfInvokedActionvalue + "\n\tcurrentlyUsedActionIds: " + currentlyUsedActionIds);
		}

		// -1 is returned both when no id is stored for the action type and when the lookup throws
		// an exception; either case is traced as an error.
		int theActionIdIntValue = -1;
		Integer theActionIdIntegerObj = null;

		try {

			// The table is keyed by the string form of the action type, not by the value object,
			// so entries must be stored under that same string.
			if ((theActionIdIntegerObj = (Integer) currentlyUsedActionIds.get(anActionResultDataTypeOfInvokedActionvalue.toString())) != null) {
				theActionIdIntValue = theActionIdIntegerObj.intValue();
			} else {

				Trace.error(this.getClass(), "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)", "Unexpected type of action received, no actionId stored for this type of action, anActionResultDataTypeOfInvokedActionvalue: " + anActionResultDataTypeOfInvokedActionvalue);
			}
		} catch (Exception e) {

			Trace.error(this.getClass(), "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)", "Exception caught when trying to get actionId, anActionResultDataTypeOfInvokedActionvalue: " + anActionResultDataTypeOfInvokedActionvalue, e);

		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "getActionID(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionvalue)", "Returning - theActionIdIntValue: " + theActionIdIntValue);
		}
		return theActionIdIntValue;
	}

	/**
	 * Return action result
	 * 
	 * @param coordinator
	 *            the transaction
	 * @exception MoAccessException
	 *            thrown when the data cannot be accessed in the transaction
	 */
	public Struct[] getActionResult(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActionResult(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}
		// Read access has to be obtained in the caller's transaction before the sequence is read.
		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		Enumeration enumeration = myActionResult.elements();
		// The result array is sized from the sequence before it is iterated, which assumes the
		// sequence does not change size while the elements are copied.
		Struct actionResults[] = new Struct[myActionResult.size()];
		int i = 0;
		while (enumeration.hasMoreElements()) {
			StructAttribute element = (StructAttribute) enumeration.nextElement();
			actionResults[i++] = element.getValue(coordinator);
		}
		return actionResults;
	}

	/**
	 * Method used to get the value of the activatedTypeOfUP attribute.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @return The value of the attribute activatedTypeOfUp
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 * 
	 */
	public int getActivatedTypeOfUP(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActivatedTypeOfUP(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		try {

			// The value is read through the attribute handler; a failure is traced and then
			// rethrown to the caller.
			return myAttributeActivatedTypeOfUP_Handler.getValue(coordinator);

		} catch (MoAccessException e) {

			Trace.error(this.getClass(), "getActivatedTypeOfUP(Coordinator aCoordinator)", "MoAccessException caught when trying to get attribute 'activatedTypeOfUP'.", e);
			throw e;

		}
	}

	/**
	 * Method used to get the value of the actualTypeOfUP attribute.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @return The value of the attribute actualTypeOfUP
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 * 
	 */
	public int getActualTypeOfUP(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getActualTypeOfUP(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		try {

			return myAttributeActualTypeOfUP_Handler.getValue(coordinator);

		} catch (MoAccessException e) {

			Trace.error(this.getClass(), "getActualTypeOfUP(Coordinator aCoordinator)", "MoAccessException caught when trying to get attribute 'actualTypeOfUP'.", e);
			throw e;

		}
	}

	/**
	 * Returns the administrativeData attribute, i.e. the product data of the upgrade package.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @return The value of the attribute.
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 */
	public Struct getAdministrativeData(Coordinator coordinator)
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
					"getAdministrativeData ( Coordinator c )", "c: " + coordinator);
		}

		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		// Every element of the administrative data is assumed to be a StringAttribute, and the
		// struct keeps the elements in the order in which they are enumerated.
		Enumeration enumeration = admData.elements();
		Vector namesVector = new Vector(16);
		Vector valuesVector = new Vector(16);
		while (enumeration.hasMoreElements()) {
			Attribute attribute = (Attribute) enumeration.nextElement();
			String name = attribute.getName();
			String value = ((StringAttribute) attribute).getValue(coordinator);
			namesVector.addElement(name);
			valuesVector.addElement(value);
		}
		// The names and values arrays are filled from vectors of the same length, so each name
		// stays at the same index as its value.
		String names[] = new String[namesVector.size()];
		Object values[] = new Object[valuesVector.size()];
		namesVector.copyInto(names);
		valuesVector.copyInto(values);
		Struct structAdminArray = new StructImpl(names, values);

		return structAdminArray;
	}

	/**
	 * This function should return the administrativeData but in the format of the Struct
	 * used in basedOnUpgradePackage, i.e. productNumber, productRevision, productName,
	 * productionDate and productInfo.
	 * 
	 * @param coordinator
	 *            Identifies the ongoing transaction
	 * 
	 * @exception MoAccessException
	 *                thrown when get fails (e.g. due to transaction failure) for the attribute
	 */
	public Struct getAdministrativeDataAsBasedOnUpgradePackagesElement(Coordinator coordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
					"getAdministrativeDataAsBasedOnUpgradePackagesElement(Coordinator aCoordinator)", "aCoordinator: " + coordinator);
		}

		data.handleTransaction(coordinator, MoData.READ_ACCESS);
		// Only these five fields are copied, in this fixed order, and each of them must exist in
		// the administrative data as a string attribute.
		String names[] = new String[] { "productNumber",
				"productRevision", "productName", "productionDate",
				"productInfo" };
		Object[] values = new Object[names.length];
		Object value = null;

		for (int i = 0; i < names.length; i++) {
			value = ((StringAttribute) admData.getElement(names[i], coordinator)).getValue(coordinator);

			values[i] = value;
		}
		Struct structAdminArray = new StructImpl(names, values);

		return structAdminArray;
	}
}
