/*
 * Wraps a ready-made message describing a Program MO that refers to a removed LoadModule MO,
 * naming the PIU release it runs on, the Program LDN and the given load module details.
 */
package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

public class ProgramAndLoadModuleInconsistencyInfoContainer {

	private String myInconsistencyInformation = null;
	
	/**
	 * The text is built once here, so release must be non-null; later calls only return the stored
	 * string.
	 */
	public ProgramAndLoadModuleInconsistencyInfoContainer(ProductNumberAndRevision release, String programLdn, String loadModuleInformation) {
		StringBuffer sb = new StringBuffer();
		sb.append("Program MO with a reference to LoadModule MO that has been removed.");
		sb.append("\n\tExecuting on PIU with productnumber: " + release.productNumber  + " and revision: " + release.revision + ".");
		sb.append("\n\tProgram MO LDN: " + programLdn);
		sb.append("\n\tLodModule MO information: " + loadModuleInformation);
		
		myInconsistencyInformation = sb.toString();

	}

	public String getInconsistencyInformation() {
		return myInconsistencyInformation;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n\tmyMessage: ");
		sb.append(myInconsistencyInformation);

		return sb.toString();
	}
}
