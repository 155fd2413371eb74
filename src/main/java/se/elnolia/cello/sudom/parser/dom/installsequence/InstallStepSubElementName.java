package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * class InstallStepSubElementName.
 */
public class InstallStepSubElementName extends ElementProperty {


  /**
   * All sub elements are optional here. The rule that exactly one may appear is enforced in
   * InstallStep, not by these flags.
   */
  public static final InstallStepSubElementName PreUpgradeSu =
      new InstallStepSubElementName("PreUpgradeSu", false);

  public static final InstallStepSubElementName InstallLMs =
      new InstallStepSubElementName("InstallLMs", false);

  public static final InstallStepSubElementName SoftJvmUpgrade =
      new InstallStepSubElementName("SoftJvmUpgrade", false);
  
  public static final InstallStepSubElementName Trigger =
      new InstallStepSubElementName("Trigger", false);

  public static final InstallStepSubElementName RebootProgramUpgrade =
	      new InstallStepSubElementName("RebootProgramUpgrade", false);



  /**
   * Constructor (private)
   */
  private InstallStepSubElementName(final String aName, final boolean anIsMandatory) {
    super(aName, anIsMandatory);
  }


  /**
   * Method equals Returns true if myName equals the value of the specified sub element name.
   * 
   * @param aSubElementName A sub element name to compare with this endum.
   * @return True if this endum equals the specified sub element name
   */
  public boolean equals(final InstallStepSubElementName aSubElementName) {
    // Compares by name value, so a null argument throws before the comparison.
    return super.equals(aSubElementName.getValue());
  }


  /**
   * Both overloads report errors under the InstallStep element name, so messages name the parent
   * element rather than the sub element.
   */
  public void validate(final Collection aSubElement, final Locator aLocator)
      throws ValidateException {
    super.validate(
        InstallSequenceSubElementName.InstallStep.getValue(),
        aSubElement,
        aLocator);
  }


  public void validate(final ParsedData aSubElement, final Locator aLocator)
      throws ValidateException {
    super.validate(
        InstallSequenceSubElementName.InstallStep.getValue(),
        aSubElement,
        aLocator);
  }

}
