/*
 * Walks a verify sequence one step at a time, wrapping each step's operation in an
 * ExecuteableStepOperation whose exec op is built from the verify request event and the injected
 * proxies. Callers loop on hasNext and nextExecuteableStepOperation. nextExecuteableStepOperation
 * advances the cursor myCurrentStep itself, and setExectedStepLabel can move it to an executed
 * step's label. With no sequence proxy the handler hands out exactly one default verify operation,
 * blocking or non-blocking by the event's type, and then reports no further steps through
 * myHasDefaultExecuteableOperationBeenReturned.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.NoSuchElementException;

import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyStepInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyUP_Interface;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableStepOperation;
import se.elnolia.cello.upgradepackage.install.ExecuteableStepOperationInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.common.PreUpgradeExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.common.SoftJvmUpgradeExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.common.TriggerExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.verifysequence.BlockingVerifyUpgradeExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.verifysequence.NonBlockingVerifyUpgradeExecOp;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

public class VerifySequenceHandler
{
	/**
	 * Step count reported when no sequence proxy exists, matching the single default operation
	 * handed out in that mode.
	 */
	private static final int ONE = 1;

    /**
     * Label given to the default operation; setExectedStepLabel ignores labels equal to it, so
     * that label never becomes the cursor.
     */
    private static final String NO_STEP_LABEL_DEFINED = "";
    private static final String EMPTY_STRING = "";
    
    private VerifySequenceProxyInterface myVerifySequenceProxyInterface = null;
    private UpgradeLogicProxyInterface myUpgradeLogicProxyInterface = null;
    private LoadModulesProxyInterface myLoadModulesProxyInterface = null;
    private VerifyRequestEvent myVerifyRequestEvent = null;
    /**
     * Label of the step most recently handed out or reported as executed; null means the sequence
     * has not started, so the next call reads getFirstStep.
     */
    private String myCurrentStep = null;
    /**
     * Only consulted when there is no sequence proxy; it becomes true once the default operation
     * has been built.
     */
    private boolean myHasDefaultExecuteableOperationBeenReturned = false;
    /**
     * Only forwarded to PreUpgradeExecOp; the constructor always overwrites the initial -1.
     */
    private int myExecutingPhase = -1;
    
    
    
    /**
     * Stores the references as given; a null sequence proxy selects the single-default-operation
     * mode in every method below.
     */
    public VerifySequenceHandler(VerifySequenceProxyInterface aVerifySequenceProxyInterface,
                                 UpgradeLogicProxyInterface anUpgradeLogicProxyInterface,
                                 LoadModulesProxyInterface aLoadModulesProxyInterface,
                                 VerifyRequestEvent aVerifyRequestEvent,
                                 int anExecutingPhase)
    {
    	// The message is only concatenated inside the if, so the string work is skipped whenever
    	// this trace level is not valid.
    	if(Trace.valid(this.getClass(), 20))
    	    Trace.debug(this.getClass(), 
    	                20,
    	                "VerifySequenceHandler(VerifySequenceProxyInterface aVerifySequenceProxy, " +
    	                                      "UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, " +
    	                                      "LoadModulesProxyInterface aLoadModulesProxyInterface, " +
    		                                  "UP_InstallRequestEvent anUP_InstallRequestEvent)",
    	                ("aVerifySequenceProxy: " + aVerifySequenceProxyInterface +
    	                  "\n\tanUpgradeLogicProxyInterface: " + anUpgradeLogicProxyInterface +
    	                  "\n\taLoadModulesProxyInterface: " + aLoadModulesProxyInterface +
    	                  "\n\taVerifyRequestEvent: " + aVerifyRequestEvent +
    	                  "\n\tanExecutingPhase: " + anExecutingPhase));
    	
        myVerifySequenceProxyInterface = aVerifySequenceProxyInterface;
        myUpgradeLogicProxyInterface = anUpgradeLogicProxyInterface;
        myLoadModulesProxyInterface = aLoadModulesProxyInterface;
        myVerifyRequestEvent = aVerifyRequestEvent;
        myExecutingPhase = anExecutingPhase;
    }
    
    
    
    /**
     * With a sequence this delegates to the proxy; without one it reports the one default step.
     */
    public int getTotaNumberOfStepsInSequence()
    {
        if(myVerifySequenceProxyInterface == null)
        	return VerifySequenceHandler.ONE;        
        else
            return myVerifySequenceProxyInterface.getNumberOfSteps();        
    }
    
    
    
    /**
     * Falls back to the empty-string constant when no sequence is defined.
     */
    public String getSequenceLabel()
    {
        if(myVerifySequenceProxyInterface == null)
        	return VerifySequenceHandler.EMPTY_STRING;        
        else
            return myVerifySequenceProxyInterface.getLabel();        
    }
    
    
    
    /**
     * In sequence mode it returns true before the first step; after that, more steps remain only
     * while the proxy finds a step after the cursor label. Example: a sequence A, B with cursor at
     * B gives getNextStep("B") == null, so false. Without a sequence it returns true until the
     * default operation has been returned.
     */
    public boolean hasNext()
    {
    	if(Trace.valid(this.getClass(), 20)) 
    	    Trace.debug(this.getClass(), 
    	                20, 
    	                "hasNext()");
    	
    	if(myVerifySequenceProxyInterface != null)
    	{
            if(myCurrentStep == null)
            {
            	return true;
            }
            else if(myVerifySequenceProxyInterface.getNextStep(myCurrentStep) != null)
            {
            	return true;
            }
            else
                return false;
    	}
    	else
        {
    		if(myHasDefaultExecuteableOperationBeenReturned == true)
    		{
    			return false;
    		}
    		else
    		    return true;
        }    	
    }
    
    
    
    /**
     * Repositions the cursor so the next step is looked up after this label; null and the
     * no-step-label constant are ignored, so reporting the default operation never disturbs the
     * cursor.
     */
    public void setExectedStepLabel(String anExecutedStepLabel)
    {    	
    	if(Trace.valid(this.getClass(), 20)) 
    	    Trace.debug(this.getClass(), 
    	                20,
    	                "setExectedStepLabel(String anExecutedStepLabel)",
    	                "anExecutedStepLabel: "  + anExecutedStepLabel);
    	
    	if(anExecutedStepLabel != null && !anExecutedStepLabel.equals(VerifySequenceHandler.NO_STEP_LABEL_DEFINED))
    		myCurrentStep = anExecutedStepLabel;
    }
    
    
    
    public ExecuteableStepOperationInterface nextExecuteableStepOperation() throws NoSuchElementException,
                                                                                   ExecuteableOperationException
    {
    	if(Trace.valid(this.getClass(), 20)) 
    	    Trace.debug(this.getClass(), 
    	                20, 
    	                "nextExecuteableStepOperation()");
    	
    	ExecuteableStepOperation theExecuteableStepOperation = null;
    
    	// Without a verify sequence a single default VerifyUP operation is returned once
    	if(myVerifySequenceProxyInterface == null)
    	{
        	if(Trace.valid(this.getClass(), 20)) 
        	    Trace.debug(this.getClass(),
        	                23,
        	                "nextExecuteableStepOperation()",
        	                ("myVerifySequenceProxyInterface: " + myVerifySequenceProxyInterface +
        	                  "\n\tmyHasDefaultExecuteableOperationBeenReturned: " + myHasDefaultExecuteableOperationBeenReturned));
        	
    	    // A second request in default mode is logged and thrown as NoSuchElementException; a
    	    // caller that checks hasNext first never gets here, because hasNext already returns
    	    // false.
    	    if(myHasDefaultExecuteableOperationBeenReturned == true)
    	    {
    			NoSuchElementException aNoSuchElementException = new NoSuchElementException("No VerifySequence has been defined for current from version. " +
    				                "The default VerifyUP operation has already been returned.");
    			
    			Trace.error(this.getClass(),
    			            "nextExecuteableStepOperation()",
    			            "No VerifySequence has been defined for current from version. " +
    			            "The default VerifyUP operation has already been returned.");
    			
    			throw aNoSuchElementException;
    	    }
    	    else
    	    {
    	    	// A blocking event gets the blocking op. Any other event gets the non-blocking op
    	    	// with the trigger flag false, because no sequence exists that could define a
    	    	// VERIFY_UPGRADE trigger.
    	    	if(myVerifyRequestEvent instanceof BlockingVerifyRequestEvent == true)
    	    	{
    	    		theExecuteableStepOperation = new ExecuteableStepOperation
    	    		    (VerifySequenceHandler.NO_STEP_LABEL_DEFINED,
    	    		     new BlockingVerifyUpgradeExecOp((BlockingVerifyRequestEvent) myVerifyRequestEvent));
    	    	}
    	    	else
    	    	{
    	    		theExecuteableStepOperation = new ExecuteableStepOperation
            		(VerifySequenceHandler.NO_STEP_LABEL_DEFINED,
            		 new NonBlockingVerifyUpgradeExecOp(myVerifyRequestEvent,
            				                            false));        	    		
            	}

    	    	// Set only after the operation is built, so from now on hasNext returns false and
    	    	// a repeated call throws.
    	    	myHasDefaultExecuteableOperationBeenReturned = true;
            }
    	}
    	else
    	{
    		final String VERIFY_UPGRADE = "VERIFY_UPGRADE";
    		// Looked up again on every call but only consumed by the non-blocking verify op below.
    		boolean existsVerifyTrigger = myVerifySequenceProxyInterface.existsTrigger(VERIFY_UPGRADE);
    		
    		VerifyStepInterface theNextStep = null;
        	
            // The caller must check hasNext first: if the proxy returns no step after the cursor,
            // the getLabel call below fails on null.
            if(myCurrentStep == null)
                theNextStep = myVerifySequenceProxyInterface.getFirstStep();
            else
                theNextStep = myVerifySequenceProxyInterface.getNextStep(myCurrentStep);
            
            // The cursor moves before the operation type is checked, so it has already advanced
            // even when the step is rejected as unexpected below.
            myCurrentStep = theNextStep.getLabel();        	

            if(Trace.valid(this.getClass(), 20)) 
        	    Trace.debug(this.getClass(), 
        	                23, 
        	                "nextExecuteableStepOperation()",
        	                ("theNextStep: " + theNextStep));
            
            // Dispatch is on the operation's runtime type, tested in the order pre-upgrade,
            // VerifyUP, soft JVM upgrade, trigger; an object implementing several interfaces takes
            // the first match.
            if(theNextStep.getOperation() instanceof PreUpgradeSuInterface)
            {
            	// The pre-upgrade op receives the package data carried by the request event, the
            	// executing phase and this step's label.
            	PreUpgradeSuInterface thePreUpgradeSuInterface = (PreUpgradeSuInterface) theNextStep.getOperation();
        		
        		PreUpgradeExecOp thePreUpgradeExecOp 
        		    = new PreUpgradeExecOp(thePreUpgradeSuInterface,
					                       myUpgradeLogicProxyInterface,
					                       myVerifyRequestEvent.getUpgradePackageMo(),
					                       myVerifyRequestEvent.getSU_LogicCompatibilityIndex(),
					                       myVerifyRequestEvent.getPreUpgradeState(),
					                       myVerifyRequestEvent.upgradePackageDocumentNumber,
					                       myVerifyRequestEvent.upgradePackageDocumentRevision,
					                       myVerifyRequestEvent.upgradePackageProductName,
					                       myVerifyRequestEvent.upgradePackageProductionDate,
					                       myVerifyRequestEvent.upgradePackageUCF_Path,
					                       myVerifyRequestEvent.upgradePackageOriginalUCF_Path,
					                       myVerifyRequestEvent.getFTP_ServerInformation(),
					                       myExecutingPhase,
					                       myVerifyRequestEvent.getOverrideForcedPreUpgrade(),
					                       myVerifyRequestEvent.installedTypeOfUP,					                       
					                       myVerifyRequestEvent.upCompatibilityIndex,
					                       myVerifyRequestEvent.getRequestedTypeOfUP(),
					                       theNextStep.getLabel());
            	theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
            			thePreUpgradeExecOp);
            }
            else if(theNextStep.getOperation() instanceof VerifyUP_Interface == true)
            {
            	// Same blocking versus non-blocking choice as in default mode, except that the
            	// non-blocking op gets the real VERIFY_UPGRADE trigger flag.
            	if(myVerifyRequestEvent instanceof BlockingVerifyRequestEvent == true)
    	    	{
    	    		BlockingVerifyUpgradeExecOp aBlockingVerifyUpgradeExecOp 
            		    = new BlockingVerifyUpgradeExecOp((BlockingVerifyRequestEvent) myVerifyRequestEvent);
        		
    	    		theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
    	    				aBlockingVerifyUpgradeExecOp);        	    	
    	    	}
    	    	else
    	    	{
            		NonBlockingVerifyUpgradeExecOp aNonBlockingVerifyUpgradeExecOp 
            		    = new NonBlockingVerifyUpgradeExecOp(myVerifyRequestEvent,
            		    		                             existsVerifyTrigger);
        		
            		theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
            				aNonBlockingVerifyUpgradeExecOp);        	    		
            	}
            }
            else if(theNextStep.getOperation() instanceof SoftJvmUpgradeInterface)
            {
            	// The soft JVM upgrade op additionally needs the load-modules proxy and every case
            	// value of the sequence.
            	SoftJvmUpgradeInterface theSoftJvmUpgradeInterface = (SoftJvmUpgradeInterface) theNextStep.getOperation();
        		
        		SoftJvmUpgradeExecOp theSoftJvmUpgradeExecOp = new SoftJvmUpgradeExecOp(
        				theSoftJvmUpgradeInterface,
						myLoadModulesProxyInterface,
						myVerifyRequestEvent.getUpgradePackageMo(),
						myVerifyRequestEvent.upgradePackageUCF_Path,
						myVerifyRequestEvent.upgradePackageDocumentNumber,
					    myVerifyRequestEvent.upgradePackageDocumentRevision,
					    myVerifyRequestEvent.upgradePackageProductName,
					    myVerifyRequestEvent.upgradePackageProductionDate,
					    myVerifyRequestEvent.getFTP_ServerInformation(),
					    myVerifyRequestEvent.installedTypeOfUP,
					    myVerifyRequestEvent.upCompatibilityIndex,
					    myVerifySequenceProxyInterface.getAllCaseValues());
            	theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
                		theSoftJvmUpgradeExecOp);
            }
    		else if(theNextStep.getOperation() instanceof TriggerInterface)
    		{
    			// A trigger step needs only the trigger and the upgrade package MO.
    			TriggerInterface theTriggerInterface = (TriggerInterface) theNextStep.getOperation();
        		
        		TriggerExecOp theTriggerExecOp = new TriggerExecOp(theTriggerInterface,
        				myVerifyRequestEvent.getUpgradePackageMo());
            	theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
                		theTriggerExecOp);
    		}
            else
            {
                // Any other operation type aborts the walk. The exception message includes the
                // offending operation, while the error trace does not.
                ExecuteableOperationException aExecuteableOperationException = new ExecuteableOperationException(
                		"Unexpected operation defined in an Verify Sequence - aborting..." +
            	        "\n\tNext operation: " + theNextStep.getOperation());        	
                
            	Trace.error(this.getClass(), 
            			    "nextExecuteableStepOperation()", 
            			    "Unexpected operation defined in a Verify Sequence - aborting...");        	
            	        	
                throw aExecuteableOperationException;
            }
    	}
        
        // Exit trace at level 21, covering the operation returned from either mode.
        if(Trace.valid(this.getClass(), 21)) 
    	    Trace.debug(this.getClass(), 
    	                21,
    	                "nextExecuteableStepOperation()",
    	                "RETURNS - theExecuteableStepOperation: " + theExecuteableStepOperation);
    	
    	return theExecuteableStepOperation;
    }
    
    
    
}
;
