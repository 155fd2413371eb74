/*
 * A MoAccessException marked IsNotWrappableException whose constructor also records the message as
 * variable value "msg".
 */
package se.elnolia.cello.upgradepackage.create;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;

public class CreateException
    extends MoAccessException
    implements IsNotWrappableException {

    public CreateException(String message) {
        super(message);
        this.addVariableValue("msg", message);
    }
}
