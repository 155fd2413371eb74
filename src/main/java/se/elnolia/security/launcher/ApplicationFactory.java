package se.elnolia.security.launcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

import se.elnolia.security.launcher.cache.CachedApplication;
import se.elnolia.security.launcher.cache.CachedFile;
import se.elnolia.security.launcher.testmode.TmUtilities;
import se.elnolia.security.launcher.testmode.TmUtilitiesExt;
import se.elnolia.security.utils.EmLogger;

public enum ApplicationFactory {

	// Only one instance is needed
	APPLICATION_FACTORY;

	private static final EmLogger LOG = EmLogger.LAUNCHER;
	
	/**
	 * A hash map containing class loaders. The hash map total elements are 2.
	 * The class loader that contains the Security classes is put onto the
	 * hash map with the key [EmClassLoader.SECURITY_CLASS_LOADER] and the
	 * class loader that contains the classes that are common between the 
	 * applications that are started from the Launcher is put under the key
	 * [EmClassLoader.COMMON_CLASS_LOADER]
	 */
	private HashMap<EmClassLoader, ApplicationClassLoader> classLoaders = new HashMap<EmClassLoader, ApplicationClassLoader>(2);
	
	/**
	 * Instance of the LauncherEventDispatcher which handles registration
	 * of registered objects of the LauncherEventListener interface
	 */
	private LauncherEventDispatcher launcherEventDispatcher = null;
	
	/**
	 * Constructor for the enum
	 */
	private ApplicationFactory() {
		
		// Create a new ApplicationClassLoader for the Security classes and put
		// it into the classLoaders HashMap
		classLoaders.put(
				EmClassLoader.SECURITY_CLASS_LOADER, new ApplicationClassLoader(
						EmClassLoader.SECURITY_CLASS_LOADER.name(), new URL[] {},
						ApplicationFactory.class.getClassLoader(),
						LauncherInterface.class.getClassLoader()));
		
		// Create a new ApplicationClassLoader for the Common classes and put
		// it into the classLoaders HashMap
		classLoaders.put(
				EmClassLoader.COMMON_CLASS_LOADER, new ApplicationClassLoader(
						EmClassLoader.COMMON_CLASS_LOADER.name(), new URL[] {},
						classLoaders.get(EmClassLoader.SECURITY_CLASS_LOADER),
						LauncherInterface.class.getClassLoader()));
		
		// Retrieve the ApplicationClassLoader for the common class loader
		ApplicationClassLoader commonCL = classLoaders.get(EmClassLoader.COMMON_CLASS_LOADER);
		
		// If SEMLA exists, add it to the ApplicationClassLoader
		// for the common class
		URL semlaUrl = TmUtilities.getSafeSemlaUrl();
		// The common loader starts with no URLs; SEMLA is added only when a URL is available,
		// before the stub starter is looked up through this loader.
		if (semlaUrl != null) {
			commonCL.addURL(semlaUrl);
		}
		
		// Set the Stub starter to the one obtained from the ApplicationClassLoader
		// for the Common classes
		TmUtilities.setStubStarter(TmUtilitiesExt.findStubStarter(commonCL));
	}
	

	/**
	 * Method to create a new Application instance from a specific class.
	 * @param configuration the ApplicationConfiguration to be used
	 * @param is_appl is this an Application (not an Agent)
	 * @param cachedApplication References to cached applications in the cache
	 * @param arguments Arguments that can be added as properties
	 * @param parent_ref Reference to the parent Launchable
	 * @param securityClassloader The security class loader that was specified
	 * 		  when the Launcher was instantiated
	 * @param launcher The VersionedLauncherInterface.
	 * @return The Launchable instance of the Application if instantiation was
	 * 		   a success, null otherwise 
	 * @throws LauncherException
	 */
	public Launchable createApplication(
			ApplicationConfiguration configuration, boolean is_appl,
			CachedApplication[] cachedApplication, Properties arguments,
			Launchable parent_ref, ClassLoader securityClassloader,
			VersionedLauncherInterface launcher) throws LauncherException {
		
		// Create a ClassLoader according to the specified cached Application
		ApplicationClassLoader classloader = createClassLoader(
				configuration.getApplicationName(), cachedApplication,
				securityClassloader, false);
		
		// If the Event dispatcher is null create a new one and add the new
		// dispatcher to itself as a registered listener
		if (launcherEventDispatcher == null) {
			// The dispatcher is created lazily on the first launch and registered as a listener of
			// itself.
			launcherEventDispatcher = new LauncherEventDispatcher();
			launcherEventDispatcher.push(launcherEventDispatcher);
		}
		
		// Clone the application parameters of the ApplicationConfiguration and
		// put all properties from the arguments Properties into the cloned
		// application parameters. Note, if an Application parameter with same
		// key exists in the arguments, it will be overwritten in the cloned
		// version of the parameters
		Properties props = (Properties)configuration.getApplicationParameters().clone();
		// Arguments are applied after cloning, so an argument overrides a configuration parameter
		// with the same key while the configuration's own Properties stay unchanged.
		props.putAll(arguments);
		LOG.fine("Doing new ApplicationWrapper: props: " + props);
		
		// Create a new ApplicationWrapper
		ApplicationWrapper wr = new ApplicationWrapper(classloader,
				configuration, is_appl,
				props.getProperty("hostname"), props,
				launcher, parent_ref);
		
		// The counter is static and incremented without synchronization, so concurrent launches
		// may produce the same thread group name; names stay distinct only for sequential calls.
		String groupName = configuration.getApplicationName() + '-' + ++launchedApplications;
		ThreadGroup tg = new ThreadGroup(groupName);
		Thread t = new Thread(tg, wr);
		// The application is loaded and run on its own thread; getInstance blocks until that
		// thread has created the instance or failed, and returns null on failure.
		t.start();
		Launchable toReturn = wr.getInstance();

		return toReturn;
	}
	
	/**
	 * Creates and returns a new ApplicationClassLoader when given the name of
	 * the ApplicationClassLoader and an array of URLs that represent the cached
	 * application
	 * @param name the name of the ApplicationClassLoader
	 * @param cachedApplication the URLs to be added in the ApplicationClassLoader
	 * @param parentLoader the parent class loader of this ApplicationClassLoader
	 * @param forSecurity
	 * @return a new ApplicationClassLoader
	 * @throws LauncherException If any URL was Malformed
	 */
	public ApplicationClassLoader createClassLoader(String name, 
			CachedApplication[] cachedApplication, ClassLoader parentLoader,
			boolean forSecurity) throws LauncherException {
		
		URL[] theCommonURLs = null;
		URL[] theApplURLs = null;
		URL[] theSecURLs = new URL[0];
		
		// Index 1 holds the common files and index 0 the application's own files, so the array
		// needs at least two entries.
		theCommonURLs = getUrlsToCachedFiles(cachedApplication[1]);
		theApplURLs = getUrlsToCachedFiles(cachedApplication[0]);
		
		// For a security loader, the common URLs come first and then the application URLs; with 2
		// common and 3 application files the result holds 5 URLs, indices 0-1 common and 2-4
		// application.
		if (forSecurity) {
			theSecURLs = new URL[theCommonURLs.length + theApplURLs.length];
			int i;
			for (i = 0; i < theCommonURLs.length; i++) {
				theSecURLs[i] = theCommonURLs[i];
			}
			for (; i < theCommonURLs.length + theApplURLs.length; i++) {
				theSecURLs[i] = theApplURLs[i - theCommonURLs.length];
			}
		}

		ApplicationClassLoader securityClassLoader = 
			classLoaders.get(EmClassLoader.SECURITY_CLASS_LOADER);
		// The security loader is always extended, but with an empty array unless forSecurity is
		// set, so ordinary applications add nothing to it.
		securityClassLoader.addURLs(theSecURLs);
		if (forSecurity) {
			return securityClassLoader;
		}
		
		ApplicationClassLoader commonClassLoader =
			classLoaders.get(EmClassLoader.COMMON_CLASS_LOADER);

		// Use the common class loader instead of the class loader of 'this'
		if (parentLoader.equals(this.getClass().getClassLoader())) {
			LOG.fine("Changed parentLoader from classloader of 'this' : "
					+ parentLoader + " to commonClassLoader " + commonClassLoader);
			parentLoader = commonClassLoader;
		}

		try {
			// A failure here is only logged, and the application loader is still created, so the
			// application can start without its common classes.
			commonClassLoader.addURLs(theCommonURLs);
		}
		catch (Exception e) {
			LOG.severe("Failed adding URL:s to common classloader!\n   URLs="
					+ Arrays.toString(theCommonURLs), e);
		}
		
		// Each application gets a new loader holding only its own files; common files stay shared
		// through the parent chain.
		ApplicationClassLoader classloader =
			new ApplicationClassLoader(name, 
					theApplURLs,
				parentLoader, 
				// Add the classloader of LauncherInterface as an additional
				// parent of the new class loader
				LauncherInterface.class.getClassLoader());

		return classloader;
	}
	
	/**
	 * Adds URLs to one of the two shared loaders and returns it; an EmClassLoader key with no
	 * loader in the map gives a NullPointerException.
	 */
	public ApplicationClassLoader addUrlsToClassPath(EmClassLoader emClassLoader, URL[] urls) {
		logUrls("Adding the following URLs to " + emClassLoader.toString() + ": ", urls);
	
		ApplicationClassLoader classLoader = classLoaders.get(emClassLoader);
		classLoader.addURLs(urls);
	
		logUrls("Classloader " + emClassLoader.toString() + " now contain the following URLs: ", classLoader.getURLs());
		
		return classLoader;
	}
	
	/**
	 * Creates a file URL for each file of a CachedApplication.
	 * @param cachedApplication
	 * @return an array of URLs to the cached files.
	 * @throws LauncherException 
	 */
	private URL[] getUrlsToCachedFiles(CachedApplication cachedApplication) throws LauncherException {
		
		Vector<URL> urls = new Vector<URL>();

		for(CachedFile f : cachedApplication){
			LOG.finest(f.getFileName());
			
			try {
				// Builds a file URL with an empty host from the cached file name; a malformed name
				// aborts the whole list with a LauncherException.
				urls.add(new URL("file", "", f.getFileName())); //adress of the cached file
			} catch (MalformedURLException e) {
				throw new LauncherException(e);
			}
		}

		return urls.toArray(new URL[] {});
	}
	
	/**
	 * Logs the message followed by the given URLs at FINEST level.
	 * @param msg
	 * @param urls
	 */
	private void logUrls(String msg, URL[] urls) {
		// The loggable check avoids building the string when FINEST is off.
		if (LOG.getLogger().isLoggable(Level.FINEST)) {
			StringBuffer sb = new StringBuffer(msg);
			
			for(URL url : urls) {
				sb.append(url.toString());
				sb.append("\n\r");
			}

			LOG.finest(sb.toString());
		}
	}
	
	/**
	 * Number of applications launched, used to name their thread groups
	 */
	private static int launchedApplications = 0;

}
