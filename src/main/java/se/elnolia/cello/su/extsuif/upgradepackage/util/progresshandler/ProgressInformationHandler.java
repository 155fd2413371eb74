/*
 * Acts as one shared hub through which upgrade code announces property changes. Listeners register
 * for a NotifyingSystemUpgradePropertyName, and each firePropertyChange overload passes its
 * payload under that constant's value string to a single PropertyChangeSupport. instance() creates
 * the handler on first use and returns the same object afterwards, so all callers share one set of
 * listeners. Firing catches any Throwable and writes it to the trace log instead of throwing it to
 * the caller. Registration, removal and lookup are synchronized on the handler.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler;

import java.util.EventObject;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;

/**
 * @class se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler
 */

public class ProgressInformationHandler{
    
	/**
	 * The single listener registry behind every method. It is created in the constructor with this
	 * handler as its source, so it is set once instance() has returned.
	 */
	private PropertyChangeSupport myPropertyChangeSupport = null;
    
    /**
     * Assigned only by instance(), and only while still null, so the first handler created is the
     * one every later call returns.
     */
    private static ProgressInformationHandler myProgressInformationHandler = null;
	
	/**
	 * Constructor
	 */
    private ProgressInformationHandler() {

        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "ProgressInformationHandler()");
        }
        // Passing this makes the handler the source object held by the PropertyChangeSupport.
        myPropertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    /**
	   * Add a property change listener
     * 
     * @param aNotifyingSystemUpgradePropertyName
     * @param aPropertyChangeListener
     */
    public synchronized void addPropertyChangeListener(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final PropertyChangeListener aPropertyChangeListener){
        
        // Listeners are keyed by getValue() of the property name, so a later fire under any
        // constant with the same value string can reach them. A null property name throws
        // NullPointerException at registration.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "addPropertyChangeListener(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, PropertyChangeListener aPropertyChangeListener)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }
        myPropertyChangeSupport.addPropertyChangeListener(aNotifyingSystemUpgradePropertyName.getValue(), aPropertyChangeListener);
    }

    /**
	   * Fire an event notifying a property change listener
     * @param aSystemUpgradeEvent
     */
    public void firePropertyChange(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final SystemUpgradeEvent aSystemUpgradeEvent){
        
        // Chosen at compile time when the payload's static type is SystemUpgradeEvent. It is
        // preferred over the EventObject overload because it is more specific.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, SystemUpgradeEvent aSystemUpgradeEvent)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\taSystemUpgradeEvent: " + aSystemUpgradeEvent);
        }
        
        try {
            // An empty string is passed as the old value in all four overloads, and the payload
            // goes as the new value.
            myPropertyChangeSupport.firePropertyChange(aNotifyingSystemUpgradePropertyName.getValue(), "", aSystemUpgradeEvent);
        } catch (Throwable throwable) {
            UpgradeTrace.error(this.getClass(),
                    "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, SystemUpgradeEvent aSystemUpgradeEvent)",
                    "throwable caught when trying to fire a property change.\n\taNotifyingSystemUpgradePropertyName:" + aNotifyingSystemUpgradePropertyName +
                    "\n\taSystemUpgradeEvent:" + aSystemUpgradeEvent + 
                    "\n\tThrowable data: " + throwable.toString(), throwable);
        }
    }

    /**
     * Fire an event notifying a property change like above (except the second paramter)
     * but with the possibility to sent a UpgradeProgressInformation to the listeners.
     *
	 * @param aNotifyingSystemUpgradePropertyName
	 * @param aUpgradeProgressInformation
	 */
	public void firePropertyChange(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final UpgradeProgressInformation aUpgradeProgressInformation){
        
        // Same flow as the SystemUpgradeEvent overload, but with an UpgradeProgressInformation
        // payload, selected when that is the argument's static type.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, UpgradeProgressInformation aUpgradeProgressInformation)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\taUpgradeProgressInformation: " + aUpgradeProgressInformation);
        }
        
        try {
            myPropertyChangeSupport.firePropertyChange(aNotifyingSystemUpgradePropertyName.getValue(), "", aUpgradeProgressInformation);
        } catch (Throwable throwable) {
            UpgradeTrace.error(this.getClass(),
                    "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, UpgradeProgressInformation aUpgradeProgressInformation)",
                    "throwable caught when trying to fire a property change.\n\taNotifyingSystemUpgradePropertyName:" + aNotifyingSystemUpgradePropertyName +
                    "\n\taUpgradeProgressInformation:" + aUpgradeProgressInformation + 
                    "\n\tThrowable data: " + throwable.toString(), throwable);
        }
    }
	
    /**
     * Fire an event notifying a property change like above (except the second paramter)
     * but with the possibility to sent a ProgramInformationForConfiguredUpgradeablePIU to the listeners.
     *
	 * @param aNotifyingSystemUpgradePropertyName
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 */
	public void firePropertyChange(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU){
        
        // Same flow again, selected when the payload's static type is
        // ProgramInformationForConfiguredUpgradeablePIU.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\taProgramInformationForConfiguredUpgradeablePIU: " + aProgramInformationForConfiguredUpgradeablePIU);
        }
        
        try {
            myPropertyChangeSupport.firePropertyChange(aNotifyingSystemUpgradePropertyName.getValue(), "", aProgramInformationForConfiguredUpgradeablePIU);
        } catch (Throwable throwable) {
            UpgradeTrace.error(this.getClass(),
                    "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, SystemUpgradeEvent aSystemUpgradeEvent)",
                    "throwable caught when trying to fire a property change.\n\taNotifyingSystemUpgradePropertyName:" + aNotifyingSystemUpgradePropertyName +
                    "\n\taProgramInformationForConfiguredUpgradeablePIU:" + aProgramInformationForConfiguredUpgradeablePIU + 
                    "\n\tThrowable data: " + throwable.toString(), throwable);
        }
    }
	
	/**
	 * Fire an event notifying a property change like above (except the second paramter)
     * but when an EventObject is sent.
     *
	 */
	public void firePropertyChange(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final EventObject anEventObject){
        
        // Takes any EventObject payload whose static type matches none of the more specific
        // overloads; a SystemUpgradeEvent held in an EventObject variable arrives here rather than
        // at the first overload.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, EventObject anEventObject)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\tanEventObject: " + anEventObject);
        }
        
        try {
            myPropertyChangeSupport.firePropertyChange(aNotifyingSystemUpgradePropertyName.getValue(), "", anEventObject);
        } catch (Throwable throwable) {
            UpgradeTrace.error(this.getClass(),
                    "firePropertyChange(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, EventObject anEventObject)",
                    "throwable caught when trying to fire a property change.\n\taNotifyingSystemUpgradePropertyName:" + aNotifyingSystemUpgradePropertyName +
                    "\n\tanEventObjectU:" + anEventObject + 
                    "\n\tThrowable data: " + throwable.toString(), throwable);
        }
    }
    
    /**
     * Creates the handler on the first call and returns that same object on every later call. The
     * constructor is private, so this is the only way to obtain a handler.
     */
    public static ProgressInformationHandler instance(){
        
        if ( UpgradeTrace.valid(ProgressInformationHandler.class, 25) ){
            UpgradeTrace.debug(ProgressInformationHandler.class, 25, "instance()");
          }
        if(myProgressInformationHandler == null){
            myProgressInformationHandler = new ProgressInformationHandler();
        }
        return myProgressInformationHandler;
    }

    
	/**
	 * Remove a property change listener
	 * @param aNotifyingSystemUpgradePropertyName
	 * @param aPropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final PropertyChangeListener aPropertyChangeListener){
        
        // Removal uses the same value-string key as registration, so it must be given the constant
        // used when adding, or one with an equal string.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "removePropertyChangeListener(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, PropertyChangeListener aPropertyChangeListener)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }
        myPropertyChangeSupport.removePropertyChangeListener(aNotifyingSystemUpgradePropertyName.getValue(), aPropertyChangeListener);
    }

    /**
	   * Method for telling if the listener is already added as listener to this property name.
     *
     * @param aNotifyingSystemUpgradePropertyName
     * @param aPropertyChangeListener
     * @return boolean
     */
    public synchronized boolean isListener(final NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, final PropertyChangeListener aPropertyChangeListener){
        
        // Looks the listener up under the property's value string in the shared
        // PropertyChangeSupport; a null property name throws NullPointerException.
        if ( UpgradeTrace.valid(this.getClass(), 25) ){
            UpgradeTrace.debug(this.getClass(), 25, "isListener(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName,PropertyChangeListener listener)", "\n\taNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }
        return myPropertyChangeSupport.isListener(aNotifyingSystemUpgradePropertyName.getValue(), aPropertyChangeListener);

    }
}
