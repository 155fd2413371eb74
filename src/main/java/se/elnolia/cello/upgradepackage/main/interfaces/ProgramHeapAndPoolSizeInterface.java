/*
 * Re-exports ProgramHeapAndPoolSizeInterfaceBase under this package's name, adding no members.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.equipment.ProgramHeapAndPoolSizeInterfaceBase;

public interface ProgramHeapAndPoolSizeInterface extends ProgramHeapAndPoolSizeInterfaceBase {
}
