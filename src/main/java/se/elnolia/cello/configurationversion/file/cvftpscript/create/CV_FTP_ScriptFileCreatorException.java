/*
 * Carries a message-only failure of FTP script creation as an ExporterException.
 */
package se.elnolia.cello.configurationversion.file.cvftpscript.create;

import se.elnolia.cello.configurationversion.export.control.ExporterException;

public class CV_FTP_ScriptFileCreatorException extends ExporterException
{
  public CV_FTP_ScriptFileCreatorException(String aMessage)
  {
    super(aMessage);
  }
}
