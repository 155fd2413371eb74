/*
 * Rejection whose message is the given aPiuTypeName, under the default name
 * "InstallOfLoadModulesRejected".
 */
package se.elnolia.cello.upgradepackage.install;

/**
 * Upgrade Package class exception 
 *
 */
public class InstallRejectedPiuTypeNotReferencedException extends InstallOfLoadModulesRejectedException
{
	public InstallRejectedPiuTypeNotReferencedException(String aPiuTypeName)
	{
		super(aPiuTypeName);
	}
}
