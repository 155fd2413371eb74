package se.elnolia.cello.upgradepackage.util.mohandler.swallocation;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.proxy.explicitreplacement.NewRepInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.OldRepInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementInterface;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * <pre>
 * Principal responsibilities:
 * - Examine the framework to retrive information about SwAllocations.
 * - Establish conections between SwAllocations and Repertoires.
 * 
 * Associations:
 * - MO_HandlerFactoryInterface   : creates this or another class handling MO's
 *                                  
 * </pre>
 * 
 * @see SwAllocationMO_HandlerInterface
 * @see MO_HandlerFactoryInterface
 */
public class SwAllocationMO_Handler implements SwAllocationMO_HandlerInterface {

    /** Constructor
     * 
     * @param aMO_HandlerFactoryInterface
     */
    public SwAllocationMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
	// The factory argument is not kept, so the handler holds no state between calls.
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "SwAllocationMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
	}
    }

    /**
     * This will add repertoires to a SwAllocation MO.
     * 
     * @param aSwAllocationMo
     *            SwAllocation to connect to the repertoires.
     * @param aRepertoireMOs
     *            Repertoires to be connected to the SwAllocation MO.
     * @param aCoordinator
     *            Coordinator of the transaction.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    @Override
    public void addRepertoires(
	    SwAllocationMoSU_Access aSwAllocationMo,
	    Collection aRepertoireMOs,
	    Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "addRepertoires ( SwAllocationMoSU_Access aSwAllocationMo, Collection aRepertoireMOs, Coordinator aCoordinator )",
		    "aSwAllocationMo: " + aSwAllocationMo + "\n" + "\taRepertoireMOs: " + aRepertoireMOs
			    + "\n" + "\taCoordinator: " + SuLib.toString(aCoordinator));
	}

	try {
	    ManagedObject aRepertoireMO = null;

	    // The repertoires are added one by one on the caller's coordinator. A failure stops the
	    // loop, wraps the exception, and leaves committing or rolling back the earlier additions
	    // to the caller.
	    for (Iterator iterRepertoireMOs = aRepertoireMOs.iterator(); iterRepertoireMOs.hasNext();) {

		aRepertoireMO = (ManagedObject) iterRepertoireMOs.next();
		aSwAllocationMo.actionAddRepertoire(aRepertoireMO, aCoordinator);

	    } // End of for(iterRepertoireMOs.hasNext())

	} catch (Exception e) {
	    Trace.error(this.getClass(), "addRepertoires ( SwAllocationMoSU_Access aSwAllocationMo, Collection aRepertoireMOs, Coordinator aCoordinator )",
		    "Exception caught: \n\tException data: " + e.toString(), e);
	    throw new SwAllocationMO_HandlerException("addRepertoires ( SwAllocationMoSU_Access aSwAllocationMo, Collection aRepertoireMOs, Coordinator aCoordinator )" + "\n\t"
		    + "Exception caught: " + "\n\t" + "Exception data: " + e.toString());
	}

    } // End of public void addRepertoires(SwAllocationMoSU_Access aSwAllocationMo, Collection aRepertoireMOs, Coordinator aCoordinator)


    /**
     * This will remove all repertoire references in all SwAllocation MOs.
     * 
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    @Override
    public void clearAllRepertoiresReferencedBySwAllocations()
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "clearAllRepertoiresReferencedBySwAllocations ()");
	}

	Control aControl = null;
	SwAllocationMoSU_Access aSwAllocationMo = null;
	MoIterator anMoIterator = null;

	try {

	    // The lookup returns null rather than an empty iterator when no SwAllocation MO exists, so
	    // that case is handled separately.
	    anMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    // If no SwAllocation MO's is found i.e. no SwAllocation MO's
	    // exists.
	    if (anMoIterator == null) {

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "clearAllRepertoiresReferencedBySwAllocations()",
			    "No SwAllocationMO's found.");
		}

		return;
	    }

	    while (anMoIterator.hasMoreElements()) {

		aSwAllocationMo = (SwAllocationMoSU_Access) anMoIterator.nextMo();

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "clearAllRepertoiresReferencedBySwAllocations()",
			    "The SwAllocation MOs '" + aSwAllocationMo.getRole(null) + "' reference to its repertoires is set to 'null'.");
		}

		// Remove all repertoires, if any, from the SwAllocation MO.
		aControl = TransactionServiceImpl.instance().getTransactionFactory().create(
			3600);
		aSwAllocationMo.actionDeleteAllRepertoires(aControl.getCoordinator());
		aControl.getTerminator().commit();

	    } // while(anMoIterator.hasMoreElements())

	} catch (MoAccessException e) {

	    Trace.error(
		    this.getClass(),
		    "clearAllRepertoiresReferencedBySwAllocations()",
		    "MoAccessException caught: \n\t"
			    + "MoAccessException data: " + e.toString(), e);

	    try {
		if (aControl != null) {
		    aControl.getTerminator().rollback();
		}
	    } catch (Exception ignore) {
		// Do not care this time.
	    }

	    throw new SwAllocationMO_HandlerException(
		    "clearAllRepertoiresReferencedBySwAllocations()" + "\n\t"
			    + "MoAccessException caught: " + "\n\t"
			    + "MoAccessException data: " + e.toString());

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "clearAllRepertoiresReferencedBySwAllocations()",
		    "Exception caught: \n\t"
			    + "Exception data: " + e.toString(), e);

	    try {
		if (aControl != null) {
		    aControl.getTerminator().rollback();
		}
	    } catch (Exception ignore) {
		// Do not care this time.
	    }

	    throw new SwAllocationMO_HandlerException(
		    "clearAllRepertoiresReferencedBySwAllocations()" + "\n\t"
			    + "Exception caught: " + "\n\t"
			    + "Exception data: " + e.toString());

	}

    } // End of public void clearAllRepertoiresReferencedBySwAllocations ()


    /**
     * This involves the actions to execute for adapting the relation between SwAllocation MO's and repertoires for all SwAllocation MO's.
     * 
     * @param aRepertoiresReferencedBySwAllocationMOs
     *            Repertoires connected to a certain SwAllocation MO prior an upgrade was performed.
     * 
     * 
     * @param aRepertoireExplicitReplacementInformation
     *            Explicit replacement information to be taken into account if a SwAllocation MO is connected to a repertoire referred to as an old one in
     *            an explicit replacement element.
     * 
     * @param anAllCurrentRepertoireMoDatas
     *            Information about the current repertoire MOs.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     * @see RepertoireMoData
     */
    @Override
    public void connectSwAllocationMOsToRepertoireMOs(
	    Hashtable aRepertoiresReferencedBySwAllocationMOs,
	    UpgradeReplacement[] aRepertoireExplicitReplacementInformation,
	    Vector anAllCurrentRepertoireMoDatas)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas)",
		    "aRepertoiresReferencedBySwAllocationMOs: " + aRepertoiresReferencedBySwAllocationMOs
			    + "\n\t" + "aRepertoireExplicitReplacementInformation data: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas);
	}

	// No transaction is ever assigned in this method, so aControl stays null and the rollbacks
	// below do nothing. Each connection is committed inside connectSwAllocationMO.
	Control aControl = null;

	try {
	    SwAllocationMoSU_Access aSwAllocationMo = null;
	    Vector aSwAllocationMoValidRepertoireNames = null;
	    Vector theRepertoiresOfAnSwAllocationMo = null;
	    MoIterator anMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    // If no SwAllocation MO is found i.e. the lookup could not find any
	    // MO of type SwAllocation.
	    // By this it is for sure that none SwAllocation MO exists.
	    if (anMoIterator == null) {

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "connectSwAllocationMOsToRepertoireMOs ( )",
			    "No MO of type SwAllocation found.");
		}

		return;
	    }

	    while (anMoIterator.hasMoreElements()) {

		// This loop reads with nextElement, unlike the nextMo used elsewhere in the class. The
		// result is used as the key into the map of old repertoires.
		aSwAllocationMo = (SwAllocationMoSU_Access) anMoIterator.nextElement();

		// The lookup is by the SwAllocation MO object itself, so the table must use these same MO
		// keys, as getAllRepertoiresReferencedBySwAllocations builds them.
		theRepertoiresOfAnSwAllocationMo = (Vector) aRepertoiresReferencedBySwAllocationMOs.get(aSwAllocationMo);

		// A SwAllocation with no entry in the table had no repertoire list when it was recorded,
		// so it is left unconnected.
		if (theRepertoiresOfAnSwAllocationMo != null) {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs )",
				"The SwAllocation MO '" + aSwAllocationMo.getRole(null) + "' with DN" + "\n\t'" + aSwAllocationMo + "' is to be" + "\n\t" + "connected to the certain repertoires."
					+ "\n\t" + "Its old repertoire data: " + theRepertoiresOfAnSwAllocationMo);
		    }

		    // Check the repertoires referenced by the SwAllocation MO
		    // against the ones defined in explicit replacement
		    // information
		    // and create a vecotr containing the "valid" repertoires.
		    // valid means non among the old repertoires defined in
		    // explicit replacement.
		    // If a "old one" for a SwAllocation MO is defined the new
		    // one shall replace the old one.
		    // And the new one shall be added to the list containing
		    // valid repertoires.
		    aSwAllocationMoValidRepertoireNames = getValidRepertoireNames(
			    theRepertoiresOfAnSwAllocationMo,
			    aRepertoireExplicitReplacementInformation,
			    anAllCurrentRepertoireMoDatas);

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs )",
				"The SwAllocation MO '" + aSwAllocationMo.getRole(null) + "' is to be" + "\n\t"
					+ "connected to the repertoires with the names " + aSwAllocationMoValidRepertoireNames);
		    }

		    connectSwAllocationMO(
			    aSwAllocationMo,
			    aSwAllocationMoValidRepertoireNames);

		} else {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs )",
				"The SwAllocation MO '" + aSwAllocationMo.getRole(null) + "' with DN" + "\n\t'" + aSwAllocationMo + "' is not connected to any repertoire due to"
					+ "\n\t" + "it was not connected before the upgrade was started.");
		    }

		} // if(theRepertoiresOfAnSwAllocationMo != null)

	    } // while(anMoIterator.hasMoreElements())

	} catch (MoAccessException e) {

	    Trace.error(
		    this.getClass(),
		    "connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas)",
		    "aRepertoiresReferencedBySwAllocationMOs: " + aRepertoiresReferencedBySwAllocationMOs
			    + "\n\t" + "aRepertoireExplicitReplacementInformation data: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas
			    + "MoAccessException caught.", e);

	    try {
		if (aControl != null) {
		    aControl.getTerminator().rollback();
		}
	    } catch (Exception ignore) {
		// Do not care at this stage.
	    }

	    throw new SwAllocationMO_HandlerException(
		    "connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas)"
			    + "\n\t" + "aRepertoiresReferencedBySwAllocationMOs: " + aRepertoiresReferencedBySwAllocationMOs
			    + "\n\t" + "aRepertoireExplicitReplacementInformation: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas
			    + "\n\t" + "MoAccessException caught."
			    + "\n\t" + "MoAccessException data: " + e.toString());

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas)",
		    "aRepertoiresReferencedBySwAllocationMOs: " + aRepertoiresReferencedBySwAllocationMOs
			    + "\n\t" + "aRepertoireExplicitReplacementInformation: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas
			    + "\n\t" + "Exception caught.", e);

	    try {
		if (aControl != null) {
		    aControl.getTerminator().rollback();
		}
	    } catch (Exception ignore) {
		// Do not care at this stage.
	    }

	    throw new SwAllocationMO_HandlerException(
		    "connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas)"
			    + "\n\t" + "aRepertoiresReferencedBySwAllocationMOs: " + aRepertoiresReferencedBySwAllocationMOs
			    + "\n\t" + "aRepertoireExplicitReplacementInformation: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas
			    + "\n\t" + "Exception caught."
			    + "\n\t" + "Exception data: " + e.toString());

	}

    } // End of public void connectSwAllocationMOsToRepertoireMOs ( Hashtable aRepertoiresReferencedBySwAllocationMOs, UpgradeReplacement[]
      // aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas)


    /**
     * <pre>
     * This will create an SwAllocation MO with the given role.
     * </pre>
     * 
     * @param anIdentity
     *            Name of the SwAllocation MO.
     * @param aRole
     *            Role of the SwAllocation MO.
     * @param aCoordinator
     *            Coordinator of the transaction.
     * @return Created SwAllocation MO
     * @throws MoAccessException
     *             Thrown by the framework when caugt a specific exception.
     */
    @Override
    public SwAllocationMoSU_Access createSwAllocation(
	    String anIdentity,
	    String aRole,
	    Coordinator aCoordinator)
	    throws MoAccessException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "createSwAllocation(String anIdentity, String aRole, Coordinator aCoordinator)",
		    "anIdentity:" + anIdentity
			    + "\n\t" + "aRole: " + aRole
			    + "\n\t" + "aCoordinator: " + aCoordinator);
	}

	// The attribute list holds only the role. The identity is passed to createMo separately.
	AttrListImpl theAttrList = new AttrListImpl(2);
	theAttrList.addElement("role", aRole);

	SingletonMoFactory aSingletonMoFactory = (SingletonMoFactory) MoFactoryMgr.instance()
		.lookup("SwManagement");

	// The SwManagement singleton MO is passed in two argument positions of createMo.
	SwAllocationMoSU_Access aSwAllocationMo = (SwAllocationMoSU_Access) MoFactoryMgr.instance()
		.lookup("SwAllocation").createMo(
			aSingletonMoFactory.getMo(),
			theAttrList,
			anIdentity,
			aSingletonMoFactory.getMo(),
			aCoordinator);

	return aSwAllocationMo;

    } // End of public SwAllocationMoSU_Access createSwAllocation(String anIdentity, String aRole, Coordinator aCoordinator) throws MoAccessException


    /**
     * This will return a list of all repertoires connected to an SwAllocation MO.
     * 
     * @param aSwAllocationMo
     *            SwAllocation to retrieve the connected repertoires.
     * @return Collection containing all repertoire MO's.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    @Override
    public Collection getRepertoiresMosConnectedToSwAllocation(
	    SwAllocationMoSU_Access aSwAllocationMo)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getRepertoiresMosConnectedToSwAllocation(SwAllocationMoSU_Access aSwAllocationMo)");
	}

	try {

	    ManagedObject[] aRepertoireMoArray = null;
	    Collection aRepertoirCollection = new LinkedList();

	    // A null repertoire list gives an empty collection, not null.
	    aRepertoireMoArray = aSwAllocationMo.getRepertoireList(null);

	    // Make a collection containing only the repertoires.
	    if (aRepertoireMoArray != null) {

		// Go thru every repertoire MO.
		for (int i = 0; i < aRepertoireMoArray.length; i++) {

		    aRepertoirCollection.add(aRepertoireMoArray[i]);

		}

	    } // if(aRepertoireMoArray != null)

	    return aRepertoirCollection;

	} catch (Throwable e) {

	    Trace.error(this.getClass(), "getRepertoiresMosConnectedToSwAllocation( SwAllocationMoSU_Access aSwAllocationMo)", "Throwable caught: \n\t"
		    + "Throwable data: " + e, e);
	    throw new SwAllocationMO_HandlerException(e.toString());

	}

    } // End of public Collection getRepertoiresMosConnectedToSwAllocation(SwAllocationMoSU_Access aSwAllocationMo) throws
      // SwAllocationMO_HandlerException


    /**
     * This retrieves all the repertoires referenced by an SwAllocation MO.
     * 
     * @param aSwAllocationMo
     *            SwAllocation MO to get each referenced repertoire from.
     * @return A collection of the repertoires referenced by the SwAllocation MO.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    @Override
    public Collection getRepertoiresReferencedBySwAllocation(
	    SwAllocationMoSU_Access aSwAllocationMo)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getRepertoiresReferencedBySwAllocation( SwAllocationMoSU_Access aSwAllocationMo)");
	}

	try {

	    Collection theRepertoiresForAnSwAllocationMo = new LinkedList();

	    // Might be several connected repertoires to one SwAllocation MO.
	    ManagedObject[] aRepertoireMoArray = null;
	    RepertoireMoSU_Access aRepertoireMo = null;
	    RepertoireMoData aRepertoireMoData = null;

	    // Each element must be a RepertoireMoSU_Access. A different type makes the cast fail,
	    // which surfaces as a SwAllocationMO_HandlerException.
	    aRepertoireMoArray = aSwAllocationMo.getRepertoireList(null);

	    if (aRepertoireMoArray != null) {

		// Go thru every repertoire MO.
		for (int i = 0; i < aRepertoireMoArray.length; i++) {

		    aRepertoireMo = (RepertoireMoSU_Access) aRepertoireMoArray[i];

		    aRepertoireMoData = new RepertoireMoData(
			    aRepertoireMo,
			    aRepertoireMo.getName(null),
			    aRepertoireMo.getNamingAttributeValue());

		    theRepertoiresForAnSwAllocationMo.add(aRepertoireMoData);

		} // for(int i = 0; i < aRepertoireMoArray.length; i++)

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getAllRepertoiresReferencedBySwAllocations()",
			    "Adding repertoires that are referenced by the SwAllocation '"
				    + aSwAllocationMo.getRole(null) + "'." + "\n\t"
				    + "The referenced repertoires are '"
				    + theRepertoiresForAnSwAllocationMo
				    + "'.");
		}

	    } // if(aRepertoireMoArray != null)

	    return theRepertoiresForAnSwAllocationMo;

	} catch (Throwable e) {

	    Trace.error(this.getClass(), "getRepertoiresReferencedBySwAllocation( SwAllocationMoSU_Access aSwAllocationMo)", "Throwable caught: \n\t"
		    + "Throwable data: " + e, e);
	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName()
		    + "Method: getRepertoiresReferencedBySwAllocation( SwAllocationMoSU_Access aSwAllocationMo)" + "\n\t"
		    + "Throwable caught: " + "\n\t"
		    + "Throwable data: " + e);

	}

    } // End of public Collection getRepertoiresReferencedBySwAllocation(SwAllocationMoSU_Access aSwAllocationMo) throws
      // SwAllocationMO_HandlerException


    /**
     * This collects all the repertoires referenced by all SwAllocation MO's.
     * 
     * @return A Hashtable containing all the repertoires referenced by all SwAllocation MO's.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     * @see RepertoireMoData
     */
    @Override
    public Hashtable getAllRepertoiresReferencedBySwAllocations()
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getAllRepertoiresReferencedBySwAllocations ()");
	}

	try {

	    SwAllocationMoSU_Access aSwAllocationMo = null;
	    MoIterator anMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    // If no SwAllocation MO's is found i.e. no SwAllocation MO's
	    // exists.
	    if (anMoIterator == null) {

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getAllRepertoiresReferencedBySwAllocations()",
			    "No SwAllocationMO's found.");
		}

		// An empty table is returned, never null, so callers can call get on it without a null
		// check.
		return new Hashtable();
	    }

	    Vector theRepertoiresForAnSwAllocationMo = null;

	    // Might be several connected repertoires to one SwAllocation MO.
	    ManagedObject[] aRepertoireMoArray = null;
	    RepertoireMoSU_Access aRepertoireMo = null;
	    RepertoireMoData aRepertoireMoData = null;
	    Hashtable theRepertoiresForAllSwAllocations = new Hashtable();

	    while (anMoIterator.hasMoreElements()) {

		aSwAllocationMo = (SwAllocationMoSU_Access) anMoIterator.nextMo();

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getAllRepertoiresReferencedBySwAllocations()",
			    "Collecting referenced repertoires for SwAllocation Mo '"
				    + aSwAllocationMo.getRole(null)
				    + "' with the distinguised name '" + aSwAllocationMo
				    + "'.");
		}

		aRepertoireMoArray = aSwAllocationMo.getRepertoireList(null);

		if (aRepertoireMoArray != null) {

		    // A new Vector is built for each SwAllocation, so the entries in the table never share
		    // a list.
		    theRepertoiresForAnSwAllocationMo = new Vector();

		    // Go thru every repertoire MO.
		    for (int i = 0; i < aRepertoireMoArray.length; i++) {

			aRepertoireMo = (RepertoireMoSU_Access) aRepertoireMoArray[i];

			aRepertoireMoData = new RepertoireMoData(
				aRepertoireMo,
				aRepertoireMo.getName(null),
				aRepertoireMo.getNamingAttributeValue());

			theRepertoiresForAnSwAllocationMo.addElement(aRepertoireMoData);

		    } // for(int i = 0; i < aRepertoireMoArray.length; i++)

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getAllRepertoiresReferencedBySwAllocations()",
				"Adding repertoires that are referenced by the SwAllocation '"
					+ aSwAllocationMo.getRole(null) + "'." + "\n\t"
					+ "The referenced repertoires are '"
					+ theRepertoiresForAnSwAllocationMo
					+ "'.");
		    }

		    // Only SwAllocations whose repertoire list is non-null get an entry.
		    // connectSwAllocationMOsToRepertoireMOs relies on a missing entry to mean "was not
		    // connected".
		    theRepertoiresForAllSwAllocations.put(
			    aSwAllocationMo,
			    theRepertoiresForAnSwAllocationMo);

		} else {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getAllRepertoiresReferencedBySwAllocations()",
				"The SwAllocation MO '" + aSwAllocationMo.getRole(null) + "' with the" + "\n\t"
					+ "distinguished name '" + aSwAllocationMo + "' is not connected to any repertoire.");
		    }

		} // if(aRepertoireMoArray != null)

	    } // while(anMoIterator.hasMoreElements())

	    return theRepertoiresForAllSwAllocations;

	} catch (MoAccessException e) {

	    Trace.error(
		    this.getClass(),
		    "getAllRepertoiresReferencedBySwAllocations ()",
		    "Mo access exception caught: \n\t"
			    + "MoAccessException data: " + e.toString(), e);
	    throw new SwAllocationMO_HandlerException(
		    "getAllRepertoiresReferencedBySwAllocations ()" + "\n\t"
			    + "Mo access exception caught: " + "\n\t"
			    + "MoAccessException data: " + e.toString());

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "getAllRepertoiresReferencedBySwAllocations ()",
		    "Exception caught: \n\t"
			    + "Exception data: " + e.toString(), e);
	    throw new SwAllocationMO_HandlerException(
		    "getAllRepertoiresReferencedBySwAllocations ()" + "\n\t"
			    + "Exception caught: " + "\n\t"
			    + "Exception data: " + e.toString());

	}

    } // End of public Hashtable getAllRepertoiresReferencedBySwAllocations () throws SwAllocationMO_HandlerException


    /**
     * This collects the names of all repertoires in the run time system that are connected to at least one SWA MO.
     * 
     * @param aCoordinator
     *            Coordinator for this transaction.
     * @return a Collection of names of all connected repertoires in the run time system.
     * @throws SwAllocationMO_HandlerException
     *             When occured a specific problem.
     */
    @Override
    public Collection getConnectedRepertoireNames(
	    Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getConnectedRepertoireNames(Coordinator aCoordinator)",
		    "\taCoordinator: " + aCoordinator);
	}

	// The names are collected into a set, so a repertoire shared by several SWAs gives its name
	// only once.
	Collection theConnectedRepertoireNames = new HashSet();

	try {
	    String anAllocatedRepertoireName;
	    for (RepertoireMoSU_Access aRepertoire : (Collection<RepertoireMoSU_Access>) getConnectedRepertoires(aCoordinator)) {

		anAllocatedRepertoireName = aRepertoire.getName(aCoordinator);

		theConnectedRepertoireNames.add(anAllocatedRepertoireName);
	    }

	    if (Trace.valid(this.getClass(), 20)) {
		Trace.debug(
			this.getClass(),
			20,
			"getConnectedRepertoireNames(Coordinator aCoordinator)",
			"RETURNS - theConnectedRepertoireNames: " + theConnectedRepertoireNames);
	    }

	    return theConnectedRepertoireNames;

	} catch (Throwable e) {
	    Trace.error(
		    this.getClass(),
		    "getConnectedRepertoireNames(Coordinator aCoordinator)",
		    "Failed to collect connected SWA's.\n\t"
			    + "Throwable reason: " + e.getMessage(), e);

	    throw new SwAllocationMO_HandlerException(e.toString());
	}

    } // End of public Collection getConnectedRepertoireNames(Coordinator aCoordinator) throws SwAllocationMO_HandlerException


    /**
     * This collects all repertoires in the run time system that are connected to at least one SWA MO.
     * 
     * @param aCoordinator
     *            Coordinator for this transaction.
     * @return a Collection of all connected repertoires in the run time system.
     * @throws SwAllocationMO_HandlerException
     *             When occured a specific problem.
     */
    @Override
    public Collection getConnectedRepertoires(Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getConnectedRepertoires(Coordinator aCoordinator)",
		    "\taCoordinator: " + aCoordinator);
	}

	// The result is a set, so a repertoire shared by several SWAs appears once.
	Collection theConnectedRepertoires = new HashSet();

	try {
	    ManagedObject[] aRepertoireArray;
	    ManagedObject[] aSlotArray;
	    ManagedObject aRepertoireMo;
	    // A SWA counts only when it has at least one repertoire and at least one slot. A SWA with
	    // repertoires but no slots contributes nothing.
	    for (SwAllocationMoSU_Access aSwa : (Collection<SwAllocationMoSU_Access>) getSwAllocationMos()) {

		aRepertoireArray = aSwa.getRepertoireList(aCoordinator);

		aSlotArray = aSwa.getSlotList(aCoordinator);

		// if SWA is connected.
		if ((aRepertoireArray != null)
			&& (aRepertoireArray.length > 0)
			&& (aSlotArray != null)
			&& (aSlotArray.length > 0)) {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getConnectedRepertoires(Coordinator aCoordinator)",
				"The SWA " + aSwa.getRole(aCoordinator) + " is connected i.e. have repertoires and slots assigned to it.");
		    }

		    for (int i = 0; i < aRepertoireArray.length; i++) {

			aRepertoireMo = aRepertoireArray[i];

			if (Trace.valid(this.getClass(), 22)) {
			    Trace.debug(
				    this.getClass(),
				    22,
				    "getConnectedRepertoires(Coordinator aCoordinator)",
				    "Adding repertoire " + aRepertoireMo + " to the repertoire list.");
			}

			theConnectedRepertoires.add(aRepertoireMo);

		    } // for(int i = 0; i < aRepertoireArray.length; i++)
		} // if(aRepertoireArray != null)
		else {
		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getConnectedRepertoires(Coordinator aCoordinator)",
				"The SWA " + aSwa + " is not connected.");
		    }
		}
	    } // for(SwAllocationMoSU_Access aSwa : getSwAllocationMos())

	    if (Trace.valid(this.getClass(), 21)) {
		Trace.debug(
			this.getClass(),
			21,
			"getConnectedRepertoires(Coordinator aCoordinator)",
			"RETURN - " + theConnectedRepertoires);
	    }

	    return theConnectedRepertoires;

	} catch (Throwable e) {
	    Trace.error(
		    this.getClass(),
		    "getConnectedRepertoires(Coordinator aCoordinator)",
		    "Failed to collect connected SWA's.\n\t"
			    + "Throwable reason: " + e.getMessage(), e);

	    throw new SwAllocationMO_HandlerException("Failed to collect connected SWA's.\n\t"
		    + "Throwable reason: " + e.toString());
	}

    } // End of public Collection getConnectedRepertoires(Coordinator aCoordinator) throws SwAllocationMO_HandlerException


    /**
     * This collects the slots connected to at least one SWA MO.
     * 
     * @param aCoordinator
     *            Coordinator for this transaction.
     * @return a Vector of slots in the run time system that are connected to a repertoire by an SWA MO.
     * @throws SwAllocationMO_HandlerException
     *             When occured a specific problem.
     */
    @Override
    public Vector getConnectedSlots(Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getConnectedSlots(Coordinator aCoordinator)",
		    "\taCoordinator: " + aCoordinator);
	}

	// This is a Vector, so a slot listed by several connected SWAs appears once for each of them.
	Vector theConnectedSlots = new Vector();

	try {
	    MoIterator swaMOIter = MoRepository.instance().lookupType("SwAllocation");

	    // If there are no SWA's in the run time system.
	    if (swaMOIter == null) {
		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getConnectedSlots(Coordinator aCoordinator)",
			    "No SwAllocation found.");
		}

		return theConnectedSlots;
	    }

	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"getConnectedSlots(Coordinator aCoordinator)",
			"Number of found SwAllocations: " + swaMOIter.size());
	    }

	    SwAllocationMoSU_Access nextSWAMo = null;
	    ManagedObject[] aRepertoireArray;
	    ManagedObject[] aSlotArray;
	    ManagedObject aSlotMo;
	    while (swaMOIter.hasMoreElements()) {
		nextSWAMo = (SwAllocationMoSU_Access) swaMOIter.nextMo();

		aRepertoireArray = nextSWAMo.getRepertoireList(aCoordinator);

		aSlotArray = nextSWAMo.getSlotList(aCoordinator);

		// if SWA is connected.
		if ((aRepertoireArray != null)
			&& (aRepertoireArray.length > 0)
			&& (aSlotArray != null)
			&& (aSlotArray.length > 0)) {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getConnectedSlots(Coordinator aCoordinator)",
				"The SWA " + nextSWAMo.getRole(aCoordinator) + " is connected i.e. have repertoires and slots assigned to it.");
		    }

		    for (int i = 0; i < aSlotArray.length; i++) {

			aSlotMo = aSlotArray[i];

			if (Trace.valid(this.getClass(), 22)) {
			    Trace.debug(
				    this.getClass(),
				    22,
				    "getConnectedSlots(Coordinator aCoordinator)",
				    "Adding slot " + aSlotMo + " to the slot list.");
			}

			theConnectedSlots.addElement(aSlotMo);

		    } // for(int i = 0; i < aSlotArray.length; i++)
		} // if(aRepertoireArray != null)
		else {
		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getConnectedSlots(Coordinator aCoordinator)",
				"The SWA " + nextSWAMo + " is not connected.");
		    }
		}
	    } // while(swaMOIter.hasMoreElements())

	} catch (MoAccessException e) {
	    Trace.error(
		    this.getClass(),
		    "getConnectedSlots(Coordinator aCoordinator)",
		    "Failed to collect connected SWA's.\n\t"
			    + "MoAccessException reason: " + e.getMessage(), e);

	    throw new SwAllocationMO_HandlerException("Failed to collect connected SWA's.\n\t"
		    + "MoAccessException reason: " + e.toString());
	} catch (Exception e) {
	    Trace.error(
		    this.getClass(),
		    "getConnectedSlots(Coordinator aCoordinator)",
		    "Failed to collect connected SWA's.\n\t"
			    + "Exception reason: " + e.getMessage(), e);

	    throw new SwAllocationMO_HandlerException("Failed to collect connected SWA's.\n\t"
		    + "Exception reason: " + e.toString());
	}

	return theConnectedSlots;

    } // End of public Vector getConnectedSlots(Coordinator aCoordinator) throws SwAllocationMO_HandlerException


    /**
     * This collects the slots connected to at least one SWA MO whose repertoires match any of the given names.
     * 
     * @param aRepertoireNames
     *            Names of the repertoires to match.
     * @param aCoordinator
     *            Coordinator for this transaction.
     * @return a Vector of slots in the run time system that are connected to a repertoire by an SWA MO.
     * @throws SwAllocationMO_HandlerException
     *             When occured a specific problem.
     */
    @Override
    public Vector getConnectedSlots(Vector aRepertoireNames, Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "getConnectedSlots(Vector aRepertoireNames, Coordinator aCoordinator)", "aRepertoireNames: " + aRepertoireNames
		    + "\n\t" + "aCoordinator:" + aCoordinator);
	}

	Vector theConnectedSlots = new Vector();

	try {
	    MoIterator swaMOIter = MoRepository.instance().lookupType("SwAllocation");

	    // If there are no SWA's in the run time system.
	    if (swaMOIter == null) {
		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(this.getClass(), 22, "getConnectedSlots(Vector aRepertoireNames, Coordinator aCoordinator)", "No SwAllocation found.");
		}

		return theConnectedSlots;
	    }

	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22, "getConnectedSlots(Vector aRepertoireNames, Coordinator aCoordinator)", "Number of found SwAllocations: "
			+ swaMOIter.size());
	    }

	    SwAllocationMoSU_Access nextSWAMo = null;
	    ManagedObject[] aRepertoireArray;
	    ManagedObject[] aSlotArray;
	    ManagedObject aSlotMo;
	    while (swaMOIter.hasMoreElements()) {
		nextSWAMo = (SwAllocationMoSU_Access) swaMOIter.nextMo();

		aRepertoireArray = nextSWAMo.getRepertoireList(aCoordinator);

		aSlotArray = nextSWAMo.getSlotList(aCoordinator);

		// if SWA is connected.
		if ((aRepertoireArray != null)
			&& (aRepertoireArray.length > 0)
			&& (aSlotArray != null)
			&& (aSlotArray.length > 0)) {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "getConnectedSlots(Vector aRepertoireNames, Coordinator aCoordinator)", "The SWA "
				+ nextSWAMo.getRole(aCoordinator) + " is connected i.e. have repertoires and slots assigned to it.");
		    }

		    // If the repertoire name(s) of the MO match(es) the names
		    // provided.
		    if (matchesTheRepertoireNames(aRepertoireArray, aRepertoireNames)) {

			for (int i = 0; i < aSlotArray.length; i++) {

			    aSlotMo = aSlotArray[i];

			    if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(
					this.getClass(),
					22,
					"getConnectedSlots(Coordinator aCoordinator)",
					"Adding slot " + aSlotMo + " to the slot list.");
			    }

			    theConnectedSlots.addElement(aSlotMo);

			} // for(int i = 0; i < aSlotArray.length; i++)

		    } // if(matchesTheRepertoireNames(aRepertoireArray,
			// aRepertoireNames))

		} // if(aRepertoireArray != null)
		else {
		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getConnectedSlots(Coordinator aCoordinator)",
				"The SWA " + nextSWAMo + " is not connected.");
		    }
		}
	    } // while(swaMOIter.hasMoreElements())

	} catch (MoAccessException e) {
	    Trace.error(this.getClass(), "getConnectedSlots(Coordinator aCoordinator)", "Failed to collect connected SWA's.\n\t"
		    + "MoAccessException reason: " + e.toString(), e);

	    // The exception text is appended twice to the message.
	    throw new SwAllocationMO_HandlerException("Failed to collect connected SWA's.\n\t"
		    + "MoAccessException reason: " + e.toString()
		    + e.toString());
	} catch (Exception e) {
	    Trace.error(this.getClass(), "getConnectedSlots(Coordinator aCoordinator)", "Failed to collect connected SWA's.\n\t"
		    + "Exception reason: " + e.toString(), e);

	    // The exception text is appended twice to the message.
	    throw new SwAllocationMO_HandlerException("Failed to collect connected SWA's.\n\t"
		    + "Exception reason: " + e.toString()
		    + e.toString());
	}

	return theConnectedSlots;

    } // End of public Vector getConnectedSlots(Vector aRepertoireNames, Coordinator aCoordinator) throws SwAllocationMO_HandlerException


    /**
     * <pre>
     * This collects the contents of all SWA slot lists. 
     * Characteristics: 
     * - The collection is a Set. 
     * - The slot objects are unique.
     * </pre>
     * 
     * @return A Set with the slot MOs.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    @Override
    public Collection getContentsOfAllSlotLists()
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getContentsOfAllSlotLists( )");
	}

	// The set drops slot MOs shared by several SWAs. SWAs with a null or empty slot list add
	// nothing.
	HashSet theTotalListOfSlots = new HashSet();

	try {

	    MoIterator anMoIterator = MoRepository.instance().lookupType("SwAllocation");
	    ManagedObject[] aSlotArray = null;

	    // If no SwAllocation MO is found i.e. the lookup could not find any
	    // MO of type SwAllocation.
	    // By this it is for sure that none SwAllocation MO exists.
	    if (anMoIterator == null) {

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getContentsOfAllSlotLists( )",
			    "No SwAllocation found.");
		}

		return theTotalListOfSlots;

	    } // if(anMoIterator == null)

	    while (anMoIterator.hasMoreElements()) {

		// Collect the slots(MOs) stored in every SwAllocation MO. 
		aSlotArray = ((SwAllocationMoSU_Access) anMoIterator.nextMo()).getSlotList(null);

		// If the current SwAllocation MO holds a list of slots.
		if ((aSlotArray != null) && (aSlotArray.length > 0)) {

		    // Append each slot to the list of slots.
		    for (int i = 0; i < aSlotArray.length; i++) {

			if (Trace.valid(this.getClass(), 22)) {
			    Trace.debug(
				    this.getClass(),
				    22,
				    "getContentsOfAllSlotLists( )",
				    "Adding MO " + aSlotArray[i] + " to the total list.");
			}

			theTotalListOfSlots.add(aSlotArray[i]);

		    } // for(int i = 0; i < aSlotArray.length; i++)

		} // if(aSlotArray.length > 0)

	    } // while(anMoIterator.hasMoreElements())

	    return theTotalListOfSlots;

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "getContentsOfAllSlotLists( )",
		    "Throwable caught when trying to get contents of all slot lists." + "\n\t"
			    + "Throwable: " + e.toString(), e);

	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
		    + "Method: getContentsOfAllSlotLists( )" + "\n\t"
		    + "Throwable caught when trying to get contents of all slot lists." + "\n\t"
		    + "Throwable: " + e.toString());

	}

    } // End of public Collection getContentsOfAllSlotLists() throws SwAllocationMO_HandlerException


    /**
     * This collects the suggested names of repertoires that could be or already are connected to SWA MOs.
     * 
     * @param aRepertoireReplacementData
     *            the repertoire replacement data from the replacement part of the Upgrade Package
     * @param aRepertoireNamesInUCF
     *            the repertoire names in the new Upgrade Control File (UCF)
     * @return a Collection of names of all connected repertoire names
     * @throws SwAllocationMO_HandlerException
     *             when occured a specific problem.
     */
    @Override
    public Collection getRepertoiresToBeConnected(
	    Collection aRepertoireReplacementData,
	    Collection aRepertoireNamesInUCF)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getRepertoiresToBeConnected(SwAllocationMoSU_Access anSwAllocationMo, Collection aRepertoireReplacementData, Collection aRepertoireNamesInUCF)",
		    "\n\taRepertoireReplacementData: " + aRepertoireReplacementData
			    + "\n\taRepertoireNamesInUCF: "
			    + aRepertoireNamesInUCF);
	}

	// This walks every SwAllocation MO found in the repository and merges the names each one would
	// be connected to after the replacements.
	Iterator itr = getSwAllocationMos().iterator();
	SwAllocationMoSU_Access swaMo = null;
	// The per-SWA results are merged into a HashSet, so names shared by several SWAs appear once.
	// The set compares by exact case, so names differing only in case are both kept.
	Collection theAllocatedRepertoires = new HashSet();
	while (itr.hasNext()) {
	    swaMo = (SwAllocationMoSU_Access) itr.next();
	    theAllocatedRepertoires.addAll(getRepertoiresToBeConnected(swaMo, aRepertoireReplacementData, aRepertoireNamesInUCF));
	}
	return theAllocatedRepertoires;

    } // End of public Collection getRepertoiresToBeConnected(Collection aRepertoireReplacementData, Collection aRepertoireNamesInUCF) throws
      // SwAllocationMO_HandlerException


    /**
     * This collects the suggested names of repertoires that could be or already are connected to an SWA MOs.
     * 
     * @param anSwAllocationMo
     *            An SWA MO object.
     * @param aRepertoireReplacementData
     *            the repertoire replacement data from the replacement part of the Upgrade Package
     * @param aRepertoireNamesInUCF
     *            the repertoire names in the new Upgrade Control File (UCF)
     * @return a Collection of names of all connected or suggested repertoire names to be connected
     * @throws SwAllocationMO_HandlerException
     *             when occured a specific problem.
     */
    @Override
    public Collection getRepertoiresToBeConnected(
	    SwAllocationMoSU_Access anSwAllocationMo,
	    Collection aRepertoireReplacementData,
	    Collection aRepertoireNamesInUCF)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getRepertoiresToBeConnected(SwAllocationMoSU_Access anSwAllocationMo, Collection aRepertoireReplacementData, Collection aRepertoireNamesInUCF)",
		    "anSwAllocationMo: " + anSwAllocationMo + "\n\t"
			    + "aRepertoireReplacementData: " + aRepertoireReplacementData
			    + "\n\t" + "aRepertoireNamesInUCF: "
			    + aRepertoireNamesInUCF);
	}

	// This is a list, so order follows the current repertoire list. Duplicates are kept out
	// case-insensitively by addRepertoireNameIfValid.
	Collection theRepertoiresToBeConnected = new LinkedList();
	ManagedObject[] aRepertoireArray = null;

	try {
	    
	    // Current repertoires that are connected to the SWA
	    aRepertoireArray = anSwAllocationMo.getRepertoireList(null);

	    // For each repertoire connected to the SWA MO check that the names
	    // exists in the UCF and may be replaced when connecting to SWA's
	    for (int i = 0; aRepertoireArray != null && i < aRepertoireArray.length; i++) {
		
		RepertoireMoSU_Access aRepertoireMo = (RepertoireMoSU_Access) aRepertoireArray[i];
		String aCurrentRepertoireName = aRepertoireMo.getName(null);
		
		boolean aCurrentRepertoireNameMatchesReplacement = false;
		for(Object aRepertoireReplacement : aRepertoireReplacementData) {
		    // Old names are matched case-insensitively. A current repertoire listed as old in
		    // several replacements collects the new names from each of them.
		    if(StringHandler.isContainingStringIgnoringCase(((RepertoireReplacementInformation)aRepertoireReplacement).oldReps, aCurrentRepertoireName)) {
			aCurrentRepertoireNameMatchesReplacement = true;
			for (String aNewRepertoireName : (Collection<String>) ((RepertoireReplacementInformation)aRepertoireReplacement).newReps) {
			    // A new name is added only if the UCF contains it exactly and it is not already
			    // collected ignoring case. For example, with old "A" replaced by "B" and "C", and
			    // only "B" in the UCF, the result is ["B"].
			    theRepertoiresToBeConnected = addRepertoireNameIfValid(aNewRepertoireName, theRepertoiresToBeConnected, aRepertoireNamesInUCF);
			}
		    }
		}

		// A repertoire that no replacement names is kept under its own name, still subject to the
		// same UCF check.
		if(!aCurrentRepertoireNameMatchesReplacement) {
		    theRepertoiresToBeConnected = addRepertoireNameIfValid(aCurrentRepertoireName, theRepertoiresToBeConnected, aRepertoireNamesInUCF);
		}
	    }

	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(
			this.getClass(),
			22,
			"getRepertoiresToBeConnected(SwAllocationMoSU_Access anSwAllocationMo, Collection aRepertoireReplacementData, Collection aRepertoireNamesInUCF)",
			"Currently connected Repertoires: " + SuLib.toString(aRepertoireArray)
				+ "\n\treturning theRepertoiresToBeConnected: " + theRepertoiresToBeConnected);
	    }

	    return theRepertoiresToBeConnected;

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "getRepertoiresToBeConnected(SwAllocationMoSU_Access anSwAllocationMo, Collection aRepertoireReplacementData, Collection aRepertoireNamesInUCF)",
		    "Throwable caught when trying to get future connection information for an SwAllocation." + "\n\t"
			    + "Throwable: " + e.toString(), e);

	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
		    + "Method: getRepertoiresToBeConnected(SwAllocationMoSU_Access anSwAllocationMo, Collection aRepertoireReplacementData, Collection aRepertoireNamesInUCF)" + "\n\t"
		    + "Throwable caught when trying to get future connection information for an SwAllocation." + "\n\t"
		    + "Throwable: " + e.toString());

	}

    } // End of public Collection getRepertoiresToBeConnected(SwAllocationMoSU_Access anSwAllocationMo, Collection aRepertoireReplacementData, Collection
      // aRepertoireNamesInUCF) throws SwAllocationMO_HandlerException


    /**
     * This collects the SwAllocationMo specified by the role
     * 
     * @param aRole
     *            Role to search for.
     * @return Found SwAllocationMoSU_Access.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    @Override
    public SwAllocationMoSU_Access getSwAllocationMo(
	    String aRole)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getSwAllocationMo ( String aSwAllocationRole )",
		    "aSwAllocationRole: " + aRole);
	}

	try {

	    MoIterator anSwAllocationIterator = MoRepository.instance().lookupType("SwAllocation");

	    // If no SwAllocation MO's is found i.e. no SwAllocation MO's exists
	    if (anSwAllocationIterator == null) {

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getSwAllocationMo ( String aSwAllocationRole )",
			    "No SwAllocationMO's found.");
		}

		return null;
	    }

	    SwAllocationMoSU_Access anSwAllocation = null;

	    // --- Find the SwAllocation with the same role. ---
	    while (anSwAllocationIterator.hasMoreElements()) {

		// Compare the input string with the current SwAllocation's role
		anSwAllocation = (SwAllocationMoSU_Access) anSwAllocationIterator.nextMo();
		
		// The first SwAllocation whose role equals the given role is returned. A null role never
		// matches, and null is returned when no SwAllocation matches.
		if ((anSwAllocation.getRole(null) != null) && (anSwAllocation.getRole(null).equals(aRole))) {

		    return anSwAllocation;

		} // if((anSwAllocation.getRole(null) != null) && (anSwAllocation.getRole(null).equals(aRole)))

	    } // while(anSwAllocationIterator.hasMoreElements())

	    return null;

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "getSwAllocationMo ( String aSwAllocationRole )",
		    "Failed to get the handle to input Sw Allocation name." + "\n\t"
			    + "Throwable reason: " + e.toString(), e);

	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
		    + "Method: getSwAllocationMo ( String aSwAllocationRole )"
		    + "Failed to get the handle to input Sw Allocation name." + "\n\t"
		    + "Throwable reason: " + e.toString());

	}

    } // End of public SwAllocationMoSU_Access getSwAllocationMo ( String aSwAllocationRole )


    /**
     * This collects the SwAllocation MO's existing in the current Upgrade Package Context.
     * 
     * @return Objects of SwAllocationMoSU_Access belonging to the current upgrade package.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     * @see SwAllocationMoSU_Access
     */
    @Override
    public SwAllocationMoSU_Access[] getAllSwAllocationMos()
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getAllSwAllocationMos ()");
	}

	try {

	    // An empty array, never null, is returned when no SwAllocation exists.
	    SwAllocationMoSU_Access[] theSwAllocationMos = new SwAllocationMoSU_Access[0];

	    MoIterator aMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    if (aMoIterator != null) {

		// The array is sized from the iterator before it is walked. This assumes that size matches
		// the number of elements nextMo returns.
		theSwAllocationMos = new SwAllocationMoSU_Access[aMoIterator.size()];

		int i = 0;

		while (aMoIterator.hasMoreElements()) {

		    theSwAllocationMos[i++] = (SwAllocationMoSU_Access) aMoIterator.nextMo();

		}

	    } // if(aMoIterator != null)

	    return theSwAllocationMos;

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "getAllSwAllocationMos ()",
		    "Throwable caught.", e);

	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
		    + "getAllSwAllocationMos ()" + "\n\t"
		    + "Throwable caught: " + e);

	}

    } // public SwAllocationMoSU_Access[] getAllSwAllocationMos() throws SwAllocationMO_HandlerException


    /**
     * @return SwAllocation MO's existing in the current Upgrade Package Context.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    public Collection getSwAllocationMos()
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getSwAllocationMos ()");
	}

	try {

	    MoIterator aMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    // A set is used, so the iteration order of the returned SwAllocations is not defined.
	    Collection theSwAllocationMos = new HashSet();

	    if (aMoIterator != null) {

		while (aMoIterator.hasMoreElements()) {

		    theSwAllocationMos.add(aMoIterator.nextMo());

		} // while(aMoIterator.hasMoreElements())

	    } // if(aMoIterator != null)

	    if (Trace.valid(this.getClass(), 21)) {
		Trace.debug(
			this.getClass(),
			21,
			"getSwAllocationMos ()",
			"RETURNS - " + theSwAllocationMos);
	    }

	    return theSwAllocationMos;

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "getSwAllocationMos ()",
		    "Throwable caught.", e);

	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
		    + "getSwAllocationMos ()" + "\n\t"
		    + "Throwable caught: " + e);

	}

    } // public Collection getSwAllocationMos() throws SwAllocationMO_HandlerException


    /**
     * This collects the SwAllocation MO's that are connected to the specified repertoire.
     * 
     * @param aRepertoire
     *            A RepertoireMo to find all connected SwAllocations to.
     * @param aCoordinator
     *            Coordinator for this transaction
     * @return Objects of SwAllocationMoSU_Access related to the input parameter.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     * @see SwAllocationMoSU_Access
     */
    @Override
    public SwAllocationMoSU_Access[] getSwAllocationMos(
	    RepertoireMoSU_Access aRepertoire,
	    Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getSwAllocationMos (RepertoireMoSU_Access aRepertoire, Coordinator aCoordinator)",
		    "aRepertoire: " + aRepertoire + "\n\t"
			    + "aCoordinator: " + SuLib.toString(aCoordinator));
	}

	try {

	    MoIterator aMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    SwAllocationMoSU_Access aSWA = null;
	    Vector theSwAllocationMos = new Vector();

	    // No SwAllocation MO's exists when the lookup returns null.
	    while (aMoIterator != null && aMoIterator.hasMoreElements()) {

		aSWA = (SwAllocationMoSU_Access) aMoIterator.nextMo();

		// The repertoire check runs within the caller's coordinator, so it can see changes not yet
		// committed in that transaction.
		if (aSWA.containsRepertoire(aRepertoire, aCoordinator)) {
		    theSwAllocationMos.addElement(aSWA);
		}

	    } // while(aMoIterator.hasMoreElements())

	    SwAllocationMoSU_Access[] theReturnableSwAllocationMos = new SwAllocationMoSU_Access[theSwAllocationMos.size()];

	    theSwAllocationMos.copyInto(theReturnableSwAllocationMos);

	    return theReturnableSwAllocationMos;

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "getSwAllocationMos (RepertoireMoSU_Access aRepertoire, Coordinator aCoordinator)",
		    "aRepertoire: " + aRepertoire + "\n\t"
			    + "aCoordinator: " + SuLib.toString(aCoordinator) + "\n\t" + "Throwable caught.", e);

	    throw new SwAllocationMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t"
		    + "getSwAllocationMos (RepertoireMoSU_Access aRepertoire, Coordinator aCoordinator)" + "\n\t"
		    + "aRepertoire: " + aRepertoire + "\n\t"
		    + "aCoordinator: " + SuLib.toString(aCoordinator) + "\n\t"
		    + "Throwable caught: " + e);

	}

    } // public SwAllocationMoSU_Access[] getSwAllocationMos(RepertoireMoSU_Access aRepertoire, Coordinator aCoordinator) throws
      // SwAllocationMO_HandlerException


    /**
     * This adds (if validated) a repertoire name to the input Collection containing a list of repertoire names.
     * 
     * @param aRepertoireName
     *            RepertoireName to check the validity of for adding.
     * @param aRepertoireNames
     *            List containing repertoire names.
     * @param aRepertoireNamesInUCF
     *            List containing all repertoire names in the UCF.
     * @return Current(added if valid) list containing repertoire names.
     */
    private Collection addRepertoireNameIfValid(
	    String aRepertoireName,
	    Collection aRepertoireNames,
	    Collection aRepertoireNamesInUCF) {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "addRepertoireNameIfValid(String aRepertoireName, Collection aRepertoireNames, Collection aRepertoireNamesInUCF)",
		    "aRepertoireName: " + aRepertoireName
			    + "\n\t" + "aRepertoireNames: " + aRepertoireNames
			    + "\n\t" + "aRepertoireNamesInUCF: " + aRepertoireNamesInUCF);
	}

	// If a repertoire with the suggested name exists in the UCF and is not already in the list.
	if (aRepertoireNamesInUCF.contains(aRepertoireName)
		&& (!StringHandler.isContainingStringIgnoringCase(aRepertoireNames, aRepertoireName))) {
	    // The input collection is changed in place, and the same collection is returned to the
	    // caller.
	    aRepertoireNames.add(aRepertoireName);
	}
	return aRepertoireNames;
    }


    /**
     * <pre>
     * This involves the actions to execute for connecting
     * SwAllocation MO::Repertoire references for an SwAllocation MO.
     * </pre>
     * 
     * @param aSwAllocationMo
     *            SwAllocation MO to get each referenced repertoire from.
     * @param theSwAllocationMoValidRepertoireNames
     *            Repertoire names for an SwAllocation to be compared with the ones actually existing in the Upgrade Package.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     */
    private void connectSwAllocationMO(
	    SwAllocationMoSU_Access aSwAllocationMo,
	    Vector theSwAllocationMoValidRepertoireNames)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 22)) {
	    Trace.debug(
		    this.getClass(),
		    22,
		    "connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )",
		    "aSwAllocationMo: " + aSwAllocationMo + "\n\t"
			    + "theSwAllocationMoValidRepertoireNames: " + theSwAllocationMoValidRepertoireNames);
	}

	Control aControl = null;

	try {
	    // The order of the names decides the order in which repertoires are added to the
	    // SwAllocation.
	    Enumeration theRepertoireNames = theSwAllocationMoValidRepertoireNames.elements();
	    RepertoireMO_HandlerInterface aRepertoireMoHandler = ServiceFinder.getRepertoireMO_HandlerInterface();
	    RepertoireMoSU_Access aRepertoireMo = null;
	    String aRepertoireName = null;

	    // Loop all repertoire names in the input vector
	    // theSwAllocationMoValidRepertoireNames.
	    while (theRepertoireNames.hasMoreElements()) {

		aRepertoireName = (String) theRepertoireNames.nextElement();

		// A name with no matching repertoire MO is skipped and traced, not treated as an error.
		aRepertoireMo = aRepertoireMoHandler.getRepertoireMo(
			aRepertoireName,
			false,
			null);

		// If the repertoire object is found with the name stored in
		// aRepertoireName.
		// If the corresponding repertoire does not exist the repertoire
		// MO is 'null'.
		// This is the place where the repertoires are actually connected
		// to an SwAllocation.
		if (aRepertoireMo != null) {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )",
				"The SwAllocation MO with DN '" + aSwAllocationMo + "' is to be connected to the Repertoire MO with name '" + aRepertoireName
					+ "'.");
		    }
		    // Connect the SwAllocation to the correct repertoire MO.
		    aControl = TransactionServiceImpl.instance().getTransactionFactory().create(
			    3600);
		    aSwAllocationMo.actionAddRepertoire(
			    aRepertoireMo,
			    aControl.getCoordinator());
		    aControl.getTerminator().commit();

		} // if(aRepertoireMo != null)
		else {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )",
				"The SwAllocation MO with DN '" + aSwAllocationMo + "' could not be connected"
					+ "\n\t" + "to a Repertoire MO with the name '" + aRepertoireName
					+ "' due to no Repertoire with that name"
					+ "\n\t" + "was found i.e. it does not exist in the Upgrade Control File (UCF).");
		    }

		} // if(aRepertoireMo != null)

	    } // while(theRepertoireNames.hasMoreElements())

	} catch (MoAccessException e) {

	    Trace.error(
		    this.getClass(),
		    "connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )",
		    "aSwAllocationMo: " + aSwAllocationMo + "\n\t"
			    + "theSwAllocationMoValidRepertoireNames: " + theSwAllocationMoValidRepertoireNames
			    + "\n\t" + "MoAccessException caught.", e);

	    try {
		if (aControl != null) {
		    aControl.getTerminator().rollback();
		}
	    } catch (Exception ignore) {
		// Do not care at this stage.
	    }

	    throw new SwAllocationMO_HandlerException(
		    "connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )" + "\n\t"
			    + "aSwAllocationMo: " + aSwAllocationMo + "\n\t"
			    + "theSwAllocationMoValidRepertoireNames: " + theSwAllocationMoValidRepertoireNames
			    + "\n\t" + "MoAccessException caught."
			    + "\n\t" + "MoAccessException data: " + e.toString());

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )",
		    "aSwAllocationMo: " + aSwAllocationMo + "\n\t"
			    + "theSwAllocationMoValidRepertoireNames: " + theSwAllocationMoValidRepertoireNames
			    + "\n\t" + "Exception caught.", e);

	    try {
		if (aControl != null) {
		    aControl.getTerminator().rollback();
		}
	    } catch (Exception ignore) {
		// Do not care at this stage.
	    }

	    throw new SwAllocationMO_HandlerException(
		    "connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )" + "\n\t"
			    + "aSwAllocationMo: " + aSwAllocationMo + "\n\t"
			    + "theSwAllocationMoValidRepertoireNames: " + theSwAllocationMoValidRepertoireNames
			    + "\n\t" + "MoAccessException caught."
			    + "\n\t" + "MoAccessException data: " + e.toString());

	}

    } // End of private void connectSwAllocationMO ( SwAllocationMoSU_Access aSwAllocationMo, Vector theSwAllocationMoValidRepertoireNames )


    /**
     * This check the repertoires referenced by the SwAllocation MO against the ones defined in explicit replacement information and create a vector
     * containing the "valid" repertoires. valid means non among the old repertoires defined in explicit replacement. If a "old one" for a SwAllocation
     * MO is defined the new one shall replace the old one and shall be added to the list contaning valid repertoires.
     * 
     * @param theRepertoireMoDatas
     *            All repertoires referenced by an SwAllocation MO.
     * @param aRepertoireExplicitReplacementInformation
     *            Explicit replacement information to be taken into account if a SwAllocation MO is connected to a repertoire referred to as an old one in
     *            an explicit replacement element.
     * @param anAllCurrentRepertoireMoDatas
     *            Information about the current repertoire MOs.
     * @throws SwAllocationMO_HandlerException
     *             When caught a specific exception.
     * @return A vector containg the new (replaced) repertoire names.
     * @see RepertoireMoData
     */
    private Vector getValidRepertoireNames(
	    Vector theRepertoireMoDatas,
	    UpgradeReplacement[] aRepertoireExplicitReplacementInformation,
	    Vector anAllCurrentRepertoireMoDatas)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
		    "theRepertoireMoDatas: " + theRepertoireMoDatas + "\n\t"
			    + "aRepertoireExplicitReplacementInformation: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: "
			    + anAllCurrentRepertoireMoDatas);
	}

	// Names are added in the order they are met, with no duplicates. For example, old ["A","B"]
	// with A replaced by ["C","B"] gives ["C","B"].
	Vector TheNewRepertoireNames = new Vector();
	Enumeration theRepertoireMoDataEnumeration = theRepertoireMoDatas.elements();
	RepertoireMoData theRepertoireMoData = null;
	String theOldRepertoireName = null;
	boolean theOldRepertoireNameIsFound = false;
	String[] theOldRepertoireNames = null;
	String theNewRepertoireName = null;

	try {

	    // Loop all repertoire objects.
	    while (theRepertoireMoDataEnumeration.hasMoreElements()) {

		theRepertoireMoData = (RepertoireMoData) theRepertoireMoDataEnumeration.nextElement();

		// The repertoire name.
		theOldRepertoireName = theRepertoireMoData.repertoireName;

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
			    "The old repertoire name: " + theOldRepertoireName);
		}

		theOldRepertoireNameIsFound = false;

		// loop all data from explicit replacement.
		for (int i = 0; i < aRepertoireExplicitReplacementInformation.length; i++) {

		    theOldRepertoireNames = (String[]) aRepertoireExplicitReplacementInformation[i].oldOnes;

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
				"Check if the old repertoire name '" + theOldRepertoireName + "' is among the ones defined"
					+ "\n\t" + "in explicit replacement as old repertoires i.e. shall be replaced by new one(s)." + "\n\t"
					+ "OldRep values: " + StringUtils.toString(theOldRepertoireNames));
		    }

		    // If the old repertoire name stored in the repertoire MO
		    // exist in the explicit replacement file.
		    if (UpgradePackageSAXdh.findInList(
			    theOldRepertoireName,
			    theOldRepertoireNames)) {

			if (Trace.valid(this.getClass(), 22)) {
			    Trace.debug(
				    this.getClass(),
				    22,
				    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
				    "Old repertoire name is found.");
			}

			theOldRepertoireNameIsFound = true;

			// Loop all the new repertoire names found for an old
			// repertoire name.
			for (int j = 0; j < aRepertoireExplicitReplacementInformation[i].newOnes.length; j++) {

			    theNewRepertoireName = (String) aRepertoireExplicitReplacementInformation[i].newOnes[j];

			    // If the new repertoire name is not among the new
			    // computed repertoire names.
			    if (!UpgradePackageSAXdh.findInList(
				    theNewRepertoireName,
				    TheNewRepertoireNames)) {

				if (Trace.valid(this.getClass(), 22)) {
				    Trace.debug(
					    this.getClass(),
					    22,
					    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
					    "Adding the new repertoire name '" + theNewRepertoireName + "' to the list containing new repertoire names." + "\n\t"
						    + "TheNewRepertoireNames: " + TheNewRepertoireNames);
				}

				// Add the repertoire MO's new name.
				TheNewRepertoireNames.addElement(theNewRepertoireName);

			    } // if(!UpgradePackageSAXdh.findInList(theNewRepertoireName,
				// TheNewRepertoireNames))

			} // for(int j = 0; j <
			  // aRepertoireExplicitReplacementInformation[i].newOnes.length; ... )

		    } // if(UpgradePackageSAXdh.findInList(theOldRepertoireName,
		      // theOldRepertoireNames))

		} // for(int i = 0; i < aRepertoireExplicitReplacementInformation.length; ... )

		// A repertoire not named as old in any replacement keeps its own name, unless that name
		// was already collected, possibly as a new name from an earlier replacement.
		if (!theOldRepertoireNameIsFound) {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
				"The old repertoire '" + theOldRepertoireName + "' was NOT defined in"
					+ " the explicit replacement of Repertoires in the oldRep element.");
		    }

		    // If the old repertoire name is not among the new computed
		    // repertoire names.
		    if (!UpgradePackageSAXdh.findInList(
			    theOldRepertoireName,
			    TheNewRepertoireNames)) {

			if (Trace.valid(this.getClass(), 22)) {
			    Trace.debug(
				    this.getClass(),
				    22,
				    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
				    "Adding the old repertoire name '" + theOldRepertoireName + "' to the list containing new repertoire names." + "\n\t"
					    + "TheNewRepertoireNames (before): " + TheNewRepertoireNames);
			}

			// Add the old repertoire MO's name.
			TheNewRepertoireNames.addElement(theOldRepertoireName);

		    } // if(!UpgradePackageSAXdh.findInList(theOldRepertoireName,
			// TheNewRepertoireNames))

		} // if(!theOldRepertoireNameIsFound)

	    } // while(theRepertoireMoDataEnumeration.hasMoreElements())

	    return TheNewRepertoireNames;

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )",
		    "Exception caught." + "theRepertoireMoDatas: " + theRepertoireMoDatas + "\n\t"
			    + "aRepertoireExplicitReplacementInformation: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas
			    + "\n\t" + "TheNewRepertoireNames: " + TheNewRepertoireNames
			    + "\n\t" + "theRepertoireMoData: " + theRepertoireMoData
			    + "\n\t" + "theOldRepertoireName: " + theOldRepertoireName
			    + "\n\t" + "theOldRepertoireNameIsFound: " + theOldRepertoireNameIsFound
			    + "\n\t" + "theOldRepertoireNames: " + StringUtils.toString(theOldRepertoireNames)
			    + "\n\t" + "theNewRepertoireName: " + theNewRepertoireName
			    + "\n\t" + "Exception data: " + e.toString(), e);

	    throw new SwAllocationMO_HandlerException(
		    "getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation, Vector anAllCurrentRepertoireMoDatas )" + "\n\t"
			    + "Exception caught." + "\n\t"
			    + "theRepertoireMoDatas: " + theRepertoireMoDatas + "\n\t"
			    + "aRepertoireExplicitReplacementInformation: " + aRepertoireExplicitReplacementInformation
			    + "\n\t" + "anAllCurrentRepertoireMoDatas: " + anAllCurrentRepertoireMoDatas
			    + "\n\t" + "TheNewRepertoireNames: " + TheNewRepertoireNames
			    + "\n\t" + "theRepertoireMoData: " + theRepertoireMoData
			    + "\n\t" + "theOldRepertoireName: " + theOldRepertoireName
			    + "\n\t" + "theOldRepertoireNameIsFound: " + theOldRepertoireNameIsFound
			    + "\n\t" + "theOldRepertoireNames: " + StringUtils.toString(theOldRepertoireNames)
			    + "\n\t" + "theNewRepertoireName: " + theNewRepertoireName
			    + "\n\t" + "Exception data: " + e.toString());

	}

    } // End of private Vector getValidRepertoireNames ( Vector theRepertoireMoDatas, UpgradeReplacement[] aRepertoireExplicitReplacementInformation,
      // Vector anAllCurrentRepertoireMoDatas )


    /**
     * This will match a set of repertoire MOs with a list of repertoire names.
     * 
     * @param aRepertoireMOs
     *            Set of repertoires.
     * @param aRepertoireNames
     *            List of names of the repertoires to match.
     * @return True when at least one repertoire MO name matches a name in the list.
     */
    private boolean matchesTheRepertoireNames(
	    ManagedObject[] aRepertoireMOs,
	    Vector aRepertoireNames) {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "matchesTheRepertoireNames(ManagedObject[] aRepertoireMOs, Vector aRepertoireNames)",
		    "aRepertoireMOs: " + SuLib.toString(aRepertoireMOs)
			    + "\n\t" + "aRepertoireNames: " + aRepertoireNames);
	}

	RepertoireMoSU_Access aRepertoireMO = null;

	try {

	    // An empty name list returns false without reading any repertoire names.
	    if (aRepertoireNames.size() > 0) {

		// Loop all MOs in the aRepertoireMOs.
		for (int i = 0; i < aRepertoireMOs.length; i++) {

		    aRepertoireMO = (RepertoireMoSU_Access) aRepertoireMOs[i];

		    // If a repertoire MO with name matching any one of the
		    // ones in aRepertoireNames is found.
		    if (aRepertoireNames.contains(aRepertoireMO.getName(null))) {
			return true;
		    }

		} // for(int i = 0; i < aRepertoireMOs.length; i++)

		// None repertoire MOs matching any of the names in
		// aRepertoireNames is found.
		return false;

	    } else {
		return false;
	    } // if(aRepertoireNames.size() > 0)

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "matchesTheRepertoireNames(ManagedObject[] aRepertoireMOs, Vector aRepertoireNames)",
		    "Exception caught at retreival of the repertoire name of a specific repertoire MO." + "\n\t"
			    + "aRepertoireMOs: " + SuLib.toString(aRepertoireMOs)
			    + "\n\t" + "aRepertoireNames: " + aRepertoireNames
			    + "\n\t" + "theRepertoireMO: " + aRepertoireMO, e);

	    // A failure while reading a repertoire name counts as no match, so the caller quietly
	    // leaves out that SWA's slots.
	    return false;

	} // try ends

    } // End of private boolean matchesTheRepertoireNames(ManagedObject[] aRepertoireMOs, Vector aRepertoireNames)


    /**
     * This applies every repertoire replacement to the SwAllocations connected to the old
     * repertoires, all within one transaction. An empty replacement collection makes it a no-op.
     */
    @Override
    public void performRepertoireReplacements(
	    Map aConfiguredRepertoireSwAllocationsConnectionsMap,
	    Collection aRepertoireReplacementInterfaces,
	    Map aCurrentConfiguredRepertoireMosInformation,
	    Map aCreatedRepertoireMos)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "performRepertoireReplacements(Map aConfiguredRepertoireSwAllocationsConnectionsMap, Collection aRepertoireReplacementInterfaces, Map aCurrentConfiguredRepertoireMosInformation, Map aCreatedRepertoireMos)",
		    "aConfiguredRepertoireSwAllocationsConnectionsMap: " + aConfiguredRepertoireSwAllocationsConnectionsMap
			    + "\n\t" + "aRepertoireReplacementInterfaces: " + aRepertoireReplacementInterfaces
			    + "\n\t" + "aCurrentConfiguredRepertoireMosInformation: " + aCurrentConfiguredRepertoireMosInformation
			    + "\n\t" + "aCreatedRepertoireMos: " + aCreatedRepertoireMos);
	}

	Control aControl = null;

	try {

	    // With nothing to replace, the method returns before any transaction is created, so an
	    // empty collection never commits or rolls back anything.
	    if (aRepertoireReplacementInterfaces.isEmpty()) {

		return;

	    } // if(aRepertoireReplacementInterfaces.isEmpty())

	    // The created repertoire MOs are merged on top of the configured ones. putAll overwrites
	    // on equal keys, so where a created MO shares a key with a configured one, the created MO
	    // wins.
	    Map allCurrentAndCreatedRepertoireMosInformation = new HashMap(aCurrentConfiguredRepertoireMosInformation);

	    allCurrentAndCreatedRepertoireMosInformation.putAll(aCreatedRepertoireMos);

	    // A single transaction spans all replacements, so a failure in any of them rolls back
	    // every replacement made in this call.
	    aControl = Transaction.create();

	    Coordinator aCoordinator = aControl.getCoordinator();

	    // Perform replacements for all Repertoire MOs.
	    RepertoireReplacementInterface aRepertoireReplacementInterface = null;
	    for (Iterator iter = aRepertoireReplacementInterfaces.iterator(); iter.hasNext();) {

		aRepertoireReplacementInterface = (RepertoireReplacementInterface) iter.next();

		// Each replacement runs on the one shared coordinator, so every SwAllocation change made
		// here is committed or rolled back together with the rest of the batch.
		performRepertoireReplacement(
			aRepertoireReplacementInterface,
			aConfiguredRepertoireSwAllocationsConnectionsMap,
			allCurrentAndCreatedRepertoireMosInformation,
			aCoordinator);

	    } // for(Iterator iter =

	    // This is reached only when every replacement returned normally.
	    // performRepertoireReplacement passes its failures on, so a failure inside it is rolled
	    // back below instead of committed here.
	    Transaction.commit(aControl);

	} catch (Throwable e) {

	    Trace.error(
		    this.getClass(),
		    "performRepertoireReplacements(Map aConfiguredRepertoireSwAllocationsConnectionsMap, Collection aRepertoireReplacementInterfaces, Map aCurrentConfiguredRepertoireMosInformation, Map aCreatedRepertoireMos)",
		    "Throwable caught at retreival of the repertoire name of a specific repertoire MO." + "aConfiguredRepertoireSwAllocationsConnectionsMap: " + aConfiguredRepertoireSwAllocationsConnectionsMap
			    + "\n\t" + "aRepertoireReplacementInterfaces: " + aRepertoireReplacementInterfaces
			    + "\n\t" + "aCurrentConfiguredRepertoireMosInformation: " + aCurrentConfiguredRepertoireMosInformation, e);
	    // The Throwable is traced, the transaction is rolled back, and the failure is passed on
	    // to the caller.
	    Transaction.rollback(aControl);

	    throw new SwAllocationMO_HandlerException("performRepertoireReplacements(...)" + "\n\t"
		    + "Throwable caught: " + e.toString());

	} // try ends

    }


    /**
     * For each old repertoire in the replacement, every SwAllocation connected to it is
     * disconnected from it and connected to each new repertoire instead. Old repertoires missing
     * from the information map, or with no recorded connections, are skipped.
     */
    public void performRepertoireReplacement(
	    RepertoireReplacementInterface aRepertoireReplacementInterface,
	    Map aConfiguredRepertoireSwAllocationsConnectionsMap,
	    Map anAllConfiguredRepertoireMosInformation,
	    Coordinator aCoordinator)
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "performRepertoireReplacement(RepertoireReplacementInterface aRepertoireReplacementInterface, Map aConfiguredRepertoireSwAllocationsConnectionsMap, Collection aRepertoireReplacementInterfaces, Map aCurrentConfiguredRepertoireMosInformation, Coordinator aCoordinator)",
		    "aRepertoireReplacementInterface: " + aRepertoireReplacementInterface
			    + "\n\t" + "aConfiguredRepertoireSwAllocationsConnectionsMap: " + aConfiguredRepertoireSwAllocationsConnectionsMap
			    + "\n\t" + "anAllConfiguredRepertoireMosInformation: " + anAllConfiguredRepertoireMosInformation
			    + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator));
	}

	// The map of connections is keyed by the old repertoire MO object, not by its name, so it must
	// be built from the same MO instances that the information map holds.
	try {

	    // The old repertoire name defined in the repertoire replacement
	    // interface.
	    OldRepInterface oldRepInterface = null;

	    // The old repertoired interface object found in the passed
	    // information i.e. the data
	    // a priori available information when the upgrade process start.
	    RepertoireMoSU_Access anOldRepertoireInterfaceMo = null;

	    // The allocated SwAllocations MO's for each repertoire.
	    ManagedObject[] theRepertoireSwAllocationsConnections = null;

	    // The new repertoire name defined in the repertoire replacement
	    // interface.
	    NewRepInterface newRepInterface = null;

	    // New repertoire interface MO object.
	    RepertoireMoSU_Access aNewRepertoireInterfaceMo = null;

	    // Loop all pairs of old and new repertoires.
	    // From the repertoire replacement interface/file.
	    for (Iterator iter1 = aRepertoireReplacementInterface.getOldReps().iterator(); iter1.hasNext();) {

		// Get an old repertoire to be replaced by a new one.
		oldRepInterface = (OldRepInterface) iter1.next();

		// Get the old repertoire Mo object, found a priori.
		anOldRepertoireInterfaceMo = (RepertoireMoSU_Access) anAllConfiguredRepertoireMosInformation.get(oldRepInterface.getName());

		// If an old repertoire is found a priori.
		if (anOldRepertoireInterfaceMo != null) {

		    // Get the SwAllocations connected to the old repertoire
		    // found a priori.
		    theRepertoireSwAllocationsConnections = (ManagedObject[]) aConfiguredRepertoireSwAllocationsConnectionsMap.get(anOldRepertoireInterfaceMo);

		    // If the SwAllocations connected to a repertoire exists a
		    // priori.
		    if (theRepertoireSwAllocationsConnections != null) {

			// Loop all SwAllocations to connect with a new one.
			for (int i = 0; i < theRepertoireSwAllocationsConnections.length; i++) {

			    // Disconnect the old repertoire from the
			    // SwAllocations.
			    ((SwAllocationMoSU_Access) theRepertoireSwAllocationsConnections[i]).actionDeleteRepertoire(
				    anOldRepertoireInterfaceMo,
				    aCoordinator);

			    // Loop all the new repertoire to one SwAllocation.
			    // From the repertoire replacement interface/file.
			    for (Iterator iter2 = aRepertoireReplacementInterface.getNewReps().iterator(); iter2.hasNext();) {

				// Get the new repertoire name.
				newRepInterface = (NewRepInterface) iter2.next();

				// Get the new repertoire Mo object.
				aNewRepertoireInterfaceMo = (RepertoireMoSU_Access) anAllConfiguredRepertoireMosInformation.get(newRepInterface.getName());

				// Connect the SwAllocation to the new
				// repertoire MO.
				((SwAllocationMoSU_Access) theRepertoireSwAllocationsConnections[i]).actionAddRepertoire(
					aNewRepertoireInterfaceMo,
					aCoordinator);

			    } // for(Iterator iter2 =

			} // for(int i = 0; i <
			  // theRepertoireSwAllocationsConnections.length;
			  // i++)

		    } // if(theRepertoireSwAllocationsConnections != null)

		} // if(anOldRepertoireInterfaceMo != null)

	    } // for(Iterator iter1 = aRepertoireReplacementInterface ...

	} catch (Throwable e) {

	    // Failures are traced and passed on, so the enclosing transaction in
	    // performRepertoireReplacements is rolled back.
	    Trace.error(
		    this.getClass(),
		    "performRepertoireReplacement(RepertoireReplacementInterface aRepertoireReplacementInterface, Map aConfiguredRepertoireSwAllocationsConnectionsMap, Collection aRepertoireReplacementInterfaces, Map aCurrentConfiguredRepertoireMosInformation, Coordinator aCoordinator)",
		    "aRepertoireReplacementInterface: " + aRepertoireReplacementInterface
			    + "\n\t" + "aConfiguredRepertoireSwAllocationsConnectionsMap: " + aConfiguredRepertoireSwAllocationsConnectionsMap
			    + "\n\t" + "anAllConfiguredRepertoireMosInformation: " + anAllConfiguredRepertoireMosInformation, e);

	    throw new SwAllocationMO_HandlerException("performRepertoireReplacement(...)" + "\n\t"
		    + "Throwable caught: " + e.toString());

	}

    } // public void performRepertoireReplacement(RepertoireReplacementInterface aRepertoireReplacementInterface, Map
      // aConfiguredRepertoireSwAllocationsConnectionsMap, Map anAllConfiguredRepertoireMosInformation, Coordinator aCoordinator) throws
      // SwAllocationMO_HandlerException


    /**
     * This collects the names of all repertoires that are connected to SWA MOs.
     * 
     * @return a Vector of names of all connected repertoires.
     * @throws SwAllocationMO_HandlerException
     *             When occured a specific problem.
     */
    @Override
    public Collection getAllRepertoireNamesReferencedBySwAllocations()
	    throws SwAllocationMO_HandlerException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "getAllRepertoireNamesReferencedBySwAllocations ()");
	}

	try {

	    SwAllocationMoSU_Access aSwAllocationMo = null;

	    MoIterator anMoIterator = MoRepository.instance().lookupType("SwAllocation");

	    // If no SwAllocation MO's is found i.e. no SwAllocation MO's
	    // exists.
	    if (anMoIterator == null) {

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getAllRepertoireNamesReferencedBySwAllocations()",
			    "No SwAllocationMO's found.");
		}

		// An empty Vector, never null, is returned when no SwAllocation exists.
		return new Vector();
	    }

	    ManagedObject[] aRepertoireMoArray = null;

	    // The result is a Vector, so a repertoire referenced by several SwAllocations has its name
	    // listed once for each of them.
	    Collection theRepertoireNames = new Vector();

	    // Loop all SwAllocations to find referenced repertoire objects and
	    // corresponding names.
	    while (anMoIterator.hasMoreElements()) {

		// Each SWA MO.
		aSwAllocationMo = (SwAllocationMoSU_Access) anMoIterator.nextMo();

		if (Trace.valid(this.getClass(), 22)) {
		    Trace.debug(
			    this.getClass(),
			    22,
			    "getAllRepertoireNamesReferencedBySwAllocations()",
			    "Collecting referenced repertoires for SwAllocation Mo '" + aSwAllocationMo.getRole(null) + "' with the distinguised name '" + aSwAllocationMo
				    + "'.");
		}

		// Get all the referenced repertoires.
		aRepertoireMoArray = aSwAllocationMo.getRepertoireList(null);

		if (aRepertoireMoArray != null) {

		    // Loop all repertoire objects referenced by the SwAllocation
		    // MO.
		    for (int i = 0; i < aRepertoireMoArray.length; i++) {

			// Add each repertoire name.
			theRepertoireNames.add(((RepertoireMoSU_Access) aRepertoireMoArray[i]).getName(null));

		    } // for(int i = 0; i < aRepertoireMoArray.length; i++)

		} else {

		    if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(
				this.getClass(),
				22,
				"getAllRepertoireNamesReferencedBySwAllocations()",
				"The SwAllocation MO '" + aSwAllocationMo.getRole(null) + "' with the" + "\n\t"
					+ "distinguished name '" + aSwAllocationMo + "' is not connected to any repertoire.");
		    }

		} // if(aRepertoireMoArray != null)

	    } // while(anMoIterator.hasMoreElements())

	    return theRepertoireNames;

	} catch (MoAccessException e) {

	    Trace.error(
		    this.getClass(),
		    "getAllRepertoireNamesReferencedBySwAllocations ()",
		    "Mo access exception caught: \n\t"
			    + "MoAccessException data: " + e.toString(), e);
	    throw new SwAllocationMO_HandlerException(
		    "getAllRepertoireNamesReferencedBySwAllocations ()" + "\n\t"
			    + "Mo access exception caught: " + "\n\t"
			    + "MoAccessException data: " + e.toString());

	} catch (Exception e) {

	    Trace.error(
		    this.getClass(),
		    "getAllRepertoireNamesReferencedBySwAllocations ()",
		    "Exception caught: \n\t"
			    + "Exception data: " + e.toString(), e);
	    throw new SwAllocationMO_HandlerException(
		    "getAllRepertoireNamesReferencedBySwAllocations ()" + "\n\t"
			    + "Exception caught: " + "\n\t"
			    + "Exception data: " + e.toString());

	}

    } // End of public Collection getAllRepertoireNamesReferencedBySwAllocations () throws SwAllocationMO_HandlerException


    /**
     * This checks if a version is supported.
     * 
     * @param aVersion
     *            A version on the MO.
     * @return true if the version is supported else false.
     * @throws SwAllocationMO_HandlerException
     *             thrown by framework when cauht a specific exception.
     */
    @Override
    public boolean isSU_VersionSupported(String aVersion) throws SwAllocationMO_HandlerException {

	// Get MO Factory for the SwAllocation MO.
	MoFactory myMoFactory = MoFactoryMgr.instance().lookup("SwAllocation");

	// Check the version against the SwAllocation MO factory.
	boolean versionStatus = SU_AccessVersionHandler.getInstance().isSupported(aVersion, myMoFactory);
	// This returns the factory's verdict unchanged.
	if (versionStatus == true) {
	    return true;
	}
	return false;

    } // public boolean isSU_VersionSupported(String aVersion) throws SwAllocationMO_HandlerException


}
