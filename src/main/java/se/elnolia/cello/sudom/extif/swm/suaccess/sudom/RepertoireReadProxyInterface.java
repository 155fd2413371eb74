package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import java.util.Collection;

import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;

/**
 * Interface that has the methods for getting a RepertoireMO data in one OduRoot.xml model.
 */
public interface RepertoireReadProxyInterface {

  /**
   * Get the number of piu type loadLists in the repertoire MO
   *
   * @param repertoire MO to get the method from
   * @return number of load lists an repertoireMO has.
   */
  public int getNumberOfPiuTypeLoadLists(final RepertoireMoSU_Access repertoire);

  /**
   * Get all unique piu type ref informatiopn in SU model based on odu root xml attribute called
   * moduleNumber. This unique module element will only have the fist product number and revision
   * information.
   *
   * @param repertoire MO to get the method from
   * @return PiuTypeRef
   */
  public Collection getAllUniquePiuTypeRefs(final RepertoireMoSU_Access repertoire);

  /**
   * Get all load module references in a repertoireMO
   *
   * @param repertoire MO to get references from
   * @return collection of LoadModuleRefInterfaces
   */
  public Collection getAllLoadModuleRefInformations(final RepertoireMoSU_Access repertoire);

  /**
   * Gets the information for a SU Model Repertoire
   *
   * @param repertoire MO to get the method from
   * @return information for repertoire
   */
  public String getInformation(final RepertoireMoSU_Access repertoire);

  /**
   * Gets the name for a SU Model Repertoire
   *
   * @param repertoire MO to get the method from
   * @return name for repertoire
   */
  public String getName(final RepertoireMoSU_Access repertoire);

  /**
   * Gets the LoadModuleRefInterfaces among all loadLists in a SU Model repertoire matching the
   * productNumber and revision states.
   *
   * @param repertoire MO to get the method from
   * @param productNumber productNumber used for matching LoadModule
   * @param productRevision productRevision used for matching LoadModule
   * @return load list information for repertoire
   */
  public Collection getLoadModuleRefInformations(final RepertoireMoSU_Access repertoire,
      final String productNumber, final String productRevision);

  /**
   * Gets the LoadModuleRefInterfaces among all loadLists in a SU Model repertoire matching either
   * productRevision is null and some revision selected by MOM or PiuTypeRefs of cello approved HW
   * modules is specified. Then if the selectPiuTypeRefs state is set to true then one piutypeRef
   * of MOM is selected. If it is set to false then matching to one pui list among MOM and cello
   * approved HW modules is done for the revision of returned loadmodule references.
   *
   * @param repertoire MO to get the method from
   * @param productNumber product number used for matching LoadModule, product revision will be
   *          selected by MOM if productRevision state is set to null.
   * @param productRevision product revision used for matching LoadModule
   * @param selectPiuTypeRefs state of selecting piutype or loadmodule for revision and piutyper
   *          reference selection of MOM
   * @return load list information for repertoire
   */
  public Collection getLoadModuleRefInformations(final RepertoireMoSU_Access repertoire,
      final String productNumber, final String productRevision, final boolean selectPiuTypeRefs);

  /**
   * Gets the LoadModuleRefInterfaces among all loadLists in a SU Model repertoire matching either
   * productRevision is null and some revision selected by MOM, cello approved HW modules and
   * SwUpgradeSupervision among piuTypeRefs specified. If piutype state is not null then
   * selection of specific load list will be done for the piutype specified by piutypeState and
   * default applied on all piutypes (using "*" in repertoire) or default applied on all piutypes
   * (using "*" in repertoire) restricted to a select number of piutypes will not be selected.
   *
   * @param repertoire MO to get the method from
   * @param productNumber product number used for matching LoadModule, product revision will be
   *          selected by MOM if productRevision state is set to null.
   * @param productRevision product revision used for matching LoadModule
   * @param piutypesState piutypes for which load list should be selected. It may refer to default
   *          concept
   * @return load list information for repertoire
   */
  public Collection getLoadModuleRefInformations(final RepertoireMoSU_Access repertoire,
      final String productNumber, final String productRevision, final Collection piutypesState);

}
