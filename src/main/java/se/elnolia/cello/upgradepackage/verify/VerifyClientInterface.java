/*
 * Declares what a verify client must accept: action results, temporary action result data,
 * progress header, count and total, step and sequence labels, upgrade state values and pre-upgrade
 * details. Some setters and both Coordinator-based queries can throw MoAccessException, so callers
 * must handle it.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus.SupportedUpgradeTypesStatusEvent;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;

/**
 * VerifyClientInterface is an interface that declares the necessary methods
 * that will be called on the client side to communicate with the Verify Execution
 * Sequence.
 * 
 */
public interface VerifyClientInterface {
	
	public void addActionResult(Vector actionData);
	
	/**
	 * Temporary data is stored against an int counter. getTmpActionResultDatas returns it as an
	 * untyped Collection, and clearTmpActionResultData may fail with MoAccessException.
	 */
	public void addTmpActionResultData(int aCounter, String aData);
	
	public void clearTmpActionResultData() throws MoAccessException;
	
	public int getActionID(ActionResultDataTypeOfInvokedActionValue anInvokedActionActionResultDataType);
	
	public Collection getTmpActionResultDatas();
	
	/**
	 * Overloaded: this form takes a ProgressHeaderInformationInterface that supplies the header,
	 * and the next takes a plain int value.
	 */
	public void setProgressHeaderValue(ProgressHeaderInformationInterface aProgressHeaderCreator);
	
	public void setProgressHeaderValue(int anProgressHeaderValue);
	
	public void setSupportedUpgradeTypesStatus(SupportedUpgradeTypesStatusEvent anEvent);
	
	public void verifyResponse(BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent);
	
	public void setPreviousState(int anUpgradeProcessState);
	
	public int getStateValue();
	
	public void setStateValue(int aStateValue);
	
	public void setProgressTotal(ProgressTotalEvent anEvent);
	
	public void setProgressCountValue(int aProgressCountValue);
	
	public void setStepLabel(StepLabelEvent anEvent);
	
	public void setSequenceLabel(SequenceLabel aSequenceLabel);
	
	public void setOngoingActionID(int anOngoingActionID) throws MoAccessException;
	
	public void setPreUpgradeState(int aPreUpgradeState);
	
    public void setPreviousJavaHeapSize(long heapOccupancy);
    
    public void setRemovedJavaLMsAtPreUpgrade(String[] aRemovedJavaLM) throws MoAccessException;
	
	public void setPreUpgradeExecutingPhase(int aPreUpgradeExecutingPhase);
	
	/**
	 * Unlike getStateValue, reading the previous state takes a Coordinator and can fail with
	 * MoAccessException, while setPreviousState takes only an int.
	 */
	public int getPreviousState(Coordinator aCoordinator) throws MoAccessException;
	
	/**
	 * Declares no checked exception and reports its outcome as a boolean, so callers must check
	 * the return value.
	 */
	public boolean setVerifyNotExecuting();
	
	public boolean isLMsInstalledInVerifyStep(Coordinator aCoordinator)throws MoAccessException;
    
    public void resetForcedPreUpgrade();
}
