/*
 * Holds one cached SubrackProdType read proxy together with the generation count it was fetched
 * under. ProxySelectorEquInterface.getSubrackProdTypeReadProxyInterface returns such a pair and
 * takes the earlier one back as its reference argument, so a caller stores it on its MO and passes
 * it in again later.
 */
package se.elnolia.cello.sudom.extif.eq.suaccess.sudom;

/**
 * The SubrackProdTypeProxyInformation that is used to keep the needed data for a specific MO.
 *
 */
public class SubrackProdTypeProxyInformation {

  /**
   * Both fields are set only by the constructor and no method reassigns them, so a pair never
   * changes once built.
   */
  private int myGenerationCount = -1;
  private SubrackProdTypeReadProxyInterface mySubrackProdTypeReadProxyInterface = null;

  public SubrackProdTypeProxyInformation(
      final SubrackProdTypeReadProxyInterface subrackProdTypeReadProxyInterface,
      final int generationCount) {
    mySubrackProdTypeReadProxyInterface = subrackProdTypeReadProxyInterface;
    myGenerationCount = generationCount;
  }

  public int getGenerationCount() {
    return myGenerationCount;
  }

  public SubrackProdTypeReadProxyInterface getSubrackProdTypeReadProxyInterface() {
    return mySubrackProdTypeReadProxyInterface;
  }

  @Override
  public String toString() {
    // Each field starts on a new tab-indented line so the text nests inside a larger dump. A null
    // proxy prints as "null", for example "\n\tmyGenerationCount:
    // 5\n\tmySubrackProdTypeReadProxyInterface: null".
    final StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("\n\tmyGenerationCount: ").append(myGenerationCount);
    stringBuffer.append("\n\tmySubrackProdTypeReadProxyInterface: ").append(
        mySubrackProdTypeReadProxyInterface);

    return stringBuffer.toString();
  }
}
