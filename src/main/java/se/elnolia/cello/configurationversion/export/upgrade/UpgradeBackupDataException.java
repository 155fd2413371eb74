/*
 * Failure type for collecting upgrade package backup data; it extends ExporterException and
 * carries only its message.
 */
package se.elnolia.cello.configurationversion.export.upgrade;

import se.elnolia.cello.configurationversion.export.control.ExporterException;

public class UpgradeBackupDataException extends ExporterException
{
   public UpgradeBackupDataException(String aDetailMessage)
   {
      super(aDetailMessage);
   }
}
