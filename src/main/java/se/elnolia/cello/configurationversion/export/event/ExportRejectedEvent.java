/*
 * Failure response for an export: every constructor argument passes unchanged to
 * ResponseRejectedInfoEvent, together with a fixed text describing the failed remote backup. This
 * class adds no fields of its own, so all error, rejection and abort details live in the
 * superclass.
 */
package se.elnolia.cello.configurationversion.export.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;

public class ExportRejectedEvent extends ResponseRejectedInfoEvent
{
   public ExportRejectedEvent(Object aSource,
                              Vector errorInformation,
                              Vector rejectedInformation,
                              Vector abortedInformation,
                              ActionInformationResultErrorInformation additionalInformation,
                              String requestId,
                              String rejectionInformation)
   {
      super(aSource,
            errorInformation,
            rejectedInformation,
            abortedInformation,
            additionalInformation,
            requestId,
            rejectionInformation,
            "Failed to create a remote (FTP server stored) backup of a CV existing on the node.");
   }
}
