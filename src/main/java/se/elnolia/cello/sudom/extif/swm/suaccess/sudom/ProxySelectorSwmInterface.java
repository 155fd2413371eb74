package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * The proxy for the needed SU specific data if there is a SU model involved. All needed data is
 * fetched and stored when the SU model is asked to be received. If there is not a SU model
 * singletons for the SU model is created and those instance variables can be set when
 * applicable(and then accessed directly).
 *
 * The main purpose is to speed up the toString() that are done multiple times for a few parts of
 * the data asked by the SU model.
 */
public interface ProxySelectorSwmInterface {

  /**
   * If there is an modelled SU Model, this method will return a fetched
   * LoadModuleSU_DOM_MoMapInterface that is prefetched the data is used to decrease working set
   * size.
   *
   * @return LoadModuleToString object that has all data fetched that are used with loadModules
   *         local to its MO.
   */
  public LoadModuleSU_DOM_MoMapInterface getLoadModuleSU_DOM_MoMapInterface()
      throws ProxySelectorException;

  /**
   * The same as the getLoadModuleSU_DOM_MoMapInterface but this is for the Piutype part of the
   * LoadModules, which means that the PiuType object will return from the method.
   *
   * @return PiuTypeToString object that has all data fetched that are used with piutype local to
   *         its MO.
   */
  public PiuTypeSU_DOM_MoMapInterface getPiuTypeSU_DOM_MoMapInterface()
      throws ProxySelectorException;

  /**
   * Gets the PiuTypeReadProxyInterface and all needed data fetched from the SU model. All needed
   * data is fetched when the SU model is asked to be received and will be put into a singleton.
   *
   * The specific singleton for the MO is stored in a MO, which means that the MO needed to be
   * passed in as an in parameter if the singleton needed for the specific MO needed to be changed.
   * If null then the same instance variables in the MO singleton will still be used when a new MO
   * instance is created if they don't get changed. These in data are also used to decide if a
   * singleton is already created.
   *
   * Whenever the productNumber/Revision or generationCount is different the singleton for the MO
   * will be updated with the new information.
   *
   * If a productNumber/Revision is unknown it will always be null. That might mean that there will
   * be multiple instances of the PiuTypeReadProxyInterface or some internal things in it, but that
   * will only happen if the generationCount is not valid at all.
   *
   * @param productNumber the productNumber parameter needed to fetch the needed data
   * @param productRevision the productRevision parameter needed to fetch the needed data
   * @param reference reference to the old PiuTypeProxyInformation(if there is one)
   * @return the PiuTypeReadProxyInterface, PiuTypeProxyInformation will be null in if not the case
   *         of a singleton along with the generationCount of the singleton.
   */
  public PiuTypeProxyInformation getPiuTypeReadProxyInterface(final String productNumber,
      final String productRevision, final PiuTypeProxyInformation reference);

  /**
   * Gets the RepertoireReadProxyInterface and all needed data fetched from the SU model. All needed
   * data is fetched when the SU model is asked for RepertoireMO.
   *
   * The specific singleton for the MO is stored in a MO, which means that the MO needed to be
   * passed in as an in parameter if the singleton for the specific MO to be changed.
   *
   * Whenever the repertoirePrettyName differs the internal singleton for the MO will be updated
   * with the new information.
   *
   * @param repertoirePrettyName reperoir pretty name is used to fetch the Repertoire from SU model
   *          in MOM and the fetched Repertoire must have same pretty name
   * @param reference reference to the old RepertoireProxyInformation(if there is one)
   * @return the RepertoireReadProxyInterface, RepertoireProxyInformation will be null in case of
   *         not valid singleton.
   */
  public RepertoireProxyInformation getRepertoireReadProxyInterface(final String repertoirePrettyName,
      final RepertoireProxyInformation reference);
}
