/*
 * Wraps a parsed SubrackProdTypeData object and exposes its fields through
 * SubrackProdTypeDataProxyInterface, turning the fan configuration and transmission type strings
 * into FanConfigurationValue and TransmissionTypeValue constants. The constructor stores the data
 * object once, and every getter reads from it again on each call, so no value is cached here. Each
 * getter first writes a debug trace at level 25 when tracing is enabled for this class. It then
 * maps, wraps or passes the value through. The slot count and the six board positions are returned
 * as the data object supplies them.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData_FanConfigurationValue;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData_TransmissionTypeValue;

public class SubrackProdTypeDataProxy implements SubrackProdTypeDataProxyInterface
{

    /**
     * Source for every getter and set only by the constructor. If it is null, any getter throws
     * NullPointerException as soon as it reads from it.
     */
    private SubrackProdTypeData mySubrackProdTypeData = null;

    /**
     * 
     * @param aSubrackProdTypeData
     */
    public SubrackProdTypeDataProxy(final SubrackProdTypeData aSubrackProdTypeData)
    {

        // The valid check guards the debug call, so the message string is only built when level 25
        // tracing is on for this class.
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25,
                    "SubrackProdTypeDataProxy(SubrackProdTypeData aSubrackProdTypeData)",
                    "aSubrackProdTypeData: " + aSubrackProdTypeData);
        }

        this.mySubrackProdTypeData = aSubrackProdTypeData;
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getFanConfiguration()
     */
    public FanConfigurationValue getFanConfiguration()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getFanConfiguration( )");
        }

        // Compares the data's fan string against each parser constant in turn with case-sensitive
        // equals, fetching it again for each test. A null string throws NullPointerException at
        // this first comparison.
        if (mySubrackProdTypeData
            .getFanConfiguration()
            .equals(SubrackProdTypeData_FanConfigurationValue.NO_CPP_FAN))
        {
            return (FanConfigurationValue.NoCPP_FAN);
        }
        else if (mySubrackProdTypeData
            .getFanConfiguration()
            .equals(SubrackProdTypeData_FanConfigurationValue.BFD7422019_ONE))
        {
            return (FanConfigurationValue.BFD7422019_ONE);
        }
        else if (mySubrackProdTypeData
            .getFanConfiguration()
            .equals(SubrackProdTypeData_FanConfigurationValue.BFD528_ONE))
        {
            return (FanConfigurationValue.BFD528_ONE);
        }
        else if (mySubrackProdTypeData
            .getFanConfiguration()
            .equals(SubrackProdTypeData_FanConfigurationValue.BFD528_TWO))
        {
            return (FanConfigurationValue.BFD528_TWO);
        }
        else if (mySubrackProdTypeData
            .getFanConfiguration()
            .equals(SubrackProdTypeData_FanConfigurationValue.EGEM2_TWO))
        {
            return (FanConfigurationValue.EGEM2_TWO);
        }
        else if (mySubrackProdTypeData
            .getFanConfiguration()
            .equals(SubrackProdTypeData_FanConfigurationValue.CAX_TWO))
        {
            return (FanConfigurationValue.CAX_TWO);
        }

        // A string that matches none of the six constants falls through to CAX_TWO instead of
        // raising an exception, so an unknown or misspelt value reads as CAX_TWO.
        return (FanConfigurationValue.CAX_TWO); // Default
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getMaxPowerDissipation()
     */
    public Integer getMaxPowerDissipation()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getMaxPowerDissipation( )");
        }

        // Starts as null, so a data object without a value yields null rather than a number.
        Integer theMaxPowerDissipation = null;

        if (mySubrackProdTypeData.getMaxPowerDissipation() != null)
        {
            // A new Integer is built from the data value. The trace below logs either it or null.
            theMaxPowerDissipation = new Integer(mySubrackProdTypeData.getMaxPowerDissipation());
        }

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(
                    this.getClass(),
                    25,
                    "getMaxPowerDissipation( )",
                    "Returning - theMaxPowerDissipation: "
                            + theMaxPowerDissipation);
        }

        return (theMaxPowerDissipation);
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getTransmissionType()
     */
    public TransmissionTypeValue getTransmissionType()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getTransmissionType( )");
        }

        // Unlike the fan mapping, this matching ignores letter case, so a value that differs from
        // the ATM_TRANSMISSION constant only in case still yields ATM_TRANSMISSION. A null string
        // throws NullPointerException here.
        if (mySubrackProdTypeData
            .getTransmissionType()
            .equalsIgnoreCase(SubrackProdTypeData_TransmissionTypeValue.ATM_TRANSMISSION))
        {
            return (TransmissionTypeValue.ATM_TRANSMISSION);
        }
        else if (mySubrackProdTypeData
            .getTransmissionType()
            .equalsIgnoreCase(SubrackProdTypeData_TransmissionTypeValue.ETHERNET10G))
        {
            return (TransmissionTypeValue.ETHERNET10G);
        }
        else if (mySubrackProdTypeData
            .getTransmissionType()
            .equalsIgnoreCase(SubrackProdTypeData_TransmissionTypeValue.ETHERNET_CABLE))
        {
            return (TransmissionTypeValue.ETHERNET_CABLE);
        }
        else if (mySubrackProdTypeData
            .getTransmissionType()
            .equalsIgnoreCase(SubrackProdTypeData_TransmissionTypeValue.ETHERNET_1G_10G))
        {
            return (TransmissionTypeValue.ETHERNET_1G_10G);
        }
        else if (mySubrackProdTypeData
            .getTransmissionType()
            .equalsIgnoreCase(SubrackProdTypeData_TransmissionTypeValue.ETHERNET_1G_10G_40G))
        {
            return (TransmissionTypeValue.ETHERNET_1G_10G_40G);
        }

        // Unmatched strings default to ETHERNET_1G_10G_40G, again without any error, even though
        // the interface allows an exception.
        return (TransmissionTypeValue.ETHERNET_1G_10G_40G); // Default
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getDefNumberOfSlots()
     */
    public Integer getDefNumberOfSlots()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getDefNumberOfSlots( )");
        }

        // Returned as the data object supplies it, with no conversion or default.
        return (mySubrackProdTypeData.getDefNumberOfSlots());
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getCmxbPositionA()
     */
    public Integer getCmxbPositionA()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getCmxbPositionA( )");
        }

        // The board positions are read from a nested object fetched on every call. If the data
        // holds no board positions, this throws NullPointerException, and the other five position
        // getters behave the same way.
        return (mySubrackProdTypeData.getBoardPositions().getCmxbPositionA());
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getCmxbPositionB()
     */
    public Integer getCmxbPositionB()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getCmxbPositionB( )");
        }

        return (mySubrackProdTypeData.getBoardPositions().getCmxbPositionB());

    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getScuPositionA()
     */
    public Integer getScuPositionA()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getScuPositionA( )");
        }

        return (mySubrackProdTypeData.getBoardPositions().getScuPositionA());
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getScuPositionB()
     */
    public Integer getScuPositionB()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getScuPositionB( )");
        }

        return (mySubrackProdTypeData.getBoardPositions().getScuPositionB());
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getTuPositionA()
     */
    public Integer getTuPositionA()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getTuPositionA( )");
        }

        return (mySubrackProdTypeData.getBoardPositions().getTuPositionA());

    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeDataProxyInterface#getTuPositionB()
     */
    public Integer getTuPositionB()
    {

        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(), 25, "getTuPositionB( )");
        }

        return (mySubrackProdTypeData.getBoardPositions().getTuPositionB());

    }
}
