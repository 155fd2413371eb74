/*
 * Declares a paired activate and deactivate call for handlers to implement.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

public interface AttributeHandlerActivationInterface {
	public void activate();

	public void deactivate();
}
