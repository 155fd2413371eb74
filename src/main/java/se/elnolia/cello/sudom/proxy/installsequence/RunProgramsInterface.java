/*
 * A program to run, given by its repertoire name and its oneInstance flag.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

public interface RunProgramsInterface   // "<repertoireName>"
{
    public abstract String getRepertoireName();                    // "<repertoireName>"
    public abstract boolean isOneInstance();                       // "<oneInstance>"
}
