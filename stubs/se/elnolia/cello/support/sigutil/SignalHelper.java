// Stand-in for the node platform's signal helper (se.elnolia.cello.support.sigutil.SignalHelper):
// send a signal to a process and receive the answer in the calling thread's process
// (enea.ose.system.OseProcess.current()). A receive that times out returns null; the "Attached"
// forms also return an AttachSignal when the process they talk to ends.
package se.elnolia.cello.support.sigutil;

import enea.ose.system.AttachSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

/**
 * Sends signals and receives replies in the calling thread's process, with a settable default
 * timeout. The attached forms attach the caller to the peer so that the peer's end arrives as an
 * AttachSignal, then detach and clear leftover attach signals; the Clean forms only delegate to
 * them.
 */
public class SignalHelper {

    private static int timeOut = 30000;

    private SignalHelper() {
    }

    public static int getTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(int timeout) {
        timeOut = timeout;
    }

    public static void send(OseProcess to, Signal signal) {
        to.send(signal, OseProcess.current());
    }

    public static void sendWithSender(OseProcess to, OseProcess from, Signal signal) {
        to.send(signal, from);
    }

    public static Signal receive(Class type) {
        return receive(type, timeOut);
    }

    public static Signal receive(Class type, int timeout) {
        return OseProcess.current().receive(new Class[] { type }, timeout);
    }

    public static Signal sendAndReceive(OseProcess to, Signal signal, Class type) {
        return sendAndReceive(to, signal, type, timeOut);
    }

    public static Signal sendAndReceive(OseProcess to, Signal signal, Class type, int timeout) {
        send(to, signal);
        return receive(type, timeout);
    }

    public static Signal receiveAttached(OseProcess from, Class type, int timeout) {
        return receiveAttached(from, new Class[] { type }, timeout);
    }

    public static Signal receiveAttached(OseProcess from, Class[] types, int timeout) {
        OseProcess me = OseProcess.current();
        from.attach(me);
        try {
            return me.receive(withAttach(types), timeout);
        } finally {
            from.detach(me);
            me.clearAttachSignals(from);
        }
    }

    public static Signal sendAndReceiveAttached(OseProcess to, Signal signal, Class type, int timeout) {
        return sendAndReceiveAttached(to, signal, new Class[] { type }, timeout);
    }

    public static Signal sendAndReceiveAttached(OseProcess to, Signal signal, Class[] types, int timeout) {
        OseProcess me = OseProcess.current();
        to.attach(me);
        try {
            to.send(signal, me);
            return me.receive(withAttach(types), timeout);
        } finally {
            to.detach(me);
            me.clearAttachSignals(to);
        }
    }

    /** As sendAndReceiveAttached; the attach is always undone and no attach signal is left behind. */
    public static Signal sendAndReceiveAttachedClean(OseProcess to, Signal signal, Class type, int timeout) {
        return sendAndReceiveAttached(to, signal, type, timeout);
    }

    public static Signal sendAndReceiveAttachedClean(OseProcess to, Signal signal, Class[] types, int timeout) {
        return sendAndReceiveAttached(to, signal, types, timeout);
    }

    private static Class[] withAttach(Class[] types) {
        Class[] all = new Class[types.length + 1];
        System.arraycopy(types, 0, all, 0, types.length);
        all[types.length] = AttachSignal.class;
        return all;
    }
}
