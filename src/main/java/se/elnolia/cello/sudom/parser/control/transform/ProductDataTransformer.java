/*
 * Applies a transform Value to the package-level ProductData when the element path is exactly
 * "UpgradePackage/ProductData". It wraps that one object in a set and hands it to the shared
 * rewrite in ProductDataTransformerBase; any other path is only logged.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class ProductDataTransformer extends
		ProductDataTransformerBase {

	public void execute(Value aTransformValueElement,
			DocumentObjectUpgradePackage aDOUP) throws TransformException {
		// Unlike the other transformers, execute writes no debug trace of its own, and the path is
		// a literal compared with equals, so only this exact string is accepted.
		if (aTransformValueElement.getElementPath().equals("UpgradePackage/ProductData")) {
			transformUpgradePackageProductDataAttribute(aTransformValueElement, aDOUP);
		} else {
			UpgradeTrace
					.info(this.getClass(),
							"execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
							"Unexpected element path has been specified which is ignored\n\tUCF Element path: "
									+ aTransformValueElement.getElementPath()
									+ "\n\tUCF Attribute name: "
									+ aTransformValueElement.getAttributeName()
									+ "\n\tUCF From value: "
									+ aTransformValueElement.getFrom()
									+ "\n\tUCF To value: "
									+ aTransformValueElement.getTo());
		}
		
	}

	private void transformUpgradePackageProductDataAttribute(
			Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if (UpgradeTrace.valid(this.getClass(),
				25)) {
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"transformUpgradePackageProductDataAttribute(Value aTransformValueElement, "
									+ "DocumentObjectUpgradePackage aDOUP)",
							"aTransformValueElement: "
									+ aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		transformProductDataAttribute(aTransformValueElement,
				getProductData(aDOUP));
	}

	/**
	 * Returns a set containing exactly the package's own ProductData, so at most this one object
	 * is rewritten per Value.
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
		ProductData aProductData = aDOUP.getProductData();
		Collection aProductDatas = new HashSet();
		aProductDatas.add(aProductData);
		return aProductDatas;
	}
}
