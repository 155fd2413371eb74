/*
 * Holds one application entry: the type is fixed when the object is built, and every other field
 * starts as an empty string or false until a setter changes it. Because of these defaults,
 * toString prints empty text rather than "null" for any field no setter has given a value.
 */
package se.elnolia.security.starter.investigator;

/**
 * An element manager application listed in emapplications.xml.
 */
public class EmApplicationInfo {

    /**
     * The only field set by the constructor and the only one with no setter, so it stays the same
     * for the life of the object.
     */
    private final String applicationType;
    private String nodeType = "";
    private String presentationName = "";
    private String configFileName = "";
    private String iconResourceName = "";
    private String iconResourcePath = "";
    private String iconResourceRefSee = "";
    /**
     * Default and selected are two separate flags, and both stay false until their setters are
     * called; setting one never changes the other.
     */
    private boolean isDefault = false;
    private boolean selected = false;

    public EmApplicationInfo(final String applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(final String nodeType) {
        this.nodeType = nodeType;
    }

    public String getPresentationName() {
        return presentationName;
    }

    public void setPresentationName(final String presentationName) {
        this.presentationName = presentationName;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(final String configFileName) {
        this.configFileName = configFileName;
    }

    public String getIconResourceName() {
        return iconResourceName;
    }

    public void setIconResourceName(final String iconResourceName) {
        this.iconResourceName = iconResourceName;
    }

    public String getIconResourcePath() {
        return iconResourcePath;
    }

    public void setIconResourcePath(final String iconResourcePath) {
        this.iconResourcePath = iconResourcePath;
    }

    public String getIconResourceRefSee() {
        return iconResourceRefSee;
    }

    public void setIconResourceRefSee(final String iconResourceRefSee) {
        this.iconResourceRefSee = iconResourceRefSee;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(final boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Fields are joined in a fixed order, with the presentation name quoted and the icon shown
        // as path/name. With type "A" and every other field left at its default, the result is "A
        // ''  nodeType= default=false icon=/ in ", with two spaces after the quotes because the
        // config file name is empty.
        return applicationType + " '" + presentationName + "' " + configFileName + " nodeType=" + nodeType
                + " default=" + isDefault + " icon=" + iconResourcePath + "/" + iconResourceName + " in "
                + iconResourceRefSee;
    }
}
