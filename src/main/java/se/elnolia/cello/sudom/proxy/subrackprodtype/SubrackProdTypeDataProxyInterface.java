/*
 * Declares read access to one subrack product type: fan configuration and transmission type as
 * typed constants, and slot count, maximum power dissipation and six board positions as Integer
 * values.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

public interface SubrackProdTypeDataProxyInterface
{

    public FanConfigurationValue getFanConfiguration() throws SubrackProdTypeProxyException;

    public TransmissionTypeValue getTransmissionType() throws SubrackProdTypeProxyException;

    public Integer getDefNumberOfSlots();

    public Integer getMaxPowerDissipation();

    public Integer getCmxbPositionA();

    public Integer getCmxbPositionB();

    public Integer getScuPositionA();

    public Integer getScuPositionB();

    public Integer getTuPositionA();

    public Integer getTuPositionB();

}
