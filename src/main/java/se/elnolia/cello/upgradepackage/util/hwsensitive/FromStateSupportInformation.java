/*
 * Bundles what is known about whether an upgrade can start from the current state: the valid
 * upgrade cases, the valid sequences, and the proxies for the install, verify, verify-upgrade and
 * verify-update sequences. The constructor stores all six references once, and the getters hand
 * them back unchanged. isFromStateSupported combines the two information objects, asking for the
 * first upgrade case before the sequence labels. toString lists every field for trace output.
 */
package se.elnolia.cello.upgradepackage.util.hwsensitive;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidUpgradeCasesInformation;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * No setter exists, so the fields are only assigned in the constructor.
 */
public class FromStateSupportInformation
{
    private ValidUpgradeCasesInformation        myValidUpgradeCasesInformation          = null;
    private ValidSequencesInformation           myValidSequencesInformation             = null;

    private InstallSequenceProxyInterface       myInstallSequenceProxyInterface         = null;
    private VerifySequenceProxyInterface        myVerifySequenceProxyInterface          = null;
    /**
     * Raw collection of verify-upgrade sequence proxies; its element type is not checked here.
     */
    private Collection                          myVerifyUpgradeSequenceProxyInterfaces  = null;
    private VerifyUpdateSequenceProxyInterface  myVerifyUpdateSequenceProxyInterface    = null;

    /**
     * Takes the references as given, with no null checks; a null information object only fails
     * later, when getFirstValidUpgradeCase or getValidUpgradeSequences dereferences it.
     */
    public FromStateSupportInformation( final ValidUpgradeCasesInformation aValidUpgradeCasesInformation,
                                        final ValidSequencesInformation aValidSequencesInformation,
                                        final InstallSequenceProxyInterface anInstallSequenceProxyInterface,
                                        final VerifySequenceProxyInterface anVerifySequenceProxyInterface,
                                        final Collection anVerifyUpgradeSequenceProxyInterfaces,
                                        final VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface )
    {
        // The guard keeps the long argument string from being built unless tracing at level 20 is
        // enabled for this class.
        if ( Trace.valid( this.getClass(), 20 ) )
        {
            Trace.debug( this.getClass(), 20,
                         "FromStateSupportInformation(" +
                         "ValidUpgradeCasesInformation aValidUpgradeCasesInformation" +
                         ", ValidSequencesInformation aValidSequencesInformation" +
                         ", InstallSequenceProxyInterface anInstallSequenceProxyInterface" +
                         ", VerifySequenceProxyInterface anVerifySequenceProxyInterface" +
                         ", Collection anVerifyUpgradeSequenceProxyInterfaces" +
                         ", VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface" +
                         ")",
                         "aValidUpgradeCasesInformation: " + aValidUpgradeCasesInformation +
                         "\n\taValidSequencesInformation: " + aValidSequencesInformation +
                         "\n\tanInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                         "\n\tanVerifySequenceProxyInterface: " + anVerifySequenceProxyInterface +
                         "\n\tanVerifyUpgradeSequenceProxyInterfaces: " + anVerifyUpgradeSequenceProxyInterfaces +
                         "\n\taVerifyUpdateSequenceProxyInterface: " + aVerifyUpdateSequenceProxyInterface);
        }

        // Save interfaces
        myValidUpgradeCasesInformation = aValidUpgradeCasesInformation;
        myValidSequencesInformation = aValidSequencesInformation;
        myInstallSequenceProxyInterface = anInstallSequenceProxyInterface;
        myVerifySequenceProxyInterface = anVerifySequenceProxyInterface;
        myVerifyUpgradeSequenceProxyInterfaces = anVerifyUpgradeSequenceProxyInterfaces;
        myVerifyUpdateSequenceProxyInterface = aVerifyUpdateSequenceProxyInterface;
    }

    public String getFirstValidUpgradeCase( )
    {
        if ( Trace.valid( this.getClass(), 20 ) )
        {
            Trace.debug( this.getClass(), 20, "getFirstValidUpgradeCase( )" );
        }

        // Delegates straight to the upgrade cases information; isFromStateSupported treats a null
        // return as no supported case.
        return myValidUpgradeCasesInformation.getFirstFoundSupportedUpgradeCase();
    }

    public Collection getValidUpgradeSequences( )
    {
        if ( Trace.valid( this.getClass(), 20) )
        {
            Trace.debug( this.getClass(), 20, "getValidUpgradeSequences( )" );
        }

        // Returns whatever the sequences information yields; isFromStateSupported calls isEmpty on
        // it, so a null here would throw there.
        return myValidSequencesInformation.getAllFirstSupportedSequenceInformationLabels();
    }

    public InstallSequenceProxyInterface getInstallSequenceProxyInterface( )
    {
        return myInstallSequenceProxyInterface;
    }

    public VerifySequenceProxyInterface getVerifySequenceProxyInterface( )
    {
        return myVerifySequenceProxyInterface;
    }

    /**
     * Returns the stored collection itself, so changes a caller makes to it are seen by later
     * callers.
     */
    public Collection getVerifyUpgradeSequenceProxyInterfaces( )
    {
        return myVerifyUpgradeSequenceProxyInterfaces;
    }

    public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface( )
    {
        return myVerifyUpdateSequenceProxyInterface;
    }

    /**
     * Supported only when both checks pass: a found case with an empty label collection gives
     * false, and a null case gives false without the sequences being consulted.
     */
    public boolean isFromStateSupported( )
    {
        boolean theFromStateSupported = true;

        if ( Trace.valid( this.getClass(), 20) )
        {
            Trace.debug( this.getClass(), 20, "getValidUpgradeSequences( )" );
        }

        // Checking the case first means getValidUpgradeSequences is never called when there is no
        // case.
        if ( getFirstValidUpgradeCase() != null )
        {
            theFromStateSupported = ( getValidUpgradeSequences().isEmpty() == false );
        }
        else
        {
            theFromStateSupported = false;
        }

        return theFromStateSupported;
    }

    /**
     * Puts each field on its own tab-indented line and begins with a newline, so text appended
     * after other output starts on a fresh line.
     */
    public String toString( )
    {
        return "\n\tmyValidUpgradeCasesInformation: " + myValidUpgradeCasesInformation +
               "\n\tmyValidSequencesInformation: " + myValidSequencesInformation +
               "\n\tmyInstallSequenceProxyInterface: " + myInstallSequenceProxyInterface +
               "\n\tmyVerifySequenceProxyInterface: " + myVerifySequenceProxyInterface +
               "\n\tmyVerifyUpgradeSequenceProxyInterfaces: " + myVerifyUpgradeSequenceProxyInterfaces +
               "\n\tmyVerifyUpdateSequenceProxyInterface: " + myVerifyUpdateSequenceProxyInterface;
    }
}
