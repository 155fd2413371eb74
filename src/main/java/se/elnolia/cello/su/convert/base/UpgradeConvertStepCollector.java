package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.su.convert.exception.SuConvertFileHandlerException;
import se.elnolia.cello.su.convert.file.handler.UnConvertFileHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Chains convert steps for one MO type from its old revision up to its new revision.
 */
public class UpgradeConvertStepCollector {
    
    /**
     * Revision zero marks an MO type with no earlier data, so no first step is needed for it.
     */
    private final static Integer ZERO_REVISION = new Integer(0);
    
    /**
     * Constructor
     */
    public UpgradeConvertStepCollector(){}
    
    /**
     * Method that returns the SuConvertSteps that needs to be executed.
     * @param aConvertStepInfoContainer The MO type and the old and new revisions to convert between.
     * @return collections of SU_ConvertStep instances from which a SuConvertStep has to be called
     *  in order to have the persistent SU data converted to the specific revision.
     * @throws SuConvertActionException
     */
    public Collection getConvertStepsToBeExecuted(
        final UpgradeConvertStepInfoContainer aConvertStepInfoContainer)
       throws SuConvertActionException {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "getConvertStepsToBeExecuted(ConvertStepInfoContainer aConvertStepInfoContainer)",
                    "aConvertStepInfoContainer: " + aConvertStepInfoContainer);
        }
        
        // A LinkedList keeps the steps in the order they were chained, which is the order they
        // must run in.
        Collection theConvertStepsToBeExecuted = new LinkedList();
        Collection theAllConvertSteps = new Vector();
        
        //Get the converter steps that will convert according to the UnConvert information
        if(UpgradeConvertFileInfoContainer.getConverterState().equals(ConverterState.RESTORE)){
            
            try{
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(
                            getClass(),
                            22,
                            "getConvertStepsToBeExecuted(ConvertStepInfoContainer aConvertStepInfoContainer)",
                            "ConverterState is Restore , get the ConvertSteps from UnConvert file.");
                }
                theAllConvertSteps = 
                    (new UnConvertFileHandler  (
                        UpgradeConvertFileInfoContainer.getUnConvertFileDirPath(),
                        UpgradeConvertFileInfoContainer.getUnConvertFileName())).getUnConvertSteps();
            }
            catch (SuConvertFileHandlerException e){
                // The file handler's failure is wrapped so that callers only have to handle
                // SuConvertActionException.
                throw new SuConvertActionException(
                         "Exception caught when trying to get UnConvert information from file" +
                         ". Exception info: " + e);    
            }
            
        }
        //Get the ConverterSteps available from within code
        else {

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "getConvertStepsToBeExecuted(ConvertStepInfoContainer aConvertStepInfoContainer)",
                        "ConverterState is either Upgrade or PreUpgrade, get the ConvertSteps from code.");
            }
            
            // Upgrade and PreUpgrade states use the steps built into the code.
            theAllConvertSteps = UpgradeConvertMoClassAndStepInfoConstants.getSuConvertSteps();     
        }
        
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(
                    getClass(),
                    22,
                    "getConvertStepsToBeExecuted(ConvertStepInfoContainer aConvertStepInfoContainer)",
                    "theAllConvertSteps: " + theAllConvertSteps);
        }
        
        ConverterStepBase theSU_ConvertStep = 
           getConvertStep(
            theAllConvertSteps,
            aConvertStepInfoContainer.moDataType,
            aConvertStepInfoContainer.oldMoDataVersion);
        
        //No step starts at the from revision; this is only accepted for revision zero
        if (theSU_ConvertStep == null) {
            
            // Any nonzero from-revision with no matching step is a gap in the chain and stops the
            // whole convert.
            if (!aConvertStepInfoContainer.oldMoDataVersion.equals(ZERO_REVISION)) {
                
                Trace.error(
                        UpgradeConvertStepCollector.class,
                        "getConvertStepsToBeExecuted(" +
                        "ConvertStepInfoContainer aConvertStepInfoContainer)",
                        "Could not find a ConvertAction with supported from state." +
                            "\n\taTypeName: " + aConvertStepInfoContainer.moDataType +
                            "\n\taFromVersion: " + aConvertStepInfoContainer.oldMoDataVersion);
                
                throw new SuConvertActionException(
                        "Class: " + UpgradeConvertStepCollector.class +
                        "\n\tMethod: getConvertStepsToBeExecuted(" + 
                        "String aTypeName, Integer aFromVersion, Integer aToVersion)" +
                        "\n\tCould not find a ConvertAction with supported from state." +
                        "\n\taTypeName: " + aConvertStepInfoContainer.moDataType +
                        "\n\taFromVersion: " + aConvertStepInfoContainer.oldMoDataVersion);
            }
            else{
                
                // A zero from-revision with no step is accepted and leaves the result empty for
                // this type.
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(
                            getClass(),
                            22,
                            "getConvertStepsToBeExecuted(ConvertStepInfoContainer aConvertStepInfoContainer)",
                            "From revision for MoType is ZERO, i.e. new SU MO type that will" +
                            " not be autocreated during convert." +
                            "\n\tMoType: " + aConvertStepInfoContainer.moDataType);
                }// end if
            }// end else
        }// end if theSU_ConvertStep == null
        else{
        
            theConvertStepsToBeExecuted.add(theSU_ConvertStep);
            
            // Recurses from the step's to-revision until a step lands exactly on the target. For
            // example 6100 to 14100 chains the 6100-to-9000 step, then the 9000-to-14100 step. A
            // step that overshoots the target, or a cycle of steps, is never caught here:
            // recursion goes on until no step matches or the stack overflows.
            if (!theSU_ConvertStep.toVersion.equals(
                        aConvertStepInfoContainer.newMoDataVersion)) {
                    
                // Each recursion adds steps after the current one, so the list stays in revision
                // order.
                theConvertStepsToBeExecuted.addAll(getConvertStepsToBeExecuted(
                                                       new UpgradeConvertStepInfoContainer(
                                                            aConvertStepInfoContainer.moDataType,
                                                            theSU_ConvertStep.toVersion,
                                                            aConvertStepInfoContainer.newMoDataVersion)));
            }
        }
        
        if (Trace.valid(getClass(), 21)) {
            Trace.debug(
                    UpgradeConvertStepCollector.class, 21, 
                    "getConvertSteps(String aTypeName, Integer aFromVersion, Integer aToVersion)",
                    "Returning - theConvertStepsToBeExecuted: " + theConvertStepsToBeExecuted);
        }
        return theConvertStepsToBeExecuted;
    }
    
    /**
     * Method that returns the defined SU_ConvertStep matching information given to the method.
     * 
     * @param aConvertActions The collection that will be searched for the SU_ConvertStep.
     * @param aTypeName Name of the SU MO Type that is subject for conversion at upgrade.
     * @param aFromVersion The previous version of the SU MO.
     * @return The SU_ConvertStep that matches the given information.
     * 
     */
     private ConverterStepBase getConvertStep(
                final Collection aConvertActions,
                final String aTypeName,
                final Integer aFromVersion) {
            
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "getConvertStep(Collection aConvertActions, String aTypeName, " +
                        "Integer aFromVersion)",
                    "aConvertActions: " + aConvertActions + 
                    "\n\taTypeName: " + aTypeName +
                    "\n\taFromVersion: " + aFromVersion);
        }
        ConverterStepBase theSU_ConvertStep = null;
        for (final Iterator i = aConvertActions.iterator(); i.hasNext();) {
            theSU_ConvertStep = (ConverterStepBase)i.next();
            
            // Step fields are dereferenced directly, so a step with a null typeName or fromVersion
            // throws NullPointerException.
            if (theSU_ConvertStep.typeName.equals(aTypeName) && 
                                theSU_ConvertStep.fromVersion.equals(aFromVersion)) {
                
                 break;
            }
             //Not the correct step, set to null and collect next step from list.
             theSU_ConvertStep = null;
        }
        
        if (Trace.valid(getClass(), 21)) {
            Trace.debug(
                    UpgradeConvertStepCollector.class, 21, 
                    "getConvertStep(String aTypeName, Integer aFromVersion)",
                    "Returning - theSU_ConvertAction: " + theSU_ConvertStep);
        }
        return theSU_ConvertStep;
    }

}// end class
