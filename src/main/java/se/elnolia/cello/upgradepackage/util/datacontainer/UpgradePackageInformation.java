/*
 * Carries the document number and revision of an upgrade package as a SystemUpgradeEvent marked
 * with the ValueAndAVC property; both strings are stored as given, may be null, and are appended
 * to the inherited toString output.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class UpgradePackageInformation extends SystemUpgradeEvent {

	public UpgradePackageInformation(Object aSource,
									 String aDocumentNumber,
									 String aDocumentRevision) {

		super(aSource, ValueAVC_Property.ValueAndAVC);

		// No checks here; later reads return exactly these values.
		myDocumentNumber = aDocumentNumber;
		myDocumentRevision = aDocumentRevision;

	}


	public String getDocumentNumber() {

		return (myDocumentNumber);

	}

	public String getDocumentRevision() {

		return (myDocumentRevision);

	}

	public String toString() {

		return ( super.toString() +
				 "\n\t" + "myDocumentNumber: " + myDocumentNumber +
				 "\n\t" + "myDocumentRevision: " + myDocumentRevision);

	}

	private String myDocumentNumber = null;
	private String myDocumentRevision = null;


}
