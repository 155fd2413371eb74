package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.CAuesInformation;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldRep;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RepertoireReplacement;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiu;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.RebootProgramUpgradeInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.StepInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is used for to calculate the C_AUEs for the From
 * and the To state of the target NE
 *
 */
public class CalculateC_AUEsForUpgradeSequence {
    
    /* State attributes */
    //TODO change Collections to Vectors so that it is clear that you are using it
    private Collection myCAUEsFromState = null;
    private Collection myCAUEsToState = null;
    
    /**
     * getCAUEsFromState
     *
     * The purpose of this method is only to return the from state C_AUEs that are ready
     * to be calculated if they already have been calculated. If they have not been calculated
     * yet it calls for a calculation and returns them after calculation.
     *
     * @param anUpgradeSequenceProxyInterface, a reference to the upgrade sequence interface
     * @param anExplicitReplacementsProxyInterface, a reference to the replacement interface
     * @param aCase, a reference to the chosen case
     *
     * @return aCAuesFromState, the from state C_AUEs
     */
    public Collection getCAUEsFromState (UpgradeSequenceProxyInterface anUpgradeSequenceProxyInterface,
    		                             ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface,
                                         String aCase, Collection aSSW_PIUs){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "getCAUEsFromState(UpgradeSequenceProxyInterface " +
                        "anUpgradeSequenceProxyInterface, " +
                        "ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, " +
                        "String aCase )",
                        "anUpgradeSequenceProxyInterface: " + anUpgradeSequenceProxyInterface +
                        "anExplicitReplacementsProxyInterface: " + anExplicitReplacementsProxyInterface +
                        "\n\taCase: " + aCase +
                        "\n\taSSW_PIUs: " + aSSW_PIUs);
        }

        // The check is on the to-state field, not the from-state field, because calculateCAUEs
        // fills both in one pass. Once a calculation has run, later calls return the stored result
        // and ignore their arguments, even if the case or PIU list differs.
        if (myCAUEsToState == null){
            calculateCAUEs(anUpgradeSequenceProxyInterface,
            		       anExplicitReplacementsProxyInterface, aCase, aSSW_PIUs);
        }
        return myCAUEsFromState;
    }


    
    /**
     * getCAUEsToState
     *
     * The purpose of this method is only to return the to state C_AUEs that are ready
     * to be calculated if they already have been calculated. If they have not been calculated
     * yet it calls for a calculation and returns them after calculation.
     *
     * @param anExplicitReplacementsProxyInterface, a reference to the replacement interface
     * @param aCase, a reference to the chosen case
     *
     * @return aCAuesToState, the to state C_AUEs
     */
    public Collection getCAUEsToState (UpgradeSequenceProxyInterface anUpgradeSequenceProxyInterface,
    		                           ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface,
                                       String aCase, Collection aSSW_PIUs){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "getCAUEsToState(ExplicitReplacementsProxyInterface " +
                        "anExplicitReplacementsProxyInterface, String aCase )",
                        "anExplicitReplacementsProxyInterface: " + anExplicitReplacementsProxyInterface +
                        "\n\taCase: " + aCase +
                        "\n\taSSW_PIUs: " + aSSW_PIUs);
        }

        // The same cache rule applies here. A calculation started through either getter serves
        // both getters.
        if (myCAUEsToState == null){
            calculateCAUEs(anUpgradeSequenceProxyInterface, anExplicitReplacementsProxyInterface, aCase, aSSW_PIUs);
        }
        return myCAUEsToState;
    }
    
    
    /**
     * calculateCAUEs
     *
     * This method calculates which C_AUEs will be affected in the from and the to state.
     *
     * @param anExplicitReplacementsProxyInterface, a reference to the replacement interface
     * @param aCase, a reference to the chosen case
     *
     */
    protected void calculateCAUEs (UpgradeSequenceProxyInterface anUpgradeSequenceProxyInterface,
    		                       ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface,
                                   String aCase, Collection aSSW_PIUs){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "calculateCAUEs(ExplicitReplacementsProxyInterface " +
                        "anExplicitReplacementsProxyInterface, String aCase)",
                        "anUpgradeSequenceProxyInterface: " + anUpgradeSequenceProxyInterface +
                        "\n\tanExplicitReplacementsProxyInterface: " + anExplicitReplacementsProxyInterface +
                        "\n\taCase: " + aCase +
            			"\n\taSSW_PIUs: " + aSSW_PIUs);
        }

    	// The steps are walked in sequence order. That order matters, because the first rebooting
    	// step decides which C_AUEs belong to the from state and which to the to state.
    	Iterator anIterator = anUpgradeSequenceProxyInterface.getSteps().iterator();
        Iterator aUpGroupsIterator = null;
        boolean isFromState = true;
        Iterator aRebootProgramUpgradeIterator = null;
        Vector aRebootProgramUpgrade = null;
        Iterator aFindPiusIterator = null;
        Vector aFindPius = null;
        Vector aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius = new Vector(1);
        Iterator aUpgradeGroupTypeNamesIterator = null;
        Vector aConnectedSlots = new Vector();

        /* Calculate which C_AUEs we have in from and to state respectivly*/
        myCAUEsFromState = new Vector();
        // Both fields are replaced before any work starts. If an exception stops the pass, the
        // partial results stay in place, and since the to-state field is no longer null, no getter
        // will recalculate.
        myCAUEsToState = new Vector();

        UpgradeSequenceProxyInterface anUpgradeSequenceProxyInterfaceVar = anUpgradeSequenceProxyInterface;
        ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterfaceVar = anExplicitReplacementsProxyInterface;
        Collection aSsw_pius = aSSW_PIUs;

        PIU_MO_HandlerInterface aPIU_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();

        try{ 
			OsaSwInstallProxyAccess osaSwInstallProxyAccess =
			    (OsaSwInstallProxyAccess)ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
            // If aCase is not one of the sequence's case values, the pass does nothing and both
            // states stay as empty Vectors.
            if (anUpgradeSequenceProxyInterfaceVar.getAllCaseValues().contains(aCase)){
                SwAllocationMO_HandlerInterface aSwAllocationMO_HandlerInterface = ServiceFinder.getSwAllocationMO_HandlerInterface();
                SlotMO_HandlerInterface aSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
                while (anIterator.hasNext()){
                    StepInterface aStepInterface = (StepInterface) anIterator.next();
                    for (aRebootProgramUpgradeIterator =
                         aStepInterface.getRebootProgramUpgrade().iterator(); aRebootProgramUpgradeIterator.hasNext();) {
                        RebootProgramUpgradeInterface aRebootProgramUpgradeInterface =
                        (RebootProgramUpgradeInterface) aRebootProgramUpgradeIterator.next();
                        // A reboot program upgrade adds nothing unless it has run programs or
                        // remove programs. Until isFromState flips, its C_AUEs go to the from
                        // state.
                        if(isFromState && (!aRebootProgramUpgradeInterface.getIsRunProgramsEmpty() || !aRebootProgramUpgradeInterface.getIsRemoveProgramsEmpty())){
                            /* Calculate the Repertoire Names and the Upgrade Group Type Names from the Find-Pius */
                            aFindPiusIterator =  aRebootProgramUpgradeInterface.getFindPius().iterator();
                            aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius =
                                (Vector)getMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius(aFindPiusIterator,
                            anExplicitReplacementsProxyInterface);
                            // Index 0 holds the matched repertoire names and index 1 holds the
                            // upgrade group type names. This order is fixed by
                            // getMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.
                            Vector aMatchRepertoireNamesFromStep = (Vector)aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.get(0);
                            Vector anUpgradeGroupTypeNamesFromStep =
                                (Vector)aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.get(1);

                            /* Calculate the slot-list out from the Repertoire Names and add C_AUE to the Collection*/
                            aConnectedSlots = aSwAllocationMO_HandlerInterface.getConnectedSlots(
                                aMatchRepertoireNamesFromStep, null);
                            // A slot is kept only if it is a SlotMoSU_Access and its PIU MO is in
                            // aSsw_pius. Any other entry in the returned list is skipped without
                            // error.
                            for(int j = 0; j < aConnectedSlots.size(); j++){
                                if (aConnectedSlots.get(j) instanceof SlotMoSU_Access &&
                                    aSsw_pius.contains(aPIU_MO_HandlerInterface.
                                    getPIU_MO((SlotMoSU_Access)aConnectedSlots.get(j)))){
                                    CAuesInformation aCAuesInformation =
                                        new CAuesInformation(aConnectedSlots.get(j),
                                        aRebootProgramUpgradeInterface.getRunProgramsRepertoireName(),
                                        aRebootProgramUpgradeInterface.getRemoveProgramsRepertoireName());
                                    myCAUEsFromState = addTheCAueTomyCAUEsList(myCAUEsFromState, aCAuesInformation);
                                }
                            }

                            /* Calculate the slot-list out from the Upgrade Group Type Names and add C_AUE to the Collection*/
                            aConnectedSlots = aSlotMO_HandlerInterface.
                                getSlotsWithUpgradeGroupTypeNames(anUpgradeGroupTypeNamesFromStep);
                            // Slots found through upgrade group type names get the same filter. A
                            // slot found both here and through repertoire names is merged into a
                            // single entry by addTheCAueTomyCAUEsList rather than added twice.
                            for(int i = 0; i < aConnectedSlots.size(); i++){
                                if (aConnectedSlots.get(i) instanceof SlotMoSU_Access &&
                                    aSsw_pius.contains(aPIU_MO_HandlerInterface.
                                    getPIU_MO((SlotMoSU_Access)aConnectedSlots.get(i)))){
                                    CAuesInformation aCAuesInformation = new CAuesInformation(aConnectedSlots.get(i),
                                        aRebootProgramUpgradeInterface.getRunProgramsRepertoireName(),
                                        aRebootProgramUpgradeInterface.getRemoveProgramsRepertoireName());
                                    myCAUEsFromState = addTheCAueTomyCAUEsList(myCAUEsFromState, aCAuesInformation);
                                }
                            }
                        }
                        else if(!isFromState &&
                        (!aRebootProgramUpgradeInterface.getIsRunProgramsEmpty() || !aRebootProgramUpgradeInterface.getIsRemoveProgramsEmpty())){
                            /* Calculate the Repertoire Names and the Upgrade Group Type Names from the Find-Pius */
                            aFindPiusIterator =  aRebootProgramUpgradeInterface.getFindPius().iterator();
                            aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius =
                                (Vector)getMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius(aFindPiusIterator,
                                                                                                anExplicitReplacementsProxyInterfaceVar);
                            Vector aMatchRepertoireNamesFromStep = (Vector)aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.get(0);
                            Vector anUpgradeGroupTypeNamesFromStep = (Vector)aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.get(1);

                            /* Calculate the slot-list out from the Repertoire Names and add C_AUE to the Collection*/
                            aConnectedSlots = aSwAllocationMO_HandlerInterface.getConnectedSlots(aMatchRepertoireNamesFromStep, null);
                            for(int j = 0; j < aConnectedSlots.size(); j++){
                                if (aConnectedSlots.get(j) instanceof SlotMoSU_Access &&
                                    aSsw_pius.contains(aPIU_MO_HandlerInterface.
                                    getPIU_MO((SlotMoSU_Access)aConnectedSlots.get(j)))){
                                    CAuesInformation aCAuesInformation = new CAuesInformation(aConnectedSlots.get(j),
                                                                                              aRebootProgramUpgradeInterface.getRunProgramsRepertoireName(),
                                                                                              aRebootProgramUpgradeInterface.getRemoveProgramsRepertoireName());
                                    myCAUEsToState = addTheCAueTomyCAUEsList(myCAUEsToState, aCAuesInformation);
                                }
                            }

                            /* Calculate the slot-list out from the Upgrade Group Type Names and add C_AUE to the Collection*/
                            aConnectedSlots = aSlotMO_HandlerInterface.getSlotsWithUpgradeGroupTypeNames(anUpgradeGroupTypeNamesFromStep);
                            for(int i = 0; i < aConnectedSlots.size(); i++){
                                if (aConnectedSlots.get(i) instanceof SlotMoSU_Access &&
                                    aSsw_pius.contains(aPIU_MO_HandlerInterface.
                                    getPIU_MO((SlotMoSU_Access)aConnectedSlots.get(i)))){
                                    CAuesInformation aCAuesInformation = new CAuesInformation(aConnectedSlots.get(i),
                                        aRebootProgramUpgradeInterface.getRunProgramsRepertoireName(),
                                        aRebootProgramUpgradeInterface.getRemoveProgramsRepertoireName());
                                    myCAUEsToState = addTheCAueTomyCAUEsList(myCAUEsToState, aCAuesInformation);
                                }
                            }
                        }
                    }
                    // The first step that has a reboot node upgrade ends the from state. Its own
                    // reboot program upgrades were handled above, while isFromState was still
                    // true, so they count toward the from state. The isFromState guard makes sure
                    // the to state is seeded only once.
                    if(aStepInterface.getRebootNodeUpgrade() !=null && isFromState){
                        isFromState = false;
                        // SU_4 is checked before SU_3, so a node that supports both takes the SU_4
                        // path. There the to state starts as a rebuilt copy of the from state with
                        // every remove program repertoire kept. Under SU_3, the remove program
                        // repertoires are first subtracted from the run program repertoires. If
                        // neither version is supported, the to state starts empty.
                        if(SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_4",osaSwInstallProxyAccess)){
                            myCAUEsToState = addTheCAuesListTomyCAUEsList(myCAUEsFromState);
                        } else if(SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3",osaSwInstallProxyAccess)){
                            myCAUEsToState = addTheCAuesListTomyCAUEsList(removeAllRemoveProgramCAues(myCAUEsFromState));
                        }                   
                    }
                    // A step with at least one reboot PIU upgrade ends the from state in the same
                    // way, but only if no earlier check in this step or an earlier step has done
                    // so already.
                    if(aStepInterface.getRebootPiuUpgrade().size() > 0 && isFromState){
                        isFromState = false;
                        if(SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_4",osaSwInstallProxyAccess)){
                            myCAUEsToState = addTheCAuesListTomyCAUEsList(myCAUEsFromState);
                        } else if(SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3",osaSwInstallProxyAccess)){
                            removeAllRemoveProgramCAues(myCAUEsFromState);
                            myCAUEsToState = addTheCAuesListTomyCAUEsList(myCAUEsFromState);
                        }                   
                    }
                }           
            }
        } catch (Exception anException){
			// Every exception in the pass, including ClassCastException from the Vector casts
			// below, is passed on, so the caller does not go on with partial collections.
			throw new RuntimeException(anException);
		}      
    }





    /* Private methods */

    /**
     * removeAllRemoveProgramCAues
     *
     * This method creates a new collection consisting of C_AUEs and the All runProgram repertoire in
     * their information minus the remove program repertoires in their information.
     *
     * @param aCAUEsState, a Collection of C_AUEs in their information
     * @return aCAuesForNewState, a new Collection of C_AUEs and the All runProgram repertoires in
     * their information minus the remove program repertoires in their information.
     *
     */
    private Collection removeAllRemoveProgramCAues(Collection aCAUEsState){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "removeAllRemoveProgramCAues(Collection aCAUEsState)",
                        "aCAUEsState: " + aCAUEsState);
        }
    	
    	Collection aCAuesForNewState = new Vector();//TODO: should be vector
        Vector aCAUEsForNewState = new Vector(1);//TODO: What is this new vector for?
        CAuesInformation aCAuesInformation = null;
        // The argument must be a Vector. Any other Collection throws ClassCastException, which
        // reaches the catch in calculateCAUEs.
        Vector aTempVector = (Vector)aCAUEsState;
        for(int i = 0; i < aTempVector.size(); i++){
            aCAuesInformation = new CAuesInformation(((CAuesInformation)aTempVector.get(i)).getMySlot(),
                                                     ((CAuesInformation)aTempVector.get(i)).getMyRunProgramsRepertoireName(),
                                                     ((CAuesInformation)aTempVector.get(i)).getMyRemoveProgramsRepertoireName());
            // This subtracts the remove program repertoires from the run program repertoires for
            // each slot. For example, run {A, B, C} with remove {B} gives run {A, C}. The remove
            // list itself is kept unchanged.
            aCAuesInformation.getMyRunProgramsRepertoireName().removeAll(aCAuesInformation.getMyRemoveProgramsRepertoireName());
            aCAuesForNewState.add(aCAuesInformation);
        }
        return aCAuesForNewState;
    }



    /**
     * getMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius
     *
     * This method takes the Find-Pius and separates the Repertoire Names and from each Find-Piu
     * and the Upgrade Group Type Names.The method also solves any entrances of the Repertoire
     * Names in the explicit replacements.
     *
     * @param aFindPiusIterator, a reference to an iterator of FindPiu objects
     * @return aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius, a Vector of RepertoirNames and UpgradeGroupTypeNames
     */
    private Collection getMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius(Iterator aFindPiusIterator, ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "getMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius" +
                        "(Iterator theFindPius, ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface)",
            			"theFindPius: " + aFindPiusIterator +
            			"\n\tanExplicitReplacementsProxyInterface: " + anExplicitReplacementsProxyInterface);
        }

        // The result always has exactly two elements, names first and type names second, even when
        // the iterator is empty. Callers read them by index.
        Collection aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius = new Vector(1);
        Collection aMatchRepertoireNames = new Vector();//TODO Should be a Vector
        Collection anUpgradeGroupTypeNames = new Vector();
        FindPiu aFindPiu = null;
        String aMatchRepertoireName = null;
        Vector aTemporaryVector = null;
        OldRep anOldRep  = null;
        boolean rep_found = false;

        while(aFindPiusIterator.hasNext()){
            aFindPiu = (FindPiu)aFindPiusIterator.next();
            aMatchRepertoireName = aFindPiu.getMatchRepertoireName();
            // A FindPiu with no match repertoire name adds nothing to the name list, but its
            // upgrade group type name is still collected below.
            if(aMatchRepertoireName !=null){
                if(anExplicitReplacementsProxyInterface.getRepertoireReplacements().size() > 0){
                    rep_found = false;
                    // Every replacement is scanned, not just the first one. If the name appears
                    // among the old reps of several replacements, the new rep names of all of them
                    // are added, so the result can hold duplicates.
                    for(Iterator k = anExplicitReplacementsProxyInterface.getRepertoireReplacements().iterator(); k.hasNext();){
                        RepertoireReplacement aRepertoireReplacement = (RepertoireReplacement)k.next();
                        //Make Oldrep out of String with same name
                        anOldRep = new OldRep(aMatchRepertoireName);
                        // The lookup depends on OldRep equality, which is why the name is wrapped
                        // in a new OldRep on each pass.
                        if(aRepertoireReplacement.getOldReps().contains(anOldRep)){
                            rep_found = true;
                            aMatchRepertoireNames.addAll(aRepertoireReplacement.getNamesInNewReps());
                        }
                    }
                    // A name that matches no replacement is passed through unchanged. A name that
                    // does match one is not added itself; only its replacement names are added.
                    if(!rep_found){
                        aMatchRepertoireNames.add(aMatchRepertoireName);
                    }
                } else {
                aMatchRepertoireNames.add(aMatchRepertoireName);
                }
            }
            if(aFindPiu.getUpgradeGroupTypeName() !=null){
                anUpgradeGroupTypeNames.add(aFindPiu.getUpgradeGroupTypeName());
            }
        }
        aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.add(aMatchRepertoireNames);
        aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius.add(anUpgradeGroupTypeNames);
        return aMatchRepertoireNamesAndUpgradeGropuTypeNamesFindPius;
    }



    /**
     * addTheCAuesListTomyCAUEsList
     *
     * This method checks if the C_AUE already exists
     * in the C_AUE list. If it does it adds the new
     * runPogram- and/or removePogram- repertoire to the
     * existing C_AUE list. If it does not exist it saves it in
     * the C_AUE list.
     *
     * @param aCAuesToBeSaved, Collection of C_AUEs to be added and investigated
     * @return myCAUEsList, the C_AUEs that already exist in collection with the new C_AUEs
     */
    private Collection addTheCAuesListTomyCAUEsList(Collection aCAuesToBeSaved){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "addTheCAuesListTomyCAUEsList(Collection aCAuesList)",
                        "aCAuesList: " + aCAuesToBeSaved);
        }
    	
        // A fresh list is built, so the collection passed in is never changed. The caller gets a
        // separate Vector of rebuilt entries.
        Collection myCAUEsList = new Vector();
        Vector aTemporaryVector = new Vector(1);
        // The argument must be a Vector, or a ClassCastException is thrown.
        aTemporaryVector = (Vector)aCAuesToBeSaved;
        CAuesInformation aCAuesInformation = null;
        for(int i=0; i<aTemporaryVector.size(); i++){
            aCAuesInformation = new CAuesInformation(((CAuesInformation)aTemporaryVector.get(i)).getMySlot(),
                                                     ((CAuesInformation)aTemporaryVector.get(i)).getMyRunProgramsRepertoireName(),
                                                     ((CAuesInformation)aTemporaryVector.get(i)).getMyRemoveProgramsRepertoireName());
            // Entries that compare equal under CAuesInformation equality are merged, not
            // duplicated.
            if(myCAUEsList.contains(aCAuesInformation)){
                myCAUEsList = addTheCAueTomyCAUEsList(myCAUEsList, aCAuesInformation);
            } else {
                myCAUEsList.add(aCAuesInformation);
            }
        }
        return myCAUEsList;
    }



    /**
     * addTheCAueTomyCAUEsList
     *
     * This method checks if the C_AUE already exists
     * in the C_AUE list. If it does it adds the new
     * runPogram- and/or removePogram- repertoire to the
     * existing C_AUE list. If it does not exist it saves it in
     * the C_AUE list.
     *
     * @param aCAuesList
     * @param aCAuesInformation
     * @return myCAUEsList, the C_AUEs that already exist in collection with the new C_AUEs
     */
    private Collection addTheCAueTomyCAUEsList(Collection aCAuesList, CAuesInformation aCAuesInformation){
        if(Trace.valid(getClass(),20)) {
            Trace.debug(getClass(),20,
                        "addTheCAueTomyCAUEsList( Collection aCAuesList, CAuesInformation aCAuesInformation)",
            			"aCAuesList: " + aCAuesList +
            			"\n\taCAuesInformation: " + aCAuesInformation);
        }
    	
        // The list is first tested with contains, which uses CAuesInformation equality. The merge
        // below, however, matches entries by slot equality. If contains succeeds but no entry has
        // an equal slot, the new entry is appended.
        if(aCAuesList.contains(aCAuesInformation)){
            CAuesInformation aTempCAUEsInfo = null;
            for (Iterator i = aCAuesList.iterator(); i.hasNext();) {
                aTempCAUEsInfo = (CAuesInformation)i.next();
                // The first entry with an equal slot absorbs the new entry's run and remove
                // repertoire names. The existing entry's lists are changed in place, and the new
                // entry is not added. Names already in the existing list may be added again when
                // only some of them are missing, because addAll on a Vector does not skip
                // duplicates.
                if(aTempCAUEsInfo.getMySlot().equals(aCAuesInformation.getMySlot())){
                    if(!aTempCAUEsInfo.getMyRunProgramsRepertoireName().containsAll(aCAuesInformation.getMyRunProgramsRepertoireName())){
                        aTempCAUEsInfo.getMyRunProgramsRepertoireName().addAll(aCAuesInformation.getMyRunProgramsRepertoireName());
                    }
                    if(!aTempCAUEsInfo.getMyRemoveProgramsRepertoireName().containsAll(aCAuesInformation.getMyRemoveProgramsRepertoireName())){
                        aTempCAUEsInfo.getMyRemoveProgramsRepertoireName().addAll(aCAuesInformation.getMyRemoveProgramsRepertoireName());
                    }
                    // The same list object is always returned, so the assignment in callers just
                    // rebinds to the collection they passed in.
                    return aCAuesList;
                }
            }
            aCAuesList.add(aCAuesInformation);
        } else{
            aCAuesList.add(aCAuesInformation);
        }
        return aCAuesList;
    }
}
