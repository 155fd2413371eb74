/*
 * Shared separator and marker strings for the SU_DOM module, kept in one place so that joined and
 * split strings use the same characters.
 */
package se.elnolia.cello.sudom.extif.sudom.util.constants;

/**
 * Class for general used constants in the complete SU_DOM module.
 */
public class SU_GeneralConstants {

  public static final String SIM = "SIM";
  public static final String COMMA = ",";
  public static final String DOT = ".";
  public static final String EQUAL = "=";
  public static final String FRONT_SLASH = "/";
  public static final String EMPTY_STRING = "";
  /**
   * Holds the same value as ProductNumberAndRevisionInterface.UNDERSCORE.
   */
  public static final String UNDERSCORE = "_";
  public static final String WHITE_SPACE = " ";
  public static final String WILDCARD = "*";
  /**
   * Two UNDERSCORE characters in a row.
   */
  public static final String DOUBLEUNDERSCORE = "__";

  /**
   * The char form of WHITE_SPACE, for APIs that take a char.
   */
  public static final char WHITE_SPACE_CHAR = ' ';

}
