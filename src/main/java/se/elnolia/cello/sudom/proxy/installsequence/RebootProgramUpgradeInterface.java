/*
 * Read access to a rebootSu operation's lists of findPiu entries, programs to run and programs to
 * remove, along with emptiness flags and repertoire-name lists.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Vector;

public interface RebootProgramUpgradeInterface    // "<rebootSu>"
{
    /**
     * All lists are raw Vectors, so element types are fixed only by implementations; the grammar
     * says findPiu entries are FindPiuInterface objects.
     */
    public abstract Vector getFindPius();                        //  ( <findPiu of FindPiuInterface>+
                                                                 //   "<atEndOfUpgrade>"
                                                                 //   <findPiuEnd> | <uType>+ )?
    public abstract Vector getRunPrograms();                     //  ( "<repertoireName>"
                                                                 //   "<programArguments>"
                                                                 //   "<atEndOfUpgrade>"
                                                                 //   "<oneInstance)?
    public abstract Vector getRemovePrograms();                  //  ( "<repertoireName>"
                                                                 //   "<atEndOfUpgrade>"
                                                                 //  )?
    public abstract boolean getIsRemoveProgramsEmpty();
    /**
     * Gives the emptiness of the run list directly, alongside the separate Vectors of repertoire
     * names below.
     */
    public abstract boolean getIsRunProgramsEmpty();
    public abstract Vector getRemoveProgramsRepertoireName();
    public abstract Vector getRunProgramsRepertoireName();
}
