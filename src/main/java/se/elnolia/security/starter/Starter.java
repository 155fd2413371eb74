package se.elnolia.security.starter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.LogManager;

import se.elnolia.security.launcher.ErrorDialog;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.download.DownloadManager;
import se.elnolia.security.launcher.download.FileNotFoundException;
import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.launcher.testmode.TmPropertiesLoader;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.testmode.TmUtilities;
import se.elnolia.security.launcher.testmode.TmUtilitiesExt;
import se.elnolia.security.launcher.ui.NEAddressDialog;
import se.elnolia.security.launcher.util.Localizer;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.launcher.util.UrlUtilities;
import se.elnolia.security.starter.investigator.EmApplicationInfo;
import se.elnolia.security.starter.investigator.EmApplicationInfoFactory;
import se.elnolia.security.starter.investigator.NodeTypeInvestigator;
import se.elnolia.security.utils.CliArguments;
import se.elnolia.security.utils.EmLogger;

/**
 * Starts the server and/or the application depending on the current context.<br>
 * If a server is started then its connection information is recorded through
 * the ConnInfoHandler.
 * 
 */
public class Starter {

    private static final EmLogger LOG = EmLogger.STARTER;
    private static final String LOGGING_CONFIG_FILE_KEY = "java.util.logging.config.file";

    /**
     * Setting this system property to true keeps the JVM running after errors. Methods then return
     * or throw instead of calling System.exit.
     */
    private static final boolean OK_TO_CALL_SYSTEM_EXIT = !Boolean
            .getBoolean("se.elnolia.security.launcher.noExitOnError");
    /**
     * When launchertest.silent is true, dialogs are created but not shown.
     */
    private static final boolean OK_TO_SHOW_DIALOG = !Boolean.getBoolean("launchertest.silent");

    private static final int SOCKET_TIMEOUT = 20000;
    private static final long START_TIME = System.currentTimeMillis();

    // The property used when accessing the application index
    private static final String SYS_PROPERTY_APPLICATION_INDEX = "se.elnolia.security.launcher."
            + "applIndex";

    // The property used for the name of the logging application
    private static final String SYS_PROPERTY_DISPLAY_NAME = "se.elnolia."
            + "security.display_name";

    // The property used to indicate if the application is run simultaneously
    // with one or more other applications
    private static final String SYS_PROPERTY_ON_APPLICATION_SERVER = "se.elnolia.security.onapplicationserver";

    // The property used for storing the name of the original application
    private static final String SYS_PROPERTY_ORIGINAL_APPLICATION_NAME = "se.elnolia.security.launcher."
            + "origAppName";

    /*
     * Exception thrown in the StarterLocalThread, passed back to the Starter.
     */
    private Exception exceptionInLocalRunAppl = null;

    /**
     * Signals if there is a main thread waiting on the server creation (true)
     * or not (false).
     */
    private static boolean isWaiting = false;
    private PropertyManager propertyManager;
    /**
     * true if the Server is started by me, false otherwise.
     */
    private boolean serverStartedByMe = false;

    /**
     * Main function for starting the server and/or application.
     * 
     * @param argv the command line arguments.
     * @throws Exception .
     */
    public static void main(final String[] argv) throws Exception {

        //
        // Handle the cases where the Starter is called with TM args
        //
        CliArguments.CLI_ARGUMENTS.initArguments(argv);

        recordRevisionAndEnvironmentInfo();
        TmPropertiesLoader.loadProperties();

        if (TmProperty.LOGGING_CONFIG_FILE.isSet()) {
            final String oldLoggingConfigFile = System.getProperty(LOGGING_CONFIG_FILE_KEY);
            final String newLoggingConfigFile = TmProperty.LOGGING_CONFIG_FILE.getValue();
            System.setProperty(LOGGING_CONFIG_FILE_KEY, newLoggingConfigFile);
            // The LogManager reads its configuration again so the replaced config file takes
            // effect at once. Loggers configured earlier are reset by it.
            LogManager.getLogManager().readConfiguration();

            final String text = "Replaced java logging config file:{0}{1}{0}with{0}{2}{0}";
            LOG.info(TmUtilities.getLogMessage(text), "\n      ", oldLoggingConfigFile,
                    newLoggingConfigFile);
        }

        LOG.info("CLI arguments: {0}", CliArguments.CLI_ARGUMENTS.toString());
        LOG.finest("Properties after Test Mode properties have been taken care of: {0}",
                CliArguments.CLI_ARGUMENTS.getProperties());
        // The diagnostics go to standard out before any Server starts, whatever the logging
        // configuration.
        tsrTests();

        // The stubbed web server starts only when both test-mode properties are set. If it fails
        // to start, the process exits even when noExitOnError is set.
        if (TmProperty.HTTP_ROOT.isSet() && TmProperty.SEMLA.isSet()) {
            try {
                TmUtilitiesExt.startStubbedWebServer();
                LOG.fine("Properties when stubbed WEB server has started: {0}",
                        CliArguments.CLI_ARGUMENTS.getProperties());
            } catch (final Exception e) {
                LOG.severe(TmUtilities.getLogMessage("Failed starting stubbed WEB server!"), e);
                System.exit(1);
            }
        }

        final Starter starter = new Starter();
        LOG.fine("About to start an application.");
        starter.startApplication();
        LOG.fine("Start of application is done.");

        // Exit only when this process did not start the Server. A Server started here runs in its
        // own threads and must keep the process alive, so main simply returns in that case.
        if (OK_TO_CALL_SYSTEM_EXIT && !starter.isServerStartedByMe()) {
            LOG.fine("This Starter did not start the Server, kill the process to avoid hangings.");
            System.exit(0);
        }
    }

    private static void recordRevisionAndEnvironmentInfo() {

        final EProps rev = EProps.getRevisionProperties();
        rev.set(EKEY.ENV_COMMAND_LINE, CliArguments.CLI_ARGUMENTS.toString());
        rev.set(EKEY.ENV_USER, System.getProperty("user.name"));
        rev.set(EKEY.REV_OS_VERSION, System.getProperty("os.name") + ", "
                + System.getProperty("os.arch") + ", " + System.getProperty("os.version"));
        rev.set(EKEY.REV_JAVA_VERSION, System.getProperty("java.vm.name") + ", "
                + System.getProperty("java.vm.version"));
        rev.set(EKEY.ENV_CASHE_DIR, System.getProperty("se.elnolia.security.launcher." + "cachedirname"));
        rev.set(EKEY.ENV_INSTALL_DIR, System.getenv("lax.root.install.dir"));
        rev.set(EKEY.ENV_CLASSPATH, System.getProperty("java.class.path"));
        rev.set(EKEY.ENV_EXT_DIRS, System.getProperty("java.ext.dirs"));
    }

    private static void tsrTests() {

        //
        // Prints class loader diagnostics to standard out.
        //
        final ClassLoader clThis = Starter.class.getClassLoader();
        System.out.println(" System class loader : " + ClassLoader.getSystemClassLoader());
        System.out.println(" This class loader   : " + clThis);
        ClassLoader cl;
        ClassLoader clPrev = null;
        for (cl = clThis.getParent(); cl != null; cl = cl.getParent()) {
            System.out.println(" Parent class loader : " + cl);
            // This stops the walk if a loader reports itself as its own parent, which would
            // otherwise loop forever.
            if (clPrev == cl) {
                break;
            } else {
                clPrev = cl;
            }
        }
        System.out.println("java.ext.dirs = " + System.getProperty("java.ext.dirs"));
        System.out.println("java.class.path = " + System.getProperty("java.class.path") + "\n");
        for (Method m : clThis.getClass().getDeclaredMethods()) {
            System.out.println("   Publ method : " + m.toString());
        }
        for (Class<?> c : clThis.getClass().getInterfaces()) {
            System.out.println("   Implemented Interfaces : " + c.toString());
        }
        Class<?> c2;
        for (c2 = clThis.getClass(); c2 != null; c2 = c2.getSuperclass()) {
            System.out.println("   Superclass : " + c2.toString());
            // The walk stops at Object, whose getSuperclass() would return null anyway.
            if (c2 == Object.class) {
                break;
            }
        }

        System.out.println("\n");
        for (TmProperty tmProp : TmProperty.values()) {
            System.out.println(tmProp);
        }
        System.out.println("\n\n");
    }

    /**
     * Return true if a startup thread is waiting.
     * 
     * @return whether or not a startup thread is waiting.
     */
    public static boolean isWaiting() {
        return isWaiting;
    }

    /**
     * Constructor for non-static usage.
     */
    public Starter() {
        propertyManager = PropertyManager.getInstance(getClass().getClassLoader());
    }

    /**
     * Check if was started by me.
     * 
     * @return true if the Server is started by me, false otherwise.
     */
    public boolean isServerStartedByMe() {
        return serverStartedByMe;
    }

    /**
     * Set if the Server was started by me or not.
     * 
     * @param serverStartedByMe , true if the Server is started by me, false
     * otherwise.
     */
    public void setServerStartedByMe(final boolean serverStartedByMe) {
        this.serverStartedByMe = serverStartedByMe;
    }

    /**
     * Start either the Server with handled Applications, or an Application.
     * 
     * @throws Exception
     */
    private void startApplication() throws Exception {
        final Properties properties = CliArguments.CLI_ARGUMENTS.getProperties();
        handleNodeURLProperties(properties);
        setConnectionTimeouts();

        // The certificate is written before any contact with the node. Failures only log and never
        // stop startup.
        writeVendorCredentialsToFile();
        // Without a hostname the address dialog supplies it, and it also supplies applPath, so the
        // download step below is skipped.
        if (!properties.containsKey("hostname")) {
            // No host|url in input properties, use the dialog as input.
            showNEAddressDialog(properties);
        } else {
            if (!properties.containsKey("applPath")) {
                LOG.info("PROPERTY_APPLPATH not set, trying to download"
                        + " configuration");

                final NodeTypeInvestigator investigator = new NodeTypeInvestigator();
                investigator.init();

                final URL nodeUrl = UrlUtilities.getURL(properties.getProperty("protocol"),
                        properties.getProperty("hostname"), properties.getProperty("httpPort"), null);

                if (nodeUrl == null) {
                    //
                    // No URL found in given input properties. Cannot manage it.
                    //
                    // - Put up an ERROR dialog
                    // - Status 1
                    //
                    if (OK_TO_CALL_SYSTEM_EXIT) {
                        showErrorDialog(properties.getProperty("hostname"));
                        System.exit(1);
                    }
                }

                // investigator.init() must run before contactWithNode, and applPath is looked up
                // only when the node answers.
                if (investigator.contactWithNode(nodeUrl)) {

                    LOG.info("Investigator has contact with Node, url=" + nodeUrl);
                    final ArrayList<EmApplicationInfo> emApps = getEmAppInfo(investigator, nodeUrl);

                    if (null != emApps) {
                        // Only entries of type "EM" set applPath. When several exist, the last one
                        // wins.
                        for (int i = 0; i < emApps.size(); i++) {

                            final String applicationType = emApps.get(i).getApplicationType();
                            final String configFileName = emApps.get(i).getConfigFileName();

                            // Check Application type for Launcher in
                            // emapplications.xml
                            if ("EM".equals(applicationType)) {
                                // Launcher application entry. Saves the
                                // configFileName
                                // as the applPath
                                LOG.info("Set PROPERTY_APPLPATH to = " + configFileName);
                                properties.setProperty("applPath", configFileName);
                            }
                        }
                    }
                } else {
                    // Did not have contact with the node.
                    LOG.info("Investigator has NO contact with Node, url=" + nodeUrl);
                }
            }
            // Else: applPath was given as input.

            LOG.info("PROPERTY_ICON_PATH is = " + properties.getProperty("TOOL_ICON"));
            // When no application path is known, an error is shown. If System.exit is disabled,
            // execution continues to contactServerAndStartApplication without applPath.
            if (!properties.containsKey("applPath")) {
                // No application path given as input nor found in the
                // downloaded configuration.
                LOG.info("No application path specified and could not be"
                        + " downloaded.");
                final ErrorDialog errorDialog = new ErrorDialog(Localizer.getString("missing_path_to_app")
                        + " - " + Localizer.getString("application_cannot_start"));
                errorDialog.setVisible(OK_TO_SHOW_DIALOG);
                if (OK_TO_CALL_SYSTEM_EXIT) {
                    System.exit(1);
                }
            }
        }
        LOG.finest(
                "Initial properties for startApplication() after user intervention: {0}",
                CliArguments.CLI_ARGUMENTS.getProperties());
        contactServerAndStartApplication(properties);
    }

    /**
     * Writes the Vendor Credential trust anchor certificate to a local file in the
     * configured certificate directory, unless the file already exists.
     */
    private void writeVendorCredentialsToFile() {
        final String stdErr = "Other applications will not be able to load trust certificates from this directory.";
        final String certificateDir = propertyManager.getString(
                "se.elnolia.security.launcher.node_credential_trust_anchor", true);
        if (certificateDir == null) {
            LOG.severe("The path that points out the certificate directory could not be found. " + stdErr);
            return;
        }

        final File certDir = new File(certificateDir);
        if (certDir.isFile()) {
            LOG.severe("The path to the certificate directory points to a file! " + stdErr);
            return;
        }

        // The directory tree is created when missing. Every failure is logged and skipped, so
        // startup goes on without the certificate.
        if (!certDir.isDirectory()) {
            if (!certDir.mkdirs()) {
                LOG.severe("The path at which to store CA certificates could not be created. " + stdErr);
                return;
            }
        }

        // An existing certificate file is never overwritten, so the resource is copied only the
        // first time.
        final File vcCert = new File(certDir, "VC_Root_CA_A1.pem");
        if (vcCert.isFile()) {
            return;
        }

        final InputStream is = DownloadManager.class.getResourceAsStream("VC_Root_CA_A1.pem");
        if (is == null) {
            LOG.severe("Vendor Credential trust anchor could not be found. " + "Certificate validation using this certificate will not be possible");
            return;
        }

        BufferedInputStream bis = null;
        FileOutputStream out = null;

        try {
            bis = new BufferedInputStream(is);
            out = new FileOutputStream(vcCert);

            final byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = bis.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            LOG.severe("There was a problem writing the VC trust anchor to file: " + e.getMessage());
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOG.warning("Error while closing streams: " + e.getMessage());
            }
        }
    }

    /**
     * Connects to an already running Server, or starts a new Server, and runs the application.
     * 
     * @param properties the PRCR/CLI arguments.
     * @throws Exception
     */
    private void contactServerAndStartApplication(final Properties properties)
            throws Exception {

        // Without an address, which is set only by setHostProperties, there is no Server to
        // contact.
        if (properties.getProperty("address") == null) {
            // means no address or host e.g. supplied, unable to continue,
            // just exit
            return;
        }

        LOG.finest("applPath now: " + properties.getProperty("applPath"));

        // On an application server the display name is kept as the original application name, and
        // the application index starts at "0".
        if (Boolean.getBoolean(SYS_PROPERTY_ON_APPLICATION_SERVER)) {
            System.setProperty(SYS_PROPERTY_ORIGINAL_APPLICATION_NAME, System.getProperty(SYS_PROPERTY_DISPLAY_NAME));
            System.setProperty(SYS_PROPERTY_APPLICATION_INDEX, "0");
        }

        // START_TIME is taken when the class loads, so the Server sees the time the Starter
        // process began and not the time of this call.
        properties.setProperty("StartTime", Long.toString(START_TIME));
        final String address = properties.getProperty("address");
        final String newPort = properties.getProperty("httpPort");
        Socket socket = null;
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        final String root_path = propertyManager
                .getString("se.elnolia.security.launcher.launcherdir", true)
                + System.getProperty("file.separator") + ".launcher";
        // When neither an environment variable nor a system property is set, "localhost" and
        // "a_display" are used, so the path parts are never null.
        final String hostPathPart = getEnvOrProperty("HOST", "localhost");
        final String displayPathPart = getEnvOrProperty("DISPLAY", "a_display");
        EProps.getRevisionProperties().set(EKEY.ENV_LOCAL_HOST, hostPathPart);
        EProps.getRevisionProperties().set(EKEY.ENV_LOCAL_DISPLAY, displayPathPart);
        ConnInfoHandler connInfoHandler = ConnInfoHandler.getInstance();
        // Connection info is kept per host and display under root_path, so each user display has
        // its own Server for an address. The same parts form the authentication directory.
        connInfoHandler.init(new String[]{hostPathPart, displayPathPart}, root_path, address);
        int existingPort = 0;

        // This boolean means: Something happened before a socket connection from the Starter to the
        // Server and therefor this Starter should exit. This check is needed to avoid legal return
        // statements in catch blocks, when running with the flag noExitOnError and when the catch
        // block happens before OK_TO_CALL_SYSTEM_EXIT is checked.
        boolean exit = false;
        try {
            existingPort = connInfoHandler.getPort();

            if (existingPort == 0) {
                LOG.fine("C: Server for " + address + " not started, starting it...");
                createServerAndRunApplication(new String[]{hostPathPart, displayPathPart},
                        root_path, address, newPort, properties, false, connInfoHandler);
                // Now we have started the Server and therefor the work of the
                // Starter is done, i.e. the Application have been started and
                // the work is done in the application start handling.
                exit = true;
                LOG.fine("C: Server for " + address + " started");
            }
        } catch (IOException e) {
            e.printStackTrace();

            if (OK_TO_CALL_SYSTEM_EXIT) {
                System.exit(1);
            }

            exit = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

            if (OK_TO_CALL_SYSTEM_EXIT) {
                System.exit(1);
            }

            exit = true;
        }

        // The case where the Server already was up and running.
        if (!exit) {
            boolean isConnected = false;
            boolean serverRestarted = false;

            // When a port is on record but connecting fails, the Server is assumed gone and is
            // restarted once with its port info deleted. The restarted Server has already run the
            // application, so exit is set and no authentication follows. A second failure, or an
            // unknown host, leaves the loop with exit set.
            while (!isConnected) {
                try {
                    LOG.fine("Connecting to server");
                    socket = new Socket("localhost", existingPort);
                    socket.setSoTimeout(SOCKET_TIMEOUT);
                    out = new ObjectOutputStream(socket.getOutputStream());
                    in = new ObjectInputStream(socket.getInputStream());
                    isConnected = true;
                } catch (UnknownHostException e) {
                    if (Boolean.getBoolean("se.elnolia.security.launcher.debug")) {
                        e.printStackTrace();
                    }

                    if (OK_TO_CALL_SYSTEM_EXIT) {
                        System.exit(1);
                    }

                    exit = true;
                    break;
                } catch (IOException e) {
                    if (!serverRestarted) {
                        createServerAndRunApplication(new String[]{hostPathPart, displayPathPart},
                                root_path, address, newPort, properties, true, connInfoHandler);
                        exit = true;
                        isConnected = true;
                        serverRestarted = true;
                        // The new server has run the application; nothing more to do.
                        continue;
                    }

                    if (Boolean.getBoolean("se.elnolia.security.launcher.debug")) {
                        e.printStackTrace();
                    }
                    if (OK_TO_CALL_SYSTEM_EXIT) {
                        System.exit(1);
                    }

                    exit = true;
                    break;
                }
            }

            // Good case #2: Authentication towards the Server.
            if (!exit) {
                authenticateWithServer(properties, address, socket, out, in, root_path,
                        hostPathPart, displayPathPart);
            }
        }
    }

    /**
     * Authenticates towards the Server and asks it to run the application.
     * 
     * @param properties
     * @param address
     * @param socket
     * @param out
     * @param in
     * @param root_path
     * @param hostPathPart
     * @param displayPathPart
     */
    private void authenticateWithServer(final Properties properties, final String address,
            final Socket socket, final ObjectOutputStream out, final ObjectInputStream in,
            final String root_path, final String hostPathPart, final String displayPathPart)
    {
        try {
            LOG.fine("Start authentication towards server");
            boolean auth = true;

            final Authenticator authenticator = Authenticator.getInstance();
            authenticator.init(root_path + File.separator + hostPathPart + File.separator
                    + displayPathPart, address);
            auth = authenticator.authenticateTowardsServer(socket, in, out);

            if (auth) {
                // The Server receives both the launch properties and this JVM's system properties,
                // so it can run the application with the Starter's environment.
                out.writeObject(new Request("runApplication", new Object[]{properties,
                        System.getProperties()}));
                LOG.fine("Sent the runApplication command!!");

                // The socket has a SOCKET_TIMEOUT read timeout of 20 s. A SocketTimeoutException
                // only means the Server has not answered yet, so reading is retried and the wait
                // has no overall limit. Any other IOException goes to the outer handler. The loop
                // ends after the first object read. A close request is sent only when that object
                // is a Response.
                while (true) {
                    Object o;
                    try {
                        o = in.readObject();
                    } catch (IOException e) {
                        if (e instanceof SocketTimeoutException) {
                            continue;
                        }
                        throw e;
                    }

                    if (o instanceof Response) {
                        final Response resp = (Response) o;

                        // A non-zero status is only logged. Either way the connection is then
                        // closed.
                        if (resp.getStatus() != 0) {
                            LOG.fine(resp.getMsg());
                        }
                        out.writeObject(new CloseConnectionRequest());
                    }
                    break;
                }

            } else {
                LOG.severe("Could not authenticate user; exiting");
                out.writeObject(new CloseConnectionRequest());
            }
        } catch (IOException e) {
            System.out.println("An IOException occurred " + e.getClass().getName() + " at time "
                    + System.currentTimeMillis());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            System.out.println("The class to be deserialized was not found");
            e.printStackTrace();
        }
    }

    /**
     * 
     * @param properties
     */
    private void handleNodeURLProperties(final Properties properties) {

        LOG.finest("Initial properties: {0}", CliArguments.CLI_ARGUMENTS.getProperties());

        if (CliArguments.CLI_ARGUMENTS.iconPathExist()) {
            final String iconPath = findIconFile(CliArguments.CLI_ARGUMENTS.getIconPath());

            properties.setProperty("TOOL_ICON", iconPath);
        }
        //
        // Look at given input properties
        //
        if (properties.containsKey("hostname")) {
            // URL (host, address) and port is known. Now check that they are valid.
            final String value = properties.getProperty("hostname");
            final URL url = getUrl(value);
            // On an invalid URL getUrl has already shown the dialog. Without an exit, hostname
            // stays as given and no address is set.
            if (url != null) {
                setHostProperties(properties, url);
            } else {
                //
                // Error handling if host|URL is not valid (error dialog
                // shown in getUrl())
                //
                // - Status 1
                //
                if (OK_TO_CALL_SYSTEM_EXIT) {
                    System.exit(1);
                }
            }
        }

        //
        // The hostname might be given on a remote_host system property, which
        // overrides the input properties hostname and port above.
        //
        final String remote_host = System.getProperty("se.elnolia.security.launcher.remote_host");
        final URL url = UrlUtilities.getURL(remote_host);
        if (url != null) {
            setHostProperties(properties, url);
        }

        LOG.finest("Initial properties after modification: {0}",
                CliArguments.CLI_ARGUMENTS.getProperties());
    }

    /**
     * Returns an ArrayList of "EmApplicationInfo"-objects. These are "read"
     * from the Node as "EM" instances.
     * 
     * @param nodeTypeInvestigator
     * @param url
     * @return the arraylist or null if emapplications.xml could not be read.
     */
    private ArrayList<EmApplicationInfo> getEmAppInfo(final NodeTypeInvestigator nodeTypeInvestigator,
            final URL url) {
        ArrayList<EmApplicationInfo> emApps = null;
        String fileContents = "";

        try {
            fileContents = nodeTypeInvestigator.getEmApplicationsFileContentsFromNode(url, "/em/emapplications.xml");
        } catch (Exception ex) {
            LOG.finer("Caught exception when reading emapplications.xml from node. " + ex);
            // This is the launcher's own FileNotFoundException from the download package, not
            // java.io's. Only a missing file is logged without a stack trace.
            if (null != ex.getCause() && ex.getCause().getClass().equals(FileNotFoundException.class)) {
                LOG.finer("getEmAppInfo, the emapplications.xml was not found on the node.");
            } else {
                LOG.finer("getEmAppInfo, the emapplications.xml was not found on the node.", ex);
            }
        }

        // Empty contents mean the read failed, and then null is returned. Callers must handle null
        // as well as an empty list.
        if (!"".equals(fileContents)) {
            LOG.finest("emapplications.xml file contents:\n    " + fileContents);
            emApps = EmApplicationInfoFactory.constructEmAppInfos(fileContents);
        }

        return emApps;
    }

    /**
     * Create, open and use the NEAdressDialog for retriving URL (host) and
     * applPath. These will be set as properties for subsequent startup of
     * Server and/or Application. Also properties protocol (http/https) and
     * httpPort (port) are composed from input URL.
     * 
     * @param properties
     */
    private void showNEAddressDialog(final Properties properties) {
        LOG.fine("Opening address dialog");
        // The defaultPath might be null.
        final String defaultPath = properties.getProperty("applPath");

        LOG.info("defaultPath: " + defaultPath);
        URL url;
        String newPath;
        String newIconPath;

        // Read address from dialog
        while (true) {
            boolean showAllEmApps = false;
            boolean hasConfigPath = true;
            // The value is lowercased first, so "Yes", "TRUE" and similar also enable showing all
            // EM applications. The whole value must match.
            if (properties.getProperty("displayAllEmApps", "no").toLowerCase().matches("yes|true")) {
                showAllEmApps = true;
            }

            final String iconPath = properties.getProperty("TOOL_ICON", "");
            final NEAddressDialog dialog = new NEAddressDialog(iconPath, defaultPath, showAllEmApps);
            LOG.fine("Reading address from address dialog");
            url = dialog.getAddress();
            LOG.info("Starter. Got address: " + url);

            // An invalid or unreachable address reopens the dialog, so this loop only ends once a
            // URL and a config path are available.
            if (url == null) {
                showErrorDialog(Localizer.getString("address_invalid_or_unreachable"));
                continue;
            } else {
                // Get applPath from dialog. Might be null.
                newPath = dialog.getResourceLocator().getSelectedEmApplicationConfigFilePath(defaultPath, !showAllEmApps);
                LOG.info("Got applPath from NEAddressDialog: " + newPath);

                // Get iconPath from dialog
                newIconPath = dialog.getResourceLocator().getSelectedEmApplicationIconFilePath(
                        properties.getProperty("TOOL_ICON"), url);

                LOG.finer("Icon path:" + newIconPath);

                if (newIconPath != null) {
                    properties.setProperty("TOOL_ICON", newIconPath);
                }

                // The error is shown only when neither the dialog nor the input gives a path. The
                // dialog then opens again.
                if (newPath == null && (defaultPath == null || "".equals(defaultPath))) {
                    LOG.info("Showing error message. newPath and defaultpath is null" + " or empty");
                    showErrorDialog(Localizer.getString("missing_path_to_app"));
                    hasConfigPath = false;
                } else if (showAllEmApps && (newPath != null)
                        || (!showAllEmApps && (newPath != null) && (defaultPath == null))) {
                    properties.setProperty("applPath", newPath);
                }
            }
            if (hasConfigPath) {
                LOG.info("setting hostProperties and breaking");
                setHostProperties(properties, url);
                break;
            }
        }
    }

    /**
     * Get environment property with a default value, if exists.
     *
     * @param key the key.
     * @param defaultValue the default value.
     * @return the value.
     */
    private static String getEnvOrProperty(final String key, final String defaultValue) {
        String value = null;

        try {
            value = System.getenv(key);
        } catch (Error err) { /* Do nothing */
        }

        // An empty environment value counts as unset. The system property is tried next, then the
        // default. An Error from getenv is ignored, so the property still gets a chance.
        if ((value == null) || value.equals("")) {
            value = System.getProperty(key);
        }

        if ((value == null) || value.equals("")) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Start the Server, optionally deleting the stored connection info first, and then run the
     * application.
     * 
     * @param secret_dirs
     * @param root_path
     * @param arguments
     * @param deletePortInfo
     * @param connInfoHandler
     * @throws Exception
     */
    private void createServerAndRunApplication(final String[] secret_dirs, final String root_path,
            final String networkElement, final String remotePort, final Properties arguments,
            final boolean deletePortInfo, final ConnInfoHandler connInfoHandler) throws Exception
    {
        LOG.entering(secret_dirs, root_path, networkElement, remotePort, arguments, deletePortInfo,
                connInfoHandler);

        ConnInfoHandler connInfoHandlerLocal = connInfoHandler;
        // The stored connection info points at a Server that no longer answers. It is deleted, and
        // a new handler is initialised for the same directories and address before a new port is
        // recorded.
        if (deletePortInfo) {
            connInfoHandlerLocal.deleteConnInfo();
            connInfoHandlerLocal = ConnInfoHandler.getInstance();
            connInfoHandlerLocal.init(secret_dirs, root_path, networkElement);
        }

        final ServerThreadGroup theThreadGroup = new ServerThreadGroup();
        final Server serv = new Server(secret_dirs, root_path, networkElement, remotePort,
                theThreadGroup);
        // The application runs first through handleRequestLocal in a separate thread of the
        // Server's group. A LauncherException from it reaches this thread through
        // exceptionInLocalRunAppl.
        final StarterLocalThread slt = new StarterLocalThread(theThreadGroup, serv, arguments);
        slt.start();
        try {
            slt.join();
        } catch (InterruptedException e) {
            // Ignored.
        }

        // slt.join() has returned, so the field written by StarterLocalThread is visible here. It
        // is cleared before it is rethrown so that a later call on this Starter does not report it
        // again.
        if (exceptionInLocalRunAppl != null) {
            // Here we want the stack trace and everything, but logging has
            // (maybe) not yet been set up.
            exceptionInLocalRunAppl.printStackTrace();

            final Exception e_l = exceptionInLocalRunAppl;
            exceptionInLocalRunAppl = null;

            if (OK_TO_CALL_SYSTEM_EXIT) {
                System.exit(1);
            } else {
                throw e_l;
            }
        } else {
            // The Server thread is started only after the application has been run locally without
            // error. It shares the thread group used by StarterLocalThread.
            new Thread(theThreadGroup, serv).start();

            // Wait on the Server's monitor until it reports that it is up. isUp() is checked
            // inside the same lock so a notification sent before wait() cannot be missed.
            // isWaiting lets other code see that a startup thread is blocked here.
            synchronized (serv) {
                if (!serv.isUp()) {
                    isWaiting = true;
                    try {
                        serv.wait();
                    } catch (InterruptedException e) {
                        // Ignored.
                    }
                    isWaiting = false;
                }
            }

            // The port is written only after the Server is up. Another Starter that reads it can
            // then connect to a listening Server and not to one still starting.
            connInfoHandlerLocal.prepareForWrite(secret_dirs, root_path, networkElement);
            connInfoHandlerLocal.setPort();
            setServerStartedByMe(true);
        }
    }

    private String findIconFile(final String cliArgIconPath) {
        LOG.fine("Trying to find icon '" + cliArgIconPath + "'");

        String iconPath;
        final File iconFile = new File(cliArgIconPath);

        if (iconFile.isAbsolute() && iconFile.isFile()) {
            LOG.fine("Found absolut icon file '" + iconFile.getAbsolutePath() + "'");
            iconPath = iconFile.getAbsolutePath();
        } else {
            String iconCorr = cliArgIconPath;

            // A leading separator is dropped so the path is appended to the base directory. For
            // example, "/icons/a.png" becomes installdir + "/icons/a.png". A relative or missing
            // file is never checked for existence.
            if (cliArgIconPath.startsWith(System.getProperty("file.separator"))) {
                iconCorr = iconCorr.substring(1);
            }

            String iconDir = propertyManager.getString("lax.root.install.dir", true);
            // The cache directory is used when no install dir is configured. If both are null, the
            // path starts with "null".
            if (iconDir == null) {
                // Use cachedir name path instead
                iconDir = propertyManager.getString("se.elnolia.security.launcher."
                        + "cachedirname", true);
            }

            iconPath = iconDir + System.getProperty("file.separator") + iconCorr;
        }

        return iconPath;
    }

    /**
     * This method creates a URL from the given host string. If this does
     * not succeed (UrlUtilities.getURL(String) returns null) an error dialog
     * is shown and null is returned.
     * 
     * @param host
     * @return the url or null.
     */
    private URL getUrl(final String host) {
        final URL url = UrlUtilities.getURL(host);
        if (url == null) {
            // The given host String (URL) was incorrect.
            showErrorDialog(host);
        }
        return url;
    }

    /**
     * 
     * @param properties
     * @param url
     */
    private void setHostProperties(final Properties properties, final URL url) {
        properties.setProperty("protocol", url.getProtocol());
        properties.setProperty("address", url.getHost());
        // URL.getPort() is -1 when the URL has no explicit port, so httpPort can be "-1".
        properties.setProperty("httpPort", Integer.toString(url.getPort()));
        // The revision record keeps the bare host, without the port.
        EProps.getRevisionProperties().set(EKEY.HOSTNAME, url.getHost());

        // Include the port in the hostname only when the URL has one.
        if (url.getPort() != -1) {
            properties.setProperty("hostname", url.getHost() + ":" + url.getPort());
        } else {
            properties.setProperty("hostname", url.getHost());
        }
    }

    /**
     * Sets the default timeout for connections.
     */
    private void setConnectionTimeouts() {
        final String timeout = propertyManager.getString("se.elnolia.security."
                + "launcher.connecttimeout", false);
        if (timeout != null) {
            // This JDK property sets the default connect timeout, in milliseconds, for URL
            // connections made later in this JVM, including those of the node investigator. It is
            // set before any connection is opened.
            System.setProperty("sun.net.client.defaultConnectTimeout", timeout);
        }
    }

    /**
     * Shows the error dialog with proper host string, if OK_TO_SHOW_DIALOG is true.
     * 
     * @param host the host to show in dialog.
     */
    private void showErrorDialog(final String host) {
        final String message = Localizer.getString("inv_ne_address") + ": " + host;
        // The dialog shows the host text as given, which may be a localized message rather than a
        // host.
        final ErrorDialog edial = new ErrorDialog(message, null, "Try again");
        edial.setVisible(OK_TO_SHOW_DIALOG);
    }

    /**
     * Responsible for running the application through the local server instance.
     *
     */
    private class StarterLocalThread extends Thread {

        Server server;
        Properties properties;

        StarterLocalThread(final ThreadGroup threadGroup, final Server server, final Properties arguments) {
            super(threadGroup, "StarterLocalThread");
            this.server = server;
            this.properties = arguments;
        }

        @Override
        public void run() {
            try {
                // Only LauncherException is passed back. Any other exception ends this thread, and
                // the Starter then goes on to start the Server.
                server.handleRequestLocal(properties);
            } catch (LauncherException e) {
                // Passed back to the Starter.
                exceptionInLocalRunAppl = e;
            }
        }
    }
}
