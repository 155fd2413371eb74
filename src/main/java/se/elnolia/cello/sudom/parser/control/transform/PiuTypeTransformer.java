/*
 * Applies a transform Value to the PiuTypes of an upgrade package. ProductData paths go to the
 * shared type rewrite in ProductDataTransformerBase, PiuTypeData paths go to
 * transformPiuTypeDataAttribute, and other paths are only logged. Each branch gathers the target
 * object from every PiuType and replaces an attribute whose current value equals the Value's from
 * with its to, editing the objects in place.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuType;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeData;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class PiuTypeTransformer extends ProductDataTransformerBase
{
	/**
	 * Matched with equals against the Value's element path, so these strings must agree exactly
	 * with what the transform input carries.
	 */
	public static final String ProductDataPath = "UpgradePackage/PiuType/ProductData";

	public static final String PiuTypeDataPath = "UpgradePackage/PiuType/PiuTypeData";

	public PiuTypeTransformer()
	{
	}

	/**
	 * Selects one branch per Value; an unknown path leaves the package unchanged and does not
	 * throw.
	 */
	public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(
					this.getClass(),
					25,
					"execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)" + "aTransformValueElement: " + aTransformValueElement
							+ "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1

		if (aTransformValueElement.getElementPath().equals(ProductDataPath)) {
			transformProductDataAttribute(aTransformValueElement, aDOUP);

		} else if (aTransformValueElement.getElementPath().equals(PiuTypeDataPath)) {
			transformPiuTypeDataAttribute(aTransformValueElement, aDOUP);

		} else {
			UpgradeTrace.info(this.getClass(), "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"Unexpected element path has been specified which is ignored\n\tUCF Element path: " + aTransformValueElement.getElementPath()
							+ "\n\tUCF Attribute name: " + aTransformValueElement.getAttributeName() + "\n\tUCF From value: "
							+ aTransformValueElement.getFrom() + "\n\tUCF To value: " + aTransformValueElement.getTo());
		}
	}

	private void transformPiuTypeDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "transformPiuTypeDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1

		PiuTypeData aPiuTypeData = null;
		// Each PiuTypeData is checked on its own, so one Value can change several PiuTypes. For
		// DefaultPiuRole with from "r1" and to "r2", only those whose default role is "r1" become
		// "r2", and a null role stays null.
		Iterator itr = getPiuTypeDatas(aDOUP).iterator();
		while (itr.hasNext()) {
			aPiuTypeData = (PiuTypeData) itr.next();
			// Because the name test sits inside the loop, an unsupported attribute name is logged
			// once per PiuTypeData, and nothing is logged when the package has no PiuTypes.
			if (aTransformValueElement.getAttributeName().equals(PiuTypeDataAttributeName.DefaultPiuRole.getValue())){
				if (aPiuTypeData.getDefaultPiuRole()!=null && aPiuTypeData.getDefaultPiuRole().equals(aTransformValueElement.getFrom())) {
					aPiuTypeData.setDefaultPiuRole(aTransformValueElement.getTo());
				} //PRQA S 3202 2
			} else if (aTransformValueElement.getAttributeName().equals(PiuTypeDataAttributeName.DefAllowedSeqRestarts.getValue())){
				if (aPiuTypeData.getDefAllowedSeqRestarts()!=null && aPiuTypeData.getDefAllowedSeqRestarts().equals(aTransformValueElement.getFrom())) {
					aPiuTypeData.setDefAllowedSeqRestarts(aTransformValueElement.getTo());
				} //PRQA S 3202 2
			} else {
				UpgradeTrace.info(this.getClass(), 
					"transformPiuTypeDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
						"Unexpected attribute (ignored)\n\tElement path: " + aTransformValueElement.getElementPath() + "\n\tAttribute name: "
								+ aTransformValueElement.getAttributeName() + "\n\tFrom value: " + aTransformValueElement.getFrom()
                                + "\n\tTo value: " + aTransformValueElement.getTo());
			}
		}

	}

	/**
	 * Builds a LinkedList with one entry per PiuType, taken from getPiuTypeDataInterface, in
	 * PiuType order and keeping any repeats.
	 */
	private Collection getPiuTypeDatas(DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getPiuTypeDatas(DocumentObjectUpgradePackage aDOUP)", "aDOUP: " + aDOUP);
		}//PRQA S 3266 1
		Collection aPiuTypeDataList = new LinkedList();
		Iterator itr = aDOUP.getPiuTypes().iterator();
		PiuType aPiuType = null;
		while (itr.hasNext()) {
			aPiuType = (PiuType) itr.next();
			aPiuTypeDataList.add(aPiuType.getPiuTypeDataInterface());
		}
		return aPiuTypeDataList;

	}

	private void transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		// Resolves to the inherited overload taking a Collection, because getProductDatas returns
		// a Collection rather than the package.
		transformProductDataAttribute(aTransformValueElement, getProductDatas(aDOUP));

	}

	/**
	 * A HashSet collapses equal ProductData objects, so one shared by several PiuTypes is
	 * rewritten once; the set's iteration order is unspecified.
	 */
	private Collection getProductDatas(DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductDatas(DocumentObjectUpgradePackage aDOUP)" + "aDOUP: " + aDOUP);
		}//PRQA S 3266 1
		Collection aProductDataList = new HashSet();
		Iterator itr = aDOUP.getPiuTypes().iterator();
		PiuType aPiuType = null;
		while (itr.hasNext()) {
			aPiuType = (PiuType) itr.next();
			aProductDataList.add(aPiuType.getProductData());
		}

		return aProductDataList;
	}

}
