package se.elnolia.cello.su.classloader;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.main.interfaces.DynamicClass;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * This class is controlled by the "singleton pattern". The Class Loader will
 * be responsible for loading Java based Load Modules into the Jvm.
 */

public class DynamicClassLoaderCentral {

	/**
	 * <b>INSTALL_SEQUENCE</b> indicates that the operation allocation shall be
	 * done during the install sequence.
	 */
	static public final int INSTALL_SEQUENCE = 1;

	/**
	 * <b>VERIFY_SEQUENCE</b> indicates that the operation allocation shall be
	 * done during the verify sequence.
	 */
	static public final int VERIFY_SEQUENCE = 2;

	/**
	 * <b>UPGRADE_SEQUENCE</b> indicates that the operation allocation shall be
	 * done during the upgrade sequence.
	 */
	static public final int UPGRADE_SEQUENCE = 3;

	private static final String SLASH = "/";

	private static final String JAVA_DIR = "java";

	private static final String INSTALL_DIR = "install";

	private static final DynamicClassLoaderCentral myInstance = new DynamicClassLoaderCentral();

	/**
	 * Stays null until the first LM is added, and is reset to null when the stored dynamic class
	 * path becomes empty.
	 */
	private SU_ClassLoader mySU_ClassLoader = null;

	/**
	 * Maps each LM access object to the object created from its dynamic class. Entries are added
	 * in createInstancesAndInitiate and removed in requestForTermination.
	 */
	private HashMap myDynClassesObjectsMap = new HashMap();

	/**
	 * This is a singleton pattern
	 */
	private DynamicClassLoaderCentral() {
		super();
	}

	/**
	 * Returns the instance to be used to add or remove loaded LMs.
	 * 
	 * @return The instance of the manager
	 */
	public static synchronized DynamicClassLoaderCentral getInstance() {
		// The instance is created when the class is initialised, so every call returns the same
		// object.
		return myInstance;
	}

	/**
	 * The Load Modules not already in the dynamic class path will be added to
	 * it.<br>
	 * <br>
	 * The associated instance is added to the IMM SWM model
	 * (<i>UpgradePackage.dynamicClassPath</i>).
	 * 
	 * @param anUsedUP_Mo
	 *            - The UP to be used.
	 * @param aLoadModuleMoSU_Accesses
	 *            - The LMs to be added.
	 * @exception DynClassPathException
	 *                May be thrown if it is not possible to add the LMs, e.g.
	 *                due to IMM or transaction problems.
	 * @see #INSTALL_SEQUENCE
	 * @see #VERIFY_SEQUENCE
	 * @see #UPGRADE_SEQUENCE
	 */
	public void addToDynamicClassPath(final UpgradePackageMoExtended anUsedUP_Mo,
			final Collection aLoadModuleMoSU_Accesses) throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"addToDynamicClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aLoadJavaLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taLoadJavaLM_MOs: "
							+ aLoadModuleMoSU_Accesses);
		}
		try {
			final Collection theCurrentDynClassPath = getDynClasspath(anUsedUP_Mo);
			Collection theNotLoadedLMs = filterAlreadyLoadedLMs(aLoadModuleMoSU_Accesses, theCurrentDynClassPath);

			// This only persists the path; nothing is added to the class loader or instantiated
			// here. An empty result skips the transaction entirely.
			if (!theNotLoadedLMs.isEmpty()) {
				addToDynClassPath(anUsedUP_Mo, theCurrentDynClassPath, theNotLoadedLMs);
			}
		} // try
		catch (final DynClassPathException e) {
			throw e;
		} catch (final Throwable e) {
			Trace.error(
					getClass(),
					"addToDynamicClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aLoadJavaLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taLoadJavaLM_MOs: "
							+ aLoadModuleMoSU_Accesses + "\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * Loads the Load Modules in the dynamic class path.
	 * 
	 * @param anUsedUP_Mo
	 *            - The UP to be used.
	 * @exception DynClassPathException
	 *                May be thrown if it is not possible to load the LM, could
	 *                not be found in the class path or if due to IMM problems.
	 */
	public void loadLoadModulesInDynClassPath(final UpgradePackageMoExtended anUsedUP_Mo)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"loadLoadModulesInDynClassPath(UpgradePackageMoExtended anUsedUP_Mo)",
					"\n\tanUsedUP_Mo: " + anUsedUP_Mo);
		}
		try {
			final Collection theCurrentDynClassPath = getDynClasspath(anUsedUP_Mo);

			// With an empty path no loader is created and nothing is logged.
			if (theCurrentDynClassPath.isEmpty()) {
				return;
			}
			// The loader is filled from the stored path and instances are created, but the stored
			// path itself is not written here.
			addLoadModulesToClassLoader(theCurrentDynClassPath);
			createInstancesAndInitiate(theCurrentDynClassPath);
			Trace.log1(
					getClass(),
					"loadLoadModulesInDynClassPath(UpgradePackageMoExtended anUsedUP_Mo)",
					"The following load modules have been dynamically loaded to the Jvm dyn class path: "
							+ theCurrentDynClassPath);
		} // try
		catch (final DynClassPathException e) {
			throw e;
		} catch (final Throwable e) {
			Trace.error(getClass(),
					"loadLoadModulesInDynClassPath(UpgradePackageMoExtended anUsedUP_Mo)",
					"\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * Loads the Load Modules given as parameter. The dynamic class path will
	 * also be updated.
	 * 
	 * @param aNotLoadedLoadModuleMoSU_Accesses
	 *            The LMs to be added to the Jvm class path.
	 * @param anUsedUP_Mo
	 *            - The UP to be used.
	 * @param aCurrentDynClassPath
	 *            - The current dynamic class path.
	 * @exception DynClassPathException
	 *                May be thrown if it is not possible to load the LMs. May be
	 *                due to that the lm instance could not be created, could not
	 *                be found in the class path or if due to IMM problems.
	 */
	public void loadLoadModules(
			final Collection aNotLoadedLoadModuleMoSU_Accesses,
			final UpgradePackageMoExtended anUsedUP_Mo, final Collection aCurrentDynClassPath)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"loadLoadModules(Collection aNotLoadedLoadModuleMoSU_Accesses, UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath)",
					"aNotLoadedLoadModuleMoSU_Accesses: "
							+ aNotLoadedLoadModuleMoSU_Accesses
							+ "\n\tanUsedUP_Mo: " + anUsedUP_Mo
							+ "\n\taCurrentDynClassPath: " + aCurrentDynClassPath);
		} // if

		try {
			// Order matters: the URLs must be in the loader before classes can be instantiated,
			// and the stored path is updated only after every init() has succeeded. A failure part
			// way leaves the stored path unchanged, while classes already added stay in the
			// loader.
			addLoadModulesToClassLoader(aNotLoadedLoadModuleMoSU_Accesses);
			createInstancesAndInitiate(aNotLoadedLoadModuleMoSU_Accesses);
			addToDynClassPath(anUsedUP_Mo, aCurrentDynClassPath,
					aNotLoadedLoadModuleMoSU_Accesses);
		} // try
		catch (final DynClassPathException e) {
			throw e;
		} catch (final Throwable e) {
			Trace.error(
					getClass(),
					"loadLoadModules(Collection aNotLoadedLoadModuleMoSU_Accesses, UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath)",
					"aNotLoadedLoadModuleMoSU_Accesses: "
							+ aNotLoadedLoadModuleMoSU_Accesses
							+ "\n\tanUsedUP_Mo: " + anUsedUP_Mo
							+ "\n\taCurrentDynClassPath: " + aCurrentDynClassPath
							+ "\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * Unloads the Load Modules.
	 * 
	 * @param aLoadModuleMoSU_Accesses
	 *            - The Load Modules to be unloaded
	 * @param anUsedUP_Mo
	 *            - The UP to be used. Will be used to update the dynamic class
	 *            path
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems or that the termination
	 *                of the Load Module could not be performed. May be due to
	 *                that the termination request was rejected by the dynamic
	 *                Load Module itself.
	 */
	public void unloadLoadModules(final Collection aLoadModuleMoSU_Accesses,
			final UpgradePackageMoExtended anUsedUP_Mo) throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"unloadLoadModules(Collection aLoadModuleMoSU_Accesses, UpgradePackageMoExtended anUsedUP_Mo)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses
							+ "\n\tanUsedUP_Mo: " + anUsedUP_Mo);
		} //if
		
		try {
			final Collection theCurrentDynClassPath = getDynClasspath(anUsedUP_Mo);
			final Collection theLoadedLMs = filterNotLoadedLMs(
					aLoadModuleMoSU_Accesses, theCurrentDynClassPath);

			// Only LMs present in the stored path are unloaded. If none are, the call does nothing
			// and is not an error.
			if (theLoadedLMs.isEmpty()) {
				if (Trace.valid(getClass(), 40)) {
					Trace.debug(
							getClass(),
							40,
							"unloadLoadModules(Collection aLoadModuleMoSU_Accesses, UpgradePackageMoExtended anUsedUP_Mo)",
							"The LMs requested to be unloaded: "
									+ aLoadModuleMoSU_Accesses
									+ "The loaded LMs: " + theLoadedLMs
									+ "Since no LMs are loaded the request to unload is ignored.");
				} //if

				return;
			}

			// LMs are terminated before they are removed from the stored path. If a terminate()
			// call throws, the stored path is left as it was and the exception is rethrown.
			requestForTermination(theLoadedLMs);
			removeFromDynClassPath(anUsedUP_Mo, theCurrentDynClassPath,
					theLoadedLMs);
			// This runs after the stored path has been updated, because the check rereads the path
			// from the UP and releases the loader only when that path is empty.
			garbageCollectClassLoaderIfValid(anUsedUP_Mo);
		} //try
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"unloadLoadModules(Collection aLoadModuleMoSU_Accesses, UpgradePackageMoExtended anUsedUP_Mo)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses
							+ "\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		} //catch
	}

	/**
	 * Unloads all loaded Load Modules.
	 * 
	 * @param anUsedUP_Mo
	 *            - The UP to be used.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	public void unloadAllLoadModules(final UpgradePackageMoExtended anUsedUP_Mo)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"unloadAllLoadModules(UpgradePackageMoExtended anUsedUP_Mo)",
					"anUsedUP_Mo: " + anUsedUP_Mo);
		} // if

		try {
			final Collection theCurrentDynClassPath = getDynClasspath(anUsedUP_Mo);
			if (theCurrentDynClassPath.isEmpty()) {
				return;
			}

			Trace.log1(
					getClass(),
					"unloadAllLoadModules(UpgradePackageMoExtended anUsedUP_Mo)",
					"Requesting for unload of following dynamical AUEs: "
							+ theCurrentDynClassPath);
			requestForTermination(theCurrentDynClassPath);
			// The same collection is both the current path and the removal set, so the stored
			// dynamic class path becomes empty.
			removeFromDynClassPath(anUsedUP_Mo, theCurrentDynClassPath,
					theCurrentDynClassPath);
			garbageCollectClassLoaderIfValid(anUsedUP_Mo); 
			Trace.log1(
					getClass(),
					"unloadAllLoadModules(UpgradePackageMoExtended anUsedUP_Mo)",
					"The AUEs have now been unloaded");
		} // try
		catch (final Throwable e) {
			Trace.error(getClass(),
					"unloadAllLoadModules(UpgradePackageMoExtended anUsedUP_Mo)",
					"\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * Adds the Load Modules to be loaded to the Jvm Class Loader.
	 * 
	 * @param aLoadModuleMoSU_Accesses
	 *            The LMs to be used.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	private void addLoadModulesToClassLoader(final Collection aLoadModuleMoSU_Accesses)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"addLoadModulesToClassLoader(Collection aLoadModuleMoSU_Accesses)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses);
		}

		try {
			final URL[] theURLs = getURLs(aLoadModuleMoSU_Accesses);

			// The first load creates the loader with these URLs, and later loads append to the
			// same loader, so classes from earlier LMs stay visible to later ones.
			if (mySU_ClassLoader == null) {
				mySU_ClassLoader = new SU_ClassLoader(theURLs);
			} // if
			else {
				mySU_ClassLoader.addURLs(theURLs);
			}
		} // try
		catch (final Throwable e) {
			Trace.error(getClass(),
					"addLoadModulesToClassLoader(Collection aLoadModuleMoSU_Accesses)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses
							+ "\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * For a non existing dynamic Jav based Load Module instance one are created
	 * and its start up operation is to be invoked.
	 * 
	 * @param aLoadModuleMoSU_Accesses
	 *            The dynamic Load Modules to create.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems. May be thrown if it is
	 *                not possible to create the instance, or the start up
	 *                operation returned an exception.
	 */
	private void createInstancesAndInitiate(final Collection aLoadModuleMoSU_Accesses)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses);
		}
		LoadModuleMoSU_Access theLM_Mo = null;
		try {
			final Iterator theLM_MOs = aLoadModuleMoSU_Accesses.iterator();
			String theDynamicClassName = null;
			Object theDynamicClassObject = null;
			DynamicClass theDynamicClass = null;

			while (theLM_MOs.hasNext()) {
				theLM_Mo = (LoadModuleMoSU_Access) theLM_MOs.next();

				theDynamicClassName = theLM_Mo.getDynamicClassName(null);
				// An LM with an empty class name is added to the loader but gets no instance and
				// no map entry; it only serves classes to other LMs. A null name throws and is
				// reported as a load failure.
				if (theDynamicClassName.length() > 0) {
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(
								getClass(),
								20,
								"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
								"Attempts to load the class: '"
										+ theDynamicClassName + "'"
										+ "\n\ttheLM_Mo: " + theLM_Mo);
					}
					// newInstance requires a public no-argument constructor. Any exception thrown
					// by the constructor or by init() ends the loop, so LMs later in the
					// collection are not instantiated.
					theDynamicClassObject = mySU_ClassLoader.loadClass(
							theLM_Mo.getDynamicClassName(null))
							.newInstance();
					// Objects that do not implement DynamicClass are still created and kept in the
					// map but never get init() or terminate().
					if (theDynamicClassObject instanceof DynamicClass) {
						theDynamicClass = (DynamicClass) theDynamicClassObject;

						theDynamicClass.init();
						if (Trace.valid(getClass(), 20)) {
							Trace.debug(
									getClass(),
									20,
									"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
									"Class dynamically loaded and initiated\n\ttheLM_Mo: "
											+ theLM_Mo
											+ "\n\ttheDynamicClass: "
											+ theDynamicClass);
						}
					} // if
					else {
						Trace.info(getClass(),
								"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
												"The load module that has been dynamically loaded into the Jvm is not implementing the interface DynamicClass i.e.\n\tNot possible to initiate the class instance"
												+ "\n\ttheLM_Mo: " + theLM_Mo
												+ "\n\ttheDynamicClassObject: "
												+ theDynamicClassObject);
					} // else

					// Keys are the LM access objects, so removal in requestForTermination relies
					// on their equals and hashCode. Loading the same LM again replaces its
					// previous instance without terminating it.
					myDynClassesObjectsMap.put(theLM_Mo, theDynamicClassObject);
				} // if
				else {
					if (Trace.valid(getClass(), 22)) {
						Trace.debug(
								getClass(),
								22,
								"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
								"The load module didn't have any DynamicClass definition defined and is therefor not explicitly loaded (assuming it is used by other dynamically AUEs)"
										+ "\n\ttheDynamicClassName: '"
										+ theDynamicClassName + "'"
										+ "\n\ttheLM_Mo: " + theLM_Mo);
					} // if
				} // else
			} // while
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(
						getClass(),
						20,
						"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
						"myDynClassesObjectsMap: " + myDynClassesObjectsMap);
			}
		} // try
		catch (final ClassNotFoundException e) {
			// The class name is read again only for the trace. A failure here is ignored so the
			// ClassNotFoundException is still reported.
			String theDynamicClass = "";
			try {
				if (theLM_Mo != null) {
					theDynamicClass = theLM_Mo.getDynamicClassName(null);
				}
			} catch (final Throwable e2) {
				
			}
			Trace.info(getClass(),
					"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
					"The class to be loaded dynamically was not found.\n\ttheLM_Mo: "
							+ theLM_Mo + "\n\ttheDynamicClass: "
							+ theDynamicClass);
						
			throw new DynClassPathException(
					"Failed to load, create an instance of the class or that the init() operation in the dynamic AUE returned an exception.\n\tThe Load Module that caused this problem is: "
							+ aLoadModuleMoSU_Accesses + "\n\tThrowable: "
							+ e.toString());
		} // catch
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"createInstancesAndInitiate(Collection aLoadModuleMoSU_Accesses)",
					"Failed to load, create an instance of the class or that the init() operation in the dynamic AUE returned an exception.\n\tThe LM that caused this problem is: "
							+ aLoadModuleMoSU_Accesses + "\n\tThrowable caught", e);
			throw new DynClassPathException(
					"Failed to load, create an instance of the class or that the init() operation in the dynamic AUE returned an exception.\n\tThe Load Module that caused this problem is: "
							+ aLoadModuleMoSU_Accesses + "\n\tThrowable: "
							+ e.toString());
		} // catch
	}

	/**
	 * Requests for termination of the Load Modules.
	 * 
	 * @param aLoadModuleMoSU_Accesses
	 *            The Load Modules to be requested for termination.
	 * @exception DynClassPathException
	 *                May be thrown if the unloading was rejected by the Load
	 *                Module itself.
	 */
	private void requestForTermination(
			final Collection aLoadModuleMoSU_Accesses)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"requestForTermination(Collection aLoadModuleMoSU_Accesses)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses);
		}
		LoadModuleMoSU_Access theDynamicClass_MO = null;
		try {
			final Iterator theDynamicClassPathMOs = aLoadModuleMoSU_Accesses.iterator();
			LoadModuleMoSU_Access theLM_MO = null;
			DynamicClass theDynamicClass = null;
			Object theDynamicClassObject = null;

			while (theDynamicClassPathMOs.hasNext()) {
				theLM_MO = (LoadModuleMoSU_Access) theDynamicClassPathMOs.next();
				theDynamicClass_MO = theLM_MO;
				// The map entry is removed before terminate() is called, so it is gone even if
				// terminate() throws. Removing an LM that has no entry returns null, which fails
				// the instanceof test and is only traced.
				theDynamicClassObject = myDynClassesObjectsMap.remove(theLM_MO);
				
				if (theDynamicClassObject instanceof DynamicClass) {
					theDynamicClass = (DynamicClass) theDynamicClassObject;

					if (Trace.valid(getClass(), 20)) {
						Trace.debug(
								getClass(),
								20,
								"requestForTermination(Collection aLoadModuleMoSU_Accesses)",
								"terminate to be invoked on a dynamic load module\n\ttheLM_Mo: "
										+ theLM_MO + "\n\ttheDynamicClass: "
										+ theDynamicClass);

					}
					theDynamicClass.terminate();
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(
								getClass(),
								20,
								"requestForTermination(Collection aLoadModuleMoSU_Accesses)",
								"Operation terminate() has been invoked on the dynamic AUE.\n\tThe Load Module Mo: "
										+ theLM_MO
										+ "\n\tThe Load Module product number: "
										+ theLM_MO.getProductNumber(null)
										+ "\n\tThe Load Module revision: "
										+ theLM_MO.getProductRevision(null)
										+ "\n\ttheDynamicClass: "
										+ theDynamicClass);
					}
				} // if
				else {
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(
								getClass(),
								20,
								"requestForTermination(Collection aLoadModuleMoSU_Accesses)",
								"The dynamically object to be removed was not of type DynamicClass: "
										+ theDynamicClassObject);

					}
				} // else
				// Reset for each element so the next iteration and the catch block never see a
				// previous LM's object.
				theDynamicClass = null;
				theDynamicClassObject = null;
			} // while
		} // try
		catch (final Throwable e) {
			// These lookups sit in their own try so that a failure while reading product data
			// cannot hide the original exception. Values stay "" if the lookup fails.
			String theProductNumber = "";
			String theProductRevision = "";
			try {
				if (theDynamicClass_MO != null) {
					theProductNumber = theDynamicClass_MO.getProductNumber(null);
					theProductRevision = theDynamicClass_MO.getProductRevision(null);
				}
			} catch (final Throwable e2) {
				
			}
			Trace.error(
					getClass(),
					"requestForTermination(Collection aLoadModuleMoSU_Accesses)",
					"Failed to terminate a dynamically loaded AUE due to an exception is caught from the AUE itself"
							+ "\n\tThe Load Module that caused this problem is: "
							+ theDynamicClass_MO
							+ "\n\tThe Load Module product nymber: "
							+ theProductNumber
							+ "\n\tThe Load Module revision: "
							+ theProductRevision
							+ "\n\tThrowable caught", e);		
			throw new DynClassPathException(
					"Failed to terminate a dynamically loaded AUE due to an exception is caught from the AUE itself"
							+ "\n\tThe Load Module that caused this problem is: "
							+ theDynamicClass_MO
							+ "\n\tThe Load Module product nymber: "
							+ theProductNumber
							+ "\n\tThe Load Module revision: "
							+ theProductRevision
							+ "\n\tThrowable: "
							+ e.toString());
		} // catch
	}

	/**
	 * Extracts the URLs from the Load Modules.
	 * 
	 * @param aLMsToBeAdded
	 *            - The Load Modules for which the URLs shall be extracted.
	 *            Element type: LoadModuleMoSU_Access
	 * @return The URLs extracted from aLMsToBeAdded
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	private URL[] getURLs(final Collection aLMsToBeAdded)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getURLs(Collection aLMsToBeAdded)",
					"aLMsToBeAdded: " + aLMsToBeAdded);
		}
		try {
			final Iterator theLM_MOs = aLMsToBeAdded.iterator();
			// The array is sized from the collection and filled in iteration order, so the URL
			// order matches the LM order.
			final URL[] theURLs = new URL[aLMsToBeAdded.size()];
			int theIndex = 0;
			LoadModuleMoSU_Access theLM_MO = null;
			File theFileToUse = null;

			while (theLM_MOs.hasNext()) {
				theLM_MO = (LoadModuleMoSU_Access) theLM_MOs.next();
				// An LM path under ".../java" may be redirected to its ".../java/install" copy.
				theFileToUse = selectLM_FilePath(theLM_MO.getLoadModuleFilePath(null));
				theURLs[theIndex] = theFileToUse.toURI().toURL();
				theIndex++;
			} // while
			if (Trace.valid(getClass(), 21)) {
				Trace.debug(
						getClass(),
						21,
						"getURLs(Collection aLMsToBeAdded)",
						"RETURNS - theURLs: " + SuLib.toString(theURLs));
			}
			return theURLs;
		} // try
		catch (final Throwable e) {
			Trace.error(getClass(), "getURLs(Collection aLMsToBeAdded)",
					"aLMsToBeAdded: " + aLMsToBeAdded + "\n\tThrowable caught",
					e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * Selects the file to be used for a Load Module file path.<br>
	 * <br>
	 * If the file is located directly in a ".../java" directory and a file
	 * with the same name exists in ".../java/install", that file is used,
	 * otherwise the given file is used.
	 * 
	 * @param aLM_FilePath
	 *            - The LM file path for which the correct file shall be selected
	 * @return The file to be used.
	 */
	private File selectLM_FilePath(final String aLM_FilePath) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"selectLM_FilePath(String aLM_FilePath)",
					"aLM_FilePath: " + aLM_FilePath);
		}
		// Find the directory holding the LM file
		final int theLastSlashIndex = aLM_FilePath.lastIndexOf(SLASH);
		File theFileToUse = new File(aLM_FilePath);

		// A path with no "/" (a bare file name) is used as given. Only "/" counts as a separator
		// here, so a path that uses only "\" also falls through.
		if (theLastSlashIndex != -1) {
			final String theJavaDirectory = aLM_FilePath.substring(0,
					theLastSlashIndex);
			// Example: "/a/b/java/x.jar" gives directory "/a/b/java", which matches, so
			// "/a/b/java/install/x.jar" is checked and used if it exists. The substring from the
			// last slash keeps its leading "/", so no extra SLASH is added before the file name.
			if (theJavaDirectory.endsWith("/" + JAVA_DIR)) {
				final String theTmpJavaInstallPath = theJavaDirectory + SLASH
						+ INSTALL_DIR + aLM_FilePath.substring(theLastSlashIndex, aLM_FilePath.length());
				if (Trace.valid(getClass(), 20)) {
					Trace.debug(
							getClass(),
							20,
							"selectLM_FilePath(LoadModuleMoSU_Access aLM_MO)",
							"theTmpJavaInstallPath: " + theTmpJavaInstallPath);
				} // if

				final File theJavaInstalledDir = new File(theTmpJavaInstallPath);
				// The install copy is used only when it exists; otherwise the file at the given
				// path is returned unchanged, whether or not that file exists.
				if (theJavaInstalledDir.exists()) {
					theFileToUse = theJavaInstalledDir;
				} // if
			} // if
		} // if

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"selectLM_FilePath(LoadModuleMoSU_Access aLM_MO)",
					"REURNS - theFileToUse: "
							+ SuLib.toString(theFileToUse));
		}

		return theFileToUse;
	}

	/**
	 * Only those LoadModuleMoSU_Access elements that are not added to the
	 * dynamic class path are returned.
	 * 
	 * @param aLoadModuleMoSU_Accesses
	 *            - The Load Modules to be verified.
	 * @param aCurrentDynClasspath
	 *            - The MOs representing the loaded Load Modules.
	 * @return The not loaded Load Modules.
	 * @exception DynClassPathException
	 *                May be thrown if the filtering fails.
	 */
	public Collection filterAlreadyLoadedLMs(
			final Collection aLoadModuleMoSU_Accesses, final Collection aCurrentDynClasspath)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"filterAlreadyLoadedLMs(Collection aLoadModuleMoSU_Accesses, Collection aCurrentDynClassPath)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses
							+ "\n\taCurrentDynClassPath: "
							+ aCurrentDynClasspath);
		} // if
		try {
			final Iterator theLoadModuleMoSU_Accesses = aLoadModuleMoSU_Accesses
					.iterator();
			final Collection theNotAlreadyLoadedLM_MOs = new LinkedList();
			LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;

			while (theLoadModuleMoSU_Accesses.hasNext()) {
				theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theLoadModuleMoSU_Accesses
						.next();
				// Membership uses equals on the LM access objects. The result keeps the order of
				// the input, and an input that lists the same LM twice keeps both.
				if (!aCurrentDynClasspath.contains(theLoadModuleMoSU_Access)) {
					theNotAlreadyLoadedLM_MOs.add(theLoadModuleMoSU_Access);
				} // if
				else {
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(
								getClass(),
								20,
								"addLoadModulesToDynClassPath(Collection aLoadModuleMoSU_Accesses, int aSequenceType, UpgradePackageMoExtended anUsedUP_Mo)",
								"The LM MO already added to dynamic class path (ignored)\n\ttheLM_MO: "
										+ theLoadModuleMoSU_Access);
					} // if
				} // else
			} // while
			if (Trace.valid(getClass(), 21)) {
				Trace.debug(
						getClass(),
						21,
						"filterAlreadyLoadedLMs(Collection aLoadModuleMoSU_Accesses, Collection aCurrentDynClassPath)",
						"RETURNS - theNotLoadedLM_MOs: "
								+ theNotAlreadyLoadedLM_MOs);
			}
			return theNotAlreadyLoadedLM_MOs;
		} // try
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"filterAlreadyLoadedLMs(Collection aLoadModuleMoSU_Accesses, Collection aCurrentDynClassPath)",
					"\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * Only those LoadModuleMoSU_Access elements that are added to the dynamic
	 * class path are returned.
	 * 
	 * @param aLoadModuleMoSU_Accesses
	 *            - The Load Modules to be verified.
	 * @param aCurrentDynClasspath
	 *            - The MOs representing the loaded Load Modules.
	 * @return The loaded Load Modules.
	 */
	private Collection filterNotLoadedLMs(
			final Collection aLoadModuleMoSU_Accesses, final Collection aCurrentDynClasspath)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"filterNotLoadedLMs(Collection aLoadModuleMoSU_Accesses, Collection aCurrentDynClassPath)",
					"aLoadModuleMoSU_Accesses: " + aLoadModuleMoSU_Accesses
							+ "\n\taCurrentDynClassPath: "
							+ aCurrentDynClasspath);
		} // if

		final Iterator theLoadModuleMoSU_Accesses = aLoadModuleMoSU_Accesses
				.iterator();
		final Collection theLoadedLM_MOs = new LinkedList();
		LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;

		while (theLoadModuleMoSU_Accesses.hasNext()) {
			theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theLoadModuleMoSU_Accesses
					.next();
			// This is the inverse of filterAlreadyLoadedLMs; it keeps the input order.
			if (aCurrentDynClasspath.contains(theLoadModuleMoSU_Access)) {
				theLoadedLM_MOs.add(theLoadModuleMoSU_Access);
			} // if
			else {
				if (Trace.valid(getClass(), 20)) {
					Trace.debug(
							getClass(),
							20,
							"filterNotLoadedLMs(Collection aLoadModuleMoSU_Accesses, int aSequenceType, UpgradePackageMoExtended anUsedUP_Mo)",
							"The LM MO do not exists in the dynamic class path (ignored)\n\ttheLM_MO: "
									+ theLoadModuleMoSU_Access);
				} // if
			} // else
		} // while
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"filterNotLoadedLMs(Collection aLoadModuleMoSU_Accesses, Collection aCurrentDynClassPath)",
					"RETURNS - theLoadedLM_MOs: "
							+ theLoadedLM_MOs);
		} // if
		return theLoadedLM_MOs;
	}

	/**
	 * Will garbage collect the su class loader if valid (i.e. that all load
	 * modules has been removed ie. no dynamic class path exists).
	 * 
	 * @param anUsedUPMo
	 *            The UP to be used.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	private void garbageCollectClassLoaderIfValid(UpgradePackageMoExtended anUsedUPMo) throws DynClassPathException {
					
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"garbageCollectClassLoaderIfValid()");
		}
		try {
			// The path is read from the UP rather than from a cached copy, so the check sees what
			// removeFromDynClassPath has just committed.
			ManagedObject[] theDynamicClassPath = anUsedUPMo.getDynamicClassPath(null);
								
			if (mySU_ClassLoader == null) {
				return;
			}
						
			// The loader is released only when no LM remains in the stored path. Its classes can
			// then be collected once nothing else references them, and the next load creates a new
			// loader.
			if (theDynamicClassPath.length == 0) {
				mySU_ClassLoader = null;
				System.gc();
				if (Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20, "garbageCollectClassLoaderIfValid()", "SU Class loader unloaded.");
				} 				
			} else {
				if (Trace.valid(getClass(),
						20)) {
					Trace.debug(
							getClass(),
							20,
							"garbageCollectClassLoaderIfValid()",
							"Current dynamic class path: "
									+ SuLib.toString(theDynamicClassPath) + "\n\t");
				}
			}
		} // try
		catch (final Throwable e) {
			Trace.error(getClass(),
					"garbageCollectClassLoaderIfValid()",
					"\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}

	}
		
	/**
	 * @param anUsedUP_Mo
	 *            - The UPE MO to be used.
	 * @return The current dynamic class path
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	public Collection getDynClasspath(final UpgradePackageMoExtended anUsedUP_Mo)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getDynClasspath(UpgradePackageMoExtended anUsedUP_Mo)",
					"anUsedUP_Mo: " + anUsedUP_Mo);
		}

		try {
			final ManagedObject[] theDynamicClassPath = anUsedUP_Mo
					.getDynamicClassPath(null);
			final Collection theLMs = new LinkedList();
			for (int i = 0; i < theDynamicClassPath.length; i++) {
				// Every element of the stored path must be a LoadModuleMoSU_Access; any other type
				// throws ClassCastException, which is reported as DynClassPathException. An empty
				// stored path gives an empty list.
				theLMs.add((LoadModuleMoSU_Access) theDynamicClassPath[i]);
			} // for
			if (Trace.valid(getClass(),
					20)) {
				Trace.debug(
						getClass(),
						20,
						"getDynClasspath(UpgradePackageMoExtended anUsedUP_Mo)",
						"RETURNS - theLM_MOs: "
								+ theLMs);
			}
			return theLMs;
		} // try
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"getDynClasspath(UpgradePackageMoExtended anUsedUP_Mo)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\tThrowable caught", e);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * The Load Modules will be added to the dynamic class path.<br>
	 * <br>
	 * The associated instance is added to the IMM SWM model
	 * (<i>UpgradePackage.dynamicClassPath</i>).
	 * 
	 * @param anUsedUP_Mo
	 *            - The UPE MO to be used.
	 * @param aCurrentDynClassPath
	 *            - The current dynamic class path.
	 * @param aNewLM_MOs
	 *            - The LMs to added.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems or transaction problems.
	 */
	private void addToDynClassPath(final UpgradePackageMoExtended anUsedUP_Mo,
			final Collection aCurrentDynClassPath, final Collection aNewLM_MOs)
			throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"addToDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath, Collection aNewLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taCurrentDynClassPath: "
							+ aCurrentDynClassPath + "\n\taNewLM_MOs: "
							+ aNewLM_MOs);
		} // if

		Control theTransactionContext = null;
		try {
			final Collection theNewDynClassPath = new LinkedList();
			// New LMs go first and the existing entries follow, so in the stored path a newly
			// added LM comes before the ones already there.
			theNewDynClassPath.addAll(aNewLM_MOs);
			// Callers are expected to pass LMs that are not already in the path, as
			// filterAlreadyLoadedLMs does. Nothing here removes duplicates.
			theNewDynClassPath.addAll(aCurrentDynClassPath);
			final LoadModuleMoSU_Access[] theNewDynClassPathMOs = new LoadModuleMoSU_Access[theNewDynClassPath
					.size()];

			int i = 0;
			final Iterator theNewDynClassPathIter = theNewDynClassPath.iterator();
			LoadModuleMoSU_Access theLoadModuleMoSU_Access;
			while (theNewDynClassPathIter.hasNext()) {
				theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theNewDynClassPathIter
						.next();
				theNewDynClassPathMOs[i] = theLoadModuleMoSU_Access;
				i++;
			} // while
			theTransactionContext = Transaction.create();
			// The whole attribute is replaced in one write under a new transaction, so the stored
			// path is either the full new list or, after rollback, unchanged.
			anUsedUP_Mo.setDynamicClassPath(theNewDynClassPathMOs, Transaction.getCoordinator(theTransactionContext));
			Transaction.commit(theTransactionContext);
			Trace.log1(
					getClass(),
					"addToDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath, Collection aNewLM_MOs)",
					"Dynamic class path updated.\n\tOld class path: "
							+ aCurrentDynClassPath + "\n\tnew class path: "
							+ theNewDynClassPath);
		} // try
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"addToDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath, Collection aNewLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taCurrentDynClassPath: "
							+ aCurrentDynClassPath + "\n\taNewLM_MOs: "
							+ aNewLM_MOs + "\n\tThrowable caught", e);
			Transaction.rollback(theTransactionContext);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * @return The current URLs.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	public URL[] getURLs() throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getURLs()");
		}

		URL[] theURLs = null;
		if (mySU_ClassLoader != null) {
			theURLs = mySU_ClassLoader.getURLs();
		} else {
			if (Trace.valid(getClass(),
					20)) {
				Trace.debug(getClass(), 20, "getURLs()",
						"No SU class loader exists.");
			}
			// With no loader an empty array is returned, never null.
			theURLs = new URL[0];
		}
		return theURLs;
	}

	/**
	 * @return The current packages.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems.
	 */
	public Package[] getPackages() throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getPackages()");
		}

		Package[] thePackages = null;
		if (mySU_ClassLoader != null) {
			thePackages = mySU_ClassLoader.getPackages();
		} else {
			if (Trace.valid(getClass(),
					20)) {
				Trace.debug(getClass(), 20, "getURLs()",
						"No SU class loader exists.");
			}
			// With no loader an empty array is returned, never null.
			thePackages = new Package[0];
		}
		return thePackages;
	}

	/**
	 * Sets (overwrites) the the dynamic class path.<br>
	 * <br>
	 * The associated instance is added to the IMM SWM model
	 * (<i>UpgradePackage.dynamicClassPath</i>).
	 * 
	 * @param anUsedUP_Mo
	 *            - The UPE MO to be used.
	 * @param aDynamicClassPath
	 *            - The dynamic class path to be set.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems or transaction problems.
	 */
	public void setDynClassPath(final UpgradePackageMoExtended anUsedUP_Mo,
			final Collection aDynamicClassPath) throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"setDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aDynamicClassPath)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taDynamicClassPath: "
							+ aDynamicClassPath);
		} // if

		Control theTransactionContext = null;
		try {
			// The given collection is stored in its own order as it stands, with no filtering and
			// no change to the loader or to the instances.
			final LoadModuleMoSU_Access[] theNewDynClassPathMOs = new LoadModuleMoSU_Access[aDynamicClassPath.size()];

			int i = 0;
			final Iterator theNewDynClassPathIter = aDynamicClassPath.iterator();
			LoadModuleMoSU_Access theLoadModuleMoSU_Access;
			while (theNewDynClassPathIter.hasNext()) {
				theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theNewDynClassPathIter
						.next();
				theNewDynClassPathMOs[i] = theLoadModuleMoSU_Access;
				i++;
			} // while
			theTransactionContext = Transaction.create();
			anUsedUP_Mo.setDynamicClassPath(theNewDynClassPathMOs,
					Transaction.getCoordinator(theTransactionContext));
			Transaction.commit(theTransactionContext);
			Trace.log1(
					getClass(),
					"setDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aDynamicClassPath, Collection aNewLM_MOs)",
					"Dynamic class path updated.\n\taDynamicClassPath: "
							+ aDynamicClassPath);
		} // try
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"setDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aDynamicClassPath, Collection aNewLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taDynamicClassPath: "
							+ aDynamicClassPath + "\n\tThrowable caught", e);
			Transaction.rollback(theTransactionContext);
			throw new DynClassPathException(e.toString());
		}
	}

	/**
	 * The Load Modules will be removed from the dynamic class path.
	 * 
	 * @param anUsedUP_Mo
	 *            - The UP to be used.
	 * @param aCurrentDynClassPath
	 *            - The current dynamic class path.
	 * @param aRemovedLM_MOs
	 *            - The Load Modules to be removed.
	 * @exception DynClassPathException
	 *                May be thrown due to IMM problems or transaction problems.
	 */
	private void removeFromDynClassPath(
			final UpgradePackageMoExtended anUsedUP_Mo, final Collection aCurrentDynClassPath,
			final Collection aRemovedLM_MOs) throws DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"removeFromDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath, Collection aRemovedLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taCurrentDynClassPath: "
							+ aCurrentDynClassPath + "\n\taRemovedLM_MOs: "
							+ aRemovedLM_MOs);
		} // if

		Control theTransactionContext = null;
		try {
			final Collection theNewDynClassPath = new LinkedList();
			theNewDynClassPath.addAll(aCurrentDynClassPath);
			// removeAll drops every element equal to a removed LM, including repeated entries, and
			// keeps the order of the rest.
			theNewDynClassPath.removeAll(aRemovedLM_MOs);
			final LoadModuleMoSU_Access[] theNewDynClassPathMOs = new LoadModuleMoSU_Access[theNewDynClassPath
					.size()];

			int i = 0;
			final Iterator theNewDynClassPathIter = theNewDynClassPath.iterator();
			LoadModuleMoSU_Access theLoadModuleMoSU_Access;
			while (theNewDynClassPathIter.hasNext()) {
				theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theNewDynClassPathIter
						.next();
				theNewDynClassPathMOs[i] = theLoadModuleMoSU_Access;
				i++;
			} // while
			theTransactionContext = Transaction.create();
			anUsedUP_Mo.setDynamicClassPath(theNewDynClassPathMOs, Transaction.getCoordinator(theTransactionContext));
			Transaction.commit(theTransactionContext);
			Trace.log1(
					getClass(),
					"removeFromDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath, Collection aRemovedLM_MOs)",
					"Dynamic class path updated.\n\tOld class path: "
							+ aCurrentDynClassPath + "\n\tnew class path: "
							+ theNewDynClassPath);
		} // try
		catch (final Throwable e) {
			Trace.error(
					getClass(),
					"removeFromDynClassPath(UpgradePackageMoExtended anUsedUP_Mo, Collection aCurrentDynClassPath, Collection aRemovedLM_MOs)",
					"anUsedUP_Mo: " + anUsedUP_Mo + "\n\taCurrentDynClassPath: "
							+ aCurrentDynClassPath + "\n\taRemovedLM_MOs: "
							+ aRemovedLM_MOs + "\n\tThrowable caught", e);
			Transaction.rollback(theTransactionContext);
			throw new DynClassPathException(e.toString());
		}
	}
} //class DynamicClassLoaderCentral
