package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.main.event.restoreconfirmationdeadline.RestoreConfirmationDeadlineEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * The class CV_AttributeRestoreConfirmationDeadlineHandler is the class supporting the attribute value handling of the restoreConfirmationDeadline attribute
 */
public class CV_AttributeRestoreConfirmationDeadlineHandler extends CV_AttributeHandler implements PropertyChangeListener {
  /**
   * The current value of the restoreConfirmationDeadline attribute, an empty string when no deadline is set.
   */
  private String myRestoreConfirmationDeadline = "";

  /**
   * This constructors creates a new instance of this class.
   */
  public CV_AttributeRestoreConfirmationDeadlineHandler () {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "CV_AttributeRestoreConfirmationDeadlineHandler( )");
    }
    // A failure to register is only logged; the handler then keeps its empty initial value, since
    // only events change it.
    try {
    // --- Add as change listener of the progress information.
      CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.RestoreConfirmationDeadline, this);
    } catch (Throwable e) {
      Trace.error(this.getClass(), "CV_AttributeRestoreConfirmationDeadlineHandler( )",
                                    "Throwable caught when trying to add this instance as a listener on property change for RestoreConfirmationDeadline.", e);
    }
  } // --- End of the constructor method.

  /**
   * This method returns the current attribute value.
   * 
   * @return The current attribute value.
   */
  public String get () {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "get( )");
    }
    // Returns the last value set by an event; this is the empty string until the first event
    // arrives or while supervision is stopped.
    return myRestoreConfirmationDeadline;
  } // --- End of the method.

  /**
   * This method receives asynchronous notification events about updates in the progress information.
   * 
   * @param evt
   *          The received celloProgressInformation event.
   */
  public void propertyChange (PropertyChangeEvent evt) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "propertyChange(PropertyChangeEvent evt)", 
                                    "evt: "+evt);
    }
    // Every Throwable is caught so that a bad event cannot propagate back into the progress
    // information notifier.
    try {
      if (evt.getNewValue() instanceof RestoreConfirmationDeadlineEvent) {
        setAndNotify(((RestoreConfirmationDeadlineEvent)evt.getNewValue()).timeSupervisionIsStopped, ((RestoreConfirmationDeadlineEvent)evt.getNewValue()).restoreConfirmationTimeoutValue);
      } else {
        Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent evt)", "Unknown type of property change value received (ignored)."+"evt: "+evt);
      }
    } catch (Throwable e) {
      Trace.error(this.getClass(), "propertyChange(PropertyChangeEvent evt)",
                                    "Throwable caught after receiving property change,"+
                                    "\n\tevt: "+evt, e);
    } 
  } // --- End of the method.

  /**
   * This method sets the new value of the restoreConfirmationDeadline attribute and notifies the listeners.
   * While the time supervision is running, the deadline time stamp is created from the timeout value converted
   * from milliseconds to minutes; otherwise the value is reset to an empty string.
   * 
   * @param aTimeSupervisionHasBeenStopped An indication whether the Time Supervision is stopped or not.
   * @param aTimeoutValueInMilliseconds The restore confirmation timeout value in milliseconds.
   */
  private void setAndNotify (boolean aTimeSupervisionHasBeenStopped, int aTimeoutValueInMilliseconds) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "setAndNotify(boolean aTimeSupervisionHasBeenStopped, int aTimeoutValueInMilliseconds)",
                                    "aTimeSupervisionHasBeenStopped: "+aTimeSupervisionHasBeenStopped+"\n\t"+"aTimeoutValueInMilliseconds: "+aTimeoutValueInMilliseconds);
    }
    try {
      if (!aTimeSupervisionHasBeenStopped) {
        // The timeout is converted with integer division from milliseconds to whole minutes,
        // rounding down. For example, 125000 ms gives 125 s and then 2 minutes, and any value
        // below 60000 ms gives 0 minutes.
        myRestoreConfirmationDeadline =  TimeHandler.createConfirmationDeadlineTimeStamp(aTimeoutValueInMilliseconds/1000/60);
      } else {
        // --- If the Time Supervision is stopped the restoreConfirmationDeadline is reset.
        myRestoreConfirmationDeadline = "";
      }
      // Listeners are notified on both paths, so stopping supervision publishes the empty string
      // as the new value.
      super.notify(new String[] {"restoreConfirmationDeadline"}, new Object[] {myRestoreConfirmationDeadline});
    } catch (ConfigurationVersionException e) {
    } catch (Throwable e) {
      Trace.error(this.getClass(), "setAndNotify(boolean aTimeSupervisionHasBeenStopped, int aTimeoutValueInMilliseconds)",
                                    "aTimeSupervisionHasBeenStopped: "+aTimeSupervisionHasBeenStopped+"\n\t"+"aTimeoutValueInMilliseconds: "+aTimeoutValueInMilliseconds+
                                    "\n\t"+"Throwable caught when trying to set the restoreConfirmationDeadline value.", e);
    } 
  } // --- End of the method.
} // --- End of the class.
