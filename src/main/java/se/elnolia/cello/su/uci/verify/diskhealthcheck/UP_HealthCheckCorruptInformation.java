/*
 * Holds the corrupt-content findings from an upgrade package health check for one upgrade package
 * MO. Each constructor fills one kind of finding: a collection of corrupt LMs or a UCF control
 * result container. The other field is left null. toString decides which kind to print by whether
 * the container is null.
 */
package se.elnolia.cello.su.uci.verify.diskhealthcheck;

import java.util.Collection;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;

/**
 * Contains Upgrade Package Health Check corrupt information.
 */
public class UP_HealthCheckCorruptInformation {

  private UpgradePackageMoExtended myUP_Mo = null;

  /**
   * Stays null when the object is built from a UCF control result container, so getCorruptLMs then
   * returns null.
   */
  private Collection myCorruptLMs = null;

  /**
   * Non-null only for the second constructor; toString uses this to choose its output format.
   */
  private UCF_ControlResultContainer myUCF_ControlResultContainer = null;

  public UP_HealthCheckCorruptInformation(UpgradePackageMoExtended anUP_Mo, Collection aCorruptLMsCollection) {
    myUP_Mo = anUP_Mo;
    myCorruptLMs = aCorruptLMsCollection;
  }
 
  public UP_HealthCheckCorruptInformation(UpgradePackageMoExtended anUP_Mo, UCF_ControlResultContainer anUCF_ControlResultContainer) {
    myUP_Mo = anUP_Mo;
    myUCF_ControlResultContainer = anUCF_ControlResultContainer;
  }  

  public UpgradePackageMoExtended getUP_Mo() {
    return myUP_Mo;
  }

  public Collection getCorruptLMs() {
    return myCorruptLMs;
  }

  public String toString() {
    // A null container means the LM constructor was used, so the LM collection is printed instead
    // of the corrupt UCF file information.
    if (myUCF_ControlResultContainer == null) {
      return new StringBuffer().append("\n\tUP Mo: ").append(myUP_Mo).append("\n\tCorrupt LMs: ").append(myCorruptLMs).toString();    	
    } else {
      return new StringBuffer().append("\n\tUP Mo: ").append(myUP_Mo).append("\n\tCorrupt UCF file information: ").append(myUCF_ControlResultContainer.getCorruptFileInformation()).toString();        	
    }
  }
}
