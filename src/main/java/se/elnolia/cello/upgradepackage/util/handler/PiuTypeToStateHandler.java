/*
 * Works out, for plug-in unit MOs, which PiuType product number and revision from the
 * UCF-described PiuType set applies to each unit in the TO state. The public methods read the UCF
 * set from the PiuTypes proxy and pass it, with each MO, to a private resolver. The resolver reads
 * the unit's PiuType product data and tries these in order: an exact match, a short-revision
 * match, a "*" wildcard match, and finally the same two lookups built from the unit's origin
 * revision. A null result means no entry fit; the collection method drops such units and adds each
 * resolved value only when it is not already present. The class has no fields, so calls share no
 * state.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is used to return PiuType ProductNumbersAndRevisions to TO <State>
 */
public class PiuTypeToStateHandler
{

	/**
	 * Constructor of the class
	 */
	public PiuTypeToStateHandler()
	{

	}

	/**
	 * Returns all PiuType ProductNumbersAndRevisions for the collection of aPiuMos
	 * 
	 * @param aPiuTypesProxy
	 *            a PiuTypesProxyInterface
	 * @param aPiuMos
	 *            a collection of se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit
	 * 
	 * @return
	 * 	 a se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions
	 * 
	 * @throws PiuTypeToStateHandlerException
	 */
	public ProductNumbersAndRevisions getToStateProductNumbersAndRevisions(
			PiuTypesProxyInterface aPiuTypesProxy, 
			Collection aPiuMos)
			throws PiuTypeToStateHandlerException
	{

		// Trace level 20 logs the arguments on entry, 21 the result on return and 22 intermediate
		// values; each guard keeps the string concatenation from running when that level is off.
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getToStateProductNumbersAndRevisions(PiuTypesProxyInterface aPiuTypesProxy, Collection aPiuMos)",
					"aPiuTypesProxy: " + aPiuTypesProxy + "\n\taPiuMos: "
							+ aPiuMos);
		}

		// Entries are added only after a contains check, so a value already reported present is
		// not added again when several MOs resolve to it.
		ProductNumbersAndRevisions theToStateProductNumbersAndRevisions = new ProductNumbersAndRevisions();

		// The UCF set is fetched once before the loop and reused for every MO, whereas the
		// single-MO public method reads it again on each call.
		ProductNumbersAndRevisions theUcfProductNumbersAndRevisionsOfPiuTypes = aPiuTypesProxy
				.getProductNumberAndRevisionOfPiuTypes();

		ProductNumberAndRevision theTemp = null;

		Iterator iter = aPiuMos.iterator();

		GenericUpgradeablePlugInUnit theMo = null;

		while (iter.hasNext())
		{

			// Each element must be a GenericUpgradeablePlugInUnit; any other type fails this cast
			// with ClassCastException, which is not caught in this method.
			theMo = (GenericUpgradeablePlugInUnit) iter.next();

			theTemp = this.getToStateProductNumbersAndRevision(
					theMo,
					theUcfProductNumbersAndRevisionsOfPiuTypes);

			// Null means none of the resolver's steps matched this unit, so it contributes
			// nothing; an empty or fully unmatched input collection yields an empty result.
			if (theTemp != null)
			{

				if (!theToStateProductNumbersAndRevisions.contains(theTemp))
				{

					theToStateProductNumbersAndRevisions.addElement(theTemp);

				}

			}

		}

		if (Trace.valid(this.getClass(), 21))
		{
			Trace.debug(this.getClass(), 
					21,
					"getToStateProductNumbersAndRevisions(PiuTypesProxyInterface aPiuTypesProxy, Collection aPiuMos)",
					"Returns - theToStateProductNumbersAndRevisions: "
							+ theToStateProductNumbersAndRevisions);
		}

		return theToStateProductNumbersAndRevisions;
	}

	/**
	 * Returns the PiuType ProductNumbersAndRevision that are used in the TO
	 * <State>, i.e. is the intersection of aPiuMo and the data described by
	 * UCF, not TO, State <ProductData>
	 * 
	 * @param aPiuTypesProxy
	 *            a PiuTypesProxyInterface
	 * @param aPiuMo
	 *            a se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit
	 * 
	 * @return a
	 *         se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision
	 * 
	 * @throws PiuTypeToStateHandlerException
	 */

	public ProductNumberAndRevision getToStateProductNumbersAndRevision(
			PiuTypesProxyInterface aPiuTypesProxy, 
			GenericUpgradeablePlugInUnit aPiuMo)
			throws PiuTypeToStateHandlerException
	{

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getToStateProductNumbersAndRevision(PiuTypesProxyInterface aPiuTypesProxy, GenericUpgradeablePlugInUnit aPiuMo)",
					"aPiuTypesProxy: " + aPiuTypesProxy + "\n\taPiuMo: "
							+ aPiuMo);
		}

		// This is the same resolution as the collection method, but for one MO, and the UCF set is
		// read from the proxy on every call.
		ProductNumbersAndRevisions theUcfProductNumbersAndRevisionsOfPiuTypes = aPiuTypesProxy
				.getProductNumberAndRevisionOfPiuTypes();

		ProductNumberAndRevision theToStateProductNumbersAndRevisions = this
				.getToStateProductNumbersAndRevision(
						aPiuMo,
						theUcfProductNumbersAndRevisionsOfPiuTypes);

		return theToStateProductNumbersAndRevisions;
	}

	/**
	 * Returns the PiuType ProductNumbersAndRevision that are used in the TO
	 * <State>, i.e. is the intersection of aPiuMo and the data described by
	 * aUcfProductNumbersAndRevisions
	 * 
	 * @param aPiuMo
	 *            a GenericUpgradeablePlugInUnit
	 * @param anUcfProductNumbersAndRevisions
	 *            a ProductNumbersAndRevisions
	 * 
	 * @return A ProductNumberAndRevision
	 * 
	 * @throws PiuTypeToStateHandlerException
	 */
	private ProductNumberAndRevision getToStateProductNumbersAndRevision(
			GenericUpgradeablePlugInUnit aPiuMo,
			ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)
			throws PiuTypeToStateHandlerException
	{

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getToStateProductNumbersAndRevision(GenericUpgradeablePlugInUnit aPiuMo, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
					"aPiuMo: " + aPiuMo
							+ "\n\tanUcfProductNumbersAndRevisions: "
							+ anUcfProductNumbersAndRevisions);
		}
		// This stays null unless one of the matching steps below succeeds; null is returned as
		// "not found", not as an error.
		ProductNumberAndRevision theToStateProductNumbersAndRevisions = null;
		try
		{
			// If the PiuType is not a PiuTypeMoSU_Access, the cast fails and the failure ends in
			// the Throwable catch below.
			PiuTypeMoSU_Access thePiuTypeDO = (PiuTypeMoSU_Access) aPiuMo
					.getPiuType(null);
			String thePIU_ProductNumber = null;
			String thePIU_ProductRevision = null;
			ProductNumberAndRevision thePiuProductNumberAndRevision = null;
			// The accessor pair depends on whether the PiuType MO handler reports SU_3 support.
			// With it, the Opt getters are used as they come; without it, the plain getters are
			// used and each value is passed through StringHandler.optimize before the pair is
			// built.
			if (ServiceFinder.getPiuTypeMO_HandlerInterface()
					.isSU_VersionSupported("SU_3"))
			{
				thePIU_ProductNumber = thePiuTypeDO.getProductNumberOpt(null);
				thePIU_ProductRevision = thePiuTypeDO.getProductRevisionOpt(null);
				thePiuProductNumberAndRevision = new ProductNumberAndRevision(
						thePIU_ProductNumber, 
						thePIU_ProductRevision);
			}
			else
			{
				thePIU_ProductNumber = thePiuTypeDO.getProductNumber(null);
				thePIU_ProductNumber = StringHandler.optimize(thePIU_ProductNumber);
				thePIU_ProductRevision = thePiuTypeDO.getProductRevision(null);
				thePIU_ProductRevision = StringHandler
						.optimize(thePIU_ProductRevision);
				thePiuProductNumberAndRevision = new ProductNumberAndRevision(
						thePIU_ProductNumber, 
						thePIU_ProductRevision);
			}
			
			if (Trace.valid(this.getClass(), 22))
			{
				Trace.debug(this.getClass(), 
						22,
						"addToStateProductNumbersAndRevision(GenericUpgradeablePlugInUnit aPiuMo, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
						"The PIUs productAndRevision: "
								+ thePiuProductNumberAndRevision);
			}

			// Step one: if the unit's own number and revision appear as is in the UCF set, that
			// pair is the TO-state value.
			if (anUcfProductNumbersAndRevisions
					.contains(thePiuProductNumberAndRevision))
			{
				theToStateProductNumbersAndRevisions = thePiuProductNumberAndRevision;

			}
			else
			{
				// Step two: try the same product number with the short form of the revision, or
				// with the "*" revision, through the overload that takes a
				// ProductNumberAndRevision.
				theToStateProductNumbersAndRevisions = this
						.getToStateProductNumbersAndRevision(
								thePiuProductNumberAndRevision, 
								anUcfProductNumbersAndRevisions);

				// Step three runs only when step two found nothing. It builds a candidate from the
				// product number and the unit's origin revision and runs the same lookup; for MOs
				// that are not PlugInUnitMoSU_Access it returns null.
				if (theToStateProductNumbersAndRevisions == null)
				{
					theToStateProductNumbersAndRevisions = this
							.getToStateProductNumbersAndRevision(
									aPiuMo,
									thePiuProductNumberAndRevision
											.getProductNumber(), anUcfProductNumbersAndRevisions);
				}
			}
		}
		catch (MoAccessException e)
		{
			// PiuTypeToStateHandlerException extends MoAccessException, so an exception from the
			// nested lookups also lands here and is rewrapped with this prefix; only the cause's
			// text is kept, not the cause object.
			throw new PiuTypeToStateHandlerException(
					"MoAccessException caught when collecting information of the to state PiuTypes: "
							+ e.toString());
		}
		catch (Throwable e)
		{
			// Any other failure, such as ClassCastException or NullPointerException, is turned
			// into the checked handler exception carrying the cause's text.
			throw new PiuTypeToStateHandlerException(
					"Throwable caught when collecting information of the to state PiuTypes: "
							+ e.toString());
		}

		if (Trace.valid(this.getClass(), 21))
		{
			Trace.debug(this.getClass(), 
					21,
					"getToStateProductNumbersAndRevision(GenericUpgradeablePlugInUnit aPiuMo, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
					"Returning - theToStateProductNumberAndRevision: "
							+ theToStateProductNumbersAndRevisions);
		}

		return theToStateProductNumbersAndRevisions;
	}

	/**
	 * Returns the PiuType ProductNumberAndRevisions. The aPIU_ProductNumber,
	 * together with the origin revision of aPiuMo, is used to find the suitable
	 * PiuType revision in TO State.
	 * 
	 * @param aPiuMo
	 *            A GenericUpgradeablePlugInUnit
	 * @param aPIU_ProductNumber
	 *            a String
	 * @param anUcfProductNumbersAndRevisions
	 *            a ProductNumbersAndRevisions
	 * 
	 * @return a
	 *         se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision
	 * 
	 * @throws PiuTypeToStateHandlerException
	 */
	private ProductNumberAndRevision getToStateProductNumbersAndRevision(
			GenericUpgradeablePlugInUnit aPiuMo, 
			String aPIU_ProductNumber, 
			ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)
			throws PiuTypeToStateHandlerException
	{

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getToStateProductNumbersAndRevision(GenericUpgradeablePlugInUnit aPiuMo, String aPIU_ProductNumber, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
					"aPiuMo: " + aPiuMo + "\n\taPIU_ProductNumber: "
							+ aPIU_ProductNumber
							+ "\n\tanUcfProductNumbersAndRevisions: "
							+ anUcfProductNumbersAndRevisions);
		}

		// This stays null unless the MO is a PlugInUnitMoSU_Access and the origin-revision lookup
		// matches; other MO types fall straight through to return null.
		ProductNumberAndRevision theProductNumberAndRevision = null;

		if (aPiuMo instanceof PlugInUnitMoSU_Access)
		{
			try
			{
				// The origin revision is read through the PIU MO handler and paired with the
				// product number passed in, not with the revision read from the PiuType.
				String theOriginRevision = ServiceFinder.getPIU_MO_HandlerInterface().getOriginRevision((PlugInUnitMoSU_Access)aPiuMo);
				ProductNumberAndRevision candidate = new ProductNumberAndRevision(aPIU_ProductNumber, theOriginRevision);
				
				// The candidate goes only through the short-revision and "*" checks; no separate
				// exact-match test is made on the origin revision.
				theProductNumberAndRevision = this.getToStateProductNumbersAndRevision(candidate, anUcfProductNumbersAndRevisions);
			}
			catch (PIU_MO_HandlerException e)
			{
				// Handler failures become PiuTypeToStateHandlerException, which the caller's
				// MoAccessException catch then wraps once more.
				throw new PiuTypeToStateHandlerException("PIU_MO_HandlerException caught when reading the original revision for PIU MO: " + e);
			}
		}
		if (Trace.valid(this.getClass(), 21))
		{
			Trace.debug(this.getClass(), 
					21,
					"getToStateProductNumbersAndRevision(UpgradeablePlugInUnit aPiuMo, String aPIU_ProductNumber, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
					"Returns - theProductNumberAndRevision: "
							+ theProductNumberAndRevision);
		}

		return theProductNumberAndRevision;

	}

	/**
	 * Returns the aPiuProductNumberAndRevision, compare the information with
	 * anUcfProductNumbersAndRevisions. If this is not possible, try to find a
	 * product revision in anUcfProductNumbersAndRevisions with the same product
	 * number, but with other product revision that equal to the first revision
	 * i.e. same number random letter. Secondly check if product dummy revision
	 * (*) is in anUcfProductNumbersAndRevisions.
	 * 
	 * @param aPiuProductNumberAndRevision
	 *            a ProductNumberAndRevision
	 * @param anUcfProductNumbersAndRevisions
	 *            a ProductNumbersAndRevisions
	 * 
	 * @return a ProductNumberAndRevision
	 * 
	 * @throws PiuTypeToStateHandlerException
	 */
	private ProductNumberAndRevision getToStateProductNumbersAndRevision(
			ProductNumberAndRevision aPiuProductNumberAndRevision, 
			ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)
			throws PiuTypeToStateHandlerException
	{

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getToStateProductNumbersAndRevision(ProductNumberAndRevision aPiuProductNumberAndRevision, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
					"aPiuProductNumberAndRevision: "
							+ aPiuProductNumberAndRevision
							+ "\n\tanUcfProductNumbersAndRevisions: "
							+ anUcfProductNumbersAndRevisions);
		}
		// This is returned as null when neither the short revision nor "*" is listed for this
		// product number.
		ProductNumberAndRevision theNewProductNumberAndRevision = null;

		String theTauRevision = aPiuProductNumberAndRevision.getRevision();
		String theProductRevision = null;

		try
		{

			// The revision is reduced with getShortProductRevision; a revision it cannot parse
			// throws InvalidProductRevisionFormatException, which is handled below.
			theProductRevision = ProductNumberAndRevision
					.getShortProductRevision(theTauRevision);

			// For a PIU pair (N, R) whose short form is S: if the set contains (N, S), the result
			// is (N, S); otherwise, if it contains (N, "*"), the result is (N, "*"); otherwise it
			// is null. The result is a new object built from N and the chosen revision, not an
			// element taken from the set.
			if (!(anUcfProductNumbersAndRevisions.contains(
					aPiuProductNumberAndRevision.getProductNumber(), theProductRevision)))
			{

				// The wildcard revision is tried next; once it matches, the unit's own revision no
				// longer affects the result.
				theProductRevision = "*";

				if (!anUcfProductNumbersAndRevisions.contains(
						aPiuProductNumberAndRevision.getProductNumber(), theProductRevision))
				{
					// Null records that neither lookup matched, and the check below then leaves
					// the result null.
					theProductRevision = null;
				}
			}

			if (theProductRevision != null)
			{
				theNewProductNumberAndRevision = new ProductNumberAndRevision(
						aPiuProductNumberAndRevision.getProductNumber(), theProductRevision);
			}

		}
		catch (InvalidProductRevisionFormatException e)
		{
			// Only the cause's text is kept in the new exception's message.
			throw new PiuTypeToStateHandlerException(
					"InvalidProductRevisionFormatException caught when checking shortproduct"
							+ " revision information of the to state PiuTypes: "
							+ e.toString());
		}

		if (Trace.valid(this.getClass(), 21))
		{
			Trace.debug(this.getClass(), 
					21,
					"getToStateProductNumbersAndRevision(ProductNumberAndRevision aPiuProductNumberAndRevision, ProductNumbersAndRevisions anUcfProductNumbersAndRevisions)",
					"Returns - theNewProductNumberAndRevision: "
							+ theNewProductNumberAndRevision);
		}

		return theNewProductNumberAndRevision;
	}
}
