/*
 * Declares the operations callers use on managed-element data: writing autoconfiguration data,
 * querying and turning off plug and play, allowing its configuration, and reading the free space
 * on HD volume C. Every method reports failure through ManagedElementDataMO_HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata;

import se.elnolia.cello.transaction.Coordinator;

public interface ManagedElementDataMO_HandlerInterface {

    public abstract void setAutoconfigurationData( final String value )
            throws ManagedElementDataMO_HandlerException;

    public abstract boolean disablePlugAndPlay() throws ManagedElementDataMO_HandlerException;

    public abstract boolean isPlugAndPlayOn() throws ManagedElementDataMO_HandlerException;

    public abstract boolean isPlugAndPlayRunning() throws ManagedElementDataMO_HandlerException;

    public abstract void setPlugAndPlayConfigurationAllowed(
            final boolean allowed )
            throws ManagedElementDataMO_HandlerException;

    /**
     * This is the only method here that takes a Coordinator, so callers must have a transaction at
     * hand to read the free space.
     */
    public abstract long getHdVolumeCFreespace(
            final Coordinator transaction )
            throws ManagedElementDataMO_HandlerException;
}
