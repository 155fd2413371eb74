/*
 * Copies product data from a PIU type managed object into a fan managed object, keeping the fan's
 * other current attribute values. The one update method reads both objects through the given
 * coordinator and then writes all values back in a single setFanAttributes call. Any failure in
 * those steps is traced as an error and rethrown as a FanMO_HandlerException. The class holds no
 * fields, so one instance can serve any number of calls.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.fan;

import se.elnolia.cello.equipment.suaccess.FanMoAttributesInformation;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

public class FanMO_Handler implements FanMO_HandlerInterface
{
    /**
     * Basic constructor.
     * @param aMO_HandlerFactoryInterface
     */
    public FanMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)
    {
        // The valid check means the debug text is only built when level 20 tracing is on; the same
        // guard is used in the update method.
        if(Trace.valid(getClass(),20))
        { Trace.debug(getClass(),20,"FanMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)"); }
    }
    
    
    /**
     * @param  aPiuTypeMo   PiuTypeMo
     * @param  aFanMo       FanMo
     * @param  aCoordinator Coordinator.
     *
     * @throws FanMO_HandlerException   When it fails.
     */
    public void updateFanMO_Resource2(PiuTypeMoSU_Access aPiuTypeMo,
                                      FanMoSU_Access aFanMo,
                                      Coordinator aCoordinator)
    throws FanMO_HandlerException
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug
            (
                getClass(),
                20,
                "updateFanMO_Resource2(PiuTypeMoSU_Access aPiuTypeMo, FanMoSU_Access aFanMo, Coordinator aCoordinator)",
                "aPiuTypeMo: "          + aPiuTypeMo +
                "\n\taFanMo: "          + aFanMo +
                "\n\taCoordinator: "    + SuLib.toString(aCoordinator)
            );
        }

        try
        {
            Object[] myPropertiesArray = aPiuTypeMo.getProductData(aCoordinator).getValues();
            // Current fan attributes are read first so that the administrative state, HDLC address
            // and both temperature limits are written back unchanged by the set call below.
            FanMoAttributesInformation myFanMoAttributesInformation = aFanMo.getFanAttributesInformation(aCoordinator);
            // Only elements 0, 1, 2 and 4 of the product data array are passed on, each cast to
            // String. An array shorter than five elements, or an element of another type, fails
            // here and ends in the catch block.
            aFanMo.setFanAttributes
            ( 
                aCoordinator,
                myFanMoAttributesInformation.getAdministrativeState(),
                (String)myPropertiesArray[0],
                (String)myPropertiesArray[1],
                (String)myPropertiesArray[2],
                (String)myPropertiesArray[4],
                myFanMoAttributesInformation.getHDLC_Address(),
                myFanMoAttributesInformation.getHighTempLimit(),
                myFanMoAttributesInformation.getCriticalTempLimit()
            );
        }
        catch (Throwable aThrowable) 
        {
            // Every Throwable is caught, including runtime errors from the casts and array access.
            // It is traced with all inputs before the checked exception is thrown.
            Trace.error
            (
                getClass(),
                "updateFanMO_Resource2(PiuTypeMo aPiuTypeMo, FanMoSU_Access2 aFanMo, Coordinator aCoordinator)",
                "Throwable caught when attempting to update the Fan Resource," +
                "\n\taPiuTypeMo: "          + aPiuTypeMo +
                "\n\taFanMo: "              + aFanMo +
                "\n\taCoordinator: "        + SuLib.toString(aCoordinator) +
                "\n\tException data: "       + aThrowable,

                aThrowable
            );

            // The new exception carries only the original throwable's toString text in its
            // message. The stack trace is therefore kept only in the error trace above.
            throw new FanMO_HandlerException
            (
                "updateFanMO_Resource2(PiuTypeMo aPiuTypeMo, FanMoSU_Access2 aFanMo, Coordinator aCoordinator)" +
                "\n\tThrowable caught when attempting to update the Fan Resource." +
                "\n\taPiuTypeMo: "    + aPiuTypeMo +
                "\n\taFanMo: "        + aFanMo +
                "\n\taCoordinator: "  + SuLib.toString(aCoordinator) +
                "\n\tThrowable data: " + aThrowable.toString()
            );
        }
    }
    
}
