/*
 * Shows the About dialog and a fixed help text in Swing windows, and makes a bare frame carrying
 * an icon. displayAbout keeps one dialog per application title in a map. It reuses and refills
 * that dialog on later calls until the user closes it, which drops it from the map. Both dialog
 * methods hand their Swing work to the event dispatch thread.
 */
package se.elnolia.cello.emt.helpservice.view;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import se.elnolia.cello.emt.helpservice.HelpServiceLog;
import se.elnolia.cello.emt.utils.guihelper.IconHelper;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.security.launcher.ui.AboutDialog;

public final class Display {
	/**
	 * The newline char for GUI presentations.
	 */
	private static final String NEWLINE = System.getProperties()
			.getProperty("line.separator", "\n");

	/**
	 * Open About dialogs keyed by application title; an entry lives from first display until its
	 * window closes.
	 */
	private Map<String, AboutDialog> myAboutDialogs = new Hashtable<String, AboutDialog>(
			10);

	public void displayAbout(final String applicationTitle,
			final TreeSet<String> executingAppRows, final JFrame ownerFrame,
			final String additionalText, final String copyRightYear,
			final String thirdPartyText) {

		// Off the event dispatch thread, the call is queued with the same arguments and this
		// invocation returns at once, so the dialog is only built or changed on that thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					displayAbout(applicationTitle, executingAppRows,
							ownerFrame, additionalText, copyRightYear,
							thirdPartyText);
				}
			});
			return;
		}
		HelpServiceLog.logger().info("Entering displayAbout");
		// A title seen before reuses its open dialog; only a missing entry creates, initialises
		// and registers a new one.
		AboutDialog theAboutDialog = myAboutDialogs.get(applicationTitle);
		if (null == theAboutDialog) {
			final JFrame frame = ownerFrame;
			theAboutDialog = new AboutDialog(frame, applicationTitle);
			theAboutDialog.initAboutDialog();

			// Removing the entry on close makes the next call for this title build a fresh dialog
			// instead of reusing a closed one.
			theAboutDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(final WindowEvent e) {
					myAboutDialogs.remove(applicationTitle);
				}
			});

			myAboutDialogs.put(applicationTitle, theAboutDialog);
		} else {
			// Empty the current TextArea in the AboutDialog
			theAboutDialog.getTextArea().setText("");
		}
		// Filling comes before pack so the size fits the new text, and pack comes before centring
		// because the position is computed from that size.
		theAboutDialog.fillAboutTextAreaWithContents(applicationTitle,
				additionalText, copyRightYear, thirdPartyText,
				executingAppRows);
		theAboutDialog.pack();
		makeAllOfTheAboutWindowVisible(theAboutDialog);
		theAboutDialog.setVisible(true);
	}

	/**
	 * Centres the dialog on the screen and clamps each coordinate at 0 so the top-left corner
	 * stays visible: a 1920x1080 screen and a 600x400 dialog give x = 660, y = 340, while a
	 * 2000-wide dialog gives x = -40, reset to 0.
	 */
	private void makeAllOfTheAboutWindowVisible(final AboutDialog aboutDialog) {
		final Dimension screenDimension = Toolkit.getDefaultToolkit()
				.getScreenSize();
		final Dimension aboutWindowDimension = aboutDialog.getSize();
		int x = (screenDimension.width - aboutWindowDimension.width) / 2;
		int y = (screenDimension.height - aboutWindowDimension.height) / 2;

		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		aboutDialog.setLocation(x, y);
	}

	/**
	 * Builds a fixed explanation of where help documents are kept and which node attributes select
	 * them, then shows it in a message dialog owned by ownerFrame, created later on the event
	 * thread.
	 */
	public static void displayUsingHelp(final JFrame ownerFrame) {
		final StringBuilder strB = new StringBuilder();
		strB.append("The Help consists of documents stored on an Active Library");
		strB.append(" EXplorer (ALEX) server. It is displayed in a web browser.");
		strB.append(NEWLINE);
		strB.append(NEWLINE);
		strB.append(NEWLINE);
		strB.append("The ALEX server address and library are specified in ");
		strB.append("the MO ManagedElement=1,ManagedElementData=1.");
		strB.append(NEWLINE);
		strB.append(NEWLINE);
		strB.append(NEWLINE);
		strB.append("The attribute documentServerAddress gives the address to the ALEX server,");
		strB.append(" and the attribute docLibSystemDefined gives the ALEX library for this node.");
		strB.append(NEWLINE);
		strB.append(NEWLINE);
		strB.append("The settable attribute docLibUserDefined can be used ");
		strB.append("to override the read-only value of docLibSystemDefined.");
		final String msg = strB.toString();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MessageDialogFactory.createMessageDialog("Using Help", msg,
						false, ownerFrame).setVisible(true);
			}
		});
	}

	/**
	 * Returns a new frame that is never made visible; its only setting is the icon loaded from
	 * iconPath.
	 */
	public static JFrame getInvisibleFrame(final String iconPath) {
		final IconHelper helper = new IconHelper();
		final JFrame invisibleFrame = new JFrame();
		invisibleFrame.setIconImage(helper.getIconImage(iconPath));

		return invisibleFrame;
	}
}
