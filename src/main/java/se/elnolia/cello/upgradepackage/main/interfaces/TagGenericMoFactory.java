/*
 * Names an MoFactory for this package, adding no members of its own.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.MoFactory;

public interface TagGenericMoFactory extends MoFactory {
}
