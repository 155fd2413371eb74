/*
 * Checked exception for the transform classes, carrying only a message and typed as a
 * MoAccessException.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import se.elnolia.cello.moframework.MoAccessException;

public class TransformException extends MoAccessException {

    public TransformException(String aMessage) {
        super(aMessage);
    }

}
