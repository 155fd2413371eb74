// Stand-in for the node's MO framework value se.elnolia.cello.moframework.OtherLoaderName: the other
// loader name of a load module together with the load module's file path.
package se.elnolia.cello.moframework;

public class OtherLoaderName {

    private final String name;
    private final String loadModuleFilePath;

    public OtherLoaderName(String name, String loadModuleFilePath) {
        this.name = name;
        this.loadModuleFilePath = loadModuleFilePath;
    }

    public String toString() {
        return name + "=" + loadModuleFilePath;
    }
}
