/*
 * Extends RestoreSubscription with the participator set that RestoreParticipatorHandler clones and
 * iterates.
 */
package se.elnolia.cello.configurationversion.restore;

import java.util.HashSet;

import se.elnolia.cello.upgradepackage.main.interfaces.RestoreSubscription;

public interface RestoreSubscriptionExtendeed extends RestoreSubscription {

	public HashSet getRestoreParticipators();
}
