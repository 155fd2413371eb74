/*
 * Holds the fixed names the FTP script creator uses for configuration files and the node's
 * directory layout, adding to properties inherited from ConfigurationVersionFileProperties. The
 * fields are public and can be reassigned, and the path getters read them at call time.
 */
package se.elnolia.cello.configurationversion.file.cvftpscript.create;

import se.elnolia.cello.configurationversion.util.properties.ConfigurationVersionFileProperties;

public class CV_FTP_ScriptFileProperties extends ConfigurationVersionFileProperties
{
  public String armamentFileName = "ARMAMENT";
  public String repertoireFileName = "REPERTOIRE";
  public String attributeFileName = "attribute";
  public String cv_bak_FileSuffix = ".bak";
  public String cv_PutFTP_ScriptFileName = "cvftpput";

  public String db_dat_FileName = "db.dat";
  public String llp_lmid_FileName = "LLP.LMID";
  public String llp_cert_FileName = "LLP.CERT";

  public String md5_checksumsFileName = "md5checksums";
  public String ok_fileName = "ok";
  public String osaCV_ConfigurationsDirName = "cv";
  /**
   * The backslash form builds local put paths, while remote paths use osaCV_ConfigurationsDirName
   * with slashes.
   */
  public String osaCV_ConfigurationsWindows = "cv\\";
  public String osaCV_RootDirName = "configuration";
  public String rollbackCntFileName = "rollback.cnt";
  public String rollbackCntBakFileName = "rollbackcnt.bak";

  public String getOsaCV_RootPath()
  {
    return this.osaCV_RootDirName;
  }

  /**
   * With the defaults this returns configuration/cv.
   */
  public String getOsaCV_ConfigurationsPath() {
    return new StringBuffer().append(getOsaCV_RootPath()).append("/").append(this.osaCV_ConfigurationsDirName).toString();
  }
}
