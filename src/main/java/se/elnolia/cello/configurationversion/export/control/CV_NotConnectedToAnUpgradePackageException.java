/*
 * Exporter failure type that adds no state beyond the detail message handed to ExporterException.
 */
package se.elnolia.cello.configurationversion.export.control;

public class CV_NotConnectedToAnUpgradePackageException extends ExporterException
{
   public CV_NotConnectedToAnUpgradePackageException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
