package se.elnolia.cello.configurationversion.verify.coremp;

/**
 * CoreMP_NotCompatibleInformation,
 * CoreMP combination in downloaded hardware configuration does not have
 * a compatible combination in CV hardware configuration.
 */
public class CoreMP_NotCompatibleInformation extends
    CoreMP_CompatibilityInformation {

  /**
   * Constructor.
   *
   * @param coreMP_slotA_InCV int.
   * @param coreMP_slotB_InCV int.
   * @param coreMP_slotA_InNode int.
   * @param coreMP_slotB_InNode int.
   */
  public CoreMP_NotCompatibleInformation(int coreMP_slotA_InCV, int coreMP_slotB_InCV,
      int coreMP_slotA_InNode, int coreMP_slotB_InNode) {
    // The superclass slots hold the CV pair; the node pair is kept in separate fields.
    super(coreMP_slotA_InCV, coreMP_slotB_InCV);
    coreMP_SlotA_InNode =  coreMP_slotA_InNode;
    coreMP_SlotB_InNode =  coreMP_slotB_InNode;
  }

  /**
   * Returns the coreMP_SlotA.
   *
   * @return int.
   */
  public int getIncompatibleSlotA_InCV() {
    return coreMP_SlotA;
  }

  /**
   * Gives an empty string instead of "-1" when the slot is unset. The three getters below do the
   * same.
   */
  public String getIncompatibleSlotA_InCV_AsString() {
    if(coreMP_SlotA != -1)
      return  "" + coreMP_SlotA;
    return "";
  }

  /**
   * Returns the coreMP_SlotB.
   *
   * @return int.
   */
  public int getIncompatibleSlotB_InCV() {
    return coreMP_SlotB;
  }

  public String getIncompatibleSlotB_InCV_AsString() {
    if(coreMP_SlotB != -1)
      return  "" + coreMP_SlotB;
    return "";
  }

  /**
   * Returns the coreMP_SlotA_InNode.
   *
   * @return int.
   */
  public int getIncompatibleSlotA_InNode() {
    return coreMP_SlotA_InNode;
  }

  public String getIncompatibleSlotA_InNode_AsString() {
    if(coreMP_SlotA_InNode != -1)
      return  "" + coreMP_SlotA_InNode;
    return "";
  }

  /**
   * Returns the coreMP_SlotB_InNode.
   *
   * @return int.
   */
  public int getIncompatibleSlotB_InNode() {
    return coreMP_SlotB_InNode;
  }

  public String getIncompatibleSlotB_InNode_AsString() {
    if(coreMP_SlotB_InNode != -1)
      return  "" + coreMP_SlotB_InNode;
    return "";
  }

  public String toString() {
    return (new StringBuffer())
        .append("\n\tIncompatible coreMP_SlotA_InCV: ").append(coreMP_SlotA)
        .append("\n\tIncompatible coreMP_SlotB_InCV: ").append(coreMP_SlotB)
        .append("\n\tIncompatible CoreMP_SlotA_InNode: ").append(coreMP_SlotA_InNode)
        .append("\n\tIncompatible CoreMP_SlotB_InNode: ").append(coreMP_SlotB_InNode)
        .toString();
  }

  private int coreMP_SlotA_InNode = -1;
  private int coreMP_SlotB_InNode = -1;
}
