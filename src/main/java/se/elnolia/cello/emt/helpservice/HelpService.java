/*
 * Each launch is handled on its own thread by handleRunAndReuse, which copies host, launcher,
 * name, icon and configuration out of the launch properties into shared fields and then picks what
 * to show. An init-only launch stops there, and a URL property is opened directly. Otherwise ALEX
 * is set up once, by fetching NodeServices, optionally creating an initializer class named in the
 * properties, and building an AlexBrowser. Then a search expression, a converted title or the raw
 * title is shown. A one-count latch, released when the first run thread ends, makes reuse and
 * displayAbout wait until those shared fields are set.
 */
package se.elnolia.cello.emt.helpservice;

import java.util.Collection;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import se.elnolia.cello.emt.helpservice.view.Display;
import se.elnolia.cello.emt.nodeservices.NodeServices;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.cello.emt.utils.launchhandler.LaunchHandler;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ReusableLaunchable;

/**
 * This class controls the Help service. Implements ReusableLaunchable.
 */
public class HelpService implements ReusableLaunchable, HelpServiceI {

	/**
	 * Passed as the timeout to LaunchHandler.getToolAsResource when NodeServices is fetched in
	 * initAlex.
	 */
	final static long GET_NODESERVICES_TIMEOUT = 60L;

	protected static final String ALEX_SEARCH_EXPRESSION_KEY = "ALEX_SEARCH_EXPRESSION";
	protected static final String CUSTOM_APPL_NAME_KEY = "CUSTOM_APPL_NAME";
	protected static final String SUPERSEDING_KEY = "SUPERSEDING_PARAMETER_LIST";

	/**
	 * Splits the SUPERSEDING_PARAMETER_LIST value into keys, so "A;B" names the properties A and
	 * B.
	 */
	private final String KEY_DELIMITER = ";";

	/**
	 * Default for the URL and ALEX search properties, so their absence is detected with equals; a
	 * property whose value is literally this string is treated as absent too.
	 */
	private static final String MISSING = "empty";

	private HtmlBrowser myHtmlBrowser = new HtmlBrowser();

	private AlexBrowser myAlexBrowser = null;

	private String myNodservicesConfig = "";
	// The node we are browsing in:
	private NodeServices myNodeServices = null;

	private String myHost = null;
	// A launcher to give to others when we launch.
	private LauncherInterface myLauncher;

	private String myAlexInitializerName = "";
	private AlexInitializer myAlexInitializer = null;

	private String myName = "Help Service";

	private String myIconPath = "";

	private Display myDisplay;

	private ToolService myToolService;

	/**
	 * Set only after a fully successful initAlex; volatile because it is written and read by
	 * different launch threads.
	 */
	private volatile boolean hasInintializedAlex = false;
	private CountDownLatch initInRunIsDone;

	/**
	 * HelpService constructor
	 */
	public HelpService() {
		HelpServiceLog.logger().info("HelpService constructor");
		// Count one, released once by the thread started in run.
		initInRunIsDone = new CountDownLatch(1);
		myDisplay = new Display();
	}

	/**
	 * Launches the help service
	 * 
	 * @see se.elnolia.security.launcher.Launchable#run(java.lang.String,
	 *      java.util.Properties, se.elnolia.security.launcher.LauncherInterface, se.elnolia.security.launcher.Launchable)
	 */
	@Override
	public void run(final String hostName, final Properties parameters, final LauncherInterface launcher, final Launchable parent) {
		HelpServiceLog.logger().info("Entering run");
		Runnable runner = new Runnable() {

			@Override
			public void run() {
				try {
					handleRunAndReuse(hostName, parameters, launcher, parent);
				} finally {
					initInRunIsDone.countDown();
				}
			};

		};
		new Thread(runner, "HelpServiceRunThread").start();
	}

	/**
	 * Handles a new launch of the already created help service, after the initialization in run is done.
	 * 
	 * @see se.elnolia.security.launcher.ReusableLaunchable#reuse(java.lang.String, java.util.Properties,
	 *      se.elnolia.security.launcher.LauncherInterface, se.elnolia.security.launcher.Launchable)
	 */
	@Override
	public void reuse(final String hostName, final Properties parameters, final LauncherInterface launcher, final Launchable parent) {
		HelpServiceLog.logger().info("Entering reuse");
		try {
			// Waits for the first run thread, so a reuse cannot interleave with the initial setup
			// of shared fields; an interruption is only logged and the reuse goes ahead.
			initInRunIsDone.await();
		} catch (Exception e) {
			HelpServiceLog.logger().info("Exception while waithing for init in run is done. " + e.getMessage());
		}
		Runnable runner = new Runnable() {

			@Override
			public void run() {
				handleRunAndReuse(hostName, parameters, launcher, parent);
			};

		};
		new Thread(runner, "HelpServiceReuseThread").start();

	}

	@Override
	public boolean reconnect(final String hostName, final Properties parameters) {
		// This service will not reconnect, so return false;
		return false;
	}

	@Override
	public void exit() {
		HelpServiceLog.logger().info("HelpService will exit");
		// myLauncher is assigned in handleRunAndReuse, so exit relies on a launch having been
		// handled.
		myLauncher.onExit(this);
	}

	@Override
	public String toString() {
		return myName;
	}

	@Override
	public void displayAbout(final String applicationTitle, final Collection configfiles, final JFrame ownerFrame, final ImageIcon detailedIcon,
			final String additionalText, final String copyRightYear, final String thirdPartyText) {
		try {
			initInRunIsDone.await();
		} catch (Exception e) {
			HelpServiceLog.logger().info("Exception while waithing for init in run is done. " + e.getMessage());
		}
		// myLauncher and myHost come from the run thread, which is why the latch is awaited above.
		TreeSet<String> executingAppRows = ProductFinder.constructExecutingApplicationRows(configfiles, myLauncher, myHost);
		myDisplay.displayAbout(applicationTitle, executingAppRows, ownerFrame, additionalText, copyRightYear, thirdPartyText);
	}

	@Override
	public void displayUsingHelp(final JFrame ownerFrame) {
		Display.displayUsingHelp(ownerFrame);
	}

	/**
	 * Does only initialize Alex once.
	 * 
	 * @param hostName
	 *            - the hostname
	 * @param parameters
	 * @param launcher
	 *            - the launcher
	 * @param parent
	 *            - the calling Launchable.
	 * @return - true if alex is initialized, or was already initialized. False otherwise.
	 */
	private boolean initAlex(final String hostName, final Properties parameters, final LauncherInterface launcher, final Launchable parent) {
		// A failed attempt leaves the flag false, so the next launch retries the whole setup.
		if (hasInintializedAlex) {
			return true;
		}

		// NodeServices gets only the superseding subset of the launch properties, plus the current
		// icon path when one is set.
		Properties propsForNodeServ = getSupersedingProps(parameters);
		if (myIconPath.length() > 0) {
			propsForNodeServ.setProperty(TOOL_ICON_KEY, myIconPath);
		}

		try {
			HelpServiceLog.logger().info(
					"HelpService initAlex before getting Nodeservices. config file for nodeservices:" + myNodservicesConfig + "\nicon path:"
							+ myIconPath + "\nlauncher:" + launcher + "\nhost:" + myHost);
			myNodeServices = (NodeServices) LaunchHandler.getToolAsResource(launcher, myNodservicesConfig, myHost, propsForNodeServ, this,
					GET_NODESERVICES_TIMEOUT);

			HelpServiceLog.logger().info("HelpService initAlex after getting Nodeservices.");
			// The initializer is optional; the class is loaded by name and created with its
			// no-argument constructor, and a load, cast or init failure lands in the catch below.
			if (myAlexInitializerName.length() > 1) {
				Mo managedElMo = myNodeServices.getNode().getCmService().getMo("ManagedElement=1");
				Mo managedElDataMo = myNodeServices.getNode().getCmService().getMo("ManagedElement=1,ManagedElementData=1");
				myAlexInitializer = (AlexInitializer) Class.forName(myAlexInitializerName).newInstance();
				String info = "Going to do initAlex(...) of instance type " + myAlexInitializer.getClass().getName();
				HelpServiceLog.logger().info(info);
				myAlexInitializer.initAlex(managedElMo, managedElDataMo);
			}

			// Created once, so the browser keeps the first NodeServices, icon path and ToolService
			// even if later launches change those fields.
			if (myAlexBrowser == null) {
				myAlexBrowser = new AlexBrowser(myNodeServices, myIconPath, myHtmlBrowser, myToolService);
			}
			HelpServiceLog.logger().info("HelpService initialized alex");
			hasInintializedAlex = true;
		} catch (Exception ce) {
			// On any failure the flag stays false and false is returned, so handleRunAndReuse
			// shows nothing further.
			HelpServiceLog.logger().log(Level.WARNING, "It was not possible to display the help.\n" + HelpServiceLog.stackToString(ce));
			MessageDialogFactory
					.createMessageDialog("Help display fault", "It was not possible to display the help. The Help service could not be started.\n",
							ce, myIconPath, false).setVisible(true);
		}
		return hasInintializedAlex;
	}

	private void handleRunAndReuse(final String hostName, final Properties parameters, final LauncherInterface launcher, final Launchable parent) {
		String title;
		String chapter;
		String url;
		String alexSearchExpr;
		String initOnly;

		HelpServiceLog.logger().info("HelpService called with properties:" + parameters.toString());

		// Get the launcher and save it.
		myLauncher = launcher;
		myHost = hostName;
		// Each setting falls back to the current field value, so values from an earlier launch
		// persist when a later launch omits them.
		myName = parameters.getProperty(CUSTOM_APPL_NAME_KEY, myName);
		myIconPath = parameters.getProperty(TOOL_ICON_KEY, myIconPath);
		myHtmlBrowser.setIconPath(myIconPath);

		title = parameters.getProperty(DOC_TITLE_KEY);
		chapter = parameters.getProperty(SECTION_TAG_KEY);
		url = parameters.getProperty(URL_KEY, MISSING);
		alexSearchExpr = parameters.getProperty(ALEX_SEARCH_EXPRESSION_KEY, MISSING);
		initOnly = parameters.getProperty(INIT_KEY, "false");

		myNodservicesConfig = parameters.getProperty(NODESERVICES_CONFIG_KEY, myNodservicesConfig);
		myAlexInitializerName = parameters.getProperty(ALEX_INITIALIZER_KEY, myAlexInitializerName);

		// A new ToolService is built on every launch from that launch's properties.
		myToolService = new ToolService(myHost, myLauncher, this, parameters, getSupersedingProps(parameters));

		// Init-only launches record settings but never fetch NodeServices; the check ignores case,
		// so "true" also matches.
		if (initOnly.equalsIgnoreCase(TRUE_VALUE)) {
			return;
		}

		// A direct URL takes precedence and bypasses ALEX initialization entirely.
		if (!MISSING.equals(url)) {
			// The url should not be null.
			myHtmlBrowser.showURL(url);
			return;
		}

		if (!initAlex(hostName, parameters, myLauncher, this)) {
			return;
		}

		// Priority is search expression, then a title converted by the initializer, then the raw
		// title; a null title makes AlexBrowser open the library first page.
		if (!MISSING.equals(alexSearchExpr)) {
			myAlexBrowser.showAlexUrl(alexSearchExpr);
		} else if (null != myAlexInitializer) {
			myAlexBrowser.showALEXdoc(myAlexInitializer.convertTitle(title), chapter);
		} else {
			myAlexBrowser.showALEXdoc(title, chapter);
		}
	}

	/**
	 * Gets the superseding properties.
	 * 
	 * @param props
	 *            - all properties
	 * @return - Properties specifially meant to be superseded.
	 */
	private Properties getSupersedingProps(final Properties props) {
		Properties superProps = new Properties();
		// Example: list "A;B" with A=1 and no B gives {A=1, SUPERSEDING_PARAMETER_LIST="A;B"} and
		// a warning for B.
		String str = props.getProperty(SUPERSEDING_KEY, "");
		if (str.equals("")) {
			HelpServiceLog.logger().warning("No superseding properties found!");
		} else {
			String[] items = str.split(KEY_DELIMITER);
			String property;
			for (int i = 0; i < items.length; i++) {
				property = props.getProperty(items[i]);
				if (property != null) {
					superProps.setProperty(items[i], property);
				} else {
					HelpServiceLog.logger().warning("Could not find property for key " + items[i]);
				}
			}
		}
		// The list itself is always copied, even as an empty string, so receivers can read which
		// keys were meant to be superseded.
		superProps.setProperty(SUPERSEDING_KEY, str);
		return superProps;
	}
}
