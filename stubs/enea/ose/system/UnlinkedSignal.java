// Stand-in for the OSE Java user signal (enea.ose.system.UnlinkedSignal) of the node's OS:
// a subclass writes its fields in initSend() to getSignalOutputStream() and reads them back in
// initReceive() from getSignalInputStream().
package enea.ose.system;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

public abstract class UnlinkedSignal extends InSignal {

    private SignalOutputStream out;
    private SignalInputStream in;

    protected UnlinkedSignal(int signalNumber) {
        super(signalNumber);
    }

    public SignalOutputStream getSignalOutputStream() {
        if (out == null) {
            out = new SignalOutputStream();
        }
        return out;
    }

    public SignalInputStream getSignalInputStream() {
        if (in == null) {
            in = new SignalInputStream(new byte[0]);
        }
        return in;
    }

    protected abstract void initSend();

    protected abstract void initReceive();

    protected byte[] pack() {
        out = new SignalOutputStream();
        initSend();
        byte[] data = out.toByteArray();
        out = null;
        return data;
    }

    protected void unpack(byte[] data) {
        in = new SignalInputStream(data);
        initReceive();
    }
}
