/*
 * Wraps the root element of the autoconfig file so callers can read and change the setting mode
 * and write the file back. One constructor builds a fresh root from a version number; the other
 * parses autoconfig.xml in a given directory and keeps the root only if it is an
 * AutoConfigElement. The accessors create the setting element on demand, and print validates
 * before writing. deleteFile removes the file and starts a node slot scan through PlugNPlayHelper.
 * The file name is also stored in the shared BackupRestoreDataHandler, where validation messages
 * read it.
 */
package se.elnolia.cello.configurationversion.file.autoconfiguration.proxy;

import java.io.File;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.autoconfiguration.parser.AutoConfigElement;
import se.elnolia.cello.configurationversion.file.autoconfiguration.parser.SettingElement;
import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.autoconfiguration.PlugNPlayHelper;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class AutoConfigurationProxy extends DomProxy {

  /**
   * Set by both constructors and not null once either returns, since every other method
   * dereferences it.
   */
  private AutoConfigElement myAutoConfigElement = null;

  public AutoConfigurationProxy(Integer aVersionValue) {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("aVersionValue: ").append(aVersionValue);

      Trace.debug(this.getClass(), 20, "AutoConfigurationProxy(Integer aVersionValue) ",
          f_data1.toString());
    }

    // The version number is stored as its decimal string; a null aVersionValue throws
    // NullPointerException here.
    myAutoConfigElement = new AutoConfigElement(aVersionValue.toString());
  }

  public AutoConfigurationProxy(String aDirPathToAutoConfigFile)
      throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("aDirPathToAutoConfigFile: ").append(
              aDirPathToAutoConfigFile);

      Trace.debug(this.getClass(), 20, "AutoConfigurationProxy(String aDirPathToAutoConfigFile",
          f_data1.toString());
    }

    // Besides building the path, this records autoconfig.xml as the current file name before
    // parsing, so errors raised while parsing and validating name that file.
    String theFilePathToAutoConfigFile = getAutoConfigFilePath(aDirPathToAutoConfigFile);

    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer()
              .append("Created the path to autoconfig file").append(
                  "\n\t").append("theFilePathToAutoConfigFile: ").append(
                  theFilePathToAutoConfigFile);

      Trace.debug(this.getClass(), 20, "AutoConfigurationProxy(String aDirPathToAutoConfigFile)", f_data1.toString());
    }

    try {

      XML_RootElement f_instance =
          XML_ParserFactory.instance().parseFile(theFilePathToAutoConfigFile, true);

      // instanceof is false for null, so an empty parse result is rejected here too and reported
      // as type undefined.
      if (!(f_instance instanceof AutoConfigElement)) {
        String f_elementType = "undefined";
        if (f_instance != null) {
          f_elementType = f_instance.getClass().getName();
        }
        throw new ConfigurationVersionException(new StringBuffer().append(
            "Illegal XML file type is parsed").append("\n\t").append(
            "Given XML file: ").append(theFilePathToAutoConfigFile).append("\n\t").append(
            "Root element type: ").append(f_elementType).toString());
      }

      myAutoConfigElement = (AutoConfigElement) f_instance;
    } catch (ConfigurationVersionException f_ex) {
      // Rethrown unchanged so the Throwable handler below does not wrap the type check's own
      // exception a second time.
      throw f_ex;
    } catch (Throwable f_t) {
      // Any other failure, including runtime errors from the parser, is logged with its stack and
      // turned into a ConfigurationVersionException carrying the path and the cause's text.
      Trace.error(this.getClass(), "AutoConfigurationProxy(String aFilePathToAutoConfigFile)",
          new StringBuffer().append("Throwable caught.").append(
              "\n\t").append("theFilePathToAutoConfigFile: ").append(theFilePathToAutoConfigFile).toString(), f_t);
      throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(
          this.getClass().getName())
          .append("\n\t").append(
              "AutoConfigurationProxy(String aFilePathToAutoConfigFile)")
          .append("\n\t").append("Throwable caught.").append(
              "\n\t").append("theFilePathToAutoConfigFile: ").append(
              theFilePathToAutoConfigFile).append(
              "\n\t").append("Throwable data: ").append(f_t.toString()).toString());
    }
  }

  public void addCommentToSettingElement(String aComment) {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 = new StringBuffer().append("aComment: ").append(aComment);
      Trace.debug(this.getClass(), 20, "addCommentToSettingElement(String aComment)", f_data1.toString());
    }

    SettingElement f_element = myAutoConfigElement.getSettingElement();
    // A missing setting element is created first, so the comment always has an element to attach
    // to.
    if (f_element == null) {
      f_element = new SettingElement();
      myAutoConfigElement.setSettingElement(f_element);
    } 

    myAutoConfigElement.getSettingElement().addGeneralComment(aComment);
  }

  private String getAutoConfigFilePath(String aDirPathToAutoConfigFile) {
    String f_configFile = "autoconfig.xml";
    BackupRestoreDataHandler.instance().setCurrentFileName(f_configFile);
    String f_path =
        new StringBuffer().append(aDirPathToAutoConfigFile).append("/").append(f_configFile).toString();
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_params = new StringBuffer()
      .append("aDirPathToAutoConfigFile: ")
      .append(aDirPathToAutoConfigFile);
      Trace.debug(this.getClass(), 20, "getAutoConfigFilePath(String aDirPathToAutoConfigFile)",
          f_params.toString());
    }
    
    return f_path;
  }

  public String getMode() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getMode()");
    }

    // Stays null when the file has no setting element, so callers see no mode rather than the
    // default.
    String f_retval = null;
    if (myAutoConfigElement.getSettingElement() != null) {
      f_retval = myAutoConfigElement.getSettingElement().getMode();
    }

    return f_retval;
  }

  public void deleteFile(String aFilePathToAutoConfigFile) throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("aFilePathToAutoConfigFile: ").append(aFilePathToAutoConfigFile);

      Trace.debug(this.getClass(), 20, "deleteFile(String aFilePathToAutoConfigFile)", f_data1.toString());
    }

    try {

      File f_file = new File(aFilePathToAutoConfigFile);
      // The argument may name the file itself or its directory; for a directory the fixed file
      // name is appended, so /tmp/cv deletes /tmp/cv/autoconfig.xml.
      if (f_file.isDirectory()) {
        f_file = new File(new StringBuffer().append(aFilePathToAutoConfigFile).append("/").append("autoconfig.xml").toString());
      } 

      if (Trace.valid(this.getClass(), 22)) {
        StringBuffer f_data1 =
            new StringBuffer()
                .append("Trying to delete the autoconfig file: ")
                .append(f_file.getAbsolutePath());

        Trace.debug(this.getClass(), 22, "deleteFile(String aFilePathToAutoConfigFile)", f_data1.toString());
      }
      boolean f_retval = f_file.delete();
      // The slot scan starts only after a successful delete.
      if (f_retval) {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22, "deleteFile(String aFilePathToAutoConfigFile)",
              "The autoconfig file has been deleted and node scan of slots are initiated. ");
        }
        
        startNodeSlotScan();
     } else {
        // A failed delete is logged but not thrown, so the caller carries on.
        Trace.error(this.getClass(), "deleteFile(String aFilePathToAutoConfigFile)",
            "The autoconfig file was NOT successfully deleted (ignored, it will"
                + "\n\tresult in that AutoConfiguration service not will be executed, try to"
                + "\n\tmanually invoke autoconfiguration after restore has been confirmed.");
      } 
    } catch (Throwable f_t) {
      // Every throwable from the delete or from starting the scan ends here as a warning, so this
      // method does not pass failures to its caller.
      Trace
          .warning(
              this.getClass(),
              "deleteFile(String aFilePathToAutoConfigFile)",
              new StringBuffer()
                  .append("Throwable caught i.e. failed to delete the autoconfig file. If PnP was activated it means that this will not succeed i.e. a")
                  .append(
                      "\n\t")
                  .append(
                      "manuall activation of PnP must be done after successfull restore.").append(
                      "\n\t").append("aFilePathToAutoConfigFile: ").append(
                      aFilePathToAutoConfigFile)
                  .append(
                      "\n\t").append("Throwable data: ").append(f_t).toString());
    } 
  }

  public void startNodeSlotScan() {
    // Delegates to the PlugNPlayHelper singleton; deleteFile calls it after removing the file.
    PlugNPlayHelper.getInstance().startNodeSlotScan();    
  }
  
  public void print(PrintStream aPrintStream) throws ValidateException {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("aPrintStream: ").append(aPrintStream);

      Trace.debug(this.getClass(), 20, "print(PrintStream aPrintStream)", f_data1.toString());
    }

    // Validation comes first, so an invalid element throws ValidateException before anything is
    // written to the stream.
    myAutoConfigElement.validate();

    myAutoConfigElement.print(aPrintStream);
  }

  public void setMode(String aMode) {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 = new StringBuffer().append("aMode: ").append(aMode);
      Trace.debug(this.getClass(), 20, "setMode(SettingModeValue aMode)", f_data1.toString());
    }

    // aMode is not checked here; an illegal value only fails on validate or print.
    if (myAutoConfigElement.getSettingElement() == null) {
      myAutoConfigElement.setSettingElement(new SettingElement());
    } 
    
    myAutoConfigElement.getSettingElement().setMode(aMode);
  }

  public void validate() throws ValidateException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "validate()");
    }

    // Runs the same check that print runs before writing, without producing any output.
    myAutoConfigElement.validate();
  }
}

//eof
