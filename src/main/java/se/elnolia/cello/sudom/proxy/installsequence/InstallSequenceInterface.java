/*
 * Gives the label of an install sequence; the comment beside it says a sequence also holds a case
 * reference, requires and install steps.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

public interface InstallSequenceInterface                // ";"
                                                         // caseRef
                                                         // requires
                                                         // installStep+
{
    public abstract String getLabel ();                  // "<label>"
}
