package se.elnolia.cello.upgradepackage.util.programhandler;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Creates program MOs for a load module with retries, collects the programs that already exist
 * under each configured sub parent, and deletes programs, logging any mismatch between a program's
 * configured start state and its operational state.
 */
public class ProgramHandler implements ProgramHandlerInterface {
	/* -- Attributes ------------------------------------------------------- */
	private GenericUpgradeablePlugInUnit myUpgradeablePlugInUnit = null;

	/* -- Methods ---------------------------------------------------------- */
	private void checkProgramRunsAsConfigured(final GenericProgramBase aGenericProgramMo, final int aStartStateWithDelay, final Coordinator aCoordinator) throws MoAccessException {

		// The operational state is read with a delay before the null check on the program.
		final int theOpState = getOperStateWithDelay(aGenericProgramMo, aCoordinator);

		if (aGenericProgramMo != null) {

			// 1 = enabled, 0 = disabled
			if (aStartStateWithDelay == 1 && theOpState == 0) {
				Trace.warning(this.getClass(), "removeDisabledPrograms(Coordinator aCoordinator)", "The GenericProgram has StartState=Enable, OperationState=Disable for generic program " + aGenericProgramMo + "\n\tLDN for its LoadModule "

				+ aGenericProgramMo.getLoadModule(aCoordinator) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMo));
			} else if (aStartStateWithDelay == 0 && theOpState == 1) {

				Trace.warning(this.getClass(), "removeDisabledPrograms(Coordinator aCoordinator)", "The GenericProgram has StartState=Disable, OperationState=Enable for generic program " + aGenericProgramMo + "LDN for GenericProgram" + aGenericProgramMo

				+ "\n\tLDN for LoadModule " + aGenericProgramMo.getLoadModule(aCoordinator) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMo));
			}
		}
	}

	/**
	 * Does the same check as the overload above, but with an operational state the caller has
	 * already read. The load module is read through the proxy with a null coordinator.
	 */
	private void checkProgramRunsAsConfigured(final int anOpState, final int aStartStateWithDelay, final ProgramMoSU_Access aGenericProgramMoProxy) throws MoAccessException {

		// 1 = enabled, 0 = disabled
		if (aStartStateWithDelay == 1 && anOpState == 0) {

			Trace.warning(this.getClass(), "checkProgramRunsAsConfigured(int anOpState, int aStartStateWithDelay)", "The GenericProgram has StartState=Enable, OperationState=Disable for generic program " + aGenericProgramMoProxy + "\n\tLDN for LoadModule "

			+ aGenericProgramMoProxy.getLoadModule(null) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMoProxy));
		} else if (aStartStateWithDelay == 0 && anOpState == 1) {

			Trace.warning(this.getClass(), "checkProgramRunsAsConfigured(int anOpState, int aStartStateWithDelay)", "The GenericProgram has StartState=Disable, OperationState=Enable for generic program " + aGenericProgramMoProxy + "\n\tLDN for LoadModule "

			+ aGenericProgramMoProxy.getLoadModule(null) + "\n\t" + getGenericProgramLoadModuleData(aGenericProgramMoProxy));
		}

	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("\n\tUpgradeable Plug In Unit: ").append(myUpgradeablePlugInUnit);
		return buffer.toString();
	}

	private GenericProgramBase createProgram(final MoFactory aProgramMO_Factory, final ManagedObject aParent, final AttrList anAttributeList, final String anIdentity, final ManagedObject aSource, final LoadModuleMoSU_Access aLoadModuleMo, final Coordinator aCoordinator,
			int aNumberOfRemainingAttempts) throws CreateProgramException {

		// Checking the trace level first avoids building the long debug string when that level is
		// off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"aProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(anAttributeList) + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: " + aLoadModuleMo + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts + "\n\tanAttributeList size: " + anAttributeList.size());
		}

		// The copy is filled before createMo is called, so a retry works from its own list built
		// from the attributes as they were when this attempt started.
		final AttrListImpl theAttributeListClone = new AttrListImpl();

		try {

			final int theAttrListSize = anAttributeList.size();
			for (int i = 0; i < theAttrListSize; i++) {
				theAttributeListClone.addElement(anAttributeList.getName(i), anAttributeList.getValue(i));
			}

			// The count is lowered before the attempt, so a caller passing 1 gets a single try and
			// no retry. With 2, the first try leaves 1; if it fails with
			// FroNotAccessibleException, the retry lowers the count to 0, and a second failure of
			// that kind throws CreateProgramException.
			aNumberOfRemainingAttempts--;
			return (GenericProgramBase) aProgramMO_Factory.createMo(aParent, anAttributeList, anIdentity, aSource, aCoordinator);

		} catch (final FroNotAccessibleException e) {

			// Only FroNotAccessibleException is retried, and only while attempts remain. Once they
			// are used up, load module data is gathered for the log and a CreateProgramException
			// is thrown.
			if (aNumberOfRemainingAttempts <= 0) {

				// These defaults stay in the log and exception text when aLoadModuleMo is null or
				// reading it fails part way. Any fields read before the failure keep their real
				// values.
				Struct theLM_ProductData = null;
				int theLoaderType = -1;
				String theOtherLoaderName = "N/A";
				int thePreLoad = -1;
				int theOseProgramLoadClass = -1;
				String theReliableProgramLabel = "--";
				int theOseProgramPoolSize = -1;
				int theOseProgramHeapSize = -1;
				boolean theProgramMustBeSingleton = false;

				if(aLoadModuleMo != null){
					try{
						theLM_ProductData = aLoadModuleMo.getProductData(aCoordinator);
						theLoaderType = aLoadModuleMo.getLoaderType(aCoordinator);
						theOtherLoaderName = aLoadModuleMo.getOtherLoaderName(aCoordinator);
						thePreLoad = aLoadModuleMo.getPreLoad(aCoordinator);
						theOseProgramLoadClass = aLoadModuleMo.getOseProgramLoadClass(aCoordinator);
						theReliableProgramLabel = aLoadModuleMo.getReliableProgramLabel(aCoordinator);
						theOseProgramPoolSize = aLoadModuleMo.getOseProgramPoolSize(aCoordinator);
						theOseProgramHeapSize = aLoadModuleMo.getOseProgramHeapSize(aCoordinator);
						theProgramMustBeSingleton = aLoadModuleMo.getProgramMustBeSingleton(aCoordinator);

					}catch(final Exception e2){
						Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when tryich to collect data from the programs LoadModule MO", e2);
					}

					Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

					"FroNotAccessibleException caught when trying to create a program for a LoadModule.\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: "
							+ aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: "
							+ theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
				}else{
					Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

					"FroNotAccessibleException caught when trying to create a program." + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: "

									+ aSource + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
				}

				throw new CreateProgramException("Exception caught when trying to create a program.\n\tcreateProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent
						+ "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: " + aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: "
						+ theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString());
			}

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
						"FroNotAccessibleException caught when trying to create a program.\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(theAttributeListClone) + "\n\tanIdentity: " + anIdentity + "\n\taSource: "

								+ aSource + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tanAttributeList size: " + anAttributeList.size() + "\n\tException data: " + e.toString());
			}

			// Retries with the copied attribute list and the already lowered count. Because every
			// pass lowers the count, the recursion ends after at most the number of attempts
			// passed in.
			return createProgram(aProgramMO_Factory, aParent, theAttributeListClone, anIdentity, aSource, aLoadModuleMo, aCoordinator, aNumberOfRemainingAttempts);

		} catch (final Exception e) {

			Struct theLM_ProductData = null;
			int theLoaderType = -1;
			String theOtherLoaderName = "N/A";
			int thePreLoad = -1;
			int theOseProgramLoadClass = -1;
			String theReliableProgramLabel = "--";
			int theOseProgramPoolSize = -1;
			int theOseProgramHeapSize = -1;
			boolean theProgramMustBeSingleton = false;

			if(aLoadModuleMo != null){
				try{
					theLM_ProductData = aLoadModuleMo.getProductData(aCoordinator);
					theLoaderType = aLoadModuleMo.getLoaderType(aCoordinator);
					theOtherLoaderName = aLoadModuleMo.getOtherLoaderName(aCoordinator);
					thePreLoad = aLoadModuleMo.getPreLoad(aCoordinator);
					theOseProgramLoadClass = aLoadModuleMo.getOseProgramLoadClass(aCoordinator);
					theReliableProgramLabel = aLoadModuleMo.getReliableProgramLabel(aCoordinator);
					theOseProgramPoolSize = aLoadModuleMo.getOseProgramPoolSize(aCoordinator);
					theOseProgramHeapSize = aLoadModuleMo.getOseProgramHeapSize(aCoordinator);
					theProgramMustBeSingleton = aLoadModuleMo.getProgramMustBeSingleton(aCoordinator);

				}catch(final Exception e2){
					Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when tryich to collect data from the programs LoadModule MO", e2);
				}

				Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

				"Exception caught when trying to create a program.\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(anAttributeList) + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: "
						+ aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: "
						+ theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
			}else{
				Trace.error(this.getClass(), "createProgram(MoFactory aProgramMO_Factory, ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",

				"Exception caught when trying to create a program." + "\n\taProgramMO_Factory: " + aProgramMO_Factory + "\n\taParent: " + aParent + "\n\tanAttributeList: " + SuLib.toString(anAttributeList) + "\n\tanIdentity: " + anIdentity + "\n\taSource: "

						+ aSource + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString(), e);
			}

			throw new CreateProgramException("Exception caught when trying to create a program.\n\tcreateProgram(ManagedObject aParent, AttrList anAttributeList, String anIdentity, ManagedObject aSource, LoadModuleMoSU_Access aLoadModuleMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " + "\n\taProgramMO_Factory: " + aProgramMO_Factory
					+ "\n\taParent: " + aParent + "\n\tanAttributeList: " + anAttributeList + "\n\tanIdentity: " + anIdentity + "\n\taSource: " + aSource + "\n\taLoadModuleMo: " + aLoadModuleMo + "\n\ttheLM_ProductData: " + theLM_ProductData + "\n\ttheLoaderType: " + theLoaderType + "\n\ttheOtherLoaderName: " + theOtherLoaderName + "\n\tthePreLoad: " + thePreLoad + "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + "\n\ttheReliableProgramLabel: "
					+ theReliableProgramLabel + "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\tException data: " + e.toString());
		}
	}

	private ExistingPrograms getExistingPrograms(final ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, final Coordinator aCoordinator) throws ReconfigureProgramsException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)", "aPiuTypeProgramConfigurations: " + aPiuTypeProgramConfigurations + "\n\taProgramInformationForConfiguredUpgradeablePIU: " + aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {

			final Iterator theIt = aPiuTypeProgramConfigurations.iterator();
			final HashMap theSubParentsSearched = new HashMap();
			final ExistingPrograms theExistingPrograms = new ExistingPrograms();

			while (theIt.hasNext()) {

				final ProgramConfigurationInformation theConfiguredProgramTmp = (ProgramConfigurationInformation) theIt.next();
				// The key is the sub parent LDN plus the program MO type, so the same sub parent
				// with a different type is searched on its own.
				final String theSubParentLdnAndMoTypeName = theConfiguredProgramTmp.getSubparentLDN() + "_" + theConfiguredProgramTmp.getProgramMoTypeName();

				// Only the first tag seen for a key causes a search below the sub parent. Later
				// configurations with the same key reuse that result and are not searched again.
				if (!theSubParentsSearched.containsKey(theSubParentLdnAndMoTypeName)) {
					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)", "Unique Tag and subParentLDN." + "\n\tTag value: " + theConfiguredProgramTmp.getTag() + "\n\ttheSubParentLdnAndMoTypeName: " + theSubParentLdnAndMoTypeName);
					}
					// The key is recorded before the sub parent is looked up. A sub parent that
					// cannot be found is therefore still marked as searched, and no entry is
					// stored for its tag.
					theSubParentsSearched.put(theSubParentLdnAndMoTypeName, new Integer(theConfiguredProgramTmp.getTag()));
				} else {
					final Integer theTag = (Integer) theSubParentsSearched.get(theSubParentLdnAndMoTypeName);
					if (theTag.intValue() != theConfiguredProgramTmp.getTag()) {
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)", "A Tag value points out same subParentLDN as a previous Tag (used by MGW)." + "\n\tTag value: " + theConfiguredProgramTmp.getTag() + "\n\tEarlier Tag: " + theTag + "\n\ttheSubParentLdnAndMoTypeName: " + theSubParentLdnAndMoTypeName);
						}

						// A different tag that names the same sub parent and type is mapped to the
						// entry already stored for the earlier tag, so both tags refer to the same
						// existing programs.
						theExistingPrograms.setTagAndExistingPrograms(theConfiguredProgramTmp.getTag(), theExistingPrograms.getExistingProgram(theTag));
					} else {
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(this.getClass(), 20, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, Coordinator aCoordinator)", "Same tag has been specified for same Mo parent which not is a valid case and hence ignored" + "\n\ttheTag: " + theTag + "\n\tPiuTypeProgramConfiguration: " + theConfiguredProgramTmp.getTag());
						}
					}
					// A repeated tag with the same key adds nothing, and so does a new tag that
					// shares a key with an earlier one.
					continue;
				}

				final ManagedObject theSubParentMo = getProgramParentMO(theConfiguredProgramTmp.getSubparentLDN(), myUpgradeablePlugInUnit, "existing programs are collected.");

				if (theSubParentMo != null) {

					final ExistingProgramsInformation theExistingProgramsInformation2 = getExistingPrograms(theSubParentMo, theConfiguredProgramTmp.getProgramMoTypeName(), aProgramInformationForConfiguredUpgradeablePIU, aCoordinator);

					// The information object is replaced by the one returned from each search, so
					// it builds up across all sub parents. Only the final value is stored in the
					// result.
					aProgramInformationForConfiguredUpgradeablePIU = theExistingProgramsInformation2.getProgramInformationForConfiguredUpgradeablePIU();
					theExistingPrograms.setTagAndExistingPrograms(theConfiguredProgramTmp.getTag(), new ExistingProgram(theSubParentMo, theConfiguredProgramTmp.getProgramMoTypeName(), theExistingProgramsInformation2.getExistingProgramInformations()));
				}
			}

			theExistingPrograms.setProgramInformationForConfiguredUpgradeablePIU(aProgramInformationForConfiguredUpgradeablePIU);

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, Coordinator aCoordinator)", "RETURNS - theExistingPrograms: " + theExistingPrograms);
			}

			return theExistingPrograms;

		} catch (final Throwable t) {

			Trace.error(this.getClass(), "getExistingPrograms (ProgramConfigurationInformations aPiuTypeProgramConfigurations, Coordinator aCoordinator)", "Throwable caught." + "\n\taPiuTypeProgramConfigurations: " + aPiuTypeProgramConfigurations + "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);

			throw new ReconfigureProgramsException(t.toString());
		}
	}

	private boolean deleteProgram(final GenericProgramBase aProgram, final Coordinator aCoordinator) {

		if (Trace.valid(this.getClass(), 40)) {
			Trace.debug(this.getClass(), 40, "deleteProgram(GenericProgramBase aProgram, Coordinator aCoordinator)", "Deleting program: " + aProgram + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		Control theTransactionControl = null;

		try {

			// With no coordinator, the delete runs in its own transaction that is committed here.
			// With a caller's coordinator, committing or rolling back is left to the caller.
			if (aCoordinator == null) {

				theTransactionControl = Transaction.create();
				((ManagedObject) aProgram).delete(Transaction.getCoordinator(theTransactionControl));
				Transaction.commit(theTransactionControl);

			} else {
				((ManagedObject) aProgram).delete(aCoordinator);
			}

			return true;

		} catch (final Throwable t) {

			Trace.warning(this.getClass(), "deleteProgram(GenericProgramBase aProgram, Coordinator aCoordinator)", "Throwable caught (ignored) when trying to delete program " + aProgram + "." + "\n\tThrowable info: " + t);

			// Only a transaction created in this method is rolled back. A failure under the
			// caller's coordinator is only logged.
			if (theTransactionControl != null) {
				Transaction.rollback(theTransactionControl);
			}

			return false;
		}
	}

}
