/*
 * Turns tag-marked text into Resource objects by scanning the same string twice: one pass builds a
 * ResourceInfo for every ResourceRef block, the other builds a Resource for every Resource block.
 * parseResources then copies directory and product details from the ResourceInfo whose file name
 * matches onto each Resource's reference. Both passes split the text on '<' and '>', so tag
 * contents and the text between tags come out as separate tokens, and each pass steps through them
 * with boolean flags rather than a real parser.
 */
package se.elnolia.security.starter.investigator.resource;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.security.utils.EmLogger;

public class ResourceInfoFactory {

    private static final EmLogger LOGGER;

    /**
     * Start tags are matched case-sensitively with startsWith, because their attribute text
     * follows the tag name in the same token. Field and end tags must equal the whole token,
     * ignoring case.
     */
    private static final String RESOURCE_TYPE_START = "Resource resourceType";
    private static final String RESOURCE_NAME = "ResourceName";
    private static final String RESOURCE_PATH = "ResourcePath";
    private static final String RESOURCE_REF_SEE = "ResourceRefSee";
    private static final String RESOURCE_TYPE_END = "/Resource";

    private static final String RESOURCE_REF_START = "ResourceRef resourceFile";
    private static final String DIRECTORY_PATH = "DirectoryPath";
    private static final String PRODUCT_NUMBER = "ProductNumber";
    private static final String PRODUCT_REVISION = "ProductRevision";
    private static final String DIRECTORY_FILE = "DirectoryFile";
    private static final String RESOURCE_REF_END = "/ResourceRef";

    static {
        LOGGER = EmLogger.STARTER;
    }

    /**
     * Returns the ResourceInfo entries in the order their end tags appear, and an empty list if no
     * ResourceRef block is closed.
     */
    public static ArrayList<ResourceInfo> constructResourceInfos(String fileContents) {
        ArrayList<ResourceInfo> resourceInfos = new ArrayList<ResourceInfo>();

        // a field flag is set when its tag is seen; the next token is then
        // taken as the field value and the flag is cleared
        boolean pickResource = false;
        boolean pickDirectoryPath = false;
        boolean pickProductNumber = false;
        boolean pickProductRevision = false;
        boolean pickDirectoryFile = false;

        // Whitespace between tags also becomes its own token. A field value is taken exactly as
        // the next token and is not trimmed.
        StringTokenizer tokenizer = new StringTokenizer(fileContents, "<>");
        ResourceInfo currentResourceInfo = null;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.startsWith(RESOURCE_REF_START)) {
                // For the token ResourceRef resourceFile="a.xml", the substring is ="a.xml".
                // Quotes and '=' become spaces, and trim leaves a.xml.
                String filename = token.substring((RESOURCE_REF_START.length())).replace('"', ' ');
                filename = filename.replace('=', ' ');
                filename = filename.trim();
                // A second start tag before an end tag replaces the current entry, and the earlier
                // one is never added.
                currentResourceInfo = new ResourceInfo(filename);
                pickResource = true;
            } else if (pickResource && token.equalsIgnoreCase(DIRECTORY_PATH)) {
                pickDirectoryPath = true;
            } else if (pickResource && token.equalsIgnoreCase(PRODUCT_NUMBER)) {
                pickProductNumber = true;
            } else if (pickResource && token.equalsIgnoreCase(PRODUCT_REVISION)) {
                pickProductRevision = true;
            } else if (pickResource && token.equalsIgnoreCase(DIRECTORY_FILE)) {
                pickDirectoryFile = true;
            } else if (pickDirectoryPath) {
                currentResourceInfo.setDirectoryPath(token);
                pickDirectoryPath = false;
            } else if (pickProductNumber) {
                currentResourceInfo.setProductNumber(token);
                pickProductNumber = false;
            } else if (pickProductRevision) {
                currentResourceInfo.setProductRevision(token);
                pickProductRevision = false;
            } else if (pickDirectoryFile) {
                currentResourceInfo.setDirectoryFile(token);
                pickDirectoryFile = false;
            } else if (token.equalsIgnoreCase(RESOURCE_REF_END)) {
                pickResource = false;
                // The null check covers an end tag that arrives with no open entry.
                if (null != currentResourceInfo) {
                    resourceInfos.add(currentResourceInfo);
                    currentResourceInfo = null;
                }
            }
        }

        for (ResourceInfo resource : resourceInfos) {
            // Logged at finer level only, after parsing is done.
            LOGGER.finer("resource: " + resource);
        }
        return resourceInfos;
    }

    /**
     * A ResourceRefSee value gives a ResourceInfo holding only a file name. parseResources fills
     * in its other fields later.
     */
    private static ArrayList<Resource> constructResources(String fileContents) {
        ArrayList<Resource> resources = new ArrayList<Resource>();
        // a field flag is set when its tag is seen; the next token is then
        // taken as the field value and the flag is cleared
        boolean setName = false;
        boolean setPath = false;
        boolean setRef = false;

        StringTokenizer tokenizer = new StringTokenizer(fileContents, "<>");
        Resource currentResource = null;
        boolean setResourceInfo = false;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.startsWith(RESOURCE_TYPE_START)) {
                // The same trimming as for ResourceRef applies here, so Resource resourceType="x"
                // yields the type x.
                String type = token.substring((RESOURCE_TYPE_START.length())).replace('"', ' ');
                type = type.replace('=', ' ');
                type = type.trim();
                currentResource = new Resource(type);
                setResourceInfo = true;
            } else if (setResourceInfo && token.equalsIgnoreCase(RESOURCE_NAME)) {
                setName = true;
            } else if (setResourceInfo && token.equalsIgnoreCase(RESOURCE_PATH)) {
                setPath = true;
            } else if (setResourceInfo && token.equalsIgnoreCase(RESOURCE_REF_SEE)) {
                setRef = true;
            } else if (setName) {
                currentResource.setResourceName(token);
                setName = false;
            } else if (setPath) {
                currentResource.setResourcePath(token);
                setPath = false;
            } else if (setRef) {
                currentResource.setResourceRef(new ResourceInfo(token));
                setRef = false;
            } else if (token.equalsIgnoreCase(RESOURCE_TYPE_END)) {
                setResourceInfo = false;
                if (null != currentResource) {
                    resources.add(currentResource);
                    currentResource = null;
                }
            }
        }

        return resources;
    }

    /**
     * Both passes run over the same full text, so Resource and ResourceRef blocks can appear in
     * any order relative to each other.
     */
    public static ArrayList<Resource> parseResources(String fileContents) {

        ArrayList<Resource> resources = constructResources(fileContents);
        ArrayList<ResourceInfo> resourceInfoList = constructResourceInfos(fileContents);

        for (Resource resource : resources) {
            for (ResourceInfo resourceRef : resourceInfoList) {
                // Names are compared exactly, with case mattering. If several entries share a
                // name, the last one in the list wins, because every match overwrites the four
                // fields.
                if (resource.getResourceRef().getResourceFileName().equals(resourceRef.getResourceFileName())) {
                    resource.getResourceRef().setDirectoryPath(resourceRef.getDirectoryPath());
                    resource.getResourceRef().setDirectoryFile(resourceRef.getDirectoryFile());
                    resource.getResourceRef().setProductNumber(resourceRef.getProductNumber());
                    resource.getResourceRef().setProductRevision(resourceRef.getProductRevision());
                }
            }
        }
        return resources;
    }

}
