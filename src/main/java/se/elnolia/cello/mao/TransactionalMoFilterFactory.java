/*
 * Builds a MoFilter bound to the given coordinator's transaction.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoFilter;
import se.elnolia.cello.transaction.Coordinator;

public interface TransactionalMoFilterFactory {

	public MoFilter createFilter(Coordinator coord);
	
}
