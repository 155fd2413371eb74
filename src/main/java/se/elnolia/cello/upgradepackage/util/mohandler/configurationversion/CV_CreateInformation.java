/*
 * Carries the parameters of one CV creation request as public mutable fields, all set by the
 * single constructor. CV_CreatorSynchronizer queues these objects, and its worker thread passes
 * each one to continueCreationOfCV on the configurationVersionMO_Handler it names, so the creation
 * runs later on that thread.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

public class CV_CreateInformation {

	public String reason = null;
	public String productNumber = null;
	public String productRevision = null;
	/**
	 * The constructor overwrites every initializer, so -1 and the other defaults are never seen
	 * after construction.
	 */
	public int    type = -1;
	public String comment = null;
	public boolean autoConfigurationLock = false;
	/**
	 * The synchronizer's worker dereferences this field. If it is null, the worker catches and
	 * traces the resulting Throwable, and that request is dropped.
	 */
	public ConfigurationVersionMO_HandlerInterface configurationVersionMO_Handler = null;
	public boolean isRestoreFileToBeCreated = false; 
	public boolean isRestoreFileToBeRemoved = false; 
	
	public CV_CreateInformation(
			String aReason,
			String aProductNumber,
			String aProductRevision,
			int    aType,
			String aComment,
			boolean anAutoConfigurationLock,
			ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_Handler,
			boolean anIsRestoreFileToBeCreated,
			boolean anIsRestoreFileToBeRemoved) 
	{
		this.reason = aReason;
		this.productNumber = aProductNumber;
		this.productRevision = aProductRevision;
		this.type = aType;
		this.comment = aComment;
		this.autoConfigurationLock = anAutoConfigurationLock;
		this.configurationVersionMO_Handler = aConfigurationVersionMO_Handler;
		this.isRestoreFileToBeCreated = anIsRestoreFileToBeCreated;
		this.isRestoreFileToBeRemoved = anIsRestoreFileToBeRemoved;
		
	}
	
	/**
	 * Builds one tab-indented line per field, with a leading newline, for trace output. Null
	 * fields print as "null", and the handler prints through its own toString.
	 */
	public String toString() {
		
		String valueToReturn	= "";
		
		valueToReturn = "\n\t"
			+ "reason: " + this.reason + "\n\t"
			+ "productNumber: " + this.productNumber + "\n\t"
			+ "productRevision: " + this.productRevision + "\n\t"
			+ "type: " + this.type + "\n\t"
			+ "comment: " + this.comment + "\n\t"
			+ "autoConfigurationLock: " + this.autoConfigurationLock + "\n\t"
			+ "configurationVersionMO_Handler: " + this.configurationVersionMO_Handler + "\n\t"
			+ "isRestoreFileToBeCreated: " + this.isRestoreFileToBeCreated + "\n\t"
			+ "isRestoreFileToBeRemoved: " + this.isRestoreFileToBeRemoved;
		
		return valueToReturn;
	}
	
}
