/*
 * Launches applications and resources that are described by remote configuration files, and keeps
 * one configuration per running Launchable in two maps: one for applications and one for
 * resources. runApplication and runResource both go through runApplicationOrResource. It builds
 * the URL and reuses a matching running instance when one exists; otherwise it shows a splash
 * window, reads the configuration, optionally prepares security with a reflectively loaded login
 * context, downloads the application into the cache and asks the factory to create it. onExit
 * removes entries from the maps, and once no applications remain it exits every resource and ends
 * the launcher, through System.exit or through the meta launcher. Other public methods download
 * single files into the cache area, compare running configurations with the copies on an NE, and
 * forward notifications and exception handlers. runResource requires at least one running
 * application.
 */
package se.elnolia.security.launcher;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;

import se.elnolia.security.launcher.cache.Cache;
import se.elnolia.security.launcher.cache.CacheException;
import se.elnolia.security.launcher.cache.CachedApplication;
import se.elnolia.security.launcher.cache.CachedJarFile;
import se.elnolia.security.launcher.cache.StubbedVerifyListener;
import se.elnolia.security.launcher.cache.VerifyException;
import se.elnolia.security.launcher.download.DownloadListener;
import se.elnolia.security.launcher.download.SimpleDownloadListener;
import se.elnolia.security.launcher.emnotification.EmEventInterface;
import se.elnolia.security.launcher.emnotification.EmNotificationListenerInterface;
import se.elnolia.security.launcher.emnotification.EmNotificationService;
import se.elnolia.security.launcher.emnotification.EmNotificationServiceInterface;
import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.launcher.ui.SplashWindow;
import se.elnolia.security.launcher.util.EmasUtilities;
import se.elnolia.security.launcher.util.Localizer;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.launcher.util.UrlUtilities;
import se.elnolia.security.starter.investigator.EmApplicationInfo;
import se.elnolia.security.starter.investigator.EmApplicationInfoFactory;
import se.elnolia.security.starter.investigator.NodeTypeInvestigator;
import se.elnolia.security.utils.EmLogger;

public class Launcher implements VersionedLauncherInterface, EmNotificationServiceInterface,
        LauncherInterface.RevLATEST {

    private static final EmLogger LOG = EmLogger.LAUNCHER;
    /**
     * Name of the JVM-wide system property that holds the local callback address;
     * runApplicationOrResource sets it through setCallBackAddress only while it is unset or empty,
     * so the first launch's value is kept for the rest of the JVM.
     */
    private static final String POA_CALLBACK_ADDRESS = "OAIAddr";
    /**
     * chmodFile appends one more space before the path, so the command string has two spaces;
     * Runtime.exec(String) splits on whitespace, so the extra space gives no empty argument.
     */
    private static final String CHMOD_CMD_DIR = "chmod 775 ";
    private static final String CHMOD_CMD_FILE = "chmod a+r ";
    /**
     * A launch path ending with this suffix makes setupNexEmMapping look for an EM application on
     * the same node; isNex uses a plain endsWith check.
     */
    private static final String NEX_CONFIG = "nexcfg.xml";

    /**
     * Obtained through the launcher's own class loader; it supplies the cache directory name and
     * the names of the security system properties used in prepareForSecurity and getFile.
     */
    private PropertyManager pm;
    /**
     * Running applications, keyed by their Launchable. When this map is empty, runResource refuses
     * to run, and onExit shuts down all resources and the launcher.
     */
    private HashMap<Launchable, ApplicationConfiguration> applicationConfigurations;
    /**
     * Running resources, keyed by their Launchable; exitAllResources exits and clears all of them
     * once the last application has exited.
     */
    private HashMap<Launchable, ApplicationConfiguration> resourceConfigurations;
    /**
     * Stays null unless setMetaLauncher is called; onExit then calls System.exit instead of
     * delegating, and setExceptionHandler registers only the local handler.
     */
    private MetaLauncherInterface metaLauncher = null;
    /**
     * This field and the next are read from the launcher's own jar manifest in
     * setProductAndVersion, are "_UNKNOWN_" when that fails, and are passed to every new
     * SplashWindow.
     */
    private String manifestVersion = "";
    private String manifestCxc = "";
    /**
     * Built once by the first prepareForSecurity call and kept for the life of the launcher;
     * onExit loads LoginContext through it to release credentials.
     */
    private ApplicationClassLoader securityClassLoader = null;
    /**
     * Package-private; openSplash creates it lazily and closeSplash nulls it, so it is non-null
     * only while a splash owned by some updater is open.
     */
    SplashWindow splashWindow = null;
    private ErrorDialog errorDialog = null;
    /**
     * The login context instance and its no-argument login method, looked up reflectively on the
     * first security preparation and reused on every later launch.
     */
    private Object theLoginContext = null;
    private Method theLoginMethod = null;
    /**
     * Set to false the first time prepareForSecurity shows the dialog about a missing Single Logon
     * Server.
     */
    private boolean prepareSecurityFirstTime = true;
    /**
     * Observers receive the new ApplicationConfiguration after each launch that creates a new
     * instance; reused instances produce no notification.
     */
    private LauncherObservable launcherObservable;
    /**
     * Maps the URL of a launched NEX configuration to the URL of the EM application on the same
     * node, so findRunningAppOrResource matches an instance running under either URL.
     */
    private Map<URL,URL> applicationMappings;

    /**
     * setProductAndVersion runs before chmodMe and any splash, so the manifest values are ready
     * for openSplash; applicationMappings is created last, which works because none of the earlier
     * calls touch it.
     */
    Launcher() {
        pm = PropertyManager.getInstance(this.getClass().getClassLoader());
        applicationConfigurations = new HashMap<Launchable, ApplicationConfiguration>();
        resourceConfigurations = new HashMap<Launchable, ApplicationConfiguration>();
        launcherObservable = new LauncherObservable();
        setProductAndVersion();
        chmodMe();
        applicationMappings = new HashMap<URL,URL>();
    }

    /**
     * Looks only at applications; a running resource gives false.
     */
    public synchronized boolean runsApp(Launchable app) {
        return applicationConfigurations.containsKey(app);
    }

    public URL getNEAddress(Launchable app) {
        // A null or unknown Launchable gives null; applications are looked up before resources.
        ApplicationConfiguration ac = getApplOrResourceConfiguration(app);
        if (ac == null) {
            return null;
        }
        return ac.getNEAddress();
    }

    /**
     * The class is loaded by name through the given loader, so the new instance comes from that
     * loader's copy of Launcher. Any failure, including a failed load, instantiation or cast, is
     * logged as a warning and gives null rather than an exception.
     */
    public static Launcher getInstance(ClassLoader cl) {
        try {
            Class<?> c = cl.loadClass(
            "se.elnolia.security.launcher.Launcher");
            return (Launcher) c.newInstance();
        } catch (Exception e) {
            LOG.warning(e.getMessage());
            return null;
        }
    }

    public void setMetaLauncher(MetaLauncherInterface ml) {

        // Only stored here; onExit and setExceptionHandler call methods on the meta launcher by
        // reflection, so it need not implement any particular version of its interface.
        LOG.fine("setMetaLauncher called; version=" + getVersion());
        metaLauncher = ml;
    }

    void putApplicationconfiguration(Launchable application, 
                                     ApplicationCacheInterface ac, boolean isApplication) {     
        // The flag picks the map the entry joins. ac must be an ApplicationConfiguration, or the
        // cast throws ClassCastException. A key that is already present is replaced.
        if (isApplication) {
            applicationConfigurations.put(application, (ApplicationConfiguration) ac);
        } else {
            resourceConfigurations.put(application, (ApplicationConfiguration) ac);
        }     
    }

    private void notifyObservable(ApplicationCacheInterface ac) {        
        // Passes the configuration object itself as the notification argument.
        launcherObservable.notifyObservers(ac);
    }

    public void addObserver(Observer observer) {
        this.launcherObservable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        this.launcherObservable.deleteObserver(observer);
    }

    private synchronized ApplicationConfiguration removeApplicationconfiguration(
        Launchable application) {

        // Removes from the applications map only; onExit handles resources separately.
        return applicationConfigurations.remove(application);
    }

    private synchronized ApplicationConfiguration getApplOrResourceConfiguration(
            Launchable resource) {
        // A null key returns null at once, before any map is searched.
        if (resource == null) {
            return null;
        }

        ApplicationConfiguration ac = applicationConfigurations.get(resource);
        // A key present in both maps resolves to its application configuration.
        if (ac == null) {
            ac = resourceConfigurations.get(resource);
        }
        return ac;
    }

    /**
     * Shared launch path for applications and resources; appOrResList is the map the new instance
     * belongs to. Every failure closes the splash when one is open, wraps the cause with the ep
     * context, and shows an error dialog only for top-level launches (parentRef null), so nested
     * launches report only by exception. The method is synchronized, so launches on one launcher
     * run one at a time.
     */
    private synchronized Launchable runApplicationOrResource(String path,
            String hostname, Properties arguments, Launchable parentRef, 
            HashMap<Launchable,ApplicationConfiguration> appOrResList)
                                        throws LauncherException {

        LOG.fine("In runApplicationOrResource. hostname: " + hostname);
        LOG.fine("path: " + path);
        LOG.fine("arguments: " + arguments);

        // ep gathers diagnostic context (host, arguments, loaders, URL, application name), and
        // every LauncherException thrown below carries it.
        EProps ep = new EProps();
        ep.put(EKEY.HOSTNAME, hostname);
        ep.put(EKEY.JAVA_METHOD, "Launcher.runApplicationOrResource");
        ep.append(EKEY.JAVA_METHOD, "path        = " + path);
        ep.append(EKEY.JAVA_METHOD, "hostname    = " + hostname);
        ep.append(EKEY.JAVA_METHOD, "arguments   = " + arguments);
        ep.append(EKEY.JAVA_METHOD, "parentRef   = " + parentRef);
        ep.append(EKEY.JAVA_METHOD, "this.launcher = " + this);
        ep.append(EKEY.JAVA_METHOD, "classloader   = " + this.getClass()
                                                             .getClassLoader());
        ep.append(EKEY.JAVA_METHOD, "cl.parent     = " +
                                    this .getClass().getClassLoader()
                                    .getParent());

        // An empty path is rejected before any URL is built or splash opened, so there is nothing
        // to close here.
        if ((path == null) || path.equals("")) {
            LauncherException ne = createLauncherException(
                                                "Missing path to the application",ep,null);
            if (parentRef == null) {
                errorDialog = new ErrorDialog(
                                                Localizer.getString("missing_path_to_app") +
                                                " - " +
                                                Localizer.getString("application_cannot_start"),ne);
                // The dialog is always created; the launchertest.silent system property only keeps
                // it hidden.
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            throw ne;
        }

        // Patch with hostname, if it was not set in the properties argument
        if (arguments.getProperty("hostname") == null) {
            arguments.setProperty("hostname", hostname);
        }
        ClassLoader parentClassLoader;

        // A child launched from another Launchable gets that Launchable's class loader as its
        // parent loader; a top-level launch uses the launcher's own loader.
        if (parentRef != null) {
            parentClassLoader = parentRef.getClass().getClassLoader();
        } else {
            parentClassLoader = this.getClass().getClassLoader();
        }

        LOG.fine("Will create url from: " + hostname + path);
        
        // Missing protocol and port are passed on as empty strings; after the URL is built, the
        // protocol it ended up with is written back into the arguments.
        String protocol = arguments.getProperty("protocol", "");
        String port = arguments.getProperty("httpPort", "");
        final URL url = UrlUtilities.getURL(protocol, hostname, port, path );

        // A null URL means UrlUtilities could not form an address from the pieces, and the launch
        // ends with a ConfigurationException.
        if (url == null) {
            ConfigurationException ne = new ConfigurationException("Invalid NE address",
                                                                        ep);
            if (parentRef == null) {
                String msg = Localizer.getString("inv_ne_address") + " " +
                        hostname + path + " - " +
                        Localizer.getString("application_cannot_start");

                errorDialog = new ErrorDialog(msg,ne);
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            throw ne;
        }

        if("".equals(protocol)) {
            // Use the protocol found to set property.
            arguments.setProperty("protocol", url.getProtocol());            
        }
        
        ep.append(EKEY.JAVA_INFO, "\nURL         = " + url);

        LOG.info("Launcher constructed url: " + url.toString());

        arguments.setProperty("address", url.getHost());
        arguments.setProperty("httpPort", Integer.toString(url.getPort()));
        
        // Runs before the reuse search so that the EM alternative URL is already registered when
        // running instances are compared.
        setupNexEmMapping(path, url);
        
        // The reuse path calls reuse on the found instance and returns it at once: no splash, no
        // configuration read, no security step and no observer notification.
        Launchable app = findRunningAppOrResource(url, appOrResList);
        ep.append(EKEY.JAVA_INFO, "app         = " + app);

        if (app != null) {
            LOG.fine("Reusing an existing application/resource instance");
            // findRunningAppOrResource returns only ReusableLaunchable instances, so this cast
            // holds.
            ReusableLaunchable reuseApp = (ReusableLaunchable) app;
            reuseApp.reuse(hostname, arguments, this, parentRef);
            return app;
        }

        // Open the Splash window
        openSplash();

        Cache cache = new Cache(splashWindow.getDownloadListener(),
                                                             splashWindow.getVerifyListener(), pm);
        String displayName = "";

        // On an application server, build the display name from the
        // original application name and an index
        if (Boolean.getBoolean("se.elnolia.security.onapplicationserver")) {
            String prop = System
            .getProperty("se.elnolia.security.launcher.origAppName");

            if (prop == null || prop.equals("")) {
                System
                .setProperty(
                "se.elnolia.security.launcher.origAppName",
                System
                .getProperty("se.elnolia.security.display_name"));
            }

            prop = System
            .getProperty("se.elnolia.security.launcher.applIndex");

            if (prop == null || prop.equals("")) {
                System.setProperty("se.elnolia.security.launcher.applIndex",
                "0");
            }

            displayName = System
            .getProperty("se.elnolia.security.launcher.origAppName")
            + System
            .getProperty("se.elnolia.security.launcher.applIndex");

        }

        ep.append(EKEY.JAVA_INFO, "displayName = " + displayName);

        // Read the application configuration.

        ApplicationConfiguration applicationConfiguration;

        try {
            LOG.fine("new ApplicationConfiguration(url...");
            LOG.fine("url: " + url.toString());
            LOG.fine("displayName: " + displayName);
            // Reading the configuration from the URL is the first network step of a new launch;
            // its failures arrive as ConfigurationException and are reported with the exception's
            // message.
            applicationConfiguration = new ApplicationConfiguration(url, cache,
                                                                    displayName);
        } catch (ConfigurationException e) {
            closeSplash();
            LauncherException ne = createLauncherException(
            "A configuration exception occurred " + e.getMessage(), ep, e);
            if (parentRef == null) {
                String msg = e.getMessage() + " - " +
                Localizer.getString("application_cannot_start");

                errorDialog = new ErrorDialog(msg,ne);
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            throw ne;
        }

        // The required launcher revision and product number are only logged; the launch continues
        // with this launcher whatever they say.
        String requiredRev = applicationConfiguration.getLauncherFile()
                                                           .getRevision();
        String requiredLauncherCxc = applicationConfiguration
                                                           .getLauncherFile()
                                                           .getProductNumber();

        if ((requiredRev != null) && (!requiredRev.equals(""))) {
            LOG.info("Required EM Launcher: " + requiredLauncherCxc + " " +
                     requiredRev);
        } else {
            LOG
                    .info("No required EM Launcher version was specified, continuing with current launcher.");
        }

        // When the URL has no explicit port, the protocol's default port is used for the probe
        // connection, for example 443 for https.
        if ((System.getProperty(POA_CALLBACK_ADDRESS) == null) ||
                (System.getProperty(POA_CALLBACK_ADDRESS).equals(""))) {
            //Set callback address if not already set
            setCallBackAddress(url.getHost(),
                    url.getPort() == -1 ? url.getDefaultPort() : url.getPort());
        }

        if (applicationConfiguration.getSecuritystate().isSecurityEnabled()) {
            LOG.fine("CORBA Security=ON");

            // On an application server, set the display name and advance the index

            if (Boolean.getBoolean("se.elnolia.security.onapplicationserver")) {
                System.setProperty("se.elnolia.security.display_name",
                        System
                                .getProperty("se.elnolia.security.launcher.origAppName")
                                + System
                                        .getProperty("se.elnolia.security.launcher.applIndex"));
                System
                        .setProperty(
                                "se.elnolia.security.launcher.applIndex",
                                Integer
                                        .toString(Integer
                                                .parseInt(System
                                                        .getProperty("se.elnolia.security.launcher.applIndex")) + 1));
            }

            try {
                // Security preparation runs before the application download, so a failed login
                // stops the launch before any application jars are fetched.
                prepareForSecurity(cache, applicationConfiguration,
                        parentClassLoader);
            } catch (LauncherException e) {
                closeSplash();
                LauncherException ne = createLauncherException(
                                                         "Failed preparting application for security!", ep, e);

                if (parentRef == null) {
                    errorDialog = new ErrorDialog(Localizer
                                                        .getString("could_not_prepare_security") + " - " +
                                                  Localizer.getString("application_cannot_start"),ne);
                    errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
                }
                throw ne;
            }
        } else {
            LOG.fine("CORBA Security=OFF");
        }

        // Download application to cache directory.
        CachedApplication[] cachedApplication;

        try {
            // The configuration decides which files to fetch; the resulting cached entries are
            // handed to the factory below.
            cachedApplication = cache
                    .prepareApplication(applicationConfiguration);
        } catch (CacheException e) {
            closeSplash();
            LauncherException ne = createLauncherException(
                                                     "Failed to start application!", ep, e);
            String message = e.getMessage();

            if (parentRef == null) {
                errorDialog = new ErrorDialog(message + " - " +
                                              Localizer.getString("application_cannot_start"),ne);
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            throw ne;
        } catch (Exception e) {
            closeSplash();
            LauncherException ne = createLauncherException(
                                                        "An unexpected exception occurred " +
                                                        e.getClass().getName() + " " + e.getMessage(), 
                                                        ep, e);

            if (parentRef == null) {
                errorDialog = new ErrorDialog(e.getMessage() + " - " +
                            Localizer.getString("application_cannot_start"),ne);
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }

            throw ne;
        }

        arguments.setProperty("CUSTOM_APPL_NAME", applicationConfiguration
                                                           .getApplicationName());

        ep
                .put(EKEY.APPLICATION, applicationConfiguration
                        .getApplicationName());

        LOG.fine("createApplication(...)");
        LOG.fine("createApplication arguments: " + arguments);

        // Comparing appOrResList with applicationConfigurations by identity tells the factory
        // whether it is creating an application or a resource. This method does not add the new
        // instance to either map; putApplicationconfiguration is the package-private way to do
        // that.
        app = ApplicationFactory.APPLICATION_FACTORY.createApplication(
                applicationConfiguration, appOrResList == applicationConfigurations,
                cachedApplication, arguments, parentRef, parentClassLoader, this);
        
        // A null result from the factory counts as an instantiation failure; the launch gives no
        // more detail than that.
        if (app == null) {
            LOG.fine("Failed to get instance of launched application");

            closeSplash();
            LauncherException ne = createLauncherException(
                    "An application instantiation failure occurred", ep, null);
            if (parentRef == null) {
                errorDialog = new ErrorDialog(Localizer
                                              .getString("instantiation_failure") + " - " +
                                              Localizer.getString("application_cannot_start"),ne);
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            throw ne;
        }
        
        // Observers are notified before the splash closes, and only after the factory returned an
        // instance.
        notifyObservable(applicationConfiguration);
        
        closeSplash();
        
        return app;
    }

    public Launchable runApplication(String path, String hostname,
            Properties arguments, Launchable parentRef)
            throws LauncherException {

        // Applications join applicationConfigurations; unlike runResource, there is no
        // precondition on what is already running.
        LOG.fine("Launcher.runApplication() called; launcher version="
                + getVersion());
                
        return runApplicationOrResource(path, hostname, arguments, parentRef, 
                                        applicationConfigurations);
    }
    
    
    private void setupNexEmMapping(String path,
                                        URL appUrl) {
        // Only paths ending in nexcfg.xml cause a query to the node; all other launches return
        // here without network access.
        if (!isNex(path)) {
            return;
        }
        
        String emPath = getEmPath(appUrl);
        if (emPath != null) {
            try {
                URL emAppUrl = null;

                int port = appUrl.getPort();
                if (port == -1) {
                    port = appUrl.getDefaultPort();
                }
                
                emAppUrl = new URL(appUrl.getProtocol(), appUrl.getHost(),
                                   port, emPath);
                LOG.info("Found mapping: " + appUrl + " - " + emAppUrl);
                applicationMappings.put(appUrl, emAppUrl);
            } catch (MalformedURLException e) {
                // A malformed mapped URL is only logged; the launch goes on without a mapping.
                LOG.throwing(e);
            }
        }
    }
    
    private boolean isNex(String path) {
        if (path != null && path.endsWith(NEX_CONFIG)) {
            return true;
        }
        
        return false;
    }
    
    private String getEmPath(URL url) {
        // Reads /em/emapplications.xml from the node behind the URL. Empty contents, no entry of
        // type "EM", or any exception all give null; when several EM entries exist, the first in
        // list order wins.
        NodeTypeInvestigator nodeTypeInvestigator = new NodeTypeInvestigator();
        nodeTypeInvestigator.init();
        try {
            String fileContents = nodeTypeInvestigator.getEmApplicationsFileContentsFromNode(
                                                                            url, "/em/emapplications.xml");
            if (!"".equals(fileContents)) {
                ArrayList<EmApplicationInfo> emApps = 
                    EmApplicationInfoFactory.constructEmAppInfos(fileContents);
                
                for (EmApplicationInfo emApplicationInfo : emApps) {
                    if (emApplicationInfo.getApplicationType().equals("EM")) {
                        return emApplicationInfo.getConfigFileName();
                    }
                }
            }
        } catch (Exception e) {
            LOG.throwing(e);
        }
        return null;
    }
    
    public Launchable runResource(String path, String hostname,
            Properties arguments, Launchable parentRef)
            throws LauncherException {
        
        // Resources share the launch path with applications but go into resourceConfigurations;
        // this ep lacks the path and hostname fields that runApplicationOrResource records.
        LOG.fine("Launcher version=" + getVersion());

        EProps ep = new EProps();
        ep.put(EKEY.JAVA_METHOD, "Launcher.runResource");
        ep.append(EKEY.JAVA_METHOD, "hostname      = " + hostname);
        ep.append(EKEY.JAVA_METHOD, "arguments     = " + arguments);
        ep.append(EKEY.JAVA_METHOD, "parentRef     = " + parentRef);
        ep.append(EKEY.JAVA_METHOD, "thread        = "
                + Thread.currentThread());
        ep.append(EKEY.JAVA_METHOD, "this.launcher = " + this);
        ep.append(EKEY.JAVA_METHOD, "classloader   = "
                + this.getClass().getClassLoader());
        ep.append(EKEY.JAVA_METHOD, "cl.parent     = "
                + this.getClass().getClassLoader().getParent());

        // Precondition: at least one application must be running. Otherwise the error is shown for
        // top-level calls and thrown in every case.
        if (applicationConfigurations.size() == 0) {
            if (parentRef == null) {
                errorDialog = new ErrorDialog("runResource() " + 
                                  Localizer.getString("may_not_be_called") + " " +
                                  Localizer.getString("when_no_appl"));
                errorDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            throw createLauncherException("runResource() may not be called when no applications are running", ep, null);
        }
        
        return runApplicationOrResource(path, hostname, arguments, parentRef, 
                                        resourceConfigurations);
    }

    /**
     * Search running/registered applications and resources for one that matches the given url.
     */
    private ReusableLaunchable findRunningAppOrResource(URL url, HashMap<Launchable, ApplicationConfiguration> map) {
        LOG.fine("Will search for already running app or resource for path " + url);
        
        // altUrl is null when no NEX mapping exists for this URL; equals(null) is false, so only
        // the URL itself can match then.
        URL altUrl = applicationMappings.get(url); 
        if (altUrl != null) {
            LOG.fine("Found an alternative URL that also will matched " + altUrl);
        }

        for (final Map.Entry<Launchable, ApplicationConfiguration> entry : map.entrySet()) {
            ApplicationConfiguration oldAC = entry.getValue();

                  LOG.fine("Comparing with \"" + oldAC.getNEAddress() + "\"");
              
                  // URL.equals compares resolved host addresses, so this comparison can cause host
                  // name lookups. The first matching reusable entry in HashMap iteration order
                  // wins; a matching entry that is not reusable is skipped, and the search goes
                  // on.
                  if (oldAC.getNEAddress().equals(url)  || oldAC.getNEAddress().equals(altUrl)) {
                    final Launchable app = entry.getKey();                
                    if (app instanceof ReusableLaunchable) {
                       LOG.fine("Found existing reusable application/resource for " + url.toExternalForm());

                       // Found a candidate
                       return (ReusableLaunchable) app;
                    } else {
                       LOG.fine("Found existing application/resource, but it is NOT reusable");
                    }
                 }
        }

        LOG.fine("No existing application/resource found for " + url.toExternalForm());
        return null;
    }

    private void prepareForSecurity(Cache cache,
            ApplicationConfiguration applicationConfiguration,
            ClassLoader parentClassLoader) throws LauncherException {

        // The security download, class loader creation and system property setup run only on the
        // first call for this launcher; every call, including the first, then goes on to the login
        // step below.
        if (securityClassLoader == null) { // Only done once per launcher instance.

            SecurityConfiguration secConfiguration =
                new SecurityConfiguration(applicationConfiguration, pm);

            CachedApplication[] ca;

            try {
                ca = cache.prepareApplication(secConfiguration);
            } catch (CacheException e) {
                throw new LauncherException("Could not prepare security "
                        + "because of a CacheException " + e.getMessage(), e);
            }

            securityClassLoader = ApplicationFactory.APPLICATION_FACTORY
                    .createClassLoader(applicationConfiguration
                                     .getApplicationName(), ca, parentClassLoader, true);

            // Both property names come from the property manager, and their values go into
            // JVM-wide system properties, where other code loaded in this JVM can read them.
            String property = pm.getString("ssu.propertyname.enabled", false);
            System.setProperty(property, "true");

            String sls = pm.getString("ssu.propertyname.slsurls", false);
            System.setProperty(sls, applicationConfiguration.getSLSUrls());

            LOG.fine("slsurls: " + applicationConfiguration.getSLSUrls());
        }

        Throwable cause;

        try {
            String slsKey = pm.getString("ssu.propertyname.slsurls", false);
            // The system property set above takes precedence, and the configuration's own SLS URLs
            // are the fallback.
            String slsUrl = System.getProperty(slsKey, applicationConfiguration
                    .getSLSUrls());

            if (slsUrl == null || slsUrl.length() <= 0
                    && prepareSecurityFirstTime) {
                prepareSecurityFirstTime = false;

                LOG
                        .warning("The SLS is not defined. Only possible to login using Stand Alone Mode");
                // This dialog is only informational: the method does not return here, and login is
                // still attempted below.
                ErrorDialog msgDialog = new ErrorDialog(
                        "There is no Single Logon Server defined. It is only possible to login using the 'Stand Alone Mode' option.");
                msgDialog.setVisible(!Boolean.getBoolean("launchertest.silent"));
            }
            if (theLoginContext == null) {
                // LoginContext is loaded through the security class loader, not the launcher's,
                // and is reached only through a static no-argument getInstance; the instance and
                // its login method are cached for later launches.
                Class<?> c = securityClassLoader
                        .loadClass("se.elnolia.security.login.LoginContext");
                Method m = c.getMethod("getInstance", (Class<?>[]) null);
                theLoginContext = m.invoke(null, (Object[]) null);

                theLoginMethod = c.getMethod("login", (Class<?>[]) null);
            }

            // login runs on every call, so a second launch logs in again unless the context
            // reports that it is already logged in.
            theLoginMethod.invoke(theLoginContext, (Object[]) null);

            // success
            return;
        } catch (NoSuchMethodException e) {
            cause = e;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            cause = e;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LOG.fine(e.getTargetException().getMessage());

            // Matched by exact message text: an "Already logged in" failure from login counts as
            // success, and the existing credentials are reused.
            if ("Already logged in".equals(e.getTargetException().getMessage())) {
                LOG.fine("Already logged in. Reusing credentials.");

                return;
            }
            cause = e;
            e.printStackTrace();
            e.getTargetException().printStackTrace();
        } catch (ClassNotFoundException e) {
            cause = e;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            cause = e;
            e.printStackTrace();
        }

        // Reached only through one of the catch blocks above, each of which sets cause; runtime
        // exceptions other than IllegalArgumentException are not caught and propagate unchanged.
        LOG.severe(Localizer.getString("creds_fetching") + " " +
                                                Localizer.getString("failed"));
        LOG.severe("Could not prepare security because: " + cause.getClass().getName() +
                   ": " + cause.getMessage());
        throw new LauncherException("Could not prepare security because "
                + cause.getClass().getName(), cause);
    }

    public void NESwitch(String NEAddress, Launchable callerApplication)
    throws LauncherException {
        // Applications are searched before resources; a caller found in neither map gets a
        // ConfigurationException, and no configuration changes.
        ApplicationConfiguration ac = applicationConfigurations
        .get(callerApplication);

        if (ac == null) {
            ac = resourceConfigurations.get(callerApplication);
        }

        if (ac == null) {
            throw new ConfigurationException(
            "Config for application/resource not found");

        }
        ac.changeNE(NEAddress);
    }

    public static LauncherException createLauncherException(String msg, 
                                                            EProps ep, Throwable e) {
        LauncherException ne;

        // If building the exception with the EProps context throws anything, a plain
        // LauncherException is built instead, keeping the message and cause, so this method always
        // returns an exception.
        try {
            ne = new LauncherException(msg, ep, e);
        } catch (Throwable t) {
            if (e != null) {
                ne = new LauncherException(msg, e);
            } else {
                ne = new LauncherException(msg);
            }
        }
        return ne;
    }
    
    public Properties getApplVersion(Launchable callerApplication) {        
        // An unknown caller gets an empty Properties; a known one gets the product number and
        // revision of its configuration file under the two CUSTOM_APPL keys.
        Properties result = new Properties();
        ApplicationConfiguration ac = applicationConfigurations
                .get(callerApplication);

        if (ac == null) {
            ac = resourceConfigurations.get(callerApplication);
        }

        if (ac != null) {
            String thisRev = ac.getConfigurationFile().getRevision();
            String thisProdNo = ac.getConfigurationFile().getProductNumber();

            result.setProperty("CUSTOM_APPL_PROD_NO", thisProdNo);
            result.setProperty("CUSTOM_APPL_REV", thisRev);

        }
        return result;
    }

    public boolean hasNESameVersion(String neAddress,
            Launchable callerApplication) {
        // callerApplication is not used: the check covers every running application and resource.
        return hasNESameVersion(neAddress);

    }

    private boolean hasNESameVersion(String neAddress) {
        if ((neAddress == null) || (neAddress.length() == 0)) {
            LOG.warning("NE Address is empty; cannot determine NE version");
            return false;
        }
        // The live key sets are copied into a new list before iterating. With nothing running, the
        // loops never run and the result is true.
        ArrayList<Launchable> applications = new ArrayList<Launchable>(getRunningApplications());
        applications.addAll(getRunningResources());
        for (final Iterator<Launchable> iterator = applications.iterator(); iterator
                .hasNext();) {
            final Launchable application = iterator.next();

            final Collection<ApplicationFileInterface> cfgFiles = getConfigurationFiles(application);

            for (Iterator<ApplicationFileInterface> iterator2 = cfgFiles
                    .iterator(); iterator2.hasNext();) {

                final ApplicationFileInterface af = iterator2.next();
                int neCheckSum = 0;
                // The local checksum is read from the running configuration file. The NE copy is
                // hashed below; if its download fails, the NE value stays 0, which counts as a
                // mismatch unless the local checksum is also 0.
                int localCheckSum = ((ApplicationFile) af).getCheckSum();

                try {
                    final String toURL = neAddress + af.getFilePath() + "/"
                            + af.getName();
                    final URL url = UrlUtilities.getURL(toURL);
                                                                
                    if (url != null) {
                        final Cache cache = new Cache(
                                new SimpleDownloadListener(),
                                new StubbedVerifyListener(),
                                new PropertyManager());
                        final String neCfg = cache.getConfigurationFileAsString(
                                url, true, false);
                        // Every non-word character is removed before hashing, so changes in
                        // whitespace or punctuation alone do not count; "<rev> R1A </rev>" and
                        // "<rev>R1A</rev>" both reduce to "revR1Arev".
                        neCheckSum = neCfg.replaceAll("\\W", "").hashCode();
                    } else {
                        LOG.warning("Incorrect NE address.", toURL);
                    }
                } catch (VersionException e) {
                    LOG.warning("Got VersionException while trying to download "
                                    + "the configuration file from the node", e);
                } catch (CacheException e) {
                    LOG.warning("Got CacheException while trying to "
                                    + "download the configuraiton file from "
                                    + "node.", e);
                }

                // The first mismatching file makes the whole check fail, and the remaining files
                // are not fetched.
                if (localCheckSum != neCheckSum) {
                    LOG.info("Mismatching versions of NE configuration files.");
                    LOG.info("ApplicationFiles: " + af.getName());
                    LOG.info("ApplicationFiles: ", af);
                    return false;
                }
            }
        }

        LOG.info("Matching versions of NE configuration files.");
        return true;
    }

    public boolean hasNESameSecurityState(String neAddress,
            Launchable callerApplication) {
        if ((neAddress == null) || (neAddress.length() == 0)) {
            LOG.warning("NE Address is empty; cannot determine NE security state");
            return false;
        }
        ApplicationConfiguration ac = getApplOrResourceConfiguration(callerApplication);

        // A caller with no known configuration is treated as having the same security state.
        if (ac == null) {
            return true;
        }

        URL url = null;

        String path = ac.getNEAddress().getPath();
        String protocol = ac.getNEAddress().getProtocol();
        try {
            URL tmpUrl = new URL(protocol + "://" + neAddress);
            url = new URL(protocol, tmpUrl.getHost(), tmpUrl.getPort(), path);
        } catch (MalformedURLException e) {
            LOG.warning("Couldn't determine secure state because of malformed URL");
            return false;
        }
 
        SecurityState state;
        try {
            // A SecurityException while reading the NE's state gives false; otherwise the states
            // are compared with equals.
            state = new SecurityState(url);
        } catch (SecurityException se) {
            se.printStackTrace();
            return false;
        }

        return state.equals(ac.getSecuritystate());
    }

    /**
     * Downloads the file at the given URL into the cache area. The product
     * number and revision are read from the main attributes of the jar
     * manifest of the file.
     */
    public String getFile(URL fileName, DownloadListener downloadListener) throws LauncherException{

        JarInputStream js = null;
        try{
            // The file name is the last path segment; for example, /dl/lib/tool.jar gives
            // tool.jar.
            final String[] pathDirs = fileName.getPath().split("/");
            final String name = pathDirs[pathDirs.length - 1];
            final URLConnection urlConnection = fileName.openConnection();
            // The URL is opened once here, only to read the manifest; the delegated getFile then
            // fetches the file again through the cache.
            EmasUtilities.getInstance().enableNECertificateValidation(urlConnection);
            js = new JarInputStream(urlConnection.getInputStream());
            final Manifest manifest = js.getManifest();
            // The product number comes from the Specification-Version main attribute, and the
            // revision from Implementation-Version.
            final String prodNo = manifest.getMainAttributes()
                    .getValue(Attributes.Name.SPECIFICATION_VERSION);

            final String rev = manifest.getMainAttributes()
                    .getValue(Attributes.Name.IMPLEMENTATION_VERSION);
            return getFile(fileName, name, prodNo, rev, downloadListener);
        } catch(IOException e) {
            throw new LauncherException("Could not open manifest from URL: " +
                fileName.toExternalForm(), e);
        } catch ( CacheException ce) {
            throw new LauncherException("Unexpected exception during read or download of " +
                fileName.toExternalForm(),
                ce);
        } finally{
            // The manifest stream is closed on every path, and a failure to close is only logged.
            if(js != null){
                try{
                    js.close();
                }catch(IOException ioe){
                    LOG.warning("Could not close the input stream " + fileName.toExternalForm());
                }
                js = null;
            }
        }
    }

    public synchronized void onExit(Launchable applicationReference) {

        // Applications are removed first. A removed resource returns early, because a resource
        // exit never ends the launcher. A reference found in neither map falls through with
        // applConf null, to the shutdown check.
        ApplicationConfiguration applConf = removeApplicationconfiguration(applicationReference);

        if (applConf != null) {
            LOG.fine("The application '" + applicationReference.toString() +
                                    "' was removed from the collection of applications.");
        } else {
            applConf = resourceConfigurations.remove(applicationReference);
 
            if (applConf != null) {
                LOG.fine("The resource '" + applicationReference.toString() + 
                                        "' was removed from the collection of resources.");
            return; // resource exit does not trigger application exit     
            }
        }

        // Stays "" when the exiting reference had no configuration.
        String displayNameToRemove = "";

        if (Boolean.getBoolean("se.elnolia.security.onapplicationserver")) {

            if (applConf != null) {
                displayNameToRemove = applConf.getDisplayName();
            }

            if (this.securityClassLoader != null) {
                try {
                    // The same LoginContext as in prepareForSecurity is reached through the
                    // security class loader; releaseCredentials takes the display name, e.g.
                    // "Mgr0", that was set when the application started.
                    Class<?> c = this.securityClassLoader
                            .loadClass("se.elnolia.security.login.LoginContext");

                    Method m = c.getMethod("getInstance", (Class<?>[]) null);
                    Object obj = m.invoke(null, (Object[]) null);

                    m = c.getMethod("releaseCredentials", Class
                            .forName("java.lang.String"));

                    m.invoke(obj, new Object[] { displayNameToRemove });

                    // Mirrors the increment in runApplicationOrResource, so "2" becomes "1" and
                    // the next application started reuses that index.
                    System
                            .setProperty(
                                    "se.elnolia.security.launcher.applIndex",
                                    Integer
                                            .toString(Integer
                                                    .parseInt(System
                                                            .getProperty("se.elnolia.security.launcher.applIndex")) - 1));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    } catch (IllegalStateException e) {
                    }

            }
        }

        // if all applications have exited, we should exit all resources 
        // and quit the launcher instance

        LOG.fine(applicationConfigurations.size() + " running applications; " +
                 resourceConfigurations.size() + " running resources");

        // Shutdown happens only when no applications remain, and resources are always exited
        // before the launcher quits.
        if (applicationConfigurations.isEmpty()) {
            LOG.fine("All applications have called onExit. Terminating all resources.");
            
            exitAllResources();

            LOG.fine("Quitting this launcher instance.");
 
            if (metaLauncher == null) {
                // Without a meta launcher, the whole JVM exits with status 0.
                System.exit(0);
            } else {
                try{
                    // Probes the meta launcher for onExitStatic(VersionedLauncherInterface), with
                    // the interface loaded by name. If it exists, the static
                    // MetaLauncher.onExitStatic is called directly; if the method or the interface
                    // class is missing, both catch blocks fall back to calling onExit on the meta
                    // launcher instance by reflection.
                    metaLauncher.getClass().getMethod("onExitStatic", 
                        Class.forName(this.getClass().getPackage().getName()+".VersionedLauncherInterface")
                    );
                    MetaLauncher.onExitStatic(this);
                } catch (NoSuchMethodException nsme){
                    try {
                        Method m = metaLauncher.getClass().getMethod("onExit", 
                        Class.forName(this.getClass().getPackage().getName() + 
                        ".VersionedLauncherInterface"));
                        m.invoke(metaLauncher, this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException cnfe) {
                   try {
                            Method m = metaLauncher.getClass().getMethod("onExit", 
                            Class.forName(this.getClass().getPackage().getName() + 
                            ".VersionedLauncherInterface"));
                            m.invoke(metaLauncher, this);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                   
                   }
            }
        }
    }

    private void exitAllResources() {
        // Keys are copied into an array first. If an exit() call reaches onExit and removes its
        // entry, the loop still walks this snapshot and not the live key set.
        Launchable[] resourceArray = resourceConfigurations.keySet()
                .toArray(new Launchable[resourceConfigurations.keySet().size()]);

        for (int i = 0; i < resourceArray.length; i++) {
            Launchable resource = resourceArray[i];
            if (null != resource) {
                LOG.fine("Before exit of resource:" + resourceArray[i].toString());
               resource.exit();
               LOG.fine("After exit of resource:" + resourceArray[i].toString());
            }
        }
        
        // Cleared after the loop, so entries whose exit() call did not remove them are dropped as
        // well.
        resourceConfigurations.clear();
    }

    public synchronized Collection<Launchable> getRunningApplications() {
        // Returns the map's live key set, not a copy: later launches and exits show through it,
        // and iteration after return is outside this lock.
        return applicationConfigurations.keySet();
    }

    public synchronized Collection<Launchable> getRunningResources() {
        return resourceConfigurations.keySet();
    }

    public Collection<ApplicationFileInterface> getConfigurationFiles(
            Launchable app) {
        ApplicationConfiguration ac = getApplOrResourceConfiguration(app);

        // An unknown Launchable gives null, not an empty collection.
        if (ac == null) {
            return null;
        }

        return ac.getConfigurationFiles();
    }

    public String getVersion() {
        return manifestVersion;
    }

    public String getProductNumber() {
        return manifestCxc;
    }

    private void setProductAndVersion() {
        try {
            // The path of the launcher's own jar is taken from its code source; only %20 is
            // decoded, so "/opt/My%20Apps/launcher.jar" becomes "/opt/My Apps/launcher.jar" while
            // other escapes stay as they are.
            String name = this.getClass().getProtectionDomain().getCodeSource()
            .getLocation().getPath();
            name = name.replaceAll("%20", " ");

            LOG.fine(name);
            CachedJarFile jf = new CachedJarFile(name, true);
            manifestVersion = jf.getAttributes().getRevision();
            manifestCxc = jf.getAttributes().getProductNumber();
        } catch (CacheException e) {
            // A jar that cannot be read leaves both values as "_UNKNOWN_" rather than stopping
            // construction.
            e.printStackTrace();
            LOG.warning("Couldn't determine launcher version");
            manifestVersion = "_UNKNOWN_";
            manifestCxc = "_UNKNOWN_";
        }
    }

    public ProgressListenerInterface getProgressListener() {
        // Null while no splash is open.
        return splashWindow;
    }

    public ProgressListenerInterface openSplash() {
        // An existing window is reused. The updater is set only when none exists, so a window
        // opened with another updater keeps it, and closeSplash in this launcher then leaves it
        // open.
        if (splashWindow == null) {
            splashWindow = new SplashWindow(manifestCxc, manifestVersion);
        }
        if (null == splashWindow.getUpdater()) {
            splashWindow.setUpdater(this);
        }
        splashWindow.showSplash();
        return splashWindow;
    }

    /**
     * Registers the exception handler for the given launchable, through
     * reflection, on the system event queue and on the meta launcher.
     */
    public void setExceptionHandler(Launchable l, ExceptionHandlerInterface eh) {
        LOG.fine("Setting exception handler for " + l.getClass().getName());
        Method m;

        // Locally on this classloader.
        try {
            // The standard java.awt.EventQueue has no setExceptionHandler method, so this call
            // succeeds only when the system queue is a subclass that declares it; otherwise a
            // warning is logged and the meta launcher step still runs.
            final EventQueue instance = Toolkit
            .getDefaultToolkit().getSystemEventQueue();
            m = instance.getClass().getMethod("setExceptionHandler",
                    new Class<?>[] { Launchable.class, ExceptionHandlerInterface.class });

            Object[] arglist;
            arglist = new Object[2];
            arglist[0] = l;
            arglist[1] = eh;
            m.invoke(instance, arglist);
        } catch (NoSuchMethodException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        }

        // metaLauncher is null when the launcher was not set up by a meta launcher, and then
        // only the local handler is registered.
        if (metaLauncher == null) {
            return;
        }
        try {
            // The meta launcher is also called by reflection, so a meta launcher without this
            // method only causes a logged warning.
            m = metaLauncher.getClass().getMethod("setExceptionHandler",
                    new Class<?>[] { Launchable.class, ExceptionHandlerInterface.class });

            Object[] arglist;
            arglist = new Object[2];
            arglist[0] = l;
            arglist[1] = eh;
            m.invoke(metaLauncher, arglist);
        } catch (NoSuchMethodException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LOG.warning("A problem occured while setting exception handler: "
                    + e.getMessage());
            e.printStackTrace();
        }

    }

    private void closeSplash() {
        // Only the launcher that owns the window as updater closes it; the field is reset so that
        // the next openSplash builds a new window.
        if ((splashWindow != null) && (splashWindow.getUpdater() == this)) {
            splashWindow.close();
            splashWindow = null;
        }
    }

    // Sets the OAIAddr system property to the local address used for a
    // connection to the specified server.
    private void setCallBackAddress(String address, int iport)
    throws ConfigurationException {
        LOG.fine("setCallBackAddress");
        LOG.fine("address: " + address);
        LOG.fine("iPort: " + iport);

        // A TCP connection to the NE host and port shows which local interface the system routes
        // through to reach it; that interface's address becomes the callback address.
        Socket aSocket = new Socket();
        try {
            // A timeout of 0 means Socket.connect waits without limit. Any failure, including name
            // resolution, becomes a ConfigurationException, and the socket is closed in every
            // case.
            aSocket.connect(new InetSocketAddress(InetAddress.getByName(address), iport),
                                            getSocketTimeout());
            String myHostAddress = getMyHostAddress( aSocket.getLocalAddress());
            System.setProperty(POA_CALLBACK_ADDRESS, myHostAddress);

            LOG.fine(POA_CALLBACK_ADDRESS + ": "
                    + System.getProperty(POA_CALLBACK_ADDRESS, "Not set!"));
        } catch (Exception exep) {
            LOG.warning("Exception while trying to get a connection to "
                    + address + " with port " + iport + " for "
                    + POA_CALLBACK_ADDRESS + " property setting. " + exep);
            if (LOG.getLogger().isLoggable(Level.FINE)) {
                exep.printStackTrace();
            }
            throw new ConfigurationException(
            "It was not possible to set up a connection to the NE "
            + address, exep);
        } finally {
            try {
                aSocket.close();
            }
            catch (IOException e) {
                LOG.severe("Couldn't close socket...");
            }
        }
    }

    private String getMyHostAddress(InetAddress localAddress) {
        String ad = localAddress.getHostAddress().trim();
        return (localAddress instanceof Inet6Address) ? "[" + ad + "]" : ad;
    }
    
    /**
     * Connect timeout from sun.net.client.defaultConnectTimeout
     * 
     * @return timeout, 0 if not set or not a number
     */
    private int getSocketTimeout() {
        int timeout = 0;

        String timeoutStr =
            System.getProperty("sun.net.client.defaultConnectTimeout");
        // Surrounding whitespace is trimmed, so " 5000 " gives 5000; an unset, blank or
        // non-numeric value such as "abc" gives 0.
        if (null != timeoutStr && timeoutStr.trim().length() > 0) {
            try {
                timeout = Integer.parseInt(timeoutStr.trim());
            } catch (NumberFormatException ee) {
                LOG.info("Can't parse timeout. It will be set to 0.");
            }
        }
        return timeout;
    }

    // Event notification stuff
    private EmNotificationService emNotificationService =
                                        new EmNotificationService();
    
    public void addEmNotificationListener(EmNotificationListenerInterface listener) {
        // This method and the next two only delegate to the EmNotificationService instance held by
        // this launcher.
        emNotificationService.addEmNotificationListener(listener);
    }

    public void removeEmNotificationListener(EmNotificationListenerInterface listener) {
        emNotificationService.removeEmNotificationListener(listener);
    }

    public void sendNotification(EmEventInterface note) {
        emNotificationService.sendNotification(note);
    }

    /**
     * Downloads the file at the given URL into the cache area, under a
     * directory named after the product number and revision, unless it is
     * already present.
     *
     * @return the path of the file in the cache area
     */
    public String getFile(URL fileName, String productName, String productNumber,
            String productRevision, DownloadListener downloadListener)
        throws VerifyException, LauncherException {

        LOG.fine("Getting file: " + fileName.toExternalForm());

        final String dirDelimiter = File.separator;
        // Product number and revision are upper-cased and stripped of whitespace before
        // Revision.rewritePreferred, so "cxc 123" enters it as "CXC123".
        final String cxcWithoutSpaceAndSlash = Revision.rewritePreferred(
            productNumber.toUpperCase().replaceAll("\\s", ""));
        final String revWithoutSpaceAndSlash = Revision.rewritePreferred(
            productRevision.toUpperCase().replaceAll("\\s", ""));
        try{
            // The name is the URL's last path segment, and the file lands at
            // cacheDir/PRODUCT/REVISION/name.
            final String[] pathDirs = fileName.getPath().split("/");
            final String name = pathDirs[pathDirs.length - 1];
            final String cacheDirName = pm.getString("se.elnolia.security.launcher.cachedirname", true);
            final String filePath = cacheDirName
                + dirDelimiter + cxcWithoutSpaceAndSlash + dirDelimiter + revWithoutSpaceAndSlash
                + dirDelimiter;
            // Rejects product numbers or revisions whose canonical path leaves the cache
            // directory, such as a revision of "../../x", before anything is downloaded.
            checkInsideDirectory(cacheDirName + dirDelimiter, filePath + name);

            LOG.fine("Application requested file " + name + " " + productNumber + " " + productRevision +
                     " in path " + filePath + " to be downloaded if not present.");

            ApplicationFileInterface af = new ApplicationFile(name, filePath, productNumber, productRevision);

            // A throwaway cache uses the caller's download listener and a stubbed verify listener,
            // not the splash window's listeners.
            Cache tempCache=new Cache(downloadListener,
                                      new StubbedVerifyListener(), pm);

            tempCache.getFile(af, fileName, true);

            // The returned path is the composed string, not a canonical path.
            return filePath + name;

        }catch(VerifyException ve){
            // VerifyException is logged and rethrown as it is; other cache failures are wrapped in
            // a LauncherException.
            LOG.warning(ve.getMessage());
            throw ve;
        }catch ( CacheException ce) {
            throw new LauncherException("Unexpected exception during read or download of "
                                        + fileName.toExternalForm(),
                                        ce);
        }
    }

    private static void checkInsideDirectory(String directory, String path)
        throws LauncherException {
        try {
            // Both sides are canonicalized, and the base gets a trailing separator, so for a base
            // /cache the path /cache2/x is rejected while /cache/x passes.
            String base = new File(directory).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            if (!new File(path).getCanonicalPath().startsWith(base)) {
                throw new LauncherException("File path is outside of the cache directory: " + path);
            }
        } catch (IOException e) {
            throw new LauncherException("Could not resolve file path: " + path, e);
        }
    }

    public Collection<ApplicationFileInterface> getUsedJars(ApplicationFileInterface appFileI) {
    	
    	Vector<ApplicationFileInterface> jars = new Vector<ApplicationFileInterface>();
    	
    	// Only the first matching application configuration contributes files; the resource loop
    	// below then adds those of the first matching resource.
    	for (ApplicationConfiguration appConfig : applicationConfigurations.values()){
    		if(isMatch(appConfig, appFileI)){
    			addUniqueApplicationFileInterface(appConfig.getApplicationFiles(), jars);
    			addUniqueApplicationFileInterface(appConfig.getCommonApplicationFiles(), jars);
    			break;
    		}
    	}
    	
    	for (ApplicationConfiguration appConfig : resourceConfigurations.values()) {
    		if (isMatch(appConfig, appFileI)){
    			addUniqueApplicationFileInterface(appConfig.getApplicationFiles(), jars);
    			addUniqueApplicationFileInterface(appConfig.getCommonApplicationFiles(), jars);
    			break;
    		}
    	}
    	return jars;
    }
    
    private boolean isMatch (ApplicationConfiguration applicationConfiguration, ApplicationFileInterface applicationFile){
    	// With empty product number and revision, a match is any configuration file of the same
    	// name; otherwise the main configuration file must be equal to the given file.
    	if (applicationFile.getProductNumber().equals("") && applicationFile.getRevision().equals("")){
    		Iterator<ApplicationFileInterface> iterator = applicationConfiguration.getConfigurationFiles().iterator();
    		while (iterator.hasNext()){
    			ApplicationFileInterface af = iterator.next();
    			if (af.getName().equals(applicationFile.getName())){
    				return true;
    			}
    		}
    	} else {
    		if (applicationConfiguration.getConfigurationFile().equals(applicationFile)){
    			return true;
    		}
    	}
    	return false;
    }

	private void addUniqueApplicationFileInterface(
			Collection<ApplicationFileInterface> applicationFiles,
			Vector<ApplicationFileInterface> jarContainer) {
		Iterator<ApplicationFileInterface> iter = applicationFiles.iterator();
		while (iter.hasNext()){
			ApplicationFileInterface applicationFileInterface = iter.next();
			// Duplicates are found with contains, that is equals, in a linear scan, and the first
			// occurrence keeps its place.
			if (!jarContainer.contains(applicationFileInterface)) {
				jarContainer.add(applicationFileInterface);
			}
		}
		
	}
	  private void chmodMe(){
		  try {
			  // Applies chmodFile to the launcher's own code location; a null in the code-source
			  // chain is logged, and construction continues.
			  File launcherFile = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().getPath()); 
			  chmodFile(launcherFile);
		  } catch (NullPointerException e){
			  LOG.warning("Could not change file permissions on launcher.jar (NullPointer).");
		  }
	  }

	  public boolean chmodFile(File targetFileOrDir) {
		  boolean result = false;
		  
		  // Do nothing on windows. 
		  if(! EmasUtilities.runningOnWindows()) {
			  // On Windows nothing runs, and the result is true. Elsewhere a missing target gives
			  // false; directories get mode 775 and files a+r.
			  if (!targetFileOrDir.exists()) {
				  LOG.warning("Could not change permission on " +
						  targetFileOrDir.getPath() + 
						  " since it didn't exist.");			
			  } else {
				  final String chmodCmd = targetFileOrDir.isDirectory() ? 
						  CHMOD_CMD_DIR : CHMOD_CMD_FILE;
				  
				  Runtime rt = Runtime.getRuntime();
				  LOG.info("Changing file permissions on " +
						  targetFileOrDir.getPath());
				  
				  try {
					  Process p = rt.exec(chmodCmd + " " + targetFileOrDir.getPath());
					  // The call blocks until chmod ends, and only exit status 0 gives true; any
					  // exception is logged and gives false.
					  if (p.waitFor() == 0) 
						  result = true;
				  } catch (Exception e) {
					  LOG.warning("Could not do change the permissions on " + 
							  targetFileOrDir.getPath() + ".");
				  }				
			  }
		  } else {
			  result = true;
		  }
		  return result;
	  }


	  
	  
	  /**
	 * Downloads the file to the cache directory unless it already exists there,
	 * then changes the file permissions on it.
	 * @param cacheDirectory local cache path
	 * @param wantedFile  file to download to local cache
	 * @return the file in the cache directory
	 * @throws Exception if the download fails
	 */
	public File getAndChmodFile(File cacheDirectory, URL wantedFile) throws Exception {
	
	
		String urlFileName = wantedFile.getFile();
		urlFileName = urlFileName.substring(urlFileName.lastIndexOf("/"));
				
		File targetFile = new File(cacheDirectory, urlFileName);
		// Runs before anything is written, so a resolved target outside the cache directory
		// throws, and no download happens.
		checkInsideDirectory(cacheDirectory.getPath() + File.separator, targetFile.getPath());
		// An existing file is reused as is.
		if (!targetFile.exists()) {
			LOG.info("Will download file: " + wantedFile.getPath() + " since it doesn't exist on path.");
			
			ReadableByteChannel readChannel = null;
			FileChannel fileChannel = null;
			FileOutputStream fileOutputStream = null;
			InputStream inputStream = null;
			boolean downloaded = false;
			try {
			
				// A 128 KiB direct buffer is refilled on each pass of the copy loop.
				final int LARGE_ENOUGH_BUFFER_SIZE = 128 * 1024;
				
				inputStream = wantedFile.openStream();
				readChannel = Channels.newChannel(inputStream);
				ByteBuffer buffer = ByteBuffer.allocateDirect(LARGE_ENOUGH_BUFFER_SIZE);	
				fileOutputStream = new FileOutputStream(targetFile);
				fileChannel = fileOutputStream.getChannel();
	
				while (readChannel.read(buffer) != -1) {
					// flip makes the bytes just read available for the write, and clear makes the
					// buffer empty again for the next read.
					buffer.flip();
					fileChannel.write(buffer);
					buffer.clear();
				}
				// Set only after the whole stream has been copied; the finally block uses it to
				// decide whether to delete the target.
				downloaded = true;
			} catch (IOException e) {
				LOG.warning("Exception while trying to download: " + targetFile.getPath() + 
						"\nMessage:" + e.getMessage());
				throw new Exception("Error while trying to get file:"+targetFile.getPath() + 
						"\n" + e.getMessage());
			} finally {
				// Close file output / input stream.
				try {
					if (fileChannel != null) { 
						fileChannel.close(); 
					}
					if (readChannel != null) {
						readChannel.close(); 
					}
					if (fileOutputStream != null) {
						fileOutputStream.close(); 
					}
	
	
					if (inputStream != null) {
						inputStream.close();
					}
				} catch(IOException e) {
					LOG.severe("Could not close file, read channels or output, input streams.\n" +
							e.toString());					
				}
				// A failed download deletes the partial file, so a later call does not take a
				// truncated file as already present.
				if (!downloaded) {
					targetFile.delete();
				}
			}
		} else {
			LOG.info("File:" + targetFile.getPath() + " already exists.");
		}
		
		// Permissions are set on both reused and newly downloaded files, and the boolean result of
		// chmodFile is ignored.
		chmodFile(targetFile);
		return targetFile;

	}
}
