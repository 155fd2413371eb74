/*
 * Base event that carries only a source; LoadModuleInstalledEvent extends it.
 */
package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

public class InstallerNotifierEvent extends EventObject {

	public InstallerNotifierEvent(Object source) {
		super(source);
	}
}
