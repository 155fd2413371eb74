/*
 * Compatibility record that adds a compatible fan configuration and a compatible
 * integrated-hardware value, both -1 until a constructor sets one. Each of the three constructors
 * sets only one of the two fields, so the other keeps -1. The verifier builds these for matching
 * subracks and for subracks found on one side only.
 */
package se.elnolia.cello.configurationversion.verify.subrackinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class SubrackInfo_CompatibleInformation extends SubrackInfo_CompatibilityInformation {
    /** Compatible fan configuration. */
    private int compatibleFanConfig = -1;
    /** Compatible integrated hardware. */
    private int compatibleIntegratedHW = -1;

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aFanConfig
     * @param aSMN
     * @param aCompatibleFanConfig
     */
    public SubrackInfo_CompatibleInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, int aFanConfig, int aSMN,
            int aCompatibleFanConfig) {
        // In the verifier's fan comparison, aFanConfig is the node's value and
        // aCompatibleFanConfig is the CV's. For example, node 2 and CV 2 give fanConfig 2 and
        // compatibleFanConfig 2.
        super(aTypeSubrackElement, aTypeSmnAttribute, aTypeFanConfigAttribute, aFanConfig, aSMN);
        compatibleFanConfig = aCompatibleFanConfig;
    }

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aTypeIntegratedHWAttribute
     * @param aFanConfig
     * @param aSMN
     * @param anIntegratedHW
     * @param aCompatibleIntegratedHW
     */
    public SubrackInfo_CompatibleInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, Enumer aTypeIntegratedHWAttribute, int aFanConfig,
            int aSMN,
            int anIntegratedHW, int aCompatibleIntegratedHW) {
        // In the verifier's integrated-hardware comparison, anIntegratedHW is the CV value and
        // aCompatibleIntegratedHW is the node value.
        super(aTypeSubrackElement, aTypeSmnAttribute, aTypeFanConfigAttribute, aTypeIntegratedHWAttribute, aFanConfig, aSMN,
                anIntegratedHW);
        compatibleIntegratedHW = aCompatibleIntegratedHW;
    }

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aCompatibleFanConfig
     * @param aSMN
     */
    public SubrackInfo_CompatibleInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, int aCompatibleFanConfig, int aSMN) {
        // The same number fills both the base fanConfig and compatibleFanConfig. The verifier uses
        // this form for subracks present in only one of CV and node.
        super(aTypeSubrackElement, aTypeSmnAttribute, aTypeFanConfigAttribute, aCompatibleFanConfig, aSMN);
        compatibleFanConfig = aCompatibleFanConfig;
    }

    public int getCompatibleFanConfig() {
        return compatibleFanConfig;
    }

    public String getCompatibleFanConfigAsString() {
        // Yields "-1" when the integrated-hardware constructor built the record.
        return new Integer(compatibleFanConfig).toString();
    }

    public String getCompatibleIntegratedHWAsString() {
        return new Integer(compatibleIntegratedHW).toString();
    }

    /**
     * @return the compatibleIntegratedHW
     */
    public int getCompatibleIntegratedHW() {
        return compatibleIntegratedHW;
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object
     */
    public String toString() {
        // Prints both compatible fields; the one no constructor set shows -1.
        return new StringBuffer().append("\n\ttypeSubrackElement: ").append(
                typeSubrackElement).append("\n\ttypeSmnAttribute: ").append(
                typeSmnAttribute).append("\n\ttypeFanConfigAttribute: ").append(
                typeFanConfigAttribute).append("\n\ttypeIntegratedHWAttribute: ").append(
                typeIntegratedHWAttribute).append("\n\tfanConfig: ").append(
                fanConfig).append("\n\tintegratedHW: ").append(
                integratedHW).append("\n\tsmn: ").append(
                smn).append("\n\tcompatibleFanConfig: ").append(
                compatibleFanConfig).append("\n\tcompatibleIntegratedHW: ").append(
                compatibleIntegratedHW).toString();
    }
}
