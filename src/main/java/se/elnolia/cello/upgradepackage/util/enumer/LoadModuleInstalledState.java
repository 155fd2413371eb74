/*
 * Represents a load module's install state as three shared integer constants: NotInstalled 0,
 * PartlyInstalled 1 and Installed 2. getInstance maps a code back to a constant and defaults
 * unknown codes to Installed after a Trace.warning call. isInstalled is true only for the full
 * state.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LoadModuleInstalledState extends EnumInt {

   public static final LoadModuleInstalledState Installed = new LoadModuleInstalledState (2);
   public static final LoadModuleInstalledState NotInstalled = new LoadModuleInstalledState (0);
   public static final LoadModuleInstalledState PartlyInstalled = new LoadModuleInstalledState (1);

   /**
    * Example: 1 gives PartlyInstalled, while 7 matches nothing and returns Installed, so an
    * unrecognised code then passes isInstalled.
    */
   public static LoadModuleInstalledState getInstance (final int aValue) {
      if (aValue == Installed.getValue ()) {
         return LoadModuleInstalledState.Installed;
      } else if (aValue == NotInstalled.getValue ()) {
         return LoadModuleInstalledState.NotInstalled;
      } else if (aValue == PartlyInstalled.getValue ()) {
         return LoadModuleInstalledState.PartlyInstalled;
      }
      Trace.warning (LoadModuleInstalledState.class, "getInstance ( int aValue)",
                     "Couldn't match input value to a  valid load module install state " +
                     "(assuming value 'Installed')" + "aValue: " + aValue);
      return LoadModuleInstalledState.Installed;
   }

   /**
    * PartlyInstalled (1) counts as not installed.
    */
   public boolean isInstalled () {
      if (getValue () == Installed.getValue ()) {
         return true;
      }
      return false;
   }

   private LoadModuleInstalledState (final int aState) {
      super (aState);
   }
}
