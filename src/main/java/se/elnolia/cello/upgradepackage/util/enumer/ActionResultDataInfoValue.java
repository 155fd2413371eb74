/*
 * Declares a fixed set of numeric result codes as shared constants of a class extending EnumInt,
 * each holding one integer passed to the inherited constructor. Subclasses add further codes of
 * the same type. The codes are neither in declaration order nor contiguous, for example 49 is
 * declared before 42, so callers should compare by value rather than by position or range.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

public class ActionResultDataInfoValue extends EnumInt {

   public static final ActionResultDataInfoValue ActionNotAllowed = new ActionResultDataInfoValue (9);
   public static final ActionResultDataInfoValue Executed = new ActionResultDataInfoValue (0);
   public static final ActionResultDataInfoValue ExecutedWithWarnings = new ActionResultDataInfoValue (17);
   public static final ActionResultDataInfoValue ExecutionFailed = new ActionResultDataInfoValue (16);
   public static final ActionResultDataInfoValue Unspecified = new ActionResultDataInfoValue (1);

   public static final ActionResultDataInfoValue UCF_ValidationError =
      new ActionResultDataInfoValue (36);
   public static final ActionResultDataInfoValue InitUP_Error = new ActionResultDataInfoValue (37);
   public static final ActionResultDataInfoValue LACK_OF_DISK_SPACE_ON_C_DISK =
      new ActionResultDataInfoValue (40);
   public static final ActionResultDataInfoValue NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND =
      new ActionResultDataInfoValue (41);
   //Checksum comparison failed
   public static final ActionResultDataInfoValue UCF_CHECKSUM_VERIFICATION_FAILED =
      new ActionResultDataInfoValue (49);

   public static final ActionResultDataInfoValue NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK =
      new ActionResultDataInfoValue (42);

   public static final ActionResultDataInfoValue MISMATCHED_LM_PATH =
      new ActionResultDataInfoValue (43);
   public static final ActionResultDataInfoValue REPERTOIRE_REPLACEMENT_ERROR_DETECTED =
      new ActionResultDataInfoValue (44);
   public static final ActionResultDataInfoValue MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA =
      new ActionResultDataInfoValue (46);

   /**
    * Protected rather than private so that subclasses such as AueInfoValue and InstallInfoValue
    * can declare further codes of this type.
    */
   protected ActionResultDataInfoValue (final int aValue) {
      super (aValue);
   }

   /**
    * Overloads rather than overrides equals(Object), so it is chosen only when the argument's
    * static type is this class or a subclass. It passes the other's integer code to the inherited
    * equals, and a null argument throws NullPointerException at getValue.
    */
   public boolean equals (final ActionResultDataInfoValue aInfoValue) {
      return super.equals (aInfoValue.getValue ());
   }
}
