package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Declares the attribute names that a RebootJvmUpgrade element may carry. The public constants are
 * the only instances, because every constructor is private. validate() chooses its checks by
 * comparing this instance's name with those constants.
 */
public class RebootJvmUpgradeAttributeName extends AttributeProperty implements AttributeValidationInterface
{
  /**
   * Attribute with name <code>baseClassPath</code>.
   */
  public static final RebootJvmUpgradeAttributeName BaseClassPath = new RebootJvmUpgradeAttributeName("baseClassPath", true);
  /**
   * Attribute with name <code>javaHeapSize</code>.
   */
  public static final RebootJvmUpgradeAttributeName JavaHeapSize = new RebootJvmUpgradeAttributeName("javaHeapSize", false, Type.Int);
  /**
   * Attribute with name <code>useRepertoiresValue</code>.
   */
  public static final RebootJvmUpgradeAttributeName UseRepertoiresValue = new RebootJvmUpgradeAttributeName("useRepertoiresValue", new UpgradePackageSyntaxVersionConstraints("PAH1"));
  /**
   * Attribute with name <code>forcedMoppletUsage</code>.
   */
  public static final RebootJvmUpgradeAttributeName ForcedMoppletUsage = new RebootJvmUpgradeAttributeName("forcedMoppletUsage", false, new UpgradePackageSyntaxVersionConstraints("PAJ1"));

  /**
   * Specifies the type of the <code>{@link AttributeValue}</code>.
   * The default is <code>{@link Type#String}</code>.
   */
  private Type typeOfValue = Type.String;

  /**
   * Initializes a newly created Attribute object, with the specified aValue,
   * and version constraints.
   * @param aValue The name of the attribute.
   * @param aOptionalFlag Indicates whether this attribute is optional (true),
   *                      or not (false).
   * @param aVersionConstraint The version constraint that porhibits the usage
   *                           of the attribute depending on the schema version
   *                           of the Upgrade Package.
   */
  private RebootJvmUpgradeAttributeName(String aValue, boolean aOptionalFlag, UpgradePackageSyntaxVersionConstraints aVersionConstraint)
  {
    // Keeps the default String type, so for this attribute the format check in validate() is the
    // String type's check.
    super(aValue, aOptionalFlag, aVersionConstraint);
  }

  // ==============================================================
  //
  // PRIVATE CONSTRUCTOR METHODS
  //
  // ==============================================================

  /**
   * Initializes a newly created Attribute object, with the specified aValue,
   * and optional flag.
   * @param aValue The name of the attribute.
   * @param aOptionalFlag Indicates whether this attribute is optional (true),
   *                      or not (false).
   * @param aTypeOfValue The type of the <code>{@link AttributeValue}</code>.
   */
  private RebootJvmUpgradeAttributeName(String aValue, boolean aOptionalFlag, Type aTypeOfValue)
  {
    super(aValue, aOptionalFlag);
    // Replaces the String default. For javaHeapSize the value has to pass the Int format check
    // before its range check runs.
    this.typeOfValue = aTypeOfValue;
  }

  /**
   * Initializes a newly created Attribute object, with the specified aValue,
   * and optional flag.
   * @param aValue The name of the attribute.
   * @param aOptionalFlag Indicates whether this attribute is optional (true),
   *                      or not (false).
   */
  private RebootJvmUpgradeAttributeName(String aValue, boolean aOptionalFlag)
  {
    super(aValue, aOptionalFlag);
  }

  /**
   * Initializes a newly created optinal Attribute object with the specified value,
   * and version constraints.
   * @param aValue The name of the attribute.
   */
  private RebootJvmUpgradeAttributeName(String aValue, UpgradePackageSyntaxVersionConstraints aVersionConstraint)
  {
    // Has no optional flag argument. Its javadoc calls the result optional, but that is decided by
    // the superclass constructor.
    super(aValue, aVersionConstraint);
  }

  // ==============================================================
  //
  // ATTRIBUTE VALIDATION INTERFACE METHODS
  //
  // ==============================================================

  /**
   * Validates the value of the Attribute.
   *
   * @param aValue The value to match against.
   * @param aLocator The location of the value.
   */
  public void validate(String aValue, Locator aLocator, boolean allowServiceAffecting) throws ValidateException
  {
    // Runs the common superclass checks first, also when aValue is null. The type and value checks
    // below run only when the attribute is present.
    super.validate(StepSubElementName.RebootJvmUpgrade.getValue(), aValue, aLocator);
    if (aValue != null)
    {
      // Format check against typeOfValue. For javaHeapSize, a value such as "abc" is reported
      // here, before the range check further down.
      if (!(this.typeOfValue.isValid(aValue)))
      {
        super.errorUnexpectedAttributeFormat
          (
           this.getClass(),
           "validate(String aValue, Locator aLocator)",
           StepSubElementName.RebootJvmUpgrade.getValue(),
           super.getValue(),
           aValue,
           this.typeOfValue.getValue(),
           aLocator
           );
      }

      // Chooses the value check by attribute name. A new constant needs its own branch here;
      // without one, only the format check above applies to it.
      if (this.getValue().equals(BaseClassPath.getValue()))
      {
        // Check that the baseClassPath is valid
        if (!RebootJvmUpgradeBaseClassPathValue.validate(aValue, aLocator))
        {
          // The allowServiceAffecting flag is passed on to the error helper, so this flag may
          // change how an illegal value is reported.
          super.errorIllegalAttributeValue
            (
             this.getClass(),
             "validate(String aValue, Locator aLocator)",
             StepSubElementName.RebootJvmUpgrade.getValue(),
             super.getValue(),
             aValue,
             aLocator,
             allowServiceAffecting
             );
        }
      }

      else if (this.getValue().equals(JavaHeapSize.getValue()))
      {
        // Check that the Java heap size is equal to or greater than zero
        RebootJvmUpgradeJavaHeapSizeValue.validate(aValue, aLocator);
      }

      else if (this.getValue().equals(UseRepertoiresValue.getValue()))
      {
        // The repertoires value check takes the element and attribute names and reports its own
        // errors. Unlike the branches around it, it does not return a boolean.
        UseRepertoiresValueValue.validate(StepSubElementName.RebootJvmUpgrade.getValue(), UseRepertoiresValue.getValue(), aValue, aLocator, allowServiceAffecting);
      }

      else if (this.getValue().equals(ForcedMoppletUsage.getValue()))
      {
        // "yes" is the only accepted value. The javadoc of RebootNodeUpgrade.isForcedMoppletUsage
        // also describes "yes".
        if (!RebootJvmUpgradeForcedMoppletUsageValue.validate(aValue, aLocator))
        {
          super.errorIllegalAttributeValue
            (
             this.getClass(),
             "validate(String aValue, Locator aLocator)",
             StepSubElementName.RebootJvmUpgrade.getValue(),
             super.getValue(),
             aValue,
             aLocator,
             allowServiceAffecting
             );
        }
      }
    }
    return;
  }

  /**
   * Verifies that each attribute value in the provided attribute list
   * belongs to the expected set. Returns those that do not match, or
   * an empty array if all attribute values matches.
   *
   * @param anAttributeList The list of the detected attributes.
   *
   * @return The attributes that did not match any of the expected or
   *         an empty array if all attributes were matching.
   */
  public static String[] verifyNames(AttributeList anAttributeList)
  {
    // Must list every constant declared above. A name left out of this array would be reported as
    // unexpected even though it is declared.
    String[] theExpected =
    {
      BaseClassPath.getValue(),
      JavaHeapSize.getValue(),
      UseRepertoiresValue.getValue(),
      ForcedMoppletUsage.getValue()
    };
    return verifyNames(anAttributeList, theExpected);
  }
}
