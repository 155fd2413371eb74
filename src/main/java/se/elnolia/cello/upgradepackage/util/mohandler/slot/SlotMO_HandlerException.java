/*
 * Reports slot MO handling failures as an MoAccessException that carries only a text message.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.slot;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * SlotMO_Handler exception.
 * 
 */
public class SlotMO_HandlerException extends MoAccessException {
    /**
     * Callers in SlotMO_Handler put the caught exception's toString into this message.
     */
    public SlotMO_HandlerException(final String msg) {
        super(msg);
    }
}
