/*
 * Keeps the host, launcher, help-service launchable and two property sets given at construction,
 * and uses them to start the MO Properties tool for the ManagedElementData MO on its own thread.
 * The superseding properties are copied first and the LDN and selected-attribute keys are set
 * afterwards, so those two values always win over same-named superseding entries.
 */
package se.elnolia.cello.emt.helpservice;

import java.util.Properties;
import java.util.logging.Level;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * Launches tools on behalf of the help service.
 */
public class ToolService {
    private LauncherInterface myLauncher;
    private Properties mySupersedingProperties;
    private Properties myParameters;
    private String myHost;

    private Launchable myHelpServiceLaunchable;

    /**
     * The property objects are stored as given; both must be non-null before launching, because
     * putAll and getProperty are called on them.
     */
    public ToolService(String host, LauncherInterface launcher, Launchable helpService, Properties parameters, Properties supersedingProps) {
        myLauncher = launcher;
        myParameters = parameters;
        mySupersedingProperties = supersedingProps;
        myHost = host;
        myHelpServiceLaunchable = helpService;
    }

    /**
     * Launches MO Properties for the ManagedElementData MO in a separate thread.
     */
    public void launchManagedElementDataProperties() {
        Properties props = new Properties();
        props.putAll(mySupersedingProperties);
        props.setProperty(LDNs_KEY, "ManagedElement=1,ManagedElementData=1");
        // Semicolon-separated list of the three attribute names passed to the tool.
        String selectedAttr = "docLibSystemDefined;docLibUserDefined;documentServerAddress";
        props.setProperty(SELECTED_ATTRIBUTES_KEY, selectedAttr);

        // A missing or empty config name means no launch, only an info log.
        final String mopropConfig = myParameters.getProperty(MO_PROPERTIES_CONFIG_KEY, "");
        if (mopropConfig.length() > 0) {
            // Launch in a separate thread.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Failures are logged at SEVERE on the new thread and never reach the
                        // caller, which has already returned.
                        myLauncher.runApplication(mopropConfig, myHost, props, myHelpServiceLaunchable);
                    } catch (Exception exep) {
                        HelpServiceLog.logger().log(Level.SEVERE, "Could not launch " + mopropConfig + "\n" + HelpServiceLog.stackToString(exep));
                    }
                }
            };
            Thread t = new Thread(runnable);
            t.start();
        } else {
            HelpServiceLog.logger().info("Was not able to start MO Properties for ManagedElementData MO. Have no information on which configuration file to use for MO Properties.");
        }
    }

    public static final String MO_PROPERTIES_CONFIG_KEY = "MOPROPERTIES_CONFIG";
    public static final String LDNs_KEY = "LDNs";
    public static final String MOCLASS_KEY = "MOCLASS";
    public static final String SELECTED_ATTRIBUTES_KEY = "SELECTED_ATTRIBUTES";

}
