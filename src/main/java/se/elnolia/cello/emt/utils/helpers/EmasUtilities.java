/*
 * Resolves the client root directory once, at class load, and reports whether the JVM uses a
 * backslash file separator.
 */
package se.elnolia.cello.emt.utils.helpers;

public class EmasUtilities {
	private static final String WINDOWS_SEPARATOR = "\\";
	private static final String FILE_SEPARATOR = "file.separator";
	public static final String EMAS_ROOT = getRootDir();
	public static boolean runningOnWindows() {
			final String fileSeparator = System
					.getProperty(FILE_SEPARATOR);
			return WINDOWS_SEPARATOR.equals(fileSeparator);
	}

	private static String getRootDir(){
		String root = System.getenv("CONFIGOAM_CLIENT_GIT_TOP");
		// An unset or empty variable falls back to the fixed path; otherwise "/work" becomes
		// "/work/crbs/oam/client/emasBl".
		if ( root == null || root.equals("") ) {
			root = "/vobs/crbs/oam/client/emasBl";
		} else {
			root = root + "/crbs/oam/client/emasBl";
		}
		return root;
	}
}
