package se.elnolia.cello.emt.nodeservicestool;

import java.awt.Image;

import se.elnolia.cello.neal.NodeConfig;

/**
 * To get configuration
 */
public interface Configuration {

    /**
     * Get the URL of the MOM file
     * 
     * @return the URL (String) of the MOM file
     */
    String getMomFileUrl();

    /**
     * Get the URL of the MOM DTD file
     * 
     * @return the URL (String) of the DTD file
     */
    String getDtdFileUrl();

    /**
     * Get the node configuration
     * 
     * @return the node configuration
     */
    NodeConfig getNodeConfig();

    /**
     * Get the title
     * 
     * @return title
     */
    String getTitle();

    /**
     * Get the name of the icon to pass to the other tools.
     * 
     * @return the name of the icon
     */
    String getIconToPassOn();

    /**
     * Get the host name of the node
     * 
     * @return the node host name
     */
    String getHost();

    /**
     * Get the icon image.
     * 
     * @return the image
     */
    Image getIconImage();

    /**
     * Get the host address
     * 
     * @return the host address
     */
    String getHostAddress();

}
