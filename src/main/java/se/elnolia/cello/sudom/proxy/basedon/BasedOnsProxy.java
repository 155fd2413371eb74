/*
 * Wraps a caller-supplied Vector of BasedOn entries. It adds entries built from an information
 * string, optionally with product data, and reads them back as container objects. The vector is
 * held by reference, so additions and clears made here are visible to whoever passed it in, and
 * the reverse. Both readers turn each entry's product data into a container through a
 * ProductDataProxy.
 */
package se.elnolia.cello.sudom.proxy.basedon;

import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.basedon.BasedOn;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

public class BasedOnsProxy implements BasedOnsProxyInterface {

	/**
	 * The initial empty vector is always replaced by the constructor's argument.
	 */
	private Vector myBasedOns = new Vector(1);

	public BasedOnsProxy(Vector aBasedOns) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"BasedOnsProxy(Vector aBasedOns)",
					"aBasedOns: " + aBasedOns);
		}
		// A null argument makes every later add, read or clear throw a NullPointerException.
		this.myBasedOns = aBasedOns;
	}

	public void addBasedOn(String anInformation) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"addBasedOn(String anInformation)", "anInformation: "
							+ anInformation);
		}
		BasedOn theBasedOn = new BasedOn(anInformation);
		myBasedOns.addElement(theBasedOn);
	}

	public void addBasedOn(String anInformation,
			ProductDataContainer aProductData) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"addBasedOn(String anInformation, ProductDataContainer aProductData)",
							"anInformation: " + anInformation
									+ "\n\taProductData: " + aProductData);
		}
		BasedOn theBasedOn = new BasedOn(anInformation, aProductData);
		myBasedOns.addElement(theBasedOn);
	}

	public BasedOnContainer[] getBasedOns() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getBasedOns( )");
		}
		// The array is sized to the entry count and filled by the counter i in the vector's order,
		// so positions match the order in which entries were added.
		BasedOnContainer theBasedOns[] = new BasedOnContainer[myBasedOns
				.size()];
		Enumeration theBasedOnEnumration = myBasedOns.elements();
		int i = 0;
		while (theBasedOnEnumration.hasMoreElements()) {
			BasedOn theBasedOn = (BasedOn) theBasedOnEnumration.nextElement();
			// Each entry is converted whether or not it carries product data, so the array length
			// always equals the number of entries.
			ProductDataContainer theProductDataContainer = (new ProductDataProxy(
					theBasedOn.getProductData())).getProductDataRaw();
			theBasedOns[i] = new BasedOnContainer(theProductDataContainer,
					theBasedOn.getInformation());
			i++;
		}
		return theBasedOns;
	}

	/**
	 * Returns a vector of all product data in the BasedOns in this upgrade
	 * package
	 */
	public Vector getProductData() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getProductData( )");
		}
		Enumeration theBasedOnEnumration = myBasedOns.elements();
		Vector theProductDataVector = new Vector(1);
		ProductDataContainer theProductDataContainer = null;
		ProductData theProductData = null;
		BasedOn theBasedOn = null;
		while (theBasedOnEnumration.hasMoreElements()) {
			theBasedOn = (BasedOn) theBasedOnEnumration.nextElement();
			theProductData = theBasedOn.getProductData();
			// Entries without product data are skipped, so the result can be shorter than the
			// entry list, and it is empty rather than null when no entry has any.
			if (theProductData != null) {
				theProductDataContainer = (new ProductDataProxy(theProductData))
						.getProductDataRaw();
				theProductDataVector.addElement(theProductDataContainer);
			}
		}
		return theProductDataVector;
	}

	/**
	 * Removes all BasedOns
	 */
	public void removeBasedOns() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"removeBasedOns( )");
		}
		// Clears the shared vector itself, so the caller's reference to it also becomes empty.
		myBasedOns.clear();
	}

}
