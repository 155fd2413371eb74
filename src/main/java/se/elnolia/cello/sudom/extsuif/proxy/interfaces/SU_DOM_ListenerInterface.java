/*
 * Callback contract that answers whether an element with a product number may be released, and
 * which main element names may not be.
 */
package se.elnolia.cello.sudom.extsuif.proxy.interfaces;

public interface SU_DOM_ListenerInterface
{
	boolean isAllowedToRelease(String elementname, String productNumber);
	String[] getMainElementNamesNotAllowedToRelease(String aCUPmainElementName, String aCUPmainElementProductNumber);
}
