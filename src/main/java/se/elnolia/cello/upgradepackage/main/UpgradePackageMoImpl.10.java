package se.elnolia.cello.upgradepackage.main;

import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.BasedOnData;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.create.BaseUP_Data;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageRemover;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.AttributeHandler;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Managed object for an upgrade package. Attribute reads and writes go through
 * data.handleTransaction with the caller's coordinator first, so access is checked before any
 * attribute value is touched.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
		UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
		UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
		CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
		EventClientInterface {

	/**
	 * Read by the Opt getters without a coordinator; stays null until assigned elsewhere.
	 */
	String myDocumentNumberOpt = null;
	String myDocumentRevisionOpt = null;

	/**
	 * The next three fields are a per-call cache that is filled in getAttributes and cleared in
	 * its finally block. Null means "not fetched during this getAttributes call", so the getters
	 * below fetch fresh data instead.
	 */
	private Struct[] myDeletePreventingUPs = null;
	private Boolean myIsDeleteable = null;
	private UpgradePackageRelatedCVsDataContainer myUpgradePackageRelatedCVsDataContainer = null;

	private MoData data;

	private StringAttribute confirmationDeadline;

	private StringAttribute upgradePackageDocumentId;

	private StructAttribute myBaseUP_Data;
	private StringAttribute currentSequence;
	private SequenceAttribute myBasedOnUpgradePackages = null;
	private StructAttribute myCPP_UP_Version = null;

	private SequenceAttribute faultyPIUsLockedByUpgrade = null;
	private SequenceAttribute faultyPIUsLockedBeforeUpgrade = null;

	/**
	 * See javadoc for the super-method.
	 */
	public Object[] getAttributes(String[] anAttributeNames, Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getAttributes (String anAttributeNames[], Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator + "\n\tmyUpgradePackageRelatedCVsDataContainer: "
							+ myUpgradePackageRelatedCVsDataContainer);
		try {

			// Only get CVs if they are requested
			if (isCV_DataRequested(anAttributeNames)) {
				// Filled before the delete-preventing and deleteable steps, because the deleteable
				// step reads this container. The getDeletePreventingCVs getter, reached through
				// super.getAttributes, also reuses it instead of fetching again.
				myUpgradePackageRelatedCVsDataContainer = UpgradePackageRemover.instance()
						.getUpgradePackageCV_Information(upgradePackageDocumentId.getValue(null));
			}

			if (isDeletePreventingUPsRequested(anAttributeNames)) {
				// Fetched before the deleteable step so that step can decide from this array
				// instead of asking the remover again.
				myDeletePreventingUPs = UpgradePackageRemover.instance().getUPsPreventingDeleteOfUpgradePackage(
						upgradePackageDocumentId.getValue(null), getDocumentNumber(null), getDocumentRevision(null));
			}

			// This step reads myUpgradePackageRelatedCVsDataContainer, so it needs the CV data to
			// have been fetched above in the same call.
			if (isDeleteableRequested(anAttributeNames)) {
				if (myUpgradePackageRelatedCVsDataContainer.allCVsAreDeleteable()) {
					// Null means the UPs were not requested in this call, so the remover decides.
					// A non-null array is used directly: zero entries means deleteable, one or
					// more means not.
					if (myDeletePreventingUPs != null) {
						if (myDeletePreventingUPs.length == 0) {
							myIsDeleteable = new Boolean(true);
						} else {
							myIsDeleteable = new Boolean(false);
						}
					} else {
						myIsDeleteable = new Boolean(UpgradePackageRemover.instance().isUpgradePackageDeleteable(
								upgradePackageDocumentId.getValue(null), getDocumentNumber(null),
								getDocumentRevision(null), getPreUpgradeState(null)));
					}
				} else {
					myIsDeleteable = new Boolean(false);
				}
			}

			// The cached fields stay set while the framework calls the individual getters, which
			// is why clearing waits for the finally block.
			return super.getAttributes(anAttributeNames, aCoordinator);
		} catch (MoAccessException mae) {
			// Rethrown unchanged so the finally block still runs and the caller sees the original
			// access error.
			throw mae;
		} finally {
			// Clean the varaibles
			myUpgradePackageRelatedCVsDataContainer = null;
			myDeletePreventingUPs = null;
			myIsDeleteable = null;
		}
	}

	/**
	 * See javadoc for the super-method.
	 */
	public BasedOnData getBasedOnData(Coordinator aContext) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBasedOnData(Coordinator context)", "context: " + SuLib.toString(aContext));

		try {
			data.handleTransaction(aContext, MoData.READ_ACCESS);

			// The last entry is the one reported. For example, with 3 based-on packages the value
			// is read from index 2.
			int noOfBasedOnUpgradePackages = myBasedOnUpgradePackages.size();
			// An empty sequence gives null rather than a BasedOnData.
			if (myBasedOnUpgradePackages.size() <= 0) {
				return null;
			}
			Attribute[] atts = (Attribute[]) myBasedOnUpgradePackages.getValue(aContext);
			String prodNum = (String) ((StructAttribute) atts[noOfBasedOnUpgradePackages - 1]).getValue(aContext).getValue("productNumber");
			String prodRev = (String) ((StructAttribute) atts[noOfBasedOnUpgradePackages - 1]).getValue(aContext).getValue("productRevision");

			return new BasedOnData(prodNum, prodRev);
		} catch (MoAccessException mae) {
			// Access errors pass through unchanged. Any other Throwable, such as a failed cast, is
			// traced and rethrown as an UpgradePackageException carrying only its text.
			throw mae;
		} catch (Throwable t) {

			Trace.error(this.getClass(), "getBasedOnData(Coordinator context)",
					"Throwable caught when trying to get product inventory data: 'BasedOnData',\n\tcontext: "
							+ SuLib.toString(aContext), t);

			throw new UpgradePackageException(t.toString());
		}
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct[] getBasedOnUpgradePackages(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBasedOnUpgradePackages(Coordinator aCoordinator)",
					"aCoordinator: " + SuLib.toString(aCoordinator));

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		int i = 0;
		Enumeration st = myBasedOnUpgradePackages.elements();
		// The array is sized from size() and filled in enumeration order, so index i matches the
		// i:th sequence element.
		Struct[] retValue = new Struct[myBasedOnUpgradePackages.size()];

		for (; st.hasMoreElements(); i++) {
			retValue[i] = ((StructAttribute) st.nextElement()).getValue(aCoordinator);
		}
		return retValue;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Collection getBasedOnUpgradePackagesAsProductDatas(Coordinator aContext) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBasedOnUpgradePackagesAsProductDatas(Coordinator aCoordinator)",
					"context: " + SuLib.toString(aContext));

		try {
			data.handleTransaction(aContext, MoData.READ_ACCESS);

			Collection retValue = new LinkedList();
			// Struct fields are copied by name into ProductDataContainer. The fifth argument is
			// always null here.
			Struct[] st = getBasedOnUpgradePackages(aContext);

			for (int i = 0; i < st.length; i++) {
				retValue.add(new ProductDataContainer((String) st[i].getValue("productNumber"),
						(String) st[i].getValue("productRevision"), (String) st[i].getValue("productName"),
						(String) st[i].getValue("productionDate"), null, (String) st[i].getValue("productInfo")));
			}

			return retValue;
		} catch (MoAccessException mae) {
			throw mae;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getBasedOnUpgradePackagesAsProductDatas(Coordinator aCoordinator)",
					"Throwable caught.\n\tcontext: " + SuLib.toString(aContext), t);

			// Wraps non-access failures so callers only see MoAccessException types.
			throw new UpgradePackageException(t.toString());
		}
	}

	/**
	 * See javadoc for the super-method.
	 */
	public void setBaseUP_Data(BaseUP_Data aBaseUP_Data, Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "setBaseUP_Data(BaseUP_Data aBaseUP_Data, Coordinator aCoordinator)",
					"aBaseUP_Data: " + aBaseUP_Data + "aCoordinator: " + SuLib.toString(aCoordinator));

		// Write access is claimed before the four struct elements are set. The setters run one by
		// one, so a failure partway leaves earlier elements already set within this coordinator.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		((StringAttribute) myBaseUP_Data.getElement("baseUP_ProductNumber", aCoordinator)).setValue(aBaseUP_Data.productNumber);
		((StringAttribute) myBaseUP_Data.getElement("baseUP_ProductRevision", aCoordinator)).setValue(aBaseUP_Data.productRevision);
		((StringAttribute) myBaseUP_Data.getElement("baseUP_ProductName", aCoordinator)).setValue(aBaseUP_Data.productName);
		((StringAttribute) myBaseUP_Data.getElement("baseUP_UCF_Path", aCoordinator)).setValue(aBaseUP_Data.upgradeControlFileAbsolutePath);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct getBaseUP_Data(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_Data ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		return myBaseUP_Data.getValue(aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_ProductName(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_ProductName ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		// The next four getters read one named field from the struct returned by getBaseUP_Data,
		// which handles the transaction.
		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_ProductName");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_ProductNumber(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_ProductNumber ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_ProductNumber");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_ProductRevision(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_ProductRevision ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_ProductRevision");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getBaseUP_UCF_Path(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getBaseUP_UCF_Path ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getBaseUP_Data(aCoordinator).getValue("baseUP_UCF_Path");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getConfirmationDeadline(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getConfirmationDeadline ( Coordinator c )", "c: " + c);

		data.handleTransaction(c, MoData.READ_ACCESS);

		return confirmationDeadline.getValue(c);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCurrentSequenceLabel(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getCurrentSequenceLabel ( Coordinator c )", "c: " + c);

		data.handleTransaction(c, MoData.READ_ACCESS);

		return currentSequence.getValue(c);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public void setCPP_UP_Version(ProductDataContainer aCPP_UP_Version, Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "setCPP_UP_Version(ProductDataContainer aCPP_UP_Version, Coordinator aCoordinator)",
					"aCPP_UP_Version: " + aCPP_UP_Version + "\n\taCoordinator: " + SuLib.toString(aCoordinator));

		// Write access comes first. Each of the five product fields is copied from the container
		// into its matching struct element.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		((StringAttribute) myCPP_UP_Version.getElement("productNumber", aCoordinator)).setValue(aCPP_UP_Version.getNumber());
		((StringAttribute) myCPP_UP_Version.getElement("productRevision", aCoordinator)).setValue(aCPP_UP_Version.getRevision());
		((StringAttribute) myCPP_UP_Version.getElement("productName", aCoordinator)).setValue(aCPP_UP_Version.getName());
		((StringAttribute) myCPP_UP_Version.getElement("productionDate", aCoordinator)).setValue(aCPP_UP_Version.getDate());
		((StringAttribute) myCPP_UP_Version.getElement("productInfo", aCoordinator)).setValue(aCPP_UP_Version.getInformation());
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct getCPP_UP_Version(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_Version ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		return myCPP_UP_Version.getValue(aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductDate(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductDate ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		// The CPP UP version getters read one named field each through getCPP_UP_Version, which
		// does the read-access check.
		return (String) getCPP_UP_Version(aCoordinator).getValue("productionDate");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductInformation(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductInformation ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productInfo");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductName(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductName ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productName");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductNumber(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getBaseUP_ProductNumber ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productNumber");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getCPP_UP_VersionProductRevision(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCPP_UP_VersionProductRevision ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return (String) getCPP_UP_Version(aCoordinator).getValue("productRevision");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct getCppUpVersion(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCppUpVersion ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		// Returns the same struct as getCPP_UP_Version.
		return myCPP_UP_Version.getValue(aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String[] getDeletePreventingCVs(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDeletePreventingCVs ( Coordinator c )", "c: " + c);

		data.handleTransaction(c, MoData.READ_ACCESS);

		// Null means this is not running inside getAttributes with CV data requested. The CVs are
		// then fetched from the remover, using a document id built from the number and revision.
		if (myUpgradePackageRelatedCVsDataContainer == null) { // Not downloaded during getAttribute(...)

			// Number and revision are read with a null coordinator.
			String upDocumentId = SuLib.createUpgradePackageDocumentId(getDocumentNumber(null), getDocumentRevision(null));

			return UpgradePackageRemover.instance().getCVsPreventingDeleteOfUpgradePackage(upDocumentId);
		}

		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDeletePreventingCVs ( Coordinator c )", "Using cached data"
					+ "\n\tmyUpgradePackageRelatedCVsDataContainer: " + myUpgradePackageRelatedCVsDataContainer);

		// Uses the container cached by getAttributes, so the list matches the one that
		// getAttributes used for its deleteable value.
		return myUpgradePackageRelatedCVsDataContainer.getNotDeleteableCVs();
	}

	/**
	 * See javadoc for the super-method.
	 */
	public Struct[] getDeletePreventingUPs(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getDeletePreventingUPs(Coordinator aCoordinator)",
					"aCoordinator: " + aCoordinator);

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);

		// Null means not cached by getAttributes in this call, so the remover is asked directly. A
		// cached empty array is returned as it is and is not refetched.
		if (myDeletePreventingUPs == null) { // Not downloaded during getAttribute(...)
			String upNumber = getDocumentNumber(null);
			String upRevision = getDocumentRevision(null);
			String upDocumentId = SuLib.createUpgradePackageDocumentId(upNumber, upRevision);
			return UpgradePackageRemover.instance().getUPsPreventingDeleteOfUpgradePackage(upDocumentId, upNumber, upRevision);
		}

		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDeletePreventingUPs(Coordinator aCoordinator)", "Using cached data"
					+ "\n\tmyDeletePreventingUPs: " + SuLib.toString(myDeletePreventingUPs));

		return myDeletePreventingUPs;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getDocumentNumber(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDocumentNumber ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		// Both document number and revision come from the productNumber and productRevision fields
		// of the administrative data.
		return (String) getAdministrativeData(aCoordinator).getValue("productNumber");
	}

	/**
	 * getDocumentNumberOpt
	 * 
	 * This method does not need an coordinate because it does not access any attributes.
	 * 
	 * @return String containing the documentNumber.
	 */
	public String getDocumentNumberOpt() {
		// No transaction handling; returns the field as stored, which may be null.
		return myDocumentNumberOpt;
	}

	/**
	 * getDocumentRevisionOpt
	 * 
	 * This method does not need a coordinator because it does not access any attributes.
	 * 
	 * @return String containing the documentRevision.
	 */
	public String getDocumentRevisionOpt() {
		return myDocumentRevisionOpt;
	}

	/**
	 * See javadoc for the super-method.
	 */
	public String getDocumentRevision(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getDocumentRevision ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);

		return (String) getAdministrativeData(aCoordinator).getValue("productRevision");
	}

	/**
	 * See javadoc for the super-method.
	 */
	public ManagedObject[] getFaultyPIUsLockedBeforeUpgrade(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getFaultyPIUsLockedBeforeUpgrade ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		// Both faulty PIU getters delegate the transaction and the conversion to managed objects
		// to AttributeHandler.
		return AttributeHandler.getManagedObjects(faultyPIUsLockedBeforeUpgrade, data, aCoordinator);
	}

	/**
	 * See javadoc for the super-method.
	 */
	public ManagedObject[] getFaultyPIUsLockedByUpgrade(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22))
			Trace.debug(this.getClass(), 22, "getFaultyPIUsLockedByUpgrade ( Coordinator aCoordinator )",
					"aCoordinator: " + aCoordinator);

		return AttributeHandler.getManagedObjects(faultyPIUsLockedByUpgrade, data, aCoordinator);
	}

}
