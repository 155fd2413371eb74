package se.elnolia.cello.configurationversion.file.autoconfiguration.create;

import se.elnolia.cello.configurationversion.export.control.ExporterException;

/**
 * Thrown when the auto configuration data file cannot be created.
 */
public class AutoConfigurationDataFileCreatorException extends ExporterException
{

  /**
   * @param aMessage
   */
  public AutoConfigurationDataFileCreatorException( String aMessage )
  {

    // This exception only carries a message, so the cause is kept in the text alone.
    super(aMessage);

  }// End of AutoConfigurationDataFileCreatorException( String aMessage )

}// End of public class AutoConfigurationDataFileCreatorException
