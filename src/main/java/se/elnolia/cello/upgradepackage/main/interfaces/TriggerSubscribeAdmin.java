/*
 * Subscription contract for UpgradeParticipators; TriggerCentral implements it by forwarding both
 * calls to a located service.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface TriggerSubscribeAdmin {

	public abstract void addUpgradeParticipator(UpgradeParticipator anUpgradeParticipator);
	
	public abstract void removeUpgradeParticipator(UpgradeParticipator anUpgradeParticipator);
}
