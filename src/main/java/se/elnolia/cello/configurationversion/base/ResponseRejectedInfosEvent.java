/*
 * Rejected response that also carries a collection of verification result informations and a path
 * to detailed information. The constructor hands the trace vectors, slogan and CV name to
 * ResponseRejectedEvent, then stores both extra values. Only the path can be changed later,
 * through its setter, and toString appends both values after the inherited text.
 */
package se.elnolia.cello.configurationversion.base;

import java.util.Collection;
import java.util.Vector;

public class ResponseRejectedInfosEvent extends ResponseRejectedEvent {
	// *************  Changeable attributes ****************
	private Collection myAdditionalResultDataVerificationResultInformations = null;
	/**
	 * This empty string is replaced by whatever the constructor is given, including null.
	 */
	private String myPathToDetailedInformation = "";

	// ********************  CONSTRUCTOR  ************************
	public ResponseRejectedInfosEvent(Object o,
							  Vector traceInfos,
							  Vector traceWarnings,
							  Vector traceErrors,
							  Collection anAdditionalResultDataVerificationResultInformations,							  
							  String aSlogan,
							  String aCV_Name,
							  String aPathToDetailedInformation){
		// Here the slogan comes before the CV name, so the two are swapped to fit
		// ResponseRejectedEvent's CV-name-then-slogan order.
		super(o, traceInfos, traceWarnings, traceErrors, aCV_Name, aSlogan);

		myAdditionalResultDataVerificationResultInformations = anAdditionalResultDataVerificationResultInformations;
		myPathToDetailedInformation = aPathToDetailedInformation;
	} // End ResponseRejectedInfosEvent
	
	// ********************  METHODS  ************************
	public Collection getAdditionalResultDataVerificationResultInformations(){
		return myAdditionalResultDataVerificationResultInformations;
	} // End getAdditionalResultDataVerificationResultInformations

	public String getPathToDetailedInformation(){
		return myPathToDetailedInformation;
	} // End getPathToDetailedInformation

	/**
	 * Changes the path on an event that is already built, so anyone holding the event sees the new
	 * value.
	 */
	public void setPathToDetailedInformation(String path){
		myPathToDetailedInformation = path;
	} // End setPathToDetailedInformation

	// ***************  INHERITHED METHOD  **************
	public String toString(){
		StringBuffer traceText = new StringBuffer();
		traceText.
			append( super.toString() ).
			append("\n\tmyAdditionalResultDataVerificationResultInformations: ").			append( myAdditionalResultDataVerificationResultInformations ).
			append("\n\tmyPathToDetailedInformation: ").			append( myPathToDetailedInformation );

		return  traceText.toString();
	} // End toString

} // End ResponseRejectedInfosEvent
