// Stand-in for a Repertoire MO's load module reference (LDN of the LoadModule MO and its tag) (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for a Repertoire MO's load module reference (LDN of the LoadModule MO and its tag) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class LoadModuleRefInfo {

    private final String myLdn;

    private final String myTag;

    public LoadModuleRefInfo(String anLdn, String aTag) {
        myLdn = anLdn;
        myTag = aTag;
    }

    public String getLdn() {
        return myLdn;
    }

    public String getTag() {
        return myTag;
    }
}
