/*
 * Read access to the match repertoire name and upgrade group type name of a findPiu entry.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

public interface FindPiuInterface
{
    public abstract String getMatchRepertoireName ();                // "<matchRepertoireName> "
    public abstract String getUpgradeGroupTypeName ();               // "<upgradeGroupTypeName> "
}
