package se.elnolia.cello.mao;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationSubscriber;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.pmapp.ExtendedMoTypeHandler;
import se.elnolia.cello.pmapp.GenPmMao;
import se.elnolia.cello.pmapp.ObjectLifeCycleEvent;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.pmapp.PmAppPortal;
import se.elnolia.cello.pmapp.PmAppPortalImpl;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Base class for managed objects whose alarms, events and PM counters come from FRO indications;
 * PM calls go through a replaceable handler.
 */
public abstract class CelloMao extends ManagedObjectBase implements MaoFroIndicationSubscriber, GenPmMao {

    protected PmAppPortal myPmAppPortal = PmAppPortalImpl.create();
    public static final int PM_COUNTER_NOT_AVAILABLE = -1;
    /**
     * Default PM strategy, built from this object and the portal above; field initializers run in
     * declaration order, so myPmAppPortal must stay declared first. Subclasses may swap it with
     * setPmHandler.
     */
    private GenPmMaoHandler myPmHandler = new MaoPmLegacyStrategy(this, myPmAppPortal);

    /**
     * Create an instance of CelloMao with the given name and add it to the MO hierarchy as a child of the parent MO
     * 
     * @param parent
     *            the parent MO
     * @param moType
     *            the MO type
     * @param instanceName
     *            the MO full name
     * @param tx
     *            the associated transaction, if any
     * @throws MoNameAlreadyTakenException
     *             if an MO with the specified name instanceName already exists
     */
    protected CelloMao(final ManagedObject parent, final String moType, final String instanceName, final Coordinator tx) throws MoNameAlreadyTakenException {
        super(parent, moType, instanceName, tx);
        // A lifecycle event is sent only when the MO is created inside a transaction and its type
        // has a generic PM proxy; creations without a transaction send none.
        if (tx != null && myPmAppPortal.hasGenericPmProxy(moType)) {
            new ObjectLifeCycleEvent(PmAppPortalImpl.create().getMoLifeCycleListener(), this, true, 0, tx);
        }
    }

    protected CelloMao(final ManagedObject parent, final String moType, final String instanceName, final Coordinator tx,
            final InitialMaoContext ctx) throws MoNameAlreadyTakenException {
        super(parent, moType, instanceName, tx, ctx);
        if (tx != null && myPmAppPortal.hasGenericPmProxy(moType)) {
            new ObjectLifeCycleEvent(PmAppPortalImpl.create().getMoLifeCycleListener(), this, true, 0, tx);
        }
    }

    /**
     * Constructors without parent or transaction never send a creation lifecycle event.
     */
    protected CelloMao(final String moType) throws MoNameAlreadyTakenException {
        super(moType);
    }

    protected CelloMao(final String moType, final InitialMaoContext ctx) throws MoNameAlreadyTakenException {
        super(moType, ctx);
    }

    /**
     * Create and store an alarm corresponding to the fault indication.
     * 
     * @param indication
     *            the indication received
     * @param additionalText
     *            additional text to be added to the alarm
     */
    @Override
    public synchronized void alarmRaised(final MaoFroGenericFaultInd indication, final String additionalText) {
        // Any failure while building the alarm is logged and the alarm is dropped, so one bad
        // indication cannot propagate out of the subscriber callback.
        try {
            AlarmHandler.addGenericAlarm(indication.getParameters(TagNameDictionaries.getDefault()), indication.getSpecificProblem(), indication
                    .getFroId(), indication.getFroType(), indication.isSecondary(), this, additionalText);
        } catch (final Exception e) {
            MessageLog.traceError(this.getClass(), "Unexepected exception :" + e + ", alarm discarded  mo :" + this);
        }
    }

    /**
     * Create and store an alarm corresponding to the fault indication. Uses the alarm id present in the indication (no mapping).
     * 
     * @param indication
     *            the indication received
     * @param additionalText
     *            additional text to be added to the alarm
     */
    @Override
    public synchronized void alarmRaised(final MaoFroGenericMomDefinedFaultInd indication, final String additionalText) {
        try {
            AlarmHandler.addGenericAlarmNoMapping(indication.getParameters(TagNameDictionaries.getDefault()), indication.getAlarmId(), indication.getFroId(),
                    indication.isSecondary(), this, additionalText);
        } catch (final Exception e) {
            MessageLog.traceError(this.getClass(), "Unexepected exception :" + e + ", alarm discarded  mo :" + this);
        }
    }

    /**
     * Remove an alarm corresponding to the fault indication.
     * 
     * @param indication
     *            the indication received
     */
    @Override
    public void alarmCeased(final MaoFroGenericFaultCeasedInd indication) {
        // Unlike alarmRaised, this method is not synchronized and does not catch exceptions from
        // the alarm handler.
        AlarmHandler.clearGenericAlarm(indication.getSpecificProblem(), indication.getFroType(), this);
    }

    /**
     * Remove an alarm corresponding to the fault indication. Uses the alarm id present in the indication (no mapping).
     * 
     * @param indication
     *            the indication received
     */
    @Override
    public void alarmCeased(final MaoFroGenericMomDefinedFaultCeaseInd indication) {
        AlarmHandler.clearGenericAlarmNoMapping(indication.getAlarmId(), this);
    }

    /**
     * Removes all alarms raised from the specified service.
     * 
     * @param serviceName
     *            the service whose alarms are ceased
     */
    public void ceaseAllAlarms(final String serviceName) {
        AlarmManager.getReporter().ceaseAlarmsForService(serviceName);
    }

    /**
     * Handles the events received. Default behaviour is to log events as errors.
     * 
     * @param indication
     *            the indication received
     */
    @Override
    public void eventRaised(final MaoFroGenericEventInd indication) {
        MessageLog.traceError(this.getClass(), "Event not handled :" + indication + " mo :" + this);
    }

    /**
     * Reports the event received, using the event id in the indication and its additional text, if any.
     * 
     * @param indication
     *            the indication received
     */
    @Override
    public void eventRaised(final MaoFroGenericMomDefinedEventInd indication) {
        try {
            // A missing additionalText parameter gives an empty message rather than an error; a
            // parameter of another type fails the cast with ClassCastException, which is not
            // caught here.
            final StringParameter sp = (StringParameter) indication.getParameters(TagNameDictionaries.getDefault()).get("additionalText");
            String msg = "";
            if (sp != null) {
                msg = sp.getValue();
            }
            AlarmManager.getReporter().reportEvent(indication.getEventId(), this, "", msg, null);
        } catch (final MoAccessException e) {
            MessageLog.traceError(this.getClass(), "Attribute tag " + " not in property file");
        }
    }

    /**
     * Handles the parameters received.
     * 
     * @param indication
     *            the indication received
     */
    @Override
    public void parameterChanged(final MaoFroGenericParameterChdInd indication) {
        // Only the administrative state parameter is handled; any other parameter change ends in
        // the "Unknown attribute" trace.
        SignedIntParameter pdiObj = null;
        try {
            // If translation fails, pdiObj stays null and the else branch below also logs.
            pdiObj = (SignedIntParameter) indication.getParameters(TagNameDictionaries.getDefault()).get(CmaCommonConstants.ADMINISTRATIVE_STATE);
        } catch (final MoAccessException e) {
            MessageLog.traceError(this.getClass(), "Unable to translate parameters in indication signal", e);
        }
        if (pdiObj != null) {
            final String[] attrNames = new String[1];
            attrNames[0] = new String(CmaCommonConstants.ADMINISTRATIVE_STATE);
            final Object[] values = new Object[1];
            values[0] = new Integer(pdiObj.getValue());
            // Sends an attribute value change for administrativeState with the integer value taken
            // from the indication.
            NotificationSender.instance().pushAVC(this, attrNames, values);
        } else {
            MessageLog.traceError(this.getClass(), "Unknown attribute in parameterChanged()");
        }
    }

    /**
     * Gives the counter state associated with this current MO.
     * 
     * @return the PM register
     * @throws MoAccessException
     *             if MO couldn't be proxied
     */
    public String[] getCurrentPmRegister(final Coordinator tx) throws MoAccessException, PmAppException {
        return myPmHandler.getCurrentPmRegister(tx);
    }

    /**
     * Get the current counter register for a specific attribute for this instance of the given MO.
     * 
     * @param pmAttr
     *            PM attribute
     * @return the PM register
     * @throws NoSuchAttributeException
     * @throws MoAccessException
     * @throws GenericPmFroProxyException
     */
    protected String[] getPmAttrInStringFormat(final String pmAttr, final Coordinator tx) throws GenericPmFroProxyException, NoSuchAttributeException,
            MoAccessException {
        // Finds the register that holds pmAttr. If the MO type maps to several FRO types, the
        // first FRO type whose proxy lists the attribute is used; otherwise the MO's own register
        // is read. The list from the type map must exist for this type, because a missing entry
        // gives a NullPointerException on size().
        final List possibleMoTypes = (List) ExtendedMoTypeHandler.getMoTypeMap().get(this.getType());
        String[] pmRegister = null;
        if (possibleMoTypes.size() > 1) {
            final Iterator mitor = possibleMoTypes.iterator();
            int index;
            boolean attrNotFound = true;
            String correctMoType = null;
            String[] moPmAttrArray = null;
            GenericPmFroProxy froProxy = null;
            // Stops at the first FRO type listing the attribute, so list order decides which one
            // wins when several FRO types list it.
            while (mitor.hasNext() && attrNotFound) {
                correctMoType = (String) mitor.next();
                froProxy = myPmAppPortal.getGenericPmFroProxyFactory().lookupByMoType(correctMoType);
                // When... ExtendedMoTypeTable has not been configured, the froProxy will be NULL
                if (froProxy != null) {
                    moPmAttrArray = froProxy.getPmAttributeNames();
                    for (index = 0; index < moPmAttrArray.length; index++) {
                        if (pmAttr.equals(moPmAttrArray[index])) {
                            // The correct MO type for the attribute has been found
                            attrNotFound = false;
                            break;
                        }
                    }
                }
            }
            // Also reached when every proxy lookup returned null.
            if (attrNotFound) {
                // The counter is not in any of the FROs for the current MO type
                throw new NoSuchAttributeException(pmAttr, this.getType());
            }
            // froProxy and correctMoType still hold the values from the matching iteration,
            // because the loop exits as soon as attrNotFound becomes false.
            pmRegister = froProxy.getCurrentPmRegister(Mo2FroIdTranslator.getFroId(this, correctMoType));
        } else {
            pmRegister = getCurrentPmRegister(tx);
        }
        return pmRegister;
    }

    /**
     * Get the current counter value for a specific attribute for this instance of the given MO.
     * 
     * @param pmAttr
     *            PM attribute
     * @return the counter value, or PM_COUNTER_NOT_AVAILABLE
     * @throws PmAppException
     * @throws NoSuchAttributeException
     * @throws MoAccessException
     */
    protected int getPmAttribute(final String pmAttr, final Coordinator tx) throws MoAccessException, PmAppException, NoSuchAttributeException {
        // Only a proxy failure gives PM_COUNTER_NOT_AVAILABLE; a missing attribute still throws
        // NoSuchAttributeException.
        try {
            final String[] pmRegister = getPmAttrInStringFormat(pmAttr, tx);
            return getPmIntAttributeValue(pmAttr, pmRegister);
        } catch (final GenericPmFroProxyException gpfe) {
            MessageLog.trace(5, this.getClass(), "GenericPmFroProxyException caught, returning PM_COUNTER_NOT_AVAILABLE (-1)");
            return PM_COUNTER_NOT_AVAILABLE;
        }
    }

    /**
     * Get the current counter value for a specific attribute for this instance of the given MO.
     * 
     * @param pmAttr
     *            PM attribute
     * @return the counter value, or PM_COUNTER_NOT_AVAILABLE
     * @throws PmAppException
     * @throws NoSuchAttributeException
     * @throws MoAccessException
     */
    protected long getPmLongAttribute(final String pmAttr, final Coordinator tx) throws MoAccessException, PmAppException, NoSuchAttributeException {
        try {
            final String[] pmRegister = getPmAttrInStringFormat(pmAttr, tx);
            return getPmLongAttributeValue(pmAttr, pmRegister);
        } catch (final GenericPmFroProxyException gpfe) {
            MessageLog.trace(5, this.getClass(), "GenericPmFroProxyException caught, returning PM_COUNTER_NOT_AVAILABLE (-1)");
            return PM_COUNTER_NOT_AVAILABLE;
        }
    }

    /**
     * Get the current counter values for a specific attribute for this instance of the given MO.
     * 
     * @param pmAttr
     *            PM attribute
     * @return the counter values
     * @throws PmAppException
     * @throws NoSuchAttributeException
     * @throws MoAccessException
     */
    protected int[] getPmIntArrayAttribute(final String pmAttr, final Coordinator tx) throws MoAccessException, PmAppException, NoSuchAttributeException {
        // Always reads this MO's own register, unlike the scalar getters, which may pick one of
        // several FRO types.
        final String[] pmRegister = getCurrentPmRegister(tx);
        return getPmIntArrayAttributeValue(pmAttr, pmRegister);
    }

    protected long[] getPmLongArrayAttribute(final String pmAttr, final Coordinator tx) throws MoAccessException, PmAppException, NoSuchAttributeException {
        final String[] pmRegister = getCurrentPmRegister(tx);
        return getPmLongArrayAttributeValue(pmAttr, pmRegister);
    }

    /**
     * Register entries have the form "name=value", e.g. "pmFoo=42" gives 42 for pmFoo. Names are
     * trimmed and compared case-sensitively, but the value is not trimmed, so "pmFoo= 42" fails to
     * parse. An entry without "=" throws StringIndexOutOfBoundsException.
     */
    protected int getPmIntAttributeValue(final String pmAttr, final String[] pmRegister) throws NoSuchAttributeException {
        int sp = -1;
        String tmp = null;
        final int length = pmRegister.length;

        for (int i = 0; i < length; i++) {
            sp = pmRegister[i].indexOf("=");
            tmp = pmRegister[i].substring(0, sp);

            if (tmp.trim().equals(pmAttr)) {
                return Integer.parseInt(pmRegister[i].substring(sp + 1, pmRegister[i].length()));
            }
        }

        // The counter is not in the register
        throw new NoSuchAttributeException(pmAttr, this.getType());
    }

    /**
     * Same parsing as the int version, but with long range for large counters.
     */
    protected long getPmLongAttributeValue(final String pmAttr, final String[] pmRegister) throws NoSuchAttributeException {
        int sp = -1;
        String tmp = null;
        final int length = pmRegister.length;

        for (int i = 0; i < length; i++) {
            sp = pmRegister[i].indexOf("=");
            tmp = pmRegister[i].substring(0, sp);

            if (tmp.trim().equals(pmAttr)) {
                return Long.parseLong(pmRegister[i].substring(sp + 1, pmRegister[i].length()));
            }
        }

        // The counter is not in the register
        throw new NoSuchAttributeException(pmAttr, this.getType());
    }

    /**
     * Array entries hold space-separated values, e.g. "pmBar=1 2 3" gives {1, 2, 3}. Here the name
     * match ignores case, unlike the scalar getters. An empty value gives an empty array.
     */
    protected int[] getPmIntArrayAttributeValue(final String pmAttr, final String[] pmRegister) throws NoSuchAttributeException {
        int sp = -1;
        String tmp = null;
        int[] counterValues = null;
        final int length = pmRegister.length;

        for (int i = 0; i < length; i++) {
            sp = pmRegister[i].indexOf("=");
            tmp = pmRegister[i].substring(0, sp);

            if (tmp.trim().equalsIgnoreCase(pmAttr)) {
                tmp = pmRegister[i].substring(sp + 1, pmRegister[i].length());
                final StringTokenizer tokens = new StringTokenizer(tmp, " ");
                counterValues = new int[tokens.countTokens()];
                int idx = 0;
                while (tokens.hasMoreTokens()) {
                    tmp = tokens.nextToken();
                    counterValues[idx++] = Integer.parseInt(tmp);
                }
                return counterValues;
            }
        }
        // The counter is not in the register
        throw new NoSuchAttributeException(pmAttr, this.getType());
    }

    /**
     * Long version of the array parsing; name matching ignores case the same way.
     */
    protected long[] getPmLongArrayAttributeValue(final String pmAttr, final String[] pmRegister) throws NoSuchAttributeException {
        int sp = -1;
        String tmp = null;
        long[] counterValues = null;
        final int length = pmRegister.length;

        for (int i = 0; i < length; i++) {
            sp = pmRegister[i].indexOf("=");
            tmp = pmRegister[i].substring(0, sp);

            if (tmp.trim().equalsIgnoreCase(pmAttr)) {
                tmp = pmRegister[i].substring(sp + 1, pmRegister[i].length());
                final StringTokenizer tokens = new StringTokenizer(tmp, " ");
                counterValues = new long[tokens.countTokens()];
                int idx = 0;
                while (tokens.hasMoreTokens()) {
                    tmp = tokens.nextToken();
                    counterValues[idx++] = Long.parseLong(tmp);
                }
                return counterValues;
            }
        }
        // The counter is not in the register
        throw new NoSuchAttributeException(pmAttr, this.getType());
    }

    public int getPmFroId(final String pmAttr, final Coordinator tx) throws MoAccessException {
        return myPmHandler.getPmFroId(pmAttr, tx);
    }

    @Override
    public int getFroId(final Coordinator tx) throws PmAppException, MoAccessException {
        return myPmHandler.getFroId(tx);
    }

    /**
     * @param tx
     *            the associated transaction, if any
     * @return the counter activation state
     * @throws PmAppException
     * @throws MoAccessException
     */
    @Override
    public boolean getCounterActivation(final Coordinator tx) throws PmAppException, MoAccessException {
        return myPmHandler.getCounterActivation(tx);
    }

    /**
     * @param active
     *            the new instance counter activation state
     * @throws MoAccessException
     */
    @Override
    public void setInstanceCounterActivation(final boolean active, final Coordinator tx) throws MoAccessException {
        myPmHandler.setInstanceCounterActivation(active, tx);
    }

    /**
     * @param active
     *            the new PDF counter activation state
     * @throws MoAccessException
     */
    public void setPdfCounterActivation(final boolean active, final Coordinator tx) throws MoAccessException {
        myPmHandler.setPdfCounterActivation(active, tx);
    }

    /**
     * @return true if the MO has a PDF counter activation attribute
     * @throws MoAccessException
     */
    public boolean hasPdfActivationAttribute() throws MoAccessException {
        return myPmHandler.hasPdfActivationAttribute();
    }

    /**
     * @return true if the MO has a counter activation attribute
     * @throws MoAccessException
     */
    public boolean hasCounterActivationAttribute() throws MoAccessException {
        return myPmHandler.hasCounterActivationAttribute();
    }

    /**
     * Replaces the default legacy strategy; call it before any PM method if a different handler is
     * needed.
     */
    protected void setPmHandler(final GenPmMaoHandler pmHandler) {
        myPmHandler = pmHandler;
    }
}
