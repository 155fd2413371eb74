/*
 * Declares the operations for the ActiveOtherLMs managed object: reading and setting its load
 * module lists, filtering modules by other loader name, finding the referenced SwAllocation MO,
 * and choosing the load modules for the TO state. In ActiveOtherLMsMO_Handler, failures come back
 * as the declared exception types.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.ActiveOtherLMsMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.handler.HandlerException;

/**
 * Interface for class handling the ActiveOtherLMs MO.
 */
public interface ActiveOtherLMsMO_HandlerInterface {

	public ManagedObject[] getOtherLoaderNameContents(Coordinator aCoordinator) throws ActiveOtherLMsMO_Exception;

	public ManagedObject[] getOtherLoaderTypeContents(Coordinator aCoordinator) throws ActiveOtherLMsMO_Exception;

	public Collection getOtherLoaderNamesAndPaths(ManagedObject[] anOtherLoadModules) throws ActiveOtherLMsMO_Exception;

	public Collection getOtherLoaderNameMOs(Collection anOtherLoadModules) throws ActiveOtherLMsMO_Exception;

	public Collection getOtherLoaderNameMOs(ManagedObject[] anOtherLoadModules) throws ActiveOtherLMsMO_Exception;

	public SwAllocationMoSU_Access getReferencedSwAllocationMo() throws ActiveOtherLMsMO_Exception;

	/**
	 * The flag is passed to the MO unchanged, together with the name and path pairs derived from
	 * the given modules.
	 */
	public void setActiveOtherLoaderNameLoadModules(Collection anActiveOtherLoaderNameLoadModules, boolean anIsTableToBeUpdated) throws ActiveOtherLMsMO_Exception;

	public void setActiveOtherLoaderTypeLoadModules(Collection anActiveLoadModules) throws ActiveOtherLMsMO_Exception;

	public ActiveOtherLMsMoSU_Access getActiveOtherLMsMO();

	public Collection getOther_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, String aCase) throws HandlerException;

	/**
	 * Chooses a case from the supported upgrade types and then behaves like the String overload.
	 * If no type is supported, it returns an empty collection.
	 */
	public Collection getOther_LMsForTO_State(DocumentObjectProxyInterface aDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation) throws HandlerException;
}
