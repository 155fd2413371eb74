/*
 * Connects a scanner's observed MO class or MO instances to a PM FRO proxy: it turns the
 * observation into fro ids, keeps a map from each fro id to its managed object, and subscribes,
 * unsubscribes or recovers counters for those ids inside transactions. Counters are split into PDF
 * and ordinary sets, and which set goes to which fro ids depends on whether each mapped MO has a
 * PDF activation attribute and whether the scanner reports it activated. If no proxy session
 * exists yet, subscription is deferred through a pending flag and replayed with retries when the
 * proxy signals a new session. During a scan it either triggers high capacity non-PM retrieval or,
 * lacking a session, hands the scanner placeholder PM data filled with a fixed default value.
 */
package se.elnolia.cello.pmapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.mao.TransactionHelperImpl;
import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.pmapp.fropxy.CelloMaoFroPmDataStruct;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.pmapp.fropxy.PmIndicationEvent;
import se.elnolia.cello.pmapp.fropxy.PmrRecoveryProxy;
import se.elnolia.cello.pmreporter.PmReporterFactory;
import se.elnolia.cello.pms.generic.GranularityPeriod;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.PerformanceMgmntService;
import se.elnolia.cello.pms.generic.PerformanceMonitoringState;
import se.elnolia.cello.pms.generic.PmReporterRecoveryHandler;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;

/**
 * The ProxyAdapter connects the observed classes or instances of a scanner
 * to a GenericPmFroProxy and handles the subscriptions and the PM data
 * built for them.
 */
public class ProxyAdapter implements ActionListener, PmReporterRecoveryHandler {

    /**
     * Sleep in milliseconds between the attempts made by sessionCreated.
     */
    private final static int RETRY_INTERVAL = 2000;

    /**
     * sessionCreated makes at most this many attempts; maxTriesReached returns true once the
     * attempt count reaches it.
     */
    private final static int MAX_NO_OF_RETRIES = 10;

    /**
     * Timeout passed to createTransactionWithTimeOut for every transaction created here.
     */
    private final static int TX_TIMEOUT = 60;

    /**
     * Retry interval and retry count below are passed to the transaction helper, which does its
     * own retrying while creating a transaction.
     */
    private final static int RETRY_INTERVAL_TRANSACTION_CREATE = 500;

    private final static int MAX_NO_OF_RETRIES_TRANSACTION_CREATE = 20;

    /**
     * Scanner that owns this adapter; it answers activation and suspension queries and receives
     * the built PM indication events.
     */
    private CelloScanner celloScanner;

    private GenericPmFroProxy proxy;

    private GranularityPeriod gp;

    /**
     * Attribute names added by addAttributes; being a set, duplicates collapse and getAttributes
     * returns them in no fixed order.
     */
    private Set attributes = new HashSet();

    /**
     * Created by subscribe only when some non-"pm" attributes pass the filter, cleared by
     * unsubscribe; scan triggers high capacity retrieval only while it is set.
     */
    private MiAttributeHandler miHandler = null;

    /**
     * Observed class and observed instances are kept mutually exclusive: setObservationClass drops
     * the instances, and addObservationInstance is ignored once a class is set.
     */
    private String obsClass;

    private Set obsInstances;

    /**
     * Pending-subscription flag: set when subscribe runs before a proxy session exists or on a
     * resubscribe event, consumed by sessionCreated, cleared by rollbackAdapter or by unsubscribe
     * without a session.
     */
    private boolean sendSubscribe;

    /**
     * Integer fro id to ManagedObject; filled by the mapping methods and the MO creation handlers,
     * never pruned here, and read by getMo, getLdns and the PDF checks.
     */
    private Map fro2MoMap = new HashMap();

    /**
     * Constructor that generates a ProxyAdapter object.
     * 
     * @param celloScanner
     *            Reference to the CelloScanner
     * @param proxy
     *            The PM FRO proxy
     * @param gp
     *            The PM scanner interval
     */
    ProxyAdapter(CelloScanner celloScanner, GenericPmFroProxy proxy,
            GranularityPeriod gp) {
        // The proxy must be set before addActionListener, which reaches it through getProxy.
        setProxy(proxy);
        this.celloScanner = celloScanner;
        this.gp = gp;

        // Listening on the proxy is how actionPerformed later learns of session creation and
        // resubscription requests.
        addActionListener(this); // register itself as listener

        // Try to register a Pmr Recovery Handler
        // Protect against the case that the PmReporter never was loaded
        // even though HighCapPMEnabled is equal to 1.
        if (PerformanceMgmntService.getHighCapacityPMEnabled() == 1) {
            // Class.forName checks that the reporter factory class can be loaded, so a missing
            // class is logged as an error instead of escaping from the constructor.
            try {
                Class
                        .forName("se.elnolia.cello.pmreporter.PmReporterFactory");
                PmReporterFactory.create().registerPmReporterRecoveryHandler(
                        this);
            } catch (ClassNotFoundException e) {
                MessageLog
                        .traceError(getClass(),
                                "Cannot find se.elnolia.cello.pmreporter.PmReporterFactory even though HighCapacityPMEnabled id true");
            }
        }
    }

    /**
     * Method that will validate the attributes registered.
     * 
     * @exception GenericPmFroProxyException
     *                Will be thrown for configuration errors.
     */
    void validate() throws GenericPmFroProxyException {
        // Only translate2PmTags' exception matters here; its result is discarded, so an attribute
        // it cannot translate fails validation.
        getProxy().translate2PmTags(getAttributes());
    }

    /**
     * Method that will subscribe to all the observation classes defined for
     * this ProxyAdapter. First fro ids are defined, then the counter names are
     * categorized. Pdf counters are subscribed only for fro ids activated for
     * pdf, ordinary counters for all fro ids.
     * 
     * @param coordinator
     *            Transaction coordinator
     */
    void subscribe(Coordinator coordinator) {
        // Mapping fills fro2MoMap first, because getActivatedPdfFroIds, hasPdfActivation and
        // getLdns all read that map for these ids.
        int[] froIds = getFroIds();
        mapFroIdToMo(froIds);

        // Non-"pm" attributes whose dictionary tag is 10000 or more are handed to the MI handler,
        // which scan later relies on.
        String[] attrNames = filterAttributes(getAttributes(), false);
        if ((attrNames != null) && (attrNames.length != 0)) {
            miHandler = new MiAttributeHandler(attrNames);
        }

        // Without a session nothing is sent; sendSubscribe is set so sessionCreated can repeat
        // this whole method once the session exists.
        if (getProxy().isSessionCreated()) {

            if ((froIds != null) && (froIds.length != 0)) {
                // Three cases follow: some ids PDF-activated (PDF counters on those ids, ordinary
                // counters on all ids); none activated but some MO has the attribute (ordinary
                // counters only); no mapped MO has the attribute (all filtered "pm" names on all
                // ids).
                int[] activatedPdfFroIds = getActivatedPdfFroIds(froIds);
                String[] pdfAttrNames = filterAttributes(getAttributes(), true);

                String[] pdfCounterNames = getProxy().getPdfCounterNames(
                        pdfAttrNames);
                String[] ordinaryCounterNames = getProxy()
                        .getOrdinaryCounterNames(pdfAttrNames);

                if (activatedPdfFroIds != null) {
                    if ((pdfCounterNames != null)
                            && (pdfCounterNames.length != 0))
                        // Subscribe for pdf on this fro id
                        getProxy().pmSubscribe(coordinator, gp.inSeconds(),
                                activatedPdfFroIds, pdfCounterNames,
                                getLdns(activatedPdfFroIds));

                    if ((ordinaryCounterNames != null)
                            && (ordinaryCounterNames.length != 0))
                        // Have pdf activated fro id(s). Subscribe these on all
                        // fro ids
                        getProxy().pmSubscribe(coordinator, gp.inSeconds(),
                                froIds, ordinaryCounterNames, getLdns(froIds));

                } else { // no pdf activated fro ids
                    if (hasPdfActivation(froIds)) {
                        // Have pdf activation attr but its not activated, skip
                        // pdfs
                        if ((ordinaryCounterNames != null)
                                && (ordinaryCounterNames.length != 0))
                            getProxy().pmSubscribe(coordinator,
                                    gp.inSeconds(), froIds, ordinaryCounterNames,
                                    getLdns(froIds));
                    } else
                        // If all fro ids has no PdfActivation attributes,
                        // subscribe normal way
                        getProxy().pmSubscribe(coordinator, gp.inSeconds(),
                                froIds, pdfAttrNames, getLdns(froIds));
                }
                // Only cleared when there were fro ids; with an empty id list and a session, a
                // pending flag is left as it was.
                sendSubscribe = false;
            }
        } else {
            sendSubscribe = true;
        }
    }

    /**
     * Mirrors subscribe's three-way split but does not remap fro ids, so it relies on the map
     * built earlier and sends no LDNs. Without a session it only drops a pending subscription.
     */
    void unsubscribe(Coordinator coordinator) {
        // Dropping the handler stops scan from requesting high capacity non-PM retrieval.
        miHandler = null;

        if (getProxy().isSessionCreated()) {
            int[] froIds = getFroIds();
            if ((froIds != null) && (froIds.length != 0)) {
                int[] activatedPdfFroIds = getActivatedPdfFroIds(froIds);

                String[] attrNames = filterAttributes(getAttributes(), true);

                String[] pdfCounterNames = getProxy().getPdfCounterNames(
                        attrNames);
                String[] ordinaryCounterNames = getProxy()
                        .getOrdinaryCounterNames(attrNames);

                if (activatedPdfFroIds != null) {
                    if ((pdfCounterNames != null)
                            && (pdfCounterNames.length != 0))
                        getProxy().pmUnsubscribe(coordinator,
                                gp.inSeconds(), activatedPdfFroIds,
                                pdfCounterNames);

                    if ((ordinaryCounterNames != null)
                            && (ordinaryCounterNames.length != 0))
                        getProxy().pmUnsubscribe(coordinator,
                                gp.inSeconds(), froIds, ordinaryCounterNames);

                } else {
                    if (hasPdfActivation(froIds)) {
                        if ((ordinaryCounterNames != null)
                                && (ordinaryCounterNames.length != 0))
                            getProxy().pmUnsubscribe(coordinator,
                                    gp.inSeconds(), froIds, ordinaryCounterNames);
                    } else
                        getProxy().pmUnsubscribe(coordinator,
                                gp.inSeconds(), froIds, attrNames);
                }

            }
        } else {
            sendSubscribe = false;
        }
    }

    /**
     * Implementation of the PmReporterRecoveryHandler interface method that
     * recovers Pm data for the received internal high capacity pm reports.
     */
    public void performPmrRecovery() {
        // Uses the same three-way PDF split as subscribe but asks the proxy to recover data
        // instead of subscribing. The proxy must also implement PmrRecoveryProxy, otherwise each
        // cast below throws ClassCastException.
        int[] froIds = getFroIds();

        // Remapping refreshes fro2MoMap so the activation checks and LDN lookups below see MOs
        // created since the last subscription.
        mapFroIdToMo(froIds);

        if ((froIds != null) && (froIds.length != 0)) {

            // Collect the froIds that is pdf activated.
            int[] activatedPdfFroIds = getActivatedPdfFroIds(froIds);

            // Filter all high capacity PM tags from the attributes
            String[] pdfAttrNames = filterAttributes(getAttributes(), true);

            // Collect the PDF counter names given the attribute list
            String[] pdfCounterNames = getProxy().getPdfCounterNames(
                    pdfAttrNames);

            // Collect the ordinary counter names given the attribute list
            String[] ordinaryCounterNames = getProxy()
                    .getOrdinaryCounterNames(pdfAttrNames);

            if (activatedPdfFroIds != null) { // there are PDF activated FroIds
                if ((pdfCounterNames != null) && (pdfCounterNames.length != 0))

                    // Recover Pdf data for those PDF activated ldns
                    ((PmrRecoveryProxy) getProxy()).recoverPmrData(
                            gp.inSeconds(), activatedPdfFroIds, pdfCounterNames,
                            getLdns(activatedPdfFroIds));

                if ((ordinaryCounterNames != null)
                        && (ordinaryCounterNames.length != 0))
                    // Recover Ordinary data for all the ldns
                    ((PmrRecoveryProxy) getProxy()).recoverPmrData(
                            gp.inSeconds(), froIds, ordinaryCounterNames,
                            getLdns(froIds));

            } else { // there are no PDF activated FroIds
                if (hasPdfActivation(froIds)) {
                    // There are froIds that is PDF capable but there are no
                    // activated so we only collect ordinaryCounterNames
                    if ((ordinaryCounterNames != null)
                            && (ordinaryCounterNames.length != 0))
                        // Recover Ordinary data for all ldns
                        ((PmrRecoveryProxy) getProxy()).recoverPmrData(
                                gp.inSeconds(), froIds, ordinaryCounterNames,
                                getLdns(froIds));
                } else
                    // If all fro ids has no PdfActivation attributes, recover
                    // normal way
                    ((PmrRecoveryProxy) getProxy()).recoverPmrData(
                            gp.inSeconds(), froIds, pdfAttrNames, getLdns(froIds));
            }

        }
    }

    // Handles one created MO at a time.
    void subscribeUpdateMoCreation(int froId, ManagedObject mo) {
        // Accepts any created MO when a class is observed, but in instance mode only MOs whose LDN
        // is among the observed instances; other MOs are ignored.
        MessageLog.trace(5, getClass(),
                "subscribeUpdateMoCreation: mo = "
                        + mo.getLocalDistinguishedName());

        try {
            if ((obsClass != null)
                    || obsInstances.contains(mo.getLocalDistinguishedName())) {

                // When the MO is created, add a map froid=>MO
                addFroId(froId, mo);

                // A PDF activation attribute means PDF and ordinary counters are handled
                // separately; a counter activation attribute means nothing is subscribed until the
                // scanner reports the MO activated; otherwise all attributes are subscribed at
                // once.
                if (((GenPmMao) mo).hasPdfActivationAttribute())
                    updatePdfAtCreation(froId, mo);
                else if (((GenPmMao) mo).hasCounterActivationAttribute()) {
                    if (celloScanner.isActivated(mo))
                        updateFro(froId, mo, getAttributes(), true);
                } else
                    updateFro(froId, mo, getAttributes(), true);
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(),
                    "subscribeUpdateMoCreation()", e);
        }
    }

    /**
     * Unlike subscribe, the raw attribute list is passed to the proxy without filterAttributes.
     * Each updateFro call runs in its own transaction, so an activated MO gets two separate
     * subscriptions.
     */
    private void updatePdfAtCreation(int froId, ManagedObject mo) {
        // Collecting the counternames from the FRO layer at calling time
        String[] attributes = getAttributes();
        String[] pdfCounterNames = getProxy().getPdfCounterNames(attributes);
        String[] ordinaryCounterNames = getProxy().getOrdinaryCounterNames(
                attributes);

        // for Pdf object
        if (celloScanner.isActivated(mo)) {

            if ((pdfCounterNames != null) && (pdfCounterNames.length != 0))
                updateFro(froId, mo, pdfCounterNames, true);

            if ((ordinaryCounterNames != null)
                    && (ordinaryCounterNames.length != 0))
                updateFro(froId, mo, ordinaryCounterNames, true);

        } else { // just ordinary Pms allowed not Pdf
            if ((ordinaryCounterNames != null)
                    && (ordinaryCounterNames.length != 0))
                updateFro(froId, mo, ordinaryCounterNames, true);
        }

    }

    // Handles one MO at a time.
    void subscribeUpdatePdfActivation(int froId, ManagedObject mo) {
        // Subscribes only the PDF counters of one MO after its PDF activation is switched on;
        // ordinary counters are not touched here.
        MessageLog.trace(5, getClass(),
                "subscribeUpdatePdfActivation: mo = "
                        + mo.getLocalDistinguishedName());

        // For observed instances, skip MOs not mapped by this adapter
        if ((obsInstances != null) && (getMo(froId) == null))
            return;

        try {
            if (((GenPmMao) mo).hasPdfActivationAttribute()) {
                String[] pdfCounterNames = getProxy().getPdfCounterNames(
                        getAttributes());

                if ((pdfCounterNames != null) && (pdfCounterNames.length != 0)) {
                    updateFro(froId, mo, pdfCounterNames, true);
                }
            } else {
                MessageLog.info(getClass(),
                "subscribeUpdatePdfActivation(): No PDF activation "
                + "attribute for MO " + mo.getType());
            }

        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(),
                    "subscribeUpdateCounterActivation()", e);
        }

    }

    /**
     * Only acts in class mode: the MO is mapped first so getLdns inside updateFro can resolve its
     * LDN, then all attributes are subscribed for it.
     */
    void subscribeUpdateCounterActivation(int froId, ManagedObject mo) {
        MessageLog.trace(5, getClass(),
                "subscribeUpdateCounterActivation: mo = "
                        + mo.getLocalDistinguishedName());
        try {
            if (((GenPmMao) mo).hasCounterActivationAttribute()
                    && obsClass != null) {
                addFroId(froId, mo);
                updateFro(froId, mo, getAttributes(), true);
            } else {
                MessageLog.info(getClass(),
                        "subscribeUpdateCounterActivation(): "
                                + "No counterActivation attribute for MO"
                                + mo.getType());
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(),
                    "subscribeUpdateCounterActivation()", e);
        }
    }

    /**
     * Removes only the PDF counters of one MO; its fro2MoMap entry is kept, so a later activation
     * can subscribe again.
     */
    void unsubscribeUpdatePdfActivation(int froId, ManagedObject mo) {
        MessageLog.trace(5, getClass(),
                "unsubscribeUpdatePdfActivation: mo = "
                        + mo.getLocalDistinguishedName());

        // For observed instances, skip MOs not mapped by this adapter
        if ((obsInstances != null) && (getMo(froId) == null))
            return;

        try {
            if (((GenPmMao) mo).hasPdfActivationAttribute()) {
                String[] pdfCounterNames = getProxy().getPdfCounterNames(
                        getAttributes());

                if ((pdfCounterNames != null) && (pdfCounterNames.length != 0)) {
                    updateFro(froId, mo, pdfCounterNames, false);
                } else {
                    MessageLog.info(getClass(),
                            "unsubscribeUpdatePdfActivation: No PDF activation "
                                    + "attribute for MO " + mo.getType());
                }
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(),
                    "unsubscribeUpdatePdfActivation()", e);
        }

    }

    /**
     * Unsubscribes all attributes of one MO in class mode; its map entry stays in place.
     */
    void unsubscribeUpdateCounterActivation(int froId, ManagedObject mo) {
        MessageLog.trace(5, getClass(),
                "unsubscribeUpdateCounterActivation: mo = "
                        + mo.getLocalDistinguishedName());
        try {
            if (((GenPmMao) mo).hasCounterActivationAttribute()
                    && obsClass != null) {
                updateFro(froId, mo, getAttributes(), false);
            } else { // No counteractivation attribute for this MO
                MessageLog.info(getClass(), "unsubscribeUpdateCounterActivation: "
                        + "No counterActivation attribute for MO "
                        + mo.getType());
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(),
                    "unsubscribeUpdateCounterActivation()", e);
        }
    }

    /**
     * Subscribes or unsubscribes one fro id in a transaction of its own. For a subscription the
     * LDN comes from fro2MoMap, so the id must already be mapped or getLdns passes null.
     */
    private void updateFro(int froId, ManagedObject mo, String[] counterNames,
            boolean subscribe) {

        // Fro ids below -1 with no session are reported as unsupported and skipped; for example
        // froId -2 without a session logs and returns, while -1 or any id with a session proceeds.
        if (((froId < -1)) && !getProxy().isSessionCreated()) {
            MessageLog
                    .info(getClass(), "PM FRO is not supported on this type node/network for this MO "
                            + mo.getType());
            return;
        }

        // createTx throws a RuntimeException if no transaction can be made, and that exception is
        // not caught in this method.
        Control control = createTx();
        Coordinator c = control.getCoordinator();
        try {
            if (subscribe) {
                int[] froIds = {froId};
                getProxy().pmSubscribe(c, gp.inSeconds(), froIds, counterNames,
                        getLdns(froIds));
            } else {
                getProxy().pmUnsubscribe(c, gp.inSeconds(), new int[] {froId},
                        counterNames);
            }
            // Commit failures are only logged; the caller gets no signal that the change did not
            // take effect.
            control.getTerminator().commit();
        } catch (GenericPmFroProxyException e) {
            MessageLog.traceError(getClass(),
                    "Method updateFro() generated a runtime exception.", e);
            try {
                control.getTerminator().rollback();
            } catch (InactiveTransactionException e2) {
                MessageLog.traceError(getClass(), "rollback failed - inactive",
                        e2);
            }

        } catch (TransactionRolledBackException e) {
            MessageLog
                    .traceError(getClass(),
                            "sessionCreated() commit failed - rollback", e);
        } catch (InactiveTransactionException e) {
            MessageLog.traceError(getClass(), "commit failed - inactive", e);
        }
    }

    /**
     * Chooses class or instance mapping; either way only created MOs whose fro id appears in
     * froIds get a map entry.
     */
    private void mapFroIdToMo(int[] froIds) {
        if (obsClass != null)
            mapClass(froIds);
        else
            mapInstances(froIds);
    }

    /**
     * A MoAccessException ends the whole loop, so instances after the failing one are left
     * unmapped for this call.
     */
    private void mapInstances(int[] froIds) {
        Iterator theCollection = obsInstances.iterator();

        try {
            String moType;
            String simplifiedDnType;
            String justifiedDn;
            GenPmMao mao = null;
            ManagedObject mo = null;
            while (theCollection.hasNext()) {
                Object moObject = theCollection.next();
                if (moObject instanceof String) {
                    String moExtended = (String) moObject;
                    moType = Mo2FroIdTranslator
                            .extractMoTypeFromDistinguishedName(moExtended);

                    // The DN may carry an extended MO type; the repository lookup uses the
                    // simplified type written back into the DN, while getPmFroId below still
                    // receives the extended type.
                    simplifiedDnType = ExtendedMoTypeHandler
                            .extractMoTypefromMoTypeExtended(moType);

                    justifiedDn = ExtendedMoTypeHandler
                            .replaceMoTypeinDistinguishedName(simplifiedDnType,
                                    moExtended);

                    mo = MoRepository.instance().lookup(justifiedDn);

                    // Cast before the null check; a null lookup stays null through the cast and is
                    // skipped.
                    mao = (GenPmMao) mo;

                    if (mao == null) {
                        MessageLog.info(getClass(),
                                "mapFroIdToMo(): DN='" + moExtended
                                        + "' does not exist.");
                        continue;
                    }
                    if (mo.isCreated()) {
                        int frofroId = mao.getPmFroId(moType, null);

                        // Adding inside the loop keeps only MOs whose fro id is one of the
                        // requested ids; a duplicate id in froIds just rewrites the same entry.
                        for (int i = 0; i < froIds.length; i++) {
                            if (frofroId == froIds[i])
                                addFroId(frofroId, mo);
                        }
                    } else {
                        MessageLog
                                .info("Instance Mo with LDN "
                                        + mo.getLocalDistinguishedName()
                                        + " is NOT created");
                    }

                } else
                    throw new IllegalArgumentException("Bad type in Set.");
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(), "mapFroIdToMo()", e);
        }
    }

    private void mapClass(int[] froIds) {
        // The repository is queried with the simplified type, while each MO's fro id is computed
        // from the extended observed class.
        String simplifiedDnClass = ExtendedMoTypeHandler
                .extractMoTypefromMoTypeExtended(obsClass);

        MoIterator moIt = MoRepository.instance().lookupType(simplifiedDnClass);
        if (moIt == null) { // No MOs of this type
            return;

        }
        try {

            while (moIt.hasMoreElements()) {

                ManagedObject mo = moIt.nextMo();
                GenPmMao mao = (GenPmMao) mo;

                if (mo.isCreated()) {
                    int frofroId = mao.getPmFroId(obsClass, null);
                    for (int i = 0; i < froIds.length; i++) {
                        if (frofroId == froIds[i])
                            addFroId(frofroId, mo);
                    }
                } else {

                    MessageLog.info("Class Mo with LDN "
                            + mo.getLocalDistinguishedName()
                            + " is NOT created");
                }
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(), "mapFroIdToMo()", e);
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        try {
            MessageLog.trace(5, getClass(),
                    "actionPerformed(): actionEvent.getID()="
                            + actionEvent.getID());

            // These event ids are ignored, 110 and 109 are handled below, and any other id is
            // logged as unknown.
            if ((actionEvent.getID() == 100)
                    || (actionEvent.getID() == 107)
                    || (actionEvent.getID() == 104)
                    || (actionEvent.getID() == 106)
                    || (actionEvent.getID() == 101)
                    || (actionEvent.getID() == 103)) {
                // do nothing

            } else if (actionEvent.getID() == 110) {
                // Must sync with Scannerstate
                if (celloScanner.getScannerState().equals(
                        PerformanceMonitoringState.SUSPENDED)) {
                    // suspended, no resubscription
                } else {
                    // Only marks the subscription as pending; it is sent by sessionCreated when a
                    // 109 event arrives. A suspended scanner gets no resubscription.
                    sendSubscribe = true;
                }
            } else if (actionEvent.getID() == 109) {
                sessionCreated();
            } else {
                // unknown event
                MessageLog.traceError(getClass(),
                        "Received unknown event: " + actionEvent.getSource());
            }
        } catch (RuntimeException e) {
            // Runtime failures are logged here instead of being thrown back to the code
            // dispatching the event.
            MessageLog.traceError(getClass(),
                    "Method actionPerformed() generated a runtime exception.",
                    e);
        }
    }

    void addActionListener(ActionListener actionListener) {
        getProxy().addActionEventListener(actionListener);
    }

    /**
     * Removes the given listener and also this adapter itself, so after this call the adapter
     * receives no more proxy events.
     */
    void removeActionListener(ActionListener actionListener) {
        getProxy().removeActionEventListener(actionListener);
        getProxy().removeActionEventListener(this);
    }

    public String toString() {

        return this.getClass().getName() + ": obsClass=" + obsClass
                + ", obsInstances=" + obsInstances + ", attributes="
                + attributes + ", proxy=" + proxy;
    }

    /**
     * With an observed class the translator works from the class name; with instances it works
     * from the DN set.
     */
    private int[] getFroIds() {
        // Only one of obsClass and obsInstances is set. If none is set, no
        // fro ids are returned.
        if (obsClass != null) {
            return Mo2FroIdTranslator.getFroIds(obsClass);
        } else if (obsInstances != null) {
            return Mo2FroIdTranslator.getFroIds(obsInstances);
        } else {
            return new int[0];
        }
    }

    /**
     * With pdfAttributes true it keeps "pm" names whose dictionary value contains ':' or parses to
     * a tag below 10000; with false it keeps non-"pm" names whose tag is 10000 or more. For
     * example pmA→"12", pmB→"x:y", pmC→"20000", other→15000 gives {pmA, pmB} for true and {other}
     * for false. A dictionary failure is rethrown as GenericPmFroProxyException.
     */
    public String[] filterAttributes(String[] attributeNames,
            boolean pdfAttributes) {
        List list = new ArrayList();

        for (int i = 0; i < attributeNames.length; i++) {
            try {
                // Handle PDF attributes
                if (attributeNames[i].startsWith("pm")
                        && pdfAttributes) {

                    String fullTag = proxy.getDictionary().lookupValue(
                            attributeNames[i]);

                    // Tags containing ':' are always kept
                    if (fullTag.indexOf(":") != -1) {
                        list.add(attributeNames[i]);
                    } else {

                        int tagNo = (new Integer(fullTag)).intValue();
                        if (tagNo < 10000)
                            list.add(attributeNames[i]);
                    }
                }
                // Handle non Pm attributes
                else if (!attributeNames[i].startsWith("pm")
                        && !pdfAttributes) {

                    int tagNo = proxy.getDictionary().lookupTag(
                            attributeNames[i]);

                    if (tagNo >= 10000)
                        list.add(attributeNames[i]);
                }

            } catch (TagNameDictionaryException e) {
                throw new GenericPmFroProxyException(103, 22, e
                                .toString());
            }

        }
        String[] pdfNames = new String[list.size()];

        list.toArray(pdfNames);

        return pdfNames;

    }

    MiAttributeHandler getMiAttributeHandler() {
        return miHandler;
    }

    void setObservationClass(String val) {
        obsClass = val;
        obsInstances = null;
    }

    void addObservationInstance(String obsInstance) {
        if (obsClass != null) {
            // Can only handle one, no mixing
            return;
        }
        if (obsInstances == null) {
            obsInstances = new HashSet();
        }
        obsInstances.add(obsInstance);
    }

    /**
     * Builds one ObservationClass per MO type the proxy reports, each carrying the full attribute
     * list.
     */
    ObservationClass[] getObservationClasses() {
        String[] moClasses = getProxy().getMoTypes();
        ObservationClass[] obsClasses = new ObservationClass[moClasses.length];
        String[] attributes = getAttributes();
        for (int i = 0; i < obsClasses.length; ++i) {
            obsClasses[i] = new ObservationClass(moClasses[i], attributes);
        }
        return obsClasses;
    }

    void addAttributes(String[] newAttributes) {
        attributes.addAll(Arrays.asList(newAttributes));
    }

    /**
     * Two independent steps: a high capacity trigger when the feature is on and subscribe created
     * an MI handler, then placeholder data only when no session exists; with a session, data is
     * left to arrive from the proxy.
     */
    void scan() {
        if ((PerformanceMgmntService.getHighCapacityPMEnabled() == 1 && miHandler != null)) {
            MessageLog.trace(5, getClass(), "scan():"
                    + "Create event to trigger non_pm attribute retrieval");
            PmIndicationEvent celloMaoFroPmEvent = createPmIndicationEventForHighCapPM();
            celloScanner.handleHighCapacityPmIndication(celloMaoFroPmEvent);
        }
        MessageLog.trace(5, getClass(),
                "scan(): proxyAdapter expects data soon!");
        if (!getProxy().isSessionCreated()) {
            // Supported FROs get counters filled with -1 and the parser flag set; unsupported ones
            // get -2 and the flag cleared.
            if (isPMFroSupported()) {
                MessageLog.trace(5, getClass(),
                        "scan():no session send default");
                PmIndicationEvent celloMaoFroPmEvent = buildDefaultPmData();
                celloScanner.handlePmIndication(celloMaoFroPmEvent);
            } else {
                MessageLog
                        .trace(5, getClass(),
                                "scan():no session and not supported pm fro,"
                                        + " send pm fro not supported pm data");
                PmIndicationEvent celloMaoFroPmEvent = buildFroNotSupportedPmData();
                celloScanner.handlePmIndication(celloMaoFroPmEvent);
            }
        }
    }

    PmIndicationEvent buildDefaultPmData() {
        return createPmIndicationEvent(-1,
                true);
    }

    /**
     * Drops a pending subscription so a later session event does not replay it.
     */
    void rollbackAdapter() {
        if (sendSubscribe) {
            sendSubscribe = false;
        }
    }

    /**
     * Replays a deferred subscribe in a fresh transaction, retrying up to MAX_NO_OF_RETRIES
     * attempts with RETRY_INTERVAL sleeps between them, so at most nine 2000 ms waits.
     */
    void sessionCreated() {

        int nbrOfTries = 0;
        boolean runAgain = true;
        if (sendSubscribe) {
            Control control = null;
            Coordinator c = null;
            while (runAgain) {
                nbrOfTries++;

                try {
                    control = createTx();
                    c = control.getCoordinator();
                    subscribe(c);
                    control.getTerminator().commit();
                    runAgain = false;
                } catch (GenericPmFroProxyException e) {
                    try {
                        control.getTerminator().rollback();
                    } catch (InactiveTransactionException e2) {
                        MessageLog.info(ProxyAdapter.class,
                                "rollback failed - InactiveTransaction");
                    }
                    if (!maxTriesReached(nbrOfTries, e)) {
                        tryLater();
                        // continue skips the flag reset below so the pending subscription survives
                        // for the next attempt.
                        continue;
                    } else {
                        runAgain = false;
                        // After the last failed attempt the pending subscription is abandoned.
                        sendSubscribe = false;
                        MessageLog
                                .traceError(
                                        getClass(),
                                        "Method subscribe(c)called from sessionCreated() generated a runtime exception.",
                                        e);
                    }

                } catch (TransactionRolledBackException e) {
                    if (!maxTriesReached(nbrOfTries, e)) {
                        tryLater();
                        continue;
                    } else {
                        runAgain = false;
                        MessageLog.traceError(ProxyAdapter.class,
                                "sessionCreated() commit failed - rollback",
                                e);
                    }
                } catch (InactiveTransactionException e) {
                    if (!maxTriesReached(nbrOfTries, e)) {
                        tryLater();
                        continue;
                    } else {
                        runAgain = false;
                        MessageLog.traceError(ProxyAdapter.class,
                                "commit failed - inactive", e);
                    }
                }
                // Reached after success or after the final failed attempt, so the flag is always
                // cleared once the loop exits.
                sendSubscribe = false;

            }
        }
    }

    /**
     * Returns false, logging on attempt 1 and 5, while attempts are below the limit; for example
     * attempts 1 to 9 retry and attempt 10 stops.
     */
    private boolean maxTriesReached(int nbrOfTries, Exception e) {
        if (nbrOfTries < MAX_NO_OF_RETRIES) {
            if (nbrOfTries == 1 || ((nbrOfTries % 5) == 0)) {
                // 1 & every 5th try - log!
                MessageLog.info(getClass(),
                        "Failed to connect to transaction server due to "
                                + e.getMessage() + ", trying again...");
            }
            return false;
        } else {
            return true;
        }
    }

    private void tryLater() {
        try {
            Thread.sleep(RETRY_INTERVAL);
        } catch (InterruptedException e) {
            MessageLog.traceError(getClass(), "Thread interupted", e);
        }
    }

    /**
     * Any failure from the transaction helper, after its own retries, is logged and turned into an
     * unchecked RuntimeException, so callers must be ready for it.
     */
    private static Control createTx()
    {
        try {
            return TransactionHelperImpl.instance()
                    .createTransactionWithTimeOut(
                            RETRY_INTERVAL_TRANSACTION_CREATE,
                            MAX_NO_OF_RETRIES_TRANSACTION_CREATE,
                            TX_TIMEOUT);
        }

        catch (Exception ex) {

            MessageLog.traceError(CelloScanner.class, "Transaction", ex);
            throw (new RuntimeException(
                    "Failed createTransaction in Celloscanner.proxyAdapter."));
        }
    }

    /**
     * Returns a new array each call, so callers cannot change the stored set through it.
     */
    public String[] getAttributes() {
        String[] att = new String[attributes.size()];
        attributes.toArray(att);
        return att;
    }

    public GenericPmFroProxy getProxy() {
        return proxy;
    }

    private void setProxy(GenericPmFroProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Help method that goes thru a list of froids and check which froids are
     * activated for pdf.
     * 
     * @param froIds
     *            List of froids to check
     * @return List of froids that is activated for pdf, or null if none.
     */
    private int[] getActivatedPdfFroIds(int[] froIds) {
        // MOs missing from fro2MoMap are skipped. For example froIds {5,7,9} with 7 unmapped, 5
        // carrying the attribute and activated, and 9 carrying it but not activated, gives {5}.
        List currentActivatedFroIds = new ArrayList();
        try {
            for (int currentFroId = 0; currentFroId < froIds.length; currentFroId++) {
                ManagedObject mo = getMo(froIds[currentFroId]);
                if (mo == null)
                    continue;

                if (((GenPmMao) mo).hasPdfActivationAttribute()
                        && celloScanner.isActivated(mo)) {

                    currentActivatedFroIds.add(new Integer(froIds[currentFroId]));
                }
            }

            // null rather than an empty array signals no activated ids; callers branch on null.
            if (currentActivatedFroIds.isEmpty())
                return null;
            else {
                int[] retVal = new int[currentActivatedFroIds.size()];
                for (int currFroId = 0; currFroId < retVal.length; currFroId++) {
                    retVal[currFroId] = ((Integer) currentActivatedFroIds
                            .get(currFroId)).intValue();
                }
                return retVal;
            }

        } catch (MoAccessException e) {
            MessageLog.traceError(ProxyAdapter.class, "getActivatedPdfFroIds()",
                    e);
            // An access error is treated the same as no activated ids.
            return null;
        }
    }

    /**
     * This help method goes thru a list of froids to check if some/any of the
     * froids has PdfActivation attribute.
     * 
     * @param froIds
     *            List of froids to check
     * @return true if any mapped MO has a PdfActivation attribute
     */
    private boolean hasPdfActivation(int[] froIds) {

        // Returns on the first mapped MO with the attribute; unmapped ids are skipped, and an
        // access error counts as false.
        try {
            for (int counter = 0; counter < froIds.length; counter++) {
                ManagedObject mo = getMo(froIds[counter]);
                if (mo == null)
                    continue;

                if (((GenPmMao) mo).hasPdfActivationAttribute())
                    return true;

            }
        } catch (MoAccessException e) {
            MessageLog.traceError(ProxyAdapter.class, "hasPdfActivation()", e);
            return false;
        }
        return false;
    }

    /**
     * All or nothing: if any id is unmapped the whole result is null. For example ids {5,7} with
     * only 5 mapped returns null rather than a partial array.
     */
    private String[] getLdns(int[] froIds) {
        String[] ldns = new String[froIds.length];
        for (int ldn = 0; ldn < froIds.length; ldn++) {
            ManagedObject mo = (ManagedObject) fro2MoMap
                    .get(new Integer(froIds[ldn]));
            if (mo == null)
                return null;
            ldns[ldn] = mo.getLocalDistinguishedName();
        }
        return ldns;
    }

    private void addFroId(int froId, ManagedObject mo) {
        // A fro id already present is overwritten with the new MO.
        fro2MoMap.put(new Integer(froId), mo);

        MessageLog.trace(5, getClass(), "addFroId: "
                + "froId=" + froId + ", LDN="
                + mo.getLocalDistinguishedName());
    }

    public ManagedObject getMo(int froId) {
        return (ManagedObject) fro2MoMap.get(new Integer(froId));
    }

    /**
     * An empty map counts as supported; otherwise at least one mapped fro id must be -1 or higher.
     * For example keys {-3,-2} give false, while {-3,4} give true.
     */
    private boolean isPMFroSupported() {
        if (fro2MoMap.size() >= 1) {
            Object[] frostring = fro2MoMap.keySet().toArray();
            for (int i = 0; i < frostring.length; i++) {
                if (((Integer) frostring[i]).intValue() >= -1) {
                    return true;
                }
            }
            return false;
        } else
            return true;
    }

    PmIndicationEvent buildFroNotSupportedPmData() {
        return createPmIndicationEvent(-2,
                false);
    }

    /**
     * The counter array is sized by summing the value counts of every PM attribute; for counts
     * [2,1,3] it holds 6 entries, each set to counterDefaultValue. All data structs share that one
     * array.
     */
    private PmIndicationEvent createPmIndicationEvent(
            int counterDefaultValue, boolean isParser) {

        int noOfTotalCounters = 0;
        int index = 0;
        String[] pmAttributeNames = getProxy().getPmAttributeNames();
        List noOfValuesPerAttribute = getProxy().getNoOfValuesPerAttribute(
                pmAttributeNames);

        for (index = 0; index < noOfValuesPerAttribute.size(); index++)
            noOfTotalCounters += ((Integer) noOfValuesPerAttribute.get(index))
                    .intValue();

        long[] counterValues = new long[noOfTotalCounters];

        for (index = 0; index < counterValues.length; index++)
            counterValues[index] = counterDefaultValue;

        int froType = getProxy().getFroType();
        int isPDF = MaoFroTypeConverter.boolean2int(isParser);

        PmIndicationEvent celloMaoFroPmEvent = new PmIndicationEvent(getProxy());
        int[] froids = null;
        // Fro ids come from the translator, not from fro2MoMap, so ids with no created MO still
        // get an entry.
        if (obsClass != null) {
            froids = Mo2FroIdTranslator.getFroIds(obsClass);
        } else {
            froids = Mo2FroIdTranslator.getFroIds(obsInstances);
        }
        for (index = 0; index < froids.length; index++) {
            CelloMaoFroPmDataStruct pmData = new CelloMaoFroPmDataStruct(
                    froType, froids[index], isPDF, counterValues);
            celloMaoFroPmEvent.addPmData(pmData);
        }
        return celloMaoFroPmEvent;
    }

    // Builds an event with one data entry per fro id, without counter values
    private PmIndicationEvent createPmIndicationEventForHighCapPM() {

        int index = 0;
        // The filtered result is discarded, but the dictionary lookups still run, so a lookup
        // failure throws GenericPmFroProxyException before any event is built.
        filterAttributes(getAttributes(), false);

        int froType = getProxy().getFroType();

        PmIndicationEvent celloMaoFroPmEvent = new PmIndicationEvent(getProxy());

        int[] froids = null;
        if (obsClass != null) {
            froids = Mo2FroIdTranslator.getFroIds(obsClass);
        } else {
            froids = Mo2FroIdTranslator.getFroIds(obsInstances);
        }
        // Each entry carries only the fro type and fro id; the data for the MI handler is fetched
        // in response to this event.
        for (index = 0; index < froids.length; index++) {
            CelloMaoFroPmDataStruct pmData = new CelloMaoFroPmDataStruct(
                    froType, froids[index]);
            celloMaoFroPmEvent.addPmData(pmData);
        }
        return celloMaoFroPmEvent;
    }
}
