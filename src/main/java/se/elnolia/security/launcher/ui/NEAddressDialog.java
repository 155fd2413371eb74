/*
 * Shows the launcher's start window, where the user picks or types a node address, and then hands
 * that address back to a caller blocked in getAddress. Visited addresses live in the visitedURLs
 * map, which is loaded from a favorites file and a normal file, shown through a sortable table and
 * written back to both files after every add, remove or favorite toggle. The text fields filter
 * the table while the user types, and selecting a row copies that row into the fields. In the mode
 * that shows all found EM applications, leaving the address field or selecting a row starts a
 * background thread that downloads the node's application list and fills a side panel with launch
 * buttons. getAddress waits on this object's monitor until the connect button, an EM application
 * button, Escape or window closing notifies it.
 */
package se.elnolia.security.launcher.ui;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import se.elnolia.security.launcher.download.FileNotFoundException;
import se.elnolia.security.launcher.util.Localizer;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.launcher.util.UrlUtilities;
import se.elnolia.security.starter.ResourceLocator;
import se.elnolia.security.starter.investigator.EmApplicationInfo;
import se.elnolia.security.starter.investigator.EmApplicationInfoFactory;
import se.elnolia.security.starter.investigator.NodeType;
import se.elnolia.security.starter.investigator.NodeTypeInvestigator;
import se.elnolia.security.starter.investigator.resource.ResourceInfo;
import se.elnolia.security.starter.investigator.resource.ResourceInfoFactory;
import se.elnolia.security.utils.EmLogger;

/**
 * <p>
 * A small class with a simple graphical user interface when starting the
 * security Client.
 * </p>
 * <p>
 * The user does not see the class on the screen itself, but can select a host
 * in a window, which belongs to the class.
 * </p>
 */
public class NEAddressDialog implements ActionListener, WindowListener {

  private final static EmLogger LOG = EmLogger.STARTER;

  private static final String COPYRIGHT_YEAR = "2014";
  private static final String AVAILABLE_STATE = "Available";
  private static final String NOT_AVAILABLE_STATE = "Not available";

  /**
   * Together with showAllFoundEmApplications this decides whether a type column exists; it is read
   * only in the constructor, before any code can change it.
   */
  private boolean includeNodeType = false;
  /**
   * Address handed back by getAddress; it is set by the connect button, EM application buttons,
   * row selection and favorite toggling, and cleared by Escape and window closing.
   */
  private String address = null;

  // Swing components
  private JFrame launchFrame;
  private JLabel rainbowLine;
  /**
   * Every known node keyed by its address string; TableElement values are never edited in place
   * but replaced with a new element, and every table rebuild reads from this map.
   */
  private final Hashtable<String, TableElement> visitedURLs;
  private JTable nodeTable;
  private TableSorter tableSorter;
  private static final boolean ALLOW_ROW_SELECTION = true;
  /**
   * Address, name and comment always occupy model columns 0 to 2; getDataForNodeTable,
   * updateTableRow and the caret listeners depend on this order.
   */
  private final int COL_ID_ADDRESS = 0;
  private final int COL_ID_NAME = 1;
  private final int COL_ID_COMMENT = 2;
  /**
   * Index of the optional state column, or -1 when the column is absent; the type, state and
   * favorite indices are fixed in the constructor from the columns actually added.
   */
  private final int COL_ID_STATE;
  private final int COL_ID_TYPE;
  private final int COL_ID_FAVORITE;

  /**
   * Address whose EM application list is being fetched, or empty when none; the builder also
   * serves as the lock guarding it, so two threads never contact the same address at once.
   */
  private final StringBuilder emAppAddressBeingContacted = new StringBuilder();
  /**
   * Random tag of the newest panel update; a background result is applied only if its tag still
   * matches, so a slow answer for an older address cannot overwrite a newer one.
   */
  private volatile double lastEmAppUpdateID;

  private JButton btAdd, btRemove, btFavorite, btConnect, btAbout;
  /**
   * Button that Enter triggers in the EM application panel; getPanelWithAvailableEmApplications
   * resets it to null and putEmAppInfoButtonsInPanel sets it.
   */
  private EMAppButton defaultEMAppBtn;

  private final String ICON_FILE_RAINBOW = "rainbowline.png";
  private final String ICON_FILE_LOGO = "ericsson_logo.png";
  private final String ICON_FILE_ADD = "icon_add.png";
  private final String ICON_FILE_REMOVE = "icon_remove.png";
  private final String ICON_FILE_FAVORITE_SET = "icon_favorite_set.png";
  private final String ICON_FILE_FAVORITE_UNSET = "icon_favorite_unset.png";
  private final String ICON_FILE_FAVORITE_CELL = "icon_favorite_cell.png";
  private final String ICON_FILE_ABOUT = "icon_about.png";
  private Icon favoriteSetIcon;
  private Icon favoriteUnsetIcon;
  private ImageIcon favoriteCellSetIcon;
  private ImageIcon favoriteCellNotSetIcon;

  private JTextFieldWithHint addressField;
  private JTextFieldWithHint nameField;
  private JTextFieldWithHint commentField;

  /**
   * True only while getAddress is blocked in wait, so the notifying code calls notify only when a
   * thread is waiting.
   */
  private boolean waits = false;
  /**
   * Stays true until connect, an EM application button or window closing sets it false; getAddress
   * skips waiting when it is already false, and updateButtons then keeps the connect button
   * disabled.
   */
  private boolean waitingToConnect = true;
  /**
   * Set around the row listener's setText calls so caret updates caused by those calls do not
   * re-filter the table or clear the selection.
   */
  private boolean tableListenerIsModifyingTextFields = false; // When true, field change actions should do nothing.

  private transient PropertyManager pm; // No serializing needed of transient fields.

  private JPopupMenu popup = null;
  private JMenuItem cleanMenuItem = null;
  private JPanel availableEmAppsPanel = null;
  private boolean showAllFoundEmApplications = false;
  private boolean hasStartConfigFile = true;
  private JPanel connectAreaPanel = null;
  private JLabel statusMessage = new JLabel();
  private NodeTypeInvestigator nodeTypeInvestigator;
  private ResourceLocator resourceLocator;
  /**
   * Set when the window closes; table rebuilds and row updates then stop, and getAddress skips
   * resolving the address.
   */
  private volatile boolean stopAllThreads = false;


  /**
   * Constructor for the launch dialog.
   *
   * @param theIcon        A string that is the file name of the icon.
   * @param cmdConfigFile  The name of the configuration file for client startup,
   *                       given in the command line.
   */
  public NEAddressDialog(final String theIcon, final String cmdConfigFile) {
    this(theIcon, cmdConfigFile, false);
  }
  /**
   * Constructor for the launch dialog.
   *
   * @param theIcon        A string that is the file name of the icon.
   * @param cmdConfigFile  The name of the configuration file for client startup,
   *                       given in the command line.
   * @param showAllFoundEmApplications Flag indicating whether to show all or only default
   *                                   Em application buttons.
   */
  public NEAddressDialog(final String theIcon, final String cmdConfigFile, final boolean showAllFoundEmApplications) {
    // Builds and shows the frame; because setVisible is called here, the window appears during
    // construction, and only getAddress later blocks for the user's choice.
    pm = PropertyManager.getInstance(getClass().getClassLoader());
    visitedURLs = new Hashtable<String, TableElement>(203);

    this.showAllFoundEmApplications = showAllFoundEmApplications;
    this.resourceLocator = new ResourceLocator();
    // Without a config file name, getAddress later asks the resource locator to find a default
    // configuration from the chosen node.
    if (cmdConfigFile == null || "".equals(cmdConfigFile)) {
      hasStartConfigFile = false;
    }
    // If the system look and feel cannot be set, the failure is only logged and Swing's default
    // look and feel remains.
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (InstantiationException e) {
      LOG.fine("InstantiationException during setLookAndFeel: "+e.getMessage());
    } catch (ClassNotFoundException e) {
      LOG.fine("ClassNotFoundException during setLookAndFeel: "+e.getMessage());
    } catch (UnsupportedLookAndFeelException e) {
      LOG.fine("UnsupportedLookAndFeelException during setLookAndFeel: "+e.getMessage());
    } catch (IllegalAccessException e) {
      LOG.fine("IllegalAccessException during setLookAndFeel: "+e.getMessage());
    }
    launchFrame = new JFrame();
    // Closing the window ends the JVM; the windowClosing listener below runs first and releases
    // any thread blocked in getAddress.
    launchFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    launchFrame.setName("Launcher");
    launchFrame.setIconImage(new ImageIcon(theIcon).getImage());
    launchFrame.setTitle(Localizer.getString("neaddress_title"));

    final List<String> columnNames = new ArrayList<String>();
    columnNames.add(Localizer.getString("address"));
    columnNames.add(Localizer.getString("name"));
    columnNames.add(Localizer.getString("comment"));
    // Columns are appended in order and each index is the list size at the moment of adding, e.g.
    // with showAll true and no type column: address 0, name 1, comment 2, state 3, favorite 4;
    // with showAll false the favorite column is 3.
    if (this.showAllFoundEmApplications && includeNodeType) {
      COL_ID_TYPE = columnNames.size();
      columnNames.add(Localizer.getString("type"));
    } else {
      COL_ID_TYPE = -1;
    }
    if (this.showAllFoundEmApplications) {
      COL_ID_STATE = columnNames.size();
      columnNames.add(Localizer.getString("state"));
    } else {
      COL_ID_STATE = -1;
    }
    COL_ID_FAVORITE = columnNames.size();
    columnNames.add(Localizer.getString("favorite"));

    // Order matters: createButtons sizes its buttons from the address field's height,
    // createNodeTable needs the favorite icons made in createButtons, and the traversal policy
    // needs all components in place.
    createRainbowLine();
    createTextFields();
    createButtons();
    createNodeTable(columnNames.toArray(new String[columnNames.size()]));
    assembleGui();
    updateTraversalPolicy();

    // The anonymous Escape action needs a named reference to this dialog to synchronize and notify
    // on the same monitor that getAddress waits on.
    final NEAddressDialog syncObject = this;

	// Pressing the Escape key will make the dialog close without returning anything.
	launchFrame.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).
	put( KeyStroke.getKeyStroke("ESCAPE"), "escapeAction" );

	launchFrame.getRootPane().getActionMap().put( "escapeAction", new AbstractAction() {
      private static final long serialVersionUID = 279140378021263106L;

      @Override
      public void actionPerformed( final ActionEvent ae ) {
        // Escape leaves waitingToConnect unchanged and only wakes a waiting getAddress, which then
        // resolves a null address.
        address = null;

        synchronized(syncObject) {
          if(waits) {
            syncObject.notify();
          }
        }
	  }
	});

	launchFrame.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).
	put( KeyStroke.getKeyStroke("F5"), "myRefreshAction" );

	launchFrame.getRootPane().getActionMap().put( "myRefreshAction", new AbstractAction() {
      private static final long serialVersionUID = 279140378021263106L;

      @Override
      public void actionPerformed( final ActionEvent ae ) {
        LOG.finer("F5 pressed. Starting StateUpdater thread called F5_KeyPressed");
      }
	});

	launchFrame.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).
  	put( KeyStroke.getKeyStroke("ENTER"), "enterAction" );
  	launchFrame.getRootPane().getActionMap().put( "enterAction", new AbstractAction() {
      private static final long serialVersionUID = -4854265056842215560L;

        @Override
        public void actionPerformed( final ActionEvent ae ) {
          // Enter clicks whichever button is currently the root pane's default; the focus
          // listeners and the row listener keep that default pointed at connect, the focused
          // button or the default EM application.
          final JButton connectBtn = launchFrame.getRootPane().getDefaultButton();

          if (connectBtn != null) {
            connectBtn.doClick();
          }
        }
  	});

  	// Binding Enter to an action name with no action disables the table's own Enter handling, so
  	// Enter pressed in the table reaches the window-level binding above.
  	nodeTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "none");

	launchFrame.addWindowListener(this);
	// pack sizes the frame from the preferred sizes set during assembly, and
	// setLocationRelativeTo(null) centres it on screen.
	launchFrame.pack();
	launchFrame.setLocationRelativeTo(null);
	launchFrame.setVisible(true); // Show the urlViewFrame.

	popup = new JPopupMenu();
	cleanMenuItem = new JMenuItem(" Clear all input fields ");
	cleanMenuItem.addActionListener(this);
	popup.add(cleanMenuItem);

	// The investigator is created only when the state column exists, that is only in show-all
	// mode, which is also the only mode that fetches EM application lists.
	if(COL_ID_STATE != -1) {
      nodeTypeInvestigator = new NodeTypeInvestigator();
      nodeTypeInvestigator.init();
	}
  } //konstruktor


  /**
   * Loads the decorative line image and keeps it scaled to the label's current size, so the line
   * stretches with the frame.
   */
  private void createRainbowLine() {
	final URL url = NEAddressDialog.class.getResource(ICON_FILE_RAINBOW);
    final Image image = Toolkit.getDefaultToolkit().getImage(url);

    rainbowLine = new JLabel(new ImageIcon(image));
    Dimension size = rainbowLine.getPreferredSize();
    size.width = 1; // Tiny minimum width, allows resizing down to 1 pixel. Height is set so aspect ratio is kept as the width grows.
    rainbowLine.setPreferredSize(size);

    rainbowLine.addComponentListener(new ComponentAdapter() {

        private Image orgImage = image;
        private Dimension prevSize = rainbowLine.getSize();

        @Override
        public void componentResized(final ComponentEvent e) {
          final JLabel label = (JLabel)e.getComponent();
          final Dimension newSize = label.getSize();

          // Zero-sized events come before the first layout, and repeated events with an unchanged
          // size would rescale the image for nothing, so both are skipped.
          if (newSize.width > 0 && newSize.height > 0 && !newSize.equals(prevSize)) {
            final Image scaledImage = orgImage.getScaledInstance(newSize.width, newSize.height, Image.SCALE_FAST);

            label.setIcon(new ImageIcon(scaledImage));
            prevSize = newSize;
          }
        }
      });
  }


  /**
   * Creates the three hint text fields and wires them to focus handling, live filtering of the
   * node table and the clear-all popup menu.
   */
  private void createTextFields() {
    addressField = new JTextFieldWithHint(Localizer.getString("address_hint") + " *");
    nameField = new JTextFieldWithHint(Localizer.getString("name"));
    commentField = new JTextFieldWithHint(Localizer.getString("comment"));

    addressField.setName("address");
    nameField.setName("name");
    commentField.setName("comment");

    addressField.addFocusListener(new AddressFieldFocusListener());
    nameField.addFocusListener(new CommonFocusListener(nameField));
    commentField.addFocusListener(new CommonFocusListener(commentField));
    // Each caret listener carries the model column it filters, so typing in the name field filters
    // on names only.
    addressField.addCaretListener(new CommonCaretListener(addressField, COL_ID_ADDRESS));
    nameField.addCaretListener(new CommonCaretListener(nameField, COL_ID_NAME));
    commentField.addCaretListener(new CommonCaretListener(commentField, COL_ID_COMMENT));

    // Popup menu when right-click text field.
    MouseListener popupListener = new PopupListener();
    addressField.addMouseListener(popupListener);
    nameField.addMouseListener(popupListener);
    commentField.addMouseListener(popupListener);

    addressField.setToolTipText(Localizer.getString("address_tooltip"));
    nameField.setToolTipText(Localizer.getString("name_tooltip"));
    commentField.setToolTipText(Localizer.getString("comment_tooltip"));
  }


  /**
   * Creates the about, add, remove, favorite and connect buttons with their icons, mnemonics and
   * tooltips; every button except about starts disabled until updateButtons enables it.
   */
  private void createButtons() {
    // Copies the address field's preferred size and sets the width to the height, so the icon
    // buttons are square and as tall as the text fields.
    Dimension buttonSize = new Dimension(addressField.getPreferredSize());
    buttonSize.width = buttonSize.height; // Square button
    favoriteSetIcon = getIcon(ICON_FILE_FAVORITE_SET,buttonSize);
    favoriteUnsetIcon = getIcon(ICON_FILE_FAVORITE_UNSET,buttonSize);
    // The favorite cell shows a 20 by 20 icon, while a non-favorite cell gets an ImageIcon with no
    // image; the table comparator relies on that width difference.
    final Icon favCellIcon = getIcon(ICON_FILE_FAVORITE_CELL,new Dimension(20,20));
    favoriteCellSetIcon = (ImageIcon) favCellIcon;
    favoriteCellNotSetIcon = new ImageIcon();

    btAbout = new JButton(getIcon(ICON_FILE_ABOUT,new Dimension(20,20)));
    btAdd = new JButton(getIcon(ICON_FILE_ADD,buttonSize));
    btRemove = new JButton(getIcon(ICON_FILE_REMOVE,buttonSize));
    btFavorite = new JButton(favoriteSetIcon);
    btConnect = new JButton(Localizer.getString("connect"));

    btAbout.addActionListener(this);
    btAdd.addActionListener(this);
    btRemove.addActionListener(this);
    btFavorite.addActionListener(this);
    btConnect.addActionListener(this);

    // Each localized mnemonic string must have at least one character, because only its first
    // character is used.
    btAdd.setMnemonic(Localizer.getString("add_mnemonic").charAt(0));
    btRemove.setMnemonic(Localizer.getString("remove_mnemonic").charAt(0));
    btFavorite.setMnemonic(Localizer.getString("favorite_mnemonic").charAt(0));
    btConnect.setMnemonic(Localizer.getString("connect_mnemonic").charAt(0));

    btAbout.setToolTipText(Localizer.getString("about_tooltip") + " " + Localizer.getString("neaddress_title"));
    btAdd.setToolTipText(Localizer.getString("add_tooltip"));
    btRemove.setToolTipText(Localizer.getString("remove_tooltip"));
    btFavorite.setToolTipText(Localizer.getString("favorite_set_tooltip"));
    btConnect.setToolTipText(Localizer.getString("connect_tooltip"));

    // Focusing any icon button makes it the default button, so Enter activates the focused button
    // rather than connect.
    btAbout.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(final FocusEvent e) {
        launchFrame.getRootPane().setDefaultButton(btAbout);
      }
    });
    btAdd.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(final FocusEvent e) {
        setDefaultButton(btAdd);
      }
    });
    btRemove.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(final FocusEvent e) {
        setDefaultButton(btRemove);
      }
    });
    btFavorite.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(final FocusEvent e) {
        setDefaultButton(btFavorite);
      }
    });

    // Only button that is enabled in initial startup is the "about".
    btAbout.setEnabled(true);
    btAdd.setEnabled(false);
    btRemove.setEnabled(false);
    btFavorite.setEnabled(false);
    btConnect.setEnabled(false);
  }


  /**
   * Loads both node files into visitedURLs and builds a read-only sortable table over them, with
   * single-row selection and Tab moving focus out of the table.
   */
  private void createNodeTable(final String[] columnNames) {
	final File favoriteNodes = new File(pm.getString("se.elnolia.security.launcher.visitedfdb",true));
	final File normalNodes = new File(pm.getString("se.elnolia.security.launcher.visiteddb",false));
    // The favorites file is read first, so an address listed in both files keeps its favorite
    // element.
    readUrlsFromFile(favoriteNodes, true);
    readUrlsFromFile(normalNodes, false);

    final DefaultTableModel tableModel = new DefaultTableModel(getDataForNodeTable(visitedURLs), columnNames) {
        private static final long serialVersionUID = 9028608921944790715L;

        // Edits happen only through the text fields and buttons, never in cells.
        @Override
        public boolean isCellEditable(final int row, final int column) {
          return false;
        }
        @Override
        public Class<?> getColumnClass(final int c) {
          // Special renderer handling for favorite column
          final Object columnValue = getValueAt(0 /* row */, c /* column */);
          if (columnValue == null) {
            return Object.class;
          } else {
            return columnValue.getClass();
          }
        }
      };

    tableSorter = new TableSorter(tableModel);
    // Orders favorites before others by icon width: favorite 20 against the empty icon's smaller
    // width gives compareTo 1, negated to -1, so the favorite sorts first.
    tableSorter.setColumnComparator(ImageIcon.class, new Comparator<Object>() {
        public int compare(final Object o1, final Object o2) {
          if ((o1 instanceof ImageIcon) && (o2 instanceof ImageIcon)) {
            final Integer width1 = ((ImageIcon)o1).getIconWidth();
            final Integer width2 = ((ImageIcon)o2).getIconWidth();
            // Put favorites first
            return -width1.compareTo(width2);
          } else {
            return 0;
          }
        }
      });

    nodeTable = new JTable(tableSorter);
    tableSorter.setTableHeader(nodeTable.getTableHeader());
    nodeTable.setBorder(new LineBorder(Color.black));
    nodeTable.setRowHeight(25);
    final TableColumnModel columnModel = nodeTable.getColumnModel();
    columnModel.getColumn(COL_ID_ADDRESS).setPreferredWidth(120);
    columnModel.getColumn(COL_ID_NAME).setPreferredWidth(120);
    columnModel.getColumn(COL_ID_COMMENT).setPreferredWidth(120);
    final TableColumn favoriteColumn = columnModel.getColumn(COL_ID_FAVORITE);
    // Capping the maximum width at the preferred width keeps the favorite column narrow while the
    // text columns absorb extra width.
    favoriteColumn.setMaxWidth(favoriteColumn.getPreferredWidth());
    if (ALLOW_ROW_SELECTION) {
      nodeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      final ListSelectionModel rowSelectionModel = nodeTable.getSelectionModel();
      // The listener copies the selected row into the text fields and, in show-all mode, fetches
      // that node's EM applications.
      rowSelectionModel.addListSelectionListener(new NodeTableListener());
    }

    // Let TAB and Shift+TAB move the focus out of the table.
    {
      // Plain Tab normally moves between cells inside a JTable; adding it to the focus traversal
      // keys makes Tab leave the table.
      final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
      final Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>();
      forwardKeys.addAll(nodeTable.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      forwardKeys.add(tab);
      nodeTable.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
    }
    {
      final KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
      final Set<AWTKeyStroke> backwardKeys = new HashSet<AWTKeyStroke>();
      backwardKeys.addAll(nodeTable.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
      backwardKeys.add(shiftTab);
      nodeTable.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }
  }


  /**
   * Lays out the content pane as a GridBagLayout: row 0 the line image across all columns, row 1
   * logo and about button, row 2 text fields and icon buttons, row 3 the node table, and either
   * the EM application panel beside the table or a connect row below it.
   */
  private void assembleGui() {
	final Container contentPane = launchFrame.getContentPane();
	contentPane.setLayout(new GridBagLayout());

	// Rainbow line
    {
      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTH; // Above the first row
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      contentPane.add(rainbowLine,gbc);
    }

	// First row: About-button and logo
    {
      // Logo
      final JLabel logo = new JLabel(getIcon(ICON_FILE_LOGO, new Dimension(17, 22)));
      logo.setBorder(BorderFactory.createEmptyBorder(2,2,2,2)); // Just to get some vertical padding.
      {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 1;
        contentPane.add(logo,gbc);
      }

      // About-button
      {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 2;
        gbc.gridy = 1;
        contentPane.add(btAbout,gbc);
      }
    }

    // Second row: Add-, Remove-, Set favorite-buttons and text fields
    {
      // Text fields
      final GridBagConstraints gbcTextFields = new GridBagConstraints();
      gbcTextFields.anchor = GridBagConstraints.WEST;
      gbcTextFields.fill = GridBagConstraints.HORIZONTAL;
      gbcTextFields.gridx = 0;
      gbcTextFields.gridy = 2;
      gbcTextFields.weightx = 1; // This panel will occupy most of the extra horizontal space, if there are any.
      // NOTE: textFieldPanel has gridwidth 1 (default, see GridBagConstraints), hence it only spans cell 0, not cell 1.
      final JPanel tfPanel = new JPanel(new GridLayout(1,0));
      tfPanel.add(addressField);
      tfPanel.add(nameField);
      tfPanel.add(commentField);
      contentPane.add(tfPanel,gbcTextFields);

      // Buttons
      final GridBagConstraints gbcButtons = new GridBagConstraints();
      gbcButtons.anchor = GridBagConstraints.EAST;
      gbcButtons.fill = GridBagConstraints.NONE;
      gbcButtons.gridx = 1;
      gbcButtons.gridy = 2;
      final JPanel buttonPanel = new JPanel();
      buttonPanel.add(btAdd);
      buttonPanel.add(btRemove);
      buttonPanel.add(btFavorite);
      contentPane.add(buttonPanel,gbcButtons);
    }

    // Third row: Node table
    {
      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridx = 0;
      gbc.gridy = 3;
      // NOTE: The node table has gridwidth 2, hence it spans cell 0 and cell 1.
      gbc.gridwidth = 2;
      // This component will occupy all of the extra horizontal and vertical space, if there are any.
      gbc.weightx = 1;
      gbc.weighty = 1;
      final JScrollPane scrollPane = new JScrollPane();
      scrollPane.setViewportView(nodeTable);
      scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      contentPane.add(scrollPane,gbc);
    }

    // Available EM apps beside the node table, or Connect in the fourth row
    if (showAllFoundEmApplications) {
      // Fixed preferred and minimum sizes keep column 2 wide enough for the EM application buttons
      // even before any node is contacted.
      availableEmAppsPanel = new JPanel(new GridLayout(1,1));
      availableEmAppsPanel.setPreferredSize(new Dimension(220,100));
      availableEmAppsPanel.setMinimumSize(new Dimension(220,100));

      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridx = 2;
      gbc.gridy = 3;
      // NOTE: The panel has gridwidth 1 (default, see GridBagConstraints), hence it only spans cell 2, not cell 3.
      contentPane.add(availableEmAppsPanel,gbc);
    } else {
      // Without the EM application panel, the status text and connect button sit in row 4 under
      // the table, right-aligned.
      final JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

      statusMessage.setBorder(BorderFactory.createEmptyBorder(0,0,0,10));
      panel.add(statusMessage);
      panel.add(btConnect);

      connectAreaPanel = new JPanel();
      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHEAST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 0;
      gbc.gridy = 4;
      // NOTE: The panel that contains the connect button has gridwidth 2,
      // hence it spans cell 0 and cell 1.
      gbc.gridwidth = 2;
      connectAreaPanel.add(panel);
      contentPane.add(connectAreaPanel,gbc);
    }
  }


  /**
   * Loads an image resource next to this class and, when a size is given, scales it smoothly to
   * exactly that size, ignoring the aspect ratio.
   */
  private Icon getIcon(final String fileName, final Dimension size) {
	final URL url = NEAddressDialog.class.getResource(fileName);
    Image image = Toolkit.getDefaultToolkit().getImage(url);

    if (size != null) {
      image = image.getScaledInstance(size.width, size.height, Image.SCALE_SMOOTH);
    }

    return new ImageIcon(image);
  }


  /**
   * Gets the contents of the graphical component, that is
   * the URL, the user has selected for startup of the client.
   * The client uses this returned URL to download the launch files.
   *
   * @return The selected <a href="URL.html">URL</a> or <code>null</code> if something
   *         was wrong.
   */
  public URL getAddress() {
    // Blocks the calling thread, which must not be the event dispatch thread because the connect
    // click has to be handled there to release it.
    URL url = null;

    // The code below waits until the user entered an address and pressed the connect-button,
    // or closed the address dialog.
    if(waitingToConnect) {
      // Waiting happens in a synchronized block so notify from actionPerformed, Escape or
      // windowClosing cannot be lost between setting waits and calling wait; an interrupt simply
      // ends the wait.
      try {
        synchronized(this) {
          waits = true;
          this.wait();
          waits = false;
        }
      } catch (InterruptedException e) {
        // Not a problem.
      }
    }

    // If not all threads are stopped we call getURL.
    if(!stopAllThreads) {
      // After a window close stopAllThreads is set and the method returns null without resolving
      // anything.
      url = UrlUtilities.getURL(address);

      // Only in connect-button mode without a command-line config does the launcher contact the
      // node here; any failure is logged and the URL is still returned.
      if(!showAllFoundEmApplications && !hasStartConfigFile) {
        LOG.fine("No configuration file on cmd. Fetching emapplication info to determine default configuration file.");
        statusMessage.setText("No configuration file passed as start argument, trying to fetch default file...");
        updateButtons();
        try {
          resourceLocator.updateCurrentInfos(url);
        } catch (Exception e) {
          LOG.fine("Could not update ResourceLocator, address = "+ address );
        }
      }
    }

	// The frame is hidden and disposed in every case, so this method can be used only once per
	// dialog.
	launchFrame.setVisible(false);
	launchFrame.dispose();

    return url; // Returns (might block) until the user selects an URL.
  }


  private Object[][] getDataForNodeTable(final Hashtable<String, TableElement> urls) {
    final Object[][] tableData = new Object[urls.size()][];

    final String[] addresses = urls.keySet().toArray(new String[urls.size()]);
    Arrays.sort(addresses, null /* natural string order */);

    // Fill in the table with stored URLs.
    for (int i = 0; i < addresses.length; i++) {
      final TableElement element = urls.get(addresses[i]);
      final List<Object> rowData = new ArrayList<Object>();
      rowData.add(element.getAddress());
      rowData.add(element.getName());
      rowData.add(element.getComment());
      // Row cells must be appended in the same order the constructor added columns, skipping the
      // type and state values when those columns are absent.
      if (COL_ID_TYPE != -1) {
        rowData.add(element.getType());
      }
      if (COL_ID_STATE != -1) {
        rowData.add(element.getState());
      }
      rowData.add(element.getFavoriteObject());

      tableData[i] = rowData.toArray(new Object[rowData.size()]);
    }

    return tableData;
  }


  /**
   * Reads one node per line into visitedURLs, marking each element with the file's favorite flag;
   * a missing or unreadable file is only logged and leaves the map as it was.
   */
  private void readUrlsFromFile(final File file, final boolean isFavoriteFile) {
	try {
	  // Read previously visited URL:s from the specified file.
      final BufferedReader br = new BufferedReader(new FileReader(file));
      String line;

      while ((line = br.readLine()) != null) {
        String address_ = "";
        String name_ = "";
        String comment_ = "";
        String type_ = "";
        String state_ = "";

        // One line. Two cases:
        // 1) "aaa.bbb.ccc.ddd"
        // 2) "aaa.bbb.ccc.ddd <name>;<comment>;<type>"
        final int spaceDelimiterPos = line.indexOf(" ");
        if (spaceDelimiterPos == -1) {
          // 1)
          address_ = line;
        } else {
          address_ = line.substring(0,spaceDelimiterPos);

          final int nameDelimiterPos = line.substring(spaceDelimiterPos+1).indexOf(';');
          if (nameDelimiterPos == -1) {
            // Name field without comment
            name_ = line.substring(spaceDelimiterPos+1);
          } else {
            // Full.
            name_ = line.substring(spaceDelimiterPos+1,spaceDelimiterPos+1+nameDelimiterPos);
            comment_ = line.substring(spaceDelimiterPos+1+nameDelimiterPos+1);
            final int semi = comment_.indexOf(";");
            if(semi>-1) {
              if(comment_.length()>semi+1) {
                type_ = comment_.substring(semi+1);
              }
              comment_ = comment_.substring(0, semi);
            }
          }
        }

        final TableElement element = new TableElement(address_, name_, comment_, type_, state_, isFavoriteFile);
        final TableElement savedElement = visitedURLs.get(address_);
        // A second line for an address already loaded is skipped, unless the earlier entry has an
        // empty address.
        if (savedElement != null && !savedElement.getAddress().equals("")) {
          // Double entry. Keep the favorite version.
          continue;
        }
        visitedURLs.put(address_, element);
      }

      // State is never stored in the files, so every element read here starts with an empty state.
      br.close();
    } catch (final IOException e) {
      LOG.fine("Exception when reading visited URLs from file: " + e.getMessage());
    }
  }


  /**
   * Rewrites both node files from visitedURLs; called after every change to a name, comment, type
   * or favorite flag.
   */
  private void writeUrlsToFile() {
	LOG.finer("writeUrlsToFile Thread: " + Thread.currentThread().getName());

	final File favoriteNodes = new File(pm.getString("se.elnolia.security.launcher.visitedfdb",true));
    final File normalNodes = new File(pm.getString("se.elnolia.security.launcher.visiteddb",true));

    writeUrlsToFile(favoriteNodes, true);
    writeUrlsToFile(normalNodes, false);
  }

  /**
   * Deletes and recreates the file, creating parent directories when needed, then writes one line
   * per element; the favorites file receives only favorites, the normal file receives every
   * element.
   */
  private void writeUrlsToFile(final File file, final boolean isFavoriteFile) {

    try {
      // Remove the visiteddb and write a new one with the same name.
      if(file.exists()) {
        file.delete();
      }
      final File parentDirectory = file.getParentFile();
      if (parentDirectory != null && !parentDirectory.exists()) {
        final boolean createdDirs = parentDirectory.mkdirs();
        if (!createdDirs) {
          throw new IOException("Could not create visiteddb parent directory: " + parentDirectory.getName());
        }
      }
      file.createNewFile();

      final BufferedWriter bw = new BufferedWriter(new FileWriter(file));

      final Enumeration<String> addresses = visitedURLs.keys();
      while (addresses.hasMoreElements()) {
        final String address_ = addresses.nextElement();

        final TableElement element = visitedURLs.get(address_);
        if (isFavoriteFile && !element.isFavorite()) {
          // A favorites-database containing non-favorites isn't allowed.
          continue;
        }

        final String name_ = element.getName();
        final String comment_ = element.getComment();
        final String type_ = element.getType();

        // Writes the same "address name;comment;type" layout that readUrlsFromFile parses; add and
        // toggle strip spaces from addresses and semicolons from names and comments so every line
        // splits back correctly.
        bw.write(address_+" "+name_+";"+comment_+";"+type_);
        bw.newLine();
      }

      bw.flush();
      bw.close();
    }
    catch (final Exception e) {
      // Any failure, including a failed directory creation, is only logged at a fine level and the
      // dialog goes on.
      LOG.finer("Exception while writing to visited URLs file. " + e.getMessage());
    }
  }


  /**
   * Dispatches every button and the popup menu item; only connect and EM application buttons fall
   * through to the notify at the end, because only they set the address the waiting getAddress
   * returns.
   */
  @Override
  public void actionPerformed(final ActionEvent e) {

	if (e.getSource() == btAdd) {
	  addToNodeTable();
	  return;
	} else if (e.getSource() == btRemove) {
      removeFromNodeTable();
      addressField.setText("");
      nameField.setText("");
      commentField.setText("");
      return;
	} else if (e.getSource() == btFavorite) {
      if (nodeTable.getSelectedRowCount() == 1) {
        // With one selected row the row is toggled; with no selection the typed address is
        // toggled; selecting several rows makes the button do nothing.
        toggleFavoriteForSelectedRow();
      } else if (nodeTable.getSelectedRowCount() == 0) {
        toggleFavoriteForTextInput();
      }
      return;
	} else if(e.getSource() == btConnect) {
      // An empty address field, or one showing its hint, leaves the dialog waiting.
      final String addr = addressField.getTextIgnoreHint(); // Value stored in return variable address below.
      if(0 == addr.length()) {
        return;
      }
      address = addr;
      waitingToConnect = false;
	} else if (e.getSource() == cleanMenuItem) {
      addressField.setText("");
      nameField.setText("");
      commentField.setText("");
      nodeTable.clearSelection();
      updateNodeTable(visitedURLs);
      return;
	} else if (e.getSource() == btAbout) {
      showAboutDialog();
      return;
	} else if (e.getSource() instanceof EMAppButton) {
      final EMAppButton button = (EMAppButton)e.getSource();
      // The button's stored URL becomes the returned address, and the application it represents is
      // marked as chosen for the launcher.
      address = button.address.toString();
      waitingToConnect = false;
      button.emApp.setSelected(true);
    }

	// Wakes getAddress only if it is already waiting; if it has not started waiting yet,
	// waitingToConnect being false makes it skip the wait.
	synchronized(this) {
      if(waits) {
        this.notify();
      }
    }
  }


  /**
   * Opens the about dialog with the JRE vendor and version and a product mark taken from the first
   * line of the "/markfile" resource that matches the pattern, or "Could not get info" when the
   * resource or a match is missing.
   */
  private void showAboutDialog() {
	final InputStream markfile = getClass().getResourceAsStream("/markfile");
	String mark = "Could not get info";
	if (markfile != null) {
      // The pattern is case-insensitive, and m.group() keeps the whole match, both parts and the
      // space between them.
      final Pattern p = Pattern.compile("(CX[CPS][0-9[/_]]{6,11}) ([PR]\\d{0,4}[A-Z]{0,2}\\d{0,3})", Pattern.CASE_INSENSITIVE);
      BufferedReader br = null;
      try {
        br = new BufferedReader(new InputStreamReader(markfile));
        while (br.ready()) {
          final String line = br.readLine();
          final Matcher m = p.matcher(line);
          if (m.find()) {
            mark = m.group();
            break;
          }
        }
      } catch (final IOException ex) {
        LOG.warning("Could not read markfile");
      } finally {
        if (br != null) {
          try {
            br.close();
          } catch (final IOException e) {
            //nothing to do about that...
          }
        }
      }
    }

	final ArrayList<String> text = new ArrayList<String>(5);
    text.add("Java (JRE): " + System.getProperty("java.vendor") + " " + System.getProperty("java.version"));

    String jarName = "launcher.jar";
    try {
      // Uses the file name of the code source holding this class, such as the jar's name; any
      // failure keeps "launcher.jar".
      jarName = new File(NEAddressDialog.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getName();
    } catch (Exception e) {
      LOG.fine("Getting name of jar file failed");
    }

    text.add(jarName + ": " + mark);

    final AboutDialog about = new AboutDialog(launchFrame, Localizer.getString("neaddress_title"));
    about.initAboutDialog();
    about.fillAboutTextAreaWithContents(Localizer.getString("neaddress_title"), null, COPYRIGHT_YEAR, "", text);
    about.pack();
    about.setLocationRelativeTo(launchFrame);
    about.setVisible(true);
  }


  /**
   * True when the trimmed address is stored with exactly the trimmed name and comment, meaning Add
   * would change nothing.
   */
  private boolean isNodeExistInTable() {
	final String address_ = addressField.getTextIgnoreHint().trim();
	final String name_ = nameField.getTextIgnoreHint().trim();
	final String comment_ = commentField.getTextIgnoreHint().trim();

	boolean returnValue = false;
	final TableElement oldElement = visitedURLs.get(address_);
	if (oldElement != null && name_.equals(oldElement.getName()) && comment_.equals(oldElement.getComment())) {
      returnValue = true;
    }

	return returnValue;
  }


  /**
   * Looks up the trimmed address field text in visitedURLs, ignoring the hint.
   */
  private boolean isAddressExistInTable() {
	final String address_ = addressField.getTextIgnoreHint().trim();
	return visitedURLs.get(address_) != null;
  }


  /**
   * Recomputes which buttons are enabled and which favorite icon and tooltip to show from the text
   * fields and the table selection; called from caret, focus and selection events.
   */
  private void updateButtons() {
    final boolean addressIsSet = addressField.getTextIgnoreHint().length() > 0;

    if(!showAllFoundEmApplications) {
      // Once connect has been chosen, the connect button stays disabled so a second click cannot
      // change the address.
      if(!waitingToConnect) {
        btConnect.setEnabled(false);
      } else if (addressIsSet != btConnect.isEnabled()) {
        // If the button's enabled state hasn't changed, don't update it.
        btConnect.setEnabled(addressIsSet);
      }
    }

    // Add is enabled for a non-empty address whose name or comment differs from the stored entry,
    // or which is not stored yet.
    final boolean addState = addressIsSet && !isNodeExistInTable();
    if (addState != btAdd.isEnabled()) {
      btAdd.setEnabled(addState);
    }

    // Remove is enabled as soon as any of the three fields holds text, since it also clears the
    // fields.
    final boolean remState = addressIsSet || nameField.getTextIgnoreHint().length() > 0 || commentField.getTextIgnoreHint().length() > 0;
    if (remState != btRemove.isEnabled()) {
      btRemove.setEnabled(remState);
    }

    // Only allow favorite toggling if there is an address entered in the text field.
    final int[] selectedRows = nodeTable.getSelectedRows();
    // The enabled check uses the untrimmed length, so an address of only spaces still enables the
    // button, while the toggle itself then finds nothing after removing spaces.
    btFavorite.setEnabled(addressIsSet);

    // The icon shows the action a click would perform: an element that is already a favorite gets
    // the unset icon, anything else gets the set icon.
    if (selectedRows.length == 1) {
      final String addr = (String) nodeTable.getValueAt(selectedRows[0],COL_ID_ADDRESS);
      final TableElement element = visitedURLs.get(addr);

      if (element.isFavorite()) {
        btFavorite.setIcon(favoriteUnsetIcon);
        btFavorite.setToolTipText(Localizer.getString("favorite_unset_tooltip"));
      } else {
        btFavorite.setIcon(favoriteSetIcon);
        btFavorite.setToolTipText(Localizer.getString("favorite_set_tooltip"));
      }
    } else {
      //check address field ...
      if (!isAddressExistInTable()) {
        btFavorite.setIcon(favoriteSetIcon);
        btFavorite.setToolTipText(Localizer.getString("favorite_set_tooltip"));
      } else {
        final String addr = addressField.getTextIgnoreHint().trim();
        final TableElement element = visitedURLs.get(addr);

        if (element.isFavorite()) {
          btFavorite.setIcon(favoriteUnsetIcon);
          btFavorite.setToolTipText(Localizer.getString("favorite_unset_tooltip"));
        } else {
          btFavorite.setIcon(favoriteSetIcon);
          btFavorite.setToolTipText(Localizer.getString("favorite_set_tooltip"));
        }
      }
    }
  }


  /**
   * Toggles the favorite flag of the typed address, or adds it as a favorite when it is not yet
   * known, keeping any stored type and state; the typed name and comment replace the stored ones.
   */
  private void toggleFavoriteForTextInput() {

    String address_ = addressField.getTextIgnoreHint().trim();
    String name_ = nameField.getTextIgnoreHint().trim();
    String comment_ = commentField.getTextIgnoreHint().trim();
    String type_ = "";
    String state_ = "";
    boolean favorite_ = true;

    address_ = address_.replaceAll(" ", "");
    name_ = name_.replaceAll(";", "");
    comment_ = comment_.replaceAll(";", "");
    if (address_.length() == 0) {
      return;
    }
    address = address_;

    // A new address starts with favorite true, so the first toggle adds it as a favorite.
    final TableElement oldElement = visitedURLs.get(address_);
    if (oldElement != null) {
      type_ = oldElement.getType();
      state_ = oldElement.getState();
      favorite_ = !oldElement.isFavorite();
    }
    final TableElement newElement = new TableElement(address_, name_, comment_, type_, state_, favorite_);
    visitedURLs.put(address_, newElement);
    // The map is saved before the table is rebuilt, so the files already hold the change when the
    // row appears.
    writeUrlsToFile();

    updateNodeTable(visitedURLs);
    nodeTable.requestFocus();

    // Select the node that got favorite toggled.
    for (int i = 0; i < nodeTable.getRowCount(); i++) {
      // Searches the view rows after the rebuild so the toggled node is selected wherever the
      // current sort places it.
      final String rowAddress = (String) nodeTable.getValueAt(i, COL_ID_ADDRESS);
      if (rowAddress.equals(address_)) {
        nodeTable.setRowSelectionInterval(i, i);
        break;
      }
    }

    updateButtons();
  }


  /**
   * Flips the favorite flag of the single selected row, saves both files and updates only the
   * favorite cell instead of rebuilding the table.
   */
  private void toggleFavoriteForSelectedRow() {

    if (nodeTable.getSelectedRowCount() != 1) {
      return;
    }

    final int selectedRow = nodeTable.getSelectedRow();
    final String key = (String) nodeTable.getValueAt(selectedRow, COL_ID_ADDRESS);
    final TableElement oldElement = visitedURLs.get(key);

    final TableElement newElement = new TableElement(oldElement.getAddress(), oldElement.getName(), oldElement.getComment(), oldElement.getType(), oldElement.getState(), !oldElement.isFavorite());
    visitedURLs.put(key, newElement);
    writeUrlsToFile();

    final Object newFavoriteValue = newElement.getFavoriteObject();
    // selectedRow is a view index, and setting the value through the JTable lets the sorter map it
    // to the right model row.
    nodeTable.setValueAt(newFavoriteValue, selectedRow, COL_ID_FAVORITE);
    updateButtons();
  }


  /**
   * Adds the typed node or updates name and comment of an existing one, keeping its type, state
   * and favorite flag, saves both files, rebuilds the table and selects the row.
   */
  private void addToNodeTable() {
	LOG.finer("addToNodeTable Thread: " + Thread.currentThread().getName());

	String address_ = addressField.getTextIgnoreHint().trim();
	String name_ = nameField.getTextIgnoreHint().trim();
	String comment_ = commentField.getTextIgnoreHint().trim();
	String type_ = "";
	String state_ = "";
	boolean favorite_ = false;

	address_ = address_.replaceAll(" ", "");
    name_ = name_.replaceAll(";", "");
    comment_ = comment_.replaceAll(";", "");
    if (address_.length() == 0) {
      return;
    }

    // Preserve the type, state and favorite-status if the address exists in the table.
    final TableElement oldElement = visitedURLs.get(address_);
    // A new address starts as a non-favorite with empty type and state.
    if (oldElement != null) {
      type_ = oldElement.getType();
      state_ = oldElement.getState();
      favorite_ = oldElement.isFavorite();
    }

    final TableElement newElement = new TableElement(address_, name_, comment_, type_, state_, favorite_);
    visitedURLs.put(address_, newElement);
    writeUrlsToFile();

    updateNodeTable(visitedURLs);
    nodeTable.requestFocus();

    // Select the node that got added or modified.
    for (int i = 0; i < nodeTable.getRowCount(); i++) {
      final String rowAddress = (String) nodeTable.getValueAt(i, COL_ID_ADDRESS);
      if (rowAddress.equals(address_)) {
        nodeTable.setRowSelectionInterval(i, i);
        break;
      }
    }
  }


  /**
   * Removes the selected row's node from the map and the files; with no selection nothing happens,
   * while the caller still clears the text fields.
   */
  private void removeFromNodeTable() {
	LOG.finer("removeFromNodeTable Thread: " + Thread.currentThread().getName());

	final int rowToDelete = nodeTable.getSelectedRow();
    if (rowToDelete != -1) {
      final String keyToRemove = (String) nodeTable.getValueAt(rowToDelete,COL_ID_ADDRESS);
      visitedURLs.remove(keyToRemove);

      writeUrlsToFile();

      updateNodeTable(visitedURLs);
    }
  }


  /**
   * Replaces all model rows with the given map's contents; callers pass visitedURLs for the full
   * list or a filtered copy, and nothing changes after the window has closed.
   */
  private void updateNodeTable(final Hashtable<String, TableElement> urls) {
	LOG.finer("updateNodeTable Thread: " + Thread.currentThread().getName());

	if (!stopAllThreads) {
      final DefaultTableModel model = (DefaultTableModel) tableSorter.getTableModel();
      //Clear the contents and add data.
      model.setRowCount(0);

      // Because rows are rebuilt, any current selection is lost; callers that need one reselect it
      // afterwards.
      final Object[][] tableData = getDataForNodeTable(urls);
      for(Object[] rowData : tableData) {
        model.addRow(rowData);
      }
    }
  } //updateNodeTable


  /**
   * Shows only nodes whose value in the given column starts with the filter text, ignoring case;
   * the map itself is not changed.
   */
  private void filterNodeTable(final int columnId, String filterText) {
    LOG.finer("filterNodeTable columnId:"+columnId+" filterText:"+filterText+" Thread: " + Thread.currentThread().getName());

    // Filter out all nodes that don't satisfy the new search criteria.
    final Hashtable<String,TableElement> filteredUrls = new Hashtable<String,TableElement>(100);
    filterText = filterText.toLowerCase();

    for (final TableElement element : visitedURLs.values()) {
      String text = "";
      if (columnId == COL_ID_ADDRESS) {
        text = element.getAddress();
      } else if (columnId == COL_ID_NAME) {
        text = element.getName();
      } else if (columnId == COL_ID_COMMENT) {
        text = element.getComment();
      }

      if (text.toLowerCase().startsWith(filterText)) {
        filteredUrls.put(element.getAddress(),element);
      }
    }

    if (!stopAllThreads) {
      updateNodeTable(filteredUrls);
    }
  }


  @Override
  public void windowActivated(final WindowEvent e) { }

  @Override
  public void windowClosed(final WindowEvent e) { }

  /**
   * Marks the dialog as finished before waking getAddress, so it returns null without resolving an
   * address and later background results no longer touch the table.
   */
  @Override
  public void windowClosing(final WindowEvent e) {
	address = null;
	waitingToConnect = false;
	stopAllThreads = true;

    synchronized(this) {
      if(waits) {
        this.notify();
      }
    }
  }

  @Override
  public void windowDeactivated(WindowEvent e) { }

  @Override
  public void windowDeiconified(WindowEvent e) { }

  @Override
  public void windowIconified(WindowEvent e) { }

  @Override
  public void windowOpened(WindowEvent e) { }

  /**
   * Fetches the EM applications of an address on a new thread and applies the resulting panel on
   * the event dispatch thread.
   */
  private void updatePanelWithAvailableEmApplications(final String anAddress) {
    LOG.finer("updatePanelWithAvailableEmApplications, anAddress: " + anAddress + " Thread: " + Thread.currentThread().getName());
    Runnable runner = new Runnable() {
      @Override
      public void run() {
        LOG.finer("updatePanelWithAvailableEmApplications in runner. " + anAddress + " Thread: " + Thread.currentThread().getName());
        // The tag is stored before the slow fetch; if another update starts meanwhile, its newer
        // tag makes this result be dropped later.
        final double emAppUpdateID = Math.random();
        lastEmAppUpdateID = emAppUpdateID;

        final ArrayList<EmApplicationInfo> emapps = new ArrayList<EmApplicationInfo>();
        final ArrayList<ResourceInfo> resources = new ArrayList<ResourceInfo>();
        // The network access and panel building happen here, off the event dispatch thread,
        // filling the two lists for the runnable below.
        final JComponent comp = getPanelWithAvailableEmApplications(anAddress, emapps, resources);

        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            // Results from a superseded request are discarded, and then the address lock is not
            // cleared by this result.
            if(lastEmAppUpdateID == emAppUpdateID) {
              LOG.finer("updatePanelWithAvailableEmApplications before updating currentEmAppInfos. " + Thread.currentThread().getName());
              resourceLocator.setCurrentEmAppInfos(emapps);
              resourceLocator.setCurrentResourceInfos(resources);

              availableEmAppsPanel.removeAll();
              availableEmAppsPanel.revalidate();
              availableEmAppsPanel.add(comp);
              availableEmAppsPanel.revalidate();
              availableEmAppsPanel.repaint();

              // The first application's node type is stored for the address together with the
              // available state.
              if(null != emapps && emapps.size() > 0) {
                updateTableCellWithNodeTypeAndState(emapps.get(0).getNodeType(), anAddress, AVAILABLE_STATE);
              }
              // The traversal policy takes a snapshot of the EM application buttons, so it is
              // rebuilt whenever the panel's buttons change.
              updateTraversalPolicy();

              // Clears the lock only if it still names this address, so a newer address taken by
              // updateApplicationsPanel stays locked.
              synchronized (emAppAddressBeingContacted) {
                if(emAppAddressBeingContacted.toString().equals(anAddress)) {
                  LOG.fine("Finished updating EM app panel. Clearing EM app address lock. Thread: " + Thread.currentThread().getName());
                  emAppAddressBeingContacted.setLength(0);
                }
              }
            }
          }
        });
      }
    };

    // Each call starts a separate thread; overlapping requests are sorted out by the update tag.
    new Thread(runner, "updatePanelWithAvailableEmApplicationsThread").start();
  }


  /**
   *
   * @param anAddress the address to query
   * @param emappsToReturn list of EMApps to be filled
   * @param resourceInfosToReturn list of ResourceInfos to be filled
   * @return a swing component with buttons leading to the support found on the node at address anAddress
   */
  private JComponent getPanelWithAvailableEmApplications(final String anAddress,
                                                         final ArrayList<EmApplicationInfo> emappsToReturn,
                                                         final ArrayList<ResourceInfo> resourceInfosToReturn)
  {

    LOG.finer("address: "+anAddress + " Thread: " + Thread.currentThread().getName());

    // Set when no usable application list was obtained; the node type header is then left out.
    boolean hasInfoError = false;
    final Color headerColor = Color.GRAY;
    // Cleared first so the default button from an earlier node never survives into this panel.
    defaultEMAppBtn = null;
    final JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    final JLabel nodeTypeLabel = new JLabel();
    nodeTypeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    nodeTypeLabel.setForeground(headerColor);
    final JSeparator headerSeparator = new JSeparator();
    headerSeparator.setForeground(headerColor);

    // The actual heightMax is not known at this point (may still be Integer.MAX_VALUE from BoxLayout), so this is a
    // temporary hack to get it correct so we can use glue after the JSeparator.
    headerSeparator.setMaximumSize(new Dimension(Integer.MAX_VALUE, headerSeparator.getPreferredSize().height));

    createJLabelAndAddToComp(Localizer.getString("em_apps_for"), headerColor, panel);
    final JLabel nodeAddressHeaderLabel = createJLabelAndAddToComp(anAddress, headerColor, panel);

    final JSeparator headerSeparator2 = new JSeparator();
    headerSeparator2.setForeground(headerColor);
    panel.add(headerSeparator2);
    headerSeparator2.setMaximumSize(new Dimension(Integer.MAX_VALUE, headerSeparator2.getPreferredSize().height));

    panel.add(Box.createRigidArea(new Dimension(10, 10))); // This creates some space between the header separator and the table with em application info.

    final JPanel contentsPanel = new JPanel(new GridBagLayout());
    final GridBagConstraints contentsGbc = new GridBagConstraints();
    contentsGbc.fill = GridBagConstraints.NONE;
    contentsGbc.gridx = 0;
    contentsGbc.gridy = GridBagConstraints.RELATIVE;
    contentsGbc.anchor = GridBagConstraints.FIRST_LINE_START;
    final JScrollPane scroll = new JScrollPane();
    scroll.setViewportView(contentsPanel);
    scroll.setViewportBorder(BorderFactory.createEmptyBorder());
    scroll.setBorder(BorderFactory.createEmptyBorder());

    // An address that cannot be turned into a URL gives a panel with only an error message, no
    // default button, and the not available state in the table.
    final URL url = UrlUtilities.getURL(anAddress);

    if (url == null) {
      final String message = Localizer.getString("address_invalid_or_unreachable");
      LOG.fine(message);
      addMsgToComponent(contentsPanel, contentsGbc, message);

      addFillerToComponent(contentsPanel);
      panel.add(scroll);
      setDefaultButton(null);
      updateTableCellWithState(anAddress, NOT_AVAILABLE_STATE);
      return panel;
    }

    nodeAddressHeaderLabel.setText(url.toString());
    nodeAddressHeaderLabel.setMaximumSize(nodeAddressHeaderLabel.getPreferredSize());

    String fileContents = "";
    try {
      // Downloads the node's application list from a fixed path; each failure kind below adds its
      // own message to the panel.
      fileContents = nodeTypeInvestigator.getEmApplicationsFileContentsFromNode(url,"/em/emapplications.xml");
    } catch(final SSLHandshakeException ex) {
      LOG.warning("Got a SSLHandshakeException when downloading emapplications.xml from node.", ex);
      hasInfoError = true;
      addMsgToComponent(contentsPanel, contentsGbc, Localizer.getString("ssl_error") + "<br>" + ex.getMessage());
    } catch (final Exception ex) {
      LOG.finer("caught exception when reading/downloading emapplications.xml from node. "+ ex);
      // A missing list on a node of known type is not an error: that type's built-in default list
      // is used instead and the header is still shown.
      if(null != ex.getCause() && ex.getCause().getClass().equals(FileNotFoundException.class)) {
        LOG.finer("the emapplications.xml was not found on the node.");
        final NodeType nodeType = nodeTypeInvestigator.getNodeType(url);
        if(NodeType.UNKNOWN == nodeType) {
          hasInfoError = true;
          addMsgToComponent(contentsPanel, contentsGbc, Localizer.getString("could_not_get_file") + "<br>" + ex.getMessage());
          updateTableCellWithState(anAddress, NOT_AVAILABLE_STATE);
        } else {
          addMsgToComponent(contentsPanel, contentsGbc, Localizer.getString("could_not_get_file")
              + ":<br>" + "/em/emapplications.xml"
              + "<br>Using default file.");
          // Loading the default contents makes the parsing step below build buttons for this node
          // as well.
          fileContents = nodeTypeInvestigator.getDefaultEmApplicationsFileContents(nodeType);
        }
      } else {
        hasInfoError = true;
        if (ex.getCause() != null && ex.getCause().getClass().equals(SocketTimeoutException.class)) {
          addMsgToComponent(contentsPanel, contentsGbc, Localizer.getString("node_socket_timeout"));
        } else {
          final String noInfo = "No information available.<br>";
          addMsgToComponent(contentsPanel, contentsGbc, noInfo + ex.getMessage());
        }
        updateTableCellWithState(anAddress, NOT_AVAILABLE_STATE);
      }
    }

    // Empty contents, after any error without a fallback, means no buttons and nothing added to
    // the output lists.
    if(!"".equals(fileContents)) {
      LOG.finest("emapplications.xml file contents:\n    "+fileContents);

      final ArrayList<EmApplicationInfo> emApps = EmApplicationInfoFactory.constructEmAppInfos(fileContents);
      final ArrayList<ResourceInfo> resInfos = ResourceInfoFactory.constructResourceInfos(fileContents);

      if (emApps.size() > 0) {
        nodeTypeLabel.setText("Node type: " + emApps.get(0).getNodeType());

        final JPanel buttonPanel = putEmAppInfoButtonsInPanel(emApps, resInfos, url);
        buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        contentsGbc.anchor = GridBagConstraints.PAGE_START;
        contentsPanel.add(buttonPanel,contentsGbc);

        emappsToReturn.addAll(emApps);
      }

      if(resInfos.size()>0) {
        resourceInfosToReturn.addAll(resInfos);
      }
    }

    // The node type label and separator are inserted at positions 0 and 1, above the address
    // header, only when the list was obtained.
    if (!hasInfoError) {
      nodeTypeLabel.setMaximumSize(nodeTypeLabel.getPreferredSize());
      panel.add(nodeTypeLabel, 0);
      panel.add(headerSeparator,1);
    }

    addFillerToComponent(contentsPanel);
    panel.add(scroll);

    // defaultEMAppBtn was set while the buttons were built, or stays null when none were built,
    // which then clears the default button.
    setDefaultButton(defaultEMAppBtn);

    return panel;
  }

  /**
   * Creates a centred label capped at its preferred size, so the Y-axis BoxLayout does not stretch
   * it, and adds it to the component.
   */
  private JLabel createJLabelAndAddToComp(final String text, final Color foregroundColor, final JComponent comp) {
    final JLabel label = new JLabel(text);
    label.setForeground(foregroundColor);
    label.setAlignmentX(Component.CENTER_ALIGNMENT);
    label.setMaximumSize(label.getPreferredSize());
    comp.add(label);
    return label;
  }

  /**
   * Adds glue with vertical weight 1 below the other entries so the GridBagLayout gives it all
   * spare height and the messages and buttons stay at the top.
   */
  private void addFillerToComponent(final JComponent comp) {
    // This puts all of the dead space to the bottom of the panel.
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.weighty = 1;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.PAGE_END;
    gbc.gridy = GridBagConstraints.RELATIVE;
    comp.add(Box.createGlue(),gbc);
  }

  /**
   * Wraps the message in HTML with a full-width body, so a long message wraps inside the panel
   * instead of widening it; "<br>" in messages gives line breaks.
   */
  private void addMsgToComponent(final JComponent comp, final Object constraints, final String msg) {

    // Makes the JLabel wrap the text if it doesn't fit on the same line instead of growing longer.
    final String htmlWordWrap = "<html><body style='width:100%'> ";
    final JLabel lbl = new JLabel(htmlWordWrap + msg);
    lbl.setMaximumSize(lbl.getPreferredSize());
    comp.add(lbl,constraints);
  }

  public ResourceLocator getResourceLocator() {
    return resourceLocator;
  } //getResourceLocator


  /**
   * Replaces the element with one carrying the new type and state and saves the files because type
   * is persisted; addresses not in visitedURLs are ignored.
   */
  private void updateTableCellWithNodeTypeAndState(final String nodeType, final String anAddress, final String availability) {
    LOG.finer("updateTableCellWithNodeTypeAndState nodeType: "+nodeType);
    final TableElement element = visitedURLs.get(anAddress);
    if(null != element && (element.getType()!=nodeType || element.getState()!=availability)) {
      final TableElement newElement = new TableElement(element.getAddress(), element.getName(), element.getComment(), nodeType, availability, element.isFavorite());
      visitedURLs.put(anAddress,newElement);
      writeUrlsToFile();
      updateTableRow(newElement);
    }
  }


  /**
   * Replaces the element's state only; the files are not rewritten because state is not stored in
   * them.
   */
  private void updateTableCellWithState(final String anAddress, final String availability) {
    LOG.finer("updateTableCellWithState anAddress is: "+anAddress+" availability is:"+availability);
    final TableElement element = visitedURLs.get(anAddress);
    if(null != element && element.getState()!=availability) {
      final TableElement newElement = new TableElement(element.getAddress(), element.getName(), element.getComment(), element.getType(), availability, element.isFavorite());
      visitedURLs.put(anAddress,newElement);
      updateTableRow(newElement);
    }
  }


  /**
   * Copies one element's values into its table row; when called off the event dispatch thread it
   * reposts itself there, because Swing models must be changed on that thread.
   */
  private void updateTableRow(final TableElement element) {
    if(SwingUtilities.isEventDispatchThread()) {
      LOG.finer("updateTableRow, element address: "+element.getAddress());
      final int selectedRow = nodeTable.getSelectedRow();

      final String anAddress = element.getAddress();
      final DefaultTableModel model = ((DefaultTableModel)tableSorter.getTableModel());
      final Vector<?> dataVector = model.getDataVector();
      // Searches model rows, not sorted view rows, matching the address ignoring case, and updates
      // only the first match.
      for(int i=0;i<dataVector.size() && !stopAllThreads;i++) {
        final String tmpAddr = (String)((Vector)dataVector.elementAt(i)).elementAt(0);
        if(tmpAddr.equalsIgnoreCase(anAddress)) {
          model.setValueAt(element.getName(),i,COL_ID_NAME);
          model.setValueAt(element.getComment(),i,COL_ID_COMMENT);
          if (COL_ID_TYPE != -1) {
            model.setValueAt(element.getType(),i,COL_ID_TYPE);
          }
          if (COL_ID_STATE != -1) {
            model.setValueAt(element.getState(),i,COL_ID_STATE);
          }
          model.setValueAt(element.getFavoriteObject(),i,COL_ID_FAVORITE);

          break;
        }
      }

      try {
        // The earlier view selection is restored; with no selection the index is -1, the call
        // throws, and the exception is only logged.
        nodeTable.setRowSelectionInterval(selectedRow,selectedRow);
      } catch (Exception ex) {
        LOG.fine("Exception in updateTableRow while doing setRowSelectionInterval: "+ex.getMessage());
      }
    } else {
      final Runnable updater = new Runnable() {
        @Override
        public void run() {
          updateTableRow(element);
        } };
      SwingUtilities.invokeLater(updater);
    }
  }


  /**
   *
   * @param emAppInfos
   * @param resources
   * @param hostUrl
   * @return a JPanel with all the buttons (with the action listener set) that are necessary
   * to display the information present in the emAppInfos
   */
  private JPanel putEmAppInfoButtonsInPanel(final ArrayList<EmApplicationInfo> emAppInfos, final ArrayList<ResourceInfo> resources, final URL hostUrl) {
    LOG.finer("putEmAppInfoButtonsInPanel number of emAppInfos: "+emAppInfos.size() + " hostUrl: " + hostUrl);
    // Builds one button per EM application, each using this dialog as action listener, then gives
    // all buttons the widest preferred width so they line up.
    double maxButtonSize = 0;
    final EMAppButton[] buttons = new EMAppButton[emAppInfos.size()];

    final JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel , BoxLayout.Y_AXIS));
    ImageIcon icon;
    byte[] iconBytes;

    for (int i = 0; i < emAppInfos.size(); i++) {
      iconBytes = resourceLocator.getIconBytesForEmApplicationInfo(emAppInfos.get(i), resources, hostUrl);
      buttons[i] = new EMAppButton(emAppInfos.get(i).getPresentationName(), hostUrl, emAppInfos.get(i));
      // When several applications are marked default, the last one wins because later matches
      // overwrite earlier ones.
      if(emAppInfos.get(i).isDefault()) {
        defaultEMAppBtn = buttons[i];
      }
      buttons[i].setToolTipText(Localizer.getString("launch_tooltip") + " " + emAppInfos.get(i).getPresentationName());
      buttons[i].setAlignmentX(JButton.CENTER_ALIGNMENT);
      buttons[i].setHorizontalAlignment(SwingConstants.LEFT);
      buttons[i].addActionListener(this);

      // An icon is set only when the resource locator returned at least one byte for that
      // application.
      if (iconBytes.length > 0) {
        icon = new ImageIcon(iconBytes);
        buttons[i].setIcon(icon);
      }

      if (maxButtonSize < buttons[i].getPreferredSize().getWidth()) {
        maxButtonSize = buttons[i].getPreferredSize().getWidth();
      }
    }

    // If we didn't find anything marked as the default we just set the first one as default
    if(defaultEMAppBtn==null && buttons.length > 0) {
      defaultEMAppBtn = buttons[0];
    }

    // Adjust the buttons to have the same width.
    for (int i = 0; i < buttons.length; i++) {
      // Example: preferred widths 93.0 and 120.4 give both buttons width 121, while each keeps its
      // own rounded-up height; fixing minimum and maximum too stops BoxLayout from resizing them.
      final Dimension d = new Dimension((int) Math.ceil(maxButtonSize), (int) Math.ceil(buttons[i].getPreferredSize().getHeight()));
      buttons[i].setPreferredSize(d);
      buttons[i].setMinimumSize(d);
      buttons[i].setMaximumSize(d);
      buttonPanel.add(buttons[i]);
    }

    return buttonPanel;
  }



  /**
   * This private class represents a button that represents in EM application
   */
  private class EMAppButton extends JButton {

    private static final long serialVersionUID = 2202444459652546901L;

    /**
     * Consumed by actionPerformed: emApp is marked as chosen and address becomes the dialog's
     * returned address.
     */
    private EmApplicationInfo emApp;
    private URL address;

    /**
     *
     * @param text the button text
     * @param address the address of the button
     * @param emApp the EM application launched by the button
     */
    private EMAppButton(final String text, final URL address, final EmApplicationInfo emApp) {
      super(text);
      this.address = address;
      this.emApp = emApp;
    }
  }


  /**
   * Runs on the event dispatch thread; shows a searching message, clears the resource locator's
   * current information, then starts a fetch unless this address is already being contacted.
   */
  private void updateApplicationsPanel(final String anAddress) {
    LOG.finer("updateApplicationsPanel, + anAddress: " + anAddress + " Thread: " + Thread.currentThread().getName());
    availableEmAppsPanel.removeAll();
    final JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel , BoxLayout.Y_AXIS));
    panel.add(new JLabel("Searching EM applications..."));
    availableEmAppsPanel.add(panel);
    availableEmAppsPanel.revalidate();
    availableEmAppsPanel.repaint();

    LOG.finest("updateApplicationsPanel before setting currentEmAppInfos to null " + Thread.currentThread().getName());
    // Clearing the current information first means a caller never sees a previous node's
    // applications while the new fetch runs.
    resourceLocator.setCurrentEmAppInfos(null);
    resourceLocator.setCurrentResourceInfos(null);

    synchronized (emAppAddressBeingContacted) {
      final String oldAddress = emAppAddressBeingContacted.toString();
      // A repeated request for the address already locked returns early, so focus changes and
      // reselection do not start duplicate downloads.
      if (oldAddress.equals(anAddress)) {
        LOG.fine("Address " + anAddress + " is already being contacted. " +
            "This thread (" + Thread.currentThread().getName() + ") will not update EM app panel.");
        return;
      }

      LOG.fine("Old EM app address: " + oldAddress + " New EM app address: " + anAddress);
      emAppAddressBeingContacted.setLength(0);
      emAppAddressBeingContacted.append(anAddress);
    }
    updatePanelWithAvailableEmApplications(anAddress);
  }

  /**
   * Shows the clear-all menu on the right platform event; some platforms report the popup trigger
   * on press and others on release, so both are checked.
   */
  class PopupListener extends MouseAdapter {
    @Override
    public void mousePressed(final MouseEvent e) {
      maybeShowPopup(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(final MouseEvent e) {
      if (e.isPopupTrigger()) {
        popup.show(e.getComponent(),
                   e.getX(), e.getY());
      }
    }
  }

  /**
   * Text field that shows a grey hint text while it is empty and not focused.
   */
  private class JTextFieldWithHint extends JTextField {
    private static final long serialVersionUID = -4810084871506586604L;

    /**
     * The hint is real field text drawn in grey, tracked by showingHint; callers must use
     * getTextIgnoreHint to read what the user typed.
     */
    private final String hintText;
    private final Color normalColor;
    private final Color hintColor = Color.GRAY;
    private boolean showingHint = false;

    public JTextFieldWithHint( final String hint ) {
      super("");
      hintText = hint;
      // The normal colour is read before showHint turns the text grey, so setText can restore it
      // later.
      normalColor = getForeground();
      showHint();
    }

    /**
     * Returns "" while the hint is showing, so the hint never counts as input.
     */
    public String getTextIgnoreHint() {
      String text = getText();
      if(this.showingHint || text == null) {
        text = "";
      }
      return text;
    }

    @Override
    public void setText( final String newText ) {
      // Any setText first leaves hint mode; setting "" on an unfocused field shows the hint again,
      // which lets the clear actions restore hints.
      showingHint = false;
      setForeground(normalColor);
      super.setText(newText);

      if("".equals(newText) && !isFocusOwner()) {
        showHint();
      }
    }

    /**
     * Calls the superclass setText directly because the override would leave hint mode again; the
     * caret is put at the start of the hint.
     */
    public void showHint() {
      this.showingHint = true;
      setForeground(hintColor);
      super.setText( hintText );
      setCaretPosition(0);
    }

    public boolean isShowingHint() {
      return this.showingHint;
    }
  }



  /**
   * On every caret move it refreshes the buttons and, when the user is typing in the focused
   * field, filters the table by that field's column.
   */
  private class CommonCaretListener implements CaretListener {

    private final JTextFieldWithHint observedTextField;
    private final int columnId;

    public CommonCaretListener(final JTextFieldWithHint textField, final int columnId) {
      this.observedTextField = textField;
      this.columnId = columnId;
    }

    @Override
    public void caretUpdate(final CaretEvent e) {
      updateButtons();

      // Text placed by the row listener must not filter the table, or selecting a row would shrink
      // the list to that one row and clear the selection.
      if(tableListenerIsModifyingTextFields) {
        return;
      }
      // Before filtering make sure that the text field (not text field hint) is in focus.
      if (!observedTextField.isFocusOwner()) {
        return;
      }

      // The selection is cleared before filtering, since the filtered rebuild would drop it
      // anyway.
      final String text = observedTextField.getTextIgnoreHint().trim();
      nodeTable.clearSelection();

      // The runnable is run right away on the current thread, so filtering happens synchronously
      // on the event dispatch thread.
      final class SearchRunner implements Runnable {
        @Override
        public void run() {
          filterNodeTable(columnId, text);
        }
      }

      final SearchRunner searchRunner = new SearchRunner() ;
      searchRunner.run();
    }
  }


  /**
   * Removes the hint when a field gains focus and restores it when the field is left empty; on
   * focus it also points the default button at the mode's main action.
   */
  private class CommonFocusListener implements FocusListener {

    private final JTextFieldWithHint observedTextField;

    public CommonFocusListener(final JTextFieldWithHint textField) {
      this.observedTextField = textField;
    }

    @Override
    public void focusGained(final FocusEvent e) {
      updateButtons();

      // Clearing the hint on focus lets the user type into an empty field; setText("") on the
      // focused field does not show the hint again.
      if (observedTextField.isShowingHint()) {
        observedTextField.setText("");
      }

      // In show-all mode Enter launches the current node's default EM application, which is null
      // before any node is contacted; otherwise Enter triggers connect.
      if(showAllFoundEmApplications) {

        setDefaultButton(defaultEMAppBtn);
      } else {
        setDefaultButton(btConnect);
      }
    }

    @Override
    public void focusLost(final FocusEvent e) {
      // A field left empty shows its hint again.
      if (observedTextField.getTextIgnoreHint().length() == 0) {
        observedTextField.showHint();
      }
    }
  }

  /**
   * Focus listener for the address text field. Clears the EM application panel when
   * the field gets focus and contacts the entered address when the field loses focus.
   */
  private class AddressFieldFocusListener extends CommonFocusListener {

    /**
     * Runs in the outer dialog's instance, so addressField already exists when this listener is
     * created in createTextFields.
     */
    public AddressFieldFocusListener() {
      super(addressField);
    }

    @Override
    public void focusGained(final FocusEvent e) {
      super.focusGained(e);

      // The panel is emptied while the user edits the address, so buttons for the old address
      // cannot be clicked.
      if(showAllFoundEmApplications) {
          availableEmAppsPanel.removeAll();
          availableEmAppsPanel.revalidate();
          availableEmAppsPanel.repaint();
      }
    }

    @Override
    public void focusLost(final FocusEvent e)
    {
     super.focusLost(e);

     final String address_ = addressField.getTextIgnoreHint().trim();

     // Leaving the field with a non-empty address starts the fetch of that address's EM
     // applications in show-all mode.
     if (showAllFoundEmApplications && address_.length() != 0) {
       updateApplicationsPanel(address_);
     }
   }

  }


  /**
   * Object that stores all data that is needed for the table that contains nodes.
   */
  private class TableElement {
    /**
     * One node's table data; state is only known during this session, while the other values come
     * from and go back to the node files.
     */
    private String elementAddress;
    private String elementName;
    private String elementComment;
    private String elementType;
    private String elementState;
    private boolean elementFavorite;

    public TableElement(final String anAddress, final String aName, final String aComment, final String aType, final String aState, final boolean aFavorite) {
      elementAddress = anAddress;
      elementName = aName;
      elementComment = aComment;
      elementType = aType;
      elementState = aState;
      elementFavorite = aFavorite;
    }

    public String getAddress() {
      return elementAddress;
    }

    public String getName() {
      return elementName;
    }

    public String getComment() {
      return elementComment;
    }

    public String getType() {
      return elementType;
    }

    public String getState() {
      return elementState;
    }

    public boolean isFavorite() {
      return elementFavorite;
    }

    /**
     * The favorite column holds the icon object itself, and the table comparator orders favorites
     * by its width.
     */
    public Object getFavoriteObject() {
      if (elementFavorite) {
        return favoriteCellSetIcon;
      } else {
        return favoriteCellNotSetIcon;
      }
    }
  }


  /**
   * Reacts to table selection changes by copying a single selected row into the text fields and
   * either starting an EM application fetch or making connect the default button.
   */
  private class NodeTableListener implements ListSelectionListener {
    int[] prevSelectedIndices = new int[0];

    /**
     * JTable sends several events for one user selection; comparing against the previous indices
     * makes the listener handle each distinct selection only once.
     */
    private boolean isNewSelection(final int[] newSelectedIndices) {
      if (prevSelectedIndices.length != newSelectedIndices.length) {
        return true;
      }

      for (int i = 0; i < prevSelectedIndices.length; i++) {
        if (prevSelectedIndices[i] != newSelectedIndices[i]) {
          return true;
        }
      }
      return false;
    }

    @Override
    public void valueChanged(final ListSelectionEvent e) {
      final int[] newSelectedIndices = nodeTable.getSelectedRows();
      if (!isNewSelection(newSelectedIndices)) {
        return;
      }

      prevSelectedIndices = newSelectedIndices;

      // getSelectedRow is a view index and getValueAt reads through the sorter, so the values come
      // from the row the user sees.
      if (newSelectedIndices.length == 1) {
        final int selectedRow = nodeTable.getSelectedRow();
        address = (String) nodeTable.getValueAt(selectedRow, COL_ID_ADDRESS); // Value stored is returned by getAddress().
        final String name = (String) nodeTable.getValueAt(selectedRow,COL_ID_NAME);
        final String comment = (String) nodeTable.getValueAt(selectedRow,COL_ID_COMMENT);

        // The flag stays set across the three setText calls so their caret events only refresh the
        // buttons.
        tableListenerIsModifyingTextFields = true;
        addressField.setText(address);
        nameField.setText(name);
        commentField.setText(comment);
        tableListenerIsModifyingTextFields = false;

        LOG.finest("valueChanged, address selected: " + address);
        if (showAllFoundEmApplications) {
          updateApplicationsPanel(address);
        } else {

          setDefaultButton(btConnect);
        }
      } else if (newSelectedIndices.length > 1) {
        // Several selected rows have no single node to show, so the fields are cleared, which also
        // brings back their hints when unfocused.
        tableListenerIsModifyingTextFields = true;
        addressField.setText("");
        nameField.setText("");
        commentField.setText("");
        tableListenerIsModifyingTextFields = false;
      }

      updateButtons();
    }
  }

  /**
   * Set the focus traversal policy so that first the address text field is focused, followed by name, then comment etc.
   *
   */
  private void updateTraversalPolicy() {
    // Installs a new policy so its snapshot of focusable components includes the EM application
    // buttons currently in the panel.
    final FocusTraversalPolicy focusPolicy = new NEAddressDialogFocusTraversalPolicy();
    launchFrame.setFocusTraversalPolicy(focusPolicy);
  }


  /**
   * Simple class to control the order of the focus while pressing tab-key.
   */
  private class NEAddressDialogFocusTraversalPolicy extends FocusTraversalPolicy {

    /**
     * Tab order: the three fields, add, remove, favorite, then the EM application buttons or
     * connect, and last about.
     */
    ArrayList<Component> focusOrder = new ArrayList<Component>();

    public NEAddressDialogFocusTraversalPolicy(){
      focusOrder.add(addressField);
      focusOrder.add(nameField);
      focusOrder.add(commentField);
      focusOrder.add(btAdd);
      focusOrder.add(btRemove);
      focusOrder.add(btFavorite);

      // EM application buttons are collected only if the panel has been created, which happens in
      // assembleGui in show-all mode.
      if(showAllFoundEmApplications) {
        if (availableEmAppsPanel != null) {
          focusOrder.addAll(findEMAppButtons(availableEmAppsPanel.getComponents()));
        }
      } else {
        focusOrder.add(btConnect);
      }

      focusOrder.add(btAbout);
    }

    /**
     * Recursively collects the EM application buttons so they can be part of the focus order.
     *
     * @param components The components from the panel that contains all buttons for EM apps on node.
     * @return List with all EM-App buttons
     */
    private List<JButton> findEMAppButtons(final Component[] components) {
      // Walks nested containers depth first, so buttons inside scroll panes and sub-panels are
      // found in component order.
      List<JButton> buttonList = new ArrayList<JButton>();
      for (int i = 0; i < components.length; i++) {
        if(components[i] instanceof EMAppButton) {
          buttonList.add((JButton)components[i]);
        } else if (components[i] instanceof Container) {
          buttonList.addAll(findEMAppButtons(((Container)components[i]).getComponents()));
        }
      }
      return buttonList;
    }

    /* (non-Javadoc)
     * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
     */
    @Override
    public Component getComponentAfter(final Container focusCycleRoot, final Component aComponent) {
      Component c;
      if(focusOrder.contains(aComponent)){
        // The index wraps around; with eight components, the component after about at index 7 is
        // (7 + 1) % 8 = 0, the address field.
        final int nextIndex = (focusOrder.indexOf(aComponent) + 1) % focusOrder.size();
        c = focusOrder.get(nextIndex);

        if(c.isEnabled()){
          return c;
        } else {
          // Disabled components are skipped by asking again from the disabled one, so Tab moves on
          // to the next enabled entry.
          return getComponentAfter(focusCycleRoot,c);
        }
      } else {
        return getFirstComponent(focusCycleRoot);
      }
    }

    /* (non-Javadoc)
     * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
     */
    @Override
    public Component getComponentBefore(final Container focusCycleRoot, final Component aComponent) {
      Component c;
      if(focusOrder.contains(aComponent)){
        // Adding the size before the modulo keeps the index non-negative: before the address field
        // at index 0 with eight entries, (0 - 1 + 8) % 8 = 7, the about button.
        final int nextIndex = (focusOrder.indexOf(aComponent) - 1 + focusOrder.size()) % focusOrder.size();
        c = focusOrder.get(nextIndex);

        if(c.isEnabled()){
          return c;
        } else {
          return getComponentBefore(focusCycleRoot,c);
        }
      } else {
        return getLastComponent(focusCycleRoot);
      }
    }

    /* (non-Javadoc)
     * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
     */
    @Override
    public Component getDefaultComponent(final Container focusCycleRoot) {
      // Initial focus goes to the address field, so the user can type an address right away.
      return addressField;
    }

    /* (non-Javadoc)
     * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
     */
    @Override
    public Component getFirstComponent(final Container focusCycleRoot) {
      return addressField;
    }

    /* (non-Javadoc)
     * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
     */
    @Override
    public Component getLastComponent(final Container focusCycleRoot) {
      return btAbout;
    }
  }

  /**
   * Sets the default button of the address dialog to the specified button.
   *
   * @param defaultBtn one of the buttons of the address dialog or null
   */
  private void setDefaultButton(final JButton defaultBtn) {
     // null clears the default button, which makes the window's Enter binding do nothing.
     launchFrame.getRootPane().setDefaultButton(defaultBtn);
  }
}
