package se.elnolia.emt.logservices.toolservice;

import java.awt.Image;
import java.util.Properties;

/**
 * Read-only view of the launch arguments a tool needs. Values come from the arguments given at
 * launch, so any getter except getTitle and getSupersedingProperties may return null when its key
 * was absent.
 */
public interface Configuration {
    /**
     * Retrieves the title built from the MANAGER_TITLE and CUSTOM_APPL_NAME properties
     * 
     * @return the title
     */
    public String getTitle();

    /**
     * Retrieves the ICON_KEY property from the arguments
     * 
     * @return the icon property
     */
    public String getIconToPassOn();

    /**
     * Retrieves the HELP_APPLICATION_KEY property from the arguments
     * 
     * @return the help application
     */
    public String getHelpApplication();

    /**
     * Retrieves the LOG_NAME property from the arguments
     * 
     * @return the selected log
     */
    public String getSelectedLog();

    /**
     * Retrieves the Image for the tool icon
     * 
     * @return the icon image
     */
    Image getIconImage();

    /**
     * Retrieves the superseding properties
     * 
     * @return the superseding properties
     */
    Properties getSupersedingProperties();
}
