package se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

/** This class provide a model of progress information for upgrade.
 */
public abstract class UpgradeProgressInformation extends SystemUpgradeEvent{

	/** Constructor
	 * @param sender who is sending the event which is instantiating this object.
	 * @param valueAVC the value/AVC property of the event.
	 */
	public UpgradeProgressInformation(	Object sender,
							ValueAVC_Property valueAVC) {

		// The value/AVC property is handed to SystemUpgradeEvent unchanged; this class adds no
		// state of its own.
		super(sender,valueAVC);			

	}

	/** Constructor, using ValueAndAVC as property.
	 * @param sender who is sending the event which is instantiating this object.
	 *
	 */
	public UpgradeProgressInformation(	Object sender) {

		// Callers that give no property get ValueAndAVC by default.
		super(sender,ValueAVC_Property.ValueAndAVC);			

	}

	public String toString(){
		// Kept as an override point only; output is exactly that of SystemUpgradeEvent.
		return super.toString();
	}
	
}
