package se.elnolia.cello.su.swproductinventory.control;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.TraceProperties;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Keeps one software inventory properties file, with an in-memory copy so that repeated reads and
 * unchanged writes do not touch the disk. All state is static and unsynchronized, so concurrent
 * callers can interleave reads and writes of the cached copy.
 */
public class SW_ProductInventoryInfoFileHandler {
    private static String mySwPiInfoDirPath = TraceProperties.getRootDirectoryPath() + "systemfiles/cello/cma/su/swpi/";
    private static String mySwPiInfoFileName = "suswpi.info";
    private static String myTotalFilePath = mySwPiInfoDirPath + mySwPiInfoFileName;
    /**
     * Cached copy of the file contents. An empty object means "not loaded or no file", so a file
     * holding no entries is re-read on every access.
     */
    private static Properties mySavedSwPiProperties = new Properties();

    /**
     * Resolved lazily by every trace guard below and reused once set; loadClass throws
     * NoClassDefFoundError if the class name cannot be resolved.
     */
    static Class secondMethodClass = null;

	//  ####################################################
	//  Create the SW PI information file directory.
	//  Must make sure that the directory exists.
	//  ####################################################
	public static void createSwPiInfoFileDir() throws SwPiPropFileHandlerException {
		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug(
                    (secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "createSwPiInfoFileDir()");
        }

		// In SimCello no directory is created, and printInfoToFileIfNeeded and getSwPiInfoFile
		// also skip the file, so the whole class acts as if no file exists.
		if (isRunningInSimCelloEnvironment()) {
			// Skip the creation of the SW PI information file directory.
			if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
	                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
	                : secondMethodClass, 22)) {
	            Trace.debug(
	                    (secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
	                            : secondMethodClass), 22,
	                    "createSwPiInfoFileDir()",
	                    "Running in SimCello environment, will not create the SW PI information file directory and file.");
	        }
			return;
		}

		try {
			File theSwPiDirFile = new File(mySwPiInfoDirPath);

			// Only the last path element is created by mkdir; if a parent directory is missing,
			// mkdir returns false and the exception below is thrown.
			if (!theSwPiDirFile.exists()) {
				if (!theSwPiDirFile.mkdir()) {
					throw new SwPiPropFileHandlerException("Failed to create the directory " + mySwPiInfoDirPath
																       + "for the SW product inventory property file! (mkdir returned false)");
				}
			}
		} catch (Throwable e) {
			// Wraps every throwable, including the exception thrown just above, so the caller sees
			// a second message that embeds the first one.
			throw new SwPiPropFileHandlerException("Failed to create the directory " + mySwPiInfoDirPath
														   + " for the SW product inventory property file, throwable caught." + "throwable: " + e );
		}
	}

	//  ####################################################
	//  Writes the given software inventory information to file
	//  if it differs from the latest known information.
	//  ####################################################
	public static void printInfoToFileIfNeeded(Properties aProperties) throws SwPiPropFileHandlerException {
		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug((secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "printInfoToFileIfNeeded(Properties aProperties)" + "aProperties: " + aProperties);
        }
		if (isRunningInSimCelloEnvironment()) {
			// Skip printing the information.
			return;
		}

		// An empty input is never written, so empty properties cannot replace an existing file
		// this way; deleteSwPiInformationFile is the only way to clear it.
		if (!aProperties.isEmpty() && hasCurrentInfoChanged(aProperties)) {

			// The directory is ensured right before each write because it may have been removed
			// since start up.
			createSwPiInfoFileDir();

			File theSwPiPropFile = new File(mySwPiInfoDirPath + mySwPiInfoFileName);

			printInfoToFile(theSwPiPropFile, aProperties);

			// Save a copy of the given properties object for later usage to minimize
			// the file system disk access.
			mySavedSwPiProperties = (Properties) aProperties.clone();
		}
	}

	//  ####################################################
	//  Returns the latest known software inventory
	//  information from file or from memory if file handling
	//  has already been accessed since start up.
	//  ####################################################
	public static Properties getSwProductInventoryInfoFromFile() throws SwPiPropFileHandlerException {
		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug(
                    (secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "getSwProductInventoryInfoFromFile()");
        }
		// Returns a copy of the cached object, so callers that modify it do not change the saved
		// state.
		return (Properties) getSavedSwPiProperties().clone();
	}

	//  ####################################################
	//  Deletes the SW Inventory information file to create
	//  a clean slate upon next calls to "getSwProductInventoryInfoFromFile"
    //  and "printInfoToFileIfNeeded".
	//  ####################################################
	public static void deleteSwPiInformationFile() throws SwPiPropFileHandlerException {
		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug((secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "deleteSwPiInformationFile()");
        }
		// The file is only deleted outside SimCello; the cache is cleared in both cases.
		if (!isRunningInSimCelloEnvironment()) {
			File theSwPiInfoFile = getSwPiInfoFile();

			// We only want to perform the below if the file exists in SU environment.
			if (theSwPiInfoFile != null) {
				// This runs only when the file existed when checked, so a false result means a
				// failed delete rather than a missing file.
				if (!theSwPiInfoFile.delete()) {
					throw new SwPiPropFileHandlerException("The call to method delete on object File returned false, i.e. failed to delete the SW Inventory information file correctly.");
				}
			}
		}

		// Create a new, empty property object to indicate that the file did not exist
		// on filesystem.
		mySavedSwPiProperties = new Properties();
	}

	//  ####################################################
	//  Might yield a disk access.
	//
	//  Returns a reference to latest known software inventory information known to
	//  the designated file or to the internal memory, if file has previously
	//  been accessed.
	//  ####################################################
	private static Properties getSavedSwPiProperties() throws SwPiPropFileHandlerException {
		// Reads the file only while the cache is empty; after a successful load or write, the file
		// is not read again until deleteSwPiInformationFile resets the cache.
		if (mySavedSwPiProperties.isEmpty()) {
			File theSwPiInfoFile = getSwPiInfoFile();

			if (theSwPiInfoFile != null) {
				// Only extract the information if the file exists.
				mySavedSwPiProperties = extractInfoFromFile(theSwPiInfoFile);
			}
		}

        if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 21)) {
            Trace.debug((secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 21,
                    "getSavedSwPiProperties()", "Returning - mySavedSwPiProperties: " + mySavedSwPiProperties);
        }

		return mySavedSwPiProperties;
	}

	//  ####################################################
	//  Do disk access.
	//  ####################################################
	private static void printInfoToFile(File aSwPiPropFile, Properties aPropertiesTable) throws SwPiPropFileHandlerException {
		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug((secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "printInfoToFile(File aSwPiPropFile, Properties aPropertiesTable)",
                    "aSwPiPropFile: " + aSwPiPropFile + "\n\taPropertiesTable: " + aPropertiesTable);
        }

		FileOutputStream theFOS = null;
		Properties theProperties = null;

		theProperties = new Properties();

		// Copies entries into a fresh Properties object so only the table's own keys are stored,
		// not any defaults chained to the input. Keys and values must be Strings, or the casts
		// throw ClassCastException outside the try block.
		Enumeration theKeyEnum = aPropertiesTable.keys();
		String currentKey = null;

		while (theKeyEnum.hasMoreElements()) {
			currentKey = (String) theKeyEnum.nextElement();
			theProperties.setProperty(currentKey, (String) aPropertiesTable.get(currentKey));
		}

		try {
			theFOS = new FileOutputStream(aSwPiPropFile);
			theProperties.store(theFOS, "Auto Store Of SU SW ProductInventory Information.");
			// The stream is closed here and again in finally; the second close is harmless for a
			// FileOutputStream.
			theFOS.close();
		} catch (Throwable e) {
			throw new SwPiPropFileHandlerException("Could not store the SW Product Inventory information to the " + myTotalFilePath
																   + " file, throwable caught." + " Throwable: " + e);
		} finally {
			try {
				if (theFOS != null) {
					theFOS.close();
				}
			} catch (Throwable e) {
				throw new SwPiPropFileHandlerException("Failed to close the handle to the " + myTotalFilePath
																	   + " file, throwable caught." + " Throwable: " + e);
			}
		}
	}

	//  ####################################################
	//  Does comparison towards the saved information object.
	//  Might yield a disk access.
	//  ####################################################
	private static boolean hasCurrentInfoChanged(Properties aSwPiProperties) throws SwPiPropFileHandlerException {
		// May read the file on the first call, so a read failure is reported from the write path
		// as well.
		Properties theSwProductInventoryInfo = getSavedSwPiProperties();

		String currentKey = null;
		String leftObjectValue = null;
		String rightObjectValue = null;

		// Only keys present in the new properties are compared. A key that exists only in the
		// saved copy does not count as a change, so keys are never removed through
		// printInfoToFileIfNeeded. Example: saved {a=1, b=2} and new {a=1} gives false.
		Enumeration aKeyEnum = aSwPiProperties.propertyNames();
		while (aKeyEnum.hasMoreElements()) {
			currentKey = (String) aKeyEnum.nextElement();

			leftObjectValue = theSwProductInventoryInfo.getProperty(currentKey);
			rightObjectValue = aSwPiProperties.getProperty(currentKey);

			if (rightObjectValue != null) {
				if (!rightObjectValue.equals(leftObjectValue)) {
					return true;
				}
			} else if (leftObjectValue != null) {
				return true;
			}
		}
		return false;
	}

	//  ####################################################
	//  Do disk access.
	//  Extract information from file and return as a Properties object.
	//  ####################################################
	private static Properties extractInfoFromFile(File aSwPiPropFile) throws SwPiPropFileHandlerException {

		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug(
                    (secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "extractInfoFromFile(File aSwPiPropFile)", "aSwPiPropFile: " + aSwPiPropFile);
        }

		FileInputStream theFIS = null;
		try {

			// The open is handled separately from the load so that the finally block below only
			// runs with a non-null stream.
			theFIS = new FileInputStream(aSwPiPropFile);
		} catch (Throwable e) {
			throw new SwPiPropFileHandlerException("Failed to open the " + aSwPiPropFile.getAbsolutePath()
																   + " file due to throwable caught." + "\n\tThrowable: " + e);
		}

		Properties theSwPiPropObj = new Properties();

		try {
			theSwPiPropObj.load(theFIS);
		} catch (Throwable e) {
			throw new SwPiPropFileHandlerException("Failed to extract the information from the " + myTotalFilePath
																   + " file, throwable caught." + "\n\tThrowable: " + e);
		} finally {
			try {
				theFIS.close();
			} catch (Throwable e) {
			    // A close failure after a successful load is only traced, so the data that was
			    // read is still returned.
			    Trace.error((secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                                      : secondMethodClass), "extractInfoFromFile(File aSwPiPropFile)",
                        "Failed to close the stream to the " + myTotalFilePath
                                + " file, throwable caught.", e);
			}
		}

		return theSwPiPropObj;
	}

	//  ####################################################
	//  Check if file exists in filesystem.
	//  Return null if file does not exist.
	//  Might yield a disk access.
	//  ####################################################
	private static File getSwPiInfoFile() throws SwPiPropFileHandlerException {
		if (Trace.valid(secondMethodClass == null ? (secondMethodClass = loadClass(
                "se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                : secondMethodClass, 20)) {
            Trace.debug((secondMethodClass == null ? (secondMethodClass = loadClass("se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryInfoFileHandler"))
                            : secondMethodClass), 20,
                    "getSwPiInfoFile()");
        }

		File theSwPiInfoFile = null;

		if (!isRunningInSimCelloEnvironment()) {
			// A file that exists but cannot be read is still returned here; the failure shows up
			// later when it is opened.
			theSwPiInfoFile = new File(myTotalFilePath);

			if (!theSwPiInfoFile.exists()) {
				// If the file did not exist, indicate that it did not
				// exist by returning null.
				theSwPiInfoFile = null;
			}
		} // else: Simulate in SIM Cello environment that the file did not exist.

		return theSwPiInfoFile;
    }

	//  ####################################################
	//  Checks if running in SIM environment.
	//  Returns true if running in SimCello environment,
	//  false otherwise.
	//  ####################################################
	private static boolean isRunningInSimCelloEnvironment() {
		// Both conditions are needed: the SIM system property must be set, and SuLib.isSU_SIM()
		// must be false. When SuLib reports an SU simulation, real file handling is used even
		// though SIM is set.
		return (System.getProperty("SIM") != null) && !SuLib.isSU_SIM();
	}

    static Class loadClass( String aClassName) {
            try {
                return Class.forName(aClassName);
            } catch (ClassNotFoundException e) {
                // The checked ClassNotFoundException is turned into an Error with the original as
                // its cause, so the trace guards need no throws clause.
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        }
    }
