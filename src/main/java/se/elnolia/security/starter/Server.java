/*
 * A loopback-only socket server that takes serialized requests from local processes, authenticates
 * them and starts applications through a secondary launcher loaded from a downloaded or locally
 * installed JAR. run() binds the socket, publishes the bound port through ConnInfoHandler and
 * wakes a waiting thread. It then accepts and serves connections one at a time on the same thread
 * until shutdownServer sets the stop flag. On a connection, an AuthRequest answered with status 0
 * must come before Request objects are acted on. The first successful launch stores the
 * VersionedLauncherAdapter in theLauncher for reuse by later requests; when the loop ends, the
 * connection info is deleted and the JVM may exit.
 */
package se.elnolia.security.starter;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Properties;

import se.elnolia.security.launcher.ApplicationClassLoader;
import se.elnolia.security.launcher.ApplicationConfiguration;
import se.elnolia.security.launcher.ApplicationFile;
import se.elnolia.security.launcher.ApplicationFileInterface;
import se.elnolia.security.launcher.ConfigurationException;
import se.elnolia.security.launcher.ErrorDialog;
import se.elnolia.security.launcher.ExceptionHandlerInterface;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.Launcher;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.MetaLauncher;
import se.elnolia.security.launcher.MetaLauncherInterface;
import se.elnolia.security.launcher.VersionedLauncherAdapter;
import se.elnolia.security.launcher.VersionedLauncherInterface;
import se.elnolia.security.launcher.cache.Cache;
import se.elnolia.security.launcher.cache.CachedFile;
import se.elnolia.security.launcher.cache.StubbedVerifyListener;
import se.elnolia.security.launcher.download.StubbedDownloadListener;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.ui.SplashWindow;
import se.elnolia.security.launcher.util.Localizer;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.utils.EmLogger;

public class Server implements Runnable, MetaLauncherInterface {
    private static final EmLogger LOG = EmLogger.STARTER;
    /**
     * True unless the noExitOnError system property is "true"; it decides whether runServer's
     * finally block calls System.exit.
     */
    private final boolean useSystemExit = !Boolean.getBoolean("se.elnolia.security.launcher.noExitOnError");

    /**
     * Error dialogs are always built but shown only when the launchertest.silent property is not
     * "true".
     */
    private final boolean okToShowDialog = !Boolean.getBoolean("launchertest.silent");
    /**
     * Zero lets the system choose a free port; runServer replaces it with the port actually bound.
     */
    private int port=0;

    /**
     * Joined beneath root_path with the platform separator to form the directory handed to
     * Authenticator.init.
     */
    private final String[] secret_dirs;

    private final String root_path;
    private final String remotePort;
    /**
     * Set by shutdownServer; the accept loop checks it after each served connection or each 100 ms
     * accept timeout.
     */
    private boolean shutdown=false;
    private boolean isUp=false;

    /**
     * Null until the first successful runAnApplication; from then on every launch reuses it, so
     * the launcher JAR is chosen and loaded only once.
     */
    private VersionedLauncherAdapter theLauncher;
    private final String hostname;
    private final PropertyManager pm;
    private SplashWindow splashWindow = null;
    private ClassLoader interfaceClassLoader;
    private String myCxc = "CXC1721561";
    private String myVersion = "Server";
    private ErrorDialog edial = null;
    private final ConnInfoHandler connInfoHandler;
    private Authenticator authenticator=null;
    private final ServerThreadGroup serverThreadGroup;


    /** Sets the number of milliseconds the server thread's 
     * accept() method waits to connect to a client before
     * timing out and rechecking whether the stop request
     * flag is true.
     */
    private static final int SERVER_SOCKET_TIMEOUT = 100;
    /**
     * Compared case-insensitively with the product number from the configuration in
     * isLauncherOldVersion.
     */
    public static final String firstLauncherCxc = "CXC1721561";
    /**
     * A required revision whose leading number equals one of these makes the server use its own
     * installed launcher instead of downloading one.
     */
    public static final String[] listOfOldReleasedLaunchersNotToUse = { "1", "2", "3", "4", "60", "61", "70", "71", "72", "73", "74", "75", "76", "77"};

    /**
     * Static, so it describes the last Server built: true from the constructor until runServer
     * finishes.
     */
    public static boolean isRunning = false;

    /**
     * Only sets the stop flag, so the server ends after the current connection closes and the
     * accept loop checks again.
     */
    public void onExit(VersionedLauncherInterface launcher) {
	shutdownServer();
    }

    /**
     * The argument is ignored; every caller gets the single shared launcher, or null before the
     * first launch.
     */
    public VersionedLauncherInterface getLauncher(Launchable app) {
	return (VersionedLauncherInterface) theLauncher;
    }

    /**
     * Each call fails: a revision-mismatch dialog is built (shown unless silent) and a
     * LauncherException is thrown.
     */
    @SuppressWarnings("deprecation")
    public Launchable runApplication(String nameOrPath, String hostname, Properties arguments, Launchable parent_ref) throws LauncherException {
	edial = new ErrorDialog(Localizer.getString("launcher_rev_mismatch") + "\n" + Localizer.getString("restart_msg") + " - " + Localizer.getString("application_cannot_start"));
	edial.setVisible(okToShowDialog);	
	throw new LauncherException("EM Launcher revision does not match the revision requested by the application!");	
    }


    public Server(String[] secret_dirs, String root_path, String networkElement, String remotePort, ServerThreadGroup stg ) {
	// Port 0, so the system picks the listening port.
	this(0,secret_dirs,root_path, networkElement,remotePort, stg);
    }

    public Server(int port, String[] secret_dirs, String root_path, String networkElement, String remotePort, ServerThreadGroup stg ) {
	LOG.entering(new Object[]{port, secret_dirs,root_path, networkElement,remotePort, stg});
	// Set before any socket exists, so isServerRunning reports true even before runServer binds.
	isRunning = true;
	this.secret_dirs = secret_dirs;
	this.root_path = root_path;
	serverThreadGroup = stg;
	connInfoHandler = ConnInfoHandler.getInstance();
	// Registered as the MetaLauncher delegate during construction, before the server thread
	// starts.
	MetaLauncher.setDelegate(this);
	pm = PropertyManager.getInstance(getClass().getClassLoader());	
	try {
	    Class<?> c = Class.forName("se.elnolia.security.launcher.LauncherInterface");
	    // Later passed to ApplicationClassLoader as a parent so the secondary launcher shares the
	    // interface types; if the class is missing this stays null and only a log entry is
	    // written.
	    interfaceClassLoader = c.getClassLoader();
    } catch (ClassNotFoundException e) {
	    LOG.severe("Unable to set Interface Class Loader " + e.getMessage());
	}   
	this.port=port;
	this.hostname = networkElement;
	this.remotePort = remotePort;
    }

    public boolean isUp() {
	return isUp;
    }

    public synchronized void shutdownServer() {
	shutdown = true;
    }

    public void run() {
	try {
	    runServer();
	}
	catch(IOException e) {
	    e.printStackTrace();
	}
    }

    private void runServer() throws IOException {
        ServerSocket serverSocket = null;
	try {
            // Create server socket
            serverSocket = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
	    // Makes accept return every 100 ms so a shutdown request is noticed without a new
	    // connection.
	    serverSocket.setSoTimeout(SERVER_SOCKET_TIMEOUT);
	    // With port 0 the real port is only known after binding, and it must be published so
	    // clients can find the server.
	    port=serverSocket.getLocalPort();
	    connInfoHandler.setPortLocal(port);
	    isUp=true;	    

	    // notify requires holding this object's monitor; it wakes one thread waiting on this
	    // Server, and only when Starter reports a waiter.
	    synchronized (this) {
		if(Starter.isWaiting()) {
		    notify(); 
		}
	    }

	    serveConnections(serverSocket);
	    
	}
	catch(Throwable e) {
	}
	finally {
	    // Delete the connectioninfo file and exit when the server terminates 	    
	    connInfoHandler.deleteConnInfo();
	    isRunning=false;
	    // The exit code is 0 whether the loop ended normally or through an error.
	    if(useSystemExit) 
		System.exit(0);
	}
    }
    
    private void serveConnections(ServerSocket serverSocket) {
       try {
            // Connections are handled serially, so one client that never closes blocks every other
            // client and delays the shutdown check.
            while (!shutdown) {
                Socket clientSocket = null;
                try {
                    clientSocket = serverSocket.accept();
                } catch (SocketTimeoutException ste) {                         
                    // A timeout is not an error; it only gives the loop a chance to re-read the
                    // stop flag.
                    continue;
                } 
                serveConnection(clientSocket);	
	    }
            serverSocket.close();
        }
        catch(IOException ioe) {
	    System.out.println("An exception in serveConnections.");
            ioe.printStackTrace();
        } 
    }

    private void serveConnection(Socket clientSocket) throws IOException {
   	
         ObjectOutputStream out = null;
	 ObjectInputStream in = null;
	 try {	
	    // The output stream is made first because the ObjectInputStream constructor blocks until
	    // it reads the peer's stream header; writing ours first avoids both ends waiting if the
	    // client does the same.
	    out = new ObjectOutputStream(clientSocket.getOutputStream());
	    in = new ObjectInputStream(clientSocket.getInputStream());
	    Object o = null;
	    boolean done = false;
	    // Authentication belongs to this connection only; every new connection must authenticate
	    // again.
	    boolean isAuth = false;
	    while(!done) {
        	o = in.readObject();
	       // A null object ends the connection without a reply.
	       if(o==null)
		   return;
	       Response resp = null;
               if(o instanceof AuthRequest) {
		    AuthRequest areq =(AuthRequest)o;
	   	    // The streams are passed on so the Authenticator can exchange further messages with
	   	    // the client before this response is written.
	   	    resp = handleAuthRequest(areq, out,in,clientSocket.getLocalPort());
	   	    // Status 0 means authenticated; a later failing AuthRequest on the same connection
	   	    // turns access off again.
	   	    isAuth = (resp.getStatus()==0);		    
                }
		else if(o instanceof Request) {
		    Request req = (Request)o;
		    resp = handleRequest(req,isAuth);
		}
		else if(o instanceof CloseConnectionRequest) {
		    // A close request ends the loop and, unlike every other object, gets no reply.
		    done = true;
		}
		else if(!done){		    
		    // Objects of unknown type get status -1 and the connection stays open.
		    resp = new Response(-1, "Unable to handle request");
		}
		if (!done) {
     	            out.writeObject(resp);
		}
	    }            
	}
        catch(EOFException e) {
	}
        catch(IOException e) {
	    e.printStackTrace();
	}
	catch(ClassNotFoundException e) {
	    e.printStackTrace();
	}
	finally {	    
	    // This cleanup runs for every outcome, including EOFException when the client disconnects
	    // without sending a close request.
	    if(out!=null)
       	      out.close();
       	    if(in!=null)
       	      in.close();
    	    clientSocket.close();	    
	}
    }
    
   /**
    * Primary entries override secondary ones, and the secondary object itself becomes the system
    * properties; with the current properties as primary, a caller's java.home is replaced by this
    * process's value and the caller only adds keys missing here.
    */
   private void mergeSystemProperties(Properties primarySystemProperties, Properties secondarySystemProperties){
    	LOG.fine("secondarySystemProperties:" + secondarySystemProperties);
    	LOG.fine("primarySystemProperties:" + primarySystemProperties);

    	secondarySystemProperties.putAll(primarySystemProperties);
    	System.setProperties(secondarySystemProperties);
    	LOG.fine("new System.properites:" + System.getProperties());
    }

    
    /**
     * With resp null (local call) failures are thrown; otherwise they are written to resp and the
     * server is told to stop: 3 bad URL, 6 configuration error, 4 class loading error, 5 launch
     * error, 0 success.
     */
    private void runAnApplication(Response resp,Properties arguments, Properties callingProcessSysprops) throws LauncherException {
    	LOG.fine("arguments:" + arguments);

	String applPath = (String) arguments.get("applPath");
	// The arguments object is changed in place; applPath is passed separately to the launcher
	// below.
	arguments.remove("applPath");

    // Runs on every call, even when the launcher already exists.
    mergeSystemProperties(System.getProperties(), callingProcessSysprops);
    
    if(theLauncher==null) {
    	URL url = null;
		try {
	    	int httpPort = -1;
	
	    	try {
				httpPort = Integer.parseInt(remotePort);
	    	}
	    	catch(NumberFormatException e) {
				// A port of -1 makes URL use the protocol's default port.
				httpPort = -1;
	    	}
	
			url = new URL(arguments.getProperty("protocol"), hostname, httpPort, applPath);
			LOG.fine("URL made; " + url.toString());
	
		} catch (MalformedURLException e) {
			String protocol = arguments.getProperty("protocol") + "://"; 
			edial = new ErrorDialog(Localizer.getString("invalid_conf_path") + protocol + hostname + applPath + " - " + Localizer.getString("application_cannot_start"),e);
			edial.setVisible(okToShowDialog);
			if(resp == null) {
			    throw new ConfigurationException("Invalid configuration file path " + protocol + hostname + applPath, e);
			}
			else {
			    resp.setExc(new ConfigurationException("Invalid configuration file path " + protocol + hostname + applPath, e));
			    resp.setStatus(3);
			    resp.setMsg("Invalid configuration file path " + protocol + hostname + applPath );
			    onExit(null);
			    return;
			}
		}	    
	   	// The splash appears only while the first launcher is being set up.
	   	openSplash();
	    	splashWindow.setStatus(Localizer.getString("fetch_appl_config"));
	    	splashWindow.setProgress(Localizer.getString("downloading") + " " + url.toExternalForm(), 20, 100);	    
	    	ApplicationConfiguration applicationConfiguration=null;
	    	Cache cache = new Cache(new StubbedDownloadListener(), new StubbedVerifyListener(), pm);
	    	try {
    		    LOG.fine("Will make new ApplicationConfiguration. url: " + url.toString());
    		    applicationConfiguration = new ApplicationConfiguration(url, cache, true);
			} catch (ConfigurationException e) {
			    closeSplash();
			    edial = new ErrorDialog(e.getMessage() + " - " + Localizer.getString("application_cannot_start"), e);
			    edial.setVisible(okToShowDialog);
			    if(resp == null) {
				throw e;
			    }
			    else {
				resp.setExc(new LauncherException("A configuration exception occurred. " + e.getMessage()));
				resp.setStatus(6);
				resp.setMsg("An exception occurred when downloading and/or parsing configuration file");
				onExit(null);
				return;
			    }
			}

		ApplicationFileInterface launcherFile = applicationConfiguration.getLauncherFile();

		String reqRev = launcherFile.getRevision();
	    String reqCxc = launcherFile.getProductNumber();

	    LOG.fine("Required EM Launcher according to configuration file: " + reqCxc + " " + reqRev);
	    boolean useExecutingLauncher = false;

	    // Test mode wins over the revision check.
	    if (TmProperty.DISABLE_SECONDARY_LAUNCHER.getBoolean()){
	    	useExecutingLauncher = true;
	    	LOG.fine("Running in testmode and executing Launcher shall continue to execute.");
	    }
	    else if (isLauncherOldVersion(reqCxc, reqRev)) {
	    	useExecutingLauncher = true;
			LOG.fine("Required launcher revision is old");
		}
		
		
		URL localJarURL = null; 
		if (useExecutingLauncher) {
			// The location of the code that defined Launcher, so the launcher already executing is
			// used as the secondary one.
			URL installedLauncherUrl = (Launcher.class).getProtectionDomain().getCodeSource().getLocation();
			LOG.fine("installedLauncherUrl: " + installedLauncherUrl);
			localJarURL = installedLauncherUrl;
		}
		
		try {
			// Otherwise the launcher JAR is fetched from the same protocol, host and port as the
			// configuration, using the JAR path from the configuration.
			if(null == localJarURL) {
				ApplicationFileInterface af = new ApplicationFile(launcherFile.getName(), launcherFile.getFilePath(), launcherFile.getProductNumber(), launcherFile.getRevision());
				URL remoteJarURL = new URL(url.getProtocol(), url.getHost(), url.getPort(), launcherFile.getFilePath());
				LOG.fine("Remote JAR file: " + remoteJarURL.toExternalForm());
				
				CachedFile cf = cache.getFile(af, remoteJarURL, false);
				// A file URL with an empty host pointing at the cached copy.
				localJarURL = new URL("file", "", cf.getFileName());
		    }	
		  
			LOG.fine("Local JAR file: " + localJarURL.toExternalForm());

			URL u[] = {localJarURL};


		    ApplicationClassLoader acl = new ApplicationClassLoader("SecondaryLauncherFor:"+applPath, u, ClassLoader.getSystemClassLoader(), interfaceClassLoader);
		    theLauncher = new VersionedLauncherAdapter(acl);
	
		} catch (MalformedURLException e) {
		    closeSplash();
		    edial = new ErrorDialog(Localizer.getString("download_from_ill_url") + " " + Localizer.getString("application_cannot_start"), e);
		    edial.setVisible(okToShowDialog);
		    if(resp == null) {
			throw new LauncherException("Illegal URL when trying to load launcher.jar file", e);
		    }
		    else {
			resp.setExc(new ConfigurationException("Illegal URL when trying to load launcher.jar file", e));
			resp.setStatus(3);
			resp.setMsg("Illegal URL when trying to load launcher.jar file");
			onExit(null);
			return;
		    }
		}catch(LauncherException e) {
		    closeSplash();
		    edial = new ErrorDialog(Localizer.getString("class_loading_exception") + " " + e.getMessage() + " - " + Localizer.getString("application_cannot_start"), e);			
		    edial.setVisible(okToShowDialog);
		    if(resp == null) {
			throw e;
		    }
		    else {
			resp.setStatus(4);
			resp.setMsg("An exception in class loading "+e.getClass().getName()+" "+e.getMessage());			    
			resp.setExc(e);
			onExit(null);
			return;
		    }
		}
		// Lets the secondary launcher call back into this server, for example onExit and
		// getLauncher.
		theLauncher.setMetaLauncher(this);
		closeSplash();
	    }
	    
    	try {
    		theLauncher.runApplication(applPath,hostname,arguments,null);
	    	if(resp != null) {
			    resp.setStatus(0);
			    resp.setMsg("OK");
			}
		} catch (LauncherException e) {
		    if(resp == null) {
			throw e;
		    }
		    else {
			resp.setStatus(5);
			resp.setMsg("An exception in runApplication "+e.getMessage());
			resp.setExc(e);
			// A failed launch stops the server only when no application is left running.
			if(theLauncher.getRunningApplications().isEmpty())
			    onExit(null);
		    }
		}
    }

	/**
	 * The first non-empty digit run of the revision decides: "R61A" splits into "" and "61", and
	 * 61 is listed, so true; "R8A" gives 8, not listed, false; "RA" gives "", which matches
	 * nothing.
	 */
	private boolean isLauncherOldVersion(String reqCxc, String reqRev) {
		
	    boolean requiredRevIsOldVersion = false;

	    if (reqCxc.equalsIgnoreCase(Server.firstLauncherCxc)){

	    	LOG.fine("Required CXC is the " + Server.firstLauncherCxc );
	    	
	    	String[] numberStrs = reqRev.trim().split("[a-zA-Z]");
	    	if(numberStrs == null)
	    		return requiredRevIsOldVersion;
	    	
	    	if(numberStrs.length <=0)
	    		return requiredRevIsOldVersion;
	    	
	    	String firstNumberS = "";
	    	
	    	for (int i = 0; i < numberStrs.length ; i++){
	    		firstNumberS = numberStrs[i].trim();
	    		if(firstNumberS.length() >0)
	    			break;
	    	}

	    	for (int i = 0; i < listOfOldReleasedLaunchersNotToUse.length ; i++){
	    		if(listOfOldReleasedLaunchersNotToUse[i].equalsIgnoreCase(firstNumberS)){
	    			requiredRevIsOldVersion = true;
	    			LOG.fine("Found out that required launcher rev is old one. (" + firstNumberS + ")");
	    			break;
	    		}
	    	}
	    }

		return requiredRevIsOldVersion;
	}

	 
    /**
     * Local launch with resp null, so failures surface as exceptions; this process's own
     * properties serve as both property sets.
     */
    public void handleRequestLocal(Properties args) throws LauncherException {	
	runAnApplication(null,args,System.getProperties());
    }

    private Response handleAuthRequest(AuthRequest req, 
                                       ObjectOutputStream out, 
                                       ObjectInputStream in, 
                                       int clientPort) {
        // Built lazily on the first AuthRequest and kept for later connections; root "/opt/x" with
        // dirs "a" and "b" gives "/opt/x/a/b" on Unix.
        if(authenticator==null) {
            authenticator=Authenticator.getInstance();
            StringBuffer path = new StringBuffer(root_path);
            for(int i=0; i<secret_dirs.length; i++) {
                path.append(File.separator).append(secret_dirs[i]);
            }
            authenticator.init(path.toString(), hostname);
        }            
        
        return authenticator.authenticateTheClient(out, in, clientPort);
    }

    /**
     * Only "runApplication" is acted on; any other method name returns a Response built by the
     * no-argument constructor, and unauthenticated requests get status 1.
     */
    private Response handleRequest(Request req, boolean isAuth) {
	Response resp = new Response();
	if(isAuth) {
	    String method = req.getMethod();
	    Object[] params = req.getParams();
	    if(method.equals("runApplication")) {
		try {
		    // params[0] holds the launch arguments and params[1] the calling process's system
		    // properties.
		    runAnApplication(resp, (Properties)params[0], (Properties)params[1]);				
		} catch (LauncherException e) {
		}
	    }
	}else{
	    resp.setStatus(1);
	    resp.setMsg("User not authenticated");
	}
	return resp;
    }

    private void openSplash() {
	if(splashWindow==null) {	    		 
	    splashWindow = new SplashWindow(myCxc, myVersion);
	    splashWindow.showSplash();
	    // Marks this server as the window's owner, which closeSplash checks.
	    splashWindow.setUpdater(this);
	}
    }

    private void closeSplash() {
	// Closes only a window this server opened and still owns.
	if (splashWindow != null && splashWindow.getUpdater() == this) {
	    splashWindow.close();
	    splashWindow = null;
	}
    }  
  
    public void setExceptionHandler(Launchable l, ExceptionHandlerInterface ehi) {
	// Handlers are kept by the server's thread group.
	serverThreadGroup.setExceptionHandler(l,ehi);
    }      


    public static boolean isServerRunning(){
    	return isRunning;
    }
}
