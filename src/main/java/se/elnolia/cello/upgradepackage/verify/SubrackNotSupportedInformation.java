/*
 * Explains why a subrack check failed, as one text returned by getInformation. The two
 * constructors fill separate parts of the state: the first stores the subrack and SubrackProdType
 * data and leaves both flags true, and the second stores the flags and leaves the data null.
 * getInformation tests the flag combinations first and only then the subrack data.
 */
package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeData;

public class SubrackNotSupportedInformation{

    private SubrackMoData           mySubrackMoData     = null;
    private SubrackProdTypeData     mySubrackProdTypeData = null;

    /**
     * Whether the version of the used SubrackMoSystemUpgradeAccess is supported.
     */
    private boolean myIsRequiredMoAccessVersionSupported   = true;
    /**
     * Defaults to true so that objects built by the data constructor skip the UCF-related
     * messages.
     */
    private boolean myIsSubrackInfoPresentInUCF            = true;

    /**
     * Initiates the Subrack and the connected SubrackProdType information.
     */
    public SubrackNotSupportedInformation(SubrackMoData mySubrackMoData,
					  SubrackProdTypeData mySubrackProdTypeData){
	this.mySubrackMoData        = mySubrackMoData;
	this.mySubrackProdTypeData  = mySubrackProdTypeData;

    }
  
      /**
     * Initiates the information related to the used SubrackMoSystemUpgradeAccess.
     *
     * @param myIsRequiredMoAccessVersionSupported
     * flag telling if the expected version of the used SubrackMoSystemUpgradeAccess is supported or not.
     *
     * @param myIsSubrackInfoPresentInUCF
     * flag telling if the necessary information is present in the UCF.
     */    
    public SubrackNotSupportedInformation(boolean myIsRequiredMoAccessVersionSupported,
					  boolean myIsSubrackInfoPresentInUCF){

	this.myIsRequiredMoAccessVersionSupported  = myIsRequiredMoAccessVersionSupported;
	this.myIsSubrackInfoPresentInUCF           = myIsSubrackInfoPresentInUCF;
    }
   

    public String getInformation(){
	String infoText = "";

	// With the data constructor both flags are true, so the first two branches are skipped. With
	// the flags constructor, (true, false) reports missing UCF information, (false, true) reports
	// an incompatible interface version, and (true, true) or (false, false) finds no data and
	// falls through to the internal-error text.
	if((myIsRequiredMoAccessVersionSupported) && (!myIsSubrackInfoPresentInUCF)){
	    infoText =  "Mandatory information about supported Subracks is not present in Upgrade Control File.";
	} else if((!myIsRequiredMoAccessVersionSupported) && (myIsSubrackInfoPresentInUCF)){
	    infoText = "The implemented version of interface SubrackMoSystemUpgradeAccess is not compatible with"+
		" the used Upgrade Control File,\n\t(information about supported Subracks was not expected in the Upgrade Control File).";
	} else if(mySubrackMoData != null){
	    infoText = infoText +
		"A Subrack in the node is not supported by the Upgrade Package (defined in UCF): \n\tSubrack (LDN): " +
		mySubrackMoData.ldnValue +  
		  "\n\tOperational product number: " + mySubrackMoData.operationalProductNumber + 
		"\n\tOperational product revision: " + mySubrackMoData.operationalProductRevision;
	    
	    // The SubrackProdType part is optional, but when it is present its subrackProdTypeMO and
	    // productNumberAndRevision must be non-null or this line throws.
	    if(mySubrackProdTypeData != null){
		infoText = infoText +  
		    "\n\tConnected to SubrackProdType (LDN): " + mySubrackProdTypeData.subrackProdTypeMO.getLocalDistinguishedName() +  
		    "\n\tProduct number: " + mySubrackProdTypeData.productNumberAndRevision.productNumber +  
		    "\n\tProduct revision: " + mySubrackProdTypeData.productNumberAndRevision.revision;
	    }
	} else{
	    infoText = "No information available, internal error.";
	}
	return infoText;
    }

    /**
     * Prints all four fields, including whichever of them the chosen constructor left at its
     * default.
     */
    public String toString(){
	return  "\n\tmySubrackMoData: " + mySubrackMoData + 
	"\n\tmySubrackProdTypeData: " + mySubrackProdTypeData + 
	"\n\tmyIsRequiredMoAccessVersionSupported: " + myIsRequiredMoAccessVersionSupported + 
	"\n\tmyIsSubrackInfoPresentInUCF: " + myIsSubrackInfoPresentInUCF;
    }
}
