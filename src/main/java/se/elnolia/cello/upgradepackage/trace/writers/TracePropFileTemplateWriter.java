/*
 * Writes a commented template for the trace property file into a given directory, but only when no
 * file of that name is there yet. createTheTempFileIfNeeded builds the target path and checks for
 * it, then createTheTempFile opens one PrintWriter and hands it to each section writer in a fixed
 * order. Each section prints comment lines, one key with its default value and a blank line. Four
 * extra sections are appended only when the inherited SU_SIM check returns true. Any Throwable is
 * sent to TraceTE_LogWriter.teLogError, and the writer is closed in finally.
 */
package se.elnolia.cello.upgradepackage.trace.writers;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * This class contains methods to generate a template file with the file name Trace_02.template.
 */
public class TracePropFileTemplateWriter extends UpgradeTraceWriter {
	
	/**
	 * The same name is used by every instance, and it is joined directly onto the caller's
	 * directory path.
	 */
	private final String PROP_FILE_TEMP_FILE_NAME = "Trace_02.template";
	
	/**
	 * Creates a template file for the property file if it does not already exist.
	 * @param aFileNamePath The path (not including filename) to where the file will be created.
	 */
	public void createTheTempFileIfNeeded(String aFileNamePath) {
		// The path is built by plain concatenation, so the directory argument must end with a
		// separator. For example, "/a/b/" gives "/a/b/Trace_02.template", but "/a/b" gives
		// "/a/bTrace_02.template".
		String filePath = aFileNamePath + this.PROP_FILE_TEMP_FILE_NAME;	
		File tempFile = new File(filePath);
		// Anything already at the path, including a directory of that name, counts as existing. An
		// existing template is therefore never overwritten or refreshed.
		if (!tempFile.exists()) {
			createTheTempFile(filePath);
		}
	}
	
	/**
	 * Creates a template file with information about the trace properties.
	 * @param aTempFilePath The path and name of where the file will be created.
	 */
	private void createTheTempFile(String aTempFilePath) {
		// The writer starts as null so that finally can tell whether it was ever opened. If the
		// FileWriter constructor fails, there is nothing to close.
		PrintWriter out = null;
		try {
			// FileWriter creates the file or truncates it. Because PrintWriter methods do not
			// throw IOException, only a failure to open, or a runtime error, reaches the catch
			// below.
			out = new PrintWriter(new FileWriter(aTempFilePath));
			// The call order is the section order in the file, and the optional SU sections always
			// come after the standard ones.
			addHeaderInfoText(out);
			addLevelInfo(out);
			addActiveClassesInfo(out);
			addActiveFunctionsInfo(out);
			addOutputModeInfo(out);
			addLogServiceEnabledInfo(out);
			addFileNameInfo(out);
			addFileSizeInfo(out);
			addFlushIntervalInfo(out);
			addSendLogsAsNotificationsInfo(out);
			
			// This is true only when the SU_SIM system property is exactly "yes", compared
			// case-sensitively. Any other value, or a missing property, leaves these keys out.
			if (isInSuSimEnvironment()) {				
				addSU_HeaderInfoText(out);
				addLevelsSU_Info(out);
				addDisableInfoAndLogSU_Info(out);
				addActiveMethodsSU_Info(out);
			}
		} catch (Throwable e) {
			// Catching Throwable means Errors are logged here as well. The method never throws, so
			// a caller cannot tell from it whether the file was written.
			TraceTE_LogWriter.teLogError(TracePropFileTemplateWriter.class, "createTheTempFile(String aTempFilePath)", "Could not generate the template file: " + aTempFilePath + ", throwable caught.", e);
		} finally {
			// close also flushes the PrintWriter's buffer, so the text reaches the file only once
			// this runs.
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Each section helper declares throws Throwable, which is why its call has to sit inside the
	 * try that catches Throwable.
	 */
	private void addHeaderInfoText(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# ============================================================================================================");
		aPrintStream.println("# This file is a template for the Trace_02.prop file that, if it exists, is used by the upgrade trace logic.");
		aPrintStream.println("# Update the key values below and save the file as Trace_02.prop (in directory /c/systemfiles/cello/cma/su/prop)");
		aPrintStream.println("# Restart the JVM or run action reloadTraceProperties in UpgradeTrace MO to activate them.");
		aPrintStream.println("# ============================================================================================================");
		aPrintStream.println();
	}
	
	private void addLevelInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Trace level");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Trace level is only valid for debug messages (i.e. error, warning, info and log messages are always logged).");
		aPrintStream.println("# A statement for one level is also valid for all lower levels.");
		aPrintStream.println("# Default value: 2");
		aPrintStream.println("# Valid range: 2 - 99");
		// Key lines have the form key, two tabs, then the default value. Here trace.level gets 2,
		// the bottom of the stated range 2 - 99.
		aPrintStream.println("trace.level\t\t2");
		aPrintStream.println();
	}
		
	private void addActiveClassesInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Active classes");
		aPrintStream.println("# ==============");
		aPrintStream.println("# A list of strings where the strings are the names of the classes to print logs to the selected output.");
		aPrintStream.println("# Each class name shall be separated with a semicolon.");
		// Nothing follows the tabs, so the key is present but names no classes.
		aPrintStream.println("trace.active.classes\t\t");
		aPrintStream.println();
	}
	
	private void addActiveFunctionsInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Active functions");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Specifies the functions that are part of the defined trace properties.");
		aPrintStream.println("# A maximum of four functions can be activated at the same time.");
		// The key is also left empty, so no functions are listed.
		aPrintStream.println("trace.active.functions\t\t");
		aPrintStream.println();
	}
	
	private void addOutputModeInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Output mode");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Define to where the trace logs shall be written.");
		aPrintStream.println("# 'SerialPort' indicates that the trace logs is written to standard output");
		aPrintStream.println("# 'File' indicates that the trace logs is written to the file specified in key 'trace.file.name' below.");
		aPrintStream.println("#  NOTE, key 'trace.log.service.enabled' might overide setting of the value to 'File'.");
		aPrintStream.println("# 'TeLog' indicates that the trace logs is written to the Trace and Error log on the active JVM board.");
		// The default output mode written to the template is File.
		aPrintStream.println("trace.output.mode\t\tFile");
		aPrintStream.println();
	}
	
	private void addLogServiceEnabledInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# LogService enabled");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Key to direct the traces to LogService.");
		aPrintStream.println("# 'true' then traces are directed to LogService if outputMode is 'File'");
		aPrintStream.println("# 'false' then the traces are directed to the output that is set in outputMode");
		// The default is false, so output goes wherever trace.output.mode points.
		aPrintStream.println("trace.log.service.enabled\t\tfalse");
		aPrintStream.println();
	}
	
	private void addFileNameInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# File name");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Specifies the name of the log file to where trace logs is written when outputMode is set to File or LogService.");
		aPrintStream.println("# The location of the file is /c/systemfiles/cello/cma/su/trace/ when logs are written to File and");
		aPrintStream.println("# /c/logfiles/su when they are directed to LogService.");
		aPrintStream.println("# NOTE, if the traces are directed to LogService the suffix of the fileName will be 'txt', regardless what is set in this key.");
		// The default file name is Trace.log.
		aPrintStream.println("trace.file.name\t\tTrace.log");
		aPrintStream.println();
	}
	
	private void addFileSizeInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# File size");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Specifies the file size in kB.");
		aPrintStream.println("# Default value: 2000 kB");
		aPrintStream.println("# Valid range: 1..1000000");
		// The value is in kB, so 2000 means about 2 MB.
		aPrintStream.println("trace.file.size\t\t2000");
		aPrintStream.println();
	}
	
	private void addFlushIntervalInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Flush interval");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Define number of printed logs before flush of traces to file. Only valid if files are directed to 'File'.");
		aPrintStream.println("# Default value: 3");
		aPrintStream.println("# Valid range: 1..1000000");
		// The default of 3 means a flush after every three printed logs.
		aPrintStream.println("trace.flush.interval\t\t3");
		aPrintStream.println();
	}
	
	private void addSendLogsAsNotificationsInfo(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Send logs as notifiations");
		aPrintStream.println("# ==============");
		aPrintStream.println("# Specifies whether or not trace logs are sent as notifications (AVCs) for the attribute");
		aPrintStream.println("# traceInformation in UpgradeTrace MO");
		// The value is written as 0, not as true or false.
		aPrintStream.println("trace.send.log.as.notifications\t\t0");
		aPrintStream.println();
	}

	private void addSU_HeaderInfoText(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# ============================================================================================================");
		aPrintStream.println("# SU hidden trace attributes (optional)");
		aPrintStream.println("# ============================================================================================================");
		aPrintStream.println();
	}
	
	private void addLevelsSU_Info(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Extra levels besides the one in the attribute trace.level.");
		aPrintStream.println("# Format 9..12;14;20;32..37");
		// Only the key is written, with no separator and no value, unlike the other keys.
		aPrintStream.println("trace.levels.su");
		aPrintStream.println();
	}
	
	private void addDisableInfoAndLogSU_Info(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# Used to disable writing of info and log trace printouts to file (only send AVC for them)");
		aPrintStream.println("# If set to true, info and log trace printouts are not written to file.");
		// Here the key and value are separated by spaces rather than tabs.
		aPrintStream.println("trace.disable.infoandlog.su   false");
		aPrintStream.println();
	}
	
	private void addActiveMethodsSU_Info(PrintWriter aPrintStream) throws Throwable {
		aPrintStream.println("# If the classname is included both in this attribute and in activeClasses, only logs from the methods stated will be written to log");
		aPrintStream.println("# It is possible to use wildcard in the method body description, i.e. 'getA(int*String*int anAttribute)' )");
		aPrintStream.println("# Format <ClassName>[methodA() & methodB()];<ClassName>[methodA() & methodB()];<className[methodA()]");
		// The key is written with tabs but no value.
		aPrintStream.println("trace.active.methods.su\t\t");
		aPrintStream.println();
	}
}
