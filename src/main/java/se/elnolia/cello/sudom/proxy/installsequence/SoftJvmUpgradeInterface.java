package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;

/**
 * Holds separate load and unload LM lists; either may be empty.
 */
public interface SoftJvmUpgradeInterface     // must appear exactly once in installStep
{
    public abstract Collection getLoadJavaLMs();    //                                                ( <loadJavaLM>+ )?
    public abstract Collection getUnloadJavaLMs();  //                       <vmId> <vmProcess>       ( <unloadJavaLM>+ )?
}
