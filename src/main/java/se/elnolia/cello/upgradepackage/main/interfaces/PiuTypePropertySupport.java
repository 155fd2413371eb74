/*
 * Registers and removes property listeners, either in general or only for the given piu type MOs.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.swmanagement.PiuTypeMo;

public interface PiuTypePropertySupport {

    void addAsListener(PiuTypePropertyListener piuTypePropertyListener);

    void addAsListener(PiuTypePropertyListener piuTypePropertyListener, PiuTypeMo[] piuTypeMos);

    void removeAsListener(PiuTypePropertyListener piuTypePropertyListener);

    void removeAsListener(PiuTypePropertyListener piuTypePropertyListener, PiuTypeMo[] piuTypeMos);

}
