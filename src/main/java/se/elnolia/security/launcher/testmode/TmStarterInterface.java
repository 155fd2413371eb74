package se.elnolia.security.launcher.testmode;

/**
 * The stub starter of the SEMLA test jar: it sets up the stubbed node the element manager tools
 * talk to in test mode.
 */
public interface TmStarterInterface {

    /** Makes the tools use the stubbed node. */
    void setStubbedNode();

    /** Builds the stubbed node's model from the MOM file. */
    void initStubbedNodeWithMom(String momFileName);
}
