/*
 * Applies a single transform Value to the subrack product type parts of a parsed upgrade package.
 * execute picks a branch by exact element path. ProductData values go to the inherited
 * transformProductDataAttribute together with the set built by getProductDatas.
 * SubrackProdTypeData values are handled here against the list built by getSubrackProdTypeDatas,
 * and only FanConfiguration and TransmissionType can change there. Any other path or attribute is
 * logged at info level and ignored.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdType;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class SubrackProdTypeTransformer extends ProductDataTransformerBase {

	/**
	 * Both paths are compared with String.equals in execute. A Value for either path is applied to
	 * every SubrackProdType in the document, not to a single one.
	 */
	public static final String ProductDataPath = "UpgradePackage/SubrackProdType/ProductData";
	public static final String SubrackProdTypeDataPath = "UpgradePackage/SubrackProdType/SubrackProdTypeData";

	public void execute(Value aTransformValueElement,
			final DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		// Only one branch runs per call, so a single Value changes either ProductData or
		// SubrackProdTypeData, never both.
		if (aTransformValueElement.getElementPath()
				.equals(ProductDataPath)) {
			transformProductDataAttribute(aTransformValueElement, aDOUP);
		} else if (aTransformValueElement.getElementPath().equals(
				SubrackProdTypeDataPath)) {
			transformSubrackProdTypeDataAttribute(aTransformValueElement,
					aDOUP);
		} else {
			UpgradeTrace
					.info(getClass(),
							"transformValue(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
							"Unexpected element path has been specified which is ignored"
									+ "\n\tUCF Element path: "
									+ aTransformValueElement.getElementPath()
									+ "\n\tUCF Attribute name: "
									+ aTransformValueElement.getAttributeName()
									+ "\n\tUCF From value: "
									+ aTransformValueElement.getFrom()
									+ "\n\tUCF To value: "
									+ aTransformValueElement.getTo());
		}
	}

	private void transformProductDataAttribute(
			Value aTransformValueElement,
			final DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if (UpgradeTrace.valid(getClass(),
				25))
			UpgradeTrace
					.debug(getClass(),
							25,
							"transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
							"aTransformValueElement: "
									+ aTransformValueElement + "\n\taDOUP: "
									+ aDOUP);

		// The collection is rebuilt from the document on each call and is handed to the base class
		// method together with the unchanged Value.
		super.transformProductDataAttribute(aTransformValueElement,
				getProductDatas(aDOUP));
	}

	private Collection getProductDatas(
			final DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if (UpgradeTrace.valid(getClass(),
				25))
			UpgradeTrace
					.debug(getClass(),
							25,
							"getProductDatas(DocumentObjectUpgradePackage aDOUP)"
									+ "aDOUP: " + aDOUP);

		// A HashSet is used, so equal ProductData entries are passed on once and the iteration
		// order need not follow the document. Unlike getSubrackProdTypeDatas there is no null
		// check, so a SubrackProdType without ProductData puts a null entry in the set.
		Collection productDatas = new HashSet();
		Vector subrackProdTypes = aDOUP.getSubrackProdType();
		SubrackProdType subrackProdType = null;
		for (Iterator i = subrackProdTypes.iterator(); i.hasNext();) {
			subrackProdType = (SubrackProdType) i.next();
			productDatas.add(subrackProdType.getProductData());
		}

		return productDatas;
	}

	private void transformSubrackProdTypeDataAttribute(
			Value aTransformValueElement,
			final DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if (UpgradeTrace.valid(getClass(),
				25))
			UpgradeTrace
					.debug(getClass(),
							25,
							"transformSubrackProdTypeDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
							"aTransformValueElement: "
									+ aTransformValueElement + "\n\taDOUP: "
									+ aDOUP);

		SubrackProdTypeData subrackProdTypeData = null;

		Collection subrackProdTypeDatas = getSubrackProdTypeDatas(aDOUP);
		for (Iterator it = subrackProdTypeDatas.iterator(); it.hasNext();) {
			subrackProdTypeData = (SubrackProdTypeData) it.next();

			// The attribute name is tested for each element, so an unknown name is logged once per
			// SubrackProdTypeData, and not at all when the list is empty.
			if (aTransformValueElement.getAttributeName().equals(
					SubrackProdTypeDataAttributeName.FanConfiguration.getValue())) {
				// A null current value is skipped before equals, and only an exact match is
				// replaced. Example: FanConfiguration From "X", To "Y" changes only the entries
				// whose value is "X".
				if (subrackProdTypeData.getFanConfiguration() != null
						&& subrackProdTypeData.getFanConfiguration().equals(
								aTransformValueElement.getFrom())) {
					subrackProdTypeData.setFanConfiguration(aTransformValueElement.getTo());
				}
			} else if (aTransformValueElement.getAttributeName().equals(
					SubrackProdTypeDataAttributeName.TransmissionType.getValue())) {
				// TransmissionType follows the same rule as FanConfiguration: a null value is left
				// alone, and only a value equal to From is set to To.
				if (subrackProdTypeData.getTransmissionType() != null
						&& subrackProdTypeData.getTransmissionType().equals(
								aTransformValueElement.getFrom())) {
					subrackProdTypeData.setTransmissionType(aTransformValueElement.getTo());
				}
			} else {
				UpgradeTrace
						.info(getClass(),
								"transformSubrackProdTypeDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
								"Unexpected attribute (ignored)"
										+ "\n\tElement path: "
										+ aTransformValueElement
												.getElementPath()
										+ "\n\tAttribute name: "
										+ aTransformValueElement
												.getAttributeName()
										+ "\n\tFrom value: "
										+ aTransformValueElement.getFrom()
										+ "\n\tTo value: "
										+ aTransformValueElement.getTo());
			}
		}
	}

	private Collection getSubrackProdTypeDatas(
			final DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if (UpgradeTrace.valid(getClass(),
				25))
			UpgradeTrace
					.debug(getClass(),
							25,
							"getSubrackProdTypeDatas(DocumentObjectUpgradePackage aDOUP)",
							"aDOUP: " + aDOUP);

		// A LinkedList keeps document order and allows repeats, in contrast to the HashSet used
		// for ProductData.
		Collection subrackProdTypeDatas = new LinkedList();

		Vector subrackProdTypes = aDOUP.getSubrackProdType();
		SubrackProdType subrackProdType = null;
		for (Iterator i = subrackProdTypes.iterator(); i.hasNext();) {
			subrackProdType = (SubrackProdType) i.next();
			// A SubrackProdType that lacks data is skipped, so no null is put in the list.
			if (subrackProdType.getSubrackProdTypeData() != null) {
				subrackProdTypeDatas.add(subrackProdType.getSubrackProdTypeData());
			}
		}
		return subrackProdTypeDatas;
	}
}
