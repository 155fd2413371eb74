/*
 * Defines ten CV types as shared constants with codes 0 to 9 and matching descriptions. Two
 * getCV_Type overloads map a code or a description back to the constant by testing each one in
 * turn. Any unmatched input is reported through Trace.warning and answered with Standard, so every
 * call returns a constant. A new type needs its own branch in both methods, since neither uses a
 * shared list.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_TypeEnumer extends EnumInt {

   public static final CV_TypeEnumer Standard = new CV_TypeEnumer (0, "Standard");
   public static final CV_TypeEnumer Upgrade = new CV_TypeEnumer (1, "Upgrade");
   public static final CV_TypeEnumer Minimal = new CV_TypeEnumer (2, "Minimal");
   public static final CV_TypeEnumer Test = new CV_TypeEnumer (3, "Test");
   public static final CV_TypeEnumer AutoCreate = new CV_TypeEnumer (4, "AutoCreate");
   public static final CV_TypeEnumer Other = new CV_TypeEnumer (5, "Other");
   public static final CV_TypeEnumer UpgradeTolErr = new CV_TypeEnumer (6, "UpgradeTolErr");
   public static final CV_TypeEnumer Download = new CV_TypeEnumer (7, "Download");
   public static final CV_TypeEnumer Restored = new CV_TypeEnumer (8, "Restored");
   public static final CV_TypeEnumer StandAlone = new CV_TypeEnumer (9, "StandAlone");

   private CV_TypeEnumer (final int aValue, final String aDescription) {
      super (aValue, aDescription);
   }

   /*
    * Method that *maps* integer value to the CV_Type object. Mapping is similar to 'valueOf':
    *
    * CV_TypeEnumer.Standard == CV_TypeEnumer.getCV_Type (0)
    */
   public static CV_TypeEnumer getCV_Type (final int aType) {

      // Each branch compares against the constant's own getValue rather than a literal, so each
      // code is defined in one place. Example: 8 fails the earlier tests and returns Restored,
      // while 10 matches none and reaches the warning.
      if (aType == CV_TypeEnumer.Standard.getValue ()) {
         return CV_TypeEnumer.Standard;

      } else if (aType == CV_TypeEnumer.Upgrade.getValue ()) {
         return CV_TypeEnumer.Upgrade;

      } else if (aType == CV_TypeEnumer.Minimal.getValue ()) {
         return CV_TypeEnumer.Minimal;

      } else if (aType == CV_TypeEnumer.Test.getValue ()) {
         return CV_TypeEnumer.Test;

      } else if (aType == CV_TypeEnumer.AutoCreate.getValue ()) {
         return CV_TypeEnumer.AutoCreate;

      } else if (aType == CV_TypeEnumer.Other.getValue ()) {
         return CV_TypeEnumer.Other;

      } else if (aType == CV_TypeEnumer.UpgradeTolErr.getValue ()) {
         return CV_TypeEnumer.UpgradeTolErr;

      } else if (aType == CV_TypeEnumer.Download.getValue ()) {
         return CV_TypeEnumer.Download;

      } else if (aType == CV_TypeEnumer.Restored.getValue ()) {
         return CV_TypeEnumer.Restored;
      } else if (aType == CV_TypeEnumer.StandAlone.getValue ()) {
         return CV_TypeEnumer.StandAlone;
      }
      // Unknown codes, negatives included, become Standard, which looks the same to the caller as
      // a real 0.
      Trace.warning (CV_TypeEnumer.class, "getCV_Type (int aType)",
                     "The CV type is unexpected (assuming type Standard)\n\taType: " + aType);

      return CV_TypeEnumer.Standard;
   }

   /*
    * Method that *maps* string value to the CV_Type object. Mapping is similar to 'valueOf'.
    */
   public static CV_TypeEnumer getCV_Type (final String aType) {
      // Exact, case-sensitive match on the description, so 'standard' is not found and ends in the
      // Standard fallback with a warning. A null aType throws NullPointerException here because
      // equals is called on it.
      if (aType.equals (CV_TypeEnumer.Standard.getDescription ())) {
         return CV_TypeEnumer.Standard;
      } else if (aType.equals (CV_TypeEnumer.Upgrade.getDescription ())) {
         return CV_TypeEnumer.Upgrade;
      } else if (aType.equals (CV_TypeEnumer.Minimal.getDescription ())) {
         return CV_TypeEnumer.Minimal;
      } else if (aType.equals (CV_TypeEnumer.Test.getDescription ())) {
         return CV_TypeEnumer.Test;
      } else if (aType.equals (CV_TypeEnumer.AutoCreate.getDescription ())) {
         return CV_TypeEnumer.AutoCreate;
      } else if (aType.equals (CV_TypeEnumer.Other.getDescription ())) {
         return CV_TypeEnumer.Other;
      } else if (aType.equals (CV_TypeEnumer.UpgradeTolErr.getDescription ())) {
         return CV_TypeEnumer.UpgradeTolErr;
      } else if (aType.equals (CV_TypeEnumer.Download.getDescription ())) {
         return CV_TypeEnumer.Download;
      } else if (aType.equals (CV_TypeEnumer.Restored.getDescription ())) {
         return CV_TypeEnumer.Restored;
      } else if (aType.equals (CV_TypeEnumer.StandAlone.getDescription ())) {
         return CV_TypeEnumer.StandAlone;
      }

      // Same fallback as the integer form: the unmatched text is reported and Standard returned.
      Trace.warning (CV_TypeEnumer.class, "getCV_Type (String aType)",
                     "The CV type is unexpected (assuming type Standard)\n\taType: " + aType);

      return CV_TypeEnumer.Standard;
   }
}
