package se.elnolia.cello.sudom.proxy.upgradewindow;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.OldUpgradePackage;

/*
 *  Interface that provides methods needed by the control functionality
 *  (public and private) when reading information related to UPs and upgrade cases.
 *
 */
public interface UpgradeWindowProxyInterface {



	  /*
	   *  Returns the list of UPs and their revisions
	   */
	  public Vector getOldUpgradePackages();

	  /*
	   *  Returns an object describing the upgrade cases
	   *  for the given name.
	   */
	  public UpgradeCasesInformation getUpgradeCases(String aName);

	  /*
	   *  Returns an object describing the upgrade cases pre-selected
	   *  for a particular old up (given by its name and revision)
	   */
	  public UpgradeCasesInformation getUpgradeCases(String anOldUpName,
			                                         String anOldUpRevision);

	  /*
	   *  Returns an object describing the upgrade cases pre-selected
	   *  for a particular old up (given by its name and revision).
	   *  Preferred Upgrade Cases for a target CP may be specified.
	   */
	  public UpgradeCasesInformation getUpgradeCases(String anOldUpName,
			                                         String anOldUpRevision,
			                                         String aTargetCpName);

	  /*
	   *  Stores the upgrade cases and the upgrade window on persistent device.
	   */
	  public void setUpgradeWindow(String anUpgradeWindowFromDate,
                                   String anUpgradeWindowFromTime,
                                   String anUpgradeWindowToDate,
                                   String anUpgradeWindowToTime,
                                   Vector anUpgradeCases);



	  /**
	   * Returns a list containing the possible Upgrade Case IDs (String)
	   * for a given type of upgrade.
	   *
	   * @param aTypeOfUpgrade  TypeOfUpgrade INITIAL, NORMAL, BSC_BACKUP.
	   * @param anUpgradeCaseScopeName String UpgradeCaseValidInRealProductBack or
	   * UpgradeCaseValidInSwitch.
	   * @param aContainerName String.
	   *
	   * @return Collection (list of strings).
	   *
	   */
	  public Collection getCaseID(TypeOfUpgrade aTypeOfUpgrade,
			                      String anUpgradeCaseScopeName,
			                      String aContainerName);

	  /**
	   *
	   * Makes a case selection (for initial upgrade and BSC-BACKUP) for a Swichwide scope.
	   *
	   * @param aTypeOfUpgrade TypeOfUpgrade BSC_BACKUP must be given in this method
	   * @param anIsSwitchwideScopeSelected boolean always true for BSC-Backup
	   *
	   * @return Collection of strings.
	   */
	  public Collection getCaseID(TypeOfUpgrade aTypeOfUpgrade,
                                  boolean anIsSwitchwideScopeSelected);

	  /**
	   *
	   * Makes a case selection for initial upgrade or normal upgrade
	   * where only one Scope can be selected.
	   *
	   * @param aTypeOfUpgrade Type of Upgrade
	   * @param anUpgradeCaseScopeName The Scope of the selected software packages.
	   *
	   * @return Collection (list of strings).
	   *
	   */
	  public Collection getCaseID(TypeOfUpgrade aTypeOfUpgrade,
			                      String anUpgradeCaseScopeName);

	  /**
	   * Returns a list containing the a possible Upgrade Case IDs (String) for
	   * a given type of upgrade. Overloaded method to above.
	   *
	   * @param aTypeOfUpgrade  TypeOfUpgrade INITIAL, NORMAL, BSC_BACKUP.
	   *
	   * @return Collection (list of strings).
	   */

	  public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedType(TypeOfUpgrade aTypeOfUpgrade);


	  /**
	   * Returns a list containing the a possible Upgrade Case IDs (String) for
	   * a given type of upgrade and old and new SRB. Overloaded method to above.
	   *
	   * @param anOldUpgradePackage  OldUpgradePackage
       * @param aTypeOfUpgrade  TypeOfUpgrade INITIAL, NORMAL, BSC_BACKUP.
	   *
	   * @return Collection (list of strings).
	   */


	  public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedType(OldUpgradePackage anOldUpgradePackage,TypeOfUpgrade aTypeOfUpgrade);

      /**
	   * Returns a list containing the a possible Upgrade Case IDs (String) for
	   * a given set of type of upgrade. Overloaded method to above.
	   *
	   * @param aCollTypeOfUpgrades  Collection of type of upgrades  INITIAL, NORMAL, BSC_BACKUP.
	   *
	   * @return Collection (list of strings).
	   */

	  public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedTypes(Collection aCollTypeOfUpgrades);
	  

      /**
	   * Returns a list containing the a possible Upgrade Case IDs (String) for
	   * a given set of type of upgrade and old and new RPB. Overloaded method to above.
	   *
	   * @param anOldUpgradePackage Old Upgrade Package.
	   * @param aCollTypeOfUpgrades  Collection of type of upgrades  INITIAL, NORMAL, BSC_BACKUP.
	   *
	   * @return Collection (list of strings).
	   *
	   */

	  public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedTypes(OldUpgradePackage anOldUpgradePackage,Collection aCollTypeOfUpgrades);
}
