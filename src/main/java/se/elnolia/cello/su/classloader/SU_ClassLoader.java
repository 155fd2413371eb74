package se.elnolia.cello.su.classloader;

import java.net.URL;
import java.net.URLClassLoader;

import se.elnolia.cello.upgradepackage.main.interfaces.DynamicClass;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * URL class loader for SU classes, delegating first to the loader of DynamicClass so shared
 * interface types stay identical on both sides.
 */
public class SU_ClassLoader extends URLClassLoader {
	
	/**
	 * The parent class loader is the class loader that
	 * loaded DynamicClass.
	 */
	private static final ClassLoader PARENT_CLASS_LOADER =
		DynamicClass.class.getClassLoader();
	
	/**
	 * Always true, so every class loaded through loadClass(String) is also resolved (linked)
	 * before return.
	 */
	private static final boolean myResolveClass = true;
	
	private static final int TRACE_CLASS_LOAD = 20;
	
	/**
	 * Tracing runs after super so getClass() and the URLs are already set up.
	 */
	public SU_ClassLoader( java.net.URL[] anURLs ) {
		super( anURLs, PARENT_CLASS_LOADER );
	    
	    if( Trace.valid( getClass(), TRACE_CLASS_LOAD ) ) {
	    	
	    	Trace.debug( getClass(),
	    				 TRACE_CLASS_LOAD,
	                     "SU_ClassLoader(URL[] anURLs)",
	                     "anURLs: " + SuLib.toString( anURLs ) );
	    }
	}

	
	/**
	 * Loads class in the SU installation directories (or specified URLs) and resolves it.
	 * 
	 * @param aName
	 * (String) aName fully qualified class name
	 * 
	 * @return Loaded class
	 * 
	 * @exception ClassNotFoundException
	 *            (Standard Java exception)
	 */
	public Class loadClass( final String aName ) throws ClassNotFoundException {

		if( Trace.valid( getClass(), TRACE_CLASS_LOAD ) ) {

			Trace.debug( getClass(),
						TRACE_CLASS_LOAD,
						"loadClass(String aName)",
						"aName: " + aName );
		}

		// Uses the two-argument form to force resolution; the one-argument default would leave
		// linking lazy.
		return loadClass( aName, myResolveClass );
	}

	/**
	 * Return all loaded packages.
	 * 
	 * @return Array of all loaded packages
	 */
	public Package[] getPackages() {

		// Overridden only to widen access from protected to public.
		return super.getPackages();
	}
	
	/**
	 * Checks if a class is loaded or not. If a class is loaded it will answer true
	 * if such a class is not loaded it will answer false.
	 * 
	 * @return True if a class is loaded otherwise false
	 * 
	 * @param aName
	 */
	public boolean isClassLoaded( String aName ) {
		
		if( Trace.valid( getClass(), TRACE_CLASS_LOAD ) ) {
			
			Trace.debug( getClass(),
						TRACE_CLASS_LOAD,
						"isClassLoaded(String aName)",
						"aName: " + aName );
		}
		
		// Only reports classes this loader itself defined; a class found through the parent loader
		// returns false.
		return findLoadedClass( aName ) == null ? false : true;
	}
	
	/**
	 * Adds URLs to the URL list of this class loader.
	 * 
	 * @param anURLs
	 * (URL[]) anURLs
	 */
	public void addURLs( java.net.URL[] anURLs ) {
		
    if( Trace.valid( getClass(), TRACE_CLASS_LOAD ) ) {
    	
	    	Trace.debug( getClass(),
	                     TRACE_CLASS_LOAD,
	                     "addURLs(URL[] anURLs)",
	                     "anURLs: " + SuLib.toString( anURLs ) );
	    }
		
		// A null array throws NullPointerException. URLs are appended, so existing URLs keep
		// search priority and duplicates are ignored by URLClassLoader.
		for( int index = 0; index < anURLs.length; index++ ) {
	    
			super.addURL( anURLs[ index ] );
		}
	}
}
