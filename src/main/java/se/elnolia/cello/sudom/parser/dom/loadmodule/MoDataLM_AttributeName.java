/*
 * Defines the fixed set of attribute names accepted on a MoDataLM load-module element. Each name
 * is a shared constant carrying the attribute name, either a mandatory flag or syntax-version
 * constraints, and the value type its text must match. verifyNames checks an incoming SAX
 * attribute list against the full set of names. validate is called on the constant that matches
 * one attribute and runs its checks in a fixed order: missing mandatory value, value format,
 * enumerated values, numeric ranges, length limits and restart bounds. Rules for single attributes
 * are delegated to the sibling MoDataLM_*Value classes, which hold the allowed strings or numeric
 * bounds.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Name of the MoDataLM attributes.
 * 
 */
public class MoDataLM_AttributeName extends AttributeProperty implements
        AttributeValidationInterface {

    // Device Loader Name
    public static final MoDataLM_AttributeName DeviceLoaderName = new MoDataLM_AttributeName(
            "deviceLoaderName", 
            new UpgradePackageSyntaxVersionConstraints("PU1"));

    // Device Loader Information
    public static final MoDataLM_AttributeName DeviceLoaderInformation = new MoDataLM_AttributeName(
            "deviceLoaderInformation", 
            new UpgradePackageSyntaxVersionConstraints("PU1"));
    
    // Loader Name
    public static final MoDataLM_AttributeName LoaderName = new MoDataLM_AttributeName(
            "loaderName",
            true);

    // Other Loader Name
    public static final MoDataLM_AttributeName OtherLoaderName = new MoDataLM_AttributeName(
            "otherLoaderName");

    // File Format
    public static final MoDataLM_AttributeName FileFormat = new MoDataLM_AttributeName(
            "fileFormat");

    // Other File Format
    public static final MoDataLM_AttributeName OtherFileFormat = new MoDataLM_AttributeName(
            "otherFileFormat");

    // Target Processor
    public static final MoDataLM_AttributeName TargetProcessor = new MoDataLM_AttributeName(
            "targetProcessor");

    // Preload
    public static final MoDataLM_AttributeName Preload = new MoDataLM_AttributeName(
            "preload");

    // File Size
    public static final MoDataLM_AttributeName FileSize = new MoDataLM_AttributeName(
            "filesize", false);

    // OseProgramLoadClass
    public static final MoDataLM_AttributeName OseProgramLoadClass = new MoDataLM_AttributeName(
            "oseProgramLoadClass");

    // Program Code Size
    public static final MoDataLM_AttributeName ProgramCodeSize = new MoDataLM_AttributeName(
            "programCodeSize", false, Type.Int);
    /**
     * Like ProgramCodeSize, the data, memory pool and memory heap sizes are optional and must
     * match Type.Int. In validate only the code and data sizes get an extra lower-bound check, so
     * pool and heap sizes are checked for format alone.
     */
    public static final MoDataLM_AttributeName ProgramDataSize = new MoDataLM_AttributeName(
            "programDataSize", false, Type.Int);
    public static final MoDataLM_AttributeName ProgramMemoryPoolSize = new MoDataLM_AttributeName(
            "programMemoryPoolSize", false, Type.Int);
    public static final MoDataLM_AttributeName ProgramMemoryHeapSize = new MoDataLM_AttributeName(
            "programMemoryHeapSize", false, Type.Int);

    // Checksum
    public static final MoDataLM_AttributeName Checksum = new MoDataLM_AttributeName(
            "checksum", false);
    
    // Reliable Program Label
    public static final MoDataLM_AttributeName ReliableProgramLabel = new MoDataLM_AttributeName(
            "reliableProgramLabel");

    // Restart Counter Limit
    public static final MoDataLM_AttributeName RestartCounterLimit = new MoDataLM_AttributeName(
        "restartCounterLimit",
        new UpgradePackageSyntaxVersionConstraints("PAG1"));
    
    // Restart Timer
    public static final MoDataLM_AttributeName RestartTimer = new MoDataLM_AttributeName(
        "restartTimer",
        new UpgradePackageSyntaxVersionConstraints("PAG1"));
    
    // Max Execution Instances Node
    public static final MoDataLM_AttributeName MaxExecInstancesNode = new MoDataLM_AttributeName(
            "maxExecInstancesNode");
    
    // Use Mopplet At Software Swap
    public static final MoDataLM_AttributeName UseMoppletAtSwap = new MoDataLM_AttributeName(
            "useMoppletAtSwap",
            new UpgradePackageSyntaxVersionConstraints("PAJ1"));

    // Type of the value
    private Type typeOfValue = null;

    /**
     * Upper bounds on string length, applied in validate only to deviceLoaderName and
     * deviceLoaderInformation. For example, an 81-character deviceLoaderName exceeds 80 and is
     * reported as out of range with the text "Max length: 80".
     */
    private static final int DeviceLoaderNameMaxLength = 80;
    private static final int DeviceLoaderInformationMaxLength = 255;  
    
    private MoDataLM_AttributeName(String attribute, boolean mandatory, AttributeValue defaultValue) {
        super(attribute, mandatory);
    }

    /**
     * Sets an explicit value type; the four program size constants use it so their text is checked
     * against Type.Int instead of Type.String.
     */
    private MoDataLM_AttributeName(String attribute, boolean mandatory, Type type) {
        super(attribute, mandatory);
        typeOfValue = type;
    }

    /**
     * Defaults the value type to Type.String and sets the mandatory flag explicitly, as loaderName
     * does with true and filesize and checksum do with false.
     */
    private MoDataLM_AttributeName(String attributeName, boolean mandatory) {
        super(attributeName, mandatory);
        this.typeOfValue = Type.String;
    }
    
    /**
     * Version-constrained attributes, such as deviceLoaderName with "PU1" or restartTimer with
     * "PAG1", pass their constraints to the superclass and are typed as strings.
     */
    private MoDataLM_AttributeName(String attributeName, UpgradePackageSyntaxVersionConstraints upgradePackageSyntaxVersionConstraints) {
        super(attributeName, upgradePackageSyntaxVersionConstraints);
        this.typeOfValue = Type.String;
    }
    
    /**
     * Single-argument form: the superclass decides the mandatory setting, and the value type is
     * Type.String.
     */
    private MoDataLM_AttributeName(String attributeName) {
        super(attributeName);
        this.typeOfValue = Type.String;
    }

    /**
     * Checks if the given attribute name is equal to this
     * <code>MoDataLM_AttributeName</code>.
     * 
     * @param attributeName
     *            <code>MoDataLM_AttributeName</code>.
     * 
     * @return Returns true if the given attribute name is equal to this.
     */
    public boolean equals(final MoDataLM_AttributeName attributeName) {
        // Compares by name string, passing the other constant's getValue() to the inherited
        // equals. This overloads rather than overrides Object.equals, so it is only selected when
        // the argument's static type is MoDataLM_AttributeName, and a null argument throws
        // NullPointerException.
        return super.equals(attributeName.getValue());
    }

    /**
     * Verify the names in the attribute list.
     * 
     * @param attributeList
     *            The list of attributes.
     * @return The names of the illegal attributes.
     */
    public static String[] verifyNames(final AttributeList attributeList) {
        // Builds the accepted-name list from all 20 constants above and lets the inherited
        // verifyNames compare the attribute list against it. A new constant must also be added
        // here, or its attribute name would be returned among the illegal names.
        return verifyNames(attributeList, new String[] {
                DeviceLoaderName.getValue(), 
                DeviceLoaderInformation.getValue(), 
                LoaderName.getValue(),
                OtherLoaderName.getValue(),
                FileFormat.getValue(), 
                OtherFileFormat.getValue(),
                TargetProcessor.getValue(), 
                Preload.getValue(), 
                FileSize.getValue(),
                OseProgramLoadClass.getValue(), 
                ProgramCodeSize.getValue(), 
                ProgramDataSize.getValue(),
                ProgramMemoryPoolSize.getValue(), 
                ProgramMemoryHeapSize.getValue(),
                Checksum.getValue(),
                ReliableProgramLabel.getValue(),
                RestartCounterLimit.getValue(),
                RestartTimer.getValue(),
                MaxExecInstancesNode.getValue(),
                UseMoppletAtSwap.getValue()});
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface#validate
     * (java.lang.String, org.xml.sax.Locator, boolean)
     */
    public void validate(final String attributeValue, final Locator locator, boolean transform)
            throws ValidateException {

        // Trace level 25 is tested once, so the debug message is only built when tracing is
        // enabled for this class.
        boolean trace = UpgradeTrace.valid(getClass(), 25);

        if (trace) {
            UpgradeTrace.debug(getClass(),
                    25, "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                    new StringBuffer().append("aValue: ").append(attributeValue)
                            .append("\n\tanIsTransform: ").append(transform)
                            .toString());
        }

        // The superclass's generic checks run first and are given the MoDataLM element name for
        // their messages; the attribute-specific checks follow.
        super.validate(LoadModuleSubElementName.MoDataLM.getValue(),
                attributeValue, locator);

        // Check if attribute exists.
        if (attributeValue == null && isMandatory == true)
            super.errorAttributeMissing(getClass(),
                "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                LoadModuleSubElementName.MoDataLM.getValue(), super
                        .getValue(), locator);

        // Check Attribute format.
        if (attributeValue != null && !typeOfValue.isValid(attributeValue)) {
            // A non-null value whose text does not satisfy typeOfValue is reported together with
            // the expected type's name. A null value skips this check, because only the mandatory
            // check above applies to it.
            super.errorUnexpectedAttributeFormat(getClass(),
                "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                LoadModuleSubElementName.MoDataLM.getValue(),
                super.getValue(), attributeValue, typeOfValue.getValue(),
                locator);
        }

        // Check for correct value.
        if (attributeValue != null) {
            // Starts as true, so attributes without an enumerated value set, such as fileFormat or
            // checksum, pass this stage unchanged. Only the five branches below can set it to
            // false.
            boolean legal = true;

            // Loader Name
            if (getValue().equals(LoaderName.getValue())) {
                // A loader name must be one of the listed loader values and must also be accepted
                // by LoaderNameValidator.
                legal = MoDataLM_LoaderNameValue.validate(attributeValue);
            }
            // Preload
            else if (getValue().equals(Preload.getValue())) {
                legal = MoDataLM_PreloadValue.validate(attributeValue);
            }
            // OseProgramLoadClass
            else if (getValue().equals(OseProgramLoadClass.getValue())) {
                // Besides being a member of the class list, the value must pass
                // OseProgramLoadClass.isAllowed.
                legal = MoDataLM_OseProgramLoadClassValue.validate(
                        attributeValue, locator);
            }
            // Max Execution Instances Node
            else if (getValue().equals(MaxExecInstancesNode.getValue())) {
                legal = MoDataLM_MaxExecInstancesNodeValue.validate(
                        attributeValue);
            }
            // Use Mopplet At Software Swap
            else if (getValue().equals(UseMoppletAtSwap.getValue())) {
                legal = MoDataLM_UseMoppletAtSwapValue.validate(
                        attributeValue);
            }

            // A value rejected by any enumerated check is reported with the document's current UCF
            // syntax version appended, and the transform flag is passed on to the error handler.
            if (!legal) {
                super.errorIllegalAttributeValue(getClass(),
                    "validate(String aValue, Locator aLocator)",
                    LoadModuleSubElementName.MoDataLM.getValue(),
                    super.getValue(),
                    attributeValue,
                    new StringBuffer().append("\n\tUCF syntax version: ")
                            .append(CommonDocumentObjectInformation
                                    .getInstance()
                                    .getSyntaxVersion()).toString(),
                    locator,
                    transform);
            }
            
            //Legality of ProgramCodeSize and ProgramDataSize is checked below
            if (getValue().equals(ProgramCodeSize.getValue())){
                // Both sizes must be zero or greater. AttributeValueValidator reports violations
                // through its own error path rather than through the legal flag.
                MoDataLM_ProgramCodeSizeValue.validate(attributeValue, 
                        locator);
            } else if (getValue().equals(ProgramDataSize.getValue())){
                MoDataLM_ProgramDataSizeValue.validate(attributeValue, 
                        locator);
            }
            
            // check length of the attribute value for device loader name and information
            if (getValue().equals(DeviceLoaderName.getValue())) {
                // The length is String.length(), counted in UTF-16 chars: a name of exactly 80
                // chars passes, and one of 81 is reported.
                if (attributeValue.length() > DeviceLoaderNameMaxLength) {
                    super.errorAttributeValueOutOfRange(getClass(),
                            "validate(String aValue, Locator aLocator)",
                            LoadModuleSubElementName.MoDataLM.getValue(),
                            super.getValue(), attributeValue,
                            "Max length: " + DeviceLoaderNameMaxLength, locator);
                }
            } else if (getValue().equals(DeviceLoaderInformation.getValue())) {
                // The same rule with a limit of 255: a value of 255 chars passes, and one of 256
                // is reported.
                if (attributeValue.length() > DeviceLoaderInformationMaxLength) {
                    super.errorAttributeValueOutOfRange(getClass(),
                            "validate(String aValue, Locator aLocator)",
                            LoadModuleSubElementName.MoDataLM.getValue(),
                            super.getValue(), attributeValue,
                            "Max length: " + DeviceLoaderInformationMaxLength, locator);
                }
            }
            
            // Restart Counter Limit
            if (getValue().equals(RestartCounterLimit.getValue())) {
                // restartCounterLimit must lie between -1 and 65535 inclusive, where -1 is the
                // value that selects the default of 3.
                MoDataLM_RestartCounterLimitValue.validate(
                    attributeValue, locator);
            }
            // RestartTimer
            else if (getValue().equals(RestartTimer.getValue())) {
                // The range check for restartTimer is delegated to MoDataLM_RestartTimerValue,
                // which receives the locator for its error reports.
                MoDataLM_RestartTimerValue.validate(
                    attributeValue, 
                    locator);
            }
        }
    }
}
