package se.elnolia.cello.sudom.extif.sudom.proxy.piutype;

/**
 * For strict type checking of the LoadModule.PiuType.ProgramConfiguration.
 */
public interface ProgramConfigurationInterface {

  /**
   * @return the tag of the Program.
   */
  public Integer getTag();

  /**
   * @return the subParentLdn of the Program.
   */
  public String getSubParentLdn();

  /**
   * @return the name of the complex or primitive type class of the Program.
   */
  public String getMoTypeName();

  /**
   * @return the exeunitNameInfo of the Program.
   */
  public String getExecUnitNameInfo();

}
