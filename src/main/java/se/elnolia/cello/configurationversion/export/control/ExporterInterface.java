/*
 * Contract for requesting export of a configuration version to an FTP server; a request may be
 * refused with FunctionBusyException.
 */
package se.elnolia.cello.configurationversion.export.control;

import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;

public interface ExporterInterface
{
   public void exportRequest(String aConfigurationVersion, String aPathOnFTP_Server, String aCV_BackupNameOnFTP_Server, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)
      throws FunctionBusyException;
}
