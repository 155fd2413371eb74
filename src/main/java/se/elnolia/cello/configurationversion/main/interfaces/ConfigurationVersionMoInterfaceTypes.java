package se.elnolia.cello.configurationversion.main.interfaces;

/*
 * To be able to handle different types of ConfigurationVersion sw units.
 * The value SU_STANDARD is to be used in normal behaviour.
 * The value SU_MINIMAL is used by this implementation when a CV is created to
 * be used as a container for the current loaded cpp, i.e., none currently load.
 */
public interface ConfigurationVersionMoInterfaceTypes {
	
	
	/*
	 * Conf_Ver must correspond to MIB
	 */
	public static final String SU_TYPE_NAME = "ConfigurationVersion";
	
	
	/*
	 * Conf_Ver must correspond to CPP OS
	 */
	public static final String SU_CPP = "Cello Packet Platform";
	
	
	/*
	 * Used by Jboss restart to start right, i.e., normally and not upgrade.
 	 */
	public static final int SU_STANDARD = 0;

	
	/*
	 * Used by Jboss restart to start upgrade.
 	 */
	public static final int SU_UPGRADE = 1;
	
	
	/*
	 * Used by PCI card to start minimal Jboss.
 	 */
	public static final int SU_MINIMAL = 2;
	
	
	/*
	 * Used by SU (User) for test purpose
 	 */
	public static final int SU_TEST = 3;
	
	
	/*
	 * Used by SU in UpgradeController when the Jboss version isn't created and stored
 	 */
	public static final int SU_AUTOCREATE = 4;
	
	
	/*
	 * Used by SU (User)
 	 */
	public static final int SU_OTHER = 5;
	
	
	/*
	 * State when an error arises during an upgrade operation.
	 * The multichassi can be left in different operational states.
 	 */
	public static final int SU_UPGRADE_TOL_ERR = 6;
	
	
	/*
	 * Upgrade packages can be downloaded by the user and recorded in ConfigurationVersionTool
 	 */
	public static final int SU_DOWNLOADED = 7;
	
	
	/*
	 * Restore a system from backup.
 	 */
	public static final int SU_RESTORED = 8;
	
	
	/*
	 * Upgrade packages can be activated by the user
 	 */
	public static final int SU_STANDALONE = 9;
	
}
