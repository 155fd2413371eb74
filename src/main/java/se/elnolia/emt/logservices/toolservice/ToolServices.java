package se.elnolia.emt.logservices.toolservice;

import java.util.Properties;

import se.elnolia.cello.emt.utils.launchhandler.LaunchHandler;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * This class contains services dedicated to this tool.
 * 
 */
public class ToolServices {
    private Configuration configuration;
    private LauncherInterface launcher;
    private String hostname;
    private Launchable launchable;

    public ToolServices (Configuration configuration, LauncherInterface launcher, String hostname, Launchable launchable) {
        this.configuration = configuration;
        this.launcher = launcher;
        this.hostname = hostname;
        this.launchable = launchable;
    }

    /**
     * Run the help application via the launcher
     */
    public void runHelp () {
        // Starts from the superseding properties so the help tool inherits them; the two settings
        // below are added after and so win over same-named keys.
        Properties props = configuration.getSupersedingProperties();
        props.setProperty("DOC_TITLE", "Element Manager");
        props.setProperty("SECTION_TAG", "emTraceLogHelp");
        // The help application may be null when HELPSERVICE_CONFIG was not supplied.
        LaunchHandler.launchToolAsResource(launcher, configuration.getHelpApplication(), hostname, props, launchable);
    }

    /**
     * Return reference to configuration for use by Tool.
     */
    public Configuration getConfiguration () {
        return configuration;
    }

    /**
     * Return hostname for use by Tool
     */
    public String getHostName () {
        return hostname;
    }
}
