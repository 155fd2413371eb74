/*
 * Rejected response that also carries one ActionInformationResultInformation object and a
 * free-text addition to it. The constructor passes infos, warnings, errors, CV name and slogan up
 * through ResponseRejectedEvent, then stores the two extra values. toString stacks the base text,
 * then the errors, then these two fields, in that order.
 */
package se.elnolia.cello.configurationversion.base;

import java.util.Vector;

import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultInformation;

public class ResponseRejectedInfoEvent extends ResponseRejectedEvent {
	// *************  Changeable attributes ****************
	private ActionInformationResultInformation myActionInformationResultErrorInformation = null;
	/**
	 * Both extra fields stay null unless the constructor is given values, and nothing else sets
	 * them.
	 */
	private String myAdditionalInformationToActionInformation = null;

	// ********************  CONSTRUCTOR  ************************
	public ResponseRejectedInfoEvent(Object o,
							  Vector traceInfos,
							  Vector traceWarnings,
							  Vector traceErrors,
							  ActionInformationResultInformation anActionInformationResultErrorInformation,							  
							  String anAdditionalInformationToActionInformation,
							  String aCV_Name,
							  String aSlogan){
		// The argument order after the errors is CV name then slogan, which matches
		// ResponseRejectedEvent, so both pass straight through.
		super(o, traceInfos, traceWarnings, traceErrors, aCV_Name, aSlogan);

		myActionInformationResultErrorInformation = anActionInformationResultErrorInformation;
		myAdditionalInformationToActionInformation = anAdditionalInformationToActionInformation;
	} // End ResponseRejectedInfoEvent
	
	// ********************  METHODS  ************************
	public ActionInformationResultInformation getActionInformationResultErrorInformation(){
		return myActionInformationResultErrorInformation;
	} // End getActionInformationResultErrorInformation

	public String getAdditionalInformationToActionInformation(){
		return myAdditionalInformationToActionInformation;
	} // End getAdditionalInformationToActionInformation

	// ***************  INHERITHED METHOD  **************
	public String toString(){
		// A null field is appended as the text "null", so building the text does not fail when
		// details are missing.
		StringBuffer traceText = new StringBuffer();
		traceText.
			append( super.toString() ).
			append("\n\tmyActionInformationResultErrorInformation: ").			append( myActionInformationResultErrorInformation ).
			append("\n\tmyAdditionalInformationToActionInformation: ").			append( myAdditionalInformationToActionInformation );

		return  traceText.toString();
	} // End toString

} // End ResponseRejectedInfoEvent
