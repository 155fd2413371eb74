/*
 * Defines a kind of loader data inconsistency that has no fields or behaviour of its own. Its
 * constructor passes all eleven arguments, in the same order, to
 * LoaderDataInconsistencyInformation, so it produces exactly the parent's description text from
 * its three inherited methods.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

public class DeviceLoaderInformationInconsistencyInformation extends LoaderDataInconsistencyInformation {

    public DeviceLoaderInformationInconsistencyInformation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
                                                           SlotMoSU_Access aSlotMo, Collection theRepertoireNames, String aPiuTypeProductNumber, String aPiuTypeProductRevision,
                                                           Collection theConnectedLMRefs, String anElementName, String anAttributeName, String anAttributeValue, String anAdditionalInformation, LoadModuleRefInformation aLoadModuleRefInformation) {
        // The argument order must match the superclass constructor exactly. Many of these
        // parameters are Strings or raw Collections, so swapping two of them still compiles but
        // puts values under the wrong labels in the text.
        super(anUpgradeablePlugInUnit, aSlotMo, theRepertoireNames, aPiuTypeProductNumber, aPiuTypeProductRevision, theConnectedLMRefs,
                anElementName, anAttributeName, anAttributeValue, anAdditionalInformation, aLoadModuleRefInformation);
    }


}
