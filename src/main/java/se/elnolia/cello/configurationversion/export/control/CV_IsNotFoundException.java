/*
 * Exporter failure type whose only content is the forwarded detail message.
 */
package se.elnolia.cello.configurationversion.export.control;

public class CV_IsNotFoundException extends ExporterException
{
   public CV_IsNotFoundException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
