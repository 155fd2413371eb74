/*
 * Stand-in for the SSL plug-in of the CORBA security product (com.prismtech.corba.security), which
 * is not to be had here: the SSL settings of the server side of an ORB.
 */
package com.prismtech.corba.security;

/**
 * The SSL settings of the server side, the initial reference "SSLServerCurrent".
 */
public interface SSLServerCurrent extends SSLCurrent {
}
