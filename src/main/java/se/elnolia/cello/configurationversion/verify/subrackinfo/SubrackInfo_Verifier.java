/*
 * Compares the subrack data stored in a CV with the node's own subrack data and gathers the
 * results in one SubrackInfo_DiffInformation. The CV side is read through a proxy from
 * BackupRestoreDomProxyFactory for the given armament handler. The node side comes from
 * SubrackInformationDataFileCreator.createDom for the fan passes and from ServiceFinder's subrack
 * handler for the integrated-hardware pass. getSubrack_DifferenceInfo runs three passes in a fixed
 * order on the same diff object: CV to node, node to CV, then integrated hardware. Subracks are
 * paired by equal switch module number.
 */
package se.elnolia.cello.configurationversion.verify.subrackinfo;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.file.subrackinformation.create.SubrackInformationDataFileCreator;
import se.elnolia.cello.configurationversion.file.subrackinformation.proxy.SubrackInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.main.handler.CV_ArmamentHandler;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SubrackDataContainer;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class SubrackInfo_Verifier {

    /**
     * Creates a new {@link SubrackInfo_Verifier} instance.
     */
    public SubrackInfo_Verifier( ) {

        // The constructor only traces; the verifier holds no state between calls.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "SubrackInfo_Verifier( )");
        }
    }

    /**
     * Compare integrated hardware of the CV subracks with the integrated
     * hardware of the node subracks.
     * 
     * @param aCV_ArmamentHandler
     * @param aSubrackInfo_DiffInformation
     * @return
     * @throws VerifyException
     * @throws UnexpectedXML_FileContentException
     */
    private SubrackInfo_DiffInformation compareSubrack_IntegratedHWInfo(CV_ArmamentHandler aCV_ArmamentHandler,
            SubrackInfo_DiffInformation aSubrackInfo_DiffInformation)
            throws VerifyException, UnexpectedXML_FileContentException {

        // The trace label names getSubrack_DifferenceInfo, so trace lines from this pass and from
        // the entry point look alike.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                            20,
                            "getSubrack_DifferenceInfo(CV_ArmamentHandler aCV_ArmamentHandler)",
                            new StringBuffer().append("aCV_ArmamentHandler: ").append(
                                            aCV_ArmamentHandler).toString());
        }

        // Catches Throwable, so any failure in this pass, including
        // UnexpectedXML_FileContentException, surfaces as VerifyException.
        try {
            // Fetches the CV proxy from the factory again for the same handler rather than
            // receiving it from the caller.
            SubrackInformationProxy aSubrackInformationProxy =
                    BackupRestoreDomProxyFactory.getInstance().getSubrackInformationProxy(aCV_ArmamentHandler);
            Iterator iteratorCV = aSubrackInformationProxy.getSubracks().iterator();
            while (iteratorCV.hasNext()) {
                SubrackDataContainer subrackDataContainerCV = (SubrackDataContainer) iteratorCV.next();
                // Only CV subracks whose integrated hardware value is 1 are compared here; others
                // add nothing in this pass. A null value throws here and is wrapped below.
                if (subrackDataContainerCV.getIntegratedHardware().intValue() == 1) {
                    // Each such CV subrack is paired only with the node subrack that has the
                    // same SMN.
                    Iterator iteratorNode =
                            ServiceFinder.getSubrackMO_HandlerInterface()
                                    .getAllSubrackDataContainers()
                                    .iterator();
                    // The node list is fetched from the subrack handler anew for each qualifying
                    // CV subrack.
                    while (iteratorNode.hasNext()) {
                        SubrackDataContainer subrackDataContainerNode = (SubrackDataContainer) iteratorNode.next();
                        // Integer.equals compares the values. If no node subrack has this SMN, the
                        // CV subrack gets no entry in this pass; if several do, each one adds an
                        // entry.
                        if (!subrackDataContainerNode.getSwitchModuleNumber().equals(
                                subrackDataContainerCV.getSwitchModuleNumber())) {
                            continue;
                        }

                        // For example, CV 1 and node 1 add a match with integratedHW 1 and
                        // compatibleIntegratedHW 1.
                        if (subrackDataContainerNode.getIntegratedHardware().intValue() == 1) {
                            aSubrackInfo_DiffInformation.addMatching(new SubrackInfo_CompatibleInformation(
                                    aSubrackInformationProxy.getTypeSubrackElement(),
                                    aSubrackInformationProxy.getTypeSmnAttribute(),
                                    aSubrackInformationProxy.getTypeFanConfigAttribute(),
                                    aSubrackInformationProxy.getTypeIntegratedHardwareAttribute(),
                                    subrackDataContainerCV.getFanConfiguration().intValue(),
                                    subrackDataContainerCV.getSwitchModuleNumber().intValue(),
                                    subrackDataContainerCV.getIntegratedHardware().intValue(),
                                    subrackDataContainerNode.getIntegratedHardware().intValue()));
                        } else {
                            // For example, CV 1 and node 0 add a mismatch with integratedHW 0, the
                            // node value, and incompatibleIntegratedHW 1, the CV value.
                            aSubrackInfo_DiffInformation.addNotMatching(new SubrackInfo_NotCompatibleIntegratedHWInformation(
                                    aSubrackInformationProxy.getTypeSubrackElement(),
                                    aSubrackInformationProxy.getTypeSmnAttribute(),
                                    aSubrackInformationProxy.getTypeFanConfigAttribute(),
                                    aSubrackInformationProxy.getTypeIntegratedHardwareAttribute(),
                                    subrackDataContainerCV.getFanConfiguration().intValue(),
                                    subrackDataContainerCV.getSwitchModuleNumber().intValue(),
                                    subrackDataContainerNode.getIntegratedHardware().intValue(),
                                    subrackDataContainerCV.getIntegratedHardware().intValue()));
                        }
                    }
                }
            }
            // Returns the same object it received, now holding this pass's entries as well.
            return aSubrackInfo_DiffInformation;
        } catch (Throwable t) {
            // Only the throwable's text is kept; the original exception is not attached as a
            // cause.
            throw new VerifyException(t.toString());
        }
    }

    /**
     * Compare CV DOM content to internal node data. Checks that all fan
     * configurations in CV are present in the node and all fan configuration in
     * the node are present in CV.
     * 
     * @param aCV_ArmamentHandler
     * @return SubrackInfo_DiffInformation
     * @throws VerifyException
     * @throws UnexpectedXML_FileContentException
     */
    public SubrackInfo_DiffInformation getSubrack_DifferenceInfo(CV_ArmamentHandler aCV_ArmamentHandler)
            throws VerifyException, UnexpectedXML_FileContentException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                            20,
                            "getSubrack_DifferenceInfo(CV_ArmamentHandler aCV_ArmamentHandler)",
                            new StringBuffer().append("aCV_ArmamentHandler: ").append(
                                            aCV_ArmamentHandler).toString());
        }

        try {

            // CV-side subrack data and Enumer types come from the factory's proxy for this
            // handler.
            SubrackInformationProxy cV_SubrackInformationProxy = BackupRestoreDomProxyFactory.getInstance().getSubrackInformationProxy(aCV_ArmamentHandler);
            // Node-side subrack data is built fresh by createDom.
            SubrackInformationProxy nodeSubrackInformationProxy = new SubrackInformationDataFileCreator().createDom();

            // The innermost call runs first, so a new diff object passes through the CV-to-node
            // pass, then the node-to-CV pass, then the integrated-hardware pass. All records carry
            // the CV proxy's Enumer types, even those for node-only subracks. For example, CV SMNs
            // {1,2} and node SMNs {2,3} give SMN 1 in notPresentInNode, SMN 2 in matching or
            // notMatching, and SMN 3 in notPresentInCV.
            return compareSubrack_IntegratedHWInfo(aCV_ArmamentHandler,
                    compareNodeDataToCV(
                            compareCVDataToNode(
                                    new SubrackInfo_DiffInformation(),
                                    cV_SubrackInformationProxy.getTypeSubrackElement(),
                                    cV_SubrackInformationProxy.getTypeSmnAttribute(),
                                    cV_SubrackInformationProxy.getTypeFanConfigAttribute(),
                                    cV_SubrackInformationProxy.getSubracks(),
                                    nodeSubrackInformationProxy.getSubracks()),
                                    cV_SubrackInformationProxy.getTypeSubrackElement(),
                                    cV_SubrackInformationProxy.getTypeSmnAttribute(),
                                    cV_SubrackInformationProxy.getTypeFanConfigAttribute(),
                                    nodeSubrackInformationProxy.getSubracks(),
                                    cV_SubrackInformationProxy.getSubracks()));
        } catch (UnexpectedXML_FileContentException e) {
            // Rethrown unchanged, unlike every other failure, which the next clause wraps as
            // VerifyException.
            throw e;

        } catch (Throwable t) {
            // Only the throwable's text is kept; the original exception is not chained.
            throw new VerifyException(t.toString());
        }
    }

    /**
     * Compare CV content to node data. Check that already existing data in the
     * node per subrack match the stored data in the CV.
     * 
     * @param aSubrackInfo_DiffInformation
     * @param aCV_Subracks
     * @param aNodeSubracks
     * @return SubrackInfo_DiffInformation
     */
    private SubrackInfo_DiffInformation compareCVDataToNode(SubrackInfo_DiffInformation aSubrackInfo_DiffInformation,
            Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute, Enumer aTypeFanConfigAttribute,
            Collection aCV_Subracks, Collection aNodeSubracks) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                            20,
                            "compareCVDataToNode(SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, Collection aCV_Subracks, Collection aNodeSubracks)",
                            new StringBuffer().append("aSubrackInfo_DiffInformation: ").append(
                                            aSubrackInfo_DiffInformation).append("\n\taCV_Subracks: ").append(
                                            aCV_Subracks).append("\n\taNodeSubracks: ").append(aNodeSubracks).toString());
        }

        // The assignment inside the condition below fills this on each loop turn.
        SubrackDataContainer nodeSubrackDataContainer = null;

        Iterator iterator = aCV_Subracks.iterator();
        while (iterator.hasNext()) {
            SubrackDataContainer cVSubrackDataContainer = (SubrackDataContainer) iterator.next();

            // Looks up the node subrack with the same SMN; null means the CV subrack has no
            // counterpart in the node.
            if ((nodeSubrackDataContainer = getSubrackContainerForSmn(cVSubrackDataContainer.getSwitchModuleNumber(),
                    aNodeSubracks)) == null) {
                // The five-argument constructor stores the CV fan configuration as both fanConfig
                // and compatibleFanConfig.
                aSubrackInfo_DiffInformation.addNotPresentInNode(new SubrackInfo_CompatibleInformation(
                        aTypeSubrackElement,
                        aTypeSmnAttribute,
                        aTypeFanConfigAttribute,
                        cVSubrackDataContainer.getFanConfiguration().intValue(),
                        cVSubrackDataContainer.getSwitchModuleNumber().intValue()));
            } else {
                // Equality is decided by the CV container's isEqualFanConfiguration, given the
                // node's fan configuration.
                if (cVSubrackDataContainer.isEqualFanConfiguration(nodeSubrackDataContainer.getFanConfiguration())) {
                    // Records the node fan configuration as fanConfig and the CV fan configuration
                    // as compatibleFanConfig.
                    aSubrackInfo_DiffInformation.addMatching(new SubrackInfo_CompatibleInformation(
                            aTypeSubrackElement,
                            aTypeSmnAttribute,
                            aTypeFanConfigAttribute,
                            nodeSubrackDataContainer.getFanConfiguration().intValue(),
                            nodeSubrackDataContainer.getSwitchModuleNumber().intValue(),
                            cVSubrackDataContainer.getFanConfiguration().intValue()));
                } else {
                    // Records the node fan configuration, the CV SMN and the CV fan configuration.
                    // For example, node 1 and CV 3 give fanConfig 1 and incompatibleFanConfig 3.
                    aSubrackInfo_DiffInformation.addNotMatching(new SubrackInfo_NotCompatibleInformation(
                            aTypeSubrackElement,
                            aTypeSmnAttribute,
                            aTypeFanConfigAttribute,
                            nodeSubrackDataContainer.getFanConfiguration().intValue(),
                            cVSubrackDataContainer.getSwitchModuleNumber().intValue(),
                            cVSubrackDataContainer.getFanConfiguration().intValue()));
                }
            }
        }

        // Returns the same diff object, which the node-to-CV pass receives next.
        return aSubrackInfo_DiffInformation;
    }

    /**
     * Compare node data to CV content. Check that every subrack in the node is
     * present in the CV.
     * 
     * @param aSubrackInfo_DiffInformation
     * @param aNodeSubracks
     * @param aCV_Subracks
     * @return SubrackInfo_DiffInformation
     */
    private SubrackInfo_DiffInformation compareNodeDataToCV(SubrackInfo_DiffInformation aSubrackInfo_DiffInformation,
            Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute, Enumer aTypeFanConfigAttribute,
            Collection aNodeSubracks, Collection aCV_Subracks) {

        // This trace reuses the compareCVDataToNode label and reports the node subracks first.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                            20,
                            "compareCVDataToNode(SubrackInfo_DiffInformation aSubrackInfo_DiffInformation, Collection aCV_Subracks, Collection aNodeSubracks)",
                            new StringBuffer().append("aSubrackInfo_DiffInformation: ").append(
                                            aSubrackInfo_DiffInformation).append("\n\taNodeSubracks: ").append(aNodeSubracks).append(
                                            "\n\taCV_Subracks: ").append(aCV_Subracks).toString());
        }

        SubrackDataContainer cVSubrackDataContainer = null;
        SubrackDataContainer nodeSubrackDataContainer = null;

        // This pass only records node subracks missing from the CV. Those present in both were
        // already classified by compareCVDataToNode, so they are not added twice.
        Iterator iterator =  aNodeSubracks.iterator();
        while (iterator.hasNext()) {
            nodeSubrackDataContainer = (SubrackDataContainer) iterator.next();
            // Matches by SMN against the CV subracks, which are the second argument here.
            cVSubrackDataContainer = getSubrackContainerForSmn(
                    nodeSubrackDataContainer.getSwitchModuleNumber(),
                    aCV_Subracks);
            if (cVSubrackDataContainer == null) {
                // Records the node's fan configuration and SMN through the five-argument
                // constructor.
                aSubrackInfo_DiffInformation.addNotPresentInCV(
                        new SubrackInfo_CompatibleInformation(
                                aTypeSubrackElement,
                                aTypeSmnAttribute,
                                aTypeFanConfigAttribute,
                                nodeSubrackDataContainer.getFanConfiguration().intValue(),
                                nodeSubrackDataContainer.getSwitchModuleNumber().intValue()));
            }
        }

        // Returns the same diff object, which then goes to the integrated-hardware pass.
        return aSubrackInfo_DiffInformation;
    }

    /**
     * Get SubrackDataContainer for the subrack number (SMN) related to a
     * collection.
     * 
     * @param aSwitchModuleNumber
     * @param aSubracks
     * @return SubrackDataContainer
     */
    private SubrackDataContainer getSubrackContainerForSmn(Integer aSwitchModuleNumber, Collection aSubracks) {
        // Linear scan that returns the first container with an equal SMN; an empty collection
        // returns null at once.
        Iterator iterator = aSubracks.iterator();
        SubrackDataContainer subrackDataContainer = null;
        Integer subrackNumber = null;

        while (iterator.hasNext()) {
            subrackDataContainer = (SubrackDataContainer) iterator.next();
            subrackNumber = subrackDataContainer.getSwitchModuleNumber();
            // A container with a null SMN throws NullPointerException here, and a null
            // aSwitchModuleNumber never matches.
            if (subrackNumber.equals(aSwitchModuleNumber)) {
                return subrackDataContainer;
            }
        }
        // Null signals to both callers that the SMN is absent from this collection.
        return null;
    }
}
