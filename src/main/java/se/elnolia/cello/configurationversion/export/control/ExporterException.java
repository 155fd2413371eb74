/*
 * Base type for export failures, forwarding the detail message to ConfigurationVersionException.
 */
package se.elnolia.cello.configurationversion.export.control;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class ExporterException extends ConfigurationVersionException
{
   public ExporterException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
