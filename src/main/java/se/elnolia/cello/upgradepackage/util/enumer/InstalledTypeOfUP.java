/*
 * Models the package types of an installed upgrade package as seven shared constants, using the
 * same codes 0 to 5 and -1 and the same descriptions as ActivatedTypeOfUP, though the two are
 * separate types. Predicates group the codes into delta, adapted, selective and HW-sensitive
 * families. getInstance maps an integer back to a constant, with Adapted as the reported fallback,
 * and toString appends the delta and selective flags to the inherited text.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *  List of possible types which can be found in installed upgrade package
 *
 */
public class InstalledTypeOfUP extends EnumInt {

   public static final InstalledTypeOfUP Adapted = new InstalledTypeOfUP (0, "Adapted");
   public static final InstalledTypeOfUP DeltaAdapted =
      new InstalledTypeOfUP (1, "DeltaAdapted");
   public static final InstalledTypeOfUP Selective = new InstalledTypeOfUP (2, "Selective");
   public static final InstalledTypeOfUP DeltaSelective =
      new InstalledTypeOfUP (3, "DeltaSelective");
   public static final InstalledTypeOfUP HW_Sensitive = new InstalledTypeOfUP (4, "HW_Sensitive");
   public static final InstalledTypeOfUP DeltaHW_Sensitive =
      new InstalledTypeOfUP (5, "DeltaHW_Sensitive");
   public static final InstalledTypeOfUP Undefined = new InstalledTypeOfUP (-1, "Undefined");

   private InstalledTypeOfUP (final int aValue, final String aDescription) {
      super (aValue, aDescription);
   }

   public boolean equals (final InstalledTypeOfUP aType) {
      return super.equals (aType.getValue ());
   }

   /**
    * True for codes 1, 3 and 5, so a Delta type also answers true to its own family predicate.
    * Undefined (-1) is false for every predicate.
    */
   public boolean isDelta () {
      if (this.equals (InstalledTypeOfUP.DeltaAdapted.getValue ()) ||
            this.equals (InstalledTypeOfUP.DeltaHW_Sensitive.getValue ()) ||
            this.equals (InstalledTypeOfUP.DeltaSelective.getValue ())) {
         return true;
      }
      return false;
   }

   public boolean isAdapted () {
      // Uses the object-typed equals overload where the other predicates pass getValue, and both
      // paths end by comparing integer codes.
      if (this.equals (InstalledTypeOfUP.Adapted) || this.equals (InstalledTypeOfUP.DeltaAdapted)) {
         return true;
      }
      return false;
   }

   public boolean isHW_Sensitive () {
      if (this.equals (InstalledTypeOfUP.DeltaHW_Sensitive.getValue ()) ||
            this.equals (InstalledTypeOfUP.HW_Sensitive.getValue ())) {
         return true;
      }
      return false;
   }

   public boolean isSelective () {
      if (this.equals (InstalledTypeOfUP.Selective.getValue ()) ||
            this.equals (InstalledTypeOfUP.DeltaSelective.getValue ())) {
         return true;
      }
      return false;
   }

   /**
    * Resolves through selectInstance over all seven constants. An unmatched code, say 6, is
    * reported through Trace.warning and mapped to Adapted.
    */
   public static InstalledTypeOfUP getInstance (final int aValue) {
      InstalledTypeOfUP instance =
            (InstalledTypeOfUP) selectInstance (aValue, new EnumInt[] { InstalledTypeOfUP.Adapted,
                  InstalledTypeOfUP.DeltaAdapted, InstalledTypeOfUP.Selective,
                  InstalledTypeOfUP.DeltaSelective, InstalledTypeOfUP.HW_Sensitive,
                  InstalledTypeOfUP.DeltaHW_Sensitive, InstalledTypeOfUP.Undefined });
      if (instance != null) {
         return instance;
      }
      Trace.warning (
            InstalledTypeOfUP.class,
            "getInstance(int aValue)",
            "Received value doesn't match any value defined in EnumInt InstalledTypeOfUP,"
                  + "\n\treceived value: " + aValue
                  + "\n\treturning instance of default type (Adapted)");
      return InstalledTypeOfUP.Adapted;
   }

   @Override
   public String toString () {
      StringBuilder dataBuilder = new StringBuilder ();
      dataBuilder.append (super.toString ());

      String isDeltaStr = "\n\tisDelta: " + isDelta ();
      dataBuilder.append (isDeltaStr);

      String isSelectiveStr = "\n\tisSelective: " + isSelective ();
      dataBuilder.append (isSelectiveStr);

      return dataBuilder.toString ();
   }
}
