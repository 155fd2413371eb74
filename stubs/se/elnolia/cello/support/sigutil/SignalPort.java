// Stand-in for the node platform's signal port (se.elnolia.cello.support.sigutil.SignalPort): a
// process whose received signals are handed to the observers of their types.
package se.elnolia.cello.support.sigutil;

import enea.ose.system.OseProcess;

public interface SignalPort {

    void addSignalObserver(SignalObserver observer, Class signalType);

    void removeSignalObserver(SignalObserver observer, Class signalType);

    OseProcess getOseProcess();
}
