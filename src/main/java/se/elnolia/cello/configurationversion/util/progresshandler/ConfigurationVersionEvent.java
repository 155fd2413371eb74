/*
 * Event carrying only its source object; firePropertyChange sends it as the new value.
 */
package se.elnolia.cello.configurationversion.util.progresshandler;

import java.util.EventObject;

public class ConfigurationVersionEvent extends EventObject {

    public ConfigurationVersionEvent(Object aSource) {
        super(aSource);
    }
    
    
    

}
