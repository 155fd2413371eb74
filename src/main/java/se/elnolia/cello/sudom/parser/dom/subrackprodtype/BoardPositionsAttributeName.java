package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * One constant per BoardPositions attribute; every attribute is created as mandatory and validated
 * as an integer.
 */
public class BoardPositionsAttributeName extends AttributeProperty {

  /**
   * The name of an attribute in the data model.
   */
  public static final BoardPositionsAttributeName CmxbPositionA = new BoardPositionsAttributeName("cmxbPositionA");

  /**
   * The name of an attribute in the data model.
   */
  public static final BoardPositionsAttributeName CmxbPositionB = new BoardPositionsAttributeName("cmxbPositionB");

  /**
   * The name of an attribute in the data model.
   */
  public static final BoardPositionsAttributeName ScuPositionA = new BoardPositionsAttributeName("scuPositionA");

  /**
   * The name of an attribute in the data model.
   */
  public static final BoardPositionsAttributeName ScuPositionB = new BoardPositionsAttributeName("scuPositionB");
  
  public static final BoardPositionsAttributeName TuPositionA = new BoardPositionsAttributeName("tuPositionA");
  
  public static final BoardPositionsAttributeName TuPositionB = new BoardPositionsAttributeName("tuPositionB");

  
  // Integer type
  private Type typeOfValue = Type.Int;

  
  /**
   * Constructor.
   * 
   * @param aName
   *          This objects attribute name.
   */
  private BoardPositionsAttributeName(final String aName) {

    // The second argument marks every attribute of this class as mandatory, so a missing attribute
    // is reported in validate().
    super(aName, true);
  }

  /**
   * Compare an BoardPositionsAttributeName against this object.
   * 
   * @param aValue
   *          The BoardPositionsAttributeName to compare this against.
   * @return
   *          Returns true if the BoardPositionsAttributeName is equal to this object.
   */
  public boolean equals(final BoardPositionsAttributeName aValue) {

    // Compares by attribute name only; a null argument throws NullPointerException.
    return super.equals(aValue.getValue());
  }

  /**
   * Validate the attribute regarding format, whether attribute is mandatory and
   * if it has a proper attribute value.
   * 
   * @param aValue
   *          The value of the attribute.
   * @param aLocator
   *          A SAX locator pointing to where in XML file the tag is found which
   *          was missing a value.
   * @throws ValidateException
   *           A validation error has been detected.
   */
  public void validate(final String aValue, final Locator aLocator) throws ValidateException {

    if (aValue == null) {

      // A missing value is an error only when the attribute is mandatory; for an optional one it
      // passes with no further checks.
      if (isMandatory) {
        super.errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator)", SubrackProdTypeDataSubElementName.BoardPositions.getValue(), super.getValue(), aLocator);
      }
    } else {

      // The format check runs first, so a value such as "x" is reported as a bad integer before
      // any range check.
      if (typeOfValue.isValid(aValue) != true) {
        super.errorUnexpectedAttributeFormat(getClass(), "validate(String aValue, Locator aLocator)", SubrackProdTypeDataSubElementName.BoardPositions.getValue(), super.getValue(), aValue, typeOfValue.getValue(), aLocator);
      }
    }
    
    // The value check against the allowed board positions runs only on a present value, and it
    // runs even after a format error is reported.
    if (aValue != null)
    	SubrackProdTypeData_BoardPositionsValue.validate(aValue,this.getValue(),aLocator);
  }

  /**
   * Verify the attribute names.
   * 
   * @param anAttributeList
   *          The list of attributes and their values.
   * @return
   *          Returns a list containing unexpected attributes found in input anAttributeList.
   */
  public static String[] verifyNames(final AttributeList anAttributeList) {
  
    String[] anAttributeNameArray = null;
    // The allowed names must list every constant above; an attribute missing from this array would
    // be reported as unexpected during parsing.
    final String[] aNameArray = {CmxbPositionA.getValue(), CmxbPositionB.getValue(), ScuPositionA.getValue(), ScuPositionB.getValue(), TuPositionA.getValue(), TuPositionB.getValue()};
  
    anAttributeNameArray = verifyNames(anAttributeList, aNameArray);
    return anAttributeNameArray;
  }
}
