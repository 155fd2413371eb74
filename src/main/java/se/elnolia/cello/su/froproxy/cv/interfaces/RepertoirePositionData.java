/*
 * Holds one repertoire position as three ints: subrack, slot and number of load lists, the same
 * values sendOsaCvRepertoireAddPiuTypesReq takes. The constructor traces its arguments at level 20
 * and then stores them. There are no setters, so the values stay fixed after construction.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class RepertoirePositionData {

  /**
   * The -1 defaults are always overwritten, because the only constructor assigns all three fields.
   */
  private int mySubrackNumber = -1;

  private int mySlotNumber = -1;

  private int myNumberOfLoadLists = -1;

  public RepertoirePositionData(int aSubrackNumber, int aSlotNumber,
      int aNumberOfLoadLists) {

    if (Trace.valid(this.getClass(), 20)) {
      Trace
          .debug(
              this.getClass(),
              20,
              "RepertoirePositionData(int aSubrackNumber, int aSlotNumber, int aNumberOfLoadLists)",
              "aSubrackNumber: " + aSubrackNumber + "\n\taSlotNumber: "
                  + aSlotNumber + "\n\taNumberOfLoadLists: "
                  + aNumberOfLoadLists);
    }

    mySubrackNumber = aSubrackNumber;
    mySlotNumber = aSlotNumber;
    myNumberOfLoadLists = aNumberOfLoadLists;
  }

  public int getSubrackNumber() {
    return mySubrackNumber;
  }

  public int getSlotNumber() {
    return mySlotNumber;
  }

  public int getNumberOfLoadLists() {
    return myNumberOfLoadLists;
  }

  /**
   * Each field starts on its own tab-indented line, for example "\n\tsubrackNumber:
   * 1\n\tslotNumber: 3\n\tnumberOfLoadLists: 2".
   */
  public String toString() {
    return "\n\tsubrackNumber: " + mySubrackNumber + "\n\tslotNumber: "
        + mySlotNumber + "\n\tnumberOfLoadLists: " + myNumberOfLoadLists;
  }

}
