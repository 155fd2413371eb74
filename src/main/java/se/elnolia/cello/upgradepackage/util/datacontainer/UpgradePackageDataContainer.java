/*
 * Holds the data of one upgrade package: its product data, activation type, whether it is
 * executing, and the stored checksums of the UCF and the original UCF. All fields are set once in
 * the five-argument constructor, which the three-argument one delegates to, and are only read
 * afterwards through the getters and toString.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

/**
 * The class is Data class for UpgradePackage (UP).
 *
 */

public class UpgradePackageDataContainer {
	//-------------------------------------------------------------------------
	// Instance attributes:
	//-------------------------------------------------------------------------

	//
	// data associated with the abstraction
	//

	private ProductDataContainer				myProductDataContainer = null;

	private ActivatedTypeOfUP					myActivatedTypeOfUP = null;

	/**
	 * False only until the constructor assigns the argument; every constructor path sets it.
	 */
	private boolean								myIsExecutingUP = false;
	
	//This is the UCF stored checksum
	private String								myChecksum = null;
	
	//This is the org UCF stored checksum
	private String								myChecksumOriginal = null;

	//-------------------------------------------------------------------------
	// Constructors:
	//-------------------------------------------------------------------------

	public UpgradePackageDataContainer(ProductDataContainer aProductDataContainer,
									   ActivatedTypeOfUP anActivatedTypeOfUP,
									   boolean anIsExecutingUP ) {

		// Leaves both checksums null, so callers of getChecksum and getChecksumOriginal must then
		// expect null.
		this(aProductDataContainer, anActivatedTypeOfUP, anIsExecutingUP, null, null);

	}

	public UpgradePackageDataContainer(ProductDataContainer aProductDataContainer,
									   ActivatedTypeOfUP anActivatedTypeOfUP,
									   boolean anIsExecutingUP,
									   String aChecksum,
									   String aChecksumOriginal) {
		// Guards the trace so the long debug string is only built when tracing is enabled for this
		// class at level 20.
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "UpgradePackageDataContainer(ProductDataContainer aProductDataContainer, ActivatedTypeOfUP anActivatedTypeOfUP, boolean anIsExecutingUP, String aChecksum)",
					"aProductDataContainer: "
					+ aProductDataContainer + "\n\t"
					+ "anActivatedTypeOfUP: "
					+ anActivatedTypeOfUP+ "\n\t"
					+ "anIsExecutingUP: " + anIsExecutingUP + "\n\t"
					+ "aChecksum: " + aChecksum + "\n\t"
					+ "aChecksumOriginal: " + aChecksumOriginal
			);
		}
		
		// Arguments are stored as given with no null checks or copies, so the ProductDataContainer
		// reference is shared with the caller.
		myProductDataContainer = aProductDataContainer;
		myActivatedTypeOfUP = anActivatedTypeOfUP;
		myIsExecutingUP = anIsExecutingUP;
		myChecksum = aChecksum;
		myChecksumOriginal = aChecksumOriginal;
	}


	//-------------------------------------------------------------------------
	// Client Methods:
	//-------------------------------------------------------------------------

	public ProductDataContainer getProductDataContainer() {
		return myProductDataContainer;
	}


	public ActivatedTypeOfUP getActivatedTypeOfUP() {
		return myActivatedTypeOfUP;
	}

	/**
	 * Returns the stored UCF checksum passed at construction, or null when the three-argument
	 * constructor was used.
	 */
	public String getChecksum() {
		return myChecksum;
	}
	
	/**
	 * Same as getChecksum but for the original UCF; null under the same condition.
	 */
	public String getChecksumOriginal() {
		return myChecksumOriginal;
	}

	public boolean getIsExecutingUP() {
		return myIsExecutingUP;
	}


	//	------------------------------------------
	//	debug support
	//	------------------------------------------
	public String toString() {

		return (	"\n\tmyProductDataContainer = " + myProductDataContainer +
				"\n\tmyActivatedTypeOfUP = " + myActivatedTypeOfUP +
				"\n\tmyIsExecutingUP = " + myIsExecutingUP +
				"\n\tmyChecksum = " + myChecksum +
				"\n\tmyChecksumOriginal: " + myChecksumOriginal);
	}

} // End class UpgradePackageDataContainer
