/*
 * Exposes the upgrade trace settings as one managed object of type "UpgradeTrace". Attribute
 * reads, attribute writes and actions are forwarded to the trace info data held by the shared
 * trace handler, and most writes end with an attribute-value-change notification. A persistent
 * MoData mirrors the settings, and the stored typeOfStorage value decides where settings are
 * reloaded from: 1 means the database, any other value means the property file. Most modifications
 * go through changeTypeOfStorageAtModification, which moves the storage type from 0 to 2. The
 * object also listens for trace events, and sendLogsAsNotifications decides which ones; each event
 * is republished as the traceInformation struct. Either recover or registerData must run before
 * attributes are accessed, because only those two methods assign myMoData.
 */
package se.elnolia.cello.upgradetrace.main;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import se.elnolia.cello.managedelement.suaccess.MoDataRecoveryHelperProxy;
import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.swmanagement.UpgradeTraceMo;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.UpgradeTraceHandler;
import se.elnolia.cello.upgradepackage.trace.UpgradeTraceHandlerInterface;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceDebug;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceLog;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNameInUseException;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotFoundException;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotInUseException;
import se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidator;
import se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidatorException;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Singleton managed object. It cannot be created through the generic create path or deleted, so
 * instance() is the only way to obtain it.
 */
public class UpgradeTraceMoImpl extends ManagedObjectBase implements UpgradeTraceMo, PropertyChangeListener {

    /**
     * Set lazily by instance(). It stays null while construction keeps failing.
     */
    private static UpgradeTraceMoImpl myInstance = null;
    /**
     * Stays null until recover or registerData assigns it. getAttributes, setAttributes,
     * actionReloadTraceProperties and the database helpers all dereference it.
     */
    private MoData myMoData;
    /**
     * Fetched once when the object is built. Every trace property read and write goes through its
     * getTraceInfoData().
     */
    private UpgradeTraceHandlerInterface myUpgradeTraceHandler = UpgradeTraceHandler.instance();
    private NotificationSender myNotificationSender = NotificationSender.instance();

    /**
     * Naming attribute value given to the super constructor. getAttributes returns it for the
     * "UpgradeTraceId" name.
     */
    private static final String traceId = "1";
    /**
     * traceInfoNames and traceInfoValues are parallel arrays: value i belongs to name i.
     * propertyChange overwrites the values in place before building a new struct, so the order of
     * the two arrays must stay aligned.
     */
    private static String[] traceInfoNames = { "type", "className", "methodName", "additionalInformation", "timeStamp", "version" };
    private static Object[] traceInfoValues = { new Integer(0), "", "", "", "", "" };
    /**
     * Initial struct built from the default values (type 0 and empty strings). propertyChange
     * replaces it after each handled trace event.
     */
    private Struct myTraceInformation = new StructImpl(traceInfoNames, traceInfoValues);

    /**
     * Written as the MoData revision by registerData and asserted by recover, so both agree on the
     * layout of the nine persistent attributes.
     */
    private static final int MO_DATA_REVISION_60 = 6000;
    private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_60;

    /**
     * @return always return same instance of UpgradeTraceMoImpl
     */
    public static synchronized UpgradeTraceMoImpl instance() {
        // Synchronized, so two concurrent first calls cannot both construct an instance. If the
        // constructor throws MoNameAlreadyTakenException, the error is logged and null is
        // returned; a later call tries to construct again.
        try {
            if (myInstance == null) {
                // Create instance of UpgradeTraceMoImpl
                myInstance = new UpgradeTraceMoImpl();
            }
        } catch (MoNameAlreadyTakenException e) {
            MessageLog.traceError(UpgradeTraceMoImpl.class, "Create instance of Trace MO failed", e);
        }
        return myInstance;
    }

    private UpgradeTraceMoImpl() throws MoNameAlreadyTakenException {
        // The parent MO comes from the factory registered under "SwManagement", cast to
        // SingletonMoFactory. The MO type is "UpgradeTrace" and its name is traceId.
        super(((SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement")).getMo(), "UpgradeTrace", traceId, null);
    }

    public static synchronized ManagedObject create(ManagedObject creationParent, AttrList creationAttrList, String proposedMoName, ManagedObject creator, Coordinator context) throws MoAccessException {
        // Always throws, so no caller can make a second UpgradeTrace instance through the MO
        // framework.
        throw new MoCanNotBeCreatedException("UpgradeTrace");
    }

    @Override
    public void actionClearLogFile(Coordinator context) throws MoAccessException {
        // A LogFileNotInUseException gets a dedicated message. Any other Throwable, including
        // errors, is wrapped into the same exception type together with its text.
        try {
            myUpgradeTraceHandler.clearTraceFile();
        } catch (LogFileNotInUseException e) {
            throw new OperationNotAllowedException("Cannot clear trace file when it is not in use.", "UpgradeTrace");
        } catch (Throwable throwable) {
            throw new OperationNotAllowedException("Throwable caught when trying to clear log file. Throwable: " + throwable, "UpgradeTrace");
        }
        // Reached only after a successful clear. It marks the storage type 2 if it was 0.
        changeTypeOfStorageAtModification(context);
        return;
    }

    @Override
    public void actionSetDefaultProperties(Coordinator context) throws MoAccessException {
        // Reset all trace properties to their default values
        TraceInfoDataContainer defaultProperties = new TraceInfoDataContainer();
        // The defaults replace every attribute; listeners are refreshed because
        // sendLogsAsNotifications may change. The storage type is not switched to FILE here; its
        // default is kept in the persistent data too, which reload and recovery read.
        myUpgradeTraceHandler.getTraceInfoData().updateAllAttributes(defaultProperties);
        // Unlike the other actions, this one writes the default storage type straight to
        // persistent data through the caller's context, or through a new transaction when the
        // context is null. changeTypeOfStorageAtModification is skipped here, so a default of 0 is
        // not turned into 2.
        storeTypeOfStorageInDataBase(defaultProperties.getTypeOfStorage(), context);
        // Must follow updateAllAttributes, because the listener set is derived from the
        // sendLogsAsNotifications value just restored.
        addRemovePropertyChangeListener();
        return;
    }

    @Override
    public void actionAddClasses(String[] aClasses, Coordinator context) throws MoAccessException {
        // Each name is trimmed before it goes into the set, so variants differing only in
        // whitespace collapse. For example, " A" and "A " become the single entry "A".
        HashSet<String> newClasses = new HashSet<String>();
        for (int n = 0; n < aClasses.length; n++) {
            newClasses.add(aClasses[n].trim());
        }
        myUpgradeTraceHandler.getTraceInfoData().addActiveClasses(newClasses);
        // With storage 1, the whole resulting class list is rewritten in persistent data within
        // the context. Otherwise only the storage type may change (0 to 2), and the class list is
        // kept in memory alone.
        if (myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage() == 1) {
            setActiveClassesInDatabase(myUpgradeTraceHandler.getTraceInfoData().getActiveClassesStringArray(), context);
        } else {
            changeTypeOfStorageAtModification(context);
        }
        return;
    }

    @Override
    public void actionRemoveClasses(String[] aClasses, Coordinator context) throws MoAccessException {
        // Names are trimmed the same way as in actionAddClasses, so a name removes the matching
        // trimmed entry.
        HashSet<String> newClasses = new HashSet<String>();
        for (int n = 0; n < aClasses.length; n++) {
            newClasses.add(aClasses[n].trim());
        }
        myUpgradeTraceHandler.getTraceInfoData().removeActiveClasses(newClasses);
        // Same persistence rule as actionAddClasses: the full remaining list is written only when
        // storage is 1.
        if (myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage() == 1) {
            setActiveClassesInDatabase(myUpgradeTraceHandler.getTraceInfoData().getActiveClassesStringArray(), context);
        } else {
            changeTypeOfStorageAtModification(context);
        }
        return;
    }

    @Override
    public void actionAddFunctions(int[] anActiveFunctions, Coordinator context) throws MoAccessException {
        // The set removes duplicate function numbers given in the request.
        HashSet<Integer> newFunctions = new HashSet<Integer>();
        for (int n = 0; n < anActiveFunctions.length; n++) {
            newFunctions.add(new Integer(anActiveFunctions[n]));
        }

        // Check that no invalid function will be set as active.
        Collection<Integer> allFunctions = new HashSet<Integer>();
        // The union of new and already active functions is validated, not just the new ones. For
        // example, active {1} plus requested {3} checks {1,3}. On failure nothing is changed and
        // the validator's reason tag is passed on.
        allFunctions.addAll(newFunctions);
        allFunctions.addAll(myUpgradeTraceHandler.getTraceInfoData().getActiveFunctions());
        try {
            TraceAttributeValidator.checkActiveFunctions(allFunctions);
        } catch (TraceAttributeValidatorException e) {
            throw new OperationNotAllowedException(e.getReasonTag(), "UpgradeTrace");
        }

        // Mutation happens only after validation succeeded.
        myUpgradeTraceHandler.getTraceInfoData().addActiveFunctions(newFunctions);
        if (myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage() == 1) {
            setActiveFunctionsInDatabase(myUpgradeTraceHandler.getTraceInfoData().getActiveFunctionsIntArray(), context);
        } else {
            changeTypeOfStorageAtModification(context);
        }
        return;
    }

    @Override
    public void actionRemoveFunctions(int[] anActiveFunctions, Coordinator context) throws MoAccessException {
        // No validation is done on removal, so any numbers may be passed. The resulting set is
        // persisted the same way as in actionAddFunctions.
        HashSet<Integer> removeFunctions = new HashSet<Integer>();
        for (int n = 0; n < anActiveFunctions.length; n++) {
            removeFunctions.add(new Integer(anActiveFunctions[n]));
        }
        myUpgradeTraceHandler.getTraceInfoData().removeActiveFunctions(removeFunctions);
        if (myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage() == 1) {
            setActiveFunctionsInDatabase(myUpgradeTraceHandler.getTraceInfoData().getActiveFunctionsIntArray(), context);
        } else {
            changeTypeOfStorageAtModification(context);
        }
        return;
    }

    @Override
    public String[] actionListNotActiveLogFiles(Coordinator context) throws MoAccessException {
        // Converts the handler's collection of inactive log file names into a String array. An
        // empty collection gives an empty array.
        return (String[]) myUpgradeTraceHandler.getNotActiveLogFiles().toArray(new String[0]);
    }

    /**
     * Deletes the given log file.
     * Fails if the log file could not be found or if it is in use.
     */
    @Override
    public void actionDeleteLogFile(String aFileName, Coordinator context) throws MoAccessException {
        try {
            // Both failure cases surface as OperationNotAllowedException carrying the handler's
            // reason tag. Storage type and notifications are not touched here.
            myUpgradeTraceHandler.deleteLogFile(aFileName);
        } catch (LogFileNotFoundException e) {
            throw new OperationNotAllowedException(e.getReasonTag(), "UpgradeTrace");
        } catch (LogFileNameInUseException e) {
            throw new OperationNotAllowedException(e.getReasonTag(), "UpgradeTrace");
        }
        return;
    }

    @Override
    public void actionFlushTracesToFile(Coordinator context) throws MoAccessException {
        // Only output mode 0 allows a flush; according to the message, that mode means output goes
        // to a file. Any other mode rejects the action before anything is flushed.
        if (myUpgradeTraceHandler.getTraceInfoData().getOutputMode() != 0) {
            throw new OperationNotAllowedException("The upgrade trace output is currently not directed to a file.", "UpgradeTrace");
        }
        // Flush to the trace file
        myUpgradeTraceHandler.flushToTraceFile();
        // Runs only after the flush returned without an exception.
        changeTypeOfStorageAtModification(context);
        return;
    }

    /**
     * This action clears the levels set for SU traces to purge all SU level traces
     *
     * @param context
     *            the actual transaction context
     */
    @Override
    public void actionClearTraceLevelSU(Coordinator context) throws MoAccessException {
        // Replaces the SU levels with an empty set in memory only. This path writes nothing to
        // persistent data, does not change the storage type and sends no notification.
        myUpgradeTraceHandler.getTraceInfoData().setLevelsSU(new HashSet<Integer>());
    }

    /**
     * Reloads the trace properties without a transaction context, by calling actionReloadTraceProperties.
     */
    @Override
    public void reloadTraceProperties() {
        // A null context makes every database read in the reload run without a caller transaction.
        actionReloadTraceProperties(null);
    }

    /*
     * Reloads the trace properties from the database or from the property file, depending on the stored typeOfStorage.
     */
    @Override
    public void actionReloadTraceProperties(Coordinator context) {
        // Reads the persisted typeOfStorage, not the in-memory value. A storage change that was
        // never stored therefore does not steer the reload.
        if ((((IntegerAttribute) myMoData.getAttribute("typeOfStorage")).getValue(null)) == 1) {
            // Get the trace attributes from the data base.
            reloadTraceInfoFromDatabase(context);
        } else {
            // Every stored value other than 1, including 0 and 2, takes the property file path.
            myUpgradeTraceHandler.reloadTraceInfoFromPropFile();
        }
        // Runs after either branch, because the reloaded sendLogsAsNotifications value may differ
        // from the one the current listeners were registered for.
        addRemovePropertyChangeListener();
    }

    public Object getAttribute(String anAttrName, Coordinator context) throws MoAccessException {
        // Joins the transaction for reading, then delegates to getAttributes, which joins again,
        // and takes the single value it returns.
        myMoData.handleTransaction(context, MoData.READ_ACCESS);
        String[] attrNameList = new String[1];
        attrNameList[0] = anAttrName;
        Object[] valueList = getAttributes(attrNameList, context);
        return valueList[0];
    }

    @Override
    public Object[] getAttributes(String[] anAttrNameArray, Coordinator context) throws MoAccessException {
        // Names are matched case-insensitively, and values come from the in-memory trace info
        // data, not from MoData. An unknown name throws NoSuchAttributeException and discards the
        // values collected so far.
        myMoData.handleTransaction(context, MoData.READ_ACCESS);
        Object[] attrValueArray = new Object[anAttrNameArray.length];
        for (int n = 0; n < anAttrNameArray.length; n++) {
            // getType() returns "UpgradeTrace", so "UpgradeTraceId" (in any case) yields the
            // naming value.
            if (anAttrNameArray[n].equalsIgnoreCase(getType() + "Id")) {
                attrValueArray[n] = super.getNamingAttributeValue();
            } else if (anAttrNameArray[n].equalsIgnoreCase("outputMode")) {
                attrValueArray[n] = new Integer(myUpgradeTraceHandler.getTraceInfoData().getOutputMode());
            } else if (anAttrNameArray[n].equalsIgnoreCase("level")) {
                attrValueArray[n] = new Integer(myUpgradeTraceHandler.getTraceInfoData().getLevel());
            } else if (anAttrNameArray[n].equalsIgnoreCase("fileName")) {
                attrValueArray[n] = myUpgradeTraceHandler.getTraceInfoData().getFileName(true);
            } else if (anAttrNameArray[n].equalsIgnoreCase("fileSize")) {
                attrValueArray[n] = new Integer(myUpgradeTraceHandler.getTraceInfoData().getFileSize());
            } else if (anAttrNameArray[n].equalsIgnoreCase("flushInterval")) {
                attrValueArray[n] = new Integer(myUpgradeTraceHandler.getTraceInfoData().getFlushInterval());
            } else if (anAttrNameArray[n].equalsIgnoreCase("activeClasses")) {
                // Returns the class set as an array, the same form that setAttributes expects for
                // this name.
                attrValueArray[n] = myUpgradeTraceHandler.getTraceInfoData().getActiveClassesStringArray();
            } else if (anAttrNameArray[n].equalsIgnoreCase("activeFunctions")) {
                attrValueArray[n] = myUpgradeTraceHandler.getTraceInfoData().getActiveFunctionsIntArray();
            } else if (anAttrNameArray[n].equalsIgnoreCase("sendLogsAsNotifications")) {
                attrValueArray[n] = new Integer(myUpgradeTraceHandler.getTraceInfoData().getSendLogsAsNotifications());
            } else if (anAttrNameArray[n].equalsIgnoreCase("traceInformation")) {
                // Returns the struct built from the most recent handled trace event, or the
                // default struct if no event has arrived yet.
                attrValueArray[n] = myTraceInformation;
            } else if (anAttrNameArray[n].equalsIgnoreCase("typeOfStorage")) {
                attrValueArray[n] = new Integer(myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage());
            } else if (anAttrNameArray[n].equalsIgnoreCase("traceDirectoryPath")) {
                attrValueArray[n] = myUpgradeTraceHandler.getTraceInfoData().getTraceDirectoryPath();
            } else if (anAttrNameArray[n].equalsIgnoreCase("levelsSU")) {
                // SU levels are held as a collection and handed out in the form the validator
                // converts them to. setAttributes accepts this attribute only as a String.
                attrValueArray[n] = TraceAttributeValidator.convertLevelsSU_Collection(myUpgradeTraceHandler.getTraceInfoData().getLevelsSU());
            } else if (anAttrNameArray[n].equalsIgnoreCase("activeMethodsSU")) {
                // The SU method map is converted by the validator, mirroring
                // convertActiveMethodsSU_String in setAttributes.
                attrValueArray[n] = TraceAttributeValidator.convertActiveMethodsSU_Map(myUpgradeTraceHandler.getTraceInfoData().getActiveMethodsSU());
            } else {
                throw new NoSuchAttributeException(anAttrNameArray[n], "UpgradeTrace");
            }
        }
        return attrValueArray;
    }

    public void setAttribute(String anAttrName, Object attrValue, Coordinator context) throws MoAccessException {
        // Wraps the single name and value into one-element arrays, so all validation and
        // persistence happen in setAttributes.
        String[] anAttrNameList = new String[1];
        anAttrNameList[0] = anAttrName;
        Object[] attrValueList = new Object[1];
        attrValueList[0] = attrValue;
        setAttributes(anAttrNameList, attrValueList, context);
        return;
    }

    /**
     * Fails if an attribute name is unknown, or if a value has the wrong type or is out of range.
     */
    @Override
    public void setAttributes(String[] anAttrNameArray, Object[] anAttrValueArray, Coordinator context) throws MoAccessException {
        // Write access is joined once for the whole batch, and elements are applied in order. If a
        // later element fails, earlier ones stay applied in memory and already notified, and the
        // final database store below is skipped.
        myMoData.handleTransaction(context, MoData.WRITE_ACCESS);
        // Setting in the trace info data, and in the persistent data when the type of storage is database
        for (int n = 0; n < anAttrNameArray.length; n++) {
            if (anAttrNameArray[n].equalsIgnoreCase("outputMode")) {
                // The exact class check rejects a Long or any other Number, not just non-numeric
                // values.
                if (!anAttrValueArray[n].getClass().equals(Integer.class)) {
                    throw new WrongAttributeTypeException("outputMode", "UpgradeTrace");
                }
                int aValue = ((Integer) anAttrValueArray[n]).intValue();
                try {
                    // Check that the value has correct output mode
                    TraceAttributeValidator.checkOutputMode(aValue);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("outputMode", "UpgradeTrace");
                }
                myUpgradeTraceHandler.getTraceInfoData().setOutputMode(aValue);
                // The storage switch precedes the notification, so a 0 storage type is already 2
                // when listeners hear about the change.
                changeTypeOfStorageAtModification(context);
                sendNotification("outputMode", new Integer(aValue), context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("level")) {
                if (!anAttrValueArray[n].getClass().equals(Integer.class)) {
                    throw new WrongAttributeTypeException("level", "UpgradeTrace");
                }
                int aValue = ((Integer) anAttrValueArray[n]).intValue();
                try {
                    // Check that the level is valid
                    TraceAttributeValidator.checkLevel(aValue);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("level", "UpgradeTrace");
                }
                myUpgradeTraceHandler.getTraceInfoData().setLevel(aValue);
                changeTypeOfStorageAtModification(context);
                sendNotification("level", new Integer(aValue), context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("fileName")) {
                if (!anAttrValueArray[n].getClass().equals(String.class)) {
                    throw new WrongAttributeTypeException("fileName", "UpgradeTrace");
                }
                String aValue = (String) anAttrValueArray[n];
                // The set and the notification sit inside the try after checkFileName, so a name
                // that fails the check is neither stored nor notified. The validator's reason tag
                // is kept as detail.
                try {
                    // Check that the proposed name is a valid trace output file name
                    TraceAttributeValidator.checkFileName(aValue);
                    myUpgradeTraceHandler.getTraceInfoData().setFileName(aValue);
                    changeTypeOfStorageAtModification(context);
                    sendNotification("fileName", aValue, context);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("fileName", "UpgradeTrace", e.getReasonTag());
                }
            } else if (anAttrNameArray[n].equalsIgnoreCase("fileSize")) {
                if (!anAttrValueArray[n].getClass().equals(Integer.class)) {
                    throw new WrongAttributeTypeException("fileSize", "UpgradeTrace");
                }
                int aValue = ((Integer) anAttrValueArray[n]).intValue();
                // Same pattern as level: type check, range check, then set, storage switch and
                // notify.
                try {
                    // Check that the that the given value is valid.
                    TraceAttributeValidator.checkFileSize(aValue);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("fileSize", "UpgradeTrace");
                }
                myUpgradeTraceHandler.getTraceInfoData().setFileSize(aValue);
                changeTypeOfStorageAtModification(context);
                sendNotification("fileSize", new Integer(aValue), context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("flushInterval")) {
                if (!anAttrValueArray[n].getClass().equals(Integer.class)) {
                    throw new WrongAttributeTypeException("flushInterval", "UpgradeTrace");
                }
                int aValue = ((Integer) anAttrValueArray[n]).intValue();
                // Same pattern as fileSize. Only the checker differs.
                try {
                    // Check that the that the given value is valid.
                    TraceAttributeValidator.checkFlushInterval(aValue);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("flushInterval", "UpgradeTrace");
                }
                myUpgradeTraceHandler.getTraceInfoData().setFlushInterval(aValue);
                changeTypeOfStorageAtModification(context);
                sendNotification("flushInterval", new Integer(aValue), context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("activeClasses")) {
                // Requires exactly a String array, so an Object array holding strings is rejected.
                if (!anAttrValueArray[n].getClass().equals(String[].class)) {
                    throw new WrongAttributeTypeException("activeClasses", "UpgradeTrace");
                }
                String[] aValue = (String[]) anAttrValueArray[n];
                // Trimmed entries go into the set, but the notification below carries the caller's
                // original, untrimmed array.
                HashSet<String> tempActiveClasses = new HashSet<String>();
                for (int m = 0; m < aValue.length; m++) {
                    tempActiveClasses.add(aValue[m].trim());
                }
                myUpgradeTraceHandler.getTraceInfoData().setActiveClasses(tempActiveClasses);
                changeTypeOfStorageAtModification(context);
                sendNotification("activeClasses", aValue, context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("activeFunctions")) {
                // Requires a primitive int array; an Integer array fails the class check.
                if (!anAttrValueArray[n].getClass().equals(int[].class)) {
                    throw new WrongAttributeTypeException("activeFunctions", "UpgradeTrace");
                }
                int[] aValue = (int[]) anAttrValueArray[n];
                HashSet<Integer> tempActiveFunctions = new HashSet<Integer>();
                for (int m = 0; m < aValue.length; m++) {
                    tempActiveFunctions.add(new Integer(aValue[m]));
                }
                // Unlike actionAddFunctions, this validates only the new set, because it replaces
                // the active functions rather than adding to them.
                try {
                // Check that no invalid function will be set as active.
                TraceAttributeValidator.checkActiveFunctions(tempActiveFunctions);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("activeFunctions", "UpgradeTrace", e.getReasonTag());
                }
                myUpgradeTraceHandler.getTraceInfoData().setActiveFunctions(tempActiveFunctions);
                changeTypeOfStorageAtModification(context);
                // The raw array is notified, so duplicates the caller sent appear in the
                // notification though not in the stored set.
                sendNotification("activeFunctions", aValue, context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("sendLogsAsNotifications")) {
                if (!anAttrValueArray[n].getClass().equals(Integer.class)) {
                    throw new WrongAttributeTypeException("sendLogsAsNotifications", "UpgradeTrace");
                }
                int aValue = ((Integer) anAttrValueArray[n]).intValue();
                try {
                    // Check that the value is not containing an invalid log type
                    TraceAttributeValidator.checkSendLogsAsNotification(aValue);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("sendLogsAsNotifications", "UpgradeTrace");
                }
                // The value is set before addRemovePropertyChangeListener runs, because that
                // method reads it to decide which trace events to subscribe to.
                myUpgradeTraceHandler.getTraceInfoData().setSendLogsAsNotifications(aValue);
                changeTypeOfStorageAtModification(context);
                addRemovePropertyChangeListener();
                sendNotification("sendLogsAsNotifications", new Integer(aValue), context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("typeOfStorage")) {
                if (!anAttrValueArray[n].getClass().equals(Integer.class)) {
                    throw new WrongAttributeTypeException("typeOfStorage", "UpgradeTrace");
                }
                // This branch skips changeTypeOfStorageAtModification, so an explicit 0 stays 0
                // instead of being turned into 2.
                int aValue = ((Integer) anAttrValueArray[n]).intValue();
                try {
                    // Check that the given type of storage has a valid value.
                    TraceAttributeValidator.checkTypeOfStorage(aValue);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("typeOfStorage", "UpgradeTrace");
                }
                myUpgradeTraceHandler.getTraceInfoData().setTypeOfStorage(aValue);
                // The storage type is persisted right away in the caller's context. A failure
                // there throws OperationNotAllowedException.
                storeTypeOfStorageInDataBase(aValue, context);
                sendNotification("typeOfStorage", new Integer(aValue), context);
            } else if (anAttrNameArray[n].equalsIgnoreCase("levelsSU")) {
                if (!anAttrValueArray[n].getClass().equals(String.class)) {
                    throw new WrongAttributeTypeException("levelsSU", "UpgradeTrace");
                }
                String aLevelsSU_String = (String) anAttrValueArray[n];
                try {
                    // Parses the string into levels, then checks every level with the same
                    // checkLevel used for the plain level attribute. An unparsable number becomes
                    // a ValueOutOfRangeException with a fixed reason; a failed check passes the
                    // validator's tag. No notification is sent for levelsSU.
                    HashSet<Integer> tempLevels = TraceAttributeValidator.convertLevelsSU_String(aLevelsSU_String);
                    for (Integer aLevel : tempLevels) {
                        TraceAttributeValidator.checkLevel(aLevel);
                    }
                    myUpgradeTraceHandler.getTraceInfoData().setLevelsSU(tempLevels);
                    changeTypeOfStorageAtModification(context);
                } catch (NumberFormatException e) {
                    throw new ValueOutOfRangeException("levelsSU", "UpgradeTrace", "String contains a non parsable integer.");
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("levelsSU", "UpgradeTrace", e.getReasonTag());
                }
            } else if (anAttrNameArray[n].equalsIgnoreCase("activeMethodsSU")) {
                if (!anAttrValueArray[n].getClass().equals(String.class)) {
                    throw new WrongAttributeTypeException("activeMethodsSU", "UpgradeTrace");
                }
                String anActiveMethodsSU_String = (String) anAttrValueArray[n];
                try {
                    // The parsed map replaces the active SU methods. This branch neither changes
                    // the storage type nor sends a notification.
                    TreeMap<String, HashSet<Integer>> tempActiveMethodsSU = TraceAttributeValidator.convertActiveMethodsSU_String(anActiveMethodsSU_String);
                    myUpgradeTraceHandler.getTraceInfoData().setActiveMethodsSU(tempActiveMethodsSU);
                } catch (TraceAttributeValidatorException e) {
                    throw new ValueOutOfRangeException("activeMethodsSU", "UpgradeTrace", e.getReasonTag());
                }
            } else {
                throw new NoSuchAttributeException(anAttrNameArray[n], "UpgradeTrace");
            }
        }
        // With storage 1, every persistent attribute is rewritten from memory within the batch's
        // context. levelsSU and activeMethodsSU are not among them, so those stay in memory only.
        if (myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage() == 1) {
            storeTraceInfoAttrIntoDataBase(context);
        }
        return;
    }

    public String[] getActiveClasses(Coordinator context) throws MoAccessException {
        // getAttributes produces a String array for this name, which is the value returned here.
        return ((String[]) getAttribute("activeClasses", context));
    }

    public void setActiveClasses(String[] anActiveClasses, Coordinator context) throws MoAccessException {
        // Passing the array through setAttribute means the trimming, validation and notification
        // rules of setAttributes apply.
        setAttribute("activeClasses", anActiveClasses, context);
        return;
    }

    public int[] getActiveFunctions(Coordinator context) throws MoAccessException {
        // getAttributes produces an int array built from the active function set.
        return ((int[]) getAttribute("activeFunctions", context));
    }

    public void setActiveFunctions(int[] anActiveFunctions, Coordinator context) throws MoAccessException {
        // The int array passes the exact int[] class check in setAttributes.
        setAttribute("activeFunctions", anActiveFunctions, context);
        return;
    }

    public String getFileName(Coordinator context) throws MoAccessException {
        // Returns the value getAttributes obtains with getFileName(true).
        return ((String) getAttribute("fileName", context));
    }

    public void setFileName(String aFileName, Coordinator context) throws MoAccessException {
        // The name is validated by checkFileName before it is stored.
        setAttribute("fileName", aFileName, context);
        return;
    }

    public int getFileSize(Coordinator context) throws MoAccessException {
        // Unboxes the Integer that getAttributes builds for this name.
        return ((Integer) getAttribute("fileSize", context)).intValue();
    }

    public void setFileSize(int aFileSize, Coordinator context) throws MoAccessException {
        // The value is boxed as Integer so it passes the exact class check in setAttributes.
        setAttribute("fileSize", new Integer(aFileSize), context);
        return;
    }

    public int getFlushInterval(Coordinator context) throws MoAccessException {
        // Unboxes the flush interval returned by getAttributes.
        return ((Integer) getAttribute("flushInterval", context)).intValue();
    }

    public void setFlushInterval(int aFlushInterval, Coordinator context) throws MoAccessException {
        // Boxed so that it passes the exact Integer class check.
        setAttribute("flushInterval", new Integer(aFlushInterval), context);
        return;
    }

    public int getLevel(Coordinator context) throws MoAccessException {
        // Unboxes the trace level returned by getAttributes.
        return ((Integer) getAttribute("level", context)).intValue();
    }

    public void setLevel(int aLevel, Coordinator context) throws MoAccessException {
        // Boxed and then range-checked by checkLevel in setAttributes.
        setAttribute("level", new Integer(aLevel), context);
        return;
    }

    public int getOutputMode(Coordinator context) throws MoAccessException {
        // Unboxes the output mode returned by getAttributes.
        return ((Integer) getAttribute("outputMode", context)).intValue();
    }

    public void setOutputMode(int anOutputMode, Coordinator context) throws MoAccessException {
        // Boxed and then checked by checkOutputMode in setAttributes.
        setAttribute("outputMode", new Integer(anOutputMode), context);
        return;
    }

    public int getSendLogsAsNotifications(Coordinator context) throws MoAccessException {
        // Unboxes the notification setting returned by getAttributes.
        return ((Integer) getAttribute("sendLogsAsNotifications", context)).intValue();
    }

    public void setSendLogsAsNotifications(int aSendLogsAsNotifications, Coordinator context) throws MoAccessException {
        // Going through setAttributes also refreshes the trace listeners for the new value.
        setAttribute("sendLogsAsNotifications", new Integer(aSendLogsAsNotifications), context);
        return;
    }

    public String getTraceDirectoryPath(Coordinator context) throws MoAccessException {
        // Read-only. setAttributes has no branch for this name and would throw
        // NoSuchAttributeException.
        return (String) getAttribute("traceDirectoryPath", context);
    }

    public Struct getTraceInformation(Coordinator context) throws MoAccessException {
        // Read-only as well; the struct changes only through propertyChange.
        return (Struct) getAttribute("traceInformation", context);
    }

    public int getTypeOfStorage(Coordinator context) throws MoAccessException {
        // Returns the in-memory storage type, which can differ from the persisted one that reloads
        // read.
        return ((Integer) getAttribute("typeOfStorage", context)).intValue();
    }

    public void setTypeOfStorage(int aTypeOfStorage, Coordinator context) throws MoAccessException {
        // Setting the storage type this way persists it at once and skips the 0-to-2 switch.
        setAttribute("typeOfStorage", new Integer(aTypeOfStorage), context);
        return;
    }

    /**
     * Recovers the persistent data of this MO, checking its revision and attributes.
     */
    @Override
    public void recover(MoData recoveredMoData, InitialMaoContext maoContext) throws MoNameAlreadyTakenException {
        // myMoData is assigned first, because the recovery helper and reloadTraceInfoFromDatabase
        // both read it.
        myMoData = recoveredMoData;
        MoDataRecoveryHelperProxy recoveryHelper = new MoDataRecoveryHelperProxy(myMoData, this);
        // The revision and each of the nine attributes that registerData creates are checked
        // through the recovery helper.
        recoveryHelper.assertMoDataRevision(MO_DATA_REVISION_LATEST);
        recoveryHelper.assertAttribute("activeClasses");
        recoveryHelper.assertAttribute("activeFunctions");
        recoveryHelper.assertAttribute("fileName");
        recoveryHelper.assertAttribute("fileSize");
        recoveryHelper.assertAttribute("flushInterval");
        recoveryHelper.assertAttribute("level");
        recoveryHelper.assertAttribute("outputMode");
        recoveryHelper.assertAttribute("sendLogsAsNotifications");
        recoveryHelper.assertAttribute("typeOfStorage");

        // Only a persisted storage type of 1 triggers loading settings from the database. Other
        // values leave the handler's current settings in place.
        if (((IntegerAttribute) myMoData.getAttribute("typeOfStorage")).getValue(null) == 1) {
            reloadTraceInfoFromDatabase(null);
            // Logs the settings just loaded from the database.
            Trace.log1(getClass(), "recover(MoData recoveredData, InitialMaoContext maoContext)", myUpgradeTraceHandler.getTraceInfoData().getLogString());
        }
        // Listeners are set up in both cases, from whatever sendLogsAsNotifications value is now
        // in memory.
        addRemovePropertyChangeListener();
        // Flags the trace data as having its MO loaded once recovery has finished.
        myUpgradeTraceHandler.getTraceInfoData().setUpgradeTraceMoLoaded(Boolean.TRUE);
        return;
    }

    /**
     * Registers the MO at the MO Access with the purpose of creating/modifying persistent data for this MO.
     */
    @Override
    public synchronized void registerData() {
        // If myMoData is null the MO has not been persisted already and we should register ourselves at MoAccess to create the persistent object
        if (myMoData == null) {
            // Creates the persistent object in its own transaction with a 3600 timeout, which the
            // log line records as seconds.
            try {
                Control txControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
                Coordinator context = txControl.getCoordinator();
                MessageLog.trace(5, getClass(), "Cello_CMA txId = " + context.getTransactionID() + ", timeout = 3600 sec");

                // myMoData is assigned here, before registration and commit. If a later step
                // throws, the field stays non-null even though nothing was committed.
                myMoData = new MoData(getLocalDistinguishedName(), "UpgradeTrace", true, context);
                myMoData.registerPersistentAttr(new SequenceAttribute("activeClasses", false));
                myMoData.registerPersistentAttr(new SequenceAttribute("activeFunctions", false));
                myMoData.registerPersistentAttr(new StringAttribute("fileName", false));
                myMoData.registerPersistentAttr(new IntegerAttribute("fileSize", false));
                myMoData.registerPersistentAttr(new IntegerAttribute("flushInterval", false));
                myMoData.registerPersistentAttr(new IntegerAttribute("level", false));
                myMoData.registerPersistentAttr(new IntegerAttribute("outputMode", false));
                myMoData.registerPersistentAttr(new IntegerAttribute("sendLogsAsNotifications", false));
                // typeOfStorage is the only attribute built with true and an explicit 0, the value
                // a fresh object starts from.
                myMoData.registerPersistentAttr(new IntegerAttribute("typeOfStorage", true, 0));
                myMoData.setRevision(MO_DATA_REVISION_LATEST);
                // Joins the new transaction for writing before the commit, so the registered
                // attributes and revision are part of what is committed.
                myMoData.handleTransaction(context, MoData.WRITE_ACCESS);
                txControl.getTerminator().commit();
            } catch (Throwable throwable) {
                // Any failure is only logged, so callers get no exception from registerData.
                MessageLog.traceError(getClass(), "Failed to register data, throwable caught.", throwable);
            }
            // Set whenever myMoData was null on entry, including after a logged failure.
            myUpgradeTraceHandler.getTraceInfoData().setUpgradeTraceMoLoaded(Boolean.TRUE);
        }
        return;
    }

    @Override
    public void delete(Coordinator aContext) throws MoAccessException {
        // Always throws, so the object cannot be removed.
        throw new UndeletableMoException(this);
    }

    @Override
    public String getType() {
        // Also forms the naming attribute name "UpgradeTraceId" in getAttributes.
        return "UpgradeTrace";
    }

    @Override
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
        // Only TraceData values are handled; any other new value is ignored without a
        // notification. The first matching instanceof branch decides the type code: 0 for debug, 1
        // for error, 2 for info, 3 for log, 4 for warning.
        if (aPropertyChangeEvent.getNewValue() instanceof TraceData) {
            TraceData newTraceElement = (TraceData) aPropertyChangeEvent.getNewValue();
            if (newTraceElement instanceof TraceDebug) {
                TraceDebug traceDebug = ((TraceDebug) newTraceElement);
                traceInfoValues[0] = new Integer(0);
                traceInfoValues[1] = traceDebug.getClassName();
                traceInfoValues[2] = traceDebug.getMethod();
                traceInfoValues[3] = traceDebug.getSlogan();
                traceInfoValues[4] = traceDebug.getTimeStamp();
                traceInfoValues[5] = traceDebug.getVersion();
            } else if (newTraceElement instanceof TraceError) {
                TraceError traceError = ((TraceError) newTraceElement);
                Throwable aThrowable = traceError.getException();
                // Builds the exception suffix only when there is an exception, and the empty
                // string otherwise. For example, slogan "Copy failed" with an IOException gives
                // "Copy failed Exception: java.io.IOException..." as additionalInformation.
                String aThrowableMessage = null;
                if (aThrowable != null) {
                    aThrowableMessage = " Exception: " + aThrowable.toString();
                }
                if (aThrowableMessage == null)
                    aThrowableMessage = "";
                traceInfoValues[0] = new Integer(1);
                traceInfoValues[1] = traceError.getClassName();
                traceInfoValues[2] = traceError.getMethod();
                traceInfoValues[3] = traceError.getSlogan() + aThrowableMessage;
                traceInfoValues[4] = traceError.getTimeStamp();
                traceInfoValues[5] = traceError.getVersion();
            } else if (newTraceElement instanceof TraceInfo) {
                TraceInfo traceInfo = ((TraceInfo) newTraceElement);
                traceInfoValues[0] = new Integer(2);
                traceInfoValues[1] = traceInfo.getClassName();
                traceInfoValues[2] = traceInfo.getMethod();
                traceInfoValues[3] = traceInfo.getSlogan();
                traceInfoValues[4] = traceInfo.getTimeStamp();
                traceInfoValues[5] = traceInfo.getVersion();
            } else if (newTraceElement instanceof TraceLog) {
                TraceLog traceLog = ((TraceLog) newTraceElement);
                traceInfoValues[0] = new Integer(3);
                traceInfoValues[1] = traceLog.getClassName();
                traceInfoValues[2] = traceLog.getMethod();
                traceInfoValues[3] = traceLog.getSlogan();
                traceInfoValues[4] = traceLog.getTimeStamp();
                traceInfoValues[5] = traceLog.getVersion();
            } else if (newTraceElement instanceof TraceWarning) {
                TraceWarning traceWarning = ((TraceWarning) newTraceElement);
                traceInfoValues[0] = new Integer(4);
                traceInfoValues[1] = traceWarning.getClassName();
                traceInfoValues[2] = traceWarning.getMethod();
                traceInfoValues[3] = traceWarning.getSlogan();
                traceInfoValues[4] = traceWarning.getTimeStamp();
                traceInfoValues[5] = traceWarning.getVersion();
            } else {
                // An unrecognised TraceData subtype is logged and the method returns before the
                // struct is rebuilt. The previous traceInformation therefore stays unchanged.
                Trace.info(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Unknown type of property change value received (ignored)." + "aPropertyChangeEvent: "
                        + aPropertyChangeEvent, false);
                return;
            }
            // A new struct is built from the values just written, and myTraceInformation is
            // replaced by it rather than modified. The notification passes a null context, so
            // sendNotification uses the non-transactional push.
            myTraceInformation = new StructImpl(traceInfoNames, traceInfoValues);
            sendNotification("traceInformation", myTraceInformation, null);
        }
        return;
    }

    public String getUpgradeTraceId(Coordinator context) {
        // Returns the same value as the naming attribute, traceId.
        return getNamingAttributeValue();
    }

    public static Integer getMoDataRevision() {
        // Boxes MO_DATA_REVISION_LATEST, currently 6000.
        return new Integer(MO_DATA_REVISION_LATEST);
    }

    /**
     * Changes the typeOfStorage to FILE, in the trace info data and in the persistent data, when it is currently not used.
     *
     * @param aContext
     *            the context of the user transaction
     */
    private void changeTypeOfStorageAtModification(Coordinator aContext) {
        try {
            // Only 0 changes, to 2, both in memory and in persistent data; 1 and 2 are left as
            // they are. Any failure, including the exception thrown by
            // storeTypeOfStorageInDataBase, is logged as a warning and swallowed. The in-memory
            // value can therefore already be 2 while the persisted one is not.
            if (myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage() == 0) {
                // Change the typeOfStorage to FILE
                myUpgradeTraceHandler.getTraceInfoData().setTypeOfStorage(2);
                storeTypeOfStorageInDataBase(2, aContext);
            }
        } catch (Throwable throwable) {
            Trace.warning(getClass(), "changeTypeOfStorageAtActionInvoke()",
                    "Failed to change the typeOfStorage to FILE when modifying trace properties, throwable caught." + "\n\tThrowable: " + throwable);
        }
        return;
    }

    /**
     * Reloads all persistent attributes into the trace info data and sets the typeOfStorage to database.
     *
     * @param aContext
     */
    private void reloadTraceInfoFromDatabase(Coordinator aContext) {
        try {
            // Joins for reading under the given context, which may be null as in recover.
            myMoData.handleTransaction(aContext, MoData.READ_ACCESS);
            // This is the live trace info data object, not a copy, so each setter below changes
            // the current settings directly. updateAllAttributes is then called with that same
            // object.
            TraceInfoDataContainer tempTraceInfoData = myUpgradeTraceHandler.getTraceInfoData();
            // Storage is set to 1 first, so the in-memory type reflects the database source even
            // if a later read fails.
            tempTraceInfoData.setTypeOfStorage(1);
            tempTraceInfoData.setOutputMode(((IntegerAttribute) myMoData.getAttribute("outputMode")).getValue(aContext));
            tempTraceInfoData.setActiveClasses(getActiveClassesFromDataBase(aContext));
            tempTraceInfoData.setActiveFunctions(getActiveFunctionsFromDataBase(aContext));
            tempTraceInfoData.setFileName(((StringAttribute) myMoData.getAttribute("fileName")).getValue(aContext));
            tempTraceInfoData.setFileSize(((IntegerAttribute) myMoData.getAttribute("fileSize")).getValue(aContext));
            tempTraceInfoData.setFlushInterval(((IntegerAttribute) myMoData.getAttribute("flushInterval")).getValue(aContext));
            tempTraceInfoData.setLevel(((IntegerAttribute) myMoData.getAttribute("level")).getValue(aContext));
            tempTraceInfoData.setSendLogsAsNotifications(((IntegerAttribute) myMoData.getAttribute("sendLogsAsNotifications")).getValue(aContext));
            // A failure partway is only logged. Values set before the failing read remain in
            // effect.
            myUpgradeTraceHandler.getTraceInfoData().updateAllAttributes(tempTraceInfoData);
        } catch (Throwable throwable) {
            Trace.error(getClass(), "reloadTraceInfoFromDatabase(Coordinator aContext)", "aContext: " + SuLib.toString(aContext) + "\n\tFailed to load the trace properties from the database, exception thrown.",
                    throwable);
        }
        return;
    }

    /**
     * Set a value to the typeOfStorage attribute in the persistent data. If aContext is null a new transaction is started.
     *
     * @param aTypeOfStorage
     *            the new value of the typeOfStorage to be set
     * @param aContext
     *            the context of the user transaction
     * @throws OperationNotAllowedException
     */
    private void storeTypeOfStorageInDataBase(int aTypeOfStorage, Coordinator aContext) throws OperationNotAllowedException {
        // The attribute is looked up before the try, so a failure of this lookup escapes without
        // being logged here.
        IntegerAttribute storageAttribute = (IntegerAttribute) myMoData.getAttribute("typeOfStorage");
        try {
            // A null context gets its own transaction with a 3600 timeout, committed immediately
            // and independently of any caller. A non-null context joins the caller's transaction,
            // and the value is committed along with it.
            if (aContext == null) {
                // Start a a new separate transaction
                Control txControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
                Coordinator newContext = txControl.getCoordinator();
                MessageLog.trace(5, getClass(), "Cello_CMA txId = " + newContext.getTransactionID() + ", timeout = 3600 sec");
                myMoData.handleTransaction(newContext, MoData.WRITE_ACCESS);
                storageAttribute.setValue(aTypeOfStorage);
                txControl.getTerminator().commit();
            } else {
                myMoData.handleTransaction(aContext, MoData.WRITE_ACCESS);
                storageAttribute.setValue(aTypeOfStorage);
            }
        } catch (Throwable throwable) {
            Trace.error(getClass(), "storeTypeOfStorageInDataBase(int aTypeOfStorage, Coordinator aContext)", "Failed to update persistent data for typeOfStorage, throwable caught.", throwable);
            throw new OperationNotAllowedException("Failed to update persistent data for activeClasses. Throwable caught: " + throwable, "UpgradeTrace");
        }
        return;
    }

    private void setActiveClassesInDatabase(String[] anActiveClasses, Coordinator aContext) throws OperationNotAllowedException {
        // Remove the existing elements of the persistent attribute before setting the new ones.
        SequenceAttribute classesSeqAttr = clearSequenceAttribute(((SequenceAttribute) myMoData.getAttribute("activeClasses")));
        // Each class becomes an unnamed StringAttribute element, in the order of the given array.
        StringAttribute[] classes = new StringAttribute[anActiveClasses.length];
        for (int n = 0; n < anActiveClasses.length; n++) {
            classes[n] = new StringAttribute("", false, anActiveClasses[n]);
        }
        try {
            // Same transaction rule as storeTypeOfStorageInDataBase: a null context commits a
            // separate transaction, while a given context defers the commit to the caller.
            if (aContext == null) {
                // Start a a new separate transaction
                Control txControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
                Coordinator newContext = txControl.getCoordinator();
                MessageLog.trace(5, getClass(), "Cello_CMA txId = " + newContext.getTransactionID() + ", timeout = 3600 sec");
                myMoData.handleTransaction(newContext, MoData.WRITE_ACCESS);
                classesSeqAttr.setValue(classes);
                txControl.getTerminator().commit();
            } else {
                myMoData.handleTransaction(aContext, MoData.WRITE_ACCESS);
                classesSeqAttr.setValue(classes);
            }
        } catch (Throwable throwable) {
            Trace.error(getClass(), "setActiveClassesInDatabase(String[] anActiveClasses, Coordinator aContext)", "Failed to update persistent data for activeClasses, throwable caught.", throwable);
            throw new OperationNotAllowedException("Failed to update persistent data for activeClasses. Throwable caught: " + throwable, "UpgradeTrace");
        }
        return;
    }

    private void setActiveFunctionsInDatabase(int[] anActiveFunctions, Coordinator aContext) throws OperationNotAllowedException {
        // Remove the existing elements of the persistent attribute before setting the new ones.
        SequenceAttribute functionsSeqAttr = clearSequenceAttribute(((SequenceAttribute) myMoData.getAttribute("activeFunctions")));
        IntegerAttribute[] functions = new IntegerAttribute[anActiveFunctions.length];
        for (int n = 0; n < anActiveFunctions.length; n++) {
            functions[n] = new IntegerAttribute("", false, anActiveFunctions[n]);
        }
        try {
            // A null context commits its own transaction; otherwise the caller's transaction
            // carries the change.
            if (aContext == null) {
                // Start a a new separate transaction
                Control txControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
                Coordinator newContext = txControl.getCoordinator();
                myMoData.handleTransaction(newContext, MoData.WRITE_ACCESS);
                functionsSeqAttr.setValue(functions);
                txControl.getTerminator().commit();
            } else {
                myMoData.handleTransaction(aContext, MoData.WRITE_ACCESS);
                functionsSeqAttr.setValue(functions);
            }
        } catch (Throwable throwable) {
            // Failures are logged and rethrown, as in setActiveClassesInDatabase.
            Trace.error(getClass(), "setActiveFunctionsInDatabase(int[] anActiveFunctions, Coordinator aContext)", "Failed to update persistent data for activeFunctions, throwable caught.", throwable);
            throw new OperationNotAllowedException("Failed to update persistent data for activeFunctions. Throwable caught: " + throwable, "UpgradeTrace");
        }
        return;
    }

    /**
     * Removes all elements from the given SequenceAttribute and returns it.
     *
     * @param aSequenceAtttribute
     *            An already initialized attribute.
     * @return SequenceAttribute with no elements
     */
    private SequenceAttribute clearSequenceAttribute(SequenceAttribute aSequenceAtttribute) {
        // Reads the current elements with a null context into an array, then removes each one from
        // the attribute. The same attribute object is returned.
        Attribute[] theSequenceArray = ((SequenceAttribute) aSequenceAtttribute).getValue(null);
        for (int n = 0; n < theSequenceArray.length; n++) {
            aSequenceAtttribute.removeElement(theSequenceArray[n]);
        }
        return aSequenceAtttribute;
    }

    private HashSet<String> getActiveClassesFromDataBase(Coordinator context) {
        // Reads the stored class sequence under the given context and trims each value. The result
        // is a set, so duplicates stored in the sequence collapse.
        Attribute[] theClassesArray = ((SequenceAttribute) myMoData.getAttribute("activeClasses")).getValue(context);
        HashSet<String> newClasses = new HashSet<String>();
        for (int n = 0; n < theClassesArray.length; n++) {
            newClasses.add(((StringAttribute) theClassesArray[n]).getValue(context).trim());
        }
        return newClasses;
    }

    private HashSet<Integer> getActiveFunctionsFromDataBase(Coordinator context) {
        // Each stored element is an IntegerAttribute whose value is boxed into the set, so
        // repeated numbers appear once.
        Attribute[] theFunctionsArray = ((SequenceAttribute) myMoData.getAttribute("activeFunctions")).getValue(context);
        IntegerAttribute aFunction = null;
        HashSet<Integer> newFunctions = new HashSet<Integer>();
        for (int n = 0; n < theFunctionsArray.length; n++) {
            newFunctions.add(new Integer(((IntegerAttribute) theFunctionsArray[n]).getValue(context)));
        }
        return newFunctions;
    }

    /**
     * Stores the current trace properties from the trace info data into the data base.
     *
     * @param aContext
     * @throws MoAccessException
     */
    private void storeTraceInfoAttrIntoDataBase(Coordinator aContext) throws MoAccessException {
        // No transaction is joined here, so this relies on the caller having joined write access,
        // as setAttributes does. Both sequences are emptied and rebuilt element by element; then
        // the scalar attributes and typeOfStorage are overwritten.
        SequenceAttribute activeClassesSequenceAttr = ((SequenceAttribute) myMoData.getAttribute("activeClasses"));
        clearSequenceAttribute(activeClassesSequenceAttr);
        Iterator<String> iter = myUpgradeTraceHandler.getTraceInfoData().getActiveClasses().iterator();
        StringAttribute aClass = null;
        while (iter.hasNext()) {
            aClass = new StringAttribute("", false, iter.next());
            activeClassesSequenceAttr.addElement(aClass);
        }
        SequenceAttribute activeFunctionsSequenceAttr = ((SequenceAttribute) myMoData.getAttribute("activeFunctions"));
        clearSequenceAttribute(activeFunctionsSequenceAttr);
        Iterator<Integer> iter2 = myUpgradeTraceHandler.getTraceInfoData().getActiveFunctions().iterator();
        IntegerAttribute aFunction = null;
        while (iter2.hasNext()) {
            aFunction = new IntegerAttribute("", false, ((Integer) iter2.next()).intValue());
            activeFunctionsSequenceAttr.addElement(aFunction);
        }
        ((StringAttribute) myMoData.getAttribute("fileName")).setValue(myUpgradeTraceHandler.getTraceInfoData().getFileName());
        ((IntegerAttribute) myMoData.getAttribute("fileSize")).setValue(myUpgradeTraceHandler.getTraceInfoData().getFileSize());
        ((IntegerAttribute) myMoData.getAttribute("flushInterval")).setValue(myUpgradeTraceHandler.getTraceInfoData().getFlushInterval());
        ((IntegerAttribute) myMoData.getAttribute("level")).setValue(myUpgradeTraceHandler.getTraceInfoData().getLevel());
        ((IntegerAttribute) myMoData.getAttribute("outputMode")).setValue(myUpgradeTraceHandler.getTraceInfoData().getOutputMode());
        ((IntegerAttribute) myMoData.getAttribute("sendLogsAsNotifications")).setValue(myUpgradeTraceHandler.getTraceInfoData().getSendLogsAsNotifications());
        ((IntegerAttribute) myMoData.getAttribute("typeOfStorage")).setValue(myUpgradeTraceHandler.getTraceInfoData().getTypeOfStorage());
    }

    /**
     * Removes the PropertyChangeListeners of this MO for all NotifyingTracePropertyName and adds them again depending on the
     * sendLogsAsNotifications attribute:
     * 2 adds listeners for all NotifyingTracePropertyName,
     * 1 adds listeners for all but NotifyingTracePropertyName.Debug,
     * any other value adds no listeners.
     */
    private void addRemovePropertyChangeListener() {
        // All five subscriptions are removed first, so each call starts from none for this object
        // whatever the earlier setting was. For example, changing the setting from 2 to 1 drops
        // Debug and re-adds the other four.
        Trace.removePropertyChangeListener(NotifyingTracePropertyName.Debug, this);
        Trace.removePropertyChangeListener(NotifyingTracePropertyName.Error, this);
        Trace.removePropertyChangeListener(NotifyingTracePropertyName.Info, this);
        Trace.removePropertyChangeListener(NotifyingTracePropertyName.Log, this);
        Trace.removePropertyChangeListener(NotifyingTracePropertyName.Warning, this);
        // Values other than 1 and 2, such as 0, leave the object subscribed to nothing, so
        // propertyChange is not called and no traceInformation notifications are sent.
        if (myUpgradeTraceHandler.getTraceInfoData().getSendLogsAsNotifications() == 2) {
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Debug, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Error, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Info, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Log, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Warning, this);
        } else if (myUpgradeTraceHandler.getTraceInfoData().getSendLogsAsNotifications() == 1) {
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Error, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Info, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Log, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Warning, this);
        }
    }

    /**
     * Send a notification to the MO Listener (i.e. the CLI)
     *
     * @param anAttributeName
     *            The name of the changed attribute
     * @param anAttributeValue
     *            The new attribute value
     * @param aContext
     *            The context of the main transaction
     */
    private void sendNotification(String anAttributeName, Object anAttributeValue, Coordinator aContext) {
        // Wraps the single attribute name and value into one-element arrays for pushAVC.
        String[] attributeNames = new String[1];
        attributeNames[0] = anAttributeName;
        Object[] attributeValues = new Object[1];
        attributeValues[0] = anAttributeValue;
        // With a context, the notification is pushed together with the caller's transaction;
        // without one, as from propertyChange, the push is made without a transaction.
        if (aContext != null) {
            myNotificationSender.pushAVC(this, attributeNames, attributeValues, aContext);
        } else {
            myNotificationSender.pushAVC(this, attributeNames, attributeValues);
        }
    }
}
