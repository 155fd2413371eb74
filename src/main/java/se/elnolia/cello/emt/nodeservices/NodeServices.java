package se.elnolia.cello.emt.nodeservices;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.neal.Node;

/**
 * A service class for node handling, it supports getting a <CELLO> node access
 * and a mim model
 */
public interface NodeServices {
    /**
     * Get the <CELLO> node
     * 
     * @return the <CELLO> node
     */
    public Node getNode();

    /**
     * Get the mim model
     * 
     * @return the mim model
     */
    public MimModel getMimModel();
}
