/*
 * Carries the upgrade state of one managed object as public fields that callers read and change
 * directly; toString prints each field on its own tab-indented line for tracing.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * Holds upgrade information for one upgradeable PIU.
 */
public class PiuUpgradeInformation {
	public ManagedObject upgradeablePIU = null;
	/**
	 * The only constructor assigns all four fields, so these initial values are always
	 * overwritten.
	 */
	public boolean isRestartRequired = true;
	public boolean isRestartExecuted = false;
	public boolean isAnyProgramPresentInToVersion = true;

	/**
	 * 
	 * @param aUpgradeablePIU
	 *            the upgradeable PIU.
	 */
	public PiuUpgradeInformation(ManagedObject aUpgradeablePIU,
			boolean aIsRestartRequired, boolean aIsRestartExecuted,
			boolean aIsAnyProgramPresentInToVersion) {
		upgradeablePIU = aUpgradeablePIU;
		isRestartRequired = aIsRestartRequired;
		isRestartExecuted = aIsRestartExecuted;
		isAnyProgramPresentInToVersion = aIsAnyProgramPresentInToVersion;
	}

	/**
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Each entry starts with a newline and tab; a null object prints as "null".
		buf.append("\n\tupgradeablePIU: ").append(upgradeablePIU);
		buf.append("\n\tisRestartRequired: ").append(isRestartRequired);
		buf.append("\n\tisRestartExecuted: ").append(isRestartExecuted);
		buf.append("\n\tisAnyProgramPresentInToVersion: ").append(
				isAnyProgramPresentInToVersion);
		return buf.toString();
	}

};
