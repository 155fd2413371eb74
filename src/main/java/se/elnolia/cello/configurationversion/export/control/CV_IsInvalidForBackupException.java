/*
 * Exporter failure type carrying just a detail message, passed unchanged to ExporterException.
 */
package se.elnolia.cello.configurationversion.export.control;

public class CV_IsInvalidForBackupException extends ExporterException
{
   public CV_IsInvalidForBackupException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
