package se.elnolia.security.starter.investigator.resource;

/**
 * A resource of an application listed in emapplications.xml (a Resource block): its type, name,
 * path and the resource file it refers to.
 */
public class Resource {

    private final String resourceType;
    private String resourceName = "";
    private String resourcePath = "";
    /**
     * Null until setResourceRef; toString then prints "[null]".
     */
    private ResourceInfo resourceRef;

    /**
     * Only the type is required; name and path start empty.
     */
    public Resource(final String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceName(final String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(final String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public ResourceInfo getResourceRef() {
        return resourceRef;
    }

    public void setResourceRef(final ResourceInfo resourceRef) {
        this.resourceRef = resourceRef;
    }

    @Override
    public String toString() {
        return resourceType + " " + resourceName + " " + resourcePath + " [" + resourceRef + "]";
    }
}
