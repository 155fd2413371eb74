/*
 * Runs on its own thread, where it loads the configured application class through the given class
 * loader, instantiates it, registers it with the launcher and then calls its run method. The
 * creating thread calls getInstance to block until the instance exists or the start has failed.
 * The two threads share instance, wait and exceptionalExit, and guard them with this object's
 * monitor. Failures are reported in an error dialog, which is hidden when the system property
 * launchertest.silent is true, and their stack trace is printed.
 */
package se.elnolia.security.launcher;

import java.util.Properties;

import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.utils.EmLogger;

/**
 * Wrapper class for app. instancies.
 * Need to keep a reference of the class loader in order to prevent garbage collection
 */
class ApplicationWrapper implements Runnable {
	private static final EmLogger LOG = EmLogger.LAUNCHER;
	
	/**
	 * Set only while a reader is blocked inside getInstance, so run knows whether a notify is
	 * needed.
	 */
	private boolean wait;
	/**
	 * Set when a failure signal arrives before any reader waits, so a later getInstance returns
	 * null at once instead of waiting.
	 */
	private boolean exceptionalExit;
	private String className;
	ClassLoader classloader;
	private String NE;
	private Launchable parent;
	private Properties parameters;
	private VersionedLauncherInterface launcher;
	private Launchable instance;
	private String startedByThread;
	private ApplicationConfiguration configuration;
	private boolean is_application;
	
	public ApplicationWrapper(ClassLoader aClassloader,
			ApplicationConfiguration config, boolean is_appl, String aHostname,
			Properties theParameters,
			VersionedLauncherInterface theLauncher, Launchable parent_ref) {
		super();
		this.startedByThread = Thread.currentThread().toString();
		is_application = is_appl;
		this.wait = false;
		this.classloader = aClassloader;
		this.className = config.getApplicationClass();
		this.NE = aHostname;
		this.parameters = theParameters;
		this.launcher = theLauncher;
		this.parent = parent_ref;
		this.configuration = config;
		this.instance = null;
		this.exceptionalExit = false;
		
	}
	
	/**
	 * Wakes a blocked reader, or records the flag if no reader is waiting yet; the finally block
	 * calls this with true even after a successful start, but getInstance only checks the flag
	 * while instance is still null.
	 */
	private void notifyInstanceReader(final boolean excExit) {
		synchronized (this) {
			if (wait)
				this.notify();
			else
				exceptionalExit = excExit;
		}
	}
	
	@SuppressWarnings("unchecked")
	public void run(){
		// Gathers context that is attached to the LauncherException built for any start failure.
		EProps ep = new EProps();
		ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "Failed to start new application!");
		ep.put(EKEY.JAVA_METHOD, "ApplicationWrapper.run");
		ep.append(EKEY.JAVA_METHOD, "classloader    = " + classloader);
		ep.append(EKEY.JAVA_METHOD, "className      = " + className);
		ep.append(EKEY.JAVA_METHOD, "NE             = " + NE);
		ep.append(EKEY.JAVA_METHOD, "parameters     = " + parameters);
		ep.append(EKEY.JAVA_METHOD, "launcher       = " + launcher);
		ep.append(EKEY.JAVA_METHOD, "parent         = " + parent);
		ep.append(EKEY.JAVA_METHOD, "thread         = " + Thread.currentThread());
		ep.append(EKEY.JAVA_METHOD, "startedByThread= " + startedByThread);
		ep.append(EKEY.JAVA_METHOD, "this           = " + this);
		ep.append(EKEY.JAVA_METHOD, "classloader    = " + this.getClass().getClassLoader());
		ep.append(EKEY.JAVA_METHOD, "cl.parent      = " + this.getClass().getClassLoader().getParent());

		try {
		    Class applClass = classloader.loadClass(className);

		    // Needs an accessible no-argument constructor; otherwise the InstantiationException or
		    // IllegalAccessException handlers below take over.
		    Object applObj = applClass.newInstance();
		    
		    // Only a warning is logged here; the cast to Launchable below then throws a
		    // ClassCastException, which the RuntimeException handler rethrows.
		    if (!(applObj instanceof Launchable)){
		    	LOG.warning("The application is not an instance of Launchable");
		    }
		    
		    ProgressListenerInterface pli = launcher.getProgressListener();
		    if ( applObj instanceof ProgressUpdaterInterface ) {
		    
			    ProgressUpdaterInterface p = (ProgressUpdaterInterface)applObj;

			    p.setProgressListener(pli);
			    pli.setUpdater(applObj);
		    }

		    // The instance is set and registered under the monitor before the notify, so the woken
		    // reader sees it; because the notify comes before instance.run, getInstance returns
		    // while the application is still running.
		    synchronized (this) {

		    	instance = (Launchable) applObj;

		    	ApplicationCacheInterface aci = configuration;
		    	((Launcher)launcher).putApplicationconfiguration(instance, aci, is_application);

		    	if (wait)
		    		this.notify();
			}

		    try {
		    	// Exceptions from the application's run method are shown in the dialog and not
		    	// rethrown.
		    	instance.run(NE, parameters, launcher, parent);
			}catch (Exception e) {
			    	LauncherException ne = Launcher.createLauncherException("Failed to start new application!", ep, e);
				ErrorDialog edial = new ErrorDialog("An exception was thrown by the application's run method",ne);
				edial.setVisible(!Boolean.getBoolean("launchertest.silent"));
				ne.printStackTrace();
			}
		    return;
		    
		} catch (ClassNotFoundException e) { 
		    LauncherException ne = Launcher.createLauncherException("Failed to start new application!", ep, e);
		    ErrorDialog edial = new ErrorDialog("The application's main class " +
				className + " was not found",ne);
			edial.setVisible(!Boolean.getBoolean("launchertest.silent"));
			
			ne.printStackTrace();
		} catch (InstantiationException instantiationError){
			LauncherException ne = Launcher.createLauncherException("Failed to start new application!", ep, instantiationError);
			ErrorDialog edial = new ErrorDialog("The application class " +
					className + " could not properly be instantiated", ne);
			edial.setVisible(!Boolean.getBoolean("launchertest.silent"));
			
			ne.printStackTrace();
 	    } catch (IllegalAccessException accessError){
			LauncherException ne = Launcher.createLauncherException("Failed to start new application!", ep, accessError);
			ErrorDialog edial = new ErrorDialog("There was an illegal access exception when trying to instantiate the class " +
		    className, ne);
			edial.setVisible(!Boolean.getBoolean("launchertest.silent"));
			
			ne.printStackTrace();
	    } catch (RuntimeException runtimeError) {
			LauncherException ne = Launcher.createLauncherException(null, ep, runtimeError);
			ne.printStackTrace();
			// Rethrown after the finally block has woken the reader, so that reader receives null.
			throw runtimeError;
	    } catch (Error err) {
			LauncherException ne = Launcher.createLauncherException("Error was thrown while trying to start new application!", ep, err);
			ne.printStackTrace();
			throw err;
		} finally {
			// if we ends up here due to error,
			// then let a waiter know that we failed.
			// - the waiter will receive a null value.
			this.notifyInstanceReader(true);
		}

		// Reached only after one of the three checked-exception handlers.
		LOG.severe("Could not start application");
	}

	/**
	 * Returns at once if instance is already set or a failure was already signalled; otherwise it
	 * waits once for run to notify, and returns null if the start failed.
	 */
	public Launchable getInstance() {
		synchronized (this) {
			if (instance == null) {
				if (! exceptionalExit) { // if this runnable have exited around
					// the notifyInstanceReader, it will end up here.
					try {
						wait = true;
						wait();
						wait = false;
					} catch (InterruptedException ie) {
						// method does not handle this
					}
				}
			}
		}
		return instance;
	}
}
