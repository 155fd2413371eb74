// Stand-in for se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations (node platform service, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations (node
 * platform service, not served anywhere): the program configurations of a PIU type, in order.
 */
public class ProgramConfigurationInformations {

    private final List myInformations = new ArrayList();

    public ProgramConfigurationInformations() {
    }

    public void add(ProgramConfigurationInformation anInformation) {
        myInformations.add(anInformation);
    }

    public boolean isEmpty() {
        return myInformations.isEmpty();
    }

    /** Iterates the ProgramConfigurationInformation objects. */
    public Iterator iterator() {
        return myInformations.iterator();
    }

    /** The first configuration with the tag, or null. */
    public ProgramConfigurationInformation getProgramConfigurationInformation(Integer aTag) {
        for (Iterator i = myInformations.iterator(); i.hasNext();) {
            ProgramConfigurationInformation theInformation = (ProgramConfigurationInformation) i.next();
            if (aTag != null && theInformation.getTag() == aTag.intValue()) {
                return theInformation;
            }
        }
        return null;
    }

    /** The tags as strings, in order. */
    public Collection getTagsAsStrings() {
        Collection theTags = new ArrayList();
        for (Iterator i = myInformations.iterator(); i.hasNext();) {
            theTags.add(String.valueOf(((ProgramConfigurationInformation) i.next()).getTag()));
        }
        return theTags;
    }

    public String toString() {
        return myInformations.toString();
    }
}
