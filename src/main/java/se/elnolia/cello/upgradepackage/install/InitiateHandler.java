/*
 * Both initiateUP overloads log their arguments at trace level 20. Each then builds a new
 * Initiator and passes it the UP MO, the original UCF, the product number and revision, and the
 * UCF path on the FTP server so it can initiate the MO data. UCF_ValidationException and
 * InitiateException from that call go to the caller unchanged. Every other Throwable is logged as
 * an error and turned into an InitiateException. The second overload also takes an invoked action
 * value, which is used only in its trace output; its Initiator call is the same as the first
 * overload's.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;

import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.initiate.Initiator;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * The class has no fields, so calls on one instance share no state and each call works only with
 * its own Initiator.
 */
public class InitiateHandler {

    public InitiateHandler() {

    }

    /**
     * Initiates the MO data of the given UP MO from its original UCF.
     */
    public void initiateUP(
                           UpgradePackageMoExtended anUP_MO,
                           File anOriginalUCF,
                           String aProductNumber,
                           String aProductRevision,
                           String anUCF_PathOnFtpServer )
        throws UCF_ValidationException, InitiateException, ActionNotAllowedException {
        // The guard keeps the StringBuffer from being built when level 20 debug tracing is off, so
        // a disabled trace costs only this check.
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         "initiateUP(UpgradePackageMoExtended anUP_MO, File anOriginalUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                         new StringBuffer().append( "\n\tanUP_MO: " )
                             .append( anUP_MO )
                             .append( "\n\tanOriginalUCF: " )
                             .append( SuLib.toString( anOriginalUCF ) )
                             .append( "\n\taProductNumber: " )
                             .append( aProductNumber )
                             .append( "\n\taProductRevision: " )
                             .append( aProductRevision )
                             .append( "\n\tanUCF_PathOnFtpServer: " )
                             .append( anUCF_PathOnFtpServer )
                             .toString() );
        }

        try {
            // A fresh Initiator per call means nothing from an earlier initiation carries over
            // into this one.
            Initiator theInitiator = new Initiator();
            theInitiator.initiateMoData(
                                         anUP_MO,
                                         anOriginalUCF,
                                         aProductNumber,
                                         aProductRevision,
                                         anUCF_PathOnFtpServer );
        } catch ( UCF_ValidationException anUCF_ValidationException ) {
            // These two catches come before the Throwable catch so the declared exception types
            // reach the caller with their own class and message instead of being wrapped.
            throw anUCF_ValidationException;
        } catch ( InitiateException anInitiateException ) {
            throw anInitiateException;
        } catch ( Throwable aThrowable ) {
            // The full Throwable is logged here because the exception thrown next is given only a
            // string, so the stack trace is kept only in this log entry.
            Trace.error( getClass(),
                         "initiateUP(String aRequestingFunctionName, UpgradePackageMoExtended anUP_MO, File anOriginalUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                         "Throwable caught",
                         aThrowable );
            // Since only the two types above are rethrown as they are, any other exception,
            // ActionNotAllowedException included, reaches the caller as an InitiateException
            // holding just the original toString text.
            throw new InitiateException( aThrowable.toString() );
        }
    }

    /**
     * Same flow as the five-argument overload; anInvokedAction is used only in the debug trace and
     * is not passed to the Initiator.
     */
    public void initiateUP(
                            UpgradePackageMoExtended anUP_MO,
                            File anOriginalUCF,
                            String aProductNumber,
                            String aProductRevision,
                            String anUCF_PathOnFtpServer,
                            ActionResultDataTypeOfInvokedActionValue anInvokedAction )
        throws UCF_ValidationException, InitiateException, ActionNotAllowedException {
        if ( Trace.valid( getClass(), 20 ) ) {

            Trace.debug( getClass(),
                         20,
                         "initiateUP(UpgradePackageMoExtended anUP_MO, File anOriginalUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer, ActionResultDataTypeOfInvokedActionValue anInvokedAction)",
                         new StringBuffer().append( "\n\tanUP_MO: " )
                             .append( anUP_MO )
                             .append( "\n\tanOriginalUCF: " )
                             .append( SuLib.toString( anOriginalUCF ) )
                             .append( "\n\taProductNumber: " )
                             .append( aProductNumber )
                             .append( "\n\taProductRevision: " )
                             .append( aProductRevision )
                             .append( "\n\tanUCF_PathOnFtpServer: " )
                             .append( anUCF_PathOnFtpServer )
                             .append( "\n\tanInvokedAction: " )
                             .append( anInvokedAction )
                             .toString() );
        }

        try {
            // A new Initiator is built per call here too, with the same five arguments as the
            // other overload.
            Initiator theInitiator = new Initiator();
            theInitiator.initiateMoData(
                                         anUP_MO,
                                         anOriginalUCF,
                                         aProductNumber,
                                         aProductRevision,
                                         anUCF_PathOnFtpServer );
        } catch ( UCF_ValidationException anUCF_ValidationException ) {
            throw anUCF_ValidationException;
        } catch ( InitiateException anInitiateException ) {
            throw anInitiateException;
        } catch ( Throwable aThrowable ) {
            // The Throwable is logged with its stack trace before being reduced to a message
            // string on the next line.
            Trace.error( getClass(),
                         "initiateUP(String aRequestingFunctionName, UpgradePackageMoExtended anUP_MO, File anOriginalUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer, ActionResultDataTypeOfInvokedActionValue anInvokedAction)",
                         "Throwable caught",
                         aThrowable );
            throw new InitiateException( aThrowable.toString() );
        }
    }
}
