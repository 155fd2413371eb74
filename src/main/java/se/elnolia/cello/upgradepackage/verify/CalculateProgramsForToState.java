/*
 * Computes, for signed-software validation, which programs each pluggable unit would hold in the
 * TO state of an upgrade package, and can narrow that to CRL and certificate programs only. The
 * public entry points that take ValidSequencesInformation pick one case, from the first supported
 * upgrade type. The overloads that take a case then walk the upgradeable units, look up each
 * unit's repertoire names and its PIU type in the package, and ask the repertoires proxy for the
 * connected load module references. Each result is wrapped per switch module number and ASCI port
 * number. The class keeps no mutable state: handlers are fetched through ServiceFinder on every
 * call, and failures reach callers as VerifyRequestException carrying only the text of the cause.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.SequenceInformationException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_OseProgramLoadClassValue;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.verify.TagAndLoadModuleRefInformation;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelperException;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU_Interface;

/**
 * This class is the service entrance point for calculation of programs that exist in TO state for
 * signed software validation purpose.
 */

public class CalculateProgramsForToState {

    /**
     * Put between values in trace text, such as between the package product number and its
     * revision, or between the SMN and APN parts of an address.
     */
    private static final String SEPARATOR = "; ";

    /**
     * Collects the programs that should exist in TO state for the given pluggable units with
     * signed software, using the case of the first supported upgrade variant (reboot node upgrade,
     * upgrade or update). Returns an empty collection if no variant is supported.
     */
    public Collection collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs) throws VerifyRequestException {
        // Entry traces at level 20 are built only when that level is enabled, so the StringBuffer
        // and the toString of each argument cost nothing otherwise; the same guard pattern is used
        // in every method.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",//
                    new StringBuffer()//
                            .append("\n\taOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation)//
                            .append("\n\taSSW_PIUs: ").append(aSSW_PIUs)//
                            .toString());
        }
        try {
            // Starts as null, but each branch of the chain below assigns it, so the value returned
            // is never null.
            Collection theSignedSoftwareInformations = null;
            // The order of the tests sets the priority: RebootNodeUpgrade wins even when Upgrade
            // and Update are also supported, and only the current case of that type's first
            // sequence is used. For example, with Upgrade and Update both supported, the Upgrade
            // case is passed on and Update is ignored.
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade) == true) {
                theSignedSoftwareInformations = collect(//
                        aOptimizedDocumentObjectProxyInterface, //
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase, //
                        aSSW_PIUs);
            } else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade) == true) {
                // Reached only when RebootNodeUpgrade is not supported.
                theSignedSoftwareInformations = collect(//
                        aOptimizedDocumentObjectProxyInterface, //
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase, //
                        aSSW_PIUs);
            } else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Update) == true) {
                // Last fallback, reached only when neither RebootNodeUpgrade nor Upgrade is
                // supported.
                theSignedSoftwareInformations = collect(//
                        aOptimizedDocumentObjectProxyInterface, //
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).getFirstSequenceInformation().currentCase, //
                        aSSW_PIUs);
            } else {
                // With no supported upgrade type this is not treated as an error; it is only
                // traced at level 22.
                if (Trace.valid(getClass(), 22)) {
                    Trace
                            .debug(
                                    getClass(),
                                    22,
                                    "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",//
                                    new StringBuffer().append(//
                                            "No variant of upgrade is supported and therefor not possible to collect the programs that are valid in TO state (returns an empty list).\n\taValidSequencesInformation: ").append(
                                            aValidSequencesInformation).toString());
                }
                // An empty set rather than null, so callers can iterate the result without a null
                // check; the other paths return the list built by the case overload.
                theSignedSoftwareInformations = new HashSet();
            }
            // At level 40 the per-unit summary is written again here, in addition to the logging
            // the case overload does for the same list.
            if (Trace.valid(getClass(), 40) == true) {
                logCollectedPrograms(aOptimizedDocumentObjectProxyInterface, theSignedSoftwareInformations);
            }
            return theSignedSoftwareInformations;
        } catch (SequenceInformationException e) {
            // Raised by the supported-sequence lookups; it is converted without an error trace,
            // and only its text is carried into the new exception.
            throw new VerifyRequestException(e.toString());
        } catch (Throwable e) {
            // Any other throwable is traced at error level with both arguments and rethrown as
            // VerifyRequestException, so a failure from the inner collect reaches the caller
            // wrapped once more.
            Trace.error(getClass(),//
                    "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, Collection aSSW_PIUs)",//
                    new StringBuffer().append(
                            "\n\taOptimizedDocumentObjectProxyInterface: ")//
                            .append(//
                            aOptimizedDocumentObjectProxyInterface)//
                            .append(//
                            "\n\taValidSequencesInformation: ")//
                            .append(//
                            aValidSequencesInformation)//
                            .toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }


    /**
     * Uses the same upgrade-type priority as collect to choose a case, then delegates to the case
     * overload. No unit set is taken because that overload works out the signed units itself; an
     * empty set is returned when no type is supported.
     */
    public Collection collectCrlAndCertificates(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation) throws VerifyRequestException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectCrlAndCertificates(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",//
                    new StringBuffer()//
                            .append("\n\taOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation)//
                            .toString());
        }
        try {
            Collection theSignedSoftwareInformations = null;
            // Same order as in collect: RebootNodeUpgrade, then Upgrade, then Update.
            if (aValidSequencesInformation.isSupported(TypeOfUpgrade.RebootNodeUpgrade) == true) {
                theSignedSoftwareInformations = collectCrlAndCertificates(//
                        aOptimizedDocumentObjectProxyInterface, //
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getFirstSequenceInformation().currentCase);
            } else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Upgrade) == true) {
                theSignedSoftwareInformations = collectCrlAndCertificates(//
                        aOptimizedDocumentObjectProxyInterface, //
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getFirstSequenceInformation().currentCase);
            } else if (aValidSequencesInformation.isSupported(TypeOfUpgrade.Update) == true) {
                theSignedSoftwareInformations = collectCrlAndCertificates(//
                        aOptimizedDocumentObjectProxyInterface, //
                        aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).getFirstSequenceInformation().currentCase);
            } else {
                // Unlike collect, the no-variant case is written through log1 without a
                // trace-level check, so it is always recorded.
                Trace.log1(getClass(),//
                        "collectCrlAndCertificates(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",//
                        new StringBuffer().append(//
                                "No variant of upgrade is supported and therefor not possible to collect the programs that are valid in TO state (returns an empty list).\n\taValidSequencesInformation: ").append(
                                aValidSequencesInformation).toString());
                // Empty set, so callers can iterate the result without a null check.
                theSignedSoftwareInformations = new HashSet();
            }
            if (Trace.valid(getClass(), 40) == true) {
                // The inner overload has already logged its own filtered list at level 40, so at
                // that level the same entries appear more than once.
                logCollectedPrograms(aOptimizedDocumentObjectProxyInterface, theSignedSoftwareInformations);
            }
            return theSignedSoftwareInformations;
        } catch (SequenceInformationException e) {
            // Only the text of the sequence lookup failure is carried; no error trace is written
            // for it.
            throw new VerifyRequestException(e.toString());
        } catch (Throwable e) {
            // Other throwables, including a VerifyRequestException from the inner call, are traced
            // at error level and wrapped again.
            Trace.error(getClass(),//
                    "collectCrlAndCertificates(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, Collection aSSW_PIUs)",//
                    new StringBuffer().append(
                            "\n\taOptimizedDocumentObjectProxyInterface: ")//
                            .append(//
                            aOptimizedDocumentObjectProxyInterface)//
                            .append(//
                            "\n\taValidSequencesInformation: ")//
                            .append(//
                            aValidSequencesInformation)//
                            .toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }


    /**
     * Core calculation. Each upgradeable unit known to the handler that is also in aSSW_PIUs gives
     * entries. A plain plug-in unit MO gives one entry at its own slot. A unit the handler reports
     * as SSW upgradeable gives one entry per slot returned by the slot handler. Membership is
     * tested with contains, so it follows the equals of the unit objects.
     */
    public Collection collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase, Collection aSSW_PIUs) throws VerifyRequestException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collect(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase, Collection aSSW_PIUs)",//
                    new StringBuffer()//
                            .append("\n\taOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taCurrentCase: ").append(aCurrentCase)//
                            .append("\n\taSSW_PIUs: ").append(aSSW_PIUs)//
                            .toString());
        }
        try {
            // Fetched once and reused for every unit in the loop.
            RepertoiresProxyInterface theRepertoiresProxyInterface = aOptimizedDocumentObjectProxyInterface.getRepertoiresProxyInterface();

            // Used only as the loop counter of the per-slot loop in the SSW branch.
            int theIndex = 0;
            UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder.getUpgradeablePIU_HandlerInterface();

            // Reassigned from the return value of SignedSoftwareUtils.add on every addition, so
            // the list returned is whatever that helper gives back, starting from this empty list.
            Collection theSignedSoftwareInformations = new LinkedList();
            for (Iterator theGenericUpgradeablePlugInUnits = theUpgradeablePIU_HandlerInterface.getUpgradeablePlugInUnits().iterator(); //
            theGenericUpgradeablePlugInUnits.hasNext();) {
                // Every element from getUpgradeablePlugInUnits is cast to PiuTypeMoData; any other
                // type raises ClassCastException, which the Throwable handler below turns into
                // VerifyRequestException.
                PiuTypeMoData theGenericUpgradeablePlugInUnitData = (PiuTypeMoData) theGenericUpgradeablePlugInUnits.next();

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, Collection aSSW_PIUs)",
                            new StringBuffer()
                                    .append("theGenericUpgradeablePlugInUnitData: ")
                                    .append(theGenericUpgradeablePlugInUnitData.plugInUnit)//
                                    .append("\n\tProduct number of PiuType: ")
                                    .append(theGenericUpgradeablePlugInUnitData.productNumber)//
                                    .append("\n\tProduct revision of PiuType: ")
                                    .append(theGenericUpgradeablePlugInUnitData.productRevision)//
                                    .toString());
                }

                // The plain plug-in unit test comes first, so a unit that is a
                // PlugInUnitMoSU_Access is handled only here, even if the handler would also call
                // it SSW upgradeable.
                if (theGenericUpgradeablePlugInUnitData.plugInUnit instanceof PlugInUnitMoSU_Access) {
                    // Units not in the requested set are skipped silently, with no trace.
                    if (aSSW_PIUs.contains(theGenericUpgradeablePlugInUnitData.plugInUnit) == true) {
                        // Repertoire names are looked up before the PIU type, so a failure there
                        // aborts the whole collection even for a unit whose type the package does
                        // not support.
                        Collection theRepertoirNames = collectConnectedRepertoireNames(//
                                theGenericUpgradeablePlugInUnitData.plugInUnit,//
                                aCurrentCase,//
                                aOptimizedDocumentObjectProxyInterface);
                        // A null here means the package has no matching PIU type, even after the
                        // fallback for revision "*"; that unit is then only traced at level 22.
                        ProductNumberAndRevisionInterface theProductNumberAndRevision = getSupportedPiuType(aOptimizedDocumentObjectProxyInterface,
                                theGenericUpgradeablePlugInUnitData);
                        if (theProductNumberAndRevision != null) {
                            // The load module references are limited to the repertoires named for
                            // this unit and case.
                            TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformation = theRepertoiresProxyInterface.getLoadModuleRefsConnectedToPiuTypeOpt(//
                                    theProductNumberAndRevision.getProductNumber(), //
                                    theProductNumberAndRevision.getRevision(), //
                                    theRepertoirNames
                                    );
                            // Called on every info before it is tied to a unit and wrapped, in
                            // both branches, so the wrapped object sees the outcome of this step.
                            theTagAndLoadModuleRefInformation.handleLoadModuleRefInfosWithoutLoaderName(aOptimizedDocumentObjectProxyInterface);
                            theTagAndLoadModuleRefInformation.setGenericUpgradeablePlugInUnit(theGenericUpgradeablePlugInUnitData.plugInUnit);
                                // Relies on the MO tree running from plug-in unit to slot to
                                // subrack: the unit's parent is cast to SlotMoSU_Access and the
                                // slot's parent to SubrackMoSU_Access, and any other parent type
                                // ends as VerifyRequestException through ClassCastException.
                                SlotMoSU_Access theSlotMoSU_Access = (SlotMoSU_Access) ((PlugInUnitMoSU_Access) theGenericUpgradeablePlugInUnitData.plugInUnit).getParent();
                                theTagAndLoadModuleRefInformation.setSlotMo(theSlotMoSU_Access);
                                // The entry's address is the switch module number of the subrack
                                // and the ASCI port number of the slot, both read with a null
                                // argument.
                                theSignedSoftwareInformations = SignedSoftwareUtils.add(//
                                    new SignedSoftwareInformationForPIU(//
                                            ((SubrackMoSU_Access) theSlotMoSU_Access.getParent()).getSwitchModuleNumber(null),//
                                            theSlotMoSU_Access.getAsciPortNumber(null),//
                                            theTagAndLoadModuleRefInformation,
                                            aOptimizedDocumentObjectProxyInterface//
                                    ),
                                    theSignedSoftwareInformations);
                        } else {
                            // Unsupported types are skipped, not reported as errors, so they take
                            // no part in signed software validation.
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22, "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, Collection aSSW_PIUs)", new StringBuffer()
                                        .append(
                                                "A configured PIU is not supported in the UP and hence no SSW validation will be performed for that one\n\ttheGenericUpgradeablePlugInUnitData: ")
                                        .append(theGenericUpgradeablePlugInUnitData)//
                                        .toString());
                            }
                        }

                    }
                } else if (theUpgradeablePIU_HandlerInterface.isInstanceOfSSW_UpgradeablePlugInUnit(theGenericUpgradeablePlugInUnitData.plugInUnit) == true) {

                    // Same membership test as the plain branch; SSW units outside aSSW_PIUs give
                    // no entries.
                    if (aSSW_PIUs.contains(theGenericUpgradeablePlugInUnitData.plugInUnit) == true) {
                        Collection theRepertoirNames = collectConnectedRepertoireNames(//
                                theGenericUpgradeablePlugInUnitData.plugInUnit,//
                                aCurrentCase,//
                                aOptimizedDocumentObjectProxyInterface);
                        ProductNumberAndRevisionInterface theProductNumberAndRevision = getSupportedPiuType(aOptimizedDocumentObjectProxyInterface,
                                theGenericUpgradeablePlugInUnitData);
                        if (theProductNumberAndRevision != null) {
                            TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformation = theRepertoiresProxyInterface.getLoadModuleRefsConnectedToPiuTypeOpt(//
                                    theProductNumberAndRevision.getProductNumber(), //
                                    theProductNumberAndRevision.getRevision(), //
                                    theRepertoirNames
                                    );
                            theTagAndLoadModuleRefInformation.handleLoadModuleRefInfosWithoutLoaderName(aOptimizedDocumentObjectProxyInterface);
                            theTagAndLoadModuleRefInformation.setGenericUpgradeablePlugInUnit(theGenericUpgradeablePlugInUnitData.plugInUnit);
                            // The slot lookup depends on which coupling MOs are in aSSW_PIUs, not
                            // on the current unit, so every SSW unit in the set adds entries for
                            // the same slots.
                            PlugInUnitMoSU_Access[] theFtcMos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();
                            // One entry is added per slot returned; for example, if three slots
                            // come back, three entries are added, all sharing the same
                            // TagAndLoadModuleRefInformation object, so a change made through one
                            // is seen by all three.
                            SlotMoSU_Access[] theSlotMoSU_Accesss = ServiceFinder.getSlotMO_HandlerInterface().getSlotMos(SignedSoftwareUtils.contains(aSSW_PIUs, theFtcMos));
                            for (theIndex = 0; theIndex < theSlotMoSU_Accesss.length; theIndex++) {
                                // The subrack is read through getSubrackMo here, not through a
                                // parent cast as in the plain branch.
                                theSignedSoftwareInformations = SignedSoftwareUtils.add(//
                                        new SignedSoftwareInformationForPIU(//
                                                theSlotMoSU_Accesss[theIndex].getSubrackMo(null).getSwitchModuleNumber(null),//
                                                theSlotMoSU_Accesss[theIndex].getAsciPortNumber(null),//
                                                theTagAndLoadModuleRefInformation,
                                                aOptimizedDocumentObjectProxyInterface//
                                        ),
                                        theSignedSoftwareInformations);
                            }
                        } else {
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22, "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, Collection aSSW_PIUs)", new StringBuffer()
                                        .append(
                                                "A configured PIU is not supported in the UP and hence no SSW validation will be performed for that one\n\ttheGenericUpgradeablePlugInUnitData: ")
                                        .append(theGenericUpgradeablePlugInUnitData)//
                                        .toString());
                            }
                        }

                    }
                }
            }
            if (Trace.valid(getClass(), 40) == true) {
                // Level 40 summary of the finished list, written by SignedSoftwareUtils rather
                // than by this class's own logCollectedPrograms.
                SignedSoftwareUtils.logCollectedPrograms(getClass(), aOptimizedDocumentObjectProxyInterface, theSignedSoftwareInformations);
            }
            if (Trace.valid(getClass(), 20) == true) {
                Trace.debug(getClass(), 20, "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, Collection aSSW_PIUs)",//
                        new StringBuffer()//
                                .append("RETURNS - theSignedSoftwareInformations: ").append(theSignedSoftwareInformations)//
                                .toString());
            }
            return theSignedSoftwareInformations;
        } catch (UpgradeablePIU_HandlerException e) {
            // A handler failure is converted without an error trace, carrying only its text.
            throw new VerifyRequestException(e.toString());
        } catch (Throwable e) {
            // Every other throwable, casts and null dereferences included, is traced at error
            // level and rethrown as VerifyRequestException.
            Trace.error(getClass(),//
                    "collect(String aCase, OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface)",//
                    new StringBuffer().append("\n\taOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taCurrentCase: ").append(aCurrentCase)//
                            .toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }


    /**
     * Collects, per pluggable unit with signed software, only the CRL and certificate programs.
     * Units without such programs are left out.
     */
    public Collection collectCrlAndCertificates(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase) throws VerifyRequestException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectCrlAndCertificates(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aCurrentCase, Collection aSSW_PIUs)",//
                    new StringBuffer()//
                            .append("\n\taOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taCurrentCase: ").append(aCurrentCase)//
                            .toString());
        }

        // The units come from getSignedUpgradeablePIUs, so SSW upgradeable units drop out whenever
        // no coupling is among the signed units.
        Collection theSignedSoftwareInformations = collect(aOptimizedDocumentObjectProxyInterface, aCurrentCase, getSignedUpgradeablePIUs());

        Iterator theSignedSoftwareInformationForPIUIterator = theSignedSoftwareInformations.iterator();
        Collection theCrlAndCertificateList = new LinkedList();
        while (theSignedSoftwareInformationForPIUIterator.hasNext()) {
            // The elements are cast to SignedSoftwareInformationForPIU, so this method depends on
            // collect returning objects of that class.
            SignedSoftwareInformationForPIU theSignedSoftwareInformationForPIU = (SignedSoftwareInformationForPIU) theSignedSoftwareInformationForPIUIterator.next();
            Collection theSignedProgramInformationsForPIU = theSignedSoftwareInformationForPIU.getSignedProgramInformationsForPIU();
            Iterator theLoadModuleProgramInterfaceIterator = theSignedProgramInformationsForPIU.iterator();
            // Declared outside the inner loop and overwritten for each program.
            LoadModuleProgramInterface theLoadModuleProgramInterface = null;
            String theLoadClass = null;

            // Non-matching programs are gathered first and removed after the loop, because
            // removing from the collection while its iterator is in use would raise
            // ConcurrentModificationException.
            Collection theNotCrlAndCertificateProgramList = new LinkedList();
            while (theLoadModuleProgramInterfaceIterator.hasNext()) {
                theLoadModuleProgramInterface = (LoadModuleProgramInterface) theLoadModuleProgramInterfaceIterator.next();
                theLoadClass = theLoadModuleProgramInterface.getLoadClass();
                // A null or empty load class counts as not a CRL or certificate. For example,
                // programs with load classes CrlCertificate, crlcertificate, null and "" keep only
                // the first two.
                if (theLoadClass == null || theLoadClass.equals("")) {
                    theNotCrlAndCertificateProgramList.add(theLoadModuleProgramInterface);
                } else {
                    // Compared with equalsIgnoreCase, so the letter case of the stored load class
                    // does not matter.
                    if (theLoadClass.equalsIgnoreCase(MoDataLM_OseProgramLoadClassValue.CrlCertificate) == false) {
                        theNotCrlAndCertificateProgramList.add(theLoadModuleProgramInterface);
                    }
                }
            }
            // The filtering is done on the collection the getter returned, and that same
            // collection is handed to the new entry below.
            theSignedProgramInformationsForPIU.removeAll(theNotCrlAndCertificateProgramList);
            // Units with no CRL or certificate program left are omitted. For example, a unit with
            // five programs of which two match gives one entry holding those two, and a unit with
            // no match gives none.
            if (theSignedProgramInformationsForPIU.size() > 0) {
                // The new entry keeps the SMN and APN of the source entry, so the address of each
                // unit is unchanged.
                theCrlAndCertificateList.add(new SignedSoftwareInformationForPIUs(//
                        theSignedSoftwareInformationForPIU.getSMN(),//
                        theSignedSoftwareInformationForPIU.getAPN(),//
                        theSignedProgramInformationsForPIU));
            }
        }
        if (Trace.valid(getClass(), 40) == true) {
            // Logged with this class's own summary, which writes one line per entry left after
            // filtering.
            logCollectedPrograms(aOptimizedDocumentObjectProxyInterface, theCrlAndCertificateList);
        }
        // There is no try block in this method, so a runtime failure in the filter loop, such as a
        // ClassCastException, reaches the caller unwrapped; VerifyRequestException from collect or
        // getSignedUpgradeablePIUs passes through as is.
        return theCrlAndCertificateList;
    }




    /**
     * Collect the revision of the PIU Type that should be used for collection of programs. NB; The
     * PIU Type might be revision *.
     * 
     * @param aOptimizedDocumentObjectProxyInterface
     * @param aGenericUpgradeablePlugInUnitData
     * @return
     * @throws VerifyRequestException
     */
    private ProductNumberAndRevisionInterface getSupportedPiuType(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, PiuTypeMoData aGenericUpgradeablePlugInUnitData)
            throws VerifyRequestException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSupportedPiuType(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, PiuTypeMoData aGenericUpgradeablePlugInUnitData)",//
                    new StringBuffer()//
                            .append("aOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taGenericUpgradeablePlugInUnitData: ").append(aGenericUpgradeablePlugInUnitData)//
                            .toString());
        }

        try {

            // The PIU types come from the upgrade package document, not from the configured node.
            PiuTypesProxyInterface theUPPiuTypesProxyInterface = aOptimizedDocumentObjectProxyInterface.getPiuTypesProxyInterface();
            // The first lookup uses the product number and revision exactly as configured on the
            // unit's data.
            PiuTypeProxyInterface thePiuTypeProxyInterface = theUPPiuTypesProxyInterface.getPiuTypeProxyInterface(//
                    new ProductNumberAndRevision(aGenericUpgradeablePlugInUnitData.productNumber, aGenericUpgradeablePlugInUnitData.productRevision), true);
            if (thePiuTypeProxyInterface == null) {
                // The fallback applies only when the exact lookup found nothing and the configured
                // revision is literally "*". For example, number N with revision "*" and origin
                // revision R2 is looked up again as N with R2. If the handler has no origin
                // revision, the result stays null.
                if (aGenericUpgradeablePlugInUnitData.productRevision.equals("*") == true) {
                    UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder.getUpgradeablePIU_HandlerInterface();
                    String theOriginRevision = theUpgradeablePIU_HandlerInterface.getOriginRevision(aGenericUpgradeablePlugInUnitData.plugInUnit);
                    if (theOriginRevision != null) {
                        thePiuTypeProxyInterface = theUPPiuTypesProxyInterface.getPiuTypeProxyInterface(//
                                new ProductNumberAndRevision(aGenericUpgradeablePlugInUnitData.productNumber, theOriginRevision), true);
                    }
                }
            }
            // Built from the package's PIU type proxy, so the caller gets the number and revision
            // as stored in the package, never "*" unless the package itself holds it.
            ProductNumberAndRevision thePiuTypeProdNoAndRevToBeUsed = null;
            if (thePiuTypeProxyInterface != null) {
                thePiuTypeProdNoAndRevToBeUsed = new ProductNumberAndRevision(thePiuTypeProxyInterface.getProductNumber(), thePiuTypeProxyInterface.getProductRevision());
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getSupportedPiuType(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, PiuTypeMoData aGenericUpgradeablePlugInUnitData)",//
                        new StringBuffer()//
                                .append("RETURNS - thePiuTypeProdNoAndRevToBeUsed: ").append(thePiuTypeProdNoAndRevToBeUsed)//
                                .toString());
            }
            return thePiuTypeProdNoAndRevToBeUsed;
        } catch (Throwable e) {
            // Any failure, including a null revision or a handler lookup error, is traced at error
            // level and converted to VerifyRequestException.
            Trace.error(getClass(), "getSupportedPiuType(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, PiuTypeMoData aGenericUpgradeablePlugInUnitData)", //
                    new StringBuffer()//
                            .append("aOptimizedDocumentObjectProxyInterface: ").append(aOptimizedDocumentObjectProxyInterface)//
                            .append("\n\taGenericUpgradeablePlugInUnitData: ").append(aGenericUpgradeablePlugInUnitData)//
                            .toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }



    /**
     * Browse the swAllocation aggregation to get the connected Repertoirs
     * 
     * @param aGenericUpgradeablePlugInUnit plugin unit mo
     * @param aCase
     * @throws VerifyRequestException
     */
    private Collection collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, //
            String aCase,//
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface) throws VerifyRequestException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCase, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)", //
                    new StringBuffer()//
                            .append("aGenericUpgradeablePlugInUnit: ").append(aGenericUpgradeablePlugInUnit)//
                            .append("\n\taCase: ").append(aCase)//
                            .append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)//
                            .toString());
        }


        try {
            // The unit's software allocation, read with a null argument and cast to the MO access
            // type; a null result is allowed and handled below.
            SwAllocationMoSU_Access swa = (SwAllocationMoSU_Access) aGenericUpgradeablePlugInUnit.getSwAllocation(null);

            AbstractCollection theConnectedRepertoirNames = null;

            // With no allocation, an empty set is still passed on, so the package document decides
            // the repertoire names for the case even when nothing is connected.
            if (swa != null) {
                // A new helper is made on every call; none is kept between calls.
                SwAllocationHelper swAllocationHelper = new SwAllocationHelper();
                theConnectedRepertoirNames = swAllocationHelper.getConnectedRepertoirNames(swa);
            } else {
                theConnectedRepertoirNames = new HashSet();
            }

            // The names used are those the document gives for the connected names and the case,
            // not the connected names themselves.
            Collection theRepertoirNames = anOptimizedDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(theConnectedRepertoirNames, aCase);
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, String aCase, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)", //
                        new StringBuffer()//
                                .append("RETURNS - theRepertoirNamesToBeUsed: ").append(theRepertoirNames)//
                                .toString());
            }
            return theRepertoirNames;
        } catch (SwAllocationHelperException e) {
            // A helper failure is converted without an error trace, carrying only its text.
            throw new VerifyRequestException(e.toString());
        } catch (Throwable e) {
            // Other failures are traced at error level with the unit and case, then converted.
            Trace.error(getClass(), "collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, Collection aSSW_PIUs)", //
                    new StringBuffer()//
                            .append("aGenericUpgradeablePlugInUnit: ").append(aGenericUpgradeablePlugInUnit)//
                            .append("\n\taCase: ").append(aCase)//
                            .toString(), e);
            throw new VerifyRequestException(e.toString());
        }
    }



    /**
     * Writes one level-40 trace line per entry, holding the package product number and revision,
     * the SMN and APN address, and the number of programs. The unchecked cast in the loop header
     * means an element of another type fails with ClassCastException when it is reached, not at
     * the cast.
     */
    private void logCollectedPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, Collection aSignedSoftwareInformationForPIU_Interfaces) {
        // The package product text is built once before the loop and shared by all lines.
        StringBuffer theUpProductNumber = new StringBuffer().append("UP Product number: ")//
                .append(anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getNumber()).append(SEPARATOR)//
                .append(anOptimizedDocumentObjectProxyInterface.getProductDataProxyInterface().getRevision());


        StringBuffer thePIU_Addr = null;
        StringBuffer thePIU_LMs = null;
        for (SignedSoftwareInformationForPIU_Interface theSSW_PIU_Interface : (Collection<SignedSoftwareInformationForPIU_Interface>) aSignedSoftwareInformationForPIU_Interfaces) {
            thePIU_Addr = new StringBuffer()//
                    .append("SMN: ").append(theSSW_PIU_Interface.getSMN()).append(SEPARATOR)//
                    .append("APN: ").append(theSSW_PIU_Interface.getAPN());

            // Both names refer to the same buffer, so the text logged as thePIU_LMs is the SMN and
            // APN address.
            thePIU_LMs = thePIU_Addr;

            // Checked again for each entry, although both callers call this method only when level
            // 40 is already enabled.
            if (Trace.valid(getClass(), 40)) {
                Trace.debug("logCollectedPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, Collection aSignedSoftwareInformationForPIU_Interfaces)", //
                        new StringBuffer()//
                                .append(theUpProductNumber).append(SEPARATOR)//
                                .append("thePIU_LMs: ").append(thePIU_LMs)//
                                .append(SEPARATOR).append("Number of LMs: ")//
                                .append(theSSW_PIU_Interface.getSignedProgramInformationsForPIU().size())//
                                .toString());
            }

        }
    }

    /**
     * Retrieves all signed pluggable units that can be upgraded. If there is at least one SSW
     * upgradeable pluggable unit but not one "coupling", all SSW upgradeable pluggable units are
     * removed from the result.
     * 
     * @return Collection of GenericUpgradeablePlugInUnit.
     * @throws VerifyRequestException if the units can not be retrieved.
     */
    private Collection getSignedUpgradeablePIUs() throws VerifyRequestException {
        // Entry trace only; this method takes no arguments.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSignedUpgradeablePIUs()");
        }

        // Fetched outside the try block, so a failure here propagates unwrapped instead of as
        // VerifyRequestException.
        UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder.getUpgradeablePIU_HandlerInterface();

        try {

            // Starts from the handler's signed units; the result is changed only by the special
            // case below.
            Collection theSignedUpgradeablePlugInUnits = theUpgradeablePIU_HandlerInterface.getSignedUpgradeablePlugInUnits();

            //
            // Special cases for removing the SSW_UpgradeablePlugInUnits.
            //
            if (SignedSoftwareUtils.hasSSW_UpgradeablePlugInUnit(theSignedUpgradeablePlugInUnits) == true) {
                // Get the existing couplings (= FTC:s).
                PlugInUnitMoSU_Access[] theFtcMos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();

                // If none of the couplings is among the signed units then the functional
                // interface can not be used for upgrade software.
                if (SignedSoftwareUtils.contains(theSignedUpgradeablePlugInUnits, theFtcMos).length == 0) {
                    // Every SSW upgradeable unit is removed and plain units stay. For example,
                    // signed units A (plain) and B (SSW) with one coupling F not among them give
                    // just A; if F were among them, the set would be returned unchanged.
                    theSignedUpgradeablePlugInUnits = SignedSoftwareUtils.removeAllSSW_UpgradeablePlugInUnit(theSignedUpgradeablePlugInUnits);
                }
            }

            return theSignedUpgradeablePlugInUnits;

        } catch (Exception e) {
            // Every Exception, checked or runtime, is converted here without an error trace,
            // carrying only its text.
            throw new VerifyRequestException(e.toString());
        } catch (Throwable e) {
            // Only throwables that are not Exceptions, such as Errors, reach this handler; they
            // are traced at error level before being converted.
            Trace.error(getClass(), "getSignedUpgradeablePIUs()", "getSignedUpgradeablePIUs()", e);
            throw new VerifyRequestException(e.toString());
        }

    }


}
