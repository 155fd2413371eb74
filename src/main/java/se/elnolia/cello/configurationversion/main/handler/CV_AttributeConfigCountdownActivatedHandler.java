package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.configcountdown.ConfigCountdownActivatedEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class receiving events on attribute configCountdownActivated and sending AVCs for it.
 * 
 *
 * Such an attribute does not use FRO, as the information is received by a property change.
 * However, as the handling of AVCs is so similar to what is done when FRO is involved, this class 
 * extends the CV_FRO_AttributeHandler class even if the CV_FRO_AttributeHandler functionality is not used.
  *
 */
public class CV_AttributeConfigCountdownActivatedHandler extends CV_FRO_AttributeHandler implements PropertyChangeListener, CV_AttributeListenerControlInterface{

	/**
	 * Construction does not register for events; addAsListener must be called before any AVCs are
	 * sent, and removeAsListener stops them.
	 */
	public CV_AttributeConfigCountdownActivatedHandler() {
		super();
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "CV_AttributeConfigCountdownActivatedHandler( )");
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.configurationversion.main.handler.CV_AttributeListenerControlInterface#addAsListener()
	 */
	public void addAsListener() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addAsListener( )");
		}
		try {
			// Failure to register is only logged, so the caller gets no signal and no AVCs will be
			// sent for this attribute.
			CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.ConfigCountdownActivated, this);
		} catch (Throwable t) {
		    Trace.error(getClass(), "addAsListener( )", "Throwable caught when trying to " +
		    "add this instance as a listener on property change for ConfigCountdownActivated.", t);
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.property.PropertyChangeListener#propertyChange(se.elnolia.cello.property.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent evt)", "evt: "
					+ evt);
		}
		try {
			if (evt.getNewValue() instanceof ConfigCountdownActivatedEvent) {
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22,
							"propertyChange(PropertyChangeEvent evt)",
							"The value of attribute configContdownActivated has changed,\n\tnew value: " + 
							((ConfigCountdownActivatedEvent) evt.getNewValue()).isActive);
				}
				// notify already logs failures before throwing, so the exception is swallowed
				// below to keep it from reaching the event source.
				super
						.notify(
								new String[] { "configCountdownActivated" },
								new Object[] { ((ConfigCountdownActivatedEvent) evt
										.getNewValue()).isActive });			
			} else {
				Trace
						.info(getClass(),
								"propertyChange(PropertyChangeEvent evt)",
								"Unknown type of property change value received (ignored)." + 
								"evt: " + evt);
			}
		} catch (ConfigurationVersionException e) {
			// Already handled. Just return.
		}
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.configurationversion.main.handler.CV_AttributeListenerControlInterface#removeAsListener()
	 */
	public void removeAsListener() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "removeAsListener( )");
		}
		try {
			// Failure to unregister is only logged; the instance may keep receiving events
			// afterwards.
			CV_ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingConfigurationVersionPropertyName.ConfigCountdownActivated, this);
		} catch (Throwable t) {
		    Trace.error(getClass(), "removeAsListener( )", "Throwable caught when trying to " +
		    "remove this instance as a listener on property change for ConfigCountdownActivated.", t);
		}
	}
}
