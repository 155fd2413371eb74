/*
 * Carries a collection of corrupted upgrade packages as a configuration version event, storing it
 * in a public field and printing it in toString.
 */
package se.elnolia.cello.configurationversion.main.event.corruptedupgradepackages;

import java.util.Collection;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public class CorruptedUpgradePackagesEvent extends ConfigurationVersionEvent {
    
    //The collection of corrupted upgrade packages
    public Collection correptedUPs = null;
    
    public CorruptedUpgradePackagesEvent( Object source, Collection correptedUPs ) {

        super( source );
        this.correptedUPs = correptedUPs;
    }
    
    /**
     * Output starts with a newline and tab; a null collection prints as "null", since
     * StringBuffer.append(Object) writes that.
     */
    public String toString() {
        return new StringBuffer(  )
        .append( "\n\tcorreptedUPs: " )
        .append( correptedUPs )
        .toString();    
    }
}
