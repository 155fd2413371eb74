package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.EventObject;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;

/**
 *   This class has an instance variable holding an instance of the     
 *   <code> GenericUpgradeablePlugInUnit </code> class. The instance is the reference to the
 *   upgradeable plug-in unit that this event concerns.
 *   <br>
 *   The object that generated the event is registered as the source of the event.
 */

public class AdminStateHasBeenSetEvent extends EventObject {

   /**
    * Public and mutable, so any holder of the event may read or replace the unit; it stays null
    * unless the constructor is given one.
    */
   public GenericUpgradeablePlugInUnit upgradeablePlugInUnit = null; // The upgradeable plug-in unit that this event concerns

   /**
	* Constructor for the <code> AdminStateHasBeenSetEvent </code> class.
 	* 
   * @param source The object that generated the event.
   * @param assignedUpgradeablePlugInUnit The assigned value for the <code> upgradeablePlugInUnit </code> attribute.
   */

   public AdminStateHasBeenSetEvent( Object source, GenericUpgradeablePlugInUnit assignedUpgradeablePlugInUnit )  {
      // EventObject rejects a null source with IllegalArgumentException, so an event always names
      // its generator.
      super( source );
      upgradeablePlugInUnit = assignedUpgradeablePlugInUnit;       
   }

    
   /**
	* Returns in a buffer all the instance variables in this class and there actual values. 
	*/ 
   public String toString( ) {
      // Only the unit is listed; the source is left out of the text.
      return  new StringBuffer( )
                 .append( "\n\tupgradeablePlugInUnit: "    ).append( upgradeablePlugInUnit    ) 
                 .toString();   
   }  
}
