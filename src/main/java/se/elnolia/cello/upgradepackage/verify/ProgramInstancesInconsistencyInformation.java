/*
 * Holds the details of one inconsistency found when load module references for a piu type are
 * specified differently across repertoires, and turns them into report text. The no-argument
 * constructor leaves the consistency flag true and every other field null, while the full
 * constructor sets the flag false and fills every field at once. The three description methods
 * build text from the same fields in different ways: getDescription also lists the connected LM
 * refs, getDescriptionForActionResult leaves them out, and the C-AUE variant reports one defined
 * repertoire. All fields are public, so callers can set them directly or through the few
 * accessors.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

/**
 * This class is used when inconsistencies in load module references specified
 * in multiple repertoires are found.
 */
public class ProgramInstancesInconsistencyInformation{

    /**
     * Stays true unless the full constructor is used or a caller changes it; only toString prints
     * it.
     */
    public boolean isProgramInstancesConsistent = true;

    /**
     * Printed through the collection's own toString in every description, so its element type is
     * not checked here.
     */
    public Collection repertoireNames = null; 

    public String  elementName = null;

    public String  attributeName = null;

    public String  attributeValue = null;

    public String  additionalInformation = null;

    public LoadModuleRefInformation loadModuleRefInformation = null;

    /** Reference to the information related to the upgradeable piu. For
     * the case when there is a defined Swallocation in the node.
     */
    public GenericUpgradeablePlugInUnit  upgradeablePlugInUnit = null;

    /** The slot MO The case when there is no defined Swallocation in the node
     * (but with informations about the piu connected to the slot).*/
    public SlotMoSU_Access slotMo = null;

    public String piuTypeProductNumber = null;

    public String piuTypeProductRevision = null;

    /* Information about the connected Load module references, i.e. all the connected
     * LM Refs for all involved repertoires is included in this
     * Collection.
     */
    public Collection connectedLM_Refs = null;

    /**
     * Leaves the flag true and all references null; callers must fill in the public fields
     * themselves before asking for a description.
     */
    public ProgramInstancesInconsistencyInformation(){
		// public constructor
    }

    public ProgramInstancesInconsistencyInformation(GenericUpgradeablePlugInUnit upgradeablPlugInUnit,
						    SlotMoSU_Access slotMo,
						    Collection     repertoireNames,
						    String         piuTypeProductNumber,
						    String         piuTypeProductRevision,
						    Collection     connectedLM_Refs,
						    String  elementName,
						    String  attributeName,
						    String  attributeValue,
						    String  additionalInformation,
						    LoadModuleRefInformation loadModuleRefInformation){
	// Using this constructor always records a detected inconsistency, whatever arguments are
	// passed.
	this.isProgramInstancesConsistent = false;
	this.upgradeablePlugInUnit        = upgradeablPlugInUnit;
	this.slotMo                       = slotMo;
	this.repertoireNames              = repertoireNames;
	this.piuTypeProductNumber         = piuTypeProductNumber;
	this.piuTypeProductRevision       = piuTypeProductRevision;
	this.connectedLM_Refs             = connectedLM_Refs;
	this.elementName                  = elementName;
	this.attributeName                = attributeName;
	this.attributeValue               = attributeValue;
	this.additionalInformation        = additionalInformation;
	this.loadModuleRefInformation     = loadModuleRefInformation;

	
    }

    
	public String getDescription(){
		String UpperPart  = "\n\t\tA slot (upgradeable PIU) is connected to repertoires that have " +
		    "load module references that have been specified in an inconsistent way for a piu type."; 
	
		String validationProblemDescription = "";
	
		// String concatenation turns a null additionalInformation into the literal text "null"
		// rather than failing.
		validationProblemDescription = validationProblemDescription +
		    "\t\t"+additionalInformation;
	
	
		String anyPartSeparator = "";
		// The PIU takes precedence, and slotMo is printed only when there is no PIU; if both are
		// null the text ends with "slot Mo: null".
		if (upgradeablePlugInUnit != null)
		    anyPartSeparator = "\n\n\tThe Upgradeable PIU (slot): "+upgradeablePlugInUnit;
		else   
		    anyPartSeparator = "\n\n\tThe empty (not configured) slot Mo: "+slotMo;
	    
		// Only this variant appends connectedLM_Refs, as the last line of this block.
		String lowerPartPartTwo =
		    anyPartSeparator + "\n\tThe connected repertoires: " + repertoireNames +
		    "\n\tThe Piu type product number: " + piuTypeProductNumber +
		    "\n\tThe Piu Type product revision: " + piuTypeProductRevision +
		    "\n\tThe connected load module references: \n\t" + connectedLM_Refs;
	    
		// Records the XML element and attribute that were being read when the problem was
		// detected, for debugging.
		String lowerPartDebugPart =
		    "\n\n\tXML Parent element name: " + elementName +
		    "\n\tXML Attribute name: " + attributeName +
		    "\n\tXML Attribute value (the sum): " + attributeValue +
		    "\n\tThe LM Ref information available when the validation problem was detected: " + loadModuleRefInformation;
	    
		return UpperPart + validationProblemDescription + lowerPartPartTwo + lowerPartDebugPart;
	}

	
	/**
	 * Builds the same text as getDescription but leaves out the connected load module references.
	 */
	public String getDescriptionForActionResult(){
	    String UpperPart  = "\n\t\tA slot (upgradeable PIU) is connected to repertoires that have " +
		"load module references that have been specified in an inconsistent way for a piu type."; 
	    
	    String validationProblemDescription = "";
	    
	    validationProblemDescription = validationProblemDescription +
		"\t\t"+additionalInformation;
	    
	    
	    String anyPartSeparator = "";
	    if (upgradeablePlugInUnit != null)
		anyPartSeparator = "\n\n\tThe Upgradeable PIU (slot): "+upgradeablePlugInUnit;
	    else   
		anyPartSeparator = "\n\n\tThe empty (not configured) slot Mo: "+slotMo;
	    
	 
	    String lowerPartPartTwo =
		anyPartSeparator + "\n\tThe connected repertoires: " + repertoireNames +
		"\n\tThe Piu type product number: " + piuTypeProductNumber +
		"\n\tThe Piu Type product revision: " + piuTypeProductRevision;
	    
	    String lowerPartDebugPart =
		"\n\n\tXML Parent element name: " + elementName +
		"\n\tXML Attribute name: " + attributeName +
		"\n\tXML Attribute value (the sum): " + attributeValue +
		"\n\tThe LM Ref information available when the validation problem was detected: " + loadModuleRefInformation;
	    
	    return UpperPart + validationProblemDescription + lowerPartPartTwo + lowerPartDebugPart;
        }

    /**
     * upgradeType must be non-null because getValue is called on it; the PIU is printed with no
     * slotMo fallback, so a null PIU shows up as "null".
     */
    public String getC_AUE_DescriptionForActionResult(TypeOfUpgrade upgradeType){
	String UpperPart  = "\n\t\tA repertoire that will be used when running C-AUEs " +
	    "during sequence for " + upgradeType.getValue()+ " have " +
	    "load module references that have been specified in an " + 
	    "inconsistent way for a piu type."; 
	
	String validationProblemDescription = "";
	
	// As in the other variants, a null additionalInformation is printed as "null".
	validationProblemDescription +=  "\t\t"+additionalInformation;
	
	String definedRepertoire =
	    "\n\n\tThe Upgradeable PIU (slot): "+ upgradeablePlugInUnit +
	    "\n\tThe defined repertoire: " + repertoireNames +
	    "\n\tThe Piu type product number: " + piuTypeProductNumber +
	    "\n\tThe Piu Type product revision: " + piuTypeProductRevision;
	    
	
	String lowerPartDebugPart =
	    "\n\n\tXML Parent element name: " + elementName +
	    "\n\tXML Attribute name: " + attributeName +
	    "\n\tXML Attribute value (the sum): " + attributeValue +
	    "\n\tThe LM Ref information available when the " + 
	    "validation problem was detected: " + loadModuleRefInformation;
	    
	return UpperPart + validationProblemDescription +
	    definedRepertoire + lowerPartDebugPart;
    }
    
    public GenericUpgradeablePlugInUnit getUpgradeablePlugInUnit(){
	return upgradeablePlugInUnit;
    }

    public void setUpgradeablePlugInUnit(GenericUpgradeablePlugInUnit upgradeablePlugInUnit){
	this.upgradeablePlugInUnit = upgradeablePlugInUnit;
    }
   

    public String getPiuTypeProductNumber(){
	return piuTypeProductNumber;
    }

    public void setPiuTypeProductNumber(String piuTypeProductNumber){
	this.piuTypeProductNumber = piuTypeProductNumber;
	     
    }

    public String getPiuTypeProductRevision(){
	return piuTypeProductRevision;
    }

    public void setPiuTypeProductRevision(String piuTypeProductRevision){
	this.piuTypeProductRevision = piuTypeProductRevision;
    }

 
    /**
     * Leaves out upgradeablePlugInUnit and slotMo, so those two fields never appear in this text.
     */
    public String toString(){
	return  "\n\tisProgramInstancesConsistent: " + isProgramInstancesConsistent +
	"\n\trepertoireNames: " + repertoireNames +
	"\n\tpiuTypeProductNumber: " + piuTypeProductNumber +
	"\n\tpiuTypeProductRevision: " + piuTypeProductRevision +
	"\n\tconnectedLM_Refs: " + connectedLM_Refs +
	"\n\telementName: " + elementName +
	"\n\tattributeName: " + attributeName + 
	"\n\tattributeValue: " + attributeValue +
	"\n\tadditionalInformation: " + additionalInformation + 
	"\n\tloadModuleRefInformation: " + loadModuleRefInformation;
    }
}
