package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;

/**
 * Lookup of prefetched LoadModule MOs, keyed by product number and revision together.
 */
public interface LoadModuleSU_DOM_MoMapInterface {
  /**
   * THe method for getting a specific MO from the LoadModuleSU_DOM_MoMap if it
   * exist there.
   *
   * @param productNumber The productNumber unique id for the LoadModuleSU_DOM_MoMap
   *          on the form "XXX XXX XX"
   * @param productRevision The productRevision unique id for the LoadModuleSU_DOM_MoMap
   *          on the form "RX[A-Z]X"
   *
   * @return the LoadModuleMoSU_Access if the MO exist in the LoadModuleSU_DOM_MoMap,
   *         null otherwise.
   */
  LoadModuleMoSU_Access get(final String productNumber, final String productRevision);
}
