package se.elnolia.cello.emt.helpservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import se.elnolia.cello.emt.helpservice.view.Display;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.cello.emt.utils.helpers.EmasUtilities;

/**
 * The html browser class implements the methods for displaying url:s.
 */
public final class HtmlBrowser {

	String myPreferredBrowser = null;
	String myIconPath = "";

	public HtmlBrowser() {
	}

	public void setIconPath(String iconPath) {
		this.myIconPath = iconPath;
	}

	/**
	 * Shows an html-url.
	 * 
	 * @param path
	 *            The html-URL.
	 */
	public void showURL(String path) {
		HelpServiceLog.logger().info("showURL: " + path);
		browseHtml(path);
	}

	/**
	 * Returns the browser that will be used for displaying an URL.
	 * 
	 * @return The preferred application.
	 */
	public String getPreferredBrowser() {
		return myPreferredBrowser;
	}

	/**
	 * Sets the browser, that will be used for displaying an URL.
	 * 
	 * @param preferredBrowser
	 */
	public void setPreferredBrowser(String preferredBrowser) {
		this.myPreferredBrowser = preferredBrowser;
	}

	/**
	 * Browses an html-file using a platform dependent approach.
	 * 
	 * @param htmlFile
	 *            File or URI to display.
	 */
	void browseHtml(String htmlFile) {

		HelpServiceLog.logger().info("browseHTMLHelp htmlFil: " + htmlFile);

		// In test mode nothing is launched, so tests run without a browser.
		if (System.getProperty("ALEX_TEST_MODE", "FALSE").equalsIgnoreCase("TRUE")) {
			HelpServiceLog.logger().finer("Test Mode: No command string set");
		} else {

			String cmdString = getCommandString();

			// Null when the user cancels the browser prompt, and then nothing is shown.
			if (null == cmdString) {
				return;
			}
			try {
				HelpServiceLog.logger().finer("Executing " + cmdString + " " + htmlFile);
				String target = htmlFile;
				if (EmasUtilities.runningOnWindows()) {
					// Inside quotes the command interpreter takes its special characters as they are, so a
					// target with blanks is quoted instead of escaped.
					target = (htmlFile.indexOf(' ') != -1 || htmlFile.indexOf('\t') != -1) ? "\"" + htmlFile.replace("\"", "") + "\"" : escapeForCmd(htmlFile);
				}
				// Split on whitespace into separate arguments, so "cmd /c start" gives three.
				List<String> command = new ArrayList<String>(Arrays.asList(cmdString.trim().split("\\s+")));
				if (EmasUtilities.runningOnWindows()) {
					// start reads its first quoted argument as a window title, so an empty title
					// goes first to keep a quoted target from being taken as the title.
					command.add("\"\"");
				}
				command.add(target);
				Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
			} catch (Exception e) {
				HelpServiceLog.logger().log(Level.ALL, "Was not able to launch: " + htmlFile + e.getMessage());
				MessageDialogFactory.createMessageDialog("Display failure.", "It was not possible to launch a browser with the page " + htmlFile, e,
						myIconPath, false).setVisible(true);

				// Clearing the remembered browser makes the next call prompt again.
				setPreferredBrowser(null);
			}
		}
	}

	/**
	 * Escapes the characters that are special in the Windows command interpreter, so that the argument reaches
	 * start as one literal file or URL.
	 */
	private static String escapeForCmd(final String arg) {
		final StringBuilder escaped = new StringBuilder(arg.length() * 2);
		for (int i = 0; i < arg.length(); i++) {
			final char c = arg.charAt(i);
			if (c == '"') {
				continue;
			}
			// Each of these characters gets a caret, so "a&b" becomes "a^&b". Double quotes are
			// already dropped.
			if ("&|<>^()%!".indexOf(c) >= 0) {
				escaped.append('^');
			}
			escaped.append(c);
		}
		return escaped.toString();
	}

	String getCommandString() {
		String cmdString = null;
		if (EmasUtilities.runningOnWindows()) {
			cmdString = "cmd /c start";
		} else if (null == myPreferredBrowser) {
			// The chosen browser is remembered. A cancel leaves it unset, so the next call prompts
			// again.
			cmdString = selectBrowser();
			if (null != cmdString) {
				setPreferredBrowser(cmdString);
			}
		} else {
			cmdString = getPreferredBrowser();
		}
		return cmdString;
	}

	String selectBrowser() {
		String retValue = JOptionPane
				.showInputDialog(Display.getInvisibleFrame(myIconPath), "Enter browser application for display:", "firefox");
		return retValue;
	}

}
