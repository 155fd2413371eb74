/*
 * Folds verification results into a confirm status and a list of action result data. The
 * VerificationResult constructor sets the status from one result: 1 when the check ran and passed,
 * 0 when it failed or did not run and is stopping, otherwise 2. addVerificationResult never moves
 * the status back to 1: a stopping result forces 0, any other failure turns 1 into 2, and a
 * success changes nothing. Each non-OK result appends its actionResultData.
 */
package se.elnolia.cello.su.uci.control;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class TriggerExecutionResult {
	
	public int confirmStatus = 0;	
	
	/**
	 * Starts empty; filled only by non-OK results or the two-argument constructor.
	 */
	public Collection actionResultDatas = new LinkedList();
	
	public TriggerExecutionResult(int aConfirmStatus) {
		
		confirmStatus = aConfirmStatus;
	}
	
	public TriggerExecutionResult(int aConfirmStatus, ActionResultData actionResultData) {
		
		confirmStatus = aConfirmStatus;
		
		actionResultDatas.add(actionResultData);
	}
	
	public TriggerExecutionResult(VerificationResult aVerificationResult) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "TriggerExecutionResult(VerificationResult aVerificationResult)", "aVerificationResult: " + aVerificationResult);
		}
		
		if( aVerificationResult.isCheckExecuted ){
			
			if( aVerificationResult.isResultOfCheckOK ){
			
				confirmStatus = 1;
			
			}else{
				
				if( aVerificationResult.isStopping ){
					confirmStatus = 0;
				}else{
					confirmStatus = 2;
				}
				
				actionResultDatas.add(aVerificationResult.actionResultData);
			}
		}else{
			
			if( aVerificationResult.isStopping ){
				confirmStatus = 0;
			}else{
				confirmStatus = 2;
			}
			
			actionResultDatas.add(aVerificationResult.actionResultData);			
		}
	}
	
	/**
	 * A null result is ignored. Example: from status 1, a non-stopping failure gives 2 and a
	 * stopping failure then gives 0; a further non-stopping failure leaves 0, because only 1 is
	 * changed to 2.
	 */
	public void addVerificationResult( VerificationResult aVerificationResult ){
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addTriggerExecutionResult(VerificationResult aVerificationResult)", "aVerificationResult: " + aVerificationResult);
		}
		
		if( aVerificationResult != null ){
		
			if( aVerificationResult.isCheckExecuted ){
			
				if( aVerificationResult.isResultOfCheckOK ){
					
					//Remains as it is.
				
				}else{
					
					if( aVerificationResult.isStopping ){
						confirmStatus = 0;
					}else{
						if( confirmStatus == 1 ){
							confirmStatus = 2;
						}
					}
					
					actionResultDatas.add(aVerificationResult.actionResultData);
				}
			}else{
				
				if( aVerificationResult.isStopping ){
					confirmStatus = 0;
				}else{
					if( confirmStatus == 1 ){
						confirmStatus = 2;
					}
				}
				
				actionResultDatas.add(aVerificationResult.actionResultData);			
			}
		}
	}
	
	public String toString() {
		
		return "\n\tconfirmStatus: " + confirmStatus +
                        
        "\n\tactionResultDatas: " + actionResultDatas;
	}
}
