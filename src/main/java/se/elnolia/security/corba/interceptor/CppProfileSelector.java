package se.elnolia.security.corba.interceptor;

import org.jacorb.orb.DefaultProfileSelector;

/**
 * The profile selector of a client ORB (property jacorb.transport.client.selector, set by
 * ORBInit): takes the first profile of the server's IOR, and on a failed connection the next one.
 * Whether the connection of an IIOP profile is plain IIOP or SSL follows from the SSL component of
 * that profile.
 */
public class CppProfileSelector extends DefaultProfileSelector {
}
