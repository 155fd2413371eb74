package se.elnolia.cello.configurationversion.verify.coremp;

/**
 * CoreMP_PartlyCompatibleInformation, One CoreMP combination in the downloaded hardware configuration
 * has one compatible CoreMP and node has a compatible CoreMP but a different second CoreMP
 * slot number.
 */
public class CoreMP_PartlyCompatibleInformation extends CoreMP_CompatibilityInformation {

  /**
   * Constructor.
   *
   * @param coreMP_slotA int.
   * @param coreMP_slotB_InCV int.
   * @param coreMP_B_SlotInNode int.
   */
  public CoreMP_PartlyCompatibleInformation(int coreMP_slotA, int coreMP_slotB_InCV,
      int coreMP_B_SlotInNode) {
    // coreMP_slotA is the slot shared by CV and node. It may have been the CV's slot B, because
    // the verifier reorders the arguments.
    super(coreMP_slotA, coreMP_slotB_InCV);
    this.coreMP_B_SlotInNode =  coreMP_B_SlotInNode;
  }

  /**
   * Returns the coreMP_SlotA.
   *
   * @return int.
   */
  public int getCompatibleSlotA() {
    return coreMP_SlotA;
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
   * Returns the coreMP_B_SlotInNode.
   *
   * @return int.
   */
  public int getIncompatibleSlotB_InNode() {
    return coreMP_B_SlotInNode;
  }

  /**
   * Named without the underscore used by the other AsString getters; callers must use this exact
   * name.
   */
  public String getIncompatibleSlotB_InNodeAsString() {
    if(coreMP_B_SlotInNode != -1)
      return  "" + coreMP_B_SlotInNode;
    return "";
  }

  public String toString() {
    return (new StringBuffer())
    .append("\n\tcompatible coreMP_SlotA: ").append(coreMP_SlotA)
    .append("\n\tIncompatible coreMP_SlotB_InCV: ").append(coreMP_SlotB)
    .append("\n\tIncompatible CoreMP_SlotB_InNode: ").append(coreMP_B_SlotInNode)
    .toString();
  }

  private int coreMP_B_SlotInNode = -1;
}
