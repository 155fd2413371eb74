/*
 * Defines the mandatory-loader variant of a loader data inconsistency. It adds no fields and
 * overrides nothing. All eleven constructor arguments go unchanged to
 * LoaderDataInconsistencyInformation, and the inherited methods produce that class's text.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;

public class MandatoryLoaderDataInconsistencyInformation extends LoaderDataInconsistencyInformation {

    public MandatoryLoaderDataInconsistencyInformation(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
                                                       SlotMoSU_Access aSlotMo, Collection theRepertoireNames, String aPiuTypeProductNumber, String aPiuTypeProductRevision,
                                                       Collection theConnectedLMRefs, String anElementName, String anAttributeName, String anAttributeValue, String anAdditionalInformation, LoadModuleRefInformation aLoadModuleRefInformation) {
        // The order here must follow the superclass signature. Because so many parameters share
        // the String type, a misordered call compiles but prints values under the wrong labels.
        super(anUpgradeablePlugInUnit, aSlotMo, theRepertoireNames, aPiuTypeProductNumber, aPiuTypeProductRevision, theConnectedLMRefs,
                anElementName, anAttributeName, anAttributeValue, anAdditionalInformation, aLoadModuleRefInformation);
    }


}
