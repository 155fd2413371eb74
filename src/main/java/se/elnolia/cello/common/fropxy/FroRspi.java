package se.elnolia.cello.common.fropxy;

/**
 * Result code of an FRO response.
 */
public interface FroRspi {

  /**
   * Get result
   * @return the result
   */
  public int getResult();
}
