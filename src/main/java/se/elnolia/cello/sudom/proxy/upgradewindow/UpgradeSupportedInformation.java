/*
 * Pairs a support flag with a case ID in two public, mutable fields that the constructor sets
 * together, and prints both on tab-indented lines.
 */
package se.elnolia.cello.sudom.proxy.upgradewindow;

public class UpgradeSupportedInformation
{
   public boolean isSupported = false;
   public String  caseID = null;

   
   public UpgradeSupportedInformation( boolean anIsSupported, String aCaseID )
   {
      isSupported = anIsSupported;
      caseID = aCaseID;
   }
   
   
   public String toString()
   {
     return new StringBuffer().append( "\n\tisSupported: " )
                              .append( isSupported )
                              .append( "\n\tcaseID: " ).append( caseID )
                              .toString();
   }
   
}
