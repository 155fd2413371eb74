/*
 * Exporter failure type with no extra state, just the detail message passed to ExporterException.
 */
package se.elnolia.cello.configurationversion.export.control;

public class InsufficientDiskSpaceOnFTP_ServerException extends ExporterException
{
   public InsufficientDiskSpaceOnFTP_ServerException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
