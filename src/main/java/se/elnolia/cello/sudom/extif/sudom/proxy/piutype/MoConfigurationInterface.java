package se.elnolia.cello.sudom.extif.sudom.proxy.piutype;

/**
 * For strict type checking of the LoadModule.PiuType.Repertoire.MoConfiguration.
 */
public interface MoConfigurationInterface {

  /**
   * @return the subParentLdn of the managed object.
   */
  public String getSubParentLdn();

  /**
   * @return the name of the complex or primitive type class of the managed object.
   */
  public String getMoTypeName();

  /**
   * @return the identity of the managed object.
   */
  public String getIdentity();

}
