/*
 * Wraps a new load module list size in a StateEvent, with an empty string and the ValueAndAVC
 * property.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;

public class UpLoadModuleListChangeInformation extends StateEvent 
			  implements UpgradePackageProperty{

  public UpLoadModuleListChangeInformation(Object aSource, int aNewLoadModuleListSize) {

  	super(aSource, aNewLoadModuleListSize, "", ValueAVC_Property.ValueAndAVC);

  } // End of constructor UpLoadModuleListChangeInformation


  /**
   * Returns the inherited identifier field, which must hold the size given to the constructor.
   */
  public int getNewLoadModuleListSize() {

  	return (identifier);

  }

}
