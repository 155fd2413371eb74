/*
 * Abstract base for progress events reporting that a configuration version is being created.
 * Subclasses supply the slogan and CV type, and this class fixes the progress header at 2 and the
 * event id at 50 for every variant. The upgrade package product number and revision are stored and
 * shown by toString but have no getters here. The value/AVC property is passed straight to the
 * superclass.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public abstract class CreatingA_ConfigurationVersion extends UpgradeProgressInformation implements EventInformationInterface,
		ProgressHeaderInformationInterface {

	private String		myCV_Name 								= null;

	private String		myUpgradePackageProductNumber 			= null;
	
	private String		myUpgradePackageProductRevision 		= null;
	
	private String		myCV_Type 								= null;

	private String		myProgressSlogan						= null;
	
	/**
	 * The constructor replaces this with 2, so getProgressHeader never returns -1.
	 */
	private int			myProgressHeader						= -1;
	
	public CreatingA_ConfigurationVersion(	Object aRequester, 
											String aProgressSlogan,
											String aCV_Name, 
											String anUP_ProdNr,
											String anUP_ProdRev,
											String aCV_Type,
											ValueAVC_Property aPropertyOfSubjectProperty) {
		super(aRequester, aPropertyOfSubjectProperty);
		myProgressHeader	= 2;
		myProgressSlogan	= aProgressSlogan;
		myCV_Name			= aCV_Name;
		myUpgradePackageProductNumber = anUP_ProdNr;
		myUpgradePackageProductRevision = anUP_ProdRev;
		myCV_Type 			= aCV_Type;
	}

	public String getCV_Name() {
		return myCV_Name;
	}

	public String getCV_Type() {
		return myCV_Type;
	}

	public int getProgressHeader() {
		return myProgressHeader;
	}

	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	public int getEventId() {
		return 50;
	}
	
	/**
	 * Appends every field and the event id to the superclass text, one tab-indented line per
	 * value.
	 */
	public String toString() {
		return super.toString() + 
			"\n\tmyProgressHeader: "				+ myProgressHeader +
			"\n\tmyProgressSlogan: "				+ myProgressSlogan +
			"\n\tmyCV_Name: "						+ myCV_Name	+
			"\n\tmyUpgradePackageProductNumber: "				+ myUpgradePackageProductNumber	+
			"\n\tmyUpgradePackageProductRevision: "				+ myUpgradePackageProductRevision	+
			"\n\tmyCV_Type: "						+ myCV_Type +
			"\n\tid: "								+ getEventId();
			
	}
}
