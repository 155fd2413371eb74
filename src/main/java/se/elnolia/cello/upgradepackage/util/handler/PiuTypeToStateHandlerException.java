/*
 * Checked exception for failures while resolving TO-state PiuType data; being a MoAccessException
 * subtype, MoAccessException handlers also catch it.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown by methods in PiuTypeToStateHandler 
 */
public class PiuTypeToStateHandlerException extends MoAccessException
{
    public PiuTypeToStateHandlerException(String aMessage)
    {
        super(aMessage);
    }
}
