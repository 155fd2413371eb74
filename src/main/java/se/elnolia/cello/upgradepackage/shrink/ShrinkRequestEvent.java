package se.elnolia.cello.upgradepackage.shrink;

import java.util.EventObject;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;

/**
* An event class used to inform the Upgrade UpgradePackage Management component to order the HSI shrinking from the node
*/
public class ShrinkRequestEvent extends EventObject {

	/**
	 * Holds the product number even though the field and getter speak of a document number; the
	 * constructor fills it from aProductNumberOfUP.
	 */
	private String myUpgradePackageDocumentNumber = null;

	private String myUpgradePackageDocumentRevision = null;

	private ActualTypeOfUP myActualTypeOfUP = null;

	private String myUpgradePackageUCF_Path = null;

	/**
	 * -1 is the value before any state is given; the constructor always overwrites it, so -1 shows
	 * up only if a caller passes it.
	 */
	private int myPreUpgradeState = -1;

	private int myState = -1;

	/**
	* <code>ShrinkRequestEvent</code> creates a new <code>ShrinkRequestEvent<code> instance.
	* 
	* @param source an <code>Object</code> value
	* @param aProductNumberOfUP a <code>String</code> value
	* @param aProductRevisionOfUP a <code>String</code> value
	* @param anActualTypeOfUP an <code>ActualTypeOfUP</code> value
	* @param anUCF_Path a <code>String</code> value
	* @param aPreUpgradeState an <code>int</code> value
	* @param aState an <code>int</code> value
	*/
	public ShrinkRequestEvent(final Object source, final String aProductNumberOfUP, final String aProductRevisionOfUP, final ActualTypeOfUP anActualTypeOfUP, final String anUCF_Path,
	final int aPreUpgradeState, final int aState) {
		// EventObject rejects a null source with IllegalArgumentException, so every event needs a
		// non-null source.
		super(source);
		// Arguments are stored as given, with no null or range check; toString prints any null as
		// "null".
		myUpgradePackageDocumentNumber = aProductNumberOfUP;
		myUpgradePackageDocumentRevision = aProductRevisionOfUP;
		myActualTypeOfUP = anActualTypeOfUP;
		myUpgradePackageUCF_Path = anUCF_Path;
		myPreUpgradeState = aPreUpgradeState;
		myState = aState;
	}

	/**
	* <code>getUpgradePackageDocumentNumber</code> returns upgrade package PRODUCT number.
	* 
	* @return a <code>String</code> value
	*/
	public String getUpgradePackageDocumentNumber() {
		return myUpgradePackageDocumentNumber;
	}

	/**
	* <code>getPreUpgradeState</code> returns the UP state starting point prior the upgrade
	* 
	* @return an <code>int</code> value
	*/
	public int getPreUpgradeState() {
		// The event is mutable, so a listener that changes it through a setter changes it for
		// every later listener too.
		return myPreUpgradeState;
	}

	/**
	* <code>setPreUpgradeState</code> sets the UP state starting point prior the upgrade
	* 
	* @param aPreUpgradeState an <code>int</code> value
	*/
	public void setPreUpgradeState(final int aPreUpgradeState) {
		myPreUpgradeState = aPreUpgradeState;
	}

	/**
	* <code>getState</code> returns the UP state point when the upgrade is initiated
	* 
	* @return an <code>int</code> value
	*/
	public int getState() {
		return myState;
	}

	/**
	* <code>setState</code> sets the UP state point when the upgrade has been initiated
	* 
	* @param aState an <code>int</code> value
	*/
	public void setState(final int aState) {
		myState = aState;
	}

	/**
	* <code>setUpgradePackageDocumentNumber</code> sets the PRODUCT NUMBER for the Upgrade package
	* 
	* @param aProductNumber a <code>String</code> value
	*/
	public void setUpgradePackageDocumentNumber(final String aProductNumber) {
		myUpgradePackageDocumentNumber = aProductNumber;
	}

	/**
	* <code>getUpgradePackageDocumentRevision</code> This method returns upgrade package REVISION
	* 
	* @return a <code>String</code> value
	*/
	public String getUpgradePackageDocumentRevision() {
		return myUpgradePackageDocumentRevision;
	}

	/**
	* <code>setUpgradePackageDocumentRevision</code> sets The REVISION for the Upgrade package
	* 
	* @param aProductRevision a <code>String</code> value
	*/
	public void setUpgradePackageDocumentRevision(final String aProductRevision) {
		myUpgradePackageDocumentRevision = aProductRevision;
	}

	/**
	* <code>getActualTypeOfUP</code> returns The type of upgrade package
	* 
	* @return an <code>ActualTypeOfUP</code> value
	*/
	public ActualTypeOfUP getActualTypeOfUP() {
		return myActualTypeOfUP;
	}

	/**
	* <code>setActualTypeOfUP</code> sets the type of upgrade package
	* 
	* @param anActualTypeOfUP an <code>ActualTypeOfUP</code> value
	*/
	public void setActualTypeOfUP(final ActualTypeOfUP anActualTypeOfUP) {
		myActualTypeOfUP = anActualTypeOfUP;
	}

	/**
	* <code>getUpgradePackageUCF_Path</code> returns the UCF path where additional information from ucf xml file can be extracted
	* 
	* @return a <code>String</code> value
	*/
	public String getUpgradePackageUCF_Path() {
		return myUpgradePackageUCF_Path;
	}

	/**
	* <code>setUpgradePackageUCF_Path</code> sets the UCF path where additional information from ucf xml file can be extracted
	* 
	* @param anUCF_Path a <code>String</code> value
	*/
	public void setUpgradePackageUCF_Path(final String anUCF_Path) {
		myUpgradePackageUCF_Path = anUCF_Path;
	}

	/**
	* <code>toString</code> returns information as a <code>String</code> value.
	* 
	* @return a <code>String</code> value.
	*/
	@Override
	public String toString() {
		final StringBuffer temp = new StringBuffer();
		temp.append("\n\tmyUpgradePackageDocumentNumber: ").append(myUpgradePackageDocumentNumber);
		temp.append("\n\tmyUpgradePackageDocumentRevision: ").append(myUpgradePackageDocumentRevision);
		temp.append("\n\tmyActualTypeOfUP: ").append(myActualTypeOfUP);
		temp.append("\n\tmyUpgradePackageUCF_Path: ").append(myUpgradePackageUCF_Path);
		temp.append("\n\tmyPreUpgradeState: ").append(myPreUpgradeState);
		temp.append("\n\tmyState: ").append(myState);
		return temp.toString();
	}
}
