/*
 * Holds the product data rewrite shared by the transformers: given a Value and a collection of
 * ProductData, it replaces the type of each one whose current type equals the Value's from with
 * its to. Subclasses gather the collection from their part of the package and call
 * transformProductDataAttribute.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public abstract class ProductDataTransformerBase {
	
	public ProductDataTransformerBase() {
	}
	
	public void transformProductDataAttribute(Value aTransformValueElement,
			Collection aProductDataList) throws TransformException {
		if (UpgradeTrace.valid(this.getClass(),
				25)) {
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"transformProductDataAttribute(Value aTransformValueElement, "
									+ "Collection aProductDatas)",
							"aTransformValueElement: "
									+ aTransformValueElement
									+ "\n\taProductDatas: " + aProductDataList);
		}//PRQA S 3266 1
		ProductData aProductData = null;
		Iterator it = aProductDataList.iterator();
		while (it.hasNext()) {
			aProductData = (ProductData) it.next();
			// Type is the only supported attribute name; any other name is logged once per element
			// and changes nothing, and an empty collection yields neither a change nor a log
			// entry.
			if (aTransformValueElement.getAttributeName().equals(ProductDataAttributeName.Type.getValue())){//PRQA S 2977
				// With from "A" and to "B", a type of "A" becomes "B", while "C" or null is left
				// as it is.
				if (aProductData.getType()!=null && aProductData.getType().equals(aTransformValueElement.getFrom())) { //PRQA S 2995
					aProductData.setType(aTransformValueElement.getTo());
				}
				
			} else {
				UpgradeTrace.info(this.getClass(), 
						"transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
								"Unexpected attribute (ignored)"
										+ "\n\tElement path: "
										+ aTransformValueElement.getElementPath()
										+ "\n\tAttribute name: "
										+ aTransformValueElement.getAttributeName()
										+ "\n\tFrom value: "
										+ aTransformValueElement.getFrom()
										+ "\n\tTo value: "
										+ aTransformValueElement.getTo());
			}
		}
	}
}
