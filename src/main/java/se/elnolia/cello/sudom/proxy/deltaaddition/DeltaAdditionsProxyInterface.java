/*
 * Adds access to the raw delta additions and to the same object viewed as the
 * PiuTypeNodeTypeAdditions interface.
 */
package se.elnolia.cello.sudom.proxy.deltaaddition;

import java.util.Vector;

/**
 * Proxy for the DeltaAddition
 *
 */
public interface DeltaAdditionsProxyInterface extends PiuTypeNodeTypeAdditionsProxyInterface {

	public Vector getDeltaAdditions();

	public PiuTypeNodeTypeAdditionsProxyInterface getPiuTypeNodeTypeAdditionsProxyInterface();
}
