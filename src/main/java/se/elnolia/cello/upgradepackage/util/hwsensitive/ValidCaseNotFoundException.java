package se.elnolia.cello.upgradepackage.util.hwsensitive;

/**
 * Thrown when no valid upgrade case is found; toString shows only the message.
 */
public class ValidCaseNotFoundException extends HW_SensitiveAdapterException
{
    /**
     * Constructor
     * @param aMessage - Information about 'thrown'
     */
    public ValidCaseNotFoundException( String aMessage )
    {
        super( aMessage );
    }
}
