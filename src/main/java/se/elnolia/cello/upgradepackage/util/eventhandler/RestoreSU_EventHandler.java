package se.elnolia.cello.upgradepackage.util.eventhandler;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;

/**
 * This class is responsible for handling the "progress header information"
 * (restoreSU and delete) of an 
 * UpgradePackage.PreUpgradeStateInformation(ProgressHeaderInformation) instance.
 */
public class RestoreSU_EventHandler implements PropertyChangeListener {

	/**
	 * The UpgradePackage MO instance that the RestoreSU_EventHandler is connected to
	 * (normally registered as a listener).
	 */
	private EventClientInterface myUpgradePackage = null;

	/**
	 * The text string for the related event. Is constructed at instance creation.
	 */
	private String myAdditionalText = "";

	/**
	 * Class constructor.
	 * 
	 * @param anUpgradePackage UpgradePackage MO instance.
	 * @param anInvokedActionIsRestoreSU True is restoreSU action, false if delete UpgradePackage MO instance.
	 */
	public RestoreSU_EventHandler(EventClientInterface anUpgradePackage, boolean anInvokedActionIsRestoreSU){
		
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(),
	                    20,
					    "RestoreSU_EventHandler(EventClientInterface anUpgradePackage, boolean anInvokedActionIsRestoreSU)",
					    "anUpgradePackage: " + anUpgradePackage
					      + "\n\tanInvokedActionIsRestoreSU: " + anInvokedActionIsRestoreSU);
		}

		myUpgradePackage = anUpgradePackage;
		
		if(anInvokedActionIsRestoreSU)
		{
			// The text is fixed at construction and attached to every event this handler sends.
			myAdditionalText = "Invoked action/operation: restoreSU.";
		}
		else
		{
			myAdditionalText = "Invoked action/operation: delete (upgradePackage).";
		}

		// Registration comes last so the text is set before any state change can arrive.
		addAsListener();
	}
	
	/**
	 * Upon receiving creates appropriate "restore su" events.
	 * 
	 * @param aPropertyChangeEvent The change event.
	 */
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) 
	{
		if(Trace.valid(this.getClass(), 20))
		{	
	        Trace.debug(getClass(),
                        20,	
						"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						"aPropertyChangeEvent: " + aPropertyChangeEvent);
		}
        
		try
		{
		   // Only PreUpgradeStateInformation is expected, since that is the only property this
		   // handler subscribes to.
		   if(aPropertyChangeEvent.getNewValue() instanceof PreUpgradeStateInformation)
			{
			   PreUpgradeStateInformation preUpgradeStateInformation = null;
			   
			   preUpgradeStateInformation = (PreUpgradeStateInformation)aPropertyChangeEvent.getNewValue(); 
			    
			   // An event id of -1 means there is no event to send for this state
			   if(preUpgradeStateInformation.getEventId() != -1)
			   {
				   // Unlike InstallEventHandler, nothing is remembered or resent; each state
				   // change produces at most one event.
				   handleRestoreSU_ProgressPropertyChange(preUpgradeStateInformation);
				}
			   else
				{
				   if(Trace.valid(this.getClass(), 22))
					{
						Trace.debug(getClass(),
								    22,
				                    "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
				                    "PreUpgradeStateInformation containing preUpgradeState=" 
				                      + PreUpgradeStateInformation.getPreUpgradeStateAsString(preUpgradeStateInformation.getPreUpgradeState())
				                      + " received (and ignored).");
					}
				}
			}
			else
			{
				Trace.info(getClass(),
                           "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                           "Unexpected property type received (ignored),"
                             + "\n\taPropertyChangeEvent: " + aPropertyChangeEvent
                             + "\n\tNewValue: " + aPropertyChangeEvent.getNewValue());
			}
		}
		catch(Throwable throwable)
		{
            // Every Throwable is caught and traced so failures never propagate back into the
            // notifying MO.
            Trace.error(getClass(),
                        "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                        "Throwable caught.\n\tThrowable data: " + throwable.toString(),
                        throwable);
		}
	}

	/**
	 * Deactivates the event handler: unregisters it as a listener and clears its state.
	 */
	public void stop()
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(), 20, "stop( )");
		}
		
		// Listeners must be removed before myUpgradePackage is cleared; a second call to stop
		// throws a NullPointerException.
		removeAsListener();
		
		myUpgradePackage = null;
		myAdditionalText = "";
		
        if(Trace.valid(this.getClass(), 40))
        {
            Trace.debug(getClass(),
            		            40,
			                    "stop( )",
			                    "The RestoreSU_EventHandler has been deactivated.");
        }		
	}

	/**
	 * Registers the event handler as a listener of the UpgradePackage MO instance,
	 * i.e. it subscribes to the restore SU progress information for the MO it is connected to.
	 */
	private void addAsListener()
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(), 20, "addAsListener( )");
		}
		
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.PreUpgradeStateInformation, this);
	}

	/**
	 * Takes care of event handling for "restore SU progress information" 
	 * (objects with incorporated object type ProgressHeaderInformation) that is 
	 * to be sent as events.
	 * 
	 * @param aPreUpgradeStateInformation ProgressHeaderInformation instance with data to be sent.
	 */
	private void handleRestoreSU_ProgressPropertyChange(PreUpgradeStateInformation aPreUpgradeStateInformation)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(),
					    20,
					    "handleRestoreSU_ProgressPropertyChange(PreUpgradeStateInformation aPreUpgradeStateInformation)",
					    "aPreUpgradeStateInformation: " + aPreUpgradeStateInformation);
		}
		
		sendEvent(aPreUpgradeStateInformation.getEventId(), myAdditionalText);
	}
	
	/**
	 * Removes the event handler as a listener of the related UpgradePackage MO instance.
	 */
	private void removeAsListener()
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(), 20, "removeAsListener( )");
		}
		
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.PreUpgradeStateInformation, this);
	}

	/**
	 * Sends an "event" to Fm (alarm manager) for processing.
	 * 
	 * @param anEventId Event that is to be sent.
	 * @param anAdditionalText Additional text for the event.
	 */
	private void sendEvent(int anEventId, String anAdditionalText)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(), 
					    20, 
					    "sendEvent(int anEventId, String anAdditionalText)",
					    "anEventId: " + anEventId
					      + "\n\tanAdditionalText: " + anAdditionalText);
		}	
		
		AdditionalInfo[] additionalInfo = new AdditionalInfo[0];
                
        try
        {
            // The MO is cast to ManagedObject, so the client must also be a ManagedObject.
            AlarmManager.getReporter().reportEvent(anEventId,
	                                               (ManagedObject)myUpgradePackage,
	                                               null,
	                                               anAdditionalText,
	                                               additionalInfo);
            
            if(Trace.valid(this.getClass(), 40))
            {
                Trace.debug(getClass(),
                		        40,   	
				                "sendEvent(int anEventId, String anAdditionalText)",
				                "Event has been sent, id="
				                  + anEventId
				                  + ", additional text="
				                  + anAdditionalText);
            }
            
            if(Trace.valid(this.getClass(), 22))
            {
                Trace.debug(getClass(),
                		        22,      
				                "sendEvent(int anEventId, String anAdditionalText)",
				                "Event has been sent."
				                  + "\n\tanEventId: " + anEventId
				                  + "\n\tanAdditionalText: " + anAdditionalText);
            }                
        }
        catch(Throwable throwable)
        {
            // A failed send is traced and dropped; there is no retry and no time supervision in
            // this handler.
            Trace.info(getClass(),
                       "sendEvent(int anEventId, String anAdditionalText)",
                       "Failed to send an event due to Throwable was caught (IGNORED)."
                         + "\n\t\tFullDistinguishedName: "
                         + ((ManagedObject)myUpgradePackage).getFullDistinguishedName()
                         + "\n\tType eventId: "
                         + ((ManagedObject)myUpgradePackage).getType()
                         + " "
                         + anEventId
                         + "\n\tanAdditionalText: "
                         + anAdditionalText
                         + "\n\tThrowable data: "
                         + throwable.toString());
        }
	}
}
