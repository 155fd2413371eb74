package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import java.util.Collection;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

/**
 * Interface that has the methods for getting a PiuType data in one SU model.
 */
public interface PiuTypeReadProxyInterface {
  /**
   * Gets the PiuTypeDataInterface in the PiuType.
   *
   * @see PiuTypeMoSU_Access.getPiuTypeDataInterface
   *
   * @param piuType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  PiuTypeDataInterface getPiuTypeDataInterface(final PiuTypeMoSU_Access piuType);

  /**
   * Gets the ProductData
   *
   * @see PiuType.productData
   *
   * @param piuType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  ProductDataInterface getProductData(final PiuTypeMoSU_Access piuType);

  /**
   * Gets the DefAllowedSeqRestartsValue
   *
   * @see PiuType.defAllowedSeqRestartsValue
   *
   * @param piuType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  int getDefAllowedSeqRestartsValue(final PiuTypeMoSU_Access piuType);

  /**
   * Gets all the MoConfigurationInterfaces in a PiuType
   *
   * @see PiuType.moConfigurationInterfaces
   *
   * @param piuType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Collection getMoConfigurationInterfaces(final PiuTypeMoSU_Access piuType);

  /**
   * Gets all the ProgramConfigurationInterfaces in a PiuType
   *
   * @see PiuType.programConfigurationInterfaces
   *
   * @param piuType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Collection getProgramConfigurationInterfaces(final PiuTypeMoSU_Access piuType);

  /**
   * Gets the role of a PiuType. The role is mapped to String while that is done by the PiuType
   * itself.
   *
   * @see PiuType.piuTypeRole
   *
   * @param piuType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  int getRole(final PiuTypeMoSU_Access piuType);
}
