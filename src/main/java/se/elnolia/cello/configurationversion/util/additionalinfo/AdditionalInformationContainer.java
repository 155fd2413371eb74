package se.elnolia.cello.configurationversion.util.additionalinfo;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;

/**
 * Class containing collected trace data.
 *
 */
public class AdditionalInformationContainer {

    //========================================================================================
    // Attributes
    //========================================================================================
    //----------------------------------------------------------------------------------------
    // member attributes
    //----------------------------------------------------------------------------------------
    private Vector traceErrors = new Vector();
    private Vector traceInfos = new Vector();
    private Vector traceWarnings = new Vector();

    //========================================================================================
    // Methods
    //========================================================================================
    /**
     *
     * Adds the received data to the correct vector (warning, info,
     * error).
     *
     * @param aTraceData
     */
    public void addTrace(TraceData aTraceData) {

        // Any failure while sorting or storing a trace is logged and swallowed, so a caller
        // reporting a trace never gets an exception back from here.
        try {

            // A null trace is silently dropped and reaches none of the vectors.
            if (aTraceData != null) {

                // Order matters if one trace type extends another: the first matching branch wins,
                // so error is checked before warning and warning before info. Any other TraceData
                // subtype is ignored.
                if (aTraceData instanceof TraceError) {
                    addTraceError((TraceError) aTraceData);
                } else if (aTraceData instanceof TraceWarning) {
                    addTraceWarning((TraceWarning) aTraceData);
                } else if (aTraceData instanceof TraceInfo) {
                    addTraceInfo((TraceInfo) aTraceData);
                }
            }
        } catch (Throwable t) {

            Trace.info(this.getClass(),
                    "addTrace(TraceData aTraceData)",
                    "Throwable caught (ignored).\n\taTraceData: " + aTraceData + "\n\tException data: " + t.toString());
        }
    }

    /**
     *
     * Adds the received error data to the error vector.
     *
     * @param aTraceError
     */
    public void addTraceError(TraceError aTraceError) {

        // Duplicates are judged by equalsTo rather than equals, so two distinct objects with equal
        // content are stored only once and the first one added is kept.
        if (!traceErrorsContains(aTraceError)) {
            traceErrors.add(aTraceError);
        }
    }

    /**
     *
     * Adds the received info data to the info vector.
     *
     * @param aTraceInfo
     */
    public void addTraceInfo(TraceInfo aTraceInfo) {

        if (!traceInfosContains(aTraceInfo)) {
            traceInfos.add(aTraceInfo);
        }
    }

    /**
     *
     * Adds the received warning data to the warning vector.
     *
     * @param aTraceWarning
     */
    public void addTraceWarning(TraceWarning aTraceWarning) {

        if (!traceWarningsContains(aTraceWarning)) {
            traceWarnings.add(aTraceWarning);
        }
    }

    /**
     *
     * @return the error vector.
     */
   
    public Vector getTraceErrors() {
    	// The live vector is returned, not a copy, so callers that modify it change the
    	// container's contents directly.
    	return traceErrors;
    }
    
    /**
    *
    * @return the information vector.
    */
   
   public Vector getTraceInfos() {
   	return traceInfos;
   }

   /**
    *
    * @return the warning vector.
    */
   
   public Vector getTraceWarnings() {
   	return traceWarnings;
   }
   
        
    //--------------------------------------------------------------------------
    // String operations
    //--------------------------------------------------------------------------

    /**
     *
     * @return this class state (attributes data) as a string.
     */
    public String toString() {

        // The categories are printed in error, warning, info order, which differs from the order
        // the fields are declared in.
        return "\n\ttraceErrors: " + traceErrors
                + "\n\ttraceWarnings: " + traceWarnings
                + "\n\ttraceInfos: " + traceInfos;
    }

    //--------------------------------------------------------------------------
    // Private methods
    //--------------------------------------------------------------------------

    /**
     * Goes through traceErrors and checks if there is a trace data equal to the
     * received trace data.
     *
     * @param aTraceError the trace data that should be compared with already
     * added traces.
     *
     * @return true if an equal trace error already has been added, otherwise false.
     */
    private boolean traceErrorsContains(TraceError aTraceError) {

        boolean result = false;
        TraceError ti = null;

        // The raw Vector is cast to a typed one for iteration. This holds only because
        // addTraceError is the only method that adds to traceErrors, and it adds TraceError
        // objects only.
        for (TraceError ti_tmp: (Vector<TraceError>) traceErrors) {
            // The check costs a linear scan per add, so adding n traces costs O(n squared)
            // equalsTo calls. A null argument throws here, and addTrace then logs and swallows
            // that exception.
            if (aTraceError.equalsTo(ti_tmp)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Goes through traceWarnings and checks if there is a trace data equal to the
     * received trace data
     *
     * @param aTraceWarning the trace data that should be compared with already
     * added traces.
     *
     * @return true if an equal trace warning already has been added, otherwise false.
     */
    private boolean traceWarningsContains(TraceWarning aTraceWarning) {

        boolean result = false;
        TraceWarning ti = null;

        // The same linear equalsTo scan is done for warnings. It relies on only TraceWarning
        // objects ever being added to traceWarnings.
        for (TraceWarning ti_tmp: (Vector<TraceWarning>) traceWarnings) {
            if (aTraceWarning.equalsTo(ti_tmp)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Goes through traceInfos and checks if there is a trace data equal to the
     * received trace data.
     *
     * @param aTraceInfo the trace data that should be compared with already
     * added traces.
     *
     * @return true if an equal trace info already has been added, otherwise false.
     */
    private boolean traceInfosContains(TraceInfo aTraceInfo) {

        boolean result = false;
        TraceInfo ti = null;

        // The same linear equalsTo scan is done for infos. It relies on only TraceInfo objects
        // ever being added to traceInfos.
        for (TraceInfo ti_tmp: (Vector<TraceInfo>) traceInfos) {
            if (aTraceInfo.equalsTo(ti_tmp)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
