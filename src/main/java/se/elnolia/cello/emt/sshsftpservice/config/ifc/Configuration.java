package se.elnolia.cello.emt.sshsftpservice.config.ifc;

import java.awt.Image;
import java.util.Properties;

/**
 * Class that represents configuration data for the EM tool. The data can be got from the TS.
 */
public interface Configuration {
    /**
     * The application title.
     */
    static final String TITLE_KEY = "CUSTOM_APPL_NAME";
    /**
     * Tool icon.
     */
    static final String ICON_KEY = "TOOL_ICON";
    /**
     * Address to be connected to.
     */
    static final String ADDRESS_KEY = "address";

    /**
     * Default application title.
     */
    static final String DEFAULT_TITLE = "SSH SFTP Service";

    /**
     * Manager title key
     */
    static final String MANAGER_TITLE_KEY = "MANAGER_TITLE";

    /**
     * Default manager title.
     */
    static final String DEFAULT_MANAGER_TITLE = "Element Manager";
    
    /**
     * The port when connecting an SFTP/SSH session to the server.
     */
    public static final int SSH_PORT = 22;

    /**
     * Port key; SSH_PORT when not given.
     */
    static final String PORT_KEY = "SSH_PORT";
   

    /**
     * Gets the host address the tool shall connect to.
     * 
     * @return hostname/IP address.
     */
    public String getHost();

    /**
     * Get name to be used in this instance. Typically a subApp name.
     * 
     * @return the manager name.
     */
    public String getManagerName();

    /**
     * Get name to be used in the pop-up window title.
     * 
     * @return the title.
     */
    public String getTitle();

    /**
     * Gets the connection port the tool shall connect to.
     * 
     * @return the port.
     */
    public int getConnectionPort();

    /**
     * Returns the string representation of icon to be used.
     * 
     * @return the tool icon as string.
     */
    public String getIconToPassOn();

    /**
     * Returns the icon image.
     * 
     * @return the image representing the icon.
     */
    public Image getIconImage();

    /**
     * Get properties supplied through the TS.
     * 
     * @return the properties.
     */
    public Properties getProperties();

    /**
     * Adds more properties to the one received from TS.
     * 
     * @param properties
     *            to be added. Can be Null.
     */
    public void addProperties(Properties properties);

}
