package se.elnolia.cello.upgradepackage.verify.event;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

/**
 * Verify response telling that verify was rejected.
 *
 * This event will detail the errors that were found
 * during verify.
 */
public class VerifyRejectedEvent extends VerifyResponseEvent
{
	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 * @param message Why verify was rejected.
	 */
	public VerifyRejectedEvent(Object source,String message)
	{
		// Only the message is set here. Every detail field stays null, so readers of a rejection
		// built this way must expect null for each collection and container, not an empty one.
		super(source);
		// This may be null. toString then prints "Message: null".
		this.message = message;
	}
	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 * @param subracksNotSupportedInformation Refrence to obj containing informatio about subrack not supported
	 * @param verifyCVsToBeCreatedResult Refrence to what CVs will be added and removed from MAO
	 * @param failedLoadModulesChecksumErrorInformation Refrence to object with information about what LMs
	 *        that failed checksum test.
	 * @param nonSupportedPIUs A Vector of UpgradePackageSPIU_DataSupportInfo with list of not supported PIUs.
	 * @param nonOperationalPIUs A Vector of PIU_DataInfo with list of not operational PIUs.
	 * @param faultyMainMPs A Vector with list of not operational MainMPs.
	 * @param reportedPgms set of incorrect programs.
	 * @param notInstalledLMsInformation Refrence to object with information about LMs that will not be installed
	 * @param notConnectedPIUs A Vector of UpgradePackageSPIU_DataSupportInfo with list of not connected PIUs.
	 * @param notAllowedLM_TypesInSWA_Connections Collection of object TypeNotAllowedForPIUType
     * @param inconsistentPiuTypeLoadListsInformation Refrence to object with information about shared LMs with different load lists
	 * @param piuTypeConfigOverlappInformation Refrence to object with information about PIU Type Config overlapping each other
	 * @param programInstancesConsistencyInformations Refrence to object with information about films loading error
	 * @param heapSizeConsistentInformations Refrence to object with information about wrong heap size constraints
	 * @param poolSizeConsistentInformations Refrence to object with information about wrong pool size constraints
	 * @param restartCounterLimitConsistentInformations Refrence to object with information about wrong restart limit
	 * @param restartTimerConsistentInformations Refrence to object with information about wrong restart time
	 * @param mandatoryLoaderDataConsistencyInformations Collection of MandatoryLoaderDataConsistencyInformation
	 * @param loaderNameNotAllowedForProgramParentInformations Collection of LoaderNameNotAllowedForProgramParentInformation
	 * @param sswValidationInformation Refrence to validation information about SSW data container.
	 * @param maoLayerNotSupportingUCF_Datas Collection of UCF data not supported by MAO layer objects.
	 * @param connectedC_AUE_Repertoires Collection of C_AUE_ConnectedRepertoireInformations within this UP.
	 * @param programsWithRefToMissingLMInfos Collection of ProgramsWithReferencesToNonExistingLoadModulesWithinUP.
     * @param jvmRestartWillBeExecutedInfos Should JVM restart be executed or not
	 */
	public VerifyRejectedEvent(	Object source,
								Collection subracksNotSupportedInformation,
								VerifyCVsToBeCreatedResult verifyCVsToBeCreatedResult,
								FailedLoadModulesChecksumErrorInformation failedLoadModulesChecksumErrorInformation,
								Vector nonSupportedPIUs,
								Vector nonOperationalPIUs,
								Vector faultyMainMPs,
								ProgramsContainer reportedPgms,
								NotInstalledLMsInformation notInstalledLMsInformation,
								Vector notConnectedPIUs,
								Collection notAllowedLM_TypesInSWA_Connections,
								Collection inconsistentPiuTypeLoadListsInformation,
								Collection piuTypeConfigOverlappInformation,
								Collection programInstancesConsistencyInformations,
								Collection heapSizeConsistentInformations,
								Collection poolSizeConsistentInformations,
								Collection restartCounterLimitConsistentInformations,
								Collection restartTimerConsistentInformations,
								Collection mandatoryLoaderDataConsistencyInformations,
								Collection deviceLoaderInformationDataConsistencyInformations,
								Collection loaderNameNotAllowedForProgramParentInformations,
								C_AUE_InconsistencyInformationsContainer c_AUE_InconsistencyInformationsContainer,
								SSW_ValidationInformation sswValidationInformation,
								Collection maoLayerNotSupportingUCF_Datas,
								Collection connectedC_AUE_Repertoires,
								Collection programsWithRefToMissingLMInfos,
								Collection jvmRestartWillBeExecutedInfos)
	{
		// This constructor never sets message, so it stays null. The rejection is described only
		// by the detail fields below.
		super(source);
		// Every argument is stored by reference and nothing is copied. Later changes the caller
		// makes to these collections or containers show up in this event. Any argument may be
		// null; toString prints null fields as "null".
		this.subracksNotSupportedInformation = subracksNotSupportedInformation;
		this.verifyCVsToBeCreatedResult = verifyCVsToBeCreatedResult;
		this.failedLoadModulesChecksumErrorInformation = failedLoadModulesChecksumErrorInformation;
		// The three PIU Vectors and faultyMainMPs are kept as Vector and not widened to
		// Collection. Changing the field types would break code that reads these public fields as
		// Vector.
		this.nonSupportedPIUs = nonSupportedPIUs;
		this.nonOperationalPIUs = nonOperationalPIUs;
		this.faultyMainMPs = faultyMainMPs;
		this.reportedPgms = reportedPgms;
		this.notInstalledLMsInformation = notInstalledLMsInformation;
		this.notConnectedPIUs = notConnectedPIUs;
		this.notAllowedLM_TypesInSWA_Connections = notAllowedLM_TypesInSWA_Connections;
		// Field initializers that set null run before this body. The assignments here are
		// therefore not overwritten, whatever order the declarations below appear in.
		this.inconsistentPiuTypeLoadListsInformation = inconsistentPiuTypeLoadListsInformation;

		this.piuTypeConfigOverlappInformation = piuTypeConfigOverlappInformation;
		this.programInstancesConsistencyInformations = programInstancesConsistencyInformations;
		this.heapSizeConsistentInformations = heapSizeConsistentInformations;
		this.poolSizeConsistentInformations = poolSizeConsistentInformations;
		this.restartCounterLimitConsistentInformations = restartCounterLimitConsistentInformations;
		this.restartTimerConsistentInformations = restartTimerConsistentInformations;
		this.mandatoryLoaderDataConsistencyInformations = mandatoryLoaderDataConsistencyInformations;
		// This argument and the C_AUE container have no @param entry. They are still stored like
		// the others and printed by toString.
		this.deviceLoaderInformationDataConsistencyInformations = deviceLoaderInformationDataConsistencyInformations;
		this.loaderNameNotAllowedForProgramParentInformations = loaderNameNotAllowedForProgramParentInformations;
		// This is a single container, not a Collection. It may be null when no C_AUE data was
		// gathered.
		this.c_AUE_InconsistencyInformationsContainer = c_AUE_InconsistencyInformationsContainer;
		this.sswValidationInformation = sswValidationInformation;

		this.maoLayerNotSupportingUCF_Datas = maoLayerNotSupportingUCF_Datas;

		this.connectedC_AUE_Repertoires = connectedC_AUE_Repertoires;
		this.programsWithRefToMissingLMInfos = programsWithRefToMissingLMInfos;
		// Despite the name and the @param text, this is a Collection and not a flag. A caller must
		// look inside it to learn whether a JVM restart follows.
		this.jvmRestartWillBeExecutedInfos = jvmRestartWillBeExecutedInfos;
	}
	/**
	 *  Message: Why verify was not accepted.
	 */
	public String message = null;

	/**
	 *  subracksNotSupportedInformation: Refrence to obj containing information about subrack not supported.
	 */
	public Collection subracksNotSupportedInformation = null;
	/**
	 *  verifyCVsToBeCreatedResult: Refrence to what CVs will be added and removed from MAO
	 */
	public VerifyCVsToBeCreatedResult verifyCVsToBeCreatedResult = null;
	/**
	 *  failedLoadModulesChecksumErrorInformation: Refrence to object with information about what LMs
	 * that failed checksum test.
	 */
	public FailedLoadModulesChecksumErrorInformation failedLoadModulesChecksumErrorInformation = null;
	/**
	 *  nonSupportedPIUs: A Vector of UpgradePackageSPIU_DataSupportInfo with list of not supported PIUs.
	 */
	public Vector nonSupportedPIUs = null;
	/**
	 *  nonOperationalPIUs: A Vector of PIU_DataInfo with list of not operational PIUs.
	 */
	public Vector nonOperationalPIUs = null;
	/**
	 *  faultyMainMPs: A Vector of MainMP_DataInfo with list of not operational MainMPs.
	 */
	public Vector faultyMainMPs = null;

	/**
	 *  reportedPgms: set of incorrect programs.
	 */
	public ProgramsContainer reportedPgms = null;

	/**
	 *  notInstalledLMsInformation Refrence to object with information about LMs that will not be installed
	 */
	public NotInstalledLMsInformation notInstalledLMsInformation = null;
	/**
	 *  notConnectedPIUs: A Vector of UpgradePackageSPIU_DataSupportInfo with list of not connected PIUs.
	 */
	public Vector notConnectedPIUs = null;
	/**
	 *  notAllowedLM_TypesInSWA_Connections: Collection of object TypeNotAllowedForPIUType.
	 */
	public Collection notAllowedLM_TypesInSWA_Connections = null;
	/**
	 *  inconsistentPiuTypeLoadListsInformation: Refrence to object with information about shared LMs with different load lists.
	 */
	public Collection inconsistentPiuTypeLoadListsInformation = null;
	/**
	 *  piuTypeConfigOverlappInformation: Refrence to object with information about PIU Type Config overlapping other PIU Type Configs.
	 */
	public Collection piuTypeConfigOverlappInformation = null;
	/**
	 *  programInstancesConsistencyInformations: Refrence to object with information about film loading error
	 */
	public Collection	programInstancesConsistencyInformations = null;
	/**
	 *  heapSizeConsistentInformations: Refrence to object with information about wrong heap size constraints
	 */
	public Collection	heapSizeConsistentInformations = null;
	/**
	 *  poolSizeConsistentInformations: Refrence to object with information about wrong pool size constraints
	 */
	public Collection	poolSizeConsistentInformations = null;
	/**
	 *  restartCounterLimitConsistentInformations: Refrence to object with information about wrong restart limit
	 */
	public Collection	restartCounterLimitConsistentInformations = null;
	/**
	 *  restartTimerConsistentInformations: Refrence to object with information about wrong restart time
	 */
	public Collection	restartTimerConsistentInformations = null;
	/**
	 *  mandatoryLoaderDataConsistencyInformations Collection of MandatoryLoaderDataConsistencyInformation
	 */
	public Collection  mandatoryLoaderDataConsistencyInformations = null;

	/**
	 *  deviceLoaderInformationDataConsistencyInformations Collection of DataInconsistenceInformation
	 */
	public Collection	deviceLoaderInformationDataConsistencyInformations = null;
	/**
	 *  loaderNameNotAllowedForProgramParentInformations Collection of LoaderNameNotAllowedForProgramParentInformation
	 */
	public Collection loaderNameNotAllowedForProgramParentInformations = null;
	/**
	 *  c_AUE_InconsistencyInformationsContainer The contatiner holding C_AUE inconstistent information.
	 */
	public C_AUE_InconsistencyInformationsContainer c_AUE_InconsistencyInformationsContainer = null;

	/**
	 *  sswValidationInformation Refrence to object with SW information about SSW data.
	 */
	public SSW_ValidationInformation sswValidationInformation = null;
	/**
	 *  maoLayerNotSupportingUCF_Datas Collection of UCF data not supported by MAO layer objects.
	 */
	public Collection maoLayerNotSupportingUCF_Datas = null;

	/**
	 *  connectedC_AUE_Repertoires Collection of C_AUE_ConnectedRepertoireInformations within this UP.
	 */
	public Collection connectedC_AUE_Repertoires = null;
	/**
	 *  programsWithRefToMissingLMInfos Collection of ProgramsWithReferencesToNonExistingLoadModulesWithinUP.
	 */
	public Collection programsWithRefToMissingLMInfos	= null;

	/**
	 *  jvmRestartWillBeExecutedInfos Should JVM restart be executed or not
	 */
	public Collection jvmRestartWillBeExecutedInfos		= null;



	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 */
	public VerifyRejectedEvent(Object source)
	{
		// Neither the message nor any detail field is set. An event built this way prints "null"
		// for every entry in toString.
		super(source);
	}

	/**
	 * toString method
	 */
	public String toString()
	{
		// Each field is printed on its own tab-indented line after the superclass text. A newly
		// added field must be appended here too, or it will not show in logs. Null fields print as
		// "null", and collections print through their own toString.
		return super.toString()
			   +"\n\tMessage: "+message
			   +"\n\tsubracksNotSupportedInformation: "+subracksNotSupportedInformation
			   +"\n\tverifyCVsToBeCreatedResult: "+verifyCVsToBeCreatedResult
			   +"\n\tfailedLoadModulesChecksumErrorInformation: "+failedLoadModulesChecksumErrorInformation
			   +"\n\tnonSupportedPIUs: "+nonSupportedPIUs
			   +"\n\tnonOperationalPIUs: "+nonOperationalPIUs
			   +"\n\tfaultyMainMPs: "+faultyMainMPs
			   +"\n\treportedPgms:"+reportedPgms
			   +"\n\tnotInstalledLMsInformation: "+notInstalledLMsInformation
			   +"\n\tnotConnectedPIUs: "+notConnectedPIUs
			   +"\n\tnotAllowedLM_TypesInSWA_Connections: "+notAllowedLM_TypesInSWA_Connections
			   +"\n\tinconsistentPiuTypeLoadListsInformation: "+inconsistentPiuTypeLoadListsInformation
			   +"\n\tpiuTypeConfigOverlappInformation: "+piuTypeConfigOverlappInformation
			   +"\n\tprogramInstancesConsistencyInformations: "+programInstancesConsistencyInformations
			   +"\n\theapSizeConsistentInformations: "+heapSizeConsistentInformations
			   +"\n\tpoolSizeConsistentInformations: "+poolSizeConsistentInformations
			   +"\n\trestartCounterLimitConsistentInformations: "+restartCounterLimitConsistentInformations
			   +"\n\trestartTimerConsistentInformations: "+restartTimerConsistentInformations
			   +"\n\tmandatoryLoaderDataConsistencyInformations: "+mandatoryLoaderDataConsistencyInformations
			   +"\n\tdeviceLoaderInformationDataConsistencyInformations: "+deviceLoaderInformationDataConsistencyInformations
			   +"\n\tloaderNameNotAllowedForProgramParentInformations: "+loaderNameNotAllowedForProgramParentInformations
			   +"\n\tc_AUE_InconsistencyInformationsContainer: "+c_AUE_InconsistencyInformationsContainer
			   +"\n\tsswValidationInformation: "+sswValidationInformation
			   +"\n\tmaoLayerNotSupportingUCF_Datas: "+maoLayerNotSupportingUCF_Datas
			   +"\n\tconnectedC_AUE_Repertoires: "+connectedC_AUE_Repertoires
			   +"\n\tprogramsWithRefToMissingLMInfos: "+programsWithRefToMissingLMInfos
			   +"\n\tjvmRestartWillBeExecutedInfos: "+jvmRestartWillBeExecutedInfos;
	}

}
