package se.elnolia.cello.configurationversion.verify.base;

/**
 * One entry on the master side of a comparison: its name, value and type.
 */
public interface MasterInformationInterface {
  /**
   * Get NameMaster.
   * @return String
   */
  public String getNameMaster();
  /**
   * Get ValueMaster.
   * @return String
   */
  public String getValueMaster();

  /**
   * Get TypeMaster.
   * @return String
   */
  public String getTypeMaster();
}
