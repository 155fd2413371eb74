/*
 * Starts a node-monitoring tool for the launcher and gives access to the node and its MIM model.
 * run() builds a Configuration, creates the view controller, then starts two background threads:
 * one downloads and parses the MOM into a MimModel, the other connects to the node. getMimModel()
 * and getNode() block on CountDownLatches until those threads finish, then return the result or
 * show an error dialog and throw the stored exception. Because the latches are released only
 * through run(), run() must be called before either getter, and toString() and reuse() also wait
 * for it. The class listens for node connection events and passes them to the view. It can also
 * list or close the launcher's running applications after filtering them by reusability and name.
 */
package se.elnolia.cello.emt.nodeservicestool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import se.elnolia.cello.emt.nodeservices.NodeServices;
import se.elnolia.cello.emt.nodeservices.NodeServicesFactory;
import se.elnolia.cello.emt.nodeservicestool.view.NodeMonitorControllerFactory;
import se.elnolia.cello.emt.nodeservicestool.view.NodeMonitorView;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeConnectionEvent;
import se.elnolia.cello.neal.NodeConnectionListener;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.eprops.EmasRuntimeException;
import se.elnolia.security.launcher.testmode.TmProperty;
import se.elnolia.security.launcher.testmode.TmStarterInterface;
import se.elnolia.security.launcher.testmode.TmUtilities;
import se.elnolia.security.utils.EmLogger;

/**
 * Implementation of the concrete NodeServicesTool.
 * 
 */
public class NodeServicesToolImpl implements NodeServicesTool {
  private static final EmLogger LOG = EmLogger.NODE_SERVICE;

  /**
   * Set by addNodeMonitorView; used by the connection callbacks and closed in exit().
   */
  private NodeMonitorView myView = null;
  private LauncherInterface myLauncher = null;
  private Configuration myConfiguration = null;
  /**
   * Replaced with the configuration title in run(). "not set" stays only if building the
   * configuration or reading its title throws.
   */
  private String launchableName = "not set";
  /**
   * Counts run() calls; a second call is logged as severe but still runs in full.
   */
  private int myNrOfRunCalls = 0;
  private int myNrOfReuseCalls = 0;
  private String myHostName;
  /**
   * Points at this instance; the node initializer registers it on every Node it obtains.
   */
  private NodeConnectionListener myNodeConnectionListener = null;
  /**
   * Written only by connectionRestored() and read by isSameVersion().
   */
  private boolean sameVersion = true; // by setting to true we avoid to have an extra member
                                      // variable to check if the sameVersion has been checked.

  private Exception myMiscExcep = null;
  /**
   * Each exception field is written by its initializer thread before the latch countdown, so a
   * reader that has passed await() sees the value.
   */
  private Exception myMimExcep = null;
  private Exception myConnectExcep = null;
  private MimModel myMimModel = null;
  private Node myNode = null;

  /**
   * Released in run()'s finally block; toString() and reuse() wait on it.
   */
  private CountDownLatch runMethodIsDone = null;
  private CountDownLatch initNodeIsDone = null;
  private CountDownLatch initMimModelIsDone = null;
  /**
   * Held by getNode() across the await and any retry, so only one caller at a time can start a
   * reconnection.
   */
  private Object myNodeLock = null; // used to synchronize access to myNode
  /**
   * Lets the first failing getNode() call report the stored failure without retrying. Later calls
   * start a fresh connection attempt.
   */
  private boolean myNodeRequestedFirstTime = true;

  /**
   * Constructor
   */
  public NodeServicesToolImpl() {
    LOG.info("NodeServicesToolImpl constructor", new Object[] {});
    // Each latch is counted down in a finally block, or in run() when it fails before starting
    // the work, so waiters are released even when the work they wait for throws.
    this.runMethodIsDone = new CountDownLatch(1);//Make main(Launcher) wait until "run" has terminated.
    this.initNodeIsDone = new CountDownLatch(1);
    this.initMimModelIsDone = new CountDownLatch(1);
    this.myNodeLock = new Object();
    this.myNodeConnectionListener = this;
    // When TmUtilities.isSemlaActive() and TmProperty.MIB is set, the stub starter's
    // setStubbedNode() is called before run() starts any connection.
    if (TmUtilities.isSemlaActive()) {
      if (TmProperty.MIB.isSet()) {
        TmStarterInterface stubStarter = TmUtilities.getStubStarter();
        stubStarter.setStubbedNode();
      }
    }
  }

  @Override
  public MimModel getMimModel() {
    try {
      // Blocks until the MIM initializer thread finishes, or until run() has failed before
      // starting that thread.
      this.initMimModelIsDone.await(); //Wait until initialization of myMimModel is done.
    } catch (InterruptedException e) {
      LOG.severe("Call to await was interupted", new Object[] {});
      throw new RuntimeException(e);
    }

    // A null model after the latch has three causes, checked in this order: run() failed before
    // starting the thread (misc exception), the MOM download or parse threw (MIM exception), or
    // parsing returned null without throwing.
    if (this.myMimModel == null) {
      LOG.severe("myMimModel is null. noOfRunCalls:" + this.myNrOfRunCalls, new Object[] {});
      if (this.myMiscExcep != null) {
        LOG.severe("A misc exception already occurred, probably due to SW error: "
            + this.myMiscExcep.getMessage(), new Object[] {});
        throw new RuntimeException(this.myMiscExcep);
      } else if (this.myMimExcep != null) {
        // Runs on every failing call, so each call shows the dialog again.
        reportMimException();
        throw new RuntimeException(this.myMimExcep);
      } else {
        LOG.severe("Managed Information Model could not be read/parsed. noOfRunCalls:"
            + this.myNrOfRunCalls, new Object[] {});
        throw new RuntimeException("Managed Information Model could not be read/parsed.");
      }
    }

    return (this.myMimModel);
  }

  @Override
  public Node getNode() {
    LOG.fine("Acquire exclusive access to the Node object.", new Object[] {});
    synchronized (this.myNodeLock) {
      try {
        LOG.fine("Await the initialization of the Node object", new Object[] {});
        this.initNodeIsDone.await();
      } catch (Exception e) {
        LOG.severe("Error occurred while waiting for the node to be initialized : " + e.getMessage(), new Object[] {});
        throw new RuntimeException(e);
      }

      // Trace: the first call after a failed start clears the flag, skips the retry, reports and
      // throws. A second call runs reInitializeNode(), and it throws again only if that new
      // attempt also leaves myNode null.
      if (myNode == null) {
        LOG.info("The node initialization failed.", new Object[] {});
        if (myNodeRequestedFirstTime) {
          myNodeRequestedFirstTime = false;
        } else {
          reInitializeNode();
        }
        if (myNode == null) {
          reportConnectException();
          throw new EmasRuntimeException("Node connection is not properly initialized.", null,
              myConnectExcep);
        }
      }
      // Also cleared on success, so a later failure already triggers a retry on the next call.
      myNodeRequestedFirstTime = false;
      return (myNode);
    }
  }

  private void reInitializeNode() {
    LOG.info("About to reinitialize the node connection.", new Object[] {});
    // After a finished attempt the latch count is 0 and await() would return at once. A fresh
    // latch makes the wait cover the new thread, whose finally block reads this field when it runs
    // and so counts down the new latch.
    if (initNodeIsDone == null || initNodeIsDone.getCount() == 0) {
      initNodeIsDone = new CountDownLatch(1);
    }
    // The initializer nulls myNode and myConnectExcep first, so no stale result survives the
    // retry.
    initNodeAsynchcronous();
    try {
      LOG.info("Await the reinitialization of the node connection", new Object[] {});
      this.initNodeIsDone.await(); // Wait until initialization of myNode is done.
      LOG.info("The reinitialization try of the node is done", new Object[] {});
    } catch (InterruptedException e) {
      LOG.severe("Await initNodeIsDone was interrupted", new Object[] {});
      throw new RuntimeException(e);
    }
  }

  @Override
  public void exit() {
    // Freeing the node, removing the listener and dropping the reference make later connection
    // callbacks no-ops, since both check myNode. If there is no node, every thread's stack trace
    // is logged instead.
    if (null != this.myNode) {
      this.myNode.free();
      this.myNode.removeConnectionListener(this);
      this.myNode = null;
    } else {
      LOG.severe("Thread.getAllStackTraces:" + Thread.getAllStackTraces(), new Object[] {});
    }

    if (null != this.myView) {
      this.myView.closeDownGUI();
      this.myView = null;
    }

    // The launcher is told last, after the node and GUI have been released.
    myLauncher.onExit(this);
  }

  /* ------------------------ Methods from Launcable  ------------------------- */

  @Override
  public boolean reconnect(String s, Properties properties) {
    // Answers false for any host. In getRunningApplications() a false answer means the tool is
    // kept even when reusable tools are filtered out.
    return false;
  }

  @Override
  public String toString() {
    try {
      // Blocks until run() has finished, so the name returned is the configuration title unless
      // run() failed early.
      this.runMethodIsDone.await(); //Wait until run() has terminated.
    } catch (InterruptedException e) {
      LOG.severe("Call to await was interrupted", new Object[] {});
      throw new RuntimeException(e.getMessage());
    }
    return (this.launchableName);
  }

  @Override
  public void run(String host, Properties properties, LauncherInterface launcher,
      Launchable parentLaunchable) {
    // Host and launcher are stored before anything that can throw, so exit() and the connection
    // callbacks can use them even after a failed start.
    this.myHostName = host;

    this.myLauncher = launcher;
    this.myNrOfRunCalls++;

    LOG.info("noOfRunCalls:" + this.myNrOfRunCalls, new Object[] {});

    if (this.myNrOfRunCalls > 1) {
      LOG.severe("run method called more than one. Error in the Launcher?", new Object[] {});
    }

    try {
      // The configuration must exist before the threads start, because both initializers read
      // myConfiguration. Thread.start() makes this assignment visible to them.
      this.myConfiguration = ConfigurationFactory.createConfiguration(host, properties, launcher,
          parentLaunchable);
      this.launchableName = this.myConfiguration.getTitle();

      setupModelViewControllerInfrastructure();

      initMimModelAsynchcronous();
      initNodeAsynchcronous();
    } catch (Exception e) {
      this.myMiscExcep = e;
      this.initMimModelIsDone.countDown();
      this.initNodeIsDone.countDown();
      reportMiscException();
    } finally {
      this.runMethodIsDone.countDown(); //Make toString() exit from await.
      LOG.info("The run method is done.", new Object[] {});
    }
  }

  /**
   * Each report method logs the failure and shows a dialog, with the exception's details when one
   * is stored.
   */
  private void reportMiscException() {
    if (myMiscExcep != null) {
      LOG.severe("Failed to start NodeServices, e.getMessage()=" + myMiscExcep.getMessage(),
          new Object[] {});
      showErrorMessage("Node connection not established.",
          "Unexpected software error on client. It is not possible to interact with the node.",
          myMiscExcep);
    } else {
      LOG.severe("Failed to start NodeServices, myMiscExcep == null", new Object[] {});
      showErrorMessage("Node connection not established.",
          "Unexpected software error on client. It is not possible to interact with the node.");
    }
  }

  private void reportConnectException() {
    if (myConnectExcep != null) {
      LOG.severe("Failed to initialize the Node connection, e.getMessage()="
          + myConnectExcep.getMessage(), new Object[] {});
      showErrorMessage(
          "Node connection not established.",
          "Connection towards the node was not established. It is not possible to interact with the node.",
          myConnectExcep);
    } else {
      LOG.severe("Failed to initialize the Node connection, myConnectExcep == null",
          new Object[] {});
      showErrorMessage(
          "Node connection not established.",
          "Connection towards the node was not established. It is not possible to interact with the node.");
    }
  }

  private void reportMimException() {
    if (myMimExcep != null) {
      LOG.severe("Failed to initialize the Mim Model, e.getMessage()=" + myMimExcep.getMessage(),
          new Object[] {});
      showErrorMessage("Node system information is not accessible.",
          "The system model information, the MOM, could not be read.", myMimExcep);
    } else {
      LOG.severe("Failed to initialize the Mim Model, myMimExcep == null", new Object[] {});
      showErrorMessage("Node system information is not accessible.",
          "The system model information, the MOM, could not be read.");
    }
  }

  /**
   * Off the Swing event thread, the runnable calls this same overload again on that thread, where
   * the else branch builds and shows the dialog.
   */
  private void showErrorMessage(final String mainMsg, final String msg, final Exception e) {
    final Exception tmpExcep = e; // Needed for final
    if (SwingUtilities.isEventDispatchThread() == false) {
      // We are in a background (downloading) thread. Make sure that code is executed
      // on the swing event thread.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          showErrorMessage(mainMsg, msg, tmpExcep);
        }
      });
    } else {
      // Show the error message
      MessageDialogFactory.createMessageDialog(mainMsg, msg, tmpExcep, true, null).setVisible(true);
    }
  }

  /**
   * Same dispatch as the overload above, but for a dialog with no exception attached.
   */
  private void showErrorMessage(final String mainMsg, final String msg) {
    // We are in a background (downloading) thread. Make sure that code is executed
    // on the swing event thread.
    if (SwingUtilities.isEventDispatchThread() == false) {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          showErrorMessage(mainMsg, msg);
        }
      });
    } else {
      // Show the error message
      MessageDialogFactory.createMessageDialog(mainMsg, msg, true, null).setVisible(true);
    }
  }

  /**
   * This method is called by the Launcher in order to reuse this launchable.
   */
  @Override
  public void reuse(String hostName, Properties parameters, LauncherInterface launcher,
      Launchable parent) {

    // Waits for run() and only counts the call; the host, parameters, launcher and parent passed
    // in are not used.
    try {
      this.runMethodIsDone.await(); //Wait until run() has terminated.
    } catch (InterruptedException e) {
      LOG.severe("Call to await was interrupted", new Object[] {});
      throw new RuntimeException(e.getMessage());
    }

    this.myNrOfReuseCalls++;
    LOG.info("noOfReuseCalls:" + this.myNrOfReuseCalls, new Object[] {});
  }

  @Override
  public void connectionLost(NodeConnectionEvent connectionEvent) {
    LOG.info("Connection lost to node", new Object[] {});
    // Events that arrive before a node is assigned, or after exit(), are ignored.
    if (null != this.myNode) {
      myView.connectionLost();
    }
  }

  @Override
  public void connectionRestored(NodeConnectionEvent arg0) {
    LOG.info("Connection restored to the node", new Object[] {});
    if (null != this.myNode) {
      // Asks the launcher whether the node's version and security state match its earlier ones,
      // keeps the version answer for isSameVersion(), and passes both answers to the view.
      this.sameVersion = myLauncher.hasNESameVersion(this.myHostName, this);
      LOG.info("sameVersion = " + this.sameVersion, new Object[] {});
      boolean sameSecurity = myLauncher.hasNESameSecurityState(myHostName, this);
      LOG.info("sameSecurity = " + sameSecurity, new Object[] {});
      LOG.info("about to call myView.connectionRestored()", new Object[] {});
      myView.connectionRestored(this.sameVersion, sameSecurity);
    }
  }

  @Override
  public boolean isSameVersion() {
    return this.sameVersion;
  }

  private void setupModelViewControllerInfrastructure() {
    // The controller is not kept here; the factory is handed this instance.
    NodeMonitorControllerFactory.createController(this);
  }

  /**
   * NodeMonitorViews will call this method if they are added to the framework.
   * 
   */
  @Override
  public void addNodeMonitorView(NodeMonitorView view) {
    this.myView = view;
  }

  @Override
  public LauncherInterface getLauncher() {
    return myLauncher;
  }

  public Configuration getApplicationConfiguration() {
    return myConfiguration;
  }

  private void initMimModelAsynchcronous() {
    // The runnable is the shared field below, and the thread is named so it is easy to spot in
    // logs and thread dumps.
    Thread mimInitThread = new Thread(this.myMimModelInitializer, "mimInitThread");
    LOG.info("before mimInitThread.start()", new Object[] {});
    mimInitThread.start();
    LOG.info("after mimInitThread.start()", new Object[] {});
  }

  /*
   * Initializes and creates the Mim model. If the Mim model could not be downloaded/parsed the
   * class member myMimModel will be NULL, ans that can be checked on in the getMimModel() method.
   */
  private Runnable myMimModelInitializer = new Runnable() {
    public void run() {
      LOG.info("Start of mimModelInitializer", new Object[] {});
      // The fields are cleared first so the results reflect only this attempt.
      myMimExcep = null;
      myMimModel = null;
      MomDownloader momDownloader = MomDownloaderFactory.createMomDownloader(myConfiguration,
          myLauncher);
      try {
        // On success myMimModel is set and the finally block releases getMimModel() waiters.
        myMimModel = createMimModel(momDownloader);
      } catch (Exception e1) {

        String exceptionMessage = e1.getMessage();
        Throwable cause = e1.getCause();
        String severeMessage = "Failed to download/parse the MOM XML url and/or DTD url to the client cache. ";
        LOG.severe(severeMessage + " " + exceptionMessage, new Object[] {});
        try {
          // Removes the possibly corrupt cached MOM so that a restart downloads it again. A
          // failure to remove it is logged at finer level and otherwise ignored.
          momDownloader.removeCachedMomFile();
        } catch (Exception e2) {
          LOG.finer("Failed removeCachedMomFile while recovering from " + cause.toString(), e2);
        }

        String s1 = "Could not parse the locally cached MOM file. The reason for this might be that the locally\n";
        String s2 = "cached MOM file is corrupt. The locally cached MOM file is removed by the system.\n";
        String s3 = "The parse problem was " + exceptionMessage + "\n\n";
        String s4 = "Exit the Element Manager and restart it. The restart forces a new download of the MOM file\n";
        String s5 = "from the node to your local cache.\n";
        String s = s1 + s2 + s3 + s4 + s5;

        // Wraps the original exception in a message telling the user to restart. getMimModel()
        // shows this message and throws it wrapped in a RuntimeException.
        Exception e2 = new Exception(s, e1);
        myMimExcep = e2;
        return;
      } finally {
        initMimModelIsDone.countDown();
        LOG.info("End of mimModelInitializer", new Object[] {});
      }

    }
  };

  /** Helper method that creates the MimModel. */
  private MimModel createMimModel(MomDownloader momDownloader) {
    // The NodeServices instance is created with no node configuration and the local MOM path, and
    // is used only to parse the model.
    String momFilePathOnClient = momDownloader.getMomLocalFilePath();
    NodeServices tmpMimModelNodeServ = NodeServicesFactory.createNodeServices(null,
        momFilePathOnClient);
    MimModel mimModel = tmpMimModelNodeServ.getMimModel();
    return mimModel;
  }

  private void initNodeAsynchcronous() {
    Runnable myNodeInitializer = new Runnable() {
      public void run() {
        LOG.info("About to init the node object.", new Object[] {});
        myConnectExcep = null;
        myNode = null;
        try {
          // The instance is created with the node configuration and the fixed string "dummy"; only
          // its Node is used.
          NodeServices tmpNodeServForNodeConnection = NodeServicesFactory
              .createNodeServices(myConfiguration.getNodeConfig(), "dummy");
          myNode = tmpNodeServForNodeConnection.getNode();
          // Registering the listener right away means connection loss and restore reach the view
          // for this Node.
          myNode.addConnectionListener(myNodeConnectionListener);
        } catch (Exception e1) {
          myConnectExcep = e1;
          LOG.severe("Failed to connect to the node. myConnectExcep.getMessage:"
              + myConnectExcep.getMessage(), new Object[] {});
          return;
        } finally {
          initNodeIsDone.countDown();
          LOG.info("end of nodeInitializer", new Object[] {});
        }
      }
    };

    Thread nodeInitThread = new Thread(myNodeInitializer, "nodeInitThread");
    LOG.info("before nodeInitThread.start()", new Object[] {});
    nodeInitThread.start();
    LOG.info("after nodeInitThread.start()", new Object[] {});
  }

  @Override
  public void closeRunningApplications(List<String> excludedApps, boolean includeReconnectabelApps) {

    // Each filtered launchable's exit() is called in the launcher's order. This tool is closed too
    // if the launcher lists it and its name is not excluded.
    List<Launchable> appsToClose = getApplications(excludedApps, includeReconnectabelApps);

    Iterator<Launchable> appsIter = appsToClose.iterator();
    while (appsIter.hasNext()) {
      Launchable launchable = appsIter.next();
      // toString() on an instance of this class blocks until its run() has finished.
      LOG.info("about to close application:" + launchable.toString(), new Object[] {});
      launchable.exit();
    }

    return;
  }

  @Override
  public String[] getRunningApplications(List<String> excludedApps, boolean includeReconnectabelApps) {

    List<Launchable> apps = getApplications(excludedApps, includeReconnectabelApps);

    ArrayList<String> appNames = new ArrayList<String>(0);

    if (apps != null) {
      Iterator<Launchable> appsIter = apps.iterator();
      while (appsIter.hasNext()) {
        Launchable launchable = appsIter.next();
        String appName = launchable.toString();

        // Launchables whose toString() returns null are left out of the name array.
        if (appName != null) {
          appNames.add(appName);
        }
      }
    }

    // An empty filter result gives an empty array, not null.
    String[] appNamesArray = appNames.toArray(new String[appNames.size()]);
    return appNamesArray;

  }

  /**
   * Returns all running applications with the exception of the excluded ones.
   * 
   * @param excludedApps
   *          names of applications that should not be part of the result.
   * @param includeReconnectabelApps
   *          indicates if applicaitons that uses reuse should be included.
   * @return the filtered list of applications.
   */
  private List<Launchable> getApplications(List<String> excludedApps,
      boolean includeReconnectabelApps) {
    // Filters in two stages: first by reusability, then by excluded names.
    List<Launchable> filteredOnReconnectableList = getRunningApplications(includeReconnectabelApps);
    List<Launchable> includeList = excludeApplications(filteredOnReconnectableList, excludedApps);
    return includeList;

  }

  /**
   * Returns a list of running application possibly not including reusable launchables.
   * 
   * @param includeReconnectabelApps
   *          indicates if reusable launchables should be part of the list.
   * @return the list of applications.
   */
  private List<Launchable> getRunningApplications(boolean includeReconnectabelApps) {

    // Each element of the launcher's list is cast to Launchable.
    Iterator<?> toolsIterator = myLauncher.getRunningApplications().iterator();
    ArrayList<Launchable> runningAppsList = new ArrayList<Launchable>(0);

    while (toolsIterator.hasNext()) {
      Launchable tool = (Launchable) toolsIterator.next();

      // reconnect() is called with this tool's host and null properties only to ask whether the
      // tool can be reused. When reusable tools are included, the call short-circuits and
      // reconnect() is not invoked.
      if (! includeReconnectabelApps && tool.reconnect(myHostName, null)) {
        // only add the applications that can't be reused (which means that they
        // can't be started again, for instance telnet)

        LOG.info("The following tool is ignored:" + tool.toString(), new Object[] {});

        continue;
      }
      runningAppsList.add(tool);

    }
    return runningAppsList;
  }

  /**
   * Returns all launchables not included in the excluded apps list.
   */
  private List<Launchable> excludeApplications(List<Launchable> applicationList,
      List<String> appsToExclude) {
    ArrayList<Launchable> resultList = new ArrayList<Launchable>(0);

    if (applicationList != null) {
      Iterator<Launchable> appListIter = applicationList.iterator();
      while (appListIter.hasNext()) {
        Launchable app = appListIter.next();
        // A launchable is dropped if its name matches any entry in the exclusion list.
        if (! matchingNameInList(app.toString(), appsToExclude)) {
          resultList.add(app);
        } else {
          LOG.info("The following tool is excluded:" + app.toString(), new Object[] {});
        }
      }
    }

    return resultList;
  }

  private boolean matchingNameInList(String appName, List<String> excludedApps) {
    // A null name or a null exclusion list counts as no match, so the application is kept.
    if (appName != null && excludedApps != null) {
      Iterator<String> exclAppsIter = excludedApps.iterator();
      while (exclAppsIter.hasNext()) {
        String listItem = exclAppsIter.next();
        // The match is a case-insensitive substring test; for example, the entry "MON" matches
        // "Node Monitor", because "node monitor" contains "mon".
        if (appName.toLowerCase().contains(listItem.toLowerCase())) {
          return true;
        }
      }
    }
    return false;
  }

}
