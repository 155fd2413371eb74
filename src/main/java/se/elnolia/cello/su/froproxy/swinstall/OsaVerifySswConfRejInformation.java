/*
 * Holds the error text of a rejected verification as a String, returned by getErrorinfo and shown
 * by toString under a field-name label.
 */
package se.elnolia.cello.su.froproxy.swinstall;

public class OsaVerifySswConfRejInformation extends OsaVerifySswConfRspInformation {

	private String myErrorinfo = "";

	public OsaVerifySswConfRejInformation(String myErrorinfo) {
		this.myErrorinfo = myErrorinfo;
	}

	public String getErrorinfo() {
		return myErrorinfo;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n\tmyErrorinfo: ").append(myErrorinfo);

		return sb.toString();
	}

}
