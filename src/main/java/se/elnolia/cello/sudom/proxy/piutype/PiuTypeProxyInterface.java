/*
 * Contract for reading a PIU type from an upgrade package. It covers product data getters, PIU
 * type data, role and restart settings in string and numeric form, program and MO configurations,
 * and transforming the default role. It extends PiuTypeReadProxyInterface; PiuTypeProxy implements
 * it.
 */
package se.elnolia.cello.sudom.proxy.piutype;

import java.util.Collection;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeReadProxyInterface;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuType;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataAttributeName;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;

public interface PiuTypeProxyInterface extends PiuTypeReadProxyInterface {

  /**
   * Same separator PiuTypeProxy puts between product number and revision in its key, though that
   * class writes the literal "_".
   */
  static final String  UNDERSCORE = "_";

  /**
   * Absolute attribute path passed to the transform lookup in getTransformedDefaultPiuRole;
   * interface fields are implicitly static and final.
   */
  String DEFAULT_PIU_ROLE_ATTRIBUTE = "UpgradePackage/PiuType/PiuTypeData/"
      + PiuTypeDataAttributeName.DefaultPiuRole.getValue();

  String               getDefaultPiuRoleAttributeName();

  String getProductDate();

  String getProductInformation();

  String getProductLocatorString();

  String getProductName();

  String getProductNumber();

  String getProductNumberRaw();

  String getProductRevision();

  String getProductRevisionRaw();

  String getProductType();

  String getDefAllowedSeqRestarts();

  String getDefaultPiuRole();

  DefaultPiuRoleValue getDefaultPiuRoleValue() throws PiuTypeProxyException;

  ProgramConfigurationsData getProgramConfigurationsData();

  String getKey();

  PiuTypeDataInterface getPiuTypeDataInterface();

  ProductDataInterface getProductData();

  /**
   * Numeric form of getDefAllowedSeqRestarts, with -1 standing for no limit.
   */
  int getDefAllowedSeqRestartsValue();

  Collection getMoConfigurationInterfaces();

  DefaultPiuRoleValue getTransformedDefaultPiuRole(
      TransformProxyInterface aTransformProxyInterface)
      throws PiuTypeProxyException;

  Collection getProgramConfigurationInterfaces();

  /**
   * Numeric form of getDefaultPiuRole, 1 to 5, using the same codes as DefaultPiuRoleValue.
   */
  int getRole();

  ProgramConfigurationsData getProgramConfigurationsDataOpt();

  PiuType getPiuType();

}
