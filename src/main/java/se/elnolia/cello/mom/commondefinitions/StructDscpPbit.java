package se.elnolia.cello.mom.commondefinitions;

/**
 * Member names of the DscpPbit struct; ELEMENT_NAMES fixes the member order used by the
 * converters.
 */
public abstract class StructDscpPbit {

  /**
   * A new struct member needs its name added here, in its place in the struct order.
   */
  public static String[] ELEMENT_NAMES = new String[] {
      "dscp",
      "pbit",
  };
}
