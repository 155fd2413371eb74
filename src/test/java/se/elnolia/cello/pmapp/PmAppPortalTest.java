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

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyException;
import se.elnolia.cello.pms.generic.PmsPortalImpl;

class PmAppPortalTest {

	/** The PM FRO's view of MaoFroGetCurrentPmReq: client id, FRO type and the FRO ids asked for. */
	static class CurrentPmRequest extends UnlinkedSignal {
		int froType;
		int froId;

		CurrentPmRequest() {
			super(721093);
		}

		public void initSend() {
		}

		public void initReceive() {
			SignalInputStream in = getSignalInputStream();
			try {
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
			CurrentPmRequest request = (CurrentPmRequest) fro.receive(new Class<?>[] {CurrentPmRequest.class}, 10000);
			request.getSender().send(new CurrentPmConfirm(request.froType, request.froId, new int[] {5, 6, 7, 8}), fro);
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
}
