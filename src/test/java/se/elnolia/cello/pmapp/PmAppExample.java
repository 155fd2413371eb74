package se.elnolia.cello.pmapp;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.pms.generic.GranularityPeriod;
import se.elnolia.cello.pms.generic.MeasuredData;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;
import se.elnolia.cello.pms.generic.PmsPortalImpl;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Example caller of the PM application portal: registers the counters of the MO type ExampleMo
 * with their own PM dictionary (ExamplePmCounters.properties), starts a measurement of them through
 * the PM service and prints the counter values of one period. The node's side is played by
 * ExampleMo=1 (FRO id 1) and by Fro, the FRO process that holds its counter register.
 */
public class PmAppExample {

	/**
	 * Base name of the resource bundle that is the PM dictionary of ExampleMo.
	 */
	public static final String DICTIONARY = "se.elnolia.cello.pmapp.ExamplePmCounters";

	public static void main(String[] args) throws Exception {
		// With this register the report reads pmErrors=3, pmDrops=27 and pmSizes 1, 4, 9, 16.
		new Fro("ExamplePmFro", new int[] {3, 27, 1, 4, 9, 16}).start();
		new ExampleMo("1", 1);
		// The proxy is started before the measurement, so the PM service finds a scanner for
		// ExampleMo.
		PmAppPortalImpl.create().startProxy("ExampleMo", new String[] {DICTIONARY});
		PmsPortalImpl.getPortal().createPerformanceMonitoring("example",
				new ObservationClass[] {new ObservationClass("ExampleMo", new String[] {"pmErrors", "pmDrops", "pmSizes"})},
				new ObservationObject[0], new GranularityPeriod(2));
		MeasuredData[] report = PmsPortalImpl.getPortal().getReport("example", 20000);
		// getReport gives null when no report came; the exit status is then 1.
		for (int i = 0; report != null && i < report.length; i++) {
			System.out.println(report[i]);
		}
		System.exit(report == null ? 1 : 0);
	}

	/** An MO whose counters the FRO of the given FRO id holds. */
	static class ExampleMo extends CelloMao {
		private final int froId;

		ExampleMo(String id, int froId) throws MoNameAlreadyTakenException {
			super(null, "ExampleMo", id, null);
			this.froId = froId;
		}

		/**
		 * The FRO id is fixed and does not depend on the transaction.
		 */
		public int getFroId(Coordinator tx) {
			return froId;
		}
	}

	/**
	 * The FRO process of an MO type: answers current PM requests with its counter register and,
	 * once subscribed, sends it each collection interval in a PM indication.
	 */
	static class Fro extends Thread {
		private final OseProcess process;
		private final int[] counters;

		Fro(String serviceName, int[] counters) {
			this.process = new OseProcess(serviceName);
			this.counters = counters;
			setDaemon(true);
		}

		public void run() {
			SubscribeRequest subscription = null;
			long next = Long.MAX_VALUE;
			while (process.isAlive()) {
				// Waits until the next indication is due, at most 500 ms and at least 1 ms. Before
				// any subscription, next is Long.MAX_VALUE, so the wait is 500 ms and isAlive is
				// checked at least that often.
				Signal signal = process.receive(new Class<?>[] {SubscribeRequest.class, CurrentPmRequest.class},
						Math.max(1, Math.min(500, next - System.currentTimeMillis())));
				if (signal instanceof SubscribeRequest) {
					subscription = (SubscribeRequest) signal;
					signal.getSender().send(new SubscribeConfirm(), process);
					// The interval is in seconds: an interval of 2 gives the first indication 2000
					// ms after the confirm.
					next = System.currentTimeMillis() + 1000L * subscription.interval;
				} else if (signal instanceof CurrentPmRequest) {
					CurrentPmRequest request = (CurrentPmRequest) signal;
					request.getSender().send(new CurrentPmConfirm(request.froType, request.froId, counters), process);
				} else if (System.currentTimeMillis() >= next) {
					// The indication goes to the process found under the PortManager name, not to
					// the subscriber.
					OseProcess.hunt(PortManager.PROCESS_NAME).send(new PmIndication(subscription, counters), process);
					// Adding to next keeps the indications on a fixed schedule, even when a
					// receive returns late.
					next += 1000L * subscription.interval;
				}
			}
		}

		void kill() {
			process.kill();
		}
	}

	/** The PM FRO's view of MaoFroGetCurrentPmReq: client id, FRO type and the FRO ids asked for. */
	static class CurrentPmRequest extends UnlinkedSignal {
		int froType;
		int froId;

		CurrentPmRequest() {
			super(721093);
		}

		/**
		 * Only received here, so nothing is written.
		 */
		public void initSend() {
		}

		public void initReceive() {
			SignalInputStream in = getSignalInputStream();
			try {
				// Read in wire order: the client id, the FRO type, two unused words, then the
				// first FRO id, which is the only id kept.
				in.readU32();
				froType = (int) in.readU32();
				in.readU32();
				in.readU32();
				froId = (int) in.readU32();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The PM FRO's MaoFroGetCurrentPmCfm: result, 64-byte text, one record with S32 counters. */
	static class CurrentPmConfirm extends UnlinkedSignal {
		private final int froType;
		private final int froId;
		private final int[] counters;

		CurrentPmConfirm(int froType, int froId, int[] counters) {
			super(721094);
			this.froType = froType;
			this.froId = froId;
			this.counters = counters;
		}

		public void initReceive() {
		}

		public void initSend() {
			SignalOutputStream out = getSignalOutputStream();
			try {
				// Result 0 (OK), the text with 63 zero bytes after it, one record, and in it the
				// FRO type, FRO id, a zero word, the counter count and the counters.
				out.writeU32(0);
				out.writeString("");
				out.writeS8Array(new byte[63]);
				out.writeU32(1);
				out.writeU32(froType);
				out.writeU32(froId);
				out.writeU32(0);
				out.writeU32(counters.length);
				out.writeS32Array(counters);
				out.flush();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The PM FRO's view of MaoFroSubscribePmReq: FRO type, collection interval and FRO ids. */
	static class SubscribeRequest extends UnlinkedSignal {
		int froType;
		int interval;
		int[] froIds;

		SubscribeRequest() {
			super(721089);
		}

		public void initSend() {
		}

		public void initReceive() {
			SignalInputStream in = getSignalInputStream();
			try {
				// Two unused words come before the FRO type. Each FRO id record also has an unused
				// word on each side and a counter array that is read and discarded.
				in.readU32();
				in.readU32();
				froType = (int) in.readU32();
				interval = (int) in.readU32();
				// The size comes from the signal, so the array holds exactly the ids sent.
				froIds = new int[(int) in.readU32()];
				for (int i = 0; i < froIds.length; i++) {
					in.readU32();
					froIds[i] = (int) in.readU32();
					in.readU32();
					in.readS32Array((int) in.readU32());
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The PM FRO's MaoFroSubscribePmCfm: result OK and an empty text. */
	static class SubscribeConfirm extends UnlinkedSignal {
		SubscribeConfirm() {
			super(721090);
		}

		public void initReceive() {
		}

		public void initSend() {
			SignalOutputStream out = getSignalOutputStream();
			try {
				out.writeU32(0);
				out.writeString("");
				out.flush();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The PM FRO's MaoFroPmInd: one record with S32 counters for each subscribed FRO id. */
	static class PmIndication extends UnlinkedSignal {
		private final SubscribeRequest subscription;
		private final int[] counters;

		PmIndication(SubscribeRequest subscription, int[] counters) {
			super(721095);
			this.subscription = subscription;
			this.counters = counters;
		}

		public void initReceive() {
		}

		public void initSend() {
			SignalOutputStream out = getSignalOutputStream();
			try {
				// One record for each subscribed FRO id, each with the same counters; the
				// subscription must already be set.
				out.writeU32(subscription.froIds.length);
				for (int i = 0; i < subscription.froIds.length; i++) {
					out.writeU32(subscription.froType);
					out.writeU32(subscription.froIds[i]);
					out.writeU32(0);
					out.writeU32(counters.length);
					out.writeS32Array(counters);
				}
				out.flush();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
