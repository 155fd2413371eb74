/*
 * Collects, for one upgradeable unit, the SwAllocations whose repertoires do not support the same
 * set of PiuTypes. addSwa appends entries, isEmpty tells whether any fault was recorded, and
 * toString lists each allocation with its repertoire names.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;

public class PiuTypeLoadListInformation {

	private MultipleSwAllocationsAllowed upgradeableUnit = null;
	Vector table = new Vector();

	public PiuTypeLoadListInformation(MultipleSwAllocationsAllowed upgradeable) {
		upgradeableUnit = upgradeable;
	}

	public MultipleSwAllocationsAllowed getUpgradeableUnit() {
		return upgradeableUnit;
	}

	/**
	 * Adds one tab-indented line per entry in insertion order, printing the repertoire collection
	 * with its own toString.
	 */
	private String getMsg() {
		String msg = "";
		for (int i = 0; i < table.size(); i++) {
			msg = msg + "\n\tSwAllocation: " + ((DataContainer) table.elementAt(i)).getSwAllocation() + ", Repertoires: "
					+ ((DataContainer) table.elementAt(i)).getRepertoireNames();
		}
		return msg;
	}

	public boolean isEmpty() {
		return table.isEmpty();
	}

	/**
	 * Appends without checking for duplicates, so adding the same allocation twice lists it twice.
	 */
	public void addSwa(SwAllocationMoSU_Access swAllocation, java.util.Collection repertoireNames) {
		DataContainer container = new DataContainer(swAllocation, repertoireNames);
		table.addElement(container);
	}

	public String toString() {
		// With two entries the text reads "The Repertoires in", then two indented SwAllocation
		// lines, then ", do not support the same set of PiuTypes".
		return "\n\tFaulty Repertoire configuration for UpgradableUnit: " + getUpgradeableUnit() + ". The Repertoires in"
				+ getMsg() + ", do not support the same set of PiuTypes\n\t";
	}

	private class DataContainer {
		private SwAllocationMoSU_Access swAllocation = null;
		private java.util.Collection repertoireNames;

		public DataContainer(SwAllocationMoSU_Access swAllocation, java.util.Collection repertoireNames) {
			this.swAllocation = swAllocation;

			this.repertoireNames = repertoireNames;
		}

		public SwAllocationMoSU_Access getSwAllocation() {
			return swAllocation;
		}

		public java.util.Collection getRepertoireNames() {
			return repertoireNames;
		}
	}
}
