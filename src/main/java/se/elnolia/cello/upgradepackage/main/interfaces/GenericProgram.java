/*
 * Marker type adding nothing to GenericProgramBase.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.equipment.GenericProgramBase;

public interface GenericProgram extends GenericProgramBase{

}
