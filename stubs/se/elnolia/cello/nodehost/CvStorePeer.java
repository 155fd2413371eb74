// Stand-in for the node's configuration-version process (the CV function that the program's
// su.froproxy.cv.OsaCVMgmntProxy talks to by signals, hunted as CELLO_OSA_CV_SERVICE): it keeps
// each configuration version (CV) as a folder under the directory named by the system property
// nodehost.cv.root (default target/node/cv), with the CV's data (cv.properties) and the files put
// into it (files/); the startable CV, the rollback list, the rollback and countdown values are kept
// in store.properties there. It answers each request the proxy sends: create (the files named
// or, with the fifth create signal, asked for part by part from the program), delete, list,
// usage, setStartable, rollback list and counters, countdown, the CVs of an upgrade package, the
// armament (the node's boards, or those kept in a CV when it was made), copying files into and
// out of a CV, backup (a zip file of the CV and given files) and restore of such a zip file (the
// CV it makes is of type downloaded). The answers carry the result codes that
// CVMgmntProxyResponseHelper names. A store made anew stands for a node start: the startable CV
// becomes the loaded one, or the first CV of the rollback list where the reason of the restart
// (system property nodehost.restart.reason) asks for a rollback. Each CV keeps a copy of the node's
// database (the folder db beside the store's root: the kept MO data and tables) as it was when the CV
// was made; a node restart, or a start from another CV than the node ran on, takes that CV's copy as
// the node's database (a restart of the JVM alone keeps the database).
package se.elnolia.cello.nodehost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import enea.ose.system.Signal;
import se.elnolia.cello.common.fropxy.FroEmptySignal;
import se.elnolia.cello.common.fropxy.FroReqU32;
import se.elnolia.cello.common.fropxy.FroReqU32U32U32;
import se.elnolia.cello.common.fropxy.FroRsp10;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.equipment.nodemo.JvmMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.froproxy.cv.CvSigNo;
import se.elnolia.cello.su.froproxy.cv.OsaCvAddRepertoireInfoReadyReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvAddRepertoireInfoReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvCopyFilesFromCvReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvCopyIntoCvReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvCreateBackupReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvReq4;
import se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvReq5;
import se.elnolia.cello.su.froproxy.cv.OsaCvDeleteCvReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvFileRsp;
import se.elnolia.cello.su.froproxy.cv.OsaCvGetArmaInfoReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvGetCountdownAttributesReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvListUpCvReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvPreCheckBeforeSuReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvRemoveCvReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvRemoveRollbackReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvRepertoireAddLoadListInd;
import se.elnolia.cello.su.froproxy.cv.OsaCvRepertoireAddPgmInstancesInd;
import se.elnolia.cello.su.froproxy.cv.OsaCvRepertoireAddPiuTypesReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvRestoreBackupReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvSetConfigAdmCountdownReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvSetCountdownActivationReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvSetRollbackReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvSetStartableReq;
import se.elnolia.cello.su.froproxy.cv.OsaCvSetStartableReq2;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.support.debug.MessageLog;

public class CvStorePeer extends NodePeer {

    /** The name that OsaCVMgmntProxy's session hunts. */
    public static final String PROCESS_NAME = "CELLO_OSA_CV_SERVICE";

    public static final String ROOT_PROPERTY = "nodehost.cv.root";

    public static final String RESTART_REASON_PROPERTY = "nodehost.restart.reason";

    /** The restart reasons (RestartReasonEnum) of a rollback: upgrade failed or cancelled, restore failed or cancelled. */
    private static final Pattern ROLLBACK_REASONS = Pattern.compile("reason (21|22|24|25)\\b");

    // Result codes, as CVMgmntProxyResponseHelper names them
    static final int CELLO_CV_OK = 0;
    static final int CELLO_CV_ERROR = 1;
    static final int CELLO_CV_FS_ERROR = 2;
    static final int CELLO_CV_ALREADY_EXISTS = 5;
    static final int CELLO_CV_DOES_NOT_EXIST = 6;
    static final int CELLO_CV_DELETE_NOT_ALLOWED = 7;
    static final int CELLO_CV_FORMAT_ERROR = 9;
    static final int CELLO_CV_STRTCV_DELETE_NOT_ALLOWED = 13;
    static final int CELLO_CV_RBCV_DELETE_NOT_ALLOWED = 14;
    static final int CELLO_CV_LOADCV_DELETE_NOT_ALLOWED = 15;
    static final int CELLO_CV_NO_SUCH_FILE_EXISTS = 16;
    /** The ARMA info request's return code; the proxy adds 100 to it. */
    static final int CELLO_CV_GET_ARMA_INFO_OK = 0;
    static final int CELLO_CV_ARMA_FILE_ERROR = 1;

    private static final int NAME = 41;
    private static final int PATH = 256;
    private static final int CAUSE = 128;
    private static final int UP_CV_NAME = 84;
    private static final int FILE_PART = 16000;
    private static final int ARMA_PRODUCT_NUMBER = 25;
    private static final int ARMA_REVISION = 8;
    private static final int FILE_PART_TIMEOUT = 3 * 60 * 1000;

    /** The list request (it has no contents; the proxy sends it as a FroEmptySignal). */
    static final class ListCvReq extends FroEmptySignal {
        ListCvReq() {
            super(CvSigNo.OSA_CV_LIST_CV_REQ);
        }
    }

    static final class GetCvUsageReq extends FroEmptySignal {
        GetCvUsageReq() {
            super(CvSigNo.OSA_CV_GET_CV_USAGE_REQ);
        }
    }

    /** Rollback status, timer value and counter value. */
    static final class InitRollbackReq extends FroReqU32U32U32 {
        InitRollbackReq() {
            super(CvSigNo.OSA_CV_INIT_ROLLBACK_REQ, 0, 0, 0);
        }
    }

    /** The rollback counter value; it gets no answer. */
    static final class SetRollbackCounterReq extends FroReqU32 {
        SetRollbackCounterReq() {
            super(CvSigNo.OSA_CV_SET_ROLLBACK_COUNTER, 0);
        }
    }

    // The request classes below have no constructor without arguments, which a received signal needs.
    static final class CopyFilesFromCvReq extends OsaCvCopyFilesFromCvReq {
        CopyFilesFromCvReq() {
            super("", "");
        }
    }

    static final class CopyIntoCvReq extends OsaCvCopyIntoCvReq {
        CopyIntoCvReq() {
            super("", Collections.EMPTY_LIST);
        }
    }

    static final class CreateBackupReq extends OsaCvCreateBackupReq {
        CreateBackupReq() {
            super("", "", "");
        }
    }

    static final class RestoreBackupReq extends OsaCvRestoreBackupReq {
        RestoreBackupReq() {
            super("", "");
        }
    }

    static final class GetArmaInfoReq extends OsaCvGetArmaInfoReq {
        GetArmaInfoReq() {
            super("");
        }
    }

    private static final Class[] REQUESTS = {OsaCvCreateCvReq4.class, OsaCvCreateCvReq5.class,
            OsaCvDeleteCvReq.class, ListCvReq.class, GetCvUsageReq.class, OsaCvSetStartableReq.class,
            OsaCvSetStartableReq2.class, OsaCvSetRollbackReq.class, OsaCvRemoveRollbackReq.class,
            InitRollbackReq.class, SetRollbackCounterReq.class, OsaCvGetCountdownAttributesReq.class,
            OsaCvSetCountdownActivationReq.class, OsaCvSetConfigAdmCountdownReq.class,
            OsaCvPreCheckBeforeSuReq.class, OsaCvListUpCvReq.class, OsaCvRemoveCvReq.class,
            CopyFilesFromCvReq.class, CopyIntoCvReq.class, CreateBackupReq.class, RestoreBackupReq.class,
            GetArmaInfoReq.class, OsaCvAddRepertoireInfoReq.class, OsaCvAddRepertoireInfoReadyReq.class,
            OsaCvRepertoireAddPiuTypesReq.class, OsaCvRepertoireAddLoadListInd.class,
            OsaCvRepertoireAddPgmInstancesInd.class};

    private final File myRoot;

    private final Properties myState = new Properties();

    /** Counts the robust-reconfiguration countdown down. */
    private Timer myCountdown;

    public CvStorePeer() {
        this(new File(System.getProperty(ROOT_PROPERTY, "target/node/cv")));
    }

    public CvStorePeer(File aRoot) {
        super(PROCESS_NAME, new String[] {"R5A", "R4A", "R3A", "R2A"}, REQUESTS);
        myRoot = aRoot;
        File theState = new File(myRoot, "store.properties");
        if (theState.isFile()) {
            try (InputStream theIn = new FileInputStream(theState)) {
                myState.load(theIn);
            } catch (IOException e) {
                MessageLog.traceError(getClass(), "cannot read " + theState, e);
            }
        }
        // The node starts (and so loads) the startable CV, or the first rollback CV
        String theCv = state("startable");
        if (ROLLBACK_REASONS.matcher(System.getProperty(RESTART_REASON_PROPERTY, "")).find()
                && rollbacks().size() > 0) {
            theCv = (String) rollbacks().get(0);
        }
        if (theCv.length() > 0) {
            String theReason = System.getProperty(RESTART_REASON_PROPERTY);
            if ((theReason == null ? !theCv.equals(state("loaded")) : !theReason.equals(JvmMo.RESTART_REASON))
                    && new File(cvDir(theCv), "db").isDirectory()) {
                try {
                    delete(database());
                    copyTree(new File(cvDir(theCv), "db"), database());
                } catch (IOException e) {
                    MessageLog.traceError(getClass(), "cannot load the database of CV " + theCv, e);
                }
            }
            setState("loaded", theCv);
        }
    }

    /** The node's database: the folder of its kept MO data and tables. */
    public File database() {
        return new File(myRoot.getAbsoluteFile().getParentFile(), "db");
    }

    protected void handle(Signal aRequest) {
        Fields theIn = new Fields(aRequest);
        if (aRequest instanceof OsaCvCreateCvReq4 || aRequest instanceof OsaCvCreateCvReq5) {
            createCv(aRequest, theIn);
        } else if (aRequest instanceof OsaCvDeleteCvReq) {
            String theName = theIn.text(NAME);
            answerNamed(aRequest, CvSigNo.OSA_CV_DELETE_CV_RSP, theName, deleteCv(theName));
        } else if (aRequest instanceof ListCvReq) {
            listCvs(aRequest);
        } else if (aRequest instanceof GetCvUsageReq) {
            cvUsage(aRequest);
        } else if (aRequest instanceof OsaCvSetStartableReq || aRequest instanceof OsaCvSetStartableReq2) {
            String theName = theIn.text(NAME);
            int theResult = exists(theName) ? CELLO_CV_OK : CELLO_CV_DOES_NOT_EXIST;
            if (theResult == CELLO_CV_OK) {
                theResult = setState("startable", theName);
            }
            answerNamed(aRequest, CvSigNo.OSA_CV_SET_STARTABLE_RSP, theName, theResult);
        } else if (aRequest instanceof OsaCvSetRollbackReq || aRequest instanceof OsaCvRemoveRollbackReq) {
            String theName = theIn.text(NAME);
            boolean isSet = aRequest instanceof OsaCvSetRollbackReq;
            int theResult = exists(theName) || !isSet ? CELLO_CV_OK : CELLO_CV_DOES_NOT_EXIST;
            if (theResult == CELLO_CV_OK) {
                List theRollbacks = rollbacks();
                theRollbacks.remove(theName);
                if (isSet) {
                    // a CV set in the rollback list comes first
                    theRollbacks.add(0, theName);
                }
                theResult = setState("rollbacks", String.join(",", theRollbacks));
            }
            answerNamed(aRequest, isSet ? CvSigNo.OSA_CV_SET_ROLLBACK_RSP : CvSigNo.OSA_CV_REMOVE_ROLLBACK_RSP,
                    theName, theResult);
        } else if (aRequest instanceof InitRollbackReq) {
            // A value of 0 (AUTOROLLBACK_NO_CHANGE) keeps the value there is
            String[] theKeys = {"rollbackStatus", "rollbackTimer", "rollbackCounter"};
            for (int i = 0; i < theKeys.length; i++) {
                long theValue = theIn.u32();
                if (theValue != 0) {
                    myState.setProperty(theKeys[i], String.valueOf(theValue));
                }
            }
            int theResult = setState("rollbackStatus", state("rollbackStatus"));
            answer(aRequest, new FroRsp10(CvSigNo.OSA_CV_INIT_ROLLBACK_RSP, theResult));
        } else if (aRequest instanceof SetRollbackCounterReq) {
            myState.setProperty("counterExists", "1");
            setState("counterValue", String.valueOf(theIn.u32()));
        } else if (aRequest instanceof OsaCvGetCountdownAttributesReq) {
            startCountdown();
            answer(aRequest, new Reply(CvSigNo.OSA_CV_GET_COUNTDOWN_ATTRIBUTES_RSP).u32(CELLO_CV_OK)
                    .u32(number("configOpCountdown")).u32(number("configAdmCountdown"))
                    .u8((int) number("configCountdownActivated")));
        } else if (aRequest instanceof OsaCvSetCountdownActivationReq) {
            int theActivated = theIn.u8();
            int theResult;
            synchronized (myState) {
                // The countdown starts from the set value; on expiry the node starts from the CV
                // startable at the activation, which the activation made
                myState.setProperty("configOpCountdown", state("configAdmCountdown"));
                myState.setProperty("countdownCv", state("startable"));
                theResult = setState("configCountdownActivated", String.valueOf(theActivated));
            }
            startCountdown();
            answer(aRequest, new Reply(CvSigNo.OSA_CV_SET_COUNTDOWN_ACTIVATION_RSP).u32(theResult));
        } else if (aRequest instanceof OsaCvSetConfigAdmCountdownReq) {
            String theCountdown = String.valueOf(theIn.u32());
            int theResult;
            synchronized (myState) {
                myState.setProperty("configOpCountdown", theCountdown);
                theResult = setState("configAdmCountdown", theCountdown);
            }
            answer(aRequest, new Reply(CvSigNo.OSA_CV_SET_CONFIG_ADM_COUNTDOWN_RSP).u32(theResult));
        } else if (aRequest instanceof OsaCvPreCheckBeforeSuReq) {
            // Both answers are 0 for yes: the store sets no limit on the number of CVs
            myRoot.mkdirs();
            answer(aRequest, new Reply(CvSigNo.OSA_CV_PRE_CHECK_BEFORE_SU_RSP)
                    .u32(myRoot.getUsableSpace() > 0 ? 0 : 1).u32(0));
        } else if (aRequest instanceof OsaCvListUpCvReq) {
            listUpCvs(aRequest, theIn.text(NAME));
        } else if (aRequest instanceof OsaCvRemoveCvReq) {
            answer(aRequest, new FroRsp10(CvSigNo.OSA_CV_REMOVE_CV_CNF, removeUpCvs(theIn.text(NAME))));
        } else if (aRequest instanceof CopyFilesFromCvReq) {
            String theName = theIn.text(NAME);
            String theDir = theIn.text(PATH);
            answer(aRequest, new Reply(CvSigNo.OSA_CV_COPY_FILES_FROM_CV_RSP).u32(copyFromCv(theName, theDir)));
        } else if (aRequest instanceof CopyIntoCvReq) {
            String theName = theIn.text(NAME);
            List theFiles = textList(theIn);
            int theResult = exists(theName) ? copyIntoCv(theName, theFiles) : CELLO_CV_DOES_NOT_EXIST;
            answer(aRequest, new FroRsp10(CvSigNo.OSA_CV_COPY_INTO_CV_RSP, theResult));
        } else if (aRequest instanceof CreateBackupReq) {
            String theZip = theIn.text(PATH);
            String theName = theIn.text(NAME);
            String theDir = theIn.text(PATH);
            answer(aRequest, new Reply(CvSigNo.OSA_CV_CREATE_BACKUP_RSP).u32(createBackup(theZip, theName, theDir)));
        } else if (aRequest instanceof RestoreBackupReq) {
            String theZip = theIn.text(PATH);
            String theDir = theIn.text(PATH);
            String[] theName = {""};
            int theResult = restoreBackup(theZip, theDir, theName);
            answer(aRequest, new Reply(CvSigNo.OSA_CV_RESTORE_BACKUP_RSP).u32(theResult).text(theName[0], NAME));
        } else if (aRequest instanceof GetArmaInfoReq) {
            long theClientInfo = theIn.u32();
            String theName = theIn.text(NAME);
            // No name: the node's own boards; else those kept in the CV when it was made
            String theBoards = theName.length() == 0 ? armament()
                    : exists(theName) ? cvData(theName).getProperty("armament", "") : null;
            String[] theLines = theBoards == null || theBoards.length() == 0 ? new String[0] : theBoards.split("\n");
            // the main subrack holds the (first) core MP
            long theMainSubrack = 1;
            for (int i = 0; i < theLines.length; i++) {
                String[] theBoard = theLines[i].split(" ");
                if (theBoard[2].equals("2")) {
                    theMainSubrack = Long.parseLong(theBoard[0]);
                    break;
                }
            }
            Reply theReply = new Reply(CvSigNo.OSA_CV_GET_ARMA_INFO_RSP).u32(theLines.length).u32(theMainSubrack)
                    .u32(theClientInfo).u32(theBoards != null ? CELLO_CV_GET_ARMA_INFO_OK : CELLO_CV_ARMA_FILE_ERROR);
            for (int i = 0; i < theLines.length; i++) {
                String[] theBoard = theLines[i].split(" ");
                theReply.u32(Long.parseLong(theBoard[0])).u32(Long.parseLong(theBoard[1]))
                        .u32(Long.parseLong(theBoard[2])).text(theBoard[3], ARMA_PRODUCT_NUMBER)
                        .text(theBoard[4], ARMA_REVISION);
            }
            answer(aRequest, theReply);
        } else if (aRequest instanceof OsaCvAddRepertoireInfoReq
                || aRequest instanceof OsaCvAddRepertoireInfoReadyReq) {
            String theName = theIn.text(NAME);
            int theResult = exists(theName) ? CELLO_CV_OK : CELLO_CV_DOES_NOT_EXIST;
            if (theResult == CELLO_CV_OK && aRequest instanceof OsaCvAddRepertoireInfoReq) {
                StringBuilder thePositions = new StringBuilder();
                for (long i = theIn.u32(); i > 0; i--) {
                    thePositions.append(theIn.u32()).append('/').append(theIn.u32()).append(' ')
                            .append(theIn.u32()).append('\n');
                }
                theResult = setCvData(theName, "repertoire", thePositions.toString());
            }
            answer(aRequest, new Reply(aRequest instanceof OsaCvAddRepertoireInfoReq
                    ? CvSigNo.OSA_CV_ADD_REPERTOIRE_INFO_RSP : CvSigNo.OSA_CV_ADD_REPERTOIRE_INFO_READY_RSP)
                    .text(theName, NAME).u32(theResult).text(theResult == CELLO_CV_OK ? "" : "no such CV", CAUSE));
        } else if (aRequest instanceof OsaCvRepertoireAddPiuTypesReq) {
            theIn.u32();
            theIn.u32();
            answer(aRequest, new Reply(CvSigNo.OSA_CV_REPERTOIRE_ADD_PIU_TYPES_RSP).u32(theIn.u32())
                    .u32(CELLO_CV_OK).text("", CAUSE));
        }
        // The repertoire indications (load lists, program instances) get no answer.
    }

    /** Starts the robust-reconfiguration countdown's timer, once: it counts a second at a time. */
    private synchronized void startCountdown() {
        if (myCountdown == null) {
            myCountdown = new Timer("CV countdown", true);
            myCountdown.schedule(new TimerTask() {
                public void run() {
                    countDown();
                }
            }, 1000, 1000);
        }
    }

    /**
     * A second of the operational countdown, while it is activated; at 0 the countdown ends and the
     * node restarts from the CV that the activation made.
     */
    private void countDown() {
        String theCv;
        synchronized (myState) {
            long theLeft = number("configOpCountdown");
            if (number("configCountdownActivated") == 0 || theLeft <= 0) {
                return;
            }
            setState("configOpCountdown", String.valueOf(theLeft - 1));
            if (theLeft > 1) {
                return;
            }
            theCv = state("countdownCv");
            myState.setProperty("configCountdownActivated", "0");
            myState.setProperty("configOpCountdown", state("configAdmCountdown"));
            setState("startable", theCv);
        }
        RestartNodeProxy.restart("Configuration countdown expired, node started from CV " + theCv);
    }

    private void answerNamed(Signal aRequest, int anAnswer, String aName, int aResult) {
        answer(aRequest, new Reply(anAnswer).text(aName, NAME).u32(aResult));
    }

    // ---- the CVs

    private File cvDir(String aName) {
        return new File(new File(myRoot, "cvs"), aName);
    }

    private File filesDir(String aName) {
        return new File(cvDir(aName), "files");
    }

    private static boolean isValidName(String aName) {
        return aName.length() > 0 && aName.indexOf('/') < 0 && aName.indexOf('\\') < 0 && !aName.equals(".")
                && !aName.equals("..");
    }

    private boolean exists(String aName) {
        return isValidName(aName) && cvDir(aName).isDirectory();
    }

    private List cvNames() {
        String[] theNames = new File(myRoot, "cvs").list();
        List theList = new ArrayList(Arrays.asList(theNames == null ? new String[0] : theNames));
        Collections.sort(theList);
        return theList;
    }

    private Properties cvData(String aName) {
        Properties theData = new Properties();
        try (InputStream theIn = new FileInputStream(new File(cvDir(aName), "cv.properties"))) {
            theData.load(theIn);
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "cannot read the data of CV " + aName, e);
        }
        return theData;
    }

    private int setCvData(String aName, String aKey, String aValue) {
        Properties theData = cvData(aName);
        theData.setProperty(aKey, aValue);
        return writeCvData(aName, theData);
    }

    private int writeCvData(String aName, Properties theData) {
        try (OutputStream theOut = new FileOutputStream(new File(cvDir(aName), "cv.properties"))) {
            theData.store(theOut, "configuration version " + aName);
            return CELLO_CV_OK;
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "cannot write the data of CV " + aName, e);
            return CELLO_CV_FS_ERROR;
        }
    }

    private void createCv(Signal aRequest, Fields anIn) {
        String theName = anIn.text(NAME);
        String[] theData = {anIn.text(NAME), anIn.text(NAME), anIn.text(NAME), anIn.text(NAME), anIn.text(NAME)};
        List theFiles = textList(anIn);
        boolean isRequestingFiles = aRequest instanceof OsaCvCreateCvReq5;
        int theResult;
        if (!isValidName(theName)) {
            theResult = CELLO_CV_FORMAT_ERROR;
        } else if (exists(theName)) {
            theResult = CELLO_CV_ALREADY_EXISTS;
        } else if (!filesDir(theName).mkdirs()) {
            theResult = CELLO_CV_FS_ERROR;
        } else {
            String[] theKeys = {"id", "type", "upId", "operator", "comment"};
            Properties theCvData = new Properties();
            for (int i = 0; i < theKeys.length; i++) {
                theCvData.setProperty(theKeys[i], theData[i]);
            }
            theCvData.setProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            theCvData.setProperty("armament", armament());
            theResult = writeCvData(theName, theCvData);
            // the CV keeps a copy of the node's database
            MoData.store();
            DbStringWrapper.store();
            try {
                copyTree(database(), new File(cvDir(theName), "db"));
            } catch (IOException e) {
                MessageLog.traceError(getClass(), "cannot copy the database into CV " + theName, e);
                theResult = CELLO_CV_FS_ERROR;
            }
            if (theResult == CELLO_CV_OK) {
                theResult = isRequestingFiles ? receiveFiles(aRequest, theName, theFiles)
                        : copyIntoCv(theName, theFiles);
            }
            if (theResult == CELLO_CV_OK) {
                theResult = setState("lastCreated", theName);
            } else {
                delete(cvDir(theName));
            }
        }
        // No repertoire information is asked for (highest load class 0)
        answer(aRequest, new Reply(isRequestingFiles ? CvSigNo.OSA_CV_CREATE_CV_RSP5 : CvSigNo.OSA_CV_CREATE_CV_RSP4)
                .text(theName, NAME).u32(0).u32(theResult));
    }

    /**
     * Asks the creator for the contents of each named file, part by part (OsaCvFileReq, answered
     * by OsaCvFileRsp), and stores them in the CV.
     */
    private int receiveFiles(Signal aRequest, String aName, List someFileNames) {
        for (int i = 0; i < someFileNames.size(); i++) {
            ByteArrayOutputStream theContents = new ByteArrayOutputStream();
            boolean isLastPart = false;
            while (!isLastPart) {
                answer(aRequest, new Reply(CvSigNo.OSA_CV_FILE_REQ).u32(i).u32(CELLO_CV_OK));
                Signal thePart = process().receive(new Class[] {OsaCvFileRsp.class}, FILE_PART_TIMEOUT);
                if (thePart == null) {
                    return CELLO_CV_ERROR;
                }
                Fields theIn = new Fields(thePart);
                theIn.u32();
                isLastPart = theIn.u32() != 0;
                int theLength = (int) theIn.u32();
                byte[] theData = theIn.bytes(FILE_PART);
                theContents.write(theData, 0, Math.max(0, Math.min(theLength, theData.length)));
            }
            File theFile = new File(filesDir(aName), new File((String) someFileNames.get(i)).getName());
            try {
                Files.write(theFile.toPath(), theContents.toByteArray());
            } catch (IOException e) {
                MessageLog.traceError(getClass(), "cannot write " + theFile, e);
                answer(aRequest, new Reply(CvSigNo.OSA_CV_FILE_REQ).u32(i).u32(CELLO_CV_FS_ERROR));
                return CELLO_CV_FS_ERROR;
            }
        }
        return CELLO_CV_OK;
    }

    /**
     * The node's boards (the plug-in units of the MO tree), a line each: subrack, slot, role (2 for
     * a core MP, one of the ManagedElement's ftcsMos, else 1), product number and revision.
     */
    private String armament() {
        StringBuilder theBoards = new StringBuilder();
        try {
            ManagedObject theMe = MoRepository.instance().lookup("ManagedElement=1");
            Object[] theCore = theMe == null ? null : (Object[]) theMe.getAttribute("ftcsMos", null);
            List theCoreMps = Arrays.asList(theCore == null ? new Object[0] : theCore);
            for (MoIterator i = MoRepository.instance().lookupType("PlugInUnit"); i.hasNext();) {
                ManagedObject thePiu = i.nextMo();
                ManagedObject theSlot = thePiu.getParent();
                theBoards.append(theSlot.getParent().getNamingAttributeValue()).append(' ')
                        .append(theSlot.getAttribute("slotNumber", null)).append(' ')
                        .append(theCoreMps.contains(thePiu) ? 2 : 1).append(' ')
                        .append(theSlot.getAttribute("productNumber", null)).append(' ')
                        .append(theSlot.getAttribute("rState", null)).append('\n');
            }
        } catch (MoAccessException e) {
            MessageLog.traceError(getClass(), "cannot read the node's boards", e);
        }
        return theBoards.toString();
    }

    private int copyIntoCv(String aName, List someNodePaths) {
        for (Iterator i = someNodePaths.iterator(); i.hasNext();) {
            File theFile = nodeFile((String) i.next());
            if (!theFile.isFile()) {
                return CELLO_CV_NO_SUCH_FILE_EXISTS;
            }
            try {
                copy(theFile, new File(filesDir(aName), theFile.getName()));
            } catch (IOException e) {
                MessageLog.traceError(getClass(), "cannot copy " + theFile + " into CV " + aName, e);
                return CELLO_CV_FS_ERROR;
            }
        }
        return CELLO_CV_OK;
    }

    private int copyFromCv(String aName, String aNodeDir) {
        if (!exists(aName)) {
            return CELLO_CV_DOES_NOT_EXIST;
        }
        try {
            File theDir = nodeFile(aNodeDir);
            theDir.mkdirs();
            copyTree(filesDir(aName), theDir);
            return CELLO_CV_OK;
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "cannot copy the files of CV " + aName + " to " + aNodeDir, e);
            return CELLO_CV_FS_ERROR;
        }
    }

    /** 0, or why the CV may not be deleted. */
    private int deleteCheck(String aName) {
        if (aName.equals(state("startable"))) {
            return CELLO_CV_STRTCV_DELETE_NOT_ALLOWED;
        } else if (rollbacks().contains(aName)) {
            return CELLO_CV_RBCV_DELETE_NOT_ALLOWED;
        } else if (aName.equals(state("loaded"))) {
            return CELLO_CV_LOADCV_DELETE_NOT_ALLOWED;
        }
        return CELLO_CV_OK;
    }

    private int deleteCv(String aName) {
        if (!exists(aName)) {
            return CELLO_CV_DOES_NOT_EXIST;
        }
        int theResult = deleteCheck(aName);
        if (theResult == CELLO_CV_OK && !delete(cvDir(aName))) {
            theResult = CELLO_CV_FS_ERROR;
        }
        return theResult;
    }

    private void listCvs(Signal aRequest) {
        List theNames = cvNames();
        Reply theReply = new Reply(CvSigNo.OSA_CV_LIST_CV_RSP).u32(CELLO_CV_OK).u32(theNames.size());
        String[] theKeys = {"id", "type", "upId", "operator", "comment", "date"};
        for (Iterator i = theNames.iterator(); i.hasNext();) {
            String theName = (String) i.next();
            Properties theData = cvData(theName);
            theReply.u32(CELLO_CV_OK).text(theName, NAME);
            for (int k = 0; k < theKeys.length; k++) {
                theReply.text(theData.getProperty(theKeys[k], ""), NAME);
            }
        }
        answer(aRequest, theReply);
    }

    private void cvUsage(Signal aRequest) {
        List theRollbacks = rollbacks();
        Reply theReply = new Reply(CvSigNo.OSA_CV_GET_CV_USAGE_RSP).u32(CELLO_CV_OK).text(state("startable"), NAME)
                .text(state("loaded"), NAME).text(state("loaded"), NAME).text(state("lastCreated"), NAME)
                .u32(number("rollbackStatus")).u32(number("rollbackTimer")).u32(number("rollbackCounter"))
                .u32(number("counterExists")).u32(number("counterValue")).u32(theRollbacks.size());
        for (Iterator i = theRollbacks.iterator(); i.hasNext();) {
            theReply.text((String) i.next(), NAME);
        }
        answer(aRequest, theReply);
    }

    /** The CVs of an upgrade package, each as "name =usage" (usage "other" if it may be deleted). */
    private void listUpCvs(Signal aRequest, String anUpId) {
        List theNames = upCvs(anUpId);
        Reply theReply = new Reply(CvSigNo.OSA_CV_LIST_UPCV_RSP).u32(CELLO_CV_OK).text(anUpId, NAME).u32(7)
                .u32(theNames.size());
        for (Iterator i = theNames.iterator(); i.hasNext();) {
            String theName = (String) i.next();
            int theCheck = deleteCheck(theName);
            String theUsage = theCheck == CELLO_CV_STRTCV_DELETE_NOT_ALLOWED ? "startable"
                    : theCheck == CELLO_CV_RBCV_DELETE_NOT_ALLOWED ? "rollback"
                    : theCheck == CELLO_CV_LOADCV_DELETE_NOT_ALLOWED ? "loaded" : "other";
            theReply.text(theName + " =" + theUsage, UP_CV_NAME);
        }
        answer(aRequest, theReply);
    }

    private List upCvs(String anUpId) {
        List theNames = new ArrayList();
        for (Iterator i = cvNames().iterator(); i.hasNext();) {
            String theName = (String) i.next();
            if (anUpId.equals(cvData(theName).getProperty("upId"))) {
                theNames.add(theName);
            }
        }
        return theNames;
    }

    /** Deletes the CVs of an upgrade package that may be deleted; 0 if none is left. */
    private int removeUpCvs(String anUpId) {
        int theResult = CELLO_CV_OK;
        for (Iterator i = upCvs(anUpId).iterator(); i.hasNext();) {
            if (deleteCv((String) i.next()) != CELLO_CV_OK) {
                theResult = CELLO_CV_DELETE_NOT_ALLOWED;
            }
        }
        return theResult;
    }

    // ---- backup and restore: a zip file with the CV under cv/<name>/ and the given files under files/

    private int createBackup(String aNodeZipPath, String aName, String aNodeDir) {
        if (!exists(aName)) {
            return CELLO_CV_DOES_NOT_EXIST;
        }
        File theZip = nodeFile(aNodeZipPath);
        theZip.getAbsoluteFile().getParentFile().mkdirs();
        try (ZipOutputStream theOut = new ZipOutputStream(new FileOutputStream(theZip))) {
            zip(theOut, cvDir(aName), "cv/" + aName + "/");
            zip(theOut, nodeFile(aNodeDir), "files/");
            return CELLO_CV_OK;
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "cannot write the backup " + theZip, e);
            theZip.delete();
            return CELLO_CV_FS_ERROR;
        }
    }

    private static void zip(ZipOutputStream anOut, File aDir, String aPrefix) throws IOException {
        File[] theFiles = aDir.listFiles();
        for (int i = 0; theFiles != null && i < theFiles.length; i++) {
            if (theFiles[i].isDirectory()) {
                zip(anOut, theFiles[i], aPrefix + theFiles[i].getName() + "/");
            } else {
                anOut.putNextEntry(new ZipEntry(aPrefix + theFiles[i].getName()));
                Files.copy(theFiles[i].toPath(), anOut);
                anOut.closeEntry();
            }
        }
    }

    /** Makes the CV of a backup zip file and unpacks its other files into aNodeDir. */
    private int restoreBackup(String aNodeZipPath, String aNodeDir, String[] aName) {
        File theZip = nodeFile(aNodeZipPath);
        if (!theZip.isFile()) {
            return CELLO_CV_NO_SUCH_FILE_EXISTS;
        }
        File theTmp = new File(myRoot, "restore.tmp");
        delete(theTmp);
        try {
            try (ZipInputStream theIn = new ZipInputStream(new FileInputStream(theZip))) {
                for (ZipEntry theEntry = theIn.getNextEntry(); theEntry != null; theEntry = theIn.getNextEntry()) {
                    File theFile = new File(theTmp, theEntry.getName());
                    if (!theFile.getCanonicalPath().startsWith(theTmp.getCanonicalPath() + File.separator)) {
                        return CELLO_CV_FORMAT_ERROR;
                    }
                    if (!theEntry.isDirectory()) {
                        theFile.getParentFile().mkdirs();
                        Files.copy(theIn, theFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            String[] theCvs = new File(theTmp, "cv").list();
            if (theCvs == null || theCvs.length != 1 || !isValidName(theCvs[0])) {
                return CELLO_CV_FORMAT_ERROR;
            }
            aName[0] = theCvs[0];
            if (exists(aName[0])) {
                return CELLO_CV_ALREADY_EXISTS;
            }
            cvDir(aName[0]).getParentFile().mkdirs();
            Files.move(new File(new File(theTmp, "cv"), aName[0]).toPath(), cvDir(aName[0]).toPath());
            // A CV made from a backup is a downloaded CV
            setCvData(aName[0], "type", "downloaded");
            File theDir = nodeFile(aNodeDir);
            theDir.mkdirs();
            copyTree(new File(theTmp, "files"), theDir);
            return CELLO_CV_OK;
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "cannot restore the backup " + theZip, e);
            return CELLO_CV_FORMAT_ERROR;
        } finally {
            delete(theTmp);
        }
    }

    // ---- the store's state

    private String state(String aKey) {
        return myState.getProperty(aKey, "");
    }

    private long number(String aKey) {
        try {
            return Long.parseLong(state(aKey));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List rollbacks() {
        List theList = new ArrayList();
        String[] theNames = state("rollbacks").split(",");
        for (int i = 0; i < theNames.length; i++) {
            if (theNames[i].length() > 0) {
                theList.add(theNames[i]);
            }
        }
        return theList;
    }

    /** Sets a value and writes the state; the result code of the writing. */
    private int setState(String aKey, String aValue) {
        myState.setProperty(aKey, aValue);
        myRoot.mkdirs();
        try (OutputStream theOut = new FileOutputStream(new File(myRoot, "store.properties"))) {
            myState.store(theOut, "configuration version store");
            return CELLO_CV_OK;
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "cannot write the store's state", e);
            return CELLO_CV_FS_ERROR;
        }
    }

    private static List textList(Fields anIn) {
        List theList = new ArrayList();
        for (long i = anIn.u32(); i > 0; i--) {
            theList.add(anIn.textz());
        }
        return theList;
    }
}
