// Stand-in for the node platform's signal observer (se.elnolia.cello.support.sigutil.SignalObserver):
// called by a SignalPort for each received signal of a type it observes.
package se.elnolia.cello.support.sigutil;

import enea.ose.system.InSignal;

public interface SignalObserver {

    void signalReceived(InSignal signal);
}
