package se.elnolia.cello.emt.nodeservicestool;

import java.awt.Image;
import java.util.Properties;

import se.elnolia.cello.emt.utils.guihelper.IconHelper;
import se.elnolia.cello.neal.NodeConfig;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.utils.EmLogger;

/**
 * Provides the host name, title, icon and the URLs of the MOM and DTD files
 */
public class ConfigurationImpl implements Configuration {
    private static final EmLogger LOGGER = EmLogger.NODE_SERVICE;

    private String myHost;
    private String title;

    // Keys for properties.
    static final String XML_FILE_KEY = "XML_FILE";
    static final String DTD_FILE_KEY = "DTD_FILE";
    static final String NODESERVICES_TITLE_KEY = "CUSTOM_APPL_NAME";
    public static final String MANAGER_TITLE_KEY = "MANAGER_TITLE";
    public static final String DEFAULT_MANAGER_TITLE = "CPP Element Manager";
    static final String TOOL_ICON_KEY = "TOOL_ICON";
    static final String DEFAULT_TITLE = "Node Services ";

    private static final String PROPERTY_ADDRESS = "address";

    private Image iconImage = null;
    private String iconToPassOn = null;
    private Properties myProperties = null;

    /**
     * Constructor
     * 
     * @param host
     *            host name of the node to connect
     * @param props
     *            the properties of the launcher
     * @param launcher
     *            LauncherInterface
     * @param launchable
     *            Launchable
     */
    public ConfigurationImpl(String host, Properties props, LauncherInterface launcher, Launchable launchable) {
        myHost = host;
        myProperties = props;
        // Host and properties are required; both getters and URL building depend on them, so
        // failing here avoids later NullPointerExceptions.
        if ((myProperties == null) || (myHost == null)) {
            throw new RuntimeException("ConfigurationImpl.constructor: (myProperties == null) || (myHost == null)");
        }
        // Set the title
        if (props != null) {
            // ipaddress - title_of_manager - name_of_node_services module
            title = getHostAddress() + " - " + props.getProperty(MANAGER_TITLE_KEY, DEFAULT_MANAGER_TITLE) + " - "
                    + props.getProperty(NODESERVICES_TITLE_KEY, DEFAULT_TITLE);
            LOGGER.fine(ConfigurationImpl.class + " reads the property title");

            // Set the icon to pass on
            iconToPassOn = props.getProperty(TOOL_ICON_KEY);
            IconHelper helper = new IconHelper();
            iconImage = helper.getIconImage(iconToPassOn);
            LOGGER.fine(ConfigurationImpl.class + " reads the property icon");
        }
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getMomFileUrl()
     */
    public String getMomFileUrl() {
        // A missing key does not fail here; the URL is built from the placeholder text.
        return generateUrlString(myProperties.getProperty(XML_FILE_KEY, "XML_FILE is not defined"));
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getDtdFileUrl()
     */
    public String getDtdFileUrl() {
        return generateUrlString(myProperties.getProperty(DTD_FILE_KEY, "DTD_FILE is not defined"));
    }

    /**
     * Generate a url string
     * 
     * @param path
     *            the url String to use
     * @return a url string
     */
    private String generateUrlString(String path) {
        StringBuffer buf = new StringBuffer("http://");
        buf.append(getHost());

        if (!path.startsWith("/")) {
            buf.append("/");
        }
        buf.append(path);
        return buf.toString();
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getNodeConfig()
     * 
     */
    public NodeConfig getNodeConfig() {
        // The constructor already rejects a null host, so this branch only guards against later
        // changes.
        if (myHost != null) {
            return new NodeConfig(myHost);
        } else {
            throw new RuntimeException("The host is not set.");
        }
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getTitle()
     */
    public String getTitle() {
        return title;
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getIconImage()
     */
    public Image getIconImage() {
        return iconImage;
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getIconToPassOn()
     */
    public String getIconToPassOn() {
        return iconToPassOn;
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getHost()
     */
    public String getHost() {
        return myHost;
    }

    /**
     * @see se.elnolia.cello.emt.nodeservicestool.Configuration#getHostAddress()
     */
    public String getHostAddress() {
        return myProperties.getProperty(PROPERTY_ADDRESS, "");
    }
}
