/*
 * Builds the node information document and turns it into a backup/restore file, either as an
 * in-memory string or as a file on disk. createDom reads the root managed element through MibMgr
 * and copies into a NodeInformationProxy: the full distinguished name, the site, the node IP
 * address and each application configuration name/value pair, then the backup/restore information.
 * createFile calls createDom and prints the proxy to a stream. Callers always see a
 * ConfigurationVersionException on failure, because other throwables are wrapped. The file name
 * always comes from the shared BackupRestoreDataHandler singleton, so it must hold the current
 * name before either method runs.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.create;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.configurationversion.file.nodeinformation.proxy.NodeInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.NodeIP_DataHandler;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class NodeInformationDataFileCreator {
	
	/**
	 * Version string used by the no-argument createDom; it is parsed into an Integer there, so it
	 * must stay numeric.
	 */
	public static final String defaultVersion = "2";

	// ---------------------------------------------------------------------------------------------

	public NodeInformationDataFileCreator() {
		// The guard means the debug message is only built when trace level 20 is enabled for this
		// class.
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "NodeInformationDataFileCreator( )");
		}
	}

	// ---------------------------------------------------------------------------------------------

	public CreateFileInformation createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported) throws ConfigurationVersionException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
						"aVersion: " + aVersion + "\n" +
							 "\taDirPath: " + aDirPath + "\n" +
							 "\tanIsVersion3_Supported: " + anIsVersion3_Supported);
		}
		// Declared outside the try so that the finally block can close whichever stream the chosen
		// branch opened.
		PrintStream aPrintStream = null;

		try {
			// Any failure while gathering node data already arrives here as a
			// ConfigurationVersionException, which is logged and rethrown unchanged by the first
			// handler below.
			NodeInformationProxy aNodeInformationProxy = createDom(aVersion);

			CreateFileInformation aFileInfo = null;
			// In the version 3 case nothing is written to disk and aDirPath is ignored; the
			// printed document travels inside the returned CreateFileInformation together with the
			// current file name.
			if(anIsVersion3_Supported == true) {
				ByteArrayOutputStream aByteArrayOutputStream = new ByteArrayOutputStream();
				aPrintStream = new PrintStream(aByteArrayOutputStream);
				aNodeInformationProxy.print(aPrintStream);
				// toString on the byte buffer decodes the printed bytes with the platform default
				// charset.
				aFileInfo = new CreateFileInformation(BackupRestoreDataHandler.instance().getCurrentFileName(), aByteArrayOutputStream.toString());
			} else {
				// The path is built by plain string concatenation, so aDirPath must end with a
				// separator: "/cv/" plus "a.xml" gives "/cv/a.xml", but "/cv" gives "/cva.xml".
				final File aFileHandle = new File(aDirPath + BackupRestoreDataHandler.instance().getCurrentFileName());
				aPrintStream = new PrintStream(new FileOutputStream(aFileHandle));
				aNodeInformationProxy.print(aPrintStream);
				// PrintStream never throws IOException from its print methods; checkError flushes
				// and reports whether any earlier write failed, which is the only way to detect a
				// failed disk write here.
				if(aPrintStream.checkError()) {
					// This IOException is caught by the Throwable handler below, logged and
					// wrapped in a ConfigurationVersionException.
					throw new IOException("Failed to write the node information file: " + aFileHandle.getAbsolutePath());
				}
				// The stream is still open at this point and is only closed in finally; checkError
				// has already flushed it before this object is built.
				aFileInfo = new CreateFileInformation(aFileHandle.getAbsolutePath());
			}
			// The return value is computed before the finally block closes the stream, so a
			// problem on close cannot change what is returned.
			return aFileInfo;
			
		}
		catch(ConfigurationVersionException aCvFileCreatorException) {
			Trace.warning(getClass(),
						  "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
						  "aVersion: " + aVersion + "\n" +
						  		"\taDirPath: " + aDirPath + "\n" +
						  		"\tanIsVersion3_Supported: " + anIsVersion3_Supported + "\n" +
						  		"\tConfigurationVersionException caught.\n" +
						  		"\tFailed to create the file: " + BackupRestoreDataHandler.instance().getCurrentFileName() + ".\n" +
						  		"\tIt will not be possible to use this CV for backup/restore.\n" +
						  		"\tException info: " + aCvFileCreatorException.toString());
			// Rethrown as is so that the caller sees the original detail rather than a second
			// layer of wrapping.
			throw aCvFileCreatorException;
		}
		catch(Throwable aCause) {
			Trace.warning(getClass(),
						  "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
						  "aVersion: " + aVersion + "\n" +
								"\taDirPath: " + aDirPath + "\n" +
								"\tanIsVersion3_Supported: " + anIsVersion3_Supported + "\n" +
								"\tThrowable caught.\n" +
								"\tFailed to create the file: " + BackupRestoreDataHandler.instance().getCurrentFileName() + ".\n" +
								"\tIt will not be possible to use this CV for backup/restore.\n" +
								"\tException info: " + aCause.toString());
			// Every other throwable, including the write failure and runtime errors, becomes a
			// ConfigurationVersionException whose message names this class and method.
			throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n" +
													"\tcreateFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)" + "\n" +
													"\tThrowable caught." + "\n" +
													"\tThrowable: " + aCause);
		}
		finally {
			// The stream is null when createDom failed before either branch opened one; otherwise
			// it is closed in both branches.
			if(aPrintStream != null) {
				try {
					aPrintStream.close();
				}
				catch(Throwable aCause) {
					// A failure on close is only logged at error level and not propagated, so a
					// result or exception from the try block still reaches the caller.
					Trace.error
					(getClass(),
					 "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
					 "aVersion: " + aVersion + "\n" +
							 "\taDirPath: " + aDirPath + "\n" +
							 "\tanIsVersion3_Supported: " + anIsVersion3_Supported + "\n" +
					 		"\tAn error occured when trying to close the handle to the node information file. " + "\n" +
					 		"\tThrowable data: " + aCause.toString(),
					 aCause);
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------

	public NodeInformationProxy createDom() throws ConfigurationVersionException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createDom( )");
		}
		// Delegates with defaultVersion, so the proxy is built as version 2.
		return createDom(defaultVersion);
	}

	// ---------------------------------------------------------------------------------------------

	public NodeInformationProxy createDom(String aVersion) throws ConfigurationVersionException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createDom(String aVersion)", "aVersion : " + aVersion);
		}
		try {
			// new Integer throws NumberFormatException for a null or non-numeric version such as
			// "v2"; the Throwable handler turns it into a ConfigurationVersionException.
			NodeInformationProxy aNodeInformationProxy = new NodeInformationProxy(new Integer(aVersion));
			// The root MO must be a ManagedElementMoSU_Access; any other type gives a
			// ClassCastException, which is wrapped like any other throwable.
			ManagedElementMoSU_Access aProxyManagedElement = (ManagedElementMoSU_Access) MibMgr.instance().getMib().getRootMo();
			String aFDN = aProxyManagedElement.getFullDistinguishedName();
			String aSite = aProxyManagedElement.getSite(null);
			String aIP_Address = new NodeIP_DataHandler().getIP_Address();

			aNodeInformationProxy.setFDN(aFDN);
			aNodeInformationProxy.setSite(aSite);
			aNodeInformationProxy.setIP_Address(aIP_Address);

			// A null or empty array skips the loop, so the proxy then carries no application data.
			Struct [] aApplicationConfigurationArray = aProxyManagedElement.getApplicationConfiguration(null);
			if(aApplicationConfigurationArray != null &&
			   aApplicationConfigurationArray.length > 0) {
				if(Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20,
								"createDom(String aVersion)",
								"Application data is configured in the node.\n\tNumber of defined application data elements: " + aApplicationConfigurationArray.length);
				}
				
				String aName = null;
				String aValue = null;
				// Each struct is read through the managed element accessor and added as one
				// name/value pair, in array order.
				for(int i=0 ; i < aApplicationConfigurationArray.length ; i++) {
					aName = aProxyManagedElement.getApplicationConfigurationName(aApplicationConfigurationArray[i]);
					aValue = aProxyManagedElement.getApplicationConfigurationValue(aApplicationConfigurationArray[i]);
					aNodeInformationProxy.addApplicationData(aName, aValue);
				}
			}

			// Called last, after the identity fields and all application data are set.
			aNodeInformationProxy.setBackupRestoreInformation();
			return aNodeInformationProxy;
		}
		catch(ConfigurationVersionException aCvFileCreatorException) {
			// Passed through unchanged so the Throwable handler below does not wrap it a second
			// time.
			throw aCvFileCreatorException;
		}
		catch(Throwable aCause) {
			// Wraps anything else, for example a runtime failure in the MIB access, so the method
			// only ever throws ConfigurationVersionException.
			throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n" +
													"\tcreateDom(String aVersion)" + "\n" +
													"\tFailed to create the DOM structure." + "\n" +
													"\tThrowable caught." + "\n" +
													"\tThrowable: " + aCause + "\n" +
													"\tThrowable data: " + aCause.toString());
		}
	}

	// ---------------------------------------------------------------------------------------------
}
