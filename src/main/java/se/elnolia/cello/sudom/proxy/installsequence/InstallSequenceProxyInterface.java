/*
 * Adds step navigation (first step, then next step by label) and trigger collection to the common
 * sequence queries.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;
import java.util.NoSuchElementException;

public interface InstallSequenceProxyInterface
    extends SequenceProxyInterface
{
    public InstallStepInterface getFirstStep();
    public InstallStepInterface getNextStep( String aCurrentStepLabel )
        throws NoSuchElementException;
    public Collection getAllTriggers();
}
