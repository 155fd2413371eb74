package se.elnolia.cello.configurationversion.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.UpgradeTraceHandler;

/**
 * Starts a thread on construction that blocks until the configuration service resolves in the name
 * server and then notifies each registered listener once. After run ends, myListener is set to
 * null, so later registrations throw and the listener count reads zero.
 */
public class CelloConfigurationServiceStatusObserver implements Runnable
{
	/** The registered listeners */
    private Collection /*CelloConfigurationServiceListenerInterface*/ myListener;


	/**
	 * Instance of this class.<br>
	 *
	 * @post The instance is created and prepared for use.
	 *
	 */
	public CelloConfigurationServiceStatusObserver()
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "CelloConfigurationServiceStatusObserver()");
		// Create myListener
		myListener = new HashSet();

		// The thread starts inside the constructor, so run may begin before the caller has
		// registered anything; listeners added after notification has begun may never be called.
		new Thread(this).start();
	}

    /**
     * Adds a listener to the configuration service
   	 *
   	 * @param aCelloConfigurationServiceListenerInterface The listener to be added to tha list
   	 * @post a listener has been added to the configuration service
   	 * @throws CelloConfigurationServiceException The configuration service is already up and running!
   	 */
	public synchronized void addAsListener(CelloConfigurationServiceListenerInterface aCelloConfigurationServiceListenerInterface) throws CelloConfigurationServiceException
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "addAsListener(CelloConfigurationServiceListenerInterface aCelloConfigurationServiceListenerInterface)", "aCelloConfigurationServiceListenerInterface: " + aCelloConfigurationServiceListenerInterface);
		// A null set means the thread has finished, so a late listener would never be notified; it
		// is refused instead.
		if (myListener != null)
		{
			myListener.add(aCelloConfigurationServiceListenerInterface);
		}
		else
		{
			throw(new CelloConfigurationServiceException("Not possible to add as listener due to CS is up and running"));
		}
	}

	/**
	 * Returns the number of listeners on this observer.
	 * Note that if CS is up and running a 0 will always be returned.
	 *
	 * @return The number of listeners. Zero when Cello Configuration service is up and running.
	 *
	 */
	public int getNumberOfListeners()
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "getNumberOfListeners()");
		// The count is zero both when nobody is registered and when the observer has finished, so
		// callers cannot tell these cases apart.
		if (myListener != null)
		{
			return(myListener.size());
		}
		else
		{
			return(0);
		}
	}

    /**
     * Removes a listener from this observer
   	 *
   	 * @param aCelloConfigurationServiceListenerInterface The listener to be removed
   	 */
	public synchronized void removeAsListener(CelloConfigurationServiceListenerInterface aCelloConfigurationServiceListenerInterface)
	{
		if( Trace.valid( getClass(), 20 ) ) Trace.debug( getClass(), 20, "removeAsListener(CelloConfigurationServiceListenerInterface aCelloConfigurationServiceListenerInterface)", "aCelloConfigurationServiceListenerInterface: " + aCelloConfigurationServiceListenerInterface);
		// Once the observer has finished, removal is a no-op.
		if (myListener != null)
		{
			myListener.remove(aCelloConfigurationServiceListenerInterface);
		}
	}

	/**
	 * Implements the run method of the Runnable interface
	 */
	public void run ()
	{
		if( Trace.valid( getClass(), 22 ) ) Trace.debug( getClass(), 22, "run()", "Waiting for the Configuration Service to be started... (registered).");
		try
		{
			ConfigurationServiceFacade.getConfigurationServiceInterface().waitForCS();
			// The Configuration service is now registered to the Corba name server.
			// Reload the SWM version since the Configuration service is now working.
	        UpgradeTraceHandler.instance().reloadSWM_Version();

			// Inform the listeners that the Configuration service is now up and running
			Trace.log1( getClass(), "run()", "The Configuration Service is up and running.");
			CelloConfigurationServiceListenerInterface theCelloConfigurationServiceListenerInterface = null;
			// A copy of the listeners is taken under the lock, so other threads may still add or
			// remove listeners while the copy is iterated.
			Iterator /*CelloConfigurationServiceListenerInterface*/ theIterator;
			synchronized (this)
			{
				theIterator = new ArrayList(myListener).iterator();
			}
			while (theIterator.hasNext())
			{
				theCelloConfigurationServiceListenerInterface =  (CelloConfigurationServiceListenerInterface) theIterator.next();
				// A failing listener is logged and skipped, so the remaining listeners are still
				// notified.
				try
				{
					theCelloConfigurationServiceListenerInterface.csUpAndRunning();
				}
				catch (Throwable theThrowable)
				{
					Trace.error( getClass(), "run ( )", "Throwable caught when notifying the listener about that CS is up and running.\n\ttheCelloConfigurationServiceListenerInterface: " + theCelloConfigurationServiceListenerInterface, theThrowable);
				}
			}
		}
		catch(CS_Exception eCS)
		{
			// The Configuration service could not be looked up.
			// All listeners to this Service will not be informed about anything.
		}
		catch (Throwable t)
        {
            // This also catches failures from reloadSWM_Version and from iteration, and in that
            // case no listener is notified.
            Trace.error( getClass(), "run ( )", "Throwable caught when waiting for CS to start UP.", t);
        }
		finally
		{
			// The finally block runs on every exit path, so the observer always ends in the
			// finished state with myListener null.
			if( Trace.valid( getClass(), 22 ) ) Trace.debug( getClass(), 22, "run ( )", "The thread observing the configuration service is stoped.");
			Trace.flushToTraceFile();
			// No listener is wanted from this class anymore.
		    myListener = null;
		}
	}

}
