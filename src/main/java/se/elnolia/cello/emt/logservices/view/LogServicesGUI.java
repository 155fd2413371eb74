/*
 * Builds a Swing frame for editing log settings: the user either loads them from a settings file
 * or sets them by hand (a level for each logger, plus file and console output). Each component is
 * created once by a lazy getter that caches it in a field. initialize() builds the whole tree
 * first and then copies the controller's state into it. Listeners on the fields, check boxes, mode
 * buttons and level buttons write each edit straight into LogServicesController. Set runs
 * updateController, which calls controller.set() or reads the settings file, notifies
 * LogListenerHandler whether any output is checked, and calls controller.exit() on success. Cancel
 * and closing the window also call controller.exit(), and showError and bringToFront re-post
 * themselves onto the event dispatch thread when called from another thread.
 */
package se.elnolia.cello.emt.logservices.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import se.elnolia.cello.emt.logservices.LogListenerHandler;
import se.elnolia.cello.emt.utils.guihelper.MessageDialog;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;

/**
 * This class implements a simple GUI used for editing log settings.
 * 
 */
public class LogServicesGUI extends JFrame {
    
    /**
     * Labels and border titles shown in the frame; BROWSE is also used as the component name of
     * the load-from-file panel.
     */
    static final String LOAD_SETTINGS_FROM_FILE = "Load log settings from file";

    static final String BROWSE = "Browse";

    static final String LOG_SETTINGS = "Log settings";

    static final String CHOOSE_FILE = "Choose file";

    static final String AVAILABLE_LOGS = "Available logs";

    static final String LOG_LEVEL = "Log level";

    static final String OUTPUT_SETTINGS = "Output settings";

    static final String SET = "Set";

    static final String CANCEL = "Cancel";

    static final String LOG_TO_FILE = "Log to file";

    static final String LOG_TO_CONSOLE = "Log to console";

    /**
     * Initial frame size, which only lasts until pack() at the end of initialize resizes the frame
     * to its preferred size.
     */
    static final int HEIGHT = 445;

    static final int WIDTH = 400;

    /**
     * Width in columns shared by the settings-file path field and the log-file path field.
     */
    static final int TEXTFIELD_NR_COLUMNS = 30;

    /**
     * Level names, in the top-to-bottom order of the level radio buttons; each string is used as
     * the button label, its component name, its key in levelRadioButtons and the value passed to
     * controller.applyLevel. These match the java.util.logging.Level constant names, and "OFF" is
     * the fallback when the controller reports no level.
     */
    private final String [] levels = {"OFF", "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST", "ALL"};
    
    /**
     * Filled by getRadioCheckBoxPanel, one entry per name in levels. Any level string that the
     * controller returns must be one of those names, because the result of get is dereferenced
     * without a check.
     */
    private HashMap<String, JRadioButton> levelRadioButtons = new HashMap<String, JRadioButton>();

    private static final long serialVersionUID = 1L;
    
    /**
     * Source of the initial state and target of every edit made in the frame; the getters read it
     * while the tree is built, so it must be set before initialize runs.
     */
    private LogServicesController controller;
    
    /**
     * Each component field below stays null until its getter creates it. initialize and the
     * enable/disable helpers use the fields directly, so they rely on getJContentPane having built
     * the whole tree first.
     */
    private JPanel jContentPane = null;
    
    private JPanel mainSettingsPanel = null;
    
    private JPanel loadSettingsFromFilePanel = null;
    
    private JPanel logSettingsPanel = null;
    
    private JTextField logSettingsFromFileField = null;
    
    private JButton browseForSettingsFileButton = null;
    
    private JPanel mainSettingsNorthPanel = null;
    
    private JPanel mainSettingsSouthPanel = null;
    
    /**
     * The two mode buttons are not in a ButtonGroup, so each one's listener clears the other by
     * hand.
     */
    private JRadioButton useSettingsFromFileRadioButton = null;
    
    private JRadioButton useManualSettingsRadioButton = null;
    
    private JScrollPane loggersPanel = null;
    
    private JPanel levelPanel = null;
    
    private JList availableLoggersList = null;
    
    private JPanel radioCheckBoxPanel = null;
    
    private JPanel outputSettingsPanel = null;
    
    private JPanel logToFileSettingsPanel = null;
    
    private JTextField logToFileTextField = null;
    
    private JButton logToFileBrowseButton = null;
    
    private JPanel buttonPanel = null;
    
    private JButton setButton = null;
    
    private JButton cancelButton = null;
    
    private JPanel logToConsoleSettingsPanel = null;
    
    private JCheckBox logToFileCheckBox = null;
    
    private JCheckBox logToConsoleCheckBox = null;
    
    /**
     * Makes the level radio buttons mutually exclusive, so at most one level shows as selected.
     */
    private ButtonGroup buttonGroup = null;
    
    private JButton helpButton = null;
    
    /**
     * Told after a successful Set whether file or console output is checked.
     */
    private LogListenerHandler logListenerHdl;

    /**
    * @param controller the controller holding the log settings
    * @param logListenerHdl the handler notified when trace is enabled or disabled
    */
    public LogServicesGUI(LogServicesController controller, LogListenerHandler logListenerHdl) {
        this.controller = controller;
        this.logListenerHdl = logListenerHdl;
        // Runs last because every getter and the state-copying steps in initialize read
        // controller.
        initialize();
    }
    
    /**
     * This method initializes the content pane
     */
    private void initialize() {

        //Look and feel
        try {
            // Set before any component is created so the new components use the system look and
            // feel; if it fails, the default stays in effect.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex) {
            //this just means default look and feel
        }
        setSize(WIDTH, HEIGHT);
        // Builds the entire component tree, so every field used below is non-null from here on.
        setContentPane(getJContentPane());
        setTitle(controller.getTitle());
        // A null reference centres the frame on the screen.
        setLocationRelativeTo(null);
        
        Image image = controller.getIconImage();
        if (image != null) {
            setIconImage(image);
        }
        
        
        // Replaces the name "logSettingsFromFileField" given in getSettingsFileField, so the field
        // ends up named "tbLogSettingsFromFile".
        logSettingsFromFileField.setName("tbLogSettingsFromFile");
        if (controller.getSettingsFilePath() != null) {
            // setText fires the field's document listener, which writes the same path back through
            // controller.setSettingsFilePath.
            logSettingsFromFileField.setText(controller.getSettingsFilePath());     
        }
        if (controller.getLogFilePath() != null) {
          // As with the settings path, setText fires the document listener, which passes this
          // value to controller.setLogFilePath.
          logToFileTextField.setText(controller.getLogFilePath()); 
          logToFileTextField.setEnabled(true);
          logToFileCheckBox.setSelected(true);
          logToFileBrowseButton.setEnabled(true);
        }
        logToConsoleCheckBox.setSelected(controller.getLogToConsole());
        logToFileCheckBox.setSelected(controller.getLogToFile());
        
        if (controller.getSelectedLog() != null) {
            // If the value is in the list, setSelectedValue fires the list's selection listener,
            // which already enables the level buttons and selects the matching one; the lines
            // below repeat that choice.
            availableLoggersList.setSelectedValue(controller.getSelectedLog(), true);
            // Reads the list's own selection rather than getSelectedLog, so a name that is not in
            // the list gives a null selected value here.
            String level = controller.getLevel((String)availableLoggersList.getSelectedValue());
            if (level != null) {
                (levelRadioButtons.get(level)).setSelected(true);
            } else {
                (levelRadioButtons.get("OFF")).setSelected(true);
            }
        }
        
        // Runs after the enabling done above and during the build, so the input mode decides the
        // final enabled state. For example, in FILE mode the log-file field is disabled even when
        // a log file path was restored. NOT_SELECTED reaches the default branch and is treated
        // like MANUAL.
        switch (controller.getInputSettings()) {
        case FILE:
            disableManualSettingsComponents();
            enableSettingsFromFileComponents();
            break;
        case MANUAL:
            enableManualSettingsComponents();
            disableSettingsFromFileComponents();
            break;
        default:
            enableManualSettingsComponents();
            disableSettingsFromFileComponents();
        }
         
        pack();
    }
    
    /**
     * This method initializes the overall content pane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Every getter below follows this pattern: it creates the component on the first call,
        // stores it in its field and returns that same instance on later calls.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // Building the main panel builds every settings component, and getButtonPanel then
            // builds Set, Cancel and Help.
            jContentPane.add(getMainSettingsPanel(), BorderLayout.NORTH);
            jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }
    
    /**
     * This method initializes the mainSettingsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainSettingsPanel() {
        if (mainSettingsPanel == null) {
            mainSettingsPanel = new JPanel();
            mainSettingsPanel.setLayout(new BorderLayout());
            // The north (file) row must be built before the south (manual) row, because building
            // the manual radio button enables or disables the settings-file components, which must
            // already exist.
            mainSettingsPanel.add(getMainSettingsNorthPanel(), BorderLayout.NORTH);
            mainSettingsPanel.add(getMainSettingsSouthPanel(), BorderLayout.CENTER);
        }
        return mainSettingsPanel;
    }

    /**
     * This method initializes the loadSettingsFromFilePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLoadSettingsFromFilePanel() {
        if (loadSettingsFromFilePanel == null) {
            loadSettingsFromFilePanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEADING);
            loadSettingsFromFilePanel.setLayout(flowLayout);
            // Titled border in bold 12-point Dialog type and dark grey; the empty inner border
            // adds no spacing.
            loadSettingsFromFilePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null, LOAD_SETTINGS_FROM_FILE, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),BorderFactory.createEmptyBorder(0, 0, 0, 0)));
            
            loadSettingsFromFilePanel.setName(BROWSE);
            loadSettingsFromFilePanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            loadSettingsFromFilePanel.add(getSettingsFileField(), null);
            loadSettingsFromFilePanel.add(getBrowseForSettingsFileButton(), null);
        }
        return loadSettingsFromFilePanel;
    }

    /**
     * This method initializes the logSettingsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLogSettingsPanel() {
        if (logSettingsPanel == null) {
            logSettingsPanel = new JPanel();
            logSettingsPanel.setLayout(new GridBagLayout());
            logSettingsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null, LOG_SETTINGS, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)), BorderFactory.createEmptyBorder(0,0,0,0)));
            // One constraints object is reused for all three cells, so a value set for one cell
            // carries over to the next unless it is set again.
            GridBagConstraints c = new GridBagConstraints();
            
            //loggers
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 0;
            c.gridy = 0;
            // Weight 1.0 gives the logger list all the spare horizontal space.
            c.weightx = 1.0;
            c.weighty = 1.0;
            logSettingsPanel.add(getLoggersPanel(), c);
            
            //level
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 1;
            c.gridy = 0;
            // Weight 0.0 keeps the level column at its preferred width.
            c.weightx = 0.0;
            c.weighty = 1.0;
            logSettingsPanel.add(getLevelPanel(), c);
            
            //output
            c.fill = GridBagConstraints.BOTH;
            // Spans both columns of row 1, so the output settings run under the logger list and
            // the level buttons. Earlier cells kept the default width of one column because
            // gridwidth is only set here.
            c.gridwidth = 2;
            c.gridx = 0;
            c.gridy = 1;
            c.weightx = 1.0;
            c.weighty = 1.0;
            logSettingsPanel.add(getOutputSettingsPanel(), c);
        }
        return logSettingsPanel;
    }

    /**
     * This method initializes the logSettingsFromFileField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getSettingsFileField() {
        if (logSettingsFromFileField == null) {
            logSettingsFromFileField = new JTextField();
            logSettingsFromFileField.setColumns(TEXTFIELD_NR_COLUMNS);
            logSettingsFromFileField.setName("logSettingsFromFileField");
            
            // Every insert, removal or attribute change pushes the whole text to the controller,
            // so the controller's path follows the field while the user types and also when code
            // calls setText.
            logSettingsFromFileField.getDocument().addDocumentListener(new DocumentListener() {
                
                public void insertUpdate(DocumentEvent ev) {
                    LogServicesGUI.this.controller.setSettingsFilePath(logSettingsFromFileField.getText());
                }
                
                public void removeUpdate(DocumentEvent ev) {
                    LogServicesGUI.this.controller.setSettingsFilePath(logSettingsFromFileField.getText());
                }
                
                public void changedUpdate(DocumentEvent ev) {
                    LogServicesGUI.this.controller.setSettingsFilePath(logSettingsFromFileField.getText());
                }
            });
            
            // Pressing Enter pushes the text once more; the document listener has already stored
            // the same value.
            logSettingsFromFileField.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    controller.setSettingsFilePath(logSettingsFromFileField.getText());
                }
                
            });    
        }
        return logSettingsFromFileField;
    }

    /**
     * This method initializes the browseForSettingsFileButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getBrowseForSettingsFileButton() {
        if (browseForSettingsFileButton == null) {
            browseForSettingsFileButton = new JButton();
            browseForSettingsFileButton.setText(BROWSE);
            browseForSettingsFileButton.setName("browseForSettingsFileButton");
            browseForSettingsFileButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    String path = "";
                    // The chooser opens at the controller's current settings path. A null path
                    // makes JFileChooser start in the user's default directory.
                    path = controller.getSettingsFilePath();
                    JFileChooser fileChooser = new JFileChooser(path);
                    // The dialog's return value is not checked; only a non-null selected file
                    // replaces the field text.
                    fileChooser.showDialog(jContentPane, CHOOSE_FILE);

                    File selectedFile = fileChooser.getSelectedFile();
                    if (selectedFile != null) {
                        // setText triggers the document listener, which stores the new path in the
                        // controller.
                        logSettingsFromFileField.setText(selectedFile.getAbsolutePath());
                    }
                    
                    controller.setSettingsFilePath(logSettingsFromFileField.getText());
                }
                
            });
        }
        return browseForSettingsFileButton;
    }

    /**
     * This method initializes the mainSettingsNorthPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainSettingsNorthPanel() {
        if (mainSettingsNorthPanel == null) {
            mainSettingsNorthPanel = new JPanel();
            // The field was assigned on the line above, so the nested getter call returns the new
            // panel instead of recursing.
            mainSettingsNorthPanel.setLayout(new BoxLayout(getMainSettingsNorthPanel(), BoxLayout.X_AXIS));
            mainSettingsNorthPanel.setName("northPanel");
            mainSettingsNorthPanel.add(getUseSettingsFromFileRadioButton(), null);
            mainSettingsNorthPanel.add(getLoadSettingsFromFilePanel(), null);
        }
        return mainSettingsNorthPanel;
    }

    /**
     * This method initializes the mainSettingsSouthPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainSettingsSouthPanel() {
        if (mainSettingsSouthPanel == null) {
            mainSettingsSouthPanel = new JPanel();
            // As in the north panel, the field is already assigned, so the nested getter returns
            // the new panel.
            mainSettingsSouthPanel.setLayout(new BoxLayout(getMainSettingsSouthPanel(), BoxLayout.X_AXIS));
            mainSettingsSouthPanel.setName("southPanel");
            mainSettingsSouthPanel.add(getUseManualSettingsRadioButton(), null);
            mainSettingsSouthPanel.add(getLogSettingsPanel(), null);
        }
        return mainSettingsSouthPanel;
    }

    /**
     * This method initializes the useSettingsFromFileRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getUseSettingsFromFileRadioButton() {
        if (useSettingsFromFileRadioButton == null) {
            useSettingsFromFileRadioButton = new JRadioButton();
            useSettingsFromFileRadioButton.setName("useSettingsFromFileRadioButton");
            // Starts selected only when the controller's input mode is FILE.
            if (controller.getInputSettings() == LogServicesController.InputPreference.FILE) {
                useSettingsFromFileRadioButton.setSelected(true);
            } else {
                useSettingsFromFileRadioButton.setSelected(false);
            }
            
            useSettingsFromFileRadioButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The other mode is cleared and disabled before this mode is enabled, and the
                    // controller is told last.
                    useManualSettingsRadioButton.setSelected(false);
                    disableManualSettingsComponents();
                    // Re-selects this button because, outside a ButtonGroup, clicking an already
                    // selected radio button toggles it off.
                    useSettingsFromFileRadioButton.setSelected(true);
                    enableSettingsFromFileComponents();
                    controller.setInputSettings(LogServicesController.InputPreference.FILE);
                }
                
            }   );
            
        }
        
        return useSettingsFromFileRadioButton;
    }

    /**
     * This method initializes the useManualSettingsRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getUseManualSettingsRadioButton() {
        if (useManualSettingsRadioButton == null) {
            useManualSettingsRadioButton = new JRadioButton();
            useManualSettingsRadioButton.setName("useManualSettingsRadioButton");
            // NOT_SELECTED counts as manual, so manual mode is the default.
            if (controller.getInputSettings() == LogServicesController.InputPreference.NOT_SELECTED || controller.getInputSettings() == LogServicesController.InputPreference.MANUAL) {
                useManualSettingsRadioButton.setSelected(true);
                // These toggle the settings-file components created earlier by the north panel;
                // initialize's switch later sets the final enabled state again.
                disableSettingsFromFileComponents();
            } else {
                useManualSettingsRadioButton.setSelected(false);
                enableSettingsFromFileComponents();
            }
            
            useManualSettingsRadioButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Mirrors the file button's listener: clear and disable the file mode, select
                    // and enable manual mode, then store MANUAL in the controller.
                    useSettingsFromFileRadioButton.setSelected(false);
                    disableSettingsFromFileComponents();
                    useManualSettingsRadioButton.setSelected(true);
                    // Enables the log-file path field and its browse button even when "Log to
                    // file" is unchecked.
                    enableManualSettingsComponents();
                    controller.setInputSettings(LogServicesController.InputPreference.MANUAL);
                }
                
            });
        }
        
        return useManualSettingsRadioButton;
    }

    /**
     * This method initializes the loggersPanel
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getLoggersPanel() {
        if (loggersPanel == null) {
            loggersPanel = new JScrollPane();
            ScrollPaneLayout layout = new ScrollPaneLayout();
            loggersPanel.setLayout(layout);
            // Puts the logger list in the scroll pane's viewport so a long list of logger names
            // scrolls.
            loggersPanel.setViewportView(getAvailableLoggersList());
            loggersPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null, AVAILABLE_LOGS, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),BorderFactory.createEmptyBorder(0, 0, 0, 0)));
            
        }

        return loggersPanel;
    }

    /**
     * This method initializes the levelPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLevelPanel() {
        if (levelPanel == null) {
            levelPanel = new JPanel();
            levelPanel.setLayout(new BorderLayout());
            levelPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null, LOG_LEVEL,
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0)), null));
            levelPanel.add(getRadioCheckBoxPanel(), BorderLayout.CENTER);
        }

        return levelPanel;
    }

    /**
     * This method initializes the availableLoggersList
     * 
     * @return javax.swing.JList
     */
    private JList getAvailableLoggersList() {
        if (availableLoggersList == null) {
            // The list is built from an array of the controller's logger names taken at creation;
            // loggers added to the controller afterwards are not shown.
            availableLoggersList = new JList(controller.getLoggerNames().toArray());
            availableLoggersList.setName("availableLoggersList");
            // Single selection makes getSelectedValue the one logger that the level buttons read
            // and change.
            availableLoggersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            availableLoggersList.addListSelectionListener(new ListSelectionListener() {
                
                public void valueChanged(ListSelectionEvent e) {
                    String level = null;
                    // Looks up the newly selected logger's level. A null result selects "OFF", so
                    // a logger with no level of its own shows as OFF.
                    level = controller.getLevel((String) availableLoggersList.getSelectedValue());

                    // Any change in the selection, whether made by the user or by code, enables
                    // every level button.
                    enableLevelRadioButtons();
                    if (level != null) {
                        (levelRadioButtons.get(level)).setSelected(true);
                    }   else {
                        (levelRadioButtons.get("OFF")).setSelected(true);
                    }
                }
                
            }   );
        }
        return availableLoggersList;
    }

    /**
     * This method initializes the radioCheckBoxPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRadioCheckBoxPanel() {
        if (radioCheckBoxPanel == null) {
            radioCheckBoxPanel = new JPanel();
            // The group is created here so that each button added in the loop joins it.
            this.buttonGroup = new ButtonGroup();
            // The field was assigned two lines earlier, so the nested getter call returns this
            // panel.
            radioCheckBoxPanel.setLayout(new BoxLayout(getRadioCheckBoxPanel(), BoxLayout.Y_AXIS));
            for (int i = 0; i < levels.length; i++) {
                // Declared final so the anonymous listener below can use it. The button text is
                // the level name, for example "WARNING".
                final JRadioButton button = new JRadioButton(levels[i]);
                button.setName(levels[i]);
                this.levelRadioButtons.put(levels[i], button);
                buttonGroup.add(button);
                radioCheckBoxPanel.add(button);
                button.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // Applies the clicked level to the logger currently selected in the list.
                        // If no logger is selected, getSelectedValue returns null and that null is
                        // passed to applyLevel.
                        controller.applyLevel((String) availableLoggersList.getSelectedValue(), button.getText());

                    }
                    
                }   );
            }
        }
        
        return radioCheckBoxPanel;
    }

    /**
     * This method initializes the outputSettingsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getOutputSettingsPanel() {
        if (outputSettingsPanel == null) {
            outputSettingsPanel = new JPanel();
            // The field is already assigned, so the nested getter returns this panel. The
            // file-output row is added above the console row.
            outputSettingsPanel.setLayout(new BoxLayout(getOutputSettingsPanel(), BoxLayout.Y_AXIS));
            outputSettingsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null, OUTPUT_SETTINGS,
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0)), null));
            outputSettingsPanel.add(getLogToFileSettingsPanel(), null);
            outputSettingsPanel.add(getLogToConsoleSettingsPanel(), null);
        }

        return outputSettingsPanel;
    }

    /**
     * This method initializes the logToFileSettingsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLogToFileSettingsPanel() {
        if (logToFileSettingsPanel == null) {
            logToFileSettingsPanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEADING);
            logToFileSettingsPanel.setLayout(flowLayout);
            logToFileSettingsPanel.add(getLogToFileCheckBox());
            logToFileSettingsPanel.add(getLogToFileTextField());
            logToFileSettingsPanel.add(getLogToFileBrowseButton());
        }

        return logToFileSettingsPanel;
    }

    /** 
     * This method initializes the logToFileTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getLogToFileTextField() {
        if (logToFileTextField == null) {
            logToFileTextField = new JTextField();
            logToFileTextField.setName("logToFileTextField");
            logToFileTextField.setColumns(TEXTFIELD_NR_COLUMNS);
            // Starts disabled; it is enabled by the "Log to file" check box, by initialize when a
            // log file path exists, or by enableManualSettingsComponents.
            logToFileTextField.setEnabled(false);
            
            // Keeps controller.setLogFilePath in step with every edit, including text set by the
            // browse button.
            logToFileTextField.getDocument().addDocumentListener(new DocumentListener() {
                
                public void insertUpdate(DocumentEvent ev) {
                    LogServicesGUI.this.controller.setLogFilePath(logToFileTextField.getText());
                }
                
                public void removeUpdate(DocumentEvent ev) {
                    LogServicesGUI.this.controller.setLogFilePath(logToFileTextField.getText());
                }
                
                public void changedUpdate(DocumentEvent ev) {
                    LogServicesGUI.this.controller.setLogFilePath(logToFileTextField.getText());
                }
            });
        }
        return logToFileTextField;
    }

    /**
     * This method initializes the logToFileBrowseButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getLogToFileBrowseButton() {
        if (logToFileBrowseButton == null) {
            logToFileBrowseButton = new JButton();
            logToFileBrowseButton.setName("logToFileBrowseButton");
            logToFileBrowseButton.setText(BROWSE);
            // Starts disabled, like the path field it fills.
            logToFileBrowseButton.setEnabled(false);

            logToFileBrowseButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The chooser opens in the process's working directory, not at the current log
                    // file path.
                    JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
                    fileChooser.setName("browseForLogFileChooser");
                    fileChooser.showDialog(jContentPane, CHOOSE_FILE);

                    File selectedFile = fileChooser.getSelectedFile();

                    if (selectedFile != null) {
                        // The document listener on the field passes this path on to the
                        // controller, so no direct controller call is needed here.
                        logToFileTextField.setText(selectedFile.getAbsolutePath());
                    }
                }
                
            });
        }

        return logToFileBrowseButton;
    }

    /**
     * This method initializes the buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            // Right-aligned row holding Set, Cancel and Help, in that order.
            flowLayout.setAlignment(FlowLayout.RIGHT);
            buttonPanel.setLayout(flowLayout);
            buttonPanel.add(getSetButton(), null);
            buttonPanel.add(getCancelButton(), null);
            buttonPanel.add(getHelpButton(), null);
        }

        return buttonPanel;
    }

    /**
     * Applies the manual settings or reads the settings file, then notifies
     * the log listeners whether trace output is enabled.
     * 
     * @return false if reading the settings file failed
     */
    private boolean updateController() { 
        // Stays false unless at least one output check box is checked.
        boolean traceEnabled = false;
        // In manual mode every edit has already been stored in the controller by the listeners, so
        // set() only applies them.
        if (useManualSettingsRadioButton.isSelected()) {
            controller.set();
        } else {
            // When the path field holds no text, no file is read, but listeners are still notified
            // below.
            if (!this.logSettingsFromFileField.getText().equalsIgnoreCase("")) {
                try {
                    controller.readSettingsFromFile();
                } catch (FileNotFoundException e) {
                    showError("It was not possible to set the logging properties from file. The file was not found.", e);
                    return false;
                } catch (SecurityException e) {
                    showError("It was not possible to set the logging properties from file. Reading from the specified file is not allowed. ", e);
                    return false;
                } catch (IOException e) {
                    showError("It was not possible to set the logging properties from file. Reading from the file failed. ", e);
                    return false;
                } catch (IllegalArgumentException e) {
                    showError("It was not possible to set the logging properties from file. ", e);
                    return false;
                }
            }
        }
        // Only the check box states count, in either mode, even when the boxes are disabled in
        // file mode.
        if (logToFileCheckBox.isSelected() || logToConsoleCheckBox.isSelected()) {
            traceEnabled = true;
        }
        // Reached only on success, so listeners are never notified after a failed file read.
        logListenerHdl.notifyListeners(traceEnabled);
        return true;
    }
    
    /**
     * Shows an error dialog on the event dispatch thread.
     * 
     * @param msg the message to show
     * @param e the cause of the error
     */
    void showError(final String msg, final Exception e) {
        // Off the event dispatch thread, the same call is queued with invokeLater and this call
        // returns; the dialog is therefore only created on that thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            Runnable runner = new Runnable() {
                public void run() {
                    showError(msg,e);
                }
            };
            SwingUtilities.invokeLater(runner);
            return;
        }
        
        // No dialog is shown when the factory returns null.
        MessageDialog msgDlg = MessageDialogFactory.createMessageDialog(msg, e, false, this);
        if (null != msgDlg) {
            msgDlg.setVisible(true);          
        }
    }
    
    /**
     * This method initializes the setButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetButton() {
        if (setButton == null) {
            setButton = new JButton();
            setButton.setName("setButton");
            setButton.setText(SET);

            setButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Exits only when updateController returns true; after a file read error the
                    // frame stays open so the user can correct the path.
                    if (updateController()) {
                        controller.exit();     
                    }
                }            
            });
        }

        return setButton;
    }

    /**
     * This method initializes the cancelButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setName("cancelButton");
            cancelButton.setText(CANCEL);

            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Exits without calling updateController; any edits that the listeners already
                    // wrote to the controller are not undone here.
                    controller.exit();
                }
                
            });
        }
        return cancelButton;
    }

    /**
     * This method initializes the logToConsoleSettingsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLogToConsoleSettingsPanel() {
        if (logToConsoleSettingsPanel == null) {
            logToConsoleSettingsPanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEADING);
            logToConsoleSettingsPanel.setLayout(flowLayout);
            logToConsoleSettingsPanel.add(getLogToConsoleCheckBox(), null);
        }

        return logToConsoleSettingsPanel;
    }

    /**
     * This method initializes the logToFileCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getLogToFileCheckBox() {
        if (logToFileCheckBox == null) {
            logToFileCheckBox = new JCheckBox();
            logToFileCheckBox.setName("logToFileCheckBox");
            logToFileCheckBox.setText(LOG_TO_FILE);

            logToFileCheckBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The controller is updated first, then the path field and browse button are
                    // enabled or disabled to match the new check state.
                    controller.setLogToFile(logToFileCheckBox.isSelected());

                    if (logToFileCheckBox.isSelected()) {
                        logToFileTextField.setEnabled(true);
                        logToFileBrowseButton.setEnabled(true);
                    } else {
                        logToFileTextField.setEnabled(false);
                        logToFileBrowseButton.setEnabled(false);
                    }
                }
                
            });
        }

        return logToFileCheckBox;
    }

    /**
     * This method initializes the logToConsoleCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getLogToConsoleCheckBox() {
        if (logToConsoleCheckBox == null) {
            logToConsoleCheckBox = new JCheckBox();
            logToConsoleCheckBox.setName("logToConsoleCheckBox");
            logToConsoleCheckBox.setText(LOG_TO_CONSOLE);

            logToConsoleCheckBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Writes the new check state straight to the controller.
                    controller.setLogToConsole(logToConsoleCheckBox.isSelected());
                }
                
            });
        }

        return logToConsoleCheckBox;
    }
    
    /**
     * Lets the controller exit when the window is closing.
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // On closing, the superclass handles the frame's default close operation first and
        // controller.exit() runs afterwards; all other window events get only the default
        // handling.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            super.processWindowEvent(e);
            controller.exit();
            
        } else {
            super.processWindowEvent(e);
        }
    }
    
    /**
     * Enables components necessary for reading from settings file.
     */
    private void enableSettingsFromFileComponents() {
        // Uses the fields directly, so it may only be called once the settings-file components
        // exist.
        browseForSettingsFileButton.setEnabled(true);
        logSettingsFromFileField.setEnabled(true);
    }
    
    /**
     * Disables components necessary for reading from settings file.
     */
    private void disableSettingsFromFileComponents() {
        browseForSettingsFileButton.setEnabled(false);
        logSettingsFromFileField.setEnabled(false);
    }
    
    /**
     * Enables components necessary for reading manual settings
     */
    private void enableManualSettingsComponents() {
        logToConsoleCheckBox.setEnabled(true);
        logToFileCheckBox.setEnabled(true);
        // Enables the log-file path field and browse button regardless of whether "Log to file" is
        // checked.
        logToFileTextField.setEnabled(true);
        logToFileBrowseButton.setEnabled(true);
        
        availableLoggersList.setEnabled(true);
        enableLevelRadioButtons();
    }
    
    /**
     * Disables components necessary for reading manual settings
     */
    private void disableManualSettingsComponents() {
        // Disables every manual control, including the logger list and all level buttons, so
        // nothing can be edited in file mode.
        logToConsoleCheckBox.setEnabled(false);
        logToFileCheckBox.setEnabled(false);
        logToFileTextField.setEnabled(false);
        logToFileBrowseButton.setEnabled(false);

        availableLoggersList.setEnabled(false);
        disableLevelRadioButtons();
    }
    
    /**
     * Enables level buttons
     */
    private void enableLevelRadioButtons() {
        // Walks the map's values, which covers one button for each name in levels.
        Collection<JRadioButton> collection = levelRadioButtons.values(); 
        Iterator<JRadioButton> iter = collection.iterator();
        while (iter.hasNext()) {
            JRadioButton button = iter.next();
            button.setEnabled(true);
        }
    }
    
    /**
     * Disables level buttons
     */
    private void disableLevelRadioButtons() {
        // Same walk as enableLevelRadioButtons, disabling each button instead.
        Collection<JRadioButton> collection = levelRadioButtons.values();
        Iterator<JRadioButton> iter = collection.iterator();
        while (iter.hasNext()) {
            JRadioButton button = iter.next();
            button.setEnabled(false);
        }
    }

    /**
     * This method initializes the helpButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getHelpButton() {
        
        if (helpButton == null) {
            helpButton = new JButton();
            helpButton.setText("Help");
            helpButton.setName("helpButton");
            
            helpButton.addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent e) {
                    // The help content and how it is shown are left to the controller.
                    controller.showHelp();                
                } 
                                
            });
        }
        
        return helpButton;
    }
    
    /**
     * Public entry point that selects the given logger, shows its level and brings the frame to
     * the front.
     */
    public void updateUI(String log) {

        // The list is only changed when a log name is given and the controller has a selected log;
        // otherwise the frame is just brought forward.
        if (log != null && controller.getSelectedLog() != null) {
            availableLoggersList.setSelectedValue(log, true);
            // As in initialize, the level is looked up for the list's actual selection, and a null
            // level shows as "OFF".
            String level = controller.getLevel((String) availableLoggersList.getSelectedValue());
            if (level != null) {
                (levelRadioButtons.get(level)).setSelected(true);
            } else {
                (levelRadioButtons.get("OFF")).setSelected(true);
            }
        }
        
        bringToFront();
    }
    
    /**
     * Brings the frame to front, restoring it if iconified
     */
    public void bringToFront() {
        // Window state is only changed on the event dispatch thread; from any other thread the
        // same call is queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            // An iconified frame is restored first, so that toFront and requestFocus act on a
            // visible window.
            if (getState() == Frame.ICONIFIED) {
                setState(Frame.NORMAL);
            }
            toFront();
            requestFocus();
        } else {
            Runnable runner = new Runnable() {
                public void run() {
                    bringToFront();
                }
            };
            SwingUtilities.invokeLater(runner);
        }
    } 
    
}
