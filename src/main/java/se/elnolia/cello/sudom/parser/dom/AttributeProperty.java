/*
 * Base for enumerated attribute names of the upgrade control file, checked one value at a time
 * through validate. A present value is checked against the syntax-version constraints; a missing
 * value is checked for mandatory status. Both checks read the shared
 * CommonDocumentObjectInformation singleton, and unexpected attributes also depend on its
 * ignoreUnknownAttributes flag. Every error helper logs through UpgradeTrace and then always
 * throws, so a call to one ends the caller's path. The static helpers verifyNoNames and
 * verifyNames work on a SAX AttributeList before validation.
 */
package se.elnolia.cello.sudom.parser.dom;

import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.sudom.parser.AttributeMissingException;
import se.elnolia.cello.sudom.parser.AttributeValueOutOfRangeException;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeFormatException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Base class for attribute enumeration types.
 * It extends Enumer with information about the mandatory status of the
 *  attribute and the upgrade package syntax versions in which it is allowed.
 *  It also reports attributes in the UCF that are missing, out of range,
 *  illegal or unexpected; unexpected attributes are only traced when
 *  'ignoreUnknownAttributes' is set.
 */
public abstract class AttributeProperty extends Enumer {

  /**
   * Default mandatory flag, set only by the two constructors that take a boolean; isMandatory()
   * ignores it whenever a MandatoryInformationHandler is present.
   */
  protected boolean isMandatory = false;
  /**
   * Starts false and changes only through setIsAttributeOfInterest; in this class it is only read
   * back by the two getters.
   */
  protected boolean isAttributeOfInterest = false;
  /**
   * Null means no syntax-version restriction, so isAllowed() returns true and a present value is
   * never reported as unexpected.
   */
  private UpgradePackageSyntaxVersionConstraints myUpgradePackageSyntaxVersionConstraints = null;
  /**
   * When non-null, this handler decides mandatory status instead of the isMandatory field.
   */
  private MandatoryInformationHandler myMandatoryInformationHandler = null;

  /**
   * Leaves the attribute optional, unconstrained by syntax version and without a mandatory
   * handler.
   */
  public AttributeProperty(String aValue) {
    super(aValue);
  }

  public AttributeProperty(String aValue, boolean aMandatoryFlag) {
    super(aValue);
    isMandatory = aMandatoryFlag;
  }

  /**
   * Mandatory status is taken entirely from the handler; the isMandatory field keeps its default
   * of false.
   */
  public AttributeProperty (String aValue, MandatoryInformationHandler aMandatoryInformationHandler) {
    super(aValue);
    myMandatoryInformationHandler = aMandatoryInformationHandler;
  }

  /**
   * Only syntax-version constraints are set; the attribute stays optional unless a subclass
   * changes isMandatory.
   */
  public AttributeProperty(String aValue, UpgradePackageSyntaxVersionConstraints aHandlerFactory) {
    super(aValue);
    myUpgradePackageSyntaxVersionConstraints = aHandlerFactory;
  }

  public AttributeProperty(String aValue,
                           boolean aMandatoryFlag,
                           UpgradePackageSyntaxVersionConstraints aHandlerFactory) {
    super(aValue);
    isMandatory = aMandatoryFlag;
    myUpgradePackageSyntaxVersionConstraints = aHandlerFactory;
  }

  /**
   * Returns the same field as isAttributeOfInterest().
   */
  public boolean getIsAttributeOfInterest() {
    return isAttributeOfInterest;
  }

  public boolean isAttributeOfInterest() {
    return isAttributeOfInterest;
  }

  public void setIsAttributeOfInterest(boolean aValue) {
    isAttributeOfInterest = aValue;
  }

  /**
   * This method extracts and returns the names of all attributes contained in
   * the AttributeList which is provided as input argument.
   */
  public static String[] verifyNoNames(AttributeList anAttributeList) {

    if (UpgradeTrace.valid(AttributeProperty.class, 25)) {

        UpgradeTrace.debug(AttributeProperty.class, 25,
                           "verifyNoNames ( AttributeList anAttributeList )",
                           "anAttributeList: " + anAttributeList);

    }

    // A null list is logged as an error and yields null rather than an empty array, so callers
    // must test for null before using the result.
    if (anAttributeList == null) {

      StringBuffer errorDetails = new StringBuffer();
      errorDetails.append("Invalid input data, anAttributeList is set to null");
      errorDetails.append("\n\tanAttributeList: " + anAttributeList);

      UpgradeTrace.error(AttributeProperty.class, "verifyNoNames ( AttributeList anAttributeList )",
                         errorDetails.toString());

      return null;
    }

    int noAttributes = anAttributeList.getLength();
    // The array keeps the list's order and has exactly getLength() entries; an empty list gives a
    // zero-length array, e.g. two attributes give their names at indexes 0 and 1.
    String[] result = new String[noAttributes];

    if (noAttributes > 0) {
      for (int a = 0; a < noAttributes; a++) {
        result[a] = anAttributeList.getName(a);
      }
    }
    return result;
  }

  public boolean isMandatory() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {

        UpgradeTrace.debug( this.getClass(), 25, "isMandatory()",
                            "myMandatoryInformationHandler: " + myMandatoryInformationHandler
                            + "\n\tisMandatory: " + isMandatory);
    }

    // The handler takes precedence, so an attribute built with both a flag and a handler is not
    // possible through these constructors, and a handler always overrides the default false.
    if (myMandatoryInformationHandler != null) {
      return myMandatoryInformationHandler.isMandatory();
    } else {
      return isMandatory;
    }
  }

  /**
   * Builds the message without location, logs it with the locator details appended, then throws
   * with the message and Locator passed separately.
   */
  protected void errorAttributeMissing(Class   aClass,
                                       String  aMethod,
                                       String  anElementName,
                                       String  anAttributeName,
                                       Locator aLocator) throws AttributeMissingException {

      String message =
        "Upgrade control file error,"
        + "\n\tmandatory attribute missing: "
        + "attribute " + anAttributeName + " not found in element of type " + anElementName + ".";

      UpgradeTrace.info(aClass,
                        aMethod,
                        message+ LocatorProxy.getLocatorInfo(aLocator));

      throw (new AttributeMissingException(message, aLocator));
    }

  /**
   * Reports a value outside its range; the allowed-range text is embedded verbatim after "Allowed
   * range for this attribute value is".
   */
  protected void errorAttributeValueOutOfRange(Class   aClass,
                                               String  aMethod,
                                               String  anElementName,
                                               String  anAttributeName,
                                               String  anAttributeValue,
                                               String  anAllowedRangeString,
                                               Locator aLocator) throws AttributeValueOutOfRangeException {

      String message =
        "Upgrade control file error,"
        + "\n\tattribute value out of range: "
        + anAttributeName + " = " + "\"" + anAttributeValue + "\"" + " found in element of type " + anElementName + "."
        + "\n\tAllowed range for this attribute value is " + anAllowedRangeString + ".";

      UpgradeTrace.info(aClass,
                        aMethod,
                        message + LocatorProxy.getLocatorInfo(aLocator));

      throw (new AttributeValueOutOfRangeException(message, aLocator));
    }

  /**
   * All four errorIllegalAttributeValue overloads build the same message prefix and throw
   * IllegalAttributeValueException; they differ only in the extra description, logging and how
   * location is passed.
   */
  protected void errorIllegalAttributeValue(Class   aClass,
                                            String  aMethod,
                                            String  anElementName,
                                            String  anAttributeName,
                                            String  anAttributeValue,
                                            Locator aLocator) throws IllegalAttributeValueException {

    String message =
      "Upgrade control file error,"
      + "\n\tillegal attribute value: "
      + anAttributeName + " = " + "\"" + anAttributeValue + "\"" + " found in element of type " + anElementName + ".";

    UpgradeTrace.info(aClass,
                      aMethod,
                      message + LocatorProxy.getLocatorInfo(aLocator));

    throw (new IllegalAttributeValueException(message, aLocator));
  }

  protected void errorIllegalAttributeValue(Class   aClass,
                                            String  aMethod,
                                            String  anElementName,
                                            String  anAttributeName,
                                            String  anAttributeValue,
                                            Locator aLocator,
                                            boolean theLogAsInfoFlag) throws IllegalAttributeValueException {

    String message =
      "Upgrade control file error,"
      + "\n\tillegal attribute value: "
      + anAttributeName + " = " + "\"" + anAttributeValue + "\"" + " found in element of type " + anElementName + ".";

    // The trace line is written only when the flag is false; with true the exception is still
    // thrown, just without the info log.
    if (!theLogAsInfoFlag) {
      UpgradeTrace.info(aClass,
                        aMethod,
                        message + LocatorProxy.getLocatorInfo(aLocator));
    }

    throw (new IllegalAttributeValueException(message, aLocator));
  }

  protected void errorIllegalAttributeValue(Class   aClass,
                                            String  aMethod,
                                            String  anElementName,
                                            String  anAttributeName,
                                            String  anAttributeValue,
                                            String  aDetailedDescription,
                                            Locator aLocator) throws IllegalAttributeValueException {

    String message =
      "Upgrade control file error,"
      + "\n\tillegal attribute value: "
      + anAttributeName + " = " + "\"" + anAttributeValue + "\"" + " found in element of type " + anElementName + ".";

    // The detailed description is appended directly after the message with no separator, and is
    // also passed to the exception as its own argument.
    UpgradeTrace.info(aClass,
                      aMethod,
                      message + aDetailedDescription + LocatorProxy.getLocatorInfo(aLocator));

    throw (new IllegalAttributeValueException(message, aDetailedDescription, aLocator));
  }

  protected void errorIllegalAttributeValue(Class   aClass,
                                            String  aMethod,
                                            String  anElementName,
                                            String  anAttributeName,
                                            String  anAttributeValue,
                                            String  aDetailedDescription,
                                            Locator aLocator,
                                            boolean theLogAsInfoFlag) throws IllegalAttributeValueException {

    String message =
      "Upgrade control file error,"
      + "\n\tillegal attribute value: "
      + anAttributeName + " = " + "\"" + anAttributeValue + "\"" + " found in element of type " + anElementName + ".";

    // Location text is computed once because it is used both in the optional log line and as the
    // exception's location argument.
    String locationInfo = LocatorProxy.getLocatorInfo(aLocator);

    if (!theLogAsInfoFlag) {
      UpgradeTrace.info(aClass,
                        aMethod,
                        message + aDetailedDescription + locationInfo);
    }

    // Unlike the other overloads, this one hands the exception the formatted location string
    // instead of the Locator.
    throw (new IllegalAttributeValueException(message, aDetailedDescription, locationInfo));
  }

  /**
   * Reports a value whose format does not match the expected type name, which is embedded verbatim
   * in the message.
   */
  protected void errorUnexpectedAttributeFormat(Class   aClass,
                                                String  aMethod,
                                                String  anElementName,
                                                String  anAttributeName,
                                                String  anAttributeValue,
                                                String  anExpectedType,
                                                Locator aLocator) throws UnexpectedAttributeFormatException {

    String message =
      "Upgrade control file error,"
      + "\n\tunexpected attribute value format: "
      + anAttributeName + " = " + "\"" + anAttributeValue + "\"" + " found in element of type " + anElementName + "."
      + "\n\tAttribute value of type " + anExpectedType + " was expected.";

    UpgradeTrace.info(aClass,
                      aMethod,
                      message + LocatorProxy.getLocatorInfo(aLocator));

    throw (new UnexpectedAttributeFormatException(message, aLocator));
  }

  /**
   * Checks one attribute value of the named element: presence triggers the syntax-version check,
   * absence triggers the mandatory check, so a present value is never checked for mandatory
   * status.
   */
  protected void validate(String  anElementName, String aValue, Locator aLocator)
    throws ValidateException {

    if (UpgradeTrace.valid(this.getClass(), 25)) {

      UpgradeTrace.debug( this.getClass(), 25,
                          "validate(String anElementName, String aValue, Locator aLocator)",
                          "Attribute name: " + getValue()
                          + "\n\tAttribute aValue: " + aValue
                          + "\n\tanElementName: " + anElementName
                          + "\n\tmyUpgradePackageSyntaxVersionConstraints: " + myUpgradePackageSyntaxVersionConstraints);
    }

    // Example: a value is present, constraints are set and the current syntax version is not
    // allowed, so handleUnexpectedAttribute either traces it or throws, depending on
    // ignoreUnknownAttributes.
    if (aValue != null) {
      if (!isAllowed()) {
        handleUnexpectedAttribute("validate(String anElementName, String aValue, Locator aLocator)",
                                  anElementName,
                                  getValue(),
                                  aLocator);
      }
    } else {
      // This calls isMandatory(), so a MandatoryInformationHandler, when set, decides
      // this check.
      if (isMandatory()) {
        errorAttributeMissing(this.getClass(),
                              "validate(String anElementName, String aValue, Locator aLocator)",
                              anElementName,
                              getValue(),
                              aLocator);
      }
    }
  }

  /**
   * Returns the names from the list that are absent from the known-name array, or null after
   * logging an error when either argument is null.
   */
  protected static String[] verifyNames(AttributeList anAttributeList, String[] anAttributeNameList) {

    if (UpgradeTrace.valid(AttributeProperty.class, 25)) {

        UpgradeTrace.debug( AttributeProperty.class, 25,
                            "verifyNames ( AttributeList anAttributeList, String[] anAttributeNameList )",
                            "anAttributeList: " + anAttributeList
                            + "\n\tanAttributeNameList: " + StringUtils.toString(anAttributeNameList));
    }

    if (anAttributeNameList == null || anAttributeList == null) {

      StringBuffer errorDetails = new StringBuffer();
      errorDetails.append("Invalid input data, anAttributeNameList or/ and anAttributeList is set to null");
      errorDetails.append("\n\tanAttributeList: " + anAttributeList);
      errorDetails.append("\n\tanAttributeNameList: " + StringUtils.toString(anAttributeNameList));

      UpgradeTrace.error(AttributeProperty.class,
                         "verifyNames(AttributeList anAttributeList, String[] anAttributeNameList)",
                         errorDetails.toString());

      return null;
    }

    // Unknown names keep their order in the attribute list; e.g. attributes a, b, c with known
    // names a and c give the result containing b.
    Vector unknownAttributeNameVector = new Vector(0);

    for (int a = 0; a < anAttributeList.getLength(); a++) {
      if (!isAttributeNameKnown(anAttributeList.getName(a), anAttributeNameList)) {
        unknownAttributeNameVector.addElement(anAttributeList.getName(a));
      }
    }

    // The Vector is copied into a String array so that an all-known list yields a zero-length
    // array, not null.
    String[] unknownAttributeNameList = new String[unknownAttributeNameVector.size()];
    for (int a = 0; a < unknownAttributeNameVector.size(); a++) {
      unknownAttributeNameList[a] = (String) unknownAttributeNameVector.elementAt(a);
    }
    return unknownAttributeNameList;
  }

  /**
   * Only writes a trace at level 25 and never throws; it is the path taken when unknown attributes
   * are ignored.
   */
  private void debugUnexpectedAttribute(String anElementName, String anAttributeName,
                                        String aSyntaxVersionInfo, Locator aDocumentLocator) {

    if (UpgradeTrace.valid(AttributeProperty.class, 25)) {

      String message = "Attribute in Upgrade Control File is not allowed "
               + "for declared (or default) value of attribute 'syntaxVersion'."
               + "\n\tElement of type " + anElementName + " contains unexpected attribute " + anAttributeName + "."
               + aSyntaxVersionInfo
               + "\n\tLocation: " + LocatorProxy.getLocatorInfo(aDocumentLocator)
               + "\n\tThis mismatch is ignored since attribute 'ignoreUnknownAttributes' is set to 'yes'.";

      UpgradeTrace.debug(AttributeProperty.class,
                         25,
                         "debugUnexpectedAttribute(String anElementName, String anAttributeName, "
                         + "String aSyntaxVersionInfo, Locator aDocumentLocator)",
                         message);
    }
  }

  /**
   * Logs with location appended, then throws an exception carrying only the locator's line and
   * column numbers.
   */
  private void errorUnexpectedAttribute(String methodName,
                                        String anElementName, String anAttributeName,
                                        String aSyntaxVersionInfo, Locator aDocumentLocator)
    throws UnexpectedAttributeException {

    String message =
      "Upgrade control file error,"
      + "\n\telement of type " + anElementName + " contains unexpected attribute " + anAttributeName + "."
      + aSyntaxVersionInfo;

    UpgradeTrace.info(this.getClass(),
                      methodName,
                      message
                      + "\n\tLocation: " + LocatorProxy.getLocatorInfo(aDocumentLocator));

    // The locator is dereferenced directly here, so it must be non-null on this path.
    throw (new UnexpectedAttributeException(message,
                                            aDocumentLocator.getLineNumber(),
                                            aDocumentLocator.getColumnNumber()));
  }

  private void handleUnexpectedAttribute(String methodName,
                                         String anElementName, String anAttributeName,
                                         Locator aDocumentLocator)
    throws UnexpectedAttributeException {

    // This extra text stays empty when the syntax version equals "L"; otherwise it names the
    // declared value in both the debug and the error message.
    String syntaxVersionInfo = "";

    // equals is called on the returned version, so the singleton must hold a non-null syntax
    // version before validation reaches this point.
    String syntaxVersion = CommonDocumentObjectInformation.getInstance().getSyntaxVersion();
    if (!syntaxVersion.equals("L")) {
      syntaxVersionInfo = "\n\tValue of attribute 'syntaxVersion': " + syntaxVersion + ".";
    }
    // The shared ignoreUnknownAttributes flag selects between a debug trace, which lets parsing
    // continue, and an UnexpectedAttributeException.
    if (CommonDocumentObjectInformation.getInstance().getIgnoreUnknownAttributes()) {
      debugUnexpectedAttribute(anElementName,
                               anAttributeName,
                               syntaxVersionInfo,
                               aDocumentLocator);
    } else {
      errorUnexpectedAttribute(methodName,
                               anElementName,
                               anAttributeName,
                               syntaxVersionInfo,
                               aDocumentLocator);
    }
  }

  /**
   * Returns true when there are no constraints; otherwise it asks UpgradePackageSyntaxVersionValue
   * whether the singleton's current syntax version meets them.
   */
  private boolean isAllowed() throws ValidateException {

    if (myUpgradePackageSyntaxVersionConstraints == null) {
      return true;
    }

    String syntaxVersion = CommonDocumentObjectInformation.getInstance().getSyntaxVersion();
    return UpgradePackageSyntaxVersionValue.isAllowed(syntaxVersion, myUpgradePackageSyntaxVersionConstraints);
  }

  /**
   * Does an exact, case-sensitive linear search that returns at the first equal entry and traces
   * each compared entry at level 27.
   */
  private static boolean isAttributeNameKnown (String anAttributeName, String[] anAttributeNameList) {

    if (UpgradeTrace.valid(AttributeProperty.class, 25)) {

        UpgradeTrace.debug( AttributeProperty.class, 25,
                            "isAttributeNameKnown ( String anAttributeName, String[] anAttributeNameList )",
                            "anAttributeName: " + anAttributeName + "\n\t"
                            + "anAttributeNameList: " + StringUtils.toString(anAttributeNameList));
    }

    for (int a = 0; a < anAttributeNameList.length; a++) {
      if (UpgradeTrace.valid(AttributeProperty.class, 27)) {

        UpgradeTrace.debug( AttributeProperty.class, 27,
                            "isAttributeNameKnown ( String anAttributeName, String[] anAttributeNameList )",
                            "anAttributeNameList[" + a + "]: " + anAttributeNameList[a]);
      }
      if (anAttributeName.equals(anAttributeNameList[a])) {
        return true;
      }
    }
    return false;
  }
}
