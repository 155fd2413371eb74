/*
 * Formats a heap-size consistency problem found for a slot and its connected repertoires as
 * readable multi-line text. The constructor only copies its eleven arguments into public fields
 * and checks none of them, so any may be null; string concatenation then prints a null as "null".
 * The three description methods read the fields at call time, so a field changed after
 * construction shows up in the next description. None of them caches or changes state, so they can
 * be called any number of times and in any order.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

public class HeapSizeConsistencyInformation {

    /**
     * Printed through the collection's own toString, with no formatting applied to its elements.
     */
    public Collection repertoireNames = null;
    public String elementName = null;
    public String attributeName = null;
    public String attributeValue = null;
    public String additionalInformation = null;
    public LoadModuleRefInformation loadModuleRefInformation = null;
    /**
     * When non-null, this is printed in place of slotMo by getDescription and
     * getDescriptionForActionResult. getC_AUE_DescriptionForActionResult prints it even when it is
     * null.
     */
    public GenericUpgradeablePlugInUnit upgradeablePlugInUnit = null;
    /**
     * Printed only when upgradeablePlugInUnit is null, and never by
     * getC_AUE_DescriptionForActionResult.
     */
    public SlotMoSU_Access slotMo = null;
    public String piuTypeProductNumber = null;
    public String piuTypeProductRevision = null;
    /**
     * Only getDescription prints this. The two action-result variants leave the line out.
     */
    public Collection connectedLM_Refs = null;

    /**
     * Use the slotMo parameter if the upgradeablePlugInUnit is null
     */
    public HeapSizeConsistencyInformation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
                                          SlotMoSU_Access aSlotMo, Collection theRepertoireNames, String aPiuTypeProductNumber, String aPiuTypeProductRevision,
                                          Collection theConnectedLMRefs, String anElementName, String anAttributeName,
                                          String anAttributeValue, String anAdditionalInformation,
                                          LoadModuleRefInformation aLoadModuleRefInformation) {
        // These are plain reference assignments, so if the caller later changes one of the passed
        // collections, the change appears in the next description.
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
     * Builds the full report in this order: a header sentence, the additional information, the
     * slot line, then every stored field, including the connected load module references. For
     * example, with a null plug-in unit and a slot whose toString is S, the slot line reads "The
     * empty (not configured) slot Mo: S".
     */
    public String getDescription() {
        final String aStr =
                "\n\t\tA slot (upgradeable PIU) is connected to repertoires that" +
                        " have load module references that have been specified in an inconsistent way for a piu type.";
        // No newline comes before this, so the additional information continues on the header's
        // last line after two tabs. A null value prints as "null".
        final String additionalInformationStr = "\t\t" + additionalInformation;
        // Only ever holds the empty string, so its place in infoStr adds no text.
        String aPiuTypeStr = "";
        String aPiuStr = "";
        // Picks between the configured unit and the empty slot. If both are null, the line ends in
        // "null".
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
        // Order of the result: header, then additional information, then details. Each detail line
        // starts with its own newline, so no separator is needed here.
        return aStr + additionalInformationStr + infoStr;
    }

    /**
     * Gives the same text as getDescription but without the connected load module references line,
     * so the result is shorter.
     */
    public String getDescriptionForActionResult() {
        final String aStr =
                "\n\t\tA slot (upgradeable PIU) is connected to repertoires that" +
                        " have load module references that have been specified in an inconsistent way for a piu type.";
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
     * Variant for a repertoire that C_AUES uses during an upgrade sequence. aTypeOfUpgrade must
     * not be null, because getValue() is called on it with no check.
     */
    public String getC_AUE_DescriptionForActionResult(TypeOfUpgrade aTypeOfUpgrade) {
        final String aStr =
                "\n\t\tA repertoire that will be used when running C_AUES during sequence for " +
                        aTypeOfUpgrade.getValue() + " have load module" +
                        " references that have been specified in an inconsistent way for a piu type.";
        final String additionalInformationStr = "\t\t" + additionalInformation;

        // Unlike the other two methods, this has no slot fallback: upgradeablePlugInUnit is
        // printed as it is, and repertoireNames appears under the label "The defined repertoire".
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
