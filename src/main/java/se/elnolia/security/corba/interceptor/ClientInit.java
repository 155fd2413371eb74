/*
 * Registers the SAS identity-token client interceptor, then builds a PKCS12 keystore and gives it
 * to both the SSL client and SSL server currents of the ORB. The keystore comes either from the
 * file named by the "se.elnolia.security.hostCredentials" ORB attribute or, when that is empty,
 * from the logged-in user's certificate chain and private key. The two private helpers fetch those
 * from LoginServices, and readCredentialsFromFile reads the file. Every failure ends in an
 * INITIALIZE exception, which aborts ORB initialisation.
 */
package se.elnolia.security.corba.interceptor;

import com.prismtech.corba.security.SSLClientCurrent;
import com.prismtech.corba.security.SSLServerCurrent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import org.jacorb.orb.ORB;
import org.jacorb.orb.portableInterceptor.ORBInitInfoImpl;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.LocalObject;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;

import se.elnolia.security.login.LoginServices;
import se.elnolia.security.login.LoginServicesFactory;
import se.elnolia.security.login.creds.Credentials;
import se.elnolia.security.login.creds.CredentialsException;

/**
 * Prepare an ORB instance for SSL. 
 * 
 */

public class ClientInit 
        extends LocalObject 
        implements org.omg.PortableInterceptor.ORBInitializer {

	private static final long serialVersionUID = 6800757257627622115L;
	/**
	 * Static, so every ClientInit instance shares one logger.
	 */
	private static TraceErrorLogger logger = new TraceErrorLogger();

    public void post_init (ORBInitInfo info) {

        // Serves as the keystore's store password for load, store and the third setPKCS12Keystore
        // argument, so a configured keystore file must open with this same password.
        char[] zeroPassword = "secmgmt".toCharArray();
        // Protects the private-key entry; the same value is passed to both currents as the key
        // password.
        char[] keyPassword = "secmgmt".toCharArray();
        // Used only for the keystore built in memory; a file keystore keeps its own aliases.
        String alias = "usercreds";

        try {
            // Registration runs before any keystore work, so a duplicate interceptor name stops
            // initialisation before credentials are touched.
            SASIdTokenClientInterceptor clientInterceptor =
                new SASIdTokenClientInterceptor(info);
            info.add_client_request_interceptor(clientInterceptor);
        } catch (DuplicateName duplicateName) {
            String s = "Failed to register SASIdTokenClientInterceptor: "
                + duplicateName;
            logger.trace(1, getClass(), s);
            throw new INITIALIZE(s);
        }

        try {
        	
			// The cast assumes JacORB's ORBInitInfoImpl; the ORB's configuration returns "" when
			// the attribute is unset, which selects the in-memory branch.
			ORB orb = (ORB) ((ORBInitInfoImpl)info).getORB();
	        byte[] keystore = null;          	
	        String cred = orb.getConfiguration().getAttribute(
	        		"se.elnolia.security.hostCredentials", "");
	        // An empty "se.elnolia.security.hostCredentials" attribute means the keystore is
	        // built in memory from the logged-in user's certificate chain and private key;
	        // otherwise the file is used as is.
	        if (cred == null || cred.equals("")) {
	        	// No credentials file configured: build the keystore from the login credentials
	        	KeyStore ks = KeyStore.getInstance("PKCS12");
	            // Loading from a null stream creates an empty keystore that can then take the key
	            // entry.
	            ks.load(null, zeroPassword);	           
	        	// The chain and the key are looked up separately, and either lookup throws
	        	// INITIALIZE on failure; the outer catch wraps that again.
	        	Certificate[] fullchain = getCertificateChain();
	            Key key = getPrivateKey();
	            ks.setKeyEntry(alias, key, keyPassword, fullchain);
	            ByteArrayOutputStream out = new ByteArrayOutputStream();
	            // Serialised to bytes because the currents take the keystore as a byte array, not
	            // as a KeyStore object.
	            ks.store(out, zeroPassword);
	            keystore = out.toByteArray();
	        }
	        else {
	        	keystore = readCredentialsFromFile(cred);
	        }

            SSLClientCurrent sslClientCurrent = 
                (com.prismtech.corba.security.SSLClientCurrent) 
                info.resolve_initial_references("SSLClientCurrent");
            SSLServerCurrent sslServerCurrent = 
                (com.prismtech.corba.security.SSLServerCurrent) 
                info.resolve_initial_references("SSLServerCurrent");

			// Both currents get a secure random and the identical keystore, so outgoing and
			// incoming SSL connections present the same certificate.
			sslClientCurrent.setSecureRandom(CurrentImpl.getSecureRandom());
            sslClientCurrent.setPKCS12Keystore
           		(keystore, keyPassword, zeroPassword);

            sslServerCurrent.setSecureRandom(CurrentImpl.getSecureRandom());
            sslServerCurrent.setPKCS12Keystore
           		(keystore, keyPassword, zeroPassword);
        }
        catch (java.lang.Exception e) {
            // Catches everything, including INITIALIZE from the helpers, and rethrows a new
            // INITIALIZE with the original exception appended to its message.
            logger.traceStack(1, ClientInit.class, "", e);
            throw new INITIALIZE(
                "Failed to initialize PKCS12 keystore" + e);
        }
   }

    public void pre_init (ORBInitInfo info) {
        // do nothing
    }
    

    /**
     * On an application server, credentials are looked up by the display-name system property,
     * which defaults to ""; otherwise the current login's credentials are used. A null result
     * throws INITIALIZE directly, because only IllegalStateException and CredentialsException are
     * caught here.
     */
    private Certificate[] getCertificateChain() {
    	try {
    		LoginServices loginServices = 
    					LoginServicesFactory.getLoginServices();
    		Credentials credentials = null;
    		if (Boolean.getBoolean("se.elnolia.security.onapplicationserver")) {
    			credentials = loginServices.getCredentials(
                        System.getProperty("se.elnolia.security.display_name", ""));
    		}
    		else {
    			credentials = loginServices.getCredentials();
    		}
    		if (credentials == null) {
    			throw new INITIALIZE("LoginContext did not contain" +
    					" any credentials. Make sure "+
    					"se.elnolia.security.ssu.authenticationenabled"+" is set.");
    		}
    		return credentials.getCertificateChain();
    	} catch (IllegalStateException e) {
    		logger.traceStack(1, ClientInit.class, "", e);
    	} catch (CredentialsException e) {
    		logger.traceStack(1, ClientInit.class, "", e);
    	}
    	throw new INITIALIZE("Could not get credentials from SSU");
    }

    

    /**
     * Selects credentials the same way as getCertificateChain. It rebuilds the key from its PKCS#8
     * encoding with an RSA KeyFactory, so a key that is not RSA fails with InvalidKeySpecException
     * and ends in INITIALIZE.
     */
    private Key getPrivateKey() throws INITIALIZE {
    	LoginServices loginServices = LoginServicesFactory.getLoginServices();
    	try {
    		// Takes the credentials from the same login as the chain in getCertificateChain.
    		Credentials credentials = null;
    		if (Boolean.getBoolean("se.elnolia.security.onapplicationserver")) {
    			credentials = loginServices.getCredentials(
                        System.getProperty("se.elnolia.security.display_name", ""));
    		}
    		else {
    			credentials = loginServices.getCredentials();
    		}
    		byte[] keyDER = 
            	credentials.
            	getPrivateKey().
            	getEncoded();

    		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyDER);
    		KeyFactory factory = KeyFactory.getInstance("RSA");
    		return factory.generatePrivate(keySpec);
    	} catch (IllegalStateException e) {
    		logger.traceStack(1, ClientInit.class, "", e);
    	} catch (CredentialsException e) {
    		logger.traceStack(1, ClientInit.class, "", e);
    	} catch (NoSuchAlgorithmException e) {
    		logger.traceStack(1, ClientInit.class, "", e);
    	} catch (InvalidKeySpecException e) {
    		logger.traceStack(1, ClientInit.class, "", e);
    	}
    	throw new INITIALIZE("Could not get private key from SSU");
    }
    
    /**
     * The buffer is sized from the file length, and the bytes are read in a single call. A missing
     * file gives FileNotFoundException, which is traced and then turned into INITIALIZE.
     */
    private byte[] readCredentialsFromFile(String path) {
    	try 	{
    		logger.trace(1, getClass(), "Reading credentials from: "+path);
    		File file = new File(path);
    		byte keyStoreBytes[] = new byte[(int)file.length()];
    		InputStream is = new FileInputStream(file);
    		is.read(keyStoreBytes);
    		is.close();
    		return keyStoreBytes;
    	}
    	catch (FileNotFoundException fnf) {
    		logger.traceStack(1, ClientInit.class, "", fnf);
    	} catch (IOException ioe) {
    		logger.traceStack(1, ClientInit.class, "", ioe);
    	}
    	throw new INITIALIZE("Could not read credentials");
    }
}
