/*
 * Holds the details of a load module reference inconsistency found for a slot and its connected
 * repertoires, and turns them into multi-line report text. The constructor copies its eleven
 * arguments into public fields with no checks, and each description method reads those fields when
 * it is called. DeviceLoaderInformationInconsistencyInformation and
 * MandatoryLoaderDataInconsistencyInformation extend this class without overriding anything, so
 * any change to the text here also changes theirs. No method keeps state between calls.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

/**
 * Fields are public and mutable, so any holder can change them between construction and
 * formatting.
 */
public class LoaderDataInconsistencyInformation {

    /**
     * Printed through the collection's own toString. The elements are not formatted individually.
     */
    public Collection repertoireNames = null;
    public String elementName = null;
    public String attributeName = null;
    public String attributeValue = null;
    public String additionalInformation = null;
    public LoadModuleRefInformation loadModuleRefInformation = null;
    /**
     * If this is non-null, the first two description methods show it instead of slotMo.
     */
    public GenericUpgradeablePlugInUnit upgradeablePlugInUnit = null;
    /**
     * Used only as the fallback line when upgradeablePlugInUnit is null. The C_AUE variant never
     * prints it.
     */
    public SlotMoSU_Access slotMo = null;
    public String piuTypeProductNumber = null;
    public String piuTypeProductRevision = null;
    /**
     * Appears only in getDescription.
     */
    public Collection connectedLM_Refs = null;

    /**
     * Use the slotMo parameter if the upgradeablePlugInUnit is null
     */
    public LoaderDataInconsistencyInformation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
                                              SlotMoSU_Access aSlotMo, Collection theRepertoireNames, String aPiuTypeProductNumber, String aPiuTypeProductRevision,
                                              Collection theConnectedLMRefs, String anElementName, String anAttributeName,
                                              String anAttributeValue, String anAdditionalInformation,
                                              LoadModuleRefInformation aLoadModuleRefInformation) {
        // Stores references as given. A collection the caller later changes will show those
        // changes in the text.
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
     * Returns the most complete text: the header sentence, the additional information, the slot or
     * empty-slot line, and then all remaining fields, including the connected load module
     * references.
     */
    public String getDescription() {
        final String aStr =
                "\n\t\tA slot (upgradeable PIU) is connected to repertoires that" +
                        " have load module references that have been specified in an inconsistent way for a piu type.";
        // This joins directly onto the header sentence after two tabs, with no newline first. A
        // null prints as "null".
        final String additionalInformationStr = "\t\t" + additionalInformation;
        // Never set to anything but the empty string, so it adds nothing where it is concatenated.
        String aPiuTypeStr = "";
        String aPiuStr = "";
        // Example: if the unit is null and slotMo prints as S, the line becomes "The empty (not
        // configured) slot Mo: S". If both are null, it ends in "null".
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
        // Every detail line begins with its own newline, so the three parts can be joined without
        // separators.
        return aStr + additionalInformationStr + infoStr;
    }

    /**
     * Matches getDescription line for line, except that the connected load module references are
     * left out.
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
     * Builds text for a repertoire that C_AUES will use in an upgrade sequence. getValue() is
     * called on aTypeOfUpgrade unconditionally, so a null argument throws a NullPointerException.
     */
    public String getC_AUE_DescriptionForActionResult(TypeOfUpgrade aTypeOfUpgrade) {
        final String aStr =
                "\n\t\tA repertoire that will be used when running C_AUES during sequence for " +
                        aTypeOfUpgrade.getValue() + " have load module" +
                        " references that have been specified in an inconsistent way for a piu type.";
        final String additionalInformationStr = "\t\t" + additionalInformation;

        // Has no empty-slot branch: upgradeablePlugInUnit is printed directly, even when null, and
        // the repertoire names are labelled as the defined repertoire.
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
