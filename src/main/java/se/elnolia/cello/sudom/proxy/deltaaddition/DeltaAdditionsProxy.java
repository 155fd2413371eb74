/*
 * Keeps the raw delta additions vector alongside the flattened PiuTypeNodeTypeAdditions built by
 * the parent constructor, so callers can get either view from one object.
 */
package se.elnolia.cello.sudom.proxy.deltaaddition;

import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Proxy for the delta additions 
 *
 */
public class DeltaAdditionsProxy extends PiuTypeNodeTypeAdditionsProxy implements DeltaAdditionsProxyInterface {
	
	private Vector myDeltaAdditions = null;
	
	/**
	 * Simple constructor
	 */
	public DeltaAdditionsProxy( final Vector aDeltaAdditions ) {
		
		// The parent flattens the vector first, so its trace line is written before this
		// constructor's own.
		super(aDeltaAdditions);
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "DeltaAdditionsProxy(Vector aDeltaAdditions)",
									"aDeltaAdditions: " + aDeltaAdditions );			
		}

		myDeltaAdditions = aDeltaAdditions;
	}

	@Override
	public Vector getDeltaAdditions() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getDeltaAdditions( )" );			
		}
		
		return myDeltaAdditions;
	}

	public PiuTypeNodeTypeAdditionsProxyInterface getPiuTypeNodeTypeAdditionsProxyInterface() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getPiuTypeNodeTypeAdditionsProxyInterface( )" );			
		}
		
		// Returns this same object typed as the parent interface. No new proxy is created.
		return (PiuTypeNodeTypeAdditionsProxyInterface)this ;
	}
	
}
