/*
 * Runs a list of operations as a single operation. The group is a Vector whose elements are cast
 * to ExecutableOp and executed in index order, each with the same observer.
 */
package se.elnolia.cello.upgradepackage.upgrade.step;

import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
   A group of operations that is itself executed as one operation,
   running each contained operation in order.
 */
public class OpGroup extends Vector implements ExecutableOp {

	public OpGroup() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "OpGroup()");
		}
	}

	/**
	 * Synchronized on the group itself, so other synchronized Vector calls on it wait while it
	 * runs. A SAXException from one element stops the loop, and the later elements do not run.
	 */
	public synchronized void executeOp(final ActionListener theObserver) throws SAXException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "executeOp (ActionListener observer)",
			    "observer: " + theObserver);
		}
		// The size is read once before the loop, and an element that is not an ExecutableOp fails
		// with ClassCastException.
		int cntSubEntities = size();

		for (int i = 0; i < cntSubEntities; i++) {

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "OpGroup()",
				    "Invokes operation 'executeOp' in class instance '"
				        + ((ExecutableOp) elementAt(i)).getClass().getName() + "'.");
			}
			((ExecutableOp) elementAt(i)).executeOp(theObserver);
		}// end of for
	}
}
