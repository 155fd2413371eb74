/*
 * Holds the data of one inconsistency found in how the load module references of a slot's
 * repertoires are specified for a PIU type, and turns it into readable report text. The
 * constructor copies eleven values into public fields. The three description methods read those
 * fields only when called, so a field changed after construction shows up in later text.
 * getDescription gives the fullest report, getDescriptionForActionResult leaves out the connected
 * load module reference list, and getC_AUE_DescriptionForActionResult reports a repertoire used
 * during C_AUES for a given upgrade type.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

public class PoolSizeConsistencyInformation {

    /**
     * Raw collection printed through string concatenation, so its contents appear in the
     * collection's own toString form, and null prints as the word null.
     */
    public Collection repertoireNames= null;
    public String elementName=null;
    public String attributeName=null;
    public String attributeValue=null;
    public String  additionalInformation = null;
    public LoadModuleRefInformation loadModuleRefInformation=null;
    /**
     * Together with slotMo this identifies the slot: the two general description methods print
     * this PIU when it is non-null and fall back to slotMo otherwise.
     */
    public GenericUpgradeablePlugInUnit upgradeablePlugInUnit = null;
    public SlotMoSU_Access slotMo = null;
    
    public String piuTypeProductNumber = null;
    public String piuTypeProductRevision = null;

    /**
     * Printed only by getDescription, never by the two action result variants.
     */
    public Collection connectedLM_Refs = null;
    
    /**
     * Stores every argument as given, with no checks or copies, so the collections stay shared
     * with the caller and later changes to them appear in the reports.
     */
    public PoolSizeConsistencyInformation(GenericUpgradeablePlugInUnit ugpiu,
    		SlotMoSU_Access slotMo				
			, Collection repertoireNames,String piuTypeProductNumber, String piuTypeProductRevision,Collection connectedLM_Refs
			, String elementName, String attributeName,String attributeValue
			, String additionalInformation,LoadModuleRefInformation loadModuleRefInformation) {
		super();
		this.upgradeablePlugInUnit =ugpiu;
		this.slotMo =slotMo;
		this.repertoireNames = repertoireNames;
		this.piuTypeProductNumber = piuTypeProductNumber;
		this.piuTypeProductRevision = piuTypeProductRevision;
		this.connectedLM_Refs=connectedLM_Refs;
		this.elementName = elementName;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
		this.additionalInformation = additionalInformation;
		this.loadModuleRefInformation=loadModuleRefInformation;
	}
    
    public String getDescription(){
    	String retStr = "\n\t\tA slot (upgradeable PIU) is connected to repertoires that have load module references that have been specified in an inconsistent way for a piu type."; 
    			
    	// Appended right after the header sentence with two tabs and no line break, so a null
    	// value ends the first line with the word null, for example "...piu type.\t\tnull".
    	retStr  +=  "\t\t"+ additionalInformation;

    	String upgradeableBeardInfo = "";
    	// A configured slot is reported through its upgradeable PIU; when that is null the slot Mo
    	// is printed instead and labelled as empty.
    	if(upgradeablePlugInUnit != null){
       		upgradeableBeardInfo += "\n\n\tThe Upgradeable PIU (slot): "+upgradeablePlugInUnit;
    	}else {
    		upgradeableBeardInfo += "\n\n\tThe empty (not configured) slot Mo: "+slotMo;
    	}
    	
		// Each value is joined with +, so a null field yields the literal word null on its line
		// rather than an exception.
		retStr += upgradeableBeardInfo
		 		 +"\n\tThe connected repertoires: "+repertoireNames 
                 +"\n\tThe Piu type product number: "+piuTypeProductNumber 
                 +"\n\tThe Piu Type product revision: "+piuTypeProductRevision
                 +"\n\tThe connected load module references: \n\t"+connectedLM_Refs 
                 +"\n\n\tXML Parent element name: "+elementName
		 		 +"\n\tXML Attribute name: "+attributeName
		 		 +"\n\tXML Attribute value (the sum): "+attributeValue
				 +"\n\tThe LM Ref information available when the validation problem was detected: "+loadModuleRefInformation;
		return retStr;
    	
    }
    
    /**
     * Same layout as getDescription without the connected load module reference line; the whole LM
     * Ref object is still printed at the end.
     */
    public String getDescriptionForActionResult(){
    	
    	String retStr = "\n\t\tA slot (upgradeable PIU) is connected to repertoires that have load module references that have been specified in an inconsistent way for a piu type."; 

    	retStr  +=  "\t\t"+ additionalInformation;

    	String upgradeableBeardInfo = "";
    	if(upgradeablePlugInUnit != null){
       		upgradeableBeardInfo += "\n\n\tThe Upgradeable PIU (slot): "+upgradeablePlugInUnit;
    	}else {
    		upgradeableBeardInfo += "\n\n\tThe empty (not configured) slot Mo: "+slotMo;
    	}

		retStr += upgradeableBeardInfo 
		 		 +"\n\tThe connected repertoires: "+repertoireNames
                 +"\n\tThe Piu type product number: "+piuTypeProductNumber 
                 +"\n\tThe Piu Type product revision: "+piuTypeProductRevision
                 +"\n\n\tXML Parent element name: "+elementName
		 		 +"\n\tXML Attribute name: "+attributeName
		 		 +"\n\tXML Attribute value (the sum): "+attributeValue
				 +"\n\tThe LM Ref information available when the validation problem was detected: "+loadModuleRefInformation;
		return retStr;
    	
    }
    
    /**
     * Unlike the other two methods, this one always labels the slot as an upgradeable PIU and
     * never reads slotMo, and it calls getValue on typeOfUpgrade, so that argument must not be
     * null.
     */
    public String getC_AUE_DescriptionForActionResult(TypeOfUpgrade typeOfUpgrade){
    	String retStr = "\n\t\tA repertoire that will be used when running C_AUES during sequence for " + typeOfUpgrade.getValue() + " have load module references that have been specified in an inconsistent way for a piu type.";
    	
    	retStr  +=  "\t\t"+ additionalInformation;

    	String upgradeableBeardInfo = "";
		upgradeableBeardInfo += "\n\n\tThe Upgradeable PIU (slot): "+upgradeablePlugInUnit;
    	
		// repertoireNames is labelled here as the single defined repertoire, although it is the
		// same collection the other methods call the connected repertoires.
		retStr += upgradeableBeardInfo 
		 		 +"\n\tThe defined repertoire: "+repertoireNames
                 +"\n\tThe Piu type product number: "+piuTypeProductNumber 
                 +"\n\tThe Piu Type product revision: "+piuTypeProductRevision
                 +"\n\n\tXML Parent element name: "+elementName
		 		 +"\n\tXML Attribute name: "+attributeName
		 		 +"\n\tXML Attribute value (the sum): "+attributeValue
				 +"\n\tThe LM Ref information available when the validation problem was detected: "+loadModuleRefInformation;
		
		
    	return retStr;
    }
}
