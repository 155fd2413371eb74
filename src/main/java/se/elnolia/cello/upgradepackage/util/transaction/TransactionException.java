package se.elnolia.cello.upgradepackage.util.transaction;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception thrown when transaction management is not possible in the current execution scope.
 */
public class TransactionException extends MoAccessException
{
    /**
     * Kept separately because the super constructor gets only the message, so the cause is not
     * chained through the standard mechanism.
     */
    private Exception originException = null;
    
    /**
     * Constructor of a TransactionException.
     * 
     * @param aMessage  the error message.
     * @param anOriginException  the origin exception that caused the error. 
     */
    public TransactionException(String aMessage, Exception anOriginException)
    {
        super(aMessage);
        originException = anOriginException;
    }
    
    /**
     * Constructor of a TransactionException.
     * 
     * @param aMessage  the error message.
     * @param anOriginMoAccessException  the origin MO access exception that caused the error. 
     */
    public TransactionException(String aMessage, MoAccessException anOriginMoAccessException)
    {
        super(aMessage);
        originException = anOriginMoAccessException;
    }
           
    public String toString()
    {
        // The origin is printed right after the message without a separator, and shows "null" when
        // no origin was given.
        return super.toString() + "originException: " + originException;
    }
}
