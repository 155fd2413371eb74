/*
 * Stand-in for the port daemon client of the single sign-on product (SSU), which is not part of
 * this project: hands out the local port on which an ORB takes callbacks.
 */
package se.elnolia.security.corba;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Gives a port for callbacks. The stand-in asks the system for a free local port.
 */
public class PortResourceClientProxy {

    public static int getPort() {
        try {
            final ServerSocket socket = new ServerSocket(0);
            try {
                return socket.getLocalPort();
            } finally {
                socket.close();
            }
        } catch (IOException e) {
            return -1;
        }
    }
}
