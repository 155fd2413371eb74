/*
 * Main result information with identifier 24, stating that a restore or forcedRestore run was
 * manually cancelled.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class RestoreManuallyCancelledInformation extends ActionInformationResultMainInformation
{

  public RestoreManuallyCancelledInformation()
  {
    super(24,
        "The execution of restore/ forcedRestore has been manually cancelled.");
  }

}
