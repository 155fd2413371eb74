package se.elnolia.cello.upgradepackage.util.hwsensitive;

/**
 * Thrown when no valid upgrade sequence is found; toString shows only the message.
 */
public class ValidSequenceNotFoundException extends HW_SensitiveAdapterException
{
    /**
     * Constructor
     * @param aMessage - Information about 'thrown'
     */
    public ValidSequenceNotFoundException( String aMessage )
    {
        super( aMessage );
    }
}
