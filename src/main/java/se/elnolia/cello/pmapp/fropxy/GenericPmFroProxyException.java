/*
 * Unchecked exception carrying a request type, a result code and free text, and rendering them as
 * names in getMessage. Result codes may be the FRO reject codes from CelloMaoFroPmResult or the
 * proxy's own codes defined here.
 */
package se.elnolia.cello.pmapp.fropxy;

public class GenericPmFroProxyException extends RuntimeException {

    private int requestType;
    private int resultCode;
    private String resultText;

    /**
     * With BASE 21 the local codes run from 22 to 26, clear of reject codes 1 to 6, so both can
     * share one switch.
     */
    private static final int BASE = 21;

    public static final int DICTIONARY_PROBLEM = BASE + 1;
    public static final int INTERNAL_PROBLEM = BASE + 2;
    public static final int NO_FRO_RESPONSE = BASE + 3;
    public static final int OTHER_PROBLEM = BASE + 4;
    public static final int NO_SESSION_AVAILABLE = BASE + 5;

    /**
     * Request types start at 100, apart from every result code.
     */
    public static final int MAO_FRO_GET_CURRENT_PM_REQ = 100;
    public static final int MAO_FRO_SUBSCRIBE_PM_REQ = 101;
    public static final int MAO_FRO_UNSUBSCRIBE_PM_REQ = 102;
    public static final int TAG_NAME_DICTIONARY = 103;
    public static final int REQUEST_SESSION_FROM_FRO = 104;

    public GenericPmFroProxyException(int requestType, int resultCode, String resultText) {
	// No message goes to the superclass; getMessage builds one from the fields on each call.
	super();
	this.resultCode = resultCode;
	this.resultText = resultText;
	this.requestType = requestType;
    }

    public String getMessage() {
	// For example requestType 101, resultCode 3 and text "x" give
	// "requestType=MAO_FRO_SUBSCRIBE_PM_REQ, description=MAOFRO_PM_REJ_UNKNOWN_FROID,
	// resultText=x".
	return "requestType=" + translateRequestType(requestType) + ", description=" + translateProblem(resultCode)
		+ ", resultText=" + resultText;
    }

    private String translateProblem(int resultCode) {

	switch (resultCode) {

	case CelloMaoFroPmResult.MAOFRO_PM_REJ_NO_PM_AVAILABLE:
	    return "MAOFRO_PM_REJ_NO_PM_AVAILABLE";
	case CelloMaoFroPmResult.MAOFRO_PM_REJ_ANOTHER_GP_INUSE:
	    return "MAOFRO_PM_REJ_ANOTHER_GP_INUSE";
	case CelloMaoFroPmResult.MAOFRO_PM_REJ_UNKNOWN_FROID:
	    return "MAOFRO_PM_REJ_UNKNOWN_FROID";
	case CelloMaoFroPmResult.MAOFRO_PM_REJ_TRANSACTION_FAULT:
	    return "MAOFRO_PM_REJ_TRANSACTION_FAULT";
	case CelloMaoFroPmResult.MAOFRO_PM_REJ_FAULTY_PMDATA:
	    return "MAOFRO_PM_REJ_FAULTY_PMDATA";
	case CelloMaoFroPmResult.MAOFRO_PM_REJ_NOT_SUBSCRIBED:
	    return "MAOFRO_PM_REJ_NOT_SUBSCRIBED";

	case DICTIONARY_PROBLEM:
	    return "DICTIONARY_PROBLEM";
	case INTERNAL_PROBLEM:
	    return "INTERNAL_PROBLEM ";
	case NO_FRO_RESPONSE:
	    return "NO_FRO_RESPONSE";
	case OTHER_PROBLEM:
	    return "OTHER_PROBLEM";
	case NO_SESSION_AVAILABLE:
	    return "FRO_HAS_REJ/SUS_MAOFRO_INITIATE_SERVICE_REQ_OR_IS_NOT_AVAILABLE";

	}
	// Any unlisted code, such as 0 or 7, is reported as OTHER_PROBLEM, the same text as code 25.
	return "OTHER_PROBLEM";
    }

    private String translateRequestType(int requestType) {

	switch (requestType) {

	case MAO_FRO_GET_CURRENT_PM_REQ:
	    return "MAO_FRO_GET_CURRENT_PM_REQ";
	case MAO_FRO_SUBSCRIBE_PM_REQ:
	    return "MAO_FRO_SUBSCRIBE_PM_REQ";
	case MAO_FRO_UNSUBSCRIBE_PM_REQ:
	    return "MAO_FRO_UNSUBSCRIBE_PM_REQ";
	case TAG_NAME_DICTIONARY:
	    return "TAG_NAME_DICTIONARY";
	case REQUEST_SESSION_FROM_FRO:
	    return "REQUEST_SESSION_FROM_FRO";

	}

	// Unlisted request types, such as 0, are shown as UNKNOWN.
	return "UNKNOWN";

    }

    public int getResultCode() {

	return resultCode;
    }

}
