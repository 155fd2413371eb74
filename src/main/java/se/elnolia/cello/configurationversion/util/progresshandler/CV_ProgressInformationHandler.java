/*
 * Publishes configuration version progress events to listeners registered per property name, and
 * keeps a set of property names whose events are suppressed. The shared object comes from
 * instance(). Listeners are registered with addPropertyChangeListener, and events are sent with
 * firePropertyChange. Events for a name in the filter set are dropped until removeFilterProperty
 * takes that name out. Registration and removal are delegated to a PropertyChangeSupport created
 * in the constructor. Failures while adding a listener are rethrown as
 * CV_ProgressInformationHandlerException, while failures while firing are only logged.
 */
package se.elnolia.cello.configurationversion.util.progresshandler;

import java.util.HashSet;

import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ProgressInformationHandler {

    /**
     * Holds the per-name listener registrations; it is created in the constructor, so every method
     * can use it without a null check.
     */
    private PropertyChangeSupport myPropertyChangeSupport = null;
    /**
     * Shared object handed out by instance(); null until the first call.
     */
    private static CV_ProgressInformationHandler myCV_ProgressInformationHandler = null;
    /**
     * Holds property name strings, not the name objects, whose events firePropertyChange drops.
     * Because this is a set, adding one name twice and removing it once leaves that name
     * unfiltered.
     */
    private HashSet myFilteredProperties = new HashSet();
    
    
    
    
    /**
     * The constructor is public, so objects built here are separate from the one instance()
     * returns and have their own listeners and filters.
     */
    public CV_ProgressInformationHandler() {
        // Debug output is only written when tracing at level 20 is valid for this class. The same
        // guard wraps every debug call below, which also skips building the message strings.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "CV_ProgressInformationHandler()");
        }
        myPropertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    
    
    /**
     * The caller of this method can add a filter property, which means that the specific 
     * property is filtered i.e. is ignored and no fire() towards the listeners of the property shall be executed. 
     * 
     * @param aNotifyingConfigurationVersionPropertyName - the specific ConfigurationVersion property that the caller 
     *                                                 want to filter.
     */
    public void addFilterProperty(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addFilterProperty(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName)", 
                        "aNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName);
        }
        
        // Stores only the name string, so filtering applies to every listener of that property. A
        // null argument throws NullPointerException here, because this method has no catch.
        myFilteredProperties.add(aNotifyingConfigurationVersionPropertyName.getName());
    }
    
    
    
    /**
     * Adds a listener for a ConfigurationVersion property. 
     * The listener will receive a PropertyChangeEvent for every change of the specific property. 
     * 
     * @param aNotifyingConfigurationVersionPropertyName - the ConfigurationVersion property that the 
     *                                       listener listens for.
     * @param aPropertyChangeListener - the listener of the ConfigurationVersion property.
     * @throws CV_ProgressInformationHandlerException
     */
    public synchronized void addPropertyChangeListener(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, 
                                                       PropertyChangeListener aPropertyChangeListener) throws CV_ProgressInformationHandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addPropertyChangeListener(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, PropertyChangeListener aPropertyChangeListener)", 
                        "\n\taNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName + 
                        "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }

        // Any throwable, including NullPointerException from a null property name, is logged and
        // rethrown as CV_ProgressInformationHandlerException, so callers see a single exception
        // type.
        try {
            // Listeners are keyed by the property's name string, the same key firePropertyChange
            // uses, so a listener only receives events fired for that name.
            myPropertyChangeSupport.addPropertyChangeListener(aNotifyingConfigurationVersionPropertyName.getName(), aPropertyChangeListener);
        } catch (Throwable tThrowable) {
            Trace.error(getClass(), "addPropertyChangeListener(NotifyingUpgradeProgressPropertyName aNotifyingUpgradeProgressPropertyName, ConfigurationVersionEvent aConfigurationVersionEvent)", 
                                    "throwable caught when trying to add a property change listener." +
                                    "\n\taNotifyingConfigurationVersionPropertyName:" + aNotifyingConfigurationVersionPropertyName +
                                    "\n\taPropertyChangeListener:" + aPropertyChangeListener +
                                    "\n\tThrowable data: " + tThrowable.toString(), tThrowable);
            // The message embeds the arguments and the throwable's text; the throwable itself is
            // passed only to Trace.error, not to the new exception.
            throw new CV_ProgressInformationHandlerException("Class name: " + getClass().getName() +
                                                       "\n\taddPropertyChangeListener(NotifyingUpgradeProgressPropertyName aNotifyingUpgradeProgressPropertyName, ConfigurationVersionEvent aConfigurationVersionEvent)" +
                                                       "\n\tthrowable caught when trying to add a property change listener." +
                                                       "\n\taNotifyingConfigurationVersionPropertyName:" + aNotifyingConfigurationVersionPropertyName +
                                                       "\n\taPropertyChangeListener:" + aPropertyChangeListener + 
                                                       "\n\tThrowable: " + tThrowable +
                                                       "\n\ttThrowable data: " + tThrowable.toString() );
        }
    }
    
    
    
    
    /**
     * Delivers the event to the listeners of the given property unless its name is in the filter
     * set. It never throws: any throwable, from a null property name or from the firing call, is
     * caught and logged through Trace.error, so the caller cannot tell whether delivery happened.
     */
    public void firePropertyChange(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, 
                                   ConfigurationVersionEvent aConfigurationVersionEvent) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "firePropertyChange(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, ConfigurationVersionEvent aConfigurationVersionEvent)", 
                        "\n\taNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName + 
                        "\n\taConfigurationVersionEvent: " + aConfigurationVersionEvent);
        }
        
        try {
            // Example: after addFilterProperty(MainActivity), firing MainActivity takes the else
            // branch and only traces, while firing DetailedActivity still reaches its listeners.
            if (!myFilteredProperties.contains(aNotifyingConfigurationVersionPropertyName.getName())) {
                //NOTE: The old value is an empty string; the event is passed as the new value.
                myPropertyChangeSupport.firePropertyChange(aNotifyingConfigurationVersionPropertyName.getName(), "", aConfigurationVersionEvent);
            } else {
                // Filtered events are not queued; they are lost, and removing the filter later
                // does not replay them.
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20, "firePropertyChange(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, ConfigurationVersionEvent aConfigurationVersionEvent)", 
                                "The property is filtered i.e. no fire of the property shall be executed." +
                                "\n\taNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName + 
                                "\n\taConfigurationVersionEvent: " + aConfigurationVersionEvent + 
                                "\n\tmyFilteredProperties: " + myFilteredProperties);
                }
            }
        } catch (Throwable tThrowable) {
            Trace.error(getClass(), "firePropertyChange(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, ConfigurationVersionEvent aConfigurationVersionEvent)", 
                                    "throwable caught when trying to fire a property change." +
                                    "\n\taNotifyingConfigurationVersionPropertyName:" + aNotifyingConfigurationVersionPropertyName +
                                    "\n\taConfigurationVersionEvent:" + aConfigurationVersionEvent +
                                    "\n\tThrowable data: " + tThrowable.toString(), tThrowable);
        }
    }

    
    
    
    /**
     * Creates the shared handler on the first call and returns that same object on every later
     * call, so its listeners and filters persist for the life of the class.
     */
    public static CV_ProgressInformationHandler instance() {
        // Uses the class literal because this static method has no this for getClass().
        if (Trace.valid(CV_ProgressInformationHandler.class, 20)) {
            Trace.debug(CV_ProgressInformationHandler.class, 20, "instance()");
        }
        
        if (myCV_ProgressInformationHandler == null) {
            myCV_ProgressInformationHandler = new CV_ProgressInformationHandler();
        }
        
        return myCV_ProgressInformationHandler;       
    }
    
    
    
    /**
     * The caller of this method can remove a filter property, which means that the specific 
     * property is no longer filtered and a fire() to the listeners of the property shall 
     * be executed. 
     * 
     * @param aNotifyingConfigurationVersionPropertyName - the specific ConfigurationVersion property that the caller 
     *                                                 want to remove from the filter.
     */
    public void removeFilterProperty(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "removeFilterProperty(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName)", 
                        "aNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName);
        }

        // Removing a name that is not filtered leaves the set unchanged; a null argument throws
        // NullPointerException.
        myFilteredProperties.remove(aNotifyingConfigurationVersionPropertyName.getName());
    }
    
    
    
    /**
     * Removes a listener for a ConfigurationVersion property.
     * 
     * @param aNotifyingConfigurationVersionPropertyName - the ConfigurationVersion property that the 
     *                                       listener no longer listens for.
     * @param aPropertyChangeListener - the listener of the ConfigurationVersion property.
     */
    public synchronized void removePropertyChangeListener(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName,
                                                          PropertyChangeListener aPropertyChangeListener) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "removePropertyChangeListener(NotifyingConfigurationVersionPropertyName aNotifyingConfigurationVersionPropertyName, PropertyChangeListener aPropertyChangeListener)", 
                        "\n\taNotifyingConfigurationVersionPropertyName: " + aNotifyingConfigurationVersionPropertyName + 
                        "\n\taPropertyChangeListener: " + aPropertyChangeListener);
        }

        // Unlike addPropertyChangeListener, this method has no try block, so any throwable,
        // including NullPointerException for a null property name, reaches the caller unwrapped.
        myPropertyChangeSupport.removePropertyChangeListener(aNotifyingConfigurationVersionPropertyName.getName(), aPropertyChangeListener);
    }
    
    
    
    
}
