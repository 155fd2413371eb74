/*
 * Pairs one cached PiuType read proxy with the generation count under which it was fetched.
 * ProxySelectorSwmInterface.getPiuTypeReadProxyInterface returns this pair and accepts the
 * previous pair as its reference argument, so a caller keeps it per MO and hands it back.
 */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * The PiuTypeProxyInformation that is used to keep the needed data for a specific MO.
 *
 */
public class PiuTypeProxyInformation {

  /**
   * Only the constructor assigns these fields, so a given pair stays fixed after construction.
   */
  private int myGenerationCount = -1;
  private PiuTypeReadProxyInterface myPiuTypeReadProxyInterface = null;

  public PiuTypeProxyInformation(
      final PiuTypeReadProxyInterface piuTypeReadProxyInterface, final int generationCount) {
    myPiuTypeReadProxyInterface = piuTypeReadProxyInterface;
    myGenerationCount = generationCount;
  }

  public int getGenerationCount() {
    return myGenerationCount;
  }

  public PiuTypeReadProxyInterface getPiuTypeReadProxyInterface() {
    return myPiuTypeReadProxyInterface;
  }

  @Override
  public String toString() {
    // Prints one tab-indented line per field; a null proxy appears as "null".
    final StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("\n\tmyGenerationCount: ").append(myGenerationCount);
    stringBuffer.append("\n\tmyPiuTypeReadProxyInterface: ").append(myPiuTypeReadProxyInterface);

    return stringBuffer.toString();
  }

}
