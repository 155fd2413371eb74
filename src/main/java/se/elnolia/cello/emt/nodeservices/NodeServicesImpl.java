/*
 * Supplies a node connection and a MIM model, each created lazily and then reused. With the
 * config-and-path constructor, getMimModel parses the MOM file and getNode connects through
 * NodeAccess and wraps the node in EmNodeImpl; with the node-and-model constructor the given
 * objects are returned as they are. getNode records its inputs in an EProps, so a failed connect
 * carries them in the thrown exception.
 */
package se.elnolia.cello.emt.nodeservices;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MimParser;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeAccess;
import se.elnolia.cello.neal.NodeConfig;
import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.launcher.eprops.EmasRuntimeException;
import se.elnolia.security.utils.EmLogger;

/**
 * Provide a MIM model and a <CELLO> node to access
 */
public class NodeServicesImpl implements NodeServices {
    private static final EmLogger LOG = EmLogger.NODE_SERVICE;

    /**
     * System property read by getNode; only the value "true", in any letter case, marks the node
     * as secure.
     */
    private static final String SSU_AUTH_ENABLED = "se.elnolia.security.ssu.authenticationenabled";

    private MimModel myMimModel = null;

    private Node myNode = null;

    private String myMomFilePath = null;

    private NodeConfig myNodeConfig = null;

    /**
     * Constructor
     * 
     * @param nodeConfig
     * @param momFilePath
     */
    public NodeServicesImpl(NodeConfig nodeConfig, String momFilePath) {
        myMomFilePath = momFilePath;
        myNodeConfig = nodeConfig;
    }

    /**
     * Constructor
     * 
     * @param aNode
     * @param aMimModel
     */
    public NodeServicesImpl(Node aNode, MimModel aMimModel) {
        myNode = aNode;
        myMimModel = aMimModel;
    }

    /**
     * @see se.elnolia.cello.emt.nodeservices.NodeServices#getMimModel()
     */
    public MimModel getMimModel() {
        // Parsing runs only while no model is held; if the parse returns null, the field stays
        // null and the next call parses again.
        if (myMimModel == null) {
            LOG.info(NodeServicesImpl.class + " before MimParser.parse");
            myMimModel = MimParser.parse(myMomFilePath);
            LOG.info(NodeServicesImpl.class + " after MimParser.parse");
        }
        return myMimModel;
    }

    /**
     * @see se.elnolia.cello.emt.nodeservices.NodeServices#getNode()
     */
    public Node getNode() {
        // Put values in ExceptionProperties
        // that may be used by ExceptionProperties if a problem appears.
        EProps ep = new EProps();
        // This context is built on every call, including those that return the cached node, but it
        // is used only when the connect fails.
        ep.put(EKEY.JAVA_METHOD, "NodeServiceImpl.getNode()");
        ep.put(EKEY.JAVA_PARAMS, "\nNodeConfig         : "
                + (myNodeConfig == null ? null : myNodeConfig.getConnectionInfo()));
        ep.append(EKEY.JAVA_PARAMS, "MomFilePath        : " + myMomFilePath);
        ep.append(EKEY.JAVA_PARAMS, "contextClassLoader : " + Thread.currentThread().getContextClassLoader());

        // The NEAL logger is installed before connecting, so NodeAccess output goes through
        // EmNealLog to the se.elnolia.cello.neal java.util.logging logger.
        if (myNode == null) {
            EmNealLog nealLogger = new EmNealLog();
            NodeAccess.setLogger(nealLogger);
            Node aRealNealNode = null;

            // A missing property defaults to "not defined", which is not "true", so the node
            // counts as not secure; the OFF branch does not clear a CelloSecurityState set to ON
            // earlier in the same JVM.
            if (System.getProperty(SSU_AUTH_ENABLED, "not defined").equalsIgnoreCase("true")) {
                LOG.info("The node to connect to is SECURE.");
                System.setProperty("CelloSecurityState", "ON");
                ep.put(EKEY.JAVA_INFO, "CelloSecurityState=ON");
            } else {
                LOG.info("The node to connect to is NOT SECURE.");
                ep.put(EKEY.JAVA_INFO, "CelloSecurityState=OFF");
            }
            try {
                LOG.finest(NodeServicesImpl.class + " before NodeAccess.getSetMockedNode");
                LOG.info(NodeServicesImpl.class + " before NodeAccess.getNode");
                aRealNealNode = NodeAccess.getNode(myNodeConfig);
                ep.append(EKEY.JAVA_INFO, "\n", "getNode() returned '" + aRealNealNode + "'");
                LOG.info(NodeServicesImpl.class + " after NodeAccess.getNode");
            } catch (Exception e) {
                String errMsg = "Not possible to connect to node ";
                ep.put(EKEY.PROBLEM_USER_LEVEL, errMsg);
                EmasRuntimeException e1 = new EmasRuntimeException(errMsg, ep, e);
                LOG.severe(NodeServicesImpl.class + errMsg, e1);
                throw e1;
            }
            // Only a successful connect is wrapped and cached; later calls return this same
            // wrapper.
            myNode = new EmNodeImpl(aRealNealNode);
            LOG.info(NodeServicesImpl.class + " create a decorated Neal Node");

        } else {
            LOG.info("returning an already created myNode");
        }
        return myNode;
    }
}
