package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;

/**
 * Responsible for holding all needed inconsistency information about CommonAuxiliaryUtilityRepertoires (C-AUEs).
 */
public class C_AUE_InconsistencyInformations extends ProgramInconsistencyInformations
{

  // ----
  // NON STATIC FIELDS
  // ----

  private TypeOfUpgrade myTypeOfUpgrade = null;


  // ----
  // METHODS
  // ----

  /**
   * Responsible for setting myTypeOfUpgrade.
   * @param aTypeOfUpgrade the type of Upgrade it is.
   */
  public void setTypeOfUpgrade(
    final TypeOfUpgrade aTypeOfUpgrade
    )
  {
    // The value is not checked here, so null is accepted; the container's setters overwrite it
    // whenever an instance is stored under an upgrade type, so a value set earlier is lost.
    myTypeOfUpgrade = aTypeOfUpgrade;
  }

  /**
   * Responsible for retrieving myTypeOfUpgrade.
   * @return the type of Upgrade it is.
   */
  public TypeOfUpgrade getTypeOfUpgrade()
  {
    // Returns null until a type has been set, either directly or by storing this instance in the
    // container.
    return myTypeOfUpgrade;
  }
} // End of Class
