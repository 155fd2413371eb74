/*
 * A MoAccessException subtype that forwards its message unchanged; LoaderTypeConverter throws it
 * for unmatched loader names.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import se.elnolia.cello.moframework.MoAccessException;

public class UnexpectedLoaderTypeValueException extends MoAccessException
{
    public UnexpectedLoaderTypeValueException(String message)
    {
        super(message);
    }
}
