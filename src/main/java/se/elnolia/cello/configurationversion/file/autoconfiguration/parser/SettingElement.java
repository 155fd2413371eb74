/*
 * Holds the mode of one setting element of the autoconfig file. The element is built either by the
 * parser from a SAX attribute list or empty by code that edits the file. The mode is checked by
 * validate through SettingAttributeName.Mode, which reads the current file name from
 * BackupRestoreDataHandler, so that name should be set before validating. print writes the element
 * back as XML text, and createChild turns every nested element into an unknown element report.
 */
package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SettingElement extends BackupRestoreXmlElement {

  /**
   * Starts as asConfigured for elements made with the no-argument constructor; the parsing
   * constructor overwrites it.
   */
  private String myMode = "asConfigured";

  public SettingElement(AttributeList anAttributeList, Locator aLocator)
      throws UnknownXML_AttributeException {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("anAttributeList: ").append(anAttributeList).append(
              "\n\t").append("aLocator: ").append(LocatorProxy.getLocatorInfo(aLocator));
      Trace.debug(this.getClass(), 20, "SettingElement(AttributeList anAttributeList, Locator aLocator)", f_data1.toString());
    }

    String[] f_unknowns = SettingAttributeName.verifyNames(anAttributeList);
    // Only a non-null, empty array of unknown names passes; a null result is reported as well.
    if ((f_unknowns != null) && (f_unknowns.length <= 0)) {
    } else {
      reportUnknownAttribute(
          this.getClass(),
          "AutoConfigElement(AttributeList anAttributeList, Locator aLocator)",
          BackupRestoreDataHandler.instance().getCurrentFileName(),
          AutoConfigSubElementName.Setting.getValue(), f_unknowns, aLocator);
    }

    // The SAX AttributeList returns null when the mode attribute is absent, so a parsed element
    // without mode holds null rather than the default, and print then leaves the attribute out.
    myMode = anAttributeList.getValue(SettingAttributeName.Mode.getValue());

  }

  public SettingElement() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "SettingElement()");
    }
  }

  public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
      Locator aLocator) throws XML_Exception {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("anElementName: ").append(anElementName).append("\n\t")
              .append("anAttributeList: ").append(anAttributeList).append("\n\t").append(
                  "aLocator: ").append(LocatorProxy.getLocatorInfo(aLocator));
      Trace.debug(this.getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", f_data1.toString());
    }

    XML_ElementInterface f_retval = null;

    // No child element is accepted under setting, so whatever the unknown element report returns
    // becomes the result.
    f_retval =
        BackupRestoreXmlElement
            .reportUnknownElement(
                this.getClass(),
                "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                BackupRestoreDataHandler.instance().getCurrentFileName(),
                AutoConfigSubElementName.Setting.getValue(), anElementName, aLocator);

    return f_retval;
  }

  public String getMode() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getMode()");
    }

    return myMode;
  }

  public void print(PrintStream aPrintStream, String anIndentation) {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("aPrintStream: ").append(aPrintStream).append("\n\t").append(
              "anIndentation: '").append(anIndentation).append("'");
      Trace.debug(this.getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", f_data1.toString());
    }

    // The inherited output is written before the element's own text, so it appears above the tag.
    // For mode on, the output is the indented opening tag, then the line mode = "on" with two
    // extra leading spaces, then the indented />.
    super.print(aPrintStream, anIndentation);
    aPrintStream.println(new StringBuffer().append(anIndentation).append("<").append(
        AutoConfigSubElementName.Setting.getValue()).toString());
    if (myMode != null) {
      aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(
          SettingAttributeName.Mode.getValue()).append(" = \"").append(myMode).append("\"")
          .toString());
    }
    aPrintStream.println(new StringBuffer().append(anIndentation).append("/>").toString());
  }

  public void setMode(String aMode) {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 = new StringBuffer().append("aMode: ").append(aMode);
      Trace.debug(this.getClass(), 20, "setMode(String aMode)", f_data1.toString());
    }

    // No check happens here; an illegal value is only caught when validate runs.
    myMode = aMode;
  }

  public void validate() throws ValidateException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "validate()");
    }

    // Passes the locator held by the base class, together with the stored mode, which may be null.
    SettingAttributeName.Mode.validate(this.myMode, super.getLocator());
  }
}

//eof
