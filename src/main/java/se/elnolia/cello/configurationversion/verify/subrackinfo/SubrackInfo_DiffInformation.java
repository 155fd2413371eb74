/*
 * Collects the verifier's comparison results into four lists: matching, not matching, present only
 * in the node, and present only in the CV. Each add appends in call order and keeps duplicates.
 * The getters hand out the internal lists themselves, so changes a caller makes to them change
 * this object.
 */
package se.elnolia.cello.configurationversion.verify.subrackinfo;

import java.util.Collection;
import java.util.LinkedList;

public class SubrackInfo_DiffInformation {
    /** Compatility information. */
    private Collection matching = new LinkedList();
    /** Compatility information. */
    private Collection notMatching = new LinkedList();
    /** Compatility information. */
    private Collection notPresentInCV = new LinkedList();
    /** Compatility information. */
    private Collection notPresentInNode = new LinkedList();

    /**
     * @param aSubrackInfo_CompatibleInformation
     */
    public void addMatching(SubrackInfo_CompatibleInformation aSubrackInfo_CompatibleInformation) {
        matching.add(aSubrackInfo_CompatibleInformation);
    }

    /**
     * @param aSubrackInfo_NotCompatibleInformation
     */
    public void addNotMatching(SubrackInfo_NotCompatibleInformation aSubrackInfo_NotCompatibleInformation) {
        // Both overloads append to the same list, so it mixes two record types and readers must
        // check each element's type.
        notMatching.add(aSubrackInfo_NotCompatibleInformation);
    }

    /**
     * @param notCompatibleIntegratedHWInformation
     */
    public void addNotMatching(SubrackInfo_NotCompatibleIntegratedHWInformation notCompatibleIntegratedHWInformation) {
        // Receives integrated-hardware mismatches; fan-config mismatches come through the other
        // overload.
        notMatching.add(notCompatibleIntegratedHWInformation);
    }

    /**
     * @param aSubrackInfo_CompatibleInformation
     */
    public void addNotPresentInCV(SubrackInfo_CompatibleInformation aSubrackInfo_CompatibleInformation) {
        // The verifier adds node subracks here when no CV subrack has the same SMN.
        notPresentInCV.add(aSubrackInfo_CompatibleInformation);
    }

    /**
     * @param aSubrackInfo_CompatibleInformation
     */
    public void addNotPresentInNode(SubrackInfo_CompatibleInformation aSubrackInfo_CompatibleInformation) {
        // The verifier adds CV subracks here when no node subrack has the same SMN.
        notPresentInNode.add(aSubrackInfo_CompatibleInformation);
    }

    /**
     * @return the matching
     */
    public Collection getMatching() {
        // Returns the internal list, not a copy; the same holds for the other getters below.
        return matching;
    }

    /**
     * @return the notMatching
     */
    public Collection getNotMatching() {
        return notMatching;
    }

    /**
     * @return the notPresentInCV
     */
    public Collection getNotPresentInCV() {
        return notPresentInCV;
    }

    /**
     * @return the notPresentInNode
     */
    public Collection getNotPresentInNode() {
        return notPresentInNode;
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object
     */
    public String toString() {
        // Each list is printed through LinkedList's toString, which uses each record's own
        // toString.
        return new StringBuffer().append("\n\n\tmatching: ").append(
                matching).append("\n\n\tnotMatching: ").append(
                notMatching).append("\n\n\tnotPresentInCV: ").append(
                notPresentInCV).append("\n\n\tnotPresentInNode: ").append(
                notPresentInNode).toString();
    }
}
