/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal;

import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;

/**
 * A node and its management services.
 */
@SuppressWarnings("rawtypes")
public interface Node extends Comparable {

    void init();

    void free();

    boolean isSecure();

    void addConnectionListener(NodeConnectionListener listener);

    void removeConnectionListener(NodeConnectionListener listener);

    CmService getCmService();

    FmService getFmService();

    PiService getPiService();

    PmService getPmService();
}
