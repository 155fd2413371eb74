/*
 * Gives one step's reboot operations: program and PIU upgrades as Vectors, node upgrade as a
 * single RebootNodeUpgrade.
 */
package se.elnolia.cello.sudom.proxy.upgradesequence;

import java.util.Vector;

import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgrade;

public interface StepInterface {
  
  public Vector getRebootProgramUpgrade();
  
  public RebootNodeUpgrade getRebootNodeUpgrade();

  public Vector getRebootPiuUpgrade();

}
