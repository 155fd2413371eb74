/*
 * Carries a response's trace infos, trace warnings, slogan and CV name from a source object.
 * Subclasses add rejection details and build their toString on top of this one.
 */
package se.elnolia.cello.configurationversion.base;

import java.util.EventObject;
import java.util.Vector;

/**
 * Base class for response events.
 */
public class ResponseEvent extends EventObject {

	/**
	 * The empty Vector and empty-string starting values are always replaced by the constructor, so
	 * a null argument makes the matching getter return null.
	 */
	private Vector traceInfos = new Vector();
	private Vector traceWarnings = new Vector();
	private String mySlogan = "";
	private String myCV_Name = "";


	// ********************  CONSTRUCTOR  ************************
	public ResponseEvent(Object o,
					  Vector traceInfos,
					  Vector traceWarnings,
					  String aSlogan,
					  String aCV_Name){
		// EventObject rejects a null source with an IllegalArgumentException.
		super(o);
		this.traceInfos = traceInfos;
		this.traceWarnings = traceWarnings;
		mySlogan = aSlogan;
		myCV_Name = aCV_Name;
	} // End ResponseEvent
	
	// ********************  METHODS  ************************
	public String getCV_Name(){
		return myCV_Name;
	} // End getCV_Name
	
	public String getSlogan(){
		return mySlogan;
	} // End getSlogan
	
	public Vector getTraceInfos(){
		return traceInfos;
	} // End getTraceInfos

	public Vector getTraceWarnings(){
		return traceWarnings;
	} // End getTraceWarnings
	
	// ***************  INHERITHED METHOD  **************
	public String toString(){
		// The CV name and the source are left out of this text, and each part starts on a new
		// tab-indented line.
		StringBuffer traceText = new StringBuffer();
		traceText.
			append("\n\ttraceInfos: ").			append( traceInfos ).
			append("\n\ttraceWarnings: ").			append( traceWarnings ).
			append("\n\tmySlogan: ").			append( mySlogan );

		return  traceText.toString();
	} // End toString
} // End ResponseEvent
