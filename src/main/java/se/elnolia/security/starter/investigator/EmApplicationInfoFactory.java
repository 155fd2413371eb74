/*
 * Turns tag-structured text describing applications into a list of EmApplicationInfo objects,
 * leaving out CabViewer applications. The text is split on angle brackets and walked once as a
 * small state machine. A tag token arms a flag so that the next token is stored as that tag's
 * value. A node-type token sets a value given to every later application. An application-type
 * token opens a new info object, which joins the result when the next application starts or when
 * its closing tag arrives.
 */
package se.elnolia.security.starter.investigator;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.security.utils.EmLogger;

/**
 * Factory for constructing set of EmAppInfo objects based on a string.
 * 
 *
 */
public class EmApplicationInfoFactory {

    private static final EmLogger LOG = EmLogger.STARTER;

    private final static String NODE_TYPE = "Node type";
    private final static String APPLICATION_TYPE = "Application type";
    private static final String CABINET_VIEWER = "CabViewer";
    private static final String ELEMENT_MANAGER = "Element Manager";
    private static final String PRESENTATION_NAME = "PresentationName";
    private static final String CONFIGURATION_FILE_PATH = "ConfigurationFilePath";
    private static final String RESOURCE_TYPE_START = "Resource resourceType";
    private static final String ICON = "\"Icon\"";
    private static final String RESOURCE_NAME = "ResourceName";
    private static final String RESOURCE_PATH = "ResourcePath";
    private static final String RESOURCE_REF_SEE = "ResourceRefSee";
    private static final String RESOURCE_END = "/Resource";
    private static final String APPLICATION_END = "/Application";

    /**
     * Parses the tag-separated file contents into application infos, skipping CabViewer applications.
     * 
     */
    public static ArrayList<EmApplicationInfo> constructEmAppInfos(final String fileContents) {
        final ArrayList<EmApplicationInfo> emAppInfos = new ArrayList<EmApplicationInfo>();
        // Tags and the text between them come out as alternating tokens, e.g.
        // <PresentationName>Foo</PresentationName> gives PresentationName, Foo, /PresentationName;
        // empty tokens are dropped, so an empty element makes its own closing tag the stored
        // value.
        final StringTokenizer tok = new StringTokenizer(fileContents, "<>");
        // Each pick flag means the next token is the value of the tag just seen and is cleared
        // once stored; iconResourceFound spans an icon Resource up to /Resource.
        boolean pickPresentationName = false;
        boolean pickConfigFileName = false;
        boolean iconResourceFound = false;
        boolean pickIconResourceName = false;
        boolean pickIconResourcePath = false;
        boolean pickIconResourceRefSee = false;

        String nodetype = "";
        EmApplicationInfo tempEmApplicationInfo = null;
        while (tok.hasMoreTokens()) {
            final String str = tok.nextToken();
            // Example: Node type="X" leaves ="X", the quotes and equals sign become spaces, and
            // trimming yields X; the value applies to each application created after it.
            if (str.startsWith(NODE_TYPE)) {
                nodetype = str.substring(NODE_TYPE.length()).replace('"', ' ');
                nodetype = nodetype.replace('=', ' ');
                nodetype = nodetype.trim();
            } else if (str.startsWith(APPLICATION_TYPE)) {
                String typeName = str.substring(APPLICATION_TYPE.length());
                typeName.substring(0, typeName.length());
                typeName = typeName.replace('=', ' ');
                typeName = typeName.replace("\"", " ");
                typeName = typeName.trim();

                // An info still open from the previous application is kept unless its type is
                // CabViewer in any letter case.
                if (null != tempEmApplicationInfo) {
                    if (!tempEmApplicationInfo.getApplicationType().equalsIgnoreCase(CABINET_VIEWER)) {
                        emAppInfos.add(tempEmApplicationInfo);
                    } else {
                        tempEmApplicationInfo = null;
                    }
                }
                tempEmApplicationInfo = new EmApplicationInfo(typeName);
                tempEmApplicationInfo.setNodeType(nodetype);
            } else if (pickPresentationName) {
                tempEmApplicationInfo.setPresentationName(str);
                if (str.endsWith(ELEMENT_MANAGER) || "EM".equals(tempEmApplicationInfo.getApplicationType())) {
                    tempEmApplicationInfo.setDefault(true);
                }
                pickPresentationName = false;
            } else if (str.equalsIgnoreCase(PRESENTATION_NAME)) {
                pickPresentationName = true;
            } else if (pickConfigFileName) {
                tempEmApplicationInfo.setConfigFileName(str);
                pickConfigFileName = false;
            } else if (str.equalsIgnoreCase(CONFIGURATION_FILE_PATH)) {
                pickConfigFileName = true;
            } else if (str.startsWith(RESOURCE_TYPE_START) && str.indexOf(ICON) > 0) {
                iconResourceFound = true;
                continue;
            } else if (iconResourceFound && str.equalsIgnoreCase(RESOURCE_NAME)) {
                pickIconResourceName = true;
                continue;
            } else if (iconResourceFound && str.equalsIgnoreCase(RESOURCE_PATH)) {
                pickIconResourcePath = true;
                continue;
            } else if (iconResourceFound && str.equalsIgnoreCase(RESOURCE_REF_SEE)) {
                pickIconResourceRefSee = true;
                continue;
            } else if (pickIconResourceName) {
                tempEmApplicationInfo.setIconResourceName(str);
                pickIconResourceName = false;
            } else if (pickIconResourcePath) {
                tempEmApplicationInfo.setIconResourcePath(str);
                pickIconResourcePath = false;
            } else if (pickIconResourceRefSee) {
                tempEmApplicationInfo.setIconResourceRefSee(str);
                pickIconResourceRefSee = false;
            } else if (str.equalsIgnoreCase(RESOURCE_END)) {
                iconResourceFound = false;
            } else if (str.equalsIgnoreCase(APPLICATION_END)) {
                if (!tempEmApplicationInfo.getApplicationType().equals(CABINET_VIEWER)) {
                    emAppInfos.add(tempEmApplicationInfo);
                }
                tempEmApplicationInfo = null;
            }
        }

        // An application still open when the tokens run out is not in the returned list.
        for (EmApplicationInfo app : emAppInfos) {
            LOG.finest("empappInfo: " + app);
        }
        return emAppInfos;
    }
}
