package se.elnolia.cello.su.convert.base;

/**
 * Everything here is static, so one state and directory are shared by all converters until
 * updateAttributeValues is called again.
 */
public class UpgradeConvertFileInfoContainer {

	/** The name of the UnConvert file. */
	private static final String myUnConvertFileName = "UnConvert.xml";

	/** The DIR where the UnConvert file will be stored. */
	private static String myUnConvertFileDirPath = null;

	/** The state in which this Converter is called. */
	private static ConverterState myConverterState = null;

	/**
	 * Set the Converter state and the UnConvert file directory.
	 * 
	 * @param anUnConvertDirPath
	 *            the path of the un-convert dir.
	 * @param aConverterState
	 *            the Converter state.
	 */
	public static void updateAttributeValues(String anUnConvertDirPath, ConverterState aConverterState) {
		myUnConvertFileDirPath = anUnConvertDirPath;
		myConverterState = aConverterState;
	}

	/**
	 * 
	 * @return true if the Converter is in the pre-upgrade state.
	 */
	public static boolean getRecordConvertToFile() {
		// If RecordConvertToFile then the Converter should save the clear values of those attributes
		// that can be converted later.
		if (myConverterState.isEqualTo(ConverterState.PREUPGRADE) == true) {
			// Only PREUPGRADE records values to the file; UPGRADE and RESTORE do not. This throws
			// if updateAttributeValues has not been called yet.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return the state in which the Clearchange is performed.
	 * 
	 * @return the Converter state.
	 */
	public static ConverterState getConverterState() {
		return myConverterState;
	}

	/**
	 * Get the unconvert file name.
	 * 
	 * @return the un-convert file name.
	 */
	public static String getUnConvertFileName() {
		return myUnConvertFileName;
	}

	/**
	 * Get the un-convert file directory.
	 * 
	 * @return the un-convert file directory.
	 */
	public static String getUnConvertFileDirPath() {

		// Adds a trailing slash only when it is missing, so "dir" and "dir/" both give "dir/". A
		// null directory throws.
		if (myUnConvertFileDirPath.endsWith("/") == true) {
			return myUnConvertFileDirPath;
		} else {
			return new StringBuffer().append(myUnConvertFileDirPath).append("/").toString();
		}

	}

	/**
	 * Get the un-convert file path (directory and file name).
	 * 
	 * @return the un-convert file path.
	 */
	public static String getUnConvertFilePath() {
		// For a directory "dir" the result is "dir/UnConvert.xml".
		return new StringBuffer().append(getUnConvertFileDirPath()).append(getUnConvertFileName()).toString();
	}

	/**
	 * toString.
	 */
	public String toString() {
		return new StringBuffer().append("\n\tUnConvertFileName: ").append(myUnConvertFileName).append("\n\tUnConvertDirPath: ").append(
				myUnConvertFileDirPath).append("\n\tConverterState: ").append(myConverterState).toString();
	}
}
