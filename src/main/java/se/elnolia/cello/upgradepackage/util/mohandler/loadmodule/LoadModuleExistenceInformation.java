/*
 * Pairs two raw collections: product numbers and revisions that matched, and load modules that do
 * not exist. Both fields are public and mutable, start as null and are assigned by the constructor
 * as given. toString prints each collection on its own tab-indented line.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import java.util.Collection;

public class LoadModuleExistenceInformation
{
    public Collection productNumberAndRevisionsThatMatches = null;
    
    public Collection nonExistentLoadModules = null;

    /**
     *
     * @param aProductNumberAndRevisionsThatMatches ProductNumbers And Revisions ThatMatches.
     * @param aNonExistentLoadModules Non Existent LoadModules.
     */
    public LoadModuleExistenceInformation(Collection aProductNumberAndRevisionsThatMatches,
                                           Collection aNonExistentLoadModules)
    {
        productNumberAndRevisionsThatMatches = aProductNumberAndRevisionsThatMatches;
        nonExistentLoadModules = aNonExistentLoadModules;
    }

    public String toString()
    {
        return
        ("\n\tproductNumberAndRevisionsThatMatches: " + productNumberAndRevisionsThatMatches) +
        ("\n\tnonExistentLoadModules: " + nonExistentLoadModules);
    }
}
