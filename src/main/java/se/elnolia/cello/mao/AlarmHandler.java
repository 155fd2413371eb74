/*
 * Routes fault indications to the AlarmManager reporter by translating fault-side numbers into MOM
 * numeric specific problems through two static Hashtable registries: a non-generic one keyed by MO
 * type, signal number and specific problem, and a generic one keyed by specific problem and FRO
 * type. Mappings are registered first, and later add and clear calls look the key up and pass the
 * result, or -1 when nothing is mapped, to the reporter. The public add and clear methods
 * synchronize on the class, and a consistency check compares both registries with the alarm
 * definitions and dumps them.
 */
package se.elnolia.cello.mao;

import enea.ose.system.UnlinkedSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.common.fropxy.FroFaultCeasedInd;
import se.elnolia.cello.common.fropxy.FroFaultInd;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoppletExtended;
import se.elnolia.cello.support.debug.MessageLog;

public class AlarmHandler {

    /**
     * Filled lazily by loadClass on the first log call and passed to MessageLog as the logging
     * class.
     */
    static Class alarmHandlerClass;

    /**
     * Same lazy cache, for the nested GenericAlarms class.
     */
    static Class genericAlarmsClass;

    private AlarmHandler() {
    }

    /**
     * Stores the same MOM specific problem under both sigNo and froFaultSigNo, so a lookup by
     * either signal number for this MO type finds it; a key already present keeps its first value
     * and the new one is only logged.
     */
    public static void registerAlarmMapping(int momSpecificProblem,
	    int specificProblem, int sigNo, int froFaultSigNo, String moTypeName) {
	NonGenericAlarms.registerAlarmMapping(momSpecificProblem,
		specificProblem, sigNo, moTypeName);
	NonGenericAlarms.registerAlarmMapping(momSpecificProblem,
		specificProblem, froFaultSigNo, moTypeName);
    }

    /**
     * Adds an fro service alarm to mo framework for non generic alarms.
     * 
     */
    public synchronized static void addNonGenericAlarm(FroFaultInd ind,
	    String moTypeName, ManagedObject mo) {
	// The lookup uses the indication's specific problem, its signal number and mo.getType();
	// moTypeName is only handed on to the reporter.
	NonGenericAlarms.addAlarm(ind, moTypeName, mo);
    }

    /**
     * Clears an fro service alarm from mo framework for non generic alarms.
     * 
     */
    public synchronized static void clearNonGenericAlarm(int specificProblem,
	    int sigNo, ManagedObject mo) {
	// The key's type part comes from mo.getType(); an unregistered combination still ceases alarm
	// id -1.
	NonGenericAlarms.clearAlarm(specificProblem, sigNo, mo);
    }

    /**
     * Clears an fro service alarm from mo framework for a servicetype
     * 
     */
    public synchronized static void clearNonGenericAlarms(String moTypeName) {
	// Delegates to the reporter's per-service cease without consulting any mapping.
	NonGenericAlarms.clearAlarms(moTypeName);
    }

    /**
     * Adds an fro service alarm to mo framework for generic alarms.
     * 
     * 
     */
    public synchronized static void addGenericAlarm(Map additionalInfo,
	    int momSpecificProblem, int numSpecProblem, int froType,
	    boolean isBackupPath, ManagedObject mo, String componentName) {
	// The first int is looked up together with froType in the generic registry, and the mapped MOM
	// number, or -1, is what gets raised.
	GenericAlarms.addAlarm(additionalInfo, momSpecificProblem,
		numSpecProblem, froType, isBackupPath, mo, true, componentName);
    }

    /**
     * Adds an fro service alarm to mo framework for generic alarms without
     * using a mapping.
     * 
     * 
     */
    public synchronized static void addGenericAlarmNoMapping(
	    Map additionalInfo, int numSpecProblem, int froType,
	    boolean isBackupPath, ManagedObject mo, String componentName) {
	// Conversion is off, so numSpecProblem is raised unchanged as the alarm id and no registry
	// lookup happens.
	GenericAlarms.addAlarm(additionalInfo, numSpecProblem, froType, 0,
		isBackupPath, mo, false, componentName);
    }

    /**
     * Clears an fro service alarm from mo framework for generic alarms.
     * 
     * 
     */
    public synchronized static void clearGenericAlarm(int momSpecificProblem,
	    int froType, ManagedObject mo) {
	// Looks up momSpecificProblem with froType in the generic registry and ceases the result, -1
	// if unmapped.
	GenericAlarms.clearAlarm(momSpecificProblem, froType, mo);
    }

    /**
     * Clears a generic alarm without using a mapping.
     * 
     * @param alarmEventType
     *            the identification of the type of alarm
     * 
     */
    public synchronized static void clearGenericAlarmNoMapping(
	    int alarmEventType, ManagedObject managedObject) {

	// The id goes straight to the reporter, matching addGenericAlarmNoMapping.
	AlarmManager.getReporter()
		.ceaseAlarm(alarmEventType, managedObject);

    }

    /**
     * register mappings between FRO specific problem - FRO fault type and
     * MO-Attribute specific problem
     * 
     * 
     */
    public static void registerGenericAlarmMapping(int momSpecificProblem,
	    int specificProblem, int froType) {
	// Duplicate specific problem and FRO type pairs are logged and ignored, keeping the first MOM
	// number.
	GenericAlarms.registerGenericAlarmMapping(momSpecificProblem,
		specificProblem, froType);
    }

    private static void printMapping(Map mapping, PrintStream out) {
	// Each entry maps a key string to a MOM number; the number selects the alarm definition
	// printed before the key, and a number with no definition prints a quoted error line instead.
	Iterator i = mapping.entrySet().iterator();
	while (i.hasNext()) {
	    Map.Entry me = (Map.Entry) i.next();
	    Integer s = (Integer) me.getValue();

	    AlarmManager.DefinitionRepository.AlarmDef def = AlarmManager
		    .getDefinitionRepository().getAlarmDef(s);
	    if (def == null) {
		out.println("\"**** ERROR, no alarm definition found for "
			+ " (numSpecProblem) :" + s + "\"");
		continue;
	    }
	    out.println("" + def + " " + me.getKey());
	}

    }

    public static void performConsistencyCheckOfMappings(PrintStream out) {

	Integer[] mom = AlarmManager.getDefinitionRepository()
		.getDefinedAlarmSpecificProblems();

	// Each defined alarm specific problem should appear as a value in exactly one registry; being
	// absent from both or present in both is reported as an error line.
	for (int i = 0; i < mom.length; i++) {
	    if (!(NonGenericAlarms.getMapping().containsValue(mom[i]))
		    && !(GenericAlarms.getMapping().containsValue(mom[i])))

	    {
		out.println("\"ERROR: MOM Numberical specific problem not mapped :"
			+ mom[i] + "\"");

	    }
	    if (NonGenericAlarms.getMapping().containsValue(mom[i])
		    && GenericAlarms.getMapping().containsValue(mom[i]))

	    {
		out.println("\"ERROR: MOM Numberical specific problem mapped both in generic and non generic mapping :"
			+ mom[i] + "\"");

	    }
	}

	// After the checks, both registries and then every defined event are printed under quoted
	// header lines.
	out.println("\"**** Non Generic Alarm Mapping\" " + "id specificProblem "
		+ "eventType probableCause perceivedSeverity "
		+ "MoType sigNo FroFault");
	printMapping(NonGenericAlarms.getMapping(), out);

	out.println("\"**** Generic Alarm Mapping \" " + "id specificProblem "
		+ "eventType probableCause perceivedSeverity " + "FroFault FroType");
	printMapping(GenericAlarms.getMapping(), out);

	out.println("\"**** Event Types \" id specificEvent");
	AlarmManager.DefinitionRepository rep = AlarmManager
		.getDefinitionRepository();
	Integer[] eventProbs = rep.getDefinedEventSpecificProblems();
	for (int i = 0; i < eventProbs.length; i++) {
	    out.println(rep.getEventDef(eventProbs[i]));
	}

    }

    /**
     * Turns a missing class into NoClassDefFoundError with the original cause; being unchecked, it
     * lets the lazy caching expressions in the logging calls run without a try block.
     */
    static Class loadClass(String className) {
	Class result = null;
	try {
	    result = Class.forName(className);
	} catch (ClassNotFoundException e) {
	    Error err;
	    err = new NoClassDefFoundError();
	    err.initCause(e);
	    throw err;
	}
	return result;
    }
    
    /**
     * Registry keyed by MO type, signal number and specific problem, plus raising and ceasing
     * alarms from FRO fault indications.
     */
    private static class NonGenericAlarms {
	private static Hashtable _momSpecificAlarmIds = new Hashtable();

	static Map getMapping() {
	    return _momSpecificAlarmIds;
	}

	public static void registerAlarmMapping(int momSpecificProblem,
		int specificProblem, int sigNo, String moTypeName) {
	    // Key order is type, signal number, problem: type X, sigNo 7 and problem 3 give "X;7;3".
	    Object key = key(specificProblem, sigNo, moTypeName);
	    if (_momSpecificAlarmIds.containsKey(key)) {
		MessageLog.info(
			alarmHandlerClass == null ? (alarmHandlerClass = loadClass("se.elnolia.cello.mao.AlarmHandler"))
				: alarmHandlerClass,
			"Alarm mapping already defined, specProblem:"
				+ specificProblem + " sigNo :" + sigNo
				+ " moType :" + moTypeName
				+ " momSpecificProblem :" + momSpecificProblem);
	    } else {
		_momSpecificAlarmIds.put(key, new Integer(momSpecificProblem));
	    }
	}

	private static Object key(int quality, int sigNo, String moTypeName) {
	    return new StringBuffer().append(moTypeName).append(";").append(
		    sigNo).append(";").append(quality).toString();
	}

	private static int getMomSpecificProblem(int specificProblem, int sigNo,
		String moTypeName) {
	    Object key = key(specificProblem, sigNo, moTypeName);
	    Object alarmNo = _momSpecificAlarmIds.get(key);
	    // A missing key is traced as an error and yields -1, which callers pass on to the reporter
	    // unchanged.
	    if (alarmNo == null) {
		MessageLog.traceError(
			alarmHandlerClass == null ? (alarmHandlerClass = loadClass("se.elnolia.cello.mao.AlarmHandler"))
				: alarmHandlerClass,
			"Unable to map specProblem :" + specificProblem
				+ " sigNo :" + sigNo + " moType :" + moTypeName
				+ " to mom numericSpecificProblem ");
		return -1;
	    }
	    return ((Integer) alarmNo).intValue();
	}

	public static void clearAlarm(int specificProblem, int sigNo,
		ManagedObject mo) {
	    // The type part of the key is mo.getType(), so mappings must be registered under the same
	    // type string the MO reports.
	    int result = getMomSpecificProblem(specificProblem, sigNo, mo
		    .getType());
	    AlarmManager.getReporter().ceaseAlarm(result, mo);
	}

	public static void clearAlarm(FroFaultCeasedInd ind, ManagedObject mo) {
	    clearAlarm(ind.getSpecificProblem(), ind.getSigNo(), mo);
	}

	public static void clearAlarms(String moTypeName) {
	    AlarmManager.getReporter().ceaseAlarmsForService(moTypeName);
	}

	public static void addAlarm(FroFaultInd ind, String moTypeName,
		ManagedObject mo) {
	    raiseAlarm(moTypeName, ind.getSpecificProblem(), ind, ind
		    .getAdditionalInfo(), mo);
	}

	public static void addAlarm(int specificProblem, String moTypeName,
		AdditionalInfo[] additionalInfo, ManagedObject mo) {
	    // A null signal leaves the event type at -1, with no event ids and no backup flag, since
	    // those come only from a FroFaultInd.
	    raiseAlarm(moTypeName, specificProblem, null, additionalInfo, mo);
	}

	private static void raiseAlarm(String moTypeName, int specificProblem,
		UnlinkedSignal signal, AdditionalInfo[] additionalInfo,
		ManagedObject mo) {

	    int[] appIds = null;
	    boolean isBackupPath = false;
	    String userLabel = null;
	    AdditionalInfo[] info = null;
	    try {
		// A failed read is traced at level 2 and leaves userLabel null; the alarm is still raised.
		userLabel = (String) mo.getAttribute("userLabel", null);
	    } catch (MoAccessException e) {
		MessageLog.trace(2, alarmHandlerClass == null ? (alarmHandlerClass = loadClass("se.elnolia.cello.mao.AlarmHandler"))
			: alarmHandlerClass, "UserLabel attribute missing for this MO");
	    }

	    // !!! check if the MO supports the attribute userLabel???

	    if (additionalInfo == null) {
		// Without caller info the array holds only the user label, and stays null when the label
		// is null or empty.
		if ((userLabel != null) && (userLabel.length() != 0)) {
		    if (userLabel != null) {
			info = new AdditionalInfo[1];
			info[0] = new AdditionalInfo("userLabel", userLabel);
		    }
		}
	    } else {
		// With caller info, slot 0 is always the user label, even when null or empty, and the
		// caller's entries follow: two entries give an array of three.
		info = new AdditionalInfo[additionalInfo.length + 1];
		info[0] = new AdditionalInfo("userLabel", userLabel);
		System.arraycopy(additionalInfo, 0, info, 1,
			additionalInfo.length);
	    }
	    int alarmEventType = -1;
	    // The signal must be a FroFaultInd or the casts throw ClassCastException; the lookup uses
	    // its getSignalNumber() with mo.getType().
	    if (signal != null) {
		appIds = ((FroFaultInd) signal).getEventId();
		isBackupPath = ((FroFaultInd) signal).isSecondary();
		FroFaultInd faultInd = (FroFaultInd) signal;
		alarmEventType = getMomSpecificProblem(faultInd
			.getSpecificProblem(), faultInd.getSignalNumber(), mo.getType());
	    }

	    // Event time and additional text are always empty on this path.
	    AlarmManager.getReporter().raiseAlarm(
		    alarmEventType, mo, "", "", info, appIds,
		    isBackupPath, moTypeName);

	}

    }

    /**
     * Registry keyed only by specific problem and FRO type, shared across all MO types, plus
     * raising alarms from a parameter map.
     */
    private static class GenericAlarms {
	private static Hashtable _momSpecificAlarmIds = new Hashtable();

	static Map getMapping() {
	    return _momSpecificAlarmIds;
	}

	// returns -1 if no mapping is registered
	private static int getMomSpecificProblem(int numSpecProblem, int froType,
		String componentName) {
	    Object key = key(numSpecProblem, froType);
	    Object alarmNo = _momSpecificAlarmIds.get(key);
	    if (alarmNo == null) {
		MessageLog
			.traceError(
				genericAlarmsClass == null ? (genericAlarmsClass = loadClass("se.elnolia.cello.mao.AlarmHandler$GenericAlarms"))
					: genericAlarmsClass,
				"Unable to map specProblem "
					+ ":" + numSpecProblem + " froType :"
					+ froType + " moType :" + componentName
					+ " to mom numericSpecificProblem ");
		return -1;
	    }

	    return ((Integer) alarmNo).intValue();
	}

	public static void registerGenericAlarmMapping(int momSpecificAlarmId,
		int froSpecificAlarmId, int froType) {
	    Object key = key(froSpecificAlarmId, froType);
	    if (_momSpecificAlarmIds.containsKey(key)) {
		MessageLog
			.info(
				genericAlarmsClass == null ? (genericAlarmsClass = loadClass("se.elnolia.cello.mao.AlarmHandler$GenericAlarms"))
					: genericAlarmsClass,
				"Alarm mapping already defined, specProblem :"
					+ froSpecificAlarmId + " froType :"
					+ froType + "  momSpecificProblem :"
					+ momSpecificAlarmId);
	    } else {
		_momSpecificAlarmIds.put(key, new Integer(momSpecificAlarmId));
	    }
	}

	/**
	 * Problem 12 with FRO type 3 gives the key "12;3".
	 */
	private static Object key(int s, int f) {
	    return new StringBuffer().append(s).append(";").append(f)
		    .toString();
	}

	public static void clearAlarm(int specProblem, int froType,
		ManagedObject mo) {
	    int result = getMomSpecificProblem(specProblem, froType, mo
		    .getType());
	    AlarmManager.getReporter().ceaseAlarm(result, mo);
	}

	public static void addAlarm(Map additionalInfo, int numSpecProblem,
		int appId2, int froType, boolean isBackupPath, ManagedObject mo,
		boolean convert, String componentName) {

	    // additionalInfo must be non-null and its entries of the cast parameter types; missing
	    // text and time default to empty strings, and missing eventIds leaves appIds null.
	    String additionalText = "";
	    String eventTime = "";
	    int[] appIds = null;
	    String s = null;
	    if (additionalInfo.containsKey("additionalText")) {
		s = (String) ((StringParameter) additionalInfo
			.get("additionalText")).getValue();
		additionalText = s;
	    }
	    if (additionalInfo.containsKey("eventTime")) {
		s = (String) ((StringParameter) additionalInfo.get("eventTime"))
			.getValue();
		eventTime = s;
	    }
	    if (additionalInfo.containsKey("eventIds")) {
		ArrayParameter ap = (ArrayParameter) additionalInfo
			.get("eventIds");
		// One SignedIntParameter per array element becomes one int.
		appIds = new int[ap.size()];
		for (int k = 0; k < ap.size(); k++) {
		    appIds[k] = ((SignedIntParameter) ap.get(k)).getValue();
		}
	    }
	    AdditionalInfo[] info = null;
	    AdditionalInfo userLabel = null;
	    int startIndex = 0;

	    try {
		String userLabelValue = (String) mo.getAttribute("userLabel",
			null);
		// Unlike the non-generic path, an empty label is dropped rather than sent.
		if ((userLabelValue != null) && (userLabelValue.length() != 0)) {
		    userLabel = new AdditionalInfo("userLabel", userLabelValue);
		}
	    } catch (MoAccessException e) {
		MessageLog.trace(2, genericAlarmsClass == null ? (genericAlarmsClass = loadClass("se.elnolia.cello.mao.AlarmHandler$GenericAlarms"))
			: genericAlarmsClass, "UserLabel attribute missing for this MO");
	    }
	    if (additionalInfo.containsKey("additionalInfoArray")) {
		ArrayParameter a = (ArrayParameter) additionalInfo
			.get("additionalInfoArray");

		// A label takes slot 0 and shifts the structs by one: three structs give four entries,
		// struct k at index k+1.
		if (userLabel != null) {
		    info = new AdditionalInfo[a.size() + 1];
		    startIndex = 1;
		    info[0] = userLabel;
		} else {
		    info = new AdditionalInfo[a.size()];
		}

		for (int k = 0; k < a.size(); k++) {
		    String name = null;
		    String value = null;
		    StructParameter sp = (StructParameter) a.get(k);
		    // Each struct must carry additionalInfoName and additionalInfoValue as
		    // StringParameters.
		    name = ((StringParameter) sp.get("additionalInfoName"))
			    .getValue();
		    value = ((StringParameter) sp.get("additionalInfoValue"))
			    .getValue();
		    info[k + startIndex] = new AdditionalInfo(name, value);
		}
	    } else {
		// With no array, info is just the label, or null when there is none.
		if (userLabel != null) {
		    info = new AdditionalInfo[1];
		    info[0] = userLabel;
		}
	    }

	    int momSpecificAlarmId = numSpecProblem;

	    // Only with convert does a lookup happen; mo.getType() goes in as componentName and
	    // appears only in the trace text when the mapping is missing.
	    if (convert) {
		momSpecificAlarmId = getMomSpecificProblem(numSpecProblem,
			froType, mo.getType());
	    }
	    AlarmManager.getReporter().raiseAlarm(
		    momSpecificAlarmId, mo, eventTime, additionalText, info, appIds,
		    isBackupPath, componentName);
	}
    }

    /**
     * Mopplet whose only work is in finish, where it runs the consistency check once.
     */
    public static class ConsistencyCheck implements MoppletExtended {

	public void init() {

	}

	public void start() {

	}

	public void finish() {
	    try {
		// The relative name resolves against the working directory, and FileOutputStream
		// overwrites an existing file.
		File f = new File("ALARM_MAPPINGS");
		FileOutputStream fw = new FileOutputStream(f);
		PrintStream pw = new PrintStream(fw);
		performConsistencyCheckOfMappings(pw);
		pw.close();
	    } catch (Exception e) {
		// Any failure is printed as a stack trace, not rethrown.
		e.printStackTrace();
	    }

	}

    }

}
