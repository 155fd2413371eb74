/*
 * Declares the contract for a proxy over an upgrade package document. Setters take objects from
 * the parser's dom package, or raw Vectors of them for repeated sections, and matching getters
 * return a proxy interface for each section. Query methods pick sequences, repertoires and load
 * module paths by destination type and version strings. Collections and Vectors are raw, so
 * callers get Object elements and must cast. The interface sets no call order among setters,
 * optimize and getters; that is left to implementations.
 */
package se.elnolia.cello.sudom.proxy;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUCF;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidUpgradeCasesInformation;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.commonpiutypelist.CommonPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.parser.dom.installup.InstallUp;
import se.elnolia.cello.sudom.parser.dom.managedelement.ManagedElement;
import se.elnolia.cello.sudom.parser.dom.mandatorypiutypelist.MandatoryPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.transform.Transform;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequence;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeWindow;
import se.elnolia.cello.sudom.proxy.basedon.BasedOnsProxyInterface;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListProxyInterface;
import se.elnolia.cello.sudom.proxy.cpp_up_version.CPP_UP_VersionProxyInterface;
import se.elnolia.cello.sudom.proxy.deltaaddition.DeltaAdditionsProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.explicitaddition.ExplicitAdditionsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.installup.InstallUpProxyInterface;
import se.elnolia.cello.sudom.proxy.interfaces.ProductDataProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.managedelement.ManagedElementProxyInterface;
import se.elnolia.cello.sudom.proxy.mandatorypiutypelist.MandatoryPiuTypeListProxyInterface;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListsProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.sudom.proxy.upcompatibilityindex.UP_CompatibilityIndexProxyInterface;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradewindow.UpgradeWindowProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxyInterface;

public interface DocumentObjectProxyInterface {
    /**
     * Takes nothing and returns nothing, so its only effect is on the implementation's own load
     * module state, which getLoadModulesProxyInterface exposes.
     */
    public void clearLoadModulesProxyInterface();

    public BasedOnsProxyInterface getBasedOnsProxyInterface();

    public CPP_UP_VersionProxyInterface getCPP_UP_VersionProxyInterface();

    public DeltaAdditionsProxyInterface getDeltaAdditionsProxyInterface();

    /**
     * Returns the dom root type, the same type that OptimizedDocumentObjectProxy's constructor and
     * removePiuTypesNotReferencedInRepertoires accept.
     */
    public DocumentObjectUpgradePackage getDocumentObjectUpgradePackage();

    public ExplicitAdditionsProxyInterface getExplicitAdditionsProxyInterface();

    public ExplicitReplacementsProxyInterface getExplicitReplacementsProxyInterface();

    /**
     * Install sequences can be looked up two ways: from a FromVersionInformation plus a flag, or
     * from destination type and from/to version strings. The verify and verify-update lookups
     * below follow the same pairing.
     */
    public InstallSequenceProxyInterface getInstallSequenceProxyInterface(FromVersionInformation fromVersionInformation,
            boolean useCommon);

    public InstallSequenceProxyInterface getInstallSequenceProxyInterface(String destinationType, String from, String to);

    public InstallSequencesProxyInterface getInstallSequencesProxyInterface();

    public InstallUpProxyInterface getInstallUpProxyInterface();

    public LoadModulesProxyInterface getLoadModulesProxyInterface();

    public ManagedElementProxyInterface getManagedElementProxyInterface();

    /**
     * Get the interface for the common Piu type list.
     *
     * @return interface for the common Piu type list
     */

    public CommonPiuTypeListProxyInterface getCommonPiuTypeListProxyInterface();

    /**
     * Get the interface for the node type specific Piu type lists.
     *
     * @return interface for the node type specific Piu type lists
     */

    public NodeTypeSpecificPiuTypeListsProxyInterface getNodeTypeSpecificPiuTypeListsProxyInterface();

    public MandatoryPiuTypeListProxyInterface getMandatoryPiuTypeListProxyInterface();

    /**
     * Keyed by the LoaderName enum, while selectLoadModuleDestinationAbsolutePath and
     * selectLoadModuleSourceAbsolutePath take the loader name as a plain String.
     */
    public Vector getNamesOfSingleLoadModuleLoaderNameRepertoires(LoaderName loaderName);

    public PiuTypesProxyInterface getPiuTypesProxyInterface();

    public ProductDataProxyInterface getProductDataProxyInterface();

    public RepertoiresProxyInterface getRepertoiresProxyInterface();

    public SubrackProdTypesProxyInterface getSubrackProdTypesProxyInterface();

    public String getSyntaxVersion();

    public TransformProxyInterface getTransformProxyInterface();

    public String getType();

    /**
     * Overloaded with a no-argument form; only the setter setTypeOfUCF is declared, and only on
     * the modifiable subinterface.
     */
    public TypeOfUCF getTypeOfUCF(ActualTypeOfUP actualTypeOfUP);

    public TypeOfUCF getTypeOfUCF();

    public UP_CompatibilityIndexProxyInterface getUP_CompatibilityIndexProxyInterface();

    public UpdateSequenceProxyInterface getUpdateSequenceProxyInterface();

    /**
     * Like getSyntaxVersion and isHW_Sensitive, its setter exists only on
     * DocumentObjectProxyModifiableInterface, so read-only holders cannot change it.
     */
    public String getUpgradePackageType();

    public UpgradeLogicProxyInterface getUpgradeLogicProxyInterface();

    public UpgradeWindowProxyInterface getUpgradeWindowProxyInterface();

    public UpgradeSequencesProxyInterface getUpgradeSequencesProxyInterface();

    /**
     * The boolean is named all here but useCommon in the install-sequence overload, so the same
     * position carries a different meaning in each.
     */
    public VerifySequenceProxyInterface getVerifySequenceProxyInterface(FromVersionInformation fromVersionInformation,
            boolean all);

    public VerifySequenceProxyInterface getVerifySequenceProxyInterface(String destinationType, String from, String to);

    public VerifySequencesProxyInterface getVerifySequencesProxyInterface();

    public VerifyUpgradeSequencesProxyInterface getVerifyUpgradeSequencesProxyInterface();

    public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface(
            FromVersionInformation fromVersionInformation);

    /**
     * Same three-string shape as the install and verify lookups, with the first argument named
     * versionType instead of destinationType.
     */
    public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface(String versionType, String fromVersion,
            String toVersion);

    public VerifyUpdateSequencesProxyInterface getVerifyUpdateSequencesProxyInterface();

    /**
     * The return type changes with the arguments: the two- and three-argument forms return a raw
     * Collection, the four-argument form a SupportedSequenceInformation, and the form without
     * TypeOfUpgrade a ValidSequencesInformation.
     */
    public Collection getValidSequences(TypeOfUpgrade typeOfUpgrade, String destinationType);

    public Collection getValidSequences(TypeOfUpgrade typeOfUpgrade, String destinationType, String fromVersion);

    public SupportedSequenceInformation getValidSequences(TypeOfUpgrade typeOfUpgrade, String destinationType,
            String fromMinorVersion, String toVersion);

    public ValidSequencesInformation getValidSequences(String destinationType, String fromMinorVersion, String toVersion);

    /**
     * Uses the same three strings as the TypeOfUpgrade-free getValidSequences overload but returns
     * a ValidUpgradeCasesInformation.
     */
    public ValidUpgradeCasesInformation getValidUpgradeCases(String destinationType, String fromVersion, String toVersion);

    /**
     * The only query here that declares a checked DocumentObjectProxyException, so callers must
     * handle it; the input and result are raw collections.
     */
    public Collection getRepertoireNamesToBeUsed(Collection repertoireNamesToBeUsed, String version)
            throws DocumentObjectProxyException;

    /**
     * Takes the same kind of raw repertoire-name collection that getRepertoireNamesToBeUsed
     * receives and declares no checked exception.
     */
    public Collection getNotUsedRepertoireNames(Collection repertoireNamesToBeUsed);

    /**
     * The no-argument form and the overload that takes a collection of repertoire names both
     * return raw collections.
     */
    public Collection getRunRemoveProgramRepertoirNames();

    public Collection getRunRemoveProgramRepertoirNames(Collection repertoireNames);

    /**
     * Returns the general VerifySequenceProxyInterface rather than a dedicated upgrade type;
     * compare getVerifyUpgradeSequencesProxyInterface, which returns its own interface.
     */
    public VerifySequenceProxyInterface getVerifyUpgradeSequenceProxyInterface(TypeOfUpgrade typeOfUpgrade,
            FromVersionInformation fromVersionInformation);

    public VerifySequenceProxyInterface getVerifyUpgradeSequenceProxyInterface(TypeOfUpgrade typeOfUpgrade,
            String destinationType, String fromVersion, String toVersion);

    /**
     * Unlike the other two overloads, this three-string form returns a raw Collection instead of a
     * single VerifySequenceProxyInterface.
     */
    public Collection getVerifyUpgradeSequenceProxyInterface(String destinationType, String from, String to);

    public boolean isHW_Sensitive();

    public boolean isSignedSW();

    public boolean isObsoleteLmUP();

    public boolean isDeltaUP();

    /**
     * Takes the caller's current syntax version as a string for comparison with the document's
     * own, which getSyntaxVersion returns.
     */
    public boolean isSyntaxVersionApplicable(String currentSyntaxVersion);

    public String selectLoadModuleDestinationAbsolutePath(String loaderName, String UP_from, String to);

    /**
     * Needs one more argument than the destination lookup: a separate to-version string in
     * addition to the to value.
     */
    public String selectLoadModuleSourceAbsolutePath(String loaderName, String UP_from, String to, String toVersionString);

    /**
     * Paired with isOptimized; neither declares an exception, so a failed optimization cannot be
     * reported through this interface.
     */
    public void optimize();

    public boolean isOptimized();

    /**
     * Takes the same raw repertoire-name collection as getRepertoireNamesToBeUsed and reduces it
     * to a boolean.
     */
    public boolean isRepertoiresInToState(Collection repertoireNamesToBeUsed);

    /**
     * Repeated sections such as BasedOn are set as raw Vectors, while single sections such as
     * CPP_UP_Version take one dom object; a Vector holding the wrong element type is not caught by
     * the compiler.
     */
    public void setBasedOn(Vector basedOn);

    public void setCPP_UP_Version(CPP_UP_Version cpp_up_Version);

    public void setDeltaAdditions(Vector deltaAdditions);

    public void setExplicitAdditions(Vector explicitAdditions);

    /**
     * The modifiable subinterface also declares a plural setExplicitReplacements with the same
     * parameter type, so implementations of it carry both names.
     */
    public void setExplicitReplacement(Vector vector);

    public void setInstallUp(InstallUp installUp);

    public void setInstallSequences(Vector installSequences);

    public void setLoadModules(Vector loadModules);

    public void setCommonPiuTypeList(CommonPiuTypeList commonPiuTypeList);

    public void setManagedElement(ManagedElement managedElement);

    public void setMandatoryPiuTypeList(MandatoryPiuTypeList mandatoryPiuTypeList);

    /**
     * Takes a raw Vector although the getter returns a plural
     * NodeTypeSpecificPiuTypeListsProxyInterface.
     */
    public void setNodeTypeSpecificPiuTypeList(Vector nodeTypeSpecificPiuTypeList);

    public void setPiuTypes(Vector piuTypes);

    public void setProductData(ProductData productData);

    public void setRepertoires(Vector repertoires);

    public void setSubrackProdTypes(Vector subrackProdTypes);

    public void setTransform(Transform transform);

    public void setUP_CompatibilityIndex(UP_CompatibilityIndex UP_CompatibilityIndex);

    public void setUpdateSequence(UpdateSequence updateSequence);

    /**
     * The only setter that takes a proxy-package interface rather than a dom object or Vector.
     */
    public void setUpgradeLogic(UpgradeLogicInterface upgradeLogic);

    public void setUpgradeWindow(UpgradeWindow upgradeWindow);

    /**
     * Singular name but takes a Vector; the matching getter is getUpgradeSequencesProxyInterface.
     */
    public void setUpgradeSequence(Vector upgradeSequence);

    public void setVerifySequences(Vector vector);

    public void setVerifyUpgradeSequences(Vector VerifyUpgradeSequences);

    public void setVerifyUpdateSequences(Vector verifyUpdateSequences);

    /**
     * Validates the UCF. If this method is successful no exception is thrown.
     *
     * @param propertiesLocation
     *            describes where the properties file used for the check
     *            is located
     * @throws UCF_ValidationException
     *             if not successful
     */
    public void validateUCF(String propertiesLocation) throws UCF_ValidationException;
}
