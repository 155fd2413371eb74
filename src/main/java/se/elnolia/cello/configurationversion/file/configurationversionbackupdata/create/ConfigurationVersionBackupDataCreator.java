package se.elnolia.cello.configurationversion.file.configurationversionbackupdata.create;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.upgradepackage.trace.Trace;

/*******************************************************************************
 * The class handles creation of the two ConfigurationVersion backup data files:
 * the CV pointer file and the rollback ini file.
 ******************************************************************************/public class 
ConfigurationVersionBackupDataCreator {
	
	private ConfigurationVersionBackupDataProperties myProperties = 
		new ConfigurationVersionBackupDataProperties();
	
	/***************************************************************************
	 * Creates the CV Backup Data files..
	 * 
	 * @param aFilePath the file path the files shall be created in. 
	 * @param aCV_Name the Configuration Version name.
	 * @return a Vector <String> containing the absolute files paths. 
	 * @exception ConfigurationVersionBackupDataCreatorException on any error.
	 **************************************************************************/	
	public Vector createFiles(String aFilePath, String aCV_Name) 
		throws ConfigurationVersionBackupDataCreatorException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createFiles(String aFilePath, String aCV_Name)",
				"aFilePath: " + aFilePath + "\n\taCvName: " + aCV_Name);
		}
		try {
			Vector filePaths = new Vector();
			// The order is fixed: element 0 is the pointer file path and element 1 the rollback
			// ini path; if the first throws, the second is never written.
			filePaths.addElement(createCvPtrFile(aFilePath, aCV_Name));		
			filePaths.addElement(createRollbackIniFile(aFilePath));	
			return filePaths;
		}catch (IOException e) {
				Trace.error(getClass(),	"createFiles(String aFilePath, String aCV_Name)", 
						"aFilePath: " + aFilePath + "\n\taCV_Name: " + aCV_Name, e);
				throw new ConfigurationVersionBackupDataCreatorException("Error: " + e);						
		}
	}
	
	/***************************************************************************
	 * Creates the CV pointer file holding the Configuration Version name. 
	 * 
	 * @param aFilePath the file path the files shall be created in.
	 * @param aCvName the Configuration Version name.
	 * @exception ConfigurationVersionBackupDataCreatorException on any error.
	 * @return the absolute file path name.
	 **************************************************************************/	
	private String createCvPtrFile(String aFilePath, String aCvName) 
		throws ConfigurationVersionBackupDataCreatorException, IOException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createCvPtrFile(String aFilePath, String aCvName)",
					"aFilePath: " + aFilePath + "\n\taCvName: " + aCvName);
		}
		FileWriter cvPrtWriter = null;
		try {			
			File cvPtrFile = null;
			// The pointer file holds only the CV name, with no newline at the end.
			cvPtrFile = new File(aFilePath,	myProperties.cvPtrFileName);
			cvPrtWriter = new FileWriter(cvPtrFile);			
			cvPrtWriter.write(aCvName);			
			return cvPtrFile.getAbsolutePath();
		} catch (Throwable e) {
			Trace.error(getClass(),	"createCvPtrFile(String aFilePath, String aCvName)", 
					"aFilePath: " + aFilePath + "\n\taCvName: " + aCvName, e);
			// Every Throwable, including IOException, is wrapped, so the IOException in the
			// signature can only come from close() in the finally block.
			throw new ConfigurationVersionBackupDataCreatorException("Error: " + e);
		} finally {
				if (cvPrtWriter != null) {							
					// Closing flushes the writer; a failure here comes out as a raw IOException,
					// which createFiles wraps.
					cvPrtWriter.close();
				}
		}
	}
	
	/***************************************************************************
	 * Creates the rollback ini file.
	 * 
	 * @param aFilePath the file path the files shall be created in. 
	 * @exception ConfigurationVersionBackupDataCreatorException on any error.
	 * @return the absolute file path name.
	 **************************************************************************/	
	private String createRollbackIniFile(String aFilePath) 
		throws ConfigurationVersionBackupDataCreatorException, IOException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createRollbackIniFile(String aFilePath) ",
				"aFilePath: " + aFilePath);
		}	
		FileWriter rollbackIniWriter = null;
		try {
			// Both values are read before the file is opened, so a failure here leaves no file
			// behind.
			int rollbackTimerValue = ConfigurationVersionMoExtension.instance().getRollbackInitTimerValue(null);
			int rollbackCounterValue = ConfigurationVersionMoExtension.instance().getRollbackInitCounterValue(null);
			File rollbackIniFile = new File(aFilePath, myProperties.rollbackIniFileName);	
			rollbackIniWriter = new FileWriter(rollbackIniFile);
			// Three lines in fixed order: the rollback-off text, the timer value, then the counter
			// value.
			rollbackIniWriter.write(myProperties.rollbackIsOff + "\n");
			rollbackIniWriter.write(rollbackTimerValue + "\n");
			rollbackIniWriter.write(rollbackCounterValue + "\n");			
			return rollbackIniFile.getAbsolutePath();
		} catch (Throwable e) {
			Trace.error(getClass(),	"createRollbackIniFile(String aFilePath) ", 
					"aFilePath: " + aFilePath, e);
			throw new ConfigurationVersionBackupDataCreatorException("Error: " + e);
		} finally {
				if (rollbackIniWriter != null) {
					rollbackIniWriter.close();
				}
		}
	}
}
