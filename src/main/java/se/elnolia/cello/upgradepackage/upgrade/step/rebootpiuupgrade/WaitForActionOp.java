/*
 * Marks the point in an upgrade where confirmation is awaited, by publishing two progress
 * notifications when run. executeOp first announces the step label given at construction and then
 * a waiting-for-confirmation event, both through the shared ProgressInformationHandler. It returns
 * right after firing them and does not wait itself.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;

/**
        The WaitForActionOp announces that the upgrade is waiting for confirmation.

*/
public final class WaitForActionOp  implements ExecutableOp, UpgradePackageConst
{
  static final int WAIT_FOR_ACTION_ID = 99;
  /**
   * Read only by toString in this class.
   */
  String     subSpec;

  private String myStepLabel = null;


 /**
  * Creates a WaitForActionOp object according to given parameters.
  */
  public WaitForActionOp ( String subSpec, String aStepLabel)
  {
     if (Trace.valid(getClass(), 20)) Trace.debug( getClass(), 20, "WaitForActionOp ( String subSpec )",
                                                                                 "subSpec: " + subSpec );

     this.subSpec = subSpec;
     // The label is sent as the new step label each time executeOp runs.
     myStepLabel = aStepLabel;
  }

  public WaitForActionOp ( String aStepLabel)
  {
     if (Trace.valid(getClass(), 20)) Trace.debug( getClass(), 20, "WaitForActionOp ( )");

     // Without a sub-specification the field stays null, which toString prints as "null".
     this.subSpec = null;
     myStepLabel = aStepLabel;
  }


  /**
  * Fires the step label and the waiting-for-confirm progress information.
  */
  public synchronized void executeOp(ActionListener listener) throws SAXException
  {

     Trace.log1( getClass(),  "executeOp( ActionListener observer )", "Execute operation 'WaitForConfirm'." );

     // The step label event is fired before the waiting-for-confirm event, so listeners see the
     // new step before they learn that the upgrade waits; both events are built with this object.
     ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new NewStepLabelInformation(this , myStepLabel ));
     ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new WaitingForConfirmUpgrade(this));

     return;
  }


  /**
   * Shows only subSpec; the step label is not included.
   */
  public String toString()
  {
     StringBuffer returnStr = new StringBuffer();
     returnStr.append("\n\tsubSpec: " + subSpec);
     return returnStr.toString();
  }

}
