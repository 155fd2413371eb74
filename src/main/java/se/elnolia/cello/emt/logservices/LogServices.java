/*
 * Lets callers register and deregister listeners for trace status changes.
 */
package se.elnolia.cello.emt.logservices;

public interface LogServices {

	public void registerListener(LogStatusListener logStatusListener);

	public void deRegisterListener(LogStatusListener logStatusListener);
}
