/*
 * Keeps upgrade progress flags and values as named string attributes in one shared storage
 * handler, and offers static save, read, existence-check and remove calls for each. Boolean flags
 * are written as the strings "true" or "false" and read back with a case-insensitive compare, so
 * an absent attribute reads as false. Loaded certificate info is stored as one attribute per
 * container: the SMN and APN are encoded in the attribute name and the file paths are joined into
 * the value. It is rebuilt later by parsing that name and value back into a
 * CrlAndCertificateLM_InfoContainer. Most removals, and both logUpgradeDB calls, dump the current
 * attribute values to trace at level 40.
 */
package se.elnolia.cello.su.upgradedbstorage;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateLM_InfoContainer;

/**
 * All members are static and go through one handler field, so every caller in the process reads
 * and writes the same set of attributes.
 */
public class UpgradeDB_StorageUtil {
	
	/**
	 * Attribute keys passed to the handler; changing any of these values leaves attributes already
	 * written under the old key unreachable through this class.
	 */
	private static final String PROGRAMS_CERT_CRL		= "programsCertCrl";
	private static final String EXECUTED_FROM_STATE 	= "executedFromState";
	private static final String UPGRADE_WITH_STOP 		= "upgradeWithStop";
	private static final String NAME_OF_CREATED_SU_CV 	= "nameOfCreatedSuCv";
	private static final String NEW_ACTIVE_UP_PRODUCT_NUMBER = "newActiveUpProdNo";
	private static final String NEW_ACTIVE_UP_PRODUCT_REVISION = "newActiveUpProdRev";
	private static final String TRIGGER_SUSPEND_PM 		= "SUSPEND_PM";
	private static final String TRIGGER_RESUME_PM_AT_STOP = "RESUME_PM_AT_STOP";
	/**
	 * Prefix of the per-container attribute names; getLoadedCertInfoAttrNames selects names with
	 * startsWith, so any other key beginning with this text would also be collected and parsed as
	 * certificate info.
	 */
	private static final String LOADED_CERT_INFO = "loadedCertInfo";

	/**
	 * Separates prefix, SMN and APN in names such as loadedCertInfo_3_7; createLoadedCertInfo
	 * splits on it and reads fields 1 and 2 as integers, which works because the prefix itself
	 * holds no '_'.
	 */
	private static final char SMN_APN_SEPARATOR = '_';
	/**
	 * Joins file paths inside one stored value; a path containing this character comes back as two
	 * paths on reading.
	 */
	private static final char FILE_PATH_SEPARATOR = ';';

	/**
	 * The exact strings written for flags, "true" and "false", matching what the is... readers
	 * compare against.
	 */
	private static final String TRUE = Boolean.TRUE.toString();
	private static final String FALSE = Boolean.FALSE.toString();


	/**
	 * Fetched once when the class loads; every method below uses this instance.
	 */
	private static UpgradeDB_StorageHandlerInterface myUpgradeDB_StorageHandler = UpgradeDB_StorageHandler.instance();
	
	/**
	 * Removes only when present, so a repeated call just performs the existence read; the log
	 * afterwards shows the remaining attributes.
	 */
	public static void deleteCertCrlPrograms() throws UpgradeDB_StorageHandlerException{
		if(existsCertCrlPrograms()){
			myUpgradeDB_StorageHandler.removeAttribute(PROGRAMS_CERT_CRL);
			logUpgradeDB("remove PROGRAMS_CERT_CRL");
		}			
	}
	/**
	 * 
	 * @return programs_CERT_CRL-the Programs_CERT_CRL exists in the database or not
	 */

	public static boolean existsCertCrlPrograms() throws UpgradeDB_StorageHandlerException{

		if ((myUpgradeDB_StorageHandler.getAttribute(PROGRAMS_CERT_CRL)) != null){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 
	 * @return programs_CERT_CRL-the Programs_CERT_CRL
	 */

	public static String getCertCrlPrograms() throws UpgradeDB_StorageHandlerException{

		return (myUpgradeDB_StorageHandler.getAttribute(PROGRAMS_CERT_CRL));
	}

	/**
	 * Overwrites any earlier value without checking for one.
	 */
	public static void saveCertCrlPrograms(final String theProgramNames) throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.setAttribute(PROGRAMS_CERT_CRL, theProgramNames);
	}	


	/**
	 * Only this method writes "true"; changeExecutedFromStateTo_ToState writes "false" instead of
	 * removing, so after it isExecutedFromStateExisting still returns true while
	 * isExecutedFromState returns false.
	 */
	public static void saveExecutedFromState() throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.setAttribute(EXECUTED_FROM_STATE, TRUE);
	}

	public static void changeExecutedFromStateTo_ToState() throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.setAttribute(EXECUTED_FROM_STATE, FALSE);
	}

	/**
	 * Reads the attribute twice; a null short-circuits to false, and any stored value other than
	 * "true" in some letter case, such as "false", also gives false.
	 */
	public static boolean isExecutedFromState() throws UpgradeDB_StorageHandlerException {
		if ((myUpgradeDB_StorageHandler.getAttribute(EXECUTED_FROM_STATE) != null) && myUpgradeDB_StorageHandler.getAttribute(EXECUTED_FROM_STATE).equalsIgnoreCase(TRUE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True for either stored value, so it tells a flag that was never set apart from one set to
	 * false.
	 */
	public static boolean isExecutedFromStateExisting() throws UpgradeDB_StorageHandlerException {
		if (myUpgradeDB_StorageHandler.getAttribute(EXECUTED_FROM_STATE) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only a true value is ever written here; the flag is cleared through removeUpgradeWithStop.
	 */
	public static void saveUpgradeWithStop() throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.setAttribute(UPGRADE_WITH_STOP, TRUE);
	}

	public static void saveNameOfCreatedSU_CV(final String aNameOfCreatedSU_CV) throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.setAttribute(NAME_OF_CREATED_SU_CV, aNameOfCreatedSU_CV);
	}

	/**
	 * At trace level 20 the argument is logged before it is written.
	 */
	public static void saveNewActiveUP_ProductNumber(final String aProductNumber) throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(UpgradeDB_StorageUtil.class, 20 )) {
			Trace.debug( UpgradeDB_StorageUtil.class,
					          20,
					          "saveNewActiveUP_ProductNumber(String aProductNumber)",	
					          "aProductNumber: " + aProductNumber );
		}
		myUpgradeDB_StorageHandler.setAttribute(NEW_ACTIVE_UP_PRODUCT_NUMBER, aProductNumber);
	}

	public static void saveNewActiveUP_ProductRevision(final String aProductRevision) throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(UpgradeDB_StorageUtil.class, 20 )) {
			Trace.debug( UpgradeDB_StorageUtil.class,
					          20,
					          "saveNewActiveUP_ProductRevision(String aProductRevision)",	
					          "aProductRevision: " + aProductRevision );
		}
		myUpgradeDB_StorageHandler.setAttribute(NEW_ACTIVE_UP_PRODUCT_REVISION, aProductRevision);
	}

	/**
	 * Writes the flag in both cases, so after saveSuspendPM(false) isSuspendPM_Existed returns
	 * true while isSuspendPM returns false.
	 */
	public static void saveSuspendPM(final boolean flag) throws UpgradeDB_StorageHandlerException {
		if (flag) {
			myUpgradeDB_StorageHandler.setAttribute(TRIGGER_SUSPEND_PM, TRUE);
		} else {
			myUpgradeDB_StorageHandler.setAttribute(TRIGGER_SUSPEND_PM, FALSE);	
		}
	}

	public static void saveResumePM_AtStop(final boolean flag) throws UpgradeDB_StorageHandlerException {
		if (flag) {
			myUpgradeDB_StorageHandler.setAttribute(TRIGGER_RESUME_PM_AT_STOP, TRUE);
		} else {
			myUpgradeDB_StorageHandler.setAttribute(TRIGGER_RESUME_PM_AT_STOP, FALSE);	
		}
	}

	/**
	 * The lookup name comes from the container's SMN and APN only; its file paths play no part in
	 * the check.
	 */
	public static boolean isLoadedCertInfoExisting(
			CrlAndCertificateLM_InfoContainer containerToBeLoaded)
			throws UpgradeDB_StorageHandlerException {
		String theAttrName = getLoadedCertInfoAttrName(containerToBeLoaded);
		if (myUpgradeDB_StorageHandler.getAttribute(theAttrName) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stores one attribute per SMN/APN pair, so saving another container with the same pair
	 * replaces the earlier paths. Example: SMN 3, APN 7 with paths a and b stores "a;b" under
	 * loadedCertInfo_3_7.
	 */
	public static void saveLoadedCertInfo(
			CrlAndCertificateLM_InfoContainer containerToBeLoaded)
			throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.setAttribute(getLoadedCertInfoAttrName(containerToBeLoaded), 
				getFilePathsString(containerToBeLoaded));
	}

	/**
	 * Collects every prefixed attribute name and rebuilds one container from each name and value;
	 * with none stored the result is an empty Vector. Order follows the handler's
	 * getAttributeNames.
	 */
	public static Collection getAllLoadedCertInfo() throws UpgradeDB_StorageHandlerException{
		Collection loadedCertInfoCont = new Vector(1);
		Collection loadedCertInfoAttrNames = getLoadedCertInfoAttrNames();
		Iterator iter = loadedCertInfoAttrNames.iterator();
		while (iter.hasNext()) {
			loadedCertInfoCont.add(createLoadedCertInfo((String) iter.next()));
		}
		return loadedCertInfoCont;
	}

	/**
	 * The name list is gathered before any removal, so the loop walks a separate Vector rather
	 * than the handler's own collection.
	 */
	public static void removeAllLoadedCertInfo()throws UpgradeDB_StorageHandlerException {
		Collection attrNames = getLoadedCertInfoAttrNames();
		Iterator iter = attrNames.iterator();
		while (iter.hasNext()) {
			myUpgradeDB_StorageHandler.removeAttribute((String)iter.next());
		}		
	}

	/**
	 * Removes by the same SMN/APN-derived name used when saving; file paths of the argument are
	 * not consulted.
	 */
	public static void removeLoadedCertInfo (
			CrlAndCertificateLM_InfoContainer containerToBeRemoved) 
			throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.removeAttribute(getLoadedCertInfoAttrName(containerToBeRemoved));		
	}
	
	public static boolean isUpgradeWithStopExisting() throws UpgradeDB_StorageHandlerException{

		if ((myUpgradeDB_StorageHandler.getAttribute(UPGRADE_WITH_STOP)) != null){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * isUpgradeWithStopExisting guards against null before the second read is compared
	 * case-insensitively with "true".
	 */
	public static boolean isUpgradeWithStop() throws UpgradeDB_StorageHandlerException{

		if ((isUpgradeWithStopExisting()) && ((myUpgradeDB_StorageHandler.getAttribute(UPGRADE_WITH_STOP)).equalsIgnoreCase(TRUE))){
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean isNameOfCreatedSU_CV_Existing() throws UpgradeDB_StorageHandlerException {

		if ((myUpgradeDB_StorageHandler.getAttribute(NAME_OF_CREATED_SU_CV)) != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns null when no name has been saved; isNameOfCreatedSU_CV_Existing checks that case.
	 */
	public static String getNameOfCreatedSU_CV() throws UpgradeDB_StorageHandlerException {
		return myUpgradeDB_StorageHandler.getAttribute(NAME_OF_CREATED_SU_CV);
	}

	public static String getNewActiveUP_ProductNumber() throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(UpgradeDB_StorageUtil.class, 20 )) {
			Trace.debug( UpgradeDB_StorageUtil.class,
					          20,
					          "getNewActiveUP_ProductNumber()" );
		}
		return myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_NUMBER);
	}

	public static String getNewActiveUP_ProductRevision() throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(UpgradeDB_StorageUtil.class, 20 )) {
			Trace.debug( UpgradeDB_StorageUtil.class,
					          20,
					          "getNewActiveUP_ProductRevision()" );
		}
		return myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_REVISION);
	}

	public static boolean isSuspendPM_Existed() throws UpgradeDB_StorageHandlerException {
		if ((myUpgradeDB_StorageHandler.getAttribute(TRIGGER_SUSPEND_PM)) != null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSuspendPM() throws UpgradeDB_StorageHandlerException {
		if ((isSuspendPM_Existed()) && (myUpgradeDB_StorageHandler.getAttribute(TRIGGER_SUSPEND_PM)).equalsIgnoreCase(TRUE)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isResumePM_AtStop() throws UpgradeDB_StorageHandlerException {
		if ((myUpgradeDB_StorageHandler.getAttribute(TRIGGER_RESUME_PM_AT_STOP) != null) && (myUpgradeDB_StorageHandler.getAttribute(TRIGGER_RESUME_PM_AT_STOP)).equalsIgnoreCase(TRUE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both product number and revision must be present; either one alone counts as not existing.
	 */
	public static boolean isNewActiveUP_Existing() throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(UpgradeDB_StorageUtil.class, 20 )) {
			Trace.debug( UpgradeDB_StorageUtil.class,
					          20,
					          "isNewActiveUP_Existing()" );
		}
		if ((myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_NUMBER) != null) && (myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_REVISION) != null)) {
			return true;
		} else {
			return false;
		}
	}

	public static void removeUpgradeWithStop() throws UpgradeDB_StorageHandlerException {
		if (isUpgradeWithStopExisting()) {
			myUpgradeDB_StorageHandler.removeAttribute(UPGRADE_WITH_STOP);
			logUpgradeDB("remove UpgradeWithStop .... ");
		}
	}

	/**
	 * Removes both attributes only when both are present; if just one of them is stored, this call
	 * leaves it in place.
	 */
	public static void removeNewActiveUP() throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(UpgradeDB_StorageUtil.class, 20 )) {
			Trace.debug( UpgradeDB_StorageUtil.class,
					          20,
					          "removeNewActiveUP()" );
		}
		if (isNewActiveUP_Existing()) {
			myUpgradeDB_StorageHandler.removeAttribute(NEW_ACTIVE_UP_PRODUCT_NUMBER);
			myUpgradeDB_StorageHandler.removeAttribute(NEW_ACTIVE_UP_PRODUCT_REVISION);
			logUpgradeDB("remove newActiveUP .... ");
		}
	}

	public static void removeNameOfCreatedSU_CV() throws UpgradeDB_StorageHandlerException {
		if (isNameOfCreatedSU_CV_Existing()) {
			myUpgradeDB_StorageHandler.removeAttribute(NAME_OF_CREATED_SU_CV);
			logUpgradeDB("remove NameOfCreatedSU_CV .... ");
		}
	}

	/**
	 * Removes only when the stored value is "true"; a stored "false" is left, so
	 * isSuspendPM_Existed stays true afterwards.
	 */
	public static void removeSuspendPM() throws UpgradeDB_StorageHandlerException {
		if (isSuspendPM()){
			myUpgradeDB_StorageHandler.removeAttribute(TRIGGER_SUSPEND_PM);
			logUpgradeDB("remove SuspendPm .... ");
		}
	}

	/**
	 * Same rule as removeSuspendPM: only a stored "true" is removed.
	 */
	public static void removeResumePM_AtStop() throws UpgradeDB_StorageHandlerException {
		if (isResumePM_AtStop()) {
			myUpgradeDB_StorageHandler.removeAttribute(TRIGGER_RESUME_PM_AT_STOP);
			logUpgradeDB("remove ResumePmAtStop .... ");
		}
	}

	/**
	 * Removes without an existence check, unlike the other remove methods.
	 */
	public static void removeExecutedFromState() throws UpgradeDB_StorageHandlerException {
		myUpgradeDB_StorageHandler.removeAttribute(EXECUTED_FROM_STATE);
		logUpgradeDB("remove ExecutedFromState .... ");
	}

	/**
	 * At trace level 40, appends the current value of seven attributes after the caller's message;
	 * absent ones print as null through string concatenation. Attributes are read only when that
	 * level is enabled, and a storage exception is caught and traced, so logging never throws to
	 * the caller.
	 */
	public static void logUpgradeDB (final String aMsg) {
		try {
			if (Trace.valid( UpgradeDB_StorageUtil.class, 40 )) {
				Trace.debug( "logUpgradeDB(String msg)",
						          aMsg +
				                   "\n\t" + EXECUTED_FROM_STATE + " is " + myUpgradeDB_StorageHandler.getAttribute(EXECUTED_FROM_STATE) +
				             "\n\t" + UPGRADE_WITH_STOP + " is " + myUpgradeDB_StorageHandler.getAttribute(UPGRADE_WITH_STOP) +
				             "\n\t" + NAME_OF_CREATED_SU_CV + " is " + myUpgradeDB_StorageHandler.getAttribute(NAME_OF_CREATED_SU_CV) +
				             "\n\t" + TRIGGER_SUSPEND_PM + " is " + myUpgradeDB_StorageHandler.getAttribute(TRIGGER_SUSPEND_PM) +
				             "\n\t" + TRIGGER_RESUME_PM_AT_STOP + " is " + myUpgradeDB_StorageHandler.getAttribute(TRIGGER_RESUME_PM_AT_STOP) +
				             "\n\t" + NEW_ACTIVE_UP_PRODUCT_NUMBER + " is " + myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_NUMBER) +
				             "\n\t" + NEW_ACTIVE_UP_PRODUCT_REVISION + " is " + myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_REVISION));	
			}
		} catch (UpgradeDB_StorageHandlerException an_UpgradeDB_StorageHandlerException) {
			// Fallback when reading the attributes fails; the exception text is traced at the same
			// level 40 instead of the attribute dump.
			if (Trace.valid( UpgradeDB_StorageUtil.class, 40 )) {
				Trace.debug( UpgradeDB_StorageUtil.class,
						          40,
				             "logUpgradeDB()", 
				             "It is not possible to fetch attributes of UpgradeDB_Storage" +
				             "Assuming that RESUME PM AT STOP, SUSPEND PM or Upgrade With Stop are not saved i.e. return FALSE" +
				             "\n\t" + 
				             "UpgradeDB_StorageHandlerException caught: " +
				             an_UpgradeDB_StorageHandlerException.toString());
			}
		}
	}

	/**
	 * Same dump without a caller message; product number and revision are wrapped in quotes so
	 * empty or blank values stay visible.
	 */
	public static void logUpgradeDB() {
		try {
			if (Trace.valid( UpgradeDB_StorageUtil.class, 40 )) {
				Trace.debug( "logUpgradeDB()",
						          "Upgrade DB data :" + "\n\t" + 
				                   EXECUTED_FROM_STATE + " is " + myUpgradeDB_StorageHandler.getAttribute(EXECUTED_FROM_STATE) + "\n\t" +
				                   UPGRADE_WITH_STOP + " is " + myUpgradeDB_StorageHandler.getAttribute(UPGRADE_WITH_STOP) + "\n\t" +
				                   NAME_OF_CREATED_SU_CV + " is " + myUpgradeDB_StorageHandler.getAttribute(NAME_OF_CREATED_SU_CV) + "\n\t" +
				                   TRIGGER_SUSPEND_PM + " is " + myUpgradeDB_StorageHandler.getAttribute(TRIGGER_SUSPEND_PM) + "\n\t" +
				                   TRIGGER_RESUME_PM_AT_STOP + " is " + myUpgradeDB_StorageHandler.getAttribute(TRIGGER_RESUME_PM_AT_STOP) + "\n\t" +
				                   NEW_ACTIVE_UP_PRODUCT_NUMBER + " is '" + myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_NUMBER) + "'" + "\n\t" +
				                   NEW_ACTIVE_UP_PRODUCT_REVISION + " is '" + myUpgradeDB_StorageHandler.getAttribute(NEW_ACTIVE_UP_PRODUCT_REVISION) + "'");
			}
		} catch (UpgradeDB_StorageHandlerException an_UpgradeDB_StorageHandlerException) {
			if (Trace.valid( UpgradeDB_StorageUtil.class, 40 )) {
				Trace.debug( UpgradeDB_StorageUtil.class,
						          40,
				             "logUpgradeDB()", 
				             "It is not possible to fetch attributes of UpgradeDB_Storage" +
				             "Assuming that RESUME PM AT STOP, SUSPEND PM or Upgrade With Stop are not saved i.e. return FALSE" +
				             "\n\t" + 
				             "UpgradeDB_StorageHandlerException caught: " +
				             an_UpgradeDB_StorageHandlerException.toString());
			}
		}
	}
	
	/**
	 * Filters the handler's full list of attribute names by prefix; each name is cast to String.
	 */
	private static Collection getLoadedCertInfoAttrNames() throws UpgradeDB_StorageHandlerException{
		Collection loadedCertInfoAttrNames = new Vector(1);
		Collection allAttrNames = myUpgradeDB_StorageHandler.getAttributeNames();
		Iterator iter = allAttrNames.iterator();
		while (iter.hasNext()) {
			String theAttrName = (String) iter.next();
			if (theAttrName.startsWith(LOADED_CERT_INFO)){
				loadedCertInfoAttrNames.add(theAttrName);
			} 
		}
		return loadedCertInfoAttrNames;
	}

	private static CrlAndCertificateLM_InfoContainer createLoadedCertInfo(String aLoadedCertInfoAttrName) throws UpgradeDB_StorageHandlerException{
		// Example: "loadedCertInfo_3_7" splits into loadedCertInfo, 3 and 7; a non-numeric field
		// makes the Integer constructor throw NumberFormatException.
		String[] splittedAttrName = StringHandler.splitString(SMN_APN_SEPARATOR, aLoadedCertInfoAttrName);
		Integer theSMN = new Integer(splittedAttrName[1]);
		Integer theAPN = new Integer(splittedAttrName[2]);
		// The stored value is split back into paths, e.g. "a;b" gives a and b; the resulting array
		// is then copied element by element into a Vector for the container.
		String[] filePathsToBeLoaded = StringHandler.splitString(FILE_PATH_SEPARATOR, myUpgradeDB_StorageHandler.getAttribute(aLoadedCertInfoAttrName));
		Collection theFilePaths = new Vector(1);
		for (int i = 0; i < filePathsToBeLoaded.length; ++i) {
			theFilePaths.add(filePathsToBeLoaded[i]);
		}
		return new CrlAndCertificateLM_InfoContainer(theSMN.intValue(), theAPN.intValue(), theFilePaths);	
	}

	/**
	 * Builds prefix, SMN and APN joined by '_', e.g. SMN 3 and APN 7 give loadedCertInfo_3_7, the
	 * form createLoadedCertInfo parses.
	 */
	private static String getLoadedCertInfoAttrName(CrlAndCertificateLM_InfoContainer containerToBeLoaded){
		StringBuffer sb = new StringBuffer(LOADED_CERT_INFO);
		sb.append(SMN_APN_SEPARATOR);
		sb.append(containerToBeLoaded.getSMN());
		sb.append(SMN_APN_SEPARATOR);
		sb.append(containerToBeLoaded.getAPN());
		return sb.toString();
	}

	/**
	 * Joins the container's paths with ';', with no separator before the first, e.g. a, b and c
	 * give "a;b;c" and an empty collection gives "". Whether a separator is prepended depends on
	 * whether the accumulated string is still empty.
	 */
	private static String getFilePathsString(
			CrlAndCertificateLM_InfoContainer containerToBeLoaded) {
		String theReturnString = "";
		Collection theFilePaths = containerToBeLoaded.getFilePaths();
		Iterator iter = theFilePaths.iterator();
		while (iter.hasNext()) {
			if (!theReturnString.equals("")) {
				theReturnString = theReturnString + FILE_PATH_SEPARATOR + iter.next();
			} else {
				theReturnString = (String) iter.next();
			}
		}
		return theReturnString;
	}
}
