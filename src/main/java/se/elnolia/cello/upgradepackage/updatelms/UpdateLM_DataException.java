package se.elnolia.cello.upgradepackage.updatelms;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * The UpdateLM_DataException is thrown when data about a Load Module cannot be handled.
 */
public class UpdateLM_DataException extends MoAccessException {

  /**
   * The String parameter is added as the 'msg' variable value of the exception. It <br>
   * can e.g. be used (by application) to display data about the Exception.
   */
	public UpdateLM_DataException(String data) {
		// The exception key is always "UpdateLM_Data"; the caller's text travels only as the "msg"
		// variable added next.
		super("UpdateLM_Data");
    addVariableValue("msg", data);
	} 
}
