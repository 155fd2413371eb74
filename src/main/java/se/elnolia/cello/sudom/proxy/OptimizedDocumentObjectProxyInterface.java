/*
 * Marker subtype of DocumentObjectProxyInterface that adds no methods.
 */
package se.elnolia.cello.sudom.proxy;

public interface OptimizedDocumentObjectProxyInterface extends DocumentObjectProxyInterface {

}
