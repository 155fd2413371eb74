package se.elnolia.cello.upgradepackage.upgrade.step.trigger;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.upi.UpgradeTriggerResultInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_ConfirmedInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_ConfirmedWithWarningInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_FailureInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_ProgressInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_TimeoutInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.su.froproxy.upi.interfaces.TriggerListener;
import se.elnolia.cello.su.froproxy.upi.interfaces.UPI_ProxyPropertyName;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueProgressInfo;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;

/**
 * 
 * Contains logic for sending trigger of UPIs, receiving progress indication for
 * C-AUEs, C-AUEs confirmed/failed indications and reporting back to upgrade
 * master
 * 
 */
public class UpiTriggerSender extends Thread implements UpgradeParticipator, PropertyChangeListener, TriggerListener {

    /**
     * 
     * Instance variables
     * 
     */
    private BlockingQueue inQueue = new BlockingQueue();
    private UpgradeMaster master;

    private String triggerName;
    private int timeout;

    /**
     * 
     * Constants
     * 
     */
    private static final int SEND_TRIGGER_TO_UPI_FRO = 1;
    private static final String NAME_OF_TRIGGER_SENDER_THREAD = "SU_UPI_TriggerSender";

    /**
     * 
     * Constructor
     * 
     */
    public UpiTriggerSender(final int aTimeout) {
        // The thread name is fixed, so every instance runs under the same name.
        super(NAME_OF_TRIGGER_SENDER_THREAD);
    
        if (Trace.valid(this.getClass(), 20)) 
        { 
            Trace.debug(this.getClass(), 20, "UpiTriggerSender(int timeout)"
                , "\ttimeout: " + aTimeout
                );
        }

        /**
         * 
         * Store incoming arguments for later usage
         * 
         */
        timeout = aTimeout;
        

        /**
         * 
         * Start the sender in a separate thread
         * 
         */
        start();
    }

    /**
     * 
     * Implementation of PropertyChangeListener interface. Called when the FRO
     * UPI Proxy is published with property change for status from C-AUEs, for
     * example.
     * 
     */
    public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)");
        }
        
        // Every Throwable is caught and only traced, so a failure while handling one event never
        // reaches the proxy that published it. Unknown value types are ignored in the same way.
        try {
            if ( aPropertyChangeEvent.getNewValue() instanceof AUE_ProgressInformation) {
                invokeHandlePropertyChange((AUE_ProgressInformation)aPropertyChangeEvent.getNewValue());
            } else if ( aPropertyChangeEvent.getNewValue() instanceof AUE_ConfirmedInformation) {
                invokeHandlePropertyChange((AUE_ConfirmedInformation)aPropertyChangeEvent.getNewValue());
            } else if ( aPropertyChangeEvent.getNewValue() instanceof AUE_ConfirmedWithWarningInformation) {
                invokeHandlePropertyChange((AUE_ConfirmedWithWarningInformation)aPropertyChangeEvent.getNewValue());
            } else if ( aPropertyChangeEvent.getNewValue() instanceof AUE_FailureInformation) {
                invokeHandlePropertyChange((AUE_FailureInformation)aPropertyChangeEvent.getNewValue());
            } else if ( aPropertyChangeEvent.getNewValue() instanceof AUE_TimeoutInformation) {
                invokeHandlePropertyChange((AUE_TimeoutInformation)aPropertyChangeEvent.getNewValue());
            } else {
                Trace.info(this.getClass()
                        , "propertyChange(PropertyChangeEvent aPropertyChangeEvent)"
                        , "Unknown type of property change value received (ignored)."
                          + "aPropertyChangeEvent: " + aPropertyChangeEvent
                        );
            }
        } catch (Throwable aThrowable) {
            Trace.warning(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)"
                    , "Throwable caught, message (ignored): " + aThrowable.toString()
                    );
            Trace.flushToTraceFile();
        }
    }

    /**
     * 
     * Sends new progress indication to NotifyingSystemUpgradePropertyName.ProgressInformation
     * 
     * @param anAUE_ProgressInformation
     */
    private void invokeHandlePropertyChange(final AUE_ProgressInformation anAUE_ProgressInformation) {
       if (Trace.valid(this.getClass(), 20)) 
       {
           Trace.debug(this.getClass(), 20, "invokeHandlePropertyChange ( AUE_ProgressInformation anAUE_ProgressInformation )"
               , "anAUE_ProgressInformation: " + anAUE_ProgressInformation);
       }
       /**
        * Send the information to all listeners...
        */
       ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new AueProgressInfo(this, anAUE_ProgressInformation.getAdditionalInformations(), anAUE_ProgressInformation.aueName,TypeOfAUE.C_AUE));
    }
    
    /**
     * Only traces the confirmed indication.
     * @param anAUE_ConfirmedInformation
     */
    private void invokeHandlePropertyChange(final AUE_ConfirmedInformation anAUE_ConfirmedInformation) {
       if (Trace.valid(this.getClass(), 20)) 
       {
           Trace.debug(this.getClass(), 20, "invokeHandlePropertyChange ( AUE_ConfirmedInformation anAUE_ConfirmedInformation )"
               , "anAUE_ConfirmedInformation: " + anAUE_ConfirmedInformation);
       }    
    }

    /**
     * Sends new confirmed with warning indication to NotifyingSystemUpgradePropertyName.ProgressInformation
     * @param anAUE_ConfirmedWithWarningInformation
     */
    private void invokeHandlePropertyChange(final AUE_ConfirmedWithWarningInformation anAUE_ConfirmedWithWarningInformation) {
       if (Trace.valid(this.getClass(), 20)) 
       {
           Trace.debug(this.getClass(), 20, 
               "invokeHandlePropertyChange ( AUE_ConfirmedWithWarningInformation anAUE_ConfirmedWithWarningInformation )"
               , "anAUE_ConfirmedWithWarningInformation: " + anAUE_ConfirmedWithWarningInformation);
       }    
       ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
               new AueCfmWithWarningInfo(this, anAUE_ConfirmedWithWarningInformation.getAdditionalInformations(), anAUE_ConfirmedWithWarningInformation.aueName, TypeOfAUE.C_AUE));
    }

    /**
     * Sends new failure indication to NotifyingSystemUpgradePropertyName.ProgressInformation
     * @param anAUE_FailureInformation
     */
    private void invokeHandlePropertyChange(final AUE_FailureInformation anAUE_FailureInformation) {
       if (Trace.valid(this.getClass(), 20)) 
       {
           Trace.debug(this.getClass(), 20, "invokeHandlePropertyChange ( AUE_FailureInformation anAUE_FailureInformation )"
               , "anAUE_FailureInformation: " + anAUE_FailureInformation);
       }  
       ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
               new AueFailureInfo(this, anAUE_FailureInformation.getAdditionalInformations(), anAUE_FailureInformation.aueName, TypeOfAUE.C_AUE));

    }
    
    /**
     * Sends new failure indication to NotifyingSystemUpgradePropertyName.ProgressInformation
     * @param anAUE_TimeoutInformation
     */
    private void invokeHandlePropertyChange(final AUE_TimeoutInformation anAUE_TimeoutInformation) {
       if (Trace.valid(this.getClass(), 20)) 
       {
           Trace.debug(this.getClass(), 20, "invokeHandlePropertyChange ( AUE_TimeoutInformation anAUE_TimeoutInformation )"
               , "anAUE_TimeoutInformation: " + anAUE_TimeoutInformation);
       }  
       ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
               new AueFailureInfo(this, anAUE_TimeoutInformation.getAdditionalInformations(), anAUE_TimeoutInformation.aueName, TypeOfAUE.C_AUE));
    }


    /**
     * 
     * Implementation of UpgradeParticipator interface. Called by upgrade master
     * when a trigger is indicated and needs to be sent to the participator
     * registered for the trigger.
     * 
     */
    public void triggerIndicated(final UpgradeMaster aMaster, final String aTriggerName) {
        if (Trace.valid(this.getClass(), 20)) 
        {
            Trace.debug(this.getClass(), 20, "triggerIndicated(UpgradeMaster master, String aTriggerName)"
                , "\tmaster: " + aMaster
                  + "\n\taTriggerName: " + aTriggerName);
        }

        /**
         * 
         * Store incoming arguments for later usage
         * 
         */
        master = aMaster;
        triggerName = aTriggerName;

        /**
         * 
         * Trigger the sender thread to start sending the trigger
         * requests...
         * 
         */
        inQueue.enqueue(new Integer(SEND_TRIGGER_TO_UPI_FRO));
    }

    /**
     * 
     * Returns the name of this participator, which is the class name.
     * 
     */
    public String participatorName() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "participatorName()");
        }
        
        return this.getClass().getName();
    }

    /**
     * 
     * Returns the name of the trigger to send.
     * 
     */
    public String getTriggerName() {
        return triggerName;
    }

    /**
     * 
     * Run method, contains a BlockingQueue used to receive requests to send the
     * trigger(s). The queue contains a integer with the value
     * "SEND_TRIGGER_TO_UPI_FRO" indicating that the thread needs to send
     * a trigger.
     * 
     */
    public void run() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "run()");
        }

        try {
            /**
             * 
             * Read the trigger to be sent from the inqueue
             * 
             */
            final int type = ((Integer) inQueue.dequeue()).intValue();

            // The thread handles exactly one request and then run() returns. A second
            // triggerIndicated call enqueues a value that nothing dequeues, so this object can
            // send a trigger only once; later resends happen only from triggerResponse.
            if (type == SEND_TRIGGER_TO_UPI_FRO) {
                
        
                /**
                 * 
                 * Add listener for progress indications from C-AUE and
                 * confirmations/time-out indications from C-AUEs
                 * 
                 */
                startListeningForPropertiesFromC_AUEs();

                /**
                 * 
                 * Send the trigger to UPI FRO
                 * 
                 */
                sendTriggerRequest();
            } else {
                Trace.warning(this.getClass(), "run()"
                        , "Unexpected request received (do not know what to do!!! SHOULD NOT HAPPEN...)"
                          + "\n\ttype: " + type
                        );
            }
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "run()", "RuntimeError", aThrowable);
            try {
                master.triggerConfirmed(this, triggerName, false);
            } finally {
                stopListeningForPropertiesFromC_AUEs();
            }
        }
    }

    /**
     * 
     * This method contains the actual sending of the trigger to the UPI FRO
     * 
     * @exception FroNotAccessibleException
     *                If the FRO is not accessible
     * 
     */
    private void sendTriggerRequest() throws FroNotAccessibleException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "sendTriggerRequest()");
        }

        // This try block only rethrows the exception. Callers handle FroNotAccessibleException:
        // run() and triggerResponse both report it as a failure.
        try {
            /**
             * 
             * Send the actual trigger request
             * 
             */       
        	((OsaUpiProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaUpiProxyAccess.class)).sendOsaUpiStartUpgradeTriggReq(triggerName, timeout, this);

        } catch (FroNotAccessibleException aFroNotAccessibleException) {
            throw aFroNotAccessibleException;
        }

    }

    /**
     * 
     * Implementation of TriggerListener interface. Called by FRO UPI Proxy when
     * response is received for the trigger. Here logic is included to decide
     * whether the trigger was successfully confirmed or not. If succesfully
     * confirmed inform upgrade master, if resend is required send the trigger
     * again, in other cases report failure to upgrade master
     * 
     */
    public void triggerResponse(final UpgradeTriggerResultInformation anUpgradeTriggerResultInformation) {
        if (Trace.valid(this.getClass(), 20)) 
        {
            Trace.debug(this.getClass(), 20,
                "triggerResponse(UpgradeTriggerResultInformation anUpgradeTriggerResultInformation)"
                , "anUpgradeTriggerResultInformation: " + anUpgradeTriggerResultInformation);
        }
        try {
                 
            // Result 0 is reported with isWarningReported set to true, the same flag as the result
            // 4 branch, so the master cannot tell a clean confirmation from one with a warning.
            // Only results in the else branches below report false.
            if (anUpgradeTriggerResultInformation.result == 0) {
                /**
                 * The trigger was sent successfully to all C-AUEs and
                 * confirmations is then received from all C-AUEs.
                 */
                final boolean isWarningReported = true;
                master.triggerConfirmed(this, triggerName, isWarningReported);

            } else if ( this.isResultOK_WithWarning(anUpgradeTriggerResultInformation.result) ) {

                /**
                 * The trigger was OK but additional warning information shall 
                 * be sent to UI clients...
                 */
                final boolean isWarningReported = true;
                master.triggerConfirmed(this, triggerName, isWarningReported);
                
            } else if( (anUpgradeTriggerResultInformation.result != 1) && (anUpgradeTriggerResultInformation.result != 2) ) {
                
                // Result 3 is the only code that causes a resend. The listeners stay registered
                // until the finally block below runs, and the new request reuses the same
                // triggerName and timeout and passes this object again as the listener.
                if (anUpgradeTriggerResultInformation.result == 3) {
                    
                    /**
                     * Resend of the trigger since RPU switch has occured
                     */
                                        
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22,
                                "triggerResponse(UpgradeTriggerResultInformation anUpgradeTriggerResultInformation)"
                                , "Send the trigger request once more time since a RPU switch has occured.\n" +
                            		"\tanUpgradeTriggerResultInformation.result: " + anUpgradeTriggerResultInformation.result
                            + "\n\taNoOfNotReady: " + anUpgradeTriggerResultInformation.noOfNotReady
                            + "\n\taSizeOfNameList: " + anUpgradeTriggerResultInformation.sizeOfNameList
                            + "\n\taNameList: [ " + anUpgradeTriggerResultInformation.nameList+" ]"
                            + "\n\ttriggerName: " + triggerName
                            + "\n\taTimeout: " + timeout);
                    }
                                                            
                    // If this resend throws FroNotAccessibleException, the catch block below
                    // reports the trigger as failed to the master. The finally block still removes
                    // the property listeners, even though a resend was attempted.
                    sendTriggerRequest();
                } else {
                    /**
                     * A failure in some or all of the C-AUEs has occured...
                     * 
                     */
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22,
                            "triggerResponse(UpgradeTriggerResultInformation anUpgradeTriggerResultInformation)"
                          , "\n\tanUpgradeTriggerResultInformation.result: " + anUpgradeTriggerResultInformation.result
                            + "\n\taNoOfNotReady: " + anUpgradeTriggerResultInformation.noOfNotReady
                            + "\n\taSizeOfNameList: " + anUpgradeTriggerResultInformation.sizeOfNameList
                            + "\n\taNameList: [ " + anUpgradeTriggerResultInformation.nameList+" ]"
                            + "\n\ttriggerName: " + triggerName
                            + "\n\taTimeout: " + timeout);
                    }
        
                    master.triggerConfirmed(this, triggerName, false);
                }

            } else {
                /**
                 * A failure in some or all of the C-AUEs has occured...
                 * 
                 */
                Trace.error(this.getClass(), "triggerResponse(UpgradeTriggerResultInformation anUpgradeTriggerResultInformation)",
                                "\n\tanUpgradeTriggerResultInformation.result: " + anUpgradeTriggerResultInformation.result
                          + "\n\taNoOfNotReady: " + anUpgradeTriggerResultInformation.noOfNotReady
                          + "\n\taSizeOfNameList: " + anUpgradeTriggerResultInformation.sizeOfNameList
                          + "\n\taNameList: [ " + anUpgradeTriggerResultInformation.nameList+" ]"
                          + "\n\ttriggerName: " + triggerName
                          + "\n\taTimeout: " + timeout);

                master.triggerConfirmed(this, triggerName, false);
            }

        } catch (Throwable aThrowable) {

            Trace.error(this.getClass(), "triggerResponse(UpgradeTriggerResultInformation anUpgradeTriggerResultInformation)"
                            , "Throwable caught. Reporting AUE trigger failure"
                              + "\n\tanUpgradeTriggerResultInformation.result: " + anUpgradeTriggerResultInformation.result
                              + "\n\taNoOfNotReady: " + anUpgradeTriggerResultInformation.noOfNotReady
                              + "\n\taSizeOfNameList: " + anUpgradeTriggerResultInformation.sizeOfNameList
                              + "\n\taNameList: [ " + anUpgradeTriggerResultInformation.nameList+" ]"
                              + "\n\ttriggerName: " + triggerName
                              + "\n\taTimeout: " + timeout
                            , aThrowable
                            );
        
            master.triggerConfirmed(this, triggerName, false);

        } finally {
            /**
             * 
             * Remove the listener for progress indications and
             * confirmation/timeout information from C-AUEs.
             * 
             */
            stopListeningForPropertiesFromC_AUEs();
        }
    }

    /**
     * Starts listening for property changes from UPI_ProxyPropertyName.AUE_Progress
     * and UPI_ProxyPropertyName.AUE_Confirmed
     */
    private void startListeningForPropertiesFromC_AUEs() {
       if (Trace.valid(this.getClass(), 20)) {
           Trace.debug(this.getClass(), 20, "startListeningForPropertiesFromC_AUEs()");        
       }
       
       // If listener registration fails, the failure is only traced, and the trigger is still
       // sent. In that case no progress or confirmation events are forwarded, although
       // triggerResponse still reports the outcome.
       try 
       {
           /**
            * Add property listener
            */
           final OsaUpiProxyAccess osaUpiProxyAccess = (OsaUpiProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaUpiProxyAccess.class);
           // Only the AUE_Progress and AUE_Confirmed properties are subscribed to, so every value
           // type that propertyChange handles must be published under one of these two names.
           osaUpiProxyAccess.addPropertyChangeListener(UPI_ProxyPropertyName.AUE_Progress, this);
           osaUpiProxyAccess.addPropertyChangeListener(UPI_ProxyPropertyName.AUE_Confirmed, this);
           
       } catch (Throwable aThrowable) {
           Trace.warning(this.getClass(), "startListeningForPropertiesFromC_AUEs()",
                     "Failed to add upgrade logic as listener for progress indications " +
                     "and confirmation indications from C-AUEs (ignored)."
                     + "Throwable data: " + aThrowable);
       }
       
    }

    /**
     * Stops listening for property changes from UPI_ProxyPropertyName.AUE_Progress
     * and UPI_ProxyPropertyName.AUE_Confirmed
     */
    private void stopListeningForPropertiesFromC_AUEs() {
       if (Trace.valid(this.getClass(), 20)) {
           Trace.debug(this.getClass(), 20, "stopListeningForPropertiesFromC_AUEs()");        
       }

       try 
       {
           /**
            * Remove property listener
            */
           final OsaUpiProxyAccess osaUpiProxyAccess = (OsaUpiProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaUpiProxyAccess.class);
           osaUpiProxyAccess.removePropertyChangeListener(UPI_ProxyPropertyName.AUE_Progress, this);
           osaUpiProxyAccess.removePropertyChangeListener(UPI_ProxyPropertyName.AUE_Confirmed, this);
           
                     
       } catch (Throwable aThrowable) {
           Trace.warning(this.getClass(), "stopListeningForPropertiesFromC_AUEs()",
                     "Failed to remove upgrade logic as listener for progress indications " +
                     "and confirmation indications from C-AUEs (ignored)."
                     + "Throwable data: " + aThrowable);

       }
    }

    
    
    /**
     * Detect if the result code from resource is OK with confirmed.
     * @return true, if OK, otherwise false.
     */
    private boolean isResultOK_WithWarning(final int aResult)
    {
       if (Trace.valid(this.getClass(), 20)) 
       {
           Trace.debug(this.getClass(), 20, "getUPI_ProxyVersion ()");
       }
       
       /**
        * 
        * Initially set return value to false, will be set to true only if result 
        * code is OK with confirmed.
        * 
        */
       boolean result = false;
       
       // The switch on an int cannot throw, so the catch block and the default assignment always
       // leave result false for every code other than 4.
       try
       {
           switch (aResult)
           {
           // Only code 4 means OK with warning; every other value returns false.
           case 4:
              result = true;
              break;
           default:
              result = false;
           }
       }
       catch (Throwable aThrowable)
       {
          Trace.warning(this.getClass(), "isResultOK_WithWarning ( int aResult )",
             "Failed to detect if the result code from resource is OK with confirmed (assuming not...)."
             + "Throwable data: " + aThrowable);
          
          result = false;
       }
       
       return result;
    }

}
