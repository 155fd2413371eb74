/*
 * Writes a node IP network configuration file for a start CV. A proxy is filled with fixed header
 * comments and the "a.b.c.d" placeholder for every address, then printed into the given directory
 * under the current file name from the backup/restore data handler. Any failure is rethrown as a
 * NodeIP_DataFileCreatorException, and the stream is closed on every path.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.create;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.nodeipdata.proxy.NodeIP_Proxy;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * NodeIP_DataFileCreator.
 */
public class NodeIP_DataFileCreator {

	/**
	 * The IP Network Configuration prompt IP address value.
	 */
	private String NodeIP_PromptAddress = "a.b.c.d";

	/**
	 * NodeIP_DataFileCreator.
	 */
	public NodeIP_DataFileCreator() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "NodeIP_DataFileCreator()");
		}
	}
	/**
	 * The IP Network Configuration file header comments.
	 */
	private String[] HeaderComments = 
	    {
	        "The ipAddress, subnetMask, oamCable, broadcastAddress and default gateway of node to be started.",
	        "The ipAddress, subnetMask, broadcastAddress and default gateway are expressed as four fields of digits, separated by a dot.",
	        "Each field consists of maximum three digits.",
	        "Note: If \"a.b.c.d\" is given, value in the starting cv is used.",
	        "The oamCable value indicates the configured type of O&M access to the node,",
	        "it shall be set to \"yes\" if O&M is accessed via the ethernet link connection",
	        "or to \"no\" if O&M only is accessed via the Host Link.",
	        "Default value for oamCable is \"yes\"."
	    };

	/**
	 * Creates IP Network Configuration file in the given directory and returns
	 * file location. The addresses in the file are set to the prompt address.
	 * 
	 * @param aVersion
	 *            Start CV
	 * @param aDirPath
	 *            Directory path where file is to be created
	 * 
	 * @return Absolute path of the new file to be created
	 * 
	 * @throws se.elnolia.cello.configurationversion.file.nodeipdata.create.NodeIP_DataFileCreatorException
	 */
	public String createFile(String aVersion, String aDirPath) throws NodeIP_DataFileCreatorException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "(String aVersion, String aDirPath)", "aVersion: "
					+ aVersion + "\n\taDirPath: " + aDirPath);
		}
		// Kept outside the try so the finally block can close it; it stays null if a failure
		// happens before the file is opened.
		PrintStream dataStream = null;
		try {
			// A non-numeric version makes the Integer constructor throw NumberFormatException,
			// which the catch below wraps like any other failure.
			NodeIP_Proxy nodeIP_Proxy = new NodeIP_Proxy(new Integer(aVersion));
			// Comments are added in array order, so the file header keeps the order of
			// HeaderComments.
			for (int i = 0; i < this.HeaderComments.length; i++) {
				nodeIP_Proxy.addCommentToIP_AddressElement(this.HeaderComments[i]);
			}
			// The oamCable attribute is not set here, so the proxy's own value for it is printed.
			nodeIP_Proxy.setIP_Address(this.NodeIP_PromptAddress);
			nodeIP_Proxy.setSubnetMask(this.NodeIP_PromptAddress);
			nodeIP_Proxy.setBroadcastAddress(this.NodeIP_PromptAddress);
			nodeIP_Proxy.setNextHopIP_Address(this.NodeIP_PromptAddress);

			// The directory and file name are joined with "/", so aDirPath should not end with a
			// separator; for example "/tmp" gives "/tmp/" plus the current file name.
			File dataFile = new File(aDirPath + "/" + BackupRestoreDataHandler.instance().getCurrentFileName());
			dataStream = new PrintStream(new FileOutputStream(dataFile));
			nodeIP_Proxy.print(dataStream);
			// PrintStream does not throw IOException on writes, so checkError is the only way this
			// method learns that a write failed.
			if (dataStream.checkError()) {
				throw new NodeIP_DataFileCreatorException("Failed to write the file: " + dataFile.getAbsolutePath());
			}
			return dataFile.getAbsolutePath();
		} catch (Throwable e) {
			Trace.error(getClass(), "createFile(String aVersion)", "Throwable caught.", e);
			throw new NodeIP_DataFileCreatorException("Class name: " + getClass().getName() + "\n\tcreateFile(String aVersion)" + "\n\tThrowable caught." + "\n\tThrowable: "
					+ e + "\n\tThrowable data: " + e.toString());
		} finally {
			if (dataStream != null) {
				try {
					// A failure on close is only traced, so it does not replace the returned path
					// or the exception already being thrown.
					dataStream.close();
				} catch (Throwable e) {
					Trace.error(getClass(), "createFile(String aFilePath)", "An error occured when trying to close the handle to the IP network configuration file. "
							+ "\n\tThrowable data: " + e.toString(), e);
				}
			}
		}
	}
}
