package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.AttributeList;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;

/**
 * Operations that create, read, delete and mark repertoire MOs and the PIU types and load modules
 * they reference. Nearly every method reports failures as RepertoireMO_HandlerException.
 */
public interface RepertoireMO_HandlerInterface
{
    public void clearReferencedPiuTypes() throws RepertoireMO_HandlerException;

    public void configSupportMoCallback(UpgradeReplacement[]repertoireExplicitInfo,Vector newRepertoires,Vector functionBlockInfos);


    /**
     * Creates a repertoire mo.
     * @param aSW_BaselineName
     * @param aRepertoireName
     * @param aLDN_Value
     * @param aCoordinator
     * @throws MoAccessException
     */
    public ManagedObject createRepertoire(String aSW_BaselineName,String aRepertoireName,String aLDN_Value,Coordinator aCoordinator) throws MoAccessException;

    /**
     * Overload of createRepertoire that takes a tag in place of a baseline name and repertoire
     * name.
     */
    public ManagedObject createRepertoire(String aTag,String aLDN_Value,Coordinator aCoordinator) throws MoAccessException;

    public Vector createRepertoires(Vector newRepertoires,Coordinator c) throws MoAccessException;

    public void createRepertoireMO(AttributeList attributes, Vector newRepertoires, Vector functionBlockInfos,Hashtable repertoireToMo) throws RepertoireMO_HandlerException;

    public void createRepertoireMOsAccordingToUCF(Vector myRepertoireMoData2) throws RepertoireMO_HandlerException;

    public void deleteRepertoire(RepertoireMoSU_Access aRepertoireMO,Coordinator aCoordinator) throws RepertoireMO_HandlerException;

    public void deleteCurrentRepertoires() throws RepertoireMO_HandlerException;
    /**
     * Returns all RepertoireMO instances.
     */
    public Collection getAllRepertoireMos() throws RepertoireMO_HandlerException;

    public Map getAllRepertoireMosInformation()throws RepertoireMO_HandlerException;

    public Map getRepertoireSwAllocationsConnections(Map retVal) throws RepertoireMO_HandlerException;

    public Vector getAllCurrentRepertoireMoDatas()throws RepertoireMO_HandlerException;

    /**
     * Returns load module information for one repertoire restricted to one PIU type.
     */
    public Collection getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMO,PiuTypeMoSU_Access thePiuTypeMO)throws RepertoireMO_HandlerException;

    /**
     * Result entries are keyed by Integer tag; see TagAndLoadModuleInformation.
     */
    public TagAndLoadModuleInformation getLoadModuleInformations(Collection aRepertoireLM_Names,PiuTypeMoSU_Access thePiuTypeMO,Collection allPiuTypeLoadModuleMOs)throws RepertoireMO_HandlerException;

    /**
     * Returns the piu type mo's of all piu types referenced in the specified collection of repertoires.
     * @param repertoires
     */
    public Collection getPiuTypeMos(Collection repertoires) throws RepertoireMO_HandlerException;

    /**
     * Variant of getPiuTypeMos; the difference is not visible from this interface.
     */
    public Collection getPiuTypeMosMP(Collection repertoires) throws RepertoireMO_HandlerException;

    public Collection getRepertoireMOs()throws RepertoireMO_HandlerException;

    public UpgradeReplacement[] getExplicitReplacementInformationForRepertoires()throws RepertoireMO_HandlerException;

    /**
     * Two overloads: one takes the repertoire MOs themselves and the other takes their LDNs.
     */
    public Collection getLoadModuleMosReferencedByRepertoires(ManagedObject[] somRepertoires)throws RepertoireMO_HandlerException;

    public Collection getLoadModuleMosReferencedByRepertoires(Collection repertoireLdns)throws RepertoireMO_HandlerException;

    public PiuTypeInformation getPiuTypeInformation(PiuTypeMoSU_Access piuType)throws RepertoireMO_HandlerException;

    /**
     * The overload without LDNs takes no repertoire selection; which repertoires it considers is
     * decided by the implementation.
     */
    public PiuTypeInformation getPiuTypeInformation(Collection repertoireLdns,PiuTypeMoSU_Access piuType)throws RepertoireMO_HandlerException;

    /**
     * Returns the load modules mo's that are referenced by the specified collection of repertoires for
     * the specified actual type of UP and piuType.
     */
    public Collection getReferencedLoadModules(ActualTypeOfUP actualTypeOfUP, Collection repertoireLdns, PiuTypeMoSU_Access thePiuTypeMO)throws RepertoireMO_HandlerException;

    /**
     * This overload does not expose the verify-existence flag that the three-argument form takes.
     */
    public RepertoireMoSU_Access getRepertoireMo(String ldn,Coordinator aCoordinator)throws RepertoireMO_HandlerException;

    /**
     * Returns the repertoire mo from the specified LDN and verify its existance based on the specified parameter.
     * @param ldn
     * @param verifyExistanceOfRepertoireMo true to check the existence
     * @param aCoordinator
     * @throws RepertoireMO_HandlerException
     */
    public RepertoireMoSU_Access getRepertoireMo(String ldn,boolean verifyExistanceOfRepertoireMo,Coordinator aCoordinator)throws RepertoireMO_HandlerException;

    /**
     * Returns the repertoire mo:s based on the specified repertoire names.
     * @param repertoireLdns
     */
    public Collection getRepertoireMOs(Collection repertoireLdns)throws RepertoireMO_HandlerException;

    public boolean isSU_VersionSupported(String aSU_Version)throws RepertoireMO_HandlerException;

    public boolean isRepertoireMOsDependentOnSU_DOM()throws RepertoireMO_HandlerException;

    /**
     * Called in pairs with clearReferencedPiuTypes, which releases what this reserves.
     */
    public void reserveReferencedPiuTypes()throws RepertoireMO_HandlerException;

    public void setIsInstalledInAllRepertoireMOs()throws RepertoireMO_HandlerException;

    public void setRepertoireMO(AttributeList attributes, Vector newRepertoires, Vector functionBlockInfos,Hashtable repertoireToMo)throws RepertoireMO_HandlerException;

}
