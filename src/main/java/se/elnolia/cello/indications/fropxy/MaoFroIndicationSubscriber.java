/*
 * Declares callbacks for the same indication signals as the proxy's nested Observer, but the
 * raise-alarm and cease-all callbacks also take a reqinfo string.
 */
package se.elnolia.cello.indications.fropxy;

import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;

public interface MaoFroIndicationSubscriber {

    /**
     * Unlike Observer.alarmRaised, this also receives a reqinfo string alongside the fault
     * indication.
     */
    public void alarmRaised(MaoFroGenericFaultInd faultind, String reqinfo);
    public void alarmRaised(MaoFroGenericMomDefinedFaultInd faultind, String reqinfo);
    public void alarmCeased(MaoFroGenericFaultCeasedInd alarm);
    public void alarmCeased(MaoFroGenericMomDefinedFaultCeaseInd alarm);
    public void eventRaised(MaoFroGenericEventInd eventInd);
    public void eventRaised(MaoFroGenericMomDefinedEventInd eventInd);
    public void parameterChanged(MaoFroGenericParameterChdInd parameterChangedInd);
    public void ceaseAllAlarms(String reqinfo);


}
