package se.elnolia.cello.emt.nodeservicestool.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.text.html.HTMLDocument;

import se.elnolia.security.utils.EmLogger;

/**
* The NodeMonitorGui is a class that implements the NodeMonitorView, that creates
* a pop up indicating that there is loss of track between the node side and the
* desktop side.
*
*/

public class NodeMonitorGui extends JFrame implements NodeMonitorView, ActionListener {
    private static final EmLogger LOG = EmLogger.NODE_SERVICE;
    private Image iconImage;
    private JPanel topPanel, centerPanel, bottomPanel;
    private JPanel panel1, panel2, panel3, panel4;
    private JLabel status;
    private JTextArea statusText;
    private JLabel downTimeLabel;
    private JTextArea downTimeText;
    private JEditorPane infoText;
    private JButton closeAllButton, continueButton;
    private JLabel actionText;

    private JScrollPane scrollPane;

    private NodeMonitorController myNodeMonitorController = null;

    /**
     * Shared by every caller of getNodeMonitorGui until clearUniqueInstance drops it.
     */
    private static NodeMonitorGui uniqueInstance;

    private long startTime, currentTime;
    private Timer myTimer;

    private static final String STATUS_TEXT_CONNECTION_RESTORED = "Connection Restored";

    private static final String EXCLUDE_APP_RESTORE_CV = "Restore CV";
    private static final String EXCLUDE_APP_GET_FROM_FTP = "CV Get from FTP";

    private static final String BUTTON_TEXT_CONTINUE = "Continue";
    private static final String BUTTON_TEXT_CLOSE_ALL = "Close All";


    /**
     * Names matched case-insensitively as substrings of running application names; tools matching
     * them may stay open after a version change.
     */
    private List<String> myExcludedApps = new ArrayList<String>(0);

    /**
     * Guards init so that repeated connection-lost events do not rebuild the components.
     */
    private volatile boolean guiInitialized = false;

    private String myStatusText = "";
    private String myInfoText = "";
    private String myActionText = "";

    private String hostAddress;

    private static final String HTML_START = "<html><body>";
    private static final String HTML_END = "</body></html>";
    private static final String HTML_PARAGRAPH_START = "<p>";
    private static final String HTML_PARAGRAPH_END = "</p>";
    private static final String HTML_BOLD_START = "<b>";
    private static final String HTML_BOLD_END = "</b>";
    private static final String HTML_LINE_BREAK = "<br></br>";

    private static final Dimension DEFAULT_DIMENSION = new Dimension(660, 200);

    private NodeMonitorGui() {

        //This excluded apps are the apps that now wont be closed in
        //case of different SW version.
        myExcludedApps.add(EXCLUDE_APP_RESTORE_CV);
        myExcludedApps.add(EXCLUDE_APP_GET_FROM_FTP);
    }

    /**
     *
     * Method used to get the single NodeMonitorGui instance, creating it if needed
     *
     * @return a NodeMonitorGui instance
     */
    public static NodeMonitorGui getNodeMonitorGui() {
        // Not synchronized; callers are expected to reach this from one thread, otherwise two
        // instances could be created.
        if (uniqueInstance == null) {
            LOG.info(" creates a NodeMonitorGui", new Object[0]);
            uniqueInstance = new NodeMonitorGui();
        }
        return uniqueInstance;
    }

    /**
     * Method used to fall back to a null state i.e clean up
     */
    public static void clearUniqueInstance() {
        uniqueInstance = null;
    }

    /**
     *
     * @return an instance of the main windows
     */
    public JFrame getMainWindow() {
        return this;
    }

    /**
     * Fires once a second while connection is lost and refreshes the elapsed down time from
     * startTime.
     */
    private transient ActionListener listener = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            currentTime = System.currentTimeMillis();
            long elapsedTimeInMillisec = currentTime - startTime; // calculate time since connection was lost in milliseconds.
            String digTime = getDigitalTime(elapsedTimeInMillisec); // convert milliseconds to digital format.
            downTimeText.setText(digTime); // pass digital time to Down Time text box.
        }
    };

    private static final long serialVersionUID = 1L;


    /**
    *
    * Method to initiate the NodeMonitorGui
    *
    */
    public void initView() {
        // Components only exist after init, so every path that touches them must come through here
        // first.
        if (!guiInitialized) {
            init();
            guiInitialized = true;
        }
    }

    /******************************************************************************************
     *
     * The init method sets the GUI screen, using which one can start interracting with the
     * system.
     *
     ****************************************************************************************/
    private void init()
    {
        LOG.info(" instantiating the NodeMonitorGui", new Object[0]);

        //Add etched border to textFields
        Border border = new EtchedBorder();

        //Add Status textfield
        status = new JLabel("Status:");
        statusText = new JTextArea("Connection Lost");
        statusText.setEditable(false);
        //Create a border for GUI text fields
        statusText.setBorder(border);
        statusText.setName("statusText");
        //Add Status textfield
        panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel1.add(status);
        panel1.add(statusText);
        panel1.setName("panel1");

        //Add Down Time textfield
        downTimeLabel = new JLabel("Down time:");
        downTimeText = new JTextArea();
        downTimeText.setEditable(false);
        //Create a border for GUI text fields
        downTimeText.setBorder(border);
        downTimeText.setName("downTimeText");
        //Add Down Time textfield
        panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel2.add(downTimeLabel);
        panel2.add(downTimeText);

        // Add the two panels to the top level panel
        topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(panel1);
        topPanel.add(panel2);

        //Add Info text area
        centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        infoText = new JEditorPane();
        infoText.setEditable(false);
        infoText.setContentType("text/html");
        infoText.setName("infoText");

        // Fetch the default text area font and to the document style

        Font font = UIManager.getFont("TextArea.font");
        // Without this rule the HTML pane would use its own default font rather than matching the
        // other text areas, e.g. "body { font-family: Dialog; font-size: 12pt; }".
        String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
        ((HTMLDocument)infoText.getDocument()).getStyleSheet().addRule(bodyRule);

        infoText.setPreferredSize(DEFAULT_DIMENSION);
        //Create a border for GUI info text field
        centerPanel.add(infoText, BorderLayout.CENTER);
        centerPanel.setBorder(border);

        // Add the center panel to the scroller
        scrollPane = new JScrollPane(centerPanel);

        //Add Action textarea
        actionText = new JLabel();
        actionText.setName("actionText");
        //Add Action text panel
        panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel3.add(actionText);
        //Add Close All button
        closeAllButton = new JButton(BUTTON_TEXT_CLOSE_ALL);
        closeAllButton.setName("close_all");
        closeAllButton.addActionListener(this);
        //Add Continue button
        continueButton = new JButton(BUTTON_TEXT_CONTINUE);
        continueButton.setName("continue");
        continueButton.addActionListener(this);
        panel4 = new JPanel();
        panel4.setLayout(new FlowLayout(FlowLayout.CENTER));
        panel4.add(continueButton);
        panel4.add(closeAllButton);
        //Add both components to bottom panel
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.setBorder(border);
        bottomPanel.add(panel3, BorderLayout.NORTH);
        bottomPanel.add(panel4, BorderLayout.SOUTH);
        //Add components to the form
        setLayout(new BorderLayout());

        // Add the three level panels to the main panel
        add(topPanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.SOUTH);

        // Created stopped; connectionLost starts it and each restore path stops it.
        myTimer = new Timer(1000, listener);
        pack();
    }



    //It will get the non roconnectable apps, those which will have to be closed
    // when using the continue button
    /**
    *
    * Method to get the non reconnectable applications (i.e that will be closed)
    *
    * @return apps a string containing the non reconnectable applications, each followed by a line break
    */
    private String getNonReconnectableApps() {
        LOG.info("getNonReconnectableApps()", new Object[0]);
        StringBuffer buf = new StringBuffer();
        // The false flag gives the list of apps that cannot reconnect; null and empty names are
        // skipped, so an empty result means every tool can continue.
        String[] tools = myNodeMonitorController.getNodeServicesTool().getRunningApplications(null, false);
        int numberOfApps = tools.length;
        for (int i = 0; i < numberOfApps; i++) {
            if ((tools[i] != null) && (!tools[i].equalsIgnoreCase(""))) {
                buf.append(tools[i] + HTML_LINE_BREAK);
            }
        }
        String apps = buf.toString();
        LOG.info("the nonReconnectableApps apps:" + apps, new Object[0]);
        return apps;
    }

    /******************************************************************************************
     *
     *  Method to fetch a list of running applications.
     *
     ****************************************************************************************/


    //It will get the running apps, used to show the list of all apps needed to be closed,
    // when using the close all button
    private String getRunningApps() {
        LOG.info("getRunningApps()", new Object[0]);
        StringBuffer buf = new StringBuffer();
        String[] tools = myNodeMonitorController.getNodeServicesTool().getRunningApplications(null, true);
        int numberOfApps = tools.length;
        for (int i = 0; i < numberOfApps; i++) {
            // Break goes between entries only, unlike the other list builders, which end every
            // entry with a break.
            if (i != 0) {
                buf.append(HTML_LINE_BREAK);
            }
            buf.append(tools[i]);
        }
        String apps = buf.toString();
        LOG.info("the running apps:" + apps, new Object[0]);
        return apps;
    }

    //It will get the Non Excluded running apps, used to show the list of all apps needed to be closed,
    // when using the continue button and connection is restored with a different SW version
    private String getNonExcludedRunningApps() {
        StringBuffer buf = new StringBuffer();
        String[] tools = myNodeMonitorController.getNodeServicesTool().getRunningApplications(myExcludedApps, true);
        int numberOfApps = tools.length;
        for (int i = 0; i < numberOfApps; i++) {
            buf.append(tools[i] + HTML_LINE_BREAK);
        }
        String apps = buf.toString();
        LOG.info("the NonExcludedRunningApplications:" + apps, new Object[0]);
        return apps;
    }


    /**
    *
    * Method to indicate that the connection has been lost and that the user might want to
    * change the appearance of the  NodeMonitorGui
    *
    */
    public void connectionLost() {

        // Swing components may only be touched on the event dispatch thread, so calls from
        // elsewhere are re-posted there and return at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            Runnable runner = new Runnable() {
                public void run() {
                    connectionLost();
                }
            };
            SwingUtilities.invokeLater(runner);
        } else {
            LOG.info("Connection lost", new Object[0]);
            initView();
            // A failure while setting the icon is logged and ignored so the connection-lost view
            // is still shown.
            try {
                this.setIconImage(getIconImage());
            } catch (Exception ex) {
                LOG.info(" Somehing went wrong when setting icon to main window.\n", new Object[0]);
            }
            toFront();
            String theTitle = myNodeMonitorController.getNodeServicesTool().getApplicationConfiguration().getTitle();
            setTitle(theTitle);

            // Reset so the down-time clock counts from this loss and shows 00:00:00 until the
            // first timer tick.
            startTime = System.currentTimeMillis();
            downTimeText.setText(getDigitalTime(0));
            setStatusText("Connection Lost");

            String host = getHostAddress();
            setInfoText(HTML_START + "The connection to node " + host + " is lost." + HTML_PARAGRAPH_START + HTML_BOLD_START
                    + "Close all tools or wait for connection to be restored." + HTML_BOLD_END + HTML_PARAGRAPH_END + HTML_PARAGRAPH_START
                    + "Affected tools:" + HTML_PARAGRAPH_END + HTML_PARAGRAPH_START + getRunningApps() + HTML_PARAGRAPH_END + HTML_END);
            // Continue stays disabled while disconnected; only Close All is offered.
            continueButton.setEnabled(false);

            myTimer.start();
            myNodeMonitorController.showView();
        }
    }

    /**
    * gets the action text
    *
    * @return the action text set for the gui
    */
    public String getActionText() {
        return myActionText;
    }

    private void setStatusText(String statusMessage) {
        myStatusText = statusMessage;
        statusText.setText(myStatusText);
    }

    /**
     * gets the status text
     *
     * @return the status text
     */
    public String getStatusText() {
        return myStatusText;
    }


    private void setInfoText(String infoMessage) {
        myInfoText = infoMessage;
        infoText.setText(myInfoText);

        // Re-attaching the editor as the viewport's view, and scrolling back to the top
        // afterwards, keeps long app lists starting at the first line; the scroll is deferred
        // until the new text has been laid out.
        scrollPane.getViewport().setView(infoText);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMinimum());
            }
        });

    }

    /**
     * gets the info text
     *
     * @return the info text
     */
    public String getInfoText() {
        return myInfoText;
    }

    /**
     * Loaded once from the application configuration and cached; a null result is fetched again on
     * the next call.
     */
    @Override
    /**
     * gets the icon image
     *
     * @return the iconimage
     */
    public Image getIconImage() {
        if (iconImage == null) {
            iconImage = myNodeMonitorController.getNodeServicesTool().getApplicationConfiguration().getIconImage();
        }
        return iconImage;

    }

    /**
     * gets the host address
     *
     * @return the hostAdress
     */
    public String getHostAddress() {
        // Cached after the first non-null lookup, so a later change in configuration is not picked
        // up.
        if (hostAddress == null) {
            hostAddress = myNodeMonitorController.getNodeServicesTool().getApplicationConfiguration().getHostAddress();
        }
        return hostAddress;

    }

    /**
    *
    * Method to indicate that the connection has been regained and that the user might want to
    * change the appearance of the  NodeMonitorGui
    *
    * @param isSameSwVersion
    *            a boolean indicating if the application versions are the same or not
    * @param isSameSecurity
    *            a boolean indicating if the application security is the same or not
    *
    */
    public void connectionRestored(boolean isSameSwVersion, final boolean isSameSecurity) {
        LOG.info("Connection restored: isSameSwVersion:" + isSameSwVersion + ", isSameSecurity:" + isSameSecurity, new Object[0]);
        if (!SwingUtilities.isEventDispatchThread()) {
            // Copied into a final local so the anonymous Runnable can capture it.
            final boolean swVersion = isSameSwVersion;
            Runnable runner = new Runnable() {
                public void run() {
                    connectionRestored(swVersion, isSameSecurity);
                }
            };
            SwingUtilities.invokeLater(runner);
        } else {
            // Changed security takes priority over a changed SW version; when both differ only the
            // security message is shown.
            if (isSameSwVersion && isSameSecurity) {
                connectionRestoredContinue();
            } else if (!isSameSecurity) {
                connectionRestoredDifferentSecurity();
            } else if (!isSameSwVersion) {
                connectionRestoredDifferentSwVersion();
            }
        }
    }

    private void connectionRestoredContinue() {
        LOG.info("Connection restored", new Object[0]);
        myTimer.stop();
        toFront();

        this.setIconImage(getIconImage());

        String theTitle = myNodeMonitorController.getNodeServicesTool().getApplicationConfiguration().getTitle();
        setTitle(theTitle);
        String host = getHostAddress();
        setStatusText(STATUS_TEXT_CONNECTION_RESTORED);
        // Called again for the message text, so the running apps are queried twice.
        if (getNonReconnectableApps().length() < 1) {
            setInfoText(HTML_START + "The connection to node " + host + " is restored."
                    + HTML_PARAGRAPH_START + HTML_BOLD_START + "You can now continue using all tools connected to " + host
                    + HTML_BOLD_END + HTML_PARAGRAPH_END + HTML_END);
        } else {
            setInfoText(HTML_START + "The connection to node " + host + " is restored."
                    + HTML_PARAGRAPH_START + "You can now continue using all tools connected to " + host + " except those listed below, which have to be closed and manually restarted."
                    + HTML_PARAGRAPH_END + HTML_PARAGRAPH_START + getNonReconnectableApps() + HTML_PARAGRAPH_END
                    + HTML_END);
        }
        continueButton.setEnabled(true);
        continueButton.setText(BUTTON_TEXT_CONTINUE);

        myNodeMonitorController.showView();
    }

    private void connectionRestoredDifferentSwVersion() {
        LOG.info("Connection restored, different SW version", new Object[0]);

        myTimer.stop();
        toFront();
        this.setIconImage(getIconImage());
        String theTitle = myNodeMonitorController.getNodeServicesTool().getApplicationConfiguration().getTitle();

        setTitle(theTitle);
        setStatusText(STATUS_TEXT_CONNECTION_RESTORED);
        String nonExclRunningApps = getNonExcludedRunningApps();
        String host = getHostAddress();
        List<String> runningExcludedApps = getExcludedRunningAppsList();
        String infoText = HTML_START + "The connection to node " + host + " is restored." + HTML_PARAGRAPH_START
                + HTML_BOLD_START + "The following tools will be closed due to changed node version:" + HTML_BOLD_END
                + HTML_PARAGRAPH_END + HTML_PARAGRAPH_START + nonExclRunningApps + HTML_PARAGRAPH_END;
        // Continue is only useful when an excluded tool is running; otherwise it is disabled and
        // only Close All remains.
        if (runningExcludedApps.size() > 0) {
            String continueButtonText;
            // Example: one running Restore CV gives "Continue the CV Wizard"; that plus a running
            // CV Get from FTP gives "Continue the CV Wizards".
            if (runningExcludedApps.size() > 1) {
                continueButtonText = "Continue the CV Wizards";
            } else {
                continueButtonText = "Continue the CV Wizard";
            }
            infoText += HTML_PARAGRAPH_START + HTML_BOLD_START + "Press '" + continueButtonText + "' to keep following tools open: "
                    + HTML_BOLD_END + HTML_PARAGRAPH_END + HTML_PARAGRAPH_START;

            for (String exclApp : runningExcludedApps) {
                infoText += exclApp + HTML_LINE_BREAK;
            }
            infoText += HTML_PARAGRAPH_END;
            continueButton.setText(continueButtonText);
            continueButton.setEnabled(true);
        } else {
            continueButton.setText(BUTTON_TEXT_CONTINUE);
            continueButton.setEnabled(false);
        }
        infoText += HTML_END;
        setInfoText(infoText);

        myNodeMonitorController.showView();
    }

    /**
    *
    * Getting method for getting the applications that are currently running but that are
    * excluded
    *
    * @return  a list of the running applications whose names contain an excluded application name
    *
    */
    private List<String> getExcludedRunningAppsList() {
        List<String> runningExcludedApps = new ArrayList<String>();
        String[] applications = myNodeMonitorController.getNodeServicesTool().getRunningApplications(null, true);
        for (String runningApp : applications) {
            for (String exclApp : myExcludedApps) {
                if (runningApp.toLowerCase().contains(exclApp.toLowerCase())) {
                    runningExcludedApps.add(runningApp);
                    // Break ensures an app matching several excluded names is listed only once.
                    break;
                }
            }
        }

        return runningExcludedApps;
    }

    private void connectionRestoredDifferentSecurity() {
        LOG.info("Connection restored, Different security", new Object[0]);

        myTimer.stop();
        toFront();

        this.setIconImage(getIconImage());
        String theTitle = myNodeMonitorController.getNodeServicesTool().getApplicationConfiguration().getTitle();
        setTitle(theTitle);
        String host = getHostAddress();
        setStatusText(STATUS_TEXT_CONNECTION_RESTORED);

        setInfoText(HTML_START + "The connection to node " + host + " is restored." + HTML_PARAGRAPH_START + HTML_BOLD_START
                + "The Element Manager needs to be closed and manually restarted due to changed security level." + HTML_BOLD_END
                + HTML_PARAGRAPH_END + HTML_END);
        continueButton.setText(BUTTON_TEXT_CONTINUE);
        // With changed security nothing may continue, so only Close All is enabled.
        continueButton.setEnabled(false);
        myNodeMonitorController.showView();
    }

    /**
    * sets the node monitor controller
    *
    * @param controller
    *            the controller that should be set
    */
    public void setNodeMonitorController(NodeMonitorController controller) {
        myNodeMonitorController = controller;
    }

    /**
    * method that is listening to the action performed on both the continue and the close all button
    *
    * @param e
    *            the event from the continue or closed button
    */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == closeAllButton) {
            LOG.info("about to close all running apps", new Object[0]);
            myNodeMonitorController.getNodeServicesTool().closeRunningApplications(null, true);
        } else if (e.getSource() == continueButton && !myNodeMonitorController.getNodeServicesTool().isSameVersion()) {
            LOG.info("about to close all apps, except the ones in the exclusion list", new Object[0]);
            myNodeMonitorController.getNodeServicesTool().closeRunningApplications(myExcludedApps, true);
        } else if (e.getSource() == continueButton) {
            LOG.info("about to close all non reconnectable apps", new Object[0]);
            myNodeMonitorController.getNodeServicesTool().closeRunningApplications(null, false);
        }
        // The window is disposed after either button, whatever the close call did.
        dispose();
    }

    @Override
    public void closeDownGUI() {
        dispose();
    }

    /**
    *
    * Method fetching the digital time, processing the input time millis, transforming them into
    * seconds, minutes and hours
    *
    * @return the time as a string
    */
    private String getDigitalTime(long timeMillis) {

        long time = timeMillis / 1000; // convert milliseconds to seconds
        // Example: 3725000 ms gives 3725 s, so 1 hour, 2 minutes, 5 seconds, shown as "01:02:05".
        String seconds = Integer.toString((int)(time % 60)); // calculate seconds. (modulus or remainder)
        String minutes = Integer.toString((int)((time % 3600) / 60));// calculate minutes. (modulus or remainder)
        String hours = Integer.toString((int)(time / 3600)); // calculate hours.

        // One pass is enough to pad to two digits; hours of 100 or more are shown with three or
        // more digits and never truncated.
        for (int i = 0; i < 2; i++) // Add 0 if number is less than 2 digits)
        {
            if (seconds.length() < 2) {
                seconds = "0" + seconds;
            }
            if (minutes.length() < 2) {
                minutes = "0" + minutes;
            }

            if (hours.length() < 2) {
                hours = "0" + hours;
            }
        }

        return hours + ":" + minutes + ":" + seconds; // output formated time

    }

    /* (non-Javadoc)
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Closing the window by its frame control acts like Close All and shuts every running
            // app.
            super.processWindowEvent(e);
            myNodeMonitorController.getNodeServicesTool().closeRunningApplications(null, true);
        } else {
            super.processWindowEvent(e);
        }
    }
}
