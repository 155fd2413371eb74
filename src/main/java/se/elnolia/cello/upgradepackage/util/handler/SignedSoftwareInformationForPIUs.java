/*
 * Holds the SMN and APN values and a collection of load-module program entries, returns them
 * through the SignedSoftwareInformationForPIU_Interface getters, and renders them as text for
 * tracing. All three values are set once in the constructor and no method changes them afterwards.
 * The collection is kept by reference, so the getter and both text methods see whatever the
 * collection holds at the time of the call.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU_Interface;

public class SignedSoftwareInformationForPIUs implements SignedSoftwareInformationForPIU_Interface
{
    /**
     * The -1 defaults are always overwritten by the only constructor, so they never show in a
     * constructed object.
     */
    private int mySMN = -1;
    private int myAPN = -1;
    private Collection myLoadModuleProgramInterfaces = null;
    
    public SignedSoftwareInformationForPIUs(int aSMN, int aAPN, Collection anLoadModuleProgramInterfaces)
    {
        super();
        
        mySMN = aSMN;
        myAPN = aAPN;
        // The collection is stored as passed, with no copy or null check; the getter returns this
        // same collection, so changes made through either reference are seen by both.
        myLoadModuleProgramInterfaces = anLoadModuleProgramInterfaces;
    }

    public int getSMN()
    {
        return mySMN;
    }

    public int getAPN()
    {
        return myAPN;
    }

    public Collection getSignedProgramInformationsForPIU()
    {
        return myLoadModuleProgramInterfaces;
    }
    
    public String toDebugString()
    {
    	// One "LM productno ... prodrev ..." string is built per element, and the list is appended
    	// through its own toString. A null collection fails here with NullPointerException, and an
    	// element that is not a LoadModuleProgramInterface fails the cast.
    	Collection loadModulesDebugString = new Vector();
    	
    	Iterator loadModulesIter = myLoadModuleProgramInterfaces.iterator();
    	LoadModuleProgramInterface element = null;
    	while (loadModulesIter.hasNext())
    	{
    		element = (LoadModuleProgramInterface) loadModulesIter.next();
    		loadModulesDebugString.add("LM productno: "
    				+ element.getProductNumber() + " LM prodrev: "
    				+ element.getRevision());
    	}

    	StringBuffer theFullInformation = new StringBuffer();
    	theFullInformation.append("\n\tSMN: ");
    	theFullInformation.append(mySMN);
    	theFullInformation.append(", APN: ");
    	theFullInformation.append(myAPN);
    	theFullInformation.append(", LM info: ");
    	theFullInformation.append(loadModulesDebugString);

    	return theFullInformation.toString();
    }
    
    public String toString()
    {
        StringBuffer theSignedSoftwareInformation = new StringBuffer();

        // The text starts with Object's default class-and-hash text, because the class extends
        // Object directly.
        theSignedSoftwareInformation.append(super.toString());
        theSignedSoftwareInformation.append("\n\t");
        theSignedSoftwareInformation.append("ELMRI - start");
        theSignedSoftwareInformation.append("\n\t");
        theSignedSoftwareInformation.append("SignedSoftwareInformationForPIUs (original no data specified in LmRef element)");
        theSignedSoftwareInformation.append("\n\t\t");
        theSignedSoftwareInformation.append("myAPN: ");
        theSignedSoftwareInformation.append(myAPN);
        theSignedSoftwareInformation.append("\n\t\t");
        theSignedSoftwareInformation.append("mySMN: ");
        theSignedSoftwareInformation.append(mySMN);        
        theSignedSoftwareInformation.append("\n\t\t");
        theSignedSoftwareInformation.append("LM LoaderName: ");
        // The collection's own toString is appended, followed by its runtime class, both under the
        // same label; a null collection throws NullPointerException at the getClass call.
        theSignedSoftwareInformation.append(myLoadModuleProgramInterfaces);
        theSignedSoftwareInformation.append("\n\t\t");  
        theSignedSoftwareInformation.append("LM LoaderName: ");
        theSignedSoftwareInformation.append(myLoadModuleProgramInterfaces.getClass());
        theSignedSoftwareInformation.append("\n\t\t");        
        theSignedSoftwareInformation.append("ELMRI - stop");

        return theSignedSoftwareInformation.toString();
    }
}
