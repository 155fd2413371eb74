/*
 * Collects the WebServer load modules to be used in the TO state of an upgrade. The sequence-based
 * method picks an upgrade case from the first supported upgrade type and passes it to the
 * case-based method. That method asks the document proxy which repertoires to use, given the
 * repertoires currently connected to the SwAllocation MO referenced by the WebServer MO. When that
 * yields repertoires, their load modules are returned; otherwise the load modules come from the
 * parsed UCF data, selected by loader name. Failures reach callers as HandlerException.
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
 * This class is used as a handler class for WebServerHandler methods. 
 */
public class WebServerHandler
{	

	/**
	 * Returns a collection of WebServer LMs  for TO state.
	 * 
	 * @param aDocumentObjectProxyInterface
	 *            a DocumentObjectProxyInterface
	 * @param aValidSequencesInformation
	 *            a ValidSequencesInformation
	 * 
	 * @return A Collection of WebServer LMs, empty if no variant of upgrade is supported
	 * 
	 * @throws HandlerException
	 */
	public Collection getWebServerLMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
			ValidSequencesInformation aValidSequencesInformation)
	throws HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getWebServerLMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
					"aDocumentObjectProxyInterface: "
							+ aDocumentObjectProxyInterface
							+ "\n\taValidSequencesInformation: "
							+ aValidSequencesInformation);
		}

		try
		{
			String theCase = null;

			// Types are tried in a fixed priority, RebootNodeUpgrade before Upgrade before Update,
			// and only the first sequence of the first supported type supplies the case; for
			// example, if both Upgrade and Update are supported, the Upgrade case is used.
			if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade))
			{
				theCase = aValidSequencesInformation.getSupportedSequenceInformation(
						TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase;
			}
			else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade))
			{
				theCase = aValidSequencesInformation.getSupportedSequenceInformation(
						TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase;
			}
			else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Update))
			{
				theCase = aValidSequencesInformation.getSupportedSequenceInformation(
						TypeOfUpgrade.Update).getFirstSequenceInformation().currentCase;
			}
			else
			{
				if (Trace.valid(this.getClass(), 22))
				{
					Trace.debug(this.getClass(), 
							22,
							"getWebServerLMsForTO_State(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",
							"No variant of upgrade is supported and therefor not possible to collect the WebServer LMs to be used in TO state.\n\taValidSequencesInformation: "
									+ aValidSequencesInformation);
				}
				// With no supported type, no case can be chosen, so an empty list is returned
				// instead of an error.
				return new LinkedList();
			}

			// A HandlerException from this call is caught by the Throwable handler below and
			// wrapped once more.
			return getWebServerLMsForTO_State(aDocumentObjectProxyInterface,
					theCase);
		}
		catch (Throwable e)
		{
			// This catch also covers runtime errors such as a NullPointerException while reading
			// the sequence information.
			Trace.error(this.getClass(), 
					"getWebServerLMsForTO_State()",
					"Throwable caught," + e);
			throw new HandlerException(e);
		}
	}

	/**
	 * Returns a collection of the names of the repertoires connected to the
	 * SwAllocation MO referenced by the WebServer MO.
	 * 
	 * @return Collection of repertoire names
	 * 
	 * @throws HandlerException
	 */
	public Collection getCurrentConnectedRepertoires() throws HandlerException
	{
		if (Trace.valid(this.getClass(), 
				20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getCurrentConnectedRepertoires()");
		}
		try
		{
			// The SwAllocation MO referenced by the WebServer MO is looked up on every call;
			// nothing is cached between calls.
			SwAllocationMoSU_Access resultSwAllMO = ServiceFinder.getWebServerMO_HandlerInterface().getReferencedSwAllocationMo();
			SwAllocationHelper helper = new SwAllocationHelper();
			
			// SwAllocationHelper turns the MO into the names of the repertoires connected to it.
			return helper.getConnectedRepertoirNames(resultSwAllMO);
		}
		catch (SwAllocationHelperException e)
		{
			// Helper failures are wrapped without a trace entry; all other throwables are traced
			// at error level first.
			throw new HandlerException(e);
		}
		catch (Throwable e)
		{
			Trace.error(this.getClass(), 
					"getCurrentConnectedRepertoires()",
					"Throwable caught",
					e);
			throw new HandlerException(e);
		}
	}
	
	/**
	 * Returns a collection of WebServer LMs  for TO state.
	 * 
	 * @param aDocumentObjectProxyInterface
	 *            a DocumentObjectProxyInterface
	 * @param aCase
	 * 			  a String 
	 * 
	 * @return A Collection of WebServer LMs
	 * 
	 * @throws HandlerException
	 */
	public Collection getWebServerLMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
			String aCase)
	throws HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getWebServerLMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)",
					"aDocumentObjectProxyInterface: "
							+ aDocumentObjectProxyInterface + "\n\taCase: "
							+ aCase);
		}
		try
		{
			// The currently connected repertoire names are read from the MO first, and the proxy
			// combines them with the case to decide which repertoires the TO state uses.
			Collection theRepertoireMOs = aDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(getCurrentConnectedRepertoires(), aCase);
			
			Collection theLoadModules = null;
			
			// If the result is non-empty, the load modules come from those repertoires; if it is
			// empty, the code falls back to the WebServer load modules described in the UCF.
			if (!theRepertoireMOs.isEmpty())
			{
				theLoadModules = aDocumentObjectProxyInterface.getRepertoiresProxyInterface().getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(theRepertoireMOs);
			}
			else
			{
				theLoadModules = getWebServerLMsFromUCF(aDocumentObjectProxyInterface);
			}

			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(this.getClass(), 
						20,
						"getWebServerLMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)",
						"RETURNS - theLoadModules: " + theLoadModules);
			}
			
			return theLoadModules;
		}
		catch (DocumentObjectProxyException e)
		{
			// Proxy failures are wrapped without a trace entry; anything else is traced and then
			// wrapped.
			throw new HandlerException(e);
		}
		catch (Throwable e)
		{
			Trace.error(this.getClass(), 
					"getWebServerLMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase)",
					"Throwable caught",
					e);
			throw new HandlerException(e);
		}
	}
	
	/**
	 * Returns a collection of WebServer Load Modules, information collected from UCF-parsing,
	 * that will be used in TO state 
	 * 
	 * @param aDocumentObjectProxyInterface
	 *            a DocumentObjectProxyInterface
	 * 
	 * @return Collection of WebServer Load Modules
	 */
	private Collection getWebServerLMsFromUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface)
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 
					20,
					"getWebServerLMsFromUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					"aDocumentObjectProxyInterface: "
							+ aDocumentObjectProxyInterface);
		}
		// This method has no try block of its own, so its failures propagate to the case-based
		// caller, which wraps them in HandlerException.
		LoadModulesProxyInterface theLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
		
		// Information is requested for both the Webserver and Other loader names, but only the
		// Webserver part, its load modules together with its view-file load modules, is returned.
		Collection theLoaderNames = new LinkedList();
		theLoaderNames.add(LoaderName.Webserver);
		theLoaderNames.add(LoaderName.Other);
		
		Collection theLoadModules = theLoadModulesProxyInterface.getLoadModulesWithLoaderNamesInformation(theLoaderNames, 
				true).getLoadModulesAndViewFileLoadModules(LoaderName.Webserver).getElements();

		if (Trace.valid(this.getClass(), 21))
		{
			Trace.debug(this.getClass(), 
					21,
					"getWebServerLMsFromUCF(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					"RETURNS theLoadModules: " + theLoadModules);
		}
		return theLoadModules;
	}
}
