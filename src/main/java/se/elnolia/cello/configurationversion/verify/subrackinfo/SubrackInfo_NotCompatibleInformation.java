/*
 * Records a fan-config mismatch for one SMN. It adds the conflicting fan configuration to the base
 * fields and leaves the integrated-hardware fields at their base defaults of null and 0. In the
 * verifier, aFanConfig carries the node's value and anIncompatibleFanConfig carries the CV's
 * value.
 */
package se.elnolia.cello.configurationversion.verify.subrackinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class SubrackInfo_NotCompatibleInformation extends SubrackInfo_CompatibilityInformation {
    /** Incompatible fan configuration. */
    private int incompatibleFanConfig = -1;

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aFanConfig
     * @param aSMN
     * @param anIncompatibleFanConfig
     */
    public SubrackInfo_NotCompatibleInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, int aFanConfig, int aSMN,
            int anIncompatibleFanConfig) {
        super(aTypeSubrackElement, aTypeSmnAttribute, aTypeFanConfigAttribute, aFanConfig, aSMN);
        incompatibleFanConfig = anIncompatibleFanConfig;
    }

    /**
     * @return the incompatibleCVFanConfig
     */
    public int getIncompatibleCVFanConfig() {
        // Holds the CV fan configuration in the verifier's usage. For example, node 1 and CV 3
        // give getFanConfig 1 and this getter 3.
        return incompatibleFanConfig;
    }

    public String getIncompatibleCVFanConfigAsString() {
        return new Integer(incompatibleFanConfig).toString();
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object
     */
    public String toString() {
        // Leaves out the integrated-hardware fields, which this class never sets.
        return new StringBuffer().append("\n\ttypeSubrackElement: ").append(
                typeSubrackElement).append("\n\ttypeSmnAttribute: ").append(
                typeSmnAttribute).append("\n\ttypeFanConfigAttribute: ").append(
                typeFanConfigAttribute).append("\n\tfanConfig: ").append(
                fanConfig).append("\n\tsmn: ").append(
                smn).append("\n\tincompatibleFanConfig: ").append(
                incompatibleFanConfig).toString();
    }
}
