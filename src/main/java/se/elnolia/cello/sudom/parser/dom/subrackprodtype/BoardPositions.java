package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Holds the six board position attributes as the raw strings from the XML, so a missing attribute
 * stays null and is distinguishable from a present one until validate() or a getter converts it.
 */
public class BoardPositions extends ParsedData implements DocumentObjectInterface {

  /**
   * The attribute cmxbPositionA in this class
   */
  private String myCmxbPositionA = null;

  /**
   * The attribute cmxbPositionB in this class
   */
  private String myCmxbPositionB = null;

  /**
   * The attribute scuPositionA in this class
   */
  private String myScuPositionA = null;

  /**
   * The attribute scuPositionB in this class
   */
  private String myScuPositionB = null;

  /**
   * The attribute tuPositionA in this class
   */
  private String myTuPositionA= null;

  /**
   * The attribute tuPositionB in this class
   */
  private String myTuPositionB= null;

  /**
   * Constructor.
   * 
   * @param anAttributeList
   *          A SAX AttributeList containing a list of all attributes for this
   *          object
   * @param aLocator
   *          A SAX Locator containing information about XML file name and line
   *          number
   * @throws UnexpectedAttributeException
   *           Is raised if detecting an unexpected attribute.
   */
  public BoardPositions(final AttributeList anAttributeList, final Locator aLocator) throws UnexpectedAttributeException {

    super(aLocator);
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "BoardPositions(AttributeList anAttributeList, Locator aLocator)", ((new StringBuffer()).append("anAttributeList: ").append(anAttributeList).append("\n\taLocator: ").append(aLocator)).toString());
    }

  // A null result is treated the same as a non-empty list of unexpected names, so both go to the
  // unexpected-attribute handler.
  String[] anUnexpectedAttributes = BoardPositionsAttributeName.verifyNames(anAttributeList);
  if ((anUnexpectedAttributes == null) || (anUnexpectedAttributes.length > 0)) {
    // The attribute values below are still read after this call returns, so any handling that does
    // not throw leaves the object populated.
    super.handleUnexpectedAttribute("BoardPositions(AttributeList anAttributeList, Locator aLocator)", SubrackProdTypeDataSubElementName.BoardPositions.getValue(), anUnexpectedAttributes, aLocator);
  }

// Attributes absent from the list give null here, which the getters, print and validate all treat
// as "not given".
myCmxbPositionA = anAttributeList.getValue(BoardPositionsAttributeName.CmxbPositionA.getValue());
myCmxbPositionB = anAttributeList.getValue(BoardPositionsAttributeName.CmxbPositionB.getValue());
myScuPositionA = anAttributeList.getValue(BoardPositionsAttributeName.ScuPositionA.getValue());
myScuPositionB = anAttributeList.getValue(BoardPositionsAttributeName.ScuPositionB.getValue());
myTuPositionA = anAttributeList.getValue(BoardPositionsAttributeName.TuPositionA.getValue());
myTuPositionB = anAttributeList.getValue(BoardPositionsAttributeName.TuPositionB.getValue());
}

/**
 * Handle a sub element of this DocumentObject. BoardPositions has no sub
 * elements, so any element is reported as unexpected.
 * 
 * @param aDocumentObjectName
 *           The tag name in the XML document of the sub element.
 * @param anAttributeList
 *           A SAX Attribute List containing all attributes with name, value pairs 
 *           for the sub element.
 * @param aLocator
 *           A SAX Locator containing information about XML file name and line number.
 * @return
 *           Returns the result of the unexpected element handling.
 * @throws ParseException
 *           Raised when the unexpected element is reported.
 */
public DocumentObjectInterface create(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", ((new StringBuffer()).append("aDocumentObjectName: ").append(aDocumentObjectName).append("\n\tanAttributeList: ").append(anAttributeList).append("\n\taLocator: ").append(aLocator)).toString());
  }
  // BoardPositions has no sub elements, so every name passed here is reported as unexpected
  // regardless of its value.
  return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", SubrackProdTypeDataSubElementName.BoardPositions.getValue(), aDocumentObjectName, aLocator);
}

/**
 * Get the cmxbPositionA.
 * 
 * @return
 *           Returns an Integer containing the value of the cmxbPositionA attribute.
 */
public Integer getCmxbPositionA() {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "getCmxbPositionA( )");
  }
  // The string is parsed only on read, so a value that is not a decimal integer makes the getter
  // throw NumberFormatException unless validate() has rejected it first. For example "7" gives
  // Integer 7, while null gives null instead of an exception.
  if (myCmxbPositionA != null) {
    return new Integer(myCmxbPositionA);
  }
  return null;
}

/**
 * Get the cmxbPositionB.
 * 
 * @return
 *           Returns an Integer containing the value of the cmxbPositionB attribute.
 */
public Integer getCmxbPositionB() {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "getCmxbPositionB( )");
  }
  // Null stays null; a non-numeric string throws when parsed.
  if (myCmxbPositionB != null) {
    return new Integer(myCmxbPositionB);
  }
  return null;
}

/**
 * Get the scuPositionA.
 * 
 * @return
 *           Returns an Integer containing the value of the scuPositionA attribute.
 */
public Integer getScuPositionA() {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "getScuPositionA( )");
  }
  // Null stays null; a non-numeric string throws when parsed.
  if (myScuPositionA != null) {
    return new Integer(myScuPositionA);
  }
  return null;
}

/**
 * Get the scuPositionB.
 * 
 * @return
 *           Returns an Integer containing the value of the scuPositionB attribute.
 */
public Integer getScuPositionB() {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "getScuPositionB( )");
  }
  // Null stays null; a non-numeric string throws when parsed.
  if (myScuPositionB != null) {
    return new Integer(myScuPositionB);
  }
  return null;
}

/**
 * Get the tuPositionA.
 * 
 * @return
 *           Returns an Integer containing the value of the tuPositionA attribute.
 */
public Integer getTuPositionA() {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "getTuPositionA( )");
  }
  // Null stays null; a non-numeric string throws when parsed.
  if (myTuPositionA != null) {
    return new Integer(myTuPositionA);
  }
  return null;
}

/**
 * Get the tuPositionB.
 * 
 * @return
 *           Returns an Integer containing the value of the tuPositionB attribute.
 */
public Integer getTuPositionB() {

  if (UpgradeTrace.valid(getClass(), 25)){
    UpgradeTrace.debug(getClass(), 25, "getTuPositionB( )");
  }
  // Null stays null; a non-numeric string throws when parsed.
  if (myTuPositionB != null) {
    return new Integer(myTuPositionB);
  }
  return null;
}


/**
 * Print this object to the given PrintStream, for debugging purposes.
 * 
 * @param aPrintStream
 *          The PrintStream where to print this object.
 * @param anIndentation
 *          An indentation string that is printed in beginning of each row.
 */
public void print(final PrintStream aPrintStream, final String anIndentation) {

  if (UpgradeTrace.valid(getClass(), 25)) {
    UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", ((new StringBuffer()).append("aPrintStream: ").append(aPrintStream).append("\n\tanIndentation: ").append(anIndentation)).toString());
  }
  // The output mimics an XML empty element: an opening tag line, one indented name = "value" line
  // per set attribute, then a closing "/>" line.
  aPrintStream.println(((new StringBuffer()).append(anIndentation).append("<").append(SubrackProdTypeDataSubElementName.BoardPositions.getValue())).toString());
  // Unset attributes are left out of the printout entirely rather than printed as null.
  if (myCmxbPositionA != null) {
    aPrintStream.println(((new StringBuffer()).append(anIndentation).append("  ").append(BoardPositionsAttributeName.CmxbPositionA.getValue()).append(" = \"").append(myCmxbPositionA).append("\"")).toString());
  }
  if (myCmxbPositionB != null) {
    aPrintStream.println(((new StringBuffer()).append(anIndentation).append("  ").append(BoardPositionsAttributeName.CmxbPositionB.getValue()).append(" = \"").append(myCmxbPositionB).append("\"")).toString());
  }
  if (myScuPositionA != null) {
    aPrintStream.println(((new StringBuffer()).append(anIndentation).append("  ").append(BoardPositionsAttributeName.ScuPositionA.getValue()).append(" = \"").append(myScuPositionA).append("\"")).toString());
  }
  if (myScuPositionB != null) {
    aPrintStream.println(((new StringBuffer()).append(anIndentation).append("  ").append(BoardPositionsAttributeName.ScuPositionB.getValue()).append(" = \"").append(myScuPositionB).append("\"")).toString());
  }
  if (myTuPositionA != null) {
    aPrintStream.println(((new StringBuffer()).append(anIndentation).append("  ").append(BoardPositionsAttributeName.TuPositionA.getValue()).append(" = \"").append(myTuPositionA).append("\"")).toString());
  }
  if (myTuPositionB != null) {
    aPrintStream.println(((new StringBuffer()).append(anIndentation).append("  ").append(BoardPositionsAttributeName.TuPositionB.getValue()).append(" = \"").append(myTuPositionB).append("\"")).toString());
  }
  aPrintStream.println(((new StringBuffer()).append(anIndentation).append("/>")).toString());
}

  /**
   * Validate this object.
   * 
   * @throws ValidateException
   *           A validation error has been detected and a proper error message will be 
   *           put in the ValidateException.
   */
  public void validate() throws ValidateException {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "validate( )");
    }
    // Each attribute is checked on its own with the same locator, so the first failing attribute
    // stops validation of the ones after it if the check throws.
    BoardPositionsAttributeName.CmxbPositionA.validate(myCmxbPositionA, super.getLocatorData());
    BoardPositionsAttributeName.CmxbPositionB.validate(myCmxbPositionB, super.getLocatorData());
    BoardPositionsAttributeName.ScuPositionA.validate(myScuPositionA, super.getLocatorData());
    BoardPositionsAttributeName.ScuPositionB.validate(myScuPositionB, super.getLocatorData());
    BoardPositionsAttributeName.TuPositionA.validate(myTuPositionA, super.getLocatorData());
    BoardPositionsAttributeName.TuPositionB.validate(myTuPositionB, super.getLocatorData());
    }

public String toString() {

return ((new StringBuffer()).append("\n\tmyCmxbPositionA: ").append(myCmxbPositionA).append("\n\tmyCmxbPositionB: ").append(myCmxbPositionB).append("\n\tmyScuPositionA: ").append(myScuPositionA).append("\n\tmyScuPositionB: ").append(myScuPositionB).append("\n\tmyTuPositionA: ").append(myTuPositionA).append("\n\tmyTuPositionB: ").append(myTuPositionB)).toString();
}

}
