/*
 * Records an integrated-hardware mismatch for one SMN by adding the conflicting value to the base
 * fields. The verifier passes the node's value as anIntegratedHW and the CV's value as
 * anIncompatibleIntegratedHW. This order is the reverse of the one it uses when building
 * SubrackInfo_CompatibleInformation for a match.
 */
package se.elnolia.cello.configurationversion.verify.subrackinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public class SubrackInfo_NotCompatibleIntegratedHWInformation extends SubrackInfo_CompatibilityInformation {
    /** Incompatible integrated hardware. */
    private int incompatibleIntegratedHW = -1;

    /**
     * @return the incompatibleIntegratedHW
     */
    public int getIncompatibleIntegratedHW() {
        // Holds the CV value in the verifier's usage; the base integratedHW holds the node value.
        return incompatibleIntegratedHW;
    }

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aTypeIntegratedHWAttribute
     * @param aFanConfig
     * @param aSMN
     * @param anIntegratedHW
     * @param anIncompatibleIntegratedHW
     */
    public SubrackInfo_NotCompatibleIntegratedHWInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, Enumer aTypeIntegratedHWAttribute, int aFanConfig,
            int aSMN,
            int anIntegratedHW, int anIncompatibleIntegratedHW) {
        // All seven base fields are set, so typeIntegratedHWAttribute is whatever the verifier
        // passes in.
        super(aTypeSubrackElement, aTypeSmnAttribute, aTypeFanConfigAttribute, aTypeIntegratedHWAttribute, aFanConfig, aSMN,
                anIntegratedHW);
        incompatibleIntegratedHW = anIncompatibleIntegratedHW;
    }

    /**
     * Decimal text of the value; for example, 1 gives "1".
     */
    public String getIncompatibleCVIntegratedHWAsString() {
        return new Integer(incompatibleIntegratedHW).toString();
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object
     */
    public String toString() {
        // Prints the integrated-hardware fields as well as the fan fields, unlike the fan mismatch
        // record.
        return new StringBuffer().append("\n\ttypeSubrackElement: ").append(
                typeSubrackElement).append("\n\ttypeSmnAttribute: ").append(
                typeSmnAttribute).append("\n\ttypeFanConfigAttribute: ").append(
                typeFanConfigAttribute).append("\n\ttypeIntegratedHWAttribute: ").append(
                typeIntegratedHWAttribute).append("\n\tfanConfig: ").append(
                fanConfig).append("\n\tsmn: ").append(
                smn).append("\n\tintegratedHW: ").append(
                integratedHW).append("\n\tincompatibleIntegratedHW: ").append(
                incompatibleIntegratedHW).toString();
    }
}
