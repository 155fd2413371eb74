package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallLMInterface;

/**
 * The <i>InstallLM</i> Document Object.
 * <p>
 * The InstallLM document object describes the transfer of a file.
 * <p>
 * Attribute Name | Description<br>
 * -------|--------<br>
 * srcFilePathName| The path and name of the source file in the workspace.<br>
 * destFilePathName| The path and name of the destination file in the load module directory.<br>
 * directory| "yes" when the destination is a directory.<br>
 * ftpTransferMode| The ftp transfer mode used for the file.<br>
 * checksum| The checksum for the file in the package object.<br>
 * filesize| The size in bytes of the file in the package object.<br>
 * obsoleteEmptyDir| "yes" when the content of the destination directory is obsolete.<br>
 * <p>
 * Sub-Element Name | Description<br>
 * -------|--------<br>
 * none| <br>
 * <p>
 * <b>Required sub-elements</b> : none<br>
 * <b>Optional sub-elements</b> : none<br>
 * <b>Purpose</b> : The InstallLM document object describes the transfer of a file.<br>
 * <b>Scope</b> : These document objects are used in the LoadModule data object as
 * sub-object.<br>
 * @see org.xml.sax.AttributeList
 * @see org.xml.sax.Locator
 * @see se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModuleSubElementName
 * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
 * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_DirectoryValue
 * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_FTP_TransferModeValue
 * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_ChecksumValue
 * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_FileSizeValue
 */

public class InstallLM extends ParsedData implements DocumentObjectInterface,
InstallLMInterface {

    // The checksum for the file in the package object. When not set,
    // InstallLM_ChecksumValue.getDefaultValue() is used.
    private String myChecksum = null;
    // The path and name of the destination file in the load module directory.
    // This attribute has no default value.
    private String myDestFilePathName = null;
    // The directory attribute, "yes" or "no". When not set,
    // InstallLM_DirectoryValue.getDefaultValue() is used.
    private String myDirectory = null;
    // The size in bytes of the file in the package object. When not set,
    // InstallLM_FileSizeValue.getDefaultValue() is used.
    private String myFileSize = null;
    // The ftp transfer mode used for the file.
    private String myFTP_TransferMode = null;
    // The path and name of the source file in the workspace. This attribute
    // has no default value.
    private String mySrcFilePathName = null;
    // The obsoleteEmptyDir attribute takes the value "yes" when the content of
    // a directory is obsolete.
    private String myObsoleteEmptyDir = null;


    /**
     * Constructor to create an instance.
     * @param aSrcPath aSrcPath
     * @param aDesPath aDesPath
     */
    public InstallLM(final String aSrcPath, final String aDesPath) {
        // The trace text is built only when tracing is on at level 25, so an untraced run does not
        // pay for the string concatenation.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "InstallLM(String aSrcPath, String aDesPath)",
                    "aSrcPath: " + aSrcPath + "\n\taDesPath: " + aDesPath);
            }
        // Only the two paths are set; every other attribute stays null, so its getter returns the
        // default from the matching value class.
        myDestFilePathName = aDesPath;
        mySrcFilePathName = aSrcPath;
    }


    /**
     * Constructor to create an instance.
     * @param aSrcPath aSrcPath
     * @param aDesPath aDesPath
     * @param aFileSize aFileSize
     */
    public InstallLM(final String aSrcPath,
            final String aDesPath,
            final String aFileSize) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "InstallLM(String aSrcPath, String aDesPath)", "aSrcPath: " + aSrcPath
                    + "aDesPath: " + aDesPath + "\n\taFileSize: "
                    + aFileSize);
        }
        // The file size is stored as text, just like the parsed attribute, so getFileSize() and
        // validate() handle both sources the same way.
        myDestFilePathName = aDesPath;
        mySrcFilePathName = aSrcPath;
        myFileSize = aFileSize;
    }


    /**
     * Reads the attribute values from the attribute list.
     *
     * @param anAttributeList anAttributeList
     * @param aLocator aLocator
     * @throws UnexpectedAttributeException if unexpected attributes are found
     */
    public InstallLM(final AttributeList anAttributeList,
            final Locator aLocator) throws UnexpectedAttributeException {
        // The locator is passed to the superclass before anything else, so getLocator() and
        // validate() can report the element's position in the XML file.
        super(aLocator);
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "InstallLM(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                    + aLocator);
        }
        String[] unexpectedAttributes = InstallLM_AttributeName
                .verifyNames(anAttributeList);
        // A null result is handled like a list of unexpected names, so the caller's handler
        // decides what happens in both cases.
        if (unexpectedAttributes == null || unexpectedAttributes.length > 0) {
            super.handleUnexpectedAttribute(
                    "InstallLM(AttributeList anAttributeList, Locator aLocator)",
                    LoadModuleSubElementName.InstallLM.getValue(),
                    unexpectedAttributes,
                    aLocator);
        }
        // getValue returns null for an attribute that is absent, and the getters then use the
        // defaults. Nothing is checked here; the values are only checked when validate() runs.
        myChecksum = anAttributeList.getValue(InstallLM_AttributeName.Checksum
                .getValue());
        myDestFilePathName = anAttributeList
                .getValue(InstallLM_AttributeName.DestFilePathName.getValue());
        myDirectory = anAttributeList.getValue(InstallLM_AttributeName.Directory
                .getValue());
        myFileSize = anAttributeList.getValue(InstallLM_AttributeName.FileSize
                .getValue());
        myFTP_TransferMode = anAttributeList
                .getValue(InstallLM_AttributeName.FTP_TransferMode.getValue());
        mySrcFilePathName = anAttributeList
                .getValue(InstallLM_AttributeName.SrcFilePathName.getValue());
        myObsoleteEmptyDir = anAttributeList
                .getValue(InstallLM_AttributeName.ObsoleteEmptyDir.getValue());

    }


    /**
     * Create a sub-element of this document object.
     * This document object has no sub-elements.
     *
     * @param aDocumentObjectName
     *            name of document object
     * @param anAttributeList
     *            anAttributeList
     * @param aLocator
     *            aLocator
     * @return an instance of DocumentObjectInterface
     * @throws ParseException
     *                if needed
     */
    public DocumentObjectInterface create(final String aDocumentObjectName,
                                          final AttributeList anAttributeList, final Locator aLocator)
                                          throws ParseException {
                                                                            // InstallLM accepts no sub-elements, so any nested
                                                                            // element goes to the superclass handler, and that
                                                                            // handler's result is returned.
                                                                            if (UpgradeTrace.valid(getClass(), 25)) {
                                              UpgradeTrace.debug(
                                                      getClass(),
                                                      25,
                                                      "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                      "aDocumentObjectName: "
                                                              + aDocumentObjectName
                                                              + "\n\tanAttributeList: "
                                                              + anAttributeList
                                                              + "\n\taLocator: "
                                                              + aLocator);
                                                                            }
                                                                            // No
                                                                            // sub-elements
                                                                            // for
                                                                            // this
                                                                            // document
                                                                            // object.
                                                                            return super
                                                                                    .handleUnexpectedElement(
                                                                                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                                                            LoadModuleSubElementName.InstallLM
                                                                                                    .getValue(),
                                                                                            aDocumentObjectName,
                                                                                            aLocator);
    }


    /**
     * Get the checksum attribute.
     *
     * @return a Checksum or a default value.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public String getChecksum() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getChecksum( )");
        }
        // A null field means the attribute was never given, so the default is returned instead.
        if (myChecksum != null) {
            return myChecksum;
        }
        return InstallLM_ChecksumValue.getDefaultValue();
    }


    /**
     * Get the destFilePathName attribute.
     *
     * @return a destFilePathName.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public String getDestFilePathName() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getDestFilePathName( )");
        }
        // This has no default, so it can return null when neither a constructor nor the setter
        // supplied a path.
        return myDestFilePathName;
    }


    /**
     * Checks if the directory attribute is set to yes.
     *
     * @return true if present and set to yes and false if not present or set to no.
     */
    public boolean isDirectory() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "isDirectory( )");
        }
        boolean directoryFlag = false;
        // getDirectory() never returns null because it falls back to "no". The match is exact and
        // case-sensitive, so only the lower-case "yes" counts as a directory.
        if (getDirectory().equals(InstallLM_DirectoryValue.Yes)) {
            directoryFlag = true;
        }
        return directoryFlag;
    }


    /**
     * Get the directory attribute.
     *
     * @return a Directory or a default value.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_DirectoryValue
     */
    public String getDirectory() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getDirectory( )");
        }
        if (myDirectory != null) {
            return myDirectory;
        }
        return InstallLM_DirectoryValue.getDefaultValue();
    }


    /**
     * Get the filesize attribute.
     *
     * @return a fileSize or a default value.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public Integer getFileSize() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getFileSize( )");
        }
        // The Integer constructor parses the text and throws NumberFormatException if it is not a
        // decimal integer. Running validate() first catches a bad format.
        if (myFileSize != null) {
            return new Integer(myFileSize);
        }
        // The default is 0, so a missing filesize reads as an empty file.
        return new Integer(InstallLM_FileSizeValue.getDefaultValue());
    }


    /**
     * Get the ftpTransferMode attribute.
     *
     * @return a ftpTransferMode, or null if not set.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_FTP_TransferModeValue
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public String getFTP_TransferMode() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getFTP_TransferMode( )");
        }
        // There is no fallback here, even though InstallLM_FTP_TransferModeValue defines a default
        // of "bin"; null is returned when the attribute is unset.
        return myFTP_TransferMode;
    }


    /**
     * Get the locator for the document object in the XML file.
     *
     * @return the locator
     */
    public Locator getLocator() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getLocator( )");
        }
        return super.getLocatorData();
    }


    /**
     * Get the srcFilePathName attribute.
     *
     * @return a srcFilePathName.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public String getSrcFilePathName() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getSrcFilePathName( )");
        }
        return mySrcFilePathName;
    }


    /**
     * Print a structure of the document object.
     *
     * @param aPrintStream
     *            aPrintStream
     * @param anIndentation
     *            anIndentation
     */
    public void print(final PrintStream aPrintStream,
            final String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: "
                    + anIndentation);
        }
        // The output mimics an XML start tag: each attribute goes on its own line, indented two
        // spaces deeper than the tag.
        aPrintStream.println(anIndentation
                + "<"
                + LoadModuleSubElementName.InstallLM.getValue());
        // Only attributes that were actually set are printed; defaults are not shown.
        if (mySrcFilePathName != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.SrcFilePathName.getValue()
                    + " = \"" + mySrcFilePathName + "\"");
        }
        if (myDestFilePathName != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.DestFilePathName.getValue()
                    + " = \"" + myDestFilePathName + "\"");
        }
        if (myDirectory != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.Directory.getValue() + " = \""
                    + myDirectory + "\"");
        }
        if (myFTP_TransferMode != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.FTP_TransferMode.getValue()
                    + " = \"" + myFTP_TransferMode + "\"");
        }
        if (myChecksum != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.Checksum.getValue() + " = \""
                    + myChecksum + "\"");
        }
        if (myFileSize != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.FileSize.getValue() + " = \""
                    + myFileSize + "\"");
        }
        if (myObsoleteEmptyDir != null) {
            aPrintStream.println("  "
                    + anIndentation
                    + InstallLM_AttributeName.ObsoleteEmptyDir.getValue()
                    + " = \"" + myObsoleteEmptyDir + "\"");
        }

        aPrintStream.println(anIndentation + "/>");

    }


    /**
     * Set the checksum attribute.
     *
     * @param aChecksum
     *            checksum in string format
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public void setChecksum(final String aChecksum) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "setChecksum(String aChecksum)", "aChecksum: " + aChecksum);
        }
        myChecksum = aChecksum;
    }


    /**
     * Set the destFilePathName attribute.
     *
     * @param aDestFilePathName
     *            a destFilePathName in string format
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public void setDestFilePathName(final String aDestFilePathName) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setDestFilePathName(String aDestFilePathName)",
                    "aDestFilePathName: " + aDestFilePathName);
        }
        myDestFilePathName = aDestFilePathName;
    }


    /**
     * Set the directory attribute.
     *
     * @param aDirectory
     *            a Directory in string format
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public void setDirectory(final String aDirectory) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setDirectory(String aDirectory)",
                    "aDirectory: " + aDirectory);
        }
        myDirectory = aDirectory;
    }


    /**
     * Checks if the obsoleteEmptyDir attribute is set to yes.
     *
     * @return true if present and set to yes and false if not present or set to no.
     */
    public boolean isObsoleteEmptyDir() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "isObsoleteEmptyDir()");
        }
        boolean isObsoleteEmptyDir = false;
        // getObsoleteEmptyDir() falls back to "no", so an unset attribute gives false.
        if (getObsoleteEmptyDir().equals(InstallLM_ObsoleteEmptyDirValue.Yes)) {
            isObsoleteEmptyDir = true;
        }
        return isObsoleteEmptyDir;
    }


    /**
     * Get the obsoleteEmptyDir attribute.
     *
     * @return a myObsoleteEmptyDir or a default value.
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_ObsoleteEmptyDirValue
     */
    public String getObsoleteEmptyDir() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "getObsoleteEmptyDir()");
        }
        if (myObsoleteEmptyDir != null) {
            return myObsoleteEmptyDir;
        }
        return InstallLM_ObsoleteEmptyDirValue.getDefaultValue();
    }


    /**
     * Set the obsoleteEmptyDir attribute.
     *
     * @param anObsoleteEmptyDir
     *            "yes" or "no" to indicate if a folder is obsolete
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public void setObsoleteEmptyDir(final String anObsoleteEmptyDir) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(getClass(), 25,
                            "setIsObsoleteEmptyDir(String anObsoleteEmptyDir)",
                            "anObsoleteEmptyDir: " + anObsoleteEmptyDir);
        }
        myObsoleteEmptyDir = anObsoleteEmptyDir;
    }


    /**
     * Set the filesize attribute.
     *
     * @param aFileSize
     *            a fileSize
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public void setFileSize(final Integer aFileSize) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "setFileSize(Integer aFileSize)", "aFileSize: " + aFileSize);
        }
        // The value is stored as decimal text so it matches the parsed form. A null argument
        // throws NullPointerException.
        myFileSize = aFileSize.toString();
    }


    /**
     * Set the srcFilePathName attribute.
     *
     * @param aSrcFilePathName
     *            a srcFilePathName in string format
     * @see se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName
     */
    public void setSrcFilePathName(final String aSrcFilePathName) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setSrcFilePathName(String aSrcFilePathName)",
                    "aSrcFilePathName: " + aSrcFilePathName);
        }
        mySrcFilePathName = aSrcFilePathName;
    }


    /**
     * Validates the attribute values of the document object.
     *
     * @throws ValidateException
     *                if needed
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
        // Each call can throw ValidateException, so the first attribute that fails stops the
        // remaining checks.
        InstallLM_AttributeName.Checksum.validate(myChecksum, super
                .getLocatorData(), false);
        InstallLM_AttributeName.DestFilePathName.validate(myDestFilePathName,
                super.getLocatorData(), false);
        InstallLM_AttributeName.Directory.validate(myDirectory, super
                .getLocatorData(), false);
        InstallLM_AttributeName.FileSize.validate(myFileSize, super
                .getLocatorData(), false);
        InstallLM_AttributeName.SrcFilePathName.validate(mySrcFilePathName,
                super.getLocatorData(), false);
    }
}
