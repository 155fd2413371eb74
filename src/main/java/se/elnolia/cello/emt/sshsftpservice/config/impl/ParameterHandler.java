/*
 * Keeps one shared configuration as an enum singleton: addProperties merges incoming properties
 * into a single accumulated set and then re-derives every cached field from the whole set. The
 * getters return these cached values, so they return null, or 0 for the port, until the first
 * addProperties call.
 */
package se.elnolia.cello.emt.sshsftpservice.config.impl;

import java.awt.Image;
import java.util.Properties;

import se.elnolia.cello.emt.sshsftpservice.config.ifc.Configuration;
import se.elnolia.cello.emt.utils.guihelper.IconHelper;

/**
 * Singleton class that takes care of command line arguments received from TS.
 */
public enum ParameterHandler implements Configuration {

    INSTANCE;

    private String title;
    private Image iconImage;
    private String iconToPassOn;
    private Properties properties;
    private String address;
    private String managerName;
    private int port;

    /**
     * Parsing and filtering done in this method.
     */
    private void parse() {

        // Null when no address is given.
        address = properties.getProperty(Configuration.ADDRESS_KEY);

        managerName = properties.getProperty(
                Configuration.MANAGER_TITLE_KEY,
                Configuration.DEFAULT_MANAGER_TITLE);

        title = properties.getProperty(
                Configuration.TITLE_KEY,
                Configuration.DEFAULT_TITLE);

        // With no SSH_PORT the port is 22. A non-numeric value makes parseInt throw after address,
        // managerName and title have already been updated.
        port = Integer.parseInt(properties.getProperty(Configuration.PORT_KEY,
                String.valueOf(Configuration.SSH_PORT)));

        iconToPassOn = properties.getProperty(Configuration.ICON_KEY);
        IconHelper helper = new IconHelper();
        iconImage = helper.getIconImage(iconToPassOn);

    }

    /**
     * {@inheritDoc}
     */
    public void addProperties(Properties props) {

        // Created lazily, so a first call with null props still parses an empty set and fills in
        // the defaults.
        if (null == properties) {
            properties = new Properties();
        }

        if (props != null) {
            // Later values replace earlier ones under the same key: SSH_PORT "22" followed by
            // "2222" makes the port 2222.
            properties.putAll(props);
        }

        parse();
    }

    /**
     * {@inheritDoc}
     */
    public int getConnectionPort() {
        return port;
    }

    /**
     * {@inheritDoc}
     */
    public String getHost() {
        return address;
    }

    /**
     * {@inheritDoc}
     */
    public Image getIconImage() {
        return iconImage;
    }

    /**
     * {@inheritDoc}
     */
    public String getIconToPassOn() {
        return iconToPassOn;
    }

    /**
     * {@inheritDoc}
     */
    public String getManagerName() {
        return managerName;
    }

    /**
     * {@inheritDoc}
     */
    public Properties getProperties() {
        // Returns the internal object itself, so a caller's changes are picked up by the next
        // parse.
        return properties;
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle() {
        return title;
    }

}
