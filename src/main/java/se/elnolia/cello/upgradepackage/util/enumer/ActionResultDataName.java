/*
 * Holds a fixed set of field-name strings, each wrapped as a shared constant of a class extending
 * Enumer. The private constructor means no other instances can be made, so callers compare against
 * these constants.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class ActionResultDataName extends Enumer {

   public static final ActionResultDataName ActionId = new ActionResultDataName ("actionId");
   public static final ActionResultDataName ActionResult =
      new ActionResultDataName ("actionResult");
   public static final ActionResultDataName ActionResultData =
      new ActionResultDataName ("actionResultData");
   public static final ActionResultDataName AdditionalInfo =
      new ActionResultDataName ("additionalInfo");
   public static final ActionResultDataName Info = new ActionResultDataName ("info");
   public static final ActionResultDataName Time = new ActionResultDataName ("time");
   public static final ActionResultDataName TypeOfInvokedAction =
      new ActionResultDataName ("typeOfInvokedAction");

   private ActionResultDataName (final String aValue) {
      super (aValue);
   }

   /**
    * Overload of equals that passes the other name's string value to the inherited equals. A null
    * argument throws NullPointerException.
    */
   public boolean equals (final ActionResultDataName aName) {
      return super.equals (aName.getValue ());
   }
}
