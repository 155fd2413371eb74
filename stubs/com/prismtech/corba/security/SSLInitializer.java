/*
 * Stand-in for the SSL plug-in of the CORBA security product (com.prismtech.corba.security), which
 * is not to be had here: registers the SSL currents with the ORB.
 */
package com.prismtech.corba.security;

import org.omg.CORBA.LocalObject;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName;

/**
 * An ORB initializer (property org.omg.PortableInterceptor.ORBInitializerClass.
 * com.prismtech.corba.security.SSLInitializer) that registers the initial references
 * "SSLClientCurrent" and "SSLServerCurrent" before the other initializers' post_init.
 */
public class SSLInitializer extends LocalObject implements ORBInitializer {

    private static final long serialVersionUID = 1L;

    public void pre_init(final ORBInitInfo info) {
        try {
            info.register_initial_reference("SSLClientCurrent", new SSLCurrentImpl());
            info.register_initial_reference("SSLServerCurrent", new SSLCurrentImpl());
        } catch (InvalidName e) {
            throw new org.omg.CORBA.INITIALIZE("Could not register the SSL currents: " + e);
        }
    }

    public void post_init(final ORBInitInfo info) {
    }
}
