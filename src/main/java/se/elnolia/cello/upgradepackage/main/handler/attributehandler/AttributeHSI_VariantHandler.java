/*
 * Turns each new actual type of an upgrade package into the HSI variant set on the upgrade package
 * managed object. The constructor registers this object with the actual-type handler, whose set
 * method then calls propertyChanged. A hardware-sensitive type picks NSI or HSI from the managed
 * object's NSI element presence, and leaves the variant unchanged while that presence is
 * UNDEFINED. An Undefined type also leaves the variant unchanged, and any other type sets
 * NOT_VALID.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class AttributeHSI_VariantHandler {
    /**
     * Managed object that both supplies the NSI element presence and receives the chosen variant.
     */
    UpgradePackageMoExtended myUP_Mo = null;

    public AttributeHSI_VariantHandler(UpgradePackageMoExtended anUpgradePackageMo,
            AttributeActualTypeOfUP_Handler anAttributeActualTypeOfUP_Handler) {
        super();
        myUP_Mo = anUpgradePackageMo;
        anAttributeActualTypeOfUP_Handler.addListerOnAttributeValueChange(this);
    }

    public void propertyChanged(ActualTypeOfUP anActualTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "propertyChanged(ActualTypeOfUP anActualTypeOfUP)", "anActualTypeOfUP: "
                            + anActualTypeOfUP);
        }
        // Any failure here, including one from the managed object, is logged as an error and
        // swallowed, so the actual-type handler's set still completes.
        try {
            if (anActualTypeOfUP.isHW_Sensitive()) {

                NSI_ElementPresentEnum theNSI_ElementPresentEnum = myUP_Mo
                        .getNSI_ElementPresentEnum();

                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20,
                            "propertyChanged(ActualTypeOfUP anActualTypeOfUP)",
                            "theNSI_ElementPresentEnum: " + theNSI_ElementPresentEnum);
                }

                // Example: presence YES gives NSI, and any other defined presence gives HSI.
                if (!theNSI_ElementPresentEnum.equals(NSI_ElementPresentEnum.UNDEFINED)) {
                    if (theNSI_ElementPresentEnum.equals(NSI_ElementPresentEnum.YES)) {
                        setHSI_Variant(HSI_VariantEnum.NSI);
                    } else {
                        setHSI_Variant(HSI_VariantEnum.HSI);
                    }
                }
            } else if (anActualTypeOfUP.equals(ActualTypeOfUP.Undefined)) {
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20,
                            "propertyChanged(ActualTypeOfUP anActualTypeOfUP)",
                            "anActualTypeOfUP: " + anActualTypeOfUP);
                }
            } else {
                if (Trace.valid(getClass(), 20)) {
                    Trace
                            .debug(getClass(), 20,
                                    "propertyChanged(ActualTypeOfUP anActualTypeOfUP)",
                                    "Not HwSensitive nor Undefined (actualType)\n\tsetHSI_Variant(HSI_VariantEnum.NOT_VALID)");
                }

                setHSI_Variant(HSI_VariantEnum.NOT_VALID);
            }

        } catch (Throwable aThrowable) {
            Trace.error(getClass(), "propertyChanged(ActualTypeOfUP anActualTypeOfUP)",
                    "Throwable caught (ignored). \n\tanActualTypeOfUP: " + anActualTypeOfUP,
                    aThrowable);
        }
    }

    private void setHSI_Variant(HSI_VariantEnum anHSI_VariantEnum) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "setHSI_Variant(HSI_VariantEnum anHSI_VariantEnum)", "anHSI_VariantEnum: "
                            + anHSI_VariantEnum);
        }
        myUP_Mo.setHsiVariant(anHSI_VariantEnum);
    }
}
