/*
 * Names the repertoire of one program to be removed.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

public interface RemoveProgramsInterface   // "<repertoireName>"
{
    public abstract String getRepertoireName();                    // "<repertoireName>"
}
