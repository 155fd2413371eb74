/*
 * Checks whether an upgrade package has a node type specific list that matches the PIUs used in
 * the node, and reports the answer as a VerificationResult.
 * verifyPIUsSupportedByA_SpecificNodeType fires a progress event, then asks a new NSI_Selector for
 * a list, using the UCF's absolute path and the UP's product number and revision. A match gives an
 * OK result. No match gives a NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND_THAT_MATCHES_USED_PIUS
 * result built from the selector's description. A selector exception gives a result with the same
 * code and the exception text. The class keeps no state between calls.
 */
package se.elnolia.cello.su.uci.verify;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.install.UP_LoadModulesRelationInformation;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsSupportedByA_SpecificNodeTypeInformation;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_Selector;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_SelectorException;
import se.elnolia.cello.upgradepackage.util.nsi.SelectedNodeTypeListInformation;

/**
 * This class verifies that the PIUs used in the node are supported by a
 * specific node type, using the node type specific lists of an UP.
 * 
 */
public class NodeTypeVerifier {



    /**********************************************************************
    * Constructors.
    ***********************************************************************/
    
    public NodeTypeVerifier()
    {
        // The guarded trace is the constructor's only work.
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "NodeTypeVerifier( )");
        }
    }    
    

    
    
    
    /**********************************************************************
    * Public methods.
    **********************************************************************/
                
    
    
    
        
	/**
     * This method verifies that the PIUs used in the UP are supported by a node type specific list
     * that matches the node.
     *
     * @param anUP_LoadModulesRelationInformation UP to verify.
     *
     * @return the result of the verification.
     *
     * For details about status information/reason into see the class ActionResultInformationEnum.
     */
    public VerificationResult verifyPIUsSupportedByA_SpecificNodeType(
        UP_LoadModulesRelationInformation anUP_LoadModulesRelationInformation)
    {

    	// The argument's text form is built into the message only when level 20 tracing is on.
    	if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
		    20,
		    "verifyPIUsSupportedByA_SpecificNodeType(UP_LoadModulesRelationInformation anUP_LoadModulesRelationInformation)",
			    "anUP_LoadModulesRelationInformation: " + anUP_LoadModulesRelationInformation);
        }

        
	// The try/catch below assigns this on the match, no-match and selector-exception paths.
	VerificationResult theVerificationResult = null;

        try
        {
            // Progress is reported before the selector runs, so listeners see the step even when
            // the selector fails.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                    									     new VerifyingPIUsSupportedByA_SpecificNodeTypeInformation(this));
                    
            // A null argument, ucfPath or productDataOfUP gives a NullPointerException, which the
            // NSI_SelectorException catch does not handle.
            SelectedNodeTypeListInformation theSelectedNodeTypeListInformation = (new NSI_Selector()).getNodeTypeSpecificListName(anUP_LoadModulesRelationInformation.ucfPath.getAbsolutePath(),
                    																		             				                     anUP_LoadModulesRelationInformation.productDataOfUP.getNumber(),
                    																		             				                     anUP_LoadModulesRelationInformation.productDataOfUP.getRevision());
            
            // The selector's own flag decides success; the list name it selected is not used here.
            if(theSelectedNodeTypeListInformation.isMatchingNodeTypeListFound())
            {
                // A matching node type specific list has been found.
                theVerificationResult = createVerificationResultOK();
            }
            else
            {
                // No matching node type specific list was found.
                theVerificationResult = createVerificationResult(theSelectedNodeTypeListInformation);
            }
        }
        catch(NSI_SelectorException anNSI_SelectorException)
        {
            // A selector failure becomes a result rather than propagating to the caller.
            theVerificationResult = createVerificationResult(anNSI_SelectorException);
        }

	// Returns whichever result the branches above built.
	return theVerificationResult;
	}
    
 
	/**********************************************************************
    * Private methods.
    **********************************************************************/
    
    
    /**
     * 
     * @return theVerificationResult
     */ 
    private VerificationResult createVerificationResultOK()
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResultOK( )");
        }
        
        // A plain success built with the single-argument form, with no ActionResultData.
        VerificationResult theVerificationResult = new VerificationResult(true);
        
        return theVerificationResult;
    } 
    

    /**
     * 
     * @param aSelectedNodeTypeListInformation
     * @return theVerificationResult
     */
    private VerificationResult createVerificationResult(SelectedNodeTypeListInformation aSelectedNodeTypeListInformation)
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResultNOK(SelectedNodeTypeListInformation aSelectedNodeTypeListInformation)",
                    "aSelectedNodeTypeListInformation: " + aSelectedNodeTypeListInformation);
        }
        
        // The detail text comes from toStringWhenNoNodeListMatching, so the report describes why
        // no list matched.
        ActionResultData theActionResultData = new ActionResultData(ActionResultInformationEnum.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND_THAT_MATCHES_USED_PIUS,
                aSelectedNodeTypeListInformation.toStringWhenNoNodeListMatching());
       
        // The first flag is true and the second false, the same form DiskSpaceVerifier uses for
        // insufficient disk space.
        VerificationResult theVerificationResult = new VerificationResult(true, false, theActionResultData);
        
        return theVerificationResult;
    }
    
    
    /**
     * 
     * @param anNSI_SelectorException
     * @return theVerificationResult
     */
    private VerificationResult createVerificationResult(NSI_SelectorException anNSI_SelectorException)
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResult(NSI_SelectorException anNSI_SelectorException)",
                    "anNSI_SelectorException: " + anNSI_SelectorException);
        }
                
        // The exception text is embedded after a newline and tab so that the reason appears in the
        // details.
        String theErrorInformation = "Install verification: Verification of that all used PIUs in the node are supported " +
                                     "by a specific node type was not possible to execute." +
                                     "Reason: NSI_SelectorException caught," +
                                     "\n\tNSI_SelectorException: " + anNSI_SelectorException;
            
        // The same result code is used as for the no-match case; this case is set apart by its
        // text.
        ActionResultData theActionResultData = new ActionResultData(ActionResultInformationEnum.NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND_THAT_MATCHES_USED_PIUS,
                theErrorInformation);

        // The two-argument form with false is used here, unlike the three-argument form of the
        // no-match result.
        VerificationResult theVerificationResult = new VerificationResult(false,
                										           theActionResultData);
        
        return theVerificationResult;
    }
    
}
