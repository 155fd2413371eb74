/*
 * MoFactory variant that also exposes its single ManagedObject through getMo.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactory;

public interface SingletonMoFactory extends MoFactory {

	/** Get the singleton ManagedObject */
	ManagedObject getMo();

}
