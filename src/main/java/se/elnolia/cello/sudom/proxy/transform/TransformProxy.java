/*
 * Looks up attribute value rewrites in a held Transform, where each Value entry maps a from-value
 * to a to-value for one attribute. An entry's key is its element path, then "/", then its
 * attribute name. Both methods scan the entries in order with the same match rule and stop at the
 * first hit. One reports whether a match exists; the other returns the to-value. The getter
 * returns an empty string when nothing matches, so only the existence check can tell a miss from
 * an entry whose to-value is empty.
 */
package se.elnolia.cello.sudom.proxy.transform;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.transform.Transform;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class TransformProxy implements TransformProxyInterface {
	/**
	 * May be null; both lookups then skip the scan and report no match (false or "").
	 */
	private Transform myTransform = null;

	public TransformProxy(final Transform aTransform) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "TransformProxy(Transform aTransform)", "aTransform: " + aTransform);
		}

		myTransform = aTransform;
	}

	public boolean existsTransformForAttribute(final String anAbsoluteAttributeNamePath, final String aFromValue) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
			.debug(this.getClass(), 25, "existsTransformForAttribute(String anAbsoluteAttributeNamePath, String aFromValue)", "anAbsoluteAttributeNamePath: "
					+ anAbsoluteAttributeNamePath + "\n\taFromValue: " + aFromValue);
		}

		boolean theIsExists = false;
		if (myTransform != null) {
			final Collection theValues = myTransform.getValues();
			final Iterator theIter = theValues.iterator();
			Value theValue = null;
			String theElementPath = null;

			while (theIter.hasNext()) {
				theValue = (Value) theIter.next();
				// Builds the absolute key to compare exactly with the caller's path: element path
				// "/a/b" and attribute "c" give "/a/b/c".
				theElementPath = theValue.getElementPath() + "/" + theValue.getAttributeName();

				// Path and from-value must both match; the first such entry wins and any later
				// duplicate is never reached.
				if (theElementPath.equals(anAbsoluteAttributeNamePath) && theValue.getFrom().equals(aFromValue)) {
					theIsExists = true;
					break;
				}
			}
		}

		if (UpgradeTrace.valid(this.getClass(), 26)) {
			UpgradeTrace.debug(this.getClass(), 25, "existsTransformForAttribute(String anAbsoluteAttributeNamePath, String aFromValue)", "RETURNS - theIsExists: "
					+ theIsExists);
		}

		return theIsExists;
	}

	public String getTransformedValueForAttribute(final String anAbsoluteAttributeNamePath, final String aFromValue) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getTransformedValueForAttribute(String anAbsoluteAttributeNamePath, String aFromValue)",
					"anAbsoluteAttributeNamePath: " + anAbsoluteAttributeNamePath + "\n\taFromValue: " + aFromValue);
		}

		// Default for no held Transform or no matching entry.
		String theToValue = "";
		if (myTransform != null) {
			final Collection theValues = myTransform.getValues();
			final Iterator theIter = theValues.iterator();
			Value theValue = null;
			String theElementPath = null;

			while (theIter.hasNext()) {
				theValue = (Value) theIter.next();
				theElementPath = theValue.getElementPath() + "/" + theValue.getAttributeName();

				// Same match rule as existsTransformForAttribute; the two answers only agree while
				// these conditions stay identical.
				if (theElementPath.equals(anAbsoluteAttributeNamePath) && theValue.getFrom().equals(aFromValue)) {
					theToValue = theValue.getTo();
					break;
				}
			}
		}

		if (UpgradeTrace.valid(this.getClass(), 26)) {
			UpgradeTrace.debug(this.getClass(), 25, "existsTransformForAttribute(String anAbsoluteAttributeNamePath, String aFromValue)", "RETURNS - theToValue: " + theToValue);
		}

		return theToValue;
	}
}
