/*
 * Defines a fixed set of string-valued constants naming trace properties, each wrapping the text
 * given to its constructor. Comparison goes through the typed equals, which checks this constant
 * against the other one's string value through the base class. There is no lookup from a raw
 * string here, so callers refer to the constants directly.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class NotifyingTracePropertyName extends Enumer {

  /**
   * Each constant holds exactly the string passed here. Changing a string changes the value
   * callers compare and see, even though the field name stays the same.
   */
  public static final NotifyingTracePropertyName Debug = new NotifyingTracePropertyName("debug");
  public static final NotifyingTracePropertyName Error = new NotifyingTracePropertyName("error");
  public static final NotifyingTracePropertyName Info = new NotifyingTracePropertyName("info");
  public static final NotifyingTracePropertyName Log = new NotifyingTracePropertyName("log");
  public static final NotifyingTracePropertyName Warning = new NotifyingTracePropertyName(
          "warning");
  public static final NotifyingTracePropertyName FileName = new NotifyingTracePropertyName(
          "fileName");
  public static final NotifyingTracePropertyName FileSize = new NotifyingTracePropertyName(
          "fileSize");
  public static final NotifyingTracePropertyName FlushInterval = new NotifyingTracePropertyName(
          "flushInterval");
  public static final NotifyingTracePropertyName TypeOfStorage = new NotifyingTracePropertyName(
          "typeOfStorage");
  public static final NotifyingTracePropertyName ActiveClasses = new NotifyingTracePropertyName(
          "activeClasses");
  public static final NotifyingTracePropertyName ActiveFunctions = new NotifyingTracePropertyName(
          "activeFunctions");
  public static final NotifyingTracePropertyName Level = new NotifyingTracePropertyName(
          "level");
  public static final NotifyingTracePropertyName SendLogsAsNotifications = new NotifyingTracePropertyName(
          "sendLogsAsNotifications");
  public static final NotifyingTracePropertyName OutputMode = new NotifyingTracePropertyName(
          "outputMode");

  public static final NotifyingTracePropertyName UpgradeTraceMoLoaded = new NotifyingTracePropertyName(
          "upgradeTraceMoLoaded");

  public static final NotifyingTracePropertyName LevelsSU = new NotifyingTracePropertyName(
          "levelsSU");
  public static final NotifyingTracePropertyName ActiveMethodsSU = new NotifyingTracePropertyName(
          "activeMethodsSU");

  /**
   * Private, so these constants are the only instances of this type.
   */
  private NotifyingTracePropertyName(String aValue) {
    super(aValue);
  }

  /**
   * @param aNotifyingTracePropertyName
   * @return true if aNotifyingTracePropertyName is equal to this
   */
  public boolean equals(NotifyingTracePropertyName aNotifyingTracePropertyName) {
    // This overloads rather than overrides Object.equals, so collections and calls typed as Object
    // don't use it. A null argument throws NullPointerException because getValue is called on it.
    return super.equals(aNotifyingTracePropertyName.getValue());
  }
}
