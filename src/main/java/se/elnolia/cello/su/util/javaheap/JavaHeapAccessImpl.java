/*
 * Adapts the JavaHeapAccess entry point to JavaHeapHelper: it traces the call, checks that the
 * PiuType argument is a PiuTypeMoSU_Access, and passes both MOs to a new helper. The helper's
 * smallest-heap result, or null, is returned unchanged.
 */
package se.elnolia.cello.su.util.javaheap;

import se.elnolia.cello.equipment.eqaccess.JavaHeapAccess;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class JavaHeapAccessImpl
    implements JavaHeapAccess {
	public Integer selectJavaHeap(ManagedObject aPiuTypeMo, SlotMoSU_Access aSlotMo)
        throws MoAccessException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                        "aPiuTypeMo: " + aPiuTypeMo + "\n\taSlotMo: " + aSlotMo);
        }

        // This check runs before the cast below, so a wrong type fails with an
        // IllegalArgumentException that shows the value. A null aPiuTypeMo also fails here,
        // because instanceof is false for null.
        if (!(aPiuTypeMo instanceof PiuTypeMoSU_Access)) {
            throw new IllegalArgumentException("The argument aPiuTypeMo shall be of type PiuTypeMoSU_Access but is not. It is: " +
                                               aPiuTypeMo);
        }

        return (new JavaHeapHelper()).selectJavaHeap((PiuTypeMoSU_Access)aPiuTypeMo,
                                                     aSlotMo);
    }
}
