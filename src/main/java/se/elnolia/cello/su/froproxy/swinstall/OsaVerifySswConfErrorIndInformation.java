/*
 * Holds the details of a verification error indication as Strings plus a numeric reason, and
 * renders them as text. getIndicationErrorSlogan maps reasons 1 to 6 to fixed descriptions and
 * falls back to a "Cause id = n" text for any other value. getDescriptionForActionResult and
 * toString both begin with that slogan and then list the stored fields, using readable labels in
 * the first and field-name labels in the second.
 */
package se.elnolia.cello.su.froproxy.swinstall;

public class OsaVerifySswConfErrorIndInformation extends OsaVerifySswConfRspInformation {

	public static final String VERIFY_CONFIG_VALIDATION_ERROR_STRING       = "LM validation failed (though chain is OK)";
	public static final String VERIFY_CONFIG_CRL_DOWNGRADE_STRING          = "Downgrade of CRL i.e. CRL has a time stamp earlier than current CRL from the same CA";
	public static final String VERIFY_CONFIG_CERTIFICATE_REVOKED_STRING    = "UP contains revoked certificates or refers to revoked trusted anchor";
	public static final String VERIFY_CONFIG_CERTIFICATE_EXPIRED_STRING    = "Date expired for CRL/ Certificate";
	public static final String VERIFY_CONFIG_CHAIN_ERROR_STRING            = "Certificate chain can not be established due to missing certificate or crl or broken chain";
	public static final String VERIFY_CONFIG_CAUSE_OTHER_STRING            = "Other cause";
	
	public static final String CAUSE_ID = "Cause id" ;

	/**
	 * Reason codes matched by getIndicationErrorSlogan; each pairs with the string constant of the
	 * same stem above.
	 */
	public static final int VERIFY_CONFIG_VALIDATION_ERROR      = 1;
	public static final int VERIFY_CONFIG_CRL_DOWNGRADE         = 2;
	public static final int VERIFY_CONFIG_CERTIFICATE_REVOKED   = 3;
	public static final int VERIFY_CONFIG_CERTIFICATE_EXPIRED   = 4;
	public static final int VERIFY_CONFIG_CHAIN_ERROR           = 5;
	public static final int VERIFY_CONFIG_CAUSE_OTHER           = 6;

	private String myErrorInformation = null;
	private String myLoadModulePath = null;
	private String myLNH_Name = null;
	private int myIndicationErrorReason = -1;

	public OsaVerifySswConfErrorIndInformation(String myErrorInformation,
			String myLoadModulePath, String myLNH_Name, int myIndicationErrorReason) {
		this.myErrorInformation = myErrorInformation;
		this.myLoadModulePath = myLoadModulePath;
		this.myLNH_Name = myLNH_Name;

		this.myIndicationErrorReason = myIndicationErrorReason;
	}

	public String getErrorInformation() {
		return myErrorInformation;
	}

	public String getLoadModulePath() {
		return myLoadModulePath;
	}

	public int getIndicationErrorReason() {
		return myIndicationErrorReason;
	}

	public String getIndicationErrorSlogan(int aReason) {
		// Fallback for unmatched reasons: reason 0 gives "Cause id = 0" and -1 gives "Cause id =
		// -1"; reasons 1 to 6 overwrite it below.
		String result = CAUSE_ID + " = " + aReason;

		if (aReason == VERIFY_CONFIG_VALIDATION_ERROR)
			result = VERIFY_CONFIG_VALIDATION_ERROR_STRING;
		else if (aReason == VERIFY_CONFIG_CRL_DOWNGRADE)
			result = VERIFY_CONFIG_CRL_DOWNGRADE_STRING;
		else if (aReason == VERIFY_CONFIG_CERTIFICATE_REVOKED)
			result = VERIFY_CONFIG_CERTIFICATE_REVOKED_STRING;
		else if (aReason == VERIFY_CONFIG_CERTIFICATE_EXPIRED)
			result = VERIFY_CONFIG_CERTIFICATE_EXPIRED_STRING; 
		else if (aReason == VERIFY_CONFIG_CHAIN_ERROR)
			result = VERIFY_CONFIG_CHAIN_ERROR_STRING;
		else if (aReason == VERIFY_CONFIG_CAUSE_OTHER)
			result = VERIFY_CONFIG_CAUSE_OTHER_STRING;

		return result;
	}
	
	public String getLNH_Name() {
		return myLNH_Name;
	}

	/**
	 * StringBuffer.append writes null fields as "null". For reason 4 the text begins with the
	 * expired-date slogan, then the raw error information on its own line, then the path, name and
	 * number 4.
	 */
	public String getDescriptionForActionResult() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n\tError information: ")
		.append(getIndicationErrorSlogan(myIndicationErrorReason))
		.append("\n")
		.append(myErrorInformation)
		.append("\n")
		.append("\tLoad module path: ").append(myLoadModulePath).append("\n")
		.append("\tLNH Name: ").append(myLNH_Name).append("\n")
		.append("\tIndication error reason: ").append(myIndicationErrorReason);

		return sb.toString();
	}

	/**
	 * Same content and order as getDescriptionForActionResult, labelled with the field names, so
	 * it suits debug output.
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append("\n\tmyErrorInformation: ")
		.append(getIndicationErrorSlogan(myIndicationErrorReason))
		.append("\n")
		.append(myErrorInformation)
		.append("\n")
		.append("\tmyLoadModulePath: ").append(myLoadModulePath).append("\n")		
		.append("\tmyLNH_Name: ").append(myLNH_Name).append("\n")
		.append("\tmyIndicationErrorReason: ").append(myIndicationErrorReason);

		return sb.toString();
	}
}
