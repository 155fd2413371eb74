package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;

/**
 * Class containing validation result from SW verification.
 * 
 *
 */
public class SSW_ValidationInformation {

	/**
	 * Validation result OK.
	 */
	public static final int OK = 0;
	
	/**
	 * Validation result NOK.
	 */
	public static final int NOK = 1;
	
	/**
	 * Validation result.
	 */
	private int myResult = OK;

	/**
	 * Error information from the Sw verification
	 */
	private String myErrorInfo = "";
	
	/**
	 * List of errors from one or more OSA_VERIFY_SSW_CONF_ERROR.IND.
	 */
	private Collection myOsaVerifySswConfErrorIndInformations = new LinkedList();
	
	/**
	 * true if any UP is installed.
	 */
	private boolean myIsUpInstalled = true;
	
	/**
	 * true if the Node trusted UP is UnSigned
	 */
	private boolean myIsNodeTrustedUpUnSigned = false;
	
	/**
	 * This variable containes the UCF signed information from verification if no upgrade is to be performed.
	 * If the variable myIsNodeTrustedUpUnSigned is set to false then this variable is null;
	 */
	private Collection mySignedSoftwareInformation = null;
	
	
	/* **************************************************************************
	 * PUBLIC CONSTRUCTORS
	 ***************************************************************************/
	
	/**
	 * Default constructor
	 */
	public SSW_ValidationInformation(){
		
	}
	
	/**
	 * Constructor with the validation result.
	 */
	public SSW_ValidationInformation(int aResult){
		myResult = aResult;
	}
	
	
	/* **************************************************************************
	 * PUBLIC GET/SET METHODS
	 ***************************************************************************/
	
	/**
	 * Return true if any UP is installed
	 * 
	 * @return true if any UP is installed
	 */
	public boolean isUpInstalled(){
		return myIsUpInstalled;
	}
	
	/**
	 * Set that a UP is installed
	 */
	public void setIsInstalled(){
		myIsUpInstalled = true;
	}
	
	/**
	 * Set that a UP is not installed
	 */
	public void setIsNotInstalled(){
		myIsUpInstalled = false;
	}
	
	/**
	 * Return true if the Node trusted UP is UnSigned 
	 * 
	 * @return true if the Node trusted UP is UnSigned
	 */
	public boolean isNodeTrustedUpUnSigned(){
		return myIsNodeTrustedUpUnSigned;
	}
	
	/**
	 * Method to set is the Node trusted UP is UnSigned or not
	 * 
	 * @param aIsNodeTrustedUpUnSigned
	 */
	public void setIsNodeTrustedUpUnSigned(final boolean aIsNodeTrustedUpUnSigned){
		myIsNodeTrustedUpUnSigned = aIsNodeTrustedUpUnSigned;
	}
	
	/**
	 * Set the result of the NSW verification
	 * 
	 * @param result
	 */
	public void setResult(int result) {
		this.myResult = result;
	}
	
	/**
	 * Return the information string from the validation result
	 * 
	 * @return the information string from the validation result
	 */
	public String getErrorInfo() {
		return myErrorInfo;
	}
	
	/**
	 * Set the information string that contains error information.
	 * 
	 * @param errorInfo
	 */
	public void setErrorInfo(String errorInfo) {
		this.myErrorInfo = errorInfo;
	}

	/**
	 * Add OsaVerifySswConfErrorIndInformation to List of OsaVerifySswConfErrorIndInformations. 
	 * 
	 * @param anOsaVerifySswConfErrorIndInformation
	 */
	public void addOsaVerifySswConfErrorIndInformation(final OsaVerifySswConfErrorIndInformation anOsaVerifySswConfErrorIndInformation){
		// Indications are kept in arrival order. Every get and is method below filters this same
		// list.
		myOsaVerifySswConfErrorIndInformations.add(anOsaVerifySswConfErrorIndInformation);
	}

	/**
	 * Return the OsaVerifySswConfErrorIndInformations
	 * 
	 * @return the OsaVerifySswConfErrorIndInformations
	 */
	public Collection getOsaVerifySswConfErrorIndInformations(){
		return myOsaVerifySswConfErrorIndInformations;
	}
	
	/**
	 * Return the result of the NSW verification
	 * 
	 * @return the result of the NSW verification
	 */
	public int getResult() {
		return myResult;
	}
	
	/**
	 * 
	 * @return true if Validation result is OK.
	 */
	public boolean isResultOK(){
		// Only OK counts as success. Any value other than 0, not just NOK, makes this false.
		if (myResult == OK) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Return the UCF signed information from verification if no upgrade is to be performed.
	 * If the variable myIsNodeTrustedUpUnSigned is set to false then this variable is null.
	 * 
	 * @return the UCF signed information from verification if no upgrade is to be performed.
	 */
	public Collection getSignedSoftwareInformation() {
		return mySignedSoftwareInformation;
	}
	
	/**
	 * Method to set the UCF signed information from verification if no upgrade is to be performed.
	 * If the variable myIsNodeTrustedUpUnSigned is set to false then this variable should be null.
	 * 
	 * @param aSignedSoftwareInformation
	 */
	public void setSignedSoftwareInformation(Collection aSignedSoftwareInformation) {
		mySignedSoftwareInformation = aSignedSoftwareInformation;
	}
	
	
	/**
	 * Returns true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Upgrade
	 * 
	 * @return true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Upgrade.
	 */
	public boolean isAnySswIndicationIndicatingWarningsForUpgrade(){
		// Upgrade warning means reason 4, or any reason above 5. Reasons 1, 2, 3 and 5 are upgrade
		// errors, and 0 and negative values fall in neither group.
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 4 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() > 5){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Upgrade.
	 * 
	 * @return true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Upgrade.
	 */
	public boolean isAnySswIndicationIndicatingErrorsForUpgrade(){
		// Upgrade error means reasons 1, 2, 3 and 5. This set must stay disjoint from the upgrade
		// warning set, 4 and anything above 5.
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 3 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 1||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 5||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 2){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Returns true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Restore
	 * 
	 * @return true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Restore.
	 */
	public boolean isAnySswIndicationIndicatingWarningsForRestore(){
		// Restore is more lenient than upgrade: reasons 2 and 3 count as warnings here, not
		// errors. So restore warnings are 2, 3, 4 and anything above 5.
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 4 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 3||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 2||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() > 5){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Restore.
	 * 
	 * @return true if any Sw indication (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Restore.
	 */
	public boolean isAnySswIndicationIndicatingErrorsForRestore(){
		// Restore error means only reasons 1 and 5. This is the complement of the restore warning
		// set for reasons 1 and up.
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 5 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 1){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Get all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Upgrade
	 * 
	 * @return all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Upgrade
	 */
	public Collection getSswIndicationIndicatingWarningsForUpgrade(){
		// These rules must match isAnySswIndicationIndicatingWarningsForUpgrade, so that the
		// boolean test and this list agree.
		Collection theSswIndicationIndicatingWarningsForUpgrade = new LinkedList();
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 4 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() > 5){
				theSswIndicationIndicatingWarningsForUpgrade.add(theOsaVerifySswConfErrorIndInformation);
			}
		}
		return theSswIndicationIndicatingWarningsForUpgrade;
	}
	
	/**
	 * Get all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Upgrade.
	 * 
	 * @return all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Upgrade.
	 */
	public Collection getSswIndicationIndicatingErrorsForUpgrade(){
		// These rules must match isAnySswIndicationIndicatingErrorsForUpgrade.
		Collection theSswIndicationIndicatingErrorsForUpgrade = new LinkedList();
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 3 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 1||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 5||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 2){
				theSswIndicationIndicatingErrorsForUpgrade.add(theOsaVerifySswConfErrorIndInformation);
			}
		}
		return theSswIndicationIndicatingErrorsForUpgrade;
	}
	
	/**
	 * Get all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Restore.
	 * 
	 * @return all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Warning for Restore.
	 */
	public Collection getSswIndicationIndicatingWarningsForRestore(){
		// These rules must match isAnySswIndicationIndicatingWarningsForRestore.
		Collection theSswIndicationIndicatingWarningsForRestore = new LinkedList();
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 4 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 3||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 2||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() > 5){
				theSswIndicationIndicatingWarningsForRestore.add(theOsaVerifySswConfErrorIndInformation);
			}
		}
		return theSswIndicationIndicatingWarningsForRestore;
	}
	
	/**
	 * Get all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Restore.
	 * 
	 * @return all Sw indications (OSA_VERIFY_SSW_CONF_ERROR.IND) indicates a Error for Restore.
	 */
	public Collection getSswIndicationIndicatingErrorsForRestore(){
		// These rules must match isAnySswIndicationIndicatingErrorsForRestore.
		Collection theSswIndicationIndicatingErrorsForRestore = new LinkedList();
		for (Iterator i = myOsaVerifySswConfErrorIndInformations.iterator(); i.hasNext();) {
			OsaVerifySswConfErrorIndInformation theOsaVerifySswConfErrorIndInformation = (OsaVerifySswConfErrorIndInformation)i.next();
			/* 
			    REASON_MISSING_CRL		1
			    REASON_MISSING_CERT		2
			    REASON_EXPIRATION_DATE_INVALID		3
			    REASON_CERTIFICATION_INVALID		4
			    REASON_MISSING_VALIDATION_TIME		5
			 */
			if (theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 5 ||
					theOsaVerifySswConfErrorIndInformation.getIndicationErrorReason() == 1){
				theSswIndicationIndicatingErrorsForRestore.add(theOsaVerifySswConfErrorIndInformation);
			}
		}
		return theSswIndicationIndicatingErrorsForRestore;
	}
	
	
	/**
	 * Override method for test and log implementation.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {	
		
		String theValidationResult = "OK";
		// Any result other than NOK prints as "OK", including values that are neither 0 nor 1.
		if (myResult == NOK){
			theValidationResult  = "NOK";
		}
		
		return new StringBuffer(150).
				append("\n\tResult: ").append(theValidationResult).
				append("\n\tError Info: ").append(myErrorInfo).
				append("\n\tOsaVerifySswConfErrorIndInformations: ").append(myOsaVerifySswConfErrorIndInformations).
				append("\n\tUp Is Installed: ").append(myIsUpInstalled).
				append("\n\tmyIsNodeTrustedUpUnSigned: ").append(myIsNodeTrustedUpUnSigned).
				toString();
	}
}
