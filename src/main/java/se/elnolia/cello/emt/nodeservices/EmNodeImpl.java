/*
 * Wraps another Node and forwards the Node calls to it, apart from free, whose body is empty;
 * listeners, comparison, init, the security flag and the CM, FM, PI and PM services all come from
 * the wrapped node.
 */
package se.elnolia.cello.emt.nodeservices;

import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeConnectionListener;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;

/**
 * This is a decorator class that takes a node as member and uses it to
 * implements the <CELLO node> API.
 */
public class EmNodeImpl implements Node {

    /**
     * Set once by the constructor; a null node is stored as given and fails on the first forwarded
     * call.
     */
    private Node myDecoratedNode = null;

    /**
     * Constructor
     * 
     * @param decoratedNode
     *            the decorated node
     */
    public EmNodeImpl(Node decoratedNode) {
        myDecoratedNode = decoratedNode;
    }

    public void addConnectionListener(NodeConnectionListener listener) {
        myDecoratedNode.addConnectionListener(listener);
    }

    /**
     * The argument is passed through unchanged, so comparing with another wrapper hands that
     * wrapper, not its inner node, to the wrapped node.
     */
    public int compareTo(Object other) {
        return myDecoratedNode.compareTo(other);
    }

    public void free() {
    }

    public CmService getCmService() {
        return myDecoratedNode.getCmService();
    }

    public FmService getFmService() {
        return myDecoratedNode.getFmService();
    }

    public PiService getPiService() {
        return myDecoratedNode.getPiService();
    }

    public PmService getPmService() {
        return myDecoratedNode.getPmService();
    }

    public void init() {
        myDecoratedNode.init();
    }

    public boolean isSecure() {
        return myDecoratedNode.isSecure();
    }

    public void removeConnectionListener(NodeConnectionListener listener) {
        myDecoratedNode.removeConnectionListener(listener);
    }

}
