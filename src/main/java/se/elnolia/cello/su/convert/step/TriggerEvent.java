/*
 * Event carrying a trigger name from SU_TriggerHandler.triggerIndicated to its run thread;
 * toString shows only the name, for run's trace output.
 */
package se.elnolia.cello.su.convert.step;

import java.util.EventObject;

public class TriggerEvent  extends EventObject {
   
   private String myTriggerName = null;

   public TriggerEvent(Object aSource, String aTriggerName) {
      super(aSource);
      myTriggerName = aTriggerName;
   }

   public String getTriggerName() {
      return myTriggerName;
   }

   public String toString() {
      
      return 
      "\n\tmyTriggerName: " + myTriggerName;
   }
   
}
