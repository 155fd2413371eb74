/*
 * Checks the transaction helpers. TransactionHelperImpl creates and commits transactions, and
 * TransactionWrapper enlists resources in a live coordinator and runs a completion callback. Two
 * handlers map coordinators to wrappers: ConcurrentTransactionHandler allows several transactions
 * at once, and StrictTransactionHandler refuses a second while the first is open. Test resources
 * write each prepare, commit and rollback call to a shared log so that call order can be compared.
 */
package se.elnolia.cello.mao;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionRolledBackException;

class TransactionHelpersTest {

	/**
	 * JUnit creates a new instance for each test method by default, so each test starts with an
	 * empty log.
	 */
	private final List<String> log = new ArrayList<>();

	/**
	 * Returns a resource whose prepare gives the requested vote.
	 */
	private Resource resource(String name, boolean prepares) {
		return new Resource() {
			public boolean prepare() {
				log.add(name + ".prepare");
				return prepares;
			}

			public void commit() {
				log.add(name + ".commit");
			}

			public void rollback() {
				log.add(name + ".rollback");
			}
		};
	}

	private static Control newTransaction() throws TransactionRolledBackException {
		return TransactionHelperImpl.instance().createTransaction(10, 3);
	}

	@Test
	void wrappedResourcesCommitThroughTheHelper() throws Exception {
		Control control = newTransaction();
		Coordinator tx = control.getCoordinator();
		assertSame(Status.ACTIVE, tx.getStatus());

		// The second argument runs when the transaction completes; here it adds done to the log.
		TransactionWrapper wrapper = new TransactionWrapper(tx, done -> log.add("done"));
		wrapper.register(resource("a", true));
		wrapper.register(resource("b", true));
		TransactionHelperImpl.instance().commitTransaction(control);

		// Every resource prepares before any of them commits, each step in registration order, and
		// the callback runs last.
		assertEquals(List.of("a.prepare", "b.prepare", "a.commit", "b.commit", "done"), log);
		assertSame(Status.COMMITTED, tx.getStatus());
		// A finished transaction takes no more resources.
		assertThrows(TransactionRequiredException.class, () -> wrapper.register(resource("c", true)));
	}

	@Test
	void refusedPrepareRollsBackEveryWrappedResource() throws Exception {
		Control control = newTransaction();
		TransactionWrapper wrapper = new TransactionWrapper(control.getCoordinator(), null);
		wrapper.register(resource("a", false));
		wrapper.register(resource("b", true));

		assertThrows(TransactionRolledBackException.class, () -> TransactionHelperImpl.instance().commitTransaction(control));
		// a refuses in prepare, so b is never asked to prepare, and both are then rolled back, a
		// first.
		assertEquals(List.of("a.prepare", "a.rollback", "b.rollback"), log);
	}

	@Test
	void commitOfAFinishedTransaction() throws Exception {
		Control control = newTransaction();
		// Committing through the coordinator ends the transaction, so a second commit through the
		// Control throws, while commitAndHandleException absorbs that failure.
		TransactionHelperImpl.instance().commitTransaction(control.getCoordinator());
		assertThrows(InactiveTransactionException.class, () -> TransactionHelperImpl.instance().commitTransaction(control));
		assertDoesNotThrow(() -> TransactionHelperImpl.instance().commitAndHandleException(control));
	}

	@Test
	void wrapperNeedsALiveTransaction() {
		// A null coordinator is refused at construction, and a null resource fails with
		// NullPointerException.
		assertThrows(TransactionRequiredException.class, () -> new TransactionWrapper(null, null));
		assertThrows(NullPointerException.class,
				() -> new TransactionWrapper(newTransaction().getCoordinator(), null).register(null));
	}

	@Test
	void concurrentHandlerKeepsOneWrapperPerTransaction() throws Exception {
		ConcurrentTransactionHandler handler = new ConcurrentTransactionHandler();
		Control first = newTransaction();
		Control second = newTransaction();
		TransactionWrapper wrapper = handler.getTransaction(first.getCoordinator());
		// The same coordinator gives back the same wrapper, and a different coordinator gives a
		// different one.
		assertSame(wrapper, handler.getTransaction(first.getCoordinator()));
		assertFalse(wrapper == handler.getTransaction(second.getCoordinator()));

		TransactionHelperImpl.instance().commitTransaction(first);
		// After commit the first transaction's wrapper is dropped and its coordinator refused,
		// while the second's wrapper remains.
		assertFalse(handler.hasTransactionWrapper(first.getCoordinator()));
		assertTrue(handler.hasTransactionWrapper(second.getCoordinator()));
		assertThrows(TransactionRequiredException.class, () -> handler.getTransaction(first.getCoordinator()));
		assertThrows(TransactionRequiredException.class, () -> handler.getTransaction(null));
	}

	@Test
	void strictHandlerRefusesAConcurrentTransaction() throws Exception {
		StrictTransactionHandler handler = new StrictTransactionHandler();
		Control first = newTransaction();
		handler.getTransaction(first.getCoordinator());
		Coordinator second = newTransaction().getCoordinator();
		// While the first transaction is open, a second coordinator is refused; once the first
		// commits, the second is accepted.
		assertThrows(RuntimeException.class, () -> handler.getTransaction(second));

		TransactionHelperImpl.instance().commitTransaction(first);
		assertDoesNotThrow(() -> handler.getTransaction(second));
	}
}
