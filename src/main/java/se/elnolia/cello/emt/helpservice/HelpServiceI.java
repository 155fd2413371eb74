package se.elnolia.cello.emt.helpservice;

import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Interface for the HelpService.
 */
public interface HelpServiceI {

	/**
	 * Title and section tag form the ALEX title search, and the section tag is used only together
	 * with a title.
	 */
	public static final String DOC_TITLE_KEY = "DOC_TITLE";
	public static final String SECTION_TAG_KEY = "SECTION_TAG";
	/**
	 * When present, this page is shown directly and the ALEX keys are ignored.
	 */
	public static final String URL_KEY = "URL";
	public static final String TOOL_ICON_KEY = "TOOL_ICON";
	public static final String NODESERVICES_CONFIG_KEY = "NODESERVICES_CONFIG";
	public static final String MOPROPERTIES_CONFIG_KEY = "MOPROPERTIES_CONFIG";
	public static final String ALEX_INITIALIZER_KEY = "ALEX_INITIALIZER";
	/**
	 * When the value equals TRUE_VALUE, ignoring case, a launch only stores its settings and shows
	 * nothing.
	 */
	public static final String INIT_KEY = "HELPSERVICE_INIT";
	public static final String TRUE_VALUE = "TRUE";

	/**
	 * Displays the about-dialog.
	 * 
	 * @param applicationTitle
	 *            - the title of the dialog
	 * @param configfiles
	 *            - the config files for the listed applications in the emasdesktop
	 * @param ownerFrame
	 *            - the owner frame, or null, if no preferred owner.
	 * @param detailedIcon
	 *            - the icon, more detailed than image might have, if it has been set starting the application.
	 * @param additionalText
	 *            - additional text, if it shall be displayed.
	 * @param copyRightYear
	 *            - the year, or range of years, to put in the copyRight label.
	 * @param thirdPartyText
	 *            - the third party text label.
	 */
	void displayAbout(final String applicationTitle, final Collection configfiles, final JFrame ownerFrame, final ImageIcon detailedIcon,
			final String additionalText, final String copyRightYear, final String thirdPartyText);

	/**
	 * Presents the html-help-page about how to use the emas desktop.
	 * 
	 * @param ownerFrame
	 *            - the owner frame
	 */
	void displayUsingHelp(final JFrame ownerFrame);
}
