package se.elnolia.security.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

/**
 * The command line of the Starter. Each argument of the form key=value becomes a property;
 * "-icon PATH" (or "icon=PATH") names the tool icon. Other arguments are kept only in the
 * command line text.
 */
public enum CliArguments {
    /**
     * One instance for the whole process; every caller sees what initArguments read last.
     */
    CLI_ARGUMENTS;

    private static final String ICON_OPTION = "-icon";
    private static final String ICON_KEY = "icon";

    private final Properties properties = new Properties();
    private String[] arguments = new String[0];
    private String iconPath = null;

    /**
     * Reads the arguments into the properties; earlier content is dropped.
     */
    public synchronized void initArguments(final String[] argv) {
        properties.clear();
        iconPath = null;
        // Copied, so later changes to argv do not change the stored command line.
        arguments = (argv == null) ? new String[0] : argv.clone();
        for (int i = 0; i < arguments.length; i++) {
            final String arg = arguments[i];
            // A trailing "-icon" with no value falls through and, having no '=', is ignored.
            if (ICON_OPTION.equals(arg) && i + 1 < arguments.length) {
                iconPath = arguments[++i];
                continue;
            }
            final int eq = arg.indexOf('=');
            // eq > 0 skips arguments with no '=' or starting with it. " a = b=c " gives key "a",
            // value "b=c"; a repeated key keeps its last value.
            if (eq > 0) {
                final String key = arg.substring(0, eq).trim();
                final String value = arg.substring(eq + 1).trim();
                if (ICON_KEY.equals(key)) {
                    iconPath = value;
                } else {
                    properties.setProperty(key, value);
                }
            }
        }
    }

    /** The live properties; changes made by callers are seen by every later caller. */
    public Properties getProperties() {
        return properties;
    }

    public void removeProperty(final String key) {
        properties.remove(key);
    }

    public void removeProperties(final Collection<String> keys) {
        for (String key : keys) {
            properties.remove(key);
        }
    }

    public boolean iconPathExist() {
        return iconPath != null && iconPath.length() > 0;
    }

    public String getIconPath() {
        return iconPath;
    }

    @Override
    public String toString() {
        return Arrays.toString(arguments);
    }
}
