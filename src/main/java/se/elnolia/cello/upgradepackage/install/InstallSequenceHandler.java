/*
 * Turns an install sequence into a series of executable step operations, one per call, wrapping
 * each step's operation in a matching ExecOp labelled with the step label. A caller asks hasNext()
 * and then nextExecuteableStepOperation(). The handler remembers the label of the last step handed
 * out in myCurrentStep and asks the sequence proxy for the step after it. When no sequence proxy
 * was given, it instead yields exactly one default InstallLMsExecOp and then reports no more
 * steps. setExectedStepLabel() can move the remembered position, so the next call continues after
 * that step.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.NoSuchElementException;

import se.elnolia.cello.sudom.proxy.installsequence.InstallLMsInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallStepInterface;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.installsequence.RebootProgramUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.common.PreUpgradeExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.common.SoftJvmUpgradeExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.common.TriggerExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.installsequence.InstallLMsExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.installsequence.RebootProgramUpgradeExecOp;

public class InstallSequenceHandler {

	/**
	 * Label given to the default operation when no sequence exists; setExectedStepLabel() ignores
	 * this label, so passing the default operation's label back never moves the cursor.
	 */
	private static final String NO_STEP_LABEL_DEFINED = "";
	private static final String EMPTY_STRING = "";
	/**
	 * Step count reported when there is no sequence: the single default InstallLMs operation.
	 */
	private static final int ONE = 1;
	
	/**
	 * Null means no install sequence is defined; the public methods branch on this to choose
	 * between walking the sequence and handing out the single default operation.
	 */
	private InstallSequenceProxyInterface myInstallSequenceProxyInterface = null;
	private UpgradeLogicProxyInterface myUpgradeLogicProxyInterface = null;
	private LoadModulesProxyInterface myLoadModulesProxyInterface = null;
	private InitUP_Information myInitUP_Information = null;
	
	/**
	 * Label of the last step returned or set; null means nothing has been returned yet, so the
	 * next call starts from the first step.
	 */
	private String myCurrentStep = null;
	/**
	 * Only used when there is no sequence proxy: it becomes true once the default operation has
	 * been handed out, which ends the iteration.
	 */
	private boolean myHasDefaultExecuteableOperationBeenReturned = false;
	/**
	 * Passed unchanged into every InstallLMsExecOp the handler creates.
	 */
	private boolean myIsForcedInstallRequested = false;
	
	/**
	 * Only stores its arguments; passing a null sequence proxy switches the handler to
	 * default-operation mode.
	 */
	public InstallSequenceHandler(final InstallSequenceProxyInterface myInstallSequenceProxyInterface,
								  final UpgradeLogicProxyInterface myUpgradeLogicProxyInterface,
								  final LoadModulesProxyInterface myLoadModulesProxyInterface,
								  final InitUP_Information myInitUP_Information,
								  final boolean myIsForcedInstallRequested) {
		
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"InstallSequenceHandler(InstallSequenceProxyInterface anInstallSequenceProxy, " +
						   				        "UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, " +
						   				        "LoadModulesProxyInterface aLoadModulesProxyInterface, " +
						   				        "InitUP_Information anInitUP_Information, " +
						   				        "boolean anIsForcedInstallRequested)", 
						new StringBuffer().append("anInstallSequenceProxy: ").append(myInstallSequenceProxyInterface)
										  .append("\n\tanUpgradeLogicProxyInterface: ").append(myUpgradeLogicProxyInterface)
										  .append("\n\tanInitUP_Information: ").append(myInitUP_Information)
										  .append("\n\tanIsForcedInstallRequested: ").append(myIsForcedInstallRequested)
										  .toString());
		} // End if
		
		this.myInstallSequenceProxyInterface = myInstallSequenceProxyInterface;
		this.myUpgradeLogicProxyInterface = myUpgradeLogicProxyInterface;
		this.myLoadModulesProxyInterface = myLoadModulesProxyInterface;
		this.myInitUP_Information = myInitUP_Information;
		this.myIsForcedInstallRequested = myIsForcedInstallRequested;
	}
	
	public int getTotaNumberOfStepsInSequence() {
		if(myInstallSequenceProxyInterface == null) {
			return ONE;
		} // End if
		
		return myInstallSequenceProxyInterface.getNumberOfSteps();
	}
	
	/**
	 * Returns a constant instead of calling the proxy when no sequence exists, so the result is
	 * not null in that case.
	 */
	public String getSequenceLabel() {
		if(myInstallSequenceProxyInterface == null) {
			return EMPTY_STRING;
		} // End if
		
		return myInstallSequenceProxyInterface.getLabel();
	}
	
	/**
	 * Mirrors nextExecuteableStepOperation() without advancing. With steps A then B, it is true
	 * before any call, true after A is returned because getNextStep(A) gives B, and false after B
	 * because getNextStep(B) gives null. Without a sequence it is true until the default operation
	 * has been returned.
	 */
	public boolean hasNext() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"hasNext()");
		} // End if
		
		if(myInstallSequenceProxyInterface != null) {
			if(myCurrentStep == null) {
				return true;
			} // End if
			
			// The proxy is asked again on every call and nothing is cached, so a call after
			// setExectedStepLabel() reflects the new position.
			if(myInstallSequenceProxyInterface.getNextStep(myCurrentStep) != null) {
				return true;
			} else {
				return false;
			} // End if - else
			
		} else {
			if(myHasDefaultExecuteableOperationBeenReturned) {
				return false;
			} else {
				return true;
			} // End if - else
			
		} // End if - else
	}
	
	/**
	 * Moves the cursor so that hasNext() and nextExecuteableStepOperation() continue with the step
	 * after the given label. Null and the no-label constant are ignored, which keeps the cursor in
	 * place when the default operation's label comes back.
	 */
	public void setExectedStepLabel(final String anExecutedStepLabel) {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"setExectedStepLabel(String anExecutedStepLabel)", 
						new StringBuffer().append("anExecutedStepLabel: ").append(anExecutedStepLabel)
										  .toString());
		} // End if
		
		if((anExecutedStepLabel == null) || anExecutedStepLabel.equals(NO_STEP_LABEL_DEFINED)) {
			return;
		} // End if
		
		myCurrentStep = anExecutedStepLabel;
	}
	
	/**
	 * Advances the cursor and builds the operation for the new step, choosing the ExecOp type from
	 * the interface the step's operation implements. Throws NoSuchElementException on a second
	 * call without a sequence. Throws ExecuteableOperationException when the operation matches
	 * none of the five handled interfaces.
	 */
	public ExecuteableStepOperationInterface nextExecuteableStepOperation() throws 
																			NoSuchElementException, 
																			ExecuteableOperationException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"nextExecuteableStepOperation()");
		} // End if

		ExecuteableStepOperationInterface theExecuteableStepOperation = null;
		
		if(myInstallSequenceProxyInterface == null) {
			if(Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 23,
							"nextExecuteableStepOperation()", 
							new StringBuffer().append("myInstallSequenceProxyInterface: ").append(myInstallSequenceProxyInterface)
											  .append("\n\tmyHasDefaultExecuteableOperationBeenReturned: ").append(myHasDefaultExecuteableOperationBeenReturned)
											  .toString());
			} // End if
			
			// A second request in default mode is an error; the same operation is not returned
			// again.
			if(myHasDefaultExecuteableOperationBeenReturned) {
				final String logString = "No InstallSequence has been defined for current from version. " +
										 "The default InstallLMs operation has already been returned.";
				
				Trace.error(getClass(),
							"nextExecuteableStepOperation()",
							logString);
				
				throw new NoSuchElementException(logString);
			} else {
				// The default operation carries no step label, so setExectedStepLabel() will not
				// record it.
				theExecuteableStepOperation =  new ExecuteableStepOperation(NO_STEP_LABEL_DEFINED, 
											  new InstallLMsExecOp(myInitUP_Information,
													  			   myIsForcedInstallRequested));
				
				myHasDefaultExecuteableOperationBeenReturned = true;
			} // End if - else
			
		} else {
			InstallStepInterface theNextStep = null;
			
			// If no step has been handed out yet, start at the first; otherwise continue after the
			// remembered label.
			if(myCurrentStep == null) {
				theNextStep = myInstallSequenceProxyInterface.getFirstStep();
			} else {
				theNextStep = myInstallSequenceProxyInterface.getNextStep(myCurrentStep);
			} // End if - else
			
			// The cursor moves here, before the operation type is checked, so a step that ends in
			// ExecuteableOperationException still counts as consumed. theNextStep is used without
			// a null check, so callers must confirm hasNext() first.
			myCurrentStep = theNextStep.getLabel();
			
			if(Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 23,
							"nextExecuteableStepOperation()", 
							new StringBuffer().append("theNextStep: ").append(theNextStep)
											  .toString());
			} // End if
			
			// Each branch tests the step's operation against one interface and wraps it in the
			// fitting ExecOp; the first matching test wins.
			if(theNextStep.getOperation() instanceof PreUpgradeSuInterface) {
				PreUpgradeSuInterface preUpgradeSuInterface = (PreUpgradeSuInterface)theNextStep.getOperation();
				// Pre-upgrade steps get most of their data from the install request event held by
				// myInitUP_Information, plus the step label.
				final UP_InstallRequestEvent up_InstallRequestEvent = myInitUP_Information.getUP_InstallRequestEvent();
						
				PreUpgradeExecOp preUpgradeExecOp = new PreUpgradeExecOp(preUpgradeSuInterface, 
																		 myUpgradeLogicProxyInterface, 
																		 up_InstallRequestEvent.upgradePackageMO,
																		 up_InstallRequestEvent.getSU_LogicCompatibilityIndex(),
																		 up_InstallRequestEvent.getPreUpgradeState(),
																		 up_InstallRequestEvent.upgradePackageDocumentNumber,
																		 up_InstallRequestEvent.upgradePackageDocumentRevision,
																		 up_InstallRequestEvent.upgradePackageProductName,
																		 up_InstallRequestEvent.upgradePackageProductionDate,
																		 up_InstallRequestEvent.upgradePackageUCF_Path,
																		 up_InstallRequestEvent.upgradePackageOriginalUCF_Path,
																		 up_InstallRequestEvent.ftpServerInformation,
																		 0,
																		 up_InstallRequestEvent.getOverrideForcedPreUpgrade(),
																		 up_InstallRequestEvent.getInstalledTypeOfUP(),
																		 up_InstallRequestEvent.getUP_CompatibilityIndex(),
																		 up_InstallRequestEvent.getRequestedTypeOfUP(),
																		 theNextStep.getLabel());
				
				theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
																		   preUpgradeExecOp);
				
			} else if(theNextStep.getOperation() instanceof InstallLMsInterface) {
				// The step's own operation object is not passed on; the ExecOp is built from the
				// same data as the default operation.
				InstallLMsExecOp installLMsExecOp = new InstallLMsExecOp(myInitUP_Information,
																		 myIsForcedInstallRequested);
				
				theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
																		   installLMsExecOp);
				
			} else if(theNextStep.getOperation() instanceof SoftJvmUpgradeInterface) {
				SoftJvmUpgradeInterface softJvmUpgradeInterface = (SoftJvmUpgradeInterface)theNextStep.getOperation();
				
				// Besides event data, this also receives every case value of the whole sequence,
				// not just data for this step.
				SoftJvmUpgradeExecOp softJvmUpgradeExecOp = new SoftJvmUpgradeExecOp(softJvmUpgradeInterface,
																					 myLoadModulesProxyInterface,
																					 myInitUP_Information.getUP_InstallRequestEvent().getUpgradePackageMoExtended(),
																					 myInitUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
																					 myInitUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
																					 myInitUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
																					 myInitUP_Information.getUP_InstallRequestEvent().upgradePackageProductName,
																					 myInitUP_Information.getUP_InstallRequestEvent().upgradePackageProductionDate,
																					 myInitUP_Information.getUP_InstallRequestEvent().ftpServerInformation,
																					 true,
																					 myInitUP_Information.getUP_InstallRequestEvent().getInstalledTypeOfUP(),
																					 myInitUP_Information.getUP_InstallRequestEvent().getUP_CompatibilityIndex(),
																					 myInstallSequenceProxyInterface.getAllCaseValues());
				
				theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
																		   softJvmUpgradeExecOp);
				
			} else if(theNextStep.getOperation() instanceof TriggerInterface) {
				TriggerInterface triggerInterface = (TriggerInterface)theNextStep.getOperation();
				
				TriggerExecOp triggerExecOp = new TriggerExecOp(triggerInterface,
																myInitUP_Information.getUP_InstallRequestEvent().getUpgradePackageMoExtended());
				
				theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
																		   triggerExecOp);
				
			} else if(theNextStep.getOperation() instanceof RebootProgramUpgradeInterface) {
				RebootProgramUpgradeInterface rebootProgramUpgradeInterface = (RebootProgramUpgradeInterface)theNextStep.getOperation();
				// Receives the whole install request event instead of selected fields.
				RebootProgramUpgradeExecOp rebootProgramUpgradeExecOp = new RebootProgramUpgradeExecOp(rebootProgramUpgradeInterface,
																									   myInitUP_Information.getUP_InstallRequestEvent(),
																									   theNextStep.getLabel());
								
				theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), 
																		   rebootProgramUpgradeExecOp);
				
			} else {
				// Any other operation type aborts. theExecuteableStepOperation is still null here,
				// so the error trace shows null, while the exception message names the offending
				// operation.
				final String errorString = "Unexpected operation defined in an Install Sequence - aborting...";
				
				Trace.error(getClass(),
							"nextExecuteableStepOperation()",
							new StringBuffer().append(errorString)
											  .append("\n\ttheExecuteableStepOperation: ").append(theExecuteableStepOperation)
											  .toString());
				
				throw new ExecuteableOperationException(new StringBuffer().append(errorString)
																		  .append("\n\tNext operation: ").append(theNextStep.getOperation())
																		  .toString());
			} // End if - else
			
		} // End if - else
		
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"nextExecuteableStepOperation()", 
						new StringBuffer().append("RETURNS - theExecuteableStepOperation: ").append(theExecuteableStepOperation)
										  .toString());
		} // End if
		
		return theExecuteableStepOperation;
	}
}
