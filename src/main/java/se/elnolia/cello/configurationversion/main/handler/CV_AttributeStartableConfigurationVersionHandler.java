package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.main.event.startable.StartableEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.startable.SetStartableController;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The class CV_AttributeStartableConfigurationVersionHandler is the class supporting the attribute value handling of the startableConfigurationVersion attribute
 */
public class CV_AttributeStartableConfigurationVersionHandler extends CV_FRO_AttributeHandler implements PropertyChangeListener {

  /**
   * This constructor creates a new instance of this class. The creation of this instance does not add the same instance as a
   * listener on property change for the startable CV.
   */
  public CV_AttributeStartableConfigurationVersionHandler () {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "CV_AttributeStartableConfigurationVersionHandler( )");
    }
  } // --- End of the constructor method.

  /**
   * This constructor creates a new instance of this class. The creation of this instance might or might not add the same
   * instance as a listener on property change for the startable CV.
   * @param anAddAsPropertyChangeListener Indication whether the instance shall add a listener or not.
   */
  public CV_AttributeStartableConfigurationVersionHandler (boolean anAddAsPropertyChangeListener) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "CV_AttributeStartableConfigurationVersionHandler(boolean anAddAsPropertyChangeListener)", 
                                    "anAddAsPropertyChangeListener: "+anAddAsPropertyChangeListener);
    }
    // When false, the instance serves only get() and isConfiguredAsStartable, and propertyChange
    // is never called by the progress handler.
    if (anAddAsPropertyChangeListener) {
      try {
        // --- Add as change listener of the progress information.
        CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.Startable, this);
      } catch (Throwable e) {
        Trace.error(this.getClass(), "CV_AttributeStartableConfigurationVersionHandler(boolean anAddAsPropertyChangeListener)",
                                    "Throwable caught when trying to add this instance as a listener on property change for Startable.", e);
      }
    }
  } // --- End of the constructor method.

  /**
   * This method returns the current startable configuration version, i.e. the value of the startableConfigurationVersion attribute.
   * 
   * @return The value of the startableConfigurationVersion attribute.
   * 
   * @throws ConfigurationVersionException
   *           If the startable configuration version cannot be retrieved.
   */
  public String get () throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "get( )");
    }
    // Reads the value from the controller on each call; nothing is cached in this handler.
    return new SetStartableController().getStartable();
  } // --- End of the method.

  /**
   * This method returns whether a specific CV is configured as startable or not.
   * 
   * @param aCV_Name
   *          The name of the configuration version which shall be checked if it is configured as startable or not.
   * 
   * @return True if the specified configuration version is configured as startable, else false.
   * 
   * @throws ConfigurationVersionException
   *           If the startable configuration version cannot be retrieved.
   */
  public boolean isConfiguredAsStartable (String aCV_Name) throws ConfigurationVersionException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20,
                                    "isConfiguredAsStartable(String aCV_Name)", 
                                    "aCV_Name: "+aCV_Name);
    }



    // --- Get current startable.
    if (aCV_Name.equals(get())) {
      return true;
    }
    return false;
  } // --- End of the method.

  /**
   * This method receives asynchronous notification events about updates in the progress information. 
   * Notes: These events occur every time a new startable CV has been set not when creating the instance of this Attribute Handler class.
   * In the case of a StartableEvent the name of the startable CV is notified.  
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
      // Any other value type, including null, is logged and ignored.
      if (evt.getNewValue() instanceof StartableEvent) {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22,
                                    "propertyChange(PropertyChangeEvent evt)", 
                                    "A CV has been inserted as the first entry in the rollbacklist,"+
                                    "\n\t"+"name of inserted CV: "+((StartableEvent)evt.getNewValue()).cvName);
        }
        // Publishes the CV name carried by the event rather than re-reading it through get().
        super.notify(new String[] {"startableConfigurationVersion"}, new Object[] {((StartableEvent)evt.getNewValue()).cvName});

      } else {
        Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent evt)", "Unknown type of property change value received (ignored)."+"evt: "+evt);
      }
    } catch (ConfigurationVersionException e) {
    }
  } // --- End of the method.
} // --- End of the class.
