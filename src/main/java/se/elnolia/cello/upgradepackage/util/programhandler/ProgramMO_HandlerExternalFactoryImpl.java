package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.upgradepackage.main.interfaces.ProgramMO_HandlerExternalFactory;
import se.elnolia.cello.upgradepackage.main.interfaces.ProgramMO_HandlerExternalInterface;

/**
 * Implementation of ProgramMO_HandlerExternalFactory.
 */
public class ProgramMO_HandlerExternalFactoryImpl
implements ProgramMO_HandlerExternalFactory
{
    /**
     * The only instance of this class.
     */
    private static ProgramMO_HandlerExternalFactory theInstance = null;

    /**
     * First call on this method returns the one and only instance of this class.
     * All following calls will also return this instance.
     * <p>
     * @return The one and only instance of this class.
     */
    public static ProgramMO_HandlerExternalFactory instance()
    {
        // The check is not synchronized, so two threads calling at once can each build an
        // instance; since the object holds no state, either one works.
        if(theInstance == null)
        {
            theInstance = new ProgramMO_HandlerExternalFactoryImpl();
        }

        return theInstance;
    }

    /**
     * Private constructor.
     * <p>
     * Will only instantiate "this".
     */
    private ProgramMO_HandlerExternalFactoryImpl()
    {
    }

    /**
     * Returns a new ProgramMO_HandlerExternalInterface for the plug-in unit.
     * <p>
     * @param aPlugInUnit is the plug-in unit for which the interface is returned
     * @return The ProgramMO_HandlerExternalInterface for the plug-in unit
     */
    public ProgramMO_HandlerExternalInterface getProgramMO_Handler(GenericUpgradeablePlugInUnit aPlugInUnit)
    {
        // Returns a new handler on each call rather than one cached per plug-in unit.
        return new ProgramHandler(aPlugInUnit);
    }
}
