/*
 * Fills in the attributes of a newly created upgrade package MO from its upgrade control file
 * (UCF). initiateMoData acts only while the MO's requested type is still Undefined. It first
 * announces and runs parsing and cross-reference validation of the UCF through validate. It then
 * opens one transaction and calls the private setters, which read the parsed document object and,
 * for delta UCFs, the current upgrade package obtained through ServiceFinder. Writes that take the
 * coordinator are committed together at the end, and any failure other than a UCF validation
 * failure rolls them back. The parsed document object is handed back to UCF_ParserFacade in every
 * outcome.
 */
package se.elnolia.cello.upgradepackage.initiate;

import java.io.File;
import java.util.Collection;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUCF;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.create.BaseUP_Data;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.NSI_ElementPresentEnum;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.InitializeUP;
import se.elnolia.cello.upgradepackage.util.datacontainer.ValidationOfUCF;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * This class will initiate the UP MO when the UP is created.
 */
public class Initiator
{

    /**
     * The initiateMoData method initiates the UP MO when the UP is created.
     *
     * @param anUP_MO
     *            the UP MO.
     * @param anOriginalUCF
     *            the original UCF
     * @param aProductNumber
     *            the UP product number
     * @param aProductRevision
     *            the UP product revision
     * @param anUCF_PathOnFtpServer
     *            the UCF path on the FTP server
     * @throws InitiateException
     *             if it fails to populate attributes in the UP MO.
     * @throws UCF_ValidationException
     *             if validation of the UCF fails
     */
    public void initiateMoData(UpgradePackageMoExtended anUP_MO, File anOriginalUCF, String aProductNumber,
            String aProductRevision, String anUCF_PathOnFtpServer) throws InitiateException, UCF_ValidationException
    {
        // Every trace in this class is guarded by Trace.valid for its level, so the StringBuffer
        // messages are only built when that trace level is enabled.
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, "sinitiateMoData(UpgradePackageMoExtended anUP_MO, "
                    + "File anOriginalUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                    new StringBuffer().append("anUP_MO: ").append(anUP_MO).append("\n\tanOriginalUCF: ").append(
                            anOriginalUCF).append("\n\taProductNumber: ").append(aProductNumber).append("\n\taProductRevision: ").append(
                            aProductRevision).append("\n\tanUCF_PathOnFtpServer: ").append(anUCF_PathOnFtpServer).toString());
        }

        // Both locals start as null because the catch and finally blocks use them even when the
        // failure happens before the transaction is created or the UCF is parsed.
        Control transactionControl = null;
        DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

        try
        { //If the attribute requestedTypeOfUP is undefined the MO is just created
            //but the data has not been set.
            if (anUP_MO.getRequestedTypeOfUP(null) == RequestedTypeOfUP.Undefined.getValue())
            {
                // The ValidationOfUCF progress event is fired before validation starts and
                // InitializeUP after it succeeds, so progress listeners see the two phases in
                // order; if validation throws, the second event is never fired.
                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation, new ValidationOfUCF(this));
                // validate only ever throws UCF_ValidationException, which the first catch below
                // rethrows unchanged; since this happens before the transaction exists, there is
                // nothing to roll back at that point.
                theDocumentObjectProxyInterface = validate(anOriginalUCF, aProductNumber, aProductRevision,
                        anUCF_PathOnFtpServer);
                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation, new InitializeUP(this));

                // All coordinator-taking setters below share this one transaction, so either every
                // such attribute is committed together or the rollback in the catch block discards
                // them all.
                transactionControl = Transaction.create();
                final Coordinator theCoordinator = Transaction.getCoordinator(transactionControl);

                // The CPP UP version is optional in the UCF; when the proxy returns null the
                // attribute is left as it was rather than being overwritten with null.
                final ProductDataContainer theCPP_UP_Version = theDocumentObjectProxyInterface
                        .getCPP_UP_VersionProxyInterface().getCPP_UP_Version();

                if (theCPP_UP_Version != null)
                {
                    anUP_MO.setCPP_UP_Version(theCPP_UP_Version, theCoordinator);
                }

                // The compatibility index has to be written before setValidSequencesInformation
                // runs, because when no current upgrade package exists that method reads this
                // index back from the MO through the same coordinator.
                final String theUP_CompatibilityIndex = theDocumentObjectProxyInterface
                        .getUP_CompatibilityIndexProxyInterface().getIndex();

                if (theUP_CompatibilityIndex != null)
                {
                    anUP_MO.setUP_CompatibilityIndex(theUP_CompatibilityIndex, theCoordinator);
                }

                // The base UP data is set early; for a non-delta UCF it is built from the MO's own
                // document number, revision, product name and UCF path, and for a delta UCF it is
                // copied from the current upgrade package.
                setBaseUP_Data(theDocumentObjectProxyInterface, anUP_MO, theCoordinator);

                setBasedOnUpgradePackages(theDocumentObjectProxyInterface, anUP_MO, theCoordinator);

                setValidSequencesInformation(theDocumentObjectProxyInterface, anUP_MO, theCoordinator);

                // NSI elements count as present exactly when the UCF has at least one
                // node-type-specific PIU type list; an empty collection gives NO, one or more
                // lists give YES.
                if (theDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface()
                        .getNodeTypeSpecificPiuTypeLists().isEmpty())
                {
                    anUP_MO.setNSI_ElementsPresent(NSI_ElementPresentEnum.NO);
                }
                else
                {
                    anUP_MO.setNSI_ElementsPresent(NSI_ElementPresentEnum.YES);
                }

                // The type setters run before setHSI_Variant, which reads the MO's actual type
                // through the same coordinator to choose the HSI variant.
                setTypeOfUP(theDocumentObjectProxyInterface, anUP_MO, theCoordinator);
                setRequestedTypeOfUP(theDocumentObjectProxyInterface, anUP_MO, theCoordinator);

                final UpgradeLogicProxyInterface theUpgradeLogicProxyInterface = theDocumentObjectProxyInterface
                        .getUpgradeLogicProxyInterface();

                // A compatibility index of -1 from the upgrade logic proxy is treated as absent,
                // and the MO attribute is then left unset.
                if (theUpgradeLogicProxyInterface.getCompatibilityIndex() != -1)
                {
                    anUP_MO.setSU_LogicCompatibilityIndex(theUpgradeLogicProxyInterface.getCompatibilityIndex(),
                            theCoordinator);
                }

                // The upgrade logic name is written only when present, but the load module product
                // data below is passed on unconditionally.
                if (theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getName() != null)
                {
                    anUP_MO.setSU_LogicName(theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getName(),
                            theCoordinator);
                }

                anUP_MO.setSU_LMsProductDatas(theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface()
                        .getLoadModules(), theCoordinator);

                setHSI_Variant(theDocumentObjectProxyInterface, anUP_MO, theCoordinator);

                // The commit is the last step, so an exception from any setter above lands in the
                // Throwable catch before anything is committed.
                Transaction.commit(transactionControl);
            }
        } catch (UCF_ValidationException e)
        {
            // Validation failures are passed to the caller unchanged so they stay distinguishable
            // from initialization failures.
            throw e;
        } catch (Throwable e)
        {
            // Every other Throwable, including runtime errors, is traced with its stack trace, the
            // transaction is rolled back, and the failure is reported as InitiateException
            // carrying only the exception's toString text, not the exception itself.
            Trace.error(getClass(), "initiateMoData(UpgradePackageMoExtended anUP_MO)", "Throwable caught", e);
            Transaction.rollback(transactionControl);
            throw new InitiateException(e.toString());
        } finally
        {
            // Runs on success, on failure and when the MO was already initialized; in that last
            // case, and when validation threw, the argument passed is still null.
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theDocumentObjectProxyInterface);
        }
    }

    /**
     * Derives the typeOfUP string from the UCF type. When a current upgrade package exists, the
     * UCF type is resolved against that package's actual type; otherwise the parameterless
     * getTypeOfUCF is used. Adapted becomes Standard or HwSensitive depending on the node-specific
     * PIU lists, the other six known types map one to one, and anything else falls back to
     * Standard with a trace. For example, an Adapted UCF with two node-specific PIU type lists
     * gives HwSensitive. A null type from the proxy throws NullPointerException at the first
     * equals, which initiateMoData wraps in InitiateException.
     */
    private void setTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                            new StringBuffer().append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append(
                                    "\n\tanUP_MO: ").append(anUP_MO).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        //Set type of UP.
        final Collection nodeTypeSpecificPiuTypeLists = aDocumentObjectProxyInterface
                .getNodeTypeSpecificPiuTypeListsProxyInterface().getNodeTypeSpecificPiuTypeLists();

        // The current upgrade package is looked up without a coordinator, so it is read outside
        // the transaction opened by initiateMoData.
        final UpgradePackageMoExtended currentUpgradePackage = ServiceFinder
                .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

        TypeOfUCF theTypeOfUCF = null;

        if (currentUpgradePackage != null)
        {
            theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF(ActualTypeOfUP
                    .getInstance(currentUpgradePackage.getActualTypeOfUP(null)));
        }
        else
        {
            theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF();
        }

        String theTypeOfUP = null;

        if (theTypeOfUCF.equals(TypeOfUCF.Adapted))
        {
            // An Adapted UCF that carries node-type-specific PIU type lists is stored as
            // HwSensitive, the same string used for an explicit HW_Sensitive UCF.
            if (nodeTypeSpecificPiuTypeLists.isEmpty())
            {
                theTypeOfUP = "Standard";
            }
            else
            {
                theTypeOfUP = "HwSensitive";
            }
        }
        else if (theTypeOfUCF.equals(TypeOfUCF.Selective))
        {
            theTypeOfUP = "Selective";
        }
        else if (theTypeOfUCF.equals(TypeOfUCF.HW_Sensitive))
        {
            theTypeOfUP = "HwSensitive";
        }
        else if (theTypeOfUCF.equals(TypeOfUCF.DeltaAdapted))
        {
            theTypeOfUP = "Delta";
        }
        else if (theTypeOfUCF.equals(TypeOfUCF.DeltaHW_Sensitive))
        {
            theTypeOfUP = "Delta_HwSensitive";
        }
        else if (theTypeOfUCF.equals(TypeOfUCF.DeltaSelective))
        {
            theTypeOfUP = "Delta_Selective";
        }
        else
        {
            // Unrecognised UCF types are not rejected; Standard is assumed and the assumption is
            // only visible in the level 20 trace.
            theTypeOfUP = "Standard";

            if (Trace.valid(getClass(), 20))
            {
                Trace
                        .debug(
                                getClass(),
                                20,
                                "setTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                                new StringBuffer().append("TypeOfUCF might be wrong. \n\ttheTypeOfUCF: ").append(theTypeOfUCF)
                                        .append("\n\ttheTypeOfUP (assuming): ").append(theTypeOfUP).toString());
            }
        }

        // The Initiator itself is passed as the first argument alongside the computed string and
        // the coordinator.
        anUP_MO.setTypeOfUP(this, theTypeOfUP, aCoordinator);
    }

    /**
     * Computes the requested type of the UP and writes it to the MO. The starting value is the
     * RequestedTypeOfUP whose integer value matches the UCF type. For a delta UCF with a current
     * upgrade package, the result is instead taken from that package's actual type: Adapted gives
     * DeltaAdapted, HW_Sensitive gives DeltaHW_Sensitive, Selective gives DeltaSelective, and
     * anything else logs a warning and gives Adapted. A delta UCF without a current upgrade
     * package keeps the starting value.
     */
    private void setRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                            new StringBuffer().append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append(
                                    "\n\tanUP_MO: ").append(anUP_MO).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        // Unlike setTypeOfUP, this always uses the parameterless getTypeOfUCF, so the delta
        // decision below does not depend on the current package's type.
        final TypeOfUCF theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF();
        RequestedTypeOfUP theRequestedTypeOfUP = RequestedTypeOfUP.getInstance(theTypeOfUCF.getValue());

        final Collection nodeTypeSpecificPiuTypeLists = aDocumentObjectProxyInterface
                .getNodeTypeSpecificPiuTypeListsProxyInterface().getNodeTypeSpecificPiuTypeLists();
        if (theRequestedTypeOfUP.equals(RequestedTypeOfUP.Adapted.getValue())
         && !nodeTypeSpecificPiuTypeLists.isEmpty())
        {
            theRequestedTypeOfUP = RequestedTypeOfUP.HW_Sensitive;
        }

        if (theTypeOfUCF.isDelta())
        {
            final UpgradePackageMoExtended currentUpgradePackage = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
            if (currentUpgradePackage != null)
            {
                // The raw integer is kept alongside the resolved ActualTypeOfUP so both appear in
                // the trace and in the warning if the type turns out not to be adapted, HW
                // sensitive or selective.
                final int theActiveMasterActualTypeOfUP_IntValue = currentUpgradePackage.getActualTypeOfUP(null);
                final ActualTypeOfUP theActiveMasterActualTypeOfUP = ActualTypeOfUP
                        .getInstance(theActiveMasterActualTypeOfUP_IntValue);
                // Traces here are keyed on the UpgradePackageCreator class rather than on this
                // class; the conditional expression loads that class on first use and caches it in
                // the static field, and loadClass throws NoClassDefFoundError if the class is
                // missing.
                if (Trace.valid(upgradePackageCreatorClass == null ? upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator")
                        : upgradePackageCreatorClass, 20))
                {
                    Trace
                            .debug(
                                    upgradePackageCreatorClass == null ? upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator")
                                            : upgradePackageCreatorClass,
                                    20,
                                    "setRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                                    new StringBuffer().append("\n\ttheActiveMasterActualTypeOfUP_IntValue: ").append(
                                            theActiveMasterActualTypeOfUP_IntValue).append("\n\ttheActiveMasterActualTypeOfUP: ")
                                            .append(theActiveMasterActualTypeOfUP).toString());
                }

                if (theActiveMasterActualTypeOfUP.isAdapted())
                {
                    theRequestedTypeOfUP = RequestedTypeOfUP.DeltaAdapted;
                }
                else if (theActiveMasterActualTypeOfUP.isHW_Sensitive())
                {
                    theRequestedTypeOfUP = RequestedTypeOfUP.DeltaHW_Sensitive;
                }
                else if (theActiveMasterActualTypeOfUP.isSelective())
                {
                    theRequestedTypeOfUP = RequestedTypeOfUP.DeltaSelective;
                }
                else
                {
                    Trace
                            .warning(
                                    upgradePackageCreatorClass == null ? upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator")
                                            : upgradePackageCreatorClass,
                                    "setRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                                    new StringBuffer()
                                            .append("Received ActualTypeOfUP might be wrong,\n\treceived theActualTypeOfUP: ").append(
                                                    theActiveMasterActualTypeOfUP).append("\n\treceived type: ").append(
                                                    theActiveMasterActualTypeOfUP_IntValue).append(
                                                    "\n\tAssuming RequestedTypeOfUP is Adapted. ").toString());

                    // This fallback makes a delta UP whose active master has an unrecognised type
                    // be requested as a plain Adapted UP.
                    theRequestedTypeOfUP = RequestedTypeOfUP.Adapted;
                }
            }
            // Else: Creation of a Delta UP when no current upgrade package exists
            //                    i.e. it will only be possible to request for an installation
            //                    of this UP's load modules. NOTE. It will not be possible to
            //                    execute an upgrade to this UP.
        }

        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                    "setRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                            + "UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                    new StringBuffer().append("\n\ttheTypeOfUCF: ").append(theTypeOfUCF).append(
                            "\n\tReturning theRequestedTypeOfUP: ").append(theRequestedTypeOfUP).toString());
        }

        // Written through the coordinator, so it is committed or rolled back together with the
        // other attributes set by initiateMoData.
        anUP_MO.setRequestedTypeOfUp(theRequestedTypeOfUP, aCoordinator);
    }

    /**
     * Chooses the MO's HSI variant from its actual type, read through the coordinator. A delta UP
     * with a current upgrade package copies that package's internal HSI variant. In every other
     * case a HW-sensitive type gives HSI when the node-specific PIU type lists are empty and NSI
     * when they are not, and any other type gives NOT_VALID. For example, a non-delta HW-sensitive
     * UP whose UCF has no node-specific lists gets HSI.
     */
    private void setHSI_Variant(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                    "setHSI_Variant(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                            + "UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)", new StringBuffer().append(
                            "anUP_MO: ").append(anUP_MO).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        final Collection nodeTypeSpecificPiuTypeLists = aDocumentObjectProxyInterface
                .getNodeTypeSpecificPiuTypeListsProxyInterface().getNodeTypeSpecificPiuTypeLists();

        // Unlike the other setters, this reads the MO's own actual type rather than the UCF type,
        // so it depends on the type attributes set earlier in the same transaction.
        final ActualTypeOfUP theActualTypeOfUP = ActualTypeOfUP.getInstance(anUP_MO.getActualTypeOfUP(aCoordinator));

        //Set HSI_Variant.
        if (theActualTypeOfUP.isDelta())
        {
            final UpgradePackageMoExtended currentUpgradePackage = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

            if (currentUpgradePackage != null)
            {
                final HSI_VariantEnum theCurrentHSI_Variant = currentUpgradePackage.getHsiVariantInternal();

                if (Trace.valid(getClass(), 20))
                {
                    Trace.debug(getClass(), 20,
                            "setHSI_Variant(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                                    + "UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)", new StringBuffer().append(
                                    "theCurrent theHSI_Variant: ").append(theCurrentHSI_Variant).toString());
                }

                // The HSI variant is set without the coordinator, so this call does not take part
                // in the transaction the way the coordinator-taking setters do.
                anUP_MO.setHsiVariant(theCurrentHSI_Variant);
            }
            else if (theActualTypeOfUP.isHW_Sensitive())
            {
                if (nodeTypeSpecificPiuTypeLists.isEmpty())
                {
                    anUP_MO.setHsiVariant(HSI_VariantEnum.HSI);
                }
                else
                {
                    anUP_MO.setHsiVariant(HSI_VariantEnum.NSI);
                }
            }
            else
            {
                anUP_MO.setHsiVariant(HSI_VariantEnum.NOT_VALID);
            }
        }
        else
        // Not Delta UP.
        {
            if (theActualTypeOfUP.isHW_Sensitive())
            {
                if (nodeTypeSpecificPiuTypeLists.isEmpty())
                {
                    anUP_MO.setHsiVariant(HSI_VariantEnum.HSI);
                }
                else
                {
                    anUP_MO.setHsiVariant(HSI_VariantEnum.NSI);
                }
            }
            else
            {
                anUP_MO.setHsiVariant(HSI_VariantEnum.NOT_VALID);
            }
        }
    }

    /**
     * Computes the supported upgrade types status by asking the parsed UCF for valid sequences
     * from a reference UP identified by product number, revision and compatibility index. With a
     * current upgrade package, the reference is that package's base UP: its number and revision
     * come from the current package, and its compatibility index comes from looking up the base UP
     * MO. Without one, the new MO's own number, revision and compatibility index are used.
     */
    private void setValidSequencesInformation(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setValidSequencesInformation(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                            new StringBuffer().append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append(
                                    "\n\tanUP_MO: ").append(anUP_MO).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        final UpgradePackageMoExtended currentUpgradePackage = ServiceFinder
                .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

        String theCompatibilityIndex = null;
        String theCurrentUpgradePackageProductNumber = null;
        String theCurrentUpgradePackageProductRevision = null;

        if (currentUpgradePackage != null)
        {
            if (currentUpgradePackage instanceof UpgradePackageMoExtended)
            {
                theCurrentUpgradePackageProductNumber = currentUpgradePackage.getBaseUP_ProductNumber(null);
                theCurrentUpgradePackageProductRevision = currentUpgradePackage.getBaseUP_ProductRevision(null);

                // The base UP MO is looked up by product number and revision; if it is not found,
                // the compatibility index stays null and the miss only shows up in a level 20
                // trace.
                final UpgradePackageMoExtended upMo = ServiceFinder.getUpgradePackageMO_HandlerInterface()
                        .getUpgradePackageMo(theCurrentUpgradePackageProductNumber, theCurrentUpgradePackageProductRevision);

                if (upMo != null)
                {
                    theCompatibilityIndex = upMo.getUP_CompatibilityIndex(null);
                }
                else if (Trace.valid(upgradePackageCreatorClass == null ? upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator")
                        : upgradePackageCreatorClass, 20))
                {
                    Trace
                            .debug(
                                    upgradePackageCreatorClass == null ? upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator")
                                            : upgradePackageCreatorClass,
                                    20,
                                    "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, ManagedObject aSource, Coordinator aCoordinator)",
                                    new StringBuffer()
                                            .append(
                                                    "Not able to lookup the base UP MO to find the UP CompatilityIndex to use at the upgrade window check. This should not happen...")
                                            .append("\n\ttheCurrentUpgradePackageMo: ")
                                            .append(currentUpgradePackage).append("\n\ttheCurrentUpgradePackageProductNumber: ").append(
                                                    theCurrentUpgradePackageProductNumber).append(
                                                    "\n\ttheCurrentUpgradePackageProductRevision: ").append(
                                                    theCurrentUpgradePackageProductRevision).toString());
                }
            }
        }
        else
        {
            // When no current upgrade package exists, the new UP is compared with itself; this
            // relies on initiateMoData having already set the compatibility index through the same
            // coordinator.
            theCurrentUpgradePackageProductNumber = anUP_MO.getDocumentNumber(aCoordinator);
            theCurrentUpgradePackageProductRevision = anUP_MO.getDocumentRevision(aCoordinator);

            theCompatibilityIndex = anUP_MO.getUP_CompatibilityIndex(aCoordinator);
        }

        // The computed status is set without the coordinator, so it is not covered by the commit
        // or rollback in initiateMoData.
        anUP_MO.setSupportedUpgradeTypesStatus(aDocumentObjectProxyInterface.getValidSequences(
                theCurrentUpgradePackageProductNumber, theCurrentUpgradePackageProductRevision, theCompatibilityIndex));
    }

    /**
     * Only for a delta UCF, copies the current upgrade package's based-on list and administrative
     * data into the new MO, so a delta UP records what the active package was built on. Non-delta
     * UCFs leave the attribute untouched. A delta UCF with no current upgrade package only
     * produces a trace.
     */
    private void setBasedOnUpgradePackages(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "setBasedOnUpgradePackages(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                            new StringBuffer().append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append(
                                    "\n\tanUP_MO: ").append(anUP_MO).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        TypeOfUCF theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF();
        if (theTypeOfUCF.isDelta())
        {
            // Unlike the lookups in setTypeOfUP and setValidSequencesInformation, the current
            // upgrade package is fetched here with the transaction's coordinator.
            final UpgradePackageMoExtended currentUpgradePackage = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(aCoordinator);

            if (currentUpgradePackage != null)
            {
                anUP_MO.setBasedOnUpgradePackages(currentUpgradePackage.getBasedOnUpgradePackages(aCoordinator),
                        currentUpgradePackage.getAdministrativeData(aCoordinator));
            }
            else if (Trace.valid(upgradePackageCreatorClass == null ? upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator")
                    : upgradePackageCreatorClass, 20))
            {
                Trace
                        .debug(
                                getClass(),
                                20,
                                "setBasedOnUpgradePackages(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)",
                                "Creation of a Delta UP when no current upgrade package exists i.e. it will only be possible to request for an installation"
                                        + "\n\tof this UP's load modules. NOTE. It will not be possible to execute an upgrade to this UP.");
            }
        }
    }

    /**
     * Sets the base (root) UP data. A non-delta UP is its own base, so its document number,
     * revision, product name and UCF path are used. A delta UP inherits the base fields stored on
     * the current upgrade package, so every delta created on top of that package points to the
     * same root rather than to the intermediate package. A delta UCF with no current package gets
     * a warning and no base data.
     */
    private void setBaseUP_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20,
                    "setBaseUP_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                            + "UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)", new StringBuffer().append(
                            "aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append("\n\tanUP_MO: ").append(
                            anUP_MO).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        if (aDocumentObjectProxyInterface.getTypeOfUCF().isDelta())
        {
            final UpgradePackageMoExtended currentUpgradePackage = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(aCoordinator);

            if (currentUpgradePackage != null)
            {
                final String theBaseUP_ProductNumber = currentUpgradePackage.getBaseUP_ProductNumber(aCoordinator);
                final String theBaseUP_ProductRevision = currentUpgradePackage
                        .getBaseUP_ProductRevision(aCoordinator);
                final String theBaseUP_ProductName = currentUpgradePackage.getBaseUP_ProductName(aCoordinator);
                final String theBaseUP_UCF_Path = currentUpgradePackage.getBaseUP_UCF_Path(aCoordinator);

                // This trace uses level 22 rather than the level 20 used elsewhere, so it can be
                // enabled separately.
                if (Trace.valid(getClass(), 22))
                {
                    Trace.debug(getClass(), 22,
                            "setBaseUP_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                                    + "UpgradePackageMoExtended anUP_MO, Coordinator aCoordinator)", new StringBuffer().append(
                                    "The UP (product no. ").append(anUP_MO.getDocumentNumber(aCoordinator))
                                    .append(" with revision ").append(anUP_MO.getDocumentRevision(aCoordinator)).append(
                                            " is a Delta UP.").append("\n\tThe base (root) UP has product ").append("no. ")
                                    .append(theBaseUP_ProductNumber).append(" and revision ").append(theBaseUP_ProductRevision)
                                    .append(".").toString());
                }

                final BaseUP_Data theBaseUP_Data = new BaseUP_Data(theBaseUP_ProductNumber, theBaseUP_ProductRevision,
                        theBaseUP_ProductName, theBaseUP_UCF_Path);

                anUP_MO.setBaseUP_Data(theBaseUP_Data, aCoordinator);
            }
            else
            {
                // No base UP data is written in this case, so the MO keeps whatever base values it
                // had when created.
                Trace.warning(getClass(), "createBaseUP_Data(ProductData aProductData, Coordinator aCoordinator)",
                        new StringBuffer().append("Creation of a Delta UP when no current upgrade package exists i.e. it will only be possible to request for an installation"
                                + "\n\tof this UP's load modules. NOTE. It will not be possible to execute an upgrade to this UP."
                                + "Delta UP product number: ").append(anUP_MO.getDocumentNumber(aCoordinator)).append(
                                "Delta UP product revision: ").append(anUP_MO.getDocumentRevision(aCoordinator)).toString());
            }
        }
        else
        {
            // For a non-delta UP the base data is built from attributes the MO already holds, read
            // through the same coordinator.
            final BaseUP_Data theBaseUP_Data = new BaseUP_Data(anUP_MO.getDocumentNumber(aCoordinator), anUP_MO
                    .getDocumentRevision(aCoordinator), anUP_MO.getProductName(aCoordinator), anUP_MO
                    .getUpgradeControlFilePath(aCoordinator));

            anUP_MO.setBaseUP_Data(theBaseUP_Data, aCoordinator);
        }
    }

    /**
     * Parses the local UCF file and validates it, returning the parsed document object. Parsing
     * uses the file's absolute path plus the product number and revision. Warnings for ignored
     * unknown attributes and sub-elements are then printed, and cross-reference validation runs
     * with the FTP server path. Every failure reaches the caller as UCF_ValidationException:
     * parser exceptions and other Throwables are converted using only their toString text, and
     * validation exceptions are rethrown unchanged. A null file throws NullPointerException at
     * getAbsolutePath, which is converted in the same way.
     */
    private DocumentObjectProxyInterface validate(File anUCF, String aProductNumber, String aProductRevision,
            String anUCF_PathOnFtpServer) throws UCF_ValidationException
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                            new StringBuffer().append("anUCF: ").append(SuLib.toString(anUCF)).append("\n\taProductNumber: ")
                                    .append(aProductNumber).append("\n\taProductRevision: ").append(aProductRevision).append(
                                            "\n\tanUCF_PathOnFtpServer: ").append(anUCF_PathOnFtpServer).toString());
        }

        DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

        try
        {
            if (Trace.valid(getClass(), 20))
            {
                Trace
                        .debug(getClass(), 20,
                                "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                                "Parsing of the UCF is started.");
            }

            theDocumentObjectProxyInterface = UCF_ParserFacade.parseAllMainElements(aProductNumber, aProductRevision, anUCF
                    .getAbsolutePath(), true);

            if (Trace.valid(getClass(), 20))
            {
                Trace.debug(getClass(), 20, "validate(File anUCF, String aProductNumber, "
                        + "String aProductRevision, String anUCF_PathOnFtpServer)", "The UCF has been parsed.");
            }

            // The ignored-element warnings are printed after parsing but before cross-reference
            // validation, so they are traced even when validation then fails.
            CommonDocumentObjectInformation.getInstance().printIgnoredUnknownAttributesWarnings(getClass(),
                    "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)");
            CommonDocumentObjectInformation.getInstance().printIgnoredUnknownSubElementsWarnings(getClass(),
                    "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)");

            if (Trace.valid(getClass(), 20))
            {
                Trace
                        .debug(
                                getClass(),
                                20,
                                "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                                "Cross-reference validation of the UCF is started.");
            }

            theDocumentObjectProxyInterface.validateUCF(anUCF_PathOnFtpServer);

            if (Trace.valid(getClass(), 20))
            {
                Trace.debug(getClass(), 20,
                        "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                        "The validation is finished.");
            }
        } catch (UpgradeControlFileParserException e)
        {
            // The parser exception is reported through its toString text only; the original
            // exception is not attached as a cause.
            throw new UCF_ValidationException(e.toString());
        } catch (UCF_ValidationException e)
        {
            throw e;
        } catch (Throwable e)
        {
            // Unexpected Throwables are the only case traced here with their stack trace before
            // being converted.
            Trace.error(
                    getClass(),
                    "validate(File anUCF, String aProductNumber, String aProductRevision, String anUCF_PathOnFtpServer)",
                    new StringBuffer().append("Throwable caught: ").append(e).toString(), e);
            throw new UCF_ValidationException(e.toString());
        }

        // Only reached when both parsing and validation succeed; the caller is then responsible
        // for handing the object back to UCF_ParserFacade.
        return theDocumentObjectProxyInterface;
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // initCause keeps the ClassNotFoundException as the cause, and the cast is needed
            // because initCause is declared to return Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Cache for the UpgradePackageCreator class used as a trace key; it stays null until the first
     * guarded trace check assigns it through loadClass, and it is never cleared afterwards.
     */
    static Class upgradePackageCreatorClass;

}
