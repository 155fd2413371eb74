/*
 * Registers two observers for the same signal class, removes the first, then sends one such signal
 * to the process "TestPortFro". The test passes only if the remaining observer still receives it.
 */
package se.elnolia.cello.common.fropxy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalObserver;

class PortManagerBaseTest {

	/** A signal of the test's own, with no data. */
	public static class TestInd extends UnlinkedSignal {
		public TestInd() {
			super(0x7F7F01);
		}

		protected void initSend() {
		}

		protected void initReceive() {
		}
	}

	@Test
	void anObserverGoesOnReceivingWhenAnotherOneOfItsSignalIsRemoved() throws Exception {
		BlockingQueue<String> calls = new LinkedBlockingQueue<>();
		SignalObserver first = s -> calls.add("first");
		SignalObserver second = s -> calls.add("second");
		CmaSignalPort port = CmaPortManager.instance();
		port.addSignalObserver(first, TestInd.class);
		port.addSignalObserver(second, TestInd.class);
		port.removeSignalObserver(first, TestInd.class);

		PortManager.instance().getOseProcess().send(new TestInd(), new OseProcess("TestPortFro"));
		// poll waits at most 10 seconds and returns null on timeout, so a signal that never
		// arrives fails this assertion instead of hanging the test.
		assertEquals("second", calls.poll(10, TimeUnit.SECONDS));
	}
}
