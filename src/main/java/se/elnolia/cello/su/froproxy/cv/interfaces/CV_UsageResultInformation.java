/*
 * Carries the answer to a CV usage query: whether a counter exists and its value, the rollback
 * list size, counter, status and timer, the names of the executing, last created, loaded and
 * startable CVs, and the rollback list itself. Most fields are public, but counterValue is private
 * and is read through getCounterValue, which hides it unless the counter exists. isRollbackOn
 * interprets rollbackStatus in the same way. toString formats the list with SuLib.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class CV_UsageResultInformation {

	public int result = -1;

	/**
	 * Treated as a flag: only exactly 1 means the counter exists; 0, -1 or any other value means
	 * it does not.
	 */
	public int counterExists = -1;

	public long numberOfCVsInRollbackList = -1;

	public int rollbackCounterValue = -1;

	public long rollbackStatus = -1;

	public int rollbackTimerValue = -1;

	public String executingCV = "";

	public String lastCreatedCV = "";

	public String loadedCV = "";

	public String startableCV = "";

	public String[] rollbackList;
	
	/**
	 * Callers can read it only through getCounterValue, which gates it on counterExists, but
	 * toString still prints the raw stored value.
	 */
	private int counterValue = -1;

	public CV_UsageResultInformation(int aResult, int anExists, int aCounterValue,
			long aNumberOfCvs, int aRollbackCounterValue, long therollbackStatus,
			int aRollbackTimerValue, String anExecutingCv,
			String aLastCreatedCv, String aLoadedCv, String aStartableCv,
			String[] aRollbackList) {

		result = aResult;
		counterExists = anExists;
		counterValue = aCounterValue;
		numberOfCVsInRollbackList = aNumberOfCvs;
		rollbackCounterValue = aRollbackCounterValue;
		rollbackStatus = therollbackStatus;
		rollbackTimerValue = aRollbackTimerValue;
		executingCV = anExecutingCv;
		lastCreatedCV = aLastCreatedCv;
		loadedCV = aLoadedCv;
		startableCV = aStartableCv;
		// The array reference is kept as passed, not copied.
		rollbackList = aRollbackList;
	}
	
	public int getCounterValue(){
	    		
		// For example, with counterExists 1 and counterValue 7 the result is 7; with counterExists
		// 0 the result is -1, whatever was stored.
		if(isCounterExisting()){
		    return counterValue;
		}
		else{
		    return -1;
		}
	}

	public boolean isCounterExisting(){
	
		if(counterExists == 1){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isRollbackOn(){

		if (Trace.valid(this.getClass(), 20))
		    Trace.debug(this.getClass(),20,"isRollbackOn()", "rollbackStatus: " + rollbackStatus);
		
		// Only a status of exactly 1 counts as on; 0, 2 or -1 all give false.
		if(rollbackStatus == 1){
			return true;
		}else{
			return false;
		}
	}

	public String toString() {

	    return "\n\tresult: " + result + "\n\tcounterExists: " + counterExists 
	    		+ "\n\tcounterValue: " + counterValue
	    		+ "\n\tnumberOfCVsInRollbackList: " + numberOfCVsInRollbackList 
			+ "\n\trollbackCounterValue: " + rollbackCounterValue
			+ "\n\trollbackStatus: " + rollbackStatus
			+ "\n\trollbackTimerValue: " + rollbackTimerValue 
			+ "\n\texecutingCV: " + executingCV
			+ "\n\tlastCreatedCV: " + lastCreatedCV + "\n\tloadedCV: "
			+ loadedCV + "\n\tstartableCV: " + startableCV
			+ "\n\trollbackList: " + SuLib.toString(rollbackList);
	}

}
