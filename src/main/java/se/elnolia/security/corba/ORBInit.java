package se.elnolia.security.corba;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;

import se.elnolia.security.corba.interceptor.TraceErrorLogger;

/**
 * Util class that reads orb properties, depending on whether the runtime is server or client.
 * On servers properties will be read from orb.prp, on clients from the PropertyFileURL if given,
 * and specific java system properties override them.
 *
 */
public class ORBInit {


    private static TraceErrorLogger logger = new TraceErrorLogger();
    private static final Class thisClass = classForName("se.elnolia.security.corba.ORBInit");

    private static String SecurityConfigFile; 
    static {
        // The path is fixed once per class load. An explicit oms.javasim.seccfgfile wins.
        // Otherwise the mere presence of a SIM system property, whatever its value, selects the
        // /host path.
        if (null != System.getProperty("oms.javasim.seccfgfile")) {
            SecurityConfigFile = System.getProperty("oms.javasim.seccfgfile");
        } else {
            if (System.getProperties().containsKey("SIM")) {
                SecurityConfigFile = "/host/security/security.cfg";
            } else {
                SecurityConfigFile = "/c/security/security.cfg";
            }
        }
    }
    /**
     * Null means "not yet known". isSecurityEnabled fills it, and any value other than ON
     * (ignoring case) counts as disabled.
     */
    private static String CorbaSecurity = null;

    /**
     * Overrides the cached state. Passing null makes the next isSecurityEnabled call decide again.
     */
    public static void setCorbaSecurityState(String state) {
        CorbaSecurity = state;
    }

    /**
     * Creates a ORB instance with properties from the propertyfile corresponding to server/client and authentication/jce setup.
     * @return an initialized ORB
     */
    public static ORB getORB() throws INITIALIZE {
        return ORB.init((String[])null,getOrbProperties());
    }

    /**
     * Get a properties object to be used for the initialization of an ORB object.
     *
     */
    public static Properties getOrbProperties() throws INITIALIZE
    {
        //
        //  Read the orb.properties file from the classpath.
        //
        Properties orb_properties = getProperties("orb.properties");

        // Fetches external file orb.prp
        Properties external = loadExternalProperties();

        Properties m_systemProperties = System.getProperties();

        // Lookup order for getProperty and getBoolean: system properties, then the external file,
        // then the classpath orb.properties. The first source defining the key wins.
        Properties[] locations = {m_systemProperties,external,orb_properties};
        String keyStoreType = getProperty("se.elnolia.security.keystoretype",locations);

        Properties m_propListener = null;
        
        // Both branches modify and return the orb_properties object itself rather than a copy.
        if (isServer()) {
           m_propListener = getServerProperties(orb_properties,keyStoreType);
        } else {
            m_propListener = getClientProperties(orb_properties);
        }


        /**
         * If the networklistener is enabled, set the property
         * org.omg.PortableInterceptor.ORBInitializerClass.NetworkListenerInit. 
         * 
         */
        if (getBoolean("se.elnolia.security.corba.networklistener",locations)) {
            m_propListener.setProperty("org.omg.PortableInterceptor.ORBInitializerClass."
                    + "NetworkListenerInit", "se.elnolia.security.corba.interceptor.NetworkListenerInit");
            m_propListener.setProperty("jacorb.net.tcp_listener", "se.elnolia.security.corba.NetworkListener");
            m_propListener.setProperty("jacorb.security.ssl.ssl_listener", "se.elnolia.security.corba.NetworkListener");
        }

        // Set the ProfileSelector class
        // This defines the way that the ORB selects the profile (IIOP or SSL)
        // to use in creating a client connection to the CORBA server.
        m_propListener.setProperty("jacorb.transport.client.selector",
                "se.elnolia.security.corba.interceptor.CppProfileSelector");
        
       // The external file overrides everything computed so far, including the listener and
       // selector settings above. Selected system properties then override that. Final precedence
       // is system > external > computed > classpath.
       Properties newProps =  mergeProperties(m_propListener,external);
       newProps = mergeSystemProperties(newProps);
       
       traceOrbProperties(newProps);
       
       return newProps;
        
    }

    private static void traceOrbProperties(Properties props) {
       // A TreeMap gives the log a stable, key-sorted order.
       Map sortedProps = new TreeMap(props);

       String key;    
       StringBuffer msg = new StringBuffer();
       msg.append("Listing ORB properties\n");
       msg.append("----------------------\n");
       for (Iterator i = sortedProps.keySet().iterator(); i.hasNext();) {
           key = (String) i.next();          
           msg.append(key).append(" = ");
           msg.append(sortedProps.get(key)).append("\n"); 
       }
       msg.append("----------------------\n");
       logger.trace(1, thisClass, msg.toString());
       sortedProps.clear();
    }

    //
    //  Read a given properties file.
    //
    private static Properties getProperties(String propertiesFileName) throws INITIALIZE {
        Properties serverProperties  = new Properties();

        // Read the properties for the input resource name from the classpath.
        InputStream is = classForName("se.elnolia.security.corba.ORBInit").getResourceAsStream(propertiesFileName);
        if (is != null) {
            loadAndClose(serverProperties,is);
            return serverProperties;
        } else {
           // A missing classpath resource is fatal to ORB initialisation.
           throw new INITIALIZE("Could not find properties " + propertiesFileName);
        }
    }

    private static Properties mergeProperties(Properties mergeTo,Properties mergeFrom) {
        // propertyNames also returns keys held only in mergeFrom's defaults. Existing keys in
        // mergeTo are overwritten.
        Enumeration names = mergeFrom.propertyNames();
        String name;
        while (names.hasMoreElements()) {
            name = (String)names.nextElement();
            mergeTo.setProperty(name, mergeFrom.getProperty(name));
        }
        return mergeTo;
    }

    /** Specific system properties will override local properties */
    private static Properties mergeSystemProperties(Properties mergeTo) {
        Properties mergeFrom = System.getProperties();
        
        Enumeration names = mergeFrom.propertyNames();
        String name;
        while (names.hasMoreElements()) {
            name = (String)names.nextElement();
            // Only these prefixes are copied, so unrelated JVM properties never reach the ORB.
            // "prismtech" has no dot, so it matches any key beginning with that word.
            if (name.startsWith("se.elnolia.") ||
                name.startsWith("org.jacorb.") ||
                name.startsWith("jacorb.") ||
                name.startsWith("org.omg.") ||
                name.startsWith("prismtech") ||
                name.equals("OASSLPort") 
                ) {
                mergeTo.setProperty(name, mergeFrom.getProperty(name));
            }
            
        }

        return mergeTo;
    }

    /**
     * Finds the property file externally. The property file location is
     * specified either in the se.elnolia.security.PropertyFileURL system
     * property or in the se.elnolia.security.PropertyFileLocation property.
     * 
     * Server side: If PropertyFileLocation is set the property is assumed to be
     * a valid path to the file, otherwise orb.prp is used.
     * 
     * Client side: If PropertyFileURL is set the properties are read from that URL.
     * 
     * @return Properties of external url/file.
     * @throws INITIALIZE if external property file cannot be loaded.
     */
    private static Properties loadExternalProperties() throws INITIALIZE {
        Properties externalFileProperties = new Properties();

        
        // Server: a missing file is only logged and an empty set is returned. The default orb.prp
        // resolves against the working directory. Client: no URL means empty properties, but a bad
        // URL or read error is fatal.
        if (isServer()) {
            // Server side resolve file location:
            // If PropertyFileLocation is not set default to orb.prp
            String propFileName = System.getProperty("se.elnolia.security.PropertyFileLocation");
            if ( propFileName == null) { 
                // An underscore spelling of the same property is accepted as a fallback.
                propFileName = System.getProperty("se_elnolia_security_PropertyFileLocation");
            }
            if ( propFileName == null) {
                propFileName = "orb.prp";
            }
            
            try {
                logger.trace(1, thisClass, "Reading properties from " + propFileName);
                loadAndClose(externalFileProperties,new FileInputStream(propFileName));
            } catch (FileNotFoundException exc) {
                logger.trace(1, thisClass, "Could not find property file " + propFileName);
            }
        } else {
             String PropertyURLState = System.getProperty("se.elnolia.security.PropertyFileURL");

             if (PropertyURLState != null) {
                 logger.trace(1, thisClass, "Reading properties from URL " + PropertyURLState);
                 try {
                     loadAndClose(externalFileProperties,new java.net.URL(PropertyURLState).openStream());
                 } catch(MalformedURLException urlException) {
                     logger.traceStack(1, thisClass,
                             "PropertyFileURL not a valid url:" + PropertyURLState, urlException);
                     throw new INITIALIZE("PropertyFileURL not a valid url " + PropertyURLState + " : " + urlException);
                 } catch(IOException ioe) {
                     logger.traceStack(1, thisClass,
                             "Failed reading properties from url : " + PropertyURLState, ioe);
                     throw new INITIALIZE("Failed reading properties from url " + PropertyURLState + " : " + ioe);
                 }
             }
        }
        return externalFileProperties;
    }

    private static boolean isSecurityEnabled() {
        // The state is taken from a system property or else read once from the security config file
        if (CorbaSecurity == null) {
            // Boolean.getBoolean is true only when the property equals "true", ignoring case. The
            // result is then cached as ON.
            if (Boolean.getBoolean("se.elnolia.security.ssu.authenticationenabled")) {
                setCorbaSecurityState("ON");
                return true;
            } else {
                logger.trace(1, thisClass, "Reading security state from " + SecurityConfigFile);
                try {
                    Properties secProps = new Properties();
                    // Only a failure to open the file reaches the catch below. A read error inside
                    // loadAndClose escapes as INITIALIZE. If the file cannot be opened or lacks
                    // CorbaSecurity, the state stays null and the file is read again on the next
                    // call.
                    loadAndClose(secProps,new FileInputStream(SecurityConfigFile));
                    CorbaSecurity = secProps.getProperty("CorbaSecurity");
                    secProps.clear();
                    secProps = null;
                } catch (IOException exc) {
                     logger.trace(1, thisClass, "Could not load security state " + exc.toString());
                }
            }
        }
        logger.trace(1, thisClass, "CorbaSecurity=" + CorbaSecurity);
        return "ON".equalsIgnoreCase(CorbaSecurity);
    }

    /**
     * Tells whether this runtime is a server.
     * @return <b>true</b> if the system property se.elnolia.security.corba.is_server is true.
     */
    public static boolean isServer() {
        // True only if the property is exactly "true", ignoring case. An absent or other value
        // means client.
        boolean serverRuntime = Boolean.getBoolean("se.elnolia.security.corba.is_server");
        return serverRuntime;
    }


    //
    //  Load properties from a stream and close it.
    //
    private static void loadAndClose(Properties props, InputStream is) throws INITIALIZE {
        try {
            props.load(is);
        } catch (IOException exc) {
            logger.traceStack(1, thisClass, "Failed reading properties: ", exc);
            throw new INITIALIZE("Failed reading properties: " + exc);
        } finally {
            // The stream is closed even when load fails. A failure while closing is ignored.
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException exc) {}
            }
        }
    }

    private static Properties getServerProperties(Properties orbProperties, String keyStoreType) {
       logger.trace(1, thisClass, "Loading Server properties");
       Properties m_propListener = orbProperties;

        if (isSecurityEnabled()) {
            // Depending on keystore type read properties file to fill orb properties
            if ("JKS".equalsIgnoreCase(keyStoreType)) {
                m_propListener = mergeProperties(m_propListener,getProperties("keystore.properties"));
            } else {
                m_propListener = mergeProperties(m_propListener,getProperties("application.properties"));
                String vendor = System.getProperty( "java.vendor");
                // IBM JVMs merge one more file on top of application.properties. Its keys override
                // earlier ones. The file is chosen by whether os.name starts with Linux.
                if (vendor.startsWith("IBM")) {
                    String os = System.getProperty("os.name");
                    if (!os.startsWith("Linux")) {
                        logger.trace(1, thisClass, "Loading J9 ME properties");
                        m_propListener = mergeProperties(m_propListener,getProperties("j9.application.properties"));
                    } else {
                        logger.trace(1, thisClass, "Loading J9 SE properties");
                        m_propListener = mergeProperties(m_propListener,getProperties("j9se.application.properties"));
                    }
                }
            }
        } else {
           // Without security the level 1 server initializer is used
           m_propListener.setProperty("org.omg.PortableInterceptor.ORBInitializerClass."
                  + "ServerInit", "se.elnolia.security.corba.interceptor.Level1ServerInit");
        }


        // Set whether or not security is enabled. This is an empty string if the TLS cipher lookup
        // failed.
        String supportedStr = getSupportedCiphers();
        logger.trace(1, thisClass, supportedStr);
        m_propListener.setProperty("jacorb.security.ssl.server.cipher_suites",supportedStr);

        m_propListener.setProperty("jacorb.net.socket_factory","se.elnolia.security.corba.socket.CSUSocketFactory");

        return m_propListener;
    }

    static Class classForName(String className) {
        Class rc;
        try {
            rc = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return rc;
    }

    private static Properties getClientProperties(Properties orbProperties) {
        // -1 marks "no port obtained". If neither value changes, no port-range factory is
        // configured.
        int rangeMin = -1;
        int rangeMax = -1;
        logger.trace(1, thisClass, "Loading Client properties");
        Properties m_propListener =  orbProperties;

        // Merge application properties
        boolean security_enabled = isSecurityEnabled();
        if (security_enabled) {
            m_propListener =  mergeProperties(m_propListener,getProperties("applet.properties"));
        }

        // Fetch ports from the port daemon.
        // The state can be changed by setting port daemon property to OFF
        String PORT_DAEMON = System.getProperty("se.elnolia.security.port_daemon", "on");
        // The default is "on". Only the value "off", in any case, skips the daemon.
        if( !PORT_DAEMON.equalsIgnoreCase("off")) {
            try {
               rangeMin = PortResourceClientProxy.getPort();
               rangeMax = PortResourceClientProxy.getPort();
               logger.trace(1, thisClass, "Got port from port daemon: " + rangeMin);
            } catch (NoClassDefFoundError e) {
               logger.trace(1, thisClass, "SSU missing. Firewall may block callbacks.");
            }
        } else {
            logger.info(thisClass, "Port daemon check disabled. Firewall may block callbacks");
        }

        // Set PortRange factory with a given min. port value to be bound to.
        // Set the socket factory to pick port in the given range.
        if((rangeMin != -1) || (rangeMax != -1)) {
            if (security_enabled) {
                m_propListener.setProperty("jacorb.ssl.socket_factory.port_min", (new Integer(rangeMin)).toString());
                m_propListener.setProperty("jacorb.ssl.socket_factory.port_max", (new Integer(rangeMin)).toString());
                m_propListener.setProperty("jacorb.ssl.socket_factory", "com.prismtech.corba.jacorb.PortRangeSSLSocketFactory");
                m_propListener.setProperty("OASSLPort", (new Integer(rangeMax)).toString());
                m_propListener.setProperty("jacorb.ssl.server_socket_factory", "com.prismtech.corba.jacorb.SSLServerSocketFactory");
            } else {
                m_propListener.setProperty("jacorb.net.socket_factory.port.min", (new Integer(rangeMin)).toString());
                m_propListener.setProperty("jacorb.net.socket_factory.port.max", (new Integer(rangeMin)).toString());
                m_propListener.setProperty("jacorb.net.socket_factory", "org.jacorb.orb.factory.PortRangeSocketFactory");
                m_propListener.setProperty("OAPort", (new Integer(rangeMax)).toString());
            }
        }

        return m_propListener;
    }
    
    
    /**
     * The first source that defines the key decides, even if its value is false. Boolean.valueOf
     * treats anything but "true" (ignoring case) as false.
     */
    private static boolean getBoolean(String key, Properties[] propsArray) {
        for (int i = 0 ; i < propsArray.length; i++) {
            String value = propsArray[i].getProperty(key);
            if (value != null) {
              return (Boolean.valueOf(value)).booleanValue();
            }
        }
        return false;
    }

    /**
     * Returns null when no source defines the key.
     */
    private static String getProperty(String key, Properties[] propsArray) {
        for (int i = 0 ; i < propsArray.length; i++) {
            String value = propsArray[i].getProperty(key);
            if (value != null) {
              return value;
            }
        }
        return null;
    }

    private static String getSupportedCiphers() {
        List ciphersSupported = null;
        SSLContext sslContext = null;
        StringBuffer cipherStr = new StringBuffer();

        try {
            // Null arguments select the default key managers, trust managers and random source.
            // Only the default suite list is needed here.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);

            ciphersSupported =
                convertStringArrayToList(sslContext.getSocketFactory()
                    .getDefaultCipherSuites());

            // Join all default enabled suites except the NULL ones
            for (int i = 0; i < ciphersSupported.size(); i++) {
                // Any suite whose name contains NULL is dropped. Decrementing i re-examines the
                // element that shifted into this slot.
                if (ciphersSupported.get(i).toString().indexOf("NULL") != -1) {
                    ciphersSupported.remove(i);
                    i--;
                }
                else
                {
                    cipherStr.append(ciphersSupported.get(i).toString());
                    if (i != ciphersSupported.size()-1) {
                        cipherStr.append(",");
                    }
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // On any of these failures the suites collected so far are returned, possibly none.
            logger.traceError(thisClass, "NoSuchAlgorithmException", e);
        } catch (KeyManagementException e) {
            logger.traceError(thisClass, "KeyManagementException", e);
        } catch (RuntimeException e) {
            logger.traceError(thisClass, "RunTimeException", e);
        }

        // A separator is added before the list is known to end. If the last suites are NULL ones,
        // a trailing comma is left behind. Example: [A, B, X_NULL_Y] builds "A,B," and this trims
        // it to "A,B".
        if ( cipherStr.length() > 0 && cipherStr.lastIndexOf(",") == cipherStr.length()-1) {
            cipherStr.deleteCharAt(cipherStr.length()-1);
        }
        return cipherStr.toString();
    }

    private static List convertStringArrayToList(String[] strArray) {

        List li = new ArrayList();

        for (int i = 0; i < strArray.length; i++) {
            li.add(strArray[i]);
        }
        return li;
    }
}
