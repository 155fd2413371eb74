package se.elnolia.security.launcher.util;

import java.awt.Component;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javax.management.InstanceNotFoundException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import se.elnolia.security.launcher.download.DownloadManager;
import se.elnolia.security.utils.EmLogger;

/**
 * Extends the X509TrustManager with support for dynamically
 * updating the trusted certificates. Certificates the user chooses to trust
 * are kept for the duration of the session.
 */
public class DynamicX509TrustManager implements X509TrustManager {

	/*
	 * Member variables
	 */

	/** Logger object */
	private static EmLogger LOG = EmLogger.LAUNCHER;

	/** Trust store path directory. */
	private final String NC_TRUST_ANCHOR_PATH;

	/** trust anchor property key */
	private static final String NC_TRUST_ANCHOR_PROP = "se.elnolia.security.launcher.node_credential_trust_anchor";

	/** X509TrustManager */
	private X509TrustManager trustManager;

	/** Temporary trusted certificates */
	private List<Certificate> tempTrustedCerts;

	/** "Not trusted" certificates */
	private List<Certificate> notTrustedCerts;

	/** singleton instance */
	private static DynamicX509TrustManager instance;

	/*
	 * Member methods
	 */

	/**
	 * Constructs an instance.
	 */
	private DynamicX509TrustManager() throws NoSuchAlgorithmException, InstanceNotFoundException, KeyStoreException, CertificateException {
		PropertyManager properties = PropertyManager.getInstance(this.getClass().getClassLoader());
		NC_TRUST_ANCHOR_PATH = properties.getString(NC_TRUST_ANCHOR_PROP , true);
		if (NC_TRUST_ANCHOR_PATH == null) {
			LOG.warning(NC_TRUST_ANCHOR_PROP + " property not found.\nCertificate validation for nodes with 'Node Credentials' certificate will not be possible.");
		}
		// Synchronized because checkServerTrusted may run on several handshake threads at once. 7
		// is only the initial capacity.
		tempTrustedCerts = Collections.synchronizedList(new ArrayList<Certificate>(7));
		notTrustedCerts = Collections.synchronizedList(new ArrayList<Certificate>(7));
		// Must run last: it reads NC_TRUST_ANCHOR_PATH and tempTrustedCerts set above.
		loadTrustStore();
	}

	/**
	 *
	 * @return the instance
	 * @throws InstanceNotFoundException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 */
	public static synchronized DynamicX509TrustManager getInstance() throws InstanceNotFoundException, NoSuchAlgorithmException, KeyStoreException, CertificateException {
		// If the constructor throws, instance stays null and the next call tries again. The one
		// instance holds the session's trust decisions.
		if (instance == null) {
			instance = new DynamicX509TrustManager();
		}
		return instance;
	}

	/**
	 * Given the partial or complete certificate chain provided by the peer,
	 * build a certificate path to a trusted root and return if it can be
	 * validated and is trusted for client SSL authentication based on the
	 * authentication type.
	 * 
	 * @param chain
	 *        the peer certificate chain
	 * @param authType
	 *        the authentication type based on the client certificate
	 * @throws CertificateException
	 *         this implementation is mostly a wrapper to in-built methods
	 *         so it may mostly fail in the same way
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Client checks never prompt the user; they use only the loaded store.
		trustManager.checkClientTrusted(chain, authType);
	}

	/**
	 * Given the partial or complete certificate chain provided by the peer,
	 * build a certificate path to a trusted root and return if it can be
	 * validated and is trusted for server SSL authentication based on the
	 * authentication type. If validation fails, the user is asked whether
	 * the certificate should be trusted for this session.
	 * 
	 * @param chain
	 *        the peer certificate chain
	 * @param authType
	 *        the key exchange algorithm used
	 * @throws CertificateException
	 *         this implementation is mostly a wrapper to in-built methods
	 *         so it may mostly fail in the same way
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			trustManager.checkServerTrusted(chain, authType);
		}
		catch (CertificateException e) {
			// Only the leaf chain[0] is remembered or trusted. The rest of the chain is only shown
			// to the user.
			LOG.finer("Got a CertificateException for certificate: " + chain[0].toString());
			// Certificate equality compares the encoded form. A certificate the user already
			// refused this session fails at once, without a second dialog.
			if (!this.notTrustedCerts.contains(chain[0])) { // If contained, this cert has been rejected by the user before!
				if (askUserForTrust(chain)) {
					// Returning normally accepts the current handshake. Adding the certificate and
					// reloading makes it a trust anchor for later checks, so the user is not asked
					// again.
					this.tempTrustedCerts.add(chain[0]);
					try {
						// A reload rebuilds the store from the anchor path, the bundled vendor
						// resource and every temporarily trusted certificate, then replaces
						// trustManager. If it fails, the certificate is still accepted for this
						// call.
						loadTrustStore(); // To be sure that the TrustStore is up to date
					}
					catch (Exception ex3) {
						LOG.warning("The truststore could not be reloaded. The TrustStore might have to be reloaded before trusted connections will work again.", ex3);
					}
				}
				else {
					this.notTrustedCerts.add(chain[0]);
					throw e;
				}
			}
			else {
				throw e;
			}
		}
	}

	/**
	 * Shows a dialog asking the user if this certificate should be trusted.
	 * @param chain The chain given by the server
	 * @return true if it should be trusted or false if not
	 */
	private boolean askUserForTrust(X509Certificate[] chain) {
		final int width = 500;
		StringBuilder infoText = new StringBuilder(1024);
		// The CSS width makes the label wrap at the same 500 px as the certificate text area.
		infoText.append("<html><body style='width:").append(width).append("px'>");
		infoText.append("The certificate on the server could not be validated, ");
		infoText.append("it is not issued by a trusted party.<br></br><br></br>");
		infoText.append("If it is normally not a problem to connect towards this NE, this could be ");
		infoText.append("a sign that someone is impersonating the NE ");
		infoText.append("or is monitoring your network connection.<br></br>");
		infoText.append("In order to permanately trust a certificate ");
		infoText.append("it could be added to the folder below:<br></br>");
		// If the property is missing, this prints "null".
		infoText.append(NC_TRUST_ANCHOR_PATH).append("<br></br><br></br>");
		infoText.append("The server presented the following certificate chain:<br></br>");
		infoText.append("</html>");

		StringBuilder certText = new StringBuilder(768);
		for (int i = 0; i < chain.length; i++) {
			certText.append(certToString(chain[i]));
			if (i + 1 != chain.length) {
				certText.append("\n");
			}
		}
		final String finalText =
			"<html><b>Do you want to connect anyway and trust this certificate?</b><br></br>"
			+ "Your choice will be saved for the duration of this session.</html>";

		JTextArea textArea = new JTextArea(certText.toString());
		JScrollPane scrollPane = new JScrollPane(textArea);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		// A single certificate needs less height than a full chain.
		if (chain.length == 1) {
			scrollPane.setPreferredSize(new Dimension(width, 130));
		}
		else {
			scrollPane.setPreferredSize(new Dimension(width, 250));
		}
		final JPanel contents;
		{
			contents = new JPanel();
			JLabel infoLabel = new JLabel(infoText.toString());
			JLabel finalLabel = new JLabel(finalText);
			contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));

			infoLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			finalLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

			contents.add(infoLabel);
			contents.add(Box.createRigidArea(new Dimension(0, 7)));
			contents.add(scrollPane);
			contents.add(Box.createRigidArea(new Dimension(0, 7)));
			contents.add(finalLabel);
			contents.add(Box.createRigidArea(new Dimension(0, 7)));
		}

		// A one-element array lets the anonymous Runnable hand back the result. It is read only
		// after invokeAndWait has returned.
		final int choice[] = new int[1]; // Need final to work reliably in inner class
		try {
			// invokeAndWait blocks the handshake thread until the user answers. It throws an Error
			// if called on the event dispatch thread, so checkServerTrusted must not run there.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					Object[] options = {UIManager.getString("OptionPane.yesButtonText"),
						UIManager.getString("OptionPane.noButtonText")};

					choice[0] = JOptionPane.showOptionDialog(null, contents,
						"Certificate Validation Error",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.ERROR_MESSAGE, null, options, options[1]);
				}
			});
		}
		catch (InterruptedException ie) {
			LOG.warning("Showing certificate error message failed, certificate will not be trusted.");
			return false;
		}
		catch (InvocationTargetException ite) {
			LOG.warning("Showing certificate error message failed, certificate will not be trusted.");
			return false;
		}
		// Pressing No and closing the dialog (CLOSED_OPTION) both count as not trusted. The
		// default button is No.
		return choice[0] == JOptionPane.YES_OPTION;
	}

	/**
	 * Create human readable string out of a Certificate.
	 * @param cert The Certificate
	 * @return The Certificate's information
	 */
	private String certToString(X509Certificate cert) {
		StringBuilder info = new StringBuilder(768);
		info.append("Issued by: ").append(cert.getIssuerX500Principal().toString()).append("\n");
		info.append("Issued to: ").append(cert.getSubjectDN().toString()).append("\n");
		info.append("Valid from ").append(cert.getNotBefore()).append(" until ").append(cert.getNotAfter());
		info.append("\n");
		info.append("Serial nr: ").append(cert.getSerialNumber()).append("\n");
		info.append("Signature algorithm: ").append(cert.getSigAlgName()).append("\n");

		try {
			// Fingerprints are for display only. A failure here changes the text, never the trust
			// decision.
			info.append("Fingerprint (MD5): ").append(bytesToHex(MessageDigest.getInstance("MD5").digest(cert.getEncoded()))).append("\n");
		}
		catch (CertificateEncodingException cee) {
			info.append("Fingerprint (MD5): <could not be computed>\n");
		}
		catch (NoSuchAlgorithmException nsae) {
			info.append("Fingerprint (MD5): <could not be computed>\n");
		}
		try {
			info.append("Fingerprint (SHA-1): ").append(bytesToHex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()))).append("\n");
		}
		catch (CertificateEncodingException cee) {
			info.append("Fingerprint (SHA-1): <could not be computed>\n");
		}
		catch (NoSuchAlgorithmException nsae) {
			info.append("Fingerprint (SHA-1): <could not be computed>\n");
		}
		return info.toString();
	}

	/**
	 * Converts a byte array from the MessageDigest to a hex representation.
	 * @param bytes The bytes
	 * @return A human readable String representation of the fingerprint
	 */
	private static String bytesToHex(byte[] bytes) {
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		// Two characters per byte: a 16-byte MD5 digest gives 32, a 20-byte SHA-1 digest 40.
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking turns the signed byte into 0..255 so both lookups index 0..15. For example,
			// byte -85 becomes 171 (0xAB) and yields "AB". Without it, >>> on the sign-extended
			// int indexes far outside the table.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Return an array of certificate authority certificates which are trusted
	 * for authenticating peers.
	 */
	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return trustManager.getAcceptedIssuers();
	}

	/**
	 * Loads the pre-defined trusted anchors to the TrustStore.
	 * 
	 * @throws InstanceNotFoundException
	 * @throws CertificateException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 */
	private void loadTrustStore() throws NoSuchAlgorithmException, InstanceNotFoundException, KeyStoreException, CertificateException {
		LOG.finer("Loading truststore sources...");
		// create a "default" JSSE X509TrustManager.
		TrustManagerFactory trustManagerFactory =
			TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

		KeyStore trustStore;
		// A fresh in-memory store is built on every load and nothing is written back. That is why
		// temporary trust ends with the session.
		trustStore = KeyStore.getInstance("jks");
		try {
			trustStore.load(null, null);
		}
		catch (IOException ioexc) {
			LOG.severe("KeyStore could not be initialized.");			
		}


		loadNCTrustStore(trustStore);
		loadVCTrustStore(trustStore);
		loadTempTrustStore(trustStore);
		
		if (trustStore.size() > 0) {
			trustManagerFactory.init(trustStore);
		} else {
			LOG.warning("No node credential trust anchors loaded. Certificate validation for nodes" +
				 " with 'Node Credentials' certificate will not be possible.");
		}
		TrustManager tms[] = trustManagerFactory.getTrustManagers();

		/*
		 * Iterate over the returned trust managers, looking for an instance
		 * of X509TrustManager.
		 */
		for (TrustManager t : tms) {
			if (t instanceof X509TrustManager) {
				trustManager = (X509TrustManager) t;
				break;
			}
		}
		// trustManager keeps its previous value across reloads, so this only fails when no
		// X509TrustManager has ever been found.
		if (trustManager == null) {
			throw new InstanceNotFoundException();
		}
	}

	/**
	 * Loads the temporary trusted certificates into the TrustStore
	 * @param trustStore The KeyStore to append to
	 */
	private void loadTempTrustStore(KeyStore trustStore) {
		LOG.finer("Attempting to load temporarily trusted certificates (" + tempTrustedCerts.size() + ").");
		// Iterating a synchronizedList needs its lock. Otherwise a concurrent add from
		// checkServerTrusted can throw ConcurrentModificationException.
		synchronized (tempTrustedCerts) { // Synchronized since checkServerTrusted can be done by many threads
			// Copy temp certs to main store
			for (Certificate c : tempTrustedCerts) {
				try {
					// A random UUID gives every entry its own alias, so certificates never
					// overwrite each other.
					trustStore.setCertificateEntry("Temp_Trusted_Cert_" + UUID.randomUUID(), c);
				}
				catch (KeyStoreException kse) {
					LOG.warning("A temporarily trusted certificate could not be added to the TrustStore: " + c.toString());
				}
			}
		}
	}

	/**
	 * Loads the Node Credential trusted certificates into the TrustStore
	 * @param ncTrustStore The KeyStore to append to
	 */
	private void loadNCTrustStore(KeyStore ncTrustStore) {
		boolean failed = false;
		LOG.fine("Attempting to load Node Credentials trust anchor from: " + NC_TRUST_ANCHOR_PATH);
		if (NC_TRUST_ANCHOR_PATH != null) {
			File trustAnchorPath = new File(NC_TRUST_ANCHOR_PATH);
			if (trustAnchorPath.isDirectory()) {
				File[] files = trustAnchorPath.listFiles();
				// listFiles returns null on an I/O error. Treating that as empty leads to the
				// failed warning below.
				if (files == null) { // The directory could not be read
					files = new File[0];
				}
				for (File file : files) {
					// The name is upper-cased and matches() must cover the whole name. So
					// "root.Pem" is accepted and "root.pem.bak" is not. Subdirectories are
					// skipped.
					if (file.isFile() && file.getName().toUpperCase().matches(".*\\.JKS|.*\\.PEM|.*\\.DER|.*\\.CRT|.*\\.CER|.*\\.CERT")) {
						loadCertificateIntoStore(ncTrustStore, file.getAbsolutePath());
					}
				}
				// This depends on the number of directory entries, not on how many certificates
				// were loaded.
				if (files.length == 0) {
					failed = true;
				}
			}
			else if (trustAnchorPath.isFile()) {
				loadCertificateIntoStore(ncTrustStore, NC_TRUST_ANCHOR_PATH);
			}
			else {
				LOG.warning('\'' + NC_TRUST_ANCHOR_PATH + "' neither points to a file or a directory.");
				failed = true;
			}
		}
		else {
			LOG.warning(NC_TRUST_ANCHOR_PROP + " property not found.\nCertificate validation for nodes with 'Node Credentials' certificate will not be possible.");
		}
		if (failed) {
			LOG.warning("No certificates loaded. Certificate validation for Node Credentials will not be possible.");
		}
	}

	/**
	 * Loads the Vendor Credential trusted certificates into the TrustStore
	 * @param vcTrustStore The KeyStore to append to
	 */
	private void loadVCTrustStore(KeyStore vcTrustStore) {
		LOG.fine("Attempting to load Vendor Credentials trust anchor.");
		try {
			// The resource is looked up relative to the DownloadManager package. If it is absent,
			// is is null and the resulting exception lands in the catch below, leaving vendor
			// trust unloaded.
			InputStream is = DownloadManager.class.getResourceAsStream("VC_Root_CA_A1.pem");
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// The resource may hold several certificates back to back. Each generateCertificate
			// call consumes one.
			while (is.available() > 0) {
				java.security.cert.Certificate cert = cf.generateCertificate(is);
				vcTrustStore.setCertificateEntry("VENDOR_CREDENTIAL_" + UUID.randomUUID(), cert);
			}
		}
		catch (Exception ex) {
			LOG.warning("Truststore for VC certificate could not be initialized.\nCertificate validation for nodes using 'Vendor Credentials' certificate will not be possible.", ex);
		}
	}

	/**
	 * Loads a certificate from the file into the TrustStore
	 * @param trustStore The KeyStore to append to
	 * @param trustAnchorPath Path to the file
	 */
	private void loadCertificateIntoStore(KeyStore trustStore, String trustAnchorPath) {
		LOG.fine("Attempting to load: " + trustAnchorPath);
		try {
			// size() throws KeyStoreException on a store that was never loaded. load(null, null)
			// then makes it an empty store.
			try { // Check if the KeyStore is already initialized with data
				trustStore.size();
			}
			catch (KeyStoreException kse) { // Initialize the KeyStore
				trustStore.load(null, null);
			}
			// .JKS files are read as a password-less keystore. Every other accepted extension goes
			// through the X.509 factory, which reads PEM and DER.
			if (trustAnchorPath.toUpperCase().matches(".*\\.JKS$")) {
				loadCertificatesFromJKSStream(trustStore, new FileInputStream(trustAnchorPath), null);
			}
			else {

				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(trustAnchorPath));
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				// One file may hold several certificates back to back. Each generateCertificate
				// call consumes one, until the stream is exhausted.
				while (bis.available() > 0) {
					java.security.cert.Certificate cert = cf.generateCertificate(bis);
					trustStore.setCertificateEntry("NODE_CREDENTIAL_" + UUID.randomUUID(), cert);
				}
			}
		}
		catch (Exception ex) {
			LOG.warning(new StringBuilder().append("The certificate '").append(trustAnchorPath).append(
				"' could not be added to the TrustStore.").append(
				"Certificate validation for nodes using this certificate will not be possible.").toString(), ex);
		}
	}

	/**
	 * Loads the certificates from a JKS KeyStore.
	 * @param trustStore The KeyStore to add the certs to
	 * @param stream The InputStream containing the JKS stream
	 * @param pass The password of the KeyStore
	 * @throws KeyStoreException The KeyStore could not be initialized like that
	 * @throws NoSuchAlgorithmException The encryption algorithm can not be found
	 * @throws CertificateException The certificate information could not be read
	 * @throws IOException A general IO error occurred
	 */
	private void loadCertificatesFromJKSStream(KeyStore trustStore, InputStream stream, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		try { // Check if the KeyStore is already initialized with data
			trustStore.size();
		}
		catch (KeyStoreException kse) { // Initialize the KeyStore
			trustStore.load(null, null);
		}
		KeyStore tmpStore = KeyStore.getInstance("JKS");
		// With a null password the keystore loads without an integrity check. Only certificates
		// are taken from it.
		tmpStore.load(stream, pass);
		Enumeration<String> aliases = tmpStore.aliases();
		String alias;
		while (aliases.hasMoreElements()) {
			alias = aliases.nextElement();
			Certificate[] certs = tmpStore.getCertificateChain(alias);
			if (certs != null) {
				for (Certificate cert : certs) {
					trustStore.setCertificateEntry(alias, cert);
				}
			}
			else {
				// An alias without a chain is a trusted-certificate entry, holding a single
				// certificate.
				Certificate cert = tmpStore.getCertificate(alias);
				if (cert != null) {
					trustStore.setCertificateEntry(alias, cert);
				}
			}
		}
	}
}
