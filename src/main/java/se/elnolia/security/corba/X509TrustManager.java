/*
 * Validates TLS peer certificate chains for a CORBA endpoint by combining a JSSE trust manager
 * with local checks. The constructor loads the trusted certificates (files ending in .trustedCert)
 * into an in-memory JKS keystore and into trustedCertList. It then loads the local PKCS12 chain
 * and builds the delegate trust manager from that keystore. checkClientTrusted sends a client
 * chain that equals the local chain to a signature and date check. Any other chain needs a
 * revocation answer from the PKI client, then the delegate's check. Server chains go to the
 * delegate only.
 */
package se.elnolia.security.corba;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import se.elnolia.cello.pkimgmt.PkiClient;
import se.elnolia.cello.pkimgmt.PkiClientException;
import se.elnolia.cello.pkimgmt.PkiClientMgr;
import se.elnolia.security.corba.interceptor.TraceErrorLogger;

public class X509TrustManager implements javax.net.ssl.X509TrustManager {
	// delegate
	protected final javax.net.ssl.X509TrustManager standardTrustManager;
	protected final KeyStore keystore;
	/**
	 * Filled by importCertificate while the constructor runs; field initializers run before the
	 * constructor body, so the list exists before prepareKeystore adds to it. getTrustedCert
	 * searches it for the issuer used in revocation queries.
	 */
	List trustedCertList = new ArrayList();

	/**
	 * The local certificate that will be used to validate received certificates
	 */
	protected X509Certificate[] localCertificate;

	/**
	* Path to trusted certificates, can be overridden by by using the
	* javasim.trustedCertsPath system property when running on the simulator
	*/
	public static String trustedCertsPath;
	/**
	 * Sleep between revocation retries; getRevocationStatus caps total waiting at four times this,
	 * 6000 ms.
	 */
	protected final long poolingWait = 1500; //in ms units
	/**
	 * Values compared against the status returned by getRevocStatus; Dont_Know matches the literal
	 * 3 used there.
	 */
	private static final int OK = 0;
	private static final int NOK = 1;
	private static final int TC_NOK = 2;
	private static final int Dont_Know = 3;

	/**
	 * The grace period in milliseconds. Certificate validity is only checked
	 * when the current time is past this value.
	 */
	protected final long GRACE_PERIOD_MILLIS = 3599 * 1000;

	static {
		// The path is chosen once per class load, from system properties read at that moment.
		if (System.getProperties().containsKey("JAVASIM")) {
			final String cppSysRoot = System.getProperty("CPP_SYS_ROOT");
			// The javasim.trustedCertsPath property wins when set; otherwise the default is built
			// under CPP_SYS_ROOT, which reads "null" if that property is absent.
			trustedCertsPath = System.getProperty("javasim.trustedCertsPath", cppSysRoot + "/control/OAM_CRX10115_1/OAM-SIMCELLO_CNX9010224/test/simcello_example/security/trustedCerts/corba_peers");
		} else if (System.getProperties().containsKey("SIM")) {
			trustedCertsPath = "/host/security/trustedCerts/corba_peers/";
		} else {
			final String userDir = System.getProperty("se.elnolia.security.Testing");
			final String osName  = System.getProperty("os.name").toUpperCase();
			// A per-user home path is used only on non-Windows systems with
			// se.elnolia.security.Testing set to exactly "ON"; every other case falls back to the
			// fixed /c path.
			if (osName.indexOf("WIN") == -1 &&
				userDir != null && userDir.equals("ON")) {
				trustedCertsPath = "/home/" + System.getProperty("user.name") +
								   "/c" + "/security/trustedCerts/corba_peers/";
			} else {
				trustedCertsPath = "/c" + "/security/trustedCerts/corba_peers/";
			}
		}
	}

	protected static TraceErrorLogger logger = new TraceErrorLogger();
	static Class cachedClass;
	/**
	 * cachedClass is still null during static initialization, so this always goes through
	 * loadClass; it is used as the logging source in the static-context helpers.
	 */
	private final static Class thisClass = cachedClass == null ?
					   (cachedClass = loadClass("se.elnolia.security.corba.X509TrustManager")) : cachedClass;

	public X509TrustManager(String localCertPath, String localCertPassword)
					throws NoSuchAlgorithmException, KeyStoreException {
		// The keystore must be filled before tmf.init below, because the factory builds its trust
		// anchors from whatever it holds at that moment.
		keystore = prepareKeystore();
		localCertificate = prepareLocalCertificate(localCertPath, localCertPassword);

		logger.trace(1, thisClass, "Default TrustManager algorithm: " +
				TrustManagerFactory.getDefaultAlgorithm());

		final TrustManagerFactory tmf = TrustManagerFactory
			.getInstance(TrustManagerFactory.getDefaultAlgorithm());

		tmf.init(keystore);
		final TrustManager[] trustManagers = tmf.getTrustManagers();

		if (trustManagers.length == 0) {
			throw new NoSuchAlgorithmException("X509 trust manager not supported");
		}

		// Only the first trust manager is kept; the cast throws ClassCastException if the default
		// algorithm returns a non-X509 manager first.
		standardTrustManager = (javax.net.ssl.X509TrustManager) trustManagers[0];
	}

	/**
	 * {@inheritdoc}
	 *
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
	public X509Certificate[] getAcceptedIssuers() {		
		logger.trace(1, getClass(), "getAcceptedIssuers");
		// Copies the delegate's array so callers cannot change it, then logs each issuer name
		// before returning the copy.
		X509Certificate[] issuers = (X509Certificate[]) standardTrustManager
			.getAcceptedIssuers().clone();
		for(int i = 0; i < issuers.length;i++) {
			logger.trace(1, getClass(), issuers[i].getIssuerDN().getName());
		}
		return issuers;
	}

	/**
	 * {@inheritdoc}
	 *
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[],
	 * 		  java.lang.String)
	 */
	public void checkClientTrusted(X509Certificate[] certs, String authType)
		throws CertificateException, IllegalArgumentException {

		logger.trace(1, getClass(),
			"checkClientTrusted, authType = " + authType);

		// Both arguments must be non-null and non-empty; an IllegalArgumentException here is
		// thrown before any trust check.
		if (authType == null || certs == null || authType.length() == 0 || certs.length == 0)
		{
			throw new IllegalArgumentException("Null or zero-length parameters!!");
		}

		// A peer presenting exactly the local chain, element by element, skips the revocation and
		// delegate checks and only needs its signatures and dates to check out against that chain.
		if (compareCertificates(certs)) {
			logger.trace(1,
				getClass(), "SSL/TLS peer is using local certificate.");
			if (!validateCertificate(certs, localCertificate)) {
				throw new CertificateException(
					"Invalid certificate when checking locally");
			}

		} else {

			try {
				logger.trace(1, // topic
					getClass(), //java class info
					"SSL/TLS peer is using corba peer certificate.");

				// The revocation query runs before the delegate check, so a chain with no issuer
				// in trustedCertList is rejected even if the delegate would accept it.
				if (!getRevocationStatus(certs, trustedCertList)) {
					throw new CertificateException("Certificate has been revoked");
				}

                standardTrustManager.checkClientTrusted(certs, authType);
				logger.trace(1, // topic
					getClass(), //java class info
					"Client is trusted");

			} catch (CertificateException e) {
				// The revocation failure thrown above is also caught here and rethrown with the
				// standard-trust-manager prefix, so callers see one message format for both
				// causes.
				logger.trace(
					1, // topic
					getClass(), //java class info
					"Invalid certificate when checking by standard trust manager "
					+ e.getMessage());

				for (int i = 0; i < certs.length; i++) {
					logger.trace(1, getClass(), certs[i].getSubjectDN().toString());
					if (certs[i].hasUnsupportedCriticalExtension())
					{
						logger.trace(1, getClass(), "hasUnsupportedCriticalExtension");

					}
				}

				throw new CertificateException(
					"Invalid certificate when checking by standard trust manager. "
					+ e.getMessage());
			}
		}
	}

	/**
	 * {@inheritdoc}
	 *
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[],
	 *              java.lang.String)
	 */
	public void checkServerTrusted(X509Certificate[] certs, String authType)
			throws IllegalArgumentException, CertificateException {

		// No local or revocation checks apply to server chains; the delegate's result or exception
		// passes straight through.
		this.standardTrustManager.checkServerTrusted(certs, authType);

	}

	/**
	 * Compare the received certificates, by value, to locally generated
	 * versions.
	 *
	 * @param certs
	 * @return true if OK, false otherwise
	 */
	protected boolean compareCertificates(X509Certificate[] certs) {
		// Order and length must match exactly; a reordered but otherwise identical chain counts as
		// different.
		if (certs.length != localCertificate.length) {
			return false;
		}

		for (int i = 0; i < certs.length; i++) {
			if (!certs[i].equals(localCertificate[i])) {
				return false;
			}
		}
		return true;
	}

	
	

	/**
	 * Returns true only for status OK or for a "don't know" (3) answer that persists after retry.
	 * Revocation, a revoked trusted certificate, PKI client errors, a missing trusted issuer and
	 * any other status value all give false.
	 */
	protected boolean getRevocationStatus(X509Certificate[] certs,List trustedCerts)
	{
		X509Certificate trustedCert = getTrustedCert(certs, trustedCerts);

		if (trustedCert != null) {
		logger.trace(1, getClass(), "trusted certificate response: " + trustedCert.getSigAlgName());
		PkiClient pkic = PkiClientMgr.getPkiClient();
		try{
			boolean reCheck = false;
			long MaxPollingWait = poolingWait * 4;
			long totalTimeSpent = poolingWait;

			// The first query is sent with the recheck flag 0.
			int status = pkic.getRevocStatus(certs, trustedCert, reCheck ? 1 : 0);
			if(status == 3){
				// poll again while the revocation status is unknown
				while(totalTimeSpent <= MaxPollingWait){
					totalTimeSpent += poolingWait;
					reCheck = (totalTimeSpent < MaxPollingWait) ? false : true;
					try {
						Thread.sleep(poolingWait);
						status = pkic.getRevocStatus(certs, trustedCert, reCheck ? 1 : 0);
						if (status == 3) {
							logger.info(getClass(),
									"Certificate revocation response is Don't Know after "
									+ (totalTimeSpent/1000) +" second");
							return true;
						}
						// Leaves the retry loop so the new non-3 status is judged by the switch.
						break;
					} catch (InterruptedException e) {
					}
				}
				if (status == 3) {
					return true;
				}
			}
			switch(status){
				case OK:
					logger.trace(1, getClass(), "Certificate revocation response is OK");
					return true;
				case NOK:
					logger.trace(1, getClass(), "Certificate has been revoked");
					return false;
				case TC_NOK:
					logger.trace(1, getClass(), "Trusted Certificate has been revoked");
					return false;
			}
		} catch (PkiClientException e)
		{
			logger.info(getClass(),
			"Some problem in PKI client");
			return false;
		}
		} else {
			return false;
		}
		// Reached for status values the switch does not name.
		return false;
	}



	/**
	 * Scans the peer chain from index 0. For each certificate it tries every trusted certificate
	 * in list order: an equal one is taken directly, otherwise it must verify the peer
	 * certificate's signature with its public key. The first match ends both loops; returns null
	 * if nothing matches or the list is empty.
	 */
	protected X509Certificate getTrustedCert(X509Certificate[] certs, List trustedCerts) {
		X509Certificate trustedCert = null;
		for (int i = 0; i <= certs.length -1 ; i++) {
			for (int j=0;j<=trustedCerts.size()-1;j++){
				try {
					if (!certs[i].equals(trustedCerts.get(j))) {
						certs[i].verify( (
								(X509Certificate) trustedCerts.get(j)).getPublicKey());
						trustedCert = (X509Certificate) trustedCerts.get(j);
					} else {
						trustedCert = (X509Certificate) trustedCerts.get(j);
					}
					break;
				} catch (Exception e) {} //ignore, try the next trusted certificate
			}
			if (trustedCert != null) break;
		}
		if(trustedCert == null)
		{
		logger.info(getClass(),"No trusted certificate found");
		}
		return trustedCert;
	}

	/**
	 * Check if the series of certificates used by the client were generated
	 * with the same key pair.
	 *
	 * This implementation will first check the validity of each certificate
	 * and then verify the signature and date.
	 *
	 * @param certs The certificates that was received from the client
	 * @param expectedChain The expected certificate chain
	 * @return true if the certs have the same signing key as the expected chain
	 */
	protected boolean validateCertificate(X509Certificate[] certs,
		X509Certificate[] expectedChain) {

		if (expectedChain.length != certs.length) {
			return false;
		}

		try {
			// possible improvement is to not check the validity every time but
			// based on a possible not yet implemented heuristic algorithm.
			long timeNow = System.currentTimeMillis();
			for (int i=0; i < certs.length; i++) {
				if (timeNow > GRACE_PERIOD_MILLIS) {
					certs[i].checkValidity();
				}
				certs[i].verify(expectedChain[(i + 1) < certs.length ? (i + 1)
					: certs.length - 1].getPublicKey());
			}
			// Any of the exceptions below is logged with its stack and turns into false; there is
			// no partial success.
			return true;

		} catch (CertificateExpiredException e) {
			logger.traceStack(1,getClass(), "", e);
		} catch (CertificateNotYetValidException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (InvalidKeyException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (CertificateException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (NoSuchAlgorithmException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (NoSuchProviderException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (SignatureException e) {
			logger.traceStack(1, getClass(), "", e);
		}
		return false;
	}

	/**
	 * Prepare the keystore with all trusted certificates that are saved
	 * in the relevant path in the security database
	 *
	 * @return A keystore, possibly containing some trusted certificates
	 */
	private KeyStore prepareKeystore() {
		// This local logger shadows the static one for the rest of the method.
		TraceErrorLogger logger = new TraceErrorLogger();
		KeyStore store = null;

		try {
			store = KeyStore.getInstance("JKS");
			// Loading with a null stream creates an empty store that entries can be added to.
			store.load(null, null); // create empty keystore
			File certRoot = new File(trustedCertsPath);
			File[] trustedCerts = certRoot.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".trustedCert");
				}
			});

			// listFiles returns null when the path is not a readable directory; the empty store is
			// returned and the delegate then trusts nothing.
			if (trustedCerts == null) {
				logger.trace(1, thisClass,
					"No trusted certificates found in " + trustedCertsPath);
				return store;
			}

			for (int i=0; i < trustedCerts.length; i++) {
				importCertificate(trustedCerts[i].getAbsolutePath(), store);
			}

			logger.trace(1, thisClass,
				"Imported " + store.size() + " trusted certificates from "
					+ trustedCertsPath);

		} catch (KeyStoreException e) {
			logger.traceStack(1, thisClass, "", e);
		} catch (NoSuchAlgorithmException e) {
			logger.traceStack(1, thisClass, "", e);
		} catch (CertificateException e) {
			logger.traceStack(1, thisClass, "", e);
		} catch (IOException e) {
			logger.traceStack(1, thisClass, "", e);
		}

		// If KeyStore.getInstance failed, store is still null here and is returned as null.
		return store;
	}

	/**
	 * Import a certificate or a series of certificates to a keystore. If
	 * the certificate is a s series of certificates they will be saved with
	 * the subscript &lt;certPath&gt;0, &lt;certPath&gt;1, &lt;certPath&gt;2,
	 * ...
	 * @param certPath
	 * @param store
	 */
	private void importCertificate(String certPath, KeyStore store) {
		try {
			final FileInputStream fis = new FileInputStream(certPath);
			DataInputStream dis = new DataInputStream(fis);
			final CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// For a file stream, available gives the remaining file length, so the whole file is
			// read into memory in one step.
			byte[] bytes = new byte[dis.available()];

			dis.readFully(bytes);
			final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			int i = 0;
			// A file may hold several concatenated certificates; parsing continues until the
			// buffer is used up. Aliases get a running suffix, so "/c/x.trustedCert" becomes
			// "/c/x.trustedCert0", "/c/x.trustedCert1" and so on.
			while (bais.available() > 0) {
				Certificate cert = cf.generateCertificate(bais);
				// Each certificate goes into trustedCertList before its keystore entry, so a
				// keystore failure still leaves it in the list; certificates parsed before a later
				// error stay imported.
				trustedCertList.add((X509Certificate) cert);
				store.setCertificateEntry(certPath + i++, cert);
				logger.trace(1, thisClass,
					"Imported certificate from " + certPath);
			}

			return;
		}
		catch (FileNotFoundException e) {
			logger.info(thisClass, "Could not find certificate file:"
				+ e.getMessage());

		} catch (CertificateException e) {
			logger.info(thisClass, "Got CertificateException:"
				+ e.getMessage());

		} catch (IOException e) {
			logger.info(thisClass, "Got IOException: " + e.getMessage());

		} catch (KeyStoreException e) {
			// ignore
		}

		// Every failure path, including the silently caught KeyStoreException, ends with this
		// message; success returns earlier.
		logger.info(thisClass, "Could not import certificate: "  + certPath);
	}

	/**
	 * Load the local certificate chain used for this ORB
	 *
	 */
	private X509Certificate[] prepareLocalCertificate(String localCertPath, String localCertPassword) {
		logger.trace(1, thisClass, "prepareLocalCertificate for " + localCertPath);

		File p12Certificate = new File(localCertPath);
		List localCertificates = new ArrayList();
		InputStream p12Stream = null;

		try {
			// localCertPassword must be non-null, since it is converted to a char array here.
			final KeyStore pkcs12KeyStore = CertificateUtil.getPKCS12KeyStore();

			p12Stream = new FileInputStream(p12Certificate);
			logger.trace(1, thisClass, "Loading KeyStore");
			pkcs12KeyStore.load(p12Stream, localCertPassword.toCharArray());
			logger.trace(1, thisClass, "KeyStore Successfully loaded");

			final Enumeration alias = pkcs12KeyStore.aliases();
			logger.trace(1, thisClass, "Check aliases");
			// The certificate chains of all aliases are joined in enumeration order. Several
			// aliases give one longer array, and compareCertificates compares against all of it.
			while(alias.hasMoreElements()) {
				final String key = (String) alias.nextElement();
				logger.trace(1, thisClass, "Found alias " + key);
				Certificate[] cc = pkcs12KeyStore.getCertificateChain(key);
				if (cc != null) {
					logger.trace(1, thisClass, "Cert chain for alias " + key + " is length " + cc.length);
					for(int j = 0; j < cc.length; j++) {
						logger.trace(1, thisClass, "Adding certificate " + cc[j].getType());
						localCertificates.add(cc[j]);
					}
				} else {
					logger.trace(1, thisClass, "No certificate found for alias " + key);
				}
			}

			logger.trace(1, getClass(), localCertPath + " - Closing file");
			p12Stream.close();
			p12Stream = null;
			logger.trace(1, getClass(), localCertPath + " - File closed");
			logger.trace(1, getClass(), "Creating X509Certificate");

			final X509Certificate[] certs = new X509Certificate[localCertificates.size()];
			for (int i = 0; i < localCertificates.size(); i++) {
				certs[i] = (X509Certificate) localCertificates.get(i);
			}
			logger.trace(1, getClass(), "Returning X509Certificate");
			// The array may be empty if no alias has a chain. This method never returns null;
			// every failure ends in an INITIALIZE exception.
			return certs;
		} catch (FileNotFoundException e) {
            logger.traceStack(1, getClass(), "", e);
			throw new org.omg.CORBA.INITIALIZE("The local p12 certificate file" +
                " could not be found at: " + p12Certificate);
		} catch (NoSuchAlgorithmException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (CertificateException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (IOException e) {
			logger.traceStack(1, getClass(), "", e);
		} catch (KeyStoreException e) {
			logger.traceStack(1, thisClass, "", e);
			throw new org.omg.CORBA.INITIALIZE("Could not get certificate chain. " + e.getMessage());
		}

		// Reached after NoSuchAlgorithmException, CertificateException or a non-FileNotFound
		// IOException; these are only logged in the catch blocks, so this is where they are
		// reported as a broken file.
		throw new org.omg.CORBA.INITIALIZE("The local p12 certificate file: " +
			p12Certificate + " is broken. ");
	}

	/**
	 * Utility method to load classes with Reflection
	 * @param className
	 * @return Class for the className
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);

		} catch (ClassNotFoundException e) {
			// A missing class is turned into an Error, so a failure during static initialization
			// surfaces as a class-loading error instead of a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
