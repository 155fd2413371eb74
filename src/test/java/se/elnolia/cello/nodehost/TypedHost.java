package se.elnolia.cello.nodehost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The node host of a test, run as a user runs it: the lines typed one at a time, its answers read as
 * it prints them.
 */
public final class TypedHost {

    /**
     * The queues are static, so every host started in this JVM shares one stream of commands and
     * one of answers.
     */
    private static final BlockingQueue<String> theCommands = new LinkedBlockingQueue<>();

    private static final BlockingQueue<String> theAnswers = new LinkedBlockingQueue<>();

    private TypedHost() {
    }

    /** Starts the node host (with this JVM's settings) reading the typed lines. */
    public static void start() throws IOException {
        NodeHost theHost = new NodeHost();
        theHost.start();
        Thread theRun = new Thread(() -> {
            try {
                // readLine blocks on the queue instead of the empty reader; an interrupt returns
                // null, as at end of input.
                theHost.run(new BufferedReader(new StringReader("")) {
                    public String readLine() throws IOException {
                        try {
                            return theCommands.take();
                        } catch (InterruptedException e) {
                            return null;
                        }
                    }
                }, new PrintWriter(new StringWriter()) {
                    // Only println(String) lines reach the answers; other output goes to the
                    // unread StringWriter.
                    public void println(String aLine) {
                        theAnswers.add(aLine);
                    }
                });
            } catch (IOException e) {
                theAnswers.add("failed: " + e);
            }
        }, "node host");
        // Daemon, so a host blocked waiting for a command does not keep the JVM running.
        theRun.setDaemon(true);
        theRun.start();
    }

    /** Types the line without waiting for an answer. */
    public static void type(String aLine) {
        theCommands.add(aLine);
    }

    /** The next line that the host prints, or null if none comes within the time. */
    public static String nextLine(int aSeconds) throws InterruptedException {
        return theAnswers.poll(aSeconds, TimeUnit.SECONDS);
    }

    /** Runs a host command; its answer (the lines the host prints for it). */
    public static String command(String aCommand) throws InterruptedException {
        // The help answer marks the end: its line starting "commands: " ends the collected answer.
        // Any further lines of help would start the next answer.
        theCommands.add(aCommand);
        theCommands.add("help");
        StringBuilder theAnswer = new StringBuilder();
        // Waits up to 120 seconds for each line; on a timeout the answer is returned as gathered
        // so far.
        for (String theLine; (theLine = theAnswers.poll(120, TimeUnit.SECONDS)) != null
                && !theLine.startsWith("commands: ");) {
            theAnswer.append(theAnswer.length() == 0 ? "" : "\n").append(theLine);
        }
        return theAnswer.toString();
    }

    /**
     * Waits until the node has restarted (no command may be sent meanwhile) and the program has found
     * the configuration service (it looks every 7 seconds).
     */
    public static void awaitRestart() throws InterruptedException {
        for (String theLine; (theLine = theAnswers.poll(120, TimeUnit.SECONDS)) != null;) {
            if (theLine.startsWith("node restarted")) {
                // 8 seconds is one more than the 7-second interval at which the program looks for
                // the configuration service. If no line comes for 120 seconds, it returns without
                // this wait.
                Thread.sleep(8000);
                return;
            }
        }
    }
}
