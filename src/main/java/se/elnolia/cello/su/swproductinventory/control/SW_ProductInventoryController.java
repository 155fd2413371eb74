package se.elnolia.cello.su.swproductinventory.control;

import java.util.Properties;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceException;
import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceStatusObserver;
import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceStatusObserverFactory;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceStatusInformationEvent;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.swproductinventory.timer.SendLastUpPiTimer;
import se.elnolia.cello.su.swproductinventory.timer.SwPiTimerConstants;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.swmanagement.suaccess.SwManagementMoSU_Access;
import se.elnolia.cello.swmanagement.swmaccess.LoadModuleFileStateChangeInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueChangeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpLoadModuleListChangeInformation;

/**
 * Singleton that tracks which upgrade service is running and whether the UP state or LoadModules
 * changed during it. When that service stops, or when the configuration service comes up, it
 * starts a timer that ends in a lastUpPiChange action on the SwManagement MO. The working state is
 * mirrored to a properties file so it survives a restart of SU.
 */
public class SW_ProductInventoryController implements PropertyChangeListener, CelloConfigurationServiceListenerInterface{
    
    // singleton reference variable
    private static SW_ProductInventoryController myInstance = null;
    
    // String constants used in the producticnventory info file
    private static String SERVICE_TYPE_PROP_NAME = "ServiceType";
    private static String SERVICE_SUB_TYPE_PROP_NAME = "ServiceSubType";
    private static String IS_EXECUTING_PROP_NAME = "IsExecuting";
    
    private static String UP_STATE_CHANGE_PROP_NAME = "UpStateChange";
    private static String LOADMODULE_LIST_CHANGE_PROP_NAME = "LoadModuleListChange";
    private static String LOADMODULE_INSTALL_STATE_CHANGE_PROP_NAME = "LoadModuleInstallStateChange";
    
    private static String OLD_UP_STATE_PROP_NAME = "OldUP_State";
    private static String NEW_UP_STATE_PROP_NAME = "NewUP_State";
    private static String ALWAYS_SEND_LAST_UPPI_CHANGE_PROP_NAME = "AlwaysSendLastUpPiChange";
    
    // timer used to send lastUpPiChange
    private SendLastUpPiTimer mySendLastUpPiTimer = null;
    
    // default values used when no value exist
    private static int DEFAULT_INT_VALUE = -1;
    
    private static boolean DEFAULT_BOOL_VALUE = false;
    
    /**
     * Unset shares the default value -1, so a state read back as -1 counts as not yet set.
     */
    private static int UNSET_INT_VALUE = DEFAULT_INT_VALUE;
    
    /**
     * The following attributes are used during runtime.
     * Most of them are stored to prop file during run to handle a 
     * restart of SU.
     */
    // true if a service status information event has been received.
    private boolean myServiceInformationReceived = false; 
    
    /**
     * true if an upStateChange event (from UpMo) has been received.
     */
    private boolean myUpStateChange = false; 
    
    /**
     * true if an upLoadModuleListChange event (from UpMo) has been received.
     * True will actually be stored in file.
     */
    private boolean myLoadModuleListChange = false; 
    
    /**
     * true if loadModuleStateChange event (from LoadModuleMo) has been received.
     * True will actually be stored in file.
     */
    private boolean myLoadModuleInstallStateChange = false; 
    
    /**
     * If upMo stateVector has changed we must handle this change in UPpi.
     */  
    private int myOldUP_State = UNSET_INT_VALUE; 
    /**
     * If upMo stateVector has changed we must handle this change in UPpi.
     */
    private int myNewUP_State = UNSET_INT_VALUE;
    
    /**
     * Flag to determine if a UP has been created or deleted.
     * It is not stored in the information file.
     */
    private boolean myUP_DeletedOrCreated = false;
    
    /**
     * True when lastUpPiChange shall be sent by the timer.
     * Set by csUpAndRunning and when a change requiring lastUpPiChange is detected,
     * cleared when sendLastUpPiTimerAction has been called.
     */
    private boolean myAlwaysSendLastUpPiChange = false;
    
    /**
     * Assigned in initiateWorkingAttributes during construction and never set to null afterwards.
     * The handlers dereference it without checks.
     */
    private ServiceStatusInformationContainer myCurrentExecutingService = null;
    
    /**
     * Constructor.
     */
    private SW_ProductInventoryController() {
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "SW_ProductInventoryController()");
        }
        // Create SW Pi info directory
        try {
            // A failure here is only traced. Later writes report their own errors through
            // storeCurrentInfoToFileIfNeeded.
            SW_ProductInventoryInfoFileHandler.createSwPiInfoFileDir();
        } catch (SwPiPropFileHandlerException e) {
            // trace
            Trace.error(this.getClass(), "SW_ProductInventoryController()" ,"Failed to create directory for SW product inventory information file. SwPiPropFileHandlerException caught.",e);
        }
        // init attributes
        initiateWorkingAttributes();
        // add listener to CS up and running
        CelloConfigurationServiceStatusObserver aCelloConfigurationServiceStatusObserver = CelloConfigurationServiceStatusObserverFactory.instance().createObserver();
        try {
            aCelloConfigurationServiceStatusObserver.addAsListener(this);
        } catch (CelloConfigurationServiceException e) {
            //trace
            Trace.error(this.getClass(), "SW_ProductInventoryController()" ,"Exception caught when adding as listener for CS up and running. Will not be able to handle information stored in SW ProductInventory Information file.",e);
            //remove prop file 
            try {
                // Without the CS-up callback the stored state would never be acted on, so the file
                // is removed rather than reused on the next start.
                SW_ProductInventoryInfoFileHandler.deleteSwPiInformationFile();
            } catch (SwPiPropFileHandlerException e1) {
                // Trace
                Trace.error(this.getClass(), "SW_ProductInventoryController()" ,"Failed to delete SW Product Inventory information file, exception caught.",e1);
            }
        }
    }
    
    /**
     * Singleton method.
     * @return The current instance of the class SW_ProductInventoryController
     */
    public static SW_ProductInventoryController instance() {
        // Created lazily on the first call. The constructor registers listeners, so this first
        // call also starts event handling.
        if (myInstance == null) {
            myInstance = new SW_ProductInventoryController();
        }
        return myInstance;
    }
   
    /**
     * Handles a received PropertyChangeEvent.\n
     * Events handled are ServiceStatusInformationEvent, StateValueChangeInformation,
     * UpLoadModuleListChangeInformation and LoadModuleFileStateChangeInformation.
     * The flow used within the method is to copy values from the received
     * event to up-to-date variables and then print a number of these variables to file.
     * Since the received event cannot be stored directly in a file, a Properties table is 
     * used and is read during bootup.
     * @param aPropertyChangeEvent The received event.
     */
    public synchronized void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)" ,"aPropertyChangeEvent: "+aPropertyChangeEvent);
        }
        // Every Throwable is caught and traced, so a failure in a handler never propagates back to
        // the event source.
        try{
            // ServiceStatusInformationEvent handling
            if(aPropertyChangeEvent.getNewValue() instanceof ServiceStatusInformationEvent){//service event
                handleServiceStatusInformationEvent((ServiceStatusInformationEvent) aPropertyChangeEvent.getNewValue());
            }//StateValueChangeInformation handling
            else if(aPropertyChangeEvent.getNewValue() instanceof StateValueChangeInformation){//Upstate change
                handleStateValueChangeInformation((StateValueChangeInformation) aPropertyChangeEvent.getNewValue());
            }//UpLoadModuleListChangeInformation handling
            else if(aPropertyChangeEvent.getNewValue() instanceof UpLoadModuleListChangeInformation){//LoadModule list change
                handleUpLoadModuleListChangeInformation((UpLoadModuleListChangeInformation) aPropertyChangeEvent.getNewValue());
            }else if(aPropertyChangeEvent.getNewValue() instanceof LoadModuleFileStateChangeInformation){
                handleLoadModuleFileStateChangeInformation((LoadModuleFileStateChangeInformation) aPropertyChangeEvent.getNewValue());
            }else{ // not a valid event
                // trace
                Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)" ,"Unknown type of property change value received (ignored)." +
                        "aPropertyChangeEvent: "+ aPropertyChangeEvent,false);
            }
        }catch(Throwable th){
            // trace
            Trace.error(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)" ,"Throwable caught, message: "+th.toString(),th);
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    //                  PROPERTY CHANGE EVENT HANDLERS
    ///////////////////////////////////////////////////////////////////
    private void handleServiceStatusInformationEvent(ServiceStatusInformationEvent aServiceStatusInformationEvent){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "handleServiceStatusInformationEvent(ServiceStatusInformationEvent aServiceStatusInformationEvent)" ,"aServiceStatusInformationEvent: "+aServiceStatusInformationEvent);
        }
        // set service informationReceived flag
        myServiceInformationReceived = true;
        
        // create container object from aServiceStatusInformationEvent
        ServiceStatusInformationContainer aReceivedService = new ServiceStatusInformationContainer(aServiceStatusInformationEvent.isExecuting, aServiceStatusInformationEvent.serviceType,aServiceStatusInformationEvent.serviceSubType);
        // handle event based if receiving information that a certain service is starting or stopping
        if(aReceivedService.getIsExecuting()){
            // busy marked
            handleServiceStarted(aReceivedService);
        }else{
            // free marked
            handleServiceStopped(aReceivedService);
        }
    }
    
    /**
     * Handles incoming events indicating that a service has been set to busy.\n
     * If it is the same service that has started, nothing shall be done.\n
     * If a service tries to start when another is executing, a trace is made and
     * the working attributes are reset.\n
     * New service is stored in memory and the file handler will print information to
     * the configuration file.
     * @param aReceivedService ServiceStatusInformationContainer The service to be initiated/started.
     */
    private void handleServiceStarted(ServiceStatusInformationContainer aReceivedService){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "handleServiceStarted(ServiceStatusInformationContainer aReceivedService)" ,"aReceivedServiceStatusInformationContainer: "+aReceivedService);
        }
        // Any service start cancels a pending send. myAlwaysSendLastUpPiChange is left as it is,
        // so the send is redone when this service stops.
        stopSendLastUpPiTimer();
        //If no other service is executing
        if(!myCurrentExecutingService.getIsExecuting()){
            // trace
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "handleServiceStarted(ServiceStatusInformationContainer aReceivedService)" ,aReceivedService.getServiceType()+"-"+aReceivedService.getServiceSubType()+" start event received when no other service is executing.");
            }
            // The started service replaces the idle one and is written to file, so a restart sees
            // it as executing.
            myCurrentExecutingService = aReceivedService;
            // store change in file
            storeCurrentInfoToFileIfNeeded();
        }
        //If another service previously set to busy marked is tried to start          
        else{ 
            //if the same service
            if(myCurrentExecutingService.isServiceTypeInfoEqual(aReceivedService)){
                // trace
                if (Trace.valid(this.getClass(),22)) {
                    Trace.debug(this.getClass(),22, "handleServiceStarted(ServiceStatusInformationContainer aReceivedService)" ,"Same service has busymarked twice, probably after a restart. Normal case ignore.\n\taReceivedService: "+aReceivedService);
                }
            }
            //A new service is changing the busy marked state while another service has not been set to free marked. 
            else{
                // trace
                if (Trace.valid(this.getClass(),22)) {
                    Trace.debug(this.getClass(),22, "handleServiceStarted(ServiceStatusInformationContainer aReceivedService)" ,"New service has started before event received that the current " +
                            "service has stopped. Resetting working attributes.\n\tmyCurrentExecutingService: "+myCurrentExecutingService+
                            "\n\taReceivedService: "+aReceivedService);
                }
                // Discards the changes gathered for the unfinished service and deletes its file
                // before the new service is stored.
                resetWorkingAttributes();
                // set the new received service to current executing service
                myCurrentExecutingService = aReceivedService;
                // print new information to file
                storeCurrentInfoToFileIfNeeded();
            }
        }
    }
    
    private void handleServiceStopped(ServiceStatusInformationContainer aReceivedService){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "handleServiceStopped(ServiceStatusInformationContainer aReceivedServiceStatusInformationContainer)" ,"aReceivedServiceStatusInformationContainer: "+aReceivedService);
        }
        if(myCurrentExecutingService.getIsExecuting()){ //another service has been set to busy marked
            //If it is the executing service then set it to free marked
            if(myCurrentExecutingService.isServiceTypeInfoEqual(aReceivedService)){
                // trace
                if (Trace.valid(this.getClass(),40)) {
                    Trace.debug(this.getClass(),40, "handleServiceStopped(ServiceStatusInformationContainer aReceivedService)" ,aReceivedService.getServiceType()+"-"+aReceivedService.getServiceSubType()+" stop event received when service "+myCurrentExecutingService.getServiceType()+"-"+myCurrentExecutingService.getServiceSubType()+" is executing.");
                } 
                // a service that creates or deletes an UP has stopped
                if(aReceivedService.getServiceSubType().equals(ServiceSubType.deleteUP.getValue()) || aReceivedService.getServiceSubType().equals(ServiceSubType.createUP.getValue())){
                    // This flag is not written to file, so it is lost if SU restarts before the
                    // service stops.
                    myUP_DeletedOrCreated = true;
                }
                // The stored container now has isExecuting false. A second stop for the same
                // service therefore takes the "no service executing" branch and is ignored.
                myCurrentExecutingService = aReceivedService;
                // check if lastUpPiChange needs to be sent
                sendLastUpPiChangeIfNeeded();
            }
            else{// a stopped event received from a service that has not been started is an illegal status.
                // The current service is kept as executing. The unmatched stop event changes
                // nothing.
                Trace.error(this.getClass(), "handleServiceStopped(ServiceStatusInformationContainer aReceivedService)" ,"New service has ended without indication that is has been started received.\n\tcurrentExecutingService: "+myCurrentExecutingService+"\n\taReceivedService: "+aReceivedService);
            }
        }else{ // else ignore event and reset the current service - no service is executing!
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "handleServiceStopped(ServiceStatusInformationContainer aReceivedService)" ,"Service stopped received when no service is executing, " +
                        "ignored.");
            }
            // Normalises the current service to None/none, even if it already held a stopped
            // service.
            myCurrentExecutingService = new ServiceStatusInformationContainer(false, ServiceType.None, ServiceSubType.none);
        }
    }
    
    private void handleStateValueChangeInformation(StateValueChangeInformation aStateValueChangeInformation){
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "handleStateValueChangeInformation(StateValueChangeInformation aStateValueChangeInformation)" ,"aStateValueChangeInformation: "+aStateValueChangeInformation);
        }        
        // trace
        if (Trace.valid(this.getClass(),40)) {
            Trace.debug(this.getClass(),40, "handleStateValueChangeInformation(StateValueChangeInformation aStateValueChangeInformation)" ,"StateValueChangeInformation received when service "+myCurrentExecutingService.getServiceType()+"-"+myCurrentExecutingService.getServiceSubType()+" executing." +
                    " Old state: "+aStateValueChangeInformation.getOldStateValue()+" new state: "+aStateValueChangeInformation.getNewStateValue());
        }
        try {
            // if old up state is unset, set it from the received change
            if(myOldUP_State ==  UNSET_INT_VALUE){
                myOldUP_State = aStateValueChangeInformation.getOldStateValue();
            }
            // set the new state 
            myNewUP_State = aStateValueChangeInformation.getNewStateValue();            
            // set upstate change in file
            storeCurrentInfoToFileIfNeeded();
        } catch (Throwable th) {
            // Trace
            Trace.error(this.getClass(), "handleStateValueChangeInformation(StateValueChangeInformation aStateValueChangeInformation)" ,"Failed to update the UP state in SW Product Inventory information file, throwable caught.",th);
        }
    }
    
    private void handleUpLoadModuleListChangeInformation(UpLoadModuleListChangeInformation anUpLoadModuleListChangeInformation){
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "handleUpLoadModuleListChangeInformation( UpLoadModuleListChangeInformation anUpLoadModuleListChangeInformation)" +
                    "anUpLoadModuleListChangeInformation: "+anUpLoadModuleListChangeInformation);
        }
        // trace
        if (Trace.valid(this.getClass(),40)) {
            Trace.debug(this.getClass(),40, "handleServiceStatusInformationEvent(ServiceStatusInformationEvent aServiceStatusInformationEvent)" ,"UpLoadModuleListChangeInformation received when service "+myCurrentExecutingService.getServiceType()+"-"+myCurrentExecutingService.getServiceSubType()+" executing.");
        }
        // if not already set to true, set loadModulelistChange to true
        if(!myLoadModuleListChange){
            myLoadModuleListChange = true;
            // store information that loadModuleListChange has been received.
            storeCurrentInfoToFileIfNeeded();
        }
    }
    
    private void handleLoadModuleFileStateChangeInformation(LoadModuleFileStateChangeInformation aLoadModuleFileStateChangeInformation){
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "handleLoadModuleFileStateChangeInformation(LoadModuleFileStateChangeInformation aLoadModuleFileStateChangeInformation)" +
                    "aLoadModuleFileStateChangeInformation: "+aLoadModuleFileStateChangeInformation);
        }
        //If loadModuleStateChange info has not been received yet , latch the flag
        if(!myLoadModuleInstallStateChange){
            // trace
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "handleLoadModuleFileStateChangeInformation(LoadModuleFileStateChangeInformation aLoadModuleFileStateChangeInformation)" ,"LoadModuleFileStateChangeInformation received when service "+myCurrentExecutingService.getServiceType()+"-"+myCurrentExecutingService.getServiceSubType()+" executing." +
                " Printing swpi info to file.");
            }
            // Latched like the list-change flag and written to file as a plain boolean.
            myLoadModuleInstallStateChange = true;
        }
        //if a service is executing store to file
        if(myCurrentExecutingService.getIsExecuting()){
            // trace
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "handleLoadModuleFileStateChangeInformation(LoadModuleFileStateChangeInformation aLoadModuleFileStateChangeInformation)" ,"LoadModuleFileStateChangeInformation received when service "+myCurrentExecutingService.getServiceType()+"-"+myCurrentExecutingService.getServiceSubType()+" executing." +
                " LoadModule filestate is changed by SU logic, ignored for now.");
            }
            storeCurrentInfoToFileIfNeeded();
        }else{ //check if lastUpPiChange needs to be sent
            // trace
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "handleLoadModuleFileStateChangeInformation(LoadModuleFileStateChangeInformation aLoadModuleFileStateChangeInformation)" ,"LoadModuleFileStateChangeInformation received when service "+myCurrentExecutingService.getServiceType()+"-"+myCurrentExecutingService.getServiceSubType()+" executing." +
                " LoadModule MO with fileState INSTALLED is created or deleted manually, starting sendLastUpPiChange timer.");
            }
            sendLastUpPiChangeIfNeeded();
        } 
    }
    
    ///////////////////////////////////////////////////////////////////
    //                TIMER REALTED METHODS
    ///////////////////////////////////////////////////////////////////
    /**
     * This method starts the sendLastUpPi timer, or restarts it if it already exists.\n
     * When the timer expires the lastUpPiChange action is performed.
     */
    private void startSendLastUpPiTimer(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "startSendLastUpPiTimer()");
        }
        if(mySendLastUpPiTimer != null){
            // Trace
            if (Trace.valid(this.getClass(),22)) {
                Trace.debug(this.getClass(),22, "startSendLastUpPiTimer()" ,"Time already active, restarting it.");
            }
            // An existing timer is not recreated. Its wait is extended, so a burst of changes
            // leads to one send after the last one.
            mySendLastUpPiTimer.updateTimerDuration(SwPiTimerConstants.SEND_LAST_UPPI_CHANGE_WAIT_VALUE);
        }else{// does not exist create object and start it
            // Trace
            if (Trace.valid(this.getClass(),22)) {
                Trace.debug(this.getClass(),22, "startSendLastUpPiTimer()" ,"Creating new timer.");
            }
            // A timer that fires calls sendLastUpPiTimerAction, which clears the reference again.
            mySendLastUpPiTimer = new SendLastUpPiTimer(SwPiTimerConstants.SEND_LAST_UPPI_CHANGE_WAIT_VALUE);
            mySendLastUpPiTimer.startTimer();
        }
    }
    
    /**
     * Stops the sendLastUpPi timer.
     */
    private void stopSendLastUpPiTimer(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "stopSendLastUpPiTimer()");
        }
        // null check
        if(mySendLastUpPiTimer != null){
            // stop and remove the timer
            mySendLastUpPiTimer.stopTimer();
            // Dropping the reference makes the next start create a fresh timer. isSwPiTimerRunning
            // also reports false from here on.
            mySendLastUpPiTimer = null;
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    //                FILE HANDLING METHODS
    ///////////////////////////////////////////////////////////////////
  
    /**
     * Tries to create an integer from a string.\n
     * Is used especially when getting property value from a file container object but can be used everywhere a integer is to be retrieved out of a string value.
     * @param aPropertyName Name of the property that strings value is retrieved. Value will be used only in trace information.
     * @param aStringValue Number as a string.
     * @return Returns int value out of aStringValue (if possible) else returns default value.
     */
    private  int getIntFromString(String aPropertyName, String aStringValue){
        // trace
        if (Trace.valid(this.getClass(),22)) {
            Trace.debug(this.getClass(),22, "getIntegerFromString(String aPropertyName, String aStringValue)" +
                    "aPropertyName: "+aPropertyName+ "\n\taStringValue. "+aStringValue);
        }
        // Missing (null) or unparsable values give -1, which is the same as the unset state value.
        Integer theIntValue = new Integer(DEFAULT_INT_VALUE);
        try {
            if(aStringValue != null){
                theIntValue = new Integer(aStringValue);
            }
        } catch (NumberFormatException e) {
            // trace
            Trace.error(this.getClass(), "getIntegerFromString(String aPropertyName, String aStringValue)" ,"NumberFormatException caught when trying to convert property string value to Integer." +
                    "\n\taPropertyName: \n\taStringValue: "+aStringValue);
        }
        return theIntValue;
    }
    
    /**
     * Tries to create an Boolean from a string.\n
     * Is used especially when getting property value from a file container object but can be used everywhere a Boolean is to be retrieved out of a string value.
     * @param aPropertyName Name of the property that strings value is retrieved. Value will be used only in trace information.
     * @param aStringValue True or False as a string.
     * @return Returns Boolean value out of aStringValue (if possible) else returns default value.
     */
    private boolean getBooleanFromString(String aPropertyName, String aStringValue){
        // trace
        if (Trace.valid(this.getClass(),22)) {
            Trace.debug(this.getClass(),22, "getBooleanFromString(String aPropertyName, String aStringValue)" +
                    "aPropertyName: "+aPropertyName+ "\n\taStringValue. "+aStringValue);
        }
        // new Boolean(String) yields true only for "true" in any letter case. Any other text and
        // null give false.
        Boolean theBooleanValue = new Boolean(DEFAULT_BOOL_VALUE);
        try {
            if(aStringValue != null){
                theBooleanValue = new Boolean(aStringValue);
            }
        } catch (NumberFormatException e) {
            // trace
            Trace.error(this.getClass(), "getIntegerFromString(String aPropertyName, String aStringValue)" ,"NumberFormatException caught when trying to convert property string value to Boolean." +
                    "\n\taPropertyName: \n\taStringValue: "+aStringValue);
        }
        return theBooleanValue;
    }
    
    /**
     * Stores the working information to a file.\n
     * Used during run-time to be able to rejoin previous state when new CS is loaded.
     */
    private void storeCurrentInfoToFileIfNeeded(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "storeCurrentInfoToFileIfNeeded()");
        }
        try {
            // print information to file.
            SW_ProductInventoryInfoFileHandler.printInfoToFileIfNeeded(createSwPiInfoTable());
        } catch (SwPiPropFileHandlerException e) {
            // trace
            Trace.error(this.getClass(), "storeInformationToFile()" ,"Failed to update SW Product Inventory information file with current information, exception caught.",e);
        }
    }
    
    /**
     * Creates a table containing most attributes used in SwProductinventory.
     * The table is stored to file and read during a restart of SU.
     * @return Properties - Containing some stored attributes.
     */
    private Properties createSwPiInfoTable(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "createSwPiInfoTable()");
        }
        // Keys written here must match the keys read back in initiateWorkingAttributes. Values are
        // strings so that Properties can hold them.
        Properties theSwPiInfoTable = new Properties();
        // put information to the table
        /*
         * Service service information
         */
        theSwPiInfoTable.setProperty(SERVICE_TYPE_PROP_NAME,myCurrentExecutingService.getServiceType());
        theSwPiInfoTable.setProperty(SERVICE_SUB_TYPE_PROP_NAME,myCurrentExecutingService.getServiceSubType());
        // Stored as text and read back through getBooleanFromString, so only "true" restores an
        // executing service.
        theSwPiInfoTable.setProperty(IS_EXECUTING_PROP_NAME, myCurrentExecutingService.getIsExecutingAsString());
        
        /*
         * UP & LoadModule information
         */
        theSwPiInfoTable.setProperty(UP_STATE_CHANGE_PROP_NAME, Boolean.toString(myUpStateChange));
        theSwPiInfoTable.setProperty(LOADMODULE_LIST_CHANGE_PROP_NAME, Boolean.toString(myLoadModuleListChange));
        theSwPiInfoTable.setProperty(LOADMODULE_INSTALL_STATE_CHANGE_PROP_NAME, Boolean.toString(myLoadModuleInstallStateChange));
        
        /*
         * old and new up state 
         */
        theSwPiInfoTable.setProperty(OLD_UP_STATE_PROP_NAME, Integer.toString(myOldUP_State));
        theSwPiInfoTable.setProperty(NEW_UP_STATE_PROP_NAME, Integer.toString(myNewUP_State));

        /*
         * flag telling that lastUpPiChange shall be sent.
         */
        theSwPiInfoTable.setProperty(ALWAYS_SEND_LAST_UPPI_CHANGE_PROP_NAME, Boolean.toString(myAlwaysSendLastUpPiChange));
        
        if (Trace.valid(this.getClass(),21)) {
            Trace.debug(this.getClass(),21, "createSwPiInfoTable()" ,"Returning - theSwPiInfoTable: "+theSwPiInfoTable);
        }
        return theSwPiInfoTable;
    }
    
    ///////////////////////////////////////////////////////////////////
    //                INFORMATION HANDLING
    ///////////////////////////////////////////////////////////////////
    
    /**
     * Check if a LastUpPiChange notification must be done.\n
     * The notification is needed when:
     *  - upState has changed
     *  - the LoadModule list has changed
     *  - LoadModuleFileState has changed
     *  - an UP has been created or deleted.
     * The information is stored to file and the timer is started if needed.
     */
    private void sendLastUpPiChangeIfNeeded(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "sendLastUpPiChangeIfNeeded()" );
        }
        // Trigger conditions are checked in order and only the first match is traced; any match
        // sets the same flag. Both states start at -1, so with no state event they are equal and
        // do not trigger. With old 2 and new 5 the flag is set. Because only the first old state
        // is latched, a change 2 -> 3 -> 2 compares 2 with 2 and does not trigger by itself.
        if(myOldUP_State != myNewUP_State){
            if (Trace.valid(this.getClass(),22)) {
                Trace.debug(this.getClass(),22, "sendLastUpPiChangeIfNeeded()",
                        "\n\tA service has stopped that has updated the state attribute. " +
                        "(lastUpPiChange shall be updated)" +
                        "\n\tmyOldUP_State: "+myOldUP_State+"\n\tmyNewUP_State: "+myNewUP_State);
            }
            myAlwaysSendLastUpPiChange = true;
        } else if(myLoadModuleListChange){
            // trace
            if (Trace.valid(this.getClass(),22)) {
                Trace.debug(this.getClass(),22, "sendLastUpPiChangeIfNeeded()",
                        "\n\tA service has stopped that has updated LoadModule attribute. " +
                        "(lastUpPiChange shall be updated)" +
                        "\n\tmyLoadModuleListChange: "+ myLoadModuleListChange);
            }
            myAlwaysSendLastUpPiChange = true;
        } else if(myLoadModuleInstallStateChange){
            if (Trace.valid(this.getClass(),22)) {
                Trace.debug(this.getClass(),22, "sendLastUpPiChangeIfNeeded()",
                        "\n\tA service has stopped that has updated LoadModule attribute. " +
                        "(lastUpPiChange shall be updated)" +
                        "\n\tmyLoadModuleInstallStateChange: "+ myLoadModuleInstallStateChange);
            }
        myAlwaysSendLastUpPiChange = true;
        } else if(myUP_DeletedOrCreated){
            if (Trace.valid(this.getClass(),22)) {
                Trace.debug(this.getClass(),22, "sendLastUpPiChangeIfNeeded()",
                        "\n\tA service has stopped that has created or deleted an UP MO");
            }
        myAlwaysSendLastUpPiChange = true;
        }
        // store current information if needed
        storeCurrentInfoToFileIfNeeded();

        // start timer if alwaysSendLastUpPiChange=true
        if(myAlwaysSendLastUpPiChange){
            startSendLastUpPiTimer();
        }
    }
    
    /**
     * Initiates all attributes used in sw Product inventory.\n
     * Attributes is either retrieved from file if a file exists or default values are used.
     *
     */
    private void initiateWorkingAttributes(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "initiateWorkingAttributes()");
        }
        // add this object as listener to property change events when service is starting and stopping
        ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ServiceStatus,this);
        // add this object as listener to property change events when upState is changed
        ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.StateValueChanged,this);
        
        // add this object as listener to property change events when upLoadModuleListChange is changed
        ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.LoadModuleListChanged,this);
        // check if SU_2 - the PropoerityChangeEvent from LoadModuleMO is available from SU_2 to listen to
        MoFactory theLoadModuleMoFactory = MoFactoryMgr.instance().lookup("LoadModule");
        // if it exist add swpi as listener to the event
        if(SU_AccessVersionHandler.getInstance().isSupported("SU_2",theLoadModuleMoFactory)){
            // if SU_2 or higher is supported - then add to listen
            PropertyChangeHandler.instance().addPropertyChangeListener("LoadModuleFileStateChange",this);
        }
        //  attributes
        Properties theStoredSwProductInventoryInfo = new Properties(); 
        
        // If reading fails, the empty table is kept and every attribute below falls back to its
        // default.
        try {
            theStoredSwProductInventoryInfo = SW_ProductInventoryInfoFileHandler.getSwProductInventoryInfoFromFile();
        } catch (SwPiPropFileHandlerException e) {
            // trace
            Trace.error(this.getClass(), "SW_ProductInventoryController()" ,"Failed to load SW product Inventory information from file, exception caught. (Default values will be used.)",e);
        }
        // trace
        if (Trace.valid(this.getClass(),22)) {
            Trace.debug(this.getClass(),22, "initiateWorkingAttributes()" ,"theStoredSwProductInventoryInfo: "+theStoredSwProductInventoryInfo);
        }
            
        // update  values
        myUpStateChange = getBooleanFromString(UP_STATE_CHANGE_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(UP_STATE_CHANGE_PROP_NAME));
        myLoadModuleListChange = getBooleanFromString(LOADMODULE_LIST_CHANGE_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(LOADMODULE_LIST_CHANGE_PROP_NAME));
        myLoadModuleInstallStateChange = getBooleanFromString(LOADMODULE_INSTALL_STATE_CHANGE_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(LOADMODULE_INSTALL_STATE_CHANGE_PROP_NAME));
        
        myOldUP_State = getIntFromString(OLD_UP_STATE_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(OLD_UP_STATE_PROP_NAME));
        myNewUP_State = getIntFromString(NEW_UP_STATE_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(NEW_UP_STATE_PROP_NAME));

        myAlwaysSendLastUpPiChange = getBooleanFromString(ALWAYS_SEND_LAST_UPPI_CHANGE_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(ALWAYS_SEND_LAST_UPPI_CHANGE_PROP_NAME));
        // The service is restored as executing only if "true" was stored. A missing file gives an
        // idle None/none service.
        boolean theCurrentExecutingServiceIsExecuting = getBooleanFromString(IS_EXECUTING_PROP_NAME, theStoredSwProductInventoryInfo.getProperty(IS_EXECUTING_PROP_NAME));
        // use None when no service type is stored
        String theCurrentExecutingServiceType = theStoredSwProductInventoryInfo.getProperty(SERVICE_TYPE_PROP_NAME);
        // Missing type falls back to None, so the container is never built with a null type.
        if(theCurrentExecutingServiceType == null){
            theCurrentExecutingServiceType = ServiceType.None.getValue();
        }
        
        // use none when no service sub type is stored
        String theCurrentExecutingServiceSubType = theStoredSwProductInventoryInfo.getProperty(SERVICE_SUB_TYPE_PROP_NAME);
        // Missing sub type falls back to none.
        if(theCurrentExecutingServiceSubType == null){
            theCurrentExecutingServiceSubType = ServiceSubType.none.getValue();
        }
        
        // create the current executing service
        myCurrentExecutingService = new ServiceStatusInformationContainer(theCurrentExecutingServiceIsExecuting, 
                theCurrentExecutingServiceType, 
                theCurrentExecutingServiceSubType);
    }
    
    /**
     * Set the working attributes to default values and delete information file.\n
     */
    private void resetWorkingAttributes(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "resetWorkingAttributes()");
        }
        //remove prop file 
        try {
            SW_ProductInventoryInfoFileHandler.deleteSwPiInformationFile();
        } catch (SwPiPropFileHandlerException e) {
            // Trace
            Trace.error(this.getClass(), "resetWorkingAttributes()" ,"Failed to delete SW Product Inventory information file, exception caught.",e);
        }
        
        // set attributes to default value
        myUpStateChange = DEFAULT_BOOL_VALUE;
        myLoadModuleListChange = DEFAULT_BOOL_VALUE;
        myLoadModuleInstallStateChange = DEFAULT_BOOL_VALUE;
        
        myOldUP_State = DEFAULT_INT_VALUE;
        myNewUP_State = DEFAULT_INT_VALUE;
        
        myCurrentExecutingService = new ServiceStatusInformationContainer(false, ServiceType.None, ServiceSubType.none);
        
        // Clearing this also makes the next csUpAndRunning treat the situation as "no service
        // information received".
        myUP_DeletedOrCreated = DEFAULT_BOOL_VALUE;
        myServiceInformationReceived = DEFAULT_BOOL_VALUE;
    }
   
    ///////////////////////////////////////////////////////////////////
    //                CS LISTENER, UP&RUNNING METHODS
    ///////////////////////////////////////////////////////////////////
    /**
     * Called when CS is up and running.
     */

    public synchronized void csUpAndRunning() {
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "csUpAndRunning()");
        }
        // Set before the checks so that every CS-up path ends with the timer started or the flag
        // stored. When a service is still running, true is written to file and acted on once that
        // service stops.
        myAlwaysSendLastUpPiChange = true;
        //Check if service information is received
        if(myServiceInformationReceived){
            //Check if a service is ongoing or if it has stopped
            if(myCurrentExecutingService.getIsExecuting()){ //service still ongoing
                // service is ongoing wait for the service to stop via the service stopped event
                if (Trace.valid(this.getClass(),22)) {
                    Trace.debug(this.getClass(),22, "csUpAndRunning()" ,
                            "Service information event that a service has started has been received before CS up notification." +
                            "\n\tFlag that lastUpPiChange shall be sent are stored in file and wait for service stop.");
                }
                // but, store object attributes as it is to file 
                storeCurrentInfoToFileIfNeeded();
            }else{ //service has stopped check and send notification if needed
                if (Trace.valid(this.getClass(),22)) {
                    Trace.debug(this.getClass(),22, "csUpAndRunning()" ,
                            "Service information event that a service has stopped has been received before CS up notification." +
                            "\n\tStarting lastUpPi timer thread.");
                }
                sendLastUpPiChangeIfNeeded();
            }
        }else{ //No service information received before CS up and running
            // trace
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "csUpAndRunning()" ,
                        "No service has started before CS is up and running. Starting lastUpPi timer thread.");
            }
            sendLastUpPiChangeIfNeeded();
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    //                TIMER LISTENER METHODS
    ///////////////////////////////////////////////////////////////////
    /**
     * Send lastUpPiChangeNotification when this method is called.\n
     */
    public synchronized void sendLastUpPiTimerAction(TimerEvent aTimerEvent){
        //        Trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "sendLastUpPiTimerAction(TimerEvent aTimerEvent)" ,"aTimerEvent: "+aTimerEvent);
        }
        // set lastUpPi attribute
        setLastUpPiChange();
        
        // remove timer
        if(mySendLastUpPiTimer != null){ // should not be null
            mySendLastUpPiTimer.stopTimer();
            mySendLastUpPiTimer = null;
        }
        
        // reset the attributes
        myAlwaysSendLastUpPiChange = DEFAULT_BOOL_VALUE;
        // Deletes the information file and returns all other attributes to defaults once the
        // notification has been sent.
        resetWorkingAttributes();
    }
    
    ///////////////////////////////////////////////////////////////////
    //                MISC
    ///////////////////////////////////////////////////////////////////
    /**
     * Checks if the timer exists.\n
     * @return boolean True if it exists else false.
     */
    public boolean isSwPiTimerRunning(){
        // True from the timer's start until it fires or a service start stops it.
        boolean theReturnbool = false;
        if(mySendLastUpPiTimer != null){
            theReturnbool = true;
        }
        return theReturnbool;
    }
    
    /**
     * Updates the lastUpPi attribute on the SW management MO.\n
     */
    private void setLastUpPiChange(){
        // trace
        if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20, "setLastUpPiChange()");
        }
        // get swManagement MO
        MoFactory theSingleTonMoFactory = MoFactoryMgr.instance().lookup("SwManagement");
        SwManagementMoSU_Access theSwManagementMoSU_Access = (SwManagementMoSU_Access)
                                        ((SingletonMoFactory)theSingleTonMoFactory).getMo();
        
        // Set lastUpPiChange
        try {
            // Only MoAccessException is handled here. Other throwables reach the caller.
            theSwManagementMoSU_Access.actionLastUpPiChange(null);
            // trace
            if (Trace.valid(this.getClass(),40)) {
                Trace.debug(this.getClass(),40, "setLastUpPiChange()" ,"The attribute lastUpPiChange has been updated successfully.");
            }
        } catch (MoAccessException e) {
            // trace
            Trace.error(this.getClass(), "setLastUpPiChange()" ,"Exception caught when trying to set LastUpPiChange.",e);
        }   
    }
    
}
