/*
 * Tests PmAppPortalImpl against FRO processes that plain threads play with PmAppExample's signal
 * classes. The proxy reaches each FRO through the serviceName in its dictionary bundle. The first
 * tests start a proxy from a bundle and read a current PM register. The last two start a
 * measurement on the PmsPortalImpl portal and wait for a report that the FRO's PM indications
 * fill. Every test uses the same portals and named OSE processes, so each one has its own MO type
 * and FRO name. Each test also kills its FRO process when done.
 */
package se.elnolia.cello.pmapp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pms.generic.GranularityPeriod;
import se.elnolia.cello.pms.generic.MeasuredData;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;
import se.elnolia.cello.pms.generic.PmsPortalImpl;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.transaction.Coordinator;

class PmAppPortalTest {

	@Test
	void startedProxyServesTheMoTypesCounters() throws Exception {
		PmAppPortal portal = PmAppPortalImpl.create();
		assertTrue(portal.startProxy("TestPmMo", new String[] {TestPmCounters.class.getName()}));

		assertTrue(portal.hasGenericPmProxy("TestPmMo"));
		// Each counter maps to a value count. pmCounterA, tagged "0", holds one value. pmCounterB,
		// tagged "1:1,3", holds three.
		assertEquals(Map.of("pmCounterA", 1, "pmCounterB", 3), PmsPortalImpl.getPortal().getCounterTypes("TestPmMo"));
		GenericPmFroProxy proxy = portal.getGenericPmFroProxyFactory().lookupByMoType("TestPmMo");
		// The bundle gives froType as the text "7E01", and the proxy reads it as hex.
		assertEquals(0x7E01, proxy.getFroType());

		// Without its FRO the register cannot be read.
		assertThrows(GenericPmFroProxyException.class, () -> proxy.getCurrentPmRegister(4));

		// The FRO answers the current PM request of FRO 4 with its counters.
		OseProcess fro = new OseProcess("TestPmFro");
		// Plays the FRO for one request. It waits up to 10000 for a current PM request and answers
		// with counters {5, 6, 7, 8}, echoing the FRO type and id it was asked for.
		Thread froThread = new Thread(() -> {
			PmAppExample.CurrentPmRequest request = (PmAppExample.CurrentPmRequest) fro.receive(new Class<?>[] {PmAppExample.CurrentPmRequest.class}, 10000);
			request.getSender().send(new PmAppExample.CurrentPmConfirm(request.froType, request.froId, new int[] {5, 6, 7, 8}), fro);
		});
		froThread.start();
		// Blocks until the confirm arrives. The thread must already be started and receiving, or
		// the request has no one to answer it.
		String[] register = proxy.getCurrentPmRegister(4);
		// Joining before the kill makes sure the FRO has sent its confirm before its process goes
		// away.
		froThread.join();
		fro.kill();
		// The entries are sorted because the test does not rely on the order in which the register
		// lists its counters. pmCounterA takes the first value, 5. pmCounterB takes the next
		// three, 6 7 8.
		java.util.Arrays.sort(register);
		assertArrayEquals(new String[] {"pmCounterA=5", "pmCounterB=6 7 8"}, register);
	}

	@Test
	void startFailsForAnMoTypeTheFileDoesNotServe() {
		PmAppPortal portal = PmAppPortalImpl.create();
		// The bundle names moType OtherMo, so startProxy for NoSuchMo returns false. No proxy is
		// left registered under that type.
		assertFalse(portal.startProxy("NoSuchMo", new String[] {TestPmCountersOtherMo.class.getName()}));
		assertFalse(portal.hasGenericPmProxy("NoSuchMo"));
		assertNull(portal.getGenericPmFroProxyFactory().lookupByMoType("NoSuchMo"));
		// A bundle name that cannot be loaded also makes startProxy return false.
		assertFalse(portal.startProxy("MissingFileMo", new String[] {"se.elnolia.cello.pmapp.NoSuchPmFile"}));
	}

	@Test
	void scannedCountersComeWithTheirNames() throws Exception {
		// The six values are split by the dictionary: 3, 27, then four values for pmSizes.
		PmAppExample.Fro fro = new PmAppExample.Fro("ExamplePmFro", new int[] {3, 27, 1, 4, 9, 16});
		fro.start();
		new PmAppExample.ExampleMo("1", 1);
		PmAppPortal portal = PmAppPortalImpl.create();
		assertTrue(portal.startProxy("ExampleMo", new String[] {PmAppExample.DICTIONARY}));

		// The counter tagged 1 names its value, not the setting pvFirstWanted=1.
		String[] register = portal.getGenericPmFroProxyFactory().lookupByMoType("ExampleMo").getCurrentPmRegister(1);
		java.util.Arrays.sort(register);
		assertArrayEquals(new String[] {"pmDrops=27", "pmErrors=3", "pmSizes=1 4 9 16"}, register);

		// A measurement started on the PM service gets its scanner from pmapp and reports the FRO's counters.
		PmsPortalImpl.getPortal().createPerformanceMonitoring("test",
				new ObservationClass[] {new ObservationClass("ExampleMo", new String[] {"pmErrors", "pmDrops", "pmSizes"})},
				new ObservationObject[0], new GranularityPeriod(1));
		// The measurement has a granularity period of 1. getReport waits up to 10000 for the first
		// report. The FRO is killed only after the report arrives.
		MeasuredData[] report = PmsPortalImpl.getPortal().getReport("test", 10000);
		fro.kill();
		// There is one row because ExampleMo=1 is the only instance of the observed class.
		assertEquals(1, report.length);
		String row = report[0].toString();
		assertTrue(row.startsWith("ExampleMo=1 "), row);
		assertTrue(row.contains(" pmErrors=3") && row.contains(" pmDrops=27") && row.endsWith(" pmSizes=[1, 4, 9, 16]"), row);
	}

	@Test
	void countersOfSplitAgentIndicationsReachTheMeasurement() throws Exception {
		// The FRO sends its six counters each interval in two 32-bit split agent indications.
		OseProcess fro = new OseProcess("SplitPmFro");
		// Plays a subscribing FRO. Before any subscription, next is Long.MAX_VALUE, so receive
		// waits 500 at a time and nothing is sent. Afterwards the wait shrinks to the time left
		// until next, but never below 1.
		Thread froThread = new Thread(() -> {
			PmAppExample.SubscribeRequest subscription = null;
			long next = Long.MAX_VALUE;
			while (fro.isAlive()) {
				Signal signal = fro.receive(new Class<?>[] {PmAppExample.SubscribeRequest.class},
						Math.max(1, Math.min(500, next - System.currentTimeMillis())));
				if (signal instanceof PmAppExample.SubscribeRequest) {
					subscription = (PmAppExample.SubscribeRequest) signal;
					signal.getSender().send(new PmAppExample.SubscribeConfirm(), fro);
					next = System.currentTimeMillis() + 1000L * subscription.interval;
				} else if (System.currentTimeMillis() >= next) {
					OseProcess port = OseProcess.hunt(PortManager.PROCESS_NAME);
					// Each due time sends two parts of three counters, in order. Part 1 holds 3,
					// 27, 1 and part 2 holds 4, 9, 16, which together make the same six values as
					// ExamplePmFro.
					port.send(new SplitIndication(subscription, 1, new int[] {3, 27, 1}), fro);
					port.send(new SplitIndication(subscription, 2, new int[] {4, 9, 16}), fro);
					// Adding the interval to next keeps the sends on a fixed schedule. Taking the
					// current time instead would let them drift by the time each loop takes.
					next += 1000L * subscription.interval;
				}
			}
		});
		// A daemon thread cannot keep the JVM alive if the test fails before the kill.
		froThread.setDaemon(true);
		froThread.start();
		// Registers SplitPmMo=1, whose FRO id is 1, as the MO that the measurement observes.
		new SplitMo();
		PmAppPortal portal = PmAppPortalImpl.create();
		assertTrue(portal.startProxy("SplitPmMo", new String[] {TestPmCountersSplit.class.getName()}));

		PmsPortalImpl.getPortal().createPerformanceMonitoring("split",
				new ObservationClass[] {new ObservationClass("SplitPmMo", new String[] {"pmErrors", "pmDrops", "pmSizes"})},
				new ObservationObject[0], new GranularityPeriod(1));
		MeasuredData[] report = PmsPortalImpl.getPortal().getReport("split", 10000);
		fro.kill();
		assertEquals(1, report.length);
		String row = report[0].toString();
		assertTrue(row.startsWith("SplitPmMo=1 "), row);
		// Both parts must be joined into one row: pmSizes gets its four values from the tail of
		// part 1 and from part 2.
		assertTrue(row.contains(" pmErrors=3") && row.contains(" pmDrops=27") && row.endsWith(" pmSizes=[1, 4, 9, 16]"), row);
	}

	/** The MO whose counters the split FRO holds, as FRO id 1. */
	static class SplitMo extends CelloMao {
		SplitMo() throws Exception {
			super(null, "SplitPmMo", "1", null);
		}

		public int getFroId(Coordinator tx) {
			return 1;
		}
	}

	/** A part of the FRO's MaoFroPmAgentSplitInd: one record for each subscribed FRO id. */
	static class SplitIndication extends UnlinkedSignal {
		private final PmAppExample.SubscribeRequest subscription;
		private final int part;
		private final int[] counters;

		SplitIndication(PmAppExample.SubscribeRequest subscription, int part, int[] counters) {
			super(721103);
			this.subscription = subscription;
			this.part = part;
			this.counters = counters;
		}

		public void initReceive() {
		}

		/**
		 * Four U32 header values come first: 1, the part number, 2 and 6. After them, each
		 * subscribed FRO id gets a record of FRO type, id, 0, count and counters, the same record
		 * layout as PmIndication.
		 */
		public void initSend() {
			SignalOutputStream out = getSignalOutputStream();
			try {
				out.writeU32(1);
				out.writeU32(part);
				out.writeU32(2);
				out.writeU32(6);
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
				// initSend declares no checked exception, so a write failure is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		}
	}
}
