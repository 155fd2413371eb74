/*
 * Progress record with the class-constant header 57 and a fixed slogan for the SU function
 * downgrade. One constructor passes only the requester to the superclass; the other also passes a
 * ValueAVC_Property.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class DowngradeSU_Information extends UpgradeProgressInformation implements ProgressHeaderInformationInterface {

	public final static  String		ProgressSlogan 			= "Downgrade of SU function is in progress";

	public final static  int		ProgressHeader			= 57;
	
	public DowngradeSU_Information(Object aRequester) {
		super(aRequester);
	}

	public DowngradeSU_Information(Object aRequester, ValueAVC_Property aValueAVC_Property) {
		super(aRequester, aValueAVC_Property);
	}

	public int getProgressHeader() {
		return ProgressHeader;
	}

	public String getProgressSlogan() {
		return ProgressSlogan;
	}

	/**
	 * Appends the constant header and slogan to the superclass text, each on its own line.
	 */
	public String toString() {
		return super.toString() + "\n\tProgressHeader: " + ProgressHeader + "\n\tProgressSlogan: " + ProgressSlogan;
	}
}
