package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * VerifyingPossibleToCreateRequiredNumberOfCVsEvent is to be issued when 
 * it is to be verified that is it possible to create the required number of 
 * CVs at restore i.e. it is counted that there is room for the required CVs. 
 * 
 * 
 */
public class VerifyingPossibleToCreateRequiredNumberOfCVsEvent extends DetailedActivityEvent {

	/**
	 * Identifier 27 marks the count of free room for the CVs a restore must create.
	 */
	public VerifyingPossibleToCreateRequiredNumberOfCVsEvent( Object source ) {
		super( source, 27, "Verifying that it is possible to create the required number of CVs at restore." );
	}
}
