/*
 * Pairs an ActionResultInformationEnum constant with free-text additional information. The getters
 * read the constant's numeric value and description through it, and addAdditionalInformation
 * builds a new string while leaving the stored text unchanged.
 */
package se.elnolia.cello.upgradepackage.main.util;

/**
 * <p>
 * Class that holds ActionResult data.
 * </p>
 * 
 */
public class ActionResultData {
	private ActionResultInformationEnum myInformation = null;
	private String myAdditionalInformation = "";

    public ActionResultData(ActionResultInformationEnum theInformation, String theAdditionalInformation){
		myInformation = theInformation;
		myAdditionalInformation = theAdditionalInformation;
	}

    /**
     * Leaves the additional information as the empty string. If theInformation is null,
     * getInformationID and getInformationDescription throw NullPointerException.
     */
    public ActionResultData(ActionResultInformationEnum theInformation){
		myInformation = theInformation;
	}

    public ActionResultInformationEnum getInformation(){
		return myInformation;
	}

    public int getInformationID() {
        return myInformation.getValue();
    }
    
	public String getInformationDescription(){

		return myInformation.getDescription();
	}
	
	public String getAdditionalInformation() {
	    return myAdditionalInformation;
	}
	
	/**
     * Returns the additional information with the given text appended; the stored value is not changed.
     */
    public String addAdditionalInformation(String aAdditionalInfo){
            // For example, stored "disk full" plus "retry" gives "disk full\n\tretry"; after the
            // one-argument constructor the result starts with the separator.
            return new StringBuffer().append(myAdditionalInformation).append("\n\t").append(aAdditionalInfo).toString();
    }
	
	public String toString(){
		return new StringBuffer().append("\n\tmyInformation: ").append(myInformation).append("\n\tmyAdditionalInformation: ").append(myAdditionalInformation).toString();
	}
}
