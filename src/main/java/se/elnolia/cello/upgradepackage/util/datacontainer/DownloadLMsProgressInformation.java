/*
 * Progress record for downloading load modules, with header 1 and a fixed slogan set in the
 * constructor. The requester-only constructor delegates with ValueAVC_Property.ValueAndAVC, so
 * both constructors share one initialization.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class DownloadLMsProgressInformation extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {

	/**
	 * Holds -1 only until the constructor assigns 1, so getProgressHeader never returns -1.
	 */
	private int		myProgressHeader										= -1;

	private String	myProgressSlogan										= null;

	public DownloadLMsProgressInformation(Object aRequester, ValueAVC_Property aPropertyOfSubjectProperty) {
		super(aRequester, aPropertyOfSubjectProperty);

		myProgressHeader	= 1;

		myProgressSlogan	= "Downloading of files (load modules) in progress.";
	}

	public DownloadLMsProgressInformation(Object aRequester) {
		this(aRequester, ValueAVC_Property.ValueAndAVC);
	}

	public int getProgressHeader() {
		return myProgressHeader;
	}

	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	/**
	 * Appends header and slogan to the superclass text, each on a tab-indented line.
	 */
	public String toString() {
		return super.toString() + 
			"\n\tmyProgressHeader: " + myProgressHeader + 
			"\n\tmyProgressSlogan: "	+ myProgressSlogan;
	}
}
