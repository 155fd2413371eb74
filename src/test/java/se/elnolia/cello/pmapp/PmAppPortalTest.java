package se.elnolia.cello.pmapp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import enea.ose.system.OseProcess;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pms.generic.GranularityPeriod;
import se.elnolia.cello.pms.generic.MeasuredData;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;
import se.elnolia.cello.pms.generic.PmsPortalImpl;

class PmAppPortalTest {

	@Test
	void startedProxyServesTheMoTypesCounters() throws Exception {
		PmAppPortal portal = PmAppPortalImpl.create();
		assertTrue(portal.startProxy("TestPmMo", new String[] {TestPmCounters.class.getName()}));

		assertTrue(portal.hasGenericPmProxy("TestPmMo"));
		assertEquals(Map.of("pmCounterA", 1, "pmCounterB", 3), PmsPortalImpl.getPortal().getCounterTypes("TestPmMo"));
		GenericPmFroProxy proxy = portal.getGenericPmFroProxyFactory().lookupByMoType("TestPmMo");
		assertEquals(0x7E01, proxy.getFroType());

		// Without its FRO the register cannot be read.
		assertThrows(GenericPmFroProxyException.class, () -> proxy.getCurrentPmRegister(4));

		// The FRO answers the current PM request of FRO 4 with its counters.
		OseProcess fro = new OseProcess("TestPmFro");
		Thread froThread = new Thread(() -> {
			PmAppExample.CurrentPmRequest request = (PmAppExample.CurrentPmRequest) fro.receive(new Class<?>[] {PmAppExample.CurrentPmRequest.class}, 10000);
			request.getSender().send(new PmAppExample.CurrentPmConfirm(request.froType, request.froId, new int[] {5, 6, 7, 8}), fro);
		});
		froThread.start();
		String[] register = proxy.getCurrentPmRegister(4);
		froThread.join();
		fro.kill();
		java.util.Arrays.sort(register);
		assertArrayEquals(new String[] {"pmCounterA=5", "pmCounterB=6 7 8"}, register);
	}

	@Test
	void startFailsForAnMoTypeTheFileDoesNotServe() {
		PmAppPortal portal = PmAppPortalImpl.create();
		assertFalse(portal.startProxy("NoSuchMo", new String[] {TestPmCountersOtherMo.class.getName()}));
		assertFalse(portal.hasGenericPmProxy("NoSuchMo"));
		assertNull(portal.getGenericPmFroProxyFactory().lookupByMoType("NoSuchMo"));
		assertFalse(portal.startProxy("MissingFileMo", new String[] {"se.elnolia.cello.pmapp.NoSuchPmFile"}));
	}

	@Test
	void scannedCountersComeWithTheirNames() throws Exception {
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
		MeasuredData[] report = PmsPortalImpl.getPortal().getReport("test", 10000);
		fro.kill();
		assertEquals(1, report.length);
		String row = report[0].toString();
		assertTrue(row.startsWith("ExampleMo=1 "), row);
		assertTrue(row.contains(" pmErrors=3") && row.contains(" pmDrops=27") && row.endsWith(" pmSizes=[1, 4, 9, 16]"), row);
	}
}
