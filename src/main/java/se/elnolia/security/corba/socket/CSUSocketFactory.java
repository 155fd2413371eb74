package se.elnolia.security.corba.socket;

import org.jacorb.orb.factory.DefaultSocketFactory;

/**
 * The socket factory of a server ORB (property jacorb.net.socket_factory, set by ORBInit): makes
 * the plain TCP sockets of the ORB's outgoing IIOP connections, with or without a connect timeout.
 */
public class CSUSocketFactory extends DefaultSocketFactory {
}
