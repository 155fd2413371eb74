package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeRequestedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
		UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
		UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
		ControllerClientInterface, ShrinkClientInterface, EventClientInterface {
	// -1 means the state is read from the state attribute within a transaction
	private int myTrueState = -1;

	// Trace attributes
	private static boolean traceActive = false;
	/**
	 * The names pair by index with traceDataValues, so both arrays must keep the same length and
	 * order.
	 */
	private static String[] traceDataNames = new String[] { "Type", "ClassName", "Method", "Slogan", "TimeStamp", "Version", "Exception" };
	/**
	 * The values start empty and are shared by all instances because the field is static.
	 */
	private static Object[] traceDataValues = new Object[] { "", "", "", "", "", "", "" };

	private AttributeRequestedTypeOfUP_Handler myAttributeRequestedTypeOfUP_Handler = null;
	
	private MoData data;
	
	private StringAttribute myTypeOfUpgradePackage = null;
	
	private IntegerAttribute state;
	
    private StringAttribute myUP_CompatibilityIndex = null;
	
	private StringAttribute myStepLabel = null;
	
	private BooleanAttribute mySendEvents = null;
	
	private IntegerAttribute mySU_LogicCompatibilityIndex = null;
	
	private StringAttribute mySU_LogicName = null;
	
	private IntegerAttribute myTotalNumberOfStepsInSequence = null;
	
	private IntegerAttribute myCurrentStepNumberInSequence = null;
	
	private SequenceAttribute mySU_LMs = null;
	
	private IntegerAttribute myOngoingActionID = null;
	
	private BooleanAttribute myIsForcedInstall = null;
	
	private IntegerAttribute myPreviousState = null;
	
	private IntegerAttribute myTotalSumOfInstalledLMs = null;
	
	private BooleanAttribute myIsMergeOfUCF_Successfull = null;
	
	private IntegerAttribute myPreUpgradeState = null;
	
	private LongAttribute myPreviousJavaHeapSize = null;
	
	private BooleanAttribute myIsDeleteUP_InProgress = null;
	
	private IntegerAttribute myPreUpgradeExecutedInPhase = null;
	
	private SequenceAttribute myDynamicClassPath = null;
	
	private StringAttribute myDynamicClassPathDirFilePath = null;
	
	private SequenceAttribute myTmpActionResultDatas = null;
	
	public int getRequestedTypeOfUP(Coordinator aCoordinator) throws MoAccessException {
		String theMethod = "getRequestedTypeOfUP(Coordinator aCoordinator)";
		if (Trace.valid(this.getClass(), 20)) {
			String theExtraInfo = "aCoordinator: " + SuLib.toString(aCoordinator);
			Trace.debug(this.getClass(), 20, theMethod, theExtraInfo);
		}
		
		int theReturnValue = -1;
		// -1 is returned only if the handler returns it; on failure the exception is traced and
		// rethrown, not replaced by a value.
		try {
			// This value comes from the handler, not from the MoData transaction, so no read
			// access is opened here.
			theReturnValue = myAttributeRequestedTypeOfUP_Handler.getValue(aCoordinator);
		} catch (MoAccessException e) {
			theMethod = "getRequestedTypeOfUP(Coordinator aCoordinator)";
			String theSlogan = "MoAccessException caught when trying to get attribute 'requestedTypeOfUP'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
			throw e;
		}
		
		return theReturnValue;
	}

	public boolean getSendEvents(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSendEvents( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		try {
			// Read access to the MO data must be taken within the caller's transaction before any
			// attribute value is read; the same pattern is used by the other getters.
			data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
			return mySendEvents.getValue(aCoordinator);
		} catch (MoAccessException e) {
			String theMethod = "getSendEvents(Coordinator aCoordinator)";
			String theSlogan = "MoAccessException caught when trying to get attribute 'sendEvents'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
			throw e;
		}
	}
	
	public int getState(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getState ( Coordinator c )", "c: " + c);
		}
		// Reads the state attribute inside the caller's transaction only while no cached state is
		// held; any other value returns the cache directly and skips the transaction.
		if (myTrueState == -1) {
			data.handleTransaction(c, MoData.READ_ACCESS);
			return state.getValue(c);
		} else {
			return myTrueState;
		}
	}
	
	public int getStateValue( ) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getStateValue( )");
		}
		// Reads outside any transaction by passing a null coordinator. Any exception is traced and
		// swallowed, and -1 is returned, so -1 is not a valid state here.
		try {
			// Because the coordinator is null, no handleTransaction call comes first, unlike the
			// transactional getters.
			return state.getValue(null);
		} catch (Exception e) {
			String theMethod = "getStateValue( )";
			String theSlogan = "Exception caught when trying to get attribute 'state'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
		}
		return -1;
	}
	
	public String getStepLabel(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getStepLabel( Coordinator aCoordinator )", "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		try {
			data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
			return myStepLabel.getValue(aCoordinator);
		} catch (MoAccessException e) {
			String theMethod = "getStepLabel(Coordinator aCoordinator)";
			String theSlogan = "MoAccessException caught when trying to get attribute 'stepLabel'.";
			Trace.error(this.getClass(), theMethod, theSlogan, e);
			throw e;
		}
	}

	public Struct getSupportedUpgradeTypesStatus(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSupportedUpgradeTypesStatus(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
		}
		
		Struct theReturnValue = null;
		
		// The value is not stored as an attribute; it is produced by the action read each time it
		// is requested.
		theReturnValue = actionReadSupportedUpgradeTypesStatus(aCoordinator);
		
		return theReturnValue;
	}
	
	public boolean getTraceActive(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTraceActive( Coordinator aCoordinator )", new StringBuffer().append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
		}
		
		// Static, so the flag is shared by every instance of this class; the coordinator is used
		// only for tracing.
		return traceActive;
	}
	
	public Struct getTraceData(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTraceData ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator, false);
		}
		// A new struct is built on each call from the shared static name and value arrays; the
		// names and values are paired by position.
		return new StructImpl(traceDataNames, traceDataValues);
	}

	public String getType() {
		if (Trace.valid(this.getClass(), 23)) {
			Trace.debug(this.getClass(), 23, "getType ( )");
		}
		return "UpgradePackage";
	}

	public String getTypeOfUpgradePackage( Coordinator aCoordinator ) throws MoAccessException{
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getTypeOfUpgradePackage ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myTypeOfUpgradePackage.getValue(aCoordinator);
	}

	public int getTypeOfUP(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getTypeOfUP ( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator);
		}
		
		
		// getTypeOfUpgradePackage opens the same read access again, so this call is repeated
		// before the string is translated.
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return translateTypeOfUP(getTypeOfUpgradePackage(aCoordinator));
	}
	
	// Maps the type name to its numeric type; an unknown name gives 99
	private int translateTypeOfUP(String aTypeOfUP_String) {
		// 99 stays the result for any name not listed below; a trace line is written only when
		// tracing level 22 is active.
		int theReturnValue = 99;
		if (aTypeOfUP_String.equalsIgnoreCase("Delta")){
			theReturnValue = 1;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Selective")){
			theReturnValue = 2;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Standard")){
			theReturnValue = 0;
		}else if (aTypeOfUP_String.equalsIgnoreCase("HwSensitive")){
			theReturnValue = 4;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Delta_HwSensitive")){
			theReturnValue = 5;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Delta_Selective")){
			theReturnValue = 3;
		}else if (aTypeOfUP_String.equalsIgnoreCase("Undefined")){
			theReturnValue = 6;
		}else if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getTypeOfUP ( Coordinator aCoordinator )", "TypeOfUP might be wrong. \n\taTypeOfUP_String: " + aTypeOfUP_String );
		}
		
		return theReturnValue;
	}

	public String getUP_CompatibilityIndex( Coordinator aCoordinator ) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getUP_CompatibilityIndex(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myUP_CompatibilityIndex.getValue( aCoordinator );
	}

	/**
	 * Same attribute as getUP_CompatibilityIndex; both spellings return the same value.
	 */
	public String getUpCompatibilityIndex( Coordinator aCoordinator ) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getUpCompatibilityIndex(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myUP_CompatibilityIndex.getValue( aCoordinator );
	}

	public int getSU_LogicCompatibilityIndex(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSU_LogicCompatibilityIndex(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return mySU_LogicCompatibilityIndex.getValue(aCoordinator);
	}
	
	public String getSU_LogicName(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSU_LogicName(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return mySU_LogicName.getValue(aCoordinator);
	}
	
	public String getDynamicClassPathDirFilePath(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getDynamicClassPathDirFilePath(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myDynamicClassPathDirFilePath.getValue(aCoordinator);
	}
	
	public int getOngoingActionID( Coordinator aCoordinator ) throws MoAccessException {
		String theMethod = "getOngoingActionID(Coordinator aCoordinator)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethod, "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		// The value is read once and reused for both the trace line and the return, so both show
		// the same value.
		int theOngoingActionID = myOngoingActionID.getValue( aCoordinator );

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethod, "Returning - theOngoingActionID: "+theOngoingActionID );
		}
		
		return theOngoingActionID;
	}
	
	public int getOngoingActionID_NoException(  ) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getOngoingActionID_NoException()");
		}
		try{
			// Uses a null coordinator, so the read is not bound to a caller's transaction. A
			// failed read gives -1 rather than an exception, so callers must treat -1 as
			// "unknown".
			data.handleTransaction(null, MoData.READ_ACCESS);
			return myOngoingActionID.getValue( null );
		} catch (MoAccessException e) {
			Trace.error(this.getClass(), "getOngoingActionID_NoException()", "MoAccessException caught (returns -1 i.e. almost ignored)", e);
		}
		return -1;
	}
	
	public ManagedObject[] getDynamicClassPath(Coordinator aCoordinator) throws MoAccessException {
		String theMethod = "getDynamicClassPath(Coordinator aCoordinator)";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethod, "aCoordinator: "+SuLib.toString(aCoordinator));
		}

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		Attribute[] theLM_RefAttr = myDynamicClassPath.getValue( aCoordinator );

		if (Trace.valid(this.getClass(), 20)) {
			// Reading theLM_RefAttr.length here assumes the sequence read returned an array; the
			// same array is then used below.
			Trace.debug(this.getClass(), 20, theMethod, "theLM_RefAttr: " + theLM_RefAttr
				+ "\n\ttheLM_RefAttr.length: " + theLM_RefAttr.length
				+ "\n\ttheLM_RefAttr data index 0: " + "TBD");
		}

		// The result array has the same length and order as the reference sequence; an empty
		// sequence gives an empty array.
		ManagedObject[] theLMs = new ManagedObject[theLM_RefAttr.length];
		for (int i = 0; i < theLM_RefAttr.length; i++) {
			// Every element of the sequence is cast to ReferenceAttribute, so an element of
			// another type throws ClassCastException.
			theLMs[i] = ((ReferenceAttribute) theLM_RefAttr[i]).getValue(aCoordinator);
		}

		return theLMs;
	}

	public String[] getTmpActionResultDatas(Coordinator c) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTmpActionResultDatas(Coordinator c)", "c: "+SuLib.toString(c));
		}
		data.handleTransaction(c, MoData.READ_ACCESS);
		Attribute[] theDatas = myTmpActionResultDatas.getValue(c);
		// One string per sequence element, in the same order; every element must be a
		// StringAttribute.
		String[] theTmpActionResultDatas = new String[theDatas.length];
		for (int i = 0; i < theDatas.length; i++) {
			theTmpActionResultDatas[i] = ((StringAttribute) theDatas[i]).getValue(c);
		}
		return theTmpActionResultDatas;
	}
	
	public int getTotalSumOfInstalledLMs(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTotalSumOfInstalledLMs(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myTotalSumOfInstalledLMs.getValue(aCoordinator);
	}
	
	public boolean getIsMergeOfUCF_Successfull(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getIsMergeOfUCF_Successfull(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myIsMergeOfUCF_Successfull.getValue(aCoordinator);
	}
	
	public boolean getIsDeleteUP_InProgress(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getIsDeleteUP_InProgress(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myIsDeleteUP_InProgress.getValue(aCoordinator);
	}
	
	public boolean getIsForcedInstall(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getIsForcedInstall(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myIsForcedInstall.getValue(aCoordinator);
	}
	
	public int getPreviousState(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreviousState(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreviousState.getValue(aCoordinator);
	}

	public int getTotalNumberOfStepsInSequence(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getTotalNumberOfStepsInSequence(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myTotalNumberOfStepsInSequence.getValue(aCoordinator);
	}

	public int getCurrentStepNumberInSequence(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCurrentStepNumberInSequence(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myCurrentStepNumberInSequence.getValue(aCoordinator);
	}
	
	public int getPreUpgradeState(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreUpgradeState(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreUpgradeState.getValue(aCoordinator);
	}

	/**
	 * Reads the attribute preUpgradeExecutedInPhase despite the method name.
	 */
	public int getPreUpgradeExecutingPhase(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreUpgradeExecutingPhase(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreUpgradeExecutedInPhase.getValue(aCoordinator);
	}
	
	public long getPreviousJavaHeapSize(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getPreviousJavaHeapSize(Coordinator aCoordinator)", "aCoordinator: "+SuLib.toString(aCoordinator));
		}
		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		return myPreviousJavaHeapSize.getValue(aCoordinator);
	}
	
	public LoadModuleMoSU_Access[] getSU_LMs(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getSU_LMs(Coordinator aCoordinator)", "aCoordinator: "+aCoordinator);
		}

		data.handleTransaction(aCoordinator, MoData.READ_ACCESS);
		Attribute[] theLM_RefAttr = mySU_LMs.getValue( aCoordinator );
		// As in getDynamicClassPath, but each referenced object must also be a
		// LoadModuleMoSU_Access, or the cast throws ClassCastException.
		LoadModuleMoSU_Access[] theLMs = new LoadModuleMoSU_Access[theLM_RefAttr.length];
		for (int i=0; i < theLM_RefAttr.length; i++) {
			theLMs[i] = (LoadModuleMoSU_Access) ( (ReferenceAttribute) theLM_RefAttr[i] ).getValue( aCoordinator );
		}
		
		return theLMs;
	}

}
