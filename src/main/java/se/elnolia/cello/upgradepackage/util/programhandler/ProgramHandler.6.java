package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.mao.IdGenerator;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

public class ProgramHandler implements ProgramHandlerInterface
{
	private GenericUpgradeablePlugInUnit myUpgradeablePlugInUnit = null;

	public String getAvailableRDN_ValueForProgram(
			final String aProgramParentSubLDN,
			final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final String aProgramMO_TypeName,
			final Coordinator aCoordinator)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, UpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
					"aProgramParentSubLDN: " + aProgramParentSubLDN +
					"\n\taLoadModuleMo: " + aLoadModuleMo +
					"\n\taProgramMO_TypeName: " + aProgramMO_TypeName +
					"\n\taCoordinator: " + aCoordinator);
		}
		try
		{
			ManagedObject theMoAlreadyBasedOnTheRDN_Value = null;
			String theNextAvaiableRDN_valueForProgramToBeCreated = null;
			String theProgramParentAbsoluteLDN = null;
			if("".equalsIgnoreCase(aProgramParentSubLDN))
			{
				theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName();
			}
			else
			{
				theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName() + "," + aProgramParentSubLDN;
			}
			final String theProductNumber = aLoadModuleMo.getProductNumber(aCoordinator);
			final String theProductRevision = aLoadModuleMo.getProductRevision(aCoordinator);
			theMoAlreadyBasedOnTheRDN_Value = null;
			final String theFirstRDN_Value = theProductNumber + "_" + theProductRevision;
			theNextAvaiableRDN_valueForProgramToBeCreated = theFirstRDN_Value;
			String theRelativeLDN = theProgramParentAbsoluteLDN + "," + aProgramMO_TypeName + "=" + theNextAvaiableRDN_valueForProgramToBeCreated;
			theMoAlreadyBasedOnTheRDN_Value = MoRepository.instance().lookup(theRelativeLDN);
			if(theMoAlreadyBasedOnTheRDN_Value != null)
			{
				//There is already a Program MO for the default RDN value, find the next available RDN value.
				int theIndexThatIsUsedForNextTestIfAvailable = 2;
				do
				{
					theNextAvaiableRDN_valueForProgramToBeCreated = theFirstRDN_Value + "-" + theIndexThatIsUsedForNextTestIfAvailable;
					theRelativeLDN = theProgramParentAbsoluteLDN + "," + aProgramMO_TypeName + "=" + theNextAvaiableRDN_valueForProgramToBeCreated;
					theMoAlreadyBasedOnTheRDN_Value = MoRepository.instance().lookup(theRelativeLDN);
					theIndexThatIsUsedForNextTestIfAvailable++;
				}
				while(theMoAlreadyBasedOnTheRDN_Value != null);
			}
			if(Trace.valid(this.getClass(), 22))
			{
				Trace.debug(this.getClass(), 22,
					"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
					"The next available RDN value for the program to be created is: " + theNextAvaiableRDN_valueForProgramToBeCreated +
					"\n\ttheProductNumber: " + theProductNumber +
					"\n\ttheProductRevision: " + theProductRevision);
            }
            return theNextAvaiableRDN_valueForProgramToBeCreated;
		}
		catch(MoAccessException e)
		{
			Trace.warning(this.getClass(),
				"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
				"MoAccessException caught." +
				"aProgramParentSubLDN: " + aProgramParentSubLDN +
				"\n\taLoadModuleMo: " + aLoadModuleMo +
				"\n\taProgramMO_TypeName: " + aProgramMO_TypeName +
				"\n\taCoordinator: " + aCoordinator +
				"\n\tOrigin MoAccessException:" + e.toString());
			return IdGenerator.getNext();
		}
		catch(Exception e)
		{
			Trace.warning(this.getClass(),
				"getAvailableRDN_ValueForProgram(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, LoadModuleMoSU_Access aLoadModuleMo, String aProgramMO_TypeName, Coordinator aCoordinator)",
				"Exception caught." +
				"aProgramParentSubLDN: " + aProgramParentSubLDN +
				"\n\taLoadModuleMo: " + aLoadModuleMo +
				"\n\taProgramMO_TypeName: " + aProgramMO_TypeName +
				"\n\taCoordinator: " + aCoordinator +
				"\n\tOrigin Exception:" + e.toString());
			return IdGenerator.getNext();
		}
	} //End of getAvailableRDN_ValueForProgram



	private boolean isProgramInstancesMatching(
			final GenericProgramBase anExistingProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram)
	throws ProgramMO_HandlerException
	{
		if(Trace.valid(this.getClass(), 22))
		{
			Trace.debug(this.getClass(), 22,
					"isProgramInstancesMatching (GenericProgramBase anExistingProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram)",
					"anExistingProgram: " + anExistingProgram +
					"\n\taProgramInstancesForLoadModuleToBeProgram: " + aProgramInstancesForLoadModuleToBeProgram);
		}
		boolean theIsProgramInstancesMatching = true;
		try
		{
			if(anExistingProgram instanceof ProgramMoSU_Access)
			{
				final ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access)anExistingProgram;
				final Struct[] theProgramInstancesArray = theProgramMo.getProgramInstances(null);
				final ProgramInstances theProgramInstancesOfProgram = new ProgramInstances(theProgramInstancesArray);

				if(!theProgramInstancesOfProgram.equals(aProgramInstancesForLoadModuleToBeProgram))
				{
					theIsProgramInstancesMatching = false;
				}
			}
			return theIsProgramInstancesMatching;
		}
		catch(java.lang.Throwable e)
		{
			Trace.error(this.getClass(),
					"isProgramInstancesMatching (GenericProgramBase anExistingProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram)",
					"\n\tanExistingProgram: " + anExistingProgram +
					"\n\taProgramInstancesForLoadModuleToBeProgram: " + aProgramInstancesForLoadModuleToBeProgram, e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	} //End of isProgramInstancesMatching



	private boolean isLoaderTypeChanged(
			final GenericProgramBase anExistingProgram,
			final LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)
	throws ProgramMO_HandlerException
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
					"anExistingProgram: " + anExistingProgram +
					"\n\taLoaderTypeInformationForLoadModuleToBeProgram: " + aLoaderTypeInformationForLoadModuleToBeProgram);
		}

		try
		{
			boolean theIsLoaderTypeChanged = false;
			if(anExistingProgram instanceof ProgramMoSU_Access)
			{
				final ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access)anExistingProgram;
				final int theProgramLoaderType = theProgramMo.getLoaderType(null);
                if(Trace.valid(this.getClass(), 40))
                {
                    Trace.debug(this.getClass(), 40,
                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                        "theProgramLoaderType: " + theProgramLoaderType +
                        "\n\ttheProgramMo.getDeviceLoaderName(null): " + theProgramMo.getDeviceLoaderName(null) +
                        "\n\ttheProgramMo.getDeviceLoaderInformation(null): " + theProgramMo.getDeviceLoaderInformation(null) +
                        "\n\ttheLoadModuleToBeProgramLoaderType: " + aLoaderTypeInformationForLoadModuleToBeProgram.loaderType +
                        "\n\ttheLoadModuleToBeProgramDeviceLoaderName: " + aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderName +
                        "\n\ttheLoadModuleToBeProgramDeviceLoaderInformation: " + aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderInformation);
                }
                // Loader type 0 is oseLoader and 6 is deviceLoader.
                if((aLoaderTypeInformationForLoadModuleToBeProgram.loaderType == 0 ||
                    aLoaderTypeInformationForLoadModuleToBeProgram.loaderType == 6) &&
                   (theProgramLoaderType == 0 ||
                    theProgramLoaderType == 6))
				{
					if(theProgramLoaderType != aLoaderTypeInformationForLoadModuleToBeProgram.loaderType)
					{
						if(Trace.valid(this.getClass(), 40))
                        {
                            Trace.debug(this.getClass(), 40,
                                "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                                "The loaderType attribute value is not the same in an existing program as in its load module Mo.");
                        }
						theIsLoaderTypeChanged = true;
					}
					else if(theProgramLoaderType == 6 &&
					   aLoaderTypeInformationForLoadModuleToBeProgram.loaderType == 6)
					{
						if(theProgramMo.getDeviceLoaderName(null) != null &&
						   theProgramMo.getDeviceLoaderInformation(null) != null)
						{
							if((theProgramMo.getDeviceLoaderName(null).equals(aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderName)) &&
							   (theProgramMo.getDeviceLoaderInformation(null).equals(aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderInformation)))
							{
								if(Trace.valid(this.getClass(), 40))
                                {
                                    Trace.debug(this.getClass(), 40,
                                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                                        "The loaderType attribute value is set to deviceLoader and the attributes deviceLoaderName and deviceLoaderInformation are the same between program Mo and load module Mo.");
                               }
							}
							else
							{
								theIsLoaderTypeChanged = true;
								if(Trace.valid(this.getClass(), 40))
                                {
                                    Trace.debug(this.getClass(), 40,
                                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                                        "The loaderType attribute value is set to deviceLoader and any of attribute deviceLoaderName and deviceLoaderInformation differs between program Mo and load module Mo.");
                                }
							}
						} //End if
					} //End if
				}
				else
				{
					if(Trace.valid(this.getClass(), 40))
                    {
                        Trace.debug(this.getClass(), 40,
                            "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                            "The loaderType attribute value is neither oseLoader nor deviceLoader in the load module Mo or/and program Mo.");
                    }
				}
			} //End of if(anExistingProgram instanceof ProgramMoSU_Access)
			else
			{
				if(Trace.valid(this.getClass(), 40))
                {
                    Trace.debug(this.getClass(), 40,
                        "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                        "The program Mo do not support program mo su access version 4 (i.e. retreival of deviceloadername/information).");
                 }
			} //End of else for if(anExistingProgram instanceof ProgramMoSU_Access)
			if(Trace.valid(this.getClass(), 40))
            {
                Trace.debug(this.getClass(), 40,
                    "isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
                    "RETURNS - theIsLoaderTypeChanged: " + theIsLoaderTypeChanged + " for the programs' LM '" + anExistingProgram.getLoadModule(null) + "'");
            }
			return theIsLoaderTypeChanged;
		}
		catch(java.lang.Throwable e)
		{
			Trace.error(this.getClass(),
					"isLoaderTypeChanged (GenericProgramBase anExistingProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram)",
					"Throwable caught.\n\tanExistingProgram: " + anExistingProgram +
					"\n\taLoaderTypeInformationForLoadModuleToBeProgram: " + aLoaderTypeInformationForLoadModuleToBeProgram, e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	} //End of isLoaderTypeChanged



	private String getGenericProgramLoadModuleData(final GenericProgramBase aGenericProgram)
	{
		String theMoAccessProblemDescription = "";
		LoadModuleMoSU_Access theLoadModuleMo = null;
		Struct theLM_ProductData = null;
		int theLoaderType = -1;
		String theOtherLoaderName = "N/A";
		int thePreLoad = -1;
		int theOseProgramLoadClass = -1;
		String theReliableProgramLabel = "--";
		int theOseProgramPoolSize = -1;
		int theOseProgramHeapSize = -1;
		boolean theProgramMustBeSingleton = false;
		try
		{
			if(aGenericProgram == null)
			{
				return "aGenericProgram = null";
			}
			theLoadModuleMo = (LoadModuleMoSU_Access)aGenericProgram.getLoadModule(null);
			if(theLoadModuleMo != null)
			{
				theLM_ProductData = theLoadModuleMo.getProductData(null);
				theLoaderType = theLoadModuleMo.getLoaderType(null);
				theOtherLoaderName =	theLoadModuleMo.getOtherLoaderName(null);
				thePreLoad = theLoadModuleMo.getPreLoad(null);
				theOseProgramLoadClass = theLoadModuleMo.getOseProgramLoadClass(null);
				theReliableProgramLabel = theLoadModuleMo.getReliableProgramLabel(null);
				theOseProgramPoolSize = theLoadModuleMo.getOseProgramPoolSize(null);
				theOseProgramHeapSize = theLoadModuleMo.getOseProgramHeapSize(null);
				theProgramMustBeSingleton = theLoadModuleMo.getProgramMustBeSingleton(null);
			}
			else
			{
				theMoAccessProblemDescription = "The load module MO referenced from the generic program has the value 'null'.";
			}
		}
		catch(java.lang.Throwable e)
		{
			Trace.error(this.getClass(),
				"getGenericProgramLoadModuleData (GenericProgramBase aGenericProgram)",
				"Exception caught when trying to collect LM data." +
				"\n\ttheLoadModuleMo: " + theLoadModuleMo +
				"\n\ttheLM_ProductData: " + SuLib.toString(theLM_ProductData) +
				"\n\ttheLoaderType: " + theLoaderType +
				"\n\ttheOtherLoaderName: " + theOtherLoaderName +
				"\n\tthePreLoad: " + thePreLoad +
				"\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass +
				"\n\ttheReliableProgramLabel: " + theReliableProgramLabel +
				"\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize +
				"\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize +
				"\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton +
				"\n\tException data: " + e.toString(), e);
		}
		theMoAccessProblemDescription +=
			"\n\ttheLoadModuleMo: " + theLoadModuleMo +
			"\n\ttheLM_ProductData: " + SuLib.toString(theLM_ProductData) +
			"\n\ttheLoaderType: " + theLoaderType +
			"\n\ttheOtherLoaderName: " + theOtherLoaderName +
			"\n\tthePreLoad: " + thePreLoad +
			"\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass +
			"\n\ttheReliableProgramLabel: " + theReliableProgramLabel +
			"\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize +
			"\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize +
			"\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton;
		return theMoAccessProblemDescription;
	} //End of getGenericProgramLoadModuleData



	private boolean getIsUpgradePersistent(
		final GenericProgramBase aGenericProgram, 
		final Coordinator aCoordinator, 
		final int aNumberOfRemainingAttemps)
		throws CreateProgramException
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"aGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttemps);
		}
		int theNumberOfRemainingAttemps = aNumberOfRemainingAttemps;
		try
		{
			theNumberOfRemainingAttemps--;
			return aGenericProgram.getIsUpgradePersistent(aCoordinator);
		}
		catch(FroNotAccessibleException fnae)
		{
			if(theNumberOfRemainingAttemps > 0)
			{
				if(Trace.valid(this.getClass(), 40))
				{
					Trace.debug(this.getClass(), 40,
							"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
							"FroNotAccessibleException caught when trying to get IsUpgradePersistent." +
							"\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
							"\n\taGenericProgram: " + aGenericProgram +
							"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
							"\n\tException data: " + fnae.toString());
				}
				return getIsUpgradePersistent(aGenericProgram, aCoordinator, theNumberOfRemainingAttemps);
			}
			else
			{
				Trace.error(this.getClass(),
					"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"FroNotAccessibleException caught when trying to get IsUpgradePersistent." +
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tException data: " + fnae.toString(), fnae);
				throw new CreateProgramException("Exception caught when trying to set StartState." +
						"\n\tgetIsUpgradePersistant(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + 
						"\n\taGenericProgram: " + aGenericProgram +
						"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
						"\n\tException data: " + fnae.toString());
			}
		}
		catch(java.lang.Exception e)
		{
			Trace.error(this.getClass(),
					"getIsUpgradePersistant(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"Exception caught when trying to get IsUpgradePersistent." +
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tException data: " + e.toString(), e);
			throw new CreateProgramException("Exception caught when trying to get IsUpgradePersistent." +
					"\n\tgetIsUpgradePersistant(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + 
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tException data: " + e.toString());
		}
	} //End of getIsUpgradePersistent



	private ManagedObject getProgramParentMO(final String aProgramParentSubLDN, final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, final String anFunctionalTaskDescription)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getProgramParentMO(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, String anFunctionalTaskDescription)",
					"aProgramParentSubLDN: " + aProgramParentSubLDN +
					"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
					"\n\tanFunctionalTaskDescription: " + anFunctionalTaskDescription);
		}
		ManagedObject theProgramParentMO = null;
		String theProgramParentAbsoluteLDN = null;
		if("".equalsIgnoreCase(aProgramParentSubLDN))
		{
			theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName();
		}
		else
		{
			theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit.getLocalDistinguishedName() + "," + aProgramParentSubLDN;
		}
		theProgramParentMO =  MoRepository.instance().lookup(theProgramParentAbsoluteLDN);
		if(theProgramParentMO == null)
		{
			Trace.warning(this.getClass(),
					"getProgramParentMO(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, String anFunctionalTaskDescription)",
					"Program Parent defined in PiuType MO not found under PIU, theProgramParentAbsoluteLDN: " + theProgramParentAbsoluteLDN +
					"\n\tDetected when " + anFunctionalTaskDescription +
					"\n\taProgramParentSubLDN: " + aProgramParentSubLDN +
					"\n\ttheProgramParentAbsoluteLDN: " + theProgramParentAbsoluteLDN +
					"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
					"\n\tmyUpgradeablePlugInUnit: " + myUpgradeablePlugInUnit);
		}
		return theProgramParentMO;
	} //End of getProgramParentMO



	private int getOperState(final GenericProgramBase aGenericProgram, final Coordinator aCoordinator, final int aNumberOfRemainingAttemps, final boolean aDelay)
	throws ReconfigureProgramsException
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
					"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
					"aGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttemps);
		}
		int theNumberOfRemainingAttemps = aNumberOfRemainingAttemps;
		try
		{
			theNumberOfRemainingAttemps--;
			return aGenericProgram.getOperationalState(aCoordinator);
		}
		catch(FroNotAccessibleException fnae)
		{
			if(theNumberOfRemainingAttemps > 0)
			{
				if(Trace.valid(this.getClass(), 22))
				{
					Trace.debug(this.getClass(), 22,
						"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
						"FroNotAccessibleException caught when trying to get OperState." +
						"\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
						"\n\taGenericProgram: " + aGenericProgram +
						"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
						"\n\tException data: " + fnae.toString());
				}
				if(aDelay)
				{
					TimeHandler.sleep(10000L); // 10sec delay
					if(Trace.valid(this.getClass(), 22))
					{
						Trace.debug(this.getClass(), 22,
							"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
							"Waiting 10 seconds before re-trying...");
					}
				}
				return getOperState(aGenericProgram, aCoordinator, theNumberOfRemainingAttemps, aDelay);
			}
			else
			{
				throw new ReconfigureProgramsException(fnae.toString());
			}
		}
		catch(java.lang.Throwable t)
		{
			Trace.error(this.getClass(),
					"getOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)",
					"Throwable caught." +
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException("Throwable caught when trying to set OperState." +
					"\n\tgetOperState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) " + 
					"\n\taGenericProgram: " + aGenericProgram +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tThrowable data: " + t);
		}
	} //End of getOperState
}
