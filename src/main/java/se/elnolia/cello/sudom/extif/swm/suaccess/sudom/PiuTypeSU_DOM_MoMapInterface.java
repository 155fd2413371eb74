package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

/**
 * Lookup of prefetched PiuType MOs by product number and revision; returns null when the pair is
 * not present.
 */
public interface PiuTypeSU_DOM_MoMapInterface {

  /**
   * THe method for getting a specific MO from the PiuTypeSU_DOM_MoMap if it exist there.
   *
   * @param productNumber The productNumber unique id for the PiuTypeSU_DOM_MoMap on the form "XXX
   *          XXX XX"
   * @param revision The productRevision unique id for the PiuTypeSU_DOM_MoMap on the form
   *          "RX[A-Z]X"
   *
   * @return the PiuTypeMoSU_Access if the MO exist in the PiuTypeSU_DOM_MoMap, null otherwise.
   */
  PiuTypeMoSU_Access get(final String productNumber, final String revision);
}
