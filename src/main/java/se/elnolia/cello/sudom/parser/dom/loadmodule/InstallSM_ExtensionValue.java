/*
 * Supplies "sm" as the default extension for InstallSM getters.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

public class InstallSM_ExtensionValue 
{
 public final static String SM = "sm";

  public static String getDefaultValue()
  {
    return SM;
  }
}
