/*
 * Contract for turning an invoked-action type value into an integer action ID, and for adding
 * action result data passed as a raw Vector.
 */
package se.elnolia.cello.upgradepackage.main;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;

public interface ActionResultInterface
{
	public int getActionID( ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedAction );

	public void addActionResult( Vector actionResultDataType );
}
