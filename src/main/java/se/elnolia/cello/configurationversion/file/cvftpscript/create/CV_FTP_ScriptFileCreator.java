/*
 * Writes a text script of FTP commands that logs in, switches to binary, creates the node
 * directories for a configuration version, uploads its files there and ends the session, then
 * returns the script's absolute path. createFile is the public entry: it traces its arguments and
 * delegates to createScriptFile, turning an IOException into CV_FTP_ScriptFileCreatorException.
 * Command words come from FTP_Commands, file and directory names from CV_FTP_ScriptFileProperties,
 * and the remote root prefix from the SystemUpgradeConstantsInterface service. LLP.CERT and
 * softwareinformation.xml are listed only if they exist under the temporary path.
 */
package se.elnolia.cello.configurationversion.file.cvftpscript.create;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import se.elnolia.cello.configurationversion.export.control.ExportProperties;
import se.elnolia.cello.configurationversion.file.base.FTP_Commands;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_FTP_ScriptFileCreator
{
  /**
   * Supplies the local file names and the remote directory layout; its getters build
   * slash-separated remote paths.
   */
  private CV_FTP_ScriptFileProperties myProperties = new CV_FTP_ScriptFileProperties();
  /**
   * Supplies the command words; names are appended straight after put, delete and mkdir with no
   * separator added here, and space alone sits between a put's local and remote name.
   */
  private FTP_Commands myFTP_Commands = new FTP_Commands();
  /**
   * Used only for putFTP_ScriptSuffixName, the ending of the script's file name.
   */
  private ExportProperties myExportProperties = new ExportProperties();

  /**
   * Looked up through the service locator once per instance, when the creator is built;
   * getNodeReplicatedRootPath is called for every line of the first upload block and its
   * directories.
   */
  private SystemUpgradeConstantsInterface mySystemUpgradeConstants = (SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository().getService(SystemUpgradeConstantsInterface.class);

  /**
   * Returns the absolute path of the written script. createScriptFile already turns its own write
   * failures into this exception, so an IOException caught here can only come from closing the
   * writer in its finally block.
   */
  public String createFile(String aFilePath, String aTempPath, String aCvName) throws CV_FTP_ScriptFileCreatorException
  {
    // The level check keeps the argument string from being built when level 20 debug tracing is
    // off.
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "createFile(String aFilePath, String aCvName) ", new StringBuffer().append("aFilePath: ").append(aFilePath).append("\n\taTempPath: ").append(aTempPath).append("\n\taCvName: ").append(aCvName).toString());
    }
    String result = null;
    try
    {
      result = createScriptFile(aFilePath, aTempPath, aCvName);
    }
    catch (IOException ex)
    {

      Trace.error(getClass(), "createFile(String aFilePath, String aCvName)", new StringBuffer().append("aFilePath: ").append(aFilePath).append("\n\taTempPath: ").append(aTempPath).append("\n\taCvName: ").append(aCvName).toString());

      // Only the exception's text is kept; the IOException is not attached as a cause, because the
      // constructor takes just a message.
      throw new CV_FTP_ScriptFileCreatorException(new StringBuffer().append("Error: ").append(ex).toString());
    }
    return result;
  }

  /**
   * Writes every script line in one pass, in the fixed order login, binary, root uploads,
   * directories, configuration uploads, backup directories, restore uploads, bye. FileWriter
   * replaces an existing script of the same name. aTempPath must end with a separator, because the
   * optional-file checks append a bare file name to it.
   */
  private String createScriptFile(String aFilePath, String aTempPath, String aCvName) throws java.io.IOException, CV_FTP_ScriptFileCreatorException
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20, "createScriptFile(String aFilePath, String aCvName) ", new StringBuffer().append("aFilePath: ").append(aFilePath).append("\n\taTempPath: ").append(aTempPath).append("\n\taCvName: ").append(aCvName).toString());
    }
    File file = null;
    FileWriter fw = null;

    try
    {
      // The script is named cvftpput plus the export suffix and is placed inside aFilePath.
      file = new File(aFilePath, new StringBuffer().append(myProperties.cv_PutFTP_ScriptFileName).append(myExportProperties.putFTP_ScriptSuffixName).toString());

      fw = new FileWriter(file);

      // User id and password are written first, so they come before any transfer command.
      fw.write(new StringBuffer().append(myFTP_Commands.userid).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.password).append("\n").toString());
      fw.write("\n");
      // Binary mode is set before the first put, so the database, checksum and XML files are sent
      // unchanged.
      fw.write(new StringBuffer().append(myFTP_Commands.binary).append("\n").toString());
      // The pointer and rollback ini files go to the replicated root under the same name, and
      // rollback.cnt there is deleted.
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.cvPtrFileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.cvPtrFileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.rollbackIniFileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.rollbackIniFileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.delete).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.rollbackCntFileName).append("\n").toString());
      fw.write("\n");
      // Directories are made parent first. With aCvName CV1 and ROOT standing for
      // getNodeReplicatedRootPath, the three lines create ROOT + configuration, ROOT +
      // configuration/cv and ROOT + configuration/cv/CV1, which the puts below then write into.
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_RootPath()).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("\n").toString());
      fw.write("\n");
      // Each put in this block sends parentDirWindows + cv\ + name from the local side to ROOT +
      // configuration/cv/CV1/name on the node, for example cv\ARMAMENT to ROOT +
      // configuration/cv/CV1/ARMAMENT; the local and remote names match on every line here.
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.armamentFileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.armamentFileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.repertoireFileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.repertoireFileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.llp_lmid_FileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.llp_lmid_FileName).append("\n").toString());
      //check if LLP.CERT is provided
      String llpCertFilePath = new StringBuffer().append(aTempPath).append(myProperties.llp_cert_FileName).toString();
      // With aTempPath /tmp/x/ the check looks at /tmp/x/LLP.CERT. When that file is absent, no
      // put line is written for it, and the script keeps its other lines.
      File llpCertFile = new File(llpCertFilePath);
      if(llpCertFile.exists())
      {
    	  fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.llp_cert_FileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.llp_cert_FileName).append("\n").toString());
      }
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.attributeFileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.attributeFileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.db_dat_FileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.db_dat_FileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.md5_checksumsFileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.md5_checksumsFileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append(myProperties.ok_fileName).append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append(myProperties.ok_fileName).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("uplist2.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("uplist2.xml").append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("ipnetworkconfig.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("ipnetworkconfig.xml").append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("ipnetworkconfig2.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("ipnetworkconfig2.xml").append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("nodeinformation.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("nodeinformation.xml").append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("nodeinformation2.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("nodeinformation2.xml").append("\n").toString());
      //check if softwareinformation.xml is provided
      String softwareInformationFilePath = new StringBuffer().append(aTempPath).append("softwareinformation.xml").toString();
      File softwareInformationFile = new File(softwareInformationFilePath);
      // Same rule as LLP.CERT: the put is written only when aTempPath + softwareinformation.xml
      // exists.
      if(softwareInformationFile.exists()){
    	fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("softwareinformation.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("softwareinformation.xml").append("\n").toString());
      }
      fw.write(new StringBuffer().append(myFTP_Commands.put).append(myProperties.parentDirWindows).append(myProperties.osaCV_ConfigurationsWindows).append("subrackinformation.xml").append(myFTP_Commands.space).append(mySystemUpgradeConstants.getNodeReplicatedRootPath()).append(myProperties.getOsaCV_ConfigurationsPath()).append("/").append(aCvName).append("/").append("subrackinformation.xml").append("\n").toString());
      fw.write("\n");
      // The five directories of the second block are made under the cvCMA_FileDiskBackupMode
      // prefix, not the replicated root, before the puts into the restore-files path.
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_SystemPath()).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_CelloPath()).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_CMA_Path()).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_BackupRestorePath()).append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.mkdir).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_RestoreFilesPath()).append("\n").toString());
      fw.write("\n");
      // These three puts name their local files bare, without parentDirWindows, so the FTP client
      // reads them from its current local directory; the first is stored under a different remote
      // name.
      fw.write(new StringBuffer().append(myFTP_Commands.put).append("ipaddress2.xml").append(myFTP_Commands.space).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_RestoreFilesPath()).append("/").append("ipnetworkconfig2.xml").append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append("autoconfig.xml").append(myFTP_Commands.space).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_RestoreFilesPath()).append("/").append("autoconfig.xml").append("\n").toString());
      fw.write(new StringBuffer().append(myFTP_Commands.put).append("uplist.xml").append(myFTP_Commands.space).append(myProperties.cvCMA_FileDiskBackupMode).append(myProperties.getCV_RestoreFilesPath()).append("/").append("uplist.xml").append("\n").toString());
      fw.write("\n");
      // bye is the last line and closes the FTP session.
      fw.write(new StringBuffer().append(myFTP_Commands.bye).append("\n").toString());
    }
    catch (IOException ex)
    {
      // Logs the arguments with the exception, then rethrows only its text as
      // CV_FTP_ScriptFileCreatorException.
      Trace.error(getClass(), "createScriptFile(String aFilePath)", new StringBuffer().append("aFilePath: ").append(aFilePath).append("\n\taTempPath: ").append(aTempPath).append("\n\taCvName: ").append(aCvName).toString(), ex);
      throw new CV_FTP_ScriptFileCreatorException(new StringBuffer().append("Error: ").append(ex).toString());
    }
    finally
    {
      // fw stays null if the FileWriter could not be opened; closing flushes any lines still
      // buffered into the script.
      if (fw != null)
        fw.close();
    }
    // Reached only when nothing was thrown, so file has been set.
    return file.getAbsolutePath();
  }
}
