package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.EventObject;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Event that requests the Verify phase for an upgrade package.
 * The source of the event is the UpgradePackageMoImpl performing the request.
 */
public class VerifyRequestEvent extends EventObject
{
	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 * @param baseUP_UCF_Path
	 * @param upgradePackageDocumentNumber
	 * @param upgradePackageDocumentRevision
	 * @param upgradePackageOriginalUCF_Path
	 * @param upgradePackageProductionDate
	 * @param upgradePackageProductName
	 * @param upgradePackageType
	 * @param upgradePackageUCF_Path
	 * @param typeOfUpgrade,
	 * @param upCompatibilityIndex
	 * @param installedTypeOfUP
     * @param omittedVerifyUpgradeChecks
	 * @param mySU_LogicCompatibilityIndex
	 * @param myProgressCount
	 * @param myExecutedStepLabel
	 * @param myCurrentSequenceLabel
	 * @param myPreUpgradeState
	 * @param myRequestedTypeOfUP Request type Install/UpgradeFallBack
	 * @param myHSI_Variant
	 * @param myFTP_ServerInformation
	 * @param myActivatedTypeOfUP
	 * @param myIsOverrideForcedPreUpgrade
	 */
	public VerifyRequestEvent(	Object source,
	                            String baseUP_UCF_Path,
	                            String upgradePackageDocumentNumber,
	                            String upgradePackageDocumentRevision,
	                            String upgradePackageOriginalUCF_Path,
	                            String upgradePackageProductionDate,
	                            String upgradePackageProductName,
	                            String upgradePackageType,
	                            String upgradePackageUCF_Path,
	                            TypeOfUpgrade typeOfUpgrade,
	                            String upCompatibilityIndex,
	                            InstalledTypeOfUP installedTypeOfUP,
	                            int[] omittedVerifyUpgradeChecks,
	                            int mySU_LogicCompatibilityIndex,
	                            int myProgressCount,
	                            String myExecutedStepLabel,
	                            String myCurrentSequenceLabel,
	                            int myPreUpgradeState,
	                            RequestedTypeOfUP myRequestedTypeOfUP,
	                            HSI_VariantEnum myHSI_Variant,
	                            FTP_ServerInformation myFTP_ServerInformation,
	                            ActivatedTypeOfUP myActivatedTypeOfUP,
	                            boolean myIsOverrideForcedPreUpgrade)
	{
		// The first argument must be an UpgradePackageMoImpl, because the cast further down would
		// otherwise throw ClassCastException. It must also be non-null, because EventObject
		// rejects a null source with IllegalArgumentException.
		super(source);
		this.baseUP_UCF_Path = baseUP_UCF_Path;
		this.upgradePackageDocumentNumber = upgradePackageDocumentNumber;
		this.upgradePackageDocumentRevision = upgradePackageDocumentRevision;
		this.upgradePackageOriginalUCF_Path = upgradePackageOriginalUCF_Path;
		this.upgradePackageProductionDate = upgradePackageProductionDate;
		this.upgradePackageProductName = upgradePackageProductName;
		this.upgradePackageType = upgradePackageType;
		this.upgradePackageUCF_Path = upgradePackageUCF_Path;
		this.typeOfUpgrade = typeOfUpgrade;
		this.upCompatibilityIndex = upCompatibilityIndex;
		this.installedTypeOfUP = installedTypeOfUP;
		// The array is kept by reference and not copied. Later writes by the caller change which
		// checks this request skips. A null array means no check is omitted.
		this.omittVerifyUpgradeChecks = omittedVerifyUpgradeChecks;
		this.mySU_LogicCompatibilityIndex = mySU_LogicCompatibilityIndex;
		this.myProgressCount = myProgressCount;
		this.myExecutedStepLabel = myExecutedStepLabel;
		this.myCurrentSequenceLabel = myCurrentSequenceLabel;
		// This is only an initial value. setPreUpgradeState can change it later while the event is
		// being handled.
		this.myPreUpgradeState = myPreUpgradeState;
		this.myRequestedTypeOfUP = myRequestedTypeOfUP;
		this.myHSI_Variant = myHSI_Variant;
		// The owning MO is taken from the source itself, so getUpgradePackageMo and getSource
		// always refer to the same object.
		this.myUpgradePackageMO = (UpgradePackageMoImpl)source;
		this.myFTP_ServerInformation = myFTP_ServerInformation;
		this.myActivatedTypeOfUP = myActivatedTypeOfUP;
		// This constructor takes no preUpgrade-executed flag and no action ID.
		// myHasPreUpgradeBeenExecuted therefore stays false and myActionID stays -1, meaning the
		// request is not used with positively acknowledged delivery.
		this.myIsOverrideForcedPreUpgrade = myIsOverrideForcedPreUpgrade;
	}

	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 * @param baseUP_UCF_Path
	 * @param upgradePackageDocumentNumber
	 * @param upgradePackageDocumentRevision
	 * @param upgradePackageOriginalUCF_Path
	 * @param upgradePackageProductionDate
	 * @param upgradePackageProductName
	 * @param upgradePackageType
	 * @param upgradePackageUCF_Path
	 * @param typeOfUpgrade
	 * @param upCompatibilityIndex
	 * @param installedTypeOfUP
     * @param omittVerifyUpgradeChecks
	 * @param mySU_LogicCompatibilityIndex
	 * @param myProgressCount
	 * @param myExecutedStepLabel
	 * @param myCurrentSequenceLabel
	 * @param myPreUpgradeState
	 * @param myRequestedTypeOfUP
	 * @param myHSI_Variant,
	 * @param myFTP_ServerInformation
	 * @param myActivatedTypeOfUP
	 * @param myHasPreUpgradeBeenExecuted
	 * @param myActionID
	 * @param myIsOverrideForcedPreUpgrade
	 */
	public VerifyRequestEvent(	Object source,
	                            String baseUP_UCF_Path,
	                            String upgradePackageDocumentNumber,
	                            String upgradePackageDocumentRevision,
	                            String upgradePackageOriginalUCF_Path,
	                            String upgradePackageProductionDate,
	                            String upgradePackageProductName,
	                            String upgradePackageType,
	                            String upgradePackageUCF_Path,
	                            TypeOfUpgrade typeOfUpgrade,
	                            String upCompatibilityIndex,
	                            InstalledTypeOfUP installedTypeOfUP,
	                            int[] omittVerifyUpgradeChecks,
	                            int mySU_LogicCompatibilityIndex,
	                            int myProgressCount,
	                            String myExecutedStepLabel,
	                            String myCurrentSequenceLabel,
	                            int myPreUpgradeState,
	                            RequestedTypeOfUP myRequestedTypeOfUP,
	                            HSI_VariantEnum myHSI_Variant,
	                            FTP_ServerInformation myFTP_ServerInformation,
	                            ActivatedTypeOfUP myActivatedTypeOfUP,
	                            boolean myHasPreUpgradeBeenExecuted,
	                            int myActionID,
	                            boolean myIsOverrideForcedPreUpgrade)
	{
		// The same rules apply as for the shorter constructor. The source must be a non-null
		// UpgradePackageMoImpl.
		super(source);
		this.baseUP_UCF_Path = baseUP_UCF_Path;
		this.upgradePackageDocumentNumber = upgradePackageDocumentNumber;
		this.upgradePackageDocumentRevision = upgradePackageDocumentRevision;
		this.upgradePackageOriginalUCF_Path = upgradePackageOriginalUCF_Path;
		this.upgradePackageProductionDate = upgradePackageProductionDate;
		this.upgradePackageProductName = upgradePackageProductName;
		this.upgradePackageType = upgradePackageType;
		this.upgradePackageUCF_Path = upgradePackageUCF_Path;
		this.typeOfUpgrade = typeOfUpgrade;
		this.upCompatibilityIndex = upCompatibilityIndex;
		this.installedTypeOfUP = installedTypeOfUP;
		// This is stored by reference, as in the other constructor.
		this.omittVerifyUpgradeChecks = omittVerifyUpgradeChecks;
		this.mySU_LogicCompatibilityIndex = mySU_LogicCompatibilityIndex;
		this.myProgressCount = myProgressCount;
		this.myExecutedStepLabel = myExecutedStepLabel;
		this.myCurrentSequenceLabel = myCurrentSequenceLabel;
		this.myPreUpgradeState = myPreUpgradeState;
		this.myRequestedTypeOfUP = myRequestedTypeOfUP;
		this.myHSI_Variant = myHSI_Variant;
		// The cast throws ClassCastException for any other source type. Without it, the event
		// could not be built at all.
		this.myUpgradePackageMO = (UpgradePackageMoImpl)source;
		this.myFTP_ServerInformation = myFTP_ServerInformation;
		this.myActivatedTypeOfUP = myActivatedTypeOfUP;
		// These two values are the only difference from the shorter constructor. A myActionID of
		// -1 still means positively acknowledged delivery is not used.
		this.myHasPreUpgradeBeenExecuted = myHasPreUpgradeBeenExecuted;
		this.myActionID = myActionID;
		this.myIsOverrideForcedPreUpgrade = myIsOverrideForcedPreUpgrade;
	}


	/**
	 *  baseUP_UCF_Path The base path (on Su local disk) to where the uncompressed upgrade package is stored.
	 */
	public String baseUP_UCF_Path = null;
	/**
	 *  upgradePackageDocumentNumber: Document no for the UP, identity of the UP.
	 */
	public String upgradePackageDocumentNumber = null;
	/**
	 *  upgradePackageDocumentRevision: Document revision for this UP.
	 */
	public String upgradePackageDocumentRevision = null;
	/**
	 *  upgradePackageOriginalUCF_Path: The path that the UPN have
	 */
	public String upgradePackageOriginalUCF_Path = null;
	/**
	 * upgradePackageProductionDate: String representation of the UP production date, provided by rawUP data
	 */
	public String upgradePackageProductionDate = null;
	/**
	 * upgradePackageProductName: Name of UP, provided by rawUP data
	 */
	public String upgradePackageProductName = null;
	/**
	 * upgradePackageType: Type of UP: ems, nt or combo, provided by rawUP data
	 */
	public String upgradePackageType = null;
	/**
	 * upgradePackageUCF_Path: The path, including userlabel, that the UP have
	 */
	public String upgradePackageUCF_Path = null;
	/**
	 * typeOfUpgrade: The type of upgrade to be executed, provided by VerifyRequest EVENT
	 */
	public TypeOfUpgrade typeOfUpgrade = null;
	/**
	 * upCompatibilityIndex
	 */
	public String upCompatibilityIndex = null;
	/**
	 * omittVerifyUpgradeChecks:
	 * omittVerifyUpgradeChecks Değişkeninde aşağıdaki huviyetlerde integerlar tutuluyor
	 * Her bir integer "CHER-B-SU_VerifyUpgradeChecks.xml" dosyasında tanımlı olan bir FaultState id'sine karşılık geliyor.
	 * İlgili id için, verify esnasında her zaman başarılı olunmuş sayılıyor
	 */
	public int[] omittVerifyUpgradeChecks = null;


	/**
	 * installedTypeOfUP: FALSE means that crash has occured,
	 * provided by VerifyRequest EVENT
	 */
	public InstalledTypeOfUP installedTypeOfUP = null;
	/**
	 *  mySU_LogicCompatibilityIndex The LC index that the used CHER-B-SU version is compatible with.
	 */
	private int mySU_LogicCompatibilityIndex = 1;
	/**
	 *  ProgressCount: Handled by progress handler.
	 */
	private int myProgressCount = -1;
	/**
	 *  ExecutedStepLabel: Handled by progress handler
	 */
	private String myExecutedStepLabel = null;
	/**
	 *  CurrentSequenceLabel: Handled by progress handler
	 */
	private String myCurrentSequenceLabel = null;
	/**
	 * PreUpgradeState
	 */
	private int myPreUpgradeState = -1;


	/**
	 * Pointer to enum defining if this Upgrade request is install or fall back.
	 */
	private RequestedTypeOfUP myRequestedTypeOfUP = null;
	/**
	 * The HSI variant that is requested.
	 */
	private HSI_VariantEnum myHSI_Variant = null;



	/**
	 * The actual MO that is performing the actions for this request.
	 */
	private UpgradePackageMoImpl myUpgradePackageMO = null;
	/**
	 * Information about the FTP server that this request is coming from.
	 */
	private FTP_ServerInformation myFTP_ServerInformation = null;
	/**
	 * Pointer to enum defining if this Upgrade request is ACTIVATED or not.
	 */
	private ActivatedTypeOfUP myActivatedTypeOfUP = null;
	/**
	 * Boolean value that allows operator to override information of PreUpgrade state declared in non-existing PreUpgrade observer
	 */
	private boolean myIsOverrideForcedPreUpgrade = false;



	/**
	 * Tells if preUpgrade has been executed before or not.
	 */
	private boolean  myHasPreUpgradeBeenExecuted = false;

	/**
	 * The action ID for this operation, is used for progress reporting and positively
	 * acknowledged delivery. -1 means this entity is not used with positively acknowledged delivery.
	 */
	private int myActionID = -1;




	/**
	 * This collection will be filled by the CheckFileChecksum CheckOperation.
	 * Collection consist of String objects containing the names of all
	 * Load Modules in this assembly that have been checksumed.
	 * Default, or if operation has not been performed, the collection is empty.
	 */
	private Collection myLoadModulesThatHaveBeenChecksumed = new LinkedList();

	/**
	 * This method is used to retrieve the preUpgrade state of this request,
	 * which tells if upgrade/fallback may continue.
	 * @return preUgradeState
	 */
	public int getPreUpgradeState()
	{
		// This returns the current value, which may differ from the one passed at construction if
		// setPreUpgradeState was called. -1 is the field default, but both constructors overwrite
		// it with the caller's value.
		return myPreUpgradeState;
	}

	/**
	 * @return myIsOverrideForcedPreUpgrade
	 */
	public boolean getOverrideForcedPreUpgrade()
	{
		return myIsOverrideForcedPreUpgrade;
	}

	/**
	 * This overwrites the preUpgrade state carried by the request, so every later reader of this
	 * event sees the new value. No range check is made.
	 */
	public void setPreUpgradeState(int _myPreUpgradeState)
	{
		myPreUpgradeState = _myPreUpgradeState;
	}

	/**
	 * @return mySU_LogicCompatibilityIndex
	 */
	public int getSU_LogicCompatibilityIndex()
	{
		return mySU_LogicCompatibilityIndex;
	}
	/**
	 * @return myProgressCount
	 */
	public int getProgressCount()
	{
		return myProgressCount;
	}
	/**
	 * @return myExecutedStepLabel
	 */
	public String getExecutedStepLabel()
	{
		return myExecutedStepLabel;
	}
	/**
	 * @return myCurrentSequenceLabel
	 */
	public String getCurrentSequenceLabel()
	{
		return myCurrentSequenceLabel;
	}

	/**
	 * Method to retrieve Enum describing the requested type
	 * of upgrade (normal install or fallback install).
	 * @return RequestedTypeOfUP
	 */
	public RequestedTypeOfUP getRequestedTypeOfUP()
	{
		return myRequestedTypeOfUP;
	}

	/**
	 * The requested type of UP, normal or fall back.
	 * @param _myRequestedTypeOfUP
	 */
	public void setRequestedTypeOfUP(RequestedTypeOfUP _myRequestedTypeOfUP)
	{
		// This replaces the value given at construction. A null is accepted and then returned by
		// getRequestedTypeOfUP.
		myRequestedTypeOfUP = _myRequestedTypeOfUP;
	}

	/**
	 * Method to retrieve information of which HSI variant that is
	 * used for this upgrade request
	 * @return HSI_VariantEnum
	 */
	public HSI_VariantEnum getHSI_Variant()
	{
		return myHSI_Variant;
	}

	/**
	 * Set the HSI_VariantEnum information for this request.
	 * @param _myHSI_Variant
	 */
	public void setHSI_Variant(HSI_VariantEnum _myHSI_Variant)
	{
		// A null is accepted and stored as is.
		myHSI_Variant = _myHSI_Variant;
	}

	/**
	 * Get the MO that is performing the actions for this request.
	 * @return UpgradePackageMo
	 */
	public UpgradePackageMoImpl getUpgradePackageMo()
	{
		// This is the same object as the event source, set by the cast in the constructor.
		return myUpgradePackageMO;
	}

	/**
	 * The Information about the FTP server that is providing the raw-UP.
	 * @return FTP_ServerInformation
	 */
	public FTP_ServerInformation getFTP_ServerInformation()
	{
		return myFTP_ServerInformation;
	}

	/**
	 * Pointer to enum defining if this Upgrade request is ACTIVATED or not.
	 * @return ActivatedTypeOfUP
	 */
	public ActivatedTypeOfUP getActivatedTypeOfUP()
	{
		return myActivatedTypeOfUP;
	}

	/**
	 * Set Pointer to enum defining if this Upgrade request is ACTIVATED or not.
	 * @param _activatedTypeOfUP
	 */
	public void setActivatedTypeOfUP(ActivatedTypeOfUP _activatedTypeOfUP)
	{
		// This replaces the activated type given at construction. A null is accepted.
		myActivatedTypeOfUP = _activatedTypeOfUP;
	}

	/**
	 * Tells if preUpgrade has been executed before or not.
	 * @return myHasPreUpgradeBeenExecuted
	 */
	public boolean getPreUpgradeExecuted()
	{
		return myHasPreUpgradeBeenExecuted;
	}

	/**
	 * The action ID for this operation, is used for progress reporting.
	 * @return myActionID
	 */
	public int getActionID()
	{
		// -1 means no action ID was given, either because the shorter constructor was used or
		// because the caller passed -1.
		return myActionID;
	}

	/**
	 * This collection will be filled by the CheckFileChecksum CheckOperation.
	 * Collection consist of String objects containing the names of all
	 * Load Modules in this assembly that have been checksumed.
	 * Default, or if operation has not been performed, the collection is empty.
	 */
	public Collection getLoadModulesThatHaveBeenChecksumed()
	{
		// This returns the live collection, not a copy. Adding to it changes what this request
		// records as checksummed.
		return myLoadModulesThatHaveBeenChecksumed;
	}

	/**
	 * This collection will be filled by the CheckFileChecksum CheckOperation.
	 * Collection consist of String objects containing the names of all
	 * Load Modules in this assembly that have been checksumed.
	 * Default, or if operation has not been performed, the collection is empty.
	 */
	public void setLoadModulesThatHaveBeenChecksumed(Collection _loadModulesThatHaveBeenChecksumed)
	{
		// This replaces the whole collection instead of merging. Passing null removes the empty
		// default, and getLoadModulesThatHaveBeenChecksumed will then return null.
		myLoadModulesThatHaveBeenChecksumed = _loadModulesThatHaveBeenChecksumed;
	}


	/**
	 * Get string value of content.
	 * @return String
	 */
	public String toString()
	{
		// The text starts with a newline and has no superclass prefix. The int array is turned
		// into text through SuLib.toString, because plain concatenation would print only the array
		// identity. Fields added later must be appended here to show in logs.
		return
			"\n\tbaseUP_UCF_Path: "+baseUP_UCF_Path
			+"\n\tupgradePackageDocumentNumber: "+upgradePackageDocumentNumber
			+"\n\tupgradePackageDocumentRevision: "+upgradePackageDocumentRevision
			+"\n\tupgradePackageOriginalUCF_Path: "+upgradePackageOriginalUCF_Path
			+"\n\tupgradePackageProductionDate: "+upgradePackageProductionDate
			+"\n\tupgradePackageProductName: "+upgradePackageProductName
			+"\n\tupgradePackageType: "+upgradePackageType
			+"\n\tupgradePackageUCF_Path: "+upgradePackageUCF_Path
			+"\n\ttypeOfUpgrade: "+typeOfUpgrade
			+"\n\tupCompatibilityIndex: "+upCompatibilityIndex
			+"\n\tinstalledTypeOfUP: "+installedTypeOfUP
			+"\n\tomittVerifyUpgradeChecks: "+SuLib.toString(omittVerifyUpgradeChecks)
			+"\n\tSU_LogicCompatibilityIndex: "+getSU_LogicCompatibilityIndex()
			+"\n\tProgressCount: "+getProgressCount()
			+"\n\tExecutedStepLabel: "+getExecutedStepLabel()
			+"\n\tCurrentSequenceLabel: "+getCurrentSequenceLabel()
			+"\n\tPreUpgradeState: "+getPreUpgradeState()
			+"\n\trequestedTypeOfUP: "+myRequestedTypeOfUP
			+"\n\tHSI_Variant: "+myHSI_Variant
			+"\n\tUpgradePackageMO: "+myUpgradePackageMO
			+"\n\tFTP_ServerInformation: "+myFTP_ServerInformation
			+"\n\tactivatedTypeOfUP: "+myActivatedTypeOfUP
			+"\n\tHasPreUpgradeBeenExecuted: "+getPreUpgradeExecuted()
			+"\n\tActionId: "+myActionID
			+"\n\tmyIsOverrideForcedPreUpgrade: "+myIsOverrideForcedPreUpgrade;
	}
}
