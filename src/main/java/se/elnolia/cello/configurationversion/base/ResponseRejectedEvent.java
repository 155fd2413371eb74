/*
 * Rejected response that adds a vector of trace errors to the base event's infos, warnings, slogan
 * and CV name.
 */
package se.elnolia.cello.configurationversion.base;

import java.util.Vector;

public class ResponseRejectedEvent extends ResponseEvent {
	private Vector traceErrors = new Vector();

	/**
	 * Takes the CV name before the slogan, the reverse of ResponseEvent's order, and swaps them
	 * back when calling super.
	 */
	public ResponseRejectedEvent(Object o,
							  Vector traceInfos,
							  Vector traceWarnings,
							  Vector traceErrors,
							  String aCV_Name,
							  String aSlogan){
		super(o, traceInfos, traceWarnings, aSlogan, aCV_Name);
		this.traceErrors = traceErrors;
	} // End ResponseRejectedEvent
	
	public Vector getTraceErrors(){
		return traceErrors;
	} // End getTraceErrors
	
	// ***************  INHERITHED METHOD  **************
	public String toString(){
		StringBuffer traceText = new StringBuffer();
		traceText.
			append( super.toString() ).
			append("\n\ttraceErrors: ").			append( traceErrors );

		return  traceText.toString();
	} // End toString

} // End ResponseRejectedEvent
