/*
 * Reports that a slot's connected repertoires specify at least one load module reference that is
 * not allowed for a PIU type. The constructor copies its eleven arguments into public fields
 * without checking them, and three methods format those fields into multi-line text each time they
 * are called. A null field shows as "null" through string concatenation. Because the fields are
 * public, a change made after construction appears in the next description. The methods share no
 * state and can be called in any order.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

public class LoaderNameNotAllowedForProgramParentInformation {

    /**
     * Printed through the collection's own toString, with no formatting of its elements.
     */
    public Collection repertoireNames = null;
    public String elementName = null;
    public String attributeName = null;
    public String attributeValue = null;
    public String additionalInformation = null;
    public LoadModuleRefInformation loadModuleRefInformation = null;
    /**
     * If non-null, getDescription and getDescriptionForActionResult print this in place of slotMo.
     */
    public GenericUpgradeablePlugInUnit upgradeablePlugInUnit = null;
    /**
     * The fallback printed only when upgradeablePlugInUnit is null.
     * getC_AUE_DescriptionForActionResult never prints it.
     */
    public SlotMoSU_Access slotMo = null;
    public String piuTypeProductNumber = null;
    public String piuTypeProductRevision = null;
    /**
     * Printed by getDescription alone.
     */
    public Collection connectedLM_Refs = null;

    /**
     * Use the slotMo parameter if the upgradeablePlugInUnit is null
     */
    public LoaderNameNotAllowedForProgramParentInformation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
                                                           SlotMoSU_Access aSlotMo, Collection theRepertoireNames, String aPiuTypeProductNumber, String aPiuTypeProductRevision,
                                                           Collection theConnectedLMRefs, String anElementName, String anAttributeName,
                                                           String anAttributeValue, String anAdditionalInformation, LoadModuleRefInformation aLoadModuleRefInformation) {
        // Assigns references as passed, so later changes to the passed collections show in the
        // output.
        this.upgradeablePlugInUnit = anUpgradeablePlugInUnit;
        this.slotMo = aSlotMo;
        this.repertoireNames = theRepertoireNames;
        this.piuTypeProductNumber = aPiuTypeProductNumber;
        this.piuTypeProductRevision = aPiuTypeProductRevision;
        this.connectedLM_Refs = theConnectedLMRefs;
        this.elementName = anElementName;
        this.attributeName = anAttributeName;
        this.attributeValue = anAttributeValue;
        this.additionalInformation = anAdditionalInformation;
        this.loadModuleRefInformation = aLoadModuleRefInformation;
    }

    /**
     * Produces the full report: the header about a not-allowed reference, the additional
     * information, the slot line, and every other field, including the connected load module
     * references.
     */
    public String getDescription() {
        final String aStr =
                "\n\t\tA slot (upgradeable PIU) is connected to repertoire(s)" +
                        " where at least one not allowed load module reference is specified for a piu type.";
        // Placed right after the header sentence with two tabs and no newline, so it continues the
        // header's last line.
        final String additionalInformationStr = "\t\t" + additionalInformation;
        // Stays the empty string, so it contributes no text to infoStr.
        String aPiuTypeStr = "";
        String aPiuStr = "";
        // Example: with a configured unit U, the line reads "The Upgradeable PIU (slot): U". With
        // both the unit and slotMo null, it ends in "null".
        if (upgradeablePlugInUnit != null) {
            aPiuStr =
                    "\n\n\tThe Upgradeable PIU (slot): " +
                            upgradeablePlugInUnit;
        } else {
            aPiuStr =
                    "\n\n\tThe empty (not configured) slot Mo: " +
                            slotMo;
        }

        final String infoStr =
                aPiuStr +
                        "\n\tThe connected repertoires: " + repertoireNames +
                        aPiuTypeStr +
                        "\n\tThe Piu type product number: " + piuTypeProductNumber +
                        "\n\tThe Piu Type product revision: " + piuTypeProductRevision +
                        "\n\tThe connected load module references: \n\t" + connectedLM_Refs +
                        "\n\n\tXML Parent element name: " + elementName +
                        "\n\tXML Attribute name: " + attributeName +
                        "\n\tXML Attribute value (the sum): " + attributeValue +
                        "\n\tThe LM Ref information available when the validation problem was detected: " + loadModuleRefInformation;
        // Detail lines each start with a newline, so these three pieces join directly.
        return aStr + additionalInformationStr + infoStr;
    }

    /**
     * Same content as getDescription, minus the connected load module references line.
     */
    public String getDescriptionForActionResult() {
        final String aStr =
                "\n\t\tA slot (upgradeable PIU) is connected to repertoire(s)" +
                        " where at least one not allowed load module reference is specified for a piu type.";
        final String additionalInformationStr = "\t\t" + additionalInformation;
        String aPiuTypeStr = "";
        String aPiuStr = "";
        if (upgradeablePlugInUnit != null) {
            aPiuStr =
                    "\n\n\tThe Upgradeable PIU (slot): " +
                            upgradeablePlugInUnit;
        } else {
            aPiuStr =
                    "\n\n\tThe empty (not configured) slot Mo: " +
                            slotMo;
        }

        final String infoStr =
                aPiuStr +
                        "\n\tThe connected repertoires: " + repertoireNames +
                        aPiuTypeStr +
                        "\n\tThe Piu type product number: " + piuTypeProductNumber +
                        "\n\tThe Piu Type product revision: " + piuTypeProductRevision +
                        "\n\n\tXML Parent element name: " + elementName +
                        "\n\tXML Attribute name: " + attributeName +
                        "\n\tXML Attribute value (the sum): " + attributeValue +
                        "\n\tThe LM Ref information available when the validation problem was detected: " + loadModuleRefInformation;
        return aStr + additionalInformationStr + infoStr;
    }

    /**
     * Unlike the other two methods in this class, the header here speaks of inconsistently
     * specified references, not disallowed ones. aTypeOfUpgrade must be non-null, because
     * getValue() is called on it directly.
     */
    public String getC_AUE_DescriptionForActionResult(TypeOfUpgrade aTypeOfUpgrade) {
        final String aStr =
                "\n\t\tA repertoire that will be used when running C_AUES during sequence for " +
                        aTypeOfUpgrade.getValue() + " have load module" +
                        " references that have been specified in an inconsistent way for a piu type.";
        final String additionalInformationStr = "\t\t" + additionalInformation;

        // Prints upgradeablePlugInUnit with no slot fallback, and labels repertoireNames as the
        // defined repertoire.
        final String infoStr =
                "\n\n\tThe Upgradeable PIU (slot): " +
                        upgradeablePlugInUnit +
                        "\n\tThe defined repertoire: " + repertoireNames +
                        "\n\tThe Piu type product number: " + piuTypeProductNumber +
                        "\n\tThe Piu Type product revision: " + piuTypeProductRevision +
                        "\n\n\tXML Parent element name: " + elementName +
                        "\n\tXML Attribute name: " + attributeName +
                        "\n\tXML Attribute value (the sum): " + attributeValue +
                        "\n\tThe LM Ref information available when the validation problem was detected: " + loadModuleRefInformation;
        return aStr + additionalInformationStr + infoStr;
    }


}
