/*
 * Bundles data tied to a set of load module keys: the document object proxy, the key Vector, the
 * upgrade package control file used at installation and the parser key information, all as public
 * fields.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Vector;

import se.elnolia.cello.sudom.parser.ParserKeyInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;

public class LoadModuleKeysInformation {
	
	public DocumentObjectProxyInterface documentObjectProxyInterface = null;
	public Vector loadModuleKeys = null;
	public File upgradePackageControlFileUsedAtInstallation = null;
	public ParserKeyInformation parserKeyInformation = null;
	
	public LoadModuleKeysInformation(final DocumentObjectProxyInterface documentObjectProxyInterface, 
									 final Vector loadModuleKeys, 
									 final File upgradePackageControlFileUsedAtInstallation,
									 final ParserKeyInformation parserKeyInformation) {
		
		// Stores the references as given; the loadModuleKeys Vector is shared with the caller, not
		// copied, so changes on either side are seen by both.
		this.documentObjectProxyInterface = documentObjectProxyInterface;
		this.loadModuleKeys = loadModuleKeys;
		this.upgradePackageControlFileUsedAtInstallation = upgradePackageControlFileUsedAtInstallation;
		this.parserKeyInformation = parserKeyInformation;
		
	}

	/**
	 * Multi-line text for trace output, with one tab-indented line per field.
	 */
	public String toString() {
		return new StringBuffer().append("\n\tdocumentObjectProxyInterface: ").append(documentObjectProxyInterface)
								 .append("\n\tloadModuleKeys: ").append(loadModuleKeys)
								 .append("\n\tupgradePackageControlFileUsedAtInstallation: ").append(upgradePackageControlFileUsedAtInstallation)
								 .append("\n\tparserKeyInformation: ").append(parserKeyInformation)
								 .toString();
	}
}
