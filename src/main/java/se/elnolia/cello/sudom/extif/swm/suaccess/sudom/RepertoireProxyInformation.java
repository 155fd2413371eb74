/*
 * Pairs one cached Repertoire read proxy with its generation count.
 * ProxySelectorSwmInterface.getRepertoireReadProxyInterface returns this pair and takes the
 * earlier one as its reference argument. The pretty name that decides whether that method
 * refreshes the pair is not stored here.
 */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * The RepertoireProxyInformation that is used to keep the needed data for a specific MO.
 *
 */
public class RepertoireProxyInformation {

  /**
   * Only the constructor assigns these fields, so the pair does not change after it is built.
   */
  private int myGenerationCount = -1;
  private RepertoireReadProxyInterface myRepertoireReadProxyInterface = null;

  public RepertoireProxyInformation(
      final RepertoireReadProxyInterface repertoireReadProxyInterface, final int generationCount) {
    myRepertoireReadProxyInterface = repertoireReadProxyInterface;
    myGenerationCount = generationCount;
  }

  public int getGenerationCount() {
    return myGenerationCount;
  }

  public RepertoireReadProxyInterface getRepertoireReadProxyInterface() {
    return myRepertoireReadProxyInterface;
  }

  @Override
  public String toString() {
    // For example, count 2 with a null proxy gives "\n\tmyGenerationCount:
    // 2\n\tmyRepertoireReadProxyInterface: null".
    final StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("\n\tmyGenerationCount: ").append(myGenerationCount);
    stringBuffer.append("\n\tmyRepertoireReadProxyInterface: ").append(
        myRepertoireReadProxyInterface);

    return stringBuffer.toString();
  }

}
