package se.elnolia.cello.upgradepackage.upgrade;

import java.util.Iterator;

import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.subrackprodtype.FanConfigurationValue;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.TransmissionTypeValue;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Updates SubrackProdType MO's.
 *
 */
public class UpdateAttributesInSubrackProdType {

	/**
	 * The path of the Upgrade Control File (UCF).
	 */
	private String myUCF_Path = null;

	/** The product number. */
	private String myUP_ProdNo = null;

	/** The product revision. */
	private String myUP_ProdRev = null;

	/**
	 * UpdateAttributesInSubrackProdType Constructor.
	 *
	 * Creates a new object of the class.
	 *
	 * @param anUP_ProdNo
	 *            The UP product number.
	 * @param anUP_ProdRev
	 *            The UP product revision.
	 * @param anUCF_Path
	 *            The UCF path.
	 */
	public UpdateAttributesInSubrackProdType(String anUP_ProdNo, String anUP_ProdRev, String anUCF_Path) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "UpdateAttributesInSubrackProdType(String anUP_ProdNo, String anUP_ProdRev, String anUCF_Path)", "anUCF_Path: " + anUCF_Path);
		}

		myUP_ProdNo = anUP_ProdNo;
		myUP_ProdRev = anUP_ProdRev;
		myUCF_Path = anUCF_Path;
	}

	/**
	 * Update the attributes of the SubrackProdType MO's with data from the UCF.
	 * Nothing is updated if the SU version is supported and the SubrackProdType
	 * MO's depend on the SU_DOM.
	 *
	 * @return True if successful update otherwise False.
	 */
	public boolean doUpdateAttributes() {
		try {
			// check if update is needed.
			if (ServiceFinder.getSubrackProdTypeMO_HandlerInterface().isSU_VersionSupported("SU_4") && ServiceFinder.getSubrackProdTypeMO_HandlerInterface().isSubrackProdTypeMOsDependentOnSU_DOM()) {
				// Returning true without parsing means the SubrackProdType MOs keep their current
				// values. Both checks sit inside the try, so a failure in them yields false rather
				// than an exception.
				return true;
			}

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "doUpdateAttributes()", "Update SubrackProdType MO's with data from the Upgrade Control File (UCF).");
			}

			// parse the SubrackProdType part of the UCF
			DocumentObjectProxyInterface documentObjectProxyInterface = UCF_ParserFacade.parseMainElement(myUP_ProdNo, myUP_ProdRev, myUCF_Path, "SubrackProdType");

			// get the SubrackProdTypesProxyInterface from the SU_DOM
			SubrackProdTypesProxyInterface subrackProdTypesProxyInterface = documentObjectProxyInterface.getSubrackProdTypesProxyInterface();

			// get the productNumberAndRevisionOfSubrackProdTypes in the Set.
			ProductNumbersAndRevisions productNumbersAndRevisions = subrackProdTypesProxyInterface.getProductNumberAndRevisionOfSubrackProdTypes();

			return updateAttributesInAllSubrackProdTypes(productNumbersAndRevisions, subrackProdTypesProxyInterface, documentObjectProxyInterface.getTransformProxyInterface());
		} catch (Throwable t) {
			Trace.error(this.getClass(), "doUpdateAttributes( )", "myUCF_Path: " + myUCF_Path, t);
			return false;
		}
	}

	/**
	 * Updates all SubrackProdType MO's with data from the SU_DOM in one transaction.
	 *
	 * @param aProductNumbersAndRevisions
	 *            ProductNumbersAndRevisions, the productNumberAndRevisionOfSubrackProdTypes in the Set.
	 * @param aSubrackProdTypesProxyInterface
	 *            SubrackProdTypesProxyInterface, the SubrackProdTypesProxyInterface.
	 * @param aTransformProxyInterface
	 *            TransformProxyInterface, the TransformProxyInterface.
	 * @return True if successful update otherwise False.
	 */
	private boolean updateAttributesInAllSubrackProdTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, TransformProxyInterface aTransformProxyInterface) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "updateAttributesInAllSubrackProdTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface," +
			        "TransformProxyInterface aTransformProxyInterface)", "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\taaSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\taTransformProxyInterface: " + aTransformProxyInterface);
		}

		// create Transaction Control
		Control control = null;
		// Declared outside the try so the catch blocks can see the transaction state; the null
		// check on control below covers a failing Transaction.create().
		Coordinator coordinator = null;

		try {
			// create Transaction
			control = Transaction.create();
			coordinator = Transaction.getCoordinator(control);
			Iterator subrackProdProdNoAndRev = aProductNumbersAndRevisions.getElements().iterator();
			ProductNumberAndRevision productNumberAndRevision = null;
			SubrackProdTypeProxyInterface subrackProdTypeProxyInterface = null;
			FanConfigurationValue fanConfigurationValue = null;
			TransmissionTypeValue transmissionTypeValue;
			SubrackProdTypeMO_HandlerInterface subrackProdTypeMO_HandlerInterface = ServiceFinder.getSubrackProdTypeMO_HandlerInterface();

			// loop over the SubrackProdTypes and update each SubrackProdType with data from the UCF file
			while (subrackProdProdNoAndRev.hasNext()) {
				// datatypes ProductNumberAndRevision
				productNumberAndRevision = (ProductNumberAndRevision) subrackProdProdNoAndRev.next();

				// create SubrackProdTypeInterface from the SU_DOM
				subrackProdTypeProxyInterface = aSubrackProdTypesProxyInterface.getSubrackProdTypeProxyInterface(productNumberAndRevision);

				// The fan configuration and transmission type are read before the transform
				// checks, because each one is replaced only in its special case.
				fanConfigurationValue = subrackProdTypeProxyInterface.getFanConfiguration();

				// get transmissionType.
				transmissionTypeValue = subrackProdTypeProxyInterface.getTransmissionType();

				// only when needed then get transformed value based on an old SU_Package
				if (fanConfigurationValue.getValue() == FanConfigurationValue.CAX_TWO.getValue() && (!subrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_3"))) {
					fanConfigurationValue = subrackProdTypeProxyInterface.getTransformedFanConfiguration(aTransformProxyInterface);
				}

				// if transmission type is ETHERNET_1G_10G_40G then get the transformed value for an old SU_Package
				if (transmissionTypeValue.getValue() == TransmissionTypeValue.ETHERNET_1G_10G_40G.getValue() && (!subrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_3"))) {
					transmissionTypeValue = subrackProdTypeProxyInterface.getTransformedTransmissionType(aTransformProxyInterface);
				}

				// The capacity of 5 matches the five attributes added below. A new list is built
				// for each MO, so attributes never carry over from one MO to the next.
				AttrListImpl myAttributes = new AttrListImpl(5);
				myAttributes.addElement("fanConfiguration", fanConfigurationValue.getIntegerValue());
				myAttributes.addElement("transmissionType", transmissionTypeValue.getIntegerValue());
				myAttributes.addElement("defNumberOfSlots", subrackProdTypeProxyInterface.getDefNumberOfSlots());
				myAttributes.addElement("maxPowerDissipation", subrackProdTypeProxyInterface.getMaxPowerDissipation());
				myAttributes.addElement("boardPositions", subrackProdTypeMO_HandlerInterface.getBoardPositions(subrackProdTypeProxyInterface));

				// update existing SubrackProdType MO's with the collected attributes
				subrackProdTypeMO_HandlerInterface.updateAttributesInSubrackProdType(productNumberAndRevision, myAttributes, coordinator);
			}

			// commit Transaction
			Transaction.commit(control);
			return true;
		} catch (SubrackProdTypeMO_HandlerException e) {
			// A handler exception is not traced here; the caller only sees false.
			if (control != null) {
				Transaction.rollback(control);
			}
			return false;

		} catch (Throwable t) {
			if (control != null) {
				Transaction.rollback(control);
			}
			Trace.error(this.getClass(), "updateAttributesInAllSubrackProdTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface)", "Throwable caught.\n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\taSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface, t);
			return false;
		}
	}
}
