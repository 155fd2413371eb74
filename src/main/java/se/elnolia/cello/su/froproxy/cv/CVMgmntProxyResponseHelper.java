package se.elnolia.cello.su.froproxy.cv;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class translates response codes received from the CV Proxy into 
 * corresponding textual error codes. 
 *
 */
public class CVMgmntProxyResponseHelper
{

	/**
	 * Returns a text message associated with a result code.
	 * 
	 * @param aResultCode Result code from CVMgmntProxy.
	 * @return Text message for the supplied result code.
	 */
	public static String getResultMsg(int aResultCode) {
		if (Trace.valid(CVMgmntProxyResponseHelper.class, 20)) {
			Trace.debug(CVMgmntProxyResponseHelper.class, 20, "getResultMsg(int code)", 
				"code: " + aResultCode);
		}
	// Prepare a suitable text message
		String _Msg="UNKNOWN RESULT CODE " + aResultCode;
		// Codes 0 to 17 and 100 to 104 are mapped; any other code keeps the UNKNOWN text, with the
		// code appended.
		switch (aResultCode) {
			case 0:
				_Msg = "CELLO_CV_OK";
				break;
			case 1:
				_Msg = "CELLO_CV_ERROR";
				break;
			case 2:
				_Msg = "CELLO_CV_FS_ERROR";
				break;
			case 3:
				_Msg = "CELLO_CV_DB_ERROR";
				break;
			case 4:
				_Msg = "CELLO_CV_LLP_ERROR";
				break;	
			case 5:
				_Msg = "CELLO_CV_ALREADY_EXISTS";
				break;
			case 6:
				_Msg = "CELLO_CV_DOES_NOT_EXIST";
				break;		
			case 7:
				_Msg = "CELLO_CV_DELETE_NOT_ALLOWED";
				break;							
			case 8:
				_Msg = "CELLO_CV_INVALID_CV";
				break;	
			case 9:
				_Msg = "CELLO_CV_FORMAT_ERROR";
				break;						
			case 10:
				_Msg = "CELLO_CV_FILE_PATH_ERROR";
				break;							
			case 11:
				_Msg = "CELLO_CV_MAX_NUMBER_OF_INSTANCES_EXISTS";
				break;	
			case 12:
				_Msg = "CELLO_CV_FS_DISK_FULL";
				break;
			case 13:
				_Msg="CELLO_CV_STRTCV_DELETE_NOT_ALLOWED";
				break;
			case 14:
				_Msg="CELLO_CV_RBCV_DELETE_NOT_ALLOWED";
				break;
			case 15:
				_Msg="CELLO_CV_LOADCV_DELETE_NOT_ALLOWED";
				break;
			case 16:
				_Msg="CELLO_CV_NO_SUCH_FILE_EXISTS";
				break;
			case 17:
				_Msg="CELLO_CV_COUNTDOWN_ACTIVATION_ILLEGAL";
				break;
			// The 100 range belongs to the ARMA info request; 100 means success there, just as 0
			// does for the other codes.
			case 100:
				_Msg = "CELLO_CV_GET_ARMA_INFO_OK";
				break;
			case 101:
				_Msg = "CELLO_CV_ARMA_FILE_ERROR";
				break;
			case 102:
				_Msg = "CELLO_CV_PATH_ERROR";
				break;
			case 103:
				_Msg = "CELLO_CV_LLP_FILE_ERROR";
				break;
			case 104:
				_Msg = "CELLO_CV_CREATE_TEMP_FILE_ERROR";
				break;
			default:
				break;
		}	// End switch aResultCode.
		return _Msg;
	}	// End method.
} // End class.
