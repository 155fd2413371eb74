/*
 * Reads and updates the single ActiveOtherLMs managed object and works out which load modules
 * belong in the TO state. The handler keeps no state of its own: every method fetches the MO again
 * through getActiveOtherLMsMO. The list methods keep a load module only when its other loader name
 * is neither null nor empty. For the TO state, the code picks a case from the supported upgrade
 * type and asks the document proxy which repertoires to use, given those connected to the
 * referenced SwAllocation MO. If no repertoire is chosen, it falls back to the document's load
 * modules with loader name Other. Failures are traced and rethrown as ActiveOtherLMsMO_Exception
 * or HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.OtherLoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.ActiveOtherLMsMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelperException;
import se.elnolia.cello.upgradepackage.util.handler.HandlerException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

/**
 * Managed Object handler for the ActiveOtherLMs MO
 */
public class ActiveOtherLMsMO_Handler implements ActiveOtherLMsMO_HandlerInterface {

	/**
	 * The factory argument is ignored and nothing is stored, so constructing a handler has no side
	 * effects and any number of instances behave the same.
	 */
	public ActiveOtherLMsMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
	}

	/**
	 * Delegates to the MO within the caller's transaction coordinator. Any Throwable, including
	 * runtime errors, is traced and replaced by an ActiveOtherLMsMO_Exception whose message
	 * carries the method name, the coordinator text and the cause's toString, so callers never see
	 * the original exception type.
	 */
	public ManagedObject[] getOtherLoaderNameContents(Coordinator aCoordinator) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOtherLoaderNameContents(Coordinator aCoordinator)",
			        "aCoordinator: " + SuLib.toString(aCoordinator));

		try {
			return getActiveOtherLMsMO().getOtherLoaderNameContents(aCoordinator);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getOtherLoaderNameContents(Coordinator aCoordinator)", "aCoordinator: "
			        + SuLib.toString(aCoordinator) + "\n\tThrowable caught.", t);
			throw new ActiveOtherLMsMO_Exception("Class name: " + this.getClass().getName()
			        + "\n\tMethod: getOtherLoaderNameContents(Coordinator aCoordinator)" + "\n\taCoordinator: "
			        + SuLib.toString(aCoordinator) + "\n\tThrowable caught." + "\n\tThrowable data: " + t);
		}
	}

	/**
	 * Despite the name, this returns the MO's getActiveLMs result for the given coordinator, with
	 * the same trace-and-wrap handling as getOtherLoaderNameContents.
	 */
	public ManagedObject[] getOtherLoaderTypeContents(Coordinator aCoordinator) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOtherLoaderTypeContents(Coordinator aCoordinator)",
			        "aCoordinator: " + SuLib.toString(aCoordinator));

		try {
			return getActiveOtherLMsMO().getActiveLMs(aCoordinator);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getOtherLoaderTypeContents(Coordinator aCoordinator)", "aCoordinator: "
			        + SuLib.toString(aCoordinator) + "\n\tThrowable caught.", t);
			throw new ActiveOtherLMsMO_Exception("Class name: " + this.getClass().getName()
			        + "\n\tMethod: getOtherLoaderTypeContents(Coordinator aCoordinator)" + "\n\taCoordinator: "
			        + SuLib.toString(aCoordinator) + "\n\tThrowable caught." + "\n\tThrowable data: " + t);
		}
	}

	/**
	 * Every element must be a LoadModuleMoSU_Access. A wrong type, a null element or a null array
	 * ends up as an ActiveOtherLMsMO_Exception. Both reads pass a null coordinator. Example:
	 * modules named "a", "" and null give one OtherLoaderName holding "a" and that module's file
	 * path.
	 */
	public Collection getOtherLoaderNamesAndPaths(ManagedObject[] anOtherLoadModules) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
			        "getOtherLoaderNamesAndPaths (ManagedObject[] anOtherLoadModules)",
			        "anOtherLoadModules: " + SuLib.toString(anOtherLoadModules));

		// A LinkedList keeps the pairs in the same order as the input array.
		Collection theLoadModuleLoaderNameAndPaths = new LinkedList();

		try {
			String theOtherLoaderName = "";

			for (int theLoaderNamesIndex = 0; theLoaderNamesIndex < anOtherLoadModules.length; theLoaderNamesIndex++) {
				theOtherLoaderName = ((LoadModuleMoSU_Access) anOtherLoadModules[theLoaderNamesIndex])
				        .getOtherLoaderName(null);

				// Null and empty both mean the module has no other loader name. The file path is
				// read only for modules that pass this test.
				if (theOtherLoaderName != null && !theOtherLoaderName.equals("")) {
					String theLoadModuleFilePath = ((LoadModuleMoSU_Access) anOtherLoadModules[theLoaderNamesIndex])
					        .getLoadModuleFilePath(null);
					theLoadModuleLoaderNameAndPaths.add(new OtherLoaderName(theOtherLoaderName, theLoadModuleFilePath));
				}
			}

			return theLoadModuleLoaderNameAndPaths;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getOtherLoaderNamesAndPaths(ManagedObject[] anOtherLoadModules)",
			        "aCoordinator: " + SuLib.toString(anOtherLoadModules) + "\n\tThrowable caught.", t);
			throw new ActiveOtherLMsMO_Exception("Class name: " + this.getClass().getName()
			        + "\n\tMethod: getOtherLoaderNamesAndPaths(ManagedObject[] anOtherLoadModules)"
			        + "\n\tanOtherLoadModules: " + SuLib.toString(anOtherLoadModules) + "\n\tThrowable caught."
			        + "\n\tThrowable data: " + t);
		}
	}

	/**
	 * Copies the collection into an array sized by size() and delegates to the array overload.
	 * This copy runs outside any try block, so a null collection or an element that is not a
	 * ManagedObject raises its runtime exception directly rather than an
	 * ActiveOtherLMsMO_Exception.
	 */
	public Collection getOtherLoaderNameMOs(Collection anOtherLoadModules) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOtherLoaderNameMOs (Collection anOtherLoadModules)",
			        "anOtherLoadModules: " + anOtherLoadModules);

		Iterator it = anOtherLoadModules.iterator();

		ManagedObject[] loadModules = new ManagedObject[anOtherLoadModules.size()];
		int theIndex = 0;
		while (it.hasNext()) {
			loadModules[theIndex] = (ManagedObject) (it.next());
			theIndex++;
		}
		return getOtherLoaderNameMOs(loadModules);
	}

	/**
	 * Applies the same non-empty other loader name filter as getOtherLoaderNamesAndPaths but
	 * returns the module objects themselves, in input order. Example: four modules where only the
	 * second and fourth have names give a two-element collection holding those two.
	 */
	public Collection getOtherLoaderNameMOs(ManagedObject[] anOtherLoadModules) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOtherLoaderNameMOs (ManagedObject[] anOtherLoadModules)",
			        "anOtherLoadModules: " + SuLib.toString(anOtherLoadModules));

		Collection theMos = new LinkedList();
		try {
			String theOtherLoaderName = "";

			for (int theLoaderNamesIndex = 0; theLoaderNamesIndex < anOtherLoadModules.length; theLoaderNamesIndex++) {
				theOtherLoaderName = ((LoadModuleMoSU_Access) anOtherLoadModules[theLoaderNamesIndex])
				        .getOtherLoaderName(null);

				if (theOtherLoaderName != null && !theOtherLoaderName.equals(""))
					theMos.add(anOtherLoadModules[theLoaderNamesIndex]);
			}
			if (Trace.valid(this.getClass(), 21))
				Trace.debug(this.getClass(), 21, "getOtherLoaderNameMOs (ManagedObject[] anOtherLoadModules)",
				        "RETURNS - " + theMos);

			return theMos;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getOtherLoaderNameMOs(ManagedObject[] anOtherLoadModules)", "aCoordinator: "
			        + SuLib.toString(anOtherLoadModules) + "\n\tThrowable caught.", t);
			throw new ActiveOtherLMsMO_Exception("Class name: " + this.getClass().getName()
			        + "\n\tMethod: getOtherLoaderNameMOs(ManagedObject[] anOtherLoadModules)" + "\n\tanOtherLoadModules: "
			        + SuLib.toString(anOtherLoadModules) + "\n\tThrowable caught." + "\n\tThrowable data: " + t);
		}
	}

	/**
	 * Fetches the SwAllocation MO that the ActiveOtherLMs MO reserves, using a null coordinator. A
	 * failed lookup or a failed cast to SwAllocationMoSU_Access is wrapped in
	 * ActiveOtherLMsMO_Exception.
	 */
	public SwAllocationMoSU_Access getReferencedSwAllocationMo() throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getReferencedSwAllocationMo()");
		try {
			SwAllocationMoSU_Access theSwAllocationMo = null;
			theSwAllocationMo = (SwAllocationMoSU_Access) getActiveOtherLMsMO().getReservedSwAllocationMo(null);
			if (Trace.valid(this.getClass(), 21))
				Trace.debug(this.getClass(), 21, "getReferencedSwAllocationMo()", "RETURNS - "
				        + theSwAllocationMo);
			return theSwAllocationMo;
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getReferencedSwAllocationMo()", "Throwable caught.", t);
			throw new ActiveOtherLMsMO_Exception("Class name: " + this.getClass().getName()
			        + "\n\tMethod: getReferencedSwAllocationMo()" + "\n\tThrowable caught." + "\n\tThrowable data: " + t);
		}
	}

	/**
	 * Hands the MO two views of the same modules: the full array and the name and path pairs built
	 * from it by getOtherLoaderNamesAndPaths. The flag is passed through unchanged. An exception
	 * from getOtherLoaderNamesAndPaths is caught here and wrapped a second time, so its message
	 * appears nested inside this one.
	 */
	public void setActiveOtherLoaderNameLoadModules(Collection aLoadModuleMOs, boolean anIsTableToBeUpdated) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
			        "setActiveOtherLoaderNameLoadModules(Collection aLoadModuleMOs, boolean anIsTableToBeUpdated)",
			        "aLoadModuleMOs: " + aLoadModuleMOs + "\n\tanIsTableToBeUpdated: " + anIsTableToBeUpdated);

		try {

			ManagedObject[] theOtherLoadModules = new ManagedObject[aLoadModuleMOs.size()];
			Iterator it = aLoadModuleMOs.iterator();
			int numb = 0;
			while (it.hasNext()) {
				// The array was sized from size() before iterating, so the indexes line up with
				// the elements as long as the collection does not change during the copy.
				theOtherLoadModules[numb++] = (ManagedObject) it.next();
			}

			getActiveOtherLMsMO().setActiveOtherLoaderNameLoadModules(theOtherLoadModules,
			        getOtherLoaderNamesAndPaths(theOtherLoadModules), anIsTableToBeUpdated);
		} catch (Throwable t) {
			Trace.error(this.getClass(),
			        "setActiveOtherLoaderNameLoadModules(Collection aLoadModuleMOs, boolean anIsTableToBeUpdated)",
			        "aLoadModuleMOs: " + aLoadModuleMOs + "\n\tThrowable caught.", t);
			throw new ActiveOtherLMsMO_Exception(
			        "Class name: "
			                + this.getClass().getName()
			                + "\n\tMethod: setActiveOtherLoaderNameLoadModules(Collection aLoadModuleMOs, boolean anIsTableToBeUpdated)"
			                + "\n\taLoadModuleMOs: " + aLoadModuleMOs + "\n\tThrowable caught." + "\n\tThrowable data: "
			                + t);
		}
	}

	/**
	 * Unlike the loader name setter, the modules are passed without any filtering or derived name
	 * and path pairs.
	 */
	public void setActiveOtherLoaderTypeLoadModules(Collection anActiveLoadModuleMOs) throws ActiveOtherLMsMO_Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "setActiveOtherLoaderTypeLoadModules(Collection anActiveLoadModuleMOs)",
			        "anActiveLoadModuleMOs: " + anActiveLoadModuleMOs);

		try {

			ManagedObject[] theActiveLoadModules = new ManagedObject[anActiveLoadModuleMOs.size()];
			Iterator it = anActiveLoadModuleMOs.iterator();
			int numb = 0;
			while (it.hasNext()) {
				theActiveLoadModules[numb++] = (ManagedObject) it.next();
			}

			getActiveOtherLMsMO().setActiveLoadModules(theActiveLoadModules);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "setActiveOtherLoaderTypeLoadModules(Collection anActiveLoadModuleMOs)",
			        "anActiveLoadModuleMOs: " + anActiveLoadModuleMOs + "\n\tThrowable caught.", t);
			throw new ActiveOtherLMsMO_Exception("Class name: " + this.getClass().getName()
			        + "\n\tMethod: setActiveOtherLoaderTypeLoadModules(Collection anActiveLoadModuleMOs)"
			        + "\n\tanActiveLoadModuleMOs: " + anActiveLoadModuleMOs + "\n\tThrowable caught."
			        + "\n\tThrowable data: " + t);
		}
	}

	/**
	 * The MO is looked up again on every call, with nothing cached. The factory registered as
	 * "ActiveOtherLMs" must be a SingletonMoFactory, or a ClassCastException is thrown here. That
	 * exception is then wrapped by the calling method's catch block.
	 */
	public ActiveOtherLMsMoSU_Access getActiveOtherLMsMO() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getActiveOtherLMsMO()");

		return (ActiveOtherLMsMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance().lookup("ActiveOtherLMs"))
		        .getMo();
	}

	/**
	 * Reads the connected repertoire names from the SwAllocation MO through a new
	 * SwAllocationHelper. A helper exception is wrapped without tracing. Anything else, including
	 * an ActiveOtherLMsMO_Exception from the MO lookup, is traced and then wrapped.
	 */
	public Collection getCurrentConnectedRepertoires() throws HandlerException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getCurrentConnectedRepertoires()");
		Collection theConnectedRepertoires = null;

		try {
			SwAllocationMoSU_Access theSwAllocationMoSU_Access = getReferencedSwAllocationMo();

			theConnectedRepertoires = (new SwAllocationHelper()).getConnectedRepertoirNames(theSwAllocationMoSU_Access);
		} catch (SwAllocationHelperException e) {
			throw new HandlerException(e);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getCurrentConnectedRepertoires()", "Throwable caught", t);
			throw new HandlerException(t);
		}

		return theConnectedRepertoires;
	}

	/**
	 * Takes the case from the first sequence information of the first supported type, checked in
	 * the order RebootNodeUpgrade, Upgrade, Update. Example: if both Upgrade and Update are
	 * supported, Upgrade's case is used. A null argument or a failure in the chosen branch is
	 * wrapped in HandlerException.
	 */
	public Collection getOther_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation) throws HandlerException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOther_LMsForTO_State(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface"
			        + ", ValidSequencesInformation aValidSequencesInformation" + ")", "aDocumentObjectProxyInterface: "
			        + aDocumentObjectProxyInterface + "\n\taValidSequencesInformation: " + aValidSequencesInformation);

		Collection theLoadModules = null;

		try {
			String theCase = null;

			if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)) {
				theCase = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade)
				        .getFirstSequenceInformation().currentCase;
			} else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)) {
				theCase = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade)
				        .getFirstSequenceInformation().currentCase;
			} else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Update)) {
				theCase = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update)
				        .getFirstSequenceInformation().currentCase;
			} else {
				if (Trace.valid(this.getClass(), 22))
					Trace.debug(
					        this.getClass(),
					        22,
					        "getOther_LMsForTO_State(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
					        "No variant of upgrade is supported and therefor not possible to collect the Java LMs to be used in TO state."
					                + "\n\taValidSequencesInformation: " + aValidSequencesInformation);
				// When no upgrade type is supported, an empty list is returned instead of null or
				// an exception, so callers can iterate the result without a check.
				return new LinkedList();

			}

			// A HandlerException from this delegate is caught by the Throwable clause below and
			// wrapped a second time.
			theLoadModules = getOther_LMsForTO_State(aDocumentObjectProxyInterface, theCase);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getJVM_LMsForTO_State()", "Throwable caught," + t);
			throw new HandlerException(t);
		}

		return theLoadModules;
	}

	/**
	 * The document proxy picks the repertoires for the given case, starting from those currently
	 * connected. A DocumentObjectProxyException is wrapped without tracing; any other failure is
	 * traced first.
	 */
	public Collection getOther_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase) throws HandlerException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOther_LMsForTO_State(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface"
			        + ", String aCase)", "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taCase: "
			        + aCase);

		try {
			Collection theRepertoiresToBeUsed = aDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(getCurrentConnectedRepertoires(),
			        aCase);
			Collection theLoadModules = null;

			// An empty repertoire selection sends the search to the document's load modules by
			// loader name. A non-empty one returns the product numbers and revisions of every load
			// module connected to the chosen repertoires.
			if (!theRepertoiresToBeUsed.isEmpty())
				theLoadModules = aDocumentObjectProxyInterface.getRepertoiresProxyInterface()
				        .getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(theRepertoiresToBeUsed);
			else
				theLoadModules = getOther_LMsFromUCF(aDocumentObjectProxyInterface);

			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20, "getJVM_LMsForTO_State(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface"
				        + ", String aCase)", "RETURNS - theLoadModules: " + theLoadModules);
			return theLoadModules;

		} catch (DocumentObjectProxyException e) {
			throw new HandlerException(e);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getJVM_LMsForTO_State(" + "DocumentObjectProxyInterface aDocumentObjectProxyInterface"
			        + ", String aCase)", "Throwable caught", t);
			throw new HandlerException(t);
		}
	}

	/**
	 * Filters the document's load modules by a single loader name, LoaderName.Other. The method
	 * has no catch block of its own, so any failure reaches the catch blocks of
	 * getOther_LMsForTO_State.
	 */
	private Collection getOther_LMsFromUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface) {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getOther_LMsFromUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
			        "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);

		LoadModulesProxyInterface theLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();

		Collection theListOfLoaderNames = new LinkedList();
		theListOfLoaderNames.add(LoaderName.Other);

		Collection theLoadModules = theLoadModulesProxyInterface.getLoadModulesWithLoaderNames(theListOfLoaderNames);

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "getConnectedRepertoires("
			        + "DocumentObjectProxyInterface aDocumentObjectProxyInterface" + ", ValidSequencesInformation aValidSequencesInformation"
			        + ")", "RETURNS theLoadModules: " + theLoadModules);

		return theLoadModules;
	}
}
