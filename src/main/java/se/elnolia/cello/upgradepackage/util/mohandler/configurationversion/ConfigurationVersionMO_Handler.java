package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import se.elnolia.cello.configurationversion.create.CV_Creator;
import se.elnolia.cello.configurationversion.delete.Remover;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionAlarm;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.event.storedconfigurationversions.CV_RemovedEvent;
import se.elnolia.cello.configurationversion.main.handler.CV_AttributeStoredConfigurationVersionsHandler;
import se.elnolia.cello.configurationversion.main.interfaces.ConfigurationVersionMoInterface;
import se.elnolia.cello.configurationversion.main.interfaces.UP_CV_Information;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.rollbacklist.RollbackListContentsController;
import se.elnolia.cello.configurationversion.startable.SetStartableController;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvUpRelationData;
import se.elnolia.cello.su.froproxy.cv.interfaces.VerifyCVsInformation;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_FinalConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_RollbackConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_SystemUpgradeConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreationOfFinalConfigurationVersionFailed;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

/**
 * Handles the communication with the ConfigurationVersion MO.
 */
public class ConfigurationVersionMO_Handler implements
		ConfigurationVersionMO_HandlerInterface {

	/**
	 * The formatter used for adding (at the end of the name) the time stamp to
	 * the automatically created CV names.
	 */
	private final SimpleDateFormat myTimeStringFormatter = new SimpleDateFormat(
			"yyMMdd'_'HHmm", Locale.getDefault());

	/**
	 * Initialized mo reference to the ConfigurationVersion MO.
	 */
	private ConfigurationVersionMoInterface myConfigurationVersionMo = null;

	/**
	 * The name of a configuration version that has been created and shall be
	 * set to startable.
	 */
	private String myCreatedCV_Name = "";

	/**
	 * Set when the creation of a requested configuration version has finished.
	 */
	private boolean myIsCreationOfCvFinished = false;

	/**
	 * The exception caught at creation of a configuration version
	 */
	private MO_HandlerException myExceptionCaugthAtCreateCV = null;

	/**
	 * Constructor where mo reference to the ConfigurationVersion MO is
	 * initialized.
	 * 
	 * @param moHandlerFactory
	 *            The object that owns this object
	 */
	public ConfigurationVersionMO_Handler(
			MO_HandlerFactoryInterface moHandlerFactory) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"ConfigurationVersionMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
		}

		// The ConfigurationVersion MO is a singleton, fetched once here and reused for every call.
		MoFactory moFactory = MoFactoryMgr.instance().lookup(
				"ConfigurationVersion");
		myConfigurationVersionMo = (ConfigurationVersionMoInterface) ((SingletonMoFactory) moFactory)
				.getMo();

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"ConfigurationVersionMO_Handler()",
							"moFactory: " + moFactory
									+ "\n\tmyConfigurationVersionMo: "
									+ myConfigurationVersionMo);
		}
	}

	/**
	 * Creates a Configuration Version.
	 * 
	 * @param aCV_Name
	 *            The name of the Configuration Version to be created.
	 * 
	 * @param aType
	 *            The type of the Configuration Version to be created.
	 * 
	 * @param anUpgradePackageDocumentId
	 *            The ID of the Upgrade Package that the Configuration Version
	 *            is to be connected with.
	 * 
	 * @param aComment
	 *            A comment about the Configuration Version.
	 * 
	 * @param anIsLongTimeoutValueToBeUsed
	 *            A parameter that controls the timeout value used at the
	 *            creation of the CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the CV MO fails to create the CV.
	 */
	public void createForVerSpec(String aCV_Name, int aType,
			String anUpgradePackageDocumentId, String aComment,
			boolean anIsLongTimeoutValueToBeUsed) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createForVerSpec(String aCV_Name, int aType, String anUpgradePackageDocumentId, String aComment, boolean anIsLongTimeoutValueToBeUsed)",
							"aCV_Name: " + aCV_Name + "\n\taType: " + aType
									+ "\n\tanUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId
									+ "\n\taComment: " + aComment
									+ "\n\tanIsLongTimeoutValueToBeUsed: "
									+ anIsLongTimeoutValueToBeUsed);
		}

		try {
			myConfigurationVersionMo.createForVerSpec(aCV_Name, aType,
					anUpgradePackageDocumentId, aComment,
					anIsLongTimeoutValueToBeUsed);
		} catch (Throwable aThrowable) {
			Trace
					.error(
							this.getClass(),
							"createForVerSpec(String aCV_Name, int aType, String anUpgradePackageDocumentId, String aComment, boolean anIsLongTimeoutValueToBeUsed)",
							"aCV_Name: " + aCV_Name + "\n\taType: " + aType
									+ "\n\tanUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId
									+ "\n\taComment: " + aComment
									+ "\n\tanIsLongTimeoutValueToBeUsed: "
									+ anIsLongTimeoutValueToBeUsed
									+ "\n\tThrowable caught.", aThrowable);
			throw new ConfigurationVersionMO_HandlerException(
					"createForVerSpec(String aCV_Name, int aType, String anUpgradePackageDocumentId, String aComment, boolean anIsLongTimeoutValueToBeUsed)"
							+ "\n\taCV_Name: " + aCV_Name + "\n\taType: " + aType
							+ "\n\tanUpgradePackageDocumentId: "
							+ anUpgradePackageDocumentId + "\n\taComment: "
							+ aComment + "\n\tanIsLongTimeoutValueToBeUsed: "
							+ anIsLongTimeoutValueToBeUsed
							+ "\n\tThrowable caught." + "\n\tThrowable: "
							+ aThrowable);

		}
	}

	/**
	 * Creates an Install Temporary Configuration Version and sets it as
	 * startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public void createInstallTemporaryCV_AndSetStartable(
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createInstallTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {
			String reason = "Si";

			String comment = "Install_tmp CV autocreated by SU";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			boolean diskCheckRequired = false;
			int type = 5;
			createCV_AndSetStartable(reason, aProductNumber, aProductRevision,
					type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace.error(
							this.getClass(),
							"createInstallTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create an"
									+ " Install Temporary Configuration"
									+ " Version and setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createInstallTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tException caught when trying to create an"
									+ " Install Temporary Configuration"
									+ " Version and setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates the name for automatically created configuration versions for
	 * daily configuration backups.
	 * 
	 * @param aManagedObject
	 *            The Upgrade Package MO that the created Configuration Version
	 *            are to be connected to.
	 * 
	 * @return The name that the created configuration versions for daily
	 *         configuration backups shall get.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure reason when trying to
	 *                generate name.
	 */
	public String createNameForDailyAutoCV(ManagedObject aManagedObject)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createNameForDailyAutoCV( )",
					"aManagedObject: " + aManagedObject);
		}

		UpgradePackageMoExtended anUpgradePackageMO = null;

		// A null UP is allowed and produces an "Au" name built from "Initial"/"Configuration".
		if (aManagedObject != null) {

			if (aManagedObject instanceof UpgradePackageMoExtended) {
				anUpgradePackageMO = (UpgradePackageMoExtended) aManagedObject;
			} else {

				Trace
						.error(
								this.getClass(),
								"createNameForDailyAutoCV(ManagedObject aManagedObject",
								"The received object is not an instance of a class that implements the interface "
										+ "UpgradePackageMoExtended,\n\taManagedObject: "
										+ aManagedObject.toString());

				throw new ConfigurationVersionMO_HandlerException(
								"createNameForDailyAutoCV(ManagedObject aManagedObject)"
										+ "\n\tThe received object is not an instance of a class that implements the interface "
										+ "UpgradePackageMoExtended,\n\taManagedObject: "
										+ aManagedObject.toString());
			}

			return createNameForCV("Au", anUpgradePackageMO);

		}

		return createNameForCV("Au", null);
	}

	/**
	 * Creates the name for a CV that is created before restore of the final CV
	 * version that was running on the target node when emergency alarm was
	 * raised.
	 * 
	 * @param aCurrentUpgradePackageMO
	 *            The UpgradePackage MO supervised the most recent upgrade
	 *            activity on the corresponding managed node.
	 * 
	 * @return The name that the created restorable configuration versions shall
	 *         get.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure reason when trying to
	 *                generate CV name.
	 */
	public String createNameForEmergencyRestoreFinalCV(
			UpgradePackageMo aCurrentUpgradePackageMO)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createNameForEmergencyRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO)",
					"aCurrentUpgradePackageMO: " + aCurrentUpgradePackageMO);
		}

		UpgradePackageMoImpl anUpgradePackageMO = null;

		// The cast needs the concrete UpgradePackageMoImpl. Any other UpgradePackageMo
		// implementation fails with ClassCastException.
		if (aCurrentUpgradePackageMO != null) {
			anUpgradePackageMO = (UpgradePackageMoImpl) aCurrentUpgradePackageMO;
		}

		return createNameForCV("EF", anUpgradePackageMO);

	}

	/**
	 * Creates the name for a CV that is created before restore of the final CV
	 * version that was running on the target node when restoreFinal command was
	 * activated.
	 * 
	 * @param aCurrentUpgradePackageMO
	 *            The UpgradePackage MO supervised the most recent upgrade
	 *            activity on the corresponding managed node.
	 * 
	 * @return The name that the created restorable configuration versions shall
	 *         get.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure reason when trying to
	 *                generate CV name.
	 */
	public String createNameForRestoreFinalCV(
			UpgradePackageMo aCurrentUpgradePackageMO)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createNameForRestoreFinalCV(UpgradePackageMo aCurrentUpgradePackageMO)",
					"aCurrentUpgradePackageMO: " + aCurrentUpgradePackageMO);
		}

		UpgradePackageMoImpl anUpgradePackageMO = null;

		if (aCurrentUpgradePackageMO != null) {
			anUpgradePackageMO = (UpgradePackageMoImpl) aCurrentUpgradePackageMO;
		}

		return createNameForCV("RF", anUpgradePackageMO);

	}

	/**
	 * Creates the name for a CV that is created before restore of the rollback
	 * CV version that was running on the target node when restoreRollback
	 * command was activated.
	 * 
	 * @param aCurrentUpgradePackageMO
	 *            The UpgradePackage MO supervised the most recent upgrade
	 *            activity on the corresponding managed node.
	 * 
	 * @return The name that the created restorable configuration versions shall
	 *         get.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure reason when trying to
	 *                generate CV name.
	 */
	public String createNameForRestoreRollbackCV(
			UpgradePackageMo aCurrentUpgradePackageMO)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createNameForRestoreRollbackCV(UpgradePackageMo aCurrentUpgradePackageMO)",
					"aCurrentUpgradePackageMO: " + aCurrentUpgradePackageMO);
		}

		UpgradePackageMoImpl anUpgradePackageMO = null;

		if (aCurrentUpgradePackageMO != null) {
			anUpgradePackageMO = (UpgradePackageMoImpl) aCurrentUpgradePackageMO;
		}

		return createNameForCV("RR", anUpgradePackageMO);
	}

	/**
	 * Creates a Plug And Play Configuration Version and sets it as startable.
	 * 
	 * @param aComment
	 *            A comment to be connected to the Configuration Version.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public void createPlugAndPlayCV_AndSetStartable(String aComment)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createPlugAndPlayCV_AndSetStartable(String aComment)",
					"aComment: " + aComment);
		}

		try {
			String reason = "CA";
			String comment = aComment;
			boolean autoConfigurationLock = false;
			boolean isRestoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			int type = 5;
			createCV_AndSetStartable(reason, null, null, type, comment,
					autoConfigurationLock, isRestoreFileToBeCreated,
					isRestoreFileToBeRemoved);
		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace.error(
							this.getClass(),
							"createPlugAndPlayCV_AndSetStartable(String aComment)",
							"Exception caught when trying to create"
									+ " a Plug And Play Configuration Version and"
									+ " setting it as startable,\n\taComment: "
									+ aComment, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createPlugAndPlayCV_AndSetStartable(String aComment)"
									+ "\n\tException caught when trying to create"
									+ " a Plug And Play Configuration Version and"
									+ " setting it as startable,\n\taComment: "
									+ aComment + "\n\tCaught Exception: "
									+ e.toString());
		}
	}

	/**
	 * Creates a Plug And Play Configuration Version and sets it as startable.
	 * 
	 * @param aComment
	 *            A comment to be connected to the Configuration version.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public void createPlugAndPlayCV_AndSetStartableFromME(String aComment)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createPlugAndPlayCV_AndSetStartableFromME(String aComment)",
					"aComment: " + aComment);
		}

		try {
			int type = 5;
			String reason = "CA";
			String comment = aComment;
			boolean isRestoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			createCV_AndSetStartable(reason, null, null, type, comment,
					isRestoreFileToBeCreated, isRestoreFileToBeRemoved);
		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace.error(
							this.getClass(),
							"createPlugAndPlayCV_AndSetStartableFromME(String aComment)",
							"Exception caught when trying to create"
									+ " a Plug And Play Configuration Version and"
									+ " setting it as startable,\n\taComment: "
									+ aComment, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createPlugAndPlayCV_AndSetStartableFromME(String aComment)"
									+ "\n\tException caught when trying to create"
									+ " a Plug And Play Configuration Version and"
									+ " setting it as startable,\n\taComment: "
									+ aComment + "\n\tCaught Exception: "
									+ e.toString());
		}
	}

	/**
	 * Creates an Upgrade Final Configuration Version and sets it as startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param anIsSU_CV_ForPiuUpgradeCreated
	 *            A value indicating if the CV specified by
	 *            anOldStartableSU_CV_Name is a PIU CV created for an SU upgrade
	 *            or not.
	 * 
	 * @param anOldStartableSU_CV_Name
	 *            The name of a CV that is deleted if it is an upgrade temporary
	 *            CV. This attribute is significant only when
	 *            anIsSU_CV_ForPiuUpgradeCreated has value true.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public void createUpgradeFinalCV_AndSetStartable(
			String aProductNumber, String aProductRevision,
			boolean anIsSU_CV_ForPiuUpgradeCreated,
			String anOldStartableSU_CV_Name) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated, String anOldStartableSU_CV_Name)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision
							+ "\n\tanIsSU_CV_ForPiuUpgradeCreated: "
							+ anIsSU_CV_ForPiuUpgradeCreated
							+ "\n\tanOldStartableSU_CV_Name: "
							+ anOldStartableSU_CV_Name);
		}

		try {
			String reason = "Fi";
			String comment = "Final CV autocreated at System Upgrade.";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			// Final and rollback upgrade CVs keep their restore file (remove is false). The other
			// automatically created CVs remove it.
			boolean isRestoreFileToBeRemoved = false;
			boolean diskCheckRequired = false;
			int type = 5;
			createCV_AndSetStartable(reason, aProductNumber, aProductRevision,
					type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

			// The old CV is deleted only for a PIU upgrade and only if it really is an upgrade
			// temporary CV. A failed deletion is logged and does not affect the newly created
			// final CV.
			if (anIsSU_CV_ForPiuUpgradeCreated
					&& isAnUpgradeTemporaryCV(anOldStartableSU_CV_Name)) {

				try {
					Remover remover = new Remover(false);
					remover.remove(anOldStartableSU_CV_Name);

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated, String anOldStartableSU_CV_Name)",
								"Old startable SU CV '"
										+ anOldStartableSU_CV_Name
										+ "' has been deleted.");
					}
				} catch (Exception e) {
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(
										this.getClass(),
										22,
										"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated, String anOldStartableSU_CV_Name)",
										"Failed to delete to delete the old startable SU CV (for PIU upgrade)."
												+ " This failure is ignored.'"
												+ anOldStartableSU_CV_Name
												+ "'."
												+ "\n\tException: "
												+ e.toString());
					}
				}
			} else {
				if (Trace.valid(this.getClass(), 22)) {

					Trace.debug(
									this.getClass(),
									22,
									"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated, String anOldStartableSU_CV_Name)",
									"The old startable CV was not deleted since it was either not a PIU SU CV or a temporary CV"
											+ "\n\taProductNumber: "
											+ aProductNumber
											+ "\n\taProductRevision: "
											+ aProductRevision
											+ "\n\tanIsSU_CV_ForPiuUpgradeCreated: "
											+ anOldStartableSU_CV_Name
											+ "\n\tanOldStartableSU_CV_Name: "
											+ anOldStartableSU_CV_Name);
				}
			}

		} catch (CreateCV_Exception e) {

			Trace
					.info(
							this.getClass(),
							"createUpgradeFinalCV_AndSetStartable ( String aProductNumber,"
									+ " String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated,"
									+ " String anOldStartableSU_CV_Name )",
							"Final CV is not created."
									+ "\n\tPlease create a cv manually"
									+ "\n\tFail reason:" + e.toString());
			try {
				// send notification for cv not created
				ProgressInformationHandler instance = ProgressInformationHandler
						.instance();
				instance
						.firePropertyChange(
								NotifyingSystemUpgradePropertyName.ProgressInformation,
								new CreationOfFinalConfigurationVersionFailed(
										this,
										"Failed to create the final CV due to exception reason: "
												+ e.toString()));

				String[] rollbackList = myConfigurationVersionMo
						.getRollbackList(null);
				// With an empty rollback list nothing is changed, and the startable CV stays as it
				// was.
				if (rollbackList.length > 0) {
					String newStartableCV_Name = rollbackList[0];
					SetStartableController startCV_Controller = new SetStartableController(
							false);

					// Setting the rollback CV startable is best effort: any failure is only logged
					// as a warning below.
					startCV_Controller.setStartable(newStartableCV_Name, true);

					if (Trace.valid(this.getClass(), 22)) {
						Trace
								.debug(
										this.getClass(),
										22,
										"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated, String anOldStartableSU_CV_Name)",
										"The CV that was first in rollback list have been set as startable after unexpected failure"
												+ " of the creation of the Final CV."
												+ " The reason for this is to prevent the node from being started on the SU PIU temporary CV."
												+ "\n\taProductNumber: "
												+ aProductNumber
												+ "\n\taProductRevision: "
												+ aProductRevision
												+ "\n\tanIsSU_CV_ForPiuUpgradeCreated: "
												+ anOldStartableSU_CV_Name
												+ "\n\tanOldStartableSU_CV_Name: "
												+ anOldStartableSU_CV_Name);
					}
				}

			} catch (Exception anException) {
				Trace
						.warning(
								this.getClass(),
								"createUpgradeFinalCV_AndSetStartable ( String aProductNumber,"
										+ " String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated,"
										+ " String anOldStartableSU_CV_Name )",
								"Failed to set the first rollback CV as startable after failure of"
										+ " creation of the final CV."
										+ "\nThe reason for this attempt was to prevent the node from"
										+ " being started on the SU (temp CV) created during the PIU upgrade."
										+ "\n\tFail reason:"
										+ anException.toString());

			}

		} catch (SettingOfCV_AsStartableException e) {

			Trace
					.warning(
							this.getClass(),
							"createUpgradeFinalCV_AndSetStartable ( String aProductNumber,"
									+ " String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated,"
									+ " String anOldStartableSU_CV_Name )",
							"Final CV was created but it was not successfully"
									+ " set as startable in the CV function."
									+ "\n\tPlease set the final CV as startable manually"
									+ "\n\tFail reason:" + e.toString());

			// send notification for cv not set as startable
			ProgressInformationHandler instance = ProgressInformationHandler
					.instance();
			instance
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.ProgressInformation,
							new CreationOfFinalConfigurationVersionFailed(
									this,
									"Final CV was created but it has not been successfully"
											+ " set as startable in the CV function due to reason: "
											+ e.toString()));

		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean anIsSU_CV_ForPiuUpgradeCreated, String anOldStartableSU_CV_Name)",
							"Exception caught when trying to create an"
									+ " Upgrade Final Configuration Version and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createUpgradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision,"
									+ "boolean anAutoCreatedCVIsTurnedOn, boolean aRollbackOn)"
									+ "\n\tException caught when trying to create an"
									+ " Upgrade Final Configuration Version and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tanIsSU_CV_ForPiuUpgradeCreated: "
									+ anOldStartableSU_CV_Name
									+ "\n\tanOldStartableSU_CV_Name: "
									+ anOldStartableSU_CV_Name
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates a Configuration Countdown CV and sets it as startable.
	 * 
	 * @param aReason
	 *            Reason for the Configuration Countdown CV creation.
	 * 
	 * @param aComment
	 *            A comment to be connected to the CV.
	 * 
	 * @return The newly created CV name
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createConfigCountdownCVAndSetStartable(String aReason,
			String aComment) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createConfigCountdownCVAndSetStartable()", "reason: "
							+ aReason + " comment: " + aComment);
		}

		try {
			String reason = aReason;
			String comment = aComment;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			int type = 5;
			return createCV_AndSetStartable(reason, null, null, type, comment,
					restoreFileToBeCreated, isRestoreFileToBeRemoved);
		} catch (Exception e) {
			Trace.error(
							this.getClass(),
							"createConfigCountdownCVAndSetStartable(String comment)",
							"Exception caught when trying to create a CV for Configuration Countdown and"
									+ " setting it as startable,\n\t comment: "
									+ aComment, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createConfigCountdownCVAndSetStartable(String comment)"
									+ "\n\t Exception caught when trying to create a Configuration Countdown CV and setting it as startable"
									+ ",\n\t Comment: " + aComment
									+ "\n\t Caught Exception: " + e.toString());
		}
	}

	/**
	 * Creates an Upgrade Rollback Configuration Version and sets it as
	 * startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * @param aProductRevision
	 *            A product revision.
	 * @return The name that was given to the created CV.
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createUpgradeRollbackCV_AndSetStartable(
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createUpgradeRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {

			String reason = "Rb";

			String comment = "Rollb. CV autocreated at System Upgrade.";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = false;
			boolean diskCheckRequired = false;
			int type = 5;
			return createCV_AndSetStartable(reason, aProductNumber,
					aProductRevision, type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"createUpgradeRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create an"
									+ " Upgrade Rollback Configuration Version and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createUpgradeRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tException caught when trying to create an"
									+ " Upgrade Rollback Configuration Version and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates a Downgrade Final Configuration Version and sets it as startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * @param aProductRevision
	 *            A product revision.
	 * @return The name that was given to the created CV.
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createDowngradeFinalCV_AndSetStartable(String aProductNumber,
			String aProductRevision) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createDowngradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {

			String reason = "Pr";

			String comment = "Downgrade Fi CV autocreated at SU";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			boolean diskCheckRequired = false;
			int type = 5;
			return createCV_AndSetStartable(reason, aProductNumber,
					aProductRevision, type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"createDowngradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Throwable caught when trying to create an"
									+ " Upgrade Rollback Configuration Version and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createDowngradeFinalCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tThrowable caught when trying to create an"
									+ " Upgrade Rollback Configuration Version and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e);
		}
	}

	/**
	 * Creates an Install rollback CV Version and sets it as startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * @param aProductRevision
	 *            A product revision.
	 * @return The name that was given to the created CV.
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createInstallRollbackCV_AndSetStartable(
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createInstallRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {

			String reason = "Ir";

			String comment = "Install rollback CV created at install";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			boolean diskCheckRequired = false;
			int type = 5;
			return createCV_AndSetStartable(reason, aProductNumber,
					aProductRevision, type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"createInstallRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create an"
									+ " install rollback CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createInstallRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tException caught when trying to create an"
									+ " install rollback CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates an Verify rollback CV Version and sets it as startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * @param aProductRevision
	 *            A product revision.
	 * @return The name that was given to the created CV.
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createVerifyRollbackCV_AndSetStartable(
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createVerifyRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {

			String reason = "Vr";

			String comment = "Verify rollback CV created at verify";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			boolean diskCheckRequired = false;
			int type = 5;
			return createCV_AndSetStartable(reason, aProductNumber,
					aProductRevision, type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"createVerifyRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create an"
									+ " verify rollback CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createVerifyRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tException caught when trying to create an"
									+ " verify rollback CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates an Verify final CV Version and sets it as startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * @param aProductRevision
	 *            A product revision.
	 * @return The name that was given to the created CV.
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createVerifyFinalCV_AndSetStartable(String aProductNumber,
			String aProductRevision) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createVerifyFinalCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {

			String reason = "Vf";

			String comment = "Verify final CV created at verify";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			boolean diskCheckRequired = false;
			int type = 5;
			return createCV_AndSetStartable(reason, aProductNumber,
					aProductRevision, type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"createVerifyFinalCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create an"
									+ " verify final CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createVerifyRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tException caught when trying to create an"
									+ " verify final CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates an Downgrade rollback CV Version and sets it as startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * @param aProductRevision
	 *            A product revision.
	 * @return The name that was given to the created CV.
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createDowngradeRollbackCV_AndSetStartable(
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createDowngradeRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		try {

			String reason = "Pb";

			String comment = "Downgrade rollb. CV created at restoreSU";
			boolean autoConfigurationLock = true;
			boolean restoreFileToBeCreated = true;
			boolean isRestoreFileToBeRemoved = true;
			boolean diskCheckRequired = false;
			int type = 5;
			return createCV_AndSetStartable(reason, aProductNumber,
					aProductRevision, type, comment, autoConfigurationLock,
					restoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"createDowngradeRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create"
									+ " a downgrade rollback CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createIcreateDowngradeRollbackCV_AndSetStartablenstallRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision)"
									+ "\n\tThrowable caught when trying to create"
									+ " a downgrade rollback CV and"
									+ " setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Throwable: " + e.toString());
		}
	}

	/**
	 * Creates an Upgrade Temporary Configuration Version.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aTolerateErrors
	 *            If value true, then the temporary CV will be created with the
	 *            error tolerating upgrade type, otherwise with the plain
	 *            upgrade type.
	 * 
	 * @return The name of the new CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public String createUpgradeTemporaryCV(
			String aProductNumber, String aProductRevision,
			boolean aTolerateErrors) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createUpgradeTemporaryCV(String aProductNumber, String aProductRevision, boolean aTolerateErrors)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision
							+ "\n\taTolerateErrors: " + aTolerateErrors);
		}

		try {
			String reason = "SU";
			// Type 1 is the plain upgrade type and type 6 the error tolerating one, per the
			// parameter description.
			int type = 1;

			if (aTolerateErrors) {
				type = 6;
			}

			String comment = "Temp. CV autocreated at System Upgrade.";
			boolean autoConfigurationLock = true;
			// Temporary CVs are created without a restore file, unlike the final, rollback and
			// install CVs, which create one.
			boolean isRestoreFileToBeCreated = false;
			boolean isRestoreFileToBeRemoved = false;

			return createCV(reason, aProductNumber, aProductRevision, type,
					comment, autoConfigurationLock, isRestoreFileToBeCreated,
					isRestoreFileToBeRemoved);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Throwable e) {
			Trace.error(this.getClass(),
							"createUpgradeTemporaryCV(String aProductNumber, String aProductRevision, boolean aTolerateErrors)",
							"Throwable caught when trying to create"
									+ " an Upgrade Temporary Configuration"
									+ " Version,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\taTolerateErrors: " + aTolerateErrors,
							e);

			throw new ConfigurationVersionMO_HandlerException(
							"createUpgradeTemporaryCV(String aProductNumber, String aProductRevision, boolean aTolerateErrors)"
									+ "\n\tThrowable caught when trying to create"
									+ " an Upgrade Temporary Configuration"
									+ " Version,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\taTolerateErrors: " + aTolerateErrors
									+ "\n\tCaught Throwable: " + e.toString());
		}
	}

	/**
	 * Creates an Upgrade Temporary Configuration Version and sets it as
	 * startable.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aTolerateErrors
	 *            If value true, then the temporary CV will be created with the
	 *            error tolerating upgrade type, otherwise with the plain
	 *            upgrade type.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if there is a failure to create a CV.
	 */
	public void createUpgradeTemporaryCV_AndSetStartable(
			String aProductNumber, String aProductRevision,
			boolean aTolerateErrors) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createUpgradeTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean aTolerateErrors)",
					"aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision
							+ "\n\taTolerateErrors: " + aTolerateErrors);
		}

		try {
			String reason = "SU";

			int type = 1;

			if (aTolerateErrors) {
				type = 6;
			}

			String comment = "Temp. CV autocreated at System Upgrade.";
			boolean autoConfigurationLock = true;
			boolean isRestoreFileToBeCreated = false;
			boolean isRestoreFileToBeRemoved = false;
			boolean diskCheckRequired = false;

			createCV_AndSetStartable(reason, aProductNumber, aProductRevision,
					type, comment, autoConfigurationLock,
					isRestoreFileToBeCreated, isRestoreFileToBeRemoved,
					diskCheckRequired);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"createUpgradeTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean aTolerateErrors)",
							"Exception caught when trying to create"
									+ " an Upgrade Temporary Configuration"
									+ " Version and setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\taTolerateErrors: "
									+ aTolerateErrors, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createUpgradeTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean aTolerateErrors)"
									+ "\n\tException caught when trying to create"
									+ " an Upgrade Temporary Configuration"
									+ " Version and setting it as startable,\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\taTolerateErrors: "
									+ aTolerateErrors
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Deletes the configuration versions connected to the Upgrade Package
	 * specified by its document ID, and notifies about the removal.
	 * 
	 * @param anUpgradePackageDocumentId
	 *            The ID of the Upgrade Package whose connected configuration
	 *            versions shall be deleted.
	 * 
	 * @exception AllRelatedCVsAreNotDeleteableException
	 *                Thrown if not all related CVs can be deleted.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the deletion fails in the CV MO.
	 */
	public void deleteAllCVsRelatedToUpgradePackage(String anUpgradePackageDocumentId)
			throws AllRelatedCVsAreNotDeleteableException,
			MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteAllCVsRelatedToAnUpgradePackage(String anUpgradePackageDocumentId)",
					"anUpgradePackageDocumentId: " + anUpgradePackageDocumentId);
		}

		try {
			// The notification below is sent only after a successful deletion, and a failure to
			// notify is only logged.
			myConfigurationVersionMo.deleteCVsRelatedToUP(anUpgradePackageDocumentId);

		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"deleteAllCVsRelatedToAnUpgradePackage(String anUpgradePackageDocumentId)",
							"Exception caught when trying to delete"
									+ " all CVs related to the Upgrade Package."
									+ "\n\tanUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId, e);

			throw new ConfigurationVersionMO_HandlerException(
							"deleteAllCVsRelatedToAnUpgradePackage(String anUpgradePackageDocumentId)"
									+ "\n\tException caught when trying to delete"
									+ " all CVs related to the Upgrade Package."
									+ "\n\tanUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId
									+ "\n\tCaught Exception: " + e.toString());
		}

		try {
			CV_ProgressInformationHandler instance = CV_ProgressInformationHandler
					.instance();
			instance
					.firePropertyChange(
							NotifyingConfigurationVersionPropertyName.StoredConfigurationVersions,
							new CV_RemovedEvent(this,
									"All CVs connected UP: " + anUpgradePackageDocumentId));
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"deleteAllCVsRelatedToAnUpgradePackage(String anUpgradePackageDocumentId)",
							"Exception caught when trying to notify the CV MO"
									+ " about deletion of CVs related to an Upgrade Package."
									+ "\n\tanUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId, e);
		}

	}

	/**
	 * Deletes, for each of the specified reasons, the CVs whose names start
	 * with the reason and the product number part of the generated CV name.
	 * 
	 * @param aReasons
	 *            The reasons
	 * @param aProductNo
	 *            The UP product number
	 * @param aRevision
	 *            The UP revision
	 */
	public void deleteCVsWithReasons(String[] aReasons, String aProductNo,
			String aRevision) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteCVsWithReason(String[] aReasons, String aProductNo, String aRevision)",
					"aReasons: " + SuLib.toString(aReasons) + "\n\taProductNo: "
							+ aProductNo + "\n\taRevision: " + aRevision);
		}

		for (int i = 0; i < aReasons.length; i++) {
			deleteCVsWithReason(aReasons[i], aProductNo, aRevision);
		}
	}

	/**
	 * Deletes, for each of the specified reasons, the CVs whose names start
	 * with the reason and the product number part of the generated CV name,
	 * except the specified CV.
	 * 
	 * @param aReasons
	 *            The reasons
	 * @param aProductNo
	 *            The UP product number
	 * @param aRevision
	 *            The UP revision
	 * @param aCV_NotToBeDeleted
	 *            The name of the CV not to be deleted
	 */
	public void deleteCVsWithReasons(String[] aReasons, String aProductNo,
			String aRevision, String aCV_NotToBeDeleted) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteCVsWithReason(String[] aReasons, String aProductNo, String aRevision, String aCV_NotToBeDeleted)",
					"aReasons: " + SuLib.toString(aReasons) + "\n\taProductNo: "
							+ aProductNo + "\n\taRevision: " + aRevision
							+ "\n\taCV_NotToBeDeleted: " + aCV_NotToBeDeleted);
		}

		for (int i = 0; i < aReasons.length; i++) {
			deleteCVsWithReason(aReasons[i], aProductNo, aRevision,
					aCV_NotToBeDeleted);
		}
	}

	/**
	 * Deletes all CVs whose names start with the reason and the product number
	 * part of the generated CV name.
	 * 
	 * @param aReason
	 *            The reason
	 * @param aProductNo
	 *            The UP product number
	 * @param aRevision
	 *            The UP revision
	 */
	public void deleteCVsWithReason(String aReason, String aProductNo,
			String aRevision) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteCVsWithReason(String aReason, String productno, String revision)",
					"aReason: " + aReason + "\n\taProductNo: " + aProductNo
							+ "\n\taRevision: " + aRevision);
		}

		try {

			String newCVName = createNameForCVWithoutTimeStamp(aReason,
					aProductNo, aRevision);

			// In "Rb_CXP123_R1A_" the last underscore is the trailing one (index 13). Searching
			// back from 12 finds index 9, the underscore in front of the revision.
			int pos1OfUnderscore = newCVName.lastIndexOf('_');
			int pos2OfUnderscore = newCVName.lastIndexOf('_',
					pos1OfUnderscore - 1);

			// Cutting at the underscore before the revision gives "Rb_CXP123". Every stored CV
			// with this reason and product number matches, whatever its revision or time stamp.
			String nameStart1 = newCVName.substring(0, pos2OfUnderscore);

			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(null);

			String cvName = null;

			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"deleteCVsWithReason(String aReason, String aProductNo, String aRevision)",
							"CV index: " + i + "\n\tCV name: " + cvName);
				}

				String nameStart2 = null;

				// Names shorter than the prefix are compared whole, so substring cannot go out of
				// range. Such names cannot equal the prefix unless they are exactly it.
				if (cvName.length() > pos2OfUnderscore) {
					nameStart2 = cvName.substring(0, pos2OfUnderscore);
				} else {
					nameStart2 = cvName;
				}

				if (nameStart2.equals(nameStart1)) {
					deleteCV(cvName);
				}

			}

		} catch (Exception e) {
			Trace
					.warning(
							this.getClass(),
							"deleteCVsWithReason(String aReason, String aProductNo, String aRevision)",
							"Unexpected Exception caught and ignored when trying to delete Upgrade rollback CV."
									+ "\n\tException: " + e.toString());

		}

	}

	/**
	 * Deletes all CVs whose names start with the reason and the product number
	 * part of the generated CV name, except the one specified.
	 * 
	 * @param aReason
	 *            The reason
	 * @param aProductNo
	 *            The UP product number
	 * @param aRevision
	 *            The UP revision
	 * @param anAnotherCV_Name
	 *            CV not to be deleted
	 */
	public void deleteCVsWithReason(String aReason, String aProductNo,
			String aRevision, String anAnotherCV_Name) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteCVsWithReason(String aReason, String productno, String revision, String aCV_NotToBeDeleted)",
					"aReason: " + aReason + "\n\taProductNo: " + aProductNo
							+ "\n\taRevision: " + aRevision
							+ "\n\taCV_NotToBeDeleted: " + anAnotherCV_Name);
		}

		try {

			String newCVName = createNameForCVWithoutTimeStamp(aReason,
					aProductNo, aRevision);

			// This uses the same prefix derivation as the three-argument overload; see the worked
			// example there.
			int pos1OfUnderscore = newCVName.lastIndexOf('_');
			int pos2OfUnderscore = newCVName.lastIndexOf('_',
					pos1OfUnderscore - 1);

			String nameStart1 = newCVName.substring(0, pos2OfUnderscore);

			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(null);

			String cvName = null;

			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"deleteCVsWithReason(String aReason, String aProductNo, String aRevision, String aCV_NotToBeDeleted)",
							"CV index: " + i + "\n\tCV name: " + cvName);
				}

				// The named CV is skipped before any prefix test, so it survives even though its
				// name has the matching prefix.
				if (!cvName.equals(anAnotherCV_Name)) {

					String nameStart2 = null;

					if (cvName.length() > pos2OfUnderscore) {
						nameStart2 = cvName.substring(0, pos2OfUnderscore);
					} else {
						nameStart2 = cvName;
					}

					if (nameStart2.equals(nameStart1)) {
						deleteCV(cvName);
					}

				}

			}

		} catch (Exception e) {
			Trace
					.warning(
							this.getClass(),
							"deleteCVsWithReason(String aReason, String aProductNo, String aRevision, String aCV_NotToBeDeleted)",
							"Unexpected Exception caught and ignored when trying to delete Upgrade rollback CV."
									+ "\n\tException: " + e.toString());
		}
	}

	/**
	 * Deletes install CVs and old rollback CVs, i.e. the CVs whose names start
	 * like an "Si" CV name for the given product or like the given new
	 * rollback CV name, except the new rollback CV itself.
	 * 
	 * @param aProductNo
	 *            The UP product number
	 * @param aRevision
	 *            The UP revision
	 * @param aNewRollbackCV
	 *            The new rollback CV
	 */
	public void deleteInstallCVsAndOldRollbackCVs(String aProductNo,
			String aRevision, String aNewRollbackCV) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteInstallCVsAndOldRollbackCVs(String productno, String revision, String aNewRollbackCV)",
					"aProductNo: " + aProductNo + "\n\taRevision: " + aRevision
							+ "\n\taNewRollbackCV: " + aNewRollbackCV);
		}

		try {

			// This name carries a time stamp of the form "yyMMdd_HHmm", which itself contains an
			// underscore. The last '_' is therefore inside the time stamp, and the one before it
			// follows the revision.
			String newCVName = createNameForCV("Si", aProductNo, aRevision);

			int pos1OfUnderscore = newCVName.lastIndexOf('_');
			int pos2OfUnderscore = newCVName.lastIndexOf('_',
					pos1OfUnderscore - 1);

			// Because of the time stamp underscore, the prefix here is "Si_<number>_<revision>".
			// It includes the revision, unlike the prefix built from a name without a time stamp.
			String nameStart1 = newCVName.substring(0, pos2OfUnderscore);

			// The same cut position is applied to the new rollback CV name. This assumes that name
			// has the same reason length and the same number and revision lengths as the generated
			// "Si" name.
			String nameStart2 = aNewRollbackCV.substring(0, pos2OfUnderscore);

			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(null);

			String cvName = null;

			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"deleteInstallCVsAndOldRollbackCVs(String aProductNo, String aRevision, String aNewRollbackCV)",
							"CV index: " + i + "\n\tCV name: " + cvName);
				}

				if (!cvName.equals(aNewRollbackCV)) {
					String nameStart3 = null;

					if (cvName.length() > pos2OfUnderscore) {
						nameStart3 = cvName.substring(0, pos2OfUnderscore);
					} else {
						nameStart3 = cvName;
					}

					// A stored CV is deleted when it looks like an install CV for this UP or like
					// another CV with the new rollback CV's prefix. The new rollback CV itself was
					// excluded above.
					if (nameStart3.equals(nameStart1)
							|| nameStart3.equals(nameStart2)) {
						deleteCV(cvName);
					}

				}

			}

		} catch (Exception e) {
			Trace
					.warning(
							this.getClass(),
							"deleteInstallCVsAndOldRollbackCVs(String aProductNo, String aRevision String aNewRollbackCV)",
							"Unexpected Exception caught and ignored when trying to delete Install CVs and old Rollback CVs."
									+ "\n\tException: " + e.toString());

		}
	}

	/**
	 * Returns the names of all stored CVs.
	 * 
	 * @return The names of all stored CVs, empty list if no stored CVs exists.
	 * 
	 * @exception MO_HandlerException
	 *                If there is an exception when trying to get the names.
	 */
	public Collection getStoredConfigurationVersionNames()
			throws MO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getStoredConfigurationVersionNames()");
		}

		try {

			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(null);

			String cvName = null;

			Collection theStoredCVsList = new LinkedList();

			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				theStoredCVsList.add(cvName);
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20,
						"getStoredConfigurationVersionNames()",
						"RETURNS - theStoredCVsList: " + theStoredCVsList);
			}

			return theStoredCVsList;

		} catch (Throwable aThrowable) {
			Trace.error(this.getClass(), "getStoredConfigurationVersionNames()",
					"Throwable caught", aThrowable);
			throw new ConfigurationVersionMO_HandlerException(aThrowable
					.toString());
		}
	}

	/**
	 * Deletes old downgrade rollback CVs after a successful downgrade final CV.
	 * No CVs are deleted in case the creation of the downgrade final CV failed.
	 * The deleted CVs are those whose names start like a "Pb" CV name for the
	 * given product or like the new downgrade final CV name, except the new
	 * downgrade final CV itself.
	 * 
	 * @param aProductNo
	 *            The UP product number
	 * @param aRevision
	 *            The UP revision
	 * @param aNewDowngradeFinalCV
	 *            The new downgrade final CV
	 */
	public void deleteDowngradeRollbackCVs(
			String aProductNo, String aRevision, String aNewDowngradeFinalCV) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteDowngradeRollbackCVs(String productno, String revision, String aNewDowngradeFinalCV)",
					"aProductNo: " + aProductNo + "\n\taRevision: " + aRevision
							+ "\n\taNewDowngradeFinalCV: "
							+ aNewDowngradeFinalCV);
		}

		try {
			// A null name means the downgrade final CV was not created. In that case nothing is
			// deleted, so the older downgrade rollback CVs stay available.
			if (aNewDowngradeFinalCV != null) {
				String newCVName = createNameForCV("Pb", aProductNo, aRevision);

				int pos1OfUnderscore = newCVName.lastIndexOf('_');
				int pos2OfUnderscore = newCVName.lastIndexOf('_',
						pos1OfUnderscore - 1);

				String nameStart1 = newCVName.substring(0, pos2OfUnderscore);

				// The same cut position is reused on the new final CV name, as for the "Pb" name
				// built from the same product and revision.
				String nameStart2 = aNewDowngradeFinalCV.substring(0,
						pos2OfUnderscore);

				Struct[] cvStructArray = myConfigurationVersionMo
						.getStoredConfigurationVersions(null);

				String cvName = null;

				for (int i = 0; i < cvStructArray.length; i++) {
					cvName = myConfigurationVersionMo
							.getStoredConfigurationVersionName(cvStructArray[i]);

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								"deleteDowngradeRollbackCVs(String aProductNo, String aRevision, String aNewRollbackCV)",
								"CV index: " + i + "\n\tCV name: " + cvName);
					}

					if (!cvName.equals(aNewDowngradeFinalCV)) {
						String nameStart3 = null;

						if (cvName.length() > pos2OfUnderscore) {
							nameStart3 = cvName.substring(0, pos2OfUnderscore);
						} else {
							nameStart3 = cvName;
						}

						if (nameStart3.equals(nameStart1)
								|| nameStart3.equals(nameStart2)) {
							deleteCV(cvName);
						}

					}

				}

			} else {
				if (Trace.valid(this.getClass(), 40)) {
					Trace.debug(this.getClass(), 40,
							"deleteDowngradeRollbackCVs(String aProductNo, String aRevision, String aNewRollbackCV)",
							"No downgrade rollback CVs are deleted due to the creation of the downgrade final CV failed");
				}
			}
		} catch (Throwable throwable) {
			Trace
					.warning(
							this.getClass(),
							"deleteDowngradeRollbackCVs(String aProductNo, String aRevision String aNewRollbackCV)",
							"Unexpected Throwable caught and ignored when trying to delete"
									+ " Downgrade rollback CVs.\n\tException: "
									+ throwable.toString());
		}
	}

	/**
	 * Deletes one old Upgrade Temporary CV, the first one in the stored CV list
	 * that can be deleted.
	 */
	public void deleteOneOldUpgradeTemporaryCV() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteOneOldUpgradeTemporaryCV( )");
		}

		try {

			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(null);

			String cvName = null;
			String cvType = null;
			boolean isDeleted = false;

			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				cvType = myConfigurationVersionMo
						.getStoredConfigurationVersionType(cvStructArray[i]);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"deleteOneOldUpgradeTemporaryCV( )", "CV " + i
									+ ", name = " + cvName + ", type = "
									+ cvType);
				}

				// A CV that cannot be removed does not stop the scan. The next upgrade temporary
				// CV is tried instead.
				if (isAnUpgradeTemporaryCV(cvName, cvType)) {
					isDeleted = deleteCV(cvName);

					if (isDeleted) {
						break;
					}
				}

			}

			if ((!isDeleted) && Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
						"deleteOneOldUpgradeTemporaryCV( )",
						"No old Upgrade Temporary CV was deleted.");

			}

		} catch (Exception e) {
			Trace
					.warning(
							this.getClass(),
							"deleteOneOldUpgradeTemporaryCV( )",
							"Unexpected Exception caught and ignored when trying to delete an old Upgrade Temporary CV."
									+ "\n\tException: " + e.toString());

		}
	}

	/**
	 * Returns the current value of ConfigurationVersion attribute
	 * autoCreatedCVIsTurnedOn.
	 * 
	 * @param aCoordinator
	 *            (may be null) The coordinator of an ongoing transaction, or
	 *            null if no transaction exist
	 * 
	 * @return The current value of the ConfigurationVersion attribute
	 *         autoCreatedCVIsTurnedOn.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the MO throws an exception. Additional details
	 *                about the caught exception are written to the error log.
	 */
	public boolean getAutoCreatedCVIsTurnedOn(Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getAutoCreatedCVIsTurnedOn(Coordinator aCoordinator)");
		}

		try {
			return myConfigurationVersionMo
					.getAutoCreatedCVIsTurnedOn(aCoordinator);
		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"getAutoCreatedCVIsTurnedOn(Coordinator aCoordinator)",
							"Exception caught when trying to get the value for "
									+ "attribute autoCreatedCVIsTurnedOn in "
									+ "ConfigurationVersion MO.", anException);

			throw new ConfigurationVersionMO_HandlerException(
							"getAutoCreatedCVIsTurnedOn(Coordinator aCoordinator)"
									+ "\n\tException caught when trying to get the value for attribute"
									+ " autoCreatedCVIsTurnedOn in ConfigurationVersion MO,"
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Returns the names of all stored CVs.
	 * 
	 * @return The names of the stored Configuration Versions.
	 * 
	 * @exception ConfigurationVersionMO_HandlerException
	 *                Thrown when the CV names cannot be collected.
	 */
	public Collection getAllCV_Names()
			throws ConfigurationVersionMO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getAllCV_Names()");
		}

		try {
			CV_AttributeStoredConfigurationVersionsHandler attributeHandler = 
				new CV_AttributeStoredConfigurationVersionsHandler();
			
			return attributeHandler.getCV_Names();
		} catch (Throwable aThrowable) {
			Trace.error(this.getClass(), "getAllCV_Names()", "Throwable caught.", aThrowable);
			throw new ConfigurationVersionMO_HandlerException(aThrowable.toString());
		}
	}

	/**
	 * Returns the name of the currently loaded configuration version in the
	 * system.
	 * 
	 * @param aCoordinator
	 *            The coordinator, may be null.
	 * 
	 * @return The name of the currently loaded configuration version in the
	 *         system.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the name of the currently loaded configuration
	 *                version cannot be collected from ConfigurationVersion MO.
	 */
	public String getCurrentLoadedConfigurationVersion(
			Coordinator aCoordinator) throws MO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
				"getCurrentUpgradePackage(Coordinator "
				+ "aCoordinator)", "aCoordinator: "
				+ aCoordinator);
		}

		try
		{
	        return myConfigurationVersionMo.getCurrentLoadedConfigurationVersion(aCoordinator);
		}
		catch (Throwable aThrowable) 
		{
			Trace.error(this.getClass(),
				"getCurrentLoadedConfigurationVersion(Coordinator aCoordinator)",
				"Throwable caught.", aThrowable);
			throw new ConfigurationVersionMO_HandlerException(
				"getCurrentLoadedConfigurationVersion(Coordinator aCoordinator)"
				+ "\n\tThrowable caught.\n\tThrowable: " + aThrowable);
		}
	}

	/**
	 * Returns the current upgrade package pointed out by the
	 * ConfigurationVersion MO.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @return An UpgradePackageMoExtended object, or null if the
	 *         currentUpgradePackage attribute of the CV MO has not been set.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the currentUpgradePackage cannot be read from
	 *                the CV MO or is not an UpgradePackageMoExtended.
	 */
	public UpgradePackageMoExtended getCurrentUpgradePackage(
			Coordinator aCoordinator) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getCurrentUpgradePackage(Coordinator aCoordinator)",
					"aCoordinator: " + aCoordinator);
		}

		try {
			ManagedObject aManagedObject = myConfigurationVersionMo.getCurrentUpgradePackage(aCoordinator);

			if (aManagedObject == null)
			{
				return null;
			}

			else if (aManagedObject instanceof UpgradePackageMoExtended) 
			{
				return (UpgradePackageMoExtended) aManagedObject;
			} 
			else 
			{
				Trace.error(this.getClass(),
					"getCurrentUpgradePackage(Coordinator aCoordinator)",
					"The retrieved object stored in ConfigurationVersion MO is not an instance "
					+ "of a class that implements the interface UpgradePackageMoExtended.");

				throw new ConfigurationVersionMO_HandlerException(
					"getCurrentUpgradePackage(Coordinator aCoordinator)"
					+ "\n\tThe retrieved object stored in ConfigurationVersion MO is not an "
					+ "instance of a class that implements the interface UpgradePackageMoExtended,"
					+ "\n\tRetrieved object: " + aManagedObject.toString());
			}
		} catch (ConfigurationVersionMO_HandlerException e) {
			throw e;
		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"getCurrentUpgradePackage(Coordinator aCoordinator)",
							"Exception caught when trying to get the value for"
									+ " attribute currentUpgradePackage in ConfigurationVersion MO.",
							anException);
			throw new ConfigurationVersionMO_HandlerException(
							"getCurrentUpgradePackage(Coordinator aCoordinator)"
									+ "\n\tException caught when trying to get the value for attribute currentUpgradePackage in ConfigurationVersion"
									+ " MO,\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Checks whether the given UP pointed out by the aProductNumber and
	 * aRevsion is the current Upgrade Package.
	 * 
	 * @param aProductNumber
	 *            the product number of the given Upgrade Package
	 * @param aRevsion
	 *            the revsion of the given Upgrade Package
	 * @return true if the given UP is the current Upgrade Package otherwise
	 *         false is returned.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the currentUpgradePackage cannot be read from
	 *                the CV MO.
	 */
	public boolean isCurrentUP(String aProductNumber, String aRevsion)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"isCurrentUP(String aProductNumber, String aRevsion)",
					"aProductNumber: " + aProductNumber + "\n\taRevsion: "
							+ aRevsion);
		}

		try {
			UpgradePackageMoExtended upgradePackage = getCurrentUpgradePackage(null);

			// A missing current UP means no UP can be current, so false is returned instead of an
			// exception.
			if (upgradePackage == null) {
				return false;
			} else if (!StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(
					upgradePackage.getDocumentNumber(null), aProductNumber)
					|| !StringHandler
							.stringsAreEqualIgnoringWhiteSpaceAndCase(
									upgradePackage.getDocumentRevision(null),
									aRevsion)) {
				return false;
			}

			return true;

		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							"isCurrentUP(String aProductNumber, String aRevsion)",
							"Throwable caught when trying to find out if "
									+ "given UP is current UP or not.\n\taProductNumber: "
									+ aProductNumber + "\n\taRevsion: "
									+ aRevsion, throwable);
			throw new ConfigurationVersionMO_HandlerException(throwable
					.toString());
		}
	}

	/**
	 * Checks if a specified CV exists in the rollback list.
	 * 
	 * @param aCV_Name
	 *            the name of the checked CV.
	 * @param aCoordinator
	 *            The coordinator, may be null.
	 * @return true if the given CV is in the rollback list, otherwise false is
	 *         returned.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the rollback list cannot be read from the CV
	 *                MO.
	 */
	public boolean isCV_InRollbackList(String aCV_Name, Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"isCV_InRollbackList(String aCV_Name, Coordinator aCoordinator)",
							"aCV_Name: " + aCV_Name + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {
			String[] rollbackList = myConfigurationVersionMo
					.getRollbackList(aCoordinator);

			// A null rollback list is treated as empty.
			for (int i = 0; (rollbackList != null) && (i < rollbackList.length); i++) {
				if (rollbackList[i].equals(aCV_Name)) {
					return true;
				}
			}

			return false;

		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "isCV_InRollbackList(String aCV_Name)",
							"Throwable caught when trying to find out if "
									+ "given UP is current UP or not.\n\taCV_Name: "
									+ aCV_Name, throwable);
			throw new ConfigurationVersionMO_HandlerException(throwable
					.toString());
		}
	}

	/**
	 * Returns the current upgrade package pointed out by the
	 * ConfigurationVersion MO as an UpgradePackageAccess.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @return The current upgrade package, or null if the currentUpgradePackage
	 *         attribute of the CV MO has not been set.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the currentUpgradePackage cannot be read from
	 *                the CV MO.
	 */
	public UpgradePackageAccess getCurrentUpgradePackageForME(
			Coordinator aCoordinator) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getCurrentUpgradePackageForME(Coordinator aCoordinator)",
					"aCoordinator: " + aCoordinator);
		}

		// The cast assumes the UpgradePackageMoExtended returned also implements
		// UpgradePackageAccess. A null current UP is returned as null.
		return (UpgradePackageAccess) getCurrentUpgradePackage(aCoordinator);

	}

	/**
	 * Returns the current value of ConfigurationVersion attribute rollbackOn.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @return The current value of the ConfigurationVersion attribute
	 *         rollbackOn.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the MO throws an exception. Additional details
	 *                about the caught exception are written to the error log.
	 */
	public boolean getRollbackOn(Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getRollbackOn(Coordinator aCoordinator)");
		}

		try {
			return myConfigurationVersionMo.getRollbackOn(aCoordinator);
		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"getRollbackOn( )",
							"Exception caught when trying to get the value for"
									+ " attribute rollbackOn in ConfigurationVersion"
									+ " MO.", anException);

			throw new ConfigurationVersionMO_HandlerException(
							"getRollbackOn(Coordinator aCoordinator)"
									+ "\n\tException caught when trying to get the value for attribute"
									+ " rollbackOn in ConfigurationVersion MO,"
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Returns the name of the Configuration Version currently set as startable
	 * by the CV MO.
	 * 
	 * @return The name of the currently set startable CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the name of the CV currently set as startable
	 *                cannot be read from the CV MO.
	 */
	public String getStartableCV() throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getStartableCV( )");
		}

		try {
			return myConfigurationVersionMo.getStartableConfigurationVersion(null);
		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"getStartableCV( )",
							"Exception caught when trying to get the value "
									+ "for attribute startableConfigurationVersion in "
									+ "ConfigurationVersion MO.", anException);

			throw new ConfigurationVersionMO_HandlerException(
							"getStartableCV( )"
									+ "\n\tException caught when trying to get the value for "
									+ "attribute startableConfigurationVersion in ConfigurationVersion MO,"
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * The names of CVs that may be deleted and may not be deleted respectively
	 * due to that they are connected to a specified Upgrade Package.
	 * 
	 * @param anUpgradePackageDocumentId
	 *            the ID of the upgrade package of which is the connected
	 *            DeleteableCVs and NotDeleteableCVs are returned.
	 * 
	 * @return the names of CVs that may be deleted and may not be deleted
	 *         respectively due to that they are connected to a specified
	 *         Upgrade Package.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the names of deleteable/not deleteable CVs
	 *                connected to the Upgrade Package specified cannot be read
	 *                from the CV MO.
	 */
	public UpgradePackageRelatedCVsDataContainer getUpgradePackageRelatedCVsData(
			String anUpgradePackageDocumentId) throws MO_HandlerException 
	{

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
				"getUpgradePackageRelatedCVsData(String anUpgradePackageDocumentId)",
				"anUpgradePackageDocumentId: " + anUpgradePackageDocumentId);
		}

		try 
		{
			UP_CV_Information data = 
				myConfigurationVersionMo.getUP_CV_Information(anUpgradePackageDocumentId);

			CelloCvUpRelationData[] upRelatedCvData = data.upCV_Relationdata;

			int pos;
			String[] preUpgradeCVs;
			String[] predecessorCVs;

			// Status 7 means each entry carries a usage after '='. Entries whose usage part
			// contains "other" are deletable; all other entries are listed as not deletable.
			if (data.deleteStatus == 7L)
			{
				Vector anUpgradeDeleteAbleCVs = new Vector();
				Vector anUpgradeNotDeleteAbleCVs = new Vector();

				// Entries look like "<cv name> =<usage>"
				for (int n = 0; n < upRelatedCvData.length; n++) 
				{
					String cvNameAndType = upRelatedCvData[n].cvNameAndUsage;

					pos = cvNameAndType.indexOf('=');

					// Entries without '=' are left out of both lists.
					if (pos != -1)
					{
						if (cvNameAndType.substring(pos).indexOf("other") != -1)
						{
							// pos-1 drops the separator before '='. For "CV1 =other" the name is
							// "CV1".
							anUpgradeDeleteAbleCVs.addElement(cvNameAndType.substring(0, pos-1));
						}
						else
						{
							anUpgradeNotDeleteAbleCVs.addElement(cvNameAndType.substring(0, pos-1));
						}
					}
				}

				predecessorCVs = new String[anUpgradeDeleteAbleCVs.size()];
				anUpgradeDeleteAbleCVs.copyInto(predecessorCVs);

				preUpgradeCVs = new String[anUpgradeNotDeleteAbleCVs.size()];
				anUpgradeNotDeleteAbleCVs.copyInto(preUpgradeCVs);
			}
			else
			{
				// For any other status the first numberOfCVs entries are all treated as deletable.
				// Each name is the text before the first space, and no pre-upgrade CVs are
				// reported from the MO data.
				predecessorCVs = new String[(int)data.numberOfCVs];

				for (int n = 0; n < predecessorCVs.length; n++) 
				{
					pos = upRelatedCvData[n].cvNameAndUsage.indexOf(' ');
					predecessorCVs[n] = upRelatedCvData[n].cvNameAndUsage.substring(0, pos);
				}

				preUpgradeCVs = new String[0];
			}

			UpgradePackageRelatedCVsDataContainer theUpgradePackageRelatedCVsDataContainer = 
				new UpgradePackageRelatedCVsDataContainer(predecessorCVs, preUpgradeCVs);

			// Stored CVs are synchronized with the pre-upgrade relations before they are read, so
			// CVs that no longer exist are not reported.
			CV_PreUpgradeRelationHandler.getInstance().synchExistingCVsWithPreUpgradedCVs();

			Collection preUpgradeCVsForUP_DeletePreventing = 
				CV_PreUpgradeRelationHandler.getInstance().getPreUpgradedCVsForUP_DeletePreventing(
					anUpgradePackageDocumentId);

			Collection preUpgradeCVsForUP_NotDeletePreventing = 
				CV_PreUpgradeRelationHandler.getInstance().getPreUpgradedCVsForUP_NotDeletePreventing(
					anUpgradePackageDocumentId);

			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(this.getClass(), 20,
					"getUpgradePackageRelatedCVsData(String anUpgradePackageDocumentId)",
					"thePreUpgradeCVsForUP_DeletePreventing: " +
					preUpgradeCVsForUP_DeletePreventing +
					"\n\tthePreUpgradeCVsForUP_NotDeletePreventing: " +
					preUpgradeCVsForUP_NotDeletePreventing +
					"\n\ttheUpgradePackageRelatedCVsDataContainer: " +
					theUpgradePackageRelatedCVsDataContainer);
			}

			theUpgradePackageRelatedCVsDataContainer
				.addPreUpgradeDeletePreventingCVs(
					preUpgradeCVsForUP_DeletePreventing);

			theUpgradePackageRelatedCVsDataContainer
				.addPreUpgradeNotDeletePreventingCVs(
					preUpgradeCVsForUP_NotDeletePreventing);

			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(this.getClass(), 20,
					"getUpgradePackageRelatedCVsData(String anUpgradePackageDocumentId)",
					"RETURNS - theUpgradePackageRelatedCVsDataContainer: " +
					theUpgradePackageRelatedCVsDataContainer);
			}

			return theUpgradePackageRelatedCVsDataContainer;
		} 
		catch (ConfigurationVersionMO_HandlerException e) 
		{
			throw e;
		} 
		catch (Exception anException) 
		{
			Trace.error(this.getClass(),
				"getUpgradePackageRelatedCVsData(String anUpgradePackageDocumentId)",
				"Exception caught when trying to get the names of"
					+ " deleteable/not deleteable CVs related to the Upgrade Package."
				+ "\n\tanUpgradePackageDocumentId: "
				+ anUpgradePackageDocumentId, anException);

			throw new ConfigurationVersionMO_HandlerException(
				"getDeleteableCVsRelatedToUpgradePackage(String anUpgradePackageDocumentId)"
				+ "\n\tException caught when trying to get the names of"
				+ " deleteable/not deleteable CVs related to the Upgrade Package."
				+ "\n\tanUpgradePackageDocumentId: "
				+ anUpgradePackageDocumentId + "\n\tCaught Exception: "
				+ anException.toString());
		}
	}

	/**
	 * Sets a value to the ConfigurationVersion attribute
	 * autoCreatedCVIsTurnedOn. A local transaction is used if no coordinator
	 * is given.
	 * 
	 * @param anAutoCreatedCVIsTurnedOn
	 *            'true' or 'false'.
	 * 
	 * @param aCoordinator
	 *            (may be null) The coordinator of an ongoing transaction, or
	 *            null if no transaction exist
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the MO throws an exception. Additional details
	 *                about the caught exception are written to the error log.
	 */
	public void setAutoCreatedCVIsTurnedOn(
			boolean anAutoCreatedCVIsTurnedOn, Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"setAutoCreatedCVIsTurnedOn(boolean anAutoCreatedCVIsTurnedOn, Coordinator aCoordinator)",
							"anAutoCreatedCVIsTurnedOn: "
									+ anAutoCreatedCVIsTurnedOn
									+ "\n\taCoordinator: " + aCoordinator);
		}

		Control transactionControl = null;

		try
		{
			// Without a caller's coordinator, the write runs in its own transaction and is
			// committed here. With a coordinator, commit is left to the owner of that transaction.
			if (aCoordinator == null)
			{
				transactionControl = TransactionServiceImpl.instance()
				.getTransactionFactory().create(3600);

				Coordinator aLocalCoordinator = transactionControl
						.getCoordinator();

				myConfigurationVersionMo.setAutoCreatedCVIsTurnedOn(
						anAutoCreatedCVIsTurnedOn, aLocalCoordinator);

				transactionControl.getTerminator().commit();
			} 
			else
			{
				myConfigurationVersionMo.setAutoCreatedCVIsTurnedOn(
						anAutoCreatedCVIsTurnedOn, aCoordinator);
			}
		} 
		catch (Exception anException) 
		{
			Trace
					.error(
							this.getClass(),
							"setAutoCreatedCVIsTurnedOn(boolean anAutoCreatedCVIsTurnedOn, Coordinator aCoordinator)",
							"Exception caught when trying to set a value for "
									+ "attribute autoCreatedCVIsTurnedOn in ConfigurationVersion"
									+ " MO,\n\tanAutoCreatedCVIsTurnedOn: "
									+ anAutoCreatedCVIsTurnedOn
									+ "\n\taCoordinator: " + aCoordinator,
							anException);
			// This rolls back only the local transaction. A caller's transaction is never touched,
			// because transactionControl stays null in that case.
			rollbackTransactionIfNeeded(transactionControl);

			throw new ConfigurationVersionMO_HandlerException(
							"setAutoCreatedCVIsTurnedOn(boolean anAutoCreatedCVIsTurnedOn, Coordinator aCoordinator)"
									+ "\n\tException caught when trying to set a value for attribute"
									+ " autoCreatedCVIsTurnedOn in ConfigurationVersion MO,"
									+ "\n\tanAutoCreatedCVIsTurnedOn: "
									+ anAutoCreatedCVIsTurnedOn
									+ "\n\taCoordinator: " + aCoordinator
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Sets currentUpgradePackage in the CV MO. A local transaction is used if
	 * no coordinator is given.
	 * 
	 * @param anUpgradePackageMo
	 *            The Upgrade Package MO connected to the corresponding managed
	 *            node.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if setting currentUpgradePackage fails. Additional
	 *                details about the caught exception are written to the error
	 *                log.
	 */
	public void setCurrentUpgradePackage(
			ManagedObject anUpgradePackageMo, Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"setCurrentUpgradePackage(ManagedObject aManagedObject, Coordinator aCoordinator)",
							"aManagedObject: " + anUpgradePackageMo
									+ "\n\taCoordinator: " + aCoordinator);
		}

		Control transactionControl = null;

		try
		{
			// The same ownership rule as setAutoCreatedCVIsTurnedOn applies: only a locally
			// created transaction is committed or rolled back here.
			if (aCoordinator == null)
			{
				transactionControl = TransactionServiceImpl.instance()
				.getTransactionFactory().create(3600);

				Coordinator aLocalCoordinator = transactionControl
						.getCoordinator();

				myConfigurationVersionMo.upgradeSetCurrentUpgradePackage(
						anUpgradePackageMo, aLocalCoordinator);

				transactionControl.getTerminator().commit();
			} 
			else 
			{
				myConfigurationVersionMo.upgradeSetCurrentUpgradePackage(
						anUpgradePackageMo, aCoordinator);
			}
		} 
		catch (Exception anException) 
		{
			Trace
					.error(
							this.getClass(),
							"setCurrentUpgradePackage(ManagedObject aManagedObject, Coordinator aCoordinator)",
							"Exception caught when trying to set a value for "
									+ "attribute currentUpgradePackage in ConfigurationVersion"
									+ " MO,\n\taManagedObject: "
									+ anUpgradePackageMo
									+ "\n\taCoordinator: " + aCoordinator,
							anException);
			rollbackTransactionIfNeeded(transactionControl);

			throw new ConfigurationVersionMO_HandlerException(
							"setCurrentUpgradePackage(ManagedObject aManagedObject, Coordinator aCoordinator)"
									+ "\n\tException caught when trying to set a value for "
									+ "attribute currentUpgradePackage in ConfigurationVersion"
									+ " MO,\n\taManagedObject: "
									+ anUpgradePackageMo
									+ "\n\taCoordinator: " + aCoordinator
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Sets the attribute rollbackCounter to the specified value.
	 * 
	 * @param aValue
	 *            The new value of the attribute.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the attribute cannot be set in the MO.
	 */
	public void setRollbackCounterForSU(int aValue, Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"setRollbackCounterForSU(int value, Coordinator aCoordinator)",
							"value: " + aValue + "\n\taCoordinator: "
									+ aCoordinator);
		}

		try {
			myConfigurationVersionMo.setRollbackCounterForSU(aValue,
					aCoordinator);
		} catch (Throwable aThrowable) {
			Trace
					.error(
							this.getClass(),
							"setRollbackCounterForSU(int value, Coordinator aCoordinator)",
							"value: " + aValue + "\n\taCoordinator: "
									+ aCoordinator + "\n\tThrowable caught.",
							aThrowable);
			throw new ConfigurationVersionMO_HandlerException(
							"setRollbackCounterForSU(int value, Coordinator aCoordinator)"
									+ "\n\tvalue: " + aValue
									+ "\n\taCoordinator: " + aCoordinator
									+ "\n\tThrowable caught.\n\tThrowable: "
									+ aThrowable);
		}
	}

	/**
	 * Sets the CV which is first in the rollback list as startable CV.
	 * 
	 * @return The CV that was set as startable.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the CV can not be read from rollback list in
	 *                the CV MO or can not be set as startable.
	 */
	public String setRollbackCVAsStartable() throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackCVAsStartable( )");
		}

		try {
			String[] rollbackList = myConfigurationVersionMo
					.getRollbackList(null);

			// Set first in rollback list
			setStartableCV(rollbackList[0]);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"setRollbackCVAsStartable()",
								"The CV first in rollback list has been set to startable is: "
										+ rollbackList[0]);
			}

			return rollbackList[0];

		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "setRollbackCVAsStartable()",
					"Throwable caught.", throwable);
			throw new ConfigurationVersionMO_HandlerException(throwable
					.toString());
		}
	}

	/**
	 * Writes back the current value of attribute rollbackOn in a local
	 * transaction. If rollbackOn is true, then the attribute rollbackCounter is
	 * set to the rollback initial counter value. The transaction is committed
	 * in either case.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the rollback data can not be read or set in
	 *                the MO.
	 */
	public void setRollbackData() throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackData(boolean aValue)");
		}

		Control transactionControl = null;
		try {

			// rollbackOn is read outside the transaction and written back unchanged inside it. If
			// it is false, the counter is not reset.
			boolean rollbackOn = getRollbackOn(null);

			transactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory().create(3600);

			Coordinator aLocalCoordinator = transactionControl
					.getCoordinator();

			myConfigurationVersionMo
					.setRollbackOn(rollbackOn, aLocalCoordinator);

			if (rollbackOn) {

				int rollbackInitCounterValue = -1;

				rollbackInitCounterValue = myConfigurationVersionMo
						.getRollbackInitCounterValue(aLocalCoordinator);

				myConfigurationVersionMo.setRollbackCounterForSU(
						rollbackInitCounterValue, aLocalCoordinator);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"setRollbackData(boolean aValue)",
							"Attribute rollbackCounter has been set to the"
									+ " initial value:" + rollbackInitCounterValue);
				}
			}

			transactionControl.getTerminator().commit();

		} catch (Exception anException) {
			Trace.error(this.getClass(), "setRollbackData(boolean aValue)",
					"Exception caught when trying to restore rollback data,"
							+ anException);

			rollbackTransactionIfNeeded(transactionControl);
			throw new ConfigurationVersionMO_HandlerException(
							"setRollbackData(boolean aValue)"
									+ "\n\tException caught when trying to set the rollback CV first in the rollback list,"
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Sets the specified CV as startable CV.
	 * 
	 * @param cvName
	 *            Name of the CV to be set as startable CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the specified CV can not be set as startable
	 *                in the ConfigurationVersion MO.
	 */
	public void setStartableCV(String cvName) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setStartableCV(String aCV_Name, Coordinator aCoordinator)",
					"aCV_Name: " + cvName);
		}

		setStartableCV(cvName, true);
	}

	/**
	 * Sets the specified CV as startable CV.
	 * 
	 * @param cvName
	 *            Name of the CV to be set as startable CV.
	 * @param diskCheckRequired
	 * 			  If a disk space check shall be performed or not.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the specified CV can not be set as startable
	 *                in the ConfigurationVersion MO.
	 * 
	 */
	public void setStartableCV(String cvName, boolean diskCheckRequired) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
				"setStartableCV(String aCV_Name, Coordinator aCoordinator)",
				"aCV_Name: " + cvName + "\n\tdiskCheckRequired: " + diskCheckRequired);
		}
		
		try
		{
			SetStartableController  cvSetStartableController = 
				new SetStartableController(false);
			
			// Only MoAccessException is converted, to SettingOfCV_AsStartableException. Other
			// exceptions from the controller propagate unchanged.
			cvSetStartableController.setStartable(cvName, true, true, diskCheckRequired);
			
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, 
					"setStartableCV(String aCV_Name, Coordinator aCoordinator)",
					"CV '" + cvName + "' has been set as startable.");
			}
		}
		catch (MoAccessException moAccessException)
		{
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, 
					"setStartableCV(String aCV_Name, Coordinator aCoordinator)",
					"Failed to set the created CV with name '" + cvName +
					"' as startable due to an MoAccessException was caught from the CV MO." +
					"\n\tThe exception data is: " +
					moAccessException.toString());
			}

			throw new SettingOfCV_AsStartableException(
				"setStartableCV(String aCV_Name, Coordinator aCoordinator)" +
				"\n\tFailed to set the created CV with name '" + cvName +
				"' as startable due to an MoAccessException was caught from the CV MO." +
				"\n\tThe exception data is: " +
				moAccessException.toString());
		}
	}


	/**
	 * Returns the loaded, the startable and the rollback list CVs in
	 * ConfigurationVersion MO.
	 * 
	 * @return Collection of String holding the name of the loaded and startable
	 *         and the rollback CVs in ConfigurationVersion MO.
	 *         
	 * @exception ConfigurationVersionMO_HandlerException
	 *                Thrown when the CVs can not be read from the
	 *                ConfigurationVersion MO.
	 */
	public Collection getLoadedStartableAndRollbackListCVs()
			throws ConfigurationVersionMO_HandlerException {
	
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getLoadedStartableAndRollbackListCVs()");
		}
	
		try {
	
			// A set is used because the loaded, startable and rollback CVs often overlap, and each
			// name should appear only once.
			Collection theLoadedAndRollbackListCVs = new HashSet();
	
			theLoadedAndRollbackListCVs
					.add(getCurrentLoadedConfigurationVersion(null));

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "getLoadedStartableAndRollbackListCVs()",
						"Loaded CV: " + theLoadedAndRollbackListCVs);
			}
	
			String[] rollbackCVs = myConfigurationVersionMo.getRollbackList(null);
	
			for (int i = 0; i < rollbackCVs.length; i++) {
	
				theLoadedAndRollbackListCVs.add(rollbackCVs[i]);
			}
	
			theLoadedAndRollbackListCVs.add(getStartableCV());
	
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "getLoadedStartableAndRollbackListCVs()",
						"RETURNS - theLoadedAndRollbackListCVs: "
								+ theLoadedAndRollbackListCVs);
			}
	
			return theLoadedAndRollbackListCVs;
	
		} catch (Throwable aThrowable) {
	
			Trace.error(this.getClass(),
							"getLoadedStartableAndRollbackListCVs()",
							"Throwable caught.", aThrowable);
	
			throw new ConfigurationVersionMO_HandlerException(aThrowable
					.toString());
		}
	}

	/**
	 * Returns the rollback list managed at ConfigurationVersion MO.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @return The list with rollback data (array of CV names).
	 * @exception MO_HandlerException
	 *                Thrown when the list cannot be read from the MO.
	 */
	public String[] getRollbackList(Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getRollbackList(Coordinator aCoordinator)");
		}

		try {
			return myConfigurationVersionMo.getRollbackList(aCoordinator);
		} catch (Throwable aThrowable) {
			Trace
					.error(
							this.getClass(),
							"getRollbackList(Coordinator aCoordinator)",
							"Throwable caught when trying to get the rollback"
									+ " list in ConfigurationVersion MO.",
							aThrowable);

			throw new ConfigurationVersionMO_HandlerException(
							"getRollbackList(Coordinator aCoordinator)"
									+ "\n\tCaught Throwable: " + aThrowable);
		}
	}

	/**
	 * Returns the current value of ConfigurationVersion attribute
	 * rollbackCounter.
	 * 
	 * @param aCoordinator
	 *            The coordinator of an ongoing transaction, or null if no
	 *            transaction exist
	 * 
	 * @return The current value of the rollbackCounter.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the MO throws an exception. Additional details
	 *                about the caught exception are written to the error log.
	 */
	public int getRollbackCounter(Coordinator aCoordinator)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getRollbackCounter(Coordinator aCoordinator)");
		}

		try {
			return myConfigurationVersionMo.getRollbackCounter(aCoordinator);
		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"getRollbackCounter( )",
							"Exception caught when trying to get the value for"
									+ " attribute rollbackCounter in ConfigurationVersion"
									+ " MO.", anException);

			throw new ConfigurationVersionMO_HandlerException(
							"getRollbackCounter(Coordinator aCoordinator)"
									+ "\n\tException caught when trying to get the value for attribute"
									+ " rollbackCounter in ConfigurationVersion MO,"
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Sets the old startable CV first in the rollback list, unless it is an
	 * upgrade temporary CV. If rollback is on, rollbackOn and rollbackCounter
	 * (set to the rollback initial counter value) are then written in a local
	 * transaction. Nothing is done if no old startable CV is given.
	 * 
	 * @param anOldStartableCV
	 *            The CV that was startable at the time when install started.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the rollback data can not be set.
	 */
	public void setRollbackDataForInstallTemporaryCV(String anOldStartableCV)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackDataForInstallTemporaryCV(String anOldStartableCV)",
					"anOldStartableCV: " + anOldStartableCV);
		}

		// A null or empty name makes this method do nothing. No rollback attribute is touched.
		if ((anOldStartableCV != null) && (!anOldStartableCV.equals(""))) {
			Control transactionControl = null;
			try {
				boolean rollbackOn = getRollbackOn(null);
				int rollbackInitCounterValue = 0;

				// The initial counter value is read before setFirstInRollbackList runs, because
				// that call switches rollback off.
				if (rollbackOn) {
					rollbackInitCounterValue = myConfigurationVersionMo
							.getRollbackInitCounterValue(null);
				}

				// setFirstInRollbackList disables rollback as a side effect. The block below
				// re-enables it when it was on before.
				if (!isAnUpgradeTemporaryCV(anOldStartableCV)) {
					setFirstInRollbackList(anOldStartableCV);
				}

				// Start a local transaction
				if (rollbackOn) {
					transactionControl = TransactionServiceImpl.instance()
							.getTransactionFactory().create(3600);

					Coordinator aLocalCoordinator = transactionControl
							.getCoordinator();

					myConfigurationVersionMo.setRollbackOn(rollbackOn,
							aLocalCoordinator);

					myConfigurationVersionMo.setRollbackCounterForSU(
							rollbackInitCounterValue, aLocalCoordinator);

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								"setRollbackDataForInstallTemporaryCV(String anOldStartableCV)",
								"Attribute rollbackCounter has been set to the"
										+ " initial value:" + rollbackInitCounterValue);
					}

					transactionControl.getTerminator().commit();
				}
			} catch (Exception anException) {
				Trace.error(this.getClass(),
								"setRollbackDataForInstallTemporaryCV(String anOldStartableCV)",
								"Exception caught when trying to restore"
										+ " rollback data,\n\tanOldStartableCV: "
										+ anOldStartableCV, anException);

				rollbackTransactionIfNeeded(transactionControl);
				throw new ConfigurationVersionMO_HandlerException(
								"setRollbackDataForInstallTemporaryCV(String anOldStartableCV)"
										+ "\n\tException caught when trying to set the old startable"
										+ " CV first in the rollback list,"
										+ "\n\tanOldStartableCV: "
										+ anOldStartableCV
										+ "\n\tCaught Exception: "
										+ anException.toString());
			}
		}
	}

	/**
	 * Restores the rollback data (rollbackOn and rollbackCounter) after final
	 * CV creation, and sets the old startable CV first in the rollback list
	 * unless it is an upgrade temporary CV.
	 * 
	 * @param anOldStartableCV
	 *            The CV that was startable at the time when install started.
	 * 
	 * @param aRollbackOn
	 *            The value of the attribute rollbackOn before it was set.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when rollback data can not be restored.
	 */
	public void setRollbackDataForUpgradeFinalCV(String anOldStartableCV,
			boolean aRollbackOn) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)",
					"anOldStartableCV: " + anOldStartableCV
							+ "\n\taRollbackOn: " + aRollbackOn);
		}

		Control transactionControl = null;

		try {
			// This runs before the transaction starts. Failures to place the CV in the rollback
			// list are only logged by the board restart variant.
			if (!isAnUpgradeTemporaryCV(anOldStartableCV)) {
				setFirstInRollbackListWhenBoardRestart(anOldStartableCV);
			}

			transactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory()
					.create(3600);

			Coordinator aLocalCoordinator = transactionControl
					.getCoordinator();

			// Failures on single attributes are only logged, so the other attribute is still
			// written and the transaction is still committed.
			try {
				myConfigurationVersionMo.setRollbackOn(aRollbackOn,
						aLocalCoordinator);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)",
							"Attribute rollbackOn has been set to the original value: "
									+ aRollbackOn);
				}

			} catch (MoAccessException moAccessException) {
				// Only logged, the transaction is still committed
				Trace
						.warning(
								this.getClass(),
								"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)",
								"Failed to restore the value of attribute "
										+ "'rollbackOn' in the CV function to its initial value."
										+ "\nAttempted to set the attribute rollbackOn to value '"
										+ aRollbackOn + "'."
										+ "\nPlease, try to manually set it."
										+ "\n\tReason for the failure: "
										+ moAccessException.toString());
			}

			// If rollback was off beforehand, the counter is left as it is.
			if (aRollbackOn) {
				int rollbackInitCounterValue = -1;

				try {
					rollbackInitCounterValue = myConfigurationVersionMo
							.getRollbackInitCounterValue(aLocalCoordinator);

					myConfigurationVersionMo.setRollbackCounterForSU(
							rollbackInitCounterValue, aLocalCoordinator);

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)",
								"Attribute rollbackCounter has been set to"
										+ " the initial value:"
										+ rollbackInitCounterValue);
					}
				} catch (MoAccessException moAccessException) {
					Trace
							.warning(
									this.getClass(),
									"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)",
									"Failed to restore the value of attribute "
											+ "'rollbackCounter' in the CV function to its initial value."
											+ "\nAttempted to set the attribute rollbackCounter to value '"
											+ rollbackInitCounterValue +
											"'."
											+ "\nPlease, try to manually set it."
											+ "\n\tReason for the failure: "
											+ moAccessException.toString());
				}
			}

			transactionControl.getTerminator().commit();

		} catch (Exception anException) {
			Trace.error(this.getClass(),
							"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)",
							"Exception caught when trying to restore"
									+ " rollback data,\n\tanOldStartableCV: "
									+ anOldStartableCV + "\n\taRollbackOn: "+ aRollbackOn, anException);

			rollbackTransactionIfNeeded(transactionControl);
			throw new ConfigurationVersionMO_HandlerException(
							"setRollbackDataForUpgradeFinalCV(String anOldStartableCV, boolean aRollbackOn)"
									+ "\n\tException caught when trying to restore"
									+ " rollback data,\n\tanOldStartableCV: "
									+ anOldStartableCV + "\n\taRollbackOn: "+ aRollbackOn 
									+ "\n\tCaught Exception: " + anException.toString());
		}
	}

	/**
	 * The current rollback data (rollbackOn and rollbackCounter) is restored
	 * after creating of rollback CV.
	 * 
	 * @param anOldStartableCV
	 *            The CV that was startable at the time when install started.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when rollback data can not be restored.
	 */
	public void setRollbackDataForUpgradeRollbackCV(String anOldStartableCV)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackDataForUpgradeFinalCV(String anOldStartableCV)",
					"anOldStartableCV: " + anOldStartableCV);
		}

		if ((anOldStartableCV != null) && (!anOldStartableCV.equals(""))) {
			Control transactionControl = null;
			try {
				boolean rollbackOn = getRollbackOn(null);
				int rollbackInitCounterValue = 0;

				if (rollbackOn) {
					rollbackInitCounterValue = myConfigurationVersionMo
							.getRollbackInitCounterValue(null);
				}

				// The old startable CV is placed first in the rollback list
				// unless it is an "Si_" CV, a no longer existing "Rb_" CV or
				// an upgrade temporary CV.
				if (anOldStartableCV.length() > 3) {
					String cvPrefix = anOldStartableCV.substring(0, 3);

					// An "Si_" CV is never placed first. An "Rb_" CV is placed first only if it
					// still exists among the stored CVs.
					if ((!cvPrefix.equals("Si_"))
							&& ((!cvPrefix.equals("Rb_")) || isAnExistingCV(anOldStartableCV))) {
						if (!isAnUpgradeTemporaryCV(anOldStartableCV)) {
							setFirstInRollbackList(anOldStartableCV);
						}
					}
				} else if (!isAnUpgradeTemporaryCV(anOldStartableCV)) {
					setFirstInRollbackList(anOldStartableCV);
				}

				// Start a local transaction
				if (rollbackOn) {
					transactionControl = TransactionServiceImpl.instance()
							.getTransactionFactory().create(3600);

					Coordinator aLocalCoordinator = transactionControl
							.getCoordinator();

					myConfigurationVersionMo.setRollbackOn(rollbackOn,
							aLocalCoordinator);

					myConfigurationVersionMo.setRollbackCounterForSU(
							rollbackInitCounterValue, aLocalCoordinator);

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								"setRollbackDataForUpgradeRollbackCV(String anOldStartableCV)",
								"Attribute rollbackCounter has been set to the"
										+ " initial value:" + rollbackInitCounterValue);
					}

					transactionControl.getTerminator().commit();
				}
			} catch (Exception anException) {
				Trace.error(this.getClass(),
								"setRollbackDataForUpgradeRollbackCV(String anOldStartableCV)",
								"Exception caught when trying to restore rollback data,"
										+ "\n\tanOldStartableCV: "
										+ anOldStartableCV, anException);

				rollbackTransactionIfNeeded(transactionControl);
				throw new ConfigurationVersionMO_HandlerException(
								"setRollbackDataForUpgradeRollbackCV(String anOldStartableCV)"
										+ "\n\tException caught when trying to set the old startable"
										+ " CV first in the rollback list,"
										+ "\n\tanOldStartableCV: "
										+ anOldStartableCV
										+ "\n\tCaught Exception: "
										+ anException.toString());
			}
		}
	}

	/**
	 * Enables rollback with the rollback counter set to 2.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when startable CV can not be read from CV MO or when
	 *                the rollback data attributes can not be set.
	 */
	public void setRollbackDataForUpgradeTemporaryCV() throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackDataForUpgradeTemporaryCV( )");
		}

		setRollbackDataForUpgradeTemporaryCV(2);

	}

	/**
	 * Sets the currently startable CV first in the rollback list (unless it is
	 * an upgrade temporary CV), enables rollback and sets the rollback counter
	 * to the given value.
	 * 
	 * @param aRollbackCounterValue
	 *            The value that the rollbackCounter attribute shall be set to
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when startable CV can not be read from CV MO or when
	 *                the rollback data attributes can not be set.
	 */
	public void setRollbackDataForUpgradeTemporaryCV(int aRollbackCounterValue)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setRollbackDataForUpgradeTemporaryCV( )",
					"aRollbackCounterValue: " + aRollbackCounterValue);
		}

		Control transactionControl = null;

		String startableCV = null;

		// A failure to read the startable CV is rethrown before any transaction exists, so there
		// is nothing to roll back.
		try {
			startableCV = getStartableCV();

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"setRollbackDataForUpgradeTemporaryCV( )",
						"CV currently set as startable: " + startableCV);
			}

		} catch (ConfigurationVersionMO_HandlerException anException) {
			Trace.error(this.getClass(),
							"setRollbackDataForUpgradeTemporaryCV( )",
							"Exception caught when trying to get startableConfigurationVersion.");
			throw anException;
		}

		try {

			// setFirstInRollbackList turns rollback off. The getRollbackOn check below therefore
			// normally finds it off and enables it again.
			if (!isAnUpgradeTemporaryCV(startableCV)) {
				setFirstInRollbackList(startableCV);
			}

			// Start a local transaction
			transactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory().create(3600);

			Coordinator aLocalCoordinator = transactionControl
					.getCoordinator();

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"setRollbackDataForTemporaryUpgradeCV( )",
						"Enable rollback and set counter to '"
								+ aRollbackCounterValue + "'.");
			}

			if (!getRollbackOn(null)) {
				myConfigurationVersionMo.setRollbackOn(true,
						aLocalCoordinator);
			}

			myConfigurationVersionMo.setRollbackCounterForSU(
					aRollbackCounterValue, aLocalCoordinator);

			transactionControl.getTerminator().commit();

		} catch (ConfigurationVersionMO_HandlerException anException) {
			Trace
					.error(
							this.getClass(),
							"setRollbackDataForUpgradeTemporaryCV( )",
							"Failure when trying to set the old startable"
									+ " CV first in the rollback list,"
									+ "\n\tThe old startable CV: "
									+ startableCV);
			throw anException;

		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"setRollbackDataForUpgradeTemporaryCV( )",
							"Exception caught when trying to enable rollback"
									+ " and set the counter to '"
									+ aRollbackCounterValue + "',"
									+ "\n\tThe old startable CV: "
									+ startableCV, anException);

			rollbackTransactionIfNeeded(transactionControl);
			throw new ConfigurationVersionMO_HandlerException(
							"setRollbackDataForUpgradeTemporaryCV( )"
									+ "\n\tException caught when trying to enable rollback and set"
									+ " the counter to '"
									+ aRollbackCounterValue + "'," + "\n\tThe old startable CV: "
									+ startableCV
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Sets the rollback counter in the ConfigurationVersion MO in a local
	 * transaction.
	 * 
	 * @param aRollbackCounterValue
	 *            The value of the attribute rollbackCounterValue
	 * 
	 * @exception MO_HandlerException
	 *                Thrown when the rollback counter can not be set.
	 */
	public void updateRollbackDataForUpgradeTemporaryCV(int aRollbackCounterValue)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"updateRollbackDataForUpgradeTemporaryCV(int aRollbackCounterValue)",
					"aRollbackCounterValue: " + aRollbackCounterValue);
		}

		Control transactionControl = null;
		Coordinator aLocalCoordinator = null;

		try {

			// Start a local transaction
			transactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory().create(3600);

			aLocalCoordinator = transactionControl.getCoordinator();

			myConfigurationVersionMo.setRollbackCounterForSU(
					aRollbackCounterValue, aLocalCoordinator);

			transactionControl.getTerminator().commit();

		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"updateRollbackDataForUpgradeTemporaryCV(int aRollbackCounterValue)",
							"Exception caught when trying to set the rollback"
									+ " counter to '" + aRollbackCounterValue + "'.", anException);

			rollbackTransactionIfNeeded(transactionControl);
			throw new ConfigurationVersionMO_HandlerException(
							"updateRollbackDataForUpgradeTemporaryCV(int aRollbackCounterValue)"
									+ "\n\tException caught when trying to set the rollback counter to '"
									+ aRollbackCounterValue + "'," +
									"\n\tCaught Exception: " + anException.toString());
		}
	}

	/**
	 * Verifies if the specified number of CV creations is possible to perform,
	 * with regards to the allowed number of CVs and the available disk space.
	 * 
	 * @param aNumberOfCVsToBeCreated
	 *            aNumberOfCVsToBeCreated.
	 * 
	 * @return The result of the verification.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the MO throws an exception. Additional details
	 *                about the caught exception are written to the error log.
	 */
	public VerifyCVsToBeCreatedResult verifyNumberOfCVsToBeCreated(
			int aNumberOfCVsToBeCreated) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"verifyNumberOfCVsToBeCreated(int aNumberOfCVsToBeCreated)",
					"aNumberOfCVsToBeCreated: " + aNumberOfCVsToBeCreated);
		}

		VerifyCVsToBeCreatedResult aResult = null;

		try {
			VerifyCVsInformation checkIfNumberOfCVsMayBeCreated = myConfigurationVersionMo
					.checkIfNumberOfCVsMayBeCreated(aNumberOfCVsToBeCreated);

			// Disk space is checked first, so a shortage is reported as NoAvailableMemoryForCVs
			// even when the number of CVs is also exceeded.
			if (checkIfNumberOfCVsMayBeCreated.enoughDiskSpaceExists) {
				if (checkIfNumberOfCVsMayBeCreated.numberOfNewCvsAllowed) {
					aResult = VerifyCVsToBeCreatedResult.Confirmed;
				} else {
					aResult = VerifyCVsToBeCreatedResult.NumberOfCVsExceeded;
				}
			} else {
				aResult = VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs;
			}

		} catch (Throwable aThrowable) {

			Trace.error(this.getClass(),
							"verifyNumberOfCVsToBeCreated(int aNumberOfCVsToBeCreated)",
							"Throwable caught when trying to check if a number of"
									+ " CVs can be created,"
									+ "\n\taNumberOfCVsToBeCreated: "
									+ aNumberOfCVsToBeCreated, aThrowable);

			throw new ConfigurationVersionMO_HandlerException(
							"verifyNumberOfCVsToBeCreated(int aNumberOfCVsToBeCreated)"
									+ "\n\tException caught when trying to check if a number of CVs can be created"
									+ "\n\taNumberOfCVsToBeCreated: "
									+ aNumberOfCVsToBeCreated
									+ "\n\tCaught aThrowable: " + aThrowable);

		}

		return aResult;
	}

	/**
	 * Creates a Configuration Version by handing the request to the CV creator
	 * synchronizer and waiting until the creation has finished.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aType
	 *            The type of the Configuration Version to be created.
	 * 
	 * @param aComment
	 *            A comment about the Configuration Version.
	 * 
	 * @param aAutoConfigurationLock
	 * 			  If the autoconfiguration lock shall be taken or not.
	 * 
	 * @param aRestoreFileToBeCreated
	 *            If the restore file is to be created.
	 * 
	 * @param anIsRestoreFileToBeRemoved
	 *            If the restore file is to be removed.
	 * 
	 * @return The full name of the created CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the CV could not be created.
	 */
	private String createCV(String aReason, String aProductNumber,
			String aProductRevision, int aType, String aComment,
			boolean aAutoConfigurationLock, boolean aRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createCV(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)",
							"aReason: " + aReason + "\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment
									+ "\n\taAutoConfigurationLock: " 
									+ aAutoConfigurationLock
									+ "\n\tanIsRestoreFileToBeCreated: " 
									+ aRestoreFileToBeCreated
									+ "\n\tanIsRestoreFileToBeRemoved: "
									+ anIsRestoreFileToBeRemoved);
		}

		
		try
		{
			String aNameOfCV_ToBecreated = "";

			// The creation itself is not done on this thread. The request goes through the CV
			// creator synchronizer, which later calls continueCreationOfCV on this handler.
			MO_HandlerFactoryInterface aMO_HandlerFactoryInterface = (MO_HandlerFactoryInterface) 
				ServiceLocatorFacade.getRepository().getService(MO_HandlerFactoryInterface.class);

			CV_CreatorSynchronizerInterface aCV_CreatorSynchronizerInterface = 
				aMO_HandlerFactoryInterface.getCV_CreatorSynchronizerInterface();

			if (! aReason.startsWith("Rb") &&
				! aReason.startsWith("SU") &&
				aReason.startsWith("Fi"))
			{
			}

			// Passing this handler as the callback target is what lets continueCreationOfCV store
			// the result in this instance and wake the thread waiting below.
			CV_CreateInformation aCV_CreateInformation =
				new CV_CreateInformation(
						aReason,
						aProductNumber,
						aProductRevision,
						aType,
						aComment,
						aAutoConfigurationLock,
						this,
						aRestoreFileToBeCreated,
						anIsRestoreFileToBeRemoved);

			// The name is reset before the request so that a result left from an earlier
			// creation is never returned for this one.
			synchronized (this)
			{
				myCreatedCV_Name = "";
				myIsCreationOfCvFinished = false;
			}

			aCV_CreatorSynchronizerInterface
				.requestsForCV_ToBeCreated(aCV_CreateInformation);

			// This blocks until notifyCreationOfCvFinished runs. An empty name means creation
			// failed, and the exception stored by continueCreationOfCV is rethrown.
			aNameOfCV_ToBecreated = waitForCV_ToBeCreated();
			
			if (aNameOfCV_ToBecreated.length() <= 0)
			{
				throw myExceptionCaugthAtCreateCV;
 			}
			
			return aNameOfCV_ToBecreated;
		} catch (MO_HandlerException e) {
			throw e;
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"createCV(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)",
							"Throwable caught when trying to create"
									+ " a Configuration Version,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment + e);

			throw new ConfigurationVersionMO_HandlerException(
							"createCV(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)"
									+ "\n\tThrowable caught when trying to create"
									+ " a Configuration Version,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment
									+ "\n\tCaught Throwable: " + e.toString());
		}
	}

	/**
	 * Creates a configuration version with the autoconfiguration lock taken
	 * and sets it as startable.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aType
	 *            The type of the Configuration Version to be created.
	 * 
	 * @param aComment
	 *            A comment about the Configuration Version.
	 * 
	 * @param aRestoreFileToBeCreated
	 *            If the restore file is to be created.
	 * 
	 * @param anIsRestoreFileToBeRemoved
	 *            If the restore file is to be removed.
	 * 
	 * @return The full name of the created CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the CV could not be created or set as startable.
	 */
	private String createCV_AndSetStartable(String aReason, String aProductNumber,
			String aProductRevision, int aType, String aComment,
			boolean aRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved)
			throws MO_HandlerException {
		
		// This overload always takes the autoconfiguration lock.
		return createCV_AndSetStartable(aReason, aProductNumber,
				aProductRevision, aType, aComment, true,
				aRestoreFileToBeCreated, anIsRestoreFileToBeRemoved);
	}

	/**
	 * Creates a configuration version and sets it as startable with a disk
	 * space check.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aType
	 *            The type of the Configuration Version to be created.
	 * 
	 * @param aComment
	 *            A comment about the Configuration Version.
	 * 
	 * @param aAutoConfigurationLock
	 * 			  If the autoconfiguration lock shall be taken or not.
	 * 
	 * @param aRestoreFileToBeCreated
	 *            If the restore file is to be created.
	 * 
	 * @param anIsRestoreFileToBeRemoved
	 *            If the restore file is to be removed.
	 * 
	 * @return The full name of the created CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the CV could not be created or set as startable.
	 */
	private String createCV_AndSetStartable(String aReason, String aProductNumber,
			String aProductRevision, int aType, String aComment, 
			boolean aAutoConfigurationLock,
			boolean aRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved)
			throws MO_HandlerException {
		
		// This overload always requests the disk space check when the CV is set startable.
		return createCV_AndSetStartable(aReason, aProductNumber,
				aProductRevision, aType, aComment, aAutoConfigurationLock,
				aRestoreFileToBeCreated, anIsRestoreFileToBeRemoved, true);
	}

	/**
	 * Creates a configuration version and sets it as startable.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aType
	 *            The type of the Configuration Version to be created.
	 * 
	 * @param aComment
	 *            A comment about the Configuration Version.
	 * 
	 * @param aAutoConfigurationLock
	 * 			  If the autoconfiguration lock shall be taken or not.
	 * 
	 * @param aRestoreFileToBeCreated
	 *            If the restore file is to be created.
	 * 
	 * @param anIsRestoreFileToBeRemoved
	 *            If the restore file is to be removed.
	 * 
	 * @param diskCheckRequired
	 * 			  If a disk space check shall be performed or not.
	 * 
	 * @return The full name of the created CV.
	 * 
	 * @exception MO_HandlerException
	 *                Thrown if the CV could not be created or set as startable.
	 */
	private String createCV_AndSetStartable(String aReason, String aProductNumber,
			String aProductRevision, int aType, String aComment, 
			boolean aAutoConfigurationLock, 
			boolean aRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved,
			boolean diskCheckRequired)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createCV_AndSetStartable(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment, boolean anIsRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved)",
									"aReason: " + aReason + "\n\taProductNumber: "
									+ aProductNumber + "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment 
									+ "\n\taAutoConfigurationLock: " + aAutoConfigurationLock
									+ "\n\tanIsRestoreFileToBeCreated: " + aRestoreFileToBeCreated
									+ "\n\tanIsRestoreFileToBeRemoved: "
									+ anIsRestoreFileToBeRemoved
									+ "\n\tdisckCheckRequired: " + diskCheckRequired);
		}

		String theCV_Name = null;

		// Creation and set-startable are separate steps. If setStartableCV fails, the created CV
		// stays stored but is not startable.
		theCV_Name = createCV(aReason, aProductNumber, aProductRevision, aType,
				aComment, aAutoConfigurationLock,
				aRestoreFileToBeCreated, anIsRestoreFileToBeRemoved);

		setStartableCV(theCV_Name, diskCheckRequired);

		return theCV_Name;
	}

	/**
	 * Creates a Configuration Version.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A CXC number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @param aType
	 *            The type of the Configuration Version to be created.
	 * 
	 * @param aComment
	 *            A comment about the Configuration Version.
	 * 
	 * @param anAutoConfigurationLock
	 * 			  If the autoconfiguration lock shall be taken or not.
	 * 
	 * @param aRestoreFileToBeCreated
	 *            If the restore file is to be created.
	 * 
	 * @param anIsRestoreFileToBeRemoved
	 *            If the restore file is to be removed.
	 * 
	 * @return The full name of the created CV.
	 */
	private String createCV_Continue(String aReason, String aProductNumber,
			String aProductRevision, int aType, String aComment,
			boolean anAutoConfigurationLock,
			boolean aRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment, "
									+ "boolean anIsRestoreFileToBeCreated, boolean anIsRestoreFileToBeRemoved)",
							"aReason: " + aReason + "\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment
									+ "\n\taAutoConfigurationLock: " 
									+ anAutoConfigurationLock
									+ "\n\tanIsRestoreFileToBeCreated: "
									+ aRestoreFileToBeCreated
									+ "\n\tanIsRestoreFileToBeRemoved: "
									+ anIsRestoreFileToBeRemoved);
		}

		try {

			// The current UP is read in every case, because CV_Creator.create takes it even when
			// the name comes from an explicit product number and revision.
			UpgradePackageMoExtended anUpgradePackageMO = getCurrentUpgradePackage(null);

			String newCVName = null;

			String upgradePackageDocumentId = null;

			// Construct the CV name
			if ((aProductNumber != null) && (aProductRevision != null)) {
				newCVName = createNameForCV(aReason, aProductNumber,
						aProductRevision);

				upgradePackageDocumentId = SuLib.createUpgradePackageDocumentId(
						aProductNumber, aProductRevision);
			} else {
				newCVName = createNameForCV(aReason, anUpgradePackageMO);

				upgradePackageDocumentId = SuLib.createUpgradePackageDocumentId(
						"Initial", "Configuration");
			}

			try {

				// Each reason prefix selects which progress event is fired before creation.
				// Reasons matching no branch, such as "Si", "CA" or "Au", create the CV without a
				// progress event.
				if ((aReason.startsWith("Rb"))
						|| (aReason.startsWith("Ir"))
						|| (aReason.startsWith("Pb"))
						|| (aReason.startsWith("Vr")))
 {

					ProgressInformationHandler
							.instance()
							.firePropertyChange(
									NotifyingSystemUpgradePropertyName.ProgressInformation,
									new CreatingA_RollbackConfigurationVersion(
											this, newCVName, aProductNumber,
											aProductRevision, ValueAVC_Property.OnlyAVC));
				} else
				if (aReason.startsWith("SU")) {

					ProgressInformationHandler
							.instance()
							.firePropertyChange(
									NotifyingSystemUpgradePropertyName.ProgressInformation,
									new CreatingA_SystemUpgradeConfigurationVersion(
											this, newCVName, aProductNumber,
											aProductRevision, ValueAVC_Property.ValueAndAVC));

				} else if ((aReason.startsWith("Fi"))
						|| (aReason.startsWith("Pr"))
						|| (aReason.startsWith("Vf"))) {
					ProgressInformationHandler
							.instance()
							.firePropertyChange(
									NotifyingSystemUpgradePropertyName.ProgressInformation,
									new CreatingA_FinalConfigurationVersion(
											this, newCVName, aProductNumber,
											aProductRevision, ValueAVC_Property.OnlyAVC));
				}
				CV_Creator aCV_Creator = new CV_Creator(false);

				aCV_Creator.create(anUpgradePackageMO, newCVName, "", aType,
						upgradePackageDocumentId, "Cello Packet Platform",
						aComment, true,
						anAutoConfigurationLock, 
						aRestoreFileToBeCreated, anIsRestoreFileToBeRemoved);

				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)",
							"CV '" + newCVName + "' has been created."
									+ "\n\tCurrent active UP information: "
									+ SuLib.getActiveUP_Information());

				}

				return newCVName;

			} catch (MoAccessException moAccessException) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)",
									"Creation of CV with name '"
											+ newCVName
											+ "' failed due to an MoAccessException was caught from the CV MO."
											+ "\n\taReason: " + aReason
											+ "\n\taProductNumber: "
											+ aProductNumber
											+ "\n\taProductRevision: "
											+ aProductRevision + "\n\taType: "
											+ aType + "\n\taComment: "
											+ aComment
											+ "\n\tThe exception data is: "
											+ moAccessException.toString());

				}

				throw new CreateCV_Exception(
								"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)"
										+ "\n\tCreation of CV with name '"
										+ newCVName
										+ "' failed due to an MoAccessException was caught from the CV MO."
										+ "\n\taReason: " + aReason
										+ "\n\taProductNumber: "
										+ aProductNumber
										+ "\n\taProductRevision: "
										+ aProductRevision + "\n\taType: "
										+ aType + "\n\taComment: " + aComment
										+ "\n\tThe exception data is: "
										+ moAccessException.toString());
			}
		} catch (ConfigurationVersionMO_HandlerException anException) {
			throw anException;
		} catch (MoAccessException anException) {
			throw new ConfigurationVersionMO_HandlerException(
							"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)"
									+ "\n\tException caught when trying to create"
									+ " a Configuration Version,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment
									+ "\n\tCaught Exception: "
									+ anException.toString());

		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)",
							"Throwable caught when trying to create"
									+ " a Configuration Version,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment + throwable);

			throw new ConfigurationVersionMO_HandlerException(
							"createCV_Continue(String aReason, String aProductNumber, String aProductRevision, int aType, String aComment)"
									+ "\n\tThrowable caught when trying to create"
									+ " a Configuration Version,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision + "\n\taType: " + aType
									+ "\n\taComment: " + aComment
									+ "\n\tCaught Throwable: "
									+ throwable.toString());

		}
	}

	/**
	 * Creates a name for a Configuration Version from the reason and the
	 * document number and revision of the given Upgrade Package, or
	 * "Initial"/"Configuration" if no Upgrade Package is given.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param anUpgradePackageMO
	 *            The Upgrade Package MO connected to the corresponding managed
	 *            node, may be null.
	 * 
	 * @return The name to be given to a CV.
	 * 
	 * @exception ConfigurationVersionMO_HandlerException
	 *                Failure reason is logged.
	 */
	private String createNameForCV(String aReason,
			UpgradePackageMoExtended anUpgradePackageMO)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createNameForCV(String aReason, UpgradePackageMoExtended aCurrentUpgradePackage)",
							"aReason: " + aReason
									+ "\n\taCurrentUpgradePackage: "
									+ anUpgradePackageMO);
		}

		String productNumber = null;
		String productRevision = null;

		try {

			if (anUpgradePackageMO != null) {

				productNumber = anUpgradePackageMO.getDocumentNumber(null);

				productRevision = anUpgradePackageMO.getDocumentRevision(null);

			} else {

				productNumber = "Initial";
				productRevision = "Configuration";

			}

			// Document number and revision are read with no coordinator, outside any transaction.
			return createNameForCV(aReason, productNumber, productRevision);

		} catch (Exception e) {

			Trace
					.error(
							this.getClass(),
							"createNameForCV(String aReason, UpgradePackageMoExtended aCurrentUpgradePackage)",
							"Exception caught when trying to create"
									+ " a name for a CV,"
									+ "\n\taReason: " + aReason
									+ "\n\taCurrentUpgradePackage: "
									+ anUpgradePackageMO, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createNameForCV(String aReason, UpgradePackageMoExtended aCurrentUpgradePackage)"
									+ "\n\tException caught when trying to create"
									+ " a name for a CV,"
									+ "\n\taReason: " + aReason
									+ "\n\taCurrentUpgradePackage: "
									+ anUpgradePackageMO
									+ "\n\tCaught Exception: " + e.toString());

		}
	}

	/**
	 * Creates the common part of automatically created CV names:
	 * Reason_productNumber_productRevision, with white space removed, '/'
	 * replaced by '%' and the product number truncated from the middle if
	 * number and revision together are longer than 24 characters.
	 * 
	 * @param aReason
	 * @param aProductNumber
	 * @param aProductRevision
	 * @return The common string for all types of automatically created CV
	 * 
	 * @exception MO_HandlerException
	 *                Failure reason is logged.
	 * 
	 */
	public String createMainNameForCV(String aReason,
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createNameForCV(String aReason, String aProductNumber, String aProductRevision)",
							"aReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision);
		}

		aProductNumber = StringHandler.removeWhiteSpaces(aProductNumber)
				.replace('/', '%');

		aProductRevision = StringHandler.removeWhiteSpaces(
				aProductRevision).replace('/', '%');

		// If number and revision together exceed 24 characters, only the product number is
		// shortened, to 24 minus the revision length. For example, a 20 character number with a 6
		// character revision is cut to 18, so the pair ends up exactly 24 characters long.
		if ((aProductNumber.length() + aProductRevision.length()) > 24) {

			aProductNumber = StringHandler.truncateFromTheMiddle(
					aProductNumber, 
					24 - aProductRevision.length());
		}

		return (aReason + "_" + aProductNumber + "_" + aProductRevision);

	}

	/**
	 * Creates a name for a Configuration Version: the main name followed by a
	 * time stamp. If a stored CV already has that name, the time stamp is
	 * increased by one minute.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A product number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @return The name to be given to a CV.
	 * 
	 * @exception ConfigurationVersionMO_HandlerException
	 *                Failure reason is logged.
	 */
	private String createNameForCV(String aReason, String aProductNumber,
			String aProductRevision) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"createNameForCV(String aReason, String aProductNumber, String aProductRevision)",
					"aReason: " + aReason + "\n\taProductNumber: "
							+ aProductNumber + "\n\taProductRevision: "
							+ aProductRevision);
		}

		try {

			String mainNameForCV = createMainNameForCV(aReason,
					aProductNumber, aProductRevision);

			// Only the minute resolution of the pattern "yyMMdd'_'HHmm" ends up in the name. Two
			// CVs created in the same minute for the same reason and UP would collide, which the
			// loop below handles.
			Date theOriginalDate = new Date();

			Date aDateUsedInCV_Name = theOriginalDate;

			String timeStamp = myTimeStringFormatter.format(aDateUsedInCV_Name);

			String newCVName = mainNameForCV + "_" + timeStamp;

			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(null);

			String cvName = null;

			// Add a small time increment at the end of the time string if there
			// exist a CV with the same name as the generated CV name.
			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				if (newCVName.equals(cvName)) {
					Calendar aCalendar = Calendar.getInstance();
					aCalendar.setTime(aDateUsedInCV_Name);

					// Calendar is lenient by default, so minute 60 rolls into the next hour and,
					// if needed, the next day. The formatted stamp stays valid.
					aCalendar.set(Calendar.MINUTE, aCalendar.get(Calendar.MINUTE) + 1);

					aDateUsedInCV_Name = aCalendar.getTime();

					timeStamp = myTimeStringFormatter
							.format(aDateUsedInCV_Name);

					newCVName = mainNameForCV + "_" + timeStamp;

					if (Trace.valid(this.getClass(), 20)) {
						Trace
								.debug(
										this.getClass(),
										20,
										"createNameForCV(String aReason, String aProductNumber, String aProductRevision)",
										"ConfigurationVersion with name: "
												+ cvName
												+ " already exist, "
												+ "minutes will be increased by one and the new ConfigurationVersion name will be: "
												+ newCVName);
					}
				}
			}

			return newCVName;

		} catch (Exception e) {

			Trace
					.error(
							this.getClass(),
							"createNameForCV(String aReason, String aProductNumber, String aProductRevision)",
							"Exception caught when trying to create"
									+ " a name for a CV,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision, e);

			throw new ConfigurationVersionMO_HandlerException(
							"createNameForCV(String aReason, String aProductNumber, String aProductRevision)"
									+ "\n\tException caught when trying to create"
									+ " a name for a CV,"
									+ "\n\taReason: " + aReason
									+ "\n\taProductNumber: " + aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision
									+ "\n\tCaught Exception: " + e.toString());
		}
	}

	/**
	 * Creates a name for a Configuration Version which does not end with the
	 * time stamp but with an underscore.
	 * 
	 * @param aReason
	 *            The reason for the CV creation, which is included in the
	 *            generated CV name.
	 * 
	 * @param aProductNumber
	 *            A product number.
	 * 
	 * @param aProductRevision
	 *            A product revision.
	 * 
	 * @return The CV name without time stamp.
	 * 
	 * @exception ConfigurationVersionMO_HandlerException
	 *                Failure reason is logged.
	 */
	private String createNameForCVWithoutTimeStamp(String aReason,
			String aProductNumber, String aProductRevision)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"createNameForCVWithoutTimeStamp(String aReason, String aProductNumber, String aProductRevision)",
							"aReason: " + aReason + "\n\taProductNumber: "
									+ aProductNumber
									+ "\n\taProductRevision: "
									+ aProductRevision);
		}

		aProductNumber = StringHandler.removeWhiteSpaces(aProductNumber)
				.replace('/', '%');

		aProductRevision = StringHandler.removeWhiteSpaces(
				aProductRevision).replace('/', '%');

		// This uses the same whitespace, '/' and 24 character rules as createMainNameForCV. The
		// prefix matching in the delete methods depends on both producing identical middle parts.
		if ((aProductNumber.length() + aProductRevision.length()) > 24)
		{
			aProductNumber = StringHandler.truncateFromTheMiddle(
					aProductNumber, 
					24 - aProductRevision.length());
		}

		// The trailing underscore is what the delete methods rely on. For "Rb", "CXP123", "R1A"
		// the result is "Rb_CXP123_R1A_": the last '_' sits at index 13 and the one before it at
		// index 9.
		String newCVNameWithoutTimeStamp = 
			aReason + "_" + aProductNumber + "_" + aProductRevision + "_";

		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"createNameForCVWithoutTimeStamp(String aReason, String aProductNumber, String aProductRevision)",
					"Returning - newCVName: " + newCVNameWithoutTimeStamp);
		}

		return newCVNameWithoutTimeStamp;
	}

	/**
	 * Deletes the CV specified by its name. The CV is first removed from the
	 * rollback list; failures of that are ignored.
	 * 
	 * @param aCV_Name
	 *            The name of the CV to be deleted.
	 *            
	 * @return true if aCV_Name was deleted otherwise false.
	 * 
	 */
	private boolean deleteCV(String aCV_Name) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteCV(String aCV_Name)",
					"aCV_Name: " + aCV_Name);
		}

		// The CV is taken out of the rollback list before removal, so the list does not keep a
		// name that no longer exists. Failure is ignored because the CV may not be in the list.
		try {
			RollbackListContentsController rollbackListContentsController = 
				new RollbackListContentsController(false);

			rollbackListContentsController.removeFromRollbackList(aCV_Name);

		} catch (Exception anException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
								"deleteCV(String aCV_Name)",
								"Exception caught and ignored when trying to remove a CV from the rollback list'"
										+ aCV_Name + "'."
										+ "\n\tException: "
										+ anException.toString());
			}
		}

		try {
			Remover remover = new Remover(false);

			remover.remove(aCV_Name);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "deleteCV(String aCV_Name)",
						"CV '" + aCV_Name + "' has been deleted.");
			}

			// The return value reflects only the removal. deleteOneOldUpgradeTemporaryCV uses it
			// to stop after the first CV actually deleted.
			return true;

		} catch (Exception anException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"deleteCV(String aCV_Name)",
								"Unexpected Exception caught and ignored when trying to delete a CV '"
										+ aCV_Name + "'."
										+ "\n\tException: "
										+ anException.toString());
			}
			
			return false;
		}
	}

	/**
	 * Deletes the CVs specified in 'CVNamesForDeletion'.
	 * 
	 * @param CVNamesForDeletion
	 *            The names of the CVs to be deleted.
	 *            
	 * @return true if all CVs were successfully deleted otherwise false.
	 * 
	 */
	public boolean deleteCVs(Collection CVNamesForDeletion){
        boolean success = false;
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteCV(Collection aCV_Names)",
					"aCV_Names: " + CVNamesForDeletion);
		}

		try {
            // An empty collection counts as success. Removal stops at the first failing name,
            // names already removed stay removed, and false is returned.
            if(!CVNamesForDeletion.isEmpty())
            {
			Iterator it = CVNamesForDeletion.iterator();
			Remover remover = new Remover(false);
			while (it.hasNext()){
			remover.remove((String) it.next());
            }
            }
            success = true;
		} catch (Exception anException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"deleteCV(String aCV_Name)",
								"Unexpected Exception caught and ignored when trying to delete a CV '"
										+ CVNamesForDeletion + "'."
										+ "\n\tException: "
										+ anException.toString());
			}
		}
        return success;
	}

	public ConfigurationVersionMoExtension getCvMo(){
        return (ConfigurationVersionMoExtension) myConfigurationVersionMo;
    }
	/**
	 * Returns the type of a CV.
	 * 
	 * @param aCV_Name
	 *            The name of the CV
	 * @return The type of the CV, or null if no stored CV has the given name.
	 * @throws MO_HandlerException
	 */
	private String getCV_Type(String aCV_Name) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCV_Type(String aCV_Name)",
					"aCV_Name: " + aCV_Name);
		}

		Control transactionControl = null;

		// The stored CV list is read inside a local transaction, which is committed on both the
		// found and the not-found path.
		try {
			// Start a local transaction
			transactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory().create(3600);

			Coordinator aLocalCoordinator = transactionControl
					.getCoordinator();

			/* Get all stored CVs from ConfigurationVersion MO */
			Struct[] cvStructArray = myConfigurationVersionMo
					.getStoredConfigurationVersions(aLocalCoordinator);

			String cvType = null;
			String cvName = null;

			for (int i = 0; i < cvStructArray.length; i++) {
				cvName = myConfigurationVersionMo
						.getStoredConfigurationVersionName(cvStructArray[i]);

				if (cvName.equals(aCV_Name)) {
					cvType = myConfigurationVersionMo
							.getStoredConfigurationVersionType(cvStructArray[i]);

					transactionControl.getTerminator().commit();

					return cvType;
				}

			}

			transactionControl.getTerminator().commit();

			// Null means the name is not among the stored CVs. isAnUpgradeTemporaryCV then falls
			// back to classifying the CV by its name prefix.
			return null;

		} catch (ConfigurationVersionMO_HandlerException e) {
			rollbackTransactionIfNeeded(transactionControl);
			throw e;
		} catch (Exception anException) {
			Trace
					.error(
							this.getClass(),
							"getCV_Type(String aCV_Name)",
							"Exception caught when trying to get the type of a CV,"
									+ "\n\taCV_Name: " + aCV_Name,
							anException);

			rollbackTransactionIfNeeded(transactionControl);
			throw new ConfigurationVersionMO_HandlerException(
							"getCV_Type(String aCV_Name)"
									+ "\n\tException caught when trying to get the type of a CV,"
									+ "\n\taCV_Name: " + aCV_Name
									+ "\n\tCaught Exception: "
									+ anException.toString());
		}
	}

	/**
	 * Returns 'true' if the cv was created during an upgrade (i.e. with type
	 * 'upgrade' or 'upgrade_tol_err'), 'false' otherwise.
	 * 
	 * If the type of the CV is not found, a CV name starting with
	 * "Temporary_Upgrade_", "Te_" or "SU_" is assumed to be an upgrade
	 * temporary CV.
	 * 
	 * @param aCV_Name
	 *            The name of the given CV
	 * 
	 * @return true if the given CV is an Upgrade Temporary CV otherwise false is
	 *         returned.
	 * @exception MO_HandlerException
	 *                Thrown if the type of the CV can not be read.
	 * 
	 */
	public boolean isAnUpgradeTemporaryCV(String aCV_Name)
			throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"isAnUpgradeTemporaryCV(String aCV_Name)",
					"aCV_Name: " + aCV_Name);
		}

		return isAnUpgradeTemporaryCV(aCV_Name, getCV_Type(aCV_Name));

	}

	/**
	 * Checks if a CV is an Upgrade Temporary one or not by checking the
	 * aCV_Type passed as parameter, or the name if the type is null. Does not
	 * access the MO.
	 * 
	 * @param aCV_Name
	 *            The name of the given CV
	 * @param aCV_Type
	 *            The type of the given CV
	 * 
	 * @return true if the given CV is an Upgrade Temporary CV otherwise false is
	 *         returned.
	 */
	private boolean isAnUpgradeTemporaryCV(String aCV_Name, String aCV_Type) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"isAnUpgradeTemporaryCV(String aCV_Name, String aCV_Type)",
					"aCV_Name: " + aCV_Name + "\n\taCV_Type: " + aCV_Type);

		}

		// When a type is known, it decides alone: only "upgrade" and "upgrade_tol_err" count,
		// whatever the name.
		if (aCV_Type != null) {
			if (aCV_Type.equals("upgrade") || 
					aCV_Type.equals("upgrade_tol_err")) {
				return true;
			}

			return false;

		} else {

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
								"isAnUpgradeTemporaryCV(String aCV_Name, String aCV_Type)",
								"\n\taCV_Name: " + aCV_Name + "\n\taCV_Type: " + aCV_Type
										+ "\n\tCV name not found when trying to get the type of a CV "
										+ "(the node probably contains more than 50 CVs)."
										+ "\n\tCVs where the the name starts with 'Temporary_Upgrade_', 'Te_' or 'SU_' "
										+ "\n\tare assumed to be of type 'upgrade' or 'upgrade_tol_err'.");
												
			}
			
			// Without a type, the CV is classified by name only. Names starting with
			// "Temporary_Upgrade_", "Te_" or "SU_" count as upgrade temporary CVs.
			if (aCV_Name.startsWith("Temporary_Upgrade_") 
					|| aCV_Name.startsWith("Te_") 
					|| aCV_Name.startsWith("SU_")){
				return true;
			}
			
			return false;
		}

	}

	/**
	 * Rolls back the transaction if it is still active. A failed rollback is
	 * only logged.
	 * 
	 * @param aControl
	 *            The current state for a transaction, may be null.
	 */
	private void rollbackTransactionIfNeeded(Control aControl) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"rollbackTransactionIfNeeded(Control aControl)",
					"aControl: " + aControl);
		}

		try {
			if (aControl != null) {
				Status theStatus = aControl.getCoordinator().getStatus();

				// Only an active transaction is rolled back. A transaction that has already
				// committed or ended is left alone, and a failed rollback is only logged.
				if (theStatus == Status.ACTIVE) {
					aControl.getTerminator().rollback();
				}
			}
		} catch (Exception anException) {
			Trace.error(this.getClass(),
							"rollbackTransactionIfNeeded(Control aControl)",
							"Rollback failed even though the transaction was active.",
							anException);
		}
	}

	/**
	 * First, rollback is disabled. Then the received CV name is removed from
	 * the rollback list (if it exists there) and then it is set first in the
	 * rollback list. Failures are logged only.
	 * 
	 * @param aCV_Name
	 *            The name of the CV to be set first in the rollback list.
	 * 
	 */
	private void setFirstInRollbackList(String aCV_Name) throws MO_HandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setFirstInRollbackList(String aCV_Name)",
					"aCV_Name: " + aCV_Name);
		}

		try {
			
			// Rollback is switched off with no coordinator, outside any transaction. Callers that
			// want it back on must re-enable it afterwards.
			myConfigurationVersionMo.setRollbackOn(false, null);
			
		} catch (Exception anException) {
			Trace.warning(this.getClass(),
							"setFirstInRollbackList(String aCV_Name)",
							"Failed to disable rollback, aCV_Name: " + aCV_Name);
		}

		RollbackListContentsController rollbackController = 
			new RollbackListContentsController(false);

		try
		{
			// The name is removed first so that setting it first does not leave a second entry
			// further down the list. The removal fails harmlessly when the name is absent.
			rollbackController.removeFromRollbackList(aCV_Name);
		}
		catch (Exception anException)
		{
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"setFirstInRollbackList(String aCV_Name)",
						"Exception caught but ignored when trying to remove a"
								+ " CV from the rollback list, (it probably"
								+ " didn't exist in the rollback list)."
								+ "\n\taCV_Name: " + aCV_Name + "\n\tException: "
								+ anException.toString());
			}
		}

		try
		{
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"setFirstInRollbackList(String aCV_Name)",
						"Set CV '" + aCV_Name + "' first in rollback list.");
			}

			// A failure here is logged at info level and not thrown. Callers cannot tell whether
			// the CV actually became first.
			rollbackController.setFirstInRollbackList(aCV_Name);
		}
		catch (Exception e)
		{
			Trace.info(this.getClass(), "setFirstInRollbackList(String aCV_Name)",
			new StringBuffer()
			.append("failed to set CV '")
			.append(aCV_Name).append("' first in the rollback list due to '")
			.append(e.getMessage())
			.append("'")
			.toString());
		}
	}
	
	/**
	 * This wraps setFirstInRollbackList and turns a propagated MoAccessException into a warning
	 * that asks for manual action.
	 */
	private void setFirstInRollbackListWhenBoardRestart(String aCV_Name) throws MO_HandlerException {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setFirstInRollbackListWhenBoardRestart(String aCV_Name)",
					"aCV_Name: " + aCV_Name);
		}

		try {
			
			setFirstInRollbackList(aCV_Name);
		
		} catch (MoAccessException moAccessException) {
			Trace.warning(this.getClass(),
							"setFirstInRollbackListWhenBoardRestart(String aCV_Name)",
							"Failed to set the CV '" + aCV_Name +
							"' first into the rollback list." +
							"\nPlease, try to manually set it into the rollback list." +
							"\n\taCV_Name: " + aCV_Name);
		}
	}
	
	/**
	 * This looks the name up in the full stored CV list with no coordinator. It is used to keep a
	 * deleted "Rb_" CV out of the rollback list.
	 */
	private boolean isAnExistingCV(String aCV_Name) throws MoAccessException {
		
		Struct[] cvStructArray = myConfigurationVersionMo
				.getStoredConfigurationVersions(null);
		
		for (int i = 0; i < cvStructArray.length; i++) {
			
			if (myConfigurationVersionMo
			.getStoredConfigurationVersionName(cvStructArray[i]).equals(aCV_Name))
				return true;
		}
		
		return false;
	}

	/**
	 * Sets currentUpgradePackage in the CV MO with the given coordinator.
	 * 
	 * @param anUpgradePackageMo
	 *            The UP MO that correspond to the newer current UP
	 * @param aCoordinator
	 *            the coordinator of an ongoing transaction, may be null
	 * @throws MO_HandlerException
	 *             is thrown if the CV MO fails to set the attribute.
	 */
	public void upgradeSetCurrentUpgradePackage(
			ManagedObject anUpgradePackageMo, Coordinator aCoordinator)
			throws MO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"upgradeSetCurrentUpgradePackage(ManagedObject anUpgradePackageMo, Coordinator aCoordinator)",
							"anUpgradePackageMo: " + anUpgradePackageMo
									+ "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator));
		}
		try {
			myConfigurationVersionMo.upgradeSetCurrentUpgradePackage(
					anUpgradePackageMo, aCoordinator);
		} catch (Throwable aThrowable) {
			Trace
					.error(
							this.getClass(),
							"upgradeSetCurrentUpgradePackage(ManagedObject anUpgradePackageMo, Coordinator aCoordinator)",
							"anUpgradePackageMo: " + anUpgradePackageMo
									+ "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator)
									+ "\n\tThrowable caught.", aThrowable);
			throw new ConfigurationVersionMO_HandlerException(
							"upgradeSetCurrentUpgradePackage(ManagedObject anUpgradePackageMo, Coordinator aCoordinator)"
									+ "\n\tanUpgradePackageMo: "
									+ anUpgradePackageMo
									+ "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator)
									+ "\n\tThrowable caught."
									+ "\n\tThrowable: " + aThrowable);
		}
	}

	/**
	 * Waits until notifyCreationOfCvFinished() is called.
	 * 
	 * @return the name of the created CV if it was successfully created
	 *         otherwise an empty string is returned.
	 */
	public synchronized String waitForCV_ToBeCreated() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"waitForCV_TobeCreated ()");
		}

		try {
			// The flag covers a notification sent before this wait and spurious wake-ups.
			// This must be called while holding this object's monitor, which the synchronized
			// modifier provides. notifyCreationOfCvFinished is synchronized on the same object.
			while (!myIsCreationOfCvFinished) {
				wait();
			}
			myIsCreationOfCvFinished = false;

			return myCreatedCV_Name;

		} catch (Exception anException) {
			Trace.error(this.getClass(),
							"waitForCV_TobeCreated ()", "Exception caught",
							anException);
		}

		return "";
	}

	/**
	 * Creates the CV described by the given information and then notifies the
	 * waiting thread. On failure the exception is stored and an alarm may be
	 * raised.
	 * 
	 * @param aCV_CreateInformation
	 *            The data required to create a CV
	 */
	public void continueCreationOfCV(CV_CreateInformation aCV_CreateInformation) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"continueCreationOfCV (CV_CreateInformation aCV_CreateInformation)",
							"aCV_CreateInformation: "
									+ aCV_CreateInformation);
		}

		// The result is stored in fields rather than returned, because the waiting thread in
		// createCV reads myCreatedCV_Name and myExceptionCaugthAtCreateCV.
		try {
			myCreatedCV_Name = createCV_Continue(
					aCV_CreateInformation.reason, aCV_CreateInformation.productNumber,
					aCV_CreateInformation.productRevision, aCV_CreateInformation.type,
					aCV_CreateInformation.comment,
					aCV_CreateInformation.autoConfigurationLock,
					aCV_CreateInformation.isRestoreFileToBeCreated,
					aCV_CreateInformation.isRestoreFileToBeRemoved);
		} catch (MO_HandlerException anException) {
			// The exception is stored before notifying, so createCV can throw it when it sees an
			// empty name.
			myExceptionCaugthAtCreateCV = anException;
			raiseConfigurationVersionAlarm(aCV_CreateInformation);
			Trace.error(this.getClass(),
					"continueCreationOfCV ()", "Throwable caught", anException);
		} finally {
			// The notify is in finally so the waiting thread is always released, even when
			// creation fails.
			notifyCreationOfCvFinished();
		}
	}

	/**
	 * Notify that creation of a CV has finished.
	 */
	public synchronized void notifyCreationOfCvFinished() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"notifyCreationOfCvFinished ()");
		}

		// notify wakes a single waiting thread; there is only one pending creation per handler.
		myIsCreationOfCvFinished = true;
		notify();
	}

	/**
	 * Raise a CV alarm for the CV reasons that require it.
	 * 
	 * @param aCV_CreateInformation
	 *            The CV information whose alarm info to be included in the
	 *            alarm.
	 */
	private void raiseConfigurationVersionAlarm(CV_CreateInformation aCV_CreateInformation) {

		// An alarm is raised only for these reasons. Failures for other reasons, such as "SU",
		// "Rb" or "Ir", are reported only through the thrown exception.
		if (aCV_CreateInformation.reason.startsWith("Si")
				|| aCV_CreateInformation.reason.startsWith("CA")
				|| aCV_CreateInformation.reason.startsWith("CC")
				|| aCV_CreateInformation.reason.startsWith("Fi")
				|| aCV_CreateInformation.reason.startsWith("Vf")
				|| aCV_CreateInformation.reason.startsWith("Pr")) {


			// The reason alone is the fallback alarm text when no full name can be built.
			String newCV_Name = aCV_CreateInformation.reason;

			try {
				
				if ((aCV_CreateInformation.productNumber != null) 
					&& (aCV_CreateInformation.productRevision != null)) {
					newCV_Name = createNameForCV(aCV_CreateInformation.reason, 
						aCV_CreateInformation.productNumber, 
						aCV_CreateInformation.productRevision);
				} else {
					
					newCV_Name = createNameForCV(aCV_CreateInformation.reason, 
							getCurrentUpgradePackage(null));
				}
				
			} catch (Exception anException) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"raiseConfigurationVersionAlarm(CV_CreateInformation aCV_CreateInformation)",
									"Failed to create name for CV at generation of alarm info due to: "
											+ anException);
				}
			}

			AdditionalInfo[] additionalInfo = new AdditionalInfo[1];
			additionalInfo[0] = new AdditionalInfo(
							"Create and set CV as startable failed for CV",
							newCV_Name);

			ConfigurationVersionAlarm.instance().raiseAlarm(
					additionalInfo);

		}
	}

	
	/**
	 * Checks if the node is running on a stand alone CV.
	 * @throws ConfigurationVersionMO_HandlerException when the execution cv or it's type cannot be read from the MO
	 */
	public boolean isRunningOnAStandAloneCV()throws MO_HandlerException{
		
		try
		{
			String executingCV = myConfigurationVersionMo.getExecutingCv(null);
			
			CV_AttributeStoredConfigurationVersionsHandler cvAttHandler = 
				new CV_AttributeStoredConfigurationVersionsHandler();
			
			String cvType = cvAttHandler.getCV_Type(executingCV);
		
			if ( Trace.valid(this.getClass(), 20) )
			{
				Trace.debug( this.getClass(), 20, "isRunningOnAStandAloneCV()",
				new StringBuffer()
				.append("Executing CV: ")
				.append(executingCV).append("\n\ttheCV_AttributeStoredConfigurationVersionsHandler: ")
				.append(cvAttHandler.getCV_Names().toString()).append("\n\ttheCV_Type: ")
				.append(cvType)
				.toString() );
			}
					
			// Type number 9 is mapped to its name through SignalHandler and compared with the
			// executing CV's type.
			return cvType.equals(new SignalHandler().getCV_TypeName(9));
		}
		catch(Throwable aThrowable)
		{
			Trace.error( this.getClass(),"isRunningOnAStandAloneCV()","Method failed, throwable caught.",aThrowable );
			throw new ConfigurationVersionMO_HandlerException(
					"isRunningOnAStandAloneCV()"
					+ "\n\tThrowable caught.\n\tThrowable: " + aThrowable);
		}
		
	}
}
