package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.piutype.DefaultPiuRoleValue;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.FanConfigurationValue;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.TransmissionTypeValue;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * To verify MAO layer of SW and HW data against Upgrade Package (UP) UCF SW and HW Data. Specifically
 * the attribute value in UCF and attribute name against MAO definitions.
 *
 * If there is an Upgrade Package transform rule specified within an UCF for an attribute then the MAO
 * layer is of no interest. The transform MO shall do the necessary transformation into an attribute
 * value supported by the MAO layer.
 *
 *
 */
public class MAO_LayerConsistencyVerifier {

    /**
     * Creates a <CODE>MAO_LayerConsistencyVerifier</CODE>.
     *
     */
    public MAO_LayerConsistencyVerifier() {
        // Stateless; one instance can be reused for many verify calls.
        super();
    }

    /**
     * To verify MAO Layer of SW and HW data to the data in provided Upgrade Package.
     *
     * @param aVerifyRequestEvent
     *            contains necessary UCF data for requested verification.
     *
     * @return an empty collection if all MAO UCF related data is consistent with specified UP, otherwise
     *         a collection of MAO_LayerNotSupporting for each MAO UCF related data that is inconsistent
     *         with the specified UP.
     */
    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    public Collection verify(VerifyRequestEvent aVerifyRequestEvent) throws VerifyRequestException {

        // Trace level 22 guards the debug call so the event's string form is only built when
        // tracing is on.
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "Collection verify(VerifyRequestEvent aVerifyRequestEvent)",
                    "aVerifyRequestEvent: " + aVerifyRequestEvent);
        }

        // Stays null only when an exception is thrown; any successful run returns a list, empty if
        // nothing is reported.
        Collection theMAO_LayerNotSupportingUCF_Datas = null;

        try {

            OptimizedDocumentObjectProxyInterface theDocumentObjectProxyInterface = getDocumentObjectProxyInterface(aVerifyRequestEvent);

            // Subrack product types come from the parsed UCF; "SubrackProdType" is among the
            // parsing flags passed in getDocumentObjectProxyInterface.
            Iterator theSubrackProdTypeProxyInterfaces = theDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface()
                    .getSubrackProdTypeProxyInterfaces().iterator();

            SubrackProdTypeProxyInterface theSubrackProdTypeProxyInterface = null;

            FanConfigurationValue theFanConfiguration = null;

            TransmissionTypeValue theTransmissionType = null;

            // Looked up once and reused for every subrack product type in the loop.
            SubrackProdTypeMO_HandlerInterface theSubrackProdTypeMO_HandlerInterface = ServiceFinder.getSubrackProdTypeMO_HandlerInterface();

            theMAO_LayerNotSupportingUCF_Datas = new LinkedList();

            // Shared by every rule below; a transform for an attribute value suppresses that
            // value's report.
            TransformProxyInterface theTransformProxyInterface = theDocumentObjectProxyInterface.getTransformProxyInterface();

            while (theSubrackProdTypeProxyInterfaces.hasNext()) {

                theSubrackProdTypeProxyInterface = (SubrackProdTypeProxyInterface) theSubrackProdTypeProxyInterfaces.next();

                /**
                 * Take the CAX_TWO FanConfiguration and check that current executing SU
                 * support it.
                 * CAX_TWO not be be longer supported (see SU_3 ) check if there is one transform defined
                 * => ok
                 */
                theFanConfiguration = theSubrackProdTypeProxyInterface.getFanConfiguration();

                // Only CAX_TWO is checked. It is reported when SU_3 is not supported and the UCF
                // has no transform for that fan configuration description.
                if (theFanConfiguration.getValue() == FanConfigurationValue.CAX_TWO.getValue()) {

                    if (!theSubrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_3") &&
                            !theTransformProxyInterface.existsTransformForAttribute(SubrackProdTypeProxyInterface.FAN_CONFIGURATION_ATTRIBUTE,
                                    theFanConfiguration.getDescription())) {

                        theMAO_LayerNotSupportingUCF_Datas.add(new MAO_LayerNotSupporting(
                                "SubrackProdType",
                                theSubrackProdTypeProxyInterface.getFanConfigurationAttributeName(),
                                theFanConfiguration.getValue() + " (" + theFanConfiguration.getDescription() + ") "));
                    }
                }

                /**
                 * Take the ETHERNET_1G_10G_40G TransmissionType and check that current executing SU
                 * support it. TransmissionType will not be be longer supported (see SU_3 ) and if there is
                 * no transform defined => not ok
                 */
                theTransmissionType = theSubrackProdTypeProxyInterface.getTransmissionType();

                // Same rule as fan configuration: ETHERNET_1G_10G_40G is reported when SU_3 is
                // unsupported and no transform exists for it.
                if (theTransmissionType.getValue() == TransmissionTypeValue.ETHERNET_1G_10G_40G.getValue()) {

                    if (!theSubrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_3") &&
                            !theTransformProxyInterface.existsTransformForAttribute(SubrackProdTypeProxyInterface.TRANSMISSION_TYPE_ATTRIBUTE,
                                    theTransmissionType.getDescription())) {

                        // Attribute value is formatted as "value (description) ", with a trailing
                        // space that getSlogan relies on before "specified".
                        theMAO_LayerNotSupportingUCF_Datas.add(new MAO_LayerNotSupporting(
                                "SubrackProdType",
                                theSubrackProdTypeProxyInterface.getTranssmissionTypeAttributeName(),
                                theTransmissionType.getValue() + " (" + theTransmissionType.getDescription() + ") "));
                    }
                }

            }

            Iterator thePiuTypeProxyInterfaces = theDocumentObjectProxyInterface.getPiuTypesProxyInterface()
                    .getPiuTypeProxyInterfaces().iterator();

            PiuTypeProxyInterface thePiuTypeProxyInterface = null;

            DefaultPiuRoleValue theDefaultPiuRoleValue = null;

            PiuTypeMO_HandlerInterface thePiuTypeMO_HandlerInterface = ServiceFinder.getPiuTypeMO_HandlerInterface();

            while (thePiuTypeProxyInterfaces.hasNext()) {

                thePiuTypeProxyInterface = (PiuTypeProxyInterface) thePiuTypeProxyInterfaces.next();

                /**
                 * DefaultPiuRole 'GP' (GeneralPurpose) is reported unless the MAO layer supports it
                 * (SU_2) or there is an Upgrade Package transform rule for this attribute.
                 */
                theDefaultPiuRoleValue = thePiuTypeProxyInterface.getDefaultPiuRoleValue();

                // Conditions are evaluated left to right, so the SU and transform lookups run only
                // for PIU types whose role is GP.
                if (theDefaultPiuRoleValue.getValue() == DefaultPiuRoleValue.GP.getValue() &&
                        !thePiuTypeMO_HandlerInterface.isSU_VersionSupported("SU_2") &&
                        !theTransformProxyInterface.existsTransformForAttribute(PiuTypeProxyInterface.DEFAULT_PIU_ROLE_ATTRIBUTE,
                                theDefaultPiuRoleValue.getDescription())) {
                    theMAO_LayerNotSupportingUCF_Datas.add(new MAO_LayerNotSupporting("PiuType",
                            thePiuTypeProxyInterface.getDefaultPiuRoleAttributeName(),
                            theDefaultPiuRoleValue.getValue() + " (" + theDefaultPiuRoleValue.getDescription() + ") "));
                }
            }

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "Collection verify(VerifyRequestEvent aVerifyRequestEvent)",
                        "RETURNS - theMAO_LayerNotSupportingUCF_Datas: " + theMAO_LayerNotSupportingUCF_Datas);
            }

        } catch (Throwable e) {
            // Every failure, including runtime errors from the proxies or the service finder,
            // leaves as a VerifyRequestException carrying only e.toString(); the stack trace is
            // not kept.
            Trace.error(getClass(), "verify(VerifyRequestEvent aVerifyRequestEvent)", "Throwable caught");
            throw new VerifyRequestException(e.toString());
        }

        return theMAO_LayerNotSupportingUCF_Datas;
    }

    /**
     * Parses the UCF of the Upgrade Package given in the request event.
     *
     * @param aVerifyRequestEvent
     *            contains the UP document number, revision and UCF path.
     * @return the parsed UCF document proxy.
     * @throws VerifyRequestException
     *             if the UCF could not be parsed.
     */
    private OptimizedDocumentObjectProxyInterface getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent) throws VerifyRequestException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent)",
                    "aVerifyRequestEvent: " + aVerifyRequestEvent);
        }

        try {

            // Restricts parsing to these main elements to keep parsing cheap; another element read
            // by verify may need adding here.
            String[] theParsingElementFlags = new String[] { "Repertoire",
                    "SubrackProdType",
                    "ExplicitReplacement",
                    "LoadModule",
                    "PiuType",
                    "Transform" };

            // The final false flag is passed unchanged to the parser facade.
            return UCF_ParserFacade.parseMainElementsOptimizedInterface(aVerifyRequestEvent.upgradePackageDocumentNumber,
                    aVerifyRequestEvent.upgradePackageDocumentRevision,
                    aVerifyRequestEvent.upgradePackageUCF_Path,
                    theParsingElementFlags,
                    false);

        } catch (UpgradeControlFileParserException e) {
            // Parser errors are wrapped without tracing; other throwables are traced together with
            // the event first.
            throw new VerifyRequestException(e.toString());
        } catch (Throwable e) {
            Trace.error(getClass(), "getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent)",
                    "Throwable caught." + "aVerifyRequestEvent: " + aVerifyRequestEvent, e);

            throw new VerifyRequestException(e.toString());
        }
    }
}
