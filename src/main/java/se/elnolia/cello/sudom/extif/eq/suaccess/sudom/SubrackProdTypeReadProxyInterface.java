package se.elnolia.cello.sudom.extif.eq.suaccess.sudom;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;

/**
 * Interface that has the methods for getting a SubrackProdType data in one SU model.
 */
public interface SubrackProdTypeReadProxyInterface {
  /**
   * Gets the default number of slots
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getDefNumberOfSlots(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the defaultAirflowConfiguration
   *
   * @see SubrackProdType.defaultAirflowConfiguration
   *
   * @param subrackProdType MO to get the method from
   * @return value in int (both versions 0 or 1)
   */
  Integer getFanConfigurationAsInteger(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the DefinedMaxPowerDissipation
   *
   * @see SubrackProdType.getDefinedMaxPowerDissipation
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getMaxPowerDissipation(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the ProductData
   *
   * @see SubrackProdType.productData
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  ProductDataInterface getProductData(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the transmissionType
   *
   * @see SubrackProdType.transmissionType
   *
   * @param subrackProdType MO to get the method from
   * @return value in int (both versions 0 or 1)
   */
  Integer getTransmissionTypeAsInteger(
      final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the cmxbPositionA
   *
   * @see SubrackProdType.cmxbPositionA
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getCmxbPositionA(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the cmxbPositionB
   *
   * @see SubrackProdType.cmxbPositionB
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getCmxbPositionB(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the scuPositionA
   *
   * @see SubrackProdType.scuPositionA
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getScuPositionA(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the scuPositionB
   *
   * @see SubrackProdType.scuPositionB
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getScuPositionB(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the positionA
   *
   * @see SubrackProdType.positionA
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getTuPositionA(final SubrackProdTypeMoSU_Access subrackProdType);

  /**
   * Gets the positionB
   *
   * @see SubrackProdType.positionB
   *
   * @param subrackProdType MO to get the method from
   * @return value, version vise the same as VALUE expression
   */
  Integer getTuPositionB(final SubrackProdTypeMoSU_Access subrackProdType);
}
