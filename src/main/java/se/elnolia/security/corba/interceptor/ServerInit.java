/*
 * Prepares a server-side ORB: it installs a log adapter and logs the jar revision, then registers
 * the SAS identity-token interceptors and, optionally, authorization interceptors that share a
 * random secret. It then configures both SSL currents from a node-credentials PKCS12 file.
 * post_init resolves the file path from ORB configuration, then system properties, then a default.
 * It fetches the file password from a NodeCredPasswordFetcher initial reference. In server mode it
 * installs trust managers and a key-store plugin. It finally loads the file into both currents.
 * Failures in the interceptor, current, password and keystore steps throw INITIALIZE and abort ORB
 * initialisation.
 */
package se.elnolia.security.corba.interceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import org.jacorb.config.ConfigurationException;
import org.jacorb.config.Configuration;
import org.jacorb.orb.ORB;
import org.jacorb.orb.portableInterceptor.ORBInitInfoImpl;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.LocalObject;
import org.omg.IOP.CodecFactoryPackage.UnknownEncoding;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitInfoPackage.InvalidName;
import org.omg.PortableInterceptor.ORBInitializer;

import se.elnolia.security.corba.KeyStorePluginImpl;
import se.elnolia.security.corba.NodeCredPasswordFetcher;
import se.elnolia.security.corba.ORBInit;
import se.elnolia.security.corba.TraceErrorLogAdapter;
import se.elnolia.security.corba.X509ClientTrustManager;
import se.elnolia.security.corba.X509TrustManager;

/**
 * Prepare an ORB instance for SSL.
 * Also adds server and client interceptors for handling per-call
 * authorization.
 * 
 */

public class ServerInit 
	extends LocalObject implements ORBInitializer {
	
	/**
	 * Assigned only in post_init, so registerBouncyCastleProvider and traceProviders depend on
	 * post_init having run first.
	 */
	private TraceErrorLogger logger;

	private static final long serialVersionUID = 1L;
	/**
	 * Size in bytes of the random secret made on each post_init call.
	 */
	private static int SHARED_SECRET_LENGTH = 32;
	/**
	 * Read once when the class loads and only logged here.
	 */
	private static boolean debug = 
		Boolean.getBoolean("se.elnolia.security.debug");
	
	public void post_init (ORBInitInfo info) {

		ORB orb = (ORB) ((ORBInitInfoImpl)info).getORB();

		/* Initialize logger for tracing and error traceing */
		this.logger = new TraceErrorLogger();
		
		/* Set a default TraceError logger implementation */
		try {
			// If no adapter is registered, the InvalidName is ignored and TraceErrorLogger keeps
			// its existing implementation.
			TraceErrorLogAdapter traceErrorLogAdapter = 
				(TraceErrorLogAdapter) 
				info.resolve_initial_references(
						"TraceErrorLogAdapter");
			TraceErrorLogger.setImplementation(traceErrorLogAdapter);
		} catch (InvalidName e1) {
		}
		
		String rev = "";
		try {
			String resource = "/se/elnolia/security/corba/interceptor/ServerInit.class";
			// For a class inside a jar, the resource URL looks like "jar:file:/opt/x.jar!/se/...".
			// getFile gives "file:/opt/x.jar!/se/...", and substring(5, index of "!") strips
			// "file:" to leave "/opt/x.jar". Outside a jar there is no "!", so the substring
			// throws and the catch substitutes a placeholder.
			String codeBase = ServerInit.class.getResource(resource).getFile();
			String jarloc = codeBase.substring(5,codeBase.indexOf("!"));			
			java.util.jar.JarFile jar = new java.util.jar.JarFile(jarloc);
			java.util.jar.Manifest man = jar.getManifest();
			java.util.jar.Attributes att = man.getMainAttributes();			
			String specVer = att.getValue(java.util.jar.Attributes.Name.SPECIFICATION_VERSION);
			String implemVer = att.getValue(java.util.jar.Attributes.Name.IMPLEMENTATION_VERSION);
			String implemName = att.getValue(java.util.jar.Attributes.Name.IMPLEMENTATION_TITLE);			
			// Manifest attributes that are absent appear as "null" in this string.
			rev = specVer+" "+implemVer+" "+implemName;
		} catch (Exception e) {
			rev = "<rev data missing>";
			logger.trace(1, getClass(), "Could not get revision information");
		}
		
		logger.trace(1, getClass(), "CSU "+rev);
		logger.trace(1, getClass(), "se.elnolia.security.debug"+"="+debug);
		
		// The secret is shared only between the two authorization interceptors of this ORB, which
		// receive the same array.
		byte [] sharedSecret = new byte[SHARED_SECRET_LENGTH];
		CurrentImpl.getSecureRandom().nextBytes(sharedSecret);

		try {
			// An UnknownEncoding from the constructor is ignored, leaving no SAS server
			// interceptor while initialisation continues.
			SASIdTokenServerInterceptor serverInterceptor = 
				new SASIdTokenServerInterceptor(info);
			info.add_server_request_interceptor(serverInterceptor);
		} catch (DuplicateName duplicateName) {
			String s = "Failed to register SASIdTokenServerInterceptor: " +
					duplicateName;
			logger.trace(1, getClass(), s);
			throw new INITIALIZE(s);
		} catch (UnknownEncoding e) {
		}
		
		try {
			SASIdTokenClientInterceptor clientInterceptor = 
				new SASIdTokenClientInterceptor(info);
			info.add_client_request_interceptor(clientInterceptor);
		} catch (DuplicateName duplicateName) {
			String s = "Failed to register SASIdTokenClientInterceptor: " +
					duplicateName;
			logger.trace(1, getClass(), s);
			throw new INITIALIZE(s);
		}
		

		// Authorization interceptors are added only when this system property is "true".
		if (Boolean.getBoolean("se.elnolia.security.authorizationinterceptor")) {
			try {
				AuthorizationInterceptor serverInterceptor =
					new AuthorizationInterceptor(orb, sharedSecret);
				info.add_server_request_interceptor(serverInterceptor);
			} catch (DuplicateName duplicateName) {
				String s = "Failed to register AuthorizationInterceptor: " +
						duplicateName;
				logger.trace(1, getClass(), s);
				throw new INITIALIZE(s);
			}

			try {
				ClientAuthorizationInterceptor clientInterceptor =
					new ClientAuthorizationInterceptor(orb, sharedSecret);
				info.add_client_request_interceptor(clientInterceptor);
			} catch (DuplicateName duplicateName) {
				String s = "Failed to register ClientAuthorizationInterceptor: " +
						duplicateName;
				logger.trace(1, getClass(), s);
				throw new INITIALIZE(s);
			}
		}
			
		com.prismtech.corba.security.SSLServerCurrent currentServer = null;
		com.prismtech.corba.security.SSLClientCurrent currentClient = null;
		try {
			currentServer = (com.prismtech.corba.security.SSLServerCurrent) 
				info.resolve_initial_references("SSLServerCurrent");

			currentClient = (com.prismtech.corba.security.SSLClientCurrent) 
				info.resolve_initial_references("SSLClientCurrent");
			
		} catch (InvalidName e) {
			String s = "Could not find security current: " + e;
			logger.trace(1, getClass(), s);
			throw new INITIALIZE(s);
		}
		// These calls run after both currents are resolved, because a failed lookup has already
		// thrown.
		currentServer.setSecureRandom(CurrentImpl.getSecureRandom());
		currentClient.setSecureRandom(CurrentImpl.getSecureRandom());

        	// cpfh and cpfn are each taken from the ORB configuration first. A missing attribute
        	// makes getAttribute throw ConfigurationException, which is swallowed, and then the
        	// system property of the same name is used.
        	String cpfh = null; 	
        	String cpfn = null;
		Configuration config =
			((org.jacorb.orb.ORB) orb).getConfiguration();
		try {
	           	cpfh = (String) config.getAttribute("se.elnolia.security.hostCredentials");
		} catch (ConfigurationException e) {}
		if (cpfh == null) {
			cpfh = System.getProperty("se.elnolia.security.hostCredentials");
		}
		try {
			cpfn = (String) config.getAttribute("se.elnolia.security.nodeCredentials");
		} catch (ConfigurationException e) {}
		if (cpfn == null) {
			cpfn = System.getProperty("se.elnolia.security.nodeCredentials");
		}
	
		// When nodeCredentials is null or empty, hostCredentials only triggers an informational
		// message and is then overwritten by a default path. With Testing set to "ON" on a
		// non-Windows host and user.name "ops", the path becomes
		// "/home/ops/c/security/nodecredentials.p12".
		if ((cpfn == null) || (cpfn.equals(""))) {
			if(cpfh != null) {
				logger.info(getClass(), "The java system property " + "se.elnolia.security.hostCredentials" + " has been replaced by " +
							"se.elnolia.security.nodeCredentials");
			}
			String os_name = System.getProperty("os.name");
			String test = System.getProperty("se.elnolia.security.Testing"); 
			if(os_name.toUpperCase().indexOf("WIN") != -1) {
				cpfh = "/c/security/nodecredentials.p12";
			} else if(test != null && test.equals("ON")) {
				cpfh = "/home/" + System.getProperty("user.name") + "/c/security/nodecredentials.p12";
			} else {
				cpfh = "/c/security/nodecredentials.p12";
			}
			logger.trace(1, getClass(), "se.elnolia.security.nodeCredentials" + " not set. Using default path /c/security/nodecredentials.p12");
		} else {
			// A non-empty nodeCredentials value always replaces hostCredentials.
			cpfh = cpfn;
		}

		// The fetcher is required: a missing reference and an inaccessible password both throw
		// INITIALIZE, so only a value returned by getNodeCredPassword reaches the keystore steps.
		String pass = (""); // The Node Cred Password

        	try {
        	    	NodeCredPasswordFetcher NodeCredPass = 
				(NodeCredPasswordFetcher) info.resolve_initial_references("NodeCredPasswordFetcher");
			try {
				pass = NodeCredPass.getNodeCredPassword();
			} catch (NodeCredPasswordFetcher.NodeCredPasswdNotAccessibleException ex) {
	    	        	String s = "The node credentials unique password string couldn't be fetched" +
					ex;
			        logger.trace(1, getClass(), s);
			        throw new INITIALIZE(s);
			}
        	} catch (InvalidName in) {
			String s = "No NodeCredPasswordFetcher implementation found." +
				in;
		        logger.trace(1, getClass(), s);
        	        throw new INITIALIZE(s);
		}
        
		// Trust managers and the key-store plugin are installed only in server mode. Both trust
		// managers read the same credentials file with the same password, and one plugin instance
		// is shared by both currents.
		if (ORBInit.isServer()) {


			try {
				// IBM JVMs outside Linux get the BouncyCastle provider registered before the trust
				// managers are built.
				if(System.getProperty("java.vendor").startsWith("IBM") && !System.getProperty("os.name").startsWith("Linux")) {
					registerBouncyCastleProvider(); 
				}
				
				logger.trace(1, getClass(), "Initialise trust managers");				
				X509ClientTrustManager clientManager = new X509ClientTrustManager(cpfh, pass);
				X509TrustManager serverManager = new X509TrustManager(cpfh, pass);
				
				KeyStorePluginImpl keyStorePlugin = new KeyStorePluginImpl();

				currentServer.setTrustManagers(
						new javax.net.ssl.X509TrustManager[]{ serverManager });
				currentServer.setKeyStorePlugin(keyStorePlugin);
				currentClient.setTrustManagers(
						new javax.net.ssl.X509TrustManager[]{ clientManager });
				currentClient.setKeyStorePlugin(keyStorePlugin);
				logger.trace(1, getClass(), "Custom trust manager set.");				
			} catch (BAD_INV_ORDER e1) {
				logger.traceStack(1, ServerInit.class, "", e1);
				throw new INITIALIZE("Failed to set trust managers: " + e1);
			} catch (NoSuchAlgorithmException e2) {
				logger.traceStack(1, ServerInit.class, "", e2);
				throw new INITIALIZE("Failed to set trust managers: " + e2);
			} catch (KeyStoreException e3) {
				logger.traceStack(1, ServerInit.class, "", e3);
				throw new INITIALIZE("Failed to set trust managers: " + e3);
			} catch (NullPointerException e4) {
				logger.traceStack(1, ServerInit.class, "", e4);
				throw new INITIALIZE("Failed to set trust managers: " + e4);
			}

		}

        	// Loads the whole credentials file and passes it to both currents, using the node
        	// password as both the store password and the key password.
        	try {
	            	logger.trace(1, getClass(), cpfh + " - Trying to read file");
	            	File file = new File(cpfh);
	            	byte keyStoreBytes[] = new byte[(int)file.length()];
	            	InputStream is = new FileInputStream(file);
	            	is.read(keyStoreBytes);
			
			char[] keyPw = pass.toCharArray();
			currentServer.setPKCS12Keystore
				(keyStoreBytes, keyPw, keyPw);
			currentClient.setPKCS12Keystore
				(keyStoreBytes, keyPw, keyPw);

			logger.trace(1, getClass(), cpfh + " - File and corresponding password seems OK");

			logger.trace(1, getClass(), cpfh + " - Closing file");
			is.close();
			is = null;
			logger.trace(1, getClass(), cpfh + " - File closed"); 

        	} catch (FileNotFoundException f) {
	            	String s = cpfh + " - File NOT found";
		        logger.trace(1, getClass(), s);
		        throw new INITIALIZE(s);
		} catch (IOException j) {
	            	String s = cpfh + " - Error while reading file " + j;
		        logger.trace(1, getClass(), s);
		        throw new INITIALIZE(s);
        	} catch (java.lang.Exception e) {
	            	String s = "Failed to initialize SSLCurrent: " + e.getMessage();
		        logger.traceError(getClass(), s, e);
		        throw new INITIALIZE(s);
        	}

		logger.info(getClass(), "CSU Initialized");
	}

	public void pre_init (ORBInitInfo info) {
		// do nothing
	}
	
	/**
	 * The provider is loaded by reflection, so it is needed only at run time. If it is missing or
	 * fails to instantiate, that is only logged, and initialisation continues with the existing
	 * providers.
	 */
	private void registerBouncyCastleProvider() {
		try {
			Security.addProvider(
					(Provider)Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
			logger.info(getClass(), "Adding BouncyCastle provider");
		} catch(Exception e ) {
			logger.info(getClass(), "Could not register Bouncy Castle Provider: "+e.getMessage());
		}
		traceProviders();
	}
	
	/**
	 * Logs the name of each installed provider in the order Security returns them, which is their
	 * preference order.
	 */
	private void traceProviders() {
		Provider[] p = Security.getProviders();
		logger.trace(1, getClass(), "Registered security providers");
		for(int i=0;i!=p.length;i++){
			logger.trace(1, getClass(), p[i].getName());
		}
	}
}
