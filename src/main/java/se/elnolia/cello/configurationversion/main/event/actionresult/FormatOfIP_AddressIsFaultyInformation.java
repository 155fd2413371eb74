/*
 * Error information, identifier 7, reporting an IP address with an erroneous format.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class FormatOfIP_AddressIsFaultyInformation extends ActionInformationResultErrorInformation
{
    public FormatOfIP_AddressIsFaultyInformation()
    {
        super(7, "Erroneous IP Address Format.");
    }
}
