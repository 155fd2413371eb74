/**
 * Prints the VERSION constant, a text of several lines, to standard output when this class is run.
 */
public class What {
	
	private static final String VERSION = "@(#)/repo/cpp.sub.1/control/control_dm/su_ma_if su_ma_if jvm\n"
			+"@(#)CXA1104950 R88N02 2015-10-19 20:46:40 CEST 93d60b5a-c793361b-3a8d\n@(#)git-rev:618047f591314699c96f0290dd64eaf453db3e38";

	public static void main(String[] args) {
		System.out.println(VERSION);
	}
}
