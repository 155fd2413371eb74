/*
 * Builds a Swing message dialog that shows a bold main message, a secondary message area and an
 * icon, with a Close button and, when an exception is given, a More/Less button. The button
 * reveals a hidden details area with the messages and the exception's pop-up details. The
 * constructors store their arguments and then call initialize, which builds the component tree
 * through lazily created getters and sets placement and modality. The getters share state, so
 * build order matters. Callers then show the dialog with setVisible, which always runs on the
 * event dispatch thread.
 */
package se.elnolia.cello.emt.utils.guihelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.FontUIResource;

import se.elnolia.cello.emt.utils.helpers.EmasUtilities;
import se.elnolia.security.launcher.eprops.ErrorPopUpPrinter;

/**
 * General Message dialog with "Details" button. Details button shows the messages and the Exception details
 */
public class MessageDialogImpl implements MessageDialog {
	
	private static final String OS_NAME = "os.name";
	private static final String DEFAULT_TITLE = "Message";
	private static final long serialVersionUID = 1L;
	/**
	 * The specific and main messages feed both the visible message areas and the details text;
	 * either may be null.
	 */
	private String mySpecificMessage = null;
	private String myMainMessage = null;
	private Exception myException = null;
	private ErrorPopUpPrinter myEPropsPrinter = null;
	/**
	 * Severity selects the icon, the placement offset, always-on-top and, outside Windows and
	 * Linux, modality.
	 */
	private boolean mySevere;
	/**
	 * Replaced in initialize by the internally created frame when null, so later code can read its
	 * location and background without null checks.
	 */
	private JFrame myOwner = null;
	
	private String moreStr = "More >>";
	private String lessStr = "<< Less";
	
	final int ROWS_DEFAULT = 10;
	final int COLUMNS_DEFAULT = 60;
	
	private JDialog jDialog = null;
	private JScrollPane scrollPane = null;
	private JTextArea detailsTextArea = null;
	
	/**Use this for a bevel empty one pixel wide border of lower bevel type.*/
	protected static final Border loweredBorder = BorderFactory.createLoweredBevelBorder();
	private static final String LINUX = "Linux";
	
	private JPanel northP = null;
	
	private JPanel iconP = null;
	
	private JLabel errorLabel = null;
	
	private JPanel messageP = null;
	
	private JPanel northMessagePane = null;
	
	private JPanel centerMessagePane = null;
	
	private JTextArea messageTextArea = null;
	
	private JPanel buttonP = null;
	
	private JButton detailsB = null;
	
	private JButton closeBtn = null;

	private JTextArea specMessageTextArea = null;
	
	/**
	 * Non-null only when initialize created it; comparing it by identity with myOwner tells
	 * whether this object owns the frame.
	 */
	private JFrame frame=null;
	
	private String myIconPath = null;
	private String myTitle = null;
	
	/**
	 * Fields keep their defaults here, so the title stays null rather than DEFAULT_TITLE, severity
	 * is false and there is no Details button.
	 */
	public MessageDialogImpl() {
		initialize();
	}//end Constructor
	
	public MessageDialogImpl(String mainMessage, Exception exception, boolean severe, String title, JFrame owner) {
		this(mainMessage, null, exception, severe, title, owner);
	}//end Constructor
	
	public MessageDialogImpl(String mainMessage, String specificMessage, Exception exception, boolean severe, String title, JFrame owner) {
		this(mainMessage, specificMessage, exception, null, severe, title, owner);
	}//end Constructor
	
	/**
	 * Constructor
	 * 
	 * @param mainMessage
	 * @param specificMessage
	 * @param exception
	 * @param iconPath
	 * @param severe
	 * @param title
	 * @param owner
	 */
	public MessageDialogImpl(String mainMessage, String specificMessage, Exception exception, final String iconPath,
			boolean severe, final String title, JFrame owner) {
		
		myMainMessage = mainMessage;
		mySpecificMessage = specificMessage;
		myException = exception;
		mySevere = severe;
		myOwner = owner;
		myIconPath = iconPath;
		// Only this constructor applies the default title; the shorter constructors delegate here.
		if (title == null) {
			myTitle = DEFAULT_TITLE; // use default
		} else {
			myTitle = title;
		}

		initialize();
	}
	
	public MessageDialogImpl(String mainMessage, String specificMessage, boolean severe, JFrame owner) {
		this(mainMessage, specificMessage, null, severe, null, owner);
	}//end Constructor

	// get the JDialog requested.
	public JDialog getMainWindow() {
		return jDialog;
	}
	
	private void initialize() {
		// Not all properties-exceptions need to have their stack trace printed, this class does that for us if it
		// detect a specific Exception that is filled with a certain ErrorProperty/(ies). So lets create it!
		if ( myException != null ) {
			// The printer exists only when an exception is given; the details text and the
			// secondary message check it for null before using it.
			myEPropsPrinter = new ErrorPopUpPrinter(myException);
		}
		
		if(null == myOwner) {
		    frame = new JFrame();
		    IconHelper helper = new IconHelper(); 
		    // The frame is never shown; it serves as the dialog's owner and icon holder, and the
		    // Close button disposes it.
		    frame.setIconImage(helper.getIconImage(myIconPath));
		    
		    myOwner = frame;
		}

		jDialog = new JDialog(myOwner);
		// The north panel must be built before the scroll pane, because getDetailsTextArea reads
		// messageP's background and messageTextArea's font. Reversing these two lines would hit a
		// null messageP.
		jDialog.getContentPane().add(getNorthP(), BorderLayout.NORTH);
		jDialog.getContentPane().add(getScrollPane(), BorderLayout.CENTER);
		jDialog.setResizable(true);
		
		// Severe dialogs sit 30 pixels right of and below the owner's corner; others sit 70 pixels
		// away. For example, an owner at (100, 200) puts a severe dialog at (130, 230).
		if(mySevere) {
			jDialog.setAlwaysOnTop(true);
			jDialog.setLocation(myOwner.getLocation().x+30,myOwner.getLocation().y+30);
		} else {
			jDialog.setLocation(myOwner.getLocation().x+70,myOwner.getLocation().y+70);
		}

		jDialog.setTitle(myTitle);
		
		// if no owner was given, we are using own Frame for the owner of the dialog and this will always be visible!
		if(frame == myOwner){
			jDialog.setAlwaysOnTop(true);
		}

		// Not possible to use modal on windows... bring new window in the background once openinged in front of
		// root window. Will hide root window. Work around, use non-modal mode for WIN and LINUX
		final boolean windows = EmasUtilities.runningOnWindows();
		// The check is a case-sensitive substring match on the os.name system property.
		final boolean linux = System.getProperty(OS_NAME).indexOf(LINUX) > -1;
		
		// On Windows and Linux the dialog is never modal; elsewhere, only severe dialogs block
		// their owner.
		if(windows || linux) {
			jDialog.setModal(false);
		} else {
			jDialog.setModal(mySevere);
		}		
	}
	
	public JDialog getDialog(){
		return jDialog;
	}

	public void setVisible(final boolean visible) {
		
		// Off the event dispatch thread, the call re-posts itself through invokeLater and returns
		// at once, so the dialog appears later.
		if (!SwingUtilities.isEventDispatchThread()) {
			
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					MessageDialogImpl.this.setVisible(visible);
				}
			});
		} else {
			if (visible){
				// Packing just before showing sizes the dialog to its current content, including
				// the details pane if it is expanded.
				jDialog.pack();
			}
			jDialog.setVisible( visible );
		}
		
		
	}

	private JScrollPane getScrollPane() {
		if(scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getDetailsTextArea());
			// The details start hidden; only the Details button's listener shows them.
			scrollPane.setVisible(false);
		}
		return scrollPane;
	}

	private JTextArea getDetailsTextArea() {
		if(detailsTextArea == null) {
			detailsTextArea = new JTextArea();
			detailsTextArea.setName("detailsTextArea");
			detailsTextArea.setRows(ROWS_DEFAULT);
			detailsTextArea.setColumns(COLUMNS_DEFAULT);
			detailsTextArea.setLineWrap(false);
			detailsTextArea.setEditable(false);
			detailsTextArea.setBorder(loweredBorder);
			
			// This uses the message panel's colour so the details blend with it; messageP must
			// already exist.
			detailsTextArea.setBackground(messageP.getBackground());
			detailsTextArea.setMargin(new Insets(0, 2, 0, 5));
			
			int textSize = 12;
			// messageTextArea exists only when a main message was given; otherwise the monospaced
			// font uses the fixed size 12.
			if ( (messageTextArea != null) && (messageTextArea.getFont() != null) ) {
				textSize = messageTextArea.getFont().getSize();
			}
			Font font = new FontUIResource("Monospaced", Font.PLAIN , textSize );
			detailsTextArea.setFont( font );
			
			// The details concatenate the main message, the specific message and the printer's
			// details, each only when non-null. For example, main "A" and specific "B" with no
			// exception give "A\nB\n".
			StringBuilder message = new StringBuilder();
			if ( myMainMessage != null ) {
				message.append(myMainMessage);
				message.append( "\n" );
			}
			
			if ( mySpecificMessage != null ) {
				message.append(mySpecificMessage);
				message.append( "\n" );
			}
			
			if ( myEPropsPrinter != null ) {
				message.append(myEPropsPrinter.getPopUpDetails());
			}
			
			detailsTextArea.setText(message.toString());
			
			// This keeps the view scrolled to the first line instead of to the end of the inserted
			// text.
			detailsTextArea.setCaretPosition(0);
		}
		return detailsTextArea;
	}

	private JPanel getNorthP() {
		if(northP == null) {
			northP = new JPanel();
			northP.setLayout(new BorderLayout());
			northP.add(getIconP(), BorderLayout.WEST);
			northP.add(getMessageP(), BorderLayout.CENTER);
			northP.add(getButtonP(), BorderLayout.SOUTH);
		}
		return northP;
	}
	
	private JPanel getIconP() {
		if(iconP == null) {
			iconP = new JPanel();
			iconP.setBorder( BorderFactory.createEmptyBorder(20,10, 20, 10) );
			iconP.setLayout(new BorderLayout());
			// The label sits at the panel's NORTH edge, so the icon stays at the top as the
			// message grows.
			iconP.add(getErrorLabel(), BorderLayout.NORTH);
		}
		return iconP;
	}

	private JLabel getErrorLabel() {
		if(errorLabel == null) {
			Icon icon = null;
			if ( mySevere ) {
				// The error and information icons come from the current look and feel.
				icon = UIManager.getIcon("OptionPane.errorIcon");
			} else {
				icon = UIManager.getIcon("OptionPane.informationIcon");
			}
			errorLabel = new JLabel(icon);
		}
		return errorLabel;
	}

	private JPanel getMessageP() {
		if(messageP == null) {
			messageP = new JPanel();
			messageP.setLayout(new BorderLayout());
			messageP.add(getNorthMessagePane(), BorderLayout.NORTH);
		}
		return messageP;
	}

	private JPanel getNorthMessagePane() {
		if(northMessagePane == null) {
			northMessagePane = new JPanel();
			northMessagePane.setLayout(new BorderLayout());
			northMessagePane.add(getCenterMessagePane(), BorderLayout.CENTER);
		}
		return northMessagePane;
	}

	private JPanel getCenterMessagePane() {
		if(centerMessagePane == null) {
			centerMessagePane = new JPanel();
			centerMessagePane.setLayout(new BorderLayout());
			centerMessagePane.setBorder( BorderFactory.createEmptyBorder(20,0, 20, 0) );
			// Without a main message the bold area is never created, and only the secondary text
			// fills the pane.
			if ( myMainMessage != null ) {
				centerMessagePane.add(getMessageTextArea(), BorderLayout.NORTH);
			}
			centerMessagePane.add(getSpecMessageTextArea(), BorderLayout.CENTER);
		}
		return centerMessagePane;
	}

	private JTextArea getMessageTextArea() {
		if(messageTextArea == null) {
			String message = myMainMessage;
			messageTextArea = new JTextArea(message);
			messageTextArea.setName("messageTextArea");
			messageTextArea.setColumns(60);
			messageTextArea.setLineWrap(true);
			messageTextArea.setWrapStyleWord(true);
			messageTextArea.setEditable(false);
			messageTextArea.setOpaque(false);
			
			// make it look like a bold label instead of a JTextArea 
			Font currentFont = messageTextArea.getFont();
			// The font keeps the default face and size but becomes bold.
			messageTextArea.setFont(new Font ( currentFont.getName(), Font.BOLD, currentFont.getSize() ) );
			messageTextArea.setForeground( Color.black );
			messageTextArea.setMargin(new Insets(0, 2, 0, 5));
			messageTextArea.setSize(messageTextArea.getPreferredSize());
			// The owner's background is copied into a new Color.
			messageTextArea.setBackground( new Color(myOwner.getBackground().getRGB()) );
			messageTextArea.validate();
		}
		return messageTextArea;
	}

	private JPanel getButtonP() {
		if(buttonP == null) {
			buttonP = new JPanel();
			buttonP = new JPanel(new FlowLayout(FlowLayout.TRAILING));
			// The Details button is added only when an exception exists, so without one the
			// details pane can never be shown.
			if(myException != null) {
				buttonP.add(getDetailsB(), null);
			}
			buttonP.add(getCloseBtn(), null);
		}
		return buttonP;
	}

	private JButton getDetailsB() {
		if(detailsB == null) {
			detailsB = new JButton(moreStr);
			detailsB.setName("detailsB");
			detailsB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The mode is read from the button's own label, so moreStr and lessStr must
					// stay distinct.
					if(detailsB.getText().equals(moreStr)) {
						// Clearing the preferred size lets the pane size itself from the text
						// area's 10 rows and 60 columns before pack grows the dialog.
						scrollPane.setPreferredSize(null);
						scrollPane.setVisible(true);					
						detailsB.setText(lessStr);
						jDialog.pack();
					} else {
						// A zero preferred size lets pack shrink the dialog back once the pane is
						// hidden.
						scrollPane.setPreferredSize(new Dimension(0, 0));
						scrollPane.setVisible(false);
						detailsB.setText(moreStr);
						jDialog.pack();
					}
				}
			});
		}
		return detailsB;
	}
	
	private JButton getCloseBtn() {
		if(closeBtn == null) {
			closeBtn = new JButton("Close");
			closeBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The private frame is disposed only when it is the owner; a caller's frame is
					// left alone.
					if(frame == myOwner){
						frame.dispose();
					}
					jDialog.dispose();
				}
			});
		}
		return closeBtn;
	}

	private JTextArea getSpecMessageTextArea() {
		if(specMessageTextArea == null) {
			specMessageTextArea = new JTextArea();
			specMessageTextArea.setName("specMessageTextArea");
			
			StringBuffer specific = new StringBuffer(""); // element with all parts of the message (and null safe)

			// a specific message has the highest priority
			if ( mySpecificMessage != null && mySpecificMessage.equals("") == false ) {
				
				// First add the most important
				specific.append( mySpecificMessage );
				specific.append( "\n" );
				
			// check if any Main messages exist
			} else if ( myMainMessage != null && !"".equals(myMainMessage)) {
				// The main message already appears in bold above, so this branch adds only the
				// exception's message. With no exception, or no exception message, the area stays
				// empty.
				if ( ( myException != null ) && ( myException.getMessage() != null ) ) {
					specific.append( myException.getMessage() );
				}
				
			// otherwise use the message built from the error properties of the exception
			} else if ( myEPropsPrinter != null && !"".equals(myEPropsPrinter.getPopUpMessge())) {
				specific.append(myEPropsPrinter.getPopUpMessge());
				
			} else if ( (myException != null) && (myException.getMessage() != null) ) {
				// The last two branches run only with no specific message, no main message and no
				// non-empty pop-up message.
				specific.append("INTERNAL PROGRAMMING ERROR!\n\n");
				specific.append( myException.getMessage() );
			} else {
				specific.append("INTERNAL PROGRAMMING ERROR!\n\n");
			}
			specMessageTextArea.setText(specific.toString());
			specMessageTextArea.setColumns(60);
			specMessageTextArea.setLineWrap(true);
			specMessageTextArea.setWrapStyleWord(true);
			specMessageTextArea.setEditable(false);
			specMessageTextArea.setOpaque(false);
			specMessageTextArea.setMargin(new Insets(0, 2, 0, 5));
			// The area is sized to its preferred size before validate.
			specMessageTextArea.setSize(specMessageTextArea.getPreferredSize());
			specMessageTextArea.setBackground( new Color( myOwner.getBackground().getRGB() ) );
			specMessageTextArea.validate();
		}
		return specMessageTextArea;
	}


}//end Class
