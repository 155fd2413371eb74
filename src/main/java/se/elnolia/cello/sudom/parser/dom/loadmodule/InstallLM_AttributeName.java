package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This data type represents the attributes of the <i>InstallLM</i>
 * document object. The following attribute names are defined:
 * <li> srcFilePathName</li>
 * <li> destFilePathName</li>
 * <li> directory</li>
 * <li> ftpTransferMode</li>
 * <li> checksum</li>
 * <li> filesize</li>
 * <li> obsoleteEmptyDir</li><br>
 * <i>The description of attributes is found in <i>InstallLM</i> document
 * object.</i>
 *
 */
public class InstallLM_AttributeName extends AttributeProperty
implements AttributeValidationInterface {

    /**
     * Checksum is explicitly optional. FileSize is mandatory and must be an integer. The other
     * names use the one-argument constructor, so the superclass default decides whether they are
     * mandatory.
     */
    public static final InstallLM_AttributeName Checksum = new
    InstallLM_AttributeName("checksum", false);
    public static final InstallLM_AttributeName DestFilePathName = new
    InstallLM_AttributeName("destFilePathName");
    public static final InstallLM_AttributeName Directory = new
    InstallLM_AttributeName("directory");
    public static final InstallLM_AttributeName FileSize = new
    InstallLM_AttributeName("filesize", true, Type.Int);
    public static final InstallLM_AttributeName FTP_TransferMode = new
    InstallLM_AttributeName("ftpTransferMode");
    public static final InstallLM_AttributeName SrcFilePathName = new
    InstallLM_AttributeName("srcFilePathName");
    public static final InstallLM_AttributeName ObsoleteEmptyDir = new
    InstallLM_AttributeName("obsoleteEmptyDir");
    /**
     * This sets the format check in validate(); the constructors without a type use Type.String.
     */
    private Type typeOfValue = null;


    private InstallLM_AttributeName(final String aValue,
            final boolean aMandatory,
            final Type aTypeOfValue) {
        super(aValue, aMandatory);
        typeOfValue = aTypeOfValue;
    }


    private InstallLM_AttributeName(final String aValue, final boolean aMandatory) {
        super(aValue, aMandatory);
        typeOfValue = Type.String;
    }


    private InstallLM_AttributeName(final String aValue) {
        super(aValue);
        typeOfValue = Type.String;
    }


    /**
     * Compares the name of this attribute with the name of the given
     * attribute.
     *
     * @param anAttributeName
     *            anAttributeName to compare
     * @return <code>true</code> if the names are the same; <code>false</code>
     *         otherwise.
     */
    public boolean equals(final InstallLM_AttributeName anAttributeName) {
        // Two names are equal when their text matches, whichever instance holds it. A null
        // argument throws NullPointerException.
        return super.equals(anAttributeName.getValue());
    }


    /**
     * Verify that the attributes, in the AttributeList, has the correct names.
     *
     * @param anAttributeList anAttributeList
     * @return string array containing the unexpected attributes or null.
     */
    public static String[] verifyNames(final AttributeList anAttributeList) {
        // Any name in the attribute list that is not in this array is reported back as unexpected.
        return AttributeProperty.verifyNames(anAttributeList, new String[] {
                Checksum.getValue(),
                DestFilePathName.getValue(),
                Directory.getValue(),
                FileSize.getValue(),
                FTP_TransferMode.getValue(),
                SrcFilePathName.getValue(),
                ObsoleteEmptyDir.getValue() });
    }


    /*
     * Checks that a mandatory value is present, that the value has the
     * expected type and that it is a legal value for this attribute.
     *
     * @param aValue
     * @param aLocator
     * @param anIsTransform
     * @throws ValidateException
     *             if needed.
     */
    public void validate(final String aValue,
            final Locator aLocator,
            final boolean anIsTransform)
            throws ValidateException {
        // Missing mandatory attribute
        if (aValue == null && isMandatory) {
            errorAttributeMissing(
                    this.getClass(),
                    "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                    LoadModuleSubElementName.InstallLM.getValue(),
                    super.getValue(),
                    aLocator);
        }
        // The type check runs before the value-specific checks. For example, a non-integer
        // filesize is rejected as a format error before the range check runs.
        if (aValue != null && !typeOfValue.isValid(aValue)) {
            super.errorUnexpectedAttributeFormat(
                    this.getClass(),
                    "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                    LoadModuleSubElementName.InstallLM.getValue(),
                    super.getValue(),
                    aValue,
                    typeOfValue.getValue(),
                    aLocator);
        }

        // Illegal attribute value
        if (aValue != null) {
            boolean isValid = true;
            // The attribute is chosen by comparing its name text, so only directory, filesize and
            // checksum get value-level checks.
            if (getValue().equals(Directory.getValue())) {
                if (!InstallLM_DirectoryValue.validate(aValue)) {
                    // Directory values must exactly match "no" or "yes".
                    super.errorIllegalAttributeValue(
                            this.getClass(),
                            "validate(String aValue, Locator aLocator, boolean anIsTransform)",
                            LoadModuleSubElementName.InstallLM.getValue(),
                            super.getValue(),
                            aValue,
                            aLocator,
                            anIsTransform);
                }
            } else if (getValue().equals(FileSize.getValue())) {
                InstallLM_FileSizeValue.validate(aValue, aLocator);
            } else if (getValue().equals(Checksum.getValue())) {
                InstallLM_ChecksumValue.validate(aValue, aLocator);
            }
        }
    }
}
