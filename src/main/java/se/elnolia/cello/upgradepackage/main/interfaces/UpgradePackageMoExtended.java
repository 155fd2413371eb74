/*
 * Widens the upgrade package managed object, together with ActionResultInterface, with accessors
 * for the upgrade handling. Unlike UpgradePackageMo, many methods here take no Coordinator or
 * declare no MoAccessException, so they can be called without a coordinator at hand. Several of
 * them mirror a coordinator-based method under another name, such as getStateValue beside getState
 * and getPwd beside getPassword. State and progress header each have several setters that differ
 * in signature and suffix, and some getters from the base interface are redeclared unchanged.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.uci.verify.diskhealthcheck.UP_HealthCheckCorruptInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.create.BaseUP_Data;
import se.elnolia.cello.upgradepackage.initiate.Initiator;
import se.elnolia.cello.upgradepackage.main.ActionResultInterface;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionHandler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.NSI_ElementPresentEnum;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public interface UpgradePackageMoExtended extends UpgradePackageMo, ActionResultInterface {
	
	/**
	 * Holds the same string as TYPE_NAME.
	 */
	public static final String SU_TYPE_NAME               = "UpgradePackage";
	/**
	 * An int constant that coincides with none of the UpgradePackageStateBase values (0, 1, 6, 7).
	 */
	public static final int PRE_UPGRADE_COMPLETED          = 2;
	/**
	 * Attribute key for the variant that getHsiVariant returns as an int and that
	 * getHsiVariantInternal and setHsiVariant handle as an HSI_VariantEnum.
	 */
	public static final String HSI_VARIANT                 = "hsiVariant";
	
	public abstract void addNewTroubleProgram(ManagedObject program);

	/**
	 * Returns an int for the given action type, while saveActionId further down takes the id as a
	 * boxed Integer, so a null reference can reach it.
	 */
	public abstract int createActionId(ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue);

	/**
	 * Upgrade-time PIU installs take the SU access view of the PIU type and no Coordinator, unlike
	 * the base actionPiuType methods.
	 */
	public abstract void forcedPiuTypeInstallAtUpgrade(PiuTypeMoSU_Access piuType) throws MoAccessException;

	public abstract int getActivatedTypeOfUP(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getFilePath(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Getters for the BASE_UP_DATA member keys, each read under a coordinator; setBaseUP_Data
	 * takes one BaseUP_Data object.
	 */
	public abstract String getBaseUP_ProductName(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getBaseUP_ProductNumber(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getBaseUP_ProductRevision(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getBaseUP_UCF_Path(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Returns a raw Collection, so the compiler does not check the element type and callers must
	 * cast each element; setSU_LMsProductDatas and updateLoadModuleListSU take raw Collections
	 * too.
	 */
	public abstract Collection getBasedOnUpgradePackagesAsProductDatas(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * List of DeletePreventingUPs: UPs based on this UP
	 * 
	 * @param a_coordinator
	 * @return
	 * @throws MoAccessException
	 */
	public abstract Struct[] getDeletePreventingUPs(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Separate from getCppUpVersion in UpgradePackageMo; its setter setCPP_UP_Version takes a
	 * ProductDataContainer rather than a Struct.
	 */
	public abstract Struct getCPP_UP_Version(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getDocumentNumber(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * The Opt variants of document number and revision take no Coordinator and declare no
	 * exception.
	 */
	public abstract String getDocumentNumberOpt();
	
	public abstract String getDocumentRevisionOpt();
	
	public abstract String getDocumentRevision(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract ManagedObject[] getDynamicClassPath(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Read without a coordinator; setNSI_ElementsPresent, with Elements in the plural, takes the
	 * same enum.
	 */
	public abstract NSI_ElementPresentEnum getNSI_ElementPresentEnum();

	public abstract String getDynamicClassPathDirFilePath(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getFtpServerIpAddress(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract HSI_VariantEnum getHsiVariantInternal() throws MoAccessException;

	public abstract InstalledTypeOfUP getInstalledTypeOfUP(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * The ongoing action id has two getters: one takes a coordinator and may throw, the other
	 * takes no arguments and declares no checked exception; setOngoingActionID takes an int and
	 * may throw.
	 */
	public abstract int getOngoingActionID(Coordinator a_coordinator) throws MoAccessException;

	public abstract int getOngoingActionID_NoException();
	
	public abstract String getOriginalUpgradeControlFilePath(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Accessing the FTP Server: password
	 * 
	 * @param a_coordinator
	 * @return
	 * @throws MoAccessException
	 */
	public abstract String getPassword(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Reads the password without a Coordinator, beside getPassword, which takes one.
	 */
	public abstract String getPwd() throws MoAccessException;
	
	public abstract ManagedObject[] getRemainedOldPrograms(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Returns the state as an int with no Coordinator and no checked exception.
	 */
	public abstract int getStateValue();
	
	public abstract int getSU_LogicCompatibilityIndex(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract LoadModuleMoSU_Access[] getSU_LMs(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Distinct from getUpCompatibilityIndex in the base interface, though both return a String;
	 * setUP_CompatibilityIndex takes the value as a String.
	 */
	public abstract String getUP_CompatibilityIndex(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getUpgradeControlFilePath(Coordinator a_coordinator) throws MoAccessException;

	public abstract String getUpFilePathOnFtpServer(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Accessing the FTP Server: login
	 * 
	 * @param a_coordinator
	 * @return
	 * @throws MoAccessException
	 */
	public abstract String getUser(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Declared as a pair: Begin takes no arguments and cannot throw a checked exception, while
	 * Finished takes a Coordinator and may throw MoAccessException.
	 */
	public abstract void oneLoopToRemoveBegin();
	
	public abstract void oneLoopToRemoveFinished(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void piuTypeInstallAtUpgrade(PiuTypeMoSU_Access piuType) throws MoAccessException;
	
	public abstract int saveActionId(ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue, Integer actionIdInteger);
	
	/**
	 * Overloaded further down with a form that takes a Struct array plus a single Struct entry and
	 * no Coordinator.
	 */
	public abstract void setBasedOnUpgradePackages(BasedOnContainer[] information, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setDynamicClassPath(ManagedObject[] dynamicClassPathArr, Coordinator a_coordinate) throws MoAccessException;

	public abstract void setDynamicClassPathDirFilePath(String dynamicClassPathDirFilePathString, Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Each FTP value has its own setter here, and setUCF_PathOnFTP_Server follows the same pattern
	 * of ActionHandler plus Coordinator.
	 */
	public abstract void setFTP_ServerIP_Address(String ftpServerIP_Address, ActionHandler a_actionHander, Coordinator a_coordinator) throws MoAccessException;

	public abstract void setFTP_ServerPassword(String ftpServerPassword, ActionHandler a_actionHander, Coordinator a_coordinator) throws MoAccessException;

	public abstract void setFTP_ServerUserID(String ftpServerUserID, ActionHandler a_actionHander, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setHsiVariant(HSI_VariantEnum hsiVariant);

	public abstract void setPreUpgradeExecutingPhase(int phase);

	public abstract void setPreUpgradeState(PreUpgradeStateInformation information);

	public abstract void setPreviousJavaHeapSize(long javaMemoryHeapSize);
	
	/**
	 * Previous state and previous Java heap size are set without a coordinator and read back with
	 * one; the heap size is a long.
	 */
	public abstract void setPreviousState(int previousState);
	
	/**
	 * Progress header setters come in five forms. This one and setProgressHeader take a
	 * ProgressHeaderInformationInterface, and an overload takes an int. The NoNotification variant
	 * takes an int and the NotificationOnly variant takes the interface.
	 */
	public abstract void setProgressHeaderValue(ProgressHeaderInformationInterface aProgressHeaderInformationInterface);

	public abstract void setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface);
	
	public abstract void setIsDeleteUP_InProgress(boolean	aFlag);

	/**
	 * Overloaded: this form takes an ActionHandler and Coordinator and may throw, while the other
	 * takes a StateEvent and declares no exception. setStateValue, setStateValueNoNotification and
	 * setStateValueOnlyNotification take a bare int; note OnlyNotification here against
	 * NotificationOnly for the progress header.
	 */
	public abstract void setState(int currentState, ActionHandler a_actionHander, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setState(StateEvent aStateEvent);

	public abstract void setUCF_PathOnFTP_Server(String uCF_PathOnFTP_Server, ActionHandler a_actionHander, Coordinator a_coordinator) throws MoAccessException;

	public abstract void setRemainedOldPrograms(ManagedObject[] value, Coordinator a_coordinator) throws MoAccessException;

	/**
	 * Declares MoAccessException although it takes no Coordinator; the matching getter takes one.
	 */
	public abstract void setRemovedJavaLMsAtPreUpgrade(String[] arrayOfProgramNames) throws MoAccessException;
	
	public abstract String getProductName(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract int getPreUpgradeExecutingPhase(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract int getPreUpgradeState(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract long getPreviousJavaHeapSize(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract int getPreviousState(Coordinator a_coordinator) throws MoAccessException;	
	
	public abstract String getProductInformation(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String getProductionDate(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract String[] getRemovedJavaLMsAtPreUpgrade(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract boolean getSendEvents(Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * must be the String representation of the TypeOfUP in the UP ASW
	 * 
	 * @param a_coordinator
	 * @return
	 * @throws MoAccessException
	 */
	public abstract String getTypeOfUpgradePackage(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setBasedOnUpgradePackages(Struct[] basedOnListArr, Struct entry) throws MoAccessException;
	
	public abstract void setBaseUP_Data(BaseUP_Data baseUP_DataArg, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setCPP_UP_Version(ProductDataContainer aProductDataContainer, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setStateValue(int aState);
	
	public abstract void setStateValueNoNotification(int aState);
	
	public abstract void setStateValueOnlyNotification(int aState);
	
	public abstract void setProgressHeaderValue(int aProgressHeader);
	
	public abstract void setProgressHeaderValueNoNotification(int aProgressHeader);
	
	public abstract void setProgressHeaderValueNotificationOnly(ProgressHeaderInformationInterface aProgressHeaderInformationInterface);

	public abstract void setProgressCountValue(int aProgressCount);
	
	public abstract void setProgressTotalValue(int aProgressTotal);
	
	public abstract void setRequestedTypeOfUp(RequestedTypeOfUP requestedTypeOfUp, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setSU_LogicCompatibilityIndex(int suLogicCompatibilityIndex, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setSU_LogicName(String suLogicName, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setSU_LMsProductDatas(Collection suLM_sProductDatas, Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Takes a ValidSequencesInformation with no Coordinator, while the base
	 * actionReadSupportedUpgradeTypesStatus returns a Struct.
	 */
	public abstract void setSupportedUpgradeTypesStatus(ValidSequencesInformation supportedUpgradeTypesStatusVar);

	public abstract void setUP_CompatibilityIndex(String compatibilityIndexString, Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * Sets the type of UP from an Initiator and a release identifier string rather than from a
	 * type value itself.
	 */
	public abstract void setTypeOfUP(Initiator anInitiator, String releaseIdentifier, Coordinator a_coordinator) throws MoAccessException;
	
	public abstract boolean setInstallNotExecuting();
	
	public abstract void setOngoingActionID(int actionID) throws MoAccessException;
	
	/**
	 * Two checksum checks: one returns only a boolean, and the other takes a program id qualifier
	 * and a UCF file name and returns UP_HealthCheckCorruptInformation.
	 */
	public abstract boolean verifyLMChecksums() throws MoAccessException;
	
	public abstract UP_HealthCheckCorruptInformation verifyLMsAndUcfChecksums(String programIdQualifier, String fileNameUCF) throws MoAccessException;
	
	/**
	 * This reader takes a Coordinator and may throw; the setter on the line after it takes only
	 * the flag.
	 */
	public abstract boolean isLMsInstalledInVerifyStep(Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void setLMsInstalledInVerifyStep(boolean aFlag);
	
	public abstract void setNSI_ElementsPresent(NSI_ElementPresentEnum aNSI_ElementPresent);
	
	/**
	 * UCF Checksum at the end of the backup step
	 * @param a_coordinator
	 * @return
	 * @throws MoAccessException
	 */
	public abstract String getUcfChecksum(Coordinator a_coordinator) throws MoAccessException;

	/**
	 * UCF Checksum at the start of the backup step
	 * 
	 * @param a_coordinator
	 * @return
	 * @throws MoAccessException
	 */
	public abstract String getOrigUcfChecksum(Coordinator a_coordinator)throws MoAccessException;

	/**
	 * UCF Checksum at the start of the backup step
	 * 
	 * @param upChecksum
	 * @param a_coordinator
	 * @throws MoAccessException
	 */
	public abstract void setOriginalUcfChecksum(String upChecksum,Coordinator a_coordinator) throws MoAccessException;
	
	/**
	 * UCF Checksum at the end of the backup step
	 * 
	 * @param upChecksum
	 * @param a_coordinator
	 * @throws MoAccessException
	 */
	public abstract void setCurrentUcfChecksum(String upChecksum,Coordinator a_coordinator) throws MoAccessException;
	
	public abstract void updateLoadModuleListSU(Collection aValuesToUpdateCollection, Coordinator aCoordinator) throws MoAccessException;


	/**
	 * The deletion methods declare different exceptions: handleDelete throws MoAccessException and
	 * deleteAndRemoveInstance throws UpgradePackageException, while setIsDeleteUP_InProgress sets
	 * a separate flag.
	 */
	public abstract void handleDelete() throws MoAccessException;


	public abstract void deleteAndRemoveInstance() throws UpgradePackageException;


	/**
	 * Takes no arguments or Coordinator and declares no checked exception.
	 */
	public abstract void setIsObsoleteLmUP();
	

}
