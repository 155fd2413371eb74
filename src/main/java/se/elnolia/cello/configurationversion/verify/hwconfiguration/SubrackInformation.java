/*
 * Collects, for one subrack number, the per-slot outcome of a hardware comparison in four lists:
 * exact matches, compatible PIUs, incompatible PIUs, and slots with nothing on the compared side.
 * HW_ConfigurationVerifier creates it with the SR number and appends directly to the public lists.
 */
package se.elnolia.cello.configurationversion.verify.hwconfiguration;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Holds information about PIUs in a specific SR.
 */
public class SubrackInformation
{
    /**
     * smn
     */
    public int smn = -1;

    /**
     * slotsWithMatchingPIUs
     */
    public LinkedList slotsWithMatchingPIUs = new LinkedList();

    /**
     * slotsWithCompatiblePIUs
     */
    public LinkedList slotsWithCompatiblePIUs = new LinkedList();

    /**
     * slotsWithIncompatiblePIUs
     */
    public LinkedList slotsWithIncompatiblePIUs = new LinkedList();

    /**
     * slotsWithNoPIUs
     */
    public LinkedList slotsWithNoPIUs = new LinkedList();

    /**
     * Constructor
     */
    public SubrackInformation(int aSmn)
    {
        // Holds the SR number's int value passed in by the verifier.
        smn = aSmn;
    }

    /**
     * The toString method.
     */
    public String toString()
    {
        // Each list is rendered through its own toString, so every slot record appears in
        // insertion order.
        String aText = "\n\tsmn: " + smn;
        aText += "\n\tslotsWithMatchingPIUs: " + slotsWithMatchingPIUs;
        aText += "\n\tslotsWithCompatiblePIUs: " + slotsWithCompatiblePIUs;
        aText += "\n\tslotsWithIncompatiblePIUs: " + slotsWithIncompatiblePIUs;
        aText += "\n\tslotsWithNoPIUs: " + slotsWithNoPIUs;

        return aText;
    }

    /**
     * Getter.
     */
    public Collection getSlotsWithNoPIUs()
    {
        // This and the other getters return the lists themselves rather than copies, so changes
        // made through the returned collection alter this object.
        return slotsWithNoPIUs;
    }

    /**
     * Getter.
     */
    public Collection getSlotsWithMatchingPIUs()
    {
        return slotsWithMatchingPIUs;
    }

    /**
     * Getter.
     */
    public Collection getSlotsWithCompatiblePIUs()
    {
        return slotsWithCompatiblePIUs;
    }

    /**
     * Getter.
     */
    public Collection getSlotsWithIncompatiblePIUs()
    {
        return slotsWithIncompatiblePIUs;
    }
}
