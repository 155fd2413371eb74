/*
 * Carries one export request as an EventObject. The CV name and the FTP target details are copied
 * from the constructor into public fields, so anyone holding the event can read or change them.
 * toString lists each field on its own tab-indented line but prints '****' in place of the
 * password.
 */
package se.elnolia.cello.configurationversion.export.event;

import java.util.EventObject;

public class ExportRequestEvent extends EventObject
{
   public String cvName = null;
   public String pathOnFTP_Server = null;
   public String cvBackupNameOnFTP_Server = null;
   public String ftpServerIP_Address = null;
   public String ftpServerUserID = null;
   public String ftpServerPassword = null;

   public ExportRequestEvent(Object aSource,
                             String aCVName_Narrow,
                             String aPathOnFTP_Server,
                             String aCV_BackupNameOnFTP_Server,
                             String aFTP_ServerIP_Address,
                             String aFTP_ServerUserID,
                             String aFTP_ServerPassword)
   {
      super(aSource);
      cvName = aCVName_Narrow;
      pathOnFTP_Server = aPathOnFTP_Server;
      cvBackupNameOnFTP_Server = aCV_BackupNameOnFTP_Server;
      ftpServerIP_Address = aFTP_ServerIP_Address;
      ftpServerUserID = aFTP_ServerUserID;
      ftpServerPassword = aFTP_ServerPassword;
   }

   /**
    * Each entry begins with a newline and a tab. The password field is never read here, so even a
    * null password shows as '****'.
    */
   public String toString()
   {
      return new StringBuffer().
      append("\n\tcvName: ").
      append(cvName).
      append("\n\tpathOnFTP_Server: ").
      append(pathOnFTP_Server).
      append("\n\tcvBackupNameOnFTP_Server: ").
      append(cvBackupNameOnFTP_Server).
      append("\n\tftpServerIP_Address: ").
      append(ftpServerIP_Address).
      append("\n\tftpServerUserID: ").
      append(ftpServerUserID).
      append("\n\tftpServerPassword: ").
      append("****").
      toString();
   }
}
