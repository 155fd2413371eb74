// Stand-in for the OSE Java received-signal type (enea.ose.system.InSignal) of the node's OS.
package enea.ose.system;

public abstract class InSignal extends Signal {

    protected InSignal(int signalNumber) {
        super(signalNumber);
    }
}
