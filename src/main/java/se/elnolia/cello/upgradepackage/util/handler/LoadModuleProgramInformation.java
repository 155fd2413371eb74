/*
 * Holds the identity and loading details of one load module program: product number, revision,
 * loader names, device loader information, tag, load class and destination file paths. Every field
 * is a plain mutable property with a getter and a setter. Equality depends only on product number
 * and revision, so two entries for the same module that differ in loader, tag or paths count as
 * equal.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import java.util.Collection;

import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;

/**
 * This data container contains the information necessary to add a load module
 * node as a program if such defined.
 */
public class LoadModuleProgramInformation implements LoadModuleProgramInterface{

	private String myProductNumber = null;

	private String myRevision = null;

	private String myLoaderName = null;

	/**
	 * Empty string rather than null is the default for both device loader fields, and the
	 * five-argument constructor leaves them at that default.
	 */
	private String myDeviceLoaderName = "";

	private String myDeviceLoaderInformation = "";

	private Collection myDestinationFilePaths = null;

	private String myLoadClass = null;

	/**
	 * Tag 0 is kept by the five-argument constructor; the eight-argument one replaces it with
	 * whatever it is given, null included.
	 */
	private Integer myTag = new Integer(0);
	
	public LoadModuleProgramInformation(String aProductNumber,
										String aRevision,
										String aLoadClass,
									    String aLoaderName,
									    Collection aDestinationFilePaths) {
		this.myProductNumber = aProductNumber;
		this.myRevision = aRevision;
		this.myLoadClass = aLoadClass;
		this.myLoaderName = aLoaderName;
		// The collection is stored by reference, not copied, so later changes made by the caller
		// show through here.
		this.myDestinationFilePaths = aDestinationFilePaths;	
	}

	public LoadModuleProgramInformation(String aDeviceLoaderInformation,
										String aDeviceLoaderName,
										String aLoaderName,
										String aProductNumber,
										String aRevision,
										Integer aTag,
										String aLoadClass,
										Collection aDestinationFilePaths) {
		this.myDeviceLoaderInformation = aDeviceLoaderInformation;
		this.myDeviceLoaderName = aDeviceLoaderName;
		this.myLoaderName = aLoaderName;
		this.myProductNumber = aProductNumber;
		this.myRevision = aRevision;
		this.myTag = aTag;
		this.myLoadClass = aLoadClass;
		this.myDestinationFilePaths = aDestinationFilePaths;	
	}

	public String getDeviceLoaderInformationSum() {
		return myDeviceLoaderInformation;
	}

	public String getDeviceLoaderNameSum() {
		return myDeviceLoaderName;
	}
	
	public String getLoaderNameSum() {
		return myLoaderName;
	}

	public String getProductNumber() {
		return myProductNumber;
	}
	
	public String getRevision() {
		return myRevision;
	}
	
	public Integer getTag() {
		return myTag;
	}
	
	public String getLoadClass() {
		return myLoadClass;
	}
	
	/**
	 * Returns the list of destination file paths.
	 */
	public Collection getDestinationFilePaths() {
		// Returns the stored collection object itself, so a caller that changes it changes this
		// program's paths.
		return myDestinationFilePaths;
	}

	public void setDeviceLoaderInformation(String aDeviceLoaderInformation) {
		this.myDeviceLoaderInformation = aDeviceLoaderInformation;
	}

	public void setDeviceLoaderName(String aDeviceLoaderName) {
		this.myDeviceLoaderName = aDeviceLoaderName;
	}
	
	public void setLoaderName(String aLoaderName) {
		this.myLoaderName = aLoaderName;
	}

	public void setProductNumber(String aProductNumber) {
		this.myProductNumber = aProductNumber;
	}
	
	public void setRevision(String aRevision) {
		this.myRevision = aRevision;
	}
	
	public void setTag(Integer aTag) {
		this.myTag = aTag;
	}
	
	public void setLoadClass(String aLoadClass) {
		this.myLoadClass = aLoadClass;
	}
	
	/**
	 * Sets the destination file paths for a program.
	 */
	public void setDestinationFilePaths(Collection aDestinationFilePaths) {
		this.myDestinationFilePaths = aDestinationFilePaths;
	}

	/**
	 * The tag is not included in this text.
	 */
	public String toString() {
		return new StringBuffer().append(
				"\n\tmyProductNumber: ").append(myProductNumber).append(
				"\n\tmyRevision: ").append(myRevision).append(
				"\n\tmyDeviceLoaderInformation: ").append(
				myDeviceLoaderInformation).append(
				"\n\tmyDeviceLoaderName: ").append(
				myDeviceLoaderName).append(
				"\n\tmyLoaderName: ").append(
				myLoaderName).append(
				"\n\tmyLoadClass: ").append(
				myLoadClass).append(
				"\n\tmyDestinationFilePaths: ").append(
				myDestinationFilePaths)
				.toString();
	}
	
	/**
	 * A null argument fails the instanceof test and gives false. Any LoadModuleProgramInterface
	 * implementation can match, but its product number and revision must be non-null because
	 * equals is called on them. For example, the same number and revision with different tags
	 * gives true.
	 */
	public boolean equals(Object aObject) {
		if (!(aObject instanceof LoadModuleProgramInterface))
			return false;
		if (((LoadModuleProgramInterface)aObject).getProductNumber().equals(myProductNumber) &&
			((LoadModuleProgramInterface)aObject).getRevision().equals(myRevision))
			return true;
		return false;
	}
}
