/*
 * Indexes load module MOs by product number and revision joined with an underscore into one
 * HashMap key. For example, put with CXC1 and R1A stores under CXC1_R1A, and get with the same two
 * strings finds it.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.LoadModuleSU_DOM_MoMapInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;

public class LoadModulesMoMap implements LoadModuleSU_DOM_MoMapInterface
{
    private Map myProdNoAndRevForAllLoadModuleMos = new HashMap();

    public LoadModulesMoMap()
    {
    }

    public void clear()
    {
        myProdNoAndRevForAllLoadModuleMos.clear();
    }

    public void put(String aProdNo, String aProdRev, LoadModuleMoSU_Access aLoadModuleMoSU_Access)
    {
        // A later put with the same pair replaces the earlier MO.
        myProdNoAndRevForAllLoadModuleMos.put( aProdNo + "_" + aProdRev, aLoadModuleMoSU_Access );
    }

    public LoadModuleMoSU_Access get(String aProdNo, String aProdRev)
    {
        // Returns null when nothing is stored for the pair, including after clear.
        return (LoadModuleMoSU_Access)myProdNoAndRevForAllLoadModuleMos.get(aProdNo + "_" + aProdRev);
    }

    public String toString()
    {
        return ("\n\tmyProdNoAndRevForAllLoadModuleMos: " + myProdNoAndRevForAllLoadModuleMos);
    }
}
