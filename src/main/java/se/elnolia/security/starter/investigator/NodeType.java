package se.elnolia.security.starter.investigator;

/**
 * The kinds of node the investigator can tell apart, each by a file only that kind of node
 * serves, with the emapplications.xml in the launcher jar used when the node has none.
 */
public enum NodeType {
    CPP("/cello/ior_files/nameroot.ior", "se/elnolia/security/starter/investigator/cpp_emapplications.xml"),
    RBS_G2("/em/clitool_config.xml", "se/elnolia/security/starter/investigator/g2_emapplications.xml"),
    /**
     * Both fields are empty strings, not null.
     */
    UNKNOWN("", "");

    /**
     * Absolute paths on the node; the XML names are class-path resource names with no leading '/'.
     */
    public final String FILE_PATH_SPECIFIC_FOR_THIS_NODE_TYPE;
    public final String DEFAULT_EMAPPLICATIONS_XML_FILE;

    private NodeType(final String filePathSpecificForThisNodeType, final String defaultEmapplicationsXmlFile) {
        FILE_PATH_SPECIFIC_FOR_THIS_NODE_TYPE = filePathSpecificForThisNodeType;
        DEFAULT_EMAPPLICATIONS_XML_FILE = defaultEmapplicationsXmlFile;
    }
}
