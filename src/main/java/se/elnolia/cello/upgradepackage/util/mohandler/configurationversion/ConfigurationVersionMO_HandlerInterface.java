/*
 * Declares a configuration version handler's operations: creating CVs of several kinds, often also
 * setting them startable; building names; deleting by name, reason or product pattern; reading and
 * writing rollback list and data; and tracking the current upgrade package. It extends
 * ConfigurationVersionMO_HandlerAccess. CV_CreatorSynchronizer's worker thread hands each queued
 * CV_CreateInformation back through continueCreationOfCV. Many methods take a Coordinator from the
 * transaction package, and most declare MO_HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

import java.util.Collection;

import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.managedelement.meaccess.ConfigurationVersionMO_HandlerAccess;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;

public interface ConfigurationVersionMO_HandlerInterface extends ConfigurationVersionMO_HandlerAccess {

	
	/**
	 * Reason codes mix letter case exactly as written, so "CA" and "Au" differ in form. A reason
	 * string such as CV_CreateInformation.reason goes to the create and naming methods below.
	 */
	public static final String CV_REASON_AU = "Au";
	public static final String CV_REASON_CA = "CA";
	public static final String CV_REASON_EF = "EF";
	public static final String CV_REASON_FI = "Fi";
	public static final String CV_REASON_VF = "Vf";
	public static final String CV_REASON_RB = "Rb";
	public static final String CV_REASON_IR = "Ir";
	public static final String CV_REASON_VR = "Vr";
	public static final String CV_REASON_UR = "Ur";
	public static final String CV_REASON_RF = "RF";
	public static final String CV_REASON_RR = "RR";
	public static final String CV_REASON_SI = "Si";
	public static final String CV_REASON_CB = "CB";
	public static final String CV_REASON_CC = "CC";
	public static final String CV_REASON_SU = "SU";
	public static final String CV_REASON_PB = "Pb";
	public static final String	CV_REASON_PR = "Pr";

	
	// Default value for the attribute productNumber.
	public static final String DEFAULT_UP_PRODUCT_NUMBER = "Initial";	
	// Default value for the attribute productRevision.
	public static final String DEFAULT_UP_PRODUCT_REVISION = "Configuration";	


	/**
	 * CV_CreatorSynchronizer's worker calls this with each dequeued request. Anything it throws is
	 * caught and traced there, and the worker goes on to the next request.
	 */
	public	void continueCreationOfCV(CV_CreateInformation aCV_CreateInformation);

	
	/**
	 * Takes the same values CV_CreateInformation carries (reason, int type, product number and
	 * revision, lock flag) as separate arguments, without a comment, and returns nothing.
	 */
	public	void createForVerSpec(String aReason, int aCV_Type, String productNumber, String productRevision, boolean aLockType) throws MO_HandlerException;

	
	/**
	 * These AndSetStartable creators take a reason and a comment and return a String. The verify
	 * variants further down take a product number and revision instead.
	 */
	public	String createConfigCountdownCVAndSetStartable(String aReason, String aComment) throws MO_HandlerException;

	
	public	String createDowngradeRollbackCV_AndSetStartable(String aReason, String aComment) throws MO_HandlerException;


	public	String createDowngradeFinalCV_AndSetStartable(String aReason, String aComment) throws MO_HandlerException;
	
	
	public String createInstallRollbackCV_AndSetStartable(String aReason, String aComment) throws MO_HandlerException;

	
	/**
	 * Returns the whole list as an array. isCV_InRollbackList answers for a single name and also
	 * takes a Coordinator.
	 */
	public String[] getRollbackList(Coordinator aCoordinator) throws MO_HandlerException;

	
public boolean isCV_InRollbackList(
		String  aCVName,
		Coordinator aCoordinator) 
				throws MO_HandlerException;
	

	
	/**
	 * Builds a name from product number, revision and reason without creating anything. The
	 * createNameFor methods below build names from an upgrade package object instead.
	 */
	public String createMainNameForCV(String aUP_ProductNumber, String aUP_ProductRevision, String aReason) throws MO_HandlerException;

	
	public String createVerifyRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision) throws MO_HandlerException;

	
	public String createVerifyFinalCV_AndSetStartable(String aProductNumber, String aProductRevision) throws MO_HandlerException;


	/**
	 * Unlike the verify and rollback creators, this one returns nothing.
	 */
	public	void createInstallTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision) throws MO_HandlerException;


	/**
	 * Takes a plain ManagedObject, where the three name builders that follow take an
	 * UpgradePackageMo.
	 */
	public String createNameForDailyAutoCV(ManagedObject aSU₤upgradePackageMO) throws MO_HandlerException;


	public String createNameForEmergencyRestoreFinalCV(UpgradePackageMo anUpgradePackageMo) throws MO_HandlerException;

	
	public String createNameForRestoreFinalCV(UpgradePackageMo anUpgradePackageMo)  throws MO_HandlerException;

	
	public String createNameForRestoreRollbackCV(UpgradePackageMo anUpgradePackageMo) throws MO_HandlerException;

	
	/**
	 * Takes only a comment and returns nothing.
	 */
	public void createPlugAndPlayCV_AndSetStartable(String aComment) throws MO_HandlerException;
	

	
	/**
	 * A matching turn-off flag is also taken by setRollbackDataForUpgradeFinalCV.
	 */
	public void createUpgradeFinalCV_AndSetStartable(
			String aUP_ProductNumber, 
			String aUP_ProductRevision, 
			boolean turnOffRollbackAfter,
			String  aComment) throws MO_HandlerException;
	

	
	public String createUpgradeRollbackCV_AndSetStartable(String aProductNumber, String aProductRevision) throws MO_HandlerException;

	
	/**
	 * The plain variant returns a String, while the AndSetStartable variant below returns nothing;
	 * both take aMakeInactive.
	 */
	public String createUpgradeTemporaryCV(String aProductNumber, String aProductRevision, boolean aMakeInactive) throws MO_HandlerException;

		
	public	void createUpgradeTemporaryCV_AndSetStartable(String aProductNumber, String aProductRevision, boolean aMakeInactive) throws MO_HandlerException;
	

	/**
	 * AllRelatedCVsAreNotDeleteableException is a ConfigurationVersionMO_HandlerException and so
	 * an MO_HandlerException. A catch for it must come before any catch for those broader types,
	 * or the code will not compile.
	 */
	public	void deleteAllCVsRelatedToUpgradePackage(String aUpgradePackage)
	throws AllRelatedCVsAreNotDeleteableException, MO_HandlerException;

	
	/**
	 * Reports its outcome as a boolean and declares no checked exception; the raw Collection holds
	 * CV names.
	 */
	public boolean deleteCVs(Collection aSetOfCV_Names);


	public void deleteDowngradeRollbackCVs(String CV_NameStart, String UP_ProductNumberPattern, String UP_ProductRevisionPattern);

	
	public void deleteInstallCVsAndOldRollbackCVs(String CV_NameStart, String UP_ProductNumberPattern, String UP_ProductRevisionPattern);

	
	/**
	 * Four overloads take either one reason start or an array of them, each with or without a name
	 * start to skip. None of them declares a checked exception.
	 */
	public void deleteCVsWithReasons(String[] aCvNameStartArray, String UP_ProductNumberPattern, String UP_ProductRevisionPattern);
		

	public void deleteCVsWithReasons(String[] aCvNameStartArray, String UP_ProductNumberPattern, String UP_ProductRevisionPattern, String aCvNameStartToSkip);
		

	public void deleteCVsWithReason(String aCvNameStart, String UP_ProductNumberPattern, String UP_ProductRevisionPattern);
		

	public void deleteCVsWithReason(String aCvNameStart, String UP_ProductNumberPattern, String UP_ProductRevisionPattern, String aCvNameStartToSkip);
		

	public	void deleteOneOldUpgradeTemporaryCV();

	
	/**
	 * Declares the narrower ConfigurationVersionMO_HandlerException, as
	 * getLoadedStartableAndRollbackListCVs does.
	 */
	public	Collection getAllCV_Names() throws ConfigurationVersionMO_HandlerException;


	/**
	 * This getter is paired with setAutoCreatedCVIsTurnedOn, and both take a Coordinator.
	 */
	public boolean getAutoCreatedCVIsTurnedOn(Coordinator theCoordinator) throws MO_HandlerException;

	
	public Collection getStoredConfigurationVersionNames() throws MO_HandlerException;

	
	public String getCurrentLoadedConfigurationVersion(Coordinator aCoordinator) throws MO_HandlerException;

	
	public	UpgradePackageMoExtended getCurrentUpgradePackage(Coordinator aCoordinator) throws MO_HandlerException;

	/**
	 * Takes no argument and declares no checked exception.
	 */
	public ConfigurationVersionMoExtension getCvMo();

	
	public Collection getLoadedStartableAndRollbackListCVs() throws ConfigurationVersionMO_HandlerException;

	
	public	 boolean getRollbackOn(Coordinator aCoordinator) throws MO_HandlerException;

	
	public String getStartableCV() throws MO_HandlerException;

	
	public UpgradePackageRelatedCVsDataContainer getUpgradePackageRelatedCVsData(String aCV_Name) throws MO_HandlerException;

	
	public	void setAutoCreatedCVIsTurnedOn(boolean aValue, Coordinator aCoordinator) throws MO_HandlerException;

	
	/**
	 * Takes the same parameters as upgradeSetCurrentUpgradePackage.
	 */
	public	void setCurrentUpgradePackage(ManagedObject aSU₤upgradePackageMo, Coordinator aCoordinator) throws MO_HandlerException;

	
	public	 void setRollbackCounterForSU(int aNewValue, Coordinator aCoordinator) throws MO_HandlerException;

	
	public void setRollbackDataForInstallTemporaryCV(String aReason)  throws MO_HandlerException;

	
public void setRollbackDataForUpgradeFinalCV(
		String aReason,
		boolean aTurnOffSU_Rollback) throws MO_HandlerException;


	
	public void setRollbackDataForUpgradeRollbackCV(String aReason) throws MO_HandlerException;

	
	/**
	 * There are overloads with no argument and with an int;
	 * updateRollbackDataForUpgradeTemporaryCV takes the same int.
	 */
	public void setRollbackDataForUpgradeTemporaryCV() throws MO_HandlerException;

	
	public void setRollbackDataForUpgradeTemporaryCV(int aNewValue) throws MO_HandlerException;


	public void setStartableCV(String aCV_Name) throws MO_HandlerException;


	public void updateRollbackDataForUpgradeTemporaryCV(int aNewValue) throws MO_HandlerException;

	
	/**
	 * The private constructor of VerifyCVsToBeCreatedResult limits a non-null result to
	 * NumberOfCVsExceeded, Confirmed or NoAvailableMemoryForCVs.
	 */
	public VerifyCVsToBeCreatedResult verifyNumberOfCVsToBeCreated(int aCurrentNumberOfCVsToBeCreated)  throws MO_HandlerException;


	
	public boolean isAnUpgradeTemporaryCV(String aCV_Name) throws MO_HandlerException;


	public	void upgradeSetCurrentUpgradePackage(
			ManagedObject aSU₤upgradePackageMo,
			 Coordinator aCoordinator) throws MO_HandlerException;

	
	public boolean isCurrentUP(String productNumber, String productReivison) throws MO_HandlerException;

	public boolean isRunningOnAStandAloneCV() throws MO_HandlerException;
	
	public String setRollbackCVAsStartable() throws MO_HandlerException;
	
	public void setRollbackData() throws MO_HandlerException;

	
	
	
}
