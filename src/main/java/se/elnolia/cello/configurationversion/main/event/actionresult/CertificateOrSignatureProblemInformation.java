/*
 * Error information, identifier 31, reporting a certificate or signature problem in at least one
 * load module.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class CertificateOrSignatureProblemInformation extends ActionInformationResultErrorInformation
{
    public CertificateOrSignatureProblemInformation()
    {
        super(31, "Certificate or signature problem detected for at least one load module.");
    }
}
