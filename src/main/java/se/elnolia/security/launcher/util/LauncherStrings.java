/*
 * Supplies a fixed table of English texts by key: ListResourceBundle calls getContents to fill its
 * lookup, and Localizer reads the texts from it, showing the key itself when a key is absent.
 */
package se.elnolia.security.launcher.util;

import java.util.ListResourceBundle;

/**
 * The launcher's texts in English, the default locale's bundle for Localizer.
 */
public class LauncherStrings extends ListResourceBundle {

    /**
     * Each row is a key and its text. SplashWindow joins downloading and failed around a file
     * name, giving e.g. "Downloading a.jar failed", and uses neaddress_title as the window
     * heading. The _mnemonic rows hold one letter each, and invalid_conf_path ends in a space so
     * that a path can be appended directly.
     */
    private static final Object[][] CONTENTS = {
        { "about_tooltip", "About" },
        { "add_mnemonic", "A" },
        { "add_tooltip", "Add the address to the list" },
        { "address", "Address" },
        { "address_hint", "Node address, e.g. http://node:80" },
        { "address_invalid_or_unreachable", "The address is invalid or the node cannot be reached" },
        { "address_tooltip", "The IP address or host name of the node" },
        { "application_cannot_start", "The application cannot start" },
        { "class_loading_exception", "Could not load the classes:" },
        { "comment", "Comment" },
        { "comment_tooltip", "A comment about the node" },
        { "connect", "Connect" },
        { "connect_mnemonic", "C" },
        { "connect_tooltip", "Connect to the node" },
        { "could_not_find_files", "Could not find the files of the application" },
        { "could_not_get_file", "Could not get the file" },
        { "could_not_prepare_security", "Could not prepare the application for security" },
        { "creds_fetching", "Fetching the credentials" },
        { "download_from_ill_url", "Cannot download from an illegal URL" },
        { "downloading", "Downloading" },
        { "em_apps_for", "Element manager applications for" },
        { "failed", "failed" },
        { "favorite", "Favorite" },
        { "favorite_mnemonic", "F" },
        { "favorite_set_tooltip", "Mark the node as a favorite" },
        { "favorite_unset_tooltip", "Remove the favorite mark of the node" },
        { "fetch_appl_config", "Fetching the application configuration" },
        { "instantiation_failure", "Could not create the application" },
        { "inv_ne_address", "Invalid node address" },
        { "invalid_conf_path", "Invalid configuration file path " },
        { "launch_tooltip", "Launch" },
        { "launcher_rev_mismatch", "The launcher revision does not match the one the application needs" },
        { "may_not_be_called", "may not be called" },
        { "missing", "missing" },
        { "missing_path_to_app", "The path to the application is missing" },
        { "name", "Name" },
        { "name_tooltip", "A name of the node" },
        { "neaddress_title", "Element Manager Launcher" },
        { "node_socket_timeout", "The node did not answer in time" },
        { "remove_mnemonic", "R" },
        { "remove_tooltip", "Remove the node from the list" },
        { "restart_msg", "Close all element manager applications and start again" },
        { "ssl_error", "The secure connection to the node failed" },
        { "state", "State" },
        { "type", "Type" },
        { "when_no_appl", "when no application is running" },
    };

    /**
     * The same static array is returned on every call, so its rows must not be changed at run
     * time.
     */
    @Override
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
