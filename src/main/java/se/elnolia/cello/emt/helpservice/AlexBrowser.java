package se.elnolia.cello.emt.helpservice;

import java.util.logging.Level;

import se.elnolia.cello.emt.nodeservices.NodeServices;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;

/**
 * Launches a Browser with an Alex link.
 */
public class AlexBrowser {

	private static final String AC_SEARCHEXT_ST_TITLE_PA = "&AC=SEARCHEXT&ST=TITLE&PA=";

	// URL-encoded double quote, placed around the document title in the search expression.
	private static final String QUOTE = "%22";

	private NodeServices myNodeServices = null;

	private String myIconPath = "";
	private HtmlBrowser myHtmlBrowser = null;
	private ToolService myToolService;

	/**
	 * Initiates a AlexBrowser.
	 * 
	 * @param nodeServices
	 *            - the nodeServices.
	 * @param iconPath
	 *            - the emas-icon-path.
	 * @param htmlBrowser
	 *            - the browser used to display the page.
	 * @param toolservice
	 *            - the toolservice, in which the alex-browser runs.
	 */
	public AlexBrowser(NodeServices nodeServices, String iconPath, HtmlBrowser htmlBrowser, ToolService toolservice) {
		super();
		this.myNodeServices = nodeServices;
		this.myIconPath = iconPath;
		this.myHtmlBrowser = htmlBrowser;
		this.myToolService = toolservice;
	}

	/**
	 * Shows the chapter and document in ALEX.
	 * 
	 * @param docTitle
	 * @param chapterTag
	 */
	public void showALEXdoc(final String docTitle, final String chapterTag) {

		String alexUrl = constructLibraryAndChapterTags(docTitle, chapterTag);
		showAlexUrl(alexUrl);
	}

	/**
	 * Shows the ALEX-URL, alexUrl
	 * 
	 * @param alexUrl
	 */
	public void showAlexUrl(final String alexUrl) {
		final String attrMissingMsg = "Either the ALEX library, or the URL to the ALEX server itself, was not found. ";
		final String seeMoreMsg = "See more information below. ";
		final String setAttrMsg = "Set the documentServerAddress, and the docLibUserDefined, in the properties of the ManagedElementData MO. ";

		String path = "";
		try {
			path = getAlexServerAndLib();
			// alexUrl is appended as it is, so it must be empty or begin with '&'.
			path = path + alexUrl;
			myHtmlBrowser.browseHtml(path);
		} catch (Exception e) {
			HelpServiceLog.logger().log(Level.WARNING, "It was not possible to display the help.\n" + HelpServiceLog.stackToString(e));
			// Any failure, including a missing server address or library, opens the
			// ManagedElementData properties so the user can set them.
			openMoPropsForManagedElementData();
			MessageDialogFactory.createMessageDialog("The help cannot be displayed.", attrMissingMsg + seeMoreMsg + setAttrMsg, e, myIconPath,
					false).setVisible(true);
		}
	}

	private String constructLibraryAndChapterTags(final String docTitle, final String chapterTag) {
		final StringBuilder liAndCh = new StringBuilder();
		if (null == docTitle) {
			HelpServiceLog.logger().info("No docTitle, displaying the ALEX library first page");
		} else if (docTitle.equals("Contents & Index") || docTitle.equals("System Library")) {
			// These titles are handled in the same way as a missing title.
		} else {

			// Blanks become '+' and the title is wrapped in %22, so "Node Basics" with chapter
			// "C1" gives "&AC=SEARCHEXT&ST=TITLE&PA=%22Node+Basics%22&CH=C1".
			liAndCh.append(AC_SEARCHEXT_ST_TITLE_PA + QUOTE + docTitle.replace(' ', '+') + QUOTE);

			if (null != chapterTag && chapterTag.length() > 0) {
				liAndCh.append("&CH=" + chapterTag);
			}
		}
		// An empty result shows the first page of the library given by the server address.
		return liAndCh.toString();
	}

	/**
	 * Gets that part of the URL to the ALEX server, which is possible to get from MOs in the node.
	 * 
	 * @return the URL.
	 * @throws Exception
	 */
	private String getAlexServerAndLib() throws Exception {
		Mo dataMo = myNodeServices.getNode().getCmService().getMo("ManagedElement=1,ManagedElementData=1");
		final String[] attrNames = new String[] { "documentServerAddress", "docLibUserDefined", "docLibSystemDefined" };
		final NameValue[] nameValues = (NameValue[]) dataMo.getAttributes(attrNames, null);
		// The indexes assume the values come back in the order of attrNames: server address, user
		// library, system library.
		final StringBuilder documentAddress = new StringBuilder(nameValues[0].getStringValue());
		if (documentAddress.toString().equals("")) {
			throw new Exception("The attribute documentServerAddress, in the ManagedElementData MO,\nhad no path to the ALEX server.\n"
					+ "Set a path to the alexserv.\nExample format:" + "http://docserver.example/alexserv");
		}
		// When the server address already holds "LI=" in any case, it is used unchanged and both
		// library attributes are ignored.
		if (documentAddress.toString().toUpperCase().indexOf("LI=") == -1) {
			if (!documentAddress.toString().endsWith("?")) {
				documentAddress.append("?");
			}
			final StringBuilder docLibUserDefined = new StringBuilder(nameValues[1].getStringValue());
			final StringBuilder docLibSystemDefined = new StringBuilder(nameValues[2].getStringValue());

			// The user-defined library takes precedence, and the system-defined one is used only
			// when it is empty.
			if (docLibUserDefined.length() > 0) {
				documentAddress.append("LI=");
				documentAddress.append(docLibUserDefined);
			} else {
				if (docLibSystemDefined.length() > 0) {
					documentAddress.append("LI=");
					documentAddress.append(docLibSystemDefined);
				} else {
					throw new Exception("Neither the attribute docLibUserDefined, nor docLibSystemDefined,\nin the ManagedElementData MO,"
							+ " had any value.\nSet the correct ALEX library.\nExample format: EN/LZN7720009R2K");
				}
			}
		}

		return documentAddress.toString();
	}

	private void openMoPropsForManagedElementData() {
		if (null != myToolService) {
			myToolService.launchManagedElementDataProperties();
		}
	}
}
