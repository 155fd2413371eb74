// Stand-in part of the node's other processes (the software install, configuration-version store
// and upgrade-install processes, see NodePeer): an answer or request signal that such a process
// sends. The project's response classes only read (initReceive) and write nothing, so the answer
// is written here field by field, under the response class's signal number, in the layout that its
// initReceive reads; the receiver gets it as an instance of that response class.
package se.elnolia.cello.nodehost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

final class Reply extends UnlinkedSignal {

    private final SignalOutputStream data = new SignalOutputStream();

    Reply(int aSignalNumber) {
        super(aSignalNumber);
    }

    Reply u8(int aValue) {
        try {
            data.writeU8(aValue);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Reply u16(int aValue) {
        try {
            data.writeU16(aValue);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Reply u32(long aValue) {
        try {
            data.writeU32(aValue);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** The text in a field of aLength bytes, cut so that a terminating zero byte always fits. */
    Reply text(String aText, int aLength) {
        byte[] theField = new byte[aLength];
        byte[] theText = (aText == null ? "" : aText).getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(theText, 0, theField, 0, Math.min(theText.length, aLength - 1));
        try {
            data.writeS8Array(theField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public void initSend() {
        try {
            getSignalOutputStream().writeS8Array(data.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void initReceive() {
    }
}
