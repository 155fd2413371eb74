/*
 * Success response for an export: the action lists and request id go to ResponseEvent together
 * with a fixed success text, and the backup name is kept in a public field.
 */
package se.elnolia.cello.configurationversion.export.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseEvent;

public class ExportConfirmedEvent extends ResponseEvent
{
   public String cvBackupName = null;

   public ExportConfirmedEvent(Object aSource, Vector aPerformedActions, Vector aPartiallyPerformedActions, String aCvBackupName, String aRequestId)
   {
      super(aSource,
            aPerformedActions,
            aPartiallyPerformedActions,
            "A remote (FTP server stored) backup of a CV existing on the node has been successfully created.",
            aRequestId);
      cvBackupName = aCvBackupName;
   }
}
