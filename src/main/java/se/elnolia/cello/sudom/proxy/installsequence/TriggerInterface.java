package se.elnolia.cello.sudom.proxy.installsequence;

/**
 * Getters return wrapper or reference types, so callers must handle null for absent optional
 * fields.
 */
public interface TriggerInterface                         // "<definedIn>" "(( "<subSpec>" "<supervisionTime>" )?(
{
    public abstract String getSubSpec();                  // "<subSpec>"
    public abstract Integer getSupervisionTime();         //                ( "<supervisionTime>" "<timeOut>" "<autoHaloff>")?
}
