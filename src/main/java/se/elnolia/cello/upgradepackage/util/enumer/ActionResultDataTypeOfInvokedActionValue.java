/*
 * Lists the invoked-action kinds as shared integer constants numbered 1 to 7, each wrapped by the
 * inherited EnumInt constructor. The private constructor keeps the set closed to this class.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

// Please note that in case if new action types will be added, the ActionResultDataTypeOfInvokedActionValue
// must be modified to support any new action type.
public class ActionResultDataTypeOfInvokedActionValue extends EnumInt {

   public static final ActionResultDataTypeOfInvokedActionValue VerifyUpgrade =
      new ActionResultDataTypeOfInvokedActionValue (1);
   public static final ActionResultDataTypeOfInvokedActionValue Upgrade =
      new ActionResultDataTypeOfInvokedActionValue (2);
   public static final ActionResultDataTypeOfInvokedActionValue Install =
      new ActionResultDataTypeOfInvokedActionValue (3);
   public static final ActionResultDataTypeOfInvokedActionValue CancelInstall =
      new ActionResultDataTypeOfInvokedActionValue (4);
   public static final ActionResultDataTypeOfInvokedActionValue Shrink =
      new ActionResultDataTypeOfInvokedActionValue (5);
   public static final ActionResultDataTypeOfInvokedActionValue ReadReferringCV_Info =
      new ActionResultDataTypeOfInvokedActionValue (6);
   public static final ActionResultDataTypeOfInvokedActionValue RestoreSU =
      new ActionResultDataTypeOfInvokedActionValue (7);

   private ActionResultDataTypeOfInvokedActionValue (final int aValue) {
      super (aValue);
   }

   /**
    * Compares an action-type argument by its integer code through the inherited equals, not by
    * reference. Because it does not override equals(Object), calls made through an Object-typed
    * reference bypass it. A null argument throws NullPointerException.
    */
   public boolean equals (final ActionResultDataTypeOfInvokedActionValue aActionType) {
      return super.equals (aActionType.getValue ());
   }
}
