package se.elnolia.cello.upgradepackage.upgrade.step.softjvmupgrade;

import java.util.Collection;

import se.elnolia.cello.su.classloader.DynClassPathException;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;

/**
 * Provides functions for loading and unloading java LoadModules in the dynamic class path.
 */
public class DynamicClassLoaderHelper{
	
	/**
	 * Load all the specified LoadJavaLMs that has not yet been loaded.
	 * 
	 * @param anUP_Mo The UP MO that this operation belongs to.
	 * @param aLoadJavaLMs All LOAD_JAVA LMs that are to be loaded.
	 * @param aLoadModuleMO_HandlerInterface The LoadModuleMO_HandlerInterface to use.
	 * 
	 * @throws DynClassPathException If it was not possible to load the specified LoadJavaLMs.
	 */
	public void loadRequiredLMs( UpgradePackageMoExtended anUP_Mo, Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface ) throws DynClassPathException{
		// Level 20 is entry tracing; the guard avoids building the long string when tracing is
		// off.
		if( Trace.valid( getClass(), 20) ){
			Trace.debug( getClass(), 20, "loadRequiredLMs(UpgradePackageMoExtended anUP_Mo, Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "anUP_Mo: " + anUP_Mo + "\n\taLoadJavaLMs: " + aLoadJavaLMs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
		}
		try{
			// An empty collection returns without touching the class loader; a null collection
			// fails here and is rethrown as DynClassPathException.
			if( !aLoadJavaLMs.isEmpty() ){
				// Get the current dynamic class path of the UP:
				Collection theCurrentDynDynClassPath = DynamicClassLoaderCentral.getInstance().getDynClasspath( anUP_Mo );
				Collection theLM_MOsThatNeedsToBeLoaded = getLM_MOsThatNeedsToBeLoaded( aLoadJavaLMs, aLoadModuleMO_HandlerInterface, theCurrentDynDynClassPath );
				// loadLoadModules is called only when something is left after filtering, so
				// already loaded LMs are never loaded twice.
				if( !theLM_MOsThatNeedsToBeLoaded.isEmpty() ){
					// At least one LM_MO needs to be loaded into the DynClassPath:
					DynamicClassLoaderCentral.getInstance().loadLoadModules( theLM_MOsThatNeedsToBeLoaded, anUP_Mo, theCurrentDynDynClassPath );
				}
			}
		}catch( LoadModuleMO_HandlerException e ){
			// Handler errors become DynClassPathException, so callers handle one checked type.
			throw new DynClassPathException( e.toString() );
		}catch( DynClassPathException e ){
			// Just rethrow:
			throw e;
		}catch( Throwable t ){
			Trace.error( getClass(), "loadRequiredLMs(UpgradePackageMoExtended anUP_Mo, Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "anUP_Mo: " + anUP_Mo + "\n\taLoadJavaLMs: " + aLoadJavaLMs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\tThrowable caught, ", t );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
			throw new DynClassPathException( t.toString() );
		}
	}
	
	/**
	 * Load all the specified LoadJavaLM_MOs that has not yet been loaded.
	 * 
	 * @param anUP_Mo The UpgradePackegeMoExtended that these LoadJavaLM_MOs belongs to.
	 * @param aLoadModuleMOs The LoadModuleMOs that shall be loaded.
	 * @param aLoadModuleMO_HandlerInterface A LoadModuleMO_HandlerInterface, only used for tracing.
	 * 
	 * @throws DynClassPathException If it was not possible to load the LoadJavaLM_MOs.
	 */
	public void loadRequiredLM_MOs( UpgradePackageMoExtended anUP_Mo, Collection aLoadModuleMOs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface ) throws DynClassPathException{
		if( Trace.valid( getClass(), 20) ){
			Trace.debug( getClass(), 20, "loadRequiredLMs(UpgradePackageMoExtended anUP_Mo, Collection aLoadJavaLM_MOs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "anUP_Mo: " + anUP_Mo + "\n\taLoadJavaLM_MOs: " + aLoadModuleMOs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
		}
		try{
			// Unlike loadRequiredLMs, these are already LoadModule MOs and go straight to
			// filtering without a handler lookup; the handler is used only in the trace text.
			if( !aLoadModuleMOs.isEmpty() ){
				// Get the current dynamic class path of the UP:
				Collection theCurrentDynDynClassPath = DynamicClassLoaderCentral.getInstance().getDynClasspath( anUP_Mo );
				Collection theLoadableLM_MOs = DynamicClassLoaderCentral.getInstance().filterAlreadyLoadedLMs( aLoadModuleMOs, theCurrentDynDynClassPath );
				if( !theLoadableLM_MOs.isEmpty() ){
					// At least one LM_MO needs to be loaded into the DynClassPath:
					DynamicClassLoaderCentral.getInstance().loadLoadModules( theLoadableLM_MOs, anUP_Mo, theCurrentDynDynClassPath );
				}
			}
		}catch( DynClassPathException e ){
			// Just rethrow:
			throw e;
		}catch( Throwable t ){
			// The trace reuses the loadRequiredLMs method name, so log entries from both methods
			// look alike.
			Trace.error( getClass(), "loadRequiredLMs(UpgradePackageMoExtended anUP_Mo, Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "anUP_Mo: " + anUP_Mo + "\n\taLoadJavaLM_MOs: " + aLoadModuleMOs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\tThrowable caught, ", t );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
			throw new DynClassPathException( t.toString() );
		}
	}
	
	/**
	 * Unloads specified LoadJavaLMs.
	 * 
	 * @param anUP_Mo The UP MO that this operation belongs to.
	 * @param anUnloadJavaLMs All LOAD_JAVA LMs that are to be unloaded.
	 * @param aLoadModuleMO_HandlerInterface The LoadModuleMO_HandlerInterface to use.
	 * 
	 * @throws DynClassPathException If it was not possible to unload the specified LoadJavaLMs.
	 */
	public void unloadRequiredLMs( UpgradePackageMoExtended anUP_Mo, Collection anUnloadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface ) throws DynClassPathException{
		if( Trace.valid( getClass(), 20) ){
			Trace.debug( getClass(), 20, "unloadRequiredLMs(UpgradePackageMoExtended anUP_Mo, Collection anUnloadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "anUP_Mo: " + anUP_Mo + "\n\tanUnloadJavaLMs: " + anUnloadJavaLMs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
		}
		try{
			// No class path filtering is done before unloading; every given LM is passed to
			// unloadLoadModules.
			if( !anUnloadJavaLMs.isEmpty() ){
				// Get the LoadModuleMO instances for each indicated LM to be unloaded:
				Collection theLoadModuleMOsToBeUnLoaded = aLoadModuleMO_HandlerInterface.getLoadModuleMos( anUnloadJavaLMs );
				DynamicClassLoaderCentral.getInstance().unloadLoadModules( theLoadModuleMOsToBeUnLoaded, anUP_Mo );
			}
		}catch( LoadModuleMO_HandlerException e ){
			throw new DynClassPathException( e.toString() );
		}catch( DynClassPathException e ){
			// Just rethrow:
			throw e;
		}catch( Throwable t ){
			Trace.error( getClass(), "unloadRequiredLMs(UpgradePackageMoExtended anUP_Mo, Collection anUnloadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "anUP_Mo: " + anUP_Mo + "\n\tanUnloadJavaLMs: " + anUnloadJavaLMs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\tThrowable caught, ", t );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
			throw new DynClassPathException( t.toString() );
		}
	}
	
	
	/**
	 * Filters out the LoadModuleMOs that needs to be loaded into the Dynamic class path, given the
	 * specified java LMs and the current contents of the Dynamic class path.
	 * 
	 * @param aLoadModuleMOs All java LMs that are to be considered.
	 * @param aLoadModuleMO_HandlerInterface The LoadModuleMO_HandlerInterface used to get the LoadModuleMOs.
	 * @param aCurrentDynClassPath The current contents of the Dynamic class path.
	 * 
	 * @return Only the LoadModuleMOs that needs to be loaded into the Dynamic class path.
	 * 
	 * @throws DynClassPathException If the filtering failed.
	 * @throws LoadModuleMO_HandlerException If the LoadModuleMOs could not be retrieved.
	 */
	private Collection getLM_MOsThatNeedsToBeLoaded( Collection aLoadModuleMOs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aCurrentDynClassPath ) throws LoadModuleMO_HandlerException, DynClassPathException{
		if( Trace.valid( getClass(), 20) ){
			Trace.debug( getClass(), 20, "getLM_MOsThatNeedsToBeLoaded(Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aCurrentDynClassPath)", "aLoadJavaLMs: " + aLoadModuleMOs + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\taCurrentDynClassPath: " + aCurrentDynClassPath );  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-4$
		}
		// Get the LoadModuleMO instances for each indicated LM to be loaded:
		Collection theLoadModuleMOs = aLoadModuleMO_HandlerInterface.getLoadModuleMos( aLoadModuleMOs );
		
		// Filter out the LoadModuleMO instances from the collection of all such instances that needs to be loaded into the dynamic classpath:
		Collection theLM_MOsThatNeedsToBeLoaded = DynamicClassLoaderCentral.getInstance().filterAlreadyLoadedLMs( theLoadModuleMOs, aCurrentDynClassPath );
		
		// Level 21 traces the return value separately from the level 20 entry trace.
		if( Trace.valid( getClass(), 21 ) ){
			Trace.debug( getClass(), 21, "getLM_MOsThatNeedsToBeLoaded(Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aCurrentDynClassPath)", "RETURNS - theLM_MOsThatNeedsToBeLoaded: " + theLM_MOsThatNeedsToBeLoaded );  //$NON-NLS-1$ //$NON-NLS-2$
		}
		return theLM_MOsThatNeedsToBeLoaded;
	}
}
