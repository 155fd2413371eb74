package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.EventObject;

/**
 *   This class has an instance variable holding an instance of a class implementing the     
 *   <code> UpgradeablePIU_AdmStateListenerInterface </code> interface. The class simply
 *   holds a reference to the listener that shall receive the notification when an
 *   admin. state has been set.
 *   <br>
 *   The object that generated the event is registered as the source of the event.
 */

public class NotifyWhenAdmStateHasBeenSetEvent extends EventObject {

    /**
     * Public and mutable; it stays null unless the constructor is given a listener, and whoever
     * handles the event is the one that calls it back.
     */
    public UpgradeablePIU_AdmStateListenerInterface upgradeablePIU_AdmStateListenerInterface = null; // The listener that is interested in the event

    /**
     * Constructor for the <code> NotifyWhenAdmStateHasBeenSetEvent </code> class.
     * 
     * @param source
     *            The object that generated the event.
     * @param assignedUpgradeablePIU_AdmStateListenerInterface
     *            The assigned value for the <code> upgradeablePIU_AdmStateListenerInterface </code> attribute.
     */

    public NotifyWhenAdmStateHasBeenSetEvent( 
       Object source
	  ,UpgradeablePIU_AdmStateListenerInterface assignedUpgradeablePIU_AdmStateListenerInterface ) {
        // EventObject throws IllegalArgumentException on a null source, so this event always names
        // its generator.
        super( source );
        upgradeablePIU_AdmStateListenerInterface = assignedUpgradeablePIU_AdmStateListenerInterface;
   }

    
    /**
     * Returns in a buffer all the instance variables in this class and there actual values.
     */
    public String toString( ) {
        // Only the listener reference appears in the text; the event source is left out.
        return  new StringBuffer( )
		   .append( "\n\tupgradeablePIU_AdmStateListenerInterface: " ).append( upgradeablePIU_AdmStateListenerInterface ) 
		   .toString();   
   }
}
