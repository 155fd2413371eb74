/*
 * Base record for one subrack's compatibility data: the Enumer type descriptors, fan
 * configuration, SMN and integrated hardware. The five-argument constructor leaves the
 * integrated-hardware Enumer null and integratedHW at 0, while the seven-argument one sets every
 * field. The string getters return the Enumer values. Only the fan-config and integrated-hardware
 * type getters guard against a null Enumer.
 */
package se.elnolia.cello.configurationversion.verify.subrackinfo;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

public abstract class SubrackInfo_CompatibilityInformation {
    /** Subrack element enumer. */
    public Enumer typeSubrackElement = null;
    /** SMN attribute enumer. */
    public Enumer typeSmnAttribute = null;
    /** FanConfig attribute enumer. */
    public Enumer typeFanConfigAttribute = null;
    /** Integrated hardware attribute enumer. */
    public Enumer typeIntegratedHWAttribute = null;
    /** Integrated hardware of system. */
    public int integratedHW = 0;
    /** Fan config. */
    protected int fanConfig = -1;
    /** Switch module number. */
    protected int smn = -1;

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aFanConfig
     * @param aSMN
     */
    public SubrackInfo_CompatibilityInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, int aFanConfig, int aSMN) {
        // With this constructor, typeIntegratedHWAttribute stays null and integratedHW stays 0.
        typeSubrackElement = aTypeSubrackElement;
        typeSmnAttribute = aTypeSmnAttribute;
        typeFanConfigAttribute = aTypeFanConfigAttribute;
        fanConfig = aFanConfig;
        smn = aSMN;
    }

    /**
     * @param aTypeSubrackElement
     * @param aTypeSmnAttribute
     * @param aTypeFanConfigAttribute
     * @param aTypeIntegratedHWAttribute
     * @param aFanConfig
     * @param aSMN
     * @param anIntegratedHW
     */
    public SubrackInfo_CompatibilityInformation(Enumer aTypeSubrackElement, Enumer aTypeSmnAttribute,
            Enumer aTypeFanConfigAttribute, Enumer aTypeIntegratedHWAttribute, int aFanConfig, int aSMN,
            int anIntegratedHW) {
        typeSubrackElement = aTypeSubrackElement;
        typeSmnAttribute = aTypeSmnAttribute;
        typeFanConfigAttribute = aTypeFanConfigAttribute;
        typeIntegratedHWAttribute = aTypeIntegratedHWAttribute;
        fanConfig = aFanConfig;
        smn = aSMN;
        integratedHW = anIntegratedHW;
    }

    public String getTypeSubrackElement() {
        // Throws NullPointerException if the subrack element Enumer was passed as null; the SMN
        // getter below behaves the same way.
        return typeSubrackElement.getValue();
    }

    public String getTypeSmnAttribute() {
        return typeSmnAttribute.getValue();
    }

    public String getTypeFanConfigAttribute() {
        // Null when the record was built with a null fan-config Enumer, so callers must handle a
        // null string.
        if (typeFanConfigAttribute != null) {
            return typeFanConfigAttribute.getValue();
        } else {
            return null;
        }
    }

    public int getFanConfig() {
        return fanConfig;
    }

    public String getFanConfigAsString() {
        // Decimal text of the value; for example, -1 gives "-1".
        return new Integer(fanConfig).toString();
    }

    /**
     * @return the typeIntegratedHWAttribute
     */
    public String getTypeIntegratedHWAttribute() {
        // Null whenever the five-argument constructor built the record.
        if (typeIntegratedHWAttribute != null) {
            return typeIntegratedHWAttribute.getValue();
        } else {
            return null;
        }
    }

    public int getSmn() {
        return smn;
    }

    /**
     * @return the integratedHW
     */
    public int getIntegratedHW() {
        return integratedHW;
    }

    public String getIntegratedHWAsString() {
        return new Integer(integratedHW).toString();
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object
     */
    public String toString() {
        // Leaves out typeIntegratedHWAttribute and prints each Enumer through its own toString.
        return new StringBuffer().append("\n\ttypeSubrackElement: ").append(
                typeSubrackElement).append("\n\ttypeSmnAttribute: ").append(
                typeSmnAttribute).append("\n\ttypeFanConfigAttribute: ").append(
                typeFanConfigAttribute).append("\n\tfanConfig: ").append(
                fanConfig).append("\n\tsmn: ")
                .append(smn).append("\n\tintegratedHW: ").append(
                        integratedHW).toString();
    }
}
