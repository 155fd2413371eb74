package se.elnolia.cello.configurationversion.verify.hwconfiguration;

import java.util.Vector;

/**
 * Result of a hardware configuration comparison.
 */
public class HW_ConfigurationDiffInformation
{
    /**
     * Vector with SubrackInformation objects either with matching or compatible HW configuration.
     */
    public Vector matchingSubracks = new Vector();

    /**
     * Vector with no matching SRs.
     */
    public Vector notMatchingSubracks = new Vector();

    /**
     * Both vectors start empty and are filled only by HW_ConfigurationVerifier.
     */
    public HW_ConfigurationDiffInformation()
    {
    }
    
    /**
     * toString
     */
    public String toString()
    {
        // No separator is inserted between the two parts, so the second label follows the first
        // vector's text directly.
        return "matchingSubracks: " + matchingSubracks.toString() + "notMatchingSubracks: " + notMatchingSubracks.toString();
    }
}
