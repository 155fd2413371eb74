/*
 * Keeps the upgrade step names as string constants and hands out one shared TriggerCentral for
 * subscribing UpgradeParticipators. subscribeAdmin and instance return the same object, which is
 * created on the first call. Its add and remove methods keep no list of their own. On every call
 * they fetch whatever service the ServiceLocatorFacade repository holds under
 * TriggerSubscribeAdmin.class and pass the participator to it.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

public class TriggerCentral implements TriggerSubscribeAdmin {
	
	/**
	 * Step names kept as plain strings; PRELOAD, CONVERT and EXECUTE name the steps that
	 * UpgradeMaster documents for currentStep.
	 */
	public static final String START          = "START";
	public static final String INITIATE       = "INITIATE";
	public static final String PRELOAD        = "PRELOAD";
	public static final String CONVERT        = "CONVERT";
	public static final String EXECUTE        = "EXECUTE";
	public static final String FINISH         = "FINISH";
	public static final String CONFIRMED      = "CONFIRMED"; 
	
	public static final String VERIFY_INSTALL      = "VERIFY_INSTALL";
	public static final String VERIFY_UPGRADE      = "VERIFY_UPGRADE";
	public static final String VERIFY_HARD_UPGRADE = "VERIFY_HARD_UPGRADE";
	public static final String VERIFY_SOFT_UPGRADE = "VERIFY_SOFT_UPGRADE";
	public static final String VERIFY_UPDATE       = "VERIFY_UPDATE";
	
    /**
     * Null until instance() first runs; after that, every call returns this object.
     */
    private static TriggerCentral instance;
    
    private TriggerCentral() {}
	
    public static TriggerSubscribeAdmin subscribeAdmin() {
        MessageLog.trace(5, TriggerCentral.class, "subscribeAdmin ( )" );
		return TriggerCentral.instance();
	}
    
    public static TriggerCentral instance() {
    	MessageLog.trace(5, TriggerCentral.class, "instance ( )" );
    	if (instance == null)
    		instance = new TriggerCentral();
    	return instance;
    }

	/**
	 * Synchronized on the shared instance, so add and remove calls made through it never overlap;
	 * the service is looked up anew on each call.
	 */
	public synchronized void addUpgradeParticipator( UpgradeParticipator anUpgradeParticipator ) {
		MessageLog.trace(5, getClass(), "addUpgradeParticipator anUpgradeParticipator : " + anUpgradeParticipator);
		(( TriggerSubscribeAdmin )ServiceLocatorFacade.getRepository().getService(TriggerSubscribeAdmin.class)).addUpgradeParticipator(anUpgradeParticipator);
	}

	public synchronized void removeUpgradeParticipator( UpgradeParticipator anUpgradeParticipator ) {
		MessageLog.trace(5, getClass(), "removeUpgradeParticipator : " + anUpgradeParticipator);
		(( TriggerSubscribeAdmin )ServiceLocatorFacade.getRepository().getService(TriggerSubscribeAdmin.class)).removeUpgradeParticipator(anUpgradeParticipator);
	}
}
