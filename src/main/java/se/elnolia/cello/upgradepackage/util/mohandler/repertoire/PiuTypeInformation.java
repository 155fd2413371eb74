/*
 * Records, for one piu type, a flag saying whether it is referenced in a repertoire, plus the load
 * module MOs attached to it. Both can be set through the constructor and setters, and MOs can also
 * be appended one at a time.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;

public class PiuTypeInformation
{
    private LinkedList myReferencedLoadModuleMOs = new LinkedList();

    private boolean myIsPiuTypeReferencedInRepertoire = false;




    public PiuTypeInformation(boolean anIsPiuTypeReferencedInRepertoire)
    {
        myIsPiuTypeReferencedInRepertoire = anIsPiuTypeReferencedInRepertoire;
    }



    public void addReferencedLoadModuleMO(LoadModuleMoSU_Access loadModule)
    {
        myReferencedLoadModuleMOs.add(loadModule);
    }



    public boolean getIsPiuTypeReferencedInRepertoire()
    {
        return myIsPiuTypeReferencedInRepertoire;
    }



    public Collection getReferencedLoadModuleMOs()
    {
        // Returns the live list, so changes the caller makes show up in this object.
        return myReferencedLoadModuleMOs;
    }



    public void setReferencedLoadModuleMOs(Collection aLoadModuleMOs)
    {
        // Copies into a new list, so later changes to the argument do not reach this object; a
        // null argument throws NullPointerException.
        myReferencedLoadModuleMOs = new LinkedList(aLoadModuleMOs);
    }



    public void setIsPiuTypeReferencedInRepertoire(boolean anIsPiuTypeReferencedInRepertoire)
    {
        myIsPiuTypeReferencedInRepertoire = anIsPiuTypeReferencedInRepertoire;
    }


    public String toString()
    {
        return("\n\tmyReferencedLoadModuleMOs: "+myReferencedLoadModuleMOs+"\n\tmyIsPiuTypeReferencedInRepertoire: "+myIsPiuTypeReferencedInRepertoire);
    }
}
