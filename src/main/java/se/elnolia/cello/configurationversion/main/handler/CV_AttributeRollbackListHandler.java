package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.main.event.rollbacklist.InsertedInRollbackListEvent;
import se.elnolia.cello.configurationversion.main.event.rollbacklist.RemovedFromRollbackListEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.rollbacklist.RollbackListContentsController;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * The class CV_AttributeRollbackListHandler is the class supporting the attribute value handling of the rollbackList attribute
 */
public class CV_AttributeRollbackListHandler extends CV_FRO_AttributeHandler implements PropertyChangeListener {


  /**
   * This constructor creates a new instance of this class. The creation of this instance does not add the same instance as a
   * listener on property change for the RollbackList.
   */
  public CV_AttributeRollbackListHandler () {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "CV_AttributeRollbackListHandler( )");
    }
  } // --- End of the constructor method.

  /**
   * This constructor creates a new instance of this class. The creation of this instance might or might not add the same
   * instance as a listener on property change for the RollbackList.
   * @param anAddAsPropertyChangeListener Indication whether the instance shall add a listener or not.
   */
  public CV_AttributeRollbackListHandler (boolean anAddAsPropertyChangeListener) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "CV_AttributeRollbackListHandler(boolean anAddAsPropertyChangeListener)", 
                                    "anAddAsPropertyChangeListener: "+anAddAsPropertyChangeListener);
    }
    // When false, the instance serves only get() and the lookup methods, and propertyChange is
    // never called by the progress handler.
    if (anAddAsPropertyChangeListener) {
      try {
        // --- Add as change listener of the progress information.
        CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.RollbackList, this);
      } catch (Throwable e) {
        Trace.error(this.getClass(), "CV_AttributeRollbackListHandler(boolean anAddAsPropertyChangeListener)",
                                    "Throwable caught when trying to add this instance as a listener on property change for RollbackList.", e);
      }
    }
  } // --- End of the constructor method.

  /**
   * This method returns the current rollback list, i.e. the value of the rollbackList attribute.
   * 
   * @return The value of the rollbackList attribute.
   * 
   * @throws ConfigurationVersionException
   *           If the rollback list cannot be retrieved.
   */
  public String[ ] get () throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "get( )");
    }
    // Reads the list anew from the controller on each call; nothing is cached in this handler.
    return new RollbackListContentsController().getRollbackList();
  } // --- End of the method.

  /**
   * This method returns whether a specific CV is configured in the rollback list or not.
   * 
   * @param aCV_Name
   *          The name of the configuration version which shall be checked if it exists in the rollback list or not.
   * 
   * @return True if the specified configuration version is configured in the rollback list, else false.
   * 
   * @throws ConfigurationVersionException
   *           If the rollback list cannot be retrieved.
   */
  public boolean isConfiguredInRollbackList (String aCV_Name) throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "isConfiguredInRollbackList(String aCV_Name)", 
                                    "aCV_Name: "+aCV_Name);
    }
    // --- Get current rollback list.
    String[ ] rollbackList = get();
    // Comparison is exact and case sensitive. A null aCV_Name throws NullPointerException, except
    // when the list is empty, in which case the method returns false.
    for (int i = 0; i < rollbackList.length; i++) {
      if (aCV_Name.equals(rollbackList[i])) {
        return true;
      }
    }
    return false;
  } // --- End of the method.

  /**
   * This method receives asynchronous notification events about updates in the progress information. 
   * Notes: These events occur normally only when the rolbackList has been changed not when creating the instance of this Attribute Handler class.
   * In the case of an InsertedInRollbackListEvent or a RemovedFromRollbackListEvent the complete rollbackList is notified.  
   *         
   * @param evt
   *          The celloProgressInformation event.
   */
  public void propertyChange (PropertyChangeEvent evt) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "propertyChange(PropertyChangeEvent evt)", 
                                    "evt: "+evt);
    }
    try {
      // Both event kinds carry the complete list after the change, and that whole list is
      // published rather than a delta, so listeners always see the full attribute value.
      if (evt.getNewValue() instanceof InsertedInRollbackListEvent) {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22,
                                    "propertyChange(PropertyChangeEvent evt)", 
                                    "A CV has been inserted as the first entry in the rollbacklist,"+
                                    "\n\t"+"name of inserted CV: "+((InsertedInRollbackListEvent)evt.getNewValue()).cvName);
        }
        // The notified list comes from the event, not from get(), so it reflects the state at the
        // moment the change was made.
        notify(((InsertedInRollbackListEvent)evt.getNewValue()).rollbackList);

      } else if (evt.getNewValue() instanceof RemovedFromRollbackListEvent) {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22,
                                    "propertyChange(PropertyChangeEvent evt)", 
                                    "A CV has been removed from the rollbacklist,"+
                                    "\n\t"+"name of removed CV: "+((RemovedFromRollbackListEvent)evt.getNewValue()).cvName);
        }
        notify(((RemovedFromRollbackListEvent)evt.getNewValue()).rollbackList);
      } else {
        Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent evt)", "Unknown type of property change value received (ignored)."+"evt: "+evt);
      }
    } catch (ConfigurationVersionException e) {
    }
  } // --- End of the method.

  /**
   * This method notifies all listeners of the current rollback list.
   * @param aRollbackList The rollback list to notify.
   * @throws ConfigurationVersionException If the notification fails.
   */
  private void notify (String[ ] aRollbackList) throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "notify(String[ ] aRollbackList)", 
                                    "aRollbackList: "+SuLib.toString(aRollbackList));
    }
    // Always publishes a single attribute name paired with a single value, so the two arrays must
    // stay the same length and in the same order.
    super.notify(new String[] {"rollbackList"}, new Object[] {aRollbackList});
  } // --- End of the method.
} // --- End of the class.
