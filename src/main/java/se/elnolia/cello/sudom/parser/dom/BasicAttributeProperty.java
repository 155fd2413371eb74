/*
 * Declares an interface constant isMandatory, set to false, for implementers.
 */
package se.elnolia.cello.sudom.parser.dom;

public interface BasicAttributeProperty {
	public static final boolean isMandatory = false;
}
