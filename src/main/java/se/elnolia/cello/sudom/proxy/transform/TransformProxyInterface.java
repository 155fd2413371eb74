/*
 * Lookup of attribute value rewrites by absolute attribute path and current value.
 */
package se.elnolia.cello.sudom.proxy.transform;

public interface TransformProxyInterface {
	public boolean existsTransformForAttribute(String anAbsoluteAttributeNamePath, String aFromValue);

	public String getTransformedValueForAttribute(String anAbsoluteAttributeNamePath, String aFromValue);
}
