/*
 * Keeps one C_AUE_InconsistencyInformations object for a reboot-node upgrade and one for a plain
 * upgrade, in two separate fields. The type-keyed setter and getter compare the given
 * TypeOfUpgrade's getValue() with the two known constants and route to the matching field. Each
 * dedicated setter also stamps the stored object with that slot's TypeOfUpgrade.
 */
package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;

/**
 * Responsible for holding all needed information about C_AUE inconsistencies.
 * 
 */
public class C_AUE_InconsistencyInformationsContainer
{

  // ---
  // NON STATIC FIELDS
  // ---
  C_AUE_InconsistencyInformations myC_AUE_InconsistencyInformationsForRebootNodeUpgrade = null;
  /**
   * Both slots start as null, so a getter called before its setter returns null.
   */
  C_AUE_InconsistencyInformations myC_AUE_InconsistencyInformationsForUpgrade = null;

  // ---
  // METHODS
  // ---

  public C_AUE_InconsistencyInformations getC_AUE_InconsistencyInformationsForRebootNodeUpgrade()
  {
    return myC_AUE_InconsistencyInformationsForRebootNodeUpgrade;
  }

  public void setC_AUE_InconsistencyInformationsForRebootNodeUpgrade(
    final C_AUE_InconsistencyInformations aC_AUE_InconsistencyInformations
  )
  {
    // The field is assigned before the stamp; a null argument is stored and then the next line
    // throws NullPointerException.
    myC_AUE_InconsistencyInformationsForRebootNodeUpgrade = aC_AUE_InconsistencyInformations;
    // This overwrites any type the object already carried, so one object stored in both slots
    // reports whichever type was set last.
    myC_AUE_InconsistencyInformationsForRebootNodeUpgrade.setTypeOfUpgrade(TypeOfUpgrade.RebootNodeUpgrade);
  }

  /**
   * Set method that selects which method to use for storing information.
   * @param aTypeOfUpgrade The type of Upgrade that the information shall be stored for.
   * @param aC_AUE_InconsistencyInformations Contains the information.
   */
  public void setC_AUE_InconsistencyInformations(
    final TypeOfUpgrade aTypeOfUpgrade,
    final C_AUE_InconsistencyInformations aC_AUE_InconsistencyInformations)
  {
    // Matching uses getValue() equality, not identity; a type matching neither constant stores
    // nothing, and a null type throws NullPointerException.
    if (aTypeOfUpgrade.getValue().equals(TypeOfUpgrade.RebootNodeUpgrade.getValue()))
    {
      setC_AUE_InconsistencyInformationsForRebootNodeUpgrade(aC_AUE_InconsistencyInformations);
    }
    else if (aTypeOfUpgrade.getValue().equals(TypeOfUpgrade.Upgrade.getValue()))
    {
      setC_AUE_InconsistencyInformationsForUpgrade(aC_AUE_InconsistencyInformations);
    }
  }

  public C_AUE_InconsistencyInformations getC_AUE_InconsistencyInformationsForUpgrade()
  {
    return myC_AUE_InconsistencyInformationsForUpgrade;
  }

  public void setC_AUE_InconsistencyInformationsForUpgrade(
    final C_AUE_InconsistencyInformations aC_AUE_InconsistencyInformations)
  {
    myC_AUE_InconsistencyInformationsForUpgrade = aC_AUE_InconsistencyInformations;
    myC_AUE_InconsistencyInformationsForUpgrade.setTypeOfUpgrade(TypeOfUpgrade.Upgrade);
  }

  public C_AUE_InconsistencyInformations getC_AUE_InconsistencyInformations(
    final TypeOfUpgrade aTypeOfUpgrade)
  {
    C_AUE_InconsistencyInformations theC_AUE_InconsistencyInformations = null;

    // A type matching neither constant skips both branches and returns the null from the
    // initialisation.
    if (aTypeOfUpgrade.getValue().equals(TypeOfUpgrade.RebootNodeUpgrade.getValue()))
    {
      theC_AUE_InconsistencyInformations = myC_AUE_InconsistencyInformationsForRebootNodeUpgrade;
    }
    else if (aTypeOfUpgrade.getValue().equals(TypeOfUpgrade.Upgrade.getValue()))
    {
      theC_AUE_InconsistencyInformations = myC_AUE_InconsistencyInformationsForUpgrade;
    }

    return theC_AUE_InconsistencyInformations;
  }

  public String toString()
  {
    // A slot that is still null is appended as the text "null", so this works before either setter
    // has run.
    return
	    new StringBuffer("")
	    .append("\n\tmyC_AUE_InconsistencyInformationsForRebootNodeUpgrade: ")
	    .append(myC_AUE_InconsistencyInformationsForRebootNodeUpgrade)
	    .append("\n\tmyC_AUE_InconsistencyInformationsForUpgrade: ")
	    .append(myC_AUE_InconsistencyInformationsForUpgrade)
	    .toString();
  }
} // End of Class
