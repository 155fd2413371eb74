package se.elnolia.security.launcher.util;

import java.io.IOException;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.management.InstanceNotFoundException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.utils.EmLogger;

/**
 * Utilities used in EMAS.
 *
 */
public class EmasUtilities {

	/** Logger object */
	private static EmLogger LOG = EmLogger.LAUNCHER;

	/** Static instance */
	private static final EmasUtilities instance = new EmasUtilities();
	
	/** SSLContext */
	private SSLContext sslContext = null;

	/** File separator used on Windows. */
	private static final String WINDOWS_SEPARATOR = "\\";
	
	/** System property key of the file separator */
	private static final String FILE_SEPARATOR = "file.separator";

	/**
	 * Constructor
	 */
	private EmasUtilities() {
		try {
			// On failure only a severe log is written and sslContext stays null.
			sslContext = createSSLContext();
		}
		catch (Exception e) {
			LOG.severe("Couldn't prepare the SSLContext", e);
		}
	}

	/**
	 * Creates a TLS SSLContext using the DynamicX509TrustManager.
	 *
	 * @return the SSLContext.
	 * 
	 * @throws KeyStoreException exc
	 * @throws NoSuchAlgorithmException exc
	 * @throws CertificateException exc
	 * @throws IOException exc
	 * @throws KeyManagementException exc
	 * @throws InstanceNotFoundException exc
	 */
	private SSLContext createSSLContext() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException, InstanceNotFoundException {
		// The shared singleton means every connection set up here sees the same session trust
		// decisions.
		TrustManager[] trustManagers = { DynamicX509TrustManager.getInstance() };

		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trustManagers, new SecureRandom());
		return context;
	}

	/**
	 * Enables the certificate validation if https is being used.
	 * @param urlConnection urlConnection
	 */
	public void enableNECertificateValidation(URLConnection urlConnection) {
		if (urlConnection instanceof HttpsURLConnection) {
			// In test mode the connection keeps its default socket factory, so the production
			// store and the trust prompt are not used. The hostname verifier is still set in both
			// branches.
			if (TmProperty.TEST_MODE.isSet()) {
				LOG.info("TEST_MODE is set, not using production TrustStore");		
			} else {
				LOG.finest("Enabling certificate validation for: " + urlConnection.getURL().toExternalForm());
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
			}
			// The host name is checked against the certificate by the default verifier
			((HttpsURLConnection) urlConnection).setHostnameVerifier(new HostnameVerifier() {
				// The default verifier is looked up on every call, so a later
				// setDefaultHostnameVerifier takes effect here.
				@Override
				public boolean verify(final String hostname, SSLSession session) { return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session); } });
		}
	}

	/**
	 * Identify host operating system.
	 *
	 * @return
	 * 		true if host OS is Windows.
	 */
	public static boolean runningOnWindows() {
		// file.separator is "\\" on Windows.
		String fileSeparator = System.getProperty(FILE_SEPARATOR);
		return (WINDOWS_SEPARATOR.equals(fileSeparator));
	}

	/**
	 * Returns the instance of the class.
	 */ 
 	public static EmasUtilities getInstance() {
   	return instance;
 	}
}
