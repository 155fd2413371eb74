// Stand-in for the node platform's Repertoire MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.LoadModuleInformationInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeRefInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorSwmInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.RepertoireProxyInformation;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.RepertoireReadProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Repertoire MO (not served anywhere): a repertoire: its name and
 * load lists (PIU types and the load modules, by tag, that they load; those set on it, or, once the
 * program made or activated it for an UP, those of the UP's control file through the program's SU
 * DOM), from which it answers which load modules a PIU type takes; it reserves the PIU types of its
 * load lists.
 */
public class RepertoireMo extends NodeMo implements RepertoireMoSU_Access {

    public RepertoireMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Repertoire", anId, aCoordinator);
    }

    /** The repertoire is in use under the name. */
    public void activateRepertoireMo(String aName, Coordinator aCoordinator) throws MoAccessException {
        put("name", aName, aCoordinator);
        put("isActive", Boolean.TRUE, aCoordinator);
        put("sU_DOM_Required", Boolean.TRUE, aCoordinator);
    }

    /** The PIU types reserved by this repertoire are no longer. */
    public void clearReferencedPiuTypeMos(Coordinator aCoordinator) throws MoAccessException {
        ManagedObject[] thePiuTypes = (ManagedObject[]) optAttr("referencedPiuTypes", aCoordinator);
        for (int i = 0; thePiuTypes != null && i < thePiuTypes.length; i++) {
            if (thePiuTypes[i] instanceof NodeMo) {
                List theReservers = ((NodeMo) thePiuTypes[i]).referencesOf("reservedBy", aCoordinator);
                theReservers.remove(this);
                thePiuTypes[i].setAttribute("reservedBy", theReservers.toArray(new ManagedObject[0]), aCoordinator);
            }
        }
        put("referencedPiuTypes", new ManagedObject[0], aCoordinator);
    }

    public boolean getIsInstalled(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("isInstalled", aCoordinator);
    }

    /** The load modules of the PIU type, as structs of LM_DATA_MEMBERS. */
    public Struct[] getLMData(PiuTypeMoSU_Access aPiuTypeMo, Coordinator aCoordinator) throws MoAccessException {
        Collection theRefInfos = getLoadModuleRefInfos(new PiuTypeRefInfo(aPiuTypeMo.getLocalDistinguishedName()), aCoordinator);
        Struct[] theData = new Struct[theRefInfos.size()];
        int j = 0;
        for (Iterator i = theRefInfos.iterator(); i.hasNext();) {
            LoadModuleRefInfo theRefInfo = (LoadModuleRefInfo) i.next();
            theData[j++] = new StructImpl(LM_DATA_MEMBERS, new Object[] {theRefInfo.getTag(), theRefInfo.getLdn()});
        }
        return theData;
    }

    public String getLM_DataLoadModuleLDN(Struct anLmData) {
        return (String) anLmData.getValue("loadModuleLDN");
    }

    public String getLM_DataTag(Struct anLmData) {
        return (String) anLmData.getValue("tag");
    }

    /** The load module references of the PIU type whose tags are among the tags (String). */
    public Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection someTags, Coordinator aCoordinator) throws MoAccessException {
        Collection theRefInfos = new ArrayList();
        for (Iterator i = getLoadModuleRefInfos(aPiuTypeRefInfo, aCoordinator).iterator(); i.hasNext();) {
            LoadModuleRefInfo theRefInfo = (LoadModuleRefInfo) i.next();
            if (someTags == null || someTags.contains(theRefInfo.getTag())) {
                theRefInfos.add(theRefInfo);
            }
        }
        return theRefInfos;
    }

    public Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator aCoordinator) throws MoAccessException {
        Collection theRefInfos = refInfos(aPiuTypeRefInfo, aCoordinator);
        return theRefInfos == null ? new ArrayList() : theRefInfos;
    }

    /** The load module references of the load lists that have at least one PIU type. */
    public Collection getLoadModuleRefInfosConnectedToAnyPiuTypeRef(Coordinator aCoordinator) throws MoAccessException {
        Collection theRefInfos = new LinkedHashSet();
        for (Iterator i = loadLists(aCoordinator).iterator(); i.hasNext();) {
            PiuTypeLoadListInfo theLoadList = (PiuTypeLoadListInfo) i.next();
            if (!theLoadList.getPiuTypeRefInfos().isEmpty()) {
                theRefInfos.addAll(theLoadList.getLoadModuleRefInfos());
            }
        }
        return theRefInfos;
    }

    public Collection getLoadModuleRefInfosOrNull(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator aCoordinator) throws MoAccessException {
        return refInfos(aPiuTypeRefInfo, aCoordinator);
    }

    public String getName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("name", aCoordinator);
    }

    /** The PIU type MOs of the load lists. */
    public ManagedObject[] getPiuTypeList(Coordinator aCoordinator) throws MoAccessException {
        Collection thePiuTypes = new LinkedHashSet();
        for (Iterator i = loadLists(aCoordinator).iterator(); i.hasNext();) {
            for (Iterator j = ((PiuTypeLoadListInfo) i.next()).getPiuTypeRefInfos().iterator(); j.hasNext();) {
                ManagedObject thePiuType = MoRepository.instance().lookup(((PiuTypeRefInfo) j.next()).getLdn());
                if (thePiuType != null) {
                    thePiuTypes.add(thePiuType);
                }
            }
        }
        return (ManagedObject[]) thePiuTypes.toArray(new ManagedObject[0]);
    }

    public ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("reservedBy", aCoordinator);
    }

    public boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("sU_DOM_Required", aCoordinator);
    }

    /** The PIU types of the load lists are reserved by this repertoire (their reservedBy holds it). */
    public void reserveReferencedPiuTypeMos(Coordinator aCoordinator) throws MoAccessException {
        ManagedObject[] thePiuTypes = getPiuTypeList(aCoordinator);
        for (int i = 0; i < thePiuTypes.length; i++) {
            if (thePiuTypes[i] instanceof NodeMo) {
                List theReservers = ((NodeMo) thePiuTypes[i]).referencesOf("reservedBy", aCoordinator);
                if (!theReservers.contains(this)) {
                    theReservers.add(this);
                    thePiuTypes[i].setAttribute("reservedBy", theReservers.toArray(new ManagedObject[0]), aCoordinator);
                }
            }
        }
        put("referencedPiuTypes", thePiuTypes, aCoordinator);
    }

    public void setIsInstalled(boolean aValue, Coordinator aCoordinator) throws MoAccessException {
        put("isInstalled", Boolean.valueOf(aValue), aCoordinator);
    }

    public void setPiuTypeLoadListInfos(Collection aValue, Coordinator aCoordinator) throws MoAccessException {
        put("piuTypeLoadListInfos", aValue, aCoordinator);
    }

    /** The members of the structs of getLMData. */
    public static final String[] LM_DATA_MEMBERS = {"tag", "loadModuleLDN"};
    
    /**
     * The load lists (PiuTypeLoadListInfo) of the repertoire: while it requires the SU DOM, those of
     * the repertoire of its name in the active UP's control file, which the program's proxy
     * selector reads; else those set on it.
     */
    private Collection loadLists(Coordinator aCoordinator) throws MoAccessException {
        Collection theLoadLists = (Collection) optAttr("piuTypeLoadListInfos", aCoordinator);
        if (Boolean.TRUE.equals(optAttr("sU_DOM_Required", aCoordinator))) {
            theLoadLists = suDomLoadLists(aCoordinator);
        }
        return theLoadLists == null ? new ArrayList() : theLoadLists;
    }

    /** The SU DOM's load lists of the repertoire, one for each of its PIU types, or null if it has none. */
    private Collection suDomLoadLists(Coordinator aCoordinator) throws MoAccessException {
        ProxySelectorSwmInterface theSelector = (ProxySelectorSwmInterface) ServiceLocatorFacade.getRepository()
                .getService(ProxySelectorSwmInterface.class);
        myProxyInformation = theSelector == null ? null
                : theSelector.getRepertoireReadProxyInterface(getName(aCoordinator), myProxyInformation);
        RepertoireReadProxyInterface theProxy = myProxyInformation == null ? null
                : myProxyInformation.getRepertoireReadProxyInterface();
        if (theProxy == null) {
            return null;
        }
        Collection theLoadLists = new ArrayList();
        for (Iterator i = theProxy.getAllUniquePiuTypeRefs(this).iterator(); i.hasNext();) {
            PiuTypeRefInterface thePiuTypeRef = (PiuTypeRefInterface) i.next();
            PiuTypeLoadListInfo theLoadList = new PiuTypeLoadListInfo();
            for (MoIterator j = MoRepository.instance().lookupType("PiuType"); j.hasNext();) {
                ManagedObject thePiuType = j.nextMo();
                if (((PiuTypeMoSU_Access) thePiuType).matchPiuTypeMo(thePiuTypeRef.getProductNumber(),
                        thePiuTypeRef.getRevision(), aCoordinator)) {
                    theLoadList.addPiuTypeRefInfo(new PiuTypeRefInfo(thePiuType.getLocalDistinguishedName()));
                }
            }
            for (Iterator j = theProxy.getLoadModuleRefInformations(this, thePiuTypeRef.getProductNumber(),
                    thePiuTypeRef.getRevision(), true).iterator(); j.hasNext();) {
                LoadModuleInformationInterface theLmRef = (LoadModuleInformationInterface) j.next();
                for (MoIterator k = MoRepository.instance().lookupType("LoadModule"); k.hasNext();) {
                    LoadModuleMoSU_Access theLm = (LoadModuleMoSU_Access) k.nextMo();
                    if (theLmRef.getProductNumber().equals(theLm.getProductNumberOpt(aCoordinator))
                            && theLmRef.getRevision().equals(theLm.getProductRevisionOpt(aCoordinator))) {
                        theLoadList.addLoadModuleRefInfo(new LoadModuleRefInfo(theLm.getLocalDistinguishedName(),
                                theLmRef.getTagAsString()));
                    }
                }
            }
            theLoadLists.add(theLoadList);
        }
        return theLoadLists;
    }

    /** The handle to the SU DOM's repertoire, kept while the SU DOM stays the same. */
    private RepertoireProxyInformation myProxyInformation;
    
    /** The load module references of the load lists of the PIU type, or null if no list has the PIU type. */
    private Collection refInfos(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator aCoordinator) throws MoAccessException {
        Collection theRefInfos = null;
        for (Iterator i = loadLists(aCoordinator).iterator(); i.hasNext();) {
            PiuTypeLoadListInfo theLoadList = (PiuTypeLoadListInfo) i.next();
            if (theLoadList.getPiuTypeRefInfos().contains(aPiuTypeRefInfo)) {
                if (theRefInfos == null) {
                    theRefInfos = new LinkedHashSet();
                }
                theRefInfos.addAll(theLoadList.getLoadModuleRefInfos());
            }
        }
        return theRefInfos;
    }
}
