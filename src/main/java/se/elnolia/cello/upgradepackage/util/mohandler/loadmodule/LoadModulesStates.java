/*
 * Maps product-number-and-revision strings to LoadModuleState values in a HashMap.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import java.util.HashMap;

import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;

public class LoadModulesStates
{
    private HashMap myLoadModulesStates = new HashMap();

    public LoadModulesStates()
    {
    }

    /**
     *
     * @param aProdNoAndRevString String
     * @return      the state of the LM fileState.
     */
    public LoadModuleState getLoadModuleFileState(String aProdNoAndRevString)
    {
        // Returns null for a string that was never added.
        return (LoadModuleState)myLoadModulesStates.get(aProdNoAndRevString);
    }

    /**
     *
     * @param aProdNoAndRevString String
     * @param aState LoadModuleState
     */
    public void addLoadModuleState(String aProdNoAndRevString, LoadModuleState aState)
    {
        // Adding the same string again replaces the earlier state.
        myLoadModulesStates.put(aProdNoAndRevString,aState);
    }

    public String toString()
    {
        return ("\n\tmyLoadModulesStates: " + myLoadModulesStates);
    }
}
