/*
 * Event object marking a finished verify update, holding only its source.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.EventObject;

public class VerifyUpdateFinished extends EventObject
{

    public VerifyUpdateFinished(Object source)
    {
        super(source);
    }

}
;
