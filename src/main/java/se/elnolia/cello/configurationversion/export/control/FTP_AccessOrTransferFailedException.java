/*
 * Exporter failure type that carries only the forwarded detail message.
 */
package se.elnolia.cello.configurationversion.export.control;

public class FTP_AccessOrTransferFailedException extends ExporterException
{
   public FTP_AccessOrTransferFailedException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
