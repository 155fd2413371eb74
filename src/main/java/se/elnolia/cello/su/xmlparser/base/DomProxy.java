package se.elnolia.cello.su.xmlparser.base;

/**
 * The DomProxy
 */
public abstract class DomProxy implements DomProxyInterface {

}
