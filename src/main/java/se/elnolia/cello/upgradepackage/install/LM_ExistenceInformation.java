/*
 * Holds two lists of load modules, those that exist and those that do not, as public Vectors.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.Collection;
import java.util.Vector;

public class LM_ExistenceInformation {
	
	public Vector existingLMs = new Vector();
	public Vector notExistingLMs = new Vector();
	
	public LM_ExistenceInformation(final Collection existingLMs, final Collection notExistingLMs) {
		// Copies both collections into new Vectors, so later changes made by the caller are not
		// seen here.
		this.existingLMs = new Vector(existingLMs);
		this.notExistingLMs = new Vector(notExistingLMs);
	}

	public String toString() {
		return new StringBuffer().append("\n\texistingLMs: ").append(existingLMs)
								 .append("\n\tnotExistingLMs: ").append(notExistingLMs)
								 .toString();
	}
	
}
