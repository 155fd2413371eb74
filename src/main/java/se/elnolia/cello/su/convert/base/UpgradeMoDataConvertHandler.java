package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.su.convert.exception.SuConvertFileHandlerException;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.convert.file.handler.UnConvertFileHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Finds which SU MO types changed revision, collects the convert steps for them, runs the steps,
 * and can record how to undo them.
 */
public class UpgradeMoDataConvertHandler {
    
    /**
     * Constructor
     */
    public UpgradeMoDataConvertHandler(){
           
        if (Trace.valid(
                getClass(), 
                20)) {
            
            Trace.debug(
                    getClass(),
                    20, 
                    "UpgradeMoDataConvertHandler()");
        }
    }
    
    /**
     * Method responsible for handling the convert of MOs. This method will check how the SU MO
     * data needs to be upgraded. Depending on the data provided by the jTpe found in this SU the result might
     * be that one or several convert steps need to be executed.
     * 
     * @param anUpgradeConvertInfoContainer The UpgradeConvertInfoContainer that contains data of the
     * SU MO types and revisons that may require action to be taken in order for the data to be
     * converted. Determining if action is required and what type of action that is needed will be
     * done in this method.
     * @return true if convert steps were put on hold, else false
     * @throws SuConverterException if an unexpected failure occurs during conversion.
     */
    public boolean convert(final UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)
                        throws SuConverterException {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20, 
                    "convert(UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)",
                    "anUpgradeConvertInfoContainer: " + anUpgradeConvertInfoContainer);
        }
        
        Collection theConvertStepInfoContainers = new Vector();
        // These key sets are views of the revision maps, used only to check membership and size.
        Collection theContainedMoDataTypeNames =
                anUpgradeConvertInfoContainer.getOldMoDataRevisions().keySet();
        Collection theNewMoDataTypeNames =
            anUpgradeConvertInfoContainer.getNewMoDataRevisions().keySet();
        
        //A MO type that exists in the old SU but not in the upgraded SU gets new revision 0.
        //MO types that only exist in the upgraded SU are handled below with old revision 0.
        
        Collection theExistingMo = null;
        Collection theExistingMoOldRevisions = null;
        Collection theExistingMoNewRevisions = null;
        
        Integer theOldMoDataVersion = null;
        Integer theNewMoDataVersion =  null;
        String  theMoDataTypeName = null;
                
        // Only types that have an old revision are handled in this loop. Types that are only new
        // are added after it.
        for (final Iterator i = anUpgradeConvertInfoContainer.getAllMoDataTypeNames().iterator();
             i.hasNext();){
            
            boolean foundMoType = true;
            theOldMoDataVersion =  null;
            theNewMoDataVersion =  null;
            theMoDataTypeName =  (String)i.next();

            if (theContainedMoDataTypeNames.contains(theMoDataTypeName)) {
                
                theOldMoDataVersion =
                    (Integer)anUpgradeConvertInfoContainer.getOldMoDataRevisions().get(theMoDataTypeName);
                
                if (theNewMoDataTypeNames.contains(theMoDataTypeName)) {
                    theNewMoDataVersion = 
                        (Integer)anUpgradeConvertInfoContainer.getNewMoDataRevisions().
                                                    get(theMoDataTypeName);
                }
                else{
                    
                    // A type that is dropped in the new SU is converted toward revision 0.
                    theNewMoDataVersion = new Integer(0);
                }
            }
            else{
                foundMoType = false;
            }
                
            if (foundMoType){
                
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(
                            getClass(),
                            22, 
                            "convert(UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)",
                            "Found a SU MO TypeName. Check if convert needed." +
                            "\n\ttheMoDataTypeName: " + theMoDataTypeName +
                            "\n\ttheOldMoDataVersion: " + theOldMoDataVersion +
                            "\n\ttheNewMoDataVersion: " + theNewMoDataVersion);
                }
                            
                // Equal revisions need no conversion, so no step info is added for them.
                if (!theOldMoDataVersion.equals(theNewMoDataVersion)){
                    
                    theConvertStepInfoContainers = addStepInfo(theConvertStepInfoContainers,
                            new UpgradeConvertStepInfoContainer(theMoDataTypeName,
                                                    theOldMoDataVersion,
                                                    theNewMoDataVersion));
                }
            }//end if foundMoType
        } //end for  i \Iterator  
        
        
        //Check if SU MOs has been added. In other words if new SU has MO types that the upgrade
        //candidate lacks. If so there is a need to check that the SU MOs are not subject for
        //a convert.
        if (!theContainedMoDataTypeNames.containsAll(theNewMoDataTypeNames)) {
                    
        theExistingMoOldRevisions = null;
        theExistingMoNewRevisions = null;
        
        for (final Iterator i = theNewMoDataTypeNames.iterator(); i.hasNext();) {
            String theNewMoDataTypeName = (String)i.next();
            
             if (!theContainedMoDataTypeNames.contains(theNewMoDataTypeName)) { 
                 
                 // A type that is only new starts from revision 0. The collector then accepts that
                 // no step is found for it.
                 theConvertStepInfoContainers = 
                        addStepInfo(
                        theConvertStepInfoContainers, 
                        new UpgradeConvertStepInfoContainer(theNewMoDataTypeName,
                                            new Integer(0),
                                            (Integer)anUpgradeConvertInfoContainer.
                                                getNewMoDataRevisions().get(
                                                    theNewMoDataTypeName)));
             }// end if !theContainedMoDataTypeNames.contains(theNewMoDataTypeName)
        }//end for
      }// end if !theContainedMoDataTypeNames.containsAll(theNewMoDataTypeNames)
    
        return convert(theConvertStepInfoContainers, anUpgradeConvertInfoContainer);
        
    }// end convert(UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)
    
    /**
     * Method to handle the convert. Will collect all convert steps to be executed and
     * in the correct versioning order. Then it will ask the execute to perform the operations.
     * 
     * @param aConvertStepInfoContainers of UpgradeConvertStepInfoContainers collected for SU MOs that depending
     * on configuration and data found in the jTpe needs action taken in order to convert SU
     * persistent data.
     *  
     * @return true if convert steps were put on hold, else false
     * 
     * @throws SuConverterException if an unexpected failure occurs during conversion.
     */
    private boolean convert(Collection aConvertStepInfoContainers,
                            UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)
                throws SuConverterException {
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20, 
                    "convert(Collection theConvertStepInfoContainers, " +
                            "UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)",
                    "theConvertStepInfoContainers: " + aConvertStepInfoContainers);
        }
        
        Collection theConvertStepsToBeExecuted;                
        UpgradeConvertStepInfoContainer theConvertStepInfoContainer = null;
        Collection theAllConvertSteps = new LinkedList();
        
        try{
            
            for (final Iterator i = aConvertStepInfoContainers.iterator(); i.hasNext();) {
                
                theConvertStepInfoContainer = (UpgradeConvertStepInfoContainer)i.next();
            
                // Steps are appended per MO type in the order of the step infos, so all steps for
                // one type run before those of the next type.
                theConvertStepsToBeExecuted = 
                    ((new UpgradeConvertStepCollector()).getConvertStepsToBeExecuted(
                        theConvertStepInfoContainer));

                theAllConvertSteps.addAll(theConvertStepsToBeExecuted);
            }//end for Iterator i
        }//end try
        catch(SuConvertActionException e) {
                
            // One type with no usable step chain fails the whole convert before any step has run.
            throw new SuConverterException(
                    "Class: " + getClass() +
                    "\n\tMethod: convert(" +
                    "Collection theConvertStepInfoContainers, " +
                    "UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)" +
                    "\n\tMessage: Exception caught when collecting steps." +
                    "\n\tException info: " + e);
        }
        catch(Throwable e) {
            
            Trace.error(
                    getClass(),
                    "convert(" +
                    "Collection theConvertStepInfoContainers, " +
                    "UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)",
                    "Throwable caught when collecting steps.\n\ttheConvertStepInfoContainer: " +
                    theConvertStepInfoContainer, e);
            
            throw new SuConverterException(
                    "Class: " + getClass() +
                    "\n\tMethod: convert(" +
                    "Collection theConvertStepInfoContainers, " +
                    "UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)" +
                    "\n\tMessage: Throwable caught when collecting steps." +
                    "\n\ttheConvertStepInfoContainer: " + theConvertStepInfoContainer+
                    "\n\tThrowable: " + e);
        } 
        
        //If there are not steps to be executed will the result be false.
        if (theAllConvertSteps.isEmpty()) {
            
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "convert(" +
                        "Collection theConvertStepInfoContainers, " +
                        "UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)",
                        "No convert steps found. No conversion of persistent data in " +
                        "System Upgrade related MOs will be executed.");
            }
            
            // False here means nothing was put on hold and there was nothing to convert.
            return false;
        }//end if theAllConvertSteps.isEmpty()
        else{
            
            return executeConvertSteps(theAllConvertSteps, anUpgradeConvertInfoContainer);
        }
    }// end convert
       
    /**
     * Method that execute all the convert steps and store information on how to unconvert
     * if required.
     * 
     * @param aCollectionOfConvertSteps Collection of all convert steps to be executed.
     * @param anUpgradeConvertInfoContainer The UpgradeConvertInfoContainer that contains data of the
     * SU MO types and revisons that may require action to be taken in order for the data to be
     * converted.
     *  
     * @return false if the convert process was a success, else true if convert operations were
     * put on hold, i.e. a convert step requested to be executed last.
     * 
     * @throws SuConverterException if an unexpected failure occurs during conversion.
     */
    private boolean executeConvertSteps(
                        Collection  aCollectionOfConvertSteps,
                        UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)
                        throws SuConverterException {
        
        Trace.log1(
                getClass(),
                "executeConvertSteps(Collection theConverterSteps, " +
                "UpgradeConvertInfoContainer anUpgradeConvertInfoContainer)",
                "Starting to execute convert steps for System Upgrade related MOs." +
                "\n\tThe number of ConvertSteps that will be executed: " +
                aCollectionOfConvertSteps.size()+
                "\n\tanUpgradeConvertInfoContainer: " + anUpgradeConvertInfoContainer +
                "\n\ttheConverterSteps: " + aCollectionOfConvertSteps);
        
        ConverterStepBase theConvertStep = null;
        boolean isConvertOnHold = false;
        
        try{
            
            for (final Iterator i = aCollectionOfConvertSteps.iterator(); i.hasNext();) {
                
                theConvertStep = (ConverterStepBase)i.next();
                
                //Check if the step is to be executed last. 
                if(theConvertStep.prepareConvert(anUpgradeConvertInfoContainer.getMoDatas()))
                {
                    Trace.log1(
                            getClass(),
                            "executeConvertSteps(Collection theConverterSteps)",
                            "Convert Step requested to be executed last. " +
                            "Execution of convert steps is put on hold " +
                            "until all other converters has executed.");
                    
                    // When put on hold, no UnConvert file is written, because not every step has
                    // executed.
                    isConvertOnHold = true;
                    break;
                }
                
                Trace.log1(
                        getClass(),
                        "executeConvertSteps(Collection theConverterSteps)",
                        "Starting to execute step."+
                        "\n\tType: " + theConvertStep.getTypeName()+
                        "\n\tFromVersion: " + theConvertStep.getFromVersion() + 
                        "\n\tToVersion: " + theConvertStep.getToVersion());
                
                if (Trace.valid(getClass(), 23)) {
                    Trace.debug(
                            getClass(),
                            23, 
                            "executeConvertSteps(Collection theConvertSteps)",
                            "The step to be executed: " + theConvertStep );
                }
                
                long startTime = System.currentTimeMillis();
                
                // If a step throws, the steps before it have already run and are not undone here;
                // no UnConvert file is written.
                theConvertStep.executeConvertActions(anUpgradeConvertInfoContainer.getMoDatas());
                
                long endTime = System.currentTimeMillis();
                
                if (Trace.valid(getClass(), 22)) { 
                    Trace.debug(
                            getClass(),
                            22,
                            "executeConvertSteps(Collection theConverterSteps)",
                            "Convert Step executed successfully." +
                            "\n\tExecution time: " + (endTime- startTime) + " ms.");
                }
            }// end for Iterator i.
            
            //Check if the convert steps will be executed later or not. If not it means that
            //all convert steps has executed. Hence it is time to store all unconvert information
            //to file if this feature is enabled.
            if(!isConvertOnHold){
                
                //Check if this UP requires creation of a file containing all unconvert info.
                handleRecordConvertToFile(aCollectionOfConvertSteps);
            } 
            
        }// end try.
        catch(SuConvertActionException e){
            
            throw new SuConverterException("Exception caught when calling execute on ConvertStep." +
                    "\n\ttheConvertStep: " +theConvertStep+
                    "\n\tException info: " + e);
            
        }
        catch(Throwable e){
            
            Trace.error(
                    getClass(),
                    "runConvertActions(Collection theConvertSteps)",
                    "Throwable caught when converting SU MoData.\n\ttheConvertStep: " +
                        theConvertStep, e);
            
            throw new SuConverterException(
                    "Throwable caught when calling execute on ConvertStep." +
                    " Throwable: " + e);
        }
        
        return isConvertOnHold;
    }
    
        
    /**
     * Method used for handling the creation of the UnConvert file. Only writes the information
     * if recording convert to file is enabled.
     * @param aCollectionOfConvertSteps Collection over all ConvertSteps
     */
    private void handleRecordConvertToFile(Collection aCollectionOfConvertSteps)
            throws SuConverterException{
        
        //Check if this UP requires creation of a file containing all unconvert info.
        if(UpgradeConvertFileInfoContainer.getRecordConvertToFile()){
            
            Trace.info(
                    getClass(),
                    "runConvertActions(theConvertSteps)", 
                    "Record convert to file is needed. Starting to write unconvert information " +
                    "to file: " + UpgradeConvertFileInfoContainer.getUnConvertFilePath());
            
            try{
                (new UnConvertFileHandler(
                    UpgradeConvertFileInfoContainer.getUnConvertFileDirPath(),
                    UpgradeConvertFileInfoContainer.getUnConvertFileName())).
                                        storeUnConvertInformation(aCollectionOfConvertSteps);
                
            }//end try
            catch(SuConvertFileHandlerException e){
                
                throw new SuConverterException(
                        "Class: " + getClass() +
                        "\n\tMethod: runConvertActions(Collection theConvertSteps)" + 
                        "\n\tMessage: Exception caught when trying to write unconvert info to file." +
                        "\n\ttheConvertSteps: " + aCollectionOfConvertSteps +
                        "\n\tException info: " + e);
            }// end catch
            catch(Throwable e){
                Trace.error(
                        getClass(),
                        "runConvertActions(Collection theConvertSteps)",
                        "Throwable caught when trying to write unconvert info to file." +
                        "\n\ttheConvertSteps: " + aCollectionOfConvertSteps, e);
                
                throw new SuConverterException(
                        "Class: " + getClass() +
                        "\n\tMethod: runConvertActions(Collection theConvertSteps)" + 
                        "\n\tMessage: Exception caught when trying to write unconvert info to file." +
                        "\n\ttheConvertSteps: " + aCollectionOfConvertSteps +
                        "\n\tThrowable: " + e);
            }// end catch(Throwable)
            
            Trace.info(
                    getClass(),
                    "runConvertActions(theConvertSteps)", 
                    "All unconvert info has been written to file: " +
                    UpgradeConvertFileInfoContainer.getUnConvertFilePath());
            
        }// end if getRecordConvertToFile()
        else{
            
            if (Trace.valid(getClass(), 22)) {
                
                Trace.debug(
                        getClass(), 22, 
                        "runConvertActions(theConvertSteps)",
                        "Record convert to file is NOT required, information how to unconvert " +
                        "will not be generated.");
            }
        } 

    }// end handleRecordConvertToFile(Collection aCollectionOfConvertSteps)
    
    
    
    /**
     * Method that checks if the basic information of an
     * UpgradeConvertStepInfoContainer has already been stored in the
     * aCollection parameter.
     * If this information has not been stored yet, it will be stored
     * in aCollection
     * @param aCollection
     * @param aConvertStepInfoContainer
     * @return theCollection with convert step information added.
     */
    private Collection addStepInfo(Collection aCollection, UpgradeConvertStepInfoContainer aConvertStepInfoContainer){
        
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20, 
                    "addStepInfo(theConvertStepInfoContainers, aConvertStepInfoContainer)",
                    "theConvertStepInfoContainers: " + aCollection +
                    "\n\taConvertStepInfoContainer: " + aConvertStepInfoContainer);
        }
        
        boolean foundContainer = false; 
        UpgradeConvertStepInfoContainer theUpgradeConvertStepInfoContainer = null;
                
        // Duplicates are detected by comparing all three fields with isEqual. A linear scan is
        // used because the class does not override equals.
        for (final Iterator i = aCollection.iterator(); i.hasNext();) {
            
            theUpgradeConvertStepInfoContainer = (UpgradeConvertStepInfoContainer)i.next();
            if(theUpgradeConvertStepInfoContainer.isEqual(aConvertStepInfoContainer)){
                
                foundContainer = true;
                break;
            }
        }//end for
        
        if(!foundContainer){
            
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(
                        getClass(),
                        22,
                        "addStepInfo(" +
                        "Collection theConvertStepInfoContainers, " +
                        "ConvertStepInfoContainer aConvertStepInfoContainer)",
                        "Adding convertion step: " + aConvertStepInfoContainer);
            }
            aCollection.add(aConvertStepInfoContainer);
        }
        
        // Returns the same collection it received, now changed in place.
        return aCollection;
        
    }
    
    
    
}// end class
