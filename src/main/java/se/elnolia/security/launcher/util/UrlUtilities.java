package se.elnolia.security.launcher.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import se.elnolia.security.utils.EmLogger;

/**
 * Utilities for URLs<br>
 * A method is provided for when a protocol and port number is not known in advance.
 * It is however recommended to include a protocol and a port number if this information is known!
 */
public class UrlUtilities {

	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	private static final String PROTOCOL_SEPARATOR = "://";
	private static final EmLogger LOG = EmLogger.LAUNCHER;

	// Keeps track of which combination of host:port works for which protocol
	private static Map<String, String> protocolCache = new HashMap<>();

	/**
	 * Get URL from the supplied protocol, address, port and file path
	 * @param defaultProtocol Protocol to use if one is not included in the address
	 * @param address Address to use
	 * @param defaultPort Port to use, only used if not included in the specified address
	 * @param path file path to append at the end of the resulting URL
	 * @return URL from the supplied protocol, address, port and file path
	 */
	public static URL getURL(String defaultProtocol, String address, String defaultPort, String path) {
		if (address == null || address.trim().length() == 0) {
			return null;
		}

		if (defaultProtocol != null && defaultProtocol.length() > 0 && !address.contains(PROTOCOL_SEPARATOR)) {
			address = defaultProtocol + PROTOCOL_SEPARATOR + address;
		}

		if (defaultPort != null && defaultPort.trim().length() > 0) {

			// matches() must cover the whole address, so an address that already carries a path
			// does not match and gets no default port. Group 2 is the protocol, group 3 the host
			// (which may hold ':' and brackets for IPv6), and group 5 the port.
			Pattern uri = Pattern.compile("^(([a-zA-Z\\.\\+]*)://)?([a-zA-Z0-9\\.\\+\\-\\[\\]:]+?)(:(\\d{1,5}))?");
			Matcher m = uri.matcher(address);
			if (m.matches()) {
				// With group(5) == null, we know that there was no port included in the address
				if (m.group(5) == null) {
					address = address + ":" + defaultPort;
				}
			}
		}

		if (path != null) {
			// The path is appended as is, so it must bring its own leading "/".
			address = address + path;
		}

		return getURL(address);
	}

	/**
	 * Get URL from a string address
	 *
	 * The result will always contain a protocol and port. An unknown port is normalized to the default (standard) port
	 * for the protocol. If the address is not including a protocol, both http and https protocols
	 * will be tried for the address.
	 *
	 * @param address Address to use
	 * @return URL from a string address
	 */
	public static URL getURL(String address) {
		if (address == null || address.trim().length() == 0) {
			return null;
		}

		URL url = null;

		// An explicit protocol bypasses both the cache and the network probe.
		if (address.contains(PROTOCOL_SEPARATOR)) {
			url = createURLFromString(address);
		} else {
			// Try to get protocol from cache for this address
			String cachedProtocol = getCachedProtocol(address);
			if (cachedProtocol != null) {
				LOG.fine("Found cached protocol (" + cachedProtocol + ") for address " + address);
				address = cachedProtocol + PROTOCOL_SEPARATOR + address;
				url = createURLFromString(address);
			} else {
				// Try both http and https because no cached protocol was found and no other protocol was included in the address
				url = getUrlWithHttpOrHttps(address);
				if (url != null) {
					// This URL worked, so lets save the protocol in the cache for later
					setCachedProtocol(url);
				}
			}
		}

		if (url != null && url.getPort() == -1) {
			// Create a new URL with the default port added.
			try {
				url = new URL(url.getProtocol(), url.getHost(), url.getDefaultPort(), url.getPath());
			} catch (MalformedURLException e) {
				LOG.warning("Failed creating new URL with default port for " + url, e);
				return null;
			}
		}

		LOG.fine("Returning URL " + url + " for address " + address);
		return url;
	}

	private static URL createURLFromString(String address) {
		try {
			return new URL(address);
		} catch (MalformedURLException e) {
			LOG.fine(address + " is not a valid URL", e);
			return null;
		}
	}

	/**
	 * Try to get a URL for the supplied address without a protocol.
	 * @param address Address to try
	 * @return URL that worked, or null if none of them worked
	 */
	private static URL getUrlWithHttpOrHttps(String address) {
		List<ConnectionAttempt> connections = new ArrayList<>();
		BlockingQueue<ConnectionResult> resultQueue = new LinkedBlockingQueue<>();
		URL httpUrl = null;
		URL httpsUrl = null;

		try {
			httpUrl = new URL(HTTP + PROTOCOL_SEPARATOR + address);
			httpsUrl = new URL(HTTPS + PROTOCOL_SEPARATOR + address);
			connections.add(new ConnectionAttempt(httpUrl, resultQueue));
			connections.add(new ConnectionAttempt(httpsUrl, resultQueue));

			/*
			 * Try to connect to the address using both HTTP and HTTPS
			 * First successful connection will be used.
			 */
			for (ConnectionAttempt ca : connections) {
				new Thread(ca).start();
			}
		} catch (MalformedURLException e) {
			LOG.fine(address + " is not a valid URL", e);
			return null;
		}

		try {
			// Until suppressTimeoutResult is called, every probe queues exactly one result. After
			// one failure, the second take() therefore receives the other protocol's result.
			ConnectionResult connectionResult = resultQueue.take();

			if (!connectionResult.success) {
				// The first result returned from the queue was not successful,
				// so wait for the next result
				connectionResult = resultQueue.take();
			}

			// Notify all ConnectionAttempts to not put more results to the queue
			for (ConnectionAttempt ca : connections) {
				ca.suppressTimeoutResult();
			}

			if (connectionResult.success) {
				LOG.fine("Successful response from " + connectionResult.url);
				return connectionResult.url;
			} else {
				LOG.fine("Invalid responses from " + httpUrl + " and " + httpsUrl);
			}
		} catch (InterruptedException e) {
			LOG.severe("Interrupted while waiting for ConnectionResult", e);
			return null;
		}
		return null;
	}

	/**
	 * Extract the host and port parts of a URL.
	 * Protocol and path information will be ignored.
	 *
	 * @param urlString The string that should be inspected
	 * @return String with host and port information for the supplied address
	 */
	private static String getHostAndPort(String urlString) {
		try {
			// The http prefix only lets URL parse the string. The port stays -1 when the address
			// has none, which matches the cache keys.
			final URL temp = new URL(HTTP + PROTOCOL_SEPARATOR + urlString);
			return temp.getHost() + ":" + temp.getPort();
		} catch (MalformedURLException e) {
			LOG.fine("Could not get host and port from " + urlString);
			return null;
		}
	}

	/**
	 * Get protocol from cache for the supplied address
	 * @param address Address to extract protocol for
	 * @return Protocol for the supplied address
	 */
	private static String getCachedProtocol(String address) {
		String hostAndPort = getHostAndPort(address);
		if (hostAndPort != null) {
			return protocolCache.get(hostAndPort);
		} else {
			return null;
		}
	}

	/**
	 * Put protocol and host in the cache for future use
	 * @param url URL to put the protocol and host in the cache for
	 */
	private static void setCachedProtocol(URL url) {
		final String protocol = url.getProtocol();
		final String host = url.getHost();
		final int port = url.getPort();

		// Keys use the same "host:port" form as getHostAndPort, with -1 for an absent port.
		protocolCache.put(host + ":" + port, protocol);

		// Example: "node:443" found over https stores both "node:443" and "node:-1", so a later
		// bare "node" also resolves to https.
		if (port == url.getDefaultPort()) {
			// Add additional mapping where port is undefined.
			// This caters for the case where only 'ip' or 'hostname' is given.
			protocolCache.put(host + ":-1", protocol);
		}
	}

	/**
	 * Runs one probe and reports it once on the shared queue. A result is dropped only when the
	 * probe fails with an IOException after suppressTimeoutResult was called.
	 */
	private static class ConnectionAttempt implements Runnable {
		private final URL url;
		private final BlockingQueue<ConnectionResult> queue;
		private boolean suppressTimeoutResult = false;

		public ConnectionAttempt(URL url, BlockingQueue<ConnectionResult> queue) {
			this.url = url;
			this.queue = queue;
		}

		@Override
		public void run() {
			final String thread = "Thread " + Thread.currentThread().getName() + " - ";
			LOG.fine(thread + "Trying to connect to " + url);

			boolean success = false;
			try {
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				int responseCode = connection.getResponseCode();
				// Any HTTP status counts as an answer, including 4xx and 5xx. Only -1, returned
				// when the reply is not valid HTTP, counts as a failure.
				success = responseCode != -1;
				LOG.fine(thread + "Got response code " + responseCode + " from " + url);
			} catch (SSLHandshakeException e) {
				// A failed handshake still shows that a TLS server answered on this URL, so it is
				// treated as a hit.
				success = true;
				LOG.fine(thread + "Got response on " + url + " but with SSLHandshakeException", e);
			} catch (IOException e) {
				if (suppressTimeoutResult) {
					return;
				}
				LOG.fine(thread + "Connection to " + url + " failed because of IOException.", e);
			} catch (RuntimeException e) {
				LOG.fine(thread + "Connection to " + url + " failed because of RuntimeException", e);
			}
			queue.add(new ConnectionResult(url, success));
		}

		/**
		 * Tell this ConnectionAttempt to not add to the queue when connection timed out
		 */
		public void suppressTimeoutResult() {
			suppressTimeoutResult = true;
		}
	}

	private static class ConnectionResult {
		private final URL url;
		private final boolean success;

		public ConnectionResult(URL url, boolean success) {
			this.url = url;
			this.success = success;
		}
	}
}
