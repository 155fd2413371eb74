/*
 * Callback pair through which a listener learns that tracing was enabled or disabled.
 */
package se.elnolia.cello.emt.logservices;

public interface LogStatusListener {

	public void notifyTraceEnabled();

	public void notifyTraceDisabled();
}
