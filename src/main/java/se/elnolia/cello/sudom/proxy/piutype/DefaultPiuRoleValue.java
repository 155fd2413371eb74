/*
 * Defines a fixed set of five default PIU role values, each pairing an int code with a description
 * string taken from PiuTypeDataDefaultPiuRoleValue. getInstance turns a description back into one
 * of these constants. When no constant matches, it logs an error and throws EnumException, which
 * PiuTypeProxy turns into PiuTypeProxyException.
 */
package se.elnolia.cello.sudom.proxy.piutype;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataDefaultPiuRoleValue;
import se.elnolia.cello.sudom.proxy.subrackprodtype.EnumException;

public class DefaultPiuRoleValue extends EnumInt {
  /**
   * The codes 1 to 5 are the same numbers PiuTypeProxy.getRole returns for the matching roles, so
   * both mappings must change together when a role is added.
   */
  public final static DefaultPiuRoleValue MP     = new DefaultPiuRoleValue(1,
                                                     PiuTypeDataDefaultPiuRoleValue.MP);
  public final static DefaultPiuRoleValue BP     = new DefaultPiuRoleValue(2,
                                                     PiuTypeDataDefaultPiuRoleValue.BP);
  public final static DefaultPiuRoleValue OTHERS = new DefaultPiuRoleValue(3,
                                                     PiuTypeDataDefaultPiuRoleValue.OTHERS);
  public final static DefaultPiuRoleValue CMXB   = new DefaultPiuRoleValue(4,
                                                     PiuTypeDataDefaultPiuRoleValue.CMXB);
  public final static DefaultPiuRoleValue GP     = new DefaultPiuRoleValue(5,
                                                     PiuTypeDataDefaultPiuRoleValue.GP);

  /**
   * Private, so the five constants below are the only instances callers can get.
   */
  private DefaultPiuRoleValue(int aI, String aDescription) {
    super(aI, aDescription);
  }

  public static DefaultPiuRoleValue getInstance(String aDescriptionValue)
      throws EnumException {
    // A constant can be found by description only if it is listed here; one left out would make
    // getInstance throw for its description.
    EnumInt[] theEnums = new EnumInt[] { MP, BP, OTHERS, CMXB, GP };
    DefaultPiuRoleValue theEnumInt = (DefaultPiuRoleValue) selectInstance(
        aDescriptionValue, theEnums);
    if (theEnumInt != null) {
      return theEnumInt;
    } else {
      UpgradeTrace.error(DefaultPiuRoleValue.class,
          "getInstance(String aDescriptionValue)",
          "Failed to find a valid DefaultPiuRoleValue, aDescriptionValue: "
              + aDescriptionValue);
      throw new EnumException(
          "Failed to find a valid DefaultPiuRoleValue, aDescriptionValue: "
              + aDescriptionValue);
    }
  }
}
