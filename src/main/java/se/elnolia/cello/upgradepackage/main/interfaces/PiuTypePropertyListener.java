/*
 * Callback telling whether the load module files of a piu type are installed on the node.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.swmanagement.PiuTypeMo;

public interface PiuTypePropertyListener {

    void loadModuleFilesInstallState(PiuTypeMo piuTypeMo, boolean areLoadModuleFilesInstalledOnNode);

}
