package se.elnolia.emt.logservices.toolservice;

import java.awt.Image;
import java.util.Properties;

import se.elnolia.cello.emt.utils.guihelper.IconHelper;

/**
 * A handler for the parameter values
 * 
 */
public class ParameterHandler implements Configuration {

    // Parameters specific for this tool

    static final String TITLE_KEY                   = "CUSTOM_APPL_NAME";
    static final String ICON_KEY                    = "TOOL_ICON";
    static final String DEFAULT_TITLE               = "EM Trace Log";
    static final String HELP_APPLICATION_KEY        = "HELPSERVICE_CONFIG";
    static final String SELECTED_LOG                = "LOG_NAME";
    public static final String MANAGER_TITLE_KEY    = "MANAGER_TITLE";
    public static final String DEFAULT_MANAGER_TITLE= "CPP Element Manager";

    // Local fields

    private String title;
    private Image iconImage         = null;
    private String iconToPassOn     = null;
    private String helpApplication;
    private String selectedLog;

    private Properties props;

    // Superseding parameter list and the delimiter between its keys

    static final String KEY_DELIMITER               = ";";
    public static final String SUPERSEDING_PARAMETER_LIST = "SUPERSEDING_PARAMETER_LIST";

    /**
     * Sets the arguments for further parsing and use by the getter methods.
     * 
     * @param arguments
     */
    public ParameterHandler (Properties arguments) {
        this.props = arguments;
        // Fields are filled once here; later changes to the arguments take effect only after
        // another call to parse.
        parse();
    }

    /**
     * Fetches the arguments and initializes local fields with the arguments
     * values
     */
    public void parse () {
        // Kept as the raw property string so it can be passed on to launched tools; it may be
        // null.
        iconToPassOn = (props.getProperty(ICON_KEY));
        // Both parts fall back to defaults, so the title is never null; with neither key set it is
        // "CPP Element Manager - EM Trace Log".
        this.title = (props.getProperty(MANAGER_TITLE_KEY, DEFAULT_MANAGER_TITLE) + " - " + props.getProperty(TITLE_KEY, DEFAULT_TITLE));
        this.helpApplication = (props.getProperty(HELP_APPLICATION_KEY));
        this.selectedLog = (props.getProperty(SELECTED_LOG));
        IconHelper helper = new IconHelper();
        // Runs after iconToPassOn is set, since the image is resolved from that key.
        iconImage =  helper.getIconImage(iconToPassOn);
    }

    /**
     * Returns the title
     * 
     * @return the title as a string
     */
    public String getTitle () {
        return this.title;
    }

    /**
     * Returns the icon image.
     * 
     * @return iconImage
     */
    public Image getIconImage () {
        return this.iconImage;
    }


    /**
     * Returns the IconToPassOn variable.
     * 
     * @return iconToPassOn, a string
     */
    public String getIconToPassOn () {
        return this.iconToPassOn;
    }

    /**
     * Returns the SelectedLog variable.
     * 
     * @return selectedLog, a string
     */
    public String getSelectedLog () {
        return this.selectedLog;
    }

    /**
     * Returns the HELP_APPLICATION_KEY variable.
     * 
     * @return helpApplication, a string
     */
    public String getHelpApplication () {
        return this.helpApplication;
    }

    /**
     * Returns the superseding properties
     * 
     * @return tempProp, a Properties object
     */
    public Properties getSupersedingProperties () {
        // Builds a new object on each call, so callers may add entries without touching the
        // arguments.
        Properties tempProp = new Properties();
        String strSupersedingList = props.getProperty(SUPERSEDING_PARAMETER_LIST);
        if (strSupersedingList != null) {
            // The list itself is copied too, so a receiving tool can forward the same keys
            // further.
            tempProp.put(SUPERSEDING_PARAMETER_LIST, strSupersedingList);
            // "A;B" yields keys A and B; keys with no value in the arguments are skipped rather
            // than stored as null.
            String[] supersedingListArray = strSupersedingList.split(KEY_DELIMITER);
            for (int i = 0; i < supersedingListArray.length; i++) {
                String supersedingName = supersedingListArray[i];
                String supersedingValue = props.getProperty(supersedingName);
                if (null != supersedingValue) {
                    tempProp.put(supersedingName, supersedingValue);
                }
            }
        }
        return tempProp;
    }
}
