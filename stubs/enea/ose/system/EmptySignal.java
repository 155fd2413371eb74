// Stand-in for the OSE Java signal without contents (enea.ose.system.EmptySignal) of the node's OS.
package enea.ose.system;

public class EmptySignal extends UnlinkedSignal {

    public EmptySignal(int signalNumber) {
        super(signalNumber);
    }

    public void initSend() {
    }

    public void initReceive() {
    }
}
