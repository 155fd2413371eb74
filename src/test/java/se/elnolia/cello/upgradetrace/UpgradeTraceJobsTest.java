/*
 * Drives the UpgradeTrace MO through a node host running in this JVM, using text commands over two
 * in-process pipes, and checks the results three ways: the host's one-line answers, the trace
 * property file, and the log files that Trace writes. startHost wires the pipes and starts the
 * host's serve loop on its own thread. Each command is then one println followed by one readLine.
 * All tests share that single host, so each test first sets the outputMode, fileName and other
 * values it relies on. stopHost sends quit, deletes the log files and restores the property file.
 */
package se.elnolia.cello.upgradetrace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.nodehost.NodeHost;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.TraceConstants;

/**
 * The UpgradeTrace MO's jobs, as typed commands to the node host: trace settings, trace classes
 * and functions, log files and trace properties, and the values the validation refuses. The
 * program keeps its trace files under the node's /c/ folders; the test removes the log files it
 * names and puts the trace property file back as it found it.
 */
class UpgradeTraceJobsTest {

    /**
     * The MO name placed in front of every set, get and action command sent to the host.
     */
    private static final String TRACE = "ManagedElement=1,SwManagement=1,UpgradeTrace=1";

    private static final File TRACE_DIR = new File(TraceConstants.TRACE_FILE_PATH_NAME);

    /**
     * The property file that typeOfStorage 2 keeps in step with the settings; tests read it and
     * rewrite it, and stopHost restores it.
     */
    private static final File PROP_FILE = new File(TraceConstants.DEFAULT_PROP_PATH_NAME, TraceConstants.TRACE_PROP_FILE_NAME);

    private static final String[] OWN_LOGS = {"JobsTest.log", "JobsTestOld.log"};

    /**
     * Where output mode 3 sends the trace; its name is the chosen fileName with the extension txt.
     */
    private static final File SERVICE_LOG = new File(TraceConstants.DEFAULT_LOGSERVICE_TRACE_PATH_NAME, "JobsTest.txt");

    /**
     * Stays null when the property file did not exist beforehand, and stopHost then deletes the
     * file instead of rewriting it.
     */
    private static byte[] propBefore;

    private static PrintWriter commands;

    private static BufferedReader answers;

    private static Thread host;

    @BeforeAll
    static void startHost() throws Exception {
        // Read before the node starts, so that what stopHost puts back is the file as it was
        // before this class ran anything.
        propBefore = PROP_FILE.exists() ? Files.readAllBytes(PROP_FILE.toPath()) : null;
        // the node in this JVM, as the tests trace through the program's Trace here
        NodeHost theHost = new NodeHost();
        theHost.startNode();
        // Two pipes connect the test and the host: the test writes commands into theCommands for
        // the host to read, and the host writes its answers into theAnswers for the test to read.
        PipedWriter theCommands = new PipedWriter();
        BufferedReader theHostIn = new BufferedReader(new PipedReader(theCommands));
        PipedReader theAnswers = new PipedReader();
        // Autoflush on both PrintWriters makes each println reach the pipe at once, so neither
        // side blocks waiting for a line still held in a buffer.
        PrintWriter theHostOut = new PrintWriter(new PipedWriter(theAnswers), true);
        commands = new PrintWriter(theCommands, true);
        answers = new BufferedReader(theAnswers);
        // serve keeps reading commands until quit. It runs on its own thread because the test
        // thread must write commands and read answers at the same time, and a Runnable cannot
        // throw the checked IOException.
        host = new Thread(() -> {
            try {
                theHost.serve(theHostIn, theHostOut);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        host.start();
        // The first line the host writes is read and dropped, so that every later readLine pairs
        // with the command just sent.
        answers.readLine();
    }

    @AfterAll
    static void stopHost() throws Exception {
        // The answer to quit is read before the join, and the join waits at most ten seconds for
        // the host thread to end.
        commands.println("quit");
        answers.readLine();
        host.join(10000);
        for (String theLog : OWN_LOGS) {
            new File(TRACE_DIR, theLog).delete();
        }
        SERVICE_LOG.delete();
        if (propBefore != null) {
            Files.write(PROP_FILE.toPath(), propBefore);
        } else {
            PROP_FILE.delete();
        }
    }

    /**
     * Sends one command and returns exactly one line of answer. An answer that ran over several
     * lines would shift every later answer by one.
     */
    private static String host(String aCommand) throws IOException {
        commands.println(aCommand);
        return answers.readLine();
    }

    private static String set(String anAttribute, String aValue) throws IOException {
        return host("set " + TRACE + " " + anAttribute + " " + aValue);
    }

    private static String get(String anAttribute) throws IOException {
        return host("get " + TRACE + " " + anAttribute);
    }

    private static String action(String anAction) throws IOException {
        return host("action " + TRACE + " " + anAction);
    }

    private static Properties propFile() throws IOException {
        Properties theProps = new Properties();
        try (FileInputStream theIn = new FileInputStream(PROP_FILE)) {
            theProps.load(theIn);
        }
        return theProps;
    }

    /** The items of a list as the host prints it: [a, b]. */
    private static Set<String> items(String aList) {
        // Strips a leading "[" and a trailing "]", then splits on ", ". For example, "[B,
        // UpgradeTraceJobsTest]" gives {"B", "UpgradeTraceJobsTest"}, and "[]" gives a set holding
        // only the empty string.
        return new HashSet<>(Arrays.asList(aList.replaceAll("^\\[|\\]$", "").split(", ")));
    }

    private static String ownLog() throws IOException {
        // Reads the whole current log with the platform charset; Files.readAllBytes throws if the
        // file does not exist.
        return new String(Files.readAllBytes(new File(TRACE_DIR, OWN_LOGS[0]).toPath()));
    }

    @Test
    void traceSettingsAreKeptInThePropertyFileAndSetTheLevelTraced() throws Exception {
        assertEquals("ok", set("outputMode", "0"));
        assertEquals("ok", set("typeOfStorage", "2"));
        assertEquals("ok", set("fileName", OWN_LOGS[0]));
        assertEquals("ok", set("level", "5"));
        assertEquals("ok", set("fileSize", "3000"));
        assertEquals("ok", set("flushInterval", "1"));
        // Lists are entered with ";" between items inside brackets. The host prints them back with
        // ", ", which is why items() splits on that.
        assertEquals("ok", set("activeClasses", "[UpgradeTraceJobsTest]"));

        assertEquals("5", get("level"));
        assertEquals("0", get("outputMode"));
        assertEquals(OWN_LOGS[0], get("fileName"));
        assertEquals("3000", get("fileSize"));
        assertEquals("1", get("flushInterval"));
        assertEquals("2", get("typeOfStorage"));
        assertEquals(TraceConstants.TRACE_FILE_PATH_NAME, get("traceDirectoryPath"));
        // typeOfStorage 2, set above, is what makes each of these settings appear in the property
        // file.
        Properties theProps = propFile();
        assertEquals("5", theProps.getProperty("trace.level"));
        // The file stores output mode 0 as the word File, not as the number.
        assertEquals("File", theProps.getProperty("trace.output.mode"));
        assertEquals(OWN_LOGS[0], theProps.getProperty("trace.file.name"));
        assertEquals("3000", theProps.getProperty("trace.file.size"));
        assertEquals("1", theProps.getProperty("trace.flush.interval"));
        // Level 5 lets a level 5 call through and stops a level 6 call. flushInterval 1 is what
        // lets the line reach the file without an explicit flush.
        Trace.debug(UpgradeTraceJobsTest.class, 5, "settings", "at level five");
        Trace.debug(UpgradeTraceJobsTest.class, 6, "settings", "at level six");
        assertTrue(ownLog().contains("at level five"), ownLog());
        assertFalse(ownLog().contains("at level six"), ownLog());
    }

    @Test
    void traceClassesAndFunctionsAreAddedAndRemoved() throws Exception {
        assertEquals("ok", set("outputMode", "0"));
        assertEquals("ok", set("fileName", OWN_LOGS[0]));
        assertEquals("ok", set("flushInterval", "1"));
        assertEquals("ok", set("level", "9"));
        assertEquals("ok", set("activeClasses", "[A;B]"));
        // Worked through: [A;B] plus UpgradeTraceJobsTest minus A leaves {B,
        // UpgradeTraceJobsTest}. Functions [1] plus 2 and 3 minus 1 leave {2, 3}.
        assertEquals("ok", action("addClasses [UpgradeTraceJobsTest]"));
        assertEquals("ok", action("removeClasses [A]"));
        assertEquals("ok", set("activeFunctions", "[1]"));
        assertEquals("ok", action("addFunctions [2;3]"));
        assertEquals("ok", action("removeFunctions [1]"));

        assertEquals(Set.of("B", "UpgradeTraceJobsTest"), items(get("activeClasses")));
        assertEquals(Set.of("2", "3"), items(get("activeFunctions")));
        // With level 9, a level 4 call is within range, so only the class list decides whether it
        // is written.
        Trace.debug(UpgradeTraceJobsTest.class, 4, "classes", "while the class is active");
        assertEquals("ok", action("removeClasses [UpgradeTraceJobsTest]"));
        Trace.debug(UpgradeTraceJobsTest.class, 4, "classes", "after the class is removed");
        assertTrue(ownLog().contains("while the class is active"), ownLog());
        assertFalse(ownLog().contains("after the class is removed"), ownLog());
    }

    @Test
    void logFilesAreFlushedClearedListedAndDeleted() throws Exception {
        assertEquals("ok", set("outputMode", "0"));
        assertEquals("ok", set("fileName", OWN_LOGS[1]));
        // A flush interval of 100 keeps the next line in the buffer; it reaches the file only at
        // the flushTracesToFile action.
        assertEquals("ok", set("flushInterval", "100"));
        Trace.log1(UpgradeTraceJobsTest.class, "logFiles", "buffered until flushed");
        assertFalse(new String(Files.readAllBytes(new File(TRACE_DIR, OWN_LOGS[1]).toPath())).contains("buffered"));
        assertEquals("ok", action("flushTracesToFile"));
        assertTrue(new String(Files.readAllBytes(new File(TRACE_DIR, OWN_LOGS[1]).toPath())).contains("buffered"));
        assertEquals("ok", action("clearLogFile"));
        // clearLogFile empties the active file but keeps it, leaving a length of 0.
        assertEquals(0, new File(TRACE_DIR, OWN_LOGS[1]).length());

        // Switching the active file makes OWN_LOGS[1] not active. Only a non-active file may be
        // deleted: deleting the active one is refused, and deleting it a second time reports that
        // it cannot be found.
        assertEquals("ok", set("fileName", OWN_LOGS[0]));
        String theNotActive = action("listNotActiveLogFiles");
        assertTrue(theNotActive.contains(OWN_LOGS[1]), theNotActive);
        assertFalse(theNotActive.contains(OWN_LOGS[0]), theNotActive);
        assertEquals("ok", action("deleteLogFile " + OWN_LOGS[1]));
        assertFalse(new File(TRACE_DIR, OWN_LOGS[1]).exists());
        assertTrue(action("deleteLogFile " + OWN_LOGS[0]).startsWith("refused: "));
        assertTrue(action("deleteLogFile " + OWN_LOGS[1]).contains("Could not find a log file"));
    }

    @Test
    void propertiesAreReloadedFromTheirStorageAndSetToDefaults() throws Exception {
        assertEquals("ok", set("typeOfStorage", "2"));
        assertEquals("ok", set("level", "9"));
        Properties theProps = propFile();
        // Raises the level in the file alone, so that the get after reloadTraceProperties shows
        // the value really came from the file.
        theProps.setProperty("trace.level", "11");
        try (FileOutputStream theOut = new FileOutputStream(PROP_FILE)) {
            theProps.store(theOut, null);
        }
        assertEquals("ok", action("reloadTraceProperties"));
        assertEquals("11", get("level"));

        // Storage type 1 removes the property file. Level 12 is then set while nothing is stored;
        // switching back to 2 and setting 13 stores 13, and the reload returns it.
        assertEquals("ok", set("typeOfStorage", "1"));
        assertFalse(PROP_FILE.exists());
        assertEquals("ok", set("level", "12"));
        assertEquals("ok", set("typeOfStorage", "2"));
        assertEquals("ok", set("level", "13"));
        assertEquals("ok", action("reloadTraceProperties"));
        assertEquals("13", get("level"));
        assertEquals("2", get("typeOfStorage"));

        assertEquals("ok", set("typeOfStorage", "1"));
        // Defaults are level 2, file Trace.log and no active classes, with no property file
        // written. After a reload, typeOfStorage reads 0 even though it was set to 1 before.
        assertEquals("ok", action("setDefaultProperties"));
        assertEquals("2", get("level"));
        assertEquals("Trace.log", get("fileName"));
        assertEquals("[]", get("activeClasses"));
        assertFalse(PROP_FILE.exists());
        assertEquals("ok", action("reloadTraceProperties"));
        assertEquals("2", get("level"));
        assertEquals("0", get("typeOfStorage"));
    }

    @Test
    void valuesOutsideTheirRangeAreRefusedAndLeaveTheSettings() throws Exception {
        assertEquals("ok", set("outputMode", "0"));
        assertEquals("ok", set("level", "5"));
        assertEquals("ok", set("fileName", OWN_LOGS[0]));
        assertEquals("ok", set("activeFunctions", "[1;2;3]"));

        // Levels 1 and 100 fall outside the range, while 5, 9, 11, 12 and 13 are accepted
        // elsewhere in these tests. A size or interval of 0, output mode 4 and storage type 3 are
        // refused too.
        assertTrue(set("level", "1").contains("ValueOutOfRangeException: level"));
        assertTrue(set("level", "100").contains("ValueOutOfRangeException: level"));
        assertTrue(set("fileName", "a/b.log").contains("cannot contain '/'"));
        assertTrue(set("fileSize", "0").contains("ValueOutOfRangeException: fileSize"));
        assertTrue(set("flushInterval", "0").contains("ValueOutOfRangeException: flushInterval"));
        assertTrue(set("outputMode", "4").contains("ValueOutOfRangeException: outputMode"));
        assertTrue(set("typeOfStorage", "3").contains("ValueOutOfRangeException: typeOfStorage"));
        assertTrue(set("activeFunctions", "[23]").contains("out of range"));
        // {1, 2, 3} plus 4 and 5 would make five functions, one more than the maximum of 4.
        assertTrue(action("addFunctions [4;5]").contains("A maximum of 4 functions"));
        // Each refusal left the earlier value in place.
        assertEquals("5", get("level"));
        assertEquals(OWN_LOGS[0], get("fileName"));
        assertEquals(Set.of("1", "2", "3"), items(get("activeFunctions")));

        // Output mode 2 writes to no file, so flushing and clearing are refused. Mode 0 is
        // restored afterwards for the other tests that share this host.
        assertEquals("ok", set("outputMode", "2"));
        assertTrue(action("flushTracesToFile").contains("not directed to a file"));
        assertTrue(action("clearLogFile").contains("not in use"));
        assertEquals("ok", set("outputMode", "0"));
    }

    @Test
    void valuesOutsideTheirRangeInThePropertyFileFallBackToDefaults() throws Exception {
        assertEquals("ok", set("outputMode", "0"));
        assertEquals("ok", set("typeOfStorage", "2"));
        Properties theProps = propFile();
        theProps.setProperty("trace.level", "100");
        theProps.setProperty("trace.file.name", "a/b.log");
        theProps.setProperty("trace.file.size", "0");
        // One item that is not a number, x, makes the whole list fall back to empty, not just that
        // item.
        theProps.setProperty("trace.active.functions", "1;x");
        try (FileOutputStream theOut = new FileOutputStream(PROP_FILE)) {
            theProps.store(theOut, null);
        }
        assertEquals("ok", action("reloadTraceProperties"));

        // Each out-of-range value fell back on its own default: level 2, Trace.log, size 2000 and
        // no functions.
        assertEquals("2", get("level"));
        assertEquals("Trace.log", get("fileName"));
        assertEquals("2000", get("fileSize"));
        assertEquals("[]", get("activeFunctions"));
    }

    @Test
    void outputToTheLogServiceGoesToTheFolderTheMoNames() throws Exception {
        assertEquals("ok", set("fileName", OWN_LOGS[0]));
        // Mode 3 replaces the MO's file name and folder: JobsTest.log becomes JobsTest.txt in the
        // log service folder, and the path is printed with a trailing "/".
        assertEquals("ok", set("outputMode", "3"));
        Trace.log1(UpgradeTraceJobsTest.class, "logService", "to the log service");

        assertEquals(SERVICE_LOG.getName(), get("fileName"));
        assertEquals(SERVICE_LOG.getParent() + "/", get("traceDirectoryPath"));
        // Set back to file output for the other tests before the service file is read.
        assertEquals("ok", set("outputMode", "0"));
        assertTrue(new String(Files.readAllBytes(SERVICE_LOG.toPath())).contains("to the log service"));
    }
}
