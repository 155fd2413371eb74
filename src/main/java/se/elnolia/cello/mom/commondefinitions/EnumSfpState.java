package se.elnolia.cello.mom.commondefinitions;

/**
 * Values of the SfpState enumeration: whether an SFP module sits in the port and works. The code
 * base gives neither the names nor the numbers; they are this project's own choice.
 */
public final class EnumSfpState {

  public static final int NOT_PRESENT = 0;
  public static final int PRESENT = 1;
  public static final int FAULTY = 2;

  /**
   * Lists every value in ascending order, so a new constant must also be added here.
   */
  public static final int[] VALUES_ARRAY = new int[] {
      NOT_PRESENT,
      PRESENT,
      FAULTY,
  };

  private EnumSfpState() {
  }
}
