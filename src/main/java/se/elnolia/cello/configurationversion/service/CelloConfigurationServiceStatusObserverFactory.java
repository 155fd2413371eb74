package se.elnolia.cello.configurationversion.service;

/**
 * Lazily created singleton holding at most one observer at a time. Nothing here is synchronized,
 * so concurrent first calls to instance or createObserver can each create their own object.
 */
public class CelloConfigurationServiceStatusObserverFactory
{

 	/** The single instance of this class. */
	private static CelloConfigurationServiceStatusObserverFactory myCelloConfigurationServiceStatusObserverFactory = null;

	/** The instance of the Cello Configuration service status observer that is used. **/
	private CelloConfigurationServiceStatusObserver myCelloConfigurationServiceStatusObserver;

	/**
	 * Creates the singleton instance of this factory and prepares it for use.
	 */
	private CelloConfigurationServiceStatusObserverFactory()
	{
		myCelloConfigurationServiceStatusObserver = null; // Prepare for use
		// The field is assigned inside the constructor, so instance() only has to call new and
		// then read the field.
		myCelloConfigurationServiceStatusObserverFactory = this; // Notify that the singleton instance of this factory is now created.
	}

	/**
	 * If the observer for the Cello configuration service is not created it is created here.<br>
	 * An already created observer is returned as it is.
	 *
	 * @return An observer for the Cello configuration service.
	 *
	 */
	public CelloConfigurationServiceStatusObserver createObserver()
	{
		// A finished observer whose field has not been cleared through deleteObserver is still
		// returned here; adding listeners to it then throws.
		if (myCelloConfigurationServiceStatusObserver == null)
		{
   		    // Create CelloConfigurationServiceStatusObserver and start to observe 
			myCelloConfigurationServiceStatusObserver = new CelloConfigurationServiceStatusObserver();
		}

		return(myCelloConfigurationServiceStatusObserver);
	}

	/** Deletes the configuration service status observer if it has no listeners
	 *
	 */
	public void deleteObserver(CelloConfigurationServiceStatusObserver aCelloConfigurationServiceStatusObserver)
	{
		// The argument is ignored and only the stored observer is checked. It is dropped when it
		// has no listeners or has already finished, since both report zero.
		if(myCelloConfigurationServiceStatusObserver != null)
		{
		    // If no listeners to the CelloConfigurationServiceStatusObserver anymore, it should be deleted.
			if (myCelloConfigurationServiceStatusObserver.getNumberOfListeners() == 0)
			{
				myCelloConfigurationServiceStatusObserver = null;
			}

		}
	}

	/**
	 * Returns the single instance of this factory.<br>
	 *
	 * @post this factory is available for use
	 *
	 * @return The CelloConfigurationServiceStatusObserverFactory instance.
	 */
	public static CelloConfigurationServiceStatusObserverFactory instance()
	{
		// Is it necessary to create the singleton instance of this factory ?
		if ( myCelloConfigurationServiceStatusObserverFactory == null )
		{
			//Create the single instance
			new CelloConfigurationServiceStatusObserverFactory();
		}

		return( myCelloConfigurationServiceStatusObserverFactory );
	}

}
