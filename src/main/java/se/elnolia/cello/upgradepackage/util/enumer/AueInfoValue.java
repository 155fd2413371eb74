/*
 * Adds two further result codes, 38 and 39, as a subclass of ActionResultDataInfoValue through its
 * protected constructor.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

public class AueInfoValue extends ActionResultDataInfoValue {
   // REPORT_UPGRADE_FAILURE
   public static final AueInfoValue AUE_ReportedFailure = new AueInfoValue (
         38);
   // CONFIRM_UPGRADE_WITH_WARNING
   public static final AueInfoValue AUE_ConfirmedWithWarning = new AueInfoValue (
         39);

   private AueInfoValue (final int aValue) {
      super (aValue);
   }

   /**
    * Compares by integer code through the inherited equals.
    */
   public boolean equals (final AueInfoValue aAction) {
      return super.equals (aAction.getValue ());
   }
}
