/*
 * Routes incoming indication signals to per-froType observers. A single lazily created instance
 * registers itself with the shared CMA signal port for seven indication signal classes, and the
 * port then calls signalReceived. That method reads the froType carried by each MaoFroGenericInd
 * and looks up the Observer that addSubscriber stored under it. It then calls the Observer method
 * that matches the signal's exact class. The subscriber map is static, so every caller of
 * getInstance reads and fills the same table.
 */
package se.elnolia.cello.indications.fropxy;

import enea.ose.system.InSignal;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.common.fropxy.CmaPortManager;
import se.elnolia.cello.common.fropxy.CmaSignalPort;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.SignalObserver;

public class MaoFroIndicationProxy implements SignalObserver{

    /**
     * Stays null until the first getInstance call, which builds the instance and with it the port
     * registration.
     */
    private static MaoFroIndicationProxy instance = null;
    private CmaSignalPort cmaSignalPort = null;
    /**
     * Holds at most one observer per froType key, because addSubscriber refuses duplicates.
     */
    private static Map <Integer, MaoFroIndicationProxy.Observer> subscriberMap = new HashMap<Integer,MaoFroIndicationProxy.Observer>();
    /**
     * Together with the limit, this marks an inclusive froType range that only decides how loudly
     * an unmatched signal is logged.
     */
    private static int CPP_FROTYPE_RANGE_START = 0;
    private static int CPP_FROTYPE_RANGE_LIMIT = 131071;


    /**
     * Private, so the port registration below happens once, when getInstance first builds the
     * instance.
     */
    private MaoFroIndicationProxy () {
        cmaSignalPort = CmaPortManager.instance();
        cmaSignalPort.addSignalObserver(this, MaoFroGenericParameterChdInd.class);
        cmaSignalPort.addSignalObserver(this, MaoFroGenericEventInd.class);
        cmaSignalPort.addSignalObserver(this, MaoFroGenericFaultInd.class);
        cmaSignalPort.addSignalObserver(this, MaoFroGenericFaultCeasedInd.class);
        cmaSignalPort.addSignalObserver(this, MaoFroGenericMomDefinedEventInd.class);
        cmaSignalPort.addSignalObserver(this, MaoFroGenericMomDefinedFaultInd.class);
        cmaSignalPort.addSignalObserver(this, MaoFroGenericMomDefinedFaultCeaseInd.class);

    }

    /**
     * Returns whether o is an instance of c, logging at info level when it is not.
     */
    private boolean assertClass(Object o, Class  c){
        if(c.isInstance(o)){
            return true;
        }else{

            MessageLog.info(this.getClass(), "The object  " + o  +" is expected to be a " + c );

            return false;
        }
    }

    /**
     * Non-generic signals and generic ones of an unknown class are logged as errors. A signal
     * whose froType has no observer is dropped.
     */
    public void signalReceived(InSignal signal) {
        if(signal instanceof MaoFroGenericInd){
            Integer frotype = new Integer(((MaoFroGenericInd)signal).getFroType());
            MaoFroIndicationProxy.Observer subscriber = subscriberMap.get(frotype);
            if(subscriber==null){
                // For example, an unmatched froType 5 is logged at info level, while an unmatched
                // froType 200000 is only traced at level 5; both are discarded.
                if(CPP_FROTYPE_RANGE_START<=frotype && frotype<=CPP_FROTYPE_RANGE_LIMIT){
                    MessageLog.info(this.getClass(),"No subscriber is registered for the signal " + signal.getClass().getName() + " with froType " + frotype + " , the signal will be discarded");
                    return;
                }else{
                    MessageLog.trace(5, this.getClass(), "No subscriber is registered for the signal " + signal.getClass().getName() + " with froType " + frotype + " , the signal will be discarded");
                    return;
                }

            }

            // Uses exact class equality rather than instanceof, so a subclass of any of these
            // types reaches the error branch. Since matches are exact, the order of these checks
            // does not change the outcome.
            if(signal.getClass().equals(MaoFroGenericMomDefinedFaultInd.class)){
                subscriber.alarmRaised((MaoFroGenericMomDefinedFaultInd)signal);
            }else if(signal.getClass().equals(MaoFroGenericMomDefinedFaultCeaseInd.class)){
                subscriber.alarmCeased((MaoFroGenericMomDefinedFaultCeaseInd)signal);
            }else if(signal.getClass().equals(MaoFroGenericMomDefinedEventInd.class)){
                subscriber.eventRaised((MaoFroGenericMomDefinedEventInd)signal);
            }else if(signal.getClass().equals(MaoFroGenericFaultInd.class)){
                subscriber.alarmRaised((MaoFroGenericFaultInd)signal);
            }else if(signal.getClass().equals(MaoFroGenericFaultCeasedInd.class)){
                subscriber.alarmCeased((MaoFroGenericFaultCeasedInd)signal);
            }else if(signal.getClass().equals(MaoFroGenericEventInd.class)){
                subscriber.eventRaised((MaoFroGenericEventInd)signal);
            }else if(signal.getClass().equals(MaoFroGenericParameterChdInd.class)){
                subscriber.parameterChanged((MaoFroGenericParameterChdInd)signal);
            }else{
                MessageLog.traceError(this.getClass(), "Unexpected signal " + signal.getClass().getName() +
                            " sigNo " + signal.getSigNo());
            }

        }else{
            MessageLog.traceError(this.getClass(), "Unexpected signal " + signal.getClass().getName() +
                       " sigNo " + signal.getSigNo());
        }

    }

    /**
     * The first registration for a froType wins. A later call with the same froType logs an error
     * and keeps the earlier observer.
     */
    public void addSubscriber(int frotype,Observer subscriber){
        if(subscriberMap.containsKey(new Integer(frotype)) == false){
            subscriberMap.put(new Integer(frotype), subscriber);
        }else{
            MessageLog.traceError(this.getClass(),  "MaoFroIndicationSubscriber with froType " + frotype + " is already registered as subscriber");
        }
    }

    /**
     * Synchronized, so concurrent first calls create, and register with the port, only one
     * instance.
     */
    public static synchronized MaoFroIndicationProxy getInstance(){

        if (MaoFroIndicationProxy.instance == null){
            MaoFroIndicationProxy.instance = new MaoFroIndicationProxy();
        }
        return MaoFroIndicationProxy.instance;
    }

    /**
     * For each routed signal, signalReceived calls exactly one of these methods, chosen by the
     * signal's class.
     */
    public interface Observer{
        public void alarmRaised(MaoFroGenericFaultInd faultInd);
        public void alarmRaised(MaoFroGenericMomDefinedFaultInd faultInd);
        public void alarmCeased(MaoFroGenericFaultCeasedInd alarm);
        public void alarmCeased(MaoFroGenericMomDefinedFaultCeaseInd alarm);
        public void eventRaised(MaoFroGenericEventInd eventInd);
        public void eventRaised(MaoFroGenericMomDefinedEventInd eventInd);
        public void parameterChanged(MaoFroGenericParameterChdInd parameterChangedInd);
        public void ceaseAllAlarms();
    }

}
