/*
 * Defines the member names, string defaults and type name of the SfpInformation structure, and
 * builds a Struct from its three values.
 */
package se.elnolia.cello.mom.commondefinitions;

import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

public abstract class StructSfpInformation {

  public static final String SFP_PRODUCT_NUMBER = "sfpProductNumber";
  public static final String SFP_PRODUCT_NUMBER_DEFAULT = "";
  public static final String SFP_TYPE = "sfpType";
  public static final String SFP_TYPE_DEFAULT = "";
  public static final String SFP_STATE = "sfpState";
  public static final String TYPE_NAME = "SfpInformation";

  public static String[] ELEMENT_NAMES = new String[] {
      SFP_PRODUCT_NUMBER,
      SFP_TYPE,
      SFP_STATE,
  };

  @SuppressWarnings("unused")
  public static Struct createStruct(final String sfpProductNumber, final String sfpType,
      final int sfpState) {
    // Values must stay in ELEMENT_NAMES order, since StructImpl receives names and values as
    // parallel arrays; sfpState is boxed to Integer.
    final Object[] values = new Object[] {
        sfpProductNumber,
        sfpType,
        new Integer(sfpState),
    };
    return new StructImpl(ELEMENT_NAMES, values);
  }
}
