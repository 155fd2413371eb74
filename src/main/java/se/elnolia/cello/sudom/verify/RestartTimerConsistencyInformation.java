/*
 * Holds the data of one inconsistency found in how the load module references of a slot's
 * repertoires are specified for a PIU type, and renders it as report text. The constructor stores
 * eleven values in public fields, and two description methods read them when called.
 * getDescription prints every field, including the whole LM Ref object.
 * getDescriptionForActionResult leaves out the connected references and reduces the LM Ref to its
 * product number and revision. toString is not overridden, so concatenating the object yields
 * Object's default text, not a description.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

public class RestartTimerConsistencyInformation {
    public Collection repertoireNames= null;
    public String elementName=null;
    public String attributeName=null;
    public String attributeValue=null;
    public String  additionalInformation = null;
    public LoadModuleRefInformation loadModuleRefInformation=null;
    public GenericUpgradeablePlugInUnit upgradeablePlugInUnit = null;
    public SlotMoSU_Access slotMo = null;
    
    public String piuTypeProductNumber = null;
    public String piuTypeProductRevision = null;

    public Collection connectedLM_Refs = null;
    
    /**
     * Keeps references to the given collections rather than copies, and accepts null for any
     * argument.
     */
    public RestartTimerConsistencyInformation(GenericUpgradeablePlugInUnit ugpiu,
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
    			
    	// Added to the header line after two tabs without a newline; null becomes the word null.
    	retStr  +=  "\t\t"+ additionalInformation;

    	String upgradeableBeardInfo = "";
    	// The PIU wins when present; only when it is null is the slot Mo shown, labelled as an
    	// empty slot.
    	if(upgradeablePlugInUnit != null){
       		upgradeableBeardInfo += "\n\n\tThe Upgradeable PIU (slot): "+upgradeablePlugInUnit;
    	}else {
    		upgradeableBeardInfo += "\n\n\tThe empty (not configured) slot Mo: "+slotMo;
    	}
    	
		// Full report: product data, connected repertoires and load module references, the XML
		// element and attribute, and the whole LM Ref object, each on its own tab-indented line.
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
     * Shorter text with no line for the connected load module references.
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

    	String lmInfoStr = "";
    	
		// Checked because the getters are called on this object; when it is null, lmInfoStr stays
		// empty and the last line holds only a tab.
		if(loadModuleRefInformation != null){
			lmInfoStr = "Load module product number: " +loadModuleRefInformation.getProductNumber() + " Revision: " + loadModuleRefInformation.getRevision();
		}

		retStr += upgradeableBeardInfo 
		 		 +"\n\tThe connected repertoires: "+repertoireNames
                 +"\n\tThe Piu type product number: "+piuTypeProductNumber 
                 +"\n\tThe Piu Type product revision: "+piuTypeProductRevision
                 +"\n\n\tXML Parent element name: "+elementName
		 		 +"\n\tXML Attribute name: "+attributeName
		 		 +"\n\tXML Attribute value (the sum): "+attributeValue
                 +"\n\t"+lmInfoStr;

		return retStr;
    	
    }

   
}
