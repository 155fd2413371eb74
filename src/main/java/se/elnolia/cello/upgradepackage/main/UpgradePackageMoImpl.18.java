package se.elnolia.cello.upgradepackage.main;
import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowCreator;
import se.elnolia.cello.upgradepackage.initiate.Initiator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.AdditionalResultData;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Managed object for one upgrade package. Its attributes are read and written only inside a
 * transaction that `data` has joined. Setters that take a Coordinator join the caller's
 * transaction. Setters without one open, commit and roll back their own.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements
		UpgradePackageMoExtended,
		VerifyClientInterface,
		UpgradeClientInterface,
		InstallClientInterface,
		ConfigurationServiceClientInterface,
		PropertyChangeListener,
		UpgradePackageProductData,
		UpdateClientInterface,
		UpgradePackageAccess,
		CelloConfigurationServiceListenerInterface,
		ControllerClientInterface,
		ShrinkClientInterface,
		EventClientInterface {

	private MoData data;
	private StringAttribute myTypeOfUpgradePackage = null;
	private StringAttribute upFilePathOnFtpServerAttr;
	private StringAttribute myUP_CompatibilityIndex = null;
	private IntegerAttribute mySU_LogicCompatibilityIndex = null;
	private StringAttribute mySU_LogicName = null;
	private IntegerAttribute myOngoingActionID = null;
	private BooleanAttribute myIsForcedInstall = null;
	private IntegerAttribute myPreviousState = null;
	private IntegerAttribute myTotalSumOfInstalledLMs = null;
	private BooleanAttribute myIsMergeOfUCF_Successfull = null;
	private BooleanAttribute myIsDeleteUP_InProgress = null;
	private StringAttribute myDynamicClassPathDirFilePath = null;
	private SequenceAttribute myTmpActionResultDatas = null;
	private BooleanAttribute myLMsInstalledInVerifyStep = null;

	/**
	 * Joins the caller's transaction, but any failure is only logged and never reaches the caller.
	 * setTypeOfUP is the variant that lets MoAccessException propagate.
	 */
	public void setTypeOfUPForUpgrade(
			UpgradePackageShadowCreator aUpgradePackageShadowCreator,
			String aType,
			Coordinator aCoordinator) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setTypeOfUPForUpgrade ( UpgradePackageShadowCreator aClass,String aType,Coordinator aContext)",
					"aType: " + aType);
		}
		try {
			// Writes are only allowed after `data` has joined the transaction with write access,
			// so this must come before setValue.
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

			myTypeOfUpgradePackage.setValue(aType);
		} catch (Exception e) {
			Trace
					.error(
							getClass(),
							"setTypeOfUPForUpgrade ( UpgradePackageShadowCreator aClass,String aType,Coordinator aContext) ",
							"Exception caught when trying to set attribute 'myTypeOfUpgradePackage' to: "
									+ aType, e);

		}
	}

	public void setTypeOfUP(
			Initiator anInitiator,
			String aType,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {

			Trace
					.debug(
							((Object) this).getClass(),
							20,
							"setTypeOfUP(Initiator anInitiator, String aType, Coordinator aContext)",
							new StringBuffer().append("anInitiator: ").append(
									anInitiator).append("\n\taType: ").append(
									aType).append("\n\taContext: ").append(
									SuLib.toString(aCoordinator)).toString());

		}

		// The caller owns the transaction and commits it. If joining fails, MoAccessException goes
		// to the caller and nothing is written.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		// A change notification goes out only when the value really changes, so setting the same
		// type twice sends nothing. The stored value is read inside the same transaction and must
		// not be null here.
		if (!myTypeOfUpgradePackage.getValue(aCoordinator).equals(
				aType)) {
			myTypeOfUpgradePackage.setValue(aType);
			// The notification carries the translated form of the type, not the raw string that is
			// stored.
			pushAVC("typeOfUP", translateTypeOfUP(aType));
		}

	}

	public void setUCF_PathOnFTP_Server(
			String anUCF_PathOnFTP_Server,
			ActionHandler anActionHandler,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							((Object) this).getClass(),
							20,
							"setUCF_PathOnFTP_Server(String anUCF_PathOnFTP_Server, ActionHandler anActionHandler, Coordinator aCoordinator)",
							new StringBuffer().append("anUCF_PathOnFTP_Server: ").append(
									anUCF_PathOnFTP_Server).append("\n\tanActionHandler: ").append(
									anActionHandler).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());
		}

		// Joins the caller's transaction; the caller commits or rolls back.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

		upFilePathOnFtpServerAttr.setValue(anUCF_PathOnFTP_Server);

	}

	public void setUP_CompatibilityIndex(
			String anUP_CompatibilityIndex,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setUP_CompatibilityIndex(String anUP_CompatibilityIndex, Coordinator aCoordinator)",
							new StringBuffer().append("anUP_CompatibilityIndex: ").append(
									anUP_CompatibilityIndex).append("\n\taCoordinator: ").append(
									aCoordinator).toString());
		}

		// The same join-then-set rule applies to every setter that takes a Coordinator.
		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		myUP_CompatibilityIndex.setValue(anUP_CompatibilityIndex);
	}

	public void setSU_LogicCompatibilityIndex(
			int aSU_LogicCompatibilityIndex,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setSU_LogicCompatibilityIndex(int aSU_LogicCompatibilityIndex, Coordinator aCoordinator)",
							new StringBuffer().append("aSU_LogicCompatibilityIndex: ").append(
									aSU_LogicCompatibilityIndex).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());

		}

		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		mySU_LogicCompatibilityIndex.setValue(aSU_LogicCompatibilityIndex);
	}

	public void setSU_LogicName(
			String aSU_LogicName,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setSU_LogicName(int aSU_LogicCompatibilityIndex, Coordinator aCoordinator)",
							new StringBuffer().append("aSU_LogicName: ").append(
									aSU_LogicName).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());
		}

		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		mySU_LogicName.setValue(aSU_LogicName);
	}

	public void setDynamicClassPathDirFilePath(
			String aDynamicClassPathDirFilePath,
			Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setDynamicClassPathDirFilePath(int aDynamicClassPathDirFilePath, Coordinator aCoordinator)",
							new StringBuffer().append("aSU_LogicName: ").append(
									aDynamicClassPathDirFilePath).append("\n\taCoordinator: ").append(
									SuLib.toString(aCoordinator)).toString());
		}

		data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
		myDynamicClassPathDirFilePath.setValue(aDynamicClassPathDirFilePath);
	}

	/**
	 * Runs in a short transaction of its own, committed here. Any Throwable is logged and the
	 * transaction rolled back, so callers get no exception even though one is declared.
	 */
	public void setOngoingActionID(int anActionID) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setOngoingActionID(int anActionID)",
							"\n\tanActionID: " + anActionID);
		}

		Control trans = null;
		Coordinator coord = null;

		try {			
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);			
			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myOngoingActionID.setValue(anActionID);
			// Nothing is visible to other transactions until this commit.
			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(),
					"setOngoingActionID(int anActionID)", "\n\tanActionID: "
							+ anActionID
							+ "\n\tThrowable caught when trying to set attribute 'myOngoingActionID' to: "
							+ anActionID, e);

			Transaction.rollback(trans);
		}		
	}

	/**
	 * Same self-contained transaction pattern: a failure leaves the old value in place and is only
	 * logged.
	 */
	public void setTotalSumOfInstalledLMs(int aTotalSumOfInstalledLMs) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setTotalSumOfInstalledLMs(int aTotalSumOfInstalledLMs)",
							"\n\taTotalSumOfInstalledLMs: "
									+ aTotalSumOfInstalledLMs);
		}

		Control trans = null;
		Coordinator coord = null;

		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);
			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myTotalSumOfInstalledLMs.setValue(aTotalSumOfInstalledLMs);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), "setTotalSumOfInstalledLMs(int aTotalSumOfInstalledLMs)", "\n\taTotalSumOfInstalledLMs: "
											+ aTotalSumOfInstalledLMs
											+ "\n\tThrowable caught when trying to set attribute 'myTotalSumOfInstalledLMs' to: "
											+ aTotalSumOfInstalledLMs, e);

			Transaction.rollback(trans);

		}
	}

	public void setIsMergeOfUCF_Successfull(boolean anIsMergeOfUCF_Successfull) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setIsMergeOfUCF_Successfull(boolean anIsMergeOfUCF_Successfull)",
							"\n\tanIsMergeOfUCF_Successfull: "
									+ anIsMergeOfUCF_Successfull);
		}

		Control trans = null;
		Coordinator coord = null;

		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);
			data.handleTransaction(coord, MoData.WRITE_ACCESS);

			myIsMergeOfUCF_Successfull.setValue(anIsMergeOfUCF_Successfull);
			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), "setIsMergeOfUCF_Successfull(boolean anIsMergeOfUCF_Successfull)",
					"\n\tanIsMergeOfUCF_Successfull: "
							+ anIsMergeOfUCF_Successfull
							+ "\n\tThrowable caught when trying to set attribute 'myTotalSumOfInstalledLMs' to: "
							+ anIsMergeOfUCF_Successfull, e);

			Transaction.rollback(trans);
		}
	}

	public void setIsDeleteUP_InProgress(boolean anIsDeleteUP_InProgress) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setIsDeleteUP_InProgress(boolean anIsDeleteUP_InProgress)",
					"\n\tanIsDeleteUP_InProgress: " + anIsDeleteUP_InProgress);
		}

		Control trans = null;
		Coordinator coord = null;

		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myIsDeleteUP_InProgress.setValue(anIsDeleteUP_InProgress);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setIsDeleteUP_InProgress(boolean anIsDeleteUP_InProgress)", 
					"\n\tanIsDeleteUP_InProgress: " + anIsDeleteUP_InProgress 
					+ "\n\tThrowable caught when trying to set attribute 'myIsDeleteUP_InProgress' to: " 
					+ anIsDeleteUP_InProgress, e);
			Transaction.rollback(trans);
		}		
	}

	/**
	 * Stores into myIsForcedInstall; the parameter name differs from the attribute it writes.
	 */
	public void setIsForcedRestore(boolean anIsForcedRestore)
			throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setIsForcedRestore(boolean anIsForcedRestore)",
					"anIsForcedRestore: " + anIsForcedRestore);
		}

		Control trans = null;
		Coordinator coord = null;
		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myIsForcedInstall.setValue(anIsForcedRestore);
			Transaction.commit(trans);
		} catch (Throwable e) {
			Trace.error(getClass(), "setOngoingActionID(int anIsForcedRestore)",
					"\n\tanActionID: " + anIsForcedRestore
							+ "\n\tThrowable caught when trying to set attribute 'myIsForcedInstall' to: "
							+ anIsForcedRestore, e);
			Transaction.rollback(trans);
		}
	}

	public void setPreviousState(int aPreviousState) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"setPreviousState(int aPreviousState)",
					"aPreviousState: " + aPreviousState);
		}

		Control trans = null;
		Coordinator coord = null;
		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);

			myPreviousState.setValue(aPreviousState);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setPreviousState(int aPreviousState)", 
					"\n\taPreviousState: " + aPreviousState 
					+ "\n\tThrowable caught when trying to set attribute 'myPreviousState' to: " + aPreviousState, e);

			Transaction.rollback(trans);
		}
	}

	/**
	 * Appends one entry by reading the whole list, copying it into an array one longer, and
	 * writing it all back. For example, 2 stored entries become 3. Entries are kept as
	 * "INFO_ID:<id>:::ADD_INFO:<info>", which getTmpActionResultDatas() parses.
	 */
	public void addTmpActionResultData(int anInfoID, String anAdditionalInfo) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addTmpActionResultData(int anInfoID, String anAdditionalInfo)",
							"anInfoID: " + anInfoID + "\n\tanAdditionalInfo: "
									+ anAdditionalInfo);
		}

		try {			
			// The read uses a null coordinator, so it is not part of the transaction that
			// setTmpActionResultDatas opens for the write.
			String[] theArray = getTmpActionResultDatas(null);
			String[] theTempArray = new String[theArray.length + 1];
			int i = 0;
			for (i = 0; i < theArray.length; i++) {
				theTempArray[i] = theArray[i];
			}
			// This layout must stay in step with the parser below. An entry made with id 7 and
			// info "disk full" is stored as "INFO_ID:7:::ADD_INFO:disk full".
			theTempArray[theArray.length] = "INFO_ID:" + anInfoID
					+ ":::" + "ADD_INFO:"
					+ anAdditionalInfo;
			setTmpActionResultDatas(theTempArray);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"addTmpActionResultData(int anInfoID, String anAdditionalInfo)",  
					"\n\tanInfoID: "	+ anInfoID 
					+ "\n\tanAdditionalInfo: " + anAdditionalInfo 
					+ "\n\tThrowable caught" , e);
		}
	}

	/**
	 * @return list A Collection with additional action resultdata
	 */
	public Collection getTmpActionResultDatas() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getTmpActionResultDatas()");
		}

		LinkedList theAdditionalResultdatas = new LinkedList();
		try {
			String[] theArray = getTmpActionResultDatas(null);// get all actionResultData in array	
			String theInfoIDStr = null;
			String theAdditionalInfoStr = null;

			for (int i = 0; i < theArray.length; i++) {
				// The id is the text between the "INFO_ID:" prefix and the first ":::ADD_INFO:".
				// For "INFO_ID:7:::ADD_INFO:disk full" this gives "7". If an entry lacks the
				// marker, indexOf returns -1 and substring throws, which ends parsing at that
				// entry.
				theInfoIDStr = theArray[i]
						.substring("INFO_ID:".length(), theArray[i]
								.indexOf(":::ADD_INFO:"));
				// The info is everything after the first marker, so "disk full" in the example. A
				// marker repeated inside the info stays part of the info.
				theAdditionalInfoStr = theArray[i].substring(theArray[i]
						.indexOf(":::ADD_INFO:")
						+ ":::ADD_INFO:".length(), theArray[i].length());

				//Install verification info is put at the start of the list
				if (theAdditionalInfoStr != null
						&& theAdditionalInfoStr.startsWith("Install verification: ")) {
					// Because of addFirst, several install verification entries end up in reverse
					// of their stored order, ahead of all others. An id that is not a number
					// throws NumberFormatException here and stops parsing.
					theAdditionalResultdatas.addFirst(new AdditionalResultData(new Integer(theInfoIDStr), theAdditionalInfoStr));
				} else {
					theAdditionalResultdatas.add(new AdditionalResultData(new Integer(theInfoIDStr).intValue(), theAdditionalInfoStr));
				}
			}
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(getClass(), 20,
								"getTmpActionResultDatas()",
								"RETURNS - theAdditionalResultdatas: "
										+ theAdditionalResultdatas);
			}
			return theAdditionalResultdatas;
		} catch (Throwable e) {
			Trace.error(getClass(), "getTmpActionResultDatas()",
					"\n\tThrowable caught (ignored and returning an empty list)", e);
			return theAdditionalResultdatas;
		}
	}

	/**
	 * Clearing writes an empty array: all old elements are removed and none are added.
	 */
	public void clearTmpActionResultData() throws MoAccessException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "clearTmpActionResultDatas()");			
		}
		try {			
			setTmpActionResultDatas(new String[0]);

		} catch (Throwable e) {
			Trace.error(getClass(), "clearTmpActionResultDatas()", "\n\tThrowable caught", e);			
		}
	}

	/**
	 * Replaces the whole sequence with the given strings in one transaction, so readers see either
	 * the old list or the new one. Failures are logged and rolled back, not thrown.
	 */
	private void setTmpActionResultDatas(String[] anActionResultDatas) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"setTmpActionResultDatas (String[] anActionResultDatas)",
							"anActionResultDatas: "
									+ SuLib.toString(anActionResultDatas));
		}
		Control trans = null;
		Coordinator coord = null;
		try {
			// Created straight from the transaction factory with 3600 passed to create, instead of
			// through Transaction.create like the single-attribute setters.
			trans = TransactionServiceImpl.instance().getTransactionFactory().create(3600);

			coord = trans.getCoordinator();
			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			//First move all values from SequenceAttribute to Attribute array
			Attribute[] theOldTmpActionResultDatas = myTmpActionResultDatas.getValue(coord);

			//Second delete SequenceAttribute values			
			for (int i = 0; i < theOldTmpActionResultDatas.length; i++) {
				// Every old element is removed before any new one is added, so the result holds
				// only the given strings.
				myTmpActionResultDatas.removeElement(theOldTmpActionResultDatas[i]);
			}

			//Third add all new values to the SequenceAttribute
			StringAttribute theActionResultData = null;
			for (int i = 0; i < anActionResultDatas.length; i++) {
				// Each string gets its own StringAttribute under the same element name
				// "tmpActionResultData", in array order.
				theActionResultData = new StringAttribute("tmpActionResultData", 
						false, 
						anActionResultDatas[i]);
				myTmpActionResultDatas.addElement(theActionResultData);
			}	
			trans.getTerminator().commit();

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setTmpActionResultDatas (String[] anActionResultDatas)", 
					"Throwable caught when trying to update attribute 'myTmpActionResultDatas', " + 
					"\n\tanAdditionalInfo: " +
										SuLib.toString(anActionResultDatas), e);
			// Rolls back only when a transaction was actually created before the failure.
			rollbackIfNeeded(trans);
		}
	}

	/**
	 * Reads within the caller's transaction; read access is enough because nothing is changed.
	 */
	public boolean isLMsInstalledInVerifyStep(Coordinator aContext)
			throws MoAccessException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"isLMsInstalledInVerifyStep(Coordinator aContext)",
					"aContext: " + SuLib.toString(aContext));
		}

		data.handleTransaction(aContext, MoData.READ_ACCESS);
		return myLMsInstalledInVerifyStep.getValue(aContext);
	}

	/**
	 * Own-transaction setter like the others: a failure is logged, rolled back and not passed on.
	 */
	public void setLMsInstalledInVerifyStep(boolean anIsLMsInstalledInVerifyStep) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setLMsInstalledInVerifyStep(boolean anIsLMsInstalledInVerifyStep)",
							"\n\tanIsLMsInstalledInVerifyStep: " + anIsLMsInstalledInVerifyStep);
		}
		Control trans = null;
		Coordinator coord = null;
		try {
			trans = Transaction.create();
			coord = Transaction.getCoordinator(trans);

			data.handleTransaction(coord, MoData.WRITE_ACCESS);
			myLMsInstalledInVerifyStep.setValue(anIsLMsInstalledInVerifyStep);

			Transaction.commit(trans);

		} catch (Throwable e) {
			Trace.error(getClass(), 
					"setLMsInstalledInVerifyStep(boolean anIsLMsInstalledInVerifyStep)", 
					"\n\tanIsLMsInstalledInVerifyStep: " + anIsLMsInstalledInVerifyStep + 
					"\n\tThrowable caught when trying to set attribute 'anIsLMsInstalledInVerifyStep' to: " + 
					anIsLMsInstalledInVerifyStep, e);
			Transaction.rollback(trans);
		}
	}
}
