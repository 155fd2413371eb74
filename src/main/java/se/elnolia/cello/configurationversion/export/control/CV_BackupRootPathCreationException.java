/*
 * Exporter failure type that only forwards its detail message to ExporterException.
 */
package se.elnolia.cello.configurationversion.export.control;

public class CV_BackupRootPathCreationException extends ExporterException
{
   public CV_BackupRootPathCreationException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
