/*
 * Models the package types of an activated upgrade package as seven shared constants, each with an
 * integer code and a description. Six real types pair a plain and a Delta form with codes 0 to 5,
 * plus Undefined at -1. The is... predicates group them into families by comparing this instance's
 * code with each member of a family. Two getInstance overloads turn a code or a description back
 * into a constant, falling back to Adapted after a Trace.warning call, and a static array exposes
 * the six real descriptions.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *  List of possible types which can be found in activated upgrade package
 *
 */
public class ActivatedTypeOfUP extends EnumInt {

   public static final ActivatedTypeOfUP Adapted = new ActivatedTypeOfUP (0, "Adapted");
   public static final ActivatedTypeOfUP DeltaAdapted =
      new ActivatedTypeOfUP (1, "DeltaAdapted");
   public static final ActivatedTypeOfUP Selective = new ActivatedTypeOfUP (2, "Selective");
   public static final ActivatedTypeOfUP DeltaSelective =
      new ActivatedTypeOfUP (3, "DeltaSelective");
   public static final ActivatedTypeOfUP HW_Sensitive =
      new ActivatedTypeOfUP (4, "HW_Sensitive");
   public static final ActivatedTypeOfUP DeltaHW_Sensitive =
      new ActivatedTypeOfUP (5, "DeltaHW_Sensitive");
   public static final ActivatedTypeOfUP Undefined = new ActivatedTypeOfUP (-1, "Undefined");

   /**
    * Must stay declared after the constants. Static fields initialise in textual order, so moving
    * it above them would call getDescription on null and fail class initialisation. Undefined is
    * left out, giving six entries.
    */
   private static final String[] existingDescriptions =
         { ActivatedTypeOfUP.Adapted.getDescription (),
           ActivatedTypeOfUP.DeltaAdapted.getDescription (),
           ActivatedTypeOfUP.Selective.getDescription (),
           ActivatedTypeOfUP.DeltaSelective.getDescription (),
           ActivatedTypeOfUP.HW_Sensitive.getDescription (),
           ActivatedTypeOfUP.DeltaHW_Sensitive.getDescription () };

   private ActivatedTypeOfUP (final int aValue, final String aDescription) {
      super (aValue, aDescription);
   }

   public boolean equals (final ActivatedTypeOfUP aType) {
      return super.equals (aType.getValue ());
   }

   /**
    * True for codes 1, 3 and 5. For example DeltaSelective (3) is delta while Selective (2) is
    * not, and Undefined (-1) matches none of the family predicates.
    */
   public boolean isDelta () {
      if (this.equals (ActivatedTypeOfUP.DeltaAdapted.getValue ()) ||
            this.equals (ActivatedTypeOfUP.DeltaHW_Sensitive.getValue ()) ||
            this.equals (ActivatedTypeOfUP.DeltaSelective.getValue ())) {
         return true;
      }
      return false;
   }

   /**
    * True for codes 0 and 1 only, so a DeltaAdapted package is both adapted and delta.
    */
   public boolean isAdapted () {
      if (this.equals (ActivatedTypeOfUP.DeltaAdapted.getValue ()) ||
            this.equals (ActivatedTypeOfUP.Adapted.getValue ())) {
         return true;
      }
      return false;
   }

   public boolean isSelective () {
      if (this.equals (ActivatedTypeOfUP.Selective.getValue ()) ||
            this.equals (ActivatedTypeOfUP.DeltaSelective.getValue ())) {
         return true;
      }
      return false;
   }

   public boolean isHW_Sensitive () {
      if (this.equals (ActivatedTypeOfUP.HW_Sensitive.getValue ()) ||
            this.equals (ActivatedTypeOfUP.DeltaHW_Sensitive.getValue ())) {
         return true;
      }
      return false;
   }

   public boolean isUndefined () {
      if (this.equals (ActivatedTypeOfUP.Undefined.getValue ())) {
         return true;
      }
      return false;
   }

   /**
    * Returns the same array object on every call, so a caller writing into it changes what later
    * callers see.
    */
   public static String[] getExistingDescriptions () {
      return existingDescriptions;
   }

   /**
    * Undefined is among the candidates here, unlike in existingDescriptions. A code that
    * selectInstance cannot match, such as 9, is reported through Trace.warning and mapped to
    * Adapted, so by the return value alone a caller cannot tell it from a genuine code 0.
    */
   public static ActivatedTypeOfUP getInstance (final int aValue) {
      ActivatedTypeOfUP instance =
            (ActivatedTypeOfUP) selectInstance (aValue, new EnumInt[] { ActivatedTypeOfUP.Adapted,
                  ActivatedTypeOfUP.DeltaAdapted, ActivatedTypeOfUP.Selective,
                  ActivatedTypeOfUP.DeltaSelective, ActivatedTypeOfUP.HW_Sensitive,
                  ActivatedTypeOfUP.DeltaHW_Sensitive, ActivatedTypeOfUP.Undefined });

      if (instance != null) {
         return instance;
      }

      Trace.warning (
            ActivatedTypeOfUP.class,
            "getInstance(int aValue)",
            "Received value doesn't match any value defined in EnumInt ActivatedTypeOfUP,"
                  + "\n\treceived value: " + aValue
                  + "\n\treturning instance of default type (Adapted)");
      return ActivatedTypeOfUP.Adapted;
   }

   /**
    * Same lookup keyed by description. An unmatched string is likewise reported and answered with
    * Adapted.
    */
   public static ActivatedTypeOfUP getInstance (final String aDescription) {
      ActivatedTypeOfUP instance =
            (ActivatedTypeOfUP) selectInstance (aDescription,
                  new EnumInt[] { ActivatedTypeOfUP.Adapted, ActivatedTypeOfUP.DeltaAdapted,
                        ActivatedTypeOfUP.Selective, ActivatedTypeOfUP.DeltaSelective,
                        ActivatedTypeOfUP.HW_Sensitive, ActivatedTypeOfUP.DeltaHW_Sensitive,
                        ActivatedTypeOfUP.Undefined });

      if (instance != null) {
         return instance;
      }

      Trace.warning (
            ActivatedTypeOfUP.class,
            "getInstance(String aDescription",
            "Received description doesn't match any description defined in EnumInt ActivatedTypeOfUP,"
                  + "\n\treceived description: " + aDescription
                  + "\n\treturning instance of default type (Adapted)");
      return ActivatedTypeOfUP.Adapted;
   }
}
