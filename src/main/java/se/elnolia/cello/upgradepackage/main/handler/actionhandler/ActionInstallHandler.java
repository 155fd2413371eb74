/*
 * Declares an empty class, with no fields, constructors or methods.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

	public class ActionInstallHandler {

	}
