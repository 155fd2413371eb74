package se.elnolia.cello.sudom.proxy.exceptions;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

/**
 * A ProgramInstanceValidateException is a specific case of a
 * {@link se.elnolia.cello.moframework.MoAccessException} and is thrown when
 * Validation of the PiuType/Slots connected to these Program instances fails.
 */
public class ProgramInstanceValidateException extends MoAccessException {

    /** The slot related to the validation error. */
    private SlotMoSU_Access mySlotMo = null;

    /**
     * Raw Collection; element type is not enforced here.
     */
    private Collection myRepertoireNames = null;

    private String myPiuTypeProductNumber = null;

    private String myPiuTypeProductRevision = null;

    private GenericUpgradeablePlugInUnit myUpgradeablePlugInUnit = null;

    /**
     * Raw Collection; element type is not enforced here.
     */
    private Collection myConnectedLM_Refs = null;

    /**
     * Duplicates the message passed to the superclass at construction, but can later diverge
     * through its setter.
     */
    private String myValidationFailureMessage = null;

    /**
     * Not initialised to null like the other fields, but Java defaults it to null anyway.
     */
    private LoadModuleRefInformation myLoadModuleRefInformation;

    private String myAttributeValue = null;

    private String myElementName = null;

    private String myAttributeName = null;

    /**
     * ProgramInstanceValidateException constructor.
     * @param theUpgradeablePlugInUnitMo - the Piu to where a validate error was found.
     * @param theSlotMo - related slots. 
     * @param theRepertoireNames - related repertoire name.
     * @param thePiuTypeProductNumber = related PiuType product number.
     * @param thePiuTypeProductRevision = related PiuType product reision.
     * @param theConnectedLM_Refs = related connected load module refs.
     * @param theLoadModuleRefInformation 
     * @param thevalidationFailureMessage
     * @param theElementName
     * @param theAttributeName
     * @param theAttributeValue
     */
    public ProgramInstanceValidateException(GenericUpgradeablePlugInUnit theUpgradeablePlugInUnitMo, SlotMoSU_Access theSlotMo, Collection theRepertoireNames, String thePiuTypeProductNumber, String thePiuTypeProductRevision,
            Collection theConnectedLM_Refs, LoadModuleRefInformation theLoadModuleRefInformation, String thevalidationFailureMessage,String theElementName, String theAttributeName, String theAttributeValue) {
        // The failure message doubles as the exception message, so getMessage() and
        // getValidationFailureMessage() agree until the setter is used.
        super(thevalidationFailureMessage);
        
        // Every argument may be null; fields are stored as given, and collections are held by
        // reference, so later changes by the caller show through the getters.
        myUpgradeablePlugInUnit = theUpgradeablePlugInUnitMo;
        mySlotMo = theSlotMo;
        myRepertoireNames = theRepertoireNames;
        myPiuTypeProductNumber = thePiuTypeProductNumber;
        myPiuTypeProductRevision = thePiuTypeProductRevision;
        myValidationFailureMessage = thevalidationFailureMessage;
        myConnectedLM_Refs = theConnectedLM_Refs;
        myAttributeValue = theAttributeValue;
        myElementName = theElementName;
        myAttributeName = theAttributeName;
        myLoadModuleRefInformation = theLoadModuleRefInformation;
    }

    /**
     * @return SlotMoSU_Access.
     */
    public SlotMoSU_Access getSlotMo() {
        return mySlotMo;
    }

    /**
     * @return Returns the myLoadModuleRefInformation.
     */
    public LoadModuleRefInformation getLoadModuleRefInformation() {
        return myLoadModuleRefInformation;
    }

    /**
     * @param theLoadModuleRefInformation
     *                The myLoadModuleRefInformation to set.
     */
    public void setLoadModuleRefInformation(LoadModuleRefInformation theLoadModuleRefInformation) {
        // Mutable after construction, so a handler can enrich the exception before rethrowing it.
        myLoadModuleRefInformation = theLoadModuleRefInformation;
    }

    /**
     * @return Returns the myPiuTypeProductNumber.
     */
    public String getPiuTypeProductNumber() {
        return myPiuTypeProductNumber;
    }

    /**
     * @param thePiuTypeProductNumber
     *                The myPiuTypeProductNumber to set.
     */
    public void setPiuTypeProductNumber(String thePiuTypeProductNumber) {
        myPiuTypeProductNumber = thePiuTypeProductNumber;
    }

    /**
     * @return Returns the myPiuTypeProductRevision.
     */
    public String getPiuTypeProductRevision() {
        return myPiuTypeProductRevision;
    }

    /**
     * @param thePiuTypeProductRevision
     *                The myPiuTypeProductRevision to set.
     */
    public void setPiuTypeProductRevision(String thePiuTypeProductRevision) {
        myPiuTypeProductRevision = thePiuTypeProductRevision;
    }
    
    /**
     * @return Returns the myAttributeValue.
     */
    public String getAttributeValue() {
        return myAttributeValue;
    }

    /**
     * @param theAttributeValue
     *                The myAttributeValue to set.
     */
    public void setAttributeValue(String theAttributeValue) {
        myAttributeValue = theAttributeValue;
    }    

    /**
     * @return Collection
     */
    public Collection getRepertoireNames() {
        // Returns the stored reference itself; callers that modify it change the exception's
        // state.
        return myRepertoireNames;
    }


    /**
     * @return MO-ELEMENT name
     */
    public String getElementName() {
        return myElementName;
    }

    /**
     * @param theElementName
     *                The myElementName to set.
     */
    public void setElementName(String theElementName) {
     myElementName =  theElementName;
    }
    
    /**
     * @return MO-ATTRIBUTE name
     */
    public String getAttributeName() {
        return myAttributeName;
    }

    /**
     * @param theAttributeName
     *                The myAttributeName to set.
     */
    public void setAttributeName(String theAttributeName) {
        myAttributeName = theAttributeName;
    }

    /**
     * @param theRepertoireNames The myRepertoireNames to set.
     */
    public void setRepertoireNames(Collection theRepertoireNames) {
        // No setter exists for the slot or connected load module refs; those stay as constructed.
        myRepertoireNames = theRepertoireNames;
    }

    /**
     * @return Returns the myValidationFailureMessage.
     */
    public String getValidationFailureMessage()
    {
        return myValidationFailureMessage;
    }
    /**
     * @param theValidationFailureMessage The myValidationFailureMessage to set.
     */
    public void setValidationFailureMessage(String theValidationFailureMessage)
    {
        myValidationFailureMessage = theValidationFailureMessage;
    }

    /**
     * @return Returns the myConnectedLM_Refs.
     */
    public Collection getConnectedLM_Refs()
    {
        // Returns the stored reference, not a copy.
        return myConnectedLM_Refs;
    }
    /**
     * getUpgradeablePlugInUnit.
     *  
     * @return UpgradeablePlugInUnit the upgradeable plug in unit object
     * in which the validation error was found.
     */
    public GenericUpgradeablePlugInUnit getUpgradeablePlugInUnit() {
        return myUpgradeablePlugInUnit;
    }
    
    
    /**
     * setUpgradeablePlugInUnit.
     *  
     * @param theUpgradeablePlugInUnitMo The myUpgradeablePlugInUnit to set.
     */
    public void setUpgradeablePlugInUnit(GenericUpgradeablePlugInUnit theUpgradeablePlugInUnitMo) {
        myUpgradeablePlugInUnit = theUpgradeablePlugInUnitMo;
    }    
}
