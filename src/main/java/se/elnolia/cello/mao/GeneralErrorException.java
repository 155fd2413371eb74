/*
 * Signals a general MO access error that carries a message and a numeric result code, the code
 * boxed as an Integer variable value.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class GeneralErrorException extends MoAccessException {

  private static final long serialVersionUID = 1L;

  public GeneralErrorException(String operationName, String msg, int result) {
    super("GeneralErrorException");
    addVariableValue("msg", msg);
    addVariableValue("result", new Integer(result));
  }
}
