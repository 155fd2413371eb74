package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class handles static information for the moClass and steps.
 */
public class UpgradeConvertInfoHandler {

	private static final Class thisClass = UpgradeConvertInfoHandler.class;

	/**
	 * This empty array serves both as the parameter types for the lookup and as the argument list
	 * for the call.
	 */
	private static Class[] myParameterTypes = {};
	private static String myMethodName = "getMoDataRevision";

	/**
	 * Fetches the current up_type (MoDataRevision) from all mo's included in
	 * the su classes ConvertClassAndStepContainer
	 * 
	 * @return - theSU_MoDataRevisions a Map with type and revision as key and
	 * 		     value
	 * 
	 * @throws SuConverterException
	 */
	public static HashMap getCurrentMoDataRevisions() throws SuConverterException {

		if (Trace.valid(thisClass, 20))
			Trace.debug(thisClass, 20, "getCurrentMoDataRevisions()");

		HashMap theSU_MoDataRevisions = new HashMap();
		String theSuConvertMoClassName = null;
		Integer theSU_MoDataRevision = null;

		String[] theClassNames = UpgradeConvertMoClassAndStepInfoConstants.getSuConvertMoClassNames();
		for (int i = 0; i < theClassNames.length; i++) {
			try {
				// Loads the class by name and calls its static revision getter
				theSuConvertMoClassName = theClassNames[i];
				Class theSU_ConvertMoClass = Class.forName(theSuConvertMoClassName);
				// The getter must be a static, no-argument method declared directly on that class
				// and returning an Integer. An inherited method is not found by getDeclaredMethod,
				// and any other return type fails the cast; both cases end in the Throwable
				// branch.
				theSU_MoDataRevision = (Integer) theSU_ConvertMoClass.getDeclaredMethod(myMethodName, myParameterTypes).invoke(theSU_ConvertMoClass, myParameterTypes);
				// Two classes that map to the same type name overwrite each other, and the last
				// one in the list wins. A class without "MoImpl" in its name is stored under "Not
				// found".
				theSU_MoDataRevisions.put(UpgradeConvertInfoHandler
						.getMoTypeName(theSuConvertMoClassName), theSU_MoDataRevision);
			} catch (ClassNotFoundException e) {
				Trace.error(thisClass, "getCurrentSU_MoDataRevisions(String[] aClassNames)",
						"The class included in ConvertClassAndStepContainer could not be found .\n\ttheSuConvertMoClassName: " + theSuConvertMoClassName);

				throw new SuConverterException("The class included in ConvertClassAndStepContainer could not be found.");
			} catch (Throwable th) {
				Trace.error(thisClass, "getCurrentSU_MoDataRevisions(String[] aClassNames)",
						"Failed to get the MoDataRevision for " + theSuConvertMoClassName + ", throwable caught.", th);

				throw new SuConverterException("Failed to get the MoDataRevision for " + theSuConvertMoClassName + ", throwable caught.");
			}
		}


		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "getCurrentMoDataRevisions()", "Returning - theSU_MoDataRevisions: " + theSU_MoDataRevisions);

		return theSU_MoDataRevisions;
	}




	/**
	 * Get the previous MoDataVersion from the aConverterDbTableData
	 * @param aConverterDbTableData the db table data
	 * @return all mo's from the converterDbTable
	 */
	public static HashMap getPreviousMoDataRevisions(HashMap aConverterDbTableData) {
		Trace.debug(thisClass, 20, "getPreviousMoDataRevisions(HashMap aConverterDbTableData)", "aConverterDbTableData: " + aConverterDbTableData);

		HashMap thePreviousMoDataRevisions = new HashMap();
		Set theDbTableKeys = aConverterDbTableData.keySet();
		String theSU_ConvertTypeName = null;
		String theSU_ConverterValue = null;
		String theDbTableInformationKey = null;
		Iterator theDbTableKeyIterator = theDbTableKeys.iterator();
		// Add the SU conversion names that are found in the converterDbTable
		// along with the converterDbTable value to theSU_MoDataRevisions map
		while (theDbTableKeyIterator.hasNext()) {
			theDbTableInformationKey = (String) theDbTableKeyIterator.next();
			theSU_ConvertTypeName = getMoTypeNameFromDbKey(theDbTableInformationKey);
			if (theSU_ConvertTypeName != null) {
				theSU_ConverterValue = (String) aConverterDbTableData.get(theDbTableInformationKey);
				if (Trace.valid(thisClass, 22)) {
					Trace.debug(thisClass, 22, "getPreviousMoDataRevisions(HashMap aConverterDbTableData)", "Mo Type name and revision found in converter DB table." +
							"\n\ttheSU_ConvertTypeName: " + theSU_ConvertTypeName +
							"\n\ttheSU_ConverterValue: " + theSU_ConverterValue);
				}
				// Every value under a "moType " key must be a decimal integer string. Otherwise
				// NumberFormatException propagates to the caller, and a null value also throws.
				thePreviousMoDataRevisions.put(theSU_ConvertTypeName, new Integer(theSU_ConverterValue));
			}
		}
		Trace.debug(thisClass, 21, "getPreviousMoDataRevisions(HashMap aConverterDbTableData)", "Returning - thePreviousMoDataRevisions: " + thePreviousMoDataRevisions);

		return thePreviousMoDataRevisions;
	}



	private static String getMoTypeNameFromDbKey(String aConverterDbTableDataKey) {


		Trace.debug(thisClass, 20, "getMoTypeNameFromDbKey(String aConverterDbTableDataKey)", "aConverterDbTableDataKey: " + aConverterDbTableDataKey);

		String theMoTypeName = null;

		// Old database information had only moTypeName, new has moType as prefix
		if (aConverterDbTableDataKey.startsWith("moType "))
			theMoTypeName = aConverterDbTableDataKey.substring("moType ".length());

		Trace.debug(thisClass, 20, "getMoTypeNameFromDbKey(String aConverterDbTableDataKey)", "Returning - theMoTypeName: " + theMoTypeName);

		return theMoTypeName;
	}



	/**
	 * Get the system upgrade Mo Type names
	 * @return MoTypeNames
	 */
	public static Collection getSystemUpgradeMoTypeNames() {
		Collection theSystemUpgradeMoTypeNames = new Vector();


		String[] theClassNames = UpgradeConvertMoClassAndStepInfoConstants.getSuConvertMoClassNames();
		for (int i = 0; i < theClassNames.length; i++) {
			// The order follows the class name list, and a class without "MoImpl" adds "Not
			// found". Duplicate type names are kept.
			theSystemUpgradeMoTypeNames.add(getMoTypeName(theClassNames[i]));
		}

		return theSystemUpgradeMoTypeNames;
	}


	/**
	 * Get the class name for the moType
	 * @param 	aMoTypeName the name of the moType
	 * @return the className or "Not found"
	 */
	public static String getClassName(String aMoTypeName) {
		// Callers must compare against this marker text, because null is never returned.
		String theClassName = "Not found";	
		String[] theSuConvertMoClassNames = UpgradeConvertMoClassAndStepInfoConstants.getSuConvertMoClassNames();

		for (int i = 0; i < theSuConvertMoClassNames.length; i++) {
			// Check that we have found the moType name
			if (getMoTypeName(theSuConvertMoClassNames[i]).equals(aMoTypeName)) {
				theClassName = theSuConvertMoClassNames[i];
				break;
			}
		}

		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "getClassName(String aMoTypeName)", "Returning - theClassName: " + theClassName);

		return theClassName;
	}


	/**
	 * Extract the ConverterState from the converter db table information.
	 * @return ConverterState
	 */
	public static ConverterState getConverterState(HashMap aDbTableInformation) {
		// UPGRADE is the default when the key is missing or the value is unrecognised.
		ConverterState theConverterState = ConverterState.UPGRADE;
		String theConverterStateString = (String) aDbTableInformation.get("convertState");
		if (Trace.valid(thisClass, 23))
			Trace.debug(thisClass, 23, "getConverterState(HashMap aDbTableInformation)", "theConverterStateString: " + theConverterStateString);

		if (theConverterStateString == null) {
			if (Trace.valid(thisClass, 22))
				Trace.debug(thisClass, 22, "getRecordConvertToFile(HashMap aDbTableInformation)", "Attribute convertState not found in DbTableInformation, value 'upgrade' will be used.");
		} else {
			// A non-numeric state string throws NumberFormatException. Any number other than the
			// PREUPGRADE or RESTORE value falls back to UPGRADE.
			Integer theTempInt = new Integer(theConverterStateString);
			if (theTempInt.intValue() == ConverterState.PREUPGRADE.getValue())
				theConverterState = ConverterState.PREUPGRADE;
			else if (theTempInt.intValue() == ConverterState.RESTORE.getValue())
				theConverterState = ConverterState.RESTORE;
		}
		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "getConverterState(HashMap aDbTableInformation)", "Returning - theConverterState: " + theConverterState);

		return theConverterState;
	}

	/**
	 * Extracts the upgrade dir path from the converter db table information.
	 * Without it the Unconvert files can not be handled.
	 *
	 * @return String The upgrade dir path, or null if not present
	 */
	public static String getUpDirPath(HashMap aDbTableInformation) {
		String theUpDirPath = null;
		theUpDirPath = (String) aDbTableInformation.get("upDirPath");
		if (theUpDirPath == null) {
			if (Trace.valid(thisClass, 22))
				Trace.debug(thisClass, 22, "getUpDirPath(HashMap aDbTableInformation)", "Attribute upDirPath not found in DbTableInformation, it will not be possible to handle Unconvert files.");
		}
		return theUpDirPath;
	}

	/**
	 * Converts old format converter db table information to the new format,
	 * where the MO type keys get the moType prefix. The values are the same, only the format is changed 
	 * @param anOldDbTableInformation the old db table information
	 * @return converterDbTableInfo the new converter db information
	 */
	public static HashMap convertDbTableInformationToNewFormat(HashMap anOldDbTableInformation) throws SuConverterException {
		if (Trace.valid(thisClass, 20))
			Trace.debug(thisClass, 20, "convertDbTableInformationToNewFormat(HashMap aDbTableInformation)", "anOldDbTableInformation: " + anOldDbTableInformation);

		HashMap theNewDbTableInformation = new HashMap();
		Collection theSystemUpgradeMoTypeNames = getSystemUpgradeMoTypeNames();
		String theNewFormatKey = null;
		String theOldFormatKey = null;
		Set theDbKeySet = anOldDbTableInformation.keySet();
		for (Iterator it = theDbKeySet.iterator(); it.hasNext(); ) {
			theOldFormatKey = (String) it.next();

			// Only keys equal to a current type name get the prefix. All other keys, including
			// ones that already have the prefix, are copied unchanged, so calling this twice gives
			// the same result.
			if (theSystemUpgradeMoTypeNames.contains(theOldFormatKey)) {
				theNewFormatKey = "moType " + theOldFormatKey;
				theNewDbTableInformation.put(theNewFormatKey, anOldDbTableInformation.get(theOldFormatKey));
			} else {
				theNewDbTableInformation.put(theOldFormatKey, anOldDbTableInformation.get(theOldFormatKey));
			}
		}

		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "convertDbTableInformationToNewFormat(HashMap anOldDbTableInformation)", "Returning - theNewDbTableInformation: " + theNewDbTableInformation);

		return theNewDbTableInformation;
	}



	/**
	 * Creates the converter db table information: convert state, upgrade dir path
	 * and the current MoDataRevision of each MO type.
	 *
	 * @return converterDbTable information
	 *
	 * @throws SuConverterException
	 */
	public static HashMap createDbTableInformation(ConverterState aConvertState, String anUP_DirPath) throws SuConverterException {
		if (Trace.valid(thisClass, 20))
			Trace.debug(thisClass, 20, "createDbTableInformation(ConvertState aConvertState, String anUP_DirPath)", "aConvertState: " +  aConvertState+ "\n\tanUP_DirPath: " + anUP_DirPath);

		Integer theTempInt;
		HashMap theDbTableInformation = new HashMap();

		// The state is stored as a decimal string so that getConverterState can parse it back.
		theDbTableInformation.put("convertState", Integer.toString(aConvertState.getValue()));
		// A null path is stored as a null value. getUpDirPath then reports it as missing.
		theDbTableInformation.put("upDirPath", anUP_DirPath);

		// Any SuConverterException from loading the classes propagates, and no table information
		// is built.
		HashMap theSU_MoDataRevisions = UpgradeConvertInfoHandler.getCurrentMoDataRevisions();
		String theMoTypeName = null;
		String theMoModelRev = null;
		Set theMoTypes = theSU_MoDataRevisions.keySet();
		Iterator theMoTypesIterator = theMoTypes.iterator();

		while (theMoTypesIterator.hasNext()) {
			theMoTypeName = (String) theMoTypesIterator.next();
			theTempInt = (Integer) theSU_MoDataRevisions.get(theMoTypeName);
			theMoModelRev = theTempInt.toString();

			// The prefix written here is the one that getMoTypeNameFromDbKey strips. Both places
			// must use the same text, including the trailing space.
			theDbTableInformation.put("moType " + theMoTypeName, theMoModelRev);
		}

		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "createDbTableInformation(ConvertState aConvertState, String anUP_DirPath)", "Returning - theDbTableInformation: " + theDbTableInformation);

		return theDbTableInformation;

	}

	/**
	 * Gets the old moDataVersion from HashMap aMoDataRevisions given its MO type name.
	 *
	 * @param aMoDataRevisions - key: an String (MO Type name), value: an Integer containing the MoDataRevision.
	 *
	 * @return theOldMoDataRevision if the type name is not included in
	 * 		   aMoDataRevisions a "0"is returned
	 */
	public static Integer getMoDataVersion(HashMap aMoDataRevisions, String aMoTypeName) {
		Integer theOldMoDataRevision;

		theOldMoDataRevision = (Integer) aMoDataRevisions.get(aMoTypeName);
		if (theOldMoDataRevision == null) {
			// A type missing from the map is treated as revision 0.
			theOldMoDataRevision = new Integer(0);
		}

		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "getMoDataVersion(HashMap aMoDataRevisions, String aMoTypeName)", "aMoTypeName: " + aMoTypeName + "\n\tReturning - theOldMoDataRevision: " + theOldMoDataRevision);

		return theOldMoDataRevision;
	}

	/**
	 * Gets the name of a MO given the MO class name.
	 *
	 * @param aClassName - the class name
	 *
	 * @return theTypeName
	 */
	private static String getMoTypeName(String aClassName) {
		String theTypeName ="Not found";
		
		// Returns "Not found" when the name has no package dot or no "MoImpl" part. Example:
		// "a.b.FooMoImpl" gives "Foo", and "a.b.FooMoImplX" also gives "Foo", because everything
		// from the first "MoImpl" onward is cut.
		int theClassNameStartIndex = aClassName.lastIndexOf(".");
		if(theClassNameStartIndex == -1) {
			return theTypeName;
		}

		String theClassNameWithType = aClassName.substring(theClassNameStartIndex + 1);
		int theClassPostfixStartIndex = theClassNameWithType.indexOf("MoImpl");
		if(theClassPostfixStartIndex != -1) {
			theTypeName = theClassNameWithType.substring(0, theClassPostfixStartIndex);
		}

		if (Trace.valid(thisClass, 21))
			Trace.debug(thisClass, 21, "getMoTypeName(String aClassName) ", "aClassName: " + aClassName + "\n\tReturning - theTypeName: " + theTypeName);

		return theTypeName;
	}

}
