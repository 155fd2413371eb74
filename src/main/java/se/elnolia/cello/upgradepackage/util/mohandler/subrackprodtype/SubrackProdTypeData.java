package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * This class is a collection of SubrackProdType MO data.
 */
public class SubrackProdTypeData {

	/** Product number and revision for the SubrackProdType MO */
	public ProductNumberAndRevision productNumberAndRevision = null;

	/** Maximum power dissipation for the SubrackProdType MO */
	public int maxPowerDissipation = 0;

	/** Reference to the SubrackProdType MO */
	public  SubrackProdTypeMoSU_Access subrackProdTypeMO = null;

	/**
	 * This is the constructor of the SubrackProdTypeData class.
	 *
	 * @param productNumberAndRevision
	 * @param maxPowerDissipation
	 * @param subrackProdTypeMO
	 */
	public SubrackProdTypeData(ProductNumberAndRevision productNumberAndRevision, int maxPowerDissipation,
							   SubrackProdTypeMoSU_Access subrackProdTypeMO) {

		// A maxPowerDissipation of 0 cannot be told apart from the field's default value. None of
		// the references is checked, so any of them may be null.
		this.productNumberAndRevision = productNumberAndRevision;
		this.maxPowerDissipation = maxPowerDissipation;
		this.subrackProdTypeMO = subrackProdTypeMO;
	} // END - the constructor

	/**
	 * Fields print on indented lines, with null shown as "null", to match the other data
	 * containers in this package.
	 */
	public String toString() {
		return new StringBuffer()
		         .append("\n\tproductNumberAndRevision: ")
				 .append(productNumberAndRevision)
		         .append("\n\tmaxPowerDissipation: ")
				 .append(maxPowerDissipation)
		         .append("\n\tsubrackProdTypeMO: ")
				 .append(subrackProdTypeMO)
	   	       .toString();
	} // END - toString()

} // END SubrackProdTypeData
