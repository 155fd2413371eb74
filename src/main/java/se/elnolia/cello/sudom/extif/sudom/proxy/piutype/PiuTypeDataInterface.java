package se.elnolia.cello.sudom.extif.sudom.proxy.piutype;

/**
 * For strict type checking of the PiuType data.
 */
public interface PiuTypeDataInterface {

  /**
   * @return the BoardWidth attribute from the PiuType MO.
   */
  public Integer getBoardWidth();

  /**
   * @return the DefaultPiuRole attribute from the PiuType MO.
   */
  public String getDefaultPiuRole();

  /**
   * @return the NormalLowTempAirFlow attribute from the PiuType MO.
   */
  public Float getNormalLowTempAirFlow();

  /**
   * @return the NormalHighTempAirFlow attribute from the PiuType MO.
   */
  public Float getNormalHighTempAirFlow();

  /**
   * @return the NoiseReducedLowTempAirFlow attribute from the PiuType MO.
   */
  public Float getNoiseReducedLowTempAirFlow();

  /**
   * @return the NoiseReducedHighTempAirFlow attribute from the PiuType MO.
   */
  public Float getNoiseReducedHighTempAirFlow();

  /**
   * @return the DefAllowedSeqRestarts attribute from the PiuType MO.
   */
  public String getDefAllowedSeqRestarts();
}
