package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This is an internal class to store the necessary information about the LMs in
 * a UCF.
 */
public class UP_LoadModulesRelationInformation {
	public File ucfPath = null;
	/**
	 * Always a fresh Vector owned by this object after construction, so it is never null unless
	 * reassigned through the public field.
	 */
	public Vector productNumberAndRevisionForLoadModules = null;
	public ProductDataContainer productDataOfUP = null;

	/**
	 * Constructor that initializes the class with name of the UCF and
	 * UpProductData.
	 */
	public UP_LoadModulesRelationInformation(File anUCF_Path, ProductDataContainer aProductDataOfUP) {

		// The guard avoids building the debug string when tracing at level 20 is off.
		if (Trace.valid(getClass(), 20)) {
			// The method label names the three-argument constructor although this is the
			// two-argument one, so trace output cannot tell the two apart.
			Trace.debug(getClass(), 20,
					"UP_LoadModulesRelationInformation(File anUCF_Path, ProductData aProductDataOfUP, Collection aProductNumberAndRevisionForLoadModules)",
					"anUCF_Path: " + anUCF_Path + "\n\taProductDataOfUP: " + aProductDataOfUP);
		}

		this.ucfPath = anUCF_Path;
		this.productDataOfUP = aProductDataOfUP;
		// Starts empty so callers can add load modules without a null check.
		this.productNumberAndRevisionForLoadModules = new Vector();
	}

	/**
	 * Constructor that initializes the class with name of the UCF &
	 * UpProductData, Collection of LMs.
	 *
	 * @param Collection
	 *            aProductNumberAndRevisionForLoadModules about Load Modules.
	 */
	public UP_LoadModulesRelationInformation(File anUCF_Path, ProductDataContainer aProductDataOfUP, Collection aProductNumberAndRevisionForLoadModules) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"UP_LoadModulesRelationInformation(File anUCF_Path, ProductData aProductDataOfUP, Collection aProductNumberAndRevisionForLoadModules)",
					"anUCF_Path: " + anUCF_Path + "\n\taProductDataOfUP: " + aProductDataOfUP
							+ "\n\taProductNumberAndRevisionForLoadModules: " + aProductNumberAndRevisionForLoadModules);
		}

		this.ucfPath = anUCF_Path;
		this.productDataOfUP = aProductDataOfUP;
		// Copies the given collection, so later changes by the caller do not reach this object; a
		// null collection makes the Vector constructor throw NullPointerException.
		this.productNumberAndRevisionForLoadModules = new Vector(aProductNumberAndRevisionForLoadModules);
	}

	public String toString() {
		StringBuffer result = new StringBuffer();

		// The path is formatted through SuLib rather than appended directly, unlike the other two
		// fields.
		result.append("\n\tucfPath: ").append(SuLib.toString(ucfPath)).append("\n\tproductNumberAndRevisionForLoadModules: ").append(
				productNumberAndRevisionForLoadModules).append("\n\tproductDataOfUP: ").append(productDataOfUP);

		return result.toString();
	}
}
