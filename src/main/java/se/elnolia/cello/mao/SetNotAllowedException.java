/*
 * Access exception keyed SetNotAllowed, recording the MO type, the parameter name and the result
 * text as three named variables.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class SetNotAllowedException extends MoAccessException {

	public SetNotAllowedException(String moTypeName, String parameterName, String result) {
		super("SetNotAllowed");
		addVariableValue("moTypeName", moTypeName);
		addVariableValue("parameterName ", parameterName);
		addVariableValue("result", result);
	}

}
