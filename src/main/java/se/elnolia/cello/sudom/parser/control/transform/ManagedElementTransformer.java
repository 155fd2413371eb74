/*
 * Applies a transform Value to the ProductData of the package's ManagedElement when the Value's
 * element path is exactly ProductDataPath, and only logs any other path. execute leads to
 * transformProductDataAttribute, which wraps that single ProductData in a set via getProductData
 * and passes it to the shared rewrite in ProductDataTransformerBase.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.managedelement.ManagedElement;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class ManagedElementTransformer extends
                                      ProductDataTransformerBase {
	
	public static final String ProductDataPath = "UpgradePackage/ManagedElement/ProductData";

	
	public void execute(Value aTransformValueElement,
			DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if (UpgradeTrace.valid(this.getClass(),
				25)) {
			UpgradeTrace.debug(this.getClass(),
					25,
					"execute(Value aTransformValueElement, "
							+ "DocumentObjectUpgradePackage aDOUP)"
							+ "aTransformValueElement: "
							+ aTransformValueElement
							+ "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		
		// Exact string match; any other element path is logged at info level and the package is
		// left unchanged.
		if (aTransformValueElement.getElementPath().equals(ProductDataPath)) {
			transformProductDataAttribute(aTransformValueElement, aDOUP);
		} else {
			UpgradeTrace
					.info(this.getClass(),
							"transformValue(Value aTransformValueElement, "
									+ "DocumentObjectUpgradePackage aDOUP)",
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
	
	/**
	 * Returns a set holding at most one ProductData. It is empty when the package has no
	 * ManagedElement, so the rewrite then changes nothing and logs nothing.
	 */
	private Collection getProductData(DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if (UpgradeTrace.valid(this.getClass(),
				25)) {
			UpgradeTrace.debug(this.getClass(),
					25,
					"getProductData(DocumentObjectUpgradePackage aDOUP)"
							+ "aDOUP: " + aDOUP);
		}//PRQA S 3266 1
		Collection aProductDatas = new HashSet();
		ManagedElement aManagedElement = aDOUP.getManagedElement();
		if (aManagedElement != null) {
			aProductDatas.add(aManagedElement.getProductData());
		}
		return aProductDatas;
	}
	
	private void transformProductDataAttribute(
			Value aTransformValueElement,
			DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if (UpgradeTrace.valid(this.getClass(),
				25)) {
			UpgradeTrace.debug(this.getClass(),
					25,
					"transformProductDataAttribute(Value aTransformValueElement, "
							+ "DocumentObjectUpgradePackage aDOUP)",
					"aTransformValueElement: "
							+ aTransformValueElement
							+ "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		// This private overload takes the package; the call resolves to the inherited public
		// overload taking a Collection, because getProductData returns a Collection, and that
		// overload performs the matching.
		transformProductDataAttribute(aTransformValueElement,
				getProductData(aDOUP));
	}

}
