package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * The two kinds of AUE, told apart by their display string.
 */
public class TypeOfAUE extends Enumer {

  public static final TypeOfAUE C_AUE = new TypeOfAUE("C-AUE");
  public static final TypeOfAUE JavaAUE = new TypeOfAUE("Java AUE");

  private TypeOfAUE(String aValue) {
    super(aValue);
  }

  /**
   * @param aTypeOfAUE
   * @return true if aTypeOfAUE is equal to this
   */
  public boolean equals(TypeOfAUE aTypeOfAUE) {
    return super.equals(aTypeOfAUE.getValue());
  }
}
