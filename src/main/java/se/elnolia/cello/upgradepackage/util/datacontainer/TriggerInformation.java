package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public abstract class TriggerInformation extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface{
	/**
	 * The -1 and null defaults remain only where a constructor does not assign the field.
	 */
	private int myProgressHeader = -1;
	private String myProgressSlogan = null;
	private int myEventId = -1;
	private String myTriggerName = null;

	/** 
	 * Class constructor.
	 *
	 * @param aSource The source of the event object attribute.
	 * @param aProgressHeader The part of the update progress this progress
	 * event object corresponds to.
	 * @param aProgressSlogan The progress text.
	 * @param aTriggerName The name of the trigger.
	 * @param aEventId The event id.
	 */
	public TriggerInformation(Object aSource, int aProgressHeader, String aProgressSlogan, String aTriggerName, int aEventId) {
		super(aSource);
		this.myProgressHeader = aProgressHeader;
		this.myProgressSlogan = aProgressSlogan;
		this.myTriggerName = aTriggerName;
		this.myEventId = aEventId;
	}
	
	/** 
	 * Class constructor. The event id is left at -1.
	 *
	 * @param aSource The source of the event object attribute.
	 * @param aProgressHeader The part of the update progress this progress
	 * event object corresponds to.
	 * @param aProgressSlogan The progress text.
	 * @param aTriggerName The name of the trigger.
	 */
	public TriggerInformation(Object aSource, int aProgressHeader, String aProgressSlogan, String aTriggerName) {
		// This constructor leaves myEventId at -1, so getEventId returns -1 for events built
		// through it.
		super(aSource);
		this.myProgressHeader = aProgressHeader;
		this.myProgressSlogan = aProgressSlogan;
		this.myTriggerName = aTriggerName;
	}
	
	public int getProgressHeader() {
		return this.myProgressHeader;
	}
	
	public String getProgressSlogan() {
		return this.myProgressSlogan;
	}
	
	
	public int getEventId() {
		return this.myEventId;
	}
	
	
	public String getTriggerName() {
		return this.myTriggerName;
	}

	
	/**
	 * The event id is not part of this text, so two events that differ only in id print the same.
	 */
	public String toString() {
		StringBuffer retVal = new StringBuffer();
		retVal.append(super.toString() + 
				"\n\tmyProgressHeader: " + this.myProgressHeader +
				"\n\tmyProgressSlogan: " + this.myProgressSlogan +
				"\n\tTrigger name: " + this.myTriggerName);
		return retVal.toString();
	}
	
}
