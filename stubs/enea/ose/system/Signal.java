// Stand-in for the OSE Java signal base class (enea.ose.system.Signal) of the node's OS.
// A signal carries its number and, once sent, its sender; its contents travel as bytes
// between OseProcess mailboxes of this JVM (see pack/unpack).
package enea.ose.system;

public abstract class Signal {

    private final int signalNumber;
    private OseProcess sender;

    protected Signal(int signalNumber) {
        this.signalNumber = signalNumber;
    }

    public int getSignalNumber() {
        return signalNumber;
    }

    public int getSigNo() {
        return getSignalNumber();
    }

    /** The process that sent this signal, or null if it was never sent. */
    public OseProcess getSender() {
        return sender;
    }

    void setSender(OseProcess sender) {
        this.sender = sender;
    }

    /** Writes the contents to bytes, as sent. */
    protected abstract byte[] pack();

    /** Reads the contents from the bytes that pack gave on the sending side. */
    protected abstract void unpack(byte[] data);
}
