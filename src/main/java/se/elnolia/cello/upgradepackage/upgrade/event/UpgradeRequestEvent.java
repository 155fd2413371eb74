/*
 * Bundles the inputs of one upgrade request into an EventObject: package product number and
 * revision, control file, step, sequence and case labels, the client to call back, the managed
 * object with its information handler, the installed type and the stage. The fields are public and
 * are filled once by the constructor, exactly as passed. toString lists every field for tracing.
 */
package se.elnolia.cello.upgradepackage.upgrade.event;

import java.io.File;
import java.util.EventObject;

import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandlerInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;

public class UpgradeRequestEvent extends EventObject{

	// Upgrade package name
	public String upgradePackageProductNumber = null;
	public String upgradePackageProductRevision = null;
	
	// Upgrade package control file
	public File upgradePackageControlFile = null;
	/**
	 * Step, sequence and case labels are stored as given. Null is accepted and prints as "null" in
	 * toString.
	 */
	public String stepLabel = null;
	public String sequenceLabel = null;
	public String caseIdentifier = null;
	
	// The object to callback
	public UpgradeClientInterface upgradeClientInterface = null;
	
	/**
	 * The managed object and its attribute handler travel with the request, so whoever handles the
	 * event can reach both without further lookups.
	 */
	public UpgradePackageMoImpl upgradePackageMoImpl = null;
	public AttributePiusUpgradeInformationHandlerInterface attributePiusUpgradeInformationHandlerInterface = null;
	
	public InstalledTypeOfUP installedTypeOfUP = null;
	
	/**
	 * The -1 comes only from the field initializer. The constructor always overwrites it with the
	 * caller's stage value.
	 */
	public int upgradeStage = -1;
	
	/** Creates a new instance of UpgradeRequestEvent */
	public UpgradeRequestEvent(	Object source,
			String upgradePackageProductNumber,
			String upgradePackageProductRevision,
			File upgradePackageControlFile,
			String stepLabel,
			String sequenceLabel,
			String caseIdentifier,
			UpgradeClientInterface upgradeClientInterface,
			UpgradePackageMoImpl upgradePackageMoImpl,
			AttributePiusUpgradeInformationHandlerInterface attributePiusUpgradeInformationHandlerInterface,
			InstalledTypeOfUP installedTypeOfUP,
			int upgradeStage) {

		// EventObject rejects a null source with IllegalArgumentException, so every request must
		// name a source.
		super (source);
		
		this.upgradePackageProductNumber = upgradePackageProductNumber;
		this.upgradePackageProductRevision = upgradePackageProductRevision;
		
		this.upgradePackageControlFile = upgradePackageControlFile;
		this.stepLabel = stepLabel;
		this.sequenceLabel = sequenceLabel;
		this.caseIdentifier = caseIdentifier;
		
		this.upgradeClientInterface = upgradeClientInterface;
		this.upgradePackageMoImpl = upgradePackageMoImpl;
		this.attributePiusUpgradeInformationHandlerInterface = attributePiusUpgradeInformationHandlerInterface;
		this.installedTypeOfUP = installedTypeOfUP;
		
		this.upgradeStage = upgradeStage;
		
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		// Prints the control file by absolute path, or "null" when none was given. getAbsolutePath
		// resolves a relative file against the current working directory.
		String controllFile = "null";
		if(this.upgradePackageControlFile != null)controllFile = this.upgradePackageControlFile.getAbsolutePath();
		// Output starts with the source rather than EventObject's own text, and puts each field on
		// its own tab-indented line.
		buf.append("\n\tsource: ");
		buf.append(this.getSource());
		buf.append("\n\tupgradePackageProductNumber: ");
		buf.append(upgradePackageProductNumber);
		buf.append("\n\tupgradePackageProductRevision: ");
		buf.append(upgradePackageProductRevision);
		buf.append("\n\tupgradePackageControlFile: ");
		buf.append(controllFile);
		buf.append("\n\tstepLabel: ");
		buf.append(stepLabel);
		buf.append("\n\tsequenceLabel: ");
		buf.append(sequenceLabel);
		buf.append("\n\tcaseIdentifier: ");
		buf.append(caseIdentifier);
		buf.append("\n\tupgradeClientInterface: ");
		buf.append(upgradeClientInterface);
		buf.append("\n\tupgradePackageMoImpl: ");
		buf.append(upgradePackageMoImpl);
		buf.append("\n\tattributePiusUpgradeInformationHandlerInterface: ");
		buf.append(attributePiusUpgradeInformationHandlerInterface);
		buf.append("\n\tinstalledTypeOfUP: ");
		buf.append(installedTypeOfUP);
		buf.append("\n\tupgradeStage: ");
		buf.append(upgradeStage);
		return buf.toString();
	}
		
}
