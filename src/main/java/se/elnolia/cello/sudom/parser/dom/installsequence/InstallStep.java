/*
 * Holds one parsed InstallStep element. The constructor checks the attribute names and keeps the
 * label. During the first parse pass the parser calls create for each child element, which builds
 * the matching child object, stores it in one of five fields and returns it to be filled. Every
 * path in create goes through verifyThatNoSubElementExists, so parsing accepts at most one child
 * element in total, of any of the five kinds. After parsing, validate checks the label and the
 * stored child, getOperation exposes that child through the operation interface, and print writes
 * the element back out as indented tag text.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootProgramUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.InstallStepInterface;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;

/**
 * The parsed InstallStep element.
 */
public class InstallStep extends ParsedData implements DocumentObjectInterface,
    InstallStepInterface {


  /**
   * Value of the label attribute, or null when the element lacks it; validate then reports it as
   * missing because the attribute is declared mandatory.
   */
  private String myLabel = null;
  /**
   * Each of these five child fields stays null until create builds that kind of child, and create
   * lets only one of them be filled; the setters further down assign without that check.
   */
  private PreUpgradeSu myPreUpgradeSu = null;
  private InstallLMs myInstallLMs = null;
  private SoftJvmUpgrade mySoftJvmUpgrade = null;
  private Trigger myTrigger = null;
  private RebootProgramUpgrade myRebootProgramUpgrade = null;


  /**
   * Constructor.
   */
  public InstallStep(final AttributeList anAttributeList, final Locator aLocator)
      throws UnexpectedAttributeException {
    super(aLocator);
    // The trace message is built only when valid reports level 25 enabled for this class, so the
    // string concatenation costs nothing when tracing is off.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "InstallStep(AttributeList anAttributeList, Locator aLocator)",
          new StringBuffer().append("anAttributeList: ").append(anAttributeList).append(
              "\n\taLocator: ").append(aLocator).toString());
    }

    /* Verify and store the attribute names */
    final String[] unexpectedAttributeNames = InstallStepAttributeName.verifyNames(anAttributeList);
    // A null array is handled like a non-empty one, so both go to handleUnexpectedAttribute; only
    // an empty array means every attribute name was recognised.
    if ((unexpectedAttributeNames == null) || (unexpectedAttributeNames.length > 0)) {
      // Throw an exception if any unexpectedAttributeNames are found.
      super.handleUnexpectedAttribute(
          "InstallStep(AttributeList anAttributeList, Locator aLocator)",
          InstallSequenceSubElementName.InstallStep.getValue(),
          unexpectedAttributeNames,
          aLocator);
    }

    /* Store the attribute values */
    myLabel = anAttributeList.getValue(InstallStepAttributeName.Label.getValue());

  }


  /**
   * After PASS 1 this method will be called if the parser has found a new sub element (in this
   * case). This method is then supposed to create the instance and return it to the caller (PASS
   * 1).
   */
  public DocumentObjectInterface create(final String aDocumentObjectName,
      final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
          new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
              "\n\tanAttributeList: ").append(anAttributeList).append("\n\taLocator: ").append(
              aLocator).toString());
    }

    // Element names are compared case-sensitively with equals, and a null name would throw before
    // any check. Names without a branch here fall through to the unexpected-element handler.
    if (aDocumentObjectName.equals(InstallStepSubElementName.PreUpgradeSu.getValue())) {
      return createPreUpgradeSu(aDocumentObjectName, anAttributeList, aLocator);
    } else if (aDocumentObjectName.equals(InstallStepSubElementName.InstallLMs.getValue())) {
      return createInstallLMs(aDocumentObjectName, anAttributeList, aLocator);
    } else if (aDocumentObjectName.equals(InstallStepSubElementName.SoftJvmUpgrade.getValue())) {
      return createSoftJvmUpgrade(aDocumentObjectName, anAttributeList, aLocator);
    } else if (aDocumentObjectName.equals(InstallStepSubElementName.Trigger.getValue())) {
      return createTrigger(aDocumentObjectName, anAttributeList, aLocator);
    } else if (aDocumentObjectName.equals(InstallStepSubElementName.RebootProgramUpgrade.getValue())) {
      // RebootProgramUpgrade is built inline rather than through a helper, but it runs the same
      // one-child check before the field is assigned and returned.
      verifyThatNoSubElementExists(aDocumentObjectName, myRebootProgramUpgrade, aLocator);
      myRebootProgramUpgrade = new RebootProgramUpgrade(anAttributeList, aLocator);
      return myRebootProgramUpgrade;
    }


    // Since we have not found any valid sub elements to this element
    // we will throw an unexpectedElement exception
    return super.handleUnexpectedElement(
        UnexpectedElementReason.SubElementNotAllowed,
        "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
        InstallSequenceSubElementName.InstallStep.getValue(),
        aDocumentObjectName,
        aLocator);
  }


  /**
   * Returns the stored child as an operation, checking the fields in a fixed order: PreUpgradeSu,
   * InstallLMs, SoftJvmUpgrade, Trigger, RebootProgramUpgrade. Through create only one field can
   * be set, so the order matters only when setters have filled several; with both myInstallLMs and
   * myTrigger set, for example, the InstallLMs object wins. When none is set, null is returned, so
   * callers must handle it.
   */
  public OperationInterface getOperation() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getLabel( )");
    }
    OperationInterface operation = null;

    if (myPreUpgradeSu != null) {
      operation = myPreUpgradeSu;
    } else if (myInstallLMs != null) {
      operation = myInstallLMs;
    } else if (mySoftJvmUpgrade != null) {
      operation = mySoftJvmUpgrade;
    } else if (myTrigger != null) {
      operation = myTrigger;
    } else if (myRebootProgramUpgrade != null) {
      operation = myRebootProgramUpgrade;
    } else {
      // Reached when the step holds no child at all, for instance when the element had no child
      // element; the error is traced and the method still returns normally.
      UpgradeTrace.error(this.getClass(), "getOperation()", "Unexpected operation - returning 'null'.");
    }

    return operation;

  }




  public String getLabel() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getLabel( )");
    }
    return myLabel;
  }



  public InstallLMs getInstallLMs() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getInstallLMs( )");
    }
    return myInstallLMs;
  }


  public PreUpgradeSu getPreUpgradeSu() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getPreUpgradeSu( )");
    }
    return myPreUpgradeSu;
  }


  public SoftJvmUpgrade getSoftJvmUpgrade() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getSoftJvmUpgrade()");
    }
    return mySoftJvmUpgrade;
  }


  public Trigger getTrigger() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getTrigger()");
    }
    return myTrigger;
  }
  
  /**
   *
   * @return RebootProgramUpgrade
   */
  public RebootProgramUpgrade getRebootProgramUpgrade() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "getRebootProgramUpgrade()");
    }
    return myRebootProgramUpgrade;
  }



  /**
   * Replaces the label without any check; setting null here makes a later validate report the
   * attribute as missing.
   */
  public void setLabel(final String aLabel) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "setLabel(String aLabel)",
          new StringBuffer().append("aLabel: ").append(aLabel).toString());
    }
    myLabel = aLabel;
  }


  /**
   * Assigns directly, unlike createInstallLMs, so calling this after another child was stored
   * leaves two child fields set and getOperation then picks by its fixed order.
   */
  public void setInstallLMs(final InstallLMs anInstallLMs) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "setInstallLMs(InstallLMs anInstallLMs)",
          new StringBuffer().append("anInstallLMs: ").append(anInstallLMs).toString());
    }
    myInstallLMs = anInstallLMs;
  }


  public void setPreUpgradeSu(final PreUpgradeSu aPreUpgradeSu) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "setPreUpgradeSu(PreUpgradeSu aPreUpgradeSu)",
          new StringBuffer().append("aPreUpgradeSu: ").append(aPreUpgradeSu).toString());
    }
    myPreUpgradeSu = aPreUpgradeSu;
  }


  public void setSoftJvmUpgrade(final SoftJvmUpgrade aSoftJvmUpgrade) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "setSoftJvmUpgrade(SoftJvmUpgrade aSoftJvmUpgrade)",
          new StringBuffer().append("aSoftJvmUpgrade: ").append(aSoftJvmUpgrade).toString());
    }
    mySoftJvmUpgrade = aSoftJvmUpgrade;
  }


  public void setTrigger(final Trigger aTrigger) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "setTrigger(Trigger aSoftJvmUpgrade)",
          new StringBuffer().append("aTrigger: ").append(aTrigger).toString());
    }
    myTrigger = aTrigger;
  }


  /**
   * Writes the element as text. With anIndentation of two spaces and label "x", the output is an
   * empty line, then two spaces plus "<" and the element name, then "    label = "x"", then "
   * >". Any children follow, and the end tag comes last at the original two-space indentation.
   */
  public void print(final PrintStream aPrintStream, final String anIndentation) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "print(PrintStream aPrintStream, String anIndentation)",
          new StringBuffer().append("aPrintStream: ").append(aPrintStream).append(
              "\n\tanIndentation: ").append(anIndentation).toString());
    }
    aPrintStream.println(new StringBuffer().append("\n").append(anIndentation).append("<").append(
        InstallSequenceSubElementName.InstallStep.getValue()).toString());
    // The label line is left out entirely when no label was parsed, so the output then goes
    // straight from the opening tag to the ">" line.
    if (myLabel != null) {
      aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(
          InstallStepAttributeName.Label.getValue()).append(" = \"").append(myLabel).append("\"")
          .toString());

    }
    aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(">")
        .toString());

    // Children print in field order, each preceded by an empty line and indented two spaces deeper
    // than this element; absent children produce no output.
    if (myPreUpgradeSu != null) {
      aPrintStream.println();
      myPreUpgradeSu.print(aPrintStream, new StringBuffer().append("  ").append(anIndentation)
          .toString());
    }

    if (myInstallLMs != null) {
      aPrintStream.println();
      myInstallLMs.print(aPrintStream, new StringBuffer().append("  ").append(anIndentation)
          .toString());
    }

    if (mySoftJvmUpgrade != null) {
      aPrintStream.println();
      mySoftJvmUpgrade.print(aPrintStream, new StringBuffer().append("  ").append(anIndentation)
          .toString());
    }

    if (myTrigger != null) {
      aPrintStream.println();
      myTrigger.print(aPrintStream, new StringBuffer().append("  ").append(anIndentation)
          .toString());
    }
    
    if (myRebootProgramUpgrade != null) {
      aPrintStream.println();
      myRebootProgramUpgrade.print(aPrintStream, new StringBuffer().append("  ").append(anIndentation)
          .toString());
    }


    // The end tag uses the caller's indentation unchanged, so it lines up with the opening tag
    // rather than with the attribute lines.
    aPrintStream.println(new StringBuffer().append(anIndentation).append("</").append(
        InstallSequenceSubElementName.InstallStep.getValue()).append(">").toString());


  }


  /**
   * After parse, this method validates the attribute, the sub elements and their contents.
   */
  public void validate() throws ValidateException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "validate()");
    }
    // The mandatory label is checked first, so a missing label is reported before any sub element
    // property or child is examined.
    InstallStepAttributeName.Label.validate(myLabel, super.getLocatorData());

    // Validate if the 'subelement' endum/class was ok.
    InstallStepSubElementName.PreUpgradeSu.validate(myPreUpgradeSu, super.getLocatorData());
    InstallStepSubElementName.InstallLMs.validate(myInstallLMs, super.getLocatorData());
    InstallStepSubElementName.SoftJvmUpgrade.validate(mySoftJvmUpgrade, super.getLocatorData());
    InstallStepSubElementName.Trigger.validate(myTrigger, super.getLocatorData());
    InstallStepSubElementName.RebootProgramUpgrade.validate(myRebootProgramUpgrade, super.getLocatorData());

    // Only children that are present are validated recursively; the property checks above receive
    // null for absent kinds, and all five kinds are declared optional.
    if (myPreUpgradeSu != null) {
      myPreUpgradeSu.validate();
    }
    if (myInstallLMs != null) {
      myInstallLMs.validate();
    }
    if (mySoftJvmUpgrade != null) {
      mySoftJvmUpgrade.validate();
    }
    if (myTrigger != null) {
      myTrigger.validate();
    }
    if (myRebootProgramUpgrade != null) {
      myRebootProgramUpgrade.validate();
    }
  }





  /**
   * Runs the one-child check first, then stores the new PreUpgradeSu and returns it so the parser
   * can fill it with the element's contents and sub elements.
   */
  private DocumentObjectInterface createPreUpgradeSu(final String aDocumentObjectName,
      final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "createPreUPgradeSu(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
          new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
              "\n\tanAttributeList: ").append(anAttributeList)
              .append("\n\taLocator: ")
              .append(aLocator)
              .toString());
    }

    verifyThatNoSubElementExists(aDocumentObjectName, myPreUpgradeSu, aLocator);


    // Create the element and return it to PASS 1 to be filled with information
    myPreUpgradeSu = new PreUpgradeSu(anAttributeList, aLocator);
    return myPreUpgradeSu;
  }
    
    /**
     * Same sequence as createPreUpgradeSu for an InstallLMs child: one-child check, construct from
     * the attributes, store in myInstallLMs, return for filling.
     */
    private DocumentObjectInterface createInstallLMs(final String aDocumentObjectName,
        final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
      if (UpgradeTrace.valid(getClass(), 25)) {
        UpgradeTrace.debug(
            getClass(),
            25,
            "createInstallLMs(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
            new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
                "\n\tanAttributeList: ").append(anAttributeList)
                .append("\n\taLocator: ")
                .append(aLocator)
                .toString());
      }
  
      verifyThatNoSubElementExists(aDocumentObjectName, myInstallLMs, aLocator);
  
      // Create the element and return it to PASS 1 to be filled with information
      myInstallLMs = new InstallLMs(anAttributeList, aLocator);
      return myInstallLMs;
    }

    /**
     * Same sequence for a SoftJvmUpgrade child, stored in mySoftJvmUpgrade.
     */
    private DocumentObjectInterface createSoftJvmUpgrade(final String aDocumentObjectName,
        final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
      if (UpgradeTrace.valid(getClass(), 25)) {
        UpgradeTrace.debug(
            getClass(),
            25,
            "createSoftJvmUpgrade(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
            new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
                "\n\tanAttributeList: ").append(anAttributeList)
                .append("\n\taLocator: ")
                .append(aLocator)
                .toString());
      }
  
      verifyThatNoSubElementExists(aDocumentObjectName, mySoftJvmUpgrade, aLocator);
  
      // Create the element and return it to PASS 1 to be filled with information
      mySoftJvmUpgrade = new SoftJvmUpgrade(anAttributeList, aLocator);
      return mySoftJvmUpgrade;
    }


  /**
   * Same sequence for a Trigger child, stored in myTrigger.
   */
  private DocumentObjectInterface createTrigger(final String aDocumentObjectName,
      final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
          new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
              "\n\tanAttributeList: ").append(anAttributeList)
              .append("\n\taLocator: ")
              .append(aLocator)
              .toString());
    }

    verifyThatNoSubElementExists(aDocumentObjectName, myTrigger, aLocator);

    // Create the element and return it to PASS 1 to be filled with information
    myTrigger = new Trigger(anAttributeList, aLocator);
    return myTrigger;
  }


  /**
   * Enforces the one-child rule for an install step. While all five child fields are null, nothing
   * happens and the first child of any kind is accepted. The caller passes its own field for the
   * kind being added as aSubElement, and this decides which of the two reports below is raised.
   */
  private void verifyThatNoSubElementExists(final String aDocumentObjectName,
      final ParsedData aSubElement, final Locator aLocator) throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(
          getClass(),
          25,
          "verifyThatNoSubElementExists(String aDocumentObjectName, ParsedData aSubElement, Locator aLocator)",
          new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName).append(
              "\n\taLocator: ").append(aLocator).toString());
    }
    /*
     * Check if we already have a subobject, if we already do have, one, we shall throw an
     * unexpectedElement exception
     */
    if ((myPreUpgradeSu != null) || (myInstallLMs != null) || (mySoftJvmUpgrade != null) || (myTrigger != null)
    	|| (myRebootProgramUpgrade != null))
    {
      // A non-null aSubElement means the same kind appears twice, as with InstallLMs after
      // InstallLMs, giving MoreElementsThanExpected. Otherwise a different kind is already stored,
      // as with Trigger after InstallLMs, giving SubElementNotAllowed with an explanatory
      // description.
      if (aSubElement != null) {
        // Throw the exception since there was already a sub element
        super.errorUnexpectedElement(
            UnexpectedElementReason.MoreElementsThanExpected,
            "verifyThatNoSubElementExists(String aDocumentObjectName, Locator aLocator)",
            InstallSequenceSubElementName.InstallStep.getValue(),
            aDocumentObjectName,
            aLocator);

      } else {
        final String aDescription = new StringBuffer().append("\n\tAn ").append(
            InstallSequenceSubElementName.InstallStep.getValue()).append(
            " element is not allowed to contain several types of sub elements at the same time (on the first sub element level).")
            .toString();
        // Throw the exception since there is already another sub element of diffrent type.
        super.errorUnexpectedElement(
            UnexpectedElementReason.SubElementNotAllowed,
            "verifyThatNoSubElementExists(String aDocumentObjectName, Locator aLocator)",
            InstallSequenceSubElementName.InstallStep.getValue(),
            aDocumentObjectName,
            aDescription,
            aLocator);
      }
    }

  }


}
