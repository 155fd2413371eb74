package se.elnolia.cello.upgradepackage.util.mohandler.jvm;

/**
 * A more specific JvmMO_HandlerException for failures to read the RPU data of the JVM. It still
 * stores its message only as "msg".
 */
public class NotAbleToReadJVM_RPU_DataException
extends JvmMO_HandlerException
{
    /**
     * Overridden constructor.
     * @param aMessage   Information regarding what is wrong.
     */
    public NotAbleToReadJVM_RPU_DataException(String aMessage)
    {
        super(aMessage);
    }
}
