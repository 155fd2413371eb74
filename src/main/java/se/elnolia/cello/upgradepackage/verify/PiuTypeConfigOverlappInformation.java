/*
 * Collects, for one upgradeable unit, pairs of SwAllocations whose repertoires define the same
 * PiuTypes, and renders them as one error message. Callers pass pairs to add, which skips a pair
 * already stored in swapped order. They then test isEmpty to decide whether a fault was found and
 * use toString for the report. Each pair is kept in a private DataContainer held in the
 * package-visible table Vector.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Vector;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class PiuTypeConfigOverlappInformation {

	private MultipleSwAllocationsAllowed upgradeableUnit;

	/**
	 * Holds DataContainer entries in insertion order. It is package-visible, so code in this
	 * package may read it directly.
	 */
	Vector table = new Vector();

	public PiuTypeConfigOverlappInformation(MultipleSwAllocationsAllowed upgradeableUnit) {
		this.upgradeableUnit = upgradeableUnit;
	}

	public MultipleSwAllocationsAllowed getUpgradeableUnit() {
		return upgradeableUnit;
	}

	public String toString() {

		return "\n\tFaulty SWA configuration for UpgradeableUnit: " + getUpgradeableUnit() + ". The UpgradeableUnit "
				+ "have several SwAllocations connected which defines the same PiuTypes. \n " + getMsg() + "\n\t";
	}

	/**
	 * Builds one paragraph per stored pair by string concatenation, naming both SwAllocations,
	 * their repertoires and the shared PiuTypes; with an empty table it returns an empty string.
	 */
	private String getMsg() {
		String msg = "";
		for (int i = 0; i < table.size(); i++) {
			msg = msg + " SwAllocation: " + ((DataContainer) table.elementAt(i)).getSwAllocation()
					+ ", Repertoire: " + ((DataContainer) table.elementAt(i)).getRepertoireName() + " and \n"
					+ " SwAllocation: " + ((DataContainer) table.elementAt(i)).getAnotherSwAllocation() + ", Repertoire: "
					+ ((DataContainer) table.elementAt(i)).getAnotherRepertoireName() + ".";

				msg = msg + "\nThe PiuTypes are: " + ((DataContainer) table.elementAt(i)).getCommonElements()+ "\n";
		}
		return msg;
	}

	public boolean isEmpty() {
		return table.isEmpty();
	}

	/**
	 * Records a pair of allocations found to overlap; revisions holds the PiuTypes they have in
	 * common and is printed as is by getMsg.
	 */
	public void add(SwAllocationMoSU_Access swAllocation, String repertoireName, SwAllocationMoSU_Access anotherSwAllocation,
			String anotherRepertoireName, ProductNumbersAndRevisions revisions) {

		// A check of A against B followed by a check of B against A would otherwise store the same
		// overlap twice. contains catches the mirrored case: with (swa1, r1, swa2, r2) stored, a
		// later call with (swa2, r2, swa1, r1) is only traced at level 20.
		if (!contains(swAllocation, repertoireName, anotherSwAllocation, anotherRepertoireName, revisions)) {
			table.addElement(new DataContainer(swAllocation, repertoireName, anotherSwAllocation, anotherRepertoireName,
					revisions));
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "add(...)", "The swAllocation: " + swAllocation
						+ " repertoireName: " + repertoireName + " will be ignored since it is already in the list.");
			}
		}
	}

	/**
	 * Fixed record of one overlapping pair and their common PiuTypes, set once in the constructor.
	 */
	private class DataContainer {
		private SwAllocationMoSU_Access swAllocation = null;
		private String repertoireName;

		private SwAllocationMoSU_Access anotherSwAllocation = null;
		private String anotherRepertoireName;

		private ProductNumbersAndRevisions commonElements = null;

		public DataContainer(SwAllocationMoSU_Access swAllocation, String repertoireName,
				SwAllocationMoSU_Access anotherSwAllocation, String anotherRepertoireName,
				ProductNumbersAndRevisions commonElements) {
			this.swAllocation = swAllocation;
			this.repertoireName = repertoireName;
			this.anotherSwAllocation = anotherSwAllocation;
			this.anotherRepertoireName = anotherRepertoireName;
			this.commonElements = commonElements;
		}

		public SwAllocationMoSU_Access getSwAllocation() {
			return swAllocation;
		}

		public String getRepertoireName() {
			return repertoireName;
		}

		public SwAllocationMoSU_Access getAnotherSwAllocation() {
			return anotherSwAllocation;
		}

		public String getAnotherRepertoireName() {
			return anotherRepertoireName;
		}

		public ProductNumbersAndRevisions getCommonElements() {
			return commonElements;
		}
	}

	/**
	 * Looks for a stored entry whose sides equal the given ones swapped. Allocations are compared
	 * by reference, repertoire names by equals, and revisions are not compared. repertoireName and
	 * anotherRepertoireName must be non-null whenever the table is not empty.
	 */
	private boolean contains(SwAllocationMoSU_Access swAllocation, String repertoireName,
			SwAllocationMoSU_Access anotherSwAllocation, String anotherRepertoireName,
			ProductNumbersAndRevisions revisions) {
		for (int i = 0; i < table.size(); i++) {
			if (   (swAllocation == ((DataContainer) table.elementAt(i)).getAnotherSwAllocation())
				&& (repertoireName.equals(((DataContainer) table.elementAt(i)).getAnotherRepertoireName()))
				&& (anotherSwAllocation == ((DataContainer) table.elementAt(i)).getSwAllocation())
				&& (anotherRepertoireName.equals(((DataContainer) table.elementAt(i)).getRepertoireName()))) {

				return true;
			}

		}
		return false;

	}
}
