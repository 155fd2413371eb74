/*
 * Checks how a MaoFroIndicationHandler, obtained per FRO type from a singleton factory, routes
 * indication signals to subscribers keyed by froId. Signals are sent from a named process to this
 * program's signal port, and the Subscriber records each callback in a queue that the test polls
 * with a timeout. Registrations and deregistrations made with a transaction's coordinator take
 * effect at commit or are undone at rollback, while a null coordinator makes them take effect at
 * once. Removing the FRO's service from the name server makes the subscriber cease all alarms.
 */
package se.elnolia.cello.indications.fropxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import enea.ose.system.OseProcess;
import se.elnolia.cello.mao.TransactionHelperImpl;
import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.transaction.Control;

/**
 * Each test uses its own FRO type, 0x7F01 to 0x7F05, with a matching service name, because the
 * factory returns the same handler for a type however often it is asked.
 */
class MaoFroIndicationSubscriptionTest {

	/** Records what reaches the subscriber, as "call:froId:detail". */
	static class Subscriber implements MaoFroIndicationSubscriber {
		/**
		 * The queue lets callbacks arrive after send returns while the test waits for them with
		 * poll and a timeout.
		 */
		final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

		public void alarmRaised(MaoFroGenericFaultInd ind, String reqinfo) {
			// Only this overload records the specific problem and reqinfo; reqinfo is expected to
			// be the handler's service name.
			calls.add("alarmRaised:" + ind.getFroId() + ":" + ind.getSpecificProblem() + ":" + reqinfo);
		}

		public void alarmRaised(MaoFroGenericMomDefinedFaultInd ind, String reqinfo) {
			calls.add("momAlarmRaised:" + ind.getFroId());
		}

		public void alarmCeased(MaoFroGenericFaultCeasedInd ind) {
			calls.add("alarmCeased:" + ind.getFroId() + ":" + ind.getSpecificProblem());
		}

		public void alarmCeased(MaoFroGenericMomDefinedFaultCeaseInd ind) {
			calls.add("momAlarmCeased:" + ind.getFroId());
		}

		public void eventRaised(MaoFroGenericEventInd ind) {
			calls.add("eventRaised:" + ind.getFroId());
		}

		public void eventRaised(MaoFroGenericMomDefinedEventInd ind) {
			calls.add("momEventRaised:" + ind.getFroId());
		}

		public void parameterChanged(MaoFroGenericParameterChdInd ind) {
			calls.add("parameterChanged:" + ind.getFroId());
		}

		public void ceaseAllAlarms(String reqinfo) {
			calls.add("ceaseAllAlarms:" + reqinfo);
		}
	}

	/**
	 * Created once for the class and given as the sender of every indication signal.
	 */
	private static final OseProcess FRO = new OseProcess("TestIndicationFro");

	/** The FRO process sends the indication to this program's signal port. */
	private static void send(enea.ose.system.Signal indication) {
		PortManager.instance().getOseProcess().send(indication, FRO);
	}

	private static Control newTransaction() throws Exception {
		// Every test creates its transactions with the same arguments through the shared
		// TransactionHelperImpl instance.
		return TransactionHelperImpl.instance().createTransaction(10, 3);
	}

	@Test
	void subscriberGetsTheIndicationsOfItsFroAfterCommit() throws Exception {
		MaoFroIndicationHandler handler = MaoFroIndicationHandlerFactoryImpl.instance().create("TestFroServiceA", 0x7F01);
		Subscriber subscriber = new Subscriber();
		Control tx = newTransaction();
		// The subscription for froId 5 is tied to the transaction, which is committed before any
		// signal is sent.
		handler.registerForNotifications(tx.getCoordinator(), subscriber, 5);
		TransactionHelperImpl.instance().commitTransaction(tx);

		// The first fault is for froId 6, which has no subscriber, so the first call recorded is
		// the fault for froId 5. The remaining calls are expected in the order the signals were
		// sent.
		send(new MaoFroGenericFaultInd(0x7F01, 6, 7, false, null));
		send(new MaoFroGenericFaultInd(0x7F01, 5, 7, false, null));
		send(new MaoFroGenericFaultCeasedInd(0x7F01, 5, 7, null));
		// A MOM-defined event reaches the eventRaised overload for that type and is recorded as
		// momEventRaised.
		send(new MaoFroGenericMomDefinedEventInd(0x7F01, 5, 3, null));
		assertEquals("alarmRaised:5:7:TestFroServiceA", subscriber.calls.poll(10, TimeUnit.SECONDS));
		assertEquals("alarmCeased:5:7", subscriber.calls.poll(10, TimeUnit.SECONDS));
		assertEquals("momEventRaised:5", subscriber.calls.poll(10, TimeUnit.SECONDS));

		// When the FRO's service goes away, the subscriber ceases its alarms.
		NameServerWrapper.serviceRemoved("TestFroServiceA");
		assertEquals("ceaseAllAlarms:TestFroServiceA", subscriber.calls.poll(10, TimeUnit.SECONDS));
	}

	@Test
	void registrationIsUndoneByRollback() throws Exception {
		MaoFroIndicationHandler handler = MaoFroIndicationHandlerFactoryImpl.instance().create("TestFroServiceB", 0x7F02);
		Subscriber subscriber = new Subscriber();
		Control tx = newTransaction();
		handler.registerForNotifications(tx.getCoordinator(), subscriber, 8);
		// The registration is already visible in getSubscriptions before the transaction ends.
		assertSame(subscriber, handler.getSubscriptions().get(8));

		// Rolling back through the terminator removes the entry made inside the transaction.
		tx.getTerminator().rollback();
		assertFalse(handler.getSubscriptions().containsKey(8));
	}

	@Test
	void rollbackKeepsASubscriptionMadeBeforeTheTransaction() throws Exception {
		MaoFroIndicationHandler handler = MaoFroIndicationHandlerFactoryImpl.instance().create("TestFroServiceE", 0x7F05);
		Subscriber subscriber = new Subscriber();
		// A null coordinator registers at once, outside any transaction.
		handler.registerForNotifications(null, subscriber, 4);

		Control tx = newTransaction();
		// Registering the same froId again inside a transaction and then rolling back leaves the
		// earlier subscription in place and still delivering.
		handler.registerForNotifications(tx.getCoordinator(), subscriber, 4);
		tx.getTerminator().rollback();
		assertSame(subscriber, handler.getSubscriptions().get(4));

		send(new MaoFroGenericFaultInd(0x7F05, 4, 2, false, null));
		assertEquals("alarmRaised:4:2:TestFroServiceE", subscriber.calls.poll(10, TimeUnit.SECONDS));
	}

	@Test
	void deregistrationTakesEffectAtCommit() throws Exception {
		MaoFroIndicationHandler handler = MaoFroIndicationHandlerFactoryImpl.instance().create("TestFroServiceC", 0x7F03);
		Subscriber subscriber = new Subscriber();
		handler.registerForNotifications(null, subscriber, 9);

		Control tx = newTransaction();
		// Deregistering inside the transaction leaves the entry until the commit.
		handler.deregisterForNotifications(tx.getCoordinator(), 9);
		assertTrue(handler.getSubscriptions().containsKey(9));
		TransactionHelperImpl.instance().commitTransaction(tx);
		assertFalse(handler.getSubscriptions().containsKey(9));

		// An indication for the froId is then dropped.
		send(new MaoFroGenericFaultInd(0x7F03, 9, 1, false, null));
		// A one-second poll that returns null shows that nothing was delivered for the
		// deregistered froId.
		assertNull(subscriber.calls.poll(1, TimeUnit.SECONDS));
	}

	@Test
	void oneHandlerPerFroType() {
		MaoFroIndicationHandlerFactory factory = MaoFroIndicationHandlerFactoryImpl.instance();
		MaoFroIndicationHandlerImpl handler = factory.create("TestFroServiceD", 0x7F04);
		// Asking again for the same FRO type gives the same handler instance.
		assertSame(handler, factory.create("TestFroServiceD", 0x7F04));
		// Another service cannot take the froType over.
		assertSame(handler, factory.create("OtherService", 0x7F04));
		// The handler keeps the service name it was first created with.
		assertEquals("TestFroServiceD", handler.getServiceName());
	}
}
