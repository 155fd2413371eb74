/*
 * Runs a freshly started NodeHost over one scripted session (list, two gets, quit) and checks its
 * printed lines. It expects the listing to contain both MO names, then the bracketed rollbackList,
 * then the numeric trace level, then "finished".
 */
package se.elnolia.cello.nodehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeHostTest {

    private static final String CV = "ManagedElement=1,SwManagement=1,ConfigurationVersion=1";

    private static final String TRACE = "ManagedElement=1,SwManagement=1,UpgradeTrace=1";

    @Test
    void startsTheProgramAndItsMosAnswerCommands() throws Exception {
        // The host is started before run, and run takes the whole script at once, so it reads all
        // four commands in order from the same reader.
        NodeHost theHost = new NodeHost();
        theHost.start();
        StringWriter theOut = new StringWriter();
        theHost.run(new BufferedReader(new StringReader("list\nget " + CV + " rollbackList\nget " + TRACE
                + " level\nquit\n")), new PrintWriter(theOut));

        // The output is split on \R so the lines are matched whether the host ends them with LF or
        // CRLF.
        List<String> theLines = Arrays.asList(theOut.toString().split("\\R"));
        assertTrue(theLines.contains(CV), theOut.toString());
        assertTrue(theLines.contains(TRACE), theOut.toString());
        // The search starts one line after TRACE and skips every line that starts with
        // "ManagedElement=". It stops on the first line that is not an MO name, which should be
        // the answer to the first get.
        int theGets = theLines.indexOf(TRACE) + 1;
        while (theLines.get(theGets).startsWith("ManagedElement=")) {
            theGets++;
        }
        assertTrue(theLines.get(theGets).startsWith("["), theLines.get(theGets));
        // The level answer is expected to be digits only, for example "3".
        assertTrue(theLines.get(theGets + 1).matches("\\d+"), theLines.get(theGets + 1));
        assertEquals("finished", theLines.get(theGets + 2));
    }
}
