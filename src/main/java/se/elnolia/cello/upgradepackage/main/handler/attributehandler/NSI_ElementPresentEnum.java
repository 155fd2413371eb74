package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class  NSI_ElementPresentEnum extends EnumInt  {

  /**
   * The int codes 0, 1 and 2 are what getInstance matches against.
   */
  public final static NSI_ElementPresentEnum  YES  = new NSI_ElementPresentEnum(0, "YES");
  public final static NSI_ElementPresentEnum  NO   = new NSI_ElementPresentEnum(1, "NO");
  public final static NSI_ElementPresentEnum  UNDEFINED   = new NSI_ElementPresentEnum(2, "UNDEFINED");

  
  /**
   * Creates an enumeration element.
   * 
   * @param aValue int: value of this element.
   * @param aName String: name of this element.
   */
  private NSI_ElementPresentEnum(int aValue, String aName) {
    super(aValue, aName);
  }

  /**
   * Compares if two NSI_ElementPresentEnum are equal.
   * 
   * @param aNSI_ElementPresentEnum
   *          the other enumerated value.
   * @return <code>true</code> if this object is considered equal to the parameter,
   *         <code>false</code> otherwise.
   */

  public boolean equals(NSI_ElementPresentEnum aNSI_ElementPresentEnum) {
    // This overloads rather than overrides equals(Object), and compares by int value. A null
    // argument throws NullPointerException.
    return super.equals(aNSI_ElementPresentEnum.getValue());
  }

  /**
   * Select the correct instance of a NSI_ElementPresentEnum.
   * 
   * @param aValue
   *          the value to get the instance from.
   * @return selected instance, or UNDEFINED if the value doesn't match any
   *         value defined in NSI_ElementPresentEnum.
   */
  public static NSI_ElementPresentEnum getInstance(int aValue) {
    // An unmatched int falls back to UNDEFINED with a warning instead of returning null, so
    // callers always get an instance.
    NSI_ElementPresentEnum s = (NSI_ElementPresentEnum) selectInstance(aValue, new EnumInt[] {
        YES, NO, UNDEFINED });
    // Instance fetch was successfull
    if (s != null) {
      return s;
    }
    // use something, just for fallback
    Trace.warning(NSI_ElementPresentEnum.class,
        "getInstance(int aValue)",
        "Received value doesn't match any value defined in EnumInt NSI_ElementPresentEnum," +
        "\n\treceived value: " + aValue +
        "\n\treturning instance of default type (UNDEFINED)");

    return UNDEFINED;
  }

  
  /**
   * Returns a flag indicating the EnumInt instance of this class that represents "YES".
   * 
   * @return True on match, otherwise false.
   */
  public boolean isYes() {
    // Calls the typed equals overload, so the comparison is by value.
    if(this.equals(YES)){
      return true;
    }
    return false;
  }
  
  
  /**
   * Returns a flag indicating the EnumInt instance of this class that represents "NO".
   * 
   * @return True on match, otherwise false.
   */
  public boolean isNo() {
    if(this.equals(NO)){
      return true;
    }
    return false;
  }
  
  
  /**
   * Returns a flag indicating the EnumInt instance of this class that represents "UNDEFINED".
   * 
   * @return True on match, otherwise false.
   */
  public boolean isUndefined() {
    if(this.equals(UNDEFINED)){
      return true;
    }
    return false;
  }
  
} // End of class NSI_ElementPresentEnum
