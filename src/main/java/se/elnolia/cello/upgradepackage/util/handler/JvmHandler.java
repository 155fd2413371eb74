/*
 * Finds which Java load modules a node should run after an upgrade. The ValidSequencesInformation
 * overload picks an upgrade case from the supported sequences and hands it to the String overload.
 * That overload asks the document proxy which repertoires to use, given the case and the
 * repertoires currently connected on the JVM MO. If any repertoire names come back, the load
 * modules connected to them are returned; otherwise the load modules with the JVM loader name from
 * the upgrade content data are returned. Failures are wrapped in HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelperException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is responsible for retrieving the Jvm MO tree on different forms.
 */
public class JvmHandler {

	/**
	 * The class holds no state, so a new instance can be created for each call.
	 */
	public JvmHandler() {}

	/**
	 * Returns the Load Modules, for the current upgrade, that is reconnected at
	 * switching if such defined, to be used as program in TO state.
	 */
	public Collection getJVM_LMsForTO_State(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			ValidSequencesInformation aValidSequencesInformation)
			throws HandlerException {
		
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"getJVM_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
					new StringBuffer()
							.append(
									"aDocumentObjectProxyInterface: ")
							.append(
									aDocumentObjectProxyInterface)
							.append(
									"\n\taValidSequencesInformation: ")
							.append(
									aValidSequencesInformation)
							.toString());
		}
		try {
			// The case comes from the first sequence of the first supported upgrade type, checked
			// in the fixed order RebootNodeUpgrade, Upgrade, Update. For example, if both Upgrade
			// and Update are supported, Update is never looked at.
			String theCase = null;
			if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade)) {
				theCase = aValidSequencesInformation
						.getSupportedSequenceInformation(
								TypeOfUpgrade.RebootNodeUpgrade)
						.getFirstSequenceInformation().currentCase;
			} else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade)) {
				theCase = aValidSequencesInformation
						.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade)
						.getFirstSequenceInformation().currentCase;
			} else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Update)) {
				theCase = aValidSequencesInformation
						.getSupportedSequenceInformation(TypeOfUpgrade.Update)
						.getFirstSequenceInformation().currentCase;
			} else {
				// When no upgrade type is supported, an empty, modifiable list is returned instead
				// of an error, and the repertoire lookup is skipped.
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(
							getClass(),
							22,
							"getJVM_LMsForTO_State(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
							new StringBuffer()
									.append(
											"No variant of upgrade is supported and therefor not possible to collect the Java LMs to be used in TO state.\n\taValidSequencesInformation: ")
									.append(
											aValidSequencesInformation)
									.toString());
				}
				return new LinkedList();
			}

			// Delegates to the String overload; a HandlerException from it is caught below and
			// wrapped in a new HandlerException that carries its text.
			return getJVM_LMsForTO_State(aDocumentObjectProxyInterface,
					theCase);
		} catch (Throwable e) {
			Trace
					.error(
							getClass(), "getJVM_LMsForTO_State()", new StringBuffer()
									.append("Throwable caught,").append(e).toString());
			throw new HandlerException(e);
		}
	}

	/**
	 * Returns the repertoires currently used
	 */
	public Collection getCurrentConnectedRepertoires() throws HandlerException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getCurrentConnectedRepertoires()");
		}

		try {
			// The connected repertoires come from the JVM MO's reserved SwAllocation MO. If the
			// returned MO is not a SwAllocationMoSU_Access, the ClassCastException is traced and
			// wrapped below.
			SwAllocationMoSU_Access theSwAllocationMo = (SwAllocationMoSU_Access) ServiceFinder.getJvmMO_HandlerInterface().getJvmMO().getReservedSwAllocationMo(null);

			Collection theConnectedRepertoires = new SwAllocationHelper().getConnectedRepertoirNames(theSwAllocationMo);

			return theConnectedRepertoires;
		} catch (SwAllocationHelperException e) {
			throw new HandlerException(e);
		} catch (Throwable e) {
			Trace.error(
					getClass(), "getCurrentConnectedRepertoires()", "Throwable caught", e);
			throw new HandlerException(e);
		}
	}

	/**
	 * Returns the Load Modules, for the current upgrade, that is reconnected at
	 * switching if such defined, to be used as program in TO state.
	 */
	public Collection getJVM_LMsForTO_State(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			String aCase) throws HandlerException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"getJVM_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)",
					new StringBuffer().append(
							"aDocumentObjectProxyInterface: ").append(
							aDocumentObjectProxyInterface).append(
							"\n\taCase: ").append(aCase).toString());
		}
		try {

			// The current connections are read first because the proxy takes them, together with
			// the case, as input for choosing the repertoire names.
			Collection theRepertoireNames = aDocumentObjectProxyInterface
					.getRepertoireNamesToBeUsed(
							getCurrentConnectedRepertoires(), aCase);

			Collection theLoadModules = null;
			// Only an empty name collection triggers the fallback; a null result would throw on
			// isEmpty and end up wrapped as a HandlerException.
			if (!theRepertoireNames.isEmpty()) {
				theLoadModules = aDocumentObjectProxyInterface
						.getRepertoiresProxyInterface()
						.getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(
								theRepertoireNames);
			} else {
				theLoadModules = getJVM_LMsFromUCF(aDocumentObjectProxyInterface);
			}

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(
						getClass(),
						20,
						"getJVM_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)",
						new StringBuffer().append("RETURNS - theLoadModules: ")
								.append(theLoadModules).toString());
			}
			return theLoadModules;
		} catch (DocumentObjectProxyException e) {
			throw new HandlerException(e);
		} catch (Throwable e) {
			Trace.error(
					getClass(),
					"getJVM_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)",
					"Throwable caught", e);
			throw new HandlerException(e);
		}
	}

	/**
	 * Returns the Load Modules, for the current upgrade, from the Upgrade
	 * Content File.
	 */
	private Collection getJVM_LMsFromUCF(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"getJVM_LMsFromUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					new StringBuffer().append(
							"aDocumentObjectProxyInterface: ").append(
							aDocumentObjectProxyInterface).toString());
		}

		// There is no try block here, so any runtime exception from the proxy propagates to the
		// calling method's catch.
		LoadModulesProxyInterface aLoadModulesProxyInterface = aDocumentObjectProxyInterface
				.getLoadModulesProxyInterface();
		// This is a one-element filter holding only the JVM loader name, so only Java load modules
		// from the upgrade content data are returned.
		Collection theLoaderNames = new LinkedList();
		theLoaderNames.add(LoaderName.JVM);
		Collection theLoadModules = aLoadModulesProxyInterface
				.getLoadModulesWithLoaderNames(theLoaderNames);

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getConnectedRepertoires(DocumentObjectProxyInterface aDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
					new StringBuffer().append("RETURNS theLoadModules: ").append(theLoadModules).toString());
		}
		return theLoadModules;
	}
}
