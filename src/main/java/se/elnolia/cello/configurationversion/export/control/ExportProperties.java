/*
 * Builds backup directory paths by joining the base path from getCV_BackupRestorePath() with a '/'
 * and one directory name. The export-files name is a public field here, while the temporary and
 * zip directory names are inherited fields.
 */
package se.elnolia.cello.configurationversion.export.control;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

public class ExportProperties extends CV_Properties
{
   public String CV_BackupFilesPath = "exportfiles";
   public String UP_PutScriptPathRelativeUP = ".";

   public ExportProperties()
   {
   }

   /**
    * The path is rebuilt on every call, so a change to CV_BackupFilesPath shows up at once; for
    * example, base '/cv' gives '/cv/exportfiles'.
    */
   public String getCV_BackupFilesRootPath()
   {
      return new StringBuffer().
               append(getCV_BackupRestorePath()).
               append("/").
               append(CV_BackupFilesPath).
               toString();
   }

   public String getCV_BackupFilesTmpPath()
   {
      return new StringBuffer().
               append(getCV_BackupRestorePath()).
               append("/").
               append(cvTmpDirName).
               toString();
   }

   public String getCV_BackupName_DirPath()
   {
      return new StringBuffer().
               append(getCV_BackupRestorePath()).
               append("/").
               append(cvZipDirectory).
               toString();
   }
}
