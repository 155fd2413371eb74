/*
 * An MoAccessException subtype whose constructor passes the failure description straight to its
 * superclass.
 */
package se.elnolia.cello.su.swproductinventory.control;

import se.elnolia.cello.moframework.MoAccessException;

public class SwPiPropFileHandlerException extends MoAccessException {

	public SwPiPropFileHandlerException(String aDescription) {
		super(aDescription);
	}
}
